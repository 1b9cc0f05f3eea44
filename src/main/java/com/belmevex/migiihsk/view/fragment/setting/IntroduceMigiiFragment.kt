/*
 * Shows a three-step introduction screen: a horizontal list of step labels, a text block and an
 * illustration that change with the selected step. Taps from the adapter pass a position to
 * setUpView, which sets the content text and picture and calls setTypeFace to highlight the chosen
 * label. The binding outlives view recreation, and setup in onViewCreated runs only once, guarded
 * by hasInitializedRootView. An activity-scoped view model event can also close the screen.
 */
package com.belmevex.migiihsk.view.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentIntroduceMigiiBinding
import com.belmevex.migiihsk.view.adapter.setting.HskStepAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.google.android.material.appbar.AppBarLayout

class IntroduceMigiiFragment : BaseFragment() {
    /**
     * Kept after the view is destroyed, so a later onCreateView returns the same view tree instead
     * of inflating a new one.
     */
    private var binding: FragmentIntroduceMigiiBinding? = null

    /**
     * Scoped to the host activity, so an event set by another screen of that activity reaches this
     * observer.
     */
    private val viewModel: HomeItemViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentIntroduceMigiiBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view, detached from its previous parent
            val parent: ViewGroup? = binding!!.root.parent as? ViewGroup
            // Without this, handing back a view that still has a parent makes the fragment manager
            // throw IllegalStateException when it adds the view.
            parent?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment as lifecycle owner, so the observer lives until the fragment
        // is destroyed. Resetting the event before popping stops a later delivery of the stored
        // value from popping the stack a second time.
        viewModel.getEventBackKindPractice().observe(this) { event ->
            if(event == "ON_BACK_INTRODUCE_HSK") {
                viewModel.setEventBackKindPractice("")
                navController.popBackStack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is reused, so the navController lookup, toolbar margin and adapter setup run
        // only on the first call.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)

            // The toolbar is moved below the status bar only when a positive height is stored; at
            // zero the layout margin stays as it is.
            if (preferenceHelper.statusBarHeight > 0) {
                val layoutParams = (binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams)
                layoutParams.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            initUI()
        }
    }

    private fun initUI() {
        if (isAdded) {
            binding!!.btnCancel.background = ContextCompat
                .getDrawable(requireContext(), R.drawable.bg_green_30)

            // The labels are the step string followed by 1, 2 and 3. Their indexes 0 to 2 match
            // the cases in setUpView.
            val modelList = ArrayList<String>()
            modelList.add(getString(R.string.step) + " 1")
            modelList.add(getString(R.string.step) + " 2")
            modelList.add(getString(R.string.step) + " 3")

            binding!!.rvHskStep.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding!!.rvHskStep.adapter = HskStepAdapter(requireContext(), modelList, stepHskClick)
            binding!!.rvHskStep.setHasFixedSize(true)
            // The screen opens on the first step.
            setUpView(0)
            binding!!.btnCancel.setOnClickListener {
                navController.popBackStack()
            }
        }
    }

    /**
     * A null position is ignored. A position outside 0 to 2 matches no case in setUpView, so the
     * screen stays unchanged.
     */
    private val stepHskClick = object : IntegerCallback {
        override fun execute(integer: Int?) {
            if (integer != null) setUpView(integer)
        }
    }

    /**
     * For example, with languageDevice "vi" at pos 1 this shows illustration_image_home_vi. Any
     * other language value gets the _en variant.
     */
    private fun setUpView(pos: Int) {
        when (pos) {
            0 -> {
                setTypeFace(true, false, false)
                binding!!.tvStepContent.text = getString(R.string.step_migii_content_1)
                binding!!.imgMinhHoa.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                    if (preferenceHelper.languageDevice == "vi") R.drawable.illustration_image_result_vi
                    else R.drawable.illustration_image_result_en))
                binding!!.imgMinhHoa.visibility = View.VISIBLE
            }

            1 -> {
                setTypeFace(false, true, false)
                binding!!.tvStepContent.text = getString(R.string.step_migii_content_2)
                binding!!.imgMinhHoa.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                    if (preferenceHelper.languageDevice == "vi") R.drawable.illustration_image_home_vi
                    else R.drawable.illustration_image_home_en))
                binding!!.imgMinhHoa.visibility = View.VISIBLE
            }

            2 -> {
                setTypeFace(false, false, true)
                binding!!.tvStepContent.text = getString(R.string.step_migii_content_3)
                // Step 3 has no picture. Steps 0 and 1 set VISIBLE again, so switching back from
                // here restores the image.
                binding!!.imgMinhHoa.visibility = View.GONE
            }
        }
    }

    /**
     * setUpView always passes exactly one true flag. That label turns black and bold, and the
     * other two turn gray and regular.
     */
    private fun setTypeFace(isStep1: Boolean, isStep2: Boolean, isStep3: Boolean) {
        // requireContext throws once the fragment is detached, so a late callback returns here
        // instead.
        if (!isAdded) return

        binding!!.tvStep1.setTextColor(ContextCompat.getColor(
            requireContext(),
            if (isStep1) R.color.colorTextBlack else R.color.colorGray
        ))
        binding!!.tvStep2.setTextColor(ContextCompat.getColor(
            requireContext(),
            if (isStep2) R.color.colorTextBlack else R.color.colorGray
        ))
        binding!!.tvStep3.setTextColor(ContextCompat.getColor(
            requireContext(),
            if (isStep3) R.color.colorTextBlack else R.color.colorGray
        ))

        binding!!.tvStep1.typeface = ResourcesCompat.getFont(
            requireContext(),
            if (isStep1) R.font.svn_avo_bold else R.font.svn_avo
        )
        binding!!.tvStep2.typeface = ResourcesCompat.getFont(
            requireContext(),
            if (isStep2) R.font.svn_avo_bold else R.font.svn_avo
        )
        binding!!.tvStep3.typeface = ResourcesCompat.getFont(
            requireContext(),
            if (isStep3) R.font.svn_avo_bold else R.font.svn_avo
        )
    }

}

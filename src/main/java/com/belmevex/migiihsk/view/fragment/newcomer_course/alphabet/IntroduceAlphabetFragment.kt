/*
 * Presents five alphabet introduction pages in a ViewPager, with a progress bar that tracks the
 * current page, and a back button that pops the navigation stack. The binding is kept across view
 * recreation. onCreateView reuses it, and the hasInitializedRootView flag from BaseFragment limits
 * the navController lookup, toolbar margin, adapter and listeners to the first onViewCreated.
 * Without that guard, the reused ViewPager would get a second page listener.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentIntroduceAlphabetBinding
import com.belmevex.migiihsk.model.newcomer_course.ObjIntroduceAlphabet
import com.belmevex.migiihsk.view.adapter.newcomer_course.PageIntroduceBeginnerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson

class IntroduceAlphabetFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = IntroduceAlphabetFragment().apply {
            arguments = Bundle().apply {}
        }
    }

    /**
     * Holds the inflated views across view recreation, so the pager, its adapter and its listeners
     * survive.
     */
    private var binding: FragmentIntroduceAlphabetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        if (binding == null) binding = FragmentIntroduceAlphabetBinding.inflate(inflater, container, false)
        else (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // A stored height of zero or less leaves the toolbar as laid out. Otherwise the top
            // margin pushes the toolbar below the status bar.
            if (preferenceHelper.statusBarHeight > 0)
                (binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams).setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        val listFragment = arrayListOf<Fragment>()
        // Each page receives its title and content as one JSON string built by Gson from
        // ObjIntroduceAlphabet.
        listFragment.add(ContentIntroduceAlphabetFragment.newInstance(Gson().toJson(ObjIntroduceAlphabet(getString(R.string.title_1_introduce_alphabet), getString(R.string.content_1_introduce_alphabet)))))
        listFragment.add(ContentIntroduceAlphabetFragment.newInstance(Gson().toJson(ObjIntroduceAlphabet(getString(R.string.title_2_introduce_alphabet), getString(R.string.content_2_introduce_alphabet)))))
        listFragment.add(ContentIntroduceAlphabetFragment.newInstance(Gson().toJson(ObjIntroduceAlphabet(getString(R.string.title_3_introduce_alphabet), getString(R.string.content_3_introduce_alphabet)))))
        listFragment.add(ContentIntroduceAlphabetFragment.newInstance(Gson().toJson(ObjIntroduceAlphabet(getString(R.string.title_4_introduce_alphabet), getString(R.string.content_4_introduce_alphabet)))))
        listFragment.add(ContentIntroduceAlphabetFragment.newInstance(Gson().toJson(ObjIntroduceAlphabet(getString(R.string.title_5_introduce_alphabet), getString(R.string.content_5_introduce_alphabet)))))

        // childFragmentManager makes the pages children of this fragment rather than of the
        // activity.
        val adapter = PageIntroduceBeginnerAdapter(childFragmentManager, listFragment)

        binding?.viewPager?.adapter = adapter
        // With a limit equal to the page count (5), every page stays alive while swiping.
        binding?.viewPager?.offscreenPageLimit = listFragment.size

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Progress starts at the first page's share. With 5 pages that is 100 / 5 = 20. The
            // animated overload exists only from API 24 (N).
            binding?.pbProgress?.setProgress(if (listFragment.size != 0) 100 / listFragment.size else 0, true)
        } else {
            binding?.pbProgress?.setProgress(if (listFragment.size != 0) 100 / listFragment.size else 0)
        }
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Multiplying before dividing keeps the last page at exactly 100. With 3 pages,
                // position 0 gives 100 / 3 = 33 and position 2 gives 300 / 3 = 100. Position 4 of
                // 5 gives 500 / 5 = 100.
                val progress = if (listFragment.size != 0) ((position + 1) * 100) / listFragment.size else 0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding?.pbProgress?.setProgress(progress, true)
                } else {
                    binding?.pbProgress?.setProgress(progress)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun setOnClick() {
        binding?.btnBack?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // This runs from the animation helper's callback, not directly on the click.
                    navController.popBackStack()
                }
            }, 0.96f)
        }
    }

}

/*
 * Shows a bottom sheet of reading and audio settings; each control takes its starting state from
 * PreferenceHelper and writes every change straight back to it, with no separate save step.
 * onCreateView creates or reuses the binding, then onViewCreated runs initUi to fill the switches
 * and spinners and onClick to wire the close button, so both rely on the binding already being
 * set. Every dismissal, by any route, runs the listener given to newInstance.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsSettingBinding
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextViewBaseAdapter
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BsSettingFragment : BottomSheetDialogFragment() {
    /**
     * Kept after the view is destroyed, so a recreated view reuses the same inflated layout and
     * its widgets.
     */
    private var binding: FragmentBsSettingBinding? =
        null

    /**
     * Held only in memory and not in the arguments bundle, so a fragment rebuilt by the framework
     * from its no-argument constructor has no listener.
     */
    private var dismissListener: VoidCallback? = null

    /**
     * Lazy because requireContext() throws until the fragment is attached; the first access
     * happens in initUi, after attachment.
     */
    private val preferenceHelper by lazy {
        PreferenceHelper(requireContext())
    }

    private val globalHelper by lazy {
        GlobalHelper()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            dismissListener: VoidCallback?
        ): BsSettingFragment {
            val bundle = Bundle()
            val fragment = BsSettingFragment()
            fragment.arguments = bundle
            fragment.dismissListener = dismissListener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
        // The style must be set in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = if (binding == null) {
            FragmentBsSettingBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view after detaching it from its previous parent
            (binding?.root?.parent as? ViewGroup)?.removeView(binding!!.root)
            binding
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A detached fragment has no context for the preference reads in initUi, so it closes
        // instead.
        if (context == null) {
            this@BsSettingFragment.dismiss()
            return
        }

        initUi()
        onClick()
    }

    private fun initUi() {
        binding!!.scAutoNext.isChecked = this@BsSettingFragment.preferenceHelper.autoNextQuestion
        binding!!.scAutoNext.setOnCheckedChangeListener { _, isChecked ->
            this@BsSettingFragment.preferenceHelper.autoNextQuestion = isChecked
        }

        // The switch shows on only when highlighting is enabled and test mode is off.
        binding!!.scHighLight.isChecked = this@BsSettingFragment.preferenceHelper.highLightVocabulary && !this@BsSettingFragment.preferenceHelper.isTestMode
        binding!!.scHighLight.setOnCheckedChangeListener { _, isChecked ->
            if (this@BsSettingFragment.preferenceHelper.isTestMode) {
                binding!!.scHighLight.isChecked = false
                if (this@BsSettingFragment.isAdded) {
                    Toast.makeText(
                        this@BsSettingFragment.requireContext(),
                        getString(R.string.not_show_high_light),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                this@BsSettingFragment.preferenceHelper.highLightVocabulary = isChecked
            }
        }

        binding!!.scPinyin.isChecked = this@BsSettingFragment.preferenceHelper.pinyinDisplay
        binding!!.scPinyin.setOnCheckedChangeListener { _, isChecked ->
            this@BsSettingFragment.preferenceHelper.pinyinDisplay = isChecked
        }

        // The pinyin toggle is only offered for HSK 1 and 2; other levels always show pinyin
        if (this@BsSettingFragment.preferenceHelper.levelHSK == 1 || this@BsSettingFragment.preferenceHelper.levelHSK == 2) {
            binding!!.linePinyin.visibility = View.VISIBLE
            binding!!.scPinyin.visibility = View.VISIBLE
        } else {
            // Pinyin is forced on here, so a level outside 1 and 2 cannot keep a hidden "off"
            // value.
            this@BsSettingFragment.preferenceHelper.pinyinDisplay = true
        }

        // The stored preference is the list position, not the size text, so position 0 means "10"
        // and position 21 means "31".
        val adapter = SpinnerAdapter(0, false)
        adapter.setListener(object: SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(any: Any, title: String, position: Int) {
                this@BsSettingFragment.preferenceHelper.fontSize = position
                binding!!.spSize.notifySelectedItem(title, position)
            }
        })
        val list = arrayListOf<String>()
        // The range 10..31 includes both ends, giving 22 entries.
        for (i in 10..31) {
            list.add(i.toString())
        }
        adapter.setItems(list)
        binding!!.spSize.setAdapter(adapter)
        // Restores the saved selection by indexing the list, so the stored fontSize must lie in
        // 0..21 or the lookup throws.
        binding!!.spSize.notifySelectedItem(adapter.items[this@BsSettingFragment.preferenceHelper.fontSize] as String, this@BsSettingFragment.preferenceHelper.fontSize)

        val adapter1 = SpinnerAdapter(0, false)
        adapter1.setListener(object: SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(any: Any, title: String, position: Int) {
                this@BsSettingFragment.preferenceHelper.fontText = position
                binding!!.spFont.notifySelectedItem(title, position)
            }
        })
        val list1 = arrayListOf<String>()
        // Position 0 is the default font and position 1 is Kaiti; fontText stores that index.
        list1.add(getString(R.string.default_))
        list1.add(getString(R.string.kaiti))
        adapter1.setItems(list1)
        binding!!.spFont.setAdapter(adapter1)
        binding!!.spFont.notifySelectedItem(adapter1.items[this@BsSettingFragment.preferenceHelper.fontText] as String, this@BsSettingFragment.preferenceHelper.fontText)

        val adapter2 = SpinnerAdapter(0, false)
        adapter2.setListener(object: SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(any: Any, title: String, position: Int) {
                this@BsSettingFragment.preferenceHelper.speedAudio = position
                binding!!.spSpeed.notifySelectedItem(title, position)
            }
        })
        // speedAudio stores the index, not the rate, so a stored 2 selects "1" and a stored 4
        // selects "1.5".
        val list2 = arrayListOf<String>()
        list2.add("0.5")
        list2.add("0.75")
        list2.add("1")
        list2.add("1.25")
        list2.add("1.5")
        adapter2.setItems(list2)
        binding!!.spSpeed.setAdapter(adapter2)
        binding!!.spSpeed.notifySelectedItem(adapter2.items[this@BsSettingFragment.preferenceHelper.speedAudio] as String, this@BsSettingFragment.preferenceHelper.speedAudio)
    }

    private fun onClick() {
        binding!!.btnClose.setOnClickListener {
            // The dismissal runs from the callback passed to the animation helper, not directly
            // from the click.
            AnimationHelper.scaleAnimation(
                it, object : VoidCallback {
                    override fun execute() {
                        this@BsSettingFragment.dismiss()
                    }
                }, 0.96f
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener runs before the base dismissal, whether the sheet closed by button, back
        // press or outside tap.
        dismissListener?.execute()
        super.onDismiss(dialog)
    }
}

/*
 * Shows a bottom sheet where the user picks an ebook audio playback speed of 0.75, 1, 1.5 or 2.
 * The caller passes two callbacks through newInstance: the speed callback receives the chosen
 * value, and the dismiss callback runs whenever the sheet closes. Once the dialog is shown, the
 * sheet is sized to two fifths of the screen height and held expanded. Collapsing it forces it
 * open again, and hiding it dismisses the fragment. The background follows the night mode flag
 * read from PreferenceHelper.
 */
package com.belmevex.migiihsk.view.fragment.ebook.bottom_sheet

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsSettingAudioEbookBinding
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.jvm.JvmStatic

class BsSettingAudioEbookFragment : BottomSheetDialogFragment() {

    lateinit var binding: FragmentBsSettingAudioEbookBinding
    private var dismissListener: VoidCallback? = null
    /**
     * Lazy, so requireContext is first called from initUi, after the fragment is attached, and not
     * at construction.
     */
    private val preferenceHelper: PreferenceHelper by lazy { PreferenceHelper(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
        // Runs in onCreate because the theme must be set before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Resizing waits for the show event, so the sheet container can be looked up in the
        // displayed dialog.
        dialog.setOnShowListener { setupFullHeight(it as BottomSheetDialog) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        if (!this::binding.isInitialized) {
            // Inflated only once. On later calls the same root is detached from its old parent
            // first, because a view that still has a parent cannot be returned again.
            binding = FragmentBsSettingAudioEbookBinding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context, requireContext in initUi would throw, so the sheet closes instead.
        if (context == null) {
            dismiss()
            return
        }
        initUi()
        onClick()
    }

    /**
     * Assigned by newInstance. When null, a choice still updates the radio buttons and closes the
     * sheet.
     */
    var speedAudioClickListener: FloatCallback? = null

    private fun initUi() {
        binding.root.background = ContextCompat.getDrawable(
            requireContext(),
            if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_top_16 else R.drawable.bg_white_radius_top_16
        )
    }

    private fun onClick(){
        // Each of the four buttons plays a 0.96 scale animation. Its callback then checks only its
        // own radio button, clears the other three, reports its speed and dismisses. The speed is
        // reported before dismiss, so it arrives ahead of the dismiss callback.
        binding.btn075.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    binding.rd075.isChecked = true
                    binding.rd10.isChecked = false
                    binding.rd15.isChecked = false
                    binding.rd20.isChecked = false
                    speedAudioClickListener?.execute(0.75f)
                    dismiss()
                }
            }, 0.96f)
        }
        binding.btn10.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    binding.rd075.isChecked = false
                    binding.rd10.isChecked = true
                    binding.rd15.isChecked = false
                    binding.rd20.isChecked = false
                    speedAudioClickListener?.execute(1f)
                    dismiss()
                }
            }, 0.96f)
        }
        binding.btn15.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    binding.rd075.isChecked = false
                    binding.rd10.isChecked = false
                    binding.rd15.isChecked = true
                    binding.rd20.isChecked = false
                    speedAudioClickListener?.execute(1.5f)
                    dismiss()
                }
            }, 0.96f)
        }
        binding.btn20.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    binding.rd075.isChecked = false
                    binding.rd10.isChecked = false
                    binding.rd15.isChecked = false
                    binding.rd20.isChecked = true
                    speedAudioClickListener?.execute(2f)
                    dismiss()
                }
            }, 0.96f)
        }

    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // requireActivity below would throw if the fragment is no longer added.
        if (!isAdded) return
        // If the sheet container is not found, the height and state are left unchanged.
        val bottomSheet: FrameLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight(requireActivity())
        // The height is kept as is when the screen height reads as zero or there are no layout
        // params.
        if (layoutParams != null && windowHeight != 0) {
            // Integer math truncates. A 2400 px screen gives 4800 / 5 = 960 px, and a 2401 px
            // screen also gives 4802 / 5 = 960 px.
            layoutParams.height = (((windowHeight) * 2) / 5).toInt()
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Hiding the sheet, for example by swiping it down, closes the whole
                        // dialog.
                        dismiss()
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // The sheet is never allowed to rest at its peek height and always springs
                        // back to fully expanded.
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun getWindowHeight(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The full display height in pixels, which feeds the two-fifths calculation.
        return displayMetrics.heightPixels
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for every close path, including a speed choice, a swipe or a tap outside.
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    companion object {

        @JvmStatic
        fun newInstance(
            dismissListener: VoidCallback?,
            speedAudioClickListener: FloatCallback?
        ) = BsSettingAudioEbookFragment().apply {
            arguments = Bundle().apply {}
            // Both listeners are kept as plain fields on the instance, and the arguments bundle
            // stays empty.
            this.dismissListener = dismissListener
            this.speedAudioClickListener = speedAudioClickListener
        }

    }
}

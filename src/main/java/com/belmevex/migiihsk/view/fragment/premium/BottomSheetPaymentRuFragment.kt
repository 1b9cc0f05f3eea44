/*
 * Shows a full-height bottom sheet that lists the amount, the transfer steps and the contact text
 * as three ExpandAdapter sections. Every contact action, whether an adapter event or the
 * send-message button, passes through linkClick, which clears the cancel flag and forwards the
 * event to the caller's StringCallback. newInstance must be used: it puts the price, the action
 * bar height, both callbacks and PreferenceHelper in plain fields, and onViewCreated dismisses the
 * sheet when they are missing. Once shown, the dialog is sized to the window height minus the
 * action bar and kept expanded. On dismiss the BooleanCallback learns whether any contact channel
 * was picked.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBottomSheetPaymentRuBinding
import com.belmevex.migiihsk.model.premium.ExpandObject
import com.belmevex.migiihsk.view.adapter.premium.ExpandAdapter
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Transfer instructions for users in Russia: the amount to pay and the steps, as collapsible
 * sections. Links in the steps and the send-message button go back to the invoice screen through
 * itemClick ("email", "messenger").
 */
class BottomSheetPaymentRuFragment : BottomSheetDialogFragment() {
    /**
     * Kept across view recreation; onCreateView reuses it instead of inflating a new one.
     */
    private var binding: FragmentBottomSheetPaymentRuBinding? = null
    private var preferenceHelper: PreferenceHelper? = null
    private var dismissCallback: BooleanCallback? = null
    private var itemClick: StringCallback? = null
    /**
     * Shown unchanged as the only child of the amount section.
     */
    private var priceTotal = ""
    /**
     * Subtracted from the window height in setupFullHeight; at zero the sheet fills the whole
     * window height.
     */
    private var actionBarHeight = 0

    /**
     * Read in onDismiss and passed to the dismiss callback; cleared once the user picks a contact
     * channel, so closing the sheet afterwards does not count as a cancelled payment.
     */
    internal var checkActionCancelPayment = true

    /**
     * Single path for every contact action, so each one clears the cancel flag before its event
     * reaches itemClick, even when itemClick is null.
     */
    private val linkClick = object : StringCallback {
        override fun execute(event: String?) {
            checkActionCancelPayment = false
            itemClick?.execute(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, and onCreate comes before
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A second call reuses the cached binding, whose root is first removed from its old
        // parent, since a view can have only one parent.
        if (binding == null) {
            binding = FragmentBottomSheetPaymentRuBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The resizing waits for the show listener, when the dialog's sheet container can be
        // looked up.
        dialog.setOnShowListener { setupFullHeight(it as BottomSheetDialog) }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fields are set only by newInstance; a sheet recreated by the system has none and closes.
        val helper = preferenceHelper
        if (context == null || helper == null) {
            dismiss()
            return
        }
        binding!!.tvTitle.text = getString(R.string.ru_transfer_title)
        binding!!.tvNote.text = getString(R.string.ru_transfer_note)

        // The amount section holds priceTotal as its one child; the steps and contact sections
        // hold string resources only.
        val listData = arrayListOf(
            ExpandObject(
                0, getString(R.string.amount_of_money),
                arrayListOf(ExpandObject.ObjectChild(priceTotal, true)),
                false, false, false, true
            ),
            ExpandObject(
                1, getString(R.string.ru_transfer_steps),
                arrayListOf(
                    ExpandObject.ObjectChild(getString(R.string.ru_transfer_step_1), false),
                    ExpandObject.ObjectChild(getString(R.string.ru_transfer_step_2), false)
                ),
                false, false, false, false
            ),
            ExpandObject(
                2, getString(R.string.ru_transfer_contact),
                arrayListOf(ExpandObject.ObjectChild(getString(R.string.ru_transfer_contact_content), false)),
                false, false, false, false
            )
        )
        binding!!.rvQuestion.layoutManager = LinearLayoutManager(requireContext())
        // Passing linkClick here means any event the adapter reports through it clears the cancel
        // flag before it is forwarded.
        binding!!.rvQuestion.adapter = ExpandAdapter(listData, linkClick, false, helper)

        // The button runs the 0.96 scale animation helper, which is given the code that sends
        // "messenger" through linkClick.
        binding!!.btnSendMessage.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    linkClick.execute("messenger")
                }
            }, 0.96f)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // True means the sheet closed with no contact channel picked, because only linkClick sets
        // the flag to false.
        dismissCallback?.execute(checkActionCancelPayment)
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // Without the Material sheet container there is nothing to resize, so the sheet keeps its
        // default height and state.
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        // The sheet fills the window below the action bar.
        val height = getWindowHeight() - actionBarHeight
        // A height of zero or below, for example an action bar at least as tall as the window,
        // leaves the layout's own height unchanged.
        if (layoutParams != null && height > 0) {
            layoutParams.height = height
        }
        bottomSheet.layoutParams = layoutParams
        // Opens fully expanded instead of at the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            // Dragging the sheet fully down closes the fragment, and a collapse is turned back
            // into the expanded state, so the sheet has no half-open position.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                    BottomSheetBehavior.STATE_COLLAPSED -> behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })
    }

    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        // Reads the default display through the activity; requireActivity throws if the fragment
        // is detached when the dialog is shown.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    companion object {
        @JvmStatic
        fun newInstance(
            priceTotal: String,
            actionBarHeight: Int,
            itemClick: StringCallback,
            dismissCallback: BooleanCallback,
            preferenceHelper: PreferenceHelper
        ) = BottomSheetPaymentRuFragment().apply {
            // The bundle stays empty because all the values live in fields, so they do not survive
            // the system recreating the fragment.
            arguments = Bundle()
            this.priceTotal = priceTotal
            this.actionBarHeight = actionBarHeight
            this.itemClick = itemClick
            this.dismissCallback = dismissCallback
            this.preferenceHelper = preferenceHelper
        }
    }
}

/*
 * Shows a bottom sheet that asks why a payment was rejected, with six reason rows and a support
 * card. Each tap first runs a scale animation through AnimationHelper. Inside that animation's
 * callback, it reports a tracking key to trackingCallback and then either forwards "support" or
 * "reason" to actionCallback or dismisses the sheet. The callbacks are plain fields set by
 * newInstance and are not stored in the arguments bundle. If the system recreates the fragment,
 * they are null, and the safe calls that use them do nothing. onDismiss hands every closing of the
 * sheet to dismissCallback.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsReasonRejectPaymentBinding
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BsReasonRejectPayment : BottomSheetDialogFragment() {
    /**
     * Nothing here ever clears this, so it outlives the view, and onCreateView hands back the same
     * inflated root on later calls.
     */
    private var binding: FragmentBsReasonRejectPaymentBinding? = null
    private var dismissCallback: VoidCallback? = null
    /**
     * Receives the analytics key for the tapped row, such as "Payment_fail_Miss_click".
     * actionCallback receives only "support" or "reason".
     */
    var trackingCallback: StringCallback? = null
    var actionCallback: StringCallback? = null

    /**
     * Lazy, so requireContext is not called until first use in onViewCreated, when the fragment is
     * attached; calling it earlier would throw.
     */
    protected val preferenceHelper by lazy {
        PreferenceHelper(requireContext())
    }

    companion object {
        @JvmStatic
        fun newInstance(
            dismissCallback: VoidCallback,
            trackingCallback: StringCallback,
            actionCallback: StringCallback
        ): BsReasonRejectPayment {
            val fragment = BsReasonRejectPayment()
            val args = Bundle()
            // The bundle stays empty, and onCreate reads nothing from it; the callbacks live only
            // in fields.
            fragment.arguments = args
            fragment.dismissCallback = dismissCallback
            fragment.trackingCallback = trackingCallback
            fragment.actionCallback = actionCallback
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

        }
        // Must run in onCreate, before the dialog is built, for the bottom sheet theme to apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // First pass inflates. A later pass detaches the kept root from its old parent, because a
        // view can have only one parent when it is re-added.
        if (binding == null) {
            binding = FragmentBsReasonRejectPaymentBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view after detaching it from its previous parent
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment is no longer attached, it closes at once instead of building backgrounds
        // that need a context.
        if (context == null) {
            dismiss()
            return
        }

        // All six rows get the same DrawableHelper.rectangle background with 16f. The colour is
        // picked by isNightMode when the view is created, so a mode change while the sheet is open
        // does not recolour it.
        binding!!.tv1.background = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorGray_18,
            16f
        )
        binding!!.tv2.background = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorGray_18,
            16f
        )
        binding!!.tv3.background = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorGray_18,
            16f
        )
        binding!!.tv4.background = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorGray_18,
            16f
        )
        binding!!.tv5.background = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorGray_18,
            16f
        )
        binding!!.tv6.background = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorGray_18,
            16f
        )

        // Tracking and action run inside the callback passed to scaleAnimation with 0.96f, not
        // directly in the click listener.
        binding!!.tv1.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    trackingCallback?.execute("Payment_fail_Change_method")
                    actionCallback?.execute("support")
                }
            }, 0.96f)
        }
        binding!!.tv2.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    trackingCallback?.execute("Payment_fail_Change_package")
                    actionCallback?.execute("support")
                }
            }, 0.96f)
        }
        binding!!.tv3.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    trackingCallback?.execute("Payment_fail_Feature_not_clear_1")
                    actionCallback?.execute("support")
                }
            }, 0.96f)
        }
        // tv4 and tv5 close the sheet instead of forwarding an action, so their only other effect
        // is the dismissCallback call in onDismiss.
        binding!!.tv4.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    trackingCallback?.execute("Payment_fail_Feature_not_clear_2")
                    dismiss()
                }
            }, 0.96f)
        }
        binding!!.tv5.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    trackingCallback?.execute("Payment_fail_Miss_click")
                    dismiss()
                }
            }, 0.96f)
        }
        // Only tv6 sends "reason"; tv1 to tv3 and cardSupport send "support".
        binding!!.tv6.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    trackingCallback?.execute("Payment_fail_Other_reasons")
                    actionCallback?.execute("reason")
                }
            }, 0.96f)
        }
        // The support card forwards "support" without sending a tracking key.
        binding!!.cardSupport.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    actionCallback?.execute("support")
                }
            }, 0.96f)
        }
    }

    /**
     * Runs for each way the sheet closes, including swipe, back, outside tap and the dismiss calls
     * in tv4 and tv5.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.execute()
    }
}

/*
 * Shows a bottom-sheet payment screen with bank transfer details, three premium plan prices and
 * three contact buttons, and reports the user's choice to the caller. Each contact button plays a
 * scale animation, then sends "email", "messenger" or "line" to itemClick and clears
 * checkActionCancelPayment. When the sheet closes, onDismiss passes that flag to dismissCallback,
 * so the caller can tell a cancel from a contact choice. Once shown, the dialog is resized to 90%
 * of the window height and held expanded. The copy icons put the bare account values on the
 * clipboard.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBottomSheetPaymentJpBinding
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetPaymentJpFragment : BottomSheetDialogFragment() {
    /**
     * Kept across view re-creation. onCreateView inflates it only once and later detaches the
     * existing root from its old parent so it can be attached again.
     */
    private var binding: FragmentBottomSheetPaymentJpBinding? = null
    /**
     * Both callbacks are set only by newInstance and are not stored in arguments. A fragment
     * rebuilt from saved state has them null, and the ?. calls then do nothing.
     */
    private var itemClick: StringCallback? = null
    private var dismissCallback: BooleanCallback? = null
    private val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(requireContext())
    }
    private val globalHelper: GlobalHelper by lazy {
        GlobalHelper()
    }
    /**
     * Starts true and is set false only by a contact button. Dismissing the sheet without tapping
     * one reports true.
     */
    private var checkActionCancelPayment = true
    companion object {
        @JvmStatic
        fun newInstance(
            itemClick: StringCallback,
            dismissCallback: BooleanCallback
        ): BottomSheetPaymentJpFragment {
            val fragment = BottomSheetPaymentJpFragment()
            fragment.arguments = Bundle()
            fragment.itemClick = itemClick
            fragment.dismissCallback = dismissCallback
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
        // Called in onCreate so the theme is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (binding == null)
            binding = FragmentBottomSheetPaymentJpBinding.inflate(inflater, container, false)
        else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet container can only be found and resized once the dialog is showing, so the
        // sizing is deferred to this listener.
        dialog.setOnShowListener { di -> setupFullHeight((di as BottomSheetDialog)) }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context, the preference and resource lookups below cannot run, so the sheet
        // closes at once.
        context ?: run {
            dismiss()
            return
        }

        if (preferenceHelper.isNightMode) {
            binding!!.btnMessenger.setBackgroundResource(R.drawable.bg_black_child_radius_30)
            binding!!.btnEmail.setBackgroundResource(R.drawable.bg_black_child_radius_30)
            binding!!.btnLine.setBackgroundResource(R.drawable.bg_black_child_radius_30)
        } else {
            binding!!.btnMessenger.setBackgroundResource(R.drawable.bg_white_radius_30)
            binding!!.btnEmail.setBackgroundResource(R.drawable.bg_white_radius_30)
            binding!!.btnLine.setBackgroundResource(R.drawable.bg_white_radius_30)
        }
        // Bottom padding equal to the stored action bar height.
        binding!!.nestedScrollView.setPadding(
            0,
            0,
            0,
            preferenceHelper.actionBarHeight
        )

        // Each label is the localized caption plus the literal value. The copy icons below copy
        // only the value, without the caption.
        binding!!.tvNameBank.text = getString(R.string.transfer_vn_des_4_step_1) + ": ゆうちょ"
        binding!!.tvNameAccount.text = getString(R.string.transfer_vn_des_3_step_1) + ": ヤマダ　タロウ"
        binding!!.tvStk.text = getString(R.string.transfer_vn_des_5_step_1) + ": 10000 – 12345678"

        binding!!.ivCopyNameBank.setOnClickListener {
            copyToClipboard("ゆうちょ")
        }

        binding!!.ivCopyNameAccount.setOnClickListener {
            copyToClipboard("ヤマダ　タロウ")
        }

        binding!!.ivCopyStk.setOnClickListener {
            copyToClipboard("10000 – 12345678")

        }

        // Fills the step_number string with the step numbers 1 and 2.
        binding!!.tvStep1.text = String.format(getString(R.string.step_number), 1)
        binding!!.tvStep2.text = String.format(getString(R.string.step_number), 2)

        // The three plan rows get prices from getPriceMoneySku with 24, 12 and 3, paired with the
        // lifetime, one-year and three-month labels. All three use the same currency and 1.0f.
        binding!!.itemLifeTime.setData(
            getString(R.string.life_time),
            globalHelper.getPriceMoneySku(preferenceHelper, 24),
            preferenceHelper.currencyPremium,
            1.0f
        )
        binding!!.itemMonth12.setData(
            getString(R.string.year_1),
            globalHelper.getPriceMoneySku(preferenceHelper, 12),
            preferenceHelper.currencyPremium,
            1.0f
        )
        binding!!.itemMonth3.setData(
            getString(R.string.months_3),
            globalHelper.getPriceMoneySku(preferenceHelper, 3),
            preferenceHelper.currencyPremium,
            1.0f
        )

        // The work runs in the callback that scaleAnimation is given. The flag is cleared before
        // itemClick so that a dismiss started by the caller reports false.
        binding!!.btnEmail.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    checkActionCancelPayment = false
                    itemClick?.execute("email")
                }
            }, 0.96f)
        }

        binding!!.btnMessenger.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    checkActionCancelPayment = false
                    itemClick?.execute("messenger")
                }
            }, 0.96f)
        }

        binding!!.btnLine.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    checkActionCancelPayment = false
                    itemClick?.execute("line")
                }
            }, 0.96f)
        }

    }

    /**
     * Runs on every close, whether by swipe, by dismiss() or after a contact choice. The callback
     * receives true unless a contact button ran first.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.execute(checkActionCancelPayment)
    }

    /**
     * Returns early if the dialog has no design_bottom_sheet view.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
                ?: return
        val behavior = BottomSheetBehavior.from<View>(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        // If the parameters are null or the height is 0, the current height is kept. For example,
        // a 2000 px window gives a 1800 px sheet.
        if (layoutParams != null && windowHeight != 0) {
            layoutParams.height = (windowHeight * 0.9).toInt()
        }
        bottomSheet.layoutParams = layoutParams
        // Opens fully at once instead of at the collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Collapsing re-expands the sheet; hiding it closes the dialog
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        dismiss()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }

                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Height in pixels of the activity's default display. This needs an attached activity, which
     * holds here because it is only called from the show listener.
     */
    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    private fun copyToClipboard(textCopy: String) {
        // An empty value copies nothing and shows no toast.
        if (textCopy.isEmpty()) return

        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied text", textCopy)
        clipboard.setPrimaryClip(clip)

       // Confirms the copy with a short toast using the copied string.
       Toast.makeText(
            requireActivity(),
            requireActivity().getString(R.string.copied),
            Toast.LENGTH_SHORT
        ).show()
    }
}

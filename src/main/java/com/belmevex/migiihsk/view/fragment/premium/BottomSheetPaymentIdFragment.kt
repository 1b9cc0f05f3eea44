/*
 * Shows bank transfer details as a bottom sheet dialog, with a copy button for each value, three
 * price rows and an email button. newInstance stores the callbacks and the currency data on the
 * new instance; onViewCreated then fills the views from them. onCreateDialog adds a show listener
 * that sets the sheet to 90% of the display height and keeps it expanded. Tapping email sets
 * checkActionCancelPayment to false and sends "email" to itemClick. onDismiss then passes that
 * flag to dismissCallback, so the callback gets true only when the sheet closes without the email
 * button being pressed.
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
import androidx.fragment.app.DialogFragment

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBottomSheetPaymentIdBinding
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetPaymentIdFragment : BottomSheetDialogFragment() {
    /**
     * Inflated once and kept while the fragment lives, so later calls to onCreateView reuse the
     * same view tree.
     */
    private var binding: FragmentBottomSheetPaymentIdBinding? = null
    private val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(requireContext())
    }
    private val globalHelper: GlobalHelper by lazy {
        GlobalHelper()
    }
    private var dismissCallback: BooleanCallback? = null
    /**
     * These stay at 0 and "IDR" unless newInstance overwrites them, and they are passed as-is to
     * every price row.
     */
    private var ratioCurrency = 0f
    private var currency = "IDR"
    var itemClick: StringCallback? = null
    /**
     * Starts true and is cleared only by the email button, so the value sent on dismiss tells the
     * email path apart from any other close.
     */
    internal var checkActionCancelPayment = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }

        // The style is set in onCreate so that the dialog built afterwards in onCreateDialog uses
        // this theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A reused root may still be attached to its old parent, and a view cannot be added to a
        // second parent, so it is detached first.
        if(binding==null){
            binding = FragmentBottomSheetPaymentIdBinding.inflate(inflater, container, false)
        }else{
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing waits for the show event because the sheet's container view is looked up through
        // the dialog only at that point.
        dialog.setOnShowListener { setupFullHeight(it as BottomSheetDialog) }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closes right away when no context is attached, because the string and price lookups
        // below need one.
        if(context==null){
            dismiss()
            return
        }

        binding!!.tvNameBank.text = getString(R.string.transfer_vn_des_4_step_1) + ": BNI"
        binding!!.tvNameAccount.text = getString(R.string.transfer_vn_des_3_step_1) + ": JANE SAMPLE"
        binding!!.tvStk.text = getString(R.string.transfer_vn_des_5_step_1) + ": 1234567890"

        binding!!.ivCopyNameBank.setOnClickListener {
            copyToClipboard("BNI")
        }

        binding!!.ivCopyNameAccount.setOnClickListener {
            copyToClipboard("JANE SAMPLE")
        }

        binding!!.ivCopyStk.setOnClickListener {
            copyToClipboard("1234567890")
        }

        binding!!.tvStep1.text = String.format(getString(R.string.step_number), 1)
        binding!!.tvStep2.text = String.format(getString(R.string.step_number), 2)

        // Each row gets a label, a price that globalHelper reads through preferenceHelper for the
        // given argument, and the shared currency and ratio.
        binding!!.itemLifeTime.setData(getString(R.string.life_time), globalHelper.getPriceMoneySku(preferenceHelper, 24), currency, ratioCurrency)
        binding!!.itemMonth12.setData(getString(R.string.year_1), globalHelper.getPriceMoneySku(preferenceHelper, 12), currency, ratioCurrency)
        binding!!.itemMonth3.setData(getString(R.string.months_3), globalHelper.getPriceMoneySku(preferenceHelper, 3), currency, ratioCurrency)

        // The action runs only after the 0.96 scale animation finishes, and the flag is cleared
        // before itemClick runs, so a dismiss started from that callback already reports false.
        binding!!.btnEmail.setOnClickListener {view->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    checkActionCancelPayment = false
                    itemClick?.execute("email")
                }
            }, 0.96f)
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismiss handling and reports whether the close skipped
        // the email action.
        dismissCallback?.execute(checkActionCancelPayment)
    }


    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        // On a display 2000 px high, the sheet gets 1800 px; a height of 0 leaves the layout
        // height unchanged.
        if (layoutParams != null && windowHeight != 0) {
            layoutParams.height = (windowHeight * 0.9).toInt()
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Keep the sheet expanded instead of collapsing; dismiss once it is hidden
        behavior.addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // A collapse is pushed back to expanded, so dragging down either snaps back or hides
            // the sheet, and hiding closes the dialog.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        dismiss()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        })
    }

    private fun getWindowHeight(): Int {
        // Height of the display in pixels
        val displayMetrics = DisplayMetrics()
        (requireActivity().windowManager.defaultDisplay).getMetrics(displayMetrics)
        // This is the full display height in pixels, not the fragment's own height.
        return displayMetrics.heightPixels
    }

    private fun copyToClipboard(textCopy: String) {
        // An empty string returns early, so neither the clipboard nor the toast is touched.
        if (textCopy.isEmpty()) return

        val clipboard =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied text", textCopy)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            requireActivity(),
            requireActivity().getString(R.string.copied),
            Toast.LENGTH_SHORT
        ).show()
    }

    companion object {
        @JvmStatic
        fun newInstance(itemClick: StringCallback, dismissCallback: BooleanCallback, ratioCurrency: Float, currency: String) =
            BottomSheetPaymentIdFragment().apply {
                // The values are set as fields on the fragment instance, not put into the Bundle,
                // so the arguments bundle holds no entries.
                arguments = Bundle().also {
                    this@apply.itemClick = itemClick
                    this@apply.dismissCallback = dismissCallback
                    this@apply.ratioCurrency = ratioCurrency
                    this@apply.currency = currency
                }
            }
    }
}

/*
 * Shows a bottom sheet with a date picker, seeded from a day, month and year, and reports the
 * chosen date through a three-integer callback when OK is pressed. newInstance puts the date in
 * the arguments bundle and keeps both callbacks in fields. onCreate reads the date back, and
 * onViewCreated replaces zero values with today's date and wires the picker and buttons. onDismiss
 * notifies the dismiss listener whenever the sheet closes.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.BottomSheetDatePickerBinding
import com.belmevex.migiihsk.viewmodel.listener.TripleIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar

class BsDatePickerFragment : BottomSheetDialogFragment() {
    /**
     * The month is kept 1-based (1 to 12) in this field. A value of 0 in any of the three fields
     * means "use today" and is filled in by onViewCreated.
     */
    private var day = 0
    private var month = 0
    private var year = 0

    private var dateCallback: TripleIntegerCallback? = null
    private var dismissListener: VoidCallback? = null

    private var binding: BottomSheetDatePickerBinding? = null

    private fun setListener(
        dateCallback: TripleIntegerCallback?,
        dismissListener: VoidCallback?
    ) {
        this.dateCallback = dateCallback
        this.dismissListener = dismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Without arguments this block is skipped and the fields stay 0, so the picker falls back
        // to the current date.
        arguments?.apply {
            day = requireArguments().getInt("DAY")
            month = requireArguments().getInt("MONTH")
            year = requireArguments().getInt("YEAR")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetDatePickerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context ?: return dismiss()
        binding?.apply {
            btnOk.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_green_blue_30)
            // Example: opened with 0, 0, 0 on 5 March, Calendar gives day 5 and the zero-based
            // month 2, which is stored as month 3.
            val calendar: Calendar = Calendar.getInstance()
            if (day == 0) {
                day = calendar.get(Calendar.DAY_OF_MONTH)
            }
            if (month == 0) {
                month = calendar.get(Calendar.MONTH)
                month = if (month == 12) 1 else month + 1
            }
            if (year == 0) {
                year = calendar.get(Calendar.YEAR)
            }

            // DatePicker takes a zero-based month, hence month - 1, and the change listener
            // converts back. Picking 5 March therefore stores day 5 and month 3.
            datePicker.init(year, month - 1, day) { _, _year, monthOfYear, dayOfMonth ->
                day = dayOfMonth
                month = if (monthOfYear == 12) 1 else monthOfYear + 1
                year = _year
            }
            // Close dismisses only from the scale animation's completion callback and never calls
            // the date callback.
            btnClose.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, object : VoidCallback {
                    override fun execute() {
                        dismiss()
                    }
                }, 0.96f)
            }
            // The callback receives day, month and year in that order, with the month 1-based,
            // before dismiss triggers the dismiss listener.
            btnOk.setOnClickListener { v: View? ->
                dateCallback?.execute(day, month, year)
                dismiss()
            }
        }
    }

    /**
     * Runs for every way the sheet closes, so after OK the date callback fires first and the
     * dismiss listener second.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(
            day: Int,
            month: Int,
            year: Int,
            dateCallback: TripleIntegerCallback?,
            dismissListener: VoidCallback?
        ): BsDatePickerFragment {
            val args = Bundle()
            args.putInt("DAY", day)
            args.putInt("MONTH", month)
            args.putInt("YEAR", year)

            val bottomSheetFragment =
                BsDatePickerFragment()
            bottomSheetFragment.arguments = args
            bottomSheetFragment.setListener(
                dateCallback, dismissListener
            )

            return bottomSheetFragment
        }
    }
}

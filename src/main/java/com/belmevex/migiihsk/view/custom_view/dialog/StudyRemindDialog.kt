/*
 * Shows a bottom-styled dialog where the user turns a study reminder on or off and picks its time,
 * then reports both back through a callback. newInstance puts the starting switch state and
 * "HH:mm" time into the arguments and stores the callbacks in fields. onCreate reads the arguments
 * back, onCreateView inflates the binding, and onActivityCreated clears the window background and
 * fills the views. The time picker's listener keeps the time label matching the picked time, and
 * the save button sends the switch state and that label to the save callback before closing. The
 * dismiss callback runs from onDismiss.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogStudyRemindBinding
import com.belmevex.migiihsk.view.custom_view.timepicker.TimePicker
import com.belmevex.migiihsk.viewmodel.listener.StringBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StudyRemindDialog : AppCompatDialogFragment() {
    private var binding: DialogStudyRemindBinding? = null

    /**
     * Time text in "HH:mm" form taken from the arguments; an empty string means no time was
     * stored.
     */
    private var timeSaved = ""
    private var isNotifyStudyRemind = false

    private var dismissCallback: VoidCallback? = null
    private var saveCallback: StringBooleanCallback? = null

    companion object {
        fun newInstance(
            isNotifyStudyRemind: Boolean,
            timeSaved: String,
            dismissCallback: VoidCallback?,
            saveCallback: StringBooleanCallback?
        ): StudyRemindDialog {
            val newDialogStudyRemind = StudyRemindDialog()
            val args = Bundle()
            args.putString(TIME_SAVED, timeSaved)
            args.putBoolean(IS_NOTIFY, isNotifyStudyRemind)
            newDialogStudyRemind.arguments = args
            // Callbacks live only in fields, not in the arguments Bundle, so a dialog restored by
            // the system has none; it closes itself in onCreate and the user reopens it.
            newDialogStudyRemind.setListener(dismissCallback, saveCallback)
            return newDialogStudyRemind
        }

        const val TIME_SAVED = "TIME_SAVED"
        const val IS_NOTIFY = "IS_NOTIFY"
    }

    private fun setListener(
        dismissCallback: VoidCallback?,
        saveCallback: StringBooleanCallback?
    ) {
        this.dismissCallback = dismissCallback
        this.saveCallback = saveCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL, R.style.bottom_bottom_dialog
        )
        arguments?.let {
            timeSaved = it.getString(TIME_SAVED, "")
            isNotifyStudyRemind = it.getBoolean(IS_NOTIFY)
        }
        // This check runs after the arguments are read, and a new dialog from newInstance always
        // has a null savedInstanceState, so a null saveCallback alone does not close it.
        if (savedInstanceState != null && saveCallback == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogStudyRemindBinding.inflate(inflater, container, false)
        // initUI and setTimePicker use binding!!, so they depend on this having run first.
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the fragment is not shown as a dialog, dialog is null and the window step is
        // skipped, but initUI still runs.
        if (dialog != null && dialog!!.window != null)
            dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
        initUI()
    }

    private fun initUI() {
        binding!!.scRemind.isChecked = isNotifyStudyRemind
        setTimePicker()
    }

    private fun setTimePicker() {
        // With no saved time (or "00:00"), start from the current time
        var timePresent =
            if (timeSaved.isEmpty() || timeSaved == "00:00")
                SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                ).format(Date())
            else timeSaved
        binding!!.tvTimeSave.text = timePresent

        // For example, "07:30" splits into ["07", "30"], while text without exactly one colon
        // falls through to 00:00.
        val listTimeTemp: Array<String> = timePresent.split(":").toTypedArray()

        if (listTimeTemp.size == 2) {
            var hourSave = 0
            var minuteSave = 0

            // Each part is parsed separately, so "ab:15" becomes hour 0 and minute 15 instead of
            // failing as a whole.
            try {
                hourSave = listTimeTemp[0].toInt()
            } catch (ignore: NumberFormatException) {
            }
            try {
                minuteSave = listTimeTemp[1].toInt()
            } catch (ignore: NumberFormatException) {
            }

            binding!!.timePicker.hour = hourSave
            binding!!.timePicker.minute = minuteSave

        } else {
            binding!!.timePicker.hour = 0
            binding!!.timePicker.minute = 0
        }
        binding!!.timePicker.setTimeSelectListener(object : TimePicker.TimeSelectListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                // Both parts are zero-padded: hour 7 and minute 5 give "07:05", and hour 14 and
                // minute 30 give "14:30".
                var hourSave: String = if (hour < 10) {
                    "0$hour:"
                } else {
                    "$hour:"
                }
                hourSave = if (minute < 10) {
                    "$hourSave" + "0$minute"
                } else {
                    hourSave + minute.toString()
                }
                if (binding!!.tvTimeSave.text != hourSave)
                    binding!!.tvTimeSave.text = hourSave
            }
        })

        binding!!.btnSave.setOnClickListener {
            // The label is what gets saved, so if the picker never fires this is the starting
            // text, which is the current time when nothing was stored.
            saveCallback?.execute(
                binding!!.scRemind.isChecked,
                binding!!.tvTimeSave.text.toString()
            )

            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // dismiss() in the save handler also leads here, so saving is followed by the dismiss
        // callback.
        dismissCallback?.execute()
        super.onDismiss(dialog)
    }


}

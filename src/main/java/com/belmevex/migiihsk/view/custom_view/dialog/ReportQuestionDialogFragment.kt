/*
 * Shows a dialog where the user types a complaint about a question and sends it to the server.
 * newInstance packs the values into the arguments bundle, and onCreate reads them back.
 * onViewCreated dismisses at once when no question id arrived; otherwise it sets up the text
 * field, the window and the two buttons. typeReport picks the send path: 0 sends a plain string
 * through MigiiApiHelper, and any other value sends a field map through MigiiApiHelperV2.
 * checkSending is shared between the start callback and the result callbacks, and it blocks both
 * buttons while a request is pending.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogReportQuestionBinding
import com.belmevex.migiihsk.model.theory.ReportTheoryObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

class ReportQuestionDialogFragment : AppCompatDialogFragment(), View.OnClickListener {
    private var binding: DialogReportQuestionBinding? = null
    /**
     * -1 marks that no id was passed in; onViewCreated dismisses the dialog in that case.
     */
    private var idQuestion = -1
    private var accessToken = ""
    private var emailUser = ""
    private var isPractice = true
    private var dismissListener: VoidCallback? = null
    /**
     * Set to true by the start callback handed to either API helper, and reset to false in every
     * result branch. While it is true, onClick ignores both Cancel and Send.
     */
    var checkSending = false
    /**
     * 0 routes Send to doReport and any other value to doReportTheory. There, 1 becomes kind "0"
     * and every other non-zero value becomes kind "1".
     */
    var typeReport = 0 //Report exam or theory

    /**
     * Lazy because requireContext() throws before the fragment is attached; the first read happens
     * in doReportTheory, when the device language is added to the map.
     */
    private val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(requireContext())
    }

    /**
     * Only newInstance calls this; the listener is kept in a field, not in the arguments bundle.
     */
    private fun setListener(dismissListener: VoidCallback) {
        this.dismissListener = dismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults when a key is absent: id -1, token "", email "null", practice true, type 0.
        // With no bundle at all, the field initializers stay as they are.
        arguments?.let { arguments ->
            idQuestion = requireArguments().getInt("ID_QUESTION", -1)
            accessToken = requireArguments().getString("ACCESS_TOKEN", "")
            emailUser =  requireArguments().getString("EMAIL_USER", "null")
            isPractice = requireArguments().getBoolean("IS_PRACTICE", true)
            typeReport = requireArguments().getInt("TYPE_REPORT", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogReportQuestionBinding.inflate(
            inflater,
            container,
            false
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the id is still -1, nothing is wired up and the dialog closes right after its view
        // is created.
        if (context == null || idQuestion == -1) { dismiss() }
        else {
            binding!!.apply {
                etReport.addTextChangedListener(textWatcher)
                etReport.requestFocus()

                // The transparent window background lets the layout's own shape show.
                // SOFT_INPUT_STATE_VISIBLE, together with requestFocus above, asks for the
                // keyboard to open with the dialog.
                getDialog()?.window?.let { window ->
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                }
                btnCancel.setOnClickListener(this@ReportQuestionDialogFragment)
                btnSend.setOnClickListener(this@ReportQuestionDialogFragment)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return

        // The button action runs only inside the callback given to scaleAnimation with scale
        // 0.96f, so it depends on that helper invoking the callback.
        AnimationHelper.scaleAnimation(v, object : VoidCallback{
            override fun execute() {
                when(v.id) {
                    R.id.btn_cancel -> {
                        if (!checkSending) {
                            dismiss()
                        }
                    }
                    R.id.btn_send -> {
                        if (!checkSending) {
                            if (typeReport == 0) {
                                doReport()
                            } else {
                                doReportTheory()
                            }
                        }
                    }
                }
            }
        }, 0.96f)
    }

    /**
     * Validates the text, builds one report string and posts it with the question id and access
     * token.
     */
    fun doReport() {
        binding!!.etReport.apply {
            if (isFocused) {
                clearFocus()
            }
            // Empty or whitespace-only input is not sent. The field shakes, then gets cleared with
            // a red hint and border, which textWatcher undoes once the user types again.
            if (text?.toString()?.trim().isNullOrEmpty()) {
                GlobalHelper.shakeAnimation(
                    requireContext(),
                    this,
                    object : VoidCallback {
                        override fun execute() {
                            this@apply.setText("")
                            this@apply.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed_2))
                            this@apply.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_4_stroke_red)
                        }
                    })
            } else {
                val report = "${if (isPractice) "" else "Exam_"}Android - Email: $emailUser - Content: ${this.text.toString().trim()}"

                // The first callback marks the request as started; the second receives the raw
                // response string.
                MigiiApiHelper().reportErrorQuestion(idQuestion, report, accessToken,
                    object : VoidCallback {
                        override fun execute() {
                            checkSending = true
                        }
                    },
                    object : StringCallback{
                        override fun execute(string: String?) {
                            // The response can arrive after the dialog is gone, and
                            // requireContext() would then throw.
                            if (!isAdded) return
                            string?.let {
                                // Any response containing "Success!" counts as sent. Every other
                                // string, and null, resets the flag and shows "no connection" when
                                // offline or "something wrong" otherwise.
                                if (it.contains("Success!")) {
                                    checkSending = false
                                    Toast.makeText(requireContext(), getString(R.string.report_sent), Toast.LENGTH_SHORT).show()
                                    dismiss()
                                } else {
                                    checkSending = false
                                    Toast.makeText(requireContext(), getString(
                                        if (NetworkHelper.isNetWork(requireContext())) R.string.something_wrong
                                        else R.string.no_connection), Toast.LENGTH_SHORT).show()
                                }
                            } ?: run {
                                checkSending = false
                                Toast.makeText(requireContext(), getString(
                                    if (NetworkHelper.isNetWork(requireContext())) R.string.something_wrong
                                    else R.string.no_connection), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Uses the same validation and report text as doReport, but posts a field map through the V2
     * helper.
     */
    fun doReportTheory() {
        binding!!.etReport.apply {
            if (isFocused) {
                clearFocus()
            }
            if (text?.toString()?.trim().isNullOrEmpty()) {
                GlobalHelper.shakeAnimation(
                    requireContext(),
                    this,
                    object : VoidCallback {
                        override fun execute() {
                            this@apply.setText("")
                            this@apply.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed_2))
                            this@apply.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_4_stroke_red)
                        }
                    })
            } else {
                val report = "${if (isPractice) "" else "Exam_"}Android - Email: $emailUser - Content: ${this.text.toString().trim()}"

                // Every value placed in the map is a String, including the numeric id.
                val map = HashMap<String, Any>()
                map["questionId"] = idQuestion.toString()
                map["platform"] = "Android: ${Build.VERSION.RELEASE}"
                map["content"] = report
                if (typeReport == 1) {
                    map["kind"] = "0"
                } else {
                    map["kind"] = "1"
                }
                map["language"] = preferenceHelper.languageDevice
                map["appVersion"] = "VersionCode: 124"

                // Sending starts in the VoidCallback, and the outcome is handled by
                // onPostReportTheory.
                MigiiApiHelperV2().postReportTheory(map, object : VoidCallback {
                        override fun execute() {
                            checkSending = true
                        }
                    }, onPostReportTheory
                )
            }
        }
    }

    /**
     * Unlike doReport, success here needs an exact match on the message text; any other message or
     * a null object resets checkSending and shows the network-dependent error toast.
     */
    private val onPostReportTheory = object : ObjectCallback<ReportTheoryObj>{
        override fun execute(obj: ReportTheoryObj?) {
            if (!isAdded) return
            obj?.let {
                if (it.message == "Create new report for theory successfully!") {
                    checkSending = false
                    Toast.makeText(requireContext(), getString(R.string.report_sent), Toast.LENGTH_SHORT).show()
                    dismiss()
                } else {
                    checkSending = false
                    Toast.makeText(requireContext(), getString(
                        if (NetworkHelper.isNetWork(
                                requireContext()
                            )
                        ) R.string.something_wrong
                        else R.string.no_connection
                    ), Toast.LENGTH_SHORT).show()
                }
            } ?: run {
                checkSending = false
                Toast.makeText(requireContext(), getString(
                    if (NetworkHelper.isNetWork(
                            requireContext()
                        )
                    ) R.string.something_wrong
                    else R.string.no_connection
                ), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Restores the normal grey hint and plain background only while the field has focus and holds
     * at least one character. The setText("") in the shake callback leaves the field empty, so it
     * does not trigger this.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            binding!!.etReport.apply {
                if (isFocused && text != null && text.toString().length > 0) {
                    this.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.colorGray_2))
                    this.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_v2)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Runs the listener from newInstance on every destroy: Cancel, a successful send, or the early
     * dismiss for a missing id.
     */
    override fun onDestroy() {
        dismissListener?.execute()
        super.onDestroy()
    }

    companion object {
        /**
         * The five plain values go into the arguments bundle so onCreate can read them, while the
         * callback is set directly on the new instance.
         */
        fun newInstance(
            idQuestion: Int,
            accessToken: String,
            emailUser: String,
            dismissListener: VoidCallback,
            isPractice: Boolean,
            typeReport: Int
        ) =
            ReportQuestionDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("ID_QUESTION", idQuestion)
                    putString("ACCESS_TOKEN", accessToken)
                    putBoolean("IS_PRACTICE", isPractice)
                    putString("EMAIL_USER", emailUser)
                    putInt("TYPE_REPORT", typeReport)
                }
                this.setListener(dismissListener)
            }
    }
}

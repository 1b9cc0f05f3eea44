/*
 * Shows a bottom sheet with one pager tab per exam part, built from exam JSON stored in
 * QuestionDB. onCreate reads the display flags from the arguments and picks the theme.
 * onViewCreated loads and parses the JSON with Gson, then posts the pager setup. That setup builds
 * one KindAnswerExamQuestionFragment per listening, reading or writing part and reveals the pager
 * after a delay. Every page shares answerCallback, which forwards a chosen index to the caller and
 * closes the sheet; any dismissal then fires the dismiss listener.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import biz.laenger.android.vpbs.BottomSheetUtils
import biz.laenger.android.vpbs.ViewPagerBottomSheetDialogFragment

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogAnswerChooseExamBsBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.view.adapter.exam.ExamAnswerKindPagerAdapter
import com.belmevex.migiihsk.view.fragment.exam.answer.KindAnswerExamQuestionFragment
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.util.Locale

class BsAnswerChooseExamFragment : ViewPagerBottomSheetDialogFragment() {
    /**
     * Set in onCreateView and read with !! afterwards, so the UI methods below must only run while
     * the view exists.
     */
    private var binding: DialogAnswerChooseExamBsBinding? = null
    /**
     * Both callbacks live only in these fields, set by newInstance rather than stored in the
     * arguments bundle, so an instance created another way has none and the safe calls on them do
     * nothing.
     */
    private var answerPreviewCallback: IntegerCallback? = null
    private var dismissListener: VoidCallback? = null
    private var isShowAnswer = false
    private var isNightMode = false
    private var isListen = false
    private var isAnswerQr = false

    private fun setListener(
        answerPreviewCallback: IntegerCallback?,
        dismissListener: VoidCallback?
    ) {
        this.answerPreviewCallback = answerPreviewCallback
        this.dismissListener = dismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isShowAnswer = it.getBoolean("IS_SHOW_ANSWER")
            isNightMode = it.getBoolean("IS_NIGHT_MODE", false)
            isListen = it.getBoolean("IS_LISTEN", false)
            isAnswerQr = it.getBoolean("IS_ANSWER_QR", false)
        }

        // The theme has to be chosen here, before the dialog is created, which is why it depends
        // on the night-mode flag read just above.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            if (isNightMode) R.style.AppBottomSheetDialogThemeNight else R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAnswerChooseExamBsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context, requireContext in initUI would throw, so the sheet closes instead.
        if (context == null) {
            dismiss()
            return
        }

        initUI()
        setOnClick()
    }

    /**
     * Passed to every page; a null index is ignored, while any other index is forwarded and the
     * sheet dismissed, which in turn runs dismissListener through onDismiss.
     */
    private val answerCallback = object : IntegerCallback {
        override fun execute(index: Int?) {
            if (index != null) {
                answerPreviewCallback?.execute(index)
                dismiss()
            }
        }
    }

    private fun initUI() {
        binding!!.viewPager.apply {
            pagingEnabled = false
        }

        // A missing record or empty dataJson does nothing, and malformed JSON is swallowed,
        // leaving examQuestion null so the parts check returns; in these cases setupViewPager
        // never runs and its visibility changes never happen.
        QuestionDB.loadDataType(requireContext(), GlobalHelper().answerPreviewExam).let {
            var examQuestion: JSONQuestionExam? = null
            if (!it?.dataJson.isNullOrEmpty()) {
                try {
                    examQuestion =
                        Gson().fromJson(it!!.dataJson!!, JSONQuestionExam::class.java)
                } catch (_: JsonSyntaxException) {
                }

                val parts = examQuestion?.questions?.parts
                // This return leaves initUI itself, because let is inline.
                if (parts.isNullOrEmpty()) return

                // The setup is posted to the main looper, so it runs after onViewCreated has
                // returned rather than inside it.
                Handler(Looper.getMainLooper()).post {
                    setupViewPager(examQuestion?.questions?.parts!!)
                }
            }
        }
    }

    /**
     * Part names are matched in lower case against listening, reading and writing; any other name
     * is skipped and a null name throws. Each page gets the part's index in the full list, not its
     * tab position, so parts named reading, speaking, listening yield two tabs receiving indices 0
     * and 2.
     */
    private fun setupViewPager(parts: List<JSONQuestionExam.Part>) {
        val fmList = ArrayList<KindAnswerExamQuestionFragment>()
        val listTitle = arrayListOf<String>()

        // In listen mode only listening parts become pages; the arguments passed are identical in
        // every branch, so only the tab title differs.
        if (!isListen) {
            for ((index, part) in parts.withIndex()) {
                when (part.name!!.lowercase(Locale.getDefault())) {
                    "listening" -> {
                        listTitle.add(getString(R.string.title_listening_practice))
                        fmList.add(
                            KindAnswerExamQuestionFragment.newInstance(
                                index,
                                "",
                                false,
                                "",
                                answerCallback,
                                true,
                                isShowAnswer,
                                isListen,
                                isAnswerQr
                            )
                        )
                    }
                    "reading" -> {
                        listTitle.add(getString(R.string.title_reading_practice))
                        fmList.add(
                            KindAnswerExamQuestionFragment.newInstance(
                                index,
                                "",
                                false,
                                "",
                                answerCallback,
                                true,
                                isShowAnswer,
                                isListen,
                                isAnswerQr
                            )
                        )
                    }
                    "writing" -> {
                        listTitle.add(getString(R.string.title_writing_practice))
                        fmList.add(
                            KindAnswerExamQuestionFragment.newInstance(
                                index,
                                "",
                                false,
                                "",
                                answerCallback,
                                true,
                                isShowAnswer,
                                isListen,
                                isAnswerQr
                            )
                        )
                    }
                }
            }
        } else {
            for ((index, part) in parts.withIndex()) {
                when (part.name!!.lowercase(Locale.getDefault())) {
                    "listening" -> {
                        listTitle.add(getString(R.string.title_listening_practice))
                        fmList.add(
                            KindAnswerExamQuestionFragment.newInstance(
                                index,
                                "",
                                false,
                                "",
                                answerCallback,
                                true,
                                isShowAnswer,
                                isListen,
                                isAnswerQr
                            )
                        )
                    }
                }
            }
        }

        // Setting offscreenPageLimit to the page count keeps every part's fragment alive once it
        // is created.
        val adapter = ExamAnswerKindPagerAdapter(childFragmentManager, fmList, listTitle)

        binding!!.apply {
            viewPager.apply {
                this.adapter = adapter
                offscreenPageLimit = fmList.size
            }

            tabLayout.let {
                it.setupWithViewPager(viewPager)
            }
            // Registers the pager with the bottom-sheet library so the sheet's scrolling follows
            // the page currently shown.
            BottomSheetUtils.setupViewPager(viewPager)
        }

        // After 1.5 s pbUpdateData is hidden and the pager shown; the tab strip stays hidden in
        // listen mode, where only listening parts are listed.
        Handler(Looper.getMainLooper()).postDelayed({
            binding!!.apply {
                if (!isListen) tabLayout.visibility = View.VISIBLE
                else tabLayout.visibility = View.GONE
                pbUpdateData.visibility = View.GONE
                viewPager.visibility = View.VISIBLE
            }
        }, 1500)
    }

    private fun setOnClick() {
        binding!!.apply {
            btnClose.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * The caller's listener runs before the base dismissal, on every dismissal path including
     * btnClose and a chosen answer.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * The flag keys written here must match those read in onCreate; the callbacks are attached
         * directly to the new instance.
         */
        fun newInstance(
            isShowAnswer: Boolean,
            answerPreviewCallback: IntegerCallback?,
            dismissListener: VoidCallback?,
            isNightMode: Boolean,
            isListen: Boolean,
            isAnswerQr: Boolean
        ): BsAnswerChooseExamFragment {
            val fm = BsAnswerChooseExamFragment()
            val args = Bundle()
            args.putBoolean("IS_SHOW_ANSWER", isShowAnswer)
            args.putBoolean("IS_NIGHT_MODE", isNightMode)
            args.putBoolean("IS_LISTEN", isListen)
            args.putBoolean("IS_ANSWER_QR", isAnswerQr)

            fm.arguments = args
            fm.setListener(answerPreviewCallback, dismissListener)

            return fm
        }
    }
}

/*
 * Loads a user's online exam history for one event, picks the best attempt, copies its answers
 * into the test's question tree and turns the part scores and question totals into a score report
 * that can be shared as an image. Control runs in a fixed chain: onViewCreated asks ExamOnlineApi
 * for the history, that callback asks for the test detail, and the detail callback calls
 * setupResult. setupResult fills the score fields before setUpUI and setInfoResult write them into
 * the binding. The listening, reading and writing totals and scores are fragment fields shared by
 * that chain and the view code, so setInfoResult must run after setupResult. Sharing renders the
 * report view on a worker thread and hands the file to a chooser on the main thread.
 */
package com.belmevex.migiihsk.view.fragment.exam_online.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsGetCertificateExamOnlineBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.exam.ObjectPartResult
import com.belmevex.migiihsk.model.exam.ObjectKindResult
import com.belmevex.migiihsk.model.exam_online.ObjectResultHistoryExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectTestOnlineDetail
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Bottom sheet that shows an HSK-style score report for one online exam event and can share it as
 * a PNG. newInstance keeps its plain values in the arguments bundle, and the preference helper is
 * made again from the context, so a sheet the system recreates keeps them.
 */
class BsGetCertificateExamOnlineFragment : BottomSheetDialogFragment() {

    /**
     * Event whose result history is fetched; -1 remains only when neither newInstance nor the
     * arguments supplied one.
     */
    private var eventId = -1
    /**
     * Screen height in pixels from the caller; the sheet takes four fifths of it, and 500 is the
     * fallback.
     */
    private var heightScreen = 500
    /**
     * Picks the dialog theme in onCreate; the background colours in onViewCreated follow the
     * preference helper instead.
     */
    private var isNightMode = false
    private lateinit var preferenceHelper: PreferenceHelper
    /**
     * Run from onDismiss on every close, whatever route closed the sheet.
     */
    private var dismissListener: VoidCallback? = null
    private var binding: FragmentBsGetCertificateExamOnlineBinding? = null

    /**
     * Totals are sums of the question scores found in the test detail, so they are the maximum for
     * each section; the score fields hold what the history reported for the chosen attempt.
     */
    private var totalListening = 0f
    private var scoreListening = 0f
    private var totalReading = 0f
    private var scoreReading = 0f
    private var totalWriting = 0f
    private var scoreWriting = 0f
    /**
     * Holds one ObjectPartResult per exam part, each with one ObjectKindResult per content part,
     * built by setupResult.
     */
    private val listObject1 = ArrayList<ObjectPartResult>()

    /**
     * Kept so the state callback can push the sheet back to expanded.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            eventId = it.getInt("event_id", eventId)
            heightScreen = it.getInt("height_screen", heightScreen)
            isNightMode = it.getBoolean("is_night_mode", isNightMode)
        }
        if (!::preferenceHelper.isInitialized) preferenceHelper = PreferenceHelper(requireContext())

        // isNightMode is read here, so it must be set before this line, which the arguments do.
        setStyle(
            STYLE_NORMAL, if (!isNightMode) R.style.AppBottomSheetDialogTheme
            else R.style.AppBottomSheetDialogThemeNight
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBsGetCertificateExamOnlineBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The sheet's frame only exists once the dialog is shown, so sizing waits for the show
        // listener.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog?
            bottomSheetDialog?.let { setupFullHeight(it) }
        }

        // Handle back button press
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back dismisses directly and returns true to consume the key. onDismiss runs the
                // listener once.
                dismiss()
                true
            } else {
                false
            }
        }

        return dialog
    }

    /**
     * Sets the sheet to four fifths of heightScreen, multiplying first so integer division
     * truncates only once: 1999 * 4 / 5 = 7996 / 5 = 1599. Dragging is turned off and the sheet
     * opens expanded. The callback turns a hidden state into dismiss and a collapsed one back into
     * expanded, so the sheet never rests half open. If the design_bottom_sheet frame is not found,
     * nothing is changed.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.belmevex.migiihsk.R.id.design_bottom_sheet)
            ?: return

        bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        layoutParams?.height = heightScreen * 4 / 5
        bottomSheetBehavior?.isDraggable = false
        // Assigning the params back is what applies the new height on the next layout.
        bottomSheet.layoutParams = layoutParams
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                    BottomSheetBehavior.STATE_COLLAPSED -> bottomSheetBehavior!!.state =
                        BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both backgrounds follow preferenceHelper.isNightMode, not the isNightMode argument.
        // relativeChungChi is the view rendered to PNG, so its colour is what the shared image
        // shows.
        binding!!.relativeParent.setBackgroundColor(
            if (!preferenceHelper.isNightMode) Color.parseColor("#fbfdfc")
            else ContextCompat.getColor(requireContext(), R.color.colorBackground_Night)
        )

        binding!!.relativeChungChi.setBackgroundColor(
            if (!preferenceHelper.isNightMode) Color.parseColor("#fbfdfc")
            else ContextCompat.getColor(requireContext(), R.color.colorBackground_Night)
        )

        binding!!.btnClose.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    dismiss()
                }
            }, 0.9f)
        }

        // Fetches the attempt history for eventId; the value from
        // preferenceHelper.getInfoUser(RESULT_ID) goes with it, as it does with the detail request
        // below.
        val apiExamOnline = ExamOnlineApi()
        apiExamOnline.getResultHistory(
            eventId,
            preferenceHelper.getInfoUser(RESULT_ID),
            null,
            object : ObjectCallback<ObjectResultHistoryExamOnline> {
                override fun execute(obj: ObjectResultHistoryExamOnline?) {
                    val objEvent = obj?.event

                    // No attempts means nothing is loaded and the sheet stays empty. A sheet closed
                    // before the reply arrives loads nothing either.
                    if (objEvent.isNullOrEmpty() || !isAdded) {
                        return
                    }

                    obj?.event?.let { exams ->

                        // Pick the first attempt with the highest positive total, else the first attempt
                        var examWithMaxScore: ObjectResultHistoryExamOnline.Event? = null
                        // Totals are compared with a strict greater-than starting from 0, so ties
                        // keep the earlier attempt and only a positive total can win. Totals 120,
                        // 150, 150 pick the second attempt; totals 0, 0 fall back to exams[0]
                        // below.
                        var maxScore = 0
                        for (detail in exams) {
                            // Each part score is cut to an Int before summing, so parts of 59.6
                            // and 60.4 add up to 59 + 60 = 119; a null attempt, list or score
                            // counts as 0.
                            val totalScore = detail?.result_score_parts?.sumOf { part ->
                                part?.score?.toInt() ?: 0
                            } ?: 0
                            if (totalScore > maxScore) {
                                examWithMaxScore = detail
                                maxScore = totalScore
                            }
                        }
                        if (examWithMaxScore == null) {
                            examWithMaxScore = exams[0]
                        }

                        // Without a test id no detail is fetched and the sheet stays empty.
                        val testId = examWithMaxScore?.test_id
                        if (testId != null) {
                            val apiExamOnline = ExamOnlineApi()
                            // The test id, answers, date and part scores all come from the
                            // best-scoring attempt.
                            apiExamOnline.getTestOnlineDetail(
                                testId,
                                getString(R.string.language),
                                preferenceHelper.getInfoUser(RESULT_ID),
                                null,
                                object : ObjectCallback<ObjectTestOnlineDetail> {
                                    // A detail with no questions or no parts leaves the sheet
                                    // empty; otherwise the chosen attempt's answers are copied
                                    // onto the matching questions before scoring.
                                    override fun execute(obj: ObjectTestOnlineDetail?) {
                                        obj?.questions?.let { exam ->
                                            if (exam.parts.isNullOrEmpty()) return

                                            exam.parts?.let { parts ->
                                                for (part in parts) {
                                                    part.contentPart!!.forEach { contentPart ->
                                                        contentPart.questions!!.forEach { ques ->
                                                            examWithMaxScore?.answer!!.forEach { answer ->
                                                                if (ques.id == answer.id) {
                                                                    // Only the first entry of an answer list is kept; an
                                                                    // empty list or a null first entry gives an empty
                                                                    // string.
                                                                    if (answer.answer!!.isNotEmpty()) {
                                                                        ques.yourAnswer = answer.answer!![0] ?: ""
                                                                    } else {
                                                                        ques.yourAnswer = ""
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                setupResult(
                                                    exam.parts!!,
                                                    examWithMaxScore?.created_at!!,
                                                    examWithMaxScore?.result_score_parts!!
                                                )
                                            }
                                        }
                                    }
                                })
                        }
                    }
                }
            })
    }


    /**
     * Walks parts, content parts and questions once, building listObject1 and adding each
     * question's score to the section total chosen from the part name. It then copies the reported
     * section scores from result_score_parts and draws the result. A question's kind code decides
     * both how many questions it counts as and which of its scores are added.
     */
    internal fun setupResult(
        parts: List<JSONQuestionExam.Part>,
        created_at: String,
        result_score_parts: List<ObjectResultHistoryExamOnline.ResultScorePart?>
    ) {
        totalListening = 0f
        scoreListening = 0f
        totalReading = 0f
        scoreReading = 0f


        for (i in parts.indices) {
            // Counts questions for the current content part; it is stored and reset after each
            // content part, so quesTotal is per content part, not per part.
            var noQuest = 0
            val objectR1 = ObjectPartResult()
            listObject1.add(objectR1)
            // Only the lowercased names writing and reading are recognised; any other name, or a
            // null one, is treated as listening.
            val type = when (parts[i].name?.lowercase(Locale.getDefault()) ?: "") {
                "writing" -> ANSWER_WRITE_ITEM
                "reading" -> ANSWER_READ_ITEM
                else -> ANSWER_LISTEN_ITEM
            }
            objectR1.type = type

            val listObjectR2 = ArrayList<ObjectKindResult>()
            objectR1.listObjectResult2 = listObjectR2
            parts[i].contentPart?.forEach { contentP ->
                val objectR2 = ObjectKindResult()
                listObjectR2.add(objectR2)
                objectR2.idKind = contentP.kind ?: ""
                contentP.questions?.let { questions ->
                    for (ques in questions) {
                        // Kinds not listed below are neither counted nor scored; a null kind is
                        // matched as an empty string and falls in that group.
                        when (ques.kind ?: "") {
                            "330002" -> {
                                // This kind always counts as one question but adds its first score
                                // only when contentQuestion is non-empty.
                                noQuest++
                                if (!ques.contentQuestion.isNullOrEmpty()) {
                                    val listQuestion = ques.contentQuestion!![0]
                                    // Only scores[0] is used; missing or empty scores add 0.
                                    val score = if (!ques.scores.isNullOrEmpty()) ques.scores!![0] else 0f

                                    when (type) {
                                        ANSWER_LISTEN_ITEM -> {
                                            totalListening += score
                                        }

                                        ANSWER_READ_ITEM -> {
                                            totalReading += score
                                        }

                                        ANSWER_WRITE_ITEM -> {
                                            totalWriting += score
                                        }
                                    }
                                }
                            }

                            "420002" -> {
                                // Counted and scored by the first score whatever the content
                                // holds.
                                noQuest++
                                val score = if (!ques.scores.isNullOrEmpty()) ques.scores!![0] else 0f

                                when (type) {
                                    ANSWER_LISTEN_ITEM -> {
                                        totalListening += score
                                    }

                                    ANSWER_READ_ITEM -> {
                                        totalReading += score
                                    }

                                    ANSWER_WRITE_ITEM -> {
                                        totalWriting += score
                                    }
                                }
                            }

                            "430002", "530002", "530003", "630001" -> {
                                // Same handling as the kind above: one question, first score, no
                                // content check.
                                noQuest++
                                val score = if (!ques.scores.isNullOrEmpty()) ques.scores!![0] else 0f

                                when (type) {
                                    ANSWER_LISTEN_ITEM -> {
                                        totalListening += score
                                    }

                                    ANSWER_READ_ITEM -> {
                                        totalReading += score
                                    }

                                    ANSWER_WRITE_ITEM -> {
                                        totalWriting += score
                                    }
                                }
                            }

                            // Counted only when the question has content
                            "330001", "430001", "530001" -> {
                                // A non-null but empty contentQuestion still passes this check,
                                // unlike the first kind above.
                                if (ques.contentQuestion != null) {
                                    noQuest++
                                    val score = if (!ques.scores.isNullOrEmpty()) ques.scores!![0] else 0f

                                    when (type) {
                                        ANSWER_LISTEN_ITEM -> {
                                            totalListening += score
                                        }

                                        ANSWER_READ_ITEM -> {
                                            totalReading += score
                                        }

                                        ANSWER_WRITE_ITEM -> {
                                            totalWriting += score
                                        }
                                    }
                                }
                            }

                            // Always counted, scored only when the question has content
                            "110001", "110002", "110004", "120001", "210001", "210003",
                            "210004", "220003", "310002", "310003", "310004", "320003",
                            "410001", "410002", "510001", "520002", "610001", "620001",
                            "620002" -> {
                                noQuest++
                                if (ques.contentQuestion != null) {
                                    val score = if (!ques.scores.isNullOrEmpty()) ques.scores!![0] else 0f

                                    when (type) {
                                        ANSWER_LISTEN_ITEM -> {
                                            totalListening += score
                                        }

                                        ANSWER_READ_ITEM -> {
                                            totalReading += score
                                        }

                                        ANSWER_WRITE_ITEM -> {
                                            totalWriting += score
                                        }
                                    }
                                }
                            }

                            // Each sub-question counts, and every score is added
                            "410003_1", "410003_2", "420003_1", "420003_2", "510002_1",
                            "510002_2", "110003", "120002", "120003", "120004", "210002",
                            "220001", "220002", "220004", "310001", "320001", "320002",
                            "420001", "520001", "520003", "610002", "610003", "620003",
                            "620004" -> {
                                // A null contentQuestion skips both counting and scoring.
                                // Otherwise three content entries add 3 to the count, and every
                                // entry of scores is added: scores 2, 2, 3 add 7 to the section
                                // total.
                                ques.contentQuestion?.let { content ->
                                    noQuest += content.size
                                    val itemType = object : TypeToken<ArrayList<Int>>() {}.type
                                    ques.scores?.forEach { score ->
                                        when (type) {
                                            ANSWER_LISTEN_ITEM -> {
                                                totalListening += score
                                            }

                                            ANSWER_READ_ITEM -> {
                                                totalReading += score
                                            }

                                            ANSWER_WRITE_ITEM -> {
                                                totalWriting += score
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This walk sets only the question total; the correct count is always 0.
                objectR2.quesTotal = noQuest
                objectR2.quesCorrect = 0
                noQuest = 0
            }
        }

        // Names match exactly and case-sensitively: Listening and Reading fill their fields, and
        // any other name, null included, fills the writing score. A later entry with the same name
        // overwrites an earlier one.
        result_score_parts.forEach {
            when (it?.name) {
                "Listening" -> {
                    scoreListening = (it?.score ?: 0f).toFloat()
                }
                "Reading" -> {
                    scoreReading = (it?.score ?: 0f).toFloat()
                }
                else -> {
                    scoreWriting = (it?.score ?: 0f).toFloat()
                }
            }
        }

        // setUpUI reads the fields just filled, so it has to come last.
        setUpUI(created_at)
    }

    /**
     * Writes the result into the views and only then wires the capture button, so sharing is
     * possible only once a result has loaded.
     */
    private fun setUpUI(created_at: String) {

        setInfoResult(created_at)

        binding!!.btnCapture.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(
                v, object : VoidCallback {
                    override fun execute() {
                        shareImageResult()
                    }
                },
                0.96f
            )
        }
    }

    private fun setInfoResult(created_at: String) {
        // The detail reply can arrive after the sheet has closed; getString needs an attached
        // context, so nothing is written then.
        if (!isAdded) return

        binding!!.tvName2.text = getInfoUser(NAME)
        // Each getInfoUser call parses the stored profile JSON again; the sex value must stringify
        // to 0 or 1, and anything else leaves the gender blank.
        when (getInfoUser(GENDER)) {
            "0" -> binding!!.tvGender2.text = getString(R.string.female)
            "1" -> binding!!.tvGender2.text = getString(R.string.male)
            else -> binding!!.tvGender2.text = ""
        }
        // The stored country is used as a region code and shown by Locale.displayCountry in the
        // device language; an empty value shows nothing.
        binding!!.tvNation2.text =
            if (getInfoUser(NATION).isNotEmpty()) Locale("", getInfoUser(NATION)).displayCountry else ""

        // java.time needs API 26, so on older devices the date views keep their layout text.
        // created_at must be an ISO-8601 instant, and its date is taken in UTC rather than the
        // device's zone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val localDateTime: LocalDateTime =
                LocalDateTime.ofInstant(Instant.parse(created_at), ZoneOffset.UTC)
            val year = localDateTime.year
            val month = localDateTime.monthValue
            val day = localDateTime.dayOfMonth
            binding!!.tvYear2.text = year.toString()
            binding!!.tvMonth2.text = month.toString()
            binding!!.tvDay2.text = day.toString()
        }

        // %.0f rounds half up using the default locale, so 89.5 shows as 90.
        binding!!.tvSc5.text = String.format("%.0f", totalListening)
        binding!!.tvSc6.text = String.format("%.0f", scoreListening).toString()
        binding!!.tvSc8.text = String.format("%.0f", totalReading).toString()
        binding!!.tvSc9.text = String.format("%.0f", scoreReading).toString()

        // A test with no writing questions has a writing total of 0, so the whole row is hidden; a
        // writing total with a reported score of 0 shows a dash instead of 0.
        if (totalWriting == 0f) {
            binding!!.linearWriting.visibility = View.GONE
        } else {
            binding!!.linearWriting.visibility = View.VISIBLE
            binding!!.tvWriteTotal.text = String.format("%.0f", totalWriting).toString()
            if (scoreWriting == 0f) {
                binding!!.tvWriteScore.text = "-"
            } else {
                binding!!.tvWriteScore.text = String.format("%.0f", scoreWriting).toString()
            }
        }
        // scoreMe is the maximum possible score, the sum of the three section totals.
        val scoreMe = String.format("%.0f", totalListening + totalReading + totalWriting)
        val score = String.format("%.0f", scoreReading + scoreListening + scoreWriting)

        binding!!.tvSc11.text = scoreMe
        // The shown total adds the sections after rounding each, which can differ from rounding
        // the sum: 89.5 + 90.5 + 0 shows 90 + 91 + 0 = 181, while score gives 180. If the locale
        // writes digits that toInt cannot parse, the NumberFormatException falls back to score.
        try {
            val total: Int = String.format("%.0f", scoreListening).toInt() + String.format(
                "%.0f",
                scoreReading
            ).toInt() + String.format("%.0f", scoreWriting).toInt()
            binding!!.tvSc12.text = total.toString()
        } catch (e: NumberFormatException) {
            binding!!.tvSc12.text = score
        }

        // The pass line of 180 is fixed text here and in the check below, not taken from the test.
        binding!!.tvTotal1.text = "总分180分为合格"
        binding!!.tvTotal2.text = "(" + getString(R.string.certificate_pass_score) + " :" + 180 + ")"
        binding!!.tv2.text = "HSK 成绩报告"
        // Pass uses the unrounded sum, so 89.5 + 90.5 = 180 passes even though the shown total
        // reads 181.
        binding!!.tvPassed.text =
            if (scoreReading + scoreListening + scoreWriting >= 180)
                getString(R.string.result_tb_pass)
            else getString(R.string.result_tb_notpass)
    }

    /**
     * Reads one field from the profile JSON stored in preferenceHelper; malformed JSON, a missing
     * profile or an unknown key all give an empty string.
     */
    private fun getInfoUser(value: Int): String {
        val obj: UserProfileObj?
        try {
            val gson = Gson()
            obj = gson.fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
            return ""
        }
        return when (value) {
            NAME -> obj?.name?.toString() ?: ""
            GENDER -> if (obj?.sex != null) obj.sex.toString() else ""
            NATION -> obj?.country?.toString() ?: ""
            else -> ""
        }
    }

    /**
     * Shows a loading dialog, then on a worker thread renders relativeChungChi to a bitmap and
     * writes it as certificate.png in the app's external images folder. Back on the main thread it
     * closes the dialog and offers the file through a share chooser. Each call overwrites the same
     * file.
     */
    internal fun shareImageResult() {
        val view =
            requireActivity().layoutInflater.inflate(R.layout.layout_loding, null)

        val builder = AlertDialog.Builder(requireActivity(), R.style.fade_out_dialog)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        // A new single-thread executor per call keeps bitmap and file work off the main thread;
        // the handler on the main looper brings results back for toasts and the share intent.
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        val hostActivity = requireActivity()
        // Written by the worker and read by the delayed main-thread task; it is set back to null
        // on any failure, which skips the share step.
        var imagePath: File? = null

        executor.execute(Runnable {
            // Render the certificate to a PNG file on a background thread
            try {

                // The activity is taken before the task runs, so leaving the screen does not make
                // the worker thread throw.
                val bitmap = GlobalHelper().getBitmapFromView(
                    hostActivity,
                    binding!!.relativeChungChi
                )

                // getExternalFilesDir is app-specific storage, so no storage permission is needed;
                // the fixed name means a new capture replaces the previous image.
                imagePath = File(hostActivity.getExternalFilesDir("images"), "certificate.png")
                val fileOutputStream = FileOutputStream(imagePath)
                // PNG is lossless, so the quality value of 100 does not change the output.
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                } else {
                    imagePath = null
                    // Hiển thị thông báo lỗi ở luồng chính
                    if (!hostActivity.isFinishing) {
                        handler.post {
                            Toast.makeText(
                                hostActivity,
                                R.string.loadingError,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                fileOutputStream.flush()
                fileOutputStream.close()
                // World-readable is set only when a file was written; sharing itself goes through
                // the FileProvider URI below.
                imagePath?.setReadable(true, false)
            } catch (e: IOException) {
                imagePath = null
                // Hiển thị thông báo lỗi ở luồng chính
                if (!hostActivity.isFinishing) {
                    handler.post {
                        Toast.makeText(
                            hostActivity,
                            R.string.loadingError,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Đóng AlertDialog và chia sẻ hình ảnh ở luồng chính
            handler.postDelayed(Runnable {
                // The dialog closes a fixed 1000 ms after the worker posts this task, even after a
                // failure.
                dialog.dismiss()
                if (imagePath != null) {
                    try {
                        // getUriForFile needs the authority and the images folder to match a
                        // FileProvider declaration; otherwise it throws, and the catch below shows
                        // the load error toast.
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // The grant flags pass access to the content URI to whichever app the
                            // user picks.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            type = "image/png"
                            putExtra(
                                Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(
                                    hostActivity,
                                    "com.belmevex.migiihsk.fileprovider",
                                    imagePath!!
                                )
                            )
                        }

                        hostActivity.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "Share image via"
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            hostActivity,
                            R.string.loadingError,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }, 1000)
        })
    }


    override fun onDismiss(dialog: DialogInterface) {
        // Runs the listener before the base class finishes dismissing, for back, the close button
        // and the hidden state alike.
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Keys for the local getInfoUser; RESULT_ID goes to PreferenceHelper.getInfoUser instead,
         * so sharing the value 1 with GENDER does not mix them.
         */
        private const val NAME = 0
        private const val GENDER = 1
        private const val NATION = 2
        private const val RESULT_ID = 1

        /**
         * Section types that setupResult uses to choose which total a score adds to; each
         * ObjectPartResult stores one.
         */
        private const val ANSWER_LISTEN_ITEM = 0
        private const val ANSWER_READ_ITEM = 1
        private const val ANSWER_WRITE_ITEM = 2


        /**
         * The plain values are kept in the Bundle too, so they survive the fragment being
         * recreated; the dismiss listener does not.
         */
        @JvmStatic
        fun newInstance(
            eventId: Int,
            heightScreen: Int,
            isNightMode: Boolean,
            preferenceHelper: PreferenceHelper,
            dismissListener: VoidCallback?
        ) = BsGetCertificateExamOnlineFragment().apply {
            arguments = Bundle().apply {
                putInt("event_id", eventId)
                putInt("height_screen", heightScreen)
                putBoolean("is_night_mode", isNightMode)
            }
            // Fields are also set directly so the first onCreate reads the same values, and the
            // preset preferenceHelper stops onCreate from building another.
            this.eventId = eventId
            this.heightScreen = heightScreen
            this.isNightMode = isNightMode
            this.dismissListener = dismissListener
            this.preferenceHelper = preferenceHelper
        }
    }
}

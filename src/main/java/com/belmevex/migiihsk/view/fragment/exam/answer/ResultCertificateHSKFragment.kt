/*
 * Shows an HSK exam score report, either right after an attempt or from saved history: it loads
 * the answered exam JSON, grades every question into listening, reading and writing scores and
 * totals, fills the certificate view and decides pass or fail. For a fresh attempt, setupResult
 * also awaits addHistory, which syncs the result and stores it locally or queues it for a later
 * sync. It then either hands the writing answers queued for AI scoring to the shared view model or
 * reports the exam to the current study route. When the AI scores come back through the view model
 * event observed in onCreate, the score fields and listObject1 are replaced, the report is redrawn
 * and the saved exam status is rewritten. The six score fields are shared mutable state that
 * setupResult resets and refills and that setInfoResult, addHistory and the route check read
 * afterwards, so those steps only make sense after grading has run.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toDrawable
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentResultCertificateHSKBinding
import com.belmevex.migiihsk.model.exam.ExamHistoryResultObject
import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.exam.ObjectPartResult
import com.belmevex.migiihsk.model.exam.ObjectKindResult
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.model.route.DetailRouteItem
import com.belmevex.migiihsk.model.route.ResultPracticeEvaluateRouteObject
import com.belmevex.migiihsk.model.route.RouteJSONObject
import com.belmevex.migiihsk.model.score_writing.ObjExamScoreWritingResult
import com.belmevex.migiihsk.model.score_writing.ObjScoreWritingResult
import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDBItem
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Relies on BaseFragment for preferenceHelper, globalHelper, navController, hasInitializedRootView
 * and isSafe. All grading state lives in fields, so each run of setupResult refills the same score
 * fields, request list and review list of this one instance.
 */
class ResultCertificateHSKFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed and reused by onCreateView, which is why onViewCreated
     * guards its one-time setup with hasInitializedRootView. Every binding!! access assumes
     * onCreateView has run at least once.
     */
    private var binding: FragmentResultCertificateHSKBinding? = null
    /**
     * Read from the arguments only in history mode; initUI turns any non-zero value into
     * isAiScoresWritingTest = true on the loaded exam, and 0 into false.
     */
    private var typeTest: Int = 0
    private var idHistory = ""
    private var isHistory = false
    var levelHSK: Int = 1
    /**
     * Each score and total pair is a float sum of per-question points for one skill. setupResult
     * resets all six to 0 before grading, and the AI result observer overwrites them with the
     * values it receives. Display and storage round them with "%.0f".
     */
    var scoreListening = 0f
    private var totalListening = 0f
    var scoreReading = 0f
    private var totalReading = 0f
    var scoreWriting = 0f
    private var totalWriting = 0f
    /**
     * Set to the server-side user id after a successful sync in addHistory and then copied into
     * the AI scoring request; it stays empty when the sync fails or in history mode.
     */
    private var idHistoryCreate = ""
    private val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Exam header parsed from the JSON_EXAM argument. Its id keys the stored result row, the exam
     * status entry and the route comparison; where it is null, most of those places fall back to
     * id 0.
     */
    private var examObject: JSONExamObject.Question? = null
    /**
     * The whole exam including the learner's answers. Grading reads it, addHistory serializes it
     * into HistoryDB, and the AI result observer may replace it with the copy carried by the
     * scored result.
     */
    var examJSONObject: JSONQuestionExam? = null
    /**
     * Raised once any content part with a kind is graded outside history mode; after grading it
     * triggers the practice recommendation event.
     */
    private var checkProcessRecommendPractice = false
    /**
     * Stays true until a writing answer is queued for AI scoring. When false, the end of
     * setupResult sends the request object to the AI scoring event instead of checking the study
     * route.
     */
    private var isAllYourAnswerNotEmpty = true
    /**
     * One request per writing answer queued for AI scoring in setupResult, tagged with typeApi 0,
     * 1, 2 or 3 by question kind; it is attached to the object sent to the view model.
     */
    private val listObjScoreWritingResult = ArrayList<ObjScoreWritingResult>()
    private var idMission = 0
    var codeMission = ""
    /**
     * One ObjectPartResult per exam part, each holding one ObjectKindResult per content part with
     * its correct and total counts; it is serialized into the arguments of the answer review
     * screen.
     */
    private var listObject1: ArrayList<ObjectPartResult> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are optional: without them examObject stays null, levelHSK stays 1 and history
        // mode stays off. A malformed JSON_EXAM string gives a null examObject instead of an
        // exception.
        arguments?.let {
            examObject = try {
                Gson().fromJson(
                    it.getString("JSON_EXAM"),
                    JSONExamObject.Question::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            }
            levelHSK = it.getInt("LEVEL_HSK", 1)
            // ID_HISTORY and TYPE_TEST are read only in history mode, so a fresh attempt keeps
            // idHistory empty and typeTest 0.
            isHistory = requireArguments().getBoolean("IS_HISTORY", false)
            if (isHistory) {
                idHistory = requireArguments().getString("ID_HISTORY", "")
                typeTest = requireArguments().getInt("TYPE_TEST", 0)
            }
            idMission = it.getInt("id_mission", 0)
            codeMission = it.getString("code_mission", "")
        }

        // Registered with the fragment itself as lifecycle owner, so it outlives view recreation.
        // It runs when the AI writing scores are delivered and replaces the locally graded values
        // with the delivered ones before redrawing the report.
        viewModel.getEventCallApiScoreWritingResultDone()
            .observe(this) { objCallbackScoreWritingResult ->
                if (objCallbackScoreWritingResult != null) {

                    scoreListening = objCallbackScoreWritingResult.scoreListening ?: 0f
                    totalListening = objCallbackScoreWritingResult.totalListening ?: 0f
                    scoreReading = objCallbackScoreWritingResult.scoreReading ?: 0f
                    totalReading = objCallbackScoreWritingResult.totalReading ?: 0f
                    scoreWriting = objCallbackScoreWritingResult.scoreWriting ?: 0f
                    totalWriting = objCallbackScoreWritingResult.totalWriting ?: 0f
                    // A null list or null exam in the result keeps the locally graded values; only
                    // non-null parts replace them.
                    objCallbackScoreWritingResult.listObject1?.let {
                        listObject1.clear()
                        listObject1 = it
                    }
                    objCallbackScoreWritingResult.examJSONObject?.let {
                        examJSONObject = it
                    }

                    // Reverses the waiting state set by the AI branch of setupResult: the writing
                    // score and pass text become visible again, and both loading animations and
                    // the waiting note are hidden.
                    binding!!.tvWriteScore.visibility = View.VISIBLE
                    binding!!.tvPassed.visibility = View.VISIBLE
                    binding!!.viewLottieLoadingAiScore.visibility = View.GONE
                    binding!!.viewLottieLoadingResultAiScore.visibility = View.GONE

                    binding!!.tvNoteNoScoreWriting.visibility = View.GONE

                    // Clears the flag that setupResult raised when AI scoring started.
                    preferenceHelper.isLoadingExamAiScoring = false

                    setInfoResult()

                    // Saved exam statuses are a JSON array in preferences; an empty string or
                    // unparsable text starts from an empty list instead.
                    val examStatusObject: ArrayList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) {
                        ArrayList()
                    } else {
                        try {
                            Gson().fromJson(
                                preferenceHelper.examStatusList,
                                object : TypeToken<ArrayList<ExamStatusObject>>() {}.type
                            )
                        } catch (e: JsonSyntaxException) {
                            ArrayList()
                        }
                    }
                    // Both sums are rounded to whole numbers as text and parsed back with toInt.
                    // Example: scores 85.5, 90 and 61.5 sum to 237.0, which prints as "237" and
                    // parses to 237.
                    val totalSc = String.format(
                        "%.0f",
                        totalListening + totalReading + totalWriting
                    )
                    val sumSc = String.format(
                        "%.0f",
                        scoreReading + scoreListening + scoreWriting
                    )
                    // Upserts this exam's status: the first entry whose idExam equals the exam id
                    // is replaced, otherwise a new entry is appended. With a null examObject
                    // nothing matches, so an entry with id 0 is added. Every branch writes the
                    // list back to preferences.
                    if (examStatusObject.isNotEmpty()) {
                        var check = false
                        for ((index, i) in examStatusObject.withIndex()) {
                            if (examObject?.let { idE -> i.idExam == idE.id } == true) {
                                check = true
                                examStatusObject[index] = ExamStatusObject(
                                    examObject?.id ?: 0,
                                    sumSc.toInt(),
                                    totalSc.toInt(),
                                    isDoing = false,
                                    0,
                                    if (examJSONObject?.isAiScoresWritingTest == true) 1 else 0
                                )
                                preferenceHelper.examStatusList = Gson().toJson(examStatusObject)
                                break
                            }
                        }
                        if (!check) {
                            examStatusObject.add(
                                ExamStatusObject(
                                    examObject?.id ?: 0,
                                    sumSc.toInt(),
                                    totalSc.toInt(),
                                    isDoing = false,
                                    0,
                                    if (examJSONObject?.isAiScoresWritingTest == true) 1 else 0
                                )
                            )
                            preferenceHelper.examStatusList = Gson().toJson(examStatusObject)
                        }
                    } else {
                        examStatusObject.add(
                            ExamStatusObject(
                                examObject?.id ?: 0,
                                sumSc.toInt(), totalSc.toInt(), isDoing = false, 0,
                                if (examJSONObject?.isAiScoresWritingTest == true) 1 else 0
                            )
                        )
                        preferenceHelper.examStatusList = Gson().toJson(examStatusObject)
                    }
                    // Tells other screens that the status list changed, then resets the event to
                    // null. The observer skips null, so each delivered result is handled once.
                    viewModel.setEventStatusExam("onStatus_exam")
                    viewModel.setEventCallApiScoreWritingResultDone(null)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuses the binding when the fragment comes back; the old root is first detached from its
        // previous parent because a View that still has a parent cannot be added to another one.
        if (binding == null) {
            binding = FragmentResultCertificateHSKBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per binding: since the root view is reused, a later onViewCreated skips the
        // toolbar margin, the listeners and grading instead of doing them again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // Pushes the toolbar below the status bar by the saved height, only when a positive
            // height has been recorded.
            if (preferenceHelper.statusBarHeight > 0 && preferenceHelper.statusBarHeight > 0) {
                (binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams).setMargins(
                    0,
                    preferenceHelper.statusBarHeight,
                    0,
                    0
                )
            }
            initUI()
            setOnClick()
            // After 500 ms the scroll view jumps to its bottom; the inner post waits for the
            // view's next message so fullScroll acts on laid-out content.
            Handler(Looper.getMainLooper()).postDelayed({
                binding!!.nestedScrollView.post {
                    binding!!.nestedScrollView.fullScroll(View.FOCUS_DOWN)
                }
            }, 500)
        }
    }

    /**
     * Rate-limits the premium sheet for non-premium users: it fires when at least 600000 ms (ten
     * minutes) have passed since the stored timestamp, or when the difference is exactly 0, and
     * then stores the current time. Example: stored 1,000,000 and now 1,700,000 give 700,000, so
     * the sheet is requested.
     */
    private fun checkShowBsPremium() {
        if (!isAdded) return
        val currentTime = Calendar.getInstance().timeInMillis
        val duration = currentTime - preferenceHelper.timeStampCheckShowBsPremium
        if ((duration >= 600000 || duration == 0L) && !preferenceHelper.isPremium) {
            preferenceHelper.timeStampCheckShowBsPremium = currentTime
            viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
        }
    }

    /**
     * Colors the page and certificate for day or night mode, loads the answered exam JSON and then
     * grades it in a main-thread coroutine.
     */
    private fun initUI() {
        binding!!.btnAnswer.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_30)
        binding!!.btnContinue.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_30)
        binding!!.relativeParent.setBackgroundColor(
            if (!preferenceHelper.isNightMode) Color.parseColor(
                "#fbfdfc"
            ) else ContextCompat.getColor(
                requireContext(),
                R.color.colorBackground_Night
            )
        )

        binding!!.relativeChungChi.setBackgroundColor(
            if (!preferenceHelper.isNightMode) Color.parseColor(
                "#fbfdfc"
            ) else ContextCompat.getColor(
                requireContext(),
                R.color.colorBackground_Night
            )
        )
        // Fresh attempt: the premium check runs, and the answered exam comes from QuestionDB under
        // the resultExam key formatted with the exam id. A missing row, empty JSON or parse error
        // leaves examJSONObject null, and setupResult then does nothing.
        if (!isHistory) {
            checkShowBsPremium()

            val questionDBItem = QuestionDB.loadDataType(
                requireContext(),
                String.format(globalHelper.resultExam, examObject?.id ?: 0)
            )
            if (!questionDBItem?.dataJson.isNullOrEmpty()) {
                examJSONObject = try {
                    Gson().fromJson(
                        questionDBItem!!.dataJson!!, JSONQuestionExam::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
        } else {
            // History: the progress bar is hidden and the exam comes from HistoryDB by idHistory,
            // or from QuestionDB when no id was passed. The AI flag in the loaded JSON is then
            // overwritten from typeTest.
            showLoading(false)
            val dataJson: String = if (idHistory.isEmpty()) {
                QuestionDB.loadDataType(
                    requireContext(),
                    String.format(globalHelper.resultExam, examObject?.id ?: 0)
                )?.dataJson.orEmpty()
            } else {
                HistoryDB.loadHistory(requireContext(), idHistory)?.dataJson.orEmpty()
            }
            if (dataJson.isNotEmpty()) {
                examJSONObject = try {
                    Gson().fromJson(
                        dataJson, JSONQuestionExam::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
            examJSONObject?.isAiScoresWritingTest = typeTest != 0
        }
        // setupResult suspends while awaiting addHistory; launching on Dispatchers.Main keeps its
        // view access on the UI thread. The mission step runs only after grading and the history
        // sync return.
        CoroutineScope(Dispatchers.Main).launch {
            setupResult()

            if (codeMission == "exam_test_free") {
                sendMissionLunaYear()
            }
        }
    }

    /**
     * Marks mission idMission with progress 1. Online, it is sent at once as a one-element
     * synchronizedMission list together with the user info from preferences and
     * SendMissionLunaYearCallback; offline, it is merged into the mission list saved in
     * preferences. Nothing happens when idMission is 0.
     */
    fun sendMissionLunaYear() {
        if (idMission != 0) {
            val mission = MissionSaveObject()
            mission.id = idMission
            mission.mission_progress = 1
            if (NetworkHelper.isNetWork(requireContext())) {
                val listSyncronize: ArrayList<MissionSaveObject> = ArrayList()
                listSyncronize.add(mission)
                val body: HashMap<String, Any> = HashMap()
                body["synchronizedMission"] = listSyncronize
                MigiiApiHelperV2().putWrapupMissionSynchronize(body,
                    preferenceHelper.getInfoUser(1),
                    null, SendMissionLunaYearCallback())

            } else {
                // Offline merge: a parse failure or null result starts from an empty list, an
                // entry with the same id is replaced only when it differs, otherwise the mission
                // is appended, and the list is always written back.
                val listMission: ArrayList<MissionSaveObject> = try {
                    Gson().fromJson<ArrayList<MissionSaveObject>?>(
                        preferenceHelper.dataSaveMission,
                        object : TypeToken<ArrayList<MissionSaveObject>>() {}.type
                    )
                        ?: ArrayList()
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }
                if (listMission.isNotEmpty()) {
                    var check = false
                    for ((index, i) in listMission.withIndex()) {
                        if (i.id == mission.id) {
                            if (i != mission) {
                                listMission[index] = mission
                            }
                            check = true
                            break
                        }
                    }

                    if (!check) {
                        listMission.add(mission)
                    }
                } else {
                    listMission.add(mission)
                }

                preferenceHelper.dataSaveMission = Gson().toJson(listMission)

            }
        }
    }

    /**
     * Grades every question of examJSONObject, fills listObject1 and the six score fields, then
     * syncs history and picks the next step. Nothing at all happens when the exam, its questions
     * or its parts are missing or empty.
     */
    private suspend fun setupResult() {
        val parts = examJSONObject?.questions?.parts

        if (!parts.isNullOrEmpty()) {
            // Request object for AI writing scoring; it is built up front but sent only when at
            // least one writing answer gets queued.
            val objExamScoreWritingResult = ObjExamScoreWritingResult()
            objExamScoreWritingResult.levelHsk = levelHSK
            objExamScoreWritingResult.typeTest =
                if (examJSONObject?.isAiScoresWritingTest == true) 1 else 0
            objExamScoreWritingResult.examId = examObject?.id ?: 0

            scoreListening = 0f
            totalListening = 0f
            scoreReading = 0f
            totalReading = 0f
            scoreWriting = 0f
            totalWriting = 0f

            // Only history mode clears the review list here; for a fresh attempt the entries are
            // appended to whatever it already holds.
            if (isHistory) {
                listObject1.clear()
            }

            // Grading walks parts in order and appends one ObjectPartResult per part. It adds one
            // ObjectKindResult per content part, so listObject1 mirrors the exam layout that is
            // passed to the answer review screen.
            for (part in examJSONObject!!.questions!!.parts!!) {
                val objectResult1 = ObjectPartResult()
                listObject1.add(objectResult1)
                // Part names map to a skill code case-insensitively, and an unknown or missing
                // name counts as listening (0). Codes 3 and 4 match no branch of the score sums
                // below, so their points reach neither totals nor scores, though their questions
                // still count in quesTotal.
                val partType = when ((part.name ?: "").lowercase(Locale.getDefault())) {
                    "listening" -> 0
                    "reading" -> 1
                    "writing" -> 2
                    "translation" -> 3
                    "speaking" -> 4
                    else -> 0
                }
                objectResult1.type = partType
                objectResult1.listObjectResult2 = arrayListOf()
                val listContentPart = part.contentPart
                if (listContentPart != null) {
                    for (contentPart in listContentPart) {
                        val objectResult2 = ObjectKindResult()
                        objectResult1.listObjectResult2?.add(objectResult2)
                        objectResult2.idKind = contentPart.kind.orEmpty()
                        // Counters for one content part; they are stored on objectResult2 after
                        // its questions are graded and saved as the latest result for that part's
                        // kind.
                        var quesTotal = 0
                        var quesCorrect = 0
                        val listQuestions = contentPart.questions
                        if (listQuestions != null) {
                            for (ques in listQuestions) {
                                when (ques.kind.orEmpty()) {
                                    // Several sub-questions, each answered by a 0-based option index
                                    "110003", "120002", "120003", "120004", "210002",
                                    "220001", "220002", "220004", "310001", "320001", "320002",
                                    "410003_1", "410003_2", "420001", "420003_1", "420003_2",
                                    "510002_1", "510002_2", "520001", "520003",
                                    "610002", "610003", "620003", "620004",
                                    "710001", "720001" -> {
                                        // Every entry of scores is added to the skill total,
                                        // whatever the number of sub-questions. yourAnswer is a
                                        // JSON array of option indexes with null for skipped ones,
                                        // e.g. "[1,null,0]"; an unparsable answer becomes an empty
                                        // list and scores nothing.
                                        val listContentQuestion = ques.contentQuestion
                                        if (listContentQuestion != null) {
                                            quesTotal += listContentQuestion.size
                                            val type = object : TypeToken<ArrayList<Int?>>() {}.type
                                            val listScore = ques.scores
                                            if (listScore != null) {
                                                for (score in listScore) {
                                                    when (partType) {
                                                        0 -> totalListening += score
                                                        1 -> totalReading += score
                                                        2 -> totalWriting += score
                                                    }
                                                }
                                            }
                                            if (ques.yourAnswer.isNotEmpty()) {
                                                val yourAnswerList: ArrayList<Int?> = try {
                                                    Gson().fromJson(ques.yourAnswer, type)
                                                } catch (e: JsonSyntaxException) {
                                                    ArrayList()
                                                }
                                                // For each sub-question the key aCorrect[0] is a
                                                // 1-based number, so 1 is subtracted to compare it
                                                // with the stored index. Example: key "2" gives
                                                // correctIndex 1, so answer list [1,null,0] earns
                                                // sub-question 0's score. A non-numeric key leaves
                                                // -1 and scores nothing; missing scores stop the
                                                // loop, and a sub-question beyond the scores list
                                                // earns 0.
                                                for ((index, contentQuestion) in listContentQuestion.withIndex()) {
                                                    val scores = ques.scores
                                                    if (scores.isNullOrEmpty()) break
                                                    if (!contentQuestion.aCorrect.isNullOrEmpty() && yourAnswerList.isNotEmpty()) {
                                                        val objScore = if (scores.size > index) scores[index] else 0f
                                                        if (contentQuestion.aCorrect?.get(0) != null) {
                                                            var correctIndex = -1
                                                            try {
                                                                correctIndex = contentQuestion.aCorrect!![0].toInt() - 1
                                                            } catch (e: NumberFormatException) {
                                                            }
                                                            if (correctIndex >= 0 && index < yourAnswerList.size) {
                                                                val answer = yourAnswerList[index]
                                                                if (answer != null && correctIndex == answer) {
                                                                    quesCorrect++
                                                                    when (partType) {
                                                                        0 -> scoreListening += objScore
                                                                        1 -> scoreReading += objScore
                                                                        2 -> scoreWriting += objScore
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Single question, answer stored as the 0-based option index
                                    "110001", "110002", "110004", "120001", "210001", "210003",
                                    "210004", "220003", "310002", "310003", "310004", "320003",
                                    "410001", "410002", "510001", "520002",
                                    "610001", "620001", "620002" -> {
                                        // Counts the question even when contentQuestion is null,
                                        // and adds only the first score to the total. The answer
                                        // is the 0-based index as text; example: key "3" gives
                                        // correctIndex 2, which matches yourAnswer "2" but not
                                        // "3".
                                        quesTotal++
                                        val listContentQuestion = ques.contentQuestion
                                        if (listContentQuestion != null) {
                                            val objScore =
                                                if (!ques.scores.isNullOrEmpty()) ques.scores!![0] else 0f
                                            when (partType) {
                                                0 -> totalListening += objScore
                                                1 -> totalReading += objScore
                                                2 -> totalWriting += objScore
                                            }
                                            if (listContentQuestion.isNotEmpty() && !listContentQuestion[0].aCorrect.isNullOrEmpty()) {
                                                if (listContentQuestion[0].aCorrect?.get(0) != null) {
                                                    var correctIndex = -1
                                                    try {
                                                        correctIndex = listContentQuestion[0].aCorrect!![0].toInt() - 1
                                                    } catch (e: NumberFormatException) {
                                                    }
                                                    if (correctIndex >= 0 && correctIndex.toString() == ques.yourAnswer) {
                                                        quesCorrect++
                                                        when (partType) {
                                                            0 -> scoreListening += objScore
                                                            1 -> scoreReading += objScore
                                                            2 -> scoreWriting += objScore
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Sentence ordering: the chosen line indexes joined must equal the answer
                                    "330001", "430001", "530001" -> {
                                        // Ordering questions count only when contentQuestion
                                        // exists and add their first score to the total;
                                        // yourAnswer is a JSON array of indexes into the lines of
                                        // the first content question's text.
                                        val listContentQuestion = ques.contentQuestion
                                        if (listContentQuestion != null) {
                                            quesTotal++
                                            val objScore =
                                                if (!ques.scores.isNullOrEmpty()) ques.scores!![0] else 0f
                                            when (partType) {
                                                0 -> totalListening += objScore
                                                1 -> totalReading += objScore
                                                2 -> totalWriting += objScore
                                            }
                                            val type = object : TypeToken<ArrayList<Int>>() {}.type
                                            if (ques.yourAnswer.isNotEmpty() && listContentQuestion.isNotEmpty()) {
                                                val yourAnswerList: ArrayList<Int> = try {
                                                    Gson().fromJson(ques.yourAnswer, type)
                                                } catch (e: JsonSyntaxException) {
                                                    ArrayList()
                                                }
                                                val contentQuestion = ques.contentQuestion!![0]
                                                val qText = contentQuestion.qText
                                                if (qText != null) {
                                                    // Each chosen line is trimmed and concatenated with
                                                    // no separator before comparing with aCorrect[0].
                                                    // Example: qText "A\nB\nC" and answer [2,0,1] build
                                                    // "CAB", which matches a key of "CAB". Indexes at or
                                                    // above the line count are skipped.
                                                    val lines = Regex("\\n").split(qText, 0).toTypedArray()
                                                    val builder = StringBuilder()
                                                    for (i in yourAnswerList) {
                                                        if (i < lines.size) {
                                                            builder.append(lines[i].trim())
                                                        }
                                                    }
                                                    if (!contentQuestion.aCorrect.isNullOrEmpty() && contentQuestion.aCorrect?.get(0) != null) {
                                                        if (contentQuestion.aCorrect!![0] == builder.toString()) {
                                                            quesCorrect++
                                                            when (partType) {
                                                                0 -> scoreListening += objScore
                                                                1 -> scoreReading += objScore
                                                                2 -> scoreWriting += objScore
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Writing answers scored by the AI service, or from the saved score in history
                                    "430002", "530002", "530003", "630001" -> {
                                        // Taken only for an AI-scored exam on a fresh attempt at
                                        // level 4 or above with a non-empty answer. It switches
                                        // the report to waiting mode, raises the loading flag and
                                        // queues one request; the local score adds the question's
                                        // points to the total below, while scoreWriting waits for
                                        // the AI result.
                                        if (examJSONObject?.isAiScoresWritingTest == true && !isHistory && levelHSK >= 4 && ques.yourAnswer.isNotEmpty()) {
                                            binding!!.tvWriteScore.visibility = View.INVISIBLE
                                            binding!!.tvPassed.visibility = View.GONE
                                            binding!!.viewLottieLoadingAiScore.visibility = View.VISIBLE
                                            binding!!.viewLottieLoadingResultAiScore.visibility = View.VISIBLE
                                            binding!!.tvNoteNoScoreWriting.visibility = View.VISIBLE
                                            preferenceHelper.isLoadingExamAiScoring = true
                                            isAllYourAnswerNotEmpty = false
                                            // languageCode is "vi" only when the device language
                                            // is "vi", otherwise "en". Kind 430002 sends the image
                                            // and required words, 530002 only the required words,
                                            // and 530003 only the image, each with the answer and
                                            // question id; a question without content queues
                                            // nothing.
                                            when (ques.kind) {
                                                "430002" -> {
                                                    val contentQuestion = ques.contentQuestion?.firstOrNull()
                                                    if (contentQuestion != null) {
                                                        val bodyRequest = HashMap<String, Any>()
                                                        bodyRequest["languageCode"] =
                                                            if (preferenceHelper.languageDevice == "vi") "vi" else "en"
                                                        bodyRequest["questionId"] = ques.id.toString()
                                                        bodyRequest["imgUrl"] = contentQuestion.qImage ?: ""
                                                        bodyRequest["requiredWord"] = contentQuestion.qText ?: ""
                                                        bodyRequest["answer"] = ques.yourAnswer
                                                        val objScoreWritingResult = ObjScoreWritingResult()
                                                        objScoreWritingResult.quesId = ques.id
                                                        objScoreWritingResult.typeApi = 0
                                                        objScoreWritingResult.bodyRequest = bodyRequest
                                                        listObjScoreWritingResult.add(objScoreWritingResult)
                                                    }
                                                }

                                                "530002" -> {
                                                    val contentQuestion = ques.contentQuestion?.firstOrNull()
                                                    if (contentQuestion != null) {
                                                        val bodyRequest = HashMap<String, Any>()
                                                        bodyRequest["languageCode"] =
                                                            if (preferenceHelper.languageDevice == "vi") "vi" else "en"
                                                        bodyRequest["questionId"] = ques.id.toString()
                                                        bodyRequest["requiredWord"] = contentQuestion.qText ?: ""
                                                        bodyRequest["answer"] = ques.yourAnswer
                                                        val objScoreWritingResult = ObjScoreWritingResult()
                                                        objScoreWritingResult.quesId = ques.id
                                                        objScoreWritingResult.typeApi = 1
                                                        objScoreWritingResult.bodyRequest = bodyRequest
                                                        listObjScoreWritingResult.add(objScoreWritingResult)
                                                    }
                                                }

                                                "530003" -> {
                                                    val contentQuestion = ques.contentQuestion?.firstOrNull()
                                                    if (contentQuestion != null) {
                                                        val bodyRequest = HashMap<String, Any>()
                                                        bodyRequest["languageCode"] =
                                                            if (preferenceHelper.languageDevice == "vi") "vi" else "en"
                                                        bodyRequest["questionId"] = ques.id.toString()
                                                        bodyRequest["imgUrl"] = contentQuestion.qImage ?: ""
                                                        bodyRequest["answer"] = ques.yourAnswer
                                                        val objScoreWritingResult = ObjScoreWritingResult()
                                                        objScoreWritingResult.quesId = ques.id
                                                        objScoreWritingResult.typeApi = 2
                                                        objScoreWritingResult.bodyRequest = bodyRequest
                                                        listObjScoreWritingResult.add(objScoreWritingResult)
                                                    }
                                                }

                                                "630001" -> {
                                                    // Drops the first five entries of gText and joins
                                                    // the rest with line breaks as requiredParagraph;
                                                    // five or fewer entries give an empty string. This
                                                    // kind also sends the learner's title.
                                                    val requiredParagraph =
                                                        ques.general?.gText?.drop(5)?.joinToString("\n") ?: ""
                                                    val bodyRequest = HashMap<String, Any>()
                                                    bodyRequest["languageCode"] =
                                                        if (preferenceHelper.languageDevice == "vi") "vi" else "en"
                                                    bodyRequest["questionId"] = ques.id.toString()
                                                    bodyRequest["title"] = ques.yourTitle
                                                    bodyRequest["requiredParagraph"] = requiredParagraph
                                                    bodyRequest["answer"] = ques.yourAnswer
                                                    val objScoreWritingResult = ObjScoreWritingResult()
                                                    objScoreWritingResult.quesId = ques.id
                                                    objScoreWritingResult.typeApi = 3
                                                    objScoreWritingResult.bodyRequest = bodyRequest
                                                    listObjScoreWritingResult.add(objScoreWritingResult)
                                                }
                                            }
                                        }
                                        // Every question of these writing kinds adds its first
                                        // score to the total, whether or not it was queued for AI
                                        // scoring.
                                        quesTotal++
                                        val objScore =
                                            if (!ques.scores.isNullOrEmpty()) ques.scores!![0] else 0f
                                        when (partType) {
                                            0 -> totalListening += objScore
                                            1 -> totalReading += objScore
                                            2 -> totalWriting += objScore
                                        }
                                        // History mode replays saved AI results straight into
                                        // scoreWriting, whatever the part's skill code. Kind
                                        // 430002 counts as correct when scoreDetail lies in 9..10,
                                        // and 530002 and 530003 when it lies in 21..30; example:
                                        // 24.5 adds 24.5 and counts as correct.
                                        if (isHistory) {
                                            when (ques.kind) {
                                                "430002" -> {
                                                    val scoreDetail = ques.scoreWritingModel?.data?.scoreDetail
                                                    if (scoreDetail != null) {
                                                        if (scoreDetail >= 9f && scoreDetail <= 10f) {
                                                            quesCorrect++
                                                        }
                                                        scoreWriting += scoreDetail
                                                    }
                                                }

                                                "530002", "530003" -> {
                                                    val scoreDetail = ques.scoreWritingModel?.data?.scoreDetail
                                                    if (scoreDetail != null) {
                                                        if (scoreDetail >= 21f && scoreDetail <= 30f) {
                                                            quesCorrect++
                                                        }
                                                        scoreWriting += scoreDetail
                                                    }
                                                }

                                                "630001" -> {
                                                    val score = ques.scoreWritingModel?.data?.score
                                                    if (score != null) {
                                                        if (score == "81-100") {
                                                            quesCorrect++
                                                        }
                                                        // The saved score is a range such as "81-100"; use its middle
                                                        val range = score.split("-")
                                                        // Example: "81-100" adds (81 + 100) / 2 = 90.5 and,
                                                        // being that exact range, counts as correct; "61-80"
                                                        // adds 70.5 but does not count.
                                                        scoreWriting += (range[0].toFloat() + range[1].toFloat()) / 2
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    "710002", "710003" -> {
                                        // Total points come from every entry of scores. yourAnswer
                                        // is a JSON array of strings with one entry per
                                        // sub-question; each sub-question earns its own score, or
                                        // 0 beyond the scores list.
                                        val listContentQuestion = ques.contentQuestion
                                        if (listContentQuestion != null) {
                                            quesTotal += listContentQuestion.size
                                            val listScore = ques.scores
                                            if (listScore != null) {
                                                for (score in listScore) {
                                                    when (partType) {
                                                        0 -> totalListening += score
                                                        1 -> totalReading += score
                                                        2 -> totalWriting += score
                                                    }
                                                }
                                            }
                                            if (ques.yourAnswer.isNotEmpty()) {
                                                val yourAnswerList: ArrayList<String> = try {
                                                    Gson().fromJson(
                                                        ques.yourAnswer,
                                                        object : TypeToken<ArrayList<String>>() {}.type
                                                    )
                                                } catch (e: JsonSyntaxException) {
                                                    ArrayList()
                                                }
                                                for ((index, contentQuestion) in listContentQuestion.withIndex()) {
                                                    val scores = ques.scores
                                                    if (scores.isNullOrEmpty()) break
                                                    val objScore = if (scores.size > index) scores[index] else 0f
                                                    if (!contentQuestion.aCorrect.isNullOrEmpty() && yourAnswerList.isNotEmpty()) {
                                                        // With option texts the answer is an index, otherwise the typed text
                                                        if (!contentQuestion.aText.isNullOrEmpty()) {
                                                            if (contentQuestion.aCorrect?.get(0) != null) {
                                                                var correctIndex = -1
                                                                try {
                                                                    correctIndex = contentQuestion.aCorrect!![0].toInt() - 1
                                                                } catch (e: NumberFormatException) {
                                                                }
                                                                if (correctIndex >= 0 && index < yourAnswerList.size
                                                                    && correctIndex.toString() == yourAnswerList[index]
                                                                ) {
                                                                    quesCorrect++
                                                                    when (partType) {
                                                                        0 -> scoreListening += objScore
                                                                        1 -> scoreReading += objScore
                                                                        2 -> scoreWriting += objScore
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            // A typed answer must equal aCorrect[0] exactly,
                                                            // with no trimming or case folding, and an empty key
                                                            // never matches.
                                                            val correctAnswer = contentQuestion.aCorrect?.get(0)
                                                            if (correctAnswer != null) {
                                                                if (correctAnswer.isNotEmpty() && index < yourAnswerList.size
                                                                    && correctAnswer == yourAnswerList[index]
                                                                ) {
                                                                    quesCorrect++
                                                                    when (partType) {
                                                                        0 -> scoreListening += objScore
                                                                        1 -> scoreReading += objScore
                                                                        2 -> scoreWriting += objScore
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    "330002" -> {
                                        // Counts the question even without content; the whole
                                        // yourAnswer text is compared with aCorrect[0], both
                                        // trimmed at the ends, so "abc " matches "abc".
                                        quesTotal++
                                        val listContentQuestion = ques.contentQuestion
                                        if (!listContentQuestion.isNullOrEmpty()) {
                                            val contentQuestion = listContentQuestion[0]
                                            val objScore =
                                                if (!ques.scores.isNullOrEmpty()) ques.scores!![0] else 0f
                                            when (partType) {
                                                0 -> totalListening += objScore
                                                1 -> totalReading += objScore
                                                2 -> totalWriting += objScore
                                            }
                                            val correctAnswers = contentQuestion.aCorrect
                                            if (!correctAnswers.isNullOrEmpty()) {
                                                if (ques.yourAnswer.trim() == correctAnswers[0].trim()) {
                                                    quesCorrect++
                                                    when (partType) {
                                                        0 -> scoreListening += objScore
                                                        1 -> scoreReading += objScore
                                                        2 -> scoreWriting += objScore
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    "420002" -> {
                                        // yourAnswer is a JSON array of option indexes and the key
                                        // is a string of capital letters, one per position; the
                                        // first score goes to the total.
                                        quesTotal++
                                        val objScore =
                                            if (!ques.scores.isNullOrEmpty()) ques.scores!![0] else 0f
                                        when (partType) {
                                            0 -> totalListening += objScore
                                            1 -> totalReading += objScore
                                            2 -> totalWriting += objScore
                                        }
                                        if (ques.yourAnswer.isNotEmpty()) {
                                            val yourAnswerList: ArrayList<Int> = try {
                                                Gson().fromJson(
                                                    ques.yourAnswer,
                                                    object : TypeToken<ArrayList<Int>>() {}.type
                                                )
                                            } catch (e: JsonSyntaxException) {
                                                ArrayList()
                                            }
                                            val listContentQuestion = ques.contentQuestion
                                            if (listContentQuestion != null && listContentQuestion.isNotEmpty()) {
                                                val correctAnswers = listContentQuestion[0].aCorrect
                                                if (correctAnswers != null && correctAnswers.isNotEmpty()) {
                                                    val correctAnswer = correctAnswers[0]
                                                    // Each chosen index maps to a letter ('A' + index) at the same position
                                                    var checkYourAnswer = yourAnswerList.size == correctAnswer.length
                                                    // The answer needs one entry per key letter, so an
                                                    // empty or partial list is not graded as correct.
                                                    for ((index, ans) in yourAnswerList.withIndex()) {
                                                        // Every position is compared with the key letter
                                                        // at the same place.
                                                        if (ans >= 0 && index < correctAnswer.length
                                                            && ans + 65 == correctAnswer[index].code
                                                        ) {
                                                            continue
                                                        }
                                                        checkYourAnswer = false
                                                        break
                                                    }
                                                    // Example: [1,0,2] against key "BAC" gives 66, 65
                                                    // and 67, matching 'B', 'A' and 'C', so it is
                                                    // correct; [1,0] has the wrong length and stays
                                                    // incorrect even though its letters match.
                                                    if (checkYourAnswer) {
                                                        quesCorrect++
                                                        when (partType) {
                                                            0 -> scoreListening += objScore
                                                            1 -> scoreReading += objScore
                                                            2 -> scoreWriting += objScore
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    "720002" -> {
                                        // Each sub-question compares its own key list with the
                                        // whole answer list as sets: each must contain every item
                                        // of the other, so order and repeats do not matter.
                                        // Example: key ["a","b"] matches ["b","a"] and
                                        // ["a","b","a"] but not ["a"].
                                        val listContentQuestion = ques.contentQuestion
                                        if (listContentQuestion != null) {
                                            quesTotal += listContentQuestion.size
                                            val listScore = ques.scores
                                            if (listScore != null) {
                                                for (score in listScore) {
                                                    when (partType) {
                                                        0 -> totalListening += score
                                                        1 -> totalReading += score
                                                        2 -> totalWriting += score
                                                    }
                                                }
                                            }
                                            if (ques.yourAnswer.isNotEmpty()) {
                                                val yourAnswerList: ArrayList<String> = try {
                                                    Gson().fromJson(
                                                        ques.yourAnswer,
                                                        object : TypeToken<ArrayList<String>>() {}.type
                                                    )
                                                } catch (e: JsonSyntaxException) {
                                                    ArrayList()
                                                }
                                                for ((index, contentQuestion) in listContentQuestion.withIndex()) {
                                                    val scores = ques.scores
                                                    if (scores.isNullOrEmpty()) break
                                                    val objScore = if (scores.size > index) scores[index] else 0f
                                                    val correctAnswers = contentQuestion.aCorrect
                                                    if (!correctAnswers.isNullOrEmpty() && yourAnswerList.isNotEmpty()
                                                        && correctAnswers.containsAll(yourAnswerList)
                                                        && yourAnswerList.containsAll(correctAnswers)
                                                    ) {
                                                        quesCorrect++
                                                        when (partType) {
                                                            0 -> scoreListening += objScore
                                                            1 -> scoreReading += objScore
                                                            2 -> scoreWriting += objScore
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        objectResult2.quesTotal = quesTotal
                        objectResult2.quesCorrect = quesCorrect

                        // Outside history, the latest result for the content part's kind is saved
                        // as correct and total joined by an underscore, e.g. "7_10", and the
                        // recommendation flag is raised.
                        if (!isHistory) {
                            contentPart.kind?.let {
                                if (!checkProcessRecommendPractice) {
                                    checkProcessRecommendPractice = true
                                }
                                preferenceHelper.setResultQuestionLatest(
                                    "${quesCorrect}_${quesTotal}",
                                    it
                                )
                            }
                        }
                    }
                }
            }
            objExamScoreWritingResult.examJSONObject =
                if (examJSONObject != null) examJSONObject else null
            objExamScoreWritingResult.listObjScoreWritingResult = listObjScoreWritingResult
            // Fired only when at least one content part with a kind was graded on a fresh attempt.
            if (checkProcessRecommendPractice) {
                viewModel.setEventProcessRecommendPractice("ON_PROCESS_PRACTICE_RECOMMEND")
            }
            // Draws the report with the local scores before the sync, so they show while
            // addHistory waits on the network.
            setInfoResult()
            // Fresh attempts wait for addHistory so idHistoryCreate holds the server id before it
            // is copied into the AI request.
            if (!isHistory) {

                val callApi = addHistory(Gson().toJson(examJSONObject), requireContext())
                callApi.await()
                objExamScoreWritingResult.idHistory = idHistoryCreate

            }
            // With AI scoring queued, the request goes to the view model and the observer in
            // onCreate later receives the scored result; otherwise the attempt is reported to the
            // study route.
            if (!isAllYourAnswerNotEmpty) {
                viewModel.setEventCallApiScoreWritingResult(objExamScoreWritingResult)
            } else {
                checkAddResultExamRoute()
            }
        }
    }

    /**
     * Fills the certificate from the saved profile, today's date and the six score fields. It
     * returns early when the fragment is detached, since getString needs an attached fragment.
     */
    private fun setInfoResult() {
        if (!isAdded) return
        binding!!.apply {
            tvName2.text = getInfoUser(0).ifEmpty { "" }
            // Sex "0" shows the female text, "1" the male text, anything else leaves the field
            // blank.
            val sex = getInfoUser(1).ifEmpty { "" }.toString()
            if (sex == "0") {
                tvGender2.text = getString(R.string.female)
            } else if (sex == "1") {
                tvGender2.text = getString(R.string.male)
            } else {
                tvGender2.text = ""
            }
            // A country code becomes a country name in the device language through Locale, e.g.
            // "CN" gives "China" in English.
            tvNation2.text = if (getInfoUser(2).isNotEmpty()) Locale(
                "",
                getInfoUser(2)
            ).displayCountry else ""

            // Calendar.MONTH is zero-based, hence the +1; the printed date is the current day when
            // the report is drawn.
            Calendar.getInstance().apply {
                tvYear2.text = this.get(Calendar.YEAR).toString()
                tvMonth2.text = (this.get(Calendar.MONTH) + 1).toString()
                tvDay2.text = this.get(Calendar.DAY_OF_MONTH).toString()
            }

            tvSc5.text = String.format("%.0f", totalListening)
            tvSc6.text = String.format("%.0f", scoreListening)
            tvSc8.text = String.format("%.0f", totalReading)
            tvSc9.text = String.format("%.0f", scoreReading)

            // The writing row is hidden when no writing points were counted, so the certificate
            // shows only listening and reading.
            if (totalWriting == 0f) {
                binding!!.linearWriting.visibility = View.GONE
            } else {
                binding!!.linearWriting.visibility = View.VISIBLE

                tvWriteTotal.text = String.format("%.0f", totalWriting)
                // Without AI scoring only level 3 shows a number and other levels show "-". When
                // the flag is true, or examJSONObject is null so the comparison with false fails,
                // the number is shown.
                if (examJSONObject?.isAiScoresWritingTest == false) {
                    if (levelHSK == 3) {
                        tvWriteScore.text = String.format("%.0f", scoreWriting)
                    } else {
                        tvWriteScore.text = "-"
                    }
                } else {
                    tvWriteScore.text = String.format("%.0f", scoreWriting)
                }

            }

            val totalSc = String.format("%.0f", totalListening + totalReading + totalWriting)
            val sumSc = String.format("%.0f", scoreReading + scoreListening + scoreWriting)
            binding!!.tvSc11.text = totalSc
            // tvSc12 sums the three skills after rounding each one, which can differ from sumSc.
            // Example: 10.5 and 10.5 round to 11 each (HALF_UP), giving 22, while their sum 21.0
            // prints "21". If a rounded text does not parse as an int, sumSc is shown instead.
            try {
                binding!!.tvSc12.text = (String.format(
                    "%.0f",
                    scoreListening
                ).toInt() + String.format("%.0f", scoreReading)
                    .toInt() + String.format("%.0f", scoreWriting)
                    .toInt()).toString()
            } catch (e: NumberFormatException) {
                binding!!.tvSc12.text = sumSc
            }
            // The pass score comes from globalHelper by level and AI flag and is shown in Chinese
            // here and in the device language below.
            binding!!.tvTotal1.text =
                "总分" + globalHelper.getPassScoreExam(
                    levelHSK,
                    examJSONObject?.isAiScoresWritingTest == true
                ) + "分为合格,\n每个部分60分为合格"

            binding!!.tvTotal2.text =
                "(" + getString(R.string.certificate_pass_score) + ": " + globalHelper.getPassScoreExam(
                    levelHSK,
                    examJSONObject?.isAiScoresWritingTest == true
                ) + ", " + getString(R.string.minimum_per_skill) + ")"

            binding!!.tv22.text =
                "HSK(Level $levelHSK)Examination Score Report"
            // Levels outside 1 to 6 leave the tv2 title unchanged.
            when (levelHSK) {
                1 -> binding!!.tv2.text = "HSK  (一级)  成绩报告"
                2 -> binding!!.tv2.text = "HSK  (二级)  成绩报告"
                3 -> binding!!.tv2.text = "HSK  (三级)  成绩报告"
                4 -> binding!!.tv2.text = "HSK  (四级)  成绩报告"
                5 -> binding!!.tv2.text = "HSK  (五级)  成绩报告"
                6 -> binding!!.tv2.text = "HSK  (六级)  成绩报告"
            }

            // Pass rule: the three scores must sum to at least the pass score, and reading and
            // listening must each reach 60. Writing must also reach 60 with AI scoring at level 3
            // or above, or at level 3 without AI. Example: reading 59 fails whatever the total is.
            if (examJSONObject?.isAiScoresWritingTest == true && levelHSK >= 3) {
                binding!!.tvPassed.text =
                    if (scoreReading + scoreListening + scoreWriting >= globalHelper.getPassScoreExam(
                            levelHSK,
                            examJSONObject?.isAiScoresWritingTest == true
                        ) && scoreReading >= 60 && scoreListening >= 60 && scoreWriting >= 60
                    ) getString(
                        R.string.result_tb_pass
                    ) else getString(
                        R.string.result_tb_notpass
                    )
            } else if (levelHSK == 3) {
                binding!!.tvPassed.text =
                    if (scoreReading + scoreListening + scoreWriting >= globalHelper.getPassScoreExam(
                            levelHSK,
                            examJSONObject?.isAiScoresWritingTest == true
                        ) && scoreReading >= 60 && scoreListening >= 60 && scoreWriting >= 60
                    ) getString(
                        R.string.result_tb_pass
                    ) else getString(
                        R.string.result_tb_notpass
                    )
            } else {
                binding!!.tvPassed.text =
                    if (scoreReading + scoreListening + scoreWriting >= globalHelper.getPassScoreExam(
                            levelHSK,
                            examJSONObject?.isAiScoresWritingTest == true
                        ) && scoreReading >= 60 && scoreListening >= 60
                    ) getString(
                        R.string.result_tb_pass
                    ) else getString(
                        R.string.result_tb_notpass
                    )
            }

            // With AI scoring at level 4 or above only the note text changes, its visibility being
            // set by the grading and result paths; below level 3 the practice note is shown.
            if (examJSONObject?.isAiScoresWritingTest == true && levelHSK >= 4) {
                binding!!.tvNoteNoScoreWriting.text =
                    getString(R.string.if_you_exit)
            } else if (levelHSK < 3) {
                binding!!.tvNoteNoScoreWriting.text =
                    getString(R.string.note_no_score_practice_writing)
                binding!!.tvNoteNoScoreWriting.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Returns the name for 0, the sex for 1 and the country for 2 from the saved profile JSON;
     * unparsable JSON or any other value gives "". A null name or country turns into the text
     * "null" through toString, while a null sex leaves "".
     */
    private fun getInfoUser(value: Int): String {
        var result = ""
        val obj = try {
            Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )
        } catch (e: JsonSyntaxException) {
            return result
        }
        when (value) {
            0 -> {
                result = obj?.name.toString()
            }

            1 -> {
                if (obj?.sex != null) {
                    result = obj.sex.toString()
                }
            }

            2 -> {
                result = obj?.country.toString()
            }
        }
        return result
    }

    private fun addHistory(
        dataJson: String,
        context: Context
    ): Deferred<Unit> {
        // Runs on the main dispatcher and returns a Deferred that setupResult awaits. It builds a
        // history summary, syncs it with the answers, stores or queues the result and then upserts
        // the exam status with the locally graded scores.
        return CoroutineScope(Dispatchers.Main).async {
            // The summary carries each rounded score and total as an int, the current time, the
            // pass score for the level and AI flag, and typeTest 1 for AI-scored exams.
            val history = ExamHistoryResultObject(
                id = "",
                title = examObject?.title ?: "", scoreListening =
                String.format(
                    "%.0f",
                    scoreListening
                ).toInt(),
                totalListening = String.format(
                    "%.0f",
                    totalListening
                ).toInt(),
                scoreReading = String.format(
                    "%.0f",
                    scoreReading
                ).toInt(),
                totalReading = String.format(
                    "%.0f",
                    totalReading
                ).toInt(),
                scoreWriting = String.format(
                    "%.0f",
                    scoreWriting
                ).toInt(),
                totalWriting = String.format(
                    "%.0f",
                    totalWriting
                ).toInt(),
                levelHSK = levelHSK,
                time = Date().time,
                passScore = globalHelper.getPassScoreExam(
                    levelHSK,
                    examJSONObject?.isAiScoresWritingTest == true
                ),
                typeTest = if (examJSONObject?.isAiScoresWritingTest == true) 1 else 0,
            )

            history.idTest = examObject?.id.toString()
            // Maps each question id to its raw answer text; questions without an id are skipped,
            // and a later duplicate id overwrites an earlier one.
            val map = HashMap<Int, String>()
            for (part in examJSONObject!!.questions!!.parts!!) {
                part.contentPart?.let {
                    for (contentPart in it) {
                        contentPart.questions?.let { ques ->
                            for (index in ques) {
                                index.id?.let {
                                    map[it] = index.yourAnswer.toString()
                                }
                            }
                        }
                    }
                }
            }

            val dataSync = DataSyncPractice(
                levelHSK, "test", Gson().toJson(history),
                Gson().toJson(map), examObject?.id.toString()
            )
            // The sync call runs on the IO dispatcher while this coroutine suspends on Main until
            // the response arrives.
            val call = async(Dispatchers.IO) {
                ExamSyncInsertCall(dataSync, this@ResultCertificateHSKFragment)()
            }

            val response = call.await()

            // Success means a message containing "Success". Then the returned user id becomes
            // idHistoryCreate, the exam JSON is stored in HistoryDB under that id, and the
            // returned user entry is appended to both lists kept under key 0 and key levelHSK.
            if (response.body()?.msg?.contains("Success") == true) {
                idHistoryCreate = response.body()?.user?.id.toString()
                HistoryDB.insertHistory(
                    context, HistoryDBItem(
                        idHistory = "${response.body()?.user?.id}",
                        dataJson = dataJson
                    )
                )
                val typeHistory =
                    object : TypeToken<ArrayList<JsonResultPostSyncTest.User>>() {}.type
                val infoLevel: ArrayList<JsonResultPostSyncTest.User> = if (preferenceHelper.getHisExamV2(0).isEmpty()) {
                    ArrayList()
                } else {
                    try {
                        Gson().fromJson(preferenceHelper.getHisExamV2(0), typeHistory)
                    } catch (e: JsonSyntaxException) {
                        ArrayList()
                    }
                }
                val infoLevel2: ArrayList<JsonResultPostSyncTest.User> = if (preferenceHelper.getHisExamV2(levelHSK).isEmpty()) {
                    ArrayList()
                } else {
                    try {
                        Gson().fromJson(preferenceHelper.getHisExamV2(levelHSK), typeHistory)
                    } catch (e: JsonSyntaxException) {
                        ArrayList()
                    }
                }

                infoLevel2.add(response.body()?.user!!)
                infoLevel.add(response.body()?.user!!)

                preferenceHelper.setHisExamV2(Gson().toJson(infoLevel), 0)
                preferenceHelper.setHisExamV2(Gson().toJson(infoLevel2), levelHSK)

                viewModel.setEventHistory("onHistory_exam")

            } else {
                // Any other response queues the sync data in listDataSyncPracticeLater for a later
                // attempt; the exam status update below runs in both cases.
                val type = object : TypeToken<ArrayList<DataSyncPractice>>() {}.type
                val listTmp: ArrayList<DataSyncPractice> = if (preferenceHelper.listDataSyncPracticeLater.isNotEmpty()) {
                    try {
                        Gson().fromJson(
                            preferenceHelper.listDataSyncPracticeLater,
                            type
                        )
                    } catch (e: JsonSyntaxException) {
                        ArrayList()
                    }
                } else {
                    ArrayList()
                }
                listTmp.add(dataSync)
                preferenceHelper.listDataSyncPracticeLater = Gson().toJson(listTmp)
            }

            // Same upsert as in the onCreate observer, here with the locally graded scores; an AI
            // result arriving later replaces this entry again.
            val examStatusObject: ArrayList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) {
                ArrayList()
            } else {
                try {
                    Gson().fromJson(
                        preferenceHelper.examStatusList,
                        object : TypeToken<ArrayList<ExamStatusObject>>() {}.type
                    )
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }
            }

            val totalSc = String.format("%.0f", totalListening + totalReading + totalWriting)
            val sumSc = String.format("%.0f", scoreReading + scoreListening + scoreWriting)

            if (examStatusObject.isNotEmpty()) {
                var check = false
                for ((index, i) in examStatusObject.withIndex()) {
                    if (examObject?.let { idE -> i.idExam == idE.id } == true) {
                        check = true
                        examStatusObject[index] = ExamStatusObject(
                            examObject?.id ?: 0,
                            sumSc.toInt(),
                            totalSc.toInt(),
                            isDoing = false,
                            0,
                            if (examJSONObject?.isAiScoresWritingTest == true) 1 else 0
                        )
                        preferenceHelper.examStatusList = 
                            Gson().toJson(examStatusObject)
                        
                        break
                    }
                }
                if (!check) {
                    examStatusObject.add(
                        ExamStatusObject(
                            examObject?.id ?: 0,
                            sumSc.toInt(),
                            totalSc.toInt(),
                            isDoing = false,
                            0,
                            if (examJSONObject?.isAiScoresWritingTest == true) 1 else 0
                        )
                    )
                    preferenceHelper.examStatusList = Gson().toJson(examStatusObject)
                }
            } else {
                examStatusObject.add(
                    ExamStatusObject(
                        examObject?.id ?: 0,
                        sumSc.toInt(), totalSc.toInt(), isDoing = false, 0,
                        if (examJSONObject?.isAiScoresWritingTest == true) 1 else 0
                    )
                )
                preferenceHelper.examStatusList = Gson().toJson(examStatusObject)
            }
            viewModel.setEventStatusExam("onStatus_exam")
        }
    }

    private fun setOnClick() {
        binding!!.apply {
            // Back and continue both pop this screen off the navigation stack.
            icBack.setOnClickListener { navController.popBackStack() }
            btnAnswer.setOnClickListener {
                // Navigates only while this fragment is the current destination; a second tap
                // after navigation started finds another destination and does nothing.
                if (navController.currentDestination?.id == R.id.resultCertificateHSKFragment) {
                    // The review screen gets the exam header, history info, level and the
                    // serialized per-part counts from listObject1.
                    val bundle = bundleOf(
                        "IS_HISTORY" to isHistory,
                        "ID_HISTORY" to idHistory,
                        "JSON_EXAM" to Gson().toJson(examObject),
                        "LIST_OBJECT_RESULT_1" to Gson().toJson(listObject1),
                        "LEVEL_HSK" to levelHSK
                    )
                    navController.navigate(
                        R.id.action_resultCertificateHSKFragment_to_sumAnswerExamQuestionFragment,
                        bundle
                    )
                }
            }
            binding?.btnContinue?.setOnClickListener { navController.popBackStack() }

            lineShare.setOnClickListener {
                // The share starts only after the scale animation finishes.
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        shareImageResult()
                    }
                }, 0.92f)
            }
        }
    }

    /**
     * Shows a loading dialog, renders the certificate view to a PNG on a background thread, then
     * after a delay shares the file through a chooser.
     */
    fun shareImageResult() {
        var fileImage: File? = null
        val builderProgress =
            AlertDialog.Builder(requireActivity(), R.style.fade_out_dialog)
        val viewProgress = requireActivity().layoutInflater.inflate(R.layout.layout_loding, null)
        builderProgress.setView(viewProgress)
        val displayProgress = builderProgress.create()
        displayProgress.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        displayProgress.show()
        // Rendering and file writing run on a single background thread; every Toast and the share
        // step are posted back to the main thread through handler.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        val handler: Handler = Handler(Looper.getMainLooper())
        val hostActivity = requireActivity()
        executor.execute {
            try {
                val bitmap: Bitmap? =
                    globalHelper.getBitmapFromView(hostActivity, binding!!.relativeChungChi)
                // Always the same file in the app's external "images" folder, so each share
                // overwrites the previous image.
                val dir = File(hostActivity.getExternalFilesDir("images"), "certificate.png")
                fileImage = dir

                val fos = FileOutputStream(dir)
                if (bitmap != null) {
                    bitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        100, fos
                    )
                } else {
                    // With no bitmap the opened file is left empty and fileImage is cleared, so
                    // nothing is shared and only the error toast appears.
                    fileImage = null
                    // The Toast is posted to the main thread.
                    handler.post {
                        if (activity?.isFinishing == false) {
                            Toast.makeText(
                                activity,
                                R.string.loadingError,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                fos.flush()
                fos.close()
                // Makes the written file readable by all before it is handed to other apps.
                fileImage?.setReadable(true, false)
            } catch (e: IOException) {
                fileImage = null
                handler.post {
                    if (activity?.isFinishing == false) {
                        Toast.makeText(
                            activity,
                            R.string.loadingError,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // One second after the background work ends, on the main thread, the dialog is
            // dismissed and, when a file was written, it is shared as a FileProvider content URI
            // with read and write grants.
            handler.postDelayed({
                displayProgress.dismiss()
                if (fileImage != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    shareIntent.type = "image/png"
                    // getUriForFile throws when the file lies outside the provider's configured
                    // paths; any exception here, including a failed chooser start, shows the error
                    // toast.
                    try {
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                hostActivity,
                                "com.belmevex.migiihsk.fileprovider", fileImage!!
                            )
                        )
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
        }
    }

    /**
     * Reports a finished exam to the study route only when this exam is the route's current test.
     * Example: profile level 4 with target route 2 gives levelRoute 4 * 1000 + 2 = 4002, which
     * keys the stored route detail.
     */
    private fun checkAddResultExamRoute() {
        val levelRoute = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        val detailRouteCurrent =
            getDetailRouteItemCurrent(levelRoute)
        // Proceeds only when the first unfinished route item is a test item and this exam's level
        // equals the profile level; otherwise nothing is sent.
        if (detailRouteCurrent != null && detailRouteCurrent.type == globalHelper.detailTypeTest && levelHSK == preferenceHelper.levelHSK) {

            MigiiApiHelperV2().getListExamIds(preferenceHelper.levelHSK, getAccessToken(),
                null, object : ObjectCallback<String?> {
                    override fun execute(data: String?) {
                        val jsonExam: JSONExamObject? = try {
                            Gson().fromJson(data, JSONExamObject::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                        // The route's test position indexes the exam id list for the profile
                        // level; an unparsable list, a negative position or one past the end stops
                        // here.
                        val posTestCurrent = getPosTestCurrent(levelRoute)
                        val listExam = jsonExam?.questions
                        if (listExam.isNullOrEmpty() || posTestCurrent < 0 || posTestCurrent >= listExam.size) return
                        val question = listExam[posTestCurrent]
                        // Only when the exam at that position has this exam's id are the scores
                        // rounded and sent.
                        if (examObject != null && question.id == examObject!!.id!!) {

                            val totalSc = String.format(
                                "%.0f",
                                totalListening + totalReading + totalWriting
                            )
                            val sumSc = String.format(
                                "%.0f",
                                scoreReading + scoreListening + scoreWriting
                            )

                            // Writing must reach 60 only for AI-scored exams at level 4 or above;
                            // every other case uses the total plus reading and listening at 60.
                            // Unlike setInfoResult, level 3 without AI needs no writing minimum
                            // here.
                            val isPassed =
                                if (examJSONObject?.isAiScoresWritingTest == true && levelHSK >= 4) {
                                    scoreReading + scoreListening + scoreWriting >= globalHelper.getPassScoreExam(
                                        levelHSK,
                                        examJSONObject?.isAiScoresWritingTest == true
                                    ) && scoreReading >= 60 && scoreListening >= 60 && scoreWriting >= 60
                                } else {
                                    scoreReading + scoreListening + scoreWriting >= globalHelper.getPassScoreExam(
                                        levelHSK,
                                        examJSONObject?.isAiScoresWritingTest == true
                                    ) && scoreReading >= 60 && scoreListening >= 60
                                }

                            addResultExamRoute(
                                levelRoute,
                                detailRouteCurrent, sumSc.toInt(), totalSc.toInt(),
                                String.format("%.0f", scoreReading).toInt(),
                                String.format("%.0f", scoreListening).toInt(),
                                String.format("%.0f", scoreWriting).toInt(),
                                isPassed,
                                preferenceHelper.timeStampExamRouteCurrent
                            )
                        }
                    }
                })
        }

    }

    /**
     * Posts one route result with the scores, pass flag and start and end times, then stores the
     * route detail the server returns.
     */
    private fun addResultExamRoute(
        levelRoute: Int,
        detailRouteItem: DetailRouteItem,
        sumScore: Int, maxScore: Int,
        readScore: Int, listenScore: Int, writeScore: Int, isPassed: Boolean,
        timeStartProcess: Long
    ) {
        val resultObj = ResultPracticeEvaluateRouteObject()
        resultObj.sumScore = sumScore
        resultObj.maxScore = maxScore
        resultObj.readScore = readScore
        resultObj.listenScore = listenScore
        resultObj.writeScore = writeScore
        resultObj.wordScore = 0
        resultObj.grammarScore = 0
        resultObj.pass = if (isPassed) 1 else 0
        resultObj.timeStartProcess = timeStartProcess
        resultObj.timeEndProcess = Date().time
        var idRoute = -1
        var idDay = -1
        var idProgress = -1
        // Picks the first unfinished day and, within it, its first unfinished HSK-type progress.
        // The loop stops after the first unfinished day even when no such progress exists, leaving
        // idProgress -1.
        detailRouteItem.detail?.let {
            idRoute = detailRouteItem.idRoute ?: -1
            for (detail in it) {
                if (detail.status == false && idDay == -1) {
                    idDay = detail.idDay ?: -1
                    detail.process?.let { listProgress ->
                        for (progress in listProgress) {
                            if (progress.type == globalHelper.detailProcessTypeHSK && progress.status == false) {
                                idProgress = progress.idProcess ?: -1
                                break
                            }
                        }
                    }
                    break
                }
            }
        }
        // Sends only when route, day and progress ids were all found and an access token is
        // present.
        if (idRoute != -1 && idDay != -1 && idProgress != -1 && getAccessToken().isNotEmpty()) {

            MigiiApiHelper().sendResultRouteTEP(
                levelRoute,
                idRoute,
                idDay,
                idProgress,
                Gson().toJson(resultObj),
                getAccessToken(),
                object : VoidCallback {
                    // Runs before the request: the buttons are hidden and the progress bar shown.
                    override fun execute() {
                        showLoading(true)
                    }
                },
                object : StringCallback {
                    // A non-empty response replaces the stored route detail under the same key,
                    // shows the completion dialog unless it contains "\"status\":false", clears
                    // the route start time and fires the completion event. The loading state ends
                    // even for an empty response.
                    override fun execute(string: String?) {
                        if (!isAdded) return
                        if (!string.isNullOrEmpty()) {
                            TypeRouteDB.updateDataType(
                                requireContext(), TypeRouteDBItem(
                                    globalHelper.dataRouteDetail + "_" + levelRoute + "_" + preferenceHelper.idUser,
                                    string
                                )
                            )

                            if (!string.contains("\"status\":false")) {
                                globalHelper.showDialogCompleteRoute(requireActivity(), null)
                            }
                            preferenceHelper.timeStampExamRouteCurrent = 0
                            viewModel.setCompleteExamRoute("ON_COMPLETE_EXAM_ROUTE")
                        }
                        showLoading(false)
                    }
                }
            )
        }
    }

    /**
     * Returns the first item of the stored route list whose status is false; a null status does
     * not count. It returns null when the fragment fails isSafe, or when the row, JSON or nested
     * route lists are missing.
     */
    private fun getDetailRouteItemCurrent(levelRoute: Int): DetailRouteItem? {
        if (!isSafe()) return null
        TypeRouteDB.loadDataType(
            requireContext(),
            globalHelper.dataRouteDetail + "_" + levelRoute + "_" + preferenceHelper.idUser
        )?.let {
            it.dataJson?.let { dataJson ->
                val routeDB = try {
                    Gson().fromJson(
                        dataJson,
                        RouteJSONObject::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }
                routeDB?.let { route ->
                    route.route?.let { routeObj ->
                        routeObj.route?.let { route2 ->
                            route2.route?.let { listRoute2 ->
                                for (route2Item in listRoute2) {
                                    if (route2Item?.status == false) {
                                        return route2Item
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Counts HSK-type progress entries across test-type route items and returns the count's last
     * index at the first unfinished progress of any type. Example: progresses HSK done, other
     * done, HSK unfinished give 0, 0, then 1, so 1 is returned. It returns -1 when detached or
     * when no HSK progress comes before the first unfinished one.
     */
    private fun getPosTestCurrent(levelRoute: Int): Int {
        var pos = -1
        if (!isAdded) return pos
        TypeRouteDB.loadDataType(
            requireContext(),
            globalHelper.dataRouteDetail + "_" + levelRoute + "_" + preferenceHelper.idUser
        )?.let {
            it.dataJson?.let { dataJson ->
                val routeDB = try {
                    Gson().fromJson(
                        dataJson,
                        RouteJSONObject::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }
                routeDB?.let { route ->
                    route.route?.let { routeObj ->
                        routeObj.route?.let { route2 ->
                            route2.route?.let { listRoute2 ->
                                for (route2Item in listRoute2) {
                                    if (route2Item?.type == globalHelper.detailTypeTest) {
                                        route2Item.detail?.let { listDetail ->
                                            for (detail in listDetail) {
                                                detail.process?.let { listProgress ->
                                                    for (progress in listProgress) {
                                                        if (progress.type == globalHelper.detailProcessTypeHSK) {
                                                            pos += 1
                                                        }
                                                        if (progress.status == false) {
                                                            return pos
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return pos
    }

    /**
     * Reads the access token from the saved profile JSON; unparsable JSON gives "", while a null
     * profile or token gives the text "null".
     */
    private fun getAccessToken(): String {
        val obj = try {
            Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )
        } catch (e: JsonSyntaxException) {
            return ""
        }
        return obj?.accessToken.toString()
    }

    /**
     * While loading, the answer and continue buttons are hidden and the progress bar shown; false
     * reverses both.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding!!.btnAnswer.visibility = View.GONE
            binding!!.btnContinue.visibility = View.GONE
            binding!!.pbUpdateData.visibility = View.VISIBLE
        } else {
            binding!!.btnAnswer.visibility = View.VISIBLE
            binding!!.btnContinue.visibility = View.VISIBLE
            binding!!.pbUpdateData.visibility = View.GONE
        }
    }

}

/*
 * Scores a finished route evaluation, shows the result and, when sendResult is true, reports it.
 * onCreate parses the practice JSON left in the companion object. initUi scores each question with
 * scoreQuestion and fills the screen through setupResult, then sendResult posts per-question
 * scores to two practice statistics endpoints and to the route, while addHistory stores the
 * attempt. The route, the first statistics request and the history each set one slot of
 * checkSendComplete from their callbacks, and the loading state ends only when all three are set.
 * Failed requests are queued in PreferenceHelper for a later sync.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRoutePracticeResultBinding
import com.belmevex.migiihsk.model.practice.HistoryPracticeSync
import com.belmevex.migiihsk.model.practice.HistoryPracticeSyncV2
import com.belmevex.migiihsk.model.practice.PracticeHistoryResultObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.practice.QuestionHistoryObject
import com.belmevex.migiihsk.model.route.DetailRouteItem
import com.belmevex.migiihsk.model.route.ObjectCacheResultRoute
import com.belmevex.migiihsk.model.route.ResultPracticeEvaluateRouteObject
import com.belmevex.migiihsk.model.route.RouteJSONObject
import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDBItem
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type
import java.util.Locale
import kotlin.math.max

/**
 * Result screen of a route evaluation (shown by EvaluateFragment after submit, or for a history
 * entry). Counts the score of the submitted practice and, when sendResult is set, sends it to the
 * route (evaluate process of the current day), to the practice statistics and to the history.
 */
class AnswerEvaluateRouteFragment : BaseFragment() {
    /**
     * Kept across view recreation so the filled result is not rebuilt.
     */
    private var binding: FragmentRoutePracticeResultBinding? = null
    /**
     * Null when the JSON is empty or malformed; initUi then shows the error placeholder.
     */
    private var practiceJSONObject: PracticeJSONObject? = null
    /**
     * At 0, sendResultRoute accepts any unfinished day; otherwise only the day with this number.
     */
    private var currentDay = 0
    private var sendResult = false
    /**
     * Both times go into the route result as the process start and end, and timeEnd is also the
     * time stored in the history record.
     */
    private var timeStart = 0L
    private var timeEnd = 0L
    private var kindPractice = ""
    /**
     * Whole points only; see the truncation in initUi.
     */
    private var correctQuestion = 0
    private var totalQuestion = 0
    /**
     * Number of questions with a non-blank answer; for non-scoring kinds setupResult shows this
     * count instead of the points.
     */
    private var numberQuesComplete = 0
    /**
     * Set only through setListener from newInstance, so a recreated fragment has none and its
     * buttons do nothing.
     */
    private var showAnswerCallback: IntegerCallback? = null
    private var onBackCallback: VoidCallback? = null
    private var completeCallback: VoidCallback? = null
    private var historyCallback: VoidCallback? = null

    // flags for the route result, the practice statistics and the history sync
    private val checkSendComplete = arrayOf(false, false, false)

    /** Points scored, points possible and whether the question was answered. */
    private class Score(var correct: Double = 0.0, var total: Int = 0, var answered: Boolean = false)

    /**
     * The callbacks live in fields rather than in the arguments because they are not Bundle
     * values.
     */
    private fun setListener(
        showAnswerCallback: IntegerCallback?, onBackCallback: VoidCallback?,
        completeCallback: VoidCallback?, historyCallback: VoidCallback?
    ) {
        this.showAnswerCallback = showAnswerCallback
        this.onBackCallback = onBackCallback
        this.completeCallback = completeCallback
        this.historyCallback = historyCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            currentDay = getInt("CURRENT_DAY")
            sendResult = getBoolean("SEND_RESULT")
            timeStart = getLong("TIME_START")
            timeEnd = getLong("TIME_END")
            // Defaults to an empty string, which matches no kind code.
            kindPractice = getString("KIND_PRACTICE", "")
        }
        // Gson returns null for an empty string, so a fragment created without setJsonPractice
        // also ends on the placeholder.
        practiceJSONObject = try {
            Gson().fromJson(jsonPractice, PracticeJSONObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentRoutePracticeResultBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this flag, a second onViewCreated on the cached view would run initUi again and
        // send the results a second time.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // Moves the back button below the status bar; a height of 0 keeps the layout's margin.
            if (preferenceHelper.statusBarHeight > 0) {
                val lp = binding!!.btnBack.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            initUi()
            setOnClick()
        }
    }

    private fun initUi() {
        if (!isAdded) return
        // The kind is mapped to a listening, reading or writing title, and any other value leaves
        // the label empty.
        val sType = when (globalHelper.geTypeHSKFromIdKind(kindPractice)) {
            "listen" -> getString(R.string.title_listening_practice)
            "read" -> getString(R.string.title_reading_practice)
            "write" -> getString(R.string.title_writing_practice)
            else -> ""
        }
        // Non-scoring kinds show a completion rate instead of a correct rate.
        binding?.tvTopic?.text = getString(
            if (globalHelper.checkKindNotScoring(kindPractice)) R.string.complete_rate else R.string.right_rate
        )
        val sKind = globalHelper.getNameFromIdKind(requireContext(), kindPractice)
        // The kind name and its type go on their own lines, in colour, inside the completion
        // sentence.
        binding?.tvType?.text = HtmlCompat.fromHtml(
            String.format(getString(R.string.complete_practice), "<br><font color='#FF8000'>$sKind<br>($sType)</font>"),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        // The route progress card is not used on this screen.
        binding?.cardProcessRoute?.visibility = View.GONE
        binding?.tvTitleCardRoute?.visibility = View.GONE

        val listQuestions = practiceJSONObject?.questions?.questions
        // With no questions nothing is sent and the loading state is never set, so the placeholder
        // is all that shows.
        if (listQuestions.isNullOrEmpty()) {
            showErrorPlaceholder()
            return
        }
        // counting for the screen
        correctQuestion = 0
        totalQuestion = 0
        numberQuesComplete = 0
        listQuestions.forEach {
            // Points are truncated before adding: a free-text answer worth 0.5 adds 0 to
            // correctQuestion but still adds 1 to totalQuestion.
            val score = scoreQuestion(it, InitUiIntListType().type, InitUiNestedIntListType().type, ChooseIntListType().type)
            correctQuestion += score.correct.toInt()
            totalQuestion += score.total
            if (score.answered) numberQuesComplete++
        }
        setupResult()
        // The loading state stays on until all three slots of checkSendComplete are set.
        if (sendResult) {
            showLoading(true)
            sendResult(listQuestions)
            addHistory(listQuestions.size)
        } else {
            showLoading(false)
        }
    }

    private fun setupResult() {
        // For non-scoring kinds the answered count replaces the points, unless nothing was
        // answered.
        val correctUpdate = if (globalHelper.checkKindNotScoring(kindPractice)) {
            if (numberQuesComplete == 0) correctQuestion else numberQuesComplete
        } else {
            correctQuestion
        }
        binding?.tvResult?.text = String.format(getString(R.string.result_format), correctUpdate, totalQuestion)
        // Integer percentage: 7 of 9 gives 700 / 9 = 77, which selects the yellow bar and the "try
        // harder" title.
        val percent = if (totalQuestion == 0) 0 else correctUpdate * 100 / totalQuestion
        binding?.tvPercent?.text = String.format(Locale.getDefault(), "%d%%", percent)
        // At 0 percent the bar is still drawn at 1.
        binding?.pbResult?.progress = max(percent, 1)
        binding?.pbResult?.progressDrawable = ContextCompat.getDrawable(
            requireContext(), when {
                // From 80 percent the bar is green, from 50 to 79 yellow, and below 50 red.
                percent > 79 -> R.drawable.curved_progress_bar_green_v2
                percent > 49 -> R.drawable.curved_progress_bar_yellow_v1
                else -> R.drawable.curved_progress_bar_red_v1
            }
        )
        // Only exactly 0 and exactly 100 get their own titles.
        binding?.tvTitle?.text = when (percent) {
            0 -> getString(R.string.goodLuck)
            100 -> getString(R.string.congratulation)
            else -> getString(R.string.try_harder)
        }
    }

    /**
     * Scores one question the way the route practice result does: single-answer kinds compare the
     * 0-based index with the 1-based correct option, multi-part kinds count each right part,
     * sentence ordering joins the chosen fragments, free-text kinds only count as answered.
     */
    private fun scoreQuestion(qsItem: PracticeJSONObject.Question, multiType: Type, orderType: Type, chooseType: Type): Score {
        val score = Score()
        val content = qsItem.content
        // Blank or whitespace-only answers count as not answered.
        score.answered = qsItem.yourAnswer.trim().isNotEmpty()
        // A null or unknown kind matches no branch and leaves the score at 0 of 0.
        when (qsItem.kind ?: "") {
            "110001", "110002", "110004", "120001", "210001", "210003", "210004", "220003", "310002", "310003",
            "310004", "320003", "410001", "410002", "510001", "520002", "610001", "620001", "620002" -> {
                // A point is possible only when a correct option exists: aCorrect "3" becomes
                // index 2 and matches a stored answer of "2"; a non-numeric option becomes -1 and
                // never matches.
                if (!content.isNullOrEmpty() && !content[0].aCorrect.isNullOrEmpty()) {
                    score.total = 1
                    val answerCorrect = content[0].aCorrect!![0].toIntOrNull()?.minus(1) ?: -1
                    if (answerCorrect >= 0 && answerCorrect.toString() == qsItem.yourAnswer) score.correct = 1.0
                }
            }
            "110003", "120002", "120003", "120004", "210002", "220001", "220002", "220004", "310001", "320001",
            "320002", "410003_1", "410003_2", "420001", "420003_1", "420003_2", "510002_1", "510002_2", "520001",
            "520003", "610002", "610003", "620003", "620004" -> {
                if (content != null) {
                    // Every part counts toward the total. For example, the answer "[0,2]" against
                    // correct options "1" and "2" (indices 0 and 1) scores 1 of 2, and an answer
                    // list shorter than the parts leaves the rest wrong.
                    score.total = content.size
                    val listAnswer = parseIntList(qsItem.yourAnswer, multiType)
                    content.forEachIndexed { indexC, contentItem ->
                        val answerCorrect = contentItem.aCorrect?.firstOrNull()?.toIntOrNull()?.minus(1) ?: -1
                        if (answerCorrect >= 0 && indexC < listAnswer.size && listAnswer[indexC] == answerCorrect) score.correct++
                    }
                }
            }
            "330002" -> {
                score.total = 1
                val aCorrect = content?.firstOrNull()?.aCorrect?.firstOrNull()
                // Both sides are trimmed, so surrounding spaces do not matter.
                if (aCorrect != null && qsItem.yourAnswer.trim() == aCorrect.trim()) score.correct = 1.0
            }
            "420002" -> {
                score.total = 1
                val listAnswer = parseIntList(qsItem.yourAnswer, chooseType)
                val aCorrect = content?.firstOrNull()?.aCorrect?.firstOrNull()
                // Each chosen index becomes a letter counted from A, and the whole word must equal
                // aCorrect: [2,0,1] gives "CAB". It is all or nothing, so a length mismatch scores
                // 0.
                if (aCorrect != null && listAnswer.isNotEmpty() && listAnswer.size == aCorrect.length && listAnswer.withIndex()
                        .all { it.value != null && it.value!! >= 0 && it.index < aCorrect.length && ('A'.code + it.value!!).toChar() == aCorrect[it.index] }
                ) score.correct = 1.0
            }
            "330001", "430001", "530001" -> {
                score.total = 1
                val contentItem = content?.firstOrNull()
                if (contentItem?.qText != null) {
                    // The fragments are the lines of qText.
                    val arrStrC = contentItem.qText!!.split("\\n".toRegex())
                    val yourAnswer = StringBuilder()
                    // The chosen fragments are trimmed and joined with no separator: lines "ab"
                    // and "cd" with the answer [1,0] give "cdab", which must equal aCorrect
                    // exactly. Indices past the last line are skipped.
                    for (i in parseIntList(qsItem.yourAnswer, orderType)) {
                        if (i != null && i < arrStrC.size) yourAnswer.append(arrStrC[i].trim())
                    }
                    if (contentItem.aCorrect?.firstOrNull() == yourAnswer.toString()) score.correct = 1.0
                }
            }
            "430002", "530002", "530003", "630001" -> {
                score.total = 1
                // a written answer earns half a point
                if (score.answered) score.correct = 0.5
            }
        }
        return score
    }

    /**
     * An empty string, malformed JSON or a JSON null each give an empty list, so the scoring never
     * sees null here.
     */
    private fun parseIntList(json: String, type: Type): ArrayList<Int?> {
        if (json.isEmpty()) return ArrayList()
        return try {
            Gson().fromJson<ArrayList<Int?>>(json, type) ?: ArrayList()
        } catch (e: JsonSyntaxException) {
            ArrayList()
        }
    }

    /**
     * Sends the per-question scores to the practice statistics (V1 and V2) and the sum to the
     * evaluate process of the route.
     */
    private fun sendResult(listQuestions: List<PracticeJSONObject.Question>) {
        val questionsResult = ArrayList<ResultPracticeEvaluateRouteObject.Question>()
        val questionsV2 = ArrayList<QuestionHistoryObject>()
        // Signed-in users are identified by stored user info; guests get an id built from the
        // device's Android id.
        val userId = if (preferenceHelper.statusSignIn > 0) preferenceHelper.getInfoUser(0) else "android_${preferenceHelper.androidId}"
        // Builds a JSON object that maps each question id to a score from -1 to 1, computed as (2
        // * correct - total) / total: 2 of 2 gives 1, 1 of 2 gives 0 and 0 of 2 gives -1.
        val sResult = StringBuilder("{")
        var sumScore = 0
        var maxScore = 0
        listQuestions.forEach { qsItem ->
            val score = scoreQuestion(qsItem, SendResultIntListType().type, SendResultNestedIntListType().type, SendResultThirdIntListType().type)
            val newItem = ResultPracticeEvaluateRouteObject.Question()
            newItem.id = qsItem.id
            newItem._true = score.correct.toInt()
            newItem._false = score.total - score.correct.toInt()
            questionsResult.add(newItem)
            sumScore += score.correct.toInt()
            maxScore += score.total
            val calcResult = (2 * score.correct - score.total) / score.total
            if (sResult.length > 1) sResult.append(",")
            // The number is formatted in the default locale, which may use a comma as the decimal
            // mark, so commas are turned into dots for the JSON.
            sResult.append("\"${qsItem.id}\":${"%.3f".format(calcResult).replace(",", ".")}")
            questionsV2.add(QuestionHistoryObject(qsItem.id, qsItem.kind, score.correct.toInt(), (score.total - score.correct).toInt()))
        }
        sResult.append("}")
        val process = sResult.toString()
        val level = preferenceHelper.levelHSK

        // Any reply without "Success!", including null, is queued with its level, kind and process
        // string in listHistoryPracticeSync for a later send.
        MigiiApiHelper().sendResultPractice(userId, level, kindPractice, process, preferenceHelper.getInfoUser(1), null) { success ->
            if (success?.contains("Success!") != true) {
                val listHistory: ArrayList<HistoryPracticeSync?> = try {
                    Gson().fromJson(preferenceHelper.listHistoryPracticeSync, SendResultHistoryListType().type) ?: ArrayList()
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }
                listHistory.add(HistoryPracticeSync(level, kindPractice, process))
                preferenceHelper.listHistoryPracticeSync = Gson().toJson(listHistory)
            }
            checkSendComplete[1] = true
            checkShowButton()
        }
        // Failures are queued the same way in the V2 list; this request does not take part in the
        // loading state.
        MigiiApiHelper().sendResultPracticeV2(Gson().toJson(questionsV2), preferenceHelper.getInfoUser(1)) {
            if (it?.contains("Success!") != true) {
                val listHistory: ArrayList<HistoryPracticeSyncV2?> = try {
                    Gson().fromJson(preferenceHelper.listHistoryPracticeSyncV2, SendResultHistoryV2ListType().type) ?: ArrayList()
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }
                listHistory.add(HistoryPracticeSyncV2(Gson().toJson(questionsV2)))
                preferenceHelper.listHistoryPracticeSyncV2 = Gson().toJson(listHistory)
            }
        }
        // The route is sent last, after both statistics requests have been started.
        sendResultRoute(questionsResult, sumScore, maxScore)
    }

    /**
     * Marks the evaluate process of the current route day done with the score. Without a pending
     * evaluate process or without sign-in nothing is sent.
     */
    private fun sendResultRoute(questionsResult: ArrayList<ResultPracticeEvaluateRouteObject.Question>, sumScore: Int, maxScore: Int) {
        // The course id combines level and target: level 3 with target 2 gives 3002.
        // getDetailRouteItemCurrent builds the same value for its cache key.
        val idCourse = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        val detail2Current = getDetailRouteItemCurrent()
        // Picks the first unfinished day, restricted to currentDay when that is not 0.
        val detailCurrent = detail2Current?.detail?.firstOrNull { it.status == false && (currentDay == 0 || it.day == currentDay) }
        // Picks the first unfinished process of the evaluate type on that day.
        val processCurrent = detailCurrent?.process?.firstOrNull { it.status == false && it.type == globalHelper.detailProcessTypeEvaluate }
        val idRoute = detail2Current?.idRoute ?: -1
        val idDay = detailCurrent?.idDay ?: -1
        val idProcess = processCurrent?.idProcess ?: -1
        val accessToken = preferenceHelper.getInfoUser(1)
        // When a route, day or process is missing or the user has no access token, nothing is
        // sent, but the slot is still set so the loading state can end.
        if (idRoute == -1 || idDay == -1 || idProcess == -1 || accessToken.isEmpty()) {
            checkSendComplete[0] = true
            checkShowButton()
            return
        }
        val data = ResultPracticeEvaluateRouteObject()
        data.questions = questionsResult
        data.sumScore = sumScore
        data.maxScore = maxScore
        // The attempt passes when the sum reaches the route's minScore; with no minScore any sum
        // passes.
        data.pass = if (sumScore >= (detail2Current?.minScore ?: 0)) 1 else 0
        data.timeStartProcess = timeStart
        data.timeEndProcess = timeEnd
        // The route kind is the part before the first underscore: "410003_1" becomes "410003", and
        // a kind without an underscore is used whole.
        val idKindRoute = kindPractice.substringBefore("_")
        // Taken now so the callback can still write the database after the fragment is detached.
        val appContext = requireContext().applicationContext
        MigiiApiHelper().sendResultRouteTEP(idCourse, idRoute, idDay, idProcess, Gson().toJson(data), accessToken, null) { total ->
            if (total.isNullOrEmpty()) {
                // kept for a later retry by the route screen
                val listDataFail = preferenceHelper.listObjectCacheResultRoute
                listDataFail.add(ObjectCacheResultRoute(idCourse, idRoute, idDay, idProcess, Gson().toJson(data), accessToken, preferenceHelper.getInfoUser(0), "updateRoute", idKindRoute))
                preferenceHelper.setJsonObjectCacheResultRoute(Gson().toJson(listDataFail))
                if (isAdded) Toast.makeText(context, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            } else {
                // The returned route JSON replaces the cached route under the key that
                // getDetailRouteItemCurrent reads, so the next lookup sees this process as done.
                TypeRouteDB.updateDataType(appContext, TypeRouteDBItem(globalHelper.dataRouteDetail + "_" + idCourse + "_" + preferenceHelper.idUser, total))
                if (isAdded) completeCallback?.execute()
            }
            // Set on success and on failure alike.
            checkSendComplete[0] = true
            checkShowButton()
        }
    }

    /** Stores the evaluation in the practice history (server first, local when that fails). */
    private fun addHistory(numberQuesSet: Int) {
        // Not null here, because initUi returns earlier when there are no questions.
        val questions = practiceJSONObject?.questions ?: return
        val dataJson = Gson().toJson(practiceJSONObject)
        val listQuestionsResult = HashMap<Int, String?>()
        // Answers are keyed by question id; questions without an id are skipped, and a repeated id
        // keeps the last answer.
        questions.questions?.forEach { if (it.id != null) listQuestionsResult[it.id!!] = it.yourAnswer }
        val newItem = PracticeHistoryResultObject(
            "", kindPractice, correctQuestion, totalQuestion, numberQuesSet, timeEnd,
            questions.totalTime, questions.totalScore
        )
        newItem.numberQuesComplete = numberQuesComplete
        newItem.currentDayRoute = currentDay
        val dataSync = DataSyncPractice(preferenceHelper.levelHSK, "practice", Gson().toJson(newItem), Gson().toJson(listQuestionsResult), kindPractice)
        val appContext = requireContext().applicationContext
        MigiiApiHelper().userSyncPracticeInsert(dataSync.level, dataSync.syncType, dataSync.result, dataSync.content, dataSync.keyId, preferenceHelper.getInfoUser(1), null) { data ->
            if (data?.msg?.contains("Success") == true && data.user?.id != null) {
                // The server's id becomes the local key for the full practice JSON.
                HistoryDB.insertHistory(appContext, HistoryDBItem(data.user!!.id.toString(), dataJson))
                val listHistory = loadHistoryList(dataSync.level, AddHistoryUserListType().type)
                // The server record goes to the front of the stored list.
                listHistory.add(0, data.user)
                preferenceHelper.setHisPracticeV2(Gson().toJson(listHistory), dataSync.level)
                if (isAdded) historyCallback?.execute()
            } else if (preferenceHelper.statusSignIn != 0) {
                // signed in: queued for the next sync
                val listData: ArrayList<DataSyncPractice?> = if (preferenceHelper.listDataSyncPracticeLater.isEmpty()) ArrayList() else try {
                    Gson().fromJson(preferenceHelper.listDataSyncPracticeLater, AddHistoryPracticeListType().type)
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }
                listData.add(dataSync)
                preferenceHelper.listDataSyncPracticeLater = Gson().toJson(listData)
            } else {
                val listHistory = loadHistoryList(dataSync.level, AddHistoryPraUserListType().type)
                val itemHistory = JsonResultPostSyncPractice.User()
                // Guests get a local id one above the last stored id: a last id of 4 gives 5, an
                // empty list gives 0 and a last entry with a null id gives 0.
                itemHistory.id = if (listHistory.isEmpty()) 0 else (listHistory[listHistory.size - 1]?.id ?: -1) + 1
                itemHistory.result = newItem
                itemHistory.level = dataSync.level
                itemHistory.keyId = dataSync.keyId
                // Unlike the server case, the local record is appended at the end.
                listHistory.add(itemHistory)
                preferenceHelper.setHisPracticeV2(Gson().toJson(listHistory), dataSync.level)
                HistoryDB.insertHistory(appContext, HistoryDBItem(itemHistory.id.toString(), dataJson))
                if (isAdded) historyCallback?.execute()
            }
            // Set in all three branches.
            checkSendComplete[2] = true
            checkShowButton()
        }
    }

    /**
     * An empty or malformed stored history gives an empty list.
     */
    private fun loadHistoryList(level: Int, type: Type): ArrayList<JsonResultPostSyncPractice.User?> {
        val json = preferenceHelper.getHisPracticeV2(level)
        if (json.isEmpty()) return ArrayList()
        return try {
            Gson().fromJson(json, type) ?: ArrayList()
        } catch (e: JsonSyntaxException) {
            ArrayList()
        }
    }

    private fun getDetailRouteItemCurrent(): DetailRouteItem? {
        val courseCurrent = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        // The same key that sendResultRoute uses when it updates the cached route.
        val key = globalHelper.dataRouteDetail + "_" + courseCurrent + "_" + preferenceHelper.idUser
        val jsonDataOld = TypeRouteDB.loadDataType(requireContext(), key)?.dataJson ?: return null
        val obj1 = try {
            Gson().fromJson(jsonDataOld, RouteJSONObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        // Returns the first route that is not finished; null when nothing is cached or the JSON
        // cannot be parsed.
        return obj1?.route?.route?.route?.find { it != null && it.status == false }
    }

    private fun checkShowButton() {
        if (checkSendComplete.all { it }) showLoading(false)
    }

    private fun setOnClick() {
        binding?.apply {
            btnBack.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, { onBackCallback?.execute() }, 0.96f)
            }
            cardAnswer.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, { showAnswerCallback?.execute(0) }, 0.96f)
            }
            cardContinue.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, { onBackCallback?.execute() }, 0.96f)
            }
        }
    }

    private fun showErrorPlaceholder() {
        binding?.apply {
            tvResult.visibility = View.GONE
            layoutTitle.visibility = View.GONE
            cardAnswer.visibility = View.GONE
            tvError.visibility = View.VISIBLE
            pbUpdateData.visibility = View.GONE
            // This return leaves showErrorPlaceholder; the views are already updated and only the
            // message text needs a context.
            if (!isAdded) return
            tvError.text = getString(if (NetworkHelper.isNetWork(requireContext())) R.string.something_wrong else R.string.no_connect)
        }
    }

    /**
     * While loading, the answer and continue cards are hidden, so neither can be tapped until the
     * results are sent.
     */
    private fun showLoading(isShow: Boolean) {
        binding?.apply {
            pbUpdateData.visibility = if (isShow) View.VISIBLE else View.GONE
            cardAnswer.visibility = if (isShow) View.GONE else View.VISIBLE
            cardContinue.visibility = if (isShow) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /** The practice JSON is handed over here rather than in the arguments, as it can be large. */
        private var jsonPractice: String = ""

        /**
         * Must be called before the fragment's onCreate reads the value; it is never cleared, so a
         * later instance reads the same JSON unless it is set again.
         */
        @JvmStatic
        fun setJsonPractice(json: String) {
            jsonPractice = json
        }

        @JvmStatic
        fun newInstance(
            currentDay: Int,
            sendResult: Boolean,
            timeStart: Long,
            timeEnd: Long,
            kindPractice: String,
            showAnswerCallback: IntegerCallback?,
            onBackCallback: VoidCallback?,
            completeCallback: VoidCallback?,
            historyCallback: VoidCallback?
        ) = AnswerEvaluateRouteFragment().apply {
            // Only these primitive values survive recreation; the callbacks are set separately and
            // are lost.
            arguments = Bundle().apply {
                putInt("CURRENT_DAY", currentDay)
                putBoolean("SEND_RESULT", sendResult)
                putLong("TIME_START", timeStart)
                putLong("TIME_END", timeEnd)
                putString("KIND_PRACTICE", kindPractice)
            }
            setListener(showAnswerCallback, onBackCallback, completeCallback, historyCallback)
        }
    }
}

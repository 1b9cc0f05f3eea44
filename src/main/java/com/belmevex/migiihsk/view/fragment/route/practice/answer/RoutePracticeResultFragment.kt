/*
 * Shows the result screen after a practice session that belongs to a learning route, and records
 * that session locally and on the server. When the arguments mark the result as new, initUi grades
 * the answers twice. First, sendResultHistory turns each question into a signed score, posts it,
 * and hands off to sendResultRoute, which merges the answers into the cached route progress and
 * reports the route step once enough questions are done. Then setupResult counts correct and
 * answered items, persists per-item keys and fills the views, and addHistory stores the session in
 * the history list. The two-slot checkSendComplete array joins the asynchronous route and history
 * replies: only when both are set is the loading state lifted, onEventClick told -1, and a
 * day-complete or evaluation dialog possibly shown. Failed sends are appended to JSON queues in
 * preferences for a later sync.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRoutePracticeResultBinding
import com.belmevex.migiihsk.model.practice.HistoryPracticeSync
import com.belmevex.migiihsk.model.practice.HistoryPracticeSyncV2
import com.belmevex.migiihsk.model.practice.PracticeHistoryResultObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.practice.QuestionHistoryObject
import com.belmevex.migiihsk.model.route.Detail
import com.belmevex.migiihsk.model.route.DetailRouteItem
import com.belmevex.migiihsk.model.route.ObjectCacheResultRoute
import com.belmevex.migiihsk.model.route.ResultPracticeEvaluateRouteObject
import com.belmevex.migiihsk.model.route.RouteJSONObject
import com.belmevex.migiihsk.model.route.RouteNextDayObject
import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.custom_view.dialog.RouteCompleteDayDialogFragment
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDBItem
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.BundleCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * Holds one reused view binding and the counters shared by the grading, route and history steps.
 * Callbacks are passed in through newInstance and invoked with progress, completion and dialog
 * results.
 */
class RoutePracticeResultFragment : BaseFragment() {
    /**
     * Kept across onCreateView calls, so a returning view shows the same filled-in result instead
     * of being rebuilt.
     */
    private var binding: FragmentRoutePracticeResultBinding? = null
    /**
     * Practice kind id read from the arguments. It keys the cached done/correct lists and the
     * result text, and its part before the first underscore keys the route cache.
     */
    private var kindPractice: String = ""
    /**
     * Correct items, set by getResultNumber and read by setupResult and addHistory, so addHistory
     * must run after setupResult.
     */
    private var correctQuestion = 0
    /**
     * Number of questions the current route step asks for; the step counts as finished once the
     * merged answered list reaches this size.
     */
    private var numberQuestions = 0
    /**
     * Questions answered so far in the route step. It starts from the arguments and is replaced by
     * the merged list size in sendResultRoute.
     */
    private var numberQuesRouterDid = 0
    /**
     * Route day shown on the progress card. A value of 0 hides the card and ends the day-complete
     * dialog early in its non-reset branch.
     */
    private var currentDay = 0
    /**
     * Gradable items counted by getResultNumber. A multi-part question adds one per content item,
     * so this can exceed the number of questions.
     */
    private var totalQuestion = 0
    /**
     * Items with an answer, counted by getResultNumber. For kinds that are not scored it is shown
     * instead of the correct count, unless it is 0.
     */
    private var numberQuesComplete = 0
    /**
     * Parsed JSON_PRACTICE argument, or null when that string does not parse.
     */
    private var practiceJSONObject: PracticeJSONObject? = null
    /**
     * True when this result is new and must be graded, synced and stored; false only redisplays
     * the counts and the route card.
     */
    private var checkInsertData = false
    /**
     * Told -1 once both syncs have finished, and 0 when the day-complete dialog returns 1.
     */
    internal var onEventClick : IntegerCallback? = null
    /**
     * Told false when the route answers were kept locally only, and true once the step was sent or
     * queued after a failed reply.
     */
    private var onEvenCompletePractice: BooleanCallback? = null
    /**
     * Receives the evaluation bundle when the evaluate dialog returns 1.
     */
    private var startEvaluateClick: BundleCallback? = null
    /**
     * Receives the merged answered count each time sendResultRoute runs.
     */
    private var numberQuesRouterDidCallback: IntegerCallback? = null
    /**
     * Whether the route step has enough answers. It is seeded from the arguments, recomputed in
     * sendResultRoute, and read by the history callback before that callback shows the dialog.
     */
    var isCompleteQuestionsRoute = false
    /**
     * Set while a route dialog is being shown, so that another path arriving while it is set does
     * not open a second one.
     */
    private var dialogRouteShowing = false

    // flags for the route result sync and the practice history sync
    private val checkSendComplete = arrayOf(false, false)

    /**
     * Activity-scoped, so the events posted here reach other screens that share the same activity.
     */
    private val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * Callbacks are stored as fields, not in the arguments bundle, so onCreate restores only the
     * bundle values.
     */
    private fun setListener(onEventClick: IntegerCallback?, onEvenCompletePractice: BooleanCallback?, startEvaluateClick: BundleCallback?, numberQuesRouterDidCallback: IntegerCallback?) {
        this.onEventClick = onEventClick
        this.onEvenCompletePractice = onEvenCompletePractice
        this.startEvaluateClick = startEvaluateClick
        this.numberQuesRouterDidCallback = numberQuesRouterDidCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to 0, false or the empty string.
        arguments?.apply {
            checkInsertData = getBoolean("CHECK_INSERT_DATA")
            numberQuestions = getInt("NUMBER_QUESTION")
            numberQuesRouterDid = getInt("NUMBER_QUESTION_DID")
            kindPractice = getString("KIND_PRACTICE", "")
            isCompleteQuestionsRoute = getBoolean("IS_COMPLETE_ROUTE")
            currentDay = getInt("CURRENT_DAY")
            // A malformed JSON string yields null here; initUi then shows the error text when
            // checkInsertData is set.
            practiceJSONObject = try {
                Gson().fromJson(getString("JSON_PRACTICE"), PracticeJSONObject::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created once per fragment instance. On a later onCreateView the old root
        // is first detached from its previous parent, since a view can have only one parent.
        if (binding == null) {
            binding = FragmentRoutePracticeResultBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the setup below run once per instance, so grading, syncing and history insertion
        // are not repeated when the reused view is attached again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // Needed by the back button, which pops this destination.
            navController = Navigation.findNavController(view)
            // Pushes the back button below the status bar when its height is known.
            if (preferenceHelper.statusBarHeight > 0) {
                val lp = binding!!.btnBack.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            initUi()
            setOnClick()
        }
    }

    private fun initUi() {
        // getString and requireContext below need the fragment to be attached.
        if (!isAdded) return
        val sTopic = getString(R.string.complete_practice)
        val sType = when (globalHelper.geTypeHSKFromIdKind(kindPractice)) {
            "listen" -> getString(R.string.title_listening_practice)
            "read" -> getString(R.string.title_reading_practice)
            "write" -> getString(R.string.title_writing_practice)
            else -> ""
        }
        // Kinds that are not scored get a completion-rate label, and setupResult shows the
        // matching answered count.
        if (globalHelper.checkKindNotScoring(kindPractice)) {
            binding?.tvTopic?.text = getString(R.string.complete_rate)
        }else{
            binding?.tvTopic?.text = getString(R.string.right_rate)
        }

        val sKind = globalHelper.getNameFromIdKind(requireContext(), kindPractice)
        // The kind name and its listen/read/write type fill the string's placeholder on their own
        // lines in an orange font, parsed as HTML.
        binding?.tvType?.text = HtmlCompat.fromHtml(String.format(sTopic, "<br><font color='#FF8000'>$sKind<br>($sType)</font>"), HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Order matters. sendResultHistory runs sendResultRoute, which updates
        // numberQuesRouterDid. setupResult then fills correctQuestion, totalQuestion and
        // numberQuesComplete, and addHistory copies all of these into the stored record.
        if (checkInsertData) {
            val listQuestions = practiceJSONObject?.questions?.questions
            if (!listQuestions.isNullOrEmpty()) {
                sendResultHistory(listQuestions)
                setupResult(listQuestions)
                addHistory(listQuestions.size, Gson().toJson(practiceJSONObject), practiceJSONObject!!.questions!!)
            }else{
                // With no questions to grade, only the error text is shown, and neither sync flag
                // is ever set.
                showErrorPlaceholder()
            }
        } else {
            // Redisplay path: counts are recomputed and the route card is filled, but no result is
            // sent to the route or history endpoints.
            val listQuestions = practiceJSONObject?.questions?.questions!!
            setupResult(listQuestions)
            setDataProcessCardRoute()
        }
    }

    /**
     * Merges this session's answers into the per-kind cached list of route questions. Once that
     * list reaches numberQuestions, it reports the route step to the server.
     */
    private fun sendResultRoute(listQuestions: List<PracticeJSONObject.Question>, questionsResult: java.util.ArrayList<ResultPracticeEvaluateRouteObject.Question>) {
        // The route cache key drops everything from the first underscore, e.g. a kind of "12_3" is
        // keyed under "12".
        val idKindRoute = if (!kindPractice.contains("_")) kindPractice else kindPractice.substring(0, kindPractice.indexOf("_"))
        // With no cache yet, the session's questions start the list; a cache that fails to parse
        // or is empty is treated the same way.
        var listQuestionsRoute = if(preferenceHelper.getJsonPracticeRouteCurrent(idKindRoute).isEmpty()) {
            val list = ArrayList<PracticeJSONObject.Question>(); list.addAll(listQuestions); list
        } else {
            val listType: Type? = object : TypeToken<java.util.ArrayList<PracticeJSONObject.Question>?>() {}.type
            val list = try {
                val gson = Gson()
                gson.fromJson<java.util.ArrayList<PracticeJSONObject.Question>>(preferenceHelper.getJsonPracticeRouteCurrent(idKindRoute), listType)
            }catch (e: JsonSyntaxException){
                ArrayList<PracticeJSONObject.Question>()
            }
            if (list.isEmpty()){
                list.addAll(listQuestions)
            }else{
                // A question already cached under the same id gets its content replaced, and new
                // ids are appended. Example: cached ids 1 and 2 plus session ids 2 and 3 give ids
                // 1, 2, 3, so the size is 3.
                val listQuesNew = ArrayList<PracticeJSONObject.Question>()
                for (data in listQuestions){
                    val id = data.id!!
                    val index = list.indexOfFirst { it.id == id }
                    if (index != -1){
                        list[index].content = data.content
                    }else{
                        listQuesNew.add(data)
                    }
                }
                list.addAll(listQuesNew)
            }
            list
        }

        // Progress is the number of distinct cached questions, not this session's count.
        isCompleteQuestionsRoute = listQuestionsRoute.size >= numberQuestions
        numberQuesRouterDid = listQuestionsRoute.size
        numberQuesRouterDidCallback?.execute(numberQuesRouterDid)
        // Refreshes the route card with the new count before any network reply arrives.
        setDataProcessCardRoute()
        if (listQuestionsRoute.size >= numberQuestions) {
            // The course id packs level and target: level 3 with target 5 gives 3005.
            val idCourse = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
            val data = ResultPracticeEvaluateRouteObject()
            data.questions = questionsResult
            // The start time comes from the stored timestamp of the current route practice, and
            // the end time is now.
            data.timeStartProcess = preferenceHelper.timeStampPracticeRouteCurrent
            data.timeEndProcess = Date().time

            // Locates the step to report: the first unfinished route item, its first unfinished
            // day, and that day's first unfinished practice process. Any miss leaves -1.
            val detail2Current = getDetailRouteItemCurrent()
            var idRoute = -1
            var idDay = -1
            var idProcess = -1
            if (detail2Current != null) {
                idRoute = detail2Current.idRoute ?: -1
                val detailCurrent = detail2Current.detail?.firstOrNull { it.status == false }
                if (detailCurrent != null) {
                    idDay = detailCurrent.idDay ?: -1
                    val processCurrent = detailCurrent.process?.firstOrNull { it.status == false && it.type == globalHelper.detailProcessTypePractice }
                    if (processCurrent != null) {
                        idProcess = processCurrent.idProcess ?: -1
                    }
                }
            }

            // Without a full step location or an access token, the list is only saved locally, the
            // host is told false, and the route flag is set so the screen can finish.
            if (idRoute == -1 || idDay == -1 || idProcess == -1 || getInfoUser(1).isEmpty()) {
                preferenceHelper.setJsonPracticeRouteCurrent(Gson().toJson(listQuestionsRoute), idKindRoute)
                onEvenCompletePractice?.execute(false)
                checkSendComplete[0] = true
                checkShowButton()
            }else{
                // The first lambda runs when the request starts and shows the loader. The second
                // receives the updated route JSON, or null or empty on failure.
                MigiiApiHelper().sendResultRouteTEP(idCourse, idRoute, idDay, idProcess, Gson().toJson(data), getInfoUser(1),
                    {
                        showLoading(true)
                    },
                    { total ->
                        if (!isAdded) return@sendResultRouteTEP
                        // On a failed send, the full request is queued with the user id and the
                        // kind key for a later retry, the host is told true, and the error text
                        // replaces the result. The route flag stays unset in this branch, so the
                        // error placeholder is what hides the loader.
                        if (total.isNullOrEmpty()) {
                            val listDataFail = preferenceHelper.listObjectCacheResultRoute
                            listDataFail.add(ObjectCacheResultRoute(idCourse, idRoute, idDay, idProcess, Gson().toJson(data), getInfoUser(1), getInfoUser(0), "updateRoute", idKindRoute))
                            preferenceHelper.setJsonObjectCacheResultRoute(Gson().toJson(listDataFail))
                            onEvenCompletePractice?.execute(true)
                            showErrorPlaceholder()
                            Toast.makeText(context, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                        } else {
                            checkSendComplete[0] = true
                            checkShowButton()

                            // The returned route JSON replaces the cached route detail under the
                            // same key that getDetailRouteItemCurrent and the history callback
                            // read.
                            TypeRouteDB.updateDataType(requireContext(), TypeRouteDBItem(globalHelper.dataRouteDetail+"_"+idCourse+"_"+preferenceHelper.idUser, total))

                            // Clearing the cached list and the timestamp starts the next route
                            // step from zero.
                            preferenceHelper.setJsonPracticeRouteCurrent("", idKindRoute)
                            preferenceHelper.timeStampPracticeRouteCurrent = 0L
                            onEvenCompletePractice?.execute(true)

                            // Waits 200 ms, then shows the dialog only if the history reply has
                            // also arrived. Otherwise the history callback shows it later from the
                            // JSON cached above.
                            Handler(Looper.getMainLooper()).postDelayed({
                                if(checkCompleteConfig()) {
                                    checkShowDialogComplete(total)
                                }
                            }, 200)
                        }
                    })
            }
        } else {
            // Not enough answers yet: the merged list is kept for the next session and the host is
            // told false.
            preferenceHelper.setJsonPracticeRouteCurrent(Gson().toJson(listQuestionsRoute), idKindRoute)
            onEvenCompletePractice?.execute(false)
            checkSendComplete[0] = true
            checkShowButton()
        }
    }

    /**
     * Scores each question for the server, posts the scores through two endpoints, and queues any
     * failures. It then starts the route report with the per-question right/wrong counts.
     */
    private fun sendResultHistory(listQuestions: List<PracticeJSONObject.Question>) {
        val questionsResult: java.util.ArrayList<ResultPracticeEvaluateRouteObject.Question> = ArrayList()
        // When signed in, this is the profile id from getInfoUser(0); otherwise it is a string
        // built from the device's Android id.
        val accessToken = when{
            preferenceHelper.statusSignIn > 0 -> getInfoUser(0)
            else -> "android_${preferenceHelper.androidId}"
        }
        // Built by hand as a JSON object that maps question id to score, e.g.
        // {"12":1.000,"13":-1.000}.
        var sResult = "{"
        val questionsV2: java.util.ArrayList<QuestionHistoryObject> = ArrayList()
        listQuestions.forEach { qsItem ->
            val newItem = ResultPracticeEvaluateRouteObject.Question()
            newItem.id = qsItem.id
            // multiplexCheck picks a grading mode. Mode 1 grades per content item, 2 is single
            // choice, 3 joins chosen lines and matches them, 4 is a free answer, and 5 means the
            // kind branch already graded it. Mode 0 leaves the question ungraded.
            var multiplexCheck = 0
            // Correct item count for this question, kept as a double so that mode 4 can add half a
            // point.
            var countQuestion = 0.0
            when (qsItem.kind ?: "") {
                "110001", "110002", "110004", "120001", "210001", "210003", "210004", "220003", "310002", "310003",
                "310004", "320003", "410001", "410002", "510001", "520002", "610001", "620001", "620002" -> multiplexCheck = 2   //only one answer
                "110003", "120002", "120003", "120004", "210002", "220001", "220002", "220004", "310001", "320001",
                "320002", "410003_1", "410003_2", "420001", "420003_1", "420003_2", "510002_1", "510002_2", "520001",
                "520003", "610002", "610003", "620003", "620004" -> multiplexCheck = 1 //multiplex answer
                "330002" -> {
                    // Kind 330002 compares the trimmed typed answer with the trimmed first correct
                    // string.
                    val content = qsItem.content
                    if (!content.isNullOrEmpty()) {
                        val aCorrects = content[0].aCorrect
                        if (!aCorrects.isNullOrEmpty()) {
                            if (qsItem.yourAnswer.trim() == aCorrects[0].trim()) {
                                countQuestion++
                                newItem._true = 1
                                newItem._false = 0
                            }else{
                                newItem._true = 0
                                newItem._false = 1
                            }
                        }
                    }
                    multiplexCheck = 5
                }
                "420002" -> {
                    // An empty answer leaves _true and _false at their defaults, and the score at
                    // -1.
                    if (qsItem.yourAnswer.isNotEmpty()) {
                        val listType: Type? = object : TypeToken<java.util.ArrayList<Int>?>() {}.type
                        val listAnswer: java.util.ArrayList<Int> = try {
                            Gson().fromJson(qsItem.yourAnswer, listType)
                        } catch (e: JsonSyntaxException) {
                            ArrayList()
                        }
                        qsItem.content?.let { list ->
                            val aCorrects = if (list.isNotEmpty()) list[0].aCorrect else null
                            // An ordering answer is right only if every chosen index i at position
                            // p matches the letter 'A'+i at position p of the first correct
                            // string. Example: [2,0,1] must match "CAB". An empty or shorter
                            // answer list is wrong.
                            if(aCorrects != null && aCorrects.isNotEmpty() && listAnswer.isNotEmpty() && listAnswer.size == aCorrects[0].length && listAnswer.withIndex().all { it.value >= 0 && it.index < aCorrects[0].length && ('A'.code + it.value).toChar() == aCorrects[0][it.index] }){
                                countQuestion++
                                newItem._true = 1
                                newItem._false = 0
                            }else{
                                newItem._true = 0
                                newItem._false = 1
                            }
                        }
                    }
                    multiplexCheck = 5
                }
                "330001", "430001", "530001" -> {
                    multiplexCheck = 3
                }

                "430002", "530002", "530003", "630001" ->
                    multiplexCheck = 4
            }

            val total: Int

            when (multiplexCheck) {
                1 -> {
                    // Each content item is a sub-question. Its first correct string is a 1-based
                    // option number, while the answer list stores 0-based indexes by item
                    // position. Example: aCorrect "3" becomes 2, so an answer of [2, 0] is right
                    // for item 0.
                    val content = qsItem.content
                    if (content != null) {
                        total = content.size
                        if (qsItem.yourAnswer.isNotEmpty()) {
                            val listType: Type? = object : TypeToken<java.util.ArrayList<Int?>?>() {}.type
                            val listAnswer: java.util.ArrayList<Int?> = try {
                                Gson().fromJson(qsItem.yourAnswer, listType)
                            } catch (e: JsonSyntaxException) {
                                ArrayList()
                            }
                            var numberTrue = 0
                            content.forEachIndexed { indexC, contentItem ->
                                if(!contentItem.aCorrect.isNullOrEmpty() && listAnswer.isNotEmpty() && contentItem.aCorrect?.get(0) != null){
                                    val answerCorrect = try {
                                        contentItem.aCorrect!![0].toInt() - 1
                                    } catch (e: NumberFormatException) {
                                        -1
                                    }
                                    // Items beyond the end of the answer list count as wrong, as
                                    // does a correct string that is not a number.
                                    if (answerCorrect >= 0 && indexC < listAnswer.size && listAnswer[indexC] == answerCorrect) {
                                        countQuestion++
                                        numberTrue++
                                    }
                                }
                            }
                            newItem._true = numberTrue
                            newItem._false = total - numberTrue
                        }
                    } else {
                        total = 0
                    }
                }
                2 -> {
                    // Single choice: the answer is the 0-based index as text, so aCorrect "2"
                    // matches yourAnswer "1". Without content or a correct list, the total is 0.
                    val content = qsItem.content
                    if (content != null && content.isNotEmpty() && !content[0].aCorrect.isNullOrEmpty()) {
                        total = 1
                        if (content[0].aCorrect?.get(0) != null) {
                            val answerCorrect = try {
                                content[0].aCorrect!![0].toInt() - 1
                            } catch (e: NumberFormatException) {
                                -1
                            }
                            if (answerCorrect >= 0 && answerCorrect.toString() == qsItem.yourAnswer) {
                                countQuestion++
                                newItem._true = 1
                                newItem._false = 0
                            } else {
                                newItem._true = 0
                                newItem._false = 1
                            }
                        }
                    } else {
                        total = 0
                    }
                }
                // The answer is a list of line indexes into qText. The chosen lines are trimmed
                // and joined without spaces, and the result must equal the first correct string.
                // Example: qText "ab\ncd\nef" with [2, 0] gives "efab". Indexes past the last line
                // are skipped.
                3 -> {
                    val content = qsItem.content
                    if (content != null) {
                        total = 1
                        if (qsItem.yourAnswer.isNotEmpty() && content.isNotEmpty()) {
                            val listType: Type? = object : TypeToken<java.util.ArrayList<Int>?>() {}.type
                            val listAnswer: java.util.ArrayList<Int> = try {
                                Gson().fromJson(qsItem.yourAnswer, listType)
                            } catch (e: JsonSyntaxException) {
                                ArrayList()
                            }
                            val contentItem = content[0]
                            var numberTrue = 0
                            if (contentItem.qText != null) {
                                val arrStrC = contentItem.qText!!.split("\\n".toRegex()).toTypedArray()
                                val yourAnswer = StringBuilder()
                                for (i in listAnswer) {
                                    if (i < arrStrC.size) {
                                        yourAnswer.append(arrStrC[i].trim())
                                    }
                                }
                                if (!contentItem.aCorrect.isNullOrEmpty() && contentItem.aCorrect?.get(0) != null && contentItem.aCorrect!![0] == yourAnswer.toString()) {
                                    countQuestion++
                                    numberTrue = 1
                                }
                            }
                            newItem._true = numberTrue
                            newItem._false = 1 - numberTrue
                        }
                    } else {
                        total = 0
                    }
                }
                4 -> {
                    // Any non-blank answer earns half a point, giving a score of 0; a blank answer
                    // scores -1. No right/wrong counts are set in this mode.
                    total = 1
                    if (qsItem.yourAnswer.trim().isNotEmpty()) {
                        countQuestion += 1.0 / 2
                    }
                }
                5 -> {
                    // Mode 5 was graded in the kind branch above, so only the total is fixed here.
                    total = 1
                }
                else -> {
                    total = 0
                }
            }
            // The score runs from -1 (none right) to 1 (all right). Example: 3 of 4 items right
            // gives (6 - 4) / 4 = 0.5.
            val calcResult = (2*countQuestion-total)/total
            // The number is formatted in the default locale, so a comma decimal separator is
            // turned into a point to keep the text valid JSON.
            sResult = "$sResult\"${qsItem.id}\":${"%.3f".format(calcResult).replace(",", ".")},"
            questionsResult.add(newItem)
            // The V2 record truncates counts to Int, so mode 4's half point becomes 0 right and 0
            // wrong.
            questionsV2.add(QuestionHistoryObject(qsItem.id, qsItem.kind, countQuestion.toInt(), (total - countQuestion).toInt()))
        }
        sResult = "$sResult}"
        // Removes the comma after the last entry.
        sResult = sResult.replace(",}", "}")

        // Replies arrive asynchronously; sendResultRoute, called at the end of this method, starts
        // before either reply returns.
        MigiiApiHelper().sendResultPractice(accessToken, preferenceHelper.levelHSK, kindPractice, sResult, getInfoUser(1), null){ success ->
            val isSuccess = success!!.contains("Success!")
            if (!isSuccess) {
                val data = HistoryPracticeSync(preferenceHelper.levelHSK, kindPractice, sResult)
                val listHistoryType: Type? = object : TypeToken<java.util.ArrayList<HistoryPracticeSync?>?>() {}.type
                var listHistory = ArrayList<HistoryPracticeSync?>()
                // A failed result is queued for a later sync; an empty queue is started afresh.
                if(preferenceHelper.listHistoryPracticeSync.isNotEmpty()) {
                    listHistory = try {
                        Gson().fromJson(preferenceHelper.listHistoryPracticeSync, listHistoryType)
                    }catch (e: JsonSyntaxException){
                        ArrayList()
                    }
                }
                listHistory.add(data)
                preferenceHelper.listHistoryPracticeSync = Gson().toJson(listHistory)
            }
            // The history flag is set whether or not the post succeeded, since failures have been
            // queued.
            checkSendComplete[1] = true
            checkShowButton()
            // When the route step is complete and both flags are set, the dialog is shown from the
            // cached route JSON. This covers the case where the route reply arrived first.
            if(isCompleteQuestionsRoute && checkCompleteConfig() && isAdded) {
                val courseCurrent = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
                val key = globalHelper.dataRouteDetail + "_" + courseCurrent + "_" + preferenceHelper.idUser
                val jsonDataOld = TypeRouteDB.loadDataType(requireContext(), key)
                if (jsonDataOld != null && !jsonDataOld.dataJson.isNullOrEmpty()) {
                    checkShowDialogComplete(jsonDataOld.dataJson)
                }
            }
        }
        // The same per-question counts go to a second endpoint, whose failures are queued in a
        // separate list.
        MigiiApiHelper().sendResultPracticeV2(Gson().toJson(questionsV2), getInfoUser(1)){
            // This V2 callback sets the history flag at index 1, as the first history callback
            // does.
            checkSendComplete[1] = true
            checkShowButton()
            val isSuccess = it!!.contains("Success!")
            if (!isSuccess) {
                val data = HistoryPracticeSyncV2(Gson().toJson(questionsV2))
                val listHistoryType: Type? = object : TypeToken<java.util.ArrayList<HistoryPracticeSyncV2?>?>() {}.type
                var listHistory = ArrayList<HistoryPracticeSyncV2?>()
                if(preferenceHelper.listHistoryPracticeSyncV2.isNotEmpty()) {
                    listHistory = try {
                        Gson().fromJson(preferenceHelper.listHistoryPracticeSyncV2, listHistoryType)
                    }catch (e: JsonSyntaxException){
                        ArrayList()
                    }
                }
                listHistory.add(data)
                preferenceHelper.listHistoryPracticeSyncV2 = Gson().toJson(listHistory)
            }
        }
        // questionsResult holds one entry per question with its right/wrong counts, and is sent as
        // the route step's evaluation data.
        sendResultRoute(listQuestions, questionsResult)
    }

    /**
     * Fills the score views from the counts computed by getResultNumber.
     */
    private fun setupResult(listQuestions: List<PracticeJSONObject.Question>) {
        getResultNumber(listQuestions)
        // For kinds that are not scored, the answered count is shown, falling back to the correct
        // count when nothing was answered.
        val correctUpdate = if(globalHelper.checkKindNotScoring(kindPractice)) {
            if(numberQuesComplete == 0) correctQuestion else numberQuesComplete
        } else {
            correctQuestion
        }

        binding?.tvResult?.text = String.format(getString(R.string.result_format), correctUpdate, totalQuestion)
        // Integer percent, e.g. 7 of 10 gives 70, which is yellow. Above 79 is green, 50 to 79 is
        // yellow, and below 50 is red.
        val percent = if (totalQuestion == 0) 0 else correctUpdate * 100 / totalQuestion
        binding?.tvPercent?.text = String.format(Locale.getDefault(), "%d%%", percent)
        // At least 1, so the bar is never drawn empty.
        binding?.pbResult?.progress = max(percent, 1)
        val drawableProgress = requireContext().let {
            when {
                percent > 79 -> ContextCompat.getDrawable(it, R.drawable.curved_progress_bar_green_v2)
                percent > 49 -> ContextCompat.getDrawable(it, R.drawable.curved_progress_bar_yellow_v1)
                else -> ContextCompat.getDrawable(it, R.drawable.curved_progress_bar_red_v1)
            }
        }
        binding?.pbResult?.progressDrawable = drawableProgress
        // A title is kept for exactly 0 and exactly 100 percent; every other value shares one
        // title.
        binding?.tvTitle?.text = when (percent) {
            0 -> getString(R.string.goodLuck)
            100 -> getString(R.string.congratulation)
            else -> getString(R.string.try_harder)
        }
    }

    /**
     * Counts correct, answered and total items using the same kind-to-mode table as
     * sendResultHistory. When checkInsertData is set, it also updates the stored per-kind lists of
     * done and correct item keys. It then saves the lists and syncs them.
     */
    private fun getResultNumber(list: List<PracticeJSONObject.Question>) {
        correctQuestion = 0
        numberQuesComplete = 0
        totalQuestion = 0
        var isProcessCourseUpdate = false
        // Get list result question correct and did
        val hmQuestionsCorrectDidType: Type? = object : TypeToken<java.util.ArrayList<String?>?>() {}.type
        // Keys are the question id, a dollar sign and the item index, e.g. "57$0", or "57$2" for
        // the third item of a multi-part question. Stored JSON that does not parse starts the list
        // empty.
        val dataSyncPractice = preferenceHelper.dataSyncUser
        var listResultCorrect = ArrayList<String?>()
        if (dataSyncPractice.hmQuestionsCorrect[kindPractice] != null && dataSyncPractice.hmQuestionsCorrect[kindPractice]!!.isNotEmpty()) {
            listResultCorrect = try {
                Gson().fromJson(dataSyncPractice.hmQuestionsCorrect[kindPractice], hmQuestionsCorrectDidType)
            } catch (e: JsonSyntaxException) {
                ArrayList()
            }
        }
        var listQuestionDid = ArrayList<String?>()
        if (dataSyncPractice.hmQuestionsDid[kindPractice] != null && dataSyncPractice.hmQuestionsDid[kindPractice]!!.isNotEmpty()) {
            listQuestionDid = try {
                Gson().fromJson(dataSyncPractice.hmQuestionsDid[kindPractice], hmQuestionsCorrectDidType)
            } catch (e: JsonSyntaxException) {
                ArrayList()
            }
        }
        for (qsItem in list) {
            var multiplexCheck = 0
            when (qsItem.kind ?: "") {
                "110001", "110002", "110004", "120001", "210001", "210003", "210004", "220003", "310002", "310003",
                "310004", "320003", "410001", "410002", "510001", "520002", "610001", "620001", "620002" -> {
                    multiplexCheck = 2   //only one answer
                }
                "110003", "120002", "120003", "120004", "210002", "220001", "220002", "220004", "310001", "320001",
                "320002", "410003_1", "410003_2", "420001", "420003_1", "420003_2", "510002_1", "510002_2", "520001",
                "520003", "610002", "610003", "620003", "620004" -> {
                    multiplexCheck = 1 //multiplex answer
                }
                "330001", "430001", "530001" -> {
                    multiplexCheck = 3
                }

                "430002", "530002", "530003", "630001" ->
                    multiplexCheck = 4
                "330002" ->{
                    // Counted in the total even when unanswered. A match adds its key to both
                    // lists; a miss removes it from the correct list but still records it as done.
                    totalQuestion += 1
                    if (qsItem.yourAnswer.isNotEmpty()) {
                        numberQuesComplete++
                    }
                    val content = qsItem.content
                    if (!content.isNullOrEmpty()) {
                        val aCorrects = content[0].aCorrect
                        if (!aCorrects.isNullOrEmpty()) {
                            val aCorrect = aCorrects[0]
                            if (qsItem.yourAnswer.trim() == aCorrect.trim()) {
                                correctQuestion++
                                if (checkInsertData) {
                                    if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                                    if (!listResultCorrect.contains("${qsItem.id}$0")) listResultCorrect.add("${qsItem.id}$0")
                                    if (!listQuestionDid.contains("${qsItem.id}$0")) listQuestionDid.add("${qsItem.id}$0")
                                }
                            } else {
                                if (checkInsertData) {
                                    if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                                    if (listResultCorrect.contains("${qsItem.id}$0")) listResultCorrect.remove("${qsItem.id}$0")
                                    if (!listQuestionDid.contains("${qsItem.id}$0")) listQuestionDid.add("${qsItem.id}$0")
                                }
                            }
                        }
                    }
                }
                "420002" -> {
                    totalQuestion += 1
                    if (qsItem.yourAnswer.isNotEmpty()) {
                        numberQuesComplete++
                        val listType: Type? = object : TypeToken<java.util.ArrayList<Int>?>() {}.type
                        val listAnswer: java.util.ArrayList<Int> = try {
                            Gson().fromJson(qsItem.yourAnswer, listType)
                        } catch (e: JsonSyntaxException) {
                            ArrayList()
                        }
                        // Uses the same ordering check as sendResultHistory. An answer that does
                        // not parse becomes an empty list and is counted as wrong; with no correct
                        // string, nothing is recorded.
                        qsItem.content?.let { list ->
                            val aCorrects = if (list.isNotEmpty()) list[0].aCorrect else null
                            if (aCorrects != null && aCorrects.isNotEmpty()) {
                                if(listAnswer.isNotEmpty() && listAnswer.size == aCorrects[0].length && listAnswer.withIndex().all { it.value >= 0 && it.index < aCorrects[0].length && ('A'.code + it.value).toChar() == aCorrects[0][it.index] }){
                                    correctQuestion++
                                    if (checkInsertData) {
                                        if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                                        if (!listResultCorrect.contains("${qsItem.id}$0")) listResultCorrect.add("${qsItem.id}$0")
                                        if (!listQuestionDid.contains("${qsItem.id}$0")) listQuestionDid.add("${qsItem.id}$0")
                                    }
                                }else{
                                    if (checkInsertData) {
                                        if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                                        if (listResultCorrect.contains("${qsItem.id}$0")) listResultCorrect.remove("${qsItem.id}$0")
                                        if (!listQuestionDid.contains("${qsItem.id}$0")) listQuestionDid.add("${qsItem.id}$0")
                                    }
                                }
                            }
                        }
                    }
                }
            }
            when (multiplexCheck) {
                1 -> {
                    if (qsItem.content != null) {
                        // Every content item adds to the total, and each entry of the parsed
                        // answer list, null entries included, counts as answered.
                        totalQuestion += qsItem.content!!.size
                        if (qsItem.yourAnswer.isNotEmpty()) {
                            val listType: Type? = object : TypeToken<java.util.ArrayList<Int?>?>() {}.type
                            val listAnswer: java.util.ArrayList<Int?> = try {
                                Gson().fromJson(qsItem.yourAnswer, listType)
                            } catch (e: JsonSyntaxException) {
                                ArrayList()
                            }
                            numberQuesComplete += listAnswer.size
                            qsItem.content?.forEachIndexed { indexC, contentItem ->
                                if(!contentItem.aCorrect.isNullOrEmpty() && listAnswer.isNotEmpty() && contentItem.aCorrect?.get(0) != null) {
                                    val answerCorrect = try {
                                        contentItem.aCorrect!![0].toInt() - 1
                                    } catch (e: NumberFormatException) {
                                        -1
                                    }
                                    // Each sub-item gets its own key, the question id and its
                                    // index, so items of one question are tracked apart.
                                    if (answerCorrect >= 0 && indexC < listAnswer.size && listAnswer[indexC] == answerCorrect) {
                                        correctQuestion++
                                        if (checkInsertData) {
                                            if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                                            if (!listResultCorrect.contains("${qsItem.id}\$$indexC")) listResultCorrect.add("${qsItem.id}\$$indexC")
                                            if (!listQuestionDid.contains("${qsItem.id}\$$indexC")) listQuestionDid.add("${qsItem.id}\$$indexC")
                                        }
                                    } else {
                                        if (checkInsertData) {
                                            if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                                            if (listResultCorrect.contains("${qsItem.id}\$$indexC")) listResultCorrect.remove("${qsItem.id}\$$indexC")
                                            if (!listQuestionDid.contains("${qsItem.id}\$$indexC")) listQuestionDid.add("${qsItem.id}\$$indexC")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                2 -> {
                    // Counted even without content. An empty answer never equals an index string,
                    // so it is recorded as wrong when content is valid.
                    totalQuestion += 1
                    if (qsItem.yourAnswer.isNotEmpty()) {
                        numberQuesComplete++
                    }
                    val content = qsItem.content
                    if (!content.isNullOrEmpty() && !content[0].aCorrect.isNullOrEmpty() && content[0].aCorrect?.get(0) != null) {
                        val answerCorrect = try {
                            content[0].aCorrect!![0].toInt() - 1
                        } catch (e: NumberFormatException) {
                            -1
                        }
                        if(answerCorrect >= 0 && answerCorrect.toString() == qsItem.yourAnswer){
                            correctQuestion++
                            if (checkInsertData) {
                                if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                                if (!listResultCorrect.contains("${qsItem.id}$0")) listResultCorrect.add("${qsItem.id}$0")
                                if (!listQuestionDid.contains("${qsItem.id}$0")) listQuestionDid.add("${qsItem.id}$0")
                            }
                        }else{
                            if (checkInsertData) {
                                if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                                if (listResultCorrect.contains("${qsItem.id}$0")) listResultCorrect.remove("${qsItem.id}$0")
                                if (!listQuestionDid.contains("${qsItem.id}$0")) listQuestionDid.add("${qsItem.id}$0")
                            }
                        }
                    }
                }
                3 -> {
                    val content = qsItem.content
                    if (content != null) {
                        // Counted only when content exists, and counted as answered only when both
                        // the answer and the content are non-empty.
                        totalQuestion += 1
                        if (qsItem.yourAnswer.isNotEmpty() && content.isNotEmpty()) {
                            numberQuesComplete++
                            val listType: Type? = object : TypeToken<java.util.ArrayList<Int>?>() {}.type
                            val listAnswer: java.util.ArrayList<Int> = try {
                                Gson().fromJson(qsItem.yourAnswer, listType)
                            } catch (e: JsonSyntaxException) {
                                ArrayList()
                            }

                            val contentItem = content[0]
                            if (contentItem.qText != null) {
                                val arrStrC = contentItem.qText!!.split("\\n".toRegex()).toTypedArray()
                                val yourAnswer = StringBuilder()
                                for (i in listAnswer) {
                                    if (i < arrStrC.size) {
                                        yourAnswer.append(arrStrC[i].trim())
                                    }
                                }
                                if (!contentItem.aCorrect.isNullOrEmpty() && contentItem.aCorrect?.get(0) != null) {
                                    if (contentItem.aCorrect!![0] == yourAnswer.toString()) {
                                        correctQuestion++
                                        if (checkInsertData) {
                                            if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                                            if (!listResultCorrect.contains("${qsItem.id}$0")) listResultCorrect.add("${qsItem.id}$0")
                                            if (!listQuestionDid.contains("${qsItem.id}$0")) listQuestionDid.add("${qsItem.id}$0")
                                        }
                                    } else {
                                        if (checkInsertData) {
                                            if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                                            if (listResultCorrect.contains("${qsItem.id}$0")) listResultCorrect.remove("${qsItem.id}$0")
                                            if (!listQuestionDid.contains("${qsItem.id}$0")) listQuestionDid.add("${qsItem.id}$0")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                4 -> {
                    // Free answers are not graded. A non-blank answer is recorded as done, a blank
                    // one is dropped from the correct list, and correctQuestion is never raised.
                    totalQuestion += 1
                    if (qsItem.yourAnswer.trim().isNotEmpty()) {
                        numberQuesComplete++
                        if (checkInsertData) {
                            if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                            if (!listQuestionDid.contains("${qsItem.id}$0")) listQuestionDid.add("${qsItem.id}$0")
                        }
                    }else{
                        if (checkInsertData) {
                            if (!isProcessCourseUpdate) isProcessCourseUpdate = true
                            if (listResultCorrect.contains("${qsItem.id}$0")) listResultCorrect.remove("${qsItem.id}$0")
                        }
                    }
                }
            }
        }

        // The latest result is stored as correct and total joined by an underscore, e.g. "7_10".
        val q = "$correctQuestion" + "_" + "$totalQuestion"
        preferenceHelper.setResultQuestionLatest(q, kindPractice)
        viewModel.setEventProcessRecommendPractice("ON_PROCESS_PRACTICE_RECOMMEND")
        // The maps are written back even when checkInsertData is false, in which case the lists
        // are unchanged.
        dataSyncPractice.hmQuestionsDid[kindPractice] = Gson().toJson(listQuestionDid)
        dataSyncPractice.hmQuestionsCorrect[kindPractice] = Gson().toJson(listResultCorrect)
        // For signed-in users, the local copy is saved only inside the sync callback, after the
        // request returns; the callback does not inspect the reply.
        if (preferenceHelper.statusSignIn != 0) {
            val jsonObject = JsonObject()
            jsonObject.add(globalHelper.hmQuestionsDid, Gson().toJsonTree(dataSyncPractice.hmQuestionsDid))
            jsonObject.add(globalHelper.hmQuestionsCorrect, Gson().toJsonTree(dataSyncPractice.hmQuestionsCorrect))

            MigiiApiHelper().updateSyncUser(Gson().toJson(jsonObject), preferenceHelper.getInfoUser(1), null) {
                preferenceHelper.dataSyncUser = dataSyncPractice
                // Progress events fire only when checkInsertData was set and at least one item
                // reached a recording step.
                if(isProcessCourseUpdate) {
                    viewModel.setEventProcessPractice("onProcess_practice")
                    viewModel.setEventProcessKindPractice("onProcess_kind_practice")
                }
            }
        } else {
            preferenceHelper.dataSyncUser = dataSyncPractice
            if(isProcessCourseUpdate) {
                viewModel.setEventProcessPractice("onProcess_practice")
                viewModel.setEventProcessKindPractice("onProcess_kind_practice")
            }
        }
    }

    /**
     * Stores this session as a history record. The record is sent to the server first, or kept
     * locally when the send fails.
     */
    private fun addHistory(numberQuesSet: Int, dataJson: String, data: PracticeJSONObject.Questions) {
        // Maps question id to the raw answer; questions without an id are skipped.
        val listQuestionsResult = HashMap<Int, String?>()
        data.questions!!.forEach { question ->
            if (question.id != null) listQuestionsResult[question.id!!] = question.yourAnswer
        }
        // Uses the counts from getResultNumber and the route count from sendResultRoute, so both
        // must have run first.
        val newItem =
            PracticeHistoryResultObject(
                "",
                kindPractice, correctQuestion, totalQuestion, numberQuesSet, Date().time,
                data.totalTime, data.totalScore
            )
        newItem.numberQuesComplete = numberQuesComplete
        newItem.currentDayRoute = currentDay
        newItem.numberQuesRouteDid = numberQuesRouterDid
        newItem.numberQuesRoute = numberQuestions
        // push data to server
        val dataSyncPractice = DataSyncPractice(preferenceHelper.levelHSK, "practice", Gson().toJson(newItem), Gson().toJson(listQuestionsResult), kindPractice)
        MigiiApiHelper().userSyncPracticeInsert(dataSyncPractice.level, dataSyncPractice.syncType, dataSyncPractice.result, dataSyncPractice.content, dataSyncPractice.keyId, preferenceHelper.getInfoUser(1), null) { data ->
            if (!isAdded) return@userSyncPracticeInsert
            // When the server accepts it, the server's record goes to the front of the per-level
            // history list, and the raw practice JSON is stored in HistoryDB under the server id.
            if (data != null && data.msg != null && data.msg.contains("Success")) {
                // save history practice
                HistoryDB.insertHistory(requireContext(), HistoryDBItem(data.user?.id!!.toString(), dataJson))

                val listHistoryType: Type? = object : TypeToken<java.util.ArrayList<JsonResultPostSyncPractice.User?>?>() {}.type
                var listHistory: java.util.ArrayList<JsonResultPostSyncPractice.User?>? = ArrayList()
                if (preferenceHelper.getHisPracticeV2(preferenceHelper.levelHSK).isNotEmpty()) {
                    listHistory = try {
                        Gson().fromJson(preferenceHelper.getHisPracticeV2(preferenceHelper.levelHSK), listHistoryType)
                    } catch (e: JsonSyntaxException) {
                        ArrayList()
                    }
                }
                listHistory?.add(0, data.user)
                preferenceHelper.setHisPracticeV2(Gson().toJson(listHistory), preferenceHelper.levelHSK)
                viewModel.setEventHistory("onHistory_practice")

            } // sync data failed
            else {
                // When signed in, the request is queued for a later sync, and no local history
                // entry is made yet.
                if (preferenceHelper.statusSignIn != 0) {
                    val listDataType: Type? = object : TypeToken<java.util.ArrayList<DataSyncPractice?>?>() {}.type
                    var listData: java.util.ArrayList<DataSyncPractice?>? = ArrayList()
                    if (preferenceHelper.listDataSyncPracticeLater.isNotEmpty()) {
                        listData = try {
                            Gson().fromJson(preferenceHelper.listDataSyncPracticeLater, listDataType)
                        } catch (e: JsonSyntaxException) {
                            ArrayList()
                        }
                    }
                    listData!!.add(dataSyncPractice)
                    preferenceHelper.listDataSyncPracticeLater = Gson().toJson(listData)
                } else {
                    // When signed out, a local record with the next free id is appended to the
                    // per-level history list and stored in HistoryDB under that id.
                    val listHistoryType: Type? = object : TypeToken<java.util.ArrayList<JsonResultPostSyncPractice.User?>?>() {}.type
                    var listHistory: java.util.ArrayList<JsonResultPostSyncPractice.User?>? = ArrayList()
                    if (preferenceHelper.getHisPracticeV2(dataSyncPractice.level).isNotEmpty()) {
                        listHistory = try {
                            Gson().fromJson(preferenceHelper.getHisPracticeV2(dataSyncPractice.level), listHistoryType)
                        } catch (e: JsonSyntaxException) {
                            ArrayList()
                        }
                    }
                    val itemHistory = JsonResultPostSyncPractice.User()
                    itemHistory.id = getIdNew(listHistory!!)
                    itemHistory.result = newItem
                    itemHistory.level = dataSyncPractice.level
                    itemHistory.keyId = dataSyncPractice.keyId
                    listHistory.add(itemHistory)
                    preferenceHelper.setHisPracticeV2(Gson().toJson(listHistory), dataSyncPractice.level)
                    // save history practice
                    HistoryDB.insertHistory(requireContext(), HistoryDBItem(itemHistory.id.toString(), dataJson))
                    viewModel.setEventHistory("onHistory_practice")
                }
            }
        }
    }

    /**
     * The next id is the largest entry id + 1, or 0 for an empty list. A null id counts as -1.
     */
    private fun getIdNew(list: java.util.ArrayList<JsonResultPostSyncPractice.User?>): Int {
        // Example: ids 4, null and 9 give 10.
        return if (list.isEmpty()) 0 else {
            val id = list.maxOf { it?.id ?: -1 }
            id + 1
        }
    }

    /**
     * Shows the route progress card, or hides it and enlarges the result image when the day, the
     * target or the done count is 0.
     */
    private fun setDataProcessCardRoute() {
        if (!isAdded) return
        val params = binding!!.ivResult.layoutParams as RelativeLayout.LayoutParams
        if (currentDay == 0 || numberQuestions == 0 || numberQuesRouterDid == 0) {
            binding!!.cardProcessRoute.visibility = View.GONE
            binding!!.tvTitleCardRoute.visibility = View.GONE
            // The size is given in dp and converted to pixels for the current screen density.
            params.height = globalHelper.convertDpToPixel(250, requireContext())
            binding!!.ivResult.requestLayout()
            return
        }
        // Premium users get a taller image than others while the card is shown.
        params.height = globalHelper.convertDpToPixel(if(preferenceHelper.isPremium) 200 else 170, requireContext())
        binding!!.ivResult.requestLayout()
        binding!!.cardProcessRoute.visibility = View.VISIBLE
        binding!!.tvTitleCardRoute.visibility = View.VISIBLE
        binding!!.tvProcessRoute.text = String.format(getString(R.string.process_day_number, currentDay))
        // The bar is capped at 100. Example: 12 done of 10 shows "12/10" with a full bar, and 3 of
        // 8 gives 37.
        val percentRoute = (if(numberQuestions != 0) numberQuesRouterDid * 100 / numberQuestions else 0).coerceAtMost(100)
        binding!!.tvPercentRoute.text = "$numberQuesRouterDid"+"/"+"$numberQuestions"
        binding!!.pbResultRoute.progress = percentRoute
    }

    // Set listener
    private fun setOnClick() {
        // Each click runs a short scale animation, then its action.
        binding?.apply {
            btnBack.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, { navController.popBackStack() }, 0.96f)
            }
            // The action after the animation is a callback object built with this fragment.
            cardAnswer.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, ResultClickAnswersCallback(this@RoutePracticeResultFragment), 0.96f)
            }
            cardContinue.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, ResultClickRouteCallback(this@RoutePracticeResultFragment), 0.96f)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The bundle keys used here must match the ones read in onCreate.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            currentDay: Int,
            isCompleteQuestionsRoute: Boolean,
            checkInsertData: Boolean,
            numberQuestions: Int,
            kindPractice: String,
            jsonPractice: String,
            numberQuestionsDid: Int,
            onEventClick: IntegerCallback?,
            onEvenCompletePractice: BooleanCallback?,
            startEvaluateClick: BundleCallback?,
            numberQuesRouterDidCallback: IntegerCallback?
        ): RoutePracticeResultFragment {
            return RoutePracticeResultFragment().apply {
                arguments = Bundle().apply {
                    putInt("NUMBER_QUESTION", numberQuestions)
                    putInt("NUMBER_QUESTION_DID", numberQuestionsDid)
                    putString("KIND_PRACTICE", kindPractice)
                    putString("JSON_PRACTICE", jsonPractice)
                    putBoolean("CHECK_INSERT_DATA", checkInsertData)
                    putBoolean("IS_COMPLETE_ROUTE", isCompleteQuestionsRoute)
                    putInt("CURRENT_DAY", currentDay)
                }
                setListener(onEventClick, onEvenCompletePractice, startEvaluateClick, numberQuesRouterDidCallback)
            }
        }
    }

    /**
     * Hides the score and answer views and shows a message chosen by network state. The isAdded
     * check guards requireContext when this is reached from a late network reply.
     */
    private fun showErrorPlaceholder() {
        binding?.apply {
            tvResult.visibility = View.GONE
            layoutTitle.visibility = View.GONE
            cardAnswer.visibility = View.GONE
            tvError.visibility = View.VISIBLE
            pbUpdateData.visibility = View.GONE
            if (!isAdded) return
            if (NetworkHelper.isNetWork(requireContext())) {
                tvError.text = getString(R.string.something_wrong)
            } else {
                tvError.text = getString(R.string.no_connect)
            }
        }
    }

    /**
     * While loading, both action cards are hidden so nothing can be tapped before the replies
     * arrive; checkShowButton turns them back on.
     */
    private fun showLoading(isShow: Boolean) {
        binding?.apply {
            if (isShow) {
                pbUpdateData.visibility = View.VISIBLE
                cardAnswer.visibility = View.GONE
                cardContinue.visibility = View.GONE
            } else {
                pbUpdateData.visibility = View.GONE
                cardAnswer.visibility = View.VISIBLE
                cardContinue.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reads the stored profile: type 0 gives the id and type 1 the access token, as text. An empty
     * or unparsable profile, or any other type, gives an empty string.
     */
    private fun getInfoUser(type: Int): String {
        if (preferenceHelper.profileUserNewV2.isEmpty()) return ""
        return when (type) {
            0 -> {
                val userProfile = try {
                    Gson().fromJson(
                        preferenceHelper.profileUserNewV2, UserProfileObj::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    return ""
                }
                userProfile?.id.toString()
            }

            1 -> {
                val userProfile = try {
                    Gson().fromJson(
                        preferenceHelper.profileUserNewV2, UserProfileObj::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    return ""
                }
                userProfile?.accessToken.toString()
            }
            else -> { ""}
        }
    }

    /**
     * Loads the cached route detail for the current course and user. It returns the first route
     * item whose status is false, or null when there is no cache, the JSON does not parse, or
     * every item is finished.
     */
    private fun getDetailRouteItemCurrent(): DetailRouteItem?{
        val courseCurrent = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        val key = globalHelper.dataRouteDetail + "_" + courseCurrent + "_" + preferenceHelper.idUser
        val jsonDataOld = TypeRouteDB.loadDataType(requireContext(), key)
        if (jsonDataOld != null && jsonDataOld.dataJson != null) {
            val obj1 = try {
                Gson().fromJson(jsonDataOld.dataJson, RouteJSONObject::class.java)
            }catch (e: JsonSyntaxException){
                null
            }
            if (obj1 != null && obj1.route?.route?.route != null){
                return obj1.route?.route?.route?.find { it != null && it.status == false }
            }
        }
        return null
    }

    /**
     * True only when both the route flag and the history flag are set.
     */
    private fun checkCompleteConfig() : Boolean {
        checkSendComplete.forEach {
            if (!it) return false
        }
        return true
    }

    /**
     * Called by every path that sets a flag; the last one to arrive ends loading and tells the
     * host -1.
     */
    private fun checkShowButton() {
        if (checkCompleteConfig()) {
            showLoading(false)
            onEventClick?.execute(-1)
        }
    }

    /**
     * Decides from the route JSON whether day currentDay is finished. If so, it builds a next-day
     * summary and shows the day-complete dialog; otherwise it offers the evaluation step of the
     * unfinished day.
     */
    private fun checkShowDialogComplete(jsonData: String) {
        if (!isAdded) return
        val obj1 = try {
            Gson().fromJson(jsonData, RouteJSONObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        if (obj1 == null) return
        // Stays true unless the first unfinished route item has a day numbered currentDay whose
        // status is false.
        var isCompleteDay = true
        var routeItemComplete: DetailRouteItem? = DetailRouteItem()
        var checkResetAllTest = true
        var numberTest = 0
        var testId = 0
        // numberTest counts route and bonus items up to and including the first unfinished one,
        // because the loop stops there.
        for (routeItem in obj1.route?.route?.route ?: emptyList()) {
            if (routeItem == null) continue
            if (routeItem.type == globalHelper.detailTypeRoute || routeItem.type == globalHelper.detailTypeBonus) {
                numberTest++
            }
            if (routeItem.status == false) {
                // testId is the first unfinished item's idRoute; the reset branch below uses it to
                // find the item before it.
                testId = routeItem.idRoute ?: 0
                for (dayItem in routeItem.detail ?: emptyList()) {
                    if (dayItem.day != null && dayItem.day == currentDay) {
                        if (dayItem.status == false) {
                            isCompleteDay = false
                            routeItemComplete = routeItem
                        }
                        break
                    }
                }
                break
            }
        }
        if (isCompleteDay) {
            // checkResetAllTest stays true only if no unfinished route item has a finished day or
            // a finished process yet.
            val listRoute = obj1.route?.route?.route ?: return
            for (routeItem in listRoute) {
                if (routeItem != null && routeItem.status == false) {
                    for (dayItem in routeItem.detail ?: emptyList()) {
                        if (dayItem.status == true) {
                            checkResetAllTest = false
                            break
                        } else if (dayItem.process != null) {
                            for (processItem in dayItem.process!!) {
                                if (processItem.status == true) {
                                    checkResetAllTest = false
                                    break
                                }
                            }
                        }
                        if (!checkResetAllTest) break
                    }
                }
            }
            // dayItemNext is the first unfinished day of the first unfinished route item. posTest
            // counts test processes in all earlier items and in that item's days up to and
            // including this day. Example: a finished item with 2 tests, then a done day with 1
            // test and the next day with 1 gives posTest 4.
            var dayItemNext = Detail()
            var countQuestionTest = 0
            for (routeItem in listRoute) {
                if (routeItem!!.status == false) {
                    for (dayItem in routeItem.detail ?: emptyList()) {
                        for (process in dayItem.process ?: emptyList()) {
                            if (process.type == globalHelper.detailTypeTest) {
                                countQuestionTest++
                            }
                        }
                        if (dayItem.status != false) {
                            continue
                        }
                        dayItem.posTest = countQuestionTest
                        dayItemNext = dayItem
                        break
                    }
                    // Only the first unfinished route item is searched; finished items before it
                    // only add to the test count.
                    break
                } else {
                    for (dayItem in routeItem.detail ?: emptyList()) {
                        for (process in dayItem.process ?: emptyList()) {
                            if (process.type == globalHelper.detailTypeTest) {
                                countQuestionTest++
                            }
                        }
                    }
                }
            }
            val routeNextDayObject = RouteNextDayObject()
            routeNextDayObject.isCompleteKind = checkResetAllTest
            routeNextDayObject.dayNext = dayItemNext
            // With no progress yet in unfinished items, the completed item is the finished one
            // whose idRoute is one less than testId, e.g. 4 when testId is 5. If none matches, the
            // empty DetailRouteItem created above is kept.
            if (checkResetAllTest) {
                for (routeItem in listRoute) {
                    if (routeItem!!.status == true && testId == routeItem.idRoute!! + 1) {
                        routeItemComplete = routeItem
                        break
                    }
                }
                routeNextDayObject.routeItemComplete = routeItemComplete
            } else {
                // Otherwise the completed day is the one numbered currentDay. The search runs over
                // every route item, so a later item holding the same day number replaces an
                // earlier match.
                if (currentDay == 0) return
                var itemDetail2 = Detail()
                for (dayItem in listRoute) {
                    if (dayItem == null || dayItem.detail == null) continue
                    for (i in dayItem.detail!!.indices) {
                        if (dayItem.detail!![i].day != null && dayItem.detail!![i].day == currentDay) {
                            itemDetail2 = dayItem.detail!![i]
                            break
                        }
                    }
                }
                routeNextDayObject.dayComplete = itemDetail2
            }
            // The summary is stored in preferences and passed to the dialog as JSON.
            var stringPass = Gson().toJson(routeNextDayObject)
            preferenceHelper.jsonTest = stringPass
            stringPass = Gson().toJson(routeNextDayObject)
            // A dialog result of 1 tells the host 0.
            RouteCompleteDayDialogFragment.newInstance(stringPass) {
                dialogRouteShowing = false
                if (it == 1) {
                    onEventClick?.execute(0)
                }
            }.also { dialog ->
                if (!dialog.isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed && !dialogRouteShowing)
                    try {
                        dialogRouteShowing = true
                        dialog.show(childFragmentManager, dialog.tag)
                    } catch (e: IllegalStateException) {
                        dialogRouteShowing = false
                    }
            }
        } else {
            // The current day is unfinished, so its first unfinished evaluate process supplies the
            // time limit and the question count.
            val routeItemShow = routeItemComplete ?: return
            val listDetail = routeItemShow.detail ?: return
            var timeEvaluate = 0
            var numberQuestionEvaluate = 0
            for (processItem in listDetail) {
                if (processItem.status == false) {
                    for(itemDetails in processItem.process ?: emptyList()){
                        if (itemDetails.status == false && itemDetails.type == globalHelper.detailProcessTypeEvaluate){
                            timeEvaluate = itemDetails.time ?: 0
                            numberQuestionEvaluate = itemDetails.practicePerDay ?: 0
                            break
                        }
                    }
                    break
                }
            }
            // The evaluation dialog is shown only from API level 24 (N). It receives
            // numberQuestions and numberTest, while a result of 1 sends a bundle with the kind,
            // the evaluate process's practicePerDay as NUMBER_QUESTION, the time and the day.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !dialogRouteShowing) {
                dialogRouteShowing = true
                globalHelper.showDialogRouteEvaluate(requireActivity(), currentDay, numberTest, routeItemShow.kind!!, numberQuestions, timeEvaluate) {
                    dialogRouteShowing = false
                    if (it == 1) {
                        val bundle = Bundle()
                        bundle.putString("KIND_PRACTICE", routeItemShow.kind!!)
                        bundle.putInt("NUMBER_QUESTION", numberQuestionEvaluate)
                        bundle.putInt("TIME_PRACTICE", timeEvaluate)
                        bundle.putInt("CURRENT_DAY", currentDay)
                        startEvaluateClick?.execute(bundle)
                    }
                }
            }
        }
    }

}

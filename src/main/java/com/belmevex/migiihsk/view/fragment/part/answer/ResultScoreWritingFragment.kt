/*
 * Shows the score screen for a finished practice set, or for a stored attempt when opened in
 * history mode, and for a fresh result also posts it to the server and records it locally.
 * onCreate reads the arguments, and onViewCreated runs initUi once per retained view. initUi loads
 * the attempt JSON from Room, then setupViewResult computes sumQues, sumQuesDone and totalScore.
 * After that, sendResultHistory (which calls sendResultRoute) and addHistory read those values, so
 * this order must hold. Result posts that fail are queued in preferences for a later sync, and the
 * bottom buttons stay hidden while the route post is running.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentResultScoreWritingBinding
import com.belmevex.migiihsk.model.practice.HistoryPracticeSync
import com.belmevex.migiihsk.model.practice.HistoryPracticeSyncV2
import com.belmevex.migiihsk.model.practice.PracticeHistoryResultObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.practice.QuestionHistoryObject
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.model.route.DetailRouteItem
import com.belmevex.migiihsk.model.route.ObjectCacheResultRoute
import com.belmevex.migiihsk.model.route.ResultPracticeEvaluateRouteObject
import com.belmevex.migiihsk.model.route.RouteJSONObject
import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.custom_view.chartview.chartview_result.ChartView430002
import com.belmevex.migiihsk.view.custom_view.chartview.chartview_result.ChartView530002
import com.belmevex.migiihsk.view.custom_view.chartview.chartview_result.ChartView630001
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDBItem
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Keeps one binding across view recreation, together with BaseFragment's hasInitializedRootView
 * flag, so returning to this screen neither rebuilds the chart nor sends the result again.
 */
class ResultScoreWritingFragment : BaseFragment() {
    /**
     * True when the screen shows a stored attempt. This changes the title and the next-button
     * text, skips score computation and every server send, and hides the chart.
     */
    var isHistory = false
    var isShowTime = false
    /**
     * Practice kind key. It picks the scoring rule and chart type and filters the stored history,
     * and it is sent with every result post.
     */
    var idKind = ""
    /**
     * Copied unchanged into the history record's number_ques field in addHistory.
     */
    var numberQuesSet = 0
    /**
     * Id of the stored attempt. It is read from the arguments only in history mode and is both the
     * HistoryDB key and the value matched against stored history ids.
     */
    var idHistory = ""
    private var binding: FragmentResultScoreWritingBinding? = null
    /**
     * Set by sendResultRoute only when this set belongs to the current route day, and otherwise
     * left at 0. addHistory copies this field and the next three into the history record.
     */
    private var currentDayRoute = 0
    private var numberQuestionsRoute = 0
    /**
     * Written by sendResultRoute but not read anywhere in this class.
     */
    private var isCompleteQuestionsRoute = false
    private var numberQuesRouteDid = 0
    /**
     * Filled by setupViewResult: sumQues is the question count and sumQuesDone is the number of
     * questions with a non-empty answer. They give the completion ratio and the history totals.
     */
    private var sumQues = 0
    private var sumQuesDone = 0
    /**
     * Two completion flags. Index 0 is set by the result-post callbacks and index 1 only by a
     * successful route post, and checkCompleteConfig needs both before the hidden buttons come
     * back.
     */
    private var checkSendComplete = arrayOf(false, false)
    internal var tag = 0
    /**
     * A mission update is only sent when codeMission matches in initUi and idMission is non-zero.
     */
    private var idMission: Int = 0
    private var codeMission: String = ""

    /**
     * Scoped to the activity, so the route-completion and history events set here reach other
     * fragments that share the same activity.
     */
    internal val viewModel: HomeItemViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No arguments leaves every field at its default: fresh-result mode with an empty kind.
        arguments?.let {
            isHistory = it.getBoolean(ARG_IS_HISTORY, false)
            idKind = it.getString(ARG_ID_KIND, "")
            numberQuesSet = it.getInt(ARG_NUMBER_QUES, 0)
            isShowTime = it.getBoolean(ARG_SHOW_TIME, false)
            if (isHistory) {
                idHistory = it.getString(ARG_ID_HISTORY, "")
            }
            tag = it.getInt(ARG_TAG)
            idMission = it.getInt(ARG_ID_MISSION, 0)
            codeMission = it.getString(ARG_CODE_MISSION, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // On recreation the old root may still be attached to the previous container. Adding a
        // view that already has a parent throws, so it is detached first.
        if (binding == null) {
            binding = FragmentResultScoreWritingBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag lives on the fragment, so a second onViewCreated on the reused binding returns
        // here before initUi and setOnClick run again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
        } else {
            return
        }

        navController = Navigation.findNavController(view)

        // Pushes the toolbar down by the stored status bar height so it is not drawn under the
        // status bar. A height of 0 leaves the layout margin as is.
        if (preferenceHelper.statusBarHeight > 0) {
            binding!!.toolBar.apply {
                (layoutParams as AppBarLayout.LayoutParams).setMargins(
                    0, preferenceHelper.statusBarHeight, 0, 0
                )
            }
        }
        initUi()
        setOnClick()
    }

    private fun initUi() {
        // Fresh-result branch: the finished set is read from the QuestionDB entry keyed by
        // globalHelper.resultPractice.
        if (!isHistory) {
            binding?.tvTitleToolBar?.text = getString(R.string.result)
            checkShowBsPremium()
            //Lấy dữ liệu đề từ room
            val jsonQues = QuestionDB.loadDataType(requireContext(), globalHelper.resultPractice)
            // Unparsable JSON becomes null, and it shows the same error placeholder as JSON with
            // no questions.
            if (!jsonQues?.dataJson.isNullOrEmpty()) { //Nếu có dữ liệu
                //Chuyển về json object
                val jsonObject = try {
                    Gson().fromJson(
                        jsonQues!!.dataJson, PracticeJSONObject::class.java
                    )
                } catch (_: JsonSyntaxException) {
                    null
                }
                if (jsonObject?.questions?.questions.isNullOrEmpty()) { //Nếu có lỗi dữ liệu hiển thị lỗi
                    showErrorPlaceholder()
                } else {         //Nếu không có lỗi dữ liệu
                    // setupViewResult must come first. It fills sumQues and sumQuesDone and writes
                    // totalScore into jsonObject.questions, and the sends and addHistory below
                    // read that same object.
                    setupViewResult(jsonObject!!)
                    if (codeMission == "practice_writing_mia") {
                        sendMissionLunaYear()
                    }

                    // sendResultHistory ends in sendResultRoute, which sets the route counters
                    // that addHistory copies right after.
                    sendResultHistory(jsonObject.questions?.questions!!)
                    // addHistory stores the original dataJson string, so the totalScore written
                    // into the parsed object only reaches history through the questions argument.
                    addHistory(jsonQues!!.dataJson!!, jsonObject.questions!!)
                    preferenceHelper.isLoadPracticeResult = true
                }
            } else {     //Nếu không có dữ liệu hiển thị lỗi
                showErrorPlaceholder()
            }
        } else {
            // History branch: the attempt is loaded from HistoryDB by idHistory, and nothing is
            // sent to the server.
            binding?.tvTitleToolBar?.text = getString(R.string.introduce_main_title_5)
            binding!!.tvNext.text = getString(R.string.do_again)

            if (idHistory.isEmpty()) {
                showErrorPlaceholder()
            } else {
                val history =
                    HistoryDB.loadHistory(requireContext(), idHistory)
                if (!history?.dataJson.isNullOrEmpty()) { //Nếu có dữ liệu
                    //Chuyển về json object
                    val jsonObject = try {
                        Gson().fromJson(
                            history!!.dataJson, PracticeJSONObject::class.java
                        )
                    } catch (_: JsonSyntaxException) {
                        null
                    }
                    // Unlike the fresh branch, a parsed object with an empty question list is
                    // still passed to setupViewResult here.
                    if (jsonObject != null) {        //Nếu có dữ liệu đề
                        // Copies the stored attempt back under the resultPractice key, so later
                        // readers of that key, such as the answer review or retry flow, see this
                        // attempt instead of the last fresh one.
                        QuestionDB.insertDataType(
                            requireContext(),
                            QuestionDBItem(globalHelper.resultPractice, history!!.dataJson!!)
                        )
                        setupViewResult(jsonObject)
                    } else { //Nếu không có dữ liệu hiển thị lỗi
                        showErrorPlaceholder()
                    }
                } else {     //Nếu không có dữ liệu hiển thị lỗi
                    showErrorPlaceholder()
                }
            }
        }
    }

    private fun setOnClick() {
        // Each button plays a 0.96 scale animation and runs its action as the animation's
        // callback.
        binding!!.btnBack.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, { reset() }, 0.96f)
        }

        binding!!.tvPracticeOtherKinds.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, { otherKinds() }, 0.96f)
        }

        binding!!.btnAllAnswers.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, { allAnswers() }, 0.96f)
        }

        binding!!.btnNext.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(
                v, { nextQuestion() }, 0.96f
            )
        }
    }

    /** Practises the same kind again from the start. */
    private fun nextQuestion() {
        RetryQuestionsCallback(this).execute()
    }

    /** Back to the list of kinds. */
    private fun otherKinds() {
        BackWithRateAdsCallback(this).execute()
    }

    /** Opens every answer of this attempt for review. */
    private fun allAnswers() {
        ContinueAnswerCallback(this).execute()
    }

    /**
     * Called from the back button. It goes through the ad-aware back callback, the same way
     * otherKinds does through its own callback.
     */
    private fun reset() {
        BackWithAdsCallback(this).execute()
    }

    /**
     * Builds the score text, completion badge and trend chart. The chart series holds this kind's
     * stored history scores with the current score inserted at index 0.
     */
    private fun setupViewResult(practiceObject: PracticeJSONObject) {
        //Setup điểm trung bình của bài kiểm trung thông qua lịch sử lưu trên shared prf
        val praHistory = object : TypeToken<ArrayList<JsonResultPostSyncPractice.User>>() {}.type
        val praHistoryListLocal = ArrayList<JsonResultPostSyncPractice.User>()
        //Kiểm tra lịch sử có dữ liệu không
        if (preferenceHelper.getHisPracticeV2(preferenceHelper.levelHSK).isNotEmpty()) {
            try {
                val his = Gson().fromJson<ArrayList<JsonResultPostSyncPractice.User>>(
                    preferenceHelper.getHisPracticeV2(preferenceHelper.levelHSK), praHistory
                )

                //Sau đó thêm lịch sử vào biến praHistoryList
                praHistoryListLocal.addAll(his)
            } catch (_: JsonSyntaxException) {
            }
        }

        //Rút gọn list tổng điểm lịch sử từ lịch sử bài kiểm tra
        val listScoreHistory = ArrayList<Float>()

        for (item in praHistoryListLocal) {
            // Only entries of the same kind feed the chart. A missing result counts as score "0"
            // and time "00:00".
            if (item.keyId == idKind) {
                var totalTime = item.result?.totalTime ?: "00:00"

                var totalScore = item.result?.totalScore ?: "0"

                // In history mode, the score and time text come from the stored entry whose id
                // equals idHistory, not from the attempt JSON.
                if (isHistory) {
                    if (item.id.toString() == idHistory) {
                        binding!!.tvAverageScorePercent.text = totalScore
                        binding!!.tvTotalTime.text = totalTime
                    }
                }

                // A score is either "0", a range "a-b" reduced to its midpoint (for example
                // "31-50" gives 40.5), or a plain number.
                if (totalScore == "0") {
                    listScoreHistory.add(0F)
                } else if (totalScore.contains("-")) {
                    val ques = totalScore.split("-")
                    listScoreHistory.add((ques[0].toFloat() + ques[1].toFloat()) / 2)
                } else {
                    listScoreHistory.add(totalScore.toFloat())
                }
            }
        }

        //Tính điểm từng câu của bài kiểm tra
        val listScore = ArrayList<Float>()    //Danh sách điểm trung bình từng câu
        val listScoreDetail = ArrayList<Float>()    //Danh sách điểm chi tiết từng câu

        // sumQuesDone is not reset here, so it counts across every call on this instance.
        sumQues = practiceObject.questions?.questions?.size ?: 0
        for (question in practiceObject.questions!!.questions!!) {
            if (question.yourAnswer.isNotEmpty()) {
                sumQuesDone++
            }

            //Lấy tổng điểm của câu
            if (question.yourScore != "0") {
                val ques = question.yourScore.split("-")
                listScore.add((ques[0].toFloat() + ques[1].toFloat()) / 2)
            } else {
                listScore.add(0F)
            }

            // yourScoreDetail is the numeric score used by the three detail-scored kinds below.
            listScoreDetail.add(question.yourScoreDetail)
        }


        // Two plain means: listScore averages range midpoints, and listScoreDetail averages detail
        // scores. For example, details 8 and 10 give 9.0.
        val averageScore = (listScore.sum() / listScore.size)
        val averageScoreDetail = (listScoreDetail.sum() / listScoreDetail.size)

        // Only a fresh result gets a computed totalScore. A stored attempt keeps the totalScore
        // saved in its JSON.
        if (!isHistory) {
            when (idKind) {
                "430002", "530002", "530003" -> {
                    // For these kinds the shown score is the float's string form, for example
                    // "9.0". It is also written into the practice object, which addHistory then
                    // sends.
                    binding!!.tvAverageScorePercent.text = averageScoreDetail.toString()
                    practiceObject.questions?.totalScore = averageScoreDetail.toString()
                }

                "630001" -> {
                    // Each band starts where the previous one ends, so a mean such as 30.5 falls
                    // in "31-50". Band boundaries are compared as exact doubles.
                    when (averageScore.toDouble()) {
                        // An exact mean of 0.0 is caught here first, so "1-30" only covers values
                        // above zero up to 30.0.
                        0.0 -> {
                            binding!!.tvAverageScorePercent.text = "0"
                            practiceObject.questions?.totalScore = "0"
                        }

                        in 0.0..30.0 -> {
                            binding!!.tvAverageScorePercent.text = "1-30"
                            practiceObject.questions?.totalScore = "1-30"
                        }

                        in 30.0..50.0 -> {
                            binding!!.tvAverageScorePercent.text = "31-50"
                            practiceObject.questions?.totalScore = "31-50"
                        }

                        in 50.0..80.0 -> {
                            binding!!.tvAverageScorePercent.text = "51-80"
                            practiceObject.questions?.totalScore = "51-80"
                        }

                        else -> {
                            binding!!.tvAverageScorePercent.text = "81-100"
                            practiceObject.questions?.totalScore = "81-100"
                        }
                    }
                }
            }
        }

        //Lấy điểm chi tiết của đề
        if (idKind == "430002" || idKind == "530002" || idKind == "530003") {
            listScoreHistory.add(
                0, practiceObject.questions?.totalScore?.toFloat() ?: 0F
            )
        } else {
            if (practiceObject.questions?.totalScore != "0") {
                // The range string is reduced to its midpoint for the chart, for example "51-80"
                // gives 65.5.
                val detailScore = practiceObject.questions?.totalScore!!.split("-")
                listScoreHistory.add(
                    0, (detailScore[0].toFloat() + detailScore[1].toFloat()) / 2
                )
            } else {
                listScoreHistory.add(0, 0F)
            }
        }

        //Tính tỷ lệ hoàn thành
        val ratio = ((sumQuesDone.toFloat() / sumQues) * 100).toInt()

        // Below 50 is red, 50 to 79 is yellow, and 80 or more uses the primary background.
        val bgColor = if (ratio < 50) {
            R.drawable.bg_red_radius_30
        } else if (ratio < 80) {
            R.drawable.bg_yellow_radius_30
        } else {
            R.drawable.bg_primary_radius_30
        }
        binding?.tvCompletionRatePercent?.setBackgroundResource(bgColor)
        binding!!.tvCompletionRatePercent.text = "$ratio%"

        //Vẽ biểu đồ
        if (!isHistory) {
            binding!!.tvTotalTime.text = practiceObject.questions?.totalTime
            // Reversing moves the current score from the front to the end of the series.
            // takeLast(10) then keeps it plus the nine scores that sat just after it in the stored
            // order. For example, 12 entries drop the last two stored ones.
            if (listScoreHistory.size > 10) {
                val listScoreSort = listScoreHistory.reversed().takeLast(10)
                // 430002 and 530002/530003 get their own chart classes. Every other kind, not only
                // 630001, falls to ChartView630001.
                when (idKind) {
                    "430002" -> {
                        val detailChart430002 = ChartView430002(
                            requireContext(), listScoreSort, preferenceHelper
                        )
                        binding?.viewChart?.addView(detailChart430002)
                    }

                    "530002", "530003" -> {
                        val detailChart530002 = ChartView530002(
                            requireContext(), listScoreSort, preferenceHelper
                        )
                        binding?.viewChart?.addView(detailChart530002)
                    }

                    else -> {
                        val detailChart630001 = ChartView630001(
                            requireContext(), listScoreSort, preferenceHelper
                        )
                        binding?.viewChart?.addView(detailChart630001)
                    }
                }
            } else {
                val listScoreSort = listScoreHistory.reversed()
                when (idKind) {
                    "430002" -> {
                        val detailChart430002 = ChartView430002(
                            requireContext(), listScoreSort, preferenceHelper
                        )
                        binding?.viewChart?.addView(detailChart430002)
                    }

                    "530002", "530003" -> {
                        val detailChart530002 = ChartView530002(
                            requireContext(), listScoreSort, preferenceHelper
                        )
                        binding?.viewChart?.addView(detailChart530002)

                    }

                    else -> {
                        val detailChart630001 = ChartView630001(
                            requireContext(), listScoreSort, preferenceHelper
                        )
                        binding?.viewChart?.addView(detailChart630001)

                    }
                }
            }

            // A fresh result shows the chart card. History mode shows the completion image instead
            // and leaves the chart empty.
            binding?.ivComplete?.visibility = View.GONE
            binding?.cvChart?.visibility = View.VISIBLE
        } else {
            binding?.ivComplete?.visibility = View.VISIBLE
            binding?.cvChart?.visibility = View.GONE
        }
    }

    /**
     * Hides both the content and the bottom actions, so the user sees only the error text and the
     * back button.
     */
    private fun showErrorPlaceholder() {
        binding!!.scrollView.visibility = View.GONE
        binding!!.viewActionBottom.visibility = View.GONE
        binding!!.tvError.visibility = View.VISIBLE
    }

    /**
     * Progress and the three action buttons are mutually exclusive. Only the route post turns
     * loading on, and it is turned off either directly or through checkShowButton.
     */
    private fun showLoading(isShow: Boolean) {
        if (isShow) {
            binding!!.pbUpdateData.visibility = View.VISIBLE
            binding!!.btnAllAnswers.visibility = View.GONE
            binding!!.btnNext.visibility = View.GONE
            binding!!.tvPracticeOtherKinds.visibility = View.GONE
        } else {
            binding!!.pbUpdateData.visibility = View.GONE
            binding!!.btnAllAnswers.visibility = View.VISIBLE
            binding!!.btnNext.visibility = View.VISIBLE
            binding!!.tvPracticeOtherKinds.visibility = View.VISIBLE
        }
    }

    private fun checkShowButton() {
        if (checkCompleteConfig()) {
            showLoading(false)
        }
    }

    /**
     * An empty array would return true, but the array always has exactly two entries.
     */
    private fun checkCompleteConfig(): Boolean {
        for (i in checkSendComplete) {
            if (!i) {
                return false
            }
        }
        return true
    }

    /**
     * Reads the stored profile JSON on every call. Type 0 returns the user id, type 1 the access
     * token, and any other type or parse failure returns an empty string.
     */
    private fun getInfoUser(type: Int): String {
        return try {
            val user = Gson().fromJson(
                preferenceHelper.profileUserNewV2, UserProfileObj::class.java
            )
            when (type) {
                0 -> {
                    user?.id.toString()
                }

                1 -> {
                    user?.accessToken.toString()
                }

                else -> {
                    ""
                }
            }
        } catch (_: JsonSyntaxException) {
            ""
        }
    }

    /**
     * Grades each question pass or fail by kind and posts the results in two formats. It then
     * hands the per-question results to sendResultRoute.
     */
    private fun sendResultHistory(listQuestion: List<PracticeJSONObject.Question>) {
        val listQuestionResult = ArrayList<ResultPracticeEvaluateRouteObject.Question>()
        // Signed-in users are identified by their profile id. Anyone else is identified by
        // "android_" plus the device's Android id.
        val userID: String = if (preferenceHelper.statusSignIn > 0) {
            getInfoUser(0)
        } else {
            "android_${preferenceHelper.androidId}"
        }
        // dataPost is built by hand as a JSON object that maps each question id to a signed score.
        var dataPost = "{"

        val list = ArrayList<QuestionHistoryObject>()
        for (question in listQuestion) {
            val questionResult = ResultPracticeEvaluateRouteObject.Question()
            questionResult.id = question.id
            var markSum = 0
            var point = 0.0
            var isCheck = false
            // A null kind is treated as an empty string and lands in the ungraded else branch.
            when (question.kind ?: "") {
                "430002" -> {
                    // Pass needs a detail score of at least 9 for this kind. The 530002/530003
                    // branch below uses 21 instead.
                    point = if ((question.yourScoreDetail) >= 9) {
                        1.0
                    } else {
                        0.0
                    }
                }

                "530002", "530003" -> {
                    point = if ((question.yourScoreDetail) >= 21) {
                        1.0
                    } else {
                        0.0
                    }
                }

                "630001" -> {
                    // Passes only when the range midpoint is at least 81. For example "81-100"
                    // gives 90.5 (pass), and "51-80" gives 65.5 (fail).
                    point = 1.0
                    var averageScore = 0F
                    if (question.yourScore != "0") {
                        val ques = question.yourScore.split("-")
                        averageScore = (ques[0].toFloat() + ques[1].toFloat()) / 2
                    }

                    if (averageScore < 81) {
                        point = 0.0
                    }
                }

                else -> {
                    isCheck = true
                }
            }

            // markSum only ever reaches 1, so a graded question gives 2*point-1: a pass gives 1.0
            // and a fail gives -1.0. An ungraded question gives 0.0.
            val averagePoint = if (isCheck) {
                0.0
            } else {
                markSum++

                (point * 2 - markSum) / markSum
            }

            // Câu thuộc loại không chấm thì không đánh dấu đúng sai
            if (!isCheck) {
                // Ungraded questions leave _true and _false at their defaults. The history entry
                // below gets 0 and 0 for them, because point and markSum both stay 0.
                questionResult._true = point.toInt()
                questionResult._false = markSum - point.toInt()
            }
            // String.format uses the default locale, which can produce a decimal comma. Replacing
            // it keeps valid JSON, for example "-1,000" becomes "-1.000".
            dataPost +=
                "\"${question.id}\":${"%.3f".format(averagePoint).replace(",", ".")}" + "" + ","
            //Lưu cho lịch sử
            list.add(
                QuestionHistoryObject(
                    question.id, question.kind, point.toInt(), markSum - point.toInt()
                )
            )
            //Ket thuc luu cho lich su
            listQuestionResult.add(questionResult)
        }
        dataPost += "}"
        // Removes the trailing comma, turning {"5":1.000,} into {"5":1.000}. An empty question
        // list leaves "{}" as it is.
        dataPost = dataPost.replace(",}", "}")
        MigiiApiHelper().sendResultPractice(
            userID, preferenceHelper.levelHSK, idKind, dataPost, getInfoUser(1), null,
            object : StringCallback {
                override fun execute(resized: String?) {
                    checkSendComplete[0] = true
                    checkShowButton()
                    // A response without "Success!" is queued for a later sync; when no queue is
                    // stored yet, a new one is started with this result.
                    if (!resized!!.contains("Success!")) {
                        val dataPractice = HistoryPracticeSync(
                            preferenceHelper.levelHSK, idKind, dataPost
                        )

                        val listPracticeSyncJson =
                            object : TypeToken<ArrayList<HistoryPracticeSync>>() {}.type
                        val listPracticeSync = ArrayList<HistoryPracticeSync>()
                        //Kiểm tra lịch sử có dữ liệu không
                        if (preferenceHelper.listHistoryPracticeSync.isNotEmpty()) {
                            try {
                                val his = Gson().fromJson<ArrayList<HistoryPracticeSync>>(
                                    preferenceHelper.listHistoryPracticeSync, listPracticeSyncJson
                                )
                                //Sau đó thêm lịch sử vào biến praHistoryList
                                listPracticeSync.addAll(his)
                                listPracticeSync.add(dataPractice)
                                preferenceHelper.listHistoryPracticeSync =
                                    Gson().toJson(listPracticeSync)
                            } catch (_: JsonSyntaxException) {
                                val data = ArrayList<HistoryPracticeSync>()
                                data.add(dataPractice)
                                preferenceHelper.listHistoryPracticeSync = Gson().toJson(data)
                            }
                        } else {
                            listPracticeSync.add(dataPractice)
                            preferenceHelper.listHistoryPracticeSync =
                                Gson().toJson(listPracticeSync)
                        }
                    }
                }
            })

        //Gửi version mới
        MigiiApiHelper().sendResultPracticeV2(Gson().toJson(list), getInfoUser(1), object :
            StringCallback {
            override fun execute(resized: String?) {
                checkSendComplete[0] = true
                checkShowButton()
                if (!resized!!.contains("Success!")) {
                    val dataPractice = HistoryPracticeSyncV2(Gson().toJson(list))

                    val listPracticeSyncJson =
                        object : TypeToken<ArrayList<HistoryPracticeSyncV2>>() {}.type
                    val listPracticeSync = ArrayList<HistoryPracticeSyncV2>()
                    //Kiểm tra lịch sử có dữ liệu không
                    if (preferenceHelper.listHistoryPracticeSyncV2.isNotEmpty()) {
                        try {
                            val his = Gson().fromJson<ArrayList<HistoryPracticeSyncV2>>(
                                preferenceHelper.listHistoryPracticeSyncV2, listPracticeSyncJson
                            )

                            //Sau đó thêm lịch sử vào biến praHistoryList
                            listPracticeSync.addAll(his)
                            listPracticeSync.add(dataPractice)
                            preferenceHelper.listHistoryPracticeSyncV2 =
                                Gson().toJson(listPracticeSync)
                        } catch (_: JsonSyntaxException) {
                            val data = ArrayList<HistoryPracticeSyncV2>()
                            data.add(dataPractice)
                            preferenceHelper.listHistoryPracticeSyncV2 = Gson().toJson(data)
                        }
                    } else {
                        listPracticeSync.add(dataPractice)
                        preferenceHelper.listHistoryPracticeSyncV2 =
                            Gson().toJson(listPracticeSync)
                    }
                }
            }
        })

        //Lưu kết quả cho lộ trình
        sendResultRoute(listQuestion, listQuestionResult)
    }

    /**
     * Counts this set toward the current route day's practice quota. When the quota is reached,
     * the result is posted to the route endpoint, and otherwise the questions done so far are
     * saved locally.
     */
    private fun sendResultRoute(
        listQuestion: List<PracticeJSONObject.Question>,
        listQuestionResult: ArrayList<ResultPracticeEvaluateRouteObject.Question>
    ) {
        //Lấy lộ trình hiện tại
        val detailRouteItem = getDetailRouteItemCurrent() ?: return

        //Biết là đề được tạo từ lộ trình hay không
        var isPracticeFromRoute = false

        //Kiểm tra đề thuộc lộ trình hoặc bonus không
        if (globalHelper.detailTypeRoute == detailRouteItem.type || globalHelper.detailTypeBonus == detailRouteItem.type) {
            val kindOnRouteCurrent = detailRouteItem.kind
            if (kindOnRouteCurrent == idKind) {
                //Lấy thông tin ngày hiện tại của mục tiêu
                val detailRoute = detailRouteItem.detail?.firstOrNull { it.status == false } ?: return
                currentDayRoute = detailRoute.day ?: 0

                //Tìm trong ngày này có loại đề trùng với đề đang làm hay không
                val value = detailRoute.process?.firstOrNull {
                    it.kind == idKind && it.type == globalHelper.detailProcessTypePractice && it.status == false
                } ?: return

                //Đánh dấu là đề được tạo từ lộ trình
                isPracticeFromRoute = true

                //Set số lượng câu đề cần làm
                numberQuestionsRoute = value.practicePerDay ?: 0
            }
        }

        if (isPracticeFromRoute) {   //Nếu đề được tạo từ lộ trình
            // This local idKind shadows the field and drops any suffix from the first underscore,
            // so "430002_1" becomes "430002". The local value keys the saved question list and the
            // cache entry.
            val idKind = if (!idKind.contains("_")) {
                idKind
            } else {
                idKind.substring(0, idKind.indexOf("_"))
            }
            //Lấy danh sách câu đã hoàn thành của mục tiêu
            val listQuestionDone =
                if (preferenceHelper.getJsonPracticeRouteCurrent(idKind).isEmpty()) {
                    ArrayList()
                } else {
                    val type = object : TypeToken<ArrayList<PracticeJSONObject.Question>>() {}.type
                    try {
                        Gson().fromJson<ArrayList<PracticeJSONObject.Question>>(
                            preferenceHelper.getJsonPracticeRouteCurrent(idKind), type
                        )
                    } catch (_: JsonSyntaxException) {
                        ArrayList<PracticeJSONObject.Question>()
                    }
                }

            //Nếu chưa có Json lưu thì lấy danh sách câu hoàn thành làm Json để lưu
            if (listQuestionDone.isEmpty()) {       //Nếu chưa có dữ liệu lưu
                listQuestionDone.addAll(listQuestion)
            } else {        //Nếu có dữ liệu lưu
                val newQuestion = ArrayList<PracticeJSONObject.Question>()

                // Merges by question id: a question already saved gets its content replaced, and
                // an unseen one is appended. Repeating the same questions therefore does not raise
                // the count.
                for (question in listQuestion) {
                    val position = listQuestionDone.indexOfFirst {
                        question.id!! == it.id
                    }

                    //Nếu kiếm tra là câu đã làm rồi mới thay thế câu hỏi cũ bằng câu hỏi mới
                    if (position != -1) {
                        listQuestionDone[position].content = question.content
                    } else {
                        newQuestion.add(question)
                    }
                }

                listQuestionDone.addAll(newQuestion)
            }

            //Đánh dầu xem hoàn thành câu hỏi hay không
            isCompleteQuestionsRoute = listQuestionDone.size >= numberQuestionsRoute

            //Số câu đã làm của lộ trình
            numberQuesRouteDid = listQuestionDone.size

            //Nếu hoàn thành
            if (listQuestionDone.size >= numberQuestionsRoute) {
                //Lưu lên server
                val targetId = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute

                val result = ResultPracticeEvaluateRouteObject()
                result.questions = listQuestionResult
                // The start timestamp comes from preferences, and the end is the current time.
                result.timeStartProcess = preferenceHelper.timeStampPracticeRouteCurrent
                result.timeEndProcess = Date().time

                //Lấy các thông tin cần thiết
                var idRoute = -1
                var idDay = -1
                var idProcess = -1
                // Repeats the day and step lookup to collect the ids, using the full field idKind
                // for the step match. Any missing id stays -1 and blocks the post.
                detailRouteItem.let {
                    idRoute = it.idRoute ?: -1
                    it.detail?.firstOrNull { it.status == false }?.let {
                        idDay = it.idDay ?: -1
                        it.process?.firstOrNull {
                            it.kind == this@ResultScoreWritingFragment.idKind && it.status == false && it.type == globalHelper.detailProcessTypePractice
                        }?.let {
                            idProcess = it.idProcess ?: -1
                        }
                    }
                }

                // An empty token from getAccessTokenUser counts as not signed in, and then the
                // done questions are only saved locally.
                if (idRoute != -1 && idDay != -1 && idProcess != -1 && getAccessTokenUser().isNotEmpty()) {
                    //Gửi kết quả lên server
                    MigiiApiHelper().sendResultRouteTEP(
                        targetId, idRoute, idDay, idProcess, Gson().toJson(result),
                        getInfoUser(1), { showLoading(true) }, { data ->
                            if (!isAdded) return@sendResultRouteTEP
                            if (!data.isNullOrEmpty()) {
                                checkSendComplete[1] = true
                                checkShowButton()
                                //Lưu vào room
                                TypeRouteDB.updateDataType(
                                    requireContext(),
                                    TypeRouteDBItem(
                                        globalHelper.dataRouteDetail + "_" + targetId + "_" + preferenceHelper.idUser,
                                        data
                                    )
                                )

                                //Xóa bỏ dữ liệu lưu của mục tiêu vì đã hoàn thành
                                preferenceHelper.setJsonPracticeRouteCurrent("", idKind)
                                //Xóa bỏ time stamp bắt đầu làm đề của mục tiêu vì đã hoàn thành
                                preferenceHelper.timeStampPracticeRouteCurrent = 0L

                                checkUpdateRoutePractice(true)
                            } else {
                                // An empty response is kept as a cache entry tagged "updateRoute"
                                // with all the ids and the result JSON, so the post can be retried
                                // later. The route is still reported as complete.
                                val listObjectCache = preferenceHelper.listObjectCacheResultRoute
                                listObjectCache.add(
                                    ObjectCacheResultRoute(
                                        targetId,
                                        idRoute,
                                        idDay,
                                        idProcess,
                                        Gson().toJson(result),
                                        getInfoUser(1),
                                        getInfoUser(0),
                                        "updateRoute",
                                        idKind
                                    )
                                )
                                preferenceHelper.setJsonObjectCacheResultRoute(
                                    Gson().toJson(
                                        listObjectCache
                                    )
                                )
                                checkUpdateRoutePractice(true)

                                showLoading(false)
                            }
                        })
                } else {
                    //Nếu thiếu thông tin lộ trình hoặc chưa đăng nhập
                    //Lưu câu hỏi vào shared prf
                    preferenceHelper.setJsonPracticeRouteCurrent(
                        Gson().toJson(listQuestionDone), idKind
                    )
                    // Here the quota was reached but the post could not be made, so the merged
                    // questions stay saved and completion is reported as false.
                    checkUpdateRoutePractice(false)

                    showLoading(false)
                }
            } else {
                //Nếu chưa xong tất cả các câu hỏi
                //Lưu câu hỏi vào shared prf
                preferenceHelper.setJsonPracticeRouteCurrent(
                    Gson().toJson(listQuestionDone), idKind
                )
                checkUpdateRoutePractice(false)

                showLoading(false)
            }
        }
    }

    /**
     * Loads the route JSON for the current level, target and user from Room and returns the first
     * route item whose status is false. A missing or unparsable route gives null.
     */
    private fun getDetailRouteItemCurrent(): DetailRouteItem? {
        val targetId = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        val route = TypeRouteDB.loadDataType(
            requireContext(),
            globalHelper.dataRouteDetail + "_" + targetId + "_" + preferenceHelper.idUser
        )?.dataJson

        return if (!route.isNullOrEmpty()) {
            //Chuyển về json object
            val jsonRoute = try {
                Gson().fromJson(
                    route, RouteJSONObject::class.java
                )
            } catch (_: JsonSyntaxException) {
                null
            }

            //Lấy thông tin đề mục tiêu hiện tại
            val routeByDay = jsonRoute?.route?.route?.route

            routeByDay?.firstOrNull { it?.status == false }
        } else {
            null
        }
    }

    /**
     * Only forwards the flag to the shared view model.
     */
    private fun checkUpdateRoutePractice(isComplete: Boolean) {
        if (isComplete) {
            viewModel.setCompletePracticeRoute(true)
        } else {
            viewModel.setCompletePracticeRoute(false)
        }
    }

    /**
     * Syncs this attempt as a history record. On success it stores the server id locally. On
     * failure it queues the record for signed-in users, or builds a local-only record for guests.
     */
    private fun addHistory(dataJson: String, questions: PracticeJSONObject.Questions) {
        // Maps question id to answer. A question without an id is skipped, and a repeated id keeps
        // the last answer.
        val latestAnswers = HashMap<Int, String?>()
        for (question in questions.questions!!) {
            question.id?.let {
                latestAnswers[it] = question.yourAnswer
            }
        }

        // The empty id and correct = 0 are sent as written. The server's reply supplies the real
        // id.
        val data = PracticeHistoryResultObject(
            id = "",
            idKind = idKind,
            correct = 0,
            total = sumQues,
            number_ques = numberQuesSet,
            time = Date().time,
            totalTime = questions.totalTime,
            totalScore = questions.totalScore,
        )

        data.numberQuesComplete = sumQuesDone
        data.currentDayRoute = currentDayRoute
        data.numberQuesRouteDid = numberQuesRouteDid
        data.numberQuesRoute = numberQuestionsRoute

        // Attempts of the wrong-question kind are synced with type "practice_incorrect", and all
        // other kinds with "practice".
        val dataPractice = DataSyncPractice(
            preferenceHelper.levelHSK,
            if (idKind == globalHelper.idKindQuesWrong) "practice_incorrect" else "practice",
            Gson().toJson(data),
            Gson().toJson(latestAnswers),
            idKind
        )

        MigiiApiHelper().userSyncPracticeInsert(
            dataPractice.level,
            dataPractice.syncType,
            dataPractice.result,
            dataPractice.content,
            dataPractice.keyId,
            preferenceHelper.getInfoUser(1),
            null,
            object : ObjectCallback<JsonResultPostSyncPractice> {
                override fun execute(objLocal: JsonResultPostSyncPractice?) {
                    if (!isAdded) return
                    // Success is detected by the reply message containing "Success".
                    if (objLocal?.msg != null && objLocal.msg!!.contains("Success")) {
                        //Cập nhật AI nhận xét
                        val listPending = ArrayList<Int>()
                        for (question in questions.questions!!) {
                            if (question.aiScoringIds != -1) {
                                listPending.add(question.aiScoringIds)
                            }
                        }

                        val map = HashMap<String, Any>()
                        map["aiScoringIds"] = listPending
                        map["historyId"] = objLocal?.user?.id.toString()

                        MigiiApiHelperV2().putAiResult(map,
                            getAccessTokenUser(),
                            null,
                            object : ObjectCallback<Any> {
                                override fun execute(objLocal: Any?) {
                                }
                            })

                        // Keyed by the server's user id as a string, the same id that history mode
                        // loads by and matches in setupViewResult.
                        HistoryDB.insertHistory(
                            requireContext(), HistoryDBItem(
                                objLocal.user?.id!!.toString(), dataJson
                            )
                        )

                        val praHistory =
                            object : TypeToken<ArrayList<JsonResultPostSyncPractice.User>>() {}.type
                        val praHistoryListLocal = ArrayList<JsonResultPostSyncPractice.User>()
                        //Kiểm tra lịch sử có dữ liệu không
                        if (preferenceHelper.getHisPracticeV2(preferenceHelper.levelHSK)
                                .isNotEmpty()
                        ) {
                            try {
                                val his = Gson().fromJson<ArrayList<JsonResultPostSyncPractice.User>>(
                                    preferenceHelper.getHisPracticeV2(preferenceHelper.levelHSK),
                                    praHistory
                                )
                                //Sau đó thêm lịch sử vào biến praHistoryList
                                praHistoryListLocal.addAll(his)
                                //Sau đó thêm lịch sử hiện tại vào biến praHistoryList
                                praHistoryListLocal.add(0, objLocal.user!!)
                                preferenceHelper.setHisPracticeV2(
                                    Gson().toJson(praHistoryListLocal), preferenceHelper.levelHSK
                                )
                            } catch (_: JsonSyntaxException) {
                                val data = ArrayList<JsonResultPostSyncPractice.User>()
                                data.add(0, objLocal.user!!)
                                preferenceHelper.setHisPracticeV2(
                                    Gson().toJson(data), preferenceHelper.levelHSK
                                )
                            }
                        } else {
                            val data = objLocal.user!!
                            praHistoryListLocal.add(0, data)
                            preferenceHelper.setHisPracticeV2(
                                Gson().toJson(praHistoryListLocal), preferenceHelper.levelHSK
                            )
                        }
                        viewModel.setEventHistory("onHistory_practice")
                    } else {
                        //Kiểm tra xem người dùng đang đăng nhập hay chưa
                        if (preferenceHelper.statusSignIn != 0) {   //Nếu là người dùng
                            // A signed-in user whose sync failed gets the whole DataSyncPractice
                            // queued in preferences for a later retry. No local history record is
                            // written.
                            val praHistory =
                                object : TypeToken<ArrayList<DataSyncPractice>>() {}.type
                            val listPracticeSync = ArrayList<DataSyncPractice>()
                            if (preferenceHelper.listDataSyncPracticeLater.isNotEmpty()) {
                                try {
                                    listPracticeSync.addAll(
                                        Gson().fromJson<ArrayList<DataSyncPractice>>(
                                            preferenceHelper.listDataSyncPracticeLater, praHistory
                                        )
                                    )
                                } catch (_: JsonSyntaxException) {
                                }
                            }

                            listPracticeSync.add(dataPractice)
                            preferenceHelper.listDataSyncPracticeLater =
                                Gson().toJson(listPracticeSync)
                        } else {
                            // A guest whose sync failed gets a record built locally, with a
                            // generated id.
                            val praHistory =
                                object : TypeToken<ArrayList<JsonResultPostSyncPractice.User>>() {}.type
                            val praHistoryListLocal = ArrayList<JsonResultPostSyncPractice.User>()
                            //Kiểm tra lịch sử có dữ liệu không
                            if (preferenceHelper.getHisPracticeV2(dataPractice.level).isNotEmpty()) {
                                try {
                                    val his =
                                        Gson().fromJson<ArrayList<JsonResultPostSyncPractice.User>>(
                                            preferenceHelper.getHisPracticeV2(dataPractice.level),
                                            praHistory
                                        )

                                    //Sau đó thêm lịch sử vào biến praHistoryList
                                    praHistoryListLocal.addAll(his)
                                } catch (_: JsonSyntaxException) {
                                }
                            }

                            //Chuyển đổi dữ liệu
                            val dataLocal = JsonResultPostSyncPractice.User()
                            // The id is one more than the highest stored id, so it does not
                            // collide with the ids already in the list.
                            dataLocal.id = getIdNew(praHistoryListLocal)
                            dataLocal.result = data
                            dataLocal.level = dataPractice.level
                            dataLocal.keyId = dataPractice.keyId

                            // Unlike the success path, this record is appended at the end of the
                            // stored list.
                            praHistoryListLocal.add(dataLocal)

                            preferenceHelper.setHisPracticeV2(
                                Gson().toJson(praHistoryListLocal), dataPractice.level
                            )

                            //Lưu lịch sử ở local room
                            HistoryDB.insertHistory(
                                requireContext(), HistoryDBItem(
                                    dataLocal.id.toString(), dataJson
                                )
                            )
                            viewModel.setEventHistory("onHistory_practice")
                        }
                    }
                }
            })
    }

    /**
     * An empty list gives 0, and a list whose ids are all null also gives 0 (-1 + 1).
     */
    private fun getIdNew(praHistoryListLocal: ArrayList<JsonResultPostSyncPractice.User>): Int {
        // For example, ids 3, 7 and null give max 7, so the new id is 8.
        return if (praHistoryListLocal.isEmpty()) {
            0
        } else {
            (praHistoryListLocal.maxOf { it.id ?: -1 }) + 1
        }
    }

    /**
     * Within 600000 ms of the last premium sheet, or for a premium user, this emits the
     * interval-ads event. Otherwise it stamps the current time and emits the premium-sheet event.
     */
    private fun checkShowBsPremium() {
        if (!isAdded) return
        val timeNow = Calendar.getInstance().timeInMillis
        val timeOpenShowAds = timeNow - preferenceHelper.timeStampCheckShowBsPremium
        // The zero check matters only when the stored stamp equals the current time. A stamp never
        // set (0) gives a large difference and shows the premium sheet.
        if ((timeOpenShowAds < 600000 && timeOpenShowAds != 0.toLong()) || preferenceHelper.isPremium) {
            viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
        } else {
            preferenceHelper.timeStampCheckShowBsPremium = timeNow
            viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
        }
    }

    /**
     * Returns an empty string when the profile is missing, has no token, or cannot be parsed.
     * sendResultRoute uses that empty string as its not-signed-in check.
     */
    private fun getAccessTokenUser(): String {
        try {
            val user = Gson().fromJson(
                preferenceHelper.profileUserNewV2, UserProfileObj::class.java
            )
            return if (user?.accessToken != null) {
                user.accessToken.toString()
            } else {
                ""
            }
        } catch (_: JsonSyntaxException) {
            return ""
        }
    }

    /**
     * Marks the mission given by idMission with progress 1. It is saved to preferences when
     * offline and sent at once when online.
     */
    private fun sendMissionLunaYear() {
        if (idMission == 0) return

        val missionSaveObject = MissionSaveObject()
        missionSaveObject.id = idMission
        missionSaveObject.mission_progress = 1

        if (!NetworkHelper.isNetWork(requireContext())) {
            var missionSaveLocal: ArrayList<MissionSaveObject>
            // A missing or unparsable saved list becomes an empty list.
            missionSaveLocal = try {
                Gson().fromJson(
                    preferenceHelper.dataSaveMission,
                    object : TypeToken<ArrayList<MissionSaveObject>>() {}.type
                ) ?: arrayListOf()
            } catch (_: JsonSyntaxException) {
                arrayListOf()
            }

            if (missionSaveLocal.isNotEmpty()) {
                var isContain = false
                // Only the first saved entry with the same id is considered, and it is replaced
                // when it differs from the new object. If no entry matches, the new one is
                // appended.
                missionSaveLocal.forEachIndexed { index, savedMission ->
                    if (!isContain && savedMission.id == missionSaveObject.id) {
                        isContain = true

                        if (savedMission != missionSaveObject) {
                            missionSaveLocal[index] = missionSaveObject
                        }
                    }
                }

                if (!isContain) {
                    // add
                    missionSaveLocal.add(missionSaveObject)
                }
            } else {
                missionSaveLocal.add(missionSaveObject)
            }

            // The offline branch ends here, so nothing is sent until a later sync reads
            // dataSaveMission.
            preferenceHelper.dataSaveMission = Gson().toJson(missionSaveLocal)
            return
        }

        val listSave = ArrayList<MissionSaveObject>()
        listSave.add(missionSaveObject)

        // The online send wraps the single mission in a "synchronizedMission" list, and its reply
        // is ignored.
        val map = HashMap<String, Any>()
        map["synchronizedMission"] = listSave

        MigiiApiHelperV2().putWrapupMissionSynchronize(
            map, preferenceHelper.getInfoUser(1), null, object : ObjectCallback<Any> {
                override fun execute(obj: Any?) {

                }
            })
    }

    /**
     * Argument keys read in onCreate. ID_HISTORY is only read when IS_HISTORY is true.
     */
    companion object {
        private const val ARG_IS_HISTORY = "IS_HISTORY"
        private const val ARG_ID_KIND = "ID_KIND"
        private const val ARG_ID_HISTORY = "ID_HISTORY"
        private const val ARG_NUMBER_QUES = "NUMBER_QUES"
        private const val ARG_SHOW_TIME = "SHOW_TIME"
        private const val ARG_TAG = "TAG"
        private const val ARG_ID_MISSION = "id_mission"
        private const val ARG_CODE_MISSION = "code_mission"
    }
}

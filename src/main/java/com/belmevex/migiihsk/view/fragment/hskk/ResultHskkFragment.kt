/*
 * Shows the result screen after an HSKK speaking practice round or a test, and records test
 * attempts. onCreate reads the navigation arguments, and onViewCreated runs initUi and setOnClick
 * only once per view, guarded by hasInitializedRootView. initUi first looks up fixed settings for
 * idTypeLesson, then takes one of three paths: practice scores the stored practice JSON, test
 * shows the exam layout and calls addHistory to sync and save exam status, and history reloads a
 * saved exam from HistoryDB. The buttons either pop back, refetch practice questions through
 * onPrePractice and onPostPractice, or open the answer screen with the same mode arguments;
 * showLoading states 1, 2 and 3 switch the visible widgets.
 */
package com.belmevex.migiihsk.view.fragment.hskk

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentResultHskkBinding
import com.belmevex.migiihsk.model.exam.ExamHistoryResultObject
import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.database.hskk.practice.TypeLessonHskkDB
import com.belmevex.migiihsk.viewmodel.database.hskk.practice.TypeLessonHskkDBItem
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlin.math.max

class ResultHskkFragment : BaseFragment(){
    /**
     * Kept across view recreation so onCreateView can return the same inflated tree instead of
     * building a new one, which keeps the filled-in result when the user comes back from the back
     * stack.
     */
    private var binding: FragmentResultHskkBinding? = null
    private var practiceObject: PracticeJSONObject? = null
    private var examJSONObject: JSONQuestionExam? = null

    /**
     * Set per lesson type in initUi.
     */
    private var scoresQues = 0
    private var numberQues = 0
    /**
     * Fixed value chosen per lesson type in initUi and forwarded as "SECOND_QUES" both to the
     * question screen and to the answer screen.
     */
    private var secondQues = 0
    /**
     * Count of practice questions judged correct in initUi; it is never reset, so it stays correct
     * only because initUi runs once per root view.
     */
    private var totolQuesCorrect = 0
    var isTest: Boolean = false
    var isHistory: Boolean = false
    var idTypeLesson = ""
    /**
     * The user id when signed in with a non-empty id, otherwise "android_" followed by the
     * device's android id.
     */
    private var idRequestQuestion = ""
    var idTest: Int = 0
    /**
     * Only read from the arguments when IS_HISTORY is true; otherwise it stays empty.
     */
    private var idHistory: String = ""
    /**
     * Set to 101, 102 or 103 in initUi by the SC, TC or CC group of idTypeLesson, and sent with
     * the practice question request.
     */
    var level = 101

    private var namePractice = ""
    private var title = ""
    private var titleTest = ""
    private var idMission: Int = 0
    private val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * Only "hskk_practice_free", "hskk_exam_free" and "hskk_practice_premium" trigger
     * sendMissionLunaYear in initUi.
     */
    private var missionCode = ""

    /**
     * Runs before a practice question request and switches the screen to the loading state.
     */
    private val onPrePractice: VoidCallback = object : VoidCallback {
        override fun execute() {
            showLoading(1)
        }
    }

    /**
     * Receives the raw question JSON from getQuestionsPracticeV2. A non-empty result is stored
     * under idTypeLesson in TypeLessonHskkDB before navigating, and only the type id and
     * secondQues are passed in the bundle, not the JSON itself.
     */
    private val onPostPractice: ObjectCallback<String> =
        object : ObjectCallback<String> {
            override fun execute(res: String?) {
                // The request can finish after the fragment is detached, and requireContext and
                // navController would then fail, so the callback stops here.
                if (!isAdded) return
                if (!res.isNullOrEmpty()) {
                    TypeLessonHskkDB.insertTypeLesson(
                        requireContext(), TypeLessonHskkDBItem(idTypeLesson, res)
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        "ID_TYPE_LESSON", idTypeLesson
                    )
                    bundle.putInt("SECOND_QUES", secondQues)
                    navController.navigate(
                        R.id.action_resultHskkFragment_to_quesHskkFragment, bundle
                    )
                    // Restores the normal option buttons after navigating, so the loader is not
                    // left showing when the user returns to this screen.
                    showLoading(3)
                } else {
                    // A null or empty response counts as a failure: state 2 shows the reload
                    // button and an error message.
                    showLoading(2)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the defaults stay in place: not a test, not history, an empty
        // idTypeLesson and idTest 0.
        arguments?.let {
            isTest = it.getBoolean("IS_TEST")
            titleTest = it.getString("TITLE_TEST","")
            idTypeLesson = it.getString("ID_TYPE_LESSON","")
            idTest = it.getInt("ID_TEST")
            // Reads the same bundle as it; the history id is fetched only when this flag is set.
            isHistory = requireArguments().getBoolean("IS_HISTORY",false)
            if (isHistory){
                idHistory = requireArguments().getString("ID_HISTORY","")
            }
            // These two keys are lowercase, unlike the other argument keys, and default to 0 and
            // "" when absent.
            idMission = it.getInt("id_mission", 0)
            missionCode = it.getString("code_mission", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A reused root may still be attached to its previous parent, and a view can have only one
        // parent, so it is detached before being handed back to the fragment.
        if (binding == null){
            binding = FragmentResultHskkBinding.inflate(inflater, container, false)
        }else{
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this guard a reused view would run initUi again, which would count correct
        // answers twice, report the mission again and, for tests, call addHistory a second time.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // Pushes the back button down by the status bar height through its top margin; a
            // height of 0 leaves the layout alone.
            if (preferenceHelper.statusBarHeight > 0) {
                val params = binding!!.btnBack.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            initUi()
            setOnClick()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initUi() {
        // Each known type fixes numberQues, secondQues, scoresQues, level and the two labels. For
        // example, "HSKKTC2" gives secondQues 212, level 102, the describe-picture label and the
        // intermediate title. An unknown id keeps numberQues 0, level 101 and empty labels.
        if (idTypeLesson == "HSKKSC1") {
            numberQues = preferenceHelper.getNumberQuestionStart(idTypeLesson)
            secondQues = 37
            scoresQues = 2
            level = 101
            namePractice = getString(R.string.listen_and_repeat)
            title = getString(R.string.hskk_elementary)
        } else if (idTypeLesson == "HSKKSC2") {
            numberQues = preferenceHelper.getNumberQuestionStart(idTypeLesson)
            secondQues = 37
            scoresQues = 3
            level = 101
            namePractice = getString(R.string.listen_and_answer)
            title = getString(R.string.hskk_elementary)
        } else if (idTypeLesson == "HSKKSC3") {
            numberQues = preferenceHelper.getNumberQuestionStart(idTypeLesson)
            secondQues = 138
            scoresQues = 20
            level = 101
            namePractice = getString(R.string.answer_question)
            title = getString(R.string.hskk_elementary)
        } else if (idTypeLesson == "HSKKTC1") {
            numberQues = preferenceHelper.getNumberQuestionStart(idTypeLesson)
            secondQues = 53
            scoresQues = 3
            level = 102
            namePractice = getString(R.string.listen_and_repeat)
            title = getString(R.string.hskk_intermediate)
        } else if (idTypeLesson == "HSKKTC2") {
            numberQues = preferenceHelper.getNumberQuestionStart(idTypeLesson)
            secondQues = 212
            scoresQues = 15
            level = 102
            namePractice = getString(R.string.describe_picture)
            title = getString(R.string.hskk_intermediate)
        } else if (idTypeLesson == "HSKKTC3") {
            numberQues = preferenceHelper.getNumberQuestionStart(idTypeLesson)
            secondQues = 212
            scoresQues = 20
            level = 102
            namePractice = getString(R.string.answer_question)
            title = getString(R.string.hskk_intermediate)
        } else if (idTypeLesson == "HSKKCC1") {
            numberQues = preferenceHelper.getNumberQuestionStart(idTypeLesson)
            secondQues = 267
            scoresQues = 10
            level = 103
            namePractice = getString(R.string.listen_and_repeat)
            title = getString(R.string.hskk_advanced)
        } else if (idTypeLesson == "HSKKCC2") {
            numberQues = preferenceHelper.getNumberQuestionStart(idTypeLesson)
            secondQues = 200
            scoresQues = 20
            level = 103
            namePractice = getString(R.string.read_passage)
            title = getString(R.string.hskk_advanced)
        } else if (idTypeLesson == "HSKKCC3") {
            numberQues = preferenceHelper.getNumberQuestionStart(idTypeLesson)
            secondQues = 250
            scoresQues = 25
            level = 103
            namePractice = getString(R.string.answer_question)
            title = getString(R.string.hskk_advanced)
        }
        //Gửi kết quả nhiệm vụ
        if (missionCode == "hskk_practice_free" || missionCode == "hskk_exam_free" || missionCode == "hskk_practice_premium") {
            sendMissionLunaYear()
        }
        // Three paths: practice (not history, not test), test (not history, test), and history,
        // which ignores isTest.
        if (!isHistory){
            if (!isTest) {
                // Only the listen-and-repeat types, ending in 1, keep the correct-count line and
                // the title row.
                if (idTypeLesson != "HSKKSC1" && idTypeLesson != "HSKKTC1" && idTypeLesson != "HSKKCC1") {
                    binding?.tvResult?.visibility = View.GONE

                    binding?.layoutTitle?.visibility = View.GONE
                }
                // The practice data is read from QuestionDB under globalHelper.questionHskk.
                // Malformed JSON is swallowed, which leaves practiceObject null, so the scoring
                // loop is skipped and the count stays 0.
                QuestionDB.loadDataType(requireContext(), globalHelper.questionHskk)?.apply {
                    if (!dataJson.isNullOrEmpty()) {
                        try {
                            practiceObject = Gson().fromJson(
                                dataJson!!, PracticeJSONObject::class.java
                            )
                        } catch (_: JsonSyntaxException) {
                        }
                    }
                }
                practiceObject?.questions?.questions?.let {
                    for (item in it) {
                        // The reference text is general.gTextAudio with one trailing 。, ！ or ？
                        // removed; it is compared with the user's yourAnswer.
                        val yourAns = item.general?.gTextAudio?.let { it1 -> removeLastPunctuation(it1) }
                        // Repeat types score by matching characters at the same position. Example:
                        // reference "你好吗" and answer "你好" match at indices 0 and 1, then stop at
                        // index 2 because the answer is shorter; 2/3*100 truncates to 66, below
                        // 80, so the question is not counted.
                        if (idTypeLesson == "HSKKSC1" || idTypeLesson == "HSKKTC1" || idTypeLesson == "HSKKCC1") {
                            if (yourAns != null) {
                                var trueCharacter = 0
                                for (childIndex in yourAns.indices){
                                    val nodeChar = yourAns[childIndex]
                                    // Stops at the end of the user's answer to avoid reading past
                                    // it; characters in the answer beyond the reference length are
                                    // never looked at.
                                    if (childIndex > item.yourAnswer.length - 1)
                                        break
                                    if (item.yourAnswer[childIndex] == nodeChar)
                                        trueCharacter++
                                }
                                // An empty reference gives 0/0, a float NaN, which toInt turns
                                // into 0, so such a question is never counted as correct.
                                if ((trueCharacter.toFloat() / yourAns.length * 100).toInt() >= 80) {
                                    totolQuesCorrect++
                                }
                            }
                        } else {
                            // All other types need an exact match of the whole stripped reference;
                            // a null reference never matches the non-null answer.
                            if (yourAns == item.yourAnswer) {
                                totolQuesCorrect++
                            }
                        }
                    }
                }
                idRequestQuestion =
                    if (preferenceHelper.statusSignIn != 0 && preferenceHelper.idUser.isNotEmpty()) preferenceHelper.idUser
                    else "android_" + preferenceHelper.androidId
                // Fills the hskk_practice format with the level title and, on a new line, the
                // practice name in orange, then renders it as HTML.
                binding!!.tvType.text = HtmlCompat.fromHtml(
                    String.format(
                        getString(R.string.hskk_practice),
                        title,
                        "<br><font color='#FF8000'>$namePractice</font>"
                    ), HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding!!.tvResult.text = String.format(
                    getString(R.string.result_format),
                    totolQuesCorrect,
                    practiceObject?.questions?.questions?.size
                )
                // Integer percent, truncated: 2 of 3 correct gives 66. The zero case returns 0
                // without reading the question list size.
                val percent = if (totolQuesCorrect == 0) 0
                else (totolQuesCorrect.toFloat() / (practiceObject?.questions?.questions?.size!!).toFloat() * 100).toInt()
                binding!!.tvPercent.text = String.format(Locale.getDefault(), "%d%%", percent)

                // The bar gets at least 1 so a sliver is visible at 0%. Colour bands: above 79
                // green, 50 to 79 yellow, otherwise red, so 66 shows yellow.
                val progressBarResult = max(percent, 1)
                binding!!.pbResult.apply {
                    progress = progressBarResult
                    progressDrawable = ContextCompat.getDrawable(
                        requireContext(),
                        when {
                            progressBarResult > 79 -> R.drawable.curved_progress_bar_green_v2
                            progressBarResult > 49 -> R.drawable.curved_progress_bar_yellow_v1
                            else -> R.drawable.curved_progress_bar_red_v1
                        }
                    )
                }
                // Non-repeat types always show the congratulation title. Repeat types pick by
                // percent: 0 gives goodLuck, 100 gives congratulation, anything else try_harder;
                // the image changes only at 100.
                if (idTypeLesson!="HSKKSC1" && idTypeLesson!="HSKKTC1" && idTypeLesson!="HSKKCC1") {
                    binding!!.tvTitle.text = getString(R.string.congratulation)
                }else{
                    binding!!.tvTitle.text = when (percent) {
                        0 -> getString(R.string.goodLuck)
                        100 -> getString(R.string.congratulation)
                        else -> getString(R.string.try_harder)
                    }
                    binding?.ivResult?.setImageResource(
                        if (percent == 100) R.drawable.iv_complete_route else R.drawable.ic_complete_practice
                    )
                }

                binding?.btnAnswer?.text = getString(R.string.view_result)
                binding?.tvPracticeOtherKinds?.text = HtmlCompat.fromHtml("<u>${getString(R.string.practice_other_kinds)}</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)
            } else {
                // Test mode reads the finished exam from QuestionDB under globalHelper.testHskk.
                val questionItem = QuestionDB.loadDataType(requireContext(), globalHelper.testHskk)
                questionItem?.apply {
                    if (!dataJson.isNullOrEmpty()) {
                        try {
                            examJSONObject = Gson().fromJson(dataJson!!,JSONQuestionExam::class.java)
                        } catch (_: JsonSyntaxException) {
                        }
                    }
                }
                // Enlarges the result image to 350dp tall with a 150dp top margin, both converted
                // to pixels for the screen density.
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(350)
                ).apply {
                    setMargins(0, dpToPx(150), 0, 0)
                }
                binding?.ivResult?.layoutParams = layoutParams
                binding?.tvResult?.visibility = View.GONE
                binding?.layoutTitle?.visibility = View.GONE
                binding?.tvType?.visibility = View.GONE
                binding?.viewResultTest?.visibility = View.VISIBLE
                // The user name comes from the stored profile through getInfoUser index 0.
                binding?.tvName?.text = "${getString(R.string.user_name)}: ${getInfoUser(0).ifEmpty { "" }}"
                // Shows the device's current date; the month gets +1 because Calendar.MONTH counts
                // from 0.
                val calendar = Calendar.getInstance()
                binding?.tvYear2?.text = "${calendar.get(Calendar.YEAR)}"
                binding?.tvMonth2?.text = "${calendar.get(Calendar.MONTH) + 1}"
                binding?.tvDay2?.text = "${calendar.get(Calendar.DAY_OF_MONTH)}"
                binding!!.tvTitle.text = "$title - $titleTest"
                binding?.btnAnswer?.text = getString(R.string.answers_explanations)
                binding?.tvPracticeOtherKinds?.text = HtmlCompat.fromHtml("<u>${getString(R.string.practice_other_exams)}</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)
                binding?.cardContinue?.visibility = View.GONE
                // Passes the raw stored JSON, which goes into HistoryDB on success, and the parsed
                // parts, from which the answer map is built.
                addHistory(dataJson = questionItem!!.dataJson!!,examJSONObject?.questions!!.parts!!)
            }
        }else{
            // A missing history record or missing JSON becomes "", and parsing is then skipped.
            val jsonHistory = HistoryDB.loadHistory(requireContext(), idHistory)?.dataJson ?: ""
            if (jsonHistory.isNotEmpty()) {
                try {
                    examJSONObject = Gson().fromJson(jsonHistory,JSONQuestionExam::class.java)
                } catch (_: JsonSyntaxException) {
                }
            }
            // Overwrites the entry under globalHelper.testHskk, the key the test branch reads,
            // with the reserialised history exam; if parsing failed, Gson writes the text "null".
            QuestionDB.insertDataType(requireContext(),QuestionDBItem(globalHelper.testHskk,Gson().toJson(examJSONObject)))

            // Same exam layout as the test branch, but addHistory is not called, so reopening
            // history does not sync or change exam status again.
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dpToPx(350)
            ).apply {
                setMargins(0, dpToPx(150), 0, 0)
            }
            binding?.ivResult?.layoutParams = layoutParams
            binding?.tvResult?.visibility = View.GONE
            binding?.layoutTitle?.visibility = View.GONE
            binding?.tvType?.visibility = View.GONE
            binding?.viewResultTest?.visibility = View.VISIBLE
            binding?.tvName?.text = "${getString(R.string.user_name)}: ${getInfoUser(0).ifEmpty { "" }}"
            val calendar = Calendar.getInstance()
            binding?.tvYear2?.text = "${calendar.get(Calendar.YEAR)}"
            binding?.tvMonth2?.text = "${calendar.get(Calendar.MONTH) + 1}"
            binding?.tvDay2?.text = "${calendar.get(Calendar.DAY_OF_MONTH)}"
            binding!!.tvTitle.text = "$title - $titleTest"
            binding?.btnAnswer?.text = getString(R.string.answers_explanations)
            binding?.tvPracticeOtherKinds?.text = HtmlCompat.fromHtml("<u>${getString(R.string.practice_other_exams)}</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)
            binding?.cardContinue?.visibility = View.GONE
        }
    }

    /**
     * idMission 0 means no mission, and nothing is sent. Online, a single-item list with progress
     * 1 is sent and the response is ignored. Offline, the mission is merged into the list stored
     * in dataSaveMission, keyed by id: stored [5, 7] with idMission 7 replaces index 1, while
     * idMission 9 is appended.
     */
    private fun sendMissionLunaYear() {
        if (idMission != 0) {
            val missionObject =
                MissionSaveObject().apply {
                    id = idMission
                    mission_progress = 1
                }
            if (NetworkHelper.isNetWork(requireContext())) {
                val listMission = ArrayList<MissionSaveObject>()
                listMission.add(missionObject)
                val paramMission =
                    HashMap<String, Any>().apply {
                        put("synchronizedMission", listMission)
                    }
                MigiiApiHelperV2().putWrapupMissionSynchronize(
                    body = paramMission,
                    accessToken = preferenceHelper.getInfoUser(1),
                    onPre = null,
                    onPost = object : ObjectCallback<Response<String>> {
                        override fun execute(res: Response<String>?) {
                        }
                    }
                )
            } else {
                val listData: ArrayList<MissionSaveObject> =
                    try {
                        // The elvis fallback covers Gson returning null, which it does for an
                        // empty stored string.
                        Gson().fromJson(
                            preferenceHelper.dataSaveMission,
                            object : TypeToken<ArrayList<MissionSaveObject>>() {}.type
                        ) ?: ArrayList()
                    } catch (e: JsonSyntaxException) {
                        ArrayList()
                    }
                if (listData.isNotEmpty()) {
                    var check = false
                    for (value in listData) {
                        if (value.id == missionObject.id) {
                            check = true
                            // The stored entry is replaced only when it differs from the new one;
                            // the loop breaks right after, so changing the list during iteration
                            // ends there.
                            if (value != missionObject)
                                listData[listData.indexOf(value)] = missionObject
                            break
                        }
                    }
                    if (!check) {
                        listData.add(missionObject)
                    }
                } else {
                    listData.add(missionObject)
                }
                preferenceHelper.dataSaveMission = Gson().toJson(listData)
            }
        }
    }

    /**
     * Index 0 returns the name, 1 the sex when present, 2 the country; other indexes return "".
     * Profile JSON that fails to parse returns "" straight from the catch.
     */
    private fun getInfoUser(index: Int): String {
        var result = ""
        try {
            Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )
        } catch (_: JsonSyntaxException) { return result }.also {
            // Runs on the parsed profile only when parsing succeeded, since the catch has already
            // returned.
            when (index) {
                0 -> result = it?.name.toString()
                1 -> if (it?.sex!=null) result = it.sex.toString()
                2 -> result = it?.country.toString()
            }
        }
        return result
    }
    /**
     * Every button plays a 0.96 scale animation and runs its action in the animation callback.
     */
    private fun setOnClick() {
        binding?.btnBack?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    navController.popBackStack()
                }
            }, 0.96f)
        }

        // Like the back button, this only pops the back stack.
        binding?.tvPracticeOtherKinds?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    navController.popBackStack()
                }
            }, 0.96f)
        }

        // Continue and reload send the same request with this type's level and numberQues;
        // continue is hidden in test and history mode.
        binding?.cardContinue?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    MigiiApiHelperV2().getQuestionsPracticeV2(
                        globalHelper.getDeviceId(requireContext()),
                        "android",
                        idTypeLesson,
                        preferenceHelper.languageDevice,
                        level,
                        numberQues,
                        preferenceHelper.getInfoUser(1),
                        onPrePractice,
                        onPostPractice
                    )
                }
            }, 0.96f)
        }

        binding?.cardReload?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    MigiiApiHelperV2().getQuestionsPracticeV2(
                        globalHelper.getDeviceId(requireContext()),
                        "android",
                        idTypeLesson,
                        preferenceHelper.languageDevice,
                        level,
                        numberQues,
                        preferenceHelper.getInfoUser(1),
                        onPrePractice,
                        onPostPractice
                    )
                }
            }, 0.96f)
        }

        // Passes the current mode and ids to the answer screen, so it can load the practice, test
        // or history data to match.
        binding?.cardAnswer?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val bundle = Bundle()
                    bundle.putBoolean("IS_TEST", isTest)
                    bundle.putBoolean("IS_HISTORY", isHistory)
                    bundle.putString("ID_TYPE_LESSON", idTypeLesson)
                    bundle.putInt("ID_TEST", idTest)
                    bundle.putInt("SECOND_QUES", secondQues)
                    navController.navigate(
                        R.id.action_resultHskkFragment_to_viewResultHskkFragment, bundle
                    )
                }
            }, 0.96f)
        }
    }

    /**
     * 1 shows the loader, 2 shows the error and reload button, 3 shows the normal options; any
     * other value changes nothing. Returns early when the fragment is detached.
     */
    fun showLoading(status: Int) {
        if (!isAdded) return
        when (status) {
            1 -> {
                binding?.pbUpdateData?.visibility = View.VISIBLE
                binding?.linearOption?.visibility = View.GONE
                binding?.tvPracticeOtherKinds?.visibility = View.GONE
                binding?.cardReload?.visibility = View.GONE
                binding?.tvError?.visibility = View.GONE
            }

            2 -> {
                binding?.cardReload?.visibility = View.VISIBLE
                binding?.tvError?.visibility = View.VISIBLE
                binding?.linearOption?.visibility = View.GONE
                binding?.tvPracticeOtherKinds?.visibility = View.GONE
                binding?.pbUpdateData?.visibility = View.GONE

                // The error text tells a missing connection apart from any other failure.
                if (!NetworkHelper.isNetWork(requireContext())) {
                    binding?.tvError?.text = getString(R.string.no_connect)
                } else {
                    binding?.tvError?.text = getString(R.string.something_wrong)
                }
            }

            3 -> {
                binding?.linearOption?.visibility = View.VISIBLE
                binding?.tvPracticeOtherKinds?.visibility = View.VISIBLE
                binding?.cardReload?.visibility = View.GONE
                binding?.tvError?.visibility = View.GONE
                binding?.pbUpdateData?.visibility = View.GONE
            }
        }
    }

    /**
     * Removes at most one trailing full-width 。, ！ or ？: "好吗？" becomes "好吗" and "好！！" becomes
     * "好！"; ASCII punctuation is kept.
     */
    private fun removeLastPunctuation(text: String): String {
        if (text.isEmpty()) return text

        val lastChar = text.lastOrNull()

        val newText = when (lastChar) {
            '。', '！', '？' -> text.dropLast(1)
            else -> text
        }
        return newText
    }

    /**
     * Truncates toward zero: 350dp at density 2.75 is 962.5, which becomes 962px.
     */
    private fun dpToPx(dp: Int): Int {
        val displayMetrics = resources.displayMetrics
        return (dp * displayMetrics.density).toInt()
    }

    /**
     * The local level, from preferenceHelper.levelHSK (3 gives 101, 4 gives 102, anything else
     * 103), hides the field. The history record starts with zero scores and the current time.
     * mAnswers maps each question id to the user's answer, and a repeated id keeps the last one.
     */
    private fun addHistory(dataJson: String,partList: List<JSONQuestionExam.Part>){
        val level = if (preferenceHelper.levelHSK == 3) 101 else if (preferenceHelper.levelHSK == 4) 102 else 103
        val history = ExamHistoryResultObject("", titleTest, 0, 0, 0, 0, 0, 0, level, System.currentTimeMillis(), 0, 0)
        history.idTest = "$idTest"
        val mAnswers = HashMap<Int, String?>()
        partList.forEach { part ->
            part.contentPart?.forEach { content ->
                content.questions?.forEach { item ->
                    item.id?.let {
                        mAnswers[item.id!!] = item.yourAnswer
                    }
                }
            }
        }
        // One payload is used both for the sync request and, on failure, for the retry queue, so
        // both carry the same result and content.
        val dataSyncTest = DataSyncPractice(
            level = level,
            syncType = "test",
            result = Gson().toJson(history),
            content = Gson().toJson(mAnswers),
            keyId = "$idTest"
        )
        // On a response whose msg contains "Success", the exam JSON goes into HistoryDB keyed by
        // the returned user id, and that entry is appended to both the all-levels list (key 0) and
        // this level's list before the view model is notified.
        MigiiApiHelper().userSyncExamInsert(
            level = dataSyncTest.level,
            sync_type = dataSyncTest.syncType ?: "",
            result = dataSyncTest.result,
            content = dataSyncTest.content,
            key_id = dataSyncTest.keyId,
            accessToken = preferenceHelper.getInfoUser(1),
            onPre = null,
            objectCallback = object : ObjectCallback<JsonResultPostSyncTest> {
                override fun execute(res: JsonResultPostSyncTest?) {
                    if (!isAdded) return
                    // The match is case-sensitive; a null response or message falls through to the
                    // queueing branch.
                    if (res?.msg?.contains("Success") == true) {
                        HistoryDB.insertHistory(
                            requireContext(),
                            HistoryDBItem(idHistory = res.user?.id!!.toString(), dataJson = dataJson)
                        )
                        val listTypeToken =
                            object : TypeToken<ArrayList<JsonResultPostSyncTest.User>>() {}.type
                        val listAllHistory: ArrayList<JsonResultPostSyncTest.User> =
                            if (preferenceHelper.getHisExamV2(0).isEmpty()) ArrayList()
                            else try {
                                Gson().fromJson(preferenceHelper.getHisExamV2(0), listTypeToken)
                            } catch (_: JsonSyntaxException) {
                                ArrayList()
                            }
                        val listLevelHistory: ArrayList<JsonResultPostSyncTest.User> =
                            if (preferenceHelper.getHisExamV2(level).isEmpty()) ArrayList()
                            else try {
                                Gson().fromJson(preferenceHelper.getHisExamV2(level), listTypeToken)
                            } catch (_: JsonSyntaxException) {
                                ArrayList()
                            }
                        res.user?.let {
                            listLevelHistory.add(it)
                            listAllHistory.add(it)
                        }
                        preferenceHelper.setHisExamV2(Gson().toJson(listAllHistory), 0)
                        preferenceHelper.setHisExamV2(Gson().toJson(listLevelHistory), level)
                        viewModel.setEventHistory("onHistory_exam")
                    } else {
                        // Nếu gọi api false thì thêm lịch sử làm bài sau
                        val listTypeToken =
                            object : TypeToken<ArrayList<DataSyncPractice>>() {}.type
                        // Appends to the stored retry queue with no check for duplicates, so each
                        // failed attempt adds its own entry.
                        val listDataTest: ArrayList<DataSyncPractice> =
                            if (preferenceHelper.listDataSyncPracticeLater.isNotEmpty()) {
                                try {
                                    Gson().fromJson(
                                        preferenceHelper.listDataSyncPracticeLater,
                                        listTypeToken
                                    )
                                } catch (_: JsonSyntaxException) {
                                    ArrayList()
                                }
                            } else ArrayList()

                        listDataTest.add(dataSyncTest)
                        preferenceHelper.listDataSyncPracticeLater = Gson().toJson(listDataTest)
                    }
                }
            }
        )
        //Lưu trạng thái exam
        val gson = Gson()
        // The exam status is updated right after the sync request is made, whatever its outcome.
        val examJsonData = if (preferenceHelper.examStatusList.isEmpty()) {
            mutableListOf()
        } else {
            try {
                gson.fromJson<MutableList<ExamStatusObject>>(
                    preferenceHelper.examStatusList,
                    object : TypeToken<List<ExamStatusObject>>() {}.type
                )
            } catch (_: JsonSyntaxException) {
                mutableListOf()
            }
        }
        if (examJsonData.isNotEmpty()) {
            // Removes the first entry for idTest so the fresh status replaces it instead of
            // joining it.
            val index = examJsonData.indexOfFirst { it.idExam == idTest }

            if (index != -1) {
                examJsonData.removeAt(index)
            }
        }
        // The reset status goes to the end of the list, with zero counts and the flag false.
        examJsonData.add(ExamStatusObject(idTest, 0, 0, false, 0, 0))
        preferenceHelper.examStatusList = gson.toJson(examJsonData)
        viewModel.setEventStatusExam("onStatus_exam")
    }
}

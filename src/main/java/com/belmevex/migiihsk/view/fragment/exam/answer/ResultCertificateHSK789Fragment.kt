/*
 * Shows a graded exam certificate. It reads the exam, level and history flags from its arguments
 * and loads the answered exam JSON from QuestionDB, or from HistoryDB when replaying a stored
 * result. setupResult grades it by question kind into per-skill earned and maximum points and
 * per-kind correct/total counts. For a fresh result, initUI then calls addHistory, which rounds
 * the scores, sends them through MigiiApiHelper, records or queues the reply in preferences and
 * HistoryDB, and rewrites the stored exam status entry. The binding is reused and
 * hasInitializedRootView limits initUI to the first view creation, so grading and upload are not
 * repeated when the view is shown again.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentResultCertificateHSK789Binding
import com.belmevex.migiihsk.model.exam.ExamHistoryResultObject
import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.exam.ObjectPartResult
import com.belmevex.migiihsk.model.exam.ObjectKindResult
import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ResultCertificateHSK789Fragment: BaseFragment() {
    /**
     * Inflated once and kept for this fragment instance; onCreateView reuses it, so the graded
     * view and its texts survive navigating away and back.
     */
    private var binding: FragmentResultCertificateHSK789Binding? = null

    /**
     * Shared with the activity; setupResult and addHistory post string events on it.
     */
    private val viewModel: HomeItemViewModel by activityViewModels()
    var examObject: JSONExamObject.Question? = null
    /**
     * True when a stored result is replayed; then setupResult does not save per-kind results and
     * addHistory is not called.
     */
    var isHistory = false
    /**
     * Earned points per skill, summed by setupResult from each correctly answered question's
     * score. setupResult adds only to listening, reading and writing, so the speaking and
     * translation fields stay at zero.
     */
    private var scoreListening = 0f
    private var scoreReading = 0f
    private var scoreSpeaking = 0f
    private var scoreTranslation = 0f
    private var scoreWriting = 0f
    /**
     * Maximum points per skill, summed from the scores of every graded question, answered or not.
     * Only the same three skills as the earned fields receive values.
     */
    private var totalListening = 0f
    private var totalReading = 0f
    private var totalSpeaking = 0f
    private var totalTranslation = 0f
    private var totalWriting = 0f
    /**
     * Read only in history mode; left empty, the history view falls back to this exam's QuestionDB
     * record.
     */
    var idHistory: String = ""
    /**
     * Defaults to 1 when the argument is missing. It decides whether writing points are kept and
     * which per-level history list addHistory appends to.
     */
    private var levelHSK = 1
    /**
     * Filled by setupResult with one ObjectPartResult per exam part. Each holds one
     * ObjectKindResult per content part, with its correct and total counts.
     */
    val listObject1 = ArrayList<ObjectPartResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("JSON_EXAM")?.let { data ->
                examObject = try {
                    // Malformed JSON leaves examObject null. initUI then builds its lookup key
                    // with id 0, and addHistory uses an empty title.
                    Gson().fromJson(data, JSONExamObject.Question::class.java)
                } catch (ignored: JsonSyntaxException) {
                    null
                }
            }
            levelHSK = it.getInt("LEVEL_HSK", 1)
            isHistory = requireArguments().getBoolean("IS_HISTORY", false)
            if (isHistory) {
                // Outside history mode idHistory keeps its empty default.
                idHistory = requireArguments().getString("ID_HISTORY", "")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first call inflates the binding. Later calls detach the kept root from its old
        // parent, because a view still attached to one parent cannot be added to another.
        if (binding == null) {
            binding = FragmentResultCertificateHSK789Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view is reused, so this guard keeps initUI and setOnClick, and with them
        // grading and the history upload, to the first creation only.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // Pushes the back button below the status bar when its height is known. The cast holds
            // only while the button's parent is a RelativeLayout.
            if (preferenceHelper.statusBarHeight > 0) {
                (binding!!.btnBack.layoutParams as RelativeLayout.LayoutParams)
                    .setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        // The stored answer record is keyed by formatting globalHelper.resultExam with the exam
        // id, which is 0 when the exam could not be parsed.
        val questionDB = QuestionDB.loadDataType(
            requireContext(),
            String.format(globalHelper.resultExam, examObject?.id ?: 0)
        )
        // A fresh result is graded and then uploaded; a history view is only graded.
        if (!isHistory) {
            if (!questionDB?.dataJson.isNullOrEmpty()) {
                val questionExamObject: JSONQuestionExam? = try {
                    Gson().fromJson(questionDB?.dataJson!!, JSONQuestionExam::class.java)
                } catch (ignored: JsonSyntaxException) {
                    null
                }
                // Grading needs at least one part. An empty or unparsable record leaves the
                // certificate without scores and nothing is uploaded.
                if (!questionExamObject?.questions?.parts.isNullOrEmpty()) {
                    setupResult(questionExamObject!!.questions!!.parts!!)
                    // addHistory must follow setupResult, because it reads the score and total
                    // fields that setupResult has just filled.
                    addHistory(questionDB?.dataJson!!, questionExamObject.questions!!.parts!!)
                }
            }
        } else {
            var dataHistory = ""
            // Without a history id, the latest QuestionDB record for this exam is shown. With one,
            // the HistoryDB entry stored under that id is loaded instead.
            if (idHistory.isEmpty()) {
                if (!questionDB?.dataJson.isNullOrEmpty()) {
                    dataHistory = questionDB?.dataJson!!
                }
            } else {
                val history = HistoryDB.loadHistory(requireContext(), idHistory)
                if (!history?.dataJson.isNullOrEmpty()) {
                    dataHistory = history?.dataJson!!
                }
            }
            // Empty means neither store had data, so no scores are set.
            if (dataHistory.isNotEmpty()) {
                val questionExamObject: JSONQuestionExam? = try {
                    Gson().fromJson(dataHistory, JSONQuestionExam::class.java)
                }
                catch (ignored: JsonSyntaxException){
                    null
                }
                if (!questionExamObject?.questions?.parts.isNullOrEmpty())
                    setupResult(questionExamObject!!.questions!!.parts!!)
            }
        }
        binding?.tvName?.text = "${getString(R.string.user_name)}: ${getInfoUser(0).ifEmpty { "" }}"
        // The date fields show today's date. Calendar.MONTH counts from 0, so 1 is added: March is
        // 2 + 1 = 3.
        val currentDate = Calendar.getInstance()
        binding?.tvYear2?.text = "${currentDate[Calendar.YEAR]}"
        binding?.tvMonth2?.text = (currentDate[Calendar.MONTH] + 1).toString()
        binding?.tvDay2?.text = "${currentDate[Calendar.DAY_OF_MONTH]}"
        binding!!.tvTitle.text = getString(R.string.hsk_789) + " - " + getString(R.string.sample_exam)
    }

    private fun setOnClick() {
        // Back and continue do the same thing: after a 0.96 scale animation, the current
        // destination is popped.
        binding?.btnBack?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    navController?.popBackStack()
                }
            }, 0.96f)
        }
        binding?.cardContinue?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    navController?.popBackStack()
                }
            }, 0.96f)
        }
        // The answer card passes this fragment to SumAnswerNavCallback, which runs after the same
        // animation.
        binding?.cardAnswer?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, SumAnswerNavCallback(this), 0.96f)
        }
    }

    /**
     * Reads one field from the stored profile JSON: 0 is name, 1 is sex and 2 is country. Any
     * other type, or a parse failure, gives an empty string.
     */
    private fun getInfoUser(type: Int): String {
        var temp = ""
        val element = try {
            Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        }
        catch (ignored: JsonSyntaxException){
            return temp
        }
        when (type) {
            0 -> {
                temp = element?.name.toString()
            }
            1 -> {
                // Sex is written only when present; otherwise the empty default is returned.
                element?.sex?.let {
                    temp = it.toString()
                }
            }
            2 -> {
                temp = element?.country.toString()
            }

        }
        return temp
    }

    /**
     * Grades every question of the given parts in one pass. Each part name picks a skill type
     * (listening 0, reading 1, writing 2, translation 3, speaking 4, unknown names 0), and each
     * content part gets its own counters. Each question kind selects how the answer is compared.
     * Points reach the skill fields only for types 0 to 2, so translation and speaking parts count
     * questions but add no points.
     */
    private fun setupResult(listPart: List<JSONQuestionExam.Part>) {
        // Stays true until a kind result is saved to preferences. Once it is false, the
        // recommendation event is posted after the loop.
        var isFirstQuestion = true

        /*Reset score*/
        scoreListening = 0f
        totalListening = 0f

        scoreReading = 0f
        totalReading = 0f

        scoreTranslation = 0f
        totalTranslation = 0f

        scoreSpeaking = 0f
        totalSpeaking = 0f
        for (part in listPart) {
            val objectResult1 = ObjectPartResult()
            listObject1.add(objectResult1)
            // Matching ignores case, so "Reading" and "READING" both give 1.
            val typeObject1 = when ((part.name
                    ?: "").lowercase(Locale.getDefault())) {
                "listening" -> 0

                "reading" -> 1

                "writing" -> 2

                "translation" -> 3

                "speaking" -> 4

                else -> 0
            }
            objectResult1.type = typeObject1

            objectResult1.listObjectResult2 = arrayListOf()
            val listObjectResult2 = objectResult1.listObjectResult2!!

            part.contentPart?.let { listContentPart ->
                for (contentPart in listContentPart) {
                    val objectResult2 = ObjectKindResult()
                    listObjectResult2.add(objectResult2)
                    // A missing kind is stored as an empty string.
                    objectResult2.idKind = contentPart.kind ?: ""
                    var quesCorrect = 0
                    var quesTotal = 0

                    contentPart.questions?.let { listQuestionExam ->
                        for (questionExam in listQuestionExam) {
                            // The kind code chooses the grading rule. A question whose kind is in
                            // none of the lists is skipped and adds to no count.
                            when (questionExam.kind ?: "") {
                                "110001", "110002", "110004", "120001", "210001", "210003", "210004", "220003", "310002", "310003", "310004", "320003", "410001", "410002", "510001", "520002", "610001", "620001", "620002" -> {
                                    // Single-answer kinds: each question counts once even when it
                                    // has no content. Its first score is both its maximum and the
                                    // points it earns.
                                    quesTotal++

                                    questionExam.contentQuestion?.let {content ->
                                        val score = if (!questionExam.scores.isNullOrEmpty()) questionExam.scores!![0] else 0f
                                        // Points reach the maximum only when the question has
                                        // content, unlike the count above.
                                        when(typeObject1){
                                            /*0: Nghe*/
                                            0 -> totalListening += score
                                            /*1: Đọc*/
                                            1 -> totalReading += score
                                            /*2: Viết*/
                                            2 -> totalWriting += score
                                        }

                                        if (content.isNotEmpty() && !content[0].aCorrect.isNullOrEmpty() && content[0].aCorrect?.get(0) != null){
                                            // The correct answer is a 1-based option number, the user's answer a 0-based index
                                            val correctIndex = try {
                                                // Example: aCorrect "3" gives 2, so the stored
                                                // answer must be the string "2". A non-numeric key
                                                // becomes -1 and never matches.
                                                content[0].aCorrect?.get(0)!!.toInt() - 1
                                            } catch (ignored: NumberFormatException) {
                                                -1
                                            }
                                            if (correctIndex >= 0 && correctIndex.toString() == questionExam.yourAnswer){
                                                quesCorrect++
                                                when(typeObject1){
                                                    /*0: Nghe*/
                                                    0 -> scoreListening += score
                                                    /*1: Đọc*/
                                                    1 -> scoreReading += score
                                                    /*2: Viết*/
                                                    2 -> scoreWriting += score
                                                }
                                            }
                                        }
                                    }
                                }

                                "410003_1", "410003_2", "420003_1", "420003_2", "510002_1", "510002_2", "110003", "120002", "120003", "120004", "210002", "220001", "220002", "220004", "310001", "320001", "320002", "420001", "520001", "520003", "610002", "610003", "620003", "620004", "710001", "720001"-> {
                                    // Multi-item kinds: each content entry is a sub-question that
                                    // counts once. Every entry of scores adds to the maximum, even
                                    // when there are more scores than sub-questions.
                                    questionExam.contentQuestion?.let { content ->
                                        quesTotal += content.size
                                        val typeListYourAnswer = object  : TypeToken<ArrayList<Int?>>() {}.type
                                        questionExam.scores?.let {
                                            for (score in it) {
                                                when(typeObject1){
                                                    /*0: Nghe*/
                                                    0 -> totalListening += score
                                                    /*1: Đọc*/
                                                    1 -> totalReading += score
                                                    /*2: Viết*/
                                                    2 -> totalWriting += score
                                                }
                                            }
                                        }

                                        if (!questionExam.yourAnswer.isNullOrEmpty()){
                                            val listAnswerSelect = try {
                                                // yourAnswer is a JSON list of selected indices by
                                                // sub-question position, such as [1,null,0].
                                                // Unreadable JSON gives an empty list, which marks
                                                // nothing correct.
                                                Gson().fromJson<ArrayList<Int?>>(questionExam.yourAnswer, typeListYourAnswer)
                                            }
                                            catch (ignored: JsonSyntaxException){
                                                ArrayList()
                                            }

                                            for ((index, ques) in content.withIndex()){
                                                // With no scores, nothing in this question is marked
                                                // correct, although its sub-questions were already
                                                // counted.
                                                if (questionExam.scores.isNullOrEmpty()) break

                                                if (!ques.aCorrect.isNullOrEmpty() && listAnswerSelect.isNotEmpty()){
                                                    // A sub-question beyond the end of the scores list
                                                    // earns 0 points but still raises the correct count.
                                                    val score = if (questionExam.scores!!.size > index) questionExam.scores!![index] else 0f
                                                    if (ques.aCorrect?.get(0) != null) {
                                                        val correctIndex = try {
                                                            ques.aCorrect?.get(0)!!.toInt() - 1
                                                        } catch (ignored: NumberFormatException) {
                                                            -1
                                                        }
                                                        // Example: aCorrect "2" gives index 1, which
                                                        // [1,null,0] matches at position 0. A null entry or
                                                        // a missing position never matches.
                                                        if (correctIndex >= 0 && index < listAnswerSelect.size && correctIndex == listAnswerSelect[index]) {
                                                            quesCorrect++
                                                            when (typeObject1) {
                                                                /*0: Nghe*/
                                                                0 -> scoreListening += score
                                                                /*1: Đọc*/
                                                                1 -> scoreReading += score
                                                                /*2: Viết*/
                                                                2 -> scoreWriting += score
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                "420002" -> {
                                    // Letter-order kind: one question, worth its first score.
                                    quesTotal++
                                    val score = if (!questionExam.scores.isNullOrEmpty()) questionExam.scores!![0] else 0f
                                    when(typeObject1){
                                        /*0: Nghe*/
                                        0 -> totalListening += score
                                        /*1: Đọc*/
                                        1 -> totalReading += score
                                        /*2: Viết*/
                                        2 -> totalWriting += score
                                    }

                                    // An unanswered question still counts toward the total and the
                                    // maximum.
                                    if (!questionExam.yourAnswer.isNullOrEmpty()){
                                        val typeListYourAnswer = object  : TypeToken<ArrayList<Int>>() {}.type
                                        val listAnswerSelect = try {
                                            Gson().fromJson<ArrayList<Int>>(questionExam.yourAnswer, typeListYourAnswer)
                                        }
                                        catch (ignored: JsonSyntaxException){
                                            ArrayList()
                                        }

                                        questionExam.contentQuestion?.let { content ->
                                            if (content.isNotEmpty()) {
                                                content[0].aCorrect?.let { aCorrect ->
                                                    if (aCorrect.isNotEmpty()) {
                                                        // Example: answer "CAB" needs exactly three picks,
                                                        // [2,0,1], since 'A' + 2 is 'C'. A pick list of any
                                                        // other length fails.
                                                        val answer = aCorrect[0]
                                                        // Each selected index is an option letter (0 -> 'A') compared by position
                                                        val isCorrect = listAnswerSelect.isNotEmpty() && listAnswerSelect.size == answer.length && listAnswerSelect.withIndex().all { (index, selected) ->
                                                            selected >= 0 && index < answer.length && 'A' + selected == answer[index]
                                                        }
                                                        if (isCorrect) {
                                                            quesCorrect++
                                                            when (typeObject1) {
                                                                /*0: Nghe*/
                                                                0 -> scoreListening += score
                                                                /*1: Đọc*/
                                                                1 -> scoreReading += score
                                                                /*2: Viết*/
                                                                2 -> scoreWriting += score
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                "720002" -> {
                                    // Multi-answer kind: each sub-question counts once, and every
                                    // score adds to the maximum.
                                    questionExam.contentQuestion?.let { listContent ->
                                        quesTotal += listContent.size
                                        questionExam.scores?.let {
                                            for (score in it) {
                                                when(typeObject1){
                                                    /*0: Nghe*/
                                                    0 -> totalListening += score
                                                    /*1: Đọc*/
                                                    1 -> totalReading += score
                                                    /*2: Viết*/
                                                    2 -> totalWriting += score
                                                }
                                            }
                                        }

                                        if (!questionExam.yourAnswer.isNullOrEmpty()){
                                            val typeListYourAnswer = object  : TypeToken<ArrayList<String>>() {}.type
                                            val listAnswerSelect = try {
                                                // yourAnswer is a single JSON list of strings, and
                                                // that same list is checked against every
                                                // sub-question.
                                                Gson().fromJson<ArrayList<String>>(questionExam.yourAnswer, typeListYourAnswer)
                                            }
                                            catch (ignored: JsonSyntaxException){
                                                ArrayList()
                                            }

                                            for ((index, ques) in listContent.withIndex()){
                                                // An empty scores list ends the loop, so no
                                                // sub-question is marked correct.
                                                val score = if (questionExam.scores.isNullOrEmpty()){
                                                    break
                                                } else {
                                                    if (questionExam.scores!!.size > index) questionExam.scores!![index] else 0f
                                                }

                                                if (!ques.aCorrect.isNullOrEmpty()){
                                                    // The two containsAll checks make the match
                                                    // independent of order and repeats. With aCorrect
                                                    // ["x","y"], the answer ["y","x"] passes, while
                                                    // ["x"] fails the second check.
                                                    if (listAnswerSelect.isNotEmpty() && ques.aCorrect!!.containsAll(listAnswerSelect)) {
                                                        if (listAnswerSelect.containsAll(ques.aCorrect!!)) {
                                                            quesCorrect++
                                                            when (typeObject1) {
                                                                /*0: Nghe*/
                                                                0 -> scoreListening += score
                                                                /*1: Đọc*/
                                                                1 -> scoreReading += score
                                                                /*2: Viết*/
                                                                2 -> scoreWriting += score
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                "430001", "530001", "330001" -> {
                                    // Ordering kinds: one question, counted and scored only when
                                    // contentQuestion is present.
                                    questionExam.contentQuestion?.let {content ->
                                        quesTotal++
                                        val score = if (!questionExam.scores.isNullOrEmpty()) questionExam.scores!![0] else 0f
                                        when(typeObject1){
                                            /*0: Nghe*/
                                            0 -> totalListening += score
                                            /*1: Đọc*/
                                            1 -> totalReading += score
                                            /*2: Viết*/
                                            2 -> totalWriting += score
                                        }

                                        val typeListYourAnswer = object  : TypeToken<ArrayList<Int>>() {}.type
                                        if (!questionExam.yourAnswer.isNullOrEmpty() && content.isNotEmpty()) {
                                            val listAnswerSelect = try {
                                                Gson().fromJson<ArrayList<Int>>(questionExam.yourAnswer, typeListYourAnswer)
                                            }
                                            catch (ignored: JsonSyntaxException){
                                                ArrayList()
                                            }

                                            val question = content[0]
                                            question.qText?.let { qText ->
                                                // The selected lines, in the chosen order, must form the correct answer
                                                val listQues = qText.split("\\n".toRegex()).toTypedArray()
                                                // Lines are joined with no separator. Lines "A",
                                                // "B", "C" with picks [2,0,1] build "CAB", which
                                                // must equal aCorrect[0] exactly.
                                                val resultMatching = StringBuilder()
                                                for (selected in listAnswerSelect) {
                                                    if (selected < listQues.size) {
                                                        resultMatching.append(listQues[selected].trim())
                                                    }
                                                }

                                                if (!question.aCorrect.isNullOrEmpty() && question.aCorrect?.get(0) != null){
                                                    if (question.aCorrect?.get(0)!! == resultMatching.toString()){
                                                        quesCorrect++
                                                        when(typeObject1){
                                                            /*0: Nghe*/
                                                            0 -> scoreListening += score
                                                            /*1: Đọc*/
                                                            1 -> scoreReading += score
                                                            /*2: Viết*/
                                                            2 -> scoreWriting += score
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }

                                "430002", "530002", "530003", "630001" -> {
                                    // These kinds add one question and its first score to the
                                    // maximum, but nothing here marks them correct, so they never
                                    // raise the earned points.
                                    quesTotal++
                                    val score = if (!questionExam.scores.isNullOrEmpty()) questionExam.scores!![0] else 0f
                                    when(typeObject1){
                                        /*0: Nghe*/
                                        0 -> totalListening += score
                                        /*1: Đọc*/
                                        1 -> totalReading += score
                                        /*2: Viết*/
                                        2 -> totalWriting += score
                                    }
                                }

                                "330002" -> {
                                    // Typed-answer kind: counted even with no content, but its
                                    // maximum and any points need at least one content entry.
                                    quesTotal++

                                    questionExam.contentQuestion?.takeIf { it.isNotEmpty() }?.let {content ->
                                        val score = if (!questionExam.scores.isNullOrEmpty()) questionExam.scores!![0] else 0f
                                        when(typeObject1){
                                            /*0: Nghe*/
                                            0 -> totalListening += score
                                            /*1: Đọc*/
                                            1 -> totalReading += score
                                            /*2: Viết*/
                                            2 -> totalWriting += score
                                        }

                                        if (!content[0].aCorrect.isNullOrEmpty()){
                                            // Both sides are trimmed, so " text " matches "text".
                                            // Otherwise the comparison is exact and
                                            // case-sensitive.
                                            if (questionExam.yourAnswer.trim() == (content[0].aCorrect!![0]).trim()){
                                                quesCorrect++
                                                when(typeObject1){
                                                    /*0: Nghe*/
                                                    0 -> scoreListening += score
                                                    /*1: Đọc*/
                                                    1 -> scoreReading += score
                                                    /*2: Viết*/
                                                    2 -> scoreWriting += score
                                                }
                                            }
                                        }
                                    }
                                }

                                "710002", "710003" -> {
                                    // Mixed sub-question kinds: each entry counts once, and every
                                    // score adds to the maximum. yourAnswer is a JSON list of
                                    // strings by sub-question position.
                                    questionExam.contentQuestion?.let {content ->
                                        quesTotal += content.size
                                        questionExam.scores?.let {
                                            for (score in it) {
                                                when(typeObject1){
                                                    /*0: Nghe*/
                                                    0 -> totalListening += score
                                                    /*1: Đọc*/
                                                    1 -> totalReading += score
                                                    /*2: Viết*/
                                                    2 -> totalWriting += score
                                                }
                                            }
                                        }

                                        if (!questionExam.yourAnswer.isNullOrEmpty()){
                                            val typeListYourAnswer = object  : TypeToken<ArrayList<String>>() {}.type
                                            val listAnswerSelect = try {
                                                Gson().fromJson<ArrayList<String>>(questionExam.yourAnswer, typeListYourAnswer)
                                            }
                                            catch (ignored: JsonSyntaxException){
                                                ArrayList()
                                            }

                                            for ((index, ques) in content.withIndex()){
                                                // An empty scores list stops the loop before any
                                                // sub-question is marked.
                                                val score = if (questionExam.scores.isNullOrEmpty()){
                                                    break
                                                } else {
                                                    if (questionExam.scores!!.size > index) questionExam.scores!![index] else 0f
                                                }

                                                if (!ques.aCorrect.isNullOrEmpty() && listAnswerSelect.isNotEmpty()){
                                                    // A sub-question with option texts is marked by
                                                    // option number. One without option texts is marked
                                                    // by comparing the typed string exactly. A null
                                                    // aText counts as having no option texts.
                                                    if (!ques.aText.isNullOrEmpty()) {
                                                        // With options the correct answer is a 1-based option number
                                                        if (ques.aCorrect?.get(0) != null) {
                                                            val correctIndex = try {
                                                                // Example: aCorrect "4" gives 3, so the answer at
                                                                // this position must be the string "3".
                                                                ques.aCorrect?.get(0)!!.toInt() - 1
                                                            } catch (ignored: NumberFormatException) {
                                                                -1
                                                            }
                                                            if (correctIndex >= 0 && index < listAnswerSelect.size && correctIndex.toString() == listAnswerSelect[index]) {
                                                                quesCorrect++
                                                                when (typeObject1) {
                                                                    /*0: Nghe*/
                                                                    0 -> scoreListening += score
                                                                    /*1: Đọc*/
                                                                    1 -> scoreReading += score
                                                                    /*2: Viết*/
                                                                    2 -> scoreWriting += score
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (ques.aCorrect?.get(0) != null) {
                                                            val answer = ques.aCorrect?.get(0)!!
                                                            // An empty correct answer never matches, so a blank
                                                            // key cannot be satisfied by a blank entry.
                                                            if (answer.isNotEmpty() && index < listAnswerSelect.size && answer == listAnswerSelect[index]) {
                                                                quesCorrect++
                                                                when (typeObject1) {
                                                                    /*0: Nghe*/
                                                                    0 -> scoreListening += score
                                                                    /*1: Đọc*/
                                                                    1 -> scoreReading += score
                                                                    /*2: Viết*/
                                                                    2 -> scoreWriting += score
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

                    // The counts are stored on the kind result even in history mode; only the
                    // preference write below is limited to fresh results.
                    objectResult2.quesTotal = quesTotal
                    objectResult2.quesCorrect = quesCorrect

                    if (!isHistory) {
                        val nameKind = contentPart.kind
                        nameKind?.let {
                            if (isFirstQuestion) {
                                isFirstQuestion = false
                            }
                            // Stored as correct_total under the kind code; 7 correct out of 10
                            // gives "7_10". A null kind is not saved.
                            val keyValue = "${quesCorrect}_${quesTotal}"
                            preferenceHelper.setResultQuestionLatest(
                                keyValue,
                                it
                            )
                        }
                    }
                }
            }
        }

        // The event fires once per grading, and only if at least one kind result was saved.
        if (!isFirstQuestion) {
            viewModel.setEventProcessRecommendPractice("ON_PROCESS_PRACTICE_RECOMMEND")
        }

        // Writing points are kept only when levelHSK is 3. Otherwise the earned writing score is
        // zeroed, while its maximum stays as summed.
        if (levelHSK != 3) {
            scoreWriting = 0f
        }
    }

    /**
     * Records a fresh result. It rounds the three skill scores, sends them with the per-question
     * answers to the server, and rewrites the local exam status entry. The status update below
     * does not depend on the server reply.
     */
    private fun addHistory(dataJson: String, listPart: List<JSONQuestionExam.Part>){
        // Each float is rounded by "%.0f", which rounds half up, then parsed back to Int: 37.5
        // becomes 38.
        val objectHistoryResultExam = ExamHistoryResultObject("",
            examObject?.title ?: "",
            String.format("%.0f", scoreListening).toInt(),
            String.format("%.0f", totalListening).toInt(),
            String.format("%.0f", scoreReading).toInt(),
            String.format("%.0f", totalReading).toInt(),
            String.format("%.0f", scoreWriting).toInt(),
            String.format("%.0f", totalWriting).toInt(),
            levelHSK,
            Date().time,
            globalHelper.getPassScoreExam(levelHSK, false),
            0)

        objectHistoryResultExam.idTest = "${examObject?.id}"
        // Maps each question id to its stored answer. Questions without an id are left out, and a
        // repeated id keeps the last answer.
        val resultExam = HashMap<Int, String?>()
        for (part in listPart){
            part.contentPart?.let { listPartExam ->
                for (partExam in listPartExam){
                    partExam.questions?.let {QuestionExam ->
                        for (q in QuestionExam){
                            q.id?.let {
                                resultExam[it] = q.yourAnswer
                            }
                        }
                    }
                }
            }
        }

        // The same payload is queued locally when the server does not confirm it.
        val dataSync = DataSyncPractice(levelHSK, "test", Gson().toJson(objectHistoryResultExam), Gson().toJson(resultExam), "${examObject?.id}")
        // The user argument comes from preferenceHelper's own getInfoUser, not from this class's
        // profile reader.
        MigiiApiHelper().userSyncExamInsert(
            dataSync.level, dataSync.syncType, dataSync.result, dataSync.content, dataSync.keyId, preferenceHelper!!.getInfoUser(1), null,
            object : ObjectCallback<JsonResultPostSyncTest?> {
                override fun execute(nObject: JsonResultPostSyncTest?) {
                    // The reply may arrive after the fragment is detached. Returning early
                    // prevents requireContext from throwing and skips all writes.
                    if (!isAdded) return
                    // Only a msg containing "Success" counts as saved. A null reply or any other
                    // message takes the queueing branch.
                    if (nObject?.msg != null && nObject.msg!!.contains("Success")){
                        // A success reply must carry a user id, since the !! throws without one.
                        // The raw answer JSON is stored under that id.
                        HistoryDB.insertHistory(
                            requireContext(), HistoryDBItem(
                                nObject.user?.id!!.toString(),
                                dataJson
                            )
                        )

                        val listTypeHisExam = object  : TypeToken<ArrayList<JsonResultPostSyncTest.User?>>() {}.type

                        // History lists are kept per key: 0 holds all levels and levelHSK holds
                        // the current level, so the reply's user entry is appended to both. An
                        // unreadable list starts over empty.
                        val listExamHis = if (preferenceHelper!!.getHisExamV2(0).isEmpty()){
                            ArrayList()
                        } else {
                            try {
                                Gson().fromJson<ArrayList<JsonResultPostSyncTest.User?>>(
                                    preferenceHelper!!.getHisExamV2(0),
                                    listTypeHisExam
                                )
                            }
                            catch (ignored: JsonSyntaxException){
                                ArrayList()
                            }
                        }

                        val listExamHisLevel = if (preferenceHelper!!.getHisExamV2(levelHSK).isEmpty()) {
                            ArrayList()
                        } else {
                            try {
                                Gson().fromJson<ArrayList<JsonResultPostSyncTest.User?>>(
                                    preferenceHelper!!.getHisExamV2(levelHSK),
                                    listTypeHisExam
                                )
                            }
                            catch (ignored: JsonSyntaxException){
                                ArrayList()
                            }
                        }

                        listExamHisLevel.add(nObject.user)
                        listExamHis.add(nObject.user)


                        preferenceHelper!!.setHisExamV2(Gson().toJson(listExamHis), 0)
                        preferenceHelper!!.setHisExamV2(Gson().toJson(listExamHisLevel), levelHSK)
                        viewModel.setEventHistory("onHistory_exam")
                    }
                    else {
                        // Any non-success reply appends this payload to the pending list in
                        // preferences. An unreadable stored list is replaced, which drops its
                        // earlier entries.
                        val typeListLater = object  : TypeToken<ArrayList<DataSyncPractice>>() {}.type
                        var listDataSyncPracticeLater = ArrayList<DataSyncPractice>()
                        if (preferenceHelper!!.listDataSyncPracticeLater.isNotEmpty()) {
                            listDataSyncPracticeLater = try {
                                Gson().fromJson(preferenceHelper!!.listDataSyncPracticeLater, typeListLater)
                            }
                            catch (ignored: JsonSyntaxException){
                                ArrayList()
                            }
                        }
                        listDataSyncPracticeLater.add(dataSync)
                        preferenceHelper!!.listDataSyncPracticeLater = Gson().toJson(listDataSyncPracticeLater)
                    }
                }
            })

        val listTypeStatus = object  : TypeToken<MutableList<ExamStatusObject>>() {}.type
        // The status list keeps one entry per exam id. An existing entry for this exam is removed
        // and a fresh one appended, so the latest result ends up last.
        val listStatus: MutableList<ExamStatusObject> = if (preferenceHelper!!.examStatusList.isEmpty()){
            ArrayList()
        }
        else {
            try {
                Gson().fromJson<MutableList<ExamStatusObject>>(preferenceHelper!!.examStatusList, listTypeStatus)
            }
            catch (ex: JsonSyntaxException){
                ArrayList()
            }
        }

        // These sums are rounded once, after adding, so 10.5 + 10.5 gives 21 here. The per-skill
        // values in the history object were rounded separately, to 11 each.
        val resultT = String.format("%.0f", totalListening + totalReading + totalWriting)
        val resultC = String.format("%.0f", scoreReading + scoreListening + scoreWriting)

        if (listStatus.isNotEmpty()) {
            var removeIndex = 0
            var removeItem = false
            for ((index, exam) in listStatus.withIndex()){
                // Without an exam object nothing matches, and the new entry uses id 0.
                val isItem = examObject != null &&  exam.idExam == examObject!!.id
                if (isItem) {
                    removeItem = true
                    removeIndex = index
                    break
                }
            }
            if (removeItem)
                listStatus.removeAt(removeIndex)
            listStatus.add(
                ExamStatusObject(
                    examObject?.id ?: 0,
                    resultC.toInt(),
                    resultT.toInt(),
                    false,
                    0,
                    0
                )
            )
        } else {
            // An empty or unreadable stored list simply receives the new entry.
            listStatus.add(
                ExamStatusObject(
                    examObject?.id ?: 0,
                    resultC.toInt(),
                    resultT.toInt(),
                    false,
                    0,
                    0
                )
            )
        }

        // Saved at once, whatever the server replies; the event then signals that the status list
        // has changed.
        preferenceHelper!!.examStatusList  = Gson().toJson(listStatus)
        viewModel.setEventStatusExam("onStatus_exam")

    }
}

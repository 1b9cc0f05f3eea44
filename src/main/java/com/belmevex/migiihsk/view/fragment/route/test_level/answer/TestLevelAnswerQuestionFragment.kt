/*
 * Grades a finished level test, shows a review row for each answer, and then reports the result or
 * stores it. newInstance puts the test JSON, the start and end times and a send flag into
 * arguments and registers the callbacks. onCreate parses those arguments, onViewCreated runs
 * initUI once, and initUI walks every section and question. It grades each question by the kind
 * number that globalHelper returns, building both the rows for ResultPracticeAdapter and the
 * per-section true and false counts. sendResultServer then posts the counts through MigiiApiHelper
 * or saves them to preferences for a later sync, while the shared fields isSending and
 * statusSendResult control row clicks and the continue button.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level.answer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentTestLevelAnswerQuestionBinding
import com.belmevex.migiihsk.model.part.ObjectResultPractice
import com.belmevex.migiihsk.model.route.ResultTestLevelRouteObject
import com.belmevex.migiihsk.model.route.ResultTestLevelRouteSyncLater
import com.belmevex.migiihsk.model.route.TestLevelRouteObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.part.ResultPracticeAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Shows the graded answers of a level test and passes the result to the host through three
 * callbacks; because the binding is kept across view recreation, setup runs once per instance.
 */
class TestLevelAnswerQuestionFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed, so a returning view shows the already graded list without
     * grading again.
     */
    private var binding: FragmentTestLevelAnswerQuestionBinding? = null
    private var showAnswerCallback : IntegerCallback? = null
    private var continueCallback: VoidCallback? = null
    private var testLevelObject: TestLevelRouteObject? = null
    /**
     * Both times come from arguments and go unchanged into the ResultTestLevelRouteObject that is
     * sent or stored.
     */
    private var timeStart = 0L
    private var timeEnd = 0L
    /**
     * True from the moment the network request starts until its reply arrives; review row clicks
     * are dropped during that time.
     */
    private var isSending = false
    /**
     * Read from arguments: when true, initUI sends the result, and when false, only the continue
     * button is shown.
     */
    private var sentResult: Boolean = true
    /**
     * Decides whether the continue button does anything; it becomes true once the result is stored
     * or accepted, and false after a failed reply.
     */
    private var statusSendResult = false
    private var sendResultTestSuccess: StringIntegerDoubleCallback? = null


    /**
     * Receives clicks from ResultPracticeAdapter rows and forwards the value to
     * showAnswerCallback, ignoring null values and every click made while a send is in progress.
     */
    private val itemClick = object : IntegerCallback{
        override fun execute(integer: Int?) {
            if (integer == null || isSending) return
            showAnswerCallback?.execute(integer)
        }
    }

    /**
     * Any argument may be null; that callback is then skipped wherever it would be called.
     */
    fun setListener(showAnswerCallback: IntegerCallback?, continueCallback: VoidCallback?, sendResultTestSuccess: StringIntegerDoubleCallback?){
        this.showAnswerCallback = showAnswerCallback
        this.continueCallback = continueCallback
        this.sendResultTestSuccess = sendResultTestSuccess
    }

    /**
     * Missing times default to the current time; an empty or malformed test JSON leaves
     * testLevelObject null, so onViewCreated skips all setup and the page stays as inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            timeStart = it.getLong("TIME_START", Date().time)
            timeEnd = it.getLong("TIME_END", Date().time)
            sentResult = it.getBoolean("SENT_RESULT")
            val json = it.getString("JSON_TEST", "")
            testLevelObject = if(json.isNotEmpty()){
                try {
                    Gson().fromJson(json, TestLevelRouteObject::class.java)
                }catch (exception: JsonSyntaxException){
                    null
                }
            } else null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first call inflates; later calls reuse the binding, so its root is first detached
        // from its old parent, because Android throws when a view that already has a parent is
        // added again.
        if (binding == null) {
            binding = FragmentTestLevelAnswerQuestionBinding.inflate(
                inflater,
                container,
                false
            )
        } else {
            val parent = binding!!.root.parent
            if (parent is ViewGroup) parent.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Together with the reused binding, this flag stops grading and sending from running a
        // second time when the view is recreated.
        if (hasInitializedRootView) return
        hasInitializedRootView = true
        if(testLevelObject != null){
            // Moves the toolbar below the status bar when a height has been stored; a value of
            // zero or less leaves the margins as they are.
            if(preferenceHelper.statusBarHeight > 0){
                val params = binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
                params.setMargins(0, preferenceHelper.statusBarHeight,0,0)
            }
            initUI()
        }
    }

    /**
     * Grades every question in order and fills the list and the score texts in one pass.
     * posQuestion numbers questions across all sections, so row names continue from one section to
     * the next. Each question adds one ResultTestLevelRouteObject.Question with its counts, and
     * each section adds one Detail. numberQuestion grows by one per graded unit: one per content
     * item for the multi-item kinds, and one per question otherwise.
     */
    private fun initUI(){
        binding!!.apply {
            btnContinue.visibility = View.GONE
            btnContinue.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_blue_30)
            tvTitle.text = requireActivity().getString(R.string.result)
            tvTitle.textSize = 20f
            tvKind.visibility = View.GONE
            val detailLevel = arrayListOf<ResultTestLevelRouteObject.Detail>()
            val listKindSort = arrayListOf<String>()
            val listAnswer = arrayListOf<ObjectResultPractice>()
            var numberCorrect = 0
            var numberQuestion = 0
            var posQuestion = 0
            if(testLevelObject != null && testLevelObject?.route != null && testLevelObject!!.route!!.content != null){
                testLevelObject!!.route!!.content!!.forEach {
                    val questions = arrayListOf<ResultTestLevelRouteObject.Question>()
                    if(it.questions != null){
                        it.questions!!.forEach { question->
                            val kindId = question.kind ?: ""
                            val kind = globalHelper.getTypeFragmentFormIdKind(kindId)

                            if(kindId.isNotEmpty() && !listKindSort.contains(question.kind!!)) listKindSort.add(question.kind!!)
                            // pos counts the correct units of this question only; together with
                            // size it gives the true and false counts reported for it.
                            var pos = 0
                            val size = question.content?.size ?: 0
                            when(kind){
                                // Single-item kinds: only the first content item is graded, and a
                                // question without content adds to numberQuestion but gets no row.
                                1, 2, 3, 5, 8, 9, 10 -> {
                                    numberQuestion++
                                    if(question.content != null && question.content!!.isNotEmpty()){
                                        val item = question.content!![0]
                                        val itemAnswerDetail = ObjectResultPractice()

                                        itemAnswerDetail.idKind = kindId
                                        itemAnswerDetail.posQuestion = posQuestion
                                        // The row name is the question label, the question number
                                        // and ".1", so the third question overall becomes label
                                        // plus "3.1".
                                        itemAnswerDetail.nameQuestion = getString(R.string.question_text) + " " + (posQuestion + 1) + ".1"
                                        itemAnswerDetail.yourChoose = question.yourAnswer
                                        if(item.aCorrect != null && item.aCorrect!!.isNotEmpty()) {
                                            itemAnswerDetail.correctAnswer = (item.aCorrect!![0])
                                        }
                                        // maxSize is the option count, taken from the images for
                                        // kind 2 and from the texts for kinds 3 and 10; the other
                                        // kinds in this branch leave it unset.
                                        if(kind == 2){
                                            val aImage = item.aImage
                                            val max = if (aImage != null && aImage.isNotEmpty()) aImage.size else 0
                                            itemAnswerDetail.maxSize = max
                                        }else if(kind == 3 || kind == 10){
                                            val aText = item.aText
                                            val max = if (aText != null && aText.isNotEmpty()) aText.size else 0
                                            itemAnswerDetail.maxSize = max
                                        }
                                        listAnswer.add(itemAnswerDetail)
                                        var yA = -1
                                        var cA = -1
                                        // The stored choice is zero-based while the accepted
                                        // answer is one-based, hence the minus one below:
                                        // yourAnswer "1" with aCorrect "2" gives yA 1 and cA 1,
                                        // which counts as correct.
                                        try {
                                            yA = itemAnswerDetail.yourChoose.toInt()
                                        } catch (e: NumberFormatException) {
                                        }
                                        try {
                                            cA = itemAnswerDetail.correctAnswer.toInt() - 1
                                        } catch (e: NumberFormatException) {
                                        }
                                        if (cA == yA) {
                                            pos ++
                                            numberCorrect++
                                        }

                                    }
                                }
                                // Multi-item kinds: each content item is its own row and scored
                                // unit, and yourAnswer holds a JSON list of zero-based choices,
                                // one per item, in item order.
                                4, 6, 7, 13, 15, 17 -> {
                                    var listYA: ArrayList<Int?> = arrayListOf()
                                    if(question.content != null){
                                        question.content!!.forEachIndexed { posQ, item ->
                                            numberQuestion++
                                            if(question.yourAnswer.isNotEmpty()){
                                                val gson = Gson()
                                                val listType: Type = object : TypeToken<java.util.ArrayList<Int>>() {}.type
                                                try {
                                                    listYA = gson.fromJson(question.yourAnswer, listType)
                                                }catch (e: JsonSyntaxException){}
                                            }
                                            val itemAnswerDetail = ObjectResultPractice()

                                            itemAnswerDetail.idKind = kindId
                                            itemAnswerDetail.posQuestion = posQuestion
                                            // Rows are named by question and item number, so the
                                            // third item of the second question ends in "2.3".
                                            itemAnswerDetail.nameQuestion = getString(R.string.question_text) + " " + (posQuestion + 1) + "." + (posQ + 1)
                                            // When the list is shorter than the content, the
                                            // missing items get "-1".
                                            itemAnswerDetail.yourChoose = if(listYA.size > posQ) listYA[posQ]!!.toString() else "-1"
                                            if(item.aCorrect != null && item.aCorrect!!.isNotEmpty()) {
                                                itemAnswerDetail.correctAnswer =item.aCorrect!![0]
                                            }
                                            val aText = item.aText
                                            // Kinds 4, 6 and 7 use the number of items as the
                                            // option count; the other kinds in this branch use the
                                            // item's own text options.
                                            val max = if (kind != 7 && kind != 4 && kind != 6) {
                                                if (aText != null && aText.isNotEmpty()) aText.size else 0
                                            } else question.content!!.size
                                            itemAnswerDetail.maxSize = max


                                            listAnswer.add(itemAnswerDetail)
                                            var yA = -1
                                            var cA = -1
                                            try {
                                                yA = itemAnswerDetail.yourChoose.toInt()
                                            } catch (e: NumberFormatException) {
                                            }
                                            try {
                                                // Same shift from one-based to zero-based as above:
                                                // choice "0" matches accepted answer "1".
                                                cA = itemAnswerDetail.correctAnswer.toInt() - 1
                                            } catch (e: NumberFormatException) {
                                            }

                                            if (cA == yA) {
                                                pos ++
                                                numberCorrect++
                                            }
                                        }
                                    }
                                }
                                // Ordering kind: the user arranges the lines of qText, and one or
                                // two accepted answers are turned into lists of line indices to
                                // compare with the user's list. correct ends as 0 for right, 1 for
                                // wrong and -1 for no answer, and that code, not the user's input,
                                // is stored as yourChoose.
                                11 -> {
                                    var correct = 0
                                    var correctAns = ""
                                    var correctAns2 = ""
                                    val builder = StringBuilder()
                                    if (question.content != null && question.content!!.isNotEmpty()){
                                        numberQuestion++
                                        val item = question.content!![0]
                                        // A single accepted answer fills only correctAns; with two
                                        // or more, only the first two are used.
                                        if(item.aCorrect != null && item.aCorrect!!.isNotEmpty()){
                                            if(item.aCorrect!!.size == 1){
                                                correctAns = item.aCorrect!![0].trim()
                                            }else{
                                                correctAns = item.aCorrect!![0].trim()
                                                correctAns2 = item.aCorrect!![1].trim()
                                            }
                                        }

                                        if(item.qText != null){
                                            val qText = item.qText!!.split("\\n".toRegex()).toTypedArray()
                                            qText.withIndex().sortedByDescending { it.value.trim().length }.forEach { (posQ, q) ->
                                                correctAns = if(correctAns.lowercase(Locale.getDefault()).trim().contains(q.lowercase(Locale.getDefault()).trim())) correctAns.replaceFirst(q.trim(), "[["+posQ+"]]", true) else correctAns
                                                correctAns2 = if(correctAns2.lowercase(Locale.getDefault()).trim().contains(q.lowercase(Locale.getDefault()).trim())) correctAns2.replaceFirst(q.trim(), "[["+posQ+"]]", true) else correctAns2
                                            }

                                            val listPosCorrect = arrayListOf<Int>()
                                            val listPosCorrect2 = arrayListOf<Int>()
                                            // Reads the markers back in the order they appear,
                                            // which gives the accepted order of line indices; for
                                            // the example above, listPosCorrect is [1, 2, 0].
                                            var m = Pattern.compile("\\[\\[.*?]]").matcher(correctAns)
                                            while (m.find()) {
                                                val pos2 = m.group().replace("[[", "").replace("]]", "")
                                                try {
                                                    listPosCorrect.add(pos2.toInt())
                                                }catch (e: NumberFormatException){}
                                            }

                                            m = Pattern.compile("\\[\\[.*?]]").matcher(correctAns2)
                                            while (m.find()) {
                                                val pos2 = m.group().replace("[[", "").replace("]]", "")
                                                try {
                                                    listPosCorrect2.add(pos2.toInt())
                                                }catch (e: NumberFormatException){}
                                            }


                                            // The user's order is a JSON list of line indices;
                                            // empty or malformed input leaves it empty.
                                            var yA = arrayListOf<Int?>()
                                            if(question.yourAnswer.isNotEmpty()){
                                                val gson = Gson()
                                                val listType: Type = object : TypeToken<java.util.ArrayList<Int>>() {}.type
                                                try {
                                                    yA = gson.fromJson(question.yourAnswer, listType)
                                                }catch (e: JsonSyntaxException){}
                                            }

                                            // Lines in the right place get the fixed highlight
                                            // colour and the rest get the normal text colour,
                                            // which is white in night mode; the HTML built here
                                            // becomes the row's correct-answer text.
                                            val isNight = preferenceHelper.isNightMode
                                            val color = if(isNight) "ffffff" else "303030"
                                            if(item.aCorrect != null && item.aCorrect!!.isNotEmpty()){
                                                if(item.aCorrect!!.size == 1){
                                                    var isIn = true
                                                    // The answer is only graded when every question line
                                                    // was found in the accepted answer; otherwise
                                                    // nothing is appended and the answer counts as wrong
                                                    // unless the user gave no answer.
                                                    if(qText.size != listPosCorrect.size) { isIn = false; correct = 1 }
                                                    if(isIn){
                                                        for((i, posC) in listPosCorrect.withIndex()){
                                                            if(i < yA.size && yA[i] == posC){
                                                                builder.append("<font color='#47BCAA'>"+qText[posC]+"</font>&nbsp;&nbsp;&nbsp;")
                                                            }else{
                                                                correct = 1
                                                                builder.append("<font color='#$color'>"+qText[posC]+"</font>&nbsp;&nbsp;&nbsp;")
                                                            }
                                                        }
                                                    }
                                                }else{
                                                    var isIn = qText.size == listPosCorrect.size
                                                    var isIn2 = qText.size == listPosCorrect2.size
                                                    //correct 1
                                                    if(qText.size == listPosCorrect.size){
                                                        for((i, posC) in listPosCorrect.withIndex()){
                                                            if(i < yA.size && yA[i] == posC){
                                                                builder.append("<font color='#47BCAA'>"+qText[posC]+"</font>&nbsp;&nbsp;&nbsp;")
                                                            }else{
                                                                correct = 1
                                                                isIn = false
                                                                builder.append("<font color='#$color'>"+qText[posC]+"</font>&nbsp;&nbsp;&nbsp;")
                                                            }
                                                        }
                                                    }

                                                    //correct 2
                                                    if(qText.size == listPosCorrect2.size){
                                                        // The second accepted order is drawn on its own line
                                                        // below the first.
                                                        builder.append("<br>")
                                                        for((i, posC) in listPosCorrect2.withIndex()){
                                                            if(i < yA.size && yA[i] == posC){
                                                                builder.append("<font color='#47BCAA'>"+qText[posC]+"</font>&nbsp;&nbsp;&nbsp;")
                                                            }else{
                                                                correct = 1
                                                                isIn2 = false
                                                                builder.append("<font color='#$color'>"+qText[posC]+"</font>&nbsp;&nbsp;&nbsp;")
                                                            }
                                                        }
                                                    }

                                                    // matching either accepted order counts as correct
                                                    // even though the other loop set correct to 1; an
                                                    // order not covering every line matches nothing.
                                                    correct = if(isIn || isIn2) 0 else 1
                                                }
                                            }
                                            // An unanswered question overrides any grade with -1,
                                            // so its row shows it as neither right nor wrong.
                                            if(yA.isEmpty()) correct = -1
                                        }
                                        val itemAnswerDetail = ObjectResultPractice()
                                        itemAnswerDetail.idKind = kindId
                                        itemAnswerDetail.posQuestion = posQuestion
                                        itemAnswerDetail.nameQuestion = getString(R.string.question_text) + " " + (posQuestion + 1) + ".1"
                                        itemAnswerDetail.correctAnswer = builder.toString()
                                        itemAnswerDetail.yourChoose = correct.toString()
                                        listAnswer.add(itemAnswerDetail)

                                        // Only the code 0 counts as a correct unit; 1 and -1 do
                                        // not.
                                        var yA = -1
                                        try {
                                            yA = itemAnswerDetail.yourChoose.toInt()
                                        } catch (e: NumberFormatException) {
                                        }
                                        if (yA == 0) {
                                            numberCorrect++
                                            pos ++
                                        }
                                    }
                                }
                                // Typed-answer kind: the whole answer, trimmed, must equal the
                                // first accepted answer, trimmed, with case kept. As with the
                                // ordering kind, yourChoose stores the grade code 0, 1 or -1, and
                                // correctAnswer stores the coloured HTML of the accepted answer.
                                12 -> {
                                    var correct = 0
                                    val builder = StringBuilder()
                                    if (question.content != null && question.content!!.isNotEmpty()){
                                        numberQuestion++
                                        val item = question.content!![0]
                                        if(item.aCorrect != null && item.aCorrect!!.isNotEmpty()){
                                            val correctAns = item.aCorrect!![0]
                                            if(question.yourAnswer.trim() != correctAns.trim()){
                                                val isNight = preferenceHelper.isNightMode
                                                val color = if(isNight) "ffffff" else "303030"
                                                correct = 1
                                                builder.append("<font color='#$color'>$correctAns</font>")
                                            }else{
                                                correct = 0
                                                builder.append("<font color='#47BCAA'>$correctAns</font>")
                                            }
                                        }
                                    }
                                    // Blank input becomes -1 even when the check above marked it
                                    // wrong.
                                    if(question.yourAnswer.trim().isEmpty()) correct = -1

                                    val itemAnswerDetail = ObjectResultPractice()
                                    itemAnswerDetail.idKind = kindId
                                    itemAnswerDetail.posQuestion = posQuestion
                                    itemAnswerDetail.nameQuestion = getString(R.string.question_text) + " " + (posQuestion + 1) + ".1"
                                    itemAnswerDetail.correctAnswer = builder.toString()
                                    itemAnswerDetail.yourChoose = correct.toString()
                                    listAnswer.add(itemAnswerDetail)

                                    var yA = -1
                                    try {
                                        yA = itemAnswerDetail.yourChoose.toInt()
                                    } catch (e: NumberFormatException) {
                                    }
                                    if (yA == 0) {
                                        numberCorrect++
                                        pos ++
                                    }
                                }
                                // The answer is a JSON list of zero-based option indices turned
                                // into letters, 0 to "A", 1 to "B" and so on, so [2, 0, 1] is
                                // shown as "CAB".
                                14 -> {
                                    numberQuestion++
                                    var listYA: ArrayList<Int?> = arrayListOf()
                                    if(question.yourAnswer.isNotEmpty()){
                                        val gson = Gson()
                                        val listType: Type = object : TypeToken<java.util.ArrayList<Int>>() {}.type
                                        try {
                                            listYA = gson.fromJson(question.yourAnswer, listType)
                                        }catch (e: JsonSyntaxException){}
                                    }
                                    val itemAnswerDetail = ObjectResultPractice()

                                    itemAnswerDetail.idKind = kindId
                                    itemAnswerDetail.posQuestion = posQuestion
                                    itemAnswerDetail.nameQuestion = getString(R.string.question_text) + " " + (posQuestion + 1) + ".1"
                                    val yA = StringBuilder()
                                    listYA.forEach { ya->
                                        yA.append((ya!! + 65).toChar().toString())
                                    }
                                    itemAnswerDetail.yourChoose = yA.toString()

                                    if(question.content != null && question.content!!.isNotEmpty()) {
                                        val item = question.content!![0]
                                        if(item.aCorrect != null && item.aCorrect!!.isNotEmpty())
                                            itemAnswerDetail.correctAnswer = item.aCorrect!![0]
                                    }
                                    listAnswer.add(itemAnswerDetail)

                                    // Counted correct only when the accepted answer has exactly
                                    // three characters and the first three chosen letters match it
                                    // in order: "CAB" against "CAB" counts, and any chosen letters
                                    // after the third are ignored.
                                    if(itemAnswerDetail.correctAnswer.length == 3 && itemAnswerDetail.yourChoose.length >= 3 &&
                                        itemAnswerDetail.correctAnswer[0] == itemAnswerDetail.yourChoose[0] &&
                                        itemAnswerDetail.correctAnswer[1] == itemAnswerDetail.yourChoose[1] &&
                                        itemAnswerDetail.correctAnswer[2] == itemAnswerDetail.yourChoose[2]){
                                        pos ++
                                        numberCorrect++
                                    }
                                }
                                // Kinds 16 and 18 are listed with the raw answer but not graded,
                                // so pos stays 0 and they still add to numberQuestion.
                                16, 18 -> {
                                    numberQuestion++
                                    val itemAnswerDetail = ObjectResultPractice()

                                    itemAnswerDetail.idKind = kindId
                                    itemAnswerDetail.posQuestion = posQuestion
                                    itemAnswerDetail.nameQuestion = getString(R.string.question_text) + " " + (posQuestion + 1) + ".1"
                                    itemAnswerDetail.yourChoose = question.yourAnswer

                                    listAnswer.add(itemAnswerDetail)
                                }
                            }
                            // Every question adds an entry, whatever its kind. Three content items
                            // with two correct give _true 2 and _false 1, and a kind not listed in
                            // the when adds _true 0 with all its items false.
                            questions.add(
                                ResultTestLevelRouteObject.Question().apply {
                                    id = question.id
                                    _false = size - pos
                                    _true = pos
                                }
                            )
                            // Advanced for every question, including those without content, so row
                            // numbers keep each question's place in the test.
                            posQuestion ++
                        }
                    }
                    // Each section's kind is paired with its per-question counts.
                    detailLevel.add(ResultTestLevelRouteObject.Detail(it.kind, questions))
                }
            }
            // When true, sending starts right after grading; otherwise the button appears at once
            // and continue is enabled without any send.
            if(sentResult){
                binding!!.btnContinue.visibility = View.GONE
                sendResultServer(detailLevel, numberCorrect, numberQuestion)
            }else{
                binding!!.tvContinue.text = getString(R.string.resume)
                binding!!.btnContinue.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_blue_30)
                binding!!.btnContinue.visibility  = View.VISIBLE
                statusSendResult = true
            }

            // With no rows, the list gets no adapter and stays empty.
            if(listAnswer.isNotEmpty()){
                rvAnswer.layoutManager = LinearLayoutManager(requireContext())
                rvAnswer.setHasFixedSize(true)
                rvAnswer.adapter = ResultPracticeAdapter(requireContext(), listAnswer, itemClick, preferenceHelper.isNightMode)
            }
            // Shows correct units over graded units, for example "7/10"; the score uses the
            // singular word for 0 and 1 and the plural above 1.
            tvCorrectNumber.text = "$numberCorrect/$numberQuestion"
            tvScore.text = "$numberCorrect ${if(numberCorrect > 1) getString(R.string.points) else getString(
                R.string.point
            )}"


            // After a failed reply statusSendResult is false, so pressing the button in its error
            // style does nothing.
            btnContinue.setOnClickListener {
                if(statusSendResult){
                    continueCallback?.execute()
                }
            }
        }
    }

    /**
     * Wraps the section details and the two times into one result. With a target score chosen, the
     * result goes to the server under a route id; without one, it is saved to preferences for a
     * later sync and reported to the host right away.
     */
    private fun sendResultServer(
        listDetail: ArrayList<ResultTestLevelRouteObject.Detail>,
        numberCorrect: Int,
        numberQues: Int
    ) {
        val result = ResultTestLevelRouteObject(
            listDetail, timeStart, timeEnd
        )
        if(preferenceHelper.isDidChooseTargetScoreRoute){
            val migiiApiHelper = MigiiApiHelper()
            // Combines level and target into one id, so level 3 with target 250 gives 3250;
            // distinct pairs stay distinct while targetRoute is below 1000.
            val targetRouteId = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
            val gson = Gson()
            val json = gson.toJson(result)
            migiiApiHelper.sendTestEvaluateLevel(
                targetRouteId,
                json,
                getAccessTokenUser(),
                object : VoidCallback {
                    // Runs when the request starts: hides the button and shows the progress bar
                    // until the reply callback reverses both.
                    override fun execute() {
                        isSending = true
                        binding!!.apply {
                            btnContinue.visibility = View.GONE
                            pbUpdateData.visibility = View.VISIBLE
                        }
                    }
                },
                object : StringCallback {
                    override fun execute(string: String?) {
                        // A reply that arrives after the fragment is detached is dropped, since
                        // its views and context may be gone.
                        if(!isAdded) return
                        isSending = false
                        binding!!.apply {
                            // Only a reply text containing "Success!" is treated as success; any
                            // other text shows the error state.
                            if (string!!.contains("Success!")) {
                                // The host receives the test JSON together with the correct and
                                // total counts.
                                val json1 = if(testLevelObject != null) Gson().toJson(testLevelObject) else ""
                                sendResultTestSuccess?.execute(json1, numberCorrect, numberQues)
                                // A page the system restores from these arguments sends nothing again.
                                arguments?.putBoolean("SENT_RESULT", false)
                                statusSendResult = true
                                tvContinue.text = getString(R.string.resume)
                                btnContinue.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_blue_30)
                            } else {
                                statusSendResult = false
                                btnContinue.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)
                                tvContinue.text = getString(R.string.error)
                            }
                            btnContinue.visibility = View.VISIBLE
                            pbUpdateData.visibility = View.GONE
                        }
                    }
                }
            )
        }else{
            // Marks the result as done, so continue works at once while the result waits in
            // preferences for a later sync.
            statusSendResult = true
            val gson = Gson()
            preferenceHelper.jsonTestLevelSyncLate = (
                gson.toJson(
                    ResultTestLevelRouteSyncLater(
                result, numberCorrect, numberQues))
            )
            binding!!.btnContinue.visibility = View.VISIBLE
            val json = if(testLevelObject != null) Gson().toJson(testLevelObject) else ""
            sendResultTestSuccess?.execute(json, numberCorrect, numberQues)
            arguments?.putBoolean("SENT_RESULT", false)
        }
    }

    /**
     * Reads the access token from the stored profile JSON; malformed JSON or a missing token
     * yields an empty string.
     */
    private fun getAccessTokenUser(): String {
        var profileObj: UserProfileObj? = null
        try {
            profileObj = Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )
        } catch (ignored: com.google.gson.JsonSyntaxException) {
        }
        return if (profileObj!= null && profileObj.accessToken != null) profileObj.accessToken.toString() else ""
    }

    companion object {
        /**
         * Builds the page with its arguments and callbacks, ready to be added.
         */
        @JvmStatic
        fun newInstance(sentResult: Boolean, timeStart: Long, timeEnd: Long, jsonPractice: String,
                        showAnswerCallback: IntegerCallback?,
            continueCallback: VoidCallback?,
            sendResultTestSuccess: StringIntegerDoubleCallback?) =
            TestLevelAnswerQuestionFragment().apply {
                // Only plain values go in arguments; the callbacks set by setListener are held in
                // fields, and a page the system restores gets them again from TestLevelRouteFragment.
                arguments = Bundle().apply {
                    putLong("TIME_START", timeStart)
                    putLong("TIME_END", timeEnd)
                    putString("JSON_TEST", jsonPractice)
                    putBoolean("SENT_RESULT", sentResult)
                }
                setListener(showAnswerCallback, continueCallback, sendResultTestSuccess)
            }
    }
}

/*
 * Builds the answer review list for one part of an exam: it loads saved exam JSON, turns each
 * question into ObjectResultPractice rows and shows them through a ResultExamAdapter in a
 * RecyclerView. onCreate reads the arguments that choose the data source (preview, latest result
 * or a history entry), the part index and the filter tab. onViewCreated calls initUi once, and
 * initUi parses the JSON and posts setUpRecyclerView to the main thread. setUpRecyclerView adds a
 * title row per content block and calls setupAnswer for that block's questions. setupAnswer grades
 * each question by its numeric type and keeps rows by tabPos, sharing indexQuestionStart and
 * listResult with setUpRecyclerView.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentAnswerListExamBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.part.ObjectResultPractice
import com.belmevex.migiihsk.view.adapter.exam.ResultExamAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * A simple [Fragment] subclass.
 * Use the [AnswerListExamFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AnswerListExamFragment : BaseFragment() {

    /**
     * Filter for the rows setupAnswer keeps: 0 keeps every row, 1 keeps rows not graded correct
     * (and all writing rows), and 2 keeps rows graded correct. Unanswered questions never count as
     * correct, so they appear under 1.
     */
    private var tabPos = 0
    /**
     * Passed unchanged to ResultExamAdapter. It is set only through setListener from newInstance
     * and is not stored in the arguments Bundle, so only the instance built there has it.
     */
    private var answerCallback: IntegerCallback? = null
    /**
     * Zero-based index of the exam part to show, read from INDEX_PART. It is also subtracted from
     * indexQuestionStart to turn the internal running number into the question number shown to the
     * user.
     */
    private var indexPart = 0
    /**
     * Kept across view recreation, so onCreateView can hand back the same root view with the list
     * already built instead of loading and grading again.
     */
    private var binding: FragmentAnswerListExamBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new binding is inflated only the first time; later calls reuse the kept one.
        if (binding == null) {
            binding = FragmentAnswerListExamBinding.inflate(inflater, container, false)
        } else {
            // the kept root view may still be attached to the previous container
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once set, the flag stays true, so the database read and list building run only once per
        // fragment instance even when the view is recreated. This matters because
        // indexQuestionStart and listResult are only ever added to, and a second run would shift
        // numbers and duplicate rows.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUi()
        }
    }

    private fun initUi() {
        // Three sources: the preview key in QuestionDB, the result key of this exam in QuestionDB,
        // or a stored history entry. Each source ends in the same parse and posted
        // setUpRecyclerView call.
        if (isPreview) {
            // Preview reads a fixed key from GlobalHelper rather than the per-exam result key, so
            // examObject is not needed here.
            val item = QuestionDB.loadDataType(requireContext(), GlobalHelper().answerPreviewExam)
            if (!item?.dataJson.isNullOrEmpty()) {
                var data: JSONQuestionExam? = null
                try {
                    // A JsonSyntaxException is swallowed and leaves data null, and then no list is
                    // shown at all.
                    data = Gson().fromJson(item!!.dataJson!!, JSONQuestionExam::class.java)
                } catch (e: JsonSyntaxException) {
                }
                val parts = data?.questions?.parts
                if (!parts.isNullOrEmpty()) {
                    // The list is built in a task posted to the main looper, so it runs on the
                    // main thread after onViewCreated has returned.
                    Handler(Looper.getMainLooper()).post {
                        parts.let { setUpRecyclerView(it) }

                    }
                }
            }
        } else {
            if (!isHistory) {
                // The key is the resultExam format filled with the exam id; a missing or
                // unparsable examObject gives id 0.
                val item = QuestionDB.loadDataType(
                    requireContext(),
                    java.lang.String.format(globalHelper.resultExam, examObject?.id ?: 0)
                )
                if (!item?.dataJson.isNullOrEmpty()) {
                    var data: JSONQuestionExam? = null
                    try {
                        data = Gson().fromJson(item!!.dataJson!!, JSONQuestionExam::class.java)
                    } catch (e: JsonSyntaxException) {
                    }
                    val parts = data?.questions?.parts
                    if (!parts.isNullOrEmpty()) {
                        Handler(Looper.getMainLooper()).post {
                            parts.let { setUpRecyclerView(it) }

                        }
                    }
                }
            } else {
                // For history, an empty idHistory falls back to the latest saved result of this
                // exam; otherwise the history row is loaded. Either way a missing row or empty
                // dataJson gives an empty string, which skips parsing and shows nothing.
                val jsonResult = if (idHistory.isEmpty()) {
                    val item = QuestionDB.loadDataType(
                        requireContext(),
                        String.format(globalHelper.resultExam, examObject?.id ?: 0)
                    )
                    if (!item?.dataJson.isNullOrEmpty()) {
                        item!!.dataJson!!
                    } else {
                        ""
                    }
                } else {
                    val item = HistoryDB.loadHistory(requireContext(), idHistory)
                    if (!item?.dataJson.isNullOrEmpty()) {
                        item!!.dataJson!!
                    } else {
                        ""
                    }
                }
                if (jsonResult.isNotEmpty()) {
                    var data: JSONQuestionExam? = null
                    try {
                        data = Gson().fromJson(jsonResult, JSONQuestionExam::class.java)
                    } catch (e: JsonSyntaxException) {

                    }
                    // Only a non-empty parts list reaches setUpRecyclerView, so it never sees an
                    // empty list.
                    val parts = data?.questions?.parts
                    if (!parts.isNullOrEmpty()) {
                        Handler(Looper.getMainLooper()).post {
                            parts.let { setUpRecyclerView(it) }

                        }
                    }
                }
            }
        }

    }

    /**
     * Parsed from the JSON_EXAM argument; here only its id is read, to build the result key.
     */
    private var examObject: JSONExamObject.Question? = null
    private var isHistory = false
    /**
     * Only filled from arguments when IS_HISTORY is true. Empty means the latest result is used
     * instead of a history row.
     */
    private var idHistory = ""
    /**
     * Adapter data in display order: a TITLE row for each content block followed by that block's
     * answer rows that pass the tab filter.
     */
    private val listResult = ArrayList<ObjectResultPractice>()
    private var isPreview = false
    /**
     * When false, the HTML built for sentence-order and text-input questions is not stored in
     * correctAnswer, so the adapter gets an empty string there.
     */
    private var isShowAnswer = false
    private var isListen = false
    /**
     * Turns one part into rows. It first advances indexQuestionStart past every earlier part, then
     * adds a title row and the graded answer rows for each content block of the chosen part, and
     * finally attaches the adapter.
     */
    private fun setUpRecyclerView(parts: List<JSONQuestionExam.Part>) {
        // An out-of-range part index shows nothing and leaves indexQuestionStart untouched.
        if(indexPart >= parts.size) return
        // Each earlier part adds its question count plus one. Example: indexPart 2, part 0 with 5
        // questions and part 1 with 3 give 1 + 5 + 1 + 3 + 1 = 11, so the first question here gets
        // posQuestion 11 and is named 11 - 2 = 9, the ninth question of the exam.
        for (i in 0 until indexPart) {
            parts[i].contentPart?.forEach {
                if (!it.questions.isNullOrEmpty()) {
                    indexQuestionStart += it.questions!!.size
                }
            }
            indexQuestionStart++
        }
        parts[indexPart].contentPart?.forEach {
            // The title row carries only idKind TITLE and a display name looked up from the
            // block's kind; a null kind is looked up as an empty string.
            val title = ObjectResultPractice()
            title.idKind = "TITLE"
            title.title = globalHelper.getNameFromIdKind(requireContext(), it.kind ?: "")
            listResult.add(title)
            if (!it.questions.isNullOrEmpty()) {
                setupAnswer(it.questions!!)
            }
        }
        // Title rows are added even when the tab filter drops every answer, so the adapter is
        // attached whenever the part has at least one content block.
        if (listResult.isNotEmpty()) {
            binding!!.rvAnswer.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = ResultExamAdapter(
                    requireContext(),
                    listResult,
                    isPreview,
                    isShowAnswer,
                    answerCallback,
                    preferenceHelper.isNightMode,
                    isListen
                )
            }
        }
    }

    /**
     * Running question number, starting at 1. It is shifted by one per earlier part, which the
     * names undo by subtracting indexPart, and it is never reset, so setUpRecyclerView must run
     * only once per instance.
     */
    private var indexQuestionStart = 1
    /**
     * Builds the rows for a list of questions, with one branch per type number from
     * getTypeFragmentFormIdKind. Sub-questions share the parent's posQuestion and get names such
     * as 9.1 and 9.2. A type with no branch adds no row but still uses up a number.
     */
    private fun setupAnswer(questions: List<JSONQuestionExam.Question>) {
        questions.forEach {
            val idQuestion = it.kind ?: ""
            val type = globalHelper.getTypeFragmentFormIdKind(idQuestion)
            when (type) {
                // Single-choice types: only the first sub-question is used, and the saved answer
                // is a choice index stored as text.
                1, 2, 3, 5, 8, 9, 10 -> {
                    if (!it.contentQuestion.isNullOrEmpty()) {
                        val question = it.contentQuestion!![0]
                        val answer = ObjectResultPractice()
                        answer.idKind = idQuestion
                        answer.posQuestion = indexQuestionStart
                        answer.nameQuestion =
                            "${getString(R.string.question_text)} ${indexQuestionStart - indexPart}.1"
                        answer.yourChoose = it.yourAnswer
                        if (!question.aCorrect.isNullOrEmpty()) {
                            // Only the first entry of aCorrect is kept; without one, correctAnswer
                            // keeps the row's default.
                            answer.correctAnswer = question.aCorrect!![0]
                        }
                        // maxSize is the option count: image options for type 2, text options for
                        // types 3 and 10. The other types in this branch leave it unchanged.
                        if (type == 2) {
                            answer.maxSize = if (question.aImage.isNullOrEmpty())
                                0 else question.aImage!!.size
                        } else if (type == 3 || type == 10) {
                            answer.maxSize = if (question.aText.isNullOrEmpty())
                                0 else question.aText!!.size
                        }
                        if (tabPos == 0) {
                            listResult.add(answer)
                        } else {
                            // yourChoose is a zero-based index while correctAnswer is one-based,
                            // hence the minus one below. Example: correct "3" and choice "2" give
                            // 2 == 2, so the row counts as correct. Text that is not a number
                            // becomes -1 on either side.
                            val yourAnswer = try {
                                answer.yourChoose.toInt()
                            } catch (e: NumberFormatException) {
                                -1
                            }
                            val correctAnswer = try {
                                answer.correctAnswer.toInt() - 1
                            } catch (e: NumberFormatException) {
                                -1
                            }
                            // An empty saved answer never counts as correct, so unanswered
                            // questions land under tab 1.
                            val isCorrect = correctAnswer == yourAnswer && it.yourAnswer.isNotEmpty()
                            if (!isCorrect && tabPos == 1) {
                                listResult.add(answer)
                            } else if (isCorrect && tabPos == 2) {
                                listResult.add(answer)
                            }
                        }
                    }
                }
                // Grouped types: each sub-question gets its own row, and the saved answer is a
                // JSON array of ints with one zero-based choice per sub-question.
                4, 6, 7, 13, 15, 17, 19, 21 -> {
                    if (!it.contentQuestion.isNullOrEmpty()) {
                        it.contentQuestion!!.forEachIndexed { index, question ->
                            var listYourAnswer: ArrayList<Int>
                            if (it.yourAnswer.isNotEmpty()) {
                                // Unparsable JSON is treated as no answers, so every sub-question
                                // then gets -1.
                                listYourAnswer = try {
                                    Gson().fromJson<Any>(it.yourAnswer, IntListTypeToken().type) as ArrayList<Int>
                                } catch (e: JsonSyntaxException) {
                                    ArrayList()
                                }
                            } else {
                                listYourAnswer = ArrayList()
                            }
                            val answer = ObjectResultPractice()
                            answer.idKind = idQuestion
                            answer.posQuestion = indexQuestionStart
                            answer.nameQuestion =
                                "${getString(R.string.question_text)} ${indexQuestionStart - indexPart}.${index + 1}"
                            // A sub-question past the end of the answer array gets -1. Example:
                            // answers [0, 2] with three sub-questions give choices 0, 2 and -1 for
                            // .1, .2 and .3.
                            answer.yourChoose =
                                if (index < listYourAnswer.size) "${listYourAnswer[index]}" else "-1"
                            if (!question.aCorrect.isNullOrEmpty()) {
                                answer.correctAnswer = question.aCorrect!![0]
                            }
                            // For types 4, 6, 7, 19 and 21, maxSize is the number of
                            // sub-questions. For the others it is this sub-question's text option
                            // count, or 0 without options.
                            answer.maxSize = if (type == 7 || type == 4 || type == 6 || type == 19 || type == 21) it.contentQuestion!!.size else if (question.aText.isNullOrEmpty()) 0 else question.aText!!.size
                            if (tabPos == 0) {
                                listResult.add(answer)
                            } else {
                                val yourAnswer = try {
                                    answer.yourChoose.toInt()
                                } catch (e: NumberFormatException) {
                                    -1
                                }
                                val correctAnswer = try {
                                    answer.correctAnswer.toInt() - 1
                                } catch (e: NumberFormatException) {
                                    -1
                                }
                                // The non-empty check looks at the whole saved answer, not at this
                                // sub-question's entry.
                                val isCorrect = correctAnswer == yourAnswer && it.yourAnswer.isNotEmpty()
                                if (!isCorrect && tabPos == 1) {
                                    listResult.add(answer)
                                } else if (isCorrect && tabPos == 2) {
                                    listResult.add(answer)
                                }
                            }
                        }
                    }
                }
                // Sentence ordering: qText holds fragments on separate lines, and aCorrect holds
                // one or two correct sentences. The saved answer is a JSON array of fragment
                // indexes in the order the user placed them.
                11 -> {
                    val sb = StringBuilder()
                    // -1 when there is no answer to check, 0 when correct, 1 when wrong
                    var result = -1
                    if (!it.contentQuestion.isNullOrEmpty()) {
                        val question = it.contentQuestion!![0]
                        var correctChoose = ""
                        var correctChooseEng = ""
                        if (!question.aCorrect.isNullOrEmpty()) {
                            if (question.aCorrect!!.size == 1) {
                                correctChoose = question.aCorrect!![0].trim()
                            } else {
                                // With two or more entries, the first two are both accepted orders
                                // and any further entries are ignored.
                                correctChoose = question.aCorrect!![0].trim()
                                correctChooseEng = question.aCorrect!![1].trim()
                            }
                        }
                        var runQName = question.qText
                        if (runQName != null) {
                            val listQuestion = HashMap<Int, String>()
                            // A fragment's index is its line position in qText, and that index is
                            // what the saved answer and the markers refer to.
                            val splitQuestion = runQName.split("\n".toRegex()).toTypedArray()
                            // Each fragment found in a correct sentence is replaced by an
                            // [[index]] marker, so the sentence becomes a sequence of fragment
                            // indexes. Longer fragments go first, and each replaces one occurrence.
                            splitQuestion.withIndex().sortedByDescending { it.value.trim().length }.forEach { (index, s) ->
                                if (correctChoose.lowercase(Locale.getDefault()).trim()
                                        .contains(s.lowercase(Locale.getDefault()).trim())
                                ) {
                                    correctChoose = correctChoose.replaceFirst(s, "[[$index]]")
                                    // listQuestion keeps the text of each fragment found, so a
                                    // different index with identical text can later be accepted at
                                    // the same position.
                                    listQuestion[index] = s
                                }
                                if (correctChooseEng.lowercase(Locale.getDefault()).trim()
                                        .contains(s.lowercase(Locale.getDefault()).trim())
                                ) {
                                    correctChooseEng = correctChooseEng.replaceFirst(s, "[[$index]]")
                                    listQuestion[index] = s
                                }
                            }
                            val correctListThai = ArrayList<Int>()
                            val correctListEng = ArrayList<Int>()
                            // The match is reluctant, so each marker is taken on its own. Reading
                            // markers left to right gives the correct fragment order, for the
                            // example above [1, 0, 2].
                            val p = Pattern.compile("\\[\\[.*?]]") // the pattern to search for
                            var m: Matcher = p.matcher(correctChoose)
                            while (m.find()) {
                                var s = m.group()
                                s = s.replace("[[", "").replace("]]", "")
                                // A marker whose content is not a number is skipped and does not
                                // enter the correct order.
                                try {
                                    correctListThai.add(s.toInt())
                                } catch (ignored: NumberFormatException) {
                                }
                            }
                            m = p.matcher(correctChooseEng)
                            while (m.find()) {
                                var s = m.group()
                                s = s.replace("[[", "").replace("]]", "")
                                try {
                                    correctListEng.add(s.toInt())
                                } catch (ignored: NumberFormatException) {
                                }
                            }
                            var yourChooseList: ArrayList<Int?>
                            if (it.yourAnswer.isNotEmpty()) {
                                // A JSON syntax error counts as no answer, which later leaves
                                // result at -1.
                                yourChooseList = try {
                                    Gson().fromJson<Any>(
                                        it.yourAnswer,
                                        YourChooseIntListTypeToken().type
                                    ) as ArrayList<Int?>
                                } catch (e: JsonSyntaxException) {
                                    ArrayList()
                                }
                            } else {
                                yourChooseList = ArrayList()
                            }
                            var isWrong = false
                            if (!question.aCorrect.isNullOrEmpty()) {
                                if (question.aCorrect!!.size == 1) {
                                    var isError = false
                                    // Colouring runs only when every line of qText became a
                                    // marker, that is one marker per fragment. Otherwise sb stays
                                    // empty and isError stays false.
                                    if (splitQuestion.size == correctListThai.size) {
                                        correctListThai.forEachIndexed { index, i ->
                                            val currentText =
                                                if (listQuestion.containsKey(correctListThai[index])) listQuestion[correctListThai[index]] else ""
                                            var check = false
                                            // A position matches when the user placed the same
                                            // index there, or a fragment with the same text, so
                                            // repeated fragments may be swapped. Positions beyond
                                            // the user's list count as wrong.
                                            if (index < yourChooseList.size) {
                                                if (yourChooseList[index] == i) {
                                                    check = true
                                                } else if (currentText == splitQuestion[yourChooseList[index]!!]) {
                                                    check = true
                                                }
                                            }
                                            // Fragments are written in the correct order, matched
                                            // ones in the highlight colour and others in a plain
                                            // text colour that follows night mode, separated by
                                            // non-breaking spaces.
                                            if (check) {
                                                sb.append("<font color='#47BCAA'>${splitQuestion[i]}</font>&nbsp;&nbsp;&nbsp;")
                                            } else {
                                                isError = true
                                                val color =
                                                    if (preferenceHelper.isNightMode) "ffffff" else "303030"
                                                sb.append("<font color='#$color'>${splitQuestion[i]}</font>&nbsp;&nbsp;&nbsp;")
                                            }
                                        }
                                    }
                                    isWrong = isError
                                } else {
                                    var isErrorThai = false
                                    var isErrorEng = false
                                    if (splitQuestion.size == correctListThai.size) {
                                        correctListThai.forEachIndexed { index, i ->
                                            val currentText =
                                                if (listQuestion.containsKey(correctListThai[index])) listQuestion[correctListThai[index]] else ""
                                            var check = false
                                            if (index < yourChooseList.size) {
                                                if (yourChooseList[index] == i) {
                                                    check = true
                                                } else if (currentText == splitQuestion[yourChooseList[index]!!]) {
                                                    check = true
                                                }
                                            }
                                            if (check) {
                                                sb.append("<font color='#47BCAA'>${splitQuestion[i]}</font>&nbsp;&nbsp;&nbsp;")
                                            } else {
                                                isErrorThai = true
                                                val color =
                                                    if (preferenceHelper.isNightMode) "ffffff" else "303030"
                                                sb.append("<font color='#$color'>${splitQuestion[i]}</font>&nbsp;&nbsp;&nbsp;")
                                            }
                                        }
                                    }
                                    // The second sentence is checked with the same rules and drawn
                                    // on its own line below the first.
                                    if (splitQuestion.size == correctListEng.size) {
                                        sb.append("<br>")
                                        correctListEng.forEachIndexed { index, i ->
                                            val currentText =
                                                if (listQuestion.containsKey(correctListEng[index])) listQuestion[correctListEng[index]] else ""
                                            var check = false
                                            if (index < yourChooseList.size) {
                                                if (yourChooseList[index] == i) {
                                                    check = true
                                                } else if (currentText == splitQuestion[yourChooseList[index]!!]) {
                                                    check = true
                                                }
                                            }
                                            if (check) {
                                                sb.append("<font color='#47BCAA'>${splitQuestion[i]}</font>&nbsp;&nbsp;&nbsp;")
                                            } else {
                                                isErrorEng = true
                                                val color =
                                                    if (preferenceHelper.isNightMode) "ffffff" else "303030"
                                                sb.append("<font color='#$color'>${splitQuestion[i]}</font>&nbsp;&nbsp;&nbsp;")
                                            }
                                        }
                                    }
                                    // wrong only when neither line is in the right order
                                    isWrong = isErrorThai && isErrorEng
                                }

                            }
                            // An empty answer list leaves result at -1, as does an empty
                            // contentQuestion. A null qText sets 0 through the else below.
                            if (yourChooseList.isNotEmpty()) result = if (isWrong) 1 else 0
                        } else {
                            result = 0
                        }
                    }
                    val answer = ObjectResultPractice()
                    answer.idKind = idQuestion
                    answer.posQuestion = indexQuestionStart
                    answer.nameQuestion =
                        "${getString(R.string.question_text)} ${indexQuestionStart - indexPart}.1"
                    // The HTML is kept only when answers are shown. yourChoose carries the -1/0/1
                    // result rather than the user's text, so the adapter reads the grade from it.
                    answer.correctAnswer = if (isShowAnswer) sb.toString() else ""
                    answer.yourChoose = "$result"
                    if (tabPos == 0) {
                        listResult.add(answer)
                    } else {
                        // Unanswered (-1) counts as not correct, so it appears under tab 1.
                        val isCorrect = result == 0
                        if (!isCorrect && tabPos == 1) {
                            listResult.add(answer)
                        } else if (isCorrect && tabPos == 2) {
                            listResult.add(answer)
                        }
                    }
                }
                // Text input: the answer is correct when, after trimming, it equals the first
                // aCorrect entry. The HTML shows that entry in the highlight colour when matched
                // and in the plain colour otherwise.
                12 -> {
                    val sb = StringBuilder()
                    var isWrong = false
                    if (!it.contentQuestion.isNullOrEmpty()) {
                        val question = it.contentQuestion!![0]
                        if (!question.aCorrect.isNullOrEmpty()) {
                            val correctChoose = question.aCorrect!![0]
                            if (it.yourAnswer.trim() != correctChoose.trim()) {
                                isWrong = true
                                val color =
                                    if (preferenceHelper.isNightMode) "ffffff" else "303030"
                                sb.append("<font color='#$color'>$correctChoose</font>")
                            } else {
                                isWrong = false
                                sb.append("<font color='#47BCAA'>$correctChoose</font>")
                            }
                        }
                    }
                    // -1 when there is no answer, 0 when correct, 1 when wrong
                    val result = if (it.yourAnswer.trim().isEmpty()) -1 else if (isWrong) 1 else 0
                    val answer = ObjectResultPractice()
                    answer.idKind = idQuestion
                    answer.posQuestion = indexQuestionStart
                    answer.nameQuestion =
                        "${getString(R.string.question_text)} ${indexQuestionStart - indexPart}.1"
                    answer.correctAnswer = if (isShowAnswer) sb.toString() else ""
                    answer.yourChoose = "$result"
                    if (tabPos == 0) {
                        listResult.add(answer)
                    } else {
                        val isCorrect = result == 0
                        if (!isCorrect && tabPos == 1) {
                            listResult.add(answer)
                        } else if (isCorrect && tabPos == 2) {
                            listResult.add(answer)
                        }
                    }
                }
                // Ordering of three items: the saved answer is a JSON array of zero-based indexes.
                // Each index is turned into a letter by adding 65, so [2, 0, 1] becomes CAB.
                14 -> {
                    val answer = ObjectResultPractice()
                    answer.idKind = idQuestion
                    answer.posQuestion = indexQuestionStart
                    answer.nameQuestion =
                        "${getString(R.string.question_text)} ${indexQuestionStart - indexPart}.1"
                    var listYourAnswer: ArrayList<Int>
                    if (it.yourAnswer.isNotEmpty()) {
                        listYourAnswer = try {
                            Gson().fromJson<Any>(it.yourAnswer, AnswerIntListTypeToken().type) as ArrayList<Int>
                        } catch (e: JsonSyntaxException) {
                            ArrayList()
                        }
                    } else {
                        listYourAnswer = ArrayList()
                    }
                    val sb = StringBuilder()
                    listYourAnswer.forEach { i -> sb.append("${(i + 65).toChar()}") }
                    answer.yourChoose = sb.toString()
                    if (!it.contentQuestion.isNullOrEmpty()) {
                        val question = it.contentQuestion!![0]
                        if (!question.aCorrect.isNullOrEmpty()) {
                            answer.correctAnswer = question.aCorrect!![0]
                        }
                    }
                    if (tabPos == 0) {
                        listResult.add(answer)
                    } else {
                        // A row is correct only when both strings have exactly three characters
                        // and match position by position, and an empty choice is always wrong.
                        // Example: correct CAB and choice CBA differ at index 1, so the row is
                        // wrong.
                        val isWrong =
                            (answer.correctAnswer.length != 3 || answer.yourChoose.length != 3 || answer.correctAnswer[0] != answer.yourChoose[0] || answer.correctAnswer[1] != answer.yourChoose[1] || answer.correctAnswer[2] != answer.yourChoose[2]) || answer.yourChoose.isEmpty()
                        if (tabPos == 1 && isWrong) {
                            listResult.add(answer)
                        } else if (tabPos == 2 && !isWrong) {
                            listResult.add(answer)
                        }
                    }
                }
                // Writing: no grading here. Score and detail come from scoreWritingModel,
                // defaulting to "0" and 0f when absent.
                16, 18 -> {
                    val answer = ObjectResultPractice()
                    answer.idKind = idQuestion
                    answer.posQuestion = indexQuestionStart
                    answer.nameQuestion =
                        "${getString(R.string.question_text)} ${indexQuestionStart - indexPart}.1"
                    answer.yourChoose = it.yourAnswer
                    answer.yourScore = it.scoreWritingModel?.data?.score ?: "0"
                    answer.yourScoreDetail = it.scoreWritingModel?.data?.scoreDetail ?: 0f
                    // Writing rows are kept in tabs 0 and 1 only, never under tab 2.
                    if (tabPos == 0 || tabPos == 1) {
                        listResult.add(answer)
                    }
                }
                // The saved answer is a JSON array of strings, one per sub-question, and the
                // sub-question's text options are copied onto the row (empty when absent).
                20, 23, 26 -> {
                    if (!it.contentQuestion.isNullOrEmpty()) {
                        it.contentQuestion!!.forEachIndexed { index, question ->
                            var listYourAnswer: ArrayList<String>
                            if (it.yourAnswer.isNotEmpty()) {
                                listYourAnswer = try {
                                    Gson().fromJson<Any>(it.yourAnswer, StringListTypeToken().type) as ArrayList<String>
                                } catch (e: JsonSyntaxException) {
                                    ArrayList()
                                }
                            } else {
                                listYourAnswer = ArrayList()
                            }
                            val answer = ObjectResultPractice()
                            answer.idKind = idQuestion
                            answer.posQuestion = indexQuestionStart
                            answer.aText = question.aText ?: listOf()
                            answer.nameQuestion =
                                "${getString(R.string.question_text)} ${indexQuestionStart - indexPart}.${index + 1}"
                            answer.yourChoose =
                                if (index < listYourAnswer.size) listYourAnswer[index] else "-1"
                            if (!question.aCorrect.isNullOrEmpty()) {
                                answer.correctAnswer = question.aCorrect!![0]
                            }
                            // For type 20, maxSize is the number of sub-questions; otherwise it is
                            // the option count.
                            answer.maxSize = if (type == 20) it.contentQuestion!!.size else if (question.aText.isNullOrEmpty()) 0 else question.aText!!.size
                            if (tabPos == 0) {
                                listResult.add(answer)
                            } else {
                                // In the filtered tabs, a sub-question without text options is
                                // left out of both lists.
                                if (!question.aText.isNullOrEmpty()) {
                                    val yourAnswer = try {
                                        answer.yourChoose
                                    } catch (e: NumberFormatException) {
                                        "-1"
                                    }
                                    // The comparison is on strings. Example: correct "2" becomes
                                    // "1", which matches a saved entry of exactly "1".
                                    val correctAnswer = try {
                                        (answer.correctAnswer.toInt() - 1).toString()
                                    } catch (e: NumberFormatException) {
                                        (-1).toString()
                                    }
                                    val isCorrect =
                                        correctAnswer == yourAnswer && it.yourAnswer.isNotEmpty()
                                    if (!isCorrect && tabPos == 1) {
                                        listResult.add(answer)
                                    } else if (isCorrect && tabPos == 2) {
                                        listResult.add(answer)
                                    }
                                }
                            }
                        }
                    }
                }
                // Multiple selection: the saved answer is a JSON array of strings, and both the
                // full correct list and the user's list are stored on the row.
                22 -> {
                    if (!it.contentQuestion.isNullOrEmpty()) {
                        it.contentQuestion!!.forEachIndexed { index, question ->
                            var listYourAnswer: ArrayList<String>
                            if (it.yourAnswer.isNotEmpty()) {
                                listYourAnswer = try {
                                    Gson().fromJson<Any>(it.yourAnswer, ChoiceStringListTypeToken().type) as ArrayList<String>
                                } catch (e: JsonSyntaxException) {
                                    ArrayList()
                                }
                            } else {
                                listYourAnswer = ArrayList()
                            }
                            val answer = ObjectResultPractice()
                            answer.idKind = idQuestion
                            answer.posQuestion = indexQuestionStart
                            answer.nameQuestion =
                                "${getString(R.string.question_text)} ${indexQuestionStart - indexPart}.${index + 1}"
                            // The !! here and on aText below mean each sub-question of this type
                            // must carry both lists.
                            answer.listCorrectAnswer = question.aCorrect!!
                            answer.listYourChoose = listYourAnswer
                            answer.maxSize = if (type == 22) it.contentQuestion!!.size else if (question.aText.isNullOrEmpty()) 0 else question.aText!!.size
                            if (tabPos == 0) {
                                listResult.add(answer)
                            } else {
                                if (question.aText!!.isNotEmpty()) {
                                    // Both lists become sets, so order and repeats are ignored.
                                    // Example: [1, 3] and [3, 1, 3] both give {1, 3} and count as
                                    // equal.
                                    val yourAnswer = listYourAnswer.toSet()
                                    val correctAnswer = question.aCorrect!!.toSet()
                                    val isCorrect =
                                        correctAnswer == yourAnswer && it.yourAnswer.isNotEmpty()
                                    if (!isCorrect && tabPos == 1) {
                                        listResult.add(answer)
                                    } else if (isCorrect && tabPos == 2) {
                                        listResult.add(answer)
                                    }
                                }
                            }
                        }
                    }
                }
                // The saved answer is a single JSON string, so every sub-question is compared with
                // the same value. The comparison shifts the correct answer down by one as a
                // string, as for types 20, 23 and 26.
                24, 25, 27 -> {
                    if (!it.contentQuestion.isNullOrEmpty()) {
                        it.contentQuestion!!.forEachIndexed { index, question ->
                            var choose: String
                            if (it.yourAnswer.isNotEmpty()) {
                                // A syntax error or an empty answer gives -1.
                                choose = try {
                                    Gson().fromJson<Any>(it.yourAnswer, StringTypeToken().type) as String
                                } catch (e: JsonSyntaxException) {
                                    "-1"
                                }
                            } else {
                                choose = "-1"
                            }
                            val answer = ObjectResultPractice()
                            answer.idKind = idQuestion
                            answer.posQuestion = indexQuestionStart
                            // aText must be present here because it is read with !!.
                            answer.aText = question.aText!!
                            answer.nameQuestion =
                                "${getString(R.string.question_text)} ${indexQuestionStart - indexPart}.${index + 1}"
                            answer.yourChoose = choose
                            if (!question.aCorrect.isNullOrEmpty()) {
                                answer.correctAnswer = question.aCorrect!![0]
                            }
                            answer.maxSize = if (type == 20) it.contentQuestion!!.size else if (question.aText.isNullOrEmpty()) 0 else question.aText!!.size
                            if (tabPos == 0) {
                                listResult.add(answer)
                            } else {
                                if (question.aText!!.isNotEmpty()) {
                                    val yourAnswer = try {
                                        answer.yourChoose
                                    } catch (e: NumberFormatException) {
                                        "-1"
                                    }
                                    val correctAnswer = try {
                                        (answer.correctAnswer.toInt() - 1).toString()
                                    } catch (e: NumberFormatException) {
                                        (-1).toString()
                                    }
                                    val isCorrect =
                                        correctAnswer == yourAnswer && it.yourAnswer.isNotEmpty()
                                    if (!isCorrect && tabPos == 1) {
                                        listResult.add(answer)
                                    } else if (isCorrect && tabPos == 2) {
                                        listResult.add(answer)
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // Advances once per question, after all its sub-question rows, so the next question
            // gets the next number.
            indexQuestionStart++
        }

    }

    /**
     * Called from newInstance; the callback is held only in this field.
     */
    private fun setListener(answerCallback: IntegerCallback?) {
        this.answerCallback = answerCallback
    }

    companion object {
        @JvmStatic
        fun newInstance(
            tabPos: Int,
            answerCallback: IntegerCallback?,
            indexPart: Int,
            jsonExam: String,
            isHistory: Boolean,
            idHistory: String,
            isPreview: Boolean,
            isShowAnswer: Boolean,
            isListen: Boolean
        ) = AnswerListExamFragment().apply {
            // These keys must match the ones read in onCreate.
            arguments = Bundle().apply {
                putInt("TAB_POS", tabPos)
                putInt("INDEX_PART", indexPart)
                putString("JSON_EXAM", jsonExam)
                putBoolean("IS_HISTORY", isHistory)
                putString("ID_HISTORY", idHistory)
                putBoolean("IS_PREVIEW", isPreview)
                putBoolean("IS_SHOW_ANSWER", isShowAnswer)
                putBoolean("IS_LISTEN", isListen)
            }
            setListener(answerCallback)
        }
    }

    /**
     * Restores the settings from arguments. It runs before onCreateView, so initUi already sees
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bad exam JSON leaves examObject null, and the result key then uses id 0.
            examObject = try {
                Gson().fromJson(it.getString("JSON_EXAM"), JSONExamObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            isHistory = it.getBoolean("IS_HISTORY", false)
            if(isHistory) idHistory = it.getString("ID_HISTORY", "")
            // A missing INDEX_PART reads as 0, the first part.
            indexPart = it.getInt("INDEX_PART")
            tabPos = it.getInt("TAB_POS", 0)
            isPreview = it.getBoolean("IS_PREVIEW", false)
            isShowAnswer = it.getBoolean("IS_SHOW_ANSWER", false)
            isListen = it.getBoolean("IS_LISTEN", false)
        }
    }
}

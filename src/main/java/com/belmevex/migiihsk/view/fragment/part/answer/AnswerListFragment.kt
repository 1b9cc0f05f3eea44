/*
 * Builds the answer-review list for a finished practice, keeping only the rows that suit the tab
 * this page was created for. newInstance stores the tab position in the arguments and the callback
 * in a field, and onCreate reads the tab back. onCreateView inflates one binding and reuses it. On
 * the first onViewCreated, the saved practice JSON is loaded through QuestionDB, parsed with Gson,
 * and handed to setupAnswer on a later main-looper pass. setupAnswer turns each question into one
 * or more ObjectResultPractice rows, using the type number globalHelper gives for its kind, then
 * gives the rows and the callback to ResultPracticeAdapter.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentAnswerListBinding
import com.belmevex.migiihsk.model.part.ObjectResultPractice
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ResultPracticeAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Locale
import java.util.regex.Pattern

/**
 * Each page shows one filtered view of the same stored result, so several instances can read the
 * same QuestionDB record side by side.
 */
class AnswerListFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed and never set back to null here, so a recreated view reuses
     * the same tree and the RecyclerView adapter already set on it.
     */
    private var binding: FragmentAnswerListBinding? = null
    /**
     * Handed to ResultPracticeAdapter as it is at the time setupAnswer runs; it may be null.
     */
    private var answerCallback: IntegerCallback? = null
    /**
     * 0 adds every row, 1 adds only rows not judged correct, 2 adds only rows judged correct; with
     * any other value no row is added and no adapter is set.
     */
    private var tabPos = 0

    companion object {
        @JvmStatic
        fun newInstance(tabPos: Int, answerCallback: IntegerCallback?) = AnswerListFragment().apply {
            arguments = Bundle().apply {
                putInt("TAB_POS", tabPos)
            }
            // The callback is kept only in this instance's field and is not put in the arguments
            // Bundle, so a page the system restores gets it again from AnswerQuestionFragment.
            setListener(answerCallback)
        }
    }

    /**
     * The adapter receives whatever reference this field holds when it is built, so a later call
     * does not reach an adapter that already exists.
     */
    fun setListener(answerCallback: IntegerCallback?) {
        this.answerCallback = answerCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key falls back to 0, which shows all rows.
            tabPos = it.getInt("TAB_POS", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // On a second call the stored root is detached from its old parent first, because Android
        // refuses to add a view that still has a parent.
        if (binding == null) {
            binding = FragmentAnswerListBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag stops a reused binding from being filled a second time when the view is
        // recreated.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // The record is chosen by globalHelper.resultPractice, so that must be set before this
            // page's view is created.
            val questionDB = QuestionDB.loadDataType(requireContext(), globalHelper.resultPractice)
            var contentJson: PracticeJSONObject? = null
            val content = questionDB?.dataJson
            if (!content.isNullOrEmpty()) {
                // If the JSON is malformed, contentJson stays null, no questions are found and the
                // list is left without an adapter.
                try {
                    contentJson = Gson().fromJson(content, PracticeJSONObject::class.java)
                } catch (exception: JsonSyntaxException) {
                }

                val listTmp = contentJson?.questions?.questions
                if (!listTmp.isNullOrEmpty()) {
                    val questions = listTmp
                    // setupAnswer runs on a later main-thread message, after onViewCreated
                    // returns; by then the fragment may be detached, which is why setupAnswer
                    // checks isAdded first.
                    Handler(Looper.getMainLooper()).post {
                        setupAnswer(questions)
                    }
                }
            }
        }
    }

    /**
     * Walks the questions in order and numbers them from 1 for display, while storing a 0-based
     * posQuestion. Each branch of the when block builds rows for one family of type numbers, then
     * filters them by tabPos. Types not listed add no row.
     */
    private fun setupAnswer(questions: List<PracticeJSONObject.Question>) {
        if (!isAdded) return
        var posQuestion = 0
        var posSubQuestion: Int
        val listResult = ArrayList<ObjectResultPractice>()
        for (question in questions) {
            // Sub-question numbering restarts at 1 for each question, so names read like "3.1",
            // "3.2".
            posSubQuestion = 1
            posQuestion++
            val idKind = question.kind ?: ""
            val typeFragment = globalHelper.getTypeFragmentFormIdKind(idKind)
            when (typeFragment) {
                // Single-answer types give one row, built from the first content item only.
                1, 2, 3, 5, 8, 9, 10 -> {
                    val content = question.content
                    if (!content.isNullOrEmpty()) {
                        val contentObject: PracticeJSONObject.Content =
                            content.get(0)
                        val resultPractice = ObjectResultPractice()
                        resultPractice.idKind = idKind
                        resultPractice.posQuestion = posQuestion - 1
                        resultPractice.nameQuestion = (
                            getString(R.string.question_text) + " " + posQuestion + "." + posSubQuestion
                        )
                        resultPractice.yourChoose = question.yourAnswer
                        val correctAnswers = contentObject.aCorrect
                        if (!correctAnswers.isNullOrEmpty()) {
                            // Only the first listed correct answer is kept.
                            resultPractice.correctAnswer = correctAnswers.get(0)
                        }
                        // maxSize counts the image options for type 2 and the text options for
                        // types 3 and 10; for the other types in this group it is left unset.
                        if (typeFragment == 2) {
                            resultPractice.maxSize = if (!contentObject.aImage.isNullOrEmpty()) contentObject.aImage!!.size else 0
                        } else if (typeFragment == 3 || typeFragment == 10) {
                            resultPractice.maxSize = if (!contentObject.aText.isNullOrEmpty()) contentObject.aText!!.size else 0
                        }
                        if (tabPos == 0) {
                            listResult.add(resultPractice)
                        } else {
                            // The stored choice is 0-based and the correct answer 1-based, hence
                            // the minus one. For example, yourAnswer "1" and correct "2" both give
                            // 1, so the row is correct. A value that cannot be parsed becomes -1.
                            val selectedAnswer = try {
                                resultPractice.yourChoose.toInt()
                            } catch (e: NumberFormatException) {
                                -1
                            }
                            val correctAnswer = try {
                                resultPractice.correctAnswer.toInt() - 1
                            } catch (e: NumberFormatException) {
                                -1
                            }
                            // An empty answer is never correct, even when both values come out as
                            // -1.
                            val isCorrect = correctAnswer == selectedAnswer && question.yourAnswer.isNotEmpty()
                            if (!isCorrect && tabPos == 1) {
                                listResult.add(resultPractice)
                            } else if (isCorrect && tabPos == 2) {
                                listResult.add(resultPractice)
                            }
                        }
                    }
                }
                // Multi-part types give one row per content item. yourAnswer is a JSON array of
                // ints with one entry per sub-question, in order.
                4, 6, 7, 13, 15, 17 -> {
                    val content = question.content
                    if (content != null) {
                        for (contentQuestion in content) {
                            // The number is captured before it is incremented, so the first item
                            // is ".1" and reads index 0 of the answer array.
                            val posSubQuestionList = posSubQuestion
                            posSubQuestion++
                            val type = object : TypeToken<ArrayList<Int>>() {}.type
                            val yourChooseList: ArrayList<Int> = if (question.yourAnswer.isNotEmpty()) {
                                try {
                                    Gson().fromJson(question.yourAnswer, type)
                                } catch (exception: JsonSyntaxException) {
                                    ArrayList<Int>()
                                }
                            } else ArrayList()
                            val resultPractice = ObjectResultPractice()
                            resultPractice.idKind = idKind
                            resultPractice.posQuestion = posQuestion - 1
                            resultPractice.nameQuestion = (
                                getString(R.string.question_text) + " " + posQuestion + "." + posSubQuestionList
                            )
                            // When the array has no entry for this sub-question, "-1" is stored.
                            // For example, with yourAnswer "[2,0]" the third item gets "-1".
                            resultPractice.yourChoose = (if (posSubQuestionList - 1 < yourChooseList.size) yourChooseList.get(posSubQuestionList - 1)
                                .toString() else "-1")
                            val correctAnswers = contentQuestion.aCorrect
                            if (!correctAnswers.isNullOrEmpty()) {
                                resultPractice.correctAnswer = correctAnswers.get(0)
                            }
                            // For types 4, 6 and 7, maxSize is the number of sub-questions; for
                            // the others it is the option count of this item, or 0 when there are
                            // none.
                            resultPractice.maxSize = (if (typeFragment == 7 || typeFragment == 4 || typeFragment == 6
                            ) content.size else if (!contentQuestion.aText
                                    .isNullOrEmpty()
                            ) contentQuestion.aText!!.size else 0
                            )
                            if (tabPos == 0) {
                                listResult.add(resultPractice)
                            } else {
                                val selectedAnswer = try {
                                    resultPractice.yourChoose.toInt()
                                } catch (e: NumberFormatException) {
                                    -1
                                }
                                val correctAnswer = try {
                                    resultPractice.correctAnswer.toInt() - 1
                                } catch (e: NumberFormatException) {
                                    -1
                                }
                                // Emptiness is checked on the whole question's answer, not on this
                                // sub-question's entry.
                                val isCorrect = correctAnswer == selectedAnswer && question.yourAnswer.isNotEmpty()
                                if (!isCorrect && tabPos == 1) {
                                    listResult.add(resultPractice)
                                } else if (isCorrect && tabPos == 2) {
                                    listResult.add(resultPractice)
                                }
                            }
                        }
                    }
                }
                // Ordering type: qText holds the pieces, one per line, and each correct answer is
                // a sentence built from them. yourAnswer is a JSON array of line indices in the
                // order the user put them. The row's correctAnswer becomes HTML showing the
                // expected order.
                11 -> {
                    val answerResult = StringBuilder()
                    // -1: not answered, 0: correct, 1: wrong
                    var answerState = -1
                    val content = question.content
                    if (!content.isNullOrEmpty()) {
                        val content: PracticeJSONObject.Content = content.get(0)
                        // At most two accepted answers are read; with more than two, only the
                        // first two are used.
                        var correctAnswers = ""
                        var correctAnswers2 = ""
                        if (content != null && !content.aCorrect.isNullOrEmpty()) {
                            if (content.aCorrect!!.size == 1) {
                                correctAnswers = content.aCorrect!!.get(0).trim()
                            } else {
                                correctAnswers = content.aCorrect!!.get(0).trim()
                                correctAnswers2 = content.aCorrect!!.get(1).trim()
                            }
                        }
                        // Without qText nothing is rendered and the question is counted correct.
                        if (content.qText != null) {
                            // Maps a line index to its text, for lines found in either correct
                            // answer; it lets a chosen line with the same text as the expected one
                            // count as a match.
                            val qTextNote: MutableMap<Int, String> = HashMap()
                            // The pattern matches a newline character, so each line of qText is
                            // one piece.
                            val qQuestions =
                                content.qText!!.split("\\n".toRegex()).toTypedArray()
                            // Each fragment found in a correct answer is replaced by a marker
                            // holding its line index. For example, lines "a","b","c" and correct
                            // "b a c" become "[[1]] [[0]] [[2]]", giving the order [1,0,2]. The
                            // check and the replace ignore case and surrounding spaces. Longer lines
                            // are handled first, and each replaces one occurrence, so a repeated
                            // line or one inside another keeps its index.
                            for (i in qQuestions.indices.sortedByDescending { qQuestions[it].trim().length }) {
                                if (correctAnswers.lowercase(Locale.getDefault())
                                        .trim()
                                        .contains(qQuestions[i].lowercase(Locale.getDefault()).trim())
                                ) {
                                    // The third argument makes the replace ignore case, matching
                                    // the case-folded contains check above.
                                    correctAnswers = correctAnswers.replaceFirst(qQuestions[i].trim(), "[[$i]]", true)
                                    qTextNote[i] = qQuestions[i]
                                }
                                if (correctAnswers2.lowercase(Locale.getDefault())
                                        .trim()
                                        .contains(qQuestions[i].lowercase(Locale.getDefault()).trim())
                                ) {
                                    correctAnswers2 = correctAnswers2.replaceFirst(qQuestions[i].trim(), "[[$i]]", true)
                                    qTextNote[i] = qQuestions[i]
                                }
                            }
                            // The order of the markers in each answer becomes the expected
                            // sequence of line indices.
                            val correctChoose1 = ArrayList<Int>()
                            val correctChoose2 = ArrayList<Int>()
                            // The lazy quantifier stops at the first closing brackets, so each
                            // marker is matched on its own.
                            val p = Pattern.compile("\\[\\[.*?]]")
                            var m = p.matcher(correctAnswers)
                            while (m.find()) {
                                val group = m.group()
                                try {
                                    // Markers only ever hold an index written by the loop above,
                                    // so the parse is expected to succeed.
                                    correctChoose1.add(group.replace("[[", "").replace("]]", "").toInt())
                                } catch (e: NumberFormatException) {
                                }
                            }
                            m = p.matcher(correctAnswers2)
                            while (m.find()) {
                                val group = m.group()
                                try {
                                    correctChoose2.add(group.replace("[[", "").replace("]]", "").toInt())
                                } catch (e: NumberFormatException) {
                                }
                            }
                            val type = object : TypeToken<ArrayList<Int>>() {}.type
                            val yourChoose: ArrayList<Int> = if (question.yourAnswer.isNotEmpty()) {
                                try {
                                    Gson().fromJson(question.yourAnswer, type)
                                } catch (exception: JsonSyntaxException) {
                                    ArrayList<Int>()
                                }
                            } else ArrayList()
                            // 0 means a fully matched order, 1 means a mismatch; it only takes
                            // effect if the user answered.
                            var wrongState = 0
                            if (!content.aCorrect.isNullOrEmpty()) {
                                if (content.aCorrect!!.size == 1) {
                                    var isMatch1 = qQuestions.size == correctChoose1.size
                                    // The answer is checked and rendered only when every line was
                                    // matched to a marker. Otherwise nothing is appended and the
                                    // answer counts as wrong.
                                    if (qQuestions.size == correctChoose1.size) {
                                        posSubQuestion = 0
                                        for (poss in correctChoose1) {
                                            // A position matches when the user's index equals the
                                            // expected one, or when the expected line's text
                                            // equals the text of the line the user chose. For
                                            // example, with lines "a","b","a" and expected
                                            // [0,1,2], the choice [2,1,0] matches at every
                                            // position.
                                            if (posSubQuestion < yourChoose.size && (yourChoose.get(posSubQuestion) == poss || (qTextNote.get(
                                                    correctChoose1.get(posSubQuestion)
                                                ) ?: "") == qQuestions[yourChoose.get(posSubQuestion)])
                                            ) {
                                                // Matched pieces use the fixed match color; the
                                                // others use white in night mode and a dark grey
                                                // otherwise. Every piece is followed by three
                                                // non-breaking spaces.
                                                answerResult.append(
                                                    String.format("<font color='#47BCAA'>%s</font>&nbsp;&nbsp;&nbsp;", qQuestions[poss])
                                                )
                                            } else {
                                                isMatch1 = false
                                                answerResult.append(
                                                    String.format(
                                                        "<font color='#%s'>%s</font>&nbsp;&nbsp;&nbsp;", if (preferenceHelper.isNightMode) "ffffff" else "303030", qQuestions[poss]
                                                    )
                                                )
                                            }
                                            posSubQuestion++
                                        }
                                    }
                                    wrongState = if (isMatch1) 0 else 1
                                } else {
                                    // With two accepted answers, both are rendered and the
                                    // question is correct if either one fully matches.
                                    var isMatch1 = qQuestions.size == correctChoose1.size
                                    if (qQuestions.size == correctChoose1.size) {
                                        posSubQuestion = 0
                                        for (poss in correctChoose1) {
                                            if (posSubQuestion < yourChoose.size && (yourChoose.get(posSubQuestion) == poss || (qTextNote.get(
                                                    correctChoose1.get(posSubQuestion)
                                                ) ?: "") == qQuestions[yourChoose.get(posSubQuestion)])
                                            ) {
                                                answerResult.append(
                                                    String.format("<font color='#47BCAA'>%s</font>&nbsp;&nbsp;&nbsp;", qQuestions[poss])
                                                )
                                            } else {
                                                isMatch1 = false
                                                answerResult.append(
                                                    String.format(
                                                        "<font color='#%s'>%s</font>&nbsp;&nbsp;&nbsp;", if (preferenceHelper.isNightMode) "ffffff" else "303030", qQuestions[poss]
                                                    )
                                                )
                                            }
                                            posSubQuestion++
                                        }
                                    }
                                    var isMatch2 = qQuestions.size == correctChoose2.size
                                    if (qQuestions.size == correctChoose2.size) {
                                        // The line break is added only when the second answer is
                                        // also complete, so an incomplete second answer renders
                                        // nothing.
                                        answerResult.append("<br>")
                                        posSubQuestion = 0
                                        for (poss in correctChoose2) {
                                            if (posSubQuestion < yourChoose.size && (yourChoose.get(posSubQuestion) == poss || (qTextNote.get(
                                                    correctChoose2.get(posSubQuestion)
                                                ) ?: "") == qQuestions[yourChoose.get(posSubQuestion)])
                                            ) {
                                                answerResult.append(
                                                    String.format("<font color='#47BCAA'>%s</font>&nbsp;&nbsp;&nbsp;", qQuestions[poss])
                                                )
                                            } else {
                                                isMatch2 = false
                                                answerResult.append(
                                                    String.format(
                                                        "<font color='#%s'>%s</font>&nbsp;&nbsp;&nbsp;", if (preferenceHelper.isNightMode) "ffffff" else "303030", qQuestions[poss]
                                                    )
                                                )
                                            }
                                            posSubQuestion++
                                        }
                                    }
                                    wrongState = if (isMatch1 || isMatch2) 0 else 1
                                }
                            }
                            // An empty choice keeps the state at -1 whatever wrongState says.
                            if (yourChoose.isNotEmpty()) {
                                answerState = wrongState
                            }
                        } else {
                            answerState = 0
                        }
                        val resultPractice = ObjectResultPractice()
                        resultPractice.idKind = idKind
                        resultPractice.posQuestion = posQuestion - 1
                        resultPractice.nameQuestion = getString(R.string.question_text) + " " + posQuestion + ".1"
                        // Here correctAnswer holds HTML markup and yourChoose holds the state code
                        // as text, not a chosen option.
                        resultPractice.correctAnswer = answerResult.toString()
                        resultPractice.yourChoose = answerState.toString()
                        if (tabPos == 0) {
                            listResult.add(resultPractice)
                        } else {
                            // Unanswered (-1) is not 0, so it is listed with the wrong rows on tab
                            // 1.
                            val isCorrectBool = answerState == 0
                            if (!isCorrectBool && tabPos == 1) {
                                listResult.add(resultPractice)
                            } else if (isCorrectBool && tabPos == 2) {
                                listResult.add(resultPractice)
                            }
                        }
                    }
                }
                // Typed-answer type: the reply must equal the first correct answer after trimming,
                // with case kept.
                12 -> {
                    val answerResult = StringBuilder()
                    // -1: not answered, 0: correct, 1: wrong
                    var answerState = 0
                    val content = question.content
                    if (!content.isNullOrEmpty()) {
                        val contentObject: PracticeJSONObject.Content =
                            content.get(0)
                        val correctAnswers = contentObject.aCorrect
                        if (!correctAnswers.isNullOrEmpty()) {
                            val correct = correctAnswers.get(0)
                            if (question.yourAnswer.trim() == correct.trim()) {
                                answerResult.append(
                                    String.format("<font color='#47BCAA'>%s</font>", correct)
                                )
                            } else {
                                answerResult.append(
                                    String.format(
                                        "<font color='#%s'>%s</font>", if (preferenceHelper.isNightMode) "ffffff" else "303030", correct
                                    )
                                )
                                answerState = 1
                            }
                        }
                    }
                    // A blank reply overrides any earlier result with -1.
                    answerState = if (question.yourAnswer.trim().isNotEmpty()) answerState else -1
                    val resultPractice = ObjectResultPractice()
                    resultPractice.idKind = idKind
                    resultPractice.posQuestion = posQuestion - 1
                    resultPractice.nameQuestion = (
                        getString(R.string.question_text) + " " + posQuestion + ".1"
                    )
                    resultPractice.correctAnswer = answerResult.toString()
                    resultPractice.yourChoose = answerState.toString()
                    if (tabPos == 0) {
                        listResult.add(resultPractice)
                    } else {
                        val isCorrectBool = answerState == 0
                        if (!isCorrectBool && tabPos == 1) {
                            listResult.add(resultPractice)
                        } else if (isCorrectBool && tabPos == 2) {
                            listResult.add(resultPractice)
                        }
                    }
                }
                // Letter-order type: yourAnswer is a JSON array of indices shown as letters, so
                // [2,0,1] becomes "CAB".
                14 -> {
                    val resultPractice = ObjectResultPractice()
                    resultPractice.idKind = idKind
                    resultPractice.posQuestion = posQuestion - 1
                    resultPractice.nameQuestion = getString(R.string.question_text) + " " + posQuestion + ".1"
                    val type = object : TypeToken<ArrayList<Int>>() {}.type
                    val yourChoose: ArrayList<Int> = if (question.yourAnswer.isNotEmpty()) {
                        try {
                            Gson().fromJson(
                                question.yourAnswer, type
                            )
                        } catch (exception: JsonSyntaxException) {
                            ArrayList<Int>()
                        }
                    } else ArrayList()
                    val yourChooseStr = StringBuilder()
                    for (posYourChoose in yourChoose) {
                        // Adding an Int to a Char already gives a Char, so 'A' plus 2 is 'C'.
                        yourChooseStr.append(Character.valueOf(('A' + posYourChoose).toChar()))
                    }
                    resultPractice.yourChoose = yourChooseStr.toString()
                    val content = question.content
                    if (!content.isNullOrEmpty()) {
                        val contentObject: PracticeJSONObject.Content =
                            content.get(0)
                        if (!contentObject.aCorrect.isNullOrEmpty()) {
                            resultPractice.correctAnswer = contentObject.aCorrect!!.get(0)
                        }
                    }
                    if (tabPos == 0) {
                        listResult.add(resultPractice)
                    } else {
                        // The row is right only when both strings are exactly three characters
                        // long and equal at each position. For example, "CAB" against "CAB" is
                        // right, but "CA" against "CA" is wrong.
                        val isWrong = !(resultPractice.correctAnswer.length == 3 && resultPractice.yourChoose.length == 3 && resultPractice.correctAnswer
                            .get(0) == resultPractice.yourChoose
                            .get(0) && resultPractice.correctAnswer.get(1) == resultPractice.yourChoose
                            .get(1) && resultPractice.correctAnswer.get(2) == resultPractice.yourChoose
                            .get(2))
                        // An empty choice gives -1, which is not correct, so unanswered rows
                        // appear on tab 1.
                        val resultCorrect: Int = if (resultPractice.yourChoose.isNotEmpty()) if (isWrong) 1 else 0 else -1
                        val isCorrectBool = resultCorrect == 0
                        if (!isCorrectBool && tabPos == 1) {
                            listResult.add(resultPractice)
                        } else if (isCorrectBool && tabPos == 2) {
                            listResult.add(resultPractice)
                        }
                    }
                }
                // These types are not graded: a row counts as correct on tab 2 when any answer was
                // given and as wrong on tab 1 when it is empty. correctAnswer is not set for these
                // rows.
                16, 18 -> {
                    val resultPractice = ObjectResultPractice()
                    resultPractice.idKind = idKind
                    resultPractice.posQuestion = posQuestion - 1
                    resultPractice.nameQuestion = getString(R.string.question_text) + " " + posQuestion + ".1"
                    resultPractice.yourChoose = question.yourAnswer
                    if (tabPos == 0 || (tabPos == 1 && resultPractice.yourChoose
                            .isEmpty()) || (tabPos == 2 && resultPractice.yourChoose.isNotEmpty())
                    ) {
                        listResult.add(resultPractice)
                    }
                }
            }
        }
        // With no rows, the RecyclerView gets no layout manager or adapter and stays blank.
        if (listResult.isNotEmpty()) {
            binding!!.rvAnswer.layoutManager = LinearLayoutManager(requireContext())
            // Declares that the list's size does not depend on its adapter contents, so
            // RecyclerView can skip some layout work.
            binding!!.rvAnswer.setHasFixedSize(true)
            // The adapter gets the same night-mode flag used for the colors above, together with
            // the possibly null callback.
            binding!!.rvAnswer.adapter = ResultPracticeAdapter(
                requireContext(), listResult, answerCallback, preferenceHelper.isNightMode
            )
        }
    }
}

/*
 * Builds the per-question answer review list for one tab of a route practice result and shows it
 * in a RecyclerView. onCreate restores the tab index and the practice JSON from the fragment
 * arguments. onViewCreated runs setupAnswer once, which walks every question and turns it into
 * ObjectResultPractice rows. How a row is judged correct depends on the number that globalHelper
 * returns for the question's kind string, and the tab keeps all rows, only the wrong rows, or only
 * the correct rows. The finished list and the listener set through newInstance or setListener go
 * to a ResultPracticeAdapter.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import android.os.Bundle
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
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Locale
import java.util.regex.Pattern

/**
 * One page of the answer list. Its contents depend on tabPos and on the practice JSON it was
 * given.
 */
class RouteAnswerListFragment : BaseFragment() {
    /**
     * Kept across view destruction and not cleared in this class, so onCreateView can hand back
     * the same inflated tree.
     */
    private var binding: FragmentAnswerListBinding? = null
    /**
     * Null when the argument is missing, empty or not valid JSON. In that case no list is built.
     */
    private var practiceJSONObject: PracticeJSONObject? = null
    /**
     * Defaults to 0, the show-everything tab, when the argument is absent.
     */
    private var tabPos = 0
    /**
     * Handed to the adapter once, when setupAnswer builds it. Changing it later does not reach an
     * adapter that already exists.
     */
    private var answerCallback: IntegerCallback? = null

    /**
     * Must be called before onViewCreated runs setupAnswer, or the adapter is built with the old
     * value.
     */
    fun setListener(answerCallback: IntegerCallback?) {
        this.answerCallback = answerCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            tabPos = requireArguments().getInt("TAB_POS", 0)
            // A JsonSyntaxException is swallowed here and leaves the field null, so a malformed
            // payload shows an empty page rather than crashing.
            practiceJSONObject = (requireArguments().getString("JSON_PRACTICE")
                ?.takeIf { it.isNotEmpty() }?.let {
                    try {
                        Gson().fromJson(it, PracticeJSONObject::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                })
        }
    }

    /**
     * Returns the retained root when one exists, so rows and scroll state survive the fragment's
     * view being torn down and rebuilt.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A View can have only one parent. Adding the reused root while it is still attached to
        // its old container would throw, so it is detached first.
        if(binding == null){
            binding = FragmentAnswerListBinding.inflate(inflater, container, false)
        }else{
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    /**
     * The flag is set before setup so the list is built only once per binding, even when
     * onViewCreated runs again on the reused root.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(!hasInitializedRootView){
            hasInitializedRootView = true
            // A question list that is null or empty builds nothing, so the RecyclerView is left
            // with no adapter.
            practiceJSONObject?.questions?.questions?.takeIf { it.isNotEmpty() }
                ?.let { setupAnswer(it) }
        }
    }

    // tabPos: 0 lists every answer, 1 only the wrong ones, 2 only the correct ones
    private fun setupAnswer(questions : List<PracticeJSONObject.Question>) {
        // Rows are appended in question order. For multi-part kinds, each sub-question adds its
        // own row in a row.
        val listResultOfPractice: ArrayList<ObjectResultPractice> = ArrayList()
        for ((pos, question) in questions.withIndex()) {

            // A missing kind becomes the empty string and still goes through the lookup. A number
            // not matched by any branch below adds no row.
            val idKind = question.kind ?: ""
            val typeKind = globalHelper.getTypeFragmentFormIdKind(idKind)

            when (typeKind) {
                1, 2, 3, 5, 8, 9, 10 -> {
                    // Questions with no content are skipped, so they appear in no tab at all.
                    val item = question.content?.takeIf { it.isNotEmpty() }?.get(0) ?: continue
                    val result = ObjectResultPractice()
                    result.idKind = idKind
                    result.posQuestion = pos
                    // Gives labels such as "<question_text> 3.1" for the question at index 2: the
                    // position is 1-based and the part after the dot is the sub-question.
                    result.nameQuestion = getString(R.string.question_text) + " " + (pos + 1) + ".1"
                    result.yourChoose = question.yourAnswer
                    // Only the first accepted answer is used for these kinds.
                    item.aCorrect?.takeIf { it.isNotEmpty() }
                        ?.let { result.correctAnswer = it[0] }
                    when (typeKind) {
                        // maxSize is set from the image options for kind 2 and from the text
                        // options for kinds 3 and 10. The other kinds in this group leave it unset
                        // here.
                        2 -> {
                            result.maxSize = item.aImage?.size ?: 0
                        }

                        3, 10 -> {
                            result.maxSize = item.aText?.size ?: 0
                        }
                    }
                    // Tabs 1 and 2 use the same test with opposite outcomes, so every answered row
                    // falls into exactly one of them.
                    when (tabPos) {
                        0 -> listResultOfPractice.add(result)
                        1 -> {
                            // An answer that is missing or not numeric becomes -1.
                            val yourChoice = result.yourChoose?.toIntOrNull() ?: -1
                            // The stored answer is compared after subtracting 1, while the user's
                            // choice is used as is. For example, correctAnswer "3" becomes 2 and
                            // matches yourChoose "2".
                            var correct = result.correctAnswer?.toIntOrNull()?.minus(1) ?: -1
                            // Even when the numbers match, an empty answer string is treated as
                            // not correct.
                            correct = if (correct == yourChoice && question.yourAnswer.isNotEmpty()) {
                                0
                            } else {
                                -1
                            }
                            if (correct != 0) {
                                listResultOfPractice.add(result)
                            }
                        }

                        // Keeps only rows where the user's choice equals the accepted answer minus
                        // 1, as in the wrong-only tab.
                        2 -> {
                            val yourChoice = result.yourChoose?.toIntOrNull() ?: -1
                            var correct = result.correctAnswer?.toIntOrNull()?.minus(1) ?: -1
                            correct =
                                if (correct == yourChoice && question.yourAnswer.isNotEmpty()) 0 else -1
                            if (correct == 0) {
                                listResultOfPractice.add(result)
                            }
                        }
                    }
                }

                4, 6, 7, 13, 15, 17 -> {
                    // Unlike the single-part kinds, an empty content list is allowed here and
                    // simply adds no rows.
                    val listItem = question.content ?: continue

                    // Each item in content is a sub-question, and each gets its own row labelled
                    // "<pos+1>.<posSubQ+1>".
                    for ((posSubQ, item) in listItem.withIndex()) {
                        val result = ObjectResultPractice()

                        val gson = Gson()
                        // The stored answer for these kinds is a JSON array with one selected
                        // index per sub-question.
                        val type = object : TypeToken<ArrayList<Int?>?>() {}.type
                        var yourAnswer: ArrayList<Int> = ArrayList()
                        // An empty or malformed answer leaves the list empty, so every
                        // sub-question's choice becomes "-1".
                        if(question.yourAnswer.isNotEmpty()){
                            try {
                                yourAnswer = gson.fromJson(question.yourAnswer, type)
                            } catch (e: JsonSyntaxException) {
                                yourAnswer = ArrayList()
                            }
                        }
                        result.idKind = idKind
                        result.posQuestion = pos
                        result.nameQuestion =
                            getString(R.string.question_text) + " " + (pos + 1) + "." + (posSubQ + 1)
                        // For example, with yourAnswer [0, 3], the sub-question at posSubQ 1 gets
                        // "3", and a third sub-question gets "-1".
                        result.yourChoose =
                            if ((posSubQ < yourAnswer.size)) "" + yourAnswer[posSubQ] else "-1"
                        item.aCorrect?.takeIf { it.isNotEmpty() }
                            ?.let { result.correctAnswer = it[0] }

                        // For kinds 4, 6 and 7, the number of choices is the number of
                        // sub-questions. The other kinds use the item's own text options.
                        val maxSize: Int = when (typeKind) {
                            6, 7, 4 -> listItem.size
                            else -> item.aText?.size ?: 0
                        }

                        result.maxSize = maxSize

                        // Each sub-question is filtered on its own, so one question can show some
                        // parts in the wrong tab and others in the correct tab.
                        when (tabPos) {
                            0 -> listResultOfPractice.add(result)
                            1 -> {
                                val yourChoice = result.yourChoose?.toIntOrNull() ?: -1
                                var correct =
                                    result.correctAnswer?.toIntOrNull()?.minus(1) ?: -1
                                correct = if (correct == yourChoice && question.yourAnswer.isNotEmpty()) {
                                    0
                                } else {
                                    -1
                                }
                                if (correct != 0) {
                                    listResultOfPractice.add(result)
                                }
                            }

                            2 -> {
                                val yourChoice = result.yourChoose?.toIntOrNull() ?: -1
                                var correct =
                                    result.correctAnswer?.toIntOrNull()?.minus(1) ?: -1
                                correct =
                                    if (correct == yourChoice && question.yourAnswer.isNotEmpty()) 0 else -1
                                if (correct == 0) {
                                    listResultOfPractice.add(result)
                                }
                            }
                        }
                    }
                }

                14 -> {
                    // Always adds a single row, even when content is null or empty. In that case
                    // correctAnswer is never set from the content.
                    val result = ObjectResultPractice()
                    result.idKind = idKind
                    result.posQuestion = pos
                    result.nameQuestion = getString(R.string.question_text) + " " + (pos + 1) + ".1"

                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<Int?>?> () {}.type
                    var yourAnswer: ArrayList<Int> = ArrayList()
                    if(question.yourAnswer.isNotEmpty()){
                        try {
                            yourAnswer = gson.fromJson(question.yourAnswer, type)
                        } catch (e: JsonSyntaxException) {
                            yourAnswer = ArrayList()
                        }
                    }
                    // Turns the index array into letters by adding 65, so [0, 2, 1] becomes "ACB".
                    val sb = StringBuilder()
                    for (element in yourAnswer) {
                        sb.append(65.plus(element).toChar())
                    }
                    result.yourChoose = sb.toString()
                    // The accepted answer is expected to be a letter string of the same kind, such
                    // as "ACB".
                    question.content?.takeIf { it.isNotEmpty() }?.let {
                        it[0].aCorrect?.takeIf { it.isNotEmpty() }
                            ?.let { result.correctAnswer = it[0] }
                    }
                    when (tabPos) {
                        0 -> listResultOfPractice.add(result)
                        1 -> {
                            // A match needs exactly three characters on both sides, each equal in
                            // place. Any other length counts as wrong.
                            var correct =
                                if (result.correctAnswer.length == 3 && result.yourChoose.length == 3) {
                                    if ((result.correctAnswer[0] == result.yourChoose[0]) && (result.correctAnswer[1] == result.yourChoose[1]) && (result.correctAnswer[2] == result.yourChoose[2])) 0 else -1
                                } else {
                                    -1
                                }
                            // An empty selection string always counts as wrong, whatever the
                            // accepted answer holds.
                            correct = if (result.yourChoose.isNotEmpty()) correct else -1
                            if (correct != 0) {
                                listResultOfPractice.add(result)
                            }
                        }

                        2 -> {
                            var correct =
                                if (result.correctAnswer.length == 3 && result.yourChoose.length == 3) {
                                    if ((result.correctAnswer[0] == result.yourChoose[0]) && (result.correctAnswer[1] == result.yourChoose[1]) && (result.correctAnswer[2] == result.yourChoose[2])) 0 else -1
                                } else {
                                    -1
                                }
                            correct = if (result.yourChoose.isNotEmpty()) correct else -1
                            // correct can only be 0 or -1 here, so this keeps exactly the rows the
                            // wrong tab drops.
                            if (correct != -1) {
                                listResultOfPractice.add(result)
                            }
                        }
                    }
                }

                11 -> {
                    val correctList: MutableList<Int> = ArrayList()
                    val wrongList: MutableList<Int> = ArrayList()
                    val sb = StringBuilder()
                    var correct: Int
                    // Only the first content item is judged. Questions with no content add no row.
                    val item = question.content?.takeIf { it.isNotEmpty() }?.get(0) ?: continue

                    var title = ""
                    var title2 = ""
                    // The first accepted answer is the main order and the second, if present, is
                    // another accepted order. Both are trimmed before matching.
                    item.aCorrect?.takeIf { it.isNotEmpty() }
                        ?.let {
                            title = it[0].trim()
                            if (it.size > 1) title2 = it[1].trim()
                        }

                    // qText holds the pieces to arrange, one per line. Each piece's position is
                    // the index placed in the markers.
                    val listQText = item.qText?.split("\\n".toRegex())?.toTypedArray()
                    if (listQText != null) {
                        // Mark each qText line found in an accepted answer with its index, e.g. "[[2]]".
                        // Longer lines go first, and each replaces one occurrence.
                        for ((posQText, item1) in listQText.withIndex().sortedByDescending { it.value.trim().length }) {
                            // The containment test and the replacement both ignore case and
                            // surrounding spaces.
                            val line = item1.trim()
                            if (title.lowercase(Locale.getDefault()).trim().contains(
                                    item1.lowercase(Locale.getDefault()).trim()
                                )
                            ) {
                                title = title.replaceFirst(line, "[[$posQText]]", ignoreCase = true)
                            }
                            if (title2.lowercase(Locale.getDefault()).trim().contains(
                                    item1.lowercase(Locale.getDefault()).trim()
                                )
                            ) {
                                title2 = title2.replaceFirst(line, "[[$posQText]]", ignoreCase = true)
                            }
                        }

                        // Reads the marker indices back out in the order they appear. For qText
                        // "I\nam\nhere" and title "here am I", the markers give correctList [2, 1,
                        // 0].
                        val pattern1 = Pattern.compile("\\[\\[.*?]]")
                        val matcher1 = pattern1.matcher(title)
                        while (matcher1.find()) {
                            val s = matcher1.group()
                            // A marker whose contents are not a number is dropped, which makes
                            // correctList shorter than qText and so fails the size check below.
                            s.replace("[[", "").replace("]]", "").toIntOrNull()?.let { correctList.add(it) }
                        }
                        val matcher2 = pattern1.matcher(title2)
                        while (matcher2.find()) {
                            val s = matcher2.group()
                            // wrongList holds the indices of the second accepted order, despite
                            // its name.
                            s.replace("[[", "").replace("]]", "").toIntOrNull()?.let { wrongList.add(it) }
                        }

                        // The user's arrangement is a JSON array of qText indices. An empty or
                        // malformed value leaves it empty.
                        var listYourChoose: MutableList<Int?> = ArrayList()
                        if (question.yourAnswer.isNotEmpty()) {
                            val type = object : TypeToken<MutableList<Int?>?>() {}.type
                            listYourChoose = try {
                                Gson().fromJson(question.yourAnswer, type)
                            } catch (e: JsonSyntaxException) {
                                ArrayList()
                            }
                        }
                        // 0 = correct, 1 = wrong; with two accepted answers either one may match
                        correct =
                            when (item.aCorrect?.size ?: 0) {
                                // With no accepted answer, the question counts as correct and no
                                // markup is built.
                                0 -> 0
                                1 -> {
                                    // The answer starts as correct only if every qText line was
                                    // found. Any position where the user's index differs then
                                    // marks it wrong.
                                    var wrong = if (listQText.size == correctList.size) 0 else 1
                                    // The answer is only rendered and judged when every qText line
                                    // was found in the accepted answer. If the sizes differ, sb
                                    // stays empty and the answer counts as wrong.
                                    if (listQText.size == correctList.size) {
                                        // Each accepted piece is written in accepted order. Pieces
                                        // the user placed at the same position get the fixed match
                                        // color, and the rest get a text color chosen by night
                                        // mode.
                                        for ((posItem, item1) in correctList.withIndex()) {
                                            // A user answer shorter than the accepted order fails
                                            // at the positions it does not reach.
                                            if ((posItem < listYourChoose.size) && (listYourChoose[posItem] == item1)) {
                                                sb.append(
                                                    "<font color='#47BCAA'>" + listQText[item1] + "</font>&nbsp;&nbsp;&nbsp;"
                                                )
                                            } else {
                                                sb.append(
                                                    "<font color='#" + (if (preferenceHelper.isNightMode) "ffffff" else "303030") + "'>" +
                                                            listQText[item1] + "</font>&nbsp;&nbsp;&nbsp;"
                                                )
                                                wrong = 1
                                            }
                                        }
                                    }
                                    wrong
                                }

                                else -> {
                                    // Each flag starts true only when its order was fully resolved
                                    // into markers. A mismatch at any position then clears it.
                                    var noWrong1 = listQText.size == correctList.size
                                    var noWrong2 = listQText.size == wrongList.size

                                    if (listQText.size == correctList.size) {
                                        for ((posItem, item1) in correctList.withIndex()) {
                                            if ((posItem < listYourChoose.size) && (listYourChoose[posItem] == item1)) {
                                                sb.append(
                                                    "<font color='#47BCAA'>" + listQText[item1] + "</font>&nbsp;&nbsp;&nbsp;"
                                                )
                                            } else {
                                                sb.append(
                                                    "<font color='#" + (if (preferenceHelper.isNightMode) "ffffff" else "303030") + "'>" +
                                                            listQText[item1] + "</font>&nbsp;&nbsp;&nbsp;"
                                                )
                                                noWrong1 = false
                                            }
                                        }
                                    }

                                    // The second order is drawn on its own line after a line
                                    // break, with the same coloring rule.
                                    if (listQText.size == wrongList.size) {
                                        sb.append("<br>")
                                        for ((posItem, item1) in wrongList.withIndex()) {
                                            // Missing positions compare as null, which never
                                            // equals an index, so they count as mismatches.
                                            if ((if (posItem < listYourChoose.size) listYourChoose[posItem] else null) == item1) {
                                                sb.append(
                                                    "<font color='#47BCAA'>" + listQText[item1] + "</font>&nbsp;&nbsp;&nbsp;"
                                                )
                                            } else {
                                                sb.append(
                                                    "<font color='#" + (if (preferenceHelper.isNightMode) "ffffff" else "303030") + "'>" + listQText[item1] + "</font>&nbsp;&nbsp;&nbsp;"
                                                )
                                                noWrong2 = false
                                            }
                                        }
                                    }

                                    // The question counts as correct if either accepted order
                                    // matched in full. An order that was never checked because of
                                    // a size mismatch starts with a false flag and so counts as
                                    // not matched.
                                    if (noWrong1 || noWrong2) 0 else 1
                                }
                            }
                        // An empty arrangement overrides the result with -1. That is not 0, so the
                        // row lands in the wrong tab.
                        correct = if (listYourChoose.isEmpty()) -1 else correct
                    } else {
                        // Without qText there is nothing to judge, and the question counts as
                        // correct with empty markup.
                        correct = 0
                    }

                    val result = ObjectResultPractice()
                    result.idKind = idKind
                    result.posQuestion = pos
                    result.nameQuestion =
                        getString(R.string.question_text) + " " + (pos + 1) + ".1"
                    // For this kind, correctAnswer carries the colored markup and yourChoose
                    // carries the verdict code (0, 1 or -1) instead of the raw answer.
                    result.correctAnswer = "" + sb.toString()
                    // The verdict is stored as text, so "-1" means unanswered and "1" means wrong.
                    result.yourChoose = "" + correct
                    when (tabPos) {
                        0 -> listResultOfPractice.add(result)
                        1 -> {
                            if (correct != 0) {
                                listResultOfPractice.add(result)
                            }
                        }

                        2 -> if (correct == 0) {
                            listResultOfPractice.add(result)
                        }
                    }
                }

                12 -> {
                    val sb = StringBuilder()
                    // The accepted answer is compared with the user's text after trimming both,
                    // and case matters.
                    val item = question.content?.takeIf { it.isNotEmpty() }?.get(0)
                    var correct =
                        item?.aCorrect?.takeIf { it.isNotEmpty() }?.let {
                            // A mismatch writes the accepted text in the night-mode-dependent
                            // color, and a match writes it in the fixed match color.
                            if (question.yourAnswer.trim() != it[0].trim()) {
                                sb.append("<font color='#" + (if (preferenceHelper.isNightMode) "ffffff" else "303030") + "'>${it[0]}</font>")
                                1
                            } else {
                                sb.append("<font color='#47BCAA'>${it[0]}</font>")
                                0
                            }
                        } ?: 0

                    // A blank answer becomes -1 whatever the comparison gave. With no accepted
                    // answer, a non-blank answer stays at 0.
                    correct = if (question.yourAnswer.trim().isNotEmpty()) correct else -1

                    val result = ObjectResultPractice()
                    result.idKind = idKind
                    result.posQuestion = pos
                    result.nameQuestion =
                        getString(R.string.question_text) + " " + (pos + 1) + ".1"
                    result.correctAnswer = "" + sb.toString()
                    result.yourChoose = "" + correct

                    when (tabPos) {
                        0 -> listResultOfPractice.add(result)
                        1 -> {
                            if (correct != 0) {
                                listResultOfPractice.add(result)
                            }
                        }

                        2 -> if (correct == 0) {
                            listResultOfPractice.add(result)
                        }
                    }
                }

                // These kinds have no accepted answer to compare with. Any non-empty answer counts
                // as correct and an empty one as wrong.
                16, 18 -> {
                    val result = ObjectResultPractice()
                    result.idKind = idKind
                    result.posQuestion = pos
                    result.nameQuestion = getString(R.string.question_text) + " " + (pos + 1) + ".1"
                    result.yourChoose = question.yourAnswer
                    when (tabPos) {
                        0 -> listResultOfPractice.add(result)
                        1 -> {
                            // So the wrong tab lists only the unanswered questions of these kinds.
                            if (result.yourChoose.isEmpty()) {
                                listResultOfPractice.add(result)
                            }
                        }

                        2 -> if (result.yourChoose.isNotEmpty()) {
                            listResultOfPractice.add(result)
                        }
                    }
                }
            }
        }
        // When the filter leaves nothing, no adapter is attached and the list stays empty.
        if (listResultOfPractice.isNotEmpty()) {
            binding!!.rvAnswer.apply {
                layoutManager = LinearLayoutManager(requireContext())
                // Size is fixed because the list is built once here and not changed afterwards by
                // this class.
                setHasFixedSize(true)

                // Night mode is read once here, so the rows keep the theme that was active when
                // the list was built.
                adapter = ResultPracticeAdapter(
                    requireContext(), listResultOfPractice, answerCallback, preferenceHelper.isNightMode
                )
            }
        }
    }

    companion object {
        /**
         * Lets Java callers use newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(
            jsonPractice: String, tabPos: Int, answerCallback: IntegerCallback?
        ) =
            RouteAnswerListFragment().apply {
                // These keys must match the ones read in onCreate. The callback is not stored in
                // arguments; a page the system restores gets it again from RoutePracticeAnswerFragment.
                arguments = Bundle().apply {
                    putInt("TAB_POS", tabPos)
                    putString("JSON_PRACTICE", jsonPractice)
                }
                setListener(answerCallback)
            }
    }
}

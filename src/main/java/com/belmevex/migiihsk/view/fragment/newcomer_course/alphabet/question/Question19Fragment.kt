/*
 * Runs one fill-in-the-blank quiz step. It reads the stored lesson JSON, takes the unit at
 * `position` and its content at `currentQuestion`, and lays the question out as a flow of fixed
 * words, blanks and line breaks. The answer choices are shuffled into a list. Tapping a choice
 * hides it, restores the previously chosen one and shows the choice in the first blank. The check
 * button compares the choice's pre-shuffle index with the first correct answer, then hands the
 * verdict and the parsed explanation parts to the QuestionListener, so `setListener` must be
 * called before the user checks.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuestion19Binding
import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.model.newcomer_course.HanziChooseObject
import com.belmevex.migiihsk.view.adapter.newcomer_course.HanziChooseAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items.EnterLineFlowView
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items.HanziQuestionAvailableFlowView
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items.HanziQuestionFillFlowView
import com.belmevex.migiihsk.viewmodel.database.alphabet.unit.UnitAlphabetDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.QuestionListener
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Collections

class Question19Fragment : BaseFragment() {

    /**
     * Kept across view re-creation so onCreateView can hand back the same, already built layout.
     */
    private var binding: FragmentQuestion19Binding? = null
    internal var questionListener: QuestionListener? = null
    internal var id: String = ""
    private var position = 1
    private var isGrammar = false
    /**
     * Id of the chosen answer, which is its index in the answer list before shuffling; -1 means
     * nothing is chosen yet, and both the check button and the button colour test for it.
     */
    internal var itemSelected = -1
    private var chooseAdapter: HanziChooseAdapter? = null
    /**
     * The first non-null assignment builds the adapter and attaches it to rvChoose, and later ones
     * only swap its data. It uses requireContext, so it may only be assigned while attached;
     * initUI does this from onViewCreated. Assigning null stores null but leaves the adapter as it
     * is.
     */
    private var answerChooseList: ArrayList<HanziChooseObject>? = null
        set(value) {
            field = value
            value?.let {
                if (chooseAdapter == null) {
                    chooseAdapter =
                        HanziChooseAdapter(requireContext(), it, chooseListener)
                    binding?.rvChoose?.apply {
                        setHasFixedSize(true)
                        adapter = chooseAdapter
                    }
                } else {
                    chooseAdapter?.setNewData(it)
                }
            }
        }
    private var chooseObjectSelected: HanziChooseObject? = null

    /**
     * Finds the choice with the tapped id and stops at the first match. A tap on a choice that is
     * already hidden does nothing. Example: with choice 0 chosen, tapping id 2 un-hides 0, hides 2
     * and sets itemSelected to 2.
     */
    private val chooseListener = object : HanziChooseAdapter.ChooseListener {
        override fun execute(id: Int, url_audio: String) {
            answerChooseList?.let {
                if (it.isNotEmpty()) {
                    it.forEach { item ->
                        if (item.id == id) {
                            if (chooseAdapter?.isHiden(id) != true) {
                                if (itemSelected != -1) chooseAdapter?.hideItem(
                                    itemSelected,
                                    false,
                                    chooseUpdateListener
                                )
                                chooseAdapter?.hideItem(id, true, chooseUpdateListener)
                                itemSelected = id
                                chooseObjectSelected = item
                                checkChoose()
                            }
                            return@let
                        }
                    }
                }
            }
        }
    }
    /**
     * The adapter calls this back with a position. The redraw is posted to the list's message
     * queue rather than run at once, and the list then scrolls to that position.
     */
    private val chooseUpdateListener = object : IntegerCallback {
        override fun execute(id: Int?) {
            id?.let {
                binding?.rvChoose?.post { chooseAdapter?.notifyItemChanged(it) }
                binding?.rvChoose?.smoothScrollToPosition(it)
            }
        }
    }
    /**
     * Blank views in the order they appear in the question; only the first one ever receives the
     * chosen answer.
     */
    private val questionFillList = arrayListOf<HanziQuestionFillFlowView>()
    private val questionAvailableList = arrayListOf<HanziQuestionAvailableFlowView>()
    private var currentQuestion = 0

    companion object {
        @JvmStatic
        fun newInstance(id: String, position: Int, currentQuestion: Int): Question19Fragment {
            val fragment = Question19Fragment()
            fragment.arguments = Bundle().apply {
                putString("ID", id)
                putInt("POSITION", position)
                putInt("CURRENTQUESTION", currentQuestion)
            }
            return fragment
        }
    }

    fun setListener(questionListener: QuestionListener) {
        this.questionListener = questionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments fall back to an empty id, unit 1 and question 0.
            id = it.getString("ID", "")
            position = it.getInt("POSITION", 1)
            currentQuestion = it.getInt("CURRENTQUESTION", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A reused root may still be attached to its previous container, and a view cannot be
        // added to a second parent, so it is detached first.
        if (binding == null) binding = FragmentQuestion19Binding.inflate(inflater, container, false)
        else (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the stored JSON is missing, malformed or has no unit at `position`, lesson stays null
        // and the screen is left empty.
        val dataDB =
            UnitAlphabetDB.loadListUnitAlphabet(requireContext(), "list_unit_data_alphabet")
        val typeList = object : TypeToken<ArrayList<ResponseLesson.Unit>>() {}.type
        var lesson: ResponseLesson.Unit? = null
        try {
            val unitAlphabetList =
                Gson().fromJson<ArrayList<ResponseLesson.Unit>>(dataDB?.dataJson, typeList)
            if (unitAlphabetList != null) {
                if (position < unitAlphabetList.size) {
                    lesson = unitAlphabetList[position]
                }
            }
        } catch (_: JsonSyntaxException) {
        }

        lesson?.let { unit ->
            var contentData = unit.content
            contentData?.let { it ->
                val content = it[currentQuestion]!!
                initUI(content)
                onClick(content)
            }
        }
    }

    private fun initUI(content: ResponseLesson.Content) {
        val pos1 = content.textQuestion?.indexOf("<p>") ?: -1
        val pos2 = content.textQuestion?.indexOf("</p>", pos1) ?: -1
        if (pos1 != -1 && pos2 != -1) isGrammar = true

        // "()" marks a blank. Example: "我<t>是</t>()" becomes ["我", "是", "()"].
        val textQuestion =
            convertString(content.textQuestion ?: "", "()")
        val lengthTextQuestion = textQuestion.size
        val pinyinQuestion =
            convertString(content.pinyinQuestion ?: "", "()")
        val lengthPinyinQuestion = pinyinQuestion.size

        // Clearing first keeps a repeated build from duplicating views or blank entries.
        binding!!.flQuestion.removeAllViews()
        questionFillList.clear()
        questionAvailableList.clear()
        var i = 0
        while (i < lengthTextQuestion) {
            val text = textQuestion[i]
            // Pinyin is paired with each token by index, so the pinyin string must tokenize into
            // the same layout; any missing entry becomes "".
            val pinyin = if (lengthPinyinQuestion > i) pinyinQuestion[i] else ""

            if (text == "()") {
                val flowViewFill = HanziQuestionFillFlowView(requireContext())
                questionFillList.add(flowViewFill)
                binding!!.flQuestion.addView(flowViewFill)
            } else if (text == "\n") {
                binding!!.flQuestion.addView(EnterLineFlowView(requireContext()))

            } else {
                val flowViewAvailable = HanziQuestionAvailableFlowView(requireContext())
                // Fixed words get id -1, which never matches an answer id, since answer ids start
                // at 0.
                flowViewAvailable.chooseObject = 
                    HanziChooseObject(
                        -1,
                        text,
                        pinyin,
                        "",
                        false
                    )
                
                questionAvailableList.add(flowViewAvailable)
                binding!!.flQuestion.addView(flowViewAvailable)
            }
            i += 1
        }

        val answerList = content.answer ?: listOf()
        val pinyinAnswerList = content.pinyinAnswer ?: listOf()
        val audioAnswerList = content.audioAnswer ?: listOf()
        val lengthAnswer = answerList.size
        val lengthPinyinAnswer = pinyinAnswerList.size
        val lengthAudioAnswer = audioAnswerList.size
        val ansList = arrayListOf<HanziChooseObject>()

        // Each choice's id is its original index, and it survives the shuffle. Example: answers
        // ["他", "我", "你"] with correctAnswer ["2"] means choosing "我" (id 1) gives 1 + 1 = 2,
        // which matches.
        for (i in 0 until lengthAnswer) {
            val text = answerList[i]
            val pinyin = if (lengthPinyinAnswer > i) pinyinAnswerList[i] else ""
            val audio = if (lengthAudioAnswer > i) audioAnswerList[i].toString() else ""
            ansList.add(HanziChooseObject(i, text, pinyin, audio, false))
        }

        // Only the display order changes; the ids keep their original indices.
        Collections.shuffle(ansList)
        // Goes through the property setter, which creates or refreshes the adapter.
        answerChooseList = ansList
    }

    private fun onClick(content: ResponseLesson.Content) {
        binding!!.btnCheck.setOnClickListener {
            // Taps are ignored until a choice has been made.
            if (itemSelected != -1) {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // When no correct answer is given, "0" is used; it never matches, because
                        // itemSelected is at least 0 here, so itemSelected + 1 is at least 1.
                        var answer =
                            if (content.correctAnswer?.isNotEmpty() == true) content.correctAnswer?.get(
                                0
                            ) else "0"
                        var urlAudio = ""
                        var hintExample = ""
                        val explain = content.explain ?: ""

                        // The explanation may embed an audio url as {{...}} and a hint as ((...))
                        var newTextExplain = explain
                        if (newTextExplain.isNotEmpty()) {
                            // Only the first "{{" and the first "}}" are used. Example: "Nice
                            // {{a.mp3}} ((tip))" yields the url "a.mp3", the hint "tip" and the
                            // text "Nice  ".
                            if (newTextExplain.contains("{{") && newTextExplain.contains("}}")) {
                                val audioTag = newTextExplain.substring(
                                    newTextExplain.indexOf("{{"),
                                    newTextExplain.indexOf("}}") + "}}".length
                                )
                                urlAudio = audioTag.replace("{{", "")
                                    .replace("}}", "")
                                newTextExplain = newTextExplain.replace(audioTag, "")
                            }
                            val hintStart = newTextExplain.indexOf("((")
                            // "))" is looked up only after "((", so a "))" that comes earlier is
                            // ignored.
                            val hintEnd = if (hintStart != -1) newTextExplain.indexOf("))", hintStart) else -1
                            if (hintStart != -1 && hintEnd != -1) {
                                val hintTag = newTextExplain.substring(
                                    hintStart,
                                    hintEnd + "))".length
                                )
                                hintExample = hintTag.replace("((", "")
                                    .replace("))", "")
                                newTextExplain = newTextExplain.replace(hintTag, "")
                            }
                        }
                        // Passes the empty string and false as fixed values for the last two
                        // arguments.
                        questionListener?.check(
                            id,
                            answer == "${itemSelected + 1}",
                            urlAudio,
                            hintExample,
                            newTextExplain,
                            "",
                            false
                        )
                    }
                }, 0.96f)
            }
        }
    }

    // Splits the text into tokens: the flag itself, <t>-separated parts and "\n" line breaks
    private fun convertString(text: String, flag: String): ArrayList<String> {
        // Text before each flag is split on both <t> and </t>. Pieces that are only whitespace are
        // dropped, and a piece holding a newline is split so that each break becomes its own "\n"
        // token. Example: "a\nb()" gives ["a", "\n", "b", "()"], while "a\n" gives ["a", "\n",
        // ""].
        val result = arrayListOf<String>()
        var bf = text.trim()

        while (bf.contains(flag)) {
            val startPosition = bf.indexOf(flag)
            val endPosition = startPosition + flag.length
            // If the flag is at the very start, there is no leading text to split.
            if (startPosition != 0) {
                val bf1 = bf.substring(0, startPosition)
                val bfSplit = bf1.replace("</t>", "<t>").split("<t>")
                for (i in bfSplit.indices) {
                    val it = bfSplit[i]
                    if (it.trim().isNotEmpty() || it.contains("\n")) {
                        if (it.contains("\n")) {
                            val bfSplit1 = it.split("\n")
                            for (j in bfSplit1.indices) {
                                if (j > 0) {
                                    result.add("\n")
                                }
                                result.add(bfSplit1[j])
                            }
                        } else {
                            result.add(it)
                        }
                    }
                }
            }

            result.add(flag)

            // Drops the consumed text and the flag, so the loop ends once no flag remains.
            bf = bf.substring(endPosition)
        }
        // Whatever follows the last flag is tokenized by the same rules.
        if (bf.isNotEmpty()) {
            val bfSplit = bf.replace("</t>", "<t>").split("<t>")
            for (i in bfSplit.indices) {
                val it = bfSplit[i]
                if (it.trim().isNotEmpty() || it.contains("\n")) {
                    if (it.contains("\n")) {
                        val bfSplit1 = it.split("\n")
                        for (j in bfSplit1.indices) {
                            if (j > 0) {
                                result.add("\n")
                            }
                            result.add(bfSplit1[j])
                        }
                    } else {
                        result.add(it)
                    }
                }
            }
        }

        return result
    }

    private fun checkChoose() {
        // The button turns to the primary colour once a choice exists; the grey used before that
        // depends on night mode.
        binding?.btnCheck?.setCardBackgroundColor(
            ContextCompat.getColor(
                requireContext(), if (preferenceHelper.isNightMode) {
                    if (itemSelected == -1) R.color.colorGray_2 else R.color.colorPrimary
                } else {
                    if (itemSelected == -1) R.color.colorGray else R.color.colorPrimary
                }
            )
        )
        if (questionFillList.isNotEmpty()) {
            // Only the first blank shows the choice; any further blanks stay empty.
            questionFillList[0].chooseObject = chooseObjectSelected
        }
    }
}

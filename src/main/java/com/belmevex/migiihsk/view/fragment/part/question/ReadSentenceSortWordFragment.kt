/*
 * Runs one ordering question: the user taps options in a list, and each tap fills the next empty
 * answer box with that option's letter. The chosen option indexes are kept in listAnswer, which is
 * written as JSON into the question and reported through saveAnswerListener after every change.
 * newInstance packs the arguments and onCreate unpacks them. onViewCreated then runs initUI once,
 * which builds the option items through createObject, one answer box per option and the adapter
 * that sends taps back to itemClick. Filling the last box can reveal the answer and, after a short
 * delay, asks the host to move on. A bottom explain panel moves between hidden, half and expanded
 * heights through showExplain, a drag handle and changeHeightLayoutExplain, which keep the panel
 * state and the content padding in step.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadSentenceSortWordBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.ObjectStringBoolean
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ReadSentenceSortWordAdapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorListCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.util.regex.Pattern

/**
 * Each option in listChoose has a matching slot in listAnswer and a matching box in listTextView,
 * all at the same index. A slot holds -1 while it is empty.
 */
class ReadSentenceSortWordFragment : BaseFragment() {
    /**
     * Built in initUI. It gets itemClick, grammarCallback and requestAnalysis so that taps and
     * analysis requests from the list come back to this fragment.
     */
    var adapterChoose: ReadSentenceSortWordAdapter? = null
    /**
     * True only while the panel is at its expanded height (showExplain type 2). It selects the
     * slide durations and whether the expand button animates back.
     */
    var isExpandExplain = false
    /**
     * Mirrors whether the explain panel has a non-zero height. changeHeightLayoutExplain sets it
     * from the height, and showExplainQuestion and hideExplain also set it.
     */
    var isShowExplain = false

    /**
     * Stays null when JSON_QUESTION fails to parse, and then initUI builds no options and no
     * boxes.
     */
    private var questionObject: PracticeJSONObject.Question? = null
    /**
     * One TextView per option, in the same order as listAnswer, so that box i shows the letter
     * chosen for slot i.
     */
    private var listTextView: Array<TextView?>? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var titleExplainList: List<TitleExplain>? = null
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var transliterate: Transliterator? = null
    private var binding: FragmentReadSentenceSortWordBinding? = null

    var listChoose: ArrayList<ObjectStringBoolean>? = null
    /**
     * Option indexes chosen by the user, one per box, with -1 for an empty box. Example: [2, -1,
     * 0] means box 0 shows "C", box 1 is empty and box 2 shows "A".
     */
    private var listAnswer: ArrayList<Int>? = null
    /**
     * Once true, itemClick ignores taps, and the boxes show the letters of correctAnswer instead
     * of the user's choices.
     */
    private var showAnswer = false
    /**
     * Set the first time the explain pager is built, so that showExplainQuestion builds it at most
     * once.
     */
    private var setDataExplain = false
    /**
     * Sticky flag. Both checkHasExplain and setUpViewPagerExplain only ever set it to true.
     */
    private var isHasExplain = false
    /**
     * Read from JSON_DATA. When true, initUI restores the saved choices into the boxes through
     * showYourChoose.
     */
    private var isContinueExam = false
    /**
     * Index of this page among its siblings. It is passed back with every save and next-page
     * callback, and it decides whether the timer can start from initUI.
     */
    private var posFragment: Int = -1
    private var posFragmentStart: Int = 0
    /**
     * Height of layoutContent, measured after layout by getMaxHeightLayoutExplain. It stays 0
     * until that measurement runs, and showExplainQuestion will not open the panel while it is 0.
     */
    private var maxHeightExplain: Int = 0
    /**
     * Last height given to changeHeightLayoutExplain. showExplain uses it as the starting height
     * of a slide, with 0 meaning the panel is hidden.
     */
    private var heightCurrentExplain: Int = 0
    /**
     * Offset between the drag handle's y and the finger's raw y, taken on ACTION_DOWN so that the
     * handle follows the finger without jumping.
     */
    private var dY: Int = 0
    /**
     * Resting y of the drag handle, recorded once, used as the bottom edge when the panel height
     * is worked out from a drag.
     */
    private var dYBottom: Int = 0
    /**
     * Comes from ObjectData after the bundle is read. A value of 0 enables the automatic reveal
     * when all boxes are filled, <p> wrapping in createObject, and one of the flags passed to the
     * segmenter.
     */
    private var flagFragment: Int = 0
    /**
     * A string with one letter per box, taken from the first aCorrect of the first content.
     * Example: "BAC" means box 0 should hold B.
     */
    private var correctAnswer = ""


    /**
     * Called by the adapter with an option index. isNext true places that option, and isNext false
     * removes it.
     */
    private val itemClick =  object : IntegerBooleanCallback {
        override fun execute(integer: Int?, isNext: Boolean?) {
            if (integer == null || isNext == null) return
            if (showAnswer) return
            if (isNext) {
                var i = 0
                // Places the option in the first empty slot only. Example: [2, -1, -1] and a tap
                // on option 0 give [2, 0, -1], and box 1 shows "A".
                for (ansPos in listAnswer!!) {
                    if (ansPos == -1) {
                        // the chosen index is shown as a letter: 0 -> A, 1 -> B, ...
                        listTextView!![i]!!.text = 65.plus(integer).toChar().toString()
                        listAnswer!![i] = integer

                        questionObject?.also {
                            // The serialized list is also stored on the question, so that
                            // setShowAnswer and showYourChoose can parse it back later.
                            it.yourAnswer = Gson().toJson(listAnswer)
                        }

                        saveAnswerListener?.execute(Gson().toJson(listAnswer), posFragment)
                        break
                    }
                    i++
                }

                // Reached after any placing tap, including one that found no empty slot, so a tap
                // with all boxes full also counts as complete.
                if (checkComplete()) {
                    // Only pages with flagFragment 0 reveal the answer themselves. Other pages
                    // only move on.
                    if (flagFragment == 0 && !showAnswer) setShowAnswer(true)

                    // The host is asked for the next page 500 ms later, so the last letter and any
                    // reveal are visible before the page changes.
                    val handle = Handler(Looper.getMainLooper())
                    handle.postDelayed({
                        nextFragmentCallback?.execute(posFragment, true)
                    }, 500)
                }
            } else {
                // Clears only the first slot that holds this option. The next placing tap then
                // fills that gap first. Example: [2, 0, 1] and a removal of option 0 give [2, -1,
                // 1].
                var i = 0
                for (ansPos in listAnswer!!) {
                    if (ansPos == integer) {
                        listTextView!![i]!!.text = ""
                        listAnswer!![i] = -1

                        questionObject?.also {
                            it.yourAnswer = Gson().toJson(listAnswer)
                        }

                        saveAnswerListener?.execute(Gson().toJson(listAnswer), posFragment)
                        break
                    }
                    i++
                }
            }
        }
    }


    /**
     * Invoked by the adapter for the item at pos. The text is segmented through the
     * transliterator, and the resulting pieces replace that item's strings before the adapter
     * redraws just that row.
     */
    private val requestAnalysis =  object : StringPositionCallback {
        override fun execute(string: String?, pos: Int?) {
            if (string == null || pos == null) return

            StringHelper.convertStringNoPinyinForTextViews(transliterate, string, pos, false, flagFragment == 0,  object : TransliteratorListCallback {
                override fun execute(list: ArrayList<String>, pos: Int) {
                    if (listChoose != null) {
                        // A result for a position outside the current list is dropped, so a stale
                        // pos cannot index past listChoose.
                        if (pos < listChoose!!.size && pos >= 0) {
                            listChoose!![pos].listString = list
                            listChoose!![pos].requestAnalysis = false
                            adapterChoose?.setNewList(listChoose!!, pos)
                        }
                    }
                }
            })
        }
    }


    /**
     * Opens the word detail for a tapped item. The dialog's y comes from the on-screen top of that
     * row.
     */
    private val grammarCallback =  object : StringPositionCallback {
        override fun execute(string: String?, pos: Int?) {
            if (string == null || pos == null) return

            val location = IntArray(2)
            // pos is used as a child index of the RecyclerView. If no child is there, location
            // stays at 0, 0.
            val view = binding!!.rvQuestion.getChildAt(pos)

            view?.getLocationOnScreen(location)

            var y = location[1]
            // Rows too close to the bottom move the dialog up. Example: with heightScreen 2000 and
            // y 1700 the gap is 300, which is below 500, so y becomes 1200.
            if (preferenceHelper.heightScreen - y < 500) {
                y = preferenceHelper.heightScreen - 800
            }
            showDetailDialogClick?.also {
                it.execute(globalHelper.removePinyinFromTagRuby(string), y, -1)
            }
        }
    }


    companion object {
        /**
         * The question and data JSON go into the arguments bundle. The listeners cannot go in a
         * bundle, so they are set directly on the new instance.
         */
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            nextFragmentCallback: IntegerBooleanCallback?,
            saveAnswerListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            valueRequestListener: IntegerCallback?,
            showDetailDialogClick: ShowDetailWordCallback?
        ): ReadSentenceSortWordFragment {
            val fragment = ReadSentenceSortWordFragment()
            val bundle = Bundle()
            bundle.putBoolean("IS_SHOW_ANSWER", showAnswer)
            bundle.putInt("POS_FRAGMENT", posFragment)
            bundle.putInt("POS_FRAGMENT_START", posFragmentStart)
            bundle.putString("JSON_DATA", jsonData)
            bundle.putString("JSON_QUESTION", jsonQuestion)
            fragment.arguments = bundle
            fragment.setListener(
                nextFragmentCallback,
                saveAnswerListener,
                showTimeCallback,
                valueRequestListener,
                showDetailDialogClick
            )
            return fragment
        }
    }

    /**
     * Stores the host callbacks that the fragment uses for saving, page changes, the timer, value
     * requests and word details.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?,
        showDetailDialogClick: ShowDetailWordCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.showDetailDialogClick = showDetailDialogClick
    }

    /**
     * Reads the arguments written by newInstance. Parse failures give a null question or a default
     * ObjectData instead of throwing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            // No FLAG key is written by newInstance, so this reads the default 0, and the value is
            // replaced from objectData a few lines below.
            flagFragment = it.getInt("FLAG")

            val objectStr = it.getString("JSON_QUESTION")
            questionObject = try {
                Gson().fromJson(objectStr, PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }

            val objectData = try {
                Gson().fromJson(
                    it.getString("JSON_DATA"),
                    ObjectData::class.java
                )
            } catch (e: JsonSyntaxException) {
                ObjectData()
            }
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }
    }

    /**
     * The binding is reused when the view is created again. Its old root is first detached from
     * its previous parent, because a View can be added to only one parent.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentReadSentenceSortWordBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the binding outlives the view, this guard keeps initUI and the listeners from
        // running twice on the same views.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // The transliterator is read from Globals only after initialize, and requestAnalysis
            // uses it.
            Globals.initialize(context)
            transliterate = Globals.transliterator

            initUI()
            setOnClick()
        }
    }

    /**
     * Builds the whole page from questionObject: options, correct answer, saved choices, answer
     * boxes and the list adapter. It also starts the timer and schedules the measurement of the
     * explain height.
     */
    private fun initUI() {
        // Each string in general.gText becomes one option, so the number of boxes equals the
        // number of gText entries.
        listChoose = ArrayList<ObjectStringBoolean>().apply {
            questionObject?.also {
                it.general?.also { general ->
                    general.gText?.also { gText ->
                        for (str in gText) {
                            add(createObject(str))
                        }
                    }
                }
            }
            questionObject?.also {
                it.content?.also { contents ->
                    if (contents.isNotEmpty()) {
                        contents[0].aCorrect?.also { aCorrect ->
                            if (aCorrect.isNotEmpty()) {
                                this@ReadSentenceSortWordFragment.correctAnswer = aCorrect[0]
                            }
                        }
                    }
                }
            }
        }

        // One box per option, filled in the loop below.
        listTextView = arrayOfNulls(listChoose!!.size)

        val type = object : TypeToken<ArrayList<Int>>() {}.type
        var obj: ArrayList<Int> = ArrayList()

        // Saved choices are restored only when reviewing or continuing. A fresh attempt starts
        // with every slot empty.
        if (showAnswer || isContinueExam) {
            questionObject?.yourAnswer?.also {
                if (it.isNotEmpty()) {
                    obj = try {
                        Gson().fromJson(it, type)
                    } catch (e: JsonSyntaxException) {
                        ArrayList()
                    }
                }
            }
        }

        listAnswer = obj

        // An empty or unparsable save becomes one -1 per option. A non-empty save is kept at
        // whatever length it has.
        if (listAnswer!!.isEmpty()) {
            for (i in listChoose!!.indices) {
                listAnswer!!.add(-1)
            }
        }

        val marginAll = globalHelper.convertDpToPixel(4, requireContext())
        val marginHor = globalHelper.convertDpToPixel(8, requireContext())
        val heightTV = globalHelper.convertDpToPixel(40, requireContext())
        val widthTV = globalHelper.convertDpToPixel(60, requireContext())

        binding!!.linearBox.removeAllViews()

        for (i in listChoose!!.indices) {
            val cardView = CardView(requireContext()).also {
                it.layoutParams = LinearLayout.LayoutParams(
                    widthTV,
                    heightTV
                ).apply {
                    setMargins(marginHor, marginAll, marginHor, marginAll)
                }
                // In review the boxes start green and show correctAnswer. Otherwise they get a
                // plain rounded background that follows night mode.
                it.background = if (showAnswer) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_v7_8)
                } else {
                    DrawableHelper.rectangle(
                        it.context,
                        if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite,
                        8f
                    )
                }
                it.cardElevation = 0f
            }

            binding!!.linearBox.addView(cardView)

            val relative = RelativeLayout(context).also {
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                cardView.addView(it)
            }

            val textView = TextView(context).also {
                it.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }

                it.setTextColor(ContextCompat.getColor(it.context, if (!showAnswer) {
                    if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorTextBlack
                } else R.color.colorGreen_6))
                it.typeface = ResourcesCompat.getFont(it.context, R.font.svn_avo_bold)
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                it.gravity = Gravity.CENTER

                // Box i shows letter i of correctAnswer. Boxes beyond the length of correctAnswer
                // stay blank.
                if (showAnswer && i < correctAnswer.length) it.text = correctAnswer[i].toString()
                relative.addView(it)
            }


            listTextView!![i] = textView
        }

        adapterChoose = ReadSentenceSortWordAdapter(
            requireContext(),
            listChoose!!,
            itemClick,
            showAnswer,
            flagFragment,
            grammarCallback,
            requestAnalysis,
            globalHelper.fontSizeDefault,
            preferenceHelper.fontSize,
            preferenceHelper.highLightVocabulary,
            preferenceHelper.isNightMode,
            preferenceHelper
        )

        binding!!.rvQuestion.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(false)
            adapter = adapterChoose
        }

        (binding!!.rvQuestion.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Review mode adds the row of the user's own letters under the correct ones.
        if (showAnswer) showAnswer()

        if (isContinueExam) showYourChoose()

        // The first page asks the host to start the timer, at most once per instance through
        // exeCuteTime, and only when the question kind maps to a non-zero time.
        val timeDo = globalHelper.getTimeSentenceFromKind(
            questionObject?.kind ?: "", 1)
        if (posFragment == 0 && !showAnswer && exeCuteTime && timeDo != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(timeDo)
        }

        // maxHeightExplain is set only after the next layout pass, not when this call returns.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * One-shot guard shared by initUI and requestShowTime, so that showTimeCallback fires at most
     * once per fragment instance.
     */
    private var exeCuteTime = true

    // Splits the text around [[word|pinyin]] markers; a marker with a pinyin part becomes a ruby tag.
    private fun createObject(input: String): ObjectStringBoolean {
        // _input is consumed as markers are found: each marker and the text before it are removed,
        // and whatever remains at the end becomes the last piece.
        var _input = input

        val list = ArrayList<String>()
        if (input.contains("[[") && input.contains("]]")) {
            // The non-greedy match pairs each [[ with the nearest following ]], so that several
            // markers on one line are matched separately.
            val matcher = Pattern.compile("\\[\\[.*?]]").matcher(input)
            while (matcher.find()) {
                val str = matcher.group()
                val indexOpen = _input.indexOf(str)

                // Text before the marker becomes its own piece, with line breaks turned into <br>.
                // Example: "A[[你|nǐ]]B" yields "A", then the marker, then "B".
                if (indexOpen > 0) {
                    val _str = _input.substring(0, indexOpen)
                    list.add(_str.replace("\n", "<br>"))

                    // The marker is removed first and then the leading text, so the next indexOf
                    // search runs on the text that is left.
                    _input = _input.replaceFirst(str, "").replaceFirst(_str, "")
                } else {
                    _input = _input.replaceFirst(str, "")
                }

                // Brackets are removed, including single [ or ] inside the marker.
                val strUpdate = str.replace("[[", "").replace("]]", "").replace("[", "").replace("]", "")

                val text = if (strUpdate.contains("|")) {
                    val split = strUpdate.split("\\|".toRegex()).toTypedArray()
                    // Only exactly two parts separated by a pipe become ruby. Example: "你|nǐ"
                    // becomes <ruby>你<rt>nǐ</rt></ruby>, while "a|b|c" is kept as plain text with
                    // its pipes.
                    if (split.size == 2) {
                        "<ruby>" + split[0] + "<rt>" + split[1] + "</rt></ruby>"
                    } else strUpdate
                } else strUpdate

                // With flagFragment 0 each marker piece is wrapped in <p>, so "A[[你|nǐ]]B" yields
                // ["A", "<p><ruby>你<rt>nǐ</rt></ruby></p>", "B"].
                if (flagFragment == 0) {
                    list.add("<p>$text</p>")
                } else list.add(text)
            }
            // Leftover text that is only whitespace is dropped.
            if (_input.trim().isNotEmpty()) list.add(_input)
            return ObjectStringBoolean(list, false, false)
        } else {
            list.add(input)

            // Text without markers becomes a single piece. Its third flag is true only when
            // flagFragment is 0, while marked text always gets false.
            return ObjectStringBoolean(list, false, flagFragment == 0)
        }
    }

    /**
     * Wires up the double-tap on the content, the panel's close and expand buttons, and the drag
     * handle that resizes the panel.
     */
    private fun setOnClick() {
        binding!!.relativeNested.setOnClickListener(
            DoubleClick(
                 object : DoubleClickListener {
                    override fun onDoubleClick(view: View) {
                        // Only a double tap reports anything. A single tap does nothing.
                        valueRequestListener?.execute(0)
                    }
                    override fun onSingleClick(view: View) {}
                }
            )
        )

        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // The close button acts only while the panel is shown, so a second tap during
                    // the closing slide is ignored.
                    if (isShowExplain) showExplain(0)
                }
            }, 0.96f)
        }
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Toggles between half height (type 1) and expanded height (type 2).
                    showExplain(if (isExpandExplain) 1 else 2)
                }
            }, 0.96f)
        }

        binding!!.viewTouch.setOnTouchListener { v: View?, event: MotionEvent? ->
            if (v == null || event == null) return@setOnTouchListener true

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The first touch ever records the handle's resting y. Later drags reuse it as
                    // the fixed bottom edge, even while the panel is open.
                    if (dYBottom == 0) {
                        dYBottom = v.y.toInt()
                    }
                    dY = (v.y - event.rawY).toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    // The panel height is the distance from that bottom edge up to the finger.
                    // Example: with minY 42 px, dYBottom 1800 and y 1500, the check 1800 > 1710
                    // passes and the height becomes 300.
                    val y = event.rawY + dY
                    val minY = globalHelper.convertDpToPixel(14, requireContext())

                    if (dYBottom > y + minY * 5) {
                        // The height is capped at maxHeightExplain minus minY, so the panel cannot
                        // cover the whole content area.
                        if ((dYBottom - y).toInt() > maxHeightExplain - minY) {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                maxHeightExplain - minY
                        } else {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                (dYBottom - y).toInt()
                        }
                        binding!!.viewIncludeLayoutExplain.root.requestLayout()
                    } else {
                        // A drag that stays within five times minY of the bottom collapses the
                        // panel to zero height.
                        binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                        binding!!.viewIncludeLayoutExplain.root.requestLayout()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Releasing the drag commits the final height, which updates the content
                    // padding, the shown flag and the handle visibility.
                    changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                }
                MotionEvent.ACTION_CANCEL -> {}
                else -> return@setOnTouchListener false
            }
            return@setOnTouchListener true
        }
    }

    /**
     * Builds the review row of the user's own letters. Each box is green when its letter equals
     * the correct letter at the same index, and red otherwise, including empty slots.
     */
    private fun showAnswer() {
        val marginAll = globalHelper.convertDpToPixel(4, requireContext())
        val marginHor = globalHelper.convertDpToPixel(8, requireContext())
        val heightTV = globalHelper.convertDpToPixel(40, requireContext())
        val widthTV = globalHelper.convertDpToPixel(60, requireContext())

        binding!!.linearBoxYourAnswer.removeAllViews()
        var isDiff = false
        for (i in listChoose!!.indices) {
            var isCorrect = false
            var text = ""
            val cardView = CardView(requireContext()).also {
                // Slots beyond the length of listAnswer or of correctAnswer stay blank and red.
                // Example: answers [1, 0, -1] against "BAC" give green B, green A and a blank red
                // box.
                if (listAnswer != null && i < listAnswer!!.size && i < correctAnswer.length) {
                    if (listAnswer!![i] != -1) {
                        text = listAnswer!![i].plus(65).toChar().toString()
                        isCorrect = text == correctAnswer[i].toString()
                        // isDiff becomes true as soon as any slot in range holds a choice, so a
                        // fully empty answer hides the row.
                        if (!isDiff) isDiff = true
                    }
                }
                it.layoutParams = LinearLayout.LayoutParams(
                    widthTV,
                    heightTV
                ).apply {
                    setMargins(marginHor, marginAll, marginHor, marginAll)
                }
                it.background = ContextCompat.getDrawable(
                    requireContext(),
                    if (isCorrect) R.drawable.bg_green_v7_8 else R.drawable.bg_red_v7_8
                )
                it.cardElevation = 0f
            }

            binding!!.linearBoxYourAnswer.addView(cardView)

            val relative = RelativeLayout(context).also {
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                cardView.addView(it)
            }

            TextView(context).also {
                it.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }

                it.setTextColor(ContextCompat.getColor(it.context, if (!isCorrect) R.color.colorRed else R.color.colorGreen_6))
                it.typeface = ResourcesCompat.getFont(it.context, R.font.svn_avo_bold)
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                it.gravity = Gravity.CENTER

                it.text = text
                relative.addView(it)
            }
        }

        if (isDiff) binding!!.linearBoxYourAnswer.visibility = View.VISIBLE
        else binding!!.linearBoxYourAnswer.visibility = View.GONE
    }

    /**
     * Writes saved letters back into the answer boxes for a continued exam. The saved answer is
     * parsed again and replaces listAnswer.
     */
    private fun showYourChoose() {
        val type = object : TypeToken<ArrayList<Int>>() {}.type
        var obj: ArrayList<Int> = ArrayList()

        if (isContinueExam) {
            questionObject?.yourAnswer?.also {
                if (it.isNotEmpty()) {
                    obj = try {
                        Gson().fromJson(it, type)
                    } catch (e: JsonSyntaxException) {
                        ArrayList()
                    }
                }
            }
        }

        listAnswer = obj

        if (listAnswer!!.isEmpty()) {
            for (i in listChoose!!.indices) {
                listAnswer!!.add(-1)
            }
        }

        var i = 0
        for (ansPos in listAnswer!!) {
            // A save with more entries than there are boxes cannot write past the end of
            // listTextView.
            if (ansPos != -1 && i < listTextView!!.size) {
                listTextView!![i]!!.text = 65.plus(ansPos).toChar().toString()
            }
            i++
        }
    }

    /**
     * True only when the list exists, is non-empty and no slot is still -1.
     */
    fun checkComplete(): Boolean {
        if (listAnswer == null || listAnswer!!.isEmpty()) return false
        for (integer in listAnswer!!) {
            if (integer == -1) return false
        }
        return true
    }

    /**
     * Returns a 1-based number. It uses posFragment unless that is -1, and only then the pos given
     * by the caller.
     */
    fun getTextQuestion(pos: Int): String {
        return if (posFragment == -1) (pos + 1).toString() else (posFragment + 1).toString()
    }

    /**
     * Picks the explain text for the device language, with English for any other language. It sets
     * isHasExplain when that text is non-empty and returns the flag, which is never cleared here.
     */
    fun checkHasExplain(): Boolean {
        if (questionObject?.content?.firstOrNull()?.explain != null) {
            val explain = when (preferenceHelper.languageDevice) {
                "en" -> questionObject?.content?.get(0)?.explain!!.en
                "vi" -> questionObject?.content?.get(0)?.explain!!.vi
                "ko" -> questionObject?.content?.get(0)?.explain!!.ko
                "ja" -> questionObject?.content?.get(0)?.explain!!.ja
                "fr" -> questionObject?.content?.get(0)?.explain!!.fr
                else -> questionObject?.content?.get(0)?.explain!!.en
            }
            if (!explain.isNullOrEmpty()) isHasExplain = true
        }

        return isHasExplain
    }

    /**
     * The panel opens at most once per hidden period, and only after maxHeightExplain has been
     * measured. Otherwise the call marks the panel shown without sliding it.
     */
    fun showExplainQuestion() {
        // This only schedules the measurement of the handle's y. dYBottom is still 0 for the rest
        // of this call.
        if (dYBottom == 0) getMaxHeightLayoutExplain(true)
        if (!isShowExplain) {
            isShowExplain = true
            if (maxHeightExplain > 0) {
                if (!setDataExplain) setUpViewPagerExplain()
                // isShowExplain was set true just above, so this opens the panel at half height.
                showExplain(if (isShowExplain) 1 else 0)
            }
        }
    }

    /**
     * With onlyPauseAudio true this method changes nothing here.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return

        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }

    /**
     * Builds the explain pager with at most one page, holding the explain text for the device
     * language and falling back to English. The question's kind must not be null once an explain
     * text exists.
     */
    private fun setUpViewPagerExplain() {
        if (!isAdded) return

        setDataExplain = true

        titleExplainList = ArrayList()

        val fragmentArray: MutableList<ExplainQuestionFragment> = ArrayList()
        val titleArray: MutableList<String> = ArrayList()

        if (questionObject?.content?.firstOrNull()?.explain != null) {
            when (preferenceHelper.languageDevice) {
                "en" -> questionObject?.content?.get(0)?.explain!!.en?.also { explain ->
                    if (explain.isNotEmpty()) {
                        val obj = ObjectDataExplain(questionObject?.kind!!, 14, flagFragment, 2, explain)
                        val objectStr = Gson().toJson(obj)
                        fragmentArray.add(ExplainQuestionFragment.newInstance(objectStr, showDetailDialogClick))
                        titleArray.add(getString(R.string.explain))
                    }
                }
                "vi" -> questionObject?.content?.get(0)?.explain!!.vi?.also { explain ->
                    if (explain.isNotEmpty()) {
                        val obj = ObjectDataExplain(questionObject?.kind!!, 14, flagFragment, 2, explain)
                        val objectStr = Gson().toJson(obj)
                        fragmentArray.add(ExplainQuestionFragment.newInstance(objectStr, showDetailDialogClick))
                        titleArray.add(getString(R.string.explain))
                    }
                }
                "ko" -> questionObject?.content?.get(0)?.explain!!.ko?.also { explain ->
                    if (explain.isNotEmpty()) {
                        val obj = ObjectDataExplain(questionObject?.kind!!, 14, flagFragment, 2, explain)
                        val objectStr = Gson().toJson(obj)
                        fragmentArray.add(ExplainQuestionFragment.newInstance(objectStr, showDetailDialogClick))
                        titleArray.add(getString(R.string.explain))
                    }
                }
                "ja" -> questionObject?.content?.get(0)?.explain!!.ja?.also { explain ->
                    if (explain.isNotEmpty()) {
                        val obj = ObjectDataExplain(questionObject?.kind!!, 14, flagFragment, 2, explain)
                        val objectStr = Gson().toJson(obj)
                        fragmentArray.add(ExplainQuestionFragment.newInstance(objectStr, showDetailDialogClick))
                        titleArray.add(getString(R.string.explain))
                    }
                }
                "fr" -> questionObject?.content?.get(0)?.explain!!.fr?.also { explain ->
                    if (explain.isNotEmpty()) {
                        val obj = ObjectDataExplain(questionObject?.kind!!, 14, flagFragment, 2, explain)
                        val objectStr = Gson().toJson(obj)
                        fragmentArray.add(ExplainQuestionFragment.newInstance(objectStr, showDetailDialogClick))
                        titleArray.add(getString(R.string.explain))
                    }
                }
                else -> questionObject?.content?.get(0)?.explain!!.en?.also { explain ->
                    if (explain.isNotEmpty()) {
                        val obj = ObjectDataExplain(questionObject?.kind!!, 14, flagFragment, 2, explain)
                        val objectStr = Gson().toJson(obj)
                        fragmentArray.add(ExplainQuestionFragment.newInstance(objectStr, showDetailDialogClick))
                        titleArray.add(getString(R.string.explain))
                    }
                }
            }
        }

        // Any page built marks the question as having an explanation.
        if (fragmentArray.isNotEmpty()) isHasExplain = true

        explainPageAdapter = ExplainPagerAdapter(
            childFragmentManager,
            fragmentArray,
            titleArray
        )
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Keeps every page alive, so switching tabs does not rebuild them.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = fragmentArray.size
        val viewPager = binding!!.viewIncludeLayoutExplain.viewPager
        val tabLayout = binding!!.viewIncludeLayoutExplain.tabLayout

        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.setupWithViewPager(viewPager)

        // With the single page built here, the count is never 3, so the tabs are scrollable.
        tabLayout.tabMode = if (fragmentArray.size == 3) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
    }

    // type 0 hides the explain panel, 1 shows it at half height, 2 expands it
    fun showExplain(type: Int) {
        // The target height of the slide. Types 0, 1 and 2 each decide it and then record it
        // through changeHeightLayoutExplain.
        var marginTop = 0;

        when (type) {
            0 -> {
                // Closing from the expanded height takes longer, and the delayed state reset uses
                // the same duration so that it lands when the slide ends.
                val duration = if (isExpandExplain) 400 else 300
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0,
                    duration
                )
                val handle = Handler(Looper.getMainLooper())
                handle.postDelayed({
                    // Padding and the shown state are cleared only after the slide, so the content
                    // does not jump while the panel is still visible.
                    changeHeightLayoutExplain(0)
                }, (if (isExpandExplain) 400 else 300).toLong())

                if (isExpandExplain) binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), true))
                isExpandExplain = false
            }
            1 -> {
                val duration = if (isExpandExplain) 200 else 400

                // Half of maxHeightExplain is the target, unless the panel is already at or below
                // half, in which case the target is 0 and the panel closes. Example: with max 1200
                // the target is 600.
                marginTop = maxHeightExplain / 2
                var heightStart = maxHeightExplain

                if (heightCurrentExplain != 0) {
                    heightStart = heightCurrentExplain
                    if (heightCurrentExplain <= maxHeightExplain / 2) {
                        marginTop = 0
                    }
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root, if (!isExpandExplain) 0 else heightStart, marginTop, duration
                )
                changeHeightLayoutExplain(marginTop)
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }

                isExpandExplain = false
            }
            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), false)
                )
                // The expanded height leaves 16 dp of content visible. Example: with max 1200 and
                // 48 px for 16 dp, the panel slides from 600 to 1152.
                val marginBottom = globalHelper.convertDpToPixel(16, requireContext())
                var heightStart = maxHeightExplain / 2
                var heightEnd = maxHeightExplain - marginBottom

                if (heightCurrentExplain != 0) {
                    // A panel dragged below half only grows to half height, even though the
                    // expanded state and button animation still apply.
                    if (heightCurrentExplain < maxHeightExplain / 2) heightEnd = maxHeightExplain / 2
                    heightStart = heightCurrentExplain
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root, heightStart, heightEnd, 200
                )
                changeHeightLayoutExplain(heightEnd)
                isExpandExplain = true
            }
        }
    }

    /**
     * Registers a one-shot layout listener that removes itself on its first call. It records
     * either the content height as maxHeightExplain or the drag handle's y as dYBottom, depending
     * on getDyBottom.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        if (binding == null) return
        if (binding!!.layoutContent == null) return
        if (!(binding!!.layoutContent.viewTreeObserver != null)) return

        binding!!.layoutContent.viewTreeObserver.addOnGlobalLayoutListener(
             object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    if (!getDyBottom) maxHeightExplain = binding!!.layoutContent.height
                    else dYBottom = binding!!.viewTouch.y.toInt()
                }
            }
        )
    }

    /**
     * The single place that keeps the panel state consistent. The bottom padding of the content
     * equals the panel height so the last content can scroll above the panel, and a height of 0
     * hides the drag handle and marks the panel hidden.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) return
        binding!!.nestedContent.setPadding(
            0, 0, 0, height
        )

        if (height != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        } else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }

        heightCurrentExplain = height
    }

    /**
     * Returns -1 when the question failed to parse.
     */
    val idQuestionCurrent: Int get() = questionObject?.id ?: -1

    val question: PracticeJSONObject.Question? get() = questionObject

    /**
     * Only a change to true does any work, and only after the view is built: it reloads the saved
     * choices, turns every box green with its correct letter, adds the user's row and scrolls to
     * the bottom. A change to false only records the flag.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (binding != null && listChoose != null && isAdded) {
            if (this.showAnswer != showAnswer) {
                this.showAnswer = showAnswer

                if (showAnswer) {
                    val type = object : TypeToken<ArrayList<Int>>() {}.type
                    val obj = questionObject?.yourAnswer?.let {
                        if (it.isNotEmpty()) {
                            try {
                                Gson().fromJson<ArrayList<Int>>(it, type)
                            } catch (e: JsonSyntaxException) {
                                ArrayList<Int>()
                            }
                        } else ArrayList<Int>()
                    } ?: ArrayList()

                    listAnswer = obj

                    if (listAnswer!!.isEmpty()) {
                        for (i in listChoose!!.indices) {
                            listAnswer!!.add(-1)
                        }
                    }

                    val size = binding!!.linearBox.childCount

                    for (i in listChoose!!.indices) {
                        if (showAnswer && i < correctAnswer.length) {
                            if (i < size && binding!!.linearBox.getChildAt(i) is CardView) {
                                val cardView = binding!!.linearBox.getChildAt(i) as CardView
                                cardView.background = ContextCompat.getDrawable(requireContext(),
                                    if (showAnswer) R.drawable.bg_green_v7_8 else R.drawable.bg_white_8
                                )

                                if (cardView.childCount != 0 && cardView.getChildAt(0) is RelativeLayout) {
                                    val relative = cardView.getChildAt(0) as RelativeLayout
                                    if (relative.childCount != 0 && relative.getChildAt(0) is TextView) {
                                        val textView = relative.getChildAt(0) as TextView
                                        textView.setTextColor(ContextCompat.getColor(requireContext(), if (!showAnswer) R.color.colorTextBlack else R.color.colorGreen_6))
                                        textView.text = correctAnswer[i].toString()
                                    }
                                }
                            }
                        }
                    }

                    showAnswer()

                    // The scroll is posted so that it runs after the newly added review row has
                    // been laid out.
                    binding!!.nestedContent.post { binding!!.nestedContent.fullScroll(View.FOCUS_DOWN) }
                }
            }
        }
    }

    /**
     * Same timer start as in initUI, but for any page. exeCuteTime still limits it to one call per
     * instance.
     */
    fun requestShowTime() {
        val timeDo = globalHelper.getTimeSentenceFromKind(
            questionObject?.kind ?: "", 1)
        if (!showAnswer && exeCuteTime && timeDo != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(timeDo)
        }
    }

    /**
     * Does nothing until the views exist. It then pushes the current font size to the explain
     * pages and to the option list.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.setFontSize()
        adapterChoose?.updateFontSize(preferenceHelper.fontSize)
    }

    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
        adapterChoose?.setHighLight(preferenceHelper.highLightVocabulary)
    }

    /**
     * The option list is fully redrawn to apply a font change.
     */
    fun updateFontText() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateFontText()
        adapterChoose?.notifyDataSetChanged()
    }

    class TitleExplain(var title: String, var content: String)
}

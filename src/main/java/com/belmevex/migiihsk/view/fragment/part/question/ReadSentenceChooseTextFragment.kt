/*
 * Shows one reading question with two lists. The first holds the title sentences from the
 * question's general text. The second holds rows, and for each row the learner picks one index.
 * Picks are stored as a JSON array of ints, with -1 meaning unanswered, and the page moves on once
 * every row has a pick. onCreate parses the arguments, then onViewCreated runs setupHandler,
 * initUI (getContentQuestion then setupData) and setOnClick once per root view. Rows flagged for
 * analysis are queued on handlerAnalysis, and its results replace the row's content and refresh
 * that one adapter position. A bottom explanation panel is built on the first showExplainQuestion
 * call; its height is tracked in heightCurrentExplain, the open and expanded state in
 * isShowExplain and isExpandExplain, and dragging viewTouch resizes it.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadSentenceChooseTextBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.ObjectTitleText
import com.belmevex.migiihsk.model.part.ObjectAnalysisRow
import com.belmevex.migiihsk.model.part.ObjectViewChooseText
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ReadSentenceChooseText7Adapter
import com.belmevex.migiihsk.view.adapter.part.ReadSentenceChooseTextAdapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.RequestAnalysisCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.handlerthread.HandlerThreadTransliterate
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlin.math.roundToInt

class ReadSentenceChooseTextFragment : BaseFragment() {

    /**
     * Position of this page, -1 until arguments are read. It is the key passed to
     * saveAnswerListener and nextFragmentCallback. Only page 0 starts the timer from setupData,
     * and getTextQuestion shows it for single-row questions.
     */
    private var posFragment = -1
    /**
     * Number of rows before this page; getTextQuestion numbers this page's rows from
     * sizeContentCurrent + 1.
     */
    private var sizeContentCurrent = 0
    /**
     * A value of 0 turns on analysis requests, the flag-0 path of the pinyin conversion and the
     * automatic answer reveal when every row is answered.
     */
    private var flagFragment = 0
    private var posFragmentStart = 0
    /**
     * When true, itemClick ignores clicks and getContentQuestion restores saved picks from the
     * question instead of starting empty.
     */
    private var showAnswer = false
    private var isContinueExam = false
    /**
     * Index of the first unanswered row most recently scrolled to, also handed to adapterTitle.
     */
    private var currentSelected = 0

    /**
     * Kept across view recreation so onCreateView can return the same root, which keeps the
     * one-time setup in onViewCreated valid.
     */
    private var binding: FragmentReadSentenceChooseTextBinding? = null
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var showDetailWordCallback: ShowDetailWordCallback? = null

    /**
     * One entry per row of the question content, each holding its index, the current pick, the
     * correct index and the converted text.
     */
    private var listObjectViewChoose: ArrayList<ObjectViewChooseText>? = null
    /**
     * Title sentences built from general.gText; content is swapped in place when an analysis
     * result arrives for that position.
     */
    private var listObjectData7: ArrayList<ObjectTitleText>? = null
    /**
     * Parallel to listObjectViewChoose, holding -1 for unanswered rows. For example, three rows
     * with the middle one set to 2 serialize as "[-1,2,-1]".
     */
    private var listYourChoose: ArrayList<Int>? = null
    private var handlerAnalysis: HandlerThreadTransliterate? = null
    private var questionObject: PracticeJSONObject.Question? = null
    private var adapterTitle: ReadSentenceChooseTextAdapter? = null
    private var adapterChoose: ReadSentenceChooseText7Adapter? = null
    private var isHasExplain = false
    internal var isShowExplain = false
    internal var isExpandExplain = false
    private var setDataExplain = false
    private var explainPageAdapter: ExplainPagerAdapter? = null
    /**
     * Offset between the drag handle's top and the finger's raw Y at ACTION_DOWN, so a move keeps
     * the grab point under the finger.
     */
    private var dY = 0
    /**
     * Y of viewTouch taken as the panel's bottom reference; it is recorded once, on the first
     * touch or by getMaxHeightLayoutExplain(true).
     */
    private var dYBottom = 0
    /**
     * Height of layoutContent after its first layout pass, and 0 until then. While it is 0,
     * showExplainQuestion opens nothing.
     */
    private var maxHeightExplain = 0
    /**
     * Last committed panel height in pixels, and 0 when closed. showExplain uses it to choose
     * start and end heights.
     */
    private var heightCurrentExplain = 0
    private var htmlHelper: HtmlHelper? = null

    /**
     * value1 is the row index and value2 the picked index. Clicks are ignored once answers are
     * shown.
     */
    private val itemClick = object : IntegerDoubleCallback {
        override fun execute(value1: Int?, value2: Int?) {
            if (value1 != null && value2 != null && !showAnswer) {
                val yourChoose = listObjectViewChoose!![value1].yourChoose
                // Clears the old pick's look on the visible holder. A holder that is off screen is
                // not found, and its state comes from the list when it is rebound.
                if (yourChoose != -1) {
                    (binding?.rvChoose?.findViewHolderForAdapterPosition(value1) as? ReadSentenceChooseText7Adapter.MyViewHolder)?.showUnSelected(
                        yourChoose
                    )
                }
                listObjectViewChoose!![value1].yourChoose = value2
                // Replaces the entry for that row, or appends it when the row lies past the
                // current list end.
                if (value1 < listYourChoose!!.size) {
                    listYourChoose!![value1] = value2
                } else {
                    listYourChoose!!.add(value2)
                }

                // Keeps the question's own yourAnswer in step, so a rebuild in continue mode
                // restores the same picks.
                questionObject?.apply {
                    yourAnswer = Gson().toJson(listYourChoose)
                }
                saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)

                // Once all rows are answered, it waits 200 ms, reveals answers (only when
                // flagFragment is 0), then advances after another 500 ms. Otherwise, after 500 ms,
                // it scrolls to the first row still unanswered.
                if (checkComplete()) {
                    Handler(Looper.getMainLooper()).postDelayed({

                        // Re-checked inside the delay because setShowAnswer may have run in the
                        // meantime.
                        if (flagFragment == 0 && !showAnswer) {
                            setShowAnswer(true)
                        }
                        Handler(Looper.getMainLooper()).postDelayed({
                            nextFragmentCallback?.execute(posFragment, true)
                        }, 500)
                    }, 200)
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        checkScrollPosition()
                    }, 500)
                }
            }
        }
    }
    /**
     * Called with a selected word and its bounds as strings. It looks up the word through
     * showDetailWordCallback at a vertical position worked out from bottom.
     */
    private val textSelectCallback = object : TextSelectCallback {
        override fun onSelect(
            content: String?,
            left: String?,
            top: String?,
            right: String?,
            bottom: String?,
            posRecyclerView: Int
        ) {
            // Needs content, top and bottom to be non-null. The work is run on the UI thread
            // because it reads resources and views.
            if (content != null && top != null && bottom != null) {
                requireActivity().runOnUiThread {
                    // Strips Chinese and Latin sentence punctuation before the lookup, so a word
                    // selected as "你好。" is looked up as "你好".
                    val str = content.replace("。", "").replace(",", "").replace("，", "")
                        .replace(".", "").replace("？", "").replace("！", "").trim()
                    try {
                        // Density is truncated to an Int before the multiply. With bottom "100"
                        // and density 3.0: (116 * 1.04) rounds to 121, and 121 * 3 = 363. Any
                        // result at or below twice the action bar height is raised to that value.
                        val sum =
                            ((bottom.toFloat() + 16) * 1.04f).roundToInt() * resources.displayMetrics.density.toInt()
                        showDetailWordCallback?.execute(
                            str,
                            if (sum <= preferenceHelper.actionBarHeight * 2) preferenceHelper.actionBarHeight * 2 else sum,
                            -1
                        )
                    } catch (e: NumberFormatException) {
                        // Used when bottom is not a number. The screen Y of the rvChoose child at
                        // posRecyclerView is used instead; that Y stays 0 when no such child
                        // exists, and a fixed 100 is used when no position is given.
                        if (posRecyclerView >= 0) {
                            val location = IntArray(2)
                            binding!!.rvChoose.getChildAt(posRecyclerView)?.getLocationOnScreen(
                                location
                            )
                            showDetailWordCallback?.execute(str, location[1], -1)
                        } else {
                            showDetailWordCallback?.execute(str, 100, -1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by both adapters. Type 0 is a title row and type 1 a choose row, matching the
     * branches in setupHandler's onSuccess.
     */
    private val requestAnalysis = object : RequestAnalysisCallback {
        override fun execute(typeRecyclerView: Int, posRecyclerView: Int, contentRequest: String) {
            handlerAnalysis?.queueData(
                ObjectAnalysisRow(
                    typeRecyclerView,
                    posRecyclerView,
                    contentRequest
                )
            )
        }

    }

    /**
     * One-shot guard so the time limit is reported to showTimeCallback at most once per fragment
     * instance, whether it comes from setupData or requestShowTime.
     */
    private var exeCuteTime = true

    /**
     * Only newInstance calls this. The callbacks live only in these fields and are not put in the
     * arguments.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?, saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?, showDetailWordCallback: ShowDetailWordCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.showDetailWordCallback = showDetailWordCallback
    }

    /**
     * A missing or malformed JSON_QUESTION leaves questionObject null. A bad JSON_DATA falls back
     * to a default ObjectData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")
            sizeContentCurrent = it.getInt("SIZE_CONTENT_CURRENT")

            val jsonQuestion = it.getString("JSON_QUESTION", "")
            questionObject = if (jsonQuestion.isEmpty()) {
                null
            } else {
                try {
                    Gson().fromJson(jsonQuestion, PracticeJSONObject.Question::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }

            val jsonData = it.getString("JSON_DATA", "")
            val objectData = if (jsonData.isEmpty()) {
                ObjectData()
            } else {
                try {
                    Gson().fromJson(jsonData, ObjectData::class.java)
                } catch (e: JsonSyntaxException) {
                    ObjectData()
                }
            }

            // The flag read from "FLAG" is replaced here by the value carried in JSON_DATA.
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }
    }

    /**
     * Reuses the existing binding and detaches its root from the previous parent first, since
     * Android refuses to add a view that already has a parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FragmentReadSentenceChooseTextBinding.inflate(inflater, container, false)
        }
        else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    /**
     * hasInitializedRootView makes the handler, the UI and the listeners set up only once, even
     * when the view is recreated around the kept binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            setupHandler()
            initUI()
            setOnClick()
        }
    }

    /**
     * Creates the analysis worker and registers its listener. It must run before initUI, because
     * the adapters built in setupData can queue requests right away.
     */
    private fun setupHandler() {
        handlerAnalysis = HandlerThreadTransliterate(
            Handler(Looper.getMainLooper()),
            requireContext()
        )
        handlerAnalysis!!.setHandlerListener(object :
            HandlerThreadTransliterate.HandlerListener {
            // Results are dropped when their position falls outside the current list, which can
            // happen after updatePinyinDisplay has rebuilt the lists.
            override fun onSuccess(objectHandlerResult: ObjectAnalysisRow) {
                if (objectHandlerResult.typeRecyclerView == 0) {
                    listObjectData7?.apply {
                        val pos = objectHandlerResult.posRecyclerView
                        if (objectHandlerResult.posRecyclerView < size && pos >= 0) {
                            this[pos].content = objectHandlerResult.content
                            this[pos].requestAnalysis = false
                            adapterTitle?.setNewList(this, pos)
                        }
                    }
                } else if (objectHandlerResult.typeRecyclerView == 1) {
                    listObjectViewChoose?.apply {
                        val pos = objectHandlerResult.posRecyclerView
                        if (objectHandlerResult.posRecyclerView < size && pos >= 0) {
                            this[pos].content = objectHandlerResult.content
                            this[pos].requestAnalysis = false
                            adapterChoose?.setNewDataPos(this, pos)
                        }
                    }
                }
            }
        })

        handlerAnalysis!!.start()
        handlerAnalysis!!.getLooper()
    }

    /**
     * Resets both lists, picks the HTML template from fontText (0 gives "sentence.html", anything
     * else "sentence_2.html"), then fills the lists and builds the adapters.
     */
    private fun initUI() {
        if (!isAdded) return

        listObjectViewChoose = ArrayList()
        listObjectData7 = ArrayList()

        if(preferenceHelper.fontText == 0){
            htmlHelper = HtmlHelper(context as Activity, "sentence.html")
        } else{
            htmlHelper = HtmlHelper(context as Activity, "sentence_2.html")
        }

        val listAnswer = ArrayList<String>()
        getContentQuestion(listAnswer)
        setupData()
    }

    /**
     * Builds new adapters over the current lists each time it is called: from initUI,
     * updatePinyinDisplay and updateFontText.
     */
    private fun setupData() {
        val jsi =
            JavaScriptInterface(textSelectCallback, null)
        adapterTitle = ReadSentenceChooseTextAdapter(
            requireContext(),
            listObjectData7!!, flagFragment, jsi, requestAnalysis, preferenceHelper.getFontSizeString(), htmlHelper,
            preferenceHelper.highLightVocabulary, preferenceHelper.isNightMode, preferenceHelper.pinyinDisplay
        )
        binding!!.rvQuestion.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(false)
            adapter = adapterTitle
        }

        // The adapter gets showAnswer as it is now; a later reveal reaches it through
        // setShowAnswer.
        adapterChoose = ReadSentenceChooseText7Adapter(
            requireContext(),
            listObjectViewChoose!!, itemClick, showAnswer, flagFragment, sizeContentCurrent, isContinueExam, jsi, requestAnalysis,
            preferenceHelper.getFontSizeString(), htmlHelper, preferenceHelper.highLightVocabulary, preferenceHelper.isNightMode, preferenceHelper.pinyinDisplay
        )
        binding!!.rvChoose.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = adapterChoose
            setHasFixedSize(false)
        }

        val kind = questionObject?.kind ?: ""
        // The allowed time depends on the question kind and the row count. A result of 0 means no
        // timer is started.
        val timeAllow = globalHelper.getTimeSentenceFromKind(kind, listObjectViewChoose!!.size)
        if (posFragment == 0 && !showAnswer && exeCuteTime) {
            if (timeAllow != 0f) {
                exeCuteTime = false
                showTimeCallback?.execute(timeAllow)
            }
        }

        // Registers a one-shot layout listener that records maxHeightExplain once layoutContent
        // has been measured.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * Cancel closes the panel. The expand button toggles between half height (type 1) and full
     * height (type 2).
     */
    private fun setOnClick() {

        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(
                it,
                object : VoidCallback {
                    override fun execute() {
                        hideExplain(false)
                    }
                },
                0.96f
            )
        }
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(
                it,
                object : VoidCallback {
                    override fun execute() {
                        showExplain(if (isExpandExplain) 1 else 2)
                    }
                },
                0.96f
            )
        }
        // Dragging resizes the explanation panel from its bottom edge at dYBottom.
        binding!!.viewTouch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (v != null && event != null) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            if (dYBottom == 0) dYBottom = v.y.toInt()
                            dY = (v.y - event.rawY).toInt()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val newY =
                                (event.rawY + dY)
                            val padding =
                                globalHelper.convertDpToPixel(14, requireContext())
                            if ((dYBottom > (newY + (padding * 5)))) {
                                if (((dYBottom - newY).toInt() > (maxHeightExplain - padding))) {
                                    binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                        (maxHeightExplain - padding)
                                } else {
                                    binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                        (dYBottom - newY).toInt()
                                }
                                binding!!.viewIncludeLayoutExplain.root.requestLayout()
                            } else {
                                binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                                binding!!.viewIncludeLayoutExplain.root.requestLayout()
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            // Commits the dragged height, which also updates isShowExplain and
                            // hides the handle when the height is 0.
                            changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            // Consumed without resizing
                        }
                        else -> {
                            // Actions not handled above are not consumed; the four listed ones
                            // are.
                            return false
                        }
                    }
                }
                return true
            }
        })
    }

    /**
     * Fills listObjectData7 from general.gText and listObjectViewChoose from content, converting
     * text with StringHelper. listAnswer receives the raw title strings.
     */
    private fun getContentQuestion(listAnswer: ArrayList<String>) {
        val typeChooseSaved = object : TypeToken<ArrayList<Int>>() {}.type
        // Saved answers are restored only when reviewing or continuing an exam. Otherwise every
        // row starts unanswered, and a rebuild keeps the current answers. Malformed saved JSON
        // also starts empty.
        listYourChoose = if (showAnswer || isContinueExam) {
            val yourAnswer = questionObject?.yourAnswer
            if (yourAnswer.isNullOrEmpty()) {
                ArrayList()
            } else {
                try {
                    Gson().fromJson<ArrayList<Int>>(yourAnswer, typeChooseSaved)
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }
            }
        } else {
            listYourChoose ?: ArrayList()
        }

        questionObject?.apply {
            general?.let {
                it.gText?.let {
                    listAnswer.addAll(it)
                    for (item in it) {
                        val str = StringHelper().convertStringPinyinForWebView(
                            item, flagFragment == 0, preferenceHelper.pinyinDisplay
                        )
                        // Text already containing both "[[" and "]]" is not sent for analysis, and
                        // neither is any text when flagFragment is not 0.
                        val isRequestAnalysis =
                            flagFragment == 0 && !(item.contains("[[") && item.contains("]]"))
                        listObjectData7!!.add(ObjectTitleText(isRequestAnalysis, str))
                    }
                }
            }

            content?.let {
                // An empty pick list is padded with -1 for each row. A list that is shorter but
                // not empty is not padded; the index check below gives -1 for its missing rows.
                listYourChoose?.apply {
                    if (this.isEmpty()) {
                        for ((index, _) in it.withIndex()) {
                            this.add(-1)
                        }
                    }
                }

                var index = 0
                for (item in it) {
                    var correctAns = -1
                    try {
                        item.aCorrect?.apply {
                            if (this.isNotEmpty()) {
                                // aCorrect holds 1-based numbers as strings, so "3" becomes index
                                // 2. An empty list or a non-numeric value leaves -1.
                                correctAns = this[0].toInt() - 1
                            }
                        }
                    } catch (e: NumberFormatException) {
                    }

                    var yourChoose = if (listYourChoose == null || index >= listYourChoose!!.size) {
                        -1
                    } else listYourChoose!![index]

                    // Rows with null or empty qText get an empty string and no analysis request.
                    val isRequestAnalysis = flagFragment == 0 && !(item.qText.isNullOrEmpty() ||
                            (item.qText != null && item.qText!!.contains("[[") && item.qText!!.contains(
                                "]]"
                            )))
                    val convert =
                        StringHelper().convertStringPinyinForWebView(
                            item.qText ?: "", flagFragment == 0, preferenceHelper.pinyinDisplay
                        )
                    listObjectViewChoose!!.add(
                        ObjectViewChooseText(
                            index,
                            yourChoose,
                            correctAns,
                            convert,
                            "",
                            isRequestAnalysis
                        )
                    )
                    index++
                }
            }
        }
    }

    /**
     * Scrolls rvChoose only when the index is inside the row list, but records the index in both
     * places either way.
     */
    private fun scrollPosRecyclerTitle(currentSelected: Int) {
        if (!isAdded) return
        if (currentSelected < listObjectViewChoose!!.size) {
            binding?.apply {
                rvChoose?.scrollToPosition(currentSelected)
            }
        }
        this.currentSelected = currentSelected
        adapterTitle?.currentSelected = currentSelected
    }

    /**
     * Scrolls to the first row whose pick is -1 and does nothing when every row is answered.
     */
    fun checkScrollPosition() {
        if (!isAdded) return
        listObjectViewChoose?.apply {
            if (isNotEmpty()) {
                for ((index, item) in this.withIndex()) {
                    if (item.yourChoose == -1) {
                        scrollPosRecyclerTitle(index)
                        break
                    }
                }
            }
        }
    }

    /**
     * An empty or missing row list counts as incomplete, so the page never advances on a question
     * with no rows.
     */
    fun checkComplete(): Boolean {
        listObjectViewChoose?.apply {
            if (isNotEmpty()) {
                return this.all { it.yourChoose != -1 }
            }
        }
        return false
    }

    /**
     * For example, with sizeContentCurrent 10 and three rows it returns "11-13". With one row it
     * returns posFragment + 1. With no list it returns "11-15".
     */
    fun getTextQuestion(): String {
        var str = "${sizeContentCurrent + 1}-${sizeContentCurrent + 5}"
        listObjectViewChoose?.apply {
            str = if (this.size == 1) {
                "${posFragment + 1}"
            } else {
                "${sizeContentCurrent + 1}-${sizeContentCurrent + this.size}"
            }
        }
        return str
    }

    /**
     * Checks the question kind. For the first kind group, an explanation exists if any row has
     * one, or the general text has a translation, in the device language (English for other
     * languages). For the second group, any non-empty qText or row explanation counts. Any other
     * kind returns the stored flag, which setUpViewPagerExplain may already have set.
     */
    fun checkHasExplain(): Boolean {
        val kind = questionObject?.kind
        if (kind.isNullOrEmpty()) return false
        when (kind) {
            "420001", "320002", "220002", "120004" -> {
                questionObject?.content?.let {
                    for (item in it) {
                        item.explain?.let {explain ->
                            val res = when (preferenceHelper.languageDevice) {
                                "vi" -> explain.vi
                                "en" -> explain.en
                                "fr" -> explain.fr
                                "ru" -> explain.ru
                                "ja" -> explain.ja
                                "ko" -> explain.ko
                                else -> explain.en
                            }
                            if(!res.isNullOrEmpty()){
                                isHasExplain = true
                                return isHasExplain
                            }
                        }
                    }
                }
                questionObject?.general?.let {
                    it.gTextTranslate?.let {explain ->
                        val res = when (preferenceHelper.languageDevice) {
                            "vi" -> explain.vi
                            "en" -> explain.en
                            "fr" -> explain.fr
                            "ru" -> explain.ru
                            "ja" -> explain.ja
                            "ko" -> explain.ko
                            else -> explain.en
                        }
                        if(!res.isNullOrEmpty()){
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                }
            }
            "320001", "220004", "120003" -> {
                questionObject?.content?.let {
                    for (item in it) {
                        item.qText?.let { qText ->
                            if(qText.isNotEmpty()){
                                isHasExplain = true
                                return isHasExplain
                            }
                        }

                        item.explain?.let {explain ->
                            val res = when (preferenceHelper.languageDevice) {
                                "vi" -> explain.vi
                                "en" -> explain.en
                                "fr" -> explain.fr
                                "ru" -> explain.ru
                                "ja" -> explain.ja
                                "ko" -> explain.ko
                                else -> explain.en
                            }
                            if(!res.isNullOrEmpty()){
                                isHasExplain = true
                                return isHasExplain
                            }
                        }
                    }
                }
            }
            else -> return isHasExplain
        }
        return isHasExplain
    }

    fun showExplainQuestion() {
        // dYBottom is unknown until the first touch, so it is read from viewTouch after the next
        // layout pass.
        if (dYBottom == 0) {
            getMaxHeightLayoutExplain(true)
        }

        // Does nothing while the panel is marked shown. The first call builds the pager and opens
        // after 600 ms; later calls open after 200 ms.
        if (!isShowExplain) {
            isShowExplain = true
            if (maxHeightExplain > 0) {
                if (!setDataExplain) {
                    setUpViewPagerExplain()
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (isAdded) {
                            requireActivity().runOnUiThread {
                                // Opens at half height unless the panel was hidden during the
                                // delay, in which case it closes instead.
                                showExplain(if (isShowExplain) 1 else 0)
                            }
                        }
                    }, 600)
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (isAdded) {
                            requireActivity().runOnUiThread {
                                showExplain(if (isShowExplain) 1 else 0)
                            }
                        }
                    }, 200)
                }
            }
        }
    }

    /**
     * With onlyPauseAudio set, it does nothing here.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }

    //SetUp View Pager
    private fun setUpViewPagerExplain() {
        // Marked as built before any page is added, so showExplainQuestion builds the pager only
        // once. The non-null assertion on kind throws when the question or its kind is missing.
        if (!isAdded) return
        setDataExplain = true
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        when (questionObject?.kind!!) {
            "420001", "320002", "220002", "120004" -> {
                questionObject?.general?.let {
                    it.gTextTranslate?.apply {
                        val explainContent = when (preferenceHelper.languageDevice) {
                            "vi" -> vi
                            "en" -> en
                            "fr" -> fr
                            "ru" -> ru
                            "ja" -> ja
                            "ko" -> ko
                            else -> en
                        }
                        if (!explainContent.isNullOrEmpty()) {
                            val objectData = Gson().toJson(
                                ObjectDataExplain(
                                    questionObject?.kind!!, 7, flagFragment,
                                    3, explainContent
                                )
                            )
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    objectData,
                                    showDetailWordCallback
                                )
                            )
                            titles.add(getString(R.string.title))
                        }
                    }
                }
                // posQuestion counts every row, so page titles keep 1-based row numbers even when
                // earlier rows had no explanation.
                var posQuestion = 0
                questionObject?.content?.let {
                    for (item in it) {
                        posQuestion++
                        item.explain?.apply {
                            val explainContent = when (preferenceHelper.languageDevice) {
                                "vi" -> vi
                                "en" -> en
                                "fr" -> fr
                                "ru" -> ru
                                "ja" -> ja
                                "ko" -> ko
                                else -> en
                            }
                            if (!explainContent.isNullOrEmpty()) {
                                val objectData = Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject?.kind!!, 7, flagFragment,
                                        2, explainContent
                                    )
                                )
                                fragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        objectData,
                                        showDetailWordCallback
                                    )
                                )
                                titles.add(
                                    java.lang.String.format(
                                        getString(R.string.question_number),
                                        posQuestion
                                    )
                                )
                            }
                        }
                    }
                }
            }
            "320001", "220004", "120003" -> {
                // Each page stacks numbered lines: the row's qText, the title sentence at
                // aCorrect[0] - 1, then the explanation. With qText "A", aCorrect ["2"] and gText
                // [x, y] the page reads "1.&ensp;&ensp;A\n2.&ensp;&ensp;y\n".
                var posQuestion = 0
                questionObject?.content?.let {
                    for (item in it) {
                        posQuestion++

                        val str = StringBuilder()
                        var index = 1
                        item.qText?.let {
                            str.append("${index}.&ensp;&ensp;" + it)
                            str.append("\n")
                            index++
                        }
                        item.aCorrect?.apply {
                            var indexQuestion = try {
                                if (this.isNotEmpty()) {
                                    "${this[0]}".toInt()
                                } else -1
                            } catch (e: NumberFormatException) {
                                -1
                            }
                            questionObject?.general?.gText?.apply {
                                // The 1-based answer is turned into a gText index here, and a
                                // value that stays -1 fails the range check.
                                indexQuestion -= 1
                                if (indexQuestion >= 0 && indexQuestion < this.size) {
                                    str.append("${index}.&ensp;&ensp;" + this[indexQuestion])
                                    str.append("\n")
                                    index++
                                }
                            }
                        }

                        item.explain?.apply {
                            val explainContent = when (preferenceHelper.languageDevice) {
                                "vi" -> vi
                                "en" -> en
                                "fr" -> fr
                                "ru" -> ru
                                "ja" -> ja
                                "ko" -> ko
                                else -> en
                            }
                            if (!explainContent.isNullOrEmpty()) {
                                str.append("${index}.&ensp;&ensp;" + explainContent)
                                str.append("\n")
                                index++
                            }
                        }

                        // A page is added only when at least one of the three lines was written.
                        if (str.toString().isNotEmpty()) {
                            val objectData = Gson().toJson(
                                ObjectDataExplain(
                                    questionObject?.kind!!, 7, flagFragment,
                                    2, str.toString()
                                )
                            )
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    objectData,
                                    showDetailWordCallback
                                )
                            )
                            titles.add(
                                java.lang.String.format(
                                    getString(R.string.question_number),
                                    posQuestion
                                )
                            )
                        }
                    }
                }
            }
        }

        if (fragments.isNotEmpty()) {
            isHasExplain = true
        }

        // Kinds outside both groups get an adapter with no pages. offscreenPageLimit equals the
        // page count, so every page stays created.
        explainPageAdapter = (ExplainPagerAdapter(childFragmentManager, fragments, titles))
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = fragments.size
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding!!.viewIncludeLayoutExplain.tabLayout
            )
        )
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    //Show explain (0: hide; 1: show; 2: expand)
    internal fun showExplain(type: Int) {
        // Type 0 slides to 0 over 300 ms (400 ms when expanded) and marks the panel closed after
        // the same delay. Type 1 slides to half of maxHeightExplain. Type 2 slides to
        // maxHeightExplain minus 16 dp.
        if (type == 0) {
            val time = if (!isExpandExplain) 300 else 400
            globalHelper.slideView(
                binding!!.viewIncludeLayoutExplain.root,
                binding!!.viewIncludeLayoutExplain.root.height,
                0,
                time
            )
            Handler(Looper.getMainLooper()).postDelayed({
                changeHeightLayoutExplain(0)
            }, if (!isExpandExplain) 300 else 400)
            if (isExpandExplain) {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), true)
                )
            }
            isExpandExplain = false
        } else if (type == 1) {
            val time = if (!isExpandExplain) 400 else 200
            // If the committed height is already nonzero and at most half of the maximum, the
            // target is 0. For example, with a maximum of 1000 and a closed panel, it slides from
            // 0 to 500 over 400 ms.
            val destinationSlided =
                if (heightCurrentExplain != 0 && heightCurrentExplain <= maxHeightExplain / 2) 0 else maxHeightExplain / 2
            // Starts from 0 when not expanded. When expanded, it starts from the committed height,
            // or from the full maximum when that is 0.
            val heightCurrentLayoutExplain =
                if (!isExpandExplain) 0 else if (heightCurrentExplain != 0) heightCurrentExplain else maxHeightExplain
            globalHelper.slideView(
                binding!!.viewIncludeLayoutExplain.root,
                heightCurrentLayoutExplain,
                destinationSlided,
                time
            )
            changeHeightLayoutExplain(destinationSlided)
            if (isExpandExplain) {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), true)
                )
            }
            isExpandExplain = false
        } else if (type == 2) {
            binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                globalHelper.animate(
                    requireActivity(),
                    false
                )
            )
            // If convertDpToPixel gives 48 px and the maximum is 1000, the target is 952 and the
            // slide starts from 500 when nothing is committed. A committed height below half gives
            // a target of half instead.
            val maxDestination =
                maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
            val heightCurrentLayoutExplain =
                if (heightCurrentExplain != 0) heightCurrentExplain else maxHeightExplain / 2
            val destinationSlided =
                if (heightCurrentExplain != 0 && heightCurrentExplain < maxHeightExplain / 2) maxHeightExplain / 2 else maxDestination
            globalHelper.slideView(
                binding!!.viewIncludeLayoutExplain.root,
                heightCurrentLayoutExplain,
                destinationSlided,
                200
            )
            // The height is committed at once here, while type 0 commits only after its slide
            // delay.
            changeHeightLayoutExplain(destinationSlided)
            isExpandExplain = true
        }
    }

    //Get Max Height Layout explain
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        // The listener removes itself on the first layout, so each call records one value:
        // maxHeightExplain when getDyBottom is false, dYBottom when it is true. Both stay 0 until
        // that layout pass.
        binding?.layoutContent?.let {
            it.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (!getDyBottom) {
                        maxHeightExplain = binding!!.layoutContent.height
                    } else {
                        dYBottom = binding!!.viewTouch.y.toInt()
                    }
                }
            })
        }
    }

    //Change Height Layout explain
    private fun changeHeightLayoutExplain(height: Int) {
        // The one place that keeps isShowExplain and the drag handle's visibility matched to the
        // committed height. The handle is gone whenever the height is 0.
        if (!isAdded) return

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
     * Returns -1 when questionObject is null.
     */
    fun getIdQuestionCurrent(): Int {
        return questionObject?.id ?: return -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Acts only on a change. Only the switch to true pushes the rows to the adapter in reveal
     * mode.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
            if (showAnswer) {
                listObjectViewChoose?.let {
                    adapterChoose?.setNewData(it, true)
                }
            }
        }
    }

    /**
     * Same time-limit check as setupData but without the page-0 condition. The exeCuteTime guard
     * keeps it to one report.
     */
    fun requestShowTime() {
        listObjectViewChoose?.apply {
            val kind = questionObject?.kind ?: ""
            val timeAllow = globalHelper.getTimeSentenceFromKind(kind, this.size)
            if (!showAnswer && exeCuteTime) {
                if (timeAllow != 0f) {
                    exeCuteTime = false
                    showTimeCallback?.execute(timeAllow)
                }
            }
        }
    }

    /**
     * Pending analysis requests are cleared before the worker quits. The worker lives as long as
     * the fragment, not its view.
     */
    override fun onDestroy() {
        handlerAnalysis?.clearQueue()
        handlerAnalysis?.quit()
        super.onDestroy()
    }

    /**
     * Does nothing before the first setup, since the adapters do not exist yet.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView) return

        val fontSize = preferenceHelper.getFontSizeString()
        explainPageAdapter?.setFontSize()
        adapterTitle?.updateFontSize(fontSize)
        adapterChoose?.updateFontSize(fontSize)
    }

    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return

        explainPageAdapter?.updateHighLightVocabulary()
        val highLightVocabulary = preferenceHelper.highLightVocabulary
        adapterTitle?.setHighLight(highLightVocabulary)
        adapterChoose?.setHighLight(highLightVocabulary)

    }

    /**
     * Pinyin is applied while rows are built, so both lists and adapters are rebuilt. Picks
     * survive because listYourChoose is reused, or re-read from yourAnswer in review and continue
     * modes.
     */
    fun updatePinyinDisplay() {
        if (!hasInitializedRootView) return

        explainPageAdapter?.updatePinyinDisplay()

        listObjectViewChoose = ArrayList()
        listObjectData7 = ArrayList()

        val listAnswer = ArrayList<String>()
        getContentQuestion(listAnswer)
        setupData()

        adapterChoose?.updateIsPinyin(preferenceHelper.pinyinDisplay)
        adapterTitle?.updateIsPinyin(preferenceHelper.pinyinDisplay)
    }

    /**
     * Swaps the HTML template and rebuilds the adapters over the existing lists without reparsing
     * the question.
     */
    fun updateFontText() {
        if (!hasInitializedRootView) return

        explainPageAdapter?.updateFontText()

        if(preferenceHelper.fontText == 0){
            htmlHelper = HtmlHelper(context as Activity, "sentence.html")
        } else{
            htmlHelper = HtmlHelper(context as Activity, "sentence_2.html")
        }
        setupData()
    }

    companion object {
        /**
         * Puts the question, data and position values in the arguments bundle. No "FLAG" key is
         * written, so flagFragment comes from jsonData. The callbacks are attached to the instance
         * afterwards.
         */
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            sizeContentCurrent: Int,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            nextFragmentCallback: IntegerBooleanCallback?,
            saveAnswerListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            showDetailWordCallback: ShowDetailWordCallback?
        ) =
            ReadSentenceChooseTextFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_SHOW_ANSWER", showAnswer)
                    putInt("POS_FRAGMENT", posFragment)
                    putInt("POS_FRAGMENT_START", posFragmentStart)
                    putString("JSON_DATA", jsonData)
                    putInt("SIZE_CONTENT_CURRENT", sizeContentCurrent)
                    putString("JSON_QUESTION", jsonQuestion)
                }
            }.also {
                it.setListener(
                    nextFragmentCallback,
                    saveAnswerListener,
                    showTimeCallback,
                    showDetailWordCallback
                )
            }
    }
}

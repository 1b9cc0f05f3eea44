/*
 * Shows one multi-part reading question: a passage title rendered in a WebView, a vertical list of
 * sub-questions with options, and a tabbed explanation panel that can be resized by dragging.
 * onCreate parses the question and data JSON from the arguments, and onViewCreated then builds the
 * UI once. Each pick updates a list of chosen indexes, where -1 means unanswered. That list goes
 * to the host as JSON, and once every row is answered the fragment reveals the answers and asks
 * the host to move on. Sub-question titles are queued to a background transliteration handler,
 * whose results are written back into the shared row list. The host drives the timer, the
 * explanation panel and settings refreshes through the public methods.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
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
import androidx.recyclerview.widget.SimpleItemAnimator

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadChooseCorrectMultiQuestionBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.ObjectAnalysisRow
import com.belmevex.migiihsk.model.part.ObjectViewChooseVertical
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ReadChooseVerticalAdapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.RequestAnalysisTitleCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.belmevex.migiihsk.viewmodel.utils.handlerthread.HandlerThreadTransliterate
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Nearly all state lives in nullable or default-valued fields, filled in by onCreate, then
 * onViewCreated, then the user's picks.
 */
class ReadChooseCorrectMultiQuestionFragment : BaseFragment() {
    /**
     * Called as execute(posFragment, true) about 700 ms after the last unanswered sub-question
     * gets a pick.
     */
    private var nextFragmentCallback: IntegerBooleanCallback? = null

    /**
     * Receives the whole choice list as a JSON array, for example "[2,-1,0]", together with
     * posFragment after every pick.
     */
    private var saveAnswerListener: StringPositionCallback? = null
    /**
     * Receives the allowed time in seconds-like float units from getTimeSentenceFromKind, at most
     * once per fragment because of exeCuteTime.
     */
    private var showTimeCallback: FloatCallback? = null
    /**
     * Receives the selected word and its top coordinate from the WebView, and is also handed to
     * every explanation page.
     */
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    /**
     * The callbacks are stored directly by newInstance rather than travelling through the
     * arguments Bundle.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        showDetailDialogClick: ShowDetailWordCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.showDetailDialogClick = showDetailDialogClick
    }

    /**
     * Kept across view recreation so onCreateView can return the same views and the one-time setup
     * in onViewCreated still matches them.
     */
    private var binding: FragmentReadChooseCorrectMultiQuestionBinding? = null

    /**
     * Once true, itemClick ignores taps. The adapter receives it at construction and again through
     * setShowAnswer.
     */
    private var showAnswer = false

    /**
     * Page index in the host. Page 0 starts the timer from initUI, and a single-row question shows
     * posFragment + 1 as its number.
     */
    private var posFragment = -1
    private var posFragmentStart = 0
    /**
     * First read from the FLAG argument, then replaced by the flagFragment of the JSON_DATA
     * object. Value 0 enables auto-reveal, title transliteration and the highlight colour.
     */
    private var flagFragment = 0

    private var questionObject: PracticeJSONObject.Question? = null
    /**
     * Number of sub-questions on earlier pages, used as the offset for this page's numbering
     * range.
     */
    private var sizeContentCurrent = 0

    private var adapterChoose: ReadChooseVerticalAdapter? = null
    private var listTitle: List<String>? = null
    /**
     * Row models shared with the adapter and the analysis handler. A row's yourChoose of -1 means
     * that sub-question is unanswered.
     */
    private var listObjectViewChoose: ArrayList<ObjectViewChooseVertical>? = null
    /**
     * Chosen option per sub-question, index-aligned with listObjectViewChoose. This list is what
     * gets serialised and saved.
     */
    private var listYourChoose: ArrayList<Int>? = null

    /**
     * When true, as with showAnswer, the saved yourAnswer is restored instead of starting with
     * empty choices.
     */
    private var isContinueExam = false
    private var isHighLight = false

    private var transliterate: Transliterator? = null
    /**
     * HTML fragment shown in the title WebView. It is replaced when the transliterated version
     * arrives.
     */
    private var stringTitle = ""

    /**
     * hasInitializedRootView makes this setup run only once, because onCreateView hands back the
     * same binding when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            Globals.initialize(context)
            transliterate = Globals.getTransliterator()
            // The fontText preference picks the HTML template: 0 uses sentence.html, and any other
            // value uses sentence_2.html. updateFontText repeats this choice.
            htmlHelper = if (preferenceHelper!!.fontText == 0) {
                HtmlHelper((context as Activity?)!!, "sentence.html")
            } else {
                HtmlHelper(
                    (context as Activity?)!!, "sentence_2.html"
                )
            }
            // Lets scripts in the title page report text selections to textSelectCallback under
            // the name "JSInterface".
            val jsi = JavaScriptInterface(textSelectCallback, null)
            binding!!.webView.setBackgroundColor(Color.TRANSPARENT)
            binding!!.webView.isVerticalScrollBarEnabled = false
            binding!!.webView.settings.allowFileAccess = true
            binding!!.webView.settings.javaScriptEnabled = true
            binding!!.webView.addJavascriptInterface(jsi, "JSInterface")
            // The handler must exist before initUI, because requestAnalysis silently drops
            // requests while handlerAnalysis is null.
            setupHandler()
            initUI()
            setOnClick()
        }
    }

    private var handlerAnalysis: HandlerThreadTransliterate? = null
    /**
     * Builds the worker with a main-looper Handler and registers the listener that writes
     * transliterated titles back into listObjectViewChoose.
     */
    private fun setupHandler() {
        handlerAnalysis = HandlerThreadTransliterate(Handler(Looper.getMainLooper()), requireContext())
        handlerAnalysis?.setHandlerListener(object : HandlerThreadTransliterate.HandlerListener {
            override fun onSuccess(objectHandlerResult: ObjectAnalysisRow) {
                // Only results of type 0 are applied, which is the type requestAnalysis queues for
                // sub-question titles.
                if (objectHandlerResult.typeRecyclerView == 0) {
                    val listObjectTranslate = listObjectViewChoose
                    if (listObjectTranslate != null) {
                        val posItem = objectHandlerResult.posRecyclerView
                        // The result may refer to a row index from the list at request time, so
                        // both bounds are checked before indexing.
                        if (objectHandlerResult.posRecyclerView < listObjectTranslate.size) {
                            if (posItem >= 0) {
                                val translate = StringHelper().convertStringPinyinForWebView(
                                    objectHandlerResult.content,
                                    flagFragment == 0,
                                    preferenceHelper!!.pinyinDisplay
                                )
                                // Stores the converted title and clears requestAnalysis so the row
                                // is not queued again. It then tells the adapter which position
                                // changed.
                                listObjectTranslate[posItem].title = translate
                                listObjectTranslate[posItem].requestAnalysis = false
                                adapterChoose?.setNewList(listObjectTranslate, posItem)
                            }
                        }
                    }
                }
            }
        })
        handlerAnalysis?.start()
        handlerAnalysis?.looper
    }

    /**
     * Reads everything from the arguments Bundle. The questionObject stays null when JSON_QUESTION
     * is empty or malformed, which leaves the row list empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            showAnswer = requireArguments().getBoolean("IS_SHOW_ANSWER")
            posFragment = requireArguments().getInt("POS_FRAGMENT")
            posFragmentStart = requireArguments().getInt("POS_FRAGMENT_START")
            flagFragment = requireArguments().getInt("FLAG")

            sizeContentCurrent = requireArguments().getInt("SIZE_CONTENT_CURRENT")

            val jsonQuestion = requireArguments().getString("JSON_QUESTION", "")
            questionObject = if (jsonQuestion.isEmpty()) {
                null
            } else {
                try {
                    Gson().fromJson(jsonQuestion, PracticeJSONObject.Question::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }

            val jsonData = requireArguments().getString("JSON_DATA", "")
            // Missing or malformed JSON_DATA falls back to a default ObjectData, so flagFragment
            // and isContinueExam take its defaults.
            val objectData = if (jsonData.isEmpty()) {
                ObjectData()
            } else {
                try {
                    Gson().fromJson(jsonData, ObjectData::class.java)
                } catch (e: JsonSyntaxException) {
                    ObjectData()
                }
            }
            // Overrides the FLAG value read above, so the data object decides flagFragment.
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates only the first time. Later calls detach the kept root from its old parent,
        // since a View with a parent cannot be added to another container.
        if (binding == null) {
            binding = FragmentReadChooseCorrectMultiQuestionBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    /**
     * Builds the rows, title, timer and drag handle. It also starts measuring the space available
     * to the explanation panel.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initUI() {
        isHighLight = preferenceHelper!!.highLightVocabulary
        binding!!.cardTitle.background = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper!!.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite,
            8f
        )
        // The list is reset before getContentQuestion fills it, so repeated calls do not duplicate
        // rows.
        listObjectViewChoose = arrayListOf()
        getContentQuestion()

        val jsi = JavaScriptInterface(textSelectCallback, null)
        // The adapter and RecyclerView are set up only when at least one sub-question exists.
        // Change animations are off so that single-row updates do not flash.
        if (listObjectViewChoose != null && listObjectViewChoose!!.isNotEmpty()) {
            adapterChoose = ReadChooseVerticalAdapter(
                requireContext(), listObjectViewChoose!!,
                itemClick, showAnswer, flagFragment, sizeContentCurrent, isContinueExam,
                jsi, requestAnalysis, htmlHelper, preferenceHelper!!.getFontSizeString(),
                preferenceHelper!!.fontSize, globalHelper!!.fontSizeDefault,
                isHighLight, preferenceHelper!!.isNightMode, preferenceHelper!!
            )
            (binding!!.rvChoose.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            binding!!.rvChoose.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = adapterChoose
                setHasFixedSize(true)
                visibility = View.VISIBLE
            }
        }

        // Joins the gText lines with <br>. For example, ["A","B"] becomes "A<br>B<br>", and that
        // is wrapped in a span and loaded at once.
        val stringContent = StringBuilder()
        listTitle!!.forEach {
            stringContent.append("$it<br>")
        }
        if (stringContent.toString().trim().isNotEmpty()) {
            if (listTitle != null && listTitle!!.isNotEmpty()) {
                stringTitle = "<span>${stringContent}</span>"
                loadTitle(preferenceHelper!!.getFontSizeString())
                // Only when the text has neither "[[" nor "]]" and flagFragment is 0, a
                // transliterated version is requested. A non-empty result for position 0 and type
                // 0 replaces the title and reloads it.
                if (!stringContent.toString().contains("[[")
                    && !stringContent.toString().contains("]]")
                    && flagFragment == 0
                ) {
                    StringHelper.convertStringNoPinyinForWebView(
                        transliterate,
                        stringContent.toString(),
                        0,
                        0,
                        false,
                        object : TransliteratorCallback {
                            override fun execute(typePos: Int, pos: Int, str: String?) {
                                if (pos == 0) {
                                    if (typePos == 0) {
                                        if (!str.isNullOrEmpty()) {
                                            stringTitle = "<span>${str}</span>"
                                            loadTitle(preferenceHelper!!.getFontSizeString())
                                        }
                                    }
                                }
                            }
                        })
                }
                binding!!.cardTitle.visibility = View.VISIBLE
            } else {
                binding!!.cardTitle.visibility = View.GONE
            }
        } else {
            binding!!.cardTitle.visibility = View.GONE
        }

        // The time depends on the question kind and the number of sub-questions. A result of 0
        // means no timer is started.
        val timeQuestion = globalHelper!!.getTimeSentenceFromKind(
            questionObject?.kind ?: "",
            listObjectViewChoose!!.size
        )
        // Only the first page starts its timer here. Other pages wait for the host to call
        // requestShowTime, and exeCuteTime keeps it to one start.
        if (posFragment == 0 && !showAnswer && exeCuteTime && timeQuestion != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(timeQuestion)
        }

        // Dragging this handle resizes the explanation panel
        binding!!.viewTouch.setOnTouchListener(object : View.OnTouchListener {
            // Dragging the handle up grows the explanation panel. Its height is dYBottom minus the
            // finger's handle position, clamped to maxHeightExplain minus a 14 dp padding.
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (view != null && event != null) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // dYBottom is captured from the handle's first position only, so later
                            // drags measure from the same bottom line.
                            if (dYBottom == 0) {
                                dYBottom = view.y.toInt()
                            }
                            // dY is the offset between the handle and the finger, so newY below
                            // tracks the handle rather than the raw touch point.
                            dY = (view.y - event.rawY).toInt()
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val newY = event.rawY + dY
                            val padding = globalHelper!!.convertDpToPixel(14, requireContext())
                            // Example with a padding of 42 px and dYBottom 1200: newY 800 passes
                            // because 1200 > 210 + 800, giving a height of 400. newY 1000 fails
                            // and collapses the panel to 0.
                            if (dYBottom > padding * 5 + newY) {
                                if ((dYBottom - newY).toInt() > maxHeightExplain - padding) {
                                    binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                        maxHeightExplain - padding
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
                            // On release, the final height is recorded. A height of 0 hides the
                            // handle and clears isShowExplain.
                            changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                        }

                        MotionEvent.ACTION_CANCEL -> {
                        }

                        else -> return false
                    }
                }
                return true
            }
        })
        // Measures layoutContent after layout to set maxHeightExplain. showExplainQuestion will
        // not open the panel while that value is still 0.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * Both buttons run their action after a small scale animation. The close button hides the
     * panel, and the expand button toggles between half and expanded height.
     */
    private fun setOnClick() {
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    showExplain(0)
                }
            }, 0.96f)
        }
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    showExplain(if (isExpandExplain) 1 else 2)
                }
            }, 0.96f)
        }
    }

    /**
     * Offset between the handle's y and the finger's raw y, set on ACTION_DOWN.
     */
    private var dY = 0
    /**
     * The handle's resting y, used as the panel's bottom reference. Zero means it has not been
     * measured yet.
     */
    private var dYBottom = 0
    /**
     * Last applied panel height. showExplain uses it to start animations from where the panel
     * really is.
     */
    private var heightCurrentExplain = 0
    /**
     * Height of layoutContent, the largest height the panel may take.
     */
    private var maxHeightExplain = 0
    private var isHasExplain = false
    /**
     * Ensures the explanation pager is built only once.
     */
    private var setDataExplain = false

    /**
     * One-shot flag shared by initUI and requestShowTime so the timer callback fires at most once.
     */
    private var exeCuteTime = true

    private var htmlHelper: HtmlHelper? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var titleExplainList: List<TitleExplain>? = null

    /**
     * Builds one row per content item, restoring earlier choices when answers are shown or the
     * exam is continued.
     */
    private fun getContentQuestion() {
        listTitle = mutableListOf()
        val listTypeInteger = object : TypeToken<ArrayList<Int>>() {}.type

        // A yourAnswer string such as "[1,-1]" is parsed only in review or continue mode.
        // Malformed or empty input gives an empty list.
        listYourChoose = if (showAnswer || isContinueExam) {
            if (!questionObject?.yourAnswer.isNullOrEmpty()) {
                try {
                    Gson().fromJson<ArrayList<Int>>(questionObject?.yourAnswer, listTypeInteger)
                } catch (e: JsonSyntaxException) {
                    arrayListOf<Int>()
                }
            } else {
                arrayListOf<Int>()
            }
        } else arrayListOf<Int>()
        questionObject?.general?.gText?.let {
            listTitle = it
        }
        // An empty choice list is filled with one -1 per content item, so three sub-questions give
        // [-1,-1,-1] and index-based writes in itemClick stay in range.
        questionObject?.content?.let { list ->
            if (listYourChoose != null && listYourChoose!!.isEmpty()) {
                list.forEachIndexed { _, _ ->
                    listYourChoose!!.add(-1)
                }
            }
            list.forEachIndexed { index, question ->
                val listChoose = (question.aText ?: arrayListOf()) as ArrayList<String>
                // aCorrect holds a 1-based number as text, converted to a 0-based index: "3"
                // becomes 2. An empty value or non-numeric text gives -1.
                val correct = try {
                    var idx = -1
                    if (!question.aCorrect.isNullOrEmpty()) {
                        if (question.aCorrect?.get(0) != null) {
                            idx = question.aCorrect?.get(0)!!.toInt() - 1
                        }
                    }
                    idx
                } catch (e: NumberFormatException) {
                    -1
                }
                // A restored list shorter than the content falls back to -1 for the missing rows.
                val yourChoose = if (listYourChoose != null && index < listYourChoose!!.size) {
                    listYourChoose!![index]
                } else -1
                val title = question.qText ?: ""
                val objectViewChoose = ObjectViewChooseVertical(index, yourChoose, correct, listChoose, title, "")
                // Rows with a non-empty title are marked so that their title is sent for
                // transliteration through requestAnalysis.
                objectViewChoose.requestAnalysis = title.isNotEmpty()
                listObjectViewChoose?.add(objectViewChoose)
            }
        }
    }

    /**
     * Handed to the adapter. It queues a type-0 ObjectAnalysisRow for the row position, and the
     * result comes back to the listener in setupHandler.
     */
    private val requestAnalysis = object : RequestAnalysisTitleCallback {
        override fun execute(posQuestionChild: Int, stringContent: String) {
            if (handlerAnalysis != null) {
                handlerAnalysis?.queueData(
                    ObjectAnalysisRow(
                        0, posQuestionChild, stringContent
                    )
                )
            }
        }
    }

    /**
     * Handles a pick of option posSelected in row posItem. It updates the row and the choice list,
     * saves the answer, then either finishes the page or scrolls to the next unanswered row.
     */
    private val itemClick = object : IntegerDoubleCallback {
        override fun execute(posItem: Int?, posSelected: Int?) {
            posItem ?: return
            posSelected ?: return
            // After answers are revealed, picks are ignored.
            if (showAnswer) return
            // The previously chosen option is unmarked on the visible holder. If the row is
            // off-screen, this is skipped and the row redraws from its model later.
            val oldPos = listObjectViewChoose!![posItem].yourChoose
            if (oldPos != -1) {
                (binding?.rvChoose?.findViewHolderForAdapterPosition(posItem) as? ReadChooseVerticalAdapter.MyViewHolder)?.showUnSelected(
                    oldPos
                )
            }
            // Row model and choice list are updated together. An index past the end of the list is
            // appended instead.
            listObjectViewChoose!![posItem].yourChoose = posSelected
            if (posItem < listYourChoose!!.size) {
                listYourChoose!![posItem] = posSelected
            } else {
                listYourChoose!!.add(posSelected)
            }
            // The question object keeps its own JSON copy, so getQuestion returns the current
            // answers.
            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
            // When all rows are answered: after 200 ms the answers are revealed if flagFragment is
            // 0, then 500 ms later the host is told to advance. Otherwise the view scrolls to the
            // next gap after 500 ms.
            if (checkComplete()) {
                Handler(Looper.getMainLooper()).postDelayed({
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

    /**
     * Scrolls to the first row whose yourChoose is -1. The return inside the inline forEachIndexed
     * exits the whole method, so only the first gap counts.
     */
    fun checkScrollPosition() {
        if (!isAdded) return
        if (listObjectViewChoose != null && listObjectViewChoose!!.isNotEmpty()) {
            listObjectViewChoose!!.forEachIndexed { index, objectViewChooseVertical ->
                if (objectViewChooseVertical.yourChoose == -1) {
                    binding?.rvChoose?.scrollToPosition(index)
                    return
                }
            }
        }
    }

    /**
     * True only when there is at least one row and no row still has -1. An empty or null list
     * gives false.
     */
    fun checkComplete(): Boolean {
        if (listObjectViewChoose.isNullOrEmpty()) return false
        for (item in listObjectViewChoose!!) {
            if (item.yourChoose == -1) return false
        }
        return true
    }

    /**
     * Receives a selection from the title page's script, then switches to the UI thread before
     * touching views or the callback.
     */
    private val textSelectCallback = object : TextSelectCallback {
        override fun onSelect(
            text: String?,
            leftPos: String?,
            topPos: String?,
            rightPos: String?,
            bottomPos: String?,
            posViewChild: Int
        ) {
            if (text != null && topPos != null && bottomPos != null) requireActivity().runOnUiThread {
                // Strips the Chinese full stop and comma, the ASCII comma, period and question
                // mark, then trims, so only the word itself is looked up.
                val s = text.replace("。", "").replace(",", "").replace("，", "").replace(".", "").replace("?", "").trim()
                // topPos comes as text, for example "123.7", which becomes 123. Unparsable text
                // falls back to the on-screen y of viewLine.
                val top = try {
                    topPos.toFloat().toInt()
                } catch (e: NumberFormatException) {
                    val l = IntArray(2)
                    binding!!.viewLine.getLocationOnScreen(l)
                    l[1]
                }
                // The -1 in the third argument is passed unchanged to the host.
                showDetailDialogClick?.execute(s, top, -1)
            }
        }
    }

    /**
     * True while the panel is in its expanded state. It decides which showExplain mode the expand
     * button asks for.
     */
    internal var isExpandExplain = false
    /**
     * True while the panel has a non-zero height, kept in step by changeHeightLayoutExplain.
     */
    var isShowExplain = false

    /**
     * A single row shows posFragment + 1. Otherwise it shows a range from the offset: with
     * sizeContentCurrent 5 and 3 rows, the result is "6-8". With no row list, four rows are
     * assumed.
     */
    fun getTextQuestion(): String {
        val questionText = if (listObjectViewChoose != null) {
            if (listObjectViewChoose!!.size == 1) {
                "${posFragment + 1}"
            } else {
                "${sizeContentCurrent + 1}-${sizeContentCurrent + listObjectViewChoose!!.size}"
            }
        } else {
            "${sizeContentCurrent + 1}-${sizeContentCurrent + 4}"
        }
        return questionText
    }

    /**
     * Picks the translation for the device language, falling back to English, and returns true at
     * the first non-empty text. Without one, it returns whatever isHasExplain already holds.
     */
    fun checkHasExplain(): Boolean {
        if (!isAdded) return false
        questionObject?.general?.gTextTranslate?.let {
            val text = when (preferenceHelper!!.languageDevice) {
                "vi" -> it.vi
                "ko" -> it.ko
                "ja" -> it.ja
                "fr" -> it.fr
                else -> it.en
            }
            if (!text.isNullOrEmpty()) {
                isHasExplain = true
                return true
            }
        }
        questionObject?.content?.let {
            it.forEach { question ->
                question.explain?.let {
                    val explain = when (preferenceHelper!!.languageDevice) {
                        "vi" -> it.vi
                        "ko" -> it.ko
                        "ja" -> it.ja
                        "fr" -> it.fr
                        else -> it.en
                    }
                    if (!explain.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                }
            }
        }
        return isHasExplain
    }

    /**
     * Opens the panel at half height, building the pager the first time. If the handle's position
     * is unknown, it first schedules a measurement of it.
     */
    fun showExplainQuestion() {
        if (dYBottom == 0) {
            getMaxHeightLayoutExplain(true)
        }
        if (!isShowExplain) {
            isShowExplain = true
            if (maxHeightExplain > 0) {
                if (!setDataExplain) {
                    setUpViewPagerExplain()
                }
                showExplain(if (isShowExplain) 1 else 0)
            }
        }
    }


    /**
     * With onlyPauseAudio set, nothing happens here. Otherwise the panel is closed.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return
        if (isShowExplain) {
            if (!onlyPauseAudio) {
                isShowExplain = false
                showExplain(0)
            }
        }
    }

    /**
     * Builds the explanation tabs: first the paragraph translation, then either one "explain" tab
     * or one numbered tab per sub-question, each only when its text is non-empty.
     */
    private fun setUpViewPagerExplain() {
        if (!isAdded) return
        setDataExplain = true
        titleExplainList = mutableListOf()
        val listFragment = mutableListOf<Fragment>()
        val listTitle = mutableListOf<String>()
        // The paragraph translation tab is built with mode 3, and per-question explanations use
        // mode 2. The kind and flagFragment are passed along in the JSON.
        questionObject?.general?.gTextTranslate?.let {
            val explain = when (preferenceHelper!!.languageDevice) {
                "vi" -> it.vi
                "ko" -> it.ko
                "ja" -> it.ja
                "fr" -> it.fr
                else -> it.en
            }
            if (!explain.isNullOrEmpty()) {
                val objectData = ObjectDataExplain(
                    questionObject?.kind ?: "", 15, flagFragment, 3, explain
                )
                val objectString = Gson().toJson(objectData)
                listFragment.add(ExplainQuestionFragment.newInstance(objectString, showDetailDialogClick))
                listTitle.add(getString(R.string.tras_paragraph))
            }
        }
        questionObject?.content?.let {
            // A single sub-question gets a plain "explain" title. Several sub-questions get
            // numbered titles, where index 0 becomes question 1.
            if (it.size == 1) {
                it[0].explain?.let {
                    val explain = when (preferenceHelper!!.languageDevice) {
                        "vi" -> it.vi
                        "ko" -> it.ko
                        "ja" -> it.ja
                        "fr" -> it.fr
                        else -> it.en
                    }
                    if (!explain.isNullOrEmpty()) {
                        val objectData = ObjectDataExplain(
                            questionObject?.kind ?: "", 15, flagFragment, 2, explain
                        )
                        val objectString = Gson().toJson(objectData)
                        listFragment.add(ExplainQuestionFragment.newInstance(objectString, showDetailDialogClick))
                        listTitle.add(getString(R.string.explain))
                    }
                }
            } else {
                // Sub-questions without an explanation in the chosen language get no tab, so tab
                // positions need not match sub-question indexes.
                it.forEachIndexed { index, content ->
                    content.explain?.let {
                        val explain = when (preferenceHelper!!.languageDevice) {
                            "vi" -> it.vi
                            "ko" -> it.ko
                            "ja" -> it.ja
                            "fr" -> it.fr
                            else -> it.en
                        }
                        if (!explain.isNullOrEmpty()) {
                            val objectData = ObjectDataExplain(
                                questionObject?.kind ?: "", 15, flagFragment, 2, explain
                            )
                            val objectString = Gson().toJson(objectData)
                            listFragment.add(ExplainQuestionFragment.newInstance(objectString, showDetailDialogClick))
                            listTitle.add(String.format(getString(R.string.question_number), (index + 1)))
                        }
                    }
                }
            }
        }
        if (listFragment.isNotEmpty()) {
            isHasExplain = true
        }
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, listFragment, listTitle)
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // The limit equals the page count, so every explanation page stays created while the user
        // switches tabs.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = listFragment.size
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding!!.viewIncludeLayoutExplain.tabLayout
            )
        )
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    // type 0 hides the explanation panel, 1 shows it at half height, 2 expands it
    fun showExplain(type: Int) {
        // Closing slides from the current height to 0. The recorded height is cleared only after
        // the slide duration, which is longer when the panel was expanded.
        if (type == 0) {
            val timeExpand = if (isExpandExplain) 400L else 300L
            val timeCustom = if (isExpandExplain) 400 else 300
            globalHelper?.slideView(
                binding!!.viewIncludeLayoutExplain.root,
                binding!!.viewIncludeLayoutExplain.root.height,
                0,
                timeCustom
            )
            Handler(Looper.getMainLooper()).postDelayed({
                changeHeightLayoutExplain(0)
            }, timeExpand)
            if (isExpandExplain) {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper?.animate(
                        requireActivity(), true
                    )
                )
            }
            isExpandExplain = false
        } else if (type == 1) {
            // Half height is maxHeightExplain / 2. With a max of 1000 and no current height, the
            // slide goes from 0 to 500. A current height of 700 keeps 500 as the target, while a
            // current height of 300 slides to 0 and closes the panel.
            val timeExpand = if (isExpandExplain) 200 else 400
            var maxHeight = maxHeightExplain
            var minHeight = maxHeight / 2
            if (heightCurrentExplain != 0) {
                if (heightCurrentExplain > minHeight) {
                    maxHeight = heightCurrentExplain
                } else {
                    maxHeight = heightCurrentExplain
                    minHeight = 0
                }
            }
            globalHelper?.slideView(
                binding!!.viewIncludeLayoutExplain.root,
                if (!isExpandExplain) 0 else maxHeight,
                minHeight,
                timeExpand
            )
            changeHeightLayoutExplain(minHeight)
            if (isExpandExplain) {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper?.animate(
                        requireActivity(), true
                    )
                )
            }
            isExpandExplain = false
        } else if (type == 2) {
            binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                globalHelper?.animate(
                    requireActivity(), false
                )
            )
            // Expanding targets max minus 16 dp, starting from the current height or from half. If
            // the current height is below half, the target is half instead.
            val timeExpand = 200
            val maxHeight = maxHeightExplain
            var expandHeight =
                maxHeight - globalHelper!!.convertDpToPixel(16, requireContext())
            val maxHeight1 = maxHeightExplain
            var minHeight = maxHeight1 / 2
            if (heightCurrentExplain != 0) {
                if (heightCurrentExplain < maxHeight1 / 2) {
                    expandHeight = maxHeight1 / 2
                }
                minHeight = heightCurrentExplain
            }
            globalHelper?.slideView(
                binding!!.viewIncludeLayoutExplain.root,
                minHeight,
                expandHeight,
                timeExpand
            )
            changeHeightLayoutExplain(expandHeight)
            isExpandExplain = true
        }

    }

    /**
     * Registers a one-shot layout listener that removes itself on first call. It either records
     * the handle's y as dYBottom or the content height as maxHeightExplain.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (getDyBottom) {
                        dYBottom = binding!!.viewTouch.y.toInt()
                    } else {
                        maxHeightExplain = binding!!.layoutContent.height
                    }
                }
            })
    }

    /**
     * Records the panel height. A non-zero height shows the drag handle and marks the panel shown,
     * and 0 hides the handle.
     */
    private fun changeHeightLayoutExplain(size: Int) {
        if (!isAdded) return
        if (size != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        } else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }
        heightCurrentExplain = size
    }

    fun getIdQuestionCurrent(): Int {
        return questionObject?.id ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Acts only on a real change. Turning it on pushes the rows to the adapter in reveal mode,
     * while turning it off only clears the flag.
     */
    fun setShowAnswer(value: Boolean) {
        if (showAnswer != value) {
            showAnswer = value
            if (value) {
                if (listObjectViewChoose != null) {
                    adapterChoose?.setNewData(listObjectViewChoose!!, value)
                }
            }
        }
    }

    /**
     * Lets the host start the timer for pages after the first. It does nothing in review mode or
     * after the timer has already started.
     */
    fun requestShowTime() {
        if (listObjectViewChoose != null) {
            val timeQuestion = globalHelper!!.getTimeSentenceFromKind(
                questionObject?.kind ?: "",
                listObjectViewChoose!!.size
            )
            if (!showAnswer && exeCuteTime && timeQuestion != 0f) {
                exeCuteTime = false
                showTimeCallback?.execute(timeQuestion)
            }
        }
    }

    /**
     * The queue is cleared and the worker stopped before destruction, so pending titles are not
     * processed for a dead fragment.
     */
    override fun onDestroy() {
        handlerAnalysis?.clearQueue()
        handlerAnalysis?.quit()
        super.onDestroy()
    }

    /**
     * Skipped until the view has been set up. It reapplies the font size to the explanation pages,
     * the title and the rows.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.setFontSize()
        val fontSizeString = preferenceHelper!!.getFontSizeString()
        loadTitle(fontSizeString)
        adapterChoose?.updateFontSize(fontSizeString, preferenceHelper!!.fontSize, globalHelper!!.fontSizeDefault)
    }

    /**
     * Night mode uses white text and day mode dark grey. When flagFragment is 0 and highlighting
     * is on, highlighted words get their own colour.
     */
    private fun loadTitle(fontSize: String) {
        val textColor = if (preferenceHelper!!.isNightMode) "#FFFFFF" else "#303030"
        val highLightTextColor = if (preferenceHelper!!.isNightMode) "#FFFFFF" else "#303030"
        binding!!.webView.loadDataWithBaseURL(
            null, htmlHelper!!.stringToTitle(
                stringTitle,
                if (flagFragment == 0 && isHighLight) "#45736C" else highLightTextColor,
                fontSize,
                textColor
            ), "text/html", "utf-8", null
        )
    }

    /**
     * Rereads the preference, then refreshes the explanation pages, the title and the rows.
     */
    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
        isHighLight = preferenceHelper!!.highLightVocabulary
        loadTitle(preferenceHelper!!.getFontSizeString())
        adapterChoose?.setHighLight(isHighLight)
    }

    /**
     * Rebuilds the HTML template for the new font and regenerates the title exactly as initUI
     * does, including the transliteration request.
     */
    fun updateFontText() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateFontText()
        htmlHelper = if (preferenceHelper!!.fontText == 0) {
            HtmlHelper((context as Activity?)!!, "sentence.html")
        } else {
            HtmlHelper(
                (context as Activity?)!!, "sentence_2.html"
            )
        }
        val stringContent = StringBuilder()
        listTitle!!.forEach {
            stringContent.append("$it<br>")
        }
        if (stringContent.toString().trim().isNotEmpty()) {
            if (listTitle != null && listTitle!!.isNotEmpty()) {
                stringTitle = "<span>${stringContent}</span>"
                loadTitle(preferenceHelper!!.getFontSizeString())
                if (!stringContent.toString().contains("[[")
                    && !stringContent.toString().contains("]]")
                    && flagFragment == 0
                ) {
                    StringHelper.convertStringNoPinyinForWebView(transliterate,
                        stringContent.toString(),
                        0,
                        0,
                        false,
                        object : TransliteratorCallback {
                            override fun execute(typePos: Int, pos: Int, str: String?) {
                                if (pos == 0) {
                                    if (typePos == 0) {
                                        if (!str.isNullOrEmpty()) {
                                            stringTitle = "<span>${str}</span>"
                                            loadTitle(preferenceHelper!!.getFontSizeString())
                                        }
                                    }
                                }
                            }
                        })
                }
                binding!!.cardTitle.visibility = View.VISIBLE
            } else {
                binding!!.cardTitle.visibility = View.GONE
            }
        } else {
            binding!!.cardTitle.visibility = View.GONE
        }
        // Rebinds every row so that the rows pick up the font change.
        adapterChoose?.notifyDataSetChanged()
    }

    class TitleExplain(
        var title: String, var content: String
    )

    companion object {

        /**
         * Packs the question JSON, data JSON and position values into the arguments read by
         * onCreate, and stores the callbacks directly on the instance.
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
            showDetailDialogClick: ShowDetailWordCallback?
        ): ReadChooseCorrectMultiQuestionFragment {
            val fragment = ReadChooseCorrectMultiQuestionFragment()
            val args = Bundle()
            args.putBoolean("IS_SHOW_ANSWER", showAnswer)
            args.putInt("POS_FRAGMENT", posFragment)
            args.putInt("POS_FRAGMENT_START", posFragmentStart)
            args.putString("JSON_DATA", jsonData)
            args.putInt("SIZE_CONTENT_CURRENT", sizeContentCurrent)
            args.putString("JSON_QUESTION", jsonQuestion)
            fragment.setArguments(args)
            fragment.setListener(
                nextFragmentCallback, saveAnswerListener, showTimeCallback, showDetailDialogClick
            )
            return fragment
        }
    }
}

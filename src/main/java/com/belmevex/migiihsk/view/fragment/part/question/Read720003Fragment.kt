/*
 * Shows a reading question with several typed answers: a title rendered in a WebView, a
 * RecyclerView of items fed by Read720003Adapter, and a bottom explain panel that can be dragged,
 * half-opened or expanded. onCreate parses the question and ObjectData from the arguments. initUI
 * runs once per binding; it builds the title, the list and the WebView and may start the timer.
 * listYourChoose is one list shared by the adapter, the completion and scroll checks and the saved
 * answer JSON. Panel state is spread over isShowExplain, isExpandExplain, heightCurrentExplain,
 * maxHeightExplain and dYBottom, and changeHeightLayoutExplain keeps the padding, the drag handle
 * and isShowExplain in step.
 */
package com.belmevex.migiihsk.view.fragment.part.question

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
import com.belmevex.migiihsk.databinding.FragmentRead720003Binding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ItemDecoration
import com.belmevex.migiihsk.view.adapter.part.Read720003Adapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Reading question (kind 720003): a passage followed by several items, each answered by typing
 * text. Answers are kept as a JSON list of strings with "-1" for an unanswered item.
 */
class Read720003Fragment : BaseFragment() {

    /**
     * Null until initUI fetches it; used only to convert the title text.
     */
    private var transliterate: Transliterator? = null
    /**
     * True only after showExplain(2), and types 0 and 1 clear it. Its value picks the slide
     * durations and whether the expand icon animates back.
     */
    private var isExpandExplain = false
    /**
     * Whether the explain panel counts as open. changeHeightLayoutExplain derives it from the
     * height, while showExplainQuestion and hideExplain set it ahead of the animation so repeated
     * calls are ignored.
     */
    internal var isShowExplain = false
    /**
     * Read from ObjectData in onCreate; together with showAnswer it decides whether saved answers
     * are restored.
     */
    private var isContinueExam = false
    /**
     * Only ever set to true, by checkHasExplain or when setUpViewPagerExplain builds at least one
     * page.
     */
    private var isHasExplain = false

    /**
     * Stays -1 only when the fragment has no arguments; getTextQuestion then numbers items by
     * their own index.
     */
    private var posFragment = -1
    private var posFragmentStart = 0
    private var sizeContentCurrent = 0
    /**
     * A non-zero value skips title conversion and the vocabulary highlight colour, and it is
     * passed to every explain page.
     */
    private var flagFragment = 0
    /**
     * Offset in px between the drag handle's y and the finger's raw y, taken on ACTION_DOWN.
     */
    private var dY = 0
    /**
     * Baseline y of the drag handle from which the panel height is measured; 0 means it has not
     * been recorded yet.
     */
    private var dYBottom = 0
    /**
     * Last height applied through changeHeightLayoutExplain, 0 while hidden; showExplain continues
     * from it after a drag.
     */
    private var heightCurrentExplain = 0
    /**
     * Height of layoutContent after the first layout pass; it stays 0 until then, which keeps
     * showExplainQuestion from opening the panel.
     */
    private var maxHeightExplain = 0
    /**
     * Set when the explain pages are first built.
     */
    private var setDataExplain = false
    private var exeCuteTime = true

    private var adapter: Read720003Adapter? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    /**
     * One string per item, shared by reference with the adapter; null until getContentQuestion
     * runs in initUI.
     */
    private var listYourChoose: ArrayList<String>? = null
    private var questionObject: PracticeJSONObject.Question? = null
    /**
     * Review mode: saved answers are always restored and no timer is started.
     */
    private var showAnswer = false
    private var htmlHelper: HtmlHelper? = null
    private var listTitle: List<String>? = null
    /**
     * HTML that loadTitle renders, always wrapped in a span; the transliterator callback may
     * replace it after the first load.
     */
    private var stringTitle: String = ""
    /**
     * Outlives the view: onCreateView reuses it, and isInitialized guards the methods that may run
     * before the first inflate.
     */
    private lateinit var binding: FragmentRead720003Binding

    /**
     * These four are set only by setListener from newInstance; each is invoked with ?., so a null
     * one is skipped.
     */
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null

    private val textSelectCallback = object : TextSelectCallback {
        override fun onSelect(
            content: String?, left: String?, top: String?, right: String?,
            bottom: String?, posRecyclerView: Int
        ) {
            // left and right are not used; only top anchors the word dialog.
            if (content != null && top != null && bottom != null) {
                // JavaScript interface callbacks are not delivered on the main thread, so the
                // dialog and view access are posted to the UI thread.
                requireActivity().runOnUiThread {
                    // Chinese and Latin punctuation is stripped so that a selection such as "你好。"
                    // is looked up as "你好".
                    val textSelected = content.replace("。", "")
                        .replace(",", "")
                        .replace("，", "")
                        .replace(".", "")
                        .replace("?", "")
                        .trim()
                    // The top coordinate comes from JavaScript as text and may be fractional, for
                    // example "123.7" becomes 123. If it cannot be parsed, the on-screen y of
                    // viewLine is used as the anchor instead.
                    val topF = try {
                        top.toFloat().toInt()
                    } catch (ignored: NumberFormatException) {
                        val coordinate = IntArray(2)
                        binding.viewLine.getLocationOnScreen(coordinate)
                        coordinate[1]
                    }
                    showDetailDialogClick?.execute(textSelected, topF, -1)
                }
            }
        }
    }

    /**
     * Stores the chosen answer for the item at pos. An index inside the list replaces the slot,
     * and any other index appends. The list is written back to the question and reported as JSON,
     * for example ["你好","-1"], where "-1" marks an unanswered item.
     */
    private val answerOnClickCallback = object : StringIntegerCallback {
        override fun execute(value: String?, pos: Int?) {
            // Nothing is saved or scrolled for a null value.
            if (value == null)
                return

            // pos is assumed non-null whenever value is non-null.
            if (pos!! < listYourChoose!!.size)
                // For example, pos 1 with "b" turns ["a","-1"] into ["a","b"], while pos 5 on the
                // same list appends at index 2, not 5.
                listYourChoose!![pos] = value
            else
                listYourChoose!!.add(value)

            // A full refresh, since the adapter reads the shared list instance directly.
            adapter?.notifyDataSetChanged()
            questionObject?.apply {
                // Keeping the question in sync means getQuestion returns the current answers.
                yourAnswer = Gson().toJson(listYourChoose)
            }
            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)

            // After a 500 ms delay, the selection stays visible. When every item is answered, the
            // parent is told to move on from this fragment; otherwise the list scrolls to the
            // first unanswered item.
            if (checkComplete()) {
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        nextFragmentCallback?.execute(posFragment, true)
                    }, 500
                )
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    // Scroll to next question not answered
                    checkScrollPosition()

                    // Hide keyboard
                    GlobalHelper.hideKeyboard(requireActivity())

                }, 500)
            }
        }
    }

    /**
     * Stores the callbacks as plain fields; newInstance calls it right after creating the
     * fragment.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?, saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?, showDetailDialogClick: ShowDetailWordCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.showDetailDialogClick = showDetailDialogClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance never puts ARG_FLAG, so getInt returns 0 here, and flagFragment is then
        // overwritten from the JSON data below. Missing or malformed JSON yields a null question
        // or a default ObjectData rather than a crash.
        arguments?.apply {
            showAnswer = getBoolean(ARG_IS_SHOW_ANSWER)
            // getInt returns 0 for a missing key, so a bundle without this entry sets posFragment
            // to 0 rather than keeping -1.
            posFragment = getInt(ARG_POS_FRAGMENT)
            posFragmentStart = getInt(ARG_POS_FRAGMENT_START)
            flagFragment = getInt(ARG_FLAG)
            sizeContentCurrent = getInt(ARG_SIZE_CONTENT_CURRENT)
            val jsonQuestion = getString(ARG_JSON_QUESTION, "")
            questionObject = if (jsonQuestion.isEmpty())
                null
            else
                try {
                    Gson().fromJson(jsonQuestion, PracticeJSONObject.Question::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            val jsonData = getString(ARG_JSON_DATA, "")
            val objectData = if (jsonData.isEmpty())
                ObjectData()
            else
                try {
                    Gson().fromJson(jsonData, ObjectData::class.java)
                } catch (e: JsonSyntaxException) {
                    ObjectData()
                }
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding survives view destruction, so on recreation the old root is detached from
        // its previous parent before being returned; a view that still has a parent cannot be
        // added to a new container.
        if (!::binding.isInitialized)
            // Inflated without attaching, since the fragment manager adds the returned root
            // itself.
            binding = FragmentRead720003Binding.inflate(inflater, container, false)
        else {
            val parent = binding.root.parent as? ViewGroup
            parent?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI and setOnClick run once per binding; because the binding and its views are
        // reused, running them again would add a second item decoration and rebind the adapter and
        // listeners.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {

        Globals.initialize(context)
        transliterate = Globals.getTransliterator()

        // Set webView
        htmlHelper = HtmlHelper(
            requireActivity(), "sentence.html"
        )
        // Page scripts call back through the name JSInterface, which delivers selections to
        // textSelectCallback.
        val jInterface = JavaScriptInterface(textSelectCallback, null)
        binding.webView.apply {
            // Colour 0 is fully transparent, so the card behind the WebView shows through.
            setBackgroundColor(0)
            isVerticalScrollBarEnabled = false
            settings.allowFileAccess = true
            // JavaScript has to be on for the page to reach the interface added below.
            settings.javaScriptEnabled = true
            addJavascriptInterface(jInterface, "JSInterface")
        }

        // Set background card title
        binding.cardTitle.background = DrawableHelper.rectangle(
            requireContext(), if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night
            else R.color.colorWhite, 8f
        )

        // Load question content
        getContentQuestion()

        // Set title
        var stringTitle = StringBuilder()
        // Each title line is joined with <br>, so ["a","b"] becomes "a<br>b<br>". The card is
        // hidden when the list is empty or contains only blank text.
        listTitle?.forEach {
            stringTitle.append("$it<br>")
        }
        if (stringTitle.toString().trim().isNotEmpty() && !listTitle.isNullOrEmpty()) {
            // For example, ["a","b"] is rendered as "<span>a<br>b<br></span>".
            this.stringTitle =
                "<span>%s</span>".format(stringTitle.toString())
            loadTitle(preferenceHelper.getFontSizeString())
            // Titles with [[ ]] markup, or a non-zero flagFragment, keep the plain title.
            // Otherwise the converted text replaces it once the callback reports position 0 of
            // type 0, and the WebView is reloaded.
            if (!stringTitle.contains("[[") && !stringTitle.contains("]]") && flagFragment == 0) {
                // The conversion starts from the joined title without the span; the callback wraps
                // its result in a new span.
                StringHelper.convertStringNoPinyinForWebView(
                    transliterate, stringTitle.toString(),
                    0, 0, false,
                    object : TransliteratorCallback {
                        override fun execute(typeRecyclerView: Int, posRecyclerView: Int, str: String?) {
                            if (posRecyclerView == 0 && typeRecyclerView == 0) {
                                // An empty conversion keeps the plain title already shown.
                                if (!str.isNullOrEmpty()) {
                                    this@Read720003Fragment.stringTitle = "<span>$str</span>"
                                    loadTitle(preferenceHelper.getFontSizeString())
                                }
                            }
                        }
                    }
                )
            }
            binding.cardTitle.visibility = View.VISIBLE
        } else {
            binding.cardTitle.visibility = View.GONE
        }

        // The timer starts from initUI only for the first page; other pages start it through
        // requestShowTime. exeCuteTime makes sure it starts at most once per fragment, and a time
        // of 0 means no timer.
        val timeSentenceFromKind = globalHelper.getTimeSentenceFromKind(
            questionObject?.kind ?: "", listYourChoose!!.size
        )
        // The length passed to getTimeSentenceFromKind is that of the answer list filled by
        // getContentQuestion, normally one slot per item.
        if (posFragment == 0 && !showAnswer && exeCuteTime && timeSentenceFromKind != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(timeSentenceFromKind)
        }

        // The maximum explain height is measured only after layout, because layoutContent has no
        // height before that.
        getMaxHeightLayoutExplain(false)
    }

    private fun setOnClick() {
        // Both buttons act only after the press-scale animation finishes, through its
        // VoidCallback.
        binding.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // No collapse is run when the panel is already marked closed.
                    if (isShowExplain)
                        showExplain(0)
                }
            }, 0.96f)
        }

        binding.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Toggles between expanded (2) and half height (1).
                    showExplain(if (isExpandExplain) 1 else 2)
                }
            }, 0.96f)
        }

        // Drag to resize the explain layout
        binding.viewTouch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (view != null && event != null) {
                    when (event.action) {
                        // On the first touch, the handle's y is fixed as the bottom baseline. dY
                        // is the offset between the finger and the handle, so the panel does not
                        // jump to the finger.
                        MotionEvent.ACTION_DOWN -> {
                            if (dYBottom == 0)
                                dYBottom = view.y.toInt()
                            dY = (view.y - event.rawY).toInt()
                        }
                        MotionEvent.ACTION_UP -> {
                            // Only on release is the new height applied as content padding and the
                            // shown state updated; during the move only the layout height changes.
                            changeHeightLayoutExplain(binding.viewIncludeLayoutExplain.root.layoutParams.height)
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // The panel height equals the baseline minus the dragged y, capped at
                            // the maximum minus 14dp. If it falls below 5 × 14dp, the panel
                            // collapses to 0. For example, with a baseline of 1000 px, a drag to
                            // 600 px gives a height of 400 px.
                            val dragY = event.rawY + dY
                            val heightMinExplain = globalHelper.convertDpToPixel(14, requireContext())
                            // At a density where 14dp is 42 px, a height of 210 px or less
                            // collapses the panel to 0.
                            if (dYBottom > dragY + heightMinExplain * 5) {
                                // With maxHeightExplain at 1500 and 42 px per 14dp, any height
                                // above 1458 is clamped to 1458.
                                if ((dYBottom - dragY).toInt() > maxHeightExplain - heightMinExplain) {
                                    binding.viewIncludeLayoutExplain.root.layoutParams.height =
                                        maxHeightExplain - heightMinExplain
                                } else {
                                    binding.viewIncludeLayoutExplain.root.layoutParams.height =
                                        (dYBottom - dragY).toInt()
                                }
                                binding.viewIncludeLayoutExplain.root.requestLayout()
                            } else {
                                binding.viewIncludeLayoutExplain.root.layoutParams.height = 0
                                binding.viewIncludeLayoutExplain.root.requestLayout()
                            }
                        }
                        // A cancelled gesture is consumed without applying the height, so the
                        // padding and isShowExplain keep their earlier values.
                        MotionEvent.ACTION_CANCEL -> {
                        }
                        else -> return false
                    }
                }
                // Also returns true when view or event is null, so the gesture stays with this
                // view.
                return true
            }
        });
    }

    private fun getContentQuestion() {

        // listTitle starts empty, so a question without general text hides the title card.
        listTitle = ArrayList()

        // TypeToken keeps the ArrayList<String> element type that Gson would otherwise lose to
        // erasure.
        val type = object : TypeToken<ArrayList<String>>() {}.type
        // Earlier answers are restored only when reviewing or continuing an exam. Otherwise each
        // visit starts with an empty list, which is filled with "-1" below.
        listYourChoose = if (showAnswer || isContinueExam) {
            if (!questionObject?.yourAnswer.isNullOrEmpty()) {
                try {
                    Gson().fromJson(questionObject?.yourAnswer, type)
                } catch (e: JsonSyntaxException) {
                    ArrayList<String>()
                }
            } else
                ArrayList<String>()
        } else {
            ArrayList<String>()
        }

        questionObject?.general?.gText?.apply {
            listTitle = this
        }

        // Without content no adapter is created, and the list stays as loaded, possibly empty.
        questionObject?.content?.let {
            if (listYourChoose != null) {
                // One "-1" per content item, so indexes in the list line up with adapter positions
                // and checkComplete sees unanswered slots. A restored non-empty list is kept as it
                // is, even if its length differs from the content.
                if (listYourChoose!!.isEmpty()) {
                    // For example, three items give ["-1","-1","-1"].
                    it.forEach { _ ->
                        listYourChoose!!.add("-1")
                    }
                }
            }
            // The adapter receives the same list instance, so writes in answerOnClickCallback are
            // visible to it after notifyDataSetChanged.
            adapter = Read720003Adapter(
                requireActivity(),
                it as ArrayList<PracticeJSONObject.Content>,
                listYourChoose!!,
                preferenceHelper,
                showAnswer,
                answerOnClickCallback
            )
            // The layout manager, decoration and adapter are set here, so this method must run
            // only once per binding.
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.addItemDecoration(
                ItemDecoration(requireContext())
            )
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * Called from initUI, the title conversion callback and updateFontSize; each call replaces the
     * whole WebView page. htmlHelper is created in initUI before any of these runs.
     */
    private fun loadTitle(fontSize: String) {
        // Highlight colour applies only to non-zero-flag-free titles: when flagFragment is 0 and
        // vocabulary highlighting is on; otherwise the text uses the default colour for the theme.
        val colorDefault = if (preferenceHelper.isNightMode) "#FFFFFF" else "#303030"
        binding.webView.loadDataWithBaseURL(
            null,
            htmlHelper!!.stringToTitle(
                stringTitle,
                if (flagFragment == 0 && preferenceHelper.highLightVocabulary) "#45736C" else colorDefault,
                fontSize,
                colorDefault
            ),
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Unlike initUI, this has no posFragment check, and nothing happens while listYourChoose is
     * still null, that is before initUI.
     */
    fun requestShowTime() {
        listYourChoose?.apply {
            val timeSentenceFromKind = globalHelper.getTimeSentenceFromKind(
                questionObject?.kind ?: "", size
            )
            if (!showAnswer && exeCuteTime && timeSentenceFromKind != 0f) {
                exeCuteTime = false
                showTimeCallback?.execute(timeSentenceFromKind)
            }
        }
    }

    /**
     * Returns -1 when the question or its id is missing.
     */
    fun getIdQuestionCurrent(): Int {
        return if (questionObject?.id != null)
            questionObject?.id!!
        else
            -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * The bottom padding matches the panel height so the last questions can scroll above it. A
     * height of 0 marks the panel hidden and removes the drag handle.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        // Skipped once detached, which also covers the delayed collapse posted by showExplain.
        if (!isAdded) {
            return
        }
        binding.relativeNested.setPadding(0, 0, 0, height)
        if (height != 0) {
            isShowExplain = true
            binding.viewTouch.visibility = View.VISIBLE
        } else {
            isShowExplain = false
            binding.viewTouch.visibility = View.GONE
        }
        // Recorded last, so the next showExplain call starts from the height just applied.
        heightCurrentExplain = height
    }

    /**
     * A one-shot layout listener; it removes itself on the first pass so the measurement is not
     * repeated on every relayout. With getDyBottom set, it records the y of the drag handle
     * instead of the maximum height.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        // Returns when called before onCreateView has inflated the binding.
        if (!::binding.isInitialized)
            return
        binding.layoutContent.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (!getDyBottom)
                        maxHeightExplain = binding.layoutContent.height
                    else
                        dYBottom = binding.viewTouch.y.toInt()
                }
            })
    }

    /**
     * 0 collapses the panel, 1 shows it at half height, and 2 expands it to nearly full. The
     * expand button's icon animation is reversed whenever it leaves the expanded state.
     */
    internal fun showExplain(type: Int) {
        when (type) {
            0 -> {
                // Closing from expanded takes 400 ms, otherwise 300 ms; the delayed reset below
                // waits the same time.
                val duration = if (isExpandExplain) 400 else 300
                globalHelper.slideView(
                    binding.viewIncludeLayoutExplain.root,
                    binding.viewIncludeLayoutExplain.root.height, 0, duration
                )
                // The state is reset only after the slide animation finishes, so the padding does
                // not snap away while the panel is still closing.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        changeHeightLayoutExplain(0)
                    },
                    if (isExpandExplain) 400 else 300
                )
                if (isExpandExplain) {
                    binding.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(
                            requireActivity(), true
                        )
                    )
                }
                isExpandExplain = false
            }
            1 -> {
                // From expanded, the slide takes 200 ms and starts at maxHeight; from hidden, it
                // takes 400 ms and starts at 0.
                val duration = if (isExpandExplain) 200 else 400
                var maxHeight = maxHeightExplain
                // The default target is half of the maximum. If the user dragged the panel, a
                // height above half slides down to half, and a height at or below half slides to
                // 0. With a maximum of 1200, a current height of 800 goes to 600 and 400 goes to
                // 0.
                var height = maxHeightExplain / 2
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain > height)
                        maxHeight = heightCurrentExplain
                    else {
                        maxHeight = heightCurrentExplain
                        height = 0
                    }
                }
                globalHelper.slideView(
                    binding.viewIncludeLayoutExplain.root,
                    if (isExpandExplain) maxHeight else 0, height, duration
                )
                // Unlike type 0, the state is updated at once, before the slide ends.
                changeHeightLayoutExplain(height)
                if (isExpandExplain) {
                    binding.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(
                            requireActivity(), true
                        )
                    )
                }
                isExpandExplain = false
            }
            2 -> {
                binding.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(
                        requireActivity(), false
                    )
                )
                // Expansion leaves 16dp of the content visible. A dragged height below half
                // expands only to half; otherwise the slide starts from the current height.
                var maxHeight = maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                var height = maxHeightExplain / 2
                // With a maximum of 1200 and 16dp as 48 px: from hidden it slides from 600 to
                // 1152, from a dragged 400 it slides from 400 to 600, and from a dragged 800 it
                // slides from 800 to 1152.
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain < maxHeightExplain / 2)
                        maxHeight = maxHeightExplain / 2
                    height = heightCurrentExplain
                }
                globalHelper.slideView(
                    binding.viewIncludeLayoutExplain.root,
                    height, maxHeight, 200
                )
                // The new height is applied at once, while the 200 ms slide is still running.
                changeHeightLayoutExplain(maxHeight)
                isExpandExplain = true
            }
        }
    }

    private fun setUpViewPagerExplain() {
        if (!isAdded) {
            return
        }

        setDataExplain = true

        val lstFragment = ArrayList<Fragment>()
        val lstTitlePage = ArrayList<String>()

        // General explain
        questionObject?.general?.gTextTranslate?.apply {
            // Only the translation for the device language becomes a page, with en used for any
            // language other than vi, ko, ja or fr; an empty translation adds no page.
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    if (!vi.isNullOrEmpty()) {
                        // Each page receives its data as an ObjectDataExplain JSON string, plus
                        // showDetailDialogClick for word lookups.
                        val objectData = ObjectDataExplain(
                            questionObject!!.kind!!, 9, flagFragment, 1, vi!!
                        )
                        val strObject = Gson().toJson(objectData)
                        lstFragment.add(
                            ExplainQuestionFragment.newInstance(strObject, showDetailDialogClick)
                        )
                        lstTitlePage.add(getString(R.string.translate_text))
                    }
                }
                "ko" -> {
                    if (!ko.isNullOrEmpty()) {
                        val objectData = ObjectDataExplain(
                            questionObject!!.kind!!, 9, flagFragment, 1, ko!!
                        )
                        val strObject = Gson().toJson(objectData)
                        lstFragment.add(
                            ExplainQuestionFragment.newInstance(strObject, showDetailDialogClick)
                        )
                        lstTitlePage.add(getString(R.string.translate_text))
                    }
                }
                "ja" -> {
                    if (!ja.isNullOrEmpty()) {
                        val objectData = ObjectDataExplain(
                            questionObject!!.kind!!, 9, flagFragment, 1, ja!!
                        )
                        val strObject = Gson().toJson(objectData)
                        lstFragment.add(
                            ExplainQuestionFragment.newInstance(strObject, showDetailDialogClick)
                        )
                        lstTitlePage.add(getString(R.string.translate_text))
                    }
                }
                "fr" -> {
                    if (!fr.isNullOrEmpty()) {
                        val objectData = ObjectDataExplain(
                            questionObject!!.kind!!, 9, flagFragment, 1, fr!!
                        )
                        val strObject = Gson().toJson(objectData)
                        lstFragment.add(
                            ExplainQuestionFragment.newInstance(strObject, showDetailDialogClick)
                        )
                        lstTitlePage.add(getString(R.string.translate_text))
                    }
                }
                else -> {
                    if (!en.isNullOrEmpty()) {
                        val objectData = ObjectDataExplain(
                            questionObject!!.kind!!, 9, flagFragment, 1, en!!
                        )
                        val strObject = Gson().toJson(objectData)
                        lstFragment.add(
                            ExplainQuestionFragment.newInstance(strObject, showDetailDialogClick)
                        )
                        lstTitlePage.add(getString(R.string.translate_text))
                    }
                }
            }
        }

        // Explain question
        questionObject?.content?.apply {
            if (isNotEmpty()) {
                var content = ""
                var pos = 0
                // Numbering starts at 1 and counts every item, including those without an explain,
                // so the labels keep the question's position.
                forEach { question ->
                    ++pos
                    question.explain?.apply {
                        when (preferenceHelper.languageDevice) {
                            "vi" -> {
                                content += "${getString(R.string.question)} $pos: ${vi!!}<br>"
                            }
                            "ko" -> {
                                content += "${getString(R.string.question)} $pos: ${ko!!}<br>"
                            }
                            "ja" -> {
                                content += "${getString(R.string.question)} $pos: ${ja!!}<br>"
                            }
                            "fr" -> {
                                content += "${getString(R.string.question)} $pos: ${fr!!}<br>"
                            }
                            else -> {
                                content += "${getString(R.string.question)} $pos: ${en!!}<br>"
                            }
                        }
                    }
                }
                // The page is added whenever content is non-empty, even if no item had an explain
                // and the text stayed empty.
                val objectData =
                    ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 2, content)
                val strData = Gson().toJson(objectData)
                lstFragment.add(
                    ExplainQuestionFragment.newInstance(strData, showDetailDialogClick)
                )
                lstTitlePage.add(getString(R.string.explain_question))
            }
        }

        if (lstFragment.isNotEmpty() && !isHasExplain)
            isHasExplain = true

        // childFragmentManager ties the explain pages to this fragment's lifecycle.
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, lstFragment, lstTitlePage)
        binding.viewIncludeLayoutExplain.viewPager.apply {
            this.adapter = explainPageAdapter
            // All explain pages stay alive, so font and highlight updates reach every page.
            offscreenPageLimit = lstFragment.size
            addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.viewIncludeLayoutExplain.tabLayout))
        }
        binding.viewIncludeLayoutExplain.tabLayout.apply {
            setupWithViewPager(binding.viewIncludeLayoutExplain.viewPager)
            tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    fun showExplainQuestion() {
        // The handle baseline is measured on the next layout pass when no touch has recorded it
        // yet.
        if (dYBottom == 0)
            getMaxHeightLayoutExplain(true)
        // The flag is set before showExplain, so the call below always uses type 1. Nothing opens
        // until the maximum height has been measured.
        if (!isShowExplain) {
            isShowExplain = true
            if (maxHeightExplain > 0) {
                // The explain pages are built once; setDataExplain blocks rebuilding on later
                // openings.
                if (!setDataExplain)
                    setUpViewPagerExplain()
                showExplain(if (!isShowExplain) 0 else 1)
            }
        }
    }

    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) {
            return
        }

        // With onlyPauseAudio true this does nothing. Otherwise isShowExplain is cleared before
        // the collapse, so further calls are ignored.
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }

    /**
     * Inside a pager, the fragment position labels the question; otherwise the item index plus 1
     * is used.
     */
    fun getTextQuestion(pos: Int): String {
        // For example, posFragment 2 labels every item "3", while a standalone fragment labels
        // item 0 as "1".
        return if (posFragment == -1)
            (pos + 1).toString()
        else
            "${posFragment + 1}"
    }

    /**
     * The checks run in order: general audio text, then its translation for the device language,
     * then the per-item explain. The first hit caches isHasExplain, so a true result is kept on
     * later calls.
     */
    fun checkHasExplain(): Boolean {
        // A non-empty gTextAudio counts in any language.
        if (questionObject?.general?.gTextAudio != null && !questionObject!!.general!!.gTextAudio.isNullOrEmpty()) {
            isHasExplain = true
            return true
        }

        // Languages map as in setUpViewPagerExplain: anything other than vi, ko, ja or fr falls
        // back to en.
        questionObject?.general?.gTextAudioTranslate?.apply {
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    if (!vi.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                }
                "ko" -> {
                    if (!ko.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                }
                "ja" -> {
                    if (!ja.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                }
                "fr" -> {
                    if (!fr.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                }
                else -> {
                    if (!en.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                }
            }
        }

        // The first item with an explain in the device language is enough; the rest are not
        // checked.
        questionObject?.content?.forEach {
            it.explain?.apply {
                when (preferenceHelper.languageDevice) {
                    "vi" -> if (!vi.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                    "ko" -> if (!ko.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                    "ja" -> if (!ja.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                    "fr" -> if (!fr.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                    else -> if (!en.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                }
            }
        }

        // Reaching here returns the cached flag, which setUpViewPagerExplain may have set from a
        // translation page even though none of the fields above matched.
        return isHasExplain
    }

    fun updateFontSize() {
        // Does nothing before the first initUI. Afterwards it pushes the size to the explain
        // pages, rebinds the items and reloads the title.
        if (!hasInitializedRootView) {
            return
        }

        explainPageAdapter?.setFontSize()
        adapter?.notifyDataSetChanged()
        loadTitle(preferenceHelper.getFontSizeString())
    }

    fun updateHighLightVocabulary() {
        // The title WebView is not reloaded here, so its highlight colour changes on the next
        // loadTitle call.
        if (!hasInitializedRootView) {
            return
        }

        explainPageAdapter?.updateHighLightVocabulary()
        adapter?.notifyDataSetChanged()
    }

    /**
     * An empty or missing answer list counts as incomplete, and so does any slot still at "-1".
     */
    fun checkComplete(): Boolean {
        if (listYourChoose.isNullOrEmpty())
            return false
        // For example, ["你好","-1"] gives false and ["你好","好"] gives true.
        listYourChoose?.let {
            it.forEach { pos ->
                if (pos == "-1")
                    return false
            }
            return true
        }
        return false
    }

    /**
     * Scrolls to the first "-1" slot, so ["a","-1","-1"] scrolls to position 1; a fully answered
     * or empty list does not scroll.
     */
    fun checkScrollPosition() {
        if (!isAdded) {
            return
        }

        listYourChoose?.let {
            if (it.isNotEmpty()) {
                var pos = 0
                it.forEach { p ->
                    if (p == "-1") {
                        scrollPosRecyclerTitle(pos)
                        return
                    }
                    ++pos
                }
            }
        }
    }

    private fun scrollPosRecyclerTitle(pos: Int) {
        if (!isAdded) {
            return
        }

        // Positions past the adapter's last item are ignored rather than scrolled to.
        if (pos < adapter!!.itemCount)
            binding.recyclerView.scrollToPosition(pos)
    }

    companion object {
        private const val ARG_IS_SHOW_ANSWER = "IS_SHOW_ANSWER"
        private const val ARG_POS_FRAGMENT = "POS_FRAGMENT"
        private const val ARG_POS_FRAGMENT_START = "POS_FRAGMENT_START"
        private const val ARG_FLAG = "FLAG"
        private const val ARG_SIZE_CONTENT_CURRENT = "SIZE_CONTENT_CURRENT"
        private const val ARG_JSON_QUESTION = "JSON_QUESTION"
        private const val ARG_JSON_DATA = "JSON_DATA"

        /**
         * Only primitives and JSON strings go into the arguments; the callbacks are attached as
         * fields through setListener and are not part of the Bundle.
         */
        @JvmStatic
        fun newInstance(
            jsonQuestion: String, sizeContentCurrent: Int, jsonData: String, showAnswer: Boolean,
            posFragment: Int, posFragmentStart: Int, nextFragmentCallback: IntegerBooleanCallback?,
            saveAnswerListener: StringPositionCallback?, showTimeCallback: FloatCallback?,
            showDetailDialogClick: ShowDetailWordCallback?
        ): Read720003Fragment =
            Read720003Fragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_SHOW_ANSWER, showAnswer)
                    putInt(ARG_POS_FRAGMENT, posFragment)
                    putInt(ARG_POS_FRAGMENT_START, posFragmentStart)
                    putString(ARG_JSON_DATA, jsonData)
                    putInt(ARG_SIZE_CONTENT_CURRENT, sizeContentCurrent)
                    putString(ARG_JSON_QUESTION, jsonQuestion)
                }
                setListener(
                    nextFragmentCallback, saveAnswerListener, showTimeCallback, showDetailDialogClick
                )
            }
    }
}

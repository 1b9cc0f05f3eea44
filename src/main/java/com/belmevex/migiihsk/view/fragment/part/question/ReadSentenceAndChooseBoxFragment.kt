/*
 * Shows one reading item whose numbered blanks all share a single lettered option set, and lets
 * the user pick an option for each blank row. onCreate parses the question and data JSON from the
 * arguments, and onViewCreated runs once to set up the title web view and call initUI, which
 * builds the title HTML and one row model per blank. A row click updates the row model and the
 * answer list and reports the answer as JSON through the listeners. When every row is answered,
 * the fragment reveals the answers and asks the host for the next page. A slide-up explanation
 * panel is built lazily on the first showExplainQuestion call, and its height state is kept in
 * step by changeHeightLayoutExplain, the drag handle and showExplain.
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
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadSentenceAndChooseBoxBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.ObjectViewChoose
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ReadSentenceChooseBoxAdapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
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
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class ReadSentenceAndChooseBoxFragment : BaseFragment() {

    /**
     * Kept across view destruction so that onCreateView can return the same inflated tree again;
     * it is only inflated while null.
     */
    private var binding: FragmentReadSentenceAndChooseBoxBinding? = null
    /**
     * HTML for the title web view, wrapped in a span; it is replaced by the transliterated text
     * when that conversion calls back with a result.
     */
    private var stringTitle = ""
    /**
     * Page index of this item in the host, read from the arguments. It is passed back with every
     * saved answer and next-page request, and only page 0 starts the timer from initUI.
     */
    private var posFragment = -1
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var listTitle: ArrayList<String>? = null
    /**
     * One entry per row holding the chosen option index, or -1 while the row is unanswered; this
     * list is what gets serialized as the stored answer.
     */
    private var listYourChoose: ArrayList<Int>? = null
    /**
     * Row models handed to the adapter; their yourChoose values are kept equal to listYourChoose
     * by itemClick.
     */
    private var listObjectViewChoose: ArrayList<ObjectViewChoose>? = null
    private var posFragmentStart = 0
    private var adapterChoose: ReadSentenceChooseBoxAdapter? = null
    private var questionObject: PracticeJSONObject.Question? = null
    private var transliterate: Transliterator? = null
    /**
     * 0 enables the transliterated title, the highlight colour and the automatic answer reveal;
     * any other value from the data JSON turns those paths off.
     */
    private var flagFragment = 0
    private var isContinueExam = false

    /**
     * While true, row clicks are ignored and the adapter is given the flag so it can mark answers.
     */
    private var showAnswer = false

    private var htmlHelper: HtmlHelper? = null

    private var isHighLight = false

    /**
     * Number of rows on earlier pages; getTextQuestion numbers the first row here as
     * sizeContentCurrent + 1.
     */
    private var sizeContentCurrent = 0

    internal fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        showDetailDialogClick: ShowDetailWordCallback?
    ) {
        // Any listener may be null; this fragment calls each one with ?. so a missing listener
        // just drops that event.
        this.nextFragmentCallback = nextFragmentCallback
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.showDetailDialogClick = showDetailDialogClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default, so questionObject stays null and the
        // screen builds no rows.
        if (arguments != null) {
            showAnswer = requireArguments().getBoolean("IS_SHOW_ANSWER")
            posFragment = requireArguments().getInt("POS_FRAGMENT")
            posFragmentStart = requireArguments().getInt("POS_FRAGMENT_START")
            flagFragment = requireArguments().getInt("FLAG")
            sizeContentCurrent = requireArguments().getInt("SIZE_CONTENT_CURRENT")
            val jsonQuestion = requireArguments().getString("JSON_QUESTION", "")
            // An empty or malformed question JSON gives null, which leaves the title and row list
            // empty in initUI.
            questionObject = if (jsonQuestion.isEmpty()) null else try {
                Gson().fromJson(jsonQuestion, PracticeJSONObject.Question::class.java)
            } catch (_: JsonSyntaxException) {
                null
            }

            val jsonData = requireArguments().getString("JSON_DATA", "")
            // A missing or malformed data JSON falls back to a default ObjectData, whose fields
            // then set flagFragment and isContinueExam below.
            val objectData = if (jsonData.isEmpty()) ObjectData() else try {
                Gson().fromJson(jsonData, ObjectData::class.java)
            } catch (_: JsonSyntaxException) {
                ObjectData()
            }
            // Whatever the "FLAG" argument held is overwritten here; newInstance never puts
            // "FLAG", so the effective value comes from the data JSON.
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On a later onCreateView the retained root is first detached from its old parent, because
        // Android refuses to add a view that already has a parent.
        if (binding == null) {
            binding = FragmentReadSentenceAndChooseBoxBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment; the guard keeps a recreated view with
        // the retained binding from rebuilding the rows and reloading the title.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            Globals.initialize(context)
            transliterate = Globals.getTransliterator()

            // fontText 0 selects the "sentence.html" template and any other value selects
            // "sentence_2.html"; updateFontText repeats the same choice.
            htmlHelper = if (preferenceHelper.fontText == 0)
                HtmlHelper(context as Activity, "sentence.html")
            else
                HtmlHelper(context as Activity, "sentence_2.html")

            // Script in the loaded page reaches this object under the name "JSInterface", so word
            // selections in the title arrive in textSelectCallback.
            val jsi = JavaScriptInterface(textSelectCallback, null)
            binding!!.webView.apply {
                // A transparent background lets the rounded card drawn in initUI show through
                // behind the title text.
                setBackgroundColor(Color.TRANSPARENT)
                isVerticalScrollBarEnabled = false
                settings.allowFileAccess = true
                settings.javaScriptEnabled = true
                addJavascriptInterface(jsi, "JSInterface")
            }

            initUI()
            setOnClick()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initUI() {
        // The highlight setting is read once here; updateHighLightVocabulary refreshes it later.
        isHighLight = preferenceHelper.highLightVocabulary

        binding!!.cardTitle.background = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper.isNightMode)
                R.color.colorBackgroundChild_Night
            else
                R.color.colorWhite,
            8f
        )

        listObjectViewChoose = ArrayList()
        listTitle = ArrayList()
        val type = object : TypeToken<ArrayList<Int>>() {}.type
        // Saved answers are restored only when showing answers or continuing an exam; otherwise
        // every row starts unanswered even if yourAnswer has content. Malformed JSON also gives an
        // empty list.
        listYourChoose = if ((showAnswer || isContinueExam) && !questionObject?.yourAnswer.isNullOrEmpty()) try {
            Gson().fromJson<ArrayList<Int>>(questionObject?.yourAnswer, type) as ArrayList<Int>?
        } catch (_: JsonSyntaxException) {
            ArrayList()
        } else ArrayList()

        // General text lines come first in the title, before the lettered options appended below.
        questionObject?.general?.gText?.let { listTitle?.addAll(it) }

        questionObject?.content?.let { mQuestions ->

            listYourChoose?.apply {
                // A fresh list gets one -1 per question so that indexes line up, e.g. 4 questions
                // give [-1,-1,-1,-1]. A restored list shorter than the question count is left as
                // it is, and rows past its end get -1 below.
                if (isEmpty()) {
                    for ((_) in mQuestions.withIndex()) add(-1)
                }
            }

            for ((index, question) in mQuestions.withIndex()) {
                // Only the first question's options are appended to the title, lettered from 65 as
                // a char: position 0 gives "<b>A</b> text" and position 1 gives B.
                if(index == 0){
                    question.aText?.let { listAText ->
                        for ((position, aText) in listAText.withIndex()) {
                            listTitle?.add("<b>${(65+position).toChar()}</b> $aText")
                        }
                    }
                }

                var correct = -1
                try {
                    // The first aCorrect entry is a 1-based number turned into a 0-based index,
                    // e.g. "3" gives 2. A null first entry or a non-numeric entry leaves -1.
                    question.aCorrect?.let {
                        correct = if (it[0] != null) (it[0]!!.toInt() - 1) else -1
                    }
                } catch (_: NumberFormatException) {
                }
                val yourChoose: Int = if (listYourChoose != null && index < listYourChoose!!.size)
                    listYourChoose!![index]
                else -1

                // Each row carries the shared option set, so the adapter shows one button per
                // option.
                listObjectViewChoose?.add(
                    ObjectViewChoose(
                        index,
                        yourChoose,
                        correct,
                        ArrayList(mQuestions[0].aText.orEmpty()),
                        ""
                    )
                )
            }
        }

        // Each title line is followed by <br>, and a bare blank "_______" is shown as "(_______)".
        val builder = StringBuilder()
        for (s in listTitle!!)
            builder.append("${s.replace("_______", "(_______)")}<br>")

        // The title card is shown only when the joined text is not blank; otherwise it is hidden
        // and no page is loaded.
        if (builder.toString().trim().isNotEmpty() && listTitle?.isNotEmpty() == true) {
            stringTitle = String.format("<span>%s</span>", builder.toString())
            // The raw title is loaded at once, so the text is visible while the transliteration
            // runs and may replace it later.
            loadTitle(preferenceHelper.getFontSizeString())
            // The transliteration is skipped when the text already holds [[ or ]] markers, or when
            // flagFragment is not 0.
            if (!builder.toString()
                    .contains("[[") && !builder.toString()
                    .contains("]]") && flagFragment == 0
            ) {
                StringHelper.convertStringNoPinyinForWebView(
                    transliterate,
                    builder.toString(),
                    0,
                    0,
                    false,
                    object : TransliteratorCallback {
                        override fun execute(
                            typeRecyclerView: Int,
                            posRecyclerView: Int,
                            stringResult: String?
                        ) {
                            // Only a result for position 0 and type 0, the values passed in the
                            // call above, replaces the title; a null or empty result keeps the raw
                            // title.
                            if (posRecyclerView == 0 && typeRecyclerView == 0
                                && stringResult != null && stringResult.isNotEmpty()
                            ) {
                                stringTitle = "<span>$stringResult</span>"
                                loadTitle(preferenceHelper.getFontSizeString())
                            }
                        }
                    })
            }
            binding!!.cardTitle.visibility = View.VISIBLE
        } else binding!!.cardTitle.visibility = View.GONE

        // With no questions there is no adapter and the list keeps its layout visibility.
        if (listObjectViewChoose != null && listObjectViewChoose!!.isNotEmpty()) {
            adapterChoose = ReadSentenceChooseBoxAdapter(
                requireContext(),
                listObjectViewChoose!!,
                itemClick,
                showAnswer,
                flagFragment,
                sizeContentCurrent,
                isContinueExam,
                preferenceHelper.isNightMode
            )
            binding!!.rvChoose.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = adapterChoose
                setHasFixedSize(true)
                visibility = View.VISIBLE
            }
        }

        // The allowed time depends on the question kind and the row count; a kind of null is
        // passed as an empty string.
        val timeRequest = globalHelper.getTimeSentenceFromKind(
            questionObject?.kind ?: "",
            listObjectViewChoose!!.size
        )
        // Only page 0 starts the timer from here. exeCuteTime is cleared so that a later
        // requestShowTime on this instance does not start it again.
        if (posFragment == 0 && !showAnswer && this.exeCuteTime && timeRequest != 0f) {
            this.exeCuteTime = false
            showTimeCallback?.execute(timeRequest)
        }

        // Queues a one-shot measurement of layoutContent, whose height becomes maxHeightExplain,
        // the largest panel height.
        getMaxHeightLayoutExplain(false)
    }

    private fun setOnClick() {
        // The close button hides the panel through showExplain(0) after its press animation.
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(
                v,
                object : VoidCallback {
                    override fun execute() {
                        isShowExplain = false
                        showExplain(0)
                    }
                },
                0.96f
            )
        }

        // The expand button toggles the panel: from expanded it goes back to half height (1),
        // otherwise it expands (2).
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(
                v,
                object : VoidCallback {
                    override fun execute() {
                        showExplain(if (isExpandExplain) 1 else 2)
                    }
                },
                0.96f
            )
        }

        // viewTouch is the drag handle above the panel; dragging it sets the panel height directly
        // through its layout params.
        binding!!.viewTouch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                v?.let { view ->
                    event?.let { ev ->
                        when (ev.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // dYBottom is the handle's resting y, captured on the first press
                                // unless showExplainQuestion already measured it. Heights are
                                // measured upward from it.
                                if (dYBottom == 0)
                                    dYBottom = view.y.toInt()

                                // dY keeps the offset between the handle top and the finger, so
                                // the handle does not jump to the finger on the first move.
                                dY = (view.y - ev.rawY).toInt()
                            }
                            MotionEvent.ACTION_UP -> {
                                // On release the dragged height is committed; a height of 0 also
                                // hides the handle and marks the panel as closed.
                                changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // y is where the handle top would be. With dYBottom 1500 and y
                                // 1200 the wanted height is 300 px.
                                val y = ev.rawY + dY
                                val sizeMinHeight =
                                    globalHelper.convertDpToPixel(14, requireContext())

                                // Heights up to five times the 14dp step collapse to 0. With a 42
                                // px step the limit is 210 px, so 300 is kept but 100 becomes 0.
                                // Heights above maxHeightExplain minus one step are capped at that
                                // value.
                                if (dYBottom > y + sizeMinHeight * 5) {
                                    if ((dYBottom - y).toInt() > (maxHeightExplain - sizeMinHeight)) {
                                        binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                            maxHeightExplain - sizeMinHeight
                                    } else
                                        binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                            (dYBottom - y).toInt()
                                    binding!!.viewIncludeLayoutExplain.root.requestLayout()
                                } else {
                                    binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                                    binding!!.viewIncludeLayoutExplain.root.requestLayout()
                                }
                            }
                            MotionEvent.ACTION_CANCEL -> {
                            }
                            else -> {
                                // Actions other than down, up, move and cancel are not consumed;
                                // cancel is consumed without changing the height.
                                return false
                            }
                        }
                    }
                }

                return true
            }
        })
    }

    private fun scrollPosRecyclerTitle(pos: Int) {
        // This runs from delayed handlers, so it returns once the fragment is detached.
        if (!isAdded)
            return
        // A position past the row list is ignored rather than passed to the RecyclerView.
        if (pos < listObjectViewChoose!!.size && binding != null) {
            binding!!.rvChoose.scrollToPosition(pos)
        }
    }

    fun checkScrollPosition() {
        if (!isAdded)
            return

        if (listObjectViewChoose != null) {
            for ((pos, q) in listObjectViewChoose!!.withIndex()) {
                // Scrolls to the first unanswered row; when every row is answered nothing scrolls.
                if (q.yourChoose == -1) {
                    scrollPosRecyclerTitle(pos)
                    break
                }
            }
        }
    }

    /**
     * Row click from the adapter: value1 is the row index and value2 the chosen option index.
     * Clicks are ignored while answers are shown.
     */
    private val itemClick: IntegerDoubleCallback = object : IntegerDoubleCallback {
        override fun execute(value1: Int?, value2: Int?) {
            if (value1 != null && value2 != null && !showAnswer) {
                val temp = listObjectViewChoose!![value1].yourChoose

                // The previous choice is cleared on the row's visible holder; an off-screen row
                // has no holder, so this step is skipped for it.
                if (temp != -1) {
                    val rvTTitle = binding?.rvChoose
                    val holder = if (rvTTitle != null)
                        rvTTitle.findViewHolderForAdapterPosition(value1)
                            ?: null
                    else null
                    ((holder as? ReadSentenceChooseBoxAdapter.MyViewHolder))?.showUnSelected(temp)
                }

                // The row model and the answer list are updated together; if the answer list is
                // shorter than the row index, the choice is appended instead.
                listObjectViewChoose!![value1].yourChoose = value2

                if (value1 < listYourChoose!!.size) listYourChoose!![value1] = value2
                else listYourChoose!!.add(value2)

                // The answer is stored on the question object too, so getQuestion returns it; e.g.
                // choices [1,-1,0] are stored as "[1,-1,0]".
                questionObject?.yourAnswer = Gson().toJson(listYourChoose)

                saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)

                // When all rows are answered, answers are revealed after 200 ms (flag 0 only) and
                // the host is asked for the next page 500 ms later, about 700 ms after the click.
                // Otherwise the list scrolls to the next unanswered row after 500 ms.
                if (checkComplete()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (flagFragment == 0 && !showAnswer)
                            setShowAnswer(true)

                        Handler(Looper.getMainLooper()).postDelayed({
                            nextFragmentCallback?.execute(posFragment, true)
                        }, 500)
                    }, 200)
                } else Handler(Looper.getMainLooper()).postDelayed({ checkScrollPosition() }, 500)
            }
        }
    }

    /**
     * Receives word selections from the title web view together with the bounds of the selected
     * text as strings.
     */
    private val textSelectCallback: TextSelectCallback = object : TextSelectCallback {
        override fun onSelect(
            content: String?,
            left: String?,
            top: String?,
            right: String?,
            bottom: String?,
            posRecyclerView: Int
        ) {
            // Only content, top and bottom are checked for null; left and right are not used.
            if (content != null && top != null && bottom != null) {
                // The work is posted to the UI thread because it reads view positions and calls
                // the listener.
                requireActivity().runOnUiThread {
                    // Punctuation is stripped before lookup, e.g. "你好。" becomes "你好"; only the
                    // five marks listed here are removed.
                    val wordSelect = content.replace("。", "")
                        .replace(",", "")
                        .replace("，", "")
                        .replace(".", "")
                        .replace("?", "")
                        .trim()

                    // top is parsed as a float and truncated, e.g. "152.6" gives 152. A
                    // non-numeric value falls back to the on-screen y of viewLine.
                    val posY = try {
                        top.toFloat().toInt()
                    } catch (_: NumberFormatException) {
                        IntArray(2).also { binding!!.viewLine.getLocationOnScreen(it) }[1]
                    }
                    // The cleaned word and its y position go to the host's detail dialog with -1
                    // as the last argument.
                    showDetailDialogClick?.execute(wordSelect, posY, -1)
                }
            }
        }
    }

    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var titleExplainList: List<TitleExplain>? = null
    /**
     * Height of layoutContent, measured once after the first layout; it stays 0 until then, and
     * showExplainQuestion does nothing while it is 0.
     */
    private var maxHeightExplain = 0
    /**
     * Set once the pager has been built, so that showExplainQuestion builds it only on its first
     * call.
     */
    private var setDataExplain = false

    private fun setUpViewPagerExplain() {
        if (!isAdded)
            return
        // The flag is set before the pages are built, so a second call through showExplainQuestion
        // will not add a second set.
        setDataExplain = true
        titleExplainList = ArrayList()
        val dataFragments = ArrayList<Fragment>()
        val titleFragments = ArrayList<String>()

        // 17: item kind of this screen, 3: paragraph translation
        questionObject?.general?.gTextTranslate?.let {
            // The device language picks which text is used: vi, fr, ru, ja or ko, and en for any
            // other language. If the matching text is empty, no page is added and no other
            // language is tried.
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    if (!it.vi.isNullOrEmpty()) {
                        dataFragments.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        17,
                                        flagFragment,
                                        3,
                                        it.vi!!
                                    )
                                ),
                                showDetailDialogClick
                            )
                        )
                        // The translation page, when present, is always the first tab.
                        titleFragments.add(getString(R.string.tras_paragraph))
                    }
                }
                "fr" -> {
                    if (!it.fr.isNullOrEmpty()) {
                        dataFragments.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        17,
                                        flagFragment,
                                        3,
                                        it.fr!!
                                    )
                                ),
                                showDetailDialogClick
                            )
                        )
                        titleFragments.add(getString(R.string.tras_paragraph))
                    }
                }
                "ru" -> {
                    if (!it.ru.isNullOrEmpty()) {
                        dataFragments.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        17,
                                        flagFragment,
                                        3,
                                        it.ru!!
                                    )
                                ),
                                showDetailDialogClick
                            )
                        )
                        titleFragments.add(getString(R.string.tras_paragraph))
                    }
                }
                "ja" -> {
                    if (!it.ja.isNullOrEmpty()) {
                        dataFragments.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        17,
                                        flagFragment,
                                        3,
                                        it.ja!!
                                    )
                                ),
                                showDetailDialogClick
                            )
                        )
                        titleFragments.add(getString(R.string.tras_paragraph))
                    }
                }
                "ko" -> {
                    if (!it.ko.isNullOrEmpty()) {
                        dataFragments.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        17,
                                        flagFragment,
                                        3,
                                        it.ko!!
                                    )
                                ),
                                showDetailDialogClick
                            )
                        )
                        titleFragments.add(getString(R.string.tras_paragraph))
                    }
                }
                else -> {
                    if (!it.en.isNullOrEmpty()) {
                        dataFragments.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        17,
                                        flagFragment,
                                        3,
                                        it.en!!
                                    )
                                ),
                                showDetailDialogClick
                            )
                        )
                        titleFragments.add(getString(R.string.tras_paragraph))
                    }
                }
            }
        }

        // 2: explanation of a single question
        questionObject?.content?.let { mQuestions ->
            var num = 0
            // num counts every question, including those with no text, so tab titles keep the
            // question numbers: if only questions 1 and 3 have explanations, the tabs read 1 and
            // 3.
            for (question in mQuestions) {
                num++
                question.explain?.let {
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            if (!it.vi.isNullOrEmpty()) {
                                dataFragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                            ObjectDataExplain(
                                                questionObject!!.kind!!,
                                                17,
                                                flagFragment,
                                                2,
                                                it.vi!!
                                            )
                                        ),
                                        showDetailDialogClick
                                    )
                                )
                                titleFragments.add(String.format(getString(R.string.question_number), num))
                            }
                        }
                        "fr" -> {
                            if (!it.fr.isNullOrEmpty()) {
                                dataFragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                            ObjectDataExplain(
                                                questionObject!!.kind!!,
                                                17,
                                                flagFragment,
                                                2,
                                                it.fr!!
                                            )
                                        ),
                                        showDetailDialogClick
                                    )
                                )
                                titleFragments.add(String.format(getString(R.string.question_number), num))
                            }
                        }
                        "ru" -> {
                            if (!it.ru.isNullOrEmpty()) {
                                dataFragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                            ObjectDataExplain(
                                                questionObject!!.kind!!,
                                                17,
                                                flagFragment,
                                                2,
                                                it.ru!!
                                            )
                                        ),
                                        showDetailDialogClick
                                    )
                                )
                                titleFragments.add(String.format(getString(R.string.question_number), num))
                            }
                        }
                        "ja" -> {
                            if (!it.ja.isNullOrEmpty()) {
                                dataFragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                            ObjectDataExplain(
                                                questionObject!!.kind!!,
                                                17,
                                                flagFragment,
                                                2,
                                                it.ja!!
                                            )
                                        ),
                                        showDetailDialogClick
                                    )
                                )
                                titleFragments.add(String.format(getString(R.string.question_number), num))
                            }
                        }
                        "ko" -> {
                            if (!it.ko.isNullOrEmpty()) {
                                dataFragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                            ObjectDataExplain(
                                                questionObject!!.kind!!,
                                                17,
                                                flagFragment,
                                                2,
                                                it.ko!!
                                            )
                                        ),
                                        showDetailDialogClick
                                    )
                                )
                                titleFragments.add(String.format(getString(R.string.question_number), num))
                            }
                        }
                        else -> {
                            if (!it.en.isNullOrEmpty()) {
                                dataFragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                            ObjectDataExplain(
                                                questionObject!!.kind!!,
                                                17,
                                                flagFragment,
                                                2,
                                                it.en!!
                                            )
                                        ),
                                        showDetailDialogClick
                                    )
                                )
                                titleFragments.add(String.format(getString(R.string.question_number), num))
                            }
                        }
                    }
                }
            }
        }

        // isHasExplain is only ever set to true here, when at least one page was built.
        if (dataFragments.isNotEmpty())
            isHasExplain = true

        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, dataFragments, titleFragments)

        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Setting the limit to the page count keeps every explanation page alive while swiping
        // between tabs.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = dataFragments.size

        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutExplain.tabLayout)
        )
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        // Exactly three pages fit as fixed tabs; any other count uses scrollable tabs.
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = if (dataFragments.size == 3) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
    }

    /**
     * True while the panel is open or opening; showExplainQuestion and hideExplain read it to
     * decide what to do.
     */
    internal var isShowExplain: Boolean = false
    internal var isExpandExplain: Boolean = false
    /**
     * Last committed panel height, kept by changeHeightLayoutExplain; 0 means the panel is closed.
     */
    private var heightCurrentExplain: Int = 0

    // typeAction: 0 hides the explanation, 1 shows it at half height, 2 expands it
    internal fun showExplain(typeAction: Int) {
        when (typeAction) {
            1 -> {
                // Half height: with max 1000, a closed panel slides from 0 to 500 in 400 ms, and
                // an expanded one at 900 slides from 900 to 500 in 200 ms. A current height of 1
                // to 500 gives a target of 0, which closes the panel.
                val time = if (isExpandExplain) 200 else 400
                val heightStart = if (heightCurrentExplain != 0) heightCurrentExplain else maxHeightExplain
                val height =
                    if (heightCurrentExplain != 0 && heightCurrentExplain <= maxHeightExplain / 2) 0 else maxHeightExplain / 2

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (isExpandExplain) heightStart else 0,
                    height,
                    time
                )

                changeHeightLayoutExplain(height)
                // Coming from the expanded state, the expand button animation is played back, and
                // the state leaves expanded.
                if (isExpandExplain) binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(
                        requireActivity(), true
                    )
                )
                isExpandExplain = false
            }
            0 -> {
                // Close: the panel slides from its actual laid-out height to 0, taking 400 ms from
                // expanded and 300 ms otherwise.
                var time = if (isExpandExplain) 400 else 300

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0,
                    time
                )

                // The 0 height is committed only after the slide ends; the delay is computed
                // before isExpandExplain is cleared below, so it matches the slide time.
                Handler(Looper.getMainLooper()).postDelayed(
                    { changeHeightLayoutExplain(0) }, if (isExpandExplain) 400 else 300)

                if (isExpandExplain)
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                isExpandExplain = false
            }
            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(
                        requireActivity(), false
                    )
                )
                // Expand: with max 1000, a panel below 500 rises to 500, and otherwise it rises to
                // 1000 minus 16dp in pixels. It starts from the current height, or from 500 when
                // none has been recorded.
                val height =
                    if (heightCurrentExplain != 0 && heightCurrentExplain < maxHeightExplain / 2) maxHeightExplain / 2
                    else maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                val heightStart =
                    if (heightCurrentExplain != 0) heightCurrentExplain else maxHeightExplain / 2
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    heightStart,
                    height,
                    200
                )

                changeHeightLayoutExplain(height)
                isExpandExplain = true
            }
        }
    }

    /**
     * Registers a one-shot layout listener. With false it records layoutContent's height as the
     * maximum panel height; with true it records the drag handle's y as dYBottom.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        binding?.layoutContent?.let { view ->
            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver?.let { vto ->
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first, so later layouts do not overwrite the
                        // recorded value.
                        binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (!getDyBottom) maxHeightExplain = binding!!.layoutContent.height
                        else dYBottom = binding!!.viewTouch.y.toInt()
                    }
                })
            }
        }
    }

    /**
     * The only place that keeps isShowExplain, the handle visibility and heightCurrentExplain in
     * step: a nonzero height opens and shows the handle, 0 closes and hides it.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded)
            return

        if (height != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        } else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }
        heightCurrentExplain = height
    }

    private var isHasExplain = false

    /**
     * Uses the same language choice as setUpViewPagerExplain, returning true at the first
     * non-empty translation or explanation without building pages.
     */
    fun checkHasExplain(): Boolean {
        questionObject?.let {
            it.general?.gTextTranslate?.let { tr ->
                when(preferenceHelper.languageDevice){
                    "vi" -> {
                        if(!tr.vi.isNullOrEmpty()) {
                            isHasExplain = true
                            return@checkHasExplain true
                        }
                    }
                    "fr" -> {
                        if(!tr.fr.isNullOrEmpty()) {
                            isHasExplain = true
                            return@checkHasExplain true
                        }
                    }
                    "ru" -> {
                        if(!tr.ru.isNullOrEmpty()) {
                            isHasExplain = true
                            return@checkHasExplain true
                        }
                    }
                    "ja" -> {
                        if(!tr.ja.isNullOrEmpty()) {
                            isHasExplain = true
                            return@checkHasExplain true
                        }
                    }
                    "ko" -> {
                        if(!tr.ko.isNullOrEmpty()) {
                            isHasExplain = true
                            return@checkHasExplain true
                        }
                    }
                    else -> {
                        if(!tr.en.isNullOrEmpty()) {
                            isHasExplain = true
                            return@checkHasExplain true
                        }
                    }
                }
            }
        }
        questionObject?.let {
            it.content?.forEach { c ->
                c.explain?.let { ex->
                    when(preferenceHelper.languageDevice){
                        "vi" -> {
                            if(!ex.vi.isNullOrEmpty()) {
                                isHasExplain = true
                                return@checkHasExplain true
                            }
                        }
                        "fr" -> {
                            if(!ex.fr.isNullOrEmpty()) {
                                isHasExplain = true
                                return@checkHasExplain true
                            }
                        }
                        "ru" -> {
                            if(!ex.ru.isNullOrEmpty()) {
                                isHasExplain = true
                                return@checkHasExplain true
                            }
                        }
                        "ja" -> {
                            if(!ex.ja.isNullOrEmpty()) {
                                isHasExplain = true
                                return@checkHasExplain true
                            }
                        }
                        "ko" -> {
                            if(!ex.ko.isNullOrEmpty()) {
                                isHasExplain = true
                                return@checkHasExplain true
                            }
                        }
                        else -> {
                            if(!ex.en.isNullOrEmpty()) {
                                isHasExplain = true
                                return@checkHasExplain true
                            }
                        }
                    }
                }
            }
        }

        // With no text found, the cached flag is returned, which is true only if the pager was
        // built with pages earlier.
        return isHasExplain
    }

    /**
     * Opens the panel at half height, building the pager on the first call.
     */
    fun showExplainQuestion() {
        // While dYBottom is still 0, its measurement is queued so that dragging has a baseline.
        if (dYBottom == 0)
            getMaxHeightLayoutExplain(true)

        // A call while the panel is already open does nothing; isShowExplain is set before the
        // delay, so repeated calls inside the delay are ignored too.
        if (!isShowExplain) {
            isShowExplain = true
            // Nothing is shown until the maximum height has been measured.
            if (maxHeightExplain > 0) {
                if (!setDataExplain) {
                    setUpViewPagerExplain()
                    // The first opening waits 600 ms after building the pages, later ones 200 ms.
                    // Both re-read isShowExplain, so a hide during the wait turns into a close.
                    Handler(Looper.getMainLooper()).postDelayed({
                        requireActivity().runOnUiThread {
                            showExplain(if (isShowExplain) 1 else 0)
                        }
                    }, 600)
                } else
                    Handler(Looper.getMainLooper()).postDelayed({
                        requireActivity().runOnUiThread {
                            showExplain(if (isShowExplain) 1 else 0)
                        }
                    }, 200)
            }
        }
    }

    /**
     * With onlyPauseAudio true the panel is left as it is; otherwise an open panel is closed.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded)
            return

        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }

    private var dY: Int = 0
    private var dYBottom: Int = 0

    /**
     * An empty or missing row list counts as not complete, so an item with no questions never
     * auto-advances.
     */
    fun checkComplete(): Boolean {
        if (listObjectViewChoose == null || listObjectViewChoose!!.isEmpty())
            return false

        for (o in listObjectViewChoose!!)
            if (o.yourChoose == -1) return false

        return true
    }

    /**
     * Page label: a single row gives posFragment + 1, e.g. 4 gives "5". Several rows give a range,
     * e.g. sizeContentCurrent 10 with 5 rows gives "11-15". Without a row list a span of five rows
     * is assumed.
     */
    fun getTextQuestion(): String {
        return if (listObjectViewChoose != null) {
            if (listObjectViewChoose!!.size == 1) (posFragment + 1).toString() else {
                "${sizeContentCurrent + 1}-${sizeContentCurrent + listObjectViewChoose!!.size}"
            }
        } else "${sizeContentCurrent + 1}-${sizeContentCurrent + 5}"
    }

    /**
     * Returns -1 when no question was parsed.
     */
    fun getIdQuestionCurrent(): Int {
        return questionObject?.id ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Acts only on a change. Turning answers on pushes the rows to the adapter, while turning them
     * off only sets the flag, so the adapter is not told.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
            if (showAnswer && listObjectViewChoose != null)
                adapterChoose?.setNewData(listObjectViewChoose!!, showAnswer)
        }
    }

    /**
     * Shared by initUI and requestShowTime, so the timer callback fires at most once per fragment
     * instance.
     */
    private var exeCuteTime = true

    /**
     * Unlike the initUI path, this has no page-0 check, so the host can start the timer for any
     * page once.
     */
    fun requestShowTime() {
        if (listObjectViewChoose == null)
            return

        val timeRequest = globalHelper.getTimeSentenceFromKind(
            questionObject?.kind ?: "",
            listObjectViewChoose!!.size
        )
        if (!showAnswer && exeCuteTime && timeRequest != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(timeRequest)
        }
    }

    /**
     * Skipped before the view is set up, since the title template and web view do not exist yet.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView)
            return

        // Explanation pages are resized before the title is reloaded with the new size.
        explainPageAdapter?.setFontSize()
        loadTitle(preferenceHelper.getFontSizeString())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadTitle(fontSize: String) {
        // Night mode uses white text, day mode dark grey; the highlight colour applies only with
        // flag 0 and highlighting on.
        val colorDefault = if (preferenceHelper.isNightMode) "#FFFFFF" else "#303030"
        // A null base URL is passed, and the title HTML is built from stringTitle by the current
        // template helper.
        binding?.webView?.loadDataWithBaseURL(
            null,
            htmlHelper!!.stringToTitle(
                stringTitle,
                if (flagFragment == 0 && isHighLight)
                    "#45736C"
                else colorDefault,
                fontSize,
                colorDefault
            ), "text/html", "utf-8", null
        )
    }

    /**
     * Refreshes the cached highlight setting and reloads the title so that its colour follows it.
     */
    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView)
            return

        explainPageAdapter?.updateHighLightVocabulary()
        isHighLight = preferenceHelper.highLightVocabulary
        loadTitle(preferenceHelper.getFontSizeString())
    }

    /**
     * Rebuilds the template helper for the new font and then rebuilds the title and row models
     * from questionObject.
     */
    fun updateFontText() {
        if (!hasInitializedRootView)
            return

        explainPageAdapter?.updateFontText()

        htmlHelper = if (preferenceHelper.fontText == 0)
            HtmlHelper(context as Activity, "sentence.html")
        else HtmlHelper(context as Activity, "sentence_2.html")

        // Both lists are cleared and refilled in place, while listYourChoose is kept, so the
        // choices made so far reappear in the new rows.
        listTitle?.clear()
        listObjectViewChoose?.clear()
        questionObject?.general?.gText?.let { listTitle?.addAll(it) }
        var num = 0
        questionObject?.content?.let { mQuestions ->
            listYourChoose?.apply {
                if (isEmpty()) {
                    for ((_) in mQuestions.withIndex()) add(-1)
                }
            }

            for ((i) in mQuestions.withIndex()) {
                // num is 0 only on the first pass, so the lettered options of the first question
                // are appended once, as in initUI.
                if(num == 0){
                    mQuestions[0].aText?.let { listAText ->
                        for ((position, aText) in listAText.withIndex()) {
                            listTitle?.add("<b>${(65+position).toChar()}</b> $aText")
                        }
                    }
                }
                num++
                var correct = -1
                try {
                    mQuestions[i].aCorrect?.let {
                        correct = if (it[0] != null) (it[0]!!.toInt() - 1) else -1
                    }
                } catch (_: NumberFormatException) {
                }
                val yourChoose: Int = if (listYourChoose != null && i < listYourChoose!!.size)
                    listYourChoose!![i]
                else -1

                listObjectViewChoose?.add(
                    ObjectViewChoose(
                        i,
                        yourChoose,
                        correct,
                        ArrayList(mQuestions[0].aText.orEmpty()),
                        ""
                    )
                )
            }
        }

        val builder = StringBuilder()
        for (s in listTitle!!)
            builder.append("${s.replace("_______", "(_______)")}<br>")

        if (builder.toString().trim().isNotEmpty() && listTitle?.isNotEmpty() == true) {
            stringTitle = String.format("<span>%s</span>", builder.toString())
            loadTitle(preferenceHelper.getFontSizeString())
            if (!builder.toString()
                    .contains("[[") && !builder.toString()
                    .contains("]]") && flagFragment == 0
            ) {
                StringHelper.convertStringNoPinyinForWebView(
                    transliterate,
                    builder.toString(),
                    0,
                    0,
                    false,
                    object : TransliteratorCallback {
                        override fun execute(
                            typeRecyclerView: Int,
                            posRecyclerView: Int,
                            stringResult: String?
                        ) {
                            if (posRecyclerView == 0 && typeRecyclerView == 0
                                && stringResult != null && stringResult.isNotEmpty()
                            ) {
                                stringTitle = "<span>$stringResult</span>"
                                loadTitle(preferenceHelper.getFontSizeString())
                            }
                        }
                    })
            }
            binding!!.cardTitle.visibility = View.VISIBLE
        } else binding!!.cardTitle.visibility = View.GONE
    }

    /**
     * Listeners are set directly on the instance, not stored in the Bundle. A fragment recreated
     * by the system from its arguments has null listeners until its host calls setListener.
     */
    companion object {
        /**
         * Packs the question JSON, data JSON, answer flag, positions and row offset into
         * arguments; "FLAG" is not put, and onCreate takes the flag from the data JSON.
         */
        @JvmStatic
        fun newInstance(
            jsonQuestion: String, sizeContentCurrent: Int, jsonData: String,
            showAnswer: Boolean, posFragment: Int, posFragmentStart: Int,
            nextFragmentCallback: IntegerBooleanCallback?,
            saveAnswerListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            showDetailDialogClick: ShowDetailWordCallback?
        ): ReadSentenceAndChooseBoxFragment {
            val fragment = ReadSentenceAndChooseBoxFragment()
            val bundle = Bundle()
            bundle.putBoolean("IS_SHOW_ANSWER", showAnswer)
            bundle.putInt("POS_FRAGMENT", posFragment)
            bundle.putInt("POS_FRAGMENT_START", posFragmentStart)
            bundle.putString("JSON_DATA", jsonData)
            bundle.putInt("SIZE_CONTENT_CURRENT", sizeContentCurrent)
            bundle.putString("JSON_QUESTION", jsonQuestion)
            fragment.arguments = bundle
            return fragment.apply {
                setListener(
                    nextFragmentCallback,
                    saveAnswerListener,
                    showTimeCallback,
                    showDetailDialogClick
                )
            }
        }
    }

    /**
     * Plain holder for an explanation tab's title and content.
     */
    class TitleExplain(var title: String, var content: String)
}

/*
 * Shows one true/false reading question: the question sentence is rendered as HTML in a WebView,
 * and two cards, True and False, take the answer. The question and setup data arrive as JSON in
 * the arguments, and the host callbacks are attached by newInstance. A tap records the choice,
 * reports it through saveAnswerListener and, after a short delay, asks nextFragmentCallback to
 * move on. In answer mode the cards are recoloured to show right and wrong, and a bottom
 * explanation panel can be slid open or dragged to any height. The host calls the public update
 * methods when font, pinyin or highlight settings change, and those only take effect once the view
 * has been set up.
 */
package com.belmevex.migiihsk.view.fragment.part.question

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

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadSentenceChooseTrueFalseBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

class ReadSentenceChooseTrueFalseFragment : BaseFragment() {
    /**
     * True while the explanation panel has a non-zero height; changeHeightLayoutExplain keeps it
     * in step with the height it applies.
     */
    var isShowExplain = false
    /**
     * True after the panel was expanded with type 2; showExplain uses it to pick animation
     * durations and start heights, and to reverse the expand-button animation.
     */
    var isExpandExplain = false
    private var valueRequestListener: IntegerCallback? = null
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var showDetailWordCallback: ShowDetailWordCallback? = null
    private var questionObject: PracticeJSONObject.Question? = null
    private var binding: FragmentReadSentenceChooseTrueFalseBinding? = null
    /**
     * 0 enables highlight colour, immediate answer reveal after a tap, and the first argument of
     * the pinyin conversion; it is finally taken from the ObjectData JSON in onCreate.
     */
    private var flagFragment = 0
    /**
     * Index of this page in the host's list; -1 means unknown, and getTextQuestion then numbers
     * from its own argument.
     */
    private var posFragment = -1
    private var posFragmentStart = 0
    /**
     * Height of layoutContent measured after layout; it caps the drag and sets the half and full
     * panel heights, and 0 means not yet measured.
     */
    private var maxHeightExplain = 0
    /**
     * Height last applied to the panel, with 0 meaning closed; showExplain derives its next start
     * and end heights from it.
     */
    private var heightCurrentExplain = 0
    /**
     * When true, the cards ignore taps and answer colours are shown.
     */
    private var showAnswer = false
    private var isContinueExam = false
    private var isHasExplain = false
    /**
     * Selected card: -1 none, 0 True, 1 False; it is stored in the question's yourAnswer as the
     * same digit string.
     */
    private var yourChoose = -1
    /**
     * Index of the correct card in the same 0 or 1 scheme, or -1 when it can't be parsed;
     * showAnswer does nothing while it is -1.
     */
    private var correctAnswer = -1
    /**
     * Set once the explanation pager has been built, so the pages are created only once per
     * fragment.
     */
    private var setDataExplain = false
    private var explainPageAdapter: ExplainPagerAdapter? = null
    /**
     * Offset between the drag handle's y and the raw touch y at ACTION_DOWN, so moves follow the
     * finger without jumping.
     */
    private var dY = 0
    /**
     * Resting y of the drag handle, treated as the panel's bottom edge; 0 means not yet recorded.
     */
    private var dYBottom = 0
    private var isHighLight = false
    private var htmlHelper: HtmlHelper? = null
    /**
     * Question sentence after pinyin conversion; loadTitle re-renders from it without converting
     * again.
     */
    private var qTextContent = ""

    /**
     * Stores the host callbacks as plain fields; newInstance calls this right after setting the
     * arguments.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?,
        showDetailWordCallback: ShowDetailWordCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.showDetailWordCallback = showDetailWordCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read once per instance; without a bundle every field keeps its default, so
        // no question loads.
        arguments?.let {
            showAnswer = it.getBoolean(ARG_IS_SHOW_ANSWER)
            posFragment = it.getInt(ARG_POS_FRAGMENT)
            posFragmentStart = it.getInt(ARG_POS_FRAGMENT_START)
            flagFragment = it.getInt(ARG_FLAG)

            val jsonQuestion = it.getString(ARG_JSON_QUESTION, "")
            // An empty or malformed question JSON leaves questionObject null, and later code then
            // skips content, answer and explanation handling.
            questionObject = if (jsonQuestion.isEmpty()) null else try {
                Gson().fromJson(jsonQuestion, PracticeJSONObject.Question::class.java)
            } catch (ex: JsonSyntaxException) {
                null
            }
            val jsonData = it.getString(ARG_JSON_DATA, "")
            // Falls back to a default ObjectData, so the flag and continue-exam values below
            // always come from some object.
            val objectData = if (jsonData.isEmpty()) ObjectData() else try {
                Gson().fromJson(jsonData, ObjectData::class.java)
            } catch (ex: JsonSyntaxException) {
                ObjectData()
            }

            // Replaces the value just read from ARG_FLAG, so the JSON data decides the mode.
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view: on a later onCreateView the old root is detached from its
        // previous parent so it can be returned again without a second-parent error.
        if (binding == null) {
            binding = FragmentReadSentenceChooseTrueFalseBinding.inflate(
                inflater,
                container,
                false
            )
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView guards setup so a reused root is not initialised twice or given
        // duplicate listeners.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // initUI has to run first, because setupData inside it parses correctAnswer, which
            // showAnswer needs.
            initUI()

            setOnClick()


            // When resuming an exam, the saved choice is restored visually without saving it again
            // or advancing.
            if (isContinueExam)
                showYourChoose()

            if (showAnswer) {
                // The stored answer is a digit string; anything unparsable counts as no choice, so
                // only the correct card is marked.
                yourChoose = try {
                    questionObject?.yourAnswer?.trim()?.toInt() ?: -1
                } catch (ex: NumberFormatException) {
                    -1
                }
                showAnswer(yourChoose)
            }
        }
    }

    private fun initUI() {
        binding?.apply {
            // The title card gets a rounded background whose colour depends on night mode.
            cardTitle.background = DrawableHelper.rectangle(
                requireContext(),
                if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night
                else R.color.colorWhite, 8f
            )

            setupData()

            // Seconds allowed for this question kind; 0 means no timer is requested.
            val timeOfSentence = globalHelper.getTimeSentenceFromKind(
                questionObject?.kind ?: "", 1
            )

            // The timer is requested only for the first page, outside answer review, and at most
            // once per instance through exeCuteTime.
            if (posFragment == 0 && !showAnswer && exeCuteTime && timeOfSentence != 0f) {
                exeCuteTime = false
                showTimeCallback?.execute(timeOfSentence)
            }

            // Measures the maximum panel height on the next layout pass, because the view has no
            // size yet.
            getMaxHeightLayoutExplain(false)
        }
    }

    /**
     * One-shot flag shared by initUI and requestShowTime so the time callback fires at most once.
     */
    private var exeCuteTime = true

    private fun setupData() {
        // fontText 0 selects the sentence.html template, and any other value selects
        // sentence_2.html.
        htmlHelper = if (preferenceHelper.fontText == 0) {
            HtmlHelper(context as Activity, "sentence.html")
        } else {
            HtmlHelper(context as Activity, "sentence_2.html")
        }

        isHighLight = preferenceHelper.highLightVocabulary

        // Word selections made in the WebView come back through textSelectCallback via the
        // interface registered as JSInterface.
        val jsi = JavaScriptInterface(textSelectCallback, null)
        binding?.apply {
            webviewTitle.apply {
                setBackgroundColor(Color.TRANSPARENT)
                isVerticalScrollBarEnabled = false
                settings.allowFileAccess = true
                settings.javaScriptEnabled = true
                // JavaScript is turned on so the page can call the interface when the user selects
                // text.
                addJavascriptInterface(jsi, "JSInterface")
            }

            questionObject?.let { q ->
                q.content?.let {
                    if (it.isNotEmpty()) {
                        // The correct card is the first character of the first content item's
                        // aCorrect minus one, so "1" gives 0 (True) and "2" gives 1 (False); for
                        // "12" only '1' is read, and a non-digit gives -1.
                        correctAnswer = try {
                            if (!it[0].aCorrect.isNullOrEmpty())
                                "${it[0].aCorrect!![0]}".toInt() - 1
                            else
                                -1
                        } catch (ex: NumberFormatException) {
                            -1
                        }
                        // A missing qText leaves the previous title in place instead of loading an
                        // empty page.
                        it[0].qText?.let { qText ->
                            qTextContent =
                                StringHelper().convertStringPinyinForWebView(
                                    qText,
                                    flagFragment == 0,
                                    preferenceHelper.pinyinDisplay
                                )

                            loadTitle(preferenceHelper.getFontSizeString()!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the title HTML from the template and loads it with no base URL, in UTF-8.
     */
    private fun loadTitle(fontSize: String) {
        val colorText =
            if (preferenceHelper.isNightMode) "#FFFFFF" else "#303030"
        // Highlighted words get a separate colour only in flag 0 mode with highlighting on;
        // otherwise they share the text colour and look plain.
        val colorHighLight =
            if (flagFragment == 0 && isHighLight) {
                "#45736C"
            } else {
                colorText
            }

        val html = htmlHelper!!.stringToTitle(qTextContent, colorHighLight, fontSize, colorText)

        binding?.webviewTitle?.loadDataWithBaseURL(
            null,
            html,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Receives a selected word from the WebView and asks the host to show its details near the
     * selection.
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
            // Nothing happens unless content, top and bottom are all non-null.
            content?.let {cont ->
                top?.let { t ->
                    bottom?.let{b ->
                        requireActivity().runOnUiThread {
                            // Full-width and ASCII commas and periods, the ideographic full stop
                            // and question marks are stripped so only the word is looked up.
                            val textSelected = cont.replace("。", "").replace(",", "")
                                .replace("，", "").replace(".", "").replace("?", "").trim()
                            try{
                                // The vertical position is the selection bottom plus 16, scaled by
                                // 1.04, rounded, then multiplied by the density truncated to an
                                // int. Example: bottom "100" at density 2.75 gives round(116 ×
                                // 1.04) = 121, times 2, which is 242.
                                val pos = ((b.toFloat() + 16) * 1.04f).roundToInt() *
                                        resources.displayMetrics.density.toInt()
                                // The position is never below twice the action bar height, so the
                                // detail view does not open under the toolbar.
                                showDetailWordCallback?.execute(
                                    textSelected, if (pos > preferenceHelper.actionBarHeight * 2)
                                        pos else preferenceHelper.actionBarHeight * 2
                                    , -1
                                )
                            }catch (ex: NumberFormatException){
                                // If bottom is not a number, the title card's on-screen y is used
                                // as the anchor instead.
                                val loc = IntArray(2)
                                binding!!.cardTitle.getLocationOnScreen(loc)
                                showDetailWordCallback?.execute(
                                    textSelected, loc[1], -1
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setOnClick() {
        binding?.apply {
            // Taps are ignored once answers are shown; otherwise the card plays a scale animation
            // and the choice is handled when it finishes.
            cardTrue.setOnClickListener {
                if (showAnswer)
                    return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        handleClick(0)
                    }
                }, 0.96f)
            }
            cardFalse.setOnClickListener {
                if (showAnswer)
                    return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        handleClick(1)
                    }
                }, 0.96f)
            }

            // Only a double tap does anything here: it sends 0 to valueRequestListener.
            relativeNested.setOnClickListener(DoubleClick(object : DoubleClickListener {
                override fun onSingleClick(view: View) {

                }

                override fun onDoubleClick(view: View) {
                    valueRequestListener?.execute(0)
                }
            }))

            viewIncludeLayoutExplain.apply {
                imgCancel.setOnClickListener {
                    AnimationHelper.scaleAnimation(it, object : VoidCallback {
                        override fun execute() {
                            if (isShowExplain)
                                showExplain(0)
                        }
                    }, 0.96f)
                }

                // Toggles between the half-height view (1) and the expanded view (2).
                btnExpandExplain.setOnClickListener {
                    AnimationHelper.scaleAnimation(it, object : VoidCallback {
                        override fun execute() {
                            showExplain(
                                if (isExpandExplain) 1 else 2
                            )
                        }
                    }, 0.96f)
                }

                // The drag handle resizes the explanation panel to follow the finger, and the
                // final height is committed on release.
                this@ReadSentenceChooseTrueFalseFragment.binding!!.viewTouch.setOnTouchListener(object :
                    View.OnTouchListener {
                    override fun onTouch(view: View?, event: MotionEvent?): Boolean {

                        // Touches without a view or event are consumed and ignored.
                        if (view == null || event == null) {
                            return true
                        }

                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // The first touch records the handle's resting y as the panel's
                                // bottom reference, unless a layout pass has already done so.
                                if (dYBottom == 0)
                                    dYBottom = view.y.toInt()
                                dY = (view.y - event.rawY).toInt()
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // Where the handle's top would be under the finger; the panel
                                // height is the distance from it down to dYBottom.
                                val newHeightExplain = event.rawY + dY

                                // pt is the value convertDpToPixel returns for 14; it is used as a
                                // margin below the top limit and, times 5, as the collapse
                                // threshold.
                                val pt =
                                    globalHelper.convertDpToPixel(14, requireContext())

                                // Dragging within 5 pt of the bottom collapses the panel to 0.
                                // Example with pt 42: dYBottom 1500 and a finger at 1000 gives
                                // height 500, unless that exceeds maxHeightExplain − 42, which is
                                // used instead.
                                if (dYBottom > newHeightExplain + 5 * pt) {
                                    if ((dYBottom - newHeightExplain).toInt() > maxHeightExplain - pt) {
                                        this@ReadSentenceChooseTrueFalseFragment.binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                            maxHeightExplain - pt
                                    } else {
                                        this@ReadSentenceChooseTrueFalseFragment.binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                            (dYBottom - newHeightExplain).toInt()
                                    }

                                    this@ReadSentenceChooseTrueFalseFragment.binding!!.viewIncludeLayoutExplain.root.requestLayout()
                                } else {
                                    this@ReadSentenceChooseTrueFalseFragment.binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                        0

                                    this@ReadSentenceChooseTrueFalseFragment.binding!!.viewIncludeLayoutExplain.root.requestLayout()
                                }
                            }
                            MotionEvent.ACTION_UP -> {
                                // Release applies the dragged height as the new state: padding,
                                // visibility and heightCurrentExplain.
                                changeHeightLayoutExplain(
                                    this@ReadSentenceChooseTrueFalseFragment.binding!!.viewIncludeLayoutExplain.root.layoutParams.height
                                )
                            }
                            MotionEvent.ACTION_CANCEL -> {
                            }
                            else -> {
                                // Event types not listed are not consumed.
                                return false
                            }
                        }
                        return true
                    }
                })
            }
        }
    }

    /**
     * Records a new choice (0 True, 1 False), greys the chosen card, saves it to the question and
     * the host, and advances when the question is complete. Picking the current choice again does
     * nothing.
     */
    fun handleClick(pos: Int) {
        if (pos == yourChoose)
            return
        binding?.apply {
            val colorBackgroundChild =
                ContextCompat.getColor(
                    requireContext(),
                    if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night
                    else R.color.colorWhite
                )
            val textGray =
                ContextCompat.getColor(
                    requireContext(),
                    if (preferenceHelper.isNightMode) R.color.colorTextLight_1
                    else R.color.colorGray_7
                )

            // The chosen card gets the grey colour and the other gets the normal background, so
            // only one card looks selected.
            when (pos) {
                0 -> {
                    cardTrue.setCardBackgroundColor(
                        textGray
                    )
                    cardFalse.setCardBackgroundColor(
                        colorBackgroundChild
                    )
                }
                1 -> {
                    cardTrue.setCardBackgroundColor(
                        colorBackgroundChild
                    )
                    cardFalse.setCardBackgroundColor(
                        textGray
                    )
                }
            }

            yourChoose = pos
            questionObject?.yourAnswer = "$yourChoose"

            // The host is told the answer as a digit string together with this page's position.
            saveAnswerListener?.execute(
                "$yourChoose", posFragment
            )

            if (checkComplete()) {
                // In flag 0 mode the correct answer is revealed right after the choice, which also
                // locks the cards.
                if (flagFragment == 0) {
                    if (!showAnswer) {
                        setShowAnswer(true)
                    }
                }

                // The 500 ms delay leaves the colour change visible before the host moves to the
                // next page.
                Handler(Looper.getMainLooper()).postDelayed({
                    nextFragmentCallback?.execute(posFragment, true)
                }, 500)
            }
        }
    }

    /**
     * Restores a saved choice from the question with the same colours handleClick uses, but does
     * not report it or advance.
     */
    private fun showYourChoose() {
        yourChoose = try {
            questionObject?.yourAnswer?.trim()?.toInt() ?: -1
        } catch (ex: NumberFormatException) {
            -1
        }
        // No saved choice, or an unreadable one, leaves both cards in their default look.
        if (yourChoose == -1) {
            return
        }

        val colorBackgroundChild =
            ContextCompat.getColor(
                requireContext(),
                if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night
                else R.color.colorWhite
            )
        val textGray =
            ContextCompat.getColor(
                requireContext(),
                if (preferenceHelper.isNightMode) R.color.colorTextLight_1
                else R.color.colorGray_7
            )

        binding?.apply {
            when (yourChoose) {
                0 -> {
                    cardTrue.setCardBackgroundColor(
                        textGray
                    )
                    cardFalse.setCardBackgroundColor(
                        colorBackgroundChild
                    )
                }
                1 -> {
                    cardTrue.setCardBackgroundColor(
                        colorBackgroundChild
                    )
                    cardFalse.setCardBackgroundColor(
                        textGray
                    )
                }
            }
        }
    }

    /**
     * Colours the cards for review: a wrong choice turns red, then the correct card turns primary
     * dark with white text and icon. A correct choice therefore only gets the correct colouring,
     * and -1 adds no red.
     */
    private fun showAnswer(position: Int) {
        if (correctAnswer == -1) {
            return
        }
        val yourChoose = position

        // The chosen position is stored first, so checkComplete reflects it even in review.
        this.yourChoose = yourChoose

        if (yourChoose != correctAnswer) {
            when (yourChoose) {
                0 -> {
                    binding!!.cardTrue.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorRed
                        )
                    )
                }
                1 -> {
                    binding!!.cardFalse.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorRed
                        )
                    )
                }
            }

        }

        val whiteColor = ContextCompat.getColor(requireContext(), R.color.colorWhite)

        when (correctAnswer) {
            0 -> {
                binding!!.cardTrue.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimaryDark
                    )
                )
                binding!!.tvTrue.setTextColor(whiteColor)
                binding!!.ivTrue.setColorFilter(whiteColor)
            }
            1 -> {
                binding!!.cardFalse.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimaryDark
                    )
                )
                binding!!.tvFalse.setTextColor(whiteColor)
                binding!!.ivFalse.setColorFilter(whiteColor)
            }
        }
    }

    /**
     * Complete means any card has been chosen.
     */
    fun checkComplete(): Boolean {
        return yourChoose != -1
    }

    /**
     * Page label, 1-based: posFragment 4 gives "5"; when posFragment is -1 the caller's pos is
     * used instead.
     */
    fun getTextQuestion(pos: Int): String {
        return if (posFragment == -1)
            "${pos + 1}"
        else
            "${posFragment + 1}"
    }

    /**
     * Reports whether any content item has an explanation in the device language, falling back to
     * English for other languages. Once found, isHasExplain stays true for later calls.
     */
    fun checkHasExplain(): Boolean {
        questionObject?.content?.let {
            for (item in it) {
                if (item.explain != null) {
                    val explains = item.explain
                    val explain = when (preferenceHelper.languageDevice) {
                        "vi" -> explains!!.vi
                        "en" -> explains!!.en
                        "ru" -> explains!!.ru
                        "ko" -> explains!!.ko
                        "ja" -> explains!!.ja
                        "fr" -> explains!!.fr
                        else -> explains!!.en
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
     * Opens the explanation at half height, building the pager the first time.
     */
    fun showExplainQuestion() {
        // The handle position is not known yet, so a one-shot listener records it after the next
        // layout; this call itself cannot use that value.
        if (dYBottom == 0)
            getMaxHeightLayoutExplain(true)

        if (!isShowExplain) {
            isShowExplain = true

            // Without a measured maximum height, no panel is shown on this call.
            if (maxHeightExplain > 0) {
                if (!setDataExplain) {
                    setUpViewPagerExplain()
                }

                showExplain(
                    if (isShowExplain) 1 else 0
                )
            }
        }
    }

    /**
     * With onlyPauseAudio true, the panel is left as it is.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (isAdded){
            if (isShowExplain && !onlyPauseAudio) {
                isShowExplain = false
                showExplain(0)
            }
        }
    }

    /**
     * Builds one ExplainQuestionFragment page per content item that has an explanation in the
     * device language, each titled with the explain string, and connects the pager to the tab
     * layout.
     */
    private fun setUpViewPagerExplain() {
        if (!isAdded)
            return
        // Marked before building so repeated calls from showExplainQuestion don't create a second
        // adapter.
        setDataExplain = true
        binding?.apply {
            val mFragments: ArrayList<Fragment> = ArrayList()
            val listTitle: ArrayList<String> = ArrayList()

            questionObject?.content?.let {
                for (item in it) {
                    if (item.explain != null) {
                        val explains = item.explain
                        val explain = when (preferenceHelper.languageDevice) {
                            "vi" -> explains!!.vi
                            "en" -> explains!!.en
                            "ru" -> explains!!.ru
                            "ko" -> explains!!.ko
                            "ja" -> explains!!.ja
                            "fr" -> explains!!.fr
                            else -> explains!!.en
                        }
                        if (!explain.isNullOrEmpty()) {

                            // Each page receives its settings as ObjectDataExplain JSON together
                            // with the word-detail callback, so word taps inside explanations
                            // reach the same host.
                            val explainObject = ObjectDataExplain(
                                questionObject!!.kind!!,
                                8,
                                flagFragment,
                                2,
                                explain
                            )
                            mFragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(explainObject),
                                    showDetailWordCallback
                                )
                            )
                            listTitle.add(getString(R.string.explain))
                        }
                    }
                }
            }

            // Building pages also marks that explanations exist, even if checkHasExplain was never
            // called.
            if (!isHasExplain && mFragments.isNotEmpty())
                isHasExplain = true

            explainPageAdapter =
                ExplainPagerAdapter(
                    childFragmentManager,
                    mFragments,
                    listTitle
                )

            viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter

            // Keeping every page off-screen alive means the adapter's font and pinyin updates
            // reach every page.
            viewIncludeLayoutExplain.viewPager.offscreenPageLimit = mFragments.size

            viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(viewIncludeLayoutExplain.tabLayout)
            )

            viewIncludeLayoutExplain.tabLayout.setupWithViewPager(viewIncludeLayoutExplain.viewPager)
            viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    /**
     * Animates the panel: 0 hides it, 1 opens it at half height, 2 expands it to nearly full
     * height. Each branch also updates padding and isShowExplain through
     * changeHeightLayoutExplain.
     */
    fun showExplain(type: Int) {
        when (type) {
            0 -> { // hide
                val timeAnim = if (!isExpandExplain) 300 else 400
                // Hiding slides from the current height to 0, taking longer when expanded.
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0,
                    timeAnim
                )
                // Padding and visibility are reset only after the slide ends, so content does not
                // jump while the panel is still visible.
                Handler(Looper.getMainLooper()).postDelayed({
                    changeHeightLayoutExplain(0)
                }, if (isExpandExplain) 400L else 300L)

                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }
            1 -> { // default
                val timeAnim = if (!isExpandExplain) 400 else 200
                // Target height: closed or taller than half goes to half, and a panel at or below
                // half closes. Example with max 1200: current 0 → 600, current 900 → 600, current
                // 400 → 0.
                val heightScroll =
                    if (heightCurrentExplain == 0) {
                        maxHeightExplain / 2
                    } else if (heightCurrentExplain > (maxHeightExplain / 2)) {
                        maxHeightExplain / 2
                    } else {
                        0
                    }
                // The slide starts from 0 unless expanded, in which case it starts from the
                // current height, or the maximum if none was recorded.
                val startTime =
                    if (!isExpandExplain) 0
                    else if (heightCurrentExplain != 0) heightCurrentExplain
                    else maxHeightExplain

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    startTime,
                    heightScroll,
                    timeAnim
                )
                // State is applied right away, unlike hiding, so the padding matches the opening
                // panel.
                changeHeightLayoutExplain(heightScroll)

                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }

                isExpandExplain = false
            }
            2 -> { // expand
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), false)
                )

                // Expansion starts from the current height, or from half when closed.
                val start = if (heightCurrentExplain == 0) {
                    maxHeightExplain / 2
                } else {
                    heightCurrentExplain
                }

                // A panel below half only goes up to half. Otherwise it goes to the maximum minus
                // the value convertDpToPixel returns for 16. Example with max 1200 and current
                // 400: it slides 400 → 600.
                val end = if (heightCurrentExplain != 0 && heightCurrentExplain < (maxHeightExplain / 2)) {
                    maxHeightExplain / 2
                } else {
                    (maxHeightExplain - globalHelper.convertDpToPixel(
                        16,
                        requireContext()
                    ))
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    start,
                    end,
                    200
                )
                changeHeightLayoutExplain(end)

                isExpandExplain = true
            }
        }
    }

    /**
     * Takes one measurement after the next layout: the content height when getDyBottom is false,
     * the handle's y when it is true.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        if (binding == null)
            return

        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so it runs only once per call.
                binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!getDyBottom) {
                    this@ReadSentenceChooseTrueFalseFragment.maxHeightExplain =
                        this@ReadSentenceChooseTrueFalseFragment.binding!!.layoutContent.height
                } else {
                    this@ReadSentenceChooseTrueFalseFragment.dYBottom =
                        this@ReadSentenceChooseTrueFalseFragment.binding!!.viewTouch.y.toInt()
                }
            }
        })
    }

    /**
     * Bottom padding equal to the panel height lets the question scroll clear of the panel; a
     * non-zero height shows the drag handle and marks the panel as open.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded)
            return

        binding?.apply {
            nestedContent.setPadding(0,0,0,height)
            if (height != 0){
                isShowExplain = true
                viewTouch.visibility = View.VISIBLE
            } else {
                isShowExplain = false
                viewTouch.visibility = View.GONE
            }
        }
        heightCurrentExplain = height
    }

    /**
     * Returns the question's id, or -1 when there is no question or no id.
     */
    fun getIdQuestionCurrent(): Int {
        questionObject?.id?.let {
            return it
        }
        return -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Reacts only to a real change. Turning it on colours the cards with the current choice;
     * turning it off only re-enables taps and leaves the colours as they are.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer

            if (showAnswer)
                showAnswer(yourChoose)
        }
    }

    /**
     * Same timer request as in initUI but without the first-page condition, so the host can start
     * the timer for the page it shows; exeCuteTime still limits it to once.
     */
    fun requestShowTime() {
        val timeOfSentence = globalHelper.getTimeSentenceFromKind(
            questionObject?.kind ?: "", 1
        )

        if (!showAnswer && exeCuteTime && timeOfSentence != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(timeOfSentence)
        }
    }

    /**
     * The update methods do nothing before setup, when binding and htmlHelper are not ready yet.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView)
            return

        explainPageAdapter?.setFontSize()
        loadTitle(preferenceHelper.getFontSizeString()!!)
    }

    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView)
            return

        // The setting is read again before re-rendering, so loadTitle picks the new highlight
        // colour.
        isHighLight = preferenceHelper.highLightVocabulary

        explainPageAdapter?.updateHighLightVocabulary()
        loadTitle(preferenceHelper.getFontSizeString()!!)
    }

    fun updatePinyinDisplay() {
        if (!hasInitializedRootView)
            return

        explainPageAdapter?.updatePinyinDisplay()
        // The same steps as setupData without rebuilding the WebView settings: correctAnswer is
        // parsed again and the title reconverted with the current pinyin setting.
        questionObject?.let { q ->
            q.content?.let {
                if (it.isNotEmpty()) {
                    correctAnswer = try {
                        if (!it[0].aCorrect.isNullOrEmpty())
                            "${it[0].aCorrect!![0]}".toInt() - 1
                        else
                            -1
                    } catch (ex: NumberFormatException) {
                        -1
                    }
                    it[0].qText?.let { qText ->
                        qTextContent =
                            StringHelper().convertStringPinyinForWebView(
                                qText,
                                flagFragment == 0,
                                preferenceHelper.pinyinDisplay
                            )

                        loadTitle(preferenceHelper.getFontSizeString()!!)
                    }
                }
            }
        }
    }

    fun updateFontText() {
        if (!hasInitializedRootView)
            return

        explainPageAdapter?.updateFontText()

        // The template is chosen again here, and setupData then repeats that choice before
        // reloading the title.
        htmlHelper = if (preferenceHelper.fontText == 0) {
            HtmlHelper(context as Activity, "sentence.html")
        } else {
            HtmlHelper(context as Activity, "sentence_2.html")
        }

        setupData()
    }

    companion object {
        private const val ARG_IS_SHOW_ANSWER = "IS_SHOW_ANSWER"
        private const val ARG_POS_FRAGMENT = "POS_FRAGMENT"
        private const val ARG_POS_FRAGMENT_START = "POS_FRAGMENT_START"
        private const val ARG_FLAG = "FLAG"
        private const val ARG_JSON_DATA = "JSON_DATA"
        private const val ARG_JSON_QUESTION = "JSON_QUESTION"

        /**
         * Factory for the fragment: data and flags travel in the argument bundle, while the
         * callbacks are set as fields on this instance only.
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
            showDetailWordCallback: ShowDetailWordCallback?
        ): ReadSentenceChooseTrueFalseFragment {
            val fragment = ReadSentenceChooseTrueFalseFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_SHOW_ANSWER, showAnswer)
            args.putInt(ARG_POS_FRAGMENT, posFragment)
            args.putInt(ARG_POS_FRAGMENT_START, posFragmentStart)
            // ARG_FLAG is not put here, so onCreate's read of it yields 0 before the JSON data
            // sets the flag.
            args.putString(ARG_JSON_DATA, jsonData)
            args.putString(ARG_JSON_QUESTION, jsonQuestion)
            fragment.arguments = args
            fragment.setListener(
                nextFragmentCallback, saveAnswerListener, showTimeCallback, valueRequestListener,
                showDetailWordCallback
            )
            return fragment
        }
    }
}

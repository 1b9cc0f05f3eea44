/*
 * Shows one reading question: a title in a WebView, answer options in a RecyclerView, and a bottom
 * explanation panel that can be dragged open. newInstance stores the JSON and positions in the
 * arguments and the callbacks in fields. onCreate parses the arguments, and the first
 * onViewCreated runs initUI, which fills listTitle and listAnswer through getContentQuestion
 * before setupRv renders them. A tap on an answer updates yourChoose, reports it to the host and,
 * after a short delay, asks the host to move on. The explanation panel shares maxHeightExplain,
 * dYBottom and heightCurrentExplain between the touch handler, showExplain and
 * changeHeightLayoutExplain.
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadSentenceChooseCorrectBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.ObjectSegmentedText
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ListenChooseTextAdapter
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
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.regex.Pattern
import kotlin.math.roundToInt

class ReadSentenceChooseCorrectFragment : BaseFragment() {
    /**
     * Kept across view destruction: onCreateView reuses this binding instead of inflating again,
     * so views and loaded content survive when the fragment returns from the back stack.
     */
    private var binding: FragmentReadSentenceChooseCorrectBinding?=null
    private var isHasExplain = false
    private var isContinueExam = false
    /**
     * Stays -1 when no position is passed; getTextQuestion then numbers the question from its own
     * pos argument.
     */
    private var posFragment: Int = -1
    private var posFragmentStart: Int = 0
    private var showAnswer = false
    private var isHighLight = false
    /**
     * Zero-based index of the correct option, taken from the first aCorrect entry minus one; -1
     * when that entry is missing or not numeric.
     */
    private var correctAnswer: Int = -1
    /**
     * Zero-based index of the picked option; -1 means nothing is chosen yet, which is what
     * checkComplete tests.
     */
    private var yourChoose: Int = -1
    private var stringTitle = ""
    private var listTitle: ArrayList<String>? = null
     var listAnswer: ArrayList<ObjectSegmentedText>? = null
     var adapterImage: ListenChooseTextAdapter?=null
    private var explainPageAdapter: ExplainPagerAdapter?=null
    private var questionObject: PracticeJSONObject.Question?=null
    private var nextFragmentCallback: IntegerBooleanCallback?=null
    private var saveAnswerListener: StringPositionCallback?=null
    private var showDetailDialogClick: ShowDetailWordCallback?=null
    private var valueRequestListener: IntegerCallback?=null
    /**
     * Ensures the timer callback fires at most once; initUI and requestShowTime both clear it.
     */
    private var exeCuteTime: Boolean = true
    private var showTimeCallback: FloatCallback?=null
    private lateinit var htmlHelper:HtmlHelper
    private var transliterate: Transliterator?=null

    var isExpandExplain: Boolean = false
    var isShowExplain: Boolean = false
    /**
     * Height of layoutContent, measured on the first layout after setupRv; it caps how far the
     * explanation panel can be dragged or expanded.
     */
    private var maxHeightExplain: Int = 0
    /**
     * Offset between the drag handle's y and the finger's raw y at ACTION_DOWN, so the panel
     * follows the finger without jumping.
     */
    private var dY : Int = 0
    /**
     * Resting y of the drag handle, captured once; drag heights are measured upward from it.
     */
    private var dYBottom : Int = 0
    /**
     * Last height applied through changeHeightLayoutExplain; showExplain uses it to reopen at the
     * previous size.
     */
    private var heightCurrentExplain : Int = 0
    /**
     * Set once the explanation pager is built, so setUpViewPagerExplain runs at most once per
     * fragment.
     */
    private var setDataExplain = false
    private var flagFragment: Int = 0
    private var sizeAdapter = 0

    /**
     * The callbacks live in fields and not in the arguments Bundle, because they are objects
     * rather than bundleable values.
     */
    private fun setListener(nextFragmentCallback: IntegerBooleanCallback?, saveAnswerCallback: StringPositionCallback?, showDetailDialogClick: ShowDetailWordCallback?, showTimeCallback: FloatCallback?, valueRequestCallback: IntegerCallback?){
        this.nextFragmentCallback = nextFragmentCallback
        this.saveAnswerListener = saveAnswerCallback
        this.showDetailDialogClick = showDetailDialogClick
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance never writes "FLAG", so this read gives 0 and is then replaced by the
        // flagFragment value from JSON_DATA.
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")

            val jsonQuestion = it.getString("JSON_QUESTION")
            // A malformed question leaves questionObject null; the code below reaches it only
            // through safe calls or inside non-null checks.
            questionObject = try {
                Gson().fromJson(jsonQuestion, PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }

            val jsonData = it.getString("JSON_DATA")
            // Malformed JSON_DATA falls back to a default ObjectData, so the flag and
            // continue-exam values come from its defaults.
            val data: ObjectData = try {
                Gson().fromJson(jsonData, ObjectData::class.java)
            } catch (e: JsonSyntaxException) {
                ObjectData()
            }

            flagFragment = data.flagFragment
            isContinueExam = data.isContinueExam
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On a later onCreateView the retained root is detached from its old parent first, because
        // Android throws if a view that already has a parent is added again.
        if (binding==null) {
            binding = FragmentReadSentenceChooseCorrectBinding.inflate(inflater, container, false)
        } else {
            val parent = binding!!.root.parent as? ViewGroup
            parent?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView prevents rebuilding the WebView and content each time the
        // retained view is reattached.
        if(!hasInitializedRootView){
            hasInitializedRootView=true
            Globals.initialize(context)
            transliterate = Globals.getTransliterator()
            // A fontText of 0 selects the sentence.html template and any other value selects
            // sentence_2.html; updateFontText repeats this choice.
            if (preferenceHelper.fontText == 0) {
                htmlHelper = HtmlHelper(context as Activity, "sentence.html")
            } else {
                htmlHelper = HtmlHelper(context as Activity, "sentence_2.html")
            }
            // Text selected inside the page is reported to textSelectCallback through the object
            // registered below as "JSInterface".
            val jsi = JavaScriptInterface(textSelectCallback, null)

            binding!!.webView.apply {
                setBackgroundColor(Color.TRANSPARENT)
                isVerticalScrollBarEnabled = false
                settings.allowFileAccess = true
                // JavaScript must be enabled for the page to call the registered interface.
                settings.javaScriptEnabled = true
                addJavascriptInterface(jsi, "JSInterface")
            }
            initUI()
            setOnClick()
        }
    }

    /**
     * Bails out when the fragment is detached, because requireContext and the preference reads
     * below need an attached fragment.
     */
    private fun initUI() {
        if (!isAdded) return

        isHighLight = preferenceHelper.highLightVocabulary
        binding!!.cardTitle.background = DrawableHelper.rectangle(requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite, 8F)
        listAnswer = ArrayList()
        listTitle = ArrayList()
        binding!!.pbUpdateData.visibility = View.VISIBLE
        // Must run before setupRv, which renders the lists this call fills.
        getContentQuestion()
        setupRv()
        val time = globalHelper.getTimeSentenceFromKind(questionObject?.kind?:"", 1)
        // Only the first page in the set (posFragment 0) starts the timer here, and only outside
        // answer review and when the question kind has a nonzero time.
        if (posFragment == 0 && !showAnswer && exeCuteTime && time != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(time)
        }
    }

    private fun setupRv() {
        binding!!.pbUpdateData.visibility = View.GONE

        // Each title line becomes pinyin-aware markup followed by <br>, so the joined HTML keeps
        // one line per entry.
        val sb = StringBuilder()
        listTitle!!.forEach {
            sb.append(StringHelper().convertStringPinyinForWebView(it, true, preferenceHelper.pinyinDisplay)+ "<br>")
        }
        val hasTitle = sb.toString().trim().isNotEmpty()

        if (hasTitle && !listTitle.isNullOrEmpty()) {
            stringTitle = String.format("<span>%s</span>", sb.toString())
            loadTitle(preferenceHelper!!.getFontSizeString())
            // When the title has no [[ ]] markers and flagFragment is 0, the title is first loaded
            // as is and then reloaded once the asynchronous transliteration returns result type 0
            // for position 0.
            if (!sb.toString().contains("[[") && !sb.toString().contains("]]") && flagFragment == 0) {
                StringHelper.convertStringNoPinyinForWebView(transliterate, sb.toString(), 0, 0, false,
                    object : TransliteratorCallback {
                        override fun execute(type: Int, pos: Int, result: String?) {
                            if (pos == 0 && type == 0) {
                                if (!result.isNullOrEmpty()) {
                                    stringTitle = String.format("<span>%s</span>", result)
                                    loadTitle(preferenceHelper!!.getFontSizeString())
                                }
                            }
                        }
                    })
            }
            binding!!.cardTitle.visibility = View.VISIBLE
        } else {
            binding!!.cardTitle.visibility = View.GONE
        }

        // A blank or non-numeric saved answer (for example "") throws NumberFormatException and is
        // treated as no choice.
        yourChoose = try {
            questionObject?.yourAnswer?.trim()?.toInt() ?: -1
        } catch (e: NumberFormatException) {
            -1
        }

        // The adapter is built only when at least one option exists; otherwise the RecyclerView
        // keeps whatever it showed before.
        if (!listAnswer.isNullOrEmpty()) {
            adapterImage = ListenChooseTextAdapter(flagFragment, requireContext(), showAnswer, correctAnswer, yourChoose,
                listAnswer!!, itemClick, isContinueExam, grammarCallback, requestAnalysis,
                globalHelper.fontSizeDefault, preferenceHelper.fontSize,
                preferenceHelper.highLightVocabulary, preferenceHelper.isNightMode,
                preferenceHelper.pinyinDisplay, preferenceHelper, false)
            binding!!.apply {
                rvQuestion.layoutManager = LinearLayoutManager(requireContext())
                rvQuestion.setHasFixedSize(true)
                rvQuestion.adapter = adapterImage
                rvQuestion.visibility= View.VISIBLE
                sizeAdapter = adapterImage!!.itemCount
            }
        }

        // Asks for maxHeightExplain to be measured after the next layout pass, once the new
        // content has sized layoutContent.
        getMaxHeightLayoutExplain(false)
    }

    private fun setOnClick() {
        // Single taps are ignored; a double tap on the bottom line sends 0 to
        // valueRequestListener.
        binding!!.lineBottom.setOnClickListener(DoubleClick(object :DoubleClickListener{
            override fun onSingleClick(v: View) {
            }

            override fun onDoubleClick(v: View) {
                valueRequestListener?.execute(0)
            }

        }))

        // Both panel buttons play a 0.96 scale animation and then hand off to callback objects
        // built with this fragment.
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ReadSentenceChooseCorrectExplainCallback(this@ReadSentenceChooseCorrectFragment), 0.96F)
        }
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ReadSentenceChooseCorrectExpandExplainCallback(this@ReadSentenceChooseCorrectFragment), 0.96F)
        }

        // Drags the explanation panel. With u as the 14-unit value from convertDpToPixel (for
        // example 28 px), dYBottom 1500 and a finger at newY 1200, the gap of 300 exceeds 5u =
        // 140, so the height becomes 300, capped at maxHeightExplain minus u. At newY 1400 the
        // test 1500 > 1540 fails and the panel collapses to 0.
        binding!!.viewTouch.setOnTouchListener { v, event ->
            if (v == null || event == null) return@setOnTouchListener true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The resting y is captured only on the first touch, so later drags measure
                    // from the same baseline.
                    if (dYBottom == 0) {
                        dYBottom = v.y.toInt()
                    }
                    dY = (v.y - event.rawY).toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val newY = event.rawY + dY
                    if (dYBottom > (globalHelper.convertDpToPixel(14, requireContext())*5) + newY ) {
                        if ((dYBottom - newY).toInt() > maxHeightExplain - globalHelper.convertDpToPixel(14, requireContext())) {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = maxHeightExplain - globalHelper.convertDpToPixel(14, requireContext())
                        } else {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = (dYBottom - newY).toInt()
                        }
                        binding!!.viewIncludeLayoutExplain.root.requestLayout()
                    } else {
                        binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                        binding!!.viewIncludeLayoutExplain.root.requestLayout()
                    }
                }
                // Lifting the finger commits the dragged height, which also updates isShowExplain
                // and the handle's visibility.
                MotionEvent.ACTION_UP -> {
                    changeHeightLayoutExplain(
                        binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                }
                MotionEvent.ACTION_CANCEL -> {
                }
                else -> return@setOnTouchListener false
            }
            return@setOnTouchListener true
        }
    }

    private fun getContentQuestion() {

        // Clearing first lets updateFontText call this again without duplicating entries.
        listTitle?.clear()
        listAnswer?.clear()

        if (questionObject?.content != null && questionObject?.general != null) {
            // The general gText lines are used only when content is also present; empty lines are
            // skipped and a "<br>" entry separates them from the question text.
            if (questionObject?.general?.gText!=null && questionObject?.general?.gText!!.isNotEmpty()) {
                questionObject?.general?.gText!!.forEach {
                    if (it!!.isNotEmpty())
                        listTitle!!.add(it)
                }

                listTitle!!.add("<br>")
            }
        }

        if (questionObject?.content!=null && questionObject?.content!!.isNotEmpty()) {

            // Only the first content entry supplies options, the correct answer and the question
            // text; later entries are ignored here.
            val aText = questionObject?.content!![0]!!.aText

            aText?.forEach {
                if (it!!.isNotEmpty())
                    listAnswer!!.add(createObject(it))
            }

            correctAnswer = try {
                // The stored answer is one-based: "2" gives index 1, and a missing entry gives -1.
                val firstCorrect = questionObject?.content!![0]!!.aCorrect?.get(0)
                if (firstCorrect != null) firstCorrect.toInt() - 1 else -1
            }catch (e: NumberFormatException){
                -1
            }

            if(!questionObject?.content!![0]!!.qText.isNullOrEmpty()){
                listTitle!!.add(questionObject?.content!![0]!!.qText!!)
            }
        }
    }

    // Splits the text around [[...]] markers; a marker holding "text|reading" becomes ruby markup
    private fun createObject(str: String): ObjectSegmentedText {
        // Example: "A[[x|y]]B" yields "A", then "<p><ruby>x<rt>y</rt></ruby></p>" when
        // flagFragment is 0, then "B", with the first flag false. Text without markers becomes one
        // segment, flagged true only when flagFragment is 0.
        var string = str
        val listString = ArrayList<String>()
        if (str.contains("[[") && str.contains("]]")) {
            val regexImage = "\\[\\[.*?]]"
            val patternImage = Pattern.compile(regexImage)
            val matcherImage = patternImage.matcher(str)
            while (matcherImage.find()) {
                val phrase = matcherImage.group()
                // All square brackets are removed, so single brackets inside a marker disappear
                // too.
                val numberSelect = phrase.replace("[[", "").replace("]]", "").replace("[", "").replace("]", "")
                val index = string.indexOf(phrase)
                // Text before the marker is emitted as its own segment with newlines turned into
                // <br>; both the marker and that prefix are then cut from the remaining string.
                if (index > 0) {
                    val phraseNotI = string.substring(0, index)
                    listString.add(phraseNotI.replace("\n", "<br>"))
                    string = string.replaceFirst(phrase, "")
                        .replaceFirst(phraseNotI, "")
                } else {
                    string = string.replaceFirst(phrase, "")
                }
                val number = if (numberSelect.contains("|")) {
                    val split = numberSelect.split(Regex("\\|"))
                    // Only an exact two-part split becomes ruby; "a|b|c" is kept unchanged.
                    if (split.size == 2) {
                        "<ruby>${split[0]}<rt>${split[1]}</rt></ruby>"
                    } else {
                        numberSelect
                    }
                } else {
                    numberSelect
                }
                if (flagFragment == 0) {
                    listString.add("<p>$number</p>")
                } else {
                    listString.add(number)
                }
            }
            if (string.trim().isNotEmpty()) {
                listString.add(string)
            }
            return ObjectSegmentedText(false, listString)
        } else {
            listString.add(str)
        }

        return ObjectSegmentedText(flagFragment == 0, listString)
    }

    /**
     * Reacts to a tap on an option from the adapter.
     */
    private val itemClick= object :IntegerCallback{
        override fun execute(click: Int?) {
            if (click!=null){
                // The old selection is cleared visually only if its holder is currently bound;
                // findViewHolderForAdapterPosition gives null for rows that are off screen, and
                // the safe cast then skips the call.
                if (yourChoose != -1) {
                    (binding?.rvQuestion?.findViewHolderForAdapterPosition(yourChoose) as? ListenChooseTextAdapter.MyViewHolder)?.showUnSelected()
                }

                yourChoose = click
                questionObject?.yourAnswer = yourChoose.toString()
                // Saves the choice both on the question object and through the host callback,
                // keyed by this page's position.
                saveAnswerListener?.execute(yourChoose.toString(), posFragment)
                // This is true for any click other than -1. In mode 0 the answers are revealed,
                // and after 500 ms the host is asked to advance.
                if (checkComplete()) {
                    if (flagFragment == 0 && !showAnswer){
                        setShowAnswer(true)
                    }
                    Handler(Looper.getMainLooper()).postDelayed({nextFragmentCallback?.execute(posFragment, true)},500)

                }
            }
        }
    }
    /**
     * The adapter requests segmentation of a text at a row position; the result goes to a callback
     * object that holds this fragment.
     */
    private val requestAnalysis=object :StringPositionCallback{
        override fun execute(st: String?, pos: Int?) {
            st?.let { str->
                pos?.let { position->
                    StringHelper.convertStringNoPinyinForTextViews(transliterate, str, position, false,
                        flagFragment == 0, ReadSentenceChooseCorrectRequestAnalysisCallback(this@ReadSentenceChooseCorrectFragment))
                }
            }
        }
    }
    private val textSelectCallback= object :TextSelectCallback{
        override fun onSelect(
            content: String?,
            left: String?,
            top: String?,
            right: String?,
            bottom: String?,
            posRecyclerView: Int
        ) {
            if (content != null && top!=null && bottom!=null) {
                // Switches to the UI thread before reading resources and views.
                requireActivity().runOnUiThread {
                    // Strips full-width and ASCII periods, commas and question marks to build the
                    // lookup key.
                    val key = content.replace("。", "").replace(",", "")
                        .replace("，", "").replace(".", "").replace("?", "").trim()

                    try {
                        val bottomY = bottom.toFloat()
                        // Example: bottom "100" at density 3 gives round(116 × 1.04) = 121, times
                        // 3 = 363, which is over 200 and so is used. At density 1, bottom "50"
                        // gives 69, so 300 is used. Density is truncated to an integer first.
                        val moveTop = (bottomY + 16).times(1.04F).roundToInt() * resources.displayMetrics.density.toInt()
                        showDetailDialogClick?.execute(key,
                            if (moveTop > 200) moveTop else 300,
                            -1
                        )
                    } catch (e: NumberFormatException) {
                        // A non-numeric bottom value falls back to the WebView's top y on screen.
                        val locationOnScreen = IntArray(2)
                        binding!!.webView.getLocationOnScreen(locationOnScreen)
                        showDetailDialogClick?.execute(key, locationOnScreen[1],-1)
                    }
                }
            }
        }
    }
    /**
     * Shows detail for a tapped grammar item, with ruby pinyin tags removed from the text.
     */
    private val grammarCallback=object :StringPositionCallback{
        override fun execute(s: String?, position: Int?) {
            if (s != null && position != null) {
                val location = IntArray(2)
                // Uses the child at that index among the attached rows; when there is no such
                // child the location stays at 0, 0.
                binding!!.rvQuestion.getChildAt(position)?.getLocationOnScreen(location)
                // When less than 500 px remain below the row, the dialog is placed at heightScreen
                // minus 800; for example, with a 2000 px screen and y 1600, it uses 1200.
                showDetailDialogClick?.execute(globalHelper.removePinyinFromTagRuby(text = s),if(preferenceHelper.heightScreen - location[1]<500) preferenceHelper.heightScreen-800 else location[1],-1)
            }
        }
    }
    fun checkComplete(): Boolean {
        return yourChoose != -1
    }
    fun getTextQuestion(pos: Int): String {
        // Numbers are one-based: posFragment 4 gives "5", and a posFragment of -1 gives pos + 1.
        return if (posFragment == -1) (pos + 1).toString() else (posFragment + 1).toString()
    }
    private fun translationText(gTextTranslate: PracticeJSONObject.GTextTranslate): String? {
        // Picks the translation field matching the device language; unlisted languages fall back
        // to English. The result can be null or empty.
        return when (preferenceHelper.languageDevice) {
            "vi" -> {
                gTextTranslate.vi
            }
            "en" -> {
                gTextTranslate.en
            }
            "ru" -> {
                gTextTranslate.ru
            }
            "ko" -> {
                gTextTranslate.ko
            }
            "ja" -> {
                gTextTranslate.ja
            }
            "fr" -> {
                gTextTranslate.fr
            }
            else -> {
                gTextTranslate.en
            }
        }
    }

    private fun explainText(explain: PracticeJSONObject.Explain): String? {
        // Uses the same language selection as translationText, applied to an explanation object.
        return when (preferenceHelper.languageDevice) {
            "vi" -> {
                explain.vi
            }
            "en" -> {
                explain.en
            }
            "ru" -> {
                explain.ru
            }
            "ko" -> {
                explain.ko
            }
            "ja" -> {
                explain.ja
            }
            "fr" -> {
                explain.fr
            }
            else -> {
                explain.en
            }
        }
    }

    private fun addExplainItem(listFragment: ArrayList<Fragment>, titleFragment: ArrayList<String>, content: String, component: Int, title: String) {
        // Requires a non-null question and kind. The pages built below pass component 3 for
        // translation pages and 2 for explanation pages.
        val objectData = ObjectDataExplain(questionObject!!.kind!!, 10, flagFragment,  component, content)
        val json = Gson().toJson(objectData)
        listFragment.add(
            ExplainQuestionFragment.newInstance(json, showDetailDialogClick))
        titleFragment.add(title)
    }

    /**
     * Returns true when there is a non-empty general translation (for kinds other than 620001) or
     * any content entry has a non-empty explanation in the device language. Once true, the cached
     * flag keeps returning true.
     */
    fun checkHasExplain(): Boolean {
        if(questionObject?.kind !="620001"){
            questionObject?.general?.gTextTranslate?.let { gtts ->
                val content = translationText(gtts)
                if (!content.isNullOrEmpty()) {
                    isHasExplain = true
                    return true
                }
            }
        }

        questionObject?.content?.forEach {
            it?.explain?.let { ep ->
                val content = explainText(ep)
                if (!content.isNullOrEmpty()) {
                    isHasExplain = true
                    return true
                }
            }
        }

        return isHasExplain
    }

    fun showExplainQuestion() {
        // When the handle's resting y is unknown, it is measured on the next layout pass, so it is
        // not available within this call.
        if (dYBottom == 0) {
            getMaxHeightLayoutExplain(true)
        }
        if (!isShowExplain) {
            isShowExplain = true
            // The panel opens only after maxHeightExplain has been measured; the pager is built on
            // the first opening.
            if (maxHeightExplain > 0) {
                if (!setDataExplain)
                    setUpViewPagerExplain()
                showExplain(if (isShowExplain) 1 else 0)
            }
        }
    }

    fun hideExplain(onlyPauseAudio:Boolean){
        if (!isAdded) return
        // With onlyPauseAudio true this method changes nothing.
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }

    private fun setUpViewPagerExplain() {
        if(!isAdded) return
        setDataExplain = true

        val listFragment = ArrayList<Fragment>()
        val titleFragment = ArrayList<String>()

        // Pages depend on the kind. 620002 gets a translation page plus one page per content
        // explanation. 320003 and 520002 get a translation page and the first content explanation.
        // 620001 gets only that explanation. Any other kind gets an empty pager.
        when (questionObject?.kind) {
            "620002" -> {
                questionObject?.general?.gTextTranslate?.let { gtts ->
                    val content = translationText(gtts)
                    if (!content.isNullOrEmpty()) {
                        addExplainItem(listFragment, titleFragment, content, 3, getString(R.string.sub_title))
                    }
                }

                questionObject?.content?.let { contents ->
                    var n = 0
                    // n counts every content entry, so a page keeps the number of its entry even
                    // when earlier entries have no explanation.
                    contents.forEach { content ->
                        n++
                        content?.explain?.let { ep ->
                            val explain = explainText(ep)
                            if (!explain.isNullOrEmpty()) {
                                addExplainItem(listFragment, titleFragment, explain, 2,
                                    String.format(getString(R.string.question_number), n))
                            }
                        }
                    }
                }
            }
            "320003", "520002", "620001" -> {
                val isCheckTrans = questionObject?.kind == "320003" || questionObject?.kind == "520002"

                if (isCheckTrans) {
                    questionObject?.general?.gTextTranslate?.let { gtts ->
                        val trans = translationText(gtts)
                        if (!trans.isNullOrEmpty()) {
                            addExplainItem(listFragment, titleFragment, trans, 3, getString(R.string.tras_paragraph))
                        }
                    }
                }

                questionObject?.content?.let { contents ->
                    if(contents.isNotEmpty()){
                        contents[0]?.explain?.let { explain ->
                            val explainStr= explainText(explain)
                            if (!explainStr.isNullOrEmpty()) {
                                addExplainItem(listFragment, titleFragment, explainStr, 2, getString(R.string.explain))
                            }
                        }
                    }
                }
            }
        }

        if (listFragment.isNotEmpty() && !isHasExplain) {
            isHasExplain = true
        }

        explainPageAdapter = ExplainPagerAdapter(childFragmentManager,
            listFragment, titleFragment)

        binding!!.viewIncludeLayoutExplain.viewPager.apply {
            adapter = explainPageAdapter
            // Keeping every page off screen alive lets updates such as font size reach all
            // explanation fragments.
            offscreenPageLimit = listFragment.size
            addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutExplain.tabLayout)
            )
        }

        binding!!.viewIncludeLayoutExplain.tabLayout.apply {
            setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
            tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    /**
     * Type 0 closes the panel, type 1 opens it at half height or at the previous height, and type
     * 2 expands it almost to full height.
     */
    internal fun showExplain(type: Int) {
        when(type){
            0->{
                val animateTime = if(!isExpandExplain) 300 else 400
                // Slides from the current height to 0; the padding is reset only after the same
                // 300 or 400 ms, so the content does not jump during the animation.
                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, binding!!.viewIncludeLayoutExplain.root.height, 0, animateTime)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    changeHeightLayoutExplain(0)
                },if(isExpandExplain) 400 else 300)
                if(isExpandExplain){
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(),true))
                }
                isExpandExplain = false
            }
            1->{
                // Example: maxHeightExplain 1000 gives a target of 500. If the previous height was
                // 700, the panel targets 500 and starts from 700 when expanded or from 0
                // otherwise.
                var maxHeight = maxHeightExplain
                var defaultHeight = maxHeight/2

                if (heightCurrentExplain !=0){
                    if (heightCurrentExplain >defaultHeight){
                        maxHeight = heightCurrentExplain
                    }
                    else {
                        maxHeight = heightCurrentExplain
                        defaultHeight = 0
                    }
                }
                val currentHeight = if(!isExpandExplain) 0 else maxHeight
                val time = if(isExpandExplain) 200 else 400
                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, currentHeight, defaultHeight, time)
                changeHeightLayoutExplain(defaultHeight)
                if(isExpandExplain){
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(),true))
                }
                isExpandExplain = false
            }
            2->{
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(),false))
                val maxHeight = maxHeightExplain
                // Example: with max 1000 and 16 units equal to 32 px, the target is 968, starting
                // from 500. If the previous height was 300, it goes from 300 to 500.
                var defaultHeight = maxHeight-globalHelper.convertDpToPixel(16, requireContext())
                var currentHeight = maxHeight/2

                if(heightCurrentExplain!=0){
                    if(heightCurrentExplain<maxHeight/2)
                        defaultHeight = maxHeight/2
                    currentHeight= heightCurrentExplain
                }

                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, currentHeight, defaultHeight, 200)
                changeHeightLayoutExplain(defaultHeight)
                isExpandExplain = true
            }
        }
    }

    /**
     * Registers a layout listener that removes itself on its first call, so the measurement
     * happens only once for each request.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        val vto = binding?.layoutContent?.viewTreeObserver ?: return
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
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

    private fun changeHeightLayoutExplain(newHeight: Int) {
        if (!isAdded) return

        // Bottom padding equal to the panel height lets the content scroll clear of it; a nonzero
        // height marks the panel as shown and reveals the drag handle.
        binding!!.nestedContent.setPadding(0, 0, 0, newHeight)
        if(newHeight!=0){
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        }
        else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }
        heightCurrentExplain = newHeight
    }

    fun getIdQuestionCurrent(): Int {
        // Returns -1 when there is no question or no id.
        questionObject?.id?.let { return it.toInt() }
        return -1
    }

    fun getQuestion() : PracticeJSONObject.Question? {
        return questionObject
    }

    fun setShowAnswer(b: Boolean) {
        // Only a switch to true is pushed to the adapter; a switch back to false updates the field
        // alone.
        if (showAnswer != b) {
            showAnswer = b

            if (showAnswer) {
                adapterImage?.setShowAnswer(showAnswer, yourChoose)
            }
        }
    }

    fun requestShowTime() {
        // Uses the same rule as initUI but without the first-page limit, and shares exeCuteTime
        // with it, so the timer still starts only once.
        val time = globalHelper.getTimeSentenceFromKind(questionObject?.kind?:"",1)
        if (!showAnswer && exeCuteTime && time.toFloat() != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(time.toFloat())
        }
    }

    fun updateFontSize() {
        if (!hasInitializedRootView) return

        explainPageAdapter?.setFontSize()
        loadTitle(preferenceHelper.getFontSizeString())
        adapterImage?.updateFontSize(preferenceHelper.fontSize)
    }

    private fun loadTitle(fontSize: String) {
        // The highlight color is used only in mode 0 with vocabulary highlighting on; otherwise
        // the title uses the normal text color for day or night mode.
        val textColor= if (preferenceHelper!!.isNightMode) "#FFFFFF" else "#303030"
        binding!!.webView.loadDataWithBaseURL(null,
            htmlHelper.stringToTitle(
                title = stringTitle,
                titleColor = if (flagFragment == 0 && isHighLight) "#45736C" else textColor, fontSize = fontSize,bodyColorSpan = textColor),
            "text/html", "utf-8", null)
    }

    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return

        // Reapplies the highlight setting to the explanation pages, the title and the options.
        explainPageAdapter?.updateHighLightVocabulary()
        isHighLight = preferenceHelper.highLightVocabulary
        loadTitle(preferenceHelper.getFontSizeString())
        adapterImage?.setHighLight(isHighLight)
    }

    fun updateFontText() {
        if (!hasInitializedRootView) return

        explainPageAdapter?.updateFontText()
        // Changing the font template rebuilds the title and the option lists from the question.
        if (preferenceHelper.fontText == 0) {
            htmlHelper = HtmlHelper(context as Activity, "sentence.html")
        } else {
            htmlHelper = HtmlHelper(context as Activity, "sentence_2.html")
        }
        getContentQuestion()
        setupRv()
    }
    companion object {
        @JvmStatic
        fun newInstance(jsonQuestion: String, jsonData: String,showAnswer: Boolean, posFragment: Int, posFragmentStart: Int, nextFragmentCallback: IntegerBooleanCallback?,
                        saveAnswerListener: StringPositionCallback?, showDetailDialogClick: ShowDetailWordCallback?,
                        showTimeCallback: FloatCallback?,
                        valueRequestListener: IntegerCallback?) =

            ReadSentenceChooseCorrectFragment().apply {
                // Only bundleable values go into the arguments; the callbacks are set directly on
                // the new instance.
                arguments = Bundle().apply {
                    putBoolean("IS_SHOW_ANSWER", showAnswer)
                    putInt("POS_FRAGMENT", posFragment)
                    putInt("POS_FRAGMENT_START", posFragmentStart)
                    putString("JSON_DATA", jsonData)
                    putString("JSON_QUESTION", jsonQuestion)
                }

                setListener(nextFragmentCallback, saveAnswerListener, showDetailDialogClick, showTimeCallback, valueRequestListener)
            }
    }
}

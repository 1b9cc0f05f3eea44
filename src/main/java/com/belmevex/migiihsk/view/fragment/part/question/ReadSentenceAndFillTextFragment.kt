/*
 * Shows one fill-in question: the sentence is rendered as HTML in a WebView and the user types the
 * answer into an EditText, which is graded against the first correct answer once answers are
 * revealed. newInstance puts the JSON question and data into the arguments bundle, which onCreate
 * parses, and stores the callbacks directly as fields. onViewCreated runs setup once, then initUI
 * loads the title, restores a continued answer and either watches typing or shows the graded
 * result. Typing keeps stringAnswer and questionObject.yourAnswer in step and reports them through
 * saveAnswerListener; submit may reveal the answer and then asks the host to advance. A bottom
 * explanation panel is sized by dragging and by showExplain states 0, 1 and 2, which share
 * heightCurrentExplain, maxHeightExplain and isShowExplain through changeHeightLayoutExplain,
 * while keyboard heights from the shared view model resize the content container.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadSentenceAndFillTextBinding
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
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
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

import kotlin.math.roundToInt

class ReadSentenceAndFillTextFragment : BaseFragment() {

    /**
     * Kept across view re-creation: onCreateView reuses it and only detaches the old root from its
     * previous parent, so views, listeners and WebView content survive.
     */
    private var binding: FragmentReadSentenceAndFillTextBinding? = null

    private var checkIsExecuted: Boolean = false

    /**
     * Set from arguments in onCreate; while it is -1, getTextQuestion falls back to the position
     * passed in by the caller.
     */
    private var posFragment = -1
    /**
     * Pixels subtracted from the keyboard-visible height in setHeightScreen; filled lazily with
     * 132dp there, or earlier by setAppBarSize.
     */
    private var appBarSize = 0
    private var stringTitle = ""
    /**
     * Current typed answer; drives the submit button colour in checkButton, the submit guard and
     * checkComplete.
     */
    private var stringAnswer = ""
    /**
     * When true the answer box is disabled and the result icon is visible; no watcher is attached
     * in that mode.
     */
    private var showAnswer = false
    /**
     * Comes from ObjectData; 0 enables the transliterated title, the dark highlight colour and
     * revealing the answer on submit.
     */
    private var flagFragment = 0
    private var isHighLight = false
    private var isContinueExam = false

    /**
     * True while the explanation panel is open; kept in step with the panel height by
     * changeHeightLayoutExplain.
     */
    private var isShowExplain = false
    private var isHasExplain = false
    /**
     * Guards setUpViewPagerExplain so the explanation pager is built at most once.
     */
    private var setDataExplain = false
    /**
     * True while the panel is in the expanded state 2; it selects the animation durations and the
     * arrow animation in showExplain.
     */
    private var isExpandExplain = false

    /**
     * Last committed panel height in pixels, written only by changeHeightLayoutExplain; 0 means
     * closed.
     */
    private var heightCurrentExplain = 0
    /**
     * Height of layoutContent measured after the first layout; it caps the dragged height and is
     * the base of the half and expanded heights.
     */
    private var maxHeightExplain = 0
    private var posFragmentStart = 0
    /**
     * Last height received from the keyboard event; 0 means the keyboard is hidden, and a single
     * tap hides the keyboard only when this is positive.
     */
    private var screenHeight = 0

    /**
     * Offset between the drag handle's top and the finger's raw Y, captured on ACTION_DOWN so the
     * panel edge follows the finger without jumping.
     */
    private var dY = 0
    /**
     * Resting Y of the drag handle, captured once, either on the first touch or by
     * getMaxHeightLayoutExplain(true); the dragged height is measured from it.
     */
    private var dYBottom = 0

    private var questionObject: PracticeJSONObject.Question? = null

    private var transliterate: Transliterator? = null
    private var explainPageAdapter: ExplainPagerAdapter?=null

    private var requestAppBarSize: IntegerCallback? = null
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null

    /**
     * Lets the timer callback fire at most once per instance, shared between initUI and
     * requestShowTime.
     */
    private var exeCuteTime = true
    private var htmlHelper: HtmlHelper? = null

    private val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * The callbacks are not in the arguments bundle, so an instance rebuilt from its arguments
     * alone has them null; every use goes through a safe call.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        requestAppBarSize: IntegerCallback?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?,
        showDetailDialogClick: ShowDetailWordCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.requestAppBarSize = requestAppBarSize
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.showDetailDialogClick = showDetailDialogClick
    }

    companion object {
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            requestAppBarSize: IntegerCallback?,
            nextFragmentCallback: IntegerBooleanCallback?,
            saveAnswerListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            valueRequestListener: IntegerCallback?,
            showDetailDialogClick: ShowDetailWordCallback?
        ) = ReadSentenceAndFillTextFragment().apply {
            // The keys must match those read in onCreate; "FLAG" is never put here, so onCreate
            // reads 0 for it before ObjectData overrides it.
            val args = Bundle()
            args.putBoolean("IS_SHOW_ANSWER", showAnswer)
            args.putInt("POS_FRAGMENT", posFragment)
            args.putInt("POS_FRAGMENT_START", posFragmentStart)
            args.putString("JSON_DATA", jsonData)
            args.putString("JSON_QUESTION", jsonQuestion)
            arguments = args
            setListener(
                nextFragmentCallback,
                requestAppBarSize,
                saveAnswerListener,
                showTimeCallback,
                valueRequestListener,
                showDetailDialogClick
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key reads as false or 0.
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")
            val jsonQuestion = it.getString("JSON_QUESTION")
            // Malformed question JSON leaves questionObject null; later code checks it before use.
            questionObject = try {
                Gson().fromJson(jsonQuestion, PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }

            val jsonData = it.getString("JSON_DATA")
            // Malformed data JSON falls back to a default ObjectData, so flagFragment and
            // isContinueExam take its default values.
            val objectData = try {
                Gson().fromJson(jsonData, ObjectData::class.java)
            } catch (e: JsonSyntaxException) {
                ObjectData()
            }
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam

        }

        // Observed with the fragment as owner, so it outlives the view; only a changed value
        // triggers a resize, for example 1800 then 1800 again resizes once, and negative values
        // are ignored.
        viewModel.getEventKeyboard().observe(this) {
            if (it > 0) {
                if (screenHeight != it) {
                    screenHeight = it
                    setHeightScreen(it)
                }
            } else if (it == 0) {
                if (screenHeight != 0) {
                    screenHeight = 0
                    setHeightScreen(it)
                }
            }
        }
    }

    /**
     * A height of 0 restores a full-size container and clears focus from the answer box; any other
     * height sizes the container to height minus appBarSize, so if appBarSize is 396px, a height
     * of 1500 gives 1104px.
     */
    private fun setHeightScreen(height: Int) {
        if (!isAdded) return
        if (height == 0) {
            binding!!.viewContainer.layoutParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            binding?.edtAnswer?.clearFocus()
            binding!!.cardSubmit.visibility = View.VISIBLE
        } else {
            // The isAdded check protects the requireContext call.
            if (appBarSize == 0 && isAdded) {
                appBarSize = globalHelper.convertDpToPixel(132, requireContext())
            }
            binding!!.viewContainer.layoutParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height - appBarSize
                )
            binding!!.cardSubmit.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first call inflates; later calls detach the existing root so it can be returned and
        // re-attached to the new container.
        if (binding == null) binding =
            FragmentReadSentenceAndFillTextBinding.inflate(inflater, container, false)
        else (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs only for the first view; a later view reuses the configured WebView and
        // avoids registering the TextWatcher and click listeners a second time.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            requestAppBarSize?.execute(0)
            // Globals must be initialised before its transliterator is read; initUI passes that
            // transliterator to the title conversion.
            Globals.initialize(context)
            transliterate = Globals.transliterator

            // fontText 0 selects sentence.html and any other value selects sentence_2.html;
            // updateFontText repeats the same choice.
            htmlHelper = if (preferenceHelper.fontText == 0) {
                HtmlHelper(context as Activity, "sentence.html")
            } else HtmlHelper(context as Activity, "sentence_2.html")


            // The page reaches textSelectCallback through the "JSInterface" bridge, which needs
            // JavaScript enabled; file access lets the page load local assets.
            val jsInterface = JavaScriptInterface(textSelectCallback, null)
            val webSettings = binding!!.webView
            webSettings.setBackgroundColor(Color.TRANSPARENT)
            webSettings.isVerticalScrollBarEnabled = false
            webSettings.settings.allowFileAccess = true
            webSettings.settings.javaScriptEnabled = true
            webSettings.addJavascriptInterface(jsInterface, "JSInterface")


            initUI()
            setOnClick()

        }
    }

    /**
     * A word selected in the page is reported with its bounding box as strings; only content, top
     * and bottom are checked and only bottom is used.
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
            if (content != null && top != null && bottom != null) {
                // The dialog request is posted to the UI thread because it reads views and
                // resources.
                requireActivity().runOnUiThread {
                    // Strips full-width and ASCII periods, commas and question marks, then trims
                    // the result, so "你好。" becomes "你好".
                    var contentFormat = content.replace("。", "")
                        .replace(",", "")
                        .replace("，", "")
                        .replace(".", "")
                        .replace("?", "")
                    contentFormat = contentFormat.trim()
                    try {
                        // Scales the page's bottom coordinate to pixels using a truncated integer
                        // density: bottom "100" at density 3 gives ((100+16)*1.04 rounded to
                        // 121)*3 = 363; at density 2.75 it multiplies by 2.
                        var centerY = ((bottom.toFloat() + 16) * 1.04f).roundToInt() *
                                resources.displayMetrics.density.toInt()

                        // Positions at or above 200px are moved down to 300.
                        if (centerY <= 200) centerY = 300
                        showDetailDialogClick?.execute(contentFormat, centerY, -1)
                    } catch (e: NumberFormatException) {
                        val location = IntArray(2)
                        binding!!.webView.getLocationOnScreen(location)
                        showDetailDialogClick?.execute(contentFormat, location[1], -1)
                    }
                }
            }
        }
    }

    /**
     * The title comes from the first content item's qText, converted for the WebView with pinyin
     * according to preferences, and is loaded once straight away.
     */
    private fun initUI() {
        isHighLight = preferenceHelper.highLightVocabulary
        if (questionObject != null) {
            questionObject!!.content?.let { listAnswer ->
                if (listAnswer.isNotEmpty()) {
                    listAnswer[0].qText?.let {
                        val stringConvert =
                            StringHelper().convertStringPinyinForWebView(
                                it,
                                true,
                                preferenceHelper.pinyinDisplay
                            )

                        stringTitle = String.format("<span>%s</span>", stringConvert)
                        loadTitle(preferenceHelper.getFontSizeString())

                        // Only when flagFragment is 0 and the converted text has no "[[" or "]]"
                        // markers, the title is run through the transliterator; a non-empty result
                        // for type 0 and position 0 replaces stringTitle and reloads the WebView a
                        // second time.
                        if (!stringConvert.contains("[[") && !stringConvert.contains("]]")
                            && flagFragment == 0
                        ) {
                            StringHelper.convertStringNoPinyinForWebView(
                                transliterate,
                                stringConvert,
                                0,
                                0,
                                false,
                                object : TransliteratorCallback {
                                    override fun execute(
                                        typeRecyclerView: Int,
                                        posRecyclerView: Int,
                                        str: String?
                                    ) {
                                        if (posRecyclerView == 0 && typeRecyclerView == 0
                                            && str != null && str.isNotEmpty()
                                        ) {
                                            stringTitle = String.format("<span>%s</span>", str)
                                            loadTitle(preferenceHelper.getFontSizeString())
                                        }
                                    }
                                }
                            )
                        }

                        // The question card stays hidden unless there is a first content item with
                        // a qText.
                        binding!!.cardQuestion.visibility = View.VISIBLE
                    }
                }
            }
        }

        // The restored answer is set before the watcher is attached, so restoring it does not call
        // saveAnswerListener; stringAnswer is set directly instead.
        if (isContinueExam) {
            binding!!.edtAnswer.setText(questionObject?.yourAnswer)
            stringAnswer = questionObject?.yourAnswer ?: ""
        }

        // In review mode no watcher is attached and the graded result is shown at once.
        if (!showAnswer) {
            binding!!.ivResult.visibility = View.GONE
            binding!!.edtAnswer.addTextChangedListener(textWatcher)
        } else showAnswerQuestion()

        // Only the first page (posFragment 0) starts the timer here; other pages rely on
        // requestShowTime, and a time of 0f means no timer.
        val randomTitleTime =
            globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
        if (posFragment == 0 && !showAnswer && exeCuteTime && randomTitleTime != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(randomTitleTime)
        }

        checkButton()
        // Schedules measuring layoutContent after layout to get the maximum panel height.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * Locks the answer box with the saved answer and picks a result icon; the correct text is
     * shown only when it is non-empty.
     */
    private fun showAnswerQuestion() {
        binding!!.edtAnswer.setText(questionObject?.yourAnswer)
        binding!!.edtAnswer.isEnabled = false
        // Despite its name, isCorrect is true when the trimmed answer differs from the trimmed
        // first correct answer: " 你好 " against "你好" gives false, so the tick is shown. The
        // comparison is exact and case-sensitive.
        val isCorrect = if (questionObject?.content != null
            && questionObject!!.content!!.isNotEmpty()
        ) {
            val content = questionObject!!.content!![0]
            if (content.aCorrect != null && content.aCorrect!!.isNotEmpty()) {
                val correct = content.aCorrect!![0]
                if (correct.isNotEmpty()) {
                    binding!!.tvAnswer.visibility = View.VISIBLE
                    binding!!.tvAnswer.text = correct
                }
                val yourAnswer = questionObject?.yourAnswer?.trim()
                yourAnswer != correct.trim()
            } else false
        } else false


        // An empty saved answer wins over the comparison and gives the warning icon (-1); a
        // mismatch gives 0 and the red cross, anything else gives 1 and the tick.
        val res = when {
            questionObject != null && questionObject!!.yourAnswer != null && questionObject!!.yourAnswer!!.isEmpty() -> -1 //empty answer
            isCorrect -> 0 //wrong answer
            else -> 1 //correct
        }
        binding!!.ivResult.setImageResource(
            when (res) {
                0 -> R.drawable.ic_wrong_red
                1 -> R.drawable.ic_ticked
                else -> R.drawable.ic_warning_2
            }
        )
        binding!!.ivResult.visibility = View.VISIBLE
    }

    /**
     * The button is green only for a non-blank answer outside review mode; it is recomputed after
     * every edit and when the answer is revealed.
     */
    private fun checkButton() {
        binding!!.cardSubmit.background =
            if (stringAnswer.trim() != "" && !showAnswer)
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_30)
            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_gray_30)
    }

    /**
     * Each edit copies the box text into stringAnswer and the question object, reports it with
     * this page's position, and recolours the button.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            stringAnswer = binding!!.edtAnswer.text.toString()
            if (questionObject != null) questionObject!!.yourAnswer = stringAnswer
            saveAnswerListener?.execute(stringAnswer, posFragment)
            checkButton()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    private fun setOnClick() {
        // A single tap hides the keyboard only when the last keyboard event reported a positive
        // height; a double tap sends 0 to valueRequestListener.
        binding!!.relativeParent.setOnClickListener(
            DoubleClick(object : DoubleClickListener {
                override fun onSingleClick(v: View) {
                    if (screenHeight > 0) {
                        val inputMethodManager = requireActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
                    }
                }

                override fun onDoubleClick(v: View) {
                    valueRequestListener?.execute(0)
                }
            })
        )

        // Ignored in review mode; the keyboard is hidden first, and nothing else happens for a
        // blank answer.
        binding!!.cardSubmit.setOnClickListener {
            if (!showAnswer) {
                val inputMethodManager = requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    requireView().windowToken, 0
                )
                if (stringAnswer.trim() != "") {
                    // The answer is revealed only when flagFragment is 0; either way the host is
                    // told to advance 500 ms later with this page's position and true.
                    if (flagFragment == 0 && !showAnswer) setShowAnswer(true)
                    if (!checkIsExecuted) checkIsExecuted = true
                    Handler(Looper.getMainLooper()).postDelayed({
                        nextFragmentCallback?.execute(posFragment, true)
                    }, 500)
                }
            }
        }

        //explain
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(
                v, object : VoidCallback {
                    // Closes the panel only if it is currently shown.
                    override fun execute() {
                        if (isShowExplain) {
                            showExplain(0)
                        }
                    }
                }, 0.96f
            )
        }

        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(
                v, object : VoidCallback {
                    override fun execute() {
                        // Toggles between the expanded state 2 and the half-height state 1.
                        showExplain(if (!isExpandExplain) 2 else 1)
                    }
                }, 0.96f
            )
        }

        // Drag handle for the panel: ACTION_DOWN records the resting Y once and the finger offset;
        // every touch stream is consumed except unhandled actions.
        binding!!.viewTouch.setOnTouchListener { view, motionEvent ->
            if (view != null && motionEvent != null) {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (dYBottom == 0) dYBottom = view.y.toInt()
                        dY = (view.y - motionEvent.rawY).toInt()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val newY = motionEvent.rawY + dY
                        // The panel follows the finger only after it rises more than five times
                        // 14dp above the resting Y. With dYBottom 1500, newY 1000 and 14dp at
                        // 42px, 1500 > 1210, so the height becomes 500, capped at maxHeightExplain
                        // minus 42.
                        if (dYBottom > newY + globalHelper.convertDpToPixel(14, requireContext()) * 5) {
                            if (
                                (dYBottom - newY).toInt() > maxHeightExplain - globalHelper.convertDpToPixel(
                                    14,
                                    requireContext()
                                )
                            ) {
                                val heightExplain = maxHeightExplain - globalHelper.convertDpToPixel(
                                    14,
                                    requireContext()
                                )
                                binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                    heightExplain
                            } else binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                (dYBottom - newY).toInt()
                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        } else {
                            // Below the threshold the panel collapses to 0 while dragging.
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // Commits the dragged height, so the shown flag and the touch strip follow
                        // what the user left.
                        changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                    }

                    MotionEvent.ACTION_CANCEL -> {

                    }

                    else -> return@setOnTouchListener false
                }
            }
            true
        }
    }

    /**
     * Counts any non-empty text, including whitespace only, which checkButton and submit treat as
     * blank.
     */
    fun checkComplete(): Boolean {
        return stringAnswer.isNotEmpty()
    }

    fun setAppBarSize(size: Int) {
        // Non-positive sizes, and calls while the fragment is detached, are ignored.
        if (size > 0 && isAdded) appBarSize = size
    }

    /**
     * Returns a 1-based label, preferring this page's own position over the caller's index.
     */
    fun getTextQuestion(pos: Int): String = if (posFragment == -1) (pos + 1).toString()
    else (posFragment + 1).toString()

    /**
     * Picks the explanation for the device language, falling back to English for others; it only
     * ever sets isHasExplain to true, so the result stays true once found.
     */
    fun checkHasExplain(): Boolean {
        if (questionObject != null) {
            questionObject!!.content?.let {
                if (it.isNotEmpty()) {
                    val content = it[0]
                    content.explain?.let { explain ->
                        when (preferenceHelper.languageDevice) {
                            "en" -> if (explain.en != null && explain.en!!.isNotEmpty()) isHasExplain =
                                true

                            "vi" -> if (explain.vi != null && explain.vi!!.isNotEmpty()) isHasExplain =
                                true

                            "fr" -> if (explain.fr != null && explain.fr!!.isNotEmpty()) isHasExplain =
                                true

                            "ja" -> if (explain.ja != null && explain.ja!!.isNotEmpty()) isHasExplain =
                                true

                            "ko" -> if (explain.ko != null && explain.ko!!.isNotEmpty()) isHasExplain =
                                true

                            else -> if (explain.en != null && explain.en!!.isNotEmpty()) isHasExplain =
                                true
                        }
                    }
                }
            }
        }
        return isHasExplain
    }

    /**
     * The first call schedules a measurement of the handle's resting Y; repeated calls while shown
     * do nothing.
     */
    fun showExplainQuestion() {
        if (dYBottom == 0) getMaxHeightLayoutExplain(true)
        if (isShowExplain) return
        isShowExplain = true
        // The panel opens at half height only once maxHeightExplain has been measured; until then
        // only the flag is set.
        if (maxHeightExplain > 0) {
            if (!setDataExplain) setUpViewPagerExplain()
            showExplain(if (isShowExplain) 1 else 0)
        }
    }

    /**
     * With onlyPauseAudio true nothing happens here; otherwise an open panel is closed.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return
        if (onlyPauseAudio) {
        } else {
            if (isShowExplain) {
                isShowExplain = false
                showExplain(0)
            }
        }
    }

    /**
     * Builds the explanation pager once, with at most one page for the device language (English
     * otherwise); kind must be non-null when an explanation exists.
     */
    private fun setUpViewPagerExplain() {
        if (!isAdded) return
        setDataExplain = true
        val listFragment: ArrayList<Fragment> = arrayListOf()
        val listTitleTab: ArrayList<String> = arrayListOf()
        if (questionObject != null) {
            questionObject!!.content?.let {
                if (it.isNotEmpty()) {
                    val content = it[0]
                    content.explain?.let { explain ->
                        when (preferenceHelper.languageDevice) {
                            "en" -> if (explain.en != null && explain.en!!.isNotEmpty()) {
                                val objectData = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    12,
                                    flagFragment,
                                    2,
                                    explain.en!!
                                )
                                val json = Gson().toJson(objectData)
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        json,
                                        showDetailDialogClick
                                    )
                                )
                                listTitleTab.add(getString(R.string.explain))
                            }

                            "vi" -> if (explain.vi != null && explain.vi!!.isNotEmpty()) {
                                val objectData = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    12,
                                    flagFragment,
                                    2,
                                    explain.vi!!
                                )
                                val json = Gson().toJson(objectData)
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        json,
                                        showDetailDialogClick
                                    )
                                )
                                listTitleTab.add(getString(R.string.explain))
                            }

                            "fr" -> if (explain.fr != null && explain.fr!!.isNotEmpty()) {
                                val objectData = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    12,
                                    flagFragment,
                                    2,
                                    explain.fr!!
                                )
                                val json = Gson().toJson(objectData)
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        json,
                                        showDetailDialogClick
                                    )
                                )
                                listTitleTab.add(getString(R.string.explain))
                            }

                            "ja" -> if (explain.ja != null && explain.ja!!.isNotEmpty()) {
                                val objectData = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    12,
                                    flagFragment,
                                    2,
                                    explain.ja!!
                                )
                                val json = Gson().toJson(objectData)
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        json,
                                        showDetailDialogClick
                                    )
                                )
                                listTitleTab.add(getString(R.string.explain))
                            }

                            "ko" -> if (explain.ko != null && explain.ko!!.isNotEmpty()) {
                                val objectData = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    12,
                                    flagFragment,
                                    2,
                                    explain.ko!!
                                )
                                val json = Gson().toJson(objectData)
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(json, showDetailDialogClick)
                                )
                                listTitleTab.add(getString(R.string.explain))
                            }

                            else -> if (explain.en != null && explain.en!!.isNotEmpty()) {
                                val objectData = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    12,
                                    flagFragment,
                                    2,
                                    explain.en!!
                                )
                                val json = Gson().toJson(objectData)
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        json,
                                        showDetailDialogClick
                                    )
                                )
                                listTitleTab.add(getString(R.string.explain))
                            }
                        }
                    }
                }
            }
        }

        // Having built a page also marks the question as having an explanation.
        if (listFragment.isNotEmpty() && !isHasExplain) isHasExplain = true
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, listFragment, listTitleTab)
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Keeps every page alive so switching tabs does not rebuild them.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = listFragment.size
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding!!.viewIncludeLayoutExplain.tabLayout
            )
        )
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Panel states: 0 closes, 1 goes to half height, 2 expands. States 1 and 2 commit the new
     * height immediately; state 0 commits 0 only after the animation delay.
     */
    private fun showExplain(type: Int) {
        when (type) {
            0 -> {
                // Closing slides from the current view height to 0 over 300 ms, or 400 ms when
                // expanded, and the state is cleared after the same delay.
                val duration = if (!isExpandExplain) 300 else 400
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height, 0, duration
                )
                Handler(Looper.getMainLooper()).postDelayed({
                    changeHeightLayoutExplain(0)
                }, if (isExpandExplain) 400 else 300)

                if (isExpandExplain) binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), true)
                )
                isExpandExplain = false
            }

            1 -> {
                // With maxHeightExplain 1000 and the panel closed, src is 1000 and the slide runs
                // from 0 to 500; from expanded at 958, it runs from 958 to 500 in 200 ms. A
                // current height at or below 500 gives a target of 0.
                val duration = if (isExpandExplain) 200 else 400
                var des = maxHeightExplain / 2
                val src = if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain <= des) des = 0
                    heightCurrentExplain
                } else maxHeightExplain
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (!isExpandExplain) 0 else src, des, duration
                )
                changeHeightLayoutExplain(des)
                if (isExpandExplain) binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), true)
                )
                isExpandExplain = false
            }

            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), false)
                )

                // With maxHeightExplain 1000 and 16dp at 48px, the target is 952, sliding from
                // 500, or from the current height; a current height below 500 expands only to 500.
                var editHeight = maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                var src = maxHeightExplain / 2
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain < maxHeightExplain / 2) editHeight = maxHeightExplain / 2
                    src = heightCurrentExplain
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root, src, editHeight, 200
                )
                changeHeightLayoutExplain(editHeight)
                isExpandExplain = true
            }
        }
    }

    /**
     * Each call adds a one-shot layout listener that removes itself; false records layoutContent's
     * height as the panel maximum, and true records the drag handle's Y.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(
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
     * The one place that keeps isShowExplain, the touch strip's visibility and
     * heightCurrentExplain in step with a committed panel height.
     */
    private fun changeHeightLayoutExplain(height: Int) {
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
     * Returns -1 when there is no question or no id.
     */
    fun getIdQuestionCurrent(): Int = questionObject?.id?.toInt() ?: -1

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Acts only on a change; switching to true recolours the button and shows the graded result,
     * while switching to false only clears the flag and leaves the box disabled.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
            if (showAnswer) {
                checkButton()
                showAnswerQuestion()
            }
        }
    }

    /**
     * Same timer rule as initUI but without the first-page restriction; exeCuteTime keeps it to a
     * single call per instance.
     */
    fun requestShowTime() {
        val randomTitleTime =
            globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
        if (!showAnswer && exeCuteTime && randomTitleTime != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(randomTitleTime)
        }
    }

    fun updateFontSize() {
        // Skipped before the first view setup, since htmlHelper is created there.
        if (!hasInitializedRootView) return

        explainPageAdapter?.setFontSize()

        loadTitle(preferenceHelper.getFontSizeString())
    }

    /**
     * Renders stringTitle through the chosen HTML template; the first colour is dark only when
     * flagFragment is 0 and highlighting is on, otherwise white.
     */
    private fun loadTitle(fontSize: String) {
        binding!!.webView.loadDataWithBaseURL(
            null,
            htmlHelper!!.stringToTitle(
                stringTitle,
                if (flagFragment == 0 && isHighLight) "#303030" else "#ffffff",
                fontSize,
                "#ffffff"
            ),
            "text/html",
            "utf-8",
            null
        )
    }

    fun updateHighLightVocabulary() {
        // Rereads the highlight preference so loadTitle picks the matching colour.
        if (!hasInitializedRootView) return

        explainPageAdapter?.updateHighLightVocabulary()

        isHighLight = preferenceHelper.highLightVocabulary
        loadTitle(preferenceHelper.getFontSizeString())
    }

    fun updateFontText() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateFontText()
        // Rebuilds the helper from the current font preference before reloading the title.
        htmlHelper = if (preferenceHelper.fontText == 0) {
            HtmlHelper(context as Activity, "sentence.html")
        } else HtmlHelper(context as Activity, "sentence_2.html")
        loadTitle(preferenceHelper.getFontSizeString())
    }
}

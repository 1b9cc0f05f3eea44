/*
 * Shows one practice question as a pager page: a title rendered in a WebView, the question text,
 * and an answer that is either typed or spoken, plus a draggable bottom panel of explanation tabs.
 * Arguments written by newInstance are parsed in onCreate, and the view is wired once by initUI
 * and setOnClick. Every answer change goes through checkButton and is reported to
 * saveAnswerListener with the page position. Spoken answers take one of three routes chosen from
 * preferences: an in-app SpeechRecognizer, a MediaRecorder file, or an external recognizer
 * activity whose result returns through onActivityResult. The panel's height is state shared by
 * the drag handler, showExplain and changeHeightLayoutExplain, and it depends on maxHeightExplain
 * being measured after layout.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentTranslation740001Binding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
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

import java.io.IOException
import java.util.Objects

/**
 * The public methods are the entry points for the hosting screen. Results leave through the four
 * callbacks and through the mutated question that getQuestion returns.
 */
class Translation740001Fragment : BaseFragment() {

    /**
     * Kept across onCreateView calls, so the same view tree, and any typed answer in it, is reused
     * when the fragment's view is rebuilt.
     */
    private var binding: FragmentTranslation740001Binding? = null

    var posFragment = -1
    private var posFragmentStart = 0
    private var stringTitle = ""
    /**
     * Offset between the handle's top and the finger's raw Y, captured on ACTION_DOWN so the
     * handle keeps its distance from the finger instead of jumping to it.
     */
    private var dY = 0
    /**
     * Y of the drag handle while the panel is closed. 0 means not yet known; it is set on the
     * first touch or by getMaxHeightLayoutExplain(true). Panel height is measured upward from this
     * value.
     */
    private var dYBottom = 0
    var isExpandExplain: Boolean = false
    /**
     * Last committed panel height in pixels, 0 when closed. showExplain reads it to choose where a
     * slide starts and ends.
     */
    private var heightCurrentExplain = 0
    /**
     * Height of layoutContent after layout. showExplainQuestion opens nothing until this is
     * positive.
     */
    private var maxHeightExplain = 0
    /**
     * True while the panel has a non-zero committed height, apart from the brief window in
     * showExplainQuestion and hideExplain where it is set ahead of the slide.
     */
    internal var isShowExplain = false
    /**
     * Set once the explanation pager is built, so that setUpViewPagerExplain runs only once per
     * fragment.
     */
    private var setDataExplain = false
    private var isHasExplain = false
    var isPlaying = false
    private var questionObject: PracticeJSONObject.Question? = null
    /**
     * Lets the time-limit callback fire at most once per fragment instance, whether it is
     * triggered from initUI or from requestShowTime.
     */
    private var exeCuteTime = true
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var sizeContentCurrent = 0
    private var flagFragment = 0
    private var isContinueExam = false

    var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null

    /**
     * Review mode. Answer inputs are locked and continue and microphone taps are ignored.
     */
    private var showAnswer = false

    var speechRecognizer: SpeechRecognizer? = null
    var recognizerIntent: Intent? = null
    private var recorder: MediaRecorder? = null
    internal var isRecording = false
    /**
     * True while the MediaRecorder route is writing to fileName.
     */
    internal var isRecordingNoInstallGg = false
    /**
     * Set between onPause and onResume, so recognizer callbacks caused by cancel or stopListening
     * are ignored.
     */
    private var isOnPause = false
    private var player: MediaPlayer? = null
    private var htmlHelper: HtmlHelper? = null
    private var transliterate: Transliterator? = null

    /**
     * Debounces saving of typed text. Only the TextWatcher posts to this handler, so clearing all
     * of its messages drops nothing but a pending save.
     */
    private val handler = Handler()

    /**
     * Text gathered across recognizer sessions. Each onResults appends to it, and a microphone tap
     * on the in-app route resets it to empty.
     */
    var resultRecognizer = ""
    /**
     * Path of the last MediaRecorder file, which btnHear plays back. It stays empty until
     * startRecording runs.
     */
    var fileName = ""

    /**
     * In-app recognizer route: swaps the microphone and the result text for the recording
     * indicator, and swaps them back when false.
     */
    private fun setRecording(isRecording: Boolean) {
        this.isRecording = isRecording
        binding?.let {
            it.viewRecording.visibility = if (isRecording) View.VISIBLE else View.GONE
            it.tvResult.visibility = if (isRecording) View.INVISIBLE else View.VISIBLE
            it.btnMicro.visibility = if (isRecording) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * MediaRecorder route: the same swap, which also hides btnHear during capture. The result text
     * stays invisible in both states.
     */
    private fun setRecordingNoInstallGg(isRecordingNoInstallGg: Boolean) {
        this.isRecordingNoInstallGg = isRecordingNoInstallGg
        binding?.let {
            it.btnMicro.visibility = if (isRecordingNoInstallGg) View.INVISIBLE else View.VISIBLE
            it.btnHear.visibility = if (isRecordingNoInstallGg) View.INVISIBLE else View.VISIBLE
            it.viewRecording.visibility = if (isRecordingNoInstallGg) View.VISIBLE else View.GONE
            it.tvResult.visibility = View.INVISIBLE
        }
    }

    /**
     * The callbacks live only in fields, not in the arguments Bundle. A fragment rebuilt by the
     * system from its Bundle therefore has them all null, and every use below goes through a safe
     * call.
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
     * Current frame of the speaker icon loop. -1 stops the loop in setHearAnimate and shows the
     * idle icon.
     */
    internal var hearAnimate = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")
            sizeContentCurrent = it.getInt("SIZE_CONTENT_CURRENT")

            // Missing or malformed question JSON leaves questionObject null. A bad data JSON falls
            // back to a default ObjectData instead of throwing.
            val jsonQA = it.getString("JSON_QUESTION", "")
            questionObject = if (jsonQA.isNotEmpty()) {
                try {
                    Gson().fromJson(jsonQA, PracticeJSONObject.Question::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } else {
                null
            }

            val jsonData = it.getString("JSON_DATA", "")
            val objectData: ObjectData = if (jsonData.isNotEmpty()) {
                try {
                    Gson().fromJson(jsonData, ObjectData::class.java)
                } catch (e: JsonSyntaxException) {
                    ObjectData()
                }
            } else {
                ObjectData()
            }

            objectData.apply {
                // The FLAG argument read above is overwritten here by the flag carried inside the
                // data JSON, so the data JSON wins.
                this@Translation740001Fragment.flagFragment = this.flagFragment
                this@Translation740001Fragment.isContinueExam = this.isContinueExam
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On a later onCreateView the old root is first detached from its previous parent. A view
        // can have only one parent, and returning it still attached would throw when the container
        // adds it again.
        if (binding == null) {
            binding = FragmentTranslation740001Binding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView keeps initUI and setOnClick from running again on a reused
        // binding. Running them again would add a second TextWatcher and re-register every
        // listener.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initUI() {
        // The transliterator has to be ready before the title conversion further down passes it to
        // StringHelper.
        Globals.initialize(context)
        transliterate = Globals.getTransliterator()

        htmlHelper = HtmlHelper(requireActivity(), "sentence.html")

        // Text selections made in the page's script reach textSelectCallback under the name
        // JSInterface. JavaScript and file access are enabled for the HTML that htmlHelper builds
        // from sentence.html.
        JavaScriptInterface(textSelectCallback, null).also { `interface` ->
            binding!!.webView.apply {
                setBackgroundColor(Color.TRANSPARENT)
                isVerticalScrollBarEnabled = false
                settings.apply {
                    allowFileAccess = true
                    javaScriptEnabled = true
                }
                addJavascriptInterface(`interface`, "JSInterface")
            }
        }

        binding!!.cardTitle.background = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite,
            8f
        )

        // Kind 740001 takes a typed answer in cardAnswer. Every other kind takes a spoken answer
        // through viewMicro.
        if (questionObject?.kind == "740001") {
            binding!!.cardAnswer.visibility = View.VISIBLE
            binding!!.viewMicro.visibility = View.GONE
        } else {
            binding!!.viewMicro.visibility = View.VISIBLE
            binding!!.cardAnswer.visibility = View.GONE
        }

        // The font size preference is stored as a string and applied as sp to all three text
        // views. updateFontSize repeats the same three lines.
        binding!!.tvQues.textSize = preferenceHelper.getFontSizeString().toFloat()
        binding?.edtAnswer?.textSize = preferenceHelper.getFontSizeString().toFloat()
        binding?.tvResult?.textSize = preferenceHelper.getFontSizeString().toFloat()

        // Only the first content item's text is shown as the question.
        questionObject?.content?.get(0)?.qText?.let {
            binding!!.tvQues.text = it
        }

        val original = StringBuilder()

        // The title is the Vietnamese translation when the device language is vi and the English
        // one for every other language, each followed by an HTML line break.
        questionObject?.general?.let { general ->
            if (preferenceHelper.languageDevice == "vi") {
                general.gTextTranslate?.vi.let { vi ->
                    original.append("$vi<br>")
                }
            } else {
                general.gTextTranslate?.en.let { en ->
                    original.append("$en<br>")
                }
            }
        }

        // A title that is blank after trimming hides the title card.
        if (original.toString().trim() != "") {
            stringTitle =
                String.format("<span>%s</span>", original.toString())
            loadTitle(preferenceHelper.getFontSizeString())
            // On flagFragment 0, titles without [[ or ]] markers are converted again by
            // StringHelper. The callback reloads the WebView only for type 0, position 0 and a
            // non-empty string, so the plain title stays when conversion returns nothing.
            if (!original.toString().contains("[[") && !original.toString()
                    .contains("]]") && flagFragment == 0
            ) {
                StringHelper.convertStringNoPinyinForWebView(
                    transliterate,
                    original.toString(),
                    0,
                    0,
                    false,
                    object : TransliteratorCallback {
                        override fun execute(typeRecyclerView: Int, posRecyclerView: Int, str: String?) {
                            if (posRecyclerView == 0 && typeRecyclerView == 0 && !str.isNullOrEmpty()) {
                                stringTitle =
                                    String.format("<span>%s</span>", str)
                                loadTitle(preferenceHelper.getFontSizeString())
                            }
                        }
                    }
                )
            }
            binding!!.cardTitle.visibility = View.VISIBLE
        } else {
            binding!!.cardTitle.visibility = View.GONE
        }

        // When timeLimit is 0 no timer is started. Only the page at position 0 starts it here;
        // other pages rely on requestShowTime.
        val timeLimit = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
        if (posFragment == 0 && !showAnswer && exeCuteTime && timeLimit != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(timeLimit)
        }

        if (posFragment == 0 && !showAnswer && exeCuteTime && timeLimit != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(timeLimit)
        }

        // Sets the continue button's color from any answer already stored with the question.
        checkButton(questionObject?.yourAnswer ?: "")
        // Measures maxHeightExplain after the first layout pass, because view heights are still 0
        // at this point.
        getMaxHeightLayoutExplain(false)

        // Recognizer objects are created only when the preference allows it. Otherwise
        // speechRecognizer stays null and the calls made on it are skipped.
        if (preferenceHelper.isSupportRecognizer) {
            setupRecognizerIntent()
            initSpeechRecognizer()
        }

        // Review mode shows the saved answer. A typed answer goes into a field that cannot take
        // focus; a spoken answer is shown as text, with '...' standing for -1 or an empty answer.
        if (showAnswer) {
            if (questionObject?.kind == "740001") {
                binding?.edtAnswer?.setText(questionObject?.yourAnswer)
                binding!!.edtAnswer.isFocusable = false
                binding!!.edtAnswer.isFocusableInTouchMode = false
            } else {
                binding?.tvResult?.text =
                    if (questionObject?.yourAnswer == "-1" || questionObject?.yourAnswer!!.isEmpty()) {
                        "..."
                    } else {
                        questionObject?.yourAnswer
                    }
                binding?.tvResult?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Gray when the answer is blank after trimming, or in review mode, and green otherwise. For
     * example, '  ' gives gray and 'ni hao' gives green.
     */
    private fun checkButton(stringAnswer: String) {
        binding!!.cardContinue.background = ContextCompat.getDrawable(
            requireContext(),
            if (stringAnswer.trim().isEmpty() || showAnswer) R.drawable.bg_gray_30 else R.drawable.bg_green_30
        )
    }

    private fun setOnClick() {
        binding!!.edtAnswer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Each edit cancels the pending save and schedules a new one 300 ms later. Typing
            // 'abc' quickly therefore writes yourAnswer, recolors the button and notifies
            // saveAnswerListener only once, with 'abc', after typing pauses.
            override fun afterTextChanged(p0: Editable?) {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    questionObject?.yourAnswer = p0.toString()
                    checkButton(questionObject?.yourAnswer ?: "")
                    saveAnswerListener?.execute(
                        p0.toString(),
                        posFragment
                    )
                }, 300)
            }
        })

        binding?.let {
            // Review mode ignores taps. The route is chosen in this order: isNoInstallGoogle
            // records to a file; isSupportRecognizer listens in-app, starting from an empty
            // resultRecognizer; otherwise the external recognizer activity is launched.
            it.btnMicro.setOnClickListener { view ->
                if (showAnswer) {
                    return@setOnClickListener
                }
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        if (preferenceHelper.isNoInstallGoogle) {
                            startRecording()
                        } else if (preferenceHelper.isSupportRecognizer) {
                            resultRecognizer = ""
                            setRecording(true)
                            speechRecognizer?.startListening(recognizerIntent)
                        } else {
                            startRecorderActivity()
                        }
                    }
                }, 0.96f)
            }

            // Tapping the recording indicator ends capture. On the in-app route, isRecording is
            // cleared first, so the onResults that follows stopListening finalizes the answer
            // instead of restarting listening.
            it.viewRecording.setOnClickListener {
                if (preferenceHelper.isNoInstallGoogle) {
                    stopRecording()
                } else if (isRecording) {
                    setRecording(false)
                    speechRecognizer?.stopListening()
                }
            }

            // Toggles playback of the recorded file and starts the speaker animation at frame 0
            // when playback begins.
            it.btnHear.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        if (isPlaying) {
                            stopPlaying()
                        } else {
                            setHearAnimate(0)
                            playMedia(fileName, 1f)
                        }
                    }
                }, 0.96f)
            }
        }

        // Ignored in review mode. Otherwise nextFragmentCallback receives this page's position and
        // true.
        binding!!.cardContinue.setOnClickListener {
            if (showAnswer) {
                return@setOnClickListener
            }
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    nextFragmentCallback?.execute(posFragment, true)
                }
            }, 0.96f)
        }

        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    hideExplain(false)
                }
            }, 0.96f)
        }
        // Toggles between half height (flag 1) and expanded height (flag 2) according to
        // isExpandExplain.
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    showExplain(if (isExpandExplain) 1 else 2)
                }
            }, 0.96f)
        }

        // Dragging the handle resizes the panel live, and ACTION_UP commits the final height. The
        // panel height is dYBottom minus the handle's new top, clamped to maxHeightExplain minus
        // 14 dp, and it drops to 0 once it falls under five times 14 dp.
        binding!!.viewTouch.setOnTouchListener { view, event ->
            view?.let { v ->
                if (event != null) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            if (dYBottom == 0) {
                                dYBottom = view.y.toInt()
                            }
                            dY = (v.y - event.rawY).toInt()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // newY is where the handle's top would be after the move, and dYBottom
                            // - newY is the resulting panel height.
                            val newY = event.rawY + dY
                            // For example, at 3x density 14 dp is 42 px, so the threshold is 210.
                            // With dYBottom 1500, a newY of 1000 gives height 500, while a newY of
                            // 1400 fails 1500 > 1610 and collapses the panel to 0.
                            if (dYBottom > (globalHelper.convertDpToPixel(
                                    14,
                                    requireContext()
                                ) * 5) + newY
                            ) {
                                // Clamp: with maxHeightExplain 1200 and 14 dp at 42 px, a drag to
                                // height 1300 is held at 1158.
                                if ((dYBottom - newY).toInt() > maxHeightExplain - globalHelper.convertDpToPixel(
                                        14,
                                        requireContext()
                                    )
                                ) {
                                    binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                        maxHeightExplain - globalHelper.convertDpToPixel(
                                            14,
                                            requireContext()
                                        )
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
                            // Lifting the finger turns the dragged height into padding and panel
                            // state. A height of 0 here hides the handle and clears isShowExplain.
                            changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                        }
                        MotionEvent.ACTION_CANCEL -> {
                        }
                        else -> return@setOnTouchListener false
                    }
                }
            }
            // DOWN, MOVE, UP and CANCEL are consumed so the handle keeps receiving the whole
            // gesture. Any other action returns false as unhandled.
            true
        }
    }

    /**
     * heightFont is the font size string and is passed to stringToTitle unchanged. Text color
     * follows night mode; the title gets the highlight color only on flagFragment 0 with
     * vocabulary highlighting turned on.
     */
    private fun loadTitle(heightFont: String) {
        val colorText = if (preferenceHelper.isNightMode) "#FFFFFF" else "#303030"
        binding!!.webView.loadDataWithBaseURL(
            null,
            htmlHelper!!.stringToTitle(
                stringTitle,
                if (flagFragment == 0 && preferenceHelper.highLightVocabulary) "#45736C" else colorText,
                heightFont,
                colorText
            ),
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Starts the timer under the same once-only and review-mode rules as initUI, but without the
     * position 0 check, so any page can start it.
     */
    fun requestShowTime() {
        val timeLimit = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
        if (!showAnswer && exeCuteTime && timeLimit != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(timeLimit)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val textSelectCallback = object : TextSelectCallback {
        @SuppressLint("SetJavaScriptEnabled")
        override fun onSelect(
            content: String?,
            left: String?,
            top: String?,
            right: String?,
            bottom: String?,
            posRecyclerView: Int
        ) {
            // Needs content and both vertical edges. Only top is used: it is parsed as a float and
            // truncated, so '123.7' gives 123, and a value that is not a number leaves y at 0.
            if (content != null && top != null && bottom != null) {
                // Posted to the UI thread because WebView delivers JavaScript interface calls on a
                // background thread.
                requireActivity().runOnUiThread {
                    var y = 0
                    // Strips full-width and ASCII periods, commas and question marks, and trims
                    // the result, so the lookup key is the bare selected text.
                    val key = content.replace("。", "").replace(",", "").replace("，", "")
                        .replace(".", "")
                        .replace("?", "")
                        .trim()
                    try {
                        y = top.toFloat().toInt()
                    } catch (nFE: NumberFormatException) {
                    }
                    showDetailDialogClick?.execute(key, y, -1)
                }
            }
        }
    }

    fun getIdQuestionCurrent(): Int {
        // Returns -1 when there is no question or no id.
        return questionObject?.id?.toInt() ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Bottom padding equal to the panel height keeps the content scrollable above the panel, and
     * the drag handle is visible only while the panel is open. The isAdded guard matters because
     * showExplain calls this from a delayed post.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) {
            return
        }
        binding!!.relativeNested.setPadding(0, 0, 0, height)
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
     * Registers a one-shot listener that removes itself on the first layout pass. With false it
     * records layoutContent's height as maxHeightExplain; with true it records the handle's
     * resting Y as dYBottom.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object :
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

    /**
     * Flag 0 closes the panel, flag 1 moves it to half height or closes it if it is already at
     * half or below, and flag 2 expands it. Each branch slides the view and commits the same end
     * height through changeHeightLayoutExplain.
     */
    fun showExplain(flag: Int) {
        when (flag) {
            0 -> {
                // Closing slides from the current view height to 0 over 400 ms when expanded and
                // over 300 ms otherwise.
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0,
                    if (isExpandExplain) {
                        400
                    } else {
                        300
                    }
                )
                val handler = Handler(Looper.getMainLooper())
                // Padding and state are cleared after the same delay as the slide, so they change
                // when the panel reaches 0.
                handler.postDelayed(
                    { changeHeightLayoutExplain(0) },
                    if (isExpandExplain) {
                        400
                    } else {
                        300
                    }.toLong()
                )
                // Rotates the expand button back only when leaving the expanded state.
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(
                            requireActivity(),
                            true
                        )
                    )
                }
                isExpandExplain = false
            }
            1 -> {
                // A panel dragged to half height or less closes instead of snapping to half
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (!isExpandExplain) {
                        // Half height is maxHeightExplain / 2. With a max of 1200, a closed panel
                        // slides from 0 to 600, and an expanded panel at 1152 slides from 1152 to
                        // 600 over 200 ms.
                        0
                    } else {
                        if (heightCurrentExplain != 0) {
                            heightCurrentExplain
                        } else {
                            maxHeightExplain
                        }
                    },
                    if (heightCurrentExplain != 0 && heightCurrentExplain <= maxHeightExplain / 2) 0 else maxHeightExplain / 2,
                    if (isExpandExplain) {
                        200
                    } else {
                        400
                    }
                )

                // Commits the same end height the slide targets, for example 0 for a panel sitting
                // at 500 when the max is 1200.
                changeHeightLayoutExplain(
                    if (heightCurrentExplain != 0 && heightCurrentExplain <= maxHeightExplain / 2) 0 else maxHeightExplain / 2
                )

                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(
                            requireActivity(),
                            true
                        )
                    )
                }
                isExpandExplain = false
            }
            2 -> {
                // Expanding always rotates the button first, whatever the current height.
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(
                        requireActivity(),
                        false
                    )
                )
                // With a max of 1200 and 16 dp at 48 px, a panel at 400 grows to 600. A panel at
                // 600 or more grows to 1152. A closed panel slides from 600 to 1152.
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (heightCurrentExplain != 0) {
                        heightCurrentExplain
                    } else {
                        maxHeightExplain / 2
                    },
                    if (heightCurrentExplain != 0 && heightCurrentExplain < maxHeightExplain / 2) {
                        maxHeightExplain / 2
                    } else {
                        maxHeightExplain - globalHelper.convertDpToPixel(
                            16,
                            requireContext()
                        )
                    },
                    200
                )
                changeHeightLayoutExplain(
                    if (heightCurrentExplain != 0 && heightCurrentExplain < maxHeightExplain / 2) {
                        maxHeightExplain / 2
                    } else {
                        maxHeightExplain - globalHelper.convertDpToPixel(
                            16,
                            requireContext()
                        )
                    }
                )
                // Every expansion, including the step up to half height from a small panel, marks
                // the panel as expanded, so the next toggle picks flag 1.
                isExpandExplain = true
            }
        }
    }

    /**
     * Builds the explanation tabs once, right before the panel first opens. The isAdded guard is
     * there because getString and childFragmentManager need an attached fragment.
     */
    private fun setUpViewPagerExplain() {
        if (!isAdded) {
            return
        }
        setDataExplain = true
        val explainFragmentList: ArrayList<Fragment> = ArrayList()
        val explainTitleList: ArrayList<String> = ArrayList()

        // Tabs are built only for kind 740002. For any other kind the pager gets empty lists.
        if (questionObject?.kind == "740002") {
            // First tab: the first gText entry, if it is non-empty, under the
            // paragraph-translation title.
            questionObject?.general?.let { general ->
                general.gText?.get(0)?.takeIf { it.isNotEmpty() }?.let { stringTrans ->
                    ObjectDataExplain(
                        questionObject!!.kind!!,
                        9,
                        flagFragment,
                        1,
                        stringTrans
                    ).apply {
                        explainFragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(this),
                                showDetailDialogClick
                            )
                        )
                        explainTitleList.add(getString(R.string.tras_paragraph))
                    }
                }
            }

            // Second tab: the first content item's explanation in the device language, with
            // English for any language other than vi, ko, ja or fr. Missing or empty text adds no
            // tab.
            questionObject?.content?.let { listContent ->
                if (listContent.isNotEmpty()) {
                    listContent[0].explain?.let { explainContent ->
                        when (preferenceHelper.languageDevice) {
                            "vi" -> {
                                explainContent.vi?.takeIf { it.isNotEmpty() }?.let {
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        2,
                                        it
                                    ).apply {
                                        explainFragmentList.add(
                                            ExplainQuestionFragment.newInstance(
                                                Gson().toJson(this),
                                                showDetailDialogClick
                                            )
                                        )
                                        explainTitleList.add(getString(R.string.key_word))
                                    }
                                }
                            }
                            "ko" -> {
                                explainContent.ko?.takeIf { it.isNotEmpty() }?.let {
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        2,
                                        it
                                    ).apply {
                                        explainFragmentList.add(
                                            ExplainQuestionFragment.newInstance(
                                                Gson().toJson(this),
                                                showDetailDialogClick
                                            )
                                        )
                                    }
                                    // Although it sits outside apply, this title is still added
                                    // only when the ko text is non-empty, so tabs and titles stay
                                    // paired as in the other branches.
                                    explainTitleList.add(getString(R.string.key_word))
                                }
                            }
                            "ja" -> {
                                explainContent.ja?.takeIf { it.isNotEmpty() }?.let {
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        2,
                                        it
                                    ).apply {
                                        explainFragmentList.add(
                                            ExplainQuestionFragment.newInstance(
                                                Gson().toJson(this),
                                                showDetailDialogClick
                                            )
                                        )
                                        explainTitleList.add(getString(R.string.key_word))
                                    }
                                }
                            }
                            "fr" -> {
                                explainContent.fr?.takeIf { it.isNotEmpty() }?.let {
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        2,
                                        it
                                    ).apply {
                                        explainFragmentList.add(
                                            ExplainQuestionFragment.newInstance(
                                                Gson().toJson(this),
                                                showDetailDialogClick
                                            )
                                        )
                                        explainTitleList.add(getString(R.string.key_word))
                                    }
                                }
                            }
                            else -> {
                                explainContent.en?.takeIf { it.isNotEmpty() }?.let {
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        2,
                                        it
                                    ).apply {
                                        explainFragmentList.add(
                                            ExplainQuestionFragment.newInstance(
                                                Gson().toJson(this),
                                                showDetailDialogClick
                                            )
                                        )
                                        explainTitleList.add(getString(R.string.key_word))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The only place in this setup that sets isHasExplain. It only ever turns it true.
        if (explainFragmentList.isNotEmpty() && !isHasExplain) {
            isHasExplain = true
        }

        explainPageAdapter = ExplainPagerAdapter(
            childFragmentManager,
            explainFragmentList,
            explainTitleList
        )
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Sets the off-screen limit to the page count, so every explanation page stays attached
        // instead of being destroyed when scrolled away.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit =
            explainFragmentList.size

        val pagerView = binding!!.viewIncludeLayoutExplain.viewPager
        val tabView = binding!!.viewIncludeLayoutExplain.tabLayout

        // Adds a listener that keeps tab selection in step with page swipes, in addition to the
        // syncing set up by setupWithViewPager.
        pagerView.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabView))
        tabView.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode =
            TabLayout.MODE_SCROLLABLE
    }

    /**
     * Opens the panel at half height if it is closed and its maximum height is known. The first
     * time, it also builds the tabs. If dYBottom is still 0, a measurement of the handle's resting
     * Y is scheduled for the next layout pass.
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
                // isShowExplain was set true just above, so this always passes flag 1.
                showExplain(if (isShowExplain) 1 else 0)
            }
        }
    }

    /**
     * With onlyPauseAudio true nothing happens here. Otherwise an open panel is closed through
     * showExplain(0).
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) {
            return
        }
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }

    fun getTextQuestion(pos: Int): String {
        // Returns a 1-based label: posFragment 2 gives '3'. pos is used only when posFragment is
        // -1, and then pos 0 gives '1'.
        return if (posFragment == -1) (pos + 1).toString() else (posFragment + 1).toString()
    }

    /**
     * For kind 740002, returns true as soon as any content item has a non-empty explanation in the
     * device language, with English as the fallback. For other kinds, it resets the flag to false.
     */
    fun checkHasExplain(): Boolean {
        if (questionObject?.kind == "740002") {
            questionObject?.content?.let { listExplain ->
                for (explain in listExplain) {
                    explain.explain?.let { content ->
                        when (preferenceHelper.languageDevice) {
                            "vi" -> {
                                if (!content.vi.isNullOrEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                            "ko" -> {
                                if (!content.ko.isNullOrEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                            "ja" -> {
                                if (!content.ja.isNullOrEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                            "fr" -> {
                                if (!content.fr.isNullOrEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                            else -> {
                                if (!content.en.isNullOrEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                        }
                    }
                }
            }
        } else {
            isHasExplain = false
        }

        // Reached for kind 740002 when no item matched. It returns whatever value isHasExplain
        // already holds.
        return isHasExplain
    }

    /**
     * Does nothing before the view is initialized. Otherwise it reapplies the font size to the
     * explanation pages, the title and all three text views.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.setFontSize()
        loadTitle(preferenceHelper.getFontSizeString())
        binding!!.tvQues.textSize = preferenceHelper.getFontSizeString().toFloat()
        binding?.edtAnswer?.textSize = preferenceHelper.getFontSizeString().toFloat()
        binding?.tvResult?.textSize = preferenceHelper.getFontSizeString().toFloat()
    }

    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
    }

    /**
     * Configures in-app listening for zh-CN with the free-form model and a single result. A
     * failure is shown as a toast with the exception message.
     */
    private fun setupRecognizerIntent() {
        if (!isAdded) {
            return
        }
        try {
            recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            recognizerIntent?.let { intent ->
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE,
                    "zh-CN"
                )
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
            }
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                String.format(
                    requireContext().getString(R.string.error_record_without_dialog),
                    e.message
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Called again on every onResume, so any previous recognizer is destroyed before a new one is
     * created. Nothing is created when the device reports that recognition is unavailable.
     */
    private fun initSpeechRecognizer() {
        try {
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                speechRecognizer?.destroy()
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
                speechRecognizer?.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(params: Bundle) {

                    }

                    override fun onBeginningOfSpeech() {
                    }

                    override fun onRmsChanged(rmsdB: Float) {
                    }

                    override fun onBufferReceived(buffer: ByteArray) {
                    }

                    override fun onEndOfSpeech() {
                    }

                    // Ignored while paused, because cancel in onPause can produce an error
                    // callback.
                    override fun onError(error: Int) {
                        if (isOnPause) {
                            return
                        }
                        Log.i("check_error_record", "view18= $error")
                        // Codes other than 7 open the dialog for changing the speaking method.
                        // Code 7 skips the dialog and goes straight to saving the result.
                        if (error != 7) {
                            globalHelper.showDialogChangeSpeaking(
                                requireActivity(),
                                preferenceHelper
                            )
                        }
                        if (isRecording) {
                            setRecording(false)
                        }
                        // Whatever text was gathered before the error is still saved as the
                        // answer, even if it is empty.
                        recognizeResult(resultRecognizer)
                    }

                    // Appends the top match to resultRecognizer. While isRecording is still true,
                    // listening restarts so a long answer builds up across several sessions. Once
                    // the indicator tap has cleared isRecording, the collected text is finalized.
                    override fun onResults(results: Bundle) {
                        val matches =
                            results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        if (!matches.isNullOrEmpty()) {
                            val result = matches[0]
                            resultRecognizer += result
                        }
                        if (!isOnPause) {
                            if (!isRecording) {
                                recognizeResult(resultRecognizer)
                            } else {
                                speechRecognizer?.startListening(recognizerIntent)
                            }
                        }
                    }

                    override fun onPartialResults(partialResults: Bundle) {
                    }

                    override fun onEvent(eventType: Int, params: Bundle) {
                    }
                })
            }
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Error: " + e.message, Toast.LENGTH_SHORT).show()
            if (isRecording) {
                setRecording(false)
            }
            recognizeResult(resultRecognizer)
        }
    }

    /**
     * Shows the result and saves it into the question, then recolors the continue button and
     * notifies saveAnswerListener. When isNoInstallGoogle is set the display always reads '...',
     * but the result string is still saved.
     */
    fun recognizeResult(result: String) {
        binding?.tvResult?.visibility = View.VISIBLE
        if (!preferenceHelper.isNoInstallGoogle) {
            if (result.isEmpty()) {
                binding!!.tvResult.text = "..."
            } else {
                binding!!.tvResult.text = result
            }
        } else {
            binding!!.tvResult.text = "..."
        }

        questionObject?.yourAnswer = result
        checkButton(questionObject?.yourAnswer ?: "")
        saveAnswerListener?.execute(
            result,
            posFragment
        )
    }

    /**
     * Launches the external recognizer activity when the required package is installed, and
     * otherwise offers to install it.
     */
    fun startRecorderActivity() {
        if (GlobalHelper()
                .isAppInstalled(requireActivity(), "com.google.android.googlequicksearchbox")
        ) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_CALLING_PACKAGE,
                requireActivity().application.packageName
            )
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
            // Up to 1000 alternatives are requested, but onActivityResult keeps only the first.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1000)
            // onActivityResult matches this request code, 6789.
            startActivityForResult(intent, 6789)
        } else {
            showDialogInstall()
        }
    }

    /**
     * Bottom dialog offering installation of the recognizer app. Cancel only dismisses it.
     */
    private fun showDialogInstall() {
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.bottom_top_dialog
        )

        val view: View = layoutInflater.inflate(
            R.layout.dialog_install_app,
            null
        )

        val tvAccept: TextView = view.findViewById(R.id.tv_udpate)!!
        val tvCancel: TextView = view.findViewById(R.id.tv_cancel)!!

        builder.setView(view)

        val dialog = builder.create()
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        }

        tvCancel.setOnClickListener { dialog.dismiss() }

        tvAccept.setOnClickListener {
            // Opens the store page through GlobalHelper.visit, then closes the dialog.
            GlobalHelper().visit(
                requireActivity(),
                "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"
            )
            dialog.dismiss()
        }

        dialog.setCancelable(true)

        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        isOnPause = false
        // onPause cancels the recognizer, so a fresh one is built here whenever the preference
        // allows it.
        if (preferenceHelper.isSupportRecognizer) {
            initSpeechRecognizer()
        }
    }

    override fun onPause() {
        super.onPause()
        isOnPause = true
        // Stops an in-app recording before cancelling. isOnPause is already set, so callbacks
        // caused by the stop are ignored.
        if (isRecording) {
            setRecording(false)
            speechRecognizer?.stopListening()
        }

        if (preferenceHelper.isSupportRecognizer) {
            speechRecognizer?.cancel()
        }
    }

    /**
     * Releases the recognizer, recorder and player and resets the playback state. Setting
     * hearAnimate to -1 makes any pending animation post stop.
     */
    override fun onDestroy() {
        speechRecognizer?.destroy()
        speechRecognizer = null
        recorder?.release()
        recorder = null
        hearAnimate = -1
        player?.release()
        player = null
        isPlaying = false
        super.onDestroy()
    }

    /**
     * Releases the player and resets the icon when a player exists, and clears isPlaying either
     * way. Skipped when the fragment is not attached.
     */
    fun stopPlaying() {
        if (!isAdded) {
            return
        }
        player?.let {
            setHearAnimate(-1)
            it.release()
            player = null
        }
        isPlaying = false
    }

    /**
     * Shows the next speaker frame, then posts the following one 200 ms later, until something
     * sets -1. Frames cycle as value mod 3: 0 gives ic_speaker_3, 1 gives ic_speaker_2, 2 gives
     * ic_speaker, and 3 gives ic_speaker_3 again.
     */
    fun setHearAnimate(value: Int) {
        hearAnimate = value
        if (hearAnimate == -1) {
            binding?.ivHear?.setImageResource(R.drawable.ic_speaker)
            return
        }

        binding?.ivHear?.let { iv ->
            iv.setImageResource(
                when (hearAnimate % 3) {
                    0 -> R.drawable.ic_speaker_3
                    1 -> R.drawable.ic_speaker_2
                    else -> R.drawable.ic_speaker
                }
            )
        }

        Handler(Looper.getMainLooper()).postDelayed({
            if (hearAnimate != -1) {
                // Pre-increments, so the field and the next call both advance by one.
                setHearAnimate(++hearAnimate)
            }
        }, 200)
    }

    /**
     * Records from the microphone into the app's files directory, overwriting the same path on
     * each call. The source, format, output file and encoder are set before prepare, in the order
     * MediaRecorder requires. Only an IOException from prepare is caught, and it restores the
     * microphone views.
     */
    fun startRecording() {
        fileName = requireContext().filesDir.path + "/recordResult.mp3"
        recorder = MediaRecorder()
        recorder?.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(fileName)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
        }

        try {
            recorder?.apply {
                prepare()
                start()
            }
            setRecordingNoInstallGg(true)
        } catch (e: IOException) {
            Log.d("check_record", "error = ${e.message}")
            setRecordingNoInstallGg(false)
        }
    }

    /**
     * On API 23 and later, MediaPlayer plays the file at the given speed; setting playback speed
     * needs that API level. Older versions fall back to SoundPool at the maximum stream volume.
     */
    fun playMedia(stringCurrent: String, speed: Float) {
        isPlaying = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer()
            player?.apply {
                try {
                    setDataSource(stringCurrent)
                    setVolume(1f, 1f)
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    playbackParams = playbackParams.setSpeed(speed)
                    setOnCompletionListener { stopPlaying() }
                    prepare()
                    setOnPreparedListener { start() }
                    this@Translation740001Fragment.isPlaying = true
                } catch (e: IOException) {
                    this@Translation740001Fragment.isPlaying = false
                    setHearAnimate(-1)
                }
            }
        } else {
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val spId = soundPool.load(stringCurrent, 1)
            val audioManager =
                requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager?
                    ?: return
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            // SoundPool loads asynchronously, so playback starts only from the load-complete
            // listener, once, at the given rate.
            soundPool.setOnLoadCompleteListener { spool, _, _ ->
                spool.play(spId, maxVolume, maxVolume, 1, 0, speed)
            }
        }
    }

    /**
     * stop can throw a RuntimeException, for example when it is called right after start with no
     * data recorded. The recorder is released and the views restored either way.
     */
    private fun stopRecording() {
        if (recorder != null) {
            try {
                recorder!!.stop()
            } catch (e: RuntimeException) {
                Log.d("check_record", "error = ${e.message}")
            }
            recorder!!.release()
            recorder = null
        }
        setRecordingNoInstallGg(false)
    }

    /**
     * Accepts only request code 6789 with RESULT_OK and data, and saves the first recognized
     * string as the answer. Every other outcome shows a generic error toast if the fragment is
     * still attached.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6789) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the first alternative is used. An empty string falls through to the error
                // toast.
                val strings =
                    Objects.requireNonNull(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS))
                        ?.get(0)
                if (!strings.isNullOrEmpty()) {
                    recognizeResult(strings)
                } else {
                    if (!isAdded) {
                        return
                    }
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.something_wrong),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            } else {
                if (!isAdded) {
                    return
                }
                Toast.makeText(
                    requireContext(),
                    getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else {
            if (!isAdded) {
                return
            }
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT)
                .show()
        }
    }

    companion object {
        /**
         * Packs the question, data and position into the arguments Bundle, which survives
         * recreation. The listeners are passed straight to setListener and do not survive it.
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
        ): Translation740001Fragment =
            Translation740001Fragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_SHOW_ANSWER", showAnswer)
                    putInt("POS_FRAGMENT", posFragment)
                    putInt("POS_FRAGMENT_START", posFragmentStart)
                    putString("JSON_DATA", jsonData)
                    putInt("SIZE_CONTENT_CURRENT", sizeContentCurrent)
                    putString("JSON_QUESTION", jsonQuestion)
                }
                setListener(
                    nextFragmentCallback,
                    saveAnswerListener,
                    showTimeCallback,
                    showDetailDialogClick
                )
            }
    }
}

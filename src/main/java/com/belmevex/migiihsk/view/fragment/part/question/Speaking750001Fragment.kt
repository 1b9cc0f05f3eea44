package com.belmevex.migiihsk.view.fragment.part.question

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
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
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSpeaking750001Binding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.part.ItemFuriganaSegmentView
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.CommentKindWritingFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorListCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.File
import java.io.IOException
import java.util.Objects

/**
 * Instances are built through newInstance, which puts the plain values in the arguments Bundle but
 * stores the callbacks only in fields. An instance the framework re-creates from its arguments
 * therefore has every callback null, and each callback use here is a safe call, so those steps are
 * skipped.
 */
class Speaking750001Fragment : BaseFragment() {
    /**
     * Review flag read from IS_SHOW_ANSWER. When true, btnMicro and cardContinue ignore taps,
     * checkButton always picks the gray background and no timer is started.
     */
    private var showAnswer = false
    /**
     * Index of this page in the host's question list, passed back in every host callback so the
     * host can tell which page is calling. It is -1 until onCreate reads the arguments, and
     * getTextQuestion falls back to its own argument in that case.
     */
    private var posFragment = -1
    private var posFragmentStart = 0
    /**
     * Read from ObjectData. A value of 0 makes setDataTitle split the text into tappable segments,
     * and the value is also copied into every ObjectDataExplain built for the explanation tabs.
     */
    private var flagFragment: Int = 0

    private var isContinueExam = false
    /**
     * Parsed from JSON_QUESTION in onCreate and left null when that JSON has a syntax error, so
     * most content steps are skipped through safe calls. recognizeResult writes the learner's
     * answer back into its yourAnswer field.
     */
    private var questionObject: PracticeJSONObject.Question? = null
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var requestAppBarSize: IntegerCallback? = null
    private var downloadFileListener: DownloadFileListener? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var imageStringCallback: StringCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null

    private var binding: FragmentSpeaking750001Binding? = null

    /**
     * Rebuilt by getContentQuestion on every setUpImage call; it holds at most one entry, for the
     * first image URL.
     */
    private var downloadList: MutableList<PracticeDownloadObject>? = null
    /**
     * Last URL or path given to setDataImage. showPlaceHolder shows the image card only when this
     * is non-empty.
     */
    private var urlImageFinal = ""

    /**
     * True only after showExplain(2) has opened the panel to full height; types 0 and 1 clear it.
     * It picks which way the expand button toggles and which slide durations are used.
     */
    private var isExpandExplain = false
    /**
     * Offset between the drag handle's top and the finger's raw Y at ACTION_DOWN, so that during
     * ACTION_MOVE the handle keeps the point where it was grabbed.
     */
    private var dY = 0
    /**
     * Y of viewTouch used as the baseline for drag heights. It is captured once, on the first
     * touch or by getMaxHeightLayoutExplain(true), and only while it is still 0.
     */
    private var dYBottom = 0
    /**
     * Height of layoutContent measured after the first layout pass. It stays 0 until then, and
     * showExplainQuestion does not open the panel while it is 0.
     */
    private var maxHeightExplain = 0
    /**
     * Whether the explanation panel counts as open. changeHeightLayoutExplain sets it from the
     * recorded height, and showExplainQuestion returns early while it is true.
     */
    private var isShowExplain = false
    /**
     * Last panel height recorded by changeHeightLayoutExplain; 0 means closed. showExplain uses it
     * as the starting point of its slides.
     */
    private var heightCurrentExplain = 0
    /**
     * Downloads still outstanding. setUpImage sets it to the size of the download list and
     * setDownloaded decrements it; content is revealed when it reaches exactly 0.
     */
    private var countDownload = 0
    private var checkComoplete = false
    /**
     * One-shot guard that lets setUpImage, setDownloaded and requestShowTime start the answer
     * timer at most once for this instance.
     */
    private var exeCuteTime = true
    /**
     * Latched to true by checkHasExplain when gText is present, or by setUpViewPagerExplain when
     * at least one tab is built; nothing here resets it.
     */
    private var isHasExplain = false
    private var requestFragmentSignInCallback: VoidCallback? = null

    private var titleExplainList: MutableList<TitleExplain>? = null

    private var explainPageAdapter: ExplainPagerAdapter? = null
    /**
     * True while an in-app recognizer session is active. onResults starts listening again while it
     * stays true, so text from several utterances is joined until the user taps the recording
     * view.
     */
    private var isRecording = false
    /**
     * True while the local MediaRecorder capture is running. btnMicro ignores taps while it is
     * set.
     */
    private var isRecordingNoInstallGg = false
    private var isPlaying = false
    /**
     * Frame counter for the speaker icon cycle; -1 stops the cycle because the next delayed step
     * checks for it.
     */
    private var hearAnimate = -1
    /**
     * Text gathered over the current recognizer session. btnMicro clears it before each new
     * session.
     */
    private var resultRecognizer = ""
    /**
     * Path of the local recording. It is empty until startRecording runs, and btnHear plays only
     * when it is non-empty and the file exists.
     */
    private var fileName = ""
    /**
     * Set once setUpViewPagerExplain has built the tabs, so later showExplainQuestion calls only
     * switch tabs.
     */
    private var setDataExplain = false
    private var isDownloadError = false
    private var player: MediaPlayer? = null
    private var recorder: MediaRecorder? = null
    /**
     * Set in onPause and cleared in onResume. Recognizer callbacks that arrive while it is set do
     * not touch the UI and do not save an answer.
     */
    private var isOnPause = false

    /**
     * Copied from Globals in initUI; setDataTitle passes it to StringHelper to segment the
     * question text.
     */
    private var transliterate: Transliterator? = null

    //speech recognizer
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Built by setupRecognizerIntent and passed to every startListening call, including the
     * restarts from onResults.
     */
    private var recognizerIntent: Intent? = null

    /**
     * Swaps the microphone button for the recording view while a recognizer session runs. The
     * result text is hidden during the session and shown again afterwards; with no binding only
     * the flag changes.
     */
    private fun setRecording(value: Boolean) {
        isRecording = value
        binding?.let {
            if (value) {
                it.viewRecording.visibility = View.VISIBLE
                it.btnMicro.visibility = View.INVISIBLE
                it.tvResult.visibility = View.INVISIBLE
            } else {
                it.viewRecording.visibility = View.GONE
                it.btnMicro.visibility = View.VISIBLE
                it.tvResult.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Counterpart of setRecording for the MediaRecorder route, which also hides btnHear during
     * capture. On stop tvResult stays INVISIBLE, because this route produces no text to display.
     */
    private fun setRecordingNoInstallGg(value: Boolean) {
        isRecordingNoInstallGg = value
        binding?.let {
            if (value) {
                it.btnMicro.visibility = View.INVISIBLE
                it.btnHear.visibility = View.INVISIBLE
                it.viewRecording.visibility = View.VISIBLE
                it.tvResult.visibility = View.INVISIBLE
            } else {
                it.btnMicro.visibility = View.VISIBLE
                it.btnHear.visibility = View.VISIBLE
                it.viewRecording.visibility = View.GONE
                it.tvResult.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Stores the host callbacks on the instance; newInstance is the caller. They are plain fields,
     * not Bundle entries.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        requestAppBarSize: IntegerCallback?,
        downloadFileListener: DownloadFileListener?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?,
        showDetailDialogClick: ShowDetailWordCallback?,
        imageStringCallback: StringCallback?,
        requestFragmentSignInCallback: VoidCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.requestAppBarSize = requestAppBarSize
        this.downloadFileListener = downloadFileListener
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.showDetailDialogClick = showDetailDialogClick
        this.imageStringCallback = imageStringCallback
        this.requestFragmentSignInCallback = requestFragmentSignInCallback
    }

    /**
     * Reads the values newInstance put in the arguments. A missing Bundle leaves every field at
     * its default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")

            try {
                questionObject = Gson().fromJson(
                    it.getString("JSON_QUESTION"),
                    PracticeJSONObject.Question::class.java
                )
            } catch (ignored: JsonSyntaxException) {
            }

            // A syntax error in JSON_DATA falls back to a default ObjectData, so flagFragment and
            // isContinueExam take that object's defaults.
            val objectData = try {
                Gson().fromJson(
                    it.getString("JSON_DATA"),
                    ObjectData::class.java
                )
            } catch (ignored: JsonSyntaxException) {
                ObjectData()
            }
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }
    }

    /**
     * The binding outlives view re-creation. When it already exists, its root is detached from its
     * old parent before being returned, since a View can belong to only one parent at a time.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentSpeaking750001Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // hasInitializedRootView is set the first time through, so a reused root is not set up
        // again and its click and touch listeners are not added twice.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    /**
     * Also run again by the reload card. setUpImage comes first because it fills the download list
     * and picks loading or content; checkButton then colours the continue button from any stored
     * answer, and the panel height is measured after the next layout.
     */
    private fun initUI() {
        // The transliterator must be ready before setUpImage, because getContentQuestion calls
        // setDataTitle, which segments the text with it.
        Globals.initialize(
            requireContext(),
        )
        transliterate = Globals.transliterator

        binding!!.cardReload.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.bg_red_30
        )

        // The font size preference is stored as a string and converted to a float here;
        // updateFontSize repeats the same step.
        binding?.tvResult?.textSize = preferenceHelper.getFontSizeString().toFloat()

        setUpImage()
        checkButton(questionObject?.yourAnswer ?: "")
        // Passing false makes the one-shot layout listener record layoutContent's height as
        // maxHeightExplain, not the drag baseline.
        getMaxHeightLayoutExplain(false)
        // The recognizer is created only when the preference says it is supported; otherwise
        // speechRecognizer stays null and btnMicro uses another route.
        if (preferenceHelper.isSupportRecognizer) {
            setupRecognizerIntent()
            initSpeechRecognizer()
        }
        if (showAnswer) {
            // In review mode a stored answer of "-1", or an empty one, is displayed as "...".
            // A question without that field is displayed the same way.
            binding?.tvResult?.text =
                if (questionObject?.yourAnswer == "-1" || questionObject?.yourAnswer.isNullOrEmpty()) "..." else questionObject?.yourAnswer
            binding?.tvResult?.visibility = View.VISIBLE
        }
    }

    private fun setOnClick() {
        // Reload shows the loading view and reruns initUI, which rebuilds the download list and
        // requests every missing file again.
        binding!!.cardReload.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    showPlaceLoading()
                    initUI()
                }
            }, 0.96f)
        }
        // Chooses the capture route. The isNoInstallGoogle preference selects the local recorder,
        // ignoring taps while it runs; otherwise the in-app recognizer is used if it is supported
        // and was created; failing both, the external recognizer activity is started.
        binding?.btnMicro?.setOnClickListener {
            if (showAnswer) return@setOnClickListener
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (preferenceHelper.isNoInstallGoogle) {
                        if (!isRecordingNoInstallGg) startRecording()
                    } else if (preferenceHelper.isSupportRecognizer && speechRecognizer != null) {
                        // Cleared so text from an earlier session is not prepended to this one.
                        resultRecognizer = ""
                        setRecording(true)
                        speechRecognizer?.startListening(recognizerIntent)
                    } else {
                        startRecorderActivity()
                    }
                }
            }, 0.96f)
        }
        // Stops capture. On the recognizer route isRecording is cleared before stopListening, so
        // the final onResults saves the answer through recognizeResult instead of restarting
        // listening.
        binding?.viewRecording?.setOnClickListener {
            if (!preferenceHelper.isNoInstallGoogle) {
                if (!isRecording) return@setOnClickListener
                setRecording(false)
                speechRecognizer?.stopListening()
            } else {
                stopRecording()

            }
        }
        // Toggles playback of the local recording. setHearAnimate(0) starts the icon cycle, and
        // stopPlaying ends it.
        binding?.btnHear?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (isPlaying) {
                        stopPlaying()
                    } else if (fileName.isNotEmpty() && File(fileName).exists()) {
                        setHearAnimate(0)
                        playMedia(fileName, 1.0f)
                    }
                }
            }, 0.96f)
        }
        // Asks the host to move on from posFragment. The green or gray background set by
        // checkButton is only visual; a tap proceeds either way, except in review mode.
        binding!!.cardContinue.setOnClickListener {
            if (showAnswer) return@setOnClickListener
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    nextFragmentCallback?.execute(posFragment, true)
                }
            }, 0.96f)
        }
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    isShowExplain = false
                    showExplain(0)
                }
            }, 0.96f)
        }
        // Toggles between the half-height panel (1) and full height (2).
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    showExplain(if (isExpandExplain) 1 else 2)
                }
            }, 0.96f)
        }
        // Drag handle for the explanation panel. The panel height is dYBottom minus coor, capped
        // at maxHeightExplain minus space and set to 0 within five spaces of the bottom. For
        // example, with space 42 px, dYBottom 1800 and maxHeightExplain 1500: coor 1000 gives 800,
        // coor 200 gives 1458, and coor 1700 fails the 1800 > 1910 test and gives 0.
        binding!!.viewTouch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (view == null || event == null) return true
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The baseline is taken at the first touch only, so later drags measure
                        // from the handle's resting position.
                        if (dYBottom == 0) {
                            dYBottom = view.y.toInt()
                        }

                        dY = (view.y - event.rawY).toInt()

                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val coor = event.rawY + dY
                        val space =
                            globalHelper.convertDpToPixel(14, requireContext())
                        if (dYBottom > coor + (5 * space)) {
                            if ((dYBottom - coor).toInt() > (maxHeightExplain - space)) {
                                binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                    maxHeightExplain - space
                            } else {
                                binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                    (dYBottom - coor).toInt()
                            }
                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        } else {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // Commits the final dragged height, which sets isShowExplain and
                        // heightCurrentExplain and hides the handle when the height is 0.
                        changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                    }
                    else -> return false
                }

                return true
            }
        })
    }

    /**
     * Green only when the answer has non-whitespace text and the fragment is not in review mode; a
     * blank, empty or "..." check is by trim, so "  " gives gray.
     */
    private fun checkButton(stringAnswer: String) {
        binding!!.cardContinue.background = ContextCompat.getDrawable(
            requireContext(), if (stringAnswer.trim()
                    .isNotEmpty() && !showAnswer
            ) R.drawable.bg_green_30 else R.drawable.bg_gray_30
        )
    }

    /**
     * Only the first element of gImage and of gText is used. An image entry is kept only when it
     * contains "http"; otherwise the image card is hidden. When gImage is null the card is left as
     * it is.
     */
    private fun getContentQuestion() {
        downloadList = mutableListOf()
        countDownload = 0
        questionObject?.let { question ->
            question.general?.let { general ->

                //nếu có ảnh
                general.gImage?.let {
                    if (it[0].isNotEmpty() && it[0].contains("http")) {
                        // Local cache path is filesDir/<type>/<question id>_<converted URL name>,
                        // so the question id must be non-null here.
                        val type = globalHelper.getTypeDownload(0)
                        val fileName =
                            requireActivity().filesDir.toString() + "/" + type + "/" + (questionObject!!.id!!) + "_" + globalHelper.convertUrlName(
                                it[0]
                            )

                        val file = File(fileName)
                        var sizeFileInKb = 0
                        try {
                            // Integer division by 1024 means a file under 1 KB counts as 0 and is
                            // treated as missing; for example, 900 bytes gives 0. A missing file
                            // has length 0 as well.
                            sizeFileInKb = (file.length() / 1024).toInt()
                        } catch (e: NumberFormatException) {
                        }

                        if (file.exists() && sizeFileInKb != 0) {
                            setDataImage(fileName)
                        } else {
                            // The remote URL is loaded now and a download is queued with flag -1.
                            // setDownloaded later only reveals the content; it does not reload the
                            // image from the cached file.
                            setDataImage(it[0])
                            downloadList!!.add(
                                PracticeDownloadObject(globalHelper.getTypeDownload(0), it[0], -1)
                            )
                        }
                    } else {
                        binding!!.cardImage.visibility = View.GONE
                    }
                }

                general.gText?.let {
                    // Line breaks become four tab characters before rendering, so the prompt
                    // renders as one run of text.
                    setDataTitle(it[0].replace("\n", "\t\t\t\t"))
                }
            }
        }
    }

    /**
     * Builds the download list and then either waits for the host to report downloads or shows
     * content at once. Each request carries posFragment and the question id, which must be
     * non-null here, so the host can send its completion back to this page.
     */
    private fun setUpImage() {
        getContentQuestion()

        countDownload = downloadList!!.size
        // With N queued files the loading view stays until setDownloaded has been called N times.
        if (countDownload > 0) {
            showPlaceLoading()

            if (!downloadList.isNullOrEmpty()) {
                downloadFileListener?.let {
                    downloadList!!.forEach { practiceDownload ->
                        it.execute(
                            posFragment,
                            practiceDownload.url,
                            practiceDownload.type,
                            questionObject!!.id!!,
                            practiceDownload.flag
                        )
                    }
                }
            }
        } else {
            val timeSentence =
                globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
            // Only the page at position 0 starts its timer here; other pages get theirs through
            // setDownloaded or requestShowTime. A kind whose time is 0f never starts one.
            if (posFragment == 0 && !showAnswer && exeCuteTime && timeSentence != 0f) {
                exeCuteTime = false
                showTimeCallback?.execute(timeSentence)
            }

            showPlaceContent()
        }
    }

    /**
     * Loads the image with Glide and an error drawable. Both listener methods return false, so
     * Glide still handles success and failure itself. A tap on the image passes the same URL or
     * path to imageStringCallback.
     */
    private fun setDataImage(urlImage: String) {
        if (!isAdded) return
        if (urlImage.isNotEmpty()) {
            Glide.with(requireContext()).load(urlImage).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
                .error(
                    R.drawable.ic_baseline_terrain_24
                )
                .into(binding!!.ivQuestion)
            binding!!.ivQuestion.setOnClickListener {
                imageStringCallback?.execute(urlImage)
            }

            urlImageFinal = urlImage
        } else binding!!.cardImage.visibility = View.GONE
    }

    /**
     * Renders the prompt text into flLayout, but only when the question's content is non-empty;
     * otherwise the layout is left untouched. A blank title makes flLayout INVISIBLE, and
     * removeAllViews keeps reruns from reload from adding duplicate views.
     */
    private fun setDataTitle(textTitle: String) {
        if (!isAdded) return
        val isHighLight = preferenceHelper.highLightVocabulary
        questionObject?.content?.let {
            if (it.isNotEmpty()) {
                if (textTitle.isNotEmpty()) {
                    binding!!.flLayout.removeAllViews()
                    if (flagFragment == 0) {
                        // With flagFragment 0 the text is split into segments by StringHelper, and
                        // each segment becomes a tappable ItemFuriganaSegmentView whose word taps
                        // open the word-detail callback with both extra arguments 0.
                        StringHelper.convertStringNoPinyinForTextViews(transliterate, textTitle, 0,
                            false,
                            true,
                            object : TransliteratorListCallback {
                                override fun execute(list: ArrayList<String>, pos: Int) {
                                    // The segmentation callback can arrive after the fragment is
                                    // detached, when requireContext would throw.
                                    if (!isAdded) return
                                    list.forEach { str ->
                                        val n = str.contains("<p>") && str.contains("</p>")
                                        val item: ItemFuriganaSegmentView =
                                            ItemFuriganaSegmentView(
                                                requireContext(),
                                                str,
                                                false,
                                                n,
                                                isHighLight,
                                                object : StringCallback {
                                                    override fun execute(word: String?) {
                                                        showDetailDialogClick?.execute(word, 0, 0)
                                                    }
                                                },
                                                preferenceHelper.isNightMode,
                                                true
                                            )
                                        binding!!.flLayout.addView(item)
                                        // Applies the current font size to every segment added so
                                        // far, the new one included.
                                        initTextSizeFlowLayout()
                                    }
                                }

                            })
                    } else {
                        // Any other flagFragment adds the whole title as one view with no tap
                        // callback.
                        val item: ItemFuriganaSegmentView =
                            ItemFuriganaSegmentView(
                                requireContext(),
                                textTitle,
                                false,
                                false,
                                isHighLight,
                                null,
                                preferenceHelper.isNightMode,
                                true
                            )
                        binding!!.flLayout.addView(item)
                        initTextSizeFlowLayout()
                    }
                    binding!!.flLayout.visibility = View.VISIBLE
                } else {
                    binding!!.flLayout.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun initTextSizeFlowLayout() {
        // Returns until onViewCreated has marked the root initialized. allViews also reaches
        // nested segment views.
        if (!hasInitializedRootView) return
        binding?.let {
            it.flLayout.allViews.forEach { view ->
                if (view is ItemFuriganaSegmentView) {
                    view.updateFontSize(
                        preferenceHelper.fontSize,
                        globalHelper.fontSizeDefault
                    )
                }
            }
        }
    }

    private fun showPlaceError() {
        showPlaceHolder(isLoading = false, isContent = false, isError = true)
    }

    private fun showPlaceLoading() {
        showPlaceHolder(isLoading = true, isContent = false, isError = false)
    }

    private fun showPlaceContent() {
        showPlaceHolder(isLoading = false, isContent = true, isError = false)
        binding?.let {
            it.relativeCardImage.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    it.relativeCardImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * The first true flag wins, in the order content, loading, error; all false leaves the views
     * unchanged. Loading keeps the image and text INVISIBLE so their space stays reserved, while
     * error hides the whole container and shows the reload card.
     */
    private fun showPlaceHolder(isLoading: Boolean, isContent: Boolean, isError: Boolean) {
        if (isContent) {
            binding!!.viewContainer.visibility = View.VISIBLE
            // The image card appears only if setDataImage recorded a URL.
            binding!!.cardImage.visibility =
                if (urlImageFinal.isNotEmpty()) View.VISIBLE else View.GONE
            binding!!.flLayout.visibility = View.VISIBLE
            binding!!.pbUpdateData.visibility = View.GONE
            binding!!.cardReload.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
        } else if (isLoading) {
            binding!!.viewContainer.visibility = View.VISIBLE
            binding!!.cardImage.visibility = View.INVISIBLE
            binding!!.flLayout.visibility = View.INVISIBLE
            binding!!.pbUpdateData.visibility = View.VISIBLE
            binding!!.cardReload.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
        } else if (isError) {
            binding!!.cardImage.visibility = View.GONE
            binding!!.flLayout.visibility = View.GONE
            binding!!.pbUpdateData.visibility = View.GONE
            binding!!.viewContainer.visibility = View.GONE
            binding!!.cardReload.visibility = View.VISIBLE
            binding!!.tvError.visibility = View.VISIBLE
        }
    }

    fun checkComplete(): Boolean {
        return checkComoplete
    }

    /**
     * Called by the host once per finished download, with the host's current page index. The timer
     * starts only when that index equals posFragment, so a page that finishes in the background
     * does not start it. A call beyond the queued count makes countDownload negative, and content
     * is then not revealed again.
     */
    fun setDownloaded(posQuestionCurrent: Int) {
        if (!isAdded) return
        countDownload--

        if (countDownload == 0) {
            val timeSentence =
                globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
            if (posQuestionCurrent == posFragment && !showAnswer && exeCuteTime && timeSentence != 0f) {
                exeCuteTime = false
                showTimeCallback?.execute(timeSentence)
            }

            showPlaceContent()
        }
    }

    /**
     * Switches to the error view with a message chosen by network state: no connection, or a
     * generic error while online.
     */
    fun setDownloadError() {
        if (!isAdded) return
        isDownloadError = true
        binding!!.let {
            showPlaceError()
            it.tvError.visibility = View.VISIBLE
            it.tvError.text =
                if (NetworkHelper.isNetWork(activity)) getString(R.string.something_wrong) else getString(
                    R.string.no_connection
                )
        }
    }

    /**
     * 1-based question label. posFragment 2 gives "3"; when posFragment is -1 the argument is
     * used, so pos 0 gives "1".
     */
    fun getTextQuestion(pos: Int): String {
        return if (posFragment == -1) (pos + 1).toString() else (posFragment + 1).toString()
    }

    /**
     * True when gText is present and non-empty, or when an earlier check or tab build latched
     * isHasExplain. A question with only gTextAudio reports false until the tabs are built.
     */
    fun checkHasExplain(): Boolean {
        questionObject?.let {
            it.general?.let { general ->
                if (!general.gText.isNullOrEmpty()) {
                    isHasExplain = true
                    return true
                }
            }
        }
        return isHasExplain
    }

    /**
     * Opens the explanation panel. isShowTabCmt true selects the last tab, where the comment tab
     * goes when it exists; false selects the first tab; null leaves the tab unchanged. The tabs
     * are built on the first call, and later calls only switch tabs.
     */
    fun showExplainQuestion(isShowTabCmt: Boolean? = false) {
        // The drag baseline is taken after the next layout if no touch has set it yet.
        if (dYBottom == 0) {
            getMaxHeightLayoutExplain(true)
        }

        if (isShowExplain) return
        isShowExplain = true
        // Nothing opens until layoutContent has been measured.
        if (maxHeightExplain > 0) {
            if (!setDataExplain) setUpViewPagerExplain(isShowTabCmt)
            else if (isShowTabCmt != null && explainPageAdapter?.count ?: 0 > 0) {
                // Posted 400 ms later on the calling thread's looper, so this must run on a looper
                // thread.
                Handler(Looper.myLooper()!!).postDelayed({
                    explainPageAdapter?.let {
                        var n = it.count
                        if (isShowTabCmt) {
                            binding?.viewIncludeLayoutExplain?.viewPager?.let { viewPage ->
                                viewPage.setCurrentItem(n - 1, false)
                            }
                        } else {
                            binding?.viewIncludeLayoutExplain?.viewPager?.let { viewPage ->
                                viewPage.setCurrentItem(0, false)
                            }
                        }
                    }
                }, 400)
            }
            // isShowExplain was set just above, so this always opens the panel at half height.
            showExplain(if (isShowExplain) 1 else 0)
        }
    }

    /**
     * With onlyPauseAudio true this does nothing here; otherwise an open panel is closed.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return

        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }

    /**
     * Tab order is: the gTextAudio text, its translation, the first gText paragraph, that
     * paragraph's translation, and finally a comment tab for kinds that checkKindNotScoring
     * accepts. Each text tab serializes an ObjectDataExplain built from the kind, which must be
     * non-null, flagFragment and the text. Empty or missing texts add no tab.
     */
    private fun setUpViewPagerExplain(isShowTabCmt: Boolean? = false) {
        if (!isAdded) return

        setDataExplain = true
        titleExplainList = mutableListOf()
        val fragments: ArrayList<Fragment> = ArrayList()
        val tabTitles: ArrayList<String> = ArrayList()
        questionObject?.general?.gTextAudio?.let { rawQ2 ->
            if (rawQ2.isNotEmpty()) {
                val content2 = ObjectDataExplain(
                    questionObject!!.kind!!,
                    16,
                    flagFragment,
                    2,
                    rawQ2
                )
                val structure2 = Gson().toJson(content2)
                fragments.add(ExplainQuestionFragment.newInstance(structure2, showDetailDialogClick))
                val title = getString(R.string.title)
                tabTitles.add(title)
            }
        }

        questionObject?.general?.gTextAudioTranslate?.let {
            // Device language codes vi, ja, fr, ko and ru select that translation field; any other
            // code uses the en field.
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    it.vi?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.translate_title)
                            tabTitles.add(title)
                        }
                    }
                }
                "ja" -> {
                    it.ja?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.translate_title)
                            tabTitles.add(title)
                        }
                    }
                }
                "fr" -> {
                    it.fr?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.translate_title)
                            tabTitles.add(title)
                        }
                    }
                }
                "ko" -> {
                    it.ko?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.translate_title)
                            tabTitles.add(title)
                        }
                    }
                }
                "ru" -> {
                    it.ru?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.translate_title)
                            tabTitles.add(title)
                        }
                    }
                }
                else -> {
                    it.en?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.translate_title)
                            tabTitles.add(title)
                        }
                    }
                }
            }
        }


        // Only the first paragraph is used; a null or empty entry adds no tab.
        questionObject?.general?.gText?.let { rawQ1 ->
            if (!rawQ1[0].isNullOrEmpty()) {
                val content2 =
                    ObjectDataExplain(
                        questionObject!!.kind!!,
                        16,
                        flagFragment,
                        2,
                        rawQ1[0]
                    )
                val structure2 = Gson().toJson(content2)
                fragments.add(ExplainQuestionFragment.newInstance(structure2, showDetailDialogClick))
                val title = getString(R.string.sample_speaking_paragraph)
                tabTitles.add(title)
            }
        }

        questionObject?.general?.gTextTranslate?.let {
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    it.vi?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.tras_paragraph)
                            tabTitles.add(title)
                        }
                    }
                }
                "ja" -> {
                    it.ja?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.tras_paragraph)
                            tabTitles.add(title)
                        }
                    }
                }
                "fr" -> {
                    it.fr?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.tras_paragraph)
                            tabTitles.add(title)
                        }
                    }
                }
                "ko" -> {
                    it.ko?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.tras_paragraph)
                            tabTitles.add(title)
                        }
                    }
                }
                "ru" -> {
                    it.ru?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.tras_paragraph)
                            tabTitles.add(title)
                        }
                    }
                }
                else -> {
                    it.en?.let { rawQ2 ->
                        if (rawQ2.isNotEmpty()) {
                            val content2 = ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                rawQ2
                            )
                            val structure2 = Gson().toJson(content2)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    structure2,
                                    showDetailDialogClick
                                )
                            )
                            val title = getString(R.string.tras_paragraph)
                            tabTitles.add(title)
                        }
                    }
                }
            }
        }

        // The comment tab is always added last, which is what lets isShowTabCmt select it as the
        // final page.
        if (!questionObject?.kind.isNullOrEmpty() && globalHelper.checkKindNotScoring(questionObject?.kind!!)) {
            fragments.add(
                CommentKindWritingFragment.newInstance(
                    questionObject?.id,
                    requestFragmentSignInCallback
                )
            )
            val title = getString(R.string.comment)
            tabTitles.add(title)
        }


        if (fragments.isNotEmpty()) isHasExplain = true
        explainPageAdapter = ExplainPagerAdapter(
            childFragmentManager,
            fragments,
            tabTitles
        )

        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Keeps every tab page alive, so switching tabs does not re-create their fragments.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = fragments.size
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding!!.viewIncludeLayoutExplain.tabLayout
            )
        )
        // setupWithViewPager fills the tabs from the adapter's titles; scrollable mode lets up to
        // five tabs fit on narrow screens.
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        // Jumps to the last tab 400 ms after the adapter is set.
        if (isShowTabCmt != null && isShowTabCmt) {
            Handler(Looper.myLooper()!!).postDelayed({
                binding?.viewIncludeLayoutExplain?.viewPager?.setCurrentItem(
                    fragments.size - 1,
                    false
                )
            }, 400)
        }
    }


    /**
     * Animates the panel: 0 closes it, 1 opens it to half height or brings it down from full, and
     * 2 expands it to nearly full height. The soft keyboard is hidden first. Types 1 and 2 record
     * their target height at once, while type 0 records 0 only after its slide has finished.
     */
    private fun showExplain(type: Int) {
        val inputMethodManager =
            requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        when (type) {
            //close
            0 -> {
                // Closing lasts 300 ms, or 400 ms from full height; the delayed height update
                // below uses the same figure.
                val duration = if (!isExpandExplain) 300 else 400
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0,
                    duration
                )

                Handler(Looper.getMainLooper()).postDelayed({
                    changeHeightLayoutExplain(0)
                }, if (isExpandExplain) 400 else 300)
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
            //open
            1 -> {
                // The target is half of maxHeightExplain, starting from 0 when not expanded or
                // from the recorded height when it is. With max 1200, the target is 600: an
                // expanded panel at 1152 slides 1152 to 600, while a recorded height of 400, being
                // at or under 600, gives a target of 0, and the panel is then marked closed.
                val duration = if (isExpandExplain) 200 else 400

                var max = maxHeightExplain
                var maxCurrent = maxHeightExplain / 2

                if (heightCurrentExplain != 0) {
                    max = heightCurrentExplain
                    if (heightCurrentExplain <= maxCurrent) maxCurrent = 0
                }

                //drag down
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (!isExpandExplain) 0 else max,
                    maxCurrent,
                    duration
                )

                changeHeightLayoutExplain(maxCurrent)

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
            //full screen
            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(
                        requireActivity(),
                        false
                    )
                )
                // The target is maxHeightExplain less 16 dp, and the start is half height when
                // nothing is recorded. With max 1200 and 16 dp = 48 px, a closed panel slides 600
                // to 1152, one at 400 slides only to 600, and one at 600 slides to 1152.
                var min = maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                val max = maxHeightExplain / 2

                if (heightCurrentExplain != 0 && heightCurrentExplain < max) {
                    min = max
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (heightCurrentExplain == 0) max else heightCurrentExplain,
                    min,
                    200
                )

                changeHeightLayoutExplain(min)
                isExpandExplain = true
            }
        }
    }


    /**
     * One-shot listener read after the next layout pass. false stores layoutContent's height as
     * the panel maximum; true stores viewTouch's y as the drag baseline.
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
     * Single place that turns a height into open state. Any non-zero height marks the panel shown
     * and shows the drag handle; 0 hides both.
     */
    private fun changeHeightLayoutExplain(
        height: Int
    ) {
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
     * Returns -1 when there is no parsed question or it has no id.
     */
    fun getIdQuestionCurrent() = questionObject?.id ?: -1

    fun getQuestion() = questionObject

    /**
     * Lets the host start the timer once all downloads are done (countDownload exactly 0), outside
     * review mode, at most once, and only when the kind gives a non-zero time.
     */
    fun requestShowTime() {
        val timeSentence =
            globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
        if (countDownload == 0 && !showAnswer && exeCuteTime && timeSentence != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(timeSentence)
        }
    }

    /**
     * Passes the font size preference on to the explanation tabs, the prompt segments and the
     * result text.
     */
    fun updateFontSize() {
        explainPageAdapter?.setFontSize()
        binding?.let {
            initTextSizeFlowLayout()
            binding?.tvResult?.textSize = preferenceHelper.getFontSizeString().toFloat()
        }
    }

    /**
     * Skipped before the view is initialized; otherwise the highlight setting is passed to the
     * tabs and to each segment view.
     */
    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()

        binding?.let {
            it.flLayout.allViews.forEach { view ->
                if (view is ItemFuriganaSegmentView) {
                    view.updateHighLightVocabulary(preferenceHelper.highLightVocabulary)
                }
            }
        }
    }

    /**
     * Recognizer request for Mandarin in zh-CN, in free-form mode, returning at most one candidate
     * per result.
     */
    private fun setupRecognizerIntent() {
        if (!isAdded) return
        try {
            recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            recognizerIntent?.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
            recognizerIntent?.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            recognizerIntent?.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        } catch (ex: Exception) {
            Toast.makeText(
                requireContext(),
                String.format(
                    requireContext().getString(R.string.error_record_without_dialog),
                    ex.message
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Rebuilt on every call, from initUI and from each onResume. The previous recognizer is
     * destroyed first so that only one holds the listener. When recognition is unavailable nothing
     * is created, and btnMicro then falls back to another route.
     */
    private fun initSpeechRecognizer() {
        try {
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                speechRecognizer?.destroy()
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
                speechRecognizer?.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(params: Bundle?) {}
                    override fun onBeginningOfSpeech() {}
                    override fun onRmsChanged(rmsdB: Float) {}
                    override fun onBufferReceived(buffer: ByteArray?) {}
                    override fun onEndOfSpeech() {}
                    override fun onError(error: Int) {
                        // Errors arriving while paused are dropped, so nothing is saved after
                        // onPause.
                        if (isOnPause) return
                        Log.i("check_error_record", "view18= $error")
                        // A no-match error ends the session quietly; any other error shows the
                        // speaking-mode dialog. Either way the text gathered so far, possibly
                        // empty, is saved.
                        if (error != SpeechRecognizer.ERROR_NO_MATCH) {
                            globalHelper.showDialogChangeSpeaking(
                                requireActivity(),
                                preferenceHelper
                            )
                        }
                        if (isRecording) setRecording(false)
                        recognizeResult(resultRecognizer)
                    }

                    override fun onResults(results: Bundle?) {
                        val textResult =
                            results?.getStringArrayList(
                                SpeechRecognizer.RESULTS_RECOGNITION
                            )
                        textResult?.let {
                            // Each result is appended without a separator before the pause check,
                            // so pieces "A" then "B" give "AB".
                            if (it.isNotEmpty()) resultRecognizer += it[0]
                        }
                        if (isOnPause) return

                        // The answer is saved only after the user has stopped the session; while
                        // isRecording is still true, listening restarts to take the next
                        // utterance.
                        if (!isRecording) recognizeResult(resultRecognizer)
                        else {
                            speechRecognizer?.startListening(recognizerIntent)
                        }
                    }

                    override fun onPartialResults(partialResults: Bundle?) {}
                    override fun onEvent(eventType: Int, params: Bundle?) {}
                })
            }
        } catch (ex: Exception) {
            // Failing to create the recognizer ends any session and saves whatever text was
            // gathered.
            Toast.makeText(
                requireContext(),
                "Error: ${ex.message}",
                Toast.LENGTH_SHORT
            ).show()
            if (isRecording) setRecording(false)
            recognizeResult(resultRecognizer)
        }
    }

    /**
     * Shared end point of every text route. The display shows "..." for an empty result, and
     * always on the isNoInstallGoogle route, but the raw result, even "", is stored in yourAnswer
     * and sent to the host with posFragment.
     */
    fun recognizeResult(result: String) {
        binding?.let {
            it.tvResult.visibility = View.VISIBLE
            if (!preferenceHelper.isNoInstallGoogle) {
                if (result.isEmpty()) {
                    it.tvResult.text = "..."
                } else it.tvResult.text = result
            } else {
                it.tvResult.text = "..."
            }
        }

        questionObject?.yourAnswer = result
        checkButton(questionObject?.yourAnswer ?: "")
        saveAnswerListener?.execute(result, posFragment)
    }

    /**
     * The external recognizer activity is started only if the package checked here is installed;
     * otherwise an install prompt is shown. Request code 6789 is matched in onActivityResult, and
     * of up to 1000 candidates only the first is used.
     */
    private fun startRecorderActivity() {
        if (GlobalHelper().isAppInstalled(
                requireActivity(),
                "com.google.android.googlequicksearchbox"
            )
        ) {
            val i = Intent("android.speech.action.RECOGNIZE_SPEECH")
            i.putExtra("calling_package", requireActivity().application.packageName)
            i.putExtra(
                "android.speech.extra.LANGUAGE_MODEL", "free_form"
            )
            i.putExtra("android.speech.extra.LANGUAGE", "zh-CN")
            i.putExtra("android.speech.extra.MAX_RESULTS", 1000)
            startActivityForResult(i, 6789)
        } else showDialogInstall()
    }

    /**
     * Install prompt with a transparent window background so the layout's own shape shows. The
     * update button opens the store page for the same package and then dismisses the dialog.
     */
    private fun showDialogInstall() {
        val alertDialog = AlertDialog.Builder(
            requireContext()
            ,
            R.style.bottom_top_dialog
        )
        val viewMenu: View = layoutInflater.inflate(
            R.layout.dialog_install_app,
            null
        )
        val tvUdpate: TextView = viewMenu.findViewById(R.id.tv_udpate)!!
        val tvCancel: TextView = viewMenu.findViewById(R.id.tv_cancel)!!
        alertDialog.setView(viewMenu)
        val dialog = alertDialog.create()
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        tvUdpate.setOnClickListener {
            GlobalHelper().visit(
                requireActivity(),
                "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"
            )
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Recreated here because onPause cancels the recognizer whenever the support flag is set.
     */
    override fun onResume() {
        super.onResume()
        isOnPause = false
        if (preferenceHelper.isSupportRecognizer) {
            initSpeechRecognizer()
        }
    }

    /**
     * isOnPause is set before stopping, so callbacks that arrive afterwards skip the UI.
     * isRecording is cleared first, so a late onResults does not restart listening.
     */
    override fun onPause() {
        super.onPause()
        isOnPause = true
        if (isRecording) {
            setRecording(false)
            speechRecognizer?.stopListening()
        }

        if (preferenceHelper.isSupportRecognizer) {
            speechRecognizer?.cancel()
        }
    }

    /**
     * Releases the recognizer and any unfinished local recorder with the fragment.
     */
    override fun onDestroy() {
        speechRecognizer?.destroy()
        speechRecognizer = null
        recorder?.release()
        recorder = null
        super.onDestroy()
    }

    /**
     * Also used as the playback completion handler. It resets the speaker icon only when a player
     * exists, but always clears isPlaying.
     */
    fun stopPlaying() {
        if (!isAdded) return
        if (player != null) {
            setHearAnimate(-1)
            player?.release()
            player = null
        }
        isPlaying = false
    }

    /**
     * Cycles the speaker icon every 200 ms by frame number mod 3: frames 0, 1, 2, 3 show
     * speaker_3, speaker_2, speaker, speaker_3. The value -1 restores the plain icon and ends the
     * loop, because the pending step sees -1 and does not reschedule.
     */
    private fun setHearAnimate(value: Int) {
        hearAnimate = value
        if (value == -1) {
            binding?.let {
                it.ivHear?.setImageResource(R.drawable.ic_speaker)
            }
            return
        }

        binding?.let {
            it.ivHear?.let { iv ->
                iv.setImageResource(when (hearAnimate % 3) {
                    0 -> R.drawable.ic_speaker_3
                    1 -> R.drawable.ic_speaker_2
                    else -> R.drawable.ic_speaker
                })
            }
        }

        Handler(Looper.getMainLooper()).postDelayed({
            if (hearAnimate != -1) {
                setHearAnimate(hearAnimate + 1)
            }
        }, 200)
    }

    /**
     * Records to one fixed file in filesDir, replaced on each capture. The container is MPEG_4
     * with AMR_NB audio, whatever the file's extension says. Source, format, output file and
     * encoder are set before prepare, as the MediaRecorder state order requires.
     */
    private fun startRecording() {
        fileName = requireContext().filesDir.path + "/recordResult.mp3"
        recorder = MediaRecorder()
        recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder?.setOutputFile(fileName)
        recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

        try {
            recorder?.prepare()
            recorder?.start()
            setRecordingNoInstallGg(true)
        } catch (ex: IOException) {
            Log.d("check_record", "error = ${ex.message}")
            setRecordingNoInstallGg(false)
        }
    }

    /**
     * On API 23 and later a MediaPlayer plays the file at the given speed, and its completion
     * calls stopPlaying to reset the icon. An IOException clears isPlaying and stops the icon
     * cycle.
     */
    private fun playMedia(url: String, speed: Float) {
        isPlaying = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer()
            try {
                player!!.setDataSource(url)
                player!!.setVolume(1.0f, 1.0f)
                player!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player!!.playbackParams = player!!.playbackParams.setSpeed(speed)
                player!!.setOnCompletionListener {
                    stopPlaying()
                }
                player!!.prepare()
                player!!.setOnPreparedListener {
                    it.start()
                }
                isPlaying = true
            } catch (ex: IOException) {
                isPlaying = false
                setHearAnimate(-1)
            }
        } else {
            // Below API 23 a SoundPool plays the file once it has loaded, and isPlaying stays
            // false.
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val assetId = soundPool.load(url, 1)
            val audioManager =
                requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            val volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            soundPool.setOnLoadCompleteListener { soundPool, _, _ ->
                soundPool.play(assetId, volume, volume, 1, 0, speed)
            }
        }
    }

    private fun stopRecording() {
        if (recorder != null) {
            // The recorder is stopped first, which finalizes the file, and then released.
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // after a very short capture; it is logged and the recorder is still released.
                recorder!!.stop()
            } catch (e: RuntimeException) {
                Log.d("check_record", "error = ${e.message}")
            }
            recorder!!.release()
            recorder = null
        }
        // The UI is reset in every case. This route produces no text, so no answer is saved
        // through recognizeResult.
        setRecordingNoInstallGg(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 6789 is handled. The first recognition candidate is sent to
        // recognizeResult; an empty result, a cancelled activity or any other request code shows a
        // generic error toast.
        if (requestCode == 6789) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val regexData = Objects.requireNonNull(
                    data.getStringArrayListExtra(
                        "android.speech.extra.RESULTS"
                    )
                )
                val matches = regexData?.get(0) ?: null
                if (matches == null || matches.isEmpty()) {
                    if (isAdded) Toast.makeText(
                        requireContext(),
                        getString(R.string.something_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                } else recognizeResult(matches)
            } else {
                if (isAdded) Toast.makeText(
                    requireContext(),
                    getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            if (isAdded) Toast.makeText(
                requireContext(),
                getString(R.string.something_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Holds a title and a content string; titleExplainList is typed with it.
     */
    class TitleExplain(var title: String, var content: String)

    companion object {
        /**
         * Plain values go into the arguments Bundle, while the callbacks are set straight on the
         * new instance through setListener.
         */
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            requestAppBarSize: IntegerCallback?,
            nextFragmentCallback: IntegerBooleanCallback?,
            downloadFileListener: DownloadFileListener?,
            saveAnswerListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            valueRequestListener: IntegerCallback?,
            showDetailDialogClick: ShowDetailWordCallback?,
            imageStringCallback: StringCallback?,
            requestFragmentSignInCallback: VoidCallback?
        ) = Speaking750001Fragment().apply {
            arguments = Bundle().apply {
                putBoolean("IS_SHOW_ANSWER", showAnswer)
                putInt("POS_FRAGMENT", posFragment)
                putInt("POS_FRAGMENT_START", posFragmentStart)
                putString("JSON_DATA", jsonData)
                putString("JSON_QUESTION", jsonQuestion)
            }

            setListener(
                nextFragmentCallback,
                requestAppBarSize,
                downloadFileListener,
                saveAnswerListener,
                showTimeCallback,
                valueRequestListener,
                showDetailDialogClick,
                imageStringCallback,
                requestFragmentSignInCallback
            )
        }

    }
}

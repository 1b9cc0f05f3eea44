/*
 * Shows one listen-and-repeat speaking question. The question JSON from the arguments is parsed,
 * and its first audio file is downloaded into a data_hskk folder under filesDir (or found there
 * already); only then does initUi build the content. The learner plays that audio at normal or 0.7
 * speed and then speaks. The answer comes either from the platform SpeechRecognizer, whose results
 * are appended until the recording view is tapped, or, in the isNoInstallGoogle mode, from a
 * MediaRecorder capture the learner can replay. recognizeResult scores the answer by position
 * against the expected text, colours the result card, stores yourAnswer and reports to the host
 * through the HskkQuesCallbacks fields. A sliding explain sheet holds tabs built lazily from the
 * question's translations, and the lifecycle callbacks pause, restart and release the recorder,
 * recognizer and player.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.content.Context
import android.content.Intent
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
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenAndRepeatHskkBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.hskk.TabExplainFragment
import com.belmevex.migiihsk.viewmodel.eventbus.EBusHighLightText
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.File
import java.io.IOException
import kotlin.math.max

class ListenAndRepeatHskkFragment : BaseFragment(), HskkQuesCallbacks {

    /**
     * Kept across view recreation: onCreateView reuses it instead of inflating again, so every
     * view reference and listener set on it stays tied to the first inflation.
     */
    private var binding: FragmentListenAndRepeatHskkBinding? = null

    /**
     * Question JSON from the JSON_QUES argument; onViewCreated parses it once into questionObject.
     */
    private var jsonQues: String? = ""
    private var isTest = false
    private var isResult = false
    /**
     * Parsed question. It is null when the JSON is malformed, and then no audio is fetched and
     * onViewCreated never reaches initUi. recognizeResult writes yourAnswer into this object, and
     * getPracticeJSONObject hands out the same instance.
     */
    private var questionObject: PracticeJSONObject.Question? = null

    /**
     * Host hooks from HskkQuesCallbacks, normally filled by newInstance. recognizeListener fires
     * when recording starts; completeRecordCallback gets each scored answer; completeCallback
     * fires after scoring, in test mode only; completeClickCallback fires on skip;
     * downloadDoneCallback fires after the audio download ends, whether it succeeded or failed.
     */
    override var recognizeListener: VoidCallback? = null
    override var completeCallback: VoidCallback? = null
    override var completeClickCallback: VoidCallback? = null
    override var completeRecordCallback: StringCallback? = null
    override var showDetailDialogClick: ShowDetailWordCallback? = null
    override var downloadDoneCallback: VoidCallback? = null

    /**
     * Height of the explain sheet that the next slideView starts from. It is set to each slide's
     * target, and at the start of a drag to the sheet's measured height.
     */
    private var currentHeight: Int = 0

    /**
     * True from a successful playMedia until stopPlaying; playAudio, setSpeed and btnHear do not
     * start another playback while it is set.
     */
    internal var isPlaying: Boolean = false
    /**
     * Chosen playback speed: playAudio and setSpeed play at 0.7 when this is true and at 1
     * otherwise.
     */
    internal var isSpeedSlow: Boolean = false
    /**
     * The expand button toggles this between the full screen height and 3/5 of it; isShowExplain
     * records whether showExplain last opened the sheet, and isSetupExplain makes the tabs build
     * only once.
     */
    private var isShowExplainFull: Boolean = false
    private var isShowExplain: Boolean = false
    private var isSetupExplain: Boolean = false
    private var isProcessing = true
    /**
     * Frame counter of the wave animation in replaceImageSpeaker. -1 means idle and ends its 100
     * ms loop; 0 arms it before playback.
     */
    private var hearAnimate: Int = -1

    /**
     * Raw screen Y of the current drag's ACTION_DOWN, the reference point for each ACTION_MOVE.
     */
    private var initialY: Float = 0f
    /**
     * Target height of the last slide started by the expand button, showExplain or dismissExplain.
     */
    private var newHeight = 0
    private var explainPageAdapter: ExplainPagerAdapter? = null
    /**
     * Tabs of the explain sheet and their titles. The two lists stay index-aligned and are null
     * until setupDataExplain first runs.
     */
    private var fragmentList: MutableList<Fragment>? = null
    private var titleList: MutableList<String>? = null

    /**
     * MediaPlayer of the current playback; each playMedia on API 23+ replaces it, and stopPlaying
     * releases and clears it.
     */
    private var player: MediaPlayer? = null

    /**
     * Recognizer recreated by initSpeechRecognizer; recognizerIntent is built by
     * setupRecognizerIntent and passed to every startListening.
     */
    internal var speechRecognizer: SpeechRecognizer? = null
    /**
     * Text collected across successive recognizer sessions. Each onResults appends its top hit,
     * and a tap on btnMicro or btnStart clears it before listening starts.
     */
    internal var resultRecognizer = ""
    internal var recognizerIntent: Intent? = null

    /**
     * Toggles the recognizer-mode recording state: the recording view shows while the result text
     * and the micro, skip and start buttons hide, and the reverse when false. onResults reads
     * isRecording to decide between listening again and scoring.
     */
    fun setRecording(value: Boolean) {
        isRecording = value
        binding?.apply {
            viewRecording.isVisible = value
            tvResult.isInvisible = value
            btnMicro.isInvisible = value
            btnIgnore.isInvisible = value
            btnStart.isInvisible = value
        }
    }

    /**
     * Counterpart for the MediaRecorder mode, which also hides btnHear during a capture. tvResult
     * is set INVISIBLE for both values; recognizeResult makes it visible again after the capture
     * stops.
     */
    private fun setRecordingNoInstallGg(value: Boolean) {
        isRecordingNoInstallGg = value
        binding?.apply {
            btnStart.isInvisible = value
            btnMicro.isInvisible = value
            btnHear.isInvisible = value
            viewRecording.isVisible = value
            btnIgnore.isInvisible = value
            tvResult.visibility = View.INVISIBLE
        }
    }

    /**
     * True while the recognizer mode records; onPause and a tap on the recording view clear it.
     */
    private var isRecording = false
    /**
     * True while MediaRecorder captures; onPause uses it to stop the capture and mark it for
     * restart.
     */
    internal var isRecordingNoInstallGg = false

    /**
     * Reads the arguments written by newInstance; each flag keeps its current value when its key
     * is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            jsonQues = it.getString("JSON_QUES", "")
            isTest = it.getBoolean("IS_TEST", isTest)
            isResult = it.getBoolean("IS_RESULT", isResult)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The first call inflates without attaching; the fragment manager adds the returned root
        // itself.
        if (binding == null) {
            binding = FragmentListenAndRepeatHskkBinding.inflate(
                inflater,
                container,
                false
            )
        } else {
            // A later onCreateView on the same instance returns the old root after detaching it
            // from its previous parent, because a View that still has a parent cannot be added to
            // another container.
            val parent: ViewGroup? = binding!!.root.parent as? ViewGroup
            parent?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The setup below runs once per instance, since a reused root already holds its content
        // and listeners.
        if (hasInitializedRootView) return
        hasInitializedRootView = true

        questionObject = try {
            Gson().fromJson(jsonQues, PracticeJSONObject.Question::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        // The audio is stored in filesDir/data_hskk. initUi runs here only when the first gAudio
        // file is already cached; otherwise it runs from the download callbacks. With no folder, a
        // null question or an empty gAudio list, initUi is not called, though the click listeners
        // are still set.
        val folderPath: String? = createDirectoryIfNotExist(requireContext(), "data_hskk")
        if (folderPath != null && questionObject?.general?.gAudio?.isNotEmpty() == true) {
            questionObject?.general?.gAudio?.get(0)?.let {
                // The cache check uses the same name the download saves under, the URL's last path
                // segment, so two URLs ending in the same segment share one file.
                if (!isFileExistsInFolder(requireContext(), "data_hskk", getFileNameFromUrl(it))) {
                    downloadFileByUrl(
                        it,
                        folderPath
                    )
                } else {
                    initUi()
                }
            }
        }

        onClick()
    }

    /**
     * Shows the content once the audio is ready. The isAdded guard matters because this is also
     * called from download callbacks that can arrive after the fragment has been detached.
     */
    private fun initUi() {
        if (!isAdded) return
        binding?.progressBar?.visibility = View.GONE
        binding?.viewContent?.visibility = View.VISIBLE
        setFontSize()

        // The hint button, which opens the explain sheet, is hidden in test mode (by flag or by
        // preference) and when reviewing results.
        if(isTest || preferenceHelper.isTestMode || isResult) {
            binding?.btnIdea?.visibility = View.INVISIBLE
        } else {
            binding?.btnIdea?.visibility = View.VISIBLE
        }

        // Review mode shows the stored answer instead of a fresh recording. The spacer grows to
        // 380 dp and the start button stays visible, so tapping it starts a new recording.
        if (isResult) {
            val layoutParams = binding?.llViewEmpty?.layoutParams
            layoutParams?.height = globalHelper.convertDpToPixel(380, requireContext())
            binding?.llViewEmpty?.layoutParams = layoutParams
            binding?.btnIgnore?.isInvisible = true
            binding?.btnStart?.isVisible = true
            binding?.btnMicro?.visibility = View.GONE
            binding?.cardResult?.visibility = View.GONE
            binding?.tvResult?.isVisible = true
            binding?.tvResult?.text = questionObject?.yourAnswer

            // The comparison below runs only when the question has an expected text and a stored
            // answer; otherwise only the answer label above is shown.
            if(questionObject?.general?.gTextAudio != null) {
                if (!isAdded) return
                val gTextAudio: String = questionObject?.general?.gTextAudio!!
                val textAudio: String = removeLastPunctuation(gTextAudio)
                questionObject?.yourAnswer?.let {
                    with(binding!!) {
                        // In the isNoInstallGoogle mode the saved text is replaced by an ellipsis;
                        // in the other mode an empty answer also shows an ellipsis.
                        if (!preferenceHelper.isNoInstallGoogle) {
                            if(it.isEmpty()) tvResult.text = "..."
                            else tvResult.text = it
                        } else {
                            tvResult.text = "..."
                        }

                        // In result mode the colour comes from exact equality with the expected
                        // text, with or without its trailing mark. This differs from the 80%
                        // positional score used in recognizeResult.
                        if (it == textAudio || it == gTextAudio) {
                            llResult.setBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.colorGreen_7
                                )
                            )
                        } else {
                            llResult.setBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.colorRed_5
                                )
                            )
                        }

                        // Each character is coloured against the text without its final mark; that
                        // mark is then appended in green, taken from the original text.
                        var result = compareTextWithHTML(textAudio, it)

                        // Only the three full-width marks that removeLastPunctuation strips are
                        // put back; any other ending was never removed and is already in the
                        // coloured text.
                        when (gTextAudio.lastOrNull()) {
                            '。' -> {
                                result += "<font color=#48BCAA>。</font>"
                            }
                            '！' -> {
                                result += "<font color=#48BCAA>！</font>"
                            }
                            '？' -> {
                                result += "<font color=#48BCAA>？</font>"
                            }
                        }

                        tvTrue.text = Html.fromHtml(result)
                    }
                }
            }
        }

        if (preferenceHelper.isSupportRecognizer) {
            setupRecognizerIntent()
            initSpeechRecognizer()
        }
    }

    /**
     * Wires every control once. Handlers read the preferences at tap time, so a mode change takes
     * effect on the next tap.
     */
    private fun onClick() {
        binding?.btnSpeed?.setOnClickListener {
            // Toggling the speed also replays the audio at the new speed when nothing is playing.
            setSpeed(!isSpeedSlow)
        }

        // A tap on the speaker plays the question audio and stops any audio playing inside the
        // explain tabs.
        binding?.layoutSpeaker?.setOnClickListener {
            playAudio()
            explainPageAdapter?.stopAudio()
        }

        // The micro and start buttons share one flow after a 0.96 scale animation. In the
        // isNoInstallGoogle mode a MediaRecorder capture starts; otherwise the collected text is
        // cleared, the recording view shows and the recognizer starts listening. In both modes
        // onRecord then notifies the host.
        binding?.btnMicro?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (preferenceHelper.isNoInstallGoogle) {
                        startRecording()
                    } else {
                        resultRecognizer = ""
                        setRecording(true)
                        speechRecognizer?.startListening(recognizerIntent)
                    }
                    onRecord()
                }
            }, 0.96f)
        }

        // Same flow as btnMicro; after scoring and in review mode this button is the one left
        // visible.
        binding?.btnStart?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (preferenceHelper.isNoInstallGoogle) {
                        startRecording()
                    } else {
                        resultRecognizer = ""
                        setRecording(true)
                        speechRecognizer?.startListening(recognizerIntent)
                    }
                    onRecord()
                }
            }, 0.96f)
        }

        // Skip hands control back to the host without recording or scoring anything.
        binding?.btnIgnore?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    completeClickCallback?.execute()
                }
            }, 0.96f)
        }

        binding?.btnIdea?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    showExplain()
                }
            }, 0.96f)
        }

        // Closing the sheet also stops audio playing in its tabs.
        binding?.viewIncludeLayoutExplain?.imgCancel?.setOnClickListener {
            dismissExplain()
            explainPageAdapter?.stopAudio()
        }

        // Expand toggles the sheet between full screen height and 3/5 of it, sliding from
        // currentHeight over 300 ms, and the arrow animation direction follows the new state. For
        // example, on a 2400 px screen the collapsed target is 1440 px.
        binding?.viewIncludeLayoutExplain?.btnExpandExplain?.setOnClickListener {
            if (!isShowExplainFull) {
                newHeight = getScreenHeight(requireContext())
                binding?.viewIncludeLayoutExplain?.btnExpandExplain?.startAnimation(
                    globalHelper.animate(
                        requireActivity(),
                        false
                    )
                )
                isShowExplainFull = true
                globalHelper.slideView(
                    binding?.viewIncludeLayoutExplain?.root!!,
                    currentHeight,
                    newHeight,
                    300
                )
                currentHeight = newHeight
            } else {
                newHeight = getScreenHeight(requireContext()) * 3 / 5

                binding?.viewIncludeLayoutExplain?.btnExpandExplain?.startAnimation(
                    globalHelper.animate(
                        requireActivity(),
                        true
                    )
                )
                isShowExplainFull = false
                globalHelper.slideView(
                    binding?.viewIncludeLayoutExplain?.root!!,
                    currentHeight,
                    newHeight,
                    300
                )
                currentHeight = newHeight
            }
        }

        // Dragging the handle resizes the explain sheet
        binding?.viewIncludeLayoutExplain?.viewTouch?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each drag measures its offset from its own press position and starts from
                    // the sheet's current height.
                    initialY = event.rawY
                    currentHeight = binding?.viewIncludeLayoutExplain?.root?.height ?: currentHeight
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaY = event.rawY - initialY
                    // Dragging up makes rawY smaller, so the sheet grows. For example, with
                    // currentHeight 1200, initialY 800 and rawY 700, the new height is 1300 px.
                    val newHeight = (currentHeight - deltaY).toInt()
                    // A move that would make the sheet shorter than 34 px is ignored, and the last
                    // height stays. The local newHeight shadows the field, so dragging leaves the
                    // field untouched, and the next ACTION_DOWN reads the measured height again.
                    if (newHeight >= 34) {
                        binding?.viewIncludeLayoutExplain?.root?.layoutParams?.height = newHeight
                        binding?.viewIncludeLayoutExplain?.root?.requestLayout()
                    }
                }
                else -> return@setOnTouchListener false
            }
            // DOWN and MOVE are consumed so that the rest of the gesture keeps reaching this
            // listener; other actions return false.
            true
        }

        // Tapping the recording view ends a capture. In the isNoInstallGoogle mode the recorder
        // stops and recognizeResult receives the expected text without its final mark, so that
        // mode scores every position as a match and stores the expected text as the answer. In
        // recognizer mode stopListening is called, and scoring then happens in onResults or
        // onError, which see isRecording as false.
        binding?.viewRecording?.setOnClickListener {
            if (preferenceHelper.isNoInstallGoogle) {
                stopRecording()
                questionObject?.run {
                    general?.gTextAudio?.let {
                        recognizeResult(removeLastPunctuation(it))
                    }
                }
            } else {
                if (isRecording) {
                    setRecording(false)
                    speechRecognizer?.stopListening()
                } else return@setOnClickListener
            }
        }

        // Plays back the learner's own MediaRecorder file at normal speed, with the speaker icon
        // animating from frame 0, when no playback is running and the file exists.
        binding?.btnHear?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (!isPlaying && File(fileName).exists()) {
                        setSpeakerAnimate(0)
                        playMedia(fileName, 1f)
                    }
                }
            }, 0.96f)
        }
    }

    /**
     * Shows and scores an answer. result is the recognized text, or the expected text in the
     * isNoInstallGoogle mode. The spacer shrinks to 200 dp to make room for the result card.
     */
    fun recognizeResult(result: String) {
        val layoutParams = binding?.llViewEmpty?.layoutParams
        layoutParams?.height = globalHelper.convertDpToPixel(200, requireContext())
        binding?.llViewEmpty?.layoutParams = layoutParams
        binding?.cardResult?.visibility = View.VISIBLE
        binding!!.btnIgnore.isInvisible = true
        binding!!.btnStart.isVisible = true
        binding!!.tvResult.isVisible = true

        if(!preferenceHelper.isNoInstallGoogle) {
            if(result.isEmpty()) binding!!.tvResult.text = "..."
            else binding!!.tvResult.text = result
        } else {
            binding!!.tvResult.text = "..."
        }

        if(questionObject?.general?.gTextAudio != null) {
            // This guard keeps the requireContext calls below from throwing when a late recognizer
            // callback arrives after the fragment has been detached.
            if (!isAdded) return
            val gTextAudio: String = questionObject?.general?.gTextAudio!!
            removeLastPunctuation(gTextAudio).let {
                // Count characters that match the expected text at the same position
                var pointCorrect = 0

                for ((index, c) in it.withIndex()) {
                    // Only positions present in both strings are compared: extra recognized
                    // characters add nothing, and missing ones count as misses. For the expected
                    // text 我是学生 and the answer 我是老师, 2 of 4 positions match.
                    if(index > result.length - 1) break
                    if (result[index] == c) {
                        pointCorrect++
                    }
                }

                // The percentage is taken over the expected length: 2 of 4 gives 50, which is red;
                // 4 of 5 gives 80, which is green. A shifted answer such as 是学生 scores 0 because
                // the comparison is by position. With an empty expected text, 0f/0 is NaN, and its
                // toInt() is 0.
                val percent = pointCorrect.toFloat()/it.length * 100
                if(percent.toInt() >= 80) {
                    binding?.llResult?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorGreen_7))
                } else {
                    // Below 80 percent, the isNoInstallGoogle mode still shows green.
                    if(preferenceHelper.isNoInstallGoogle) {
                        binding?.llResult?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorGreen_7))
                    } else {
                        binding?.llResult?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                    }
                }

                // Each expected character is green when the answer has the same character at that
                // index, and red otherwise.
                var result2 = compareTextWithHTML(it, result)

                when (gTextAudio.lastOrNull()) {
                    '。' -> {
                        result2 += "<font color=#48BCAA>。</font>"
                    }
                    '！' -> {
                        result2 += "<font color=#48BCAA>！</font>"
                    }
                    '？' -> {
                        result2 += "<font color=#48BCAA>？</font>"
                    }
                }

                binding?.tvTrue?.text = Html.fromHtml(result2)
                // The answer is saved on the question and reported before the mode check, so it is
                // recorded in both practice and test mode.
                questionObject?.yourAnswer = result
                completeRecordCallback?.execute(questionObject?.yourAnswer)
                // Practice mode stops here with the result card shown. In test mode the card is
                // hidden, the spacer is set to 300 dp and completeCallback fires.
                if(!isTest && !preferenceHelper.isTestMode) return
                layoutParams?.height = globalHelper.convertDpToPixel(300, requireContext())
                binding?.llViewEmpty?.layoutParams = layoutParams
                binding?.cardResult?.visibility = View.GONE
                completeCallback?.execute()
            }
        }
    }

    /**
     * Runs after the mode-specific start of a recording and notifies the host through
     * recognizeListener.
     */
    fun onRecord() {
        isProcessing = false
        recognizeListener?.execute()
    }

    /**
     * Flips the visibility of btnSlow and btnNormal. If the first audio is cached and nothing is
     * playing, it then starts that audio at 0.7 or 1. hearAnimate is armed at 0 only when it was
     * idle, so replaceImageSpeaker animates once playback is prepared.
     */
    private fun setSpeed(isSlow: Boolean) {
        isSpeedSlow = isSlow
        binding?.btnSlow?.isVisible = isSlow
        binding?.btnNormal?.isVisible = !isSlow
        questionObject?.general?.gAudio?.get(0)?.let {
            val filePath = getFilePathIfFileExists(requireContext(), "data_hskk", getFileNameFromUrl(it))
            if (filePath != null && !isPlaying) {
                if (hearAnimate == -1) hearAnimate = 0
                if (isSlow) playMedia(filePath, 0.7f)
                else playMedia(filePath, 1f)
            }
        }
    }

    /**
     * Plays the cached first audio at the chosen speed. A connectivity check comes first: without
     * a connection a toast shows and nothing plays. Nothing happens either when the file is not
     * cached or a playback is already running.
     */
    fun playAudio() {
        if (!isAdded) return
        if (!NetworkHelper.isNetWork(requireContext())) {
            Toast.makeText(
                requireContext(),
                requireContext().getString(R.string.no_connect),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        questionObject?.general?.gAudio?.get(0)?.let {
            val filePath = getFilePathIfFileExists(requireContext(), "data_hskk", getFileNameFromUrl(it))
            if (filePath != null && !isPlaying) {
                if (hearAnimate == -1) hearAnimate = 0
                if (isSpeedSlow) playMedia(filePath, 0.7f)
                else playMedia(filePath, 1f)
            }
        }
    }

    /**
     * On API 23 and later, a new MediaPlayer plays the file with its speed set through
     * playbackParams; prepare() runs synchronously on the calling thread, and completion calls
     * stopPlaying. Below API 23 a SoundPool loads the file and plays it at the stream's maximum
     * volume, using the speed as the rate once loading completes. That path leaves isPlaying false
     * and player null.
     */
    fun playMedia(url: String, speed: Float) {
        isPlaying = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer()

            try {
                player!!.setDataSource(url)
                player!!.setVolume(1f, 1f)
                player!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player!!.playbackParams = player!!.playbackParams.setSpeed(speed)
                player!!.setOnCompletionListener {
                    stopPlaying()
                }
                player!!.prepare()
                player!!.setOnPreparedListener {
                    it.start()
                    replaceImageSpeaker()
                }

                isPlaying = true

            } catch (e: IOException) {
                isPlaying = false
                hearAnimate = -1
                setSpeakerAnimate(-1)
            }

        } else {
            // SoundPool accepts rates from 0.5 to 2.0, so both 0.7 and 1 are within range.
            val mediaPlayer = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val soundId = mediaPlayer.load(url, 1)

            // Without an AudioManager the method returns before a load listener is set, so the
            // loaded sound is never played.
            val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return

            val leftVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            val rightVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            mediaPlayer.setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener { soundPool: SoundPool?, sampleId: Int, status: Int ->
                soundPool?.play(
                    soundId,
                    leftVolumn,
                    rightVolumn,
                    1,
                    0,
                    speed
                )
            })
        }
    }

    /**
     * Ends playback and puts the icons back to idle. Only an existing player is released, and only
     * then are the animations reset; isPlaying is cleared whenever the fragment is attached. It is
     * called on completion, from onStop and by the explain tabs through stopAudioListener.
     */
    fun stopPlaying() {
        if (!isAdded) return
        if (player != null) {
            hearAnimate = -1
            setSpeakerAnimate(-1)
            player!!.release()
            player = null
        }
        isPlaying = false
    }

    /**
     * Wave animation loop. While hearAnimate is not -1 it re-posts itself every 100 ms on the main
     * looper and advances one of nine frames per tick; at -1 it shows frame 0 and stops. The
     * counter is pre-incremented, so starting from 0 the first frame shown is 2, then 3 up to 9,
     * and frame 1 appears when the counter reaches 9, 18 and so on.
     */
    private fun replaceImageSpeaker() {
        if (!isAdded) return
        if (hearAnimate == -1) {
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_left_0
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_right_0
                )
            )

            return
        }

        if (++hearAnimate % 9 == 0) {
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_left_1
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_right_1
                )
            )
        }
        if (hearAnimate % 9 == 1) {
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_left_2
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_right_2
                )
            )
        }
        if (hearAnimate % 9 == 2) {
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_left_3
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_right_3
                )
            )
        }
        if (hearAnimate % 9 == 3) {
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_left_4
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_right_4
                )
            )
        }
        if (hearAnimate % 9 == 4) {
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_left_5
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_right_5
                )
            )
        }
        if (hearAnimate % 9 == 5) {
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_left_6
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_right_6
                )
            )
        }
        if (hearAnimate % 9 == 6) {
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_left_7
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_right_7
                )
            )
        }
        if (hearAnimate % 9 == 7) {
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_left_8
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_right_8
                )
            )
        }
        if (hearAnimate % 9 == 8) {
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_left_9
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_right_9
                )
            )
        }
        // The post keeps no handle, so the loop ends only when hearAnimate becomes -1 or the
        // fragment is no longer added.
        Handler(Looper.getMainLooper()).postDelayed({ replaceImageSpeaker() }, 100)
    }

    /**
     * Toggles the explain sheet between hidden (0) and 3/5 of the screen height, sliding from
     * currentHeight over 300 ms. It stops tab audio first and builds the tabs on first use.
     */
    fun showExplain() {
        if (!isAdded) return
        explainPageAdapter?.stopAudio()

        if (!isSetupExplain) {
            setupDataExplain()
            isSetupExplain = true
        }

        newHeight = getScreenHeight(requireContext()) * 3 / 5
        if (!isShowExplain) {
            globalHelper.slideView(
                binding?.viewIncludeLayoutExplain?.root!!,
                currentHeight,
                newHeight,
                300
            )
            isShowExplain = true
        } else {
            newHeight = 0
            globalHelper.slideView(
                binding?.viewIncludeLayoutExplain?.root!!,
                currentHeight,
                newHeight,
                300
            )
            isShowExplain = false
        }
        currentHeight = newHeight
    }

    /**
     * Slides the sheet to 0 whatever its state and clears isShowExplain, so the next hint tap
     * opens it again; isShowExplainFull is left as it was.
     */
    fun dismissExplain() {
        if (!isAdded) return
        newHeight = 0
        globalHelper.slideView(
            binding?.viewIncludeLayoutExplain?.root!!,
            currentHeight,
            newHeight,
            300
        )
        isShowExplain = false
        currentHeight = newHeight
    }

    /**
     * Builds font-tagged HTML over the longer of the two lengths. Each position shows text1's
     * character, or a space past its end, in green when text2 has the same character there and in
     * red otherwise. For 你好吗 against 你们 the output is a green 你, a red 好 and a red 吗; against
     * 你好吗啊, a red space is added at the end.
     */
    private fun compareTextWithHTML(text1: String, text2: String): String {
        val result = StringBuilder()
        val maxLength = max(text1.length, text2.length)
        for (i in 0 until maxLength) {
            val charFromText1 = if (i < text1.length) text1[i] else ' '
            val charFromText2 = if (i < text2.length) text2[i] else ' '
            val chars = if (charFromText1 == charFromText2) {
                "<font color=#48BCAA>$charFromText1</font>"
            } else {
                "<font color=#DC4653>$charFromText1</font>"
            }
            result.append(chars)
        }
        return result.toString()
    }

    /**
     * Drops one trailing full-width 。, ！ or ？; any other ending, including half-width marks, is
     * kept. For example, 你好。 becomes 你好.
     */
    private fun removeLastPunctuation(text: String): String {
        return when (text.lastOrNull()) {
            '。' -> {
                text.dropLast(1)
            }
            '！' -> {
                text.dropLast(1)
            }
            '？' -> {
                text.dropLast(1)
            }
            else -> {
                text
            }
        }
    }

    /**
     * Gives the host the live question object, including the yourAnswer set by recognizeResult.
     */
    fun getPracticeJSONObject(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Applies the preferred font size, converted from sp to px, to the expected-text, title, skip
     * and result views.
     */
    fun setFontSize() {
        if (!isAdded) return
        val fontSize = preferenceHelper.fontSize

        binding?.tvTrue?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(fontSize, requireContext()))
        binding?.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(fontSize, requireContext()))
        binding?.btnIgnore?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(fontSize, requireContext()))
        binding?.tvResult?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(fontSize, requireContext()))
    }

    /**
     * Full display height in pixels from the window manager's default display; the explain sheet
     * sizes are fractions of it.
     */
    private fun getScreenHeight(context: Context): Int {
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    /**
     * Forwards a HIGHLIGHT event to every explain tab; before the sheet is first built
     * fragmentList is null and nothing happens. Other states are ignored.
     */
    override fun eventHighLightText(event: EBusHighLightText) {
        super.eventHighLightText(event)
        event?.run {
            when (stateChange) {
                EBusHighLightText.StateChange.HIGHLIGHT -> {
                    fragmentList?.forEach { fragment ->
                        if (fragment is TabExplainFragment) {
                            fragment.setHighLightText()
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The file is saved under the same name used for the cache lookup. The start, pause, cancel
     * and progress listeners are left empty.
     */
    private fun downloadFileByUrl(url: String, toPath: String) {
        // Completion builds the content and notifies the host; initUi does its own isAdded check.
        PRDownloader.download(url, toPath, getFileNameFromUrl(url)).build()
            .setOnStartOrResumeListener {
            }
            .setOnPauseListener {
            }
            .setOnCancelListener {
            }.setOnProgressListener { progress: Progress? ->
            }.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    initUi()
                    downloadDoneCallback?.execute()
                }

                // A failed download still shows the screen and tells the host; the error toast is
                // skipped if the fragment is no longer attached.
                override fun onError(error: com.downloader.Error) {
                    initUi()
                    downloadDoneCallback?.execute()
                    if (!isAdded) return
                    Toast.makeText(
                        requireContext(),
                        error.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Returns the last path segment, so audio/q1.mp3 gives q1.mp3; any query string after that
     * segment stays in the name.
     */
    private fun getFileNameFromUrl(url: String): String {
        return url.substringAfterLast("/")
    }

    /**
     * Checks filesDir/folderName/fileName without creating anything.
     */
    private fun isFileExistsInFolder(context: Context, folderName: String, fileName: String): Boolean {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)
        return file.exists()
    }

    /**
     * Returns the folder's absolute path, creating it and its parents if needed; it returns null
     * only when creation fails.
     */
    private fun createDirectoryIfNotExist(context: Context, folderName: String): String? {
        val folder = File(context.filesDir, folderName)
        if (!folder.exists()) {
            return if (folder.mkdirs()) {
                folder.absolutePath
            } else {
                null
            }
        } else {
            return folder.absolutePath
        }
    }

    /**
     * Absolute path of the cached file, or null when the file is absent; playAudio and setSpeed
     * play only a non-null path.
     */
    private fun getFilePathIfFileExists(
        context: Context,
        folderName: String,
        filename: String
    ): String? {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, filename)
        return if (file.exists()) file.absolutePath
        else null
    }

    /**
     * Builds up to two tabs from the question: a sub-title tab with the spoken text, a line break
     * and the translation, and a key-word tab with the first content item's explanation. The
     * language follows preferenceHelper.languageDevice: vi, en, fr, ja, ko and ru are used
     * directly, and any other value falls back to vi. Any kind other than the three listed gets no
     * tabs, so the pager stays empty.
     */
    private fun setupDataExplain() {
        fragmentList = ArrayList()
        titleList = ArrayList()

        questionObject?.run {
            when (kind) {
                "HSKKTC1", "HSKKCC1" -> {
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioTranslate?.vi,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }


                            val quote = content?.get(0)?.explain?.vi
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        "en" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioTranslate?.en,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }

                            val quote = content?.get(0)?.explain?.en
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        "fr" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioTranslate?.fr,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }

                            val quote = content?.get(0)?.explain?.fr
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        "ja" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioTranslate?.ja,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }

                            val quote = content?.get(0)?.explain?.ja
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        "ko" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioTranslate?.ko,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }

                            val quote = content?.get(0)?.explain?.ko
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        "ru" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioTranslate?.ru,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }

                            val quote = content?.get(0)?.explain?.ru
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        else -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioTranslate?.vi,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }

                            val quote = content?.get(0)?.explain?.vi
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                    }
                }
                "HSKKSC1" -> {
                    // Same construction as above, with gTextAudioPinyin as a middle line, giving
                    // text, then pinyin, then translation, separated by br tags.
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioPinyin + "<br>" + general?.gTextAudioTranslate?.vi,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }


                            val quote = content?.get(0)?.explain?.vi
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        "en" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioPinyin + "<br>" + general?.gTextAudioTranslate?.en,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }

                            val quote = content?.get(0)?.explain?.en
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        "fr" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioPinyin + "<br>" + general?.gTextAudioTranslate?.fr,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }

                            val quote = content?.get(0)?.explain?.fr
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        "ja" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioPinyin + "<br>" + general?.gTextAudioTranslate?.ja,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }

                            val quote = content?.get(0)?.explain?.ja
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        "ko" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioPinyin + "<br>" + general?.gTextAudioTranslate?.ko,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }

                            val quote = content?.get(0)?.explain?.ko
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        "ru" -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioPinyin + "<br>" + general?.gTextAudioTranslate?.ru,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }

                            val quote = content?.get(0)?.explain?.ru
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                        else -> {
                            val title = general?.gTextAudio
                            val audio = general?.gAudio?.get(0)

                            if (title != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        title + "<br>" + general?.gTextAudioPinyin + "<br>" + general?.gTextAudioTranslate?.vi,
                                        audio,
                                        false,
                                        true,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.sub_title))
                            }


                            val quote = content?.get(0)?.explain?.vi
                            if (quote != null && audio != null) {
                                fragmentList!!.add(
                                    TabExplainFragment.newInstance(
                                        kind!!,
                                        quote,
                                        audio,
                                        false,
                                        false,
                                        showDetailDialogClick!!,
                                        stopAudioListener
                                    )
                                )
                                titleList!!.add(getString(R.string.key_word))
                            }
                        }
                    }
                }
            }
        }

        // The offscreen limit equals the tab count, so no tab page is destroyed while paging. The
        // tab layout follows swipes through the page listener, is bound to the pager and scrolls
        // when its titles overflow.
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, fragmentList!!, titleList!!)
        binding?.viewIncludeLayoutExplain?.viewPager?.adapter = explainPageAdapter
        binding?.viewIncludeLayoutExplain?.viewPager?.offscreenPageLimit = fragmentList!!.size
        binding?.viewIncludeLayoutExplain?.viewPager?.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding?.viewIncludeLayoutExplain?.tabLayout)
        )
        binding?.viewIncludeLayoutExplain?.tabLayout?.apply {
            setupWithViewPager(binding?.viewIncludeLayoutExplain?.viewPager)
            tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    /**
     * The recognition request asks for Mandarin (zh-CN), the free-form model and a single result,
     * which is why onResults reads index 0. Any exception becomes a toast and leaves
     * recognizerIntent as it was.
     */
    private fun setupRecognizerIntent() {
        if (!isAdded) return
        try {
            recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE, "zh-CN"
                )
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
            }
        } catch (e: Exception) {
            Toast.makeText(requireContext(), String.format(requireContext().getString(R.string.error_record_without_dialog), e.message), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Replaces any previous recognizer with a fresh one when recognition is available. It runs
     * from initUi and from every onResume, and destroying the old instance first keeps only one
     * alive. When recognition is unavailable, nothing changes.
     */
    private fun initSpeechRecognizer() {
        try {
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                speechRecognizer?.destroy()
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
                speechRecognizer!!.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(bundle: Bundle) {
                    }

                    override fun onBeginningOfSpeech() {
                    }

                    override fun onRmsChanged(rmsdB: Float) {
                    }

                    override fun onBufferReceived(bytes: ByteArray) {
                    }

                    override fun onEndOfSpeech() {
                    }

                    // Errors that arrive while paused are ignored, since onPause cancels the
                    // recognizer. NO_MATCH only ends the attempt; any other code also opens the
                    // dialog from globalHelper.showDialogChangeSpeaking. The session then ends,
                    // and whatever text was already collected is scored.
                    override fun onError(error: Int) {
                        if (isOnPause) return
                        Log.i("check_error_record", "view18= $error")
                        if (error != SpeechRecognizer.ERROR_NO_MATCH) {
                            globalHelper.showDialogChangeSpeaking(
                                requireActivity(),
                                preferenceHelper
                            )
                        }

                        if (isRecording) setRecording(false)
                        recognizeResult(resultRecognizer)
                    }

                    // Appends the top hit. It then scores when isRecording is false, meaning the
                    // recording view was tapped; while recording continues it starts another
                    // session, so one answer can span several sessions. For example, sessions
                    // returning 我是 and 学生 leave 我是学生. Nothing is scored while paused.
                    override fun onResults(bundle: Bundle) {
                        bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.run {
                            if (this.isNotEmpty())
                                resultRecognizer += this[0]
                        }

                        if (!isOnPause) {
                            if (!isRecording) recognizeResult(resultRecognizer)
                            else speechRecognizer?.startListening(recognizerIntent)
                        }
                    }

                    override fun onPartialResults(bundle: Bundle) {
                    }

                    override fun onEvent(eventType: Int, bundle: Bundle) {
                    }
                })
            }
        } catch (e: Exception) {
            // A failure to create the recognizer is shown as a toast and handled as an ended
            // session, so the text collected so far is scored.
            Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            if (isRecording) setRecording(false)
            recognizeResult(resultRecognizer)
        }
    }

    /**
     * Set between onPause and onResume; recognizer callbacks check it. isRecordingPaused marks a
     * MediaRecorder capture that onPause cut short, which onResume then restarts.
     */
    private var isOnPause = false
    private var isRecordingPaused = false
    /**
     * A capture cut short by onPause starts over and overwrites the same file; after that the
     * recognizer is recreated if recognition is supported.
     */
    override fun onResume() {
        super.onResume()
        isOnPause = false
        if (isRecordingPaused) {
            isRecordingPaused = false
            startRecording()
        }
        if (preferenceHelper.isSupportRecognizer) {
            initSpeechRecognizer()
        }
    }

    /**
     * Ends any capture in progress. Recognizer mode hides the recording view and stops listening;
     * MediaRecorder mode stops and marks the capture for restart. The recognizer is then
     * cancelled.
     */
    override fun onPause() {
        super.onPause()
        isOnPause = true
        if (isRecording) {
            setRecording(false)
            speechRecognizer?.stopListening()
        }

        if (isRecordingNoInstallGg) {
            stopRecording()
            isRecordingPaused = true
        }

        if (preferenceHelper.isSupportRecognizer) {
            speechRecognizer?.cancel()
        }
    }

    /**
     * Records the microphone to recordResult.mp3 in filesDir, replacing any earlier take; btnHear
     * plays back that path. The setters follow the order MediaRecorder requires: audio source,
     * then output format, then output file and encoder, then prepare and start. The container is
     * MPEG-4 holding AMR-NB audio.
     */
    fun startRecording() {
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
        } catch (e: IOException) {
            Log.d("check_record", "error = ${e.message}")
            recorder?.release()
            recorder = null
            setRecordingNoInstallGg(false)
        }
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no data was captured, for example on a tap
     * right after start. The exception is logged and the recorder is released anyway.
     */
    private fun stopRecording() {
        try {
            recorder?.stop()
        } catch (e: RuntimeException) {
            Log.d("check_record", "error = ${e.message}")
        }
        recorder?.release()
        recorder = null
        setRecordingNoInstallGg(false)
    }

    /**
     * Playback ends when the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        stopPlaying()
    }

    /**
     * The recognizer is released only here; onPause only cancels it.
     */
    override fun onDestroy() {
        super.onDestroy()
        speechRecognizer?.destroy()
        speechRecognizer = null
    }

    /**
     * Passed to each explain tab so that the tab can stop this page's question audio.
     */
    private val stopAudioListener: VoidCallback = object : VoidCallback {
        override fun execute() {
            stopPlaying()
        }
    }

    /**
     * Frame counter of the btnHear speaker animation; -1 ends the 200 ms loop in
     * setSpeakerAnimate.
     */
    internal var speakerAnimate: Int = -1
    /**
     * Active MediaRecorder in the isNoInstallGoogle mode, or null when nothing is being captured.
     */
    private var recorder: MediaRecorder? = null
    /**
     * Path of the last capture; startRecording sets it and btnHear plays it.
     */
    internal var fileName = ""

    /**
     * Shows one speaker frame and re-posts itself every 200 ms with the next value. value % 3 maps
     * 0 to ic_speaker_3, 1 to ic_speaker_2 and 2 to ic_speaker, so starting from 0 the icons cycle
     * 3, 2, plain. Passing -1 shows the plain icon, and the pending post sees -1 and stops.
     */
    fun setSpeakerAnimate(value: Int) {
        speakerAnimate = value
        if(value == -1) {
            binding?.ivHear?.setImageResource(R.drawable.ic_speaker)
            return
        }

        binding?.ivHear?.setImageResource(
            when (speakerAnimate % 3) {
                0 -> R.drawable.ic_speaker_3
                1 -> R.drawable.ic_speaker_2
                else -> R.drawable.ic_speaker
            }
        )

        Handler(Looper.getMainLooper()).postDelayed({
            if(speakerAnimate == -1) return@postDelayed
            setSpeakerAnimate(++speakerAnimate)
        }, 200)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            jsonQues: String,
            isTest: Boolean,
            isResult: Boolean,
            recognizeListener: VoidCallback?,
            completeCallback: VoidCallback?,
            completeClickCallback: VoidCallback?,
            showDetailDialogClick: ShowDetailWordCallback?,
            downloadDoneCallback: VoidCallback?,
            completeRecordCallback: StringCallback?
        ): ListenAndRepeatHskkFragment {

            // The JSON and the flags go into the arguments bundle. The callbacks are plain
            // fields; the screen that holds the pager hands them again to a recreated page.
            return ListenAndRepeatHskkFragment().apply {
                arguments = Bundle().apply {
                    putString("JSON_QUES", jsonQues)
                    putBoolean("IS_TEST", isTest)
                    putBoolean("IS_RESULT", isResult)
                }

                // The flags are also set directly here, and onCreate then sets them again from the
                // bundle.
                this.isTest = isTest
                this.isResult = isResult
                this.recognizeListener = recognizeListener
                this.completeCallback = completeCallback
                this.completeClickCallback = completeClickCallback
                this.showDetailDialogClick = showDetailDialogClick
                this.downloadDoneCallback = downloadDoneCallback
                this.completeRecordCallback = completeRecordCallback
            }
        }
    }
}

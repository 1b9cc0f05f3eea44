/*
 * Shows one passage-reading question and records the learner's spoken answer to it. The question
 * JSON from the arguments is parsed once per view, and its passage audio (plus any explanation
 * audio) is cached under the data_hskk folder in filesDir, downloading it when absent. The screen
 * is revealed by initUi only once that file is present. The passage plays at normal or 0.7 speed.
 * The answer is captured either by a SpeechRecognizer set to Mandarin, or by MediaRecorder into a
 * file when the isNoInstallGoogle preference is set, and every answer path ends in
 * recognizeResult, which stores it and fires the host callbacks. The explanation panel slides up
 * from the bottom and builds its tabs on first use, while the wave and speaker icons run
 * self-rescheduling animations that stop when their counters are reset to -1.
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
import android.util.DisplayMetrics
import android.util.TypedValue
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadPassageHskkBinding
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

/**
 * Implements HskkQuesCallbacks, so the host pager hands in its callbacks through the overridden
 * properties below; none of them is required to be set except showDetailDialogClick, which
 * setupDataExplain dereferences.
 */
class ReadPassageHskkFragment : BaseFragment(), HskkQuesCallbacks {
    /**
     * Kept across view recreation; onCreateView hands back the same binding, so the listeners and
     * state applied to it survive.
     */
    private var binding: FragmentReadPassageHskkBinding? = null
    private var recorder: MediaRecorder? = null
    /**
     * Created only when the isSupportRecognizer preference is set, and recreated on every
     * onResume.
     */
    internal var speechRecognizer: SpeechRecognizer? = null
    internal var recognizerIntent: Intent? = null
    /**
     * At most one MediaPlayer is held at a time; stopPlaying releases it and clears the field.
     */
    private var player: MediaPlayer? = null
    internal var isPlaying: Boolean = false
    internal var isSpeedSlow: Boolean = false
    internal var isRecording: Boolean = false
    private var titleList: MutableList<String>? = null
    /**
     * Null until setupDataExplain runs on the first showExplain, so code reading these lists
     * before then sees null.
     */
    private var fragmentList: MutableList<Fragment>? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var questionObject: PracticeJSONObject.Question? = null
    /**
     * Raw question JSON from the arguments; parsed into questionObject in onViewCreated.
     */
    private var jsonQues: String = ""
    override var recognizeListener: VoidCallback? = null
    override var completeCallback: VoidCallback? = null
    override var showDetailDialogClick: ShowDetailWordCallback? = null
    override var downloadDoneCallback: VoidCallback? = null
    override var completeRecordCallback: StringCallback? = null
    /**
     * Explanation panel heights in pixels; currentHeight must match the panel's real height,
     * because every slide animates from it.
     */
    private var newHeight = 0
    private var currentHeight = 0
    /**
     * Raw screen Y of the finger at ACTION_DOWN, the origin for the drag offset.
     */
    private var initialY = 0f
    private var isTest: Boolean = false
    private var isResult: Boolean = false
    private var isShowExplainFull: Boolean = false
    private var isShowExplain: Boolean = false
    private var isSetupExplain: Boolean = false
    private var isOnPause: Boolean = false
    private var isProcessing = true
    /**
     * -1 means the wave animation is stopped; any other value is a frame counter that
     * replaceImageSpeaker advances.
     */
    private var hearAnimate = -1
    /**
     * Accumulates recognized text across consecutive listening sessions of one attempt; cleared
     * when the mic is pressed.
     */
    internal var resultRecognizer = ""
    /**
     * Path of the latest recording from startRecording; btnHear plays this file back.
     */
    internal var fileName = ""
    internal var isRecordingNoInstallGg = false;
    override var completeClickCallback: VoidCallback? = null
    /**
     * Same scheme as hearAnimate, for the speaker icon: -1 stops the loop in setSpeakerAnimate.
     */
    internal var speakerAnimate = -1

    /**
     * Handed to every explanation tab so that tab can stop this fragment's passage audio.
     */
    private var stopAudioListener = object : VoidCallback {
        override fun execute() {
            stopPlaying()
        }

    }

    /**
     * Switches the recognizer-mode controls: while recording only viewRecording is shown, and
     * INVISIBLE rather than GONE keeps the hidden buttons' space in the layout.
     */
    fun setRecording(record: Boolean) {
        isRecording = record
        binding?.apply {
            viewRecording.setVisibility(if (record) View.VISIBLE else View.GONE)
            tvResult.setVisibility(if (!record) View.VISIBLE else View.INVISIBLE)
            btnMicro.setVisibility(if (!record) View.VISIBLE else View.INVISIBLE)
            btnIgnore.setVisibility(if (!record) View.VISIBLE else View.INVISIBLE)
            btnStart.setVisibility(if (record) View.INVISIBLE else View.VISIBLE)
        }
    }

    /**
     * File-recording counterpart of setRecording; it also hides btnHear while recording, and it
     * hides tvResult in both states, because this mode produces no text to show.
     */
    private fun setRecordingNoInstallGg(record: Boolean) {
        isRecordingNoInstallGg = record
        binding?.apply {
            btnStart.setVisibility(if (record) View.INVISIBLE else View.VISIBLE)
            btnMicro.setVisibility(if (record) View.INVISIBLE else View.VISIBLE)
            btnHear.setVisibility(if (record) View.INVISIBLE else View.VISIBLE)
            viewRecording.setVisibility(if (record) View.VISIBLE else View.GONE)
            btnIgnore.setVisibility(if (record) View.INVISIBLE else View.VISIBLE)
            tvResult.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Bundle values fall back to the fields' current values, so the flags set directly by
     * newInstance stay if a key is missing.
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
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When a binding already exists, its root is detached from the old parent first; Android
        // throws if a view that still has a parent is attached again.
        this.binding = if (binding == null) {
            FragmentReadPassageHskkBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
            binding
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment; together with the reused binding it
        // keeps parsing, downloading and listener wiring to once, even when the view is rebuilt.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // Malformed JSON leaves questionObject null, so nothing is downloaded and initUi is
            // not called from this path.
            questionObject = try {
                Gson().fromJson(jsonQues, PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            // Null when the folder could not be created, in which case no download or UI setup
            // happens here.
            val folderName = createDirectoryIfNotExist(requireContext(), "data_hskk")
            folderName?.let {
                questionObject?.general?.gAudioText?.let { audioMus ->
                    if (audioMus.isNotEmpty()) {
                        audioMus[0]?.let { audioMu ->
                            val fileAudio = getFileNameFromUrl(audioMu)
                            if (isFileExistsInFolder(requireContext(), "data_hskk", fileAudio)) {
                                initUi()
                            } else {
                                // The explanation audio of the first content item is fetched only
                                // together with a missing passage file. With no explanation audio
                                // one download runs; otherwise both run, and initUi waits for both
                                // to end.
                                val audioEx = questionObject?.content?.get(0)?.explainAudio ?: ""
                                if (audioEx.isEmpty()) {
                                    downloadFileByUrl(audioMu, folderName)
                                } else {
                                    downloadFilesAndExecuteAction(audioMu, audioEx, folderName)
                                }
                            }
                        }
                    }
                }
            }
            // Listeners are wired even when parsing failed; their handlers tolerate a null
            // questionObject through safe calls.
            onClick()
        }
    }

    /**
     * Can run from a download callback after the fragment has left its host, hence the isAdded
     * guard.
     */
    internal fun initUi() {
        if (!isAdded) return
        binding?.apply {
            progressBar.setVisibility(View.GONE)
            viewContent.setVisibility(View.VISIBLE)
        }
        questionObject?.general?.gText?.let {
            if (it[0].isNotEmpty()) {
                binding?.tvQuestion?.setText(it[0])
            }
        }
        setFontSize()
        // The idea button that opens the explanation shows only in practice: not in a test
        // question, not in global test mode, and not when reviewing results.
        if (!isTest && !preferenceHelper.isTestMode && !isResult) {
            binding?.btnIdea?.setVisibility(View.VISIBLE)
        } else {
            binding?.btnIdea?.setVisibility(View.INVISIBLE)
        }
        // Result review shows the stored answer and hides the mic, so no new attempt can be made.
        if (isResult) {
            binding?.apply {
                btnIgnore.setVisibility(View.INVISIBLE)
                btnStart.setVisibility(View.VISIBLE)
                btnMicro.setVisibility(View.GONE)
                tvResult.setVisibility(View.VISIBLE)
                llViewEmpty.setVisibility(View.VISIBLE)
                // When yourAnswer is non-null, the block below overwrites this text, showing "..."
                // for an empty answer or whenever isNoInstallGoogle is set.
                tvResult.setText(questionObject?.yourAnswer)
            }
            questionObject?.yourAnswer?.let {
                if (!preferenceHelper.isNoInstallGoogle) {
                    if (it.isEmpty()) binding!!.tvResult.setText("...")
                    else binding!!.tvResult.setText(it)
                } else {
                    binding!!.tvResult.setText("...")
                }
            }
        }
        // Only when the preference is set; otherwise recognizer mode has no recognizer, and the
        // safe calls on speechRecognizer do nothing.
        if (preferenceHelper.isSupportRecognizer) {
            setupRecognizerIntent()
            initSpeechRecognizer()
        }
    }

    private fun onClick() {
        binding?.apply {
            // Flips the speed and, through setSpeed, starts playback at the new rate if nothing is
            // playing.
            btnSpeed.setOnClickListener {
                setSpeed(!isSpeedSlow)
            }
            // Stops any explanation-tab audio so only the passage is heard.
            layoutSpeaker.setOnClickListener {
                playAudio()
                explainPageAdapter?.stopAudio()
            }
            // Runs after the press animation. Playback is stopped first so the passage is not
            // captured. In recognizer mode the text from the previous attempt is cleared before
            // listening, because onResults appends to it. onRecord then tells the host that an
            // attempt began.
            btnMicro.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        stopPlaying()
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
            btnStart.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        completeClickCallback?.execute()
                    }
                }, 0.96f)
            }
            // Skipping submits an empty answer, which recognizeResult shows as "...".
            btnIgnore.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        recognizeResult("")
                    }
                }, 0.96f)
            }
            btnIdea.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        showExplain()
                    }
                }, 0.96f)
            }
            viewIncludeLayoutExplain!!.apply {
                imgCancel.setOnClickListener {
                    dismissExplain()
                    explainPageAdapter?.stopAudio()
                }
                // Toggles the panel between the full screen height and 3/5 of it. For example, on
                // a 2000 px screen it slides from 1200 to 2000 and back to 1200; currentHeight is
                // updated so the next slide starts from the new size.
                btnExpandExplain.setOnClickListener {
                    if (!isShowExplainFull) {
                        newHeight = getScreenHeight(requireContext())
                        btnExpandExplain.startAnimation(
                            globalHelper.animate(
                                requireActivity(), false
                            )
                        )
                        isShowExplainFull = true
                        globalHelper.slideView(
                            viewIncludeLayoutExplain!!.root as View,
                            currentHeight,
                            newHeight,
                            300
                        )
                        currentHeight = newHeight
                    } else {
                        newHeight = getScreenHeight(requireContext()) * 3 / 5
                        btnExpandExplain.startAnimation(
                            globalHelper.animate(
                                requireActivity(), true
                            )
                        )
                        isShowExplainFull = false
                        globalHelper.slideView(
                            viewIncludeLayoutExplain!!.root as View,
                            currentHeight,
                            newHeight,
                            300
                        )
                        currentHeight = newHeight
                    }
                }
                // Dragging resizes the panel: the new height is the height at press minus the
                // finger's travel. For example, 1200 px at press with rawY 800 moving to 700 gives
                // a deltaY of -100 and a height of 1300. Heights under 34 px are ignored, so the
                // panel cannot be dragged below that. Returning true for down and move keeps the
                // move events coming.
                viewTouch.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Each drag measures its offset from its own press position and starts
                            // from the panel's current height.
                            initialY = event.rawY
                            currentHeight = viewIncludeLayoutExplain!!.root.height
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val deltaY = event.rawY - initialY
                            val neededHeight = (currentHeight - deltaY).toInt()
                            if (neededHeight >= 34) {
                                viewIncludeLayoutExplain!!.root.layoutParams?.height = neededHeight
                                viewIncludeLayoutExplain!!.root.requestLayout()
                            }
                        }

                        else -> return@setOnTouchListener false
                    }
                    true
                }
            }
            // Ends an attempt. In recognizer mode it only stops listening; the final text arrives
            // in onResults, which sees isRecording false and submits. In file mode the recorder is
            // stopped and the answer stored is the question's gTextAudio, with one trailing
            // sentence mark removed, not anything taken from the recording.
            viewRecording.setOnClickListener {
                if (!preferenceHelper.isNoInstallGoogle) {
                    if (!isRecording) return@setOnClickListener
                    setRecording(false)
                    speechRecognizer?.stopListening()
                } else {
                    stopRecording()
                    questionObject?.general?.gTextAudio?.let {
                        recognizeResult(removeLastPunctuation(it))
                    }
                }
            }
            // Toggles playback of the learner's own recording at normal speed, starting the
            // speaker icon animation at frame 0.
            btnHear.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        if (isPlaying) {
                            stopPlaying()
                        } else {
                            setSpeakerAnimate(0)
                            playMedia(fileName, 1f)
                        }
                    }
                }, 0.96f)
            }
        }
    }

    /**
     * Common end of every answer path. It reveals btnStart and the result text, stores the answer
     * on the question, and passes the stored value to completeRecordCallback (null if the question
     * did not parse). In test mode it also fires completeCallback.
     */
    fun recognizeResult(answer: String) {
        binding?.apply {
            btnIgnore.setVisibility(View.INVISIBLE)
            btnStart.setVisibility(View.VISIBLE)
            tvResult.setVisibility(View.VISIBLE)
        }
        if (!preferenceHelper.isNoInstallGoogle) {
            // Empty answers show "...", and so does everything in isNoInstallGoogle mode, where no
            // recognized text exists.
            if (answer.isEmpty()) binding!!.tvResult.setText("...")
            else binding!!.tvResult.setText(answer)
        } else binding!!.tvResult.setText("...")
        questionObject?.yourAnswer = answer
        completeRecordCallback?.execute(questionObject?.yourAnswer)
        if (isTest || preferenceHelper.isTestMode) {
            completeCallback?.execute()
        }
    }

    /**
     * Marks that an attempt started and notifies the host through recognizeListener.
     */
    internal fun onRecord() {
        isProcessing = false
        recognizeListener?.execute()
    }

    /**
     * Updates the speed buttons and, if nothing is playing, replays the cached passage at 0.7 for
     * slow or 1 for normal; nothing plays if the file is not in data_hskk.
     */
    private fun setSpeed(isSlow: Boolean) {
        isSpeedSlow = isSlow
        binding?.apply {
            btnSlow.setVisibility(if (isSlow) View.VISIBLE else View.GONE)
            btnNormal.setVisibility(if (isSlow) View.GONE else View.VISIBLE)
        }
        questionObject?.general?.gAudioText?.let {
            it[0]?.let { audioMus ->
                getFilePathIfFileExists(
                    requireContext(),
                    "data_hskk",
                    getFileNameFromUrl(audioMus)
                )?.let { path ->
                    if (!isPlaying) {
                        // Arms the wave animation: -1 becomes 0, so replaceImageSpeaker starts
                        // cycling instead of resetting.
                        if (hearAnimate == -1) hearAnimate = 0
                        if (isSlow) playMedia(path, 0.7f) else playMedia(path, 1f)
                    }
                }
            }
        }
    }

    /**
     * Shows a no-connection toast and returns when the network check fails; otherwise it plays the
     * cached passage file at the current speed, and only when nothing is already playing.
     */
    fun playAudio() {
        if (!isAdded) return
        if (!NetworkHelper.isNetWork(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
            return
        }
        questionObject?.general?.gAudioText?.let {
            it[0]?.let { audioMus ->
                getFilePathIfFileExists(
                    requireContext(),
                    "data_hskk",
                    getFileNameFromUrl(audioMus)
                )?.let { path ->
                    if (!isPlaying) {
                        if (hearAnimate == -1) hearAnimate = 0
                        if (isSpeedSlow) playMedia(path, 0.7f) else playMedia(path, 1f)
                    }
                }
            }
        }
    }

    /**
     * On API 23 and up, MediaPlayer plays the file with PlaybackParams speed, which needs that
     * level. Below it, SoundPool plays the file with its rate argument instead.
     */
    internal fun playMedia(pathOrUrl: String, speed: Float) {
        // Reset first, so isPlaying is true only after prepare succeeds in the MediaPlayer branch.
        isPlaying = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer()
            try {
                player!!.setDataSource(pathOrUrl)
                player!!.setVolume(1f, 1f)
                player!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                // Changes only the rate; for example, a speed of 0.7 plays at 70% of normal tempo.
                player!!.playbackParams = player!!.playbackParams.setSpeed(speed)
                // On completion, stopPlaying releases the player and resets both icon animations.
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
            // This branch neither stores a player nor sets isPlaying, so stopPlaying cannot stop a
            // sound started here.
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val sound = soundPool.load(pathOrUrl, 1)
            val audioManager =
                requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return
            val streamVolumeCurrent = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                .toFloat()
            soundPool.setOnLoadCompleteListener { sounPool, _, _ ->
                sounPool.play(
                    sound,
                    streamVolumeCurrent,
                    streamVolumeCurrent,
                    1,
                    0,
                    speed
                )
            }
        }
    }

    /**
     * Does nothing while detached. With a player present it stops both icon animations and
     * releases the player; isPlaying is cleared in every attached case.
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
     * Self-rescheduling wave animation. Each call adds one to hearAnimate and shows frame
     * hearAnimate % 9, then reposts itself 100 ms later, so a full cycle takes about 0.9 s.
     * Starting from 0, the first call moves to 1 and shows the *_2 images. When hearAnimate is -1
     * it shows the *_0 images and stops the loop.
     */
    private fun replaceImageSpeaker() {
        if (!isAdded) return
        if (hearAnimate == -1) {
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_wave_left_0
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_wave_right_0
                )
            )
            return
        }
        hearAnimate += 1
        when (hearAnimate % 9) {
            0 -> {
                binding!!.ivWaveLeft.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_left_1
                    )
                )
                binding!!.ivWaveRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_right_1
                    )
                )
            }

            1 -> {
                binding!!.ivWaveLeft.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_left_2
                    )
                )
                binding!!.ivWaveRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_right_2
                    )
                )
            }

            2 -> {
                binding!!.ivWaveLeft.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_left_3
                    )
                )
                binding!!.ivWaveRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_right_3
                    )
                )
            }

            3 -> {
                binding!!.ivWaveLeft.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_left_4
                    )
                )
                binding!!.ivWaveRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_right_4
                    )
                )
            }

            4 -> {
                binding!!.ivWaveLeft.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_left_5
                    )
                )
                binding!!.ivWaveRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_right_5
                    )
                )
            }

            5 -> {
                binding!!.ivWaveLeft.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_left_6
                    )
                )
                binding!!.ivWaveRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_right_6
                    )
                )
            }

            6 -> {
                binding!!.ivWaveLeft.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_left_7
                    )
                )
                binding!!.ivWaveRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_right_7
                    )
                )
            }

            7 -> {
                binding!!.ivWaveLeft.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_left_8
                    )
                )
                binding!!.ivWaveRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_right_8
                    )
                )
            }

            8 -> {
                binding!!.ivWaveLeft.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_left_9
                    )
                )
                binding!!.ivWaveRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_right_9
                    )
                )
            }
        }
        // The loop ends only through the -1 branch or when the fragment is no longer added.
        Handler(Looper.getMainLooper()).postDelayed({
            replaceImageSpeaker()
        }, 100)
    }

    /**
     * Strips one trailing full-width period, exclamation mark or question mark: "你好。" becomes
     * "你好", "你好。。" becomes "你好。", and an empty string is returned as is.
     */
    private fun removeLastPunctuation(text: String): String {
        return if (text.lastOrNull() == '。' || text.lastOrNull() == '！' || text.lastOrNull() == '？'
        ) {
            text.dropLast(1)
        } else {
            text
        }
    }

    /**
     * Toggles the panel between 0 and 3/5 of the screen height, building the tabs on the first
     * call only. For example, on a 2000 px screen it slides 0 to 1200, then back to 0 on the next
     * call.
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
            globalHelper.slideView(binding!!.viewIncludeLayoutExplain!!.root, currentHeight, newHeight, 300)
            isShowExplain = true
        } else {
            newHeight = 0
            globalHelper.slideView(binding!!.viewIncludeLayoutExplain!!.root, currentHeight, newHeight, 300)
            isShowExplain = false
        }
        currentHeight = newHeight
    }

    /**
     * Collapses the panel to 0 height whatever its state, and records it as hidden so the next
     * showExplain opens it.
     */
    fun dismissExplain() {
        if (!isAdded) return
        newHeight = 0
        globalHelper.slideView(
            binding!!.viewIncludeLayoutExplain!!.root,
            currentHeight,
            newHeight,
            300
        )
        isShowExplain = false;
        currentHeight = newHeight
    }

    fun getPracticeJSONObject(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Converts the preferred sp size to pixels and sets it with the pixel unit, so the size is
     * scaled once, for the question, title, skip button and result text.
     */
    fun setFontSize() {
        if (!isAdded) return
        preferenceHelper.fontSize.let {
            binding?.apply {
                tvQuestion.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    globalHelper.convertSpToPixel(
                        it,
                        requireContext()
                    )
                )
                tvTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    globalHelper.convertSpToPixel(
                        it,
                        requireContext()
                    )
                )
                btnIgnore.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    globalHelper.convertSpToPixel(
                        it,
                        requireContext()
                    )
                )
                tvResult.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    globalHelper.convertSpToPixel(
                        it,
                        requireContext()
                    )
                )
            }
        }
    }

    /**
     * Full display height in pixels from the default display's metrics; the explanation panel
     * heights derive from it.
     */
    private fun getScreenHeight(context: Context): Int {
        val displayMetrics = DisplayMetrics() // Initialize DisplayMetrics
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * On a HIGHLIGHT event each explanation tab re-applies its highlight; before the first
     * showExplain, fragmentList is null and nothing happens.
     */
    override fun eventHighLightText(event: EBusHighLightText) {
        super.eventHighLightText(event)
        event?.apply {
            when (stateChange) {
                EBusHighLightText.StateChange.HIGHLIGHT -> {
                    fragmentList?.forEach { fragment ->
                        if (fragment is TabExplainFragment) {
                            fragment.setHighLightText()
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Single-file download used when there is no explanation audio. Success builds the UI and
     * notifies the host; failure only shows a toast, so initUi is not reached through this path.
     */
    private fun downloadFileByUrl(fileUrl: String, path: String) {
        PRDownloader.download(
            fileUrl,
            path,
            getFileNameFromUrl(fileUrl)
        ).build().setOnStartOrResumeListener { }
            .setOnPauseListener { }
            .setOnCancelListener {
            }.setOnProgressListener {
            }.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    // initUi checks isAdded itself, but downloadDoneCallback runs either way.
                    initUi()
                    downloadDoneCallback?.execute()
                }

                // Nothing is shown if the fragment was detached before the download failed.
                override fun onError(error: com.downloader.Error?) {
                    if (!isAdded) return
                    Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun downloadFilesAndExecuteAction(
        fileUrl1: String,
        fileUrl2: String,
        path: String
    ) {
        // Captured by the lambda below, so both downloads share this one counter.
        var downloadCount = 0
        // Counts the two downloads as they end, failed or not; the UI is built only when the
        // count reaches exactly 2.
        val downloadCompleteAction = {
            downloadCount++
            if (downloadCount == 2) {
                // Đã tải về xong cả hai file, thực hiện hành động tiếp theo
                initUi()
                downloadDoneCallback?.execute()
            }
        }
        // Both files go to the same folder, each named by its last URL segment.
        downloadFileByUrl(fileUrl1, path, downloadCompleteAction)
        downloadFileByUrl(fileUrl2, path, downloadCompleteAction)
    }

    /**
     * Saves under the raw last URL segment, the name the cache lookup uses on later runs.
     */
    private fun downloadFileByUrl(fileUrl: String, path: String, onComplete: () -> Unit) {
        // Unlike the single-file version, errors also count as finished, so the UI still appears
        // if one of the two files fails.
        PRDownloader.download(
            fileUrl,
            path,
            getFileNameFromUrl(fileUrl)
        ).build().setOnStartOrResumeListener { }
            .setOnPauseListener { }
            .setOnCancelListener {
            }.setOnProgressListener {
            }.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    onComplete.invoke()
                }

                override fun onError(error: com.downloader.Error?) {
                    if (isAdded) Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show()
                    onComplete.invoke()
                }
            })
    }

    /**
     * Returns the text after the last "/", for example "a/b/c.mp3" gives "c.mp3"; input with no
     * slash is returned whole, and any query string stays in the name.
     */
    private fun getFileNameFromUrl(urlString: String): String {
        val lastIndex = urlString.lastIndexOf("/")
        return if (lastIndex != -1) {
            urlString.substring(lastIndex + 1)
        } else {
            urlString
        }
    }

    /**
     * Checks for the file under filesDir/folderName, the same location the downloads write to.
     */
    private fun isFileExistsInFolder(
        context: Context,
        folderName: String,
        fileName: String
    ): Boolean {
        val internalDir = File(context.filesDir, folderName)
        val file = File(internalDir, fileName)
        return file.exists()
    }

    /**
     * Returns the folder's absolute path, creating it with its parents if needed, or null when
     * creation fails.
     */
    private fun createDirectoryIfNotExist(context: Context, folderName: String): String? {
        val internalDir = File(context.filesDir, folderName)
        if (!internalDir.exists()) {
            val result = internalDir.mkdirs()
            if (result) {
                return internalDir.absolutePath
            }
            return null
        } else {
            return internalDir.absolutePath
        }
    }

    /**
     * Same lookup as isFileExistsInFolder, but yields the absolute path for playback, or null.
     */
    private fun getFilePathIfFileExists(
        context: Context,
        folderName: String,
        fileName: String
    ): String? {
        val internalDir = File(context.filesDir, folderName)
        val file = File(internalDir, fileName)
        return if (file.exists()) {
            file.absolutePath
        } else {
            null
        }
    }

    /**
     * Builds the explanation tabs. A single translation tab is added only for kind "HSKKCC2" when
     * a translation exists for the device language; in every other case the pager gets empty
     * lists.
     */
    private fun setupDataExplain() {
        fragmentList = ArrayList()
        titleList = ArrayList()
        questionObject?.apply {
            kind?.let { kin ->
                if (kin == "HSKKCC2") {
                    // Languages "ru", "ko", "ja", "fr" and "en" map to their own fields; any other
                    // language falls back to the vi field.
                    val lang = preferenceHelper.languageDevice
                    general?.gTextTranslate?.let { gTextTranslate ->
                        val translate = when (lang) {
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

                            "en" -> {
                                gTextTranslate.en
                            }

                            else -> {
                                gTextTranslate.vi
                            }
                        }
                        translate?.let { tran ->
                            val gTextAudioTranslate = general?.gTextAudioTranslate
                            val translateAudio = when (lang) {
                                "ru" -> {
                                    gTextAudioTranslate?.ru
                                }

                                "ko" -> {
                                    gTextAudioTranslate?.ko
                                }

                                "ja" -> {
                                    gTextAudioTranslate?.ja
                                }

                                "fr" -> {
                                    gTextAudioTranslate?.fr
                                }

                                "en" -> {
                                    gTextAudioTranslate?.en
                                }

                                else -> {
                                    gTextAudioTranslate?.vi
                                }
                            }
                            // The text translation and the audio translation are joined by an HTML
                            // line break for the tab to render.
                            val text = "${tran}<br>$translateAudio"
                            val audioEx = content?.get(0)?.explainAudio ?: ""
                            fragmentList!!.add(
                                TabExplainFragment.newInstance(
                                    kin,
                                    text,
                                    audioEx,
                                    true,
                                    false,
                                    showDetailDialogClick!!,
                                    stopAudioListener
                                )
                            )
                            titleList!!.add(getString(R.string.translate))
                        }
                    }
                }
            }
        }
        explainPageAdapter = ExplainPagerAdapter(
            childFragmentManager,
            fragmentList!!,
            titleList!!
        )
        binding?.apply {
            viewIncludeLayoutExplain!!.viewPager.setAdapter(explainPageAdapter)
            // Keeps every tab alive while off screen, so audio and highlight state are not lost
            // when switching tabs.
            viewIncludeLayoutExplain!!.viewPager.setOffscreenPageLimit(fragmentList!!.size)
            viewIncludeLayoutExplain!!.viewPager.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(viewIncludeLayoutExplain!!.tabLayout)
            )
            // Links the tabs and pages both ways, so swiping moves the tab indicator and tapping a
            // tab changes the page.
            viewIncludeLayoutExplain!!.tabLayout.setupWithViewPager(viewIncludeLayoutExplain!!.viewPager)
        }
        binding?.viewIncludeLayoutExplain?.tabLayout?.setTabMode(TabLayout.MODE_SCROLLABLE)
    }

    /**
     * Asks the recognizer for Mandarin ("zh-CN"), free-form speech and a single best result; on
     * failure a toast is shown and recognizerIntent may be left unset.
     */
    private fun setupRecognizerIntent() {
        if (!isAdded) return
        try {
            recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            recognizerIntent!!.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                "zh-CN"
            )
            recognizerIntent!!.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            recognizerIntent!!.putExtra(
                RecognizerIntent.EXTRA_MAX_RESULTS,
                1
            )
        } catch (e: Exception) {
            val text = String.format(
                requireContext().getString(
                    R.string.error_record_without_dialog
                ),
                e.message
            )
            Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
            return
        }
    }

    /**
     * Destroys any previous recognizer before creating a new one, since this runs from initUi and
     * again on every onResume.
     */
    private fun initSpeechRecognizer() {
        try {
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                speechRecognizer?.destroy();
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
                speechRecognizer!!.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(p0: Bundle?) {
                    }

                    override fun onBeginningOfSpeech() {
                    }

                    override fun onRmsChanged(p0: Float) {
                    }

                    override fun onBufferReceived(p0: ByteArray?) {
                    }

                    override fun onEndOfSpeech() {
                    }

                    // Ignored while paused, because onPause cancels recognition on purpose. No
                    // match ends quietly; other errors show the speaking-mode dialog. Either way,
                    // recording ends and whatever text was gathered so far is submitted.
                    override fun onError(error: Int) {
                        if (isOnPause) return
                        Log.i("check_error_record", "view18= ${error}")
                        if (error != SpeechRecognizer.ERROR_NO_MATCH) {
                            globalHelper.showDialogChangeSpeaking(requireActivity(), preferenceHelper)
                        }
                        if (isRecording) setRecording(false)
                        recognizeResult(resultRecognizer)
                    }

                    // Each session's top result is appended before the pause check, so text is
                    // kept even when paused. While still recording, listening restarts so a long
                    // passage spans several sessions; for example "我们" then "去学校" gives "我们去学校".
                    // Once viewRecording has cleared isRecording, the total is submitted.
                    override fun onResults(results: Bundle?) {
                        val result = results!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)

                        result?.let {
                            if (it.isNotEmpty()) resultRecognizer += it[0]
                        }

                        if (isOnPause) return

                        if (!isRecording) {
                            recognizeResult(resultRecognizer)
                        } else speechRecognizer?.startListening(recognizerIntent)
                    }

                    override fun onPartialResults(p0: Bundle?) {
                    }

                    override fun onEvent(p0: Int, p1: Bundle?) {

                    }

                })
            }
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            if (isRecording) setRecording(false)
            recognizeResult(resultRecognizer)
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared before the recognizer is rebuilt, so its callbacks are handled again.
        isOnPause = false
        if (preferenceHelper.isSupportRecognizer) {
            initSpeechRecognizer()
        }
    }

    /**
     * isOnPause is set before cancelling, so the recognizer callbacks fired by the stop and cancel
     * do not submit an answer or show dialogs.
     */
    override fun onPause() {
        super.onPause()
        isOnPause = true
        if (isRecording) {
            setRecording(false)
            speechRecognizer?.stopListening()
        }
        if (preferenceHelper.isSupportRecognizer) speechRecognizer?.cancel()
    }

    /**
     * Releases the recognizer and any active recorder before the fragment is destroyed.
     */
    override fun onDestroy() {
        speechRecognizer?.destroy()
        speechRecognizer = null
        recorder?.release()
        recorder = null
        super.onDestroy()
    }

    /**
     * Each recording overwrites recordResult.mp3 in filesDir, as an MPEG-4 container with AMR-NB
     * audio. The setters run in the order MediaRecorder requires: source, format, file, encoder,
     * then prepare and start. On IOException the recorder is released and the buttons are
     * restored.
     */
    internal fun startRecording() {
        fileName = requireContext().filesDir.path + "/recordResult.mp3"
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(fileName)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            try {
                prepare()
                start()
                setRecordingNoInstallGg(true)
            } catch (e: IOException) {
                Log.d("check_record", "error = ${e.message}")
                release()
                recorder = null
                setRecordingNoInstallGg(false)
            }
        }
    }

    /**
     * stop throws a RuntimeException when no audio was captured, for example right after start; it
     * is caught so the recorder is still released and the buttons restored.
     */
    private fun stopRecording() {
        recorder?.apply {
            try {
                stop()
            } catch (e: RuntimeException) {
                Log.d("check_record", "error = ${e.message}")
            }
            release()
        }
        recorder = null
        setRecordingNoInstallGg(false)
    }

    /**
     * Self-rescheduling speaker animation: every 200 ms the frame index rises and picks one of
     * three icons (0 gives ic_speaker_3, 1 gives ic_speaker_2, 2 gives ic_speaker, 3 gives
     * ic_speaker_3 again). Setting -1 shows the idle icon, and the pending post then stops the
     * loop.
     */
    fun setSpeakerAnimate(image: Int) {
        speakerAnimate = image
        if (speakerAnimate == -1) {
            binding?.ivHear?.setImageResource(R.drawable.ic_speaker)
            return
        }
        binding?.ivHear?.let { ivHear ->
            when (speakerAnimate % 3) {
                0 -> {
                    ivHear.setImageResource(R.drawable.ic_speaker_3)
                }

                1 -> {
                    ivHear.setImageResource(R.drawable.ic_speaker_2)
                }

                else -> {
                    ivHear.setImageResource(R.drawable.ic_speaker)
                }
            }
        }
        Handler(Looper.getMainLooper()).postDelayed({
            if (speakerAnimate != -1) setSpeakerAnimate(speakerAnimate + 1)
        }, 200)
    }

    /**
     * Stops playback when the fragment leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        stopPlaying()
    }

    /**
     * Callbacks are set as fields rather than bundle arguments; the screen that holds the pager
     * hands them again to a page the system recreates. The JSON and the flags are in the bundle.
     */
    companion object {
        /**
         * isTest and isResult are also assigned directly, and onCreate uses them as defaults when
         * reading the same keys from the bundle.
         */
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
        ): ReadPassageHskkFragment {
            val fragment = ReadPassageHskkFragment()
            val bundle = Bundle()
            bundle.putString("JSON_QUES", jsonQues)
            bundle.putBoolean("IS_TEST", isTest)
            bundle.putBoolean("IS_RESULT", isResult)
            fragment.arguments = bundle
            fragment.isTest = isTest
            fragment.isResult = isResult
            fragment.recognizeListener = recognizeListener
            fragment.completeCallback = completeCallback
            fragment.completeClickCallback = completeClickCallback
            fragment.showDetailDialogClick = showDetailDialogClick
            fragment.downloadDoneCallback = downloadDoneCallback
            fragment.completeRecordCallback = completeRecordCallback
            return fragment
        }
    }
}

/*
 * Shows one HSK-K listen-and-answer question. It parses the question JSON from the arguments,
 * makes sure both audio files are in data_hskk under the app's files folder, and downloads them
 * with PRDownloader when either is missing before building the page. The learner plays the prompt
 * through MediaPlayer (SoundPool below API 23). The answer comes either from Android's
 * SpeechRecognizer or, when preferenceHelper.isNoInstallGoogle is set, from a MediaRecorder
 * session, and recognizeResult colours it against the transcript character by character. Shared
 * flags such as isRecording, isPlaying and isOnPause, and the two animation counters, link the
 * click handlers, recognizer callbacks and lifecycle methods; the recognizer is rebuilt on every
 * onResume.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.annotation.SuppressLint
import android.app.Activity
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
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenAndAnswerHskkBinding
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
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * HSK-K question page where the learner listens to the audio and answers by speaking.
 * The recognized answer is compared with the question's transcript.
 */
class ListenAndAnswerHskkFragment : BaseFragment(), HskkQuesCallbacks {
    /**
     * Run by recognizeResult after an answer is stored, only in test mode (isTest or
     * preferenceHelper.isTestMode).
     */
    override var completeCallback: VoidCallback? = null
    /**
     * Created fresh by each playMedia call on API 23 and above; stopPlaying releases it and sets
     * it back to null, so null means nothing is loaded.
     */
    private var player: MediaPlayer? = null
    private var recorder: MediaRecorder? = null
    /**
     * Path of the MediaRecorder output, set by startRecording to a fixed name under filesDir, so
     * each recording overwrites the previous one.
     */
    internal var fileName: String = "";
    /**
     * Raw question JSON from the arguments; onViewCreated parses it once into questionObject.
     */
    private var jsonQues = ""
    /**
     * Kept across view re-creation. onCreateView inflates it only the first time and otherwise
     * reuses the same root view.
     */
    private var binding: FragmentListenAndAnswerHskkBinding? = null
    private var questionObject: PracticeJSONObject.Question? = null
    /**
     * True while SpeechRecognizer is listening. onResults reads it to decide between restarting
     * the recognizer and finishing with recognizeResult.
     */
    private var isRecording = false
    /**
     * True while the MediaRecorder path is recording (no-Google mode). It is set only through
     * setRecordingNoInstallGg.
     */
    internal var isRecordingNoInstallGg = false
    /**
     * Set to true by playMedia once MediaPlayer setup passes without an IOException, and to false
     * by stopPlaying. playAudio and setSpeed start nothing while it is true.
     */
    var isPlaying = false
    /**
     * Set in onPause and cleared in onResume. Recognizer callbacks return early while it is set,
     * so they do not touch a paused screen.
     */
    private var isOnPause = false
    /**
     * Review mode: initUi shows the stored yourAnswer and the coloured comparison instead of
     * waiting for a new answer.
     */
    private var isResult = false
    private var isTest = false
    /**
     * Chooses the playback rate: 0.7 when true, 1 otherwise.
     */
    internal var isSpeedSlow = false
    /**
     * Makes setupDataExplain run only once per fragment; the tabs are built on the first
     * showExplain call.
     */
    private var isSetupExplain = false
    private var isShowExplain = false
    /**
     * Tracks whether the explain panel is expanded to the full screen height or to three fifths of
     * it.
     */
    private var isShowExplainFull = false
    override var completeRecordCallback: StringCallback? = null
    override var recognizeListener: VoidCallback? = null
    override var showDetailDialogClick: ShowDetailWordCallback? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var fragmentList: MutableList<Fragment>? = null
    private var titleList: MutableList<String>? = null
    internal var recognizerIntent: Intent? = null
    internal var speechRecognizer: SpeechRecognizer? = null
    /**
     * Wave animation counter. -1 means idle; any other value keeps replaceImageSpeaker reposting
     * itself, and the value modulo 9 picks the frame.
     */
    private var hearAnimate = -1
    /**
     * Speaker icon animation counter. -1 shows the still icon; other values cycle three icons
     * through setSpeakerAnimate.
     */
    internal var speakerAnimate = -1

    /**
     * Text gathered from SpeechRecognizer. Each onResults appends its first hypothesis here, and
     * this whole string is what recognizeResult receives.
     */
    var resultRecognizer = ""
    private var isProcessing = true

    /**
     * Target and current heights of the explain panel in pixels; each slide starts at
     * currentHeight and then stores the target as the new current height.
     */
    private var newHeight = 0
    private var currentHeight = 0
    /**
     * Raw Y of the last ACTION_DOWN on the drag handle, the origin of the drag offset.
     */
    private var initialY = 0f
    override var completeClickCallback: VoidCallback? = null

    /**
     * Handed to every TabExplainFragment, so audio started from a tab can stop this page's prompt
     * audio.
     */
    private val stopAudioListener = object : VoidCallback {
        override fun execute() {
            stopPlaying()
        }
    }

    /**
     * Switches the buttons for the SpeechRecognizer session. While recording only viewRecording is
     * shown (tapping it ends the session); otherwise the result, micro, ignore and start buttons
     * come back.
     */
    internal fun setRecording(newRecording: Boolean) {
        this.isRecording = newRecording
        if (binding != null) {
            binding?.apply {
                viewRecording.visibility = if (newRecording) View.VISIBLE else View.GONE
                tvResult.visibility = if (!newRecording) View.VISIBLE else View.INVISIBLE
                btnMicro.visibility = if (!newRecording) View.VISIBLE else View.INVISIBLE
                btnIgnore.visibility = if (!newRecording) View.VISIBLE else View.INVISIBLE
                btnStart.visibility = if (newRecording) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /**
     * Button layout for the MediaRecorder session. Unlike setRecording it also hides btnHear, and
     * it leaves tvResult invisible in both states.
     */
    private fun setRecordingNoInstallGg(newRecording: Boolean) {
        isRecordingNoInstallGg = newRecording
        if (binding != null) {
            binding?.apply {
                btnStart.visibility = if (newRecording) View.INVISIBLE else View.VISIBLE
                btnMicro.visibility = if (newRecording) View.INVISIBLE else View.VISIBLE
                btnHear.visibility = if (newRecording) View.INVISIBLE else View.VISIBLE
                viewRecording.visibility = if (newRecording) View.VISIBLE else View.GONE
                btnIgnore.visibility = if (newRecording) View.INVISIBLE else View.VISIBLE
                tvResult.visibility = View.INVISIBLE
            }
        }
    }

    override var downloadDoneCallback: VoidCallback? = null
    /**
     * Reads the question JSON and the two flags back from the arguments, which survive
     * re-creation. The fields set in newInstance act as defaults.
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
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A view can have only one parent, so a reused root is detached from its old container
        // before being returned again.
        if (binding == null) {
            binding = FragmentListenAndAnswerHskkBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment. This guard makes parsing, downloading
        // and click wiring happen once even when the view is created again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            try {
                // Invalid JSON leaves questionObject null. Both URLs below then resolve to null,
                // so neither initUi nor a download is started from here.
                questionObject = Gson().fromJson(jsonQues, PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                questionObject = null
            }

            val folderName = "data_hskk"
            // Returns the absolute folder path, or null when the folder cannot be created, in
            // which case the audio check and initUi are skipped.
            val destinationDirectory = createDirectoryIfNotExist(requireContext(), folderName)

            destinationDirectory?.let {
                // Only the first entry of gAudioText (the prompt) and of gAudio (the answer audio)
                // is used; both must be present for anything to happen.
                val audioUrlDirection = if (questionObject?.general?.gAudioText?.isNotEmpty() == true) {
                    questionObject?.general?.gAudioText?.get(0)
                } else null

                val audioUrl = if (questionObject?.general?.gAudio?.isNotEmpty() == true) {
                    questionObject?.general?.gAudio?.get(0)
                } else null

                // Both files already present: the page is built at once. If either is missing both
                // are downloaded again, and the download completion builds the page.
                audioUrlDirection?.let { _audioUrlDirection ->
                    audioUrl?.let { _audioUrl ->
                        if (isFileExistsInFolder(
                                requireContext(), folderName,
                                getFileNameFromUrl(_audioUrlDirection)
                            ) && isFileExistsInFolder(
                                requireContext(), folderName,
                                getFileNameFromUrl(_audioUrl)
                            )
                        ) {
                            initUi()
                        } else {
                            downloadFilesAndExecuteAction(_audioUrlDirection, _audioUrl, it)
                        }
                    }
                }
            }

            // Click handlers are attached whether or not the audio is ready; the page content
            // stays hidden until initUi runs.
            onClick()
        }
    }

    /**
     * Reached either straight from onViewCreated or after the downloads finish. The isAdded check
     * covers a download that finishes after the fragment has left its activity.
     */
    fun initUi() {
        if (!isAdded) return
        binding?.progressBar?.visibility = View.GONE
        binding?.viewContent?.visibility = View.VISIBLE
        // Only the first gText entry is shown, and only when it is not empty; otherwise tvQuestion
        // keeps its layout text.
        questionObject?.general?.gText?.let { value ->
            if (value[0].isNotEmpty()) {
                binding?.tvQuestion?.text = value[0]
            }
        }
        setFontSize()

        // The hint button is hidden in test modes and when reviewing a result.
        if (isTest || preferenceHelper.isTestMode || isResult) binding?.btnIdea?.visibility =
            View.INVISIBLE else binding?.btnIdea?.visibility = View.VISIBLE

        // Review mode: the buttons are set for reading a stored answer, and the comparison is
        // rebuilt from questionObject.yourAnswer.
        if (isResult) {
            // set empty view
            val layoutParams = binding?.llViewEmpty?.layoutParams
            // The spacer below the content is sized to 130 dp, converted to pixels for
            // layoutParams.
            layoutParams?.height = globalHelper.convertDpToPixel(130, requireContext())
            binding?.llViewEmpty?.layoutParams = layoutParams

            binding?.btnIgnore?.visibility = View.INVISIBLE
            binding?.btnStart?.visibility = View.VISIBLE
            binding?.btnMicro?.visibility = View.GONE
            binding?.cardResult?.visibility = View.GONE
            binding?.tvResult?.visibility = View.VISIBLE
            binding?.tvDraft?.visibility = View.INVISIBLE
            binding?.edtNotes?.visibility = View.INVISIBLE
            binding?.llViewEmpty?.visibility = View.VISIBLE

            binding?.tvResult?.text = questionObject?.yourAnswer

            questionObject?.general?.gTextAudio?.let { trueAns ->
                if (!isAdded) return
                // Only one final mark is removed, for example 你好。 becomes 你好, so an answer stored
                // without punctuation can equal it.
                val trueAnsWithoutFinal = removeLastPunctuation(trueAns)

                questionObject?.yourAnswer?.let { value ->
                    if (!preferenceHelper.isNoInstallGoogle) {
                        // In no-Google mode the result text always shows "..." whatever was
                        // stored.
                        if (value.isEmpty()) {
                            binding!!.tvResult.text = "..."
                        } else binding!!.tvResult.text = value
                    } else binding!!.tvResult.text = "..."

                    // The colour check uses the reference without its final punctuation, as the
                    // live check does.
                    if (value == trueAnsWithoutFinal) {
                        binding!!.llResult.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.colorGreen_7
                            )
                        )
                    } else {
                        binding!!.llResult.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.colorRed_5
                            )
                        )
                    }

                    // Each character gets a colour and the reference's final mark is added back in
                    // green. For example, reference 你好。 with answer 你们 gives 你 green, 好 red, then
                    // 。 green.
                    var renderText = compareTextWithHTML(trueAnsWithoutFinal, value)
                    when (trueAns.lastOrNull()) {
                        '。' -> {
                            renderText += "<font color=#48BCAA>。</font>"
                        }

                        '？' -> {
                            renderText += "<font color=#48BCAA>？</font>"
                        }

                        '！' -> {
                            renderText += "<font color=#48BCAA>！</font>"
                        }
                    }
                    binding?.tvTrue?.text = Html.fromHtml(renderText)
                }
            }
        }
        // Note: check support services then init recognize listener
        if (preferenceHelper.isSupportRecognizer) {
            // The intent is built before the recognizer that will use it; both run only when the
            // device was marked as supporting recognition.
            setupRecognizerIntent()
            initSpeechRecognizer()
        }
    }


    /**
     * Wires every click and touch handler on the binding. It runs once per fragment from
     * onViewCreated.
     */
    private fun onClick() {
        this.binding?.let { binding ->
            binding.btnSpeed?.setOnClickListener {
                // Flips the speed and, through setSpeed, replays the prompt at the new rate when
                // nothing is playing.
                setSpeed(!isSpeedSlow)
            }
        }

        this.binding?.let { binding ->
            binding.layoutSpeaker.setOnClickListener {
                // Starts the prompt and stops any audio in the explain tabs, so the two do not
                // play at once.
                playAudio()
                explainPageAdapter?.stopAudio()
            }
        }

        this.binding?.let { binding ->
            binding.btnMicro.setOnClickListener {
                // The micro button plays a 0.96 scale animation and passes the click on through
                // ListenAndAnswerHskkRecordCallback.
                AnimationHelper.scaleAnimation(it, ListenAndAnswerHskkRecordCallback(this@ListenAndAnswerHskkFragment), 0.96f)
            }
        }

        this.binding?.let { binding ->
            binding.btnStart.setOnClickListener {
                // btnStart and btnIgnore hand the click to the same callback class.
                AnimationHelper.scaleAnimation(it, ListenAndAnswerHskkCompleteClickCallback(this@ListenAndAnswerHskkFragment), 0.96f)
            }
        }

        this.binding?.let { binding ->
            binding.btnIgnore.setOnClickListener {
                AnimationHelper.scaleAnimation(it, ListenAndAnswerHskkCompleteClickCallback(this@ListenAndAnswerHskkFragment), 0.96f)
            }
        }

        this.binding?.let { binding ->
            binding.btnIdea.setOnClickListener {
                AnimationHelper.scaleAnimation(it, ListenAndAnswerHskkShowExplainCallback(this@ListenAndAnswerHskkFragment), 0.96f)
            }
        }

        this.binding?.let { binding ->
            binding.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
                dismissExplain()
                explainPageAdapter?.stopAudio()
            }
        }

        this.binding?.let { binding ->
            binding.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
                // Expanding slides to the full screen height. Collapsing slides to three fifths of
                // it: on a 2000 px screen that is 1200 px.
                if (!isShowExplainFull) {
                    newHeight = getScreenHeight(requireContext())
                    binding.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), false)
                    )
                    isShowExplainFull = true
                    globalHelper.slideView(
                        binding.viewIncludeLayoutExplain.root,
                        currentHeight,
                        newHeight,
                        300
                    )
                    // Recording the target lets the next slide, drag or showExplain start from
                    // this height.
                    currentHeight = newHeight
                } else {
                    newHeight = 3 * getScreenHeight(requireContext()) / 5
                    binding.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                    isShowExplainFull = false
                    globalHelper.slideView(
                        binding.viewIncludeLayoutExplain.root,
                        currentHeight,
                        newHeight,
                        300
                    )
                    currentHeight = newHeight
                }
            }
        }

        this.binding?.let { binding ->
            binding.viewIncludeLayoutExplain.viewTouch.setOnTouchListener { _, event ->
                when (event.action) {
                    // The else branch returns false for other actions, but returning true here on
                    // ACTION_DOWN is what lets this view receive the ACTION_MOVE events that
                    // follow.
                    MotionEvent.ACTION_DOWN -> {
                        // Each drag measures its offset from its own press position and starts
                        // from the panel's current height.
                        initialY = event.rawY
                        currentHeight = binding.viewIncludeLayoutExplain.root.height
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Dragging down gives a positive delta and shrinks the panel. Example: at
                        // 1200 px, pressing at 800 and moving to 900 sets the height to 1100.
                        // Heights under 34 px are ignored and the panel keeps its last size.
                        val deltaY = event.rawY - initialY
                        val newHeight = currentHeight - deltaY
                        if (newHeight.toInt() >= 34) {
                            binding.viewIncludeLayoutExplain.root.layoutParams?.height =
                                newHeight.toInt()
                            binding.viewIncludeLayoutExplain.root.requestLayout()
                        }
                    }

                    else -> return@setOnTouchListener false
                }
                true
            }
        }

        this.binding?.let { binding ->
            binding.viewRecording.setOnClickListener {
                // With the recognizer, a tap stops listening only during a session. onResults then
                // sees isRecording false and calls recognizeResult with the gathered text.
                if (!preferenceHelper.isNoInstallGoogle) {
                    if (isRecording) {
                        setRecording(false)
                        speechRecognizer?.stopListening()
                    } else return@setOnClickListener
                } else {
                    // Without the recognizer the recording is stopped, and the transcript without
                    // its final mark is passed as the result, so the comparison below finds them
                    // equal.
                    stopRecording()
                    questionObject?.general?.gTextAudio?.let { transcript ->
                        recognizeResult(removeLastPunctuation(transcript))
                    }
                }
            }
        }

        this.binding?.let { binding ->
            binding.btnHear.setOnClickListener {
                AnimationHelper.scaleAnimation(it, ListenAndAnswerHskkPlayCallback(this@ListenAndAnswerHskkFragment), 0.96f)
            }
        }
    }

    /**
     * Shows the answer, colours it against the transcript, stores it in questionObject and
     * notifies the host. Both recognizer callbacks and the no-Google tap end here.
     */
    fun recognizeResult(result: String) {
        binding?.let { binding ->
            binding.btnIgnore.visibility = View.INVISIBLE
            binding.btnStart.visibility = View.VISIBLE
            binding.tvResult.visibility = View.VISIBLE
        }

        if (!preferenceHelper.isNoInstallGoogle) {
            // An empty result, for example when the recognizer heard nothing, is shown as "...".
            if (result.isEmpty()) binding!!.tvResult.text = "..."
            else binding!!.tvResult.text = result
        } else {
            binding!!.tvResult.text = "..."
        }
        questionObject?.general?.gTextAudio?.let { question ->
            if (!isAdded) return
            val sentence = removeLastPunctuation(question)
            // Only the reference loses its final mark. An answer 你好。 against 你好？ does not match,
            // because the answer keeps its own 。.
            if (result == sentence)
                binding!!.llResult.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorGreen_7
                    )
                )
            else binding!!.llResult.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorRed_5
                )
            )
            // Character-by-character markup plus the reference's own final mark in green, the same
            // markup initUi builds in review mode.
            var result1 = compareTextWithHTML(sentence, result)
            val last = question.lastOrNull()
            when (last) {
                '。' -> {
                    result1 += "<font color=#48BCAA>。</font>"
                }

                '？' -> {
                    result1 += "<font color=#48BCAA>？</font>"
                }

                '！' -> {
                    result1 += "<font color=#48BCAA>！</font>"
                }
            }

            binding?.tvTrue?.text = Html.fromHtml(result1)

            // The answer is stored before completeRecordCallback runs, so a host reading
            // getPracticeJSONObject inside it sees the new value.
            questionObject?.yourAnswer = result
            completeRecordCallback?.execute(questionObject?.yourAnswer)

            if (isTest || preferenceHelper.isTestMode) {
                completeCallback?.execute()
            }
        }
    }

    /**
     * Called from the record flow: clears isProcessing and lets the host know that recording
     * started.
     */
    internal fun onRecord() {
        isProcessing = false
        recognizeListener?.execute()
    }

    /**
     * Updates the slow and normal labels, then replays the prompt at 0.7 or 1 if its file exists
     * locally and nothing is playing.
     */
    private fun setSpeed(isSlow: Boolean) {
        isSpeedSlow = isSlow

        binding?.let {
            it.btnSlow?.visibility = if (isSlow) View.VISIBLE else View.GONE
            it.btnNormal?.visibility = if (!isSlow) View.VISIBLE else View.GONE
        }

        // Uses the first gAudioText entry, the same file onViewCreated checks and downloads.
        questionObject?.general?.gAudioText?.get(0)?.let { url ->
            requireContext().let { context ->
                val folderName = "data_hskk"
                val fileName = getFileNameFromUrl(url)

                val localFilePath = getFilePathIfFileExists(context, folderName, fileName)
                if (localFilePath != null && !isPlaying) {
                    // Starts the wave animation counter only when it is idle, so a running
                    // animation is not reset.
                    if (hearAnimate == -1) hearAnimate = 0
                    if (isSlow) playMedia(localFilePath, 0.7f)
                    else playMedia(localFilePath, 1f)
                }
            }
        }
    }

    fun playAudio() {
        if (!isAdded) return
        // The connection is checked before the local file is looked up, so with no network the
        // prompt is not played and a toast is shown.
        if (!NetworkHelper.isNetWork(requireContext())) {
            Toast.makeText(
                requireContext(),
                getString(R.string.no_connect),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        questionObject?.general?.gAudioText?.get(0)?.let { url ->
            requireContext().let { context ->
                val folderName = "data_hskk"
                val fileName = getFileNameFromUrl(url)

                val localFilePath = getFilePathIfFileExists(context, folderName, fileName)
                if (localFilePath != null && !isPlaying) {
                    if (hearAnimate == -1) hearAnimate = 0
                    if (isSpeedSlow) playMedia(localFilePath, 0.7f)
                    else playMedia(localFilePath, 1f)
                }
            }
        }
    }


    /**
     * API 23 and above builds a new MediaPlayer with the speed set through playbackParams and
     * prepare() called synchronously; on completion stopPlaying releases it. Below API 23 the file
     * goes through SoundPool with the speed as playback rate; no player is kept, so stopPlaying
     * has nothing to release there.
     */
    fun playMedia(url: String, speed: Float) {
        isPlaying = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Use MediaPlayer for API 23 and above
            player = MediaPlayer().apply {
                try {
                    setDataSource(url)
                    setVolume(1f, 1f)
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    playbackParams = playbackParams.setSpeed(speed)
                    setOnCompletionListener {
                        stopPlaying()
                    }
                    prepare()
                    setOnPreparedListener {
                        start()
                        replaceImageSpeaker()
                    }
                    // Reached only when no IOException was thrown, which makes isPlaying block a
                    // second start.
                    this@ListenAndAnswerHskkFragment.isPlaying = true
                } catch (e: IOException) {
                    this@ListenAndAnswerHskkFragment.isPlaying = false
                    // On failure both animations are reset to idle and the player stays unplayed.
                    hearAnimate = -1
                    setSpeakerAnimate(hearAnimate)
                }
            }
        } else {
            // Use SoundPool below API 23
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            // SoundPool loads asynchronously, so playback is started in the load-complete listener
            // rather than right after load().
            val soundId = soundPool.load(url, 1)
            val mgr = requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                ?: return

            val streamVolumeCurrent = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val streamVolume = streamVolumeCurrent

            soundPool.setOnLoadCompleteListener { sp, sampleId, status ->
                sp.play(soundId, streamVolume.toFloat(), streamVolume.toFloat(), 1, 0, speed)
            }
        }
    }

    /**
     * Setting hearAnimate to -1 ends the replaceImageSpeaker repost chain on its next tick, and
     * setSpeakerAnimate(-1) restores the still speaker icon. Nothing happens when there is no
     * player, apart from clearing isPlaying.
     */
    fun stopPlaying() {
        if(!isAdded) return
        player?.let{
            hearAnimate = -1
            setSpeakerAnimate(hearAnimate)
            it.release()
            player = null

        }
        isPlaying = false
    }

    /**
     * Reposts itself every 100 ms until hearAnimate is -1, then shows frame 0. The counter grows
     * before the modulo, so starting from 0 the first frame shown is index 1 (ic_wave_*_2), and
     * index 8 is followed by index 0 (frame 1).
     */
    private fun replaceImageSpeaker() {
        if(!isAdded) return
        if(hearAnimate == -1){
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
        }else{
            hearAnimate += 1
            when (hearAnimate % 9) {
                0 -> {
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
                1 -> {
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
                2 -> {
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
                3 -> {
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
                4 -> {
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
                5 -> {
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
                6 -> {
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
                7 -> {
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
                8 -> {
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
            }
            // The next frame is posted on the main looper, so the drawables are always set on the
            // UI thread.
            Handler(Looper.getMainLooper()).postDelayed({ replaceImageSpeaker() }, 100)
        }
    }

    /**
     * Compares position by position up to the longer length and pads the shorter text with spaces.
     * Example: 你好吗 against 你好 gives 你 and 好 green and 吗 red; a longer answer adds red spaces in
     * the reference's place. Only the reference's characters are written out.
     */
    private fun compareTextWithHTML(text: String, textAnswer:String): String {
        val result = StringBuilder()
        val maxLength = maxOf(text.length, textAnswer.length)

        for (i in 0 until maxLength) {
            val char1 = if (i < text.length) text[i] else ' '
            val char2 = if (i < textAnswer.length) textAnswer[i] else ' '

            val color = if (char1 == char2) {
                "#48BCAA"
            } else {
                "#DC4653"
            }

            result.append("<font color=$color>${char1}</font>")
        }

        return result.toString()
    }

    //Function: Remove last punctuation: ！？。
    private fun removeLastPunctuation(inputString: String): String {
        // Removes at most one trailing mark, and only the full-width 。！？: 你好？！ becomes 你好？, and a
        // string ending in ASCII ? is returned unchanged. An empty string is returned as is.
        val lastChar = inputString.lastOrNull()
        return if ((lastChar == '。') || (lastChar == '！') || (lastChar == '？')) {
            inputString.dropLast(1)
        } else {
            inputString
        }
    }

    /**
     * Works as a toggle: the first call opens the panel to three fifths of the screen height and
     * the next one closes it to 0. The tabs are built on the first call, before the slide.
     */
    fun showExplain() {
        if(!isAdded) return
        explainPageAdapter?.stopAudio()
        if (!isSetupExplain) {
            setupDataExplain()
            isSetupExplain = true
        }
        requireContext().let {
            newHeight =
                (getScreenHeight(it) * 3) / 5
        }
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
     * Closes the panel to 0 whatever its state and clears isShowExplain, so the next showExplain
     * opens it again.
     */
    fun dismissExplain() {
        if(!isAdded) return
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
     * Builds the explain tabs: the answer guide (first content item's explain text), the sample
     * answer (the transcript, with pinyin) and its translation. The device language picks the
     * texts, and any language not listed falls back to vi. A tab is added only when its text and
     * the first audio both exist.
     */
    private fun setupDataExplain() {
        // New lists on each call; isSetupExplain keeps this to a single call per fragment.
        fragmentList = ArrayList()
        titleList = ArrayList()
        val lang = preferenceHelper.languageDevice
        questionObject?.run {
            val audio = general?.gAudio?.getOrNull(0)
            val explain = content?.getOrNull(0)?.explain
            val guide = when (lang) {
                "en" -> explain?.en
                "fr" -> explain?.fr
                "ja" -> explain?.ja
                "ko" -> explain?.ko
                "ru" -> explain?.ru
                else -> explain?.vi
            }
            val translate = general?.gTextAudioTranslate?.let {
                when (lang) {
                    "en" -> it.en
                    "fr" -> it.fr
                    "ja" -> it.ja
                    "ko" -> it.ko
                    "ru" -> it.ru
                    else -> it.vi
                }
            }
            // Without a first gAudio entry no tab is added and the pager gets an empty adapter.
            if (audio != null) {
                guide?.let {
                    // showDetailDialogClick is unwrapped with !!, so it must be set (through
                    // newInstance) before the explain panel is first opened.
                    fragmentList!!.add(TabExplainFragment.newInstance(kind ?: "", it, audio, false, false, showDetailDialogClick!!, stopAudioListener))
                    titleList!!.add(getString(R.string.answer_guide))
                }
                general?.gTextAudio?.let {
                    fragmentList!!.add(TabExplainFragment.newInstance(kind ?: "", it, audio, true, true, showDetailDialogClick!!, stopAudioListener))
                    titleList!!.add(getString(R.string.sample_answer))
                }
                translate?.let {
                    fragmentList!!.add(TabExplainFragment.newInstance(kind ?: "", it, audio, false, false, showDetailDialogClick!!, stopAudioListener))
                    titleList!!.add(getString(R.string.translate))
                }
            }
        }

        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, fragmentList!!, titleList!!)
        binding?.viewIncludeLayoutExplain?.viewPager?.adapter = explainPageAdapter
        // The page limit equals the tab count, so every tab page is kept alive, including those
        // eventHighLightText reaches through fragmentList.
        binding?.viewIncludeLayoutExplain?.viewPager?.offscreenPageLimit = fragmentList!!.size
        // Keeps the tab selection in step with swiping; setupWithViewPager below then builds the
        // tabs from the adapter's titles.
        binding?.viewIncludeLayoutExplain?.viewPager?.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding?.viewIncludeLayoutExplain?.tabLayout)
        )
        binding?.viewIncludeLayoutExplain?.tabLayout?.apply {
            setupWithViewPager(binding?.viewIncludeLayoutExplain?.viewPager)
            tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    /**
     * Returns the parsed question, including the yourAnswer stored by recognizeResult, or null
     * when the JSON did not parse.
     */
    fun getPracticeJSONObject(): PracticeJSONObject.Question? {
        return questionObject
    }

    fun setFontSize(){
        if(!isAdded) return
        val textSize = preferenceHelper.fontSize
        // The preference size is converted from sp to pixels and set with the pixel unit, so it is
        // scaled only once.
        binding?.tvQuestion?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(textSize, requireContext()))
        binding?.tvTrue?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(textSize, requireContext()))
        binding?.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(textSize, requireContext()))
        binding?.btnIgnore?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(textSize, requireContext()))
        binding?.tvResult?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(textSize, requireContext()))

    }

    /**
     * Reads heightPixels from the default display's metrics; the explain panel heights are worked
     * out from this value.
     */
    private fun getScreenHeight(context: Context): Int {
        val displayMetrics = DisplayMetrics()

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        return displayMetrics.heightPixels
    }

    /**
     * On HIGHLIGHT every explain tab updates its highlighting; before the tabs are built
     * fragmentList is null and nothing happens.
     */
    override fun eventHighLightText(event: EBusHighLightText) {
        super.eventHighLightText(event)
        event?.let{
            when (it.stateChange) {
                EBusHighLightText.StateChange.HIGHLIGHT -> {
                    fragmentList?.let{
                        for (fragment: Fragment in it) {
                            if (fragment is TabExplainFragment) {
                                val f: TabExplainFragment = fragment
                                f.setHighLightText()
                            }
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Starts both downloads at once, with one shared counter passed to the completion action.
     */
    private fun downloadFilesAndExecuteAction(voiceIntroUrl: String, voiceAnswerUrl: String, externalFilesPath: String) {
        val completionCount = Ref.IntRef()

        // Once both downloads have ended, failed or not, the page UI is built and the host is told
        // (see ListenAndAnswerHskkDownloadDoneAction).
        val onDownloadComplete: () -> Unit = ListenAndAnswerHskkDownloadDoneAction(completionCount, this)

        downloadFileByUrl(voiceIntroUrl, externalFilesPath, onDownloadComplete)
        downloadFileByUrl(voiceAnswerUrl, externalFilesPath, onDownloadComplete)
    }

    private fun downloadFileByUrl(url: String, externalFilesPath: String, onDownloadComplete: () -> Unit) {
        // The file is saved under the last URL path segment, the name that playback looks up.
        PRDownloader.download(url, externalFilesPath, getFileNameFromUrl(url))
            .build()
            .setOnStartOrResumeListener {}
            .setOnPauseListener {}
            .setOnCancelListener {}
            .setOnProgressListener { _ -> }
            .start(ListenAndAnswerHskkDownloadListener(onDownloadComplete, this))
    }

    /**
     * Everything after the last slash, for example a/b/c.mp3 gives c.mp3; a string without a slash
     * is returned whole.
     */
    private fun getFileNameFromUrl(url: String): String {
        return url.substringAfterLast("/")
    }

    /**
     * Looks only in filesDir/folderName, the same place createDirectoryIfNotExist and
     * getFilePathIfFileExists use.
     */
    private fun isFileExistsInFolder(context: Context, folderName: String, fileName: String): Boolean {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)
        return file.exists()
    }

    /**
     * Returns the existing or newly made folder's absolute path, or null when mkdirs fails.
     */
    private fun createDirectoryIfNotExist(context: Context, folderName: String): String? {
        val folder = File(context.filesDir, folderName)
        if (!folder.exists()) {
            return if (folder.mkdirs()) folder.absolutePath else null
        }
        return folder.absolutePath
    }

    /**
     * Returns null when the file is absent; playAudio and setSpeed then play nothing.
     */
    private fun getFilePathIfFileExists(context: Context, folderName: String, fileName: String): String? {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)
        return if (file.exists()) file.absolutePath else null
    }


    /**
     * Asks for Mandarin (zh-CN) free-form speech and at most one result; onResults reads only the
     * first entry anyway. An exception is reported in a toast.
     */
    @SuppressLint("SuspiciousIndentation")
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
            recognizerIntent!!.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        }catch (e: Exception){
            Toast.makeText(
                requireContext(), String.format(requireContext().getString(R.string.error_record_without_dialog), e.message), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Any previous recognizer is destroyed before a new one is made, since onResume calls this
     * again each time. Nothing is created when recognition is unavailable on the device.
     */
    private fun initSpeechRecognizer() {
        try {
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                speechRecognizer?.destroy()
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
                speechRecognizer!!.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(params: Bundle) {}
                    override fun onBeginningOfSpeech() {}
                    override fun onRmsChanged(rmsdB: Float) {}
                    override fun onBufferReceived(buffer: ByteArray) {}
                    override fun onEndOfSpeech() {}
                    override fun onError(error: Int) {
                        // A paused screen ignores errors, for example the one raised by cancel()
                        // in onPause.
                        if (isOnPause) return
                        Log.i("check_error_record", "view18= $error")
                        // 7 is SpeechRecognizer.ERROR_NO_MATCH
                        if (error != 7) {
                            globalHelper.showDialogChangeSpeaking(
                                requireActivity() as Activity,
                                preferenceHelper
                            )
                        }
                        // The session ends and whatever was gathered so far, possibly empty, goes
                        // to recognizeResult.
                        if (isRecording) {
                            setRecording(false)
                        }
                        recognizeResult(resultRecognizer)
                    }

                    override fun onResults(results: Bundle) {
                        // The first hypothesis is appended even while paused, but it is shown only
                        // by a later recognizeResult call.
                        val recognized = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        recognized?.let {
                            if (it.isNotEmpty()) {
                                val result = it[0]
                                resultRecognizer += result
                            }
                        }
                        if (isOnPause) return
                        if (!isRecording) {
                            recognizeResult(resultRecognizer)
                        } else {
                            // Still recording: keep listening and append further results
                            speechRecognizer?.startListening(recognizerIntent)
                        }
                    }

                    override fun onPartialResults(partialResults: Bundle) {}
                    override fun onEvent(eventType: Int, params: Bundle) {}
                })

            }
        }catch (e: Exception){
            // A failure while creating the recognizer ends any session and finishes with the text
            // gathered so far.
            Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            if (isRecording) {
                setRecording(false)
            }
            recognizeResult(resultRecognizer)
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared before the recognizer is rebuilt, so callbacks from the new recognizer are
        // handled again.
        isOnPause = false
        if (preferenceHelper.isSupportRecognizer) {
            initSpeechRecognizer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Set first, so callbacks caused by stopListening and cancel below return early.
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
     * MediaRecorder needs this order: audio source, then output format, then output file and
     * encoder, then prepare and start. The file uses the MPEG_4 container with AMR_NB audio.
     */
    internal fun startRecording() {
        fileName = "${requireContext().filesDir.path}/recordResult.mp3"

        recorder = MediaRecorder()
        recorder?.apply {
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
                // A failed prepare or start releases the recorder and restores the idle buttons,
                // so stopRecording later finds no recorder to stop.
                release()
                recorder = null
                setRecordingNoInstallGg(false)
            }
        }
    }

    private fun stopRecording() {
        // The recorder is stopped, which finishes the file, then released; the reference is
        // cleared so a later startRecording creates a new one.
        try {
            // stop() throws a RuntimeException when called in an invalid state, for example when
            // no data was recorded; it is logged and the release still follows.
            recorder?.stop()
        } catch (e: RuntimeException) {
            Log.d("check_record", "error = ${e.message}")
        }
        recorder?.release()
        recorder = null
        setRecordingNoInstallGg(false)
    }

    /**
     * Sets the icon for the counter modulo 3 (0, 1, other) and reposts itself every 200 ms.
     * Example: 0 shows ic_speaker_3, 1 shows ic_speaker_2, and 2 shows ic_speaker.
     */
    fun setSpeakerAnimate(value: Int){
        speakerAnimate = value
        if (speakerAnimate == -1){
            binding?.ivHear?.setImageResource(R.drawable.ic_speaker)
            return
        }else{
            binding?.ivHear?.let {
                when(speakerAnimate % 3){
                    0 -> { it.setImageResource(R.drawable.ic_speaker_3) }
                    1 -> { it.setImageResource(R.drawable.ic_speaker_2) }
                    else -> { it.setImageResource(R.drawable.ic_speaker) }
                }
            }

        }
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // The counter is read before the -1 check, but h is only used when animation is
                // still running; setting speakerAnimate to -1 from outside stops the chain at the
                // next tick.
                var h = speakerAnimate
                if (speakerAnimate == -1) return@postDelayed
                h += 1
                setSpeakerAnimate(h)
            }, 200
        )
    }

    override fun onStop() {
        super.onStop()
        // Playback stops when the fragment is no longer visible.
        stopPlaying()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recorder and the recognizer hold system resources, so they are released here and the
        // references cleared.
        recorder?.release()
        recorder = null
        speechRecognizer?.destroy()
        speechRecognizer = null
    }

    companion object {
        /**
         * Builds a page from the question JSON, the two mode flags and the host callbacks. Each
         * callback may be null, except that showDetailDialogClick must be set for the explain
         * tabs.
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
        ) =
            ListenAndAnswerHskkFragment().apply {
                arguments = Bundle().apply {
                    // The question JSON and the flags go into arguments; callbacks are plain
                    // fields that the screen holding the pager hands again to a recreated page.
                    putString("JSON_QUES", jsonQues)
                    putBoolean("IS_TEST", isTest)
                    putBoolean("IS_RESULT", isResult)
                }
                // The flags are also set directly, so they hold before onCreate reads them back
                // from the arguments.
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

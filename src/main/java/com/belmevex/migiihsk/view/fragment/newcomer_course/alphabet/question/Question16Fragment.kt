/*
 * Runs one speaking exercise of the alphabet course. It reads the stored unit list, picks one
 * content item by position and question index, plays the question audio from the app's files and
 * records the learner through SpeechRecognizer. onViewCreated calls initUI and then onClick. When
 * the microphone button starts listening, each onResults call appends text to resultRecognizer
 * until the recording view is tapped, and recognizeResult then grades that text. The check button
 * passes the resulting isCorrect to the QuestionListener. Playback state (player, isPlaying,
 * hearAnimate) is shared by playAudio, stopPlaying and the speaker animation.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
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
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuestion16Binding
import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.alphabet.unit.UnitAlphabetDB
import com.belmevex.migiihsk.viewmodel.listener.QuestionListener
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.MiniHanziHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.math.ln

// SPEAKING
class Question16Fragment : BaseFragment() {
    /**
     * View binding kept across view recreations: onCreateView inflates only when it is null, and
     * it is never cleared in this class, so the same views are reused.
     */
    private var _binding: FragmentQuestion16Binding? = null
    private var id = ""
    /**
     * position indexes the stored unit list (default 1) and currentQuestion indexes that unit's
     * content list (default 0); both are set in onCreate from the arguments.
     */
    private var position = 1
    private var currentQuestion = 0

    /**
     * The content item shown here. It stays null when the stored data is missing or unparsable, or
     * when position is past the end of the list, and then neither initUI nor onClick runs.
     */
    private var content: ResponseLesson.Content? = null

    private val binding get() = _binding!!
    /**
     * Receives skip() from the ignore button and next(isCorrect) from the check button.
     */
    internal var questionListener: QuestionListener? = null
    /**
     * Result of the last grading in recognizeResult. It starts false and keeps its earlier value
     * when a recording yields no text.
     */
    internal var isCorrect = false
    /**
     * Set in onPause and cleared in onResume. The recognizer callbacks return early while it is
     * true, so a paused screen gets no dialog and no grading.
     */
    private var isOnPause = false
    fun setListener(questionListener: QuestionListener) {
        this.questionListener = questionListener
    }

    /**
     * Swaps the controls for recording: while recording only viewRecording is shown, and the
     * result, micro, ignore and check views are hidden with INVISIBLE, which keeps their space. It
     * also updates isRecording, which onResults reads to choose between listening again and
     * grading.
     */
    internal fun setRecording(recording: Boolean) {
        isRecording = recording
        _binding?.run {
            viewRecording.visibility = if (recording) View.VISIBLE else View.GONE
            tvResult.visibility = if (recording) View.INVISIBLE else View.VISIBLE
            btnMicro.visibility = if (recording) View.INVISIBLE else View.VISIBLE
            btnIgnore.visibility = if (recording) View.INVISIBLE else View.VISIBLE
            btnCheck.visibility = if (recording) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments come from newInstance. Missing keys fall back to an empty id, position 1 and
        // question 0.
        arguments?.let {
            id = it.getString(ARG_ID, "")
            position = it.getInt(ARG_POSITION, 1)
            currentQuestion = it.getInt(ARG_CURRENT_QUESTION, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (_binding == null) {
            _binding = FragmentQuestion16Binding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        isOnPause = false
    }

    override fun onPause() {
        isOnPause = true
        super.onPause()
    }

    override fun onDestroy() {
        // Frees the recognizer. Setting it to null makes the micro button and viewRecording
        // handlers skip it.
        speechRecognizer?.destroy()
        speechRecognizer = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        super.onViewCreated(view, savedInstanceState)
        // cần load dữ liệu từ db
        val jsonDataUnitAlphabet =
            UnitAlphabetDB.loadListUnitAlphabet(context, "list_unit_data_alphabet")
        // The JSON stored under the given key is parsed with Gson into a list of Unit objects. The
        // TypeToken keeps the generic element type for Gson.
        val listUnitType = object : TypeToken<ArrayList<ResponseLesson.Unit>>() {}.type
        var listUnit: ArrayList<ResponseLesson.Unit>? = null
        // Malformed JSON is swallowed and leaves listUnit null, so the screen stays unpopulated.
        try {
            listUnit = Gson().fromJson(jsonDataUnitAlphabet?.dataJson, listUnitType)
        } catch (_: JsonSyntaxException) {
        }
        // position must be below the list size. currentQuestion then indexes that unit's content
        // list.
        listUnit?.let { list ->
            if (position < list.size) {
                content =
                    list[position].content?.get(currentQuestion)
                content?.let {
                    var text =  it.textQuestion ?: ""
                    try {
                        // The looked-up value is not used here; recognizeResult calls the same
                        // helper again when grading.
                        MiniHanziHelper.getMean(text)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // initUI must run before onClick because it sets uriAudio and the recognizer
                    // that the click handlers use.
                    initUI(it)
                    onClick()
                }
            }
        }
    }

    private fun getFileNameFromUrl(url: String): String {
        // Keeps everything after the last slash, so "a/b/c.mp3" gives "c.mp3". A string without a
        // slash comes back unchanged.
        return url.substringAfterLast("/")
    }

    private fun getFilePathIfFileExists(
        context: Context,
        folderName: String,
        fileName: String
    ): String? {
        // Looks for the file under filesDir/folderName and returns null when it is absent.
        // Question audio therefore plays only from a file already stored on the device.
        val file = File(File(context.filesDir, folderName), fileName)
        return if (file.exists()) file.absolutePath else null
    }

    /**
     * VARIABLE
     * SPEED
     * */
    private var isSpeedSlow = false
    /**
     * Shows whichever of btnSlow and btnNormal matches the new speed, then replays the question
     * audio at that speed. While a clip is still playing, playAudio ignores the call, so the new
     * speed applies on the next play.
     */
    internal fun setSpeed(isSlow: Boolean) {
        isSpeedSlow = isSlow
        _binding?.btnSlow?.visibility = if (isSlow) View.VISIBLE else View.GONE
        _binding?.btnNormal?.visibility = if (isSlow) View.GONE else View.VISIBLE
        if (!uriAudio.isNullOrEmpty()) {
            playAudio((uriAudio!!))
        }
    }

    /**
     * PLAY AUDIO
     * */
    private var uriAudio: String? = null
    /**
     * Animation counter. -1 means idle, playAudio sets 0 when playback starts, and
     * replaceImageSpeaker increments it once per frame.
     */
    private var hearAnimate = -1
    private var player: MediaPlayer? = null
    /**
     * Plays only when nothing is playing, at 0.7 times speed in slow mode and 1.0 otherwise.
     * hearAnimate is moved off -1 first so that the prepared callback starts the wave animation.
     */
    fun playAudio(uriAudio: String) {
        if (!isSafe()) return
        if (!isPlaying) {
            if (hearAnimate == -1) hearAnimate = 0
            if (isSpeedSlow)
                playMedia(uriAudio, 0.7f)
            else
                playMedia(uriAudio, 1f)
        }
    }

    /**
     * True from a successful prepare until stopPlaying. playAudio reads it to refuse overlapping
     * playback.
     */
    private var isPlaying = false
    private fun playMedia(url: String, speed: Float) {
        isPlaying = false
        // PlaybackParams needs API 23, so older devices use SoundPool and its rate argument
        // instead. On that path no MediaPlayer is kept and isPlaying stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer()
            try {
                player?.run {
                    setDataSource(url)
                    setVolume(1f, 1f)
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    playbackParams = playbackParams.setSpeed(speed)
                    setOnCompletionListener {
                        stopPlaying()
                    }
                    // The prepared listener is set before the synchronous prepare(). Start and
                    // animation depend on that callback.
                    setOnPreparedListener {
                        it.start()
                        replaceImageSpeaker()
                    }
                    prepare()
                }
                // Reached only when prepare returns without an IOException.
                isPlaying = true
            } catch (e: IOException) {
                isPlaying = false
                // Resetting to -1 keeps the speaker animation idle after a failed load.
                hearAnimate = -1
            }
        } else {
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            // SoundPool loads asynchronously, so playback starts in the load-complete listener
            // rather than right after load.
            val soundId = soundPool.load(url, 1)
            val audioService =
                requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                    ?: return
            val volume = audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            soundPool.setOnLoadCompleteListener { soundPool, _, _ ->
                soundPool.play(soundId, volume, volume, 1, 0, speed)
            }
        }
    }

    /**
     * Releases the player and resets hearAnimate to -1. The next scheduled replaceImageSpeaker
     * then draws the idle frames and stops rescheduling. With no player, only isPlaying is
     * cleared.
     */
    fun stopPlaying() {
        if (!isSafe()) return
        player?.run {
            hearAnimate = -1
            release()
            player = null
        }
        isPlaying = false
    }

    /**
     * Drives the wave animation by re-posting itself every 100 ms on the main looper while
     * hearAnimate is not -1. Each call increments the counter before choosing a frame by
     * hearAnimate % 9. Starting from 0, the first call sets 1 and shows the _2 images, a count of
     * 8 shows _9, and a count of 9 wraps to 0 and shows _1. The isAdded check ends the loop once
     * the fragment is detached.
     */
    private fun replaceImageSpeaker() {
        if (!isAdded) return
        when (hearAnimate) {
            -1 -> {
                // Idle state: draws the resting _0 images and posts nothing further, which ends
                // the loop.
                binding.ivWaveLeft.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_left_0
                    )
                )
                binding.ivWaveRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_wave_right_0
                    )
                )
            }

            else -> {
                hearAnimate++
                when (hearAnimate % 9) {
                    0 -> {
                        binding.ivWaveLeft.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_left_1
                            )
                        )
                        binding.ivWaveRight.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_right_1
                            )
                        )
                    }

                    1 -> {
                        binding.ivWaveLeft.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_left_2
                            )
                        )
                        binding.ivWaveRight.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_right_2
                            )
                        )
                    }

                    2 -> {
                        binding.ivWaveLeft.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_left_3
                            )
                        )
                        binding.ivWaveRight.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_right_3
                            )
                        )
                    }

                    3 -> {
                        binding.ivWaveLeft.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_left_4
                            )
                        )
                        binding.ivWaveRight.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_right_4
                            )
                        )
                    }

                    4 -> {
                        binding.ivWaveLeft.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_left_5
                            )
                        )
                        binding.ivWaveRight.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_right_5
                            )
                        )
                    }

                    5 -> {
                        binding.ivWaveLeft.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_left_6
                            )
                        )
                        binding.ivWaveRight.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_right_6
                            )
                        )
                    }

                    6 -> {
                        binding.ivWaveLeft.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_left_7
                            )
                        )
                        binding.ivWaveRight.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_right_7
                            )
                        )
                    }

                    7 -> {
                        binding.ivWaveLeft.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_left_8
                            )
                        )
                        binding.ivWaveRight.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_right_8
                            )
                        )
                    }

                    8 -> {
                        binding.ivWaveLeft.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_left_9
                            )
                        )
                        binding.ivWaveRight.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_wave_right_9
                            )
                        )
                    }
                }
                Handler(Looper.getMainLooper()).postDelayed(
                    { replaceImageSpeaker() }, 100
                )
            }
        }
    }

    /**
     * RECORDING
     * */
    internal var speechRecognizer: SpeechRecognizer? = null
    /**
     * The recognizer is created in initSpeechRecognizer and destroyed in onDestroy.
     * recognizerIntent configures each startListening call.
     */
    internal var recognizerIntent: Intent? = null
    /**
     * True from the micro button starting a session until setRecording(false). It tells onResults
     * whether to keep listening.
     */
    private var isRecording = false
    /**
     * Joins text across consecutive recognition sessions. The micro button clears it before each
     * recording.
     */
    internal var resultRecognizer = ""

    private fun initUI(jsonData: ResponseLesson.Content) {
        if (!jsonData.audioQuestion.isNullOrEmpty()) {
            // uriAudio becomes the absolute path of the stored file, or null when the file is not
            // on the device. When it is found, playback starts right away.
            uriAudio = getFilePathIfFileExists(
                requireContext(),
                "data_alphabet",
                getFileNameFromUrl(jsonData.audioQuestion!!)
            )
            if (!uriAudio.isNullOrEmpty()) {
                playAudio(uriAudio!!)
            }
        }
        // setTextSize(float) takes sp, so a fontSize of 10 gives 28 sp.
        binding.tvPinyin.setTextSize((preferenceHelper.fontSize * 2 + 8).toFloat())
        binding.tvPinyin.text = jsonData.textQuestion

        // The recognizer is set up only when the stored preference marks the device as supported.
        // Otherwise speechRecognizer stays null and the micro button starts nothing.
        if (preferenceHelper.isSupportRecognizer) {
            setupRecognizerIntent()
            initSpeechRecognizer()
        }
    }

    private fun onClick() {
        binding.layoutSpeaker.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    if (!uriAudio.isNullOrEmpty()) playAudio(uriAudio!!)
                }
            }, 0.96f)
        }
        binding.btnSpeed.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    setSpeed(!isSpeedSlow)
                }
            }, 0.96f)
        }
        binding.btnMicro.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    // Clearing before the checks means each attempt is graded on its own text
                    // only.
                    resultRecognizer = ""
                    // The checks run in this order: the named package must be installed, storage
                    // permission granted and a network connection present. Then the
                    // recordingWithoutDialog preference must be set and recognition supported.
                    // When recordingWithoutDialog is off, this branch does nothing.
                    if (globalHelper.isAppInstalled(
                            requireActivity(),
                            "com.google.android.googlequicksearchbox"
                        )
                    ) {
                        preferenceHelper.isNoInstallGoogle = false
                        if (GlobalHelper().isStoragePermissionGranted(requireActivity())) {
                            if (NetworkHelper.isNetWork(requireContext())) {
                                if (preferenceHelper.recordingWithoutDialog) {
                                    if (preferenceHelper.isSupportRecognizer) {
                                        try {
                                            if (speechRecognizer != null) {
                                                // Stops the question audio before switching the UI
                                                // to recording and starting to listen.
                                                stopPlaying()
                                                setRecording(true)
                                                speechRecognizer!!.startListening(recognizerIntent)
                                            }
                                        } catch (_: Exception) {
                                            // Any failure while starting the recognizer restores
                                            // the normal controls.
                                            setRecording(false)
                                        }
                                    } else {
                                        Toast.makeText(
                                            context,
                                            getString(R.string.device_not_support),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            } else {
                                Toast.makeText(
                                    context, getString(R.string.no_connect), Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        globalHelper.showDialogInstall(requireActivity(), preferenceHelper)
                    }
                }
            }, 0.96f)
        }

        // Tapping the recording view ends the session. isRecording is cleared before stopListening
        // so that the final onResults grades instead of listening again.
        binding.viewRecording.setOnClickListener { _: View? ->
            if (!isRecording) return@setOnClickListener
            setRecording(false)
            if (speechRecognizer != null) speechRecognizer!!.stopListening()
        }
        binding.btnIgnore.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    questionListener?.skip()
                }
            }, 0.96f)
        }
        binding.btnCheck.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    // Reports the current grading. If nothing was graded, isCorrect is still false
                    // or holds its last value.
                    questionListener?.next(isCorrect)
                }
            }, 0.96f)
        }
    }

    private fun setupRecognizerIntent() {
        if (!isAdded) return
        try {
            // Requests free-form recognition in Locale.CHINA, whose string form is "zh_CN", with a
            // single hypothesis; onResults reads it as result[0].
            recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            recognizerIntent!!.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE, Locale.CHINA.toString()
            )
            recognizerIntent!!.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            recognizerIntent!!.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                String.format(
                    requireContext().getString(R.string.error_record_without_dialog), e.message
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Replaces any existing recognizer with a new one and attaches the listener that feeds
     * resultRecognizer. When recognition is unavailable, speechRecognizer is left as it was. An
     * exception here is shown as a toast, ends recording and grades whatever text has accumulated.
     */
    private fun initSpeechRecognizer() {
        try {
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                if (speechRecognizer != null) speechRecognizer!!.destroy()
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
                speechRecognizer!!.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(params: Bundle) {}
                    override fun onBeginningOfSpeech() {}
                    override fun onRmsChanged(rmsdB: Float) {}
                    override fun onBufferReceived(buffer: ByteArray) {}
                    override fun onEndOfSpeech() {}
                    // Ignored while paused. ERROR_NO_MATCH skips the dialog. Every error ends
                    // recording and grades the accumulated text, which may be empty.
                    override fun onError(error: Int) {
                        if (isOnPause) return
                        Log.i("check_error_record", "view18= $error")
                        // hiện lỗi nếu không phải lỗi không nhận dạng được
                        if (error != SpeechRecognizer.ERROR_NO_MATCH) {
                            globalHelper.showDialogChangeSpeaking(
                                requireActivity(), preferenceHelper
                            )
                        }

                        if (isRecording) setRecording(false)

                        recognizeResult(resultRecognizer)
                    }

                    // The first hypothesis of each session is appended with no separator, so "ab"
                    // then "cd" gives "abcd". The text is kept even while paused, but listening
                    // restarts or grading happens only when not paused.
                    override fun onResults(results: Bundle) {
                        val result = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        if (result != null && result.isNotEmpty()) {
                            resultRecognizer += result[0]
                        }
                        if (isOnPause) return

                        // While isRecording stays true, a new session starts at once, so the
                        // learner can speak in several pieces. Once viewRecording has cleared the
                        // flag, the joined text is graded.
                        if (isRecording) speechRecognizer?.startListening(recognizerIntent)
                        else recognizeResult(resultRecognizer)
                    }

                    override fun onPartialResults(partialResults: Bundle) {}
                    override fun onEvent(eventType: Int, params: Bundle) {}
                })
            }
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Error: " + e.message, Toast.LENGTH_SHORT).show()
            if (isRecording) setRecording(false)
            recognizeResult(resultRecognizer)
        }
    }

    /**
     * Shows the result area and the check button and hides ignore. Non-empty text must exactly
     * equal MiniHanziHelper.getMean of the question text, or the question text itself when that
     * lookup is empty or throws. Empty text shows "..." and leaves isCorrect unchanged. The
     * background color and the correct or wrong asset sound follow isCorrect.
     */
    fun recognizeResult(result: String) {
        binding.btnIgnore.visibility = View.INVISIBLE
        binding.btnCheck.visibility = View.VISIBLE
        binding.tvResult.visibility = View.VISIBLE

        if (result.isNotEmpty()) {
            binding.tvResult.text = result
            content?.let {
                val textQuestion = it.textQuestion ?: ""
                var answer = ""
                try {
                    answer = MiniHanziHelper.getMean(textQuestion)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                isCorrect = if (answer.isNotEmpty()) result == answer
                else result == textQuestion
            }
        } else {
            binding.tvResult.text = "..."
        }
        binding.itemQuestion.setBackgroundColor(
            if (isCorrect) Color.parseColor("#daf2ee") else Color.parseColor("#59EF5350")
        )
        val file = (if (isCorrect) "correct.mp3" else "wrong.mp3")
        playSound(requireContext(), file, 100)
    }

    /**
     * Plays an asset sound once with a fresh MediaPlayer, which is released on completion. An
     * asset's descriptor covers a region of the package, so its start offset and length are passed
     * along with it.
     */
    fun playSound(context: Context, fileName: String?, vol: Int) {
        var mpNoti: MediaPlayer? = null
        try {
            mpNoti = MediaPlayer()
            val afd = context.assets.openFd(fileName!!)
            mpNoti.setDataSource(
                afd.fileDescriptor, afd.startOffset, afd.length
            )
            afd.close()
            mpNoti.setOnCompletionListener {
                mpNoti?.reset()
                mpNoti?.release()
                mpNoti = null
            }
            val player = mpNoti ?: return
            player.prepare()

            // Maps vol on a log scale: vol 0 gives 0, vol 50 gives 1 - ln 50 / ln 100 ≈ 0.15, and
            // vol 90 gives 0.5. At vol 100, the value recognizeResult passes, ln 0 is negative
            // infinity, so the computed value is positive infinity.
            val volume = (1 - ln((100 - vol).toDouble()) / ln(100.0)).toFloat()
            player.setVolume(volume, volume)
            player.isLooping = false
            player.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val ARG_ID = "ID"
        private const val ARG_POSITION = "POSITION"
        private const val ARG_CURRENT_QUESTION = "CURRENTQUESTION"

        /**
         * Puts the values in the argument Bundle, which survives fragment recreation and is read
         * back in onCreate.
         */
        @JvmStatic
        fun newInstance(id: String, position: Int, currentQuestion: Int): Question16Fragment {
            val fragment = Question16Fragment()
            val args = Bundle()
            args.putString(ARG_ID, id)
            args.putInt(ARG_POSITION, position)
            args.putInt(ARG_CURRENT_QUESTION, currentQuestion)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows one alphabet listening question: it plays a locally stored audio clip, lists the answer
 * options and reports the learner's choice to a QuestionListener. newInstance stores the ids in
 * the arguments, onCreate reads them, and onViewCreated parses the stored unit JSON before running
 * initUI and then onClick on the chosen content. The fields act as shared state. hasSelected gates
 * the check button, correctAnswer is compared with the adapter's selection, and uriAudio,
 * isSpeedSlow, isPlaying, player and hearAnimate link playback to the speaker-wave animation.
 * setListener must be called before a check, or the result is dropped.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuestion24Binding
import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.view.adapter.newcomer_course.InitialFinalBigAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.alphabet.unit.UnitAlphabetDB
import com.belmevex.migiihsk.viewmodel.listener.QuestionListener
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException

/**
 * One instance holds a single question chosen by unit index and content index; the result goes out
 * through the listener set with setListener.
 */
class Question24Fragment : BaseFragment() {
    private lateinit var binding: FragmentQuestion24Binding
    internal lateinit var initialFinalBigAdapter: InitialFinalBigAdapter
    private lateinit var questionListener: QuestionListener

    /**
     * Passed back unchanged as the first argument of questionListener.check.
     */
    internal var id: String = ""
    /**
     * Index into the parsed unit list; it stays 1 when no arguments were supplied.
     */
    private var position: Int = 1
    /**
     * Index into the chosen unit's content list.
     */
    private var currentQuestion: Int = 0
    private var player: MediaPlayer? = null
    /**
     * Blocks playAudio from starting a second MediaPlayer while one is running; only stopPlaying
     * or an IOException in playMedia clears it.
     */
    private var isPlaying: Boolean = false
    internal var hasSelected: Boolean = false
    internal var isSpeedSlow: Boolean = false
    private var uriAudio: String? = null
    /**
     * Animation counter: -1 means idle and shows the resting wave frames; playAudio sets it to 0
     * and replaceImageSpeaker increments it on each tick.
     */
    private var hearAnimate: Int = -1
    /**
     * Zero-based option index; it stays -1 when the content has no answers, so no selection can
     * match it.
     */
    internal var correctAnswer: Int = -1

    companion object {

        @JvmStatic
        fun newInstance(id: String, position: Int, currentQuestion: Int) =
            Question24Fragment().apply {
                // These keys must match the ones read back in onCreate.
                arguments = Bundle().apply {
                    putString("ID", id)
                    putInt("POSITION", position)
                    putInt("CURRENTQUESTION", currentQuestion)
                }
            }
    }

    fun setListener(questionListener: QuestionListener) {
        this.questionListener = questionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments the field defaults above are kept.
        arguments?.let {
            id = it.getString("ID", "")
            position = it.getInt("POSITION", 1)
            currentQuestion = it.getInt("CURRENTQUESTION", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding survives view recreation; on reuse the old root is detached first, because a
        // view already attached to a parent cannot be added to another.
        if (!::binding.isInitialized) {
            binding = FragmentQuestion24Binding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.also {
                it.removeView(binding.root)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored record may hold no JSON, in which case Gson returns null and nothing is
        // shown.
        val dataString = UnitAlphabetDB.loadListUnitAlphabet(requireContext(), "list_unit_data_alphabet")
        val listType = object : TypeToken<ArrayList<ResponseLesson.Unit>>() {}.type
        var units: ArrayList<ResponseLesson.Unit>? = null
        try {
            // Malformed JSON is swallowed and leaves units null, so the screen stays empty instead
            // of crashing.
            units = Gson().fromJson(dataString?.dataJson, listType)
        } catch (_: JsonSyntaxException) {
        }
        units?.let {
            // The position must be below the list size, so position 1 needs at least two units.
            if (position < it.size) {
                val data: ResponseLesson.Content? = it[position].content?.get(currentQuestion)
                data?.let { content ->
                    initUI(content)
                    onClick(content)
                }
            }
        }
    }

    private fun initUI(content: ResponseLesson.Content) {
        if(!content.audioQuestion.isNullOrEmpty()) {
            // The file is looked up by the URL's last path segment under filesDir/data_alphabet;
            // if it is missing, uriAudio stays null and the speaker and speed buttons play
            // nothing. When the file exists, the clip plays as soon as the question opens.
            uriAudio = getFilePathIfFileExists(requireContext(), "data_alphabet", getFileNameFromUrl(content.audioQuestion!!))
            if(!uriAudio.isNullOrEmpty()) playAudio(uriAudio!!)
        }
        // The adapter calls this lambda when an option is picked; it enables checking and
        // recolours the check button.
        initialFinalBigAdapter = InitialFinalBigAdapter(requireContext(), preferenceHelper, globalHelper) {
            hasSelected = true
            binding.btnCheck.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        }

        // With a null or empty answer list, the list is not filled and correctAnswer keeps its
        // previous value.
        if(!content.answer.isNullOrEmpty()) {
            binding.rvAnswer.apply {
                adapter = initialFinalBigAdapter
                setHasFixedSize(true)
            }.also {
                initialFinalBigAdapter.submitList(content.answer)
            }

            // Stored answers are 1-based; falls back to the first item when missing or unparsable
            correctAnswer = if(content.correctAnswer != null) {
                // For example, a stored first element of "3" gives index 2.
                try {
                    (content.correctAnswer!![0] as String).toInt() - 1
                } catch (_: NumberFormatException) {
                    0
                }
            } else 0
        }
    }

    private fun onClick(content: ResponseLesson.Content) {
        binding.layoutSpeaker.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if(!uriAudio.isNullOrEmpty()) playAudio(uriAudio!!)
                }
            }, 0.96f)
        }

        binding.btnCheck.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Tapping check before any option is selected does nothing.
                    if(!hasSelected) return

                    var isCorrect = false
                    var explain: String? = content.explain

                    if(::initialFinalBigAdapter.isInitialized) {
                        // Correctness is a plain equality between the selected adapter position
                        // and correctAnswer.
                        isCorrect = initialFinalBigAdapter.currentPosition == correctAnswer
                    }

                    // With no explanation in the content, the text of the selected option is sent
                    // instead.
                    if(explain.isNullOrEmpty()) {
                        explain = if(::initialFinalBigAdapter.isInitialized) {
                            initialFinalBigAdapter.getItemAtPosition(initialFinalBigAdapter.currentPosition)
                        } else null
                    }

                    // The result is only delivered if setListener was called; the two empty
                    // strings and the trailing false are fixed for this question type.
                    if(::questionListener.isInitialized) questionListener.check(
                        id, isCorrect, "", "", explain!!, uriAudio ?: "", false
                    )
                }
            }, 0.96f)
        }

        binding.btnSpeed.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Toggles the speed and replays the clip through setSpeed.
                    setSpeed(!isSpeedSlow)
                }
            }, 0.96f)
        }
    }

    private fun getFileNameFromUrl(url: String): String {
        // For example, ".../audio/ba.mp3" gives "ba.mp3"; a string with no slash is returned
        // whole.
        return url.substringAfterLast("/")
    }

    private fun getFilePathIfFileExists(context: Context, folderName: String, fileName: String): String? {
        val directory = File(context.filesDir, folderName)
        val file = File(directory, fileName)

        return if (file.exists()) {
            file.absolutePath
        } else {
            null
        }
    }

    /**
     * Shows only the button that matches the current speed, then replays the clip. If a clip is
     * still playing, playAudio ignores the call and the new speed applies to the next playback.
     */
    internal fun setSpeed(isSlow: Boolean) {
        isSpeedSlow = isSlow
        binding.btnSlow?.visibility = if (isSpeedSlow) View.VISIBLE else View.GONE
        binding.btnNormal?.visibility = if (!isSpeedSlow) View.VISIBLE else View.GONE
        if(!uriAudio.isNullOrEmpty()) playAudio(uriAudio!!)
    }

    fun playAudio(uriAudio: String) {
        if (!isSafe()) return
        // Calls made while a clip is playing are ignored rather than restarting it.
        if (!isPlaying) {
            // The animation counter is moved out of idle only when it is idle, so a running count
            // is not reset.
            if (hearAnimate == -1) {
                hearAnimate = 0
            }
            // Slow mode plays at 0.7 times normal speed.
            if (isSpeedSlow) playMedia(uriAudio, 0.7f)
            else playMedia(uriAudio, 1f)
        }
    }

    private fun playMedia(url: String, speed: Float) {
        isPlaying = false
        // On API 23 and above, MediaPlayer playback params set the speed. Older devices use
        // SoundPool, whose play call takes the rate directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer()
            try {
                player?.setDataSource(url)
                player?.setVolume(1f, 1f)
                player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player?.playbackParams = player?.playbackParams!!.setSpeed(speed)
                player?.setOnCompletionListener {
                    stopPlaying()
                }
                player?.setOnPreparedListener {
                    it.start()
                    replaceImageSpeaker()
                }
                // Preparation runs synchronously here; playback and the wave animation are started
                // from the prepared listener.
                player?.prepare()
                isPlaying = true
            } catch (e: IOException) {
                // On a read failure the counter returns to idle, so the speaker shows resting
                // frames.
                isPlaying = false
                hearAnimate = -1
            }
        } else {
            // This branch plays once (loop 0) at the given rate after loading finishes. It leaves
            // isPlaying false and does not start the wave animation.
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val soundId = soundPool.load(url, 1)
            (requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.run {
                getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat().let { volume ->
                    soundPool.setOnLoadCompleteListener { sp, _, _ ->
                        sp?.play(soundId, volume, volume, 1, 0, speed)
                    }
                }
            }
        }
    }

    fun stopPlaying() {
        if (!isSafe()) return
        // hearAnimate is reset only when a player exists; the next animation tick then draws the
        // resting frames and ends the loop.
        player?.let {
            hearAnimate = -1
            it.release()
            player = null
        }
        isPlaying = false
    }

    // Steps through the speaker wave frames every 100 ms until playback stops
    private fun replaceImageSpeaker() {
        // Stops the animation loop once the fragment is no longer attached.
        if(!isAdded) return
        // In the idle state, the resting frames are drawn and no further tick is scheduled, which
        // ends the loop.
        if (hearAnimate == -1) {
            binding.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_0))
            binding.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_0))
            return
        }
        // For example, the first tick after playAudio moves 0 to 1, and 1 % 9 selects the second
        // frame pair; nine frame pairs repeat in a cycle.
        hearAnimate++
        when (hearAnimate % 9) {
            0 -> {
                binding.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_1))
                binding.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_1))
            }
            1 -> {
                binding.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_2))
                binding.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_2))
            }
            2 -> {
                binding.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_3))
                binding.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_3))
            }
            3 -> {
                binding.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_4))
                binding.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_4))
            }
            4 -> {
                binding.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_5))
                binding.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_5))
            }
            5 -> {
                binding.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_6))
                binding.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_6))
            }
            6 -> {
                binding.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_7))
                binding.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_7))
            }
            7 -> {
                binding.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_8))
                binding.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_8))
            }
            8 -> {
                binding.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_9))
                binding.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_9))
            }
        }
        // Reschedules itself on the main thread every 100 ms; only the idle state or detachment
        // ends the loop.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            replaceImageSpeaker()
        }, 100)
    }

}

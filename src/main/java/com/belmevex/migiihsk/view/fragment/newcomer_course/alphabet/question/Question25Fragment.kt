/*
 * Runs one alphabet exercise in which the learner fills the missing initial or final of a
 * syllable. onViewCreated parses the saved unit list JSON and picks content[currentQuestion] of
 * unit position. initUI then fills the cards and choice items, and onClick wires the buttons.
 * Tapping a choice goes through selectedCallBack, which moves its text into the blank, and the
 * check button reports to the QuestionListener given by setListener. Audio plays from a downloaded
 * file, and isPlaying and hearAnimate are shared by playAudio, stopPlaying and replaceImageSpeaker
 * to gate replays and drive the wave animation.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question

import android.content.Context
import android.content.res.Resources
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.get

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuestion25Binding
import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items.ItemViewInitialFinal
import com.belmevex.migiihsk.viewmodel.database.alphabet.unit.UnitAlphabetDB
import com.belmevex.migiihsk.viewmodel.listener.InitialFinalCallback
import com.belmevex.migiihsk.viewmodel.listener.QuestionListener
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.IOException

class Question25Fragment : BaseFragment() {
    /**
     * Index into the parsed unit list. The default 1 is kept when no argument is given, and
     * onViewCreated shows nothing unless it is below the list size.
     */
    private var position: Int = 1
    var uriAudio: String? = null
    private var binding: FragmentQuestion25Binding? = null
    private var player: MediaPlayer? = null
    private var isPlaying: Boolean = false
    var isSpeedSlow: Boolean = false
    /**
     * Wave animation counter: -1 means idle and playAudio arms it to 0. replaceImageSpeaker
     * increments it while it is not -1, and stopPlaying or a failed load puts it back to -1 to end
     * the loop.
     */
    private var hearAnimate: Int = -1
    /**
     * 0 when the initial is the blank to fill, 1 when the final is; selectedCallBack uses it to
     * pick which card receives the chosen text.
     */
    private var posEmpty: Int = -1
    /**
     * positionChoose of the choice currently shown in the blank, or -1 before the first pick; that
     * child is put back in the pool when another choice is tapped.
     */
    private var prevChoose: Int = -1
    private var currentContent: String = ""
    /**
     * Zero-based child position of the last picked choice, compared with correctAnswer on check.
     */
    var currentItemChoose = -1
    var correctAnswer = -1
    /**
     * Set by the first tap on any choice; until then the check button does nothing.
     */
    var hasSelected: Boolean = false
    private var currentQuestion: Int = 0
    var id: String = ""

    companion object {
        @JvmStatic
        fun newInstance(id: String, position: Int, currentQuestion: Int) =
            Question25Fragment().apply {
                // These keys and value types must match the reads in onCreate.
                arguments = Bundle().apply {
                    putString("ID", id)
                    putInt("POSITION", position)
                    putInt("CURRENTQUESTION", currentQuestion)
                }
            }
    }

    private var questionListener: QuestionListener? = null
    fun setListener(questionListener: QuestionListener) {
        this.questionListener = questionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments fall back to an empty id, unit 1 and question 0.
            id = it.getString("ID", "")
            position = it.getInt("POSITION", 1)
            currentQuestion = it.getInt("CURRENTQUESTION", 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding outlives the view, so on later calls the same root is detached from its old
        // parent before being returned, because adding a view that still has a parent to a new
        // container throws.
        if (binding == null) {
            binding = FragmentQuestion25Binding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the stored record under this key; its dataJson holds the whole unit list and is
        // parsed again on every view creation.
        val unitDB = UnitAlphabetDB.loadListUnitAlphabet(requireContext(), "list_unit_data_alphabet")
        val listUnitType = object : TypeToken<ArrayList<ResponseLesson.Unit>>() {}.type
        // Malformed JSON gives null here, and Gson also returns null for a null dataJson, so both
        // cases end in the early return below.
        val listUnit: ArrayList<ResponseLesson.Unit>? = try {
            Gson().fromJson(unitDB?.dataJson, listUnitType)
        } catch (e: JsonSyntaxException) {
            null
        }

        if (listUnit == null || position >= listUnit.size) return
        // This local val shadows the String field of the same name; the content list of the chosen
        // unit is indexed by currentQuestion.
        val currentContent = listUnit[position].content?.get(currentQuestion)
        if (currentContent != null) {
            initUI(currentContent)
            onClick(currentContent)
        }
    }

    private fun initUI(currentContent: ResponseLesson.Content) {
        currentContent.audioQuestion?.let {
            if(it.isNotEmpty()) {
                // Only the last path segment of the URL is looked up under filesDir/data_alphabet;
                // if that file is missing uriAudio becomes null and every audio action is skipped.
                val pathAudio = getFilePathIfFileExists(requireContext(), "data_alphabet", getFileNameFromUrl(it))
                uriAudio = pathAudio
                if (!uriAudio.isNullOrEmpty()) {
                    playAudio(uriAudio!!)
                }
            }
        }

        updateFontSize()

        // A leading "()" means the blank to fill is the initial, otherwise it is the final
        val textQuestion = currentContent.textQuestion
        // For "()ang" posEmpty is 0 and the final card shows "ang"; for "b()" posEmpty is 1 and
        // the initial card shows "b". A null text takes the else branch. The card holding the
        // given part gets the colorBackgroundChild fill.
        if(textQuestion != null && textQuestion.indexOf("()") == 0) {
            posEmpty = 0
            binding!!.cardFinal.setCardBackgroundColor(getResourceAttribute(requireContext(), R.attr.colorBackgroundChild))
            binding!!.tvFinal.text = textQuestion.replace("(", "").replace(")", "")
        } else {
            posEmpty = 1
            binding!!.cardInitial.setCardBackgroundColor(getResourceAttribute(requireContext(), R.attr.colorBackgroundChild))
            binding!!.tvInitial.text = textQuestion?.replace("(", "")?.replace(")", "")
        }

        val answer = currentContent.answer
        if (!answer.isNullOrEmpty()) {
            // A reused binding already holds the choice items and their state from the earlier view.
            if (binding?.flowLayoutChoose?.childCount == 0) for ((i, s) in answer.withIndex()) {
                // Each item keeps its index as positionChoose, so later lookups by child index in
                // flowLayoutChoose find the same item; isSelected true marks it as still available
                // in the pool.
                val item = ItemViewInitialFinal(requireContext(), selectedCallBack)
                item.positionChoose = i
                item.setText = s
                item.isItemChoose = true
                item.isSelected = true
                binding?.flowLayoutChoose?.addView(item)
            }
            // The data stores the answer one-based, so a first entry of "2" gives index 1; a
            // non-numeric entry or a null list gives 0.
            correctAnswer = currentContent.correctAnswer?.let {
                try {
                    it[0]!!.toInt() - 1
                } catch (e: NumberFormatException) {
                    0
                }
            } ?: 0
        }
    }

    private fun onClick(currentContent: ResponseLesson.Content) {
        // Replays only when a file path was found; playAudio also ignores the tap while a clip is
        // still playing.
        binding!!.layoutSpeaker.setOnClickListener { view: View? ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    if(!uriAudio.isNullOrEmpty()) {
                        playAudio(uriAudio!!)
                    }
                }
            }, 0.96f)
        }

        binding!!.btnSpeed.setOnClickListener { view: View? ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    // Toggles between 0.7x and normal speed and asks for a replay.
                    setSpeed(!isSpeedSlow)
                }
            }, 0.96f)
        }

        binding!!.btnCheck.setOnClickListener { view: View? ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    if(!hasSelected) {
                        return
                    }

                    // With no explanation text, the correct answer's own text is sent as the
                    // explanation.
                    val explain = if (currentContent.explain.isNullOrEmpty()) {
                        currentContent.answer?.get(correctAnswer)
                    } else currentContent.explain

                    // Correctness is the chosen child index equal to correctAnswer; nothing is
                    // reported if setListener was never called.
                    questionListener?.check(id, currentItemChoose == correctAnswer, "", "", explain!!, uriAudio ?: "", false)
                }
            }, 0.96f)
        }
    }

    private fun getFileNameFromUrl(url: String): String {
        // For "a/b/ba.mp3" this returns "ba.mp3"; a string with no slash comes back whole.
        return url.substringAfterLast("/")
    }

    private fun getFilePathIfFileExists(context: Context, folderName: String, fileName: String): String? {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)

        return if (file.exists()) {
            file.absolutePath
        } else {
            null
        }
    }

    /**
     * Swaps which of btnSlow and btnNormal is visible. The new speed is read by playAudio, which
     * starts nothing while isPlaying is still true, so a change made during playback applies to
     * the next play.
     */
    fun setSpeed(isSlow: Boolean) {
        isSpeedSlow = isSlow
        binding?.btnSlow?.visibility = if(isSlow) View.VISIBLE else View.GONE
        binding?.btnNormal?.visibility = if(!isSlow) View.VISIBLE else View.GONE

        if (!uriAudio.isNullOrEmpty()) {
            playAudio(uriAudio!!)
        }
    }

    /**
     * Handles a tap on any choice item. A pooled item (isSelected true) is swapped into the blank,
     * while tapping an emptied item changes nothing beyond the first-tap unlock of the check
     * button.
     */
    private val selectedCallBack: InitialFinalCallback = object : InitialFinalCallback {
        override fun execute(item: ItemViewInitialFinal) {
            if(!hasSelected) {
                // The first tap of any item turns the check button to colorPrimary and unlocks
                // checking.
                binding?.btnCheck?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                hasSelected = true
            }

            if(item.isSelected!!) {
                if(prevChoose == -1) {
                    prevChoose = item.positionChoose!!
                } else {
                    // The previous choice is found by child index, which equals its
                    // positionChoose, and gets its text back from the blank card, which still
                    // shows it. Example: pick item 2, then item 0; item 2 is refilled from the
                    // blank and selectable again, and item 0 empties.
                    val prevSet = binding?.flowLayoutChoose?.get(prevChoose) as ItemViewInitialFinal
                    prevSet.isSelected = true
                    prevSet.setText = if(posEmpty == 0) binding?.tvInitial?.text.toString() else binding?.tvFinal?.text.toString()
                    prevChoose = item.positionChoose!!
                }

                // Kept in the String field; this is the text written into the blank card below.
                currentContent = item.textContent

                item.isSelected = false
                item.setText = ""
                if(posEmpty == 0) {
                    binding?.cardInitial?.setCardBackgroundColor(getResourceAttribute(requireContext(), R.attr.colorBackgroundChild))
                    binding?.tvInitial?.text = currentContent
                } else {
                    binding?.cardFinal?.setCardBackgroundColor(getResourceAttribute(requireContext(), R.attr.colorBackgroundChild))
                    binding?.tvFinal?.text = currentContent
                }

                currentItemChoose = item.positionChoose!!
            }
        }
    }

    /**
     * Returns early when isSafe returns false or a clip is already playing; otherwise it plays at
     * 0.7x in slow mode and 1x otherwise.
     */
    fun playAudio(uriAudio: String) {
        if(!isSafe()) return
        if(!isPlaying) {
            // Arms the wave animation, which the MediaPlayer prepared callback starts; the
            // SoundPool path never starts it.
            if(hearAnimate == -1) {
                hearAnimate = 0
            }

            if (isSpeedSlow) {
                playMedia(uriAudio, 0.7f)
            } else {
                playMedia(uriAudio, 1f)
            }
        }
    }

    /**
     * On API 23 and up, each call builds a new MediaPlayer, since setPlaybackParams needs that
     * level. Below it, the clip is loaded into a new SoundPool and played at the given rate once
     * loading completes. The SoundPool path never sets isPlaying, so it does not block later
     * plays.
     */
    private fun playMedia(url: String, speed: Float) {
        isPlaying = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer()
            try {
                player!!.setDataSource(url)
                player!!.setVolume(1f, 1f)
                player!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player!!.setPlaybackParams(player!!.playbackParams.setSpeed(speed))
                // Completion releases the player and resets isPlaying and hearAnimate, which lets
                // the next tap play again and ends the animation.
                player!!.setOnCompletionListener { mediaPlayer: MediaPlayer? ->
                    stopPlaying()
                }
                player!!.setOnPreparedListener { mediaPlayer: MediaPlayer ->
                    mediaPlayer.start()
                    replaceImageSpeaker()
                }
                // prepare() runs synchronously and throws IOException for an unreadable source;
                // that case leaves isPlaying false and the animation idle.
                player!!.prepare()
                isPlaying = true
            } catch (e: IOException) {
                isPlaying = false
                hearAnimate = -1
            }
        } else {
            val soundPool: SoundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val soundId = soundPool.load(url, 1)
            val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            val volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            // Playback starts from the load-complete callback with priority 1 and loop 0, so the
            // clip plays once at the requested rate.
            soundPool.setOnLoadCompleteListener { soundPool: SoundPool, sampleId: Int, status: Int ->
                soundPool.play(
                    soundId,
                    volume,
                    volume,
                    1,
                    0,
                    speed
                )
            }
        }
    }

    /**
     * Releases and clears the MediaPlayer and sets hearAnimate to -1, so the next
     * replaceImageSpeaker tick resets the wave images and stops rescheduling.
     */
    fun stopPlaying() {
        if(!isSafe()) return
        if (player != null) {
            hearAnimate = -1
            player!!.release()
            player = null
        }

        isPlaying = false
    }

    private fun replaceImageSpeaker() {
        if (!isAdded) {
            return
        }
        // Idle state: both sides show frame 0 and the method returns without posting, which ends
        // the loop.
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
        // Increment, then take the value mod 9. From 0 the first tick gives 1 and shows frame 2,
        // and a count of 9 gives 0 and shows frame 1, so frames 1 to 9 repeat.
        hearAnimate++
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
        // Reschedules itself every 100 ms on the main thread until hearAnimate is -1 or the
        // fragment is no longer added.
        Handler(Looper.getMainLooper()).postDelayed({ replaceImageSpeaker() }, 100)
    }

    /**
     * Resolves a theme attribute, following references; for a color attribute, data is the color
     * int used for the card backgrounds.
     */
    fun getResourceAttribute(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        val theme: Resources.Theme = context.theme
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    fun updateFontSize() {
        // preferenceHelper.fontSize scales both cards: a value of 3 gives 8 + 3*2 = 14, which the
        // textSize setter applies in sp.
        binding?.tvInitial?.textSize = (8 + (preferenceHelper.fontSize * 2)).toFloat()
        binding?.tvFinal?.textSize = (8 + (preferenceHelper.fontSize * 2)).toFloat()
    }
}

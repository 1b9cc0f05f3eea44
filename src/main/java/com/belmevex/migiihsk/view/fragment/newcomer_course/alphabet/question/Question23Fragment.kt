/*
 * Shows one fill-in-the-blank alphabet question: it reads a stored unit list, picks a unit by
 * `position` and a question by `currentQuestion`, then builds empty answer slots from the "()"
 * blanks in the question text and filled choice tiles from the answer list. Tapping a choice moves
 * its text into the first empty slot, and tapping a filled slot sends the text back to its tile.
 * The check button joins the slot texts and reports the match against the joined correct answer
 * through `questionListener`. Question audio plays from a local file, and a self-rescheduling loop
 * animates the speaker waves until playback stops.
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
import androidx.core.view.get
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuestion23Binding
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
import java.lang.reflect.Type

class Question23Fragment : BaseFragment() {

    private var _binding: FragmentQuestion23Binding? = null
    private val binding get() = _binding
    /**
     * Question id that is passed unchanged as the first argument of `questionListener.check`.
     */
    internal var id = ""
    /**
     * Index into the decoded unit list; onViewCreated does nothing when it is past the end of that
     * list.
     */
    private var position = 1
    /**
     * Index into the chosen unit's `content` list.
     */
    private var currentQuestion = 0

    internal var uriAudio: String? = null
    private var player: MediaPlayer? = null
    /**
     * Set once prepare succeeds and cleared by stopPlaying or a failed load; while it is true,
     * playAudio starts nothing.
     */
    private var isPlaying = false
    /**
     * Speaker animation state: -1 means idle and tells replaceImageSpeaker to reset and stop; 0 or
     * more is the running frame counter.
     */
    private var hearAnimate = -1

    internal var isSpeedSlow = false

    internal var questionListener: QuestionListener? = null

    companion object {
        @JvmStatic
        fun newInstance(id: String, position: Int, currentQuestion: Int) =
            Question23Fragment().apply {
                // The keys "ID", "POSITION" and "CURRENTQUESTION" must match the ones read back in
                // onCreate.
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
        arguments?.let {
            // Missing arguments fall back to "", 1 and 0, so a bare instance reads unit 1,
            // question 0.
            id = it.getString("ID", "")
            position = it.getInt("POSITION", 1)
            currentQuestion = it.getInt("CURRENTQUESTION", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `_binding` is never cleared, so the same view tree is reused when the view is created
        // again; the old root is first detached from its previous parent so it can be returned
        // once more.
        if (binding == null) {
            _binding = FragmentQuestion23Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The unit list is stored as JSON text in `dataJson` and decoded with Gson into a typed
        // list.
        val unitAlphabetDB = UnitAlphabetDB.loadListUnitAlphabet(requireContext(), "list_unit_data_alphabet")
        var listUnit: ArrayList<ResponseLesson.Unit>? = null

        val type: Type =
            object : TypeToken<ArrayList<ResponseLesson.Unit>>() {}.type
        try {
            // Malformed JSON is swallowed and leaves `listUnit` null, which makes the next check
            // return without building any UI.
            listUnit = Gson().fromJson(unitAlphabetDB?.dataJson, type)
        } catch (e: JsonSyntaxException) {
        }

        if (listUnit == null || position >= listUnit.size) return

        // The UI and the click handlers are only set up when the selected content entry exists.
        listUnit[position].content?.get(currentQuestion)?.let { content ->
            initUI(content)
            onClick(content)
        }
    }

    private fun initUI(content: ResponseLesson.Content) {
        // The audio URL is only used for its last path segment, which is looked up under
        // "data_alphabet" in the app's files directory; nothing plays if that file is absent.
        if (!content.audioQuestion.isNullOrEmpty()) {
            val audioFileName = getFileNameFromUrl(content.audioQuestion!!)
            uriAudio = getFilePathIfFileExists(requireContext(), "data_alphabet", audioFileName)
            if (!uriAudio.isNullOrEmpty())
                playAudio(uriAudio!!)
        }

        // The child-count guards stop a reused binding from getting a second set of slots or tiles
        // when the view is created again.
        if (!content.textQuestion.isNullOrEmpty() && binding!!.flowLayoutAnswer.childCount == 0) {
            // Only "()" segments become slots, and they keep their index in the split list. For
            // "ba()a（x）" the list is ["ba","()","a","()"], which gives two slots with
            // positionAnswer 1 and 3.
            convertQuestionToList(content.textQuestion!!).forEachIndexed { index, s ->
                if (s == "()") {
                    val item = ItemViewInitialFinal(requireContext(), selectedCallBack)
                    item.positionAnswer = index
                    // isSelected false marks an empty answer slot; the filter helpers look for
                    // this state.
                    item.isSelected = false
                    binding!!.flowLayoutAnswer.addView(item)
                }
            }
        }

        if (!content.answer.isNullOrEmpty() && binding!!.flowLayoutChoose.childCount == 0) {
            // Each answer string becomes a filled tile (isSelected true) that remembers its own
            // index in positionChoose, so text can later be sent back to it.
            content.answer!!.forEachIndexed { index, s ->
                val item = ItemViewInitialFinal(requireContext(), selectedCallBack)
                item.setText = s
                item.isSelected = true
                item.positionChoose = index
                item.isItemChoose = true
                binding!!.flowLayoutChoose.addView(item)
            }
        }
    }

    private fun onClick(content: ResponseLesson.Content) {
        binding!!.layoutSpeaker.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    if (!uriAudio.isNullOrEmpty())
                        playAudio(uriAudio!!)
                }
            }, 0.96f)
        }

        binding!!.btnSpeed.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    setSpeed(!isSpeedSlow)
                }
            }, 0.96f)
        }

        binding!!.btnCheck.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    // `answer` is the current slot texts joined in slot order, for example "b" +
                    // "a" = "ba".
                    val answer = getResult()
                    // Joins the correct-answer list with no separator and strips newlines, the
                    // same way getResult concatenates blank texts.
                    val correctAnswer = content.correctAnswer?.joinToString("")?.replace("\n", "")
                    // With correctAnswer ["b","a"] joined to "ba", the answer "ba" reports true.
                    // When `explain` is null, the user's own joined answer is passed in its place.
                    questionListener?.check(
                        id,
                        answer == correctAnswer,
                        "",
                        "",
                        content.explain ?: getResult(),
                        "",
                        false
                    )
                }
            }, 0.96f)
        }
    }

    private fun getFileNameFromUrl(url: String): String {
        return url.substringAfterLast("/")
    }

    private fun getFilePathIfFileExists(
        context: Context,
        directoryName: String,
        fileName: String
    ): String? {
        val dir = File(context.filesDir, directoryName)
        val file = File(dir, fileName)
        return if (file.exists()) {
            file.absolutePath
        } else {
            null
        }
    }


    internal fun setSpeed(isSlow: Boolean) {
        isSpeedSlow = isSlow
        // Exactly one of btnSlow and btnNormal is visible, and it shows the current speed.
        binding?.btnSlow?.visibility = if (isSlow) View.VISIBLE else View.GONE
        binding?.btnNormal?.visibility = if (!isSlow) View.VISIBLE else View.GONE
        // Replays at the new speed, but playAudio ignores the request while a clip is still marked
        // as playing.
        if (!uriAudio.isNullOrEmpty())
            playAudio(uriAudio!!)
    }

    fun playAudio(uriAudio: String) {
        if (!isSafe())
            return
        if (!isPlaying) {
            // Moving from -1 to 0 starts the wave animation that replaceImageSpeaker runs once the
            // player is prepared.
            if (hearAnimate == -1)
                hearAnimate = 0
            if (isSpeedSlow)
                // Slow mode plays at 0.7 of normal speed.
                playMedia(uriAudio, 0.7f)
            else
                playMedia(uriAudio, 1f)
        }
    }

    private fun playMedia(url: String, speed: Float) {
        // Each call builds a new player and does not release one that is still held in `player`.
        isPlaying = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer().apply {
                try {
                    setDataSource(url)
                    setVolume(1f, 1f)
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    // Playback speed is set through PlaybackParams, which needs API 23, hence the
                    // version branch.
                    playbackParams = playbackParams.setSpeed(speed)
                    setOnCompletionListener {
                        // Completion releases the player and sets hearAnimate to -1, which ends
                        // the wave loop at its next tick.
                        stopPlaying()
                    }
                    // The prepared listener is set before the synchronous prepare(), so it runs.
                    setOnPreparedListener { mp ->
                        mp.start()
                        replaceImageSpeaker()
                    }
                    prepare()
                    this@Question23Fragment.isPlaying = true
                } catch (e: IOException) {
                    // A failed load resets both flags, so the next tap can try again.
                    this@Question23Fragment.isPlaying = false
                    hearAnimate = -1
                }
            }
        } else {
            // Below API 23 the clip is played through a new SoundPool with a rate argument instead
            // of a MediaPlayer; this path does not change isPlaying or start the wave animation.
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val sound = soundPool.load(url, 1)

            val audioManager =
                requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            val streamVolume: Float = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()

            // Playing must wait for the asynchronous load to finish; a loop value of 0 plays the
            // sound once.
            soundPool.setOnLoadCompleteListener { _, _, _ ->
                soundPool.play(sound, streamVolume, streamVolume, 1, 0, speed)
            }
        }
    }

    fun stopPlaying() {
        if (!isSafe())
            return
        player?.let {
            // hearAnimate is only reset when a player exists, so the animation stops together with
            // its release.
            hearAnimate = -1
            it.release()
            player = null
        }
        isPlaying = false
    }

    // Cycles the speaker wave frames every 100 ms until playback stops (hearAnimate == -1)
    private fun replaceImageSpeaker() {
        // The loop ends once the fragment is detached, because requireContext would fail after
        // that.
        if (!isAdded)
            return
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
        // The counter is increased before the modulo, so a run that starts at 0 first shows frame
        // index 1 (ic_*_2). It then cycles through the nine cases, and at 9 it wraps to case 0
        // (ic_*_1).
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
        // Each frame schedules the next one 100 ms later on the main thread, which keeps view
        // updates on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed({
            replaceImageSpeaker()
        }, 100)
    }

    // Splits the question into text segments and "()" blanks; bracketed contents become blanks
    private fun convertQuestionToList(input: String): List<String> {
        val result = mutableListOf<String>()

        // Full-width （…） and ASCII (…) groups both become "()", and the non-greedy match keeps
        // each group separate.
        var str = input.replace("（.*?）".toRegex(), "()")
        str = str.replace("\\(.*?\\)".toRegex(), "()")
        // All spaces are removed, not just the ones at the ends, so segments carry no spacing.
        str = str.trim().replace(" ", "")

        while (str.contains("()")) {
            val startIndex = str.indexOf("()", 0)
            // Text before a blank is only added when it is non-empty, so back-to-back blanks
            // produce consecutive "()" entries.
            if (startIndex != 0) {
                result.add(str.substring(0, startIndex))
            }
            result.add("()")
            // Skips past the two characters of "()" that were just consumed.
            str = str.substring(startIndex + 2)
        }
        // Any text after the last blank becomes a final segment.
        if (str.isNotEmpty()) {
            result.add(str)
        }

        return result
    }

    /**
     * Returns the index of the first choice tile that is empty (isSelected false), or -1 when all
     * tiles are filled.
     */
    private fun filterPositionChooseEmpty(): Int {
        for (x in 0 until binding!!.flowLayoutChoose.childCount) {
            val item = getItemAtPosition(x, true) as ItemViewInitialFinal
            if (item.isSelected == false) {
                return x
            }
        }
        return -1
    }

    private fun getItemAtPosition(position: Int, isChoose: Boolean): ItemViewInitialFinal? {
        return if (isChoose) {
            // Both lookups are positional and rely on the flow layouts holding only the items that
            // initUI added.
            binding!!.flowLayoutChoose.get(position) as? ItemViewInitialFinal
        } else {
            binding!!.flowLayoutAnswer.get(position) as? ItemViewInitialFinal
        }
    }

    /**
     * Returns the index of the first empty answer slot, or -1 when every slot is filled.
     */
    private fun filterPositionAnswerEmpty(): Int {
        for (x in 0 until binding!!.flowLayoutAnswer.childCount) {
            val item = getItemAtPosition(x, false) as ItemViewInitialFinal
            if (item.isSelected == false) {
                return x
            }
        }
        return -1
    }

    /**
     * Shared by every slot and tile. The handler returns early for empty items, so only filled
     * items react to a tap.
     */
    private val selectedCallBack = object : InitialFinalCallback {
        override fun execute(item: ItemViewInitialFinal) {
            if (binding == null || !item.isSelected!!)
                return
            // A filled answer slot sends its text back to the tile it came from (positionChoose),
            // or to the first empty tile when no origin is recorded.
            if (item.isItemChoose == false) {
                val itemPositionChoose = item.positionChoose ?: filterPositionChooseEmpty()
                if (itemPositionChoose == -1)
                    return
                item.isSelected = false
                getItemAtPosition(itemPositionChoose, true)?.let {
                    it.setText = item.textContent
                    it.isSelected = true
                    item.setText = ""
                }
            } else {
                // A filled choice tile moves into the first empty slot; when every slot is filled
                // the tap is ignored.
                val positionEmpty = filterPositionAnswerEmpty()
                if (positionEmpty == -1)
                    return
                // Filling a slot turns the check button to the primary color and enables it.
                binding!!.btnCheck.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                binding!!.btnCheck.isEnabled = true

                item.isSelected = false
                getItemAtPosition(positionEmpty, false)?.let {
                    // The slot records which tile its text came from, so a later tap can send the
                    // text back to that tile.
                    it.positionChoose = item.positionChoose
                    it.setText = item.textContent
                    it.isSelected = true
                    item.setText = ""
                }
            }
        }
    }

    internal fun getResult(): String {
        val result = StringBuilder()
        // Joins slot texts in layout order, which is the order of the blanks in the question.
        for (x in 0 until binding!!.flowLayoutAnswer.childCount) {
            getItemAtPosition(x, false)?.let {
                result.append(
                    getItemAtPosition(x, false)?.textContent
                )
            }
        }
        return result.toString()
    }

}

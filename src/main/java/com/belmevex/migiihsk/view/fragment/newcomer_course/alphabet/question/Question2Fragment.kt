/*
 * Shows one listening question from the alphabet course: it reads the lesson list stored under
 * "list_unit_data_alphabet", picks the unit at `position` and its question at `currentQuestion`,
 * plays the question audio and lists the shuffled answer choices. Taps on a choice record the pick
 * and whether it is correct, and the check button hands the result and the split explanation text
 * to the QuestionListener. Audio goes through playAudio and playMedia, and a self-rescheduling
 * handler loop animates the speaker waves while `hearAnimate` is not -1. The listener must be set
 * through setListener before the check button is pressed, or the result is dropped.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuestion2Binding
import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.model.newcomer_course.WordAnswerObject
import com.belmevex.migiihsk.view.adapter.newcomer_course.HanziAnswerAdapter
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
import java.util.Collections

class Question2Fragment : BaseFragment() {

    private var binding: FragmentQuestion2Binding? = null
    /**
     * Sent back unchanged as the first argument of QuestionListener.check.
     */
    private var id = ""
    /**
     * Index into the unit list parsed in onViewCreated; nothing is shown when it is not below the
     * list size.
     */
    private var position = 1
    /**
     * Absolute path of the question audio in app storage, or null when the file has not been
     * downloaded; every replay path reads it.
     */
    private var uriAudio: String?= null
    private var isPlaying = false
    /**
     * -1 means idle, so replaceImageSpeaker shows the resting frame and stops its loop; 0 or more
     * is a tick counter whose value modulo 9 picks the wave frame.
     */
    private var hearAnimate = -1
    private var player: MediaPlayer? = null
    private var isCorrect = false
    private var currentQuestion = 0
    private var isSpeedSlow = false
    /**
     * 0 means nothing is picked yet, which keeps the check button gray.
     */
    private var itemSelected = 0
    private var adapter: HanziAnswerAdapter? = null
    private var questionListener: QuestionListener? = null

    fun setListener(questionListener: QuestionListener) {
        this.questionListener = questionListener
    }

    /**
     * Receives answer taps from the adapter; a second tap on the item that is already selected
     * returns early, so the colour and adapter are not refreshed for nothing.
     */
    private val itemClickListener = object : HanziAnswerAdapter.ItemClickListener {
        override fun execute(itemPos: Int, isAnswerCorrect: Boolean, audioUrl: String) {
            if (itemSelected == itemPos) return
            itemSelected = itemPos
            setItemSelected(itemSelected)
            isCorrect = isAnswerCorrect
            adapter?.setItemSelected(itemSelected)
        }
    }

    /**
     * Turns the check button gray while `value` is 0 and primary-coloured otherwise, using the
     * darker gray in night mode.
     */
    private fun setItemSelected(value: Int) {
        itemSelected = value

        binding?.btnCheck?.run {
            setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (preferenceHelper.isNightMode) {
                        if (itemSelected == 0) R.color.colorGray_2 else R.color.colorPrimary
                    } else {
                        if (itemSelected == 0) R.color.colorGray else R.color.colorPrimary
                    }
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments keep the defaults: an empty id, position 1 and question 0.
        arguments?.run {
            id = getString("ID", "")
            position = getInt("POSITION", 1)
            currentQuestion = getInt("CURRENTQUESTION", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept across view recreation; a reused root is first detached from its old
        // parent, because Android refuses to attach a view that still has a parent.
        binding = if (binding == null) {
            FragmentQuestion2Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
            binding!!
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing stored entry gives a null json; bad JSON is caught and leaves lessonObj null,
        // and in both cases the screen stays empty.
        val json = UnitAlphabetDB.loadListUnitAlphabet(requireContext(), "list_unit_data_alphabet")
            ?.dataJson
        val type = object : TypeToken<ArrayList<ResponseLesson.Unit>>() {}.type
        var lessonObj : ArrayList<ResponseLesson.Unit>? = null
        try {
            lessonObj = Gson().fromJson(json, type)
        } catch (e: JsonSyntaxException){
        }

        // The size check guards only the unit index; the question index is read through the
        // content list as given.
        if (lessonObj != null && position < lessonObj.size) {
            val content = lessonObj[position].content?.get(currentQuestion)

            if (content != null) {
                initUI(content)
                onClick(content)
            }
        }
    }

    private fun initUI(content: ResponseLesson.Content) {
        // The question audio is looked up by the last URL segment under files/data_alphabet and
        // plays at once only if that file exists.
        content.audioQuestion?.let {
            if (it.isNotEmpty()) {
                uriAudio = getFilePathIfFileExists(
                    requireContext(),
                    "data_alphabet",
                    getFileNameFromUrl(it)
                )
                if (!uriAudio.isNullOrEmpty()) {
                    playAudio(uriAudio!!)
                }
            }
        }

        val listAnswer = content.answer ?: arrayListOf()
        val listAnswerSize = listAnswer.size
        val listPinyinAnswer = content.pinyinAnswer ?: arrayListOf()
        val listPinyinAnswerSize = listPinyinAnswer.size
        val listAudioAnswer = content.audioAnswer ?: arrayListOf()
        val listAudioAnswerSize = listAudioAnswer.size
        // The first correctAnswer entry as text is compared with 1-based choice numbers, so "2"
        // marks the second answer correct; the default "0" matches no choice.
        var correctAnswer = "0"
        if (content.correctAnswer?.isNotEmpty() == true) {
            correctAnswer = content.correctAnswer?.get(0).toString()
        }

        val hanziList = ArrayList<WordAnswerObject>()
        // Pinyin and audio lists may be shorter than the answers; missing entries become empty
        // strings, e.g. 4 answers with 3 pinyin give the fourth an empty pinyin.
        for (i in 0 until listAnswerSize) {
            hanziList.add(
                WordAnswerObject(
                    listAnswer[i],
                    if (listPinyinAnswerSize > i) listPinyinAnswer[i] else "",
                    if (listAudioAnswerSize > i) listAudioAnswer[i] else "",
                    correctAnswer == (i + 1).toString()
                )
            )
        }
        // Shuffling happens after the correct flag is set, so correctness travels with each object
        // rather than its position.
        Collections.shuffle(hanziList)
        // The adapter is built and attached to the list only once; later calls hand it the new
        // data, current selection and listener instead.
        adapter.let {
            if (it == null) {
                val adapter = HanziAnswerAdapter(
                    itemSelected = itemSelected,
                    itemClickListener = itemClickListener,
                    preference = preferenceHelper
                )
                adapter.submitList(hanziList.toList())
                this.adapter = adapter
                binding?.rvAnswer?.run {
                    setHasFixedSize(true)
                    isNestedScrollingEnabled = false
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = this@Question2Fragment.adapter
                }
            } else {
                it.setNewData(hanziList, itemSelected, itemClickListener)
            }
        }
    }

    private fun onClick(content: ResponseLesson.Content) {
        // Each button runs its action as the callback of a 0.96 scale animation.
        binding!!.layoutSpeaker.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    uriAudio?.let { uri ->
                        if (uri.isNotEmpty()) {
                            playAudio(uri)
                        }
                    }
                }
            }, 0.96f)
        }

        binding!!.btnSpeed.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    setSpeed(!isSpeedSlow)
                }
            }, 0.96f)
        }

        // Explanations are read when the button is pressed, so the result uses the latest
        // isCorrect from the answer taps.
        binding!!.btnCheck.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Parts wrapped in {{...}} and ((...)) are split out of the explanation
                    var explain = content.explain ?: ""
                    var explainVN = ""
                    var explainCN = ""
                    // Only the first {{...}} and the first ((...)) are split out, and replace then
                    // removes every copy of each. For example "abc{{x}}d((y))e" gives explainVN
                    // "x", explainCN "y" and explain "abcde".
                    if (explain.isNotEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            val substringVN = explain.substring(
                                explain.indexOf("{{"),
                                explain.indexOf("}}") + 2
                            )
                            explainVN = substringVN.replace("{{", "").replace("}}", "")
                            explain = explain.replace(substringVN, "")
                        }
                        val hintStart = explain.indexOf("((")
                        // The closing marker is searched from the opening one, so a "))" earlier
                        // in the text is not paired with it.
                        val hintEnd = if (hintStart != -1) explain.indexOf("))", hintStart) else -1
                        if (hintStart != -1 && hintEnd != -1) {
                            val substringCN = explain.substring(hintStart, hintEnd + 2)
                            explainCN = substringCN.replace("((", "").replace("))", "")
                            explain = explain.replace(substringCN, "")
                        }
                    }
                    // The last argument is always false here.
                    questionListener?.check(
                        id,
                        isCorrect,
                        explainVN,
                        explainCN,
                        explain,
                        uriAudio ?: "",
                        false
                    )
                }
            }, 0.96f)
        }
    }

    /**
     * Keeps everything after the last slash, e.g. "a/b/c.mp3" gives "c.mp3"; a URL without a slash
     * is returned whole.
     */
    private fun getFileNameFromUrl(url: String): String {
        return url.substringAfterLast("/")
    }

    /**
     * Returns the absolute path of files/<folderName>/<fileName> only when it exists, otherwise
     * null.
     */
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
     * Flips which of the slow and normal icons is visible, then asks playAudio to replay the
     * question audio at the new rate.
     */
    private fun setSpeed(isSlow: Boolean) {
        isSpeedSlow = isSlow
        binding?.btnSlow?.visibility = if (isSlow) View.VISIBLE else View.GONE
        binding?.btnNormal?.visibility = if (isSlow) View.GONE else View.VISIBLE
        if (uriAudio?.isNotEmpty() == true) {
            playAudio(uriAudio!!)
        }
    }

    /**
     * Returns early when isSafe() is false or while `isPlaying` is true. The first play after idle
     * moves hearAnimate from -1 to 0 so the speaker loop will animate; slow mode plays at 0.7
     * speed, normal at 1.0.
     */
    fun playAudio(uriAudio: String) {
        if (!isSafe()) return
        if (!isPlaying) {
            if (hearAnimate == -1) {
                hearAnimate = 0
            }
            if (isSpeedSlow) {
                playMedia(uriAudio, 0.7f)
            } else {
                playMedia(uriAudio, 1.0f)
            }
        }
    }

    private fun playMedia(uri: String, speed: Float) {
        // A new MediaPlayer is created on every call and replaces the one held in `player`.
        isPlaying = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer()
            try {
                player?.run {
                    setDataSource(uri)
                    setVolume(1.0f, 1.0f)
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    // Playback speed is set through PlaybackParams, which needs API 23, so this
                    // branch is guarded by the M check.
                    playbackParams = playbackParams.setSpeed(speed)
                    // Completion releases the player and sets hearAnimate to -1, which ends the
                    // speaker animation.
                    setOnCompletionListener { stopPlaying() }
                    // Starting playback also starts the wave animation, which then reschedules
                    // itself.
                    setOnPreparedListener { mediaPlayer -> mediaPlayer.start()
                        replaceImageSpeaker()
                    }
                    // prepare() is synchronous and loads the local file before returning; an
                    // IOException leaves the state idle.
                    prepare()
                }
                isPlaying = true
            } catch (e: IOException) {
                isPlaying = false
                hearAnimate = -1
            }

        }
        else{
            // Below API 23 the sound is played once through a SoundPool at the requested rate
            // after loading finishes; priority 1 and no looping.
            val soundPoolMaxStreams = 4
            val soundPool = SoundPool(soundPoolMaxStreams, AudioManager.STREAM_MUSIC, 100)
            val id = soundPool.load(uri, 1)

            val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            val priority = 1
            val no_loop = 0
            soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
                soundPool.play(id, maxVolume, maxVolume, priority, no_loop, speed)
            }
        }
    }


    /**
     * Does nothing when isSafe() is false; otherwise releases the player if any, sets hearAnimate
     * to -1 so the animation loop ends, and clears isPlaying.
     */
    fun stopPlaying() {
        if (!isSafe()) return
        if (player != null) {
            hearAnimate = -1
            player!!.release()
            player = null
        }
        isPlaying = false
    }

    /**
     * Runs once per 100 ms while hearAnimate is not -1. When it is -1 it shows the resting "_0"
     * frames and does not reschedule, which ends the loop; it also returns at once when the
     * fragment is not added.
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
        } else {
            // The counter is increased before use: starting from 0 the first tick gives 1 and
            // shows the "_2" pair, and 9 wraps to 0 for the "_1" pair, so one cycle of nine frames
            // takes 900 ms.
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
            // Posting to the main looper keeps the image updates on the UI thread.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                {
                    replaceImageSpeaker()
                },
                100
            )
        }
    }

    /**
     * The argument keys here must match the ones read in onCreate.
     */
    companion object {
        @JvmStatic
        fun newInstance(id: String, position: Int, currentQuestion: Int) =
            Question2Fragment().apply {
                arguments = Bundle().apply {
                    putString("ID", id)
                    putInt("POSITION", position)
                    putInt("CURRENTQUESTION", currentQuestion)
                }
            }
    }
}

/*
 * Shows one alphabet listening question: it reads the stored alphabet unit JSON, picks the unit at
 * position and its content at currentQuestion, and builds two lists matched by index: listAudio of
 * local clip paths and listCorrectAnswer of texts. Each tap on cardContent plays the clip at
 * currentIndex, slides the card down, drops the matching text into lyResult and advances
 * currentIndex. After the second item the card is hidden and lyResult rises, which sets
 * hasSelected so btnCheck can report to questionListener. playAudio and playMedia share the
 * isPlaying and hearAnimate flags, which also drive the looping speaker-wave frames in
 * replaceImageSpeaker.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question

import android.content.Context
import android.graphics.Point
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuestion26Binding
import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.alphabet.unit.UnitAlphabetDB
import com.belmevex.migiihsk.viewmodel.listener.QuestionListener
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.IOException

/**
 * Create instances with newInstance so onCreate finds its arguments. initUI may call
 * questionListener?.skip() straight away, so if setListener has not been called by then, that skip
 * is lost through the safe call.
 */
class Question26Fragment : BaseFragment() {

    private var id: String = ""
    /**
     * Index into the parsed unit list. It stays 1 when the argument is missing.
     */
    private var position: Int = 1
    /**
     * Index into that unit's content list.
     */
    private var currentQuestion: Int = 0
    private var player: MediaPlayer? = null
    /**
     * Set after a successful prepare() and cleared by stopPlaying or by an IOException. While it
     * is true, playAudio drops new requests.
     */
    private var isPlaying: Boolean = false
    /**
     * -1 means idle: replaceImageSpeaker draws the resting wave frames and stops looping. A value
     * of 0 or more is a running frame counter.
     */
    private var hearAnimate: Int = -1
    private var isLockClickAudio = false

    var binding: FragmentQuestion26Binding? = null
    var questionListener: QuestionListener? = null
    /**
     * Becomes true only when lyResult finishes rising. Until then btnCheck does nothing.
     */
    var hasSelected: Boolean = false
    var isSpeedSlow: Boolean = false
    /**
     * Index of the next clip and text to reveal. It also counts the texts already added to
     * lyResult.
     */
    var currentIndex: Int = 0
    /**
     * True while one of the translate animations is running.
     */
    var isHasAnimation = false
    /**
     * Both lists are filled by initUI and read by the click handlers, so initUI must have run
     * before any of those handlers fires.
     */
    lateinit var listAudio: MutableList<String>
    lateinit var listCorrectAnswer: MutableList<String>

    fun setListener(questionListener: QuestionListener) {
        this.questionListener = questionListener
    }

    companion object {
        @JvmStatic
        fun newInstance(
            id: String,
            position: Int,
            currentQuestion: Int
        ): Question26Fragment {
            return Question26Fragment().apply {
                // These bundle keys must match the ones read in onCreate.
                arguments = Bundle().apply {
                    putString("ID", id)
                    putInt("POSITION", position)
                    putInt("CURRENTQUESTION", currentQuestion)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the field defaults stay: empty id, position 1 and currentQuestion 0.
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
        // The binding is kept across view recreation, so the same root view is returned again.
        if (binding == null) {
            binding = FragmentQuestion26Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored record's dataJson holds the whole unit list. Malformed JSON is caught and
        // yields null.
        val unitAlphabetDBItem = UnitAlphabetDB.loadListUnitAlphabet(requireContext(), "list_unit_data_alphabet")
        val listUnit = try {
            Gson().fromJson<ArrayList<ResponseLesson.Unit>>(unitAlphabetDBItem?.dataJson, object : TypeToken<ArrayList<ResponseLesson.Unit>>() {}.type)
        } catch (e: JsonSyntaxException) {
            null
        }
        // Nothing is shown and no click handlers are set when the list is missing or position is
        // past its end.
        if (listUnit != null && position < listUnit.size) {
            listUnit[position].content?.get(currentQuestion)?.let {
                initUI(it)
            }
            onClick()
        }
    }

    private fun initUI(item: ResponseLesson.Content) {
        listCorrectAnswer = mutableListOf()
        listAudio = mutableListOf()

        // Answer clips come first and the question clip, if any, comes last, so listAudio keeps
        // that order.
        val listAudioRaw = mutableListOf<String>()
        item.audioAnswer?.takeIf { it.isNotEmpty() }?.let { listAudioRaw.addAll(it.filterNotNull()) }
        item.audioQuestion?.takeIf { it.isNotEmpty() }?.let { listAudioRaw.add(it) }

        if (listAudioRaw.isEmpty()) {
            questionListener?.skip()
            return
        }
        // Only files already saved under filesDir/data_alphabet are kept, so listAudio can be
        // shorter than listAudioRaw. If none exist, the question is skipped.
        listAudioRaw.forEach { link ->
            getFilePathIfFileExists(requireContext(), "data_alphabet", getFileNameFromUrl(link))?.let {
                listAudio.add(it)
            }
        }
        if (listAudio.isEmpty()) {
            questionListener?.skip()
            return
        }

        // Texts come from correctAnswer when it has at least one non-blank entry. If its first
        // entry holds newlines, that entry is split, so a\nb gives [a, b]; otherwise every
        // non-null entry is kept. When correctAnswer is unusable, each answer clip's file name
        // without its extension is used instead, e.g. audio/ma.mp3 gives ma.
        item.correctAnswer.takeIf { it?.isNotEmpty() == true && !it.all { e -> e.isNullOrEmpty() } }?.let { listCS ->
            when {
                listCS[0]!!.contains("\n") -> listCorrectAnswer.addAll(listCS[0]!!.split("\n"))
                else -> listCorrectAnswer.addAll(listCS.filterNotNull())
            }
        } ?: item.audioAnswer?.map { link -> link!!.split("/").last().substringBefore('.') }
            ?.let { listAnswer -> listCorrectAnswer.addAll(listAnswer) }

        // The question's label goes last, matching the question clip's place at the end of
        // listAudio: textQuestion if it is non-empty, else the audioQuestion file name stem.
        item.textQuestion.takeIf { it?.isNotEmpty() == true }
            ?.let { listCorrectAnswer.add(it) }
            ?: item.audioQuestion?.split("/")?.last()?.substringBefore('.')?.let { listCorrectAnswer.add(it) }

        // When there are more clips than texts, 0..xSize adds xSize + 1 blanks. For example, 3
        // clips and 1 text give xSize 2 and three blanks, 4 texts in all, so
        // listCorrectAnswer[currentIndex] exists for every clip index.
        val xSize = listAudio.size - listCorrectAnswer.size
        if (xSize > 0) (0..xSize).forEach { _ -> listCorrectAnswer.add("") }

        // The first clip plays at once and the card shows its text, so reveals start from index 0.
        playAudio(listAudio[0])
        binding!!.tvContent.text = listCorrectAnswer[0]
        // Positions arrive asynchronously after layout. Until pointLayoutResult is set,
        // animationDown and animationUp move by 0.
        binding!!.lyResult.getInformationItem(locationCallback = { pointLayoutResult = it })
        binding!!.cardContent.getInformationItem(locationCallback = { pointLayoutText = it }, size = { _, h -> heightItem = h })
    }

    private fun onClick() {
        // getOrNull turns an out-of-range currentIndex into a no-op instead of an exception.
        binding!!.layoutSpeaker.setOnClickListener {
            AnimationHelper.scaleAnimation(it, VoidCallback {
                listAudio.getOrNull(currentIndex)?.let { audio -> playAudio(audio) }
            }, 0.96f)
        }
        binding!!.cardContent.setOnClickListener {
            if (isHasAnimation == true && isLockClickAudio) return@setOnClickListener
            // The tap is handled only while currentIndex points at a clip. playAudio ignores the
            // request if a clip is still playing, but the card still slides.
            if (currentIndex in 0..<listAudio.size) {
                playAudio(listAudio[currentIndex])
                animationDown(binding!!.cardContent, 1000) {
                    // The first revealed text uses the theme's colorText and later ones use
                    // colorPrimary.
                    val colorText = if (currentIndex == 0) requireContext().getResourceAttribute(R.attr.colorText)
                    else ContextCompat.getColor(requireContext(), R.color.colorPrimary)

                    binding!!.lyResult.addView(makeItemBottom(listCorrectAnswer[currentIndex], colorText))
                    currentIndex += 1

                    // After the second reveal the card is hidden and cannot be tapped again, so at
                    // most two texts reach lyResult even when more clips exist.
                    if (currentIndex == 2) {
                        binding!!.spinKit.visibility = View.GONE
                        binding!!.cardContent.visibility = View.GONE

                        // lyResult rises one second later. When it finishes, btnCheck turns
                        // colorPrimary and the clip at index 2 plays if listAudio has a third
                        // entry.
                        Handler(Looper.getMainLooper()).postDelayed({
                            isHasAnimation = true
                            animationUp(binding!!.lyResult, 1000) {
                                hasSelected = true
                                binding!!.btnCheck.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

                                if (currentIndex == 2 && currentIndex < listAudio.size) playAudio(listAudio[currentIndex])
                            }
                        }, 1000)
                    }

                    // The card moves on to the next text, which may be one of the padding blanks.
                    if (currentIndex < listCorrectAnswer.size)
                        binding!!.tvContent.text = listCorrectAnswer[currentIndex]
                }
            }
        }
        binding!!.btnSpeed.setOnClickListener {
            AnimationHelper.scaleAnimation(it, VoidCallback {
                // Toggles the speed, and setSpeed replays the current clip at the new rate.
                setSpeed(!isSpeedSlow)
            }, 0.96f)
        }
        binding!!.btnCheck.setOnClickListener {
            AnimationHelper.scaleAnimation(it, VoidCallback {
                if (!hasSelected) return@VoidCallback
                // next is always called with true once the sequence has finished.
                questionListener?.next(true)
            }, 0.96f)
        }

    }

    // Reports the view's window position and measured size once it has been laid out
    private fun View.getInformationItem(
        locationCallback: ((Point) -> Unit)? = null,
        size: ((Int, Int) -> Unit)? = null
    ) {
        // Because post defers the block, the callbacks fire later, not before this method returns.
        post {
            val location = IntArray(2)
            getLocationInWindow(location)
            locationCallback?.invoke(Point(location[0], location[1]))
            size?.invoke(measuredWidth, measuredHeight)
        }
    }

    private fun getFileNameFromUrl(url: String): String {
        // For example, audio/ma.mp3 gives ma.mp3, keeping the extension. A string without a slash
        // is returned whole.
        return url.substringAfterLast("/")
    }

    private fun getFilePathIfFileExists(context: Context, folderName: String, fileName: String): String? {
        // Resolves to filesDir/folderName/fileName. The absolute path is returned only if that
        // file exists.
        val file = File(File(context.filesDir, folderName), fileName)
        return if (file.exists()) file.absolutePath else null
    }

    internal fun setSpeed(isSlow: Boolean) {
        isSpeedSlow = isSlow
        // Exactly one of btnSlow and btnNormal is visible, matching isSpeedSlow.
        binding?.btnSlow?.visibility = if (isSpeedSlow) View.VISIBLE else View.GONE
        binding?.btnNormal?.visibility = if (isSpeedSlow) View.GONE else View.VISIBLE

        // Changing the speed replays the current clip, if currentIndex is inside listAudio.
        listAudio.getOrNull(currentIndex)?.let { playAudio(it) }
    }

    fun playAudio(uriAudio: String) {
        if (!isSafe()) return
        // A request made while a clip is playing is dropped, not queued. The slow rate is 0.7 and
        // the normal rate is 1.
        if (!isPlaying) {
            // Starting the counter at 0 lets replaceImageSpeaker animate once the clip is
            // prepared.
            if (hearAnimate == -1) hearAnimate = 0
            if (isSpeedSlow) playMedia(uriAudio, 0.7f) else playMedia(uriAudio, 1f)
        }
    }

    private fun playMedia(url: String, speed: Float) {
        isPlaying = false
        // PlaybackParams arrived in API 23, so speed is set through MediaPlayer from that level.
        // Older devices use SoundPool, whose play call takes a rate instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A new player is created on each call and stored in player, which stopPlaying
            // releases when the clip completes.
            player = MediaPlayer()
            try {
                player!!.setDataSource(url)
                player!!.setVolume(1f, 1f)
                player!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player!!.setPlaybackParams(player!!.playbackParams.setSpeed(speed))
                player!!.setOnCompletionListener { stopPlaying() }
                // The prepared listener is set before the synchronous prepare(), so it runs. Only
                // IOException is caught. Other exceptions from setDataSource or setPlaybackParams
                // propagate to the caller.
                player!!.setOnPreparedListener { mediaPlayer ->
                    mediaPlayer.start()
                    replaceImageSpeaker()
                }
                player!!.prepare()
                isPlaying = true
            } catch (e: IOException) {
                // After an IOException, such as a file that cannot be read, both flags return to
                // idle so a later tap can try again.
                isPlaying = false
                hearAnimate = -1
            }
        } else {
            // SoundPool allows up to four streams, and the clip plays only after its asynchronous
            // load completes. This path never sets isPlaying and never starts the wave frames.
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val soundId = soundPool.load(url, 1)
            // Without an AudioManager nothing is played.
            val manager = requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            val volume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            soundPool.setOnLoadCompleteListener { _, _, _ ->
                soundPool.play(soundId, volume, volume, 1, 0, speed)
            }
        }
    }

    fun stopPlaying() {
        if (!isSafe()) return
        // hearAnimate is reset only when a player exists. Setting it to -1 makes the next
        // scheduled replaceImageSpeaker tick draw the idle frames and end its loop.
        player?.let {
            hearAnimate = -1
            it.release()
            player = null
        }
        // isPlaying is cleared even when no player was held.
        isPlaying = false
    }

    private fun replaceImageSpeaker() {
        if (!isAdded) return
        // In the idle state the frame-0 drawables are shown and no further tick is scheduled.
        if (hearAnimate == -1) {
            binding!!.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_0))
            binding!!.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_0))
        } else {
            // The counter is incremented before use, so frame (hearAnimate % 9) + 1 is shown.
            // Starting from 0, the first tick reaches 1 and shows ic_wave_*_2. At 9 the cycle
            // wraps to ic_wave_*_1, so one cycle takes about 900 ms.
            hearAnimate += 1
            when (hearAnimate % 9) {
                0 -> {
                    binding!!.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_1))
                    binding!!.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_1))
                }

                1 -> {
                    binding!!.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_2))
                    binding!!.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_2))
                }

                2 -> {
                    binding!!.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_3))
                    binding!!.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_3))
                }

                3 -> {
                    binding!!.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_4))
                    binding!!.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_4))
                }

                4 -> {
                    binding!!.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_5))
                    binding!!.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_5))
                }

                5 -> {
                    binding!!.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_6))
                    binding!!.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_6))
                }

                6 -> {
                    binding!!.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_7))
                    binding!!.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_7))
                }

                7 -> {
                    binding!!.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_8))
                    binding!!.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_8))
                }

                8 -> {
                    binding!!.ivWaveLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_left_9))
                    binding!!.ivWaveRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wave_right_9))
                }
            }
            // Reschedules itself every 100 ms until stopPlaying sets hearAnimate to -1 or the
            // fragment is no longer added.
            Handler(Looper.getMainLooper()).postDelayed({
                replaceImageSpeaker()
            }, 100)
        }
    }

    /**
     * Window positions of cardContent and lyResult, plus cardContent's height, filled
     * asynchronously by getInformationItem in initUI.
     */
    private var pointLayoutText: Point? = null
    private var pointLayoutResult: Point? = null
    private var heightItem = 0
    private fun animationDown(view: View, animDuration: Long, onEndAnimation: () -> Unit) {
        if (!isSafe()) return
        // The offset is resultY - textY - heightItem / 2 minus
        // globalHelper.convertDpToPixel(cardContent elevation + 66). With resultY 1200, textY 400
        // and heightItem 301, integer division gives 1200 - 400 - 150 = 650. If the conversion
        // returns 200, the card moves 450 px down.
        val animY = if (pointLayoutResult != null) {
            pointLayoutResult!!.y - pointLayoutText!!.y - heightItem / 2 -
                    globalHelper.convertDpToPixel(binding!!.cardContent.elevation + 66, requireContext())
        } else null

        view.startAnimation(AnimationSet(false).apply {
            duration = animDuration
            interpolator = DecelerateInterpolator()
            // Without fillAfter, the card returns to its layout position when the animation ends,
            // ready to show the next text.
            fillBefore = true
            addAnimation(TranslateAnimation(0f, 0f, 0f, animY ?: 0f))
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // cardContent's click handler reads this flag while the slide runs.
                    isHasAnimation = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    isHasAnimation = false
                    // The reveal step runs here, only after the slide has finished.
                    onEndAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        })
    }

    internal fun animationUp(view: View, animDuration: Long, onEndAnimation: () -> Unit) {
        if (!isSafe()) return
        // Half of the downward offset, negated: an offset of 450 px moves lyResult 225 px up.
        val animY = if (pointLayoutResult != null) {
            -(pointLayoutResult!!.y - pointLayoutText!!.y - heightItem / 2 -
                    globalHelper.convertDpToPixel(binding!!.cardContent.elevation + 66, requireContext())) / 2
        } else null

        view.startAnimation(AnimationSet(false).apply {
            duration = animDuration
            interpolator = DecelerateInterpolator()
            // fillAfter keeps lyResult drawn in its raised place. The layout position itself does
            // not change.
            fillAfter = true
            addAnimation(TranslateAnimation(0f, 0f, 0f, animY ?: 0f))
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    isHasAnimation = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    isHasAnimation = false
                    onEndAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        })
    }

    internal fun makeItemBottom(string: String, colorText: Int): MaterialTextView {
        return MaterialTextView(requireContext()).apply {
            text = string
            // The textSize setter takes sp, so a fontSize of 5 gives 40 sp.
            textSize = (preferenceHelper.fontSize * 2 + 30).toFloat()
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            setTextColor(colorText)
            gravity = Gravity.CENTER
            typeface = ResourcesCompat.getFont(context, R.font.svn_avo_bold)
        }
    }

    fun Context.getResourceAttribute(attr: Int): Int {
        // resolveAttribute follows references, and data is read from the result. For an attribute
        // that resolves to a literal color, data is the ARGB value.
        return TypedValue().apply { this@getResourceAttribute.theme.resolveAttribute(attr, this, true) }.data
    }

}

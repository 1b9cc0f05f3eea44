/*
 * Shows a full-screen bottom sheet that tells the learner whether an alphabet answer was right or
 * wrong, then hands control back through QuestionListener. newInstance packs the question data
 * into arguments, and onViewCreated unpacks them into show, which colours the sheet, plays a
 * correct or wrong sound from assets and runs a slide-in sequence. isAnimating is shared by that
 * sequence and the Next button, so the sheet cannot be closed while it is still moving. The
 * speaker button replays audioUri through MediaPlayer on Android M and newer, or through SoundPool
 * on older versions, and isPlaying blocks overlapping playback.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuestionCheckViewBinding
import com.belmevex.migiihsk.viewmodel.listener.QuestionListener
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.IOException
import kotlin.math.ln

class QuestionCheckView : BottomSheetDialogFragment() {
    /**
     * Kept across onCreateView calls so the same inflated layout is reused instead of being
     * inflated again.
     */
    var binding: FragmentQuestionCheckViewBinding? = null
    private var player: MediaPlayer? = null
    /**
     * Set once MediaPlayer preparation succeeds and cleared by stopPlaying, so a tap during
     * playback is ignored.
     */
    private var isPlaying = false
    private var isSpeedSlow = false
    /**
     * Read by the Next button and passed to QuestionListener.next.
     */
    var isCorrect = false
    var audioUri = ""
    private var id = ""
    /**
     * -1 while idle and 0 once playback starts; reset to -1 on completion or on an IOException.
     */
    private var hearAnimate = -1
    /**
     * Lazy because requireContext only works once the fragment is attached, so the first access
     * must come after that.
     */
    private val preferenceHelper: PreferenceHelper by lazy { PreferenceHelper(requireContext()) }
    var questionListener: QuestionListener? = null
    fun setListener(listener: QuestionListener) {
        questionListener = listener
    }

    var isAnimating = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
        // setStyle has to run before the dialog is created in onCreateDialog, so it stays in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTransparentTheme)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentQuestionCheckViewBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        with(dialog) {
            // Stretches the dialog window to the full screen so the sheet can fill it once
            // expanded.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The back key is consumed so it cannot close the dialog
            setOnKeyListener { _, keyCode, event ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        true
                    }

                    else -> false
                }
            }
        }
        return dialog
    }

    @SuppressLint("ClickableViewAccessibility", "SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        val viewTreeObserver = view.viewTreeObserver
        // The bottom sheet container only exists after the dialog has been laid out, so its size
        // and state are set on the first global layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val bottomSheetDialog = dialog
                val bottomSheetInternal: FrameLayout? =
                    bottomSheetDialog?.findViewById(R.id.design_bottom_sheet)
                bottomSheetInternal?.let {
                    val layoutParams = it.layoutParams
                    val behavior = BottomSheetBehavior.from(it)
                    // Opens the sheet fully at once rather than at its peek height.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED

                    layoutParams?.let { mParams ->
                        mParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    it.layoutParams = layoutParams
                    behavior.addBottomSheetCallback(mBottomSheetBehaviorCallback)
                }
                // The listener removes itself so the expansion and callback registration happen
                // once, not on every layout pass.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Because the default is an empty string, show runs whenever arguments exist, even if no
        // id was stored.
        arguments?.getString("id", "")?.let { id ->
            val isCorrect = arguments?.getBoolean("isCorrect") ?: false
            val hanzi = arguments?.getString("hanzi", "") ?: ""
            val pinyin = arguments?.getString("pinyin", "") ?: ""
            val mean = arguments?.getString("mean", "") ?: ""
            val audioUri = arguments?.getString("audioUri", "") ?: ""
            val isPlayAudio = arguments?.getBoolean("isPlayAudio") ?: false
            val correctContinuously = arguments?.getInt("correctContinuously") ?: 0
            val wrongContinuously = arguments?.getInt("wrongContinuously") ?: 0

            show(
                id,
                isCorrect,
                hanzi,
                pinyin,
                mean,
                audioUri,
                isPlayAudio,
                correctContinuously,
                wrongContinuously
            )
        }
    }

    /**
     * Both click handlers run their action only after the 0.96 scale press animation finishes.
     */
    private fun initView() = with(binding!!) {
        btnSpeaker.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    // Plays the field audioUri, which is empty until show has stored it.
                    playAudio(audioUri)
                }
            }, 0.96f)
        }
        btnNext.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    // isAnimating is also true during the entrance sequence in show, so taps
                    // during either animation are dropped instead of dismissing twice.
                    if (!isAnimating) {
                        isAnimating = true
                        (binding?.viewContent to binding?.ivCharacter).let {
                            ivCharacter.visibility = View.GONE
                            btnSpeaker.visibility = View.GONE
                            // Slides the content down for 300 ms, then hides it, dismisses the
                            // sheet and reports the result to the listener.
                            AnimationHelper.bottomOut(it.first!!, object : VoidCallback {
                                override fun execute() {
                                    it.first!!.visibility = View.GONE
                                    isAnimating = false
                                    dismiss()
                                    questionListener?.next(isCorrect)
                                }
                            }, 300)
                        }
                    }
                }
            }, 0.96f)
        }
    }

    private fun show(
        id: String,
        isCorrect: Boolean,
        hanzi: String?,
        pinyin: String?,
        mean: String?,
        audioUri: String,
        isPlayAudio: Boolean,
        correctContinuously: Int,
        wrongContinuously: Int,
    ) {
        // These fields are copied so the click handlers in initView can read them later.
        this@QuestionCheckView.id = id
        this@QuestionCheckView.isCorrect = isCorrect
        this@QuestionCheckView.audioUri = audioUri

        with(binding!!) {
            // The background, the Next text colour and the speaker circle all switch together
            // between the primary colour for a correct answer and red for a wrong one.
            viewContent.background = DrawableHelper.rectangle(
                requireContext(),
                if (isCorrect) R.color.colorPrimary else R.color.colorRed_6,
                floatArrayOf(28f, 28f, 28f, 28f, 0f, 0f, 0f, 0f)
            )
            tvNext.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isCorrect) R.color.colorPrimary else R.color.colorRed_6
                )
            )

            ivSpeaker.background = DrawableHelper.oval(
                requireContext(),
                if (isCorrect) R.color.colorPrimary else R.color.colorRed_6
            )

            // Plays correct.mp3 or wrong.mp3 from the app assets each time the sheet is shown.
            playSound(
                requireContext(),
                "${if (isCorrect) "correct" else "wrong"}.mp3",
                vol = 100
            )

            // Receives the correct streak for a right answer and the wrong streak otherwise.
            setCharacter(isCorrect, if (isCorrect) correctContinuously else wrongContinuously)
            setData(hanzi, pinyin, mean)

            viewContent.visibility = View.VISIBLE
            ivCharacter.visibility = View.GONE
            btnSpeaker.visibility = View.GONE
            // Entrance order: content slides up for 300 ms, then the character and speaker appear
            // and the character slides in from the left for 200 ms, after which Next is accepted
            // again.
            isAnimating = true
            viewContent.let {
                AnimationHelper.bottomIn(it, object : VoidCallback {
                    override fun execute() {
                        ivCharacter.visibility = View.VISIBLE
                        btnSpeaker.visibility =
                            if (audioUri.isNotEmpty()) View.VISIBLE else View.GONE
                        ivCharacter.let { animView ->
                            AnimationHelper.leftIn(animView, object : VoidCallback {
                                override fun execute() {
                                    isAnimating = false
                                }
                            }, 200)
                        }
                    }
                }, 300)
            }
        }
    }

    private fun setData(hanzi: String?, pinyin: String?, mean: String?)  = with(binding!!){
        val pinyinDisplay = preferenceHelper.pinyinDisplay
        val hanziDisplay = preferenceHelper.getHanziDisplay()
        // With both display flags on, hanzi and pinyin are shown on separate lines. Otherwise one
        // line is used: pinyin when the pinyin flag is set, hanzi when it is not.
        if (pinyinDisplay && hanziDisplay) {
            tvHanzi.text = hanzi
            tvPinyin.visibility = View.VISIBLE
            tvPinyin.text = pinyin
        } else {
            tvPinyin.visibility = View.GONE
            tvHanzi.text = if (pinyinDisplay) pinyin else hanzi
        }
        // The meaning is set in every display mode.
        tvMean.text = mean
    }

    /**
     * Picks one of two images by correctness only; numberContinuously is not read here.
     */
    private fun setCharacter(isCorrect: Boolean, numberContinuously: Int) = with(binding!!) {
        if (isCorrect) {
            ivCharacter.setImageResource(R.drawable.splash_screen_3)
        } else {
            ivCharacter.setImageResource(R.drawable.img_error)
        }
    }

    /**
     * Does nothing when the fragment is detached or audio is already playing. Otherwise it plays
     * at 0.7 speed when isSpeedSlow is set and at normal speed when it is not.
     */
    fun playAudio(uriAudio: String) { if (!isAdded) {
        return
    } else if (!isPlaying) {
        if (hearAnimate == -1) {
            hearAnimate = 0
        }
        if (isSpeedSlow) {
            playMedia(uriAudio, 0.7F)
        } else {
            playMedia(uriAudio, 1F)
        }
    } else {
        Unit
    }
    }

    /**
     * Preparation runs synchronously, so the prepared listener starts playback, and isPlaying is
     * set only after prepare returns without an IOException.
     */
    private fun playMedia(url: String, speed: Float) {
        isPlaying = false
        val sdk: Int = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.M) {
            player = MediaPlayer()
            try {
                player!!.setDataSource(url)
                player!!.setVolume(1f, 1f)
                player!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                // Playback speed can only be set through PlaybackParams, which needs API 23, and
                // this is why the branch checks for Android M.
                player!!.playbackParams = player!!.playbackParams.setSpeed(speed)
                player!!.setOnCompletionListener {
                    stopPlaying()
                }
                player!!.setOnPreparedListener { mp -> mp.start() }
                player!!.prepare()
                isPlaying = true
            } catch (e: IOException) {
                isPlaying = false
                hearAnimate = -1
            }
        } else {
            // On older versions SoundPool plays the sound at the stream's maximum volume, with
            // speed passed as the playback rate. Playback starts only after loading finishes, and
            // isPlaying stays false in this branch.
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val soundId: Int = soundPool.load(url, 1)
            val audioManager =
                requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            soundPool.setOnLoadCompleteListener { loadedPool, _, _ ->
                loadedPool.play(soundId, maxVolume, maxVolume, 1, 0, speed)
            }
        }
    }

    fun stopPlaying() {
        // The player is released before the reference is cleared. A second call finds null and
        // skips this block.
        player?.let {
            hearAnimate = -1
            it.release()
            player = null
        }
        // isPlaying is left unchanged once the fragment is detached.
        if (!isAdded) return
        isPlaying = false
    }

    /**
     * Creates a separate MediaPlayer for each call. It reads an asset file by name and releases
     * itself when the sound completes.
     */
    fun playSound(context: Context, fileName: String?, vol: Int) {
        var mpNoti: MediaPlayer? = null
        try {
            mpNoti = MediaPlayer()
            // A null file name or a missing asset throws here; the exception is printed and the
            // method returns without playing.
            val descriptor = context.assets.openFd(fileName!!)
            mpNoti!!.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
            descriptor.close()
            mpNoti!!.setOnCompletionListener { mp: MediaPlayer ->
                mp.reset()
                mp.release()
                mpNoti = null
            }
            if (mpNoti == null) return
            mpNoti!!.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            if (mpNoti == null) return
            // Logarithmic mapping of the 0..100 volume to the player's gain
            val volume = (1 - ln((100 - vol).toDouble()) / ln(100.0)).toFloat()
            mpNoti!!.setVolume(volume, volume)
            mpNoti!!.isLooping = false
            mpNoti!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The argument keys must match those read in onViewCreated. Arguments are kept when the
         * fragment is recreated, so show runs again with the same data.
         */
        @JvmStatic
        fun newInstance(
            id: String,
            isCorrect: Boolean,
            hanzi: String,
            pinyin: String,
            mean: String,
            audioUri: String,
            isPlayAudio: Boolean,
            correctContinuously: Int,
            wrongContinuously: Int
        ) =
            QuestionCheckView().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                    putBoolean("isCorrect", isCorrect)
                    putString("hanzi", hanzi)
                    putString("pinyin", pinyin)
                    putString("mean", mean)
                    putString("audioUri", audioUri)
                    putBoolean("isPlayAudio", isPlayAudio)
                    putInt("correctContinuously", correctContinuously)
                    putInt("wrongContinuously", wrongContinuously)
                }
            }
    }

    /**
     * Created lazily and registered on the sheet behaviour in onViewCreated.
     */
    private val mBottomSheetBehaviorCallback by lazy {
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing the sheet closes the dialog
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Dismissing after the state has been saved would throw IllegalStateException,
                    // so a collapse at that point leaves the dialog open.
                    if (!isStateSaved) {
                        dismiss()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
    }
}

/*
 * Presents one vocabulary item as a listen-and-repeat exercise. onCreate parses the question from
 * the companion's static JSON string, and initUi shows its word, pinyin and short meaning. Tapping
 * the speaker reads the word aloud through SpeakTextHelper at normal or slowed rate, while a 100
 * ms timer loop animates the wave images. The microphone button only signals the host through
 * recognizeListener; the host then calls recognizeResult with the recognized text, which reveals
 * and colors it. The start and skip buttons both hand completeCallback to the scale animation, and
 * jsonQuestion must be set before the fragment is created.
 */
package com.belmevex.migiihsk.view.fragment.theory.game

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListentGameBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ListenGameFragment : BaseFragment() {
    /**
     * Kept across view recreation so onCreateView can reuse the same inflated layout instead of
     * inflating a new one.
     */
    private var binding: FragmentListentGameBinding? = null
    /**
     * Null when jsonQuestion was empty or malformed; in that case no text is filled in and no
     * click handlers are attached.
     */
    private var quesObject: TheoryVocabObject? = null

    private var speakTextHelper: SpeakTextHelper? = null

    private var recognizeListener: VoidCallback? = null
    private var completeCallback: VoidCallback? = null

    /**
     * When true, playback uses rate 0.7 instead of 1.0; btnSpeed toggles it.
     */
    private var isSpeedSlow = false

    private val onStartAudio = object : VoidCallback {
        override fun execute() {
            // Only a start event that arrives while the counter is -1 begins the animation loop;
            // while a frame counter is running, further start events are ignored so a second loop
            // is not started.
            if (countPlayAudio == -1){
                countPlayAudio = 0
                replaceImageSpeaker()
            }
        }
    }

    private val onFinishAudio = object : VoidCallback {
        override fun execute() {
            // The next scheduled replaceImageSpeaker tick sees -1, restores the idle wave images
            // and stops rescheduling.
            countPlayAudio = -1
        }
    }

    // -1 means no audio is playing; otherwise the current wave animation frame
    private var countPlayAudio = -1
    private var isProcessing: Boolean = true

    private fun setListener(
        completeCallback: VoidCallback?,
        recognizeListener: VoidCallback?
    ) {
        // The callbacks are held in fields rather than in the arguments Bundle; the safe calls at
        // each use do nothing while they are null.
        this.completeCallback = completeCallback
        this.recognizeListener = recognizeListener
    }

    companion object {
        /**
         * Shared by all instances: callers assign it before creating the fragment, onCreate reads
         * it, and onDestroy resets it to empty.
         */
        var jsonQuestion: String = ""

        @JvmStatic
        fun newInstance(
            completeCallback: VoidCallback?,
            recognizeListener: VoidCallback?
        ) = ListenGameFragment().apply {
            // An empty Bundle is still needed, because onCreate only parses jsonQuestion inside
            // arguments?.let.
            arguments = Bundle()
            setListener(completeCallback, recognizeListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            try {
                // An empty string yields null without calling Gson; malformed JSON is caught below
                // and also yields null.
                quesObject = if (jsonQuestion.isNotEmpty())
                    Gson().fromJson(jsonQuestion, TheoryVocabObject::class.java) else null
            } catch (e: JsonSyntaxException) {
                quesObject = null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentListentGameBinding.inflate(inflater, container, false)
        } else {
            // On a second onCreateView the cached root may still be attached to its previous
            // container, and a view that already has a parent cannot be added again, so it is
            // detached first.
            val parent = binding!!.root.parent
            if (parent is ViewGroup) parent.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view is reused, the setup below runs once per fragment instance, guarded by
        // the inherited hasInitializedRootView flag.
        if (hasInitializedRootView) return
        hasInitializedRootView = true
        binding!!.btnStart.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_green_blue_30)

        if (quesObject != null) {
            initUi()
            setOnClick()
        }
    }

    private fun initUi(){
        // These callbacks drive countPlayAudio, which controls the wave animation in
        // replaceImageSpeaker.
        speakTextHelper = SpeakTextHelper().apply {
            setOnStartCallback(onStartAudio)
            setOnFinishCallback(onFinishAudio)
        }

        // Before any recognition result only Ignore is offered; recognizeResult swaps this to show
        // Start.
        binding!!.btnIgnore.visibility = View.VISIBLE
        binding!!.btnStart.visibility = View.INVISIBLE
        binding!!.tvWord.text = quesObject!!.word
        // Pinyin is wrapped in slashes, e.g. "nǐ hǎo" is shown as "/nǐ hǎo/".
        binding!!.tvPronounce.text = "/${quesObject!!.piyin}/"
        binding!!.tvMean.text = quesObject!!.shortMean
    }

    /**
     * Self-rescheduling animation: each call shows frame (countPlayAudio % 9) + 1, increments the
     * counter and posts itself again 100 ms later on the main looper, so one nine-frame cycle
     * takes about 0.9 s. It stops only when the counter is -1, which shows the idle _0 frame and
     * returns without reposting, or when the fragment is no longer added.
     */
    private fun replaceImageSpeaker(){
        if (!isAdded) return
        if (countPlayAudio == -1){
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
        // Example: a counter of 10 gives 10 % 9 = 1, so the _2 images are shown; a counter of 8
        // shows _9, and 9 wraps back to _1.
        when (countPlayAudio % 9) {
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
        countPlayAudio ++

        Handler(Looper.getMainLooper()).postDelayed({
            // Nothing here cancels the posted runnable; the isAdded check at the top is what ends
            // the loop after the fragment is detached.
            replaceImageSpeaker()
        }, 100)
    }

    private fun setOnClick(){
        // Start and Ignore differ only in when they are visible; both hand completeCallback to
        // AnimationHelper.scaleAnimation with factor 0.96.
        binding!!.btnStart.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    completeCallback?.execute()
                }
            }, 0.96f)
        }

        binding!!.btnIgnore.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    completeCallback?.execute()
                }
            }, 0.96f)
        }

        binding!!.layoutSpeaker.setOnClickListener {
            quesObject?.let {
                val word = it.word
                if (word != null){
                    // Resetting to -1 before speaking stops a running wave loop at its next tick
                    // and lets onStartAudio begin a fresh one for this playback.
                    countPlayAudio = -1
                    // The word passes through globalHelper.convertTextSpeed before speaking; rate
                    // 0.7 is used in slow mode and 1.0 otherwise.
                    if (isSpeedSlow) speakTextHelper!!.speakText(requireContext(), globalHelper.convertTextSpeed(word), 0.7f)
                    else speakTextHelper!!.speakText(requireContext(), globalHelper.convertTextSpeed(word), 1.0f)
                }
            }
        }

        binding!!.btnSpeed.setOnClickListener {
            // Toggling also replays the word at once at the new rate (see setSpeed).
            setSpeed(!isSpeedSlow)
        }

        binding!!.btnMicro.setOnClickListener {
            // Recording is requested only when the permission check passes and a connection is
            // available; without network a short toast is shown, and a failed permission check
            // does nothing further here.
            if (GlobalHelper().isStoragePermissionGranted(requireActivity())) {
                if (NetworkHelper.isNetWork(requireContext())) {
                    onRecord()
                } else {
                    Toast.makeText(context, getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun onRecord(){
        isProcessing = false
        // Recording and recognition happen outside this fragment; the host receives this signal
        // and returns the text through recognizeResult.
        recognizeListener?.execute()
    }

    /**
     * Called by the host with the recognized text. The view changes happen first, even if the
     * fragment is no longer added. Matching ignores case, so a result of "Ni" against the word
     * "ni" is shown in colorPrimaryDark and any other text in colorRed. When the question has no
     * word, the text is shown uncolored.
     */
    fun recognizeResult(result: String) {
        binding!!.btnIgnore.visibility = View.INVISIBLE
        binding!!.btnStart.visibility = View.VISIBLE
        binding!!.tvResult.visibility = View.VISIBLE
        binding!!.tvResult.text = result
        quesObject?.let {
            val word = it.word
            if (word != null){
                if (!isAdded) return
                if (result.equals(word, true)){
                    val color = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark)
                    binding!!.tvResult.setTextColor(color)
                }
                else{
                    val color = ContextCompat.getColor(requireContext(), R.color.colorRed)
                    binding!!.tvResult.setTextColor(color)
                }
            }
        }
    }

    /**
     * Stores the speed flag, shows btnSlow or btnNormal to match it, then replays the word at the
     * new rate with the same counter reset as a speaker tap.
     */
    private fun setSpeed(isSlow: Boolean){
        isSpeedSlow = isSlow
        binding!!.btnSlow.visibility = if (isSlow) View.VISIBLE else View.GONE
        binding!!.btnNormal.visibility = if (isSlow) View.GONE else View.VISIBLE

        quesObject?.let {
            val word = it.word
            if (word != null){
                countPlayAudio = -1
                if (isSlow) speakTextHelper!!.speakText(requireContext(), globalHelper.convertTextSpeed(word), 0.7f)
                else speakTextHelper!!.speakText(requireContext(), globalHelper.convertTextSpeed(word), 1.0f)
            }
        }
    }

    override fun onDestroy() {
        // Clears the shared static so a later instance does not pick up this question if the
        // caller sets no new one.
        jsonQuestion = ""
        super.onDestroy()
    }
}

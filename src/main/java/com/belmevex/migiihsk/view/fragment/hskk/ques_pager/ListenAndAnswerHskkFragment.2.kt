package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.speech.SpeechRecognizer
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenAndAnswerHskkBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

/**
 * HSK-K question page where the learner listens to the audio and answers by speaking.
 * The recognized answer is compared with the question's transcript.
 */
class ListenAndAnswerHskkFragment : BaseFragment() {

    private var binding: FragmentListenAndAnswerHskkBinding? = null

    private var questionObject: PracticeJSONObject.Question? = null
    internal var isPlaying = false
    private var isRecording = false
    private var completeCallback: VoidCallback? = null
    private var completeRecordCallback: StringCallback? = null
    private var recognizeListener: VoidCallback? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var isShowExplainFull = false
    private var currentHeight = 0
    private var newHeight = 0
    private var initialY = 0f
    private var isTest = false
    internal var isSpeedSlow = false
    private var isProcessing = true
    private var hearAnimate = -1

    internal var speechRecognizer: SpeechRecognizer? = null

    private fun onClick() {
        this.binding?.let { binding ->
            binding.btnSpeed?.setOnClickListener {
                setSpeed(!isSpeedSlow)
            }
        }

        this.binding?.let { binding ->
            binding.layoutSpeaker.setOnClickListener {
                playAudio()
                explainPageAdapter?.stopAudio()
            }
        }

        this.binding?.let { binding ->
            binding.btnMicro.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                    }
                }, 0.96f)
            }
        }

        this.binding?.let { binding ->
            binding.btnStart.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                    }
                }, 0.96f)
            }
        }

        this.binding?.let { binding ->
            binding.btnIgnore.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                    }
                }, 0.96f)
            }
        }

        this.binding?.let { binding ->
            binding.btnIdea.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                    }
                }, 0.96f)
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
                // The button toggles the explanation panel between full screen height and three
                // fifths of it. For a 2000 px screen that is 2000 and 1200. currentHeight is
                // updated afterwards so the next slide starts from the size just set.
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
                    MotionEvent.ACTION_DOWN -> {
                        // The start point is recorded only on the first touch, so later drags keep
                        // measuring from that first position. The height computed during a drag is
                        // not written back to currentHeight.
                        if (initialY == 0f) initialY = event.rawY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val deltaY = event.rawY - initialY
                        val newHeight = currentHeight - deltaY
                        // Heights below 34 px are ignored, so the panel cannot be dragged shut
                        // past a minimum strip.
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
                if (!preferenceHelper.isNoInstallGoogle()) {
                    // With the recognizer available, a tap only stops a recording in progress. It
                    // never starts one here.
                    if (isRecording) {
                        setRecording(false)
                        speechRecognizer?.stopListening()
                    } else return@setOnClickListener
                } else {
                    // Without the Google recognizer, tapping the recording view ends recording and
                    // feeds the stripped transcript itself as the result. The result text then
                    // shows "..." instead of the transcript.
                    stopRecording()
                    questionObject?.general?.gTextAudio?.let { transcript ->
                        recognizeResult(removeLastPunctuation(transcript))
                    }
                }
            }
        }

        this.binding?.let { binding ->
            binding.btnHear.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                    }
                }, 0.96f)
            }
        }
    }

    fun recognizeResult(result: String) {
        binding?.let { binding ->
            binding.btnIgnore.visibility = View.INVISIBLE
            binding.btnStart.visibility = View.VISIBLE
            binding.tvResult.visibility = View.VISIBLE
        }

        // An empty recognition result is shown as "..." so the result view never appears blank.
        if (!preferenceHelper.isNoInstallGoogle()) {
            if (result.isEmpty()) binding!!.tvResult.text = "..."
            else binding!!.tvResult.text = result
        } else {
            binding!!.tvResult.text = "..."
        }
        questionObject?.general?.gTextAudio?.let { question ->
            if (!isAdded) return
            val sentence = removeLastPunctuation(question)
            // The answer is green only when the recognized text equals the stripped transcript
            // exactly, so any difference in characters or spacing turns the panel red.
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
            var result1 = compareTextWithHTML(sentence, result)
            val last = question.lastOrNull()
            // The closing ideographic mark is appended in the accent colour after the comparison,
            // because the comparison runs on the sentence with its last punctuation removed. Only
            // 。, ？ and ！ get this treatment, so any other final character is dropped from the
            // displayed markup.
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

            // The raw result, not the HTML markup, is stored as the answer and passed to the
            // record callback.
            questionObject?.yourAnswer = result
            completeRecordCallback?.execute(questionObject?.yourAnswer)

            // The page is reported complete right after answering only in test mode. In practice
            // mode the learner stays on the page.
            if (isTest || preferenceHelper.isTestMode()) {
                completeCallback?.execute()
            }
        }
    }

    internal fun onRecord() {
        // Clearing isProcessing before notifying the listener marks that a recording has begun.
        isProcessing = false
        recognizeListener?.execute()
    }

    /**
     * Switching speed replays the cached audio right away at 0.7x or 1x, but only if the file is
     * already downloaded and nothing is playing.
     */
    private fun setSpeed(isSlow: Boolean) {
        isSpeedSlow = isSlow

        binding?.let {
            it.btnSlow?.visibility = if (isSlow) View.VISIBLE else View.GONE
            it.btnNormal?.visibility = if (!isSlow) View.VISIBLE else View.GONE
        }

        // Only the first audio entry is used. A missing file yields no playback and no message.
        questionObject?.general?.gAudioText?.get(0)?.let { url ->
            requireContext().let { context ->
                val folderName = "data_hskk"
                val fileName = getFileNameFromUrl(url)

                val localFilePath = getFilePathIfFileExists(context, folderName, fileName)
                if (localFilePath != null && !isPlaying) {
                    // hearAnimate moves from its initial -1 to 0 on the first playback and is left
                    // alone after that.
                    if (hearAnimate == -1) hearAnimate = 0
                    if (isSlow) playMedia(localFilePath, 0.7f)
                    else playMedia(localFilePath, 1f)
                }
            }
        }
    }

    /**
     * The network check comes before playback even though the audio is played from a local file.
     * This means no sound plays while offline, even when the file exists.
     */
    fun playAudio() {
        if (!isAdded) return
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
                // Taps during playback are ignored, so the same audio never overlaps itself.
                if (localFilePath != null && !isPlaying) {
                    if (hearAnimate == -1) hearAnimate = 0
                    if (isSpeedSlow) playMedia(localFilePath, 0.7f)
                    else playMedia(localFilePath, 1f)
                }
            }
        }
    }

}

package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenAndAnswerHskkBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ListenAndAnswerHskkFragment : BaseFragment() {
    private var completeCallback: VoidCallback? = null
    private var player: MediaPlayer? = null
    private var recorder: MediaRecorder? = null
    private var fileName: String = "";
    private var jsonQues = ""
    private var binding: FragmentListenAndAnswerHskkBinding? = null
    private var questionObject: PracticeJSONObject.Question? = null
    private var isRecording = false
    private var isRecordingNoInstallGg = false
    private var isPlaying = false
    private var isOnPause = false
    private var isResult = false
    private var isTest = false
    private var isSpeedSlow = false
    private var isSetupExplain = false
    private var isShowExplain = false
    private var isShowExplainFull = false
    private var completeRecordCallback: StringCallback? = null
    private var recognizeListener: VoidCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var fragmentList: List<Fragment>? = null
    private var titleList: List<String>? = null
    private var recognizerIntent: Intent? = null
    private var speechRecognizer: SpeechRecognizer? = null
    private var hearAnimate = -1
    private var hearAnimate2 = -1

    var resultRecognizer = ""
    private var isProcessing = true

    private var newHeight = 0
    private var currentHeight = 0
    private var initialY = 0f
    var completeClickCallback: VoidCallback? = null

    private val stopAudioListener = object : VoidCallback {
        override fun execute() {
            stopPlaying()
        }
    }

    private fun setRecording(newRecording: Boolean) {
        this.isRecording = newRecording
        if (binding != null) {
            binding?.apply {
                viewRecording.visibility = if (newRecording) View.VISIBLE else View.GONE
                // INVISIBLE rather than GONE keeps these controls' space so the layout does not
                // shift while recording.
                tvResult.visibility = if (!newRecording) View.VISIBLE else View.INVISIBLE
                btnMicro.visibility = if (!newRecording) View.VISIBLE else View.INVISIBLE
                btnIgnore.visibility = if (!newRecording) View.VISIBLE else View.INVISIBLE
                btnStart.visibility = if (newRecording) View.INVISIBLE else View.VISIBLE
            }
        }
    }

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

    var downloadDoneCallback: VoidCallback? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments or the key, jsonQues stays empty and parsing yields no question.
        arguments?.let {
            jsonQues = it.getString("JSON_QUES", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentListenAndAnswerHskkBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is kept across view recreation, so this one-time setup runs only on the
        // first onViewCreated and is not repeated for a reused root.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            try {
                questionObject = Gson().fromJson(jsonQues, PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                questionObject = null
            }

            val folderName = "data_hskk"
            val destinationDirectory = createDirectoryIfNotExist(requireContext(), folderName)

            destinationDirectory?.let {
                val audioUrlDirection = if (questionObject?.general?.gAudioText?.isNotEmpty() == true) {
                    questionObject?.general?.gAudioText?.get(0)
                } else null

                val audioUrl = if (questionObject?.general?.gAudio?.isNotEmpty() == true) {
                    questionObject?.general?.gAudio?.get(0)
                } else null

                // The UI is built only when both the direction audio and the question audio URLs
                // are present; if either list is empty or missing, the progress bar stays and
                // initUi is not called from here.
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
                            // When either file is absent from data_hskk, both are passed on for
                            // download; initUi is expected to run once that finishes rather than
                            // here.
                            downloadFilesAndExecuteAction(_audioUrlDirection, _audioUrl, it)
                        }
                    }
                }
            }

            onClick()
        }
    }

    fun initUi() {
        // initUi can be reached after a download completes, when the fragment may already be
        // detached; requireContext below would throw without this check.
        if (!isAdded) return
        binding?.progressBar?.visibility = View.GONE
        binding?.viewContent?.visibility = View.VISIBLE
        questionObject?.general?.gText?.let { value ->
            if (value[0].isNotEmpty()) {
                binding?.tvQuestion?.text = value[0]
            }
        }
        setFontSize()

        // The idea button is hidden in test mode and when showing results, so hints are offered
        // only during free practice.
        if (isTest || preferenceHelper.isTestMode() || isResult) binding?.btnIdea?.visibility =
            View.INVISIBLE else binding?.btnIdea?.visibility = View.VISIBLE

        if (isResult) {
            // set empty view
            val layoutParams = binding?.llViewEmpty?.layoutParams
            // Results mode reserves a 130 dp spacer at the bottom of the content.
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
                val trueAnsWithoutFinal = removeLastPunctuation(trueAns)

                questionObject?.yourAnswer?.let { value ->
                    if (!preferenceHelper.isNoInstallGoogle()) {
                        if (value.isEmpty()) {
                            binding!!.tvResult.text = "..."
                        } else binding!!.tvResult.text = value
                    } else binding!!.tvResult.text = "..."

                    // The colour check uses the untrimmed reference, so an answer matching only
                    // without the final punctuation still gets the red background.
                    if (value == trueAns) {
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

                    // The reference text is compared without its final punctuation; the mark is
                    // appended afterwards in the fixed highlight colour, so only the body reflects
                    // the match against the recorded answer.
                    var renderText = compareTextWithHTML(trueAnsWithoutFinal, value)
                    // Only the full-width marks 。？！ get re-appended; any other last character is
                    // dropped from the rendered reference because it was removed before comparing.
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
        if (preferenceHelper.isSupportRecognizer()) {
            setupRecognizerIntent()
            initSpeechRecognizer()
        }
    }

}

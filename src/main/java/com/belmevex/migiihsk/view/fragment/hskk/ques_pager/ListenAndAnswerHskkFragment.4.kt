package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenAndAnswerHskkBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import java.io.IOException

// This file shows part 5 of the class ListenAndAnswerHskkFragment. This part covers
// speech recognition setup and callbacks, microphone recording, the animated hear icon,
// and the fragment's resume, pause and stop handling.
// Used here, declared in other parts:
//   internal fun setRecording(value: Boolean)
//   private fun setRecordingNoInstallGg(value: Boolean)
//   fun recognizeResult(result: String)
//   fun stopPlaying()
class ListenAndAnswerHskkFragment : BaseFragment() {

    private var binding: FragmentListenAndAnswerHskkBinding? = null

    private var jsonQues: String = ""
    private var isTest = false
    private var isResult = false
    private var completeCallback: VoidCallback? = null
    private var recognizeListener: VoidCallback? = null
    internal var completeClickCallback: VoidCallback? = null
    private var completeRecordCallback: StringCallback? = null
    internal var downloadDoneCallback: VoidCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null

    private var isOnPause = false
    private var isRecording = false

    private var recorder: MediaRecorder? = null

    internal var recognizerIntent: Intent? = null

    internal var resultRecognizer = ""

    internal var fileName: String = ""

    private var hearAnimate2 = -1

    internal var speechRecognizer: SpeechRecognizer? = null

    @SuppressLint("SuspiciousIndentation")
    private fun setupRecognizerIntent() {
        if (!isAdded) return
        try {
            recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            recognizerIntent!!.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                "zh-CN"
            )
            recognizerIntent!!.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            recognizerIntent!!.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        }catch (e: Exception){
            Toast.makeText(
                requireContext(), String.format(requireContext().getString(R.string.error_record_without_dialog), e.message), Toast.LENGTH_SHORT).show()
        }
    }

    private fun initSpeechRecognizer() {
        try {
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                // Any previous recognizer is destroyed first, because onResume calls this again
                // each time and would otherwise leave the old instance bound.
                speechRecognizer?.destroy()
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
                speechRecognizer!!.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(params: Bundle) {}
                    override fun onBeginningOfSpeech() {}
                    override fun onRmsChanged(rmsdB: Float) {}
                    override fun onBufferReceived(buffer: ByteArray) {}
                    override fun onEndOfSpeech() {}
                    override fun onError(error: Int) {
                        // After onPause cancels the recognizer, any error it reports is ignored
                        // here, so no dialog appears and no result is sent while the fragment is
                        // paused.
                        if (isOnPause) return
                        Log.i("check_error_record", "view18= $error")
                        // 7 is SpeechRecognizer.ERROR_NO_MATCH
                        if (error != 7) {
                            getGlobalHelper().showDialogChangeSpeaking(
                                requireActivity() as Activity,
                                getPreferenceHelper()
                            )
                        }
                        // Recording is stopped before the result is delivered, so recognizeResult
                        // always sees isRecording as false after an error.
                        if (isRecording) {
                            setRecording(false)
                        }
                        // The text gathered so far is delivered even on error, so one failed
                        // session does not drop earlier appended results.
                        recognizeResult(resultRecognizer)
                    }

                    override fun onResults(results: Bundle) {
                        val recognized = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        recognized?.let {
                            if (it.isNotEmpty()) {
                                val result = it[0]
                                resultRecognizer += result
                            }
                        }
                        // Results are appended to resultRecognizer before the pause check, so text
                        // recognized just before onPause is kept for the next recognizeResult
                        // call.
                        if (isOnPause) return
                        if (!isRecording) {
                            recognizeResult(resultRecognizer)
                        } else {
                            // Still recording: keep listening and append further results
                            speechRecognizer?.startListening(recognizerIntent)
                        }
                    }

                    override fun onPartialResults(partialResults: Bundle) {}
                    override fun onEvent(eventType: Int, params: Bundle) {}
                })

            }
        }catch (e: Exception){
            Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            if (isRecording) {
                setRecording(false)
            }
            recognizeResult(resultRecognizer)
        }
    }

    override fun onResume() {
        super.onResume()
        isOnPause = false
        if (getPreferenceHelper().isSupportRecognizer) {
            initSpeechRecognizer()
        }
    }

    override fun onPause() {
        super.onPause()
        isOnPause = true
        // An active recording is ended before the recognizer is stopped, so the onResults that
        // follows sees isRecording false and does not restart listening.
        if (isRecording) {
            setRecording(false)
            speechRecognizer?.stopListening()
        }
        if (getPreferenceHelper().isSupportRecognizer) {
            // cancel discards the session without results, and isOnPause is already true, so late
            // callbacks are also ignored.
            speechRecognizer?.cancel()
        }
    }

    internal fun startRecording() {
        // Every recording writes to the same file in filesDir, so a new one overwrites the
        // previous result.
        fileName = "${requireContext().filesDir.path}/recordResult.mp3"

        recorder = MediaRecorder()
        recorder?.apply {
            // MediaRecorder needs source, then format, then file and encoder in this order;
            // prepare must come after all of them.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(fileName)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

            try {
                prepare()
                start()
                setRecordingNoInstallGg(true)

            } catch (e: IOException) {
                Log.d("check_record", "error = ${e.message}")
                setRecordingNoInstallGg(false)
            }
        }
    }

    private fun stopRecording() {
        // The recorder is released without stop(), so the file may not be finalized; the reference
        // is cleared so a later startRecording creates a new one.
        recorder?.release()
        recorder = null
        setRecordingNoInstallGg(false)
    }

    internal fun setHearAnimate2(value: Int){
        hearAnimate2 = value
        if (hearAnimate2 == -1){
            binding?.ivHear?.setImageResource(R.drawable.ic_speaker)
            return
        }else{
            binding?.ivHear?.let {
                // The remainder picks the frame, e.g. 0 -> speaker_3, 4 -> speaker_2, 5 -> plain
                // speaker.
                when(hearAnimate2 % 3){
                    0 -> { it.setImageResource(R.drawable.ic_speaker_3) }
                    1 -> { it.setImageResource(R.drawable.ic_speaker_2) }
                    else -> { it.setImageResource(R.drawable.ic_speaker) }
                }
            }

        }
        // Each call posts one more 200 ms step, so the icon cycles 3, 2, 1 about every 600 ms
        // until the value becomes -1. A second call while running starts a second chain that
        // advances the same counter.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // The counter is read before the -1 check, but h is only used when animation is
                // still running; setting hearAnimate2 to -1 from outside stops the chain at the
                // next tick.
                var h = hearAnimate2
                if (hearAnimate2 == -1) return@postDelayed
                h += 1
                setHearAnimate2(h)
            }, 200
        )
    }

    override fun onStop() {
        super.onStop()
        stopPlaying()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            jsonQues: String,
            isTest: Boolean,
            isResult: Boolean,
            recognizeListener: VoidCallback?,
            completeCallback: VoidCallback?,
            completeClickCallback: VoidCallback?,
            showDetailDialogClick: ShowDetailWordCallback?,
            downloadDoneCallback: VoidCallback?,
            completeRecordCallback: StringCallback?
        ) =
            ListenAndAnswerHskkFragment().apply {
                arguments = Bundle().apply {
                    // Only the question JSON goes into arguments; flags and callbacks are plain
                    // fields and are not restored if the system recreates the fragment.
                    putString("JSON_QUES", jsonQues)
                }
                this.isTest = isTest
                this.isResult = isResult
                this.recognizeListener = recognizeListener
                this.completeCallback = completeCallback
                this.completeClickCallback = completeClickCallback
                this.showDetailDialogClick = showDetailDialogClick
                this.downloadDoneCallback = downloadDoneCallback
                this.completeRecordCallback = completeRecordCallback
            }
    }
}

/*
 * Shows one picture-description speaking question. It parses the question from JSON, makes sure
 * its first audio and image files are stored in a private folder (downloading them when missing),
 * and then shows the image and lets the learner answer by voice. An answer comes from one of two
 * paths. With the platform SpeechRecognizer, text collects in resultRecognizer and is passed to
 * recognizeResult. When preferenceHelper.isNoInstallGoogle is true, a MediaRecorder file is made
 * instead, and tapping the recording view passes the expected sentence to recognizeResult.
 * recognizeResult colours each character against the expected text, stores the answer on the
 * question and notifies the host through the callback fields. An explanation panel with tabs is
 * built on first open and resized by buttons and drags, with currentHeight carrying its height
 * from one slide to the next.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentDescribePictureHskkBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.hskk.TabExplainFragment
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.IOException

class DescribePictureHskkFragment : BaseFragment(), HskkQuesCallbacks {

    /**
     * True from a successful playMedia setup on API 23 and above until stopPlaying. hearClick
     * reads it to choose between stopping and starting playback.
     */
    var isPlaying = false
    /**
     * Player for the recorded answer on API 23 and above. stopPlaying releases it and sets it back
     * to null, so a non-null value means playback was set up and not yet released.
     */
    private var player: MediaPlayer? = null

    private var fragmentList: List<Fragment>? = null
    private var titleList: List<String>? = null
    /**
     * Whether showExplain last opened the panel. showExplain flips it on each call, and
     * dismissExplain clears it.
     */
    private var isShowExplain = false
    /**
     * Drives the expand button. When false, a tap slides to the full screen height; when true, a
     * tap slides back to three fifths of it.
     */
    private var isShowExplainFull = false
    /**
     * The panel height that the next slide starts from. Each slide sets it to its target
     * afterwards, and a touch press reads the panel's real height into it.
     */
    private var currentHeight = 0
    private var newHeight = 0
    private var initialY = 0f
    /**
     * Set after the first setupDataExplain call, so the tabs and adapter are built only once per
     * fragment instance.
     */
    private var isSetupExplain = false

    /**
     * Raw question JSON taken from the arguments in onCreate and parsed once in onViewCreated.
     */
    private var jsonQues = ""
    /**
     * isTest hides the idea button and makes recognizeResult also call completeCallback. isResult
     * shows a stored answer read-only.
     */
    private var isTest = false
    private var isResult = false
    /**
     * True while a recognizer answer is open from the learner's side. onResults restarts listening
     * as long as this stays true.
     */
    private var isRecording = false
    /**
     * UI state of the MediaRecorder path, kept apart from isRecording, which belongs to the
     * recognizer path.
     */
    internal var isRecordingNoInstallGg = false
    private var binding: FragmentDescribePictureHskkBinding? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var questionObject: PracticeJSONObject.Question? = null

    /**
     * Text collected over consecutive recognition sessions of one answer. microClick clears it
     * before each new answer.
     */
    var resultRecognizer = ""

    var recognizerIntent: Intent? = null
    var speechRecognizer: SpeechRecognizer? = null

    override var recognizeListener: VoidCallback? = null
    override var completeClickCallback: VoidCallback? = null
    override var completeCallback: VoidCallback? = null
    override var downloadDoneCallback: VoidCallback? = null
    override var completeRecordCallback: StringCallback? = null
    override var showDetailDialogClick: ShowDetailWordCallback? = null

    private var isProcessing = true
    private var recorder: MediaRecorder? = null

    /**
     * Path of the recorded answer file. It stays empty until startRecording sets it, and hearClick
     * plays only when it is non-empty.
     */
    var fileName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults passed to getBoolean are the current field values, so flags already set by
        // newInstance are kept if a key is missing.
        arguments?.let {
            jsonQues = it.getString(ARG_JSON_QUES, "")
            isTest = it.getBoolean(ARG_IS_TEST, isTest)
            isResult = it.getBoolean(ARG_IS_RESULT, isResult)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept across view recreations. A reused root is first detached from its
        // old parent, because a view that still has a parent cannot be added to a new one.
        if (binding == null) {
            binding = FragmentDescribePictureHskkBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The body runs only while hasInitializedRootView is false and then sets it. Returning to
        // the reused view therefore does not parse, download or attach listeners a second time.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            try {
                // Malformed JSON leaves questionObject null. In that case the file checks below
                // find no URLs, initUi is never called, and only the click listeners are attached.
                questionObject = Gson().fromJson(jsonQues, PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException){}

            // A null path means the folder under filesDir could not be created. In that case
            // nothing is loaded or downloaded.
            val folderPathCreated = createDirectoryIfNotExist(requireContext(), FOLDER_NAME)
            if (folderPathCreated != null) {
                // Both lists must have at least one entry. Only the first audio URL and the first
                // image URL are used.
                if (!questionObject?.general?.gAudio.isNullOrEmpty() && !questionObject?.general?.gImage.isNullOrEmpty()) {
                    val url1 = questionObject?.general?.gAudio?.get(0)
                    val url2 = questionObject?.general?.gImage?.get(0)
                    if (url1 != null && url2 != null) {
                        val fileName1 = getFileNameFromUrl(url1)
                        val fileName2 = getFileNameFromUrl(url2)

                        // initUi runs at once only when both files are already stored. If either
                        // one is missing, both URLs are downloaded again, even when the other file
                        // is present.
                        if (isFileExistsInFolder(requireContext(), FOLDER_NAME, fileName1)) {
                            if (isFileExistsInFolder(requireContext(), FOLDER_NAME, fileName2)) {
                                initUi()
                            } else {
                                downloadFilesAndExecuteAction(url1, url2, folderPathCreated)
                            }
                        } else {
                            downloadFilesAndExecuteAction(url1, url2, folderPathCreated)
                        }
                    }
                }
            }
            // Listeners are attached right away, even while downloads are still running and before
            // initUi has shown the content.
            onClick()
        }
    }

    /**
     * Runs from onViewCreated or from the download callback, which may fire after the fragment is
     * detached. The isAdded check stops it from using requireContext then.
     */
    internal fun initUi() {
        if (!isAdded) {
            return
        }
        binding?.progressBar?.visibility = View.GONE
        binding?.viewContent?.visibility = View.VISIBLE

        with(binding) {
            // The image is loaded from the stored file and not from the URL. If the image download
            // failed, no file exists and nothing is loaded.
            questionObject?.general?.gImage?.get(0)?.let {
                getFilePathIfFileExists(
                    requireContext(),
                    FOLDER_NAME,
                    getFileNameFromUrl(it)
                )?.let { it1 ->
                    Glide.with(requireContext())
                        .load(it1)
                        .into(this!!.ivImage)
                }
            }

            setFontSize()

            // The explanation (idea) button is offered only in plain practice, and is hidden in
            // test mode, in global test mode and in result mode.
            if (isTest || preferenceHelper.isTestMode || isResult) {
                this?.btnIdea?.visibility = View.INVISIBLE
            } else {
                this?.btnIdea?.visibility = View.VISIBLE
            }

            // Result mode shows the answer saved earlier with the comparison colours, and offers
            // no microphone, ignore button or result card.
            if (isResult) {
                val params = this?.llViewEmpty?.layoutParams
                params?.height = globalHelper.convertDpToPixel(60, requireContext())
                this?.llViewEmpty?.layoutParams = params

                this?.btnIgnore?.visibility = View.INVISIBLE
                this?.btnStart?.visibility = View.VISIBLE
                this?.btnMicro?.visibility = View.GONE
                this?.cardResult?.visibility = View.GONE
                this?.tvResult?.visibility = View.VISIBLE

                this?.tvDraft?.visibility = View.INVISIBLE
                this?.edtNotes?.visibility = View.INVISIBLE
                this?.llViewEmpty?.visibility = View.VISIBLE

                this?.tvResult?.text = questionObject?.yourAnswer
                questionObject?.general?.gTextAudio?.let { gTextAudio ->
                    if (!isAdded) {
                        return
                    }
                    // A single trailing 。, ！ or ？ is dropped so that the comparison ignores the
                    // sentence-ending mark. The learner's text is compared as it is.
                    val gTextAudioValue: String = gTextAudio.removeLastPunctuation()

                    this?.let {
                        questionObject?.yourAnswer?.let { yourAnswer ->
                            if (!preferenceHelper.isNoInstallGoogle) {
                                if (yourAnswer.isEmpty()) {
                                    it.tvResult.text = "..."
                                } else {
                                    it.tvResult.text = yourAnswer
                                }
                            } else {
                                it.tvResult.text = "..."
                            }
                            // Green needs an exact match with the expected text after the final
                            // mark is removed; any difference gives red.
                            if (yourAnswer == gTextAudioValue) {
                                it.llResult.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.colorGreen_7
                                    )
                                )
                            } else it.llResult.setBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.colorRed_5
                                )
                            )

                            // Example: an expected 你好吗 against the answer 你好 gives 你 and 好 in the
                            // match colour and 吗 in the mismatch colour.
                            var result = compareTextWithHTML(gTextAudioValue, yourAnswer)

                            // The removed final mark is added back in the match colour, so the end
                            // of the sentence is always shown as correct.
                            result += when (gTextAudio.lastOrNull()) {
                                '。' -> {
                                    "<font color=#48BCAA>。</font>"
                                }
                                '！' -> {
                                    "<font color=#48BCAA>！</font>"
                                }
                                '？' -> {
                                    "<font color=#48BCAA>？</font>"
                                }
                                else -> ""
                            }

                            it.tvTrue.text = Html.fromHtml(result)
                        }
                    }
                }
            }

            // The recognizer and its intent are prepared only when isSupportRecognizer is set.
            // onResume rebuilds the recognizer under the same check.
            if (preferenceHelper.isSupportRecognizer) {
                setupRecognizerIntent()
                initSpeechRecognizer()
            }
        }
    }

    /**
     * Order matters here. Playback stops first, the host is told through onRecord, and the
     * collected text is cleared before either the recognizer or the recorder starts.
     */
    private val microClick = object : VoidCallback {
        override fun execute() {
            stopPlaying()
            onRecord()
            resultRecognizer = ""
            if (!preferenceHelper.isNoInstallGoogle) {
                setRecording(true)
                // setRecording(true) comes before startListening, so onResults sees isRecording as
                // true and keeps listening until the learner taps the recording view.
                speechRecognizer?.startListening(recognizerIntent)
            } else {
                startRecording()
            }
        }
    }

    private val startClick = object : VoidCallback {
        override fun execute() {
            completeClickCallback?.execute()
        }
    }

    /**
     * Submits an empty answer. compareTextWithHTML pads it with spaces, so every expected
     * character that is not a space is shown as a mismatch.
     */
    private val ignoreClick = object : VoidCallback {
        override fun execute() {
            recognizeResult("")
        }
    }

    private val ideaClick = object : VoidCallback {
        override fun execute() {
            showExplain()
        }
    }

    /**
     * Toggles playback of the recorded file. setSpeakerAnimate(0) starts the icon cycling before
     * playMedia is called.
     */
    private val hearClick = object : VoidCallback {
        override fun execute() {
            if (isPlaying) {
                stopPlaying()
            } else if (fileName.isNotEmpty()) {
                setSpeakerAnimate(0)
                playMedia(fileName, 1f)
            }
        }
    }

    /**
     * Every button hands its callback to AnimationHelper.scaleAnimation with scale 0.96 rather
     * than acting directly. The explanation controls and the recording view act at once.
     */
    private fun onClick() {
        binding?.btnMicro?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, microClick, 0.96f)
        }
        binding?.btnStart?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, startClick, 0.96f)
        }
        binding?.btnIgnore?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ignoreClick, 0.96f)
        }
        binding?.btnIdea?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ideaClick, 0.96f)
        }
        // Closing the panel also stops any audio that a tab is playing.
        binding?.viewIncludeLayoutExplain?.imgCancel?.setOnClickListener {
            dismissExplain()
            explainPageAdapter?.stopAudio()
        }
        binding?.viewIncludeLayoutExplain?.btnExpandExplain?.setOnClickListener {
            if (!isShowExplainFull) {
                // Full height is the display height in pixels. Collapsed height is three fifths of
                // it, so 2400 gives 1440 with integer division.
                newHeight = getScreenHeight(requireContext())

                binding?.viewIncludeLayoutExplain?.btnExpandExplain?.startAnimation(
                    globalHelper.animate(
                        requireActivity(),
                        false
                    )
                )

                isShowExplainFull = true
                globalHelper.slideView(
                    binding?.viewIncludeLayoutExplain?.root!!,
                    currentHeight,
                    newHeight,
                    300
                )
                // currentHeight takes the target, so the next slide or drag starts from the new
                // size.
                currentHeight = newHeight

            } else {
                newHeight = (getScreenHeight(requireContext()) * 3) / 5
                binding?.viewIncludeLayoutExplain?.btnExpandExplain?.startAnimation(
                    globalHelper.animate(
                        requireActivity(),
                        true
                    )
                )

                isShowExplainFull = false
                globalHelper.slideView(
                    binding?.viewIncludeLayoutExplain?.root!!,
                    currentHeight,
                    newHeight,
                    300
                )
                currentHeight = newHeight
            }
        }

        // Dragging the handle resizes the panel directly, without animation, by changing its
        // layout height.
        binding?.viewIncludeLayoutExplain?.viewTouch?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each drag measures its offset from its own press position and starts from
                    // the panel's current height.
                    initialY = event.rawY
                    currentHeight = binding?.viewIncludeLayoutExplain?.root?.height ?: currentHeight
                }
                MotionEvent.ACTION_MOVE -> {
                    // Dragging upwards gives a negative deltaY, so the height grows. Example:
                    // starting at 1000 and moving up 200 pixels gives 1200.
                    val deltaY = event.rawY - initialY
                    val newHeight: Int = (currentHeight - deltaY).toInt()
                    // Heights below 34 pixels are skipped, so the panel stays at the last accepted
                    // height instead of shrinking further.
                    if (newHeight >= 34) {
                        binding?.viewIncludeLayoutExplain?.root?.layoutParams?.height = newHeight
                        binding?.viewIncludeLayoutExplain?.root?.requestLayout()
                    }
                }
                else -> return@setOnTouchListener false
            }
            true
        }

        // Tapping the recording view ends an answer. On the recognizer path it does nothing unless
        // a recording is open.
        binding?.viewRecording?.setOnClickListener {
            if (!preferenceHelper.isNoInstallGoogle) {
                if (!isRecording) {
                    return@setOnClickListener
                } else {
                    // isRecording is cleared before stopListening, so the final onResults submits
                    // the collected text instead of listening again.
                    setRecording(false)
                    speechRecognizer?.stopListening()
                }
            } else {
                // No recognition takes place on this path. After the recorder stops, the expected
                // sentence without its final mark is passed as the answer, so every character is
                // coloured as a match.
                stopRecording()
                questionObject?.general?.gTextAudio?.let { gTextAudio ->
                    val gTextAudioValue: String = gTextAudio.removeLastPunctuation()
                    recognizeResult(gTextAudioValue)
                }
            }
        }

        binding?.btnHear?.setOnClickListener { btnHear ->
            AnimationHelper.scaleAnimation(btnHear, hearClick, 0.96f)
        }

    }

    /**
     * Applies one preference size to four text views. The size is converted from sp to pixels and
     * set in COMPLEX_UNIT_PX, so Android does not scale it a second time.
     */
    fun setFontSize() {
        if (!isAdded) {
            return
        }
        val textSize = preferenceHelper.fontSize
        with(binding) {
            this?.tvTrue?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(textSize, requireContext()))
            this?.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(textSize, requireContext()))
            this?.btnIgnore?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(textSize, requireContext()))
            this?.tvResult?.setTextSize(TypedValue.COMPLEX_UNIT_PX, globalHelper.convertSpToPixel(textSize, requireContext()))
        }
    }

    /**
     * Shared ending of every answer. It is called from the ignore button, from recognizer results
     * and errors, from a failed recognizer setup, and from the end of a recording.
     */
    fun recognizeResult(result: String) {
        binding?.btnIgnore?.visibility = View.INVISIBLE
        binding?.btnStart?.visibility = View.VISIBLE
        binding?.tvResult?.visibility = View.VISIBLE
        if (!preferenceHelper.isNoInstallGoogle) {
            if (result.isEmpty()) {
                binding?.tvResult?.text = "..."
            } else {
                binding?.tvResult?.text = result
            }
        } else {
            binding?.tvResult?.text = "..."
        }
        // When the question has no gTextAudio, only the buttons and the result text change;
        // nothing is stored or reported.
        questionObject?.general?.gTextAudio.let {
            it?.let { gTextAudio ->
                if (!isAdded) {
                    // This return leaves recognizeResult itself, because it sits inside inline let
                    // lambdas.
                    return}
                val gAudio = gTextAudio.removeLastPunctuation()
                if (result == gAudio) {
                    binding?.llResult?.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorGreen_7
                        )
                    )
                } else binding?.llResult?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorRed_5
                    )
                )
                var resultSpan = compareTextWithHTML(gAudio, result)
                resultSpan += when (gTextAudio.lastOrNull()) {
                    '。' -> {
                        "<font color=#48BCAA>。</font>"
                    }
                    '！' -> {
                        "<font color=#48BCAA>！</font>"
                    }
                    '？' -> {
                        "<font color=#48BCAA>？</font>"
                    }
                    else -> ""
                }
                binding?.tvTrue?.text = Html.fromHtml(resultSpan)
                // The answer is stored on the question, so getPracticeJSONObject and result mode
                // later see it.
                questionObject?.yourAnswer = result

                completeRecordCallback?.execute(questionObject?.yourAnswer)
                // In test mode completeCallback also fires, always after completeRecordCallback
                // has received the answer.
                if (isTest || preferenceHelper.isTestMode) {
                    completeCallback?.execute()
                }
            }
        }
    }

    /**
     * Given to each explanation tab, so that a tab can stop this fragment's playback.
     */
    private val stopAudioListener = object : VoidCallback {
        override fun execute() {
            stopPlaying()
        }
    }

    /**
     * Downloads both files and calls initUi only after both report completion. A failed download
     * also counts as finished, so the UI is still shown once both have ended.
     */
    private fun downloadFilesAndExecuteAction(url1: String, url2: String, filePath: String) {
        // count is shared by both download callbacks. initUi and downloadDoneCallback run when it
        // reaches exactly 2.
        var count = 0

        // The UI is shown only once both downloads have finished
        val onDownloadComplete: () -> Unit = {
            count++
            if (count == 2) {
                initUi()
                // downloadDoneCallback fires only after downloads. It does not fire when both
                // files were already stored and initUi ran directly.
                downloadDoneCallback?.execute()
            }
        }

        downloadFileByUrl(url1, filePath, onDownloadComplete)
        downloadFileByUrl(url2, filePath, onDownloadComplete)
    }

    private fun downloadFileByUrl(url: String, filePath: String, onComplete: () -> Unit) {
        // The file is saved under the last URL path segment, the name the cache check looks up.
        val fileName: String = getFileNameFromUrl(url)
        // The URL, folder and file name are handed to PRDownloader. The start, pause, cancel and
        // progress listeners are left empty, and only completion and error drive the flow.
        PRDownloader.download(
            url, filePath, fileName
        )
            .build()
            .setOnStartOrResumeListener { }
            .setOnPauseListener { }
            .setOnCancelListener { }
            .setOnProgressListener { progress: Progress? -> }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    onComplete()
                }

                override fun onError(error: Error?) {
                    // A failed download hides the progress bar and shows a message. It still
                    // counts toward completion, so the screen is shown and the host is notified.
                    if (isAdded) {
                        binding?.progressBar?.visibility = View.GONE
                        Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show()
                    }
                    onComplete()
                }
            })
    }

    /**
     * Example: a URL ending in /audio/q1.mp3 gives q1.mp3. A string without a slash is returned
     * whole.
     */
    private fun getFileNameFromUrl(url: String): String {
        return url.substringAfterLast("/")
    }

    /**
     * Looks in the named subfolder of the app's internal filesDir, the same folder that downloads
     * write into.
     */
    private fun isFileExistsInFolder(
        context: Context,
        folderName: String,
        fileName: String
    ): Boolean {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)
        return file.exists()
    }

    /**
     * Returns the absolute path when the folder exists or mkdirs creates it. It returns null only
     * when creation fails.
     */
    private fun createDirectoryIfNotExist(context: Context, folderName: String): String? {
        val folder = File(context.filesDir, folderName)
        return if (!folder.exists()) {
            val isCreated = folder.mkdirs()
            if (isCreated) {
                folder.absolutePath
            } else {
                null
            }
        } else  {
            folder.absolutePath
        }
    }

    /**
     * Like isFileExistsInFolder, but returns the absolute path for loading, or null when the file
     * is absent.
     */
    private fun getFilePathIfFileExists(
        context: Context,
        folderName: String,
        fileName: String
    ): String? {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)
        return if (file.exists()) {
            file.absolutePath
        } else {
            null
        }
    }

    /**
     * Compares the two texts position by position and pads the shorter one with spaces. Only text1
     * characters are written out, so each extra character of text2 shows as a space in the
     * mismatch colour. Example: 你好 against 你好吗 gives two matches and then one coloured space.
     */
    private fun compareTextWithHTML(text1: String, text2: String): String {
        val builder = StringBuilder()
        val maxLength = maxOf(text1.length, text2.length)

        for (i in 0 until maxLength) {
            val char1 = if (i < text1.length) text1[i] else ' '
            val char2 = if (i < text2.length) text2[i] else ' '
            val colorMaterial = if (char1 == char2) "#48BCAA" else "#DC4653"
            val colorChar = "<font color=$colorMaterial>$char1</font>"
            builder.append(colorChar)
        }
        return builder.toString()
    }

    /**
     * Removes only one full-width mark, so 好。。 becomes 好。. The ASCII ! and ? are left unchanged.
     */
    private fun String.removeLastPunctuation(): String {
        return if (this.lastOrNull() == '。' || this.lastOrNull() == '！' || this.lastOrNull() == '？') {
            this.dropLast(1)
        } else {
            this
        }
    }

    /**
     * Asks for Mandarin Chinese (zh-CN) in free-form mode with a single best result. onResults
     * reads only the first match anyway.
     */
    private fun setupRecognizerIntent() {
        if (!isAdded) {
            return
        }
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
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                String.format(
                    requireContext().getString(R.string.error_record_without_dialog),
                    e.message
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Any earlier recognizer is destroyed before a new one is created, so repeated calls from
     * initUi and onResume do not leave one running. When recognition is unavailable,
     * speechRecognizer keeps its earlier value.
     */
    private fun initSpeechRecognizer() {
        try {
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                speechRecognizer?.destroy()
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
                speechRecognizer?.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(params: Bundle) {}
                    override fun onBeginningOfSpeech() {}
                    override fun onRmsChanged(rmsdB: Float) {}
                    override fun onBufferReceived(buffer: ByteArray) {}
                    override fun onEndOfSpeech() {}
                    override fun onError(error: Int) {
                        // Errors that arrive while paused are ignored. onPause cancels recognition
                        // itself and must not lead to a submitted answer or a dialog.
                        if (isOnPause) {
                            return
                        }
                        Log.i("check_error_record", "view18= $error")
                        // A plain no-match result does not open the speaking dialog. Every other
                        // error code does.
                        if (error != SpeechRecognizer.ERROR_NO_MATCH) {
                            globalHelper.showDialogChangeSpeaking(
                                (requireActivity()),
                                preferenceHelper
                            )
                        }
                        if (isRecording) {
                            setRecording(false)
                        }
                        // Whatever text was collected before the error becomes the answer, which
                        // may be empty.
                        recognizeResult(resultRecognizer)
                    }

                    // The first match is appended to resultRecognizer. While isRecording is still
                    // true, listening restarts, so a long answer can span several sessions.
                    // Example: 我喜欢 followed by 猫 gives 我喜欢猫.
                    override fun onResults(results: Bundle) {
                        val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        if (!matches.isNullOrEmpty()) {
                            if (matches.isNotEmpty()) {
                                val result = matches[0]
                                resultRecognizer += result
                            }
                        }
                        if (!isOnPause) {
                            if (!isRecording) {
                                recognizeResult(resultRecognizer)
                            } else {
                                speechRecognizer?.startListening(recognizerIntent)
                            }
                        }
                    }

                    override fun onPartialResults(partialResults: Bundle) {}
                    override fun onEvent(eventType: Int, params: Bundle) {}
                })
            }
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            if (isRecording) {
                setRecording(false)
            }
            recognizeResult(resultRecognizer)
        }
    }

    /**
     * Switches the recognizer-path UI. While recording, only the recording view is shown;
     * afterwards the result and the three buttons come back.
     */
    internal fun setRecording(value: Boolean) {
        isRecording = value
        binding?.let {
            it.viewRecording.visibility = when (isRecording) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            it.tvResult.visibility = when (isRecording) {
                true -> View.INVISIBLE
                false -> View.VISIBLE
            }
            it.btnMicro.visibility = when (isRecording) {
                true -> View.INVISIBLE
                false -> View.VISIBLE
            }
            it.btnIgnore.visibility = when (isRecording) {
                true -> View.INVISIBLE
                false -> View.VISIBLE
            }
            it.btnStart.visibility = when (isRecording) {
                true -> View.INVISIBLE
                false -> View.VISIBLE
            }
        }
    }

    /**
     * Switches the recorder-path UI. The hear button is also hidden while recording, so playback
     * cannot start on the file that is being written.
     */
    private fun setRecordingNoInstallGg(value: Boolean) {
        isRecordingNoInstallGg = value
        binding?.let {
            it.btnStart.visibility = when (isRecordingNoInstallGg) {
                true -> View.INVISIBLE
                false -> View.VISIBLE
            }
            it.btnMicro.visibility = when (isRecordingNoInstallGg) {
                true -> View.INVISIBLE
                false -> View.VISIBLE
            }
            it.btnHear.visibility = when (isRecordingNoInstallGg) {
                true -> View.INVISIBLE
                false -> View.VISIBLE
            }
            it.viewRecording.visibility = when (isRecordingNoInstallGg) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            it.btnIgnore.visibility = when (isRecordingNoInstallGg) {
                true -> View.INVISIBLE
                false -> View.VISIBLE
            }
            it.tvResult.visibility = View.INVISIBLE
        }
    }

    /**
     * Tells the host through recognizeListener that an answer is starting.
     */
    internal fun onRecord() {
        isProcessing = false
        recognizeListener?.execute()
    }

    internal fun startRecording() {
        // The same file path is used every time, so each recording overwrites the one before.
        fileName = "${requireContext().filesDir.path}/recordResult.mp3"
        // Any earlier recorder is released before a new one is made.
        recorder?.release()
        recorder = MediaRecorder()
        recorder?.apply {
            // MediaRecorder needs this order: source, then format, then file and encoder, then
            // prepare and start.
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
                release()
                recorder = null
                setRecordingNoInstallGg(false)
            }
        }
    }

    /**
     * Stops the recorder, which finishes the file, then releases it and drops the reference, so
     * a second stop does nothing.
     */
    private fun stopRecording() {
        try {
            recorder?.stop()
        } catch (e: RuntimeException) {
            Log.d("check_record", "error = ${e.message}")
        }
        recorder?.release()
        recorder = null
        setRecordingNoInstallGg(false)
    }

    /**
     * The first call builds the tabs. After that, each call toggles between opening at three
     * fifths of the screen height and closing to 0, starting from currentHeight.
     */
    fun showExplain() {
        if (!isSafe()) return

        // Any tab audio that is playing is stopped before the panel moves.
        explainPageAdapter?.stopAudio()

        if (!isSetupExplain) {
            setupDataExplain()
            isSetupExplain = true
        }

        newHeight = (getScreenHeight(requireContext()) * 3) / 5

        if (!isShowExplain) {
            globalHelper.slideView(
                binding?.viewIncludeLayoutExplain?.root!!,
                currentHeight, newHeight, 300
            )
            isShowExplain = true
        } else {
            newHeight = 0
            globalHelper.slideView(
                binding?.viewIncludeLayoutExplain?.root!!,
                currentHeight, newHeight, 300
            )
            isShowExplain = false
        }
        currentHeight = newHeight
    }

    /**
     * Tabs are built only for kind HSKKTC2; other kinds leave both lists empty. The device
     * language picks fr, ja, ko, en or ru, and any other language uses vi. Up to three tabs are
     * added in this order: answer guide, sample answer, translation. A tab is added only when its
     * text and the first audio URL are both present. showDetailDialogClick must have been set, or
     * creating a tab throws.
     */
    private fun setupDataExplain() {
        fragmentList = ArrayList()
        titleList = ArrayList()
        questionObject?.kind?.let { kind ->
            when (kind) {
                "HSKKTC2" -> {
                    when (preferenceHelper.languageDevice) {
                        "fr" -> {
                            questionObject?.content?.get(0)?.explain?.fr?.let { fr ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, fr, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.answer_guide)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudio?.let { gTextAudio ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, gTextAudio, gAudio,
                                            true, true,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.sample_answer)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudioTranslate?.fr?.let { fr ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, fr, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.translate)
                                    )
                                }
                            }
                        }
                        "ja" -> {
                            questionObject?.content?.get(0)?.explain?.ja?.let { ja ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, ja, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.answer_guide)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudio?.let { gTextAudio ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, gTextAudio, gAudio,
                                            true, true,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.sample_answer)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudioTranslate?.ja?.let { ja ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, ja, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.translate)
                                    )
                                }
                            }
                        }
                        "ko" -> {
                            questionObject?.content?.get(0)?.explain?.ko?.let { ko ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, ko, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.answer_guide)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudio?.let { gTextAudio ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, gTextAudio, gAudio,
                                            true, true,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.sample_answer)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudioTranslate?.ko?.let { ko ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, ko, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.translate)
                                    )
                                }
                            }
                        }
                        "en" -> {
                            questionObject?.content?.get(0)?.explain?.en?.let { en ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, en, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.answer_guide)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudio?.let { gTextAudio ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, gTextAudio, gAudio,
                                            true, true,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.sample_answer)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudioTranslate?.en?.let { en ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, en, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.translate)
                                    )
                                }
                            }
                        }
                        "ru" -> {
                            questionObject?.content?.get(0)?.explain?.ru?.let { ru ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, ru, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.answer_guide)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudio?.let { gTextAudio ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, gTextAudio, gAudio,
                                            true, true,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.sample_answer)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudioTranslate?.ru?.let { ru ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, ru, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.translate)
                                    )
                                }
                            }
                        }
                        else -> {
                            questionObject?.content?.get(0)?.explain?.vi?.let { vi ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, vi, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.answer_guide)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudio?.let { gTextAudio ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, gTextAudio, gAudio,
                                            true, true,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.sample_answer)
                                    )
                                }
                            }

                            questionObject?.general?.gTextAudioTranslate?.vi?.let { vi ->
                                questionObject?.general?.gAudio?.get(0)?.let { gAudio ->
                                    (fragmentList as ArrayList<Fragment>).add(
                                        TabExplainFragment.newInstance(
                                            kind, vi, gAudio, false, false,
                                            showDetailDialogClick!!, stopAudioListener
                                        )
                                    )
                                    (titleList as ArrayList<String>).add(
                                        getString(R.string.translate)
                                    )
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        // fragmentList and titleList grow in step, so each tab's title matches its fragment by
        // position.
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, fragmentList!!, titleList!!)

        binding?.viewIncludeLayoutExplain?.viewPager?.adapter = explainPageAdapter
        // The limit equals the tab count, so every tab page stays alive while the panel is used.
        binding?.viewIncludeLayoutExplain?.viewPager?.offscreenPageLimit = fragmentList!!.size

        // The pager and the tab layout are linked both ways, so a swipe moves the selected tab and
        // a tab tap moves the pager.
        binding?.viewIncludeLayoutExplain?.viewPager?.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding?.viewIncludeLayoutExplain?.tabLayout)
        )
        binding?.viewIncludeLayoutExplain?.tabLayout?.setupWithViewPager(binding?.viewIncludeLayoutExplain?.viewPager)

        binding?.viewIncludeLayoutExplain?.tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Returns the height in pixels of the default display, taken from its DisplayMetrics.
     */
    private fun getScreenHeight(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Always slides the panel to 0, whatever its state. isShowExplainFull is not reset, so the
     * expand button's next tap still follows its last state.
     */
    fun dismissExplain() {
        if (!isAdded) {
            return
        }
        newHeight = 0
        globalHelper.slideView(
            binding?.viewIncludeLayoutExplain?.root!!,
            currentHeight, newHeight, 300
        )
        isShowExplain = false
        currentHeight = newHeight
    }

    /**
     * -1 means idle. Any other value counts animation frames and drives the speaker icon.
     */
    internal var speakerAnimate = -1
    internal fun playMedia(url: String, speed: Float) {
        isPlaying = false
        // Changing playback speed through playbackParams needs API 23, so older devices use
        // SoundPool with the speed as its rate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer()
            try {
                player?.setDataSource(url)
                player?.let {
                    it.setVolume(1f, 1f)
                    it.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    it.playbackParams = it.playbackParams.setSpeed(speed)
                    it.setOnCompletionListener {
                        stopPlaying()
                    }
                    // prepare is synchronous, so an IOException from a missing or unreadable file
                    // is caught below.
                    it.prepare()
                    it.setOnPreparedListener { mPlay ->
                        mPlay.start()
                    }
                }
                isPlaying = true
            } catch (e: IOException) {
                // A failed setup resets the icon, so the speaker does not keep animating.
                isPlaying = false
                setSpeakerAnimate(-1)
            }
        } else {
            // A new SoundPool is created on each call and plays once loading finishes. isPlaying
            // stays false on this path.
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val soundId = soundPool.load(url, 1)
            val am = requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            val volume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            soundPool.setOnLoadCompleteListener { sp, sampleId, status ->
                sp.play(soundId, volume, volume, 1, 0, speed)
            }
        }
    }

    /**
     * Releases and clears the player, and resets the icon, only when a player exists. isPlaying is
     * cleared in every case while the fragment is added.
     */
    fun stopPlaying() {
        if (!isAdded) {
            return
        }
        player?.let {
            setSpeakerAnimate(-1)
            it.release()
            player = null
        }
        isPlaying = false
    }

    /**
     * Every call shows one frame and posts the next one 200 ms later. Frames cycle by value mod 3:
     * 0 gives ic_speaker_3, 1 gives ic_speaker_2 and 2 gives ic_speaker. Setting -1 stops the
     * cycle, because the posted step checks the field when it runs.
     */
    fun setSpeakerAnimate(value: Int) {
        speakerAnimate = value
        if (speakerAnimate == -1) {
            binding?.ivHear?.setImageResource(R.drawable.ic_speaker)
            return
        }
        binding?.ivHear?.let {
            it.setImageResource(
                when (speakerAnimate % 3) {
                    0 -> {
                        R.drawable.ic_speaker_3
                    }
                    1 -> {
                        R.drawable.ic_speaker_2
                    }
                    else -> R.drawable.ic_speaker
                }
            )
        }
        Handler(Looper.getMainLooper()).postDelayed({
            if (speakerAnimate != -1) {
                speakerAnimate++
                setSpeakerAnimate(speakerAnimate)
            }
        }, 200)
    }

    /**
     * Set by onPause and cleared by onResume. The recognizer callbacks do nothing while it is
     * true.
     */
    private var isOnPause = false

    override fun onResume() {
        super.onResume()
        isOnPause = false
        if (preferenceHelper.isSupportRecognizer) {
            // The recognizer is rebuilt on each resume, after onPause cancelled the previous one.
            initSpeechRecognizer()
        }
    }

    override fun onPause() {
        super.onPause()
        // The flag is set before stopListening and cancel, so callbacks they cause are ignored
        // rather than submitted.
        isOnPause = true
        if (isRecording) {
            setRecording(false)
            speechRecognizer?.stopListening()
        }
        if (preferenceHelper.isSupportRecognizer) {
            speechRecognizer?.cancel()
        }
    }

    override fun onStop() {
        super.onStop()
        // Playback ends whenever the fragment is no longer visible.
        stopPlaying()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recorder and the recognizer are freed here, at the end of the fragment's life, and
        // not when its view is destroyed.
        recorder?.release()
        recorder = null
        speechRecognizer?.destroy()
        speechRecognizer = null
    }

    companion object {
        private const val ARG_JSON_QUES = "JSON_QUES"
        private const val ARG_IS_TEST = "IS_TEST"
        private const val ARG_IS_RESULT = "IS_RESULT"
        /**
         * Name of the subfolder of filesDir that holds the downloaded audio and image files.
         */
        private const val FOLDER_NAME = "data_hskk"

        /**
         * jsonQues and the flags go into the arguments. The callbacks are plain fields; the
         * screen that holds the pager hands them again to a page the system recreates.
         */
        @JvmStatic
        fun newInstance(
            jsonQues: String, isTest: Boolean, isResult: Boolean,
            recognizeListener: VoidCallback?, completeCallback: VoidCallback?,
            completeClickCallback: VoidCallback?, showDetailDialogClick: ShowDetailWordCallback?,
            downloadDoneCallback: VoidCallback?, completeRecordCallback: StringCallback?
        ): DescribePictureHskkFragment {
            val fragment = DescribePictureHskkFragment()
            val args = Bundle()
            args.putString(ARG_JSON_QUES, jsonQues)
            args.putBoolean(ARG_IS_TEST, isTest)
            args.putBoolean(ARG_IS_RESULT, isResult)
            fragment.arguments = args
            // The flags are also set directly, so they match the arguments even before onCreate
            // reads them.
            fragment.isTest = isTest
            fragment.isResult = isResult
            fragment.recognizeListener = recognizeListener
            fragment.downloadDoneCallback = downloadDoneCallback
            fragment.completeCallback = completeCallback
            fragment.completeRecordCallback = completeRecordCallback
            fragment.completeClickCallback = completeClickCallback
            fragment.showDetailDialogClick = showDetailDialogClick
            return fragment
        }
    }

    /**
     * Returns the parsed question, with yourAnswer updated after recognizeResult. It is null if
     * the JSON failed to parse or before onViewCreated has run.
     */
    fun getPracticeJSONObject() = questionObject

}

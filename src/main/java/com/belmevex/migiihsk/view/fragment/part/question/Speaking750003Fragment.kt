/*
 * Shows one speaking question: it plays the question's audio, records or recognizes the learner's
 * spoken answer, and offers a sliding panel of transcript and translation pages. At setup the
 * question JSON is parsed, and its first audio link is either resolved to a local file or queued
 * for the host to download. The host reports each finished file through setDownloaded or
 * setDownloadError, and content and audio appear once the pending count reaches zero. An answer
 * comes from one of three paths chosen by preferences: a local MediaRecorder, an in-app
 * SpeechRecognizer, or the system recognition activity. Each path ends in recognizeResult, which
 * stores the text on the question and passes it to saveAnswerListener.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSpeaking750003Binding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.Objects

/**
 * Fragment whose state is filled from its arguments in onCreate; the callbacks are set as plain
 * fields by newInstance before the fragment is attached.
 */
class Speaking750003Fragment : BaseFragment() {

    /**
     * Question parsed from the JSON_QUESTION argument; stays null when the argument is empty or
     * not valid JSON, and its yourAnswer is overwritten by recognizeResult.
     */
    private var questionObject: PracticeJSONObject.Question? = null

    /**
     * Index of this page in the host's list; -1 means no position was given, and getTextQuestion
     * and the reload button both treat that value specially.
     */
    internal var posFragment = -1
    private var posFragmentStart = 0
    /**
     * Read from the arguments but not used by any code shown here.
     */
    private var sizeContentCurrent = 0
    private var flagFragment = 0
    /**
     * Number of files still being downloaded; initUI sets it from downloadList and setDownloaded
     * counts it down, so content is shown when it reaches zero.
     */
    private var countDownload = 0
    /**
     * Request to start playback as soon as the audio is ready; autoPlayAudio sets it when it
     * cannot play yet, and initAudio acts on it.
     */
    private var isAutoPlayAudio = false
    private var isAutoPlayAudioV2 = true
    private var checkComoplete = false
    /**
     * True between onPause and onResume, so late recognizer callbacks don't open dialogs or
     * restart listening.
     */
    private var isOnPause = false
    /**
     * Set once the explain pager has been built, so showExplainQuestion builds it only on first
     * use.
     */
    private var setDataExplain = false
    /**
     * Review mode: recording and continuing are disabled and the saved answer is shown instead.
     */
    private var showAnswer = false
    /**
     * Path or address the question player is created from: a local file after download, or the raw
     * value when it does not start with http.
     */
    private var urlAudio: String? = null

    /**
     * Player for the question audio, driven by the play, seek and skip controls; it is released
     * and rebuilt in resetAudioMP after each completion.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var mediaPlayer2: MediaPlayer? = null
    /**
     * Set after initAudio has run on a created player; autoPlayAudio uses it to tell "audio ready"
     * from "still downloading".
     */
    private var isPrepareAudio = false
    /**
     * Tracks whether the question audio is playing, so hideExplain and autoPlayAudio know whether
     * playPauseAudio would pause or start it.
     */
    private var isPlayAudio = false
    private var explainPageAdapter: ExplainPagerAdapter? = null
    /**
     * Height of layoutContent measured after layout; it caps how tall the explain panel may be
     * dragged or animated.
     */
    private var maxHeightExplain = 0
    /**
     * Current height of the explain panel, kept by changeHeightLayoutExplain and used to choose
     * the start point of the next animation.
     */
    private var heightCurrentExplain = 0
    internal var isShowExplain = false

    /**
     * One-shot guard so the answer timer is sent to showTimeCallback at most once, whichever of
     * the three timer paths runs first.
     */
    private var exeCuteTime = true
    private var downloadFileListener: DownloadFileListener? = null
    private var valueRequestListener: IntegerCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    /**
     * Offset between the drag handle's top and the finger's raw Y, taken on ACTION_DOWN so the
     * handle follows the finger without jumping.
     */
    private var dY = 0
    /**
     * Y of the drag handle at rest, used as the bottom edge from which the panel height is
     * measured; 0 means it has not been read yet.
     */
    private var dYBottom = 0
    /**
     * True while the learner's own recording is played back through player.
     */
    internal var isPlaying = false
    /**
     * Player for the learner's recording, separate from mediaPlayer so both sets of controls keep
     * their own state.
     */
    private var player: MediaPlayer? = null

    /**
     * Files that must be fetched before the audio can play; rebuilt by getContentQuestion on each
     * initUI.
     */
    private var downloadList: MutableList<PracticeDownloadObject>? = null
    /**
     * Set when the host reports a failed download; autoPlayAudio clears it and reruns initUI to
     * retry.
     */
    private var isDownloadError = false
    internal var isExpandExplain = false
    private var binding: FragmentSpeaking750003Binding? = null
    private var isHasExplain = false

    /**
     * Text gathered from the in-app recognizer; each result is appended, so one recording session
     * can span several listening rounds.
     */
    internal var resultRecognizer = ""
    /**
     * True while the in-app recognizer session is active; onResults keeps listening again while it
     * stays true.
     */
    private var isRecording = false

    internal var speechRecognizer: SpeechRecognizer? = null
    internal var recognizerIntent: Intent? = null
    /**
     * Path of the learner's local recording; empty until startRecording runs, and the hear button
     * does nothing while it is empty.
     */
    internal var fileName = ""
    private var recorder: MediaRecorder? = null

    internal var nextFragmentCallback: IntegerBooleanCallback? = null
    private var isContinueExam = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are the only source of state here; a fragment created without them keeps every
        // default.
        arguments?.let { argument ->
            showAnswer = argument.getBoolean("IS_SHOW_ANSWER")
            posFragment = argument.getInt("POS_FRAGMENT")
            posFragmentStart = argument.getInt("POS_FRAGMENT_START")
            // FLAG is read first but is always overwritten from JSON_DATA below, so the value in
            // JSON_DATA is the one that counts.
            flagFragment = argument.getInt("FLAG")
            sizeContentCurrent = argument.getInt("SIZE_CONTENT_CURRENT")

            val questionJson = argument.getString("JSON_QUESTION", "")
            // An empty string or malformed JSON both leave questionObject null, and later steps
            // then skip audio and explain content.
            questionObject = if (questionJson.isNotEmpty()) try {
                Gson().fromJson(questionJson, PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            } else null

            val jsonData = argument.getString("JSON_DATA", "")
            // Missing or malformed JSON_DATA falls back to a default ObjectData, so the two fields
            // below always get a value.
            val objectData: ObjectData = if (jsonData.isEmpty()) {
                ObjectData()
            } else {
                try {
                    Gson().fromJson(jsonData, ObjectData::class.java)
                } catch (e: JsonSyntaxException) {
                    ObjectData()
                }
            }
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }
    }

    /**
     * Stores the host callbacks; called only from newInstance, so a fragment rebuilt without it
     * has null listeners and every callback call is skipped.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        downloadFileListener: DownloadFileListener?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?,
        showDetailDialogClick: ShowDetailWordCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.downloadFileListener = downloadFileListener
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.showDetailDialogClick = showDetailDialogClick
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is kept across view recreation: when it already exists, its root is detached
        // from the old parent so it can be returned and attached again.
        if (binding == null) {
            binding = FragmentSpeaking750003Binding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding?.root
    }

    /**
     * The view setup runs once for each binding, because onCreateView can hand back the same root
     * again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    /**
     * Wires every control; most clicks go through scaleAnimation, so the action runs in its
     * callback after the press animation.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setOnClick() {
        binding?.apply {
            // Reload is shown on download errors; autoPlayAudio then clears the error and reruns
            // initUI, which retries the downloads.
            cardReload.setOnClickListener {
                AnimationHelper.scaleAnimation(it, reloadCallback@{
                    if (posFragment != -1) {
                        autoPlayAudio()
                    }
                }, 0.96f)
            }
            // Picks the recording path: local MediaRecorder when isNoInstallGoogle is set (tapping
            // toggles start and stop), the in-app recognizer when recognition is supported,
            // otherwise the system recognition activity. Any playback of the learner's audio is
            // stopped first.
            btnMicro.setOnClickListener {
                if (showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, microCallback@{
                    if (!showAnswer) {
                        stopPlaying()
                        if (preferenceHelper.isNoInstallGoogle) {
                            if (isRecordingNoInstallGg) stopRecording() else startRecording()
                        } else if (preferenceHelper.isSupportRecognizer) {
                            // A new session starts from empty text, because onResults appends to
                            // resultRecognizer.
                            resultRecognizer = ""
                            setRecording(true)
                            speechRecognizer?.startListening(recognizerIntent)
                        } else {
                            startRecorderActivity()
                        }
                    }
                }, 0.96f)
            }
            // Tapping the recording indicator ends the session; for the recognizer, stopListening
            // is followed by a final onResults, which then calls recognizeResult because
            // isRecording is now false.
            viewRecording.setOnClickListener {
                if (preferenceHelper.isNoInstallGoogle) {
                    stopRecording()
                } else {
                    if (!isRecording) return@setOnClickListener
                    setRecording(false)
                    speechRecognizer?.stopListening()
                }
            }
            // Toggles playback of the learner's recording; a local recording still in progress is
            // stopped first so the file is complete before playing.
            btnHear.setOnClickListener {
                AnimationHelper.scaleAnimation(it, hearCallback@{
                    if (isPlaying) {
                        stopPlaying()
                        return@hearCallback
                    } else if (isRecordingNoInstallGg) {
                        stopRecording()
                    }

                    // play back the recorded answer
                    if (fileName.isEmpty()) return@hearCallback
                    setHearAnimate(0)
                    playMedia(fileName, 1f)
                }, 0.96f)
            }
            // Stops recording and playback before the host moves to the next page (posFragment +
            // 1).
            cardContinue.setOnClickListener {
                if (showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, continueCallback@{
                    if (isRecordingNoInstallGg) stopRecording()
                    stopPlaying()
                    nextFragmentCallback?.execute(posFragment + 1, false)
                }, 0.96f)
            }
            btnAhead.setOnClickListener {
                AnimationHelper.scaleAnimation(
                    it, aheadCallback@{
                        skipBackAudio()
                    }, 0.96f
                )
            }
            // The learner's playback is stopped before the question audio toggles, so the two
            // players never sound together.
            btnPlayAudio.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(
                    view, playAudioCallback@{
                        if (mediaPlayer == null) {
                            showToast(getString(R.string.notQuestionAudio))
                            return@playAudioCallback
                        }
                        stopPlaying()
                        playPauseAudio()
                    }, 0.96f
                )
            }
            btnSkip.setOnClickListener {
                AnimationHelper.scaleAnimation(
                    it, skipCallback@{
                        skipNextAudio()
                    }, 0.96f
                )
            }
            // Only a double tap does something: it sends 0 to valueRequestListener.
            viewClick.setOnClickListener(
                DoubleClick(
                    object : DoubleClickListener {
                        override fun onSingleClick(v: View) {
                        }

                        override fun onDoubleClick(v: View) {
                            valueRequestListener?.execute(0)
                        }
                    })
            )
            viewIncludeLayoutExplain.imgCancel.setOnClickListener {
                AnimationHelper.scaleAnimation(
                    it, cancelExplainCallback@{
                        hideExplain(false)
                    }, 0.96f
                )
            }
            // Toggles between the expanded panel (type 2) and the half height (type 1).
            viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
                AnimationHelper.scaleAnimation(
                    it, expandExplainCallback@{
                        showExplain(if (isExpandExplain) 1 else 2)
                    }, 0.96f
                )
            }
            // Drag handle for the explain panel. The panel height is the distance from the
            // handle's resting Y (dYBottom) up to the finger; on release the final height is
            // applied to the content padding.
            viewTouch.setOnTouchListener { view: View, event: MotionEvent? ->
                when ((event ?: return@setOnTouchListener true).action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The resting position is captured on the first touch only, because later
                        // the handle has moved with the panel.
                        if (dYBottom == 0) dYBottom = view.y.toInt()
                        dY = (view.y - event.rawY).toInt()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Example: with dYBottom 1500, a finger position giving 1000 and convertDP
                        // 42, 1500 > 1000 + 210, so the height becomes 500, clamped to
                        // maxHeightExplain - 42. Dragging to within five units of the bottom
                        // collapses the panel to 0.
                        val calculateMove = event.rawY + dY
                        val convertDP = globalHelper.convertDpToPixel(14, requireContext())
                        if (dYBottom > calculateMove + (convertDP * 5)) {
                            if ((dYBottom - calculateMove).toInt() > maxHeightExplain - convertDP) {
                                binding?.viewIncludeLayoutExplain?.root?.layoutParams?.height =
                                    maxHeightExplain - convertDP
                            } else {
                                binding?.viewIncludeLayoutExplain?.root?.layoutParams?.height =
                                    (dYBottom - calculateMove).toInt()
                            }
                            binding?.viewIncludeLayoutExplain?.root?.requestLayout()
                        } else {
                            binding?.viewIncludeLayoutExplain?.root?.layoutParams?.height = 0
                            binding?.viewIncludeLayoutExplain?.root?.requestLayout()
                        }
                    }

                    // Commits the dragged height, which sets the bottom padding and isShowExplain.
                    MotionEvent.ACTION_UP -> {
                        changeHeightLayoutExplain(binding?.viewIncludeLayoutExplain?.root?.layoutParams?.height!!)
                    }

                    MotionEvent.ACTION_CANCEL -> {}
                    else -> return@setOnTouchListener false
                }
                // Consumes DOWN, MOVE, UP and CANCEL so the drag keeps receiving events; other
                // actions return false.
                true
            }
        }
    }

    /**
     * Builds the page: resolves audio, starts downloads or shows content, sends the answer timer,
     * and prepares the recognizer. It runs again from autoPlayAudio after a failed download.
     */
    @SuppressLint("ResourceType")
    internal fun initUI() {
        binding?.apply {
            cardReload.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)
        }
        // Sets up the Chinese segmentation helpers used by this screen.
        Globals.initialize(context)
        binding?.tvResult?.textSize = preferenceHelper.getFontSizeString().toFloat()
        showPlaceLoading()

        getContentQuestion()

        // downloadList is always non-null here, because getContentQuestion has just created it.
        countDownload = downloadList!!.size
        if (countDownload > 0) {
            showPlaceLoading()
            if (downloadList != null && downloadList!!.isNotEmpty() && downloadFileListener != null) {
                // Each pending file is requested from the host with this page's position and the
                // question id; completions come back through setDownloaded.
                for (item in downloadList!!) {
                    downloadFileListener!!.run {
                        execute(
                            posFragment,
                            item.url,
                            item.type,
                            questionObject!!.id!!,
                            item.flag
                        )
                    }
                }
            }
        } else {
            showPlaceContent()
            if (urlAudio != null) {
                binding?.layoutAudio?.isVisible = true
                // The audio plays on its own only on the page the host started on.
                initAudio(urlAudio!!, posFragmentStart == posFragment)
            } else {
                binding?.layoutAudio?.isVisible = false
            }
            // Answer time for this question kind; 0 means no timer, and the block below is
            // skipped.
            var timeSentence = globalHelper.getTimeSentenceFromKind(
                questionObject?.kind ?: "", 1
            )

            // Only the first page sends the timer from here; other pages send it through
            // requestShowTime or setDownloaded. If the audio is longer than the allowed time, the
            // timer becomes the audio length plus 10 s, e.g. 95 s of audio against 60 s gives 105.
            if (posFragment == 0 && !showAnswer && exeCuteTime && timeSentence != 0f) {
                val mediaPlayerTemp = if (!urlAudio.isNullOrEmpty()) MediaPlayer.create(
                    requireContext(),
                    Uri.parse(urlAudio)
                ) else null
                // A temporary player is made only to read the duration, then released at once.
                mediaPlayerTemp?.let {
                    timeSentence = if (it.duration / 1000 > timeSentence) {
                        (it.duration / 1000 + 10f)
                    } else timeSentence
                    it.release()
                }
                exeCuteTime = false
                showTimeCallback?.execute(timeSentence)
            }
        }

        // Colours the continue button from any answer already saved.
        checkButton(questionObject?.yourAnswer ?: "")
        getMaxHeightLayoutExplain(false)

        // The recognizer is set up only when the preference says it is supported; otherwise the
        // micro button uses one of the other two paths.
        if (preferenceHelper.isSupportRecognizer) {
            setupRecognizerIntent()
            initSpeechRecognizer()
        }

        // In review mode the saved answer is shown, with "..." standing for both no answer and the
        // "-1" value.
        if (showAnswer) {
            binding?.tvResult?.text =
                if (questionObject?.yourAnswer != "-1" && !questionObject?.yourAnswer.isNullOrEmpty()) {
                    questionObject?.yourAnswer!!
                } else {
                    "..."
                }
            binding?.tvResult?.isVisible = true
        }
    }

    /**
     * Resolves the audio from the first entry of gAudio only. A link beginning with http is looked
     * up under filesDir as <type>/<id>_<converted name>; when that file exists and is at least 1
     * KB it is used, otherwise it is queued for download. Any other value is used directly as the
     * player source.
     */
    private fun getContentQuestion() {
        downloadList = mutableListOf()
        countDownload = 0
        questionObject?.general?.gAudio?.takeIf { it.isNotEmpty() }?.let { gAudio ->
            val audio = gAudio[0]
            if (!audio.isNullOrEmpty()) {
                if (audio.trim().indexOf("http") == 0) {
                    val typeDownload = globalHelper.getTypeDownload(1)
                    val audioPath =
                        "${requireActivity().filesDir}/$typeDownload/${questionObject!!.id!!.toInt()}_${
                            globalHelper.convertUrlName(audio.trim())
                        }"
                    val file =
                        File(audioPath)
                    // Sizes are in whole kilobytes, so a file under 1024 bytes counts as 0 and is
                    // downloaded again.
                    val fileSizeInKB: Int = try {
                        (file.length() / 1024).toInt()
                    } catch (e: NumberFormatException) {
                        0
                    }
                    if (file.exists() && fileSizeInKB != 0) {
                        urlAudio = "${requireActivity().filesDir}/$typeDownload/${questionObject!!.id}_${
                            globalHelper.convertUrlName(audio.trim())
                        }"
                    } else {
                        // Flag 0 marks the audio file; setDownloaded sets urlAudio only for this
                        // flag.
                        downloadList!!.add(
                            PracticeDownloadObject(
                                globalHelper.getTypeDownload(1), audio.trim(), 0
                            )
                        )
                    }
                } else {
                    binding?.layoutAudio?.isVisible = true
                    urlAudio = audio.trim()
                    initAudio(urlAudio!!, true)
                }
                // Progress is in milliseconds: initAudio later replaces this max of 100 with the
                // real duration, and only user drags seek the player.
                binding?.seekAudio?.apply {
                    max = 100
                    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar?, progress: Int, fromUser: Boolean
                        ) {
                            mediaPlayer?.apply {
                                if (fromUser) {
                                    seekTo(progress)
                                    updateTimeAudio()
                                }
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {}

                    })
                }
            } else {
                binding?.layoutAudio?.isVisible = false
            }
        }
    }

    /**
     * Sends the answer timer for this page once its files are ready, using the same rule as
     * initUI: audio longer than the allowed time gives the audio length plus 10 s. exeCuteTime
     * makes repeated calls do nothing.
     */
    fun requestShowTime() {
        var timeSentence = globalHelper.getTimeSentenceFromKind(
            questionObject?.kind ?: "", 1
        )
        if (countDownload == 0 && !showAnswer && exeCuteTime && timeSentence != 0f) {
            val mediaPlayerTemp = if (!urlAudio.isNullOrEmpty()) MediaPlayer.create(
                requireContext(),
                Uri.parse(urlAudio)
            ) else null
            mediaPlayerTemp?.let {
                timeSentence = if (it.duration / 1000 > timeSentence) {
                    (it.duration / 1000 + 10f)
                } else timeSentence
                it.release()
            }
            exeCuteTime = false
            showTimeCallback?.execute(timeSentence)
        }
    }

    /**
     * Returns -1 when there is no question or id.
     */
    fun getIdQuestionCurrent(): Int {
        return questionObject?.id?.toInt() ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Called by the host for each finished download. An mp3 or wav file with flag 0 becomes the
     * audio source, at the same path getContentQuestion checks. When the last file arrives,
     * content is shown, the player is made, and the timer is sent if this is the current page.
     */
    fun setDownloaded(url: String, posQuestionCurrent: Int, flag: Int) {
        // A callback that arrives after the fragment is detached is dropped, so the count is not
        // changed.
        if (!isAdded) return
        countDownload -= 1
        if ((url.contains("mp3") || url.contains("wav")) && flag == 0) {
            urlAudio = "${requireActivity().filesDir}/${globalHelper.getTypeDownload(1)}/${
                questionObject!!.id
            }_${globalHelper.convertUrlName(url)}"
        }
        if (countDownload == 0) {
            showPlaceContent()
            if (urlAudio != null) {
                binding?.layoutAudio?.isVisible = true
                initAudio(urlAudio!!, posQuestionCurrent == posFragment)
            } else {
                binding?.layoutAudio?.isVisible = false
            }
            var timeSentence = globalHelper.getTimeSentenceFromKind(
                questionObject?.kind ?: "", 1
            )

            if (posQuestionCurrent == posFragment && !showAnswer && exeCuteTime && timeSentence != 0f) {
                val mediaPlayerTemp = if (!urlAudio.isNullOrEmpty()) MediaPlayer.create(
                    requireContext(),
                    Uri.parse(urlAudio)
                ) else null
                mediaPlayerTemp?.let {
                    timeSentence = if (it.duration / 1000 > timeSentence) {
                        (it.duration / 1000 + 10f)
                    } else timeSentence
                    it.release()
                }
                exeCuteTime = false
                showTimeCallback?.execute(timeSentence)
            }
        }
    }

    /**
     * Switches to the error placeholder, with a message that depends on whether a network is
     * available; the reload card appears so the learner can retry.
     */
    fun setDownloadError() {
        if (!isAdded) return
        isDownloadError = true
        showPlaceError()
        binding?.tvError?.apply {
            isVisible = true
            text =
                if (NetworkHelper.isNetWork(requireActivity())) getString(R.string.something_wrong) else getString(
                    R.string.no_connection
                )
        }
    }

    private fun showPlaceError() {
        showPlaceHolder(isLoading = false, isContent = false, isError = true)
    }

    internal fun showPlaceLoading() {
        showPlaceHolder(isLoading = true, isContent = false, isError = false)
    }

    private fun showPlaceContent() {
        showPlaceHolder(isLoading = false, isContent = true, isError = false)
    }

    /**
     * Only one state is applied, with content checked before loading and loading before error; if
     * all three flags are false, nothing changes.
     */
    private fun showPlaceHolder(
        isLoading: Boolean, isContent: Boolean, isError: Boolean
    ) {
        binding?.apply {
            if (isContent) {
                relativeNested.visibility = View.VISIBLE
                pbUpdateData.visibility = View.GONE
                cardReload.visibility = View.GONE
                tvError.visibility = View.GONE
            } else if (isLoading) {
                // INVISIBLE rather than GONE keeps the content's size while loading, so the layout
                // does not jump.
                relativeNested.visibility = View.INVISIBLE
                pbUpdateData.visibility = View.VISIBLE
                cardReload.visibility = View.GONE
                tvError.visibility = View.GONE
            } else if (isError) {
                relativeNested.visibility = View.GONE
                pbUpdateData.visibility = View.GONE
                cardReload.visibility = View.VISIBLE
                tvError.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Frees the question player, the progress ticker, the recognizer, the recorder and the
     * playback player before the fragment is destroyed.
     */
    override fun onDestroy() {
        mediaPlayer?.let {
            if (it.isPlaying) it.stop()
            it.release()
            mediaPlayer = null
        }
        binding?.apply {
            // The ticker was posted on seekAudio, so it is removed from the same view.
            seekAudio?.removeCallbacks(onEverySecond)
        }
        speechRecognizer?.destroy()
        speechRecognizer = null
        recorder?.release()
        recorder = null
        player?.release()
        player = null
        super.onDestroy()
    }

    /**
     * Creates the question player only if none exists, fills the duration label and seek bar, and
     * may start playback. When MediaPlayer.create fails it returns null, so nothing below runs and
     * isPrepareAudio stays false.
     */
    private fun initAudio(link: String, isPlayAudioDownload: Boolean) {
        if (mediaPlayer == null) mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(link))
        mediaPlayer?.let { mp ->
            try {
                binding?.apply {
                    val duration = mp.duration
                    // Example: a duration of 125000 ms gives 2 minutes and 5 seconds, shown as
                    // "2:05".
                    val seconds = duration / 1000 % 60
                    val minutes = duration / (1000 * 60) % 60
                    tvDuration.text = String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
                    seekAudio.max = duration
                    seekAudio.progress = 0
                    btnPlayAudio.setImageResource(R.drawable.ic_play)
                    tvCurrent.text = String.format("%s", "00:00")
                    // Auto-play needs a pending request, a source allowed to play (the current
                    // page), and the isAutoPlayAudioV2 switch.
                    if (isAutoPlayAudio && isPlayAudioDownload && isAutoPlayAudioV2) {
                        playPauseAudio()
                    }
                }
                isPrepareAudio = true
                // On completion the player is rebuilt from urlAudio, so the audio can be played
                // again from the start.
                mp.setOnCompletionListener { resetAudioMP() }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Progress ticker: it moves the seek bar to the player position and posts itself again every
     * second only while playing, so pausing or completing ends the loop; playPauseAudio starts it
     * again.
     */
    private val onEverySecond: Runnable = object : Runnable {
        override fun run() {
            if (mediaPlayer == null) return
            binding?.seekAudio.let {
                if (it == null) return
                // Skips the update while the activity is finishing.
                if (!requireActivity().isFinishing) {
                    it.progress = mediaPlayer!!.currentPosition
                    if (mediaPlayer!!.isPlaying) {
                        it.postDelayed(this, 1000)
                        updateTimeAudio()
                    }
                }
            }
        }
    }

    /**
     * Shows the current position as mm:ss, or as h:mm:ss when the whole track is an hour or
     * longer. For example, 65000 ms in a short track gives "01:05".
     */
    private fun updateTimeAudio() {
        if (mediaPlayer == null) return
        binding?.apply {
            // A progress value outside the bar's range is ignored.
            if (seekAudio.progress > seekAudio.max || seekAudio.progress < 0) return
            val current = mediaPlayer!!.currentPosition
            val hours: Int = (mediaPlayer!!.duration / (1000 * 60 * 60)) % 24
            val seconds: Int = (current / 1000) % 60
            val minutes: Int = (current / (1000 * 60)) % 60
            val hour: Int = (current / (1000 * 60 * 60)) % 24
            if (hours == 0) {
                tvCurrent.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
            } else {
                tvCurrent.text =
                    String.format(Locale.getDefault(), "%d:%02d:%02d", hour, minutes, seconds)
            }
        }
    }

    /**
     * Toggles the question audio. With no player it falls back to autoPlayAudio, which may build
     * the player first. Before starting, the chosen speed is applied on API 23 and above, the
     * level that supports playback params.
     */
    fun playPauseAudio() {
        if (mediaPlayer == null) {
            autoPlayAudio()
            return
        }
        if (!mediaPlayer!!.isPlaying) {
            if (mediaPlayer2 != null && mediaPlayer2!!.isPlaying) {
                mediaPlayer2!!.pause()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The speed setting maps 0 to 4 onto 0.5x to 1.5x in steps of 0.25; any other
                // value plays at 1.5x.
                val currentSpeed = when (preferenceHelper.speedAudio) {
                    0 -> 0.5f
                    1 -> 0.75f
                    2 -> 1.0f
                    3 -> 1.25f
                    4 -> 1.5f
                    else -> 1.5f
                }
                mediaPlayer!!.playbackParams = mediaPlayer!!.playbackParams.setSpeed(currentSpeed)
            }

            mediaPlayer!!.start()
            binding?.run {
                btnPlayAudio.setImageResource(R.drawable.ic_pause)
                // Starts the one-second progress ticker.
                seekAudio.postDelayed(onEverySecond, 1000)
            }
            isPlayAudio = true
        } else {
            mediaPlayer!!.pause()
            binding?.btnPlayAudio?.setImageResource(R.drawable.ic_play)
            isPlayAudio = false
        }
    }

    /**
     * Returns the controls to the start and builds a new player from urlAudio. Because
     * isAutoPlayAudio is cleared first, the new player does not start by itself.
     */
    private fun resetAudioMP() {
        binding?.apply {
            seekAudio.progress = 0
            tvCurrent.text = String.format("%s", "00:00")
            if (mediaPlayer != null) mediaPlayer!!.reset()
            btnPlayAudio.setImageResource(R.drawable.ic_play)
            isPlayAudio = false
            isAutoPlayAudio = false
            mediaPlayer = null
            initAudio(urlAudio!!, true)
        }
    }

    /**
     * Plays the question audio now or remembers the request. If the fragment is not attached, or
     * the audio is still downloading, it sets isAutoPlayAudio so initAudio will start playback
     * later. After a failed download it clears the error and reruns initUI to retry.
     */
    fun autoPlayAudio() {
        if (!isAdded) {
            isAutoPlayAudio = true
            return
        }
        if (!isPlayAudio) {
            if (isPrepareAudio) {
                // The player was cleared while prepared, so it is rebuilt, and the pending request
                // makes initAudio start it.
                if (mediaPlayer == null) {
                    urlAudio?.let {
                        if (it.isNotEmpty()) {
                            isAutoPlayAudio = true
                            initAudio(it, true)
                        }
                    }
                    return
                }
                if (isAutoPlayAudioV2) playPauseAudio()
            } else {
                isAutoPlayAudio = true
                if (isDownloadError) {
                    isDownloadError = false
                    initUI()
                }
            }
        }
    }

    /**
     * Jumps 5 s forward, stopping at the end: at 3000 ms in a 7000 ms track, 3000 is more than
     * 2000, so it seeks to 7000.
     */
    internal fun skipNextAudio() {
        if (mediaPlayer == null) return
        val mSkip =
            if (mediaPlayer!!.currentPosition <= mediaPlayer!!.duration - 5000) (mediaPlayer!!.currentPosition + 5000) else mediaPlayer!!.duration
        mediaPlayer!!.seekTo(mSkip)
        binding?.seekAudio?.progress = mSkip
        updateTimeAudio()
    }

    /**
     * Jumps 5 s back, stopping at 0: from 3200 ms it seeks to 0, and from 8000 ms it seeks to
     * 3000.
     */
    internal fun skipBackAudio() {
        if (mediaPlayer == null) return
        val mBack =
            if (mediaPlayer!!.currentPosition >= 5000) (mediaPlayer!!.currentPosition - 5000) else 0
        mediaPlayer!!.seekTo(mBack)
        binding?.seekAudio?.progress = mBack
        updateTimeAudio()
    }

    /**
     * Stops the question audio for good: resetAudioMP resets the controls and builds a fresh
     * player, which is released here, leaving no player.
     */
    fun clearAudio() {
        if (!isAdded) return
        if (mediaPlayer != null) {
            resetAudioMP()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * Applies a panel height: the content gets that much bottom padding so it is not hidden under
     * the panel, and the drag handle and isShowExplain follow whether the height is non-zero.
     */
    private fun changeHeightLayoutExplain(h: Int) {
        if (!isAdded) return
        binding?.apply {
            relativeNested.setPadding(0, 0, 0, h)
            if (h != 0) {
                isShowExplain = true
                viewTouch.isVisible = true
            } else {
                isShowExplain = false
                viewTouch.isVisible = false
            }
            heightCurrentExplain = h
        }
    }

    // y bottom and max height with layout
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        // Values are read on the next layout pass, when sizes are known, and the listener removes
        // itself so it runs only once. With false it records the panel's maximum height, and with
        // true the handle's resting Y.
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding?.layoutContent?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                if (!getDyBottom) {
                    maxHeightExplain = binding?.layoutContent?.height ?: 0
                } else {
                    dYBottom = binding?.viewTouch?.y?.toInt() ?: 0
                }
            }
        })
    }

    /**
     * Animates the explain panel: type 0 closes it, type 1 sets half height, type 2 expands it.
     * Each type sets isExpandExplain and, through changeHeightLayoutExplain, the content padding.
     */
    internal fun showExplain(type: Int) {
        when (type) {
            0 -> {
                // On close the padding is removed only after the slide ends, so the content does
                // not jump under a still-visible panel.
                val duration = if (isExpandExplain) 400 else 300
                globalHelper.slideView(
                    binding?.viewIncludeLayoutExplain?.root!!,
                    binding?.viewIncludeLayoutExplain?.root?.height!!,
                    0,
                    duration
                )
                Handler(Looper.getMainLooper()).postDelayed({
                    changeHeightLayoutExplain(0)
                }, duration.toLong())

                // The expand arrow turns back only when the panel was expanded.
                if (isExpandExplain) {
                    binding?.viewIncludeLayoutExplain?.btnExpandExplain?.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }

            1 -> {
                val duration = if (isExpandExplain) 200 else 400
                // Example with maxHeightExplain 1000: when closed it slides to 500; when dragged
                // to 700 it goes from 700 to 500; when dragged to 300, at or below half, it goes
                // from 300 to 0 and closes.
                var heightTo = maxHeightExplain / 2
                var heightFrom = maxHeightExplain
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain > heightTo) {
                        heightFrom = heightCurrentExplain
                    } else {
                        heightFrom = heightCurrentExplain
                        heightTo = 0
                    }
                }
                globalHelper.slideView(
                    binding?.viewIncludeLayoutExplain?.root!!,
                    if (isExpandExplain) heightFrom else 0,
                    heightTo,
                    duration
                )
                changeHeightLayoutExplain(heightTo)

                if (isExpandExplain) {
                    binding?.viewIncludeLayoutExplain?.btnExpandExplain?.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }

            2 -> {
                binding?.viewIncludeLayoutExplain?.btnExpandExplain?.startAnimation(
                    globalHelper.animate(requireActivity(), false)
                )
                // Example with maxHeightExplain 1000 and 16 dp taken as 48 px: it expands to 952
                // from half height, but a panel dragged to 300 only rises to 500.
                var heightTo = maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                var heightFrom = maxHeightExplain / 2
                val duration = 200
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain < maxHeightExplain / 2) {
                        heightTo = maxHeightExplain / 2
                    }
                    heightFrom = heightCurrentExplain
                }

                globalHelper.slideView(
                    binding?.viewIncludeLayoutExplain?.root!!,
                    heightFrom,
                    heightTo,
                    duration
                )
                changeHeightLayoutExplain(heightTo)

                isExpandExplain = true
            }
        }
    }

    /**
     * Builds the explain tabs in a fixed order: audio transcript, its translation, sample
     * paragraph, its translation. Each tab is added only when its text is present. Translations
     * use the device language for vi, ko, ja or fr, and English otherwise.
     */
    @SuppressLint("ResourceAsColor")
    private fun setUpViewPagerExplain() {
        if (!isAdded) return
        setDataExplain = true
        val fragmentList: MutableList<Fragment> = ArrayList()
        val titleList: MutableList<String> = ArrayList()

        questionObject?.general?.gTextAudio?.takeIf { it.isNotEmpty() }?.let { gTextAudio ->
            fragmentList.add(
                ExplainQuestionFragment.newInstance(
                    Gson().toJson(
                        ObjectDataExplain(
                            questionObject!!.kind!!,
                            16,
                            flagFragment,
                            2,
                            gTextAudio
                        )
                    ), showDetailDialogClick
                )
            )
            titleList.add(requireContext().getString(R.string.title))
        }

        // A missing or empty text for the chosen language adds no tab; there is no fallback to
        // another language.
        questionObject?.general?.gTextAudioTranslate?.let { tras ->
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    tras.vi?.takeIf { it.isNotEmpty() }?.let {
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        16,
                                        flagFragment,
                                        2,
                                        tras.vi!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        titleList.add(requireContext().getString(R.string.translate_title))
                    }
                }

                "ko" -> {
                    tras.ko?.takeIf { it.isNotEmpty() }?.let {
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        16,
                                        flagFragment,
                                        2,
                                        tras.ko!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        titleList.add(requireContext().getString(R.string.translate_title))
                    }
                }

                "ja" -> {
                    tras.ja?.takeIf { it.isNotEmpty() }?.let {
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        16,
                                        flagFragment,
                                        2,
                                        tras.ja!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        titleList.add(requireContext().getString(R.string.translate_title))
                    }
                }

                "fr" -> {
                    tras.fr?.takeIf { it.isNotEmpty() }?.let {
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        16,
                                        flagFragment,
                                        2,
                                        tras.fr!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        titleList.add(requireContext().getString(R.string.translate_title))
                    }
                }

                else -> {
                    tras.en?.takeIf { it.isNotEmpty() }?.let {
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        16,
                                        flagFragment,
                                        2,
                                        tras.en!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        titleList.add(requireContext().getString(R.string.translate_title))
                    }
                }
            }
        }
        // Only the first gText entry is used as the sample paragraph.
        questionObject?.general?.gText?.get(0)?.takeIf { it.isNotEmpty()}?.let {
            fragmentList.add(
                ExplainQuestionFragment.newInstance(
                    Gson().toJson(
                        ObjectDataExplain(
                            questionObject!!.kind!!,
                            16,
                            flagFragment,
                            2,
                            it
                        )
                    ), showDetailDialogClick
                )
            )
            titleList.add(requireContext().getString(R.string.sample_speaking_paragraph))
        }
        questionObject?.general?.gTextTranslate?.let { tras ->
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    tras.vi?.takeIf { it.isNotEmpty() }?.let {
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        16,
                                        flagFragment,
                                        2,
                                        tras.vi!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        titleList.add(requireContext().getString(R.string.tras_paragraph))
                    }
                }

                "ko" -> {
                    tras.ko?.takeIf { it.isNotEmpty() }?.let {
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        16,
                                        flagFragment,
                                        2,
                                        tras.ko!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        titleList.add(requireContext().getString(R.string.tras_paragraph))
                    }
                }

                "ja" -> {
                    tras.ja?.takeIf { it.isNotEmpty() }?.let {
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        16,
                                        flagFragment,
                                        2,
                                        tras.ja!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        titleList.add(requireContext().getString(R.string.tras_paragraph))
                    }
                }

                "fr" -> {
                    tras.fr?.takeIf { it.isNotEmpty() }?.let {
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        16,
                                        flagFragment,
                                        2,
                                        tras.fr!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        titleList.add(requireContext().getString(R.string.tras_paragraph))
                    }
                }

                else -> {
                    tras.en?.takeIf { it.isNotEmpty() }?.let {
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        16,
                                        flagFragment,
                                        2,
                                        tras.en!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        titleList.add(requireContext().getString(R.string.tras_paragraph))
                    }
                }
            }
        }

        // Once a page has been built, checkHasExplain keeps reporting true.
        if (fragmentList.isNotEmpty() && !isHasExplain) {
            isHasExplain = true
        }
        explainPageAdapter =
            ExplainPagerAdapter(childFragmentManager, fragmentList, titleList)
        binding?.viewIncludeLayoutExplain?.viewPager?.adapter = explainPageAdapter
        // Every page is kept alive, so setFontSize and updateHighLightVocabulary reach all tabs.
        binding?.viewIncludeLayoutExplain?.viewPager?.offscreenPageLimit =
            fragmentList.size
        binding?.viewIncludeLayoutExplain?.viewPager?.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding?.viewIncludeLayoutExplain?.tabLayout
            )
        )
        // The tabs follow swipes and select pages, and scroll when there are too many to fit.
        binding?.viewIncludeLayoutExplain?.tabLayout?.setupWithViewPager(binding?.viewIncludeLayoutExplain?.viewPager)
        binding?.viewIncludeLayoutExplain?.tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Opens the explain panel at half height, building the pager on first use. The handle's
     * resting Y is measured on the first call. If the panel height is not measured yet, only
     * isShowExplain is set, and a later call does nothing until hideExplain clears it.
     */
    fun showExplainQuestion() {
        if (dYBottom == 0) getMaxHeightLayoutExplain(true)
        if (!isShowExplain) {
            isShowExplain = true
            if (maxHeightExplain > 0) {
                if (!setDataExplain) setUpViewPagerExplain()
                this.showExplain(if (isShowExplain) 1 else 0)
            }
        }
    }

    /**
     * Closes the panel unless onlyPauseAudio is set; in either case playing question audio is
     * paused.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            this.showExplain(0)
        }
        if (isPlayAudio) playPauseAudio()
    }

    /**
     * Gives the 1-based number shown for this question; pos is used only when this page has no
     * position.
     */
    fun getTextQuestion(pos: Int): String {
        return if (posFragment == -1) (pos + 1).toString() else (posFragment + 1).toString()
    }

    /**
     * True when the question has sample text or when a tab was built earlier.
     */
    fun checkHasExplain(): Boolean {
        if (questionObject?.general?.gText != null && questionObject?.general?.gText?.isNotEmpty()!!) {
            isHasExplain = true
            return true
        }
        return isHasExplain
    }

    /**
     * Prepares the intent reused by every startListening call: zh-CN, free-form model, a single
     * best result.
     */
    private fun setupRecognizerIntent() {
        if (!isAdded) return
        try {
            recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            recognizerIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
            recognizerIntent!!.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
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
     * Builds a new in-app recognizer, destroying any earlier one first, because it is called from
     * both initUI and every onResume. When recognition is not available, the old instance is left
     * as it was.
     */
    private fun initSpeechRecognizer() {
        try {
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                speechRecognizer?.destroy()
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())

                speechRecognizer!!.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(params: Bundle?) {}

                    override fun onBeginningOfSpeech() {}

                    override fun onRmsChanged(rmsdB: Float) {}

                    override fun onBufferReceived(buffer: ByteArray?) {}

                    override fun onEndOfSpeech() {}

                    // On an error, recording stops and whatever text has gathered so far is saved.
                    // Any error except "no match" also opens the dialog for changing the speaking
                    // method.
                    override fun onError(error: Int) {
                        if (isOnPause) return
                        Log.i("check_error_record", "view18= $error")
                        // a "no match" result does not open the dialog
                        if (error != SpeechRecognizer.ERROR_NO_MATCH) {
                            globalHelper.showDialogChangeSpeaking(requireActivity(), preferenceHelper)
                        }

                        if (isRecording) setRecording(false)
                        recognizeResult(resultRecognizer)
                    }

                    // The best match is appended; while the learner is still recording, listening
                    // restarts so the next phrase is added, otherwise the text is saved.
                    override fun onResults(results: Bundle) {
                        val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        matches?.takeIf { it.isNotEmpty() }?.let {
                            resultRecognizer += it[0]
                        }

                        if (!isOnPause) {
                            if (isRecording) {
                                speechRecognizer?.startListening(recognizerIntent)
                            } else recognizeResult(resultRecognizer)
                        }
                    }

                    override fun onPartialResults(partialResults: Bundle?) {}

                    override fun onEvent(eventType: Int, params: Bundle?) {}
                })
            }
        } catch (e: Exception) {
            // A failure during setup ends any recording and saves the text gathered so far.
            Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            if (isRecording) setRecording(false)
            recognizeResult(resultRecognizer)
        }
    }

    /**
     * Every recording path ends here: the text is shown, stored on the question, used to colour
     * the continue button, and sent to the host with this page's position. The local recorder path
     * yields no text, so "..." is shown there.
     */
    fun recognizeResult(result: String) {
        binding?.tvResult?.isVisible = true
        if (!preferenceHelper.isNoInstallGoogle) {
            binding?.tvResult?.text = if (result.isEmpty()) "..." else result
        } else {
            binding?.tvResult?.text = "..."
        }
        questionObject?.yourAnswer = result
        checkButton(questionObject?.yourAnswer ?: "")
        saveAnswerListener?.execute(result, posFragment)
    }

    /**
     * Third recording path: starts the system recognition activity when the required app is
     * installed, otherwise offers its store page. The result comes back in onActivityResult under
     * the same request code.
     */
    internal fun startRecorderActivity() {
        if (GlobalHelper().isAppInstalled(requireActivity(), "com.google.android.googlequicksearchbox")) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_CALLING_PACKAGE,
                requireActivity().application.packageName
            )
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
            // Up to 1000 results are requested, but only the first is used.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1000)
            startActivityForResult(intent, 6789)
        } else {
            showDialogInstall()
        }
    }

    /**
     * Bottom dialog that opens the app's store page and closes itself on either button.
     */
    private fun showDialogInstall() {
        val builder = AlertDialog.Builder(requireContext(), R.style.bottom_top_dialog)
        val view = layoutInflater.inflate(R.layout.dialog_install_app, null)
        val tvUpdate = view.findViewById<TextView>(R.id.tv_udpate)!!
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)!!
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT) as Drawable)
        tvCancel.setOnClickListener { dialog.dismiss() }
        tvUpdate.setOnClickListener {
            GlobalHelper().visit(
                requireActivity(),
                "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"
            )
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Clears the pause flag and builds a new recognizer, because onPause cancelled the old one.
     */
    override fun onResume() {
        super.onResume()
        isOnPause = false
        if (preferenceHelper.isSupportRecognizer) {
            initSpeechRecognizer()
        }
    }

    /**
     * Ends any recognizer session and cancels pending recognition so no results arrive while
     * paused.
     */
    override fun onPause() {
        super.onPause()
        isOnPause = true
        if (isRecording) {
            setRecording(false)
            speechRecognizer?.stopListening()
        }
        if (preferenceHelper.isSupportRecognizer) speechRecognizer?.cancel()
    }

    /**
     * Applies the saved font size to the result text and to the explain pages; it does nothing
     * before the view is set up.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView) return
        if (explainPageAdapter != null) {
            explainPageAdapter!!.setFontSize()
        }
        binding?.tvResult?.textSize = preferenceHelper.getFontSizeString().toFloat()
    }

    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
    }

    /**
     * True while the local MediaRecorder is capturing; the hear, micro and continue actions stop
     * the recording before anything else.
     */
    internal var isRecordingNoInstallGg = false

    /**
     * Recognizer recording state: while true, the indicator replaces the micro button and the
     * result text.
     */
    internal fun setRecording(value: Boolean) {
        isRecording = value
        binding?.apply {
            viewRecording.isVisible = value
            tvResult.visibility = if (value) View.INVISIBLE else View.VISIBLE
            btnMicro.visibility = if (value) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Local recorder state: the micro and hear buttons are hidden while capturing, and the result
     * text stays hidden afterwards because this path produces no text.
     */
    private fun setRecordingNoInstallGg(value: Boolean) {
        isRecordingNoInstallGg = value
        binding?.apply {
            btnMicro.visibility = if (value) View.INVISIBLE else View.VISIBLE
            btnHear.visibility = if (value) View.INVISIBLE else View.VISIBLE
            viewRecording.isVisible = value
            tvResult.visibility = View.INVISIBLE
        }
    }

    /**
     * Releases the playback player and resets the speaker icon; safe to call when nothing is
     * playing.
     */
    fun stopPlaying() {
        if (!isAdded) return
        if (player != null) {
            setHearAnimate(-1)
            player!!.release()
            player = null
        }
        isPlaying = false
    }

    /**
     * Animation frame of the speaker icon; -1 means stopped. setHearAnimate advances it every 200
     * ms, showing speaker_3, speaker_2 and the plain icon in turn for values 0, 1 and 2 modulo 3,
     * until stopPlaying sets -1.
     */
    internal var hearAnimate = -1
        private set
    internal fun setHearAnimate(value: Int) {
        hearAnimate = value
        if (value == -1) {
            binding?.ivHear?.setImageResource(R.drawable.ic_speaker)
            return
        }
        binding?.let {
            it.ivHear.let { iv ->
                iv.setImageResource(R.drawable.ic_speaker)
                when (hearAnimate % 3) {
                    0 -> iv.setImageResource(R.drawable.ic_speaker_3)
                    1 -> iv.setImageResource(R.drawable.ic_speaker_2)
                }
            }
        }

        Handler(Looper.getMainLooper()).postDelayed({
            // The chain stops on its own once the value is set to -1.
            if (hearAnimate != -1) setHearAnimate(hearAnimate + 1)
        }, 200)
    }

    /**
     * Records from the microphone into a fixed file in filesDir, overwriting the previous take.
     * The output is an MPEG-4 container with AMR-NB audio, and the hear button plays this file
     * back. If prepare fails, the recording state stays off.
     */
    internal fun startRecording() {
        fileName = "${requireContext().filesDir.path}/recordResult.mp3"
        recorder = MediaRecorder()
        recorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder!!.setOutputFile(fileName)
        recorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

        try {
            recorder!!.prepare()
            recorder!!.start()
            setRecordingNoInstallGg(true)
        } catch (e: IOException) {
            Log.d("check_record", "error = ${e.message}")
            setRecordingNoInstallGg(false)
        }
    }

    private fun stopRecording() {
        // The recorder is stopped first, which finalizes the file, and then released.
        recorder?.let {
            try {
                it.stop()
            } catch (e: RuntimeException) {
                Log.d("check_record", "error = ${e.message}")
            }
            it.release()
            recorder = null
        }
        setRecordingNoInstallGg(false)
    }

    /**
     * Plays the learner's recording at the given speed. On API 23 and above it uses player, whose
     * completion resets the hear state; on older versions it uses a SoundPool that starts when the
     * sample finishes loading.
     */
    internal fun playMedia(url: String, speed: Float) {
        this.isPlaying = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer()
            player!!.apply {
                try {
                    setDataSource(url)
                    setVolume(1f, 1f)
                    setAudioStreamType(
                        AudioManager.STREAM_MUSIC
                    )
                    playbackParams = playbackParams.setSpeed(speed)
                    setOnCompletionListener { stopPlaying() }
                    prepare()
                    setOnPreparedListener { obj: MediaPlayer -> obj.start() }
                    this@Speaking750003Fragment.isPlaying = true
                } catch (iOException: IOException) {
                    this@Speaking750003Fragment.isPlaying = false
                    setHearAnimate(-1)
                }
            }
        } else {
            val mSoundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val mSound = mSoundPool.load(url, 1)
            val audioManager =
                requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                    ?: return
            val volume =
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            mSoundPool.setOnLoadCompleteListener { sp, _, _ ->
                sp.play(mSound, volume, volume, 1, 0, speed)
            }
        }
    }

    private fun showToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the result of startRecorderActivity's request code; other results and
        // cancellations show a generic error toast.
        if (requestCode == 6789) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = Objects.requireNonNull(
                    data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS
                    )
                )!!
                if (result[0] != null && result[0]!!.isNotEmpty()) {
                    recognizeResult(result[0]!!)
                } else if (isAdded) {
                    Toast.makeText(
                        requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (isAdded) {
                Toast.makeText(
                    requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT
                ).show()
            }
        } else if (isAdded) {
            Toast.makeText(
                requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The continue button turns green only for a non-blank answer outside review mode; otherwise
     * it is gray.
     */
    private fun checkButton(stringAnswer: String) {
        binding?.cardContinue?.background = ContextCompat.getDrawable(
            requireContext(),
            if (stringAnswer.trim().isEmpty() || showAnswer) R.drawable.bg_gray_30 else R.drawable.bg_green_30
        )
    }

    fun checkComplete(): Boolean {
        return checkComoplete
    }

    /**
     * Factory that puts the plain values in the argument bundle and sets the callbacks directly on
     * the new instance.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            sizeContentCurrent: Int,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            nextFragmentCallback: IntegerBooleanCallback?,
            downloadFileListener: DownloadFileListener?,
            saveAnswerListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            valueRequestListener: IntegerCallback?,
            showDetailDialogClick: ShowDetailWordCallback?
        ): Speaking750003Fragment {
            val questionFragment = Speaking750003Fragment()
            val args = Bundle()
            args.putBoolean("IS_SHOW_ANSWER", showAnswer)
            args.putInt("POS_FRAGMENT", posFragment)
            args.putInt("POS_FRAGMENT_START", posFragmentStart)
            args.putString("JSON_DATA", jsonData)
            args.putInt("SIZE_CONTENT_CURRENT", sizeContentCurrent)
            args.putString("JSON_QUESTION", jsonQuestion)
            questionFragment.arguments = args

            questionFragment.setListener(
                nextFragmentCallback,
                downloadFileListener,
                saveAnswerListener,
                showTimeCallback,
                valueRequestListener,
                showDetailDialogClick
            )
            return questionFragment
        }
    }
}

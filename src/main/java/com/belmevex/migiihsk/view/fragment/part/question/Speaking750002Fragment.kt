/*
 * Presents one speaking question. It reads the question and any saved answers from the fragment
 * arguments, makes sure the shared prompt audio and each item's audio are on local storage, and
 * then shows a list where each item can be played, recorded and answered by speech recognition.
 * initUI calls getContentQuestion, which fills downloadList and listYourChoose; if files are
 * missing, downloadFileListener fetches them, and setDownloaded counts each one back before the
 * content is shown and mediaPlayer is prepared. Recognized text goes into listYourChoose at
 * posContent through recognizeResult, which saves it as JSON through saveAnswerListener and tells
 * the host to move on once no slot holds "-1". A bottom explanation panel is sized either by
 * dragging viewTouch or by showExplain, against maxHeightExplain, which is measured after layout.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSpeaking750002Binding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ItemDecoration
import com.belmevex.migiihsk.view.adapter.part.Speaking750002Adapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Question data travels in the arguments bundle, while the listeners live only in fields that
 * newInstance fills through setListener.
 */
class Speaking750002Fragment : BaseFragment() {

    /**
     * Kept across onCreateView calls, so the same view tree and its state are reused when the
     * fragment's view is recreated.
     */
    internal var binding: FragmentSpeaking750002Binding? = null

    /**
     * Pending request to start the prompt audio as soon as initAudio has a player; autoPlayAudio
     * sets it when playback cannot start yet, and resetAudioMP clears it.
     */
    private var isAutoPlayAudio = false
    /**
     * Becomes true once initAudio has read the prompt's duration; autoPlayAudio uses it to tell
     * "not downloaded yet" from "ready".
     */
    private var isPrepareAudio = false
    /**
     * Must also be true for initAudio or autoPlayAudio to start playback on their own.
     */
    private var isAutoPlayAudioV2 = true
    /**
     * Set by setDownloadError so that the next autoPlayAudio call retries initUI once.
     */
    private var isDownloadError = false
    /**
     * Tracks playback of a recorded answer through player, not the prompt audio.
     */
    internal var isPlaying = false
    /**
     * Taken from the JSON_DATA object; like showAnswer, it makes getContentQuestion restore
     * previously saved answers.
     */
    private var isContinueExam = false
    private var speechRecognizer: SpeechRecognizer? = null
    private var recognizerIntent: Intent? = null
    /**
     * True while a recognizer session started by recordCallBack is running; onResults keeps
     * restarting listening for as long as it stays true.
     */
    private var isRecording = false
    /**
     * True while the MediaRecorder fallback is recording; it blocks a second startRecording.
     */
    private var isRecordingNoInstallGg = false
    /**
     * While true, recognizer callbacks neither report errors nor commit results.
     */
    private var isOnPause = false
    /**
     * Text gathered across consecutive onResults calls of one recording; recordCallBack clears it
     * before each new recording.
     */
    private var resultRecognizer: String = ""
    private var isHasExplain = false
    /**
     * Number of files still awaited; setDownloaded decrements it and shows the content when it
     * reaches zero.
     */
    private var countDownload = 0
    /**
     * Makes setUpViewPagerExplain run once, the first time the panel is opened.
     */
    private var setDataExplain = false
    /**
     * True while the explanation panel has a nonzero height.
     */
    internal var isShowExplain = false
    /**
     * True after showExplain(2) brought the panel to near full height; it picks the collapse
     * direction and animation lengths.
     */
    internal var isExpandExplain = false

    /**
     * Path of the shared prompt audio, either a local file under filesDir or a non-http source
     * used as is; null when the question has none.
     */
    private var urlAudio: String? = null
    /**
     * One entry per content item, where "-1" marks an unanswered item; the adapter holds this same
     * list, so writes here appear after notifyDataSetChanged.
     */
    private var listYourChoose: ArrayList<String>? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var sizeContentCurrent = 0
    /**
     * The argument value is overwritten in onCreate by the one in ObjectData; it is passed on to
     * each ObjectDataExplain.
     */
    private var flagFragment = 0
    private var showAnswer: Boolean = false
    /**
     * Whether the prompt audio in mediaPlayer was last started (true) or paused (false) by
     * playPauseAudio.
     */
    private var isPlayAudio = false
    /**
     * This page's position; it stays -1 only when no arguments were given, a case that
     * getTextQuestion handles.
     */
    private var posFragment = -1
    /**
     * Position of the page that was opened first; only that page may autoplay when there is
     * nothing to download.
     */
    private var posFragmentStart: Int = 0
    /**
     * Height of layoutContent, measured after layout; it is the upper bound for the panel's
     * height.
     */
    private var maxHeightExplain = 0
    /**
     * Panel height last committed by changeHeightLayoutExplain.
     */
    private var heightCurrentExplain = 0
    /**
     * Offset between the dragged view's top and the finger's raw Y, captured on ACTION_DOWN.
     */
    private var dY = 0
    /**
     * Y of viewTouch at the first touch or measurement; dragging measures the panel height from
     * this baseline.
     */
    private var dYBottom = 0
    /**
     * Index of the list item the last record or playback action targeted; recognizeResult writes
     * the answer at this index.
     */
    internal var posContent = 0

    /**
     * Plays recorded answers; it is separate from mediaPlayer (prompt) and mediaPlayer2 (item
     * audio).
     */
    private var player: MediaPlayer? = null
    /**
     * Fallback recorder, used only when the recognizer package is missing and the user chose to
     * record anyway.
     */
    private var recorder: MediaRecorder? = null
    internal var fileName: String = ""


    private var adapter: Speaking750002Adapter? = null

    /**
     * Files that getContentQuestion found missing locally; initUI hands each one to
     * downloadFileListener.
     */
    internal var downloadList: MutableList<PracticeDownloadObject>? = null
    internal var questionObject: PracticeJSONObject.Question? = null
    /**
     * Prompt audio tied to the seek bar and play button.
     */
    internal var mediaPlayer: MediaPlayer? = null
    /**
     * Per-item audio started from the list; it is replaced on every playAudioCallback.
     */
    internal var mediaPlayer2: MediaPlayer? = null

    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var downloadFileListener: DownloadFileListener? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null

    /**
     * Cleared the first time showTimeCallback fires and never set back in this class, so the timer
     * is reported at most once per instance.
     */
    private var exeCuteTime = true

    /**
     * Called only from newInstance, before the fragment is attached.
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

    /**
     * Reads the page settings, with fallbacks: missing or malformed question JSON leaves
     * questionObject null, and bad data JSON yields a default ObjectData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")
            sizeContentCurrent = it.getInt("SIZE_CONTENT_CURRENT")
            val gsonQuestion = it.getString("JSON_QUESTION", "")
            questionObject = if (gsonQuestion.isEmpty()) {
                null
            } else {
                try {
                    Gson().fromJson(gsonQuestion, PracticeJSONObject.Question::class.java)
                } catch (_: JsonSyntaxException) {
                    null
                }
            }

            val gsonData = it.getString("JSON_DATA", "")
            val objData = if (gsonData.isEmpty()) {
                ObjectData()
            } else {
                try {
                    Gson().fromJson(gsonData, ObjectData::class.java)
                } catch (_: JsonSyntaxException) {
                    ObjectData()
                }
            }

            // Replaces the FLAG argument read above, which newInstance never writes.
            flagFragment = objData.flagFragment
            isContinueExam = objData.isContinueExam
        }
    }

    /**
     * If the binding survived an earlier view, its root is first detached from its old parent,
     * because a view that still has a parent cannot be added to another container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FragmentSpeaking750002Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retained binding keeps its listeners and content, so setup runs only for the first
        // view creation.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    /**
     * Shows loading, builds the list and download queue, and then either requests downloads or
     * shows the content right away. It also starts the measurement of the panel and, if supported,
     * the recognizer.
     */
    internal fun initUI() {
        binding!!.cardReload.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)

        Globals.initialize(context)

        showPlaceLoading()
        getContentQuestion()

        // Every item in the queue is handed to downloadFileListener with this page's position and
        // the question id; the content appears later, when setDownloaded brings countDownload to
        // zero.
        countDownload = downloadList!!.count()
        if (countDownload > 0) {
            showPlaceLoading()
            if (!downloadList.isNullOrEmpty()) {
                if (downloadFileListener != null) {
                    for (item in downloadList!!) {
                        downloadFileListener!!.execute(posFragment, item.url, item.type, questionObject!!.id!!, item.flag)
                    }
                }
            }
        } else {
            // Nothing needs downloading. Autoplay is allowed only when this is the page opened
            // first.
            showPlaceContent()
            if (urlAudio != null) {
                binding!!.layoutAudio.visibility = View.VISIBLE
                initAudio(urlAudio!!, posFragmentStart == posFragment)
            } else {
                binding!!.layoutAudio.visibility = View.GONE
            }

            // The timer length comes from the question kind. Only page 0 reports it here; other
            // pages report through requestShowTime or setDownloaded.
            val kind = if (questionObject?.kind.isNullOrEmpty()) "" else questionObject?.kind!!
            var timeExe = globalHelper.getTimeSentenceFromKind(kind, 1)

            if (posFragment == 0 && !showAnswer && exeCuteTime && timeExe != 0f) {
                if (!urlAudio.isNullOrEmpty()) {
                    // A short-lived player only reads the duration and is released at once. If the
                    // audio outlasts the kind's time, the timer becomes audio length plus 10 s:
                    // for a 30 s kind and a 45 s file, 45 > 30 gives 55; a 20 s file leaves 30.
                    val mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                    mediaPlayer?.let {
                        if (it.duration / 1000 > timeExe) {
                            timeExe = (it.duration / 1000 + 10).toFloat()
                        }
                        it.release()
                    }
                }
                exeCuteTime = false
                showTimeCallback?.execute(timeExe)
            }
        }

        // Passing false records maxHeightExplain after the next layout pass; showExplainQuestion
        // does nothing until that value is positive.
        getMaxHeightLayoutExplain(false)
        if (preferenceHelper.isSupportRecognizer) {
            setupRecognizerIntent()
            initSpeechRecognizer()
        }
    }

    private fun setOnClick() {

        // The reload card, shown by showPlaceError, runs the whole setup again.
        binding!!.cardReload.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    initUI()
                }
            }, 0.96f)
        }

        // btnAhead is wired to skipBackAudio and btnSkip to skipNextAudio; each moves the position
        // by 5 s.
        binding!!.btnAhead.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    skipBackAudio()
                }
            }, 0.96f)
        }

        binding!!.btnPlayAudio.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    playPauseAudio()
                }
            }, 0.96f)
        }

        binding!!.btnSkip.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    skipNextAudio()
                }
            }, 0.96f)
        }

        // A double tap reports 0 to valueRequestListener; a single tap does nothing.
        binding!!.viewClick.setOnClickListener(DoubleClick(object : DoubleClickListener {
            override fun onDoubleClick(v: View) {
                valueRequestListener?.execute(0)
            }

            override fun onSingleClick(v: View) {

            }
        }))

        // Closes the panel; showExplain(0) animates it to zero height.
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    isShowExplain = false
                    showExplain(0)
                }
            }, 0.96f)
        }

        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Collapses back to half height when expanded, otherwise expands
                    showExplain(if (isExpandExplain) 1 else 2)
                }
            }, 0.96f)
        }

        // Drag handle for resizing the panel. DOWN records the baseline and the finger offset,
        // MOVE resizes live, and UP commits the final height through changeHeightLayoutExplain.
        binding!!.viewTouch.setOnTouchListener(object : View.OnTouchListener{
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (v == null || event == null) return true
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The baseline is taken only on the first touch, so later drags measure
                        // from the same bottom edge.
                        if (dYBottom == 0) {
                            dYBottom = v.y.toInt()
                        }
                        dY = (v.y - event.rawY).toInt()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // result is where the handle's top would be. The panel opens only when
                        // this is more than five paddings (70 dp) above the baseline; otherwise it
                        // collapses to 0. At density 3 (padding 42 px), a baseline of 1500 and a
                        // result of 1000 give 1500 > 1210, so the height becomes 500, capped at
                        // maxHeightExplain − 42.
                        val result = event.rawY + dY
                        val padding = globalHelper.convertDpToPixel(14, requireContext())
                        if (dYBottom > padding * 5 + result) {
                            if ((dYBottom - result).toInt() > maxHeightExplain - padding) {
                                binding!!.viewIncludeLayoutExplain.root.layoutParams.height = maxHeightExplain - padding
                            } else {
                                binding!!.viewIncludeLayoutExplain.root.layoutParams.height = (dYBottom - result).toInt()
                            }

                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        } else {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                    }

                    else -> {
                        // Actions other than down, move, up and cancel are left unhandled.
                        return false
                    }
                }
                return true
            }

        })
    }

    /**
     * Rebuilds downloadList and listYourChoose, sets up the prompt audio and seek bar, queues
     * missing files, and creates the adapter for the content items.
     */
    private fun getContentQuestion() {
        downloadList = ArrayList()
        countDownload = 0

        val type = object : TypeToken<ArrayList<String?>?>() {}.type
        var yourAnswerData: ArrayList<String>? = ArrayList()
        // Saved answers are restored only when answers are shown or an exam is resumed; otherwise
        // the list starts empty and is filled with "-1" below.
        if (showAnswer || isContinueExam) {
            yourAnswerData = if (questionObject?.yourAnswer.isNullOrEmpty()) {
                ArrayList()
            } else {
                try {
                    Gson().fromJson(questionObject?.yourAnswer, type)
                } catch (_: JsonSyntaxException) {
                    ArrayList()
                }
            }
        }

        listYourChoose = yourAnswerData

        if (questionObject != null) {
            questionObject?.general?.let { general ->
                val gAudio = general.gAudio
                if (!gAudio.isNullOrEmpty()) {
                    val data = gAudio[0]
                    if (!data.isNullOrEmpty()) {
                        // A remote prompt maps to filesDir/<download type>/<question
                        // id>_<converted name>. The size is taken in whole KB, so a file under
                        // 1024 bytes counts as 0 and is queued again with flag 0, the flag
                        // setDownloaded uses to recognize the prompt.
                        if (data.trim().startsWith("http")) {
                            val typeDownload =
                                globalHelper.getTypeDownload(1)
                            val path =
                                requireActivity().filesDir.toString() + "/" + typeDownload + "/" + questionObject!!.id!! + "_" + globalHelper.convertUrlName(
                                    data.trim()
                                )
                            val file = File(path)
                            var time = 0
                            time = try {
                                java.lang.Long.valueOf(file.length() / 1024).toInt()
                            } catch (_: NumberFormatException) {
                                0
                            }

                            if (!file.exists() || time == 0) {
                                downloadList!!.add(
                                    PracticeDownloadObject(
                                        globalHelper.getTypeDownload(1),
                                        data.trim(),
                                        0
                                    )
                                )
                            } else {
                                val typeNew =
                                    globalHelper.getTypeDownload(1)
                                urlAudio = requireActivity().filesDir.toString() + "/" + typeNew + "/" + questionObject!!.id + "_" + globalHelper.convertUrlName(
                                    data.trim()
                                )
                            }
                        } else {
                            (binding!!.layoutAudio).visibility = View.VISIBLE
                            // A non-http source is used directly and prepared immediately, with
                            // autoplay allowed.
                            urlAudio = data.trim()

                            initAudio(data.trim(), true)
                        }

                        // This max of 100 is provisional; initAudio replaces it with the duration
                        // in milliseconds, so progress and player position share one unit.
                        binding!!.seekAudio.max = 100
                        binding!!.seekAudio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                                // Only drags by the user seek; progress set in code by
                                // onEverySecond or the skip buttons does not loop back into
                                // seekTo.
                                if (mediaPlayer != null && fromUser) {
                                    mediaPlayer!!.seekTo(progress)
                                    updateTimeAudio()
                                }
                            }

                            override fun onStartTrackingTouch(seekBar: SeekBar?) {

                            }

                            override fun onStopTrackingTouch(seekBar: SeekBar?) {

                            }
                        })
                    } else {
                        // An empty first prompt entry hides the audio bar.
                        binding!!.layoutAudio.visibility = View.GONE
                    }
                }
            }
        }

        if (questionObject != null) {
            val listQuestion = questionObject?.content
            if (!listQuestion.isNullOrEmpty()) {
                // With no saved answers, each item gets a "-1" placeholder, so the list's indices
                // match the adapter's positions.
                if (listYourChoose != null) {
                    if (listYourChoose!!.isEmpty()) {
                        for ((_, _) in listQuestion.withIndex()) {
                            listYourChoose!!.add("-1")
                        }
                    }

                }

                // Item audio that is missing or under 1 KB is queued with flag -1;
                // playAudioCallback later rebuilds the same local path from the URL.
                for (item in listQuestion) {
                    if (item.qAudio != null) {
                        val data = item.qAudio!!
                        if (data.trim().startsWith("http")) {
                            val typeDownload = globalHelper.getTypeDownload(1)
                            val path =
                                requireActivity().filesDir.toString() + "/" + typeDownload + "/" + questionObject!!.id!! + "_" + globalHelper.convertUrlName(data.trim())
                            val file = File(path)
                            var time = 0
                            time = try {
                                java.lang.Long.valueOf(file.length() / 1024).toInt()
                            } catch (_: NumberFormatException) {
                                0
                            }

                            if (!file.exists() || time == 0) {
                                downloadList!!.add(
                                    PracticeDownloadObject(
                                        globalHelper.getTypeDownload(1),
                                        data.trim(),
                                        -1
                                    )
                                )
                            }
                        }
                    }
                }

                @Suppress("UNCHECKED_CAST")
                val listShowData = listQuestion as ArrayList<PracticeJSONObject.Content>

                // The adapter calls back into this fragment through these four references, each
                // passing the item position and the tapped view.
                adapter = Speaking750002Adapter(listShowData,
                                                listYourChoose!!,
                                                showAnswer,
                                                preferenceHelper,
                                                ::playAudioRecordCallback,
                                                ::playAudioCallback,
                                                ::recordCallBack,
                                                ::stopRecordCallBack)

                binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())

                binding!!.recyclerView.addItemDecoration(ItemDecoration(requireContext()))

                binding!!.recyclerView.adapter = adapter
                binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        // Starting a drag on the list hides the soft keyboard.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            GlobalHelper.hideKeyboard(requireActivity())
                        }
                    }
                })
            }

        }

    }

     /**
      * Toggles playback of the recording for this item. The path uses the same
      * <position>_recordResult.mp3 name that startRecording writes.
      */
     internal fun playAudioRecordCallback(pos: Int?, view: View?) {
        posContent = pos ?: 0
        AnimationHelper.scaleAnimation(view, object : VoidCallback {
            override fun execute() {
                // Plays back the answer recorded for this item
                if (isPlaying) {
                    stopPlaying()
                } else {
                    playMedia(requireContext().filesDir.path + "/" + (pos ?: 0) + "_recordResult.mp3", 1.0f)
                }
            }
        }, 0.96f)
    }

    /**
     * Plays the item's own audio from its local copy, or from the raw source when it is not http.
     * It first pauses the prompt and any recorded playback, and releases the previous mediaPlayer2
     * so that only one item player exists.
     */
    internal fun playAudioCallback(pos: Int?, view: View?) {
        AnimationHelper.scaleAnimation(view, object : VoidCallback {
            override fun execute() {
                val audio = questionObject?.content?.getOrNull(pos ?: 0)?.qAudio?.trim()
                if (audio.isNullOrEmpty()) return
                val path = if (audio.startsWith("http")) {
                    requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(1) + "/" + questionObject!!.id + "_" + globalHelper.convertUrlName(audio)
                } else {
                    audio
                }
                if (mediaPlayer?.isPlaying == true) playPauseAudio()
                stopPlaying()
                mediaPlayer2?.release()
                mediaPlayer2 = MediaPlayer.create(requireContext(), Uri.parse(path))
                mediaPlayer2?.start()
            }
        }, 0.96f)
    }

    /**
     * Chooses the recording mode. If the recognizer package is installed and storage permission
     * and network are available, it uses either the in-app SpeechRecognizer
     * (recordingWithoutDialog) or the system recognition screen. Without the package, it uses
     * MediaRecorder once the user has accepted that mode, and otherwise shows the install prompt.
     * If the permission check fails, nothing starts here.
     */
    internal fun recordCallBack(pos: Int?, view: View?) {
        posContent = pos ?: 0
        AnimationHelper.scaleAnimation(view, object : VoidCallback {
            override fun execute() {
                resultRecognizer = ""
                if (globalHelper.isAppInstalled(requireActivity(), "com.google.android.googlequicksearchbox")) {
                   preferenceHelper.isNoInstallGoogle = false

                    if (GlobalHelper().isStoragePermissionGranted(requireActivity())) {
                        if (NetworkHelper.isNetWork(requireContext())) {
                           if (preferenceHelper.recordingWithoutDialog) {
                                if (preferenceHelper.isSupportRecognizer) {
                                    try {
                                        if (speechRecognizer != null) {
                                            mediaPlayer?.stop()
                                            mediaPlayer2?.stop()
                                            stopPlaying()
                                            // Set before listening starts, so onResults restarts
                                            // the session instead of committing after the first
                                            // phrase.
                                            isRecording = true
                                            speechRecognizer!!.startListening(recognizerIntent)
                                        }
                                    } catch (e: Exception) {
                                        isRecording = false
                                    }
                                } else {
                                    Toast.makeText(context,
                                                   getString(R.string.device_not_support),
                                                   Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                mediaPlayer?.stop()
                                mediaPlayer2?.stop()
                                stopPlaying()
                                startRecorderActivity()
                            }
                        } else {
                            Toast.makeText(context, getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    /**
                     * Khi người dùng ko cài google hoặc đồng ý ghi âm mà ko cần thông báo nữa
                     */
                    if (preferenceHelper.isNoInstallGoogle) {
                        if (GlobalHelper().isStoragePermissionGranted(requireActivity()) && !isRecordingNoInstallGg) {
                            mediaPlayer?.stop()
                            mediaPlayer2?.stop()
                            stopPlaying()
                            startRecording()
                        }
                    } else {
                        globalHelper.showDialogInstall(requireActivity(), preferenceHelper)
                    }
                }
            }
        }, 0.96f)
    }

    /**
     * Ends recording in the mode recordCallBack would pick: the recognizer path clears
     * isRecording, so the next onResults commits the text instead of listening again, and the
     * fallback path stops MediaRecorder.
     */
    internal fun stopRecordCallBack(pos: Int?, view: View?) {

        posContent = pos ?: 0

        AnimationHelper.scaleAnimation(view, object : VoidCallback {
            override fun execute() {
                if (!preferenceHelper.isNoInstallGoogle) {
                    if (!isRecording) return
                    isRecording = false
                    if (speechRecognizer != null) speechRecognizer!!.stopListening()
                } else {
                    stopRecording()
                }
            }
        }, 0.96f)
    }

    /**
     * Opens the system speech screen for zh-CN; onActivityResult receives its answer under request
     * code 6789 and uses only the first of the up to 1000 results.
     */
    private fun startRecorderActivity() {
        if (GlobalHelper().isAppInstalled(requireActivity(), "com.google.android.googlequicksearchbox")) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, requireActivity().application.packageName)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1000)
            startActivityForResult(intent, 6789)
        } else {
            showDialogInstall()
        }
    }

    /**
     * Fallback install prompt. The window background is made transparent so only the inflated
     * layout is visible; the update button opens the store listing through GlobalHelper.visit.
     */
    @SuppressLint("InflateParams")
    private fun showDialogInstall() {
        val builder = AlertDialog.Builder(requireContext(), R.style.bottom_top_dialog)
        val dialogView = layoutInflater.inflate(R.layout.dialog_install_app, null)
        val tvUpdate = dialogView.findViewById<TextView>(R.id.tv_udpate)!!
        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancel)!!

        builder.setView(dialogView)
        val dialog = builder.create()
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        tvCancel.setOnClickListener { dialog.dismiss() }
        tvUpdate.setOnClickListener {
            GlobalHelper().visit(requireActivity(), "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * initSpeechRecognizer destroys any previous instance, so each resume gets a fresh recognizer.
     */
    override fun onResume() {
        super.onResume()
        isOnPause = false
        if (preferenceHelper.isSupportRecognizer) {
            initSpeechRecognizer()
        }
      }

    /**
     * isOnPause is set before listening is stopped and cancelled, so any callbacks those calls
     * trigger are ignored rather than committed.
     */
    override fun onPause() {
        super.onPause()
        isOnPause = true
        if (isRecording) {
            isRecording = false
            if (speechRecognizer != null) speechRecognizer!!.stopListening()
        }
        if (preferenceHelper.isSupportRecognizer) {
            if (speechRecognizer != null) speechRecognizer!!.cancel()
        }
    }

    /**
     * Stops only the recorded-answer player; the prompt and item players are untouched.
     */
    fun stopPlaying() {
        if (!isAdded) return
        if (player != null) {
            player!!.release()
            player = null
        }
        isPlaying = false
    }

    /**
     * Records the fallback answer for posContent. MediaRecorder needs the source and output format
     * set before the output file and encoder, and all of them before prepare.
     */
    private fun startRecording() {
        fileName = requireContext().filesDir.path + "/" + posContent + "_recordResult.mp3"
        recorder = MediaRecorder()
        recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder?.setOutputFile(fileName)
        recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

        try {
            recorder?.prepare()
            recorder?.start()
            // Set only after a successful start, so a failed prepare leaves recording possible
            // again.
            isRecordingNoInstallGg = true
        } catch (e: IOException) {
            Log.d("check_record", "error = ${e.message}")
            isRecordingNoInstallGg = false
        }

    }

    /**
     * From API 23 (M) it plays through MediaPlayer with PlaybackParams speed, and isPlaying turns
     * true after a successful prepare. Older versions play through SoundPool, which starts once
     * loading completes; that path leaves isPlaying false.
     */
    internal fun playMedia(url: String, speed: Float) {
        isPlaying = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // for newer devices
            player = MediaPlayer()
            try {
                player?.setDataSource(url)
                player?.setVolume(1.0f, 1.0f)
                player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player?.playbackParams = player!!.playbackParams.setSpeed(speed)
                player?.setOnCompletionListener {
                    stopPlaying()
                }
                player?.prepare()

                player?.setOnPreparedListener {
                    it.start()
                }
                isPlaying = true

            } catch (e: IOException) {
                isPlaying = false
            }
        } else {
            // for older devices
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val soundId = soundPool.load(url, 1)
            val audioService = requireContext().getSystemService(Context.AUDIO_SERVICE)
            val audioManager = if (audioService is AudioManager) {
                audioService
            } else return

            val actVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()

            soundPool.setOnLoadCompleteListener { _, _, _ ->
                soundPool.play(soundId, actVol, actVol, 1, 0, speed)
            }
        }
    }

    /**
     * stop() throws a RuntimeException when nothing valid was recorded; the exception is logged
     * and the recorder is still released, which frees it for the next startRecording.
     */
    private fun stopRecording() {
        if (recorder != null) {
            try {
                recorder!!.stop()
            } catch (e: RuntimeException) {
                Log.d("check_record", "error = ${e.message}")
            }
            recorder!!.release()
            recorder = null
        }

        isRecordingNoInstallGg = false
    }

    /**
     * One result per session in zh-CN; onResults adds each session's best match to
     * resultRecognizer.
     */
    private fun setupRecognizerIntent() {
        if (!isAdded) return
        try {
            recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            recognizerIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
            recognizerIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            recognizerIntent!!.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        } catch (ex: Exception) {
            Toast.makeText(requireContext(),
                           String.format(requireContext().getString(R.string.error_record_without_dialog),
                                         ex.message), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Creates the recognizer only when recognition is available, destroying any earlier one first.
     * If creation fails, the text gathered so far is committed.
     */
    private fun initSpeechRecognizer() {
        try {
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                if (speechRecognizer != null) {
                    speechRecognizer!!.destroy()
                }
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
                speechRecognizer!!.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(params: Bundle) {
                        //Ready
                    }

                    override fun onBeginningOfSpeech() {

                    }

                    override fun onRmsChanged(rmsdB: Float) {

                    }

                    override fun onBufferReceived(buffer: ByteArray) {

                    }

                    override fun onEndOfSpeech() {
                        //User has stopped speaking
                    }

                    // Any error other than "no match" also opens
                    // globalHelper.showDialogChangeSpeaking. In every case the text gathered so
                    // far is committed, even if empty; for example, "你好" from a previous session
                    // is still saved.
                    override fun onError(error: Int) {
                        if (isOnPause)
                            return

                        Log.i("check_error_record", "view18= $error")

                        if (error != SpeechRecognizer.ERROR_NO_MATCH) {
                            globalHelper.showDialogChangeSpeaking(requireActivity(), preferenceHelper)
                        }

                        if (isRecording) {
                            isRecording = false
                        }
                        recognizeResult(resultRecognizer)
                    }

                    override fun onResults(results: Bundle) {
                        val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        if (matches != null && matches.isNotEmpty()) {
                            // The first match is added even while paused but is not committed.
                            // With two sessions yielding "A" and then "B" while isRecording stays
                            // true, the committed answer is "AB".
                            resultRecognizer += matches[0]
                        }

                        if (isOnPause)
                            return

                        if (!isRecording) {
                            recognizeResult(resultRecognizer)
                        }else{
                            if (speechRecognizer != null) speechRecognizer?.startListening(
                                recognizerIntent)
                        }
                    }

                    override fun onPartialResults(partialResults: Bundle) {

                    }

                    override fun onEvent(eventType: Int, params: Bundle) {

                    }
                })
            }
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            if (isRecording) isRecording = false
            recognizeResult(resultRecognizer)
        }
    }

    /**
     * Handles the system speech screen started with code 6789. A non-empty first result becomes
     * the answer for posContent; a cancelled screen, no data or an empty result show a toast.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            6789 -> {
                if (resultCode == RESULT_OK && null != data) {
                    val text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!![0]
                    if (!text.isNullOrEmpty()) {
                        recognizeResult(text)
                    } else {
                        if (!isAdded) return
                        Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    if (!isAdded) return
                    Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                if (!isAdded) return
                Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Commits an answer: it writes the text at posContent (which must be a valid index), stores
     * the list as JSON on the question, and reports it to saveAnswerListener. After 500 ms it
     * either advances the host or scrolls to the first unanswered item; ["你好","-1"] scrolls to
     * index 1. An empty string still replaces "-1", so checkComplete counts that item as answered.
     */
    fun recognizeResult(result: String) {
        listYourChoose!![posContent] = result

        adapter?.notifyDataSetChanged()
        if (questionObject != null) {
            val listGetAnswer = Gson().toJson(listYourChoose)
            questionObject?.yourAnswer = listGetAnswer
        }
        saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)

        if (checkComplete()) {
            Handler(Looper.getMainLooper()).postDelayed({
                nextFragmentCallback?.execute(posFragment, true)
            }, 500)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                checkScrollPosition()
            }, 500)
        }
    }

    /**
     * Creates the player only if none exists, so repeated calls reuse it. A duration of 125000 ms
     * gives sec 5 and min 2, shown as "2:05". Completion rebuilds the player through resetAudioMP.
     */
    private fun initAudio(link: String, isPlayAudioDownload: Boolean) {
        if (mediaPlayer == null)
            mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(link))
        if (mediaPlayer != null) {
            try {
                val binding = binding!!
                val media = mediaPlayer!!
                val totalTimeInMillis = media.duration

                val sec = totalTimeInMillis / 1000 % 60
                val min = totalTimeInMillis / (1000 * 60) % 60
                binding.tvDuration.text = String.format(Locale.getDefault(), "%d:%02d", min, sec)
                binding.seekAudio.max = totalTimeInMillis

                binding.seekAudio.progress = 0
                binding.btnPlayAudio.setImageResource(R.drawable.ic_play)
                binding.tvCurrent.text = String.format("%s", "00:00")
                // Starting needs a pending autoplay request, permission from the caller and
                // isAutoPlayAudioV2.
                if (isAutoPlayAudio && isPlayAudioDownload && isAutoPlayAudioV2) {

                    playPauseAudio()
                }
                isPrepareAudio = true
                mediaPlayer!!.setOnCompletionListener {
                    resetAudioMP()
                }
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
     * The format depends on the total duration: under an hour, position 65000 ms shows "01:05"; a
     * longer file at 3725000 ms shows "1:02:05".
     */
    private fun updateTimeAudio() {
        if (mediaPlayer == null) return
        val seekMax = binding!!.seekAudio
        if (seekMax.progress > seekMax.max || seekMax.progress < 0) return
        val currentDuration = mediaPlayer!!.currentPosition
        val hours = mediaPlayer!!.duration / (1000 * 60 * 60) % 24
        val sec = currentDuration / 1000 % 60
        val min = currentDuration / (1000 * 60) % 60
        val hour = currentDuration / (1000 * 60 * 60) % 24
        if (hours == 0) {
            binding!!.tvCurrent.text = String.format(Locale.getDefault(), "%02d:%02d", min, sec)
        } else
            binding!!.tvCurrent.text = String.format(Locale.getDefault(), "%d:%02d:%02d", hour, min, sec)
    }


    /**
     * With no player it falls back to autoPlayAudio. Otherwise it toggles: starting pauses item
     * audio, applies the preferred speed (0→0.5x … 3→1.25x, anything else 1.5x) and schedules the
     * one-second seek bar tick.
     */
    fun playPauseAudio() {
        if (mediaPlayer == null) {
            autoPlayAudio()
        } else {
            if (!mediaPlayer!!.isPlaying) {

                if (mediaPlayer2 != null && mediaPlayer2!!.isPlaying) {
                    mediaPlayer2!!.pause()

                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val speed: Float = when (preferenceHelper.speedAudio) {
                        0 -> 0.5f
                        1 -> 0.75f
                        2 -> 1.0f
                        3 -> 1.25f
                        else -> 1.5f
                    }
                    mediaPlayer?.playbackParams = mediaPlayer!!.playbackParams.setSpeed(speed)
                }

                mediaPlayer!!.start()
                binding!!.btnPlayAudio.setImageResource(R.drawable.ic_pause)
                binding!!.seekAudio.postDelayed(onEverySecond, 1000)
                isPlayAudio = true
            } else {
                mediaPlayer!!.pause()
                binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
                isPlayAudio = false
            }
        }
    }

    /**
     * Returns the UI to 0:00, drops the player and prepares a new one from urlAudio. Because
     * isAutoPlayAudio is cleared first, the new player waits at the start instead of replaying.
     */
    private fun resetAudioMP() {
        if (binding != null) {
            binding!!.seekAudio.progress = 0
            binding!!.tvCurrent.text = String.format("%s", "00:00")
            mediaPlayer?.reset()
            binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
            isPlayAudio = false
            isAutoPlayAudio = false
            mediaPlayer = null

            initAudio(urlAudio!!, true)
        }
    }

    /**
     * When detached, it only remembers the request. Once prepared, it rebuilds the player if none
     * exists or else toggles playback. Before preparation it waits for setDownloaded, or retries
     * initUI if the last download failed. Nothing happens while the prompt is already playing.
     */
    fun autoPlayAudio() {
        if (!isAdded) {
            isAutoPlayAudio = true
            return
        }

        if (!isPlayAudio) {
            if (isPrepareAudio) {
                if (mediaPlayer == null) {
                    if (!urlAudio.isNullOrEmpty()) {
                        isAutoPlayAudio = true
                        initAudio(urlAudio!!, true)
                    }
                } else {
                    if (isAutoPlayAudioV2) playPauseAudio()
                }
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
     * Jumps 5 s ahead, capped at the end: with a duration of 60000 and a position of 57000, 57000
     * ≤ 55000 is false, so it seeks to 60000.
     */
    internal fun skipNextAudio() {
        if (mediaPlayer == null) return
        val currentDuration = mediaPlayer!!.currentPosition
        val nextSeek = if (currentDuration <= mediaPlayer!!.duration - 5000) {
            mediaPlayer!!.currentPosition + 5000
        } else {
            mediaPlayer!!.duration
        }

        mediaPlayer!!.seekTo(nextSeek)

        binding!!.seekAudio.progress = nextSeek
        updateTimeAudio()
    }

    /**
     * Jumps back 5 s, floored at 0: position 3000 goes to 0, position 8000 goes to 3000.
     */
    internal fun skipBackAudio() {
        if (mediaPlayer == null) return
        val nextSeek = if (mediaPlayer!!.currentPosition >= 5000) {
            mediaPlayer!!.currentPosition - 5000
        } else {
            0
        }

        mediaPlayer!!.seekTo(nextSeek)

        binding!!.seekAudio.progress = nextSeek
        updateTimeAudio()
    }

    /**
     * resetAudioMP prepares a fresh player from urlAudio; the release that follows frees that new
     * player, so none is left afterward.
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
     * Same timer rule as initUI, but gated on having no pending downloads instead of on the page
     * position, so the host can ask a page other than the first.
     */
    fun requestShowTime() {
        val kind = if (questionObject?.kind.isNullOrEmpty()) "" else questionObject?.kind!!
        var timeExe = globalHelper.getTimeSentenceFromKind(kind, 1)

        if (countDownload == 0 && !showAnswer && exeCuteTime && timeExe != 0f) {
            if (!urlAudio.isNullOrEmpty()) {
                val mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                mediaPlayer?.let {
                    if (it.duration / 1000 > timeExe) {
                        timeExe = (it.duration / 1000 + 10).toFloat()
                    }
                    it.release()
                }
            }
            exeCuteTime = false
            showTimeCallback?.execute(timeExe)
        }
    }

    /**
     * Returns -1 when no question was parsed.
     */
    fun getIdQuestionCurrent(): Int {
        return questionObject?.id ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }


    /**
     * Called once per finished file. Only a flag-0 file with an mp3 or wav URL becomes the prompt
     * path. With two queued files, the count goes 2 → 1 → 0, and on the second call the content is
     * shown and the audio is prepared, with autoplay and the timer only for the current page.
     */
    fun setDownloaded(url: String, posQuestionCurrent: Int, flag: Int) {
        if (!isAdded) return
        countDownload -= 1
        if ((url.contains("mp3") || url.contains("wav")) && flag == 0) {
            urlAudio = requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(1) + "/" + questionObject!!.id + "_" + globalHelper.convertUrlName(url)
        }

        if (countDownload == 0) {
            showPlaceContent()
            if (urlAudio != null) {
                (binding!!.layoutAudio).visibility = View.VISIBLE
                initAudio(urlAudio!!, posQuestionCurrent == posFragment)
            } else {
                (binding!!.layoutAudio).visibility = View.GONE
            }

            val kind = if (questionObject?.kind.isNullOrEmpty()) "" else questionObject?.kind!!
            var timeExe = globalHelper.getTimeSentenceFromKind(kind, 1)

            if (posQuestionCurrent == posFragment && !showAnswer && exeCuteTime && timeExe != 0f) {

                if (!urlAudio.isNullOrEmpty()) {
                    val mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                    mediaPlayer?.let {
                        if (it.duration / 1000 > timeExe) {
                            timeExe = (it.duration / 1000 + 10).toFloat()
                        }
                        it.release()
                    }
                }

                exeCuteTime = false
                showTimeCallback?.execute(timeExe)
            }
        }
    }

    /**
     * Shows the retry card and marks the error so that autoPlayAudio can retry; the message
     * depends on whether a network is available.
     */
    fun setDownloadError() {
        if (!isAdded) return
        isDownloadError = true
        val binding = binding!!
        showPlaceError()
        binding.tvError.visibility = View.VISIBLE
        binding.tvError.text = if (NetworkHelper.isNetWork(activity)) {
            getString(R.string.something_wrong)
        } else {
            getString(R.string.no_connection)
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
     * When several flags are set, content wins over loading and loading over error; with none set,
     * nothing changes.
     */
    private fun showPlaceHolder(isLoading: Boolean, isContent: Boolean, isError: Boolean) {
        if (isContent) {
            (binding!!.layoutAudio).visibility = View.VISIBLE
            binding!!.recyclerView.visibility = View.VISIBLE
            binding!!.pbUpdateData.visibility = View.GONE
            binding!!.cardReload.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
        } else if (isLoading) {
            (binding!!.layoutAudio).visibility = View.INVISIBLE
            binding!!.recyclerView.visibility = View.INVISIBLE
            binding!!.pbUpdateData.visibility = View.VISIBLE
            binding!!.cardReload.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
        } else if (isError) {
            (binding!!.layoutAudio).visibility = View.GONE
            binding!!.recyclerView.visibility = View.GONE
            binding!!.pbUpdateData.visibility = View.GONE
            binding!!.cardReload.visibility = View.VISIBLE
            binding!!.tvError.visibility = View.VISIBLE
        }
    }

    /**
     * Releases every player, the recognizer and the recorder, and removes a pending seek bar tick
     * so it cannot run after destruction.
     */
    override fun onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }

            mediaPlayer!!.release()
            mediaPlayer = null
        }
        mediaPlayer2?.release()
        mediaPlayer2 = null
        player?.release()
        player = null
        speechRecognizer?.destroy()
        speechRecognizer = null
        recorder?.release()
        recorder = null
        if (binding != null && binding!!.seekAudio != null) binding!!.seekAudio.removeCallbacks(onEverySecond)
        super.onDestroy()
    }

    /**
     * Moves the seek bar to the player position and reschedules itself every second only while
     * playing, so a pause ends the chain until playPauseAudio posts it again.
     */
    private val onEverySecond: Runnable = object : Runnable {
        override fun run() {
            if (mediaPlayer == null) return
            val seekBar = binding!!.seekAudio
            if (!requireActivity().isFinishing) {
                seekBar.progress = mediaPlayer!!.currentPosition
                if (mediaPlayer!!.isPlaying) {
                    seekBar.postDelayed(this, 1000)
                    updateTimeAudio()
                }
            }
        }
    }

    /**
     * The bottom padding on relativeNested equals the panel height so content is not hidden behind
     * the panel; the drag handle shows only while the panel is open.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) return
        binding!!.relativeNested.setPadding(0, 0, 0, height)

        if (height != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        }else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }

        heightCurrentExplain = height
    }

    /**
     * One-shot listener removed on first call; false records the available height for the panel,
     * true records the drag handle's baseline.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        if (binding != null && binding!!.layoutContent != null && binding!!.layoutContent.viewTreeObserver != null) {
            binding!!.layoutContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    if (!getDyBottom) {
                        maxHeightExplain = binding!!.layoutContent.height
                    } else {
                        dYBottom = binding!!.viewTouch.y.toInt()
                    }
                }
            })
        }
    }

    /**
     * 0 closes, 1 opens to half of maxHeightExplain, 2 opens to maxHeightExplain minus 16 dp.
     */
    internal fun showExplain(type: Int) {

        when(type) {
            0 -> {
                // The padding keeps its old value until the slide ends, then drops to 0.
                val duration = if (isExpandExplain) 400 else 300

                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, binding!!.viewIncludeLayoutExplain.root.height, 0, duration)

                Handler(Looper.getMainLooper()).postDelayed({
                    changeHeightLayoutExplain(0)
                }, (duration).toLong())

                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), true))
                }
                isExpandExplain = false
            }
            1 -> {
                val duration = if (isExpandExplain) {
                    200
                } else {
                    400
                }

                // With maxHeightExplain 1200: from closed, it slides 0→600; at 800 it goes
                // 800→600; at 400 or lower, to becomes 0, so the panel collapses.
                var from = maxHeightExplain
                var to = maxHeightExplain / 2

                val heightTemp = heightCurrentExplain

                if (heightTemp != 0) {
                    if (heightTemp > to) {
                        from = heightTemp
                    } else {
                        from = heightTemp
                        to = 0
                    }
                }

                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, if (isExpandExplain) from else 0, to, duration)
                changeHeightLayoutExplain(to)

                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), true))
                }
                isExpandExplain = false
            }
            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), false))
                // At density 3, max 1200 gives a target of 1152; from closed it slides 600→1152,
                // and from 300 it rises only to 600.
                var from = 0
                var to: Int
                to = maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())

                if (heightCurrentExplain != 0) {
                    from = heightCurrentExplain
                    if (from < maxHeightExplain/2) {
                        to = maxHeightExplain/2
                    }
                }else from = maxHeightExplain/2

                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, from, to, 200)
                changeHeightLayoutExplain(to)

                isExpandExplain = true
            }
        }
    }

    /**
     * Builds up to three tabs: the prompt transcript, its translation in the device language
     * (English otherwise), and the per-item notes joined as "<label> 1: …<br><label> 2: …". The
     * notes tab is added whenever there are content items, even if no item has a note.
     */
    private fun setUpViewPagerExplain() {
        if (!isAdded) return
        setDataExplain = true
        val listFragment = ArrayList<Fragment>()
        val listTitle = ArrayList<String>()

        val question = questionObject

        if (question != null) {
            question.general?.let { general ->
                val audioContent = general.gTextAudio
                if (audioContent != null && audioContent.isNotEmpty()) {
                    ObjectDataExplain(
                        question.kind!!,
                        16,
                        flagFragment,
                        2,
                        audioContent
                    ).let {
                        Gson().toJson(it)
                    }.let {
                        listFragment.add(
                            ExplainQuestionFragment.newInstance(
                                it,
                                showDetailDialogClick
                            )
                        )
                        listTitle.add(getString(R.string.title))
                    }
                }
            }
        }

        if (questionObject != null) {
            questionObject!!.general?.let { general ->
                val contentTranslate = general.gTextAudioTranslate
                if (contentTranslate != null) {
                    val data = when (preferenceHelper.languageDevice) {
                        "en" -> contentTranslate.en
                        "vi" -> contentTranslate.vi
                        "fr" -> contentTranslate.fr
                        "ru" -> contentTranslate.ru
                        "ko" -> contentTranslate.ko
                        "ja" -> contentTranslate.ja
                        else -> contentTranslate.en
                    }

                    if (!data.isNullOrEmpty()) {
                        ObjectDataExplain(
                            questionObject!!.kind!!,
                            16,
                            flagFragment,
                            2,
                            data
                        ).let {
                            Gson().toJson(it)
                        }.let {
                            listFragment.add(
                                ExplainQuestionFragment.newInstance(
                                    it,
                                    showDetailDialogClick
                                )
                            )
                            listTitle.add(getString(R.string.translate_title))
                        }
                    }
                }
            }
        }

        if (question != null) {
            val listData = question.content
            if (!listData.isNullOrEmpty()) {
                var note = ""
                var count = 0
                listData.forEach {
                    count += 1
                    if (it.explain != null) {
                        // Each note is taken in the device language, with English otherwise; the
                        // count follows the item order, so numbering matches the list.
                        note += "${getString(R.string.question)} $count: " + when (preferenceHelper.languageDevice) {
                            "vi" -> {
                                it.explain!!.vi!!
                            }
                            "fr" -> {
                                it.explain!!.fr!!
                            }
                            "ru" -> {
                                it.explain!!.ru!!
                            }
                            "ko" -> {
                                it.explain!!.ko!!
                            }
                            "ja" -> {
                                it.explain!!.ja!!
                            }
                            else -> {
                                it.explain!!.en!!
                            }
                        } + "<br>"
                    }
                }

                ObjectDataExplain(
                    question.kind!!,
                    9,
                    flagFragment,
                    2,
                    note
                ).let {
                    Gson().toJson(it)
                }.let {
                    listFragment.add(
                        ExplainQuestionFragment.newInstance(
                            it,
                            showDetailDialogClick
                        )
                    )
                    listTitle.add(getString(R.string.explain_question))
                }
            }
        }

        if (listFragment.isNotEmpty() && !isHasExplain)
            isHasExplain = true

        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, listFragment, listTitle)
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Every page is kept in memory, so switching tabs does not recreate the explanation
        // fragments.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = listFragment.size
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutExplain.tabLayout))
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Requests the baseline if it is missing. Because isShowExplain is set just before, the panel
     * opens in half mode, and only once maxHeightExplain has been measured; the pager is built on
     * first use.
     */
    fun showExplainQuestion() {
        if (dYBottom == 0) getMaxHeightLayoutExplain(true)
        if (!isShowExplain) {
            isShowExplain = true
            if (maxHeightExplain > 0) {
                if (!setDataExplain) setUpViewPagerExplain()
                showExplain(if (isShowExplain) 1 else 0)
            }
        }
    }

    /**
     * Closes the panel unless only a pause is asked for; in either case the prompt audio is paused
     * if playing.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }

        if (isPlayAudio) playPauseAudio()
    }

    /**
     * 1-based label; the page position wins over the given pos when it is set.
     */
    fun getTextQuestion(pos: Int): String {
        if (posFragment == -1) return "${pos + 1}"
        return (posFragment + 1).toString()
    }

    /**
     * Returns true at the first source with text, checked in the same order as the tabs. Unlike
     * the tab builder, a per-item note counts only if its device-language text is non-empty.
     * Otherwise it returns the earlier cached result.
     */
    fun checkHasExplain(): Boolean {
        if (questionObject != null) {
            questionObject!!.general?.let { general ->
                val audioContent = general.gTextAudio
                if (audioContent != null && audioContent.isNotEmpty()) {
                    isHasExplain = true
                    return true
                }

                val contentTranslate = general.gTextAudioTranslate
                if (contentTranslate != null) {
                    val data = when (preferenceHelper.languageDevice) {
                        "en" -> contentTranslate.en
                        "vi" -> contentTranslate.vi
                        "fr" -> contentTranslate.fr
                        "ru" -> contentTranslate.ru
                        "ko" -> contentTranslate.ko
                        "ja" -> contentTranslate.ja
                        else -> contentTranslate.en
                    }

                    if (!data.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                }
            }
        }

        if (questionObject != null) {
            val listData = questionObject!!.content
            if (listData != null) {
                listData.forEach {
                    if (it.explain != null) {
                        val explain = when (preferenceHelper.languageDevice) {
                            "vi" -> {
                                it.explain!!.vi
                            }
                            "fr" -> {
                                it.explain!!.fr
                            }
                            "ru" -> {
                                it.explain!!.ru
                            }
                            "ko" -> {
                                it.explain!!.ko
                            }
                            "ja" -> {
                                it.explain!!.ja
                            }
                            else -> {
                                it.explain!!.en
                            }
                        }

                        if (!explain.isNullOrEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
            }
        }

        return isHasExplain
    }

    /**
     * False for a missing or empty list or when any slot is still "-1"; ["a","b"] is complete,
     * ["a","-1"] is not.
     */
    fun checkComplete(): Boolean {
        if (listYourChoose == null || listYourChoose!!.isEmpty())
            return false

        listYourChoose!!.forEach {
            if (it == "-1") {
                return false
            }
        }

        return true
    }

    /**
     * Scrolls to the first "-1" slot only; nothing moves when all items are answered.
     */
    fun checkScrollPosition() {
        if (!isAdded) return
        if (listYourChoose == null || listYourChoose!!.isEmpty())
            return

        listYourChoose!!.forEachIndexed { i, data ->
            if (data == "-1") {
                scrollPosRecyclerTitle(i)
                return
            }
        }
    }

    /**
     * An index at or beyond the adapter's count is ignored.
     */
    private fun scrollPosRecyclerTitle(i: Int) {
        if (!isAdded) return
        if (i < adapter!!.itemCount) binding?.recyclerView?.scrollToPosition(i)
    }

    /**
     * Does nothing before the view is initialized; afterward it refreshes both the explanation
     * pages and the list.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.setFontSize()
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Same guard and refresh path as updateFontSize, for vocabulary highlighting.
     */
    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The bundle keys match those read in onCreate. FLAG is not written here; onCreate takes
     * flagFragment from the JSON_DATA object instead.
     */
    companion object {
        @JvmStatic
        fun newInstance(jsonQuestion: String, sizeContentCurrent: Int, jsonData: String, showAnswer: Boolean, posFragment: Int, posFragmentStart: Int, nextFragmentCallback: IntegerBooleanCallback?, downloadFileListener: DownloadFileListener?, saveAnswerListener: StringPositionCallback?, showTimeCallback: FloatCallback?, valueRequestListener: IntegerCallback?, showDetailDialogClick: ShowDetailWordCallback?): Speaking750002Fragment {
            return Speaking750002Fragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_SHOW_ANSWER", showAnswer)
                    putInt("POS_FRAGMENT", posFragment)
                    putInt("POS_FRAGMENT_START", posFragmentStart)
                    putString("JSON_DATA", jsonData)
                    putInt("SIZE_CONTENT_CURRENT", sizeContentCurrent)
                    putString("JSON_QUESTION", jsonQuestion)
                }

                setListener(nextFragmentCallback,
                            downloadFileListener,
                            saveAnswerListener,
                            showTimeCallback,
                            valueRequestListener,
                            showDetailDialogClick,)
            }
        }
    }
}

/*
 * Shows one listening question whose answers are images, built from question JSON and settings
 * JSON in the fragment arguments. getContentQuestion turns the first content entry into local
 * paths under filesDir and queues any missing audio or image on a download listener the host
 * supplies. The page stays in a loading state until the host reports each file through
 * setDownloaded, or a failure through setDownloadError. One MediaPlayer plays the question audio
 * with play/pause, five-second skips and a seek bar ticked every second. Picking an image saves
 * its index and advances, and a draggable bottom panel shows explanation tabs.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenChooseImageBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ListenChooseImageAdapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale

/**
 * The binding stays in a field when the view is created again, and one-time setup in onViewCreated
 * is gated by hasInitializedRootView. Later view creations therefore reuse the same views,
 * listeners, adapter and player state instead of rebuilding them.
 */
class ListenChooseImageFragment : BaseFragment() {

    /**
     * Set from the FLAG argument and then overwritten in the same block by
     * ObjectData.flagFragment. A value of 0 makes a choice reveal the answer at once (see
     * itemClick). The value is also passed to the adapter and to every explanation page.
     */
    private var flagFragment = 0
    private var questionObject: PracticeJSONObject.Question? = null
    /**
     * Holds either the local path of downloaded mp3/wav audio or a non-http qAudio string used as
     * is. Null means the question has no playable audio, so layoutAudio is hidden once content is
     * shown.
     */
    private var urlAudio: String? = null

    private var adapterImage: ListenChooseImageAdapter? = null
    /**
     * Rebuilt by getContentQuestion on each initUI. Entries with flag 0 are question audio and
     * entries with flag -1 are answer images; the flag comes back in setDownloaded.
     */
    private var downloadList: MutableList<PracticeDownloadObject>? = null

    private var binding: FragmentListenChooseImageBinding? = null
    /**
     * Number of files still expected from the host. initUI sets it to the queue size and
     * setDownloaded lowers it by one. Content, audio and the timer start only when it reaches 0,
     * and requestShowTime also waits for 0.
     */
    private var countDownload = 0
    /**
     * True between a start and the next pause or completion in playPauseAudio. autoPlayAudio and
     * hideExplain read it to avoid starting twice or to pause.
     */
    private var isPlayAudio = false
    /**
     * A pending request to start playback as soon as initAudio has a player. autoPlayAudio sets it
     * when audio isn't ready yet, and resetAudioMP clears it so a finished track is not replayed
     * automatically.
     */
    private var isAutoPlayAudio = false
    /**
     * Set after initAudio has built a player once. autoPlayAudio uses it to tell "player released
     * but URL known" apart from "audio still downloading or failed".
     */
    private var isPrepareAudio = false
    private var showAnswer = false
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var downloadFileListener: DownloadFileListener? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    /**
     * Zero-based index of the right image, given to the adapter. It stays -1 when the data has no
     * aCorrect value.
     */
    private var correctAnswer: Int = -1
    private var sizeAdapter = 0
    private var isHasExplain = false
    private var imageStringCallback: StringCallback? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    /**
     * True while the panel is at near-full height (showExplain type 2). Types 0 and 1 clear it,
     * and the expand button uses it to toggle between half and full height.
     */
    internal var isExpandExplain = false
    /**
     * Height of layoutContent, measured after layout by getMaxHeightLayoutExplain. While it is
     * still 0, showExplainQuestion marks the panel shown but does not open it.
     */
    private var maxHeightExplain = 0
    /**
     * Last panel height applied through changeHeightLayoutExplain. 0 means closed, or not yet
     * opened; showExplain types 1 and 2 slide from this value when it is non-zero.
     */
    private var heightCurrentExplain = 0
    internal var isShowExplain = false
    /**
     * Offset between the drag handle's y and the finger's rawY at ACTION_DOWN. Adding it back on
     * ACTION_MOVE keeps the handle under the finger instead of jumping to the touch point.
     */
    private var dY = 0
    /**
     * y of the drag handle while the panel is closed. It is captured on the first touch or by the
     * layout listener and is not updated afterwards, so panel height is always measured from this
     * fixed bottom.
     */
    private var dYBottom = 0
    /**
     * Keeps setUpViewPagerExplain to one run per fragment, so tabs and child fragments are not
     * added twice when the panel is reopened.
     */
    private var setDataExplain = false
    /**
     * Position of the page shown first. In initUI, audio that needs no download autoplays only on
     * that page.
     */
    private var posFragmentStart = 0
    /**
     * Set by setDownloadError. The next autoPlayAudio call clears it and reruns initUI to queue
     * the downloads again.
     */
    private var isDownloadError = false
    private var isContinueExam = false
    private var isListen = false
    /**
     * A third condition for automatic playback in initAudio and autoPlayAudio, next to
     * isAutoPlayAudio and the page-position check.
     */
    private var isAutoPlayAudioV2 = true
    /**
     * Lets the question timer be reported through showTimeCallback only once per instance. The
     * first of initUI, setDownloaded or requestShowTime to report clears it.
     */
    private var exeCuteTime = true

    /**
     * -1 until the arguments are read; getTextQuestion falls back to the caller's position while
     * it is still -1.
     */
    private var posFragment = -1           // Thứ tự fragment
    /**
     * Zero-based position in the image list and in the adapter. It is mirrored as a string into
     * questionObject.yourAnswer whenever the user picks.
     */
    private var yourChoose = -1            // Thứ tự phương án đã chọn

    /**
     * Callbacks are plain references put on the instance by newInstance rather than in the
     * argument Bundle. A fragment rebuilt from its arguments alone therefore has them all null,
     * and the call sites guard each one with a null check or safe call.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        downloadFileListener: DownloadFileListener?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?,
        showDetailDialogClick: ShowDetailWordCallback?,
        imageStringCallback: StringCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.downloadFileListener = downloadFileListener
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.showDetailDialogClick = showDetailDialogClick
        this.imageStringCallback = imageStringCallback
    }

    /**
     * Reads everything from the arguments before any view exists, so initUI can rely on
     * showAnswer, the positions, flagFragment and questionObject.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")
            val jsonStringQuestion = it.getString("JSON_QUESTION", "")
            // An empty or malformed question JSON leaves questionObject null. getContentQuestion
            // then finds no content, no audio or images are set up and checkComplete depends only
            // on later clicks.
            var questionObject: PracticeJSONObject.Question? = null
            if (jsonStringQuestion.isNotEmpty()) {
                questionObject = try {
                    Gson().fromJson(jsonStringQuestion, PracticeJSONObject.Question::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
            this.questionObject = questionObject

            isListen = it.getBoolean("IS_LISTEN", false)
            val jsonDataString = it.getString("JSON_DATA", "")
            // An empty or malformed settings JSON falls back to a default ObjectData. Its
            // flagFragment replaces the FLAG argument read a few lines above.
            var objectDataPart = ObjectData()
            if (jsonDataString.isNotEmpty()) {
                objectDataPart = try {
                    Gson().fromJson(jsonDataString, ObjectData::class.java)
                } catch (e: JsonSyntaxException) {
                    ObjectData()
                }
            }
            flagFragment = objectDataPart.flagFragment
            isContinueExam = objectDataPart.isContinueExam
        }
    }

    /**
     * When a binding already exists, its root is detached from its previous parent before being
     * returned. Android throws if a view that still has a parent is added to a container again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentListenChooseImageBinding.inflate(inflater, container, false)
        } else {
            val parent = binding?.root?.parent
            if (parent is ViewGroup) {
                parent.removeView(binding?.root)
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first onViewCreated builds the UI and wires listeners; later calls reuse the
        // kept binding.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    /**
     * Runs on first view creation, from the reload card and from autoPlayAudio after a download
     * error. It rebuilds the image list and download queue each time, then either asks the host
     * for files and shows loading, or shows content at once and prepares audio and the timer. The
     * adapter is created last, once the list is complete.
     */
    internal fun initUI() {
        binding!!.cardReload.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)

        // Filled by getContentQuestion with one entry per http answer image: the local path when
        // the file is already on disk, otherwise the remote URL.
        val listImageAdapter = ArrayList<String>()
        try {
            // A missing or non-numeric answer falls back to -1; -1 means nothing chosen.
            yourChoose = questionObject?.yourAnswer?.trim()?.toInt() ?: -1
        } catch (e: NumberFormatException) {
            yourChoose = -1
        }
        getContentQuestion(listImageAdapter)

        // Each queued entry triggers one download request. The host must answer each one with
        // setDownloaded, or call setDownloadError, before the loading state ends.
        countDownload = downloadList!!.size
        if (countDownload > 0) {
            showPlaceLoading()
            if (!downloadList.isNullOrEmpty() && downloadFileListener != null) {
                for (downloadObject in downloadList!!) {
                    // Passes the page position, URL, storage type, question id and the entry's
                    // flag (0 audio, -1 image); setDownloaded later gets the flag back to
                    // recognise the audio file.
                    downloadFileListener!!.execute(
                        posFragment,
                        downloadObject.url,
                        downloadObject.type,
                        questionObject!!.id!!,
                        downloadObject.flag
                    )
                }
            }
        } else {
            // Nothing to download: this runs the same audio and timer steps that setDownloaded
            // runs when the last file arrives.
            showPlaceContent()
            adapterImage?.notifyDataSetChanged()
            if (urlAudio != null) {
                binding?.layoutAudio!!.visibility = View.VISIBLE
                // Autoplay is allowed only when this page is the one shown first.
                initAudio(urlAudio!!, posFragmentStart == posFragment)
            } else {
                binding?.layoutAudio!!.visibility = View.GONE
            }

            // Base answering time for the question kind, in seconds. A result of 0 means no timer
            // is reported.
            var timeCurrentQuestion = globalHelper.getTimeSentenceFromKind(
                questionObject?.kind?:"",
                1
            )
            // Here only page 0 reports its time; other pages report from setDownloaded or
            // requestShowTime when they become current. Nothing is reported in answer review or
            // after a first report.
            if (posFragment == 0 && !showAnswer && exeCuteTime && timeCurrentQuestion != 0f) {
                if (urlAudio != null && urlAudio!!.isNotEmpty()) {
                    // A short-lived player exists only to read the audio length and is released at
                    // once. Example: base 30 s and audio 42,500 ms give 42 > 30, so the time
                    // becomes 52 s; audio of 25 s keeps 30.
                    val duration = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                    if (duration != null) {
                        if (duration.duration / 1000 > timeCurrentQuestion) {
                            timeCurrentQuestion = (duration.duration / 1000 + 10).toFloat()
                        }
                        duration.release()
                    }
                }
                exeCuteTime = false
                showTimeCallback?.execute(timeCurrentQuestion)
            }
        }

        // Receives correctAnswer and the restored yourChoose so a revisited or reviewed question
        // shows its marks, and itemClick to handle taps.
        adapterImage = ListenChooseImageAdapter(
            flagFragment, requireContext(), showAnswer, correctAnswer, yourChoose, listImageAdapter,
            itemClick, isContinueExam, imageStringCallback, preferenceHelper.isNightMode, isListen
        )

        binding!!.rvQuestion.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = adapterImage
        }
        sizeAdapter = adapterImage!!.itemCount

        // Schedules measuring the content height after layout; the explanation panel can't open
        // until that value is known.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * Acts only on a change. Turning review on asks the adapter to mark answers against
     * yourChoose; turning it off only stores the flag.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
            if (this.showAnswer) {
                adapterImage?.setShowAnswer(showAnswer, yourChoose)
            }
        }
    }

    /**
     * Ignores a null position. The previously chosen holder is unselected only if it is currently
     * laid out, because findViewHolderForAdapterPosition returns null otherwise. The choice is
     * then stored and saved for posFragment. With flagFragment 0 the answer is revealed before the
     * 500 ms delay that asks the host to move past this page.
     */
    private val itemClick = object : IntegerCallback {
        override fun execute(pos: Int?) {
            pos?: return
            if (yourChoose != -1) {
                (binding?.rvQuestion?.findViewHolderForAdapterPosition(yourChoose)
                        as? ListenChooseImageAdapter.MyViewHolder)?.showUnSelected()
            }
            yourChoose = pos
            questionObject?.yourAnswer = yourChoose.toString()
            saveAnswerListener?.execute(yourChoose.toString(), posFragment)

            if (checkComplete()) {
                if (flagFragment == 0 && !showAnswer) setShowAnswer(true)
                Handler(Looper.getMainLooper()).postDelayed({
                    nextFragmentCallback?.execute(posFragment, true)
                }, 500)
            }
        }
    }

    /**
     * Reads only the first content entry for audio, answer images and the correct answer, and
     * resets the queue and counter before filling them.
     */
    private fun getContentQuestion(listImageAdapter: ArrayList<String>) {
        downloadList = ArrayList()
        countDownload = 0
        val content = questionObject?.content
        if (content != null && content.isNotEmpty()) {
            val contentObject = content[0]

            val qAudio = contentObject.qAudio
            if (qAudio != null) {
                if (qAudio.isNotEmpty()) {
                    val audio = qAudio.trim()
                    // A source starting with "http" is stored at filesDir/<audio type>/<question
                    // id>_<converted name>; any other non-empty string is used directly as the
                    // player source.
                    if (audio.indexOf("http") == 0) {
                        val typeQAudio = globalHelper.getTypeDownload(1)
                        val pathQAudio = (requireActivity().filesDir.toString() + "/" + typeQAudio
                                + "/" + questionObject!!.id!! + "_" + globalHelper.convertUrlName(audio))
                        val fileQAudio = File(pathQAudio)
                        var sizeQAudio = 0
                        try {
                            // Size in whole kilobytes, so a file under 1,024 bytes (for example
                            // 800 bytes, giving 0) counts as not downloaded and is queued again.
                            sizeQAudio = (fileQAudio.length() / 1024).toInt()
                        } catch (nfe: NumberFormatException) {
                            //no action
                        }
                        if (fileQAudio.exists() && sizeQAudio != 0) {
                            // Only sources containing mp3 or wav become urlAudio; any other file
                            // already on disk leaves audio unset.
                            if (audio.contains("mp3") || audio.contains("wav")) {
                                urlAudio = requireActivity().filesDir.toString() + "/" +
                                            globalHelper.getTypeDownload(1) +
                                            "/" + questionObject!!.id + "_" + globalHelper.convertUrlName(audio)
                            }
                        } else {
                            // Flag 0 marks this as the audio entry, so setDownloaded sets urlAudio
                            // when it arrives.
                            downloadList!!.add(
                                PracticeDownloadObject(
                                    globalHelper.getTypeDownload(1),
                                    audio, 0
                                )
                            )
                        }
                    } else {
                        // A non-http source is played from its string at once, with autoplay
                        // allowed regardless of page position.
                        binding?.layoutAudio!!.visibility = View.VISIBLE
                        urlAudio = audio
                        initAudio(audio, true)
                    }
                    // The 100 here is provisional: initAudio sets max to the duration in
                    // milliseconds, so progress and seekTo use the same unit.
                    binding?.seekAudio!!.max = 100
                    binding?.seekAudio!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar?,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                            // Only user drags seek the player. Progress set by the ticker or the
                            // skip buttons arrives with fromUser false and is not sent back to the
                            // player.
                            if (mediaPlayer != null) {
                                if (fromUser) {
                                    mediaPlayer!!.seekTo(progress)
                                    updateTimeAudio()
                                }
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                    })
                } else {
                    // An empty qAudio hides the audio controls; a null qAudio leaves their
                    // visibility unchanged.
                    binding?.layoutAudio!!.visibility = View.GONE
                }
            }

            val aImage = contentObject.aImage
            if (aImage != null) {
                for (answerURL in aImage) {
                    // Entries without "http" are skipped entirely, so adapter positions and
                    // yourChoose count only the http images, in their order in aImage.
                    if (answerURL.isNotEmpty() && answerURL.contains("http")) {
                        val typeAImage = globalHelper.getTypeDownload(0)
                        val pathAImage =
                            requireActivity().filesDir.toString() + "/" + typeAImage +
                                    "/" + questionObject!!.id!! + "_" + globalHelper.convertUrlName(answerURL)
                        val fileAImage = File(pathAImage)
                        var sizeAImage = 0
                        try {
                            sizeAImage = (fileAImage.length() / 1024).toInt()
                        } catch (nfe: NumberFormatException) {
                            //no action
                        }
                        // An existing non-empty file is listed by its path. Otherwise the URL is
                        // listed and an image download with flag -1 is queued.
                        if (fileAImage.exists() && sizeAImage != 0)
                            listImageAdapter.add(pathAImage)
                        else {
                            listImageAdapter.add(answerURL)
                            downloadList!!.add(
                                PracticeDownloadObject(
                                    globalHelper.getTypeDownload(0),
                                    answerURL, -1
                                )
                            )
                        }
                    }
                }
            }

            // Takes the first aCorrect entry minus one as the zero-based index. A conversion
            // failure gives -1; an absent or empty aCorrect leaves correctAnswer unchanged.
            val contentCorrect = questionObject?.content
            if (contentCorrect != null && contentCorrect.isNotEmpty()) {
                val aCorrect = contentCorrect[0].aCorrect
                if (!aCorrect.isNullOrEmpty()) {
                    var correct = -1
                    try {
                        correct = aCorrect[0].toInt() - 1
                    } catch (e: NumberFormatException) {
                        //no action
                    }
                    correctAnswer = correct
                }
            }
        }
    }

    /**
     * Each button runs its action from the scale animation's completion callback, not directly on
     * the click.
     */
    private fun setOnClick() {
        binding!!.apply {
            // Retry after an error: shows loading and reruns initUI, which rebuilds the lists and
            // queues the missing files again.
            cardReload.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        showPlaceLoading()
                        initUI()
                    }
                }, 0.96f)
            }
            // btnAhead steps audio back five seconds and btnSkip, below, steps forward.
            btnAhead.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        skipBackAudio()
                    }
                }, 0.96f)
            }
            btnPlayAudio.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        playPauseAudio()
                    }
                }, 0.96f)
            }
            btnSkip.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        skipNextAudio()
                    }
                }, 0.96f)
            }
            // A double click on the answer list asks the host for value 0; a single click does
            // nothing.
            rvQuestion.setOnClickListener(DoubleClick(object : DoubleClickListener {
                override fun onDoubleClick(view: View) {
                    valueRequestListener?.execute(0)
                }

                override fun onSingleClick(view: View) {}
            }))

            viewIncludeLayoutExplain.imgCancel.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        isShowExplain = false
                        showExplain(0)
                    }
                }, 0.96f)
            }
            // Toggles between half height (type 1) when expanded and near-full height (type 2)
            // otherwise.
            viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        showExplain(if (isExpandExplain) 1 else 2)
                    }
                }, 0.96f)
            }
            // Dragging resizes the panel to the distance between the fixed bottom dYBottom and the
            // finger. Height is capped at maxHeightExplain minus 14 dp and drops to 0 below five
            // margins. Example at 3× density: margin 42 px, threshold 210 px; dYBottom 2000 and
            // finger at 1500 give 500 px if the cap allows. On release the height is committed as
            // padding and flags.
            viewTouch.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    if (view != null && event != null) {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // Captured once, while the handle still sits at the bottom, so
                                // later drags measure from the same point even after the handle
                                // has moved up.
                                if (dYBottom == 0)
                                    dYBottom = view.y.toInt()
                                dY = (view.y - event.rawY).toInt()
                            }
                            MotionEvent.ACTION_MOVE -> {
                                val down = event.rawY + dY
                                val margin = globalHelper.convertDpToPixel(14, requireContext())
                                if (dYBottom > down + margin * 5) {
                                    if (((dYBottom - down).toInt()) > maxHeightExplain - margin)
                                        viewIncludeLayoutExplain.root.layoutParams.height =
                                            maxHeightExplain - margin
                                    else
                                        viewIncludeLayoutExplain.root.layoutParams.height =
                                            (dYBottom - down).toInt()
                                    viewIncludeLayoutExplain.root.requestLayout()
                                }
                                else {
                                    viewIncludeLayoutExplain.root.layoutParams.height = 0
                                    viewIncludeLayoutExplain.root.requestLayout()
                                }
                            }
                            MotionEvent.ACTION_UP -> {
                                changeHeightLayoutExplain(viewIncludeLayoutExplain.root.layoutParams.height)
                            }
                            MotionEvent.ACTION_CANCEL -> {}
                            else -> return false
                        }
                    }
                    // Consumes every handled action so the gesture keeps arriving here; unlisted
                    // actions return false.
                    return true
                }
            })
        }
    }

    /**
     * Complete as soon as any image is chosen; there is no check against correctAnswer.
     */
    fun checkComplete(): Boolean {
        return yourChoose != -1
    }

    //region show hide view
    internal fun showPlaceLoading() {
        showPlaceHolder(isLoading = true, isContent = false, isError = false)
    }

    private fun showPlaceContent() {
        showPlaceHolder(isLoading = false, isContent = true, isError = false)
    }

    private fun showPlaceError() {
        showPlaceHolder(isLoading = false, isContent = false, isError = true)
    }

    /**
     * Applies one of three states, checked in the order content, loading, error; with all three
     * false nothing changes. The content state makes layoutAudio visible, so callers set it again
     * when there is no audio.
     */
    private fun showPlaceHolder(
        isLoading: Boolean, isContent: Boolean, isError: Boolean
    ) {
        if (isContent) {
            binding!!.apply {
                layoutAudio.visibility = View.VISIBLE
                rvQuestion.visibility = View.VISIBLE
                pbUpdateData.visibility = View.GONE
                cardReload.visibility = View.GONE
                tvError.visibility = View.GONE
            }
        } else if (isLoading) {
            binding!!.apply {
                layoutAudio.visibility = View.INVISIBLE
                rvQuestion.visibility = View.INVISIBLE
                pbUpdateData.visibility = View.VISIBLE
                cardReload.visibility = View.GONE
                tvError.visibility = View.GONE
            }
        } else if (isError) {
            binding!!.apply {
                layoutAudio.visibility = View.INVISIBLE
                rvQuestion.visibility = View.INVISIBLE
                pbUpdateData.visibility = View.INVISIBLE
                cardReload.visibility = View.VISIBLE
                tvError.visibility = View.VISIBLE
            }
        }
    }

    //do tải xong intent luu ảnh
    fun setDownloaded(url: String, posQuestionCurrent: Int, flag: Int) {
        if (!isAdded) return
        countDownload--
        if ((url.contains("mp3") || url.contains("wav")) && flag == 0) {
            urlAudio = requireActivity().filesDir.toString() + "/" +
                    globalHelper.getTypeDownload(1) +
                    "/" + questionObject!!.id + "_" + globalHelper.convertUrlName(url)
        }
        if (countDownload == 0) {
            showPlaceContent()
            adapterImage?.notifyDataSetChanged()
            if (urlAudio != null) {
                binding!!.layoutAudio.visibility = View.VISIBLE
                initAudio(urlAudio!!, posQuestionCurrent == posFragment)
            } else {
                binding!!.layoutAudio.visibility = View.GONE
            }

            var timeCurrentQuestion = globalHelper.getTimeSentenceFromKind(
                questionObject?.kind?:"",
                1
            )

            if (posQuestionCurrent == posFragment && !showAnswer && exeCuteTime && timeCurrentQuestion != 0f) {
                if (urlAudio != null && urlAudio!!.isNotEmpty()) {
                    val duration = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                    if (duration != null) {
                        if (duration.duration / 1000 > timeCurrentQuestion) {
                            timeCurrentQuestion = (duration.duration / 1000 + 10).toFloat()
                        }
                        duration.release()
                    }
                }
                exeCuteTime = false
                showTimeCallback?.execute(timeCurrentQuestion)
            }
        }
    }

    /**
     * Switches to the error state. The message depends on current connectivity: a general error
     * when a network is present, no connection otherwise. The flag lets autoPlayAudio retry.
     */
    fun setDownloadError() {
        if (!isAdded) return
        isDownloadError = true
        showPlaceError()
        binding!!.tvError.visibility =
            View.VISIBLE
        if (NetworkHelper.isNetWork(activity)) binding!!.tvError.text =
            getString(R.string.something_wrong) else binding!!.tvError.text =
            getString(R.string.no_connection)
    }
    //endregion

    //region audio
    internal fun skipNextAudio() {
        if (mediaPlayer == null) return
        val time: Int = if (mediaPlayer!!.currentPosition <= mediaPlayer!!.duration - 5000) {
            mediaPlayer!!.currentPosition + 5000
        } else mediaPlayer!!.duration
        mediaPlayer!!.seekTo(time)
        binding!!.seekAudio.progress = time
        updateTimeAudio()
    }

    /**
     * Moves back five seconds, floored at 0; at 3,000 ms the target is 0.
     */
    internal fun skipBackAudio() {
        if (mediaPlayer == null) return
        val time: Int =
            if (mediaPlayer!!.currentPosition >= 5000) mediaPlayer!!.currentPosition - 5000 else 0
        mediaPlayer!!.seekTo(time)
        binding!!.seekAudio.progress = time
        updateTimeAudio()
    }

    /**
     * Null until initAudio creates it. It is released and nulled on completion (then recreated),
     * in clearAudio and in onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Creates a player only when none exists. MediaPlayer.create yields null when the source can't
     * be opened, and then no controls are set and isPrepareAudio stays false. The duration label
     * is m:ss, so 125,000 ms shows 2:05. Playback starts only if a request is pending, the caller
     * allows it and isAutoPlayAudioV2 holds.
     */
    private fun initAudio(urlAudio: String, isPlayAudioDownload: Boolean) {
        if (mediaPlayer == null)
            mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
        try {
            if (mediaPlayer != null) {
                binding!!.tvDuration.text= String.format(Locale.getDefault(), "%d:%02d",
                        mediaPlayer!!.duration / 60000 % 60, mediaPlayer!!.duration / 1000 % 60
                )
                binding!!.seekAudio.max = mediaPlayer!!.duration
                binding!!.seekAudio.progress = 0
                binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
                binding!!.tvCurrent.text = String.format("%s", "00:00")
                if (isAutoPlayAudio && isPlayAudioDownload && isAutoPlayAudioV2) {
                    playPauseAudio()
                }
                isPrepareAudio = true

                // On completion the player is rebuilt paused at the start so the user can replay
                // it.
                mediaPlayer?.setOnCompletionListener {
                    resetAudioMP()
                }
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

    /**
     * With no player it goes through autoPlayAudio, which may create one. Otherwise it toggles
     * play and pause; starting also schedules the one-second ticker that moves the seek bar.
     */
    fun playPauseAudio() {
        if (mediaPlayer == null) {
            autoPlayAudio()
            return
        }
        if (!mediaPlayer!!.isPlaying) {
            //region chỉnh tốc độ
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Speed preference 0 to 3 maps to 0.5, 0.75, 1.0 and 1.25; any other value gives
                // 1.5. It is applied only on API 23 and later, where PlaybackParams exists.
                val speed: Float = when (preferenceHelper.speedAudio) {
                    0 -> 0.5f
                    1 -> 0.75f
                    2 -> 1.0f
                    3 -> 1.25f
                    else -> 1.5f
                }
                mediaPlayer!!.playbackParams =
                    mediaPlayer!!.playbackParams.setSpeed(speed)
            }
            //endregion
            mediaPlayer!!.start()
            binding!!.btnPlayAudio.setImageResource(R.drawable.ic_pause) //đổi pause
            binding!!.seekAudio.postDelayed(onEverySecond, 1000)
            isPlayAudio = true
        } else {
            mediaPlayer!!.pause()
            binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play) //đổi play
            isPlayAudio = false
        }
    }

    /**
     * Moves the seek bar to the player position and reposts itself every second only while
     * playing. A pause or completion ends the chain, and a finishing activity stops it early.
     */
    private val onEverySecond: Runnable = object : Runnable {
        override fun run() {
            if (mediaPlayer == null) return
            val seekBar = binding!!.seekAudio
            if (requireActivity().isFinishing) return
            seekBar.progress = mediaPlayer!!.currentPosition
            if (mediaPlayer!!.isPlaying) {
                seekBar.postDelayed(this, 1000)
                updateTimeAudio()
            }
        }
    }

    /**
     * Shows mm:ss, or h:mm:ss when the track is an hour or longer. Example: position 75,000 ms on
     * a short track shows 01:15. Nothing is written while seek bar progress is outside 0..max.
     */
    private fun updateTimeAudio() {
        if (mediaPlayer == null) return
        val seekBar = binding!!.seekAudio
        val currentPosition = mediaPlayer!!.currentPosition
        if (seekBar.progress > seekBar.max || seekBar.progress < 0) return
        val hours: Int = mediaPlayer!!.duration / 3600000 % 24
        val seconds: Int = currentPosition / 1000 % 60
        val min: Int = currentPosition / 60000 % 60
        val hour: Int = currentPosition / 3600000 % 24
        if (hours == 0) {
            binding!!.tvCurrent.text= String.format(Locale.getDefault(), "%02d:%02d", min, seconds)
        } else {
            binding!!.tvCurrent.text= String.format(
                Locale.getDefault(), "%d:%02d:%02d", hour, min, seconds
            )
        }
    }

    /**
     * Rewinds the controls, releases the player and clears the play and autoplay flags. It then
     * builds a fresh player through initAudio; since isAutoPlayAudio is now false, that player
     * stays paused.
     */
    private fun resetAudioMP() {
        if (binding != null) {
            binding?.seekAudio!!.progress = 0
            binding!!.tvCurrent.text = String.format("%s", "00:00")
            if (mediaPlayer != null) {
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
            }
            binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
            isPlayAudio = false
            isAutoPlayAudio = false
            mediaPlayer = null
            initAudio(urlAudio!!, true)
        }
    }

    /**
     * The host calls this when the page becomes current. Before attachment it only records the
     * request. When audio was prepared, it either rebuilds a released player with autoplay or
     * plays the existing one. When audio isn't ready, the request waits for initAudio, and a
     * previous download error triggers a fresh initUI.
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
                    if (isAutoPlayAudioV2)
                        playPauseAudio()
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
     * resetAudioMP already creates a new paused player, and the lines after it release and drop
     * that one too, leaving no player. isPrepareAudio stays true, so a later autoPlayAudio
     * rebuilds from urlAudio.
     */
    fun clearAudio() {
        if (!isAdded) return
        if (mediaPlayer != null) {
            resetAudioMP()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }
    //endregion

    fun getTextQuestion(pos: Int): String {
        // One-based label: posFragment 4 gives "5", and while posFragment is -1 the caller's pos 2
        // gives "3".
        return if (posFragment == -1) {
            "${pos + 1}"
        }
        else {
            "${posFragment + 1}"
        }
    }

    /**
     * Stops and releases the player and removes the pending ticker so it can't run against a dead
     * player.
     */
    override fun onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        if (binding != null) {
            binding?.seekAudio?.removeCallbacks(onEverySecond)
        }
        super.onDestroy()
    }

    //region explain
    fun checkHasExplain(): Boolean {
        //explain objects
        val general = questionObject?.general
        if (general != null) {
            val gTextAudioTranslate = general.gTextAudioTranslate
            if (!general.gTextAudio.isNullOrEmpty()) {
                isHasExplain = true
                return isHasExplain
            } else if (gTextAudioTranslate != null) {
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        if (!gTextAudioTranslate.vi.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                    "ko" -> {
                        if (!gTextAudioTranslate.ko.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                    "ja" -> {
                        if (!gTextAudioTranslate.ja.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                    "fr" -> {
                        if (!gTextAudioTranslate.fr.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                    else -> {
                        if (!gTextAudioTranslate.en.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                }
            }
        }

        val content = questionObject?.content
        if (content != null && content.isNotEmpty()) {
            for (contentObject in content) {
                val explain = contentObject.explain
                if (explain != null) {
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            if (!explain.vi.isNullOrEmpty()) {
                                isHasExplain = true
                                return isHasExplain
                            }
                        }
                        "ko" -> {
                            if (!explain.ko.isNullOrEmpty()) {
                                isHasExplain = true
                                return isHasExplain
                            }
                        }
                        "ja" -> {
                            if (!explain.ja.isNullOrEmpty()) {
                                isHasExplain = true
                                return isHasExplain
                            }
                        }
                        "fr" -> {
                            if (!explain.fr.isNullOrEmpty()) {
                                isHasExplain = true
                                return isHasExplain
                            }
                        }
                        else -> {
                            if (!explain.en.isNullOrEmpty()) {
                                isHasExplain = true
                                return isHasExplain
                            }
                        }
                    }
                }
            }
        }
        return isHasExplain
    }

    /**
     * Opens the panel at half height (type 1) only if it isn't shown yet and the content height is
     * known. The pager is built on first use. If maxHeightExplain is still 0, isShowExplain
     * becomes true without the panel opening.
     */
    fun showExplainQuestion() {
        //nếu view chưa tính toán được
        if (dYBottom == 0)
            getMaxHeightLayoutExplain(true)
        if (!isShowExplain) {
            isShowExplain = true
            if (maxHeightExplain > 0) {
                if (!setDataExplain) setUpViewPagerExplain()
                showExplain(if (isShowExplain) 1 else 0)
            }
        }
    }

    /**
     * With onlyPauseAudio true the panel stays as it is and only playback pauses; otherwise an
     * open panel is closed first.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
        if (isPlayAudio) {
            playPauseAudio()
        }
    }

    //setup data explain
    private fun setUpViewPagerExplain() {
        if (!isAdded) return
        setDataExplain = true
        val mFragments = ArrayList<Fragment>()
        val mFragmentTitles = ArrayList<String>()

        val general = questionObject?.general
        if (general != null) {
            if (!general.gTextAudio.isNullOrEmpty()) {
                mFragments.add(
                    ExplainQuestionFragment.newInstance(
                        Gson().toJson(
                            ObjectDataExplain(
                                questionObject!!.kind!!,
                                2,
                                flagFragment,
                                2,
                                general.gTextAudio!!
                            )
                        ), showDetailDialogClick
                    )
                )
                mFragmentTitles.add(getString(R.string.sub_title))
            }
            val gTextAudioTranslate = general.gTextAudioTranslate
            if (gTextAudioTranslate != null) {
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        if (!gTextAudioTranslate.vi.isNullOrEmpty()) {
                            mFragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(
                                        ObjectDataExplain(
                                            questionObject!!.kind!!, 2,
                                            flagFragment,
                                            1,
                                            gTextAudioTranslate.vi!!
                                        )
                                    ), showDetailDialogClick
                                )
                            )
                            mFragmentTitles.add(getString(R.string.tras_sub_title))
                        }
                    }
                    "ko" -> {
                        if (!gTextAudioTranslate.ko.isNullOrEmpty()) {
                            mFragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(
                                        ObjectDataExplain(
                                            questionObject!!.kind!!, 2,
                                            flagFragment,
                                            1,
                                            gTextAudioTranslate.ko!!
                                        )
                                    ), showDetailDialogClick
                                )
                            )
                            mFragmentTitles.add(getString(R.string.tras_sub_title))
                        }
                    }
                    "ja" -> {
                        if (!gTextAudioTranslate.ja.isNullOrEmpty()) {
                            mFragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(
                                        ObjectDataExplain(
                                            questionObject!!.kind!!, 2,
                                            flagFragment,
                                            1,
                                            gTextAudioTranslate.ja!!
                                        )
                                    ), showDetailDialogClick
                                )
                            )
                            mFragmentTitles.add(getString(R.string.tras_sub_title))
                        }
                    }
                    "fr" -> {
                        if (!gTextAudioTranslate.fr.isNullOrEmpty()) {
                            mFragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(
                                        ObjectDataExplain(
                                            questionObject!!.kind!!, 2,
                                            flagFragment,
                                            1,
                                            gTextAudioTranslate.fr!!
                                        )
                                    ), showDetailDialogClick
                                )
                            )
                            mFragmentTitles.add(getString(R.string.tras_sub_title))
                        }
                    }
                    else -> {
                        if (!gTextAudioTranslate.en.isNullOrEmpty()) {
                            mFragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(
                                        ObjectDataExplain(
                                            questionObject!!.kind!!, 2,
                                            flagFragment,
                                            1,
                                            gTextAudioTranslate.en!!
                                        )
                                    ), showDetailDialogClick
                                )
                            )
                            mFragmentTitles.add(getString(R.string.tras_sub_title))
                        }
                    }
                }
            }
        }

        val content = questionObject?.content
        if (content != null && content.isNotEmpty()) {
            for (contentObject in content) {
                val explain = contentObject.explain
                if (explain != null) {
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            if (!explain.vi.isNullOrEmpty()) {
                                mFragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                        ObjectDataExplain(
                                            questionObject!!.kind!!, 2,
                                            flagFragment,
                                            2,
                                            explain.vi!!
                                        )
                                    ), showDetailDialogClick
                                ))
                                mFragmentTitles.add(getString(R.string.key_word))
                            }
                        }
                        "ko" -> {
                            if (!explain.ko.isNullOrEmpty()) {
                                mFragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                        ObjectDataExplain(
                                            questionObject!!.kind!!, 2,
                                            flagFragment,
                                            2,
                                            explain.ko!!
                                        )
                                    ), showDetailDialogClick
                                ))
                                mFragmentTitles.add(getString(R.string.key_word))
                            }
                        }
                        "ja" -> {
                            if (!explain.ja.isNullOrEmpty()) {
                                mFragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                        ObjectDataExplain(
                                            questionObject!!.kind!!, 2,
                                            flagFragment,
                                            2,
                                            explain.ja!!
                                        )
                                    ), showDetailDialogClick
                                ))
                                mFragmentTitles.add(getString(R.string.key_word))
                            }
                        }
                        "fr" -> {
                            if (!explain.fr.isNullOrEmpty()) {
                                mFragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                        ObjectDataExplain(
                                            questionObject!!.kind!!, 2,
                                            flagFragment,
                                            2,
                                            explain.fr!!
                                        )
                                    ), showDetailDialogClick
                                ))
                                mFragmentTitles.add(getString(R.string.key_word))
                            }
                        }
                        else -> {
                            if (!explain.en.isNullOrEmpty()) {
                                mFragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                        ObjectDataExplain(
                                            questionObject!!.kind!!, 2,
                                            flagFragment,
                                            2,
                                            explain.en!!
                                        )
                                    ), showDetailDialogClick
                                ))
                                mFragmentTitles.add(getString(R.string.key_word))
                            }
                        }
                    }
                }
            }
        }

        if (mFragments.isNotEmpty())
            isHasExplain = true

        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, mFragments, mFragmentTitles)
        binding!!.viewIncludeLayoutExplain.apply {
            viewPager.adapter = explainPageAdapter
            viewPager.offscreenPageLimit = mFragments.size
            viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    /**
     * Type 0 closes, 1 goes to half height and 2 goes to maxHeightExplain minus 16 dp. Each type
     * slides the panel with globalHelper.slideView and records the new height through
     * changeHeightLayoutExplain, which also sets the content padding and the handle's visibility.
     */
    internal fun showExplain(type: Int) {
        when (type) {
            0 -> {
                // Closing takes 400 ms from full height and 300 ms otherwise; the padding reset
                // below waits the same time so content doesn't shift before the slide ends.
                val speed = if (isExpandExplain) 400 else 300
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0, speed
                )
                // reset the height once the slide animation has finished
                Handler(Looper.getMainLooper()).postDelayed({
                    changeHeightLayoutExplain(0)
                }, if (isExpandExplain) 400L else 300)
                if (isExpandExplain) binding!!.viewIncludeLayoutExplain.btnExpandExplain
                    .startAnimation(
                        globalHelper.animate(
                            requireActivity(),
                            true
                        )
                    )
                isExpandExplain = false
            }
            // Example with maxHeightExplain 1200: half is 600. Closed (current 0) slides 0 to 600.
            // Expanded at 1000 slides 1000 to 600 in 200 ms, but expanded at 400 (at or below
            // half) slides 400 to 0. When not expanded the slide always starts from 0.
            1 -> {
                var speed = 400
                if (isExpandExplain) speed = 200
                var height = maxHeightExplain / 2
                var from = maxHeightExplain
                // = 0 là chưa dc init có thể đang hoặc chưa được expand
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain > height) {
                        from = heightCurrentExplain
                    } else {
                        from = heightCurrentExplain
                        height = 0
                    }
                }
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (!isExpandExplain) 0 else from, height, speed
                )
                changeHeightLayoutExplain(height)
                if (isExpandExplain) binding!!.viewIncludeLayoutExplain.btnExpandExplain
                    .startAnimation(
                        globalHelper.animate(
                            requireActivity(),
                            true
                        )
                    )
                isExpandExplain = false
            }
            // Example with maxHeightExplain 1200 and 16 dp = 48 px: the target is 1152, so current
            // 600 slides 600 to 1152. A panel below half, such as 300, goes only to 600. When
            // closed it slides from 600.
            2 -> {
                val speed = 200
                //Khi open expand thì để 16dp còn bth để 0
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), false)
                )
                var height = maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                var from = maxHeightExplain / 2
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain < maxHeightExplain / 2) {
                        height = maxHeightExplain / 2
                    }
                    from = heightCurrentExplain
                }
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root, from, height, speed
                )
                changeHeightLayoutExplain(height)
                isExpandExplain = true
            }
        }
    }

    //xác định kích thước của viewpage -> xác định độ rộng tối đa khi expand
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        binding?.layoutContent?.let {
            it.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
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
     * Bottom padding equal to the panel height keeps the question content scrollable above the
     * panel. A non-zero height shows the drag handle and marks the panel shown; 0 hides both.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) return
        binding!!.nestedContent.setPadding(0, 0, 0,
            height
        )
        if (height != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        } else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }
        heightCurrentExplain = height
    }
    //endregion

    fun getIdQuestionCurrent(): Int {
        // -1 when there is no question or it has no id.
        return questionObject?.id?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    //Yêu cầu hiển thị time vì cái này đã hoàn thành
    fun requestShowTime() {
        var timeCurrentQuestion = globalHelper.getTimeSentenceFromKind(
            questionObject?.kind?:"",
            1
        )

        if (countDownload == 0 && !showAnswer && exeCuteTime && timeCurrentQuestion != 0f) {
            if (urlAudio != null && urlAudio!!.isNotEmpty()) {
                val duration = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                if (duration != null) {
                    if (duration.duration / 1000 > timeCurrentQuestion) {
                        timeCurrentQuestion = (duration.duration / 1000 + 10).toFloat()
                    }
                    duration.release()
                }
            }
            exeCuteTime = false
            showTimeCallback?.execute(timeCurrentQuestion)
        }
    }

    fun updateFontSize()
    {
        // explainPageAdapter is null until the pager is built, so these forwards do nothing before
        // the panel's first opening.
        explainPageAdapter?.setFontSize()
    }

    fun updateHighLightVocabulary()
    {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
    }

    fun updatePinyinDisplay()
    {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updatePinyinDisplay()
    }

    fun updateFontText() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateFontText()
    }

    companion object {
        @JvmStatic
        fun newInstance(jsonQuestion: String, jsonData: String, showAnswer: Boolean,
                        posFragment: Int, posFragmentStart: Int,
                        nextFragmentCallback: IntegerBooleanCallback?,
                        downloadFileListener: DownloadFileListener?,
                        saveAnswerListener: StringPositionCallback?,
                        showTimeCallback: FloatCallback?,
                        valueRequestListener: IntegerCallback?,
                        showDetailDialogClick: ShowDetailWordCallback?,
                        imageStringCallback: StringCallback?,
                        isListen: Boolean
        ): ListenChooseImageFragment {
            val args = Bundle()
            args.putBoolean("IS_SHOW_ANSWER", showAnswer)
            args.putInt("POS_FRAGMENT", posFragment)
            args.putInt("POS_FRAGMENT_START", posFragmentStart)
            args.putString("JSON_DATA", jsonData)
            args.putString("JSON_QUESTION", jsonQuestion)
            args.putBoolean("IS_LISTEN", isListen)
            val fragment = ListenChooseImageFragment()
            fragment.arguments = args
            fragment.setListener(
                nextFragmentCallback, downloadFileListener,
                saveAnswerListener, showTimeCallback, valueRequestListener,
                showDetailDialogClick, imageStringCallback
            )
            return fragment
        }
    }
}

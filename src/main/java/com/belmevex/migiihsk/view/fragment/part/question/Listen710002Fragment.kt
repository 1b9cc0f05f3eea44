/*
 * Shows one listening question made of a shared audio clip and a list of sub-questions, records
 * the learner's choice for each sub-question, and reports progress through callbacks supplied at
 * creation. newInstance packs the question and settings as JSON into the arguments and stores the
 * callbacks; onCreate parses them, and the first onViewCreated runs initUI, which builds the
 * answer list and queues every remote clip not yet on disk through downloadFileListener. Each
 * later setDownloaded call lowers the pending count, and at zero the list and player appear and
 * the time limit is reported once. A bottom explanation panel with tabbed pages is opened, dragged
 * and closed through showExplain, the drag handle and changeHeightLayoutExplain, which share
 * maxHeightExplain, heightCurrentExplain and dYBottom.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListen710002Binding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ItemDecoration
import com.belmevex.migiihsk.view.adapter.part.Listen710002Adapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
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
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * One instance serves one question position; the inflated binding is kept for the life of the
 * fragment, so its views and players outlive a destroyed view and are reused when the view is
 * created again.
 */
class Listen710002Fragment : BaseFragment() {
    private lateinit var binding: FragmentListen710002Binding

    /**
     * Review mode: when true, saved answers are restored, the adapter receives it, and no time
     * limit is reported.
     */
    private var showAnswer = false
    /**
     * Stays -1 only if no arguments were read; getTextQuestion treats -1 as "use the caller's
     * position instead".
     */
    private var posFragment: Int = -1
    /**
     * The position the host opened first; initUI allows autoplay only when it equals posFragment.
     */
    private var posFragmentStart = 0
    private var sizeContentCurrent = 0
    /**
     * True while the explanation panel has a non-zero height; kept in step by
     * changeHeightLayoutExplain.
     */
    internal var isShowExplain = false
    /**
     * True after showExplain(2) has run and until the panel is hidden or set back to half height;
     * it picks animation speeds and whether the expand button rotates back.
     */
    internal var isExpandExplain = false
    private var isHasExplain = false
    /**
     * Height of layoutContent measured after layout; the panel can never be taller than this, and
     * showExplainQuestion does nothing visible while it is still 0.
     */
    private var maxHeightExplain = 0
    /**
     * Last height committed to the panel, used by showExplain as the starting point of the next
     * slide.
     */
    private var heightCurrentExplain = 0

    /**
     * True only between a play and a pause, stop or reset of the main player started by
     * playPauseAudio.
     */
    private var isPlayAudio: Boolean = false
    /**
     * Pending request to start the main clip as soon as initAudio can prepare it; cleared by
     * resetAudioMP so a replay does not start by itself.
     */
    private var isAutoPlayAudio: Boolean = false
    /**
     * Set once initAudio has prepared a player; autoPlayAudio uses it to tell "still downloading"
     * from "ready or released".
     */
    private var isPrepareAudio: Boolean = false
    private var isDownloadError = false
    /**
     * Must also be true for initAudio or autoPlayAudio to start playback.
     */
    private var isAutoPlayAudioV2: Boolean = true
    /**
     * One entry per sub-question, holding the chosen answer as a string, with "-1" marking one not
     * yet answered; the adapter gets this same list instance.
     */
    private var listYourChoose = arrayListOf<String>()
    private var adapter: Listen710002Adapter? = null
    /**
     * Files still to fetch, rebuilt from scratch by getContentQuestion each time initUI runs.
     */
    private var downloadList: MutableList<PracticeDownloadObject>? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null

    private var urlAudio: String? = null
    private var questionObject: PracticeJSONObject.Question? = null
    private var flagFragment = 0
    /**
     * Number of downloads still outstanding; content stays hidden until it reaches zero.
     */
    private var countDownload = 0
    /**
     * Makes sure showTimeCallback fires at most once per instance, whichever of initUI,
     * setDownloaded or requestShowTime gets there first.
     */
    private var exeCuteTime = true
    /**
     * Player for the shared clip, driving the seek bar and time labels.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Separate player for a single sub-question's clip, so tapping one does not lose the position
     * of the shared clip.
     */
    private var mediaPlayer2: MediaPlayer? = null
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var downloadFileListener: DownloadFileListener? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null

    private var isContinueExam = false

    /**
     * The callbacks live only in these fields and not in the arguments Bundle, so an instance
     * recreated by the system from its arguments alone has all of them null.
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
        ) = Listen710002Fragment().apply {
            // These keys are the contract with onCreate; renaming one on either side silently
            // yields defaults.
            val args = Bundle().apply {
                putBoolean("IS_SHOW_ANSWER", showAnswer)
                putInt("POS_FRAGMENT", posFragment)
                putInt("POS_FRAGMENT_START", posFragmentStart)
                putString("JSON_DATA", jsonData)
                putInt("SIZE_CONTENT_CURRENT", sizeContentCurrent)
                putString("JSON_QUESTION", jsonQuestion)
            }
            arguments = args
            setListener(
                nextFragmentCallback,
                downloadFileListener,
                saveAnswerListener,
                showTimeCallback,
                valueRequestListener,
                showDetailDialogClick
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            // newInstance writes no FLAG key, so this reads 0; the value is replaced a few lines
            // below by the flag carried inside JSON_DATA.
            flagFragment = it.getInt("FLAG")
            sizeContentCurrent = it.getInt("SIZE_CONTENT_CURRENT")
            // The two-argument getString returns the default rather than null, so an absent key
            // gives "" and leaves questionObject null.
            val jsonQuestion = it.getString("JSON_QUESTION", "")
            if (jsonQuestion.isNotEmpty()) {
                // Malformed question JSON is swallowed and questionObject stays null.
                questionObject = try {
                    Gson().fromJson(jsonQuestion, PracticeJSONObject.Question::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }

            val jsonData = it.getString("JSON_DATA", "")
            // Missing or malformed JSON_DATA falls back to a default ObjectData, so flagFragment
            // and isContinueExam take that object's defaults.
            val item = if (jsonData.isEmpty()) {
                ObjectData()
            } else {
                try {
                    Gson().fromJson(jsonData, ObjectData::class.java)
                } catch (e: JsonSyntaxException) {
                    ObjectData()
                }
            }
            flagFragment = item.flagFragment
            isContinueExam = item.isContinueExam
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated only once; on later view creations its root is detached from the
        // old parent, because returning a view that still has a parent makes the framework throw
        // IllegalStateException when it attaches it.
        if (!::binding.isInitialized) {
            binding = FragmentListen710002Binding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flag from the base class; because the view is reused, initUI and the listeners must run
        // only the first time, or downloads would be queued and listeners set again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    /**
     * Order matters: getContentQuestion must fill downloadList and urlAudio before countDownload
     * is taken from it. With nothing to fetch the content shows at once; otherwise the loader
     * stays up until setDownloaded brings the count to zero. Also rerun by the reload card and by
     * autoPlayAudio after a download error.
     */
    internal fun initUI() = binding.run {
        cardReload.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)

        Globals.initialize(context)

        showPlaceLoading()

        getContentQuestion()

        countDownload = downloadList!!.size

        if (countDownload > 0) {
            showPlaceLoading()

            // Each request carries posFragment and the question id, so the host can send the
            // completion back to this page's setDownloaded.
            if (!downloadList.isNullOrEmpty() && downloadFileListener != null) {
                for (it in downloadList!!) {
                    downloadFileListener?.execute(
                        posFragment,
                        it.url,
                        it.type,
                        questionObject!!.id!!,
                        it.flag
                    )
                }
            }
        } else {
            showPlaceContent()

            if (urlAudio != null) {
                binding.layoutAudio.visibility = View.VISIBLE

                // Autoplay is allowed only on the page the host opened first.
                initAudio(urlAudio!!, posFragmentStart == posFragment)
            } else {
                binding.layoutAudio.visibility = View.GONE
            }
            // Worked example: if the kind gives 30 s and the clip lasts 45,300 ms, 45300 / 1000 =
            // 45 is more than 30, so the limit becomes 55 s; integer division drops the 300 ms.
            var time = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
            // Only position 0 reports its time here; other pages report through setDownloaded or
            // requestShowTime when the host asks.
            if (posFragment == 0 && !showAnswer && exeCuteTime && time != 0f) {
                // Give at least the audio length plus 10 seconds
                urlAudio?.let { url ->
                    if (url.isNotEmpty()) {
                        // A throwaway player just to read the clip length; MediaPlayer.create
                        // returns null when it cannot open the source, and the base time is then
                        // kept unchanged.
                        val duration = MediaPlayer.create(requireContext(), Uri.parse(url))
                        duration?.let {
                            if (it.duration / 1000 > time) {
                                time = (it.duration / 1000 + 10).toFloat()
                            }
                            it.release()
                        }
                    }
                }
                exeCuteTime = false
                showTimeCallback?.execute(time)
            }
        }

        // Height is read in a global layout pass, since before layout it would be 0.
        getMaxHeightLayoutExplain(false)
    }

    private fun setOnClick() = binding.run {
        cardReload.setOnClickListener {
            AnimationHelper.scaleAnimation(it, {
                downloadList = mutableListOf()
                initUI()
            }, 0.96f)
        }

        btnAhead.setOnClickListener {
            AnimationHelper.scaleAnimation(it, { skipBackAudio() }, 0.96f)
        }

        btnPlayAudio.setOnClickListener {
            AnimationHelper.scaleAnimation(it, { playPauseAudio() }, 0.96f)
        }

        btnSkip.setOnClickListener {
            AnimationHelper.scaleAnimation(it, { skipNextAudio() }, 0.96f)
        }

        // Single taps are ignored; a double tap sends 0 to valueRequestListener.
        viewClick.setOnClickListener(DoubleClick(object : DoubleClickListener {
            override fun onSingleClick(v: View) {

            }

            override fun onDoubleClick(v: View) {
                valueRequestListener?.execute(0)
            }
        }))

        viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, { showExplain(0) }, 0.96f)
        }

        viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, { showExplain(2) }, 0.96f)
        }

        // Drag handle that resizes the explanation panel
        viewTouch.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                // The first touch fixes the handle's resting y as the panel's bottom reference; dY
                // keeps the offset between the handle and the finger so the drag does not jump.
                MotionEvent.ACTION_DOWN -> {
                    if (dYBottom == 0) {
                        dYBottom = view.y.toInt()
                    }

                    dY = (view.y - motionEvent.rawY).toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    // Panel height is dYBottom minus the handle's new y. Worked example at 3 px
                    // per dp: margin is 42 px and the collapse threshold is 5 × 42 = 210 px; with
                    // dYBottom 1500 and y 1400 the gap is 100 px, so the panel collapses to 0;
                    // with y 900 it becomes 600 px unless maxHeightExplain − 42 is smaller.
                    val y = motionEvent.rawY + dY
                    val margin = globalHelper.convertDpToPixel(14, requireContext())
                    if ((dYBottom > y + margin * 5)) {
                        if ((dYBottom - y).toInt() > maxHeightExplain - margin) {
                            binding.viewIncludeLayoutExplain.root.layoutParams.height =
                                maxHeightExplain - margin
                        } else {
                            binding.viewIncludeLayoutExplain.root.layoutParams.height =
                                (dYBottom - y).toInt()
                        }
                        binding.viewIncludeLayoutExplain.root.requestLayout()
                    } else {
                        binding.viewIncludeLayoutExplain.root.layoutParams.height = 0
                        binding.viewIncludeLayoutExplain.root.requestLayout()
                    }
                }

                MotionEvent.ACTION_UP,

                MotionEvent.ACTION_CANCEL -> {
                    // Only on release is the height committed as padding and state; a drag ending
                    // at 0 hides the handle and marks the panel closed.
                    changeHeightLayoutExplain(binding.viewIncludeLayoutExplain.root.layoutParams.height)
                }

                else -> return@setOnTouchListener false
            }
            // Consuming the handled events keeps the DOWN, MOVE and UP sequence flowing to this
            // listener.
            return@setOnTouchListener true

        }
    }

    /**
     * Finger-to-handle offset and the handle's resting y; dYBottom is set once, either on the
     * first touch or by getMaxHeightLayoutExplain(true).
     */
    private var dY = 0
    private var dYBottom = 0
    /**
     * The host calls this as downloads for this page complete; the isAdded guard stops work on a
     * detached fragment. Sub-question clips also lower the count even though they do not touch
     * urlAudio.
     */
    fun setDownloaded(url: String, posQuestionCurrent: Int, flag: Int) {
        if (!isAdded) return
        countDownload--

        if ((url.contains("mp3") || url.contains("wav")) && flag == 0) {
            urlAudio =
                requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(
                    1
                ) + "/" + questionObject!!.id + "_" + globalHelper.convertUrlName(
                    url
                )
        }

        // The last outstanding file reveals the content; autoplay and the time report happen only
        // if the host's current question is this page.
        if (countDownload == 0) {
            showPlaceContent()

            if (urlAudio != null) {
                binding.layoutAudio.visibility = View.VISIBLE

                initAudio(urlAudio!!, posQuestionCurrent == posFragment)
            } else {
                binding.layoutAudio.visibility = View.GONE
            }
            var time = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
            if (posQuestionCurrent == posFragment && !showAnswer && exeCuteTime && time != 0f) {
                urlAudio?.let { url ->
                    if (url.isNotEmpty()) {
                        val duration = MediaPlayer.create(requireContext(), Uri.parse(url))
                        duration?.let {
                            if (it.duration / 1000 > time) {
                                time = (it.duration / 1000 + 10).toFloat()
                            }
                            it.release()
                        }
                    }
                }
                exeCuteTime = false
                showTimeCallback?.execute(time)
            }
        }
    }

    /**
     * Shows the reload card, with a message that depends on whether a network connection is
     * present; isDownloadError lets autoPlayAudio retry by rerunning initUI.
     */
    fun setDownloadError() {
        if (!isAdded) return
        isDownloadError = true
        binding.run {
            showPlaceError()

            tvError.visibility = View.VISIBLE

            tvError.text =
                if (NetworkHelper.isNetWork(activity)) getString(R.string.something_wrong) else {
                    getString(R.string.no_connection)
                }
        }
    }

    private fun showPlaceError() {
        showPlaceHolder(false, false, true)
    }

    internal fun showPlaceLoading() {
        showPlaceHolder(true, false, false)
    }

    private fun showPlaceContent() {
        showPlaceHolder(false, true, false)
    }

    /**
     * Content wins over loading, which wins over error; calling it with all three false leaves
     * every view as it is.
     */
    private fun showPlaceHolder(isLoading: Boolean, isContent: Boolean, isError: Boolean) {
        when {
            isContent -> {
                binding.run {
                    layoutAudio.visibility = View.VISIBLE
                    recyclerView.visibility = View.VISIBLE

                    pbUpdateData.visibility = View.GONE
                    cardReload.visibility = View.GONE
                    tvError.visibility = View.GONE
                }
            }

            isLoading -> {
                binding.run {
                    // INVISIBLE rather than GONE keeps the layout size while loading, so nothing
                    // shifts when the content appears.
                    layoutAudio.visibility = View.INVISIBLE
                    recyclerView.visibility = View.INVISIBLE

                    pbUpdateData.visibility = View.VISIBLE
                    cardReload.visibility = View.GONE
                    tvError.visibility = View.GONE
                }
            }

            isError -> {
                binding.run {
                    layoutAudio.visibility = View.GONE
                    recyclerView.visibility = View.GONE

                    pbUpdateData.visibility = View.GONE
                    cardReload.visibility = View.VISIBLE
                    tvError.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Adapter callback for a chosen answer at index pos: it replaces that entry or appends when
     * the list is shorter, saves the whole list as JSON on the question and through
     * saveAnswerListener, then after 500 ms either advances or scrolls to the next unanswered
     * item. Example: ["2","-1"] with value "0" at pos 1 becomes ["2","0"], which is complete, so
     * the host is told to move on.
     */
    private val answerOnClickCallback = object : StringIntegerCallback {
        override fun execute(value: String?, pos: Int?) {
            if (value == null) return
            if (pos!! < listYourChoose.size) {
                listYourChoose[pos] = value
            } else
                listYourChoose.add(value)

            adapter?.notifyDataSetChanged()

            questionObject?.yourAnswer = Gson().toJson(listYourChoose)

            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)

            // The half-second delay gives the user time to see the selection before the page
            // changes or scrolls.
            if (this@Listen710002Fragment.checkComplete()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    nextFragmentCallback?.execute(posFragment, true)
                }, 500)
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    checkScrollPosition()
                    // Checked again because the fragment may have been removed during the delay.
                    if (isAdded) GlobalHelper.hideKeyboard(requireActivity())
                }, 500)
            }
        }
    }

    /**
     * Scrolls to the first entry still marked "-1"; with no such entry nothing moves.
     */
    fun checkScrollPosition() {
        if (!isAdded) return
        if (listYourChoose.isEmpty()) return
        for (i in listYourChoose.withIndex()) {
            if (i.value == "-1") {
                scrollPosRecyclerTitle(i.index)
                return
            }
        }
    }

    private fun scrollPosRecyclerTitle(position: Int) {
        if (!isAdded) return
        // Guards against a stored answer list longer than the adapter's item count.
        if (position < adapter!!.itemCount) {
            binding.recyclerView.scrollToPosition(position)
        }
    }

    /**
     * Rebuilds downloadList, the answer list, the player and the list adapter from questionObject.
     * Saved answers are restored only in review or a continued exam, and only when present;
     * malformed JSON starts an empty list.
     */
    private fun getContentQuestion() {
        downloadList = mutableListOf()
        countDownload = 0
        listYourChoose = if ((showAnswer || isContinueExam) && !questionObject?.yourAnswer.isNullOrEmpty()) {
            try {
                val listType = object : TypeToken<ArrayList<String>>() {}.type
                Gson().fromJson<ArrayList<String>>(questionObject?.yourAnswer, listType)
            } catch (e: JsonSyntaxException) {
                arrayListOf()
            }
        } else arrayListOf()

        questionObject?.let { answer ->
            answer.general?.let { general ->
                general.gAudio?.let { p0 ->
                    if (p0.isNotEmpty()) {
                        // Only the first shared audio entry is used; an empty first entry hides
                        // the player.
                        if (p0[0].isNullOrEmpty().not()) {
                            val sequence = p0[0]

                            // A value starting with http is remote and is stored at
                            // filesDir/<type>/<id>_<converted name>. A file that is missing or
                            // under 1 KB is queued with flag 0; otherwise urlAudio points at it.
                            // Example: an 800-byte file gives 800 / 1024 = 0 and is downloaded
                            // again.
                            if (sequence.trim().indexOf("http") == 0) {
                                val file = File(
                                    requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(
                                        1
                                    ) + "/" + questionObject!!.id!! + "_" + globalHelper.convertUrlName(
                                        sequence.trim()
                                    )
                                )
                                var downloadedSize = 0
                                try {
                                    val length = file.length()
                                    downloadedSize =
                                        (length / 1024L).toInt()
                                } catch (e: NumberFormatException) {
                                }

                                if (!file.exists() || downloadedSize == 0) {
                                    downloadList!!.add(
                                        PracticeDownloadObject(
                                            globalHelper.getTypeDownload(1),
                                            sequence.trim(), 0
                                        )
                                    )
                                } else
                                    urlAudio =
                                        requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(
                                            1
                                        ) + "/" + questionObject!!.id!! + "_" + globalHelper.convertUrlName(
                                            sequence.trim()
                                        )
                            } else {
                                // Anything not starting with http is handed straight to
                                // MediaPlayer as a URI, with autoplay allowed.
                                binding.layoutAudio.visibility = View.VISIBLE
                                urlAudio = sequence.trim()
                                initAudio(urlAudio!!, true)
                            }


                            // 100 is only a placeholder; initAudio sets max to the duration in
                            // milliseconds, so progress can be passed straight to seekTo.
                            binding.seekAudio.max = 100
                            binding.seekAudio.setOnSeekBarChangeListener(object :
                                SeekBar.OnSeekBarChangeListener {
                                override fun onProgressChanged(
                                    seekBar: SeekBar?,
                                    progress: Int,
                                    fromUser: Boolean
                                ) {
                                    mediaPlayer?.let {
                                        // Only user drags seek; progress set by onEverySecond or
                                        // the skip buttons must not feed back into seekTo.
                                        if (fromUser) {
                                            it.seekTo(progress)
                                            updateTimeAudio()
                                        }
                                    }
                                }

                                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                            })
                        } else
                            binding.layoutAudio.visibility = View.GONE
                    }
                }
            }
        }

        questionObject?.content?.let { content ->
            if (content.isNotEmpty()) {
                // Without restored answers, one "-1" is added per sub-question so the list lines
                // up with the adapter items.
                if (listYourChoose.isEmpty())
                    for (i in content.withIndex())
                        listYourChoose.add("-1")

                for (i in content) {
                    // Sub-question clips follow the same local path and 1 KB rule as the shared
                    // clip but are queued with flag -1.
                    i.qAudio?.let { link ->
                        if (link.trim().indexOf("http") == 0) {
                            val file = File(
                                requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(
                                    1
                                ) + "/" + questionObject!!.id!! + "_" + globalHelper.convertUrlName(
                                    link.trim()
                                )
                            )
                            var downloadedSize = 0
                            try {
                                val length = file.length()
                                downloadedSize =
                                    (length / 1024L).toInt()
                            } catch (e: NumberFormatException) {
                            }

                            if (!file.exists() || downloadedSize == 0)
                                downloadList!!.add(
                                    PracticeDownloadObject(
                                        globalHelper.getTypeDownload(1), link.trim(), -1
                                    )
                                )
                        }
                    }
                }
                // The adapter shares listYourChoose, so in-place changes made by
                // answerOnClickCallback show after notifyDataSetChanged.
                adapter = Listen710002Adapter(
                    requireActivity(), content as ArrayList<PracticeJSONObject.Content>,
                    listYourChoose, preferenceHelper, showAnswer,
                    playAudioOnClickCallback, answerOnClickCallback
                )

                binding.recyclerView.run {
                    layoutManager = LinearLayoutManager(requireContext())
                    addItemDecoration(
                        ItemDecoration(
                            requireContext()
                        )
                    )
                    adapter = this@Listen710002Fragment.adapter
                    addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)

                            // Starting a drag hides the keyboard.
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                GlobalHelper.hideKeyboard(requireActivity())
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Plays the clip of the tapped sub-question through mediaPlayer2, pausing the shared clip
     * first. Only remote clips are handled, and the player is opened on the local download path;
     * if that file cannot be opened, create returns null and the safe call skips start.
     */
    private val playAudioOnClickCallback = object : IntegerCallback {
        override fun execute(pos: Int?) {
            if (pos == null) return
            questionObject?.let { answer ->
                answer.content?.let { questions ->
                    if (questions.isNotEmpty()) {
                        questions.forEachIndexed { index, question ->
                            question.qAudio?.let { p0 ->

                                if (p0.trim().indexOf("http") == 0) {
                                    val path =
                                        requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(
                                            1
                                        ) + "/" + questionObject!!.id!! + "_" + globalHelper.convertUrlName(
                                            p0.trim()
                                        )
                                    val file = File(path)

                                    var downloadedSize = 0
                                    try {
                                        val length = file.length()
                                        downloadedSize =
                                            (length / 1024L).toInt()
                                    } catch (e: NumberFormatException) {
                                    }

                                    if (!file.exists() || downloadedSize == 0)
                                        downloadList!!.add(
                                            PracticeDownloadObject(
                                                globalHelper.getTypeDownload(
                                                    1
                                                ), p0.trim(), -1
                                            )
                                        )

                                    // Only the entry whose index equals the tapped position is
                                    // played; the loop still checks every sub-question's file.
                                    if (index == pos) {
                                        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                                            mediaPlayer!!.pause()
                                            binding.btnPlayAudio.setImageResource(R.drawable.ic_play)
                                        }
                                        // The previous sub-question player is released before
                                        // being replaced, so at most one exists.
                                        mediaPlayer2?.release()

                                        mediaPlayer2 = MediaPlayer.create(
                                            requireContext(),
                                            Uri.parse(path)
                                        ).apply {
                                            this?.start()
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the shared player only when none exists, then resets the controls. Worked example: a
     * 125,400 ms clip gives 125 % 60 = 5 s and 125400 / 60000 = 2 min, shown as "2:05".
     */
    private fun initAudio(link: String, isPlayAudioDownload: Boolean) {
        if (mediaPlayer == null)
            mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(link))

        if (mediaPlayer != null) {
            try {
                binding.run {
                    val duration = mediaPlayer!!.duration
                    val sec = duration / 1000 % 60
                    val minute = duration / (60 * 1000) % 60
                    tvDuration.text =
                        String.format(
                            Locale.getDefault(), "%d:%02d",
                            minute, sec
                        )

                    seekAudio.max = mediaPlayer!!.duration
                    seekAudio.progress = 0
                    btnPlayAudio.setImageResource(R.drawable.ic_play)
                    tvCurrent.text = String.format("%s", "00:00")

                    // Playback starts only when autoplay was requested, this call permits it and
                    // isAutoPlayAudioV2 allows it.
                    if (isAutoPlayAudio && isPlayAudioDownload && isAutoPlayAudioV2)
                        playPauseAudio()
                    isPrepareAudio = true
                    // On completion the player is rebuilt at position 0 by resetAudioMP, so the
                    // clip can be replayed.
                    mediaPlayer!!.setOnCompletionListener { resetAudioMP() }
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
     * Ticker first posted by playPauseAudio; it copies the position into the seek bar and posts
     * itself again every second only while the clip is playing, so a pause or the end of the clip
     * stops it.
     */
    private val onEverySecond = object : Runnable {
        override fun run() {
            if (mediaPlayer == null) return
            binding.seekAudio?.let {
                if (!requireActivity().isFinishing) {
                    mediaPlayer?.let { mp ->
                        val pos = mp.currentPosition
                        it.progress = pos
                        if (mp.isPlaying) {
                            it.postDelayed(this, 1000)
                            updateTimeAudio()
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats the current position as mm:ss, or h:mm:ss when the clip is an hour or longer.
     * Example: duration 3,700,000 ms gives hours 1; position 3,661,000 ms gives 3661 s, so 1 s, 61
     * min → 1, hour 1, shown as "1:01:01". A 75,000 ms position in a short clip shows "01:15".
     */
    private fun updateTimeAudio() {
        if (mediaPlayer == null) return
        binding.run {
            if (seekAudio.progress <= seekAudio.max && seekAudio.progress >= 0) {
                val pos: Int = mediaPlayer!!.currentPosition

                val maxSongMinus: Int = mediaPlayer!!.duration
                val hours = maxSongMinus / 3600000 % 24

                val secPos = pos / 1000
                val secSecondPos = secPos % 60
                val minPos = secPos / 60
                val minSecondPos = minPos % 60
                val hoursPos = pos / 3600000 % 24

                if (hours == 0) {
                    tvCurrent.text = String.format(
                        Locale.getDefault(), "%02d:%02d",
                        minSecondPos, secSecondPos
                    )
                } else {
                    tvCurrent.text = String.format(
                        Locale.getDefault(),
                        "%d:%02d:%02d", hoursPos, minSecondPos, secSecondPos
                    )
                }
            }
        }
    }

    /**
     * Toggles the shared clip. With no player it defers to autoPlayAudio; otherwise it pauses, or
     * it pauses any sub-question clip, applies the saved speed where the API allows, starts and
     * begins the one-second ticker.
     */
    fun playPauseAudio() {
        if (mediaPlayer == null) {
            autoPlayAudio()
            return
        }
        if (mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
            isPlayAudio = false
            binding.btnPlayAudio.setImageResource(R.drawable.ic_play)
        } else {
            mediaPlayer2?.let {
                if (it.isPlaying) it.pause()
            }
            isPlayAudio = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Saved speed index 0 to 3 maps to 0.5×, 0.75×, 1.0× and 1.25×; any other value
                // plays at 1.5×.
                val speedAudio = when (preferenceHelper.speedAudio) {
                    0 -> {
                        0.5f
                    }
                    1 -> {
                        0.75f
                    }
                    2 -> {
                        1.0f
                    }
                    3 -> {
                        1.25f
                    }
                    else -> {
                        1.5f
                    }
                }

                mediaPlayer!!.playbackParams =
                    mediaPlayer!!.playbackParams.setSpeed(
                        speedAudio
                    )

                mediaPlayer!!.start()
            } else
                mediaPlayer!!.start()
            binding.btnPlayAudio.setImageResource(R.drawable.ic_pause)
            binding.seekAudio.postDelayed(onEverySecond, 1000)
        }
    }

    /**
     * Returns the shared clip to a stopped state at zero by releasing the player and building a
     * new one. isAutoPlayAudio is cleared first so initAudio does not restart it. Needs urlAudio,
     * which is set before every initAudio call in this class.
     */
    private fun resetAudioMP() {
        if (::binding.isInitialized) {
            binding.seekAudio.progress = 0
            binding.tvCurrent.text = String.format("%s", "00:00")
            mediaPlayer?.release()
            binding.btnPlayAudio.setImageResource(R.drawable.ic_play)
            isPlayAudio = false
            isAutoPlayAudio = false
            mediaPlayer = null
            initAudio(urlAudio!!, true)
        }
    }

    /**
     * Asks for the shared clip to play. Before attachment the request is only remembered. If the
     * player was prepared and then released, it is rebuilt with autoplay; if it exists, it plays.
     * If it was never prepared, the request waits for initAudio, and after a download error the
     * whole setup is retried.
     */
    fun autoPlayAudio() {
        if (!isAdded) {
            isAutoPlayAudio = true
            return
        }
        if (!isPlayAudio) {
            if (isPrepareAudio) {
                if (mediaPlayer == null) {
                    if (urlAudio.isNullOrEmpty().not()) {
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
     * Jumps 5 s ahead, clamped to the end. Example: duration 60,000 ms at 57,000 ms is past
     * 55,000, so it seeks to 60,000.
     */
    internal fun skipNextAudio() {
        mediaPlayer?.let { mp ->
            val pos =
                if (mp.currentPosition <= mp.duration - 5000)
                    (mp.currentPosition + 5000) else mp.duration
            mp.seekTo(pos)
            binding.seekAudio.progress = pos
            updateTimeAudio()
        }
    }

    /**
     * Jumps 5 s back, clamped at 0: from 3,000 ms it seeks to 0.
     */
    internal fun skipBackAudio() {
        mediaPlayer?.let { mp ->
            val pos = if (mp.currentPosition >= 5000) (mp.currentPosition - 5000) else 0
            mp.seekTo(pos)
            binding.seekAudio.progress = pos
            updateTimeAudio()
        }
    }

    /**
     * resetAudioMP already rebuilds a player, which is then released here, leaving none;
     * isPrepareAudio stays true, so a later autoPlayAudio takes the rebuild branch.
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
     * For pages that did not report their time in initUI or setDownloaded; nothing happens until
     * all downloads are done, and the 10-second rule matches initUI.
     */
    fun requestShowTime() {
        var time = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)

        if (countDownload == 0 && !showAnswer && exeCuteTime && time != 0f) {
            urlAudio?.let { url ->
                if (url.isNotEmpty()) {
                    val duration = MediaPlayer.create(requireContext(), Uri.parse(url))
                    duration?.let {
                        if (it.duration / 1000 > time) {
                            time = (it.duration / 1000 + 10).toFloat()
                        }
                        it.release()
                    }
                }
            }
            exeCuteTime = false
            showTimeCallback?.execute(time)
        }
    }

    /**
     * -1 stands for "no question parsed".
     */
    fun getIdQuestionCurrent() = questionObject?.id ?: -1
    fun getQuestion() = questionObject

    // 0: hide, 1: show at half height, 2: expand
    internal fun showExplain(type: Int) {
        when (type) {
            0 -> {
                // Hiding slides from the current height to 0, then clears padding and state only
                // after the animation has had time to finish; the expand button is rotated back if
                // the panel was expanded.
                val speedAnimation: Int = if (!isExpandExplain) 300 else 400
                globalHelper.slideView(
                    binding.viewIncludeLayoutExplain.root, binding.viewIncludeLayoutExplain.root.height, 0, speedAnimation
                )
                Handler(Looper.getMainLooper()).postDelayed({
                    changeHeightLayoutExplain(0)
                }, speedAnimation.toLong())
                if (isExpandExplain) {
                    binding.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }
            1 -> {
                val speedAnimation: Int = if (isExpandExplain) 200 else 400
                // Type 1 targets half of the maximum height. If the panel is already open at or
                // below half it closes, otherwise it slides down to half. Example with max 1200:
                // target 600; current 400 ends at 0; current 900 ends at 600.
                var startHeight = maxHeightExplain
                var endHeight = startHeight / 2
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain <= endHeight) {
                        startHeight = heightCurrentExplain
                        endHeight = 0
                    } else {
                        startHeight = heightCurrentExplain
                    }
                }
                globalHelper.slideView(
                    binding.viewIncludeLayoutExplain.root,
                    if (!isExpandExplain) 0 else startHeight,
                    endHeight, speedAnimation
                )
                // State and padding are committed at once, without waiting for the slide.
                changeHeightLayoutExplain(endHeight)
                if (isExpandExplain) {
                    binding.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }
            2 -> {
                binding.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), false)
                )

                val speedAnimation: Int = 200

                // Type 2 targets the maximum minus 16 dp, from half height or from the current
                // height. Example at 3 px per dp with max 1200: target 1152; current 400 is below
                // 600, so it goes only to 600.
                var startHeight = (maxHeightExplain / 2)
                var endHeight = maxHeightExplain - globalHelper.convertDpToPixel(
                    16, requireContext()
                )

                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain < maxHeightExplain / 2) {
                        endHeight = maxHeightExplain / 2
                    }
                    startHeight = heightCurrentExplain
                }

                globalHelper.slideView(
                    binding.viewIncludeLayoutExplain.root,
                    startHeight,
                    endHeight, speedAnimation
                )
                changeHeightLayoutExplain(endHeight)
                isExpandExplain = true
            }
        }

    }

    /**
     * Pads the bottom of the content by the panel height so the list stays scrollable above it; 0
     * hides the drag handle and marks the panel closed.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) return
        binding.run {
            relativeNested.setPadding(0, 0, 0, height)
            if (height != 0) {
                isShowExplain = true
                viewTouch.visibility = View.VISIBLE
            } else {
                isShowExplain = false
                viewTouch.visibility = View.GONE
            }
            heightCurrentExplain = height
        }
    }

    /**
     * One-shot layout listener that removes itself first so it runs only once; false measures the
     * panel's maximum height from layoutContent, true records the handle's resting y.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        if (!::binding.isInitialized) return
        binding.layoutContent?.let { p0 ->
            p0.viewTreeObserver.let { p1 ->
                p1.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (!getDyBottom)
                            maxHeightExplain = binding.layoutContent.height
                        else
                            dYBottom = binding.viewTouch.y.toInt()
                    }
                })
            }
        }
    }

    /**
     * Opens the panel at half height, building the tab pages only on the first open. isShowExplain
     * has just been set, so the call below always passes 1.
     */
    fun showExplainQuestion() {
        if (dYBottom == 0) getMaxHeightLayoutExplain(true)
        if (!isShowExplain) {
            isShowExplain = true
            if (maxHeightExplain > 0) {
                if (!setDataExplain) {
                    setUpViewPagerExplain()
                }
                showExplain(if (isShowExplain) 1 else 0)
            }
        }
    }

    /**
     * Keeps the pages from being built more than once per instance.
     */
    private var setDataExplain = false
    /**
     * Builds the explanation pages in a fixed order: the audio subtitle, its translation in the
     * device language (vi, ko, ja or fr, else English), then one page joining every sub-question's
     * explanation. Each non-empty source adds one page and a matching tab title.
     */
    private fun setUpViewPagerExplain() {
        if (!isAdded) return
        setDataExplain = true
        val titles = mutableListOf<String>()
        val listFrAg = mutableListOf<ExplainQuestionFragment>()

        questionObject?.let { answer ->
            answer.general?.let { general ->
                general.gTextAudio?.let { p0 ->
                    if (p0.isNotEmpty()) {
                        val item = ObjectDataExplain(
                            answer.kind!!, 9, flagFragment, 0, p0
                        )
                        listFrAg.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(item), showDetailDialogClick
                            )
                        )
                        titles.add(getString(R.string.sub_title))
                    }
                }

                general.gTextAudioTranslate?.let { trans ->

                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            trans.vi?.let { p0 ->
                                if (p0.isNotEmpty()) {
                                    val item = ObjectDataExplain(
                                        answer.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        p0
                                    )
                                    listFrAg.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(item),
                                            showDetailDialogClick
                                        )
                                    )
                                    titles.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }

                        "ko" -> {
                            trans.ko?.let { p0 ->
                                if (p0.isNotEmpty()) {
                                    val item = ObjectDataExplain(
                                        answer.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        p0
                                    )
                                    listFrAg.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(item),
                                            showDetailDialogClick
                                        )
                                    )
                                    titles.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }

                        "ja" -> {
                            trans.ja?.let { p0 ->
                                if (p0.isNotEmpty()) {
                                    val item = ObjectDataExplain(
                                        answer.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        p0
                                    )
                                    listFrAg.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(item),
                                            showDetailDialogClick
                                        )
                                    )
                                    titles.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }

                        "fr" -> {
                            trans.fr?.let { p0 ->
                                if (p0.isNotEmpty()) {
                                    val item = ObjectDataExplain(
                                        answer.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        p0
                                    )
                                    listFrAg.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(item),
                                            showDetailDialogClick
                                        )
                                    )
                                    titles.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }

                        else -> {
                            trans.en?.let { p0 ->
                                if (p0.isNotEmpty()) {
                                    val item = ObjectDataExplain(
                                        answer.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        p0
                                    )
                                    listFrAg.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(item),
                                            showDetailDialogClick
                                        )
                                    )
                                    titles.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }
                    }
                }
            }
        }

        var textExplain = ""
        var countExplain = 0
        questionObject?.let { answer ->
            answer.content?.let { p0 ->
                if (p0.isNotEmpty()) {
                    p0.forEach {
                        // The counter advances for every sub-question, even those without an
                        // explanation, so labels keep their positions. Example: with three
                        // sub-questions and none for the second, the text holds entries 1 and 3,
                        // each followed by <br>.
                        ++countExplain
                        it.explain?.let { explain ->
                            val text = "${getString(R.string.question)} $countExplain: " +
                                    when (preferenceHelper.languageDevice) {
                                        "vi" -> {
                                            explain.vi.orEmpty()
                                        }
                                        "ko" -> {
                                            explain.ko.orEmpty()
                                        }
                                        "ja" -> {
                                            explain.ja.orEmpty()
                                        }
                                        "fr" -> {
                                            explain.fr.orEmpty()
                                        }
                                        else -> {
                                            explain.en.orEmpty()
                                        }
                                    }

                            textExplain += "$text<br>"
                        }
                    }

                    // This page is added whenever there are sub-questions, even when the joined
                    // text is empty.
                    val item = ObjectDataExplain(
                        answer.kind!!, 9, flagFragment, 2, textExplain
                    )
                    listFrAg.add(
                        ExplainQuestionFragment.newInstance(
                            Gson().toJson(item), showDetailDialogClick
                        )
                    )
                    titles.add(getString(R.string.explain_question))
                }
            }
        }

        if (listFrAg.isNotEmpty() && !isHasExplain) {
            isHasExplain = true
        }

        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, listFrAg, titles)

        binding.run {
            viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
            // An offscreen limit equal to the page count keeps every page alive while switching
            // tabs.
            viewIncludeLayoutExplain.viewPager.offscreenPageLimit = (listFrAg.size)
            viewIncludeLayoutExplain.viewPager?.let { vpg ->
                viewIncludeLayoutExplain.tabLayout?.let { tL ->
                    vpg.addOnPageChangeListener(
                        TabLayout.TabLayoutOnPageChangeListener(tL)
                    )
                    tL.setupWithViewPager(vpg)
                    tL.tabMode = TabLayout.MODE_SCROLLABLE
                }
            }
        }
    }

    /**
     * Closes the panel unless only the audio should stop; because playPauseAudio toggles, it is
     * called only while the shared clip is playing, so this pauses it.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }

        if (isPlayAudio)
            playPauseAudio()
    }

    /**
     * One-based label. Example: posFragment 4 gives "5"; when posFragment is -1, pos 2 gives "3".
     */
    fun getTextQuestion(pos: Int) = (if (posFragment == -1) pos + 1 else posFragment + 1).toString()

    /**
     * Returns true at the first non-empty text among the subtitle, the translation in the device
     * language and each sub-question's explanation in that language. Otherwise it falls back to
     * isHasExplain, which setUpViewPagerExplain sets whenever it built any page, including an
     * explanation page with empty text.
     */
    fun checkHasExplain(): Boolean {
        questionObject?.let { answer ->
            answer.general?.let { general ->
                general.gTextAudio?.let { p0 ->
                    if (p0.isNotEmpty()) {
                        isHasExplain = true
                        return true
                    }
                }

                general.gTextAudioTranslate?.let { trans ->
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            trans.vi?.let { p0 ->
                                if (p0.isNotEmpty()) {
                                    isHasExplain = true
                                    return true
                                }
                            }
                        }

                        "ko" -> {
                            trans.ko?.let { p0 ->
                                if (p0.isNotEmpty()) {
                                    isHasExplain = true
                                    return true
                                }
                            }
                        }

                        "ja" -> {
                            trans.ja?.let { p0 ->
                                if (p0.isNotEmpty()) {
                                    isHasExplain = true
                                    return true
                                }
                            }
                        }

                        "fr" -> {
                            trans.fr?.let { p0 ->
                                if (p0.isNotEmpty()) {
                                    isHasExplain = true
                                    return true
                                }
                            }
                        }

                        else -> {
                            trans.en?.let { p0 ->
                                if (p0.isNotEmpty()) {
                                    isHasExplain = true
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }

        questionObject?.let { answer ->
            answer.content?.let { p0 ->
                if (p0.isNotEmpty()) {
                    p0.forEach {
                        it.explain?.let { explain ->
                            when (preferenceHelper.languageDevice) {
                                "vi" -> {
                                    explain.vi?.let { l ->
                                        if (l.isNotEmpty()) {
                                            isHasExplain = true
                                            return true
                                        }
                                    }
                                }
                                "ko" -> {
                                    explain.ko?.let { l ->
                                        if (l.isNotEmpty()) {
                                            isHasExplain = true
                                            return true
                                        }
                                    }
                                }
                                "ja" -> {
                                    explain.ja?.let { l ->
                                        if (l.isNotEmpty()) {
                                            isHasExplain = true
                                            return true
                                        }
                                    }
                                }
                                "fr" -> {
                                    explain.fr?.let { l ->
                                        if (l.isNotEmpty()) {
                                            isHasExplain = true
                                            return true
                                        }
                                    }
                                }
                                else -> {
                                    explain.en?.let { l ->
                                        if (l.isNotEmpty()) {
                                            isHasExplain = true
                                            return true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return isHasExplain
    }

    /**
     * Complete only when the list is non-empty and no entry is still "-1".
     */
    fun checkComplete(): Boolean{
        if (listYourChoose.isEmpty())
            return false

        for (i in listYourChoose)
            if (i == "-1")
                return false

        return true
    }

    /**
     * Ignored before the view is set up; refreshes both the explanation pages and the answer list.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.setFontSize()
        adapter?.notifyDataSetChanged()
    }

    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Stops and releases both players and removes the pending ticker; the binding check covers a
     * fragment whose view was never created.
     */
    override fun onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying)
                mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        mediaPlayer2?.release()
        mediaPlayer2 = null
        if (::binding.isInitialized) binding.seekAudio.removeCallbacks(onEverySecond)
        super.onDestroy()
    }
}

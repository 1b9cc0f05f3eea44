/*
 * Shows a listening question made of several sub-questions, each with its own answer list and
 * optional clip, inside a fragment that a host builds through newInstance. onCreate reads the
 * question and flags from the arguments; initUI builds the choice list through getContentQuestion
 * and then either asks the host to download missing audio or shows the content at once, and the
 * host later reports each file through setDownloaded or setDownloadError. Two MediaPlayer fields
 * share the screen: mediaPlayer drives the shared clip with its seek bar and buttons, mp plays
 * per-item clips, and each pauses the other before it starts. Choices flow from itemClick into the
 * question JSON and the save callback, and a bottom sheet of explanation pages is opened,
 * expanded, closed or dragged through showExplain and the touch handler.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenChooseCorrectMultiQuestionBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.ObjectViewChooseVerticalNoTitle
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ItemDecoration
import com.belmevex.migiihsk.view.adapter.part.ViewChooseVerticalAdapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper.Companion.scaleAnimation
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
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
import kotlin.math.ln

/**
 * Reads hasInitializedRootView, globalHelper, preferenceHelper and isSafe from BaseFragment; every
 * method that touches binding expects the view to have been created.
 */
class ListenChooseCorrectMultiQuestionFragment : BaseFragment() {

    /**
     * Kept across view recreation, so onCreateView hands back the same view tree rather than
     * inflating a new one.
     */
    private var binding: FragmentListenChooseCorrectMultiQuestionBinding? = null
    /**
     * Player for the shared clip in urlAudio; it is set to null after each release, and initAudio
     * builds it again when it is next needed.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Player for per-item clips; playAudio creates it on first use and then reuses it, calling
     * reset before each new source.
     */
    private var mp: MediaPlayer? = null
    private var questionObject: PracticeJSONObject.Question? = null
    /**
     * One entry per content item, in content order, so an index here matches the adapter position
     * and the index in listYourChoose.
     */
    private var listObjectViewChoose: ArrayList<ObjectViewChooseVerticalNoTitle>? = null
    /**
     * Position of this page in the host; compared with posFragmentStart, or with the position
     * passed to setDownloaded, to decide whether the shared clip plays automatically.
     */
    private var posFragment = -1
    private var posFragmentStart = 0
    private var adapterChoose: ViewChooseVerticalAdapter? = null
    private var urlAudio: String? = null
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var downloadList: MutableList<PracticeDownloadObject>? = null
    private var showAnswer = false
    private var isListen = false
    /**
     * Replaced in onCreate by the ObjectData value; 0 turns on the automatic answer reveal once
     * every item is answered, and each item receives flagFragment == 0 as a boolean.
     */
    private var flagFragment = 0
    /**
     * Count of sub-questions on earlier pages, used by getTextQuestion to number this page's
     * items.
     */
    private var sizeContentCurrent = 0
    private var isDownloadError = false
    private var isPlayAudio = false
    private var isPrepareAudio = false
    private var isAutoPlayAudio = false
    /**
     * Chosen answer index per sub-question, -1 for none, serialized with Gson, e.g. [2,-1,0] for
     * three items with the second one unanswered.
     */
    private var listYourChoose: ArrayList<Int>? = null
    private var isContinueExam = false
    private var setDataExplain = false
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var titleExplainList: MutableList<TitleExplain>? = null

    //Explain bottom sheet
    var isExpandExplain = false
    /**
     * True while the sheet has a nonzero height; changeHeightLayoutExplain keeps it in step with
     * the height it applies.
     */
    var isShowExplain = false
    /**
     * Height of layoutContent, measured after layout by getMaxHeightLayoutExplain(false); while it
     * is 0, showExplainQuestion does not open the sheet.
     */
    private var maxHeightExplain = 0
    /**
     * Last height applied by changeHeightLayoutExplain; showExplain starts its next slide from
     * this value.
     */
    private var heightCurrentExplain = 0
    /**
     * Offset between the handle's y and the finger's raw y at ACTION_DOWN, so the drag keeps the
     * point where the handle was grabbed.
     */
    private var dY = 0
    /**
     * Handle's y position, taken once; the sheet height during a drag is this value minus the
     * finger's adjusted position.
     */
    private var dYBottom = 0
    /**
     * value1 is the sub-question index and value2 the chosen answer index; taps are ignored once
     * answers are shown.
     */
    private val itemClick = object : IntegerDoubleCallback {
        override fun execute(value1: Int?, value2: Int?) {
            if (value1 != null && value2 != null && !showAnswer) {
                // Clears the previous choice's highlight first; a row that is off screen has no
                // holder, so only its data changes.
                if (listObjectViewChoose!![value1].yourChoose != -1) {
                    binding?.rvChoose?.findViewHolderForAdapterPosition(value1)
                        ?.let { h ->
                            if (h is ViewChooseVerticalAdapter.MyViewHolder) {
                                h.showUnSelected(listObjectViewChoose!![value1].yourChoose)
                            }
                        }
                }

                // Written to the item object that the adapter shares, so a later rebind shows the
                // new choice.
                listObjectViewChoose!![value1].yourChoose = value2

                // getContentQuestion pre-fills one -1 per item, so this normally replaces an
                // entry; add only runs if the list is shorter than the item index.
                if (value1 < listYourChoose!!.size) {
                    listYourChoose!![value1] = value2
                } else {
                    listYourChoose!!.add(value2)
                }

                // The JSON is also stored on the question, so getQuestion returns the current
                // answers to the host.
                questionObject?.let {
                    val json = Gson().toJson(listYourChoose)
                    it.yourAnswer = json
                }

                saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)

                // When every item has a choice, answers are revealed after 200 ms (only if
                // flagFragment is 0) and the host is told to move on 500 ms later; otherwise the
                // next unanswered item's clip plays and the list scrolls to it after 500 ms.
                if (checkComplete()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (flagFragment == 0 && !showAnswer) {
                            setShowAnswer(true)
                        }
                        Handler(Looper.getMainLooper())
                            .postDelayed({
                                nextFragmentCallback?.execute(
                                    posFragment,
                                    true
                                )
                            }, 500)
                    }, 200)
                } else {
                    Handler(Looper.getMainLooper())
                        .postDelayed({
                            checkScrollPosition()
                        }, 500)
                }
            }
        }
    }

    /**
     * Forwards a tap on an item's audio button; a call with a null url or position does nothing.
     */
    private val audioClick = object : StringPositionCallback {
        override fun execute(string: String?, pos: Int?) {
            if (string != null && pos != null) {
                startPlayAudio(string, pos)
            }
        }
    }
    /**
     * Adapter position whose clip was last started in mp, -1 before any; used to clear that row's
     * highlight when another clip or the shared clip starts.
     */
    private var posCurrentAudio = -1
    private var isAutoPlayAudioV2 = true

    private var transliterate: Transliterator? = null

    /**
     * Receives one request per missing file from initUI.
     */
    private var downloadFileListener: DownloadFileListener? = null
    /**
     * Number of files still awaited; setDownloaded decrements it and finishes setup when it
     * reaches 0.
     */
    private var countDownload = 0
    private var isHasExplain = false

    /**
     * Reads what newInstance packed; malformed question JSON leaves questionObject null, and
     * malformed ObjectData falls back to a default ObjectData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")
            sizeContentCurrent = it.getInt("SIZE_CONTENT_CURRENT")
            var json = it.getString("JSON_QUESTION", "")
            questionObject = if (json.isNotEmpty()) {
                try {
                    Gson().fromJson(json, PracticeJSONObject.Question::class.java)
                } catch (ex: JsonSyntaxException) {
                    null
                }
            } else {
                null
            }
            isListen = it.getBoolean("IS_LISTEN", false)

            json = it.getString("JSON_DATA", "")
            val dataObject = if (json.isEmpty()) {
                ObjectData()
            } else {
                try {
                    Gson().fromJson(json, ObjectData::class.java)
                } catch (ex: JsonSyntaxException) {
                    ObjectData()
                }
            }
            // flagFragment read from "FLAG" above is replaced here by the value carried in
            // JSON_DATA.
            flagFragment = dataObject.flagFragment
            isContinueExam = dataObject.isContinueExam
        }
    }

    /**
     * Reuses the existing binding and removes its root from any old parent first, since a view can
     * be attached to only one parent at a time.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding =
                FragmentListenChooseCorrectMultiQuestionBinding.inflate(inflater, container, false)
        } else {
            val parent = binding!!.root.parent
            if (parent is ViewGroup) {
                parent.removeView(binding!!.root)
            }
        }
        return binding!!.root
    }

    /**
     * The hasInitializedRootView guard makes initUI and setOnClick run once for the kept binding;
     * Globals is initialized before its transliterator is read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            Globals.initialize(context)
            transliterate = Globals.transliterator
            initUI()
            setOnClick()
        }

    }

    @SuppressLint("ClickableViewAccessibility", "SourceLockedOrientationActivity")
    internal fun initUI() {
        binding!!.cardReload.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_red_30
        )
        listObjectViewChoose = arrayListOf()

        // Fills listObjectViewChoose and downloadList, and may set urlAudio when a local copy of
        // the shared clip already exists.
        getContentQuestion()
        countDownload = downloadList!!.size
        if (countDownload > 0) {
            showPlaceLoading()
            // Each request carries the question id, which matches the id_name file names that
            // getContentQuestion and setDownloaded look for.
            if (!downloadList.isNullOrEmpty() && downloadFileListener != null) {
                downloadList?.forEach {
                    downloadFileListener!!.execute(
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
            adapterChoose?.notifyDataSetChanged()
            // The shared clip may start playing on its own only when this page is the starting
            // page.
            if (urlAudio != null && urlAudio!!.isNotEmpty()) {
                binding!!.layoutAudio.visibility = View.VISIBLE
                initAudio(urlAudio!!, posFragmentStart == posFragment)
            } else {
                if (posFragmentStart == posFragment) {
                    checkScrollPosition()
                }
                binding!!.layoutAudio.visibility = View.GONE
            }

            // Time budget for the page: taken from the question kind and item count, then raised
            // to clip length + 10 s when the clip is longer, e.g. budget 30 and a 45 s clip give
            // 55; sent at most once, for page 0 only.
            var timeSentence =
                globalHelper.getTimeSentenceFromKind(
                    questionObject?.kind ?: "",
                    listObjectViewChoose!!.size
                )
            if (posFragment == 0 && !showAnswer && exeCuteTime && timeSentence != 0f) {
                if (!urlAudio.isNullOrEmpty()) {
                    val uri = Uri.parse(urlAudio)
                    // MediaPlayer.create prepares the file synchronously just to read its duration
                    // and returns null on failure, in which case the kind-based budget stays.
                    val mp = MediaPlayer.create(requireContext(), uri)
                    if (mp != null) {
                        val duration = mp.duration / 1000
                        if (duration.toFloat() > timeSentence) timeSentence = (duration + 10).toFloat()
                        mp.release()
                    }
                }
                exeCuteTime = false
                showTimeCallback?.execute(timeSentence)
            }
        }

        // With no items there is nothing to bind, so no adapter is created and the sheet height is
        // not measured.
        if (listObjectViewChoose!!.isEmpty()) return

        adapterChoose = ViewChooseVerticalAdapter(
            requireContext(),
            listObjectViewChoose!!,
            itemClick,
            showAnswer,
            flagFragment,
            audioClick,
            sizeContentCurrent,
            isContinueExam,
            null,
            preferenceHelper.fontSize,
            globalHelper.fontSizeDefault,
            preferenceHelper.isNightMode,
            preferenceHelper,
            isListen
        )
        binding!!.rvChoose.layoutManager = LinearLayoutManager(requireContext())
        binding!!.rvChoose.addItemDecoration(ItemDecoration(requireContext()))
        binding!!.rvChoose.adapter = adapterChoose
        binding!!.rvChoose.setHasFixedSize(true)
        // Measures layoutContent after the next layout pass to get the sheet's maximum height.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * Resets the download list and count, then restores saved answers only when answers are shown
     * or an exam is being continued, otherwise starts from an empty list.
     */
    private fun getContentQuestion() {
        downloadList = arrayListOf()
        countDownload = 0
        val itemType = object : TypeToken<ArrayList<Int>>() {}.type
        listYourChoose =
            if ((showAnswer || isContinueExam) && !questionObject?.yourAnswer.isNullOrEmpty()) {
                try {
                    Gson().fromJson(questionObject?.yourAnswer, itemType)
                } catch (ex: JsonSyntaxException) {
                    arrayListOf()
                }
            } else {
                arrayListOf()
            }

        // Only the first gAudio entry is used; an http address is replaced by a local file named
        // id_name under the download folder when that file exists, and otherwise is queued with
        // flag 0, which setDownloaded uses to recognise the shared clip.
        questionObject?.general?.gAudio?.let { gAudio ->
            if (gAudio.isNotEmpty()) {
                val audio = gAudio[0]
                if (!audio.isNullOrEmpty()) {
                    if (audio.trim().indexOf("http") == 0) {
                        val path =
                            requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(1) + "/" +
                                    questionObject!!.id!! + "_" + globalHelper.convertUrlName(audio.trim())
                        val file = File(path)
                        var size = 0
                        try {
                            // Size in whole kilobytes, so a file under 1024 bytes gives 0 and is
                            // treated as missing; a file that does not exist has length 0.
                            size = (file.length() / 1024).toInt()
                        } catch (e: NumberFormatException) {
                        }
                        if (file.exists() && size != 0) {
                            urlAudio =
                                requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(1) + "/" +
                                        questionObject!!.id + "_" + globalHelper.convertUrlName(audio.trim())
                        } else {
                            downloadList!!.add(
                                PracticeDownloadObject(globalHelper.getTypeDownload(1), audio.trim(), 0)
                            )
                        }
                    } else {
                        binding!!.layoutAudio.visibility = View.VISIBLE
                        urlAudio = audio.trim()
                        initAudio(urlAudio!!, true)
                    }
                    // This max of 100 is replaced by the clip duration in initAudio, after which
                    // progress is in milliseconds.
                    binding!!.seekAudio.max = 100
                    binding!!.seekAudio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                            mediaPlayer?.let {
                                if (fromUser) {
                                    // Only user drags seek; progress set by the ticker or the skip
                                    // buttons has fromUser false and does not seek again.
                                    it.seekTo(progress)
                                    updateTimeAudio()
                                }
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                    })
                } else {
                    binding!!.layoutAudio.visibility = View.GONE
                }
            }
        }

        questionObject?.content?.let { content ->
            if (listYourChoose != null && listYourChoose!!.isEmpty()) {
                content.withIndex().forEach {
                    listYourChoose!!.add(-1)
                }
            }
            content.forEachIndexed { index, item ->
                val audio = item.qAudio ?: ""
                // Missing item clips are queued with flag -1, so setDownloaded does not treat them
                // as the shared clip; the item keeps the original string, and that string is what
                // mp is later given.
                if (audio.trim().indexOf("http") == 0) {
                    val path =
                        requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(1) + "/" +
                                questionObject!!.id!! + "_" + globalHelper.convertUrlName(audio.trim())
                    val file = File(path)
                    var size = 0
                    try {
                        size = (file.length() / 1024).toInt()
                    } catch (e: NumberFormatException) {
                    }
                    if (!file.exists() || size == 0) {
                        downloadList!!.add(
                            PracticeDownloadObject(globalHelper.getTypeDownload(1), audio.trim(), -1)
                        )
                    }
                }
                // Answer texts for the item; no texts give an empty list.
                val listAnswer = (item.aText ?: arrayListOf<String>()) as ArrayList<String>
                var correct = -1
                try {
                    // aCorrect holds a 1-based string, turned into a 0-based index, e.g. "2"
                    // becomes 1; a non-numeric value or an empty list leaves -1.
                    correct = if (item.aCorrect?.get(0) != null) {
                        item.aCorrect?.get(0)!!.toInt() - 1
                    } else {
                        -1
                    }
                } catch (e: NumberFormatException) {
                } catch (e: IndexOutOfBoundsException) {
                }
                // Uses the restored or pre-filled choice when the list reaches this index,
                // otherwise -1.
                val yourChoose =
                    if (listYourChoose != null && index < listYourChoose!!.size) listYourChoose!![index] else -1
                listObjectViewChoose?.add(
                    ObjectViewChooseVerticalNoTitle(
                        index,
                        yourChoose,
                        correct,
                        listAnswer,
                        flagFragment == 0,
                        audio
                    )
                )
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setOnClick() {
        binding!!.viewClick.setOnClickListener(
            DoubleClick(object : DoubleClickListener {
                override fun onSingleClick(v: View) {

                }

                override fun onDoubleClick(v: View) {
                    valueRequestListener?.execute(0)
                }
            }))

        // Reload reruns the whole setup, which requests every still-missing file again.
        binding!!.cardReload.setOnClickListener { v ->
            scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    showPlaceLoading()
                    initUI()
                }
            }, 0.96f)
        }

        // btnAhead moves the shared clip back 5 s and btnSkip moves it forward 5 s.
        binding!!.btnAhead.setOnClickListener { v ->
            scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    skipBackAudio()
                }
            }, 0.96f)
        }

        binding!!.btnPlayAudio.setOnClickListener { v ->
            scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    playPauseAudio()
                }
            }, 0.96f)
        }

        binding!!.btnSkip.setOnClickListener { v ->
            scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    skipNextAudio()
                }
            }, 0.96f)
        }

        // Closing sets isShowExplain false before the close animation runs.
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener { v ->
            scaleAnimation(
                v,
                object : VoidCallback {
                    override fun execute() {
                        isShowExplain = false
                        showExplain(0)
                    }
                },
                0.96f
            )
        }

        // Switches between half height (1) when expanded and full height (2) otherwise.
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener { v ->
            scaleAnimation(
                v,
                object : VoidCallback {
                    override fun execute() {
                        showExplain(if (isExpandExplain) 1 else 2)
                    }
                },
                0.96f
            )
        }
        // The handle resizes the sheet by dragging; the new height is applied on ACTION_MOVE and
        // committed on ACTION_UP, and actions not listed return false so they are not consumed.
        binding!!.viewTouch.setOnTouchListener { view, event ->
            if (view != null && event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The baseline is recorded only on the first touch, unless
                        // getMaxHeightLayoutExplain(true) has already set it.
                        if (dYBottom == 0) {
                            dYBottom = view.y.toInt()
                        }
                        dY = (view.y - event.rawY).toInt()
                    }
                    MotionEvent.ACTION_CANCEL -> {}
                    MotionEvent.ACTION_MOVE -> {
                        val newHeight = event.rawY + dY
                        val sizeSpace = globalHelper.convertDpToPixel(14, requireContext())
                        // Height is dYBottom minus the finger's position, capped at max minus 14
                        // dp, and dropped to 0 within five times 14 dp of the bottom; e.g.
                        // dYBottom 1500, position 900, 14 dp = 42 px, max 1200 gives 600.
                        if (this.dYBottom > newHeight + (sizeSpace * 5)) {
                            if ((this.dYBottom - newHeight).toInt() > (maxHeightExplain - sizeSpace)) {
                                binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                    (maxHeightExplain - sizeSpace)
                            } else {
                                binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                    (this.dYBottom - newHeight).toInt()
                            }
                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        } else {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // Commits the dragged height, which pads the scroll view and sets
                        // isShowExplain and the handle's visibility to match.
                        changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                    }
                    else -> return@setOnTouchListener false
                }
            }
            true
        }
    }

    /**
     * Pauses the shared clip first so the two players never overlap, clears the previous item's
     * highlight, then plays this item; the holder is looked up now, so an off-screen row gets no
     * highlight.
     */
    private fun startPlayAudio(url: String, pos: Int) {
        pauseAudioParent()
        adapterChoose?.let {
            if (posCurrentAudio != -1 && posCurrentAudio < it.itemCount) {
                val holder = (binding?.rvChoose?.findViewHolderForAdapterPosition(posCurrentAudio)
                        as? ViewChooseVerticalAdapter.MyViewHolder)
                holder?.audioUnSelected()
            }
        }
        val vh = (binding?.rvChoose?.findViewHolderForAdapterPosition(pos)
                as? ViewChooseVerticalAdapter.MyViewHolder)
        playAudio(url,
            object : VoidCallback {
                override fun execute() {
                    // posCurrentAudio only changes once the clip is prepared, so a clip that never
                    // prepares leaves the previous index in place.
                    posCurrentAudio = pos
                    vh?.let {
                        vh.audioSelected()
                    }
                }
            },
            object : VoidCallback {
                override fun execute() {
                    vh?.audioUnSelected()
                }
            })
    }

    /**
     * Finds the first unanswered item, plays its clip and scrolls to it; stops after the first,
     * and does nothing when every item is answered or the fragment is detached.
     */
    fun checkScrollPosition() {
        if (!isAdded) return
        if (!listObjectViewChoose.isNullOrEmpty()) {
            for (i in listObjectViewChoose!!.indices) {
                if (listObjectViewChoose!![i].yourChoose == -1) {
                    startPlayAudio(listObjectViewChoose!![i].urlAudio, i)
                    // getChildAt looks up the i-th attached child of the RecyclerView; when there
                    // is none, the clip still plays but no scroll happens.
                    if (binding!!.rvChoose.getChildAt(i) != null) {
                        val y = binding!!.rvChoose.getChildAt(i).y
                        // Posted so it runs after pending layout; fling(0) halts any ongoing fling
                        // before the smooth scroll starts.
                        binding!!.nestedContent.post {
                            binding!!.nestedContent.fling(0)
                            binding!!.nestedContent.smoothScrollTo(0, y.toInt())
                        }
                    }
                    break
                }
            }
        }
    }

    /**
     * True only when the list is nonempty and every item has a choice, so an empty question never
     * counts as complete.
     */
    fun checkComplete(): Boolean {
        if (listObjectViewChoose.isNullOrEmpty()) return false
        for (item in listObjectViewChoose!!) {
            if (item.yourChoose == -1) {
                return false
            }
        }
        return true
    }

    /**
     * One-shot flag shared by initUI, setDownloaded and requestShowTime, so the time budget
     * reaches the host at most once.
     */
    private var exeCuteTime = true

    /**
     * Called by the host for each finished file; only an mp3 or wav with flag 0, the shared clip,
     * sets urlAudio, using the same id_name path as getContentQuestion; when the count reaches 0
     * it runs the same finish as initUI's no-download branch.
     */
    fun setDownloaded(url: String, posQuestionCurrent: Int, flag: Int) {
        if (!isAdded) return
        countDownload -= 1
        if ((url.contains("mp3") || url.contains("wav")) && flag == 0) {
            urlAudio =
                requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(1) + "/" +
                        questionObject!!.id + "_" + globalHelper.convertUrlName(url)
        }
        if (countDownload == 0) {
            showPlaceContent()
            adapterChoose?.notifyDataSetChanged()
            if (urlAudio != null && urlAudio!!.isNotEmpty()) {
                binding!!.layoutAudio.visibility = View.VISIBLE
                // Autoplay depends on the position the host reports as current, not on the
                // starting position used by initUI.
                initAudio(urlAudio!!, posQuestionCurrent == posFragment)
            } else {
                if (posQuestionCurrent == posFragment) {
                    checkScrollPosition()
                }
                binding!!.layoutAudio.visibility = View.GONE
            }

            var timeSentence =
                globalHelper.getTimeSentenceFromKind(
                    questionObject?.kind ?: "",
                    listObjectViewChoose!!.size
                )
            if (posQuestionCurrent == posFragment && !showAnswer && exeCuteTime && timeSentence != 0f) {
                if (!urlAudio.isNullOrEmpty()) {
                    val uri = Uri.parse(urlAudio)
                    val mp = MediaPlayer.create(requireContext(), uri)
                    if (mp != null) {
                        val duration = mp.duration / 1000
                        if (duration.toFloat() > timeSentence) timeSentence = (duration + 10).toFloat()
                        mp.release()
                    }
                }
                exeCuteTime = false
                showTimeCallback?.execute(timeSentence)
            }
        }
    }

    /**
     * Marks the error so the next autoPlayAudio reruns initUI, and picks the message by whether a
     * network is available.
     */
    fun setDownloadError() {
        if (!isAdded) return
        isDownloadError = true
        showPlaceError()
        binding!!.tvError.visibility = View.VISIBLE
        binding!!.tvError.text =
            if (NetworkHelper.isNetWork(activity)) getString(R.string.something_wrong) else getString(
                R.string.no_connection
            )
    }

    private fun showPlaceError() {
        showPlaceHolder(false, isContent = false, isError = true)
    }

    internal fun showPlaceLoading() {
        showPlaceHolder(true, isContent = false, isError = false)
    }

    private fun showPlaceContent() {
        showPlaceHolder(false, isContent = true, isError = false)
    }

    /**
     * States are checked in the order content, loading, error, so the first true flag wins; with
     * all three false nothing changes.
     */
    private fun showPlaceHolder(isLoading: Boolean, isContent: Boolean, isError: Boolean) {
        if (isContent) {
            binding!!.rvChoose.visibility = View.VISIBLE
            binding!!.layoutAudio.visibility = View.VISIBLE
            binding!!.pbUpdateData.visibility = View.GONE
            binding!!.cardReload.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
        } else if (isLoading) {
            binding!!.rvChoose.visibility = View.GONE
            binding!!.layoutAudio.visibility = View.GONE
            binding!!.pbUpdateData.visibility = View.VISIBLE
            binding!!.cardReload.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
        } else if (isError) {
            binding!!.rvChoose.visibility = View.GONE
            binding!!.layoutAudio.visibility = View.GONE
            binding!!.pbUpdateData.visibility = View.GONE
            binding!!.cardReload.visibility = View.VISIBLE
            binding!!.tvError.visibility = View.VISIBLE
        }
    }

    /**
     * Reuses mp; reset returns it to the idle state, which setDataSource needs, then prepareAsync
     * loads the clip off the main thread and the prepared listener calls onStart before starting
     * playback. IOException and IllegalStateException are only logged, so neither callback runs.
     */
    private fun playAudio(
        audioUrl: String,
        onStart: VoidCallback?,
        onFinish: VoidCallback?
    ) {
        if (mp == null) {
            mp = MediaPlayer()
        }
        try {
            if (mp!!.isPlaying) {
                mp!!.stop()
            }
            mp!!.reset() // Reset the MediaPlayer to clear its previous state
            mp!!.setDataSource(audioUrl)
            mp!!.prepareAsync() // Use prepareAsync to prepare the MediaPlayer asynchronously
            val volume = (1 - ln(0.0) / ln(100.0)).toFloat()
            mp!!.setVolume(volume, volume)
            mp!!.isLooping = false
            // Playback speed setting: 0..3 map to 0.5, 0.75, 1.0 and 1.25, any other value to 1.5,
            // e.g. 3 gives 1.25; playbackParams needs API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val speedAudio = preferenceHelper.speedAudio
                val speed = when (speedAudio) {
                    0 -> 0.5f
                    1 -> 0.75f
                    2 -> 1.0f
                    3 -> 1.25f
                    else -> 1.5f
                }
                mp!!.playbackParams = mp!!.playbackParams.setSpeed(speed)
            }
            // Listeners are set on every call, replacing those of the previous clip, so only the
            // latest onStart and onFinish run.
            mp!!.setOnPreparedListener {
                onStart?.execute()
                mp!!.start()
            }
            mp!!.setOnCompletionListener {
                onFinish?.execute()
            }
            // Set up audio attributes on API level 21 or higher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mp!!.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
            }
        } catch (e: IOException) {
            Log.e("error", "IOException_playAudio")
        } catch (e: IllegalStateException) {
            Log.e("error", "IllegalStateException_playAudio")
        }
    }

    /**
     * Stops and frees both players and nulls them so later calls rebuild them; resetAudioMP
     * releases the shared player and builds a fresh one through initAudio, so the release below
     * frees that new one.
     */
    fun clearAudio() {
        if (mp != null) {
            mp!!.stop()
            mp!!.release()
            mp = null
        }

        if (mediaPlayer != null) {
            resetAudioMP()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Moves forward 5000 ms, capped at the duration, e.g. at 58000 of 60000 it goes to 60000; the
     * seek bar is in milliseconds, so the same value is set there.
     */
    internal fun skipNextAudio() {
        if (mediaPlayer == null) {
            return
        }
        val skip: Int = if (mediaPlayer!!.currentPosition <= mediaPlayer!!.duration - 5000) {
            mediaPlayer!!.currentPosition + 5000
        } else {
            mediaPlayer!!.duration
        }
        mediaPlayer!!.seekTo(skip)
        binding!!.seekAudio.progress = skip
        updateTimeAudio()
    }

    /**
     * Moves back 5000 ms, floored at 0, e.g. from 3000 it goes to 0.
     */
    internal fun skipBackAudio() {
        if (mediaPlayer == null) {
            return
        }
        var skip = 0
        if (mediaPlayer!!.currentPosition >= 5000) {
            skip = mediaPlayer!!.currentPosition - 5000
        }
        mediaPlayer!!.seekTo(skip)
        binding!!.seekAudio.progress = skip
        updateTimeAudio()
    }

    /**
     * Creates the shared player only if none exists; MediaPlayer.create prepares synchronously and
     * returns null on failure, leaving the UI untouched. Then shows the duration as m:ss, e.g.
     * 125000 ms as 2:05, and resets the seek bar.
     */
    private fun initAudio(link: String, isPlayAudioDownload: Boolean) {
        if (mediaPlayer == null) {
            val uri = Uri.parse(link)
            mediaPlayer = MediaPlayer.create(requireContext(), uri)
        }

        if (mediaPlayer != null) {
            try {
                binding!!.let {
                    val duration = mediaPlayer!!.duration
                    val sec = duration / 1000 % 60
                    val min = duration / (1000 * 60) % 60
                    it.tvDuration.text = String.format(Locale.getDefault(), "%d:%02d", min, sec)
                    it.seekAudio.max = duration
                    it.seekAudio.progress = 0
                    it.btnPlayAudio.setImageResource(R.drawable.ic_play)
                    it.tvCurrent.text = String.format("%s", "00:00")
                    // Plays only when an autoplay was requested, the caller allows it, and
                    // isAutoPlayAudioV2 is set.
                    if (isAutoPlayAudio && isPlayAudioDownload && isAutoPlayAudioV2) {
                        playPauseAudio()
                    }
                    isPrepareAudio = true
                    // On completion, moves on to the first unanswered item's clip, then rebuilds
                    // the shared player paused at zero.
                    mediaPlayer!!.setOnCompletionListener {
                        checkScrollPosition()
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
    }

    /**
     * Pauses the shared clip only if it is playing, and resets its button and flag.
     */
    private fun pauseAudioParent() {
        if (mediaPlayer == null) return
        if (mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
            binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
            isPlayAudio = false
        }
    }

    /**
     * Pauses the item clip and clears the highlight of the row that was playing, if that row is on
     * screen.
     */
    private fun pauseAudioChild() {
        if (mp == null) return
        if (mp!!.isPlaying) {
            mp!!.pause()
            adapterChoose?.let {
                if (posCurrentAudio != -1 && posCurrentAudio < it.itemCount) {
                    val holder =
                        (binding?.rvChoose?.findViewHolderForAdapterPosition(posCurrentAudio)
                                as? ViewChooseVerticalAdapter.MyViewHolder)
                    holder?.audioUnSelected()
                }
            }
        }
    }

    /**
     * With no shared player it goes through autoPlayAudio, which may build one; otherwise it
     * toggles, pausing any item clip and applying the speed setting before starting, and starts
     * the once-per-second ticker.
     */
    fun playPauseAudio() {
        if (mediaPlayer == null) {
            autoPlayAudio()
            return
        }
        if (!mediaPlayer!!.isPlaying) {
            pauseAudioChild()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val speedAudio = preferenceHelper.speedAudio
                val speed = when (speedAudio) {
                    0 -> 0.5f
                    1 -> 0.75f
                    2 -> 1.0f
                    3 -> 1.25f
                    else -> 1.5f
                }
                mediaPlayer!!.playbackParams = mediaPlayer!!.playbackParams.setSpeed(speed)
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

    /**
     * Updates the seek bar each second and reposts itself only while the clip plays, so it stops
     * by itself after a pause or at the end; returns at once if the player is gone.
     */
    private val onEverySecond = object : Runnable {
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
     * Formats mm:ss when the clip is under an hour and h:mm:ss otherwise, e.g. position 754000 ms
     * shows 12:34; the hour check uses the duration, the shown hours the position.
     */
    private fun updateTimeAudio() {
        if (mediaPlayer == null) return
        binding!!.let {
            if (it.seekAudio.progress <= it.seekAudio.max && it.seekAudio.progress >= 0) {
                val currentDuration =
                    mediaPlayer!!.currentPosition
                val hour = mediaPlayer!!.duration / (1000 * 60 * 60) % 24
                val second = currentDuration / 1000 % 60
                val minute = currentDuration / (1000 * 60) % 60
                val hours = currentDuration / (1000 * 60 * 60) % 24
                if (hour == 0) {
                    it.tvCurrent.text =
                        String.format(Locale.getDefault(), "%02d:%02d", minute, second)
                } else {
                    it.tvCurrent.text =
                        String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minute, second)

                }
            }
        }
    }

    /**
     * Without a binding it returns before touching the player; otherwise it frees the shared
     * player and builds a new one paused at zero, with isAutoPlayAudio cleared so the rebuild does
     * not autoplay.
     */
    private fun resetAudioMP() {
        val binding = this.binding ?: return
        binding.let {
            it.seekAudio.progress = 0
            it.tvCurrent.text = String.format("%s", "00:00")
            mediaPlayer?.release()
            it.btnPlayAudio.setImageResource(R.drawable.ic_play)
            isPlayAudio = false
        }
        isAutoPlayAudio = false
        mediaPlayer = null
        initAudio(urlAudio!!, true)
    }

    /**
     * Before attachment it only records the request so initAudio plays later. If the clip is ready
     * it rebuilds the player or toggles play; if it is not, it remembers the request and either
     * reruns initUI after a download error or, when no files are pending, starts the item flow.
     */
    fun autoPlayAudio() {
        if (!isAdded) {
            isAutoPlayAudio = true
            return
        }
        if (!isPlayAudio) {
            if (isPrepareAudio) {
                if (mediaPlayer == null) {
                    // With no shared clip, autoplay falls to the first unanswered item's clip, but
                    // only once no downloads are pending.
                    if (urlAudio.isNullOrEmpty()) {
                        if (countDownload == 0) {
                            checkScrollPosition()
                        }
                        return
                    }
                    isAutoPlayAudio = true
                    initAudio(urlAudio!!, true)
                } else {
                    if (isAutoPlayAudioV2) playPauseAudio()
                }
            } else {
                isAutoPlayAudio = true
                if (isDownloadError) {
                    isDownloadError = false
                    initUI()
                } else {
                    if (countDownload == 0) {
                        checkScrollPosition()
                    }
                }
            }
        }
    }

    /**
     * clearAudio already frees and nulls both players, so the block below only matters if one is
     * set again in between; the ticker is removed so it cannot run after destruction.
     */
    override fun onDestroy() {
        clearAudio()
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        if (binding != null) {
            binding!!.seekAudio.removeCallbacks(onEverySecond)
        }
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    fun getTextQuestion(): String {
        return if (listObjectViewChoose != null) {
            if (listObjectViewChoose!!.size == 1) {
                "${posFragment + 1}"
            } else {
                "${sizeContentCurrent + 1}-${sizeContentCurrent + listObjectViewChoose!!.size}"
            }
        } else {
            "${sizeContentCurrent + 1}-${sizeContentCurrent + 4}"
        }
    }

    /**
     * Returns true at the first source found: subtitle text, a translation in the device language,
     * or any item's explanation; codes other than vi, ru, fr, ja and ko read the en field.
     * Otherwise it returns the value setUpViewPagerExplain may have set.
     */
    fun checkHasExplain(): Boolean {
        if (!questionObject?.general?.gTextAudio.isNullOrEmpty()) {
            isHasExplain = true
            return true
        }
        questionObject?.general?.gTextTranslate?.let {
            val translate = when (preferenceHelper.languageDevice) {
                "vi" -> it.vi
                "ru" -> it.ru
                "fr" -> it.fr
                "ja" -> it.ja
                "ko" -> it.ko
                else -> it.en
            }
            if (!translate.isNullOrEmpty()) {
                isHasExplain = true
                return true
            }
        }
        questionObject?.content?.forEach {
            it.explain?.apply {
                val explain = when (preferenceHelper.languageDevice) {
                    "vi" -> this.vi
                    "ru" -> this.ru
                    "fr" -> this.fr
                    "ja" -> this.ja
                    "ko" -> this.ko
                    else -> this.en
                }
                if (!explain.isNullOrEmpty()) {
                    isHasExplain = true
                    return true
                }
            }
        }
        return isHasExplain
    }

    /**
     * Takes the handle baseline if it is not known yet, and opens only when the maximum height is
     * measured; the first time, it builds the pages and waits 600 ms, later 200 ms, and the
     * delayed call reads isShowExplain again so a close in between wins.
     */
    fun showExplainQuestion() {
        if (!isSafe()) return
        if (dYBottom == 0) getMaxHeightLayoutExplain(true)
        if (!isShowExplain) {
            isShowExplain = true
            if (maxHeightExplain > 0) {
                if (!setDataExplain) {
                    setUpViewPagerExplain()
                    Handler(Looper.getMainLooper()).postDelayed({
                        requireActivity().runOnUiThread {
                            showExplain(if (isShowExplain) 1 else 0)
                        }
                    }, 600)
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        requireActivity().runOnUiThread {
                            showExplain(if (isShowExplain) 1 else 0)
                        }
                    }, 200)
                }
            }
        }
    }

    /**
     * Closes the sheet unless only a pause is asked for; in both cases a playing shared clip is
     * paused through the toggle.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
        if (isPlayAudio) playPauseAudio()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setUpViewPagerExplain() {
        if (!isAdded) return
        setDataExplain = true
        titleExplainList = mutableListOf()
        val listFragment = arrayListOf<Fragment>()
        val listTitle = arrayListOf<String>()

        questionObject?.general?.let {
            if (!it.gTextAudio.isNullOrEmpty()) {
                listFragment.add(
                    ExplainQuestionFragment.newInstance(
                        Gson().toJson(
                            ObjectDataExplain(
                                questionObject!!.kind!!,
                                13,
                                flagFragment,
                                0,
                                it.gTextAudio!!,
                            )
                        ), showDetailDialogClick
                    )
                )
                listTitle.add(getString(R.string.sub_title))
            }

            it.gTextTranslate?.apply {
                val translate = when (preferenceHelper.languageDevice) {
                    "vi" -> this.vi
                    "ru" -> this.ru
                    "fr" -> this.fr
                    "ja" -> this.ja
                    "ko" -> this.ko
                    else -> this.en
                }
                if (!translate.isNullOrEmpty()) {
                    listFragment.add(
                        ExplainQuestionFragment.newInstance(
                            Gson().toJson(
                                ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    13,
                                    flagFragment,
                                    1,
                                    translate,
                                )
                            ), showDetailDialogClick
                        )
                    )
                    listTitle.add(getString(R.string.tras_sub_title))
                }
            }
        }

        questionObject?.content?.forEachIndexed { index, question ->
            question.explain?.apply {
                val explain = when (preferenceHelper.languageDevice) {
                    "vi" -> this.vi
                    "ru" -> this.ru
                    "fr" -> this.fr
                    "ja" -> this.ja
                    "ko" -> this.ko
                    else -> this.en
                }
                if (!explain.isNullOrEmpty()) {
                    listFragment.add(
                        ExplainQuestionFragment.newInstance(
                            Gson().toJson(
                                ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    13,
                                    flagFragment,
                                    2,
                                    explain,
                                )
                            ), showDetailDialogClick
                        )
                    )
                    listTitle.add(
                        java.lang.String.format(
                            getString(R.string.question_number),
                            index + 1
                        )
                    )
                }
            }
        }
        // Any page at all marks the question as having an explanation, which checkHasExplain falls
        // back to.
        if (listFragment.isNotEmpty()) isHasExplain = true
        explainPageAdapter =
            ExplainPagerAdapter(childFragmentManager, listFragment, listTitle)
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Keeping every page offscreen means none of them is destroyed while swiping.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = listFragment.size
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding!!.viewIncludeLayoutExplain.tabLayout
            )
        )
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        // Tabs are fixed width only for exactly three pages, otherwise scrollable.
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode =
            if (listFragment.size == 3) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
    }

    //0: off
    //1: on
    //2: expand
    private val ANIMATION_TIME_GONE = 400
    private val ANIMATION_EXPAND = 200
    private val ANIMATION_TIME_VISIBLE = 300
    private val ANIMATION_EXPAND_INVISIBLE = 400
    /**
     * 0 closes the sheet, 1 opens it at half height, 2 expands it to nearly full height; the sheet
     * height is always passed to changeHeightLayoutExplain so padding and flags follow.
     */
    internal fun showExplain(type: Int) {
        when (type) {
            0 -> {
                var time = if (!isExpandExplain) {
                    ANIMATION_TIME_VISIBLE
                } else ANIMATION_EXPAND_INVISIBLE
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0,
                    time
                )
                // The delay matches the close animation chosen above, so the padding and flags are
                // cleared only once the slide ends.
                Handler(Looper.getMainLooper())
                    .postDelayed({ changeHeightLayoutExplain(0) }, if (isExpandExplain) 400 else 300)
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }

            1 -> {
                var time = ANIMATION_TIME_GONE
                if (isExpandExplain) {
                    time = ANIMATION_EXPAND
                }
                val height = maxHeightExplain
                var from = height
                var to = height / 2
                // From a dragged height, the sheet goes to half if it is above half, otherwise to
                // 0; e.g. max 1000 and current 700 give 700 to 500, current 300 gives 300 to 0.
                if (heightCurrentExplain != 0) {
                    from = heightCurrentExplain
                    to = if (heightCurrentExplain > to) {
                        height / 2
                    } else {
                        0
                    }
                }
                // The slide starts from 0 unless the sheet was expanded, in which case it starts
                // from the computed height.
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (!isExpandExplain) 0 else from,
                    to,
                    time
                )
                changeHeightLayoutExplain(to)
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }

            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(
                        requireActivity(),
                        false
                    )
                )
                val heightContainer = maxHeightExplain
                // Full height leaves 16 dp free; e.g. max 1000 and 16 dp = 48 px give 500 to 952,
                // while a current 300 gives 300 to 500.
                var to = heightContainer - globalHelper.convertDpToPixel(16, requireContext())
                var from = heightContainer / 2
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain < (heightContainer / 2)) {
                        to = heightContainer / 2
                    }
                    from = heightCurrentExplain
                }
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    from,
                    to,
                    ANIMATION_EXPAND
                )
                changeHeightLayoutExplain(to)
                isExpandExplain = true
            }
        }
    }

    /**
     * Registers a one-shot layout listener that removes itself; false records the content height
     * as the sheet maximum, true records the handle's y as the drag baseline.
     */
    private fun getMaxHeightLayoutExplain(isDyBottom: Boolean) {
        val vto = binding?.layoutContent?.viewTreeObserver ?: return
        vto.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!isDyBottom) {
                    maxHeightExplain = binding!!.layoutContent.height
                } else {
                    dYBottom = binding!!.viewTouch.y.toInt()
                }
            }
        })
    }

    /**
     * Pads the bottom of the scroll view by the sheet height so content can scroll above the
     * sheet, shows the handle only when the height is nonzero, and stores the height for the next
     * animation.
     */
    private fun changeHeightLayoutExplain(h: Int) {
        if (!isAdded) return
        binding!!.nestedContent.setPadding(0, 0, 0, h)
        if (h != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        } else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }
        heightCurrentExplain = h
    }

    fun getIdQuestionCurrent(): Int {
        // -1 when there is no question or it has no id.
        return questionObject?.id ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Acts only on a change; turning the reveal on pushes the list to the adapter with the reveal
     * flag, while turning it off only updates the field.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
            if (showAnswer) {
                listObjectViewChoose?.let { adapterChoose?.setNewData(it, true) }
            }
        }
    }

    /**
     * Same time budget as initUI, but gated on all downloads being done rather than on the page
     * position; it is sent at most once.
     */
    fun requestShowTime() {
        if (listObjectViewChoose == null) return
        var timeSentence =
            globalHelper.getTimeSentenceFromKind(
                questionObject?.kind ?: "", listObjectViewChoose!!.size
            )
        if (countDownload == 0 && !showAnswer && exeCuteTime && timeSentence != 0f) {
            if (!urlAudio.isNullOrEmpty()) {
                val uri = Uri.parse(urlAudio)
                val mp = MediaPlayer.create(requireContext(), uri)
                if (mp != null) {
                    val duration = mp.duration / 1000
                    if (duration.toFloat() > timeSentence) timeSentence = (duration + 10).toFloat()
                    mp.release()
                }
            }
            exeCuteTime = false
            showTimeCallback?.execute(timeSentence)
        }
    }

    //update font size
    fun updateFontSize() {
        // Skipped before the first setup, since the adapters do not exist yet.
        if (!hasInitializedRootView) return
        explainPageAdapter?.setFontSize()
        adapterChoose?.updateFontSize(
            preferenceHelper.fontSize,
            globalHelper.fontSizeDefault
        )
    }

    //update highlight vocabulary
    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
    }

    fun updateFontText() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateFontText()
        adapterChoose?.notifyDataSetChanged()
    }

    /**
     * Callbacks live only in fields, not in the arguments Bundle, so only the instance built by
     * newInstance has them.
     */
    private fun setListener(
        listener: IntegerBooleanCallback?,
        downloadFileListener: DownloadFileListener?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?,
        showDetailDialogClick: ShowDetailWordCallback?,
    ) {
        this.nextFragmentCallback = listener
        this.downloadFileListener = downloadFileListener
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.showDetailDialogClick = showDetailDialogClick
    }

    companion object {
        /**
         * Packs the values read in onCreate into the arguments; no FLAG key is written, so
         * flagFragment comes from jsonData.
         */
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
            showDetailDialogClick: ShowDetailWordCallback?,
            isListen: Boolean
        ): ListenChooseCorrectMultiQuestionFragment {
            return ListenChooseCorrectMultiQuestionFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_SHOW_ANSWER", showAnswer)
                    putInt("POS_FRAGMENT", posFragment)
                    putInt("POS_FRAGMENT_START", posFragmentStart)
                    putString("JSON_DATA", jsonData)
                    putInt("SIZE_CONTENT_CURRENT", sizeContentCurrent)
                    putString("JSON_QUESTION", jsonQuestion)
                    putBoolean("IS_LISTEN", isListen)
                }
                setListener(
                    nextFragmentCallback, downloadFileListener, saveAnswerListener, showTimeCallback,
                    valueRequestListener, showDetailDialogClick
                )
            }
        }
    }

    /**
     * Holder for one explain page's title and text.
     */
    class TitleExplain(title: String, content: String) {
        var title: String = ""
        var content: String = ""

        init {
            this.title = title
            this.content = content
        }
    }
}

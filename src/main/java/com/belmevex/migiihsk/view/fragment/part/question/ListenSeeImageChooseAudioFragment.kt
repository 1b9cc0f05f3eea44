/*
 * Shows one listening question: a strip of shared images and a column of sub-items, each with its
 * own audio clip and answer options. newInstance stores the arguments and callbacks, onCreate
 * parses the question and ObjectData JSON, and the first onViewCreated runs initUI, which calls
 * getContentQuestion and then setupData. getContentQuestion builds the image entries, one
 * ObjectViewChooseSingleTitle per content item and a list of media files not yet on disk.
 * setupData either asks the host to download those files or builds the item views at once; when
 * downloads are pending, each finished file arrives through setDownloaded, and the last one builds
 * the views. Every pick is serialized and handed to saveAnswerListener, and an explain panel at
 * the bottom can be opened, expanded, dragged or hidden.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenSeeImageChooseAudioBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.ObjectViewChooseSingleTitle
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.ImageObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.part.ItemViewChooseAudioPlayer
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Keeps its binding and every per-question field across view recreation, so a reattached view
 * shows what was already built; content is rebuilt only by initUI (first view creation or the
 * reload button) and by the update methods near the end.
 */
class ListenSeeImageChooseAudioFragment : BaseFragment() {

    companion object {
        /**
         * Plain values go into the arguments Bundle, while the callbacks are handed straight to
         * the new instance through setListener. The callbacks are not stored in the Bundle, so
         * every call site reaches them with a null-safe call or a null check.
         */
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            sizeContentCurrent: Int,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            type: Int,
            nextFragmentCallback: IntegerBooleanCallback?,
            downloadFileListener: DownloadFileListener?,
            saveAnswerListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            showDetailWordCallback: ShowDetailWordCallback?,
            imageStringCallback: StringCallback?,
            isListen: Boolean
        ): ListenSeeImageChooseAudioFragment {
            val fragment =
                ListenSeeImageChooseAudioFragment()
            val args = Bundle()
            // These keys must match the strings read back in onCreate. flagFragment is not passed
            // here: onCreate reads a "FLAG" key first and then overwrites it with
            // ObjectData.flagFragment from JSON_DATA.
            args.putBoolean("IS_SHOW_ANSWER", showAnswer)
            args.putInt("POS_FRAGMENT", posFragment)
            args.putInt("POS_FRAGMENT_START", posFragmentStart)
            args.putString("JSON_DATA", jsonData)
            args.putInt("TYPE", type)
            args.putInt("SIZE_CONTENT_CURRENT", sizeContentCurrent)
            args.putString("JSON_QUESTION", jsonQuestion)
            args.putBoolean("IS_LISTEN", isListen)
            fragment.arguments = args
            fragment.setListener(
                nextFragmentCallback,
                downloadFileListener,
                saveAnswerListener,
                showTimeCallback,
                showDetailWordCallback,
                imageStringCallback
            )
            return fragment
        }
    }

    /**
     * Created once in onCreateView and never cleared in this class; all accesses use !!, so any
     * method that touches views must run after onCreateView.
     */
    private var binding: FragmentListenSeeImageChooseAudioBinding? = null
    private var showAnswer: Boolean = false
    /**
     * Stays -1 until onCreate reads the arguments. It is compared with posFragmentStart and with
     * the page index passed to setDownloaded to decide whether this page autoplays and starts the
     * timer.
     */
    private var posFragment: Int = -1
    private var posFragmentStart: Int = 0
    /**
     * Value 0 makes the title ruby tags carry the title_click class and reveals the answers
     * automatically once every item is answered.
     */
    private var flagFragment: Int = 0
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var downloadFileListener: DownloadFileListener? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var showDetailWordCallback: ShowDetailWordCallback? = null
    private var htmlHelper: HtmlHelper? = null
    private var fontSize: String = "16"
    /**
     * One-shot guard for the countdown: the first of setupData, setDownloaded or requestShowTime
     * that sends a non-zero time to showTimeCallback sets it to false, and no later call sends the
     * time again.
     */
    private var exeCuteTime = true
    /**
     * Index of the item whose audio player is currently selected, or -1 when none is.
     */
    private var posCurrentAudio: Int = -1
    /**
     * Number of queued downloads not yet reported back. setupData sets it to the size of
     * downloadList and setDownloaded counts it down; autoPlayAudio and requestShowTime act only
     * when it is zero or below.
     */
    private var countDownload: Int = 0
    private var isDownloadError = false
    private var sizeContentCurrent = 0
    /**
     * True while the explain panel is open. changeHeightLayoutExplain keeps it in line with the
     * recorded panel height, and the close button and hideExplain clear it.
     */
    internal var isShowExplain = false
    /**
     * Set once setUpViewPagerExplain has built the pager, so later openings reuse the adapter and
     * wait only 200 ms instead of 600 ms.
     */
    private var setDataExplain = false
    /**
     * Sticky flag: once checkHasExplain or setUpViewPagerExplain sets it, nothing in this class
     * clears it, so checkHasExplain keeps returning true.
     */
    private var isHasExplain = false
    private var imageStringCallback: StringCallback? = null
    /**
     * Image entries for the shared strip, labelled with a letter per source index;
     * getContentQuestion clears and refills it on every run.
     */
    private var listImageTitle = ArrayList<ImageObject>()
    private var explainPageAdapter: ExplainPagerAdapter? = null
    /**
     * Last height passed to changeHeightLayoutExplain; 0 means the panel is closed. showExplain
     * uses it to pick where a slide starts and ends.
     */
    private var heightCurrentExplain = 0
    /**
     * Height of layoutContent, measured by a one-shot layout listener after setupData. It stays 0
     * until that layout pass, and while it is 0 showExplainQuestion does not open the panel.
     */
    private var maxHeightExplain = 0
    internal var isExpandExplain = false
    /**
     * dY is the offset between the drag handle's y and the finger's raw y at touch-down; dYBottom
     * is the handle's resting y, captured once and then reused as the bottom edge when the panel
     * height is computed.
     */
    private var dY: Int = 0
    private var dYBottom: Int = 0
    /**
     * One model per content item. Index i here, index i in listViewChooseAudioPlayer and index i
     * in listYourChoose all refer to the same item, and the click, audio and reveal code rely on
     * this.
     */
    private var listObjectViewChoose4: ArrayList<ObjectViewChooseSingleTitle>? = null
    private var listViewChooseAudioPlayer: ArrayList<ItemViewChooseAudioPlayer>? = null
    /**
     * Chosen option index per item, with -1 for an unanswered item. Because getContentQuestion
     * keeps a non-empty list, picks survive the reload button and the pinyin and font rebuilds.
     */
    private var listYourChoose: ArrayList<Int>? = null
    /**
     * Media files that are missing or smaller than 1 KB on disk, filled by getContentQuestion and
     * sent to downloadFileListener by setupData.
     */
    private var downloadList: MutableList<PracticeDownloadObject>? = null
    private var isListen: Boolean = false
    private var isContinueExam: Boolean = false
    /**
     * Only the values 4 and 6 have branches in checkHasExplain and setUpViewPagerExplain; any
     * other value produces no explain pages from those branches.
     */
    private var type: Int = 4
    private var questionObject: PracticeJSONObject.Question? = null

    /**
     * Called only from newInstance, before the fragment is attached.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        downloadFileListener: DownloadFileListener?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        showDetailWordCallback: ShowDetailWordCallback?,
        imageStringCallback: StringCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.downloadFileListener = downloadFileListener
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.showDetailWordCallback = showDetailWordCallback
        this.imageStringCallback = imageStringCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No arguments means every field keeps its declared default.
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")
            type = it.getInt("TYPE")
            sizeContentCurrent = it.getInt("SIZE_CONTENT_CURRENT")
            val stringQuestion = it.getString("JSON_QUESTION")
            // A string Gson cannot parse leaves questionObject null here instead of throwing.
            questionObject = try {
                Gson().fromJson(
                    stringQuestion,
                    PracticeJSONObject.Question::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            }
            isListen = it.getBoolean("IS_LISTEN", false)

            val stringData = it.getString("JSON_DATA")
            // A malformed data string falls back to a default ObjectData, so flagFragment and
            // isContinueExam take that object's defaults.
            val objectData = try {
                Gson().fromJson(stringData, ObjectData::class.java)
            } catch (e: JsonSyntaxException) {
                ObjectData()
            }
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated only once. On later calls its root is detached from the previous
        // parent, because a View attached to a parent cannot be added to another one, and the
        // container would throw when the same root is returned again.
        if (binding == null) {
            binding = FragmentListenSeeImageChooseAudioBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Building the content and the listeners only once keeps the existing item views, answers
        // and audio state when the view is re-created, for example when the fragment returns from
        // the back stack.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    private fun setOnClick() {
        // The reload card is visible only in the error state. Tapping it switches to the loading
        // state and reruns initUI, which queues again any files still missing; answers already in
        // listYourChoose are kept.
        binding!!.cardReload.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    showPlaceLoading()
                    initUI()
                }
            }, 0.96f)
        }
        // Closes the panel with the hide mode of showExplain.
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    isShowExplain = false
                    showExplain(0)
                }
            }, 0.96f)
        }
        // Toggles between modes: an expanded panel drops to mode 1, and any other panel goes to
        // full height with mode 2.
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    showExplain(if (isExpandExplain) 1 else 2)
                }
            }, 0.96f)
        }
        // Dragging this handle resizes the explain panel
        binding!!.viewTouch.setOnTouchListener(object : View.OnTouchListener {
            // Consumes every event except unknown actions. A null view or event is swallowed by
            // returning true.
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (view == null || event == null) return true
                when (event.action) {
                    // Records the handle's resting y only on the first touch, and keeps the offset
                    // between the handle and the finger so the handle does not jump under the
                    // finger.
                    MotionEvent.ACTION_DOWN -> {
                        if (dYBottom == 0) {
                            dYBottom = view.y.toInt()
                        }
                        dY = (view.y - event.rawY).toInt()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The panel height is dYBottom minus rawY, clamped at maxHeightExplain
                        // minus desIcon. For example, with dYBottom 1500, desIcon 42 and
                        // maxHeightExplain 1200: rawY 1000 gives 500; rawY 200 gives 1300, clamped
                        // to 1158; rawY 1300 fails the test because 1500 is not above 210 + 1300,
                        // so the panel collapses to 0.
                        val rawY = event.rawY + dY
                        val desIcon =
                            globalHelper.convertDpToPixel(14, requireContext())
                        if (dYBottom > desIcon * 5 + rawY) {
                            if ((dYBottom - rawY).toInt() > maxHeightExplain - desIcon) {
                                binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                    maxHeightExplain - desIcon
                            } else {
                                binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                    (dYBottom - rawY).toInt()
                            }
                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        } else {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // The height is only recorded on release. That keeps isShowExplain, the
                        // handle visibility and heightCurrentExplain in step; a height of 0 hides
                        // the handle and marks the panel closed.
                        changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                    }

                    // A cancelled gesture keeps the height set by the last move but does not
                    // record it.
                    MotionEvent.ACTION_CANCEL -> {
                    }

                    else -> return false
                }
                return true
            }
        })
    }

    /**
     * Replaces the model and view lists with empty ones, but keeps listYourChoose. The HTML
     * template depends on the fontText preference: 0 selects sentence.html and any other value
     * selects sentence_2.html. The cast requires the fragment's context to be an Activity.
     */
    internal fun initUI() {
        binding!!.cardReload.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)
        listObjectViewChoose4 = arrayListOf()
        listViewChooseAudioPlayer = arrayListOf()

        htmlHelper =
            if (preferenceHelper.fontText == 0) HtmlHelper(context as Activity, "sentence.html")
            else HtmlHelper(context as Activity, "sentence_2.html")

        // Called on the main thread, runOnUiThread runs the block immediately. The order matters:
        // setupData reads downloadList, which getContentQuestion has just rebuilt.
        requireActivity().runOnUiThread {
            getContentQuestion()
            setupData()
        }
    }

    private fun setupData() {
        // The counter restarts from the number of queued files, and setDownloaded later brings it
        // down to zero.
        countDownload = downloadList!!.size
        if (countDownload > 0) {
            showPlaceLoading()
            // Each request carries this page's index and the question id, so the host can report
            // back through setDownloaded and setDownloadError of the right page.
            if (downloadList != null && downloadList!!.isNotEmpty() && downloadFileListener != null) {
                downloadList!!.forEach { download ->
                    downloadFileListener!!.execute(
                        posFragment,
                        download.url,
                        download.type,
                        questionObject!!.id!!,
                        download.flag
                    )
                }
            }
        } else {
            // With nothing to download, content shows at once, and audio autoplays only on the
            // page the pager started on.
            showPlaceContent()
            if (posFragmentStart == posFragment) {
                autoPlayAudio()
            }

            // This view-building block is repeated in setDownloaded, updatePinyinDisplay and
            // updateFontText; a change to how item views are set up has to be made in all four
            // places.
            binding!!.itemList.removeAllViews()
            binding!!.itemList.setData(
                listImageTitle,
                imageStringCallback,
                preferenceHelper.isNightMode
            )
            // One JavaScriptInterface is shared by every item view, and routes text selections to
            // textSelectCallback.
            val jsi = JavaScriptInterface(textSelectCallback, null)
            listObjectViewChoose4?.let { list ->
                binding!!.linearType4.removeAllViews()
                for ((index, item) in list.withIndex()) {
                    // With pinyin display off, the ruby readings are stripped from the model title
                    // itself. getContentQuestion rebuilds the titles, so turning pinyin back on
                    // restores them after the next rebuild.
                    if (!preferenceHelper.pinyinDisplay) item.title = removeRubyTags(item.title)
                    val itemView = ItemViewChooseAudioPlayer(requireContext())
                    itemView.setData(
                        preferenceHelper, list.size, false, isContinueExam, showAnswer,
                        item, index, flagFragment, sizeContentCurrent, itemClick, audioClick, jsi,
                        htmlHelper, preferenceHelper.getFontSizeString(),
                        preferenceHelper.highLightVocabulary, preferenceHelper.isNightMode, isListen
                    )
                    binding!!.linearType4.addView(itemView)
                    // Views are added in model order, which keeps the index pairing that
                    // itemClick, startPlayAudio and setShowAnswer depend on.
                    listViewChooseAudioPlayer!!.add(itemView)
                }
            }

            // The time is derived from the question kind and the item count; 0f means no timer is
            // started.
            val timeDo = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", listObjectViewChoose4!!.size)

            // Only the first page starts the timer here; other pages start it through
            // requestShowTime.
            if (posFragment == 0 && !showAnswer && exeCuteTime && timeDo != 0f) {
                exeCuteTime = false
                showTimeCallback?.execute(timeDo)
            }
        }
        // Measures maxHeightExplain once layoutContent has gone through its next layout pass.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * The lazy match removes each reading separately and keeps the base text, for example turning
     * "<ruby>你<rt>nǐ</rt></ruby>" into "<ruby>你</ruby>". Because the dot does not match a line
     * break, a reading that spans lines is left in place.
     */
    private fun removeRubyTags(input: String): String {
        return input.replace("<rt>.*?</rt>".toRegex(), "")
    }

    /**
     * Resets downloadList and countDownload and rebuilds listImageTitle. New item models are
     * appended to listObjectViewChoose4, so callers clear or replace that list first.
     */
    private fun getContentQuestion() {
        downloadList = arrayListOf()
        countDownload = 0
        listImageTitle.clear()

        // A TypeToken keeps the ArrayList<Int> element type, which Gson needs to parse the saved
        // answer array.
        val listType = object : TypeToken<ArrayList<Int>>() {}.type

        // Priority order: an existing non-empty list (picks made in this session); then the saved
        // yourAnswer, used only when reviewing answers or continuing an exam; otherwise an empty
        // list. Unparsable JSON also gives an empty list.
        listYourChoose =
            if (!listYourChoose.isNullOrEmpty()) listYourChoose
            else if ((showAnswer || isContinueExam) && !questionObject?.yourAnswer.isNullOrEmpty())
                try {
                    Gson().fromJson(questionObject?.yourAnswer, listType)
                } catch (e: JsonSyntaxException) {
                    arrayListOf<Int>()
                }
            else arrayListOf()

        //---Image
        questionObject?.general?.gImage?.let { listImageGeneral ->
            listImageGeneral.forEachIndexed { index, urlImage ->
                if (urlImage.isNotEmpty() && urlImage.contains("http")) {
                    // Cached images live in filesDir/<getTypeDownload(0)>/<question id>_<converted
                    // url name>.
                    val unique = globalHelper.getTypeDownload(0)
                    val path =
                        requireActivity().filesDir.toString() + "/$unique/" + questionObject!!.id!!.toString() + "_" + globalHelper.convertUrlName(
                            urlImage
                        )
                    val file = File(path)
                    var sizeFile = 0
                    try {
                        // File.length is 0 for a missing file, and the integer division makes any
                        // file below 1024 bytes count as 0 KB, so such a file is fetched again.
                        // For example, 800 bytes gives sizeFile 0.
                        sizeFile = (file.length() / 1024).toInt()
                    } catch (ignore: NumberFormatException) {
                    }

                    // A missing or tiny image still gets an entry now, with the path it will have
                    // once downloaded, and is queued with flag -1. The label is the character
                    // index + 65, so index 0 gives "A" and index 2 gives "C"; images without
                    // "http" are skipped but keep their index, which can leave gaps in the
                    // letters.
                    if (!file.exists() || sizeFile == 0) {
                        listImageTitle.add(
                            ImageObject(
                                index,
                                (index + 65).toChar().toString(),
                                globalHelper.convertUrlToPathFile(
                                    requireContext(),
                                    globalHelper.getTypeDownload(0),
                                    urlImage,
                                    questionObject!!.id!!
                                )
                            )
                        )
                        downloadList!!.add(
                            PracticeDownloadObject(
                                globalHelper.getTypeDownload(0),
                                urlImage,
                                -1
                            )
                        )
                    } else {
                        // A cached image uses the locally built path directly.
                        listImageTitle.add(ImageObject(index, (index + 65).toChar().toString(), path))
                    }
                }
            }
        }
        //---- End

        questionObject?.content?.let { listContent ->
            if (listYourChoose != null && listYourChoose!!.isEmpty()) {
                // On a first visit, every item starts unanswered with -1.
                listContent.forEachIndexed { _, _ ->
                    listYourChoose!!.add(-1)
                }
            }

            if (listContent.isNotEmpty()) {
                listContent.forEachIndexed { index, item ->
                    val audio: String =
                        if (!item.qAudio.isNullOrEmpty() && item.qAudio!!.isNotEmpty() && item.qAudio!!.contains(
                                "http"
                            )
                        ) {
                            // Audio uses the same cache check as the images, with
                            // getTypeDownload(1) as the folder; the trimmed URL is what is checked
                            // and queued.
                            val unique = globalHelper.getTypeDownload(1)
                            val path =
                                requireActivity().filesDir.toString() + "/$unique/" + questionObject!!.id!!.toString() + "_" + globalHelper.convertUrlName(
                                    item.qAudio!!.trim()
                                )
                            val file = File(path)
                            var sizeFile = 0
                            try {
                                sizeFile = (file.length() / 1024).toInt()
                            } catch (ignore: NumberFormatException) {
                            }

                            if (!file.exists() || sizeFile == 0) {
                                downloadList!!.add(
                                    PracticeDownloadObject(
                                        globalHelper.getTypeDownload(
                                            1
                                        ), item.qAudio!!.trim(), -1
                                    )
                                )
                            }

                            // The audio path comes from convertUrlToPathFile whether or not the
                            // file is already cached; an item without an http audio URL gets an
                            // empty string, which autoPlayAudio treats as no audio.
                            globalHelper.convertUrlToPathFile(
                                requireContext(),
                                globalHelper.getTypeDownload(1),
                                item.qAudio!!,
                                questionObject!!.id!!
                            )
                        } else ""
                    // Only the first entry of aCorrect is used, turned into a zero-based option
                    // index: "2" becomes 1. A missing entry or non-numeric text gives -1.
                    val correct =
                        if (item.aCorrect != null && item.aCorrect!!.isNotEmpty() && item.aCorrect?.get(
                                0
                            ) != null
                        )
                            try {
                                item.aCorrect?.get(0)!!.toInt() - 1
                            } catch (ignore: NumberFormatException) {
                                -1
                            } else -1

                    // A saved list shorter than the content leaves the extra items unanswered.
                    val yourC = if (listYourChoose != null && index < listYourChoose!!.size)
                        listYourChoose!![index]
                    else -1

                    val title = convertStringToListTitle(item.qText ?: "")
                    listObjectViewChoose4!!.add(
                        ObjectViewChooseSingleTitle(
                            index,
                            yourC,
                            correct,
                            title,
                            audio
                        )
                    )
                }
            }
        }
    }

    /**
     * Turns bracket markup into HTML inside a span. When both "[[" and "]]" occur, only
     * double-bracket groups are matched; otherwise single brackets are. For each group, the text
     * before it is appended with line breaks turned into <br>, and a group of the form a|b becomes
     * ruby markup. For example, "我[[是|shì]]人" with flagFragment 0 gives <span>我<ruby
     * class="title_click">是<rt>shì</rt></ruby>人</span>.
     */
    private fun convertStringToListTitle(value: String?): String {
        var str = value ?: ""
        val out = StringBuilder()
        if ((str.contains("[[") && str.contains("]]")) || (str.contains("[") && str.contains("]"))) {
            val pattern = if (str.contains("[[") && str.contains("]]"))
                "\\[\\[.*?]]"
            else
                "\\[.*?]"
            val m = Pattern.compile(pattern).matcher(str)
            while (m.find()) {
                val group = m.group()
                var replace = group.replace("[[", "").replace("]]", "")
                    .replace("[", "").replace("]", "")
                // The matcher scans the original string, but the position is looked up in the
                // shortened str. Each pass removes the group and the prefix just appended, so the
                // next group's prefix starts at the front of str.
                val index = str.indexOf(group)

                if (index > 0) {
                    val valueAppend = str.substring(0, index)
                    out.append(valueAppend.replace("\n", "<br>"))
                    str = str.replaceFirst(group, "").replaceFirst(valueAppend, "")
                } else {
                    str = str.replaceFirst(group, "")
                }

                // Only a group with exactly two parts becomes ruby markup; any other group is
                // appended as plain text with its brackets removed.
                if (replace.contains("|")) {
                    val split = replace.split("\\|".toRegex()).toTypedArray()
                    if (split.size == 2) {
                        replace = String.format(
                            if (flagFragment == 0) "<ruby class=\"title_click\">%s<rt>%s</rt></ruby>" else "<ruby>%s<rt>%s</rt></ruby>",
                            split[0],
                            split[1]
                        )
                    }
                }
                out.append(replace)
            }
        } else {
            // Without any brackets, the text is appended unchanged: line breaks are not turned
            // into <br> here, and they are not in the trailing remainder either.
            out.append(value)
            str = ""
        }
        if (str.isNotEmpty()) out.append(str)
        return String.format("<span>%s</span>", out.toString())
    }

    /**
     * Ignored once answers are shown. The view's previous choice is unselected, the model and
     * listYourChoose are updated, and the whole list is serialized both into the question and to
     * saveAnswerListener. When every item is answered, answers are revealed after 200 ms (when
     * flagFragment is 0) and the next page is requested 500 ms after that; otherwise the page
     * scrolls to the next unanswered item after 500 ms.
     */
    private val itemClick = object : IntegerDoubleCallback {
        override fun execute(position: Int?, posClick: Int?) {
            if (position != null && posClick != null && !showAnswer) {
                val itemCurrent = listObjectViewChoose4!![position]
                if (itemCurrent.yourChoose != -1) listViewChooseAudioPlayer?.get(position)
                    ?.showUnSelected(itemCurrent.yourChoose)
                listObjectViewChoose4!![position].yourChoose = posClick
                // A position beyond the end of the list appends the pick instead of setting it at
                // that position.
                if (position < listYourChoose!!.size) listYourChoose!![position] = posClick
                else listYourChoose!!.add(posClick)

                questionObject?.yourAnswer = Gson().toJson(listYourChoose)

                saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)

                if (checkComplete()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (flagFragment == 0 && !showAnswer) {
                            setShowAnswer(true)
                        }
                        Handler(Looper.getMainLooper()).postDelayed({
                            nextFragmentCallback?.execute(posFragment, true)
                        }, 500)
                    }, 200)
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        checkScrollPosition()
                    }, 500)
                }
            }
        }
    }

    /**
     * Tapping the item that is already playing unselects it and clears posCurrentAudio; tapping
     * any other item switches the audio to it.
     */
    private val audioClick = object : StringPositionCallback {
        override fun execute(string: String?, pos: Int?) {
            if (string != null && pos != null) {
                if (pos == posCurrentAudio) {
                    listViewChooseAudioPlayer?.get(pos)?.audioUnSelected()
                    posCurrentAudio = -1
                } else {
                    startPlayAudio(pos)
                }
            }
        }
    }

    /**
     * Unselects the previous player only when its index is in range. posCurrentAudio moves to pos
     * only when a view exists at that index.
     */
    private fun startPlayAudio(pos: Int) {
        if (listViewChooseAudioPlayer != null && posCurrentAudio != -1 && posCurrentAudio < listViewChooseAudioPlayer!!.size) listViewChooseAudioPlayer!![posCurrentAudio]?.audioUnSelected()
        listViewChooseAudioPlayer?.get(pos)?.let {
            it.audioSelected()
            posCurrentAudio = pos
        }

    }

    /**
     * Finds the first unanswered item, starts its audio and scrolls to it. The scroll target is
     * the top of the item's parent's parent plus the item's own top, minus 16 dp, so the item sits
     * just below the top edge. Only the first unanswered item is handled.
     */
    private fun checkScrollPosition() {
        if (!isAdded) return
        if (listObjectViewChoose4 != null && listObjectViewChoose4!!.isNotEmpty()) {
            listObjectViewChoose4!!.forEachIndexed { index, itemPractice ->
                if (itemPractice.yourChoose == -1) {
                    startPlayAudio(index)
                    listViewChooseAudioPlayer?.get(index)?.let {
                        val desRoot =
                            if (isAdded) globalHelper.convertDpToPixel(
                                16,
                                requireContext()
                            ) else 0
                        val pos =
                            (it.parent.parent as View).top + it.top - desRoot
                        binding!!.nestedScrollView.smoothScrollTo(0, pos)
                    }
                    return
                }
            }
        }
    }

    /**
     * An empty or missing model list counts as not complete, so a question with no content never
     * triggers the automatic next page.
     */
    fun checkComplete(): Boolean {
        if (listObjectViewChoose4 != null && listObjectViewChoose4!!.isNotEmpty()) {
            listObjectViewChoose4!!.forEach { item ->
                if (item.yourChoose == -1) return false
            }
            return true
        }
        return false
    }

    /**
     * The host calls this once per finished file; posQuestionCurrent is the page currently on
     * screen, and autoplay and the timer run only when it is this page. Views are built only when
     * the count reaches exactly zero, so calls beyond the number of queued files push it below
     * zero and build nothing.
     */
    fun setDownloaded(posQuestionCurrent: Int) {
        if (!isAdded) return
        countDownload--
        if (countDownload == 0) {
            showPlaceContent()

            if (posQuestionCurrent == posFragment) {
                autoPlayAudio()
            }

            binding!!.itemList.removeAllViews()
            binding!!.itemList.setData(
                listImageTitle,
                imageStringCallback,
                preferenceHelper.isNightMode
            )
            val jsi = JavaScriptInterface(textSelectCallback, null)
            listObjectViewChoose4?.let { list ->
                binding!!.linearType4.removeAllViews()
                for ((index, item) in list.withIndex()) {
                    if (!preferenceHelper.pinyinDisplay) item.title = removeRubyTags(item.title)
                    val itemView = ItemViewChooseAudioPlayer(requireContext())
                    itemView.setData(
                        preferenceHelper, list.size, false, isContinueExam, showAnswer, item,
                        index, flagFragment, sizeContentCurrent, itemClick, audioClick, jsi,
                        htmlHelper, preferenceHelper.getFontSizeString(),
                        preferenceHelper.highLightVocabulary, preferenceHelper.isNightMode, isListen
                    )
                    binding!!.linearType4.addView(itemView)
                    listViewChooseAudioPlayer!!.add(itemView)
                }
            }

            val timeDo = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", listObjectViewChoose4!!.size)

            if (posQuestionCurrent == posFragment && !showAnswer && exeCuteTime && timeDo != 0f) {
                exeCuteTime = false
                showTimeCallback?.execute(timeDo)
            }
        }
    }

    /**
     * One failed file switches the whole page to the error state, even while other downloads are
     * still pending. The message depends on NetworkHelper.isNetWork: one string when a network is
     * available, another when it is not.
     */
    fun setDownloadError() {
        if (!isAdded) return
        isDownloadError = true
        showPlaceError()

        binding!!.tvError.visibility = VISIBLE
        binding!!.tvError.text =
            if (NetworkHelper.isNetWork(activity)) getString(R.string.something_wrong) else getString(
                R.string.no_connection
            )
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
     * The checks run in order content, loading, error, so the first true flag wins and all false
     * changes nothing. Loading uses INVISIBLE, which keeps the content's layout space, while error
     * uses GONE.
     */
    private fun showPlaceHolder(
        isLoading: Boolean,
        isContent: Boolean,
        isError: Boolean
    ) {
        when {
            isContent -> with(binding!!) {
                viewContent.visibility = VISIBLE
                pbUpdateData.visibility = GONE
                cardReload.visibility = GONE
                tvError.visibility = GONE
            }
            isLoading -> with(binding!!) {
                viewContent.visibility = INVISIBLE
                pbUpdateData.visibility = VISIBLE
                cardReload.visibility = GONE
                tvError.visibility = GONE
            }
            isError -> with(binding!!) {
                viewContent.visibility = GONE
                pbUpdateData.visibility = GONE
                cardReload.visibility = VISIBLE
                tvError.visibility = VISIBLE
            }
        }
    }

    /**
     * After 300 ms, plays the first item only when no downloads are pending and that item has a
     * non-empty audio path, then marks it as the current audio.
     */
    fun autoPlayAudio() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (countDownload <= 0) {
                if (listObjectViewChoose4 != null && listObjectViewChoose4!!.isNotEmpty() && listObjectViewChoose4!![0].urlAudio.isNotEmpty()) {
                    listViewChooseAudioPlayer?.let {
                        it[0]?.autoPlayAudio()
                        posCurrentAudio = 0
                    }
                }
            }
        }, 300)
    }

    /**
     * Called from onDestroy so the players stop their audio when the fragment goes away.
     */
    fun clearAudio() {
        listViewChooseAudioPlayer?.forEach {
            it?.clearAudio()
        }
    }

    /**
     * Strips common Chinese and Latin punctuation from the selected word, then computes where the
     * word detail appears. When bottom parses as a number, the position is round((bottom + 16) ×
     * 1.04) × density, with the density truncated to an Int; for example, bottom 100 at density
     * 3.0 gives 121 × 3 = 363, and twice the action bar height is used whenever it is larger. When
     * bottom is not a number, the on-screen y of the item at posRecyclerView is used, or 100 for a
     * negative index.
     */
    private val textSelectCallback = object : TextSelectCallback {
        override fun onSelect(
            content: String?,
            left: String?,
            top: String?,
            right: String?,
            bottom: String?,
            posRecyclerView: Int
        ) {
            if (content != null && top != null && bottom != null) {
                requireActivity().runOnUiThread {
                    val str =
                        content.replace("。", "").replace(",", "").replace("，", "").replace(".", "")
                            .replace("？", "").replace("！", "").trim()
                    try {
                        val bottomInt = bottom.toFloat()
                        val fontSize = bottomInt + 16
                        val fontSizePX = (fontSize * 1.04f).roundToInt()
                        val desIcon = fontSizePX * resources.displayMetrics.density.toInt()
                        showDetailWordCallback?.execute(
                            str,
                            if (desIcon > preferenceHelper.actionBarHeight * 2) desIcon
                            else preferenceHelper.actionBarHeight * 2, -1
                        )
                    } catch (n: NumberFormatException) {
                        if (posRecyclerView >= 0) {
                            val locationSentence = IntArray(2)
                            listViewChooseAudioPlayer?.let { list ->
                                list[posRecyclerView]?.getLocationOnScreen(locationSentence)
                                showDetailWordCallback?.execute(str, locationSentence[1], -1)
                            }
                        } else {
                            showDetailWordCallback?.execute(str, 100, -1)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        clearAudio()
        super.onDestroy()
    }

    /**
     * Builds the question label: a single item shows posFragment + 1, and several items show a
     * range after sizeContentCurrent. For example, sizeContentCurrent 10 with 3 items gives
     * "11-13", and a missing list gives "11-15".
     */
    fun getTextQuestion(): String {
        return if (listObjectViewChoose4 != null) {
            if (listObjectViewChoose4!!.size == 1) {
                "${posFragment + 1}"
            } else "${sizeContentCurrent + 1}-${sizeContentCurrent + listObjectViewChoose4?.size!!}"
        } else "${sizeContentCurrent + 1}-${sizeContentCurrent + 5}"
    }

    /**
     * Returns true as soon as any text exists for the panel. For type 4 with general data, that is
     * the transcript or its translation in the device language; otherwise it is any content item
     * whose explanation exists in the device language, or, for type 6, any item with question
     * text. The languages vi, ko, ja and fr are matched directly, and every other code falls back
     * to en.
     */
    fun checkHasExplain(): Boolean {
        if (type == 4 && questionObject?.general != null) {
            if (!questionObject?.general?.gTextAudio.isNullOrEmpty()) {
                isHasExplain = true
                return true
            }
            if (questionObject?.general?.gTextAudioTranslate != null) {
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        if (!questionObject?.general?.gTextAudioTranslate?.vi.isNullOrEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                    "ko" -> {
                        if (!questionObject?.general?.gTextAudioTranslate?.ko.isNullOrEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                    "ja" -> {
                        if (!questionObject?.general?.gTextAudioTranslate?.ja.isNullOrEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                    "fr" -> {
                        if (!questionObject?.general?.gTextAudioTranslate?.fr.isNullOrEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                    else -> {
                        if (!questionObject?.general?.gTextAudioTranslate?.en.isNullOrEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
            }
        }
        // The final return gives the sticky flag, so a page already found by setUpViewPagerExplain
        // still counts as having an explanation.
        if (questionObject?.content != null && questionObject?.content!!.isNotEmpty()) {
            questionObject?.content?.forEach { content ->
                if (type == 6) {
                    if (!content.qText.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                }
                if (content.explain != null) {
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            if (!content.explain?.vi.isNullOrEmpty()) {
                                isHasExplain = true
                                return true
                            }
                        }
                        "ko" -> {
                            if (!content.explain?.ko.isNullOrEmpty()) {
                                isHasExplain = true
                                return true
                            }
                        }
                        "ja" -> {
                            if (!content.explain?.ja.isNullOrEmpty()) {
                                isHasExplain = true
                                return true
                            }
                        }
                        "fr" -> {
                            if (!content.explain?.fr.isNullOrEmpty()) {
                                isHasExplain = true
                                return true
                            }
                        }
                        else -> {
                            if (!content.explain?.en.isNullOrEmpty()) {
                                isHasExplain = true
                                return true
                            }
                        }
                    }
                }
            }
        }
        return isHasExplain
    }

    /**
     * When the handle's resting y is still unknown, it is measured on the next layout pass. The
     * panel opens only if it is closed and maxHeightExplain has been measured; the first opening
     * builds the pager and waits 600 ms, later ones wait 200 ms. The delayed block reads
     * isShowExplain again, so a close in the meantime leads to showExplain(0).
     */
    fun showExplainQuestion(activity: Activity) {
        if (dYBottom == 0) getMaxHeightLayoutExplain(true)
        if (!isShowExplain) {
            isShowExplain = true
            if (maxHeightExplain > 0) {
                if (!isAdded) return
                if (!setDataExplain) {
                    setUpViewPagerExplain()
                    Handler(Looper.getMainLooper()).postDelayed({
                        activity.runOnUiThread {
                            showExplain(if (isShowExplain) 1 else 0)
                        }
                    }, 600)
                } else Handler(Looper.getMainLooper()).postDelayed({
                    activity.runOnUiThread {
                        showExplain(if (isShowExplain) 1 else 0)
                    }
                }, 200)
            }
        }
    }

    /**
     * With onlyPauseAudio true, nothing happens here.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }

    /**
     * Builds the explain pages once. Type 4 with one of the two listed kinds gives one page per
     * item that has an explanation in the device language. Other type 4 questions give a
     * transcript page, a translation page and a combined page of numbered explanations. Type 6
     * gives one page per item that has question text or an explanation. The fourth
     * ObjectDataExplain value is 0, 1 or 2 depending on which of these the page holds.
     */
    private fun setUpViewPagerExplain() {
        if (!isAdded) return
        setDataExplain = true
        val fragmentList = ArrayList<ExplainQuestionFragment>()
        val titleList = ArrayList<String>()

        if (type == 4) {
            if (questionObject?.kind == "210002" || questionObject?.kind == "310001") {
                questionObject?.content?.let { listContent ->
                    if (listContent.isNotEmpty()) {
                        listContent.forEachIndexed { index, content ->
                            if (content.explain != null) {
                                when (preferenceHelper.languageDevice) {
                                    "vi" -> {
                                        if (!content.explain?.vi.isNullOrEmpty()) {
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        ObjectDataExplain(
                                                            questionObject!!.kind!!,
                                                            type,
                                                            flagFragment,
                                                            2,
                                                            content.explain?.vi!!
                                                        )
                                                    ), showDetailWordCallback
                                                )
                                            )
                                            titleList.add(
                                                String.format(
                                                    getString(R.string.question_number),
                                                    index + 1
                                                )
                                            )
                                        }
                                    }
                                    "ko" -> {
                                        if (!content.explain?.ko.isNullOrEmpty()) {
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        ObjectDataExplain(
                                                            questionObject!!.kind!!,
                                                            type,
                                                            flagFragment,
                                                            2,
                                                            content.explain?.ko!!
                                                        )
                                                    ), showDetailWordCallback
                                                )
                                            )
                                            titleList.add(
                                                String.format(
                                                    getString(R.string.question_number),
                                                    index + 1
                                                )
                                            )
                                        }
                                    }
                                    "ja" -> {
                                        if (!content.explain?.ja.isNullOrEmpty()) {
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        ObjectDataExplain(
                                                            questionObject!!.kind!!,
                                                            type,
                                                            flagFragment,
                                                            2,
                                                            content.explain?.ja!!
                                                        )
                                                    ), showDetailWordCallback
                                                )
                                            )
                                            titleList.add(
                                                String.format(
                                                    getString(R.string.question_number),
                                                    index + 1
                                                )
                                            )
                                        }
                                    }
                                    "fr" -> {
                                        if (!content.explain?.fr.isNullOrEmpty()) {
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        ObjectDataExplain(
                                                            questionObject!!.kind!!,
                                                            type,
                                                            flagFragment,
                                                            2,
                                                            content.explain?.fr!!
                                                        )
                                                    ), showDetailWordCallback
                                                )
                                            )
                                            titleList.add(
                                                String.format(
                                                    getString(R.string.question_number),
                                                    index + 1
                                                )
                                            )
                                        }
                                    }
                                    else -> {
                                        if (!content.explain?.en.isNullOrEmpty()) {
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        ObjectDataExplain(
                                                            questionObject!!.kind!!,
                                                            type,
                                                            flagFragment,
                                                            2,
                                                            content.explain?.en!!
                                                        )
                                                    ), showDetailWordCallback
                                                )
                                            )
                                            titleList.add(
                                                String.format(
                                                    getString(R.string.question_number),
                                                    index + 1
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // The transcript page is added whenever gTextAudio has text; the translation page
                // only when the device-language entry has text.
                questionObject?.general?.let { general ->
                    if (!general.gTextAudio.isNullOrEmpty()) {
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        type,
                                        flagFragment,
                                        0,
                                        general.gTextAudio!!
                                    )
                                ), showDetailWordCallback
                            )
                        )
                        titleList.add(getString(R.string.sub_title))
                    }
                    if (general.gTextAudioTranslate != null) {
                        when (preferenceHelper.languageDevice) {
                            "vi" -> if (!general.gTextAudioTranslate?.vi.isNullOrEmpty()) {
                                fragmentList.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                            ObjectDataExplain(
                                                questionObject!!.kind!!,
                                                type,
                                                flagFragment,
                                                1,
                                                general.gTextAudioTranslate?.vi!!
                                            )
                                        ), showDetailWordCallback
                                    )
                                )
                                titleList.add(getString(R.string.tras_sub_title))
                            }
                            "fr" -> if (!general.gTextAudioTranslate?.fr.isNullOrEmpty()) {
                                fragmentList.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                            ObjectDataExplain(
                                                questionObject!!.kind!!,
                                                type,
                                                flagFragment,
                                                1,
                                                general.gTextAudioTranslate?.fr!!
                                            )
                                        ), showDetailWordCallback
                                    )
                                )
                                titleList.add(getString(R.string.tras_sub_title))
                            }
                            "ko" -> if (!general.gTextAudioTranslate?.ko.isNullOrEmpty()) {
                                fragmentList.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                            ObjectDataExplain(
                                                questionObject!!.kind!!,
                                                type,
                                                flagFragment,
                                                1,
                                                general.gTextAudioTranslate?.ko!!
                                            )
                                        ), showDetailWordCallback
                                    )
                                )
                                titleList.add(getString(R.string.tras_sub_title))
                            }
                            "ja" -> if (!general.gTextAudioTranslate?.ja.isNullOrEmpty()) {
                                fragmentList.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                            ObjectDataExplain(
                                                questionObject!!.kind!!,
                                                type,
                                                flagFragment,
                                                1,
                                                general.gTextAudioTranslate?.ja!!
                                            )
                                        ), showDetailWordCallback
                                    )
                                )
                                titleList.add(getString(R.string.tras_sub_title))
                            }
                            else -> if (!general.gTextAudioTranslate?.en.isNullOrEmpty()) {
                                fragmentList.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(
                                            ObjectDataExplain(
                                                questionObject!!.kind!!,
                                                type,
                                                flagFragment,
                                                1,
                                                general.gTextAudioTranslate?.en!!
                                            )
                                        ), showDetailWordCallback
                                    )
                                )
                                titleList.add(getString(R.string.tras_sub_title))
                            }
                        }
                    }
                }
                questionObject?.content?.let { listContent ->
                    if (listContent.isNotEmpty()) {
                        // The combined page is added whenever content is non-empty, even when no
                        // item had an explanation in the device language and the builder stays
                        // empty.
                        val builder = StringBuilder()
                        listContent.forEachIndexed { index, content ->
                            if (content.explain != null) {
                                when (preferenceHelper.languageDevice) {
                                    "vi" -> {
                                        if (!content.explain?.vi.isNullOrEmpty()) {
                                            // Entries use the item's one-based number followed by
                                            // two en spaces and a blank line, for example
                                            // "1.&ensp;&ensp;text\n\n".
                                            builder.append("${index + 1}.&ensp;&ensp;${content.explain?.vi}")
                                                .append("\n")
                                                .append("\n")
                                        }
                                    }
                                    "ko" -> {
                                        if (!content.explain?.ko.isNullOrEmpty()) {
                                            builder.append("${index + 1}.&ensp;&ensp;${content.explain?.ko}")
                                                .append("\n")
                                                .append("\n")
                                        }
                                    }
                                    "ja" -> {
                                        if (!content.explain?.ja.isNullOrEmpty()) {
                                            builder.append("${index + 1}.&ensp;&ensp;${content.explain?.ja}")
                                                .append("\n")
                                                .append("\n")
                                        }
                                    }
                                    "fr" -> {
                                        if (!content.explain?.fr.isNullOrEmpty()) {
                                            builder.append("${index + 1}.&ensp;&ensp;${content.explain?.fr}")
                                                .append("\n")
                                                .append("\n")
                                        }
                                    }
                                    else -> {
                                        if (!content.explain?.en.isNullOrEmpty()) {
                                            builder.append("${index + 1}.&ensp;&ensp;${content.explain?.en}")
                                                .append("\n")
                                                .append("\n")
                                        }
                                    }
                                }
                            }
                        }
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        type,
                                        flagFragment,
                                        2,
                                        builder.toString()
                                    )
                                ), showDetailWordCallback
                            )
                        )
                        titleList.add(getString(R.string.key_word))
                    }
                }
            }
        } else if (type == 6) {
            questionObject?.content?.let { listContent ->
                if (listContent.isNotEmpty()) {
                    listContent.forEachIndexed { index, item ->
                        val builder = StringBuilder()
                        // Within a type 6 page, the question text is numbered 1 and the
                        // explanation 2; an item with neither adds no page and no tab title.
                        if (!item.qText.isNullOrEmpty()) builder.append("1.&ensp;&ensp;" + item.qText)
                            .append("\n")
                            .append("\n")

                        if (item.explain != null) {
                            when (preferenceHelper.languageDevice) {
                                "vi" -> {
                                    if (!item.explain?.vi.isNullOrEmpty()) {
                                        builder.append("2.&ensp;&ensp;${item.explain?.vi}")
                                            .append("\n")
                                            .append("\n")
                                    }
                                }
                                "ko" -> {
                                    if (!item.explain?.ko.isNullOrEmpty()) {
                                        builder.append("2.&ensp;&ensp;${item.explain?.ko}")
                                            .append("\n")
                                            .append("\n")
                                    }
                                }
                                "ja" -> {
                                    if (!item.explain?.ja.isNullOrEmpty()) {
                                        builder.append("2.&ensp;&ensp;${item.explain?.ja}")
                                            .append("\n")
                                            .append("\n")
                                    }
                                }
                                "fr" -> {
                                    if (!item.explain?.fr.isNullOrEmpty()) {
                                        builder.append("2.&ensp;&ensp;${item.explain?.fr}")
                                            .append("\n")
                                            .append("\n")
                                    }
                                }
                                else -> {
                                    if (!item.explain?.en.isNullOrEmpty()) {
                                        builder.append("2.&ensp;&ensp;${item.explain?.en}")
                                            .append("\n")
                                            .append("\n")
                                    }
                                }
                            }
                        }
                        if (builder.toString().isNotEmpty()) {
                            fragmentList.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(
                                        ObjectDataExplain(
                                            questionObject!!.kind!!,
                                            type,
                                            flagFragment,
                                            2,
                                            builder.toString()
                                        )
                                    ), showDetailWordCallback
                                )
                            )
                            titleList.add(
                                String.format(
                                    getString(R.string.question_number),
                                    index + 1
                                )
                            )
                        }
                    }
                }
            }
        }

        // Any built page marks the question as having an explanation, even if checkHasExplain
        // found none.
        if (fragmentList.isNotEmpty() && !isHasExplain) isHasExplain = true

        explainPageAdapter =
            ExplainPagerAdapter(childFragmentManager, fragmentList, titleList)

        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Setting the limit to the page count keeps every explain page alive, so switching tabs
        // does not rebuild them.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = fragmentList.size

        // Tabs and pager are linked both ways: swipes update the selected tab, and
        // setupWithViewPager creates the tabs from the adapter's titles.
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutExplain.tabLayout)
        )
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    // type: 0 = hide, 1 = show at half height, 2 = expand
    internal fun showExplain(type: Int) {
        // Hide: slides from the current height to 0 over 300 ms, or 400 ms when expanded, and
        // records height 0 only after the same delay, so the handle stays visible during the
        // slide. The expand arrow animates back only if the panel was expanded.
        if (type == 0) {
            val desTime =
                if (!isExpandExplain) 300 else 400
            globalHelper.slideView(
                binding!!.viewIncludeLayoutExplain.root,
                binding!!.viewIncludeLayoutExplain.root.height,
                0,
                desTime
            )
            Handler(Looper.getMainLooper()).postDelayed({
                changeHeightLayoutExplain(0)
            }, if (isExpandExplain) 400 else 300)
            if (isExpandExplain) binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                globalHelper.animate(
                    requireActivity(),
                    true
                )
            )
            isExpandExplain = false
        } else if (type == 1) {
            // Half mode: with maxHeightExplain 1200, a closed panel slides from 0 to 600, and an
            // expanded panel at 1152 slides from 1152 to 600. A panel already open at or below
            // half gets a target of 0; when it is not expanded, that slide runs from 0 to 0 and
            // height 0 is recorded, which closes the panel.
            val timeDelay =
                if (isExpandExplain) 200 else 400
            var desHeightCollapse = maxHeightExplain
            var desHeight = maxHeightExplain / 2
            if (heightCurrentExplain != 0) {
                if (heightCurrentExplain > desHeight) {
                    desHeightCollapse = heightCurrentExplain
                } else {
                    desHeightCollapse = heightCurrentExplain
                    desHeight = 0
                }
            }
            globalHelper.slideView(
                binding!!.viewIncludeLayoutExplain.root,
                if (!isExpandExplain) 0 else desHeightCollapse,
                desHeight,
                timeDelay
            )
            changeHeightLayoutExplain(desHeight)
            if (isExpandExplain) {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(
                        requireActivity(),
                        true
                    )
                )
            }
            isExpandExplain = false
        } else if (type == 2) {
            // Full mode: the target is maxHeightExplain minus 16 dp, starting from half or from
            // the current height. A current height below half raises it only to half; for example,
            // with max 1200 a panel at 300 slides to 600, not to the top.
            binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                globalHelper.animate(
                    requireActivity(),
                    false
                )
            )
            var desHeight =
                maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
            var desHeightCollapse = maxHeightExplain / 2
            if (heightCurrentExplain != 0) {
                if (heightCurrentExplain < maxHeightExplain / 2) desHeight =
                    maxHeightExplain / 2
                desHeightCollapse = heightCurrentExplain
            }
            globalHelper.slideView(
                binding!!.viewIncludeLayoutExplain.root,
                desHeightCollapse,
                desHeight,
                200
            )
            changeHeightLayoutExplain(desHeight)
            isExpandExplain = true
        }
    }

    /**
     * The listener removes itself on its first callback, so each call measures once. With false it
     * stores layoutContent's height as maxHeightExplain; with true it stores viewTouch's y as
     * dYBottom.
     */
    private fun getMaxHeightLayoutExplain(isGetDysBottom: Boolean) {
        if (binding != null && binding!!.layoutContent != null && binding!!.layoutContent.viewTreeObserver != null) {
            binding!!.layoutContent.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (!isGetDysBottom) maxHeightExplain =
                            binding!!.layoutContent.height else dYBottom = binding!!.viewTouch.y.toInt()
                    }
                })
        }
    }

    /**
     * This is the single place that ties the panel's open flag and handle visibility to its
     * recorded height; it does nothing once the fragment is detached.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded)
            return
        if (height != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = VISIBLE
        } else {
            isShowExplain = false
            binding!!.viewTouch.visibility = GONE
        }
        heightCurrentExplain = height
    }

    /**
     * Returns -1 when there is no question or its id is null.
     */
    fun getIdQuestionCurrent(): Int {
        return questionObject?.id ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Acts only on a change of value. The reveal reaches the views only when there are as many
     * views as models; switching back to false changes just the flag and updates no view.
     */
    fun setShowAnswer(isShowAnswer: Boolean) {
        if (showAnswer != isShowAnswer) {
            showAnswer = isShowAnswer
            if (showAnswer && listObjectViewChoose4 != null && listViewChooseAudioPlayer != null && listViewChooseAudioPlayer?.size == listObjectViewChoose4?.size) {
                listViewChooseAudioPlayer?.forEachIndexed { index, item ->
                    item?.setShowAnswer(true, listObjectViewChoose4!![index])
                }
            }
        }
    }

    /**
     * Starts the timer for pages other than the first, once all downloads have finished, and only
     * if no earlier call has sent the time.
     */
    fun requestShowTime() {
        if (listObjectViewChoose4 != null) {
            val timeDo =
                globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", listObjectViewChoose4!!.size)
            if (countDownload == 0 && !showAnswer && exeCuteTime && timeDo != 0f) {
                exeCuteTime = false
                showTimeCallback?.execute(timeDo)
            }
        }
    }

    /**
     * Updates the explain pages and then each item view with the current font size preference.
     */
    fun updateFontSize() {
        explainPageAdapter?.setFontSize()
        initTextSizeFlowLayout()
    }

    private fun initTextSizeFlowLayout() {
        if (!hasInitializedRootView) return
        val fontSizeNew = preferenceHelper.getFontSizeString()
        listViewChooseAudioPlayer?.forEach {
            it?.updateFontSize(fontSizeNew)
        }
    }

    /**
     * Pushes the highlight setting to the explain pages and to every item view without rebuilding
     * anything.
     */
    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
        val isHighLight = preferenceHelper.highLightVocabulary
        listViewChooseAudioPlayer?.forEach {
            it?.updateHighLightVocabulary(isHighLight)
        }
    }

    /**
     * Rebuilds all item views with the current pinyin setting. getContentQuestion resets
     * countDownload to 0 and queues files again without sending them, and content is shown at
     * once; answers survive because listYourChoose is not empty.
     */
    fun updatePinyinDisplay() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updatePinyinDisplay()
        showPlaceContent()
        listObjectViewChoose4?.clear()
        listViewChooseAudioPlayer?.clear()
        getContentQuestion()
        val jsi = JavaScriptInterface(textSelectCallback, null)
        listObjectViewChoose4?.let { list ->
            binding!!.linearType4.removeAllViews()
            for ((index, item) in list.withIndex()) {
                if (!preferenceHelper.pinyinDisplay) item.title = removeRubyTags(item.title)
                val itemView = ItemViewChooseAudioPlayer(requireContext())
                itemView.setData(
                    preferenceHelper, list.size, false, isContinueExam, showAnswer, item,
                    index, flagFragment, sizeContentCurrent, itemClick, audioClick, jsi, htmlHelper,
                    preferenceHelper.getFontSizeString(),
                    preferenceHelper.highLightVocabulary, preferenceHelper.isNightMode, isListen
                )
                binding!!.linearType4.addView(itemView)
                listViewChooseAudioPlayer!!.add(itemView)
            }
        }
    }

    /**
     * Replaces the HTML template to match the new fontText value, then rebuilds every item view so
     * each new view receives the new htmlHelper. The highlight loop runs on the list cleared just
     * above; the rebuilt views take the highlight setting from setData.
     */
    fun updateFontText() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updatePinyinDisplay()
        htmlHelper =
            if (preferenceHelper.fontText == 0) HtmlHelper(context as Activity, "sentence.html")
            else HtmlHelper(context as Activity, "sentence_2.html")
        explainPageAdapter?.updateFontText()
        showPlaceContent()
        listObjectViewChoose4?.clear()
        listViewChooseAudioPlayer?.clear()
        getContentQuestion()
        val jsi = JavaScriptInterface(textSelectCallback, null)
        val isHighLight = preferenceHelper.highLightVocabulary
        listViewChooseAudioPlayer?.forEach {
            it?.updateHighLightVocabulary(isHighLight)
        }
        listObjectViewChoose4?.let { list ->
            binding!!.linearType4.removeAllViews()
            for ((index, item) in list.withIndex()) {
                if (!preferenceHelper.pinyinDisplay) item.title = removeRubyTags(item.title)
                val itemView = ItemViewChooseAudioPlayer(requireContext())
                itemView.setData(
                    preferenceHelper, list.size, false, isContinueExam, showAnswer, item,
                    index, flagFragment, sizeContentCurrent, itemClick, audioClick, jsi, htmlHelper,
                    preferenceHelper.getFontSizeString(),
                    preferenceHelper.highLightVocabulary, preferenceHelper.isNightMode, isListen
                )
                binding!!.linearType4.addView(itemView)
                listViewChooseAudioPlayer!!.add(itemView)
            }
        }
    }
}

/*
 * Displays one listening true/false practice question with an image, a prompt, optional audio and
 * a sliding explanation panel. onCreate parses the question and its settings from the arguments.
 * The first view pass then resolves the image and audio either to files already saved under
 * filesDir or to download requests sent through the host's listener, and shows the content once
 * nothing is pending. Tapping the true or false card stores the choice as 0 or 1 on the question
 * and reports it to the host; when answers are shown, the correct card and any wrong pick are
 * coloured. A single MediaPlayer, a seek bar and a one-second ticker handle playback, while a
 * ViewPager of explanation pages sits in a bottom panel that can be opened, expanded or dragged.
 * The host must build the fragment with newInstance so its callbacks are set, and must call
 * setDownloaded or setDownloadError for each file it was asked to fetch.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.graphics.drawable.Drawable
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
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenSeeImageChooseTrueFalseBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.part.ItemFuriganaSegmentView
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
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorListCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The binding and the hasInitializedRootView flag outlive view recreation, so the page is built
 * once per instance and later view passes reuse the same view tree.
 */
class ListenSeeImageChooseTrueFalseFragment : BaseFragment() {
    /**
     * Assigned only in onCreateView and never set back to null, which is why later calls can use
     * binding!! after the first view pass.
     */
    private var binding: FragmentListenSeeImageChooseTrueFalseBinding? = null

    /**
     * The callbacks below are set only through setListener from newInstance and are not stored in
     * the arguments Bundle, so an instance created any other way has them all null; their call
     * sites test for null first.
     */
    private var showDetailDialogClick: (ShowDetailWordCallback)? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var downloadFileListener: DownloadFileListener? = null
    private var titleExplainList: MutableList<TitleExplain>? = null
    private var showTimeCallback: FloatCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var imageStringCallback: StringCallback? = null
    private var transliterate: Transliterator? = null

    private var mediaPlayer: MediaPlayer? = null
    private var titleString = ""
    /**
     * Index of this page in the host's list; -1 means unset. It is compared with posFragmentStart
     * and with the position passed to setDownloaded to decide whether audio may start, and it keys
     * the download and save callbacks.
     */
    private var posFragment = -1
    /**
     * Page the host opened on; only when it equals posFragment may audio found already on disk
     * start playing by itself.
     */
    private var posFragmentStart = 0
    /**
     * Path or URL that MediaPlayer is built from: a filesDir path once the audio file exists, or
     * the raw trimmed string when it does not begin with http.
     */
    private var urlAudio: String? = null
    /**
     * Number of files still expected from the host; setDownloaded counts it down and builds the
     * content when it reaches 0.
     */
    private var countDownload = 0
    /**
     * Number of content items passed to getTimeSentenceFromKind; this page uses only the first
     * item, so it stays 1.
     */
    private val sizeContent = 1

    /**
     * -1 while nothing is chosen, 0 for the true card and 1 for the false card; checkComplete and
     * showAnswer read it.
     */
    private var yourChoose = -1
    /**
     * Correct card on the same 0/1 scale as yourChoose; while it is -1, showAnswer returns without
     * drawing anything.
     */
    private var correctAnswer = -1

    private var isContinueExam = false
    private var isShowExplain = false

    /**
     * Set by setDownloadError; a later autoPlayAudio call clears it and rebuilds the page, which
     * sends the downloads again.
     */
    private var isDownloadError = false
    /**
     * True between a start and a pause made through playPauseAudio; hideExplain and autoPlayAudio
     * read it to avoid toggling the wrong way.
     */
    private var isPlayAudio = false
    /**
     * Becomes true once initAudio has read a duration; until then autoPlayAudio only records the
     * request in isAutoPlayAudio.
     */
    private var isPrepareAudio = false
    /**
     * Pending play request. initAudio plays when this flag and its own isPlayAudioDownload
     * argument are both true, and resetAudioMP clears it so a reset never starts playback.
     */
    private var isAutoPlayAudio = false
    /**
     * True while the explanation panel is at its expanded height (mode 2 of showExplain); it picks
     * animation durations and which mode the expand button asks for next.
     */
    private var isExpandExplain = false
    private var isHasExplain = false

    /**
     * Offset between the drag handle's top and the finger's raw Y at ACTION_DOWN, so ACTION_MOVE
     * places the edge relative to where the finger first landed.
     */
    private var dY = 0
    /**
     * Screen Y of the drag handle with the panel closed. It is taken once, either on the first
     * touch or from getMaxHeightLayoutExplain(true), and every drag height is measured upward from
     * it.
     */
    private var dYBottom = 0

    /**
     * From ObjectData; 0 turns on segmented pinyin or transliteration of the prompt with
     * tap-to-look-up, and makes a choice reveal the answer at once.
     */
    private var flagFragment = 0
    /**
     * 1 builds explanations from the question's general audio text; 5 builds them from the first
     * content item's explain and is also the only type that fills titleString from qText.
     */
    private var type = 1
    /**
     * Height last applied through changeHeightLayoutExplain; showExplain uses it to resume from a
     * height the user dragged to.
     */
    private var heightCurrentExplain = 0
    /**
     * Height of layoutContent read after the first layout pass; it stays 0 until then, and
     * showExplainQuestion shows nothing while it is 0.
     */
    private var maxHeightExplain = 0

    /**
     * Guards setUpViewPagerExplain so the explanation pager and its child fragments are created
     * only once.
     */
    private var setDataExplain = false
    /**
     * Allows the auto-scroll to the options row only once, on the first time the audio finishes.
     */
    private var enableScroll = true
    /**
     * Ensures the countdown length is sent to showTimeCallback at most once, whichever of
     * setUpImage, setDownloaded or requestShowTime gets there first.
     */
    private var exeCuteTime = true

    /**
     * When true, setUpImage does not reveal the answer at start even if showAnswer is set.
     */
    private var isListen = false
    /**
     * While true, taps on both answer cards are ignored.
     */
    private var showAnswer = false
    private var questionObject: PracticeJSONObject.Question? = null
    /**
     * Rebuilt by each getContentQuestion call; its size becomes countDownload.
     */
    private var downloadList: MutableList<PracticeDownloadObject>? = null

    /**
     * Called by prompt segment views with the tapped word. A null word is ignored; otherwise the
     * pinyin ruby tags are stripped and the word is passed on with the flow layout's screen Y, so
     * the detail dialog can be placed near the prompt.
     */
    private val grammarCallback: StringCallback = object : StringCallback {
        override fun execute(string: String?) {
            if (string == null) return
            val location = IntArray(2)
            // getLocationOnScreen fills [x, y]; only y (index 1) is used.
            binding!!.flLayout.getLocationOnScreen(location)
            showDetailDialogClick?.execute(globalHelper.removePinyinFromTagRuby(string), location[1], -1)
        }
    }

    /**
     * Private, so newInstance is the only place the host callbacks get attached.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        downloadFileListener: DownloadFileListener?,
        saveAnswerListener: StringPositionCallback?,
        showDetailDialogClick: (ShowDetailWordCallback)?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?,
        imageStringCallback: StringCallback?,
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.downloadFileListener = downloadFileListener
        this.saveAnswerListener = saveAnswerListener
        this.showDetailDialogClick = showDetailDialogClick
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.imageStringCallback = imageStringCallback
    }

    /**
     * Plain title and content pair.
     */
    class TitleExplain(var title: String, var content: String)

    companion object {
        /**
         * Serialisable inputs go into the arguments Bundle that onCreate reads back; the callbacks
         * are stored directly on the new instance.
         */
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            type: Int,
            nextFragmentCallback: IntegerBooleanCallback?,
            downloadFileListener: DownloadFileListener?,
            saveAnswerListener: StringPositionCallback?,
            showDetailDialogClick: (ShowDetailWordCallback)?,
            showTimeCallback: FloatCallback?,
            valueRequestListener: IntegerCallback?,
            imageStringCallback: StringCallback?,
            isListen: Boolean
        ): ListenSeeImageChooseTrueFalseFragment {
            return ListenSeeImageChooseTrueFalseFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read in onCreate.
                    putBoolean("IS_SHOW_ANSWER", showAnswer)
                    putInt("POS_FRAGMENT", posFragment)
                    putInt("POS_FRAGMENT_START", posFragmentStart)
                    putString("JSON_DATA", jsonData)
                    putInt("TYPE", type)
                    putString("JSON_QUESTION", jsonQuestion)
                    putBoolean("IS_LISTEN", isListen)
                }
                setListener(
                    nextFragmentCallback,
                    downloadFileListener,
                    saveAnswerListener,
                    showDetailDialogClick,
                    showTimeCallback,
                    valueRequestListener,
                    imageStringCallback
                )
            }
        }
    }

    /**
     * Parses the arguments. An empty or malformed question JSON leaves questionObject null, and an
     * empty or malformed JSON_DATA falls back to a default ObjectData, so flagFragment and
     * isContinueExam then take that object's defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            type = it.getInt("TYPE")
            questionObject = try {
                val str = it.getString("JSON_QUESTION", "")
                if (str.isEmpty()) null
                else Gson().fromJson(str, PracticeJSONObject.Question::class.java)
            } catch (ex: JsonSyntaxException) {
                null
            }
            // Read with a default of false, so a Bundle without this key behaves as a non-listen
            // page.
            isListen = it.getBoolean("IS_LISTEN", false)
            val objectData = try {
                val strObject = it.getString("JSON_DATA", "")
                if (strObject.isEmpty()) ObjectData()
                else Gson().fromJson(strObject, ObjectData::class.java)
            } catch (ex: JsonSyntaxException) {
                ObjectData()
            }
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }
    }

    /**
     * If the binding already exists, its root is first detached from its old parent: a View may
     * have only one parent, and the framework would refuse to attach a root that is still inside
     * the previous container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FragmentListenSeeImageChooseTrueFalseBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    /**
     * The hasInitializedRootView guard means the UI setup and click listeners run only on the
     * first view pass. Globals.initialize must run before getTransliterator.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            Globals.initialize(requireContext())
            transliterate = Globals.getTransliterator()
            initUI()
            setOnClick()
        }
    }

    /**
     * The image card is 60% of the stored screen width, e.g. 1080 px gives 648 px, or 250 dp when
     * no width is stored. Reload and the download-error retry run this method again.
     */
    private fun initUI() {
        binding!!.cardReload.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)
        if (preferenceHelper.widthScreen > 0) {
            val value = (preferenceHelper.widthScreen * 0.6).toInt()
            setUpImage(value)
        } else {
            setUpImage(globalHelper.convertDpToPixel(250, requireContext()))
        }
        // Registers a one-shot layout listener that fills maxHeightExplain once the content layout
        // has been measured.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * Sets the image card height, then lets getContentQuestion fill downloadList. With files
     * pending it shows the spinner and asks the host for each one; with nothing pending it shows
     * the content, prepares audio and may start the countdown.
     */
    private fun setUpImage(value: Int) {
        val paddingLeftRight = globalHelper.convertDpToPixel(32, requireContext())
        val paddingTopBottom = globalHelper.convertDpToPixel(4, requireContext())
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, value)
        // Margins are 32 dp on the sides, half of that (16 dp) on top, and 4 dp below.
        params.setMargins(
            paddingLeftRight,
            (paddingLeftRight * 0.5).toInt(),
            paddingLeftRight,
            paddingTopBottom
        )
        binding!!.cardImage.layoutParams = params

        getContentQuestion()

        // downloadList was just reassigned by getContentQuestion, so it is not null here.
        countDownload = downloadList!!.size
        if (countDownload > 0) {
            showPlaceLoading()
            if (!downloadList.isNullOrEmpty() && downloadFileListener != null) {
                for (obj in downloadList!!) {
                    // Each request carries this page's position, the question id and the flag
                    // getContentQuestion stored (-1 for the image, 0 for audio), which come back
                    // through setDownloaded.
                    downloadFileListener!!.execute(posFragment, obj.url, obj.type, questionObject!!.id!!, obj.flag)
                }
            }
        } else {
            showPlaceContent()
            if (urlAudio != null) {
                binding!!.layoutAudio.visibility = View.VISIBLE
                // The audio may start by itself only when this page is the one the host opened on.
                initAudio(urlAudio!!, posFragmentStart == posFragment)
            }
            // Seconds allowed for the question, taken from its kind. If the audio is longer, the
            // allowance becomes the audio length plus 10 s; for example, 30 s and an audio of 45
            // 900 ms (45 s after integer division) gives 55 s.
            var timeSentence = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", sizeContent)
            // Only page 0 starts its countdown here; other pages start through setDownloaded or
            // requestShowTime when they become current.
            if (posFragment == 0 && !showAnswer && exeCuteTime) {
                if (timeSentence != 0f) {
                    if (!urlAudio.isNullOrEmpty()) {
                        // A throwaway player used only to read the duration; it is released at
                        // once, and a failed create gives null, which skips the adjustment.
                        val mediaDuration = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                        mediaDuration?.let {
                            if (it.duration / 1000 > timeSentence) timeSentence = it.duration / 1000 + 10f
                            it.release()
                        }
                    }
                    exeCuteTime = false
                    showTimeCallback?.execute(timeSentence)
                }
            }
        }

        // Recolours the card saved from an earlier session of the same exam.
        if (isContinueExam) {
            setYourChooseContinueExam()
        }

        if (showAnswer && !isListen) {
            showAnswerQuestion()
        }
    }

    /**
     * Works out correctAnswer and reloads yourChoose from the question before painting, so the
     * result reflects the stored answer rather than only in-memory state.
     */
    private fun showAnswerQuestion() {
        questionObject?.content?.let {
            if (it.isNotEmpty()) {
                it[0].aCorrect?.let { aCorrect ->
                    if (aCorrect.isNotEmpty()) {
                        // The first aCorrect entry, lowered by one, is put on the same 0/1 scale
                        // as the cards; a NumberFormatException leaves -1, which makes showAnswer
                        // draw nothing.
                        correctAnswer = try {
                            aCorrect[0].toInt() - 1
                        } catch (ex: NumberFormatException) {
                            -1
                        }
                    }
                }
            }
        }
        yourChoose = try {
            // yourAnswer is stored 0-based by handleClick. A null answer maps to -1, as does
            // malformed text.
            questionObject?.yourAnswer?.trim()?.toInt() ?: -1
        } catch (ex: NumberFormatException) {
            -1
        }
        showAnswer()
    }

    /**
     * Host-facing toggle that acts only when the value changes. Turning it on computes
     * correctAnswer and repaints using the current in-memory choice; turning it off only clears
     * the flag and leaves the colours as they are.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
            if (showAnswer) {
                questionObject?.content?.let {
                    if (it.isNotEmpty()) {
                        it[0].aCorrect?.let { aCorrect ->
                            if (aCorrect.isNotEmpty()) {
                                correctAnswer = try {
                                    aCorrect[0].toInt() - 1
                                } catch (ex: NumberFormatException) {
                                    -1
                                }
                            }
                        }
                    }
                }
                showAnswer()
            }
        }
    }

    /**
     * Reads only the first content item. It resets the download queue, picks up the title for type
     * 5, and for the image and the audio either uses a saved file or queues the remote URL. The
     * saved file path is filesDir/<download type>/<question id>_<converted name>.
     */
    private fun getContentQuestion() {
        downloadList = mutableListOf()
        countDownload = 0
        questionObject?.let { question ->
            question.content?.let {
                if (it.isNotEmpty()) {
                    val content = it[0]

                    if (type == 5) {
                        titleString = content.qText ?: ""
                    }

                    content.qImage?.let { image ->
                        if (image.isNotEmpty() && image.contains("http")) {
                            val typeDownload = globalHelper.getTypeDownload(0)
                            val link = requireActivity().filesDir
                                .toString() + "/$typeDownload/" + question.id!! + "_" + globalHelper.convertUrlName(
                                image
                            )
                            val file = File(link)
                            var fileSize = 0
                            try {
                                // File.length() is 0 for a missing file, and anything under 1024
                                // bytes also floors to 0 KB, so a 900-byte file counts as not yet
                                // downloaded and is queued again.
                                fileSize = (file.length() / 1024).toInt()
                            } catch (_: NumberFormatException) {
                            }
                            if (file.exists() && fileSize != 0) {
                                setDataImage(link)
                            } else {
                                // The remote URL is shown right away while the copy downloads; the
                                // -1 flag marks the request as not audio for setDownloaded.
                                setDataImage(image)
                                downloadList!!.add(PracticeDownloadObject(typeDownload, image, -1))
                            }
                        }
                    }

                    content.qAudio?.let { audio ->
                        if (audio.isNotEmpty()) {
                            //xóa khoảng trắng thừa trong tên audio
                            if (audio.trim().indexOf("http") == 0) {
                                val typeDownload = globalHelper.getTypeDownload(1)
                                val link = requireActivity().filesDir
                                    .toString() + "/$typeDownload/" + question.id!! + "_" + globalHelper.convertUrlName(
                                    audio.trim()
                                )
                                val file = File(link)
                                var fileSize = 0
                                try {
                                    fileSize = (file.length() / 1024).toInt()
                                } catch (_: NumberFormatException) {
                                }
                                if (file.exists() && fileSize != 0) {
                                    //lấy đưot dẫn đến file audio đã download về để chơi
                                    if (audio.trim().contains("mp3") || audio.trim().contains("wav")) {
                                        val url = requireActivity().filesDir.toString() + "/" + globalHelper.getTypeDownload(
                                            1
                                        ) + "/" + question.id + "_" + globalHelper.convertUrlName(audio.trim())
                                        urlAudio = url
                                    }
                                } else {
                                    // lấy link audio nếu chưa download được và cần phải đượcd download
                                    downloadList!!.add(
                                        PracticeDownloadObject(
                                            globalHelper.getTypeDownload(1),
                                            audio.trim(),
                                            0
                                        )
                                    )
                                }
                            } else {
                                binding!!.layoutAudio.visibility = View.VISIBLE
                                urlAudio = audio.trim()
                                // Audio that needs no download is prepared straight away and may
                                // auto-play regardless of page position.
                                initAudio(urlAudio!!, true)
                            }
                            // 100 is only an initial maximum; initAudio replaces it with the
                            // duration in milliseconds, so progress values are milliseconds and
                            // feed seekTo directly.
                            binding!!.seekAudio.max = 100
                            binding!!.seekAudio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                                    mediaPlayer?.let {
                                        // Only user drags seek, so the progress the ticker writes
                                        // every second does not loop back into seekTo.
                                        if (fromUser) {
                                            it.seekTo(progress)
                                            updateTimeAudio()
                                        }
                                    }
                                }

                                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                                override fun onStopTrackingTouch(seekBar: SeekBar) {}
                            })
                        } else {
                            // An empty qAudio hides the player controls.
                            binding!!.layoutAudio.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the image into ivQuestion and rebuilds the prompt in flLayout. Both listener methods
     * return false, so Glide still sets the image or the error drawable on the target itself. It
     * does nothing if the fragment is not attached.
     */
    private fun setDataImage(urlImage: String) {
        if (!isAdded) return

        questionObject?.let { question ->
            question.content?.let {
                if (it.isNotEmpty()) {
                    Glide.with(requireContext())
                        .load(urlImage)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .error(R.drawable.ic_baseline_terrain_24)
                        .into(binding!!.ivQuestion)

                    // The click hands over the same string that was loaded, either the local path
                    // or the remote URL.
                    binding!!.ivQuestion.setOnClickListener {
                        if (imageStringCallback != null) {
                            imageStringCallback!!.execute(urlImage)
                        }
                    }

                    // The prompt is rebuilt by one of three paths: text containing [[ and ]] is
                    // split by the pinyin converter; otherwise flagFragment 0 uses the
                    // transliterator; any other flag shows the whole text as one segment with no
                    // lookup callback. For types other than 5, titleString stays empty.
                    binding!!.flLayout.removeAllViews()
                    val isHighLight = preferenceHelper.highLightVocabulary
                    if (titleString.contains("[[") && titleString.contains("]]")) {
                        val listString = StringHelper().convertStringPinyinForTextViews(
                            titleString,
                            flagFragment == 0,
                            preferenceHelper.pinyinDisplay
                        )
                        for (content in listString) {
                            // A segment wrapped in <p> and </p> is drawn in bold.
                            val isEmbolden = content.contains("<p>") && content.contains("</p>")
                            val realContentView = ItemFuriganaSegmentView(
                                requireContext(), content,
                                false,
                                isEmbolden,
                                isHighLight,
                                grammarCallback,
                                preferenceHelper.isNightMode,
                                true
                            )
                            binding!!.flLayout.addView(realContentView)
                            // Called after each segment is added, so every segment view in the
                            // layout gets the user's font size.
                            initTextSizeFlowLayout()
                        }
                    } else {
                        if (flagFragment == 0) {
                            StringHelper.convertStringNoPinyinForTextViews(
                                transliterate,
                                titleString,
                                0,
                                false,
                                true,
                                object : TransliteratorListCallback {
                                    // The transliterator delivers the segments through this
                                    // callback; they are added in the order of the list.
                                    override fun execute(list: ArrayList<String>, pos: Int) {
                                        for (content in list) {
                                            val isEmbolden = content.contains("<p>") && content.contains("</p>")
                                            val realContentView = ItemFuriganaSegmentView(
                                                requireContext(),
                                                content,
                                                false,
                                                isEmbolden,
                                                isHighLight,
                                                grammarCallback,
                                                false,
                                                true
                                            )
                                            binding!!.flLayout.addView(realContentView)
                                            initTextSizeFlowLayout()
                                        }
                                    }
                                }
                            )
                        } else {
                            // With a null callback and no segmentation, this single view offers no
                            // word lookup.
                            val realContentView = ItemFuriganaSegmentView(
                                requireContext(),
                                titleString,
                                false,
                                false,
                                isHighLight,
                                null,
                                false,
                                true
                            )
                            binding!!.flLayout.addView(realContentView)
                            initTextSizeFlowLayout()
                        }
                    }
                } else showPlaceError()
            }
        }
    }

    /**
     * Restores a saved answer: the chosen card gets the gray or light text colour and the other
     * card the plain background. A missing or non-numeric answer leaves both cards unchanged.
     */
    private fun setYourChooseContinueExam() {
        yourChoose = try {
            questionObject?.yourAnswer?.trim()?.toInt() ?: -1
        } catch (ex: NumberFormatException) {
            -1
        }

        if (yourChoose == -1) return
        // Colours follow the night-mode preference, matching those used by handleClick.
        val colorBackgroundChild = ContextCompat.getColor(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite
        )
        val colorTextLight1 = ContextCompat.getColor(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorTextLight_1 else R.color.colorGray_7
        )

        when (yourChoose) {
            0 -> {
                binding!!.cardTrue.setCardBackgroundColor(colorTextLight1)
                binding!!.cardFalse.setCardBackgroundColor(colorBackgroundChild)
            }
            1 -> {
                binding!!.cardTrue.setCardBackgroundColor(colorBackgroundChild)
                binding!!.cardFalse.setCardBackgroundColor(colorTextLight1)
            }
        }
    }

    /**
     * Attaches the handlers. Each tap is handed to AnimationHelper.scaleAnimation as a callback
     * instead of acting directly, and the answer cards ignore taps once answers are shown.
     */
    private fun setOnClick() {
        binding!!.cardTrue.setOnClickListener { v: View ->
            if (showAnswer) return@setOnClickListener
            AnimationHelper.scaleAnimation(v, CardTrueClickCallback(), 0.96f)
        }
        binding!!.cardFalse.setOnClickListener { v: View ->
            if (showAnswer) return@setOnClickListener
            AnimationHelper.scaleAnimation(v, CardFalseClickCallback(), 0.96f)
        }
        binding!!.cardReload.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, ReloadClickCallback(), 0.96f)
        }
        binding!!.btnAhead.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, AheadClickCallback(), 0.96f)
        }

        binding!!.btnPlayAudio.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, PlayAudioClickCallback(), 0.96f)
        }

        binding!!.btnSkip.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, SkipClickCallback(), 0.96f)
        }

        // A single tap does nothing; a double tap sends 0 to valueRequestListener.
        binding!!.viewClick.setOnClickListener(
            DoubleClick(object : DoubleClickListener {
                override fun onSingleClick(v: View) {
                }

                override fun onDoubleClick(v: View) {
                    valueRequestListener?.execute(0)
                }
            })
        )

        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, CancelExplainClickCallback(), 0.96f)
        }

        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, ExpandExplainClickCallback(), 0.96f)
        }

        // Drag handle for the explanation panel: ACTION_DOWN records the offsets, ACTION_MOVE
        // resizes the panel live, and ACTION_UP commits the height so the padding and handle
        // visibility follow it.
        binding!!.viewTouch.setOnTouchListener { view: View?, event: MotionEvent? ->
            if (view == null || event == null) return@setOnTouchListener true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // dYBottom is captured only once, so later drags measure from the closed
                    // position even while the panel is open.
                    if (dYBottom == 0) dYBottom = view.y.toInt()
                    dY = (view.y - event.rawY).toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    var offset = event.rawY + dY
                    val breakPoint = globalHelper.convertDpToPixel(14, requireContext())
                    // The panel opens only after the finger rises 5 break points (70 dp) above the
                    // closed position, and its height is capped at maxHeightExplain minus 14 dp.
                    // For example, at 3x density the break point is 42 px; with dYBottom 1500 and
                    // offset 1200, 1500 > 1410, so the height becomes 300 px unless that exceeds
                    // the cap.
                    if (dYBottom > offset + breakPoint * 5) {
                        if ((dYBottom - offset).toInt() > maxHeightExplain - breakPoint) {
                            val height = maxHeightExplain - breakPoint
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = height
                        } else {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = (dYBottom - offset).toInt()
                        }
                        binding!!.viewIncludeLayoutExplain.root.requestLayout()
                    } else {
                        // A drag that stays within 70 dp of the bottom collapses the panel to 0.
                        binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                        binding!!.viewIncludeLayoutExplain.root.requestLayout()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                }
                MotionEvent.ACTION_CANCEL -> {
                }
                else -> return@setOnTouchListener false
            }
            true
        }
    }

    /**
     * Picking the card that is already chosen does nothing. Otherwise the choice is coloured,
     * stored on the question as "0" or "1" and reported with this page's position. Since pos is 0
     * or 1 here, checkComplete is true, so the answer is revealed when flagFragment is 0 and the
     * host is asked to move on 500 ms later.
     */
    private fun handleClick(pos: Int) {
        if (pos == yourChoose) return
        val colorBackgroundChild = ContextCompat.getColor(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite
        )
        val colorTextLight1 = ContextCompat.getColor(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorTextLight_1 else R.color.colorGray_7
        )
        when (pos) {
            0 -> {
                binding!!.cardTrue.setCardBackgroundColor(colorTextLight1)
                binding!!.cardFalse.setCardBackgroundColor(colorBackgroundChild)
            }
            1 -> {
                binding!!.cardTrue.setCardBackgroundColor(colorBackgroundChild)
                binding!!.cardFalse.setCardBackgroundColor(colorTextLight1)
            }
        }
        yourChoose = pos
        questionObject?.yourAnswer = pos.toString()
        saveAnswerListener?.execute(yourChoose.toString(), posFragment)
        if (checkComplete()) {
            if (flagFragment == 0 && !showAnswer) {
                setShowAnswer(true)
            }
            // The 500 ms delay lets the card colours be seen before the host acts on (posFragment,
            // true).
            Handler(Looper.getMainLooper()).postDelayed({ nextFragmentCallback?.execute(posFragment, true) }, 500)
        }
    }

    /**
     * Paints the result. The icon is a warning when nothing was chosen, a tick on a match and a
     * cross otherwise. A wrong pick turns red, and the correct card turns primary dark with white
     * text and icon; the card colours are applied even while showAnswer is false.
     */
    private fun showAnswer() {
        if (correctAnswer == -1) return
        binding!!.ivResult.visibility = if (showAnswer) View.VISIBLE else View.GONE
        if (showAnswer) {
            binding!!.ivResult.setImageResource(
                if (yourChoose == -1) R.drawable.ic_warning_2
                else if (correctAnswer == yourChoose) R.drawable.ic_ticked
                else R.drawable.ic_wrong_red
            )
        }
        // The red is applied only to a wrong pick, so it never clashes with the correct card's
        // colour painted next.
        when (yourChoose) {
            0 -> {
                if (yourChoose != correctAnswer) {
                    binding!!.cardTrue.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                }
            }
            1 -> {
                if (yourChoose != correctAnswer) {
                    binding!!.cardFalse.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                }
            }
        }
        val colorWhite = ContextCompat.getColor(requireContext(), R.color.colorWhite)
        when (correctAnswer) {
            0 -> {
                binding!!.cardTrue.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimaryDark
                    )
                )
                binding!!.tvTrue.setTextColor(colorWhite)
                binding!!.ivTrue.setColorFilter(colorWhite)
            }
            1 -> {
                binding!!.cardFalse.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimaryDark
                    )
                )
                binding!!.tvFalse.setTextColor(colorWhite)
                binding!!.ivFalse.setColorFilter(colorWhite)
            }
        }
    }

    private fun showPlaceLoading() {
        showPlaceHolder(true, false, false)
    }

    private fun showPlaceContent() {
        showPlaceHolder(false, true, false)
    }

    private fun showPlaceError() {
        showPlaceHolder(false, false, true)
    }

    /**
     * Switches between the loading, content and error states; if several flags were true, content
     * would win, but the callers pass exactly one. INVISIBLE keeps the image and options taking up
     * space so the layout does not jump.
     */
    private fun showPlaceHolder(isLoading: Boolean, isContent: Boolean, isError: Boolean) {
        if (isContent) {
            binding!!.cardImage.visibility = View.VISIBLE
            binding!!.flLayout.visibility = View.VISIBLE
            binding!!.pbUpdateData.visibility = View.GONE
            binding!!.lineOption.visibility = View.VISIBLE
            binding!!.cardReload.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
        } else if (isLoading) {
            binding!!.cardImage.visibility = View.INVISIBLE
            binding!!.flLayout.visibility = View.INVISIBLE
            binding!!.pbUpdateData.visibility = View.VISIBLE
            binding!!.lineOption.visibility = View.INVISIBLE
            binding!!.cardReload.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
        } else if (isError) {
            binding!!.cardImage.visibility = View.INVISIBLE
            binding!!.flLayout.visibility = View.INVISIBLE
            binding!!.pbUpdateData.visibility = View.GONE
            binding!!.lineOption.visibility = View.INVISIBLE
            binding!!.cardReload.visibility = View.VISIBLE
            binding!!.tvError.visibility = View.VISIBLE
        }
    }

    /**
     * True once either card has been chosen, whether in this session or restored from a saved
     * answer.
     */
    fun checkComplete(): Boolean {
        return yourChoose != -1
    }

    /**
     * The host calls this once per finished file. A finished audio file (mp3 or wav, flag 0) sets
     * urlAudio using the same path rule as getContentQuestion. When the last file arrives, the
     * content is shown, the audio is prepared and, if this is the current page, the countdown
     * starts. The image needs no reload, because setDataImage already loaded its remote URL.
     */
    fun setDownloaded(url: String, posQuestionCurrent: Int, flag: Int) {
        if (!isAdded) return
        countDownload--
        if ((url.contains("mp3") || url.contains("wav")) && flag == 0) {
            urlAudio = requireActivity()
                .filesDir
                .toString() + "/" + globalHelper.getTypeDownload(1) + "/" + questionObject!!.id + "_" + globalHelper.convertUrlName(
                url
            )
        }
        if (countDownload == 0) {
            showPlaceContent()
            if (urlAudio != null) {
                binding!!.layoutAudio.visibility = View.VISIBLE
                // Auto-play is allowed only when the page that finished downloading is the one
                // currently on screen.
                initAudio(urlAudio!!, posQuestionCurrent == posFragment)
            }

            var timeSentence = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", sizeContent)
            if (posQuestionCurrent == posFragment && !showAnswer && exeCuteTime) {
                if (timeSentence != 0f) {
                    if (!urlAudio.isNullOrEmpty()) {
                        val mediaDuration = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                        mediaDuration?.let {
                            if (it.duration / 1000 > timeSentence) timeSentence = it.duration / 1000 + 10f
                            it.release()
                        }
                    }
                    exeCuteTime = false
                    showTimeCallback?.execute(timeSentence)
                }
            }
        }
    }

    /**
     * Shows the error state, with a message that depends on whether the network is reachable, and
     * sets isDownloadError so a later autoPlayAudio can retry.
     */
    fun setDownloadError() {
        if (!isAdded) return
        isDownloadError = true
        showPlaceError()
        binding!!.tvError.visibility = View.VISIBLE
        binding!!.tvError.text = if (NetworkHelper.isNetWork(activity)) getString(
            R.string.something_wrong
        ) else getString(R.string.no_connection)
    }

    /**
     * Runs once, when the audio first finishes. It is posted so it runs after pending layout;
     * fling(0) stops any scroll still in motion before the smooth scroll to the options row.
     */
    private fun scrollPosView() {
        if (!enableScroll) return
        val y = binding!!.lineOption.y
        enableScroll = false
        binding!!.nestedContent.post {
            binding!!.nestedContent.fling(0)
            binding!!.nestedContent.smoothScrollTo(0, y.toInt())
        }
    }

    /**
     * Jumps 5 s forward, clamped to the end: at 58 000 of 60 000 ms, 58 000 > 55 000, so it seeks
     * to 60 000. The seek bar is moved by hand because programmatic changes do not seek.
     */
    private fun skipNextAudio() {
        if (mediaPlayer == null) return
        val pos = if (mediaPlayer!!.currentPosition <= mediaPlayer!!.duration - 5000) mediaPlayer!!.currentPosition + 5000 else mediaPlayer!!.duration
        mediaPlayer!!.seekTo(pos)
        binding!!.seekAudio.progress = pos
        updateTimeAudio()
    }

    /**
     * Jumps 5 s back, clamped at 0: 3 000 ms gives 0, and 12 000 ms gives 7 000.
     */
    private fun skipBackAudio() {
        if (mediaPlayer == null) return
        val pos = if (mediaPlayer!!.currentPosition >= 5000) mediaPlayer!!.currentPosition - 5000 else 0
        mediaPlayer!!.seekTo(pos)
        binding!!.seekAudio.progress = pos
        updateTimeAudio()
    }

    /**
     * Builds the player only if none exists; MediaPlayer.create returns an already prepared
     * player, or null on failure, which skips everything. It then shows the duration, sizes the
     * seek bar in milliseconds, resets the clock and may auto-play.
     */
    private fun initAudio(link: String, isPlayAudioDownload: Boolean) {
        if (mediaPlayer == null) mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(link))
        if (mediaPlayer != null) {
            try {
                var timeDuration: String
                val milis = mediaPlayer!!.duration.toLong()
                // m:ss with minutes taken mod 60, e.g. 95 000 ms shows 1:35.
                timeDuration = String.format(
                    Locale.getDefault(),
                    "%d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(milis) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(milis) % 60
                )
                binding!!.tvDuration.text = timeDuration
                binding!!.seekAudio.max = mediaPlayer!!.duration
                binding!!.seekAudio.progress = 0
                binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
                timeDuration = String.format("%s", "00:00")
                binding!!.tvCurrent.text = timeDuration
                // Plays only when a play request is pending and the caller allows auto-play;
                // isPrepareAudio is set after this call.
                if (isAutoPlayAudio && isPlayAudioDownload) playPauseAudio()
                isPrepareAudio = true
                // On completion the options row is scrolled into view once, and the player is
                // released and rebuilt from urlAudio so it can be replayed from the start.
                mediaPlayer!!.setOnCompletionListener { mp: MediaPlayer? ->
                    scrollPosView()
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
     * With no player, this defers to autoPlayAudio, which may build one and record a play request.
     * Otherwise it toggles between playing and paused, and on start it sets the speed and
     * schedules the ticker.
     */
    fun playPauseAudio() {
        if (mediaPlayer == null) {
            autoPlayAudio()
            return
        }
        if (!mediaPlayer!!.isPlaying) {
            // PlaybackParams exists only from API 23 (M), so older devices play at normal speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The stored speed index 0 to 4 maps to 0.5x through 1.5x; any other value also
                // gives 1.5x.
                val speed: Float = when (preferenceHelper.speedAudio) {
                    0 -> 0.5f
                    1 -> 0.75f
                    2 -> 1.0f
                    3 -> 1.25f
                    4 -> 1.5f
                    else -> 1.5f
                }
                mediaPlayer!!.setPlaybackParams(mediaPlayer!!.playbackParams.setSpeed(speed))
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
     * Shows the current position as mm:ss, or h:mm:ss when the total duration reaches an hour;
     * e.g. 125 000 ms shows 02:05. Progress outside 0 to max is skipped.
     */
    private fun updateTimeAudio() {
        if (mediaPlayer == null) return
        val seekBar = binding!!.seekAudio
        if (seekBar.progress > seekBar.max || seekBar.progress < 0) return
        var timeDuration: String
        val milis = mediaPlayer!!.currentPosition.toLong()
        val hours = TimeUnit.MILLISECONDS.toHours(mediaPlayer!!.duration.toLong()) % 24
        if (hours == 0L) {
            timeDuration = String.format(
                Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milis) % 60,
                TimeUnit.MILLISECONDS.toSeconds(milis) % 60
            )
            binding!!.tvCurrent.text = timeDuration
        } else {
            timeDuration = String.format(
                Locale.getDefault(), "%d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milis) % 24,
                TimeUnit.MILLISECONDS.toMinutes(milis) % 60,
                TimeUnit.MILLISECONDS.toSeconds(milis) % 60
            )
            binding!!.tvCurrent.text = timeDuration
        }
    }


    /**
     * Every second it copies the player position to the seek bar and updates the clock. It reposts
     * itself only while playing, so a pause ends the loop until playPauseAudio posts it again; it
     * also stops with no player or a finishing activity.
     */
    private val onEverySecond: Runnable = object : Runnable {
        override fun run() {
            if (mediaPlayer == null) return

            val seekBarAudio = binding!!.seekAudio

            if (requireActivity().isFinishing) return

            seekBarAudio.progress = mediaPlayer!!.currentPosition

            if (mediaPlayer!!.isPlaying) {
                seekBarAudio.postDelayed(this, 1000)
                updateTimeAudio()
            }
        }
    }

    /**
     * Returns the player to a fresh, unplayed state by releasing it and building a new one from
     * urlAudio. isAutoPlayAudio is cleared before initAudio so the rebuilt player does not start.
     */
    private fun resetAudioMP() {
        if (binding == null) return
        binding!!.seekAudio.progress = 0
        binding!!.tvCurrent.text = String.format("%s", "00:00")
        mediaPlayer?.release()
        binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
        isPlayAudio = false
        isAutoPlayAudio = false
        mediaPlayer = null
        initAudio(urlAudio!!, true)
    }

    /**
     * Ask to start playback. If the fragment is not attached, or the audio is not yet prepared, it
     * only records the request for initAudio to act on later; a previous download error also
     * triggers a rebuild. Once prepared, it rebuilds a released player with the request set, or
     * simply starts the existing one.
     */
    fun autoPlayAudio() {
        if (!isAdded) {
            isAutoPlayAudio = true
            return
        }
        if (!isPlayAudio) {
            if (isPrepareAudio) {
                if (mediaPlayer == null) {
                    if (urlAudio != null && urlAudio!!.isNotEmpty()) {
                        isAutoPlayAudio = true
                        initAudio(urlAudio!!, true)
                    }
                } else playPauseAudio()
            } else {
                isAutoPlayAudio = true
                if (isDownloadError) {
                    isDownloadError = false
                    showPlaceError()
                    initUI()
                }
            }
        }
    }

    /**
     * Resets and then releases the player, leaving mediaPlayer null; resetAudioMP builds a new
     * player through initAudio, and that player is released here as well.
     */
    fun clearAudio() {
        if (!isAdded) return
        if (mediaPlayer != null) {
            resetAudioMP()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * 1-based question number: posFragment 4 gives "5"; when posFragment is unset (-1), the
     * caller's position plus one is used.
     */
    fun getTextQuestion(position: Int): String {
        return if (posFragment == -1) (position + 1).toString()
        else (posFragment + 1).toString()
    }

    /**
     * Stops and releases the player, and removes the ticker from the seek bar's queue so it cannot
     * run after destruction.
     */
    override fun onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        binding?.let {
            it.seekAudio.removeCallbacks(onEverySecond)
        }
        super.onDestroy()
    }

    /**
     * Reports whether explanation text exists in the device language, using vi, ru, ko, ja or fr
     * and falling back to en for any other language. Type 1 also counts the untranslated
     * gTextAudio, and type 5 scans every content item. A find sets isHasExplain; otherwise the
     * earlier value is returned, which setUpViewPagerExplain may have set, and nothing resets it
     * to false.
     */
    fun checkHasExplain(): Boolean {
        if (type == 1) {
            questionObject?.let {
                questionObject!!.general?.let { general ->
                    if (!general.gTextAudio.isNullOrEmpty()) {
                        isHasExplain = true
                        return true
                    }
                    general.gTextAudioTranslate?.let { obj ->
                        when (preferenceHelper.languageDevice) {
                            "vi" -> {
                                if (!obj.vi.isNullOrEmpty()) {
                                    isHasExplain = true
                                    return true
                                }
                            }
                            "ru" -> {
                                if (!obj.ru.isNullOrEmpty()) {
                                    isHasExplain = true
                                    return true
                                }
                            }
                            "ko" -> {
                                if (!obj.ko.isNullOrEmpty()) {
                                    isHasExplain = true
                                    return true
                                }
                            }
                            "ja" -> {
                                if (!obj.ja.isNullOrEmpty()) {
                                    isHasExplain = true
                                    return true
                                }
                            }
                            "fr" -> {
                                if (!obj.fr.isNullOrEmpty()) {
                                    isHasExplain = true
                                    return true
                                }
                            }
                            else -> {
                                if (!obj.en.isNullOrEmpty()) {
                                    isHasExplain = true
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == 5) {
            questionObject?.let {
                questionObject!!.content?.let {
                    if (it.isNotEmpty()) {
                        it.forEach { obj ->
                            obj.explain?.let { explain ->
                                when (preferenceHelper.languageDevice) {
                                    "vi" -> {
                                        if (!explain.vi.isNullOrEmpty()) {
                                            isHasExplain = true
                                            return true
                                        }
                                    }
                                    "ru" -> {
                                        if (!explain.ru.isNullOrEmpty()) {
                                            isHasExplain = true
                                            return true
                                        }
                                    }
                                    "ko" -> {
                                        if (!explain.ko.isNullOrEmpty()) {
                                            isHasExplain = true
                                            return true
                                        }
                                    }
                                    "ja" -> {
                                        if (!explain.ja.isNullOrEmpty()) {
                                            isHasExplain = true
                                            return true
                                        }
                                    }
                                    "fr" -> {
                                        if (!explain.fr.isNullOrEmpty()) {
                                            isHasExplain = true
                                            return true
                                        }
                                    }
                                    else -> {
                                        if (!explain.en.isNullOrEmpty()) {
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
     * Opens the panel at its default height. If the closed handle position is unknown, it
     * schedules a measurement first. When maxHeightExplain is still 0, only isShowExplain is set
     * and nothing appears. The pager is built on first use, and since isShowExplain was just set,
     * showExplain always gets 1 here.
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
     * With onlyPauseAudio true the panel stays as it is; in both cases playing audio is paused.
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
     * Builds the explanation pages. Each page is an ExplainQuestionFragment given the JSON of
     * ObjectDataExplain(kind, type, flagFragment, slot, text), where slot 0 is the original text,
     * 1 its translation and 2 the type 5 explain. Type 5 reads only the first content item, unlike
     * checkHasExplain, which scans them all. Languages map as in checkHasExplain.
     */
    private fun setUpViewPagerExplain() {
        if (!isAdded) return
        setDataExplain = true
        titleExplainList = mutableListOf()
        val fragmentExplain: MutableList<Fragment> = ArrayList()
        val title: MutableList<String> = ArrayList()
        if (type == 1) {
            questionObject?.let {
                it.general?.let { general ->
                    if (!general.gTextAudio.isNullOrEmpty()) {
                        val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 0, general.gTextAudio!!)
                        val text: String = Gson().toJson(object1)
                        fragmentExplain.add(
                            ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                        )
                        title.add(getString(R.string.sub_title))
                    }
                    general.gTextAudioTranslate?.let { obj ->
                        when (preferenceHelper.languageDevice) {
                            "vi" -> {
                                if (!obj.vi.isNullOrEmpty()) {
                                    val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 1, obj.vi!!)
                                    val text: String = Gson().toJson(object1)
                                    fragmentExplain.add(
                                        ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                    )
                                    title.add(getString(R.string.tras_sub_title))
                                }
                            }
                            "ru" -> {
                                if (!obj.ru.isNullOrEmpty()) {
                                    val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 1, obj.ru!!)
                                    val text: String = Gson().toJson(object1)
                                    fragmentExplain.add(
                                        ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                    )
                                    title.add(getString(R.string.tras_sub_title))
                                }
                            }
                            "ko" -> {
                                if (!obj.ko.isNullOrEmpty()) {
                                    val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 1, obj.ko!!)
                                    val text: String = Gson().toJson(object1)
                                    fragmentExplain.add(
                                        ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                    )
                                    title.add(getString(R.string.tras_sub_title))
                                }
                            }
                            "ja" -> {
                                if (!obj.ja.isNullOrEmpty()) {
                                    val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 1, obj.ja!!)
                                    val text: String = Gson().toJson(object1)
                                    fragmentExplain.add(
                                        ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                    )
                                    title.add(getString(R.string.tras_sub_title))
                                }
                            }
                            "fr" -> {
                                if (!obj.fr.isNullOrEmpty()) {
                                    val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 1, obj.fr!!)
                                    val text: String = Gson().toJson(object1)
                                    fragmentExplain.add(
                                        ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                    )
                                    title.add(getString(R.string.tras_sub_title))
                                }
                            }
                            else -> {
                                if (!obj.en.isNullOrEmpty()) {
                                    val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 1, obj.en!!)
                                    val text: String = Gson().toJson(object1)
                                    fragmentExplain.add(
                                        ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                    )
                                    title.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == 5) {
            questionObject?.let {
                it.content?.let {
                    if (it.isNotEmpty()) {
                        val contentFirst = it[0]
                        contentFirst.explain?.let { obj ->
                            when (preferenceHelper.languageDevice) {
                                "vi" -> {
                                    if (!obj.vi.isNullOrEmpty()) {
                                        val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 2, obj.vi!!)
                                        val text: String = Gson().toJson(object1)
                                        fragmentExplain.add(
                                            ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                        )
                                        title.add(getString(R.string.key_word))
                                    }
                                }
                                "ru" -> {
                                    if (!obj.ru.isNullOrEmpty()) {
                                        val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 2, obj.ru!!)
                                        val text: String = Gson().toJson(object1)
                                        fragmentExplain.add(
                                            ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                        )
                                        title.add(getString(R.string.key_word))
                                    }
                                }
                                "ko" -> {
                                    if (!obj.ko.isNullOrEmpty()) {
                                        val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 2, obj.ko!!)
                                        val text: String = Gson().toJson(object1)
                                        fragmentExplain.add(
                                            ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                        )
                                        title.add(getString(R.string.key_word))
                                    }
                                }
                                "ja" -> {
                                    if (!obj.ja.isNullOrEmpty()) {
                                        val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 2, obj.ja!!)
                                        val text: String = Gson().toJson(object1)
                                        fragmentExplain.add(
                                            ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                        )
                                        title.add(getString(R.string.key_word))
                                    }
                                }
                                "fr" -> {
                                    if (!obj.fr.isNullOrEmpty()) {
                                        val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 2, obj.fr!!)
                                        val text: String = Gson().toJson(object1)
                                        fragmentExplain.add(
                                            ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                        )
                                        title.add(getString(R.string.key_word))
                                    }
                                }
                                else -> {
                                    if (!obj.en.isNullOrEmpty()) {
                                        val object1 = ObjectDataExplain(questionObject!!.kind!!,type,flagFragment, 2, obj.en!!)
                                        val text: String = Gson().toJson(object1)
                                        fragmentExplain.add(
                                            ExplainQuestionFragment.newInstance(text,showDetailDialogClick)
                                        )
                                        title.add(getString(R.string.key_word))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // isHasExplain is only ever raised here, never lowered.
        if (fragmentExplain.isNotEmpty()) isHasExplain = true
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, fragmentExplain, title)
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Keeps every page alive, so switching tabs does not recreate the child fragments.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = fragmentExplain.size
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding!!.viewIncludeLayoutExplain.tabLayout
            )
        )
        // setupWithViewPager makes the tab titles follow the list built above, in the same order
        // as the pages.
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode =
            if (fragmentExplain.size == 3) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
    }

    /**
     * Mode 0 collapses the panel, mode 1 opens it to half of maxHeightExplain, and mode 2 expands
     * it to nearly full height. The expand button's animation runs whenever the panel leaves or
     * enters the expanded state.
     */
    private fun showExplain(type: Int) {
        when (type) {
            0 -> {
                val duration = if (!isExpandExplain) 300 else 400
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0,
                    duration
                )
                // The padding and handle are reset only after the slide has finished, using the
                // same 300 or 400 ms as the animation.
                Handler(Looper.getMainLooper()).postDelayed({ changeHeightLayoutExplain(0) }, if (isExpandExplain) 400L else 300L)
                if (isExpandExplain) binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), true))
                isExpandExplain = false
            }
            1 -> {
                val duration = if (isExpandExplain) 200 else 400
                // With maxHeightExplain 1200 the target is 600. A remembered height of 800 (above
                // half) keeps the target at 600 and starts from 800 only when expanded. A
                // remembered 400 (at or below half) sets the target to 0.
                var height = maxHeightExplain
                var currentHeight = maxHeightExplain / 2
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain > currentHeight) {
                        height = heightCurrentExplain
                    } else {
                        currentHeight = 0
                        height = heightCurrentExplain
                    }
                }
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (!isExpandExplain) 0 else height,
                    currentHeight,
                    duration
                )
                changeHeightLayoutExplain(currentHeight)
                if (isExpandExplain) binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), true))
                isExpandExplain = false
            }
            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), false))
                // Expanding targets maxHeightExplain minus 16 dp, e.g. 1200 − 48 = 1152 at 3x
                // density. A remembered height under half only grows to half: from 400 it slides
                // to 600.
                var height = maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                var currentHeight = maxHeightExplain / 2
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain < maxHeightExplain / 2) {
                        height = maxHeightExplain / 2
                        currentHeight = heightCurrentExplain
                    } else {
                        height = maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                        currentHeight = heightCurrentExplain
                    }
                }
                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, currentHeight, height, 200)
                changeHeightLayoutExplain(height)
                isExpandExplain = true
            }
        }
    }

    /**
     * Adds a one-shot listener that removes itself on the first layout pass, then records either
     * the content height as the panel's maximum or the drag handle's Y as dYBottom. Neither value
     * exists before that pass.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    if (!getDyBottom) {
                        maxHeightExplain = binding!!.layoutContent.height
                    } else {
                        dYBottom = binding!!.viewTouch.y.toInt()
                    }
                }
            })
    }

    /**
     * The bottom padding of the scroll view equals the panel height, so the content can scroll
     * clear of the panel. The drag handle is visible, and isShowExplain true, only while the
     * height is non-zero.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) return
        binding!!.nestedContent.setPadding(0, 0, 0, height)
        isShowExplain = if (height != 0) {
            binding!!.viewTouch.visibility = View.VISIBLE
            true
        } else {
            binding!!.viewTouch.visibility = View.GONE
            false
        }
        heightCurrentExplain = height
    }

    /**
     * -1 when no question was parsed or it has no id.
     */
    val idQuestionCurrent: Int
        get() = questionObject?.id ?: -1

    val question: PracticeJSONObject.Question?
        get() = questionObject

    /**
     * Host-triggered countdown start for this page. It applies only when no files are pending,
     * answers are hidden and no countdown was sent yet, and it uses the same audio-length rule as
     * setUpImage.
     */
    fun requestShowTime() {
        var timeSentence = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", sizeContent)
        if (countDownload == 0 && !showAnswer && exeCuteTime) {
            if (timeSentence != 0f) {
                if (!urlAudio.isNullOrEmpty()) {
                    val mediaDuration = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                    mediaDuration?.let {
                        if (it.duration / 1000 > timeSentence) timeSentence = it.duration / 1000 + 10f
                        it.release()
                    }
                }
                exeCuteTime = false
                showTimeCallback?.execute(timeSentence)
            }
        }
    }

    /**
     * allViews walks flLayout and all its descendants; only prompt segment views take the new
     * size. It does nothing before the first view pass.
     */
    private fun initTextSizeFlowLayout() {
        if (!hasInitializedRootView) return
        binding?.let {
            it.flLayout.allViews.forEach { view ->
                if (view is ItemFuriganaSegmentView) {
                    view.updateFontSize(preferenceHelper.fontSize, globalHelper.fontSizeDefault)
                }
            }
        }
    }

    /**
     * Applies the font size to the explanation pages first, then to the prompt.
     */
    fun updateFontSize() {
        explainPageAdapter?.setFontSize()
        initTextSizeFlowLayout()
    }

    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
        binding?.let {
            it.flLayout.allViews.forEach { view ->
                if (view is ItemFuriganaSegmentView) {
                    view.updateHighLightVocabulary(preferenceHelper.highLightVocabulary)
                }
            }
        }
    }

    /**
     * Pinyin handling is baked in when the segments are created, so the prompt is rebuilt from
     * titleString by the same three paths as setDataImage.
     */
    fun updatePinyinDisplay() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updatePinyinDisplay()

        binding!!.flLayout.removeAllViews()
        val isHighLight = preferenceHelper.highLightVocabulary
        if (titleString.contains("[[") && titleString.contains("]]")) {
            val listString = StringHelper().convertStringPinyinForTextViews(
                titleString,
                flagFragment == 0,
                preferenceHelper.pinyinDisplay
            )
            for (content in listString) {
                val isEmbolden = content.contains("<p>") && content.contains("</p>")
                val realContentView = ItemFuriganaSegmentView(
                    requireContext(), content,
                    false,
                    isEmbolden,
                    isHighLight,
                    grammarCallback,
                    preferenceHelper.isNightMode,
                    true
                )
                binding!!.flLayout.addView(realContentView)
                initTextSizeFlowLayout()
            }
        } else {
            if (flagFragment == 0) {
                StringHelper.convertStringNoPinyinForTextViews(
                    transliterate,
                    titleString,
                    0,
                    false,
                    true,
                    object : TransliteratorListCallback {
                        override fun execute(list: ArrayList<String>, pos: Int) {
                            for (content in list) {
                                val isEmbolden = content.contains("<p>") && content.contains("</p>")
                                val realContentView = ItemFuriganaSegmentView(
                                    requireContext(),
                                    content,
                                    false,
                                    isEmbolden,
                                    isHighLight,
                                    grammarCallback,
                                    false,
                                    true
                                )
                                binding!!.flLayout.addView(realContentView)
                                initTextSizeFlowLayout()
                            }
                        }
                    }
                )
            } else {
                val realContentView = ItemFuriganaSegmentView(
                    requireContext(),
                    titleString,
                    false,
                    false,
                    isHighLight,
                    null,
                    false,
                    true
                )
                binding!!.flLayout.addView(realContentView)
                initTextSizeFlowLayout()
            }
        }
    }

    /**
     * Font changes also take effect only at creation, so the prompt views are rebuilt exactly as
     * in updatePinyinDisplay.
     */
    fun updateFontText() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateFontText()

        binding!!.flLayout.removeAllViews()
        val isHighLight = preferenceHelper.highLightVocabulary
        if (titleString.contains("[[") && titleString.contains("]]")) {
            val listString = StringHelper().convertStringPinyinForTextViews(
                titleString,
                flagFragment == 0,
                preferenceHelper.pinyinDisplay
            )
            for (content in listString) {
                val isEmbolden = content.contains("<p>") && content.contains("</p>")
                val realContentView = ItemFuriganaSegmentView(
                    requireContext(), content,
                    false,
                    isEmbolden,
                    isHighLight,
                    grammarCallback,
                    preferenceHelper.isNightMode,
                    true
                )
                binding!!.flLayout.addView(realContentView)
                initTextSizeFlowLayout()
            }
        } else {
            if (flagFragment == 0) {
                StringHelper.convertStringNoPinyinForTextViews(
                    transliterate,
                    titleString,
                    0,
                    false,
                    true,
                    object : TransliteratorListCallback {
                        override fun execute(list: ArrayList<String>, pos: Int) {
                            for (content in list) {
                                val isEmbolden = content.contains("<p>") && content.contains("</p>")
                                val realContentView = ItemFuriganaSegmentView(
                                    requireContext(),
                                    content,
                                    false,
                                    isEmbolden,
                                    isHighLight,
                                    grammarCallback,
                                    false,
                                    true
                                )
                                binding!!.flLayout.addView(realContentView)
                                initTextSizeFlowLayout()
                            }
                        }
                    }
                )
            } else {
                val realContentView = ItemFuriganaSegmentView(
                    requireContext(),
                    titleString,
                    false,
                    false,
                    isHighLight,
                    null,
                    false,
                    true
                )
                binding!!.flLayout.addView(realContentView)
                initTextSizeFlowLayout()
            }
        }
    }

    /**
     * The true card is choice 0.
     */
    private inner class CardTrueClickCallback : VoidCallback {
        override fun execute() {
            handleClick(0)
        }
    }

    /**
     * The false card is choice 1.
     */
    private inner class CardFalseClickCallback : VoidCallback {
        override fun execute() {
            handleClick(1)
        }
    }

    /**
     * Shows the spinner and runs initUI again, which rebuilds the download queue, asks the host
     * for the files once more and registers another height measurement.
     */
    private inner class ReloadClickCallback : VoidCallback {
        override fun execute() {
            showPlaceLoading()
            initUI()
        }
    }

    /**
     * Moves the audio 5 s forward.
     */
    private inner class AheadClickCallback : VoidCallback {
        override fun execute() {
            skipNextAudio()
        }
    }

    private inner class PlayAudioClickCallback : VoidCallback {
        override fun execute() {
            playPauseAudio()
        }
    }

    /**
     * Calls skipBackAudio, moving the audio 5 s back.
     */
    private inner class SkipClickCallback : VoidCallback {
        override fun execute() {
            skipBackAudio()
        }
    }

    /**
     * Toggles between expanded (mode 2) and half height (mode 1).
     */
    private inner class ExpandExplainClickCallback : VoidCallback {
        override fun execute() {
            val value = if (isExpandExplain) 1 else 2
            showExplain(value)
        }
    }


    /**
     * Collapses the panel with mode 0.
     */
    private inner class CancelExplainClickCallback : VoidCallback {
        override fun execute() {
            showExplain(0)
        }
    }
}

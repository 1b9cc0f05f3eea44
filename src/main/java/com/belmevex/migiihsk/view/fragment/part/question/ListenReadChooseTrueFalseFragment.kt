/*
 * Shows one true/false question, with an optional audio clip, inside a pager run by a host screen.
 * onCreate parses the question and page data from the arguments. initUI turns the question into an
 * HTML title in a WebView and a list of audio files to fetch. When nothing needs downloading, or
 * once the host has called setDownloaded for each queued file, the content replaces the loading
 * placeholder, the MediaPlayer is prepared and a time limit may be reported through
 * showTimeCallback. Tapping True or False saves the choice and asks the host to move on after 500
 * ms. A bottom explanation panel, filled once with ExplainQuestionFragment pages, can be opened,
 * expanded, dragged or closed, and its height is mirrored as bottom padding on the content.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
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
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenReadChooseTrueFalseBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject.Question
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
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

import kotlin.math.roundToInt

class ListenReadChooseTrueFalseFragment : BaseFragment() {
    /**
     * Kept after the view is destroyed and handed back by onCreateView, so later binding!! calls
     * assume onCreateView has run at least once.
     */
    private var binding: FragmentListenReadChooseTrueFalseBinding? = null
    private var htmlHelper: HtmlHelper? = null

    /**
     * These callbacks are set only through setListener from newInstance and are not stored in the
     * arguments Bundle. A fragment built without newInstance has them all null, and every ?. call
     * on them then does nothing.
     */
    private var saveAnswerListener : StringPositionCallback?= null
    private var downloadFileListener : DownloadFileListener ?= null
    private var nextFragmentCallback : IntegerBooleanCallback ?= null
    private var showTimeCallback : FloatCallback?= null
    private var valueRequestListener : IntegerCallback?= null
    private var showDetailWordCallback : ShowDetailWordCallback?= null

    /**
     * Set by setUpViewPagerExplain so that showExplainQuestion builds the explanation pager only
     * once.
     */
    private var setDataExplain :Boolean = false
    /**
     * Tracks whether the explanation panel has a non-zero height; changeHeightLayoutExplain
     * rewrites it from every height it applies.
     */
    internal var isShowExplain: Boolean = false
    /**
     * Last panel height in pixels applied by changeHeightLayoutExplain; showExplain reads it to
     * pick start and end heights.
     */
    private var heightCurrentExplain = 0
    private var isHasExplain = false
    private var isHighLight = false
    /**
     * -1 means no choice, 0 the True card and 1 the False card; the same number, as a string, is
     * saved as the answer.
     */
    private var yourChoose = -1
    private var explainPageAdapter: ExplainPagerAdapter?= null


    private var mediaPlayer: MediaPlayer? = null
    /**
     * Cleared just before each of the three places that report the time limit, so showTimeCallback
     * fires at most once for this fragment.
     */
    private var exeCuteTime = true
    private var isAutoPlayAudioV2 = true
    /**
     * Records a play request made before the player could start; initAudio starts playback on it
     * once a player has been built.
     */
    private var isAutoPlayAudio = false
    /**
     * Set when playPauseAudio starts playback and cleared when it pauses or the clip completes;
     * hideExplain reads it to pause a playing clip.
     */
    private var isPlayAudio = false
    /**
     * When true, onViewCreated does not reveal the stored answer even in review mode.
     */
    private var isListen = false

    internal var isExpandExplain = false
    private var stringTitle = ""
    /**
     * Zero-based index of the correct card taken from the first content entry; -1 when it is
     * missing or not numeric, which turns showAnswer into a no-op.
     */
    private var correctAnswer = -1

    private var questionObject : Question?= null
    /**
     * The value read from the arguments is overwritten by ObjectData in onCreate. A value of 0
     * selects pinyin conversion, revealing the answer right after a choice, and the #303030 title
     * colour when highlighting is on.
     */
    private var flagFragment = 0
    /**
     * Position of this question in the host pager; it is passed with every download request and
     * every callback so replies can be matched to this page.
     */
    private var posFragment = -1
    /**
     * Position of the page shown first; a clip that needs no download autoplays only when this
     * equals posFragment.
     */
    private var posFragmentStart = 0
    /**
     * Number of queued files still waiting for setDownloaded; the content is shown when it reaches
     * 0.
     */
    private var countDownload = 0
    private var showAnswer = false
    private var isContinueExam = false
    private var downloadList : MutableList<PracticeDownloadObject>?= null
    private var isDownloadError = false
    private var transliterate: Transliterator? = null
    private var urlAudio : String?= null
    /**
     * Height of layoutContent measured after layout, in pixels; it caps the explanation panel, and
     * showExplainQuestion opens nothing while it is 0.
     */
    private var maxHeightExplain = 0
    /**
     * dY is the offset between the drag handle's top and the finger's raw Y at touch-down.
     * dYBottom is the handle's resting Y, and the panel height while dragging is dYBottom minus
     * the finger position.
     */
    private var dY = 0
    private var dYBottom = 0
    /**
     * Set once initAudio has configured a player; autoPlayAudio uses it to tell "player released"
     * from "never prepared".
     */
    private var isPrepareAudio = false

    /**
     * Called only by newInstance, right after the arguments are set and before the fragment is
     * attached.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        downloadFileListener : DownloadFileListener?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?,
        showDetailWordCallback: ShowDetailWordCallback?
    ){
        this.nextFragmentCallback = nextFragmentCallback
        this.downloadFileListener = downloadFileListener
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.showDetailWordCallback = showDetailWordCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to the Bundle defaults: false, 0, or the empty strings given
        // below.
        arguments?.let { arg ->
            showAnswer = arg.getBoolean("IS_SHOW_ANSWER")
            posFragment = arg.getInt("POS_FRAGMENT")
            posFragmentStart = arg.getInt("POS_FRAGMENT_START")

            flagFragment = arg.getInt("FLAG")

            val jsonQuestion = arg.getString("JSON_QUESTION", "")
            // An empty or malformed question string leaves questionObject null instead of
            // throwing; most later reads use ?. and fall back to -1, "" or no content.
            questionObject = if (jsonQuestion.isEmpty()) null else try {
                Gson().fromJson(jsonQuestion, Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            isListen = arg.getBoolean("IS_LISTEN", false)

            val jsonData = arg.getString("JSON_DATA", "")
            // Absent or malformed page data yields a default ObjectData, so flagFragment and
            // isContinueExam still get values.
            val data = if (jsonData.isEmpty()) ObjectData() else try {
                    Gson().fromJson(jsonData, ObjectData::class.java)
                } catch (e: JsonSyntaxException) {
                    ObjectData()
                }

            // The FLAG value read above is replaced here, so the flag inside JSON_DATA wins.
            flagFragment = data.flagFragment
            isContinueExam = data.isContinueExam

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A view can have only one parent, so the kept root is detached from its previous
        // container before being returned; otherwise adding it again would throw
        // IllegalStateException.
        if (binding == null) {
            binding = FragmentListenReadChooseTrueFalseBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment; because the root view is reused, this
        // keeps UI setup, listeners and answer painting from running twice when the view is
        // recreated.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            initUI()
            setOnClick()

            // When an exam is resumed, only the card colours of the saved choice are restored;
            // nothing is saved again and the pager does not advance.
            if (isContinueExam) {
                setYourChoose()
            }

            // In review mode the stored answer is parsed and painted. A blank or non-numeric
            // answer becomes -1, and showAnswer(-1) then highlights only the correct card.
            if (showAnswer && !isListen) {
                yourChoose = try {
                    questionObject?.yourAnswer?.trim()?.toInt() ?: -1
                } catch (e: NumberFormatException) { -1 }

                showAnswer(yourChoose)
            }
        }
    }


    /**
     * Also reached from the reload card and from autoPlayAudio after a failed download, so it
     * rebuilds the title, the download queue and the audio state each time.
     */
    internal fun initUI()
    {
        // Without this guard requireContext and resource lookups would throw once the fragment is
        // detached.
        if (!isAdded) return

        binding!!.cardReload.background = ContextCompat.getDrawable(requireContext(),
            R.drawable.bg_red_30
        )
        isHighLight = preferenceHelper.highLightVocabulary
        Globals.initialize(context)
        transliterate = Globals.getTransliterator()

        // fontText 0 picks the sentence.html template and any other value sentence_2.html;
        // updateFontText makes the same choice when the setting changes.
        htmlHelper = if(preferenceHelper.fontText == 0){
            HtmlHelper((context as Activity?)!!,"sentence.html")
        }else{
            HtmlHelper((context as Activity?)!!,"sentence_2.html")
        }

        // Exposes textSelectCallback to page scripts under the name JSInterface; word selections
        // in the title arrive through it.
        val jsi = JavaScriptInterface(textSelectCallback, null)
        binding!!.webView.apply {
            // Colour 0 is fully transparent, so the card behind the WebView shows through.
            setBackgroundColor(0)
            isVerticalScrollBarEnabled = false
            settings.allowFileAccess = true
            settings.javaScriptEnabled = true
            addJavascriptInterface(jsi, "JSInterface")
        }

        showPlaceLoading()
        // Must run before the next line: it creates downloadList and fills it with the files that
        // are still missing.
        getContentQuestion()

        // Each missing file is handed to downloadFileListener with this page's position, the
        // question id and the file's flag. The content stays hidden until setDownloaded has been
        // called once per file.
        countDownload = downloadList!!.size
        if (countDownload > 0){
            showPlaceLoading()
            if(downloadList!!.isNotEmpty() && downloadFileListener != null){
                downloadList!!.forEach {
                    downloadFileListener!!.execute(posFragment, it.url, it.type, questionObject!!.id!!, it.flag)
                }
            }
        }else{
            showPlaceContent()
            if (urlAudio != null){
                binding!!.layoutAudio.visibility = VISIBLE
                initAudio(urlAudio!!, posFragmentStart == posFragment)
            }else{
                binding!!.layoutAudio.visibility = GONE
            }

            val kindQuestion = questionObject?.kind ?: ""
            // Only page 0 reports its time limit here; other pages report it later through
            // requestShowTime or setDownloaded.
            var timeSentence = globalHelper.getTimeSentenceFromKind(kindQuestion, 1)

            if(posFragment == 0){
                if (!showAnswer && exeCuteTime && timeSentence.toDouble() != 0.0){

                    if (!urlAudio.isNullOrEmpty()) {
                        // A temporary player is opened only to read the clip length and is
                        // released at once; if MediaPlayer.create returns null, the limit from the
                        // kind is kept.
                        val mp = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                        mp?.let {
                            // A clip longer than the limit stretches it to its length plus 10 s.
                            // For example 45,500 ms gives 45 s by integer division, so a 30 s
                            // limit becomes 55, while a 60 s limit stays 60.
                            timeSentence = if(it.duration / 1000 > timeSentence) (it.duration / 1000 + 10).toFloat() else timeSentence
                            it.release()
                        }
                    }
                    exeCuteTime = false
                    showTimeCallback?.execute(timeSentence)
                }
            }
        }
        // Measures layoutContent after the next layout pass, because its height is still 0 while
        // the view is being built.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * Resets the download queue and then reads only the first content entry of the question; a
     * null question or empty content leaves the title empty and no audio.
     */
    private fun getContentQuestion() {
        downloadList = mutableListOf()
        countDownload = 0

        questionObject?.also { dataQuestion ->
            dataQuestion.content?.let { content ->
                if(content.isNotEmpty()) {
                    val qContent = content.first()
                    correctAnswer = try {
                        // A null or empty aCorrect, or one that does not parse as a number, leaves
                        // correctAnswer at -1.
                        content.first().aCorrect?.takeIf { it.isNotEmpty() }?.first()?.toInt()?.minus(1)
                            ?: -1
                    } catch (e: NumberFormatException) { -1 }

                    qContent.qText?.let {
                        // Text marked with [[ and ]] carries its own pinyin markup and is
                        // converted by StringHelper; the flag and the pinyinDisplay preference are
                        // passed along.
                        if (it.contains("[[") && it.contains("]]")) {
                            val newContent = StringBuilder().append("<center>").append(
                                StringHelper()
                                    .convertStringPinyinForWebView(
                                        it, flagFragment == 0, preferenceHelper.pinyinDisplay
                                    )
                            )
                                .append("</center>").toString()

                            stringTitle = String.format("<span>%s</span>", newContent)
                            loadTitle(preferenceHelper.getFontSizeString())
                        } else {
                            if (flagFragment == 0) {
                                // Plain text on flag 0 goes through the transliterator, and the
                                // title is only loaded when its callback delivers the converted
                                // string.
                                StringHelper.convertStringNoPinyinForWebView(transliterate,
                                    it, 0, 0, false, object :
                                        TransliteratorCallback {
                                        override fun execute(
                                            typeRecyclerView: Int,
                                            posRecyclerView: Int,
                                            str: String?
                                        ) {
                                            val newContent = "<center>$str</center>"

                                            stringTitle = String.format("<span>%s</span>", newContent)
                                            loadTitle(preferenceHelper.getFontSizeString())
                                        }
                                    }
                                )
                            } else {
                                val newContent = "<center>$it</center>"

                                stringTitle = String.format("<span>%s</span>", newContent)
                                loadTitle(preferenceHelper.getFontSizeString())
                            }
                        }
                    }

                    qContent.qAudio?.let { q_audio ->
                        if(q_audio.isNotEmpty()) {
                            // A value starting with http is a remote file stored under
                            // filesDir/<download type>/<question id>_<converted name>. File.length
                            // gives 0 for a missing file, and the size is counted in whole KB, so
                            // a file of 800 bytes counts as 0 and is queued again.
                            if(q_audio.trim().indexOf("http") == 0) {
                                val sub_folder = globalHelper.getTypeDownload(1)
                                val dir = requireActivity().filesDir.toString() +  "/" + sub_folder  + "/" + dataQuestion.id!! + "_"+ globalHelper.convertUrlName(q_audio.trim())
                                val f = File(dir)
                                var file_size : Int
                                try {
                                    file_size = f.length().div(1024).toInt()
                                } catch (e: NumberFormatException) {
                                    file_size = 0
                                }

                                if (!f.exists() || file_size == 0) {
                                    downloadList?.add(
                                        PracticeDownloadObject(globalHelper.getTypeDownload(1), q_audio.trim(), 0)
                                    )
                                } else {
                                    // Only names containing mp3 or wav become the audio source;
                                    // any other file already on disk is not played.
                                    if(q_audio.trim().contains("mp3") || q_audio.trim().contains("wav")){
                                        urlAudio = requireActivity().filesDir.toString() +  "/" + globalHelper.getTypeDownload(1) + "/" + dataQuestion.id + "_"+ globalHelper.convertUrlName(q_audio.trim())
                                    }
                                }
                            } else {
                                // A value not starting with http is passed straight to the player,
                                // which is built at once with autoplay allowed.
                                binding!!.layoutAudio.visibility = VISIBLE
                                urlAudio = q_audio.trim()
                                initAudio(urlAudio!!, true)
                            }

                            // This 100 only holds until initAudio sets the maximum to the clip
                            // length in ms, after which progress equals the player position.
                            binding!!.seekAudio.max = 100
                            binding!!.seekAudio.setOnSeekBarChangeListener(object :
                                SeekBar.OnSeekBarChangeListener{
                                override fun onProgressChanged(
                                    seekBar: SeekBar?,
                                    progress: Int,
                                    fromUser: Boolean
                                ) {
                                    // Only drags by the user seek; progress set in code by the
                                    // ticker or the skip buttons does not feed back into seekTo.
                                    if (mediaPlayer != null && fromUser){
                                        mediaPlayer?.seekTo(progress)
                                        updateTimeAudio()
                                    }
                                }

                                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                                override fun onStopTrackingTouch(seekBar: SeekBar?) {}

                            })
                        }else{
                            binding!!.layoutAudio.visibility = GONE
                        }
                    }
                }
            }
        }
    }

    private fun setOnClick() {
        // Each button runs its action in the callback of a 0.96 scale animation, so the action
        // happens after the press effect. Reload re-runs the whole initUI.
        binding!!.cardReload.setOnClickListener {
            AnimationHelper.scaleAnimation(
                it,
                object : VoidCallback {
                    override fun execute() {
                        showPlaceLoading()
                        initUI()
                    }
                },
                0.96f
            )
        }
        binding!!.cardTrue.setOnClickListener {
            // Once the answer is revealed, both cards ignore taps, so a choice cannot be changed
            // in review.
            if (showAnswer) return@setOnClickListener
            AnimationHelper.scaleAnimation(
                it,
                object : VoidCallback {
                    override fun execute() {
                        handleClick(0)
                    }
                },
                0.96f
            )
        }
        binding!!.cardFalse.setOnClickListener {
            if (showAnswer) return@setOnClickListener
            AnimationHelper.scaleAnimation(
                it,
                object : VoidCallback {
                    override fun execute() {
                        handleClick(1)
                    }
                },
                0.96f
            )
        }
        // btnAhead moves back 5 s and btnSkip moves forward 5 s.
        binding!!.btnAhead.setOnClickListener {
            AnimationHelper.scaleAnimation(
                it,
                object : VoidCallback {
                    override fun execute() {
                        skipBackAudio()
                    }
                },
                0.96f
            )
        }

        binding!!.btnPlayAudio.setOnClickListener {
            AnimationHelper.scaleAnimation(
                it,
                object : VoidCallback {
                    override fun execute() {
                        playPauseAudio()
                    }
                },
                0.96f
            )
        }
        binding!!.btnSkip.setOnClickListener {
            AnimationHelper.scaleAnimation(
                it,
                object : VoidCallback {
                    override fun execute() {
                        skipNextAudio()
                    }
                },
                0.96f
            )
        }
        // Only a double tap on the question area sends 0 to valueRequestListener; single taps are
        // ignored.
        binding!!.viewClick.setOnClickListener(DoubleClick(object :
            DoubleClickListener {
            override fun onSingleClick(v: View) {}
            override fun onDoubleClick(v: View) {
                valueRequestListener?.execute(0)
            }
        }))

        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener{
            AnimationHelper.scaleAnimation(
                it,
                object : VoidCallback {
                    override fun execute() {
                        // Flag cleared before the slide; changeHeightLayoutExplain(0) sets it
                        // again once the closing slide ends.
                        isShowExplain = false
                        showExplain(0)
                    }
                },
                0.96f
            )
        }
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener{
            AnimationHelper.scaleAnimation(
                it,
                object : VoidCallback {
                    override fun execute() {
                        // Toggles between full height (type 2) and half height (type 1) depending
                        // on whether the panel is expanded.
                        showExplain(if (isExpandExplain) 1 else 2)
                    }
                },
                0.96f
            )
        }
        // Dragging the handle resizes the panel directly. With a density of 2, heightDefault is 28
        // px, so the panel opens only once the finger is more than 140 px above dYBottom. For
        // dYBottom 1500 and newY 1200 the height is 300, capped at maxHeightExplain minus 28. A
        // gap below 140 px collapses the panel to 0.
        binding!!.viewTouch.setOnTouchListener(
            object : View.OnTouchListener{
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    if(view != null && event != null) {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // The resting Y is captured on the first touch only, so later
                                // drags measure from the same baseline.
                                if (dYBottom == 0){
                                    dYBottom = view.y.toInt()
                                }
                                dY = (view.y - event.rawY).toInt()
                            }
                            MotionEvent.ACTION_MOVE -> {
                                val newY = event.rawY + dY
                                val heightDefault =
                                    globalHelper.convertDpToPixel(14, requireContext())
                                if (dYBottom > newY + heightDefault * 5) {
                                    if ((dYBottom - newY).toInt() > maxHeightExplain - heightDefault) {
                                        binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                            maxHeightExplain - heightDefault
                                    } else {
                                        binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                            (dYBottom - newY).toInt()
                                    }
                                    binding!!.viewIncludeLayoutExplain.root.requestLayout()
                                } else {
                                    binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                                    binding!!.viewIncludeLayoutExplain.root.requestLayout()
                                }
                            }
                            MotionEvent.ACTION_UP -> {
                                // Padding, the shown flag and heightCurrentExplain are only
                                // updated when the finger lifts; during the drag only the layout
                                // height changes.
                                changeHeightLayoutExplain(
                                    binding!!.viewIncludeLayoutExplain.root.layoutParams.height
                                )
                            }
                            MotionEvent.ACTION_CANCEL -> {}
                            else -> return false
                        }
                    }
                    return true
                }
            }
        )
    }

    /**
     * Picks a card by index. The first when branch returns early when the same card is tapped
     * again, so nothing is saved twice and the pager is not advanced again.
     */
    internal fun handleClick(pos: Int){
        when (pos) {
            yourChoose -> return
            0 -> {
                // The chosen card gets the grey colour and the other card the plain background,
                // with night-mode variants of both.
                val color = ContextCompat.getColor(requireContext(), if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite)
                val colorGray = ContextCompat.getColor(requireContext(), if (preferenceHelper.isNightMode) R.color.colorTextLight_1 else R.color.colorGray_7)

                binding!!.cardTrue.setCardBackgroundColor(colorGray)
                binding!!.cardFalse.setCardBackgroundColor(color)
            }
            1 -> {
                val color = ContextCompat.getColor(requireContext(), if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite)
                val colorGray = ContextCompat.getColor(requireContext(), if (preferenceHelper.isNightMode) R.color.colorTextLight_1 else R.color.colorGray_7)
                binding!!.cardTrue.setCardBackgroundColor(color)
                binding!!.cardFalse.setCardBackgroundColor(colorGray)
            }
        }
        yourChoose = pos
        // The choice is stored on the question object and also sent with this page's position to
        // saveAnswerListener.
        questionObject?.yourAnswer = "$yourChoose"
        saveAnswerListener?.execute("$yourChoose", posFragment)
        // Any choice other than -1 counts as complete. Flag 0 reveals right and wrong at once, and
        // the host is asked to advance 500 ms later on the main thread.
        if (checkComplete()) {
            if(flagFragment == 0){
                if (!showAnswer) {
                    setShowAnswer(true)
                }
            }
            Handler(Looper.getMainLooper()).postDelayed({
                nextFragmentCallback?.execute(posFragment, true)
            }, 500)
        }
    }

    /**
     * Restores only the card colours of a saved answer; an answer that is blank or not numeric
     * leaves both cards untouched.
     */
    private fun setYourChoose(){
        yourChoose = try {
            questionObject?.yourAnswer?.trim()?.toInt() ?: -1
        } catch (e: NumberFormatException) { -1 }
        if (yourChoose == -1) return
        var color = ContextCompat.getColor(requireContext(), if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite)
        var colorGray = ContextCompat.getColor(requireContext(), if (preferenceHelper.isNightMode) R.color.colorTextLight_1 else R.color.colorGray_7)

        when (yourChoose) {
            0 -> {
                binding!!.cardTrue.setCardBackgroundColor(colorGray)
                binding!!.cardFalse.setCardBackgroundColor(color)
            }
            1 -> {
                binding!!.cardTrue.setCardBackgroundColor(color)
                binding!!.cardFalse.setCardBackgroundColor(colorGray)
            }
        }
    }

    /**
     * The chosen card turns red only when it differs from correctAnswer. The correct card is then
     * painted dark primary with white text and icon, so a right choice shows just the correct
     * style. When correctAnswer is -1 nothing changes, including yourChoose.
     */
    private fun showAnswer(pos: Int) {
        if (correctAnswer == -1) return
        yourChoose = pos
        if(pos != correctAnswer){
            when (pos) {
                0 -> {
                    binding!!.cardTrue.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                }
                1 -> {
                    binding!!.cardFalse.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                }
            }
        }
        var color = ContextCompat.getColor(requireContext(), R.color.colorWhite)
        when (correctAnswer) {
            0 -> {
                binding!!.cardTrue.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
                binding!!.tvTrue.setTextColor(color)
                binding!!.ivTrue.setColorFilter(color)
            }
            1 -> {
                binding!!.cardFalse.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
                binding!!.tvFalse.setTextColor(color)
                binding!!.ivFalse.setColorFilter(color)
            }
        }
    }

    /**
     * True after any choice; the host can query it to know whether this page has been answered.
     */
    fun checkComplete(): Boolean {
        return yourChoose != -1
    }

    /**
     * Called once for each file finished by downloadFileListener. An mp3 or wav with flag 0
     * becomes the audio source, using the same path rule as getContentQuestion. When the last file
     * arrives, the content is shown as in initUI, but the caller's posQuestionCurrent decides
     * autoplay and time reporting instead of page 0.
     */
    fun setDownloaded(url: String, posQuestionCurrent : Int, flag : Int) {
        if (!isAdded) return
        countDownload --
        if((url.contains("mp3") || url.contains("wav")) && flag == 0){
            urlAudio = requireActivity().filesDir.toString() +  "/" + globalHelper.getTypeDownload(1) + "/" + questionObject!!.id + "_"+ globalHelper.convertUrlName(url)
        }

        if(countDownload == 0){
            showPlaceContent()
            if (urlAudio != null){
                binding!!.layoutAudio.visibility = VISIBLE
                initAudio(urlAudio!!, posQuestionCurrent == posFragment)
            }else{
                binding!!.layoutAudio.visibility = GONE
            }

            val kindQuestion = questionObject?.kind ?: ""
            var timeSentence = globalHelper.getTimeSentenceFromKind(kindQuestion, 1)

            if(posQuestionCurrent == posFragment){
                // Unlike initUI this is not limited to page 0: the page the caller marks as
                // current reports its limit once every file has arrived.
                if (!showAnswer && exeCuteTime){
                    if (timeSentence.toDouble() != 0.0){

                        if (!urlAudio.isNullOrEmpty()) {
                            val mp = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                            mp?.let {
                                timeSentence = if(it.duration / 1000 > timeSentence) (it.duration / 1000 + 10).toFloat() else timeSentence
                                it.release()
                            }
                        }
                        exeCuteTime = false
                        showTimeCallback?.execute(timeSentence)
                    }

                }
            }
        }
    }

    fun setDownloadError() {
        if (!isAdded) return
        // Remembered so that the next autoPlayAudio call retries the whole setup through initUI.
        isDownloadError = true
        showPlaceError()
        binding!!.tvError.visibility = VISIBLE
        // The message depends on the network state at the moment of failure: no connection, or a
        // generic error otherwise.
        binding!!.tvError.text =  if(
            NetworkHelper.isNetWork(activity)) getString(R.string.something_wrong)
        else getString(R.string.no_connection)
    }

    //------------------Audio-------------------
    internal fun skipNextAudio(){
        if (mediaPlayer == null) return
        val skip = if (mediaPlayer!!.currentPosition <= mediaPlayer!!.duration - 5000){
            mediaPlayer!!.currentPosition + 5000
        }else{
            mediaPlayer!!.duration
        }
        mediaPlayer!!.seekTo(skip)
        // Progress is set in ms because initAudio made the seek bar maximum equal to the clip
        // length.
        binding!!.seekAudio.progress = skip
        updateTimeAudio()
    }

    /**
     * Seeks 5 s back and clamps at the start: 12,000 goes to 7,000 and 3,000 goes to 0.
     */
    internal fun skipBackAudio(){
        if (mediaPlayer == null) return
        val skip = if (mediaPlayer!!.currentPosition >= 5000){
            mediaPlayer!!.currentPosition - 5000
        }else{
            0
        }
        mediaPlayer!!.seekTo(skip)
        binding!!.seekAudio.progress = skip
        updateTimeAudio()
    }

    /**
     * A player is built only when none exists, so repeated calls reuse it and only reset the seek
     * bar, labels and play icon. MediaPlayer.create returns null on failure, and then nothing is
     * shown and isPrepareAudio stays false.
     */
    private fun initAudio(link : String, isPlayAudioDownload : Boolean){

        if(mediaPlayer == null){
            mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(link))
        }

        if (mediaPlayer != null) {
            try {
                val duration = mediaPlayer!!.duration
                // Formats the total length as m:ss; 125,000 ms gives minutes 2 and seconds 5,
                // shown as 2:05.
                val minutes = duration / 60000 % 60
                val second = duration / 1000 % 60

                binding!!.tvDuration.text = String.format(Locale.getDefault(), "%d:%02d", minutes, second)
                binding!!.seekAudio.max = duration
                binding!!.seekAudio.progress = 0
                binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
                binding!!.tvCurrent.text = String.format("%s", "00:00")

                // Autoplay needs both a pending request in isAutoPlayAudio and the caller's
                // permission, such as being the page shown first.
                if (isAutoPlayAudio && isPlayAudioDownload && isAutoPlayAudioV2) {
                    playPauseAudio()
                }
                isPrepareAudio = true

                // On completion the player is released and rebuilt at position 0, so the next tap
                // plays from the start.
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
     * With no player, the request goes through autoPlayAudio, which may rebuild one. Otherwise
     * this toggles, and the returned true or false becomes isPlayAudio.
     */
    fun playPauseAudio(){
        if (mediaPlayer == null){
            autoPlayAudio()
        }else{
            isPlayAudio = if (!mediaPlayer!!.isPlaying){
                // Playback speed needs API 23. Preference 0 to 3 maps to 0.5, 0.75, 1 and 1.25;
                // any other value plays at 1.5.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val speed = when (preferenceHelper.speedAudio) {
                        0 -> 0.5f
                        1 -> 0.75f
                        2 -> 1f
                        3 -> 1.25f
                        else -> 1.5f
                    }
                    mediaPlayer!!.playbackParams = mediaPlayer!!.playbackParams.setSpeed(speed)
                }
                mediaPlayer!!.start()
                binding!!.btnPlayAudio.setImageResource(R.drawable.ic_pause)
                // Starts the one-second ticker that moves the seek bar while the clip plays.
                binding!!.seekAudio.postDelayed(onEverySecond, 1000)
                true
            } else {
                mediaPlayer!!.pause()
                binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
                false
            }
        }
    }

    /**
     * Moves the seek bar to the player position and posts itself again after 1 s only while the
     * clip is still playing; a pause, completion or a null player ends the chain.
     */
    private val onEverySecond: Runnable = object : Runnable {
        override fun run()
        {
            if (mediaPlayer == null) {
                return
            }

            if (!requireActivity().isFinishing)
            {
                binding!!.seekAudio.progress = mediaPlayer!!.currentPosition
                if (mediaPlayer!!.isPlaying)
                {
                    binding!!.seekAudio.postDelayed(this, 1000)
                    updateTimeAudio()
                }
            }
        }
    }

    private fun updateTimeAudio() {
        if (mediaPlayer == null) return
        // Skips the label update when the seek bar progress is outside 0..max.
        if (binding!!.seekAudio.progress > binding!!.seekAudio.max || binding!!.seekAudio.progress < 0) return
        val _length = mediaPlayer!!.currentPosition
        val hour = mediaPlayer!!.duration / (1000 * 60 * 60) % 24
        val minute = _length / 1000 % 60
        val second = _length / (1000 * 60) % 60
        val hours = _length / (1000 * 60 * 60) % 24
        // The hour field is chosen from the clip's total length, not the position, so the label
        // keeps one layout for the whole clip.
        if(hour == 0){
            binding!!.tvCurrent.text = String.format(Locale.getDefault(), "%02d:%02d", second, minute)
        }else{
            binding!!.tvCurrent.text = String.format(Locale.getDefault(), "%d:%02d:%02d", hours, second, minute)
        }
    }

    /**
     * Guarded by binding because the completion listener can fire after the view is gone.
     * isAutoPlayAudio is cleared before initAudio so the rebuilt player does not start by itself.
     */
    private fun resetAudioMP(){
        if (binding != null) {
            binding!!.seekAudio.progress = 0
            binding!!.tvCurrent.text = String.format("%s", "00:00")
            mediaPlayer?.release()
            binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
            isPlayAudio = false
            isAutoPlayAudio = false
            mediaPlayer = null
            initAudio(urlAudio!!, true)
        }
    }

    /**
     * Receives word selections from the title page. Methods of a JavaScript interface run off the
     * main thread, so the handling is posted to the UI thread.
     */
    private val textSelectCallback = object : TextSelectCallback {
        override fun onSelect(content: String?, left: String?, top: String?, right: String?, bottom: String?, posRecyclerView: Int)
        {
            if(content != null && top != null && bottom != null){
                requireActivity().runOnUiThread {
                    // Chinese and Latin full stops, commas and question marks are stripped so only
                    // the selected word is looked up.
                    val text = content
                        .replace("。", "")
                        .replace(",", "")
                        .replace("，", "")
                        .replace(".", "")
                        .replace("?", "")
                        .trim()
                    try {
                        // Turns the selection's bottom edge into a screen offset. For bottom "100"
                        // at density 2 this gives round(116 × 1.04) = 121, then × 2 = 242; density
                        // is truncated to a whole number first, so 2.75 counts as 2. Values up to
                        // twice the action bar height are raised to that height.
                        val scrH = ((bottom.toFloat()+16) * 1.04f).roundToInt() * resources.displayMetrics.density.toInt()
                        showDetailWordCallback?.execute(
                                text,
                                if (scrH <= preferenceHelper.actionBarHeight * 2) preferenceHelper.actionBarHeight * 2 else scrH,
                                -1
                            )
                    } catch (e: NumberFormatException) {
                        // When bottom is not a number, the WebView's own Y on screen is used as
                        // the offset.
                        val location = IntArray(2)
                        binding!!.webView.getLocationOnScreen(location)
                        showDetailWordCallback?.execute(
                                text, location[1], -1
                            )
                    }
                }
            }
        }
    }

    /**
     * While detached the request is only remembered, and a clip already playing is left alone. A
     * prepared player that was released is rebuilt with autoplay. Otherwise the request waits for
     * initAudio, and a previous download failure triggers a full retry through initUI.
     */
    fun autoPlayAudio(){
        if(!isAdded){
            isAutoPlayAudio = true
            return
        }
        if(isPlayAudio){
            return
        }
        if(isPrepareAudio){
            if(mediaPlayer == null){
                if (!urlAudio.isNullOrEmpty()){
                    isAutoPlayAudio = true
                    initAudio(urlAudio!!, true)
                }
            }else{
                if(isAutoPlayAudioV2){
                    playPauseAudio()
                }
            }
        }else{
            isAutoPlayAudio = true
            if(isDownloadError){
                isDownloadError = false
                initUI()
            }
        }

    }

    /**
     * Ends with the seek bar and time label reset and mediaPlayer null; it does nothing while
     * detached or when there is no player.
     */
    fun clearAudio(){
        if (!isAdded) return
        if (mediaPlayer != null) {
            resetAudioMP()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    override fun onDestroy() {
        mediaPlayer?.let {
            // The player is stopped and released here because the view, and with it the seek bar,
            // can outlive onDestroyView.
            if (it.isPlaying) it.stop()
            it.release()
            mediaPlayer = null
        }
        // Removes a pending ticker so it cannot run against a destroyed fragment.
        binding?.seekAudio?.removeCallbacks(onEverySecond)
        super.onDestroy()
    }
    //----------------./Audio-------------------

    private fun showPlaceError(){
        showPlaceHolder(isLoading = false, isContent = false, isError = true)
    }

    internal fun showPlaceLoading(){
        showPlaceHolder(isLoading = true, isContent = false, isError = false)
    }

    private fun showPlaceContent(){
        showPlaceHolder(isLoading = false, isContent = true, isError = false)
    }

    /**
     * Content takes precedence over loading, and loading over error. Loading uses INVISIBLE so the
     * question keeps its space, while error removes it and shows the reload card and message.
     */
    private fun showPlaceHolder(isLoading: Boolean, isContent : Boolean, isError : Boolean){
        if (isContent){
            binding!!.layoutAudio.visibility = VISIBLE
            binding!!.cardQuestion.visibility = VISIBLE
            binding!!.lineOption.visibility = VISIBLE
            binding!!.pbUpdateData.visibility = GONE
            binding!!.cardReload.visibility = GONE
            binding!!.tvError.visibility = GONE
        }else if (isLoading){
            binding!!.layoutAudio.visibility = INVISIBLE
            binding!!.cardQuestion.visibility = INVISIBLE
            binding!!.lineOption.visibility = INVISIBLE
            binding!!.pbUpdateData.visibility = VISIBLE
            binding!!.cardReload.visibility = GONE
            binding!!.tvError.visibility = GONE
        }else if (isError){
            binding!!.layoutAudio.visibility = GONE
            binding!!.cardQuestion.visibility = GONE
            binding!!.lineOption.visibility = GONE
            binding!!.pbUpdateData.visibility = GONE
            binding!!.cardReload.visibility = VISIBLE
            binding!!.tvError.visibility = VISIBLE
        }
    }

    /**
     * Gives a 1-based label; the caller's pos is used only when posFragment is -1, so posFragment
     * 4 gives "5" whatever pos is.
     */
    fun getTextQuestion(pos: Int): String {
        return if (posFragment == -1) (pos + 1).toString() else (posFragment + 1).toString()
    }

    /**
     * Returns true at the first non-empty text, in this order: the general subtitle, its
     * translation in the device language, then any content explanation in that language. Languages
     * other than vi, ru, ko, ja and fr use en. The result is cached in isHasExplain and stays true
     * once set.
     */
    fun checkHasExplain(): Boolean{
        questionObject?.general?.let { general ->

            if(!general.gTextAudio.isNullOrEmpty()){
                isHasExplain = true
                return isHasExplain
            }

            general.gTextAudioTranslate?.let { translate ->
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        if (!translate.vi.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                    "ru" -> {
                        if (!translate.ru.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                    "ko" -> {
                        if (!translate.ko.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                    "ja" -> {
                        if (!translate.ja.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                    "fr" -> {
                        if (!translate.fr.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                    else -> {
                        if (!translate.en.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                }

            }
        }
        questionObject?.content?.forEach {
            it.explain?.let { explain ->
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        if (!explain.vi.isNullOrEmpty()) {
                            isHasExplain = true
                            return isHasExplain
                        }
                    }
                    "ru" -> {
                        if (!explain.ru.isNullOrEmpty()) {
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
        return isHasExplain
    }

    /**
     * Type 0 closes the panel, type 1 moves it to half of maxHeightExplain, and type 2 expands it
     * to nearly full height; DEFAULT is the base slide time in ms.
     */
    internal fun showExplain(type : Int) {
        val DEFAULT: Int = 400

        when(type){
            0->{
                // Closing from expanded takes 400 ms, otherwise 300 ms. The padding is reset only
                // after the slide ends, so the content does not jump under the panel while it
                // moves.
                val duration: Int = if(isExpandExplain) DEFAULT else 300
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0,
                    duration
                )
                Handler(Looper.getMainLooper()).postDelayed({
                    changeHeightLayoutExplain(0)
                }, duration.toLong())
                // Rotates the expand button back to its collapsed state.
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }
            1->{
                val duration: Int = if(isExpandExplain) DEFAULT / 2 else DEFAULT
                // Local copies shadow the fields. Starting from nothing with maxHeightExplain
                // 1000, the panel slides from 0 to 500 in 400 ms. An expanded panel at 800 slides
                // from 800 down to 500 in 200 ms.
                var heightCurrentExplain = this.maxHeightExplain / 2
                var maxHeightExplain = this.maxHeightExplain
                if (this.heightCurrentExplain != 0){
                    if(this.heightCurrentExplain > this.maxHeightExplain / 2){
                        maxHeightExplain = this.heightCurrentExplain
                    }else{
                        maxHeightExplain = this.heightCurrentExplain
                        heightCurrentExplain = 0
                    }
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if(isExpandExplain) maxHeightExplain else 0,
                    heightCurrentExplain,
                    duration
                )

                // Unlike type 0, the padding jumps to the target at once instead of after the
                // slide.
                changeHeightLayoutExplain(heightCurrentExplain)
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }
            2->{
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), false)
                )
                // Target is full height minus 16 dp, and the slide starts at half height by
                // default. With maxHeightExplain 1000 at density 2, a closed panel slides from 500
                // to 968. An open panel starts from its current height, and one below half, for
                // example 300, only grows to 500.
                var maxHeightExplain = this.maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                var heightCurrentExplain = this.maxHeightExplain/2

                if (this.heightCurrentExplain != 0) {
                    if (this.heightCurrentExplain < this.maxHeightExplain / 2) {
                        maxHeightExplain = this.maxHeightExplain / 2
                    }
                    heightCurrentExplain = this.heightCurrentExplain
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    heightCurrentExplain,
                    maxHeightExplain,
                    DEFAULT / 2
                )
                changeHeightLayoutExplain(maxHeightExplain)
                isExpandExplain = true
            }
        }
    }

    /**
     * On the first call the handle's resting Y is not known yet, so it is measured after the next
     * layout.
     */
    fun showExplainQuestion() {
        if (dYBottom == 0){
            getMaxHeightLayoutExplain(true)
        }
        if(!isShowExplain){
            isShowExplain = true
            // Nothing opens until maxHeightExplain has been measured. The pager is built once, and
            // the panel opens at half height, since isShowExplain was just set true.
            if (maxHeightExplain > 0){
                if (!setDataExplain) setUpViewPagerExplain()
                showExplain(if(isShowExplain) 1 else 0)
            }
        }
    }

    /**
     * With onlyPauseAudio true the panel stays as it is; in both cases a playing clip is paused.
     */
    fun hideExplain(onlyPauseAudio: Boolean) {
        if (!isAdded) return

        if(isShowExplain && !onlyPauseAudio){
            isShowExplain = false
            showExplain(0)
        }

        if (isPlayAudio){
            playPauseAudio()
        }
    }

    /**
     * Builds up to three pages in this order: the subtitle, its translation in the device
     * language, and the first content entry's explanation in that language, each with its own tab
     * title. Any page added needs question.kind to be non-null. The constant 9 and flagFragment
     * are passed unchanged to each page.
     */
    private fun setUpViewPagerExplain() {
        if (!isAdded) return
        setDataExplain = true
        val fragments = arrayListOf<ExplainQuestionFragment>()
        val fragmentTitles = arrayListOf<String>()

        questionObject?.also { question ->
            question.general?.let { explains ->

                explains.gTextAudio?.let { explain ->
                    if (explain.isNotEmpty()){
                        // The fourth argument separates the three page sources: 0 for the
                        // subtitle, 1 for the translation and 2 for the explanation.
                        val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 0, explain)
                        fragments.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(data),
                                showDetailWordCallback
                        ))
                        fragmentTitles.add(getString(R.string.sub_title))
                    }
                }

                explains.gTextAudioTranslate?.let { explain ->

                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            explain.vi?.takeIf { it.isNotEmpty() }?.also {
                                val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 1, it)
                                fragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(data),
                                        showDetailWordCallback
                                    ))
                                fragmentTitles.add(getString(R.string.tras_sub_title))
                            }
                        }
                        "ru" -> {
                            explain.ru?.takeIf { it.isNotEmpty() }?.also {
                                val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 1, it)
                                fragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(data),
                                        showDetailWordCallback
                                    ))
                                fragmentTitles.add(getString(R.string.tras_sub_title))
                            }
                        }
                        "ko" -> {
                            explain.ko?.takeIf { it.isNotEmpty() }?.also {
                                val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 1, it)
                                fragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(data),
                                        showDetailWordCallback
                                    ))
                                fragmentTitles.add(getString(R.string.tras_sub_title))
                            }
                        }
                        "ja" -> {
                            explain.ja?.takeIf { it.isNotEmpty() }?.also {
                                val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 1, it)
                                fragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(data),
                                        showDetailWordCallback
                                    ))
                                fragmentTitles.add(getString(R.string.tras_sub_title))
                            }
                        }
                        "fr" -> {
                            explain.fr?.takeIf { it.isNotEmpty() }?.also {
                                val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 1, it)
                                fragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(data),
                                        showDetailWordCallback
                                    ))
                                fragmentTitles.add(getString(R.string.tras_sub_title))
                            }
                        }
                        else -> {
                            explain.en?.takeIf { it.isNotEmpty() }?.also {
                                val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 1, it)
                                fragments.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(data),
                                        showDetailWordCallback
                                    ))
                                fragmentTitles.add(getString(R.string.tras_sub_title))
                            }
                        }
                    }

                }
            }
            question.content?.takeIf { it.isNotEmpty() }?.first()?.explain?.also { explains ->
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        explains.vi?.takeIf { it.isNotEmpty() }?.also {
                            val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 2, it)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(data),
                                    showDetailWordCallback
                                ))
                            fragmentTitles.add(getString(R.string.key_word))
                        }
                    }
                    "ru" -> {
                        explains.ru?.takeIf { it.isNotEmpty() }?.also {
                            val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 2, it)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(data),
                                    showDetailWordCallback
                                ))
                            fragmentTitles.add(getString(R.string.key_word))
                        }
                    }
                    "ko" -> {
                        explains.ko?.takeIf { it.isNotEmpty() }?.also {
                            val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 2, it)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(data),
                                    showDetailWordCallback
                                ))
                            fragmentTitles.add(getString(R.string.key_word))
                        }
                    }
                    "ja" -> {
                        explains.ja?.takeIf { it.isNotEmpty() }?.also {
                            val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 2, it)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(data),
                                    showDetailWordCallback
                                ))
                            fragmentTitles.add(getString(R.string.key_word))
                        }
                    }
                    "fr" -> {
                        explains.fr?.takeIf { it.isNotEmpty() }?.also {
                            val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 2, it)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(data),
                                    showDetailWordCallback
                                ))
                            fragmentTitles.add(getString(R.string.key_word))
                        }
                    }
                    else -> {
                        explains.en?.takeIf { it.isNotEmpty() }?.also {
                            val data = ObjectDataExplain(question.kind!!, 9, flagFragment, 2, it)
                            fragments.add(
                                ExplainQuestionFragment.newInstance(
                                    Gson().toJson(data),
                                    showDetailWordCallback
                                ))
                            fragmentTitles.add(getString(R.string.key_word))
                        }
                    }
                }
            }
        }

        // Marks the question as having an explanation even when checkHasExplain was never called.
        if(fragments.isNotEmpty() && !isHasExplain){
            isHasExplain = true
        }
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, fragments, fragmentTitles)
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Keeps every page alive, so swiping between tabs never recreates an explanation page.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = fragments.size

        // Tab selection and pager position are kept in step in both directions.
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutExplain.tabLayout))
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Registers a one-shot layout listener that removes itself on its first call. With false it
     * records layoutContent's height as the panel limit; with true it records the handle's Y as
     * dYBottom. Nothing is scheduled when binding is null.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (!getDyBottom){
                        maxHeightExplain = binding!!.layoutContent.height
                    }else{
                        dYBottom = binding!!.viewTouch.y.toInt()
                    }

                }
            }
        )
    }

    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) return
        // Bottom padding equal to the panel height lets the content scroll clear of the panel.
        binding!!.nestedContent.setPadding(0,0,0,height)
        // Both the shown flag and the drag handle follow the height, so a panel at 0 hides the
        // handle and counts as closed.
        if (height != 0){
            isShowExplain = true
            binding!!.viewTouch.visibility = VISIBLE
        }else{
            isShowExplain = false
            binding!!.viewTouch.visibility = GONE
        }
        heightCurrentExplain = height
    }

    fun getIdQuestionCurrent(): Int {
        // -1 when the question failed to parse.
        return questionObject?.id ?: -1
    }

    fun getQuestion(): Question? {
        return questionObject
    }

    /**
     * Acts only on a change. Turning review on paints the result for the current choice; turning
     * it off leaves the cards as they are.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer != showAnswer)
        {
            this.showAnswer = showAnswer
            if (showAnswer) {
                showAnswer(yourChoose)
            }
        }
    }

    /**
     * Lets the host report the time limit for a page that is not page 0. It only does so after all
     * downloads have finished, outside review mode, when the limit is non-zero and the limit has
     * not been reported yet; a longer clip stretches the limit as in initUI.
     */
    fun requestShowTime(){
        val kindQuestion = questionObject?.kind ?: ""
        var timeSentence = globalHelper.getTimeSentenceFromKind(kindQuestion, 1)

        if (countDownload == 0){
            if (!showAnswer && exeCuteTime){
                if (timeSentence.toDouble() != 0.0){

                    if (!urlAudio.isNullOrEmpty()) {
                        val mp = MediaPlayer.create(requireContext(), Uri.parse(urlAudio))
                        mp?.let {
                            timeSentence = if(it.duration / 1000 > timeSentence) (it.duration / 1000 + 10).toFloat() else timeSentence
                            it.release()
                        }
                    }
                    exeCuteTime = false
                    showTimeCallback?.execute(timeSentence)
                }

            }
        }
    }

    fun updateFontSize() {
        // Ignored until the view has been set up once, since binding and htmlHelper would still be
        // null.
        if (!hasInitializedRootView) return
        explainPageAdapter?.setFontSize()
        loadTitle(preferenceHelper.getFontSizeString())
    }

    private fun loadTitle(fontSizeString: String) {
        // Renders stringTitle through the current template with no base URL. The first colour is
        // #303030 only when flagFragment is 0 and highlighting is on, otherwise #ffffff.
        binding!!.webView.loadDataWithBaseURL(null, htmlHelper!!.stringToTitle(stringTitle, if (flagFragment == 0 && isHighLight) "#303030" else "#ffffff", fontSizeString,"#ffffff"), "text/html", "utf-8", null)
    }

    fun updateHighLightVocabulary(){
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
        // The preference is read again before reloading, so the title colour follows the new
        // setting.
        isHighLight = preferenceHelper.highLightVocabulary
        loadTitle(preferenceHelper.getFontSizeString())
    }

    fun updateFontText(){
        if (!hasInitializedRootView) return
        explainPageAdapter?.updateFontText()
        // Rebuilds the template helper with the same rule as initUI before the title is redrawn.
        htmlHelper = if(preferenceHelper.fontText == 0){
            HtmlHelper((context as Activity?)!!,"sentence.html")
        }else{
            HtmlHelper((context as Activity?)!!,"sentence_2.html")
        }
        // The title is re-rendered with the newly chosen template.
        loadTitle(preferenceHelper.getFontSizeString())
    }
    
    /**
     * The question, page data, review flag, positions and listen flag go into the arguments
     * Bundle; the flag read as FLAG in onCreate comes from jsonData. The callbacks are attached
     * afterwards through setListener and are not part of the Bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            jsonData: String,
            showAnswer: Boolean,
            posFragment : Int,
            posFragmentStart : Int,
            nextFragmentCallback : IntegerBooleanCallback?,
            downloadFileListener : DownloadFileListener?,
            saveAnswerListener : StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            valueRequestListener : IntegerCallback?,
            showDetailWordCallback : ShowDetailWordCallback?,
            isListen : Boolean
        ) = ListenReadChooseTrueFalseFragment().apply {
            arguments = Bundle().apply {
                putBoolean("IS_SHOW_ANSWER", showAnswer)
                putInt("POS_FRAGMENT", posFragment)
                putInt("POS_FRAGMENT_START", posFragmentStart)
                putString("JSON_DATA", jsonData)
                putString("JSON_QUESTION", jsonQuestion)
                putBoolean("IS_LISTEN", isListen)
            }
        }.apply {
            setListener(
                nextFragmentCallback,
                downloadFileListener,
                saveAnswerListener,
                showTimeCallback,
                valueRequestListener,
                showDetailWordCallback
            )
        }
    }
}

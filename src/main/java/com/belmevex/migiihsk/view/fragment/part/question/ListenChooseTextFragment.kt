/*
 * Shows one listen-and-choose-text practice question: it plays the question audio and lists the
 * answer texts for the learner to pick from, with an optional explanation panel. newInstance packs
 * the question JSON and flags into arguments and stores the host's callbacks. onCreate parses the
 * arguments, and onViewCreated runs initUI once per kept view. initUI reads the first content item
 * to find the audio, the answer texts and the correct index. If the audio file is missing it asks
 * the host to download it, and setDownloaded counts finished files down to zero before showing
 * content and preparing the MediaPlayer. A picked answer is saved back into the question and
 * reported, and the host is told to move on after 500 ms. The explain panel grows from the bottom
 * through showExplain or by dragging viewTouch; heightCurrentExplain and the padding of
 * nestedContent keep the answer list above it.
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
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenChooseTextBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.part.ObjectSegmentedText
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.part.ListenChooseTextAdapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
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
import java.util.ArrayList
import java.util.Locale

/**
 * One page of the question pager. The host drives it from outside through public methods such as
 * autoPlayAudio, setDownloaded, setDownloadError, hideExplain, requestShowTime and the update*
 * methods. It reports back only through the six callbacks given to newInstance.
 */
class ListenChooseTextFragment : BaseFragment() {
    /**
     * Kept across onCreateView calls so the same inflated tree, with its adapter and audio state,
     * is reused when the fragment's view is recreated.
     */
    private var binding: FragmentListenChooseTextBinding? = null
    /**
     * This and the next five listeners live only in fields, set by setListener, and are not
     * written to the arguments Bundle. Each use goes through ?. or a null check, so a missing
     * listener just skips that notification.
     */
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var downloadFileListener: DownloadFileListener? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    /**
     * Starts from the IS_SHOW_ANSWER argument. setShowAnswer switches it on, and it blocks the
     * time-limit callback once answers are shown.
     */
    private var showAnswer = false
    private var questionObject: PracticeJSONObject.Question? = null
    /**
     * The page index in the host. -1 means no index was given, and getTextQuestion then falls back
     * to its own argument.
     */
    private var posFragment = -1
    /**
     * The page the host opened first. Only when posFragment equals it does initUI let initAudio
     * auto-play.
     */
    private var posFragmentStart = 0
    /**
     * Controls layout details across the class. When 0, answers are revealed right after a choice,
     * clickable segments are wrapped in <p>, and analysis is requested in that mode. onCreate sets
     * it from JSON_DATA.
     */
    private var flagFragment = 0
    /**
     * Read from JSON_DATA and only forwarded to the adapter.
     */
    private var isContinueExam = false

    /**
     * True between a start and a pause or reset done through playPauseAudio or resetAudioMP.
     * autoPlayAudio and hideExplain read it to decide whether to toggle.
     */
    private var isPlayAudio = false
    /**
     * Set once initAudio has configured a player. autoPlayAudio uses it to tell "audio ready" from
     * "still downloading or failed".
     */
    private var isPrepareAudio = false
    /**
     * A pending request to auto-play. autoPlayAudio sets it when the player is not ready,
     * initAudio acts on it, and resetAudioMP clears it so a finished clip does not restart by
     * itself.
     */
    private var isAutoPlayAudio = false
    /**
     * Not reassigned in this class. The two auto-play gates that read it (in initAudio and
     * autoPlayAudio) therefore pass.
     */
    private var isAutoPlayAudioV2 = true
    /**
     * Set by setDownloadError. The next autoPlayAudio call clears it and reruns initUI as a retry.
     */
    private var isDownloadError = false
    /**
     * Null until initAudio creates it. It is released and set to null on completion (then
     * rebuilt), in clearAudio and in onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Either a path under filesDir for a downloaded or cached file, or the trimmed audio string as
     * given when it does not start with "http".
     */
    private var urlAudio: String? = null
    /**
     * Rebuilt by getContentQuestion on every initUI. It holds the files still to fetch.
     */
    private var downloadList: MutableList<PracticeDownloadObject>? = null
    /**
     * The number of downloads still pending. initUI sets it to the list size, and setDownloaded
     * decrements it; content is shown when it reaches 0.
     */
    private var countDownload = 0

    /**
     * Lets the time-limit callback fire at most once per fragment. initUI, setDownloaded and
     * requestShowTime each clear it after reporting.
     */
    private var exeCuteTime = true

    /**
     * Only ever set to true here, by checkHasExplain or setUpViewPagerExplain; nothing in this
     * class resets it.
     */
    private var isHasExplain = false

    private var explainPageAdapter: ExplainPagerAdapter? = null

    /**
     * The offset between the drag handle's y and the finger's raw y at ACTION_DOWN. ACTION_MOVE
     * adds it back so the handle follows the finger without jumping.
     */
    private var dY = 0
    /**
     * The screen y used as the panel's bottom edge while dragging. It is 0 until measured by
     * getMaxHeightLayoutExplain(true) or the first touch.
     */
    private var dYBottom = 0
    /**
     * The height of layoutContent after its first layout. It is the ceiling for every
     * explain-panel height, and showExplainQuestion does nothing visible while it is 0.
     */
    private var maxHeightExplain = 0
    /**
     * The last panel height committed by changeHeightLayoutExplain. showExplain reads it to choose
     * start and end heights.
     */
    private var heightCurrentExplain = 0
    /**
     * The zero-based index of the correct answer, or -1 when it is missing or not a number.
     */
    private var correctAnswer = -1
    /**
     * The zero-based index of the learner's pick, or -1 when nothing is chosen yet.
     */
    private var yourChoose = -1
    /**
     * Set when the explain pager is built, so showExplainQuestion builds it only once.
     */
    private var setDataExplain = false

    /**
     * True while the panel is at its expanded height (showExplain type 2). It picks animation
     * durations and whether the expand button's arrow animates back.
     */
    var isExpandExplain = false
    /**
     * True while the panel has a non-zero height. changeHeightLayoutExplain keeps it in step with
     * the committed height.
     */
    var isShowExplain = false

    private var sizeAdapter = 0
    var adapterImage: ListenChooseTextAdapter? = null
    /**
     * One segmented entry per answer text, in the order of aText, so list index equals answer
     * index.
     */
    var listTextTitle: ArrayList<ObjectSegmentedText>? = null
    private var isListen = false

    private var transliterate: Transliterator? = null

    /**
     * Called only from newInstance, before the fragment is attached.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        downloadFileListener: DownloadFileListener?,
        saveAnswerListener: StringPositionCallback?,
        showDetailDialogClick: ShowDetailWordCallback?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.downloadFileListener = downloadFileListener
        this.saveAnswerListener = saveAnswerListener
        this.showDetailDialogClick = showDetailDialogClick
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
    }

    /**
     * Reads the arguments written by newInstance. Malformed JSON never throws out of here: it
     * becomes a null question or a default ObjectData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")

            val dataStringQuestion = it.getString("JSON_QUESTION", "")
            // An empty or unparsable question leaves questionObject null. The rest of the class
            // then shows no texts, no audio and no explanation.
            questionObject = if (dataStringQuestion.isEmpty()) {
                null
            } else try {
                Gson().fromJson(
                    dataStringQuestion, PracticeJSONObject.Question::class.java
                )
            } catch (_: JsonSyntaxException) {
                null
            }

            isListen = it.getBoolean("IS_LISTEN", false)

            val dataString = it.getString("JSON_DATA", "")
            val dataObjectPart = if (dataString.isEmpty()) {
                ObjectData()
            } else try {
                Gson().fromJson(dataString, ObjectData::class.java)
            } catch (_: JsonSyntaxException) {
                ObjectData()
            }
            // Replaces the FLAG value read above. newInstance writes no FLAG key, so getInt
            // returned 0 there anyway.
            flagFragment = dataObjectPart.flagFragment
            isContinueExam = dataObjectPart.isContinueExam
        }
    }

    /**
     * Inflates only the first time. Later calls detach the kept root from its previous parent,
     * because a view can have only one parent and returning it while still attached would fail
     * when the container adds it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            binding = FragmentListenChooseTextBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view is reused, this guard keeps the one-time setup from rebuilding the
        // adapter and click listeners each time the view is recreated.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // Globals must be initialized before the transliterator used by requestAnalysis can be
            // fetched.
            Globals.initialize(requireContext())
            transliterate = Globals.getTransliterator()

            initUI()
            setOnClick()
        }
    }

    /**
     * Also rerun by the reload card and by autoPlayAudio after a download error, so every step
     * here must tolerate running again.
     */
    fun initUI() {
        binding!!.cardReload.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.bg_red_30
        )

        // Restores a saved answer. A null answer gives -1, and a blank or non-numeric one throws
        // NumberFormatException and also gives -1; for example, " 2 " becomes 2.
        yourChoose = try {
            questionObject?.yourAnswer?.trim()?.toInt() ?: -1
        } catch (_: NumberFormatException) {
            -1
        }

        // getContentQuestion appends to this list, so it is replaced first to keep a rerun from
        // duplicating the answers.
        listTextTitle = arrayListOf()

        showPlaceLoading()
        getContentQuestion()
        // getContentQuestion has just rebuilt downloadList, so the counter now equals the number
        // of files still to fetch.
        countDownload = downloadList!!.size
        if (countDownload > 0) {
            showPlaceLoading()

            // Each missing file is handed to the host together with this page's position, the
            // question id and the file's flag. The host answers through setDownloaded or
            // setDownloadError, which finish the setup done in the else branch below.
            if (!downloadList.isNullOrEmpty() && downloadFileListener != null) {
                downloadList!!.forEach { value ->
                    downloadFileListener!!.execute(
                        posFragment, value.url, value.type, questionObject!!.id!!, value.flag
                    )
                }
            }
        } else {
            // Nothing to download, so the audio is set up now. Auto-play is allowed only on the
            // page the host opened first.
            showPlaceContent()
            if (urlAudio != null) {
                binding!!.layoutAudio.visibility = View.VISIBLE
                if (posFragmentStart == posFragment) initAudio(urlAudio!!) else initAudio(
                    urlAudio!!, false
                )
            } else {
                binding!!.layoutAudio.visibility = View.GONE
            }
            var timeSentence =
                globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)

            // Only page 0 reports its time limit here. Other pages do it later through
            // requestShowTime, and pages that wait for downloads do it in setDownloaded.
            if (posFragment == 0) {
                if (!showAnswer && exeCuteTime && timeSentence != 0f) {
                    if (!urlAudio.isNullOrEmpty()) {
                        val uri = Uri.parse(urlAudio)
                        // A throwaway player is used just to read the clip length. For a 75 500 ms
                        // clip and a 60 s limit, 75500 / 1000 = 75 is greater than 60, so the
                        // limit becomes 85. A shorter clip keeps the kind's limit.
                        val tmp = MediaPlayer.create(requireContext(), uri)
                        tmp?.let {
                            if (it.duration / 1000 > timeSentence) {
                                timeSentence = it.duration / 1000 + 10f
                            }
                            // Released straight away; the player used for playback is the separate
                            // mediaPlayer field.
                            it.release()
                        }
                    }
                    exeCuteTime = false
                    showTimeCallback?.execute(timeSentence)
                }
            }
        }

        // Built even while downloads are pending: the answer texts come from the JSON, not from
        // downloaded files. showAnswer, correctAnswer and yourChoose let it mark a restored
        // answer.
        adapterImage = ListenChooseTextAdapter(
            flagFragment,
            requireContext(),
            showAnswer,
            correctAnswer,
            yourChoose,
            listTextTitle!!,
            itemClick,
            isContinueExam,
            grammarCallback,
            requestAnalysis,
            globalHelper.fontSizeDefault,
            preferenceHelper.fontSize,
            preferenceHelper.highLightVocabulary,
            preferenceHelper.isNightMode,
            preferenceHelper.pinyinDisplay,
            preferenceHelper,
            isListen
        )
        binding!!.rvQuestion.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = adapterImage

            (binding!!.rvQuestion.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
        }

        sizeAdapter = adapterImage!!.itemCount
        // Schedules a one-shot measure of layoutContent after layout, which gives
        // maxHeightExplain.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * Looks only at the first content item. From it, it sets urlAudio or queues a download, fills
     * listTextTitle and sets correctAnswer.
     */
    private fun getContentQuestion() {
        downloadList = mutableListOf()
        countDownload = 0
        questionObject?.let { questionObj ->
            questionObj.content?.let {
                // With no content items, the lambda exits and audio, texts and correct answer stay
                // at their defaults.
                if (it.isEmpty()) {
                    return@let
                }
                it[0].let { objData ->
                    objData.qAudio?.let { audio ->
                        if (audio.isNotEmpty()) {
                            // A string starting with "http" is cached under filesDir. Anything
                            // else is handed straight to initAudio as a URI.
                            if (audio.trim().indexOf("http") == 0) {
                                val typeDownload = globalHelper.getTypeDownload(1)
                                // The cache path is filesDir/<download type>/<question
                                // id>_<converted url name>. setDownloaded and the mp3/wav branch
                                // below rebuild the same path, so the three must stay identical.
                                val path =
                                    "${requireActivity().filesDir}/$typeDownload/${questionObj.id!!}_${
                                        globalHelper.convertUrlName(
                                            audio.trim()
                                        )
                                    }"
                                val file = File(path)

                                // Size in whole KB. A missing file has length 0, and a file under
                                // 1024 bytes also rounds to 0, so both count as not cached.
                                val file_size = try {
                                    (file.length() / 1024).toInt()
                                } catch (_: NumberFormatException) {
                                    0
                                }

                                // A cached file is used only when the URL mentions mp3 or wav.
                                // Otherwise it is neither queued nor assigned, and urlAudio stays
                                // null.
                                if (file.exists() && file_size != 0) {
                                    if (audio.trim().contains("mp3") || audio.trim()
                                            .contains("wav")
                                    ) {

                                        urlAudio =
                                            "${requireActivity().filesDir}/${globalHelper.getTypeDownload(1)}/${questionObj.id}_${
                                                globalHelper.convertUrlName(audio.trim())
                                            }"
                                    }

                                } else downloadList?.add(
                                    PracticeDownloadObject(
                                        globalHelper.getTypeDownload(1), audio.trim(), 0
                                    )
                                )
                            } else {
                                // A non-http source needs no download, so the player is prepared
                                // here while the list is still being built.
                                binding!!.layoutAudio.visibility = View.VISIBLE
                                urlAudio = audio.trim()
                                initAudio(audio.trim())
                            }

                            binding!!.seekAudio.max = 100
                            // Progress on this bar is taken as milliseconds: the listener below
                            // passes it straight to seekTo.
                            binding!!.seekAudio.setOnSeekBarChangeListener(object :
                                SeekBar.OnSeekBarChangeListener {
                                override fun onProgressChanged(
                                    seekBar: SeekBar?, progress: Int, fromUser: Boolean
                                ) {
                                    // Reacting only to user drags stops the once-a-second progress
                                    // updates from onEverySecond from seeking the player back onto
                                    // itself.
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
                            binding!!.layoutAudio.visibility = View.GONE
                        }
                    }

                    // Each answer string is turned into display segments, keeping answer order.
                    objData.aText?.let { listText ->
                        listText.forEach { textTitle ->
                            listTextTitle!!.add(convertStringChooseText(textTitle))
                        }
                    }

                    // aCorrect is one-based: "2" gives index 1. A missing or non-numeric value
                    // gives -1, so no item matches as correct.
                    correctAnswer = try {
                        // An empty aCorrect list also gives -1.
                        if (objData.aCorrect?.getOrNull(0) != null) objData.aCorrect!![0].toInt() - 1
                        else -1
                    } catch (e: NumberFormatException) {
                        -1
                    }
                }
            }
        }
    }

    /**
     * Receives the tapped answer's adapter position from ListenChooseTextAdapter.
     */
    private val itemClick = object : IntegerCallback {
        override fun execute(integer: Int?) {
            integer?.let {
                // Clears the old highlight by hand. findViewHolderForAdapterPosition returns null
                // for a row that is not laid out, and then the safe cast skips it.
                if (yourChoose != -1) {
                    (binding?.rvQuestion?.findViewHolderForAdapterPosition(yourChoose)
                            as? ListenChooseTextAdapter.MyViewHolder)?.showUnSelected()
                }
                yourChoose = it
                // Writing the pick into the question object means getQuestion returns it to the
                // host.
                questionObject?.yourAnswer = yourChoose.toString()

                saveAnswerListener?.execute(yourChoose.toString(), posFragment)

                // Any pick completes this question, since only one answer is chosen.
                if (checkComplete()) {
                    // In mode 0 the correct answer is revealed at once. In other modes the flag is
                    // left to the host through setShowAnswer.
                    if (flagFragment == 0 && !showAnswer) {
                        setShowAnswer(true)
                    }

                    // The 500 ms delay leaves the selection or answer state on screen briefly
                    // before the host moves to the next page.
                    Handler(Looper.getMainLooper()).postDelayed({
                        nextFragmentCallback?.execute(posFragment, true)
                    }, 500)
                }
            }
        }
    }

    /**
     * Called by the adapter for a word tapped in an answer. It finds the row's screen position so
     * the detail dialog can sit near it.
     */
    private val grammarCallback = object : StringPositionCallback {
        override fun execute(valueString: String?, valueInt: Int?) {
            if (valueString == null || valueInt == null) return
            val location = IntArray(2)
            // getChildAt counts currently attached rows, not adapter positions. If no child exists
            // at that index, location stays 0,0.
            binding!!.rvQuestion.getChildAt(valueInt)?.getLocationOnScreen(location)
            // Strips ruby pinyin and the listed punctuation. For example, "你好。" becomes "你好"
            // before lookup.
            var contentWord =
                globalHelper.removePinyinFromTagRuby(valueString).replace("。", "")
                    .replace(",", "").replace("，", "").replace(".", "").replace("？", "")
                    .replace("！", "").trim()

            showDetailDialogClick?.execute(contentWord, location[1], -1)
        }
    }

    /**
     * Splits an answer into plain and clickable parts marked with [[...]]. Example with
     * flagFragment 0: "A[[你|nǐ]]B" gives "A", then "<p><ruby>你<rt>nǐ</rt></ruby></p>", then "B",
     * with flag false.
     */
    private fun convertStringChooseText(valueString: String): ObjectSegmentedText {
        var tmp = valueString
        val listData = arrayListOf<String>()
        if (valueString.contains("[[") && valueString.contains("]]")) {
            val pattern = "\\[\\[.*?]]".toPattern()
            val matcher = pattern.matcher(valueString)
            // Matches are found in the original string, while tmp shrinks as each match and the
            // text before it are removed. So indexOf in tmp finds the next unprocessed part.
            while (matcher.find()) {
                val matched = matcher.group()
                val indexS = tmp.indexOf(matched)
                // A marker at the very start of tmp has no leading text to emit. Leading text has
                // its newlines turned into <br> for HTML display.
                if (indexS > 0) {
                    val subToIndex = tmp.substring(0, indexS)
                    listData.add(subToIndex.replace("\n", "<br>"))
                    // Kotlin's replaceFirst with String arguments is literal, so brackets and
                    // pipes in matched are not read as regex.
                    tmp = tmp.replaceFirst(matched, "").replaceFirst(subToIndex, "")
                } else tmp = tmp.replaceFirst(matched, "")
                var valueClick =
                    matched.replace("[[", "").replace("]]", "").replace("[", "").replace("]", "")
                // Only a word|reading pair with exactly two parts becomes ruby; other values keep
                // their pipes as text.
                if (valueClick.contains("|")) {
                    val vl = valueClick.split("\\|".toRegex()).toTypedArray()
                    if (vl.size == 2) {
                        valueClick = "<ruby>${vl[0]}<rt>${vl[1]}</rt></ruby>"
                    }
                }

                if (flagFragment == 0) listData.add("<p>${valueClick}</p>")
                else listData.add(valueClick)
            }

            // Whatever follows the last marker becomes the final segment. A blank tail is dropped.
            if (tmp.trim().isNotEmpty()) listData.add(tmp)
            return ObjectSegmentedText(
                false, listData
            )
        } else {
            listData.add(valueString)
            return ObjectSegmentedText(
                flagFragment == 0, listData
            )
        }
    }

    fun checkComplete(): Boolean {
        return yourChoose != -1
    }

    /**
     * Wires the buttons, the double tap and the panel drag. Called once from onViewCreated.
     */
    private fun setOnClick() {
        binding!!.apply {
            // Reload reruns initUI from scratch, including the download requests, after the press
            // animation ends.
            cardReload.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        showPlaceLoading()
                        initUI()
                    }
                }, 0.96f)
            }
            // This button goes back 5 seconds, and btnSkip goes forward 5 seconds.
            btnAhead.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        skipBackAudio()
                    }
                }, 0.96f)
            }
            btnPlayAudio.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        playPauseAudio()
                    }
                }, 0.96f)
            }
            btnSkip.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        skipNextAudio()
                    }
                }, 0.96f)
            }
            // Single taps on the list area are ignored. A double tap sends 0 to the host through
            // valueRequestListener.
            relativeRv.setOnClickListener(DoubleClick(object : DoubleClickListener {
                override fun onSingleClick(v: View) {

                }

                override fun onDoubleClick(v: View) {
                    valueRequestListener?.execute(0)
                }
            }))

            viewIncludeLayoutExplain.imgCancel.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        hideExplain(false)
                    }
                }, 0.96f)
            }
            viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        showExplain(2)
                    }
                }, 0.96f)
            }

            // Drag handle for the explain panel. The panel's height is the distance from dYBottom
            // up to the finger, capped below maxHeightExplain.
            viewTouch.setOnTouchListener { view, motionEvent ->
                view?.let { _ ->
                    motionEvent?.let { event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // where first click happen.
                                if (dYBottom == 0) dYBottom = view.y.toInt()
                                dY = (view.y - event.rawY).toInt()
                            }

                            MotionEvent.ACTION_MOVE -> {
                                // this code is used to move the dialog with user finger travels on y axis
                                val y: Float = event.rawY + dY
                                val heightTouch =
                                    globalHelper.convertDpToPixel(14, requireContext())

                                // Dragging to within five handle heights of the bottom collapses
                                // the panel to 0 while the finger is still down.
                                if (dYBottom > y + heightTouch * 5) {
                                    if ((dYBottom - y).toInt() > maxHeightExplain - heightTouch) {
                                        binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                            maxHeightExplain - heightTouch
                                    } else {
                                        binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                            (dYBottom - y).toInt()
                                    }
                                    binding!!.viewIncludeLayoutExplain.root.requestLayout()

                                } else {
                                    binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                                    binding!!.viewIncludeLayoutExplain.root.requestLayout()
                                }
                            }

                            MotionEvent.ACTION_UP -> {
                                // Only on release is the dragged height committed. That updates
                                // the list padding and isShowExplain, and hides the handle when
                                // the height is 0.
                                changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                            }

                            MotionEvent.ACTION_CANCEL -> {
                            }

                            else -> return@setOnTouchListener false
                        }
                    }
                }
                true
            }
        }
    }

    /**
     * Called by the host for each finished download. The panel fills in once the last pending file
     * of this page arrives.
     */
    fun setDownloaded(url: String, posQuestionCurrent: Int, flag: Int) {
        // A callback for a detached page is dropped entirely, so its counter is not decremented.
        if (!isAdded) return
        countDownload--
        if (url.contains("mp3") || url.contains("wav")) {
            // Rebuilds the same cache path getContentQuestion checks. A file with a non-zero flag
            // or a non-mp3/wav url is counted but not used as audio.
            if (flag == 0) urlAudio =
                "${requireActivity().filesDir}/${globalHelper.getTypeDownload(1)}/${questionObject!!.id}_${
                    globalHelper.convertUrlName(
                        url
                    )
                }"
        }

        if (countDownload == 0) {
            showPlaceContent()
            if (urlAudio != null) {
                binding!!.layoutAudio.visibility = View.VISIBLE
                // Auto-play is allowed only when the finished download belongs to the page the
                // host is showing now.
                initAudio(urlAudio!!, posQuestionCurrent == posFragment)
            } else {
                binding!!.layoutAudio.visibility = View.GONE
            }

            var timeSentence =
                globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)

            // Unlike initUI, which reports only for page 0, the time limit here is reported for
            // whichever page is currently shown, using the same duration check.
            if (posQuestionCurrent == posFragment) {
                if (!showAnswer && exeCuteTime && timeSentence != 0f) {
                    if (!urlAudio.isNullOrEmpty()) {
                        val uri = Uri.parse(urlAudio)
                        val tmp = MediaPlayer.create(requireContext(), uri)
                        tmp?.let {
                            if (it.duration / 1000 > timeSentence) {
                                timeSentence = it.duration / 1000 + 10f
                            }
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
     * Switches to the reload card with a message: a generic one when a network is available, a
     * no-connection one otherwise.
     */
    fun setDownloadError() {
        if (!isAdded) return
        // Remembered so autoPlayAudio can retry by rerunning initUI.
        isDownloadError = true
        binding!!.apply {
            showPlaceError()
            tvError.visibility = View.VISIBLE
            tvError.text = if (NetworkHelper.isNetWork(activity)) getString(
                R.string.something_wrong
            )
            else getString(R.string.no_connection)
        }
    }

    /**
     * Jumps 5 s ahead, stopping at the end. At 58 000 ms of 60 000, 58 000 is past 55 000, so it
     * seeks to 60 000.
     */
    internal fun skipNextAudio() {
        if (mediaPlayer == null) return
        var seekTo: Int = if (mediaPlayer!!.currentPosition <= mediaPlayer!!.duration - 5000) {
            mediaPlayer!!.currentPosition + 5000
        } else {
            mediaPlayer!!.duration
        }
        mediaPlayer!!.seekTo(seekTo)
        // The seek bar is in milliseconds too, so the position can be copied straight across.
        binding!!.seekAudio.progress = seekTo
        updateTimeAudio()
    }

    /**
     * Jumps 5 s back, stopping at 0. At 3 000 ms it seeks to 0; at 12 000 ms it seeks to 7 000.
     */
    internal fun skipBackAudio() {
        if (mediaPlayer == null) return
        var seekTo: Int = if (mediaPlayer!!.currentPosition >= 5000) {
            mediaPlayer!!.currentPosition - 5000
        } else {
            0
        }
        mediaPlayer!!.seekTo(seekTo)
        binding!!.seekAudio.progress = seekTo

        updateTimeAudio()
    }

    /**
     * Creates the player only when none exists; an existing player is reconfigured and link is
     * ignored. MediaPlayer.create returns null on failure, and then nothing below runs.
     */
    private fun initAudio(link: String, isPlayAudioDownload: Boolean = true) {
        if (mediaPlayer == null) mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(link))

        if (mediaPlayer != null) {
            try {
                mediaPlayer!!.apply {
                    // Shows the total as m:ss. For 125 000 ms, min = 2 and sec = 5, giving "2:05".
                    // The % 60 on minutes drops whole hours.
                    val timeRemaining = Math.round(
                        duration.toFloat()
                    )
                    val min: Int = (timeRemaining / 1000 / 60) % 60
                    val sec: Int = (timeRemaining / 1000) % 60
                    binding!!.tvDuration.text =
                        String.format(Locale.getDefault(), "%d:%02d", min, sec)
                    // Setting the bar's max to the duration in milliseconds makes progress, seekTo
                    // and currentPosition share one unit.
                    binding!!.seekAudio.max = duration
                    binding!!.seekAudio.progress = 0
                    binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
                    binding!!.tvCurrent.text = String.format("%s", "00:00")

                    // Plays only when a pending auto-play request exists and the caller allows it.
                    // initUI and setDownloaded pass false for pages that are not current.
                    if (isAutoPlayAudio && isPlayAudioDownload) {
                        if (isAutoPlayAudioV2) playPauseAudio()
                    }
                    isPrepareAudio = true

                    // When the clip ends, resetAudioMP releases the player and builds a fresh one,
                    // so the next play starts from the beginning.
                    setOnCompletionListener {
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
     * Toggles playback. With no player it defers to autoPlayAudio, which may build one and start
     * it.
     */
    fun playPauseAudio() {
        if (mediaPlayer == null) autoPlayAudio()
        else {
            if (!mediaPlayer!!.isPlaying) {
                // playbackParams exist from API 23. Older devices play at normal speed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Maps the saved speed setting to a rate: 0 → 0.5×, 1 → 0.75×, 2 → 1×, 3 →
                    // 1.25×, and any other value → 1.5×.
                    val speedAudio = when (preferenceHelper.speedAudio) {
                        0 -> 0.5f
                        1 -> 0.75f
                        2 -> 1f
                        3 -> 1.25f
                        else -> 1.5f
                    }
                    mediaPlayer!!.playbackParams = mediaPlayer!!.playbackParams.setSpeed(
                        speedAudio
                    )
                }
                mediaPlayer!!.start()
                binding!!.btnPlayAudio.setImageResource(R.drawable.ic_pause)
                isPlayAudio = true
                // Starts the once-a-second tick that moves the seek bar. The tick stops
                // rescheduling itself once playback stops.
                binding!!.seekAudio.postDelayed(onEverySecond, 1000)
            } else {
                mediaPlayer!!.pause()
                isPlayAudio = false
                binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
            }
        }
    }

    /**
     * Writes the current position into tvCurrent. The total duration decides the format: under an
     * hour gives mm:ss, otherwise h:mm:ss.
     */
    private fun updateTimeAudio() {
        if (mediaPlayer == null) return

        if (binding!!.seekAudio.progress <= binding!!.seekAudio.max && binding!!.seekAudio.progress >= 0) {
            val position = mediaPlayer!!.currentPosition
            // Hours of the whole clip. For a 90 s clip h = 0, so a position of 65 000 ms shows
            // "01:05".
            val h = (mediaPlayer!!.duration / (60 * 60 * 1000) % 24)
            val s = position / 1000 % 60
            val m: Int = (position / (1000 * 60)) % 60
            val h2: Int = (position / (1000 * 60 * 60)) % 24

            if (h == 0) binding!!.tvCurrent.text =
                String.format(Locale.getDefault(), "%02d:%02d", m, s)
            else binding!!.tvCurrent.text =
                String.format(Locale.getDefault(), "%d:%02d:%02d", h2, m, s)
        }
    }

    /**
     * Returns the UI to the start and swaps in a new player from urlAudio. Clearing
     * isAutoPlayAudio before initAudio keeps the new player from starting by itself.
     */
    private fun resetAudioMP() {
        if (binding != null) {
            binding!!.seekAudio.progress = 0
            binding!!.tvCurrent.text = String.format("%s", "00:00")
            mediaPlayer?.release()
            binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
            isPlayAudio = false
            isAutoPlayAudio = false

            mediaPlayer = null

            initAudio(urlAudio!!)
        }
    }

    /**
     * Entry point for the host to start this page's audio. Any request that cannot run yet is
     * remembered in isAutoPlayAudio.
     */
    fun autoPlayAudio() {
        // Before attach, the request is only stored; initAudio honours it once the view is set up.
        if (!isAdded) {
            isAutoPlayAudio = true
            return
        }

        if (!isPlayAudio) {
            // Audio was prepared before. A released player is rebuilt with auto-play on; an
            // existing one is toggled, so it starts when paused.
            if (isPrepareAudio) {
                if (mediaPlayer == null) {
                    if (!urlAudio.isNullOrEmpty()) {
                        isAutoPlayAudio = true
                        initAudio(urlAudio!!)
                    }
                } else {
                    if (isAutoPlayAudioV2) playPauseAudio()
                }
            } else {
                // Not prepared yet, because downloads are pending or failed. The request is
                // stored, and after a failure initUI is rerun to retry.
                isAutoPlayAudio = true
                if (isDownloadError) {
                    isDownloadError = false
                    initUI()
                }
            }
        }
    }

    /**
     * resetAudioMP rebuilds a player from urlAudio, and the lines after it release that new one
     * too, leaving mediaPlayer null.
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
     * Stops and frees the player and removes any pending seek-bar tick before the fragment goes
     * away.
     */
    override fun onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        binding?.seekAudio?.removeCallbacks(onEverySecond)
        super.onDestroy()
    }

    private fun showPlaceError() {
        showPlaceHolder(isError = true)
    }

    fun showPlaceLoading() {
        showPlaceHolder(isLoading = true)
    }

    private fun showPlaceContent() {
        showPlaceHolder(isContent = true)
    }

    /**
     * Switches between three states. Content shows the list and audio; loading shows the progress
     * bar and keeps the list's space with INVISIBLE; error shows only the reload card and message.
     * With no flag set, nothing changes.
     */
    private fun showPlaceHolder(
        isLoading: Boolean = false, isContent: Boolean = false, isError: Boolean = false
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
                layoutAudio.visibility = View.GONE

                rvQuestion.visibility = View.GONE

                pbUpdateData.visibility = View.GONE

                cardReload.visibility = View.VISIBLE
                tvError.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Waits for the next layout pass, then measures once. false stores layoutContent's height as
     * maxHeightExplain; true stores the drag handle's y as dYBottom.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        binding?.layoutContent?.let { layout ->
            layout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing itself first keeps the listener from running again on later
                    // layouts.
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
     * The question's label number, one-based. posFragment 4 gives "5"; with posFragment -1 it uses
     * pos, so pos 2 gives "3".
     */
    fun getTextQuestion(pos: Int): String {
        return if (posFragment == -1) (pos + 1).toString() else (posFragment + 1).toString()
    }

    /**
     * Reports whether any explanation text exists for the device language. General text is checked
     * first, then its translation, then each content item's explanation. Unknown languages fall
     * back to English.
     */
    fun checkHasExplain(): Boolean {
        questionObject?.let { qObject ->
            qObject.general?.let { objGen ->
                objGen.gTextAudio?.let { text ->
                    if (text.isNotEmpty()) {
                        isHasExplain = true
                        return isHasExplain
                    }
                }

                objGen.gTextAudioTranslate?.let { objGenTranslate ->
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            objGenTranslate.vi?.let {
                                if (it.isNotEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                        }

                        "en" -> {
                            objGenTranslate.en?.let {
                                if (it.isNotEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                        }

                        "ru" -> {
                            objGenTranslate.ru?.let {
                                if (it.isNotEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                        }

                        "ja" -> {
                            objGenTranslate.ja?.let {
                                if (it.isNotEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                        }

                        "fr" -> {
                            objGenTranslate.fr?.let {
                                if (it.isNotEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                        }

                        "ko" -> {
                            objGenTranslate.ko?.let {
                                if (it.isNotEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                        }

                        else -> {
                            objGenTranslate.en?.let {
                                if (it.isNotEmpty()) {
                                    isHasExplain = true
                                    return isHasExplain
                                }
                            }
                        }
                    }

                }
            }

            // Inside forEach, return@forEach only ends the current item's lambda, so the loop goes
            // on. The result is still true as soon as any item has text.
            qObject.content?.let {
                if (it.isNotEmpty()) {
                    it.forEach { objData ->
                        objData.explain?.let { objExplain ->
                            when (preferenceHelper.languageDevice) {
                                "vi" -> {
                                    objExplain.vi?.let { simple ->
                                        if (simple.isNotEmpty()) {
                                            isHasExplain = true
                                            return@forEach
                                        }
                                    }
                                }

                                "en" -> {
                                    objExplain.en?.let { simple ->
                                        if (simple.isNotEmpty()) {
                                            isHasExplain = true
                                            return@forEach
                                        }
                                    }
                                }

                                "ru" -> {
                                    objExplain.ru?.let { simple ->
                                        if (simple.isNotEmpty()) {
                                            isHasExplain = true
                                            return@forEach
                                        }
                                    }
                                }

                                "ja" -> {
                                    objExplain.ja?.let { simple ->
                                        if (simple.isNotEmpty()) {
                                            isHasExplain = true
                                            return@forEach
                                        }
                                    }
                                }

                                "fr" -> {
                                    objExplain.fr?.let { simple ->
                                        if (simple.isNotEmpty()) {
                                            isHasExplain = true
                                            return@forEach
                                        }
                                    }
                                }

                                "ko" -> {
                                    objExplain.ko?.let { simple ->
                                        if (simple.isNotEmpty()) {
                                            isHasExplain = true
                                            return@forEach
                                        }
                                    }
                                }

                                else -> {
                                    objExplain.en?.let { simple ->
                                        if (simple.isNotEmpty()) {
                                            isHasExplain = true
                                            return@forEach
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
     * Opens the panel at half height. The first call also builds the pager. If dYBottom is
     * unknown, a measure is scheduled for the next layout.
     */
    fun showExplainQuestion() {
        if (dYBottom == 0) getMaxHeightLayoutExplain(true)
        if (!isShowExplain) {
            isShowExplain = true
            // Until maxHeightExplain has been measured, only the flag changes and no panel is
            // shown.
            if (maxHeightExplain > 0) {
                if (!setDataExplain) setUpViewPagerExplain()
                showExplain(if (isShowExplain) 1 else 0)
            }
        }
    }

    /**
     * With onlyPauseAudio true the panel stays as it is. In both cases a playing clip is paused,
     * because playPauseAudio toggles it.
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

    /**
     * Builds one page per available text: general subtitle, its translation in the device language
     * (English fallback), then one explanation page per content item that has text. The 0/1/2
     * argument marks which of these sources a page came from.
     */
    private fun setUpViewPagerExplain() {
        if (!isAdded) return
        setDataExplain = true

        val fragmentList = ArrayList<Fragment>()
        val listTitle: MutableList<String> = ArrayList()

        questionObject?.let { qObject ->
            qObject.general?.let { objGen ->
                objGen.gTextAudio?.let { text ->
                    if (text.isNotEmpty()) {
                        val objData = ObjectDataExplain(
                            qObject.kind!!, 3, flagFragment, 0, objGen.gTextAudio!!
                        )
                        fragmentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    objData
                                ), showDetailDialogClick
                            )
                        )
                        listTitle.add(getString(R.string.sub_title))
                    }
                }

                objGen.gTextAudioTranslate?.let { objGenTranslate ->
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            objGenTranslate.vi?.let {
                                if (it.isNotEmpty()) {
                                    val objData = ObjectDataExplain(
                                        qObject.kind!!, 3, flagFragment, 1, objGenTranslate.vi!!
                                    )
                                    fragmentList.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(
                                                objData
                                            ), showDetailDialogClick
                                        )
                                    )
                                    listTitle.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }

                        "en" -> {
                            objGenTranslate.en?.let {
                                if (it.isNotEmpty()) {
                                    val objData = ObjectDataExplain(
                                        qObject.kind!!, 3, flagFragment, 1, objGenTranslate.en!!
                                    )
                                    fragmentList.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(
                                                objData
                                            ), showDetailDialogClick
                                        )
                                    )
                                    listTitle.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }

                        "ru" -> {
                            objGenTranslate.ru?.let {
                                if (it.isNotEmpty()) {
                                    val objData = ObjectDataExplain(
                                        qObject.kind!!, 3, flagFragment, 1, objGenTranslate.ru!!
                                    )
                                    fragmentList.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(
                                                objData
                                            ), showDetailDialogClick
                                        )
                                    )
                                    listTitle.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }

                        "ja" -> {
                            objGenTranslate.ja?.let {
                                if (it.isNotEmpty()) {
                                    val objData = ObjectDataExplain(
                                        qObject.kind!!, 3, flagFragment, 1, objGenTranslate.ja!!
                                    )
                                    fragmentList.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(
                                                objData
                                            ), showDetailDialogClick
                                        )
                                    )
                                    listTitle.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }

                        "fr" -> {
                            objGenTranslate.fr?.let {
                                if (it.isNotEmpty()) {
                                    val objData = ObjectDataExplain(
                                        qObject.kind!!, 3, flagFragment, 1, objGenTranslate.fr!!
                                    )
                                    fragmentList.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(
                                                objData
                                            ), showDetailDialogClick
                                        )
                                    )
                                    listTitle.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }

                        "ko" -> {
                            objGenTranslate.ko?.let {
                                if (it.isNotEmpty()) {
                                    val objData = ObjectDataExplain(
                                        qObject.kind!!, 3, flagFragment, 1, objGenTranslate.ko!!
                                    )
                                    fragmentList.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(
                                                objData
                                            ), showDetailDialogClick
                                        )
                                    )
                                    listTitle.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }

                        else -> {
                            objGenTranslate.en?.let {
                                if (it.isNotEmpty()) {
                                    val objData = ObjectDataExplain(
                                        qObject.kind!!, 3, flagFragment, 1, objGenTranslate.en!!
                                    )
                                    fragmentList.add(
                                        ExplainQuestionFragment.newInstance(
                                            Gson().toJson(
                                                objData
                                            ), showDetailDialogClick
                                        )
                                    )
                                    listTitle.add(getString(R.string.tras_sub_title))
                                }
                            }
                        }
                    }

                }
            }

            qObject.content?.let {
                if (it.isNotEmpty()) {
                    it.forEach { objData ->
                        objData.explain?.let { objExplain ->
                            when (preferenceHelper.languageDevice) {
                                "vi" -> {
                                    objExplain.vi?.let {
                                        if (it.isNotEmpty()) {
                                            val objData = ObjectDataExplain(
                                                qObject.kind!!,
                                                3,
                                                flagFragment,
                                                2,
                                                objExplain.vi!!
                                            )
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        objData
                                                    ), showDetailDialogClick
                                                )
                                            )
                                            listTitle.add(getString(R.string.explain))
                                        }
                                    }
                                }

                                "en" -> {
                                    objExplain.en?.let {
                                        if (it.isNotEmpty()) {
                                            val objData = ObjectDataExplain(
                                                qObject.kind!!,
                                                3,
                                                flagFragment,
                                                2,
                                                objExplain.en!!
                                            )
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        objData
                                                    ), showDetailDialogClick
                                                )
                                            )
                                            listTitle.add(getString(R.string.explain))
                                        }
                                    }
                                }

                                "ru" -> {
                                    objExplain.ru?.let {
                                        if (it.isNotEmpty()) {
                                            val objData = ObjectDataExplain(
                                                qObject.kind!!,
                                                3,
                                                flagFragment,
                                                2,
                                                objExplain.ru!!
                                            )
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        objData
                                                    ), showDetailDialogClick
                                                )
                                            )
                                            listTitle.add(getString(R.string.explain))
                                        }
                                    }
                                }

                                "ja" -> {
                                    objExplain.ja?.let {
                                        if (it.isNotEmpty()) {
                                            val objData = ObjectDataExplain(
                                                qObject.kind!!,
                                                3,
                                                flagFragment,
                                                2,
                                                objExplain.ja!!
                                            )
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        objData
                                                    ), showDetailDialogClick
                                                )
                                            )
                                            listTitle.add(getString(R.string.explain))
                                        }
                                    }
                                }

                                "fr" -> {
                                    objExplain.fr?.let {
                                        if (it.isNotEmpty()) {
                                            val objData = ObjectDataExplain(
                                                qObject.kind!!,
                                                3,
                                                flagFragment,
                                                2,
                                                objExplain.fr!!
                                            )
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        objData
                                                    ), showDetailDialogClick
                                                )
                                            )
                                            listTitle.add(getString(R.string.explain))
                                        }
                                    }
                                }

                                "ko" -> {
                                    objExplain.ko?.let {
                                        if (it.isNotEmpty()) {
                                            val objData = ObjectDataExplain(
                                                qObject.kind!!,
                                                3,
                                                flagFragment,
                                                2,
                                                objExplain.ko!!
                                            )
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        objData
                                                    ), showDetailDialogClick
                                                )
                                            )
                                            listTitle.add(getString(R.string.explain))
                                        }
                                    }
                                }

                                else -> {
                                    objExplain.en?.let {
                                        if (it.isNotEmpty()) {
                                            val objData = ObjectDataExplain(
                                                qObject.kind!!,
                                                3,
                                                flagFragment,
                                                2,
                                                objExplain.en!!
                                            )
                                            fragmentList.add(
                                                ExplainQuestionFragment.newInstance(
                                                    Gson().toJson(
                                                        objData
                                                    ), showDetailDialogClick
                                                )
                                            )
                                            listTitle.add(getString(R.string.explain))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (fragmentList.isNotEmpty()) {
            isHasExplain = true
        }

        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, fragmentList, listTitle)
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // A page limit equal to the page count keeps every explanation page alive, so swiping back
        // does not rebuild them.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = fragmentList.size
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding!!.viewIncludeLayoutExplain.tabLayout
            )
        )
        // setupWithViewPager takes the tab titles from the adapter, so listTitle must stay
        // parallel to fragmentList.
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode =
            TabLayout.MODE_SCROLLABLE
    }

    // type: 0 hides the explain panel, 1 shows it at half height, 2 expands it
    fun showExplain(type: Int) {
        when (type) {
            1 -> {
                // Type 1. From closed it slides 0 → half height over 400 ms. From expanded it
                // slides the current height → half over 200 ms. For example, with max 1000 and
                // current 900 it goes 900 → 500.
                val duration = if (isExpandExplain) 200 else 400
                var startHeight = maxHeightExplain
                var expectedHeight = maxHeightExplain / 2
                // A current height at or below half makes this a close. With max 1000 and current
                // 300, expected becomes 0.
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain > expectedHeight) {
                        startHeight = heightCurrentExplain
                    } else {
                        startHeight = heightCurrentExplain
                        expectedHeight = 0
                    }
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (isExpandExplain) startHeight
                    else 0,
                    expectedHeight,
                    duration
                )

                // The padding and flags are committed at once, while the slide animation is still
                // running.
                changeHeightLayoutExplain(expectedHeight)

                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(
                            requireActivity(), true
                        )
                    )
                }
                isExpandExplain = false
            }

            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(
                        requireActivity(), false
                    )
                )
                // Type 2 aims for the full height minus 16 dp. From below half it only reaches
                // half: with max 1000 and current 300 it goes 300 → 500.
                var expectedHeight =
                    maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                var currentHeight = maxHeightExplain / 2
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain < maxHeightExplain / 2) {
                        expectedHeight = maxHeightExplain / 2
                    }

                    currentHeight = heightCurrentExplain
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root, currentHeight, expectedHeight, 200
                )

                changeHeightLayoutExplain(expectedHeight)

                // Expanded state makes a later type 1 or 0 animate the expand button back and use
                // the longer close time.
                isExpandExplain = true
            }

            0 -> {
                // Type 0 slides from the live height to 0. The padding is cleared after the same
                // delay as the slide, so the list does not jump before the panel has gone.
                val duration = if (isExpandExplain) 400 else 300
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0,
                    duration,
                )

                Handler(Looper.getMainLooper()).postDelayed({
                    changeHeightLayoutExplain(0)
                }, if (isExpandExplain) 400.toLong() else 300.toLong())

                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(
                            requireActivity(), true
                        )
                    )
                }
                isExpandExplain = false
            }
        }
    }

    /**
     * The single place where a panel height is committed. Bottom padding on nestedContent lets the
     * answers scroll clear of the panel, and the drag handle shows only while the height is
     * non-zero.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) return
        binding!!.nestedContent.setPadding(0, 0, 0, height)

        if (height != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        } else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }

        heightCurrentExplain = height
    }

    /**
     * The question's id, or -1 when there is no question or no id.
     */
    fun getIdQuestionCurrent(): Int {
        questionObject?.let {
            return it.id ?: -1
        }
        return -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Repeats are ignored. Turning it on passes the current choice to the adapter to mark answers;
     * turning it off only changes the flag.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer == showAnswer) return
        this.showAnswer = showAnswer
        if (showAnswer) {
            adapterImage?.let {
                it.setShowAnswer(showAnswer, yourChoose)
            }
        }
    }

    /**
     * Lets the host ask for the time limit of a page other than 0. It does nothing while downloads
     * are pending or after a limit was already reported.
     */
    fun requestShowTime() {
        var timeSentence =
            globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)

        if (countDownload == 0) {
            if (!showAnswer && exeCuteTime && timeSentence != 0f) {
                if (!urlAudio.isNullOrEmpty()) {
                    val uri = Uri.parse(urlAudio)
                    val tmp = MediaPlayer.create(requireContext(), uri)
                    tmp?.let {
                        if (it.duration / 1000 > timeSentence) {
                            timeSentence = it.duration / 1000 + 10f
                        }
                        it.release()
                    }
                }
                exeCuteTime = false
                showTimeCallback?.execute(timeSentence)
            }
        }
    }

    /**
     * This and the next three methods push a changed reading setting to the explanation pages and
     * the answer list. They are skipped until the view has been set up.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.let {
            it.setFontSize()
        }

        adapterImage?.updateFontSize(preferenceHelper.fontSize)
    }

    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.let {
            it.updateHighLightVocabulary()
        }

        adapterImage?.setHighLight(preferenceHelper.highLightVocabulary)
    }

    fun updatePinyinDisplay() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.let {
            it.updatePinyinDisplay()
        }
        adapterImage?.run {
            updateIsPinyin(preferenceHelper.pinyinDisplay)
        }
    }

    fun updateFontText() {
        if (!hasInitializedRootView) return
        explainPageAdapter?.let {
            it.updateFontText()
        }

        // Rebinds every answer row so the new text setting takes effect.
        adapterImage?.notifyDataSetChanged()
    }

    /**
     * Moves the seek bar to the current position once a second. It reschedules only while the
     * player is playing, so pausing or finishing ends the loop.
     */
    private val onEverySecond: Runnable = object : Runnable {
        override fun run() {
            if (mediaPlayer == null) return
            if (requireActivity().isFinishing) {
                return
            }

            binding!!.seekAudio.progress = mediaPlayer!!.currentPosition
            if (mediaPlayer!!.isPlaying) {
                binding!!.seekAudio.postDelayed(this, 1000)
                updateTimeAudio()
            }
        }
    }

    /**
     * Called by the adapter with an answer's text and position. It sends the transliterated result
     * back to that same position through updateAnalysis.
     */
    private val requestAnalysis = object : StringPositionCallback {
        override fun execute(valueString: String?, valueInt: Int?) {
            if (valueString == null || valueInt == null) return

            StringHelper.convertStringNoPinyinForTextViews(
                transliterate,
                valueString,
                valueInt,
                false,
                flagFragment == 0,
                TransliteratorListCallback { listTransliterator, position ->
                    adapterImage?.updateAnalysis(listTransliterator, position)
                }
            )
        }
    }

    /**
     * Factory used by the host. Plain values go into the arguments Bundle read by onCreate;
     * callbacks are set directly on the instance.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            nextFragmentCallback: IntegerBooleanCallback?,
            downloadFileListener: DownloadFileListener?,
            saveAnswerListener: StringPositionCallback?,
            showDetailDialogClick: ShowDetailWordCallback?,
            showTimeCallback: FloatCallback?,
            valueRequestListener: IntegerCallback?,
            isListen: Boolean,
        ) =
            ListenChooseTextFragment().apply {
                // The keys here must match the ones onCreate reads. FLAG is not written; its value
                // comes from jsonData instead.
                arguments = Bundle().apply {
                    putBoolean("IS_SHOW_ANSWER", showAnswer)
                    putInt("POS_FRAGMENT", posFragment)
                    putInt("POS_FRAGMENT_START", posFragmentStart)
                    putString("JSON_DATA", jsonData)
                    putString("JSON_QUESTION", jsonQuestion)
                    putBoolean("IS_LISTEN", isListen)
                }
                setListener(
                    nextFragmentCallback,
                    downloadFileListener,
                    saveAnswerListener,
                    showDetailDialogClick,
                    showTimeCallback,
                    valueRequestListener
                )
            }
    }
}

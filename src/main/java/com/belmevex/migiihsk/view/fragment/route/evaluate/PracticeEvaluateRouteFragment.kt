/*
 * Runs a timed practice test, or a review of its saved answers, as a ViewPager with one question
 * page per question. onCreate parses the practice JSON from the arguments, onViewCreated loads the
 * saved vocabulary and question lists and calls initUi, and setDataPager then builds the pages on
 * a later main-thread pass. Every page gets the same listener objects, which write answers, titles
 * and scores back into practiceJsonObject, ask to move to another page, start media downloads and
 * open a word lookup. Submission can come from the submit button, the end of the timer, a drag
 * past the last page, or every page being reported done. It always goes through
 * showAnswerPractice, which hands the edited practice object to submitCallBack. A word-detail
 * panel, a settings panel for font size and auto-next, and favorite and report actions sit around
 * the pager.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeEvaluateRouteBinding
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.route.EvaluatePracticePagerAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsShowImageViewZoomFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabHanziiFragment
import com.belmevex.migiihsk.view.custom_view.dialog.ReportQuestionDialogFragment
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextViewBaseAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseImageFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenReadChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseAudioFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndChooseBoxFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndFillTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndWriteParagraphFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseCorrectFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceSortWordFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadTransplantFormIntoSentenceFragment
import com.belmevex.migiihsk.view.fragment.part.question.SeeImageAndMakeSentenceFragment
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDB
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDBItem
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringInt2FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.HanziiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * Registers itself both as its own pager's page-change listener and as the click listener for
 * every toolbar and settings button. Page events therefore arrive in onPageSelected and
 * onPageScrollStateChanged, and button taps arrive in onClick.
 */
class PracticeEvaluateRouteFragment : BaseFragment(), ViewPager.OnPageChangeListener, View.OnClickListener{
    /**
     * Shared with the host activity. It is used only to call setTypeSaved(1) after the
     * saved-question list changes.
     */
    internal val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Stays null when there are no arguments or when the JSON cannot be parsed; initUi then shows
     * the error state or calls the back callback. The save listeners write into its questions in
     * place, and this same object is what showAnswerPractice passes to submitCallBack.
     */
    private var practiceJsonObject: PracticeJSONObject? = null
    /**
     * Settings panel state: 0 means closed and 1 means open. The value 2 is set briefly in onClick
     * when the settings button is tapped while the panel is open, so that the button's own
     * animation callback resets to 0 instead of opening the panel again.
     */
    private var isSetting = 0
    /**
     * Open height of the settings panel in pixels, computed in initUi from 122 dp. The panel
     * slides between 0 and this height.
     */
    private var heightLayoutSetting = 0
    /**
     * Set by the first pagerSelected call in answer mode, so startCountdown runs at most once for
     * each instance.
     */
    private var isStartCountdown = false
    /**
     * Time limit in seconds, read from the TIME_PRACTICE argument; startCountdown multiplies it by
     * 1000.
     */
    var timePractice:Long = 0
    private var onBackCallBack: VoidCallback? = null
    private var submitCallBack: ObjectCallback<PracticeJSONObject>? = null
    /**
     * Single guard shared by the submit dialog, the report dialog and the word-detail bottom
     * sheet, so only one of them opens at a time. dismissListener and reportCallback clear it, and
     * so does a failed show.
     */
    var dialogShowing = false
    /**
     * Separate guard for the image zoom sheet; imageDialogCallback clears it. This lets a zoomed
     * image open while dialogShowing is set.
     */
    var dialogZoomShoing = false
    /**
     * Values from the latest timer tick, used to format the remaining time as mm:ss.
     */
    var minutes = 0
    var seconds = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * True in review mode. In that mode no timer runs, the submit button and time are hidden,
     * pages get flagFragment 0, audio does not auto-play and explanations open on their own.
     */
    private var isShowAnswer = false
    /**
     * Page opened first. It is also passed to every page factory.
     */
    private var posQuestionStart = 0
    /**
     * Stays -1 until the first pagerSelected call. Code that touches the previous page through the
     * adapter checks for -1 first.
     */
    private var posQuestionCurrent = -1
    /**
     * Id of the question on the current page, read from the adapter on each page change and sent
     * with a report.
     */
    private var idQuestionCurrent = -1
    /**
     * Number of pages actually built by setDataPager. The progress bar, the auto-next logic and
     * the last-page drag check all compare against it.
     */
    private var sizeFragment = 0
    /**
     * Set when a drag starts on the last page in answer mode and cleared when the pager starts
     * settling. Only a drag that goes straight back to idle leads to submission.
     */
    private var checkScrollPagerFinish = false

    /**
     * Filled with the same element objects held by practiceJsonObject's question list, so answers
     * written through practiceJsonObject are visible here as well.
     */
    private val questionsList = ArrayList<PracticeJSONObject.Question>()
    /**
     * Whether the current page reported an explanation. showExplain does nothing while it is
     * false.
     */
    private var isHasExplain = false
    /**
     * Kept across view destruction. onCreateView reuses it instead of inflating again, so views,
     * listeners and the pager adapter survive a back-stack return.
     */
    internal var binding : FragmentPracticeEvaluateRouteBinding? = null

    private lateinit var practiceAdapter : EvaluatePracticePagerAdapter
    private lateinit var speakTextHelper : SpeakTextHelper

    // Vocabulary
    internal lateinit var listVocabSaved : ArrayList<String>
    /**
     * Created on the IO dispatcher the first time onViewCreatedBlock runs. setDataLayoutDetailWord
     * uses it to decide whether the save star is shown.
     */
    private var theoryDB: TheoryDB?  = null
    /**
     * Ids of saved questions as strings, copied from the stored sync data. It must be set by
     * onViewCreatedBlock before any page is selected, because checkFavoriteQues reads it.
     */
    internal lateinit var listQuesSaved : ArrayList<String>
    /**
     * False while a lookup is pending or the panel is hidden. The speak and detail buttons ignore
     * taps until setDataLayoutDetailWord sets it.
     */
    private var enableClickDetailWord = false
    /**
     * Measured once after the first layout of the app bar. It stays 0 if a page asks for it before
     * that layout has happened.
     */
    private var heightAppBar = 0

    /**
     * Set on every timer tick and cleared on finish. showAnswerPractice cancels the timer only
     * while this is true.
     */
    private var isRunningCountTime = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The first call inflates the binding. Later calls detach the kept root from its old
        // parent, because a view that still has a parent cannot be returned again and attached to
        // a new container.
        if (binding == null) {
            binding = FragmentPracticeEvaluateRouteBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }
    /**
     * Called by a page when its question is answered. pos is that page's index, and isNext says
     * whether the pager should advance to an unfinished page.
     */
    private val nextFragmentCallback = object : IntegerBooleanCallback{
        override fun execute(pos: Int?, isNext: Boolean?) {
            if(pos == null || isNext == null) return
            // Does nothing unless auto-next is on and the report comes from the page now shown, so
            // late callbacks from neighbouring pages are ignored.
            if (preferenceHelper.autoNextQuestion && pos == posQuestionCurrent){
                // Each page index is counted only once, so listFragmentSubmit.size counts distinct
                // finished pages.
                if (!listFragmentSubmit.contains(pos)) listFragmentSubmit.add(pos)

                // Once every built page has reported, for example 5 of 5, the test is submitted,
                // either through the confirmation dialog or directly with the timer cancelled.
                if (listFragmentSubmit.size == sizeFragment){
                    if (preferenceHelper.isShowDialogSubmitPractice){
                        if (!dialogShowing) {
                            dialogShowing = true
                            globalHelper.showDialogSubmitPractice(requireActivity(), true, submitPracticeCallback, dismissListener)
                        }
                    }else {
                        countDownTimer?.cancel()
                        showAnswerPractice()
                    }
                }else {
                    // With isNext false the page is only recorded and the pager stays where it is.
                    if (isNext){
                        val posNotCompleted : Int
                        // From the last page the search starts again at 0. Otherwise it starts at
                        // the current page and wraps around. For example, with 5 pages and the
                        // current page at 4, the search covers 0 to 4; with the current page at 2,
                        // it covers 2, 3, 4, 0 and 1.
                        if (posQuestionCurrent >= sizeFragment -1){
                            posNotCompleted = getPosNotComplete(0)
                        }else {
                            posNotCompleted = getPosNotComplete(posQuestionCurrent)
                        }
                        // A position that is not finished is shown with animation. When every page
                        // reports finished, the test goes on to submission just as in the
                        // full-count case above.
                        if (posNotCompleted > -1){
                            binding!!.viewPager.setCurrentItem(posNotCompleted, true)
                        }else{
                            if (preferenceHelper.isShowDialogSubmitPractice){
                                if (!dialogShowing) {
                                    dialogShowing = true
                                    globalHelper.showDialogSubmitPractice(requireActivity(), true, submitPracticeCallback, dismissListener)
                                }
                            }else {
                                showAnswerPractice()
                            }
                        }
                    }
                }
            }
        }

    }
    /**
     * Stores a page's answer text as yourAnswer on the question at the page index. A missing
     * practice object, a null list or an out-of-range index is silently ignored.
     */
    private val saveAnswerListener = object :StringPositionCallback{
        override fun execute(answer: String?, pos: Int?) {
            if (answer == null || pos == null) return

            if (practiceJsonObject != null){
                if (practiceJsonObject!!.questions != null){
                    if (practiceJsonObject!!.questions!!.questions != null){
                        if (pos < practiceJsonObject!!.questions!!.questions!!.size){
                            practiceJsonObject!!.questions!!.questions!![pos].yourAnswer = answer
                        }
                    }
                }
            }
        }
    }
    /**
     * Same path as saveAnswerListener, but the text goes into yourTitle.
     */
    private val saveTitleListener = object :StringPositionCallback{
        override fun execute(answer: String?, pos: Int?) {
            if (answer == null || pos == null) return

            if (practiceJsonObject != null){
                if (practiceJsonObject!!.questions != null){
                    if (practiceJsonObject!!.questions!!.questions != null){
                        if (pos < practiceJsonObject!!.questions!!.questions!!.size){
                            practiceJsonObject!!.questions!!.questions!![pos].yourTitle = answer
                        }
                    }
                }
            }
        }
    }
    /**
     * Records the score, the standards value and the scoring id on the question at pos. The call
     * is dropped entirely if any of the four arguments is null.
     */
    private val saveScoreListener = object :StringInt2FloatCallback{
        override fun execute(pos: Int?, score: String?, standards: Float?, aiScoringId: Int?) {
            if (pos == null || score == null || standards == null || aiScoringId == null) return

            if (practiceJsonObject != null){
                if (practiceJsonObject!!.questions != null){
                    if (practiceJsonObject!!.questions!!.questions != null){
                        if (pos < practiceJsonObject!!.questions!!.questions!!.size){
                            practiceJsonObject!!.questions!!.questions!![pos].yourScore = score
                            practiceJsonObject!!.questions!!.questions!![pos].yourScoreDetail = standards
                            practiceJsonObject!!.questions!!.questions!![pos].aiScoringIds = aiScoringId
                        }
                    }
                }
            }
        }
    }
    /**
     * Parses a ScoreWritingModel from JSON and attaches it to the question at pos.
     */
    private val saveMiaListener = object :StringPositionCallback{
        override fun execute(string: String?, pos: Int?) {
            if (string == null || pos == null) return

            var scoreWritingModel : ScoreWritingModel? = null
            // Empty or malformed JSON leaves the model null, and the question keeps whatever model
            // it already had.
            if (string.isNotEmpty()){
                try {
                    scoreWritingModel = Gson().fromJson(string, ScoreWritingModel::class.java)
                }catch (_ : JsonSyntaxException){
                }
            }

            if (scoreWritingModel != null) {
                if (practiceJsonObject != null) {
                    if (practiceJsonObject!!.questions != null) {
                        if (practiceJsonObject!!.questions!!.questions != null) {
                            if (pos < practiceJsonObject!!.questions!!.questions!!.size) {
                                practiceJsonObject!!.questions!!.questions!![pos].scoreWritingModel =
                                    scoreWritingModel
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Word currently shown in the detail panel. showDialogDetail(false) clears it, and the lookup
     * callbacks compare against it to drop responses that arrive too late.
     */
    var textShowDetail = ""
    /**
     * Opens the word-detail panel for text selected on a page. The word is read from the local
     * word cache when present; otherwise it is looked up online, with the reply landing in
     * detailWordCallback or detailStrCallback.
     */
    private val showDetailDialogClick = object : ShowDetailWordCallback{
        override fun execute(textSelection: String?, x: Int, y: Int) {
            if (textSelection == null) return
            if (!isAdded) return

            // Selecting the word already shown does nothing, and so does any selection while
            // vocabulary highlighting is turned off.
            if (textSelection != textShowDetail && preferenceHelper.highLightVocabulary){
                // A y of -1 means x is used as the panel's top margin in pixels. Any other y
                // leaves the panel where it is.
                if (y == -1){
                    val params = (binding!!.layoutDetailWord.relativeDetailWord.layoutParams as RelativeLayout.LayoutParams)
                    params.setMargins(0, x, 0, 0)
                    binding!!.layoutDetailWord.relativeDetailWord.layoutParams = params
                    binding!!.layoutDetailWord.relativeDetailWord.requestLayout()
                }
                textShowDetail = textSelection.toString()

                showDialogDetail(true)
                DetailWordResetCallback(this@PracticeEvaluateRouteFragment, textSelection).execute()
                val language = getString(R.string.language)
                // The cache key joins the word and the app language string with an underscore, so
                // the same word is cached separately for each language.
                val key = "${textSelection}_${language}"
                val item = WordDB.loadWord(requireContext(), key)
                var detailWordHanzii : DetailWordHanzii.Result? = null
                if (item == null) {
                    // The language code "ja" is sent as "jp"; every other language code is sent
                    // unchanged.
                    HanziiApiHelper().getDetailWord(if (language == "ja") "jp" else language,
                                                    textSelection.toString(), "word",1, 5,
                                                    detailWordCallback(textSelection),
                                                    detailStrCallback(textSelection))
                }else{
                    binding!!.layoutDetailWord.tvWord.text = textSelection
                    binding!!.layoutDetailWord.tvSyno.text = "◆ ${requireContext().getString(R.string.syno)}"
                    binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
                    binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
                    // A cached entry whose JSON does not parse is shown as "no result" and is not
                    // fetched again online.
                    try {
                        detailWordHanzii = Gson().fromJson(item.dataJson, DetailWordHanzii.Result::class.java)
                    }catch (_ : JsonSyntaxException){
                    }

                    if (detailWordHanzii != null) {
                        setDataLayoutDetailWord(detailWordHanzii)
                    }else{
                        binding!!.layoutDetailWord.tvWord.visibility = View.GONE
                        binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
                        binding!!.layoutDetailWord.tvNotData.text = "${requireContext().getString(R.string.not_result)}\n${textSelection}"
                    }
                }
                // The speak, copy and detail listeners are rebound on each new selection, so each
                // click acts on the word captured by that selection.
                binding!!.layoutDetailWord.ivSpeak.setOnClickListener {
                    if (textSelection.isEmpty() || !enableClickDetailWord) return@setOnClickListener
                    speakTextHelper.speakText(requireContext(),textSelection.toString())
                }
                // Copying also closes the panel, which clears textShowDetail and
                // enableClickDetailWord.
                binding!!.layoutDetailWord.btnCopy.setOnClickListener {
                    if (textSelection.isEmpty()) return@setOnClickListener
                    copyToClipboard(textSelection.toString())
                    showDialogDetail(false)
                }
                binding!!.layoutDetailWord.btnDetail.setOnClickListener {
                    // The full detail sheet opens only after the data has loaded and while no
                    // other dialog is marked as showing. If show throws, the guard is cleared
                    // again.
                    if (textSelection.isEmpty() || !enableClickDetailWord || dialogShowing) return@setOnClickListener

                    val fragment = BsTheoryVocabHanziiFragment.newInstance(
                        textSelection.toString(), speakerListener, dismissListener, preferenceHelper.isNightMode
                    )
                    if (!fragment.isAdded) {
                        try {
                            dialogShowing = true
                            fragment.show(childFragmentManager, fragment.tag)
                        }catch ( _ : IllegalStateException){ dialogShowing = false }
                    }
                }
            }
        }
    }
    // Shows the "no result" state when the online lookup fails
    private fun detailWordCallback(word: String) = object : VoidCallback {
        override fun execute() {
            // A reply is ignored when the fragment is detached or the panel now shows another
            // word; closing the panel empties textShowDetail, so every pending reply is dropped.
            if (!isAdded || binding == null || word != textShowDetail) return
            binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
            binding!!.layoutDetailWord.tvWord.visibility = View.GONE
            binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
            binding!!.layoutDetailWord.tvNotData.text = "${requireContext().getString(R.string.not_result)}\n${word}"
        }
    }
    // Fills the detail layout with the result of the online lookup
    private fun detailStrCallback(word: String) = object : StrCallback {
        override fun execute(data: String?) {
            if (!isAdded || binding == null || word != textShowDetail) return
            var detailWordHanzii : DetailWordHanzii.Result? = null
            // Null, empty or malformed data gives the same "no result" view as a failed lookup,
            // with the progress bar hidden.
            if (!data.isNullOrEmpty()) {
                try {
                    detailWordHanzii = Gson().fromJson(data, DetailWordHanzii.Result::class.java)
                }catch (_ : JsonSyntaxException){
                }
            }
            binding!!.layoutDetailWord.tvWord.text = word
            if (detailWordHanzii != null) {
                binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
                binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
                setDataLayoutDetailWord(detailWordHanzii)
            }else{
                binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
                binding!!.layoutDetailWord.tvWord.visibility = View.GONE
                binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
                binding!!.layoutDetailWord.tvNotData.text = "${requireContext().getString(R.string.not_result)}\n${word}"
            }
        }
    }
    /**
     * Passed to the detail sheet so it can speak text; null or empty text is ignored.
     */
    private val speakerListener = object :StringCallback{
        override fun execute(data: String?) {
            if (data == null || data.isEmpty()) return
            speakTextHelper.speakText(requireContext(), data)
        }
    }

    /**
     * When a page reports state 0, the measured app bar height is sent to the current page. Any
     * other state, or a request before a page has been selected, does nothing.
     */
    private val requestAppBarSize = object : IntegerCallback {
        override fun execute(state: Int?) {
            if (state == null) return

            if (state == 0){
                if (posQuestionCurrent != -1){
                    practiceAdapter.setAppBarSize(posQuestionCurrent, heightAppBar)
                }
            }
        }
    }
    /**
     * Invoked from the submit dialog. A true isKeepShow turns the dialog off for later
     * submissions, so the next submission goes straight to showAnswerPractice; a null value leaves
     * the setting unchanged.
     */
    private val submitPracticeCallback = object : BooleanCallback {
        override fun execute(isKeepShow: Boolean?) {
            isKeepShow?.let {
                preferenceHelper.isShowDialogSubmitPractice = !isKeepShow
            }
            showAnswerPractice()
        }
    }
    /**
     * Clears dialogShowing so that the submit dialog and the detail sheet can open again.
     */
    private val dismissListener = object : VoidCallback {
        override fun execute() {
            dialogShowing = false
        }
    }
    /**
     * Passed to pages that take a value listener; the value they send is ignored.
     */
    private val valueRequestListener = object : IntegerCallback {
        override fun execute(value: Int?) {
        }
    }
    /**
     * Lets a page request a media file; the request goes straight to startDownload.
     */
    private val downloadFileListener = object : DownloadFileListener {
        override fun execute(indexFragment: Int, url: String, folder: String, idContent : Int, requestKind: Int) {
            startDownload(indexFragment, url, folder, idContent, requestKind)
        }

    }
    /**
     * Distinct page indexes reported as finished through nextFragmentCallback. Its size is
     * compared with sizeFragment.
     */
    private val listFragmentSubmit = ArrayList<Int>()

    /**
     * Reads the four arguments written by newInstance. The practice JSON is parsed once here,
     * before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            timePractice = it.getLong("TIME_PRACTICE", 0)
            isShowAnswer = it.getBoolean("IS_SHOW_ANSWER", false)
            posQuestionStart = it.getInt("POS_QUESTION_START", 0)
            val jsonString = it.getString("JSON_PRACTICE", "")
            practiceJsonObject = null
            // An empty string, or JSON that fails to parse, leaves practiceJsonObject null.
            if (jsonString.isNotEmpty()){
                try {
                    practiceJsonObject = Gson().fromJson(jsonString, PracticeJSONObject::class.java)
                }catch (_ : JsonSyntaxException){

                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView keeps this setup from running again when the kept binding is
        // reattached after a back-stack return.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // The toolbar is pushed down by the stored status bar height, if one has been stored.
            if (preferenceHelper.statusBarHeight > 0) {
                val params = binding!!.layoutToolBar.layoutParams
                (params as Toolbar.LayoutParams).setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            // The app bar height is only known after layout, so it is read in a one-shot global
            // layout listener that removes itself on the first call.
            binding!!.appBar.viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding!!.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            heightAppBar = binding!!.appBar.height
                        }
                    })

            // The scope is not tied to the fragment lifecycle. The block opens the database off
            // the main thread and then switches to Main for the views.
            CoroutineScope(Dispatchers.IO).launch(block = onViewCreatedBlock())
        }
    }
    /**
     * TheoryDB is created on the IO thread. Everything that touches views, the saved lists,
     * setOnclick and initUi, runs on Main in that order, so listQuesSaved exists before any page
     * is selected.
     */
    private fun onViewCreatedBlock() : suspend CoroutineScope.() -> Unit = {
        if (theoryDB == null){
            theoryDB = TheoryDB(requireContext())
        }
        withContext(Dispatchers.Main){
            // Both lists are copied into new ArrayLists, and a null stored list becomes empty.
            // Toggling a favorite therefore edits the copy until it is written back.
            val dataSyncUser = preferenceHelper.dataSyncUser
            listVocabSaved = ArrayList(dataSyncUser.listVocab ?: arrayListOf())
            listQuesSaved = ArrayList(dataSyncUser.listQuestion ?: arrayListOf())
            setOnclick()
            initUi()
        }

    }
    /**
     * Sets up the settings panel, builds questionsList and schedules building the pages. The
     * reload button calls it again.
     */
    internal fun initUi(){
        if(!isAdded) return

        // The switch writes straight to the preference that nextFragmentCallback reads, so a
        // change applies to the next answered page.
        binding!!.scAutoNext.isChecked = preferenceHelper.autoNextQuestion
        binding!!.scAutoNext.setOnCheckedChangeListener { _, isChecked -> preferenceHelper.autoNextQuestion = isChecked }
        heightLayoutSetting = globalHelper.convertDpToPixel(122, requireContext())
        val adapter = SpinnerAdapter(0, false)
        adapter.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(view: Any, title: String, position: Int) {
                // The position is stored as the font size index, then the adapter asks its pages
                // to apply the new size.
                preferenceHelper.fontSize = position
                binding!!.spSize.notifySelectedItem(title, position)
                practiceAdapter.updateFontSize()
            }
        })

        val listSize : ArrayList<String> = ArrayList()
        // Produces 22 entries, "10" through "31". The stored fontSize is an index into this list,
        // so index 0 means 10.
        for (size in 10 until 32){
            listSize.add(size.toString())
        }

        adapter.setItems(listSize)
        binding!!.spSize.setAdapter(adapter)
        // The stored fontSize must lie between 0 and 21, because it indexes the list directly.
        binding!!.spSize.notifySelectedItem(adapter.getItems()[preferenceHelper.fontSize], preferenceHelper.fontSize)

        speakTextHelper = SpeakTextHelper()
        binding!!.tvHistory.visibility = if (isShowAnswer) View.VISIBLE else View.GONE
        // With questions present, the content view is shown and setupQuestions runs on a new
        // thread 250 ms later. Without questions, the answer screen shows the error view and the
        // review screen calls the back callback.
        if (practiceJsonObject != null && practiceJsonObject!!.questions != null){
            if (practiceJsonObject!!.questions!!.questions != null){
                questionsList.addAll(practiceJsonObject!!.questions!!.questions!!)
            }

            showHolderContent()
            Handler(Looper.getMainLooper()).postDelayed({
                Thread {
                    setupQuestions()
                }.start()
            }, 250)
        }else{
            if (!isShowAnswer)
                showHolderError()
            else
                onBackCallBack?.execute()
        }

    }
    /**
     * Runs on a background thread; the empty state and the back callback are posted to the main
     * thread.
     */
    private fun setupQuestions(){
        if (questionsList.isNotEmpty()) {
            showHolderContent()
            Handler(Looper.getMainLooper()).post {
                setDataPager()
            }
        }else Handler(Looper.getMainLooper()).post {
            if (!isShowAnswer)
                showHolderError()
            else
                onBackCallBack?.execute()
        }
    }
    /**
     * Builds one page fragment per question from the question's kind, installs the pager adapter
     * and selects the start page. All pages share the listener fields above.
     */
    private fun setDataPager() {
        val objectData = ObjectData()
        // The flag is 1 while answering and 0 in review. It is serialized once and passed to every
        // page.
        if (!isShowAnswer){
            objectData.flagFragment = 1
        }else{
            objectData.flagFragment = 0
        }

        val objValue = Gson().toJson(objectData)
        var fragments = ArrayList<Fragment>()

        var i = 0
        // A 1-based number for the first sub-question of each question. For example, if the first
        // question has 3 content items, it starts at 1 and the second question starts at 4.
        var count = 1
        for (question in questionsList ){
            val dataJson = Gson().toJson(question)

            // A null kind is passed as an empty string. The returned code picks the page class
            // below.
            val typeFragment = globalHelper.getTypeFragmentFormIdKind(question.kind ?: "")
            // Some classes serve two codes, 1 and 5 or 4 and 6, and receive the code so they can
            // tell them apart. A code not listed adds no page, yet i and count still advance.
            when(typeFragment){
                1, 5 -> {
                    fragments.add(ListenSeeImageChooseTrueFalseFragment.newInstance(
                        dataJson, objValue, isShowAnswer, i, posQuestionStart, typeFragment,
                        nextFragmentCallback, downloadFileListener, saveAnswerListener, showDetailDialogClick, null, valueRequestListener,
                        null, false))
                }
                2 -> {
                    fragments.add(ListenChooseImageFragment.newInstance(
                        dataJson, objValue, isShowAnswer, i, posQuestionStart, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener, null, valueRequestListener, showDetailDialogClick,
                        null, false
                    ))
                }
                3 -> {
                    fragments.add(ListenChooseTextFragment.newInstance(
                        dataJson, objValue, isShowAnswer, i, posQuestionStart, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener, showDetailDialogClick, null, valueRequestListener, false)
                    )
                }
                4,6 -> {
                    // Only the page classes that number sub-questions receive count: types 4, 6,
                    // 7, 13, 15 and 17.
                    fragments.add(ListenSeeImageChooseAudioFragment.newInstance(
                            dataJson, count, objValue, isShowAnswer, i, posQuestionStart, typeFragment, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener, null,  showDetailDialogClick,  imageStringCallback, false
                        ))
                }
                7 -> {
                    fragments.add(ReadSentenceChooseTextFragment.newInstance(
                            dataJson, count,objValue, isShowAnswer, i, posQuestionStart, nextFragmentCallback,  saveAnswerListener, null, showDetailDialogClick
                        ))
                }
                8 ->{
                    fragments.add(ReadSentenceChooseTrueFalseFragment.newInstance(
                        dataJson, objValue, isShowAnswer, i, posQuestionStart, nextFragmentCallback, saveAnswerListener, null, valueRequestListener, showDetailDialogClick)
                    )
                }
                9 ->{
                    fragments.add(ListenReadChooseTrueFalseFragment.newInstance(
                        dataJson, objValue, isShowAnswer, i, posQuestionStart, nextFragmentCallback, downloadFileListener, saveAnswerListener, null, valueRequestListener, showDetailDialogClick, false
                    ))
                }
                10 -> {
                    fragments.add(ReadSentenceChooseCorrectFragment.newInstance(
                        dataJson, objValue, isShowAnswer, i, posQuestionStart, nextFragmentCallback, saveAnswerListener, showDetailDialogClick, null, valueRequestListener
                    ))
                }
                11 -> {
                    fragments.add(ReadTransplantFormIntoSentenceFragment.newInstance(
                        dataJson, objValue, isShowAnswer, i, posQuestionStart, nextFragmentCallback, saveAnswerListener, null, valueRequestListener, showDetailDialogClick
                    ))
                }
                12 -> {
                    fragments.add(ReadSentenceAndFillTextFragment.newInstance(
                        dataJson, objValue, isShowAnswer, i, posQuestionStart, requestAppBarSize, nextFragmentCallback, saveAnswerListener, null, valueRequestListener, showDetailDialogClick
                    ))
                }
                13 ->{
                    fragments.add(
                        ListenChooseCorrectMultiQuestionFragment.newInstance(
                            dataJson, count, objValue, isShowAnswer, i, posQuestionStart, nextFragmentCallback, downloadFileListener, saveAnswerListener, null, valueRequestListener, showDetailDialogClick, false
                        )
                    )
                }
                14 ->{
                    fragments.add(ReadSentenceSortWordFragment.newInstance(
                        dataJson, objValue, isShowAnswer, i, posQuestionStart, nextFragmentCallback, saveAnswerListener, null, valueRequestListener, showDetailDialogClick
                    ))
                }
                15 ->{
                    fragments.add(
                        ReadChooseCorrectMultiQuestionFragment.newInstance(
                            dataJson, count, objValue, isShowAnswer, i, posQuestionStart, nextFragmentCallback, saveAnswerListener, null, showDetailDialogClick
                        )
                    )
                }
                16 -> {
                    fragments.add(
                        SeeImageAndMakeSentenceFragment.newInstance(
                            dataJson, objValue, isShowAnswer, i, posQuestionStart, false, false,
                            requestAppBarSize, nextFragmentCallback, downloadFileListener, saveAnswerListener,
                            saveScoreListener, saveMiaListener, null, valueRequestListener, showDetailDialogClick, imageStringCallback,
                            null
                        )
                    )
                }
                17 ->{
                    fragments.add(
                        ReadSentenceAndChooseBoxFragment.newInstance(
                            dataJson, count, objValue, isShowAnswer, i, posQuestionStart, nextFragmentCallback, saveAnswerListener, null, showDetailDialogClick
                        )
                    )
                }
                18 ->
                {
                    fragments.add(
                        ReadSentenceAndWriteParagraphFragment.newInstance(
                            dataJson, objValue, isShowAnswer, i, posQuestionStart, false,
                            requestAppBarSize, nextFragmentCallback, saveAnswerListener, saveTitleListener,
                            saveScoreListener, saveMiaListener, null, valueRequestListener, showDetailDialogClick
                        )
                    )
                }
            }
            // A question with no content items adds 0.
            count += question.content?.size ?: 0
            i ++
        }

        practiceAdapter = EvaluatePracticePagerAdapter(childFragmentManager, fragments, requireActivity())
        binding!!.viewPager.adapter = practiceAdapter
        // Keeps one page on each side of the current one alive.
        binding!!.viewPager.offscreenPageLimit = 1
        binding!!.viewPager.setPagingEnabled(true)

        // Counts pages actually built, which can be fewer than questionsList when a kind matches
        // no branch.
        sizeFragment = fragments.size
        requireActivity().runOnUiThread {
            binding!!.viewPager.addOnPageChangeListener(this)

            // Page 0 is already current, so setCurrentItem would fire no page-change event, and
            // pagerSelected is called directly with isFirst set. Any other start page is reached
            // through setCurrentItem, which calls onPageSelected.
            if(posQuestionStart == 0) {
                pagerSelected(0, true)
            }
            else{
                binding!!.viewPager.setCurrentItem(posQuestionStart, false)
            }

            // Report and favorite appear only once pages exist, so their handlers have a current
            // question to use.
            binding!!.btnReport.visibility = View.VISIBLE
            binding!!.btnFavorite.visibility = View.VISIBLE

        }
    }
    /**
     * Required by the listener interface; scroll offsets are not used.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }
    /**
     * Every page change, including the jump to a non-zero start page, goes through pagerSelected
     * with isFirst false.
     */
    override fun onPageSelected(position: Int) {
            pagerSelected(position, false)
    }
    /**
     * The numbers are ViewPager's scroll states: 1 is dragging, 2 is settling and 0 is idle.
     */
    override fun onPageScrollStateChanged(state: Int) {
        // Settling means the drag is moving to another page, so it cannot be an attempt to go past
        // the end.
        if (state == 2) {
            checkScrollPagerFinish = false
        }
        // The drag began on the last page and returned to idle without settling. That counts as a
        // request to finish, and the test is submitted through the dialog or directly.
        if (state == 0 && checkScrollPagerFinish) {
            if (preferenceHelper.isShowDialogSubmitPractice){
                if (!dialogShowing) {
                    dialogShowing = true
                    globalHelper.showDialogSubmitPractice(
                        requireActivity(),
                        true,
                        submitPracticeCallback,
                        dismissListener
                    )
                }
            }else {
                showAnswerPractice()
            }
        }
        // Only a drag that starts on the last page in answer mode sets the flag.
        if (state == 1) {
            if (posQuestionCurrent == sizeFragment - 1 && !isShowAnswer) {
                checkScrollPagerFinish = true
            }
        }
    }
    /**
     * Updates the pager and toolbar for a newly shown page: it stops the previous page's
     * explanation and audio, updates progress, id, explain button, timer start, favorite icon and
     * title.
     */
    private fun pagerSelected(pos: Int, isFirst: Boolean){
        if (!isAdded) return
        showDialogDetail(false)
        // Nothing has been shown before the first selection, so the previous-page cleanup is
        // skipped.
        if (posQuestionCurrent != -1) {
            practiceAdapter.hideExplain(posQuestionCurrent, false)
                practiceAdapter.clearAudio(posQuestionCurrent)
        }
        practiceAdapter.pagerSelected(pos)
        // Audio plays 300 ms after selection only while answering. In review it never starts by
        // itself.
        if (!isShowAnswer) {
            Handler(Looper.getMainLooper()).postDelayed({
                practiceAdapter.playAudio(pos)
            }, 300)
        }

        // The animated setProgress overload needs API 24. Progress counts the shown page as done:
        // page index 2 of 8 gives 3 * 100 / 8 = 37.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding!!.pbProgress.setProgress((if (sizeFragment == 0) 0 else ((pos + 1) * 100) / sizeFragment), true)
        } else binding!!.pbProgress.setProgress(if (sizeFragment == 0) 0 else ((pos + 1) * 100) / sizeFragment)
        idQuestionCurrent = practiceAdapter.getIdQuestionCurrent(pos)
        posQuestionCurrent = pos

        // In review, the explanation opens by itself, 1000 ms after the first page or 400 ms after
        // a later page. Each delayed call checks isAdded before showExplain.
        isHasExplain = practiceAdapter.checkExplain(pos)
        if (isHasExplain) {
            binding!!.btnExplain.visibility = View.VISIBLE
            if (isFirst && isShowAnswer) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded)
                        showExplain()
                }, 1000)
            } else if (isShowAnswer) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded)
                        showExplain()
                }, 400)
            }
        }else {
            binding!!.btnExplain.visibility = View.GONE
            // When no explanation is reported yet, the adapter is asked again after 1500 ms. In
            // review, the button and explanation are then shown if one is reported by that time.
            Handler(Looper.getMainLooper()).postDelayed(  {
                if (isAdded){
                    isHasExplain = practiceAdapter.checkExplain(pos)
                    if (isHasExplain) {
                        if (isShowAnswer) {
                            binding!!.btnExplain.visibility = View.VISIBLE
                            if (isShowAnswer) {
                                showExplain()
                            }
                        } else binding!!.btnExplain.visibility = View.GONE
                    }
                }
            }, 1500)
        }
        // Overrides the visibility set above right away, so while answering the explain button is
        // always hidden.
        binding!!.btnExplain.visibility = if (isShowAnswer && isHasExplain) View.VISIBLE else View.GONE

        // The timer starts on the first selected page in answer mode and is never restarted by
        // later page changes.
        if (!isStartCountdown && !isShowAnswer) {
            isStartCountdown = true
            startCountdown()
        }

        // Check whether the question is saved
        val question = questionsList[pos]
        // Indexes questionsList by page position, which assumes that page i was built from
        // question i.
        checkFavoriteQues(question)

        binding!!.tvQuestion.text = "${getString(R.string.question_text)} ${pos + 1}"

    }
    /**
     * Shows the red or white favorite icon depending on whether the question's id, as a string, is
     * in listQuesSaved.
     */
    private fun checkFavoriteQues(question: PracticeJSONObject.Question){
        val id = question.id.toString()
        if (listQuesSaved.contains(id))
            binding!!.btnFavorite.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_favorite_red))
        else
            binding!!.btnFavorite.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_favorite_white))
    }

    /**
     * Cancels a running timer, then hands the practice object, carrying every answer and score the
     * listeners saved, to submitCallBack. Nothing happens here when no callback was set.
     */
    private fun showAnswerPractice(){
        if (isRunningCountTime)
            countDownTimer?.cancel()

        submitCallBack?.execute(practiceJsonObject)
    }
    /**
     * Shows the submit button and time, then counts down timePractice seconds in 1-second ticks,
     * writing mm:ss to tvTime and submitting when the timer finishes.
     */
    private fun startCountdown(){
        binding!!.btnSubmit.visibility = if (isShowAnswer) View.GONE else View.VISIBLE
        binding!!.tvTime.visibility = if (isShowAnswer) View.GONE else View.VISIBLE
        // A time of 0 seconds gives a 0 ms timer, which goes straight to onFinish and submits.
        val timeToCountDown = timePractice * 1000
        countDownTimer = object :
            CountDownTimer(timeToCountDown,1000) {
            override fun onTick(millisUntilFinished: Long) {
                isRunningCountTime = true
                // For example, 125000 ms left gives 2 minutes and 5 seconds, shown as "02:05".
                // Minutes are not capped, so 100 minutes show as "100:00".
                minutes = (millisUntilFinished / (1000 * 60)).toInt()
                seconds = ((millisUntilFinished % (1000 * 60)) / 1000).toInt()
                var time = if (minutes < 10) "0$minutes:" else "$minutes:"
                time += if (seconds < 10) "0$seconds" else "$seconds"
                binding!!.tvTime.text = time
            }

            // A timer that finishes after the fragment has been detached does nothing.
            override fun onFinish() {
                if (!isAdded)
                    return

                isRunningCountTime = false
                showAnswerPractice()
            }
        }.start()
    }
    /**
     * Fills the detail panel from a lookup result with pinyin, word kinds, first meaning, synonyms
     * or antonyms, and save star, and turns on the speak and detail buttons.
     */
    internal fun setDataLayoutDetailWord(detailWord : DetailWordHanzii.Result){
        binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
        enableClickDetailWord = true
        if (detailWord.pinyin != null){
            binding!!.layoutDetailWord.txtPron.visibility = View.VISIBLE
            binding!!.layoutDetailWord.txtPron.text = "「${detailWord.pinyin.toString()}」"
        }
        if (detailWord.kind != null){
            // Kinds are shown only when the kind text contains a comma. A single kind with no
            // comma hides the line.
            if (detailWord.kind.toString().isNotEmpty() && detailWord.kind.toString().contains(",")){
                val split = detailWord.kind.toString().split(",".toRegex())
                val builder = StringBuilder("<u>${getString(R.string.kind)}</u>: ")
                for (kind in split){
                    val kindWord = globalHelper.getKindWord(
                        requireContext(),
                        kind.trim().replace("[", "").replace("]", "")
                    )
                    builder.append("${kindWord.lowercase()} , ")
                }
                // Removes the final comma. For "…: noun , verb , ", the trimmed length ends at
                // that comma, and deleting it leaves "…: noun , verb  " with trailing spaces.
                builder.deleteCharAt(builder.trim().length - 1)


                binding!!.layoutDetailWord.tvKindWord.text = HtmlCompat.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
                binding!!.layoutDetailWord.tvKindWord.visibility = View.VISIBLE
            }else{
                binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
            }
        }
        // Only the first meaning of the first content entry is shown, with semicolons turned into
        // commas.
        if (detailWord.content != null && detailWord.content!!.isNotEmpty()) {
            val means = detailWord.content!![0].means
            if (means != null && means.isNotEmpty()) {
                val mean = means[0]
                if (mean.mean != null && mean.mean!!.isNotEmpty()) {
                    binding!!.layoutDetailWord.tvMean.visibility = View.VISIBLE
                    binding!!.layoutDetailWord.tvMean.text = "◆ ${mean.mean?.replace(";", ",")}"
                }
            }
        }



        // Synonyms take priority. Antonyms are shown only when there is no synonym list, never
        // both, and each uses its own label and colour.
        if (detailWord.snym != null && detailWord.snym!!.syno != null){
            val listSyno = detailWord.snym!!.syno
            if (listSyno != null){
                if (listSyno.isNotEmpty()){
                    val builder = StringBuilder("")
                    for (synonym in listSyno){
                        builder.append("${synonym} , ")
                    }
                    val synonyms = builder.toString()
                    if (synonyms.isNotEmpty()){
                        binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#3258A3"))
                        binding!!.layoutDetailWord.tvSyno.text = "◆ ${requireContext().getString(R.string.syno)}"
                        binding!!.layoutDetailWord.tvSyno.visibility = View.VISIBLE
                        binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                        // Same trim trick as for kinds: it drops the final comma of "a , b , ".
                        builder.deleteCharAt(builder.trim().length - 1)
                        binding!!.layoutDetailWord.tvSynos.text = builder.toString()
                    }
                }else{
                    binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
                }
            }
        }else if (detailWord.snym != null && detailWord.snym!!.anto != null) {
            val listAnto = detailWord.snym!!.anto
            if (listAnto != null){
                if (listAnto.isNotEmpty()){
                    val builder = StringBuilder("")
                    for (synonym in listAnto){
                        builder.append("${synonym} , ")
                    }
                    val synonyms = builder.toString()
                    if (synonyms.isNotEmpty()){
                        binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#A32B2E"))
                        binding!!.layoutDetailWord.tvSyno.text = "◆ ${requireContext().getString(R.string.anto)}"
                        binding!!.layoutDetailWord.tvSyno.visibility = View.VISIBLE
                        binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                        builder.deleteCharAt(builder.trim().length - 1)
                        binding!!.layoutDetailWord.tvSynos.text = builder.toString()
                    }
                }else{
                    binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
                }
            }
        }
        // The star appears only when the word is non-empty and theoryDB reports it; a null
        // theoryDB hides it. A filled star means the word is in listVocabSaved.
        val isSaved = if (detailWord.word.isNullOrEmpty()) false
                        else theoryDB?.checkVocabularyDBDefault(requireContext(),detailWord.word!!, -1)
        if (isSaved == true) {
            binding!!.layoutDetailWord.ivSaveSearch.visibility = View.VISIBLE
            binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(ContextCompat.getDrawable( requireContext(), if (listVocabSaved.contains(detailWord.word)) R.drawable.ic_star else R.drawable.ic_unstar))
        }else binding!!.layoutDetailWord.ivSaveSearch.visibility = View.GONE
    }
    /**
     * Hiding also clears textShowDetail and enableClickDetailWord. This lets the same word be
     * opened again and makes pending lookup replies drop.
     */
    private fun showDialogDetail(isShow: Boolean){
        binding?.let {
            if (isShow){
                if (it.layoutDetailWord.relativeDetailWord.visibility == View.GONE)
                    it.layoutDetailWord.relativeDetailWord.visibility = View.VISIBLE
            }else{
                textShowDetail = ""
                enableClickDetailWord = false
                if (it.layoutDetailWord.relativeDetailWord.visibility == View.VISIBLE)
                    it.layoutDetailWord.relativeDetailWord.visibility = View.GONE
            }
        }
    }
    /**
     * Puts the text on the system clipboard as plain text and shows a toast. It does nothing for
     * empty text or when no activity is attached.
     */
    private fun copyToClipboard(textSelection: String) {
        if (textSelection.isNotEmpty()) {
            if(activity == null) return

            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied text", textSelection)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(activity, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Returns the first page from posBegin onward that the adapter reports as not complete, then
     * wraps to the start. The wrap loop stops before posBegin, so every page is checked once;
     * with posBegin 3 it checks 3..end, then 0, 1 and 2.
     * Returns -1 when every checked page is complete.
     */
    private fun getPosNotComplete(posBegin: Int): Int{
        for (pos in posBegin until sizeFragment){
            val posNotCompleted = practiceAdapter.checkPosFragmentNotComplete(pos)
            if (posNotCompleted != -1)
                return posNotCompleted
        }
        for (pos in 0 until  posBegin){
            val posNotCompleted = practiceAdapter.checkPosFragmentNotComplete(pos)
            if (posNotCompleted != -1)
                return posNotCompleted
        }
        return -1
    }
    /**
     * Routes to showPlaceHolder with one flag set. The first true flag wins, and if all flags are
     * false the views are left as they are.
     */
    internal fun showHolderLoading() {
        showPlaceHolder(true, false, false)
    }
    private fun showHolderContent() {
        showPlaceHolder(false, true, false)
    }
    private fun showHolderError() {
        showPlaceHolder(false, false, true)
    }
    private fun showPlaceHolder(isLoading: Boolean, isContent: Boolean, isError: Boolean) {

        if (isLoading) {
            binding!!.viewPager.visibility = View.GONE
            binding!!.btnReload.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
            binding!!.pbUpdateData.visibility = View.VISIBLE
        } else if (isContent) {
            binding!!.viewPager.visibility = View.VISIBLE
            binding!!.btnReload.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
            binding!!.pbUpdateData.visibility = View.GONE
        } else if (isError) {
            binding!!.viewPager.visibility = View.GONE
            binding!!.btnReload.visibility = View.VISIBLE
            binding!!.tvError.visibility = View.VISIBLE
            binding!!.pbUpdateData.visibility = View.GONE
        }
    }
    /**
     * A single retry budget held by the fragment. Every failed download in this instance draws on
     * it, and nothing shown here resets it.
     */
    private var countReconnect = 10
    /**
     * Makes sure a media file is in app storage and then tells the adapter which page and request
     * it belongs to. An existing non-empty file is used directly; otherwise it is downloaded, with
     * failed attempts retried after 500 ms.
     */
    private fun startDownload(indexFragment: Int, url: String, folder: String, idContent: Int, requestKind: Int){
        if(!isAdded) return

        val fileStorage = requireActivity().filesDir
        val dir = File(fileStorage, folder)
        if (!dir.exists())
            dir.mkdirs()

        // The file name is the content id, an underscore and the converted URL name, inside the
        // given folder, so the same URL for different content ids is stored twice.
        val file = File("$fileStorage/${folder}/${idContent}_${globalHelper.convertUrlName(url)}")
        var fileSize = 0
        try {
            // Size is in whole kilobytes, so a file under 1024 bytes, such as one of 800 bytes,
            // counts as 0 and is downloaded again.
            fileSize = (file.length() / 1024).toInt()
        }catch (_: NumberFormatException){}
        if (!file.exists() || fileSize == 0) {

            PRDownloader.download(url, "${fileStorage}/${folder}", "${idContent}_${globalHelper.convertUrlName(url)}")
                .build()
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        // The current page position at completion time is passed along with the
                        // page index that asked for the file.
                        practiceAdapter.setDownloaded(indexFragment, url, posQuestionCurrent, requestKind)
                    }

                    override fun onError(error: com.downloader.Error?) {
                        // With the budget at 10, up to 10 retries happen before the adapter is
                        // told the download failed.
                        if (countReconnect > 0) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                countReconnect--
                                startDownload(indexFragment, url, folder, idContent, requestKind)
                            }, 500)
                        } else{
                            practiceAdapter.setDownloadedError(indexFragment)
                        }
                    }
                })
        }else practiceAdapter.setDownloaded(indexFragment, url, posQuestionCurrent, requestKind)
    }
    /**
     * Opens a zoom sheet for the image string a page sends. dialogZoomShoing prevents a second
     * sheet, and a show that throws clears the flag again.
     */
    private var imageStringCallback = object :StringCallback{
        override fun execute(data: String?) {
            if (data == null) return
            val fragment = BsShowImageViewZoomFragment.newInstance(data, imageDialogCallback())
            if (!fragment.isAdded && !dialogZoomShoing) {
                try {
                    dialogZoomShoing = true
                    fragment.show(childFragmentManager, fragment.tag)
                }catch (_ : IllegalStateException){dialogZoomShoing = false}
            }
        }
    }
    private fun imageDialogCallback() = object : VoidCallback {
        override fun execute() {
            dialogZoomShoing = false
        }
    }
    /**
     * Calls the back callback. In answer mode, once the countdown has started, onPause is called
     * first.
     */
    fun onBack(){
        if(!isAdded) return
        if (!isShowAnswer && isStartCountdown) {
            onPause()
            onBackCallBack?.execute()
        }else
            onBackCallBack?.execute()
    }
    /**
     * Sends every toolbar and settings button to onClick and wires the detail panel's close,
     * unknown and save buttons. The copy button gets an empty listener until a word is selected.
     */
    internal fun setOnclick(){
        binding!!.btnBack.setOnClickListener(this)
        binding!!.btnReload.setOnClickListener(this)
        binding!!.btnExplain.text = HtmlCompat.fromHtml("<u>${getString(R.string.explain)}</u>", HtmlCompat.FROM_HTML_MODE_COMPACT )
        binding!!.btnExplain.setOnClickListener(this)
        binding!!.btnReport.setOnClickListener(this)
        binding!!.btnSetting.setOnClickListener(this)
        binding!!.bgSetting.setOnClickListener(this)
        binding!!.btnFavorite.setOnClickListener(this)
        binding!!.btnSubmit.setOnClickListener(this)

        binding!!.layoutDetailWord.btnCopy.setOnClickListener { }

        binding!!.layoutDetailWord.btnClose.setOnClickListener { showDialogDetail(false) }


        // Closes the detail panel after the press animation.
        binding!!.layoutDetailWord.tvDunno.setOnClickListener {
            val animation : VoidCallback = dunnoCallback()
            AnimationHelper.scaleAnimation(it, animation, 0.96f)
        }
        // Adds or removes the shown word in listVocabSaved, updates the star, and stores the whole
        // list.
        binding!!.layoutDetailWord.ivSaveSearch.setOnClickListener{
            if (!isSafe()) return@setOnClickListener

            if (textShowDetail.isNotEmpty()){
                if (listVocabSaved.contains(textShowDetail)){
                    binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_unstar)
                    )
                    listVocabSaved.remove(textShowDetail)
                }
                else{
                    binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_star)
                    )
                    listVocabSaved.add(textShowDetail)
                }
                val keyObj = JsonObject()
                keyObj.add(globalHelper.listVocab ,Gson().toJsonTree(listVocabSaved))
                // When signed in, the whole list is sent under the vocabulary key, and the event
                // is posted when the server replies. When signed out, it is written into the
                // stored sync data and the event is posted at once.
                if (preferenceHelper.statusSignIn != 0)
                    MigiiApiHelper().updateSyncUser(
                        Gson().toJson(keyObj),
                        preferenceHelper.getInfoUser(1),
                        null, syncVocabCallback()
                    )
                else {
                    val dataSyncUser = preferenceHelper.dataSyncUser
                    dataSyncUser.listVocab = listVocabSaved
                    preferenceHelper.dataSyncUser = dataSyncUser
                    EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                }
            }
        }
    }
    private fun dunnoCallback() = object : VoidCallback {
        override fun execute() {
            showDialogDetail(false)
        }
    }
    /**
     * Posts the vocabulary change event after the server replies, if the fragment is still
     * attached; the reply text is not read.
     */
    private fun syncVocabCallback() = object : StringCallback {
        override fun execute(data: String?) {
            if (!isAdded) return
            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
        }
    }
    /**
     * Marks saved questions as changed in the shared view model after the server replies, if the
     * fragment is still attached.
     */
    private fun syncQuestionCallback() = object : StringCallback {
        override fun execute(data: String?) {
            if (!isAdded) return
            viewModel.setTypeSaved(1)
        }
    }
    /**
     * Clears dialogShowing when the report dialog ends.
     */
    private fun reportCallback() = object : VoidCallback {
        override fun execute() {
            dialogShowing = false
        }
    }
    /**
     * Handles every button set up in setOnclick. Most actions run in the callback of a short press
     * animation, not at the moment of the tap.
     */
    override fun onClick(view: View?) {
        if(view == null) return

        // Any tap while the settings panel is open closes it first. Tapping the settings button
        // itself sets 2, so its animation callback resets to 0 instead of opening the panel again.
        if(isSetting == 1) {
            isSetting = 0
            if(view.id == R.id.btn_setting)
                isSetting = 2
            globalHelper.slideView(binding!!.layoutSetting, heightLayoutSetting, 0, 200)
            binding!!.bgSetting.visibility = View.GONE
        }

        when(view.id){
            R.id.btn_back ->{
                val animation : VoidCallback = object : VoidCallback{
                    override fun execute() {
                        onBack()
                    }
                }
                AnimationHelper.scaleAnimation(view, animation, 0.96f)
            }
            R.id.btn_explain ->{
                showDialogDetail(false)

                val animation : VoidCallback = object : VoidCallback{
                    override fun execute() {
                        showExplain()
                    }
                }
                AnimationHelper.scaleAnimation(view, animation, 0.96f)
            }
            // Toggles the current question in the saved list. Adding also stores its JSON in
            // QuestionSaveDB, and removing only takes the id out of the list.
            R.id.btn_favorite ->{
                val animation : VoidCallback = object : VoidCallback{
                    override fun execute() {
                        // Check whether the question is saved
                        val question = questionsList[posQuestionCurrent]
                        val id = question.id.toString()
                        if (listQuesSaved.contains(id)){
                            binding!!.btnFavorite.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                                R.drawable.ic_favorite_white))
                            listQuesSaved.remove(id)
                        }
                        else{
                            binding!!.btnFavorite.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                                R.drawable.ic_favorite_red))
                            QuestionSaveDB.insertDataQues(requireContext(), QuestionSaveDBItem(id, Gson().toJson(questionsList[posQuestionCurrent])))
                            listQuesSaved.add(id)
                        }
                        // The whole id list is stored: it is sent to the server when signed in, or
                        // written locally with the view model told at once when signed out.
                        val keyObj = JsonObject()
                        keyObj.add(globalHelper.listQuestion ,Gson().toJsonTree(listQuesSaved))
                        if (preferenceHelper.statusSignIn != 0)
                            MigiiApiHelper().updateSyncUser(
                                Gson().toJson(keyObj),
                                preferenceHelper.getInfoUser(1),
                                null, syncQuestionCallback()
                            )
                        else{
                            val dataSyncUser = preferenceHelper.dataSyncUser
                            dataSyncUser.listQuestion = listQuesSaved
                            preferenceHelper.dataSyncUser = dataSyncUser
                            viewModel.setTypeSaved(1)
                        }
                    }
                }
                AnimationHelper.scaleAnimation(view, animation, 0.96f)
            }
            R.id.btn_reload ->{
                val animation : VoidCallback = object : VoidCallback{
                    override fun execute() {
                        initUi()
                    }
                }
                AnimationHelper.scaleAnimation(view, animation, 0.96f)
            }
            // Closes the word panel and hides the explanation with the flag true, then opens the
            // report dialog for idQuestionCurrent with the user's token and email.
            R.id.btn_report ->{
                showDialogDetail(false)

                // Nothing opens while another dialog is marked as showing or before any page has
                // been selected.
                if (dialogShowing) return
                if (posQuestionCurrent != -1) {
                    dialogShowing = true
                    practiceAdapter.hideExplain(posQuestionCurrent, true)
                    val animation : VoidCallback = object : VoidCallback{
                        override fun execute() {
                            val reportDialog = ReportQuestionDialogFragment.newInstance(idQuestionCurrent,getInfoUser(0), getInfoUser(1), reportCallback(),true, 0)
                            try {
                                reportDialog.show(childFragmentManager, reportDialog.tag)
                            }catch (_ : IllegalStateException){dialogShowing = false}
                        }
                    }
                    AnimationHelper.scaleAnimation(view, animation, 0.96f)
                }
            }
            // Opens the settings panel, with its background, when closed. When the panel was just
            // closed by the onClick prelude, the state goes back to 0.
            R.id.btn_setting ->{
                val animation : VoidCallback = object : VoidCallback{
                    override fun execute() {
                        if (isSetting == 0) {
                            showDialogDetail(false)
                            isSetting = 1
                            binding!!.bgSetting.visibility = View.VISIBLE
                            globalHelper.slideView(binding!!.layoutSetting, 0, heightLayoutSetting, 300)
                        }else isSetting = 0
                    }
                }
                AnimationHelper.scaleAnimation(view, animation, 0.96f)
            }
            // Submits now or through the confirmation dialog, depending on the stored preference,
            // in the same way as the other submission paths.
            R.id.btn_submit ->{
                val animation : VoidCallback = object : VoidCallback{
                    override fun execute() {
                        if (preferenceHelper.isShowDialogSubmitPractice){
                            if (!dialogShowing) {
                                dialogShowing = true
                                globalHelper.showDialogSubmitPractice(requireActivity(), true, submitPracticeCallback, dismissListener)
                            }
                        }else {
                            showAnswerPractice()
                        }
                    }
                }
                AnimationHelper.scaleAnimation(view, animation, 0.96f)
            }
        }
    }
    /**
     * Asks the adapter to open the current page's explanation, but only when that page reported
     * one.
     */
    private fun showExplain() {
        if (!isHasExplain) return

        practiceAdapter.showExplain(posQuestionCurrent)
    }
    /**
     * Returns the access token for type 0 and the email for type 1 from the stored profile JSON.
     * Malformed JSON returns an empty string, and a null profile or field becomes the text "null"
     * through toString.
     */
    private fun getInfoUser(type: Int): String {
        var result = ""
        val jsonUser = preferenceHelper.profileUserNewV2
        var userProfileObj: UserProfileObj? = null
        try {
            userProfileObj = Gson().fromJson(jsonUser, UserProfileObj::class.java)

        }catch (_ : JsonSyntaxException){
            return result
        }
        result = when(type){
            0 -> {
                userProfileObj?.accessToken.toString()
            }
            1 -> {
                userProfileObj?.email.toString()
            }
            else -> {
                ""
            }
        }
        return result
    }
    /**
     * Factory for the fragment. The four plain values go into the arguments bundle, while the two
     * callbacks are held only in fields.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            timePractice : Long,
            isShowAnswer: Boolean, posQuesStart: Int,
            onBackCallBack: VoidCallback?,
            submitCallBack: ObjectCallback<PracticeJSONObject>?, jsonString : String) = PracticeEvaluateRouteFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_SHOW_ANSWER", isShowAnswer)
                    putInt("POS_QUESTION_START", posQuesStart)
                    putString("JSON_PRACTICE", jsonString)
                    putLong("TIME_PRACTICE", timePractice)
                }
                // The callbacks are set on the new instance, not stored in the bundle, so onCreate
                // never reads them.
                setListener(onBackCallBack, submitCallBack)
        }
    }
    /**
     * Stores the back and submit callbacks used by onBack, initUi, setupQuestions and
     * showAnswerPractice.
     */
    private fun setListener(onBackCallBack: VoidCallback?,
                            submitCallBack: ObjectCallback<PracticeJSONObject>?){
        this.onBackCallBack = onBackCallBack
        this.submitCallBack = submitCallBack
    }

}

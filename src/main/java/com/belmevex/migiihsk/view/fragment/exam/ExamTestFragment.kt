/*
 * Runs one timed exam in a ViewPager. onCreate reads the launch arguments; onViewCreated builds
 * TheoryDB off the main thread and then loads the saved lists. initUI picks where the exam JSON
 * comes from: a staged row, the network (with a premium local file as fallback), the stored result
 * or history, or the continue row. setupExam parses that JSON into examJSONObject, and
 * setDataPager builds one description page per part followed by one page per question. Pages
 * report answers, titles and scores through shared listeners, which map the flat page index back
 * to the question, write into examJSONObject in place and persist it with a status entry so the
 * exam can be continued. A CountDownTimer starts on the first question page, and submitting or
 * timing out stores the result and either opens a result screen or posts per-question marks
 * online; a word card, a settings panel and favorites share the dialogShowing guard against
 * stacked dialogs.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamTestBinding
import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.exam.ObjectDesPartExam
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.sync.ObjResultExamOnline
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.exam.ExamPagerAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsAnswerChooseExamFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsShowImageViewZoomFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabHanziiFragment
import com.belmevex.migiihsk.view.custom_view.dialog.ReportQuestionDialogFragment
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextViewBaseAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.exam.SavedListsLoader.Companion.loadSavedLists
import com.belmevex.migiihsk.view.fragment.part.question.Listen710001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Listen710002Fragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseImageFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenReadChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseAudioFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.Read720001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Read720002Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Read720003Fragment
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
import com.belmevex.migiihsk.view.fragment.part.question.Speaking750001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Speaking750002Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Speaking750003Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Translation740001Fragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDB
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDBItem
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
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
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.belmevex.migiihsk.viewmodel.utils.api.HanziiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own ViewPager page listener and click listener. Host collaborators arrive through
 * the nested listener interfaces below.
 *
 * Exam screen. It runs in one of three modes: a new exam, continuing a saved exam
 * (isExamContinue), or reviewing answers (isShowAnswer). It also holds the reading settings (font
 * size, font, audio speed, auto-next, highlight).
 *
 * Screen for one exam: pages questions in a ViewPager and handles every toolbar button through one
 * onClick.
 */
class ExamTestFragment : BaseFragment(), ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Built on a background thread in onViewCreated and null until then, so every lookup checks
     * for null; queryWordDB shows the not-found text while it is still null, and the detail
     * button's theory branch then finds no row.
     */
    private var theoryDB: TheoryDB? = null
    /**
     * Comes from the EVENT_ID argument (-1 when absent). It is formatted into the resultExamOnline
     * row key and sent with the online result, so two online exams with the same event share one
     * stored row.
     */
    var eventId = -1

    /**
     * The parsed exam that the whole screen works on. Pages never hold it; they report through the
     * save listeners, which write answers, titles and scores into this object in place, and every
     * save serializes the whole object again. It is null when the JSON could not be parsed.
     */
    private var examJSONObject: JSONQuestionExam? = null
    /**
     * Parsed from the JSON_EXAM argument, or null when that JSON is malformed. Its id keys the
     * result and continue rows, and most uses fall back to id 0 when it is null, but onPostExam's
     * local-file read requires both the object and its id to be set.
     */
    private var examObject: JSONExamObject.Question? = null
    /**
     * Only carried through, together with codeMission, into the bundle that opens the result
     * screen.
     */
    private var idMission = 0
    private var codeMission = ""
    /**
     * Id of the question on the current page, refreshed by pagerSelected from the adapter and
     * handed to the report dialog so a report names the question on screen.
     */
    private var idQuestionCurrent = -1
    /**
     * When non-empty, review mode reads the stored exam from HistoryDB under this id instead of
     * from the per-exam result row written by showAnswerExam.
     */
    private var idHistory = ""
    private var isAddFragment = false

    /**
     * Page index to reopen when continuing a saved exam; setupExam copies it into
     * posQuestionStart, so it must be a valid page index of the rebuilt pager.
     */
    private var posQuestionContinue = 0
    /**
     * Page the pager opens on, also passed to every question page. setupExam sets it to
     * posQuestionContinue when continuing, to posClickFromAnswer in review mode, and otherwise
     * leaves it at 0.
     */
    private var posQuestionStart = 0
    /**
     * Running count of sub-questions (contentQuestion entries) in the question pages built so far;
     * several page types receive it as their starting offset, so page order and this count move
     * together.
     */
    private var sizeContent = 0
    /**
     * Total number of pages including description pages; startPartListener, answerPreviewCallback
     * and the auto-next search use it as the upper bound.
     */
    private var sizeFragment = 0
    /**
     * Number of question pages only, that is title minus countPart after building. It is the
     * denominator in the header and the count that listFragmentSubmit must reach before
     * auto-submit.
     */
    private var sizeQuestion = 0

    /**
     * Whether the current page has an explanation, as last reported by the adapter; pagerSelected
     * and showExplain both refresh it.
     */
    private var isHasExplain = false
    /**
     * From IS_ANSWER_QR; only forwarded to the answer sheet dialog.
     */
    private var isAnswerQr = false
    /**
     * Review mode: no timer and no pause button, explanations may appear, audio does not autoplay
     * unless isListen, and the highlight switch may be turned on.
     */
    private var isShowAnswer = false
    /**
     * Page chosen on an answer sheet before this screen opened in review mode; setupExam uses it
     * as the start page.
     */
    private var posClickFromAnswer = 0

    /**
     * The running timer. startCountdown replaces it with a new one built from the remaining time,
     * so callers cancel the old one first; otherwise two timers would tick and both write
     * timeCountdown.
     */
    private var timerCountdown: CountDownTimer? = null

    /**
     * Set when the first question page is shown. It makes startCountdown run only once from
     * pagerSelected, and onBack asks for confirmation only after it is set.
     */
    private var isStartCountdown = false
    /**
     * 1 while loading, 2 once pages are shown, 0 on an error; onBack treats anything but 2 as
     * having nothing to lose and leaves at once.
     */
    private var statusScreen = 0

    /**
     * Both lists are lateinit: they must be assigned before the first page is selected, because
     * checkFavoriteQues reads listQuesSaved then, and before the star or favorite buttons are
     * used, or the access throws.
     */
    lateinit var listVocabSaved: ArrayList<String>
    lateinit var listQuesSaved: ArrayList<String>
    /**
     * From EXAM_CONTINUE: the exam is restored from its continue row, and quitting without saving
     * leaves that row and its status entry in place.
     */
    private var isExamContinue = false
    /**
     * From IS_EXAM_ONLINE: submitting posts marks instead of opening the result screen, the answer
     * sheet and favorite buttons are hidden, and pauses are limited by countStop.
     */
    private var isExamOnline = false
    /**
     * One-dialog guard: set to true just before a dialog is shown and back to false by the dismiss
     * listeners, or when show throws IllegalStateException because the state is already saved.
     * Buttons that open dialogs do nothing while it is true.
     */
    var dialogShowing = false
    /**
     * Same kind of guard for the image zoom sheet only, kept apart from dialogShowing so a zoom
     * can open over other UI.
     */
    var dialogZoomShoing = false
    /**
     * Keeps the premium lock dialog from opening twice; its dismiss callback clears it.
     */
    private var isShowDialogLock = false
    /**
     * Settings panel state: 0 closed, 1 open, 2 being closed by a tap on the settings button
     * itself. onClick uses 2 so that the tap which closes the panel does not reopen it.
     */
    private var isSetting = 0
    /**
     * App bar height in pixels, measured once after the first layout in initUI; requestAppBarSize
     * hands 0 to a page if it asks before that.
     */
    var heightAppBar = 0
    /**
     * Height the settings panel slides open to: 362 dp in pixels, or 492 dp when the extra notice
     * rows are shown.
     */
    private var heightLayoutSetting = 0
    /**
     * True once the word card holds data; the speak and detail buttons do nothing until then, and
     * closing the card resets it.
     */
    private var enableClickDetailWord = false
    /**
     * Pauses left in an online exam: 2 for premium users, otherwise 1. Each pause uses one, and
     * the pause button disappears at 0.
     */
    private var countStop = 0
    /**
     * From IS_LISTEN: only listening parts get pages, audio autoplays in review mode too, and the
     * explain button stays hidden.
     */
    private var isListen = false
    /**
     * From LEVEL_HSK (default 1). Up to level 3 explanations are free and AI writing scoring is
     * off; level 7 opens a different result screen.
     */
    private var levelHSK = 1

    private lateinit var viewModelDelegate: Lazy<*>

    /**
     * From TEST_ID (-1 default); sent with the online result next to eventId.
     */
    private var testId: Int = -1

    /**
     * The reference is fixed, but the list contents change, so callers share one instance.
     * Entries are appended on every send and never cleared here, so calling send twice posts
     * duplicates.
     */
    private val listObjResultExamOnline = ArrayList<ObjResultExamOnline>()

    /**
     * Kept across view recreation because onCreateView reuses it, so the pager, its pages and the
     * view state survive going to another screen and coming back.
     */
    var binding: FragmentExamTestBinding? = null

    /**
     * Activity-scoped, so the events set here (ads, exam status, premium sheet, saved type) reach
     * other screens of the same activity.
     */
    val viewModel: HomeItemViewModel by activityViewModels()




    /**
     * Assigned only in setDataPager and lateinit, so any use before pages are built throws.
     * onPause and the report and view buttons guard with posQuestionCurrent != -1, which becomes
     * valid only after pagerSelected has run.
     */
    private lateinit var examAdapter: ExamPagerAdapter





    /**
     * Created in initUI; the speak buttons and speakerListener assume initUI has already run.
     */
    private lateinit var speakTextHelper: SpeakTextHelper

    /**
     * Remaining exam time. setupExam sets it from the exam's minutes, each timer tick stores the
     * new remainder, and the save paths round it up to whole minutes into questions.time.
     */
    private var timeCountdown = 0L //milisecond
    /**
     * Exam length in minutes as read by setupExam; sendResultExamOnline derives time spent from
     * it.
     */
    private var totalTimeExam = 0

    /**
     * Start hook of the exam request; shows the spinner while the request runs.
     */
    private val onPreExam = object: VoidCallback {
        override fun execute() {
            showLoadingPlaceholder()
        }
    }

    /**
     * Completion hook of the exam request. An empty response falls back to a file in the level
     * folder for premium users only; if that is empty too, the error or no-connection view is
     * chosen by the current network state.
     */
    private val onPostExam = object : ObjectCallback<String> {
        override fun execute(value: String?) {
            // The request can finish after the fragment is detached; requireActivity below would
            // then throw.
            if (!isAdded) return
            var jsonString = value
            if (jsonString.isNullOrEmpty()) {
                jsonString = if (preferenceHelper.isPremium) {
                    // The path is built from levelHSK and the exam id, so examObject and its id
                    // must both be set on this path.
                    globalHelper.readData(
                        requireActivity(),
                        "MigiiHSK${levelHSK}/exams_${examObject!!.id!!}.json"
                    )
                } else ""

                // Free users never read the file, so an empty response always ends here for them.
                if (jsonString.isEmpty()) {
                    if (NetworkHelper.isNetWork(context))
                        showErrorPlaceholder()
                    else showNoConnectPlaceholder()
                    return
                }
            }

            // jsonString is non-empty here, either from the response or from the file.
            setupExam(jsonString!!)
        }
    }

    private var posQuestionCurrent = -1

    /**
     * Pages request media through this; it only forwards to startDownload, which later tells the
     * adapter the file is ready.
     */
    private val downloadFileListener = object : DownloadFileListener {
        override fun execute(
            position: Int,
            url: String,
            folder: String,
            idSentence: Int,
            flag: Int
        ) {
            startDownload(position, url, folder, idSentence, flag)
        }
    }

    /**
     * Opens the zoom sheet for an image path sent by a page; a null value is ignored.
     */
    private var imageStringCallback: StringCallback? = object : StringCallback {
        override fun execute(value: String?) {
            if (value == null) return
            val bsFragment = BsShowImageViewZoomFragment.newInstance(value, object : VoidCallback {
                override fun execute() {
                    dialogZoomShoing = false
                }
            })
            // The flag blocks a second sheet while one is open; the sheet's dismiss callback
            // resets it, and so does the catch when show throws because the state is already
            // saved.
            if (!bsFragment.isAdded && !dialogZoomShoing) {
                try {
                    dialogZoomShoing = true
                    bsFragment.show(childFragmentManager, bsFragment.tag)
                } catch (ignored: IllegalStateException) {
                    dialogZoomShoing = false

                }
            }
        }
    }
    /**
     * Navigates to sign-in only while this screen is the current destination, because the action
     * is defined on this destination; a second request after leaving does nothing.
     */
    private var requestFragmentSignInCallback: VoidCallback? = object : VoidCallback {
        override fun execute() {
            val currentNavigation = navController.currentDestination
            if (currentNavigation != null && currentNavigation.id == R.id.examTestFragment) {
                navController.navigate(R.id.action_examTestFragment_to_registerSignInFragment)
            }
        }
    }

    /**
     * Word shown in the card now; a tap on the same word is ignored until showDialogDetail(false)
     * clears it.
     */
    private var textShowDetail = ""
    /**
     * Where the card's data came from: -1 none yet, 0 remote lookup, 1 cached WordDB row, 2
     * downloaded theory database, 3 local theory data. The detail button picks its sheet and its
     * data source from this.
     */
    var typeQueryTextShowDetail = -1
    /**
     * Word tap handler shared by all pages. It shows the card at once, then fills it from the
     * WordDB cache, else a remote lookup, else the theory databases through queryWordDB.
     */
    private val showDetailDialogClick = object : ShowDetailWordCallback {
        override fun execute(value: String?, marginTop: Int, marginBottom: Int) {
            // Ignores a null word, a detached fragment, and a repeat tap on the word already
            // shown.
            if (value == null || !isAdded || value == textShowDetail) return
            // With highlighting off, taps on words open nothing.
            if (!preferenceHelper.highLightVocabulary) return
            // marginBottom of -1 means the card is placed from marginTop once its height is known
            // after layout, in a one-shot global layout listener.
            if (marginBottom == -1) {
                binding!!.layoutDetailWord.relativeDetailWord.viewTreeObserver?.addOnGlobalLayoutListener(DetailWordLayoutListener(this@ExamTestFragment, marginTop))
            }

            // Stored before any lookup starts, so another tap on the same word while the lookup
            // runs is ignored.
            textShowDetail = value
            // Reset so the detail button cannot act on the previous word's source while this
            // lookup is pending.
            typeQueryTextShowDetail = -1

            showDialogDetail(true)

            // The cache key is the word plus the app language, for example a word looked up with
            // language "en" is stored under "<word>_en".
            val language = getString(R.string.language)
            val itemWord = WordDB.loadWord(requireContext(), "${value}_$language")
            // Not cached: ask the remote service, mapping language "ja" to "jp". Its error
            // callback and an unparseable reply both fall back to queryWordDB.
            if (itemWord == null) {
                HanziiApiHelper().getDetailWord(if (language == "ja") "jp" else language, value, "word", 1, 5,
                    object : VoidCallback {
                        override fun execute() {
                            queryWordDB(value)
                        }
                    },
                    object : StrCallback {
                        override fun execute(str: String?) {
                            var resultFetch: DetailWordHanzii.Result? = null
                            try {
                                // A malformed body leaves resultFetch null, which sends the lookup
                                // on to the theory databases.
                                resultFetch = Gson().fromJson(str, DetailWordHanzii.Result::class.java)
                            } catch (ignored: JsonSyntaxException) {
                            }

                            // A parsed reply fills the card and marks the source as 0.
                            if (resultFetch != null) {
                                typeQueryTextShowDetail = 0
                                binding!!.layoutDetailWord.tvWord.text = value
                                binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
                                binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
                                setDataLayoutDetailWord(resultFetch)
                            } else {
                                queryWordDB(value)
                            }
                        }
                    }
                )
            } else {
                // Cached path: the word and the synonym label are set first, then the stored JSON
                // fills the rest of the card.
                binding!!.layoutDetailWord.tvWord.text = value
                binding!!.layoutDetailWord.tvSyno.text = "◆ ${requireContext().getString(R.string.syno)}"
                binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
                binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
                var resultDetailWord: DetailWordHanzii.Result? = null
                try {
                    resultDetailWord =
                        Gson().fromJson(itemWord.dataJson, DetailWordHanzii.Result::class.java)
                } catch (ignored: JsonSyntaxException) {
                }

                // A cached row that no longer parses falls back to the theory databases just like
                // a missing row.
                if (resultDetailWord != null) {
                    typeQueryTextShowDetail = 1
                    setDataLayoutDetailWord(resultDetailWord)
                } else {
                    queryWordDB(value)
                }
            }

            // An empty listener makes the card consume taps, so they do not fall through to the
            // page behind it.
            binding!!.layoutDetailWord.relativeInfoWord.setOnClickListener { }

            binding!!.layoutDetailWord.ivSpeak.apply {
                setOnClickListener {
                    // Speaking waits until the card has data, which setDataLayoutDetailWord
                    // signals through enableClickDetailWord.
                    if (value.isNotEmpty() && enableClickDetailWord)
                        speakTextHelper.speakText(requireContext(), value)
                }
            }

            binding!!.layoutDetailWord.btnCopy.apply {
                setOnClickListener {
                    // Copying also closes the card and clears the shown word.
                    if (value.isNotEmpty()) {
                        copyToClipboard(value)
                        showDialogDetail(false)
                    }
                }
            }

            binding!!.layoutDetailWord.btnDetail.apply {
                setOnClickListener {
                    // Needs loaded data and no other dialog open; dismissListener frees the guard
                    // when the sheet closes.
                    if (value.isNotEmpty() && enableClickDetailWord && !dialogShowing) {
                        when (typeQueryTextShowDetail) {
                            // Remote or cached data: the full sheet receives the word text and
                            // looks it up itself.
                            0, 1 -> {
                                with(BsTheoryVocabHanziiFragment.newInstance(value, speakerListener, dismissListener, preferenceHelper.isNightMode)) {
                                    if (!this.isAdded) {
                                        try {
                                            dialogShowing = true
                                            this.show(childFragmentManager, this.tag)
                                        } catch (ignored: IllegalStateException) {
                                            dialogShowing = false
                                        }
                                    }
                                }
                            }
                            // Theory data: the vocab row is fetched again from the same source
                            // that filled the card, 2 meaning the downloaded database and 3 the
                            // local data.
                            2, 3 -> {
                                with(if (typeQueryTextShowDetail == 2) {
                                    theoryDB?.getVocabFromWord(requireContext(), value)
                                } else {
                                    theoryDB?.getVocabFromWordLocal(requireContext(), value)
                                }) {
                                    if (this != null) {
                                        // The vocab data is handed over through a static field
                                        // before newInstance, not as an argument.
                                        BsTheoryVocabFragment.jsonTransport = Gson().toJson(this)
                                        // jsonTransport is written immediately before newInstance,
                                        // so the sheet created next reads this word's row.
                                        val bsFragment = BsTheoryVocabFragment.newInstance(speakerListener, dismissListener, preferenceHelper.isNightMode)
                                        if (!bsFragment.isAdded) {
                                            try {
                                                dialogShowing = true
                                                bsFragment.show(childFragmentManager, bsFragment.tag)
                                            } catch (ignored: IllegalStateException) {
                                                dialogShowing = false
                                            }
                                        }
                                    } else {
                                        // A missing theory row shows the generic error toast
                                        // instead of an empty sheet.
                                        Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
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
     * Given to the vocab sheets so their speak buttons use this screen's speech helper; empty text
     * is ignored.
     */
    private val speakerListener = object : StringCallback {
        override fun execute(value: String?) {
            if (value.isNullOrEmpty()) return
            speakTextHelper.speakText(requireContext(), value)
        }
    }

    /**
     * Plain dismiss for most dialogs: only frees the dialog guard.
     */
    private val dismissListener = object: VoidCallback {
        override fun execute() {
            dialogShowing = false
        }
    }

    /**
     * Dismiss of the pause dialog: frees the guard and, if the pause had stopped the timer, starts
     * a new one from the remaining time.
     */
    private val dismissListenerStop = object: VoidCallback {
        override fun execute() {
            dialogShowing = false
            if (!isAutoPlayTime) {
                isAutoPlayTime = true
                startCountdown()
            }
        }
    }

    /**
     * True while the timer is meant to run; the pause button sets it false when it cancels the
     * timer, so only the pause dialog's dismiss restarts it.
     */
    private var isAutoPlayTime = true
    /**
     * Question pages that reported completion while auto-next was on, each counted once; when it
     * holds sizeQuestion entries the exam is submitted.
     */
    private val listFragmentSubmit = arrayListOf<Int>()
    /**
     * Called by a page when its question is done. It acts only with auto-next enabled and when the
     * caller is the page on screen, so late calls from neighbouring pages are dropped.
     */
    private val nextFragmentCallback = object : IntegerBooleanCallback {
        override fun execute(position: Int?, isNext: Boolean?) {
            // Pages finished with auto-next off are not recorded, so turning it on later does not
            // count them.
            if (position != null && isNext != null && preferenceHelper.autoNextQuestion) {
                if (position == posQuestionCurrent) {
                    if (!listFragmentSubmit.contains(position)) {
                        listFragmentSubmit.add(position)
                    }

                    // Every question page has reported: submit, through the confirmation dialog
                    // when that preference is on.
                    if (listFragmentSubmit.size == sizeQuestion) {
                        if (preferenceHelper.isShowDialogSubmitPractice) {
                            if (!dialogShowing) {
                                dialogShowing = true
                                globalHelper.showDialogSubmitExam(requireActivity(), object : VoidCallback {
                                    override fun execute() {
                                        showAnswerExam()
                                    }
                                }, dismissListener)
                            }
                        }
                        else {
                            showAnswerExam()
                        }
                    } else {
                        // isNext false only records the page and stays on it.
                        if (isNext) {
                            // Entering a part always goes through its description page the first
                            // time, even when an unanswered question lies further on.
                            if (posQuestionCurrent + 1 < examAdapter.count) {
                                val fragment = examAdapter.getItem(posQuestionCurrent + 1)
                                if (fragment is ExamDescPartFragment && !fragment.checkVisit()) {
                                    binding!!.viewPager.setCurrentItem(posQuestionCurrent + 1, true)
                                    return
                                }
                            }

                            // From the last page the search wraps to the start; otherwise it
                            // starts at the current page, which getPosNotCompleteV2 also checks.
                            val posNext = if (posQuestionCurrent >= sizeFragment - 1)
                                getPosNotCompleteV2(0)
                            else getPosNotCompleteV2(posQuestionCurrent)

                            // -1 means every question reads as complete, so the exam is offered
                            // for submission.
                            if (posNext > -1) binding!!.viewPager.setCurrentItem(posNext, true)
                            else {
                                if (preferenceHelper.isShowDialogSubmitPractice) {
                                    if (!dialogShowing) {
                                        dialogShowing = true
                                        globalHelper.showDialogSubmitExam(requireActivity(), object : VoidCallback {
                                            override fun execute() {
                                                showAnswerExam()
                                            }
                                        }, object : VoidCallback {
                                            // Declining submission restarts the timer from the
                                            // remaining time; the cancel first keeps a single
                                            // timer running.
                                            override fun execute() {
                                                dialogShowing = false
                                                timerCountdown?.cancel()
                                                isAutoPlayTime = true
                                                startCountdown()
                                            }
                                        })
                                    }
                                }
                                else {
                                    showAnswerExam()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Retry budget for failed downloads, shared by every download on the screen and never
     * refilled; once it reaches 0 each failure is reported straight to the adapter.
     */
    private var countReconnect = 10

    /**
     * Called by writing pages with a scored result. It maps the page index to the question, stores
     * the score text, detail and AI scoring id on it, then saves progress like saveAnswerListener.
     */
    private val saveScoreListener = object: StringInt2FloatCallback {
        override fun execute(oPosition: Int?, oYourScore: String?, oYourScoreDetail: Float?, oAiScoringIds: Int?) {
            // All four values are required; one missing value drops the whole update, including
            // the save.
            if (oPosition == null || oYourScore == null || oYourScoreDetail == null || oAiScoringIds == null) return
            examJSONObject?.questions?.parts?.apply {
                // every part takes one page ahead of its questions
                var sizeLoops = 0
                var isDone = false
                for (item in this) {
                    if (isDone) break
                    sizeLoops++
                    val contentParts = item.contentPart
                    if (contentParts != null) {
                        for (contentPart: JSONQuestionExam.ContentPart in contentParts) {
                            if (isDone) break
                            val questions = contentPart.questions
                            if (questions != null) {
                                // Example: parts of 3 and 2 questions give pages 0 (description),
                                // 1–3, 4 (description), 5–6. For position 5, part one leaves
                                // sizeLoops at 4, part two raises it to 5, and 2 + 5 > 5 picks
                                // index 0, the first question of part two. Callers pass a question
                                // page index.
                                if (questions.size + sizeLoops > oPosition) {
                                    questions[oPosition - sizeLoops].yourScore = oYourScore
                                    questions[oPosition - sizeLoops].yourScoreDetail = oYourScoreDetail
                                    questions[oPosition - sizeLoops].aiScoringIds = oAiScoringIds
                                    isDone = true
                                } else sizeLoops += questions.size
                            }
                        }
                    }
                }
            }

            // Skipped after the user quit without saving, so late callbacks from pages do not
            // recreate the continue data.
            if (isSaveData) {
                // Remaining whole minutes plus one go into questions.time, for example 125,000 ms
                // gives 2 and is stored as 3. setupExam reads that field as the exam length, so a
                // continued exam restarts its timer from the stored value.
                val time = timeCountdown / 60000

                examJSONObject?.questions?.apply {
                    this.time = (time + 1).toInt()
                    val question = this

                    val id = (question.id ?: 0)

                    // The status list lives in preferences as JSON; an empty or corrupt value
                    // starts a new list instead of failing.
                    val oldListResult: MutableList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) arrayListOf() else
                        try {
                            Gson().fromJson<MutableList<ExamStatusObject>>(preferenceHelper.examStatusList,
                                object : TypeToken<MutableList<ExamStatusObject>>() {}.type)
                        } catch (ignored: JsonSyntaxException) { arrayListOf() }

                    // Keeps one entry per exam id, newest first: an old entry for this id is
                    // removed and the new one is inserted at index 0.
                    if (oldListResult.isNotEmpty()) {
                        var posFound = -1
                        loop@for ((idx, e) in oldListResult.withIndex()) {
                            if (e.idExam == id) {
                                posFound = idx
                                break@loop
                            }
                        }

                        if (posFound > -1) {
                            oldListResult.removeAt(posFound)
                        }

                        oldListResult.add(
                            0,
                            ExamStatusObject(
                            idExam = id,
                            score = 0,
                            total = 0,
                            isDoing = true,
                            posQuestionContinue = posQuestionCurrent,
                            typeTest = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                        )
                        )

                    } else {
                        oldListResult.add(
                            ExamStatusObject(
                                idExam = id,
                                score = 0,
                                total = 0,
                                isDoing = true,
                                posQuestionContinue = posQuestionCurrent,
                                typeTest = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                            )
                        )
                    }

                    // The status entry and the exam body are written together; initUI's continue
                    // path reads the body back under the same questionExamContinue key.
                    preferenceHelper.examStatusList = Gson().toJson(oldListResult)

                    // The key is questionExamContinue formatted with the exam id, or 0 when the
                    // exam has no id.
                    QuestionDB.insertDataType(
                        requireContext(),
                        QuestionDBItem(
                            String.format(
                            globalHelper.questionExamContinue,
                            id
                        ),
                            Gson().toJson(examJSONObject)
                        )
                    )
                }
            }
        }
    }

    /**
     * Same page-to-question mapping as saveScoreListener, storing the title a writing page
     * reported, then saving progress the same way.
     */
    private val saveTitleListener = object: StringPositionCallback {
        override fun execute(oTitle: String?, oPosition: Int?) {
            if (oTitle == null || oPosition == null) return
            examJSONObject?.questions?.parts?.apply {
                var sizeLoops = 0
                var isDone = false
                for (item in this) {
                    if (isDone) break
                    sizeLoops++
                    val contentParts = item.contentPart
                    if (contentParts != null) {
                        for (contentPart: JSONQuestionExam.ContentPart in contentParts) {
                            if (isDone) break
                            val questions = contentPart.questions
                            if (questions != null) {
                                if (questions.size + sizeLoops > oPosition) {
                                    questions[oPosition - sizeLoops].yourTitle = oTitle
                                    isDone = true
                                } else sizeLoops += questions.size
                            }
                        }
                    }
                }
            }

            // Same persistence as saveScoreListener: rounded minutes, status entry moved to the
            // front, and the whole exam body.
            if (isSaveData) {
                val time = timeCountdown / 60000

                examJSONObject?.questions?.apply {
                    this.time = (time + 1).toInt()
                    val question = this

                    val id = (question.id ?: 0)
                    val oldListResult: MutableList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) arrayListOf() else
                        try {
                            Gson().fromJson<MutableList<ExamStatusObject>>(preferenceHelper.examStatusList,
                                object : TypeToken<MutableList<ExamStatusObject>>() {}.type)
                        } catch (ignored: JsonSyntaxException) { arrayListOf() }

                    if (oldListResult.isNotEmpty()) {
                        var posFound = -1
                        loop@for ((idx, e) in oldListResult.withIndex()) {
                            if (e.idExam == id) {
                                posFound = idx
                                break@loop
                            }
                        }

                        if (posFound > -1) {
                            oldListResult.removeAt(posFound)
                        }

                        oldListResult.add(
                            0,
                            ExamStatusObject(
                            idExam = id,
                            score = 0,
                            total = 0,
                            isDoing = true,
                            posQuestionContinue = posQuestionCurrent,
                            typeTest = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                        )
                        )

                    } else {
                        oldListResult.add(
                            ExamStatusObject(
                                idExam = id,
                                score = 0,
                                total = 0,
                                isDoing = true,
                                posQuestionContinue = posQuestionCurrent,
                                typeTest = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                            )
                        )
                    }

                    preferenceHelper.examStatusList = Gson().toJson(oldListResult)

                    QuestionDB.insertDataType(
                        requireContext(),
                        QuestionDBItem(
                            String.format(
                            globalHelper.questionExamContinue,
                            id
                        ),
                            Gson().toJson(examJSONObject)
                        )
                    )
                }
            }
        }
    }

    /**
     * Called by every question page when its answer changes. The answer string is stored as given;
     * its format depends on the page type, and checkKindComplete and sendResultExamOnline later
     * parse it.
     */
    private val saveAnswerListener = object: StringPositionCallback {
        override fun execute(oYourAnswer: String?, oPosition: Int?) {
            if (oYourAnswer == null || oPosition == null) return
            examJSONObject?.questions?.parts?.apply {
                var sizeLoops = 0
                var isDone = false
                for (item in this) {
                    if (isDone) break
                    sizeLoops++
                    val contentParts = item.contentPart
                    if (contentParts != null) {
                        for (contentPart: JSONQuestionExam.ContentPart in contentParts) {
                            if (isDone) break
                            val questions = contentPart.questions
                            if (questions != null) {
                                // The first content block whose range covers the position receives
                                // the answer; blocks with null questions take no indexes.
                                if (questions.size + sizeLoops > oPosition) {
                                    questions[oPosition - sizeLoops].yourAnswer = oYourAnswer
                                    isDone = true
                                } else sizeLoops += questions.size
                            }
                        }
                    }
                }
            }

            // Saving on each answer means a later continue restores every answer given so far and
            // the page the user was on.
            if (isSaveData) {
                val time = timeCountdown / 60000

                examJSONObject?.questions?.apply {
                    this.time = (time + 1).toInt()
                    val question = this

                    val id = (question.id ?: 0)

                    val oldListResult: MutableList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) arrayListOf() else
                        try {
                            Gson().fromJson<MutableList<ExamStatusObject>>(preferenceHelper.examStatusList,
                                object : TypeToken<MutableList<ExamStatusObject>>() {}.type)
                        } catch (ignored: JsonSyntaxException) { arrayListOf() }

                    if (oldListResult.isNotEmpty()) {
                        var posFound = -1
                        loop@for ((idx, e) in oldListResult.withIndex()) {
                            if (e.idExam == id) {
                                posFound = idx
                                break@loop
                            }
                        }

                        if (posFound > -1) {
                            oldListResult.removeAt(posFound)
                        }

                        oldListResult.add(
                            0,
                            ExamStatusObject(
                            idExam = id,
                            score = 0,
                            total = 0,
                            isDoing = true,
                            posQuestionContinue = posQuestionCurrent,
                            typeTest = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                        )
                        )

                    } else {
                        oldListResult.add(
                            ExamStatusObject(
                                idExam = id,
                                score = 0,
                                total = 0,
                                isDoing = true,
                                posQuestionContinue = posQuestionCurrent,
                                typeTest = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                            )
                        )
                    }

                    // The status entry records posQuestionCurrent as the page to continue from,
                    // with score and total left at 0 while the exam is in progress.
                    preferenceHelper.examStatusList = Gson().toJson(oldListResult)

                    QuestionDB.insertDataType(
                        requireContext(),
                        QuestionDBItem(
                            String.format(
                            globalHelper.questionExamContinue,
                            id
                        ),
                            Gson().toJson(examJSONObject)
                        )
                    )
                }
            }
        }
    }

    /**
     * Pages send 0 to ask for the app bar height, which is pushed to the page on screen through
     * the adapter. Other values, and requests before any page is shown, do nothing.
     */
    private val requestAppBarSize = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return
            if (value == 0 && posQuestionCurrent != -1) {
                examAdapter.setAppBarSize(posQuestionCurrent, heightAppBar)
            }
        }
    }


    /**
     * Start button of a description page: moves to the next page unless this is the last page.
     */
    private val startPartListener = object : VoidCallback {
        override fun execute() {
            if (posQuestionCurrent < sizeFragment - 1) {
                binding!!.viewPager.setCurrentItem(posQuestionCurrent + 1, true)
            }
        }
    }

    /**
     * Jump from the answer sheet to a chosen page; indexes at or past sizeFragment are ignored.
     */
    private val answerPreviewCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return
            if (value < sizeFragment) {
                binding!!.viewPager.setCurrentItem(value, true)
            }
        }
    }

    private val valueRequestListener = object: IntegerCallback {
        override fun execute(value: Int?) {
        }
    }

    /**
     * Cleared when the user quits without saving, so the save listeners stop writing; the save
     * choice sets it again.
     */
    private var isSaveData = true
    /**
     * Result of the quit dialog.
     */
    private val quitListener = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return
            // 1: không lưu kết quả
            // 2: lưu kết quả
            if (value == 1) {
                // A continued exam keeps its saved status and body, so it can still be continued
                // later.
                if (isExamContinue) {
                    isSaveData = false
                    navController.popBackStack()
                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                } else {
                    // A new exam discards its saved progress: its status entry is removed and its
                    // continue row deleted.
                    isSaveData = false
                    navController.popBackStack()
                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                    examJSONObject?.questions?.apply {
                        val question = this
                        val id = (question.id ?: 0)
                        val oldListResult: MutableList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) arrayListOf() else
                            try {
                                Gson().fromJson<MutableList<ExamStatusObject>>(preferenceHelper.examStatusList,
                                    object : TypeToken<MutableList<ExamStatusObject>>() {}.type)
                            } catch (ignored: JsonSyntaxException) { arrayListOf() }

                        var posFound = -1
                        loop@for ((idx, e) in oldListResult.withIndex()) {
                            if (e.idExam == id) {
                                posFound = idx
                                break@loop
                            }
                        }

                        if (posFound > -1) {
                            oldListResult.removeAt(posFound)
                        }

                        preferenceHelper.examStatusList = Gson().toJson(oldListResult)

                        QuestionDB.removeDataType(
                            requireContext(),
                            QuestionDBItem(
                                String.format(
                                    globalHelper.questionExamContinue,
                                    id
                                ),
                                Gson().toJson(examJSONObject)
                            )
                        )
                    }

                    // An online exam also stores its answers under the event id and posts them
                    // with isResult false.
                    if (isExamOnline) {
                        QuestionDB.insertDataType(requireContext(),
                            QuestionDBItem(
                                String.format(
                                    globalHelper.resultExamOnline,
                                    eventId
                                ),
                                Gson().toJson(examJSONObject)
                            )
                        )

                        sendResultExamOnline(false)
                    }
                }
            } else if (value == 2) {
                // Save and quit: the same status and body writes as the save listeners, then an
                // onStatus_exam event on the shared view model before leaving.
                isSaveData = true
                val time = timeCountdown / 60000
                examJSONObject?.questions?.apply {
                    this.time = (time + 1).toInt()
                    val question = this

                    val id = (question.id ?: 0)
                    val oldListResult: MutableList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) arrayListOf() else
                        try {
                            Gson().fromJson<MutableList<ExamStatusObject>>(preferenceHelper.examStatusList,
                                object : TypeToken<MutableList<ExamStatusObject>>() {}.type)
                        } catch (ignored: JsonSyntaxException) { arrayListOf() }

                    if (oldListResult.isNotEmpty()) {
                        var posFound = -1
                        loop@for ((idx, e) in oldListResult.withIndex()) {
                            if (e.idExam == id) {
                                posFound = idx
                                break@loop
                            }
                        }

                        if (posFound > -1) {
                            oldListResult.removeAt(posFound)
                        }

                        oldListResult.add(
                            0,
                            ExamStatusObject(
                            idExam = id,
                            score = 0,
                            total = 0,
                            isDoing = true,
                            posQuestionContinue = posQuestionCurrent,
                            typeTest = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                        )
                        )

                    } else {
                        oldListResult.add(
                            ExamStatusObject(
                                idExam = id,
                                score = 0,
                                total = 0,
                                isDoing = true,
                                posQuestionContinue = posQuestionCurrent,
                                typeTest = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                            )
                        )
                    }

                    preferenceHelper.examStatusList = Gson().toJson(oldListResult)

                    QuestionDB.insertDataType(
                        requireContext(),
                        QuestionDBItem(
                            String.format(
                            globalHelper.questionExamContinue,
                            id
                        ),
                            Gson().toJson(examJSONObject)
                        )
                    )
                }
                // The status event is posted before leaving so the value is already set for
                // observers on other screens.
                viewModel.setEventStatusExam("onStatus_exam")
                navController.popBackStack()
                viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
            }
        }
    }


    /**
     * Reads the launch arguments once per fragment instance; every key has a default, so a missing
     * key gives 0, false, -1 or an empty string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val strExam = it.getString("JSON_EXAM")
            examObject = try {
                Gson().fromJson(strExam, JSONExamObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            isShowAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posClickFromAnswer = it.getInt("POS_QUESTION_START")
            levelHSK = it.getInt("LEVEL_HSK", 1)
            isExamContinue = it.getBoolean("EXAM_CONTINUE", false)
            posQuestionContinue = it.getInt("POS_CONTINUE", 0)
            idHistory = it.getString("ID_HISTORY", "")
            isExamOnline = it.getBoolean("IS_EXAM_ONLINE")
            eventId = it.getInt("EVENT_ID", -1)
            testId = it.getInt("TEST_ID", -1)
            isListen = it.getBoolean("IS_LISTEN", false)
            isAnswerQr = it.getBoolean("IS_ANSWER_QR", false)
            idMission = it.getInt("id_mission", 0)
            // codeMission is only assigned when arguments exist; otherwise it stays empty.
            codeMission = it.getString("code_mission", "")
        }

        // Observed with the fragment as owner, so it lives across view recreation. The event is
        // cleared before onBack runs, because LiveData hands its last value to a new observer and
        // would otherwise repeat the back action.
        viewModel.getEventBackKindPractice().observe(this) {
            if (it == "ON_BACK_EXAM") {
                viewModel.setEventBackKindPractice("")
                onBack()
            }
        }
    }

    /**
     * Inflates once; later calls return the same root so the pager and its pages are kept.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentExamTestBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view: detach it from its previous parent first
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    /**
     * onViewCreated runs again whenever the view is re-attached; hasInitializedRootView keeps this
     * setup to the first time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)
            // Pushes the toolbar below the status bar when its height is known; a height of 0
            // leaves the layout unchanged.
            if (preferenceHelper.statusBarHeight > 0) {
                val layoutParams = binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams
                layoutParams.setMargins(
                    0,
                    preferenceHelper.statusBarHeight,
                    0,
                    0
                )
            }

            // TheoryDB is built off the main thread; loadSavedLists then runs back on the main
            // thread with the database already in place.
            CoroutineScope(Dispatchers.IO).launch {
                if (theoryDB == null) theoryDB = TheoryDB(requireContext())

                withContext(Dispatchers.Main){
                    loadSavedLists()
                }
            }
        }
    }

    /**
     * Sets up the reading settings, chooses the exam source for the current mode, and prepares the
     * pause counter and settings panel. It is internal, so code elsewhere in the module can call
     * it, and the reload button runs it again.
     */
    internal fun initUI(){
        if(!isAdded) return

        // Each switch writes its preference at once; the pages pick up font changes through the
        // adapter calls below.
        binding!!.scAutoNext.isChecked = preferenceHelper.autoNextQuestion
        binding!!.scAutoNext.setOnCheckedChangeListener { buttonView, isChecked ->
            preferenceHelper.autoNextQuestion = isChecked
        }
        // Highlighting only shows in review mode, so the switch reads off while answering whatever
        // the preference holds.
        binding!!.scHighLight.isChecked = preferenceHelper.highLightVocabulary && isShowAnswer
        binding!!.scHighLight.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isShowAnswer) {
                // While answering, turning the switch on is undone immediately with a toast, and
                // the preference is left as it was.
                binding!!.scHighLight.isChecked = false
                if (isAdded)
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.not_show_high_light),
                        Toast.LENGTH_SHORT
                    )
                        .show()
            } else {
                // In review mode the preference is stored and every page redraws its highlights.
                preferenceHelper.highLightVocabulary = isChecked
                examAdapter.updateHighLightVocabulary()
            }
        }
        val adapterSize = SpinnerAdapter(0, false)
        adapterSize.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(data: Any, item: String, position: Int) {
                // The preference stores the list position, not the size itself.
                preferenceHelper.fontSize = position
                binding!!.spSize.notifySelectedItem(item, position)

                examAdapter.updateFontSize()
            }
        })
        // 22 sizes from 10 to 31, so a stored position of 4 means size 14 and the preference must
        // stay within 0..21.
        val listSize =
            arrayListOf("10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27","28","29","30","31")
        adapterSize.setItems(listSize)
        binding!!.spSize.setAdapter(adapterSize)
        // items is indexed by the stored position; a value outside the list would throw here.
        binding!!.spSize.notifySelectedItem(
            adapterSize.items[preferenceHelper.fontSize] as String,
            preferenceHelper.fontSize
        )
        speakTextHelper = SpeakTextHelper()
        binding!!.btnReload.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_red_30
        )
        // The app bar has no height before layout; the listener removes itself after the first
        // measurement.
        binding!!.appBar.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding!!.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                heightAppBar = binding!!.appBar.height
            }
        })
        val adapterFont = SpinnerAdapter(0, false)
        adapterFont.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(data: Any, item: String, position: Int) {
                preferenceHelper.fontText = position
                binding!!.spFont.notifySelectedItem(item, position)

                examAdapter.updateFontText()
            }
        })
        // Two fonts by position: 0 the default font, 1 the one named by R.string.kaiti.
        val listFontText = arrayListOf(getString(R.string.default_), getString(R.string.kaiti))
        adapterFont.setItems(listFontText)
        binding!!.spFont.setAdapter(adapterFont)
        binding!!.spFont.notifySelectedItem(
            adapterFont.items[preferenceHelper.fontText] as String,
            preferenceHelper.fontText
        )
        // Speed is read by the audio players from the preference; nothing here notifies the pages.
        val adapterSpeed = SpinnerAdapter(0, false)
        adapterSpeed.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(data: Any, item: String, position: Int) {
                preferenceHelper.speedAudio = position
                binding!!.spSpeed.notifySelectedItem(item, position)
            }
        })
        // Speeds are stored by position too, for example position 2 means 1x and position 0 means
        // 0.5x.
        val listSpeed = arrayListOf("0.5", "0.75", "1", "1.25", "1.5")
        adapterSpeed.setItems(listSpeed)
        binding!!.spSpeed.setAdapter(adapterSpeed)
        binding!!.spSpeed.notifySelectedItem(
            adapterSpeed.items[preferenceHelper.speedAudio] as String,
            preferenceHelper.speedAudio
        )
        // Source selection: a new exam, a review and a continued exam each read a different stored
        // row.
        if (!isExamContinue) {
            if (!isShowAnswer) {
                // A new exam first checks the staged questionExam row; when it holds data that
                // exam is used and the row is emptied, so it is used only once. Otherwise the exam
                // is fetched.
                val examDB = QuestionDB.loadDataType(
                        requireContext(),
                        globalHelper.questionExam
                    )
                if (!examDB?.dataJson.isNullOrEmpty()) {
                    showLoadingPlaceholder()
                    // The 300 ms delay lets the spinner draw before parsing starts.
                    Handler(Looper.getMainLooper()).postDelayed({
                        setupExam(examDB!!.dataJson!!)
                        QuestionDB.insertDataType(
                            requireContext(),
                            QuestionDBItem(globalHelper.questionExam, "")
                        )
                    }, 300)
                } else loadDataExam()
            } else {
                // Review reads the per-exam result row written by showAnswerExam, or a history
                // entry when idHistory is set.
                val json = when {
                    idHistory.isEmpty() -> {
                        val resultDB = QuestionDB.loadDataType(
                                requireContext(),
                                String.format(globalHelper.resultExam, examObject?.id ?: 0)
                            )
                        if (!resultDB?.dataJson.isNullOrEmpty())
                            resultDB!!.dataJson!!
                        else ""
                    }
                    else -> {
                        val resultDB = HistoryDB.loadHistory(
                                requireContext(),
                                idHistory
                            )
                        if (!resultDB?.dataJson.isNullOrEmpty())
                            resultDB!!.dataJson!!
                        else ""
                    }
                }
                // Nothing found shows an error toast and leaves the screen instead of showing an
                // empty pager.
                if (json.isNotEmpty()) {
                    showLoadingPlaceholder()
                    Handler(Looper.getMainLooper()).postDelayed({
                        setupExam(json)
                    }, 300)
                } else {
                    Toast.makeText(requireContext(),getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                    navController.popBackStack()
                }
            }
        } else {
            // Continue reads the row the save paths write; without it the screen shows an error
            // and leaves.
            val continueDB = QuestionDB.loadDataType(
                    requireContext(),
                    String.format(
                        globalHelper.questionExamContinue,
                        examObject?.id ?: 0
                    )
                )
            if (!continueDB?.dataJson.isNullOrEmpty()) {
                    showLoadingPlaceholder()
                Handler(Looper.getMainLooper()).postDelayed({
                    setupExam(continueDB!!.dataJson!!)
                }, 300)
            } else {
                Toast.makeText(requireContext(),getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                navController.popBackStack()
            }
        }

        // Reset here, so running initUI again through reload restores the full pause allowance.
        countStop = if (preferenceHelper.isPremium) 2 else 1
        binding!!.tvCountStop.background = DrawableHelper.oval(requireContext(),R.color.colorWhite)
        binding!!.tvCountStop.text = countStop.toString()
        // With isNoInstallGoogle false the recording option shows; otherwise a notice with install
        // text replaces it and the panel is taller to fit it.
        if (!preferenceHelper.isNoInstallGoogle) {
            heightLayoutSetting = globalHelper.convertDpToPixel(362, requireContext())
            binding?.viewRecord?.visibility = View.VISIBLE
            binding?.scOptionRecord?.visibility = View.VISIBLE
            binding?.viewNotGg?.visibility = View.GONE
            binding?.tvContentNotInstalGg?.visibility = View.GONE
            binding?.tvInstallGoogleApp?.visibility = View.GONE
        } else {
            heightLayoutSetting = globalHelper.convertDpToPixel(492, requireContext())
            binding?.viewRecord?.visibility = View.GONE
            binding?.scOptionRecord?.visibility = View.GONE
            binding?.viewNotGg?.visibility = View.VISIBLE
            binding?.tvContentNotInstalGg?.visibility = View.VISIBLE
            binding?.tvInstallGoogleApp?.visibility = View.VISIBLE
        }
    }

    /**
     * Requests the exam by id (0 when unknown) with the device language and the user's access
     * token; onPreExam and onPostExam handle the start and the reply.
     */
    private fun loadDataExam() {
        MigiiApiHelperV2().getQuestionTestV2(
            examObject?.id ?: 0,
            preferenceHelper.languageDevice,
            getInfoUser(0),
            onPreExam,
            onPostExam
        )
    }

    /**
     * Parses the exam and, when it has at least one part, sets the time and start page and builds
     * the pages. Anything else gives the error view while answering, or a toast and back in review
     * mode.
     */
    private fun setupExam(jsonStr: String) {
        try {
            examJSONObject = Gson().fromJson(jsonStr, JSONQuestionExam::class.java)
        } catch (e: JsonSyntaxException) {
            examJSONObject = null
        }
        // An exam with no parts would build no pages, so it is treated as a failed load.
        if (examJSONObject != null && !examJSONObject?.questions?.parts.isNullOrEmpty()) {
            hidePlaceholder()
            totalTimeExam = examJSONObject?.questions?.time ?: 0
            // Minutes to milliseconds, for example 50 minutes gives 3,000,000 ms.
            timeCountdown = 1000 * 60L * (examJSONObject?.questions?.time ?: 0)
            // A continued exam reopens on its saved page and a review on the page picked on the
            // answer sheet.
            posQuestionStart = when {
                isExamContinue -> posQuestionContinue
                isShowAnswer -> posClickFromAnswer
                else -> posQuestionStart
            }
            // Pages are built on a later main-thread pass, after the content view has been made
            // visible.
            Handler(Looper.getMainLooper()).post {
                setDataPager()
            }
        } else {
            // Answering shows the retry view; review has nothing to retry, so it leaves.
            if (!isShowAnswer)
                showErrorPlaceholder()
            else {
                Toast.makeText(requireContext(),getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                navController.popBackStack()
            }
        }
    }

    // Builds the pager pages: a description page for each part, followed by one page per question.
    private fun setDataPager() {
        if (!isAdded) return
        // One settings object is serialized once and the same JSON is given to every page.
        val data = ObjectData()
        // isContinueExam is only ever set to true here. When the exam is not being continued, it
        // keeps whatever default ObjectData gives it.
        if (isExamContinue) {
            data.isContinueExam = true
        }
        // flagFragment is 1 while answering and 0 in review mode.
        if (!isShowAnswer) {
            data.flagFragment = 1
        } else {
            data.flagFragment = 0
        }
        val jsonData = Gson().toJson(data)

        // Pages are collected in order, and that order is the flat page index used by every
        // listener above.
        val fragments = arrayListOf<BaseFragment>()
        // countPart counts parts and title counts parts plus question pages. Without isListen,
        // title equals the index of the next page and is passed to each question page. Example: a
        // listening part of 3 questions and a reading part of 2 give pages 0–6, title 7, countPart
        // 2 and sizeQuestion 5.
        var countPart = 0
        var title = 0
        examJSONObject!!.questions!!.parts!!.forEach { part ->
            val time = part.time ?: 0
            val nameParTemp = part.name?.lowercase() ?: ""
            var idPart = 0
            var listQuestion = arrayListOf<Int>()
            var listPoint = arrayListOf<Float>()
            // For each content block: total points from every score of its questions and the
            // number of sub-questions. For example two questions of two sub-questions each, scored
            // [1,1], give count 4 and 4 points.
            part.contentPart?.forEach { content ->
                content.questions?.let { questions ->
                    var totalPoint = 0f
                    var countQuestion = 0
                    questions.forEach { question ->
                        if (question.scores != null && question.scores!!.isNotEmpty()) {
                            question.scores!!.forEach {
                                totalPoint += it
                            }
                        }
                        if (question.contentQuestion != null && question.contentQuestion!!.isNotEmpty()) {
                            countQuestion += question.contentQuestion!!.size
                        }
                    }
                    listQuestion.add(countQuestion)
                    listPoint.add(totalPoint)
                }
            }
            // Part names map to idPart 0–4 case-insensitively; an unknown name keeps 0, the same
            // as listening.
            val descPartExam = when (nameParTemp) {
                "listening" -> {
                    idPart = 0
                    ObjectDesPartExam(time, idPart, listQuestion, listPoint)
                }
                "reading" -> {
                    idPart = 1
                    ObjectDesPartExam(time, idPart, listQuestion, listPoint)
                }
                "writing" -> {
                    idPart = 2
                    ObjectDesPartExam(time, idPart, listQuestion, listPoint)
                }
                "translation" -> {
                    idPart = 3
                    ObjectDesPartExam(time, idPart, listQuestion, listPoint)
                }
                "speaking" -> {
                    idPart = 4
                    ObjectDesPartExam(time, idPart, listQuestion, listPoint)
                }
                else -> ObjectDesPartExam(time, idPart, listQuestion, listPoint)
            }

            // In listen mode only a part whose idPart is 0 gets a description page.
            if(!isListen) {
                val jsonDesPartExam = Gson().toJson(descPartExam)
                fragments.add(ExamDescPartFragment.newInstance(jsonDesPartExam, startPartListener))
            } else if(idPart == 0) {
                val jsonDesPartExam = Gson().toJson(descPartExam)
                fragments.add(ExamDescPartFragment.newInstance(jsonDesPartExam, startPartListener))
            }

            // Counted for every part in both modes, so that title minus countPart leaves only
            // question pages.
            countPart++
            title++
            part.contentPart?.forEach { content ->
                content.questions?.forEach { question ->
                    if (!isListen) {
                        // The question kind string is mapped to a page type number by
                        // globalHelper; each case below builds the matching page with the shared
                        // callbacks.
                        val typeFragmentFormIdKind = globalHelper.getTypeFragmentFormIdKind(question.kind ?: "")
                        when (typeFragmentFormIdKind) {
                            1, 5 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ListenSeeImageChooseTrueFalseFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    typeFragmentFormIdKind,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showDetailDialogClick,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    imageStringCallback = null,
                                    isListen = isListen
                                )
                                fragments.add(fragment)
                            }

                            2 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ListenChooseImageFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick,
                                    imageStringCallback = null,
                                    isListen = isListen
                                )
                                fragments.add(fragment)
                            }

                            3 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ListenChooseTextFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showDetailDialogClick,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    isListen = isListen
                                )
                                fragments.add(fragment)
                            }

                            4, 6 -> {
                                val jsonQ = Gson().toJson(question)
                                // This page type also receives sizeContent, the number of
                                // sub-questions in the pages before it.
                                val fragment = ListenSeeImageChooseAudioFragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    typeFragmentFormIdKind,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    showDetailWordCallback = showDetailDialogClick,
                                    imageStringCallback = imageStringCallback,
                                    isListen = isListen
                                )
                                fragments.add(fragment)
                            }

                            7 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ReadSentenceChooseTextFragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    showDetailWordCallback = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            8 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ReadSentenceChooseTrueFalseFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailWordCallback = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            9 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ListenReadChooseTrueFalseFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailWordCallback = showDetailDialogClick,
                                    isListen = isListen
                                )
                                fragments.add(fragment)
                            }

                            10 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ReadSentenceChooseCorrectFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    showDetailDialogClick = showDetailDialogClick,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener
                                )
                                fragments.add(fragment)
                            }

                            11 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment =
                                    ReadTransplantFormIntoSentenceFragment.newInstance(
                                        jsonQ,
                                        jsonData,
                                        isShowAnswer,
                                        title,
                                        posQuestionStart,
                                        nextFragmentCallback,
                                        saveAnswerListener,
                                        showTimeCallback = null,
                                        valueRequestListener = valueRequestListener,
                                        showDetailDialogClick = showDetailDialogClick
                                    )
                                fragments.add(fragment)
                            }

                            12 -> {
                                val jsonQ = Gson().toJson(question)
                                // Fill-in pages also get requestAppBarSize so they can ask for the
                                // app bar height.
                                val fragment =
                                    ReadSentenceAndFillTextFragment.newInstance(
                                        jsonQ,
                                        jsonData,
                                        isShowAnswer,
                                        title,
                                        posQuestionStart,
                                        requestAppBarSize,
                                        nextFragmentCallback,
                                        saveAnswerListener,
                                        showTimeCallback = null,
                                        valueRequestListener = valueRequestListener,
                                        showDetailDialogClick = showDetailDialogClick
                                    )
                                fragments.add(fragment)
                            }

                            13 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment =
                                    ListenChooseCorrectMultiQuestionFragment.newInstance(
                                        jsonQ,
                                        sizeContent,
                                        jsonData,
                                        isShowAnswer,
                                        title,
                                        posQuestionStart,
                                        nextFragmentCallback,
                                        downloadFileListener,
                                        saveAnswerListener,
                                        showTimeCallback = null,
                                        valueRequestListener = valueRequestListener,
                                        showDetailDialogClick = showDetailDialogClick,
                                        isListen = isListen
                                    )
                                fragments.add(fragment)
                            }

                            14 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ReadSentenceSortWordFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            15 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment =
                                    ReadChooseCorrectMultiQuestionFragment.newInstance(
                                        jsonQ,
                                        sizeContent,
                                        jsonData,
                                        isShowAnswer,
                                        title,
                                        posQuestionStart,
                                        nextFragmentCallback,
                                        saveAnswerListener,
                                        showTimeCallback = null,
                                        showDetailDialogClick = showDetailDialogClick
                                    )
                                fragments.add(fragment)
                            }

                            16 -> {
                                val jsonQ = Gson().toJson(question)
                                // Besides answers, this page type reports scores through
                                // saveScoreListener, may open images in the zoom sheet, and may
                                // ask for sign-in.
                                val fragment = SeeImageAndMakeSentenceFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    isExamTest = true,
                                    isShowTime = false,
                                    requestAppBarSize,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    saveScoreListener,
                                    saveMiaListener = null,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick,
                                    imageStringCallback = imageStringCallback,
                                    requestFragmentSignInCallback = requestFragmentSignInCallback
                                )
                                fragments.add(fragment)
                            }

                            17 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ReadSentenceAndChooseBoxFragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)

                            }

                            18 -> {
                                val jsonQ = Gson().toJson(question)
                                // Paragraph pages report a title through saveTitleListener and a
                                // score through saveScoreListener as well as the answer.
                                val fragment = ReadSentenceAndWriteParagraphFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    true,
                                    requestAppBarSize,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    saveTitleListener,
                                    saveScoreListener,
                                    saveMiaListener = null,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            19 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Listen710001Fragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            20 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Listen710002Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            21 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Read720001Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            22 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Read720002Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            23 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Read720003Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            24 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Translation740001Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            25 -> {
                                val jsonQ = Gson().toJson(question)
                                // Speaking pages of this type may ask for sign-in and open images
                                // in the zoom sheet.
                                val fragment = Speaking750001Fragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    requestAppBarSize,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick,
                                    imageStringCallback = imageStringCallback,
                                    requestFragmentSignInCallback = requestFragmentSignInCallback
                                )
                                fragments.add(fragment)
                            }

                            26 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Speaking750002Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            27 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Speaking750003Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showTimeCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }
                        }

                        // Added after the page is built, so each page received the count of
                        // sub-questions before it.
                        sizeContent += question.contentQuestion?.size ?: 0
                        title++
                    } else {
                        // Listen mode: the same page types, but only for questions of a listening
                        // part; questions in other parts build nothing and leave title and
                        // sizeContent unchanged.
                        when (nameParTemp.lowercase()) {
                            "listening" -> {
                                val typeFragmentFormIdKind = globalHelper.getTypeFragmentFormIdKind(question.kind ?: "")
                                when (typeFragmentFormIdKind) {
                                    1, 5 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ListenSeeImageChooseTrueFalseFragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            typeFragmentFormIdKind,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showDetailDialogClick,
                                            showTimeCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            imageStringCallback = null,
                                            isListen = isListen
                                        )
                                        fragments.add(fragment)
                                    }

                                    2 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ListenChooseImageFragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick,
                                            imageStringCallback = null,
                                            isListen = isListen
                                        )
                                        fragments.add(fragment)
                                    }

                                    3 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ListenChooseTextFragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showDetailDialogClick,
                                            showTimeCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            isListen = isListen
                                        )
                                        fragments.add(fragment)
                                    }

                                    4, 6 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ListenSeeImageChooseAudioFragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            typeFragmentFormIdKind,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            showDetailWordCallback = showDetailDialogClick,
                                            imageStringCallback = imageStringCallback,
                                            isListen = isListen
                                        )
                                        fragments.add(fragment)
                                    }

                                    7 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ReadSentenceChooseTextFragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            showDetailWordCallback = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    8 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ReadSentenceChooseTrueFalseFragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailWordCallback = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    9 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ListenReadChooseTrueFalseFragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailWordCallback = showDetailDialogClick,
                                            isListen = isListen
                                        )
                                        fragments.add(fragment)
                                    }

                                    10 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadSentenceChooseCorrectFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                showDetailDialogClick = showDetailDialogClick,
                                                showTimeCallback = null,
                                                valueRequestListener = valueRequestListener
                                            )
                                        fragments.add(fragment)
                                    }

                                    11 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadTransplantFormIntoSentenceFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                showTimeCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)
                                    }

                                    12 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadSentenceAndFillTextFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                requestAppBarSize,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                showTimeCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)
                                    }

                                    13 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ListenChooseCorrectMultiQuestionFragment.newInstance(
                                                jsonQ,
                                                sizeContent,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                downloadFileListener,
                                                saveAnswerListener,
                                                showTimeCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick,
                                                isListen = isListen
                                            )
                                        fragments.add(fragment)
                                    }

                                    14 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadSentenceSortWordFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                showTimeCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)
                                    }

                                    15 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadChooseCorrectMultiQuestionFragment.newInstance(
                                                jsonQ,
                                                sizeContent,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                showTimeCallback = null,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)
                                    }

                                    16 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            SeeImageAndMakeSentenceFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                isExamTest = true,
                                                isShowTime = false,
                                                requestAppBarSize,
                                                nextFragmentCallback,
                                                downloadFileListener,
                                                saveAnswerListener,
                                                saveScoreListener,
                                                saveMiaListener = null,
                                                showTimeCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick,
                                                imageStringCallback = imageStringCallback,
                                                requestFragmentSignInCallback = requestFragmentSignInCallback
                                            )
                                        fragments.add(fragment)
                                    }

                                    17 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadSentenceAndChooseBoxFragment.newInstance(
                                                jsonQ,
                                                sizeContent,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                showTimeCallback = null,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)

                                    }

                                    18 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadSentenceAndWriteParagraphFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                true,
                                                requestAppBarSize,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                saveTitleListener,
                                                saveScoreListener,
                                                saveMiaListener = null,
                                                showTimeCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)
                                    }

                                    19 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Listen710001Fragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    20 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Listen710002Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    21 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Read720001Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    22 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Read720002Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    23 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Read720003Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    24 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Translation740001Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    25 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Speaking750001Fragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            requestAppBarSize,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick,
                                            imageStringCallback = imageStringCallback,
                                            requestFragmentSignInCallback = requestFragmentSignInCallback
                                        )
                                        fragments.add(fragment)
                                    }

                                    26 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Speaking750002Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    27 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Speaking750003Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showTimeCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }
                                }

                                sizeContent += question.contentQuestion?.size ?: 0
                                title++
                            }
                        }
                    }
                }
            }
        }

        // Pages are held by the child fragment manager, so they belong to this fragment.
        val fm: FragmentManager = childFragmentManager
        examAdapter = ExamPagerAdapter(fm, fragments, requireActivity())
        binding!!.viewPager.adapter = examAdapter
        // Keeps only the pages next to the current one alive, so page state must be saved through
        // the listeners rather than held in the page.
        binding!!.viewPager.offscreenPageLimit = 1

        isAddFragment = false
        // sizeFragment and sizeQuestion are set only now, so the navigation callbacks read 0
        // before the pages exist.
        sizeFragment = fragments.size
        // Question pages only; for example title 7 with 2 parts gives 5.
        sizeQuestion = title - countPart
        // The page listener is added after the adapter is set.
        requireActivity().runOnUiThread {
            binding!!.viewPager.addOnPageChangeListener(this)
            // A pager already on page 0 reports no change for setCurrentItem(0), so the first page
            // is selected directly; any other start page is reached without animation and fires
            // onPageSelected.
            if (posQuestionStart == 0) {
                pagerSelected(0, true)
            } else {
                binding!!.viewPager.setCurrentItem(posQuestionStart, false)
            }
        }
    }

    /**
     * Every page change goes through pagerSelected with isFirst false.
     */
    override fun onPageSelected(position: Int) {
        pagerSelected(position, false)
    }

    /**
     * Per-page refresh: closes the previous page's explanation and audio, then sets audio,
     * explanation, favorite icon, header, timer and toolbar buttons for the new page.
     */
    private fun pagerSelected(position: Int, isFirst: Boolean) {
        // On the first call posQuestionCurrent is still -1, so nothing is reset before any page
        // has been shown.
        if (posQuestionCurrent != -1) {
            examAdapter.hideExplain(posQuestionCurrent, false)
            examAdapter.clearAudio(posQuestionCurrent)
        }
        // The word card belongs to the old page and is closed on every change.
        showDialogDetail(false)
        examAdapter.pagerSelected(position)
        // setup audio
        if (!isListen) {
            if (!isShowAnswer) {
                Handler(Looper.getMainLooper()).postDelayed({
                    examAdapter.playAudio(position)
                }, 300)
            }
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                examAdapter.playAudio(position)
            }, 300)
        }

        // Both values are updated before the explanation checks below, which read
        // posQuestionCurrent.
        idQuestionCurrent = examAdapter.getIdQuestionCurrent(position)
        posQuestionCurrent = position
        // check exists answer
        if (isShowAnswer && !isListen) {
            isHasExplain = examAdapter.checkExplain(position)
            if (isHasExplain) {
                binding!!.btnExplain.visibility = View.VISIBLE
                // Free up to level 3 and for premium users; others get the automatic explanation
                // only on page 1, the first question page. The first page waits 1000 ms, later
                // pages 400 ms.
                if (isFirst && isShowAnswer) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (isAdded) {
                            if (levelHSK <= 3) {
                                showExplain()
                            } else if (preferenceHelper.isPremium) {
                                showExplain()
                            } else {
                                if (posQuestionCurrent == 1) {
                                    showExplain()
                                }
                            }
                        }
                    }, 1000)
                } else if (isShowAnswer) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (isAdded) {
                            if (levelHSK <= 3) {
                                showExplain()
                            } else if (preferenceHelper.isPremium) {
                                showExplain()
                            } else {
                                if (posQuestionCurrent == 1) {
                                    showExplain()
                                }
                            }
                        }
                    }, 400)
                }
            } else {
                // Without an explanation the button still shows for non-premium users above level
                // 3, so tapping it leads to the premium sheet.
                if (levelHSK <= 3) {
                    binding!!.btnExplain.visibility = View.GONE
                } else {
                    if (preferenceHelper.isPremium) {
                        binding!!.btnExplain.visibility = View.GONE
                    } else {
                        binding!!.btnExplain.visibility = View.VISIBLE
                    }
                }
                // explanation may load later, check again after a delay
                Handler(Looper.getMainLooper()).postDelayed({
                    // The recheck runs 1500 ms later, only while attached, using the position
                    // captured when the page was selected.
                    if (isAdded) {
                        isHasExplain = examAdapter.checkExplain(position)
                        if (isHasExplain) {
                            binding!!.btnExplain.visibility = View.VISIBLE
                            if (isShowAnswer) {
                                if (levelHSK <= 3) {
                                    showExplain()
                                } else if (preferenceHelper.isPremium) {
                                    showExplain()
                                } else {
                                    if (posQuestionCurrent == 1) {
                                        showExplain()
                                    }
                                }
                            }
                        }
                    }
                }, 1500)
            }
        } else {
            binding!!.btnExplain.visibility = View.GONE
        }
        // check favorite
        checkFavoriteQues(examAdapter.getQuestionObject(position))
        // check description
        val isDes = examAdapter.checkFragmentDes(position)
        // Header example with pages 0 (description), 1–3, 4 (description), 5–6: page 5 lies in
        // part index 1, giving "Part 2" and 5 − 1 = 4 of 5. Subtracting the part index removes one
        // description page per earlier part.
        val part = getPosPart(position)
        binding!!.tvQuestion.text = if (isDes) "" else HtmlCompat.fromHtml(
            "<b>Part ${part + 1}</b><br>${(position - part)}/$sizeQuestion",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // show box
        examAdapter.checkBoxCmtKindWrite(position)
        // start countdown
        if (!isDes) {
            // The timer starts on the first question page shown, never on a description page, and
            // only once.
            if (!isStartCountdown) {
                isStartCountdown = true
                startCountdown()
            }
        }
        // set visibility button
        val binding = binding!!
        // Description pages hide the report, pause and settings buttons.
        binding.btnReport.visibility = if (isDes) View.GONE else View.VISIBLE
        binding.btnPause.visibility =
            if (isDes || isShowAnswer) View.GONE else View.VISIBLE
        binding.btnSetting.visibility = if (isDes) View.GONE else View.VISIBLE
        // Online exams hide the answer sheet and favorite buttons, and show pause and its counter
        // only while countStop is above 0.
        if (!isExamOnline) {
            binding.btnView.visibility = if (isDes) View.GONE else View.VISIBLE
            binding.btnFavorite.visibility = if (isDes) View.GONE else View.VISIBLE
        } else {
            binding.btnView.visibility = View.GONE
            binding.btnFavorite.visibility = View.GONE
            binding.btnPause.visibility =
                if (isDes || isShowAnswer || countStop <= 0) View.GONE else View.VISIBLE
            binding.tvCountStop.visibility =
                if (isDes || isShowAnswer || countStop <= 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Shows the red heart when the question id is in listQuesSaved and the white one otherwise; a
     * null question leaves the icon as it was.
     */
    private fun checkFavoriteQues(questionObject: PracticeJSONObject.Question?) {
        if (questionObject == null) return
        if (!isAdded) return
        val idQuestion = questionObject.id.toString()
        if (listQuesSaved.contains(idQuestion)) {
            binding!!.btnFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_favorite_red
                )
            )
        } else {
            binding!!.btnFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_favorite_white
                )
            )
        }
    }

    /**
     * Returns the index of the part that contains a page, counting one description page per part;
     * 0 when nothing matches or no exam is loaded.
     */
    private fun getPosPart(pos: Int): Int {
        examJSONObject?.run {
            var tmp = 0
            questions?.parts?.let { parts ->
                parts.forEachIndexed { index, part ->
                    // each part takes one page for its description
                    tmp++
                    part.contentPart?.forEach { contentPart ->
                        contentPart.questions?.let {
                            // Because the comparison is >=, a description page matches the part
                            // before it, for example page 4 in the layout above gives index 0.
                            if (it.size + tmp >= pos) {
                                return index
                            }
                            tmp += it.size
                        }
                    }
                }
            }
        }
        return 0
    }

    /**
     * Downloads a page's media into filesDir/<folder> under "<id>_<converted url>" and tells the
     * adapter when it is ready; a usable file already there is reused without a request.
     */
    private fun startDownload(position: Int, url: String, folder: String, id: Int, flag: Int) {
        if (!isAdded) return
        val parentPath = requireActivity().filesDir
        val pathFolder = File(parentPath, folder)
        if (!pathFolder.exists()) pathFolder.mkdirs()
        val existFile = File("$parentPath/$folder/$id" + "_" + globalHelper.convertUrlName(url))
        // Size in whole kilobytes; a file under 1024 bytes counts as 0 and is fetched again.
        val sizeFileKbs = try {
            (existFile.length() / 1024).toInt()
        } catch (e: NumberFormatException) {
            0
        }
        if (existFile.exists() && sizeFileKbs != 0) {
            // The page that asked and the page now on screen are both passed, since the user may
            // have moved on while downloading.
            examAdapter.setDownloaded(position, url, posQuestionCurrent, flag)
        } else {
            PRDownloader.download(url, parentPath.toString() + "/" + folder, id.toString() + "_" + globalHelper.convertUrlName(url))
                .build()
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        examAdapter.setDownloaded(position, url, posQuestionCurrent, flag)
                    }

                    override fun onError(error: com.downloader.Error?) {
                        // Each retry waits 500 ms and uses the shared countReconnect budget.
                        if (countReconnect > 0) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                --countReconnect
                                startDownload(
                                    position,
                                    url,
                                    folder,
                                    id,
                                    flag
                                )
                            }, 500)
                        } else {
                            // With the budget gone the page is told the download failed.
                            examAdapter.setDownloadedError(position)
                        }
                    }
                })
        }
    }

    /**
     * Asks the adapter again, so an explanation that loaded late is found; it is shown only in
     * review mode.
     */
    private fun showExplain() {
        isHasExplain = examAdapter.checkExplain(posQuestionCurrent)
        if (isShowAnswer && isHasExplain) {
            examAdapter.showExplain(
                posQuestionCurrent
            )
        }
    }

    /**
     * Ends the exam. The destination check makes it act once even if the timer and a submit both
     * call it, because after navigating the current destination changes.
     */
    internal fun showAnswerExam() {
        val navDes = navController.currentDestination
        if (navDes == null) return
        if (navDes.id != R.id.examTestFragment) return

        // The timer must stop here, or its onFinish would call this again.
        timerCountdown?.let {
            it.cancel()
        }

        examJSONObject?.apply {
            // Completion time in epoch milliseconds, stored with the result.
            questions?.timeComplete = Date().time
        }

        if (!isExamOnline) {
            // AI scoring of writing is off up to level 3 and otherwise follows the user's
            // preference.
            if (levelHSK <= 3) {
                examJSONObject?.apply {
                    isAiScoresWritingTest = false
                }
            } else {
                examJSONObject?.apply {
                    isAiScoresWritingTest = preferenceHelper.isAiScoresWritingTest
                }
            }

            // Stored under resultExam with the exam id, the same row review mode reads in initUI.
            QuestionDB.insertDataType(
                requireContext(),
                QuestionDBItem(
                    String.format(globalHelper.resultExam, examObject?.id ?: 0),
                    Gson().toJson(examJSONObject)
                )
            )

            // The result screen gets the exam descriptor, level and mission values; the answers
            // themselves travel through the stored row.
            val bundle = Bundle()
            bundle.putString("JSON_EXAM", Gson().toJson(examObject))
            bundle.putInt("LEVEL_HSK", levelHSK)
            bundle.putInt("id_mission", idMission)
            bundle.putString("code_mission", codeMission)

            // Level 7 has its own result screen.
            if (levelHSK == 7) {
                navController.navigate(
                    R.id.action_examTestFragment_to_resultCertificateHSK789Fragment,
                    bundle
                )
            } else {
                navController.navigate(
                    R.id.action_examTestFragment_to_resultCertificateHSKFragment,
                    bundle
                )
            }

            viewModel.setEventShowIntervalAdsFull("ON_INTERVAL_ADS")
        } else {
            // Online: answers are stored under the event id and posted with isResult true.
            QuestionDB.insertDataType(
                requireContext(),
                QuestionDBItem(
                    String.format(globalHelper.resultExamOnline, eventId),
                    Gson().toJson(examJSONObject)
                )
            )
            sendResultExamOnline(true)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Builds one entry per question of the listed kinds with the user's answer and a list of 0/1
     * marks, appends them to listObjResultExamOnline and posts them with the time spent.
     * examJSONObject and its parts must be set.
     */
    private fun sendResultExamOnline(isResult: Boolean) {
        for (part in examJSONObject?.questions?.parts!!) {
            part.contentPart?.let { contentParts ->
                for (contentPart in contentParts) {
                    contentPart.questions?.let { questions ->
                        for (question in questions) {
                            when (question.kind ?: "") {
                                // Single choice: the key is the 1-based index of the right option
                                "110001", "110002", "110004", "120001", "210001", "210003", "210004",
                                "220003", "310002", "310003", "310004", "320003", "410001", "410002", "510001",
                                "520002", "610001", "620001", "620002" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    // Example: a key "3" gives keyCorrect 2, so the answer "2"
                                    // scores 1. A key that is not a number leaves -1 and scores 0;
                                    // with no sub-question or no key the mark list stays empty.
                                    var keyCorrect = -1
                                    question.contentQuestion?.let { contentQuestionTest ->
                                        if (contentQuestionTest.isNotEmpty() && !contentQuestionTest[0].aCorrect.isNullOrEmpty()
                                            && contentQuestionTest[0].aCorrect?.get(
                                                0
                                            ) != null
                                        ) {
                                            try {
                                                keyCorrect =
                                                    contentQuestionTest[0].aCorrect!![0].toInt()
                                                        .minus(1)
                                            } catch (_: NumberFormatException) {
                                            }
                                            if (keyCorrect >= 0 && keyCorrect.toString() == question.yourAnswer)
                                                correct.add(1)
                                            else
                                                correct.add(0)
                                        }
                                    }
                                    result.id = question.id
                                    // The raw answer string is sent even when it is empty.
                                    result.answer!!.add(question.yourAnswer)
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                // Ordering: the chosen line indexes of qText are joined and compared with the key
                                "330001", "430001", "530001" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    question.contentQuestion?.let { contentQuestionTest ->
                                        var listIndexStatement: ArrayList<Int>
                                        val jsonArrayIndexStatement = object : TypeToken<ArrayList<Int>>() {}.type
                                        // Example: qText "A\nB\nC" and the answer "[2,0]" build
                                        // "CA", which scores 1 only if the key is exactly "CA".
                                        // Indexes past the last line are skipped, and an empty
                                        // answer leaves the mark list empty.
                                        if (question.yourAnswer.isNotEmpty() && contentQuestionTest.isNotEmpty()) {
                                            try {
                                                listIndexStatement =
                                                    Gson().fromJson(
                                                        question.yourAnswer,
                                                        jsonArrayIndexStatement
                                                    )
                                            } catch (ex: JsonSyntaxException) {
                                                listIndexStatement = arrayListOf()
                                            }
                                            contentQuestionTest[0].qText?.let { qText ->
                                                val splitText =
                                                    qText.split("\\n".toRegex()).toTypedArray()
                                                var textAnswer = StringBuilder()
                                                for (i in listIndexStatement) {
                                                    if (i < splitText.size)
                                                        textAnswer.append(splitText[i].trim())
                                                }
                                                if (!contentQuestionTest[0].aCorrect.isNullOrEmpty()
                                                    && contentQuestionTest[0].aCorrect?.get(0) != null
                                                ) {
                                                    val statement =
                                                        contentQuestionTest[0].aCorrect!![0]
                                                    if (statement == textAnswer.toString()) {
                                                        correct.add(1)
                                                    } else {
                                                        correct.add(0)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    result.id = question.id
                                    result.answer!!.add(question.yourAnswer)
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                "430002", "530002", "530003", "630001" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    correct.add(0)
                                    result.id = question.id
                                    result.answer!!.add(question.yourAnswer)
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                "330002" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    if (!question.contentQuestion.isNullOrEmpty()) {

                                        val questionChild = question.contentQuestion!![0]
                                        if (!questionChild.aCorrect.isNullOrEmpty()) {
                                            val correctTemp = questionChild.aCorrect!![0]
                                            if (question.yourAnswer.trim() == correctTemp.trim()) {
                                                correct.add(1)
                                            } else {
                                                correct.add(0)
                                            }
                                        }
                                    }
                                    result.id = question.id
                                    result.answer!!.add(question.yourAnswer)
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                // Several sub-questions: each answer is checked against its own key
                                "410003_1", "410003_2", "420003_1", "420003_2", "510002_1", "510002_2",
                                "110003", "120002", "120003", "120004", "210002", "220001", "220002", "220004",
                                "310001", "320001", "320002", "420001", "520001", "520003",
                                "610002", "610003", "620003", "620004" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    question.contentQuestion?.let { contentQuestionTest ->
                                        var listResultUser: ArrayList<Int>
                                        val jsonArrayUserKey = object : TypeToken<ArrayList<Int>>() {}.type
                                        // Here the answer list holds each chosen index as text
                                        // instead of the raw answer string. An empty answer sends
                                        // no marks and no answers.
                                        if (question.yourAnswer.isNotEmpty()) {
                                            try {
                                                listResultUser = Gson().fromJson(
                                                    question.yourAnswer,
                                                    jsonArrayUserKey
                                                )
                                            } catch (ex: JsonSyntaxException) {
                                                listResultUser = arrayListOf()
                                            }
                                            for (userKey in listResultUser) {
                                                result.answer!!.add(userKey.toString())
                                            }
                                            // Example: keys "2" and "1" with the answer [1,0] give
                                            // marks [1,1]. A sub-question without a key adds no
                                            // mark, and with no scores the loop stops at the first
                                            // sub-question.
                                            for ((index, childTest) in contentQuestionTest.withIndex()) {
                                                if (!question.scores.isNullOrEmpty()
                                                    && !childTest.aCorrect.isNullOrEmpty()
                                                    && listResultUser.isNotEmpty() && childTest.aCorrect?.get(0) != null
                                                ) {
                                                    var keyCorrect = -1
                                                    try {
                                                        keyCorrect =
                                                            childTest.aCorrect!![0].toInt()
                                                                .minus(1)
                                                    } catch (_: NumberFormatException) {
                                                    }
                                                    if (keyCorrect >= 0 && index < listResultUser.size
                                                        && keyCorrect == listResultUser[index]
                                                    ) {
                                                        correct.add(1)
                                                    } else {
                                                        correct.add(0)
                                                    }
                                                } else if (question.scores.isNullOrEmpty()) break
                                            }
                                        }
                                    }
                                    result.id = question.id
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                "420002" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    if (question.yourAnswer.isNotEmpty()) {
                                        val jsonArrayIndexSelect = object : TypeToken<ArrayList<Int>>() {}.type
                                        var listUserAnswers: ArrayList<Int>
                                        try {
                                            listUserAnswers = Gson().fromJson(
                                                question.yourAnswer,
                                                jsonArrayIndexSelect
                                            )
                                        } catch (ex: JsonSyntaxException) {
                                            listUserAnswers = arrayListOf()
                                        }
                                        question.contentQuestion?.let { arrCorrect ->
                                            if (arrCorrect.isNotEmpty() && arrCorrect[0].aCorrect != null && arrCorrect[0].aCorrect!!.isNotEmpty()) {
                                                // The key is a string of letters; answer index 0 stands for 'A'
                                                val corrects = arrCorrect[0].aCorrect!![0]
                                                // An empty answer, or one shorter than the key, is wrong.
                                                var isRightEveryItem = listUserAnswers.isNotEmpty() && listUserAnswers.size == corrects.length
                                                for ((i, userAnswer) in listUserAnswers.withIndex()) {
                                                    // Example: the answer [0,2] against the key "AC"
                                                    // maps 0 to 'A' and 2 to 'C' and scores 1, while
                                                    // [2,0] scores 0.
                                                    if (!(userAnswer >= 0 && i < corrects.length && (userAnswer + 65)
                                                            .toChar() == corrects[i])
                                                    ) {
                                                        isRightEveryItem = false
                                                        break
                                                    }
                                                }
                                                correct.add(if (isRightEveryItem) 1 else 0)
                                            }
                                        }
                                    }
                                    result.id = question.id
                                    result.answer!!.add(question.yourAnswer)
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }
        }

        // Time spent in seconds: a 50-minute exam with 600,000 ms left gives 3000 − 600 = 2400.
        // totalTimeExam comes from questions.time, which the save paths overwrite with the rounded
        // remainder, so a continued exam counts from that value.
        val totalTime = totalTimeExam * 60
        val timeDoExam = (totalTime - timeCountdown / 1000).toInt()
        val api = ExamOnlineApi()
        api.sendTestOnlineResult(
            testId,
            eventId,
            Gson().toJson(listObjResultExamOnline),
            timeDoExam,
            preferenceHelper.getInfoUser(1),
            null,
            SendResultCallback(isResult, this)
        )
    }

    /**
     * Starts a fresh timer from timeCountdown; review mode has no timer. Callers cancel any
     * running timer first.
     */
    private fun startCountdown() {
        if (isShowAnswer) return
        binding!!.btnSubmit.visibility = View.VISIBLE
        binding!!.tvTime.visibility = View.VISIBLE
        // Ticks every second from whatever time is left, so each restart continues where the last
        // timer stopped.
        timerCountdown = object : CountDownTimer(timeCountdown, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3,725,000 ms left shows 01:02:05.
                val seconds = (millisUntilFinished / 1000).toInt() % 60
                val minutes = ((millisUntilFinished / (1000 * 60)) % 60).toInt()
                val hours = (millisUntilFinished / (1000 * 60 * 60)).toInt()
                binding!!.tvTime.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                // Stored on each tick so a pause, save or restart resumes from here.
                timeCountdown = millisUntilFinished
            }

            override fun onFinish() {
                // On time-out the exam is submitted without a dialog.
                if (!isAdded) return
                binding!!.tvTime.text = requireContext().getString(R.string.time_out)
                showAnswerExam()
            }
        }
        timerCountdown?.start()
    }

    /**
     * Wires the toolbar buttons to onClick, underlines the submit and explain labels, and sets up
     * the word card buttons and recording switch; it does nothing when detached.
     */
    fun setOnclick() {
        if (!isAdded) {
            return
        }
        binding!!.apply {
            btnReload.setOnClickListener(this@ExamTestFragment)
            btnBack.setOnClickListener(this@ExamTestFragment)
            btnReport.setOnClickListener(this@ExamTestFragment)
            btnPause.setOnClickListener(this@ExamTestFragment)
            btnSetting.setOnClickListener(this@ExamTestFragment)
            btnFavorite.setOnClickListener(this@ExamTestFragment)
            bgSetting.setOnClickListener(this@ExamTestFragment)
            btnView.setOnClickListener(this@ExamTestFragment)
            btnSubmit.text = HtmlCompat.fromHtml(
                "<u>${getString(R.string.submit)}</u>",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            btnSubmit.setOnClickListener(this@ExamTestFragment)
            btnExplain.text = HtmlCompat.fromHtml(
                "<u>${getString(R.string.explain)}</u>",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            btnExplain.setOnClickListener(this@ExamTestFragment)

            layoutDetailWord.btnClose.setOnClickListener {
                showDialogDetail(false)
            }
            layoutDetailWord.tvDunno.setOnClickListener {
                // The "don't know" action runs after the press animation through DunnoCallback.
                AnimationHelper.scaleAnimation(it, DunnoCallback(this@ExamTestFragment), 0.96f)
            }
            // Star toggle in the word card for the word shown: flips the icon and the saved list,
            // then syncs the whole list.
            layoutDetailWord.ivSaveSearch.setOnClickListener {
                if (!this@ExamTestFragment.isAdded) return@setOnClickListener
                if (textShowDetail.isNotEmpty()) {
                    if (listVocabSaved.contains(textShowDetail)) {
                        binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_unstar
                            )
                        )
                        listVocabSaved.remove(textShowDetail)
                    } else {
                        binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_star
                            )
                        )
                        listVocabSaved.add(textShowDetail)
                    }
                    val data = JsonObject()
                    data.add(
                        globalHelper.listVocab,
                        Gson().toJsonTree(listVocabSaved)
                    )
                    // Signed in: the whole list goes to the server under the listVocab key. Signed
                    // out: it is kept in the local sync data and a VOCAB change is posted on the
                    // EventBus.
                    if (preferenceHelper.statusSignIn != 0) {
                        MigiiApiHelper().updateSyncUser(
                            Gson().toJson(data),
                            preferenceHelper.getInfoUser(1),
                            null,
                            VocabSaveCallback((this@ExamTestFragment))
                        )
                    } else {
                        val dataSyncUser = preferenceHelper.dataSyncUser
                        dataSyncUser.listVocab = listVocabSaved
                        preferenceHelper.dataSyncUser = dataSyncUser
                        EventBus.getDefault().post(
                            EBusTypeSave(
                                EBusTypeSave.StateChange.VOCAB
                            )
                        )
                    }
                }
            }

            // Mirrors and stores the recording preference.
            scOptionRecord.isChecked = preferenceHelper.recordingWithoutDialog
            scOptionRecord.setOnCheckedChangeListener { _, isChecked ->
                preferenceHelper.recordingWithoutDialog = isChecked
            }
        }
    }

    /**
     * One handler for every toolbar button and the settings backdrop.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        // Any click while the settings panel is open slides it closed first
        if (isSetting == 1) {
            // Tapping the settings button while the panel is open sets 2, so the settings branch
            // below resets it to 0 instead of reopening; any other tap sets 0. The panel is hidden
            // after the slide unless it was reopened meanwhile.
            isSetting = if (v.id == R.id.btn_setting) 2 else 0
            globalHelper.slideView(
                binding!!.layoutSetting,
                heightLayoutSetting,
                0,
                200
            ) { if (isSetting != 1) binding?.layoutSetting?.visibility = View.GONE }
            // The backdrop goes at once; only the panel slides.
            binding!!.bgSetting.visibility = View.GONE
        }
        when (v.id) {
            R.id.btn_back -> {
                AnimationHelper.scaleAnimation(v, { onBack() }, 0.96f)
            }
            // Pause: stops the timer and the page audio, then shows the pause dialog, whose
            // dismiss restarts the timer. Online exams also use up one pause.
            R.id.btn_pause -> {
                showDialogDetail(false)
                if (!dialogShowing) {
                    dialogShowing = true
                    if (isAutoPlayTime) {
                        isAutoPlayTime = false
                        timerCountdown?.cancel()
                    }
                    examAdapter.playPauseAudio(posQuestionCurrent)
                    if (isExamOnline) {
                        AnimationHelper.scaleAnimation(v, {
                            if (countStop > 0) {
                                // Using the last pause hides the button and its counter for the
                                // rest of the exam.
                                countStop--
                                if (countStop == 0) {
                                    binding!!.tvCountStop.visibility = View.GONE
                                    binding!!.btnPause.visibility = View.GONE
                                } else {
                                    binding!!.tvCountStop.text = countStop.toString()
                                }
                            }
                            // The online dialog opens after the press animation, so the counter
                            // updates first.
                            globalHelper.showDialogStopExam(
                                requireActivity(),
                                dismissListenerStop
                            )
                        }, 0.98f)
                    } else {
                        globalHelper.showDialogStopExam(
                            requireActivity(),
                            dismissListenerStop
                        )
                    }
                }
            }
            // Report needs a shown page and no open dialog; the explanation is hidden and the
            // dialog gets the question id, the access token and the email.
            R.id.btn_report -> {
                showDialogDetail(false)
                if (dialogShowing) return
                if (posQuestionCurrent != -1) {
                    dialogShowing = true
                    examAdapter.hideExplain(posQuestionCurrent, true)
                    AnimationHelper.scaleAnimation(
                        v,
                        {
                            // FragmentReportDismissCallback is the dismiss path for this dialog,
                            // and the catch below frees the guard if show fails.
                            val dialog = ReportQuestionDialogFragment.newInstance(
                                idQuestionCurrent,
                                getInfoUser(0),
                                getInfoUser(1),
                                FragmentReportDismissCallback(this),
                                false,
                                0
                            )
                            try {
                                dialog.show(childFragmentManager, dialog.tag)
                            } catch (e: IllegalStateException) {
                                dialogShowing = false
                            }
                        },
                        0.96f
                    )
                }
            }
            // Favorite toggle for the question on screen. Adding also stores the question in
            // QuestionSaveDB; removing only drops its id from the list.
            R.id.btn_favorite -> {
                AnimationHelper.scaleAnimation(v, {
                    val questionObject = examAdapter.getQuestionObject(posQuestionCurrent)
                        ?: return@scaleAnimation
                    val idObj = questionObject.id.toString()
                    if (listQuesSaved.contains(idObj)) {
                        binding!!.btnFavorite.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_favorite_white
                            )
                        )
                        listQuesSaved.remove(idObj)
                    } else {
                        binding!!.btnFavorite.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_favorite_red
                            )
                        )
                        QuestionSaveDB.insertDataQues(
                            requireContext(),
                            QuestionSaveDBItem(idObj, Gson().toJson(questionObject))
                        )
                        listQuesSaved.add(idObj)
                    }
                    val data = JsonObject()
                    data.add(
                        globalHelper.listQuestion,
                        Gson().toJsonTree(listQuesSaved)
                    )
                    // Same sync rule as the word star, but the signed-out path signals through
                    // setTypeSaved(1) on the view model.
                    if (preferenceHelper.statusSignIn != 0) {
                        MigiiApiHelper().updateSyncUser(
                            Gson().toJson(data),
                            preferenceHelper.getInfoUser(1),
                            null,
                            ListQuesSaveCallback(this)
                        )
                    } else {
                        val dataSyncUser = preferenceHelper.dataSyncUser
                        dataSyncUser.listQuestion = listQuesSaved
                        preferenceHelper.dataSyncUser = dataSyncUser
                        viewModel.setTypeSaved(1)
                    }
                }, 0.96f)
            }
            // Answer sheet: the current exam is written to the answerPreviewExam row first, then
            // the sheet opens with answerPreviewCallback to jump to a chosen page.
            R.id.btn_view -> {
                showDialogDetail(false)
                if (dialogShowing) return
                if (posQuestionCurrent != -1) {
                    examAdapter.hideExplain(posQuestionCurrent, true)
                }
                AnimationHelper.scaleAnimation(v, {
                    QuestionDB.insertDataType(
                        requireContext(),
                        QuestionDBItem(
                            globalHelper.answerPreviewExam,
                            Gson().toJson(examJSONObject)
                        )
                    )
                    // The sheet is told the mode, so review and answering can show different
                    // content; its dismiss goes through AnswerFragmentDismissCallback.
                    val dialog = BsAnswerChooseExamFragment.newInstance(
                        isShowAnswer,
                        answerPreviewCallback,
                        AnswerFragmentDismissCallback(this),
                        preferenceHelper.isNightMode,
                        isListen,
                        isAnswerQr
                    )
                    if ((!dialog.isAdded) && !dialogShowing) {
                        try {
                            dialogShowing = true
                            dialog.show(childFragmentManager, dialog.tag)
                        } catch (e: IllegalStateException) {
                            dialogShowing = false
                        }
                    }
                }, 0.96f)
            }
            // Submit: hides the explanation through this fragment's onPause, then asks for
            // confirmation; the timer keeps running while the dialog is open.
            R.id.btn_submit -> {
                showDialogDetail(false)
                onPause()
                AnimationHelper.scaleAnimation(v, {
                    if (!dialogShowing) {
                        dialogShowing = true
                        globalHelper.showDialogSubmitExam(
                            requireActivity(),
                            ShowAnswerExamCallback(this),
                            dismissListener
                        )
                    }
                }, 0.96f)
            }
            // Opens the panel when closed, sliding it from 0 to heightLayoutSetting in 300 ms. A
            // value of 2 left by the first branch is reset to 0 here.
            R.id.btn_setting -> {
                showDialogDetail(false)
                AnimationHelper.scaleAnimation(v, {
                    if (isSetting == 0) {
                        isSetting = 1
                        binding!!.bgSetting.visibility = View.VISIBLE
                        binding!!.layoutSetting.visibility = View.VISIBLE
                        globalHelper.slideView(
                            binding!!.layoutSetting,
                            0,
                            heightLayoutSetting,
                            300
                        )
                    } else {
                        isSetting = 0
                    }
                }, 0.96f)

            }
            // Reload reruns initUI, which loads the exam again for the current mode.
            R.id.btn_reload -> {
                AnimationHelper.scaleAnimation(v, { initUI() }, 0.96f)
            }
            // Same rule as pagerSelected: free up to level 3 and for premium users; others get the
            // explanation only on page 1 and the premium sheet elsewhere.
            R.id.btn_explain -> {
                showDialogDetail(false)
                AnimationHelper.scaleAnimation(v, {
                    if (levelHSK <= 3) {
                        showExplain()
                    } else {
                        if (!preferenceHelper.isPremium) {
                            if (posQuestionCurrent == 1) {
                                showExplain()
                            } else {
                                showPremiumBottomSheet()
                            }
                        } else {
                            showExplain()
                        }
                    }
                }, 0.96f)
            }
        }
    }

    /**
     * statusScreen values: 1 loading, 0 error, 2 content.
     */
    private fun showLoadingPlaceholder() {
        statusScreen = 1
        showPlaceHolder(true, false, false)
    }

    private fun showNoConnectPlaceholder() {
        if (!isAdded) {
            return
        }
        statusScreen = 0
        showPlaceHolder(false, false, true)
        binding!!.tvError.text = getString(R.string.no_connect)
    }

    private fun showErrorPlaceholder() {
        statusScreen = 0
        showPlaceHolder(false, false, true)
        binding!!.tvError.text = getString(R.string.loadingError)
    }

    private fun hidePlaceholder() {
        statusScreen = 2
        showPlaceHolder(false, true, false)
    }

    /**
     * Shows one of loading, content or error; the first true flag wins, and all false changes
     * nothing.
     */
    private fun showPlaceHolder(
        isLoading: Boolean,
        isContent: Boolean,
        isError: Boolean
    ) {
        when {
            isLoading -> {
                binding!!.viewPager.visibility = View.GONE
                binding!!.btnReload.visibility = View.GONE
                binding!!.tvError.visibility = View.GONE
                binding!!.pbUpdateData.visibility = View.VISIBLE
            }
            isContent -> {
                binding!!.viewPager.visibility = View.VISIBLE
                binding!!.btnReload.visibility = View.GONE
                binding!!.tvError.visibility = View.GONE
                binding!!.pbUpdateData.visibility = View.GONE
            }
            isError -> {
                binding!!.viewPager.visibility = View.GONE
                binding!!.btnReload.visibility = View.VISIBLE
                binding!!.tvError.visibility = View.VISIBLE
                binding!!.pbUpdateData.visibility = View.GONE
            }
        }
    }

    /**
     * Leaves at once when nothing is at stake: review mode, no content yet, or the timer not
     * started. Otherwise the quit dialog offers leaving with or without saving.
     */
    private fun onBack() {
        if (isShowAnswer || statusScreen != 2 || !isStartCountdown) {
            navController.popBackStack()
            viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
        } else {
            // The explanation is hidden before the dialog opens.
            onPause()
            if (!dialogShowing) {
                dialogShowing = true
                globalHelper.showDialogQuitExam(
                    requireActivity(),
                    isExamOnline,
                    quitListener,
                    dismissListener
                )
            }
        }
    }

    /**
     * Hides the current page's explanation whenever the fragment pauses, and also when the submit
     * and back paths call it directly.
     */
    override fun onPause() {
        super.onPause()
        if(posQuestionCurrent!=-1) examAdapter.hideExplain(posQuestionCurrent, true)
    }

    /**
     * Reads the stored profile JSON: 0 gives the access token, 1 the email, any other type "". Bad
     * JSON gives "", and a null profile or field gives the text "null" from toString.
     */
    private fun getInfoUser(type: Int): String {
        val profileUser: UserProfileObj?

        try {
            profileUser =
                Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
            return ""
        }

        return when (type) {
            0 -> {
                profileUser?.accessToken.toString()
            }
            1 -> {
                profileUser?.email.toString()
            }
            else -> ""
        }
    }

    /**
     * Returns the page index of the first incomplete question at or after posBegin, else the first
     * one before it, else -1. Description pages count toward the index but are never returned.
     */
    private fun getPosNotCompleteV2(posBegin: Int): Int {
        var posCurrent = -1

        val listParts = examJSONObject?.questions?.parts

        if (listParts != null) {
            // Get pos current is not complete
            for (part in listParts) {
                posCurrent++

                val listContentPart = part.contentPart ?: continue
                for (contentPart in listContentPart) {
                    val exam = contentPart.questions ?: continue

                    for (question in exam) {
                        // Example with pages 0 (description), 1–3, 4 (description), 5–6 and
                        // posBegin 2: pages 2, 3, 5 and 6 are checked first; if all are complete,
                        // the second pass checks 1 and 2 and returns -1 on reaching 3.
                        if (posBegin > ++posCurrent) {
                            continue
                        }

                        val sizeConntentQuestion = question.contentQuestion?.size ?: 0
                        val typeInput: String = question.kind ?: ""

                        if (!checkKindComplete(typeInput, question.yourAnswer, sizeConntentQuestion)) {
                            return posCurrent
                        }
                    }
                }
            }

            // Wrap around: search from the start up to posBegin
            posCurrent = -1
            for (part in listParts) {
                posCurrent++

                val listContentPart = part.contentPart ?: continue
                for (contentPart in listContentPart) {
                    val exam = contentPart.questions ?: continue

                    for (question in exam) {
                        // The second pass stops at the first page past posBegin, so pages already
                        // checked by the first pass are not checked twice.
                        if (posBegin < ++posCurrent) {
                            return -1
                        }

                        val sizeConntentQuestion = question.contentQuestion?.size ?: 0
                        val typeInput: String = question.kind ?: ""

                        if (!checkKindComplete(typeInput, question.yourAnswer, sizeConntentQuestion)) {
                            return posCurrent
                        }
                    }
                }
            }
        }

        return -1
    }

    /**
     * Decides by page type whether the stored answer string counts as answered; types not listed
     * are never complete.
     */
    private fun checkKindComplete(
        idKind: String,
        yourAnswer: String,
        sizeContentCheck: Int
    ): Boolean {
        when (globalHelper.getTypeFragmentFormIdKind(idKind)) {
            // Single answers: any integer text counts except -1, and non-numeric text reads as -1.
            1, 2, 3, 5, 8, 9, 10 -> {
                var result: Int

                if (yourAnswer.isEmpty()) {
                    return false
                } else {
                    try {
                        result = yourAnswer.toInt()
                    } catch (e: NumberFormatException) {
                        result = -1
                    }
                }
                return result != -1
            }
            // Index lists: complete when there is one entry per sub-question and none is -1, so
            // "[0,2,-1]" for three sub-questions is not.
            4, 6, 7, 13, 15, 17, 19, 21 -> {
                if (yourAnswer.isEmpty()) return false

                val type = object : TypeToken<ArrayList<Int>>() {}.type

                val listResult: ArrayList<Int> = try {
                    Gson().fromJson(yourAnswer, type)
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }

                return when {
                    listResult.size != sizeContentCheck -> false
                    listResult.contains(-1) -> false
                    else -> true
                }
            }
            // Free text: any non-empty answer counts; an empty one falls through to false.
            11, 12, 14, 16, 18, 24, 25, 27 -> {
                if (yourAnswer.isNotEmpty())
                    return true
            }
            // String lists: same rule as index lists, with "-1" as the unanswered mark.
            20, 22, 23, 26 -> {
                if (yourAnswer.isEmpty()) return false

                val type = object : TypeToken<ArrayList<String>>() {}.type

                val listResult: ArrayList<String> = try {
                    Gson().fromJson(yourAnswer, type)
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }

                return when {
                    listResult.size != sizeContentCheck -> false
                    listResult.contains("-1") -> false
                    else -> true
                }
            }
        }

        return false
    }

    /**
     * Fallback lookup in the theory data: uses the downloaded database when its file exists and
     * the local data otherwise, turns the row into a Result with pinyin, one meaning and synonyms,
     * and marks the source as 2 or 3. No row, or no TheoryDB yet, shows the not-found text.
     */
    fun queryWordDB(word: String) {
        if(isAdded){
            val filesPathDB = File(
                requireActivity().filesDir,
                globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db")
            )
            val isExistsDB = filesPathDB.exists()

            var  vocabLocal: TheoryVocabObject? = null
            var vocab: TheoryVocabObject? = null

            if(isExistsDB){
                if(theoryDB != null ){
                    vocab = theoryDB!!.getVocabFromWord(requireContext(), word)
                    if(vocab == null){
                        showNotDetailWord(word)
                    }else{
                        val itemDetailNew = DetailWordHanzii.Result()
                        itemDetailNew.pinyin=vocab.piyin
                        val mean = DetailWordHanzii.Mean()
                        mean.mean = vocab.shortMean
                        val listMeans = ArrayList<DetailWordHanzii.Mean>()
                        listMeans.add(mean)
                        val content = DetailWordHanzii.Content()
                        content.means = listMeans
                        val listContent = ArrayList<DetailWordHanzii.Content>()
                        listContent.add(content)
                        itemDetailNew.content = listContent
                        if (!vocab.snym.isNullOrEmpty()) {
                            try {
                                // Bad synonym JSON is dropped and the rest of the card still
                                // shows.
                                val snym = Gson().fromJson(vocab.snym!!,DetailWordHanzii.Snym::class.java)
                                itemDetailNew.snym = snym
                            } catch (e: JsonSyntaxException) {
                                // ignore
                            }
                        }
                        this.typeQueryTextShowDetail = 2
                        setDataLayoutDetailWord(itemDetailNew)
                    }
                }else{
                    showNotDetailWord(word)
                }
            }else{
                if(theoryDB!= null){
                    vocabLocal = theoryDB!!.getVocabFromWordLocal(requireContext(), word)
                    if(vocabLocal == null){
                        showNotDetailWord(word)
                    }else{
                        val itemDetailNew = DetailWordHanzii.Result()
                        itemDetailNew.pinyin=vocabLocal.piyin
                        val mean = DetailWordHanzii.Mean()
                        mean.mean = vocabLocal.shortMean
                        val listMeans = ArrayList<DetailWordHanzii.Mean>()
                        listMeans.add(mean)
                        val content = DetailWordHanzii.Content()
                        content.means = listMeans
                        val listContent = ArrayList<DetailWordHanzii.Content>()
                        listContent.add(content)
                        itemDetailNew.content = listContent
                        if (!vocabLocal.snym.isNullOrEmpty()) {
                            try {
                                val snym = Gson().fromJson(vocabLocal.snym!!,DetailWordHanzii.Snym::class.java)
                                itemDetailNew.snym = snym
                            } catch (e: JsonSyntaxException) {
                                // ignore
                            }
                        }
                        this.typeQueryTextShowDetail = 3
                        setDataLayoutDetailWord(itemDetailNew)
                    }
                }else{
                    showNotDetailWord(word)
                }
            }
        }
    }

    /**
     * Hides the word line and shows the not-found message followed by the word on a new line.
     */
    private fun showNotDetailWord(word: String) {
        binding!!.layoutDetailWord.tvWord.visibility = View.GONE
        binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
        binding!!.layoutDetailWord.tvNotData.text =
            requireContext().getString(R.string.not_result) + '\n' + word
    }

    /**
     * Fills the word card from a Result. It hides the spinner and enables the buttons first, and
     * detailWord must not be null. Fields that are null leave their views as they were.
     */
    fun setDataLayoutDetailWord(detailWord: DetailWordHanzii.Result?) {
        binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
        enableClickDetailWord = true
        val pronunciation = detailWord!!.pinyin
        if (pronunciation != null) {
            binding!!.layoutDetailWord.txtPron.visibility = View.VISIBLE
            binding!!.layoutDetailWord.txtPron.text = "「$pronunciation」"
        }
        val kindWords = detailWord.kind
        if (kindWords != null) {
            // The kind line shows only when the kind text contains a comma; each comma-separated
            // item has its brackets removed and is turned into a label by getKindWord.
            if (!(kindWords.toString().isNotEmpty() && kindWords.toString().contains(","))) {
                binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
            } else {
                val sb = StringBuilder()
                val splitWordsKind = kindWords.toString().split(",").toTypedArray()
                sb.append("<u>").append(getString(R.string.kind)).append("</u>").append(": ")
                for (kindOfWord in splitWordsKind) {
                    val kWord = globalHelper.getKindWord(requireContext(), kindOfWord.trim().toString().replace("[", "").replace("]", ""))
                    sb.append(kWord.lowercase(Locale.ROOT) + " , ")
                }
                // drop the trailing comma separator
                sb.deleteCharAt(sb.trim().length - 1)
                binding!!.layoutDetailWord.tvKindWord.text = HtmlCompat.fromHtml(sb.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
                binding!!.layoutDetailWord.tvKindWord.visibility = View.VISIBLE
            }
        }
        val content = detailWord.content
        if (!content.isNullOrEmpty()) {
            val mean = content[0].means
            if (!mean.isNullOrEmpty()) {
                val contentMean = mean[0]
                if (!contentMean.mean.isNullOrEmpty()) {
                    binding!!.layoutDetailWord.tvMean.visibility = View.VISIBLE
                    // Only the first meaning of the first content is shown, with ';' replaced by
                    // ','.
                    binding!!.layoutDetailWord.tvMean.text = ("◆ " + contentMean.mean?.replace(";", ","))
                }
            }
        }
        val snyms = detailWord.snym
        // Antonyms are considered only when there is no synonym list at all; an empty synonym list
        // shows neither.
        if (snyms?.syno != null) {
            // A non-empty synonym list fills the line with the synonym label; an empty one hides
            // both views.
            detailWord.snym?.syno?.let {
                if (it.isNotEmpty()) {
                    val sb = StringBuilder()
                    for (item in it) {
                        sb.append("$item , ")
                    }
                    if (sb.toString().isNotEmpty()) {
                        binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#3258A3"))
                        binding!!.layoutDetailWord.tvSyno.text = "◆ " + requireContext().getString(R.string.syno)
                        binding!!.layoutDetailWord.tvSyno.visibility = View.VISIBLE
                        binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                        sb.deleteCharAt(sb.trim().length - 1)
                        binding!!.layoutDetailWord.tvSynos.text = sb.toString()
                    }
                } else {
                    binding!!.layoutDetailWord.tvSyno.visibility = View.GONE
                    binding!!.layoutDetailWord.tvSynos.visibility = View.GONE
                }
            }
        } else {
            // Antonyms use the same two views with the antonym label and their own colour.
            detailWord.snym?.anto?.let {
                if (it.isNotEmpty()) {
                    val sb = StringBuilder()
                    for (item in it) {
                        sb.append("$item , ")
                    }
                    if (sb.toString().isNotEmpty()) {
                        binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#A32B2E"))
                        binding!!.layoutDetailWord.tvSyno.text = "◆ " + requireContext().getString(R.string.anto)
                        binding!!.layoutDetailWord.tvSyno.visibility = View.VISIBLE
                        binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                        sb.deleteCharAt(sb.trim().length - 1)
                        binding!!.layoutDetailWord.tvSynos.text = sb.toString()
                    }
                } else {
                    binding!!.layoutDetailWord.tvSyno.visibility = View.GONE
                    binding!!.layoutDetailWord.tvSynos.visibility = View.GONE
                }
            }
        }

        // The save star shows only for words in the default vocabulary, filled when the word is
        // already in listVocabSaved.
        val isInLessonOrSaved = !detailWord.word.isNullOrEmpty() && theoryDB?.checkVocabularyDBDefault(requireContext(), detailWord.word!!, -1) == true
        if (isInLessonOrSaved) {
            binding!!.layoutDetailWord.ivSaveSearch.visibility = View.VISIBLE
            binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(ContextCompat.getDrawable(requireContext(), if (listVocabSaved.contains(detailWord.word!!)) R.drawable.ic_star else R.drawable.ic_unstar))
        } else {
            binding!!.layoutDetailWord.ivSaveSearch.visibility = View.GONE
        }
    }

    /**
     * Showing only reveals the card; hiding also clears textShowDetail and disables the card's
     * buttons, so the same word can be opened again.
     */
    fun showDialogDetail(isShow : Boolean){
        binding?.let { v ->
            if(isShow){
                if (v.layoutDetailWord.relativeDetailWord.visibility == View.GONE){
                    v.layoutDetailWord.relativeDetailWord.visibility = View.VISIBLE
                }
            }else{
                textShowDetail = ""
                enableClickDetailWord = false
                if (v.layoutDetailWord.relativeDetailWord.visibility == View.VISIBLE){
                    v.layoutDetailWord.relativeDetailWord.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Copies the text to the clipboard with a toast; empty text or no activity does nothing.
     */
    private fun copyToClipboard(textSelection: String) {
        if (textSelection.isEmpty() || activity == null) return
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied text", textSelection)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, getString(R.string.copied), Toast.LENGTH_SHORT).show()
    }

    /**
     * Premium lock dialog, one at a time; its confirm callback asks the activity to show the
     * premium sheet through the view model.
     */
    private fun showPremiumBottomSheet() {
        if (!isShowDialogLock) {
            isShowDialogLock = true
            globalHelper.showDialogPremiumLock(requireActivity(), getString(R.string.noti_explain_premium), false, object : VoidCallback{
                override fun execute() {
                    viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                }

            }, object : VoidCallback {
                override fun execute() {
                    isShowDialogLock = false
                }
            })
        }
    }

    /**
     * id has a default of 0, so a call that leaves it out passes 0.
     */
    interface StartPartListener {
        fun onStartPart(partLevel: Int, eventId: Int, totalQuestion: Int, listFileDownload: MutableList<String?>?, id: Int = 0, startTitleQuest: String?)
    }

    interface SaveTitleListener {
        fun onSaveTitle(title: String, pos: String)
    }

    /**
     * score and time default to "0.0" when a call leaves them out.
     */
    interface DismissListener {
        fun onDismissExam(status: Int, score: String = "0.0", time: String = "0.0")
    }

    interface SpeakerListener {
        fun onSpeakTTS(s: String, speed: Int)
    }

    interface SaveAnswerListener {
        fun onSaveAnswer(title: String, pos: String, correct: String)
    }

    interface SaveScoreListener {
        fun onSaveScore(title: String, pos: String, score: String?)
        fun onSavePassScore(id: Int, scorePass: String, scoreFull: String)
        fun onSaveCorrectWrong(countCorrect: Int, countWrong: Int)
        fun onSaveSpeakText(txtLocation: String, txtPron: String, txtSpeed: String,
                            txtVoice: String, txtTitle: String?, typeTest: String): Boolean
    }

    interface RequestAppBarSize {
        fun onRequestAppBarSize(): Int
    }

    interface DismissListenerStop {
        fun onDismissExamStop()
    }

    interface NextFragmentCallback {
        fun onNextFragmentCallback(positionOfFragment: Int)
    }

    interface AnswerPreviewCallback {
        fun onAnswerPreviewCallback(textEN: String, textVI: String)
    }

    interface ImageStringCallback {
        fun onImageStringCallback(idFragment: Int, objImages: ObjectImagePart?): ObjectImagePart?
    }

    interface RequestFragmentSignInCallback {
        fun onRequestFragmentSignInCallback(recheck: Boolean)
    }

    interface ValueRequestListener {
        fun onValueRequestListener(second: Long?, isAlreadySubmitted: Boolean, isPaused: Boolean): Boolean?
    }

    interface OnPreExam {
        fun onPreExam(mode: Int?)
    }

    interface OnPostExam {
        fun onPostExam(isPause: Int, timeCountDown: Long, isContinueMedia: Boolean, timeExpired: Long?, mode: Int?,
                               listObjImage: ArrayList<ObjectImagePart>)
    }

    interface QuitListener {
        fun onQuitExam()
    }
}

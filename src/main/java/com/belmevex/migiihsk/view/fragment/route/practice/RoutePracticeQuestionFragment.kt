package com.belmevex.migiihsk.view.fragment.route.practice

import android.annotation.SuppressLint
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
import com.belmevex.migiihsk.databinding.FragmentPracticeRouteQuestionBinding
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.route.RoutePracticePagerAdapter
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
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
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
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

import java.io.File
import java.util.Random

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class RoutePracticeQuestionFragment : BaseFragment(), ViewPager.OnPageChangeListener,
    View.OnClickListener {

    /**
     * Kept for the fragment's whole life rather than cleared with the view, so onCreateView hands
     * back the same inflated tree and the pager keeps its pages. Most code reads it with !!, so
     * those paths assume a view has been created at least once.
     */
    internal var binding: FragmentPracticeRouteQuestionBinding? = null
    private lateinit var speakTextHelper: SpeakTextHelper
    /**
     * Copies of the synced vocabulary and question-id lists, assigned on the main thread in
     * onViewCreated just before initUi. Every reader (favorite toggling, the star icon,
     * checkFavoriteQues) runs after that point, because lateinit access before assignment throws.
     */
    internal lateinit var listVocabSaved: ArrayList<String>
    internal lateinit var listQuesSaved: ArrayList<String>
    /**
     * The three host callbacks are set only by setListener from newInstance and are not kept in
     * the arguments bundle. Every call site uses ?. so a missing callback silently does nothing.
     */
    private var showPremiumClick: VoidCallback? = null
    private var onBackCallback: IntegerCallback? = null
    private lateinit var practiceAdapter: RoutePracticePagerAdapter
    private var submitCallBack: ObjectCallback<PracticeJSONObject>? = null
    /**
     * After setupQuestions this refers to the same list object as
     * practiceJSONObject.questions.questions, so answers written through saveAnswerListener are
     * visible here too. Pager page i is built from element i.
     */
    private var listQuestion: List<PracticeJSONObject.Question>? = null
    private var practiceJSONObject: PracticeJSONObject? = null

    /**
     * Height of the app bar in pixels, read once on the first global layout. It stays 0 until
     * then, and requestAppBarSize passes whatever value it holds at that moment.
     */
    private var heightAppBar = 0
    /**
     * Index of the page last handled by pagerSelected. -1 means no page has been selected yet, and
     * several handlers (report, favorite, requestAppBarSize, hiding the previous explanation)
     * check for it before using the adapter.
     */
    internal var posQuestionCurrent = -1
    /**
     * Page to open first. It is also passed to every child fragment, and setDataPager uses it to
     * decide between calling pagerSelected directly or letting setCurrentItem trigger
     * onPageSelected.
     */
    private var posQuestionStart = 0
    /**
     * Number of pages actually built. It drives the progress percentage, the last-page swipe check
     * and the completion test listFragmentSubmit.size == sizeFragment.
     */
    internal var sizeFragment = 0

    /**
     * Requested question count from the arguments. Both loading paths turn 0 into 10; the remote
     * path also turns negative values into 10.
     */
    private var numberQuesSet = 0
    /**
     * Timed mode: each page may start a countdown, swiping back is undone, vocabulary highlighting
     * is forced off, the explain button stays hidden and the submit dialog is skipped when no
     * unfinished page is left.
     */
    private var isShowTime = false
    private var idQuestionCurrent = -1
    private var idKind = ""
    private var loadDataPractice = false

    /**
     * Whether the adapter reported an explanation for the current page; showExplain does nothing
     * while this is false.
     */
    private var isHasExplain = false
    /**
     * Last page accepted by onPageSelected. In timed mode any selection below it is reverted to
     * it.
     */
    private var posBefore = 0
    /**
     * Single guard shared by the submit, quit, report and word-detail dialogs. It is set before
     * showing and cleared by dismissListener, by the report dialog's own callback, or when show
     * throws IllegalStateException.
     */
    internal var dialogShowing = false
    /**
     * Separate guard for the image zoom sheet, so an open zoom does not block the other dialogs
     * and the other way round.
     */
    internal var dialogZoomShoing = false

    /**
     * Makes showTimeCallback start at most one countdown per page; pagerSelected resets it on
     * every page change.
     */
    private var checkExecute = false
    /**
     * Set when the user starts dragging on the last page. A pager that settles on a page clears it
     * again; if the pager goes back to idle without settling, the drag went past the end and
     * onPageScrollStateChanged submits.
     */
    private var checkScrollPagerFinish = false
    /**
     * Open height of the settings panel: 182 dp converted to pixels in initUi.
     */
    private var heightLayoutSetting = 0
    /**
     * Settings panel state: 0 closed, 1 open, and 2 for a tap on btn_setting while the panel is
     * open. onClick closes the panel and sets 2, then the animated btn_setting handler sees a
     * nonzero value and resets it to 0 instead of opening the panel again.
     */
    private var isSetting = 0
    /**
     * True only after setDataLayoutDetailWord has filled the word popup; the speak and detail
     * buttons ignore taps until then, and hiding the popup turns it off again.
     */
    private var enableClickDetailWord = false
    /**
     * Word currently shown in the word popup, or empty while it is hidden. showDetailDialogClick
     * ignores a repeated tap on the same word, and ivSaveSearch toggles this word.
     */
    private var textShowDetail = ""
    /**
     * Review mode. Answers are shown instead of taken: no audio autoplay, no timer, no quit
     * confirmation, and explanations open by themselves.
     */
    private var isShowAnswer = false
    /**
     * Created lazily on an IO coroutine in onViewCreated. It stays null until then, and
     * setDataLayoutDetailWord treats null as "not a saved-able word".
     */
    private var theoryDB: TheoryDB? = null
    /**
     * Activity-scoped view model; setTypeSaved(1) is pushed to it whenever the saved-question list
     * changes.
     */
    internal val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Passed as the pre-request hook of getQuestionsPracticeV2 so the loading holder shows while
     * the request runs.
     */
    private val onPrePractice = object : VoidCallback {
        override fun execute() {
            showHolderLoading()
        }
    }

    /**
     * Result hook of getQuestionsPracticeV2. A non-empty body is parsed as the practice. An empty
     * or null body falls back to the locally downloaded question file, which is only tried for
     * premium users who have that kind downloaded; every other failure shows the error holder.
     */
    private val onPostPractice = object : ObjectCallback<String> {
        override fun execute(result: String?) {
            // The request can finish after the fragment is detached; without this check,
            // requireActivity and the binding accesses below could throw.
            if (!isAdded) return
            if (result.isNullOrEmpty()) {
                // The request may have been sent with a suffixed variant of the kind, so the
                // suffix is dropped to find the local file. For example "420003_2" becomes
                // "420003", while any kind not listed passes through unchanged.
                val idKindResult = when (idKind) {
                    "410003_1", "410003_2" -> "410003"
                    "420003_1", "420003_2" -> "420003"
                    "510002_1", "510002_2" -> "510002"
                    else -> idKind
                }
                // partKindDownloaded holds ids wrapped in parentheses, so checking for "(id)"
                // keeps one id from matching inside a longer one. For example "(42)" does not
                // match a stored "(420003)".
                if (preferenceHelper.isPremium && preferenceHelper.partKindDownloaded
                        .contains("(${idKindResult})")
                ) {

                    // Local file path is the folder "MigiiHSK" + levelHSK, then
                    // "questions_<kind>.json", read through globalHelper.readData.
                    val keyFolder =
                        "MigiiHSK" + preferenceHelper.levelHSK
                    val keyFile: String = "questions_$idKindResult.json"
                    val dataFile =
                        globalHelper.readData(requireActivity(), "$keyFolder/" + keyFile)
                    // A syntax error leaves jsonData null, which falls through to showHolderError
                    // below in the same way as a file with no questions.
                    var jsonData: PracticeJSONObject? = null
                    try {
                        jsonData = Gson().fromJson(dataFile, PracticeJSONObject::class.java)
                    } catch (_: JsonSyntaxException) {
                    }

                    var newJsonData: PracticeJSONObject
                    jsonData?.questions?.questions?.takeIf { it.isNotEmpty() }?.let { arr ->
                        val listQuestion = ArrayList<PracticeJSONObject.Question>()
                        val size = arr.size
                        // Example: numberQuesSet 0 asks for 10 questions. A file holding 8
                        // questions is taken whole in random order, while a file holding 30 has 10
                        // drawn at random.
                        val numQues = if (numberQuesSet == 0) 10 else numberQuesSet
                        if (size <= numQues) {
                            listQuestion.addAll(arr)
                            listQuestion.shuffle()
                        } else {
                            // Picks distinct random questions until the requested count is reached
                            val builder = java.lang.StringBuilder()
                            while (listQuestion.size < numQues) {
                                val pos = Random().nextInt(size)
                                val item = arr[pos]
                                if (!builder.contains("(${item.id})")) {
                                    listQuestion.add(item)
                                    builder.append("(${item.id})")
                                }
                            }
                            listQuestion.shuffle()
                        }
                        // Only the chosen question list is copied into a fresh PracticeJSONObject,
                        // so no other fields of the file are carried into the session.
                        newJsonData = PracticeJSONObject()
                        val questions = PracticeJSONObject.Questions()
                        questions.questions = listQuestion
                        newJsonData.questions = questions
                        practiceJSONObject = newJsonData
                        showHolderLoading()
                        setupQuestions()
                    } ?: run {
                        showHolderError()
                    }
                } else {
                    showHolderError()
                }
                return
            }
            // Non-empty server body. An unparsable body or one without questions shows the error
            // holder, and the reload button then runs initUi again.
            var jsonData: PracticeJSONObject? = null
            try {
                jsonData = Gson().fromJson(result, PracticeJSONObject::class.java)
            } catch (_: JsonSyntaxException) {
            }
            if (jsonData == null || jsonData.questions?.questions.isNullOrEmpty()) {
                showHolderError()
                return
            }
            practiceJSONObject = jsonData
            showHolderLoading()
            setupQuestions()
        }
    }

    /**
     * Reads the keys written by newInstance. An unparsable JSON_PRACTICE leaves practiceJSONObject
     * null, which initUi treats as an error unless LOAD_DATA_PRACTICE asks for a fresh download
     * anyway.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            numberQuesSet = it.getInt("NUMBER_QUES")
            idKind = it.getString("KIND_PRACTICE", "")
            isShowAnswer = it.getBoolean("IS_SHOW_ANSWER")
            val jsonPractice = it.getString("JSON_PRACTICE")
            try {
                practiceJSONObject = Gson().fromJson(jsonPractice, PracticeJSONObject::class.java)
            } catch (_: JsonSyntaxException) {
            }
            isShowTime = it.getBoolean("SHOW_TIME", false)
            loadDataPractice = it.getBoolean("LOAD_DATA_PRACTICE", false)
            posQuestionStart = it.getInt("POS_QUESTION_START", 0)
        }
    }

    /**
     * On later calls the kept root view is detached from its old parent first, because a view can
     * have only one parent and the framework attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentPracticeRouteQuestionBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment and limits this setup to the first
        // creation, because the reused view already carries its listeners, adapter and pages.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // Pushes the toolbar down by the stored status bar height so it is not drawn under the
            // status bar; a stored height of 0 leaves the margins alone.
            if (preferenceHelper.statusBarHeight > 0) {
                (binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams).apply {
                    setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
                }
            }

            binding!!.appBar.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself before reading, so the app bar height is
                    // captured once from the first completed layout.
                    binding!!.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    heightAppBar = binding!!.appBar.height
                }
            })

            // The TheoryDB constructor runs on the IO dispatcher, and everything that touches
            // preferences-backed UI and views switches back to Main. initUi and setOnclick
            // therefore run only after the saved lists are assigned.
            CoroutineScope(Dispatchers.IO).launch {
                if (theoryDB == null) {
                    theoryDB = TheoryDB(requireContext())
                }
                withContext(Dispatchers.Main) {
                    val dataSyncUser = preferenceHelper.dataSyncUser
                    // ArrayList(...) copies the synced lists. The favorite and star toggles edit
                    // these copies and then write the whole list back, either to the server or to
                    // dataSyncUser.
                    listVocabSaved = ArrayList(dataSyncUser.listVocab)
                    listQuesSaved = ArrayList(dataSyncUser.listQuestion)
                    initUi()
                    setOnclick()
                }
            }
        }
    }

    /**
     * Configures the settings switches and the font spinner, creates speakTextHelper, then picks
     * the data path. It is also the handler of the reload button, so it must stay safe to run more
     * than once.
     */
    @SuppressLint("SetTextI18n")
    internal fun initUi() {
        // With no context (detached), the host is told -1 and nothing else runs, since the setup
        // below needs a context.
        context ?: let {
            onBackCallback?.execute(-1)
            return
        }
        binding!!.apply {
            scAutoNext.apply {
                // The auto-next setting is saved as soon as it is toggled and is read live by
                // nextFragmentCallback through scAutoNext.isChecked.
                isChecked = preferenceHelper.autoNextQuestion
                setOnCheckedChangeListener { _, _ ->
                    preferenceHelper.autoNextQuestion = this.isChecked
                }
            }
            scHighLight.apply {
                // Highlighting is never on in timed mode: turning the switch on there flips it
                // back off and shows a toast, and the stored preference is left untouched.
                isChecked =
                    preferenceHelper.highLightVocabulary && !isShowTime
                setOnCheckedChangeListener { _, _ ->
                    if (isShowTime) {
                        binding!!.scHighLight.isChecked = false
                        if (isAdded) Toast.makeText(
                            requireContext(),
                            getString(R.string.not_show_high_light),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        preferenceHelper.highLightVocabulary = this.isChecked
                        // practiceAdapter is lateinit and only assigned in setDataPager, so this
                        // call assumes the pager has been built before the switch is used.
                        practiceAdapter.updateHighLightVocabulary()
                    }
                }
            }

            heightLayoutSetting =
                globalHelper.convertDpToPixel(182, requireContext())

            // Offers sizes 10 through 31. preferenceHelper.fontSize stores the list index, not the
            // size: index 0 shows "10" and index 4 shows "14". A stored index outside 0..21 would
            // make getItems()[fontSize] throw.
            val adapter = SpinnerAdapter(0, false)
            adapter.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
                override fun onItemSelected(any: Any, title: String, pos: Int) {
                    preferenceHelper.fontSize = pos
                    binding!!.spSize.notifySelectedItem(title, pos)
                    practiceAdapter.updateFontSize()
                }
            })
            val listSize = ArrayList<String>()
            for (c in 10..31) {
                listSize.add(c.toString())
            }
            listSize.let { adapter.setItems(it) }
            spSize.setAdapter(adapter)
            spSize.notifySelectedItem(
                adapter.getItems()[preferenceHelper.fontSize] as String,
                preferenceHelper.fontSize
            )

            // speakTextHelper is lateinit, so the word popup's speak button and speakerListener
            // depend on initUi having run.
            speakTextHelper = SpeakTextHelper()
        }
        // Order of the data paths: LOAD_DATA_PRACTICE always fetches, even when JSON was passed
        // in; otherwise missing JSON shows the error holder with reload, and valid JSON is shown
        // directly.
        if (practiceJSONObject == null || loadDataPractice) {
            if (loadDataPractice) {
                loadDataQuestion()
            } else {
                showPlaceHolder(false, false, true)
            }
        } else {
            showHolderLoading()
            setupQuestions()
        }
    }

    /**
     * Sends one getQuestionsPracticeV2 request for idKind at the current level and device
     * language; the answer arrives later in onPostPractice. An empty kind is shown as an error
     * without any request.
     */
    private fun loadDataQuestion() {
        if (idKind.isEmpty()) {
            showHolderError()
            return
        }

        val email =
            if (preferenceHelper.statusSignIn != 0 && preferenceHelper.idUser
                    .isNotEmpty()
            ) {
                preferenceHelper.idUser
            } else {
                preferenceHelper.androidId
            }
        // The server is asked for 10 questions when no positive count was set.
        val nbQuesFinal = if (numberQuesSet <= 0) 10 else numberQuesSet
        when (idKind) {
            "410003" -> {
                // (1 until 3).random() yields 1 or 2, so each request picks one variant of the
                // kind at random: 2 sends the "_1" variant and 1 sends the "_2" variant. The same
                // rule applies to the two kinds below.
                val rand = (1 until 3).random()
                MigiiApiHelperV2().getQuestionsPracticeV2(
                    globalHelper.getDeviceId(requireContext()),
                    "android",
                    if (rand % 2 == 0) "410003_1" else "410003_2",
                    preferenceHelper.languageDevice,
                    preferenceHelper.levelHSK,
                    nbQuesFinal,
                    preferenceHelper.getInfoUser(1),
                    onPrePractice,
                    onPostPractice
                )
            }

            "420003" -> {
                val rand = (1 until 3).random()
                MigiiApiHelperV2().getQuestionsPracticeV2(
                    globalHelper.getDeviceId(requireContext()),
                    "android",
                    if (rand % 2 == 0) "420003_1" else "420003_2",
                    preferenceHelper.languageDevice,
                    preferenceHelper.levelHSK,
                    nbQuesFinal,
                    preferenceHelper.getInfoUser(1),
                    onPrePractice,
                    onPostPractice
                )
            }

            "510002" -> {
                val rand = (1 until 3).random()
                MigiiApiHelperV2().getQuestionsPracticeV2(
                    globalHelper.getDeviceId(requireContext()),
                    "android",
                    if (rand % 2 == 0) "510002_1" else "510002_2",
                    preferenceHelper.languageDevice,
                    preferenceHelper.levelHSK,
                    nbQuesFinal,
                    preferenceHelper.getInfoUser(1),
                    onPrePractice,
                    onPostPractice
                )
            }

            else -> {
                MigiiApiHelperV2().getQuestionsPracticeV2(
                    globalHelper.getDeviceId(requireContext()),
                    "android",
                    idKind,
                    preferenceHelper.languageDevice,
                    preferenceHelper.levelHSK,
                    nbQuesFinal,
                    preferenceHelper.getInfoUser(1),
                    onPrePractice,
                    onPostPractice
                )
            }
        }

    }

    /**
     * Requires a non-empty question list. The pager is built in a posted message rather than right
     * away, so the content holder switch is applied first. In review mode an empty list returns -1
     * to the host instead of showing the error holder.
     */
    private fun setupQuestions() {
        if (practiceJSONObject?.questions != null && !practiceJSONObject?.questions?.questions.isNullOrEmpty()) {
            listQuestion = practiceJSONObject!!.questions!!.questions
            showHolderContent()
            Handler(Looper.getMainLooper()).post {
                setDataPager()
            }
        } else {
            if (!isShowAnswer) {
                showHolderError()
            } else {
                onBackCallback?.execute(-1)
            }
        }
    }

    /**
     * Builds every page in one pass over listQuestion, attaches the adapter, then selects the
     * start page. Each child gets the question as JSON, a shared ObjectData flag (1 when timed, 0
     * otherwise), its index i and the callback fields.
     */
    private fun setDataPager() {
        if (!isAdded) return
        val flag: Int
        if (isShowTime) {
            flag = 1
        } else {
            flag = 0
        }
        val objData = ObjectData()
        objData.flagFragment = flag
        val objDataJs = Gson().toJson(objData)
        val fragments = ArrayList<Fragment>()
        var pos = 0
        var typeFragment: Int
        // The index i is the position in listQuestion that children send back to the save
        // listeners. Kinds are mapped to a page type by getTypeFragmentFormIdKind, and a type the
        // when does not list adds no page.
        listQuestion?.forEachIndexed { i, item ->

            typeFragment = globalHelper.getTypeFragmentFormIdKind(item.kind ?: "")

            when (typeFragment) {
                1, 5 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ListenSeeImageChooseTrueFalseFragment.newInstance(
                            params,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            typeFragment,
                            nextFragmentCallback,
                            downloadFileListener,
                            saveAnswerListener,
                            showDetailDialogClick,
                            showTimeCallback,
                            valueRequestListener,
                            null,
                            false
                        )
                    )
                }

                2 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ListenChooseImageFragment.newInstance(
                            params,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            nextFragmentCallback,
                            downloadFileListener,
                            saveAnswerListener,
                            showTimeCallback,
                            valueRequestListener,
                            showDetailDialogClick,
                            null,
                            false
                        )
                    )
                }

                3 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ListenChooseTextFragment.newInstance(
                            params,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            nextFragmentCallback,
                            downloadFileListener,
                            saveAnswerListener,
                            showDetailDialogClick,
                            showTimeCallback,
                            valueRequestListener,
                            false
                        )
                    )
                }

                4, 6 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ListenSeeImageChooseAudioFragment.newInstance(
                            params,
                            pos,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            typeFragment,
                            nextFragmentCallback,
                            downloadFileListener,
                            saveAnswerListener,
                            showTimeCallback,
                            showDetailDialogClick,
                            imageStringCallback,
                            false
                        )
                    )
                }

                7 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ReadSentenceChooseTextFragment.newInstance(
                            params,
                            pos,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            nextFragmentCallback,
                            saveAnswerListener,
                            showTimeCallback,
                            showDetailDialogClick
                        )
                    )
                }

                8 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ReadSentenceChooseTrueFalseFragment.newInstance(
                            params,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            nextFragmentCallback,
                            saveAnswerListener,
                            showTimeCallback,
                            valueRequestListener,
                            showDetailDialogClick
                        )
                    )
                }

                9 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ListenReadChooseTrueFalseFragment.newInstance(
                            params,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            nextFragmentCallback,
                            downloadFileListener,
                            saveAnswerListener,
                            showTimeCallback,
                            valueRequestListener,
                            showDetailDialogClick,
                            false
                        )
                    )
                }

                10 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ReadSentenceChooseCorrectFragment.newInstance(
                            params,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            nextFragmentCallback,
                            saveAnswerListener,
                            showDetailDialogClick,
                            showTimeCallback,
                            valueRequestListener
                        )
                    )
                }

                11 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ReadTransplantFormIntoSentenceFragment.newInstance(
                            params,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            nextFragmentCallback,
                            saveAnswerListener,
                            showTimeCallback,
                            valueRequestListener,
                            showDetailDialogClick
                        )
                    )
                }

                12 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ReadSentenceAndFillTextFragment.newInstance(
                            params,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            requestAppBarSize,
                            nextFragmentCallback,
                            saveAnswerListener,
                            showTimeCallback,
                            valueRequestListener,
                            showDetailDialogClick
                        )
                    )
                }

                13 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ListenChooseCorrectMultiQuestionFragment.newInstance(
                            params,
                            pos,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            nextFragmentCallback,
                            downloadFileListener,
                            saveAnswerListener,
                            showTimeCallback,
                            valueRequestListener,
                            showDetailDialogClick,
                            false
                        )
                    )
                }

                14 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ReadSentenceSortWordFragment.newInstance(
                            params,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            nextFragmentCallback,
                            saveAnswerListener,
                            showTimeCallback,
                            valueRequestListener,
                            showDetailDialogClick
                        )
                    )
                }

                15 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ReadChooseCorrectMultiQuestionFragment.newInstance(
                            params,
                            pos,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            nextFragmentCallback,
                            saveAnswerListener,
                            showTimeCallback,
                            showDetailDialogClick
                        )
                    )
                }

                16 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        SeeImageAndMakeSentenceFragment.newInstance(
                            params,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            false,
                            isShowTime,
                            requestAppBarSize,
                            nextFragmentCallback,
                            downloadFileListener,
                            saveAnswerListener,
                            saveScoreListener,
                            saveMiaListener,
                            showTimeCallback,
                            valueRequestListener,
                            showDetailDialogClick,
                            imageStringCallback,
                            null
                        )
                    )
                }

                17 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ReadSentenceAndChooseBoxFragment.newInstance(
                            params,
                            pos,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            nextFragmentCallback,
                            saveAnswerListener,
                            showTimeCallback,
                            showDetailDialogClick
                        )
                    )
                }

                18 -> {
                    val params = Gson().toJson(item)
                    fragments.add(
                        ReadSentenceAndWriteParagraphFragment.newInstance(
                            params,
                            objDataJs,
                            isShowAnswer,
                            i,
                            posQuestionStart,
                            false,
                            requestAppBarSize,
                            nextFragmentCallback,
                            saveAnswerListener,
                            saveTitleListener,
                            saveScoreListener,
                            saveMiaListener,
                            showTimeCallback,
                            valueRequestListener,
                            showDetailDialogClick
                        )
                    )
                }
            }

            // pos is the number of content items in all earlier questions, given to some page
            // types as a starting count. Example: with content sizes 3 and 2, the third question
            // is built with pos 5.
            pos += item.content?.size ?: 0
        }

        try {
            practiceAdapter =
                RoutePracticePagerAdapter(childFragmentManager, fragments, requireActivity())
            binding!!.viewPager.adapter = practiceAdapter
            // offscreenPageLimit 1 keeps only the pages directly next to the current one alive, so
            // the adapter calls that reach a page index assume that page still exists.
            binding!!.viewPager.offscreenPageLimit = 1
            sizeFragment = fragments.size

            // An IllegalStateException from requireActivity or the fragment manager, thrown when
            // the fragment is no longer attached, is caught so the pager is simply left unset.
            requireActivity().runOnUiThread {
                binding!!.viewPager.addOnPageChangeListener(this)
                // setCurrentItem(0) on a fresh pager does not fire onPageSelected because the
                // pager already sits on 0, so page 0 is selected by hand; any other start page
                // arrives through onPageSelected.
                if (posQuestionStart == 0) {
                    pagerSelected(0, true)
                } else {
                    binding!!.viewPager.setCurrentItem(posQuestionStart, false)
                }
                binding!!.apply {
                    btnReport.visibility = View.VISIBLE
                    btnSetting.visibility = View.VISIBLE
                    btnFavorite.visibility = View.VISIBLE
                }
            }
        } catch (_: IllegalStateException) {
        }
    }

    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
    }

    /**
     * Handles a page selection: in timed mode it may cancel the timer or undo a backward move, and
     * otherwise records the page and runs pagerSelected.
     */
    override fun onPageSelected(pos: Int) {
        if (isShowTime && !isShowAnswer) {
            if (posBefore < pos) {
                // Moving forward drops the previous page's countdown; pagerSelected then lets the
                // new page start its own.
                timerCountdown?.cancel()
            }
            // Timed mode does not allow going back to an earlier question
            if (posBefore > 0 && posBefore > pos) {
                // The revert is posted because the pager is in the middle of dispatching this
                // selection. posBefore is not changed here, so the reverted selection passes the
                // check and is handled normally. Example: on page 3 with a swipe to 2, the pager
                // is sent back to 3.
                binding?.viewPager?.post {
                    binding?.viewPager?.setCurrentItem(posBefore)
                }
                return
            }
        }
        posBefore = pos
        pagerSelected(pos, false)
    }

    /**
     * Drag on the last page, then idle without settling, means the user overscrolled past the end.
     * This submits through the dialog, or directly when the dialog preference is off. Review mode
     * never sets the flag.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            checkScrollPagerFinish = false
        }

        if (state == ViewPager.SCROLL_STATE_IDLE && checkScrollPagerFinish) {
            if (preferenceHelper.isShowDialogSubmitPractice) {
                if (!dialogShowing) {
                    dialogShowing = true
                    globalHelper.showDialogSubmitPractice(
                        requireActivity(), true, submitPracticeCallback, dismissListener
                    )
                }
            } else {
                showAnswerPractice()
            }
        }

        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (posQuestionCurrent == sizeFragment - 1 && !isShowAnswer) {
                checkScrollPagerFinish = true
            }
        }
    }

    /**
     * Runs for every newly shown page, in this order: record it as visited when timed, close the
     * word popup, hide the previous page's explanation and stop its audio, and reset the timer
     * guard. It then updates the adapter, progress bar, explain button, favorite icon, timer
     * request and question label.
     */
    @SuppressLint("SetTextI18n")
    private fun pagerSelected(position: Int, isFirst: Boolean) {
        if (!isAdded) return
        if (isShowTime && !isShowAnswer) {
            // In timed mode, reaching a page counts it as submitted, so the completion check in
            // nextFragmentCallback counts pages visited rather than pages answered.
            if (!listFragmentSubmit.contains(position)) {
                listFragmentSubmit.add(position)
            }
        }
        showDialogDetail(false)
        if (posQuestionCurrent != -1) {
            practiceAdapter.hideExplain(posQuestionCurrent, false)
            practiceAdapter.clearAudio(posQuestionCurrent)
        }
        checkExecute = false
        practiceAdapter.pagerSelected(position)

        if (!isShowAnswer) {
            // Audio starts 300 ms later so the newly selected page has time to become active;
            // review mode plays nothing automatically.
            Handler(Looper.getMainLooper()).postDelayed({
                practiceAdapter.playAudio(position)
            }, 300)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Progress is a whole percentage of pages reached. Example: index 2 of 8 pages gives 3
            // * 100 / 8 = 37. The animated setter exists only from API 24, and 0 pages gives 0
            // instead of a division by zero.
            binding!!.pbProgress.setProgress(
                if (sizeFragment == 0) 0 else (position + 1) * 100 / sizeFragment, true
            )
        } else {
            binding!!.pbProgress.progress =
                if (sizeFragment == 0) 0 else (position + 1) * 100 / sizeFragment
        }
        idQuestionCurrent = practiceAdapter.getIdQuestionCurrent(position)
        posQuestionCurrent = position

        isHasExplain = practiceAdapter.checkExplain(position)
        if (isHasExplain) {
            binding!!.btnExplain.visibility = if (isShowTime) View.GONE else View.VISIBLE
            // In review mode explanations open by themselves: after 1000 ms on the first page,
            // when the page may still be loading, and after 400 ms on later pages. Outside review
            // mode the button is only made visible, and never in timed mode.
            if (isFirst && isShowAnswer) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded) showExplain()
                }, 1000)
            } else if (isShowAnswer) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded) showExplain()
                }, 400)
            }
        } else {
            binding!!.btnExplain.visibility = View.GONE
            // The page may not be ready yet, so the explanation is checked again later
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) {
                    isHasExplain = practiceAdapter.checkExplain(position)
                    if (isHasExplain) {
                        binding!!.btnExplain.visibility =
                            if (isShowTime) View.GONE else View.VISIBLE
                        if (isShowAnswer) showExplain()
                    }
                }
            }, 1500)
        }

        // listQuestion[position] assumes pager page indices match listQuestion indices.
        // requestShowTime asks the page for its time limit, which comes back through
        // showTimeCallback.
        listQuestion?.let { checkFavoriteQues(it[position]) }
        practiceAdapter.requestShowTime(position)
        binding!!.tvQuestion.text =
            "${getString(R.string.question_text)} ${practiceAdapter.getTextQuestion(position)}"
    }

    /**
     * Saved question ids are kept as strings, so the numeric id is converted with toString before
     * the lookup.
     */
    private fun checkFavoriteQues(question: PracticeJSONObject.Question) {
        val id = question.id.toString()
        if (listQuesSaved.contains(id)) {
            binding!!.btnFavorite.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_red)
            )
        } else {
            binding!!.btnFavorite.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_white)
            )
        }
    }

    /**
     * Opens the zoom sheet for an image string sent by a page. The dismiss callback and a failed
     * show both clear dialogZoomShoing, so a second zoom is possible afterwards.
     */
    private var imageStringCallback = object : StringCallback {
        override fun execute(result: String?) {
            result ?: return
            val bsFragment = BsShowImageViewZoomFragment.newInstance(
                result, object : VoidCallback {
                    override fun execute() {
                        dialogZoomShoing = false
                    }
                }
            )
            if (!bsFragment.isAdded && !dialogZoomShoing) {
                try {
                    dialogZoomShoing = true
                    bsFragment.show(childFragmentManager, bsFragment.tag)
                } catch (_: IllegalStateException) {
                    dialogZoomShoing = false
                }
            }
        }
    }

    /**
     * Pages ask for media through this listener; the page index, URL, folder, question id and flag
     * are passed straight to startDownload.
     */
    private val downloadFileListener = object : DownloadFileListener {
        override fun execute(
            pos: Int, path: String, folder: String, id: Int, flag: Int
        ) {
            startDownload(pos, path, folder, id, flag)
        }
    }

    /**
     * Retry budget shared by every download this fragment starts, and never reset. Ten failed
     * attempts in total, across all files, make later failures go straight to setDownloadedError.
     */
    private var countReconnect = 10
    /**
     * The local file is filesDir/folder/"<id>_" + convertUrlName(path). A file is reused only when
     * it exists and is at least 1 KB, because sizeFile is its length divided by 1024: a 500-byte
     * file gives 0 and is downloaded again. Completion reports to the adapter along with the page
     * current at that moment.
     */
    private fun startDownload(
        pos: Int, path: String, folder: String, id: Int, flag: Int
    ) {
        if (!isAdded) return
        val folderPath = requireActivity().filesDir
        val dir = File(folderPath, folder)
        if (!dir.exists()) dir.mkdirs()

        val file = File("$folderPath/$folder/${id}_${globalHelper.convertUrlName(path)}")
        var sizeFile = 0
        try {
            sizeFile = (file.length() / 1024).toInt()
        } catch (_: NumberFormatException) {
        }
        if (file.exists() && sizeFile != 0) {
            practiceAdapter.setDownloaded(pos, path, posQuestionCurrent, flag)
        } else {
            PRDownloader.download(path, "$folderPath/$folder", "${id}_${globalHelper.convertUrlName(path)}")
                .build()
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        practiceAdapter.setDownloaded(pos, path, posQuestionCurrent, flag)
                    }

                    // Each failure retries after 500 ms and uses up one unit of the shared budget.
                    // Once the budget is gone, the page is told the download failed.
                    override fun onError(error: com.downloader.Error) {
                        if (countReconnect > 0) {
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({
                                countReconnect--
                                startDownload(pos, path, folder, id, flag)
                            }, 500)
                        } else {
                            practiceAdapter.setDownloadedError(pos)
                        }
                    }
                })
        }
    }

    /**
     * Called by the host on back navigation. Review mode leaves at once with 0. Otherwise a quit
     * confirmation is shown once, and only a result of 1 cancels the countdown and reports 0;
     * dismissListener clears the dialog guard.
     */
    fun onBack() {
        if (!isAdded) return
        showDialogDetail(false)
        if (isShowAnswer) {
            onBackCallback?.execute(0)
        } else {
            if (!dialogShowing) {
                dialogShowing = true
                globalHelper.showDialogConfirmQuit(
                    requireActivity(), object : IntegerCallback {
                    override fun execute(result: Int?) {
                        if (result != null && result == 1) {
                            timerCountdown?.cancel()
                            onBackCallback?.execute(0)
                        }
                    }
                }, dismissListener
                )
            }
        }
    }

    /**
     * A page reports its answer by question index. It is stored on that question in
     * practiceJSONObject, the same list showAnswerPractice submits; null input or an index past
     * the end is ignored.
     */
    private val saveAnswerListener = object : StringPositionCallback {
        override fun execute(result: String?, pos: Int?) {
            if (result == null || pos == null) return
            val questions = practiceJSONObject?.questions?.questions ?: return
            if (pos >= questions.size) return
            questions[pos].yourAnswer = result
        }
    }

    /**
     * Same rule as the answer listener, but stores the title a page reports for a question.
     */
    private val saveTitleListener = object : StringPositionCallback {
        override fun execute(result: String?, pos: Int?) {
            if (result == null || pos == null) return
            val questions = practiceJSONObject?.questions?.questions ?: return
            if (pos >= questions.size) return
            questions[pos].yourTitle = result
        }
    }

    /**
     * A score update is applied only when all four values are present; otherwise the question is
     * left unchanged.
     */
    private val saveScoreListener = object : StringInt2FloatCallback {
        override fun execute(
            pos: Int?, yourScore: String?, yourScoreDetail: Float?, aiScoringIds: Int?
        ) {
            if (pos == null
                || yourScore == null
                || yourScoreDetail == null
                || aiScoringIds == null
            )
                return
            val questions = practiceJSONObject?.questions?.questions ?: return
            if (pos >= questions.size) return
            questions[pos].yourScore = yourScore
            questions[pos].yourScoreDetail = yourScoreDetail
            questions[pos].aiScoringIds = aiScoringIds
        }
    }

    /**
     * The JSON string a page sends is parsed as a ScoreWritingModel and stored on that question.
     * An empty string, a syntax error or a null result leaves the question unchanged.
     */
    private val saveMiaListener = object : StringPositionCallback {
        override fun execute(result: String?, pos: Int?) {
            if (result == null || pos == null) return
            var scoringModel: ScoreWritingModel? = null
            if (result.isNotEmpty()) {
                try {
                    scoringModel = Gson().fromJson(result, ScoreWritingModel::class.java)
                } catch (_: JsonSyntaxException) {
                }
            }
            if (scoringModel == null) return
            val questions = practiceJSONObject?.questions?.questions ?: return
            if (pos >= questions.size) return
            questions[pos].scoreWritingModel = scoringModel
        }
    }

    /**
     * Countdown of the current page. It is cancelled when the page moves forward, on quit, when
     * the next page is requested and on submit.
     */
    internal var timerCountdown: CountDownTimer? = null
    /**
     * A page reports its time limit in seconds. Only the first nonzero report per page, in timed
     * mode outside review, starts a countdown. Example: 12.5 gives 12500 ms, and the label counts
     * down once per second in whole seconds. When time runs out, the current page is pushed
     * forward as if it asked to move on.
     */
    private val showTimeCallback = object : FloatCallback {
        @SuppressLint("SetTextI18n")
        override fun execute(result: Float?) {
            if (result != null && result != 0f && isShowTime && !isShowAnswer && !checkExecute) {
                checkExecute = true
                binding!!.tvTime.visibility = View.VISIBLE
                val timeCount = (result * 1000).roundToInt().toLong()
                timerCountdown = object : CountDownTimer(timeCount, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        binding?.tvTime?.text = (millisUntilFinished / 1000).toString()
                    }

                    override fun onFinish() {
                        binding?.tvTime?.visibility = View.GONE
                        nextFragmentCallback.execute(posQuestionCurrent, true)
                    }
                }.start()
            } else if (result == null || result == 0f || !isShowTime || isShowAnswer) {
                binding!!.tvTime.visibility = View.GONE
            }
        }
    }
    /**
     * A page asks to move on, with its index and a flag forcing the move. The request only counts
     * while auto-next is on (or the switch cannot be read) and only when it comes from the current
     * page. The page is then marked submitted; when all pages are marked, the session is
     * submitted.
     */
    private val nextFragmentCallback = object : IntegerBooleanCallback {
        override fun execute(result: Int?, result2: Boolean?) {
            if (result == null || result2 == null) return
            if (binding?.scAutoNext?.isChecked != false) {
                if (result != posQuestionCurrent) {
                    return
                }

                timerCountdown?.cancel()
                binding!!.tvTime.visibility = View.GONE
                val pos: Int
                if (!listFragmentSubmit.contains(result)) {
                    listFragmentSubmit.add(result)
                }
                if (listFragmentSubmit.size == sizeFragment) {
                    if (preferenceHelper.isShowDialogSubmitPractice) {
                        if (!dialogShowing) {
                            dialogShowing = true
                            globalHelper.showDialogSubmitPractice(
                                requireActivity(), true, submitPracticeCallback, dismissListener
                            )
                        }
                    } else {
                        showAnswerPractice()
                    }
                } else if (result2 || isShowTime) {
                    pos = if (posQuestionCurrent >= sizeFragment - 1) {
                        getPosNotComplete(0)
                    } else {
                        getPosNotComplete(posQuestionCurrent)
                    }
                    if (pos > -1) {
                        binding!!.viewPager.setCurrentItem(pos, true)
                    } else {
                        // In timed mode, or with the dialog turned off, no unfinished page left
                        // means direct submission.
                        if (preferenceHelper.isShowDialogSubmitPractice && !isShowTime) {
                            if (!dialogShowing) {
                                dialogShowing = true
                                globalHelper.showDialogSubmitPractice(
                                    requireActivity(),
                                    true,
                                    submitPracticeCallback,
                                    dismissListener
                                )
                            }
                        } else {
                            showAnswerPractice()
                        }
                    }
                }
            }
        }
    }

    /**
     * Page indices counted as done. The contains checks keep each index once, so the completion
     * test compares its size with sizeFragment.
     */
    internal val listFragmentSubmit = ArrayList<Int>()

    /**
     * Writes the page list back into the object, stops the timer and hands the whole practice,
     * answers included, to the host.
     */
    internal fun showAnswerPractice() {
        practiceJSONObject?.questions?.questions = listQuestion
        timerCountdown?.cancel()
        submitCallBack?.execute(practiceJSONObject)
    }

    /**
     * All toolbar buttons share onClick. The word popup's close, dunno and star buttons get their
     * handlers here, while its speak, copy and detail buttons are rebound for each word in
     * showDetailDialogClick.
     */
    internal fun setOnclick() {
        if (!isAdded) return
        binding!!.apply {
            btnBack.setOnClickListener(this@RoutePracticeQuestionFragment)
            btnReload.setOnClickListener(this@RoutePracticeQuestionFragment)
            btnExplain.text = HtmlCompat.fromHtml(
                "<u>" + getString(R.string.explain) + "</u>", HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            btnExplain.setOnClickListener(this@RoutePracticeQuestionFragment)
            btnReport.setOnClickListener(this@RoutePracticeQuestionFragment)
            btnFavorite.setOnClickListener(this@RoutePracticeQuestionFragment)
            btnSetting.setOnClickListener(this@RoutePracticeQuestionFragment)
            bgSetting.setOnClickListener(this@RoutePracticeQuestionFragment)

            layoutDetailWord.btnCopy.setOnClickListener {

            }
            layoutDetailWord.btnClose.setOnClickListener {
                showDialogDetail(false)
            }

            layoutDetailWord.tvDunno.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        showDialogDetail(false)
                    }
                }, 0.96f)
            }


            // Toggles the popup's word in the saved list and flips the star icon, then syncs the
            // whole list. When signed in it is sent to the server and the EventBus event is posted
            // once a response arrives; otherwise it is written to dataSyncUser and the event is
            // posted at once.
            layoutDetailWord.ivSaveSearch.setOnClickListener {
                if (textShowDetail.isNotEmpty()) {
                    if (listVocabSaved.contains(textShowDetail)) {
                        layoutDetailWord.ivSaveSearch.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_unstar
                            )
                        )
                        listVocabSaved.remove(textShowDetail)
                    } else {
                        layoutDetailWord.ivSaveSearch.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_star
                            )
                        )
                        listVocabSaved.add(textShowDetail)
                    }
                    val js = JsonObject()
                    js.add(
                        globalHelper.listVocab, Gson().toJsonTree(listVocabSaved)
                    )
                    if (preferenceHelper.statusSignIn != 0) { //online
                        MigiiApiHelper().updateSyncUser(
                            Gson().toJson(js), preferenceHelper.getInfoUser(1), null,
                            object : StringCallback {
                                override fun execute(result: String?) {
                                    EventBus.getDefault()
                                        .post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                                }
                            }
                        )
                    } else { //eventbus
                        val dataUser = preferenceHelper.dataSyncUser
                        dataUser.listVocab = listVocabSaved
                        preferenceHelper.dataSyncUser = dataUser
                        EventBus.getDefault()
                            .post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                    }
                }
            }
        }
    }

    /**
     * While the settings panel is open, any click first slides it shut and hides the backdrop, and
     * only then runs the button's own action.
     */
    override fun onClick(v: View?) {
        v ?: return
        if (isSetting == 1) {
            isSetting = if (v.id == R.id.btn_setting) 2 else 0
            globalHelper.slideView(
                binding!!.layoutSetting, heightLayoutSetting, 0, 200
            )
            binding!!.bgSetting.visibility = View.GONE
        }
        when (v.id) {
            R.id.btn_back -> {
                AnimationHelper.scaleAnimation(v, object : VoidCallback {
                    override fun execute() {
                        onBack()
                    }
                }, 0.96f)
            }

            R.id.btn_setting -> {
                AnimationHelper.scaleAnimation(v, object : VoidCallback {
                    @SuppressLint("SetTextI18n")
                    override fun execute() {
                        // Only a value of 0 opens the panel. A value of 2, set by onClick when the
                        // tap closed the panel, is turned back to 0 here, so the next tap opens
                        // the panel.
                        if (isSetting == 0) {
                            showDialogDetail(false)
                            isSetting = 1
                            binding!!.bgSetting.visibility = View.VISIBLE
                            globalHelper.slideView(
                                binding!!.layoutSetting, 0, heightLayoutSetting, 300
                            )
                        } else {
                            isSetting = 0
                        }
                    }
                }, 0.96f)
            }

            R.id.btn_explain -> {
                showDialogDetail(false)
                AnimationHelper.scaleAnimation(v, object : VoidCallback {
                    @SuppressLint("SetTextI18n")
                    override fun execute() {
                        showExplain()
                    }
                }, 0.96f)
            }

            R.id.btn_favorite -> {
                AnimationHelper.scaleAnimation(v, object : VoidCallback {
                    @SuppressLint("SetTextI18n")
                    override fun execute() {
                        // Nothing happens without a selected page or when the index is outside the
                        // question list.
                        val listQues = listQuestion
                        if (listQues == null || listQues.size <= posQuestionCurrent || posQuestionCurrent == -1) return

                        val id = listQues[posQuestionCurrent].id.toString()
                        if (listQuesSaved.contains(id)) {
                            binding!!.btnFavorite.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(), R.drawable.ic_favorite_white
                                )
                            )
                            // Removing a favorite only drops the id from the list, while adding
                            // one also stores the question's JSON in QuestionSaveDB. After either
                            // change the full id list is synced, and the view model is told
                            // through setTypeSaved(1).
                            listQuesSaved.remove(id)
                        } else {
                            binding!!.btnFavorite.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(), R.drawable.ic_favorite_red
                                )
                            )
                            QuestionSaveDB.insertDataQues(
                                requireContext(), QuestionSaveDBItem(
                                    id, Gson().toJson(listQues[posQuestionCurrent])
                                )
                            )
                            listQuesSaved.add(id)
                        }

                        val js = JsonObject()
                        js.add(
                            globalHelper.listQuestion, Gson().toJsonTree(listQuesSaved)
                        )
                        if (preferenceHelper.statusSignIn != 0) { //online
                            MigiiApiHelper().updateSyncUser(
                                Gson().toJson(js), preferenceHelper.getInfoUser(1), null,
                                object : StringCallback {
                                    override fun execute(result: String?) {
                                        viewModel.setTypeSaved(1)
                                    }
                                }
                            )
                        } else {
                            val dataUser = preferenceHelper.dataSyncUser
                            dataUser.listQuestion = listQuesSaved
                            preferenceHelper.dataSyncUser = dataUser
                            viewModel.setTypeSaved(1)
                        }
                    }
                }, 0.96f)
            }

            R.id.btn_reload -> {
                AnimationHelper.scaleAnimation(v, object : VoidCallback {
                    override fun execute() {
                        // Reload reruns initUi, which rebinds the settings controls and again
                        // takes the data path chosen by the arguments.
                        initUi()
                    }
                }, 0.96f)
            }

            // Opens the report dialog for the current question id with the stored access token and
            // email. The dialog guard is set before the animation, so double taps cannot open two
            // dialogs; the dialog's close callback or a failed show clears it.
            R.id.btn_report -> {
                showDialogDetail(false)
                if (dialogShowing) return
                if (posQuestionCurrent != -1) {
                    dialogShowing = true
                    practiceAdapter.hideExplain(posQuestionCurrent, true)
                    AnimationHelper.scaleAnimation(v, object : VoidCallback {
                        override fun execute() {
                            val bsFragment = ReportQuestionDialogFragment.newInstance(
                                idQuestionCurrent,
                                getInfoUser(0),
                                getInfoUser(1),
                                object : VoidCallback {
                                    override fun execute() {
                                        dialogShowing = false
                                    }
                                },
                                true, 0
                            )
                            try {
                                bsFragment.show(childFragmentManager, bsFragment.tag)
                            } catch (_: IllegalStateException) {
                                dialogShowing = false
                            }
                        }
                    }, 0.96f)
                }
            }

        }
    }

    /**
     * Opens the current page's explanation through the adapter, only when the last check found
     * one.
     */
    private fun showExplain() {
        if (!isHasExplain) return
        practiceAdapter.showExplain(posQuestionCurrent)
    }

    /**
     * Public accessors for the word shown in the popup; setting it directly also changes which
     * repeated tap showDetailDialogClick ignores.
     */
    fun getTextShowDetail(): String {
        return textShowDetail
    }

    fun setTextShowDetail(textShowDetail: String) {
        this.textShowDetail = textShowDetail
    }

    /**
     * A page reports a tapped word and a position. Nothing happens while highlighting is off or
     * when the word is already shown. When y is -1, x is used as the popup's top margin. The word
     * is first looked up in WordDB under "<word>_<language>"; on a miss it is fetched from the
     * network, where the language "ja" is sent as "jp".
     */
    private val showDetailDialogClick = object : ShowDetailWordCallback {
        @SuppressLint("SetTextI18n")
        override fun execute(text: String?, x: Int, y: Int) {
            if (text == null || !isAdded) return
            if (text == textShowDetail) return
            if (preferenceHelper.highLightVocabulary) {
                if (y == -1) {
                    (binding!!.layoutDetailWord.relativeDetailWord.layoutParams as RelativeLayout.LayoutParams).apply {
                        setMargins(0, x, 0, 0)
                        binding!!.layoutDetailWord.relativeDetailWord.layoutParams = this
                        binding!!.layoutDetailWord.relativeDetailWord.requestLayout()
                    }
                }

                textShowDetail = text
                showDialogDetail(true)

                val language = getString(R.string.language)
                val wordDB = WordDB.loadWord(requireContext(), text + "_" + language)
                var result: DetailWordHanzii.Result? = null
                if (wordDB == null) {
                    HanziiApiHelper().getDetailWord(
                        if (language == "ja") "jp" else language,
                        text,
                        "word",
                        1,
                        5,
                        object : VoidCallback {
                            // Pre-request hook: shows the word and the progress bar while the
                            // lookup runs.
                            override fun execute() {
                                binding?.layoutDetailWord?.let {
                                    it.tvWord.text = text
                                    it.pbQuickSearch.visibility = View.VISIBLE
                                }
                            }
                        },
                        object : StrCallback {
                            override fun execute(result: String?) {
                                // The response may arrive after the view is gone, so it is dropped
                                // when the fragment is detached or has no binding. An empty or
                                // unparsable body shows the not-found text with the word.
                                if (!isAdded || binding == null) return
                                var detail: DetailWordHanzii.Result? = null
                                if (!result.isNullOrEmpty()) {
                                    try {
                                        detail = Gson().fromJson(result, DetailWordHanzii.Result::class.java)
                                    } catch (_: JsonSyntaxException) {
                                    }
                                }
                                binding!!.layoutDetailWord.tvWord.text = text
                                if (detail != null) {
                                    binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
                                    binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
                                    setDataLayoutDetailWord(detail)
                                } else {
                                    binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
                                    binding!!.layoutDetailWord.tvWord.visibility = View.GONE
                                    binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
                                    binding!!.layoutDetailWord.tvNotData.text =
                                        requireContext().getString(R.string.not_result) + "\n" + text
                                }
                            }
                        }
                    )
                } else {
                    // Cached entry: its stored JSON is parsed the same way as a network response,
                    // and a parse failure shows the not-found text.
                    binding!!.layoutDetailWord.tvWord.text = text
                    binding!!.layoutDetailWord.tvSyno.text =
                        "\u25c6 " + requireContext().getString(R.string.syno)
                    binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
                    binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
                    try {
                        result = Gson().fromJson(wordDB.dataJson, DetailWordHanzii.Result::class.java)
                    } catch (_: JsonSyntaxException) {
                    }
                    if (result != null) {
                        setDataLayoutDetailWord(result)
                    } else {
                        binding!!.layoutDetailWord.tvWord.visibility = View.GONE
                        binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
                        binding!!.layoutDetailWord.tvNotData.text =
                            requireContext().getString(R.string.not_result) + "\n" + text
                    }
                }

                // These listeners are bound again for every word so each closes over the current
                // text. Speak and detail also wait for enableClickDetailWord, that is, until the
                // data has been shown.
                binding!!.layoutDetailWord.ivSpeak.setOnClickListener {
                    if (text.isNotEmpty() && enableClickDetailWord) {
                        speakTextHelper.speakText(requireContext(), text)
                    }
                }
                binding!!.layoutDetailWord.btnCopy.setOnClickListener {
                    if (text.isNotEmpty()) {
                        copyToClipboard(text)
                        showDialogDetail(false)
                    }
                }
                binding!!.layoutDetailWord.btnDetail.setOnClickListener {
                    // The detail sheet uses the shared dialog guard, and dismissListener clears it
                    // when the sheet closes.
                    if (text.isNotEmpty() && enableClickDetailWord && !dialogShowing) {
                        val bsFragment = BsTheoryVocabHanziiFragment.newInstance(
                            text, speakerListener, dismissListener, preferenceHelper.isNightMode
                        )
                        if (!bsFragment.isAdded) {
                            try {
                                dialogShowing = true
                                bsFragment.show(childFragmentManager, bsFragment.tag)
                            } catch (_: IllegalStateException) {
                                dialogShowing = false
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Fills the word popup from a lookup result and enables its buttons. Each section (reading,
     * word kinds, first meaning, synonyms or antonyms, star) appears only when the result has data
     * for it.
     */
    internal fun setDataLayoutDetailWord(result: DetailWordHanzii.Result) {
        binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
        enableClickDetailWord = true

        if (result.pinyin != null) {
            binding!!.layoutDetailWord.txtPron.visibility = View.VISIBLE
            binding!!.layoutDetailWord.txtPron.text = "\u300c" + result.pinyin + "\u300d"
        }

        // Kinds are shown only when the text contains a comma. Example: "[n], [v]" splits into two
        // entries, and each is trimmed, stripped of brackets, mapped through getKindWord and
        // lowercased. Text without a comma hides the kind row.
        if (result.kind != null) {
            val kind = result.kind.toString()
            if (kind.isNotEmpty() && kind.contains(",")) {
                val kindList = kind.split(",")
                val kindName = StringBuilder()
                kindName.append("<u>" + getString(R.string.kind) + "</u>" + ": ")
                for (i in kindList.indices) {
                    kindName.append(
                        globalHelper.getKindWord(
                            requireContext(),
                            kindList[i].trim().replace("[", "").replace("]", "")
                        ).lowercase() + " , "
                    )
                }
                // Drops the trailing separator
                kindName.deleteCharAt(kindName.trim().length - 1)
                binding!!.layoutDetailWord.tvKindWord.text = HtmlCompat.fromHtml(
                    kindName.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding!!.layoutDetailWord.tvKindWord.visibility = View.VISIBLE
            } else {
                binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
            }
        }

        if (!result.content.isNullOrEmpty()) { //  lay nhan dinh tu MEAN
            // Only the first meaning of the first content entry is shown, with ";" replaced by
            // ",".
            val means =
                if (result.content!![0].means != null && result.content!![0].means?.isNotEmpty() == true) result.content!![0].means else null
            if (means != null && means.isNotEmpty() && means[0].mean != null && means[0].mean?.isNotEmpty() == true) {
                binding!!.layoutDetailWord.tvMean.visibility = View.VISIBLE
                binding!!.layoutDetailWord.tvMean.text =
                    "\u25c6 " + means[0].mean?.replace(";", ",")
            }
        }

        // Synonyms take priority over antonyms. Antonyms are shown only when there is no synonym
        // list at all, and both use the same label row with a different color and title.
        if (result.snym != null && result.snym!!.syno != null) {
            val synosStr = result.snym!!.syno
            if (synosStr != null && synosStr.isNotEmpty()) {
                val stringFinalSyno = StringBuilder()
                for (j in synosStr.indices) {
                    stringFinalSyno.append(synosStr[j] + " , ")
                }

                val stringSyno = stringFinalSyno.toString()
                if (stringSyno.isNotEmpty()) {
                    binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#3258A3"))
                    binding!!.layoutDetailWord.tvSyno.text =
                        "\u25c6 " + requireContext().getString(R.string.syno)
                    binding!!.layoutDetailWord.tvSyno.visibility = View.VISIBLE
                    binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                    stringFinalSyno.deleteCharAt(stringFinalSyno.trim().length - 1)
                    binding!!.layoutDetailWord.tvSynos.text = stringFinalSyno.toString()
                }
            } else {
                binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
            }
        } else if (result.snym != null && result.snym!!.anto != null) {
            val antoStr = result.snym!!.anto
            if (antoStr != null && antoStr.isNotEmpty()) {
                val stringFinalAnto = StringBuilder()
                for (j in antoStr.indices) {
                    stringFinalAnto.append(antoStr[j] + " , ")
                }
                val stringAnto = stringFinalAnto.toString()
                if (stringAnto.isNotEmpty()) {
                    binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#A32B2E"))
                    binding!!.layoutDetailWord.tvSyno.text =
                        "\u25c6 " + requireContext().getString(R.string.anto)
                    binding!!.layoutDetailWord.tvSyno.visibility = View.VISIBLE
                    binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                    stringFinalAnto.deleteCharAt(stringFinalAnto.trim().length - 1)
                    binding!!.layoutDetailWord.tvSynos.text = stringFinalAnto.toString()
                }
            } else {
                binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
            }
        }

        // The star is shown only when theoryDB reports the word through checkVocabularyDBDefault.
        // An empty word or a theoryDB that is not created yet hides it, and the icon state comes
        // from listVocabSaved.
        val isVocabSaved = if (result.word.isNullOrEmpty()) {
            false
        } else {
            theoryDB?.checkVocabularyDBDefault(requireContext(), result.word!!, -1)
        }
        if (isVocabSaved == true) {
            binding!!.layoutDetailWord.ivSaveSearch.visibility = View.VISIBLE
            binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (listVocabSaved.contains(result.word!!)) R.drawable.ic_star else R.drawable.ic_unstar
                )
            )
        } else {
            binding!!.layoutDetailWord.ivSaveSearch.visibility = View.GONE
        }
    }

    /**
     * Speak callback handed to the word detail sheet; empty text is ignored.
     */
    private val speakerListener = object : StringCallback {
        override fun execute(result: String?) {
            if (result.isNullOrEmpty()) return
            speakTextHelper.speakText(requireContext(), result)
        }
    }

    /**
     * Hiding also clears textShowDetail and disables the popup's buttons, so the same word can be
     * opened again and stale taps do nothing. With no binding, neither branch runs.
     */
    private fun showDialogDetail(isShow: Boolean) {
        binding?.let {
            if (isShow) {
                if (it.layoutDetailWord.relativeDetailWord.visibility == View.GONE) {
                    it.layoutDetailWord.relativeDetailWord.visibility = View.VISIBLE
                }
            } else {
                textShowDetail = ""
                enableClickDetailWord = false
                if (it.layoutDetailWord.relativeDetailWord.visibility == View.VISIBLE) {
                    it.layoutDetailWord.relativeDetailWord.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Puts the word on the clipboard and confirms with a toast; empty text or a detached fragment
     * does nothing.
     */
    private fun copyToClipboard(textSelection: String) {
        if (textSelection.isNotEmpty() && isAdded) {
            val clipboard: ClipboardManager =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("Copied text", textSelection)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                requireContext(), getString(R.string.copied), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * A page sends 0 to ask for the app bar height, and the measured value goes back to the
     * current page. Before the first layout that value is still 0.
     */
    private val requestAppBarSize = object : IntegerCallback {
        override fun execute(p0: Int?) {
            if (p0 == null) return
            if (p0 == 0 && posQuestionCurrent != -1) {
                practiceAdapter.setAppBarSize(posQuestionCurrent, heightAppBar)
            }
        }
    }

    private val valueRequestListener = object : IntegerCallback {
        override fun execute(p0: Int?) {
        }
    }

    private fun showHolderLoading() {
        showPlaceHolder(true, false, false)
    }

    private fun showHolderContent() {
        showPlaceHolder(false, true, false)
    }

    private fun showHolderError() {
        showPlaceHolder(false, false, true)
    }

    /**
     * Loading takes priority over the other two flags. When no flag is set, nothing is changed.
     */
    private fun showPlaceHolder(isLoading: Boolean, isSuccess: Boolean, isError: Boolean) {
        if (isLoading) {
            binding!!.apply {
                viewPager.visibility = View.GONE
                btnReload.visibility = View.GONE
                tvError.visibility = View.GONE
                pbUpdateData.visibility = View.VISIBLE
            }
        } else {
            if (isSuccess) {
                binding!!.apply {
                    viewPager.visibility = View.VISIBLE
                    btnReload.visibility = View.GONE
                    tvError.visibility = View.GONE
                    pbUpdateData.visibility = View.GONE
                }
            } else if (isError) {
                binding!!.apply {
                    viewPager.visibility = View.GONE
                    btnReload.visibility = View.VISIBLE
                    tvError.visibility = View.VISIBLE
                    pbUpdateData.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns the first page the adapter reports as not complete, or -1 if none is found. It scans
     * from posBegin to the end, then wraps to the start. The second loop stops at posBegin - 1.
     * For example, with posBegin 5 and 10 pages it checks 5..9 and then 0..4.
     */
    private fun getPosNotComplete(posBegin: Int): Int {
        for (i in posBegin until sizeFragment) {
            // The adapter returns a page index, or -1 when page i is complete, and the first value
            // that is not -1 is returned as it is.
            val pos = practiceAdapter.checkPosFragmentNotComplete(i)
            if (pos != -1) {
                return pos
            }
        }

        for (i in 0 until posBegin) {
            val pos = practiceAdapter.checkPosFragmentNotComplete(i)
            if (pos != -1) {
                return pos
            }
        }

        return -1
    }

    /**
     * Result of the submit dialog. A non-null answer is stored inverted as the show-dialog
     * preference, so a true answer stops the dialog for later sessions. The session is submitted
     * in every case.
     */
    private val submitPracticeCallback = object : BooleanCallback {
        override fun execute(result: Boolean?) {
            if (result != null) {
                preferenceHelper.isShowDialogSubmitPractice = !result
            }
            showAnswerPractice()
        }
    }

    /**
     * Shared dismiss hook that frees the single-dialog guard for the quit, submit and word detail
     * dialogs.
     */
    private val dismissListener = object : VoidCallback {
        override fun execute() {
            dialogShowing = false
        }
    }

    /**
     * Reads one field of the stored profile JSON: type 0 gives the access token, type 1 the email,
     * and any other type "". A syntax error returns "". A null profile or field becomes the text
     * "null" through toString.
     */
    private fun getInfoUser(type: Int): String {
        var profileUser: UserProfileObj? = null
        var result = ""
        try {
            profileUser =
                Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (_: JsonSyntaxException) {
            return result
        }
        when (type) {
            0 -> {
                result = profileUser?.accessToken.toString()
            }

            1 -> {
                result = profileUser?.email.toString()
            }
        }
        return result
    }

    /**
     * Stores the host callbacks on the instance. Only newInstance calls this, right after the
     * fragment is created.
     */
    private fun setListener(
        showPremiumClick: VoidCallback?,
        onBackCallback: IntegerCallback?,
        submitCallBack: ObjectCallback<PracticeJSONObject>?
    ) {
        this.showPremiumClick = showPremiumClick
        this.onBackCallback = onBackCallback
        this.submitCallBack = submitCallBack
    }

    /**
     * Packs the plain values into the arguments bundle under the keys onCreate reads, and passes
     * the callbacks to setListener instead, since they cannot go into a bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            posQuesStart: Int,
            loadDataPractice: Boolean,
            isShowAnswer: Boolean,
            kindPractice: String,
            showTime: Boolean,
            jsonPractice: String,
            numberQuesSet: Int,
            showPremiumClick: VoidCallback?,
            onBackCallback: IntegerCallback?,
            submitCallBack: ObjectCallback<PracticeJSONObject>?
        ) = RoutePracticeQuestionFragment().apply {
            arguments = Bundle().apply {
                putInt("POS_QUESTION_START", posQuesStart)
                putInt("NUMBER_QUES", numberQuesSet)
                putString("KIND_PRACTICE", kindPractice)
                putBoolean("IS_SHOW_ANSWER", isShowAnswer)
                putString("JSON_PRACTICE", jsonPractice)
                putBoolean("SHOW_TIME", showTime)
                putBoolean("LOAD_DATA_PRACTICE", loadDataPractice)
            }
            setListener(showPremiumClick, onBackCallback, submitCallBack)
        }
    }
}

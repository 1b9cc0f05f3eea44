/*
 * Runs one practice set of exam-style questions in a ViewPager, with one page fragment per
 * question chosen by the question's kind. The set comes from a one-shot cached copy, the network
 * or a downloaded offline file. Every page reports answers, scores, time limits, downloads and
 * word taps back through callbacks that write into a single shared PracticeJSONObject. Page
 * changes drive audio, explanations, progress and an optional per-question countdown; finishing
 * the set serializes that object into QuestionDB and navigates to a result screen, and with
 * IS_SHOW_ANSWER set the same screen replays that stored result for review. A word panel looks
 * tapped words up in a local cache, then a remote dictionary API, then the theory database, while
 * favourites and saved words are kept in preferences and synced to the server when signed in.
 */
package com.belmevex.migiihsk.view.fragment.part

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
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
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuestionsBinding
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.part.PracticePagerAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsShowImageViewZoomFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabHanziiFragment
import com.belmevex.migiihsk.view.custom_view.dialog.ReportQuestionDialogFragment
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextViewBaseAdapter
import com.belmevex.migiihsk.view.custom_view.tutorial_view.Direction
import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.OnViewInflateListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.TutorialShowCaseView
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
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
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
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.HanziiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.Random

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * Hosts the pager and also acts as its page-change listener and as the click listener for the
 * toolbar and settings buttons. The only background hop, in onViewCreated, switches back to the
 * main thread before any view or field used by the UI is touched.
 */
@Suppress("UNUSED_EXPRESSION")
class QuestionsFragment : BaseFragment(),
    ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Kept across view recreation: onCreateView reuses it when it is non-null, so the view tree,
     * the pager and its pages survive a return to this screen.
     */
    var binding: FragmentQuestionsBinding? = null

    /**
     * Index of the page on screen; -1 until pagerSelected first runs, and several handlers skip
     * their work while it is still -1.
     */
    var posQuestionCurrent = -1
    /**
     * Question id of the current page as reported by the adapter; it is what the report dialog
     * receives.
     */
    private var idQuestionCurrent = -1
    /**
     * Page to open first, read from POS_QUESTION_START; it is also handed to every page fragment.
     */
    private var posQuestionStart = 0

    /**
     * Question kind from ID_KIND. It picks the API request, the offline file name and which result
     * screen opens; an empty value means nothing can be loaded, so the error holder is shown.
     */
    private var idKind: String = ""
    /**
     * Requested set size; the network request and the offline fallback treat 0 as 10.
     */
    private var numberQuesSet = 0

    /**
     * True when replaying a stored result: nothing is fetched, no countdown runs and explanations
     * open by themselves.
     */
    private var isShowAnswer = false
    /**
     * Timed mode: each page gets a countdown, moving back is blocked, and highlighting and the
     * explain button are turned off.
     */
    private var isShowTime = false
    private var isHasExplain = false
    /**
     * Settings panel state: 0 closed, 1 open, 2 a short-lived value set when the settings button
     * itself closes the panel, so that button's own handler resets it to 0 instead of opening the
     * panel again.
     */
    private var isSetting = 0
    /**
     * Set while a tutorial overlay is on screen and cleared when it is dismissed or closed.
     */
    var isTutorial = false

    private lateinit var practiceAdapter: PracticePagerAdapter
    private var listQuestion : List<PracticeJSONObject.Question>? = null
    private var practiceObject: PracticeJSONObject? = null

    /**
     * Working copies of the saved question ids and saved words. Toggles edit these lists and then
     * write them back to preferences, either at once or after the server sync replies.
     */
    lateinit var listQuesSaved: ArrayList<String>
    lateinit var listVocabSaved: ArrayList<String>

    /**
     * One flag shared by every dialog and bottom sheet opened here, so only one is open at a time;
     * dismiss callbacks and failed show calls reset it.
     */
    var dialogShowing = false

    /**
     * App bar height plus 28 dp, measured once after the first layout and handed to pages that ask
     * for it through requestAppBarSize.
     */
    var heightAppBar = 0
    /**
     * Pixel height the settings panel slides open to; it depends on whether the pinyin row is
     * shown.
     */
    private var heightLayoutSetting = 0
    /**
     * Number of pages built. Together with listFragmentSubmit it decides when the whole set counts
     * as done.
     */
    var sizeFragment = 0

    /**
     * Last page accepted in timed mode; onPageSelected snaps back to it when the user moves to an
     * earlier page.
     */
    private var posBefore = 0

    private lateinit var speakTextHelper: SpeakTextHelper

    /**
     * Keeps the speak and detail buttons of the word panel inactive until a result has been laid
     * out; it is cleared whenever the panel hides.
     */
    private var enableClickDetailWord = false

    /**
     * Passed unchanged to the wrong-question request and on to the result screen.
     */
    private var tag = 0
    private var idMission = 0
    private var codeMission = ""

    /**
     * Opened on an IO thread in onViewCreated and null until then; word lookups that find it null
     * show the not-found text.
     */
    private var theoryDB: TheoryDB? = null

    /**
     * Countdown of the current page in timed mode; it is cancelled on forward page moves, on page
     * submission and before leaving for the results.
     */
    var timerCountdown : CountDownTimer? = null

    // Time
    private var startTime = 0L
    /**
     * Stopwatch state read by stopTimer. The set's total time stays 00:00 unless startTimer ran
     * first.
     */
    private var isTimerRunning = false

    /**
     * Set when a drag starts on the last page and cleared if the pager then settles; an idle state
     * with it still set counts as a swipe past the end.
     */
    private var checkScrollPagerFinish = false

    /**
     * Lets only one countdown start per page; pagerSelected resets it.
     */
    private var checkExecute = false

    /**
     * Registers the restore hook, reads the navigation arguments and subscribes to the
     * activity-scoped back event before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // A fill-the-blanks page the system restores gets this screen's callbacks again. The
        // listener is set before super restores the pages.
        childFragmentManager.addFragmentOnAttachListener { _, page ->
            (page as? ReadSentenceAndChooseBoxFragment)?.setListener(
                nextFragmentCallback, saveAnswerListener, showTimeCallback, showDetailDialogClick
            )
        }
        super.onCreate(savedInstanceState)
        // Missing arguments leave the defaults: empty kind, size 0, start page 0, no timer and
        // practice rather than review mode.
        arguments?.let {
            idKind = it.getString("ID_KIND", "")
            numberQuesSet = it.getInt("NUMBER_QUES")
            posQuestionStart = it.getInt("POS_QUESTION_START", 0)
            isShowAnswer = it.getBoolean("IS_SHOW_ANSWER")
            isShowTime = it.getBoolean("SHOW_TIME", false)
            tag = it.getInt("TAG")

            idMission = it.getInt("id_mission", 0)
            codeMission = it.getString("code_mission", "")
        }

        // The activity posts ON_BACK_PRACTICE to route the back press here. The value is reset to
        // an empty string before handling, so a later re-observation of the same LiveData does not
        // run onBack a second time.
        viewModel.getEventBackKindPractice().observe(this) {
            if (it == "ON_BACK_PRACTICE") {
                viewModel.setEventBackKindPractice("")
                onBack()
            }
        }
    }

    /**
     * Scoped to the activity, so events such as back presses, interval ads and saved-list changes
     * pass between screens through it.
     */
    internal val viewModel: HomeItemViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only once; when the view is recreated, the old root is returned
        // again with all of its state.
        binding?.let {  } ?: run { binding = FragmentQuestionsBinding.inflate(inflater, container, false) }
        (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because the root view is reused, this setup runs only on the first onViewCreated; later
        // calls keep the existing pager, listeners and loaded set.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)

            // Pushes the toolbar below the status bar when that height is known.
            if (preferenceHelper.statusBarHeight > 0) {
                (binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams)
                    .setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            // Reads the app bar height after its first layout and removes the listener straight
            // away, so the value is taken once.
            binding!!.appBar.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding!!.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    heightAppBar = binding!!.appBar.height + globalHelper.convertDpToPixel(28, requireContext())
                }
            })

            // The theory database is created off the main thread, and every later UI step waits
            // for it, so word lookups during the set can rely on it being assigned.
            CoroutineScope(Dispatchers.IO).launch {
                theoryDB = theoryDB ?: TheoryDB(requireContext())

                withContext(Dispatchers.Main) {
                    onViewCreatedMain(view = view, savedInstanceState = savedInstanceState)
                }
            }
        }
    }

    private fun onViewCreatedMain(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // These are copies, so edits made here do not change the lists inside the preference
        // object until they are written back.
        listQuesSaved = ArrayList(preferenceHelper.dataSyncUser.listQuestion ?: arrayListOf())
        listVocabSaved = ArrayList(preferenceHelper.dataSyncUser.listVocab ?: arrayListOf())
        initUi()
        setOnclick()
    }

    /**
     * Applies the settings panel from preferences and then loads the set: in practice mode from
     * the one-shot cache or the network, in review mode from the stored result. The reload button
     * calls it again, which repeats the whole setup.
     */
    fun initUi() {
        // Without a context nothing can be inflated or loaded, so the screen is left.
        if (context == null) {
            navController.popBackStack()
            return
        }

        binding!!.scAutoNext.isChecked = preferenceHelper.autoNextQuestion
        binding!!.scAutoNext.setOnCheckedChangeListener { _, isChecked ->
            preferenceHelper.autoNextQuestion = isChecked
        }

        // Highlighting is forced off in timed mode. Turning the switch on there flips it back and
        // shows a toast without saving the preference.
        binding!!.scHighLight.isChecked = preferenceHelper.highLightVocabulary && !isShowTime
        binding!!.scHighLight.setOnCheckedChangeListener { _, isChecked ->
            if (isShowTime) {
                binding!!.scHighLight.isChecked = false
                if (!isAdded) {
                    return@setOnCheckedChangeListener
                }
                Toast.makeText(
                    requireContext(),
                    getString(R.string.not_show_high_light),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                preferenceHelper.highLightVocabulary = isChecked
                practiceAdapter.updateHighLightVocabulary()
            }
        }

        binding!!.scPinyin.isChecked = preferenceHelper.pinyinDisplay
        binding!!.scPinyin.setOnCheckedChangeListener { _, isChecked ->
            preferenceHelper.pinyinDisplay = isChecked
            practiceAdapter.updatePinyinDisplay()
        }

        // Levels 1 and 2 show the pinyin switch, which makes the panel taller (362 dp instead of
        // 302 dp). At other levels the switch stays hidden and pinyin display is forced on.
        if (preferenceHelper.levelHSK == 1 || preferenceHelper.levelHSK == 2) {
            heightLayoutSetting = globalHelper.convertDpToPixel(362, requireContext())
            binding!!.linePinyin.visibility = View.VISIBLE
            binding!!.scPinyin.visibility = View.VISIBLE
        } else {
            heightLayoutSetting = globalHelper.convertDpToPixel(302, requireContext())
            preferenceHelper.pinyinDisplay = true
        }

        // Each spinner stores the chosen index, not its label, in preferences; the adapter then
        // re-renders the live pages.
        val sizeAdapter = SpinnerAdapter(0, false)
        sizeAdapter.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(any: Any, title: String, position: Int) {
                preferenceHelper.fontSize = position
                binding!!.spSize.notifySelectedItem(title, position)
                practiceAdapter.updateFontSize()
            }
        })
        val listSize: MutableList<String> = ArrayList()
        // Labels run from 10 to 31, so index 0 is size 10 and a stored fontSize of 6 shows as 16.
        for (i in 10 until 32) {
            listSize.add("$i")
        }
        sizeAdapter.items = listSize
        val spinnerTextViewSize = binding!!.spSize
        spinnerTextViewSize.setAdapter(sizeAdapter)
        // The stored index is used directly as a list index, so it must lie in 0 to 21.
        spinnerTextViewSize.notifySelectedItem(sizeAdapter.items[preferenceHelper.fontSize] as String?, preferenceHelper.fontSize)

        val fontAdapter = SpinnerAdapter(0, false)
        fontAdapter.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(any: Any, title: String, position: Int) {
                preferenceHelper.fontText = position
                binding!!.spFont.notifySelectedItem(title, position)
                practiceAdapter.updateFontText()
            }
        })
        // Two faces: index 0 is the default and index 1 is kaiti, matching the stored fontText.
        val listFont: MutableList<String> = ArrayList()
        listFont.add(getString(R.string.default_))
        listFont.add(getString(R.string.kaiti))
        fontAdapter.items = listFont
        val spinnerTextViewFont = binding!!.spFont
        spinnerTextViewFont.setAdapter(fontAdapter)
        spinnerTextViewFont.notifySelectedItem(fontAdapter.items[preferenceHelper.fontText] as String?, preferenceHelper.fontText)

        val speedAdapter = SpinnerAdapter(0, false)
        speedAdapter.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(any: Any, title: String, position: Int) {
                preferenceHelper.speedAudio = position
                binding!!.spSpeed.notifySelectedItem(title, position)
            }
        })
        // Speed is stored as an index into these labels; index 2 is normal speed 1.
        val listSpeed: MutableList<String> = ArrayList()
        listSpeed.add("0.5")
        listSpeed.add("0.75")
        listSpeed.add("1")
        listSpeed.add("1.25")
        listSpeed.add("1.5")
        speedAdapter.items = listSpeed
        val spinnerTextViewSpeed = binding!!.spSpeed
        spinnerTextViewSpeed.setAdapter(speedAdapter)
        spinnerTextViewSpeed.notifySelectedItem(speedAdapter.items[preferenceHelper.speedAudio] as String?, preferenceHelper.speedAudio)

        speakTextHelper = SpeakTextHelper()

        // Practice mode: a set stored under questionPractice is used once and then overwritten
        // with an empty string, so the next visit fetches a fresh set.
        if (!isShowAnswer) {
            val json = QuestionDB.loadDataType(requireContext(),
                globalHelper.questionPractice)?.dataJson
            if (!json.isNullOrEmpty()) {
                showHolderLoading()
                setupQuestions(json)

                QuestionDB.insertDataType(requireContext(), QuestionDBItem(globalHelper.questionPractice, ""))
            } else {
                loadDataQuestion()
            }
        } else {
            // Review mode reads the result written by showAnswerPractice; without it there is
            // nothing to show, so the screen closes after a toast.
            val json = QuestionDB.loadDataType(requireContext(),
                globalHelper.resultPractice)?.dataJson
            if (!json.isNullOrEmpty()) {
                showHolderLoading()
                setupQuestions(json)
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                ).show()
                navController.popBackStack()
            }
        }
    }

    /**
     * Requests a new set from the server. Replies arrive through onPrePractice and onPostPractice,
     * or through LoadWrongCallback for the wrong-question kind.
     */
    private fun loadDataQuestion() {
        if (idKind.isEmpty()) {
            showHolderError()
            return
        }

        val id_user: String = if (preferenceHelper.statusSignIn != 0 && preferenceHelper.idUser.isNotEmpty()) {
            preferenceHelper.idUser
        } else {
            preferenceHelper.androidId
        }

        // A size of zero or less falls back to 10 for the regular requests.
        var numberQue = numberQuesSet
        if (numberQue <= 0) {
            numberQue = 10
        }

        // The wrong-question kind uses a separate endpoint and receives the raw numberQuesSet, not
        // the defaulted numberQue.
        if (idKind == globalHelper.idKindQuesWrong) {
            loadQuestionsWrong(numberQuesSet)
        } else if (idKind == "410003" || idKind == "420003" || idKind == "510002") {
            // These kinds are served as two halves; one is picked at random
            val proofKind = if ((1 until 3).random() % 2 == 0) "${idKind}_1" else "${idKind}_2"
            // (1 until 3).random() returns 1 or 2 with equal chance; 2 selects the _1 half and 1
            // selects the _2 half.
            MigiiApiHelperV2().getQuestionsPracticeV2(globalHelper.getDeviceId(requireContext()), "android",
                proofKind, preferenceHelper.languageDevice,
                preferenceHelper.levelHSK, numberQue, preferenceHelper.getInfoUser(1),
                onPrePractice, onPostPractice)
        } else {
            MigiiApiHelperV2().getQuestionsPracticeV2(globalHelper.getDeviceId(requireContext()), "android",
                idKind, preferenceHelper.languageDevice,
                preferenceHelper.levelHSK, numberQue, preferenceHelper.getInfoUser(1),
                onPrePractice, onPostPractice)
        }
    }

    /**
     * Asks for up to 500 wrong questions from offset 0 for the current level and tag;
     * LoadWrongCallback gets the requested set size and this fragment.
     */
    private fun loadQuestionsWrong(numberQuesSet: Int) {
        MigiiApiHelper().getQuestionWrong(
            preferenceHelper.levelHSK, tag, 500, 0,
            preferenceHelper.getInfoUser(1),
            onPrePractice, LoadWrongCallback(numberQuesSet, this))
    }

    /**
     * Shared by the requests here: shows the loading holder as soon as a request starts.
     */
    private val onPrePractice = VoidCallback {
        showHolderLoading()
    }

    /**
     * Handles a downloaded set. An empty reply tries the downloaded offline file of the base kind;
     * a non-empty one is parsed and must contain at least one question, otherwise the error holder
     * is shown.
     */
    private val onPostPractice = ObjectCallback<String> { json ->
        if (!isAdded) return@ObjectCallback
        if (json.isNullOrEmpty()) {
            // Fall back to the downloaded offline data of the base kind
            val kindFile = when (idKind) {
                "410003_1", "410003_2" -> "410003"
                "420003_1", "420003_2" -> "420003"
                "510002_1", "510002_2" -> "510002"
                else -> idKind
            }

            // Offline data is used only for premium users whose downloaded-kinds string holds the
            // base kind wrapped in parentheses, as (kind).
            if (preferenceHelper.isPremium &&
                preferenceHelper.partKindDownloaded.contains("(${kindFile})")) {

                // The file sits in a folder per level, taken from levelHSK, and is named after the
                // base kind.
                val pathKindQues = "MigiiHSK${preferenceHelper.levelHSK}/questions_${kindFile}.json"
                val dataString = globalHelper.readData(requireActivity(), pathKindQues)

                val practiceObject: PracticeJSONObject? = try {
                    Gson().fromJson(dataString, PracticeJSONObject::class.java)
                } catch (e: JsonSyntaxException) { null }

                val listQues = practiceObject?.questions?.questions

                if (!listQues.isNullOrEmpty()) {
                    val listDatas = arrayListOf<PracticeJSONObject.Question>()

                    // A size of 0 means the default of 10 here as well.
                    val numberQues = if (numberQuesSet == 0) 10 else numberQuesSet
                    // A pool no larger than the request is taken whole and shuffled.
                    if (practiceObject!!.questions!!.questions!!.size <= numberQues) {
                        listDatas.addAll(practiceObject.questions!!.questions!!)
                        Collections.shuffle(listDatas)
                    } else {
                        // A larger pool is sampled at random: a draw whose id already appears in
                        // stringIds, written as (id), is skipped. With 40 questions and a request
                        // of 10 the loop runs until 10 distinct ids are taken, then the picks are
                        // shuffled.
                        val stringIds: StringBuilder = java.lang.StringBuilder()
                        while (listDatas.size < numberQues) {
                            val randomIndex = Random().nextInt(practiceObject.questions!!.questions!!.size)
                            val data = practiceObject.questions!!.questions!![randomIndex]
                            if (!stringIds.toString().contains("(${data.id})")) {
                                listDatas.add(data)
                                stringIds.append("(${data.id})")
                            } else continue
                        }
                        Collections.shuffle(listDatas)
                    }
                    // Only the chosen questions are kept. The rebuilt object goes through
                    // setupQuestions as JSON, so offline and online sets share one path.
                    val practiceObjectNew = PracticeJSONObject().apply {
                        questions = PracticeJSONObject.Questions().apply {
                            questions = listDatas
                        }
                    }

                    showHolderLoading()
                    setupQuestions(Gson().toJson(practiceObjectNew))
                    return@ObjectCallback
                }
            }

            showHolderError()
            return@ObjectCallback
        }

        // Server replies are parsed here only to check that they hold questions, then
        // re-serialized for setupQuestions.
        var practiceObjectLoad: PracticeJSONObject? = null
        try {
            practiceObjectLoad = Gson().fromJson(json, PracticeJSONObject::class.java)
        } catch (_: JsonSyntaxException) {}

        if (practiceObjectLoad == null || practiceObjectLoad.questions?.questions.isNullOrEmpty()) {
            showHolderError()
        } else {
            showHolderLoading()
            setupQuestions(Gson().toJson(practiceObjectLoad))
        }
    }

    /**
     * Parses a set and, when it has questions, shows the content holder and builds the pages on
     * the main looper. listQuestion and practiceObject.questions.questions then point to the same
     * list, so answers written by the save listeners are visible through both.
     */
    fun setupQuestions(json: String) {
        practiceObject = try {
            Gson().fromJson(json, PracticeJSONObject::class.java)
        } catch (_: JsonSyntaxException) { null }

        if (practiceObject?.questions != null &&
            !practiceObject?.questions?.questions.isNullOrEmpty()) {

            listQuestion = practiceObject!!.questions!!.questions

            showHolderContent()

            // Page creation runs after this call returns, as a separate main-looper task.
            Handler(Looper.getMainLooper()).post {
                setDataPager()
            }
        } else {
            // A set without questions shows the error holder in practice mode; in review mode the
            // screen closes.
            if (!isShowAnswer) {
                showHolderError()
            } else {
                navController.popBackStack()
            }
        }
    }

    /**
     * Creates one page fragment per question from the type code of its kind, wires each page to
     * this fragment's callbacks, then attaches the adapter and opens the start page.
     */
    private fun setDataPager() {
        if (!isAdded) return

        // Shared page options serialized once; flagFragment 1 marks timed mode and 0 untimed.
        val dataJson = ObjectData().apply {
            flagFragment = if (isShowTime) 1 else 0
        }.let { Gson().toJson(it) }

        // Number of content items in all questions before the current one
        var posQuestion = 0
        val fragments = arrayListOf<Fragment>()
        // With three questions holding 2, 4 and 1 content items, the pages receive posQuestion 0,
        // 2 and 6; only the page types that take posQuestion get it.
        for ((pos, question) in listQuestion!!.withIndex()) {
            // Fragment type for the question kind
            val typeFragment = globalHelper.getTypeFragmentFormIdKind(question.kind ?: "")
            val questionJson = Gson().toJson(question)
            // Codes 1 and 5 share one page class, as do 4 and 6, and those two classes also
            // receive the code itself. A code outside 1 to 18 adds no page.
            when (typeFragment) {
                1, 5 -> {
                    fragments.add(ListenSeeImageChooseTrueFalseFragment.newInstance(questionJson, dataJson,
                        isShowAnswer, pos, posQuestionStart, typeFragment, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener, showDetailDialogClick, showTimeCallback,
                        valueRequestListener, null, false))
                }
                2 -> {
                    fragments.add(ListenChooseImageFragment.newInstance(questionJson, dataJson,
                        isShowAnswer, pos, posQuestionStart, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener, showTimeCallback,
                        valueRequestListener, showDetailDialogClick, null, false))
                }
                3 -> {
                    fragments.add(ListenChooseTextFragment.newInstance(questionJson, dataJson,
                        isShowAnswer, pos, posQuestionStart, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener,
                        showDetailDialogClick, showTimeCallback, valueRequestListener, false))
                }
                4, 6 -> {
                    fragments.add(ListenSeeImageChooseAudioFragment.newInstance(questionJson, posQuestion, dataJson,
                        isShowAnswer, pos, posQuestionStart, typeFragment, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener, showTimeCallback, showDetailDialogClick,
                        imageStringCallback, false))
                }
                7 -> {
                    fragments.add(ReadSentenceChooseTextFragment.newInstance(questionJson, posQuestion, dataJson,
                        isShowAnswer, pos, posQuestionStart, nextFragmentCallback,
                        saveAnswerListener, showTimeCallback, showDetailDialogClick))
                }
                8 -> {
                    fragments.add(ReadSentenceChooseTrueFalseFragment.newInstance(questionJson, dataJson,
                        isShowAnswer, pos, posQuestionStart, nextFragmentCallback,
                        saveAnswerListener, showTimeCallback, valueRequestListener,
                        showDetailDialogClick))
                }
                9 -> {
                    fragments.add(ListenReadChooseTrueFalseFragment.newInstance(questionJson, dataJson,
                        isShowAnswer, pos, posQuestionStart, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener, showTimeCallback,
                        valueRequestListener, showDetailDialogClick, false
                    ))
                }
                10 -> {
                    fragments.add(ReadSentenceChooseCorrectFragment.newInstance(questionJson, dataJson,
                        isShowAnswer, pos, posQuestionStart, nextFragmentCallback,
                        saveAnswerListener, showDetailDialogClick, showTimeCallback,
                        valueRequestListener))
                }
                11 -> {
                    fragments.add(ReadTransplantFormIntoSentenceFragment.newInstance(questionJson, dataJson,
                        isShowAnswer, pos, posQuestionStart, nextFragmentCallback,
                        saveAnswerListener, showTimeCallback, valueRequestListener,
                        showDetailDialogClick))
                }
                12 -> {
                    fragments.add(ReadSentenceAndFillTextFragment.newInstance(questionJson, dataJson,
                        isShowAnswer, pos, posQuestionStart, requestAppBarSize, nextFragmentCallback,
                        saveAnswerListener, showTimeCallback, valueRequestListener,
                        showDetailDialogClick))
                }
                13 -> {
                    fragments.add(ListenChooseCorrectMultiQuestionFragment.newInstance(questionJson, posQuestion, dataJson,
                        isShowAnswer, pos, posQuestionStart, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener, showTimeCallback,
                        valueRequestListener, showDetailDialogClick, false))
                }
                14 -> {
                    fragments.add(ReadSentenceSortWordFragment.newInstance(questionJson, dataJson,
                        isShowAnswer, pos, posQuestionStart, nextFragmentCallback,
                        saveAnswerListener, showTimeCallback, valueRequestListener,
                        showDetailDialogClick))
                }
                15 -> {
                    fragments.add(ReadChooseCorrectMultiQuestionFragment.newInstance(questionJson, posQuestion, dataJson,
                        isShowAnswer, pos, posQuestionStart, nextFragmentCallback,
                        saveAnswerListener, showTimeCallback, showDetailDialogClick))
                }
                // The image-sentence and paragraph-writing pages (16 and 18) also get the score
                // and scoring-model listeners, 16 gets the sign-in callback too, and 12, 16 and 18
                // can ask for the app bar height.
                16 -> fragments.add(
                    SeeImageAndMakeSentenceFragment.newInstance(questionJson, dataJson, isShowAnswer, pos,
                        posQuestionStart, false, isShowTime, requestAppBarSize,
                        nextFragmentCallback, downloadFileListener, saveAnswerListener, saveScoreListener,
                        saveMiaListener, showTimeCallback, valueRequestListener,
                        showDetailDialogClick, imageStringCallback, requestFragmentSignInCallback))
                17 -> {
                    fragments.add(ReadSentenceAndChooseBoxFragment.newInstance(questionJson, posQuestion, dataJson,
                        isShowAnswer, pos, posQuestionStart, nextFragmentCallback,
                        saveAnswerListener, showTimeCallback, showDetailDialogClick))
                }
                18 -> {
                    fragments.add(ReadSentenceAndWriteParagraphFragment.newInstance(questionJson, dataJson,
                        isShowAnswer, pos, posQuestionStart, false, requestAppBarSize,
                        nextFragmentCallback, saveAnswerListener, saveTitleListener, saveScoreListener,
                        saveMiaListener, showTimeCallback, valueRequestListener,
                        showDetailDialogClick))
                }
            }

            // Added after the page is created, so each page sees the count of items before it, not
            // including its own.
            question.content?.let {
                posQuestion += it.size
            }
        }

        // Pages live in childFragmentManager, which is why pages the system restores pass through
        // the attach listener set in onCreate.
        practiceAdapter = PracticePagerAdapter(childFragmentManager, fragments, requireActivity())

        binding!!.viewPager.apply {
            adapter = practiceAdapter
            // Keeps one page on each side of the current one alive.
            offscreenPageLimit = 1
        }

        sizeFragment = fragments.size
        requireActivity().runOnUiThread {
            binding!!.viewPager.addOnPageChangeListener(this@QuestionsFragment)

            // Page 0 is already current in a new adapter, so no page-selected event would follow;
            // pagerSelected is called directly. Any other start page is reached with
            // setCurrentItem, which triggers onPageSelected.
            if (posQuestionStart == 0)
                pagerSelected(0, true)
            else binding!!.viewPager.setCurrentItem(posQuestionStart, false)

            binding!!.btnReport.visibility = View.VISIBLE
            binding!!.btnSetting.visibility = View.VISIBLE
            binding!!.btnFavorite.visibility = View.VISIBLE
        }

        // The tutorial runs only while its preference flag is set; the flag is cleared now and the
        // tour starts one second later. pagerSelected above ran while the flag was still set, so
        // the first page's audio waits for the tour.
        if (preferenceHelper.isShowTutorialView(3)) {
            preferenceHelper.setIsShowTutorialView(3, false)

            Handler(Looper.myLooper()!!).postDelayed({
                startTutorial(0)
            }, 1000)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * In timed practice a forward move cancels the countdown, and a move back from any page after
     * the first is undone: setCurrentItem(posBefore) is posted and posBefore stays. From page 3 a
     * swipe to 2 snaps back to 3, and that second event then runs pagerSelected(3).
     */
    override fun onPageSelected(position: Int) {
        if (isShowTime && !isShowAnswer) {
            if (posBefore < position) {
                timerCountdown?.apply { cancel() }
            }
            if (posBefore > 0 && posBefore > position) {
                binding?.let {
                    it.viewPager.run {
                        post {
                            binding?.viewPager?.setCurrentItem(posBefore)
                        }
                    }
                }
                return
            }
        }
        posBefore = position
        pagerSelected(position, false)
    }

    /**
     * States are ViewPager's 0 idle, 1 dragging and 2 settling. A drag that starts on the last
     * page sets checkScrollPagerFinish; settling clears it, but going idle without settling means
     * the user pulled past the end, and the set is submitted, through the confirm dialog when that
     * preference is on.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == 2) {
            checkScrollPagerFinish = false
        }
        if (state == 0) {
            if (checkScrollPagerFinish) { // last
                if (preferenceHelper.isShowDialogSubmitPractice) {
                    if (!dialogShowing) {
                        dialogShowing = true
                        globalHelper.showDialogSubmitPractice(
                            requireActivity(),true, submitPracticeCallback, dismissListener)
                    }
                } else showAnswerPractice()
            }
        }
        if (state == 1) {
            if (posQuestionCurrent == sizeFragment - 1) { // last
                if (!isShowAnswer) {
                    checkScrollPagerFinish = true
                }
            }
        }
    }

    /**
     * Runs for each page that becomes current: tidies the page left behind, starts audio and
     * explanation for the new one, and refreshes progress, favourite icon, time request and title.
     */
    private fun pagerSelected(position: Int, isFirst: Boolean) {
        if (!isAdded) return

        // In timed mode a question counts as submitted once it is shown
        if (isShowTime && !isShowAnswer) {
            if (!listFragmentSubmit.contains(position)) listFragmentSubmit.add(position)
        }

        // An open word panel belongs to the old page, so it is closed.
        showDialogDetail(false)

        // Skipped on the first call, when no page had been current yet.
        if (posQuestionCurrent != -1) {
            practiceAdapter.hideExplain(posQuestionCurrent, false)
            practiceAdapter.clearAudio(posQuestionCurrent)
        }

        // Lets the new page start its own countdown through showTimeCallback.
        checkExecute = false

        practiceAdapter.pagerSelected(position)

        if (!isShowAnswer) { // Only not show answer, play audio question
            // No autoplay while the tutorial flag is still set; the tour's close and end steps
            // start the audio instead.
            if (!preferenceHelper.isShowTutorialView(3)) {
                Handler(Looper.getMainLooper()).postDelayed({
                    practiceAdapter.playAudio(position)
                }, 300)
            }
        }

        // Progress is the one-based page over the page count: index 2 of 10 pages gives 30. The
        // animated setter needs API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding!!.pbProgress.setProgress(if (sizeFragment == 0) 0 else (position + 1) * 100 / sizeFragment, true)
        } else {
            binding!!.pbProgress.progress = if (sizeFragment == 0) 0 else (position + 1) * 100 / sizeFragment
        }

        idQuestionCurrent = practiceAdapter.getIdQuestionCurrent(position)
        posQuestionCurrent = position

        // In review mode the explanation opens by itself, after 1 s on the first page and 400 ms
        // on later pages; in practice mode only the button appears, and never in timed mode.
        isHasExplain = practiceAdapter.checkExplain(position)
        if (isHasExplain) {
            binding!!.btnExplain.visibility = if (isShowTime) View.GONE else View.VISIBLE

            if (isFirst && isShowAnswer) {
                Handler(Looper.getMainLooper()).postDelayed({
                    showExplain()
                }, 1000)
            } else {
                if (isShowAnswer) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        showExplain()
                    }, 400)
                }
            }
        } else {
            // When the page reports no explanation now, it is asked once more after 2 s, and the
            // button and the review auto-open are applied if it has one then.
            binding!!.btnExplain.visibility = View.GONE
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) return@postDelayed
                isHasExplain = practiceAdapter.checkExplain(position)
                if (isHasExplain) {
                    binding!!.btnExplain.visibility = if (isShowTime) View.GONE else View.VISIBLE
                    if (isShowAnswer) {
                        showExplain()
                    }
                }
            }, 2000)
        }

        // The favourite icon follows whether this question's id is in listQuesSaved.
        listQuestion?.let { checkFavoriteQues(it[position]) }
        practiceAdapter.checkBoxCmtKindWrite(position)
        practiceAdapter.requestShowTime(position)

        // The label is followed by the question text the adapter gives for this page.
        binding!!.tvQuestion.text = "${getString(R.string.question_text)} ${practiceAdapter.getTextQuestion(position)}"
    }

    /**
     * Shows the red heart for saved ids and the white one otherwise; ids are compared as strings.
     */
    private fun checkFavoriteQues(question: PracticeJSONObject.Question) {
        val idQuestion = question.id.toString()
        if (listQuesSaved.contains(idQuestion)) {
            binding!!.btnFavorite.setImageDrawable(ContextCompat
                .getDrawable(requireContext(), R.drawable.ic_favorite_red))
        } else {
            binding!!.btnFavorite.setImageDrawable(ContextCompat
                .getDrawable(requireContext(), R.drawable.ic_favorite_white))
        }
    }

    /**
     * Pages counted as submitted, without duplicates. When its size reaches sizeFragment the whole
     * set is handed in; in timed mode a page is added as soon as it is shown.
     */
    internal val listFragmentSubmit = arrayListOf<Int>()
    /**
     * Called by a page, or by the countdown's end, when its question is done. It acts only while
     * the auto-next switch is on and only for the current page: it stops the countdown, marks the
     * page submitted, and then either submits the set or, for automatic or timed moves, jumps to
     * the next page that is still incomplete.
     */
    private val nextFragmentCallback = IntegerBooleanCallback { position: Int?, isAuto: Boolean? ->
        if (position!= null && isAuto != null) {
            if (!isAdded) return@IntegerBooleanCallback

            if (binding?.scAutoNext?.isChecked == false) return@IntegerBooleanCallback

            if (position == posQuestionCurrent) {

                timerCountdown?.apply { cancel() }

                // Hide countdown
                binding!!.tvTime.visibility = View.INVISIBLE

                // Add fragment submitted
                if (!listFragmentSubmit.contains(position)) {
                    listFragmentSubmit.add(position)
                }

                // Check is show dialog or not
                val checkSubmit = listFragmentSubmit.size == sizeFragment
                if (checkSubmit) {
                    if (preferenceHelper.isShowDialogSubmitPractice) {
                        if (!dialogShowing) {
                            dialogShowing = true
                            globalHelper.showDialogSubmitPractice(
                                requireActivity(),
                                true,
                                submitPracticeCallback,
                                dismissListener
                            )
                        }
                    } else showAnswerPractice()
                } else {
                    if (isAuto || isShowTime) {
                        // The search starts at the current page, or at 0 when already on the last
                        // page; with 10 pages and current page 4 it checks 4 to 9 and then 0 to 3.
                        val posNotComplete: Int = if (posQuestionCurrent >= sizeFragment - 1)
                            getPosNotComplete(0) else getPosNotComplete(posQuestionCurrent)
                        if (posNotComplete > -1) {
                            binding!!.viewPager.setCurrentItem(posNotComplete, true)
                        } else {
                            if (preferenceHelper.isShowDialogSubmitPractice) {
                                if (!isShowTime) {
                                    if (!dialogShowing) {
                                        dialogShowing = true
                                        globalHelper.showDialogSubmitPractice(
                                            requireActivity(),
                                            true,
                                            submitPracticeCallback,
                                            dismissListener
                                        )
                                    }
                                } else showAnswerPractice()
                            } else showAnswerPractice()
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes a page's answer into the shared question list by index; null values and positions
     * beyond the list are ignored. These fields are what showAnswerPractice serializes into the
     * result.
     */
    private val saveAnswerListener = StringPositionCallback { answer: String?, position: Int? ->
        if (answer != null && position != null) {
            practiceObject?.questions?.questions?.let { questions ->
                if (position >= questions.size) return@StringPositionCallback
                questions[position].yourAnswer = answer
            }
        }
    }

    /**
     * Same pattern for the title typed on writing pages.
     */
    private val saveTitleListener = StringPositionCallback { title: String?, position: Int? ->
        if (title != null && position != null) {
            practiceObject?.questions?.questions?.let { questions ->
                if (position >= questions.size) return@StringPositionCallback
                questions[position].yourTitle = title
            }
        }
    }

    /**
     * Stores the scoring values on the question: eid in yourScore, score in yourScoreDetail and
     * status in aiScoringIds.
     */
    private val saveScoreListener = StringInt2FloatCallback { position: Int?, eid: String?, score: Float?, status: Int? ->
        if (position != null && eid != null && score != null && status != null) {
            practiceObject?.questions?.questions?.let { questions ->
                if (position >= questions.size) return@StringInt2FloatCallback
                questions[position].apply {
                    this.yourScore = eid
                    this.yourScoreDetail = score
                    this.aiScoringIds = status
                }
            }
        }
    }

    /**
     * The scoring model arrives as JSON; an empty or malformed string is dropped and any model
     * already on that question stays.
     */
    private val saveMiaListener = StringPositionCallback { json: String?, position: Int? ->
        if (json != null && position != null) {
            var mia: ScoreWritingModel? = null
            if (json.isNotEmpty()) {
                try {
                    mia = Gson().fromJson(json, ScoreWritingModel::class.java)
                } catch (_: JsonSyntaxException) {}
            }
            if (mia != null) {
                practiceObject?.questions?.questions?.let { questions ->
                    if (position >= questions.size) return@StringPositionCallback
                    questions[position].scoreWritingModel = mia
                }
            }
        }
    }

    /**
     * A page reports its time limit in seconds. In timed practice the first report per page starts
     * a countdown; a null or zero limit, untimed mode or review mode hides the clock.
     */
    private val showTimeCallback = FloatCallback { time: Float? ->
        if (time != null && time != 0F && isShowTime && !isShowAnswer) {
            if (!checkExecute) {
                checkExecute = true

                binding!!.tvTime.visibility = View.VISIBLE

                // Seconds become rounded milliseconds with one tick per second, so 12.5 s runs for
                // 12 500 ms.
                timerCountdown = object : CountDownTimer((time * 1000).roundToInt().toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Rounds up so the label never reads 0 while time remains: 11 001 ms left
                        // shows 12, and 1 ms shows 1.
                        binding?.tvTime?.text = ((millisUntilFinished + 999) / 1000).toString()
                    }

                    // Running out of time counts as an automatic move for whichever page is
                    // current, and so it still depends on the auto-next switch.
                    override fun onFinish() {
                        if (!isAdded) return
                        nextFragmentCallback.execute(posQuestionCurrent, true)
                    }
                }.start()
            }
        } else if (time == null || time == 0F || !isShowTime || isShowAnswer) binding!!.tvTime.visibility =
            View.GONE
    }

    /**
     * Ends the set: stops the countdown, stores the total time and the whole set with its answers
     * under resultPractice, raises the matching counter, navigates to the result screen and asks
     * the activity for an interval ad.
     */
    fun showAnswerPractice() {
        if (!isAdded) return

        navController.apply {
            currentDestination?.let {
                // Returns when another destination is already on top, so repeated submit triggers
                // navigate only once.
                if (it.id != R.id.questionsFragment) return
                else {
                    timerCountdown?.apply { cancel() }

                    // The total time comes from the stopwatch, as mm:ss.
                    practiceObject?.questions?.totalTime = stopTimer()
                    val bundleResult = Bundle().apply {
                        putString("ID_KIND", idKind)
                        putInt("NUMBER_QUES", numberQuesSet)
                        putBoolean("SHOW_TIME", isShowTime)
                        putInt("TAG", tag)
                        putInt("id_mission", idMission)
                        putString("code_mission", codeMission)
                    }

                    QuestionDB.insertDataType(requireContext(), QuestionDBItem(globalHelper.resultPractice, Gson().toJson(practiceObject)))
                    // These kinds open the writing score result and count towards
                    // countWritingPracticeAi; all other kinds open the regular result and count
                    // towards countPractice.
                    if (idKind == "430002" || idKind == "530002" || idKind == "530003" || idKind == "630001") {
                        preferenceHelper.countWritingPracticeAi = preferenceHelper.countWritingPracticeAi + 1
                        navController.navigate(R.id.action_questionsFragment_to_resultScoreWritingFragment, bundleResult)
                    } else {
                        preferenceHelper.countPractice = preferenceHelper.countPractice + 1
                        navController.navigate(
                            R.id.action_questionsFragment_to_resultQuestionsFragment,
                            bundleResult,
                            // The action pops up to the set-up screen; a set retried from its result has none under it, so the set alone goes.
                            if (previousBackStackEntry?.destination?.id == R.id.preparePracticeFragment) null
                            else NavOptions.Builder().setPopUpTo(R.id.questionsFragment, true).build()
                        )
                    }

                    viewModel.setEventShowIntervalAdsFull("ON_INTERVAL_ADS")
                }
            }
        }
    }

    /**
     * Last fallback for the word panel. Without the downloaded theory database file it uses the
     * local lookup and tags the result 3; with the file it uses the full lookup and tags it 2.
     * Either way the pinyin, one short meaning and any synonym data become a result for
     * setDataLayoutDetailWord.
     */
    fun queryWordDB(word: String) {
        if (!isAdded) return

        // The file name is the language's archive name with .zip replaced by .db.
        val file = File(requireActivity().filesDir, globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db"))
        val theoryVocabObject: TheoryVocabObject?
        if (!file.exists()) {
            if (theoryDB == null) {
                showNotDetailWord(word)
                return
            } else {
                theoryVocabObject = theoryDB!!.getVocabFromWordLocal(requireContext(), word)
                if (theoryVocabObject == null) {
                    showNotDetailWord(word)
                    return
                }

                val result = DetailWordHanzii.Result().apply {
                    this.pinyin = theoryVocabObject.piyin
                    this.content = arrayListOf<DetailWordHanzii.Content>(DetailWordHanzii.Content().apply {
                        this.means = arrayListOf(DetailWordHanzii.Mean().apply {
                            this.mean = theoryVocabObject.shortMean
                        })
                    })
                    if (!theoryVocabObject.snym.isNullOrEmpty()) {
                        try {
                            snym = Gson().fromJson(theoryVocabObject.snym, DetailWordHanzii.Snym::class.java)
                        } catch (_: JsonSyntaxException) {}
                    }
                }

                // The tag tells the detail button which lookup to repeat when it opens the full
                // sheet.
                typeQueryTextShowDetail = 3
                setDataLayoutDetailWord(result)
            }
        } else {
            if (theoryDB != null) theoryVocabObject =
                theoryDB?.getVocabFromWord(requireContext(), word)
            else {
                showNotDetailWord(word)
                return
            }

            if (theoryVocabObject == null) {
                showNotDetailWord(word)
                return
            }

            val result = DetailWordHanzii.Result().apply {
                this.pinyin = theoryVocabObject.piyin
                this.content = arrayListOf<DetailWordHanzii.Content>(DetailWordHanzii.Content().apply {
                    this.means = arrayListOf(DetailWordHanzii.Mean().apply {
                        this.mean = theoryVocabObject.shortMean
                    })
                })
                if (!theoryVocabObject.snym.isNullOrEmpty()) {
                    try {
                        snym = Gson().fromJson(theoryVocabObject.snym, DetailWordHanzii.Snym::class.java)
                    } catch (_: JsonSyntaxException) {}
                }
            }

            typeQueryTextShowDetail = 2
            setDataLayoutDetailWord(result)
        }
    }

    /**
     * Shows the not-found text with the tapped word on a second line and hides the word line.
     */
    private fun showNotDetailWord(originText: String) {
        binding!!.layoutDetailWord.tvWord.visibility = View.GONE
        binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
        binding!!.layoutDetailWord.tvNotData.text = "${requireContext().getString(R.string.not_result)}\n${originText}"
    }

    /**
     * Fills the word panel from a result. A section is only touched when the result carries data
     * for it; this method does not clear a section the result lacks.
     */
    fun setDataLayoutDetailWord(result: DetailWordHanzii.Result) {
        binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
        // From here on the speak and detail buttons respond.
        enableClickDetailWord = true
        result.pinyin?.let {
            binding!!.layoutDetailWord.txtPron.visibility = View.VISIBLE
            binding!!.layoutDetailWord.txtPron.text = "「$it」"
        }

        val strKind = result.kind
        if (strKind != null) {
            // The kind line is built only when the kind text holds a comma. For [n], [v] each part
            // loses its brackets, is mapped to a localized name, lowercased and followed by a
            // space, a comma and a space; deleting at the trimmed length minus one then removes
            // the final comma and leaves only spaces after the last name.
            if (strKind.toString().isNotEmpty() && strKind.toString().contains(",")) {
                val arrKind = strKind.toString().split(",").toTypedArray()
                val stringKindBuilder: StringBuilder = java.lang.StringBuilder()
                stringKindBuilder.append("<u>" + getString(R.string.kind) + "</u>: ")
                for (kind in arrKind) {
                    stringKindBuilder.append(globalHelper.getKindWord(requireContext(), kind.trim().replace("[", "").replace("]", "")).lowercase(Locale.ROOT) + " , ")
                }
                stringKindBuilder.deleteCharAt(stringKindBuilder.trim().length - 1)

                binding!!.layoutDetailWord.tvKindWord.text =
                    HtmlCompat.fromHtml(stringKindBuilder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding!!.layoutDetailWord.tvKindWord.visibility = View.VISIBLE
            } else {
                binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
            }
        }

        // Only the first meaning of the first content block is shown, with semicolons turned into
        // commas.
        if (result.content != null && result.content!!.isNotEmpty()) {
            val lstMeans = result.content!![0]!!.means
            if (lstMeans != null && lstMeans.isNotEmpty()) {
                val mean = lstMeans[0]
                if (!mean!!.mean.isNullOrEmpty()) {
                    binding!!.layoutDetailWord.tvMean.visibility = View.VISIBLE
                    binding!!.layoutDetailWord.tvMean.text =
                        "◆ ${lstMeans[0]!!.mean!!.replace(";", ",")}"
                }
            }
        }

        // Synonyms win over antonyms, which appear only when no synonym list exists. Blue text
        // marks synonyms and red marks antonyms, and the same trailing-comma trim applies.
        if (result.snym != null && result.snym!!.syno != null) {
            val strSyno: StringBuilder? = java.lang.StringBuilder()
            result.snym!!.syno!!.forEach {
                strSyno!!.append("$it , ")
            }

            if (strSyno != null && strSyno.toString().isNotEmpty()) {
                binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#3258A3"))
                binding!!.layoutDetailWord.tvSyno.text =
                    "◆ ${requireContext().getString(R.string.syno)}"
                binding!!.layoutDetailWord.tvSyno.visibility = View.VISIBLE

                binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                strSyno.deleteCharAt(strSyno.trim().length - 1)
                binding!!.layoutDetailWord.tvSynos.text = strSyno.toString()
            } else {
                binding!!.layoutDetailWord.tvSyno.visibility = View.GONE
                binding!!.layoutDetailWord.tvSynos.visibility = View.GONE
            }
        } else if (result.snym != null && result.snym!!.anto != null) {
            val strAnto: StringBuilder? = java.lang.StringBuilder()
            result.snym!!.anto!!.forEach {
                strAnto!!.append("$it , ")
            }
            if (strAnto != null && strAnto.toString().isNotEmpty()) {
                binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#A32B2E"))
                binding!!.layoutDetailWord.tvSyno.text =
                    "◆ ${requireContext().getString(R.string.anto)}"
                binding!!.layoutDetailWord.tvSyno.visibility = View.VISIBLE

                binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                strAnto.deleteCharAt(strAnto.trim().length - 1)
                binding!!.layoutDetailWord.tvSynos.text = strAnto.toString()
            } else {
                binding!!.layoutDetailWord.tvSyno.visibility = View.GONE
                binding!!.layoutDetailWord.tvSynos.visibility = View.GONE
            }
        }

        // The save star appears only for words found in the default vocabulary database.
        val isContainsDB = if (!result.word.isNullOrEmpty()) {
            theoryDB?.checkVocabularyDBDefault(requireContext(), result.word!!, -1)
        } else false

        if (isContainsDB == true) {
            binding!!.layoutDetailWord.ivSaveSearch.visibility = View.VISIBLE
            // Filled star when the word is already in listVocabSaved.
            if (listVocabSaved.contains(result.word)) {
                binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star))
            } else {
                binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_unstar))
            }
        } else {
            binding!!.layoutDetailWord.ivSaveSearch.visibility = View.GONE
        }
    }

    /**
     * Given to the vocabulary sheets so they can read words aloud; empty text is ignored.
     */
    private val speakerListener: StringCallback = object : StringCallback {
        override fun execute(text: String?) {
            if (text.isNullOrEmpty()) return
            speakTextHelper.speakText(requireContext(), text)
        }
    }

    /**
     * Where the panel's result came from: -1 none yet, 0 the dictionary API, 1 the word cache, 2
     * the theory database, 3 its local lookup. The detail button opens the API-backed sheet for 0
     * and 1 and queries the database again for 2 and 3.
     */
    var typeQueryTextShowDetail = -1
    /**
     * Word the panel shows or is loading, empty when the panel is closed; it filters repeated taps
     * and late API replies.
     */
    private var textShowDetail = ""
    /**
     * Handles a tap on a highlighted word in a page. It is ignored while highlighting is off or
     * when the same word is already open; otherwise it opens the panel, looks the word up in the
     * cache, the API and then the database, and rebinds the panel buttons to this word.
     */
    private val showDetailDialogClick =
        ShowDetailWordCallback { text: String?, marginTop: Int, marginBottom: Int ->
            if (text != null && isAdded && text != textShowDetail &&
                preferenceHelper.highLightVocabulary) {

                // A bottom margin of -1 means the panel is placed by its top margin, applied after
                // its next layout pass.
                if (marginBottom == -1) {
                    binding!!.layoutDetailWord.relativeDetailWord.viewTreeObserver?.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                val detailWord = binding?.layoutDetailWord?.relativeDetailWord ?: return
                                detailWord.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                (detailWord.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                                    it.topMargin = marginTop
                                    detailWord.layoutParams = it
                                }
                            }
                        })
                }

                // Recording the word first lets the API reply below check that it is still the
                // word on screen.
                textShowDetail = text
                typeQueryTextShowDetail = -1

                showDialogDetail(true)
                DetailWordResetCallback(this, text).execute()

                // Cache entries are keyed as word_language, and the API expects jp where the
                // language string is ja.
                val lang = getString(R.string.language)
                val item = WordDB.loadWord(requireContext(), "${text}_$lang")

                var result: DetailWordHanzii.Result? = null

                if (item == null) {
                    HanziiApiHelper().getDetailWord(if (lang == "ja") "jp" else lang, text, "word", 1, 5,
                        VoidCallback {
                            binding?.layoutDetailWord?.pbQuickSearch?.visibility = View.VISIBLE
                        },
                        StrCallback { json ->
                            if (!isAdded || text != textShowDetail) return@StrCallback
                            // Only an entry whose word matches the tapped text exactly is used; no
                            // match or unparseable JSON falls back to the database.
                            var hanziiResult: DetailWordHanzii.Result? = null
                            try {
                                hanziiResult = Gson().fromJson(json, DetailWordHanzii::class.java)?.result?.firstOrNull { it?.word == text }
                            } catch (_: JsonSyntaxException) {}

                            if (hanziiResult == null) {
                                queryWordDB(text)
                                return@StrCallback
                            }
                            binding!!.layoutDetailWord.tvWord.text = text
                            binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
                            binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
                            typeQueryTextShowDetail = 0
                            setDataLayoutDetailWord(hanziiResult)
                        })
                } else {
                    binding!!.layoutDetailWord.tvWord.text = text
                    binding!!.layoutDetailWord.tvSyno.text =
                        "◆ ${requireContext().getString(R.string.syno)}"

                    binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
                    binding!!.layoutDetailWord.tvNotData.visibility = View.GONE

                    // A cached entry that fails to parse falls back to the database too.
                    try {
                        result =
                            Gson().fromJson(item.dataJson, DetailWordHanzii.Result::class.java)
                    } catch (_: JsonSyntaxException) {}

                    if (result != null) {
                        typeQueryTextShowDetail = 1
                        setDataLayoutDetailWord(result)
                    } else {
                        queryWordDB(text)
                    }
                }

                // An empty click listener makes the info area consume taps so they do not reach
                // the views behind the panel.
                binding!!.layoutDetailWord.relativeInfoWord.setOnClickListener { }

                binding!!.layoutDetailWord.ivSpeak.setOnClickListener {
                    if (text.isNotEmpty() && enableClickDetailWord) {
                        speakTextHelper.speakText(requireContext(), text)
                    }
                }
                // Copying also closes the panel.
                binding!!.layoutDetailWord.btnCopy.setOnClickListener {
                    if (text.isNotEmpty()) {
                        copyToClipboard(text)
                        showDialogDetail(false)
                    }
                }
                binding!!.layoutDetailWord.btnDetail.setOnClickListener {
                    // Opens the full word sheet. The shared dialogShowing flag keeps a second
                    // sheet from opening, and a show that throws IllegalStateException resets it.
                    if (text.isNotEmpty() && enableClickDetailWord && !dialogShowing) {
                        var vocab: TheoryVocabObject? = null
                        if (typeQueryTextShowDetail == 0 || typeQueryTextShowDetail == 1) {
                            val bottomSheet = BsTheoryVocabHanziiFragment.newInstance(
                                text, speakerListener, dismissListener, preferenceHelper.isNightMode)
                            if (!bottomSheet.isAdded) {
                                try {
                                    dialogShowing = true
                                    bottomSheet.show(childFragmentManager, bottomSheet.tag)
                                } catch (e: IllegalStateException) {
                                    dialogShowing = false
                                }
                            }
                        } else if (typeQueryTextShowDetail == 2 || typeQueryTextShowDetail == 3) {
                            if (typeQueryTextShowDetail == 2) {
                                vocab = theoryDB?.getVocabFromWord(requireContext(), text)
                            } else {
                                vocab = theoryDB?.getVocabFromWordLocal(requireContext(), text)
                            }

                            if (vocab != null) {
                                // This sheet gets its data through a static field set just before
                                // it is created.
                                BsTheoryVocabFragment.jsonTransport = Gson().toJson(vocab)
                                val bottomSheet = BsTheoryVocabFragment.newInstance(
                                    speakerListener, dismissListener, preferenceHelper.isNightMode)
                                if (!bottomSheet.isAdded) {
                                    try {
                                        dialogShowing = true
                                        bottomSheet.show(childFragmentManager, bottomSheet.tag)
                                    } catch (e: IllegalStateException) {
                                        dialogShowing = false
                                    }
                                }
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.something_wrong),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        }

    /**
     * Binds the toolbar, settings and word-panel buttons once the view exists. Copy gets a no-op
     * here; each tapped word later installs its own copy handler.
     */
    fun setOnclick() {
        if (!isAdded) return

        binding!!.btnBack.setOnClickListener(this)
        binding!!.btnReload.setOnClickListener(this)
        binding!!.btnExplain.text =
            HtmlCompat.fromHtml("<u>${getString(R.string.explain)}</u>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding!!.btnExplain.setOnClickListener(this)
        binding!!.btnReport.setOnClickListener(this)

        binding!!.bgSetting.setOnClickListener(this)
        binding!!.btnSetting.setOnClickListener(this)
        binding!!.btnFavorite.setOnClickListener(this)

        binding!!.layoutDetailWord.btnCopy.setOnClickListener { }
        binding!!.layoutDetailWord.btnClose.setOnClickListener { showDialogDetail(false) }
        binding!!.layoutDetailWord.tvDunno.setOnClickListener {
            AnimationHelper.scaleAnimation(it, VoidCallback { showDialogDetail(false) }, 0.96f)
        }
        // Stars or unstars the open word in listVocabSaved. When signed in, the new list goes to
        // the server and is stored in preferences only after the reply; otherwise it is stored at
        // once. Both paths post a VOCAB change on the EventBus.
        binding!!.layoutDetailWord.ivSaveSearch.setOnClickListener {
            if (!isAdded) return@setOnClickListener

            if (textShowDetail.isNotEmpty()) {
                if (listVocabSaved.contains(textShowDetail)) {
                    binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(),
                            R.drawable.ic_unstar
                        ))
                    listVocabSaved.remove(textShowDetail)
                } else {
                    binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(),
                            R.drawable.ic_star
                        ))
                    listVocabSaved.add(textShowDetail)
                }

                val jsonObject = JsonObject().apply { add(globalHelper.listVocab, Gson().toJsonTree(listVocabSaved)) }
                if (preferenceHelper.statusSignIn != 0) {
                    MigiiApiHelper().updateSyncUser(Gson().toJson(jsonObject),
                        preferenceHelper.getInfoUser(1), null, StringCallback {
                            if (!isAdded) return@StringCallback
                            preferenceHelper.dataSyncUser = preferenceHelper.dataSyncUser.apply {
                                this.listVocab = listVocabSaved
                            }
                            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                        })
                } else {
                    preferenceHelper.dataSyncUser = preferenceHelper.dataSyncUser.apply {
                        this.listVocab = listVocabSaved
                    }
                    EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                }
            }
        }
    }

    /**
     * Any click while the settings panel is open closes it first. A click on the settings button
     * itself sets isSetting to 2, so its branch below drops back to 0 instead of opening the panel
     * again.
     */
    override fun onClick(v: View?) {
        if (v == null) return

        if (isSetting == 1) {
            isSetting = if (v.id == R.id.btn_setting) 2 else 0
            globalHelper.slideView(
                binding!!.layoutSetting, heightLayoutSetting, 0, 200)
            binding!!.bgSetting.visibility = View.GONE
        }

        when (v.id) {
            R.id.btn_back -> AnimationHelper.scaleAnimation(v, VoidCallback { onBack() }, 0.96f)
            // Reload runs the whole of initUi again, spinner setup and loading included.
            R.id.btn_reload -> AnimationHelper.scaleAnimation(v, VoidCallback { initUi() }, 0.96f)
            // Toggles the current question in the saved list. Adding also stores its full JSON in
            // QuestionSaveDB, while removal changes only the list; the list is then synced like
            // the word list and the view model is told that saved questions changed.
            R.id.btn_favorite -> AnimationHelper.scaleAnimation(v, VoidCallback {
                listQuestion?.let { questions ->
                    if (posQuestionCurrent < questions.size && posQuestionCurrent != -1) {
                        val idQues = questions[posQuestionCurrent].id.toString()
                        if (listQuesSaved.contains(idQues)) {
                            binding!!.btnFavorite.setImageDrawable(
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_white))
                            listQuesSaved.remove(idQues)
                        } else {
                            binding!!.btnFavorite.setImageDrawable(
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_red))
                            QuestionSaveDB.insertDataQues(requireContext(),
                                QuestionSaveDBItem(idQues, Gson().toJson(questions[posQuestionCurrent])))
                            listQuesSaved.add(idQues)
                        }

                        val jsonObject = JsonObject().apply { add(globalHelper.listQuestion, Gson().toJsonTree(listQuesSaved)) }
                        if (preferenceHelper.statusSignIn != 0) {
                            MigiiApiHelper().updateSyncUser(Gson().toJson(jsonObject), preferenceHelper.getInfoUser(1),
                                null, StringCallback {
                                    if (!isAdded) return@StringCallback
                                    preferenceHelper.dataSyncUser = preferenceHelper.dataSyncUser.apply {
                                        this.listQuestion = listQuesSaved
                                    }
                                    viewModel.setTypeSaved(1)
                                })
                        } else {
                            preferenceHelper.dataSyncUser = preferenceHelper.dataSyncUser.apply {
                                this.listQuestion = listQuesSaved
                            }
                            viewModel.setTypeSaved(1)
                        }
                    }
                }
            }, 0.96f)
            R.id.btn_explain -> {
                showDialogDetail(false)
                AnimationHelper.scaleAnimation(v, VoidCallback { showExplain() }, 0.96f)
            }
            // Reporting needs a current page and no other open dialog; that page's explanation is
            // hidden first, and the dialog's callback clears dialogShowing.
            R.id.btn_report -> {
                showDialogDetail(false)

                if (dialogShowing) return

                if (posQuestionCurrent != -1) {
                    dialogShowing = true
                    practiceAdapter.hideExplain(posQuestionCurrent, true)
                    AnimationHelper.scaleAnimation(v, VoidCallback {
                        val reportDialog = ReportQuestionDialogFragment.newInstance(idQuestionCurrent,
                            getInfoUser(0), getInfoUser(1), VoidCallback { dialogShowing = false }, true, 0)
                        try {
                            reportDialog.show(childFragmentManager, reportDialog.tag)
                        } catch (_: IllegalStateException) {
                            dialogShowing = false
                        }
                    }, 0.96f)
                }
            }
            // Opens the panel only from the closed state 0; the state 2 left by the click above
            // falls into the else and becomes 0.
            R.id.btn_setting -> AnimationHelper.scaleAnimation(v, VoidCallback {
                if (isSetting == 0) {
                    showDialogDetail(false)
                    isSetting = 1
                    binding!!.bgSetting.visibility = View.VISIBLE
                    globalHelper.slideView(binding!!.layoutSetting, 0, heightLayoutSetting, 300)
                } else {
                    isSetting = 0
                }
            }, 0.96f)
        }
    }

    /**
     * Does nothing when the current page reported no explanation.
     */
    private fun showExplain() {
        if (!isHasExplain) return
        practiceAdapter.showExplain(posQuestionCurrent)
    }

    /**
     * Opens a zoomable sheet for an image a page passes in, subject to the single-dialog flag; the
     * sheet's close callback releases the flag.
     */
    private var imageStringCallback = StringCallback {
        if (it == null || dialogShowing) return@StringCallback

        val bottomSheet = BsShowImageViewZoomFragment.newInstance(it, VoidCallback { dialogShowing = false })
        if ((!bottomSheet.isAdded && !dialogShowing)) {
            try {
                dialogShowing = true
                bottomSheet.show(
                    childFragmentManager,
                    bottomSheet.tag)
            } catch (e: IllegalStateException) {
                dialogShowing = false
            }
        }
    }

    /**
     * A page asking with 0 gets the app bar height measured in onViewCreated; any other value is
     * ignored.
     */
    private val requestAppBarSize = IntegerCallback { size: Int? ->
        if (size == null) return@IntegerCallback
        if (size == 0) {
            if (posQuestionCurrent != -1) {
                practiceAdapter.setAppBarSize(posQuestionCurrent, heightAppBar)
            }
        }
    }

    /**
     * Sends the user to sign in only while this screen is still the current destination.
     */
    private var requestFragmentSignInCallback = VoidCallback {
        navController.currentDestination?.id?.let {
            if (it == R.id.questionsFragment) {
                navController.navigate(R.id.action_questionsFragment_to_registerSignInFragment)
            }
        }
    }

    /**
     * Answer of the submit dialog: true turns the confirm preference off. The set is submitted in
     * every case.
     */
    private val submitPracticeCallback = BooleanCallback { cancel: Boolean? ->
        cancel?.let { preferenceHelper.isShowDialogSubmitPractice = !it }

        showAnswerPractice()
    }

    /**
     * Shared by the dialogs opened here to release the single-dialog flag.
     */
    private val dismissListener = VoidCallback { dialogShowing = false }

    private val valueRequestListener = IntegerCallback { }

    // Download file save to internal storage
    private val downloadFileListener = object : DownloadFileListener {
        override fun execute(
            pos: Int,
            url: String,
            folder: String,
            pos_question: Int,
            tag: Int
        ) {
            startDownload(pos, url, folder, pos_question, tag)
        }
    }

    /**
     * Retry budget shared by every download on this screen, not per file: ten failures in all,
     * after which each further failure is reported at once.
     */
    private var countReconnect = 10
    /**
     * Makes sure a page's media file exists under filesDir/folder, named by the question position
     * and a name derived from the URL, then tells the adapter it is ready.
     */
    private fun startDownload(
        pos: Int,
        url: String,
        folder: String,
        pos_question: Int,
        tag: Int
    ) {
        if (!isAdded) return

        val folderPath = requireActivity().filesDir
        val file: File = File(folderPath, folder)
        if (!file.exists()) {
            file.mkdirs()
        }

        val file2 = File(folderPath.toString() + "/" + folder + "/" + pos_question + "_" +
                globalHelper.convertUrlName(url))
        var sizeFile2 = 0
        try {
            // Size in whole kilobytes, so a file under 1024 bytes counts as 0 and is downloaded
            // again; a missing file has length 0.
            sizeFile2 = (file2.length() / 1024).toInt()
        } catch (e: NumberFormatException) {
        }
        if (file2.exists() && sizeFile2 != 0) {
            // Passes posQuestionCurrent together with the requesting page's pos and tag.
            practiceAdapter.setDownloaded(pos, url, posQuestionCurrent, tag)
        } else {
            PRDownloader.download(
                url,
                folderPath.toString() + "/" + folder,
                "" + pos_question + "_" + globalHelper.convertUrlName(url)
            )
                .build()
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        practiceAdapter.setDownloaded(pos, url, posQuestionCurrent, tag)
                    }

                    override fun onError(error: com.downloader.Error?) {
                        // Retries the same download after 500 ms while the shared budget lasts;
                        // after that the page is told the download failed.
                        if (countReconnect > 0) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                countReconnect -= 1
                                startDownload(pos, url, folder, pos_question, tag)
                            }, 500)
                        } else {
                            practiceAdapter.setDownloadedError(pos)
                        }
                    }
                })
        }
    }

    // Reads a field of the saved user profile: 0 access token, 1 email
    private fun getInfoUser(type: Int): String {
        var string = ""
        try {
            val userProfileObj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            when (type) {
                // A missing profile or field gives the text null through toString; malformed JSON
                // gives an empty string.
                0 -> string = userProfileObj?.accessToken.toString()
                1 -> string = userProfileObj?.email.toString()
            }
        } catch (_: JsonSyntaxException) {}
        return string
    }

    /**
     * Shows or hides the word panel. Hiding also clears textShowDetail, so the same word can be
     * opened again, and turns off the speak and detail buttons.
     */
    private fun showDialogDetail(isShow: Boolean) {
        if (binding != null) {
            if (isShow) {
                if (binding!!.layoutDetailWord.relativeDetailWord.visibility == View.GONE) binding!!.layoutDetailWord.relativeDetailWord.visibility =
                    View.VISIBLE
            } else {
                textShowDetail = ""
                enableClickDetailWord = false
                if (binding!!.layoutDetailWord.relativeDetailWord.visibility == View.VISIBLE) binding!!.layoutDetailWord.relativeDetailWord.visibility =
                    View.GONE
            }
        }
    }

    /**
     * Copies the word as plain text and confirms with a toast; nothing happens without an
     * activity.
     */
    private fun copyToClipboard(textSelection: String) {
        if (textSelection.isNotEmpty() && activity != null) {
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied text", textSelection)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(activity, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns the page the adapter reports for the first incomplete position from posQuestion
     * onward, wrapping round, or -1 when every page is complete. With 6 pages and posQuestion 4 it
     * checks 4 and 5, then 0 to 3.
     */
    private fun getPosNotComplete(posQuestion: Int): Int {
        for (i in posQuestion until sizeFragment) {
            val pos = practiceAdapter.checkPosFragmentNotComplete(i)
            if (pos != -1) {
                return pos
            }
        }

        // The second pass wraps round from the start and stops at the page just before
        // posQuestion. With posQuestion 0 this range is empty.
        for (i in 0 until posQuestion) {
            val pos = practiceAdapter.checkPosFragmentNotComplete(i)
            if (pos != -1) {
                return pos
            }
        }

        return -1
    }

    /**
     * Review mode leaves at once; practice mode asks first and leaves only on answer 1. Leaving
     * either way asks the activity for an interval ad.
     */
    private fun onBack() {
        showDialogDetail(false)
        if (isShowAnswer) {
            navController.popBackStack()
            viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
        } else {
            if (!dialogShowing) {
                dialogShowing = true
                globalHelper.showDialogConfirmQuit(
                    requireActivity(),
                    object : IntegerCallback {
                        override fun execute(type: Int?) {
                            type?.let {
                                if (it == 1) {
                                    navController.popBackStack()
                                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                                }
                            }
                        }
                    }, dismissListener
                )
            }
        }
    }

    /**
     * Walks through four highlighted buttons: 0 report, 1 settings, 2 favourite, 3 explain.
     * Dismissing a step moves to the next, while the close button ends the tour and plays the
     * current page's audio. Steps 2 and 3 are skipped when the explain button is hidden, and any
     * step above 3 ends the tour the same way.
     */
    private fun startTutorial(pos: Int) {
        if (!isAdded) return

        // Width of the pointer line (2 dp) and the spacing unit below the highlight (4 dp).
        val widthButton = globalHelper.convertDpToPixel(2, requireContext())
        val radiusHole = globalHelper.convertDpToPixel(4, requireContext())
        isTutorial = true
        when (pos) {
            0, 1 -> {
                TutorialShowCaseView.Builder(requireActivity())
                    .focusOn(if (pos == 0) binding!!.btnReport else binding!!.btnSetting)
                    .fitSystemWindows(true)
                    .customView(R.layout.layout_empty, object : OnViewInflateListener {
                        override fun onViewInflated(
                            view: View,
                            posCenterX: Int,
                            posCenterY: Int,
                            width: Int,
                            height: Int,
                            plusX: Int,
                            plusY: Int,
                            plusRadius: Int
                        ) {
                            val relativeLayout: RelativeLayout = view.findViewById(R.id.layout_empty)!!
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (!isAdded) return@postDelayed
                                val lineVertical = View(requireContext())
                                lineVertical.id = R.id.line_vertical
                                val lineVParams = RelativeLayout.LayoutParams(widthButton, 0)
                                // The line hangs below the highlighted button, starting three
                                // spacing units under its lower edge, and grows to a quarter of
                                // the screen width over 250 ms.
                                lineVParams.setMargins(posCenterX, posCenterY + height / 2 + radiusHole * 3, 0, 0)
                                lineVertical.layoutParams = lineVParams
                                lineVertical.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.colorPrimaryDark
                                    )
                                )
                                relativeLayout.addView(lineVertical)
                                GlobalHelper.slideViewVertical(
                                    lineVertical, 0,
                                    preferenceHelper.widthScreen / 4, 250,
                                    VoidCallback { }
                                )
                            }, 300)
                        }
                    })
                    .hasButtonClose(getString(R.string.close_guide), if (pos == 1) {
                        // On the settings step the close button goes left when the language string
                        // is en and right otherwise; the report step always uses right.
                        if (getString(R.string.language) == "en") Direction.LEFT else Direction.RIGHT } else Direction.RIGHT)
                    .dismissListener(object : DismissListener {
                        override fun onDismiss(id: String?) {
                            isTutorial = false
                            startTutorial(pos + 1)
                        }

                        override fun onClose() {
                            isTutorial = false
                            Handler(Looper.getMainLooper()).postDelayed({
                                practiceAdapter.playAudio(posQuestionCurrent)
                            }, 300)
                        }
                    })
                    .build()
                    .show()
            }
            2, 3 -> {
                if (binding!!.btnExplain.visibility == View.VISIBLE) {
                    TutorialShowCaseView.Builder(requireActivity())
                        .focusOn(if (pos == 2) binding!!.btnFavorite else binding!!.btnExplain)
                        .fitSystemWindows(true)
                        .customView(
                            R.layout.layout_empty,
                            object : OnViewInflateListener {
                                override fun onViewInflated(
                                    view: View,
                                    posCenterX: Int,
                                    posCenterY: Int,
                                    width: Int,
                                    height: Int,
                                    plusX: Int,
                                    plusY: Int,
                                    plusRadius: Int
                                ) {
                                    val relativeLayout: RelativeLayout =
                                        view.findViewById(R.id.layout_empty)!!
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        val lineVertical = View(requireContext())
                                        lineVertical.id = R.id.line_vertical
                                        val lineVParams =
                                            RelativeLayout.LayoutParams(widthButton, 0)
                                        // Here the line is anchored to the right edge, its right
                                        // margin being the screen width minus the button's centre.
                                        lineVParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                        lineVParams.setMargins(
                                            0,
                                            width / 2 + posCenterY + radiusHole * 3,
                                            preferenceHelper.widthScreen - posCenterX,
                                            0
                                        )
                                        lineVertical.layoutParams = lineVParams
                                        lineVertical.setBackgroundColor(
                                            ContextCompat.getColor(
                                                requireContext(),
                                                R.color.colorPrimaryDark
                                            )
                                        )
                                        relativeLayout.addView(lineVertical)
                                        GlobalHelper.slideViewVertical(
                                            lineVertical, 0,
                                            preferenceHelper.widthScreen / 4, 250,
                                            VoidCallback { }
                                        )
                                    }, 300)
                                }
                            })
                        .hasButtonClose(
                            getString(R.string.close_guide),
                            Direction.LEFT
                        )
                        .dismissListener(object : DismissListener {
                            override fun onDismiss(id: String?) {
                                isTutorial = false
                                startTutorial(pos + 1)
                            }

                            override fun onClose() {
                                isTutorial = false
                                Handler(Looper.getMainLooper()).postDelayed({
                                    practiceAdapter.playAudio(posQuestionCurrent)
                                }, 300)
                            }
                        })
                        .build()
                        .show()
                } else {
                    startTutorial(pos + 1)
                }
            }
            else -> {
                isTutorial = false
                Handler(Looper.getMainLooper()).postDelayed({
                    practiceAdapter.playAudio(posQuestionCurrent)
                }, 300)
            }
        }
    }

    // Stopwatch
    fun startTimer() {
        // Records the start only once; later calls keep the first start time.
        if (!isTimerRunning) {
            startTime = SystemClock.elapsedRealtime()
            isTimerRunning = true
        }
    }

    /**
     * Formats the elapsed time as mm:ss and leaves isTimerRunning set; 125 000 ms gives 02:05,
     * minutes are not capped at 59 (3 720 000 ms gives 62:00), and a stopwatch never started gives
     * 00:00.
     */
    private fun stopTimer(): String {
        var timeSpent = "00:00"
        if (isTimerRunning) {
            var endTime = SystemClock.elapsedRealtime()
            endTime -= startTime
            val minute = (endTime / 60000).toInt()
            val second = (endTime / 1000 % 60).toInt()
            timeSpent = String.format("%02d:%02d", minute, second)
        }
        return timeSpent
    }

    /**
     * These three entry points switch the screen state through showPlaceHolder.
     */
    fun showHolderLoading() {
        showPlaceHolder(true, false, false)
    }

    fun showHolderContent() {
        showPlaceHolder(false, true, false)
    }

    fun showHolderError() {
        showPlaceHolder(false, false, true)
    }

    /**
     * Shows exactly one of the loading, content or error states.
     */
    private fun showPlaceHolder(isLoading: Boolean, isSuccess: Boolean, isError: Boolean) {
        val b = binding ?: return
        b.viewPager.visibility = if (isSuccess) View.VISIBLE else View.GONE
        b.btnReload.visibility = if (isError) View.VISIBLE else View.GONE
        b.tvError.visibility = if (isError) View.VISIBLE else View.GONE
        b.pbUpdateData.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}

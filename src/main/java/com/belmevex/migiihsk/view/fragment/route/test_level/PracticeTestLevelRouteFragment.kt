/*
 * Runs a timed practice test in a ViewPager. The question set arrives as JSON in the arguments and
 * is flattened into one list, and each question becomes a child page whose class is picked by its
 * kind. Child pages report back through listener objects held here. These write answers, titles
 * and scores into the shared TestLevelRouteObject, move to the next unfinished page, download
 * audio files, or open zoom and word-detail popups. In practice mode a countdown runs, and when it
 * ends, or the user submits or drags past the last page, the object goes to the submit callback;
 * in answer mode the pages show explanations instead. Setup runs in a fixed order: arguments in
 * onCreate, saved lists loaded in onViewCreated, then setOnclick, then initUi, which builds the
 * pages.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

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
import com.belmevex.migiihsk.databinding.FragmentPracticeTestLevelRouteBinding
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.route.TestLevelRouteObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.route.TestLevelPracticePagerAdapter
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
 * Hosts the pager and acts as its page-change listener and as the click listener for the toolbar,
 * settings and submit buttons. IS_SHOW_ANSWER picks one of two modes. Practice mode has the timer,
 * the submit button and automatic audio. Answer mode has no timer, shows explanations and allows
 * vocabulary highlighting.
 */
class PracticeTestLevelRouteFragment : BaseFragment(), ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Kept across view recreation: onCreateView inflates it only once and otherwise reuses its
     * root, so the views keep their state when the fragment returns.
     */
    var binding : FragmentPracticeTestLevelRouteBinding? = null
    /**
     * Set only through setListener from newInstance; it is not part of the arguments Bundle.
     */
    private var onBackCallBack : VoidCallback? = null
    private var submitCallBack : ObjectCallback<TestLevelRouteObject>? = null
    /**
     * Saved question ids, filled from the synced user data in onViewCreated before initUi runs.
     * checkFavoriteQues and the favorite button read it, so nothing may use it before that
     * coroutine reaches the main thread.
     */
    internal lateinit var listQuesSaved : ArrayList<String>
    /**
     * Saved vocabulary words, filled together with listQuesSaved. The star in the word popup shows
     * whether a word is in this list, and the save click toggles it.
     */
    internal lateinit var listVocabSaved : ArrayList<String>
    private lateinit var practiceAdapter : TestLevelPracticePagerAdapter
    /**
     * Word currently shown in the detail popup. showDetailDialogClick ignores a repeat request for
     * this same word, and showDialogDetail(false) empties it so the word can be opened again.
     */
    var textShowDetail = ""
    /**
     * Settings panel state: 0 closed, 1 open, 2 for a click on the settings button while the panel
     * was open, which makes that button's delayed handler close the panel instead of reopening it.
     */
    private var isSetting = 0
    /**
     * One guard shared by the submit, report and word-detail dialogs, so only one of them opens at
     * a time. Each dialog resets it through its dismiss callback or when its show call throws.
     */
    internal var dialogShowing = false
    /**
     * Separate guard for the image zoom dialog, so zooming neither blocks nor is blocked by the
     * other dialogs.
     */
    internal var dialogZoomShoing = false

    /**
     * Measured once after the app bar's first layout. It stays 0 until then and is handed to pages
     * that ask for it through requestAppBarSize.
     */
    private var heightAppBar = 0
    /**
     * Open height of the settings panel in pixels, computed in initUi and used by both slide
     * animations.
     */
    private var heightLayoutSetting = 0
    private lateinit var speakTextHelper : SpeakTextHelper
    /**
     * Makes the timer start once, on the first page selection in practice mode.
     */
    private var isStartCountdown = false
    /**
     * True from the first tick until onFinish; showAnswerPractice cancels the timer only while
     * this is set.
     */
    private var isRunningCountTime = false
    /**
     * Total test time in seconds from the arguments; startCountdown multiplies it by 1000 to get
     * milliseconds.
     */
    var timePractice = 0L
    /**
     * Last values computed by the timer's onTick.
     */
    var minutes = 0
    var seconds = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created on the IO dispatcher in onViewCreated. Until it exists, setDataLayoutDetailWord
     * treats every word as unknown and hides the save star.
     */
    private var theoryDB : TheoryDB? = null

    /**
     * Mode flag read from the arguments; most branches in this class test it.
     */
    private var isShowAnswer = false
    /**
     * Whether the current page has an explanation, as reported by the adapter. showExplain does
     * nothing while it is false.
     */
    private var isHasExplain = false
    /**
     * Blocks the speak and detail buttons of the word popup until setDataLayoutDetailWord has
     * filled it.
     */
    private var enableClickDetailWord = false

    val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * Id of the visible question, sent with a report.
     */
    private var idQuestionCurrent = -1
    /**
     * Index of the selected page, -1 until the first selection. pagerSelected uses it to tidy the
     * previous page before switching.
     */
    private var posQuestionCurrent = -1
    /**
     * Page to open first, from POS_FRAGMENT_START.
     */
    private var posQuestionStart = 0
    /**
     * Set when the user starts dragging on the last page in practice mode. It is cleared when the
     * pager settles onto a page. If the pager goes idle while it is still set, the drag went past
     * the end, and that triggers submission.
     */
    private var checkScrollPagerFinish = false

    /**
     * Stores the two callbacks given to newInstance.
     */
    private fun setListener(onBackCallBack: VoidCallback?, submitCallBack:  ObjectCallback<TestLevelRouteObject>?) {
        this.onBackCallBack = onBackCallBack
        this.submitCallBack = submitCallBack
    }

    /**
     * Whole test parsed from JSON_PRACTICE. The save listeners write into its questions, and
     * showAnswerPractice hands it to the submit callback. It is null when the argument was empty
     * or was not valid JSON.
     */
    private var testLevelObject : TestLevelRouteObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            timePractice = it.getLong("TIME_PRACTICE", 0L)
            isShowAnswer = it.getBoolean("IS_SHOW_ANSWER", false)
            posQuestionStart = it.getInt("POS_FRAGMENT_START", 0)
            val jsonString = it.getString("JSON_PRACTICE", "")
            // An empty string and a JsonSyntaxException both leave this null. initUi then shows
            // the error view in practice mode, or calls the back callback at once in answer mode.
            testLevelObject = if (jsonString.isNotEmpty()) {
                try {
                    Gson().fromJson(jsonString, TestLevelRouteObject::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } else {
                null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only once. On later calls the old root is first detached from its previous
        // parent, because a view that still has a parent cannot be attached again.
        if(binding == null) {
            binding = FragmentPracticeTestLevelRouteBinding.inflate(inflater, container, false)
        }else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs once per retained binding, so returning views keep their listeners and pages.
        if (hasInitializedRootView) return
        hasInitializedRootView = true

        // Pushes the toolbar below the status bar when the stored status bar height is known.
        if(preferenceHelper.statusBarHeight > 0) {
            val param = binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams
            param.setMargins(0, preferenceHelper.statusBarHeight,0,0)
        }
        // One-shot layout listener: it removes itself on its first call, so heightAppBar is
        // measured once.
        binding!!.appBar.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding!!.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                heightAppBar = binding!!.appBar.height
            }
        })

        // TheoryDB is created off the main thread. The rest runs on Main because it touches views
        // and fills the lateinit lists that initUi depends on.
        CoroutineScope(Dispatchers.IO).launch {
            if (theoryDB == null) {
                theoryDB = TheoryDB(requireContext())
            }
            withContext(Dispatchers.Main){
                val dataSyncUser = preferenceHelper.dataSyncUser
                // Copies the stored lists, so adds and removes here do not change the stored user
                // object until it is written back explicitly.
                listQuesSaved = ArrayList(dataSyncUser.listQuestion ?: arrayListOf())
                listVocabSaved = ArrayList(dataSyncUser.listVocab ?: arrayListOf())
                setOnclick()
                initUi()
            }
        }
    }

    /**
     * Binds the settings controls to preferences, then flattens the question groups and schedules
     * page building. The reload button calls this again.
     */
    internal fun initUi() {
        if (!isAdded) return
        val fragment = this
        binding!!.scAutoNext.apply {
            // The auto-next switch simply mirrors the autoNextQuestion preference in both
            // directions.
            isChecked = preferenceHelper.autoNextQuestion
            setOnCheckedChangeListener { buttonView, isChecked ->
                fragment.preferenceHelper.autoNextQuestion = isChecked
            }
        }
        binding!!.scHighLight.apply {
            // The highlight switch shows as on only when the preference is on and the mode is
            // answer mode. In practice mode, turning it on snaps it back off and shows a message;
            // the preference is left unchanged.
            val isCheck = preferenceHelper.highLightVocabulary && fragment.isShowAnswer
            isChecked = isCheck
            setOnCheckedChangeListener { button, isChecked ->
                if(!fragment.isShowAnswer){
                    fragment.binding!!.scHighLight.isChecked = false
                    if(fragment.isAdded) Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.not_show_high_light),
                        Toast.LENGTH_SHORT
                    ).show()
                }else {
                    fragment.preferenceHelper.highLightVocabulary = isChecked
                    fragment.practiceAdapter.updateHighLightVocabulary()
                }
            }
        }
        // Converts the panel height from dp to pixels for the current screen density.
        heightLayoutSetting = globalHelper.convertDpToPixel(182, requireContext())

        // Font size spinner: a selection stores its index in preferences, updates the label and
        // tells every page to apply the new size.
        val spinnerAdapter = let {
            SpinnerAdapter(0, false).apply {
                setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
                    override fun onItemSelected(any: Any, title: String, position: Int) {
                        fragment.preferenceHelper.fontSize = position
                        fragment.binding!!.spSize.notifySelectedItem(title, position)
                        fragment.practiceAdapter.updateFontSize()
                    }
                })
            }
        }
        // Items run from "10" to "31", 22 entries, so the stored fontSize is an index: 0 means
        // "10" and 21 means "31". The lookup below needs it to stay within 0..21.
        val list: MutableList<String> = mutableListOf()
        for (i in 10..31) {
            list.add(i.toString())
        }
        spinnerAdapter.setItems(list)
        binding!!.spSize.apply {
            setAdapter(spinnerAdapter)
            val position = preferenceHelper.fontSize
            val title = spinnerAdapter.items[position] as String
            binding!!.spSize.notifySelectedItem(title, position)
        }
        // Created here, so speakerListener and the popup's speak button depend on initUi having
        // run.
        speakTextHelper = SpeakTextHelper()

        // The history label appears only in answer mode.
        binding!!.tvHistory.visibility = if (fragment.isShowAnswer) View.VISIBLE else View.GONE

        val listContent = testLevelObject?.route?.content
        if (listContent != null) {
            // Flattens the groups in order. Groups of sizes 3 and 4 give indices 0–2 for the first
            // and 3–6 for the second. The save listeners rely on this same order to map an index
            // back to its group, and groups with null questions add nothing.
            testLevelObject?.route?.content?.forEach {
                it.questions?.let { qs -> questionsList.addAll(qs) }
            }
            showHolderContent()
            // Page building waits 250 ms and is then started on a separate thread; setupQuestions
            // posts the pager update back to the main looper.
            Handler(Looper.getMainLooper()).postDelayed({
                // Kích hoạt thread mới
                Thread {
                    fragment.setupQuestions()
                }.start()
            },250)
        } else {
            // No content at all: practice mode shows the error view with reload, and answer mode
            // leaves through the back callback.
            if (!isShowAnswer) {
                showHolderError()
            } else {
                onBackCallBack?.execute()
            }
        }
    }

    /**
     * Chooses between building pages and the empty-list path. Each of the two paths posts its view
     * work to the main looper.
     */
    private fun setupQuestions() {
        if(questionsList.isNotEmpty()) {
            showHolderContent()

            val fragment = this
            Handler(Looper.getMainLooper()).post {
                // Cập nhật dữ liệu cho ViewPager trên thread chính
                fragment.setDataPager()
            }
        }else Handler(Looper.getMainLooper()).post {
            // Same empty-list handling as initUi: error view in practice mode, back callback in
            // answer mode.
            if(!isShowAnswer) showHolderError()
            else onBackCallBack?.execute()
        }
    }

    /**
     * Flat list of all questions across groups, in group order. Its index is the page index: it is
     * passed to each page as npos and used by every save listener.
     */
    private val questionsList = arrayListOf<TestLevelRouteObject.Question>()
    /**
     * Creates one child page per question according to the type globalHelper derives from its
     * kind, then installs the adapter and selects the first page. Each page receives its question
     * as JSON text and so works on its own copy. Its results come back through saveAnswerListener,
     * saveTitleListener and saveScoreListener, keyed by npos.
     */
    private fun setDataPager(){
        if (!isAdded) return
        // Shared extra JSON given to every page: flagFragment is 1 in practice mode and 0 in
        // answer mode.
        val mapFirst = ObjectData()
        var statusClear = 1
        if (isShowAnswer) statusClear = 0
        mapFirst.flagFragment = statusClear
        val jsonFirst = Gson().toJson(mapFirst)
        val fragments = arrayListOf<Fragment>()
        var nPosContent = 0
        questionsList.forEachIndexed { npos, qs ->
            val kind = qs.kind ?: ""
            // Types that share a branch share a page class, which receives type to tell them
            // apart. A type that matches no branch adds no page.
            when(val type = globalHelper.getTypeFragmentFormIdKind(kind)){
                1, 5 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ListenSeeImageChooseTrueFalseFragment.newInstance(question, jsonFirst, isShowAnswer, npos, posQuestionStart, type, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener, showDetailDialogClick, null, valueRequestListener, null, false))
                }
                2 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ListenChooseImageFragment.newInstance(question, jsonFirst, isShowAnswer, npos, posQuestionStart, nextFragmentCallback, downloadFileListener,
                        saveAnswerListener, null, valueRequestListener, showDetailDialogClick, null, false))
                }
                3 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ListenChooseTextFragment.newInstance(question, jsonFirst, isShowAnswer, npos, posQuestionStart, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener, showDetailDialogClick, null, valueRequestListener, false))
                }
                4, 6 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ListenSeeImageChooseAudioFragment.newInstance(question, nPosContent, jsonFirst, isShowAnswer, npos, posQuestionStart, type,
                        nextFragmentCallback, downloadFileListener, saveAnswerListener, null, showDetailDialogClick, imageStringCallback, false))
                }
                7 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ReadSentenceChooseTextFragment.newInstance(question, nPosContent, jsonFirst, isShowAnswer, npos, posQuestionStart,
                        nextFragmentCallback, saveAnswerListener, null, showDetailDialogClick))
                }
                8 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ReadSentenceChooseTrueFalseFragment.newInstance(question, jsonFirst, isShowAnswer, npos, posQuestionStart,
                        nextFragmentCallback, saveAnswerListener, null, valueRequestListener, showDetailDialogClick))
                }
                9 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ListenReadChooseTrueFalseFragment.newInstance(question, jsonFirst, isShowAnswer, npos, posQuestionStart,
                        nextFragmentCallback, downloadFileListener, saveAnswerListener, null, valueRequestListener, showDetailDialogClick, false))
                }
                10 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ReadSentenceChooseCorrectFragment.newInstance(question, jsonFirst, isShowAnswer, npos, posQuestionStart, nextFragmentCallback,
                        saveAnswerListener, showDetailDialogClick, null, valueRequestListener))
                }
                11 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ReadTransplantFormIntoSentenceFragment.newInstance(question, jsonFirst, isShowAnswer, npos, posQuestionStart,
                        nextFragmentCallback, saveAnswerListener, null, valueRequestListener, showDetailDialogClick))
                }
                12 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ReadSentenceAndFillTextFragment.newInstance(question, jsonFirst, isShowAnswer, npos, posQuestionStart, requestAppBarSize,
                        nextFragmentCallback, saveAnswerListener, null, valueRequestListener, showDetailDialogClick))
                }
                13 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ListenChooseCorrectMultiQuestionFragment.newInstance(question, nPosContent, jsonFirst, isShowAnswer, npos, posQuestionStart,
                        nextFragmentCallback, downloadFileListener, saveAnswerListener, null, valueRequestListener, showDetailDialogClick, false))
                }
                14 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ReadSentenceSortWordFragment.newInstance(question, jsonFirst, isShowAnswer, npos, posQuestionStart, nextFragmentCallback,
                        saveAnswerListener, null, valueRequestListener, showDetailDialogClick))
                }
                15 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ReadChooseCorrectMultiQuestionFragment.newInstance(question, nPosContent, jsonFirst, isShowAnswer, npos, posQuestionStart,
                        nextFragmentCallback, saveAnswerListener, null, showDetailDialogClick))
                }
                16 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(SeeImageAndMakeSentenceFragment.newInstance(question, jsonFirst, isShowAnswer, npos, posQuestionStart, false, false, requestAppBarSize, nextFragmentCallback,
                        downloadFileListener, saveAnswerListener, saveScoreListener, null, null, valueRequestListener, showDetailDialogClick, imageStringCallback, null))
                }
                17 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ReadSentenceAndChooseBoxFragment.newInstance(question, nPosContent, jsonFirst, isShowAnswer, npos, posQuestionStart, nextFragmentCallback,
                        saveAnswerListener, null, showDetailDialogClick))
                }
                18 -> {
                    val question = Gson().toJson(qs)
                    fragments.add(ReadSentenceAndWriteParagraphFragment.newInstance(question, jsonFirst, isShowAnswer, npos, posQuestionStart, false, requestAppBarSize,
                        nextFragmentCallback, saveAnswerListener, saveTitleListener, saveScoreListener, null, null, valueRequestListener, showDetailDialogClick))
                }
            }
            // Running total of content items in earlier questions, passed to the page classes that
            // accept it. With content sizes 2 and 3, the third question receives 5.
            nPosContent += qs.content?.size ?: 0
        }
        try {
            practiceAdapter = TestLevelPracticePagerAdapter(childFragmentManager, fragments, requireActivity())

            binding!!.viewPager.apply {
                adapter = practiceAdapter
                // Keeps one page on each side of the current page alive.
                offscreenPageLimit = 1
                setPagingEnabled(true)
                sizeFragment = fragments.size
                // The page listener and the first selection run on the UI thread.
                requireActivity().runOnUiThread {
                    addOnPageChangeListener(this@PracticeTestLevelRouteFragment)
                    // The pager is already at index 0, and setCurrentItem(0) would not fire
                    // onPageSelected, so the first page is selected by hand with isFirst set to
                    // true. Any other start index goes through setCurrentItem, whose
                    // onPageSelected calls pagerSelected with isFirst false.
                    if(posQuestionStart == 0) pagerSelected(0, true)
                    else setCurrentItem(posQuestionStart, false)
                    // The report, settings and favorite actions become visible only after the
                    // pages exist.
                    binding!!.apply {
                        btnReport.visibility = View.VISIBLE
                        btnSetting.visibility = View.VISIBLE
                        btnFavorite.visibility = View.VISIBLE
                    }
                }
            }
        }catch (e: Exception){}
    }
    /**
     * Page count used by the progress bar, the last-page drag check, getPosNotComplete and the
     * completion count. While it is 0, progress stays at 0.
     */
    private var sizeFragment = 0
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
    /**
     * Every swipe or programmatic page change goes through pagerSelected.
     */
    override fun onPageSelected(position: Int) {pagerSelected(position, false)}
    /**
     * Turns a drag past the last page into a submit. On page 7 of 8 in practice mode, starting a
     * drag sets the flag. If the pager reaches IDLE without SETTLING in between, the submit dialog
     * opens when the preference asks for it, or the test is submitted directly.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if(state == ViewPager.SCROLL_STATE_SETTLING) checkScrollPagerFinish = false
        if (state == ViewPager.SCROLL_STATE_IDLE && checkScrollPagerFinish) {
            if(preferenceHelper.isShowDialogSubmitPractice) {
                if (!dialogShowing) {
                    dialogShowing = true
                    globalHelper.showDialogSubmitPractice(requireActivity(), true, submitPracticeCallback, dismissListener)
                }
            }else showAnswerPractice()
        }
        if(state == ViewPager.SCROLL_STATE_DRAGGING && posQuestionCurrent == sizeFragment-1) {
            if(!isShowAnswer) checkScrollPagerFinish = true
        }
    }

    /**
     * Moves the per-page state to the new page. It tidies the old page, plays audio and updates
     * the progress bar, the explanation button, the timer start, the favorite icon and the title.
     */
    private fun pagerSelected(position: Int, isFirst: Boolean) {
        if(!isAdded) return
        showDialogDetail(false)
        // Hides the previous page's explanation and stops its audio before the new page takes
        // over.
        if (posQuestionCurrent != -1) {
            practiceAdapter.hideExplain(posQuestionCurrent, false)
            practiceAdapter.clearAudio(posQuestionCurrent)
        }

        practiceAdapter.pagerSelected(position)
        // Audio plays automatically only in practice mode, 300 ms after the selection.
        if (!isShowAnswer) {
            Handler(Looper.getMainLooper()).postDelayed({
                practiceAdapter.playAudio(position)
            }, 300)
        }
        // Percent of pages reached: index 2 of 8 pages gives (3 * 100) / 8 = 37.
        val progress = if (sizeFragment == 0) 0 else ((position + 1) * 100) / sizeFragment

        // Animated progress is available only from API 24; older versions set the value directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding!!.pbProgress.setProgress(progress, true)
        } else {
            binding!!.pbProgress.progress = progress
        }

        // Keeps the id and position used by report, favorite and explain.
        idQuestionCurrent = practiceAdapter.getIdQuestionCurrent(position)
        posQuestionCurrent = position
        isHasExplain = practiceAdapter.checkExplain(posQuestionCurrent)

        // In answer mode the explanation opens by itself, after 1000 ms on the first page and 400
        // ms on later pages.
        if(isHasExplain){
            binding!!.btnExplain.visibility = View.VISIBLE
            if (isFirst && isShowAnswer) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if(isAdded) showExplain()
                }, 1000)
            }else if(isShowAnswer){
                Handler(Looper.getMainLooper()).postDelayed({
                    if(isAdded) showExplain()
                }, 400)
            }
        }else {
            binding!!.btnExplain.visibility = View.GONE
            // The adapter may not yet know whether this page has an explanation, so it is asked
            // again after 1500 ms using the position captured here. In answer mode, if an
            // explanation has appeared, the button is shown and the explanation opened.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) {
                    isHasExplain = practiceAdapter.checkExplain(position)
                    if(isHasExplain){
                        if (isShowAnswer) {
                            binding!!.btnExplain.visibility = View.VISIBLE
                            showExplain()
                        }else {
                            binding!!.btnExplain.visibility = View.GONE
                        }
                    }
                }
            }, 1500)
        }

        // Sets the button's immediate state, independent of the delayed checks above: visible only
        // in answer mode when an explanation exists.
        if(isShowAnswer && isHasExplain) {
            binding!!.btnExplain.visibility = View.VISIBLE
        }else{
            binding!!.btnExplain.visibility = View.GONE
        }
        // Starts the timer once, on the first selection in practice mode.
        if(!isStartCountdown && !isShowAnswer) {
            isStartCountdown = true
            startCountdown()
        }
        // questionsList is indexed by page position.
        val ques = questionsList[position]
        checkFavoriteQues(ques)

        // The title counts from 1.
        binding!!.tvQuestion.text = getString(R.string.question_text) + " " + (position + 1)
    }

    /**
     * Sets the heart icon from whether the question id, as text, is in listQuesSaved.
     */
    private fun checkFavoriteQues(question: TestLevelRouteObject.Question){
        val idQuestion = question.id.toString()
        if(listQuesSaved.contains(idQuestion)){
            binding!!.btnFavorite.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_red))
        }else{
            binding!!.btnFavorite.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_white))
        }
    }

    /**
     * Single exit for submission. It is reached from the timer's end, the submit button, the
     * submit dialog, a drag past the last page and the auto-next completion. It stops the timer if
     * it is running and hands over testLevelObject with the answers the save listeners wrote into
     * it; it does not leave the screen itself.
     */
    private fun showAnswerPractice() {
        if(isRunningCountTime) countDownTimer?.cancel()
        submitCallBack?.execute(testLevelObject)
    }

    /**
     * Shows the submit button and the time only in practice mode, then counts down timePractice
     * seconds, ticking once per second.
     */
    private fun startCountdown(){
        val fragment = this
        binding!!.btnSubmit.visibility = if(isShowAnswer) View.GONE else View.VISIBLE
        binding!!.tvTime.visibility = if(isShowAnswer) View.GONE else View.VISIBLE

        countDownTimer = object : CountDownTimer(timePractice * 1000, 1000) {
            override fun onTick(p0: Long) {
                fragment.isRunningCountTime = true

                // Splits the remaining milliseconds: 125000 gives minutes 2 and seconds 5, shown
                // as "02:05". Minutes are not capped, so 100 minutes or more show three digits.
                minutes = (p0 / 60000).toInt()
                seconds = (p0 % 60000 / 1000).toInt()
                var timeString = ""
                timeString += if (minutes < 10) {
                    "0$minutes:"
                } else {
                    "$minutes:"
                }
                timeString += if (seconds < 10) {
                    "0$seconds"
                } else {
                    seconds.toString()
                }
                fragment.binding!!.tvTime.text = timeString
            }

            // A timer that ends after the fragment is detached does not submit.
            override fun onFinish() {
                if (!fragment.isAdded) return
                fragment.isRunningCountTime = false
                showAnswerPractice()
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Fills the word popup from a parsed dictionary entry. showDetailDialogClick calls it for both
     * cached and remote results. It first hides the spinner and enables the popup's buttons.
     */
    fun setDataLayoutDetailWord(result: DetailWordHanzii.Result) {
        binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
        enableClickDetailWord = true
        result.pinyin?.let { pinyin ->
            binding!!.layoutDetailWord.txtPron.visibility = View.VISIBLE
            binding!!.layoutDetailWord.txtPron.text = "「${pinyin}」"
        }
        // The part-of-speech line appears only when the kind text contains a comma. A single kind
        // without a comma hides the line. Each item has its brackets stripped and is mapped to a
        // display name.
        result.kind?.let { kindStr ->
            val string = kindStr.toString()
            if(string.isNotEmpty() && string.contains(",")) {
                val kinds = string.split(",")
                val stringBuilder = StringBuilder("<u>" + getString(R.string.kind) + "</u>: ")
                for (kindX in kinds) {
                    val kindName = globalHelper.getKindWord(requireContext(), kindX.trim().replace("[", "").replace("]", ""))
                        .lowercase()
                    stringBuilder.append("$kindName , ")
                }
                // Removes the last comma. Items "a" and "b" build "a , b , "; trimming gives
                // length 7, so index 6, the final comma, is deleted, leaving "a , b" followed by
                // spaces.
                stringBuilder.deleteCharAt(stringBuilder.trim().length - 1)
                binding!!.layoutDetailWord.tvKindWord.text = HtmlCompat.fromHtml(stringBuilder.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
                binding!!.layoutDetailWord.tvKindWord.visibility = View.VISIBLE
            }else binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
        }
        // Shows only the first meaning of the first content block, with semicolons shown as
        // commas.
        if (result.content?.isNotEmpty() == true) result.content!![0].means?.let { means ->
            if (means.isNotEmpty()) {
                val mean = means[0]
                if (!mean.mean.isNullOrEmpty()) {
                    binding!!.layoutDetailWord.tvMean.visibility = View.VISIBLE
                    binding!!.layoutDetailWord.tvMean.text = "◆ ${mean.mean?.replace(";", ",")}"
                }
            }
        }
        // Synonyms take priority. Antonyms are used only when there is no synonym list, and both
        // fill the same two views with a different label and colour. An empty list hides both
        // views.
        if (result.snym?.syno != null) {
            result.snym?.syno?.let {
                if (it.isNotEmpty()) {
                    val stringBuilder = StringBuilder()
                    for (syno in it) {
                        stringBuilder.append("$syno , ")
                    }
                    if(stringBuilder.toString().isNotEmpty()) {
                        binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#3258A3"))
                        binding!!.layoutDetailWord.tvSyno.apply {
                            text = "◆ " + requireContext().getString(R.string.syno) ; visibility = View.VISIBLE }
                        binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                        stringBuilder.deleteCharAt(stringBuilder.trim().length - 1)
                        binding!!.layoutDetailWord.tvSynos.text = stringBuilder.toString()
                    }
                }else {
                    binding!!.layoutDetailWord.tvSyno.visibility = View.GONE
                    binding!!.layoutDetailWord.tvSynos.visibility = View.GONE
                }
            }
        } else {
            result.snym?.let {
                if (it.anto != null) it.anto.let {
                    if (it.isNotEmpty()) {
                        val stringBuilder = StringBuilder()
                        for (anto in it) {
                            stringBuilder.append("$anto , ")
                        }
                        if(stringBuilder.toString().isNotEmpty()) {
                            binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#A32B2E"))
                            binding!!.layoutDetailWord.tvSyno.apply {
                                text = "◆ " + requireContext().getString(R.string.anto) ; visibility = View.VISIBLE }
                            binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                            stringBuilder.deleteCharAt(stringBuilder.trim().length - 1)
                            binding!!.layoutDetailWord.tvSynos.text = stringBuilder.toString()
                        }
                    }else {
                        binding!!.layoutDetailWord.tvSyno.visibility = View.GONE
                        binding!!.layoutDetailWord.tvSynos.visibility = View.GONE
                    }
                }
            }
        }

        // The save star appears only for words that theoryDB knows, and its icon shows whether the
        // word is in listVocabSaved. A blank word, or a theoryDB not yet created, hides the star.
        val checkExistVocabDB = if (result.word.isNullOrEmpty()) false
        else theoryDB?.checkVocabularyDBDefault(requireContext(), result.word ?: "", -1)
        if (checkExistVocabDB == true) {
            binding!!.layoutDetailWord.ivSaveSearch.visibility = View.VISIBLE
            binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (listVocabSaved.contains(result.word!!)) R.drawable.ic_star else R.drawable.ic_unstar
                )
            )
        } else binding!!.layoutDetailWord.ivSaveSearch.visibility = View.GONE
    }

    /**
     * Shows or hides the popup. Hiding also clears textShowDetail and disables the popup buttons,
     * so stale data cannot be acted on. Without a binding it does nothing.
     */
    private fun showDialogDetail(isShow:Boolean) {
        if (binding != null) {
            if(isShow) {
                if(binding!!.layoutDetailWord.relativeDetailWord.visibility == View.GONE) {
                    binding!!.layoutDetailWord.relativeDetailWord.visibility = View.VISIBLE
                }
            }else {
                textShowDetail = ""
                enableClickDetailWord = false
                if(binding!!.layoutDetailWord.relativeDetailWord.visibility == View.VISIBLE) {
                    binding!!.layoutDetailWord.relativeDetailWord.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Writes a page's score into the matching question of testLevelObject, found by walking the
     * groups with a running count. With group sizes 3 and 4 and pos 5, the walk skips the first
     * group (count 3) and searches the second (count 7) for the id of questionsList[5]. Empty
     * groups are skipped, matching how questionsList was built. Null arguments or an out-of-range
     * pos are ignored.
     */
    private val saveScoreListener = object : StringInt2FloatCallback {
        override fun execute(pos: Int?, yourScore: String?, yourScoreDetail: Float?, aiScoringIds: Int?) {
            if(pos != null && yourScore != null && yourScoreDetail != null && aiScoringIds != null && pos >= 0 && pos < questionsList.size){
                val id = questionsList[pos].id?:return

                var currentPos = 0
                testLevelObject?.route?.content?.forEach {ct ->
                    if(ct.questions.isNullOrEmpty()){
                        return@forEach
                    }
                    currentPos += ct.questions!!.size
                    if(pos >= currentPos) return@forEach
                    ct.questions!!.forEach {qs ->
                        if(qs.id != null && qs.id == id){
                            qs.yourScore = yourScore
                            qs.yourScoreDetail = yourScoreDetail
                            qs.aiScoringIds = aiScoringIds
                            // forEach is inline, so return exits execute itself. The later return
                            // stops after the first group that covers pos, even if the id was not
                            // found there.
                            return
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Same lookup as saveScoreListener, storing the text as the question's yourTitle.
     */
    private val saveTitleListener = object : StringPositionCallback {
        override fun execute(string: String?, pos: Int?) {
            if(string != null && pos != null && pos >= 0 && pos < questionsList.size){
                val id = questionsList[pos].id?: return

                var currentPos = 0
                testLevelObject?.route?.content?.forEach {ct ->
                    if(ct.questions.isNullOrEmpty()){
                        return@forEach
                    }
                    currentPos += ct.questions!!.size
                    if(pos >= currentPos) return@forEach
                    ct.questions!!.forEach {qs ->
                        if(qs.id != null && qs.id == id){
                            qs.yourTitle = string
                            return
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Same lookup, storing the page's answer text. These stored answers are what submission hands
     * over.
     */
    private val saveAnswerListener = object : StringPositionCallback {
        override fun execute(string: String?, pos: Int?) {
            if(string != null && pos != null && pos >= 0 && pos < questionsList.size){
                val id = questionsList[pos].id?: return

                var currentPos = 0
                testLevelObject?.route?.content?.forEach {ct ->
                    if(ct.questions.isNullOrEmpty()){
                        return@forEach
                    }
                    currentPos += ct.questions!!.size
                    if(pos >= currentPos) return@forEach
                    ct.questions!!.forEach {qs ->
                        if(qs.id != null && qs.id == id){
                            qs.yourAnswer = string
                            return
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Does nothing for empty text or when the fragment has no activity.
     */
    private fun copyToClipboard(textSelection:String) {
        if(textSelection.isNotEmpty() && activity != null) {
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied text", textSelection)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(requireActivity(), getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks the adapter page by page, from posBegin to the end and then from 0 up to posBegin. It
     * returns the first value other than -1 the adapter gives back, and -1 when every page checked
     * gives -1. With 8 pages and posBegin 5, pages 5, 6, 7 and then 0 to 4 are asked, in that
     * order.
     */
    private fun getPosNotComplete(posBegin: Int) : Int{
        var pos : Int
        for (i in posBegin until sizeFragment){
            pos = practiceAdapter.checkPosFragmentNotComplete(i)
            if(pos != -1) return pos
        }
        for (i in 0 until posBegin){
            pos = practiceAdapter.checkPosFragmentNotComplete(i)
            if(pos != -1) return pos
        }
        return -1
    }

    private fun showHolderLoading() {
            showPlaceHolder(
                isLoading = true,
                isContent = false,
                isError = false)
    }

    private fun showHolderContent() {
        showPlaceHolder(
            isLoading = false,
            isContent = true,
            isError = false)
    }
    private fun showHolderError() {
        showPlaceHolder(
            isLoading = false,
            isContent = false,
            isError = true)
    }

    /**
     * Shows exactly one of three states: the pager, the error text with reload, or the loading
     * bar. The first flag that is true wins.
     */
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
     * Distinct page indices reported by nextFragmentCallback while auto-next is on; when its size
     * equals the page count, the test is submitted.
     */
    private val listFragmentSubmit = arrayListOf<Int>()
    /**
     * Pages call this when they are answered. It acts only while autoNextQuestion is on and only
     * for a report from the visible page. After recording the page, it submits once every page is
     * recorded. Otherwise, when isNext is true, the pager moves to the next unfinished page,
     * wrapping to the start, and with none left submission follows.
     */
    private val nextFragmentCallback: IntegerBooleanCallback = object : IntegerBooleanCallback {
        override fun execute(integer: Int?, isNext: Boolean?) {
            if(integer == null || isNext == null) return
            if(preferenceHelper.autoNextQuestion){
                if(integer == posQuestionCurrent) {
                    if (!listFragmentSubmit.contains(integer)) {
                        listFragmentSubmit.add(integer)
                    }
                    if(listFragmentSubmit.size == sizeFragment) {
                        if(preferenceHelper.isShowDialogSubmitPractice) {
                            if (!dialogShowing) {
                                dialogShowing = true
                                globalHelper.showDialogSubmitPractice(requireActivity(), true, submitPracticeCallback, dismissListener)
                            }
                        }else showAnswerPractice()
                    }else if(isNext){
                        // From the last page the search starts at 0; otherwise it starts at the
                        // current page, which the adapter is asked about first.
                        val posNode = if(posQuestionCurrent >= sizeFragment-1) getPosNotComplete(0)
                            else getPosNotComplete(posQuestionCurrent)
                        if(posNode > -1) binding!!.viewPager.setCurrentItem(posNode, true)
                        else{
                            if(preferenceHelper.isShowDialogSubmitPractice) {
                                if (!dialogShowing) {
                                    dialogShowing = true
                                    globalHelper.showDialogSubmitPractice(requireActivity(), true, submitPracticeCallback, dismissListener)
                                }
                            }else showAnswerPractice()
                        }
                    }
                }
            }
        }
    }

    /**
     * Pages call this with a tapped word and offsets for the popup. It acts only when highlighting
     * is on, and not again for the word already shown. It looks the word up in the local WordDB
     * cache by word and language code, falling back to HanziiApiHelper. Either result goes through
     * setDataLayoutDetailWord, or not-found text is shown.
     */
    private val showDetailDialogClick : ShowDetailWordCallback = object : ShowDetailWordCallback {
        @SuppressLint("SetTextI18n")
        override fun execute(string: String?, marginTop: Int, marginBottom: Int) {
            if (string == null || !isAdded || string == textShowDetail) return
            if (preferenceHelper.highLightVocabulary) {
                var result: DetailWordHanzii.Result? = null
                // A marginBottom of -1 places the popup marginTop from the top; other values leave
                // the layout parameters unchanged.
                if (marginBottom == -1) {
                    val layoutParams =
                        binding!!.layoutDetailWord.relativeDetailWord.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(0, marginTop, 0, 0)
                    binding!!.layoutDetailWord.relativeDetailWord.layoutParams = layoutParams
                    binding!!.layoutDetailWord.relativeDetailWord.requestLayout()
                }
                textShowDetail = string
                showDialogDetail(true)
                val locate = getString(R.string.language)
                val detailWord = WordDB.loadWord(requireContext(), "${string}_$locate")
                if (detailWord == null) {
                    // The app language "ja" is sent to the API as "jp"; other codes are passed
                    // unchanged.
                    val lang = if (locate == "ja") "jp" else locate
                    HanziiApiHelper().getDetailWord(lang, string, "word", 1, 5,
                        object : VoidCallback {
                            override fun execute() {
                                // API callbacks may arrive after the view is gone, so both bail
                                // out when the fragment is detached or has no binding.
                                if (!isAdded || binding == null) return
                                binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
                                binding!!.layoutDetailWord.tvWord.visibility = View.GONE
                                binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
                                binding!!.layoutDetailWord.tvNotData.text =
                                    requireContext().getString(R.string.not_result) + "\n" + string
                            }
                        },
                        object : StrCallback {
                            override fun execute(str: String?) {
                                if (!isAdded || binding == null) return
                                val detailResult = try {
                                    Gson().fromJson(str, DetailWordHanzii.Result::class.java)
                                } catch (e: JsonSyntaxException) {
                                    null
                                }
                                if (detailResult != null) {
                                    binding!!.layoutDetailWord.tvWord.text = string
                                    binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
                                    binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
                                    setDataLayoutDetailWord(detailResult)
                                } else {
                                    binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
                                    binding!!.layoutDetailWord.tvWord.visibility = View.GONE
                                    binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
                                    binding!!.layoutDetailWord.tvNotData.text =
                                        requireContext().getString(R.string.not_result) + "\n" + string
                                }
                            }
                        })
                } else {
                    // Cached hit: shows the word at once and sets the synonym label before
                    // filling. A cached entry that fails to parse shows not-found text.
                    binding!!.layoutDetailWord.tvWord.text = string
                    binding!!.layoutDetailWord.tvSyno.text =
                        "◆ " + requireContext().getString(R.string.syno)
                    binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
                    binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
                    try {
                        result = Gson().fromJson(detailWord.dataJson, DetailWordHanzii.Result::class.java)
                    } catch (e: JsonSyntaxException) {}
                    if (result != null) setDataLayoutDetailWord(result)
                    else {
                        binding!!.layoutDetailWord.tvWord.visibility = View.GONE
                        binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
                        binding!!.layoutDetailWord.tvNotData.text =
                            requireContext().getString(R.string.not_result) + "\n" + string
                    }
                }
                // These three listeners are rebound on every request, so they act on the current
                // word; the copy handler here replaces the empty one set in setOnclick.
                binding!!.layoutDetailWord.ivSpeak.setOnClickListener {
                    if (string.isNotEmpty() && enableClickDetailWord)
                        speakTextHelper.speakText(requireContext(), string)
                }
                binding!!.layoutDetailWord.btnCopy.setOnClickListener {
                    if (string.isNotEmpty()) {
                        copyToClipboard(string)
                        showDialogDetail(false)
                    }
                }
                binding!!.layoutDetailWord.btnDetail.setOnClickListener {
                    // The detail sheet is guarded by dialogShowing, which dismissListener resets
                    // when the sheet closes.
                    if (string.isNotEmpty() && enableClickDetailWord && !dialogShowing) {
                        val detailVocabDialogFragment = BsTheoryVocabHanziiFragment.newInstance(string, speakerListener ,dismissListener, preferenceHelper.isNightMode)
                        if (!detailVocabDialogFragment.isAdded) {
                            try {
                                dialogShowing = true
                                detailVocabDialogFragment.show(childFragmentManager, detailVocabDialogFragment.tag)
                            } catch (e: IllegalStateException) {
                                dialogShowing = false
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passed to the detail sheet; speaks non-empty text through the helper created in initUi.
     */
    private val speakerListener : StringCallback = object : StringCallback{
        override fun execute(string: String?) {
            if (!string.isNullOrEmpty()) speakTextHelper.speakText(requireContext(), string)
        }
    }

    /**
     * A page that sends 0 receives the measured app bar height. Other values are ignored, and so
     * is any request before the first page is selected.
     */
    private val requestAppBarSize : IntegerCallback = object : IntegerCallback {
        override fun execute(integer: Int?) {
            if(integer == null) return
            if(integer == 0 && posQuestionCurrent != -1){
                practiceAdapter.setAppBarSize(posQuestionCurrent, heightAppBar)
            }
        }
    }

    /**
     * Result of the submit dialog. A non-null b is stored as !b in the preference for showing the
     * dialog, so true turns the dialog off for next time. Submission follows either way.
     */
    private val submitPracticeCallback : BooleanCallback = object : BooleanCallback{
        override fun execute(b: Boolean?) {
            if(b != null) preferenceHelper.isShowDialogSubmitPractice = !b
            showAnswerPractice()
        }
    }

    /**
     * Resets the shared dialog guard when a dialog closes.
     */
    private val dismissListener: VoidCallback = object : VoidCallback {
        override fun execute() { dialogShowing = false }
    }
    /**
     * Given to pages; values sent through it are ignored here.
     */
    private val valueRequestListener : IntegerCallback = object : IntegerCallback {
        override fun execute(integer: Int?) {}
    }

    private val downloadFileListener: DownloadFileListener = object : DownloadFileListener {
        override fun execute(position: Int, url: String, folder: String, id_sentence: Int, flag: Int) {
            startDownload(position, url, folder, id_sentence, flag)
        }
    }

    /**
     * Retry budget for failed downloads. It is shared by all downloads of this fragment and never
     * refilled, so there are ten retries in total.
     */
    private var countReconnect = 10
    /**
     * Files go to filesDir/folder/<id_sentence>_<converted url name>. A file already there whose
     * size is at least 1 KiB is reported as downloaded without fetching it again. A missing or
     * smaller file is downloaded.
     */
    private fun startDownload(position: Int, url: String, folder: String, id_sentence: Int, flag: Int) {
        if (!isAdded) return
        val path = requireActivity().filesDir
        val fileFolder = File(path, folder)
        if (!fileFolder.exists()) fileFolder.mkdirs()
        val file = File("$path/$folder/${id_sentence}_${globalHelper.convertUrlName(url)}")
        var length = 0
        try {
            // Integer division: 1023 bytes gives 0, so a file that small counts as absent.
            val data = file.length() / 1024
            length = data.toInt()
        }catch (e:NumberFormatException){}
        if (file.exists() && length != 0) {
            practiceAdapter.setDownloaded(position, url, posQuestionCurrent, flag); return
        }
        PRDownloader.download(url, path.toString() + "/" + folder, "${id_sentence}_${globalHelper.convertUrlName(url)}").build()
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    practiceAdapter.setDownloaded(position, url, posQuestionCurrent, flag)
                }

                // Each failure retries after 500 ms while budget remains; once the budget is
                // spent, the adapter is told the download failed.
                override fun onError(error: com.downloader.Error?) {
                    if(countReconnect > 0) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            countReconnect--
                            startDownload(position, url, folder, id_sentence, flag)
                        }, 500)
                    }else practiceAdapter.setDownloadedError(position)
                }
            })
    }

    /**
     * Opens the zoom sheet for an image string sent by a page. dialogZoomShoing allows one at a
     * time and is reset on dismiss or when show throws.
     */
    private var imageStringCallback : StringCallback = object : StringCallback {
        override fun execute(str: String?) {
            if(str == null) return
            val zoomImageDialogFragment = BsShowImageViewZoomFragment.newInstance(str, object : VoidCallback {
                override fun execute() { dialogZoomShoing = false }
            })
            if(!zoomImageDialogFragment.isAdded) {
                if(!dialogZoomShoing) {
                    try {
                        dialogZoomShoing = true
                        zoomImageDialogFragment.show(childFragmentManager, zoomImageDialogFragment.tag)
                    }catch (e: IllegalStateException){
                        dialogZoomShoing = false
                    }
                }
            }
        }
    }

    /**
     * Closes the word popup. In practice mode after the timer has started, it calls onPause() on
     * itself before the back callback; otherwise it only calls the callback.
     */
    fun onBack(){
        if(!isAdded) return
        showDialogDetail(false)
        if(!isShowAnswer && isStartCountdown) {
            onPause()
            onBackCallBack?.execute()
        }else onBackCallBack?.execute()
    }

    /**
     * Routes the buttons to onClick and wires the popup controls; it runs once, before initUi. The
     * copy listener set here is empty until showDetailDialogClick binds a real one.
     */
    internal fun setOnclick() {
        binding!!.btnBack.setOnClickListener(this)
        binding!!.btnReload.setOnClickListener(this)
        if(isAdded) binding!!.btnExplain.text =
            HtmlCompat.fromHtml("<u>" + getString(R.string.explain) + "</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding!!.btnExplain.setOnClickListener(this)
        binding!!.btnReport.setOnClickListener(this)
        binding!!.btnSetting.setOnClickListener(this)
        binding!!.bgSetting.setOnClickListener(this)
        binding!!.btnFavorite.setOnClickListener(this)
        binding!!.btnSubmit.setOnClickListener(this)
        binding!!.layoutDetailWord.btnCopy.setOnClickListener {  }
        binding!!.layoutDetailWord.btnClose.setOnClickListener { showDialogDetail(false) }
        val fragment = this
        // Closes the popup after the press animation finishes.
        binding!!.layoutDetailWord.tvDunno.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() { fragment.showDialogDetail(false) }
            }, .96f)
        }
        // Toggles the popup's word in listVocabSaved along with the star icon, then saves the
        // whole list. For signed-in users it is synced to the server under the
        // globalHelper.listVocab key, and the VOCAB event is posted when the response callback
        // runs. Otherwise the list is written into the stored user data and the event is posted at
        // once.
        binding!!.layoutDetailWord.ivSaveSearch.setOnClickListener {
            if (textShowDetail.isNotEmpty()) {
                if (fragment.listVocabSaved.contains(fragment.textShowDetail)) {
                    fragment.binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_unstar)
                    )
                    fragment.listVocabSaved.remove(fragment.textShowDetail)
                } else {
                    fragment.binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_star)
                    )
                    fragment.listVocabSaved.add(fragment.textShowDetail)
                }
                val jsonRequest = JsonObject()
                jsonRequest.add(fragment.globalHelper.listVocab, Gson().toJsonTree(fragment.listVocabSaved))

                if (fragment.preferenceHelper.statusSignIn != 0) {
                    MigiiApiHelper().updateSyncUser(
                        Gson().toJson(jsonRequest),
                        fragment.preferenceHelper.getInfoUser(1), null,
                        object : StringCallback {
                            override fun execute(string: String?) {
                                EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                            }
                        }
                    )
                } else {
                    val user = fragment.preferenceHelper.dataSyncUser
                    user.listVocab = fragment.listVocabSaved
                    fragment.preferenceHelper.dataSyncUser = user

                    EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                }
            }
        }
    }

    /**
     * Any click while the settings panel is open first closes it. A click on the settings button
     * sets isSetting to 2, so that button's animated handler resets it to 0 instead of reopening
     * the panel. Any other click resets it to 0, and that button's own action still runs.
     */
    override fun onClick(view: View?) {
        if(view == null) return
        if(isSetting == 1){
            isSetting = if(view.id != R.id.btn_setting) 0 else 2
            globalHelper.slideView(binding!!.layoutSetting, heightLayoutSetting, 0, 200)
            binding!!.bgSetting.visibility = View.GONE
        }
        when (view.id) {
            R.id.btn_back -> AnimationHelper.scaleAnimation(view, object : VoidCallback{override fun execute() {onBack()}}, .96f)
            R.id.btn_explain -> {
                showDialogDetail(false)
                AnimationHelper.scaleAnimation(view, object : VoidCallback { override fun execute() {showExplain()}}, .96f)}
            R.id.btn_favorite -> {
                AnimationHelper.scaleAnimation(view, object : VoidCallback { override fun execute() {
                    // Acts on the visible page's question. Adding also stores the question's full
                    // JSON in QuestionSaveDB, while removing only drops the id from the list. The
                    // list is then saved the same way as vocabulary, with setTypeSaved(1) on the
                    // view model in place of an event.
                    val idQuestion = questionsList[posQuestionCurrent].id.toString()
                    if(listQuesSaved.contains(idQuestion)){
                        binding!!.btnFavorite.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_white))
                        listQuesSaved.remove(idQuestion)
                    }else{
                        binding!!.btnFavorite.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_red))
                        QuestionSaveDB.insertDataQues(requireContext(),
                            QuestionSaveDBItem(idQuestion, Gson().toJson(questionsList[posQuestionCurrent]))
                        )
                        listQuesSaved.add(idQuestion)
                    }
                    val jsonRequest = JsonObject()
                    jsonRequest.add(globalHelper.listQuestion, Gson().toJsonTree(listQuesSaved))
                    if (preferenceHelper.statusSignIn != 0 ) {
                        MigiiApiHelper().updateSyncUser(Gson().toJson(jsonRequest),
                            preferenceHelper.getInfoUser(1), null,
                            object : StringCallback {
                                override fun execute(string: String?) {
                                    viewModel.setTypeSaved(1)
                                }
                            }
                        )
                    }else {
                        val user = preferenceHelper.dataSyncUser
                        user.listQuestion = listQuesSaved
                        preferenceHelper.dataSyncUser = user

                        viewModel.setTypeSaved(1)
                    }
                } }, .96f)}
            R.id.btn_reload -> AnimationHelper.scaleAnimation(view, object : VoidCallback{override fun execute() {
                initUi()}}, .96f)
            // Ignored while another dialog is open or before the first page is selected. The
            // current explanation is hidden before the report dialog opens, and a show that throws
            // resets the guard.
            R.id.btn_report -> {
                showDialogDetail(false)
                if (dialogShowing) return
                if (posQuestionCurrent != -1) {
                    dialogShowing = true
                    practiceAdapter.hideExplain(posQuestionCurrent, true)
                    AnimationHelper.scaleAnimation(view, object : VoidCallback {
                        override fun execute() {
                            val reportQuestionDialogFragment =
                                ReportQuestionDialogFragment.newInstance(idQuestionCurrent, getInfoUser(0), getInfoUser(1),
                                    object : VoidCallback {
                                        override fun execute() { dialogShowing = false }
                                    }, true, 0)
                            try {
                                reportQuestionDialogFragment.show(childFragmentManager, reportQuestionDialogFragment.tag)
                            }catch (e: IllegalStateException){
                                dialogShowing = false
                            }
                        }
                    }, .96f)
                }
            }
            // Opens the panel when it is closed. Otherwise it only resets isSetting, because
            // onClick has already started the close.
            R.id.btn_setting -> AnimationHelper.scaleAnimation(view, object : VoidCallback{override fun execute() {
                if(isSetting == 0){
                    showDialogDetail(false)
                    isSetting = 1
                    binding!!.bgSetting.visibility = View.VISIBLE
                    globalHelper.slideView(binding!!.layoutSetting, 0, heightLayoutSetting, 300)
                }else isSetting = 0
            }}, .96f)
            // The confirmation dialog appears only in practice mode and only while the preference
            // asks for it; otherwise the test is submitted directly.
            R.id.btn_submit ->AnimationHelper.scaleAnimation(view, object : VoidCallback{override fun execute() {
                if(preferenceHelper.isShowDialogSubmitPractice && !isShowAnswer) {
                    if (!dialogShowing) {
                        dialogShowing = true
                        globalHelper.showDialogSubmitPractice(
                            requireActivity(),
                            true,
                            submitPracticeCallback,
                            dismissListener)
                    }
                } else showAnswerPractice()
            }}, .96f)
        }
    }

    /**
     * Opens the explanation of the visible page, and only when that page has one.
     */
    private fun showExplain(){
        if(!isHasExplain) return
        practiceAdapter.showExplain(posQuestionCurrent)
    }

    /**
     * Type 0 returns the access token and type 1 the email; any other type, or a parse error,
     * returns "". If parsing yields null, toString on the null result gives the text "null".
     */
    private fun getInfoUser(type: Int): String {
        var infoUser = ""
        val userProfile: UserProfileObj? = try {
            Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        }catch (e:JsonSyntaxException){
            return infoUser
        }
        when (type) {
            0 -> infoUser = userProfile?.accessToken.toString()
            1 -> infoUser = userProfile?.email.toString()
        }
        return infoUser
    }

    companion object {
        /**
         * Packs the values into the arguments that onCreate reads; timePractice is in seconds. The
         * callbacks are set on the instance, not in the Bundle, so a fragment the system recreates
         * from its arguments has none.
         */
        @JvmStatic
        fun newInstance(
            timePractice: Long,
            isShowAnswer: Boolean,
            posQuestionStart: Int,
            onBackCallBack: VoidCallback?,
            submitCallBack: ObjectCallback<TestLevelRouteObject>?,
            jsonString: String,
        ) : PracticeTestLevelRouteFragment{
            val fragment = PracticeTestLevelRouteFragment()
            val args = Bundle()
            args.putBoolean("IS_SHOW_ANSWER", isShowAnswer)
            args.putInt("POS_FRAGMENT_START", posQuestionStart)
            args.putString("JSON_PRACTICE", jsonString)
            args.putLong("TIME_PRACTICE", timePractice)
            fragment.arguments = args
            fragment.setListener(onBackCallBack, submitCallBack)
            return fragment
        }
    }
}

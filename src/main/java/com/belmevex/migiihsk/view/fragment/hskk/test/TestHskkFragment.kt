/*
 * Runs a timed spoken-answer test, or replays a finished one, as a paged screen built from exam
 * JSON. initUi parses the exam and reads the first entry of its parts. For each section with a
 * known kind it adds an intro page, then one page per question, and wires the pages to callbacks
 * held by this screen. postionFragmentCurrent marks the shown page and drives the toolbar,
 * progress bar and audio. Recognized speech is written into the shared question objects, which are
 * serialized into QuestionDB before moving to the result screen; a tapped word opens a lookup
 * panel fed from a cache, a remote call or a local vocabulary database.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentTestHskkBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.hskk.CriteriaHskkObject
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.hskk.QuesHskkPagerAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabHanziiFragment
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextViewBaseAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.DescribePictureHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.HskkQuesCallbacks
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndAnswerHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndRepeatHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ReadPassageHskkFragment
import com.belmevex.migiihsk.viewmodel.database.hskk.test.TestHskkDBItem
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.eventbus.EBusHighLightText
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.HanziiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.io.File
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class TestHskkFragment : BaseFragment() {

    /**
     * Created in initUi; speakerListener and the panel's speak button call it, so initUi must have
     * run before either can be used.
     */
    private lateinit var speakTextHelper: SpeakTextHelper

    /**
     * While this stays null, queryWordDB reports no result and setDataLayoutDetailWord hides the
     * save star, because isSave comes out null rather than true.
     */
    private var theoryDB: TheoryDB? = null

    /**
     * Scoped to the host activity, so the activity and this screen share one instance; back
     * presses reach this screen as an "ON_BACK_TEST_HSKK" event observed in onCreate.
     */
    val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * Set just before a vocabulary bottom sheet is shown and cleared by dismissListener or when
     * show() throws; the detail button ignores taps while it is true, so at most one sheet is
     * opened from here at a time.
     */
    private var dialogShowing = false
    /**
     * Turned on only once setDataLayoutDetailWord has filled the panel and off again in
     * showDialogDetail(false); the speak and detail buttons do nothing while it is false, so they
     * stay inert during a pending lookup.
     */
    private var enableClickDetailWord = false

    /**
     * Kept across view recreation: onCreateView reuses it rather than inflating again, so the page
     * adapter and listeners survive a return to this screen.
     */
    var binding: FragmentTestHskkBinding? = null

    /**
     * True when the screen replays a finished test: no timer, no submit view, explanations shown
     * on each page and the back button leaves without confirmation.
     */
    var isResult = false
    /**
     * Page to open in result mode; 0 calls initData(0) directly, any other value jumps the pager
     * there and lets onPageSelected do the setup.
     */
    private var positionResult = 0
    /**
     * Source of the exam JSON in test mode; it must be set before initUi, otherwise Gson receives
     * null and jsonQuestionExam stays null, leaving the pager empty.
     */
    var testHskkDBItem: TestHskkDBItem? = null
    var jsonQuestionExam: JSONQuestionExam? = null

    var idTypeLesson = ""
    /**
     * Held so countdown() can cancel an earlier tick chain before starting a new one.
     */
    var countdownRunnable: Runnable? = null
    var idTest = 0
    var idMission = 0

    /**
     * Words the user has starred; the star button in the lookup panel toggles entries here and
     * syncs the whole list. Being lateinit, it must be assigned before that button or
     * setDataLayoutDetailWord runs.
     */
    lateinit var listVocabSaved: ArrayList<String>
    /**
     * Word shown in the lookup panel; showDetailDialogClick ignores a tap on the same word, and
     * showDialogDetail(false) clears it so that word can be opened again.
     */
    private var textShowDetail = ""
    /**
     * Source of the current lookup result: -1 while pending or unknown, 1 for a cached WordDB
     * entry, 2 and 3 for the two theory database lookups in queryWordDB; the detail button picks
     * its bottom sheet from this value.
     */
    var typeQueryTextShowDetail = -1

    /**
     * Built once in initUi over the page list; every page lookup goes through
     * getItem(postionFragmentCurrent).
     */
    var adapterQuesHskk: QuesHskkPagerAdapter? = null
    /**
     * Index of the page in view; onPageSelected sets it before calling initData. The callbacks use
     * it to reach the active page and to detect the last page (count - 1).
     */
    var postionFragmentCurrent = 0
    /**
     * Incremented once per section while initUi builds the page list.
     */
    private var partQues = 0

    /**
     * Every question object of every section, in page order but without intro pages. Its size is
     * the denominator of the "n/total" label, and completeRecordCallback writes answers into these
     * objects. Because they are the same instances held inside jsonQuestionExam, those answers are
     * included when the exam is serialized to QuestionDB.
     */
    private val quesList = mutableListOf<JSONQuestionExam.Question>()

    /**
     * Whether the setting panel is slid open; the background tap closes it only when this is true.
     */
    var isShowSetting = false
    /**
     * Pixel height the setting panel slides between; it is set in initUi and is larger when the
     * install-app views replace the recording option.
     */
    var heightLayoutSetting = 0

    /**
     * Armed by a drag that starts on the last page and disarmed when the pager settles onto a
     * page; an idle state while still armed counts as swiping past the end and finishes the test.
     */
    private var checkScrollPagerFinish = false
    /**
     * Filled with the app bar's height after its first layout pass; it holds 0 until then.
     */
    var heightAppBar = 0

    var missionCode = ""
    /**
     * Ids of favorited questions as strings; checkFavoriteQues compares against it, so it must be
     * assigned before a question page is selected.
     */
    lateinit var listQuesSaved: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        // A question page the system restores gets this screen's callbacks again. The
        // listener is set before super restores the pages.
        childFragmentManager.addFragmentOnAttachListener { _, page ->
            (page as? HskkQuesCallbacks)?.setCallbacks(
                recognizeListener, completeCallback, completeClickCallback,
                showDetailDialogClick, downloadDoneCallback, completeRecordCallback
            )
        }
        // Arguments are read after super, so they reflect what the caller passed on every
        // creation, including after a restore.
        super.onCreate(savedInstanceState)
        // Keys missing from the bundle fall back to 0, "" or false, which means test mode opening
        // at the first page.
        arguments?.let {
            idTest = it.getInt("ID_TEST")
            idTypeLesson = it.getString("ID_TYPE_LESSON", "")
            positionResult = it.getInt("POSITION")
            isResult = it.getBoolean("IS_RESULT")
            idMission = it.getInt("id_mission", 0)
            missionCode = it.getString("code_mission", "")
        }
        // Observed with the fragment as owner, so the observer is removed when the fragment is
        // destroyed and only active while it is started.
        viewModel.getEventBackKindPractice().observe(this) {
            if (it == "ON_BACK_TEST_HSKK") {
                // Cleared first because LiveData hands its last value to observers when they
                // become active again; without the reset, returning to this screen would replay
                // the same back event.
                viewModel.setEventBackKindPractice("")
                if (isResult) {
                    navController.popBackStack()
                } else {
                    // In test mode the user must confirm before leaving, since the answers would
                    // be discarded.
                    globalHelper.showDialogConfirmQuitV2(requireActivity() as Activity, PopBackStackCallback(this))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A view can have only one parent. When the kept binding comes back, its root is first
        // detached from the old container, otherwise adding it again would throw.
        if (binding == null) {
            binding = FragmentTestHskkBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        // The same root view returns on every call after the first, so any state it holds carries
        // over.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set here and never reset in this code, so with a reused binding the nav
        // controller lookup, margin and data load run once per fragment instance.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // Found from the view, so navigation needs the fragment attached under a NavHost; the
            // back, completion and countdown paths all use this controller.
            navController = Navigation.findNavController(view)

            // Pushes the toolbar below the status bar when a height was recorded; a value of 0
            // leaves the layout margin as is.
            if (preferenceHelper.statusBarHeight > 0) {
                (binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams).setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            // The launch immediately switches back to the main thread, so LoadTestDataTask.run
            // executes on the main thread in a later dispatch, after onViewCreated has returned.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    LoadTestDataTask(this@TestHskkFragment).run()
                }
            }
        }
    }

    /**
     * Builds the whole screen state. It parses the exam, sizes the setting panel, binds the
     * setting switches and font spinner, creates one page per section intro and question, attaches
     * the pager listener and then starts either the timer or the result view. It reads binding
     * with !!, so it must run after onCreateView.
     */
    fun initUi() {
        speakTextHelper = SpeakTextHelper()
        if (!isResult) {
            // A malformed JSON string is caught and yields null; a null dataJson also gives null,
            // so no pages are built in either case.
            jsonQuestionExam = try {
                Gson().fromJson(testHskkDBItem?.dataJson, JSONQuestionExam::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        } else {
            // Result mode reads the answered exam saved under globalHelper.testResultHskk. An
            // empty or missing entry leaves jsonQuestionExam unchanged.
            val loadDataResult = QuestionDB.loadDataType(requireContext(), globalHelper.testResultHskk)

            if (!loadDataResult?.dataJson.isNullOrEmpty()) {
                jsonQuestionExam = try {
                    Gson().fromJson(loadDataResult!!.dataJson, JSONQuestionExam::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
        }
        // Height is known only after layout, so the listener waits for the first layout pass and
        // then removes itself so it fires once.
        binding!!.appBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                binding!!.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                heightAppBar = binding!!.appBar.height
            }
        })
        // Which branch runs decides both the setting panel height and whether the recording option
        // or the install-app notice is visible; the two sets of views are always opposite to each
        // other.
        if (!preferenceHelper.isNoInstallGoogle) {
            heightLayoutSetting = globalHelper.convertDpToPixel(242, requireContext())
            binding?.viewRecord?.visibility = View.VISIBLE
            binding?.scOptionRecord?.visibility = View.VISIBLE
            binding?.viewNotGg?.visibility = View.GONE
            binding?.tvContentNotInstalGg?.visibility = View.GONE
            binding?.tvInstallGoogleApp?.visibility = View.GONE
        } else {
            heightLayoutSetting = globalHelper.convertDpToPixel(332, requireContext())
            binding?.viewRecord?.visibility = View.GONE
            binding?.scOptionRecord?.visibility = View.GONE
            binding?.viewNotGg?.visibility = View.VISIBLE
            binding?.tvContentNotInstalGg?.visibility = View.VISIBLE
            binding?.tvInstallGoogleApp?.visibility = View.VISIBLE
        }
        // Each switch starts from its stored preference and writes changes straight back, so the
        // choice persists beyond this screen.
        binding!!.scAutoNext.isChecked = preferenceHelper.autoNextQuestion
        binding!!.scAutoNext.setOnCheckedChangeListener { _, b ->
            preferenceHelper.autoNextQuestion = b
        }
        binding!!.scOptionRecord.isChecked = preferenceHelper.recordingWithoutDialog
        binding!!.scOptionRecord.setOnCheckedChangeListener { _, b ->
            preferenceHelper.recordingWithoutDialog = b
        }
        // Highlighting shows as off in test mode even when the stored preference is on.
        binding!!.scHighLight.isChecked = preferenceHelper.highLightVocabulary && !preferenceHelper.isTestMode
        // In test mode the switch is forced back off and the preference left untouched; in both
        // cases an event is posted so highlighted text elsewhere can refresh.
        binding!!.scHighLight.setOnCheckedChangeListener { _, b ->
            if (preferenceHelper.isTestMode) {
                binding!!.scHighLight.isChecked = false
                if (isAdded) {
                    Toast.makeText(requireContext(), getString(R.string.not_show_high_light), Toast.LENGTH_SHORT).show()
                }
            } else {
                preferenceHelper.highLightVocabulary = b
            }
            EventBus.getDefault().post(EBusHighLightText(EBusHighLightText.StateChange.HIGHLIGHT))
        }
        // The spinner's position, not the size text, is stored as fontSize.
        val spSize = SpinnerAdapter(0, false)
        spSize.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener{
            override fun onItemSelected(data: Any, itemSelect: String, position: Int) {
                preferenceHelper.fontSize = position
                binding!!.spSize.notifySelectedItem(itemSelect, position)
                // Only the page currently in view is told to resize here.
                when (val fragment = adapterQuesHskk?.getItem(postionFragmentCurrent)) {
                    is ListenAndRepeatHskkFragment -> {
                        fragment.setFontSize()
                    }
                    is ListenAndAnswerHskkFragment -> {
                        fragment.setFontSize()
                    }
                    is DescribePictureHskkFragment -> {
                        fragment.setFontSize()
                    }
                    is ReadPassageHskkFragment -> {
                        fragment.setFontSize()
                    }
                }
            }
        })
        // Builds the size labels "10" through "31", 22 entries; position p shows size p + 10, so a
        // stored fontSize of 4 selects "14".
        val listSize = mutableListOf<String>()
        for (i in 10 until 32) {
            listSize.add(i.toString())
        }
        spSize.setItems(listSize)
        binding!!.spSize.setAdapter(spSize)
        // fontSize is used as an index into the 22 items, so the stored value must lie in 0..21 or
        // this lookup throws.
        binding!!.spSize.notifySelectedItem(spSize.items[preferenceHelper.fontSize], preferenceHelper.fontSize)

        // Wrapping the label in <u> and converting it with HtmlCompat renders it underlined.
        binding?.btnSubmit?.text = HtmlCompat.fromHtml("<u>${getString(R.string.submit)}</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding?.btnExplain?.text = HtmlCompat.fromHtml("<u>${getString(R.string.explain)}</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)

        // Filled in section order: each known section kind adds an intro page carrying only
        // completeCallback, then one page per question.
        val listFragment = mutableListOf<Fragment>()

        // Only the first entry of parts is read; each of its contentPart items is one section.
        jsonQuestionExam?.questions?.parts?.let { ques ->
            ques.getOrNull(0)?.contentPart?.forEach { part ->
                when (part.kind) {
                    "HSKKCC1" -> {
                        listFragment.add(
                            CriteriaHskkFragment.newInstance(
                                CriteriaHskkObject(
                                    src = R.drawable.ic_nghe_nhac_lai_hskk,
                                    title = getString(R.string.listen_and_repeat),
                                    content = getString(R.string.listen_and_repeat_topic),
                                    criteria = getString(R.string.criteria_listen_and_repeat_cc)
                                ),
                                completeCallback
                            )
                        )
                    }
                    "HSKKCC2" -> {
                        listFragment.add(
                            CriteriaHskkFragment.newInstance(
                                CriteriaHskkObject(
                                    src = R.drawable.ic_doc_dien_cam_hskk,
                                    title = getString(R.string.read_passage),
                                    content = getString(R.string.read_passage_topic),
                                    criteria = getString(R.string.criteria_read_passage_cc)
                                ),
                                completeCallback
                            )
                        )
                    }
                    "HSKKCC3" -> {
                        listFragment.add(
                            CriteriaHskkFragment.newInstance(
                                CriteriaHskkObject(
                                    src = R.drawable.ic_tl_cau_hoi_hskk,
                                    title = getString(R.string.answer_question),
                                    content = getString(R.string.answer_question_cc_topic),
                                    criteria = getString(R.string.criteria_answer_question_cc)
                                ),
                                completeCallback
                            )
                        )
                    }
                    "HSKKSC1" -> {
                        listFragment.add(
                            CriteriaHskkFragment.newInstance(
                                CriteriaHskkObject(
                                    src = R.drawable.ic_nghe_nhac_lai_hskk,
                                    title = getString(R.string.listen_and_repeat),
                                    content = getString(R.string.listen_and_repeat_topic),
                                    criteria = getString(R.string.criteria_listen_and_repeat_sc)
                                ),
                                completeCallback
                            )
                        )
                    }
                    "HSKKSC2" -> {
                        listFragment.add(
                            CriteriaHskkFragment.newInstance(
                                CriteriaHskkObject(
                                    src = R.drawable.ic_nghe_tl_hskk,
                                    title = getString(R.string.listen_and_answer),
                                    content = getString(R.string.listen_and_answer_topic),
                                    criteria = getString(R.string.criteria_listen_and_answer_sc)
                                ),
                                completeCallback
                            )
                        )
                    }
                    "HSKKSC3" -> {
                        listFragment.add(
                            CriteriaHskkFragment.newInstance(
                                CriteriaHskkObject(
                                    src = R.drawable.ic_tl_cau_hoi_hskk,
                                    title = getString(R.string.answer_question),
                                    content = getString(R.string.answer_question_sc_topic),
                                    criteria = getString(R.string.criteria_answer_question_sc)
                                ),
                                completeCallback
                            )
                        )
                    }
                    "HSKKTC1" -> {
                        listFragment.add(
                            CriteriaHskkFragment.newInstance(
                                CriteriaHskkObject(
                                    src = R.drawable.ic_nghe_nhac_lai_hskk,
                                    title = getString(R.string.listen_and_repeat),
                                    content = getString(R.string.listen_and_repeat_topic),
                                    criteria = getString(R.string.criteria_listen_and_repeat_tc)
                                ),
                                completeCallback
                            )
                        )
                    }
                    "HSKKTC2" -> {
                        listFragment.add(
                            CriteriaHskkFragment.newInstance(
                                CriteriaHskkObject(
                                    src = R.drawable.ic_tl_tranh_hskk,
                                    title = getString(R.string.describe_picture),
                                    content = getString(R.string.describe_picture_topic),
                                    criteria = getString(R.string.criteria_describe_picture_tc)
                                ),
                                completeCallback
                            )
                        )
                    }
                    "HSKKTC3" -> {
                        listFragment.add(
                            CriteriaHskkFragment.newInstance(
                                CriteriaHskkObject(
                                    src = R.drawable.ic_tl_cau_hoi_hskk ,
                                    title = getString(R.string.answer_question),
                                    content = getString(R.string.answer_question_tc_topic),
                                    criteria = getString(R.string.criteria_answer_question_tc)
                                ),
                                completeCallback
                            )
                        )
                    }
                }
                // part.questions is dereferenced with !!, so a section without a question list
                // throws here and stops the build.
                partQues++
                part.questions!!.forEach { ques ->
                    when (ques.kind) {
                        "HSKKCC1" -> {
                            // Kinds ending in 1 use the listen-and-repeat page; CC2 uses the
                            // passage page, TC2 the picture page, and the other kinds the
                            // listen-and-answer page. Each page gets its question as a JSON
                            // string, isResult and the screen's callbacks. A question with an
                            // unlisted kind gets no page but is still added to quesList.
                            listFragment.add(
                                ListenAndRepeatHskkFragment.newInstance(
                                    Gson().toJson(ques),
                                    true,
                                    isResult,
                                    recognizeListener,
                                    completeCallback,
                                    completeClickCallback,
                                    showDetailDialogClick,
                                    downloadDoneCallback,
                                    completeRecordCallback
                                )
                            )
                        }
                        "HSKKCC2" -> {
                            listFragment.add(
                                ReadPassageHskkFragment.newInstance(
                                    Gson().toJson(ques),
                                    true,
                                    isResult,
                                    recognizeListener,
                                    completeCallback,
                                    completeClickCallback,
                                    showDetailDialogClick,
                                    downloadDoneCallback,
                                    completeRecordCallback
                                )
                            )
                        }
                        "HSKKCC3" -> {
                            listFragment.add(
                                ListenAndAnswerHskkFragment.newInstance(
                                    Gson().toJson(ques),
                                    true,
                                    isResult,
                                    recognizeListener,
                                    completeCallback,
                                    completeClickCallback,
                                    showDetailDialogClick,
                                    downloadDoneCallback,
                                    completeRecordCallback
                                )
                            )
                        }
                        "HSKKSC1" -> {
                            listFragment.add(
                                ListenAndRepeatHskkFragment.newInstance(
                                    Gson().toJson(ques),
                                    true,
                                    isResult,
                                    recognizeListener,
                                    completeCallback,
                                    completeClickCallback,
                                    showDetailDialogClick,
                                    downloadDoneCallback,
                                    completeRecordCallback
                                )
                            )
                        }
                        "HSKKSC2" -> {
                            listFragment.add(
                                ListenAndAnswerHskkFragment.newInstance(
                                    Gson().toJson(ques),
                                    true,
                                    isResult,
                                    recognizeListener,
                                    completeCallback,
                                    completeClickCallback,
                                    showDetailDialogClick,
                                    downloadDoneCallback,
                                    completeRecordCallback
                                )
                            )
                        }
                        "HSKKSC3" -> {
                            listFragment.add(
                                ListenAndAnswerHskkFragment.newInstance(
                                    Gson().toJson(ques),
                                    true,
                                    isResult,
                                    recognizeListener,
                                    completeCallback,
                                    completeClickCallback,
                                    showDetailDialogClick,
                                    downloadDoneCallback,
                                    completeRecordCallback
                                )
                            )
                        }
                        "HSKKTC1" -> {
                            listFragment.add(
                                ListenAndRepeatHskkFragment.newInstance(
                                    Gson().toJson(ques),
                                    true,
                                    isResult,
                                    recognizeListener,
                                    completeCallback,
                                    completeClickCallback,
                                    showDetailDialogClick,
                                    downloadDoneCallback,
                                    completeRecordCallback
                                )
                            )
                        }
                        "HSKKTC2" -> {
                            listFragment.add(
                                DescribePictureHskkFragment.newInstance(
                                    Gson().toJson(ques),
                                    true,
                                    isResult,
                                    recognizeListener,
                                    completeCallback,
                                    completeClickCallback,
                                    showDetailDialogClick,
                                    downloadDoneCallback,
                                    completeRecordCallback
                                )
                            )
                        }
                        "HSKKTC3" -> {
                            listFragment.add(
                                ListenAndAnswerHskkFragment.newInstance(
                                    Gson().toJson(ques),
                                    true,
                                    isResult,
                                    recognizeListener,
                                    completeCallback,
                                    completeClickCallback,
                                    showDetailDialogClick,
                                    downloadDoneCallback,
                                    completeRecordCallback
                                )
                            )
                        }
                    }
                    // The original object is stored, not the JSON copy sent to the page, so
                    // answers recorded later land inside jsonQuestionExam.
                    quesList.add(ques)
                }
            }
        }
        // Pages are managed by the child fragment manager; onCreate's attach listener covers pages
        // the system recreates from there.
        adapterQuesHskk = QuesHskkPagerAdapter(childFragmentManager, listFragment)

        binding!!.viewPager.adapter = adapterQuesHskk
        // Keeps one page on each side alive, so the neighbour of the current page may already
        // exist before it is selected.
        binding!!.viewPager.offscreenPageLimit = 1
        binding!!.viewPager.setPagingEnabled(true)
        binding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Runs on every page change, including those caused by setCurrentItem. It silences the
            // page being left, moves postionFragmentCurrent, refreshes the toolbar through
            // initData and rewrites the section label.
            override fun onPageSelected(position: Int) {
                if (adapterQuesHskk != null) {
                    // postionFragmentCurrent still holds the previous index at this point, so this
                    // is the page being left.
                    val fragmentOld = adapterQuesHskk!!.getItem(postionFragmentCurrent)
                    if (fragmentOld != null) {
                        when (fragmentOld) {
                            is ListenAndRepeatHskkFragment -> {
                                fragmentOld.stopPlaying()
                                // The leaving page's explanation is closed 300 ms later rather
                                // than at once, while its audio stops immediately.
                                binding?.root?.postDelayed({
                                    fragmentOld.dismissExplain()
                                }, 300)
                            }
                            is ListenAndAnswerHskkFragment -> {
                                fragmentOld.stopPlaying()
                                binding?.root?.postDelayed({
                                    fragmentOld.dismissExplain()
                                }, 300)
                            }
                            is DescribePictureHskkFragment -> {
                                fragmentOld.stopPlaying()
                                binding?.root?.postDelayed({
                                    fragmentOld.dismissExplain()
                                }, 300)
                            }
                            is ReadPassageHskkFragment -> {
                                fragmentOld.stopPlaying()
                                binding?.root?.postDelayed({
                                    fragmentOld.dismissExplain()
                                }, 300)
                            }
                        }
                        // Updated before initData because initData looks up the page by this
                        // field, not by its argument.
                        postionFragmentCurrent = position
                        initData(position)
                        // checkDes is null only when the adapter is null, which the check above
                        // rules out, so the !! below does not throw here.
                        val checkDes = adapterQuesHskk?.checkFragmentDes(position)
                        val posPart = getPosPart(position)
                        // Intro pages get no label. Example: sections of 3 and 2 questions give
                        // pages 0 (intro), 1 to 3, 4 (intro), 5 and 6. Page 5 yields posPart 1, so
                        // the label reads "Part 2" and "5 - 1 = 4/5", the fourth question overall.
                        binding?.tvQuestion?.text = if (checkDes!!) {
                            ""
                        } else {
                            HtmlCompat.fromHtml(
                                "<b>Part ${posPart + 1}</b><br>${position - posPart}/${quesList.size}",
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        }
                    }
                }
            }

            // Finishing by swiping applies only in test mode; in result mode swiping past the end
            // does nothing.
            override fun onPageScrollStateChanged(state: Int) {
                if (!isResult) {
                    // A settle means the pager is moving onto a page, so the drag was a normal
                    // page change and must not finish the test.
                    if (state == ViewPager.SCROLL_STATE_SETTLING) {
                        checkScrollPagerFinish = false
                    }
                    // Reached when a drag that began on the last page ends without settling on
                    // another page.
                    if (state == ViewPager.SCROLL_STATE_IDLE && checkScrollPagerFinish) {
                        // With the confirmation preference on, submission waits for the dialog's
                        // submitCallback; otherwise the answers are saved and the result screen
                        // opens at once.
                        if (preferenceHelper.isShowDialogSubmitPractice) {
                            globalHelper.showDialogSubmitQues(requireActivity() as Activity, true, submitCallback)
                        } else {
                            // Saves the exam, answers included, under globalHelper.testHskk before
                            // navigating; the same save and bundle appear in completeCallback and
                            // in the countdown.
                            QuestionDB.insertDataType(requireContext(), QuestionDBItem(globalHelper.testHskk, Gson().toJson(jsonQuestionExam)))

                            val bundle = Bundle().apply {
                                putBoolean("IS_TEST", true)
                                putString("TITLE_TEST", jsonQuestionExam?.questions?.title)
                                putString("ID_TYPE_LESSON", idTypeLesson)
                                putInt("ID_TEST", idTest)
                                putInt("id_mission", idMission)
                                putString("code_mission", missionCode)
                            }
                            // The bundle carries the test title and the ids taken from this
                            // screen's arguments.
                            navController.navigate(R.id.action_testHskkFragment_to_resultHskkFragment, bundle)
                        }
                    }
                    // Arms the finish check only while the last page is current.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        val count = adapterQuesHskk?.count
                        if (count != null && postionFragmentCurrent == count - 1) {
                            checkScrollPagerFinish = true
                        }
                    }
                }
            }
        })

        // Test mode shows the submit view, prepares the first page and starts the timer.
        if (!isResult) {
            binding?.viewSubmit?.visibility = View.VISIBLE
            initData(0)
            countdown()
        } else {
            binding?.viewSubmit?.visibility = View.GONE
            binding?.btnExplain?.visibility = View.VISIBLE
            // Position 0 is already current, so setCurrentItem(0) would not fire onPageSelected;
            // initData is called directly instead.
            if (positionResult == 0) {
                initData(0)
            } else {
                // Changing the current item fires onPageSelected, which performs the setup for
                // this page.
                binding?.viewPager?.setCurrentItem(positionResult, true)
            }
        }
    }

    /**
     * Refreshes the progress bar and the toolbar for the page at postionFragmentCurrent;
     * positionInit only feeds the progress value.
     */
    private fun initData(positionInit: Int) {
        // Returns early when there is no adapter yet.
        if (adapterQuesHskk?.count == null) {
            return
        }
        // Percentage of pages reached, using integer division. With 7 pages, position 3 gives (4 ×
        // 100) / 7 = 57, and the last position gives 100. A count of 0 sets 0 rather than dividing
        // by zero.
        binding?.pbProgress?.progress = if (adapterQuesHskk != null && adapterQuesHskk!!.count == 0) { 0 } else { ((positionInit + 1) * 100) / adapterQuesHskk?.count!! }
        adapterQuesHskk?.apply {
            // Question pages get the full toolbar, while intro pages fall into else and hide it.
            val fragment = getItem(postionFragmentCurrent)
            if (fragment != null) {
                when (fragment) {
                    is ListenAndRepeatHskkFragment -> {
                        binding?.btnReport?.visibility = View.VISIBLE
                        binding?.btnSetting?.visibility = View.VISIBLE
                        binding?.btnFavorite?.visibility = View.VISIBLE
                        binding?.btnPause?.visibility = View.VISIBLE
                        binding?.btnView?.visibility = View.VISIBLE
                        // Only the two listening page types start audio on selection; the picture
                        // and passage pages do not.
                        fragment.playAudio()
                        if (isResult) {
                            // In result mode the explanation opens 500 ms after selection and the
                            // pause button is hidden.
                            binding?.root?.postDelayed({
                                fragment.showExplain()
                            }, 500)
                            binding?.btnPause?.visibility = View.GONE
                        } else {
                            binding?.btnPause?.visibility = View.VISIBLE
                        }
                        // Recolors the favourite button for this question.
                        checkFavoriteQues(fragment.getPracticeJSONObject())
                    }
                    is ListenAndAnswerHskkFragment -> {
                        binding?.btnReport?.visibility = View.VISIBLE
                        binding?.btnSetting?.visibility = View.VISIBLE
                        binding?.btnFavorite?.visibility = View.VISIBLE
                        binding?.btnPause?.visibility = View.VISIBLE
                        binding?.btnView?.visibility = View.VISIBLE
                        fragment.playAudio()
                        if (isResult) {
                            binding?.root?.postDelayed({
                                fragment.showExplain()
                            }, 500)
                            binding?.btnPause?.visibility = View.GONE
                        } else {
                            binding?.btnPause?.visibility = View.VISIBLE
                        }
                        checkFavoriteQues(fragment.getPracticeJSONObject())
                    }
                    is DescribePictureHskkFragment -> {
                        binding?.btnReport?.visibility = View.VISIBLE
                        binding?.btnSetting?.visibility = View.VISIBLE
                        binding?.btnFavorite?.visibility = View.VISIBLE
                        binding?.btnPause?.visibility = View.VISIBLE
                        binding?.btnView?.visibility = View.VISIBLE
                        if (isResult) {
                            binding?.root?.postDelayed({
                                fragment.showExplain()
                            }, 500)
                            binding?.btnPause?.visibility = View.GONE
                        } else {
                            binding?.btnPause?.visibility = View.VISIBLE
                        }
                        checkFavoriteQues(fragment.getPracticeJSONObject())
                    }
                    is ReadPassageHskkFragment -> {
                        binding?.btnReport?.visibility = View.VISIBLE
                        binding?.btnSetting?.visibility = View.VISIBLE
                        binding?.btnFavorite?.visibility = View.VISIBLE
                        binding?.btnPause?.visibility = View.VISIBLE
                        binding?.btnView?.visibility = View.VISIBLE
                        if (isResult) {
                            binding?.root?.postDelayed({
                                fragment.showExplain()
                            }, 500)
                            binding?.btnPause?.visibility = View.GONE
                        } else {
                            binding?.btnPause?.visibility = View.VISIBLE
                        }
                        checkFavoriteQues(fragment.getPracticeJSONObject())
                    }
                    else -> {
                        // Intro pages have no question, so report, setting, favourite, pause and
                        // view buttons are all hidden.
                        binding?.btnReport?.visibility = View.GONE
                        binding?.btnSetting?.visibility = View.GONE
                        binding?.btnFavorite?.visibility = View.GONE
                        binding?.btnPause?.visibility = View.GONE
                        binding?.btnView?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Binds every toolbar and panel click. Most buttons run a short scale animation and then a
     * callback object given this screen. The back button gets a different callback in result mode
     * from the one in test mode.
     */
    fun onClick() {
        if (isResult) {
            binding?.btnBack?.setOnClickListener{
                AnimationHelper.scaleAnimation(it, BackStackPopCallback(this), .96f)
            }
        } else {
            binding?.btnBack?.setOnClickListener{
                AnimationHelper.scaleAnimation(it, ShowQuitConfirmCallback(this), .96f)
            }
        }
        // The submit view is bound in both modes but is only visible in test mode.
        binding?.viewSubmit?.setOnClickListener{
            AnimationHelper.scaleAnimation(it, ShowSubmitOrResultCallback(this), .96f)
        }
        binding?.btnExplain?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ShowExplainCallback(this), .96f)
        }
        binding?.btnReport?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ShowReportCallback(this), .96f)
        }
        binding?.btnSetting?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ToggleSettingCallback(this), .96f)
        }
        binding?.tvInstallGoogleApp?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, OpenGoogleCallback(this), .96f)
        }
        // Tapping the dimmed background closes an open setting panel by sliding it from its full
        // height down to 0.
        binding?.bgSetting?.setOnClickListener {
            if (isShowSetting) {
                globalHelper.slideView(binding!!.layoutSetting, heightLayoutSetting, 0, 200)
                binding?.bgSetting?.visibility = View.GONE
                isShowSetting = false
            }
        }
        binding?.btnFavorite?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, FavoriteQuestionCallback(this), .96f)
        }
        binding?.btnPause?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ShowStopExamCallback(this), .96f)
        }
        binding?.btnView?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, InsertAnswerCallback(this), .96f)
        }
        // Toggles the shown word in listVocabSaved, flips the star icon to match and then syncs
        // the whole list.
        binding?.layoutDetailWord?.ivSaveSearch?.setOnClickListener {
            // The click can arrive after the fragment has been detached; requireContext below
            // would throw then.
            if (!isAdded) return@setOnClickListener
            if (textShowDetail.isNotEmpty()){
                // The icon shows the new state: a word present before the tap is removed and gets
                // the empty star.
                if (listVocabSaved.contains(textShowDetail)) {
                    binding!!.layoutDetailWord!!.ivSaveSearch.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_unstar))
                    listVocabSaved.remove(textShowDetail)
                } else {
                    binding!!.layoutDetailWord!!.ivSaveSearch.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star))
                    listVocabSaved.add(textShowDetail)
                }
                // The sync payload is a JSON object with the full list under the key
                // globalHelper.listVocab, not just the changed word.
                val jsonObject = JsonObject()
                jsonObject.add(globalHelper.listVocab, Gson().toJsonTree(listVocabSaved))
                // Signed-in users sync through MigiiApiHelper with the stored email; otherwise the
                // list is written into local sync data and an event tells other screens to reload
                // it.
                if (preferenceHelper.statusSignIn != 0) {
                    MigiiApiHelper().updateSyncUser(Gson().toJson(jsonObject as JsonElement), preferenceHelper.getInfoUser(1), null, SyncVocabCallback(this))
                } else {
                    val newData = preferenceHelper.dataSyncUser
                    newData.listVocab = listVocabSaved
                    preferenceHelper.dataSyncUser = newData
                    EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                }
            }
        }
    }

    /**
     * These are created during construction and handed to dialogs and listeners; submitCallback is
     * also used by completeClickCallback and the swipe-to-finish path.
     */
    val submitCallback = TestHskkSubmitCallback(this)
    val previewTestCallback = PreviewTestCallback(this)
    val dismissListenerStop = DismissListenerStopCallback(this)

    /**
     * Receives recognized or recorded text for the current page and stores it as the answer of the
     * matching question.
     */
    private val completeRecordCallback = object :StringCallback{
        override fun execute(data: String?) {
            when (val fragment = adapterQuesHskk?.getItem(postionFragmentCurrent)) {
                is ListenAndRepeatHskkFragment -> {
                    // Matches by question id against quesList. When no question matches, or data
                    // is null, nothing is stored. Because quesList shares objects with
                    // jsonQuestionExam, the answer is saved with the exam.
                    val itemNeedRemove = quesList.find { it.id == fragment.getPracticeJSONObject()?.id }
                    if (itemNeedRemove != null) {
                        data?.let {
                            itemNeedRemove.yourAnswer = it
                        }
                    }
                }
                is ListenAndAnswerHskkFragment -> {
                    val itemNeedRemove = quesList.find { it.id == fragment.getPracticeJSONObject()?.id }
                    if (itemNeedRemove != null) {
                        data?.let {
                            itemNeedRemove.yourAnswer = it
                        }
                    }
                }
                is DescribePictureHskkFragment -> {
                    val itemNeedRemove = quesList.find { it.id == fragment.getPracticeJSONObject()?.id }
                    if (itemNeedRemove != null) {
                        data?.let {
                            itemNeedRemove.yourAnswer = it
                        }
                    }
                }
                is ReadPassageHskkFragment -> {
                    val itemNeedRemove = quesList.find { it.id == fragment.getPracticeJSONObject()?.id }
                    if (itemNeedRemove != null) {
                        data?.let {
                            itemNeedRemove.yourAnswer = it
                        }
                    }
                }
                else -> {

                }
            }
        }

    }

    /**
     * Passed to every question page; calls startRecorderActivity, whose result comes back in
     * onActivityResult.
     */
    private var recognizeListener = object : VoidCallback{
        override fun execute() {
            startRecorderActivity()
        }
    }

    /**
     * Called when a page finishes on its own. On the last page it saves and navigates to the
     * result screen after 500 ms; elsewhere it advances only when auto-next is enabled.
     */
    private val completeCallback = object : VoidCallback{
        override fun execute() {
            // adapterQuesHskk is dereferenced with !!, so pages must not fire this before initUi
            // has created the adapter.
            if (postionFragmentCurrent == adapterQuesHskk!!.count - 1) {
                // The save and navigation run on the next pass after a 500 ms delay, so the
                // fragment must still be attached then for requireContext to succeed.
                binding?.root?.postDelayed({
                    QuestionDB.insertDataType(requireContext(), QuestionDBItem(globalHelper.testHskk, Gson().toJson(jsonQuestionExam)))
                    val bundle = Bundle().apply {
                        putBoolean("IS_TEST", true)
                        putString("TITLE_TEST", jsonQuestionExam?.questions?.title)
                        putString("ID_TYPE_LESSON", idTypeLesson)
                        putInt("ID_TEST", idTest)
                        putInt("id_mission", idMission)
                        putString("code_mission", missionCode)
                    }
                    navController.navigate(R.id.action_testHskkFragment_to_resultHskkFragment, bundle)
                }, 500)
            } else {
                // With auto-next off the user stays on the finished page and moves on manually.
                if (preferenceHelper.autoNextQuestion) {
                    binding?.viewPager?.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_left_300))
                    binding?.viewPager?.setCurrentItem(postionFragmentCurrent + 1, true)
                }
            }
        }
    }

    /**
     * Called when the user taps to continue: the last page asks for submission through the dialog,
     * and any other page advances with the slide animation regardless of auto-next.
     */
    private val completeClickCallback = object : VoidCallback{
        override fun execute() {
            if (postionFragmentCurrent == adapterQuesHskk!!.count - 1) {
                globalHelper.showDialogSubmitQues(requireActivity() as Activity, true, submitCallback)
            } else {
                binding?.viewPager?.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_left_300))
                binding?.viewPager?.setCurrentItem(postionFragmentCurrent + 1, true)
            }
        }
    }

    /**
     * After a page's audio finishes downloading, playback starts only if that page type plays
     * audio; other page types are ignored.
     */
    private val downloadDoneCallback = object : VoidCallback{
        override fun execute() {
            when (val fragment = adapterQuesHskk?.getItem(postionFragmentCurrent)) {
                is ListenAndRepeatHskkFragment -> {
                    fragment.playAudio()
                }
                is ListenAndAnswerHskkFragment -> {
                    fragment.playAudio()
                }
                else -> {

                }
            }
        }
    }

    /**
     * Opens the word lookup panel for a tapped word. A WordDB cache hit is shown at once. A miss
     * goes to HanziiApiHelper with loading and result callbacks. A cache entry that fails to parse
     * falls back to queryWordDB. The panel's buttons are rebound on each call so their closures
     * hold the new word.
     */
    private val showDetailDialogClick = object : ShowDetailWordCallback{
        override fun execute(text: String?, marginTop: Int, marginBottom: Int) {
            text?.let {
                // A null text, the word already shown, highlighting turned off or a detached
                // fragment all leave the panel as it is.
                if (isAdded && it != textShowDetail && preferenceHelper.highLightVocabulary) {
                    // A marginBottom of -1 makes the panel's position get adjusted with marginTop
                    // after its next layout pass.
                    if (marginBottom == -1) {
                        binding!!.layoutDetailWord!!.relativeDetailWord.viewTreeObserver.addOnGlobalLayoutListener(
                            DetailLayoutListener(this@TestHskkFragment, marginTop)
                        )
                    }
                    // The type is reset to -1 so the detail button does nothing until a result
                    // source is known.
                    textShowDetail = it
                    typeQueryTextShowDetail = -1
                    showDialogDetail(true)
                    val language = getString(R.string.language)
                    // Cache key is the word plus "_" plus the app language string, so each word is
                    // cached per language.
                    val loadWordDB = WordDB.loadWord(requireContext(), it + "_" + language)
                    if (loadWordDB == null) {
                        // The remote lookup receives "jp" when the app language is "ja"; every
                        // other language is passed unchanged. It asks for the "word" type with the
                        // arguments 1 and 5.
                        HanziiApiHelper().getDetailWord(
                            if (language == "ja") "jp" else language, it, "word",
                            1, 5,
                            ShowDetailLoadingCallback(this@TestHskkFragment, it),
                            ShowDetailResultCallback(this@TestHskkFragment, it, language)
                        )
                    } else {

                        binding!!.layoutDetailWord!!.tvWord.text = it
                        binding!!.layoutDetailWord!!.tvSyno.text = "◆ " + requireContext().getString(R.string.syno)
                        binding!!.layoutDetailWord!!.tvWord.visibility = View.VISIBLE
                        binding!!.layoutDetailWord!!.tvNotData.visibility = View.GONE
                        // A cache entry that fails to parse is treated as missing and sent to the
                        // local database instead.
                        val resultDetailWordDB: DetailWordHanzii.Result? = try {
                            Gson().fromJson(loadWordDB.dataJson, DetailWordHanzii.Result::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                        if (resultDetailWordDB != null) {
                            typeQueryTextShowDetail = 1
                            setDataLayoutDetailWord(resultDetailWordDB)
                        } else {
                            queryWordDB(it)
                        }
                    }

                    // An empty listener makes the info area clickable, so taps on it are consumed
                    // and do not reach the views beneath.
                    binding!!.layoutDetailWord!!.relativeInfoWord.setOnClickListener{

                    }

                    // Speaks the tapped word only after a result has been shown.
                    binding!!.layoutDetailWord!!.ivSpeak.setOnClickListener{ _ ->
                        if (it.isNotEmpty() && enableClickDetailWord) {
                            speakTextHelper.speakText(requireContext(), it)
                        }
                    }

                    binding!!.layoutDetailWord!!.btnClose.setOnClickListener{
                        showDialogDetail(false)
                    }

                    // Copying also closes the panel.
                    binding!!.layoutDetailWord!!.btnCopy.setOnClickListener{ _ ->
                        if (it.isNotEmpty()) {
                            copyToClipboard(it)
                            showDialogDetail(false)
                        }
                    }

                    // Opens a bottom sheet for the word. The dialogShowing flag blocks a second
                    // sheet while one is open. A pending lookup (type -1) opens nothing.
                    binding!!.layoutDetailWord!!.btnDetail.setOnClickListener{ _ ->
                        if (it.isNotEmpty() && enableClickDetailWord && !dialogShowing) {
                            // 0 and 1 are online dictionary results, 2 and 3 come from the theory database
                            if (typeQueryTextShowDetail == 0 || typeQueryTextShowDetail == 1) {
                                val bsFragment = BsTheoryVocabHanziiFragment.newInstance(it, speakerListener, dismissListener, preferenceHelper.isNightMode)
                                if (!bsFragment.isAdded) {
                                    try {
                                        // The flag is raised before show so a repeated tap cannot
                                        // pass the guard. It is lowered again if show throws,
                                        // which can happen once the fragment's state has been
                                        // saved.
                                        dialogShowing = true
                                        bsFragment.show(childFragmentManager, bsFragment.tag)
                                    } catch (e: IllegalStateException) {
                                        dialogShowing = false
                                    }
                                }
                            } else if (typeQueryTextShowDetail == 2 || typeQueryTextShowDetail == 3) {
                                val wordObject: TheoryVocabObject? = if (typeQueryTextShowDetail == 2) {
                                    theoryDB?.getVocabFromWord(requireContext(), it)
                                } else {
                                    theoryDB?.getVocabFromWordLocal(requireContext(), it)
                                }
                                if (wordObject != null) {
                                    // The word's data is placed in a shared static field before
                                    // the sheet is created.
                                    BsTheoryVocabFragment.jsonTransport = Gson().toJson(wordObject)
                                    val bsFragment = BsTheoryVocabFragment.newInstance(speakerListener, dismissListener, preferenceHelper.isNightMode)
                                    if (!bsFragment.isAdded) {
                                        try {
                                            dialogShowing = true
                                            bsFragment.show(childFragmentManager, bsFragment.tag)
                                        } catch (e: IllegalStateException) {
                                            dialogShowing = false
                                        }
                                    }
                                } else {
                                    Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by the bottom sheets to speak words; null or empty text is ignored.
     */
    private val speakerListener = object : StringCallback{
        override fun execute(data: String?) {
            if (data.isNullOrEmpty()) return
            speakTextHelper.speakText(requireContext(), data)
        }
    }

    /**
     * Lowers dialogShowing when a bottom sheet closes, so the detail button works again.
     */
    private val dismissListener = object : VoidCallback{
        override fun execute() {
            dialogShowing = false
        }
    }

    /**
     * Starts the test timer from questions.time in minutes. It shows the full time at once and
     * then ticks every second on the root view's handler. When it runs out, it saves the exam and
     * opens the result screen.
     */
    private fun countdown() {
        // Cancels any earlier tick chain, so calling this twice never leaves two counters updating
        // the same text.
        countdownRunnable?.let { binding?.root?.removeCallbacks(it) }
        countdownRunnable = null
        // A missing time counts as 0 minutes. Such a test shows 00:00:00 and ends on the first
        // tick, about one second in.
        binding?.tvTime?.text = convertSecondsToTimeString(convertMinutesToSeconds(jsonQuestionExam?.questions?.time ?: 0))
        var secondQuesCountdown = convertMinutesToSeconds(jsonQuestionExam?.questions?.time ?: 0)
        // Each tick displays the current value and then decrements it. The first tick shows the
        // full time again one second in, and the tick that shows 00:00:00 drops the counter to -1
        // and ends the test. With 15 minutes that is 900 down to 0.
        countdownRunnable = object : Runnable {
            override fun run() {
                binding?.tvTime?.text = convertSecondsToTimeString(secondQuesCountdown)
                secondQuesCountdown--
                if (secondQuesCountdown >= 0) {
                    // Reposts itself on the root view, so the chain stops only on removeCallbacks
                    // or when the count runs out.
                    binding?.root?.postDelayed(this, 1000)
                } else {
                    // Time-out submits whatever answers are stored so far, the same way completing
                    // the last page does.
                    QuestionDB.insertDataType(requireContext(), QuestionDBItem(globalHelper.testHskk, Gson().toJson(jsonQuestionExam)))
                    val bundle = Bundle().apply {
                        putBoolean("IS_TEST", true)
                        putString("TITLE_TEST", jsonQuestionExam?.questions?.title)
                        putString("ID_TYPE_LESSON", idTypeLesson)
                        putInt("ID_TEST", idTest)
                        putInt("id_mission", idMission)
                        putString("code_mission", missionCode)
                    }
                    navController.navigate(R.id.action_testHskkFragment_to_resultHskkFragment, bundle)
                }
            }
        }
        // The first tick is scheduled one second after the initial text is set.
        binding?.root?.postDelayed(countdownRunnable, 1000)
    }

    /**
     * For example, 15 minutes gives 900 seconds.
     */
    private fun convertMinutesToSeconds(minutes: Int): Int {
        return minutes * 60
    }

    /**
     * Splits a second count into zero-padded hours, minutes and seconds. For example, 3725 gives
     * "01:02:05" and 900 gives "00:15:00"; hours are not capped, so 360000 gives "100:00:00".
     */
    private fun convertSecondsToTimeString(totalSeconds: Int): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    // Each part starts with a criteria page, which is counted before its questions
    private fun getPosPart(pos: Int): Int {
        // Returns the index of the section a page belongs to. posTotalPart counts pages seen so
        // far, one intro page plus the questions of each section. parts must be non-null with a
        // first entry, or the lookups below throw.
        var posCurrentPart = 0
        var posTotalPart = 0

        jsonQuestionExam?.questions?.parts!!.let { ques ->
            ques[0]?.contentPart?.let { part ->
                part.forEachIndexed { index, pPart ->
                    posTotalPart += 1
                    pPart.questions?.let {
                        // The test is inclusive, so a section's next intro page also maps to it.
                        // With sections of 3 and 2, page 4 gives 1 + 3 = 4 ≥ 4 and returns 0. Page
                        // 5 fails that test, reaches 4 + 1 + 2 = 7 ≥ 5 and returns 1.
                        if ((posTotalPart + it.size) >= pos) {
                            // The return leaves getPosPart itself, because let and forEachIndexed
                            // are inline.
                            return index
                        } else {
                            posTotalPart += it.size
                        }
                    }
                }
            }
        }
        // Reached when no section covers pos, for instance when parts[0] has no sections, giving
        // section 0.
        return posCurrentPart
    }

    /**
     * Launches the system speech recognizer for Chinese when the speech app's package is
     * installed; otherwise offers to install it.
     */
    private fun startRecorderActivity() {
        if (GlobalHelper().isAppInstalled(requireActivity() as Activity, "com.google.android.googlequicksearchbox")) {
            val intentSpeech = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intentSpeech.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, requireActivity().application.packageName)
            intentSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            intentSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
            intentSpeech.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1000)
            // The request code must match the one checked in onActivityResult, which routes the
            // first recognized phrase to the current page.
            startActivityForResult(intentSpeech, 6789)
        } else {
            showDialogInstall()
        }
    }

    /**
     * Shows a transparent-backed install prompt; the update button opens the store page for the
     * speech app and closes the dialog.
     */
    private fun showDialogInstall() {
        val builder = AlertDialog.Builder(requireContext(), R.style.bottom_top_dialog)
        val dialogView: View = layoutInflater.inflate(R.layout.dialog_install_app, null)
        val tvUpdate = dialogView.findViewById<TextView>(R.id.tv_udpate)!!
        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancel)!!
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tvCancel.setOnClickListener { alertDialog.dismiss() }
        tvUpdate.setOnClickListener {
            GlobalHelper().visit(requireActivity(), "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")
            alertDialog.dismiss()
        }
        alertDialog.setCancelable(true)
        alertDialog.show()
    }

    /**
     * Handles the speech recognizer's result. The first hypothesis goes to recognizeResult of the
     * page in view, so the page shown when recognition ends receives the text.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, a cancelled recognition and a missing result all end in the same
        // error toast.
        if (requestCode == 6789) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                var textRecorded: String? = null
                // Throws if the result intent carries no results list.
                val result = Objects.requireNonNull(
                    data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS
                    )
                )
                // Only the first entry, the recognizer's best match, is used even though up to
                // 1000 were requested.
                if (result?.get(0) != null) {
                    textRecorded = result[0]
                }
                if (textRecorded != null && !textRecorded.isEmpty()) {
                    // Intro pages fall into else, so text recognized there is dropped silently.
                    adapterQuesHskk?.getItem(postionFragmentCurrent)?.apply {
                        when(this){
                            is ListenAndRepeatHskkFragment -> {
                                this.recognizeResult(textRecorded)
                            }
                            is ListenAndAnswerHskkFragment -> {
                                this.recognizeResult(textRecorded)
                            }
                            is DescribePictureHskkFragment -> {
                                this.recognizeResult(textRecorded)
                            }
                            is ReadPassageHskkFragment -> {
                                this.recognizeResult(textRecorded)
                            }
                            else -> {

                            }
                        }
                    }
                } else {
                    // isAdded guards the toast because the result can arrive after the fragment
                    // has been detached.
                    if (isAdded) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                if (isAdded) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.something_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        else {
            if (isAdded) {
                Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Reads a field from the stored profile JSON: 0 gives the access token, 1 the email. A missing
     * field yields the text "null" because toString() is called on the null value. An unknown type
     * or unparsable profile returns the empty result.
     */
    fun getInfoUser(type: Int): String {
        var result = ""
        try {
            val obj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            when (type) {
                0 -> {
                    result = (obj?.accessToken ?: null).toString()
                }
                1 -> {
                    result = (obj?.email ?: null).toString()
                }
            }
        } catch (e: JsonSyntaxException) {

        }
        return result
    }

    /**
     * Sets the favourite icon by whether the question's id, as a string, is in listQuesSaved; a
     * null question or a detached fragment leaves the icon unchanged.
     */
    private fun checkFavoriteQues(questionObject : PracticeJSONObject.Question?) {
        questionObject?.let { question ->
            if (isAdded) {
                if (listQuesSaved.contains(question.id.toString())){
                    binding!!.btnFavorite.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_red))

                } else {
                    binding!!.btnFavorite.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_white))
                }
            }
        }
    }

    /**
     * Fills the lookup panel from a dictionary result. Every optional row is hidden first, so rows
     * from a previous word never remain. Pinyin, word kinds, the first meaning, synonyms or
     * antonyms and the save star are then shown only when present.
     */
    fun setDataLayoutDetailWord(result: DetailWordHanzii.Result) {
        binding!!.layoutDetailWord!!.pbQuickSearch.visibility = View.GONE
        binding!!.layoutDetailWord!!.txtPron.visibility = View.GONE
        binding!!.layoutDetailWord!!.tvKindWord.visibility = View.GONE
        binding!!.layoutDetailWord!!.tvMean.visibility = View.GONE
        binding!!.layoutDetailWord!!.tvSyno.visibility = View.GONE
        binding!!.layoutDetailWord!!.tvSynos.visibility = View.GONE
        // Enables the panel's speak and detail buttons now that it holds a result.
        enableClickDetailWord = true
        // Pinyin is wrapped in corner brackets, for example 「xuéxí」.
        result.pinyin?.let {
            binding!!.layoutDetailWord!!.txtPron.visibility = View.VISIBLE
            binding!!.layoutDetailWord!!.txtPron.text = "「$it」"
        }
        if (result.kind != null) {
            // Only comma-separated kinds are shown.
            if (result.kind.toString().isNotEmpty() && result.kind.toString().contains(",")) {
                // Each kind has its brackets stripped, is mapped through globalHelper.getKindWord
                // and is lowercased.
                val kinds = result.kind.toString().split(",".toRegex()).toTypedArray()
                val builder = StringBuilder("<u>" + getString(R.string.kind) + "</u>" + ": ")
                for (k in kinds) {
                    val kind = globalHelper.getKindWord(requireContext(), k.trim().replace("[", "").replace("]", "")).lowercase()
                    builder.append("$kind , ")
                }
                // Removes the trailing comma. For example, "[n], [v]" builds "...n , v , ", and
                // trimming puts the last comma at the end, so deleting it leaves "...n , v  ".
                // HTML rendering collapses the extra spaces.
                builder.deleteCharAt(builder.toString().trim().length - 1)
                binding!!.layoutDetailWord!!.tvKindWord.text = HtmlCompat.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
                binding!!.layoutDetailWord!!.tvKindWord.visibility = View.VISIBLE
            } else {
                binding!!.layoutDetailWord!!.tvKindWord.visibility = View.GONE
            }
        }
        val contents = result.content
        // Only the first meaning of the first content entry is shown, with ";" replaced by ",".
        if (!contents.isNullOrEmpty() && !contents[0]?.means.isNullOrEmpty()) {
            contents[0]?.means?.get(0)?.let { mean ->
                if (!mean.mean.isNullOrEmpty()) {
                    binding!!.layoutDetailWord!!.tvMean.visibility = View.VISIBLE
                    binding!!.layoutDetailWord!!.tvMean.text = "◆ " + mean.mean?.replace(";", ",")
                }
            }
        }
        // Synonyms win whenever their list is non-null: an empty synonym list hides the row and
        // antonyms are not tried. Antonyms are shown only when the synonym list is null.
        if (result.snym?.syno != null) {
            result.snym?.syno?.let { syno ->
                if (syno.isNotEmpty()) {
                    val synoBuilder = StringBuilder()
                    for (nym in syno) {
                        synoBuilder.append("$nym , ")
                    }
                    if (synoBuilder.toString().isNotEmpty()) {
                        binding!!.layoutDetailWord!!.tvSyno.setTextColor(Color.parseColor("#3258A3"))
                        binding!!.layoutDetailWord!!.tvSyno.text = "◆ " + requireContext().getString(R.string.syno)
                        binding!!.layoutDetailWord!!.tvSyno.visibility = View.VISIBLE
                        binding!!.layoutDetailWord!!.tvSynos.visibility = View.VISIBLE
                        // Same trailing-comma removal as for word kinds, applied to "a , b , ".
                        synoBuilder.deleteCharAt(synoBuilder.toString().trim().length - 1)
                        binding!!.layoutDetailWord!!.tvSynos.text = synoBuilder.toString()
                    }
                } else {
                    binding!!.layoutDetailWord!!.tvSyno.visibility = View.GONE
                    binding!!.layoutDetailWord!!.tvSynos.visibility = View.GONE
                }
            }
        } else {
            // Antonyms use the same layout and row as synonyms, but a different heading and color.
            result.snym?.anto?.let { anto ->
                if (anto.isNotEmpty()) {
                    val synoBuilder = StringBuilder()
                    for (nym in anto) {
                        synoBuilder.append("$nym , ")
                    }
                    if (synoBuilder.toString().isNotEmpty()) {
                        binding!!.layoutDetailWord!!.tvSyno.setTextColor(Color.parseColor("#A32B2E"))
                        binding!!.layoutDetailWord!!.tvSyno.text = "◆ " + requireContext().getString(R.string.anto)
                        binding!!.layoutDetailWord!!.tvSyno.visibility = View.VISIBLE
                        binding!!.layoutDetailWord!!.tvSynos.visibility = View.VISIBLE
                        synoBuilder.deleteCharAt(synoBuilder.toString().trim().length - 1)
                        binding!!.layoutDetailWord!!.tvSynos.text = synoBuilder.toString()
                    }
                } else {
                    binding!!.layoutDetailWord!!.tvSyno.visibility = View.GONE
                    binding!!.layoutDetailWord!!.tvSynos.visibility = View.GONE
                }
            }
        }
        // The star is shown only when the result has a word and theoryDB confirms it through
        // checkVocabularyDBDefault; a null database or an empty word hides it.
        val isSave = if (result.word.isNullOrEmpty()) false else {theoryDB?.checkVocabularyDBDefault(requireContext(), result.word!!, -1)}
        if (isSave == true) {
            binding!!.layoutDetailWord!!.ivSaveSearch.visibility = View.VISIBLE
            binding!!.layoutDetailWord!!.ivSaveSearch.setImageDrawable(ContextCompat.getDrawable(requireContext(), if(listVocabSaved.contains(result.word!!)) R.drawable.ic_star else R.drawable.ic_unstar))
        } else {
            binding!!.layoutDetailWord!!.ivSaveSearch.visibility = View.GONE
        }
    }

    /**
     * Local fallback lookup. If the theory database file for the device language (its name with
     * ".zip" changed to ".db") is absent, getVocabFromWordLocal is used and the type is set to 3.
     * If the file exists, getVocabFromWord is used and the type is set to 2. A null theoryDB or no
     * match shows the not-found message.
     */
    fun queryWordDB(search: String) {
        if (isAdded) {
            // The file check only chooses which lookup runs; neither branch opens the file here.
            if (!File(requireActivity().filesDir, globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db")).exists()) {
                if (theoryDB == null) {
                    showNotDetailWord(search)
                } else {
                    val resultFromTheory = theoryDB!!.getVocabFromWordLocal(requireContext(), search)
                    if (resultFromTheory == null) {
                        showNotDetailWord(search)
                    } else {
                        typeQueryTextShowDetail = 3
                        setResultFromTheory(resultFromTheory)
                    }
                }
            } else {
                if (theoryDB != null) {
                    // The type is recorded before the result is shown, so the detail button later
                    // reopens the same source.
                    val resultFromTheory = theoryDB!!.getVocabFromWord(requireContext(), search)
                    if (resultFromTheory == null) {
                        showNotDetailWord(search)
                    } else {
                        typeQueryTextShowDetail = 2
                        setResultFromTheory(resultFromTheory)
                    }
                } else {
                    showNotDetailWord(search)
                }
            }
        }
    }

    /**
     * Repackages a theory database entry in the dictionary result shape so setDataLayoutDetailWord
     * can display it. It carries pinyin, one content with the short meaning as its single meaning,
     * and any synonym JSON.
     */
    private fun setResultFromTheory(resultFromTheory: TheoryVocabObject) {
        val result = DetailWordHanzii.Result()
        result.pinyin = resultFromTheory.piyin
        val mean = DetailWordHanzii.Mean()
        mean.mean = resultFromTheory.shortMean
        val means: MutableList<DetailWordHanzii.Mean> = ArrayList<DetailWordHanzii.Mean>()
        means.add(mean)
        val content = DetailWordHanzii.Content()
        content.means = means
        val contents: MutableList<DetailWordHanzii.Content> = ArrayList<DetailWordHanzii.Content>()
        contents.add(content)
        result.content = contents
        // Synonym JSON that fails to parse is skipped, so the panel still shows pinyin and
        // meaning.
        if (!resultFromTheory.snym.isNullOrEmpty()) {
            try {
                result.snym = Gson().fromJson(resultFromTheory.snym!!, DetailWordHanzii.Snym::class.java)
            } catch (e: JsonSyntaxException) {
            }
        }
        setDataLayoutDetailWord(result)
    }

    /**
     * Hides the word line and shows the not-found text with the tapped word on a second line.
     */
    private fun showNotDetailWord(txtTapOnWord: String) {
        binding!!.layoutDetailWord!!.tvWord.visibility = View.GONE
        binding!!.layoutDetailWord!!.tvNotData.visibility = View.VISIBLE
        binding!!.layoutDetailWord!!.tvNotData.text = requireContext().getString(R.string.not_result) + "\n" + txtTapOnWord
    }

    /**
     * Copies plain text under the label "Copied text" and confirms with a toast; empty text or no
     * activity does nothing.
     */
    private fun copyToClipboard(textSelection: String) {
        if (textSelection.isNotEmpty() && activity != null) {
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied text", textSelection)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(activity, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows or hides the lookup panel.
     */
    fun showDialogDetail(isShow: Boolean) {
        binding?.let {
            if (isShow) {
                if (it.layoutDetailWord!!.relativeDetailWord.visibility == View.GONE) {
                    it.layoutDetailWord!!.relativeDetailWord.visibility = View.VISIBLE
                }
            } else {
                // Hiding clears the shown word and disables the speak and detail buttons, so
                // tapping the same word reopens the panel and stale buttons stay inert.
                textShowDetail = ""
                enableClickDetailWord = false
                if (it.layoutDetailWord!!.relativeDetailWord.visibility == View.VISIBLE) {
                    it.layoutDetailWord!!.relativeDetailWord.visibility = View.GONE
                }
            }
        }
    }
}

/*
 * Runs one HSKK speaking practice, or the review of a finished one: it turns stored practice JSON
 * into a pager of question pages, times each page in test mode, collects recorded answers and
 * opens the result screen. Each page is built from its question's kind and gets the same six
 * callbacks. completeRecordCallback writes answers back into practiceObject, and each route to the
 * result screen first saves practiceObject to QuestionDB. Per-page actions find the active page
 * through adapterQuesHskk.getItem(postionFragmentCurrent), so that index must change before
 * initData runs. A word popup looks up a tapped word in a cached WordDB entry, the Hanzii API or
 * the theory database, and records the answering source in typeQueryTextShowDetail. In review mode
 * (isResult) the timer and submit flow are off and explanations are shown.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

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
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuesHskkBinding
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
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
import com.belmevex.migiihsk.viewmodel.database.hskk.practice.TypeLessonHskkDBItem
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.eventbus.EBusHighLightText
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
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
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

import java.io.File
import java.util.Locale
import java.util.Objects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class QuesHskkFragment : BaseFragment() {
    internal lateinit var binding: FragmentQuesHskkBinding
    internal var adapterQuesHskk: QuesHskkPagerAdapter? = null
    internal val viewModel: HomeItemViewModel by activityViewModels()
    internal var typeLessonHskkDBItem: TypeLessonHskkDBItem? = null
    /**
     * Seconds allowed per question in test mode, read from SECOND_QUES; each page's countdown
     * starts again from this value.
     */
    private var secondQues = 0
    /**
     * Page to open when reviewing a result. 0 means initData(0) is called directly, because the
     * pager does not move.
     */
    private var positionResult = 0
    /**
     * The attempt being answered. Recorded answers are written into it, and it is serialized to
     * QuestionDB before the result screen opens. It stays null when the JSON fails to parse, which
     * leaves the pager with no pages.
     */
    private var practiceObject: PracticeJSONObject? = null
    /**
     * Set when a drag starts on the last page and cleared if the pager then settles. If it is
     * still set when the pager goes idle, the user tried to swipe past the end.
     */
    private var checkScrollPagerFinish = false
    /**
     * Furthest page reached in test mode; onPageSelected uses it to block moving back.
     */
    private var posBefore = 0
    /**
     * Pixel height the settings panel slides over. initUi sets it larger when the install prompt
     * replaces the recording switch.
     */
    internal var heightLayoutSetting = 0
    internal var heightAppBar = 0
    internal var isShowSetting = false
    /**
     * The pending one-second tick, kept so that a new page's countdown can cancel the previous
     * page's tick before it starts.
     */
    private var countdownRunnable: Runnable? = null
    private var isResult = false
    /**
     * Records which source filled the word popup: -1 means none yet, 1 a cached WordDB entry, 2
     * the theory database and 3 the local vocabulary lookup. btnDetail treats 0 like 1 and uses
     * this value to choose which bottom sheet to open.
     */
    internal var typeQueryTextShowDetail = -1
    private var theoryDB: TheoryDB? = null
    private lateinit var speakTextHelper: SpeakTextHelper
    /**
     * True only while the popup shows looked-up data. setDataLayoutDetailWord sets it and closing
     * the popup clears it, and it gates the speak and detail buttons.
     */
    private var enableClickDetailWord = false
    /**
     * Blocks a second bottom sheet. dismissListener clears it, and so does a failed show().
     */
    private var dialogShowing = false
    internal var postionFragmentCurrent = 0         // vị trí hiện tại của danh sách câu hỏi đang làm
    /**
     * Mission id and code are read from the arguments and only passed on in the result screen's
     * arguments.
     */
    private var idMission = 0
    private var missionCode = ""
    /**
     * Lesson id, also forwarded to the result screen on every submit path.
     */
    internal var idTypeLesson: String = ""
    /**
     * Ids of favourite questions, compared as strings. It is lateinit, so it must be assigned
     * before any page is initialised, because checkFavoriteQues reads it.
     */
    internal lateinit var listQuesSaved: ArrayList<String>
    /**
     * Saved vocabulary words toggled by the popup's star. It is lateinit and must be set before a
     * word result is shown or the star is tapped.
     */
    internal lateinit var listVocabSaved: ArrayList<String>
    /**
     * Word currently shown in the popup; empty while the popup is closed. A tap on the word
     * already shown is ignored.
     */
    private var textShowDetail: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // A question page the system restores gets this screen's callbacks again. The
        // listener is set before super restores the pages.
        childFragmentManager.addFragmentOnAttachListener { _, page ->
            (page as? HskkQuesCallbacks)?.setCallbacks(
                recognizeListener, completeCallback, completeClickCallback,
                showDetailDialogClick, downloadDoneCallback, completeRecordCallback
            )
        }
        super.onCreate(savedInstanceState)
        // The arguments choose the mode. IS_RESULT switches to review, where there is no timer and
        // no submitting.
        arguments?.let { it ->
            idTypeLesson = it.getString("ID_TYPE_LESSON", "")
            secondQues = it.getInt("SECOND_QUES")
            positionResult = it.getInt("POSITION")
            isResult = it.getBoolean("IS_RESULT")
            idMission = it.getInt("id_mission", 0)
            missionCode = it.getString("code_mission", "")
        }
        // The activity-scoped view model relays the back press. The event is cleared before
        // anything else, because LiveData hands its last value to any new observer and would start
        // the quit flow again. In review mode back pops at once; in practice mode the quit
        // confirmation is shown with NavBackCallback wrapping this fragment.
        viewModel.getEventBackKindPractice().observe(this) {
            if (it == "ON_BACK_EXAM_HSKK") {
                viewModel.setEventBackKindPractice("")
                if (isResult) {
                    navController.popBackStack()
                } else {
                    globalHelper.showDialogConfirmQuitV2(
                        requireActivity(),
                        NavBackCallback(this)
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives its view. When the view is recreated, the old root is reused and
        // first detached from its previous parent, since adding a view that still has a parent
        // throws IllegalStateException.
        if (!this::binding.isInitialized) {
            binding = FragmentQuesHskkBinding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One-time setup guarded by hasInitializedRootView. Coming back to this screen keeps the
        // pager, the answers and the timer state instead of building them again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // Pushes the toolbar below the status bar when a status bar height has been stored.
            if (preferenceHelper.statusBarHeight > 0 && preferenceHelper.statusBarHeight > 0) {
                (binding.toolBar.layoutParams as AppBarLayout.LayoutParams).setMargins(
                    0,
                    preferenceHelper.statusBarHeight,
                    0,
                    0
                )
            }

            // The load task runs on the main thread; the IO scope only switches back to Main
            // before calling it.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    QuesHskkLoadTask(this@QuesHskkFragment).load()
                }
            }
        }
    }

    /**
     * Builds the screen from the attempt data. In practice mode it reads typeLessonHskkDBItem,
     * which must be set before this runs.
     */
    internal fun initUi() {
        speakTextHelper = SpeakTextHelper()

        // Practice mode parses the lesson's JSON. Review mode loads the saved attempt from
        // QuestionDB under the quesResultHskk key and skips an empty dataJson. A
        // JsonSyntaxException leaves practiceObject null.
        if (!isResult) {
            practiceObject = try {
                Gson().fromJson(typeLessonHskkDBItem?.dataJson, PracticeJSONObject::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        } else {
            QuestionDB.loadDataType(requireContext(), globalHelper.quesResultHskk)?.let { it1 ->
                it1.dataJson?.let { it ->
                    if (it.isNotEmpty()) {
                        practiceObject = try {
                            Gson().fromJson(it1.dataJson, PracticeJSONObject::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                    }
                }
            }
        }

        // The app bar height is known only after layout. The listener removes itself on the first
        // pass, so the height is read once.
        binding.appBar.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                heightAppBar = binding.appBar.height
            }
        })

        // When the recognizer app is available, the recording options are shown. Without it an
        // install prompt replaces them, and the settings panel gets the taller slide height.
        if (!preferenceHelper.isNoInstallGoogle) {
            heightLayoutSetting = globalHelper.convertDpToPixel(242, requireContext())
            binding.apply {
                viewRecord.visibility = View.VISIBLE
                scOptionRecord.visibility = View.VISIBLE
                viewNotGg.visibility = View.GONE
                tvContentNotInstalGg.visibility = View.GONE
                tvInstallGoogleApp.visibility = View.GONE
            }
        } else {
            heightLayoutSetting = globalHelper.convertDpToPixel(332, requireContext())
            binding.apply {
                viewRecord.visibility = View.GONE
                scOptionRecord.visibility = View.GONE
                viewNotGg.visibility = View.VISIBLE
                tvContentNotInstalGg.visibility = View.VISIBLE
                tvInstallGoogleApp.visibility = View.VISIBLE
            }
        }

        // Both switches write straight to preferences and change no other state here.
        binding.scAutoNext.let {
            it.isChecked = preferenceHelper.autoNextQuestion
            it.setOnCheckedChangeListener { _, isChecked ->
                preferenceHelper.autoNextQuestion = isChecked
            }
        }

        binding.scOptionRecord.let { sw ->
            sw.isChecked = preferenceHelper.recordingWithoutDialog
            sw.setOnCheckedChangeListener { _, isChecked ->
                preferenceHelper.recordingWithoutDialog = isChecked
            }
        }

        // In test mode highlighting is forced off, and the switch snaps back with a toast. The
        // EventBus message is posted in both cases, so listeners hear about every toggle.
        binding.scHighLight.let {
            it.isChecked = preferenceHelper.highLightVocabulary && !preferenceHelper.isTestMode
            it.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (preferenceHelper.isTestMode) {
                    binding.scHighLight.isChecked = false
                    if (isAdded) {

                        Toast.makeText(
                            requireContext(),
                            getString(R.string.not_show_high_light),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    preferenceHelper.highLightVocabulary = isChecked
                }
                EventBus.getDefault()
                    .post(EBusHighLightText(EBusHighLightText.StateChange.HIGHLIGHT))
            }
        }

        // The spinner lists "10" to "31" (22 entries). The stored fontSize is the index, not the
        // size: index 4 shows "14". The stored value must lie in 0..21 for the
        // getItems()[fontSize] lookup below.
        val spSize = SpinnerAdapter(0, false)
        spSize.setListener(object :
            SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(item: Any, key: String, position: Int) {
                preferenceHelper.fontSize = position
                binding.spSize.notifySelectedItem(key, position)

                // Only the page at postionFragmentCurrent is told to apply the new size here.
                when (val fragment : Fragment? = adapterQuesHskk?.getItem(postionFragmentCurrent)) {
                    is ListenAndRepeatHskkFragment -> fragment.setFontSize()
                    is ListenAndAnswerHskkFragment -> fragment.setFontSize()
                    is DescribePictureHskkFragment -> fragment.setFontSize()
                    is ReadPassageHskkFragment -> fragment.setFontSize()
                }
            }
        })
        spSize.setItems((10..31).map { it.toString() })
        binding.spSize.let {
            it.adapter = spSize
            it.notifySelectedItem(
                spSize.getItems()[preferenceHelper.fontSize],
                preferenceHelper.fontSize
            )
        }
        binding.btnExplain.text = HtmlCompat.fromHtml(
            "<u>${getString(R.string.explain)}</u>",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        // Creates one page per question, chosen by kind. HSKKSC1, HSKKCC1 and HSKKTC1 get the
        // listen-and-repeat page. HSKKSC2, HSKKSC3, HSKKCC3 and HSKKTC3 get listen-and-answer.
        // HSKKCC2 gets the read-passage page and HSKKTC2 the describe-picture page. Unknown kinds
        // get no page, so a page index can differ from the question's index in the list.
        val list = ArrayList<Fragment>()
        practiceObject?.let {
            it.questions?.questions?.let {
                it.forEach { q ->
                    when (q.kind) {
                        "HSKKSC1" -> {
                            // Each page receives its question as a JSON string, not the object
                            // itself. An answer it records reaches practiceObject only through
                            // completeRecordCallback.
                            val jsonString = Gson().toJson(q)
                            list.add(
                                ListenAndRepeatHskkFragment.newInstance(
                                    jsonString,
                                    false,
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

                        "HSKKCC1" -> {
                            val jsonString = Gson().toJson(q)
                            list.add(
                                ListenAndRepeatHskkFragment.newInstance(
                                    jsonString,
                                    false,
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
                            val jsonString = Gson().toJson(q)
                            list.add(
                                ListenAndRepeatHskkFragment.newInstance(
                                    jsonString,
                                    false,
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
                            val jsonString = Gson().toJson(q)
                            list.add(
                                ListenAndAnswerHskkFragment.newInstance(
                                    jsonString,
                                    false,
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
                            val jsonString = Gson().toJson(q)
                            list.add(
                                ListenAndAnswerHskkFragment.newInstance(
                                    jsonString,
                                    false,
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
                            val jsonString = Gson().toJson(q)
                            list.add(
                                ListenAndAnswerHskkFragment.newInstance(
                                    jsonString,
                                    false,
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
                            val jsonString = Gson().toJson(q)
                            list.add(
                                ListenAndAnswerHskkFragment.newInstance(
                                    jsonString,
                                    false,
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
                            val jsonString = Gson().toJson(q)
                            list.add(
                                ReadPassageHskkFragment.newInstance(
                                    jsonString,
                                    false,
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
                            val jsonString = Gson().toJson(q)
                            list.add(
                                DescribePictureHskkFragment.newInstance(
                                    jsonString,
                                    false,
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
                }
            }
        }


        // The adapter holds the page list built above. Pages live in childFragmentManager, and
        // restored pages get their callbacks from the attach listener registered in onCreate.
        adapterQuesHskk =
            QuesHskkPagerAdapter(
                childFragmentManager,
                list
            )

        binding.viewPager.apply {
            adapter = adapterQuesHskk
            // Keeps one neighbouring page on each side alive.
            offscreenPageLimit = 1
            setPagingEnabled(true)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Test mode blocks going back. With posBefore at 2, a swipe to page 1 is
                    // snapped back to 2. That setCurrentItem calls onPageSelected(2) again, which
                    // takes the equal-position return, so the page is not initialised twice.
                    // Moving forward updates posBefore.
                    if (preferenceHelper.isTestMode) {
                        if (posBefore > 0 && posBefore > position) {
                            binding.viewPager.setCurrentItem(posBefore)
                            return
                        } else if (posBefore != position) {
                            posBefore = position
                        } else {
                            return
                        }
                    }

                    // The page being left is looked up before postionFragmentCurrent changes. Its
                    // playback stops now and its explanation is dismissed 300 ms later.
                    when(val fragment = adapterQuesHskk?.getItem(postionFragmentCurrent) ) {
                        is ListenAndRepeatHskkFragment ->  {
                            fragment.stopPlaying()
                            binding.root.postDelayed({
                                fragment.dismissExplain()
                            }, 300)
                        }
                        is ListenAndAnswerHskkFragment ->  {
                            fragment.stopPlaying()
                            binding.root.postDelayed({
                                fragment.dismissExplain()
                            }, 300)
                        }

                        is DescribePictureHskkFragment ->  {
                            fragment.stopPlaying()
                            binding.root.postDelayed({
                                fragment.dismissExplain()
                            }, 300)
                        }

                        is ReadPassageHskkFragment ->  {
                            fragment.stopPlaying()
                            binding.root.postDelayed({
                                fragment.dismissExplain()
                            }, 300)
                        }

                        else -> {

                        }
                    }
                    // Must be updated before initData, which picks the page through
                    // postionFragmentCurrent rather than its argument.
                    postionFragmentCurrent = position
                    initData(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Finishing by swiping past the end only exists outside review mode.
                    if (!isResult) {
                        if (state == ViewPager.SCROLL_STATE_SETTLING) {
                            checkScrollPagerFinish = false
                        }

                        if (state == ViewPager.SCROLL_STATE_IDLE && checkScrollPagerFinish) {
                            // Depending on the stored preference, it either asks through the
                            // submit dialog, whose callback saves and navigates, or saves and
                            // navigates at once.
                            if (preferenceHelper.isShowDialogSubmitPractice) {
                                globalHelper.showDialogSubmitQues(
                                    requireActivity(),
                                    true,
                                    submitCallback
                                )
                            } else {
                                QuestionDB.insertDataType(
                                    requireContext(),
                                    QuestionDBItem(
                                        globalHelper.questionHskk,
                                        Gson().toJson(practiceObject)
                                    )
                                )
                                val args = Bundle()
                                args.putString("ID_TYPE_LESSON", idTypeLesson)
                                args.putInt("id_mission", idMission)
                                args.putString("code_mission", missionCode)
                                navController.navigate(
                                    R.id.action_quesHskkFragment_to_resultHskkFragment,
                                    args,
                                    resultNavOptions
                                )
                            }
                        }

                        // Dragging on the last page marks an attempt to swipe past the end
                        if (state == ViewPager.SCROLL_STATE_DRAGGING
                            && adapterQuesHskk?.let { postionFragmentCurrent == it.count - 1 } == true
                        ) {
                            checkScrollPagerFinish = true
                        }
                    }

                }
            })
        }

        // Practice starts on page 0 without a page-change event, so initData is called directly.
        // In review, moving to positionResult fires onPageSelected, which calls initData itself.
        if (!isResult) {
            initData(0)
        } else {
            binding.apply {
                tvTime.visibility = View.GONE
                btnExplain.visibility = View.VISIBLE
            }

            if (positionResult == 0) {
                initData(0)
            } else {
                binding.viewPager.setCurrentItem(positionResult, true)
            }
        }

    }

    // The result's action pops up to the kind's start screen; a practice retried from its result has none under it, so the practice alone goes.
    private val resultNavOptions
        get() = if (navController.previousBackStackEntry?.destination?.id == R.id.getQuesHskkFragment) null
        else NavOptions.Builder().setPopUpTo(R.id.quesHskkFragment, true).build()

    /**
     * Runs after the submit dialog is confirmed. A non-null show is stored inverted as the
     * preference for showing the dialog next time; null keeps the preference. It then saves the
     * attempt under the questionHskk key and opens the result screen with the lesson and mission
     * arguments.
     */
    private val submitCallback = object : BooleanCallback {
        override fun execute(show: Boolean?) {
            if (!isSafe()) return
            if (show != null) {
                preferenceHelper.isShowDialogSubmitPractice = !show
            }
            QuestionDB.insertDataType(
                requireContext(),
                QuestionDBItem(globalHelper.questionHskk, Gson().toJson(practiceObject))
            )
            val args = Bundle()
            args.putString("ID_TYPE_LESSON", idTypeLesson)
            args.putInt("id_mission", idMission)
            args.putString("code_mission", missionCode)
            navController.navigate(R.id.action_quesHskkFragment_to_resultHskkFragment, args, resultNavOptions)
        }
    }

    /**
     * Wires every button. Each tap plays a 0.96 scale animation and hands the action to the
     * callback object passed along. The back button uses PopBackCallback in review mode and
     * ShowQuitConfirmCallback in practice mode.
     */
    internal fun onClick() {
        if (isResult) {
            binding.btnBack?.setOnClickListener {
                AnimationHelper.scaleAnimation(
                    it,
                    PopBackCallback(this), 0.96f
                )
            }
        } else {
            binding.btnBack?.setOnClickListener {
                AnimationHelper.scaleAnimation(
                    it,
                    ShowQuitConfirmCallback(this), 0.96f
                )
            }
        }

        binding.btnExplain?.setOnClickListener {
            AnimationHelper.scaleAnimation(
                it,
                ShowExplainCallback(this), 0.96f
            )
        }

        binding.btnReport?.setOnClickListener {
            AnimationHelper.scaleAnimation(
                it,
                ReportQuestionCallback(this), 0.96f
            )
        }

        binding.btnSetting?.setOnClickListener {
            AnimationHelper.scaleAnimation(
                it,
                ToggleSettingCallback(this), 0.96f
            )
        }

        binding.tvInstallGoogleApp?.setOnClickListener {
            AnimationHelper.scaleAnimation(
                it,
                OpenGoogleCallback(this), 0.96f
            )
        }

        // Tapping the dimmed background closes the settings panel only when it is open. It also
        // hides the backdrop and resets isShowSetting, so the next toggle opens the panel again.
        binding.bgSetting?.setOnClickListener {
            if (isShowSetting) {
                globalHelper.slideView(
                    binding.layoutSetting,
                    heightLayoutSetting,
                    0,
                    200
                )
                binding.bgSetting?.visibility = View.GONE
                isShowSetting = false
            }
        }

        binding.btnFavorite?.setOnClickListener {
            AnimationHelper.scaleAnimation(
                it,
                QuesFavoriteCallback(this), 0.96f
            )
        }

        binding.layoutDetailWord?.let {
            // The star toggles the shown word in listVocabSaved and swaps the icon. With
            // textShowDetail empty, meaning the popup is closed, it does nothing.
            it.ivSaveSearch?.setOnClickListener { _ ->
                if (!isAdded) return@setOnClickListener
                if (textShowDetail.isNotEmpty()) {
                    if (listVocabSaved.contains(textShowDetail)) {
                        binding.layoutDetailWord.ivSaveSearch.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_unstar)
                        )
                        listVocabSaved.remove(textShowDetail)
                    } else {
                        binding.layoutDetailWord.ivSaveSearch.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_star)
                        )
                        listVocabSaved.add(textShowDetail)
                    }
                    // The whole saved list is sent, not just the change. When signed in it goes as
                    // JSON under the globalHelper.listVocab key through updateSyncUser. When
                    // signed out it is written into the stored sync data, and an EventBus VOCAB
                    // notice is posted.
                    val jsonObject = JsonObject()
                    jsonObject.add(
                        globalHelper.listVocab,
                        Gson().toJsonTree(listVocabSaved)
                    )
                    if (preferenceHelper.statusSignIn != 0) {
                        MigiiApiHelper().updateSyncUser(
                            Gson().toJson(jsonObject),
                            preferenceHelper.getInfoUser(1),
                            null,
                            VocabSaveCallback(this)
                        )
                    } else {
                        val obj = preferenceHelper.dataSyncUser
                        obj.listVocab = listVocabSaved
                        preferenceHelper.dataSyncUser = obj
                        EventBus.getDefault()
                            .post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                    }
                }
            }
        }
    }

    /**
     * Updates the header and starts the current page. Progress is (position + 1) * 100 / count
     * with integer division: index 2 of 5 gives 60, index 0 of 3 gives 33, and an empty adapter
     * gives 0.
     */
    private fun initData(positionInit: Int) {
        if (adapterQuesHskk == null) return
        binding.pbProgress?.progress = if (adapterQuesHskk!!.count == 0) {
            0
        } else {
            (positionInit + 1) * 100 / adapterQuesHskk!!.count
        }

        val textInfo = "${getString(R.string.question_text)} ${(positionInit + 1)}"
        binding.tvQuestion.text = textInfo


        // Listening pages start their audio at once. In review mode every page shows its
        // explanation after 500 ms. The favourite icon then follows the page's question.
        when(val fragment = adapterQuesHskk?.getItem(postionFragmentCurrent)) {
            is ListenAndRepeatHskkFragment -> {
                fragment.playAudio()
                if (isResult) {
                    binding.root.postDelayed({
                        fragment.showExplain()
                    }, 500)
                }
                checkFavoriteQues(fragment.getPracticeJSONObject())
            }

            is ListenAndAnswerHskkFragment -> {
                fragment.playAudio()
                if (isResult) {
                    binding.root.postDelayed({
                        fragment.showExplain()
                    }, 500)
                }
                checkFavoriteQues(fragment.getPracticeJSONObject())
            }

            is DescribePictureHskkFragment -> {
                if (isResult) {
                    binding.root.postDelayed({
                        fragment.showExplain()
                    }, 500)
                }
                checkFavoriteQues(fragment.getPracticeJSONObject())
            }

            is ReadPassageHskkFragment -> {
                if (isResult) {
                    binding.root.postDelayed({
                        fragment.showExplain()
                    }, 500)
                }
                checkFavoriteQues(fragment.getPracticeJSONObject())
            }

            else -> {

            }
        }

        // The timer runs only in test mode outside review, and it is restarted for every page
        // initialised.
        if (preferenceHelper.isTestMode) {
            if (!isResult) {
                binding.tvTime?.visibility = View.VISIBLE
                countdown(positionInit, adapterQuesHskk!!.count)
            }
        } else {
            binding.tvTime?.visibility = View.GONE
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as
     * "01:02:05".
     */
    private fun convertSecondsToTimeString(totalSeconds: Int): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Per-page countdown. Each tick shows the remaining time, then subtracts one and reposts
     * itself after a second while the count stays at or above 0.
     */
    private fun countdown(position: Int, sizeList: Int) {
        // Cancels the previous page's tick, so only one countdown runs at a time.
        countdownRunnable?.let {
            binding.root.removeCallbacks(it)
            countdownRunnable = null
        }

        // With secondQues 3 the display reads 03 at start, then 03, 02, 01 and 00 on the next four
        // ticks. The tick that takes the count below 0 moves on, about secondQues + 1 seconds
        // after start.
        binding.tvTime.text = convertSecondsToTimeString(secondQues)

        var secondQuesCountdown = secondQues
        countdownRunnable = object : Runnable {
            override fun run() {
                binding.tvTime.text = convertSecondsToTimeString(secondQuesCountdown)
                secondQuesCountdown -= 1

                if (secondQuesCountdown >= 0) {
                    binding.root.postDelayed(this, 1000)
                } else {
                    // position is the page this timer was started for. If a later page exists the
                    // pager advances; otherwise time ran out on the last page.
                    if (position + 1 < sizeList) {
                        secondQuesCountdown = secondQues
                        binding.viewPager.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.slide_in_left_300
                            )
                        )
                        // setCurrentItem calls onPageSelected, which runs initData and starts the
                        // next page's countdown, replacing countdownRunnable. The identity check
                        // clears the field only if that did not happen, so the new tick stays
                        // cancellable.
                        binding.viewPager.setCurrentItem(postionFragmentCurrent + 1, true)
                        if (countdownRunnable === this) countdownRunnable = null
                    } else {
                        // Time ran out on the last page: the attempt is saved and the result
                        // screen opened, the same as a manual submit.
                        QuestionDB.insertDataType(
                            requireContext(),
                            QuestionDBItem(
                                globalHelper.questionHskk,
                                Gson().toJson(practiceObject)
                            )
                        )
                        val args = Bundle()
                        args.putString("ID_TYPE_LESSON", idTypeLesson)
                        args.putInt("id_mission", idMission)
                        args.putString("code_mission", missionCode)
                        navController.navigate(
                            R.id.action_quesHskkFragment_to_resultHskkFragment,
                            args,
                            resultNavOptions
                        )
                    }
                }
            }
        }

        binding.root.postDelayed(countdownRunnable, 1000)
    }

    /**
     * Stores a page's recorded answer. It searches practiceObject for the question whose id
     * matches the current page's question and sets its yourAnswer. A null record leaves the answer
     * unchanged, and no match changes nothing. Each page class is matched separately because each
     * declares its own getPracticeJSONObject.
     */
    private val completeRecordCallback = object : StringCallback {
        override fun execute(record: String?) {
            when (val fragment = adapterQuesHskk?.getItem(postionFragmentCurrent)) {
                is ListenAndRepeatHskkFragment -> {
                    practiceObject?.let { pObject ->
                        pObject.questions?.let { question ->
                            question.questions?.let {
                                for (qesCr in it) {
                                    if (qesCr.id == fragment.getPracticeJSONObject()?.id) {
                                        record?.let {
                                            qesCr.yourAnswer = it
                                        }
                                        // Stops at the first matching id, so with duplicate ids
                                        // only the first question gets the answer.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                is ListenAndAnswerHskkFragment -> {
                    practiceObject?.let { pObject ->
                        pObject.questions?.let { question ->
                            question.questions?.let {
                                for (qesCr in it) {
                                    if (qesCr.id == fragment.getPracticeJSONObject()?.id) {
                                        record?.let {
                                            qesCr.yourAnswer = it
                                        }
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                is DescribePictureHskkFragment -> {
                    practiceObject?.let { pObject ->
                        pObject.questions?.let { question ->
                            question.questions?.let {
                                for (qesCr in it) {
                                    if (qesCr.id == fragment.getPracticeJSONObject()?.id) {
                                        record?.let {
                                            qesCr.yourAnswer = it
                                        }
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                is ReadPassageHskkFragment -> {
                    practiceObject?.let { pObject ->
                        pObject.questions?.let { question ->
                            question.questions?.let {
                                for (qesCr in it) {
                                    if (qesCr.id == fragment.getPracticeJSONObject()?.id) {
                                        record?.let {
                                            qesCr.yourAnswer = it
                                        }
                                        break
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
     * Next-button path. On the last page, practice mode asks through the submit dialog and review
     * mode does nothing. On other pages the pager slides to the next page, whose onPageSelected
     * then initialises it. adapterQuesHskk must be non-null here.
     */
    private val completeClickCallback = object : VoidCallback {
        override fun execute() {
            if (postionFragmentCurrent == adapterQuesHskk!!.count - 1) {
                if (!isResult) {
                    globalHelper.showDialogSubmitQues(requireActivity(), true, submitCallback)
                }
            } else {
                binding.viewPager.startAnimation(
                    AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.slide_in_left_300
                    )
                )
                binding.viewPager.setCurrentItem(postionFragmentCurrent + 1, true)
            }
        }
    }

    /**
     * Pages ask this screen to start speech recognition; the recognized text comes back through
     * onActivityResult.
     */
    private var recognizeListener = object : VoidCallback {
        override fun execute() {
            startRecorderActivity()
        }

    }

    /**
     * Called when a page reports it is done. On the last page the attempt is saved and the result
     * screen opened after 500 ms. On other pages the pager moves on only when auto-next is
     * enabled.
     */
    private val completeCallback = object : VoidCallback {
        override fun execute() {
            if (!isSafe()) return

            if (postionFragmentCurrent == adapterQuesHskk!!.count - 1) {
                binding.root.postDelayed({
                    QuestionDB.insertDataType(
                        requireContext(),
                        QuestionDBItem(
                            globalHelper.questionHskk,
                            Gson().toJson(practiceObject)
                        )
                    )
                    val args = Bundle()
                    args.putString("ID_TYPE_LESSON", idTypeLesson)
                    args.putInt("id_mission", idMission)
                    args.putString("code_mission", missionCode)
                    navController.navigate(
                        R.id.action_quesHskkFragment_to_resultHskkFragment,
                        args,
                        resultNavOptions
                    )
                }, 500)
            } else {
                if (preferenceHelper.autoNextQuestion) {
                    binding.viewPager.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireContext(),
                            R.anim.slide_in_left_300
                        )
                    )
                    binding.viewPager.setCurrentItem(postionFragmentCurrent + 1, true)
                }
            }
        }
    }

    /**
     * After a page's download finishes, the explain button is shown outside test mode and hidden
     * in it. Listen-and-repeat and listen-and-answer pages are told to play audio again.
     */
    private val downloadDoneCallback = object : VoidCallback {
        override fun execute() {
            if (!preferenceHelper.isTestMode) {
                binding.btnExplain?.visibility = View.VISIBLE
            } else {
                binding.btnExplain?.visibility = View.GONE
            }

            when (val fragment = adapterQuesHskk?.getItem(postionFragmentCurrent)) {
                is ListenAndRepeatHskkFragment -> {
                    fragment.playAudio()
                }

                is ListenAndAnswerHskkFragment -> {
                    fragment.playAudio()
                }
            }
        }
    }

    /**
     * Opens the word popup for tapped text. It is ignored for null, for the word already shown, or
     * while highlighting is off. A marginBottom of -1 registers a DetailWordLayoutListener with
     * marginTop on the popup's next layout.
     */
    private val showDetailDialogClick = object : ShowDetailWordCallback {
        override fun execute(text: String?, marginTop: Int, marginBottom: Int) {
            if (text == null) return
            if (!isAdded || text == textShowDetail || !preferenceHelper.highLightVocabulary) return
            if (marginBottom == -1) {
                binding.layoutDetailWord.relativeDetailWord.viewTreeObserver?.addOnGlobalLayoutListener(
                    DetailWordLayoutListener(this@QuesHskkFragment, marginTop)
                )
            }
            textShowDetail = text
            // Reset to -1, so btnDetail does nothing until some source has answered for this word.
            typeQueryTextShowDetail = -1
            showDialogDetail(true)

            // Cached lookups are keyed by word and app language, so "学习" with language "en" uses
            // "学习_en". On a cache miss the Hanzii API is queried, and an app language of "ja" is
            // sent as "jp".
            val language = getString(R.string.language)
            val detailWord = WordDB.loadWord(
                requireContext(),
                "${text}_${language}"
            )
            var result: DetailWordHanzii.Result? = null
            if (detailWord == null) {
                HanziiApiHelper().getDetailWord(
                    if (language == "ja") "jp" else language,
                    text,
                    "word",
                    1,
                    5,
                    DetailWordShowCallback(this@QuesHskkFragment, text),
                    DetailWordQueryCallback(this@QuesHskkFragment, text, language),
                )
            } else {
                binding.layoutDetailWord.tvWord.text = text
                binding.layoutDetailWord.tvSyno.text =
                    "\u25C6 ${requireContext().getString(R.string.syno)}"
                binding.layoutDetailWord.tvWord.visibility = View.VISIBLE
                binding.layoutDetailWord.tvNotData.visibility = View.GONE
                // A cache entry that fails to parse falls back to the theory database through
                // queryWordDB.
                result = try {
                    Gson().fromJson(
                        detailWord.dataJson,
                        DetailWordHanzii.Result::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }

                if (result != null) {
                    typeQueryTextShowDetail = 1
                    setDataLayoutDetailWord(result)
                } else {
                    queryWordDB(text)
                }
            }

            // An empty click listener makes the info area take taps, so they don't reach the views
            // beneath it.
            binding.layoutDetailWord.relativeInfoWord.setOnClickListener {}

            // These listeners are replaced on every open, so they act on this call's text. Speak
            // and detail respond only once looked-up data is shown.
            binding.layoutDetailWord.ivSpeak.setOnClickListener {
                if (text.isNotEmpty() && enableClickDetailWord) {
                    speakTextHelper.speakText(requireContext(), text)
                }
            }

            binding.layoutDetailWord.btnClose.setOnClickListener {
                showDialogDetail(false)
            }

            binding.layoutDetailWord.btnCopy.setOnClickListener {
                if (text.isNotEmpty()) {
                    copyToClipboard(text)
                    showDialogDetail(false)
                }
            }

            binding.layoutDetailWord.btnDetail.setOnClickListener {
                if (text.isNotEmpty() && enableClickDetailWord && !dialogShowing) {
                    // The source decides the sheet. Values 0 and 1 open the Hanzii sheet for the
                    // text. Values 2 and 3 read the entry from the theory database or the local
                    // vocabulary and open the theory sheet; a toast appears when nothing is found.
                    if (typeQueryTextShowDetail == 0 || typeQueryTextShowDetail == 1) {
                        val bsFragment = BsTheoryVocabHanziiFragment.newInstance(
                            text,
                            speakerListener,
                            dismissListener,
                            preferenceHelper.isNightMode
                        )
                        if (!bsFragment.isAdded) {
                            try {
                                // Set before show, so a quick second tap is refused. It is reset
                                // if show throws IllegalStateException, as happens after the state
                                // has been saved.
                                dialogShowing = true
                                bsFragment.show(childFragmentManager, bsFragment.tag)
                            } catch (e: IllegalStateException) {
                                dialogShowing = false
                            }
                        }
                    } else if (typeQueryTextShowDetail == 2 || typeQueryTextShowDetail == 3) {
                        val vocab = if (typeQueryTextShowDetail == 2) {
                            theoryDB?.getVocabFromWord(requireContext(), text)
                        } else {
                            theoryDB?.getVocabFromWordLocal(requireContext(), text)
                        }
                        if (vocab != null) {
                            // The vocab entry is handed over through a static field set just
                            // before newInstance, not through arguments.
                            BsTheoryVocabFragment.jsonTransport = Gson().toJson(vocab)
                            val bsFragment = BsTheoryVocabFragment.newInstance(
                                speakerListener,
                                dismissListener,
                                preferenceHelper.isNightMode
                            )
                            if (!bsFragment.isAdded) {
                                try {
                                    dialogShowing = true
                                    bsFragment.show(childFragmentManager, bsFragment.tag)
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
     * Given to the bottom sheets so they can read words aloud; null or empty text is ignored.
     */
    private val speakerListener = object : StringCallback {
        override fun execute(text: String?) {
            if (text == null || text.isEmpty()) return
            speakTextHelper.speakText(requireContext(), text)
        }
    }

    /**
     * Called when a bottom sheet closes, allowing the next one to open.
     */
    private val dismissListener = object : VoidCallback {
        override fun execute() {
            dialogShowing = false
        }
    }

    /**
     * Starts the system speech recognizer with the free-form model and language "zh-CN", asking
     * for up to 1000 candidates. If the required package is not installed, the install dialog is
     * shown instead. Request code 6789 is the one onActivityResult matches.
     */
    private fun startRecorderActivity() {
        val helper = GlobalHelper()
        if (helper.isAppInstalled(requireActivity(), "com.google.android.googlequicksearchbox")) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_CALLING_PACKAGE,
                requireActivity().application.packageName
            )
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                "zh-CN"
            )
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1000)
            startActivityForResult(intent, 6789)
        } else {
            showDialogInstall()
        }
    }

    /**
     * Bottom dialog with a transparent window background. Update opens the store page for the
     * package and closes the dialog; cancel only closes it.
     */
    private fun showDialogInstall() {
        val builder = AlertDialog.Builder(requireContext(), R.style.bottom_top_dialog)
        val viewHaveInternet =
            this.layoutInflater.inflate(R.layout.dialog_install_app, null)
        val tvUpdate = viewHaveInternet.findViewById<TextView>(R.id.tv_udpate)!!
        val tvCancel = viewHaveInternet.findViewById<TextView>(R.id.tv_cancel)!!

        builder.setView(viewHaveInternet)
        val alertDialogLogin = builder.create()
        if (alertDialogLogin.window != null) {
            alertDialogLogin.window!!.setBackgroundDrawable(ColorDrawable(0))
        }

        tvCancel.setOnClickListener {
            alertDialogLogin.dismiss()
        }

        tvUpdate.setOnClickListener {
            GlobalHelper().visit(
                requireActivity(),
                "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"
            )
            alertDialogLogin.dismiss()
        }

        alertDialogLogin.setCancelable(true)
        alertDialogLogin.show()
    }

    /**
     * Handles only request 6789. Any other request code, a non-OK result or missing data shows the
     * error toast. requireNonNull throws if the result list itself is absent.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6789) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val textResult =
                    Objects.requireNonNull(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS))
                // Only the first candidate is used. An empty or null string shows the error toast;
                // otherwise the text goes to the current page's recognizeResult.
                val result = textResult!![0]
                if (result.isNullOrEmpty()) {
                    if (isAdded) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    when (val fragment = adapterQuesHskk?.getItem(postionFragmentCurrent)) {
                        is ListenAndRepeatHskkFragment ->  fragment.recognizeResult(result)
                        is ListenAndAnswerHskkFragment ->  fragment.recognizeResult(result)
                        is DescribePictureHskkFragment ->  fragment.recognizeResult(result)
                        is ReadPassageHskkFragment ->  fragment.recognizeResult(result)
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

    /**
     * Reads the stored profile JSON: type 0 returns the access token and type 1 the email. Any
     * other type, or a JsonSyntaxException, returns an empty string.
     */
    internal fun getInfoUser(type: Int): String {
        var info = ""

        val userProfileObj = try {
            Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )
        } catch (e: JsonSyntaxException) {
            return info
        }

        when (type) {
            0 -> info = userProfileObj?.accessToken.toString()
            1 -> info = userProfileObj?.email.toString()
        }
        return info
    }

    /**
     * Question ids are compared as text against listQuesSaved: a saved question shows the red
     * heart, any other the white one. A null question or a detached fragment leaves the icon as it
     * was.
     */
    private fun checkFavoriteQues(questionObject: PracticeJSONObject.Question?) {
        if (questionObject != null && isAdded) {
            if (listQuesSaved.contains(questionObject.id.toString())) {
                binding.btnFavorite.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_favorite_red
                    )
                )
            } else {
                binding.btnFavorite.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_favorite_white
                    )
                )
            }
        }
    }

    /**
     * Hides the progress bar and every optional row first, then shows only what result carries.
     * Data from a previous word therefore never lingers. It also enables the speak and detail
     * buttons.
     */
    internal fun setDataLayoutDetailWord(result: DetailWordHanzii.Result) {
        binding.layoutDetailWord.pbQuickSearch.visibility = View.GONE
        binding.layoutDetailWord.txtPron.visibility = View.GONE
        binding.layoutDetailWord.tvKindWord.visibility = View.GONE
        binding.layoutDetailWord.tvMean.visibility = View.GONE
        binding.layoutDetailWord.tvSyno.visibility = View.GONE
        binding.layoutDetailWord.tvSynos.visibility = View.GONE
        enableClickDetailWord = true
        result.pinyin?.let {
            binding.layoutDetailWord.txtPron.visibility = View.VISIBLE
            binding.layoutDetailWord.txtPron.text = "「$it」"
        }

        result.kind?.let {
            // Word kinds are shown only when the string contains a comma; a single kind leaves the
            // row hidden. "[n], [v]" splits into "n" and "v" after trimming and removing brackets,
            // each passed through getKindWord and lowercased, then joined with " , ". Deleting at
            // trim().length - 1 removes the final comma.
            if (it.toString().isNotEmpty() && it.toString().contains(",")) {
                val listKind = it.toString().split(",").toTypedArray()
                val stringBuilder = StringBuilder()
                stringBuilder.append("<u>${getString(R.string.kind)}</u>: ")
                for (kind in listKind) {
                    stringBuilder.append(
                        globalHelper.getKindWord(
                            requireContext(),
                            kind.trim().replace("[", "").replace("]", "")
                        ).lowercase(Locale.ROOT)
                    ).append(" , ")
                }
                stringBuilder.deleteCharAt(stringBuilder.trim().length - 1)
                binding.layoutDetailWord.tvKindWord.text = HtmlCompat.fromHtml(
                    stringBuilder.toString(),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding.layoutDetailWord.tvKindWord.visibility = View.VISIBLE
            } else {
                binding.layoutDetailWord.tvKindWord.visibility = View.GONE
            }
        }

        // Only the first meaning of the first content entry is shown, with each ";" turned into
        // ",".
        if (result.content?.isNotEmpty() == true) {
            result.content?.get(0)?.means?.let {
                if (it.isNotEmpty() && it[0].mean?.isNotEmpty() == true) {
                    binding.layoutDetailWord.tvMean.visibility = View.VISIBLE
                    binding.layoutDetailWord.tvMean.text =
                        "\u25C6 ${it[0].mean?.replace(";", ",")}"
                }
            }
        }

        // Synonyms take precedence. Antonyms are used only when there is no synonym list at all;
        // an empty synonym list hides the row without falling back.
        if (result.snym?.syno != null) {
            result.snym?.let {
                it.syno?.let {
                    if (it.isNotEmpty()) {
                        val builder = StringBuilder()
                        for (mean in it) {
                            builder.append("$mean , ")
                        }
                        if (builder.toString().isNotEmpty()) {
                            binding.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#3258A3"))
                            binding.layoutDetailWord.tvSyno.text =
                                "\u25C6 ${requireContext().getString(R.string.syno)}"
                            binding.layoutDetailWord.tvSyno.visibility = View.VISIBLE
                            binding.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                            // The same trim step drops the trailing comma: "a , b , " becomes "a ,
                            // b  ".
                            builder.deleteCharAt(builder.trim().length - 1)
                            binding.layoutDetailWord.tvSynos.text = builder.toString()
                        }
                    } else {
                        binding.layoutDetailWord.tvSyno.visibility = View.GONE
                        binding.layoutDetailWord.tvSynos.visibility = View.GONE
                    }
                }
            }
        } else {
            result.snym?.let {
                it.anto?.let {
                    if (it.isNotEmpty()) {
                        val builder = StringBuilder()
                        for (mean in it) {
                            builder.append("$mean , ")
                        }
                        if (builder.toString().isNotEmpty()) {
                            binding.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#A32B2E"))
                            binding.layoutDetailWord.tvSyno.text =
                                "\u25C6 ${requireContext().getString(R.string.anto)}"
                            binding.layoutDetailWord.tvSyno.visibility = View.VISIBLE
                            binding.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                            builder.deleteCharAt(builder.trim().length - 1)
                            binding.layoutDetailWord.tvSynos.text = builder.toString()
                        }
                    } else {
                        binding.layoutDetailWord.tvSyno.visibility = View.GONE
                        binding.layoutDetailWord.tvSynos.visibility = View.GONE
                    }
                }
            }

        }

        // The star appears only for words found in the default vocabulary database, filled when
        // the word is already saved. A missing word or a null theoryDB hides it.
        val isFromLocalDB = if (result.word.isNullOrEmpty()) false else theoryDB?.checkVocabularyDBDefault(requireContext(), result.word!!, -1)
        if (isFromLocalDB == true) {
            binding.layoutDetailWord.ivSaveSearch.visibility = View.VISIBLE
            binding.layoutDetailWord.ivSaveSearch.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (listVocabSaved.contains(result.word!!)) R.drawable.ic_star else R.drawable.ic_unstar
                )
            )
        } else {
            binding.layoutDetailWord.ivSaveSearch.visibility = View.GONE
        }
    }

    /**
     * Fallback lookup. If the theory database file for the device language (the zip name with .db)
     * exists, theoryDB is read and the source is marked 2; otherwise the local vocabulary is tried
     * and marked 3. A hit becomes a one-meaning Result with pinyin, short meaning and optional
     * synonyms. A miss, or a null theoryDB, shows the not-found text.
     */
    internal fun queryWordDB(text: String) {
        if (!isAdded) return
        val isExitsLocalDB = File(
            requireActivity().filesDir,
            globalHelper.getNameTheoryDB(preferenceHelper.languageDevice)
                .replace(".zip", ".db")
        ).exists()
        if (!isExitsLocalDB) {
            if (theoryDB == null) {
                showNotDetailWord(text)
            } else {
                val vocab = theoryDB?.getVocabFromWordLocal(requireContext(), text)
                if (vocab == null) {
                    showNotDetailWord(text)
                } else {
                    val result = DetailWordHanzii.Result()
                    result.pinyin = vocab.piyin
                    val mean = DetailWordHanzii.Mean()
                    mean.mean = vocab.shortMean
                    val means = ArrayList<DetailWordHanzii.Mean>()
                    means.add(mean)
                    val content = DetailWordHanzii.Content()
                    content.means = means
                    val contents = ArrayList<DetailWordHanzii.Content>()
                    contents.add(content)
                    result.content = contents

                    // Malformed synonym JSON is ignored, and the popup is still shown without that
                    // row.
                    if (vocab.snym?.isNotEmpty() == true) {
                        try {
                            result.snym = Gson().fromJson(
                                vocab.snym!!,
                                DetailWordHanzii.Snym::class.java
                            )
                        } catch (e: JsonSyntaxException) {
                        }
                    }
                    typeQueryTextShowDetail = 3
                    setDataLayoutDetailWord(result)
                }
            }
        } else {
            if (theoryDB != null) {
                val vocab = theoryDB?.getVocabFromWord(requireContext(), text)
                if (vocab == null) {
                    showNotDetailWord(text)
                } else {
                    val result = DetailWordHanzii.Result()
                    result.pinyin = vocab.piyin
                    val mean = DetailWordHanzii.Mean()
                    mean.mean = vocab.shortMean
                    val means = ArrayList<DetailWordHanzii.Mean>()
                    means.add(mean)
                    val content = DetailWordHanzii.Content()
                    content.means = means
                    val contents = ArrayList<DetailWordHanzii.Content>()
                    contents.add(content)
                    result.content = contents

                    if (vocab.snym?.isNotEmpty() == true) {
                        try {
                            result.snym = Gson().fromJson(
                                vocab.snym!!,
                                DetailWordHanzii.Snym::class.java
                            )
                        } catch (e: JsonSyntaxException) {
                        }
                    }
                    typeQueryTextShowDetail = 2
                    setDataLayoutDetailWord(result)
                }
            } else {
                showNotDetailWord(text)
            }
        }
    }

    /**
     * Replaces the word title with a not-found message that includes the looked-up text.
     */
    private fun showNotDetailWord(text: String) {
        binding.layoutDetailWord.tvWord.visibility = View.GONE
        binding.layoutDetailWord.tvNotData.visibility = View.VISIBLE
        binding.layoutDetailWord.tvNotData.text =
            "${requireContext().getString(R.string.not_result)}\n$text"
    }

    /**
     * Copies the text as plain text and confirms with a toast. It does nothing for empty text or
     * when no activity is attached.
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
     * Closing clears textShowDetail, so tapping the same word again reopens the popup. It also
     * disables the speak and detail buttons until new data is shown.
     */
    internal fun showDialogDetail(isShow: Boolean) {
        if (isShow) {
            if (binding.layoutDetailWord.relativeDetailWord.visibility == View.GONE)
                binding.layoutDetailWord.relativeDetailWord.visibility = View.VISIBLE
        } else {
            textShowDetail = ""
            enableClickDetailWord = false
            if (binding.layoutDetailWord.relativeDetailWord.visibility == View.VISIBLE)
                binding.layoutDetailWord.relativeDetailWord.visibility = View.GONE
        }
    }
}

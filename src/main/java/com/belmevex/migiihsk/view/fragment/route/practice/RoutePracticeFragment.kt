/*
 * Hosts one practice session in a single container and swaps the child page on each step, with
 * posFragment choosing the page: prepare, questions, results or answer review. Each child page is
 * built through newInstance with callback objects from this fragment. When a page reports back,
 * the callback updates the shared state fields (posFragment, submitted, isShowAnswer,
 * practiceJSONObject and others) and then calls changeFrameLayout to rebuild the page. Back events
 * come from the activity-scoped view model and go through onBack, which picks the next page or
 * leaves from posFragment. The practice is passed between pages as a Gson JSON string, and an
 * empty string is passed when none is held.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRoutePracticeBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.route.practice.answer.RoutePracticeAnswerFragment
import com.belmevex.migiihsk.view.fragment.route.practice.answer.RoutePracticeResultFragment
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.BundleCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectBooleanStringCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.google.gson.Gson
import java.util.Date

class RoutePracticeFragment : BaseFragment() {
    /**
     * Kept across view recreation, so onCreateView hands the same views back and the child page in
     * them survives.
     */
    private var binding: FragmentRoutePracticeBinding? = null
    private val viewModel: HomeItemViewModel by activityViewModels()

    private var fragment: Fragment? = null
    private var posFragment = 0 // 0 -> RoutePreparePracticeFragment
                                // 1 -> RoutePracticeQuestionFragment
                                // 2 -> RoutePracticeResultFragment
                                // 3 -> RoutePracticeAnswerFragment

    private var idKind: String = ""
    /**
     * Set once a practice is submitted; the results and answers pages are built only while it is
     * true, and retry clears it.
     */
    private var submitted = false
    /**
     * Asks the next question page to load fresh data; it is cleared right after that page is
     * committed.
     */
    private var loadDataPractice = false
    /**
     * True while the question page is opened to review one answer; it turns the timer off and
     * makes back return to the answers list.
     */
    private var isShowAnswer = false
    /**
     * Passed to the results page; submit and retry set it, and a -1 from the results page clears
     * it.
     */
    private var checkInsertData = false
    private var isCompleteQuestionsRoute = false
    /**
     * Set in onDestroy so that late callbacks commit no page transaction.
     */
    private var isDestroy = false
    private var practiceJSONObject: PracticeJSONObject? = null
    /**
     * Index of the question the review opens at, taken from the answers page.
     */
    private var posQuesStart = 0
    /**
     * Timer choice from the prepare page; it is never passed as true in review mode.
     */
    private var showTime = false
    private var currentDay = 0
    private var numberQuestion = 0
    /**
     * Count reported back by the results page and handed to the next results page it builds.
     */
    private var numberQuestionsDid = 0
    /**
     * Size of the started practice's question list; it keeps its old value when that list is null.
     */
    private var numberQues = 0

    @SuppressLint("GestureBackNavigation")
    override fun onCreate(savedInstanceState: Bundle?) {
        // An answers page the system restores gets this screen's callbacks again. The listener is
        // set before super restores the pages.
        childFragmentManager.addFragmentOnAttachListener { _, page ->
            (page as? RoutePracticeAnswerFragment)?.setListener(onBackPracticeCallback, itemAnswerClick)
        }
        super.onCreate(savedInstanceState)
        // Without arguments, the kind stays empty and both counts stay 0.
        arguments?.let {
            idKind = it.getString("KIND_PRACTICE", "")
            numberQuestion = it.getInt("NUMBER_QUESTION", 0)
            currentDay = it.getInt("CURRENT_DAY", 0)
        }

        // Observed with the fragment's own lifecycle, not the view's, so each event is handled
        // once per fragment instance.
        viewModel.getEventBackKindPractice().observe(this) { event ->
            if (event == "ON_BACK_PRACTICE_ROUTE") {
                // The event is reset to "" before handling, so a re-delivered value does not
                // trigger back again.
                viewModel.setEventBackKindPractice("")
                // While the user is answering (not reviewing), the question page handles back
                // itself; every other case goes through onBack.
                if ((!isShowAnswer && posFragment == 1) && fragment != null && fragment is RoutePracticeQuestionFragment) {
                    (fragment as RoutePracticeQuestionFragment).onBack()
                } else onBack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A view can have only one parent, so the reused root is detached from its old container
        // before it is returned again.
        if (binding == null)
            binding = FragmentRoutePracticeBinding.inflate(inflater, container, false)
        else if (binding?.root?.parent != null) (binding?.root?.parent as? ViewGroup)?.removeView(
            binding?.root
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag comes from BaseFragment; initUi runs once per instance even when the view is
        // rebuilt from the kept binding.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            initUi()
        }
    }

    private fun initUi() {
        // With no context, the screen is left at once.
        if (context == null) {
            navController.popBackStack()
            return
        }
        // An answers page the system restored stays, and the submitted practice it shows is taken
        // back from its arguments, so a tapped answer opens its review as before.
        val restored = childFragmentManager.findFragmentById(binding!!.frameContainer.id)
        if (restored is RoutePracticeAnswerFragment) {
            fragment = restored
            posFragment = 3
            submitted = true
            idKind = restored.requireArguments().getString("KIND_PRACTICE", idKind)
            practiceJSONObject = Gson().fromJson(restored.requireArguments().getString("JSON_PRACTICE"), PracticeJSONObject::class.java)
            // Returning here keeps the restored page instead of replacing it with a new one.
            return
        }

        // On a fresh start posFragment is 0, so the prepare page is shown.
        changeFrameLayout()
    }

    private val startPracticeClick: ObjectBooleanStringCallback<PracticeJSONObject> = object :
        ObjectBooleanStringCallback<PracticeJSONObject> {
        override fun execute(
            obj: PracticeJSONObject?,
            value: Boolean?,
            idKindRequest: String?
        ) {
            // Both the practice and the timer choice are required; a call missing either is
            // ignored.
            if (obj == null || value == null) return
            posFragment = 1
            showTime = value
            practiceJSONObject = obj
            // The prepare page may send another kind; null keeps the current one.
            idKind = idKindRequest ?: idKind
            practiceJSONObject?.questions?.questions?.let { numberQues = it.size }

            changeFrameLayout()
        }
    }

    private val showDialogPremium: VoidCallback = object : VoidCallback {
        override fun execute() {
            viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
        }
    }



    private val submitCallBack: ObjectCallback<PracticeJSONObject> =
        object : ObjectCallback<PracticeJSONObject> {
            override fun execute(obj: PracticeJSONObject?) {
                // A submission that arrives after this fragment is detached is dropped.
                if (!isAdded) return
                posFragment = 2
                practiceJSONObject = obj
                submitted = true
                checkInsertData = true
                // Takes the part before the first underscore, so "abc_2" gives "abc" and an id
                // without an underscore is used whole.
                val idKindHelper = if (!idKind.contains("_")) idKind
                else {
                    val index = idKind.indexOf("_")
                    idKind.substring(0, index)
                }

                // The timestamp is recorded only when no current route JSON is saved for that kind
                // yet.
                if (preferenceHelper.getJsonPracticeRouteCurrent(idKindHelper)
                        .isEmpty()
                ) preferenceHelper.timeStampPracticeRouteCurrent = Date().time
                changeFrameLayout()
            }
        }

    private val onEvenClickResultFragment: IntegerCallback = object : IntegerCallback {
        override fun execute(integer: Int?) {
            if (integer == null) return
            // Codes from the results page: 0 goes back, 1 opens the answers list, 2 retries, -1
            // only clears the insert flag; other values are ignored.
            when (integer) {
                0 -> onBack()
                2 -> {
                    // Retry resets to a fresh question page: with the practice set to null, an
                    // empty JSON string is passed and new data is loaded.
                    loadDataPractice = true
                    posFragment = 1
                    submitted = false
                    isShowAnswer = false
                    practiceJSONObject = null
                    checkInsertData = true
                    isCompleteQuestionsRoute = false
                    changeFrameLayout()
                }
                1 -> {
                    posFragment = 3
                    changeFrameLayout()
                }
                -1 -> {
                    checkInsertData = false
                }
            }
        }
    }

    private val startEvaluateClick: BundleCallback = object : BundleCallback {
        override fun execute(bundle: Bundle) {
            // The bundle goes to the view model, then this screen is popped 250 ms later on the
            // main looper.
            viewModel.setEventStartEvaluateFromDialog(bundle)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                navController.popBackStack()
            }, 250)
        }
    }

    private val numberQuestionsDidCallback: IntegerCallback =
        object : IntegerCallback {
            override fun execute(integer: Int?) {
                // A null count is stored as 0.
                numberQuestionsDid = integer ?: 0
            }
        }

    private val onBackPracticeCallback: IntegerCallback = object : IntegerCallback {
        override fun execute(integer: Int?) {
            if (integer == null) return
            // The question and answers pages share this callback: -1 leaves the screen directly, 0
            // goes through onBack, and other values do nothing.
            when (integer) {
                -1 -> navController.popBackStack()
                0 -> onBack()
            }
        }
    }

    private val itemAnswerClick: IntegerCallback = object : IntegerCallback {
        override fun execute(integer: Int?) {
            // Opens the question page in review mode at the tapped index; a null index gives 0.
            posFragment = 1
            isShowAnswer = true
            posQuesStart = integer ?: 0
            changeFrameLayout()
        }
    }

    private val onBackCallback: VoidCallback =
        object : VoidCallback {
            override fun execute() {
                onBack()
            }
        }

    private val onEvenCompletePractice: BooleanCallback = object : BooleanCallback {
        override fun execute(b: Boolean?) {
            if (b == null) return
            // True is also kept locally and passed to later results pages; false only updates the
            // view model and leaves the local flag as it was.
            if (b) {
                isCompleteQuestionsRoute = true
                viewModel.setCompletePracticeRoute(true)
            } else viewModel.setCompletePracticeRoute(false)
        }
    }

    @SuppressLint("CommitTransaction")
    private fun changeFrameLayout() {
        if (isDestroy) return
        // Fades for the prepare page and for every page after submission, including review
        // question pages; only the first run through the questions slides in.
        val anim = if (submitted || posFragment == 0) {
            R.anim.fade_in_300
        } else {
            R.anim.slide_in_left_300
        }
        val transaction = childFragmentManager.beginTransaction()
        // The same enter animation is used for pop-enter, and every exit fades out.
        transaction.setCustomAnimations(anim, R.anim.fade_out_300, anim, R.anim.fade_out_300)

        when (posFragment) {
            0 -> {
                fragment = RoutePreparePracticeFragment.newInstance(
                    idKind,
                    onBackCallback,
                    startPracticeClick
                )
                transaction.replace(binding!!.frameContainer.id, fragment as Fragment)
                // commitAllowingStateLoss does not throw when the state is already saved; the
                // change may then be lost if the screen is restored.
                transaction.commitAllowingStateLoss()
            }
            1 -> {
                val json =
                    if (practiceJSONObject != null) Gson().toJson(practiceJSONObject) else ""
                fragment = RoutePracticeQuestionFragment.newInstance(
                    posQuesStart,
                    loadDataPractice,
                    isShowAnswer,
                    idKind,
                    if (isShowAnswer) false else showTime,
                    json,
                    numberQues,
                    showDialogPremium,
                    onBackPracticeCallback,
                    submitCallBack
                )
                transaction.replace(binding!!.frameContainer.id, fragment as Fragment)
                transaction.commitAllowingStateLoss()
                // Cleared so that question pages built later, such as review pages, do not reload
                // data.
                if (loadDataPractice) loadDataPractice = false
            }
            2 -> {
                // Results are built only after a submission.
                if (!submitted) return
                val json =
                    if (practiceJSONObject != null) Gson().toJson(practiceJSONObject) else ""
                fragment = RoutePracticeResultFragment.newInstance(
                    currentDay,
                    isCompleteQuestionsRoute,
                    checkInsertData,
                    numberQuestion,
                    idKind,
                    json,
                    numberQuestionsDid,
                    onEvenClickResultFragment,
                    onEvenCompletePractice,
                    startEvaluateClick,
                    numberQuestionsDidCallback
                )
                transaction.replace(binding!!.frameContainer.id, fragment as Fragment)
                transaction.commitAllowingStateLoss()
            }
            3 -> {
                // Answers are built only after a submission.
                if (!submitted) return
                val json =
                    if (practiceJSONObject != null) Gson().toJson(practiceJSONObject) else ""

                fragment = RoutePracticeAnswerFragment.newInstance(
                    idKind,
                    json,
                    onBackPracticeCallback,
                    itemAnswerClick
                )
                transaction.replace(binding!!.frameContainer.id, fragment as Fragment)
                transaction.commitAllowingStateLoss()
            }
        }
    }

    private fun onBack() {
        // Prepare and results leave the screen; a review question page returns to the answers
        // list, while the question page before submission leaves; the answers list returns to
        // results.
        when (posFragment) {
            0 -> navController.popBackStack()
            1 -> {
                if (isShowAnswer && submitted) {
                    posFragment = 3
                    changeFrameLayout()
                } else navController.popBackStack()
            }
            2 -> navController.popBackStack()
            3 -> {
                posFragment = 2
                changeFrameLayout()
            }
        }
    }

    override fun onDestroy() {
        // Set before super so changeFrameLayout stops committing from this point.
        isDestroy = true
        super.onDestroy()
    }
}

/*
 * Runs a two-page test flow inside one frame: page 0 answers or reviews questions, page 1 shows
 * the answered test's result. posFragment picks the page, and changeFrameLayout swaps the child
 * page in with a replace transaction. Callbacks handed to the child pages move between pages by
 * setting posFragment, submitted, isShowAnswer and posQuestionStart before calling
 * changeFrameLayout again. The test travels as JSON in the arguments and is parsed in onCreate,
 * while the activity-scoped view model brings back events in and sends completion out. initUi
 * needs navController, so it runs only after onViewCreated has set it.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentTestLevelRouteBinding
import com.belmevex.migiihsk.model.route.TestLevelRouteObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.route.test_level.answer.TestLevelAnswerQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Date

class TestLevelRouteFragment : BaseFragment() {
    private var binding: FragmentTestLevelRouteBinding? = null
    private val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * 0 means the practice page and 1 the result page; every transition and back press branches on
     * it.
     */
    private var posFragment = 0
    /**
     * Reset each time page 0 is built, so the result page gets the span from the last opening of
     * the practice page to the moment the result page is built.
     */
    private var timeStart: Long = 0
    private var testLevelObject: TestLevelRouteObject? = null
    private var fragment: Fragment? = null
    private var isShowAnswer = false
    private var submitted = false
    private var isHistory = false
    private var posQuestionStart = 0
    /**
     * True only between a fresh submit and the success callback; it is passed as the first
     * argument when the result page is built.
     */
    private var sentResult = false

    /**
     * Acts only while page 0 is shown, so a repeated submit after moving to page 1 does nothing.
     * submitted is set before changeFrameLayout so the fade animation is chosen and the page 1
     * branch does not pop the screen.
     */
    private val submitCallBack = object : ObjectCallback<TestLevelRouteObject> {
        override fun execute(obj: TestLevelRouteObject?) {
            if(posFragment == 0){
                submitted = true
                testLevelObject = obj
                posFragment = 1
                sentResult = true
                changeFrameLayout()
                preferenceHelper.isDidTestLevelRoute = true
                preferenceHelper.isFirstOverViewRouteFragment = true
            }
        }
    }

    /**
     * Reopens page 0 in review mode at the tapped question; a null index starts at question 0, and
     * nothing happens while no test is held.
     */
    private val showAnswerCallback = object : IntegerCallback {
        override fun execute(index: Int?) {
            if (testLevelObject != null) {
                posFragment = 0
                isShowAnswer = true
                posQuestionStart = index ?: 0
                changeFrameLayout()
            }
        }
    }

    /**
     * When a submitted test is being reviewed, back returns to the result page instead of leaving;
     * any other case pops this screen.
     */
    private val onBackCallBack = object : VoidCallback {
        override fun execute() {
            if (posFragment == 0) {
                if (isShowAnswer && submitted) {
                    posFragment = 1
                    changeFrameLayout()
                } else
                    navController.popBackStack()
            } else if (posFragment == 1) {
                navController.popBackStack()
            }
        }
    }

    /**
     * Clearing sentResult means a result page rebuilt later is told the result was already sent;
     * the callback's message, time and point values are not used.
     */
    private val sendResultTestSuccess = object : StringIntegerDoubleCallback {
        override fun execute(message:String?,time: Int?, point: Int?) {
            sentResult = false
            viewModel.setCompleteTestLevelRoute("ON_COMPLETE_TEST_LEVEL_ROUTE")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A result page the system restores gets this screen's callbacks again. The listener is
        // set before super restores the pages.
        childFragmentManager.addFragmentOnAttachListener { _, page ->
            (page as? TestLevelAnswerQuestionFragment)?.setListener(showAnswerCallback, onBackCallBack, sendResultTestSuccess)
        }
        super.onCreate(savedInstanceState)
        // Without arguments, testLevelObject stays null and page 1 later pops the screen.
        arguments?.let {
            isHistory = it.getBoolean("IS_HISTORY", false)
            isShowAnswer = it.getBoolean("IS_SHOW_ANSWER", false)
            val jsonTest = it.getString("JSON_TEST")
            var json: TestLevelRouteObject? = null
            // Malformed JSON is swallowed and leaves the test null; Gson also returns null for a
            // null string.
            try {
                json = Gson().fromJson(jsonTest, TestLevelRouteObject::class.java)
            } catch (ignored: JsonSyntaxException) {
            }
            testLevelObject = json
        }

        // The event is reset to an empty string before onBack runs, so the same value seen again
        // by a later observer does not trigger another back.
        viewModel.getEventBackKindPractice().observe(this) {
            if (it == "ON_BACK_TEST_LEVEL_ROUTE") {
                viewModel.setEventBackKindPractice("")
                onBack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentTestLevelRouteBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view after detaching it from its previous parent
            val parentView = binding!!.root.parent as? ViewGroup
            parentView?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            initUi()
        }
    }

    private fun initUi() {
        // With no context attached, the screen is left before any page is built.
        if (context == null) {
            navController.popBackStack()
            return
        }
        // A history entry opens straight on the result page.
        if (isHistory) {
            posFragment = 1
        }
        // A result page the system restored stays, and the answered test it shows is taken back
        // from its arguments, so continue and its answer rows work as before.
        val restored = childFragmentManager.findFragmentById(binding!!.frameTestRoute.id)
        if (restored is TestLevelAnswerQuestionFragment) {
            fragment = restored
            posFragment = 1
            // A restored result page counts as submitted unless this is history, which keeps back
            // from review returning to it.
            submitted = !isHistory
            testLevelObject = Gson().fromJson(restored.requireArguments().getString("JSON_TEST"), TestLevelRouteObject::class.java)
            return
        }
        changeFrameLayout()
    }

    private fun changeFrameLayout() {
        // A submitted test fades between pages, a new test slides in; the same pair is reused for
        // pop animations.
        val animOpen = if (submitted) R.anim.fade_in_200 else R.anim.slide_in_left_300
        val animClose = R.anim.fade_out_300
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(animOpen, animClose, animOpen, animClose)
        when (posFragment) {
            0 -> {
                // The route time is passed as a Long, and 0 is used when the test, route or time
                // is missing.
                timeStart = Date().time
                val json = Gson().toJson(testLevelObject)
                fragment = PracticeTestLevelRouteFragment.newInstance(
                    testLevelObject?.route?.time?.toLong() ?: 0.toLong(),
                    isShowAnswer,
                    posQuestionStart,
                    onBackCallBack,
                    submitCallBack,
                    json
                )
                transaction.replace(binding!!.frameTestRoute.id, fragment as PracticeTestLevelRouteFragment)
                transaction.commitAllowingStateLoss()
            }
            1 -> {
                // A live test reaches the result page only after a submit; opening page 1
                // unsubmitted leaves the screen.
                if (!isHistory) {
                    if (testLevelObject != null && submitted) {
                        fragment = TestLevelAnswerQuestionFragment.newInstance(
                            sentResult, timeStart, Date().time,
                            Gson().toJson(testLevelObject),
                            showAnswerCallback,
                            onBackCallBack,
                            sendResultTestSuccess
                        )
                        transaction.replace(binding!!.frameTestRoute.id, fragment as TestLevelAnswerQuestionFragment)
                        transaction.commitAllowingStateLoss()
                    } else {
                        navController.popBackStack()
                    }
                } else {
                    // History results get false for sending and no success callback, so viewing
                    // them never posts the completion event.
                    if (testLevelObject != null) {
                        fragment = TestLevelAnswerQuestionFragment.newInstance(
                            false, timeStart, Date().time,
                            Gson().toJson(testLevelObject),
                            showAnswerCallback,
                            onBackCallBack,
                            null
                        )
                        transaction.replace(binding!!.frameTestRoute.id, fragment as TestLevelAnswerQuestionFragment)
                        transaction.commitAllowingStateLoss()
                    } else {
                        navController.popBackStack()
                    }
                }
            }
        }
    }

    /**
     * Runs for the view model's back event. It uses the fragment field, which still points to the
     * last page built, so a mismatch between it and posFragment makes back do nothing.
     */
    private fun onBack() {
        if (posFragment == 0) {
            if (fragment != null && fragment is PracticeTestLevelRouteFragment) {
                // In history, back from review returns to the result page; otherwise the practice
                // page handles back itself.
                if (isHistory) {
                    posFragment = 1
                    changeFrameLayout()
                } else {
                    (fragment as PracticeTestLevelRouteFragment).onBack()
                }
            }
        } else if (posFragment == 1) {
            if (fragment != null && fragment is TestLevelAnswerQuestionFragment) navController.popBackStack()
        }
    }
}

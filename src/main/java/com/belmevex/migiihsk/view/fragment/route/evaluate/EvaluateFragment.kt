/*
 * Runs a three-stage evaluation screen inside a child container: a prepare screen, a practice
 * screen and a result screen, swapped by replacing the child fragment each time posFragment
 * changes. The arguments choose the mode, and history mode loads a stored practice from JSON and
 * opens straight on the result. Child fragments report back through the callback objects held
 * here. Each callback updates the shared fields (posFragment, practiceJSONObject, idKind,
 * submitted, isShowAnswer) first and then calls changeFrameLayout, so that the new child is built
 * from those values. Back requests from the children and from the activity view model both go
 * through onBack.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentEvaluateBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectStringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Date

class EvaluateFragment : BaseFragment() {

    /**
     * Kept across view recreations so that onCreateView can hand back the same root with its
     * current child.
     */
    private var binding: FragmentEvaluateBinding? = null
    private val viewModel: HomeItemViewModel by activityViewModels()
    private var fragment: Fragment? = null
    /**
     * Starts from the arguments and is replaced by the request id when practice starts; it is
     * passed on to the prepare and result screens.
     */
    private var idKind: String = ""
    private var numberQuestion: Int = 0
    private var timePractice: Int = 0
    private var currentDay: Int = 0
    // 0 = practice, 1 = answer/result, 2 = prepare
    private var posFragment: Int = 2
    /**
     * Question index where the practice screen opens in review mode; showAnswerCallback sets it
     * and uses 0 when it gets null.
     */
    private var posQuestionStart: Int = 0
    private var practiceJSONObject: PracticeJSONObject? = null
    /**
     * Becomes true once the user reviews answers, so that back from the practice screen returns to
     * the result instead of leaving.
     */
    private var isShowAnswer: Boolean = false
    private var isHistory: Boolean = false
    /**
     * Set on the first submit; it makes every later switch fade, and outside history the result
     * screen needs it.
     */
    private var submitted: Boolean = false
    /**
     * True from submit until the result screen's completion callback clears it; a result rebuilt
     * after an answer review therefore receives false.
     */
    private var sentResult: Boolean = false
    /**
     * Epoch milliseconds of the last practice-screen display; the result pairs it with the current
     * time, so reviewing answers resets it.
     */
    private var timeStart: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default and posFragment stays 2, so the prepare
        // screen opens.
        arguments?.let {
            isHistory = it.getBoolean("IS_HISTORY", false)
            idKind = it.getString("KIND_PRACTICE", "")
            numberQuestion = it.getInt("NUMBER_QUESTION", 0)
            timePractice = it.getInt("TIME_PRACTICE", 0)
            currentDay = it.getInt("CURRENT_DAY", 0)
            if (isHistory) {
                val idHistory = it.getString("ID_HISTORY", "")
                // An empty or malformed stored JSON leaves practiceJSONObject null, and
                // changeFrameLayout then pops back instead of showing a result.
                val history = HistoryDB.loadHistory(requireContext(), idHistory)
                practiceJSONObject = if (!history?.dataJson.isNullOrEmpty()) {
                    try {
                        Gson().fromJson(
                            history?.dataJson,
                            PracticeJSONObject::class.java
                        )
                    } catch (_: JsonSyntaxException) {
                        null
                    }
                } else {
                    null
                }
            }
        }

        // The event is reset to an empty string before onBack runs, so that the same value is not
        // handled again on a later emission.
        viewModel.getEventBackKindPractice().observe(this, {
            if (it.equals("ON_BACK_EVALUATE_ROUTE")) {
                viewModel.setEventBackKindPractice("")
                onBack()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentEvaluateBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag lives in BaseFragment and limits initUi to one run per fragment instance, even
        // when the view is recreated.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            initUi()
        }
    }

    private fun initUi() {
        // Without a context the screen cannot be built, so it is left at once.
        context ?: kotlin.run {
            navController.popBackStack()
            return
        }

        if (isHistory) {
            posFragment = 1
        }

        changeFrameLayout()
    }

    /**
     * An empty request id is ignored; otherwise the prepared practice and its id are stored and
     * the practice screen replaces the prepare screen.
     */
    private val startPracticeClick = object : ObjectStringCallback<PracticeJSONObject> {
        override fun execute(obj: PracticeJSONObject?, idRequest: String?) {
            if (idRequest.isNullOrEmpty()) return
            posFragment = 0
            practiceJSONObject = obj
            idKind = idRequest
            changeFrameLayout()
        }
    }

    /**
     * The callback is ignored unless the practice screen is current, so a late or repeated submit
     * does not rebuild the result.
     */
    private val submitCallBack = object : ObjectCallback<PracticeJSONObject> {
        override fun execute(obj: PracticeJSONObject?) {
            if (posFragment != 0) return
            submitted = true
            practiceJSONObject = obj
            posFragment = 1
            sentResult = true
            changeFrameLayout()
        }
    }

    /**
     * The practice screen reopens in answer mode at the given index; the callback does nothing
     * when no practice is held.
     */
    private val showAnswerCallback = object : IntegerCallback {
        override fun execute(integer: Int?) {
            if (practiceJSONObject == null) return
            posFragment = 0
            isShowAnswer = true
            posQuestionStart = integer ?: 0
            changeFrameLayout()
        }
    }

    private val onBackCallback = object : VoidCallback {
        override fun execute() {
            onBack()
        }
    }

    private fun changeFrameLayout() {
        if (!isAdded) return

        // Opening the prepare screen slides in, for example; so does a history result before any
        // submit (submitted false, posFragment 1). Every other switch fades.
        val animation =
            if (submitted || posFragment == 0)
                R.anim.fade_in_300
            else
                R.anim.slide_in_left_300

        val transaction = childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                animation,
                R.anim.fade_out_300,
                animation,
                R.anim.fade_out_300
            )
        }

        when (posFragment) {
            0 -> {
                // Each entry to the practice screen restarts the timer that the result screen
                // later receives.
                timeStart = Date().time
                fragment = PracticeEvaluateRouteFragment.newInstance(
                    // practice time rounded down to whole minutes
                    60L * (timePractice.toLong() / 60L),
                    isShowAnswer,
                    posQuestionStart,
                    onBackCallback,
                    submitCallBack,
                    Gson().toJson(practiceJSONObject)
                )
                transaction.replace(binding!!.frameContainer.id, fragment as PracticeEvaluateRouteFragment)
                // Committing while allowing state loss lets callbacks that arrive after the state
                // is saved still switch screens.
                transaction.commitAllowingStateLoss()
            }

            1 -> {
                // Outside history, the result appears only after a submit that left a practice;
                // otherwise the screen is popped.
                if (!isHistory) {
                    if (practiceJSONObject != null && submitted) {
                        // The practice JSON goes through a static setter, which is called before
                        // the fragment is created.
                        AnswerEvaluateRouteFragment.setJsonPractice(Gson().toJson(practiceJSONObject))
                        fragment = AnswerEvaluateRouteFragment.newInstance(
                            currentDay,
                            sentResult,
                            timeStart,
                            Date().time,
                            idKind,
                            showAnswerCallback,
                            onBackCallback,
                            object : VoidCallback {
                                // Clearing sentResult means that later rebuilds of the result pass
                                // false, and then the view model is told the route evaluation is
                                // complete.
                                override fun execute() {
                                    sentResult = false
                                    viewModel.setCompleteEvaluateRoute("ON_COMPLETE_EVALUATE_ROUTE")
                                }
                            },
                            object : VoidCallback {
                                override fun execute() {
                                    viewModel.setEventHistory("onHistory_practice")
                                }
                            }
                        )
                        transaction.replace(
                            binding!!.frameContainer.id,
                            fragment as AnswerEvaluateRouteFragment
                        )
                        transaction.commitAllowingStateLoss()
                    } else {
                        navController.popBackStack()
                    }
                } else {
                    // A history result is read-only: sentResult is false and no completion or
                    // history callbacks are given.
                    if (practiceJSONObject != null) {
                        AnswerEvaluateRouteFragment.setJsonPractice(Gson().toJson(practiceJSONObject))
                        fragment = AnswerEvaluateRouteFragment.newInstance(
                            currentDay,
                            false,
                            timeStart,
                            Date().time,
                            idKind,
                            showAnswerCallback,
                            onBackCallback,
                            null,
                            null
                        )
                        transaction.replace(
                            binding!!.frameContainer.id,
                            fragment as AnswerEvaluateRouteFragment
                        )
                        transaction.commitAllowingStateLoss()
                    } else {
                        navController.popBackStack()
                    }
                }
            }

            2 -> {
                fragment = PrepareEvaluateFragment.newInstance(
                    timePractice,
                    numberQuestion,
                    idKind,
                    onBackCallback,
                    startPracticeClick
                )
                transaction.replace(binding!!.frameContainer.id, fragment as PrepareEvaluateFragment)
                transaction.commitAllowingStateLoss()
            }
        }
    }

    private fun onBack(){
        // From the practice screen, back returns to the result in history mode or when reviewing
        // after a submit; in every other case it pops the navigation stack.
        when (posFragment) {
            0 -> {
                if (isHistory) {
                    posFragment = 1
                    changeFrameLayout()
                } else {
                    if (isShowAnswer && submitted) {
                        posFragment = 1
                        changeFrameLayout()
                    } else {
                        navController.popBackStack()
                    }
                }
            }

            // The result and prepare screens always leave the whole evaluation.
            1 -> {
                navController.popBackStack()
            }

            2 -> {
                navController.popBackStack()
            }
        }
    }
}

/*
 * Runs one unit of the alphabet quiz by loading the unit list from local storage as JSON, picking
 * the unit at `position`, and showing its content items one at a time as child question fragments
 * chosen by `kind`. Each question fragment reports back through `QuestionListener`: `check`
 * updates the answer streaks and opens a `QuestionCheckView` wired to this fragment, while `next`,
 * `nextAlphabet` and `skip` advance `currentQuestion` through `setCurrentQuestion`. Once the index
 * passes the last item, the score and best streaks go in a bundle for navigation to the completion
 * screen. Quitting goes through a `QuitDialog`, and only one can be open at a time.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuesAlphabetBinding
import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.model.hey_china.ResponseLessonList
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items.QuitDialog
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question.Question16Fragment
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question.Question19Fragment
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question.Question23Fragment
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question.Question24Fragment
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question.Question25Fragment
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question.Question26Fragment
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question.Question2Fragment
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question.QuestionCheckView
import com.belmevex.migiihsk.viewmodel.database.alphabet.lesson.LessonAlphabetDB
import com.belmevex.migiihsk.viewmodel.database.alphabet.unit.UnitAlphabetDB
import com.belmevex.migiihsk.viewmodel.listener.QuestionListener
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class QuesAlphabetFragment : BaseFragment(), QuestionListener {
    private var binding: FragmentQuesAlphabetBinding? = null
    /**
     * Zero-based index into the selected unit's `content`, also passed to each question fragment.
     */
    private var currentQuestion = 0
    private var scoreCorrect = 0

    /**
     * Current streaks are reset by the opposite answer in `check`, and the max values are what the
     * completion screen receives.
     */
    private var correctContinuously = 0
    private var maxCorrectContinuously = 0

    private var wrongContinuously = 0
    private var maxWrongContinuously = 0

    /**
     * Blocks a second quit dialog while one is open, and is cleared only by the dialog's second
     * callback.
     */
    private var isShowDialog = false
    /**
     * Index of the unit within the stored unit list. It stays 1 only when `arguments` is null, and
     * becomes 0 when a bundle without "position" is present.
     */
    private var position = 1

    companion object {
        @JvmStatic
        fun newInstance(): QuesAlphabetFragment {
            val fm = QuesAlphabetFragment()
            val args = Bundle()

            fm.arguments = args
            return fm
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives view destruction, so a reused root is first detached from its old
        // parent, because Android will not add a view that already has a parent.
        if (binding == null) {
            binding = FragmentQuesAlphabetBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the root view is reused, setup runs once and is skipped when the view is
        // recreated.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // Pushes the quit button below the status bar when a height has been recorded.
            if (preferenceHelper.statusBarHeight > 0) {
                (binding!!.btnQuit.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    0, preferenceHelper.statusBarHeight, 0, 0
                )
            }

            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        val listUnit = getUnitData()

        // A null list (missing or malformed data) shows no question, and `position` must be a
        // valid index or this throws.
        listUnit?.let { setupQuestion(it[position]) }
    }

    private fun setOnClick() {
        binding?.apply {
            btnQuit?.setOnClickListener {
                // The quit prompt opens only after the button's scale animation completes.
                AnimationHelper.scaleAnimation(it as View, object : VoidCallback {
                    override fun execute() {
                        onBack()
                    }
                }, 0.96f)
            }
        }
    }

    private fun onBack() {
        if (!isShowDialog && activity != null) {
            isShowDialog = true
            QuitDialog(requireActivity(),
                object : VoidCallback {
                    override fun execute() {
                        // The confirm callback pops the quiz off the back stack only when
                        // `isSafe()` allows it.
                        if (!isSafe()) return
                        navController.popBackStack()
                    }
                },
                object : VoidCallback {
                    override fun execute() {
                        // Runs when the dialog is dismissed without quitting, so the button can
                        // prompt again.
                        isShowDialog = false
                    }
                },
                preferenceHelper.isNightMode
            ).show(requireActivity().getString(R.string.process_lost))
        }
    }

    private fun getUnitData(): ArrayList<ResponseLesson.Unit>? {
        var result: ArrayList<ResponseLesson.Unit>? = null
        // This is reloaded and re-parsed on every call, including every question advance.
        val data = UnitAlphabetDB.loadListUnitAlphabet(requireContext(), "list_unit_data_alphabet")
        val arrayUnitType = object : TypeToken<ArrayList<ResponseLesson.Unit>>() {}.type
        try {
            // Gson returns null for a null JSON string, and malformed JSON is caught, so both
            // cases yield null.
            result = Gson().fromJson(data?.dataJson, arrayUnitType)
        } catch (e: JsonSyntaxException) {
        }
        return result
    }

    private fun setCurrentQuestion(value: Int) {
        currentQuestion = value
        val list = getUnitData()
        if (list != null) {
            val unit = list[position]
            unit.content?.let { questions ->
                if (value >= questions.size) {
                    val bundle = Bundle()
                    bundle.putInt("POSITION", position)
                    bundle.putInt("TOTAL_QUESTION", questions.size)
                    bundle.putInt("SCORE_CORRECT", scoreCorrect)
                    bundle.putInt("CORRECT_CONTINUOUSLY", maxCorrectContinuously)
                    bundle.putInt("WRONG_CONTINUOUSLY", maxWrongContinuously)
                    navController.navigate(
                        R.id.action_quesAlphabetFragment_to_completeFragment,
                        bundle
                    )
                } else {
                    binding?.let {
                        // Animated `setProgress` exists only from API 24. For example, value 2 of
                        // 5 questions gives (3*100)/5 = 60.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            it.pbQuestion.setProgress(
                                (((value + 1) * 100) / questions.size),
                                true
                            )
                        } else {
                            it.pbQuestion.progress = (((value + 1) * 100) / questions.size)
                        }
                    }
                    setupQuestion(unit)
                }
            }
        }
    }

    private fun setupQuestion(unit: ResponseLesson.Unit) {
        if (!isSafe()) return
        // The lesson id is passed to every question fragment, as an empty string when lesson data
        // is missing.
        val data = getDataFromDB()
        // `setCurrentQuestion` keeps `currentQuestion` below the content size before calling this.
        val question = unit.content?.get(currentQuestion)
        // Show the question screen that matches the content kind
        question?.let { quest ->
            when (quest.kind) {
                2 -> {
                    replaceNextQuestion(
                        Question2Fragment.newInstance(data?._id ?: "", position, currentQuestion).apply {
                            setListener(this@QuesAlphabetFragment)
                        }
                    )
                }

                16 -> {
                    replaceNextQuestion(
                        Question16Fragment.newInstance(data?._id ?: "", position, currentQuestion).apply {
                            setListener(this@QuesAlphabetFragment)
                        }
                    )
                }

                19 -> {
                    replaceNextQuestion(
                        Question19Fragment.newInstance(data?._id ?: "", position, currentQuestion).apply {
                            setListener(this@QuesAlphabetFragment)
                        }
                    )
                }

                23 -> {
                    replaceNextQuestion(
                        Question23Fragment.newInstance(data?._id ?: "", position, currentQuestion).apply {
                            setListener(this@QuesAlphabetFragment)
                        }
                    )
                }

                24 -> {
                    replaceNextQuestion(
                        Question24Fragment.newInstance(data?._id ?: "", position, currentQuestion).apply {
                            setListener(this@QuesAlphabetFragment)
                        }
                    )
                }

                25 -> {
                    replaceNextQuestion(
                        Question25Fragment.newInstance(data?._id ?: "", position, currentQuestion).apply {
                            setListener(this@QuesAlphabetFragment)
                        }
                    )
                }

                26 -> {
                    replaceNextQuestion(
                        Question26Fragment.newInstance(data?._id ?: "", position, currentQuestion).apply {
                            setListener(this@QuesAlphabetFragment)
                        }
                    )
                }
            }
        }
    }

    private fun replaceNextQuestion(fragment: Fragment) {
        Log.d("QC-rf", "fragment : ${fragment.javaClass.name}")
        // Replacing into the single holder keeps only one question child at a time, and state loss
        // is allowed so a transaction made after state saving does not throw.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left_300,
                R.anim.slide_in_right,
                R.anim.slide_out_left_300
            )
            .replace(
                R.id.fragmentHoldQuestion,
                fragment,
                "QuestionFragment"
            )
            .commitAllowingStateLoss()
    }

    /**
     * Updates the streaks before showing the result sheet, so the counts passed to
     * `QuestionCheckView` already include this answer.
     */
    override fun check(id: String, isCorrect: Boolean, hanzi: String, pinyin: String, mean: String, audioUri: String, isPlayAudio: Boolean) {
        if (isCorrect) {
            wrongContinuously = 0
            correctContinuously += 1
            if (correctContinuously > maxCorrectContinuously) maxCorrectContinuously = correctContinuously
        } else {
            correctContinuously = 0
            wrongContinuously += 1
            if (wrongContinuously > maxWrongContinuously) maxWrongContinuously = wrongContinuously
        }
        val checkView = QuestionCheckView.newInstance(
            id, isCorrect, hanzi, pinyin, mean, audioUri, isPlayAudio, correctContinuously, wrongContinuously
        )
        checkView.setListener(this@QuesAlphabetFragment)
        checkView.show(childFragmentManager, checkView.tag)
    }

    /**
     * The pre-increment already advances `currentQuestion`, and `setCurrentQuestion` then stores
     * the same value again.
     */
    override fun next(isCorrect: Boolean) {
        if (isCorrect) { scoreCorrect++ }
        setCurrentQuestion(++currentQuestion)
    }

    /**
     * Behaves exactly like `next`.
     */
    override fun nextAlphabet(isCorrect: Boolean) {
        if (isCorrect) { scoreCorrect++ }
        setCurrentQuestion(++currentQuestion)
    }

    /**
     * Advances without adding to `scoreCorrect`.
     */
    override fun skip() {
        setCurrentQuestion(++currentQuestion)
    }

    private fun getDataFromDB(): ResponseLessonList.Data? {
        var result: ResponseLessonList.Data? = null
        // The result supplies only `_id` to `setupQuestion`, and parse failures yield null just as
        // in `getUnitData`.
        val data = LessonAlphabetDB.loadLessonAlphabet(requireContext(), "lesson_data_alphabet")
        try {
            result = Gson().fromJson(data?.dataJson, ResponseLessonList.Data::class.java)
        } catch (e: JsonSyntaxException) {
        }
        return result
    }
}

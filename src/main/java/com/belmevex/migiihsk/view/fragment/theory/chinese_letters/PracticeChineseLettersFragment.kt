/*
 * Runs a practice or test session over a list of Chinese words that arrives as JSON in the static
 * jsonDataList, showing one question page at a time in the fragment_question container. In
 * practice mode each word becomes one question of the single game type given in the arguments. In
 * test mode each word is repeated according to its understandLevel, the list is shuffled, and each
 * entry is given one of four game types. Each question page reports back through
 * continueClickListener, which either moves to the next index or ends the session. At the end of a
 * test, the collected answers are handed to the result screen as JSON through a static field.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.model.chinese_letters.ChineseResultObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.game.ChooseWordChineseLettersFragment
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.game.FillWordChineseLettersFragment
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.game.FlashCardChineseLettersFragment
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.game.ImportWordChineseLettersFragment
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.game.PracticeWritingChineseLettersFragment
import com.belmevex.migiihsk.viewmodel.listener.Integer2BooleanString4Callback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Collections

class PracticeChineseLettersFragment : BaseFragment() {
    /**
     * Kept across view recreation and reused by onCreateView, so the question page and progress
     * bar survive a trip down the back stack.
     */
    private var binding: FragmentPracticeChineseLettersBinding? = null

    private var chineseLettersList: ArrayList<ChineseLettersObject>? = null
    /**
     * Test-mode question list: the words repeated by level and shuffled; question indexes refer to
     * this list when isTest is true.
     */
    private var quesTestList: ArrayList<ChineseLettersObject>? = null
    /**
     * Answers collected in test mode, one per answered question, in answer order; serialized for
     * the result screen when the last one arrives.
     */
    private var checkQuesList: ArrayList<ChineseResultObject>? = null
    private var lessonId: Int = -1
    private var isTest = false
    /**
     * Zero-based index of the question now shown; set only by the setupGame* methods.
     */
    private var currentQuestion = 0
    /**
     * Number of questions in the active list (chineseLettersList in practice, quesTestList in
     * test); reaching it ends the session.
     */
    private var totalQuestion = 0
    /**
     * Stays -1 only when there are no arguments at all, and then initUI builds nothing.
     */
    private var typeGame = -1
    /**
     * Game types used in test mode; type 5 (flash cards) is left out, so tests never show flash
     * cards.
     */
    private val types = listOf(1, 2, 3, 4)
    /**
     * Parallel to quesTestList: entry i holds the word and the game type chosen for question i.
     */
    private var mappedResult: List<Pair<String, Int>>? = null
    /**
     * Guards against opening a second pause dialog while one is up; reset by the dialog's dismiss
     * callback.
     */
    var isDialogShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            typeGame = bundle.getInt(TYPE_GAME, 1)
            isTest = bundle.getBoolean(IS_TEST, false)
            lessonId = bundle.getInt(LESSON_ID)
        }
        // Game pages restored after a configuration change have lost their listener and are
        // removed before initView builds the current game again, so their onDestroy cannot clear
        // the lists handed to the new page.
        if (savedInstanceState != null) childFragmentManager.fragments.forEach {
            childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }

        // Malformed JSON is ignored and leaves chineseLettersList null, so initUI shows no
        // question.
        if (jsonDataList.isNotEmpty()) {
            try {
                chineseLettersList = Gson().fromJson(
                    jsonDataList,
                    object : TypeToken<ArrayList<ChineseLettersObject>>() {}.type
                )
            } catch (e: JsonSyntaxException) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A View can have only one parent, so a reused root is first detached from its old
        // container before it is returned again.
        binding = if (binding === null) FragmentPracticeChineseLettersBinding.inflate(inflater, container, false) else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
            binding
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view is reused, this guard keeps the game from being rebuilt and restarted
        // at question 0 when the fragment comes back from the back stack.
        if (!this.hasInitializedRootView) {
            this.hasInitializedRootView = true
            this.navController = Navigation.findNavController(view)
            initView()
            setOnClick()
        }
    }

    private fun initView() {
        binding?.apply {
            // Pushes content below the status bar using the height stored in preferences; a height
            // of zero leaves the padding alone.
            if (preferenceHelper.statusBarHeight > 0)
                root.setPadding(0,preferenceHelper.statusBarHeight,0,0)

            requireActivity().window.apply {
                // This flag lets the window paint its own status bar background, so the color set
                // next is shown.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.parseColor("#48BCAA")
            }

            initUI()
        }
    }

    private fun initUI() {
        // Needs both words and a game type; with either missing the container stays empty.
        if (!chineseLettersList.isNullOrEmpty() && typeGame != -1) {
            totalQuestion = chineseLettersList!!.size
            if (!isTest) {
                when (typeGame) {
                    1 -> {
                        setupGamePracticeWriting(currentQuestion, chineseLettersList!!)
                    }

                    2 -> {
                        setupGameChooseWord(currentQuestion, chineseLettersList!!)
                    }

                    3 -> {
                        setupGameImportWord(currentQuestion, chineseLettersList!!)
                    }

                    4 -> {
                        setupGameFillWord(currentQuestion, chineseLettersList!!)
                    }

                    5 -> {
                        setupGameFlashCard(currentQuestion)
                    }
                }
            } else {
                // Test mode: question count depends on understandLevel. Levels "0" and "2" give
                // two copies, "1" gives one, "3" gives three, and any other value drops the word.
                // For example, levels "0", "1" and "3" yield 2 + 1 + 3 = 6 questions.
                checkQuesList = arrayListOf<ChineseResultObject>()
                quesTestList = arrayListOf<ChineseLettersObject>()
                chineseLettersList!!.forEach {
                    when (it.understandLevel) {
                        "0" -> {
                            quesTestList?.add(it)
                            quesTestList?.add(it)
                        }

                        "1" -> {
                            quesTestList?.add(it)
                        }

                        "2" -> {
                            quesTestList?.add(it)
                            quesTestList?.add(it)
                        }

                        "3" -> {
                            quesTestList?.add(it)
                            quesTestList?.add(it)
                            quesTestList?.add(it)
                        }
                    }
                }
                // Shuffling before mapLessonsToTypes matters: the no-repeat rule for neighbouring
                // types is applied in the order the questions will actually be shown.
                quesTestList?.let { Collections.shuffle(it) }
                totalQuestion = quesTestList!!.size
                mappedResult = mapLessonsToTypes(quesTestList!!, types)
                // getOrNull leaves the screen empty when the list is empty, for example when every
                // word has an unlisted level.
                when (mappedResult!!.getOrNull(currentQuestion)?.second) {
                    1 -> {
                        setupGamePracticeWriting(currentQuestion, quesTestList!!)
                    }

                    2 -> {
                        setupGameChooseWord(currentQuestion, quesTestList!!)
                    }

                    3 -> {
                        setupGameImportWord(currentQuestion, quesTestList!!)
                    }

                    4 -> {
                        setupGameFillWord(currentQuestion, quesTestList!!)
                    }
                }
            }
        }
    }

    /**
     * Picks at random among the types that this word has not used yet and that differ from the
     * previous question's type. Repeated copies of one word therefore appear in different games,
     * and two consecutive questions never share a game type.
     */
    private fun getRandomType(
        usedTypes: List<Int>, // Danh sách các type đã dùng cho object
        availableTypes: List<Int>, // Danh sách các type có sẵn
        previousType: Int? // Type của phần tử trước
    ): Int {
        val filteredTypes = availableTypes.filter { type ->
            type !in usedTypes && type != previousType // Không được giống phần tử trước
        }
        return filteredTypes.random() // Random từ danh sách phù hợp
    }

    /**
     * Walks the shuffled list once and assigns each entry a type. It keeps a per-word record of
     * used types and the last type chosen. For example, with word A twice in a row, the first A
     * might get 2, and the second A can then be only 1, 3 or 4.
     */
    private fun mapLessonsToTypes(
        quesTestList: ArrayList<ChineseLettersObject>,
        types: List<Int>
    ): List<Pair<String, Int>> {
        val result = mutableListOf<Pair<String, Int>>() // Kết quả cuối cùng
        val usedTypesMap = mutableMapOf<String, MutableList<Int>>() // Map lưu type đã dùng cho mỗi word
        var previousType: Int? = null // Type của phần tử trước

        for (lesson in quesTestList) {
            // Nếu word chưa có trong usedTypesMap, khởi tạo danh sách rỗng
            if (!usedTypesMap.containsKey(lesson.word)) {
                usedTypesMap[lesson.word ?: ""] = mutableListOf()
            }

            // Lấy danh sách type đã dùng cho word hiện tại
            val usedTypes = usedTypesMap[lesson.word]!!

            // Chọn một type random, đảm bảo không trùng với type trước đó
            val selectedType = getRandomType(usedTypes, types, previousType)

            // Thêm type được chọn vào danh sách đã dùng cho word này
            usedTypesMap[lesson.word]!!.add(selectedType)

            // Lưu cặp word và type vào kết quả
            result.add((lesson.word ?: "") to selectedType)

            // Cập nhật type trước đó
            previousType = selectedType
        }

        return result
    }

    private fun setOnClick() {
        binding?.apply {
            // The pause button is optional in the layout, hence the safe call; the action runs
            // after the press animation finishes.
            ivStop?.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        if (!isDialogShowing) {
                            isDialogShowing = true
                            globalHelper.showDialogPauseExam(requireActivity(), object : VoidCallback {
                                override fun execute() {
                                    isDialogShowing = false
                                }
                            })
                        }
                    }
                }, 0.9f)
            }

            ivClose.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        navController.popBackStack()
                    }
                }, 0.9f)
            }
        }
    }

    /**
     * Given to the flash card page, which ends the session through this callback rather than
     * through continueClickListener.
     */
    private val backClickListener = object : VoidCallback {
        override fun execute() {
            navController.popBackStack()
        }
    }

    /**
     * Shared by every question page. It advances the session only when all seven values are
     * non-null; otherwise the call is ignored and the current page stays.
     */
    private val continueClickListener =
        object : Integer2BooleanString4Callback {
            override fun execute(
                isPass: Boolean?,
                wordId: Int?,
                word: String?,
                understandLevel: String?,
                tick: String?,
                takeNote: String?,
                level: Int?
            ) {
                if (isPass != null && wordId != null && word != null
                    && understandLevel != null && tick != null && takeNote != null && level != null
                ) {
                    if (!isTest) {
                        // Practice: finishing the last question leaves the screen; otherwise the
                        // next index is shown with the same game type.
                        if (currentQuestion + 1 == totalQuestion)
                            navController.popBackStack()
                        else {
                            when (typeGame) {
                                1 -> {
                                    setupGamePracticeWriting(
                                        currentQuestion + 1,
                                        chineseLettersList!!
                                    )
                                }

                                2 -> {
                                    setupGameChooseWord(currentQuestion + 1, chineseLettersList!!)
                                }

                                3 -> {
                                    setupGameImportWord(currentQuestion + 1, chineseLettersList!!)
                                }

                                4 -> {
                                    setupGameFillWord(currentQuestion + 1, chineseLettersList!!)
                                }

                                5 -> {
                                    setupGameFlashCard(currentQuestion + 1)
                                }
                            }
                        }
                    } else {
                        // Test: the answer is recorded first, so the last answer is included in
                        // the JSON sent to the result screen.
                        checkQuesList?.add(
                            ChineseResultObject(
                                isPass,
                                wordId,
                                word,
                                understandLevel,
                                tick,
                                takeNote,
                                level
                            )
                        )

                        if (currentQuestion + 1 == totalQuestion) {
                            navController.currentDestination?.apply {
                                // The navigation action is defined from this destination, so it is
                                // used only while this fragment is still current, for example not
                                // after a quick second callback has already moved on.
                                if (id == R.id.practiceChineseLettersFragment) {
                                    // The result list travels through a static field rather than
                                    // the bundle; only the lesson id goes in arguments, under the
                                    // same key this fragment reads.
                                    ResultTestChineseLettersFragment.jsonResultList =
                                        Gson().toJson(checkQuesList)
                                    val bundle = Bundle().apply {
                                        putInt("LESSON_ID", lessonId)
                                    }
                                    navController.navigate(
                                        R.id.action_practiceChineseLettersFragment_to_resultTestChineseLettersFragment,
                                        bundle
                                    )
                                }
                            }
                        } else {
                            // The next question's game type comes from the mapping built in
                            // initUI, at the same index as quesTestList.
                            when (mappedResult!![currentQuestion + 1].second) {
                                1 -> {
                                    setupGamePracticeWriting(
                                        currentQuestion + 1,
                                        quesTestList!!
                                    )
                                }

                                2 -> {
                                    setupGameChooseWord(currentQuestion + 1, quesTestList!!)
                                }

                                3 -> {
                                    setupGameImportWord(currentQuestion + 1, quesTestList!!)
                                }

                                4 -> {
                                    setupGameFillWord(currentQuestion + 1, quesTestList!!)
                                }
                            }
                        }
                    }
                }
            }
        }

    override fun onDestroy() {
        // Clears the shared static data so the next instance does not pick up this session's
        // words. It is kept while the activity is only being recreated for a configuration change.
        if (activity?.isChangingConfigurations != true) {
            jsonDataList = ""
            jsonDataAnswerList = ""
        }
        super.onDestroy()
    }

    private fun setupGamePracticeWriting(
        current: Int,
        dataList: ArrayList<ChineseLettersObject>
    ) {
        // Each setup method treats an index equal to the question count as the end of the session
        // and pops back.
        if (current == totalQuestion) {
            navController.popBackStack()
            return
        }
        currentQuestion = current
        binding?.appBar?.visibility = View.VISIBLE

        // Progress counts the question being shown as done. With current 2 and total 6 the label
        // reads "3/6" and the bar shows 300 / 6 = 50 percent.
        val currentPercent = if (totalQuestion != 0) ((current + 1) * 100) / totalQuestion else 0
        binding?.tvCurrent?.text = "${current + 1}/$totalQuestion"
        binding?.pbComplete?.progress = currentPercent

        // The question page receives only its own word, as JSON, together with its index and the
        // continue callback.
        val json = Gson().toJson(dataList[currentQuestion])
        val fragment = PracticeWritingChineseLettersFragment.newInstance(
            json,
            currentQuestion,
            isTest,
            continueClickListener
        )

        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_left_300,
                R.anim.fade_out_300,
                R.anim.slide_in_left_300,
                R.anim.fade_out_300
            )
            replace(R.id.fragment_question, fragment)
            // Allows the transaction to run even after state was saved, for example when an answer
            // arrives while the app is going into the background.
            commitAllowingStateLoss()
        }
    }

    private fun setupGameChooseWord(current: Int, dataList: ArrayList<ChineseLettersObject>) {
        if (current == totalQuestion) {
            navController.popBackStack()
            return
        }
        currentQuestion = current
        binding?.appBar?.visibility = View.VISIBLE

        val currentPercent = if (totalQuestion != 0) ((current + 1) * 100) / totalQuestion else 0
        binding?.tvCurrent?.text = "${current + 1}/$totalQuestion"
        binding?.pbComplete?.progress = currentPercent

        val item = dataList[currentQuestion]
        // This game also gets the full word and answer JSON through its static fields, which it
        // needs for its answer choices.
        ChooseWordChineseLettersFragment.jsonDataList = jsonDataList
        ChooseWordChineseLettersFragment.jsonDataAnswerList = jsonDataAnswerList
        val json = Gson().toJson(item)
        val fragment = ChooseWordChineseLettersFragment.newInstance(
            json,
            currentQuestion,
            isTest,
            continueClickListener
        )

        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_left_300,
                R.anim.fade_out_300,
                R.anim.slide_in_left_300,
                R.anim.fade_out_300
            )
            replace(R.id.fragment_question, fragment)
            commitAllowingStateLoss()
        }
    }

    private fun setupGameImportWord(current: Int, dataList: ArrayList<ChineseLettersObject>) {
        if (current == totalQuestion) {
            navController.popBackStack()
            return
        }
        currentQuestion = current
        binding?.appBar?.visibility = View.VISIBLE

        val currentPercent = if (totalQuestion != 0) ((current + 1) * 100) / totalQuestion else 0
        binding?.tvCurrent?.text = "${current + 1}/$totalQuestion"
        binding?.pbComplete?.progress = currentPercent

        val json = Gson().toJson(dataList[currentQuestion])
        // Unlike the writing and choose-word pages, this page is not told whether the session is a
        // test.
        val fragment = ImportWordChineseLettersFragment.newInstance(
            json,
            currentQuestion,
            continueClickListener
        )

        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_left_300,
                R.anim.fade_out_300,
                R.anim.slide_in_left_300,
                R.anim.fade_out_300
            )
            replace(R.id.fragment_question, fragment)
            commitAllowingStateLoss()
        }
    }


    /**
     * Flash cards show the whole word list inside one page, so there is no per-question progress
     * and the app bar is hidden.
     */
    private fun setupGameFlashCard(current: Int) {
        if (current == totalQuestion) {
            navController.popBackStack()
            return
        }
        currentQuestion = current
        binding?.appBar?.visibility = View.GONE


        // The page reads the full word list from its own static field instead of a single item.
        FlashCardChineseLettersFragment.jsonDataList = jsonDataList
        val fragment = FlashCardChineseLettersFragment.newInstance(backClickListener)
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_left_300,
                R.anim.fade_out_300,
                R.anim.slide_in_left_300,
                R.anim.fade_out_300
            )
            replace(R.id.fragment_question, fragment)
            commitAllowingStateLoss()
        }
    }

    private fun setupGameFillWord(current: Int, dataList: ArrayList<ChineseLettersObject>) {
        if (current == totalQuestion) {
            navController.popBackStack()
            return
        }
        currentQuestion = current
        binding?.appBar?.visibility = View.VISIBLE

        val currentPercent = if (totalQuestion != 0) ((current + 1) * 100) / totalQuestion else 0
        binding?.tvCurrent?.text = "${current + 1}/$totalQuestion"
        binding?.pbComplete?.progress = currentPercent

        val json = Gson().toJson(dataList[currentQuestion])
        val fragment = FillWordChineseLettersFragment.newInstance(
            json,
            currentQuestion,
            continueClickListener
        )

        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_left_300,
                R.anim.fade_out_300,
                R.anim.slide_in_left_300,
                R.anim.fade_out_300
            )
            replace(R.id.fragment_question, fragment)
            commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TYPE_GAME = "TYPE_GAME"
        private const val LESSON_ID = "LESSON_ID"
        private const val IS_TEST = "IS_TEST"
        /**
         * Input set by the caller before navigating here; parsed in onCreate and cleared in
         * onDestroy when the screen closes for good.
         */
        var jsonDataList = ""
        var jsonDataAnswerList = ""

        @JvmStatic
        fun newInstance() = PracticeChineseLettersFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}

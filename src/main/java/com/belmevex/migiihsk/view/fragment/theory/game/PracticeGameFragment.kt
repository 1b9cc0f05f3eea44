/*
 * Runs one vocabulary practice session: it reads a JSON word list from a static field, builds a
 * sequence of question pages for the game type given in the arguments, and swaps them into a child
 * container one at a time. Each page gets its data through static JSON fields on the page class
 * and reports back through shared callbacks, and completeCallback advances to the next question
 * according to typeGame. currentQuestion, totalQuestion and, for game type 4, gameObjList are the
 * state that every setNewQuestionGame method shares. A session ends by popping back, in some cases
 * also recording a mission, or for type 4 by opening the result screen with the answers chosen.
 */
package com.belmevex.migiihsk.view.fragment.theory.game

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeGameBinding
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.model.theory.game.GameObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.ResultTestFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import retrofit2.Response

import java.util.Objects

class PracticeGameFragment : BaseFragment() {

    companion object {
        /**
         * The vocabulary arrives as JSON through this static field rather than the arguments.
         * onDestroy clears it, except across a configuration change, so a later instance never
         * reads a stale list.
         */
        var jsonVocabList = ""
    }

    /**
     * Kept across view recreation: onCreateView reuses this binding instead of inflating again, so
     * the question state it shows survives a trip back to this screen.
     */
    private var binding: FragmentPracticeGameBinding? = null

    private var speakTextHelper: SpeakTextHelper? = null

    /**
     * Parsed once in onCreate; stays null when the JSON is empty or malformed, and then initUI
     * leaves the screen without questions.
     */
    private var vocabList: ArrayList<TheoryVocabObject>? = null
    /**
     * Read from TYPE_GAME; -1 means no type was given and initUI does nothing. Values 1 to 4
     * choose the define, choose-word, speaking and mixed flows.
     */
    private var typeGame = -1
    /**
     * Index of the question on screen; completeCallback adds one to it to move on, and
     * itemGame4Click uses it to find the game object to update.
     */
    private var currentQuestion = 0
    /**
     * Number of pages in the session; each setNewQuestionGame method treats question ==
     * totalQuestion as the end of the session.
     */
    private var totalQuestion = 0
    /**
     * Checked before the pause dialog opens; the dialog's callback sets it back to false.
     */
    var isDialogShowing = false
    /**
     * Working lists used only while initUI splits the words for game type 4.
     */
    private var game1ListItems: MutableList<TheoryVocabObject>? = null
    private var game2ListItems: MutableList<TheoryVocabObject>? = null
    /**
     * Filled only for game type 4; each entry is one page, and the chosen answers recorded on it
     * are serialized for the result screen.
     */
    private var gameObjList = arrayListOf<GameObject>()
    /**
     * The question page currently shown, kept so onActivityResult can pass speech results to it.
     */
    private var fragment: Fragment? = null
    private var lesson = 0
    /**
     * Zero means no mission is linked, and sendMissionLunaYear then does nothing.
     */
    private var idMission: Int = 0
    /**
     * Compared with fixed codes at the end of games 2 and 3 to decide whether finishing counts for
     * the mission.
     */
    private var missionCode = ""

    /**
     * Shared with the activity, so the ad event sent at the end of game type 4 reaches observers
     * outside this fragment.
     */
    private val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * Reads the arguments and parses the word list before any view exists, so initUI can rely on
     * vocabList once the view is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            typeGame = bundle.getInt("TYPE_GAME", -1)
            lesson = bundle.getInt("LESSON")
            idMission = bundle.getInt("id_mission")
            missionCode = bundle.getString("code_mission", "")
        }
        // Question pages restored after a configuration change have lost their callbacks and are
        // removed before initUI builds the first question again, so their onDestroy cannot clear
        // the questions handed to the new page.
        if (savedInstanceState != null) childFragmentManager.fragments.forEach {
            childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        // A TypeToken is needed because Gson cannot recover the generic element type of ArrayList
        // on its own.
        val typeVocab = object : TypeToken<ArrayList<TheoryVocabObject>>() {}.type
        var vocabs: ArrayList<TheoryVocabObject>? = null
        if (jsonVocabList.isNotEmpty()) {
            try {
                vocabs = Gson().fromJson(jsonVocabList, typeVocab)
            } catch (_: JsonSyntaxException) {
            }

        }
        // On a JsonSyntaxException vocabs stays null, so a malformed list is treated the same as
        // no list.
        this.vocabList = vocabs

    }

    /**
     * Returns the same root view every time after the first inflation; the old parent is detached
     * first because a view cannot be added to a second parent while it still has one.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentPracticeGameBinding.inflate(inflater, container, false)
        } else {
            val parent = binding?.root?.parent as? ViewGroup
            parent?.removeView(binding?.root)
        }
        return binding?.root!!
    }

    /**
     * hasInitializedRootView makes initUI and setOnClick run once per fragment instance, so
     * returning to this screen keeps the current question instead of reshuffling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // The top padding keeps the layout below the status bar when a height has been stored.
            if (preferenceHelper.statusBarHeight > 0) {
                binding!!.relativeParent.setPadding(
                    0,
                    preferenceHelper.statusBarHeight,
                    0,
                    0
                )
            }
            initUI()
            setOnClick()
        }
    }

    /**
     * Builds the session for the chosen game type and shows its first page; the status bar colour
     * is changed only on API levels that support statusBarColor.
     */
    private fun initUI() {
        // With no words or no game type, nothing is set up and the screen stays empty.
        if (vocabList.isNullOrEmpty() || typeGame == -1) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = requireActivity().window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#48BCAA")
        }

        speakTextHelper = SpeakTextHelper()
        // Shuffles in place, so each session asks the words in a new order, and every later index
        // into vocabList uses this order.
        vocabList?.shuffle()

        totalQuestion = vocabList!!.size

        when (typeGame) {
            1 -> {
                binding!!.tvTitle.text = getText(R.string.define_title)
                totalQuestion = vocabList!!.size
                // Game 1 shows four words per page, so the count is rounded up: 10 words give 10 /
                // 4 = 2, the remainder 2 adds one more, so 3 pages. Fewer than 4 words give a
                // single page.
                totalQuestion = if (totalQuestion >= 4) {
                    totalQuestion / 4
                } else {
                    1
                }
                if (vocabList!!.size >= 4 && vocabList!!.size % 4 != 0) {
                    totalQuestion++
                }
                setNewQuestionGame1(0)
            }

            2 -> {
                binding!!.tvTitle.text = getText(R.string.choose_word_title)
                totalQuestion = vocabList!!.size
                setNewQuestionGame2(0)
            }

            3 -> {
                binding!!.tvTitle.visibility = View.GONE
                totalQuestion = vocabList!!.size
                setNewQuestionGame3(0)
            }

            4 -> {
                // Half of the words become define questions in groups of 4, the rest choose-word questions
                vocabList?.let { list ->
                    val shuffledVocabList = vocabList!!.shuffled()
                    shuffledVocabList.let {
                        // The first half of a second shuffled copy, rounded down, becomes define
                        // questions; 10 words give 5.
                        game1ListItems = it.take(list.size / 2).toMutableList()
                    }

                    // The rest of the words become choose-word questions; with 10 words that is
                    // the other 5.
                    game2ListItems = vocabList?.minus(game1ListItems as List<TheoryVocabObject>)
                        ?.toMutableList()!!

                    var j: Int
                    // Cuts the define words into groups of four, each one page; subList is copied
                    // into a new list each time so the next group starts after the four just used.
                    while (game1ListItems!!.size >= 4) {
                        val gameObj = GameObject()
                        gameObj.type = 1

                        gameObj.listAnswerObj = game1ListItems!!.subList(0, 4)

                        gameObjList.add(gameObj)

                        j = game1ListItems!!.size
                        game1ListItems =
                            game1ListItems!!.subList(4, j).toMutableList()
                    }
                    // A remainder smaller than four becomes one last shorter page; with 5 define
                    // words this gives one page of 4 and one of 1.
                    if (game1ListItems!!.isNotEmpty()) {
                        val gameObj = GameObject()
                        gameObj.type = 1
                        gameObj.listAnswerObj = game1ListItems
                        gameObjList.add(gameObj)
                    }
                    val size = vocabList!!.size
                    for (v in game2ListItems!!) {
                        val gameObj = GameObject()
                        gameObj.type = 2

                        gameObj.quesObj = v

                        // Each choose-word page holds the right word plus up to three other words
                        // from the whole list, compared without case, so the same word never
                        // appears twice among the options.
                        val questions: MutableList<TheoryVocabObject> = mutableListOf()
                        if (size > 4) {
                            questions.add(v)
                            j = 0

                            // At most 21 random tries are made, so a list with many repeated words
                            // can end with fewer than four options rather than looping on.
                            while (j < 21 && questions.size != 4) {
                                val randomNumber =
                                    (0 until vocabList!!.size - 1).random()
                                if (vocabList!![randomNumber].word!!
                                        .lowercase() != v.word!!.lowercase()
                                ) if (!questions.any { it.word.equals(vocabList!![randomNumber].word, true) }) {
                                    questions.add(vocabList!![randomNumber])
                                }
                                j++
                            }
                        } else {
                            questions.addAll(vocabList!!)
                        }
                        questions.shuffle()

                        gameObj.listAnswerObj = questions

                        gameObjList.add(gameObj)
                    }

                    // The page count is the number of game objects, so 10 words give 2 define
                    // pages plus 5 choose-word pages, 7 in all, asked in shuffled order.
                    val lenListQuestion = gameObjList.size
                    totalQuestion = lenListQuestion
                    gameObjList.shuffle()
                    setNewQuestionGame4(0)
                }
            }
        }
    }

    /**
     * Shows define page number question, or pops back once question reaches totalQuestion.
     */
    private fun setNewQuestionGame1(question: Int) {
        if (question == totalQuestion) {
            navController?.popBackStack()
            return
        }

        currentQuestion = question
        // Progress counts the page now shown: page index 2 of 3 gives (3 * 100) / 3 = 100.
        val progress = if (totalQuestion == 0) {
            0
        } else {
            ((question + 1) * 100) / totalQuestion
        }
        binding!!.tvCurrent.text = "${question + 1}/$totalQuestion"
        binding!!.pbComplete.progress = progress

        // Page question covers indices question * 4 up to three more, cut at the end of the list:
        // with 10 words page 2 starts at 8, x = 2, so y = 9 and the page gets indices 8 and 9.
        var v = question * 4
        var y: Int
        val x = vocabList!!.size - v
        y = if (x > 4) {
            v + 3
        } else {
            v + x - 1
        }

        val list: ArrayList<TheoryVocabObject> = arrayListOf()
        while (v <= y) {
            list.add(vocabList!![v])
            v++
        }

        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        ft.setCustomAnimations(
            R.anim.slide_in_left_300,
            R.anim.fade_out_300,
            R.anim.slide_in_left_300,
            R.anim.fade_out_300
        )

        // The words go into the page class's static field before the page is created, since the
        // new instance is made with callbacks only.
        DefineGameFragment.jsonQues = Gson().toJson(list)
        fragment = DefineGameFragment.newInstance(completeCallback, speakerCallback)
        ft.replace(R.id.fragment_question, fragment!!)

        // commitAllowingStateLoss lets the page change go through even when completeCallback fires
        // after the fragment state has been saved.
        ft.commitAllowingStateLoss()
    }

    /**
     * Shows the choose-word page for word number question with its answer options, or ends the
     * session.
     */
    private fun setNewQuestionGame2(question: Int) {
        if (question == totalQuestion) {
            // Finishing every choose-word question counts for the mission only when this session
            // was opened with that mission code.
            if (missionCode == "theory_vocabulary_chooseword") sendMissionLunaYear()
            navController?.popBackStack()
            return
        }

        currentQuestion = question
        val progress = if (totalQuestion == 0) {
            0
        } else {
            ((question + 1) * 100) / totalQuestion
        }
        binding!!.tvCurrent.text = "${question + 1}/$totalQuestion"
        binding!!.pbComplete.progress = progress

        // One word per page, in the order set by the shuffle in initUI.
        val v = vocabList!![question]
        val size = vocabList!!.size
        val questions: MutableList<TheoryVocabObject> = arrayListOf()
        // Options follow the same rule as in game type 4: the right word plus up to three others
        // of different spelling, or the whole list when it has four words or fewer.
        if (size > 4) {
            questions.add(v)
            var j = 0
            while (j < 21 && questions.size != 4) {
                val randomNumber = (0 until size - 1).random()
                if (vocabList!![randomNumber].word!!
                        .lowercase() != v.word!!.lowercase()
                ) if (!questions.any { it.word.equals(vocabList!![randomNumber].word, true) }) {
                    questions.add(vocabList!![randomNumber])
                }
                j++
            }
        } else {
            questions.addAll(vocabList!!)
        }
        questions.shuffle()

        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        ft.setCustomAnimations(
            R.anim.slide_in_left_300,
            R.anim.fade_out_300,
            R.anim.slide_in_left_300,
            R.anim.fade_out_300
        )

        // The right word and the option list are passed as two separate JSON fields; no item-click
        // callback is given, because choices are recorded only in game type 4.
        ChooseWordGameFragment.jsonAnswer = Gson().toJson(v)
        ChooseWordGameFragment.jsonQues = Gson().toJson(questions)
        fragment = ChooseWordGameFragment.newInstance(completeCallback, speakerCallback, null)
        ft.replace(R.id.fragment_question, fragment!!)
        ft.commitAllowingStateLoss()
    }

    /**
     * Shows the speaking page for word number question, or ends the session and records the
     * speaking mission when that code was given.
     */
    private fun setNewQuestionGame3(question: Int) {
        if (question == totalQuestion) {
            if (missionCode == "theory_vocabulary_speaking") sendMissionLunaYear()
            navController?.popBackStack()
            return
        }

        currentQuestion = question
        val progress = if (totalQuestion == 0) {
            0
        } else {
            ((question + 1) * 100) / totalQuestion
        }
        binding!!.tvCurrent.text = "${question + 1}/$totalQuestion"
        binding!!.pbComplete.progress = progress

        val v = vocabList!![question]

        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        ft.setCustomAnimations(
            R.anim.slide_in_left_300,
            R.anim.fade_out_300,
            R.anim.slide_in_left_300,
            R.anim.fade_out_300
        )

        ListenGameFragment.jsonQuestion = Gson().toJson(v)
        // recognizeListener lets the page ask this fragment to start speech input; the result
        // returns through onActivityResult.
        fragment = ListenGameFragment.newInstance(completeCallback, recognizeListener)
        ft.replace(R.id.fragment_question, fragment!!)
        ft.commitAllowingStateLoss()
    }

    /**
     * Shows page number question from gameObjList, choosing the page class by the object's type.
     */
    private fun setNewQuestionGame4(question: Int) {
        if (question == totalQuestion) {
            // At the end, the game objects with their recorded choices are handed to the result
            // screen through its static field, and the lesson number goes in the arguments.
            ResultTestFragment.jsonGameObjList = Gson().toJson(gameObjList)
            val bundle = Bundle()
            bundle.putInt("lesson", lesson)
            navController?.navigate(R.id.action_practiceGameFragment_to_resultTestFragment, bundle)
            // The ad event is sent after the navigation request, and only when a mixed session
            // ends.
            viewModel.setEventShowIntervalAdsFull("ON_INTERVAL_ADS")
            return
        }

        currentQuestion = question
        val progress = if (totalQuestion == 0) {
            0
        } else {
            ((question + 1) * 100) / totalQuestion
        }
        binding!!.tvCurrent.text = "${question + 1}/$totalQuestion"
        binding!!.pbComplete.progress = progress

        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        ft.setCustomAnimations(
            R.anim.slide_in_left_300,
            R.anim.fade_out_300,
            R.anim.slide_in_left_300,
            R.anim.fade_out_300
        )

        val game = gameObjList[question]

        // Type 1 pages take their four or fewer words; type 2 pages take the right word, the
        // options and itemGame4Click so the choice is stored on this game object.
        when (game.type) {
            1 -> {
                DefineGameFragment.jsonQues = Gson().toJson(game.listAnswerObj)
                fragment =
                    DefineGameFragment.newInstance(completeCallback, speakerCallback)
                ft.replace(R.id.fragment_question, fragment!!)
                ft.commitAllowingStateLoss()
            }

            2 -> {
                ChooseWordGameFragment.jsonAnswer = Gson().toJson(game.quesObj)
                ChooseWordGameFragment.jsonQues = Gson().toJson(game.listAnswerObj)
                fragment = ChooseWordGameFragment.newInstance(
                    completeCallback,
                    speakerCallback,
                    itemGame4Click
                )
                ft.replace(R.id.fragment_question, fragment!!)
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Shared by every question page: it moves on to the page after currentQuestion using the
     * method that matches typeGame, and each method handles the end of the session itself.
     */
    private val completeCallback = object : VoidCallback {
        override fun execute() {
            when (typeGame) {
                1 -> setNewQuestionGame1(currentQuestion + 1)
                2 -> setNewQuestionGame2(currentQuestion + 1)
                3 -> setNewQuestionGame3(currentQuestion + 1)
                4 -> setNewQuestionGame4(currentQuestion + 1)
            }
        }
    }

    /**
     * Marks the mission linked by idMission as done, sending it at once when a network is
     * available or storing it in preferences otherwise.
     */
    private fun sendMissionLunaYear() {
        if (idMission != 0) {
            var dataSaveMission = ArrayList<MissionSaveObject>()
            val missionSaveObject = MissionSaveObject().apply {
                id = idMission
                mission_progress = 1
            }
            // Online, one entry with progress 1 is sent and the response is ignored.
            if (NetworkHelper.isNetWork(requireContext())) {
                dataSaveMission.add(missionSaveObject)

                val data = hashMapOf<String, Any>("synchronizedMission" to dataSaveMission)

                val miiApiHelper = MigiiApiHelperV2()

                miiApiHelper.putWrapupMissionSynchronize(
                    data, preferenceHelper.getInfoUser(1), null, object : ObjectCallback<Response<String>> {
                        override fun execute(obj: Response<String>?) {

                        }
                    }
                )
            } else {

                // Offline, the stored queue is read first; a missing or malformed value starts a
                // new empty queue so the entry is still kept.
                try {
                    val type = object : TypeToken<ArrayList<MissionSaveObject>>() {}.type
                    dataSaveMission =
                        Gson().fromJson<ArrayList<MissionSaveObject>>(
                            preferenceHelper.dataSaveMission,
                            type
                        ) ?: ArrayList()
                } catch (_: JsonSyntaxException) {
                    dataSaveMission = ArrayList()
                }

                // Keeps at most one entry per mission id: an existing entry is replaced when it
                // differs and a new one is appended otherwise.
                val indexMission = dataSaveMission.indexOfFirst { it.id == missionSaveObject.id }
                if (indexMission != -1) {
                    if (dataSaveMission[indexMission] != missionSaveObject) {
                        dataSaveMission[indexMission] = missionSaveObject
                    }
                } else {
                    dataSaveMission.add(missionSaveObject)
                }

                // The whole queue is written back as JSON, replacing the stored value.
                preferenceHelper.dataSaveMission = Gson().toJson(dataSaveMission)

            }
        }
    }

    /**
     * Offers to open the app store page of the package that startRecorderActivity needs for speech
     * input; the window background is made transparent so the layout's own shape shows.
     */
    private fun showDialogInstall() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), R.style.bottom_top_dialog)

        val view = layoutInflater.inflate(R.layout.dialog_install_app, null)
        val tvUpdate = view.findViewById<TextView>(R.id.tv_udpate)!!
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)!!
        builder.setView(view)

        val dialog = builder.create()
        if (dialog.window != null) dialog.window!!.setBackgroundDrawable(ColorDrawable(0))


        tvCancel.setOnClickListener { dialog.dismiss() }

        tvUpdate.setOnClickListener {
            GlobalHelper().visit(
                requireActivity(),
                "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"
            )
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.show()

    }

    /**
     * Handles the result of the speech request started with code 123 in startRecorderActivity; any
     * other code, a cancel or an empty result shows the same error toast.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            123 -> if (resultCode == Activity.RESULT_OK && data != null) {
                // requireNonNull throws when the result extra is missing, instead of going on with
                // a null list.
                val results = Objects.requireNonNull(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS))
                val stringBuilder = results?.get(0)
                if (!stringBuilder.isNullOrEmpty()) {
                    // The first result is forwarded only in the speaking game and only when the
                    // current page is a ListenGameFragment.
                    if (typeGame == 3) {
                        val frag = fragment
                        if (frag is ListenGameFragment) frag.recognizeResult(stringBuilder)
                    }
                } else {
                    // isAdded is checked because a result can arrive after the fragment has left
                    // its activity, when requireContext would throw.
                    if (isAdded) Toast.makeText(
                        requireContext(),
                        getString(R.string.something_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                if (isAdded) Toast.makeText(
                    requireContext(),
                    getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> if (isAdded) Toast.makeText(
                requireContext(),
                getString(R.string.something_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Starts speech recognition when the needed package is installed and some activity can take
     * the intent; in every other case the install dialog is shown.
     */
    private fun startRecorderActivity() {
        if (GlobalHelper().isAppInstalled(
                requireActivity(),
                "com.google.android.googlequicksearchbox"
            )
        ) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_CALLING_PACKAGE, requireActivity().packageName
            )
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            // Recognition is asked for Mandarin Chinese in free-form mode.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1000)
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivityForResult(intent, 123)
            } else {
                showDialogInstall()
            }
        } else {
            showDialogInstall()
        }
    }

    /**
     * Passed to the speaking page so it can start recognition here, where onActivityResult
     * receives the answer.
     */
    private var recognizeListener: VoidCallback = object : VoidCallback {
        override fun execute() {
            startRecorderActivity()
        }
    }

    /**
     * Stores the chosen answer on the current game object in game type 4 only; a null value is
     * ignored.
     */
    private val itemGame4Click = object : IntegerCallback {
        override fun execute(float: Int?) {
            if (float == null) return
            if (typeGame == 4) {
                gameObjList[currentQuestion].idQuesChoose = float
            }
        }
    }

    /**
     * Speaks text sent by a question page after converting it with convertTextSpeed; empty text is
     * ignored, and nothing is spoken when initUI did not create speakTextHelper.
     */
    private val speakerCallback = object : StringCallback {
        override fun execute(string: String?) {
            if (string.isNullOrEmpty()) return
            speakTextHelper?.speakText(requireContext(), globalHelper.convertTextSpeed(string))
        }
    }

    /**
     * Close leaves the session at once; stop opens the pause dialog unless one is already showing.
     */
    private fun setOnClick() {
        binding!!.ivClose.setOnClickListener { navController?.popBackStack() }

        binding!!.ivStop.setOnClickListener {
            if (isDialogShowing) return@setOnClickListener
            globalHelper.showDialogPauseExam(requireActivity(), object : VoidCallback {
                override fun execute() {
                    isDialogShowing = false
                }
            })
        }
    }

    override fun onDestroy() {
        // The shared JSON is cleared so the next session must supply its own list. It is kept
        // while the activity is only being recreated for a configuration change.
        if (activity?.isChangingConfigurations != true) jsonVocabList = ""
        super.onDestroy()
    }
}

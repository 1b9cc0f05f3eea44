package com.belmevex.migiihsk.view.fragment.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.databinding.FragmentExamTestBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExamTestFragment : BaseFragment(), ViewPager.OnPageChangeListener,
    View.OnClickListener {

    var binding: FragmentExamTestBinding? = null

    private var isExamContinue = false
    private var posQuestionContinue = 0
    private var posClickFromAnswer = 0
    private var idHistory = ""
    private lateinit var theoryDB: TheoryDB

    private var isExamOnline: Boolean = false
    var eventId: Int = 0
    private var levelHSK = 1
    private var testId: Int = 0
    private var isShowAnswer = false
    private var isAnswerQr = false
    private var isListen = false
    private var examObject: JSONExamObject.Question? = null
    private lateinit var codeMission: String
    private var idMission: Int = 0

    private val viewModel: HomeItemViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val strExam = it.getString("JSON_EXAM")
            // Malformed JSON leaves examObject null instead of crashing, so later code must handle
            // a null question.
            examObject = try {
                Gson().fromJson(strExam, JSONExamObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            isShowAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posClickFromAnswer = it.getInt("POS_QUESTION_START")
            levelHSK = it.getInt("LEVEL_HSK", 1)
            isExamContinue = it.getBoolean("EXAM_CONTINUE", false)
            posQuestionContinue = it.getInt("POS_CONTINUE", 0)
            idHistory = it.getString("ID_HISTORY", "")
            isExamOnline = it.getBoolean("IS_EXAM_ONLINE")
            // EVENT_ID and TEST_ID default to -1 when absent, unlike the other ints, which default
            // to 0 or 1.
            eventId = it.getInt("EVENT_ID", -1)
            testId = it.getInt("TEST_ID", -1)
            isListen = it.getBoolean("IS_LISTEN", false)
            isAnswerQr = it.getBoolean("IS_ANSWER_QR", false)
            idMission = it.getInt("id_mission", 0)
            // codeMission is lateinit and is only assigned when arguments exist, so reading it
            // without arguments throws.
            codeMission = it.getString("code_mission", "")
        }

        viewModel.getEventBackKindPractice().observe(this) {
            if (it == "ON_BACK_EXAM") {
                // The stored value is cleared before navigating back so that the same
                // "ON_BACK_EXAM" event is not handled a second time when the observer sees the
                // last value again.
                viewModel.setEventBackKindPractice("")
                onBack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so returning to this fragment shows the same view and
        // keeps its state.
        if (binding == null) {
            binding = FragmentExamTestBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view: detach it from its previous parent first
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because the root view is reused, this setup must run only once; running it again would
        // relaunch the database load and repeat the rest of the setup.
        if(!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)
            // The toolbar is pushed below the status bar only when a positive height is known.
            if (preferenceHelper.statusBarHeight > 0) {
                val layoutParams = binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams
                layoutParams.setMargins(
                    0,
                    preferenceHelper.statusBarHeight,
                    0,
                    0
                )
            }

            // TheoryDB is constructed on the IO dispatcher, and the rest of the setup then resumes
            // on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                if (!this@ExamTestFragment::theoryDB.isInitialized) theoryDB = TheoryDB(requireContext())

                withContext(Dispatchers.Main){
                    onViewCreatedMain(this@ExamTestFragment)
                }
            }
        }
    }
}

/*
 * Shows the list of answered HSKK items after a session so the user can pick one to review.
 * onCreate reads the mode flags and ids from the arguments. initUi then loads a saved JSON record
 * from QuestionDB: an exam when IS_HISTORY or IS_TEST is set, a practice set otherwise. It parses
 * the record with Gson and gives the rows to the matching adapter. Tapping a row writes the parsed
 * object back under a result key and navigates to the test or question screen with POSITION and
 * IS_RESULT set, and the retained view makes the setup run only once.
 */
package com.belmevex.migiihsk.view.fragment.hskk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentViewResultHskkBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.hskk.QuesViewResultHskkAdapter
import com.belmevex.migiihsk.view.adapter.hskk.TestViewResultHskkAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ViewResultHskkFragment : BaseFragment() {

    /**
     * Never set back to null in this class, so every onCreateView after the first returns the same
     * root view, and its adapter and list survive view recreation.
     */
    private var binding: FragmentViewResultHskkBinding? = null
    private var jsonQuestionExam: JSONQuestionExam? = null
    private var practiceObject: PracticeJSONObject? = null
    private var adapter: TestViewResultHskkAdapter? = null
    private var quesAdapter: QuesViewResultHskkAdapter? = null
    /**
     * Flattened rows for the exam modes: synthetic title rows mixed with the real questions, in
     * display order. This list is only appended to, never cleared.
     */
    private var quesList: ArrayList<JSONQuestionExam.Question> = arrayListOf()

    /**
     * These ids are not used for loading here. They are only passed on in the navigation bundles
     * built by the row callbacks.
     */
    private var idTypeLesson: String = ""
    private var idTest = 0
    private var isTest = false
    private var isHistory = false
    private var secondQues = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bd ->
            isTest = bd.getBoolean("IS_TEST")
            idTest = bd.getInt("ID_TEST")
            idTypeLesson = bd.getString("ID_TYPE_LESSON", "")
            secondQues = bd.getInt("SECOND_QUES")
            // requireArguments() is the same bundle as bd here. A missing IS_HISTORY flag means
            // false.
            isHistory = requireArguments().getBoolean("IS_HISTORY", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The first call inflates the layout. Later calls reuse the root view and return it.
        if (binding == null) {
            binding = FragmentViewResultHskkBinding.inflate(inflater, container, false)
        } else {
            // Reuse the retained root view after detaching it from its previous parent
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guards the setup so it runs once per retained view. Without it, a second pass through
        // initUi would append the same rows to quesList again and show duplicates.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // A height of zero or less leaves the toolbar's layout margins as they are. Otherwise
            // the top margin is set so the toolbar sits below the status bar.
            if (preferenceHelper.statusBarHeight > 0) {
                val layouParam: AppBarLayout.LayoutParams = binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
                layouParam.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            initUi()
            setOnClick()
        }
    }

    private fun initUi(){
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
        // There are three modes. History and test both read the exam stored under
        // globalHelper.testHskk and build the same list. The remaining mode reads a practice set
        // stored under globalHelper.questionHskk.
        if(isHistory) {
            requireContext().let { ctx ->
                val item = QuestionDB.loadDataType(ctx, globalHelper.testHskk)
                // A missing record or empty data leaves jsonQuestionExam null. Malformed JSON is
                // caught and ignored, so in both cases no adapter is attached and the list shows
                // nothing.
                if (!item?.dataJson.isNullOrEmpty()) {
                    try {
                        val gson = Gson()
                        jsonQuestionExam = gson.fromJson(item!!.dataJson!!, JSONQuestionExam::class.java)
                    } catch (ignored: JsonSyntaxException) { }
                }
            }

            // Only the first part is listed. With no exam or no parts the list stays empty.
            jsonQuestionExam?.questions?.parts?.getOrNull(0)?.contentPart?.let {
                // For example, a first part with HSKKSC1 holding 2 questions and then HSKKSC2
                // holding 3 gives 7 rows: title, 2 questions, title, 3 questions. A kind not among
                // the nine listed gets no title row, but its questions are still added. A section
                // whose questions are null throws here.
                it.forEach { it1 ->
                    // A title row is inserted before the questions of each known part kind
                    when(it1.kind){
                        "HSKKSC1" ->{
                            val item = JSONQuestionExam.Question()
                            item.isTitle= true
                            item.kind="HSKKSC1"
                            quesList.add(item)
                        }
                        "HSKKSC2" ->{
                            val item = JSONQuestionExam.Question()
                            item.isTitle= true
                            item.kind="HSKKSC2"
                            quesList.add(item)
                        }
                        "HSKKSC3" ->{
                            val item = JSONQuestionExam.Question()
                            item.isTitle= true
                            item.kind="HSKKSC3"
                            quesList.add(item)
                        }
                        "HSKKTC1" ->{
                            val item = JSONQuestionExam.Question()
                            item.isTitle= true
                            item.kind="HSKKTC1"
                            quesList.add(item)
                        }
                        "HSKKTC2" ->{
                            val item = JSONQuestionExam.Question()
                            item.isTitle= true
                            item.kind="HSKKTC2"
                            quesList.add(item)
                        }
                        "HSKKTC3" ->{
                            val item = JSONQuestionExam.Question()
                            item.isTitle= true
                            item.kind="HSKKTC3"
                            quesList.add(item)
                        }
                        "HSKKCC1" ->{
                            val item = JSONQuestionExam.Question()
                            item.isTitle= true
                            item.kind="HSKKCC1"
                            quesList.add(item)
                        }
                        "HSKKCC2" ->{
                            val item = JSONQuestionExam.Question()
                            item.isTitle= true
                            item.kind="HSKKCC2"
                            quesList.add(item)
                        }
                        "HSKKCC3" ->{
                            val item = JSONQuestionExam.Question()
                            item.isTitle= true
                            item.kind="HSKKCC3"
                            quesList.add(item)
                        }
                    }
                    it1.questions!!.forEach { it2 ->
                        quesList.add(it2)
                    }
                }
                // The adapter receives both the flattened rows and the original sections. The row
                // callback is bound to myCallbackItemTest.
                adapter = TestViewResultHskkAdapter(false, preferenceHelper, quesList, it, this::myCallbackItemTest)
                binding?.recyclerView?.adapter = adapter
            }
        } else {
            // This branch repeats the history branch with the same exam record and the same list
            // building. A change to one branch has to be made in the other as well.
            if (isTest) {
                requireContext().let { ctx ->
                    val item = QuestionDB.loadDataType(ctx, globalHelper.testHskk)
                    if (!item?.dataJson.isNullOrEmpty()) {
                        try {
                            val gson = Gson()
                            jsonQuestionExam = gson.fromJson(item!!.dataJson!!, JSONQuestionExam::class.java)
                        } catch (ignored: JsonSyntaxException) { }
                    }
                }

                jsonQuestionExam?.questions?.parts?.getOrNull(0)?.contentPart?.let {
                    it.forEach { it1 ->
                        // A title row is inserted before the questions of each known part kind
                        when(it1.kind){
                            "HSKKSC1" ->{
                                val item = JSONQuestionExam.Question()
                                item.isTitle= true
                                item.kind="HSKKSC1"
                                quesList.add(item)
                            }
                            "HSKKSC2" ->{
                                val item = JSONQuestionExam.Question()
                                item.isTitle= true
                                item.kind="HSKKSC2"
                                quesList.add(item)
                            }
                            "HSKKSC3" ->{
                                val item = JSONQuestionExam.Question()
                                item.isTitle= true
                                item.kind="HSKKSC3"
                                quesList.add(item)
                            }
                            "HSKKTC1" ->{
                                val item = JSONQuestionExam.Question()
                                item.isTitle= true
                                item.kind="HSKKTC1"
                                quesList.add(item)
                            }
                            "HSKKTC2" ->{
                                val item = JSONQuestionExam.Question()
                                item.isTitle= true
                                item.kind="HSKKTC2"
                                quesList.add(item)
                            }
                            "HSKKTC3" ->{
                                val item = JSONQuestionExam.Question()
                                item.isTitle= true
                                item.kind="HSKKTC3"
                                quesList.add(item)
                            }
                            "HSKKCC1" ->{
                                val item = JSONQuestionExam.Question()
                                item.isTitle= true
                                item.kind="HSKKCC1"
                                quesList.add(item)
                            }
                            "HSKKCC2" ->{
                                val item = JSONQuestionExam.Question()
                                item.isTitle= true
                                item.kind="HSKKCC2"
                                quesList.add(item)
                            }
                            "HSKKCC3" ->{
                                val item = JSONQuestionExam.Question()
                                item.isTitle= true
                                item.kind="HSKKCC3"
                                quesList.add(item)
                            }
                        }
                        it1.questions!!.forEach { it2 ->
                            quesList.add(it2)
                        }
                    }
                    // The adapter is only created when the first part has a contentPart. Otherwise
                    // the RecyclerView keeps its layout manager but gets no adapter.
                    adapter = TestViewResultHskkAdapter(false, preferenceHelper, quesList, it, this::myCallbackItemTest)
                    binding?.recyclerView?.adapter = adapter
                }
            } else {
                // Practice mode uses its own adapter and leaves quesList unused.
                requireContext().let { ctx ->
                    val item = QuestionDB.loadDataType(ctx, globalHelper.questionHskk)
                    if (!item?.dataJson.isNullOrEmpty()) {
                        try {
                            val gson = Gson()
                            practiceObject = gson.fromJson(item!!.dataJson!!, PracticeJSONObject::class.java)
                        } catch (ignored: JsonSyntaxException) { }
                    }
                }

                // The practice questions go to the adapter as they are, with no title rows. If the
                // parsed object or its questions are null, no adapter is set.
                practiceObject?.let {
                    it.questions?.questions?.let { listQues ->
                        quesAdapter =
                            QuesViewResultHskkAdapter(preferenceHelper, listQues, this::myCallbackItemQues)
                        binding?.recyclerView?.adapter = quesAdapter
                    }
                }
            }
        }
    }


    /**
     * Called by TestViewResultHskkAdapter with the tapped row position. A null position throws.
     */
    private fun myCallbackItemTest(position: Int?) {
        val bundle = Bundle()
        bundle.putString("ID_TYPE_LESSON", idTypeLesson)
        bundle.putInt("ID_TEST", idTest)
        // In the exam adapter's case the position refers to whatever index that adapter reports,
        // and title rows are part of quesList.
        bundle.putInt("POSITION", position!!)
        bundle.putBoolean("IS_RESULT", true)
        requireContext().let {
            // The whole exam is stored under the testResultHskk key before navigating, so the
            // target screen can read it. If jsonQuestionExam is null, Gson writes the JSON literal
            // null.
            QuestionDB.insertDataType(it, QuestionDBItem(globalHelper.testResultHskk, Gson().toJson(jsonQuestionExam)))
        }
        navController.navigate(R.id.action_viewResultHskkFragment_to_testHskkFragment,bundle)
    }

    /**
     * This does the same as myCallbackItemTest for practice mode. It passes SECOND_QUES instead of
     * ID_TEST and stores practiceObject under quesResultHskk.
     */
    private fun myCallbackItemQues(position: Int?) {
        val bundle = Bundle()
        bundle.putString("ID_TYPE_LESSON", idTypeLesson)
        bundle.putInt("SECOND_QUES", secondQues)
        bundle.putInt("POSITION", position!!)
        bundle.putBoolean("IS_RESULT", true)
        requireContext().let {
            QuestionDB.insertDataType(it, QuestionDBItem(globalHelper.quesResultHskk, Gson().toJson(practiceObject)))
        }
        navController.navigate(R.id.action_viewResultHskkFragment_to_quesHskkFragment,bundle)
    }

    private fun setOnClick() {
        // Plays a scale animation to 0.96 on the back button, and only pops the back stack from
        // the animation's completion callback.
        binding?.btnBack?.setOnClickListener { view->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    navController.popBackStack()
                }
            },0.96f)
        }
    }
}

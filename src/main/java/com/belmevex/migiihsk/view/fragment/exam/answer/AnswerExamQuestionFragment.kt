/*
 * Shows the answers for a set of exam questions as a tabbed pager. onCreate decodes the exam and
 * its flags from the arguments. onViewCreated does its setup only the first time a root view is
 * created, then posts initUI. initUI loads the stored result JSON, either from QuestionDB by exam
 * id or from HistoryDB by history id, parses it, and after 300 ms passes its parts to
 * setupViewPager. setupViewPager builds one KindAnswerExamQuestionFragment per recognised part and
 * links the pages to tabs. Each child reports a question position through answerCallback, which
 * opens the exam test screen in show-answer mode at that position.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentAnswerExamQuestionBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.view.adapter.exam.ExamAnswerKindPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.ArrayList
import java.util.Locale

class AnswerExamQuestionFragment : BaseFragment() {
    /**
     * Kept after onDestroyView so that onCreateView can return the same root. Together with
     * hasInitializedRootView, this means the setup in onViewCreated runs only once.
     */
    private var binding: FragmentAnswerExamQuestionBinding?=null
    /**
     * Null when JSON_EXAM is missing or malformed. The result key is then built with id 0, and the
     * children receive the JSON for null.
     */
    private var examObject: JSONExamObject.Question? = null
    private var isHistory: Boolean = false
    /**
     * Read from the arguments only when isHistory is true. An empty value makes initUI fall back
     * to the exam-id key in QuestionDB.
     */
    private var idHistory: String = ""
    private var levelHSK: Int = 1
    /**
     * Index of the tab to open first; it defaults to 0 and is ignored unless it is below the page
     * count.
     */
    private var typeClick: Int = 0
    /**
     * When true, only listening parts get pages, the tab strip is hidden, the title becomes the
     * listen-audio string and the note is removed.
     */
    private var isListen: Boolean = false
    private var isAnswerQr: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            val json = args.getString("JSON_EXAM")
            examObject = try{
                // A JsonSyntaxException leaves examObject null instead of ending onCreate.
                Gson().fromJson(json, JSONExamObject.Question::class.java)
            }catch (e:JsonSyntaxException){
                null
            }
            isHistory = args.getBoolean("IS_HISTORY", false)
            if(isHistory){
                idHistory = args.getString("ID_HISTORY", "")
            }
            levelHSK = args.getInt("LEVEL_HSK", 1)
            typeClick = args.getInt("TYPE_CLICK")
            isListen = args.getBoolean("IS_LISTEN", false)
            isAnswerQr = args.getBoolean("IS_ANSWER_QR", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        if(binding==null){
            binding = FragmentAnswerExamQuestionBinding.inflate(inflater, container, false)
        }else{
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag comes from BaseFragment. Because the root view is reused, it stops the
        // navigation lookup, the toolbar margin and the data loading from repeating when the view
        // is recreated.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // Initialize navigation
            navController = Navigation.findNavController(view)

            // Ensure the status bar height is set
            if (preferenceHelper.statusBarHeight > 0) {
                if ( preferenceHelper.statusBarHeight > 0) {
                    // Push the toolbar below the status bar
                    binding!!.toolBar.layoutParams.apply {
                        (this as AppBarLayout.LayoutParams).setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
                    }
                }
            }

            // Post updates to ensure data is handled in the main thread
            Handler(Looper.getMainLooper()).post {
                initUI()
                setOnClick()
            }
        }
    }

    /**
     * Chooses where the result JSON comes from. Outside history it always reads QuestionDB under
     * globalHelper.resultExam formatted with the exam id. In history it reads HistoryDB by
     * idHistory, or uses the same QuestionDB key when idHistory is empty. Missing data, malformed
     * JSON or an empty parts list means setupViewPager never runs, so the pager is never given an
     * adapter.
     */
    private fun initUI(){
        if(!isHistory) {
            // Tải file dữ liệu câu hỏi
            val docSnapDataJSON = QuestionDB.loadDataType(
                requireContext(),
                String.format(globalHelper.resultExam, examObject?.id ?: 0)
            )
            if (!docSnapDataJSON?.dataJson.isNullOrEmpty()) {
                // A parse failure becomes null, so the parts check below skips the pager instead
                // of throwing.
                val jsonQuestionExam = try {
                    Gson().fromJson(
                        docSnapDataJSON!!.dataJson!!,
                        JSONQuestionExam::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }

                val parts = jsonQuestionExam?.questions?.parts
                if (!parts.isNullOrEmpty()) {
                    // Delay for UI rendering
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The !! holds because jsonQuestionExam is a local val and its parts were
                        // checked to be non-empty just above.
                        setupViewPager(jsonQuestionExam?.questions?.parts!!)
                    }, 300L)
                }
            }
        } else {
            // An empty string stands for no stored data, and the isNotEmpty check below then skips
            // parsing.
            val jsonString = if (idHistory.isEmpty()) {
                // Nếu id là rỗng trả về từ exam
                val docSnapDataJSON = QuestionDB.loadDataType(
                    requireContext(),
                    String.format(globalHelper.resultExam, examObject?.id ?: 0)
                )
                if (!docSnapDataJSON?.dataJson.isNullOrEmpty()) {
                    docSnapDataJSON!!.dataJson!!
                } else {
                    ""
                }
            } else {
                val docSnapDataJSON = HistoryDB.loadHistory(requireContext(), idHistory)

                if (!docSnapDataJSON?.dataJson.isNullOrEmpty()) {
                    docSnapDataJSON!!.dataJson!!
                } else {
                    ""
                }
            }

            if (jsonString.isNotEmpty()) {
                val jsonQuestionExam = try {
                    Gson().fromJson(jsonString, JSONQuestionExam::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }

                val parts = jsonQuestionExam?.questions?.parts
                if (!parts.isNullOrEmpty()) {
                    // Delay for UI rendering
                    Handler(Looper.getMainLooper()).postDelayed({
                        setupViewPager(jsonQuestionExam?.questions?.parts!!)
                    }, 300L)
                }
            }
        }

    }

    /**
     * The isAdded check covers the delayed post firing after the fragment has been detached, when
     * getString and childFragmentManager would fail. Pages and tab titles are appended as pairs,
     * so listSP[i] always matches listKindTags[i]. Each child receives the part's position in
     * parts, not its page position. For example, parts [listening, grammar, reading] give two
     * pages, with part indices 0 and 2.
     */
    private fun setupViewPager(parts: List<JSONQuestionExam.Part>) {
        if (!isAdded) return

        val listSP = ArrayList<KindAnswerExamQuestionFragment>()
        val listKindTags = ArrayList<String>()

        // Phân loại các phần
        if (!isListen) {
            // Names are lowercased before matching, so "Reading" and "reading" give the same page.
            // A part whose name is not one of the five cases gets no page. All cases pass
            // identical arguments; only the tab title differs.
            parts.forEachIndexed { index, part ->
                when (part.name!!.lowercase(Locale.getDefault())) {
                    "listening" -> {
                        listKindTags.add(getString(R.string.title_listening_practice))
                        // isPreview false and isShowAnswer true make the children show answers
                        // instead of taking the test. answerCallback lets each child open a
                        // question in the test screen.
                        listSP.add(
                            KindAnswerExamQuestionFragment.newInstance(
                                index,
                                Gson().toJson(examObject),
                                isHistory,
                                idHistory,
                                answerCallback,
                                isPreview = false,
                                isShowAnswer = true,
                                isListen,
                                isAnswerQr
                            )
                        )
                    }

                    "reading" -> {
                        listKindTags.add(getString(R.string.title_reading_practice))
                        listSP.add(
                            KindAnswerExamQuestionFragment.newInstance(
                                index,
                                Gson().toJson(examObject),
                                isHistory,
                                idHistory,
                                answerCallback,
                                isPreview = false,
                                isShowAnswer = true,
                                isListen,
                                isAnswerQr
                            )
                        )
                    }

                    "writing" -> {
                        listKindTags.add(getString(R.string.title_writing_practice))
                        listSP.add(
                            KindAnswerExamQuestionFragment.newInstance(
                                index,
                                Gson().toJson(examObject),
                                isHistory,
                                idHistory,
                                answerCallback,
                                isPreview = false,
                                isShowAnswer = true,
                                isListen,
                                isAnswerQr
                            )
                        )
                    } // Writing

                    "translation" -> {
                        listKindTags.add(getString(R.string.title_writing_translation))
                        listSP.add(
                            KindAnswerExamQuestionFragment.newInstance(
                                index,
                                Gson().toJson(examObject),
                                isHistory,
                                idHistory,
                                answerCallback,
                                isPreview = false,
                                isShowAnswer = true,
                                isListen,
                                isAnswerQr
                            )
                        )
                    } // Translation
                    "speaking" -> {
                        listKindTags.add(getString(R.string.title_writing_speaking))
                        listSP.add(
                            KindAnswerExamQuestionFragment.newInstance(
                                index,
                                Gson().toJson(examObject),
                                isHistory,
                                idHistory,
                                answerCallback,
                                isPreview = false,
                                isShowAnswer = true,
                                isListen,
                                isAnswerQr
                            )
                        )
                    } // Speaking
                }
            }
        }else{
            // In listen mode only listening parts are turned into pages, so a set with no
            // listening part produces an empty pager.
            parts.forEachIndexed { index, part ->
                when(part.name!!.lowercase(Locale.getDefault())){
                    "listening"->{
                        listKindTags.add(getString(R.string.title_listening_practice))
                        listSP.add(
                            KindAnswerExamQuestionFragment.newInstance(
                                index,
                                Gson().toJson(examObject),
                                isHistory,
                                idHistory,
                                answerCallback,
                                isPreview = false,
                                isShowAnswer = true,
                                isListen,
                                isAnswerQr
                            )
                        )
                    } // Listening
                }
            }
            binding?.tvTitle?.text = getString(R.string.listen_audio)
            binding?.relativeNote?.visibility = View.GONE
        }

        val adapter = ExamAnswerKindPagerAdapter(childFragmentManager, listSP, listKindTags)
        binding!!.viewPager.adapter = adapter
        // Setting the limit to the page count keeps every child page alive, so switching tabs does
        // not rebuild it or lose its state.
        binding!!.viewPager.offscreenPageLimit = listSP.size
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)

        // Đặt trang hiện tại theo typeClick
        if (typeClick < adapter.count) {
            binding!!.viewPager.currentItem = typeClick
        }

        // Điều chỉnh layout hiển thị
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isListen) {
                binding!!.tabLayout.visibility = View.VISIBLE
            } else {
                binding!!.tabLayout.visibility = View.GONE
            }
            binding!!.viewPager.visibility = View.VISIBLE
            binding!!.pbWaiting.visibility = View.GONE
        }, 100)
    }

    private fun setOnClick(){
        binding!!.icBack.setOnClickListener {
            navController.popBackStack()
        }
    }

    /**
     * Declared as a property so that it already exists when setupViewPager passes it to the
     * children. A null position is ignored. Navigation happens only while this fragment is the
     * current destination, because the action is defined only here and navigate would throw from
     * any other destination, for example after a second tap once the test screen is already open.
     */
    private val answerCallback = object: IntegerCallback {
        override fun execute(integer: Int?) {
            if (integer == null) return
            navController.currentDestination?.let { current ->
                if (current.id == R.id.answerExamQuestionFragment) {
                    val bundle = Bundle().apply {
                        putString("JSON_EXAM", Gson().toJson(examObject))
                        putBoolean("IS_SHOW_ANSWER", true)
                        putString("ID_HISTORY", idHistory)
                        // The position sent by the child becomes the question where the test
                        // screen starts. IS_SHOW_ANSWER true opens that screen in review mode.
                        putInt("POS_QUESTION_START", integer)
                        putInt("LEVEL_HSK", levelHSK)
                        putBoolean("IS_LISTEN", isListen)
                        putBoolean("IS_ANSWER_QR", isAnswerQr)
                    }
                    navController.navigate(R.id.action_answerExamQuestionFragment_to_examTestFragment, bundle)
                }
            }
        }
    }
}

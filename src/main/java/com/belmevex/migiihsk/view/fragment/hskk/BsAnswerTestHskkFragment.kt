/*
 * Shows a bottom sheet that lists the questions of the stored HSKK test, grouped by kind, and
 * reports which row was tapped. initUi loads the saved record from QuestionDB and parses its JSON
 * with Gson. It then flattens the first part's content into quesList, putting a title row before
 * each known kind, and hands that list to TestViewResultHskkAdapter. Taps from the adapter go
 * through myCallbackItemTest, which forwards the position to previewTestCallback and closes the
 * sheet. The callback and isView are set on fields by newInstance, not put in the arguments.
 */
package com.belmevex.migiihsk.view.fragment.hskk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.databinding.FragmentBsAnswerTestHskkBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.view.adapter.hskk.TestViewResultHskkAdapter
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class BsAnswerTestHskkFragment : BottomSheetDialogFragment() {
    protected val globalHelper: GlobalHelper by lazy { GlobalHelper() }
    protected val preferenceHelper: PreferenceHelper by lazy { PreferenceHelper(requireContext()) }

    /**
     * Receives the tapped row's position. When null, a tap only dismisses the sheet.
     */
    private var previewTestCallback: IntegerCallback? = null
    private var binding: FragmentBsAnswerTestHskkBinding? = null
    /**
     * Passed unchanged as the adapter's first argument. It stays false unless newInstance sets it.
     */
    private var isView = false
    /**
     * Flat row list for the adapter: synthetic title rows mixed with real question rows, in
     * content order.
     */
    private var quesList: ArrayList<JSONQuestionExam.Question> = arrayListOf()
    private var adapter: TestViewResultHskkAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding outlives its view. On reuse the old root is detached from its previous
        // parent, because a View can have only one parent and adding it again would throw
        // IllegalStateException.
        if (binding == null) {
            binding = FragmentBsAnswerTestHskkBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A detached fragment has a null context, and requireContext in initUi would then throw,
        // so the sheet closes instead.
        if (context == null) {
            dismiss()
            return
        }
        initUi()
        onClick()
    }

    private fun initUi() {
        // A null record or an empty dataJson leaves the RecyclerView with no adapter, so the sheet
        // shows no list.
        val sqLiteData = QuestionDB.loadDataType(
            requireContext(),
            GlobalHelper().answerTestHskk
        )

        sqLiteData?.let {
            if (!sqLiteData.dataJson.isNullOrEmpty()) {
                // Malformed JSON is caught and treated as no exam, so nothing is listed instead of
                // crashing.
                val questionExam = try {
                    Gson().fromJson(sqLiteData.dataJson!!, JSONQuestionExam::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
                // Only the first part is read; with no exam or no parts the list stays empty.
                val contentPart = questionExam?.questions?.parts?.getOrNull(0)?.contentPart
                if (contentPart != null) {
                    // Each part gets a title row of its kind, followed by its questions
                    contentPart.onEach { content ->
                        when (content.kind) {
                            "HSKKCC1" -> {
                                // Each of the nine known kinds adds a title row that carries only
                                // isTitle and kind. Any other kind adds no title, but its
                                // questions are still appended. For example, entries [HSKKCC1 with
                                // 3 questions, unknown kind with 2] give 1 + 3 + 2 = 6 rows.
                                val question = JSONQuestionExam.Question()
                                question.isTitle = true
                                question.kind = "HSKKCC1"
                                quesList.add(question)
                            }
                            "HSKKCC2" -> {
                                val question = JSONQuestionExam.Question()
                                question.isTitle = true
                                question.kind = "HSKKCC2"
                                quesList.add(question)
                            }
                            "HSKKCC3" -> {
                                val question = JSONQuestionExam.Question()
                                question.isTitle = true
                                question.kind = "HSKKCC3"
                                quesList.add(question)
                            }
                            "HSKKSC1" -> {
                                val question = JSONQuestionExam.Question()
                                question.isTitle = true
                                question.kind = "HSKKSC1"
                                quesList.add(question)
                            }
                            "HSKKSC2" -> {
                                val question = JSONQuestionExam.Question()
                                question.isTitle = true
                                question.kind = "HSKKSC2"
                                quesList.add(question)
                            }
                            "HSKKSC3" -> {
                                val question = JSONQuestionExam.Question()
                                question.isTitle = true
                                question.kind = "HSKKSC3"
                                quesList.add(question)
                            }
                            "HSKKTC1" -> {
                                val question = JSONQuestionExam.Question()
                                question.isTitle = true
                                question.kind = "HSKKTC1"
                                quesList.add(question)
                            }
                            "HSKKTC2" -> {
                                val question = JSONQuestionExam.Question()
                                question.isTitle = true
                                question.kind = "HSKKTC2"
                                quesList.add(question)
                            }
                            "HSKKTC3" -> {
                                val question = JSONQuestionExam.Question()
                                question.isTitle = true
                                question.kind = "HSKKTC3"
                                quesList.add(question)
                            }
                            else -> {}
                        }
                        // Every content entry must have a non-null questions list, since !! throws
                        // NullPointerException otherwise.
                        content.questions!!.onEach {
                            quesList.add(it)
                        }
                    }
                    binding?.recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
                    // The adapter gets both the flattened rows and the original contentPart. Each
                    // position its click lambda reports is routed to myCallbackItemTest.
                    adapter = TestViewResultHskkAdapter(
                        isView,
                        preferenceHelper,
                        quesList,
                        contentPart
                    ) { position ->
                        myCallbackItemTest(position)
                    }
                    binding?.recyclerView?.adapter = adapter
                }
            }
        }
    }

    /**
     * The position is forwarded as is, even when null. The sheet is dismissed whether or not a
     * callback was supplied.
     */
    private fun myCallbackItemTest(position: Int?) {
        previewTestCallback?.execute(position)
        dismiss()
    }

    private fun onClick() {
        // binding is non-null here because onCreateView always sets it before onViewCreated runs.
        binding!!.btnClose.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(previewTestCallback: IntegerCallback?, isView: Boolean) =
            BsAnswerTestHskkFragment().apply {
                arguments = Bundle().apply {
                }
                // These are fields, not Bundle entries, so a fragment re-created by the system
                // comes back with a null callback and isView false.
                this.previewTestCallback = previewTestCallback
                this.isView = isView
            }
    }
}

/*
 * Parses the event from the arguments in onCreate, builds a bare FrameLayout as its root once, and
 * in onViewCreated looks up the stored result for that event id. The result JSON is copied into
 * HistoryDB under an id built from the event, and an ExamTestFragment pointed at that id is placed
 * in the container through the child fragment manager. The container's fixed id is what lets
 * onViewCreated find a child that is already there.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.exam.ExamTestFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Review of a finished online exam, opened from its history screen with the event as JSON in
 * JSON_EXAM_ONLINE. The answers kept on this device when the exam was submitted (QuestionDB key
 * resultExamOnline formatted with the event id) are shown by an ExamTestFragment in answer mode,
 * hosted as a child; without them the screen reports an error and closes.
 */
class ReviewExamOnlineFragment : BaseFragment() {

    private var eventDetail: ObjectListEvent.Event? = null
    private var container: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument gives an empty string, which skips parsing; malformed JSON leaves
            // eventDetail null instead of throwing.
            val jsonExam = it.getString("JSON_EXAM_ONLINE", "")
            if (jsonExam.isNotEmpty()) {
                eventDetail = try { Gson().fromJson(jsonExam, ObjectListEvent.Event::class.java) } catch (e: JsonSyntaxException) { null }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container is built once and reused; a reused one is detached from its previous
        // parent before being returned.
        if (this.container == null) {
            this.container = FrameLayout(inflater.context).apply {
                id = R.id.review_exam_online_container
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        } else {
            (this.container!!.parent as? ViewGroup)?.removeView(this.container)
        }
        return this.container!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child check stops a second ExamTestFragment from being added when one is already in
        // the container, even if hasInitializedRootView is false.
        if (hasInitializedRootView || childFragmentManager.findFragmentById(R.id.review_exam_online_container) != null) return
        hasInitializedRootView = true
        navController = Navigation.findNavController(view)

        // A missing event becomes -1, which skips the database read, leaves json null and takes
        // the error path.
        val eventId = eventDetail?.event_id ?: -1
        val json = if (eventId < 0) null else
            QuestionDB.loadDataType(requireContext(), String.format(globalHelper.resultExamOnline, eventId))?.dataJson
        if (json.isNullOrEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            navController.popBackStack()
            return
        }

        // ExamTestFragment reads a review from HistoryDB when it gets an ID_HISTORY.
        val idHistory = "exam_online_$eventId"
        // The id is fixed per event, e.g. event 42 gives exam_online_42, so reviewing the same
        // event again writes under the same id.
        HistoryDB.insertHistory(requireContext(), HistoryDBItem(idHistory, json))
        val examFragment = ExamTestFragment().apply {
            arguments = Bundle().apply {
                putBoolean("IS_SHOW_ANSWER", true)
                putString("ID_HISTORY", idHistory)
                putBoolean("IS_EXAM_ONLINE", true)
                putInt("EVENT_ID", eventId)
                // Position 0 opens the review at the first question.
                putInt("POS_QUESTION_START", 0)
            }
        }
        // replace instead of add leaves at most one fragment in the container.
        childFragmentManager.beginTransaction()
            .replace(R.id.review_exam_online_container, examFragment)
            .commit()
    }
}

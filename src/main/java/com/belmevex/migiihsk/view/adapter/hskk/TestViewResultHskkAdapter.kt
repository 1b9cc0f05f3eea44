/*
 * Shows exam answer results as one flat list in which each row is either a part title (isTitle,
 * view type 0) or an answered question (view type 1). Title rows show a task label chosen from the
 * question's kind code. Question rows show the recorded answer, an optional warning icon and a
 * number that skips title rows, so numbering runs on across parts. The flat questions list and
 * contentParts must describe the same layout, one title row per part followed by that part's
 * questions, because the numbers are derived from contentParts. Only question rows respond to
 * taps.
 */
package com.belmevex.migiihsk.view.adapter.hskk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemKindAnswerExanBinding
import com.belmevex.migiihsk.databinding.ItemResultPractice3Binding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class TestViewResultHskkAdapter(
    val isView: Boolean,
    val preferenceHelper: PreferenceHelper,
    val questions: List<JSONQuestionExam.Question>,
    val contentParts: List<JSONQuestionExam.ContentPart>,
    var myCallback: (pos: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(val binding: ItemKindAnswerExanBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A null kind, or a code not listed below, leaves tvKind's text untouched.
         */
        fun bind(question: JSONQuestionExam.Question) {
            val context = binding.root.context
            question.kind?.let {
                when (it) {
                    "HSKKCC1" -> binding.tvKind.text = context.getString(R.string.listen_and_repeat)
                    "HSKKCC2" -> binding.tvKind.text = context.getString(R.string.read_passage)
                    "HSKKCC3" -> binding.tvKind.text = context.getString(R.string.answer_question)
                    "HSKKSC1" -> binding.tvKind.text = context.getString(R.string.listen_and_repeat)
                    "HSKKSC2" -> binding.tvKind.text = context.getString(R.string.listen_and_answer)
                    "HSKKSC3" -> binding.tvKind.text = context.getString(R.string.answer_question)
                    "HSKKTC1" -> binding.tvKind.text = context.getString(R.string.listen_and_repeat)
                    "HSKKTC2" -> binding.tvKind.text = context.getString(R.string.describe_picture)
                    "HSKKTC3" -> binding.tvKind.text = context.getString(R.string.answer_question)
                }
            }
        }
    }

    class ViewHolder2(
        val binding: ItemResultPractice3Binding,
        val preferenceHelper: PreferenceHelper
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            question: JSONQuestionExam.Question, position: Int,
            contentParts: List<JSONQuestionExam.ContentPart>,
            isView: Boolean
        ) {
            val context = binding.root.context
            if (preferenceHelper.isNoInstallGoogle) {
                binding.frTextView.text = "..."
            } else {
                if (question.yourAnswer.isEmpty())
                    binding.frTextView.text = "..."
                else
                    binding.frTextView.text = question.yourAnswer
            }

            // With isView set, the icon is always cleared through the resource-id overload, where
            // 0 means no drawable. Otherwise, unanswered questions get the warning icon.
            if (isView) {
                binding.tvNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                if (question.yourAnswer.isEmpty()) {
                    binding.tvNumber.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.ic_warning_2),
                        null, null, null
                    )
                } else {
                    binding.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }

            // Subtracts the title rows that come before this position. Example with parts of 3 and
            // 2 questions: positions 0 and 4 are titles, and position 5 is labelled 5 - 1 = 4.
            val pos = position - getPosPart(position, contentParts)
            binding.tvNumber.text = "${context.getString(R.string.question_text)} $pos"
        }

        /**
         * Walks contentParts in order, adding each part's title row plus its questions to size,
         * and returns how many parts come before the one holding pos. With parts of 3 and 2
         * questions and pos 5: part one makes size 1, and since 1 + 3 = 4 is below 5, size becomes
         * 4. Part two makes size 5, and 5 + 2 >= 5, so it returns 2 - 1 = 1. Parts whose questions
         * are null add only their title row. If no part reaches pos, the result is 0.
         */
        private fun getPosPart(
            pos: Int,
            contentParts: List<JSONQuestionExam.ContentPart>
        ): Int {
            // size counts the title row of each part plus its questions
            var size = 0
            var countDes = 0
            contentParts.forEach { part ->
                countDes++
                size++
                part.questions?.let {
                    if (size + it.size >= pos) {
                        return countDes - 1
                    }
                    size += it.size
                }
            }

            return 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0)
            ViewHolder(
                ItemKindAnswerExanBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        else
            ViewHolder2(
                ItemResultPractice3Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                preferenceHelper
            )
    }

    override fun getItemCount(): Int = questions.size

    /**
     * Row type comes from isTitle on the flat questions list, and onCreateViewHolder uses the same
     * 0/1 values to pick the binding.
     */
    override fun getItemViewType(position: Int): Int =
        if (questions[position].isTitle) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Calls getItemViewType again and also checks the holder class, so a holder of the other
        // type is left unbound.
        if (getItemViewType(position) == 0) {
            when (holder) {
                is ViewHolder -> {
                    holder.bind(questions[position])
                }
            }
        } else {
            when (holder) {
                is ViewHolder2 -> {
                    holder.bind(questions[position], position, contentParts, isView)
                    // Set on each bind, so the click reports the current list position, not the
                    // part-relative number shown in the label.
                    holder.binding.root.setOnClickListener {
                        myCallback.invoke(position)
                    }
                }
            }
        }
    }
}

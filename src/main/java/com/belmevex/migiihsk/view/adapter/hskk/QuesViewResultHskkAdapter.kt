/*
 * Lists practice questions with the user's recorded answer, a numbered label and a warning icon
 * for unanswered ones, and passes the tapped row's position to myCallback. The answer text depends
 * on PreferenceHelper.isNoInstallGoogle, which is read on every bind, so a changed flag shows up
 * on the next rebind.
 */
package com.belmevex.migiihsk.view.adapter.hskk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemResultPractice3Binding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class QuesViewResultHskkAdapter(
    val preferenceHelper: PreferenceHelper,
    val questions: List<PracticeJSONObject.Question>,
    var myCallback: (pos: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(
        val binding: ItemResultPractice3Binding,
        val preferenceHelper: PreferenceHelper
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(question: PracticeJSONObject.Question, position: Int) {
            // When isNoInstallGoogle is set, the answer is always shown as "..." even if
            // yourAnswer has text.
            if (preferenceHelper.isNoInstallGoogle) {
                binding.frTextView.text = "..."
            } else {
                if (question.yourAnswer.isEmpty()) {
                    binding.frTextView.text = "..."
                } else {
                    binding.frTextView.text = question.yourAnswer
                }
            }

            // The warning icon depends only on yourAnswer, not on isNoInstallGoogle, so an
            // unanswered question shows it in both cases. Passing null drawables clears an icon
            // left over from a recycled row.
            if (question.yourAnswer.isEmpty()) {
                binding.tvNumber.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_warning_2),
                    null, null, null
                )
            } else {
                binding.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            // Labels are 1-based, so position 0 shows the question_text string followed by 1.
            binding.tvNumber.text = "${binding.root.context.getString(R.string.question_text)} ${position + 1}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemResultPractice3Binding.inflate(LayoutInflater.from(parent.context), parent, false),
            preferenceHelper
        )
    }

    override fun getItemCount(): Int = questions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                holder.bind(questions[position], position)
                // The listener is set again on each bind, so it reports the position of the row
                // the holder now shows.
                holder.binding.root.setOnClickListener {
                    myCallback.invoke(position)
                }
            }
        }
    }
}

/*
 * Shows a list of AnswerEvaluation entries, each with its criteria, its analysis text and a header
 * row that collapses or expands the analysis. The adapter only maps positions to the list and
 * hands each item to its ViewHolder. The holder sets the texts, picks the arrow icon from its own
 * isShow flag and wires the toggle. That flag lives on the holder, not on the item, so it stays
 * with the recycled view rather than the data.
 */
package com.belmevex.migiihsk.view.adapter.score_writing

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemAnswerEvaluationBinding
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel

class AnswerEvaluationAdapter(private var itemList: ArrayList<ScoreWritingModel.AnswerEvaluation>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ItemAnswerEvaluationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast always succeeds.
        val viewHolder: ViewHolder = holder as ViewHolder
        val item = itemList[position]
        viewHolder.onBind(item)
    }

    class ViewHolder(val binding: ItemAnswerEvaluationBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * False means the analysis is shown with the up arrow, and true means it is hidden with
         * the down arrow.
         */
        var isShow = false

        fun onBind(obj: ScoreWritingModel.AnswerEvaluation) {

            binding.tvCriteria.setText(obj.criteria)
            binding.tvAnalysis.setText(obj.analysis)

            if(!isShow) {
                binding.icAction.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow_up))
            } else {
                binding.icAction.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow_down))
            }

            // Each tap flips the state. From shown, it hides tvAnalysis and switches to the down
            // arrow, and the next tap restores both.
            binding.llDown.setOnClickListener {
                if(!isShow) {
                    binding.tvAnalysis.visibility = android.view.View.GONE
                    binding.icAction.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow_down))
                    isShow = true
                } else {
                    binding.tvAnalysis.visibility = android.view.View.VISIBLE
                    binding.icAction.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow_up))
                    isShow = false
                }
            }
        }
    }
}

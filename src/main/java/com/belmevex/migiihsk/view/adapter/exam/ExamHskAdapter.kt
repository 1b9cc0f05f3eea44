/*
 * Lists HSK exams as cards, each showing its name, its description and, when nonzero, a stored
 * count read from preferences. The row position doubles as the HSK level, since row index plus one
 * is the level passed to the preference lookup. Taps report the position to an optional callback.
 */
package com.belmevex.migiihsk.view.adapter.exam

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemExamBinding
import com.belmevex.migiihsk.model.exam.ObjectExamHsk
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

import java.util.ArrayList

class ExamHskAdapter(
    val context: Context,
    private val list: ArrayList<ObjectExamHsk>,
    val preferenceHelper: PreferenceHelper,
    val itemClick: IntegerCallback?
) : RecyclerView.Adapter<ExamHskAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_exam,
                parent,
                false
            )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // This guard always passes, because RecyclerView binds only positions below itemCount.
        if (position < itemCount) {
            val item = list[position]
            // The card background is replaced only in night mode, so the inner condition always
            // picks the black drawable. In day mode the layout's own background stays.
            if(preferenceHelper.isNightMode) {
                holder.binding.itemCard.background =
                    ContextCompat.getDrawable(
                        context,
                        if (!preferenceHelper.isNightMode) R.drawable.bg_white_radius_16 else R.drawable.bg_black_child_radius_16
                    )
            }

            holder.binding.apply {
                tvTitle.text = item.name
                tvContent.text = item.des
                //viewNumberExam
                if (preferenceHelper.getNumberExamByLevelHSK(position+1) == 0) {
                    // Holders are recycled, so each branch must set visibility explicitly, or a
                    // hidden view could carry over to a row that has a count.
                    viewNumberExam.visibility = View.GONE
                } else {
                    tvNumberExam.text =
                        "${preferenceHelper.getNumberExamByLevelHSK(position+1)} ${
                            root.context.getString(
                                R.string.exam_3
                            )
                        }"
                    viewNumberExam.visibility = View.VISIBLE
                }
            }

            holder.itemView.setOnClickListener {
                // With a null callback, taps do nothing.
                itemClick?.execute(position)
            }
        }
    }

    override fun getItemCount() = list.size

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is made once for each holder from the inflated item_exam view and reused on
         * every bind.
         */
        val binding = ItemExamBinding.bind(view)
    }
}

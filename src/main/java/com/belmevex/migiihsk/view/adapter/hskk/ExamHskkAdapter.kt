/*
 * Shows a list of HSKK exam questions as rows with an image, a title, a completion tick and a lock
 * icon, and reports taps through callBack with the row position and whether that row is locked.
 * Non-premium users get only positions 0 and 1 unlocked. Premium users get every row unlocked,
 * plus ticks on completed items. updateData swaps the list and the premium flag together, so both
 * bind steps always see a matching pair of values.
 */
package com.belmevex.migiihsk.view.adapter.hskk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.databinding.ItemTypeLessonHskkBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject

class ExamHskkAdapter(
    private var itemList: ArrayList<JSONExamObject.Question>,
    private var isPremium: Boolean,
    private val callBack: ((Int, Boolean) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the list reference instead of editing the old list, then notifyDataSetChanged
     * rebinds every visible row so locks and ticks follow the new premium state.
     */
    fun updateData(itemList: ArrayList<JSONExamObject.Question>, isPremium: Boolean) {
        this.itemList = itemList
        this.isPremium = isPremium
        notifyDataSetChanged()
    }

    class ViewHolder(
        val binding: ItemTypeLessonHskkBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(
            obj: JSONExamObject.Question,
            isPremium: Boolean,
            position: Int,
            callBack: ((Int, Boolean) -> Unit)?
        ) {
            // res is converted with toInt and passed on as a drawable resource id; when res is
            // null the image view is left as it was.
            obj.res?.let {
                binding.ivImage.setImageResource(it.toInt())
            }
            binding.tvTitle.text = obj.title

            if (isPremium && obj.isComplete) {
                binding.ivChecked.visibility = View.VISIBLE
            } else {
                binding.ivChecked.visibility = View.GONE
            }

            // Second argument tells the caller whether the item is locked
            binding.root.setOnClickListener {
                // position is captured when the row is bound. For a non-premium user, tapping
                // position 2 sends (2, true), while position 1 sends (1, false).
                if ((!isPremium && position >= 2)) {
                    callBack?.invoke(position, true)
                } else {
                    callBack?.invoke(position, false)
                }
            }
        }

        /**
         * Uses the same position >= 2 rule as the click handler, so the visible lock always
         * matches the locked flag sent to callBack.
         */
        fun showIcLock(isPremium: Boolean, position: Int) {
            if (!isPremium) {
                if (position >= 2) {
                    binding.ivLock.visibility = View.VISIBLE
                } else {
                    binding.ivLock.visibility = View.GONE
                }
            } else {
                binding.ivLock.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ItemTypeLessonHskkBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        val viewHolder = holder as ViewHolder
        viewHolder.onBind(item, isPremium, position, callBack)
        viewHolder.showIcLock(isPremium, position)
    }
}

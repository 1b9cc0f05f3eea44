/*
 * Lists wrong-answer results, with one row per ObjWrongQuesResult, and every row shows its correct
 * answer text. A row with an empty tvNumberQues hides its number and arrow and does not respond to
 * taps. Otherwise a tap reports the item's own pos value to the optional callBack.
 */
package com.belmevex.migiihsk.view.adapter.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.databinding.ItemWrongQuesBinding
import com.belmevex.migiihsk.model.result.ObjWrongQuesResult

class ItemWrongQuesResultAdapter(
    private val wrongQuesList: ArrayList<ObjWrongQuesResult>,
    private val callBack: ((Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ViewHolder(val binding: ItemWrongQuesBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(obj: ObjWrongQuesResult, callBack: ((Int) -> Unit)?) {
            if(obj.tvNumberQues.isEmpty()){
                // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
                binding.ivArrow.visibility = View.INVISIBLE
                binding.tvNumberQues.visibility = View.INVISIBLE
                // recycled views may still carry a listener from a previous item
                binding.root.setOnClickListener(null)
            }else{
                binding.ivArrow.visibility = View.VISIBLE
                binding.tvNumberQues.visibility = View.VISIBLE
                binding.tvNumberQues.text = obj.tvNumberQues
                // The value passed is obj.pos, not the adapter position, and with a null callBack
                // the tap does nothing.
                binding.root.setOnClickListener {
                    callBack?.invoke(obj.pos)
                }
            }
            // This is set in both cases, so every row shows its correct answer even when its
            // number is hidden.
            binding.tvCorrectAnswer.text = obj.tvCorrectAnswer
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemWrongQuesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return wrongQuesList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only this ViewHolder.
        val obj = wrongQuesList[position]
        (holder as ViewHolder).onBind(obj, callBack)
    }
}

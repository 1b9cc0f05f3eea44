/*
 * Supplies the dropdown rows of a spinner whose items are strings, on top of
 * SpinnerTextViewBaseAdapter, which provides the item and position for each bind. setListener must
 * be called before any holder is created, because mListener is lateinit and is handed to every new
 * ItemViewHolder. Each holder keeps the item and position from its latest bind and reports them to
 * that listener when its text is tapped.
 */
package com.belmevex.migiihsk.view.custom_view.spinner

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemSpinnerBinding

class SpinnerAdapter(private val type: Int, private val textColorDefault: Boolean) :
    SpinnerTextViewBaseAdapter<String>() {

    private lateinit var mListener: OnItemSelectedListener

    fun setListener(listener: OnItemSelectedListener) {
        this.mListener = listener
    }

    override fun getCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemSpinnerBinding = ItemSpinnerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(
            binding,
            mListener
        )
    }

    override fun getBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // type is fixed for the adapter's lifetime, so every recycled holder gets the same
            // bold, 13sp styling.
            if (type == 1) {
                holder.mTextTv.setTypeface(holder.mTextTv.typeface, Typeface.BOLD)
                holder.mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            }
            // The item and position passed here come from the base adapter's getItemForBindView
            // and getPosition, not directly from the adapter position.
            holder.setData(getItemForBindView(position), getPosition(position), textColorDefault)
        }
    }

    class ItemViewHolder(
        private val itemBinding: ItemSpinnerBinding,
        private var mListener: OnItemSelectedListener
    ) : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {
        lateinit var mTextTv: TextView
        private var mPosition = 0
        private lateinit var mItem: String

        init {
            this.mTextTv = itemBinding.tvSpinner
            mTextTv.setOnClickListener(this)
        }

        fun setData(item: String, position: Int, textColorDefault: Boolean) {
            this.mItem = item
            this.mTextTv.text = item
            this.mPosition = position
            // When textColorDefault is false, the text is forced to colorTextBlack. When it is
            // true, the colour set in the item layout is kept.
            if (!textColorDefault) {
                itemBinding.tvSpinner.setTextColor(
                    ContextCompat.getColor(itemBinding.root.context, R.color.colorTextBlack)
                )
            }
        }

        override fun onClick(v: View?) {
            // Reports the item string as both of the first two arguments, with the position from
            // the last setData. A tap before any setData would fail, since mItem is lateinit.
            mListener.onItemSelected(mItem, mItem, mPosition)
        }
    }
}

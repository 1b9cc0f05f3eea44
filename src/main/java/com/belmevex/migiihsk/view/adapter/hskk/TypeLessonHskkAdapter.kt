/*
 * Shows lesson rows with an image and title, and locks every row from the third one on while the
 * user is not premium. onBindViewHolder first calls ViewHolder.onBind to fill the row and set its
 * click handler, then calls showIcLock to set the lock icon. Both methods use the same rule (not
 * premium and position >= 2), so a change to one needs the same change in the other. updatePremium
 * replaces the shared flag and rebinds the rows.
 */
package com.belmevex.migiihsk.view.adapter.hskk

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.databinding.ItemTypeLessonHskkBinding
import com.belmevex.migiihsk.model.theory.vocabulary.LessonVocabObject

/**
 * callBack receives the clicked position and whether that row counts as locked, and may be null.
 */
class TypeLessonHskkAdapter(
    private val itemList: ArrayList<LessonVocabObject>,
    private var isPremium: Boolean,
    private val callBack: ((Int, Boolean) -> Unit)?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun updatePremium(isPremium: Boolean) {
        this.isPremium = isPremium
        // Every row is rebound, because each click listener holds the isPremium value from when it
        // was bound.
        notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTypeLessonHskkBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).onBind(itemList[position], isPremium, position, callBack)
        holder.showIcLock(isPremium, position)
    }

    class ViewHolder(val binding: ItemTypeLessonHskkBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
        fun onBind(
            obj: LessonVocabObject,
            isPremium: Boolean,
            position: Int,
            callBack: ((Int, Boolean) -> Unit)? = null
        ) {
            // When res is null the image view is not changed.
            obj.res?.let {
                binding.ivImage.setImageResource(it)
            }
            binding.tvTitle.text = obj.title
            binding.root.setOnClickListener {
                // For example, with isPremium false, a tap on position 2 (the third row) sends (2,
                // true), and a tap on position 1 sends (1, false).
                if (isPremium == false && position >= 2) {
                    callBack?.invoke(position, true)
                } else {
                    callBack?.invoke(position, false)
                }
            }
        }

        fun showIcLock(isPremium: Boolean, position: Int) {
            // This matches the lock rule in onBind, so a row shows the lock icon exactly when its
            // click reports locked.
            if (isPremium == false) {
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
}

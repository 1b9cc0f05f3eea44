/*
 * Shows hanzi tiles that a learner picks from, where a tile is hidden by setting its item's
 * isChoose to true. On bind, the adapter hands each ViewHolder its item and the listener, and the
 * holder's chooseObject setter redraws the tile. Tapping a tile sends the item's id and audio URL
 * to ChooseListener. hideItem and isHiden look items up by id. hideItem only reports the changed
 * position through a callback, so the caller must refresh that row.
 */
package com.belmevex.migiihsk.view.adapter.newcomer_course

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemHanziChooseBinding
import com.belmevex.migiihsk.model.newcomer_course.HanziChooseObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class HanziChooseAdapter(
    private val context: Context,
    private var chooseList: List<HanziChooseObject>?,
    private val chooseListener: ChooseListener?

) : RecyclerView.Adapter<HanziChooseAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ItemHanziChooseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(holder, context)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A positive itemCount means chooseList is non-null, so the !! below cannot fail inside
        // this check.
        if(position < itemCount) {
            holder.chooseObject = chooseList!![position]
            holder.chooseListener = chooseListener
        }
    }

    override fun getItemCount(): Int {
        return chooseList?.size ?: 0
    }

    fun setNewData(chooseList: List<HanziChooseObject>?) {
        this.chooseList = chooseList
        notifyDataSetChanged()
    }

    /**
     * Returns isChoose of the first item whose id matches, treating null as false; also false when
     * the list is null, empty or has no match.
     */
    fun isHiden(id: Int): Boolean {
        chooseList?.let { list ->
            if (list.isEmpty()) return false
            list.forEach {
                if (it.id == id) {
                    return it.isChoose ?: false
                }
            }
        }
        return false
    }

    /**
     * Marks only the first item with a matching id, and calls updateListener with its index. This
     * method does not notify the adapter. With no match, or a null or empty list, the callback is
     * not called.
     */
    fun hideItem(id: Int, isHide: Boolean, updateListener: IntegerCallback?) {
        var notify = false
        var position = -1
        chooseList?.let { chooseList ->

            if (chooseList.isEmpty()) return
            for ((index, it) in chooseList.withIndex()) {
                if(it.id == id) {
                    notify = true
                    position = index
                    it.isChoose = isHide
                    break
                }
            }
        }
        if(notify){
            updateListener?.execute(position)
        }
    }

    inner class ViewHolder(
        private val binding: ItemHanziChooseBinding,
        val context: Context
    ) :
        RecyclerView.ViewHolder(
            binding.root
        ) {

        /**
         * Created on first use, so the preferences are read only once a tile is bound.
         */
        private val preferenceHelper by lazy {
            PreferenceHelper(context)
        }

        var chooseListener: ChooseListener? = null

        /**
         * Every assignment redraws the tile. A chosen item keeps its row, but the content becomes
         * invisible and the grey hide background shows through.
         */
        var chooseObject: HanziChooseObject? = null
            @SuppressLint("SetTextI18n", "ResourceAsColor")
            set(chooseObject) {
                field = chooseObject
                if (chooseObject == null) return
                binding.apply {
                    viewContent.visibility = if(chooseObject.isChoose == true)View.INVISIBLE else View.VISIBLE
                    viewHide.background = DrawableHelper.rectangle(context, if(preferenceHelper.isNightMode)R.color.colorGray_2 else R.color.colorGray, 8f)
                    tvHanzi.text = chooseObject.hanzi ?: ""
                    // The size grows by 2 per font-size step: fontSize 3 gives 8 + 6 = 14.
                    tvHanzi.textSize = (8 + (preferenceHelper.fontSize*2)).toFloat()
                }
            }

        init {
            binding.apply {
                viewContent.setOnClickListener {
                    chooseObject?.let {
                        // A missing id is sent as 0 and a missing audio URL as an empty string.
                        chooseListener?.execute(it.id ?: 0, it.audioUrl ?: "")
                    }
                }
            }
        }
    }

    interface ChooseListener {
        fun execute(id: Int, url_audio: String)
    }
}

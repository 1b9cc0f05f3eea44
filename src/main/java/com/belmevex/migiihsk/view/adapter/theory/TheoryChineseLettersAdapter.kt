/*
 * Shows a list of Chinese letter entries in a RecyclerView, mixing title rows and letter rows in
 * one list. The list is held by reference and can be swapped or edited by index; either change
 * triggers a rebind. getItemViewType chooses each row's layout from the item's type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder passes the item to the
 * holder of that kind. Letter rows draw the understanding level, save star and note, and forward
 * clicks with the row position to the callbacks given at construction. The adapter never edits an
 * item itself when a click happens; setDataItemByIndex is the shown way to store a new value and
 * redraw its row.
 */
package com.belmevex.migiihsk.view.adapter.theory

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemChineseLettersBinding
import com.belmevex.migiihsk.databinding.ItemTitleChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import java.util.ArrayList

/**
 * All four callbacks are nullable, and each call goes through a safe call, so passing null turns
 * that click into a no-op.
 */
class TheoryChineseLettersAdapter(
    private var listData: ArrayList<ChineseLettersObject>,
    private val itemClickListener: IntegerCallback?,
    private val speakerClickListener: IntegerCallback?,
    private val saveTickListener: StringIntegerCallback?,
    private val noteClickListener: StringIntegerCallback?,
    private val preferenceHelper: PreferenceHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun updateListData(newListData: ArrayList<ChineseLettersObject>) {
        // The old list is dropped, not merged, and the full rebind that follows redraws every row.
        listData = newListData
        notifyDataSetChanged()
    }

    /**
     * Hands out the same list object the adapter reads from, so edits made through it are not
     * drawn until some notify call runs.
     */
    fun getDataList() = listData

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // view type 1 is a title row, anything else is a letter row
        if (viewType == 1){
            val binding = ItemTitleChineseLettersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ViewHolderTitle(binding)
        }else{
            val binding = ItemChineseLettersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ViewHolder(binding)
        }
        return holder
    }

    /**
     * The type picks the field: 0 writes understandLevel, 1 writes tick, and any other number
     * writes takeNote; for example (3, "1", 1) stars item 3. The index must be inside the list, or
     * the ArrayList access throws.
     */
    fun setDataItemByIndex(index: Int, newData: String, type: Int){
        when(type){
            0 -> { // understand level
                listData[index].understandLevel = newData
            }
            1 -> { // save type
                listData[index].tick = newData
            }
            else -> { // note type
                listData[index].takeNote = newData
            }
        }
        // Rebinds only this row so the new value shows without redrawing the rest of the list.
        notifyItemChanged(index)
    }

    override fun getItemViewType(position: Int): Int {
        // Item type 0 maps to view type 0, a letter row; any other item type, such as 2, maps to
        // view type 1, a title row.
        return if (listData[position].type == 0) 0
        else 1
    }

    override fun getItemCount() = listData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if( holder is ViewHolderTitle) {
            holder.onBind(listData[position])
        }else if (holder is ViewHolder) {
            holder.onBind(listData[position], position, itemClickListener, speakerClickListener, saveTickListener, noteClickListener, preferenceHelper)
        }
    }

    class ViewHolder(val binding: ItemChineseLettersBinding): RecyclerView.ViewHolder(binding.root) {
        fun onBind(obj: ChineseLettersObject,
                   position: Int,
                   itemClickListener: IntegerCallback?,
                   speakerClickListener: IntegerCallback?,
                   saveTickListener: StringIntegerCallback?,
                   noteClickListener: StringIntegerCallback?,
                   preferenceHelper: PreferenceHelper) {
            // Both branches use the same context; night mode only switches the drawable between
            // the black and white rounded backgrounds.
            binding.root.background = ContextCompat.getDrawable(
                if (preferenceHelper.isNightMode) binding.root.context
                else binding.root.context , if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16
                else R.drawable.bg_white_radius_16)

            // Levels "1" to "3" show the status dot in green, orange and red; "0" hides it.
            when (obj.understandLevel) {
                "0" -> {
                    binding.viewStatus.visibility = View.GONE
                }
                "1" -> {
                    binding.viewStatus.visibility = View.VISIBLE
                    binding.viewStatus.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_circle_green_120_v3)
                }
                "2" -> {
                    binding.viewStatus.visibility = View.VISIBLE
                    binding.viewStatus.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_circle_orange_120_v3)
                }
                "3" -> {
                    binding.viewStatus.visibility = View.VISIBLE
                    binding.viewStatus.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_circle_red_120_v3)
                }
            }
            when (obj.tick) {
                "0" -> {
                    binding.ivSave.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_unstar_3))
                }
                "1" -> {
                    binding.ivSave.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_star_3))
                }
            }
            binding.tvWord.text = obj.word
            binding.tvContent.text = obj.meaning

            // An empty takeNote shows the add-note label, so a recycled row shows no earlier note.
            if (obj.takeNote.isNotEmpty()){
                binding.tvNote.text = obj.takeNote
            } else {
                binding.tvNote.text = binding.root.context.getString(R.string.add_note)
            }

            binding.root.setOnClickListener {
                // The position is the one captured at bind time, so it is the index this row had
                // when it was last bound.
                itemClickListener?.execute(position)
            }

            binding.tvNote.setOnClickListener {
                AnimationHelper.scaleAnimation(it, VoidCallback {
                    // The note text is sent as it was at bind time, with an empty string when no
                    // note has been saved.
                    noteClickListener?.execute(obj.takeNote, position)
                }, 0.9f)

            }

            binding.ivSave.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, VoidCallback {
                    // Sends the opposite of the current state: "0" sends "1", and any other value
                    // sends "0". The star only changes after the new value is stored and the row
                    // is rebound.
                    if (obj.tick == "0") {
                        saveTickListener?.execute("1", position)
                    } else {
                        saveTickListener?.execute("0", position)
                    }
                }, 0.9f)
            }

            binding.btnSpeaker.setOnClickListener {
                // Like the other buttons, the callback runs inside the scale animation's callback,
                // with a scale of 0.9.
                AnimationHelper.scaleAnimation(it, VoidCallback { speakerClickListener?.execute(position) }, 0.9f)
            }

        }
    }

    class ViewHolderTitle(val binding: ItemTitleChineseLettersBinding): RecyclerView.ViewHolder(binding.root){
        fun onBind(obj: ChineseLettersObject) {
            // The title is the unitName after the word for radical.
            binding.tvTitle.text = binding.root.context.getString(R.string.radical) + " " + obj.unitName
        }
    }

}

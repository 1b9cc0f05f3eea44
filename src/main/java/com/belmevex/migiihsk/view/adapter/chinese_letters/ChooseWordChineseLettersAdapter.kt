/*
 * Shows a list of ChooseWordChineseLettersModel items as tappable answer rows, each reading as the
 * word, " - " and its piyin, on a background picked by night mode. Tapping a row runs a 0.96f
 * scale animation through AnimationHelper and then passes the adapter-wide answer and the row
 * position to itemClick. Each bind also records the holder in a position-keyed map, so
 * getBindingByPosition can later return that row's view binding.
 */
package com.belmevex.migiihsk.view.adapter.chinese_letters

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemChooseWordChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChooseWordChineseLettersModel
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class ChooseWordChineseLettersAdapter(
    listData: ArrayList<ChooseWordChineseLettersModel>,
    val answer: String,
    val preferenceHelper: PreferenceHelper,
    val itemClick: StringIntegerCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Readable from outside but reassignable only inside this class, and nothing here reassigns
     * it, so getItemCount stays tied to the constructor list.
     */
    var listData = listData
        private set

    /**
     * Keyed by adapter position, and put overwrites the older holder when a position is bound
     * again. Entries are never removed, so a holder recycled for another position can stay listed
     * under its old one as well.
     */
    private val viewHolderMap = SparseArray<ViewHolder>()

    class ViewHolder(val binding: ItemChooseWordChineseLettersBinding) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(obj: ChooseWordChineseLettersModel, position: Int, answer: String, preferenceHelper: PreferenceHelper, itemClick: StringIntegerCallback) {

            binding.root.background = if (preferenceHelper.isNightMode) ContextCompat.getDrawable(binding.root.context, R.drawable.bg_black_child_radius_30)
            else ContextCompat.getDrawable(binding.root.context, R.drawable.bg_white_radius_30)

            binding.tvAnswer.text = obj.word + " - " + obj.piyin

            // The listener is replaced on each bind, so it always carries the latest position.
            // Every row sends the same answer string, so only the position tells rows apart.
            binding.root.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        itemClick.execute(answer, position)
                    }
                }, 0.96f)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemChooseWordChineseLettersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = listData.size

    /**
     * The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).onBind(listData[position], position, answer, preferenceHelper, itemClick)
        viewHolderMap.put(position, holder)
    }

    /**
     * Returns null for a position that has never been bound. Otherwise it returns the binding of
     * the holder stored last for that position, and that holder may since have been recycled for
     * another row.
     */
    fun getBindingByPosition(position: Int): ItemChooseWordChineseLettersBinding? {
        val viewHolder = viewHolderMap.get(position)
        return viewHolder?.binding
    }
}

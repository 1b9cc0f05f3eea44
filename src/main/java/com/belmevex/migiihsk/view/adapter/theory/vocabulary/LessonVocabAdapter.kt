/*
 * Shows vocabulary or grammar lesson cards and marks each one done from progress saved in
 * preferences under the current level and the row's position plus one. For typeGame 1 it parses a
 * saved game result from JSON, turns it into a percentage, writes that back onto the lesson item
 * and shows a checkmark at 80 or more. For any other typeGame a lesson is done when its saved
 * count of checked grammar items equals its saved total. Taps report the row position.
 */
package com.belmevex.migiihsk.view.adapter.theory.vocabulary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemLessonBinding
import com.belmevex.migiihsk.model.theory.game.HistoryGameObject
import com.belmevex.migiihsk.model.theory.vocabulary.LessonVocabObject
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class LessonVocabAdapter(
    private val itemList: ArrayList<LessonVocabObject>,
    private val preferenceHelper: PreferenceHelper,
    private val typeGame: Int,
    private val callBack: ((Int) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemLessonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = itemList[position]
        holder as ViewHolder
        holder.onBind(obj, position, preferenceHelper, typeGame)
        // The listener captures the position at bind time and passes that index, not a lesson id.
        holder.binding.root.setOnClickListener {
            callBack?.invoke(position)
        }
    }

    class ViewHolder(val binding: ItemLessonBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(
            obj: LessonVocabObject,
            position: Int,
            preferenceHelper: PreferenceHelper,
            typeGame: Int
        ) {
            // Only typeGame 1 reads game history; every other value takes the grammar branch.
            if (typeGame == 1) {
                val resultHistory: HistoryGameObject.ResultGame? = try {
                    // At level 3 the first row reads "vocab-histoty-3-1"; the key is used exactly
                    // as written here.
                    val history = preferenceHelper.getString("vocab-histoty-${preferenceHelper.levelHSK}-${position+1}")
                    // If the stored string is null, Gson returns null and the row falls through to
                    // its own icon.
                    Gson().fromJson(
                        history,
                        HistoryGameObject.ResultGame::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON is treated the same as having no saved result.
                    null
                }

                if (resultHistory != null) {
                    // If either correct or total is null, nothing is set: no percentage and no
                    // image change.
                    resultHistory.correct?.let { correct ->
                        resultHistory.total?.let { total ->
                            val numResultAsInt: Int = if (total == 0) {
                                0
                            } else {
                                (correct * 100) / total
                            }
                            // Stored on the list item itself, so anything holding the same object
                            // sees the latest percentage.
                            obj.percentResult = numResultAsInt

                            if (numResultAsInt >= 80) {
                                binding.ivImage.setImageResource(R.drawable.ic_checked)
                            } else {
                                obj.res?.let {
                                    binding.ivImage.setImageResource(it)
                                }
                            }
                        }
                    }
                } else {
                    obj.res?.let {
                        binding.ivImage.setImageResource(it)
                    }
                }
            } else {

                val numDoGrammar = preferenceHelper.getInt("grammar-count-checked-${preferenceHelper.levelHSK}-${position+1}")
                // This key has no hyphen after "size": level 3, first row reads "grammar-size3-1".
                val numSizeGrammar = preferenceHelper.getInt("grammar-size${preferenceHelper.levelHSK}-${position+1}")

                // A zero in either count means not done, so 5 of 5 gets a checkmark but 0 of 0
                // does not.
                if (numDoGrammar != 0 && numSizeGrammar != 0 && numDoGrammar == numSizeGrammar) {
                    binding.ivImage.setImageResource(R.drawable.ic_checked)
                } else {
                    obj.res?.let {
                        binding.ivImage.setImageResource(it)
                    }
                }
            }
            binding.viewImage.background = ContextCompat.getDrawable(
                binding.root.context,
                if (preferenceHelper.isNightMode) {
                    R.drawable.bg_black_child_radius_16
                } else {
                    R.drawable.bg_white_radius_16
                }
            )
            binding.tvTitle.text = obj.title
        }
    }
}

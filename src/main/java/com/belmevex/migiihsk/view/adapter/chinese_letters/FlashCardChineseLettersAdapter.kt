/*
 * Renders each ChineseLettersObject as a two-sided card inside a ViewFlipper. onBind picks
 * backgrounds for both faces by night mode and draws the character SVG with its stroke data. It
 * fills the labelled text fields, wires two speaker buttons that both send obj.word, and resets
 * the flipper to its first child. Tapping either face runs a 300 ms left-right flip through
 * AnimationFactory. updateListData swaps in a whole new list. addItem appends an existing element
 * again at the end, so the same card can show up more than once.
 */
package com.belmevex.migiihsk.view.adapter.chinese_letters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemFlashcardChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.animation_3D.AnimationFactory

/**
 * The list is kept by reference, so addItem also grows the list the caller passed in.
 */
class FlashCardChineseLettersAdapter(
    private var listData: ArrayList<ChineseLettersObject>,
    val preferenceHelper: PreferenceHelper,
    val speakerClickListener: StringCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(val binding: ItemFlashcardChineseLettersBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(
            obj: ChineseLettersObject,
            preferenceHelper: PreferenceHelper,
            speakerClickListener: StringCallback,
        ) {

            binding.viewAfter.background =
                if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                    binding.root.context, R.drawable.bg_black_child_radius_16
                )
                else ContextCompat.getDrawable(binding.root.context, R.drawable.bg_white_radius_16)

            binding.viewBefore.background =
                if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                    binding.root.context, R.drawable.bg_black_child_radius_16
                )
                else ContextCompat.getDrawable(binding.root.context, R.drawable.bg_white_radius_16)

            // A null word or null strokes become empty strings before loading. Width 240, outline
            // and the shown character are fixed, and only night mode varies.
            binding.svgView.loadSvgShowCharacter(
                obj.word ?: "", obj.strokes ?: "", isQuiz = false, isShowOutline = true,
                fixedWidth = 240, isShowCharacter = true, isNightMode = preferenceHelper.isNightMode
            )

            binding.tvWord.text = binding.root.context.getString(R.string.vocabulary) + ": " + obj.word
            binding.tvMeaning.text = binding.root.context.getString(R.string.meaning) + ": " + obj.meaning
            binding.tvPiyin.text = binding.root.context.getString(R.string.piyin) + ": " + obj.pinyin
            binding.tvUnitName.text = binding.root.context.getString(R.string.radical) + ": " + obj.unitName
            binding.tvNumberOfStrokes.text = binding.root.context.getString(R.string.number_of_strokes) + ": " + obj.numberOfStrokes
            binding.tvPenStrokes.text = binding.root.context.getString(R.string.pen_strokes) + ": " + obj.penStrokes
            // A null componentSet becomes empty. Square brackets and double quotes are then
            // stripped, so ["a","b"] shows as a,b.
            binding.tvComponentSet.text = binding.root.context.getString(R.string.component_set) + ": " + (obj.componentSet ?: "").removeSpecialCharacters()

            // Visibility is set in both branches because holders are recycled. Without the GONE
            // branch, a tip from an earlier item could stay visible.
            if(!obj.boxTip.isNullOrEmpty()){
                binding.tvBoxTip.text = binding.root.context.getString(R.string.box_tip) + ": " + obj.boxTip
                binding.tvBoxTip.visibility = View.VISIBLE
            }else {
                binding.tvBoxTip.visibility = View.GONE
            }

            binding.btnSpeaker.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        speakerClickListener.execute(obj.word)
                    }
                }, 0.96f)
            }

            // Does the same as the first speaker button, so both faces can play the word.
            binding.btnSpeaker2.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        speakerClickListener.execute(obj.word)
                    }
                }, 0.96f)
            }

            // Resets to the first face so a recycled holder that was flipped does not open the new
            // item on its back.
            binding.viewFlipper.displayedChild = 0
            binding.frontView.setOnClickListener { flipCard() }
            binding.backView.setOnClickListener { flipCard() }
        }

        private fun flipCard() {
            AnimationFactory.flipTransition(
                binding.viewFlipper, AnimationFactory.FlipDirection.LEFT_RIGHT, 300
            )
        }

        private fun String.removeSpecialCharacters(): String {
            // The character class matches only '[', ']' and '"'. Every other character, including
            // commas, is kept.
            val regex = Regex("[\\[\\]\"]")
            return this.replace(regex, "")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemFlashcardChineseLettersBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateListData(newListData: ArrayList<ChineseLettersObject>) {
        listData = newListData
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getObjData(pos: Int): ChineseLettersObject {
        return listData[pos]
    }

    /**
     * Appends a second reference to the same object. For example, with 5 items and position 1,
     * index 5 becomes the object at index 1, and notifyItemInserted receives 6 - 1 = 5. An invalid
     * position throws before anything is added.
     */
    fun addItem(position: Int) {
        listData.add(listData[position])
        notifyItemInserted(itemCount - 1)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates this ViewHolder. The flipper and
     * listeners are reset inside onBind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        (holder as ViewHolder).onBind(
            listData[position], preferenceHelper, speakerClickListener
        )
    }
}

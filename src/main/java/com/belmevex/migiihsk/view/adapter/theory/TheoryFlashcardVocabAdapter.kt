/*
 * Shows vocabulary entries as flip cards in a RecyclerView: each holder fills a front face with
 * word and pinyin and a back face with the short meaning plus rows built from the entry's JSON
 * fields. Meanings, measure words and antonym and synonym lists arrive as JSON strings, are parsed
 * with Gson, and each usable piece becomes a custom row view appended to the back's layoutMean.
 * The first bound card's root height is kept in the adapter-wide heightItem, and on a later front
 * tap the back rows are measured against it so rows that overflow are hidden. Callers can also
 * duplicate an entry to the end, or shuffle the list and cut it down to a tail.
 */
package com.belmevex.migiihsk.view.adapter.theory

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemTheoryFlashcardVocabBinding
import com.belmevex.migiihsk.model.theory.MeasureVocabulary
import com.belmevex.migiihsk.model.theory.SnymVocabulary
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.view.custom_view.theory.ItemKindVocabularyV2
import com.belmevex.migiihsk.view.custom_view.theory.ItemViewMeanVocabulary
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation_3D.AnimationFactory
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Collections
import java.util.Locale

/**
 * vocabList is not fixed: shuffleListItem replaces it with a view over part of the old list, and
 * every later call works on that shorter list.
 */
@SuppressLint("NotifyDataSetChanged")
class TheoryFlashcardVocabAdapter(
    val context: Context,
    private var vocabList: MutableList<TheoryVocabObject>,
    private val speakerListener: StringCallback,
    private val isNightMode: Boolean
) :
    RecyclerView.Adapter<TheoryFlashcardVocabAdapter.ViewHolder>() {

    /**
     * Pixel height of one card, shared by all holders because ViewHolder is an inner class; 0
     * means not measured yet, and the overflow check compares running heights against it.
     */
    private var heightItem = 0

    inner class ViewHolder(
        val binding: ItemTheoryFlashcardVocabBinding,
        val isNightMode: Boolean
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Night mode is fixed per holder at creation, so the card and its parent layout get
            // the same drawable once here rather than on each bind.
            binding.constrainLayout.background = if (isNightMode) ContextCompat.getDrawable(
                itemView.context, R.drawable.bg_black_child_radius_16
            )
            else ContextCompat.getDrawable(itemView.context, R.drawable.bg_white_radius_16)

            binding.relativeParent.background = if (isNightMode) ContextCompat.getDrawable(
                itemView.context, R.drawable.bg_black_child_radius_16
            )
            else ContextCompat.getDrawable(itemView.context, R.drawable.bg_white_radius_16)

        }

        fun setData(theoryVocabObject: TheoryVocabObject) {
            // A null word leaves the text null; capitalize upper-cases only the first character
            // under the default locale.
            binding.frontTvWord.text = theoryVocabObject.word?.capitalize(Locale.getDefault())
            binding.frontTvPronounce.text = theoryVocabObject.piyin.toString()
            binding.backTvWord.text = theoryVocabObject.word?.capitalize(Locale.getDefault())
            binding.backTvPronounce.text = theoryVocabObject.piyin.toString()
            binding.backTvShortMean.text = theoryVocabObject.shortMean?.capitalize(Locale.getDefault())

            // Holders are recycled, so the previous card's rows are cleared first; rows are then
            // added in the order kind, mean, measure, antonyms, synonyms, which is the order the
            // overflow loop measures them.
            binding.layoutMean.removeAllViews()

            if (!theoryVocabObject.means.isNullOrEmpty()) {
                // The TypeToken keeps the generic list type Gson needs, since a plain class
                // literal would lose the element type.
                val type = object : TypeToken<MutableList<TheoryVocabObject.Mean>>() {}.type
                var listMeans: List<TheoryVocabObject.Mean>? = null
                if (theoryVocabObject.means!!.isNotEmpty()) {
                    // Malformed JSON is swallowed and leaves listMeans null, so the card shows no
                    // kind or mean row.
                    try {
                        listMeans = Gson().fromJson<MutableList<TheoryVocabObject.Mean>>(
                            theoryVocabObject.means,
                            type
                        )
                    } catch (ignored: JsonSyntaxException) {
                    }
                }

                if (!listMeans.isNullOrEmpty()) {
                    // size - (size - 1) is always 1, so with two or more meanings the second is
                    // shown and with one the first; for 3 items this picks index 1.
                    val item =
                        if (listMeans.size > 1) listMeans[listMeans.size - (listMeans.size - 1)] else listMeans[listMeans.size - 1]
                    item.kind?.let {
                        if (it.isNotEmpty()) {
                            val itemKindVocabulary = ItemKindVocabularyV2(itemView.context)
                            itemKindVocabulary.setData(0, it, "")
                            binding.layoutMean.addView(itemKindVocabulary)
                        }
                    }

                    // A kind listed with an empty meanings array adds no mean row.
                    item.means?.takeIf { it.isNotEmpty() }?.let {
                        // Same pick as above: index 1 when there are two or more entries, else
                        // index 0.
                        val mean =
                            if (it.size > 1) it[it.size - (it.size - 1)] else it[it.size - 1]

                        val meansVocabulary = ItemViewMeanVocabulary(itemView.context)
                        // The chosen mean is turned back into a JSON string for the row view and
                        // passed along with the speaker callback.
                        meansVocabulary.setData(1, Gson().toJson(mean), speakerListener)
                        binding.layoutMean.addView(meansVocabulary)
                    }

                }
            }

            if (!theoryVocabObject.measure.isNullOrEmpty()) {
                var measureVoc: MeasureVocabulary? = null
                // A measure field that fails to parse leaves measureVoc null and adds no row.
                try {
                    measureVoc =
                        Gson().fromJson(theoryVocabObject.measure, MeasureVocabulary::class.java)
                } catch (ignored: JsonSyntaxException) {

                }
                measureVoc?.apply {
                    // Builds text of the measure word followed by two spaces and bracketed pinyin;
                    // either part is skipped when empty, and missing examples become an empty
                    // string.
                    val measure = StringBuilder()
                    if (!this.measure.isNullOrEmpty()) {
                        measure.append(this.measure)
                    }
                    if (!pinyin.isNullOrEmpty()) {
                        measure.append("  [${pinyin}]")
                    }
                    val ex = examples ?: ""
                    val itemKindVocabulary = ItemKindVocabularyV2(itemView.context)
                    itemKindVocabulary.setData(1, measure.toString(), ex)
                    binding.layoutMean.addView(itemKindVocabulary)
                }
            }

            if (!theoryVocabObject.snym.isNullOrEmpty()) {
                var snymVocab: SnymVocabulary? = null
                try {
                    snymVocab = Gson().fromJson(theoryVocabObject.snym, SnymVocabulary::class.java)
                } catch (ignored: JsonSyntaxException) {

                }

                snymVocab?.apply {
                    anto?.apply {
                        // Non-empty antonyms are each followed by two spaces; the row is added
                        // only if something besides whitespace remains, so a list of nulls or
                        // blank strings adds nothing.
                        val anto = StringBuilder()
                        forEach {
                            if (!it.isNullOrEmpty()) {
                                anto.append("$it  ")
                            }
                        }
                        if (anto.toString().trim().isNotEmpty()) {
                            val itemKindVocabulary = ItemKindVocabularyV2(itemView.context)
                            itemKindVocabulary.setData(2, "", anto.toString())
                            binding.layoutMean.addView(itemKindVocabulary)
                        }

                    }
                }

                snymVocab?.apply {
                    syno?.apply {
                        // Synonyms follow the same joining rule as antonyms and are added after
                        // them as kind 3.
                        val syno = StringBuilder()
                        forEach {
                            if (!it.isNullOrEmpty()) {
                                syno.append("$it  ")
                            }
                        }
                        if (syno.toString().trim().isNotEmpty()) {
                            val itemKindVocabulary = ItemKindVocabularyV2(itemView.context)
                            itemKindVocabulary.setData(3, "", syno.toString())
                            binding.layoutMean.addView(itemKindVocabulary)
                        }
                    }
                }
            }


            // A recycled holder may still be showing the back face, so each bind resets the
            // flipper to the front.
            binding.viewFlipper.displayedChild = 0
            binding.frontView.setOnClickListener {
                flipCard()
                // The row count is read at tap time, before the layout pass that the listener
                // below waits for.
                val countView = binding.layoutMean.childCount

                // The flag lives on the data object, so the measuring runs once per object rather
                // than once per bind, and copies made by addItem share it because they are the
                // same object.
                if (!theoryVocabObject.isEllipsized) {
                    binding.relativeTop.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // Removed first so the listener acts only on the first layout
                                // after the flip.
                                binding.relativeTop.viewTreeObserver.removeOnGlobalLayoutListener(
                                    this
                                )
                                // Sum the heights of the header and each mean view to find the ones ending past the card height
                                var lastViewHeight =
                                    binding.relativeTop.height + GlobalHelper()
                                        .convertDpToPixel(
                                            16,
                                            context
                                        )

                                // Row heights are never negative, so once the total passes
                                // heightItem every later row is hidden too.
                                for (i in 0 until countView) {
                                    lastViewHeight += binding.layoutMean[i].height
                                    // Every view whose running total passes the card height is
                                    // hidden. For example, a header of 100 px plus 16 dp at 40 px
                                    // and views of 200 and 160 px give 300 and 460, so a 400 px
                                    // card hides the second view.
                                    if (lastViewHeight > heightItem) {
                                        binding.layoutMean[i].visibility = View.INVISIBLE
                                    }
                                }

                                theoryVocabObject.isEllipsized = true
                            }

                        })
                }
            }
            binding.backView.setOnClickListener {
                flipCard()
            }

            binding.backBtnSpeaker.setOnClickListener {
                // Both faces speak the word itself, not the pinyin or a meaning.
                speakerListener.execute(theoryVocabObject.word)
            }
            binding.frontBtnSpeaker.setOnClickListener {
                speakerListener.execute(theoryVocabObject.word)
            }

            // heightItem is measured once, from the first bound card, and reused for all later
            // cards; until that layout pass runs it stays 0.
            if (heightItem == 0) {
                binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // Stores the root's laid-out height in pixels for the overflow check on
                        // later taps.
                        heightItem = binding.root.height
                    }
                })
            }
        }

        private fun flipCard() {
            // Turns the flipper to its other child with a left-right flip animation; both faces
            // call it on tap.
            AnimationFactory.flipTransition(
                binding.viewFlipper,
                AnimationFactory.FlipDirection.LEFT_RIGHT,
                300
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTheoryFlashcardVocabBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return ViewHolder(binding, isNightMode)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(vocabList[position])
    }

    override fun getItemCount(): Int {
        return vocabList.size
    }

    fun addItem(position: Int) {
        // Appends the same object reference rather than a copy, so the duplicate shares state such
        // as isEllipsized.
        vocabList.add(vocabList[position])
        // The appended entry is at itemCount - 1 once the add has run.
        notifyItemInserted(itemCount - 1)
    }

    fun getVocabObject(position: Int): TheoryVocabObject? {
        // Only positions at or past the end return null; inside the range the stored object is
        // returned.
        return if (position >= itemCount) null else vocabList[position]
    }

    fun shuffleListItem(position: Int) {
        if (position in 0..<itemCount) {
            // The shuffle works through a subList view, so it reorders the tail of the original
            // list in place.
            Collections.shuffle(vocabList.subList(position, itemCount))
            // The adapter then keeps only that view: with 5 items and position 2, items 2 to 4 are
            // shuffled and become the whole list of 3, and the first two are dropped.
            vocabList = vocabList.subList(position, itemCount)
            // Every position shifts, so a full refresh is used; a position outside the range
            // changes nothing.
            notifyDataSetChanged()
        }
    }
}

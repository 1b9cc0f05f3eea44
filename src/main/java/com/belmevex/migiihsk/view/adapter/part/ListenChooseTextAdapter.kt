/*
 * Shows the answer choices of a question as RecyclerView rows, each with a letter label and one
 * ItemFuriganaSegmentView per text segment inside frLayout. onBindViewHolder rebuilds a row's
 * segment views, applies the current font size, then colours the row from showAnswer,
 * correctAnswer and yourChoose. A row whose data still has requestAnalysis set shows its first raw
 * string and passes it to requestAnalysis. updateAnalysis later stores the returned segments and
 * rebinds that row. Font size and highlighting are pushed into the rows already bound, through the
 * mRecyclerView captured when the adapter is attached.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemListenChooseTextBinding
import com.belmevex.migiihsk.model.part.ObjectSegmentedText
import com.belmevex.migiihsk.view.custom_view.part.ItemFuriganaSegmentView
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

/**
 * yourChoose holds the chosen row index, with -1 meaning no choice; taps and setShowAnswer change
 * it.
 */
class ListenChooseTextAdapter(
    private val flagFragment: Int,
    private val context: Context,
    private var showAnswer: Boolean,
    private val correctAnswer: Int,
    private var yourChoose: Int,
    private var listObject: ArrayList<ObjectSegmentedText>,
    private val itemClick: IntegerCallback?,
    private val isContinueExam: Boolean,
    private val grammarCallback: StringPositionCallback?,
    private val requestAnalysis: StringPositionCallback?,
    private val fontSizeDefault: Int,
    private var fontSize: Int,
    private var isHighLight: Boolean,
    private var isNightMode: Boolean,
    private var isPinyin: Boolean,
    internal val preferenceHelper: PreferenceHelper,
    private val isListen: Boolean
) : RecyclerView.Adapter<ListenChooseTextAdapter.MyViewHolder>() {

    /**
     * Stays null until the adapter is attached, and while it is null setShowAnswer rebinds nothing
     * and the font-size and highlight updates return early.
     */
    var mRecyclerView: RecyclerView? = null


    /**
     * isNightMode is fixed when the holder is made, so its backgrounds follow the flag the adapter
     * had at creation.
     */
    class MyViewHolder(view: View, val isNightMode: Boolean) :
        RecyclerView.ViewHolder(view) {
        val dp4: Int = GlobalHelper().convertDpToPixel(4, itemView.context)
        var pos: Int = -1
        val binding: ItemListenChooseTextBinding = ItemListenChooseTextBinding.bind(view)

        /**
         * Marks the correct answer with a green background and white text, recolouring only the
         * direct ItemFuriganaSegmentView children of frLayout.
         */
        fun showTrue() {
            val color = ContextCompat.getColor(itemView.context, R.color.colorWhite)
            binding.itemView.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_green_8)
            for (i in 0 until binding.frLayout.childCount){
                if(binding.frLayout[i] is ItemFuriganaSegmentView)
                    (binding.frLayout[i] as ItemFuriganaSegmentView).setTextColor(color)
            }
        }

        /**
         * Same recolouring as showTrue but on a red background, used for the user's wrong pick.
         */
        fun showFalse() {
            binding.itemView.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_8)
            val color = ContextCompat.getColor(itemView.context, R.color.colorWhite)
            for (i in 0 until binding.frLayout.childCount){
                if(binding.frLayout[i] is ItemFuriganaSegmentView)
                    (binding.frLayout[i] as ItemFuriganaSegmentView).setTextColor(color)
            }
        }

        fun showSelected() {
            binding.itemView.background = DrawableHelper.rectangle(itemView.context, if(isNightMode) R.color.colorTextLight_1 else R.color.colorGray_7, 8f)
        }

        fun showUnSelected() {
            binding.itemView.background = DrawableHelper.rectangle(itemView.context, if(isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite, 8f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_listen_choose_text, parent, false)
        return MyViewHolder(view, isNightMode)
    }

    /**
     * Pinyin is handed to each segment view only when the view is built, so the change needs a
     * full rebind.
     */
    fun updateIsPinyin(pinYin: Boolean){
        isPinyin = pinYin
        notifyDataSetChanged()
    }

    /**
     * Each bind starts from an empty frLayout and the unselected background, so a recycled holder
     * keeps no segments or colours from its previous row.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position < itemCount) {
            val data = listObject[position]
            holder.pos = position
            // Views are added, not replaced, so without this a reused holder would stack the
            // segments of several rows.
            holder.binding.frLayout.removeAllViews()
            // While analysis is pending, only the first raw string is shown and sent off for
            // analysis; an empty listString shows nothing and sends no request.
            if (data.requestAnalysis) {
                if (data.listString.isNotEmpty()) {
                    val view = ItemFuriganaSegmentView(
                        context,
                        data.listString[0],
                        false,
                        false,
                        false,
                        null,
                        isNightMode,
                        true
                    )
                    holder.binding.frLayout.addView(view)
                    holder.binding.frLayout.visibility = View.VISIBLE
                    // The result comes back through updateAnalysis, which clears requestAnalysis
                    // so the next bind takes the segmented branch.
                    requestAnalysis?.execute(data.listString[0], position)
                }

            } else {
                for (item in data.listString) {
                    // A segment counts as grammar only if it holds both "<p>" and "</p>", and its
                    // callback forwards the string the view reports together with this row's
                    // position.
                    val isGrammar = item.contains("<p>") && item.contains("</p>")
                    val view = ItemFuriganaSegmentView(
                        context,
                        item,
                        false,
                        isGrammar,
                        isHighLight,
                        object : StringCallback {
                            override fun execute(string: String?) {
                                grammarCallback?.execute(string, position)
                            }
                        },
                        isNightMode,
                        isPinyin
                    )
                    holder.binding.frLayout.addView(view)
                }
                holder.binding.frLayout.visibility = View.VISIBLE
            }

            // allViews also reaches nested descendants, so every segment view in the row gets the
            // current and default font sizes.
            holder.binding.frLayout.allViews.forEach { viewChild ->
                if(viewChild is ItemFuriganaSegmentView){
                    viewChild.updateFontSize(fontSize, fontSizeDefault)
                }
            }

            holder.showUnSelected()
            // Choice labels A, B, C, ...
            holder.binding.tvLabel.text = (65 + position).toChar().toString()

            // Only outside listen mode: with correctAnswer 2 and yourChoose 0, row 2 turns green,
            // row 0 red and the rest stay neutral; if the choice is correct, only green shows.
            if (showAnswer) {
                if(!isListen){
                    if (correctAnswer == position) {
                        holder.showTrue()
                    } else if (yourChoose != -1) {
                        if (yourChoose == position) holder.showFalse()
                    }
                }
            }

            // This runs after the answer colouring, so for a resumed exam the chosen row's
            // background is replaced by the selected one.
            if (isContinueExam) {
                if (yourChoose == position) holder.showSelected()
            }

            // Taps are ignored once answers are shown; otherwise the row scales to 0.96, and only
            // after the animation is a new choice reported, drawn and stored, while re-tapping the
            // current choice does nothing.
            holder.binding.itemView.setOnClickListener {
                if (showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        if (yourChoose != position) {
                            itemClick?.execute(position)
                            holder.showSelected()
                            yourChoose = position
                        }
                    }
                }, 0.96f)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return listObject.size
    }

    /**
     * Stores the answer mode and the choice, then rebinds every row through a post on the
     * RecyclerView's queue.
     */
    fun setShowAnswer(isShow: Boolean, yourChoose: Int) {
        showAnswer = isShow
        this.yourChoose = yourChoose
        mRecyclerView?.post {
            notifyDataSetChanged()
        }
    }

    /**
     * Swaps the whole list on the main thread but rebinds only row pos, so other visible rows show
     * the old content until they are bound again.
     */
    fun setNewList(list: ArrayList<ObjectSegmentedText>, pos: Int) {
        Handler(Looper.getMainLooper()).post {
            listObject = list
            notifyItemChanged(pos)
        }
    }

    /**
     * Puts the analysed texts into row pos and rebinds it; a position outside the list is ignored.
     */
    fun updateAnalysis(listString: ArrayList<String>, pos: Int) {
        // The range check runs inside the post, against the list as it is when the post runs, so
        // callers may report analysis from another thread.
        Handler(Looper.getMainLooper()).post {
            if (pos < 0 || pos >= listObject.size) return@post
            listObject[pos].listString = listString
            listObject[pos].requestAnalysis = false
            notifyItemChanged(pos)
        }
    }

    /**
     * Unlike updateIsPinyin this does not rebind; bound rows are changed in place and rows bound
     * later read the new field.
     */
    fun updateFontSize(fontSize: Int){
        this.fontSize = fontSize
        updateFontSizeAdapter()
    }

    fun setHighLight(isHighLight: Boolean){
        this.isHighLight = isHighLight
        setHighLightAdapter()
    }

    /**
     * Walks adapter positions from 0 upward and stops at the first position without a bound
     * MyViewHolder.
     */
    private fun updateFontSizeAdapter(){
        mRecyclerView ?: return

        mRecyclerView?.let {
            for (i in 0..itemCount) {
                val holder = it.findViewHolderForAdapterPosition(i) as? MyViewHolder ?: break
                holder.binding.frLayout.allViews.forEach { viewChild ->
                    if(viewChild is ItemFuriganaSegmentView){
                        viewChild.updateFontSize(fontSize, fontSizeDefault)
                    }
                }
            }
        }
    }

    /**
     * Same walk as updateFontSizeAdapter, passing the highlight flag to each segment view.
     */
    private fun setHighLightAdapter(){
        mRecyclerView ?: return

        mRecyclerView?.let {
            for (i in 0..itemCount) {
                val holder = it.findViewHolderForAdapterPosition(i) as? MyViewHolder ?: break
                holder.binding.frLayout.allViews.forEach { viewChild ->
                    if(viewChild is ItemFuriganaSegmentView){
                        viewChild.updateHighLightVocabulary(isHighLight)
                    }
                }
            }
        }
    }

}

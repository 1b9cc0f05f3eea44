/*
 * Shows picture choices and tracks the user's pick. Every bind resets the card, then draws right
 * and wrong colours when answers are shown outside listening mode. It draws a grey highlight for
 * the pick while an exam continues or an answer is still pending. A tap plays a scale animation
 * and then reports a new pick through itemClick; once answers are shown, taps and long presses
 * open the picture instead. setShowAnswer switches modes and redraws all rows through the
 * RecyclerView saved on attach.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemListenChooseImageBinding
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.bumptech.glide.Glide

/**
 * Image options of a listening question: one card per picture, labelled A, B, C ... Each entry of
 * listImage is a downloaded file path or, until the download finishes, the remote address.
 * correctAnswer and yourChoose are 0-based positions, -1 for none.
 */
class ListenChooseImageAdapter(
    private val flagFragment: Int,
    private val context: Context,
    private var showAnswer: Boolean,
    private val correctAnswer: Int,
    private var yourChoose: Int,
    private var listImage: ArrayList<String>,
    private val itemClick: IntegerCallback?,
    private val isContinueExam: Boolean,
    private val imageStringCallback: StringCallback?,
    private val isNightMode: Boolean,
    private val isListen: Boolean
) : RecyclerView.Adapter<ListenChooseImageAdapter.MyViewHolder>() {

    var mRecyclerView: RecyclerView? = null

    /**
     * Night mode is passed into the holder so its colour helpers need no adapter reference.
     */
    class MyViewHolder(view: View, val isNightMode: Boolean) : RecyclerView.ViewHolder(view) {
        val binding: ItemListenChooseImageBinding = ItemListenChooseImageBinding.bind(view)

        fun showTrue() {
            binding.itemView.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_green_8)
            binding.tvQuestion.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
        }

        fun showFalse() {
            binding.itemView.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_8)
            binding.tvQuestion.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
        }

        /**
         * Changes only the background; the text colour stays as the last call left it.
         */
        fun showSelected() {
            binding.itemView.background = DrawableHelper.rectangle(itemView.context, if (isNightMode) R.color.colorTextLight_1 else R.color.colorGray_7, 8f)
        }

        fun showUnSelected() {
            binding.itemView.background = DrawableHelper.rectangle(itemView.context, if (isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite, 8f)
            binding.tvQuestion.setTextColor(
                ContextCompat.getColor(itemView.context, if (isNightMode) R.color.colorWhite else R.color.colorTextBlack)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemListenChooseImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding.root, isNightMode)
    }

    override fun getItemCount(): Int {
        return listImage.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position >= itemCount) return
        val image = listImage[position]
        // Glide loads either a local file path or a remote address, so the same call works before
        // and after the download.
        Glide.with(context).load(image).into(holder.binding.ivQuestion)
        // Choice labels A, B, C, ...
        holder.binding.tvQuestion.text = (65 + position).toChar().toString()

        // Reset first, so a recycled card drops the colours of its earlier row before this row's
        // state is applied.
        holder.showUnSelected()
        if (showAnswer) {
            // While listening, no right or wrong colours are drawn even with showAnswer set.
            if (!isListen) {
                // Example: with correctAnswer 1 and yourChoose 2, B turns green and C red. A card
                // that is both correct and chosen shows only green.
                if (correctAnswer == position) holder.showTrue()
                else if (yourChoose != -1 && yourChoose == position) holder.showFalse()
            }
        }
        // With flagFragment 0 and no exam to continue, this branch is skipped. The pick is then
        // only drawn by the tap itself.
        if (isContinueExam || (flagFragment != 0 && !showAnswer)) {
            if (yourChoose == position) holder.showSelected()
        }

        // A long press opens the picture full screen.
        holder.binding.ivQuestion.setOnLongClickListener {
            imageStringCallback?.execute(image)
            true
        }

        holder.binding.itemView.setOnClickListener {
            // Once answers are shown a tap opens the picture instead of changing the choice.
            if (showAnswer) {
                imageStringCallback?.execute(image)
                return@setOnClickListener
            }
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Runs after the animation; tapping the current pick again sends nothing.
                    if (yourChoose != position) {
                        itemClick?.execute(position)
                        holder.showSelected()
                        yourChoose = position
                    }
                }
            }, 0.96f)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so setShowAnswer can post its refresh on it.
        mRecyclerView = recyclerView
    }

    /**
     * The refresh is posted to the RecyclerView, so nothing is redrawn if the adapter was never
     * attached.
     */
    fun setShowAnswer(isShow: Boolean, yourChoose: Int) {
        showAnswer = isShow
        this.yourChoose = yourChoose
        // notifyDataSetChanged runs later on the view's message queue, not during this call.
        mRecyclerView?.post {
            notifyDataSetChanged()
        }
    }
}

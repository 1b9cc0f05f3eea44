/*
 * Shows a list of practice kinds as cards in a RecyclerView, using one of three row layouts for
 * each entry. getItemViewType picks the layout from the entry's idKind, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder hands the entry plus shared adapter state to
 * that holder's bind. Premium status, the wrong-question count, network state and access token are
 * held by the adapter and passed into every bind call. A tap on any row reports position, idKind,
 * the wrong-question count and a text to ListenerCallback.
 */
package com.belmevex.migiihsk.view.adapter.practice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemDemoMiaBinding
import com.belmevex.migiihsk.databinding.ItemKindPracticeBinding
import com.belmevex.migiihsk.databinding.ItemPracticeWrongBinding
import com.belmevex.migiihsk.model.home.ObjectHsk.PracticeObject
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

/**
 * Holds the premium flag and the list as replaceable state; both setters call notifyDataSetChanged
 * so every visible row is bound again with the new values.
 */
class KindPracticeAdapter(
    val context: Context,
    internal var isPremium: Boolean,
    private var list: ArrayList<PracticeObject>,
    var sumQuestionWrong: Int,
    val isNetWork: Boolean,
    val accessToken: String,
    val globalHelper: GlobalHelper,
    val preferenceHelper: PreferenceHelper,
    val itemClick: ListenerCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The viewType values here must match those returned by getItemViewType: 0 is a normal kind
     * card, 1 the wrong-question row, and anything else the demo row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val itemBinding = ItemKindPracticeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MyViewHolder(itemBinding)
            }

            1 -> {
                val itemBinding = ItemPracticeWrongBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewHodelPracticeWrong(itemBinding)
            }

            else -> {
                val itemBinding =
                    ItemDemoMiaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHodelDemoMia(itemBinding)
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        val idKind = list[position].idKind
        // The wrong-question kind is checked first, so if globalHelper's two ids were ever equal
        // the row would use type 1; a null idKind matches neither and gets type 0.
        return if (idKind == globalHelper.idKindQuesWrong) 1 else if (idKind == globalHelper.demo_mia) 2 else 0
    }

    /**
     * Each branch also checks the holder class before the smart cast, so a holder whose class does
     * not fit its view type is simply left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                if (holder is MyViewHolder) {
                    val item = list[position]
                    holder.bind(item, position, isPremium, sumQuestionWrong, preferenceHelper, itemClick)
                }
            }

            1 -> {
                if (holder is ViewHodelPracticeWrong) {
                    val item = list[position]
                    holder.bind(item, position, sumQuestionWrong, isNetWork, accessToken, preferenceHelper, itemClick)
                }
            }

            else -> {
                if (holder is ViewHodelDemoMia) {
                    val item = list[position]
                    holder.bind(item, position, sumQuestionWrong, preferenceHelper, itemClick)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setPremium(premium: Boolean) {
        this.isPremium = premium
        notifyDataSetChanged()
    }

    /**
     * Keeps the caller's list object as its own, so later changes to that list show up only after
     * another notify call.
     */
    fun setNewList(practiceObjects: ArrayList<PracticeObject>) {
        this.list = practiceObjects
        notifyDataSetChanged()
    }

    /**
     * contentQuestionWrong is filled only by the wrong-question row with its shown text; the other
     * rows pass an empty string.
     */
    fun interface ListenerCallback {
        fun execute(position: Int, idKind: String, sumQuestionWrong: Int, contentQuestionWrong: String)
    }

    class ViewHodelPracticeWrong(val binding: ItemPracticeWrongBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PracticeObject, position: Int, sumQuestionWrong: Int, isNetWork: Boolean, accessToken: String, preferenceHelper: PreferenceHelper, itemClick: ListenerCallback?) {

            // The real count is shown only with a network and a non-empty token; otherwise the
            // text ends in "..." instead of the number.
            if (isNetWork && accessToken.isNotEmpty()) {
                binding.tvContent.text = binding.root.context.resources.getString(R.string.number_questions) + " " + sumQuestionWrong
            } else {
                binding.tvContent.text = binding.root.context.resources.getString(R.string.number_questions) + " ..."
            }

            // The callback is passed into the 0.98 scale animation, and rows whose idKind is null
            // never call itemClick. The text sent is whatever tvContent shows, so it may end in
            // "..." rather than the count.
            binding.root.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        item.idKind?.let { it1 ->
                            itemClick?.execute(position, it1, sumQuestionWrong, binding.tvContent.text.toString())
                        }
                    }
                }, 0.98f)
            }
        }
    }

    class MyViewHolder(val binding: ItemKindPracticeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PracticeObject, position: Int, isPremium: Boolean, sumQuestionWrong: Int, preferenceHelper: PreferenceHelper, itemClick: ListenerCallback?) {
            // Background follows the night-mode preference on each bind, so a recycled view never
            // keeps the other theme's drawable.
            binding.itemView.background = ContextCompat.getDrawable(binding.root.context, if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16 else R.drawable.bg_white_radius_16)
            // Part numbers start from one, so position 0 reads as part 1.
            binding.tvTopic.text = "${binding.root.context.getString(R.string.part)} ${position + 1} - ${GlobalHelper().getNameFromIdKind(binding.root.context, item.idKind ?: "")}"
            // INVISIBLE keeps the lock's space in the layout, so titles line up whether or not the
            // icon shows.
            if (item.isLock == true && !isPremium) {
                binding.ivLock.visibility = View.VISIBLE
            } else {
                binding.ivLock.visibility = View.INVISIBLE
            }
            // Kinds that checkKindNotScoring reports as non-scoring show progress as answered out
            // of total; all other kinds show correct out of answered, e.g. 3 correct of 5 answered
            // gives "3/5".
            if (!item.idKind.isNullOrEmpty() && GlobalHelper().checkKindNotScoring(item.idKind!!)) {
                val decodeText =
                    "${binding.root.context.getString(R.string.completed)}&nbsp;&nbsp;&nbsp;&nbsp;<b>${item.totalSubQuestionDid}/${item.totalSubQuestion}<b/>"
                binding.tvCorrectTest.text = HtmlCompat.fromHtml(decodeText, HtmlCompat.FROM_HTML_MODE_COMPACT)
            } else {
                val decodeText =
                    "${binding.root.context.getString(R.string.percent_correct)}&nbsp;&nbsp;&nbsp;<b>${item.totalSubQuestionCorrect}/${item.totalSubQuestionDid}<b/>"
                binding.tvCorrectTest.text = HtmlCompat.fromHtml(decodeText, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            // Percent uses integer division, so 7 done of 20 gives 35; a total of zero leaves the
            // bar at 0 and avoids dividing by zero.
            binding.pbComplete.progress = if (item.totalSubQuestion != 0) (item.totalSubQuestionDid!! * 100 / item.totalSubQuestion!!) else 0
            binding.root.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        item.idKind?.let { it1 ->
                            itemClick?.execute(position, it1, sumQuestionWrong, "")
                        }
                    }
                }, 0.98f)
            }

            // Kinds that carry the AI tag
            when (item.idKind) {
                "430002", "530002",
                "530003", "630001" -> {
                    binding.ivTagAi.visibility = View.VISIBLE
                }

                else -> {
                    // GONE removes the tag from the layout, unlike the lock icon, which only
                    // hides.
                    binding.ivTagAi.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The demo row shows no entry data: it sets only the theme background and the tap callback,
     * which sends an empty text.
     */
    class ViewHodelDemoMia(val binding: ItemDemoMiaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PracticeObject, position: Int, sumQuestionWrong: Int, preferenceHelper: PreferenceHelper, itemClick: ListenerCallback?) {
            binding.itemView.background = ContextCompat.getDrawable(binding.root.context, if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16 else R.drawable.bg_white_radius_16)
            binding.root.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        item.idKind?.let { it1 ->
                            itemClick?.execute(position, it1, sumQuestionWrong, "")
                        }
                    }
                }, 0.98f)
            }
        }
    }
}

/*
 * Binds a list of child comments into RecyclerView rows and turns taps on a row into calls of one
 * shared callback. Each bind sets the option icon, like icon and tint, author name, premium crown,
 * a relative age label and an HTML-highlighted body. It then wires listeners that pass an action
 * code with the item's id, position, the parent row position, author name and content. The list is
 * held by reference, so callers replace or mark it through setNewList, setNewListPos,
 * notifyPosSelected or notifyIdChildComment, which also tell RecyclerView which rows to rebind.
 */
package com.belmevex.migiihsk.view.adapter.cmt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemCmtChildKindWriteBinding
import com.belmevex.migiihsk.model.cmt.CommentKindWriteObject
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import java.util.Date

/**
 * idUser is compared to each item's user id as text, and timeServer is the reference time for age
 * labels. positionParent is passed unchanged into every callback, so the receiver knows which
 * parent row the child belongs to.
 */
class AdapterCmtChildKindWrite(
    val idUser: String,
    val context: Context,
    val timeServer: Long,
    val positionParent: Int,
    private var listShow: MutableList<CommentKindWriteObject.ChildComments>,
    var actionCmtChildParentCallback: ((type: Int, idChild: Int, position: Int, positionParent: Int, nameUser: String, contentCmtParent: String, view: View?) -> Unit)?=null
) : RecyclerView.Adapter<AdapterCmtChildKindWrite.MyViewHolder>() {

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Guards against a position past the current list size, leaving the row as it was in that
        // case.
        if(position < itemCount){
            val item = listShow[position]
            holder.setBackgroundSelected(item.isSelected)
            holder.binding.apply {
                icOption.visibility =
                    if((item.user?.userId ?: -2).toString() == idUser)
                        View.VISIBLE
                    else
                        View.GONE

                // liked is nullable, so only true counts as liked; null and false both pick the
                // unliked icon and the white tint.
                val drawableLoveID = if(item.liked == true) R.drawable.ic_love else R.drawable.ic_un_love
                ivLike.setImageDrawable(ContextCompat.getDrawable(context, drawableLoveID))

                val colorTintID = if(item.liked == true) R.color.colorRed_3 else R.color.colorWhite
                ivLike.setColorFilter(ContextCompat.getColor(context, colorTintID))

                if(item.user != null){
                    item.user?.let{ user ->
                        tvNameUser.text = user.name ?: ""
                        tvArmorial.text = ""
                        ivCrownSocial.visibility = if (user.isPremium == 1) View.VISIBLE else View.INVISIBLE

                        if(item.createdAt != null){
                            // If timeServer is earlier than createdAt, the current device time in
                            // seconds is used instead, so the label is not built from a negative
                            // difference.
                            val currTime = if(timeServer<Date(item.createdAt!!).time){
                                (Date().time / 1000)
                            }else{
                                timeServer
                            }
                            // The difference is split as seconds into whole days, then hours
                            // within the day, then minutes within the hour; 90061 gives day 1,
                            // hour 1, minute 1.
                            val _ago = (currTime - Date(item.createdAt!!).time)
                            val minute = _ago / 60 % 60
                            val hour = _ago / 3600 % 24
                            val day = _ago / 86400

                            // The largest non-zero unit wins: 90061 shows the one-day string, 3700
                            // shows 1 hour, and 59 shows the now string.
                            when{
                                day != 0L -> {
                                    if(day == 1L){
                                        holder.binding.tvCreateAt.text = context.getString(R.string.day_before)
                                    }else{
                                        holder.binding.tvCreateAt.text = "$day ${context.getString(R.string.days_ago)}"
                                    }

                                }
                                hour != 0L -> {
                                    holder.binding.tvCreateAt.text = "$hour ${context.getString(R.string.hour_before)}"
                                }
                                minute != 0L -> {
                                    holder.binding.tvCreateAt.text = "$minute ${context.getString(R.string.minute_before)}"
                                }
                                else -> {
                                    holder.binding.tvCreateAt.text = context.getString(R.string.now)

                                }
                            }
                        }else{
                            holder.binding.tvCreateAt.text = "X4"
                        }

                    }
                }else{
                    tvNameUser.text = ""
                    tvArmorial.text = ""
                    tvCreateAt.text = "X3"
                    ivCrownSocial.visibility = View.INVISIBLE
                }

                // Content is marked up by highLightNameCmtUser and then parsed as HTML in compact
                // mode; null content becomes an empty string first.
                tvBodyCmt.text = HtmlCompat.fromHtml(GlobalHelper().highLightNameCmtUser(item.content?:""), HtmlCompat.FROM_HTML_MODE_COMPACT)

                tvBodyCmt.setEnableExtend(item.enableExtend)

                // When the body's span is clicked, enableExtend is set to false on the item
                // itself, so the state survives a later rebind of the same row.
                tvBodyCmt.setSpanClick(object : VoidCallback{
                    override fun execute() {
                        item.enableExtend = false
                    }
                })

                btnLike.setOnClickListener { view->
                    AnimationHelper.scaleAnimation(view, object : VoidCallback{
                        override fun execute() {

                        }
                    }, 0.98F)
                }

                btnLike.setOnClickListener { view ->
                    AnimationHelper.scaleAnimation(view, object : VoidCallback{
                        override fun execute() {
                            val avai = actionCmtChildParentCallback
                            // The id falls back to -1 and the name and content to empty strings,
                            // so the callback never receives nulls for them.
                            avai?.invoke(0, item.id?:-1, position, positionParent, item.user?.name?:"", item.content?:"", null)
                        }
                    }, 0.98F)
                }

                btnCmt.setOnClickListener { view->
                    AnimationHelper.scaleAnimation(view, object : VoidCallback{
                        override fun execute() {
                            val avai = actionCmtChildParentCallback
                            avai?.invoke(1, item.id?:-1, position, positionParent, item.user?.name?:"", item.content?:"", null)
                        }
                    }, 0.98F)
                }

                btnReportCmt.setOnClickListener { view->
                    AnimationHelper.scaleAnimation(view, object : VoidCallback{
                        override fun execute() {
                            val avai = actionCmtChildParentCallback
                            avai?.invoke(2, item.id?:-1, position, positionParent, item.user?.name?:"", item.content?:"", null)
                        }
                    }, 0.98F)
                }

                // Both the read-more area and the body send code 3 and return true, which consumes
                // the long press so no click follows.
                holder.binding.viewTvReadMore.setOnLongClickListener {
                    val avai = actionCmtChildParentCallback
                    avai?.invoke(3, item.id?:-1, position, positionParent, item.user?.name?:"", item.content?:"", null)
                    true
                }
                holder.binding.tvBodyCmt.setOnLongClickListener {
                    val avai = actionCmtChildParentCallback
                    avai?.invoke(3, item.id?:-1, position, positionParent, item.user?.name?:"", item.content?:"", null)
                    true
                }

                holder.binding.icOption.setOnClickListener { view ->
                    AnimationHelper.scaleAnimation(view, object : VoidCallback{
                        override fun execute() {
                            val avai = actionCmtChildParentCallback
                            // This is the only action that hands over the tapped view, here the
                            // option icon.
                            avai?.invoke(4, item.id?:-1, position, positionParent, item.user?.name?:"", item.content?:"", view)
                        }
                    }, 0.98F)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_cmt_child_kind_write,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return listShow.size
    }

    /**
     * Swaps in the new list but rebinds only pos, so other rows keep showing the old data until
     * they are rebound.
     */
    fun setNewListPos(listShow: MutableList<CommentKindWriteObject.ChildComments>, pos: Int) {
        this.listShow = listShow
        notifyItemChanged(pos)
    }

    fun setNewList(listShow: MutableList<CommentKindWriteObject.ChildComments>) {
        this.listShow = listShow
        // Rebinds every row, since the new list may differ in size and order.
        notifyDataSetChanged()
    }

    /**
     * Stores the selection on the item so onBindViewHolder applies it. A pos outside the list
     * skips the store but is still passed to notifyItemChanged.
     */
    fun notifyPosSelected(pos: Int, isSelected: Boolean){
        if(pos < listShow.size) {
            listShow[pos].isSelected = isSelected
        }
        notifyItemChanged(pos)
    }

    /**
     * Rebinds only the first row whose non-null id matches. The return leaves the whole function,
     * so later duplicates are not rebound, and if nothing matches, nothing happens.
     */
    fun notifyIdChildComment(idChildComment: Int){
        listShow.forEachIndexed { index, userKindWritingCommentsItem ->
            if(userKindWritingCommentsItem.id != null && userKindWritingCommentsItem.id == idChildComment){
                notifyItemChanged(index)
                return
            }
        }
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemCmtChildKindWriteBinding.bind(itemView)
        /**
         * Builds both drawables on every call and sets one of them as the body background
         * according to isSelected.
         */
        fun setBackgroundSelected(isSelected: Boolean) {
            val bgNormal =
                DrawableHelper.rectangle(
                    itemView.context,
                    R.color.colorGray_16,
                    8f
                )

            val bgSelected =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_button_gray_8)

            binding.tvBodyCmt.background = if(isSelected) {
                bgNormal
            }else{
                bgSelected
            }
        }
    }
}

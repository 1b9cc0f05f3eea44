/*
 * A RecyclerView adapter that shows top-level comments and nests each one's child comments in an
 * inner list run by AdapterCmtChildKindWrite. onBindViewHolder fills the header, like icon,
 * relative age and HTML body, then calls setupDataRecyclerView, which picks the visible children
 * from numberCmtChildShowing. That counter is stored on the data item, so it survives recycling
 * and rebinding. Taps and long presses run through AnimationHelper.scaleAnimation (long presses
 * excepted) and report an action code, the comment id and the holder's adapter position to
 * actionCmtParentCallback. The caller owns the list and hands it back through the setNewList and
 * notify methods, which swap listCmt and send the matching RecyclerView notification.
 */
package com.belmevex.migiihsk.view.adapter.cmt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemCmtKindWriteBinding
import com.belmevex.migiihsk.model.cmt.CommentKindWriteObject
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import java.util.Date

/**
 * idUser is compared with each author's userId as a string to decide whether the option icon
 * shows. timeServer is a time in seconds that is used as "now" when computing comment ages.
 */
class AdapterCmtKindWrite(
    private val context: Context,
    private var listCmt: ArrayList<CommentKindWriteObject.Datum>,
    var idUser: String,
    var timeServer: Long,
    var actionCmtParentCallback: ((type: Int, idCmt: Int, pos: Int, nameUser: String, cmtContent: String, view: View?) -> Unit)?,
    var actionCmtChildParentCallback: ((type: Int, idCmt: Int, pos: Int, posChild: Int, nameUser: String, cmtContent: String, view: View?) -> Unit)?,
) : RecyclerView.Adapter<AdapterCmtKindWrite.MyViewHolder>() {

    /**
     * Holds the row binding plus the inner child adapter and layout manager. setupDataRecyclerView
     * replaces both on every bind. showAllChildCmt and the outer notify methods reach them through
     * a holder passed in by the caller.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemCmtKindWriteBinding.bind(view)
        var adapterChild: AdapterCmtChildKindWrite? = null
        var linearLayoutManager: LinearLayoutManager? = null

        fun setBackgroundSelected(isSelected: Boolean) {
            // Both drawables are built on every call, and only one of them is then assigned.
            val selectedDrawable =
                DrawableHelper.rectangle(itemView.context, R.color.colorGray_16, 8f)
            val normalDrawable =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_button_gray_8)

            binding.tvBodyCmt.background =
                if (isSelected) selectedDrawable else normalDrawable
        }

        /**
         * Expands a row to show every child comment and hides the "see more" label. It returns
         * without changing anything when childComment is null. After any bind adapterChild is
         * already set, so the usual path is setNewList on the existing child adapter rather than a
         * new one.
         */
        fun showAllChildCmt(
            idUser: String,
            datum: CommentKindWriteObject.Datum,
            position: Int,
            timeServer: Long,
            actionCmtChildParentCallback: ((type: Int, idCmt: Int, pos: Int, posChild: Int, nameUser: String, cmtContent: String, view: View?) -> Unit)?,
        ) {
            val listFull = datum.childComment ?: return
            binding.tvMoreChildCmt.visibility = View.GONE

            if (adapterChild == null) {
                linearLayoutManager = LinearLayoutManager(itemView.context)
                adapterChild =
                    AdapterCmtChildKindWrite(
                        idUser,
                        itemView.context,
                        timeServer,
                        position,
                        listFull,
                        actionCmtChildParentCallback
                    )
                binding.rvChildCmt.apply {
                    layoutManager = linearLayoutManager
                    setHasFixedSize(true)
                    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                    adapter = adapterChild
                }
            } else {
                adapterChild?.setNewList(listFull)
            }
        }

        /**
         * Chooses which tail of the child list to show and how many children remain hidden.
         * Example: with 5 children and a counter of 0, the last 2 are shown, the label reads 3
         * more, and the counter becomes 2. After the counter is set to 5, number is 5, subList(0,
         * 5) shows all of them and the label hides. With fewer than 3 children, all are shown and
         * the counter is set to their count.
         */
        fun setupDataRecyclerView(
            idUser: String,
            timeServer: Long,
            datum: CommentKindWriteObject.Datum,
            position: Int,
            actionCmtChildParentCallback: ((type: Int, idCmt: Int, pos: Int, posChild: Int, nameUser: String, cmtContent: String, view: View?) -> Unit)?,
        ) {
            val listChildFull = datum.childComment
            val listChild: MutableList<CommentKindWriteObject.ChildComments>
            val numberCmtRemain: Int
            if (listChildFull != null && listChildFull.isNotEmpty()) {
                // Initially only the last two child comments are shown when there are three or more
                if (datum.numberCmtChildShowing == 0) {
                    if (listChildFull.size >= 3) {
                        // subList returns a view of the last two entries that is backed by
                        // listChildFull, not a copy.
                        listChild = listChildFull.subList(listChildFull.size - 2, listChildFull.size)
                        numberCmtRemain = listChildFull.size - 2
                        datum.numberCmtChildShowing = 2
                    } else {
                        numberCmtRemain = 0
                        listChild = listChildFull
                        datum.numberCmtChildShowing = listChildFull.size
                    }
                } else {
                    // Capping at the list size keeps the subList start from going negative if the
                    // child list has shrunk below the stored counter. In this branch the counter
                    // itself is not lowered.
                    val number = datum.numberCmtChildShowing.coerceAtMost(listChildFull.size)
                    if (listChildFull.size >= 3) {
                        listChild =
                            listChildFull.subList(listChildFull.size - number, listChildFull.size)
                        numberCmtRemain = listChildFull.size - number
                    } else {
                        numberCmtRemain = 0
                        listChild = listChildFull
                        datum.numberCmtChildShowing = listChildFull.size
                    }
                }
                // The inner list is visible whenever at least one child exists, even if some
                // children stay hidden behind the label.
                binding.rvChildCmt.visibility = View.VISIBLE
            } else {
                listChild = mutableListOf()
                numberCmtRemain = 0
                binding.rvChildCmt.visibility = View.GONE
            }

            // The "see more" text is formatted with the hidden count, so numberCmtRemain is 0
            // exactly when nothing is hidden.
            if (numberCmtRemain != 0) {
                binding.tvMoreChildCmt.visibility = View.VISIBLE
                binding.tvMoreChildCmt.text =
                    String.format(itemView.context.getString(R.string.see_more_cmt), numberCmtRemain)
            } else binding.tvMoreChildCmt.visibility = View.GONE

            // A fresh layout manager and child adapter are created on every bind, replacing any
            // left from an earlier item that was bound to this recycled holder.
            linearLayoutManager = LinearLayoutManager(itemView.context)
            adapterChild =
                AdapterCmtChildKindWrite(
                    idUser,
                    itemView.context,
                    timeServer,
                    position,
                    listChild,
                    actionCmtChildParentCallback
                )
            binding.rvChildCmt.apply {
                layoutManager = linearLayoutManager
                setHasFixedSize(true)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                adapter = adapterChild
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_cmt_kind_write, parent, false
            )
        )

    /**
     * The row is left untouched when the position falls outside the current list size.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position < itemCount) {
            val item = listCmt[position]
            if (item.user != null) {
                val author = item.user!!
                holder.binding.ivCrownSocial.visibility =
                    if (author.isPremium ?: 0 == 1) View.VISIBLE else View.INVISIBLE
                holder.binding.tvNameUser.text = author.name ?: ""
                holder.binding.tvArmorial.text = ""

                // A null userId is compared as the string "-2", so the option icon shows only when
                // the author's id text equals idUser.
                holder.binding.icOption.visibility =
                    if ((author.userId ?: -2).toString() == idUser) View.VISIBLE else View.GONE
                holder.binding.apply {
                    ivLike.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            if (item.liked == true) R.drawable.ic_love else R.drawable.ic_un_love
                        )
                    )
                    ivLike.setColorFilter(
                        ContextCompat.getColor(
                            context, if (item.liked == true) R.color.colorRed_3 else R.color.colorWhite
                        )
                    )
                }
                // The selection state is stored on the item and reapplied on each bind, so the
                // highlight follows the data rather than the recycled view.
                holder.setBackgroundSelected(item.isSelected)

                if (item.createdAt != null) {
                    // Timestamps are in seconds
                    val serverTime = if (timeServer < Date(item.createdAt!!).time) Date().time / 1000 else timeServer
                    val diff = serverTime - Date(item.createdAt!!).time
                    val minutes = diff / 60 % 60
                    val hours = diff / 3600 % 24
                    val days = diff / 86400
                    // Only the largest non-zero unit is shown. Example: a diff of 90061 gives days
                    // 1, so the "day before" text shows. A diff of 7260 gives days 0 and hours 2,
                    // so "2" plus the hour text shows and the leftover minute is ignored. A diff
                    // under 60 falls through to the "now" text.
                    when {
                        days != 0L -> {
                            if (days == 1L) {
                                holder.binding.tvCreateAt.text =
                                    context.getString(R.string.day_before)
                            } else {
                                holder.binding.tvCreateAt.text =
                                    "${days.toString()} ${context.getString(R.string.days_ago)}"
                            }
                        }
                        hours != 0L -> {
                            holder.binding.tvCreateAt.text =
                                "${hours.toString()} ${context.getString(R.string.hour_before)}"
                        }
                        minutes != 0L -> {
                            holder.binding.tvCreateAt.text =
                                "${minutes.toString()} ${context.getString(R.string.minute_before)}"
                        }
                        else -> {
                            holder.binding.tvCreateAt.text =
                                context.getString(R.string.now)
                        }
                    }
                } else holder.binding.tvCreateAt.text = ""
            } else {
                // With no user, every header field is cleared so that text from an earlier item on
                // this recycled view does not remain.
                holder.binding.tvNameUser.text = ""
                holder.binding.tvArmorial.text = ""
                holder.binding.tvCreateAt.text = ""
                holder.binding.ivCrownSocial.visibility = View.INVISIBLE
                holder.binding.icOption.visibility = View.GONE
            }

            // The body is parsed as HTML in compact mode, and a null content renders as empty.
            holder.binding.tvBodyCmt.text =
                HtmlCompat.fromHtml(item.content.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            // The expand flag lives on the item. Once the body view calls spanClick, the item's
            // flag is cleared and later binds pass false.
            holder.binding.tvBodyCmt.enableExtend = item.enableExtend
            holder.binding.tvBodyCmt.spanClick = object : VoidCallback {
                override fun execute() {
                    item.enableExtend = false
                }
            }

            // The child list is rebuilt before the listeners below are set, so the "see more"
            // handler acts on the adapter created by this bind.
            holder.setupDataRecyclerView(
                idUser,
                timeServer,
                item,
                position,
                actionCmtChildParentCallback
            )
            // Listeners are set on each bind and close over this bind's item, replacing the ones
            // from earlier binds; the comment actions send the holder's current position.
            holder.binding.tvMoreChildCmt.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // The counter is set to the full child count before expanding, so a later
                        // rebind through setupDataRecyclerView also shows every child and keeps
                        // the label hidden. Here the bound position, not adapterPosition, goes to
                        // the child adapter.
                        item.numberCmtChildShowing = item.childComment?.size ?: 0
                        holder.showAllChildCmt(
                            idUser,
                            item,
                            position,
                            timeServer,
                            actionCmtChildParentCallback
                        )
                    }
                }, 0.96f)
            }

            // Action code 0 is sent. A null id becomes -1 and a null name or content becomes an
            // empty string. No view is passed.
            holder.binding.btnLike.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        actionCmtParentCallback?.invoke(
                            0,
                            item.id ?: -1,
                            holder.adapterPosition,
                            item.user?.name.orEmpty(),
                            item.content.orEmpty(),
                            null
                        )
                    }
                }, 0.98f)
            }

            // Action code 1 is sent, with the same arguments as the like button.
            holder.binding.btnCmt.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        actionCmtParentCallback?.invoke(
                            1,
                            item.id ?: -1,
                            holder.adapterPosition,
                            item.user?.name.orEmpty(),
                            item.content.orEmpty(),
                            null
                        )
                    }
                }, 0.98f)
            }

            // Action code 2 is sent.
            holder.binding.btnReportCmt.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        actionCmtParentCallback?.invoke(
                            2,
                            item.id ?: -1,
                            holder.adapterPosition,
                            item.user?.name.orEmpty(),
                            item.content.orEmpty(),
                            null
                        )
                    }
                }, 0.98f)
            }

            // A long press on either the read-more area or the body sends action code 3 and
            // returns true, which consumes the event.
            holder.binding.viewTvReadMore.setOnLongClickListener {
                actionCmtParentCallback?.invoke(
                    3,
                    item.id ?: -1,
                    holder.adapterPosition,
                    item.user?.name.orEmpty(),
                    item.content.orEmpty(),
                    null
                )
                true
            }

            holder.binding.tvBodyCmt.setOnLongClickListener {
                actionCmtParentCallback?.invoke(
                    3,
                    item.id ?: -1,
                    holder.adapterPosition,
                    item.user?.name.orEmpty(),
                    item.content.orEmpty(),
                    null
                )
                true
            }

            // Action code 4 is the only action that passes the tapped view to the callback.
            holder.binding.icOption.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        actionCmtParentCallback?.invoke(
                            4,
                            item.id ?: -1,
                            holder.adapterPosition,
                            item.user?.name.orEmpty(),
                            item.content.orEmpty(),
                            view
                        )
                    }
                }, 0.98f)
            }
        }
    }

    override fun getItemCount(): Int = listCmt.size

    /**
     * Replaces both the list and the reference time, then rebinds every row.
     */
    fun setNewList(
        listCmt: ArrayList<CommentKindWriteObject.Datum>,
        timeServer: Long,
    ) {
        this.listCmt = listCmt
        this.timeServer = timeServer
        notifyDataSetChanged()
    }

    /**
     * Rebinds row pos, then scrolls its inner list to the last child with a 20-pixel offset. The
     * scroll is posted so it runs after the rebind, and it reads the holder's layout manager at
     * that moment, which is the one setupDataRecyclerView just created.
     */
    fun notifyAddMoreChild(
        listCmt: ArrayList<CommentKindWriteObject.Datum>,
        pos: Int,
        viewHolder: MyViewHolder?,
    ) {
        this.listCmt = listCmt
        this.notifyItemChanged(pos)
        if (pos < listCmt.size && listCmt[pos].childComment?.isNotEmpty() == true) {
            viewHolder?.let {
                it.binding.rvChildCmt.post {
                    it.linearLayoutManager?.scrollToPositionWithOffset(
                        listCmt[pos].childComment!!.size - 1, 20
                    )
                }
            }
        }
    }

    /**
     * Swaps the list and rebinds only the row at pos.
     */
    fun setNewListPos(
        listCmt: ArrayList<CommentKindWriteObject.Datum>,
        pos: Int,
    ) {
        this.listCmt = listCmt
        this.notifyItemChanged(pos)
    }

    /**
     * An id of -1 is ignored and leaves the list unchanged. Otherwise the id goes to the holder's
     * child adapter, and the parent row itself is not rebound.
     */
    fun notifyIdChildComment(
        listCmt: ArrayList<CommentKindWriteObject.Datum>,
        viewHolder: MyViewHolder?,
        idChildCmt: Int,
    ) {
        if (idChildCmt == -1) return
        this.listCmt = listCmt
        viewHolder?.adapterChild?.notifyIdChildComment(idChildCmt)
    }

    /**
     * The caller must already have appended the new items to the list this adapter holds. Example:
     * with a list of 25 after appending 10, rows 15 to 24 are announced as inserted.
     */
    fun notifyAddMore(listMore: ArrayList<CommentKindWriteObject.Datum>) {
        // Range covers the last listMore.size rows of the current list; listCmt is not
        // replaced here.
        this.notifyItemRangeInserted(listCmt.size - listMore.size, listMore.size)
    }

    /**
     * Only the last row is announced as inserted, so this assumes exactly one item was appended at
     * the end.
     */
    fun notifyAddMoreItem(listCmt: ArrayList<CommentKindWriteObject.Datum>) {
        this.listCmt = listCmt
        this.notifyItemInserted(listCmt.size - 1)
    }

    /**
     * No notification is sent, so rows already on screen keep their old content until the next
     * bind.
     */
    fun setNewListNotNotify(listCmt: ArrayList<CommentKindWriteObject.Datum>) {
        this.listCmt = listCmt
    }

    /**
     * The removal is announced at pos. Rows after it are not rebound, and their listeners report
     * the holder's adapterPosition rather than the bound position.
     */
    fun notifyRemovePos(
        listCmt: ArrayList<CommentKindWriteObject.Datum>,
        pos: Int,
    ) {
        this.listCmt = listCmt
        this.notifyItemRemoved(pos)
    }

    /**
     * A null holder returns before the list is swapped, so listCmt is updated only when a holder
     * is given. The selection change goes to the child adapter without rebinding the parent row.
     */
    fun setNewListChildNotNotify(
        listCmt: ArrayList<CommentKindWriteObject.Datum>,
        viewH: MyViewHolder?,
        posChild: Int,
        isSelected: Boolean
    ) {
        if (viewH == null) return
        this.listCmt = listCmt
        viewH.adapterChild?.notifyPosSelected(posChild, isSelected)
    }
}

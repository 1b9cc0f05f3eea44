/*
 * Renders multiple-choice question rows in a RecyclerView, each with a title, an optional speaker
 * button and up to five answer buttons, and records the user's pick in each row's
 * ObjectViewChoose. The adapter rebinds every visual state from scratch on each bind, resetting
 * all five choice badges before it applies a stored pick or the review colours. MyViewHolder owns
 * the styling: showUnSelected, showSelected and showAnswer set the backgrounds and text colours,
 * and handleClick turns a tap into a callback plus a stored pick. The isShowAnswer flag, changed
 * only through setNewData, decides whether taps are accepted or the row shows results instead.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemListenSeeImageChooseBinding
import com.belmevex.migiihsk.model.part.ObjectViewChoose
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper

/**
 * The adapter keeps a reference to the caller's list rather than a copy, and handleClick writes
 * yourChoose straight into its items, so picks survive rebinding and setNewData. flagFragment
 * decides how question numbers are computed, and isNightMode is passed to every holder for its
 * unselected colours.
 */
class ReadSentenceChooseBoxAdapter(
    private val context: Context,
    private var list: ArrayList<ObjectViewChoose>,
    private var itemCLick: IntegerDoubleCallback?,
    private var isShowAnswer: Boolean,
    private val flagFragment: Int,
    private val sizeContentCurrent: Int,
    private val isContinueExam: Boolean,
    private val isNightMode: Boolean
) : RecyclerView.Adapter<ReadSentenceChooseBoxAdapter.MyViewHolder>() {


    /**
     * Each holder receives the adapter's isNightMode at creation, so a change of mode needs new
     * holders, not just a rebind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view: View = layoutInflater.inflate(R.layout.item_listen_see_image_choose, parent, false)
        return MyViewHolder(view, isNightMode) //fill layout
    }

    /**
     * Holders are reused, so every bind first restores the default look and only then layers the
     * pick or the answer colours on top. Skipping any reset step would let a badge colour from an
     * earlier row leak into this one.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        if (position < itemCount) {
            val objectView = list[position]

            // The card backgrounds are set again on each bind, and the bottom card's colour
            // follows night mode.
            holder.binding.cardHead.background =
                ContextCompat.getDrawable(context, R.drawable.bg_yello_radius_top_8)
            holder.binding.cardBottom.background = DrawableHelper.rectangle(
                context,
                if (!isNightMode) R.color.colorWhite else R.color.colorBackgroundChild_Night,
                floatArrayOf(0F, 0F, 0F, 0F, 12F, 12F, 12F, 12F)
            )
            holder.binding.relativeSpeaker.background =
                ContextCompat.getDrawable(context, R.drawable.bg_circle_white_120)
            // The speaker button is shown only for rows with a non-empty audio URL; an empty
            // string hides it with GONE, so it takes no layout space.
            holder.binding.relativeSpeaker.visibility =
                if (objectView.urlAudio.isEmpty()) View.GONE else View.VISIBLE

            // All five badges are reset, not just the ones in use, because a recycled holder may
            // still show a pick or result colour on a button that is now hidden.
            holder.showUnSelected(0)
            holder.showUnSelected(1)
            holder.showUnSelected(2)
            holder.showUnSelected(3)
            holder.showUnSelected(4)

            // With flagFragment 0 the number continues after the questions already counted in
            // sizeContentCurrent; for example, sizeContentCurrent 10 and position 2 give "13". Any
            // other flag numbers from one, so position 2 gives "3".
            val title = context.getString(R.string.question_text) + " " + (if (flagFragment == 0) {
                sizeContentCurrent + 1 + position
            } else {
                position + 1
            }) + " : "
            // The title text is wrapped in literal bold tags; whether they render as markup
            // depends on the frTitle view.
            holder.binding.frTitle.text = "<b>$title</b>"


            // The buttons follow the row's option count (listTitle). They are shown again first,
            // because holders are recycled; a count of 4, 3 or 2 then hides from the fifth button
            // downward.
            with(holder) {
                binding.btn3.visibility = View.VISIBLE
                binding.btn4.visibility = View.VISIBLE
                binding.btn5.visibility = View.VISIBLE
                val optionCount = objectView.listTitle.size
                // An option count outside 2 to 4, such as 5, 1 or 0, leaves all five buttons
                // visible.
                if (optionCount == 4) {
                    binding.btn5.visibility = View.GONE
                }
                if (optionCount == 3) {
                    binding.btn5.visibility = View.GONE
                    binding.btn4.visibility = View.GONE
                }
                if (optionCount == 2) {
                    binding.btn5.visibility = View.GONE
                    binding.btn4.visibility = View.GONE
                    binding.btn3.visibility = View.GONE
                }
            }

            // A stored pick is restored when an exam is being continued or while answers are
            // hidden, so a rebound row keeps the user's pick. The value -1 means no pick.
            if (isContinueExam || !isShowAnswer) {
                if (objectView.yourChoose != -1) holder.showSelected(objectView.yourChoose)
            }

            //choose result
            if (isShowAnswer) holder.showAnswer(
                isShowAnswer,
                objectView.yourChoose,
                objectView.correctAnswer
            )

            // Each listener captures the bind-time position and this row's objectView.
            // objectView.yourChoose is read when the tap happens, not at bind time, so a second
            // tap on the same option is ignored by handleClick. Buttons map to choice indexes 0 to
            // 4 in order.
            holder.binding.btn1.setOnClickListener {
                holder.handleClick(
                    position,
                    isShowAnswer,
                    flagFragment,
                    objectView.yourChoose,
                    0,
                    itemCLick,
                    objectView
                )
            }
            holder.binding.btn2.setOnClickListener {
                holder.handleClick(
                    position,
                    isShowAnswer,
                    flagFragment,
                    objectView.yourChoose,
                    1,
                    itemCLick,
                    objectView
                )
            }
            holder.binding.btn3.setOnClickListener {
                holder.handleClick(
                    position,
                    isShowAnswer,
                    flagFragment,
                    objectView.yourChoose,
                    2,
                    itemCLick,
                    objectView
                )
            }
            holder.binding.btn4.setOnClickListener {
                holder.handleClick(
                    position,
                    isShowAnswer,
                    flagFragment,
                    objectView.yourChoose,
                    3,
                    itemCLick,
                    objectView
                )
            }
            holder.binding.btn5.setOnClickListener {
                holder.handleClick(
                    position,
                    isShowAnswer,
                    flagFragment,
                    objectView.yourChoose,
                    4,
                    itemCLick,
                    objectView
                )
            }

        }
    }

    /**
     * The count follows whatever list setNewData last installed.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Swapping the list and the answer flag together and then calling notifyDataSetChanged rebinds
     * every visible row. Rows then switch between taking taps and showing results with their
     * stored picks intact.
     */
    fun setNewData(listObjectViewChoose: ArrayList<ObjectViewChoose>, isShowAnswer: Boolean) {
        this.isShowAnswer = isShowAnswer
        this.list = listObjectViewChoose
        notifyDataSetChanged()
    }

    /**
     * isNightMode is fixed per holder and chooses the unselected stroke and text colours. The
     * binding is built once from the inflated view, so each bind reuses the same child views.
     */
    class MyViewHolder(view: View, val isNightMode: Boolean) :
        RecyclerView.ViewHolder(view) {
        val binding: ItemListenSeeImageChooseBinding =
            ItemListenSeeImageChooseBinding.bind(view)

        private var showTime = false

        /**
         * Clears all five badges, then shows a result icon: a warning for no pick (-1), a tick
         * when the pick matches, and a red cross otherwise. It then paints the correct option
         * green and, if the pick was wrong, the picked option red. For example, answer 2 and
         * choice 0 give a green third badge, a red first badge and the wrong icon.
         */
        fun showAnswer(isShowAnswer: Boolean, choice: Int, answer: Int) {
            showUnSelected(0)
            showUnSelected(1)
            showUnSelected(2)
            showUnSelected(3)
            showUnSelected(4)

            // The icon's visibility is set on every call, so a recycled holder never keeps an icon
            // from a reviewed row.
            binding.ivResult.visibility = if (!isShowAnswer) View.GONE else View.VISIBLE
            if (isShowAnswer) {
                binding.ivResult.setImageResource(
                    if (choice == -1)
                        R.drawable.ic_warning_2
                    else if (answer == choice)
                        R.drawable.ic_ticked
                    else
                        R.drawable.ic_wrong_red
                )
            }

            if (showTime && !isShowAnswer && choice != -1) {
                showSelected(choice)
                return
            }

            // Without a pick and outside review mode nothing is highlighted. In review mode with
            // no pick, the correct option still turns green next to the warning icon.
            if (choice == -1 && !isShowAnswer) return
            // Answer indexes outside 0 to 4 match no branch, so no badge turns green.
            when (answer) {
                0 -> {
                    binding.tv1.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_circle_green_120_v3
                    )
                    binding.tv1.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorWhite
                        )
                    )
                }
                1 -> {
                    binding.tv2.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_circle_green_120_v3
                    )
                    binding.tv2.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorWhite
                        )
                    )
                }
                2 -> {
                    binding.tv3.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_circle_green_120_v3
                    )
                    binding.tv3.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorWhite
                        )
                    )
                }
                3 -> {
                    binding.tv4.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_circle_green_120_v3
                    )
                    binding.tv4.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorWhite
                        )
                    )
                }
                4 -> {
                    binding.tv5.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_circle_green_120_v3
                    )
                    binding.tv5.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorWhite
                        )
                    )
                }
            }

            // Red is applied only for a real pick that differs from the answer. A correct pick
            // keeps the green set above, and -1 never reaches a badge.
            if (answer != choice && choice != -1) {
                when (choice) {
                    0 -> {
                        binding.tv1.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_red_oval_120
                        )
                        binding.tv1.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorWhite
                            )
                        )
                    }
                    1 -> {
                        binding.tv2.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_red_oval_120
                        )
                        binding.tv2.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorWhite
                            )
                        )
                    }
                    2 -> {
                        binding.tv3.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_red_oval_120
                        )
                        binding.tv3.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorWhite
                            )
                        )
                    }
                    3 -> {
                        binding.tv4.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_red_oval_120
                        )
                        binding.tv4.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorWhite
                            )
                        )
                    }
                    4 -> {
                        binding.tv5.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_red_oval_120
                        )
                        binding.tv5.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorWhite
                            )
                        )
                    }
                }
            }

        }

        /**
         * Highlights one badge with the yellow selected style and black text. An index outside 0
         * to 4 changes nothing, and other badges are not touched, so callers reset them first when
         * needed.
         */
        fun showSelected(choice: Int) {
            when (choice) {
                0 -> {
                    binding.tv1.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_yellow_v1
                    )
                    binding.tv1.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                1 -> {
                    binding.tv2.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_yellow_v1
                    )
                    binding.tv2.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                2 -> {
                    binding.tv3.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_yellow_v1
                    )
                    binding.tv3.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                3 -> {
                    binding.tv4.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_yellow_v1
                    )
                    binding.tv4.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                4 -> {
                    binding.tv5.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_yellow_v1
                    )
                    binding.tv5.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
            }
        }

        /**
         * Restores one badge to the outlined default: a black stroke and black text in day mode, a
         * white stroke and white text in night mode. An index outside 0 to 4 is ignored.
         */
        fun showUnSelected(choice: Int) {
            when (choice) {
                0 -> {
                    binding.tv1.background = ContextCompat.getDrawable(
                        itemView.context,
                        if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                    )
                    binding.tv1.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                        )
                    )
                }
                1 -> {
                    binding.tv2.background = ContextCompat.getDrawable(
                        itemView.context,
                        if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                    )
                    binding.tv2.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                        )
                    )
                }
                2 -> {
                    binding.tv3.background = ContextCompat.getDrawable(
                        itemView.context,
                        if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                    )
                    binding.tv3.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                        )
                    )
                }
                3 -> {
                    binding.tv4.background = ContextCompat.getDrawable(
                        itemView.context,
                        if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                    )
                    binding.tv4.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                        )
                    )
                }
                4 -> {
                    binding.tv5.background = ContextCompat.getDrawable(
                        itemView.context,
                        if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                    )
                    binding.tv5.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                        )
                    )
                }
            }
        }

        /**
         * Takes a tap on option choose for the row at posClick. yourChoose is the row's current
         * pick, -1 when none, and flagFragment is not read here.
         */
        fun handleClick(
            posClick: Int,
            isShowAnswer: Boolean,
            flagFragment: Int,
            yourChoose: Int,
            choose: Int,
            itemClick: IntegerDoubleCallback?,
            objectView: ObjectViewChoose
        ) {
            // In review mode taps are ignored, so results cannot be changed after they are shown.
            if (isShowAnswer) return
            // A tap on the option already picked is a no-op, so the listener is not told twice
            // about the same choice.
            if (yourChoose != choose) {

                // The callback gets the row position and the option index; when itemClick is null
                // the pick is still shown and stored.
                itemClick?.execute(posClick, choose)

                showSelected(choose)
                // The pick is written into the shared list item, so the next bind restores it
                // through showSelected when answers are hidden or an exam is continued.
                objectView.yourChoose = choose
            }
        }

    }
}

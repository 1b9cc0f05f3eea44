/*
 * Shows a list of multiple-choice rows, each with up to five option circles (tv1 to tv5 behind
 * buttons btn1 to btn5), and lets the user pick one option per row or review the answers.
 * onBindViewHolder reads each row's ObjectViewChoose: in review mode it hands yourChoose and
 * correctAnswer to showAnswer, otherwise it resets the circles and highlights the stored pick. A
 * tap goes through handleClick, which plays a scale animation, reports the row position and option
 * index to the IntegerDoubleCallback and writes the new pick back into the same ObjectViewChoose.
 * Later binds then read that stored value, so the list is the only place where selections are
 * kept. Option indexes run from 0 to 4, and any other value, such as -1 for no pick, matches no
 * styling branch.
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
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

/**
 * isShowAnswer switches the whole adapter between review mode and picking mode, and flag must be 0
 * for taps to change a pick. Both are fixed at construction and passed unchanged to every bind and
 * click.
 */
class ListenReadSentenceChooseTextAdapter(
    private val context: Context,
    private val list: ArrayList<ObjectViewChoose>,
    private var itemCLick: IntegerDoubleCallback?,
    private val isShowAnswer: Boolean,
    private val flag: Int
) : RecyclerView.Adapter<ListenReadSentenceChooseTextAdapter.MyViewHolder>() {
    /**
     * The holder owns the styling of one row's five circles. Its methods map index 0 to tv1, 1 to
     * tv2 and so on up to 4 to tv5.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemListenSeeImageChooseBinding.bind(view)
        private var showTime = false
        /**
         * The row is first reset to five plain circles so that colours from an earlier bind of
         * this recycled view do not remain. The correct option is then coloured green and a wrong
         * pick red. Example: with answer 2 and choice 0 in review mode, tv3 turns green, tv1 turns
         * red and the result icon shows the wrong mark. With choice -1, only tv3 turns green and
         * the warning icon shows.
         */
        fun showAnswer(isShowAnswer: Boolean, choice: Int, answer: Int) {
            showUnSelected(0)
            showUnSelected(1)
            showUnSelected(2)
            showUnSelected(3)
            showUnSelected(4)

            // The result icon is hidden outside review mode, so a holder reused from a review bind
            // does not keep showing its old icon.
            binding.ivResult.visibility = if (isShowAnswer) View.VISIBLE else View.GONE
            if (isShowAnswer) {
                // A choice of -1 is checked first, so an unanswered row gets the warning icon
                // rather than being compared with the answer.
                val id = if (choice == -1) R.drawable.ic_warning_2
                else if (answer == choice) R.drawable.ic_ticked else R.drawable.ic_wrong_red
                binding.ivResult.setImageResource(id)
            }
            if (showTime && !isShowAnswer && choice != -1) {
                showSelected(choice)
                return
            }
            // With no pick and review mode off, nothing is coloured and the row stays in the reset
            // state. In review mode the correct option is coloured even when the user never
            // picked.
            if (choice != -1 || isShowAnswer) {
                when (answer) {
                    0 -> {
                        binding.tv1.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_circle_green_120_v3
                        )

                        binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    1 -> {
                        binding.tv2.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_circle_green_120_v3
                        )

                        binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    2 -> {
                        binding.tv3.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_circle_green_120_v3
                        )
                        binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    3 -> {
                        binding.tv4.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_circle_green_120_v3
                        )
                        binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    4 -> {

                        binding.tv5.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_circle_green_120_v3
                        )
                        binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                }
                // The red mark is skipped when the pick equals the answer, because green must win
                // on that circle. It is also skipped for -1, so no circle is painted red without a
                // pick.
                if (answer != choice && choice != -1) {
                    when (choice) {
                        0 -> {
                            binding.tv1.background = ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.bg_red_oval_120
                            )
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                        }

                        1 -> {
                            binding.tv2.background = ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.bg_red_oval_120
                            )
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                        }
                        2 -> {
                            binding.tv3.background = ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.bg_red_oval_120
                            )
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                        }
                        3 -> {
                            binding.tv4.background = ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.bg_red_oval_120
                            )
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                        }


                        4 -> {
                            binding.tv5.background = ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.bg_red_oval_120
                            )
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                        }

                    }
                }
            }
        }

        /**
         * Marks one option with the yellow background and black text used for the current pick. An
         * index outside 0 to 4 changes nothing, so calling it with -1 is harmless.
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
         * Restores one option to the plain black-outlined circle with black text. It is used both
         * to clear a whole row and to undo the previous pick before a new one is highlighted.
         */
        fun showUnSelected(choice: Int) {
            when (choice) {
                0 -> {
                    binding.tv1.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_circle_stroke_black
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
                        R.drawable.bg_circle_stroke_black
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
                        R.drawable.bg_circle_stroke_black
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
                        R.drawable.bg_circle_stroke_black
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
                        R.drawable.bg_circle_stroke_black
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
         * The selection change runs only after the scale animation reports completion, so quick
         * repeated taps each wait for their own animation before acting. yourChoose is the stored
         * pick read when the button was tapped, and choose is the index that button stands for.
         */
        fun handleClick(
            view: View,
            posClick: Int,
            isShowAnswer: Boolean,
            flag: Int,
            yourChoose: Int,
            choose: Int,
            itemClick: IntegerDoubleCallback?,
            objectView: ObjectViewChoose
        ) {
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    // In review mode the tap still animates but changes nothing, which keeps the
                    // graded colours intact.
                    if (isShowAnswer) return
                    // Tapping the option that is already picked does nothing, so the listener is
                    // not told about an unchanged choice. Any flag other than 0 blocks changes
                    // altogether.
                    if (flag == 0 && yourChoose != choose) {
                        // The listener runs before the model is updated, so it still finds the
                        // previous pick in objectView.yourChoose.
                        itemClick?.execute(posClick, choose)
                        // objectView.yourChoose is read again here rather than taking the
                        // yourChoose parameter, so the circle that gets cleared is the one
                        // currently stored on the row.
                        showUnSelected(objectView.yourChoose)
                        showSelected(choose)
                        // Storing the pick on the shared model object is what lets the next bind
                        // of this row restore the yellow highlight.
                        objectView.yourChoose = choose
                    }
                }
            }, 0.96F)
        }
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_listen_see_image_choose, parent, false)
        )
    }

    /**
     * Each bind rewrites every background, visibility and click listener it touches, because the
     * holder may have been showing a different row.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // position is always below itemCount when called by RecyclerView, so this guard only
        // matters if the list shrinks without a matching notify call.
        if (position < itemCount) {
            val choose = list[position]
            holder.binding.cardHead.background = ContextCompat.getDrawable(
                context,
                R.drawable.bg_yello_radius_top_8
            )
            holder.binding.cardBottom.background = ContextCompat.getDrawable(
                context,
                R.drawable.bg_radius_bottom_white_8
            )
            holder.binding.relativeSpeaker.background =
                ContextCompat.getDrawable(context, R.drawable.bg_circle_white_120)
            // The speaker area is styled but always hidden in this adapter.
            holder.binding.relativeSpeaker.visibility = View.GONE
            // How many option buttons are shown depends on the number of rows in list, not on
            // anything inside the row. With 4 rows btn5 is hidden, with 3 rows btn4 and btn5 are
            // hidden, and with 2 rows only btn1 and btn2 remain. Other counts hide nothing.
            if(itemCount == 4) holder.binding.btn5.visibility = View.GONE
            if(itemCount == 3) {
                holder.binding.btn5.visibility = View.GONE
                holder.binding.btn4.visibility = View.GONE
            }
            if(itemCount == 2) {
                holder.binding.btn5.visibility = View.GONE
                holder.binding.btn4.visibility = View.GONE
                holder.binding.btn3.visibility = View.GONE
            }
            // Answer colouring runs only in review mode. Outside it, the circles are reset and
            // only the stored pick is marked yellow.
            if(isShowAnswer)holder.showAnswer(isShowAnswer, choose.yourChoose, choose.correctAnswer)
            else {
                // All five circles are cleared first, so only the stored pick carries the yellow
                // mark after recycling. A yourChoose of -1 then leaves every circle plain.
                for (i in 0..4) holder.showUnSelected(i)
                holder.showSelected(choose.yourChoose)
            }
            // Each lambda captures the bind-time position and the row's model object. It reads
            // choose.yourChoose only when tapped, so it sees a pick stored by an earlier tap.
            holder.binding.btn1.setOnClickListener {
                holder.handleClick(
                    it,
                    position,
                    isShowAnswer,
                    flag,
                    choose.yourChoose,
                    0,
                    itemCLick,
                    choose
                )
            }
            holder.binding.btn2.setOnClickListener {
                holder.handleClick(
                    it,
                    position,
                    isShowAnswer,
                    flag,
                    choose.yourChoose,
                    1,
                    itemCLick,
                    choose
                )
            }
            holder.binding.btn3.setOnClickListener {
                holder.handleClick(
                    it,
                    position,
                    isShowAnswer,
                    flag,
                    choose.yourChoose,
                    2,
                    itemCLick,
                    choose
                )
            }
            holder.binding.btn4.setOnClickListener {
                holder.handleClick(
                    it,
                    position,
                    isShowAnswer,
                    flag,
                    choose.yourChoose,
                    3,
                    itemCLick,
                    choose
                )
            }
            holder.binding.btn5.setOnClickListener {
                holder.handleClick(
                    it,
                    position,
                    isShowAnswer,
                    flag,
                    choose.yourChoose,
                    4,
                    itemCLick,
                    choose
                )
            }
        }

    }


    /**
     * The row count is read straight from the backing list, so changes to list show up only after
     * the adapter is notified.
     */
    override fun getItemCount(): Int {
        return list.size
    }

}

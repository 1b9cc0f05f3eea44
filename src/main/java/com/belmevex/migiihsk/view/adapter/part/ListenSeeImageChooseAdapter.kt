/*
 * Shows a list of listening questions, one row per question, each with an HTML title in a WebView,
 * an optional speaker button and up to five lettered options. onBindViewHolder builds each row
 * from its ObjectViewChooseSingleTitle, then hands colouring to MyViewHolder: showAnswer for
 * review results, and showSelected and showUnSelected for the yellow chosen state and the neutral
 * state. Option clicks go through handleClick, which after a scale animation reports the new
 * choice to the IntegerDoubleCallback and writes it into the row's data object. The list itself
 * therefore keeps the answers, and later binds read them back. setNewData swaps the list and the
 * review flag together and rebinds every row.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemListenSeeImageChoose4Binding
import com.belmevex.migiihsk.model.part.ObjectViewChooseSingleTitle
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.RowJavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

/**
 * The isShowAnswer flag switches every row between answering and review. It is read at each bind
 * and again inside the click listeners, so a change made through setNewData also reaches listeners
 * that are already set. sizeContentCurrent only shifts the question numbers when flagFragment is
 * 0, and isContinueExam re-highlights stored choices after binding.
 */
class ListenSeeImageChooseAdapter(
    private val context: Context,
    private var list: ArrayList<ObjectViewChooseSingleTitle>,
    private var itemCLick: IntegerDoubleCallback?,
    private var isShowAnswer: Boolean,
    private val type: Int,
    private val flagFragment: Int,
    private val audioClick: StringPositionCallback?,
    private val sizeContentCurrent: Int,
    private val isContinueExam: Boolean,
    private val javaScripInterface: JavaScriptInterface
) :
    RecyclerView.Adapter<ListenSeeImageChooseAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The view is inflated without attaching it to parent, because RecyclerView attaches it
        // itself; MyViewHolder then binds the layout once in its constructor.
        return MyViewHolder(inflater.inflate(R.layout.item_listen_see_image_choose_4, parent, false))
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        if (position < itemCount) {
            val objectView = list[position]
            // The card and speaker backgrounds are set again on every bind, so a recycled holder
            // starts from the same look, for example after audioSelected turned its speaker gray.
            holder.binding.cardHead.background = ContextCompat.getDrawable(context, R.drawable.bg_yello_radius_top_8)
            holder.binding.cardBottom.background = ContextCompat.getDrawable(context, R.drawable.bg_radius_bottom_white_8)
            holder.binding.relativeSpeaker.background =
                ContextCompat.getDrawable(context, R.drawable.bg_circle_white_120)
            // An empty urlAudio hides the speaker with GONE, so the button takes no space in rows
            // without audio.
            holder.binding.relativeSpeaker.visibility =
                if (objectView.urlAudio.isEmpty()) View.GONE else View.VISIBLE

            // The question number is offset only when flagFragment is 0. For example, with
            // sizeContentCurrent 10 the row at position 2 shows 13, while any other flagFragment
            // shows 3.
            val title =
                "<b style='color: #ffffff'>${context.getString(R.string.question_text)} ${(
                    if(flagFragment == 0) (position + 1) + sizeContentCurrent else (position + 1)
                )} : </b>"
            // The interface object is shared by every row, so each row's page gets its own bridge
            // that tells it this row's position when the page calls it.
            with(holder.binding.webviewTitle) {
                // Colour 0 is fully transparent, so the card background shows through behind the
                // HTML text.
                setBackgroundColor(0)
                isVerticalScrollBarEnabled = false
                settings.allowFileAccess = true
                settings.javaScriptEnabled = true
                // The bridge is added before the page is loaded below, because a WebView only
                // exposes an added interface to pages loaded after the call. Rebinding registers a
                // new bridge under the same name for the new position.
                addJavascriptInterface(
                    RowJavaScriptInterface(javaScripInterface, position),
                    "JSInterface"
                )
                // A null base URL with the text/html type renders the string as markup. The bold
                // white question number is concatenated in front of the question's own HTML, so
                // both appear on one line.
                loadDataWithBaseURL(
                    null,
                    title + objectView.title,
                    "text/html",
                    "utf-8",
                    null
                )
            }

            // The number of option buttons follows itemCount, the row count of the list. Four rows
            // hide btn5, three hide btn4 and btn5, and two hide btn3 to btn5. Any other count
            // changes no visibility here, and no branch sets a button back to visible.
            holder.binding.apply {
                if (itemCount == 4) btn5.visibility = View.GONE
                if (itemCount == 3) {
                    btn5.visibility = View.GONE
                    btn4.visibility = View.GONE
                }
                if (itemCount == 2) {
                    btn5.visibility = View.GONE
                    btn4.visibility = View.GONE
                    btn3.visibility = View.GONE
                }
            }

            // Result colours and icon are applied only in review mode; otherwise the option
            // backgrounds are reset and this row's own choice, if any, is highlighted again.
            if (isShowAnswer) {
                // The stored choice is passed as is, so an unanswered row (-1) gets the warning
                // icon and only its correct option painted green.
                holder.showAnswer(isShowAnswer, objectView.yourChoose, objectView.correctAnswer)
            } else {
                // Passing -1 with false takes showAnswer's all-neutral branch and hides the result
                // icon, clearing colours left on a recycled holder before the choice is
                // re-highlighted.
                holder.showAnswer(false, -1, objectView.correctAnswer)
                if (objectView.yourChoose != -1) holder.showSelected(objectView.yourChoose)
            }

            // The position captured at this bind is sent together with the row's audio URL.
            holder.binding.relativeSpeaker.setOnClickListener {
                audioClick?.execute(objectView.urlAudio, position)
            }

            // This runs after the result colours above, so when both isContinueExam and
            // isShowAnswer are set, the chosen option ends up yellow instead of green or red.
            if (isContinueExam && objectView.yourChoose != -1) {
                holder.showSelected(objectView.yourChoose)
            }

            // btn1 to btn5 map to option indexes 0 to 4. isShowAnswer and objectView.yourChoose
            // are read at click time rather than at bind time, so an earlier click in the same row
            // or a later setNewData is taken into account.
            holder.binding.btn1.setOnClickListener {
                holder.handleClick(it, position, isShowAnswer, objectView.yourChoose, 0, itemCLick, objectView)
            }

            holder.binding.btn2.setOnClickListener {
                holder.handleClick(it, position, isShowAnswer, objectView.yourChoose, 1, itemCLick, objectView)
            }

            holder.binding.btn3.setOnClickListener {
                holder.handleClick(it, position, isShowAnswer, objectView.yourChoose, 2, itemCLick, objectView)
            }

            holder.binding.btn4.setOnClickListener {
                holder.handleClick(it, position, isShowAnswer, objectView.yourChoose, 3, itemCLick, objectView)
            }

            holder.binding.btn5.setOnClickListener {
                holder.handleClick(it, position, isShowAnswer, objectView.yourChoose, 4, itemCLick, objectView)
            }
        }
    }


    /**
     * The same count also decides how many option buttons each row shows.
     */
    override fun getItemCount() = list.size


    /**
     * The given list becomes the adapter's list by reference, and the review flag changes with it
     * before every row is rebound, so no row is drawn with the old flag and the new data.
     */
    fun setNewData(listObjectViewChoose: ArrayList<ObjectViewChooseSingleTitle>, isShowAnswer: Boolean) {
        this.isShowAnswer = isShowAnswer
        this.list = listObjectViewChoose
        this.notifyDataSetChanged()
    }


    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is made once per holder, and every colouring method works on this instance.
         */
        val binding =  ItemListenSeeImageChoose4Binding.bind(view)
        private var showTime = false

        /**
         * choice is the picked option index, or -1 for none, and answer is the correct index from
         * 0 to 4. For example, with answer 2 and choice 0 in review, tv3 turns green, tv1 turns
         * red and the wrong icon shows; with answer 2 and choice 2, only tv3 turns green and the
         * tick icon shows.
         */
        fun showAnswer(isShowAnswer: Boolean, choice: Int, answer: Int) {
            // Outside review the icon is hidden with GONE, so a recycled row never keeps a stale
            // result icon.
            binding.ivResult.visibility = if (isShowAnswer) View.VISIBLE else View.GONE
            if (isShowAnswer) {
                val resultImage = when {
                    choice == -1 -> R.drawable.ic_warning_2
                    answer == choice -> R.drawable.ic_ticked
                    else -> R.drawable.ic_wrong_red
                }
                binding.ivResult.setImageResource(resultImage)
            }
            if (showTime && !isShowAnswer && choice != -1) {
                showSelected(choice)
                return
            }

            // Only an unanswered, non-review call leaves all options neutral. A non-review call
            // that passes a real choice falls through to the else branch and shows the correct
            // option in green.
            if (choice == -1 && !isShowAnswer) {
                showUnSelected(0)
                showUnSelected(1)
                showUnSelected(2)
                showUnSelected(3)
                showUnSelected(4)
            } else {
                // Otherwise all options are reset, the correct option is painted green, and a wrong
                // choice is then painted red over its own option; the order matters only when they
                // differ, because a correct choice stays green.
                showUnSelected(0)
                showUnSelected(1)
                showUnSelected(2)
                showUnSelected(3)
                showUnSelected(4)
                // An answer outside 0 to 4 matches no branch, so every option stays neutral.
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

                // Red is only applied when a choice exists and differs from the answer; an
                // unanswered row shows green alone.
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
        }


        /**
         * change tv to selected state
         */
        fun showSelected(choice: Int) {
            // The option gets a yellow background with black text. It does not clear the other
            // options, so callers reset the previous choice first, and an index outside 0 to 4
            // changes nothing.
            when (choice) {
                0 -> {
                    binding.tv1.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding.tv1.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                1 -> {

                    binding.tv2.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding.tv2.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                2 -> {
                    binding.tv3.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding.tv3.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                3 -> {
                    binding.tv4.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding.tv4.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                4 -> {
                    binding.tv5.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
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
         * change tv to unselected state
         */
        fun showUnSelected(choice: Int) {
            // The option returns to a black-stroke circle with black text, the look used for
            // options that are neither chosen nor marked as a result.
            when (choice) {
                0 -> {
                    binding.tv1.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_stroke_black)
                    binding.tv1.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                1 -> {
                    binding.tv2.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_stroke_black)
                    binding.tv2.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                2 -> {
                    binding.tv3.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_stroke_black)
                    binding.tv3.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                3 -> {
                    binding.tv4.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_stroke_black)
                    binding.tv4.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorTextBlack
                        )
                    )
                }
                4 -> {
                    binding.tv5.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_stroke_black)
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
         * handle click on an answer option
         *
         * @param view clicked view
         * @param posClick position of the item
         * @param isShowAnswer whether answers are shown
         * @param yourChoose current choice
         * @param choose clicked option
         * @param itemClick callback for a new choice
         * @param objectView underlying data
         */
        fun handleClick(
            view: View,
            posClick: Int,
            isShowAnswer: Boolean,
            yourChoose: Int,
            choose: Int,
            itemClick: IntegerDoubleCallback?,
            objectView: ObjectViewChooseSingleTitle
        ) {
            // The press animation always plays, and the choice logic runs inside the callback
            // given to AnimationHelper.scaleAnimation, so the state only changes when that helper
            // calls execute.
            AnimationHelper.scaleAnimation(view, object :
                VoidCallback {
                override fun execute() {
                    // In review mode, clicks animate but do not change the choice or fire the
                    // callback.
                    if (isShowAnswer) return
                    // Clicking the option that is already chosen does nothing, so a choice can be
                    // changed but never cleared by a click.
                    if (yourChoose != choose) {
                        // The callback runs before the local update, so at this point objectView
                        // still holds the previous choice.
                        itemClick?.execute(posClick, choose)
                        // The earlier choice, if any, is reset before the new option is
                        // highlighted.
                        if (objectView.yourChoose != -1) showUnSelected(objectView.yourChoose)
                        showSelected(choose)
                        // Writing the choice into the row's data object is what later binds and
                        // the next click's yourChoose read back.
                        objectView.yourChoose = choose
                    }
                }

            }, 0.96f)
        }

        /**
         * A gray background marks this row's speaker as active; onBindViewHolder resets it to
         * white on the next bind.
         */
        fun audioSelected() {
            binding.relativeSpeaker.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_gray_120)
        }

        /**
         * This restores the same white background that onBindViewHolder sets on every bind.
         */
        fun audioUnSelected() {
            binding.relativeSpeaker.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_white_120)
        }
    }
}

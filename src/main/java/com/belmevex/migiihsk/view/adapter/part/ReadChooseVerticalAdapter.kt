/*
 * Shows a list of multiple-choice questions, one card per row. A WebView renders each numbered
 * HTML title, and up to five TextViews show the answer options. onBindViewHolder first resets
 * every option marker to unselected. It then adds the stored pick when an exam is being continued,
 * and the green and red answer markers from MyViewHolder when answers are shown. A tap goes
 * through MyViewHolder.handleClick, which reports the pick to the IntegerDoubleCallback and writes
 * it into the bound item, so the list itself keeps the user's picks. setNewData, updateFontSize
 * and setHighLight change adapter state and then redraw every row.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemViewChooseVerticalBinding
import com.belmevex.migiihsk.model.part.ObjectViewChooseVertical
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.RowJavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.RequestAnalysisTitleCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

/**
 * The list reference is swapped by setNewData and setNewList rather than copied, and handleClick
 * changes yourChoose on its items directly, so the caller's list sees every pick.
 */
class ReadChooseVerticalAdapter(val context: Context, private var list: ArrayList<ObjectViewChooseVertical>, private var itemCLick: IntegerDoubleCallback?, private var isShowAnswer: Boolean,
                                 private val flagFragment: Int, private val sizeContentCurrent: Int, private val isContinueExam: Boolean, private val javaScripInterface: JavaScriptInterface,
                                 private val requestAnalysisTitleCallback: RequestAnalysisTitleCallback?, private var htmlHelper: HtmlHelper?, private var fontSizeString: String,
                                 private var fontSize: Int, private var fontSizeDefault: Int, private var isHighLight: Boolean, private var isNightMode: Boolean, private val preferenceHelper: PreferenceHelper)
    : RecyclerView.Adapter<ReadChooseVerticalAdapter.MyViewHolder>() {
    /**
     * Both are read once in init from dimension resources and so are in pixels; sp1 is the step
     * added per font-size level and sp4 is the base option text size.
     */
    private var sp1 = 0.0f
    private var sp4 = 0.0f

    init {
        // A helper passed in is kept; otherwise one is built from the activity, and any failure
        // there, including a context that is not an Activity, leaves it null.
        if (htmlHelper == null)
            this.htmlHelper = try {
                HtmlHelper((context as Activity), "sentence.html")
            } catch (ex: Exception) {
                null
            }

        sp1 = context.resources.getDimension(R.dimen.textSize1)
        sp4 = context.resources.getDimension(R.dimen.textSize5)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_view_choose_vertical, parent, false)
        return MyViewHolder(view, isNightMode)
    }

    @SuppressLint("SetJavaScriptEnabled", "SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Binding is skipped for a position past the end of the current list.
        if(position < itemCount) {
            val item = list[position]

            holder.binding.cardHead.background =
                ContextCompat.getDrawable(context, R.drawable.bg_yello_radius_top_8)

            holder.binding.cardBottom.background =
                DrawableHelper.rectangle(context,
                    if (!isNightMode) R.color.colorWhite else R.color.colorBackgroundChild_Night,
                    floatArrayOf(
                        0f, 0f, 0f, 0f,
                        12f, 12f, 12f, 12f
                    )
                )

            holder.binding.relativeSpeaker.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_white_120)

            // The speaker button only appears for items that have an audio URL.
            holder.binding.relativeSpeaker.visibility = if (item.urlAudio.isEmpty()) View.GONE else View.VISIBLE

            // Holders are recycled, so all five markers are cleared first; otherwise a row could
            // keep the yellow, green or red marks of the question it showed before.
            holder.showUnSelected(0)
            holder.showUnSelected(1)
            holder.showUnSelected(2)
            holder.showUnSelected(3)
            holder.showUnSelected(4)
            // A fontText of 0 uses sentence.html with the svn_avo font, and any other value uses
            // sentence_2.html with simkai. The helper is rebuilt on each bind, replacing the one
            // from init. Here the cast sits outside any try, so a non-Activity context throws.
            if (preferenceHelper.fontText == 0) {
                htmlHelper = HtmlHelper((context as Activity), "sentence.html")
                holder.binding.tvContent1.typeface = Typeface.createFromAsset(context.assets, "fonts/svn_avo.TTF")
                holder.binding.tvContent2.typeface = Typeface.createFromAsset(context.assets, "fonts/svn_avo.TTF")
                holder.binding.tvContent3.typeface = Typeface.createFromAsset(context.assets, "fonts/svn_avo.TTF")
                holder.binding.tvContent4.typeface = Typeface.createFromAsset(context.assets, "fonts/svn_avo.TTF")
                holder.binding.tvContent5.typeface = Typeface.createFromAsset(context.assets, "fonts/svn_avo.TTF")
            }
            else {
                htmlHelper = HtmlHelper((context as Activity), "sentence_2.html")
                holder.binding.tvContent1.typeface = Typeface.createFromAsset(context.assets, "fonts/simkai.ttf")
                holder.binding.tvContent2.typeface = Typeface.createFromAsset(context.assets, "fonts/simkai.ttf")
                holder.binding.tvContent3.typeface = Typeface.createFromAsset(context.assets, "fonts/simkai.ttf")
                holder.binding.tvContent4.typeface = Typeface.createFromAsset(context.assets, "fonts/simkai.ttf")
                holder.binding.tvContent5.typeface = Typeface.createFromAsset(context.assets, "fonts/simkai.ttf")
            }
            // With flagFragment 0 the numbering continues from earlier content: if
            // sizeContentCurrent is 10, position 2 shows as 13. Any other flag numbers from 1, so
            // position 2 shows as 3.
            val number = "<b style='color: #ffffff'>" + context.getString(R.string.question_text).toString() + " " + (if (flagFragment == 0) {
                (sizeContentCurrent + 1 + position).toString()
            } else (position + 1).toString()) + " : </b>"
            // The interface is shared by every row, so this row's page gets its own bridge that
            // tells it this row's position when the page calls it.
            // Text is dark only when flag 0 and highlighting are both on; with no helper the title
            // body is empty and only the number shows.
            val content = htmlHelper?.stringToTitle(item.title, if((flagFragment == 0) && isHighLight) "#303030" else "#ffffff", fontSizeString, "#ffffff") ?: ""
            // Rows that request analysis get the title as is; the others wrap it in a white anchor
            // and span.
            val contentFull: String = if (item.requestAnalysis) {
                number + content
            } else {
                number + "<a style='color: #ffffff'>" + String.format("<span>%s</span>", content) + "</a>"
            }

            val view = holder.binding.webviewTitle
            // A transparent page background lets the card's drawable show behind the title.
            view.setBackgroundColor(0x00000000)
            view.isVerticalScrollBarEnabled = false
            view.settings.allowFileAccess = true
            view.settings.javaScriptEnabled = true
            // The page's scripts can reach this bridge under the name JSInterface only because
            // JavaScript is enabled just above.
            view.addJavascriptInterface(RowJavaScriptInterface(javaScripInterface, position), "JSInterface")
            // The HTML string is loaded directly, with no base URL and no history URL.
            view.loadDataWithBaseURL(null, contentFull, "text/html", "utf-8", null)

            // The option size grows or shrinks by sp1 for each level away from the default. For
            // example, with sp4 at 30px and sp1 at 3px, fontSize 12 against a default of 14 gives
            // 30 + (−2 × 3) = 24px.
            val textSizeAdsFont = sp4 + ((fontSize - fontSizeDefault) * sp1)
            // The values come from getDimension, so they are pixels and are set in pixel units.
            if (textSizeAdsFont > 0) {
                holder.binding.tvContent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeAdsFont)
                holder.binding.tvContent2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeAdsFont)
                holder.binding.tvContent3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeAdsFont)
                holder.binding.tvContent4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeAdsFont)
                holder.binding.tvContent5.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeAdsFont)
            } else {
                holder.binding.tvContent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp4)
                holder.binding.tvContent2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp4)
                holder.binding.tvContent3.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp4)
                holder.binding.tvContent4.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp4)
                holder.binding.tvContent5.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp4)
            }

            //Hiện thị câu hỏi
            val listQuestion = item.listQuestion
            val binding = holder.binding
            // Rows are first made visible again, since holders are recycled; only sizes 2 to 4
            // hide rows, and sizes 0, 1 or above 5 hide nothing.
            binding.relative3.visibility = View.VISIBLE
            binding.relative4.visibility = View.VISIBLE
            binding.relative5.visibility = View.VISIBLE
            if (listQuestion.size == 4) {
                binding.relative5.visibility = View.GONE
            }
            if (listQuestion.size == 3) {
                binding.relative5.visibility = View.GONE
                binding.relative4.visibility = View.GONE
            }
            if (listQuestion.size == 2) {
                binding.relative5.visibility = View.GONE
                binding.relative4.visibility = View.GONE
                binding.relative3.visibility = View.GONE
            }

            var j = 0
            // Only the first five entries are shown; later ones fall through the when and are
            // ignored.
            for (content in listQuestion) {
                when (j) {
                    0 -> {
                        holder.binding.tvContent1.text = content
                    }
                    1 -> {
                        holder.binding.tvContent2.text = content
                    }
                    2 -> {
                        holder.binding.tvContent3.text = content
                    }
                    3 -> {
                        holder.binding.tvContent4.text = content
                    }
                    4 -> {
                        holder.binding.tvContent5.text = content
                    }
                }
                j++
            }

            // Hiển thị đáp án đã chọn
            if (isContinueExam && (item.yourChoose != -1))
                // A yourChoose of -1 means no pick. The stored pick is restored in yellow only
                // when an exam is being continued.
                holder.showSelected(item.yourChoose)

            // showAnswer clears the markers again, so when answers are shown the yellow pick from
            // just above is replaced by the answer colours.
            if (isShowAnswer) {
                holder.showAnswer(isShowAnswer, item.yourChoose, item.correctAnswer)
            }

            // Lấy phân tích
            if (item.requestAnalysis) {
                // The request fires on each bind of such a row, so scrolling a row back into view
                // asks for its analysis again.
                requestAnalysisTitleCallback?.execute(position, item.title)
            }

            // Each listener fixes the position and item at bind time. item.yourChoose and the
            // adapter's isShowAnswer are read when the tap happens, so a pick made earlier in the
            // same row is seen.
            holder.binding.relative1.setOnClickListener {
                holder.handleClick(
                    position, isShowAnswer, flagFragment, item.yourChoose, 0, itemCLick,
                    item
                ) }

            holder.binding.relative2.setOnClickListener {
                holder.handleClick(
                    position, isShowAnswer, flagFragment,
                    item.yourChoose, 1, itemCLick, item
                ) }

            holder.binding.relative3.setOnClickListener {
                holder.handleClick(position, isShowAnswer, flagFragment, item.yourChoose, 2, itemCLick, item)
            }

            holder.binding.relative4.setOnClickListener {
                holder.handleClick(position, isShowAnswer, flagFragment, item.yourChoose, 3, itemCLick, item)
            }

            holder.binding.relative5.setOnClickListener {
                holder.handleClick(position, isShowAnswer, flagFragment, item.yourChoose, 4, itemCLick, item)
            }
        }
    }

    /**
     * The count follows the current list, which is also what the bind guard compares against.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces the whole data set and the answer mode together and redraws every row, so new picks
     * or revealed answers show at once.
     */
    fun setNewData(listObjectViewChoose: ArrayList<ObjectViewChooseVertical>, isShowAnswer: Boolean) {
        this.isShowAnswer = isShowAnswer
        list = listObjectViewChoose
        notifyDataSetChanged()
    }

    @Suppress("unused")
    fun setNewList(listObjectViewChoose: ArrayList<ObjectViewChooseVertical>, pos: Int) {
        list = listObjectViewChoose
        notifyItemChanged(pos)
    }

    /**
     * fontSizeString feeds the HTML title, while fontSize and fontSizeDefault feed the option
     * TextView size formula; a full redraw applies both.
     */
    fun updateFontSize(fontSizeString: String, fontSize: Int, fontSizeDefault: Int){
        this.fontSizeString = fontSizeString
        this.fontSize = fontSize
        this.fontSizeDefault = fontSizeDefault
        notifyDataSetChanged()
    }

    /**
     * The highlight flag only changes the title text colour when flagFragment is 0, but every row
     * is redrawn.
     */
    fun setHighLight(isHighLight: Boolean) {
        this.isHighLight = isHighLight
        notifyDataSetChanged()
    }

    /**
     * The night-mode flag is fixed when the holder is created and picks the outline and text
     * colours of unselected markers.
     */
    class MyViewHolder(view: View, private val isNightMode: Boolean) : RecyclerView.ViewHolder(view) {
        val binding: ItemViewChooseVerticalBinding = ItemViewChooseVerticalBinding.bind(view)
        private var showTime: Boolean = false

        /**
         * Called after a bind or a data change. It redraws all five markers from scratch: green
         * for the correct option and red for a wrong pick.
         */
        fun showAnswer(isShowAnswer: Boolean, choice: Int, answer: Int) {

            showUnSelected(0)
            showUnSelected(1)
            showUnSelected(2)
            showUnSelected(3)
            showUnSelected(4)

            val binding = binding
            if(showTime && !isShowAnswer && choice != -1) {
                showSelected(choice)
                return
            }

            // Colours are applied when there is a pick or when answers are shown. For example,
            // answer 2 with choice 0 makes tv3 green and tv1 red; choice 2 makes only tv3 green.
            // An answer outside 0 to 4 colours nothing green.
            if (choice != -1 || isShowAnswer) {
                //Hiển thị câu trả lời
                when (answer) {
                    0 -> {
                        binding.tv1.background =
                            ContextCompat.getDrawable(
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
                        binding.tv2.background =
                            ContextCompat.getDrawable(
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
                        binding.tv3.background =
                            ContextCompat.getDrawable(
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
                        binding.tv4.background =
                            ContextCompat.getDrawable(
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
                        binding.tv5.background =
                            ContextCompat.getDrawable(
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


                //Hiển thị câu trả lời sai
                if (answer != choice && choice != -1) {
                    // A wrong pick is marked red in addition to the green correct option; a right
                    // pick keeps only the green.
                    when (choice) {
                        0 -> {
                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                        }
                        1 -> {
                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                        }
                        2 -> {
                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                        }
                        3 -> {
                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                        }
                        4 -> {
                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                        }
                    }
                }
            }
        }

        fun isNightMode(): Boolean {
            return isNightMode
        }

        /**
         * Marks one option as picked with a yellow background and black text; a value outside 0 to
         * 4, such as -1, changes nothing.
         */
        fun showSelected(choice: Int) {
            when (choice) {
                0 -> {
                    binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                }
                1 -> {
                    binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                }
                2 -> {
                    binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                }
                3 -> {
                    binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                }
                4 -> {
                    binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                }
            }
        }

        /**
         * Restores one option to its outlined look, black on day and white in night mode; values
         * outside 0 to 4 do nothing.
         */
        fun showUnSelected(choice: Int) {
            when (choice) {
                0 -> {
                    binding.tv1.background =
                        ContextCompat.getDrawable(
                            itemView.context,
                            if(!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                        )
                    binding.tv1.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if(!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                        )
                    )
                }
                1 -> {
                    binding.tv2.background =
                        ContextCompat.getDrawable(
                            itemView.context,
                            if(!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                        )
                    binding.tv2.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if(!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                        )
                    )
                }
                2 -> {
                    binding.tv3.background =
                        ContextCompat.getDrawable(
                            itemView.context,
                            if(!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                        )
                    binding.tv3.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if(!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                        )
                    )
                }
                3 -> {
                    binding.tv4.background =
                        ContextCompat.getDrawable(
                            itemView.context,
                            if(!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                        )
                    binding.tv4.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if(!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                        )
                    )
                }
                4 -> {
                    binding.tv5.background =
                        ContextCompat.getDrawable(
                            itemView.context,
                            if(!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                        )
                    binding.tv5.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if(!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                        )
                    )
                }
            }
        }

        /**
         * Records a tap on option choose for the row at posClick. The callback hears of the pick
         * before the yellow marker and item.yourChoose are updated.
         */
        fun handleClick(
            posClick: Int, isShowAnswer: Boolean, flagFragment: Int, yourChoose: Int, choose: Int,
            itemClick: IntegerDoubleCallback?, objectView: ObjectViewChooseVertical
        ) {

            // Once answers are shown, picks are locked and taps are ignored.
            if (isShowAnswer) return

            // Tapping the option already picked does nothing, so a pick can be changed but not
            // cleared by tapping it again.
            if (yourChoose != choose) {
                itemClick?.execute(posClick, choose)
                // The listener has already cleared the earlier pick on this holder; only the new
                // pick is highlighted here.
                showSelected(choose)
                objectView.yourChoose = choose

            }
        }
    }
}

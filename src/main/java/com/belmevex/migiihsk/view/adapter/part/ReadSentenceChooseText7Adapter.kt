/*
 * Binds a list of multiple-choice reading questions into RecyclerView rows. Each row shows an HTML
 * question title in a WebView and up to five option buttons. onBindViewHolder builds the title
 * through HtmlHelper, stripping <rt> ruby text unless pinyin is on, then resets the five option
 * circles and repaints them through the MyViewHolder helpers according to answer mode and the
 * row's saved choice. A tap goes through handleClick, which reports the row and option to the
 * IntegerDoubleCallback and writes the choice back into the row's ObjectViewChooseText, so the
 * list items are shared, mutable state. The setter methods swap data or display flags and request
 * a refresh so rows are bound again.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemListenSeeImageChoose7Binding
import com.belmevex.migiihsk.model.part.ObjectViewChooseText
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.RowJavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.RequestAnalysisCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

/**
 * Option indices run 0 to 4, matching btn1/tv1 through btn5/tv5, and a yourChoose of -1 means
 * nothing has been picked; values outside that range paint nothing in the helpers below.
 */
class ReadSentenceChooseText7Adapter(
    private val context: Context,
    private var list: ArrayList<ObjectViewChooseText>,
    private var itemCLick: IntegerDoubleCallback?,
    private var isShowAnswer: Boolean,
    private val flagFragment: Int,
    private val sizeContentCurrent: Int,
    private val isContinueExam: Boolean,
    private val javaScripInterface: JavaScriptInterface,
    private val requestAnalysis: RequestAnalysisCallback?,
    private var fontSize: String,
    private var htmlHelper: HtmlHelper?,
    private var isHighLight: Boolean,
    private var isNightMode: Boolean,
    private var isPinyin: Boolean,
) : RecyclerView.Adapter<ReadSentenceChooseText7Adapter.MyViewHolder>() {
    /**
     * When no HtmlHelper is passed in, one is built from the context, which must be an Activity.
     * If the cast or the constructor throws, the exception is swallowed and htmlHelper stays null.
     * Every title then renders as only the bold question label, because the title text falls back
     * to an empty string.
     */
    init {
        if(htmlHelper == null) {
            try {
                htmlHelper = HtmlHelper(context as Activity, "sentence.html")
            } catch (_: java.lang.Exception) {
            }
        }
    }

    /**
     * isNightMode is fixed when the holder is created from the adapter's value at that moment, and
     * showUnSelected uses it to pick dark or light outlines.
     */
    class MyViewHolder(view: View, val isNightMode: Boolean) : RecyclerView.ViewHolder(view) {
        val binding: ItemListenSeeImageChoose7Binding = ItemListenSeeImageChoose7Binding.bind(view)
        private var showTime = false

        /**
         * All five circles are reset first, so colours from an earlier bind of this recycled
         * holder do not leak into the result.
         */
        fun showAnswer(isShowAnswer: Boolean, choice: Int, answer: Int) {
            showUnSelected(0)
            showUnSelected(1)
            showUnSelected(2)
            showUnSelected(3)
            showUnSelected(4)

            binding.ivResult.visibility = if (!isShowAnswer) View.GONE else View.VISIBLE
            // The result icon is a warning when no option was chosen, a tick when choice equals
            // answer, and a red cross otherwise; e.g. answer 2 with choice 0 gives the cross.
            if(isShowAnswer)
                binding.ivResult.setImageResource(
                    if (choice == -1) R.drawable.ic_warning_2
                    else if (answer == choice) R.drawable.ic_ticked
                    else R.drawable.ic_wrong_red
                )

            if(showTime && !isShowAnswer && choice != -1)
                showSelected(choice)
            else if(!(choice == -1 && !isShowAnswer)) {
                // The correct option always gets the green circle with white text. With answer 2
                // this is tv3.
                when (answer) {
                    0 -> {
                        binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                        binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    1 -> {
                        binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                        binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    2 -> {
                        binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                        binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    3 -> {
                        binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                        binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    4 -> {
                        binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                        binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                }

                // A wrong pick is painted red on top. With answer 2 and choice 0, tv3 ends green
                // and tv1 red; with choice -1 only the green appears.
                if(answer != choice && choice != -1) {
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

        /**
         * Marks the picked option yellow with black text. It does not clear other options, so
         * callers reset them first when a single highlight is needed.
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
         * Restores the neutral outlined circle: a black outline and text by day, a white outline
         * and text at night.
         */
        fun showUnSelected(choice: Int) {
            when (choice) {
                0 -> {
                    binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (!isNightMode) R.drawable.bg_circle_stroke_black
                    else R.drawable.bg_circle_stroke_white)
                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (!isNightMode) R.color.colorTextBlack
                    else R.color.colorWhite))
                }
                1 -> {
                    binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (!isNightMode) R.drawable.bg_circle_stroke_black
                    else R.drawable.bg_circle_stroke_white)
                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (!isNightMode) R.color.colorTextBlack
                    else R.color.colorWhite))
                }
                2 -> {
                    binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (!isNightMode) R.drawable.bg_circle_stroke_black
                    else R.drawable.bg_circle_stroke_white)
                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (!isNightMode) R.color.colorTextBlack
                    else R.color.colorWhite))
                }
                3 -> {
                    binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (!isNightMode) R.drawable.bg_circle_stroke_black
                    else R.drawable.bg_circle_stroke_white)
                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (!isNightMode) R.color.colorTextBlack
                    else R.color.colorWhite))
                }
                4 -> {
                    binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (!isNightMode) R.drawable.bg_circle_stroke_black
                    else R.drawable.bg_circle_stroke_white)
                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!isNightMode) R.color.colorTextBlack
                    else R.color.colorWhite))
                }
            }
        }

        /**
         * The selection logic runs in the callback handed to AnimationHelper.scaleAnimation, which
         * scales the tapped view to 0.96.
         */
        fun handleClick(view: View, posClick: Int, isShowAnswer: Boolean, flagFragment: Int, yourChoose: Int, choose: Int, itemClick: IntegerDoubleCallback?, objectView: ObjectViewChooseText) {
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    // Taps change nothing while answers are shown, and tapping the option already
                    // stored is ignored, so the listener is not told about repeats.
                    if(!isShowAnswer) {
                        if (yourChoose != choose) {
                            itemClick?.execute(posClick, choose)
                            showSelected(choose)
                            objectView.yourChoose = choose
                        }
                    }
                }
            }, 0.96f)
        }
    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.item_listen_see_image_choose_7,
            parent, false
        )
        return MyViewHolder(view, isNightMode)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The position is checked against the list size before indexing, so a stale position past the
     * end binds nothing.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if(position < itemCount) {
            val objectView = list[position]

            // The bottom card colour follows night mode, while the head and speaker backgrounds
            // are fixed; the speaker circle is hidden in every row.
            holder.binding.cardHead.background = ContextCompat.getDrawable(context, R.drawable.bg_yello_radius_top_8)
            holder.binding.cardBottom.background = DrawableHelper.rectangle(context,
                if (!isNightMode) R.color.colorWhite else R.color.colorBackgroundChild_Night, floatArrayOf(0f, 0f, 0f, 0f, 12f, 12f, 12f, 12f)
            )
            holder.binding.relativeSpeaker.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_white_120)
            holder.binding.relativeSpeaker.visibility = View.GONE
            // With pinyin off, ruby annotations are removed before rendering. The title colour is
            // dark only when flagFragment is 0 and highlighting is on, and white otherwise.
            val textZ: String =
                htmlHelper?.stringToTitle(if(isPinyin) objectView.content else removeRubyTags(objectView.content),
                    if (flagFragment == 0 && isHighLight) "#303030" else "#ffffff", fontSize, "#ffffff") ?: ""
            // When flagFragment is 0, numbering continues after sizeContentCurrent earlier items.
            // For example, sizeContentCurrent 5 at position 0 gives "6", while any other
            // flagFragment gives position + 1, here "1".
            val sticker = "<b style='color: #ffffff'>${context.getString(R.string.question_text)} ${if (flagFragment == 0) sizeContentCurrent + 1 + position else position + 1} : </b>"
            val s: String = sticker + textZ

            // The interface object is shared by every row, so this row's WebView gets its own bridge
            // that tells it this row's position when the page calls it.
            holder.binding.webviewTitle.apply {
                setBackgroundColor(Color.TRANSPARENT)
                isVerticalScrollBarEnabled = false
                settings.allowFileAccess = true
                // JavaScript must be on for the page to call the bridge registered under the name
                // "JSInterface".
                settings.javaScriptEnabled = true
                addJavascriptInterface(RowJavaScriptInterface(javaScripInterface, position), "JSInterface")
                // A null base URL with the HTML passed inline means the page is rendered from the
                // string built above rather than fetched.
                this.loadDataWithBaseURL(null, s, "text/html", "utf-8", null)
            }

            // The analysis request is sent on every bind while the item's flag stays set, with the
            // same pinyin-dependent text used for the title.
            if(objectView.requestAnalysis)
                requestAnalysis?.execute((1), position, if(isPinyin) objectView.content else removeRubyTags(objectView.content))

            // Recycled holders keep the colours of the row they showed before, so all five options
            // are reset before any state is painted.
            holder.showUnSelected(0)
            holder.showUnSelected(1)
            holder.showUnSelected(2)
            holder.showUnSelected(3)
            holder.showUnSelected(4)

            holder.binding.apply {
                if(itemCount == 4){
                    btn5.visibility = View.GONE
                }
                if(itemCount == 3){
                    btn5.visibility = View.GONE
                    btn4.visibility = View.GONE
                }
                if(itemCount == 2){
                    btn5.visibility = View.GONE
                    btn4.visibility = View.GONE
                    btn3.visibility = View.GONE
                }
                // In answer mode the correct and chosen options are coloured. When continuing an
                // exam, or while answers are hidden, a saved choice is then painted yellow on top,
                // so it is drawn last.
                if (isShowAnswer)
                    holder.showAnswer(isShowAnswer, objectView.yourChoose, objectView.correctAnswer)
                if((isContinueExam || !isShowAnswer) && objectView.yourChoose != -1)
                    holder.showSelected(objectView.yourChoose)
            }

            // The position and objectView are captured at bind time, but objectView.yourChoose is
            // read when the tap happens, so a choice stored by an earlier tap counts.
            holder.binding.btn1.setOnClickListener {
                holder.handleClick(it, position, isShowAnswer, flagFragment, objectView.yourChoose, 0, itemCLick, objectView)
            }

            holder.binding.btn2.setOnClickListener {
                holder.handleClick(it, position, isShowAnswer, flagFragment, objectView.yourChoose, 1, itemCLick, objectView)
            }

            holder.binding.btn3.setOnClickListener {
                holder.handleClick(it, position, isShowAnswer, flagFragment, objectView.yourChoose, 2, itemCLick, objectView)
            }

            holder.binding.btn4.setOnClickListener {
                holder.handleClick(it, position, isShowAnswer, flagFragment, objectView.yourChoose, 3, itemCLick, objectView)
            }

            holder.binding.btn5.setOnClickListener {
                holder.handleClick(it, position, isShowAnswer, flagFragment, objectView.yourChoose, 4, itemCLick, objectView)
            }
        }
    }

    /**
     * Replaces the whole list and the answer mode, and rebinds every row so the answer colours and
     * click behaviour follow the new flag.
     */
    fun setNewData(listObjectViewChoose: ArrayList<ObjectViewChooseText>, isShowAnswer: Boolean) {
        this.isShowAnswer = isShowAnswer
        list = listObjectViewChoose
        notifyDataSetChanged()
    }

    /**
     * Only the row at pos is rebound. Other rows keep showing the old list's data, and their click
     * handlers keep writing into the old objects, until they are bound again.
     */
    fun setNewDataPos(listObjectViewChoose: ArrayList<ObjectViewChooseText>, pos: Int) {
        list = listObjectViewChoose
        notifyItemChanged(pos)
    }

    /**
     * The new size only reaches the WebViews when each row rebinds and reloads its HTML.
     */
    fun updateFontSize(fontSize: String) {
        this.fontSize = fontSize
        notifyDataSetChanged()
    }

    /**
     * Highlighting changes the title colour only for flagFragment 0, but every row is still
     * rebound.
     */
    fun setHighLight(isHighLight: Boolean) {
        this.isHighLight = isHighLight
        notifyDataSetChanged()
    }



    /**
     * The lazy match removes each <rt> element separately, so "<ruby>中<rt>zhōng</rt></ruby>"
     * becomes "<ruby>中</ruby>". Because "." does not match line breaks here, an <rt> whose text
     * spans a newline is left in place.
     */
    private fun removeRubyTags(input: String): String {
        val regex = "<rt>.*?</rt>".toRegex()
        return regex.replace(input, "")
    }

    /**
     * Switching pinyin changes both the rendered title and the text sent with analysis requests on
     * the next bind.
     */
    fun updateIsPinyin(isPinyin: Boolean) {
        this.isPinyin = isPinyin
        notifyDataSetChanged()
    }
}

/*
 * Shows answer options as list rows, each rendered in a WebView from HTML built by HtmlHelper and
 * prefixed with a bold letter label taken from its position. Text and label colors depend on night
 * mode, on highlighting and on flagFragment, and ruby annotations are stripped unless pinyin is
 * on. Each row gives the page script a bridge tagged with its own position, so calls from the page
 * reach javaScripInterface with the row index. The setters store a new font size, highlight or
 * pinyin value and rebind every row, because each value is baked into the generated HTML.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemReadSentenceChooseTexBinding
import com.belmevex.migiihsk.model.part.ObjectTitleText
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.RowJavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.RequestAnalysisCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper

import java.util.ArrayList

class ReadSentenceChooseTextAdapter(
    private val context: Context,
    private var listData7: ArrayList<ObjectTitleText>,
    private val flagFragment: Int,
    private val javaScripInterface: JavaScriptInterface,
    private val requestAnalysis: RequestAnalysisCallback?,
    private var fontSize: String,
    private var htmlHelper: HtmlHelper?,
    private var isHighLight: Boolean,
    private var isNightMode: Boolean,
    private var isPinyin: Boolean
) : RecyclerView.Adapter<ReadSentenceChooseTextAdapter.MyViewHolder>() {

    internal var currentSelected = 0

    /**
     * If no helper is passed in, one is created here, and the context must be an Activity for the
     * cast. Any failure leaves htmlHelper null, and rows then show only the letter label because
     * html falls back to an empty string.
     */
    init {
        if (htmlHelper == null)
            try {
                this.htmlHelper = HtmlHelper(context as Activity, "sentence.html")
            } catch (_: Exception) {
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_read_sentence_choose_tex, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position < itemCount) {
            val currentItem = listData7[position]
            // The label letter comes from the position: position 0 gives 'A' (code 65) and
            // position 2 gives 'C'.
            val s =
                (if (isNightMode) "<b style='color: #ffffff'>" else "<b style='color: #303030'>") + ('A'.code + position).toChar() + " :&nbsp;&nbsp;</b>"
            val color = if (isNightMode) "#FFFFFF" else "#303030"
            // The title uses the highlight color only when flagFragment is 0 and highlighting is
            // on. Otherwise it is white in night mode and #303030 in day mode, the same as the
            // label.
            val html =
                htmlHelper?.stringToTitle(
                    if (isPinyin) currentItem.content else currentItem.content.removeRubyTags(),
                    if (flagFragment == 0 && isHighLight) "#45736C" else if (isNightMode) "#ffffff" else color,
                    fontSize,
                    color
                ) ?: ""

            holder.binding.webView.apply {
                visibility = View.VISIBLE
                setBackgroundColor(Color.TRANSPARENT)
                isVerticalScrollBarEnabled = false
                settings.allowFileAccess = true
                settings.javaScriptEnabled = true
                // Each bind wraps the shared interface with this row's position and exposes it to
                // page script as "JSInterface", so callbacks from the page can be tied to the row.
                addJavascriptInterface(RowJavaScriptInterface(javaScripInterface, position), "JSInterface")
                loadDataWithBaseURL(null, s + html, "text/html", "utf-8", null)
            }

            // The analysis callback gets the same text the page shows, with ruby kept or stripped
            // by isPinyin, plus 0 as its first argument and the row position.
            if (currentItem.requestAnalysis)
                requestAnalysis?.execute(0, position, if (isPinyin) currentItem.content else currentItem.content.removeRubyTags())
            holder.binding.itemView.background =
                DrawableHelper.rectangle(context, if (isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite, 8f)
            holder.binding.itemView.setOnClickListener { }
        }
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemReadSentenceChooseTexBinding.bind(view)
    }

    override fun getItemCount(): Int {
        return listData7.size
    }

    fun setCurrentSelected(currentSelected: Int) {
        this.currentSelected = currentSelected
    }

    /**
     * Only row pos is redrawn, and the other rows keep what they showed until they are rebound.
     */
    fun setNewList(listData7: ArrayList<ObjectTitleText>, pos: Int) {
        this.listData7 = listData7
        notifyItemChanged(pos)
    }

    fun updateFontSize(fontSize: String) {
        this.fontSize = fontSize
        notifyDataSetChanged()
    }

    fun setHighLight(isHighLight: Boolean) {
        this.isHighLight = isHighLight
        notifyDataSetChanged()
    }

    /**
     * The non-greedy match removes each <rt>…</rt> pair on its own, so
     * "<ruby>你<rt>nǐ</rt></ruby>好<rt>hǎo</rt>" becomes "<ruby>你</ruby>好" and the text between
     * annotations survives.
     */
    private fun String.removeRubyTags(): String {
        return this.replace(Regex("<rt>.*?</rt>"), "")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateIsPinyin(isPinyin: Boolean) {
        this.isPinyin = isPinyin
        notifyDataSetChanged()
    }
}

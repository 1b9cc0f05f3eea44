/*
 * Binds each child text of one expanded section into a row and offers a copy action per row. Texts
 * with anchors are shown as HTML, and their link taps go to the shared itemClick callback. Other
 * texts are set as plain text. The copy icon, shown only for children that ask for it, puts a
 * cleaned copy of the text on the clipboard and confirms it with a toast.
 */
package com.belmevex.migiihsk.view.adapter.premium

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemExpand2Binding
import com.belmevex.migiihsk.model.premium.ExpandObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import java.util.ArrayList

/**
 * Lists the child texts of one expanded section. A text can hold links routed to itemClick.
 */
class ExpandChildAdapter(
    private val listData: ArrayList<ExpandObject.ObjectChild>,
    val itemClick: StringCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated without being attached to the parent, because RecyclerView adds the
        // row itself.
        val binding = ItemExpand2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates ViewHolder, so this check always passes. It is
        // there to narrow the type so that onBind can be called.
        if (holder is ViewHolder) {
            holder.onBind(listData[position], itemClick)
        }
    }

    class ViewHolder(val binding: ItemExpand2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(obj: ExpandObject.ObjectChild, itemClick: StringCallback) {
            // HTML rendering is only used when the text contains a closing anchor tag. Newlines
            // are turned into <br> there, because HTML collapses raw line breaks.
            if (obj.content.contains("</a>")) {
                GlobalHelper().setTextViewHTML(
                    binding.tvContent,
                    obj.content.replace("\n", "<br>"),
                    itemClick
                )
            } else {
                binding.tvContent.text = obj.content
            }

            // Visibility is set on every bind in both directions. A recycled row therefore never
            // keeps the icon state of the child it showed before.
            binding.ivCopy.visibility = if(!obj.isShowCopyText) View.GONE else View.VISIBLE

            // The listener captures this bind's obj and is replaced on each rebind, so a recycled
            // row copies its current text.
            binding.ivCopy.setOnClickListener {
                // Strips every "1." and "2." anywhere in the text, not only list markers, before
                // trimming. For example, "1. abc\n2. xyz" becomes "abc\n xyz".
                val s = obj.content.replace("1.", "")
                    .replace("2.", "").trim()
                copyToClipboard(
                    s,
                    binding.root.context
                )
            }
        }

        private fun copyToClipboard(textCopy: String, context: Context) {
            // Empty text, for example after the stripping above, copies nothing and shows no
            // toast.
            if (textCopy.isEmpty()) return
            // The label "Copied text" only describes the clip. The clipboard receives textCopy as
            // plain text.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied text", textCopy)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT)
                .show()
        }
    }
}

/*
 * Clickable text span that passes its URLSpan's url to an optional callback on tap, and draws the
 * link text bold, green and without underline.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class MyClickableSpan(
    private val context: Context,
    private val span: URLSpan,
    private val stringCallback: StringCallback?
) : ClickableSpan() {
    private var tp: TextPaint? = null
    override fun onClick(view: View) {
        // Does nothing when no callback was given.
        stringCallback?.execute(span.url)
    }

    override fun updateDrawState(tp: TextPaint) {
        // Defaults from super are applied first, so the underline, font and color set below
        // replace them.
        super.updateDrawState(tp)
        this.tp = tp
        tp.isUnderlineText = false
        tp.typeface = ResourcesCompat.getFont(context, R.font.svn_avo_bold)
        tp.color = ContextCompat.getColor(context, R.color.colorGreen)
    }
}

/*
 * Replaces a link's default click handling by passing the wrapped URLSpan's url string to the
 * given callback on each click.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

internal class UrlClickableSpan(private val callback: StringCallback, private val span: URLSpan) : ClickableSpan() {
    override fun onClick(widget: View) {
        callback.execute(span.url)
    }

}

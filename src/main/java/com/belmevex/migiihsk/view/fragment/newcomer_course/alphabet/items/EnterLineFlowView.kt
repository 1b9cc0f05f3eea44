/*
 * Only its type matters to FlowLayout, which tests each child with is EnterLineFlowView. Its
 * zero-size MarginLayoutParams pass the layout's params check.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Forced line break inside a question FlowLayout: it takes no space, and the layout starts a new
 * line after it.
 */
class EnterLineFlowView(context: Context) : View(context) {
    init {
        layoutParams = ViewGroup.MarginLayoutParams(0, 0)
    }
}

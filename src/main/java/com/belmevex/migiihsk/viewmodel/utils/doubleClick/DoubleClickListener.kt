/*
 * Receives a view's tap, reported either as a single or a double click.
 */
package com.belmevex.migiihsk.viewmodel.utils.doubleClick

import android.view.View

interface DoubleClickListener {
    fun onSingleClick(view : View)
    fun onDoubleClick(view : View)
}

/*
 * A callback for a string result whose execute ignores its argument, null included, and has no
 * effect.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

private class AddHistoryCallback internal constructor() : ObjectCallback<String> {
    override fun execute(`object`: String?) {
    }
}

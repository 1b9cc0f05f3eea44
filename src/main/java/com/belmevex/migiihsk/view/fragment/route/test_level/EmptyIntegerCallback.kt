/*
 * An integer callback that ignores its argument, for callers that need a no-op listener.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class EmptyIntegerCallback : IntegerCallback {
    override fun execute(integer: Int?) {}
}

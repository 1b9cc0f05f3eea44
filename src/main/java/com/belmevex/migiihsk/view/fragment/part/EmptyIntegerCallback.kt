/*
 * IntegerCallback whose execute ignores its argument, null included, and does nothing.
 */
package com.belmevex.migiihsk.view.fragment.part

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class EmptyIntegerCallback : IntegerCallback {

    override fun execute(arg: Int?) {
    }
}

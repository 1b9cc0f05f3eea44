package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

/**
 * Implements IntegerCallback with a body that discards every value, null included.
 */
class ValueRequestListener() : IntegerCallback {
    override fun execute(value: Int?) {
    }
}

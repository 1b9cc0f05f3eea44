/*
 * Integer callback whose execute ignores its value, null included.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class ValueRequestCallback : IntegerCallback {
    override fun execute(integer: Int?) {
    }
}

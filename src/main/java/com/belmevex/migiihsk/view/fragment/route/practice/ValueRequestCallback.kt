/*
 * Accepts an integer result, including null, and ignores it.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class ValueRequestCallback() : IntegerCallback {
    override fun execute(integer: Int?) {
    }
}

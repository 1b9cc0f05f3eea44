/*
 * Routes an integer result to one of two listeners held by the PracticeFragment it was built with:
 * the tutorial listener or the local sale check callback.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class StartTutorialOrCheckSaleCallback(private val fragment: PracticeFragment) : IntegerCallback {
    override fun execute(integer: Int?) {
        // Only exactly 1 starts the tutorial at step 0. A null or any other value runs the sale
        // check instead, and neither listener is required to exist.
        if (integer != null && integer == 1) {
            fragment.tutorialListener?.execute(0)
        } else {
            fragment.checkSaleLocalCallback?.execute()
        }
    }
}

/*
 * Sets the home fragment's isShowDialogLock to false when called with 0; null or any other value
 * leaves it unchanged.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class HistoryPracticeDownloadCallback(private val fragment: HomeFragment) : IntegerCallback {
    override fun execute(integer: Int?) {
        if (integer != null && integer == 0) {
            fragment.isShowDialogLock = false
        }
    }

}

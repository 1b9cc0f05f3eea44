/*
 * Closes the word-detail popup on the fragment by passing false to showDialogDetail.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * "Don't know" on the word popup: closes the popup without further action.
 */
class DunnoCallback(private val fragment: ExamTestFragment) : VoidCallback {
    override fun execute() {
        fragment.showDialogDetail(false)
    }
}

/*
 * Resets the fragment's isShowDialogLock flag to false on execute, with no other effect on the
 * fragment.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadSentenceAndWriteParagraphSubmitDialogLockRetryCallback(private val fragment: ReadSentenceAndWriteParagraphFragment) :
    VoidCallback {
    override fun execute() {
        fragment.isShowDialogLock = false
    }

}

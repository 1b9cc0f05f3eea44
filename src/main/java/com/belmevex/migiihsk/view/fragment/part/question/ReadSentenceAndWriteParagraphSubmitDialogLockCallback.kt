/*
 * Clears the fragment's isShowDialogLock flag when executed; it touches no other fragment state
 * and shows nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadSentenceAndWriteParagraphSubmitDialogLockCallback(private val fragment: ReadSentenceAndWriteParagraphFragment) :
    VoidCallback {
    override fun execute() {
        fragment.isShowDialogLock = false
    }

}

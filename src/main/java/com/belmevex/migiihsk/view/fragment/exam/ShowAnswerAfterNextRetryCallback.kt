/*
 * Delegates to the fragment's showAnswerExam when invoked, adding no checks of its own.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowAnswerAfterNextRetryCallback(private val fragment: ExamTestFragment) : VoidCallback {
    override fun execute() {
        fragment.showAnswerExam()
    }

}

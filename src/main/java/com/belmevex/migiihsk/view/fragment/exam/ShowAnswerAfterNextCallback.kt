/*
 * Delegates to the fragment's showAnswerExam when invoked, with no checks of its own.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowAnswerAfterNextCallback(private val fragment: ExamTestFragment) : VoidCallback {
    override fun execute() {
        fragment.showAnswerExam()
    }

}

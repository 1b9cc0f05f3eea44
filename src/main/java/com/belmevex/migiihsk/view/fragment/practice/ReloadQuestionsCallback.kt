/*
 * Loads questions again, reusing the numberQuesSet count stored on the fragment.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReloadQuestionsCallback(private val fragment: PreparePracticeFragment) : VoidCallback {

    override fun execute() {
        fragment.loadQuestions(fragment.numberQuesSet)
    }

}

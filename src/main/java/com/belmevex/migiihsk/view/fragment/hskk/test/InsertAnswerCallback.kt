/*
 * Saves the current exam as JSON under the answerTestHskk key, then opens the answer bottom sheet
 * for the test. The sheet receives previewTestCallback and a flag that is true while isResult is
 * false and false once it is true.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.view.fragment.hskk.BsAnswerTestHskkFragment
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

class InsertAnswerCallback(private val testFragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        // Gson turns a null jsonQuestionExam into the text null, so a row is written even then.
        QuestionDB.insertDataType(
            testFragment.requireContext(),
            QuestionDBItem(
                testFragment.globalHelper.answerTestHskk,
                Gson().toJson(testFragment.jsonQuestionExam)
            )
        )
        if (!testFragment.isResult) {
            val bsAnswerTestHskkFragment = BsAnswerTestHskkFragment.newInstance(testFragment.previewTestCallback, true)
            bsAnswerTestHskkFragment.show(testFragment.childFragmentManager, bsAnswerTestHskkFragment.tag)
        } else {
            val bsAnswerTestHskkFragment = BsAnswerTestHskkFragment.newInstance(testFragment.previewTestCallback, false)
            bsAnswerTestHskkFragment.show(testFragment.childFragmentManager, bsAnswerTestHskkFragment.tag)
        }
    }
}

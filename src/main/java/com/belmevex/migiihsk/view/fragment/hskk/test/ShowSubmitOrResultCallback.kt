/*
 * Finishes the HSKK test either through a confirmation or directly. When the
 * isShowDialogSubmitPractice preference is set, it only shows the submit dialog and leaves the
 * next steps to submitCallback; otherwise it stores the exam JSON under the testHskk key and
 * navigates to the result screen with the test's identifiers in a bundle.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import android.os.Bundle

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

class ShowSubmitOrResultCallback(private val testFragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        if (testFragment.preferenceHelper.isShowDialogSubmitPractice) {
            testFragment.globalHelper.showDialogSubmitQues(testFragment.requireActivity(), true, testFragment.submitCallback)
        } else {
            QuestionDB.insertDataType(
                testFragment.requireContext(),
                QuestionDBItem(
                    testFragment.globalHelper.testHskk,
                    Gson().toJson(testFragment.jsonQuestionExam)
                )
            )
            val bundle = Bundle().apply {
                putBoolean("IS_TEST", true)
                // The title is stored as null when jsonQuestionExam or its questions are null.
                putString("TITLE_TEST", testFragment.jsonQuestionExam?.questions?.title)
                putString("ID_TYPE_LESSON", testFragment.idTypeLesson)
                putInt("ID_TEST", testFragment.idTest)
                putInt("id_mission", testFragment.idMission)
                putString("code_mission", testFragment.missionCode)
            }
            testFragment.navController.navigate(R.id.action_testHskkFragment_to_resultHskkFragment, bundle)
        }
    }
}

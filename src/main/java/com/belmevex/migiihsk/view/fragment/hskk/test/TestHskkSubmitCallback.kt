/*
 * Runs when an HSKK test is submitted. It stores the current exam as JSON in QuestionDB, then
 * navigates to the result screen with the test's identifiers in a bundle.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import android.os.Bundle
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.google.gson.Gson

class TestHskkSubmitCallback(private val fragment: TestHskkFragment) : BooleanCallback {
    override fun execute(b: Boolean?) {
        // True turns the submit confirmation dialog off, and false turns it on; null leaves the
        // setting unchanged.
        b?.let {fragment.preferenceHelper.isShowDialogSubmitPractice = !it }
        QuestionDB.insertDataType(fragment.requireContext(), QuestionDBItem(fragment.globalHelper.testHskk,
            Gson().toJson(fragment.jsonQuestionExam)))
        val bundle = Bundle().apply {
            putBoolean("IS_TEST", true)
            // The title is null when the exam or its questions are missing.
            putString("TITLE_TEST", fragment.jsonQuestionExam?.questions?.title)
            putString("ID_TYPE_LESSON", fragment.idTypeLesson)
            putInt("ID_TEST", fragment.idTest)
            putInt("id_mission", fragment.idMission)
            putString("code_mission", fragment.missionCode)
        }
        // This navigates by action id with the bundle, because TestHskkFragmentDirections builds
        // the same action without arguments.
        fragment.navController.navigate(R.id.action_testHskkFragment_to_resultHskkFragment, bundle)
    }
}

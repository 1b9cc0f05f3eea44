/*
 * Navigates from the certificate result screen to the answer summary screen, passing the history
 * flag, the history id, the exam and the first result list as bundle arguments, with the exam and
 * the list serialized to JSON strings by Gson.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import android.os.Bundle

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

class SumAnswerNavCallback(private val fragment: ResultCertificateHSK789Fragment): VoidCallback {
    override fun execute() {
        val bundle = Bundle()
        bundle.putBoolean("IS_HISTORY", fragment.isHistory)
        bundle.putString("ID_HISTORY", fragment.idHistory)
        // If examObject is null, Gson writes the string "null" rather than omitting the key.
        bundle.putString("JSON_EXAM", Gson().toJson(fragment.examObject))
        bundle.putString("LIST_OBJECT_RESULT_1", Gson().toJson(fragment.listObject1))
        fragment.navController.navigate(R.id.action_resultCertificateHSK789Fragment_to_sumAnswerExamQuestionFragment, bundle)
    }
}

/*
 * Typed navigation directions leading out of the certificate result screen.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

class ResultCertificateHSK789FragmentDirections private constructor() {
  companion object {
    /**
     * Builds a direction with only the action id and no arguments; SumAnswerNavCallback instead
     * navigates by the same id with a bundle.
     */
    fun actionResultCertificateHSK789FragmentToSumAnswerExamQuestionFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_resultCertificateHSK789Fragment_to_sumAnswerExamQuestionFragment)
  }
}

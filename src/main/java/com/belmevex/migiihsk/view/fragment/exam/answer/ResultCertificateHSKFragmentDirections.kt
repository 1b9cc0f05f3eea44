/*
 * Navigation directions out of the HSK result certificate screen: each factory returns an
 * argument-less NavDirections bound to one action id in the navigation graph.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The constructor is private, so callers use only the companion's factories and never create
 * instances.
 */
class ResultCertificateHSKFragmentDirections private constructor() {
  companion object {
    fun actionResultCertificateHSKFragmentToSumAnswerExamQuestionFragment(): NavDirections {
      return ActionOnlyNavDirections(R.id.action_resultCertificateHSKFragment_to_sumAnswerExamQuestionFragment)
    }

    fun actionResultCertificateHSKFragmentToMissionFragment(): NavDirections {
      return ActionOnlyNavDirections(R.id.action_resultCertificateHSKFragment_to_missionFragment)
    }

    fun actionResultCertificateHSKFragmentToRegisterSignInFragment(): NavDirections {
      return ActionOnlyNavDirections(R.id.action_resultCertificateHSKFragment_to_registerSignInFragment)
    }
  }
}

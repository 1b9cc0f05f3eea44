/*
 * Provides the three argument-free navigation directions out of the exam preparation screen: to
 * the exam test, to the HSK certificate result, and to the HSK789 certificate result.
 */
package com.belmevex.migiihsk.view.fragment.exam

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

class ExamPrepareFragmentDirections private constructor() {
  companion object {
    fun actionExamPrepareFragmentToExamTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_examPrepareFragment_to_examTestFragment)

    fun actionExamPrepareFragmentToResultCertificateHSKFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_examPrepareFragment_to_resultCertificateHSKFragment)

    fun actionExamPrepareFragmentToResultCertificateHSK789Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_examPrepareFragment_to_resultCertificateHSK789Fragment)
  }
}

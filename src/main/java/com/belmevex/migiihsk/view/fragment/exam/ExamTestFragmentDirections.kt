/*
 * Builds the navigation directions for the five actions that leave the exam test screen. Each
 * factory wraps one action id in an ActionOnlyNavDirections, so no arguments travel with the
 * navigation, and a caller hands the result to a NavController's navigate.
 */
package com.belmevex.migiihsk.view.fragment.exam

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class ExamTestFragmentDirections private constructor() {
  companion object {
    fun actionExamTestFragmentToResultCertificateHSKFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_examTestFragment_to_resultCertificateHSKFragment)

    fun actionExamTestFragmentToRegisterSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_examTestFragment_to_registerSignInFragment)

    fun actionExamTestFragmentToResultPracticeExamOnlineFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_examTestFragment_to_resultPracticeExamOnlineFragment)

    fun actionExamTestFragmentToResultCertificateHSK789Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_examTestFragment_to_resultCertificateHSK789Fragment)

    fun actionExamTestFragmentToInvoicesSkuFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_examTestFragment_to_invoicesSkuFragment)
  }
}

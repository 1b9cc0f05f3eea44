/*
 * Provides navigation directions out of the GetTestHskkFragment destination. Each factory returns
 * an argument-free NavDirections that wraps one action id, leading to the test, result or
 * certificate-result destination. The private constructor prevents instantiation.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class GetTestHskkFragmentDirections private constructor() {
  companion object {
    public fun actionGetTestHskkFragmentToTestHskkFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_getTestHskkFragment_to_testHskkFragment)

    public fun actionGetTestHskkFragmentToResultHskkFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_getTestHskkFragment_to_resultHskkFragment)

    public fun actionGetTestHskkFragmentToResultCertificateHSKFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_getTestHskkFragment_to_resultCertificateHSKFragment)
  }
}

/*
 * Builds NavDirections for the two actions that leave the QR-code exam overview. Each wraps only
 * an action id with no arguments, so any extras must be passed in a separate Bundle.
 */
package com.belmevex.migiihsk.view.fragment.exam

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor means the class is used only through its companion functions.
 */
public class OverviewExamQrCodeFragmentDirections private constructor() {
  public companion object {
    public fun actionOverviewExamQrCodeFragmentToIntroduceQrCodeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_overviewExamQrCodeFragment_to_introduceQrCodeFragment)

    public fun actionOverviewExamQrCodeFragmentToAnswerExamQuestionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_overviewExamQrCodeFragment_to_answerExamQuestionFragment)
  }
}

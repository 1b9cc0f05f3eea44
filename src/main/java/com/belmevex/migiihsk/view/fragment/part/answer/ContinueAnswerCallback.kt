/*
 * Navigates from the writing score result screen to the answer-question screen, passing the kind
 * id and the question count, and then sets the interval-ads event.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import androidx.core.os.bundleOf

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class ContinueAnswerCallback(
    private val fragment: ResultScoreWritingFragment
) : VoidCallback {
    override fun execute() {
        // The callback acts only while the result screen is current, so a repeated tap after
        // navigating cannot fire an action that does not resolve from another destination.
        if (fragment.navController.currentDestination?.id == R.id.resultScoreWritingFragment) {
            val bundle = bundleOf(
                "ID_KIND" to fragment.idKind,
                "NUMBER_QUES" to fragment.numberQuesSet,
            )
            fragment.navController.navigate(
                R.id.action_resultScoreWritingFragment_to_answerQuestionFragment,
                bundle
            )
            fragment.viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
        }
    }
}

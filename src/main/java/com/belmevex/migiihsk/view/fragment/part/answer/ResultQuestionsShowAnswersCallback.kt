/*
 * Opens the answer-review screen from the results screen with the question kind and set size, then
 * raises an interval-ad event on the fragment's view model.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import androidx.core.os.bundleOf

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class ResultQuestionsShowAnswersCallback(private val fragment: ResultQuestionsFragment) :
    VoidCallback {
    override fun execute() {
        // Guard against double taps: after the first navigate the current destination changes and
        // later taps do nothing.
        fragment.navController.currentDestination?.also { _destination ->
            if (_destination.id == R.id.resultQuestionsFragment) {
                // Only kind and count are passed here; no history id and no show-answer flag go
                // with this navigation.
                val bundle = bundleOf(
                    "ID_KIND" to fragment.idKind,
                    "NUMBER_QUES" to fragment.numberQuesSet
                )
                fragment.navController.navigate(
                    R.id.action_resultQuestionsFragment_to_answerQuestionFragment,
                    bundle
                )
                // Ad event is raised only when navigation actually happened.
                fragment.viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
            }
        }
    }
}

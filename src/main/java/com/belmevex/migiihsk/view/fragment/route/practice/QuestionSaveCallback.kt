/*
 * Completes a question save. A reply containing "Success" writes the fragment's listQuesSaved into
 * the stored sync data and sets the view model's saved type to 1. Any other reply, including null,
 * reverts the fragment's list to the stored copy.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class QuestionSaveCallback(private val fragment: RoutePracticeQuestionFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string?.contains("Success") == true) {
            val dataSyncUser = fragment.preferenceHelper.dataSyncUser
            dataSyncUser.listQuestion = fragment.listQuesSaved
            // The modified object is assigned back so that the preference setter stores the
            // change.
            fragment.preferenceHelper.dataSyncUser = dataSyncUser
            fragment.viewModel.setTypeSaved(1)
        } else {
            fragment.listQuesSaved = fragment.preferenceHelper.dataSyncUser.listQuestion
        }
    }
}

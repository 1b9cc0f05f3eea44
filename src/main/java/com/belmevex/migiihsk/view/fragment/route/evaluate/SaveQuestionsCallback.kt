/*
 * Handles the reply to a question save. A reply containing Success stores listQuesSaved in the
 * synced user data and sets the saved type to 1. Any other reply, null included, reloads the
 * fragment's list from the stored data.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class SaveQuestionsCallback(private val fragment: PracticeEvaluateRouteFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string?.contains("Success") == true) {
            fragment.preferenceHelper.dataSyncUser = fragment.preferenceHelper.dataSyncUser.apply {
                listQuestion = fragment.listQuesSaved
            }
            fragment.viewModel.setTypeSaved(1)
        } else {
            fragment.listQuesSaved = fragment.preferenceHelper.dataSyncUser.listQuestion
        }
    }
}

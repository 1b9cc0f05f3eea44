/*
 * Handles the server reply to a saved-question sync. A reply containing "Success" commits
 * fragment.listQuesSaved to preferences and notifies the view model; any other reply, or null,
 * puts the preference list back.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class SaveQuestionsResultCallback(val fragment: TestHskkFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string != null && string.contains("Success")) {
            fragment.preferenceHelper.dataSyncUser = fragment.preferenceHelper.dataSyncUser.apply {
                listQuestion = fragment.listQuesSaved
            }
            fragment.viewModel.setTypeSaved(1)
        } else {
            // Sync failed: restore the list stored in preferences
            fragment.listQuesSaved =
                fragment.preferenceHelper.dataSyncUser.listQuestion
        }
    }
}

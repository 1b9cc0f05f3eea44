/*
 * Handles the server's reply to a saved-question sync. A reply containing "Success" writes the
 * fragment's list to preferences and sets saved type 1. Any other reply, including null, rolls the
 * list back to the stored copy.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class SyncQuestionCallback(
    private val fragment: PracticeTestLevelRouteFragment
) : StringCallback {
    override fun execute(string: String?) {
        if (string != null && string.contains("Success")) {
            val dataSyncUser = fragment.preferenceHelper.dataSyncUser
            dataSyncUser.listQuestion = fragment.listQuesSaved
            fragment.preferenceHelper.dataSyncUser = dataSyncUser
            fragment.viewModel.setTypeSaved(1)
        } else {
            fragment.listQuesSaved = fragment.preferenceHelper.dataSyncUser.listQuestion
        }
    }
}

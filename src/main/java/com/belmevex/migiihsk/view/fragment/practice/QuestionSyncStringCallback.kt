/*
 * Handles the server reply to a saved-question sync. A reply containing Success writes
 * listQuesSaved into synced preferences and sets saved type 1 on the view model. Any other reply,
 * including null, reloads listQuesSaved from preferences and discards the local toggle.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class QuestionSyncStringCallback(private val owner: CommentPracticeWritingFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string != null && string.contains("Success")) {
            owner.preferenceHelper.apply {
                dataSyncUser = dataSyncUser.apply {
                    listQuestion = owner.listQuesSaved!!
                }
            }
            owner.viewModel.setTypeSaved(1)
        } else {
            owner.listQuesSaved = owner.preferenceHelper.dataSyncUser.listQuestion
        }
    }
}

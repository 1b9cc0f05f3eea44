/*
 * Handles the status string returned after saved questions are synced.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class SyncQuesCallback(private val fragment: QuesHskkFragment) : StringCallback {
    override fun execute(status: String?) {
        // A null status, or one that does not contain "Success", is treated as failure.
        if (status != null && status.contains("Success")) {
            // The in-memory listQuesSaved is written into the stored sync data and saved back to
            // preferences. Then setTypeSaved(1) is passed to the view model.
            val dataSyncUser = fragment.preferenceHelper.dataSyncUser
            dataSyncUser.listQuestion = fragment.listQuesSaved
            fragment.preferenceHelper.dataSyncUser = dataSyncUser
            fragment.viewModel.setTypeSaved(1)
        } else {
            // Sync failed: restore the locally stored list
            fragment.listQuesSaved = fragment.preferenceHelper.dataSyncUser.listQuestion
        }
    }
}

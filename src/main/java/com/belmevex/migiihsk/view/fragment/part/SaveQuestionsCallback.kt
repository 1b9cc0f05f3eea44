/*
 * Handles the server reply to saving questions. A reply containing Success stores listQuesSaved in
 * the synced user data and calls setTypeSaved. Any other reply, including null, restores
 * listQuesSaved from the stored data.
 */
package com.belmevex.migiihsk.view.fragment.part

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

public class SaveQuestionsCallback(private val fragment: QuestionsFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string?.contains("Success") == true) {
            val dataSyncUser = fragment.preferenceHelper.dataSyncUser
            dataSyncUser.listQuestion = fragment.listQuesSaved
            fragment.preferenceHelper.dataSyncUser = dataSyncUser
            fragment.viewModel.setTypeSaved(objectSave = 1)
        } else {
            fragment.listQuesSaved = fragment.preferenceHelper.dataSyncUser.listQuestion
        }
    }
}

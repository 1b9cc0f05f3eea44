/*
 * Handles the server reply to a saved-question sync for a ViewHolder530002. A reply containing
 * "Success" stores the holder's listQuesSaved and sets the saved type to 1; a null or other reply
 * resets the holder's list to the stored one.
 */
package com.belmevex.migiihsk.view.adapter.practice

import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel

class SaveSyncStringCallback530002(
    private val holder: QuesWritingAdapter.ViewHolder530002,
    private val viewModel: HomeItemViewModel
) : StringCallback {
    override fun execute(string: String?) {
        if (string != null && string.contains("Success")) {
            val dataSyncUser = holder.preferenceHelper.dataSyncUser
            dataSyncUser.listQuestion = holder.listQuesSaved
            holder.preferenceHelper.dataSyncUser = dataSyncUser
            viewModel.setTypeSaved(1)

        } else {
            holder.listQuesSaved = holder.preferenceHelper.dataSyncUser.listQuestion
        }
    }
}

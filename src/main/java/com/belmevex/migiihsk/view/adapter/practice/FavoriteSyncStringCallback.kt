/*
 * Handles the reply to a favorite-list sync. A reply containing "Success" stores the holder's
 * saved list and calls setTypeSaved(1). Any other reply, including null or empty, reloads the
 * holder's list from stored sync data, which undoes the local change.
 */
package com.belmevex.migiihsk.view.adapter.practice

import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel

class FavoriteSyncStringCallback(val viewHolder: QuesWritingAdapter.ViewHolder630001, val viewModel: HomeItemViewModel) : StringCallback {
    override fun execute(string: String?) {
        if (!string.isNullOrEmpty() && string.contains("Success")) {
            // The stored sync object is read, given the current list and assigned back through the
            // dataSyncUser property.
            val data = viewHolder.preferenceHelper.dataSyncUser
            data.listQuestion = viewHolder.listQuesSaved
            viewHolder.preferenceHelper.dataSyncUser = data

            viewModel.setTypeSaved(1)
        } else {
            // Sync failed: restore the locally stored list
            viewHolder.listQuesSaved = viewHolder.preferenceHelper.dataSyncUser.listQuestion
        }
    }
}

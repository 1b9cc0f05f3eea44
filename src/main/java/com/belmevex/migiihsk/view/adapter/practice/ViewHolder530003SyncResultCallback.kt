/*
 * Handles the server reply to a 530003 favorite sync. A reply containing "Success" stores
 * holder.listQuesSaved in the preference sync data and calls setTypeSaved(1); null or any other
 * reply replaces the in-memory list with the stored one.
 */
package com.belmevex.migiihsk.view.adapter.practice

import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel

class ViewHolder530003SyncResultCallback(
    private val holder: QuesWritingAdapter.ViewHolder530003,
    private val viewModel: HomeItemViewModel
) : StringCallback {
    override fun execute(result: String?) {
        if (result != null && result.contains("Success")) {
            val dataSyncUser = holder.preferenceHelper.dataSyncUser
            dataSyncUser.listQuestion = holder.listQuesSaved
            holder.preferenceHelper.dataSyncUser = dataSyncUser
            viewModel.setTypeSaved(1)
        } else {
            holder.listQuesSaved = holder.preferenceHelper.dataSyncUser.listQuestion
        }
    }
}

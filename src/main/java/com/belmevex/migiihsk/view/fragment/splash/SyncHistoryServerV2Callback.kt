/*
 * Handles the server reply for one V2 history upload by removing the sent item and asking the
 * fragment to sync the new last item.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.practice.HistoryPracticeSyncV2
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class SyncHistoryServerV2Callback(
    private val listNew: ArrayList<HistoryPracticeSyncV2>,
    private val pos: Int,
    private val fragment: PrepareDataFragment,
) : StringCallback {
    override fun execute(string: String?) {
        listNew.removeAt(pos)
        // For example, with two items and pos 1, one remains and the next index is 0.
        fragment.syncHistoryServerV2(listNew.size - 1, listNew)
    }
}

/*
 * Handles the server reply for one practice history upload by removing the sent item and asking
 * the fragment to sync the new last item with the same idSend.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.practice.HistoryPracticeSync
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class SyncHistoryServerCallback(
    private val listNew: ArrayList<HistoryPracticeSync>,
    private val pos: Int,
    private val fragment: PrepareDataFragment,
    private val idSend: String
) : StringCallback {
    override fun execute(string: String?) {
        listNew.removeAt(pos)
        // For example, with three items and pos 2, removal leaves two, so the next call gets index
        // 1.
        fragment.syncHistoryServer(listNew.size - 1, listNew, idSend)
    }
}

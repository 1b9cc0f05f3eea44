/*
 * Handles the server reply to a vocabulary-list sync. A reply that is null or lacks "Success"
 * rolls the in-memory list back to the stored one. A successful reply persists the in-memory list
 * and posts a VOCAB save-change event.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import com.belmevex.migiihsk.model.user.JsonSyncUser.DataSyncUser
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

import org.greenrobot.eventbus.EventBus

class VocabSaveCallback(private val fragment: QuesHskkFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string == null || !string.contains("Success")) {
            fragment.listVocabSaved = fragment.preferenceHelper.dataSyncUser.listVocab
        } else {
            val dataSyncUser: DataSyncUser = fragment.preferenceHelper.dataSyncUser
            dataSyncUser.listVocab = fragment.listVocabSaved
            fragment.preferenceHelper.dataSyncUser = dataSyncUser
            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
        }
    }
}

/*
 * Handles the server reply to a vocabulary sync: a reply containing "Success" saves the in-memory
 * list into the stored sync data and posts a VOCAB event, while any other reply, null included,
 * reloads the list from stored data, dropping the local change.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

import org.greenrobot.eventbus.EventBus

class SyncVocabResultCallback(private val fragment: PracticeWritingFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string != null && string.contains("Success")) {
            val updateUser = fragment.preferenceHelper.dataSyncUser
            updateUser.listVocab = fragment.listVocabSaved!!
            fragment.preferenceHelper.dataSyncUser = updateUser
            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
        } else fragment.listVocabSaved = fragment.preferenceHelper.dataSyncUser.listVocab
    }
}

/*
 * Handles a vocabulary sync reply: when the reply contains Success, listVocabSaved is written into
 * the stored dataSyncUser and a VOCAB save event is posted on EventBus; otherwise listVocabSaved
 * is reset from the stored list.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

import org.greenrobot.eventbus.EventBus

class SyncVocabCallback(private val testFragment: TestHskkFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string != null && string.contains("Success")) {
            testFragment.preferenceHelper.dataSyncUser.apply {
                this.listVocab = testFragment.listVocabSaved
                // Assigning the object back makes the preference setter run with the updated list.
                testFragment.preferenceHelper.dataSyncUser = this
            }
            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
        } else {
            testFragment.listVocabSaved = testFragment.preferenceHelper.dataSyncUser.listVocab
        }
    }
}

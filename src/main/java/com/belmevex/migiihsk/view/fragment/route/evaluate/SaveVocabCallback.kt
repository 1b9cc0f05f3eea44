/*
 * Handles the reply to a vocabulary save. On Success it stores listVocabSaved in the synced user
 * data and posts a VOCAB change event. Otherwise, null included, the fragment's list is reloaded
 * from the stored data.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

import org.greenrobot.eventbus.EventBus

class SaveVocabCallback(private val fragment: PracticeEvaluateRouteFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string?.contains("Success") == true) {
            fragment.preferenceHelper.dataSyncUser = fragment.preferenceHelper.dataSyncUser.apply {
                listVocab = fragment.listVocabSaved
            }
            // The event is posted only after the stored list is updated, so subscribers see the
            // new data.
            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
        } else {
            fragment.listVocabSaved = fragment.preferenceHelper.dataSyncUser.listVocab
        }
    }
}

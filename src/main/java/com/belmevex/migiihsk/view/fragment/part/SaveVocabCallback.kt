/*
 * Handles the server reply to saving vocabulary. A reply containing Success stores listVocabSaved
 * in the synced user data and posts a VOCAB EBusTypeSave event. Any other reply, including null,
 * restores listVocabSaved from the stored data.
 */
package com.belmevex.migiihsk.view.fragment.part

import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import org.greenrobot.eventbus.EventBus

public class SaveVocabCallback(private val fragment: QuestionsFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string?.contains("Success") == true) {
            val dataSyncUser = fragment.preferenceHelper.dataSyncUser
            dataSyncUser.listVocab = fragment.listVocabSaved
            fragment.preferenceHelper.dataSyncUser = dataSyncUser
            // The event is posted only after the stored list is updated.
            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
        } else {
            // Handle failure case
            fragment.listVocabSaved = fragment.preferenceHelper.dataSyncUser.listVocab
        }
    }
}

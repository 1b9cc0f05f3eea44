/*
 * Completes a vocabulary save. A reply containing "Success" writes the fragment's listVocabSaved
 * into the stored sync data and then posts an EBusTypeSave VOCAB event on the default EventBus.
 * Any other reply, including null, reverts the fragment's list to the stored copy and posts no
 * event.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

import org.greenrobot.eventbus.EventBus

class VocabSaveCallback(private val fragment: RoutePracticeQuestionFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string?.contains("Success") == true) {
            val dataSyncUser = fragment.preferenceHelper.dataSyncUser
            dataSyncUser.listVocab = fragment.listVocabSaved
            fragment.preferenceHelper.dataSyncUser = dataSyncUser

            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
        }else {
            fragment.listVocabSaved = fragment.preferenceHelper.dataSyncUser.listVocab
        }
    }
}

/*
 * Handles the reply of a vocabulary-save sync. A reply containing "Success" writes listVocabSaved
 * into the persisted dataSyncUser and posts a VOCAB EBusTypeSave event, and a null or any other
 * reply restores listVocabSaved from the persisted copy.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

import org.greenrobot.eventbus.EventBus

class VocabSaveCallback(private val fragment: ExamTestFragment) : StringCallback {
    override fun execute(string: String?) {
        if(string != null && string.contains("Success")){
            fragment.preferenceHelper.dataSyncUser = fragment.preferenceHelper.dataSyncUser.apply {
                listVocab = fragment.listVocabSaved
            }
            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
        }else{
            fragment.listVocabSaved = fragment.preferenceHelper.dataSyncUser.listVocab
        }
    }

}

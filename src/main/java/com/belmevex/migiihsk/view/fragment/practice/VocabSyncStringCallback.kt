/*
 * Handles the server reply to a vocabulary sync. A reply containing Success stores listVocabSaved
 * in synced preferences and posts a VOCAB EBusTypeSave event. Any other reply, null included,
 * reloads listVocabSaved from preferences, so the local toggle is discarded.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave

import org.greenrobot.eventbus.EventBus

class VocabSyncStringCallback(private val owner: CommentPracticeWritingFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string != null && string.contains("Success")) {
            owner.preferenceHelper.apply {
                dataSyncUser = dataSyncUser.apply {
                    listVocab = owner.listVocabSaved!!
                }
            }
            EventBus.getDefault().post(
                EBusTypeSave(
                    EBusTypeSave.StateChange.VOCAB
                )
            )
        } else {
            owner.listVocabSaved = owner.preferenceHelper.dataSyncUser.listVocab
        }
    }
}

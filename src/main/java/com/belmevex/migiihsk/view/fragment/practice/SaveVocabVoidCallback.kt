/*
 * Toggles whether the word shown in the detail panel (textShowDetail) is in the saved vocabulary
 * list, and switches the star icon to match. The full list is then synced under
 * globalHelper.listVocab. Signed-in users send it to the sync API, where VocabSyncStringCallback
 * commits or rolls back. Signed-out users have it written to preferences, and a VOCAB EBusTypeSave
 * event is posted.
 */
package com.belmevex.migiihsk.view.fragment.practice

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.google.gson.Gson
import com.google.gson.JsonObject

import org.greenrobot.eventbus.EventBus

class SaveVocabVoidCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        if (!owner.isAdded) return
        // An empty textShowDetail means no word is on display, so nothing is toggled or synced.
        if (owner.textShowDetail.isNotEmpty()) {
            // Words match by exact text. After removal the icon shows unstarred, and after adding
            // it shows starred.
            if (owner.listVocabSaved!!.contains(owner.textShowDetail)) {
                owner.binding!!.ivSaveSearch.setImageDrawable(
                    ContextCompat.getDrawable(
                        owner.requireContext(),
                        R.drawable.ic_unstar
                    )
                )
                owner.listVocabSaved!!.remove(owner.textShowDetail)
            } else {
                owner.binding!!.ivSaveSearch.setImageDrawable(
                    ContextCompat.getDrawable(
                        owner.requireContext(),
                        R.drawable.ic_star
                    )
                )
                owner.listVocabSaved!!.add(owner.textShowDetail)
            }
            // Payload example: a saved list of 你 and 好 serializes to one key,
            // globalHelper.listVocab, holding ["你","好"].
            JsonObject().apply {
                add(owner.globalHelper.listVocab, Gson().toJsonTree(owner.listVocabSaved))
            }.also { jsonObject ->
                if (owner.preferenceHelper.statusSignIn != 0) {
                    // Preferences stay untouched until VocabSyncStringCallback sees a Success
                    // reply.
                    MigiiApiHelper().updateSyncUser(
                        content = Gson().toJson(jsonObject),
                        accessToken = owner.preferenceHelper.getInfoUser(1),
                        onPre = null,
                        objectCallback = VocabSyncStringCallback(owner)
                    )
                } else {
                    // With no server copy the local write is final, so the VOCAB event is posted
                    // right away, just as after a successful sync.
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
                }
            }
        }
    }
}

/*
 * Toggles the word in textShowDetail in the saved-vocabulary list, switching the star icon to
 * match, then persists the list. Signed-in users have it sent to the server through
 * updateSyncUser, with SyncVocabResultCallback storing it locally on success; otherwise it is
 * written straight to the stored sync data and a VOCAB save event is posted.
 */
package com.belmevex.migiihsk.view.fragment.practice

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject

import org.greenrobot.eventbus.EventBus

class SaveVocabCallback(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        // Returns early when detached, since requireContext below would throw.
        if (!fragment.isAdded) return

        // An empty detail text leaves the list and icon unchanged.
        if (fragment.textShowDetail.isNotEmpty()) {
            if (fragment.listVocabSaved!!.contains(fragment.textShowDetail)) {
                fragment.binding!!.ivSaveSearch.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_unstar
                    )
                )
                fragment.listVocabSaved!!.remove(fragment.textShowDetail)
            } else {
                fragment.binding!!.ivSaveSearch.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_star
                    )
                )
                fragment.listVocabSaved!!.add(fragment.textShowDetail)
            }

            // The body has one key, globalHelper.listVocab, holding the whole list as a JSON
            // array.
            val json = JsonObject()
            json.add(
                fragment.globalHelper.listVocab,
                Gson().toJsonTree(fragment.listVocabSaved)
            )
            // A statusSignIn of zero takes the local-only path.
            if (fragment.preferenceHelper.statusSignIn != 0) {
                MigiiApiHelper().updateSyncUser(
                    content = Gson().toJson(json),
                    accessToken = fragment.preferenceHelper.getInfoUser(1),
                    onPre = null,
                    objectCallback = SyncVocabResultCallback(fragment)
                )
            } else {
                val updateUser = fragment.preferenceHelper.dataSyncUser
                updateUser.listVocab = fragment.listVocabSaved!!
                fragment.preferenceHelper.dataSyncUser = updateUser
                EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
            }
        }
    }
}

/*
 * Follows the same pattern for saved vocabulary. A reply containing "Success" writes the
 * fragment's list to preferences and posts a VOCAB change event. Any other reply, including null,
 * reverts the in-memory list to the stored copy.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import org.greenrobot.eventbus.EventBus

class VocabSyncCallback(private val fragment: PracticeTestLevelRouteFragment) : StringCallback {
    override fun execute(string: String?) {
        if (string != null && string.contains("Success")) {
            val dataSyncUser = fragment.preferenceHelper.dataSyncUser
            dataSyncUser.listVocab = fragment.listVocabSaved
            fragment.preferenceHelper.dataSyncUser = dataSyncUser
            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
        } else {
            fragment.listVocabSaved = fragment.preferenceHelper.dataSyncUser.listVocab
        }
    }
}

/*
 * Sends the text entered in the gift dialog to postAwardsTrialMia as the "info" field, passing
 * getInfoUser(1), and gives the response to GiftMiaResponseCallback.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

class GiftMiaInfoCallback(private val fragment: HomeFragment) : StringCallback {
    override fun execute(string: String?) {
        MigiiApiHelperV2().postAwardsTrialMia(
            HashMap<String, Any>().apply {
                // A null input is sent as an empty string.
                put("info", string ?: "")
            }, fragment.preferenceHelper.getInfoUser(1), null, GiftMiaResponseCallback(fragment)
        )
    }
}

/*
 * Opens the phone dialer with the hotline from the fragment's GlobalHelper filled in.
 * startActivity is called on the fragment, so the fragment must be attached.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import android.content.Intent
import android.net.Uri
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SupportHotlineClickCallback(
    private val fragment: TabUpgradeFragment
) : VoidCallback {
    override fun execute() {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        val call = Intent(Intent.ACTION_DIAL)
        // The tel: scheme is what lets ACTION_DIAL read the value as a phone number.
        call.data = Uri.parse("tel:" + fragment.globalHelper.HOTLINE)
        fragment.startActivity(call)
    }
}

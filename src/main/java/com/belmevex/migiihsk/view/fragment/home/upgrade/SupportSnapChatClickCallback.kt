/*
 * Support-contact tap handler of TabUpgradeFragment. Instead of opening a link like the other
 * support taps, it shows the qr_snap_chat drawable through GlobalHelper.showDialogImage.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SupportSnapChatClickCallback(
    private val fragment: TabUpgradeFragment
) : VoidCallback {
    override fun execute() {
        // Shows the QR drawable in a dialog, and both calls need the fragment attached.
        fragment.globalHelper.showDialogImage(
            fragment.requireActivity(),
            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.qr_snap_chat)
        )
    }
}

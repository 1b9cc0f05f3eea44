/*
 * Support-contact tap handler of TabUpgradeFragment; the feedback e-mail is left to the fragment's
 * GlobalHelper.sendEmailFeedBack.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SupportMailClickCallback(
    private val fragment: TabUpgradeFragment
) : VoidCallback {
    override fun execute() {
        // Needs an attached activity, since requireActivity throws otherwise.
        fragment.globalHelper.sendEmailFeedBack(fragment.requireActivity())
    }
}

/*
 * Opens URL_ZALO_MIA through globalHelper.visit. It is the button action of the dialog shown after
 * a successful gift claim.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class VisitZaloMiaAfterGiftCallback(private val fragment: HomeFragment) : VoidCallback {
    override fun execute() {
        fragment.globalHelper.visit(fragment.requireActivity(), fragment.globalHelper.URL_ZALO_MIA)
    }
}

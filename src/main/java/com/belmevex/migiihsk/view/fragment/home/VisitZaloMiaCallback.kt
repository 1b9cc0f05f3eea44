/*
 * Opens URL_ZALO_MIA through globalHelper.visit. It is the action of the dialog shown when the
 * gift was already claimed.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class VisitZaloMiaCallback(private val fragment: HomeFragment) : VoidCallback {
    override fun execute() {
        fragment.globalHelper.visit(fragment.requireActivity(), fragment.globalHelper.URL_ZALO_MIA)
    }
}

/*
 * Opens the Facebook page through globalHelper.visit, but only while the fragment is attached,
 * since requireActivity throws otherwise.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SetDataOpenFacebookCallback(private val fragment: PracticeFragment) : VoidCallback {
    override fun execute() {
        if (fragment.isAdded) {
            fragment.globalHelper.visit(
                fragment.requireActivity(),
                "https://www.facebook.com/exampleapp"
            )
        }
    }
}

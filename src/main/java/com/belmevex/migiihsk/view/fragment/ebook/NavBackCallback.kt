/*
 * Navigates back by popping the current destination off the fragment's NavController back stack.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class NavBackCallback(val fragment: EbookFragment) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}

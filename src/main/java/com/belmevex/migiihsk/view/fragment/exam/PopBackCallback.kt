/*
 * Leaves the PDF detail screen by popping the top entry off its navigation back stack.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PopBackCallback(private val fragment: DetailViewPdfFragment) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}

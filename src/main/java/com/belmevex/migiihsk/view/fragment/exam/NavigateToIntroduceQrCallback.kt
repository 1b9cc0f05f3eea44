/*
 * When executed, navigates from the PDF detail screen to the QR code introduction screen, but only
 * while that detail screen is the current destination.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class NavigateToIntroduceQrCallback(private val fragment: DetailViewPdfFragment) :
    VoidCallback {
    override fun execute() {
        fragment.navController.currentDestination?.id?.let {
            // A repeated trigger after navigating away would ask for an action the new destination
            // lacks, and NavController throws in that case.
            if (fragment.navController.currentDestination?.id == R.id.detailViewPdfFragment) {
                fragment.navController.navigate(R.id.action_detailViewPdfFragment_to_introduceQrCodeFragment)
            }
        }
    }
}

/*
 * Back action for the certificate result screen: popping the navigation back stack returns to the
 * previous destination.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class BackCallback(private val fragment: ResultCertificateHSK789Fragment): VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}

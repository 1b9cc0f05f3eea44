package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Behaves the same as BackCallback, popping exactly one destination from the fragment's navigation
 * controller.
 */
class BackCallbackSecond(private val fragment: ResultCertificateHSK789Fragment): VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}

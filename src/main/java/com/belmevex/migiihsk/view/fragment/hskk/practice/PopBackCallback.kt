/*
 * Navigates back by popping the fragment's navigation back stack and changes nothing else.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PopBackCallback (private val fragment: QuesHskkFragment) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}

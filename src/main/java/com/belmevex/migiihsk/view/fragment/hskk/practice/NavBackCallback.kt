/*
 * Pops the fragment's navigation back stack when invoked.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class NavBackCallback(private val fragment: QuesHskkFragment) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}

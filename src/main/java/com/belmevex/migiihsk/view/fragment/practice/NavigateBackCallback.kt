/*
 * Pops one entry off the fragment's navigation back stack when run.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class NavigateBackCallback(private val fragment: PreparePracticeFragment) : VoidCallback {

    override fun execute() {
        fragment.navController.popBackStack()
    }

}

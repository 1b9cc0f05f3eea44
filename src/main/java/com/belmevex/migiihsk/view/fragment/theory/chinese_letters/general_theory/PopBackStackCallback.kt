/*
 * Wraps a ContentGeneralTheoryFragment so that a VoidCallback's execute pops that fragment's
 * navigation back stack through its navController.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.general_theory

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PopBackStackCallback(private val fragment: ContentGeneralTheoryFragment) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}

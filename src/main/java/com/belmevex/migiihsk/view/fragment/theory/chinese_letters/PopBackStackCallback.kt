/*
 * Pops the fragment's navigation back stack when executed, which returns to the previous
 * destination.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PopBackStackCallback(
        private val fragment: ChineseLettersFragment
) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}

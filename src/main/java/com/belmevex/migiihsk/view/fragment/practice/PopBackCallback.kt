/*
 * Navigates back by popping the fragment's navigation back stack.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PopBackCallback(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}

/*
 * When executed, navigates back by popping the fragment's navigation back stack.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PopBackStackCallback(val fragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}

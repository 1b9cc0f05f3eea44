/*
 * Pops the test fragment's navigation back stack whenever this callback is executed.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class BackStackPopCallback(private val testFragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        testFragment.navController.popBackStack()
    }
}

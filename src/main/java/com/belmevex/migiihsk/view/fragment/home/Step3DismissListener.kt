/*
 * Clears the home fragment's isTutorial flag when this tutorial step ends. A dismiss then calls
 * startTutorial(3). A close selects the practice tab and, only when countOpenApp is 1, runs
 * checkSaleLocalCallback.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener

class Step3DismissListener(val fragment: HomeFragment) : DismissListener {
    override fun onDismiss(id: String) {
        fragment.isTutorial = false
        fragment.startTutorial(3)
    }

    override fun onClose() {
        fragment.isTutorial = false
        fragment.selectTabPractice()
        if (fragment.preferenceHelper.countOpenApp == 1)
            fragment.checkSaleLocalCallback.execute()
    }
}

/*
 * Clears the home fragment's isTutorial flag when this step ends. A dismiss calls startTutorial(0)
 * on upgradeFragment, and does nothing more when that is null. A close selects the practice tab
 * and runs checkSaleLocalCallback only when countOpenApp is 1.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener

class Step4DismissListener(private val fragment: HomeFragment) : DismissListener {
    override fun onDismiss(id: String) {
        fragment.isTutorial = false
        fragment.upgradeFragment?.startTutorial(0)
    }

    override fun onClose() {
        fragment.isTutorial = false
        fragment.selectTabPractice()
        if (fragment.preferenceHelper.countOpenApp == 1)
            fragment.checkSaleLocalCallback.execute()
    }
}

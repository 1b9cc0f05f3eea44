/*
 * Ends this tutorial step by clearing the home fragment's isTutorial flag and selecting the
 * practice tab. A close also runs checkSaleLocalCallback, but only when countOpenApp is 1.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener

class Step5DismissListener(private val fragment: HomeFragment) : DismissListener {
    override fun onDismiss(id: String) {
        fragment.isTutorial = false
        fragment.selectTabPractice()
    }

    override fun onClose() {
        fragment.isTutorial = false
        fragment.selectTabPractice()
        if (fragment.preferenceHelper.countOpenApp == 1)
            fragment.checkSaleLocalCallback.execute()
    }
}

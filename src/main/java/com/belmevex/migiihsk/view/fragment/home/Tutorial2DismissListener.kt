/*
 * Handles the end of the second home tutorial. Both paths clear isTutorial, and dismissing hands
 * over to the exam tutorial if examFragment is set.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener

class Tutorial2DismissListener(
    private val homeFragment: HomeFragment
) : DismissListener {
    override fun onDismiss(id: String?) {
        homeFragment.isTutorial = false
        homeFragment.examFragment?.startTutorial()
    }

    override fun onClose() {
        homeFragment.isTutorial = false
        // Closing returns to the practice tab, and runs the sale check only when countOpenApp is
        // 1.
        homeFragment.selectTabPractice()
        if (homeFragment.preferenceHelper.countOpenApp == 1) {
            homeFragment.checkSaleLocalCallback.execute()
        }
    }
}

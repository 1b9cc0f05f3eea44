/*
 * Handles the end of the first home tutorial; both paths clear isTutorial. Dismissing continues
 * into the practice tutorial at 0, and closing may run the local sale check.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener

class Tutorial1DismissListener(
    private val homeFragment: HomeFragment
) : DismissListener {
    override fun onDismiss(id: String?) {
        homeFragment.isTutorial = false
        // This is skipped when practiceFragment is null.
        homeFragment.practiceFragment?.startTutorial(0)
    }

    override fun onClose() {
        homeFragment.isTutorial = false
        // The sale check runs only when countOpenApp is exactly 1.
        if (homeFragment.preferenceHelper.countOpenApp == 1) {
            homeFragment.checkSaleLocalCallback.execute()
        }
    }
}

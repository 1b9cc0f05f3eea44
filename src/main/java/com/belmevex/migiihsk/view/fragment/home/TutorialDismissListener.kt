/*
 * Clears the fragment's tutorial flag when the overlay is dismissed or closed; a dismiss then
 * calls startTutorial(1).
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener

class TutorialDismissListener(private val fragment: PracticeFragment): DismissListener {
    override fun onDismiss(id: String) {
        fragment.isTutorialLayout = false
        fragment.startTutorial(1)
    }

    override fun onClose() {
        fragment.isTutorialLayout = false
        // The sale check runs only when countOpenApp is 1, and a null callback skips it.
        if (fragment.preferenceHelper.countOpenApp == 1)
            fragment.checkSaleLocalCallback?.execute()
    }

}

/*
 * Clears the fragment's isTutorialLayout flag when the tutorial is dismissed or closed; only a
 * dismiss also calls tutorialListener with 4, if that listener is set.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener

class TutorialDismissListener(private val fragment: TabUpgradeFragment) : DismissListener {

    override fun onDismiss(id: String) {
        fragment.isTutorialLayout = false
        fragment.tutorialListener?.execute(4)
    }

    override fun onClose() {
        fragment.isTutorialLayout = false
    }

}

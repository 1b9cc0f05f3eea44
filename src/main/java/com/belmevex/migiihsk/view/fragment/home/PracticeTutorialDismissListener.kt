/*
 * Clears the practice fragment's tutorial flag whenever the tutorial ends. A dismiss then passes 1
 * to the tutorial listener, while a close scrolls the practice content back to the top and may run
 * the sale-check callback.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener

class PracticeTutorialDismissListener(
    private val fragment: PracticeFragment
) : DismissListener {

    override fun onDismiss(id: String?) {
        fragment.isTutorialLayout = false
        fragment.tutorialListener?.execute(1)
    }

    override fun onClose() {
        fragment.isTutorialLayout = false
        fragment.binding!!.nestedPractice.scrollTo(0, 0)
        if (fragment.preferenceHelper.countOpenApp == 1) {
            // checkSaleLocal chỉ gọi nếu là lần mở app đầu tiên
            fragment.checkSaleLocalCallback?.execute()
        }
    }
}

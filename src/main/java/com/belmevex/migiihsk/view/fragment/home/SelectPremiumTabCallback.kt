/*
 * Forwards to the fragment's itemTabClick with the key select_tab_premium and two zeros; it does
 * nothing while itemTabClick is null.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SelectPremiumTabCallback(private val fragment: PracticeFragment) : VoidCallback {
    override fun execute() {
        fragment.itemTabClick?.execute("select_tab_premium", 0, 0)
    }
}

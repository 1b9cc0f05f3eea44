/*
 * For Read720002Fragment, each execute calls showExplain with 1 if isExpandExplain is true,
 * otherwise with 2.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Read720002FragmentExplainToggleCallback(private val owner: Read720002Fragment) : VoidCallback {
    override fun execute() {
        owner.apply {
            showExplain(if (isExpandExplain) 1 else 2)
        }
    }
}

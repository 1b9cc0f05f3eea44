/*
 * Calls the fragment's showExplain with 1 when isExpandExplain is true and with 2 otherwise,
 * reading the flag at each execute.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Listen710001ToggleExplainCallback(
    private val fragment: Listen710001Fragment
) : VoidCallback {
    override fun execute() {
        fragment.showExplain(if(fragment.isExpandExplain) 1 else 2)
    }
}

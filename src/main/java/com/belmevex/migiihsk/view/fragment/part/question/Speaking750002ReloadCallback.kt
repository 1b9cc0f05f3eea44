/*
 * Reload callback that shows the loading placeholder first, then calls initUI to rebuild the
 * fragment.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Speaking750002ReloadCallback(private val owner: Speaking750002Fragment) : VoidCallback {
    override fun execute() {
        owner.showPlaceLoading()
        owner.initUI()
    }
}

/*
 * On execute, shows the fragment's loading placeholder first and then runs initUI again.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenChooseTextReloadCallback(
    private val fragment: ListenChooseTextFragment
) : VoidCallback {
    override fun execute() {
        fragment.showPlaceLoading()
        fragment.initUI()
    }
}

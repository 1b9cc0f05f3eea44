/*
 * Each execute first calls showPlaceLoading on the owning fragment, then calls its initUI, always
 * in that order.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenSeeImageChooseAudioFragmentReloadCallback(private val owner: ListenSeeImageChooseAudioFragment) :
    VoidCallback {
    override fun execute() {
        owner.apply {
            showPlaceLoading()
            initUI()
        }
    }
}

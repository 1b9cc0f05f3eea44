/*
 * On execute, shows the fragment's loading placeholder first and then runs initUI again on the
 * same fragment.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenChooseCorrectMultiQuestionReloadCallback(
    private val fragment: ListenChooseCorrectMultiQuestionFragment
) : VoidCallback {
    override fun execute() {
        fragment.showPlaceLoading()
        fragment.initUI()
    }
}

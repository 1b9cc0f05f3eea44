/*
 * On execute, stores 1 in the preference indexTabSelectBsUpgrade, then posts the
 * ON_SHOW_PREMIUM_BS event through the fragment's view model.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadSentenceAndWriteParagraphPremiumBsCallback(private val fragment: ReadSentenceAndWriteParagraphFragment) :
    VoidCallback {
    override fun execute() {
        fragment.apply {
            preferenceHelper.indexTabSelectBsUpgrade = 1
            viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
        }
    }

}

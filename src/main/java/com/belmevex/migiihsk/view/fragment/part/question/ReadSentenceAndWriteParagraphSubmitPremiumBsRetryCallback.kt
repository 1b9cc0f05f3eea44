/*
 * Writes 1 to the preference indexTabSelectBsUpgrade, then posts the ON_SHOW_PREMIUM_BS event via
 * the fragment's view model when executed.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadSentenceAndWriteParagraphSubmitPremiumBsRetryCallback(private val fragment: ReadSentenceAndWriteParagraphFragment) :
    VoidCallback {
    override fun execute() {
        fragment.apply {
            preferenceHelper.indexTabSelectBsUpgrade = 1
            viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
        }
    }

}

/*
 * Forwards a tapped word to the host's word-detail callback with both margins 0, ignoring empty
 * words and taps that arrive after the fragment is detached.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

/**
 * A word tapped in the question title of SeeImageAndMakeSentenceFragment opens the host's word card.
 */
class FlTextViewCallback(private val fragment: SeeImageAndMakeSentenceFragment) : StringCallback {
    override fun execute(value: String?) {
        if (!fragment.isAdded || value.isNullOrEmpty()) return
        fragment.showDetailDialogClick?.execute(value, 0, 0)
    }
}

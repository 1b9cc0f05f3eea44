package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Forwards the same "route" key as PrePracticeRoute5Callback.
 */
class PrePracticeRoute6Callback(private val fragment: PracticeFragment): VoidCallback {
        override fun execute() {
            fragment.itemPrePracticeClick?.execute("route")
        }
    }

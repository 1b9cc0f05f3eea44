/*
 * Holds a PracticeFragment and relays execute to its itemPrePracticeClick with the string route;
 * nothing happens while that listener is null.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Forwards a click with the "route" key to the pre-practice listener.
 */
class PrePracticeRouteCallback(private val fragment: PracticeFragment): VoidCallback {
        override fun execute() {
            fragment.itemPrePracticeClick?.execute("route")
        }
    }

/*
 * VoidCallback whose execute does nothing, for callers that need one.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class NoOpCallback : VoidCallback {
    override fun execute() {
    }
}

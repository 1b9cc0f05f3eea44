/*
 * Waits 500 ms on the main looper, then calls nextFragmentCallback with posFragment and true; if
 * that callback is null at that moment, nothing happens.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.os.Handler
import android.os.Looper
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Translation740001NextCallback(private val fragment: Translation740001Fragment) : VoidCallback {
    override fun execute() {
        Handler(Looper.getMainLooper()).postDelayed({
            fragment.nextFragmentCallback?.execute(fragment.posFragment, true)
        }, 500L)
    }
}

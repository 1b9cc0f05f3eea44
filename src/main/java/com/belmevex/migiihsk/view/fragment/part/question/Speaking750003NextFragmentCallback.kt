/*
 * Advances to the next fragment 500 ms later on the main thread, passing posFragment and true. If
 * nextFragmentCallback is null by then, nothing happens.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.os.Handler
import android.os.Looper
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Speaking750003NextFragmentCallback(private val owner: Speaking750003Fragment) : VoidCallback {
    override fun execute() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            owner.nextFragmentCallback?.execute(owner.posFragment, true)
        }, 500)
    }
}

/*
 * Callback that forwards the skip-next control directly to the fragment's skipNextAudio.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Speaking750003SkipNextCallback(private val owner: Speaking750003Fragment) : VoidCallback {
    override fun execute() {
        owner.skipNextAudio()
    }
}

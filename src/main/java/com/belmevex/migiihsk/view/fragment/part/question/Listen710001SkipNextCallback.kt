/*
 * VoidCallback that forwards each execute() to the fragment's skipNextAudio and keeps no state of
 * its own.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Listen710001SkipNextCallback(
    private val fragment: Listen710001Fragment
) : VoidCallback {
    override fun execute() {
        fragment.skipNextAudio()
    }
}

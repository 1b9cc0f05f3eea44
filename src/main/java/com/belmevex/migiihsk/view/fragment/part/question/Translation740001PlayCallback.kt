/*
 * Plays the fragment's fileName with 1.0f as the second argument, only when the name is non-empty
 * and nothing is playing; hearAnimate moves from -1 to 0 first.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Translation740001PlayCallback(private val fragment: Translation740001Fragment) : VoidCallback {
    override fun execute() {
        if (fragment.fileName.isNotEmpty() && !fragment.isPlaying) {
            if (fragment.hearAnimate == -1){
                fragment.hearAnimate = 0
            }
            fragment.playMedia(fragment.fileName, 1.0f)
        }
    }
}

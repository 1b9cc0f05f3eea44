/*
 * Adapts the fragment's playAudioRecordCallback to an (Int?, View?) -> Unit function, passing both
 * arguments unchanged.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.view.View

class Speaking750002PlayAudioRecordCallbackReference(
    private val receiver: Speaking750002Fragment,
) : Function2<Int?, View?, Unit> {

    override fun invoke(p1: Int?, p2: View?) {
        receiver.playAudioRecordCallback(p1, p2)
    }
}

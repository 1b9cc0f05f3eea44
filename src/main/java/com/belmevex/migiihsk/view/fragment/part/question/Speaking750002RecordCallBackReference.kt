/*
 * Adapts the fragment's recordCallBack to an (Int?, View?) -> Unit function, passing both
 * arguments through.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.view.View

class Speaking750002RecordCallBackReference(
    private val receiver: Speaking750002Fragment,
) : Function2<Int?, View?, Unit> {

    override fun invoke(p1: Int?, p2: View?) {
        receiver.recordCallBack(p1, p2)
    }
}

/*
 * Clears the fragment's dialogZoomShoing flag when invoked, so the zoom dialog may be shown again.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DialogZoomResetCallback(private val fragment: ExamTestFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogZoomShoing = false
    }

}

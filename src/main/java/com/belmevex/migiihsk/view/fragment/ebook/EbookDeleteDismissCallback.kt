/*
 * Callback that only sets the fragment's isShowDialog flag back to false when it runs.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class EbookDeleteDismissCallback(private val fragment: EbookFragment) : VoidCallback {
    override fun execute() {
        fragment.isShowDialog = false
    }
}

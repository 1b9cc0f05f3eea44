/*
 * Runs the fragment's reloadData when executed, giving it a VoidCallback form.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReloadDataCallback(val fragment: EbookFragment) : VoidCallback {
    override fun execute() {
        fragment.reloadData()
    }
}

/*
 * Callback that delegates straight to the fragment's showBsGetCertificate, with no checks of its
 * own.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowCertificateCallback(private val fragment: DetailHistoryExamOnlineFragment) :
    VoidCallback {
    override fun execute() {
        fragment.showBsGetCertificate()
    }
}

/*
 * When executed, opens a fixed app store page in the host activity through globalHelper.goUrl.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class OpenGoogleCallback(val fragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        fragment.globalHelper.goUrl(
            fragment.requireActivity(),
            "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"
        )
    }
}

/*
 * Opens a fixed store-listing address for the Google app through the fragment's global helper,
 * using the fragment's activity.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class OpenGoogleCallback(private val fragment: QuesHskkFragment) : VoidCallback {
    override fun execute() {
        fragment.globalHelper.goUrl(
            fragment.requireActivity(), "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"
        )
    }
}

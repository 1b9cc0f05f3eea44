/*
 * Runs on ad removal for the main activity: hides the banner ad view, calls the content update
 * with 0, then posts the remove-ads event to the view model.
 */
package com.belmevex.migiihsk.view.activity

import android.view.View
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class AdsModBannerCallback(private val activity: MainActivity) :
    VoidCallback {
    override fun execute() {
        activity.binding.containerAdView.adView.visibility = View.GONE
        activity.updateContentViewWithBanner(0)
        activity.viewModel.setEventRemoveAds("ON_REMOVE_ADS")
    }
}

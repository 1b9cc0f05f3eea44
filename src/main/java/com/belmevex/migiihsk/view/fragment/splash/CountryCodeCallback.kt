/*
 * Saves a non-empty country code, lowercased with the default locale, to the fragment's
 * preferences, then always calls the fragment's getAdsInHouse.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import java.util.Locale

class CountryCodeCallback(private val fragment: PrepareDataFragment) : StringCallback {
    override fun execute(string: String?) {
        if (!string.isNullOrEmpty()) {
            fragment.preferenceHelper.countryCode = string.lowercase(Locale.getDefault())
        }

        // Runs even on null or empty input, so the stored code keeps its earlier value.
        fragment.getAdsInHouse()
    }
}

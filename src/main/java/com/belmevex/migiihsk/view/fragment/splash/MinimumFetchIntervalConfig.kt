/*
 * Remote Config settings block, usable as a builder lambda, that sets the minimum fetch interval.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object MinimumFetchIntervalConfig : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        // Zero seconds means fetches are not throttled by the cached result.
        builder.minimumFetchIntervalInSeconds = 0
    }
}

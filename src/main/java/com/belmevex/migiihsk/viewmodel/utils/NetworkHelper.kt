/*
 * Gives a stateless, one-call connectivity check from any Context; a null Context or a missing
 * service simply reports no network.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Connectivity check before server calls and downloads.
 */
class NetworkHelper {
    companion object {
        /** True when the active network can reach the internet (by its capabilities, or as connected). */
        fun isNetWork(context: Context?): Boolean {
            if (context == null) return false
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            // No active network or no capabilities leaves caps null, so only the connected-flag
            // test below can still return true.
            val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
            return caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    || cm.activeNetworkInfo?.isConnected == true
        }
    }
}

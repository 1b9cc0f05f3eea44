/*
 * Application class that passes its base context through LocaleHelper.onAttach before the
 * superclass attaches it.
 */
package com.belmevex.migiihsk

import android.content.Context

import androidx.multidex.MultiDexApplication

import com.belmevex.migiihsk.viewmodel.utils.LocaleHelper

class MigiiHSKApplication : MultiDexApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }
}

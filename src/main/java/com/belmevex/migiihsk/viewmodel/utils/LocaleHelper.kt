/*
 * Builds a Context whose configuration uses the language stored in PreferenceHelper. A stored tag
 * with a hyphen is split into a language and a country. A bare code gets a fixed country for four
 * languages and none otherwise. The locale is then applied through the API 24 LocaleList path or
 * the older single-locale path.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList

import java.util.Locale

object LocaleHelper {
    fun onAttach(context: Context?): Context? {
        // A null context is passed back unchanged.
        return if (context == null) context else setLocale(context)

    }

    private fun setLocale(context: Context): Context {
        val languageDevice = PreferenceHelper(context).languageDevice
        val locale = if (languageDevice.contains("-")) {
            // Tags of the form language-COUNTRY
            val parts = languageDevice.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Only the first two parts are used, so "zh-TW" becomes Locale("zh", "TW").
            Locale(parts[0], parts[1])
        } else {
            when (languageDevice) {
                "fr" -> Locale(languageDevice, "FR")
                "ja" -> Locale(languageDevice, "JP")
                "ko" -> Locale(languageDevice, "KR")
                "vi" -> Locale(languageDevice, "VN")
                else -> Locale(languageDevice)
            }
        }
        // LocaleList and setLocales exist only from API 24.
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateResources(context, locale)
        } else {
            updateResourcesLegacy(context, locale)
        }
    }

    private fun updateResources(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)

        val localeList = LocaleList(locale)
        // This changes the process-wide default list, not just the returned context.
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)
        configuration.setLayoutDirection(locale)

        // The passed context is left unchanged, and callers must use the returned one.
        return context.createConfigurationContext(configuration)
    }

    private fun updateResourcesLegacy(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)

        return context.createConfigurationContext(configuration)
    }
}

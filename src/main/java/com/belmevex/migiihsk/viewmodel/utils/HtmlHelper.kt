/*
 * Loads an HTML template from an app asset once, when the helper is built, and keeps it as text.
 * stringToTitle then fills that template's placeholders with a title body, a font size, a smaller
 * derived size and two colours. An empty size or colour argument falls back to a default. If the
 * asset read throws IOException, the template stays empty.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.app.Activity

import com.google.gson.JsonSyntaxException

import java.io.IOException

class HtmlHelper(activity: Activity, path: String) {

    private val titleColorDefault = "rgba(0,0,0)"
    /**
     * Holds the template text, which stays empty when the asset read fails.
     */
    private var newsTitleHtml: String = ""

    init {
        getHtmlString(activity, path)
    }

    private val titleColor: String
        get() = titleColorDefault

    private fun getHtmlString(activity: Activity, path: String) {
        try {
            newsTitleHtml = GlobalHelper().getStringFromAsset(activity, path)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun stringToTitle(title: String, titleColor: String, fontSize: String, bodyColorSpan: String): String {
        // The lazy match removes each background-color declaration up to its first ");", so
        // "background-color:rgb(1,2,3);" is dropped.
        val content = title.replace("background-color.*?\\);".toRegex(), "")
        return newsTitleHtml
            .replace("<news_body></news_body>", content)
            .replace("<myFontSize>", fontSize.ifEmpty { "16" })
            .replace("<myFontSizeRt>", if (fontSize.isEmpty()) "5" else getFontSizeRt(fontSize))
            .replace("<bodyColor>", if (titleColor.isEmpty()) this.titleColor else titleColor)
            .replace("<bodyColorSpan>", if (bodyColorSpan.isEmpty()) this.titleColor else bodyColorSpan)
    }

    private fun getFontSizeRt(fontSize: String): String {
        var size = 17.0f
        try {
            // A non-numeric string makes toFloat throw NumberFormatException, so the default size
            // is kept.
            size = fontSize.toFloat()
        } catch (e: NumberFormatException) {

        }
        // Returns three quarters of the size, truncated: "20" gives "15", and a non-numeric size
        // gives "12" from 17.
        return (size * 0.75f).toInt().toString()
    }

    /**
     * Maps an integer font size to a circle height: "12" gives "25", "30" gives "45", and a
     * non-integer gives "30".
     */
    private fun getMyHeightCircleByFontSize(fontSize: String): String {
        var heightCircle = "30"
        try {
            val intFontSize = fontSize.toInt()
            if(intFontSize <= 10) {
                heightCircle = "20"
            } else if(intFontSize >= 10 && intFontSize < 15) {
                heightCircle = "25"
            } else if(intFontSize >= 15 && intFontSize < 20) {
                heightCircle = "30"
            } else if(intFontSize >= 20 && intFontSize < 30) {
                heightCircle = "35"
            } else if(intFontSize >= 30) {
                heightCircle = "45"
            }
        } catch (e: NumberFormatException) {
            return "30"
        }

        return heightCircle
    }
}

/*
 * Gson model of one banner from the server. Every field is nullable, so a banner without an image,
 * title or description leaves that field null.
 */
package com.belmevex.migiihsk.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One in-house banner. action tells what a tap does ("link", "package", "premium", "premium_mia",
 * "rating", "online_exam", "hskk", ...); link and _package are read only for the matching action.
 */
class BannerAdsObject {
    @SerializedName("action")
    @Expose
    var action: String? = null

    @SerializedName("link")
    @Expose
    var link: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * Address of the banner picture; null when the JSON leaves it out.
     */
    @SerializedName("image")
    @Expose
    var image: String? = null

    /**
     * Android package of the advertised app; "package" is a Kotlin keyword, hence the underscore.
     */
    @SerializedName("package")
    @Expose
    var _package: String? = null

    /**
     * Display text for the banner; title and description may each be null on their own.
     */
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null
}

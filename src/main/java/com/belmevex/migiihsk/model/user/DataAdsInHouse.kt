/*
 * Gson model for an ads response: the top level holds an error value and an Ads block, which
 * carries timing, targeting, and lists of banner, sale and popup entries. Every field carries
 * @Expose, so all of them still bind when the Gson instance excludes fields without that
 * annotation; @SerializedName maps each JSON key to its Kotlin name.
 */
package com.belmevex.migiihsk.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataAdsInHouse {

    @SerializedName("Err")
    @Expose
    var err: Any? = null

    @SerializedName("Ads")
    @Expose
    var ads: Ads? = null

    class Ads {

        /**
         * Non-null Int with a default of 0, so a missing key leaves 0 rather than null.
         */
        @SerializedName("ad_group_id")
        @Expose
        var adGroupId = 0

        @SerializedName("ad_id")
        @Expose
        var adId = 0

        @SerializedName("start_android")
        @Expose
        var startAndroid: Long? = null

        @SerializedName("end_android")
        @Expose
        var endAndroid: Long? = null

        @SerializedName("timeServer")
        @Expose
        var timeServer: Long? = null

        @SerializedName("daily")
        @Expose
        var daily: Int? = null

        @SerializedName("language")
        @Expose
        var language: String? = null

        @SerializedName("country")
        @Expose
        var country: String? = null

        /**
         * A single object, while top_1_list_android is a list of the same type; the sub_android
         * pair is split the same way.
         */
        @SerializedName("top_1_android")
        @Expose
        var top1Android: BannerAdsObject? = null


        @SerializedName("top_1_list_android")
        @Expose
        var top1ListAndroid: List<BannerAdsObject>? = null

        @SerializedName("top_2_android")
        @Expose
        var top2Android: List<BannerAdsObject>? = null

        @SerializedName("top_3_android")
        @Expose
        var top3AdsObject: List<BannerAdsObject>? = null

        @SerializedName("top_4_android")
        @Expose
        var top4AdsObject: List<BannerAdsObject>? = null

        @SerializedName("sale_android")
        @Expose
        var saleAndroid: List<SaleAndroid>? = null

        @SerializedName("popup_android")
        @Expose
        var popupAndroid: List<PopupAndroid>? = null

        @SerializedName("sub_android")
        @Expose
        var subAndroid: BannerAdsObject? = null

        @SerializedName("sub_list_android")
        @Expose
        var subListAndroid: List<BannerAdsObject>? = null

    }

    /**
     * All fields stay null if their keys are missing from the response.
     */
    class PopupAndroid {

        @SerializedName("action")
        @Expose
        var action: String? = null

        @SerializedName("image")
        @Expose
        var image: String? = null

        @SerializedName("modalid")
        @Expose
        var modalid: String? = null

    }

}

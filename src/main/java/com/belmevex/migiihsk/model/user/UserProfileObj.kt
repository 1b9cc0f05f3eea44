/*
 * Gson model of the flat profile. Account, contact, birth-date and avatar fields sit at the top
 * level. premiumsExtra lists each purchased product with its own premium flag, product type,
 * purchase and expiry times, and MIA credit count. One profile can therefore hold several
 * products, each active or not on its own.
 */
package com.belmevex.migiihsk.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's profile as the server returns it and as it is stored in the
 * profileUserNewV2 preference. Every field is nullable, so a key missing from the JSON stays null.
 */
class UserProfileObj {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * Token kept with the profile; null when the server reply or the stored JSON has none.
     */
    @SerializedName("access_token")
    @Expose
    var accessToken: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null

    /**
     * The birth date is split into day, month and year, and each may be null on its own.
     */
    @SerializedName("day_of_birth")
    @Expose
    var dayOfBirth: Int? = null

    @SerializedName("month_of_birth")
    @Expose
    var monthOfBirth: Int? = null

    @SerializedName("year_of_birth")
    @Expose
    var yearOfBirth: Int? = null

    /**
     * ISO country code, for example "VN".
     */
    @SerializedName("country")
    @Expose
    var country: String? = null

    @SerializedName("language")
    @Expose
    var language: String? = null

    @SerializedName("avatar")
    @Expose
    var avatar: String? = null

    @SerializedName("sex")
    @Expose
    var sex: Int? = null

    /**
     * One entry per purchased product; mutable so a fresh server list can replace the stored one.
     */
    @SerializedName("premiums_extra")
    @Expose
    var premiumsExtra: MutableList<PremiumsExtra>? = null

    class PremiumsExtra {
        /**
         * Per-product flag, so one product can be active while another in the same list is not.
         */
        @SerializedName("is_premium")
        @Expose
        var isPremium: Boolean? = null

        @SerializedName("product_id")
        @Expose
        var productId: String? = null

        /**
         * Product type as an Int code; null when absent.
         */
        @SerializedName("product_type")
        @Expose
        var productType: Int? = null

        /**
         * Long because these timestamps can exceed the Int range.
         */
        @SerializedName("purchase_date")
        @Expose
        var purchaseDate: Long? = null

        /**
         * Expiry timestamp as a Long, read together with purchaseDate.
         */
        @SerializedName("time_expired")
        @Expose
        var timeExpired: Long? = null

        /**
         * Remaining AI scoring credits of a MIA product.
         */
        @SerializedName("mia_total")
        @Expose
        var miaTotal: Int? = null
    }
}

/*
 * Gson model of the legacy stored profile. It holds Err of any JSON type and a User with account,
 * contact and birth-date details, an avatar and a premium flag. Beside the flag sits one Premium
 * object with the product id, purchase date and expiry. Every field is nullable, so a stored
 * profile with only some keys still parses.
 */
package com.belmevex.migiihsk.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The old stored profile format (preference profileUser): one nested user with a single premium
 * object. It is only read, to be converted into UserProfileObj.
 */
class UserProfileJSONObject {
    @SerializedName("Err")
    @Expose
    var err: Any? = null

    @SerializedName("User")
    @Expose
    var user: User? = null

    class User {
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
         * Token stored with the rest of the profile; null when it was never saved.
         */
        @SerializedName("access_token")
        @Expose
        var accessToken: String? = null

        @SerializedName("phone")
        @Expose
        var phone: String? = null

        /**
         * The birth date is kept as three separate integers; any one of them may be null while the
         * others are set.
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
         * A flag of its own, read separately from the premium object below; the two are not tied
         * together here.
         */
        @SerializedName("is_premium")
        @Expose
        var isPremium: Boolean? = null

        @SerializedName("premium")
        @Expose
        var premium: Premium? = null
    }

    class Premium {
        @SerializedName("product_id")
        @Expose
        var productId: String? = null

        @SerializedName("purchase_date")
        @Expose
        var purchaseDate: Long? = null

        /**
         * purchaseDate and timeExpired are Longs and stay null when missing.
         */
        @SerializedName("time_expired")
        @Expose
        var timeExpired: Long? = null
    }
}

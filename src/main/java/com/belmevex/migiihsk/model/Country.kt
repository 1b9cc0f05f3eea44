/*
 * Gson model holding one nullable country code from the "countryCode" key.
 */
package com.belmevex.migiihsk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Country {
    @SerializedName("countryCode") @Expose var countryCode : String? = null
}

/*
 * Gson model for a reminder notification whose exposed des_vn, stt and title_vn values have
 * private setters, so they are filled by deserialization.
 */
package com.belmevex.migiihsk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonNotifyRemind {

    @Expose
    @SerializedName("des_vn")
    var desVn: String? = null
        private set

    @Expose
    @SerializedName("stt")
    var stt: Int? = null
        private set

    @Expose
    @SerializedName("title_vn")
    var titleVn: String? = null
        private set
}

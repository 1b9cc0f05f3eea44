/*
 * Gson model whose data list is null, not empty, when the reply has no data field.
 */
package com.belmevex.migiihsk.model.certificate

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of certificate images (GET certificate); data holds the image URLs.
 */
class DataCertificateImage {
    @SerializedName("data")
    @Expose
    var data: List<String>? = null
}

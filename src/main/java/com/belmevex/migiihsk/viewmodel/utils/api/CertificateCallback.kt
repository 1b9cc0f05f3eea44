/*
 * Relays the result of a Retrofit request for a DataCertificateImage to the optional onPost
 * listener. The listener gets the parsed body on success, and null for an HTTP error, an empty
 * reply or a failed call.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.certificate.DataCertificateImage
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CertificateCallback(private val onPost: ObjectCallback<in DataCertificateImage>?) :
    Callback<DataCertificateImage?> {
    override fun onResponse(
        call: Call<DataCertificateImage?>,
        response: Response<DataCertificateImage?>
    ) {
        // Retrofit leaves body() null for non-2xx replies, so HTTP errors reach onPost as null
        // too.
        if (response.body() != null) {
            if (onPost != null) onPost.execute(response.body())
        } else {
            if (onPost != null) onPost.execute(null)
        }
    }

    override fun onFailure(call: Call<DataCertificateImage?>, t: Throwable) {
        if (onPost != null) onPost.execute(null)
    }

}

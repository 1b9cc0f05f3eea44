/*
 * Relays the result of a Retrofit request for an EventCertificate to onPost, if one was given. A
 * present body is passed through, and anything else, including a 204 or a 500 reply, becomes null.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.certificate.EventCertificate
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CertificateSetupTimeCallback(private val onPost: ObjectCallback<in EventCertificate>?) :
    Callback<EventCertificate?> {
    override fun onResponse(
        call: Call<EventCertificate?>,
        response: Response<EventCertificate?>
    ) {
        if (response.body() != null) {
            if (onPost != null) onPost.execute(response.body())
        } else {
            if (onPost != null) onPost.execute(null)
        }
    }

    /**
     * Transport and parsing failures give the same null as a missing body.
     */
    override fun onFailure(call: Call<EventCertificate?>, t: Throwable) {
        if (onPost != null) onPost.execute(null)
    }

}

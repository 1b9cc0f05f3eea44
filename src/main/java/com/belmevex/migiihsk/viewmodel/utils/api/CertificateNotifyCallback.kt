/*
 * Relays the result of a Retrofit request for a NotifyCertificate to the optional onPost listener.
 * The listener gets the parsed body when one arrived, and null for every other outcome.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.certificate.NotifyCertificate
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CertificateNotifyCallback(private val onPost: ObjectCallback<in NotifyCertificate>?) :
    Callback<NotifyCertificate?> {
    override fun onResponse(
        call: Call<NotifyCertificate?>,
        response: Response<NotifyCertificate?>
    ) {
        if (response.body() != null) {
            if (onPost != null) onPost.execute(response.body())
        } else {
            if (onPost != null) onPost.execute(null)
        }
    }

    /**
     * Network errors and body conversion errors land here. The Throwable is dropped, so onPost
     * cannot tell them apart from an HTTP error.
     */
    override fun onFailure(call: Call<NotifyCertificate?>, t: Throwable) {
        if (onPost != null) onPost.execute(null)
    }

}

/*
 * Passes the whole Response for the reason-cancel request to one ObjectCallback, error statuses
 * included.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of reason-cancel: hands over the whole Response so the caller can check the status code and error body;
 * null means the request got no response at all.
 */
internal class PostReasonCancelCallback(private val onPost: ObjectCallback<in Response<String>>?) :
    Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        onPost?.execute(response)
    }

    /**
     * Only a call that got no reply reaches here, and the listener sees it as null.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        onPost?.execute(null)
    }

}

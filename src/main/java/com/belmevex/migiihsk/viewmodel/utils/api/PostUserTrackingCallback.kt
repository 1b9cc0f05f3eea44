/*
 * Turns the tracking request's outcome into one non-null String for an ObjectCallback, using the
 * body first and the error text second.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of user/userTracking: delivers the body text, the error body text when there is no body, or an empty string
 * when the call fails; null never reaches the listener.
 */
internal class PostUserTrackingCallback(private val onPost: ObjectCallback<in String>?) :
    Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        var errorBody = ""
        if (response.errorBody() != null) {
            try {
                // A read IOException is swallowed, so errorBody stays empty and the listener is
                // still called.
                errorBody = response.errorBody()!!.string()
            } catch (e: IOException) {
            }
        }
        // Example: a 403 with error text "denied" delivers "denied"; a success with no content
        // delivers "".
        onPost?.execute(response.body() ?: errorBody)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        onPost?.execute("")
    }

}

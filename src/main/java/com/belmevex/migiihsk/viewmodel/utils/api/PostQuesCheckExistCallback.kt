/*
 * Turns Retrofit's two callback paths for the check-exist request into a single nullable
 * ObjQuesCheckExist for an ObjectCallback.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.home.ObjQuesCheckExist
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of question/check-exist: passes the parsed body, or null when the body is missing (an HTTP error) or the call
 * fails.
 */
internal class PostQuesCheckExistCallback(private val onPost: ObjectCallback<in ObjQuesCheckExist>?) :
    Callback<ObjQuesCheckExist> {
    override fun onResponse(call: Call<ObjQuesCheckExist>, response: Response<ObjQuesCheckExist>) {
        // Retrofit leaves body() null for a non-2xx status, so an error reply looks the same to
        // the listener as a network failure.
        onPost?.execute(response.body())
    }

    override fun onFailure(call: Call<ObjQuesCheckExist>, t: Throwable) {
        onPost?.execute(null)
    }

}

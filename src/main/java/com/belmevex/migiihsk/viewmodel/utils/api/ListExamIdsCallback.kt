/*
 * Delivers the raw string reply of a Retrofit call to onPost. It passes the success body when
 * there is one, otherwise the error body text, and an empty string when the call fails outright.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ListExamIdsCallback(private val onPost: ObjectCallback<in String>?) :
    Callback<String?> {
    override fun onResponse(call: Call<String?>, response: Response<String?>) {
        var errorBody = ""
        if (response.errorBody() != null) {
            try {
                // string() consumes the error stream. If reading it throws, errorBody keeps its
                // empty default.
                errorBody = response.errorBody()!!.string()
            } catch (e: IOException) {
            }
        }
        if (response.body() != null) {
            if (onPost != null) onPost.execute(response.body()!!)
        } else {
            if (onPost != null) onPost.execute(errorBody)
        }
    }

    override fun onFailure(call: Call<String?>, t: Throwable) {
        if (onPost != null) onPost.execute("")
    }

}

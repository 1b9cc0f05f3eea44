/*
 * Turns a Retrofit string call into a single string for onPost: the body if present, otherwise the
 * error body text, otherwise an empty string.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class QuestionsPracticeV2Callback(private val onPost: ObjectCallback<in String>?) :
    Callback<String?> {
    override fun onResponse(call: Call<String?>, response: Response<String?>) {
        var errorBody = ""
        if (response.errorBody() != null) {
            try {
                errorBody = response.errorBody()!!.string()
            } catch (e: IOException) {
            }
        }
        // For example, a 404 carrying text delivers that text, while a 204 reply has neither body
        // nor error body and delivers an empty string.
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

/*
 * Turns a Retrofit string call into a single string for onPost. It sends the body when present,
 * else the error body, so both successful and rejected replies arrive as text.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class QuestionTestV2Callback(private val onPost: ObjectCallback<in String>?) :
    Callback<String?> {
    override fun onResponse(call: Call<String?>, response: Response<String?>) {
        var errorBody = ""
        if (response.errorBody() != null) {
            try {
                // Read before the body check, so the text is ready for the fallback branch. An
                // IOException silently leaves it empty.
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
        // Failures yield an empty string, the same value as an unreadable or absent error body.
        if (onPost != null) onPost.execute("")
    }

}

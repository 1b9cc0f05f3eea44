package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Same contract as ListExamIdsCallback: body text, else the error body text, else an empty string
 * on network failure.
 */
internal class ListExamIdsCallback2(private val onPost: ObjectCallback<in String>?) :
    Callback<String?> {
    override fun onResponse(call: Call<String?>, response: Response<String?>) {
        var errorBody = ""
        // A read failure is swallowed, leaving the empty string as the fallback.
        if (response.errorBody() != null) {
            try {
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

    /**
     * Network failure and an unreadable error body both yield an empty string.
     */
    override fun onFailure(call: Call<String?>, t: Throwable) {
        if (onPost != null) onPost.execute("")
    }

}

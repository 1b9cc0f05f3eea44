/*
 * Hands the whole Retrofit Response for an EbookObject request to onPost, so the listener reads
 * the status code, body and error body itself.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class EbookCallback(private val onPost: ObjectCallback<in Response<EbookObject?>>?) :
    Callback<EbookObject?> {
    override fun onResponse(call: Call<EbookObject?>, response: Response<EbookObject?>) {
        onPost?.execute(response)
    }

    override fun onFailure(call: Call<EbookObject?>, t: Throwable) {
        // With no reply at all, null takes the place of the Response.
        onPost?.execute(null)
    }

}

/*
 * Hands the whole Retrofit Response for a RecapObject request to onPost, so the listener sees the
 * status code and error body as well.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.recap_2024.RecapObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class WrapupCallback(private val onPost: ObjectCallback<in Response<RecapObject>>?) :
    Callback<RecapObject> {
    override fun onResponse(call: Call<RecapObject>, response: Response<RecapObject>) {
        onPost?.execute(response)
    }

    override fun onFailure(call: Call<RecapObject>, t: Throwable) {
        // A call that got no reply sends null instead of a Response.
        onPost?.execute(null)
    }

}

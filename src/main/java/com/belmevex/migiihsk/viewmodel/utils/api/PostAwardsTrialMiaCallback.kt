/*
 * Adapts a Retrofit GiftMiaModel call to an ObjectCallback. It forwards the raw Response for any
 * HTTP reply and null when the call fails.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.score_writing.GiftMiaModel
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of awards/trial-mia: hands over the whole Response so the caller can check the status code and error body;
 * null means the request got no response at all.
 */
internal class PostAwardsTrialMiaCallback(private val onPost: ObjectCallback<in Response<GiftMiaModel>>?) :
    Callback<GiftMiaModel> {
    override fun onResponse(call: Call<GiftMiaModel>, response: Response<GiftMiaModel>) {
        // Non-2xx replies arrive here too, so the listener must check isSuccessful before it reads
        // body().
        onPost?.execute(response)
    }

    override fun onFailure(call: Call<GiftMiaModel>, t: Throwable) {
        // A network or parse failure gives null, and the Throwable is dropped.
        onPost?.execute(null)
    }

}

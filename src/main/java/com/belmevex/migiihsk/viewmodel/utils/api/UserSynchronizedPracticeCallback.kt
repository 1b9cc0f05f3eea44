/*
 * Relays a Retrofit HistoryModel request to the optional onPost listener. The parsed body is
 * passed on success, and null is passed for an error status, an empty reply or a failed call.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.score_writing.HistoryModel
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UserSynchronizedPracticeCallback(private val onPost: ObjectCallback<in HistoryModel>?) :
    Callback<HistoryModel?> {

    override fun onResponse(
        call: Call<HistoryModel?>,
        response: Response<HistoryModel?>
    ) {
        // Only a 2xx reply with a body gives a non-null value here.
        if (response.body() != null) {
            if (onPost != null) onPost.execute(response.body())
        } else {
            if (onPost != null) onPost.execute(null)
        }
    }

    override fun onFailure(call: Call<HistoryModel?>, t: Throwable) {
        if (onPost != null) onPost.execute(null)
    }

}

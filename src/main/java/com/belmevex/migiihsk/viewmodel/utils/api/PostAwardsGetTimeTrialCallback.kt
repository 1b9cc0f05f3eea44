/*
 * Passes the Retrofit Response for a TimeTrialMiaModel request to onPost unchanged, leaving status
 * and body checks to the listener.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.score_writing.TimeTrialMiaModel
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PostAwardsGetTimeTrialCallback(private val onPost: ObjectCallback<in Response<TimeTrialMiaModel>>?) :
    Callback<TimeTrialMiaModel> {
    override fun onResponse(
        call: Call<TimeTrialMiaModel>,
        response: Response<TimeTrialMiaModel>
    ) {
        onPost?.execute(response)
    }

    override fun onFailure(call: Call<TimeTrialMiaModel>, t: Throwable) {
        // If the call fails before any reply arrives, onPost receives null instead of a Response.
        onPost?.execute(null)
    }

}

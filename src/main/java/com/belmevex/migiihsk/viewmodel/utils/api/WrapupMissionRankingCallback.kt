/*
 * Forwards the Retrofit Response for a RankObject request to onPost unchanged, leaving checks of
 * status and body to the listener.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.recap_2024.mission.RankObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class WrapupMissionRankingCallback(private val onPost: ObjectCallback<in Response<RankObject>>?) :
    Callback<RankObject> {
    override fun onResponse(
        call: Call<RankObject>,
        response: Response<RankObject>
    ) {
        onPost?.execute(response)
    }

    override fun onFailure(call: Call<RankObject>, t: Throwable) {
        // A failure before any reply reaches the listener as null.
        onPost?.execute(null)
    }

}

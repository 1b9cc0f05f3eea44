/*
 * Passes the raw Retrofit Response for a MissionObject request straight to onPost, so the listener
 * decides how to treat non-2xx codes and empty bodies.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.recap_2024.mission.MissionObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class WrapupMissionCallback(private val onPost: ObjectCallback<in Response<MissionObject>>?) :
    Callback<MissionObject> {
    override fun onResponse(
        call: Call<MissionObject>,
        response: Response<MissionObject>
    ) {
        onPost?.execute(response)
    }

    override fun onFailure(call: Call<MissionObject>, t: Throwable) {
        // On a network or conversion failure, onPost receives null.
        onPost?.execute(null)
    }

}

/*
 * Relays the outcome of a Retrofit request for a DataStatusLessonObject to the optional onPost
 * listener. The parsed body is delivered when present, and null covers HTTP errors, empty replies
 * and failed calls.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.chinese_letters.DataStatusLessonObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TheoryLessonCallback(private val onPost: ObjectCallback<in DataStatusLessonObject>?) :
    Callback<DataStatusLessonObject?> {

    override fun onResponse(
        call: Call<DataStatusLessonObject?>,
        response: Response<DataStatusLessonObject?>
    ) {
        // body() is null for non-2xx codes and for 204/205 replies, so each of those sends null.
        if (response.body() != null) {
            if (onPost != null) onPost.execute(response.body())
        } else {
            if (onPost != null) onPost.execute(null)
        }
    }

    override fun onFailure(call: Call<DataStatusLessonObject?>, t: Throwable) {
        if (onPost != null) onPost.execute(null)
    }

}

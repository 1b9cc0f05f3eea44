/*
 * Fetches one page of comments for a fixed post id from a Retrofit service. It passes the parsed
 * object to an optional callback, or null on failure or an empty body. The service is created
 * lazily by getApi and cached in apiHelper, so every later call reuses it.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.cmt.CommentKindWriteObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

class TestCommentKindWriteAPI {
    fun getCommentsByPostId(
        access_token: String,
        lang: String,
        page: Int,
        sort: Int,
        onPost: ObjectCallback<in CommentKindWriteObject>?
    ) {
        // The post id is fixed at 1240; only the token, language, page and sort vary between
        // calls.
        getApi().getCommentsByPostId(1240,access_token, lang, page, sort)
            .enqueue(object : Callback<CommentKindWriteObject> {
                override fun onFailure(call: Call<CommentKindWriteObject>, t: Throwable) {
                    onPost?.execute(null)
                }

                override fun onResponse(
                    call: Call<CommentKindWriteObject>,
                    response: Response<CommentKindWriteObject>
                ) {
                    // Non-2xx responses carry a null body in Retrofit, so they also yield null
                    // here.
                    if (response.body() != null) {
                        onPost?.execute(response.body())
                    } else onPost?.execute(null)
                }
            })
    }

    interface APIHelper {
        @GET("societies/getCommentsByPostId")
        fun getCommentsByPostId(
            @Query("post_id") post_id: Int,
            @Query("access_token") access_token: String,
            @Query("lang") lang: String,
            @Query("page") page: Int,
            @Query("sort") sort: Int
        ): Call<CommentKindWriteObject>
    }

    private var apiHelper: APIHelper? = null
    private fun getApi(): APIHelper {
        // Built on the first call only; the scalars converter comes before Gson, which handles the
        // comment object.
        if (apiHelper == null) apiHelper = Retrofit.Builder()
            .baseUrl(ApiServer.baseUrl("https://comments.example/resapi/"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(APIHelper::class.java)
        return apiHelper!!
    }
}

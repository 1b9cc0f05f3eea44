/*
 * Fetches lessons from a REST API with Retrofit and hands the results to caller callbacks. The
 * Retrofit service is built lazily on first use and cached in heyChinaApi for this instance. Each
 * request method calls onPre right away and enqueues the call asynchronously. It then calls onPost
 * with the parsed body, or with null when the request fails or the response has no body.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.model.hey_china.ResponseLessonList
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

class HeyChinaApiHelper(private val BASE_URL: String = ApiServer.baseUrl("https://lessons.example/api/")) {
     interface HeyChinaApi {
         @GET("lesson")
         fun getLessonByLessonId(@Query("id") lessonId: String): Call<ResponseLesson>

         @GET("lesson/list")
         fun getLessonListByLanguageCode(@Query("language") languageCode: String): Call<ResponseLessonList>
     }

    /**
     * Null until getApi first runs; after that it is reused by every request.
     */
    private var heyChinaApi: HeyChinaApi? = null
    private fun getApi(): HeyChinaApi {
        // The scalars converter is registered before Gson, so plain String results go to it and
        // model types fall through to Gson.
        if (heyChinaApi == null) heyChinaApi = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(HeyChinaApi::class.java)
        return heyChinaApi!!
    }

    /**
     * Requests the lesson list for the given language code.
     */
    fun getQuestionById(language: String,
                        onPre: VoidCallback?,
                        onPost: ObjectCallback<in ResponseLessonList>?) {
        onPre?.execute()
        getApi().getLessonListByLanguageCode(language)
            .enqueue(object : Callback<ResponseLessonList> {
                override fun onFailure(call: Call<ResponseLessonList>, t: Throwable) {
                    onPost?.execute(null)
                }

                override fun onResponse(
                    call: Call<ResponseLessonList>,
                    response: Response<ResponseLessonList>
                ) {
                        // Retrofit leaves the body null for error status codes, so those reach
                        // onPost as null, the same as network failures.
                        response.body()?.let {
                            onPost?.execute(it)
                        } ?: kotlin.run {
                            onPost?.execute(null)
                        }
                }
            })
    }

    /**
     * Same flow as getQuestionById, but for a single lesson looked up by id.
     */
    fun getLessonByLessonId(lessonId: String,
                        onPre: VoidCallback?,
                        onPost: ObjectCallback<in ResponseLesson>?) {
        onPre?.execute()
        getApi().getLessonByLessonId(lessonId)
            .enqueue(object : Callback<ResponseLesson> {
                override fun onFailure(call: Call<ResponseLesson>, t: Throwable) {
                    onPost?.execute(null)
                }

                override fun onResponse(
                    call: Call<ResponseLesson>,
                    response: Response<ResponseLesson>
                ) {
                        response.body()?.let {
                            onPost?.execute(it)
                        } ?: kotlin.run {
                            onPost?.execute(null)
                        }
                }
            })
    }
}

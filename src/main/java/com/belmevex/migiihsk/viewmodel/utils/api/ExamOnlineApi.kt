/*
 * Each public method runs its optional pre-callback synchronously, normalizes the token and
 * enqueues one ExamOnlineService call. The call's result is adapted by one of two shared adapters.
 * objectCallback serves the Gson-parsed endpoints and turns every non-success into null.
 * stringCallback serves the form posts and prefers the body, then the error body text, then "".
 * The service is built once, with scalars registered before Gson, so String replies stay raw text
 * while object replies are parsed.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.exam_online.ObjectGiftExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectInfoEvent
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.exam_online.ObjectRankHistoryExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectResultHistoryExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectTestOnlineDetail
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Client of the online-exam events: the event list, following an event, its test, the submitted
 * results, the ranking and the gifts of finished events. The user's token goes in the
 * Authorization header; a null or empty token sends the request as a guest.
 * onPre runs on the caller's thread before the request is queued; parsed results reach onPost as
 * null when the request fails or the server refuses it.
 */
class ExamOnlineApi(private val BASE_URL: String = ApiServer.baseUrl("https://exam-online.example/exam-online/")) {

    /**
     * Created on the first getApi call and reused by every later request from this instance.
     */
    private var examOnlineService: ExamOnlineService? = null

    private fun getApi(): ExamOnlineService {
        if (examOnlineService == null) examOnlineService = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ExamOnlineService::class.java)
        return examOnlineService!!
    }

    fun getEventList(
        lang: String,
        accessToken: String?,
        loadingListener: VoidCallback?,
        resultTopListListener: ObjectCallback<in ObjectListEvent>?
    ) {
        // Runs on the caller's thread before the request is queued, so a loading state shows
        // before any result can arrive.
        loadingListener?.execute()
        // token() turns a missing token into null, which drops the Authorization header.
        getApi().getEventList(lang, token(accessToken)).enqueue(objectCallback { resultTopListListener?.execute(it) })
    }

    fun getGiftExamOnline(
        lang: String,
        accessToken: String?,
        onPost: ObjectCallback<in ObjectGiftExamOnline>?
    ) {
        getApi().getGiftExamOnline(lang, token(accessToken)).enqueue(objectCallback { onPost?.execute(it) })
    }

    /**
     * follow is 1 to follow the event and 0 to stop following it.
     */
    fun sendUserFollow(
        eventId: Int,
        follow: Int,
        accessToken: String?,
        onPost: StringCallback?
    ) {
        // A form post whose reply text, error text or "" reaches onPost through stringCallback.
        getApi().sendUserFollow(eventId, follow, token(accessToken)).enqueue(stringCallback(onPost))
    }

    fun getInfoEvent(
        eventId: Int,
        accessToken: String?,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in ObjectInfoEvent>?
    ) {
        onPre?.execute()
        getApi().getInfoEvent(eventId, token(accessToken)).enqueue(objectCallback { onPost?.execute(it) })
    }

    fun getTestOnlineDetail(
        testId: Int,
        lang: String,
        accessToken: String?,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in ObjectTestOnlineDetail>?
    ) {
        onPre?.execute()
        getApi().getTestOnlineDetail(testId, lang, token(accessToken))
            .enqueue(objectCallback { onPost?.execute(it) })
    }

    /**
     * limit ranks from position skip on, with the user's own rank in myRank.
     */
    fun getRankList(
        eventId: Int,
        limit: Int,
        skip: Int,
        accessToken: String?,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in ObjectRankHistoryExamOnline>?
    ) {
        onPre?.execute()
        // skip counts from zero, so limit 20 and skip 40 ask for the 41st to the 60th ranks.
        getApi().getRankList(eventId, limit, skip, token(accessToken))
            .enqueue(objectCallback { onPost?.execute(it) })
    }

    fun getResultHistory(
        eventId: Int,
        accessToken: String?,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in ObjectResultHistoryExamOnline>?
    ) {
        onPre?.execute()
        getApi().getResultHistory(eventId, token(accessToken)).enqueue(objectCallback { onPost?.execute(it) })
    }

    /**
     * answers is the JSON list of the user's answers; workTime the seconds spent. onPost gets the
     * reply text, the server's error text, or an empty string when the request failed.
     */
    fun sendTestOnlineResult(
        testId: Int,
        eventId: Int,
        answers: String,
        workTime: Int,
        accessToken: String?,
        onPre: VoidCallback?,
        onPost: StringCallback?
    ) {
        onPre?.execute()
        // answers goes out as a single form field, and Retrofit form-encodes the JSON text.
        getApi().sendTestOnlineResult(testId, eventId, answers, workTime, token(accessToken))
            .enqueue(stringCallback(onPost))
    }

    /**
     * Retrofit leaves out a header whose value is null, so a missing token makes a guest request.
     */
    private fun token(accessToken: String?): String? =
        if (accessToken.isNullOrEmpty() || accessToken == "null") null else accessToken

    /**
     * A non-2xx reply has a null body, and a Gson parse error arrives in onFailure, so onPost
     * receives null for both kinds of non-success.
     */
    private fun <T> objectCallback(onPost: (T?) -> Unit): Callback<T> {
        return object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                onPost(response.body())
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                onPost(null)
            }
        }
    }

    private fun stringCallback(onPost: StringCallback?): Callback<String> {
        return object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Starts empty, so a reply with neither a body nor a readable error body still
                // yields "".
                var errorBody = ""
                if (response.errorBody() != null) {
                    try {
                        // string() reads the whole error stream, which can be read only once; an
                        // IOException while reading leaves errorBody at "".
                        errorBody = response.errorBody()!!.string()
                    } catch (e: IOException) {
                    }
                }
                // A 2xx reply gives the body text; otherwise the body is null and the error text
                // is used, such as the message of a 400.
                onPost?.execute(response.body() ?: errorBody)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A network failure gives "", which a caller cannot tell apart from an empty error
                // body.
                onPost?.execute("")
            }
        }
    }

    /**
     * Every method takes a nullable Authorization value; a null value leaves the header out and
     * sends the request as a guest.
     */
    interface ExamOnlineService {
        @GET("events")
        fun getEventList(
            @Query("lang") lang: String,
            @Header("Authorization") token: String?
        ): Call<ObjectListEvent>

        @GET("events/gift")
        fun getGiftExamOnline(
            @Query("lang") lang: String,
            @Header("Authorization") token: String?
        ): Call<ObjectGiftExamOnline>

        /**
         * The two ints are form-encoded as decimal text, so a follow of 1 is sent as "1".
         */
        @FormUrlEncoded
        @POST("events/follow")
        fun sendUserFollow(
            @Field("event_id") eventId: Int,
            @Field("follow") follow: Int,
            @Header("Authorization") token: String?
        ): Call<String>

        @GET("events/info")
        fun getInfoEvent(
            @Query("event_id") eventId: Int,
            @Header("Authorization") token: String?
        ): Call<ObjectInfoEvent>

        @GET("events/rank")
        fun getRankList(
            @Query("event_id") eventId: Int,
            @Query("limit") limit: Int,
            @Query("skip") skip: Int,
            @Header("Authorization") token: String?
        ): Call<ObjectRankHistoryExamOnline>

        @GET("events/history")
        fun getResultHistory(
            @Query("event_id") eventId: Int,
            @Header("Authorization") token: String?
        ): Call<ObjectResultHistoryExamOnline>

        @GET("tests/detail")
        fun getTestOnlineDetail(
            @Query("test_id") testId: Int,
            @Query("lang") lang: String,
            @Header("Authorization") token: String?
        ): Call<ObjectTestOnlineDetail>

        /**
         * A form post carrying the test, event, answers JSON and work time; the reply is kept as
         * raw text through the scalars converter.
         */
        @FormUrlEncoded
        @POST("tests/result")
        fun sendTestOnlineResult(
            @Field("test_id") testId: Int,
            @Field("event_id") eventId: Int,
            @Field("answers") answers: String,
            @Field("work_time") workTime: Int,
            @Header("Authorization") token: String?
        ): Call<String>
    }
}

/*
 * Sends one search GET per lookup through a lazily built Retrofit service with only a scalars
 * converter, and passes the raw reply text on. getDetailWord runs onPre synchronously and then
 * enqueues the request. textCallback turns every outcome into a non-null string, so the caller's
 * fallback needs only one empty check.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Client of the Hanzii dictionary used by tap-a-word lookups. The reply is handed over as raw JSON
 * text (found, total and the result list of DetailWordHanzii); callers parse it and fall back to
 * the local word database when it is empty or unreadable.
 */
class HanziiApiHelper(private val BASE_URL: String = ApiServer.baseUrl("https://dictionary.example/dict/")) {

    /**
     * Created on the first lookup and reused by every later one.
     */
    private var hanziiApi: HanziiApi? = null

    private fun getApi(): HanziiApi {
        if (hanziiApi == null) hanziiApi = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(HanziiApi::class.java)
        return hanziiApi!!
    }

    /**
     * Looks up word in the dictionary of language lang ("jp" for Japanese); type is the kind of
     * entry ("word"), page and limit page the result list. onPre runs before the request is
     * queued; onPost gets the reply text, or an empty string when the lookup failed.
     */
    fun getDetailWord(
        lang: String,
        word: String,
        type: String,
        page: Int,
        limit: Int,
        onPre: VoidCallback?,
        onPost: StrCallback?
    ) {
        onPre?.execute()
        // The arguments become query parameters, as in
        // dict=jp&query=<word>&type=word&page=1&limit=20; Retrofit percent-encodes the word.
        getApi().search(lang, word, type, page, limit).enqueue(textCallback { onPost?.execute(it) })
    }

    private fun textCallback(onPost: (String) -> Unit): Callback<String> {
        return object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // A non-2xx reply has no body and becomes "", the same value as a failed request.
                onPost(response.body() ?: "")
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A network failure also gives "", and the Throwable is dropped.
                onPost("")
            }
        }
    }

    interface HanziiApi {
        /**
         * Resolves against BASE_URL, so the default target is the dictionary base path followed by
         * "search".
         */
        @GET("search")
        fun search(
            @Query("dict") lang: String,
            @Query("query") word: String,
            @Query("type") type: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Call<String>
    }
}

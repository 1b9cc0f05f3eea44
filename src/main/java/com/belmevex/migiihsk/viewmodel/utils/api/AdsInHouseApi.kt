/*
 * Talks to the in-house ads server through a Retrofit service that is built lazily with only a
 * scalars converter, so every reply stays raw text. getAdsInHouse fetches the ads for a country,
 * language and platform list. postAdsInhouseAction reports a banner action as a form post. Both
 * route their outcome through textCallback, which turns success, HTTP error and failure alike into
 * a non-null string for the StringCallback.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Client of the in-house ads (the app's own banners and sales). The ads are handed over as raw
 * JSON text (DataAdsInHouse), which the caller stores; an empty string means none were fetched.
 */
class AdsInHouseApi(private val BASE_URL: String = ApiServer.baseUrl("https://ads.example/ads/")) {

    /**
     * Created on the first getApi call and reused by every later request from this instance.
     */
    private var adsApi: AdsApi? = null

    private fun getApi(): AdsApi {
        // The scalars converter makes Call<String> carry the reply body exactly as sent.
        if (adsApi == null) adsApi = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(AdsApi::class.java)
        return adsApi!!
    }

    fun getAdsInHouse(
        country: String,
        language: String,
        platforms: String,
        onPost: StringCallback?
    ) {
        // enqueue returns at once; the callback runs later on Retrofit's callback executor, which
        // is the main thread on Android.
        getApi().getAdsInHouse(country, language, platforms).enqueue(textCallback(onPost))
    }

    /**
     * Reports what the user did with a banner: the ad (group and id), where it was shown
     * (position), the action type and the banner's name.
     */
    fun postAdsInhouseAction(
        userId: String,
        adGroupId: String,
        adId: Int,
        position: Int,
        type: Int,
        name: String,
        onPost: StringCallback?
    ) {
        getApi().postAdsInhouseAction(userId, adGroupId, adId, position, type, name)
            .enqueue(textCallback(onPost))
    }

    private fun textCallback(onPost: StringCallback?): Callback<String> {
        return object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // A non-2xx reply has a null body and becomes "", so the caller sees the same
                // value as for a network failure.
                onPost?.execute(response.body() ?: "")
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A network or conversion failure also gives "", and the Throwable is dropped.
                onPost?.execute("")
            }
        }
    }

    interface AdsApi {
        /**
         * The relative path resolves against BASE_URL, which keeps its own path because it ends
         * with "/".
         */
        @GET("inhouse")
        fun getAdsInHouse(
            @Query("country") country: String,
            @Query("language") language: String,
            @Query("platforms") platforms: String
        ): Call<String>

        /**
         * The fields are form-encoded, so the Int values travel as their decimal text.
         */
        @FormUrlEncoded
        @POST("inhouse/action")
        fun postAdsInhouseAction(
            @Field("user_id") userId: String,
            @Field("ad_group_id") adGroupId: String,
            @Field("ad_id") adId: Int,
            @Field("position") position: Int,
            @Field("type") type: Int,
            @Field("name") name: String
        ): Call<String>
    }
}

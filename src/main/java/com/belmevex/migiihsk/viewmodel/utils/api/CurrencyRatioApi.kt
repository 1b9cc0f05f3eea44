/*
 * Fetches exchange rates through a lazily built Retrofit service whose Gson converter parses the
 * reply into CurrencyRatio. getCurrencyRatio enqueues the single GET and forwards the parsed body,
 * or null. It checks the optional activity first, so a screen that is closing gets no callback at
 * all.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import android.app.Activity
import com.belmevex.migiihsk.model.premium.CurrencyRatio
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * Client of the currency exchange rates (VND, JPY, IDR) used to show premium prices in another
 * currency. When an activity is given, the result is dropped once that activity is finishing.
 */
class CurrencyRatioApi(private val BASE_URL: String = ApiServer.baseUrl("https://currency.example/currency/")) {

    /**
     * Created on the first request and reused by every later one.
     */
    private var currencyApi: CurrencyApi? = null

    private fun getApi(): CurrencyApi {
        if (currencyApi == null) currencyApi = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CurrencyApi::class.java)
        return currencyApi!!
    }

    /**
     * callback gets the rates, or null when the request failed or the server refused it.
     */
    fun getCurrencyRatio(activity: Activity?, callback: ObjectCallback<in CurrencyRatio>?) {
        getApi().getCurrencyRatio().enqueue(object : Callback<CurrencyRatio> {
            override fun onResponse(call: Call<CurrencyRatio>, response: Response<CurrencyRatio>) {
                // Skips only when an activity was given and is finishing; with a null activity the
                // result is always delivered.
                if (activity?.isFinishing == true) return
                // body() is null for a non-2xx reply, so the callback sees null for a refusal as
                // well as for a network failure.
                callback?.execute(response.body())
            }

            override fun onFailure(call: Call<CurrencyRatio>, t: Throwable) {
                if (activity?.isFinishing == true) return
                // A failure in the network or in Gson parsing also reaches the callback as null,
                // unless the activity is finishing.
                callback?.execute(null)
            }
        })
    }

    interface CurrencyApi {
        /**
         * Resolves against BASE_URL, so the default target is the currency base path followed by
         * "rate".
         */
        @GET("rate")
        fun getCurrencyRatio(): Call<CurrencyRatio>
    }
}

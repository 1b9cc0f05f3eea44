/*
 * Builds its Retrofit service lazily and posts a string map to the qrcode endpoint, where Gson
 * turns the reply into a VirtualBill. getQrCode calls onPre synchronously on the caller's thread
 * and then enqueues the request, so onPost always runs later, from Retrofit's callback.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.premium.VirtualBill
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Client of the bank-transfer payment: creates a bill for the chosen package and returns its
 * transaction code and the URL of the QR image to pay it.
 */
class TransferAPI(private val BASE_URL: String = ApiServer.baseUrl("https://payment.example/transfer/")) {

    /**
     * Cached per instance: it is null until the first getApi call and is then reused for every
     * request.
     */
    private var transferService: TransferService? = null

    /**
     * BASE_URL is read only once, when the service is first built.
     */
    private fun getApi(): TransferService {
        if (transferService == null) transferService = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TransferService::class.java)
        return transferService!!
    }

    /**
     * onPre runs before the request is queued; onPost gets the bill, or null when the request
     * failed or the server refused it.
     */
    fun getQrCode(
        body: HashMap<String, String>,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in VirtualBill>?
    ) {
        onPre?.execute()
        getApi().getQrCode(body).enqueue(object : Callback<VirtualBill> {
            override fun onResponse(call: Call<VirtualBill>, response: Response<VirtualBill>) {
                onPost?.execute(response.body())
            }

            override fun onFailure(call: Call<VirtualBill>, t: Throwable) {
                onPost?.execute(null)
            }
        })
    }

    /**
     * Gson serializes the map as one flat JSON object of string fields, and the relative path
     * qrcode is resolved against BASE_URL.
     */
    interface TransferService {
        @Headers("Content-Type: application/json")
        @POST("qrcode")
        fun getQrCode(@Body body: HashMap<String, String>): Call<VirtualBill>
    }
}

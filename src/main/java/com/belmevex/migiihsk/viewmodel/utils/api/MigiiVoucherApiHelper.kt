/*
 * Both requests post a JSON body built from the caller's map, through a Retrofit service created
 * on first use. The scalars converter comes first, so Call<String> replies stay text. Gson
 * serializes the map and parses VoucherObject. postGetVoucher passes on the whole Response, so the
 * caller can read the status code and error body. postVoucherUserClick passes on only the body
 * text. Both run onPre synchronously before enqueueing and report null when no response arrived.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.premium.VoucherObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Client of the affiliate vouchers: the vouchers an affiliate code gives on this product, and the
 * report that the user applied one to a package. Bodies are sent as JSON objects.
 */
class MigiiVoucherApiHelper(private val BASE_URL: String = ApiServer.baseUrl("https://voucher.example/voucher/")) {

    /**
     * Created on the first request and reused by every later one.
     */
    private var voucherApi: VoucherApi? = null

    private fun getApi(): VoucherApi {
        // Scalars handles only String and primitive bodies, so the HashMap request bodies go to
        // Gson and become JSON objects.
        if (voucherApi == null) voucherApi = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(VoucherApi::class.java)
        return voucherApi!!
    }

    /**
     * onPost gets the whole Response (status and error body stay visible), or null when the
     * request got no response.
     */
    fun postGetVoucher(
        params: Map<String, Any?>,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<VoucherObject>>?
    ) {
        onPre?.execute()
        // Copies the map into a HashMap to match the service's @Body type; the caller's map itself
        // is not passed to Retrofit.
        getApi().postGetVoucher(HashMap(params)).enqueue(object : Callback<VoucherObject> {
            override fun onResponse(call: Call<VoucherObject>, response: Response<VoucherObject>) {
                // Non-2xx replies also arrive here, with body() null and errorBody() holding the
                // server's text.
                onPost?.execute(response)
            }

            override fun onFailure(call: Call<VoucherObject>, t: Throwable) {
                // Only a network or Gson parse failure gives null.
                onPost?.execute(null)
            }
        })
    }

    /**
     * onPost gets the reply text, or null when the request failed.
     */
    fun postVoucherUserClick(
        params: Map<String, Any?>,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Any>?
    ) {
        onPre?.execute()
        // Copies the map into a HashMap as well; the reply is read as raw text.
        getApi().postVoucherUserClick(HashMap(params)).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // body() is null for a non-2xx reply, so onPost sees the same null for a refused
                // click as for a failed one.
                onPost?.execute(response.body())
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                onPost?.execute(null)
            }
        })
    }

    interface VoucherApi {
        /**
         * The explicit header marks the request body as JSON for both endpoints.
         */
        @Headers("Content-Type: application/json")
        @POST("get")
        fun postGetVoucher(@Body body: HashMap<String, Any?>): Call<VoucherObject>

        @Headers("Content-Type: application/json")
        @POST("user-click")
        fun postVoucherUserClick(@Body body: HashMap<String, Any?>): Call<String>
    }
}

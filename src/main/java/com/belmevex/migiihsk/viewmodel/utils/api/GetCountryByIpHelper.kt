/*
 * Makes one GET through a lazily built Retrofit service with only a scalars converter, so the
 * reply arrives as raw text. getCountryCode parses that text with Gson's JsonParser and pulls out
 * the country_code field. Every path, including malformed JSON, reports a string, so the callback
 * never receives null.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET

/**
 * Asks the geo-IP service which country the device's address is in. onPost gets the two-letter
 * country code, or an empty string when it is unknown or the request failed.
 */
class GetCountryByIpHelper(private val BASE_URL: String = ApiServer.baseUrl("https://geoip.example/geoip/")) {

    /**
     * Created on the first request and reused by every later one.
     */
    private var countryApi: CountryApi? = null

    private fun getApi(): CountryApi {
        if (countryApi == null) countryApi = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(CountryApi::class.java)
        return countryApi!!
    }

    fun getCountryCode(onPost: StringCallback?) {
        getApi().getCountry().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The reply is a JSON object whose country_code field holds the code.
                val code = try {
                    // A null body, as from a non-2xx reply, is parsed as "" instead of being
                    // passed to the parser as null.
                    val json = JsonParser.parseString(response.body() ?: "")
                    if (json.isJsonObject && json.asJsonObject.has("country_code"))
                        // A JSON number gives its text, so 84 becomes "84"; an object or JSON null
                        // throws, and an array gives a value only when it holds a single element.
                        json.asJsonObject.get("country_code").asString
                    else ""
                } catch (e: JsonSyntaxException) {
                    ""
                } catch (e: IllegalStateException) {
                    ""
                } catch (e: UnsupportedOperationException) {
                    ""
                }
                onPost?.execute(code)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A network failure gives the same "" as an unknown country.
                onPost?.execute("")
            }
        })
    }

    interface CountryApi {
        @GET("country")
        fun getCountry(): Call<String>
    }
}

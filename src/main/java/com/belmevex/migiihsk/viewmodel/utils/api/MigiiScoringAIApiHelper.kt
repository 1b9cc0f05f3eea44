/*
 * Sends written answers to a remote scoring service over HTTP and returns the parsed
 * ScoreWritingModel for four exercise types. The helper builds one Retrofit proxy of
 * MigiiScoringApi on first use and reuses it for every later call. Each exercise has two entry
 * points. The callback form enqueues the call and reports through onPre and onPost. The suspending
 * V2 form runs the call in place and turns common network and TLS exceptions into synthetic HTTP
 * 500 responses. All calls share the one OkHttpClient held in okHttpClient.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.internal.http2.StreamResetException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * BASE_URL is read only when getApi first builds the Retrofit instance, and the relative endpoint
 * paths below are resolved against it. Retrofit.Builder rejects a base URL that does not end in a
 * slash.
 */
class MigiiScoringAIApiHelper(private val BASE_URL: String = ApiServer.baseUrl("https://scoring-api.example/")) {

    /**
     * Connect, read and write each get a 60-second limit, so a stalled scoring call can wait about
     * a minute per phase before it fails with a timeout. The field is public and mutable, but
     * getApi reads it only while building migiiScoringApi, so replacing it after the first request
     * does not affect the cached proxy.
     */
    var okHttpClient: OkHttpClient? = OkHttpClient.Builder()
        .connectTimeout(60000, TimeUnit.MILLISECONDS)
        .readTimeout(60000, TimeUnit.MILLISECONDS)
        .writeTimeout(60000, TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Stays null until the first getApi call and is then kept for the life of this helper.
     */
    private var migiiScoringApi: MigiiScoringApi? = null

    private fun getApi(): MigiiScoringApi {
        // Converter order matters here. Retrofit asks ScalarsConverterFactory first, and it claims
        // only String, primitive and boxed types, so the HashMap bodies and ScoreWritingModel
        // responses fall through to Gson.
        if (migiiScoringApi == null) migiiScoringApi = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MigiiScoringApi::class.java)

        return migiiScoringApi!!
    }

    /**
     * All four endpoints share one shape: a JSON body, aiType as a query parameter and the access
     * token sent unchanged as the Authorization header, with no prefix added here. For aiType 2,
     * the first method posts to the base URL followed by scoring/hsk4/430002?aiType=2.
     */
    interface MigiiScoringApi {
        @Headers("Content-Type: application/json")
        @POST("scoring/hsk4/430002")
        fun postScoringHSK430002(
            @Body body: HashMap<String, Any>,
            @Query("aiType") aiType: Int,
            @Header("Authorization") token: String
        ): Call<ScoreWritingModel>

        @Headers("Content-Type: application/json")
        @POST("scoring/hsk5/530002")
        fun postScoringHSK530002(
            @Body body: HashMap<String, Any>,
            @Query("aiType") aiType: Int,
            @Header("Authorization") token: String
        ): Call<ScoreWritingModel>

        @Headers("Content-Type: application/json")
        @POST("scoring/hsk5/530003")
        fun postScoringHSK530003(
            @Body body: HashMap<String, Any>,
            @Query("aiType") aiType: Int,
            @Header("Authorization") token: String
        ): Call<ScoreWritingModel>

        @Headers("Content-Type: application/json")
        @POST("scoring/hsk6/630001")
        fun postScoringHSK630001(
            @Body body: HashMap<String, Any>,
            @Query("aiType") aiType: Int,
            @Header("Authorization") token: String
        ): Call<ScoreWritingModel>
    }

    /**
     * Callback form for scoring/hsk4/430002. onPre runs synchronously on the caller's thread
     * before the request is queued. onPost gets the Response for any HTTP reply, including 4xx and
     * 5xx codes where body() is null. It gets null when Retrofit reports a failure, such as no
     * network, a timeout or a body Gson cannot parse, so callers must check both null and
     * isSuccessful.
     */
    fun postScoringHSK430002(
        body: HashMap<String, Any>,
        aiType: Int,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<ScoreWritingModel>>?
    ) {
        onPre?.execute()
        getApi().postScoringHSK430002(body, aiType, accessToken)
            .enqueue(object : Callback<ScoreWritingModel> {
                override fun onResponse(
                    call: Call<ScoreWritingModel>,
                    response: Response<ScoreWritingModel>
                ) {
                    onPost?.execute(response)
                }

                override fun onFailure(call: Call<ScoreWritingModel>, t: Throwable) {
                    // The Throwable is dropped, so the listener cannot tell a timeout from a parse
                    // error.
                    onPost?.execute(null)
                }
            })
    }

    /**
     * Suspending form of the HSK4 430002 call. The block given to suspendCancellableCoroutine runs
     * at once on the calling thread, and execute() blocks that thread until the server replies or
     * a timeout fires, so callers need a dispatcher that tolerates blocking work. Unlike the
     * callback form, it never yields null: each failure it recognises comes back as a Response
     * with code 500.
     */
    suspend fun postScoringHSK430002V2(
        body: HashMap<String, Any>,
        aiType: Int,
        accessToken: String
    ): Response<ScoreWritingModel> = suspendCancellableCoroutine { continuation ->
        var result: Response<ScoreWritingModel>? = null
        try {
            // Exceptions not listed below, such as other IOExceptions or a Gson parse error, are
            // not caught and propagate out of the suspend function.
            result = getApi().postScoringHSK430002(body, aiType, accessToken).execute()
        } catch (_: UnknownHostException) {
            // Each caught failure becomes an error Response with code 500 whose body holds only
            // the exception's simple name. For a DNS failure, isSuccessful is false, body() is
            // null and the error body reads UnknownHostException. That text is the only way to
            // tell these cases apart from a real server 500.
            result = Response.error(500, ResponseBody.create(null, "UnknownHostException"))
        } catch (_: SocketTimeoutException) {
            result = Response.error(500, ResponseBody.create(null, "SocketTimeoutException"))
        } catch (_: ConnectException) {
            // ConnectException is a subclass of SocketException, and SSLHandshakeException is a
            // subclass of SSLException. These narrower catches must stay ahead of the broader ones
            // below so that each keeps its own label.
            result = Response.error(500, ResponseBody.create(null, "ConnectException"))
        } catch (_: SSLHandshakeException) {
            result = Response.error(500, ResponseBody.create(null, "SSLHandshakeException"))
        } catch (_: CertificateException) {
            result = Response.error(500, ResponseBody.create(null, "CertificateException"))
        } catch (_: CertPathValidatorException) {
            result = Response.error(500, ResponseBody.create(null, "CertPathValidatorException"))
        } catch (_: SocketException) {
            result = Response.error(500, ResponseBody.create(null, "SocketException"))
        } catch (_: SSLException) {
            result = Response.error(500, ResponseBody.create(null, "SSLException"))
        } catch (_: StreamResetException) {
            result = Response.error(500, ResponseBody.create(null, "StreamResetException"))
        }
        // result cannot be null here: either execute returned a Response or one of the catches
        // assigned one, and any other exception has already left the block.
        continuation.resume(result!!)
    }

    /**
     * Callback form for scoring/hsk5/530002 with the same contract as postScoringHSK430002: onPre
     * runs before queuing, then onPost gets the Response, or null on failure.
     */
    fun postScoringHSK530002(
        body: HashMap<String, Any>,
        aiType: Int,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<ScoreWritingModel>>?
    ) {
        onPre?.execute()
        getApi().postScoringHSK530002(body, aiType, accessToken)
            .enqueue(object : Callback<ScoreWritingModel> {
                override fun onResponse(
                    call: Call<ScoreWritingModel>,
                    response: Response<ScoreWritingModel>
                ) {
                    onPost?.execute(response)
                }

                override fun onFailure(call: Call<ScoreWritingModel>, t: Throwable) {
                    onPost?.execute(null)
                }
            })
    }

    /**
     * Suspending form for scoring/hsk5/530002, with the same exception-to-500 mapping and the same
     * need for a thread that may block.
     */
    suspend fun postScoringHSK530002V2(
        body: HashMap<String, Any>,
        aiType: Int,
        accessToken: String
    ): Response<ScoreWritingModel> = suspendCancellableCoroutine { continuation ->
        var result: Response<ScoreWritingModel>? = null
        try {
            // Only this endpoint call differs from the other V2 methods. A change to the catch
            // list has to be repeated in all four.
            result = getApi().postScoringHSK530002(body, aiType, accessToken).execute()
        } catch (_: UnknownHostException) {
            result = Response.error(500, ResponseBody.create(null, "UnknownHostException"))
        } catch (_: SocketTimeoutException) {
            result = Response.error(500, ResponseBody.create(null, "SocketTimeoutException"))
        } catch (_: ConnectException) {
            result = Response.error(500, ResponseBody.create(null, "ConnectException"))
        } catch (_: SSLHandshakeException) {
            result = Response.error(500, ResponseBody.create(null, "SSLHandshakeException"))
        } catch (_: CertificateException) {
            result = Response.error(500, ResponseBody.create(null, "CertificateException"))
        } catch (_: CertPathValidatorException) {
            result = Response.error(500, ResponseBody.create(null, "CertPathValidatorException"))
        } catch (_: SocketException) {
            result = Response.error(500, ResponseBody.create(null, "SocketException"))
        } catch (_: SSLException) {
            result = Response.error(500, ResponseBody.create(null, "SSLException"))
        } catch (_: StreamResetException) {
            result = Response.error(500, ResponseBody.create(null, "StreamResetException"))
        }
        continuation.resume(result!!)
    }

    /**
     * Callback form for scoring/hsk5/530003. onPost sees null only for transport or parsing
     * failures, never for an HTTP error status.
     */
    fun postScoringHSK530003(
        body: HashMap<String, Any>,
        aiType: Int,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<ScoreWritingModel>>?
    ) {
        onPre?.execute()
        getApi().postScoringHSK530003(body, aiType, accessToken)
            .enqueue(object : Callback<ScoreWritingModel> {
                override fun onResponse(
                    call: Call<ScoreWritingModel>,
                    response: Response<ScoreWritingModel>
                ) {
                    onPost?.execute(response)
                }

                override fun onFailure(call: Call<ScoreWritingModel>, t: Throwable) {
                    onPost?.execute(null)
                }
            })
    }

    /**
     * Suspending form for scoring/hsk5/530003. It returns either the server's real response or a
     * 500 whose error body names the caught exception.
     */
    suspend fun postScoringHSK530003V2(
        body: HashMap<String, Any>,
        aiType: Int,
        accessToken: String
    ): Response<ScoreWritingModel> = suspendCancellableCoroutine { continuation ->
        var result: Response<ScoreWritingModel>? = null
        try {
            result = getApi().postScoringHSK530003(body, aiType, accessToken).execute()
        } catch (_: UnknownHostException) {
            result = Response.error(500, ResponseBody.create(null, "UnknownHostException"))
        } catch (_: SocketTimeoutException) {
            result = Response.error(500, ResponseBody.create(null, "SocketTimeoutException"))
        } catch (_: ConnectException) {
            result = Response.error(500, ResponseBody.create(null, "ConnectException"))
        } catch (_: SSLHandshakeException) {
            result = Response.error(500, ResponseBody.create(null, "SSLHandshakeException"))
        } catch (_: CertificateException) {
            result = Response.error(500, ResponseBody.create(null, "CertificateException"))
        } catch (_: CertPathValidatorException) {
            result = Response.error(500, ResponseBody.create(null, "CertPathValidatorException"))
        } catch (_: SocketException) {
            result = Response.error(500, ResponseBody.create(null, "SocketException"))
        } catch (_: SSLException) {
            result = Response.error(500, ResponseBody.create(null, "SSLException"))
        } catch (_: StreamResetException) {
            result = Response.error(500, ResponseBody.create(null, "StreamResetException"))
        }
        // Resumes exactly once, and always with a non-null Response.
        continuation.resume(result!!)
    }

    /**
     * Callback form for scoring/hsk6/630001. It uses the same shared proxy, so the first call on a
     * fresh helper also pays the cost of building Retrofit.
     */
    fun postScoringHSK630001(
        body: HashMap<String, Any>,
        aiType: Int,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<ScoreWritingModel>>?
    ) {
        onPre?.execute()
        getApi().postScoringHSK630001(body, aiType, accessToken)
            .enqueue(object : Callback<ScoreWritingModel> {
                override fun onResponse(
                    call: Call<ScoreWritingModel>,
                    response: Response<ScoreWritingModel>
                ) {
                    onPost?.execute(response)
                }

                override fun onFailure(call: Call<ScoreWritingModel>, t: Throwable) {
                    onPost?.execute(null)
                }
            })
    }

    /**
     * Suspending form for scoring/hsk6/630001. A real HTTP 500 and a mapped SocketTimeoutException
     * both have code 500, so callers must read the error body to tell them apart.
     */
    suspend fun postScoringHSK630001V2(
        body: HashMap<String, Any>,
        aiType: Int,
        accessToken: String
    ): Response<ScoreWritingModel> = suspendCancellableCoroutine { continuation ->
        var result: Response<ScoreWritingModel>? = null
        try {
            result = getApi().postScoringHSK630001(body, aiType, accessToken).execute()
        } catch (_: UnknownHostException) {
            result = Response.error(500, ResponseBody.create(null, "UnknownHostException"))
        } catch (_: SocketTimeoutException) {
            result = Response.error(500, ResponseBody.create(null, "SocketTimeoutException"))
        } catch (_: ConnectException) {
            result = Response.error(500, ResponseBody.create(null, "ConnectException"))
        } catch (_: SSLHandshakeException) {
            result = Response.error(500, ResponseBody.create(null, "SSLHandshakeException"))
        } catch (_: CertificateException) {
            result = Response.error(500, ResponseBody.create(null, "CertificateException"))
        } catch (_: CertPathValidatorException) {
            result = Response.error(500, ResponseBody.create(null, "CertPathValidatorException"))
        } catch (_: SocketException) {
            result = Response.error(500, ResponseBody.create(null, "SocketException"))
        } catch (_: SSLException) {
            result = Response.error(500, ResponseBody.create(null, "SSLException"))
        } catch (_: StreamResetException) {
            result = Response.error(500, ResponseBody.create(null, "StreamResetException"))
        }
        // Either execute returned a Response or a catch above assigned one, so the non-null
        // assertion holds here as in the other V2 methods.
        continuation.resume(result!!)
    }
}

/*
 * Sends the app's requests to one REST server through Retrofit and hands each result to
 * caller-supplied callbacks. Every public callback-style method first runs its optional onPre hook
 * on the calling thread. It then takes the shared service from the api property and enqueues the
 * matching MigiiApiV2 call with a callback object that delivers the outcome to onPost. The only
 * shared state is that service, built once from BASE_URL the first time any method needs it.
 * putUserSynchronizedPractice runs its request synchronously instead. The community-writing
 * methods use the local bodyCallback adapter, which reduces every outcome to the parsed body or
 * null.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.certificate.DataCertificateImage
import com.belmevex.migiihsk.model.certificate.EventCertificate
import com.belmevex.migiihsk.model.certificate.NotifyCertificate
import com.belmevex.migiihsk.model.chinese_letters.DataStatusLessonObject
import com.belmevex.migiihsk.model.chinese_letters.DataStatusWordObject
import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.model.home.ObjQuesCheckExist
import com.belmevex.migiihsk.model.practice.CommentPracticeWritingObj
import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.model.practice.UpvotePracticeWritingObj
import com.belmevex.migiihsk.model.recap_2024.RecapObject
import com.belmevex.migiihsk.model.recap_2024.mission.MissionObject
import com.belmevex.migiihsk.model.recap_2024.mission.RankObject
import com.belmevex.migiihsk.model.score_writing.GiftMiaModel
import com.belmevex.migiihsk.model.score_writing.HistoryModel
import com.belmevex.migiihsk.model.score_writing.TimeTrialMiaModel
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.theory.ReportTheoryObj
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.internal.http2.StreamResetException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * BASE_URL is fixed for the life of the instance. Retrofit rejects a base URL whose path does not
 * end in "/", so a bad value throws on the first access to api, not when the object is
 * constructed.
 */
class MigiiApiHelperV2(private val BASE_URL: String = ApiServer.baseUrl("https://api-v2.example/")) {
    /**
     * Null until the api getter first runs; after that it holds the one service proxy that every
     * request from this instance goes through.
     */
    private var migiiApiV2: MigiiApiV2? = null

    /**
     * Builds the Retrofit service on first access and returns the cached proxy on every later
     * access, so the base URL and converters are set up only once per instance.
     */
    private val api: MigiiApiV2
        get() {
            if (migiiApiV2 == null) {
                // Converter order matters: Retrofit asks factories in the order they were added.
                // The scalars factory claims String bodies and results, so endpoints typed
                // Call<String> get the raw response text. Every model type, including the HashMap
                // request bodies, falls through to Gson.
                val retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                // The proxy implements MigiiApiV2 by reading its annotations; each method call
                // yields a new Call that has not yet been sent.
                migiiApiV2 = retrofit.create(MigiiApiV2::class.java)
            }
            return migiiApiV2!!
        }

    /**
     * Sends a multipart form with a "question" text part and an image file part; kind travels as a
     * query parameter and accessToken as the Authorization header.
     */
    fun postQuesPracticeWriting(
        question: RequestBody,
        img: MultipartBody.Part,
        kind: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in String>?
    ) {
        // onPre runs synchronously before the request is queued, so any loading state it starts is
        // already in place when the asynchronous enqueue returns.
        onPre?.execute()
        api.postQuesPracticeWriting(
            question, img, kind, accessToken
        ).enqueue(PostQuesPracticeWritingCallback(onPost))
    }

    /**
     * Uses the same make-question endpoint as the image variant, but the multipart form carries
     * only the "question" part.
     */
    fun postQuesPracticeWritingNoImg(
        question: RequestBody,
        kind: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in String>?
    ) {
        onPre?.execute()
        api.postQuesPracticeWritingNoImg(
            question, kind, accessToken
        ).enqueue(PostQuesPracticeWritingNoImgCallback(onPost))
    }

    fun postCertificate(
        certificateImg: MultipartBody.Part,
        username: RequestBody,
        email: RequestBody,
        phoneNumber: RequestBody,
        note: RequestBody,
        share: RequestBody,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in String>?
    ) {
        onPre?.execute()
        // The helper takes certificateImg first, but the interface order decides the part order on
        // the wire: username, email, phoneNumber, image, note, share.
        api.postCertificate(
            username, email, phoneNumber, certificateImg, note, share, accessToken
        ).enqueue(PostCertificateCallback(onPost))
    }

    /**
     * page, limit and search become query parameters; an empty search is still sent, as "search=".
     */
    fun getCertificate(
        page: Int,
        limit: Int,
        search: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in DataCertificateImage>?
    ) {
        onPre?.execute()
        api.getCertificate(
            page, limit, search, accessToken
        ).enqueue(CertificateCallback(onPost))
    }

    /**
     * Sends no Authorization header, so this lookup works before sign-in.
     */
    fun getCertificateSetupTime(
        onPre: VoidCallback?,
        onPost: ObjectCallback<in EventCertificate>?
    ) {
        onPre?.execute()
        api.getCertificateSetupTime(
        ).enqueue(CertificateSetupTimeCallback(onPost))
    }

    fun getCertificateNotify(
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in NotifyCertificate>?
    ) {
        onPre?.execute()
        api.getCertificateNotify(
            accessToken
        ).enqueue(CertificateNotifyCallback(onPost))
    }

    /**
     * Gson serializes ids as a JSON object whose values are string arrays, for example
     * {"key":["a","b"]}.
     */
    fun postQuesCheckExist(
        ids: HashMap<String, ArrayList<String>>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in ObjQuesCheckExist>?
    ) {
        onPre?.execute()
        api.postQuesCheckExist(
            ids, accessToken
        ).enqueue(PostQuesCheckExistCallback(onPost))
    }

    /**
     * The report body goes out without any Authorization header.
     */
    fun postReportTheory(
        body: HashMap<String, Any>,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in ReportTheoryObj>?
    ) {
        onPre?.execute()
        api.postReportTheory(
            body
        ).enqueue(PostReportTheoryCallback(onPost))
    }

    /**
     * The interface declares no Content-Type here, but the Gson converter still sends the map as
     * JSON.
     */
    fun postReasonCancel(
        body: HashMap<String, Any>,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<String>>?
    ) {
        onPre?.execute()
        api.postReasonCancel(
            body
        ).enqueue(PostReasonCancelCallback(onPost))
    }

    /**
     * The body map is sent with PUT and the token as the Authorization header; the server's answer
     * is read as plain text.
     */
    fun putAiResult(
        body: HashMap<String, Any>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in String>?
    ) {
        onPre?.execute()
        api.putAiResult(
            body, accessToken
        ).enqueue(PutAiResultCallback(onPost))
    }

    /**
     * Retrofit URL-encodes historyId before placing it as a path segment, so a slash in it does
     * not add another path level.
     */
    fun getUserSynchronizedPractice(
        historyId: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in HistoryModel>?
    ) {
        onPre?.execute()
        api.getUserSynchronizedPractice(
            historyId, accessToken
        ).enqueue(UserSynchronizedPracticeCallback(onPost))
    }

    /**
     * onPost is typed to take a whole Response, not just the parsed body, so the status code can
     * reach it.
     */
    fun postLogin(
        body: HashMap<String, Any>,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<UserProfileObj>>?
    ) {
        onPre?.execute()
        api.postLogin(
            body
        ).enqueue(PostLoginCallback(onPost))
    }

    /**
     * The endpoint path is spelled "account/regiter" and is sent exactly as written.
     */
    fun postRegiter(
        body: HashMap<String, Any>,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<UserProfileObj>>?
    ) {
        onPre?.execute()
        api.postRegiter(
            body
        ).enqueue(PostRegiterCallback(onPost))
    }

    /**
     * accessToken is passed through unchanged as the Authorization header value; this class adds
     * no scheme prefix to it.
     */
    fun postLogout(
        body: HashMap<String, Any>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<String>>?
    ) {
        onPre?.execute()
        api.postLogout(
            body, accessToken
        ).enqueue(PostLogoutCallback(onPost))
    }

    fun postLoginWithGoogle(
        body: HashMap<String, Any>,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<UserProfileObj>>?
    ) {
        onPre?.execute()
        api.postLoginWithGoogle(
            body
        ).enqueue(PostLoginWithGoogleCallback(onPost))
    }

    /**
     * A POST with no body parameter; Retrofit sends an empty request body, and only the token
     * identifies the account.
     */
    fun postDeleteAccount(
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<String>>?
    ) {
        onPre?.execute()
        api.postDeleteAccount(
            accessToken
        ).enqueue(PostDeleteAccountCallback(onPost))
    }

    /**
     * The purchase details go out in the JSON body, with the user's token in the Authorization
     * header.
     */
    fun postVerifiedGoogleStore(
        body: HashMap<String, Any>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<String>>?
    ) {
        onPre?.execute()
        api.postVerifiedGoogleStore(
            body, accessToken
        ).enqueue(PostVerifiedGoogleStoreCallback(onPost))
    }

    /**
     * Unlike login and register, this call also needs an existing token.
     */
    fun postInitLogin(
        body: HashMap<String, Any>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<UserProfileObj>>?
    ) {
        onPre?.execute()
        api.postInitLogin(
            body, accessToken
        ).enqueue(PostInitLoginCallback(onPost))
    }

    /**
     * The user fields go out as a JSON PUT body; the reply is delivered as raw text.
     */
    fun putUpdateUserInformation(
        body: HashMap<String, Any>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in String>?
    ) {
        onPre?.execute()
        api.putUpdateUserInformation(
            body, accessToken
        ).enqueue(PutUpdateUserInformationCallback(onPost))
    }

    // Network and TLS failures are turned into a 500 error response whose body names the exception.
    suspend fun putUserSynchronizedPractice(
        historyId: String,
        body: HashMap<String, Any>,
        accessToken: String
    ): Response<JsonResultPostSyncTest> {

        // execute() blocks whichever thread the coroutine is running on until the exchange
        // completes. Exceptions not listed below, such as other IOExceptions, propagate to the
        // caller.
        return try {
            api.putUserSynchronizedPractice(
                historyId = historyId,
                body = body,
                token = accessToken
            ).execute()
        } catch (e: UnknownHostException) {
            // Response.error builds a failed Response with no parsed body. A caller that checks
            // isSuccessful sees false, and errorBody() yields the exception's simple name, for
            // example "UnknownHostException".
            Response.error(500, ResponseBody.create(null, "UnknownHostException"))
        } catch (e: SocketTimeoutException) {
            Response.error(500, ResponseBody.create(null, "SocketTimeoutException"))
        } catch (e: ConnectException) {
            // ConnectException is a subclass of SocketException, so it must be caught before the
            // SocketException branch or it would be labelled with the broader name.
            Response.error(500, ResponseBody.create(null, "ConnectException"))
        } catch (e: SSLHandshakeException) {
            // SSLHandshakeException extends SSLException. Keeping this branch ahead of the
            // SSLException one preserves the specific label.
            Response.error(500, ResponseBody.create(null, "SSLHandshakeException"))
        } catch (e: CertificateException) {
            Response.error(500, ResponseBody.create(null, "CertificateException"))
        } catch (e: CertPathValidatorException) {
            Response.error(500, ResponseBody.create(null, "CertPathValidatorException"))
        } catch (e: SocketException) {
            // Catches socket failures not already matched by ConnectException above.
            Response.error(500, ResponseBody.create(null, "SocketException"))
        } catch (e: SSLException) {
            Response.error(500, ResponseBody.create(null, "SSLException"))
        } catch (e: StreamResetException) {
            // OkHttp throws StreamResetException when an HTTP/2 stream is reset mid-exchange.
            Response.error(500, ResponseBody.create(null, "StreamResetException"))
        }
    }

    /**
     * questionTestId fills the path segment and lang the query; the question data is handed to
     * QuestionTestV2Callback as raw text.
     */
    fun getQuestionTestV2(
        questionTestId: Int,
        lang: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in String>?
    ) {
        onPre?.execute()
        api.getQuestionTest(questionTestId, lang, accessToken).enqueue(QuestionTestV2Callback(onPost))
    }

    /**
     * Example: "" or "null" selects the header-less overload, while "abc" is sent as the
     * Authorization header.
     */
    fun getListExamIds(
        level: Int,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in String>?
    ) {
        onPre?.execute()
        // Without a usable token the request goes out without the Authorization header
        if(accessToken.isNotEmpty() && accessToken != "null")
            // Both interface overloads hit the same path and differ only in whether the
            // Authorization header is present.
            api.getListExamIds(level, accessToken).enqueue(ListExamIdsCallback(onPost))
        else
            api.getListExamIds(level).enqueue(ListExamIdsCallback(onPost))
    }

    /**
     * Every argument except accessToken becomes a query parameter, for example device_id,
     * platforms and level; the reply is kept as raw text.
     */
    fun getQuestionsPracticeV2(deviceId: String,
                               platforms: String,
                               kind: String,
                               lang: String,
                               level: Int,
                               limit: Int,
                               accessToken: String,
                               onPre: VoidCallback?,
                               onPost: ObjectCallback<in String>?){
        onPre?.execute()
        api.getQuestionsPracticeV2(deviceId, platforms, kind, lang, level, limit, accessToken).enqueue(QuestionsPracticeV2Callback(onPost))
    }

    /**
     * Posts the award request as JSON with the user's token; onPost is typed to take the full
     * Response.
     */
    fun postAwardsTrialMia(
        body: HashMap<String, Any>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<GiftMiaModel>>?
    ) {
        onPre?.execute()
        api.postAwardsTrialMia(
            body, accessToken
        ).enqueue(PostAwardsTrialMiaCallback(onPost))
    }

    /**
     * A POST with neither body nor token; the server's time-trial answer is typed as
     * TimeTrialMiaModel.
     */
    fun postAwardsGetTimeTrial(
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<TimeTrialMiaModel>>?
    ) {
        onPre?.execute()
        api.postAwardsGetTimeTrial(
        ).enqueue(PostAwardsGetTimeTrialCallback(onPost))
    }

    /**
     * The tracking map is sent as the request body, with the token in the Authorization header.
     */
    fun postUserTracking(
        body: HashMap<String, Any>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in String>?
    ) {
        onPre?.execute()
        api.postUserTracking(
            body, accessToken
        ).enqueue(PostUserTrackingCallback(onPost))
    }

    //region community writing
    /**
     * One page of the questions users posted for a writing kind; filter "" lists all, "user" the
     * caller's own, "comment" those the caller commented on. onPost gets null when the request
     * fails or the server refuses it.
     */
    fun getQuesPracticeWriting(
        page: Int,
        limit: Int,
        kind: String,
        filter: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in PracticeJSONObjectV2>?
    ) {
        onPre?.execute()
        // The lambda forwards to onPost only when one was supplied; with a null onPost the result
        // is dropped.
        api.getQuesPracticeWriting(page, limit, kind, filter, accessToken)
            .enqueue(bodyCallback { onPost?.execute(it) })
    }

    /**
     * One page of the comments under posted question id, in the given sort order ("upvote").
     */
    fun getCommentQuesPracticeWriting(
        id: String,
        page: Int,
        limit: Int,
        sort: String,
        access_token: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in CommentPracticeWritingObj>?
    ) {
        onPre?.execute()
        api.getCommentQuesPracticeWriting(id, page, limit, sort, access_token)
            .enqueue(bodyCallback { onPost?.execute(it) })
    }

    /**
     * The caller's map is copied into a new HashMap because the interface takes HashMap; the copy
     * is what gets serialized.
     */
    fun postUpvoteQuesPracticeWriting(
        data: Map<String, Any>,
        access_token: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in UpvotePracticeWritingObj>?
    ) {
        onPre?.execute()
        api.postUpvoteQuesPracticeWriting(HashMap(data), access_token)
            .enqueue(bodyCallback { onPost?.execute(it) })
    }

    fun postUpvoteCommentPracticeWriting(
        data: Map<String, Any>,
        access_token: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in UpvotePracticeWritingObj>?
    ) {
        onPre?.execute()
        api.postUpvoteCommentPracticeWriting(HashMap(data), access_token)
            .enqueue(bodyCallback { onPost?.execute(it) })
    }

    /**
     * Adapts any Call<T> to a callback that yields only the parsed body. Retrofit gives a null
     * body for non-2xx statuses, so a 401 and a network failure both reach onPost as null. A 200
     * with valid JSON arrives as the parsed object. The Throwable and the status code are
     * discarded.
     */
    private fun <T> bodyCallback(onPost: (T?) -> Unit): Callback<T> {
        return object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                onPost(response.body())
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                onPost(null)
            }
        }
    }
    //endregion

    //region theory
    fun postTheoryNotebook(
        body: HashMap<String, Any>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<String>>?
    ) {
        // Saves the notebook entry as JSON with the token; onPost receives the whole Response.
        onPre?.execute()
        api.postTheoryNotebook(
            body, accessToken
        ).enqueue(PostTheoryNotebookCallback(onPost))
    }

    /**
     * One page of notebook words for a level; level and filter are strings sent as query
     * parameters.
     */
    fun getTheoryNotebook(
        page: Int,
        limit: Int,
        level: String,
        filter: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in DataStatusWordObject>?
    ) {
        onPre?.execute()
        api.getTheoryNotebook(page, limit, level, filter, accessToken).enqueue(TheoryNotebookCallback(onPost))
    }

    /**
     * Posts lesson status as JSON; onPost is typed to take the full Response.
     */
    fun postTheoryLesson(
        body: HashMap<String, Any>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<String>>?
    ) {
        onPre?.execute()
        api.postTheoryLesson(
            body, accessToken
        ).enqueue(PostTheoryLessonCallback(onPost))
    }

    /**
     * One page of lesson status for a level, parsed into DataStatusLessonObject.
     */
    fun getTheoryLesson(
        page: Int,
        limit: Int,
        level: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in DataStatusLessonObject>?
    ) {
        onPre?.execute()
        api.getTheoryLesson(page, limit, level, accessToken).enqueue(TheoryLessonCallback(onPost))
    }
    //endregion

    //region ebook
    fun getEbook(
        page: Int,
        limit: Int,
        filter: String,
        type: String,
        lang: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<EbookObject?>>?
    ) {
        // The interface returns Call<EbookObject>, while onPost here is typed for
        // Response<EbookObject?>; EbookCallback sits between the two.
        onPre?.execute()
        api.getEbook(page, limit, filter, type, lang, accessToken).enqueue(EbookCallback(onPost))
    }

    fun postEbookSynchronize(
        body: HashMap<String, Any>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<String>>?
    ) {
        // Sends the synchronisation map as JSON with the token; the answer stays raw text.
        onPre?.execute()
        api.postEbookSynchronize(
            body, accessToken
        ).enqueue(PostEbookSynchronizeCallback(onPost))
    }

    //endregion

    //region recap
    fun getWrapup(
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<RecapObject>>?
    ) {
        // Requests the recap for the token's user; onPost is typed for the full Response.
        onPre?.execute()
        api.getWrapup(
            accessToken
        ).enqueue(WrapupCallback(onPost))
    }

    fun getWrapupMission(
        level: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<MissionObject>>?
    ) {
        // level is sent as a query string; the mission data is parsed into MissionObject.
        onPre?.execute()
        api.getWrapupMission(
            level, accessToken
        ).enqueue(WrapupMissionCallback(onPost))
    }

    fun putWrapupMissionSynchronize(
        body: HashMap<String, Any>,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<String>>?
    ) {
        // Uses PUT, so the server receives the mission progress map as a replacement for the
        // stored state.
        onPre?.execute()
        api.putWrapupMissionSynchronize(
            body, accessToken
        ).enqueue(PutWrapupMissionSynchronizeCallback(onPost))
    }

    fun getWrapupMissionRanking(
        page: Int,
        limit: Int,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in Response<RankObject>>?
    ) {
        // page and limit page through the ranking as query parameters.
        onPre?.execute()
        api.getWrapupMissionRanking(
            page, limit, accessToken
        ).enqueue(WrapupMissionRankingCallback(onPost))
    }
    //endregion

    interface MigiiApiV2 {
        @Multipart
        @POST("practice-writing/make-question")
        fun postQuesPracticeWriting(
            @Part("question") question: RequestBody,
            @Part img: MultipartBody.Part,
            @Query("kind") kind: String,
            @Header("Authorization") token: String
        ): Call<String>

        @Multipart
        @POST("practice-writing/make-question")
        fun postQuesPracticeWritingNoImg(
            @Part("question") question: RequestBody,
            @Query("kind") kind: String,
            @Header("Authorization") token: String
        ): Call<String>

        /**
         * Parts are written in this declared order, each named by its annotation except the image
         * part, which names itself.
         */
        @Multipart
        @POST("certificate")
        fun postCertificate(
            @Part("username") username: RequestBody,
            @Part("email") email: RequestBody,
            @Part("phoneNumber") phoneNumber: RequestBody,
            @Part certificateImg: MultipartBody.Part,
            @Part("note") note: RequestBody,
            @Part("share") share: RequestBody,
            @Header("Authorization") token: String
        ): Call<String>

        /**
         * The fixed Content-Type header is sent even though a GET carries no body here.
         */
        @Headers("Content-Type: application/json")
        @GET("certificate")
        @Suppress("UNCHECKED_CAST")
        fun getCertificate(
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("search") search: String,
            @Header("Authorization") token: String
        ): Call<DataCertificateImage>

        /**
         * The only parameterless GET; it sends no token.
         */
        @Headers("Content-Type: application/json")
        @GET("certificate/setup-time")
        @Suppress("UNCHECKED_CAST")
        fun getCertificateSetupTime(
        ): Call<EventCertificate>

        @Headers("Content-Type: application/json")
        @GET("certificate/notify")
        @Suppress("UNCHECKED_CAST")
        fun getCertificateNotify(
            @Header("Authorization") token: String
        ): Call<NotifyCertificate>

        @Headers("Content-Type: application/json")
        @POST("question/check-exist")
        @Suppress("UNCHECKED_CAST")
        fun postQuesCheckExist(
            @Body ids: HashMap<String, ArrayList<String>>,
            @Header("Authorization") token: String
        ): Call<ObjQuesCheckExist>

        @Headers("Content-Type: application/json")
        @POST("question/report-theory")
        fun postReportTheory(
            @Body body: HashMap<String, Any>
        ): Call<ReportTheoryObj>

        @POST("reason-cancel")
        fun postReasonCancel(
            @Body body: HashMap<String, Any>
        ): Call<String>

        @PUT("ai-result")
        fun putAiResult(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<String>

        /**
         * The same path is used by putUserSynchronizedPractice below, with GET reading and PUT
         * writing one history entry.
         */
        @Headers("Content-Type: application/json")
        @GET("user-synchronized-practice/{historyId}")
        @Suppress("UNCHECKED_CAST")
        fun getUserSynchronizedPractice(
            @Path("historyId") historyId: String,
            @Header("Authorization") token: String
        ): Call<HistoryModel>


        @Headers("Content-Type: application/json")
        @POST("account/login")
        fun postLogin(
            @Body body: HashMap<String, Any>
        ): Call<UserProfileObj>

        @Headers("Content-Type: application/json")
        @POST("account/regiter")
        fun postRegiter(
            @Body body: HashMap<String, Any>
        ): Call<UserProfileObj>

        /**
         * The token is nullable here; Retrofit omits a header whose value is null, although the
         * helper always passes a non-null String.
         */
        @POST("account/logout")
        fun postLogout(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String?
        ): Call<String>

        @Headers("Content-Type: application/json")
        @POST("account/loginWithGoogle")
        fun postLoginWithGoogle(
            @Body body: HashMap<String, Any>
        ): Call<UserProfileObj>

        @Headers("Content-Type: application/json")
        @POST("account/deleteAccount")
        fun postDeleteAccount(
            @Header("Authorization") token: String
        ): Call<String>

        @Headers("Content-Type: application/json")
        @POST("purchase/verifiedGoogleStore")
        fun postVerifiedGoogleStore(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<String>

        @Headers("Content-Type: application/json")
        @POST("account/initLogin")
        fun postInitLogin(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<UserProfileObj>

        @PUT("account/updateUserInformation")
        fun putUpdateUserInformation(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<String>

        @Headers("Content-Type: application/json")
        @PUT("user-synchronized-practice/{historyId}")
        @Suppress("UNCHECKED_CAST")
        fun putUserSynchronizedPractice(
            @Path("historyId") historyId: String,
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<JsonResultPostSyncTest>

        @GET("question-test/{questionTestId}")
        fun getQuestionTest(
            @Path("questionTestId") questionTestId: Int,
            @Query("lang") lang: String,
            @Header("Authorization") token: String
        ): Call<String>

        /**
         * Same path as the overload below, which leaves out the Authorization header.
         */
        @GET("question-test/listExamIds/{level}")
        fun getListExamIds(
            @Path("level") level: Int,
            @Header("Authorization") token: String
        ): Call<String>

        @GET("question-test/listExamIds/{level}")
        fun getListExamIds(
            @Path("level") level: Int,
        ): Call<String>

        /**
         * Every field except the token is a query parameter; Retrofit URL-encodes each value.
         */
        @GET("question/get-question-practice")
        fun getQuestionsPracticeV2(
            @Query("device_id") deviceId: String,
            @Query("platforms") platforms: String,
            @Query("kind") kind: String,
            @Query("lang") lang: String,
            @Query("level") level: Int,
            @Query("limit") limit: Int,
            @Header("Authorization") accessToken: String
        ): Call<String>

        @Headers("Content-Type: application/json")
        @POST("awards/trial-mia")
        fun postAwardsTrialMia(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<GiftMiaModel>

        /**
         * POST with an empty body and no Authorization header.
         */
        @Headers("Content-Type: application/json")
        @POST("awards/get-time-trial")
        fun postAwardsGetTimeTrial(
        ): Call<TimeTrialMiaModel>

        @POST("user/userTracking")
        fun postUserTracking(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<String>

        /**
         * An empty filter is still sent as "filter=".
         */
        @GET("practice-writing")
        fun getQuesPracticeWriting(
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("kind") kind: String,
            @Query("filter") filter: String,
            @Header("Authorization") token: String
        ): Call<PracticeJSONObjectV2>

        @GET("practice-writing/comment")
        fun getCommentQuesPracticeWriting(
            @Query("id") id: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("sort") sort: String,
            @Header("Authorization") token: String
        ): Call<CommentPracticeWritingObj>

        /**
         * The request body shape depends on the caller's map; Gson writes it as a flat JSON
         * object.
         */
        @Headers("Content-Type: application/json")
        @POST("practice-writing/upvote")
        fun postUpvoteQuesPracticeWriting(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<UpvotePracticeWritingObj>

        @Headers("Content-Type: application/json")
        @POST("practice-writing/comment/upvote")
        fun postUpvoteCommentPracticeWriting(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<UpvotePracticeWritingObj>

        @Headers("Content-Type: application/json")
        @POST("theory-notebook")
        fun postTheoryNotebook(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<String>

        @Headers("Content-Type: application/json")
        @GET("theory-notebook")
        fun getTheoryNotebook(
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("level") level: String,
            @Query("filter") filter: String,
            @Header("Authorization") token: String
        ): Call<DataStatusWordObject>

        @Headers("Content-Type: application/json")
        @POST("theory-lesson")
        fun postTheoryLesson(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<String>

        @Headers("Content-Type: application/json")
        @GET("theory-lesson")
        fun getTheoryLesson(
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("level") level: String,
            @Header("Authorization") token: String
        ): Call<DataStatusLessonObject>

        @GET("ebook")
        @Headers("Content-Type: application/json")
        @Suppress("UNCHECKED_CAST")
        fun getEbook(
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("filter") filter: String,
            @Query("type") type: String,
            @Query("lang") lang: String,
            @Header("Authorization") token: String
        ): Call<EbookObject>

        @POST("ebook/synchronize")
        @Headers("Content-Type: application/json")
        fun postEbookSynchronize(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<String>

        @GET("wrapup")
        @Headers("Content-Type: application/json")
        @Suppress("UNCHECKED_CAST")
        fun getWrapup(
            @Header("Authorization") token: String
        ): Call<RecapObject>

        @GET("wrapup/mission")
        @Headers("Content-Type: application/json")
        @Suppress("UNCHECKED_CAST")
        fun getWrapupMission(
            @Query("level") level: String,
            @Header("Authorization") token: String
        ): Call<MissionObject>

        /**
         * The only PUT in the recap group; the map body is sent as JSON with the token.
         */
        @PUT("wrapup/mission/synchronize")
        @Headers("Content-Type: application/json")
        fun putWrapupMissionSynchronize(
            @Body body: HashMap<String, Any>,
            @Header("Authorization") token: String
        ): Call<String>

        /**
         * page and limit are integers that Retrofit writes in decimal, for example
         * page=1&limit=20.
         */
        @GET("wrapup/mission/ranking")
        @Headers("Content-Type: application/json")
        @Suppress("UNCHECKED_CAST")
        fun getWrapupMissionRanking(
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Header("Authorization") token: String
        ): Call<RankObject>
    }
}

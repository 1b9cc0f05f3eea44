/*
 * Wraps the server's REST endpoints, declared in the nested Retrofit interface, as callback-style
 * methods for practice, route, sync, comment, account and theory data. A public method that takes
 * onPre runs it on the calling thread, gets the API from the lazily built cache in getApi, builds
 * the call and enqueues it. The call is enqueued with an adapter that delivers the raw response
 * text, the parsed model or null, or the parsed model turned back into JSON text. The only shared
 * state is that cached API instance. Two suspend variants run their call synchronously instead and
 * turn listed network exceptions into an ordinary return value.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.cmt.CommentKindWriteObject
import com.belmevex.migiihsk.model.part.ObjectQuestionByID
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.premium.CheckPremiumObject
import com.belmevex.migiihsk.model.question_wrong.ObjectQuestionQuantity
import com.belmevex.migiihsk.model.question_wrong.ObjectQuestionWrong
import com.belmevex.migiihsk.model.route.ResultRoutePost
import com.belmevex.migiihsk.model.route.RouteJSONObject
import com.belmevex.migiihsk.model.route.TestLevelRouteObject
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTestTheory
import com.belmevex.migiihsk.model.theory.TheoryVersionObject
import com.belmevex.migiihsk.model.user.JsonCountPurchase
import com.belmevex.migiihsk.model.user.JsonSyncUser
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import com.google.gson.Gson

import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.util.ArrayList

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

import okhttp3.ResponseBody
import okhttp3.internal.http2.StreamResetException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit resolves each relative path in the interface, such as "Questions/commentGet", against
 * BASE_URL, and its builder rejects a base URL whose path does not end in "/". By default the
 * value is whatever ApiServer.baseUrl returns for the given address.
 */
class MigiiApiHelper(
    private val BASE_URL: String = ApiServer.baseUrl("https://api.example/resapi/")
) {
    /**
     * Null until the first getApi call; after that, every request from this helper instance reuses
     * the same generated implementation.
     */
    private var migiiApi: MigiiApi? = null

    /**
     * Builds the Retrofit proxy on the first call and caches it in migiiApi; later calls return
     * the cached instance without building it again.
     */
    private fun getApi(): MigiiApi {
        // Converter order matters: Retrofit asks factories in the order they were added, so the
        // scalars factory claims every Call<String> and returns the body as raw text, while every
        // other type, such as Call<RouteJSONObject>, falls through to Gson. With the order
        // swapped, Gson would claim String as well and try to read plain-text bodies as JSON
        // string literals.
        migiiApi = migiiApi ?: Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(MigiiApi::class.java)
        // migiiApi was assigned in the previous statement, so the assertion only narrows the
        // nullable property type.
        return migiiApi!!
    }

    /**
     * Takes no onPre hook; the server's raw reply, its error text, or an empty string on failure
     * reaches onPost.
     */
    fun getTimeServer(
        onPost: StringCallback?
    ) {
        getApi().getTimeServer().enqueue(initCallbackString(onPost))
    }

    //Practice
    fun sendResultPractice(
        id: String,
        level: Int,
        idKind: String,
        process: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: StringCallback?
    ) {
        // onPre runs synchronously before the request is queued, so anything it shows is in place
        // before a response can arrive; on Android, Retrofit delivers the enqueue callback on the
        // main thread.
        onPre?.execute()
        getApi().sendResultPractice(
            id, level, idKind, process, accessToken
        ).enqueue(initCallbackString(onPost))
    }

    fun reportErrorQuestion(
        id: Int,
        content: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: StringCallback?
    ) {
        onPre?.execute()
        // The report goes out as GET query parameters, so content is URL-encoded into the request
        // URL rather than sent in a form body.
        getApi().reportErrorQuestion(id, content, accessToken).enqueue(initCallbackString(onPost))
    }

    fun getPracticeOffline(
        idKind: String,
        level: Int,
        accessToken: String,
        onPost: StringCallback?
    ) {
        getApi().getPracticeOffline(idKind, level, accessToken).enqueue(
            initCallbackString(onPost)
        )
    }

    fun getNumberQuestion(
        onPost: StringCallback?
    ) {
        getApi().getNumberQuestion().enqueue(
            initCallbackString(onPost)
        )
    }

    fun getQuestionById(
        idQuestion: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in PracticeJSONObject.Question>?
    ) {
        onPre?.execute()
        // The server wraps the question in ObjectQuestionByID; getQuestionByIdCallback unwraps it,
        // so onPost receives only the questions value, or null on an HTTP error, an empty body or
        // a failed call.
        getApi().getQuestionById(idQuestion).enqueue(getQuestionByIdCallback(onPost))
    }

    //Route
    fun getTestEvaluateLevel(
        level: Int,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in TestLevelRouteObject>
    ) {
        onPre?.execute()
        // onPost receives the parsed TestLevelRouteObject, or null for an HTTP error or a failure;
        // this callback parameter is non-null, unlike most others here.
        getApi().getTestEvaluateLevel(level, accessToken).enqueue(getTestEvaluateLevelCallback(onPost))
    }

    fun sendTestEvaluateLevel(
        level: Int,
        result: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: StringCallback
    ) {
        onPre?.execute()
        // The reply is parsed as ResultRoutePost but handed to onPost as JSON text produced by
        // Gson. Fields the model does not declare are therefore dropped, and an HTTP error or a
        // failure arrives as an empty string.
        getApi().sendTestEvaluateLevel(level, result, accessToken).enqueue(sendTestEvaluateLevelCallback(onPost))
    }

    fun getJsonRoute(
        level: Int,
        accessToken: String,
        objectCallback: ObjectCallback<in RouteJSONObject>
    ) {
        // No onPre hook here; the route arrives parsed, or as null when the request fails or
        // returns a non-2xx status.
        getApi().getJsonRoute(level, accessToken)
            .enqueue(getJsonRouteCallback(objectCallback))
    }

    fun sendResultRouteTEP(
        level: Int,
        idRoute: Int,
        idDay: Int,
        idProcess: Int,
        result: String,
        accessToken: String,
        onPre: VoidCallback?,
        objectCallback: StringCallback?
    ) {
        onPre?.execute()
        // As in sendTestEvaluateLevel, the parsed RouteJSONObject reply is turned back into JSON
        // text for the StringCallback, with an empty string standing for any error.
        getApi().sendResultRouteTEP(level, idRoute, idDay, idProcess, result, accessToken)
            .enqueue(sendResultRouteTEPCallback(objectCallback))
    }

    fun getQuestionEvaluate(
        level: Int,
        kind: String,
        limit: Int,
        accessToken: String,
        onPre: VoidCallback?,
        objectCallback: ObjectCallback<in PracticeJSONObject>?
    ) {
        onPre?.execute()
        // limit passes straight through as a query parameter; onPost receives the parsed
        // PracticeJSONObject, or null.
        getApi().getQuestionEvaluate(level, kind, limit, accessToken)
            .enqueue(getQuestionEvaluateCallback(objectCallback))
    }

    fun deleteRoute(
        level: Int,
        accessToken: String,
        onPre: VoidCallback?,
        objectCallback: StringCallback?
    ) {
        onPre?.execute()
        // This endpoint is declared as Call<String>, so it uses the raw text adapter: body text on
        // success, error body text on an HTTP error, empty on failure.
        getApi().deleteRoute(level, accessToken)
            .enqueue(deleteRouteCallback(objectCallback))
    }

    fun resetRoute(
        level: Int,
        idRoute: Int,
        accessToken: String,
        onPre: VoidCallback?,
        objectCallback: StringCallback?
    ) {
        onPre?.execute()
        // resetRoute and reStoreRoute send the same form fields, and both hand back the
        // RouteJSONObject reply as JSON text, or an empty string on error.
        getApi().resetRoute(level, idRoute, accessToken)
            .enqueue(resetRouteCallback(objectCallback))
    }

    fun reStoreRoute(
        level: Int,
        idRoute: Int,
        accessToken: String,
        onPre: VoidCallback?,
        objectCallback: StringCallback?
    ) {
        onPre?.execute()
        getApi().reStoreRoute(level, idRoute, accessToken)
            .enqueue(reStoreRouteCallback(objectCallback))
    }

    fun getSyncUser(
        accessToken: String,
        onPre: VoidCallback?,
        objectCallback: ObjectCallback<in JsonSyncUser>?
    ) {
        onPre?.execute()
        // onPost receives the parsed JsonSyncUser, or null for an HTTP error or a failed call.
        getApi().getSyncUser(accessToken).enqueue(getSyncUserCallback(objectCallback))
    }

    fun updateSyncUser(
        content: String,
        accessToken: String,
        onPre: VoidCallback?,
        objectCallback: StringCallback?
    ) {
        onPre?.execute()
        // content is sent as a single form field; the reply is delivered as raw text through the
        // string adapter.
        getApi().updateSyncUser(content, accessToken).enqueue(updateSyncUserCallback(objectCallback))
    }

    fun updateUserAccountFull(
        country: String,
        language: String,
        device: String,
        platforms_version: String,
        app_version: String,
        accessToken: String,
        onPre: VoidCallback?,
        objectCallback: StringCallback?
    ) {
        onPre?.execute()
        // The platforms field is fixed to "android" here, whereas postDataDevice takes it from the
        // caller.
        getApi().updateUserAccountFull(
            country,
            language,
            device,
            "android",
            platforms_version,
            app_version,
            accessToken
        ).enqueue(
            updateUserAccountFullCallback(objectCallback)
        )
    }

    fun userSyncPracticeInsert(
        level: Int,
        sync_type: String,
        result: String,
        content: String,
        key_id: String,
        accessToken: String,
        onPre: VoidCallback?,
        objectCallback: ObjectCallback<in JsonResultPostSyncPractice>?
    ) {
        onPre?.execute()
        // userSyncPracticeInsert, userSyncTestTheoryInsert and userSyncExamInsert post to the same
        // endpoint with the same six fields. They differ only in the model Gson parses the reply
        // into, so each caller receives its own result type, or null.
        getApi().userSyncPracticeInsert(
            level,
            sync_type,
            result,
            content,
            key_id,
            accessToken
        ).enqueue(
            userSyncPracticeInsertCallback(objectCallback)
        )
    }

    fun userSyncTestTheoryInsert(
        level: Int,
        sync_type: String,
        result: String,
        content: String,
        key_id: String,
        accessToken: String,
        onPre: VoidCallback?,
        objectCallback: ObjectCallback<in JsonResultPostSyncTestTheory>?
    ) {
        onPre?.execute()
        // Same request as userSyncPracticeInsert; the reply is parsed as
        // JsonResultPostSyncTestTheory.
        getApi().userSyncTestTheoryInsert(
            level,
            sync_type,
            result,
            content,
            key_id,
            accessToken
        ).enqueue(
            userSyncTestTheoryInsertCallback(objectCallback)
        )
    }

    fun userSyncExamInsert(
        level: Int,
        sync_type: String,
        result: String,
        content: String,
        key_id: String,
        accessToken: String,
        onPre: VoidCallback?,
        objectCallback: ObjectCallback<in JsonResultPostSyncTest>?
    ) {
        onPre?.execute()
        // Same request again; the reply is parsed as JsonResultPostSyncTest.
        getApi().userSyncExamInsert(level, sync_type, result, content, key_id, accessToken).enqueue(
            userSyncExamInsertCallback(objectCallback)
        )
    }

    /**
     * Blocking counterpart of userSyncExamInsert: execute() runs the request on the current thread
     * and returns its Response. Nothing here changes the dispatcher, so the caller must invoke it
     * off the Android main thread.
     */
    suspend fun userSyncExamInsertV2(
        level: Int,
        syncType: String,
        result: String,
        content: String,
        keyId: String,
        accessToken: String
    ): Response<JsonResultPostSyncTest> {
        // Each listed exception becomes a synthetic HTTP 500 response whose error body is the
        // exception's class name, so the caller handles transport failures through the same
        // isSuccessful check as server errors. For example, a timeout yields code 500 with
        // errorBody text "SocketTimeoutException". Any other exception, such as a plain
        // IOException or a Gson parsing error, is not caught and reaches the caller.
        try {
            return getApi().userSyncExamInsert(level = level, sync_type = syncType, result = result, content = content, key_id = keyId, accessToken = accessToken).execute()
        } catch (e: UnknownHostException) {
            // ResponseBody.create with a null media type builds a body with no content type;
            // Response.error requires a code of 400 or above, which 500 satisfies.
            return Response.error(500, ResponseBody.create(null,"UnknownHostException"))
        }catch (e: SocketTimeoutException) {
            return Response.error(500, ResponseBody.create(null,"SocketTimeoutException"))
        }catch (e: ConnectException) {
            return Response.error(500, ResponseBody.create(null,"ConnectException"))
        }catch (e: SSLHandshakeException) {
            return Response.error(500, ResponseBody.create(null,"SSLHandshakeException"))
        }catch (e: CertificateException) {
            return Response.error(500, ResponseBody.create(null,"CertificateException"))
        }catch (e: CertPathValidatorException) {
            return Response.error(500, ResponseBody.create(null,"CertPathValidatorException"))
        }catch (e: SocketException) {
            // ConnectException is a subclass of SocketException, and SSLHandshakeException is a
            // subclass of SSLException, so their clauses must come first. The first matching catch
            // wins; with the order reversed, a refused connection would be reported as
            // "SocketException".
            return Response.error(500, ResponseBody.create(null,"SocketException"))
        }catch (e: SSLException) {
            return Response.error(500, ResponseBody.create(null,"SSLException"))
        }catch (e: StreamResetException) {
            // StreamResetException is OkHttp's exception for a reset HTTP/2 stream; it is mapped
            // like the others.
            return Response.error(500, ResponseBody.create(null,"StreamResetException"))
        }
    }


    fun userSyncPracticeList(
        level: Int,
        syncType: String,
        skip: Int,
        accessToken: String,
        onPost: StringCallback?
    ) {
        // The page size is fixed at 60 in the request; the caller supplies only skip, and onPost
        // receives the raw text adapter's result.
        getApi().userSyncPracticeList(level, syncType, 60, skip, accessToken).enqueue(
            initCallbackString(onPost)
        )
    }

    /**
     * Blocking text variant of userSyncPracticeList, with the same requirement to run off the main
     * thread.
     */
    suspend fun userSyncPracticeListV2(
        level: Int,
        syncType: String,
        skip: Int,
        accessToken: String
    ): String {
        try {
            // also is inline, so the return statements inside its lambda return from
            // userSyncPracticeListV2 itself; the value of the also call is never used.
            getApi().userSyncPracticeList(level, syncType, 60, skip, accessToken).execute().also { result ->
                if(result.isSuccessful){
                    // Unlike the callback adapter, this path does not read the error body. A
                    // non-2xx status and a null body both give "", the same value the caught
                    // exceptions return, so callers get "" for every failure path as well as for
                    // an empty reply.
                    return result.body() ?: ""
                }else{
                    return ""
                }
            }
        } catch (e: UnknownHostException) {
            // Catches the same nine exception types as userSyncExamInsertV2, in the same
            // subclass-first order; anything else propagates to the caller.
            return ""
        }catch (e: SocketTimeoutException) {
            return ""
        }catch (e: ConnectException) {
            return ""
        }catch (e: SSLHandshakeException) {
            return ""
        }catch (e: CertificateException) {
            return ""
        }catch (e: CertPathValidatorException) {
            return ""
        }catch (e: SocketException) {
            return ""
        }catch (e: SSLException) {
            return ""
        }catch (e: StreamResetException) {
            return ""
        }
    }

    fun getQuestionByIds(
        ids: String,
        accessToken: String,
        onPost: ObjectCallback<in PracticeJSONObject>?
    ) {
        // ids is a single query parameter, sent as the caller formats it; onPost receives the
        // parsed PracticeJSONObject, or null.
        getApi().getQuestionByIds(ids, accessToken).enqueue(
            getQuestionByIdsCallback(onPost)
        )
    }

    fun countPurchaseGet(
        limit: Int,
        onPost: ObjectCallback<in JsonCountPurchase>
    ) {
        // No access token is sent with this request; onPost receives JsonCountPurchase, or null.
        getApi().countPurchaseGet(limit).enqueue(
            countPurchaseGetCallback(onPost)
        )
    }

    fun updateUserPassword(
        oldPassword: String,
        newPassword: String,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: StringCallback?
    ) {
        onPre?.execute()
        // The old password goes in the form field "password" and the new one in "new_password".
        // The reply arrives as raw text, including the server's error body on a non-2xx status.
        getApi().updateUserPassword(
            oldPassword,
            newPassword,
            accessToken
        ).enqueue(
            updateUserPasswordCallback(onPost)
        )
    }

    fun getCmtKindWriting(
        sort: Int,
        question_id: Int,
        page: Int,
        per_page: Int,
        accessToken: String,
        language: String,
        onPost: ObjectCallback<in CommentKindWriteObject>
    ) {
        // Sort and paging values pass straight through as query parameters; onPost receives the
        // parsed CommentKindWriteObject, or null.
        getApi().getCmtKindWriting(sort, question_id, page, per_page, accessToken, language)
            .enqueue(getCmtKindWritingCallback(onPost))
    }

    fun voteAndUnVoteCmtKindWrite(
        comment_id: Int,
        accessToken: String,
        onPost: StringCallback?
    ) {
        // The vote goes out as a form field with the token in the query, and the reply comes back
        // as raw text.
        getApi().voteAndUnVoteCmtKindWrite(comment_id, accessToken).enqueue(
            initCallbackString(onPost)
        )
    }

    fun postCommentReport(
        question_id: Int,
        comment_id: Int,
        content: String,
        accessToken: String,
        onPost: StringCallback?
    ) {
        getApi().postCommentReport(question_id, comment_id, content, accessToken).enqueue(
            initCallbackString(onPost)
        )
    }

    fun addCmtChildKindWriting(
        parent_id: Int,
        question_id: Int,
        content: String,
        language: String,
        accessToken: String,
        onPost: StringCallback?
    ) {
        // Posts to the same endpoint as addCmtParentKindWriting and differs from it only by the
        // added parent_id form field.
        getApi().addCmtChildKindWriting(parent_id, question_id, content, language, accessToken)
            .enqueue(initCallbackString(onPost))
    }

    fun addCmtParentKindWriting(
        question_id: Int,
        content: String,
        language: String,
        accessToken: String,
        onPost: StringCallback?
    ) {
        getApi().addCmtParentKindWriting(question_id, content, language, accessToken).enqueue(
            initCallbackString(onPost)
        )
    }

    fun deleteCmtKindWrite(
        question_id: Int,
        content_id: Int,
        accessToken: String,
        onPost: StringCallback?
    ) {
        // content_id is passed by position into the interface's comment_id form field.
        getApi().deleteCmtKindWrite(question_id, content_id, accessToken).enqueue(
            initCallbackString(onPost)
        )
    }

    fun postPremiumTrial(
        days: Double,
        accessToken: String,
        onPost: ObjectCallback<in CheckPremiumObject>
    ) {
        // platforms is fixed to "android". days is a Double form field, so Retrofit sends its
        // toString form; for example, 3.0 goes out as "3.0".
        getApi().postPremiumTrial("android", days, accessToken).enqueue(
            postPremiumTrialCallback(onPost)
        )
    }

    fun postDataDevice(
        device_id: String,
        device: String,
        platforms: String,
        platforms_version: String,
        app_version: String,
        accessToken: String,
        onPost: StringCallback?
    ) {
        // Unlike updateUserAccountFull, every device field, platforms included, comes from the
        // caller.
        getApi().postDataDevice(
            device_id,
            device,
            platforms,
            platforms_version,
            app_version,
            accessToken
        ).enqueue(initCallbackString(onPost))
    }

    fun getQuestionWrong(
        level: Int,
        tag: Int,
        limit: Int,
        skip: Int,
        accessToken: String,
        onPre: VoidCallback?,
        onPost: ObjectCallback<in ArrayList<ObjectQuestionWrong>>
    ) {
        onPre?.execute()
        // limit and skip pass through as query parameters; the reply is parsed as an ArrayList of
        // ObjectQuestionWrong, or null on error.
        getApi().getQuestionWrong(
            level, tag, limit, skip, accessToken
        ).enqueue(getQuestionWrongCallback(onPost))
    }

    fun getQuantityQuestionWrong(
        level: Int,
        tag: Int,
        accessToken: String,
        onPost: ObjectCallback<in ObjectQuestionQuantity>
    ) {
        // onPost receives the parsed ObjectQuestionQuantity for the given level and tag, or null.
        getApi().getQuantityQuestionWrong(level, tag, accessToken).enqueue(
            getQuantityQuestionWrongCallback(onPost)
        )
    }

    //Theory
    fun getTheoriesVersion(
        lang: String,
        accessToken: String,
        onPost: ObjectCallback<in TheoryVersionObject>
    ) {
        // lang and the token go in the query; onPost receives the parsed TheoryVersionObject, or
        // null.
        getApi().getTheoriesVersion(lang, accessToken).enqueue(
            getTheoriesVersionCallback(onPost)
        )
    }

    //Practice v2
    fun sendResultPracticeV2(
        questionHistory: String,
        accessToken: String,
        onPost: StringCallback?
    ) {
        // The form field is named "questionHistory", while the interface parameter is called
        // process; the reply is raw text.
        getApi().sendResultPracticeV2(questionHistory, accessToken)
            .enqueue(initCallbackString(onPost))
    }

    interface MigiiApi {
        //KindWrite
        @GET("Questions/commentGet")
        fun getCmtKindWriting(
            @Query("sort") sort: Int,
            @Query("question_id") question_id: Int,
            @Query("page") page: Int,
            @Query("per_page") per_page: Int,
            @Query("access_token") accessToken: String,
            @Query("language") language: String
        ):
                Call<CommentKindWriteObject>

        @FormUrlEncoded
        @POST("Questions/commentVote")
        fun voteAndUnVoteCmtKindWrite(
            @Field("comment_id") comment_id: Int,
            @Query("access_token") accessToken: String
        ):
                Call<String>

        @FormUrlEncoded
        @POST("Questions/commentReport")
        fun postCommentReport(
            @Field("question_id") question_id: Int,
            @Field("comment_id") comment_id: Int,
            @Field("content") content: String,
            @Query("access_token") accessToken: String
        ):
                Call<String>

        @FormUrlEncoded
        @POST("Questions/commentAdd")
        fun addCmtChildKindWriting(
            @Field("parent_id") parent_id: Int,
            @Field("question_id") question_id: Int,
            @Field("content") content: String,
            @Field("language") language: String,
            @Query("access_token") accessToken: String
        ):
                Call<String>

        @FormUrlEncoded
        @POST("Questions/commentAdd")
        fun addCmtParentKindWriting(
            @Field("question_id") question_id: Int,
            @Field("content") content: String,
            @Field("language") language: String,
            @Query("access_token") accessToken: String
        ):
                Call<String>

        @FormUrlEncoded
        @POST("Questions/commentDelete")
        fun deleteCmtKindWrite(
            @Field("question_id") question_id: Int,
            @Field("comment_id") comment_id: Int,
            @Query("access_token") accessToken: String
        ):
                Call<String>

        @FormUrlEncoded
        @POST("Users/premiumTrial")
        fun postPremiumTrial(
            @Field("platforms") platforms: String,
            @Field("days") days: Double,
            @Query("access_token") accessToken: String
        ):
                Call<CheckPremiumObject>

        @FormUrlEncoded
        @POST("Users/userDeviceManagerUpdate")
        fun postDataDevice(
            @Field("device_id") device_id: String,
            @Field("device") device: String,
            @Field("platforms") platforms: String,
            @Field("platforms_version") platforms_version: String,
            @Field("app_version") app_version: String,
            @Query("access_token") accessToken: String
        ):
                Call<String>

        //Practice
        @FormUrlEncoded
        @POST("Users/updateHistory")
        fun sendResultPractice(
            @Field("id") id: String,
            @Field("level") level: Int,
            @Field("kind") kind: String,
            @Field("process") process: String,
            @Query("access_token") accessToken: String
        ): Call<String>

        /**
         * A GET whose report text travels in the query string rather than in a body.
         */
        @GET("Questions/errorQuestionReport")
        fun reportErrorQuestion(
            @Query("id") id: Int,
            @Query("content") content: String,
            @Query("access_token") accessToken: String
        ): Call<String>

        @GET("Questions/practiceOffline")
        fun getPracticeOffline(
            @Query("kind") idKind: String,
            @Query("level") level: Int,
            @Query("access_token") accessToken: String
        ): Call<String>

        /**
         * Takes no parameters and no token; the count arrives as raw text.
         */
        @GET("Questions/countQuestionDetail")
        fun getNumberQuestion(): Call<String>

        /**
         * Sends no access token; the reply wraps the question in ObjectQuestionByID.
         */
        @GET("Questions/getQuestionById")
        fun getQuestionById(
            @Query("id") idQuestion: String
        ): Call<ObjectQuestionByID>

        //route
        @GET("Routes/testEvaluateLevel")
        fun getTestEvaluateLevel(
            @Query("level") level: Int,
            @Query("access_token") accessToken: String
        ): Call<TestLevelRouteObject>


        @FormUrlEncoded
        @POST("Routes/testEvaluateLevelResult")
        fun sendTestEvaluateLevel(
            @Field("level") level: Int,
            @Field("result") result: String,
            @Query("access_token") accessToken: String
        ): Call<ResultRoutePost>

        @GET("Routes/detail")
        fun getJsonRoute(
            @Query("level") level: Int,
            @Query("access_token") accessToken: String
        ): Call<RouteJSONObject>

        /**
         * The reply is declared as RouteJSONObject, even though the wrapper hands it on as JSON
         * text.
         */
        @FormUrlEncoded
        @POST("Routes/updateRoute")
        fun sendResultRouteTEP(
            @Field("level") level: Int,
            @Field("id_route") idRoute: Int,
            @Field("id_day") idDay: Int,
            @Field("id_process") idProcess: Int,
            @Field("result") result: String,
            @Query("access_token") accessToken: String
        ): Call<RouteJSONObject>

        @GET("Questions/evaluate")
        fun getQuestionEvaluate(
            @Query("level") level: Int,
            @Query("kind") kind: String,
            @Query("limit") limit: Int,
            @Query("access_token") accessToken: String
        ): Call<PracticeJSONObject>

        /**
         * Declared as Call<String>, unlike resetRoute and reStoreRoute, so its reply stays raw
         * text.
         */
        @FormUrlEncoded
        @POST("Routes/deleteRoute")
        fun deleteRoute(
            @Field("level") level: Int,
            @Query("access_token") accessToken: String
        ): Call<String>

        @FormUrlEncoded
        @POST("Routes/resetRoute")
        fun resetRoute(
            @Field("level") level: Int,
            @Field("id_route") idRoute: Int,
            @Query("access_token") accessToken: String
        ): Call<RouteJSONObject>

        @FormUrlEncoded
        @POST("Routes/restoreRoute")
        fun reStoreRoute(
            @Field("level") level: Int,
            @Field("id_route") idRoute: Int,
            @Query("access_token") accessToken: String
        ): Call<RouteJSONObject>

        //sync
        @GET("Users/userSynchronizedGet")
        fun getSyncUser(
            @Query("access_token") accessToken: String
        ): Call<JsonSyncUser>

        @FormUrlEncoded
        @POST("Users/userSynchronizedUpdate")
        fun updateSyncUser(
            @Field("content") content: String,
            @Query("access_token") accessToken: String
        ): Call<String>

        @FormUrlEncoded
        @POST("Users/userSyncPracticeInsert")
        fun userSyncPracticeInsert(
            @Field("level") level: Int,
            @Field("sync_type") sync_type: String,
            @Field("result") result: String,
            @Field("content") content: String,
            @Field("key_id") key_id: String,
            @Query("access_token") accessToken: String
        ): Call<JsonResultPostSyncPractice>

        /**
         * Same path and fields as userSyncPracticeInsert; Retrofit allows several methods on one
         * path, and each reply is parsed into that method's own return type.
         */
        @FormUrlEncoded
        @POST("Users/userSyncPracticeInsert")
        fun userSyncTestTheoryInsert(
            @Field("level") level: Int,
            @Field("sync_type") sync_type: String,
            @Field("result") result: String,
            @Field("content") content: String,
            @Field("key_id") key_id: String,
            @Query("access_token") accessToken: String
        ): Call<JsonResultPostSyncTestTheory>

        /**
         * Third method on the same path, parsed as JsonResultPostSyncTest; userSyncExamInsertV2
         * also calls it, by named arguments.
         */
        @FormUrlEncoded
        @POST("Users/userSyncPracticeInsert")
        fun userSyncExamInsert(
            @Field("level") level: Int,
            @Field("sync_type") sync_type: String,
            @Field("result") result: String,
            @Field("content") content: String,
            @Field("key_id") key_id: String,
            @Query("access_token") accessToken: String
        ): Call<JsonResultPostSyncTest>

        /**
         * The reply is kept as raw text by the scalars converter, not parsed.
         */
        @GET("Users/userSyncPracticeList")
        fun userSyncPracticeList(
            @Query("level") level: Int,
            @Query("sync_type") sync_type: String,
            @Query("limit") limit: Int,
            @Query("skip") skip: Int,
            @Query("access_token") accessToken: String
        ): Call<String>

        @FormUrlEncoded
        @POST("Users/updateUserAccount")
        fun updateUserAccountFull(
            @Field("country") country: String,
            @Field("language") language: String,
            @Field("device") device: String,
            @Field("platforms") platforms: String,
            @Field("platforms_version") platforms_version: String,
            @Field("app_version") app_version: String,
            @Query("access_token") accessToken: String
        ): Call<String>

        @GET("Questions/getQuestionByIds")
        fun getQuestionByIds(
            @Query("ids") ids: String,
            @Query("access_token") accessToken: String
        ): Call<PracticeJSONObject>


        /**
         * Sends only limit, with no access token.
         */
        @GET("Users/countPurchaseGet")
        fun countPurchaseGet(
            @Query("limit") limit: Int
        ): Call<JsonCountPurchase>

        //Setting
        @FormUrlEncoded
        @POST("Users/updateUserPassword")
        fun updateUserPassword(
            @Field("password") oldPassword: String,
            @Field("new_password") newPassword: String,
            @Query("access_token") accessToken: String
        ):
                Call<String>

        /**
         * The reply is a top-level JSON array, which Gson parses into
         * ArrayList<ObjectQuestionWrong>.
         */
        @GET("Questions/getQuestionByIncorrect")
        fun getQuestionWrong(
            @Query("level") level: Int,
            @Query("tag") tag: Int,
            @Query("limit") limit: Int,
            @Query("skip") skip: Int,
            @Query("access_token") accessToken: String
        ): Call<ArrayList<ObjectQuestionWrong>>

        @GET("Questions/getQuantityQuestionIncorrect")
        fun getQuantityQuestionWrong(
            @Query("level") level: Int,
            @Query("tag") tag: Int,
            @Query("access_token") accessToken: String
        ): Call<ObjectQuestionQuantity>

        //Theory
        @GET("Theories/version")
        fun getTheoriesVersion(
            @Query("lang") lang: String,
            @Query("access_token") accessToken: String
        ): Call<TheoryVersionObject>

        //Practice v2
        @FormUrlEncoded
        @POST("Users/userQuestionHistory")
        fun sendResultPracticeV2(
            @Field("questionHistory") process: String,
            @Query("access_token") accessToken: String
        ): Call<String>

        /**
         * No parameters; the server time arrives as raw text.
         */
        @GET("Users/timeServer")
        fun getTimeServer(): Call<String>
    }

    /**
     * Both names produce the same raw text adapter.
     */
    private fun initCallbackString(onPost: StringCallback?): Callback<String> {
        return initCallbackStringCallback(onPost)
    }

    /**
     * Raw-string results: the body text, else the error body text (the server's message for a
     * refused request), else an empty string when the call itself fails.
     */
    private fun initCallbackStringCallback(onPost: StringCallback?): Callback<String> {
        return object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Starts empty, so a successful call with a null body, or an unreadable error
                // body, still hands onPost an empty string.
                var errorBody = ""
                if (response.errorBody() != null) {
                    try {
                        // OkHttp's ResponseBody.string() reads and closes the stream, so the error
                        // body can be read only once; an IOException while reading leaves
                        // errorBody as "".
                        errorBody = response.errorBody()!!.string()
                    } catch (e: IOException) {
                    }
                }
                // For a non-2xx status Retrofit sets body() to null, so the error text is passed
                // on. For example, a 401 whose body is "invalid token" delivers "invalid token".
                onPost?.execute(response.body() ?: errorBody)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // The Throwable is dropped, so to onPost a failed call looks the same as an empty
                // reply.
                onPost?.execute("")
            }
        }
    }

    /**
     * Parsed results: the body, or null for an HTTP error or a failed call.
     */
    private fun <T> initCallbackObject(onPost: ObjectCallback<in T>?): Callback<T> {
        return object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // body() is null for any non-2xx status, and also for a 2xx reply that Gson reads
                // as JSON null.
                onPost?.execute(response.body())
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // The Throwable is dropped; network failures and Gson conversion failures, which
                // Retrofit also reports through onFailure, both arrive as null.
                onPost?.execute(null)
            }
        }
    }

    /**
     * Parsed results handed on as their JSON text (what the callers store and read back), or an
     * empty string for an HTTP error or a failed call.
     */
    private fun <T> initCallbackJson(onPost: StringCallback?): Callback<T> {
        return object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A new Gson instance serializes the parsed model back to JSON text, so the text
                // holds only what the model class maps, not the server's original bytes.
                onPost?.execute(if (body != null) Gson().toJson(body) else "")
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Failures give the same empty string as an HTTP error, so onPost cannot tell them
                // apart.
                onPost?.execute("")
            }
        }
    }

    private fun getQuestionByIdCallback(onPost: ObjectCallback<in PracticeJSONObject.Question>?): Callback<ObjectQuestionByID> {
        return object : Callback<ObjectQuestionByID> {
            override fun onResponse(call: Call<ObjectQuestionByID>, response: Response<ObjectQuestionByID>) {
                onPost?.execute(response.body()?.questions)
            }

            override fun onFailure(call: Call<ObjectQuestionByID>, t: Throwable) {
                onPost?.execute(null)
            }
        }
    }

    /**
     * Each per-endpoint factory below only fixes the type argument of one shared adapter, so a
     * change to an adapter affects every endpoint that uses it.
     */
    private fun getTestEvaluateLevelCallback(onPost: ObjectCallback<in TestLevelRouteObject>) =
        initCallbackObject(onPost)

    /**
     * The explicit type argument tells initCallbackJson which Call type the adapter accepts, since
     * the StringCallback alone gives nothing to infer it from.
     */
    private fun sendTestEvaluateLevelCallback(onPost: StringCallback) =
        initCallbackJson<ResultRoutePost>(onPost)

    private fun getJsonRouteCallback(onPost: ObjectCallback<in RouteJSONObject>) = initCallbackObject(onPost)

    private fun sendResultRouteTEPCallback(onPost: StringCallback?) = initCallbackJson<RouteJSONObject>(onPost)

    private fun getQuestionEvaluateCallback(onPost: ObjectCallback<in PracticeJSONObject>?) =
        initCallbackObject(onPost)

    /**
     * deleteRoute's call is Call<String>, so it takes the raw text adapter rather than
     * initCallbackJson.
     */
    private fun deleteRouteCallback(onPost: StringCallback?) = initCallbackStringCallback(onPost)

    /**
     * resetRoute and reStoreRoute both parse a RouteJSONObject and pass it on as JSON text.
     */
    private fun resetRouteCallback(onPost: StringCallback?) = initCallbackJson<RouteJSONObject>(onPost)

    private fun reStoreRouteCallback(onPost: StringCallback?) = initCallbackJson<RouteJSONObject>(onPost)

    private fun getSyncUserCallback(onPost: ObjectCallback<in JsonSyncUser>?) = initCallbackObject(onPost)

    private fun updateSyncUserCallback(onPost: StringCallback?) = initCallbackStringCallback(onPost)

    private fun updateUserAccountFullCallback(onPost: StringCallback?) = initCallbackStringCallback(onPost)

    /**
     * This adapter and the next two differ only in the parsed type for the same endpoint.
     */
    private fun userSyncPracticeInsertCallback(onPost: ObjectCallback<in JsonResultPostSyncPractice>?) =
        initCallbackObject(onPost)

    private fun userSyncTestTheoryInsertCallback(onPost: ObjectCallback<in JsonResultPostSyncTestTheory>?) =
        initCallbackObject(onPost)

    private fun userSyncExamInsertCallback(onPost: ObjectCallback<in JsonResultPostSyncTest>?) =
        initCallbackObject(onPost)

    private fun getQuestionByIdsCallback(onPost: ObjectCallback<in PracticeJSONObject>?) = initCallbackObject(onPost)

    private fun countPurchaseGetCallback(onPost: ObjectCallback<in JsonCountPurchase>) = initCallbackObject(onPost)

    private fun updateUserPasswordCallback(onPost: StringCallback?) = initCallbackStringCallback(onPost)

    private fun getCmtKindWritingCallback(onPost: ObjectCallback<in CommentKindWriteObject>) =
        initCallbackObject(onPost)

    private fun postPremiumTrialCallback(onPost: ObjectCallback<in CheckPremiumObject>) = initCallbackObject(onPost)

    /**
     * The adapter's type is the list itself, so onPost receives the whole ArrayList, or null.
     */
    private fun getQuestionWrongCallback(onPost: ObjectCallback<in ArrayList<ObjectQuestionWrong>>) =
        initCallbackObject(onPost)

    private fun getQuantityQuestionWrongCallback(onPost: ObjectCallback<in ObjectQuestionQuantity>) =
        initCallbackObject(onPost)

    /**
     * onPost receives the parsed TheoryVersionObject, or null for an HTTP error or a failed call.
     */
    private fun getTheoriesVersionCallback(onPost: ObjectCallback<in TheoryVersionObject>) = initCallbackObject(onPost)
}

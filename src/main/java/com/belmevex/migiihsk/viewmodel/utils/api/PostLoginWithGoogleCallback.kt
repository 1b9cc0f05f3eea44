/*
 * Connects both Retrofit callback paths for the Google sign-in request to one ObjectCallback, so
 * an HTTP error status arrives as an ordinary Response and not as a failure.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of account/loginWithGoogle: hands over the whole Response so the caller can check the status code and error body;
 * null means the request got no response at all.
 */
internal class PostLoginWithGoogleCallback(private val onPost: ObjectCallback<in Response<UserProfileObj>>?) :
    Callback<UserProfileObj> {
    override fun onResponse(call: Call<UserProfileObj>, response: Response<UserProfileObj>) {
        onPost?.execute(response)
    }

    /**
     * The Throwable is dropped, so the listener cannot tell which network error happened.
     */
    override fun onFailure(call: Call<UserProfileObj>, t: Throwable) {
        onPost?.execute(null)
    }

}

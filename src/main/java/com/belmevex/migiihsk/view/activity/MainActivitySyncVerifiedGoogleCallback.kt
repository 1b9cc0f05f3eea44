/*
 * Implements ObjectCallback for a Retrofit response with a String body; a null response is
 * ignored.
 */
package com.belmevex.migiihsk.view.activity

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Response

class MainActivitySyncVerifiedGoogleCallback : ObjectCallback<Response<String>> {
    override fun execute(obj: Response<String>?) {
        obj?.code()
    }

}

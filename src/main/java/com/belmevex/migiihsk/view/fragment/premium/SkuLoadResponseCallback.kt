/*
 * Receives a Retrofit response with a String body and ignores it, null included.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

import retrofit2.Response

class SkuLoadResponseCallback : ObjectCallback<Response<String>> {

    override fun execute(obj: Response<String>?) {
    }
}

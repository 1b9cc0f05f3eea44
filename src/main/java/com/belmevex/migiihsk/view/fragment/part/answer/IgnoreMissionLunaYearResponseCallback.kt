/*
 * Implements ObjectCallback for a Retrofit String response with an empty execute, so a request can
 * be sent and its reply, whether success or failure, is dropped.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

import retrofit2.Response

/**
 * Callback whose response is ignored; the request is sent without acting on the result.
 */
internal class IgnoreMissionLunaYearResponseCallback :
    ObjectCallback<Response<String>> {
    override fun execute(response: Response<String>?) {}
}

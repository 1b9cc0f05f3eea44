/*
 * Maps Retrofit's callback for the report-theory request onto a single nullable ReportTheoryObj
 * given to an ObjectCallback.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.theory.ReportTheoryObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of question/report-theory: passes the parsed body, or null when the body is missing (an HTTP error) or the call
 * fails.
 */
internal class PostReportTheoryCallback(private val onPost: ObjectCallback<in ReportTheoryObj>?) :
    Callback<ReportTheoryObj> {
    override fun onResponse(call: Call<ReportTheoryObj>, response: Response<ReportTheoryObj>) {
        // body() is null for any non-2xx status, so the listener gets null both for an HTTP error
        // and for a network failure.
        onPost?.execute(response.body())
    }

    override fun onFailure(call: Call<ReportTheoryObj>, t: Throwable) {
        onPost?.execute(null)
    }

}

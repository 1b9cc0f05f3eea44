/*
 * A callback for a Retrofit Response of String whose execute ignores the response, null included,
 * and has no effect.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

import retrofit2.Response

private class SendMissionLunaYearCallback internal constructor() : ObjectCallback<Response<String>> {
    override fun execute(`object`: Response<String>?) {

    }
}

/*
 * Accepts a string response and does nothing with it; execute has an empty body.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Response

class MissionLunaYearCallback : ObjectCallback<Response<String>> {
    override fun execute(obj: Response<String>?) {
    }
}

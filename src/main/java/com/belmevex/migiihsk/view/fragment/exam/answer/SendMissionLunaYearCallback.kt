/*
 * Callback taking a Retrofit String response; its execute ignores the response, including null.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Response

class SendMissionLunaYearCallback : ObjectCallback<Response<String>> {
  override fun execute(respone: Response<String>?) {

  }

}

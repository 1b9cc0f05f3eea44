/*
 * Turns the server's reply to a payment-cancel reason into user feedback. A short toast with the
 * report string is shown only when the response body text contains "Success".
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.app.Activity
import android.widget.Toast

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

import retrofit2.Response

class ReasonRejectPaymentResponseCallback(
    private val activity: Activity
) : ObjectCallback<Response<String>> {

    override fun execute(obj: Response<String>?) {
        // A null response or a null body ends the call silently, with no toast.
        if (obj == null) return
        obj.body()?.let {
            if (it.contains("Success")) {
                if (it.contains("Success")) {
                    Toast.makeText(
                        activity, activity.getString(R.string.toast_report),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        activity, "ERROR ${obj.message()}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}

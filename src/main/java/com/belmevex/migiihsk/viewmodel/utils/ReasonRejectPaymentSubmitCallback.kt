/*
 * Reads the reason typed into the report field and posts it with the user id through
 * postReasonCancel. ReasonRejectPaymentResponseCallback is passed along as the callback that
 * receives the reply.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.app.Activity
import android.widget.EditText
import android.widget.Toast

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

import java.util.HashMap

class ReasonRejectPaymentSubmitCallback(
    private val et_report: EditText,
    private val activity: Activity,
    private val idUser: String
) : VoidCallback {

    override fun execute() {
        val value = et_report.text.toString()
        // Empty input stops here with a warning toast, and no request is made.
        if (value.isEmpty()) {
            Toast.makeText(
                activity, activity.getString(R.string.can_not_null),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val map = HashMap<String, Any>()
        // With an empty idUser neither key is added, so the request still goes out with an empty
        // map.
        if (idUser.isNotEmpty()) {
            map["userId"] = idUser
            map["description"] = value
        }
        MigiiApiHelperV2().postReasonCancel(
            map, null,
            ReasonRejectPaymentResponseCallback(activity)
        )
    }
}

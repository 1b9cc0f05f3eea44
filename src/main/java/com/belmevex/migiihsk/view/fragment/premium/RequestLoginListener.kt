/*
 * Handles the login dialog's answer. It always clears isShowRequestLogin so the dialog can show
 * again. Only an answer of 1 navigates to the sign-in screen, passing VIEW_SIGN_IN set to 1; null
 * and other values just close.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.os.Bundle

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class RequestLoginListener(private val fragment: InvoicesSkuFragment) : IntegerCallback {

    override fun execute(integer: Int?) {
        fragment.isShowRequestLogin = false
        if (integer != null && integer == 1) {
            val bundle = Bundle()
            bundle.putInt("VIEW_SIGN_IN", integer)
            fragment.navController.navigate(R.id.action_invoicesSkuFragment_to_registerSignInFragment, bundle)
        }
    }
}

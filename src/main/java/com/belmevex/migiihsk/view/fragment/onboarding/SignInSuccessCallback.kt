/*
 * Runs after sign-in succeeds: logs which sign-in path was used with the entered name and email,
 * stores any returned sync data, uploads device info, shows a toast, then signals the fragment's
 * event callback.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.user.JsonSyncUser
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

class SignInSuccessCallback(private val owner: RegisterOnBoardFragment) :
    ObjectCallback<JsonSyncUser> {
    override fun execute(p0: JsonSyncUser?) {
        // Stops if the fragment is detached, because binding and requireContext below depend on it
        // being attached.
        if (!owner.isAdded) return
        val params = Bundle().apply {
            putString("name", owner.binding!!.edtNameRegister.text.toString())
            putString("email", owner.binding!!.edtEmailRegister.text.toString())
        }
        if (owner.isLoginGoogle) owner.trackingEvent("signin_scr_google_click", params)
        else owner.trackingEvent("signin_scr_signin_click", params)

        // A null response or null dataSync leaves the stored sync data unchanged.
        p0?.dataSync?.let { owner.preferenceHelper.dataSyncUser = it }
        owner.trackerEvent("login_success", "Login_Success")
        owner.globalHelper.uploadDataDevice(
            owner.requireContext(), owner.preferenceHelper.getInfoUser(1)
        )
        Toast.makeText(
            owner.requireContext(), R.string.sign_in_successful, Toast.LENGTH_SHORT
        ).show()
        // The event callback runs 300 ms later on the main thread, after the toast has been
        // posted.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                owner.eventCallback?.execute(0)
            }, 300L
        )
    }
}

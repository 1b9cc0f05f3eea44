/*
 * Validates the account forms, builds the maps sent by the sign-up, sign-in and Google requests,
 * stores a successful reply as the signed-in profile, and fades forms in and out. The validators
 * show the warning views themselves and return null instead of a body, so callers only need to
 * stop on null. RegisterSignInFragment hides old warnings before calling them.
 */
package com.belmevex.migiihsk.view.fragment.user

import android.content.Context
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.Gson
import retrofit2.Response

/**
 * The account form's checks, request bodies and kept profile, shared by the sign-up screen
 * (RegisterSignInFragment) and the onboarding page (RegisterOnBoardFragment), whose forms hold
 * the same fields.
 */
internal object AccountForm {

    /**
     * The sign-up body, or null after showing the warning of each wrong field: a name, a valid
     * email and a password of 6 or more characters typed twice alike.
     */
    fun signUpBody(name: String, email: String, pass: String, pass2: String, phone: String,
                   warnName: View, warnEmail: View, warnPass1: View, warnPass2: View): HashMap<String, Any>? {
        // Every check runs before anything returns, so all wrong fields show their warnings at
        // once. For example, an empty name and a 4-character password show warnName and warnPass1
        // together.
        val wrong = listOf(warnName to name.isEmpty(), warnEmail to !Patterns.EMAIL_ADDRESS.matcher(email).matches(),
            warnPass1 to (pass.length < 6), warnPass2 to (pass != pass2)).filter { it.second }
        wrong.forEach { it.first.visibility = View.VISIBLE }
        if (wrong.isNotEmpty()) return null
        return hashMapOf("name" to name, "email" to email, "password" to pass, "phone" to phone)
    }

    /** The sign-in body, or null after showing the error of the first wrong field. */
    fun signInBody(email: String, pass: String, errorEmail: View, errorPass: View): HashMap<String, Any>? {
        when {
            // The password is only checked for being empty here; the 6-character minimum applies
            // to sign-up only.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> errorEmail.visibility = View.VISIBLE
            pass.isEmpty() -> errorPass.visibility = View.VISIBLE
            else -> return hashMapOf("email" to email, "password" to pass)
        }
        return null
    }

    /**
     * The body that signs in with the Google account of this device (the server makes the
     * account on first use); with no Google account signed in, null after the app's error message.
     */
    fun googleBody(context: Context): HashMap<String, Any>? {
        val account = GoogleSignIn.getLastSignedInAccount(context)
        if (account?.email == null) {
            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_SHORT).show()
            return null
        }
        // The email was checked above; a missing display name is sent as an empty string.
        return hashMapOf("email" to account.email!!, "name" to (account.displayName ?: ""))
    }

    /** Keeps the returned profile as the signed-in user; false when the reply holds no account. */
    fun keepProfile(preferenceHelper: PreferenceHelper, response: Response<UserProfileObj>): Boolean {
        val profile = response.body()
        // A reply counts only when it is successful and carries a non-empty accessToken. A
        // successful HTTP reply with no token still returns false and stores nothing.
        if (!response.isSuccessful || profile?.accessToken.isNullOrEmpty()) return false
        preferenceHelper.profileUserNewV2 = Gson().toJson(profile)
        preferenceHelper.statusSignIn = 1
        return true
    }

    /** Fades a form in (isShow) or out after delay ms, then runs end while the fragment is added. */
    fun fade(fragment: Fragment, view: View, isShow: Boolean, delay: Int, end: () -> Unit) {
        if (isShow) {
            // Alpha is reset to 0 before showing, so the fade starts from invisible even if an
            // earlier fade was cut short.
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(if (isShow) 1f else 0f).setStartDelay(delay.toLong()).setDuration(200)
            .withEndAction {
                // The end action can fire after the fragment is detached; in that case the
                // visibility change and end are both skipped.
                if (!fragment.isAdded) return@withEndAction
                if (!isShow) view.visibility = View.GONE
                end()
            }.start()
    }
}

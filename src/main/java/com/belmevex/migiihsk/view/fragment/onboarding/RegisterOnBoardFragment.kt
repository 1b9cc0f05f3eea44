/*
 * Runs the onboarding sign-up and sign-in forms. It switches between the two layouts with fades,
 * validates input through AccountForm and sends requests through MigiiApiHelperV2. A good response
 * is stored by AccountForm.keepProfile, and progress is then synced through MigiiApiHelper.
 * isRequesting blocks a second request until the first one answers. Every response handler checks
 * isAdded before touching the view.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRegisterOnBoardBinding
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.user.AccountForm
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import retrofit2.Response

/**
 * Onboarding page that offers to create an account or sign in before the level is chosen. Skipping,
 * registering and signing in all end with eventCallback code 0, which moves the onboarding on.
 */
class RegisterOnBoardFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Response handlers use ?. on it because a
     * reply can arrive after the view is gone.
     */
    internal var binding: FragmentRegisterOnBoardBinding? = null
    internal var eventCallback: IntegerCallback? = null
    /**
     * Chooses which form initUI shows and which screen-view event onResume reports; true means
     * sign-in.
     */
    internal var isLayoutSignIn = false
    /**
     * signIn sets this to false and signInGoogle sets it to true before each request, so it tells
     * which way the last attempt went.
     */
    internal var isLoginGoogle = false
    internal val clickTransferPayment = TransferPaymentCallback(this)
    /**
     * Cleared at the start of each response handler, before the isAdded check, so a reply that
     * reaches a detached fragment still frees the next attempt.
     */
    private var isRequesting = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A fresh binding is inflated for every view, because onDestroyView drops the previous
        // one.
        binding = FragmentRegisterOnBoardBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        initUI()
    }

    override fun onResume() {
        super.onResume()
        trackingEventNoParams(if (isLayoutSignIn) "signin_scr_view" else "signup_scr_view")
    }

    private fun initUI() {
        binding!!.apply {
            // Exactly one of the two forms is visible, chosen by isLayoutSignIn, and both progress
            // bars start hidden.
            linearRegister.visibility = if (isLayoutSignIn) View.GONE else View.VISIBLE
            linearLogin.visibility = if (isLayoutSignIn) View.VISIBLE else View.GONE
            pbRegister.visibility = View.GONE
            pbSignIn.visibility = View.GONE
            hideWarnings()

            // The skip and switch buttons build a new callback on each tap, each holding this
            // fragment.
            btnLaterRegister.setOnClickListener { SignUpSkipCallback(this@RegisterOnBoardFragment).execute() }
            btnLaterSignIn.setOnClickListener { SignInSkipCallback(this@RegisterOnBoardFragment).execute() }
            btnHasAccount.setOnClickListener { SignUpAccountSignInCallback(this@RegisterOnBoardFragment).execute() }
            btnNotHasAccount.setOnClickListener { LogInLayoutCallback(this@RegisterOnBoardFragment).execute() }
            btnRegister.setOnClickListener { register() }
            btnSignIn.setOnClickListener { signIn() }
            // The Google button on each form starts the same sign-in.
            btnLoginGoogle.setOnClickListener { signInGoogle() }
            btnLoginGoogle2.setOnClickListener { signInGoogle() }
        }
    }

    /**
     * Hides every warning on both forms, so a new attempt or a form switch never shows a stale
     * message.
     */
    private fun hideWarnings() {
        binding?.apply {
            tvWarningName.visibility = View.GONE
            tvWarningEmail.visibility = View.GONE
            tvWarningPass1.visibility = View.GONE
            tvWarningPass2.visibility = View.GONE
            tvErrorEmailSignIn.visibility = View.GONE
            tvErrorPassSignIn.visibility = View.GONE
        }
    }

    /**
     * Fades the register form in (isShow) or out after delay ms. Hiding it with isNext shows the
     * sign-in form next.
     */
    internal fun startAnimationRegister(isShow: Boolean, delay: Int, isNext: Boolean) {
        // With no binding there is nothing to fade, so the call is ignored.
        val view = binding?.linearRegister ?: return
        fade(view, isShow, delay) {
            // Chaining through the end lambda makes the sign-in form appear only after the
            // register form has faded out. Passing isNext as false in the follow-up call stops the
            // chain there.
            if (!isShow && isNext) startAnimationLogIn(true, 0, false)
        }
    }

    /**
     * Fades the sign-in form in (isShow) or out after delay ms. Hiding it with isNext shows the
     * register form next.
     */
    internal fun startAnimationLogIn(isShow: Boolean, delay: Int, isNext: Boolean) {
        val view = binding?.linearLogin ?: return
        fade(view, isShow, delay) {
            if (!isShow && isNext) startAnimationRegister(true, 0, false)
        }
    }

    /**
     * Clears the warnings before every fade so the form that appears starts clean, then hands the
     * animation and end to AccountForm.fade.
     */
    private fun fade(view: View, isShow: Boolean, delay: Int, end: () -> Unit) {
        hideWarnings()
        AccountForm.fade(this, view, isShow, delay, end)
    }

    private fun register() {
        // Ignores taps while a register, sign-in or Google request is still open.
        if (isRequesting) return
        val b = binding ?: return
        hideWarnings()
        val name = b.edtNameRegister.text.toString().trim()
        val email = b.edtEmailRegister.text.toString().trim()
        // The warning views are handed to signUpBody. A null body ends register without sending a
        // request.
        val body = AccountForm.signUpBody(name, email, b.edtPassRegister1.text.toString(), b.edtPassRegister2.text.toString(),
            b.edtPhoneRegister.text.toString().trim(), b.tvWarningName, b.tvWarningEmail, b.tvWarningPass1, b.tvWarningPass2) ?: return
        // The policy checkbox is checked only after the fields pass. When it is unchecked, its own
        // label text is shown as the toast.
        if (!b.cbPolicyRegisterOnboard5.isChecked) {
            Toast.makeText(requireContext(), b.tvPolicyRegister.text, Toast.LENGTH_SHORT).show()
            return
        }
        // Set only after every check has passed, so a rejected form never blocks later attempts.
        isRequesting = true
        // The first callback shows the progress bar when the request starts; the second receives
        // the response, which may be null.
        MigiiApiHelperV2().postRegiter(body, object : VoidCallback {
            override fun execute() {
                binding?.pbRegister?.visibility = View.VISIBLE
            }
        }, object : ObjectCallback<Response<UserProfileObj>> {
            override fun execute(value: Response<UserProfileObj>?) {
                isRequesting = false
                if (!isAdded) return
                binding?.pbRegister?.visibility = View.GONE
                // A null response, or one that keepProfile rejects, shows the email warning and a
                // toast, and nothing is synced.
                if (value == null || !AccountForm.keepProfile(preferenceHelper, value)) {
                    binding?.tvWarningEmail?.visibility = View.VISIBLE
                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show()
                    return
                }
                val params = Bundle()
                params.putString("name", name)
                params.putString("email", email)
                trackingEvent("signup_scr_signup_click", params)
                // A new account starts from the progress kept on this device.
                MigiiApiHelper().updateSyncUser(
                    Gson().toJson(preferenceHelper.dataSyncUser),
                    preferenceHelper.getInfoUser(1),
                    null,
                    object : StringCallback {
                        override fun execute(value: String?) {
                            // The sync result is ignored: eventCallback gets 0 whatever the string
                            // is, even null.
                            eventCallback?.execute(0)
                        }
                    })
            }
        })
    }

    private fun signIn() {
        if (isRequesting) return
        val b = binding ?: return
        hideWarnings()
        val body = AccountForm.signInBody(b.edtEmailSignIn.text.toString().trim(), b.edtPassSignIn.text.toString(),
            b.tvErrorEmailSignIn, b.tvErrorPassSignIn) ?: return
        isRequesting = true
        isLoginGoogle = false
        MigiiApiHelperV2().postLogin(body, object : VoidCallback {
            override fun execute() {
                binding?.pbSignIn?.visibility = View.VISIBLE
            }
        }, object : ObjectCallback<Response<UserProfileObj>> {
            override fun execute(value: Response<UserProfileObj>?) {
                isRequesting = false
                if (!isAdded) return
                binding?.pbSignIn?.visibility = View.GONE
                // Codes 403 and 406 are handled before the profile is read, each with its own
                // dialog and a ShowFeedbackAfterSignIn follow-up. Any other code, or no response
                // at all, goes on to keepProfile.
                when (value?.code()) {
                    403 -> globalHelper.showDialogLimitLogin(
                        requireActivity(), preferenceHelper.isNightMode,
                        ShowFeedbackAfterSignIn(this@RegisterOnBoardFragment)
                    )
                    406 -> globalHelper.showDialogLockAccount(
                        requireActivity(), preferenceHelper.isNightMode,
                        ShowFeedbackAfterSignIn(this@RegisterOnBoardFragment)
                    )
                    else -> if (value != null && AccountForm.keepProfile(preferenceHelper, value)) {
                        // Once the profile is stored, the user's synced data is fetched and
                        // SignInSuccessCallback handles the result.
                        MigiiApiHelper().getSyncUser(
                            preferenceHelper.getInfoUser(1), null,
                            SignInSuccessCallback(this@RegisterOnBoardFragment)
                        )
                    } else {
                        // A failed sign-in shows only the password error, whatever the cause.
                        binding?.tvErrorPassSignIn?.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Signs in with the Google account of this device; the server makes the account on first use.
     * With no Google account signed in, the app's error message is shown.
     */
    private fun signInGoogle() {
        if (isRequesting) return
        // A null body ends the call before isRequesting is set, so later taps still work.
        val body = AccountForm.googleBody(requireContext()) ?: return
        isRequesting = true
        isLoginGoogle = true
        // No start callback is passed, so no progress bar appears during Google sign-in.
        MigiiApiHelperV2().postLoginWithGoogle(body, null, object : ObjectCallback<Response<UserProfileObj>> {
            override fun execute(value: Response<UserProfileObj>?) {
                isRequesting = false
                if (!isAdded) return
                if (value != null && AccountForm.keepProfile(preferenceHelper, value)) {
                    MigiiApiHelper().getSyncUser(
                        preferenceHelper.getInfoUser(1), null,
                        SignInSuccessCallback(this@RegisterOnBoardFragment)
                    )
                } else {
                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the response handlers see a null binding and skip their view updates.
        binding = null
    }

    companion object {
        /**
         * A fragment that the system restores after recreation has eventCallback null, so the ?.
         * calls on it do nothing.
         */
        fun newInstance(eventCallback: IntegerCallback?) =
            RegisterOnBoardFragment().apply {
                // The callback belongs to SplashFragment and is kept in a field, not in arguments.
                this.eventCallback = eventCallback
            }
    }
}

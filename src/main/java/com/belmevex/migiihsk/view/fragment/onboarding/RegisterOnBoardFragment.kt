package com.belmevex.migiihsk.view.fragment.onboarding

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRegisterOnBoardBinding
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.Gson
import retrofit2.Response

/**
 * Onboarding page that offers to create an account or sign in before the level is chosen. Skipping,
 * registering and signing in all end with eventCallback code 0, which moves the onboarding on.
 */
class RegisterOnBoardFragment : BaseFragment() {
    internal var binding: FragmentRegisterOnBoardBinding? = null
    internal var eventCallback: IntegerCallback? = null
    internal var isLayoutSignIn = false
    internal var isLoginGoogle = false
    internal val clickTransferPayment = TransferPaymentCallback(this)
    private var isRequesting = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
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
            linearRegister.visibility = if (isLayoutSignIn) View.GONE else View.VISIBLE
            linearLogin.visibility = if (isLayoutSignIn) View.VISIBLE else View.GONE
            pbRegister.visibility = View.GONE
            pbSignIn.visibility = View.GONE
            hideWarnings()

            btnLaterRegister.setOnClickListener { SignUpSkipCallback(this@RegisterOnBoardFragment).execute() }
            btnLaterSignIn.setOnClickListener { SignInSkipCallback(this@RegisterOnBoardFragment).execute() }
            btnHasAccount.setOnClickListener { SignUpAccountSignInCallback(this@RegisterOnBoardFragment).execute() }
            btnNotHasAccount.setOnClickListener { LogInLayoutCallback(this@RegisterOnBoardFragment).execute() }
            btnRegister.setOnClickListener { register() }
            btnSignIn.setOnClickListener { signIn() }
            btnLoginGoogle.setOnClickListener { signInGoogle() }
            btnLoginGoogle2.setOnClickListener { signInGoogle() }
        }
    }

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
        val view = binding?.linearRegister ?: return
        fade(view, isShow, delay) {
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

    private fun fade(view: View, isShow: Boolean, delay: Int, end: () -> Unit) {
        hideWarnings()
        if (isShow) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(if (isShow) 1f else 0f).setStartDelay(delay.toLong()).setDuration(200)
            .withEndAction {
                if (!isAdded) return@withEndAction
                if (!isShow) view.visibility = View.GONE
                end()
            }.start()
    }

    private fun register() {
        if (isRequesting) return
        val b = binding ?: return
        hideWarnings()
        val name = b.edtNameRegister.text.toString().trim()
        val email = b.edtEmailRegister.text.toString().trim()
        val pass = b.edtPassRegister1.text.toString()
        var isValid = true
        if (name.isEmpty()) {
            b.tvWarningName.visibility = View.VISIBLE
            isValid = false
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            b.tvWarningEmail.visibility = View.VISIBLE
            isValid = false
        }
        if (pass.length < 6) {
            b.tvWarningPass1.visibility = View.VISIBLE
            isValid = false
        }
        if (pass != b.edtPassRegister2.text.toString()) {
            b.tvWarningPass2.visibility = View.VISIBLE
            isValid = false
        }
        if (!isValid) return
        if (!b.cbPolicyRegisterOnboard5.isChecked) {
            Toast.makeText(requireContext(), b.tvPolicyRegister.text, Toast.LENGTH_SHORT).show()
            return
        }
        val body = HashMap<String, Any>()
        body["name"] = name
        body["email"] = email
        body["password"] = pass
        body["phone"] = b.edtPhoneRegister.text.toString().trim()
        isRequesting = true
        MigiiApiHelperV2().postRegiter(body, object : VoidCallback {
            override fun execute() {
                binding?.pbRegister?.visibility = View.VISIBLE
            }
        }, object : ObjectCallback<Response<UserProfileObj>> {
            override fun execute(value: Response<UserProfileObj>?) {
                isRequesting = false
                if (!isAdded) return
                binding?.pbRegister?.visibility = View.GONE
                if (value == null || !saveProfile(value)) {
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
        val email = b.edtEmailSignIn.text.toString().trim()
        val pass = b.edtPassSignIn.text.toString()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            b.tvErrorEmailSignIn.visibility = View.VISIBLE
            return
        }
        if (pass.isEmpty()) {
            b.tvErrorPassSignIn.visibility = View.VISIBLE
            return
        }
        val body = HashMap<String, Any>()
        body["email"] = email
        body["password"] = pass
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
                when (value?.code()) {
                    403 -> globalHelper.showDialogLimitLogin(
                        requireActivity(), preferenceHelper.isNightMode,
                        ShowFeedbackAfterSignIn(this@RegisterOnBoardFragment)
                    )
                    406 -> globalHelper.showDialogLockAccount(
                        requireActivity(), preferenceHelper.isNightMode,
                        ShowFeedbackAfterSignInAgain(this@RegisterOnBoardFragment)
                    )
                    else -> if (value != null && saveProfile(value)) {
                        MigiiApiHelper().getSyncUser(
                            preferenceHelper.getInfoUser(1), null,
                            SignInSuccessCallback(this@RegisterOnBoardFragment)
                        )
                    } else {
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
        val account = GoogleSignIn.getLastSignedInAccount(requireContext())
        if (account?.email == null) {
            Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        val body = HashMap<String, Any>()
        body["email"] = account.email!!
        body["name"] = account.displayName ?: ""
        isRequesting = true
        isLoginGoogle = true
        MigiiApiHelperV2().postLoginWithGoogle(body, null, object : ObjectCallback<Response<UserProfileObj>> {
            override fun execute(value: Response<UserProfileObj>?) {
                isRequesting = false
                if (!isAdded) return
                if (value != null && saveProfile(value)) {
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

    /**
     * Keeps the returned profile as the signed-in user; false when the reply holds no account.
     */
    private fun saveProfile(response: Response<UserProfileObj>): Boolean {
        val profile = response.body()
        if (!response.isSuccessful || profile?.accessToken.isNullOrEmpty()) return false
        preferenceHelper.profileUserNewV2 = Gson().toJson(profile)
        preferenceHelper.statusSignIn = 1
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(eventCallback: IntegerCallback?) =
            RegisterOnBoardFragment().apply {
                // The callback belongs to SplashFragment and is kept in a field, not in arguments.
                this.eventCallback = eventCallback
            }
    }
}

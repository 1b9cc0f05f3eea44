/*
 * Lets a user change their password by reading three text fields, checking them on the device, and
 * then sending the current and new password to the server with the stored access token.
 * newInstance passes in two IntegerCallback listeners. The first is told 2 once the UI is set up,
 * and the second is told 0 after a successful change. The binding and the one-time setup survive
 * view recreation, so click handlers are attached only once. The server's reply text is matched to
 * choose between a success toast, an inline current-password error, or showing the reply as is.
 */
package com.belmevex.migiihsk.view.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentEditPasswordBinding
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class EditPasswordFragment : BaseFragment() {

    /**
     * Never cleared when the view is destroyed, so onCreateView can hand back the same view tree
     * on later calls.
     */
    private lateinit var binding: FragmentEditPasswordBinding

    /**
     * Both listeners are set only through newInstance. A fragment rebuilt by the system through
     * its empty constructor keeps them null, and every execute call is then skipped.
     */
    private var changeToolBarListener: IntegerCallback? = null
    private var _requestCallback: IntegerCallback? = null

    private fun setListener(changeToolBarListener: IntegerCallback?, requestCallback: IntegerCallback?) {
        this.changeToolBarListener = changeToolBarListener
        this._requestCallback = requestCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuse the existing view, detaching it from its old parent first
        if (!this::binding.isInitialized) {
            // attachToParent is false because the fragment manager adds the returned root itself.
            binding = FragmentEditPasswordBinding
                .inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps initUI and setOnClick from running again when the same root view is shown a second
        // time.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        binding.apply {
            edtConfirmPass.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_tv_edit_profile_light)
            edtNewPass.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_tv_edit_profile_light)
            edtCurrentPass.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_tv_edit_profile_light)
            // Tells the toolbar listener to switch to state 2 once the field backgrounds are set.
            changeToolBarListener?.execute(2)
        }
    }

    private fun setOnClick() {
        binding.apply {
            btnSave.setOnClickListener {
                AnimationHelper.scaleAnimation(it, {
                    val currentPass = edtCurrentPass.text.toString().trim()
                    val newPass = edtNewPass.text.toString().trim()
                    val confirmPass = edtConfirmPass.text.toString().trim()
                    // Checks run in a fixed order and stop at the first failure. For example, new
                    // "abc" with confirm "abcd" reports a mismatch before the length check. New
                    // "abc12" typed twice fails the length check because 5 is less than 6. Error
                    // labels shown here stay visible until onPre hides them.
                    if (currentPass.isNotEmpty() && newPass.isNotEmpty() && confirmPass.isNotEmpty()) {
                        if (newPass != confirmPass) {
                            tvConfirmPassErr.visibility = View.VISIBLE
                            tvConfirmPassErr.text = getString(R.string.match_submit_password)
                        } else if (newPass.length < 6) {
                            tvNewPassErr.text = getString(R.string.invalid_password)
                            tvNewPassErr.visibility = View.VISIBLE
                        } else if (newPass == currentPass) {
                            tvNewPassErr.text = getString(R.string.password_not_different)
                            tvNewPassErr.visibility = View.VISIBLE
                        } else {
                            // onPre clears all three error labels and swaps the save button for
                            // the progress bar, so the button can't be tapped again while the
                            // request runs. onPost first returns if the fragment is no longer
                            // added, so requireContext can't fail after the user leaves.
                            MigiiApiHelper().updateUserPassword(
                                currentPass,
                                newPass,
                                getInfoUser(),
                                onPre = {
                                    tvNewPassErr.visibility = View.GONE
                                    tvCurrentPassErr.visibility = View.GONE
                                    tvConfirmPassErr.visibility = View.GONE
                                    btnSave.visibility = View.INVISIBLE
                                    pbChangePass.visibility = View.VISIBLE
                                },
                                onPost = { message ->
                                    if (!isAdded) return@updateUserPassword
                                    btnSave.visibility = View.VISIBLE
                                    pbChangePass.visibility = View.GONE
                                    if (!message.isNullOrEmpty()) {
                                        // Replies are matched by substring, and "Success!" is
                                        // tested before "Password not correct!".
                                        if (message.contains("Success!")) {
                                            Toast.makeText(
                                                requireContext(),
                                                getString(R.string.change_pass_success),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            // Reports the successful change to the host with the
                                            // value 0.
                                            _requestCallback?.execute(0)
                                        } else if (message.contains("Password not correct!")) {
                                            tvCurrentPassErr.text =
                                                getString(R.string.password_not_correct)
                                            tvCurrentPassErr.visibility = View.VISIBLE
                                        } else {
                                            // Any other non-empty server reply is shown to the
                                            // user word for word.
                                            Toast.makeText(
                                                requireContext(),
                                                message,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    } else {
                                        // A null or empty reply falls back to a generic error
                                        // toast.
                                        Toast.makeText(
                                            requireContext(),
                                            getString(R.string.something_wrong),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                })
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.please_fill_all_info),
                            Toast.LENGTH_SHORT
                        ).show()

                        // The two when blocks run one after the other, so the last requestFocus
                        // wins. With all three fields empty, focus goes to the current field and
                        // then ends on the confirm field.
                        when {
                            currentPass.isEmpty() -> {
                                edtCurrentPass.requestFocus()
                            }

                            newPass.isEmpty() -> {
                                edtNewPass.requestFocus()
                            }
                        }
                        when {
                            confirmPass.isEmpty() -> {
                                edtConfirmPass.requestFocus()
                            }

                        }
                    }
                }, 0.96F)
            }
        }
    }

    /**
     * Parses the stored profile JSON and returns its access token. Malformed JSON yields an empty
     * string. A null profile or token goes through Kotlin's nullable toString and yields the text
     * null.
     */
    internal fun getInfoUser(): String {
        return try {
            Gson().fromJson(
                preferenceHelper.profileUserNewV2
                , UserProfileObj::class.java
            )?.accessToken.toString()
        } catch (e: JsonSyntaxException) {
            ""
        }
    }

    companion object {
        /**
         * Lets Java callers use EditPasswordFragment.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(changeToolBarListener: IntegerCallback?, requestCallback: IntegerCallback?) =
            EditPasswordFragment()
                .apply {
                    // setListener is private, so this factory is the only place the two callbacks
                    // are assigned.
                    setListener(changeToolBarListener, requestCallback)
                }
    }
}

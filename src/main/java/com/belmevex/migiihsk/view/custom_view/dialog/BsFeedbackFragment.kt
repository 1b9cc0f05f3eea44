/*
 * Bottom sheet whose theme is chosen in onCreate from the IS_NIGHT_MODE argument and whose title
 * is chosen in onViewCreated from TYPE. newInstance is the only place those arguments and
 * clickListener are set. Each button hands its action to AnimationHelper.scaleAnimation, and the
 * report, dialer launch and dismiss happen when that callback runs. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogFeedbackBsBinding
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Contact sheet offered when a payment or account problem needs the support team: the email and
 * messenger buttons report 0 and 1 to the click listener (which opens that channel), the phone
 * button opens the dialer with the hotline. Type 1 titles it as a support contact, any other type
 * as feedback.
 */
class BsFeedbackFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment never holds views that are
     * already gone.
     */
    private var binding: DialogFeedbackBsBinding? = null
    private var clickListener: IntegerCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle and a missing key both give the day theme.
        val isNightMode = arguments?.getBoolean("IS_NIGHT_MODE", false) ?: false
        // The style has to be set here in onCreate, before the dialog is created, for the theme to
        // apply.
        setStyle(
            STYLE_NORMAL,
            if (isNightMode) R.style.AppBottomSheetDialogThemeNight else R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFeedbackBsBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context, getString and the dialer intent cannot run, so the sheet closes
        // before any view is filled.
        if (context == null) {
            dismiss(); return
        }
        // TYPE falls back to 1, so a sheet built without arguments shows the support title.
        val type = arguments?.getInt("TYPE", 1) ?: 1
        binding!!.apply {
            tvTitle.text = getString(if (type == 1) R.string.contact_support else R.string.feedback_title)

            btnEmail.setOnClickListener {
                // The report and dismiss run when AnimationHelper calls back, not on the tap
                // itself.
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // The listener is not kept in arguments, so after recreation the button
                        // only closes the sheet.
                        clickListener?.execute(0)
                        dismiss()
                    }
                }, 0.96f)
            }
            btnFacebook.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        clickListener?.execute(1)
                        dismiss()
                    }
                }, 0.96f)
            }
            btnPhone.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                        val intent = Intent(Intent.ACTION_DIAL)
                        // The number is read from a new GlobalHelper on every tap and prefixed
                        // with the tel scheme the dialer expects.
                        intent.data = Uri.parse("tel:" + GlobalHelper().HOTLINE)
                        try {
                            // With no app able to handle the dial intent, the exception is
                            // swallowed and the sheet still closes below.
                            startActivity(intent)
                        } catch (_: ActivityNotFoundException) {
                        }
                        dismiss()
                    }
                }, 0.96f)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the views be freed while the fragment object may live on.
        binding = null
    }

    companion object {
        fun newInstance(type: Int, clickListener: IntegerCallback?, isNightMode: Boolean): BsFeedbackFragment {
            val fragment = BsFeedbackFragment()
            // type and isNightMode go into the arguments bundle, so the title and theme outlive
            // recreation.
            fragment.arguments = Bundle().apply {
                putInt("TYPE", type)
                putBoolean("IS_NIGHT_MODE", isNightMode)
            }
            fragment.clickListener = clickListener
            return fragment
        }
    }
}

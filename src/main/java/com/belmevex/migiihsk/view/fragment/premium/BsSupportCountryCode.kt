/*
 * A bottom sheet that shows a country-dependent set of support contact cards and opens the
 * matching channel when one is tapped. newInstance stores the country code and the dismiss
 * callback in instance fields, not in the arguments bundle. onCreateView inflates the binding once
 * and reuses its root on later calls. onViewCreated makes the chosen cards visible and routes
 * every tap through a 0.96 scale animation whose callback does the action. onDismiss runs the
 * stored callback on every dismissal.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsSupportCountryCodeBinding
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BsSupportCountryCode : BottomSheetDialogFragment() {

    /**
     * Kept across onCreateView calls so the same view tree is returned each time; the when block
     * and click listeners read it with !! after it is set.
     */
    private var binding: FragmentBsSupportCountryCodeBinding? = null
    private var dismissCallback: VoidCallback? = null

    private val preferenceHelper: PreferenceHelper by lazy { PreferenceHelper(requireContext()) }
    private val globalHelper: GlobalHelper by lazy { GlobalHelper() }
    /**
     * Left as "" unless set by newInstance; an empty or unmatched code takes the else branch of
     * the when below.
     */
    private var countryCode: String = ""

    companion object {
        @JvmStatic
        fun newInstance(countryCode: String, dismissCallback: VoidCallback) = BsSupportCountryCode().apply {
            // The bundle stays empty, so the code and callback exist only in the fields assigned
            // next.
            arguments = Bundle()
            this.countryCode = countryCode
            this.dismissCallback = dismissCallback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
        // Called in onCreate so the theme is set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentBsSupportCountryCodeBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view after detaching it from its previous parent
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismissing here also fires onDismiss, so the callback still runs.
        if (context == null) {
            dismiss()
            return
        }

        // Show the support channels available for the country
        when (countryCode) {
            "vn" -> {
                binding!!.cardHotline.visibility = View.VISIBLE
                binding!!.cardMess.visibility = View.VISIBLE
                binding!!.cardZalo.visibility = View.VISIBLE
                binding!!.cardEmail.visibility = View.VISIBLE
            }
            "id" -> {
                binding!!.cardWhatsapp.visibility = View.VISIBLE
                binding!!.cardMess.visibility = View.VISIBLE
                binding!!.cardEmail.visibility = View.VISIBLE
            }
            "us" -> {
                binding!!.cardSnapChat.visibility = View.VISIBLE
                binding!!.cardMess.visibility = View.VISIBLE
                binding!!.cardEmail.visibility = View.VISIBLE
            }
            "jp" , "tw" -> {
                // Both codes show the same three cards.
                binding!!.cardMess.visibility = View.VISIBLE
                binding!!.cardLine.visibility = View.VISIBLE
                binding!!.cardEmail.visibility = View.VISIBLE
            }
            else -> {
                // This branch is used for "" and for any other code such as "kr". Only VISIBLE is
                // ever set, so cards not listed keep the visibility the layout gives them.
                binding!!.cardMess.visibility = View.VISIBLE
                binding!!.cardEmail.visibility = View.VISIBLE
                binding!!.cardLine.visibility = View.VISIBLE
            }
        }

        // Each card passes its action as the VoidCallback to scaleAnimation with scale 0.96f. The
        // email action uses preferenceHelper.countryCode, not the countryCode field that chose the
        // cards.
        binding!!.cardEmail.setOnClickListener { AnimationHelper.scaleAnimation(it, object :VoidCallback {
            override fun execute() {
                globalHelper.sendEmail(
                    requireActivity(),
                    getString(R.string.order_migii),
                    preferenceHelper.countryCode
                )
            }
        }, 0.96f) }
        binding!!.cardMess.setOnClickListener { AnimationHelper.scaleAnimation(it, object :VoidCallback {
            override fun execute() {
                globalHelper.visit(requireActivity(), globalHelper.URL_MES)
            }
        }, 0.96f) }
        binding!!.cardLine.setOnClickListener { AnimationHelper.scaleAnimation(it, object :VoidCallback {
            override fun execute() {
                globalHelper.visit(requireActivity(), globalHelper.URL_LINE)
            }
        }, 0.96f) }
        binding!!.cardHotline.setOnClickListener { AnimationHelper.scaleAnimation(it, object :VoidCallback {
            override fun execute() {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + globalHelper.HOTLINE)
                startActivity(intent)
                // Of all the cards, only the hotline dismisses the sheet after its action; the
                // others leave it open.
                dismiss()
            }
        }, 0.96f) }
        binding!!.cardZalo.setOnClickListener { AnimationHelper.scaleAnimation(it, object :VoidCallback {
            override fun execute() {
                globalHelper.visit(requireActivity(), globalHelper.URL_ZALO)
            }
        }, 0.96f) }
        binding!!.cardSnapChat.setOnClickListener { AnimationHelper.scaleAnimation(it, object :VoidCallback {
            override fun execute() {
                // This card shows a drawable in an image dialog instead of opening a URL.
                globalHelper.showDialogImage(requireActivity(), ContextCompat.getDrawable(requireContext(), R.drawable.qr_snap_chat))
            }
        }, 0.96f) }
        binding!!.cardWhatsapp.setOnClickListener { AnimationHelper.scaleAnimation(it, object :VoidCallback {
            override fun execute() {
                globalHelper.visit(requireActivity(), globalHelper.URL_WHATS_APP)
            }
        }, 0.96f) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss, for every dismissal, including the dismiss() calls in
        // onViewCreated and the hotline action.
        dismissCallback?.execute()
        super.onDismiss(dialog)
    }

}

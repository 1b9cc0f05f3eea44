/*
 * Shows an image loaded by Glide from the path passed to newInstance, in a dialog with a close
 * button. The path travels through the arguments bundle and is read in onCreate, before
 * onViewCreated starts the load into the binding's image view. A failed load shows a toast and
 * closes the dialog, and every dismissal runs the callback given to newInstance.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogShowZoomImageBinding
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class BsShowImageViewZoomFragment : AppCompatDialogFragment() {
    private var path: String = ""
    private var binding: DialogShowZoomImageBinding? =
        null

    /**
     * Set only through newInstance and held in memory, so a fragment recreated by the framework
     * has no callback.
     */
    private var dismissCallback: VoidCallback? = null

    private fun setListener(dismissCallback: VoidCallback?) {
        this.dismissCallback = dismissCallback
    }

    companion object {
        fun newInstance(path: String, dismissCallback: VoidCallback?): BsShowImageViewZoomFragment {
            val args = Bundle()
            args.putString("PATH", path)
            val fragment = BsShowImageViewZoomFragment()
            fragment.arguments = args
            fragment.setListener(dismissCallback)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        if (arguments != null) {
            // If the "PATH" key is missing, getString gives null and toString() turns it into the
            // text "null", which Glide then tries to load.
            path = requireArguments().getString("PATH").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogShowZoomImageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (context == null) {
            dismiss()
            return
        }
        Glide.with(requireContext()).load(path).listener(object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                // The failure can arrive after the fragment has detached, when requireContext()
                // would throw, so the toast is shown only while it is added.
                if (isAdded) {
                    Toast.makeText(
                        requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT
                    ).show()
                }
                dismiss()
                // Returning false lets Glide go on with its own failure handling for the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide place the loaded drawable into the image view itself.
                return false
            }
        }).into(binding!!.ivPhotoView)
        binding!!.btnClose.setOnClickListener { dismiss() }
    }


    override fun onDismiss(dialog: DialogInterface) {
        // The callback fires before the base class finishes dismissing, including after a failed
        // load.
        dismissCallback?.execute()
        super.onDismiss(dialog)
    }
}

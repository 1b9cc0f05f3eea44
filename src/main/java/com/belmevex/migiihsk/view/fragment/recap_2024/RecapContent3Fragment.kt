/*
 * Shows one recap page about how many exams the user took and their best score, with buttons to
 * close the page or share a snapshot of it as a PNG. Data arrives through loadedData as JSON,
 * which Gson parses into a RecapObject. initUI then picks one of three layouts based on the exam
 * count. Sharing shows a loading dialog and renders the content view to a file on a background
 * thread. It then returns to the main thread to dismiss the dialog and open a chooser through
 * FileProvider.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRecapContent3Binding
import com.belmevex.migiihsk.model.recap_2024.RecapObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RecapContent3Fragment : BaseFragment() {
    /**
     * Kept across view recreation, so onCreateView can return the same tree with whatever text
     * initUI already set.
     */
    private var binding: FragmentRecapContent3Binding? = null
    /**
     * Called from the close button after its press animation; when it is null, closing does
     * nothing.
     */
    var closeClick: VoidCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { it } ?: return
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflates only once, and later calls reuse the existing tree.
        if (binding == null) {
            binding = FragmentRecapContent3Binding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view: detach it from its previous parent first
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves the close button below the status bar when a height is known. setMargins also sets
        // the left, right and bottom margins to zero.
        if (preferenceHelper.statusBarHeight > 0) {
            (binding!!.ivClose.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0,
                preferenceHelper.statusBarHeight,
                0,
                0
            )
        }
        onClick()
    }

    private fun initUI(recapObject: RecapObject?) {
        // A missing object and a zero count both take this branch. For example, infoTotalExam 2
        // (or any negative value) takes the second branch with recap_content_3_5, while 3 or more
        // takes the last branch with recap_content_3_6.
        if ((recapObject?.infoTotalExam ?: 0) == 0) {
            binding?.tvTitle?.visibility = View.VISIBLE
            binding?.viewTitle2?.visibility = View.GONE
            binding?.tvContent?.text = getString(R.string.recap_content_3_2)
            binding?.ivImage?.setImageResource(R.drawable.ic_recap_3_1)
        } else if ((recapObject?.infoTotalExam ?: 0) <= 2) {
            binding?.tvNumberQues?.text = (recapObject?.infoTotalExam ?: 0).toString()
            binding?.tvNumberScore?.text = (recapObject?.infoHighestTestScore ?: 0).toString()
            binding?.tvContent?.text = getString(R.string.recap_content_3_5)
            binding?.ivImage?.setImageResource(R.drawable.ic_recap_3_2)
        } else {
            binding?.tvNumberQues?.text = (recapObject?.infoTotalExam ?: 0).toString()
            binding?.tvNumberScore?.text = (recapObject?.infoHighestTestScore ?: 0).toString()
            binding?.tvContent?.text = getString(R.string.recap_content_3_6)
            binding?.ivImage?.setImageResource(R.drawable.ic_recap_3_2)
        }
    }

    private fun onClick() {
        // Each button hands its action to AnimationHelper as a callback instead of running it
        // directly in the listener.
        binding?.ivClose?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    closeClick?.execute()
                }
            }, 0.96f)
        }
        binding?.tvShare?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    shareImageResult()
                }
            }, 0.96f)
        }
    }

    /**
     * Malformed JSON is swallowed and leaves recapObject null, so initUI falls back to the
     * zero-exam state.
     */
    fun loadedData(jsonData: String) {
        var recapObject: RecapObject? = null
        try {
            recapObject = Gson().fromJson(jsonData, RecapObject::class.java)
        } catch (_: JsonSyntaxException) {
        }
        initUI(recapObject)
    }

    private fun shareImageResult() {
        // This loading dialog stays up until the delayed main-thread block dismisses it.
        val dialogBuilder = AlertDialog.Builder(requireActivity(), R.style.fade_out_dialog)
        val inflater = requireActivity().layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_loding_2, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

        var fileImage: File? = null
        // Rendering the view and compressing the PNG run off the main thread on this single-thread
        // executor.
        var executor: ExecutorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        // The activity is captured on the main thread, before the background work starts, because
        // requireActivity throws once the fragment is detached.
        val hostActivity = requireActivity()
        executor.execute {

            try {

                val bitmap = globalHelper.getBitmapFromView(
                    hostActivity,
                    binding?.viewContainer!!
                )

                // The fixed name means each share overwrites the previous image in the app's
                // external "images" directory.
                fileImage = File(
                    hostActivity.getExternalFilesDir("images"),
                    "certificate.png"
                )

                val stream = FileOutputStream(fileImage)

                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                } else {
                    // For a null bitmap, the empty stream is still flushed and closed, but
                    // clearing fileImage stops the share step.
                    fileImage = null
                    if (!hostActivity.isFinishing) {
                        handler.post {
                            Toast.makeText(
                                hostActivity, R.string.loadingError, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                stream.flush()

                stream.close()
                // Makes the file readable by every app, not just the owner.
                fileImage?.setReadable(true, false)
            } catch (e: IOException) {
                // An IOException clears the file so the delayed block skips sharing. Only this
                // exception type is caught here.
                fileImage = null
                if (!hostActivity.isFinishing) {
                    handler.post {
                        Toast.makeText(
                            hostActivity, R.string.loadingError, Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
            // Posted to the main thread 1000 ms after the background work finishes. It dismisses
            // the dialog in every case and shares only when a file was written.
            handler.postDelayed({
                alertDialog.dismiss()
                if (fileImage != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    // NEW_TASK is assigned first, replacing any flags, and the URI grants are
                    // added after it.
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                    shareIntent.type = "image/png"

                    try {
                        // The authority has to match a FileProvider whose paths include this
                        // directory, otherwise getUriForFile throws and the catch below shows the
                        // error toast.
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                hostActivity, "com.belmevex.migiihsk.fileprovider", fileImage!!
                            )
                        )
                        hostActivity.startActivity(
                            Intent.createChooser(
                                shareIntent, "Share image via"
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            hostActivity,
                            R.string.loadingError, Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }, 1000)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(closeClick: VoidCallback): RecapContent3Fragment {
            val fragment = RecapContent3Fragment()
            // The empty Bundle is non-null, so onCreate does not return early. closeClick is
            // stored as a plain field, not as an argument.
            fragment.arguments = Bundle()
            fragment.closeClick = closeClick
            return fragment
        }
    }
}

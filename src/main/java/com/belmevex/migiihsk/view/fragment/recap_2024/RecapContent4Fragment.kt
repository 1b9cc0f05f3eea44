/*
 * Shows one recap page with the user's practice-question count, a caption and an image chosen by
 * that count, and lets the user close the page or share a PNG snapshot of it. The host calls
 * loadedData with JSON; it is parsed into a RecapObject and handed to initUI, which writes only
 * through binding, so it has an effect only once onCreateView has run. Sharing shows a loading
 * dialog, renders viewContainer to a file on a background thread, then goes back to the main
 * thread to dismiss the dialog and open a share chooser. closeClick is set only by newInstance and
 * is not kept in the arguments bundle.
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
import com.belmevex.migiihsk.databinding.FragmentRecapContent4Binding
import com.belmevex.migiihsk.model.recap_2024.RecapObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

class RecapContent4Fragment : BaseFragment() {
    /**
     * Kept after the view is destroyed, so a later onCreateView returns the same view tree with
     * its text and image already set.
     */
    private var binding: FragmentRecapContent4Binding? = null
    var closeClick: VoidCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    companion object {

        @JvmStatic
        fun newInstance(closeClick: VoidCallback) =
            RecapContent4Fragment().apply {
                arguments = Bundle().apply {

                }
                this.closeClick = closeClick
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view that is still attached can't be added to a new parent, so on reuse it is first
        // removed from its old one.
        if (binding == null) {
            binding = FragmentRecapContent4Binding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view; detach it from its previous parent first
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes the close button below the status bar by a top margin equal to the stored height;
        // it is skipped when that height is 0 or less.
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
        // A null or unparsed recap counts as 0. Because 0 is matched first, the second branch
        // covers negatives and 1 to 49; for example, 30 gives recap_content_4_2. Counts of 50 and
        // up get recap_content_4_3 but share the ic_recap_4_2 image.
        when ((recapObject?.infoTotalQuestionPractice ?: 0)) {
            0 -> {
                binding?.tvNumber?.let {
                    it.text =
                        (recapObject?.infoTotalQuestionPractice ?: 0).toString()
                }
                binding?.tvContent?.let {
                    it.text = getString(R.string.recap_content_4_1)
                }
                binding?.ivImage?.setImageResource(R.drawable.ic_recap_4_1)
            }

            in Int.MIN_VALUE..49 -> {
                binding?.tvNumber?.let {
                    it.text =
                        (recapObject?.infoTotalQuestionPractice ?: 0).toString()
                }
                binding?.tvContent?.let {
                    it.text = getString(R.string.recap_content_4_2)
                }
                binding?.ivImage?.setImageResource(R.drawable.ic_recap_4_2)
            }

            else -> {
                binding?.tvNumber?.let {
                    it.text =
                        (recapObject?.infoTotalQuestionPractice ?: 0).toString()
                }
                binding?.tvContent?.let {
                    it.text = getString(R.string.recap_content_4_3)
                }
                binding?.ivImage?.setImageResource(R.drawable.ic_recap_4_2)
            }
        }
    }

    private fun onClick() {
        binding?.ivClose?.setOnClickListener {
            // The close action runs from the animation callback at scale 0.96, so closeClick fires
            // after the press animation.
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

    fun loadedData(jsonData: String) {
        // Malformed JSON is caught and becomes null, which then shows the zero-count content.
        // Other exceptions from Gson are not caught here.
        val recapObject = try {
            val gson = Gson()
            gson.fromJson(jsonData, RecapObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        initUI(recapObject)
    }

    internal fun shareImageResult() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.fade_out_dialog)
        val inflater = requireActivity().layoutInflater
        builder.setView(inflater.inflate(R.layout.layout_loding_2, null))
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // A new single-thread executor is created for each share, so the bitmap capture and PNG
        // encoding run off the main thread.
        val executorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        var outputFile: File? = null
        // The activity is captured here on the main thread, and the background task and posted
        // callbacks use this reference.
        val hostActivity = requireActivity()
        executorService.execute {
            try {
                val bitmap = globalHelper.getBitmapFromView(
                    hostActivity,
                    binding!!.viewContainer
                )
                // The file name is fixed, so each share overwrites the previous image.
                outputFile = File(
                    hostActivity.getExternalFilesDir("images"),
                    "certificate.png"
                )

                val outputStream = FileOutputStream(outputFile)

                // FileOutputStream has already created the file, so when there is no bitmap
                // outputFile is cleared so the empty file is never shared.
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                } else {
                    outputFile = null
                    // No toast is posted if the activity is already finishing.
                    if (!hostActivity.isFinishing) {
                        handler.post {
                            Toast.makeText(
                                hostActivity,
                                R.string.loadingError,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                outputStream.flush()
                outputStream.close()
                // Makes the file readable by every user, not only the owner.
                outputFile?.setReadable(true, false)
            } catch (e: IOException) {
                // On a write failure nothing is shared, but the delayed block below still runs and
                // dismisses the dialog.
                outputFile = null
                if (!hostActivity.isFinishing) {
                    handler.post {
                        Toast.makeText(
                            hostActivity,
                            R.string.loadingError,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Runs on the main thread 1000 ms after the background work ends, whatever the result.
            // It always dismisses the dialog and shares only when outputFile is still set.
            handler.postDelayed({
                dialog.dismiss()
                outputFile?.let {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    // Assigning flags replaces any existing flags, so the grant flags must be
                    // added after this line.
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    shareIntent.type = "image/png"
                    try {
                        // getUriForFile throws if the file is outside the paths set up for this
                        // authority. That exception, and any error from starting the chooser, is
                        // caught below and shown as a toast.
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                hostActivity, "com.belmevex.migiihsk.fileprovider",
                                it
                            )
                        )
                        hostActivity.startActivity(Intent.createChooser(shareIntent, "Share image via"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            hostActivity,
                            R.string.loadingError,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }, 1000)
        }
    }
}

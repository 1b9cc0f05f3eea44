/*
 * Shows a recap page with the user's online-exam count and a top-user figure, and lets the user
 * close it or share a PNG snapshot of it. newInstance stores the close callback, and onCreateView
 * keeps one binding alive across view recreation. onViewCreated offsets the close icon and wires
 * both buttons. loadedData parses JSON into RecapObject and fills the text, and does nothing
 * visible if called before a view exists. Sharing renders the container on a worker thread, writes
 * a file, then shares it through FileProvider from the main thread after a fixed delay.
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
import androidx.core.view.isVisible
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRecapContent5Binding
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

class RecapContent5Fragment : BaseFragment() {
    /**
     * Held for the fragment's lifetime rather than the view's, so onCreateView can hand back the
     * same root instead of inflating again.
     */
    private var binding: FragmentRecapContent5Binding? = null
    /**
     * Kept only in this field, not in the arguments Bundle, and invoked from the close button's
     * click handling.
     */
    var closeClick: VoidCallback? = null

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
        if (binding == null) {
            // A reused root may still be attached to its old parent, and Android does not allow a
            // view to be added to a second parent.
            binding = FragmentRecapContent5Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A positive stored status-bar height becomes the close icon's top margin; setMargins also
        // resets the other three margins to 0.
        if (preferenceHelper.statusBarHeight > 0) {
            val paramsClose = binding!!.ivClose.layoutParams as ViewGroup.MarginLayoutParams
            paramsClose.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
        }
        onClick()
    }

    /**
     * A null object counts as 0 exams. For example, 0 shows "0" with recap_content_5_1 and hides
     * the second row. A count of 2 shows recap_content_5_2 plus infoInTopUser with
     * recap_content_5_3. A count of 7 uses recap_content_5_4 instead.
     */
    private fun initUI(recapObj: RecapObject?) {
        val examOnline = recapObj?.infoTotalExamOnline ?: 0
        if (examOnline == 0) {
            binding?.tvNumber?.text = examOnline.toString()
            binding?.tvContent?.text = getString(R.string.recap_content_5_1)
            binding?.tvNumber2?.isVisible = false
            binding?.tvContent2?.isVisible = false
        } else if ((recapObj?.infoTotalExamOnline ?: 0) <= 2) {
            binding?.tvNumber?.text = examOnline.toString()
            binding?.tvContent?.text = getString(R.string.recap_content_5_2)
            binding?.tvNumber2?.text = (recapObj?.infoInTopUser ?: 0).toString()
            binding?.tvContent2?.text = getString(R.string.recap_content_5_3)
        } else {
            binding?.tvNumber?.text = examOnline.toString()
            binding?.tvContent?.text = getString(R.string.recap_content_5_2)
            binding?.tvNumber2?.text = (recapObj?.infoInTopUser ?: 0).toString()
            binding?.tvContent2?.text = getString(R.string.recap_content_5_4)
        }
    }

    private fun onClick() {
        binding?.ivClose?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    closeClick?.execute()
                }
            }, 0.96f)
        }

        binding?.tvShare?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    shareImageResult()
                }
            }, 0.96f)
        }
    }



    /**
     * Malformed JSON leaves recapObj null, so initUI takes the zero-exam branch.
     */
    fun loadedData(jsonData: String) {
        var recapObj: RecapObject? = null
        try {
            recapObj = Gson().fromJson(jsonData, RecapObject::class.java)
        } catch (_: JsonSyntaxException) {
            // Invalid data: the UI falls back to zero values
        }
        initUI(recapObj)
    }


    /**
     * Shows a transparent loading dialog. It then draws viewContainer into a bitmap and writes it
     * to a PNG on a single background thread. One second after that work ends, it dismisses the
     * dialog and opens a share chooser if a file was produced.
     */
    private fun shareImageResult() {
        // Tạo dialog loading
        /** Show loading **/
        val builder =
            AlertDialog.Builder(requireActivity(), R.style.fade_out_dialog)
        val layoutDialog = requireActivity().layoutInflater.inflate(R.layout.layout_loding_2, null)
        builder.setView(layoutDialog)
        val alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Hiển thị loading dialog
        alertDialog.show()
        // Tạo một ExecutorService để chạy tác vụ trên luồng nền
        val executor = Executors.newSingleThreadExecutor()
        // Handler để gọi các phương thức trên luồng chính
        val handler = Handler(Looper.getMainLooper())
        // Captured once so both the background block and the delayed main-thread block use the
        // same activity reference.
        val hostActivity = requireActivity()
        executor.execute {
            // Mã tải Bitmap chạy trên background thread
            var fileImage: File? = null
            try {
                val viewResult = globalHelper.getBitmapFromView(
                    hostActivity,
                    binding!!.viewContainer
                )
                // The fixed name in the app's external "images" directory means each share
                // overwrites the previous snapshot.
                fileImage = File(hostActivity.getExternalFilesDir("images"), "certificate.png")
                val output = FileOutputStream(fileImage)

                if (viewResult != null) {
                    viewResult.compress(Bitmap.CompressFormat.PNG, 100, output)
                } else {
                    // Clearing the file reference makes the delayed block skip sharing; the error
                    // toast is posted to the main thread because Toast needs a Looper thread.
                    fileImage = null
                    if (!hostActivity.isFinishing) {
                        handler.post {
                            Toast.makeText(hostActivity, R.string.loadingError, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // The stream is flushed and closed in both branches, so a failed render still
                // leaves an empty file on disk.
                output.flush()
                output.close()
                fileImage?.setReadable(true, false)
            } catch (e: IOException) {
                // Any write failure also nulls the file, so the delayed block only dismisses the
                // dialog.
                fileImage = null
                // Xử lý lỗi khi tải ảnh
                if (!hostActivity.isFinishing) {
                    handler.post {
                        Toast.makeText(hostActivity, R.string.loadingError, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Gọi trên luồng chính để đóng dialog và chia sẻ ảnh
            handler.postDelayed({
                // Đóng dialog
                alertDialog.dismiss()
                // Runs 1000 ms after the background work finishes, whether or not it succeeded.
                if (fileImage != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The grants let the app chosen in the chooser open the content URI
                        // without file-system access to this app's storage.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        type = "image/png" // Chỉ định kiểu dữ liệu là ảnh PNG
                    }
                    // Tạo Uri từ file ảnh
                    try {
                        // The authority string must match a FileProvider declared for the app.
                        // getUriForFile throws IllegalArgumentException for files outside its
                        // configured paths, and the catch below turns that into a toast.
                        val contentUri = FileProvider.getUriForFile(
                            hostActivity,
                            "com.belmevex.migiihsk.fileprovider",
                            fileImage!!
                        )
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                        // Tạo Intent mới để chia sẻ ảnh
                        hostActivity.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "Share image via"
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(hostActivity, R.string.loadingError, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }, 1000)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(closeClick: VoidCallback): RecapContent5Fragment {
            val fragment = RecapContent5Fragment()
            // The Bundle stays empty, so onCreate's arguments block has nothing to read.
            val args = Bundle()
            fragment.arguments = args
            fragment.closeClick = closeClick
            return fragment
        }
    }
}

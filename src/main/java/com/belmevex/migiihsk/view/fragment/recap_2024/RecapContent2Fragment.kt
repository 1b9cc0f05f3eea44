/*
 * Shows a recap screen with the number of days since a login start time, and lets the user share a
 * snapshot of that screen as a PNG. Callers pass a JSON string to loadedData or loadedDataDelayed.
 * It is parsed into a RecapObject, and the timestamp is reformatted to a day-month-year string,
 * then parsed again to count whole days up to now for tvNumberDay. The close button forwards to
 * the callback given to newInstance. The share button renders viewContainer to a bitmap on a
 * background thread, writes it to app-specific external storage, then returns to the main thread
 * to open a share chooser through a FileProvider URI.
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
import com.belmevex.migiihsk.databinding.FragmentRecapContent2Binding
import com.belmevex.migiihsk.model.recap_2024.RecapObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

class RecapContent2Fragment : BaseFragment() {

    /**
     * Created once and kept across view recreation, so later onCreateView calls return the same
     * views.
     */
    private var binding: FragmentRecapContent2Binding? = null
    /**
     * Held only in memory, not in the arguments bundle; while null, tapping close runs no
     * callback.
     */
    private var closeClick: VoidCallback? = null
    companion object {
        @JvmStatic
        fun newInstance(closeClick: VoidCallback): RecapContent2Fragment {
            val fragment = RecapContent2Fragment()
            fragment.arguments = Bundle()
            fragment.closeClick = closeClick
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentRecapContent2Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A zero or negative height leaves the layout's own margins; otherwise setMargins sets the
        // top margin to the status bar height and the other three to zero.
        if (preferenceHelper.statusBarHeight > 0) {
            val params: ViewGroup.MarginLayoutParams = binding!!.ivClose
                .layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
        }

        onClick()
    }

    private fun initUI(recapObject: RecapObject?) {

        // A null recapObject, a missing time or an unparsable time all become "", which shows 0.
        binding?.tvNumberDay?.let { textView ->
            val rawDate = recapObject?.infoLoginStartTime ?: ""
            val formattedDate = formatDate(rawDate)
            // Example: "05-03-2024" is read as local midnight; at 15:00 local on 10-03-2024 the
            // gap is about 5.6 days, and toDays truncates it to 5.
            val daysDifference = calculateDaysDifference(formattedDate)
            textView.text = daysDifference.toString()
        }
    }

    private fun onClick() {
        binding?.ivClose?.setOnClickListener {
            // The close callback is invoked from AnimationHelper's callback, with 0.96f as the
            // scale argument.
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
        // A JsonSyntaxException yields null, so bad JSON shows 0 instead of failing.
        val recapObject = try {
            Gson().fromJson(jsonData, RecapObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        initUI(recapObject)
    }

    fun loadedDataDelayed(jsonData: String) {
        val recapObject = try {
            Gson().fromJson(jsonData, RecapObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        // initUI runs 100 ms later on the main thread; if binding is still null then, tvNumberDay
        // is left unchanged.
        Handler(Looper.getMainLooper()).postDelayed({
            initUI(recapObject)
        }, 100)
    }

    // Function to parse and format the date
    private fun formatDate(input: String): String {
        if (input.isEmpty()) return ""
        // Example: "2024-03-05T10:20:30.000Z" is read as UTC and written in the device's default
        // zone as "05-03-2024". An empty input returns "" without parsing, and an input that does
        // not match the pattern also returns "".
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val outputFormat = SimpleDateFormat("dd-MM-yyyy")
        val date = try {
            inputFormat.parse(input)
        } catch (e: ParseException) {
            return ""
        } ?: return ""
        return outputFormat.format(date)
    }

    // Function to calculate the number of days between the given date and now
    private fun calculateDaysDifference(input: String): Long {
        // Input here always comes from formatDate, so it is either empty or in dd-MM-yyyy form. A
        // future date gives a negative count.
        if (input.isEmpty()) return 0L
        val dateFormat = SimpleDateFormat("dd-MM-yyyy")

        return try {
            val parsedDate = dateFormat.parse(input) ?: throw IllegalArgumentException("Parsed date is null")
            val currentDate = Date()
            val differenceInMillis = currentDate.time - parsedDate.time
            TimeUnit.MILLISECONDS.toDays(differenceInMillis)
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is rethrown to initUI, which does not catch it.
            throw IllegalArgumentException("Invalid date format or input: $input")
        }
    }

    private fun shareImageResult() {

        var fileImage: File? = null

        // The loading dialog is shown at once and dismissed only by the delayed main-thread task
        // posted after the background work.
        val builder = AlertDialog.Builder(requireActivity(), R.style.fade_out_dialog)
        val inflater: LayoutInflater = requireActivity().layoutInflater
        val view: View = inflater.inflate(R.layout.layout_loding_2, null)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        val executorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        val hostActivity = requireActivity()

        executorService.execute {

            try {
                // getBitmapFromView draws viewContainer into a bitmap. A null result is handled
                // below.
                val bitmap = globalHelper.getBitmapFromView(hostActivity, binding!!.viewContainer)

                // The fixed name means each share overwrites the previous image.
                fileImage = File(hostActivity.getExternalFilesDir("images"), "certificate.png")
                val fileOutputStream = FileOutputStream(fileImage)
                if (bitmap != null) {
                    bitmap.compress(
                        Bitmap.CompressFormat.PNG, 100, fileOutputStream
                    )
                } else {
                    // The stream has already created the file, so an empty file may remain, but a
                    // null fileImage means nothing is shared.
                    fileImage = null
                    // Toasts must be shown from the main thread
                    if (!hostActivity.isFinishing) handler.post {
                        Toast.makeText(
                            hostActivity,
                            R.string.loadingError,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                fileOutputStream.flush()
                fileOutputStream.close()
                // Lets other apps read the file; the share itself goes through a content URI.
                fileImage?.setReadable(true, false)
            } catch (e: IOException) {
                // Any write failure clears fileImage so the delayed step below only dismisses the
                // dialog.
                fileImage = null
                if (!hostActivity.isFinishing) handler.post {
                    Toast.makeText(
                        hostActivity,
                        R.string.loadingError,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

            }

            // Runs on the main thread 1000 ms after the background work ends, whether it succeeded
            // or failed.
            handler.postDelayed({
                dialog.dismiss()
                fileImage?.let {
                    val intent = Intent(Intent.ACTION_SEND)
                    // FLAG_ACTIVITY_NEW_TASK starts the chooser in a new task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    intent.type = "image/png"
                    try {
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the paths configured for this authority, which lands in the catch and
                        // shows the error toast.
                        val uri = FileProvider.getUriForFile(
                            hostActivity,
                            "com.belmevex.migiihsk.fileprovider",
                            it
                        )
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        hostActivity.startActivity(
                            Intent.createChooser(
                                intent,
                                "Share image via"
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            hostActivity,
                            R.string.loadingError,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }, 1000)
        }
    }
}

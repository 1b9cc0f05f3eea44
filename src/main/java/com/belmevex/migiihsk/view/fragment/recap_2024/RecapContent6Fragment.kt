/*
 * Shows a recap page with the number of days since a login start time and three totals, all taken
 * from JSON passed to loadedData, and lets the user share a PNG snapshot of the page. newInstance
 * stores the close callback, which the close icon calls after its scale animation. The view
 * binding is kept across view recreation, so onCreateView reuses it instead of inflating again.
 * Sharing captures and writes the image on a background executor, then posts back to the main
 * thread to dismiss the loading dialog and open a share chooser with a FileProvider URI.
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
import com.belmevex.migiihsk.databinding.FragmentRecapContent6Binding
import com.belmevex.migiihsk.model.recap_2024.RecapObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

class RecapContent6Fragment : BaseFragment() {

    /**
     * Inflated once and then reused; members that use it with !! expect onCreateView to have run
     * first.
     */
    private var binding: FragmentRecapContent6Binding? = null
    /**
     * Set only through newInstance and not stored in the arguments bundle, so a fragment built any
     * other way has null here and the close tap does nothing.
     */
    private var closeClick: VoidCallback? = null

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
            binding = FragmentRecapContent6Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pushes the close icon below the status bar by giving it a top margin equal to the stored
        // height; all other margins become 0.
        if (preferenceHelper.statusBarHeight > 0) {
            val params = binding!!.ivClose.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
        }

        onClick()
    }

    private fun initUI(recapObject: RecapObject?) {
        // An empty, missing or malformed start time shows 0 days.
        binding?.tvNumberDays?.text = (try {
            // Timestamp to day count, e.g. "2024-01-01T10:00:00.000Z" becomes "01-01-2024", which
            // is read back as local midnight; at 15:00 on 10 Jan that is 9 days 15 hours,
            // truncated to 9.
            calculateDaysDifference(formatDate(recapObject?.infoLoginStartTime ?: ""))
        } catch (e: Exception) {
            0L
        }).toString()
        // A null object, or a null field, shows 0.
        binding?.tvNumberExam?.text = (recapObject?.infoTotalExam ?: 0).toString()
        binding?.tvNumberPractice?.text = (recapObject?.infoTotalQuestionPractice ?: 0).toString()
        binding?.tvNumberExamOnl?.text = (recapObject?.infoTotalExamOnline ?: 0).toString()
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
     * If this runs before the view exists, the safe calls in initUI skip every update. Only
     * JsonSyntaxException becomes a null object; any other exception propagates to the caller.
     */
    fun loadedData(jsonData: String) {
        val recapObject = try {
            Gson().fromJson(jsonData, RecapObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        initUI(recapObject)
    }

    /**
     * Parses in UTC but formats in the device's default zone, so the calendar day can shift. The
     * input must match the pattern, including milliseconds and a literal Z; otherwise parse
     * throws, and initUI turns that into 0.
     */
    private fun formatDate(input: String): String {
        if (input.isEmpty()) return ""
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val outputFormat = SimpleDateFormat("dd-MM-yyyy")
        val date = inputFormat.parse(input)
        return outputFormat.format(date)
    }

    /**
     * Any failure is rethrown as IllegalArgumentException. A start date in the future gives
     * negative millis, and toDays truncates toward zero, so less than a day ahead still shows 0.
     */
    private fun calculateDaysDifference(input: String): Long {
        if (input.isEmpty()) return 0
        return try {
            val dateFormat = SimpleDateFormat("dd-MM-yyyy")
            val startDate = dateFormat.parse(input) ?: throw IllegalArgumentException("Parsed date is null")
            val endDate = Date()
            val differenceMillis = endDate.time - startDate.time
            TimeUnit.MILLISECONDS.toDays(differenceMillis)
        } catch (e: Exception) {
            e.printStackTrace()
            throw IllegalArgumentException("Invalid date format or input: $input")
        }
    }

    internal fun shareImageResult(){
        val builder = AlertDialog.Builder(requireActivity(), R.style.fade_out_dialog)
        val li = requireActivity().layoutInflater
        val dialogView = li.inflate(R.layout.layout_loding_2, null)
        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

        // A new executor is created on each share tap.
        val executorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())

        var fileImageResult: File? = null
        // The activity is captured once on the main thread, so the background work keeps using the
        // activity from the moment of the tap.
        val hostActivity = requireActivity()

        executorService.execute {
            try {
                val bitmap = globalHelper.getBitmapFromView(hostActivity, binding!!.viewContainer)
                // The fixed name means each share overwrites the previous capture in the
                // app-specific external "images" directory.
                fileImageResult = File(hostActivity.getExternalFilesDir("images"), "certificate.png")
                val fileOutStream = FileOutputStream(fileImageResult)
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutStream)
                } else {
                    // The stream has already created the file, but nulling the reference stops the
                    // share step below.
                    fileImageResult = null
                    if (!hostActivity.isFinishing)
                        // Toasts must be shown from the main thread
                        handler.post {
                            Toast.makeText(
                                hostActivity,
                                R.string.loadingError,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                }
                fileOutStream.flush()
                fileOutStream.close()
                // Makes the file readable by all users, not just its owner.
                fileImageResult?.setReadable(true, false)
            } catch (e: IOException) {
                fileImageResult = null
                if (!hostActivity.isFinishing)
                    handler.post {
                        Toast.makeText(hostActivity, R.string.loadingError, Toast.LENGTH_SHORT).show()
                    }
            }
            // Posted after the file work, so the main thread sees the final fileImageResult. The
            // dialog closes one second later on every path, and the chooser opens only when a file
            // exists.
            handler.postDelayed({
                alertDialog.dismiss()
                if (fileImageResult != null) {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    intent.type = "image/png"
                    try {
                        // The authority must match a FileProvider declared for the app, and the
                        // file must lie in one of its configured paths; otherwise getUriForFile
                        // throws and the toast below is shown.
                        intent.putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                hostActivity,
                                "com.belmevex.migiihsk.fileprovider",
                                fileImageResult!!
                            )
                        )
                        hostActivity.startActivity(
                            Intent.createChooser(
                                intent,
                                "Share image via"
                            )
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        Toast.makeText(hostActivity, R.string.loadingError, Toast.LENGTH_SHORT).show()
                    }
                }
            }, 1000)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(closeClick: VoidCallback) =
            RecapContent6Fragment().apply {
                // The bundle stays empty; the callback is held only in the field.
                arguments = Bundle().apply {

                }
                this.closeClick = closeClick
            }
    }
}

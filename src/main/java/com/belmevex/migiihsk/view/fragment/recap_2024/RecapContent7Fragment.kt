/*
 * Shows one recap page that greets the user by name, runs a live countdown to a fixed moment, and
 * lets the user share a PNG snapshot of the page. onViewCreated parses the stored profile JSON and
 * passes it to initUI, which formats the greeting and starts the countdown, then onClick wires the
 * close and share buttons. The binding is kept across view recreation, so countdown ticks and the
 * share job write to the same views. Sharing renders the container on a worker thread, writes it
 * to app-specific external storage, and hands the file to a chooser back on the main thread
 * through a Handler.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRecapContent7Binding
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class RecapContent7Fragment : BaseFragment() {

    /**
     * Not cleared when the view is destroyed; onCreateView reuses it, so every call after the
     * first inflate returns the same view tree.
     */
    private var binding: FragmentRecapContent7Binding? = null
    /**
     * Set only by newInstance and not stored in arguments, so on a system-recreated instance it
     * stays null and a close tap only plays its animation.
     */
    private var closeClick: VoidCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // On a repeat call the cached root may still be attached to its old parent; detaching it
        // first lets the new container add it without an already-has-parent exception.
        if (binding == null) {
            binding = FragmentRecapContent7Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A value of zero or less leaves the close button's layout untouched; a positive height
        // pushes it down so it sits below the status bar.
        if(preferenceHelper.statusBarHeight > 0) {
            val params = binding!!.ivClose.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
        }

        // A malformed profile leaves user null, and initUI then shows an empty bold name instead
        // of failing.
        var user: UserProfileObj? = null
        try {
            user = Gson().fromJson(
                preferenceHelper.profileUserNewV2, UserProfileObj::class.java
            )
        } catch (_: JsonSyntaxException) {}

        initUI(user)
        onClick()
    }

    private fun initUI(user: UserProfileObj?) {
        // The name is wrapped in bold tags and substituted into the localized template; newlines
        // become <br> because HTML parsing collapses plain line breaks.
        binding?.tvContent?.text = HtmlCompat.fromHtml(
            (String.format(getString(R.string.recap_content_7_1), "<b>${user?.name ?: ""}</b>")).replace("\n", "<br>"),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        countdownToTargetDate()
    }

    private fun onClick() {
        binding?.let {
            // Both buttons play a 0.96 scale animation and act only in its completion callback, so
            // the action follows the press feedback.
            it.ivClose?.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, object : VoidCallback {
                    override fun execute() {
                        closeClick?.execute()
                    }
                }, 0.96f)
            }

            it.tvShare?.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, object : VoidCallback {
                    override fun execute() {
                        shareImageResult()
                    }
                }, 0.96f)
            }
        }
    }

    private fun countdownToTargetDate() {
        // Calendar uses the device time zone, and this set call leaves the current milliseconds in
        // place, so the target is local midnight plus up to 999 ms.
        val endDate: Long = Calendar.getInstance().apply {
            set(2025, Calendar.JANUARY, 1, 0, 0, 0)
        }.timeInMillis

        // Remaining time is measured once here; CountDownTimer then counts it down on its own,
        // ticking about every 1000 ms.
        val currentTimeMillis: Long = System.currentTimeMillis()

        // Countdown timer to 2025
        object : CountDownTimer(endDate - currentTimeMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Each unit is the whole total modulo the next larger unit, e.g. 90,061,000 ms
                // gives 1 day, 1 hour, 1 minute, 1 second.
                val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60

                // getString needs an attached context, so ticks arriving after detach skip the
                // update instead of throwing.
                if (isAdded) {
                    binding?.tvContent3?.text =
                        days.toString() + " " + getString(R.string.days) + ", " + hours.toString() + " " + getString(
                            R.string.hours
                        ) + ", " + minutes.toString() + " " + getString(R.string.minutes) + ", " + seconds.toString() + " " + getString(
                            R.string.seconds
                        )
                }
            }

            override fun onFinish() {
                // Countdown finished
            }
        }.start()
    }

    internal fun shareImageResult() {
        var file: File? = null
        // The loading dialog is shown before work starts and dismissed in the delayed main-thread
        // block, which runs whether or not a file was produced.
        val builder = AlertDialog.Builder(requireActivity(), R.style.fade_out_dialog)
        val view = requireActivity().layoutInflater.inflate(R.layout.layout_loding_2, null)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        // Captured while attached, because requireActivity would throw if first called from the
        // worker after the fragment detaches.
        val hostActivity = requireActivity()

        executor.execute {
            try {
                val parentBitmap = globalHelper.getBitmapFromView(hostActivity, binding!!.viewContainer)
                // Each share overwrites the same file name in the images folder of app-specific
                // external storage.
                file = File(hostActivity.getExternalFilesDir("images"), "certificate.png")
                val out = FileOutputStream(file)

                if (parentBitmap != null) {
                    parentBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                } else {
                    // Clearing file makes the delayed block skip the share intent; the stream
                    // opened above is still flushed and closed below.
                    file = null
                    handler.post {
                        if (!hostActivity.isFinishing) {
                            // Posted from the executor thread to the main thread.
                            Toast.makeText(hostActivity, R.string.loadingError, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                out.flush()
                out.close()
                // Passing false for ownerOnly makes the file readable by everyone, not just its
                // owner.
                file?.setReadable(true, false)
            } catch (e: IOException) {
                // An I/O failure also clears file so no share is attempted, and the toast is
                // posted to the main thread.
                file = null
                handler.post {
                    if (!hostActivity.isFinishing) {
                        Toast.makeText(hostActivity, R.string.loadingError, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Runs on the main thread one second after the work finishes, so the loading dialog
            // stays visible briefly even for fast writes.
            handler.postDelayed({
                dialog.dismiss()

                if (file != null) {
                    val share = Intent(Intent.ACTION_SEND)
                    share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The read grant lets the chosen app open the content URI without any storage
                    // permission of its own.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    share.type = "image/png"

                    try {
                        // FileProvider maps the file to a content URI under this authority; a path
                        // outside its configured paths throws, and the catch turns that into the
                        // error toast.
                        share.putExtra(
                            Intent.EXTRA_STREAM,
                            (FileProvider.getUriForFile(hostActivity, "com.belmevex.migiihsk.fileprovider", file!!))
                        )
                        hostActivity.startActivity(
                            Intent.createChooser(
                                share,
                                "Share image via"
                            )
                        )
                    } catch (e: Exception) {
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
            RecapContent7Fragment().apply {
                // The callback goes on the instance field rather than into the Bundle, so
                // arguments stay empty.
                arguments = Bundle()
                this.closeClick = closeClick
            }
    }
}

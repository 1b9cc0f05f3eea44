/*
 * Shows an online exam event's title, the user's rank out of all users, and a short leaderboard
 * sized to fit the list's measured height, and lets the user share a PNG of that card. newInstance
 * packs values into the arguments Bundle, which onCreate reads back; the dismiss listener is set
 * directly on the instance instead. After the list is laid out, its height and the rank request's
 * reply go to setUpRank, which builds the rows and enables the capture button. shareImageResult
 * renders the card to a file on a worker thread, then opens a share chooser on the main thread
 * after a delay.
 */
package com.belmevex.migiihsk.view.fragment.exam_online.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsShareChartRankBinding
import com.belmevex.migiihsk.model.exam_online.ObjectRankHistoryExamOnline
import com.belmevex.migiihsk.view.adapter.exam_online.AdapterExamOnlineShareRank
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Non-draggable bottom sheet whose height comes from the caller's screen height argument.
 */
class BsShareChartRankFragment : BottomSheetDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(
            idEvent: Int,
            accessToken: String,
            rankIndex: Int,
            countUsers: Int,
            nameEvent: String,
            heightScreen: Int,
            isNightMode: Boolean,
            dismissListener: VoidCallback?
        ): BsShareChartRankFragment {
            val fragment = BsShareChartRankFragment()
            val bundle = Bundle()
            // These keys must match the ones read in onCreate; a mismatch silently falls back to
            // the defaults there.
            bundle.putString("ACCESS_TOKEN", accessToken)
            bundle.putInt("ID_EVENT", idEvent)
            bundle.putInt("RANK_INDEX", rankIndex)
            bundle.putInt("COUNT_USER", countUsers)
            bundle.putString("NAME_EVENT", nameEvent)
            bundle.putBoolean("IS_NIGHT_MODE", isNightMode)
            bundle.putInt("SCREEN_HEIGHT", heightScreen)
            fragment.arguments = bundle
            // The listener is a plain field, not part of the arguments Bundle.
            fragment.dismissListener = dismissListener
            return fragment
        }
    }

    /**
     * A value of -1 or "" means the argument was absent; setUpUI skips the rank request when
     * idEvent is -1 or accessToken is empty.
     */
    private var idEvent = -1
    private var accessToken = ""
    private var nameEvent = ""
    private var rankIndex = -1
    private var countUsers = -1
    /**
     * Used in pixels as the sheet's height in setupFullHeight; 500 is the fallback when no
     * argument is given.
     */
    private var heightScreen = 500
    private var dismissListener: VoidCallback? = null
    private var isNightMode = false
    /**
     * Set in onCreateView; the getter stays nullable, so callers dereference it with !!.
     */
    private var _binding: FragmentBsShareChartRankBinding? = null
    private val binding get() = _binding
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            accessToken = it.getString("ACCESS_TOKEN", "")
            idEvent = it.getInt("ID_EVENT", -1)
            rankIndex = it.getInt("RANK_INDEX", -1)
            countUsers = it.getInt("COUNT_USER", -1)
            nameEvent = it.getString("NAME_EVENT", "")
            // A missing flag reads as false, which selects the light theme.
            isNightMode = it.getBoolean("IS_NIGHT_MODE")
            heightScreen = it.getInt("SCREEN_HEIGHT", 500)
        }
        // setStyle must run here, before onCreateDialog builds the dialog, or the theme is not
        // applied.
        when (isNightMode) {
            false -> setStyle(
                STYLE_NORMAL,
                R.style.AppBottomSheetDialogTheme
            )
            true -> setStyle(
                STYLE_NORMAL,
                R.style.AppBottomSheetDialogThemeNight
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBsShareChartRankBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Sizing waits until the dialog is shown, when the sheet's container view can be looked
        // up.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog?
            bottomSheetDialog?.let { setupFullHeight(it) }
        }

        // Back is consumed here: the sheet is dismissed, instead of the default back handling, and
        // onDismiss runs the listener once.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else{ false}
        }

        return dialog
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // Without the container view, nothing is resized and the sheet keeps its default
        // behaviour.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        layoutParams?.let {
            it.height = heightScreen
        }
        // With dragging off, the sheet closes only through the close button, the back key or the
        // hidden state below.
        bottomSheetBehavior?.isDraggable = false

        bottomSheet.layoutParams = layoutParams
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

        // Keep the sheet expanded; dismiss once it is hidden
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {}
                    BottomSheetBehavior.STATE_EXPANDED -> {

                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // A collapsed sheet is pushed straight back to expanded, so it never rests
                        // half open.
                        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Reaching the hidden state dismisses the fragment, which in turn runs
                        // onDismiss and the listener.
                        dismiss()
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // This method is called during the sliding of the BottomSheet
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scale animation runs first, and dismiss happens in its completion callback.
        binding!!.btnClose.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    dismiss()
                }
            }, 0.9f)
        }
        setUpUI()
    }

    @SuppressLint("SetTextI18n")
    private fun setUpUI() {
        // Guards against running after the fragment has been detached, when requireContext would
        // throw.
        if (!isAdded) return

        binding!!.tvTitle.text = nameEvent
        // With rankIndex 5 and countUsers 120 this shows the rank_2 text followed by " 5/120";
        // missing arguments show "-1/-1".
        binding!!.tvRank.text = getString(R.string.rank_2) + " $rankIndex" + "/" + "$countUsers"
        binding!!.btnCapture.background =
            DrawableHelper.rectangle(requireContext(), R.color.colorPrimary, 24f)

        // Without an event id or token, the title and rank still show, but the list stays empty
        // and the capture button gets no click listener, since that is set in setUpRank.
        if (idEvent == -1 || accessToken.isEmpty()) return
        // The list's height is only known after layout; the listener removes itself first so the
        // request is sent once.
        binding!!.rcvListCharts.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding!!.rcvListCharts.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val heightRcv = binding!!.rcvListCharts.height
                // The height is captured before the request and handed, with the reply's event, to
                // setUpRank; a null reply or missing event leaves the list empty.
                ExamOnlineApi().getRankList(idEvent, 100, 0,
                    accessToken,
                    null,
                    object : ObjectCallback<ObjectRankHistoryExamOnline?> {
                        override fun execute(obj: ObjectRankHistoryExamOnline?) {
                            obj?.event?.let { setUpRank(it, heightRcv) }
                        }
                    })
            }
        })
    }

    fun setUpRank(event: ObjectRankHistoryExamOnline.Event, heightRv: Int) {
        if (!isAdded) return

        // Rows that fit in the list, each row being about 34dp high
        val numOfItemDisplay = heightRv / GlobalHelper().convertDpToPixel(34, requireContext()) - 1

        val list = arrayListOf<ObjectRankHistoryExamOnline.Rank>()
        event.ranks?.let { ranks ->
            event.myRank?.let { myRank ->
                myRank.rankIndex?.let { myRankIndex ->
                    if (myRankIndex <= numOfItemDisplay) {
                        for (i in ranks) {
                            list.add(i)
                            if (list.size == numOfItemDisplay) break
                        }
                    } else {
                        // Top ranks, then a separator row, then the user's own rank
                        for (i in ranks) {
                            list.add(i)
                            // Two slots are kept back, so with 5 visible rows and the user at rank
                            // 12 the list is ranks 1 to 3, the separator and the user's row.
                            if (list.size == numOfItemDisplay - 2) {
                                break
                            }
                        }

                        // This Rank carries only typeView = 1 and no user data.
                        list.add(ObjectRankHistoryExamOnline.Rank().apply {
                            typeView = 1
                        })

                        // A fresh Rank copies the user's fields from myRank, leaving typeView at
                        // its default.
                        list.add(ObjectRankHistoryExamOnline.Rank().apply {
                            idUser = event.myRank!!.idUser
                            name = event.myRank!!.name
                            resultScoreTotal = event.myRank!!.resultScoreTotal
                            createdAt = event.myRank!!.createdAt
                            rankIndex = event.myRank!!.rankIndex
                        })
                    }
                }
            }
        }

        if (list.isNotEmpty()) {
            // The user's id is passed along, or -1 when the reply has no own rank.
            val rank = AdapterExamOnlineShareRank(
                requireContext(), list,
                event.myRank?.idUser ?: -1
            )

            binding!!.rcvListCharts.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = rank
            }
        }

        // Capture is wired only here, after the reply arrives, even if no rows were built.
        binding!!.btnCapture.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    shareImageResult()
                }
            }, 0.9f)
        }
    }

    /**
     * Shows a loading dialog, writes the captured card to images/certificate.png in the app's
     * external files directory, replacing any earlier file, and then offers it through a share
     * chooser.
     */
    fun shareImageResult() {
        var fileImage: File? = null
        val mBuilder = AlertDialog.Builder(requireActivity(), R.style.fade_out_dialog)
        val inflater: LayoutInflater = requireActivity().layoutInflater
        val dialogView: View = inflater.inflate(R.layout.layout_loding, null)
        mBuilder.setView(dialogView)
        val dialog = mBuilder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        // The activity is fetched on the main thread so the worker and the delayed task use one
        // fixed reference.
        val hostActivity = requireActivity()
        executor.execute {
            try {
                val bitmap =
                    GlobalHelper().getBitmapFromView(hostActivity, binding!!.cardCapture)
                val file = File(hostActivity.getExternalFilesDir("images"), "certificate.png")
                val output = FileOutputStream(file)

                // fileImage is set before compressing; the null-bitmap branch clears it, so the
                // share step below is skipped.
                fileImage = file
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, output) ?: run {
                    fileImage = null
                    if (!hostActivity.isFinishing)
                        // Toasts must be shown on the main thread, so they are posted through the
                        // handler.
                        handler.post {
                            Toast.makeText(hostActivity, R.string.loadingError, Toast.LENGTH_SHORT).show()
                        }
                }

                // The stream is closed on both branches, and the file is then made readable by
                // all.
                output.flush()
                output.close()
                fileImage?.setReadable(true, false)
            } catch (e: IOException) {
                // On any write failure the file is dropped and an error toast is posted instead of
                // sharing.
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

            // Runs on the main thread 1000 ms after the worker finishes: it always closes the
            // loading dialog, then returns early when there is no file.
            handler.postDelayed({
                dialog.dismiss()
                fileImage ?: return@postDelayed
                val intent = Intent(Intent.ACTION_SEND)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.type = "image/png"
                try {
                    // The authority must match a FileProvider declared for the app; a mismatch or
                    // a file outside its paths throws, which the catch turns into an error toast.
                    val uriImage = FileProvider.getUriForFile(
                        hostActivity,
                        "com.belmevex.migiihsk.fileprovider", fileImage!!
                    )
                    intent.putExtra(Intent.EXTRA_STREAM, uriImage)
                    hostActivity.startActivity(Intent.createChooser(intent, "Share image via"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(hostActivity, R.string.loadingError, Toast.LENGTH_SHORT).show()
                }

            }, 1000)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener runs before the framework dismissal, for every path that dismisses the
        // sheet: close button, back key or hidden state.
        dismissListener?.execute()
        super.onDismiss(dialog)
    }
}

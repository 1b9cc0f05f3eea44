/*
 * Shows one ebook, passed as JSON in the arguments, either as a local PDF in a PDF view or, when
 * nothing has been downloaded, through a bundled web viewer in a WebView, with an optional audio
 * track playing underneath. Page-change callbacks write currentPage and currentProcess, and
 * whenever the percentage reaches the stored progress, updateProgress sends it to the server or
 * queues it in preferences, then mirrors it into the per-user ebook cache file. Audio is chosen in
 * a bottom sheet, loaded by initAudio, then driven by playPauseAudio, the skip buttons and a
 * runnable that fires once a second. initUI relies on onCreate having copied the JSON argument
 * first. Leaving through system back or the back icon posts an EventBus save event.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentDetailViewEbookBinding
import com.belmevex.migiihsk.model.ebook.AudioEbookObject
import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.model.ebook.EbookSaveObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.ebook.bottom_sheet.BsListAudioEbookFragment
import com.belmevex.migiihsk.view.fragment.ebook.bottom_sheet.BsSettingAudioEbookFragment
import com.belmevex.migiihsk.viewmodel.enum_class.EbookDownloadState
import com.belmevex.migiihsk.viewmodel.eventbus.EBusSaveEbook
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.util.Locale

class DetailViewEbookFragment : BaseFragment() {

    /**
     * The factory gives the fragment an empty argument bundle, so onCreate finds no
     * EBOOK_OBJECT_JSON key and ebookObjJson stays empty unless a caller adds that key.
     */
    companion object {
        @JvmStatic
        fun newInstance() = DetailViewEbookFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Parsed from ebookObjJson in initUI; null means parsing failed, and then only the error text
     * is shown. Its progress and pageCheckpoint are updated after each save, and the back handlers
     * read them from here.
     */
    var ebookObj: EbookObject.Ebooks? = null
    var binding: FragmentDetailViewEbookBinding? = null
    /**
     * The PDF opened from disk. It is kept so that onDestroy can delete it when the download state
     * is CANREAD.
     */
    private var filePdf: File? = null
    private var isPlayAudio = false
    private var isPrepareAudio = false
    var ebookObjJson = ""
    private val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * The whole per-user ebook list, read from internal storage. updateEbookCacheList changes one
     * entry and writes the entire list back.
     */
    private var listEbookCache: ArrayList<EbookObject.Ebooks>? = null
    var totalPageCount = 0
    /**
     * Stops a second bottom sheet from opening while one is showing. It is set before show() and
     * cleared by the sheet's dismiss callback, or when show() throws.
     */
    var isShowBottomSheet = false
    private var isShowDialogLock = false
    /**
     * Reading progress as a whole percentage from 0 to 100, computed from the current page and the
     * total page count.
     */
    var currentProcess = 0
    /**
     * A zero-based page index for the PDF view, used by the previous and next buttons and sent to
     * the server as page_checkpoint.
     */
    var currentPage = 0
    var urlAudio = ""
    var mediaPlayer: MediaPlayer? = null
    /**
     * Receives the speed picked in the settings sheet. PlaybackParams only exist from API 23, so
     * on older devices the choice is ignored. playPauseAudio sets the speed back to 1 each time
     * playback starts.
     */
    val speedAudioClickListener = object : FloatCallback{
        override fun execute(value: Float?) {
            if (value == null) return
            if (mediaPlayer != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mediaPlayer!!.playbackParams = mediaPlayer!!.playbackParams.setSpeed(value)
                }
            }
        }
    }

    /**
     * Gets a flag and a JSON string from the audio list sheet. A true flag opens the premium
     * dialog instead of playing. A false flag needs a network connection, then parses the string
     * as an AudioEbookObject. Bad JSON shows a toast, and a parsed object whose url is null does
     * nothing.
     */
    val audioClickListener = object : StringBooleanCallback{
        override fun execute(value: Boolean?, data: String) {
            if (value == null || data == null) return
            if (value) {
                showPremiumBottomSheet()
            } else {
                if (NetworkHelper.isNetWork(requireContext())) {
                    val audio = try {
                        Gson().fromJson(data, AudioEbookObject::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    if (audio != null) {
                        if (audio.url != null) {
                            urlAudio = audio.url!!
                            binding?.layoutAudio?.visibility = View.VISIBLE
                            // Passing true makes initAudio start playback at once, after it
                            // releases any track that was already loaded.
                            initAudio(urlAudio, true)
                        }
                    }else{
                        Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(requireContext(), getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The same key must be used by whoever opens this screen; if it is missing, the empty
            // default makes initUI show the error state.
            ebookObjJson = it.getString("EBOOK_OBJECT_JSON", "")
        }
        // The callback is tied to this fragment's lifecycle, so it only intercepts back while the
        // fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The event carries ebookObj's progress and pageCheckpoint, which hold only
                    // values that were saved. It is posted only when the current percentage has
                    // not dropped below the stored progress.
                    if (currentProcess >= ebookObj?.progress ?: 0) {
                        EventBus.getDefault().post(EBusSaveEbook(
                            EBusSaveEbook.StateChange.SAVE_EBOOK,
                            ebookId = ebookObj?.id ?: 0,
                            progress = ebookObj?.progress ?: 0,
                            pageCheckpoint = ebookObj?.pageCheckpoint ?: 0
                        )
                        )
                    }
                    // The callback disables itself before dispatching back again, so the
                    // dispatcher falls through to the default handling instead of calling this
                    // handler in a loop.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view. On a second onCreateView, the old root is detached from
        // its previous parent first, because a View with a parent cannot be added to another
        // container.
        if (null == binding) {
            binding = FragmentDetailViewEbookBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView keeps initUI and setOnClick from running again when the kept view
        // is reattached, so listeners and the PDF load happen once.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            if (preferenceHelper.statusBarHeight > 0 && preferenceHelper.statusBarHeight > 0){
                (binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams).setMargins(0, preferenceHelper.statusBarHeight,0,0)
            }

            initUI()
            setOnClick()
        }
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun initUI() {
        if (!isSafe()) return
        binding!!.rlBottom.background =
            ContextCompat.getDrawable(
                requireContext(),
                if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_top_16
                else R.drawable.bg_white_radius_top_16
            )
        binding!!.viewControl.background =
            ContextCompat.getDrawable(
                requireContext(),
                if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_30_stroke_gray
                else R.drawable.bg_white_radius_30_stroke_gray
            )

        // The cache file name joins the text ebook_ with preferenceHelper.getInfoUser(0), so each
        // user has a separate file. Unreadable JSON or a null result becomes an empty list.
        listEbookCache = try {
            Gson().fromJson(globalHelper.readData(requireActivity(), "ebook_" + preferenceHelper.getInfoUser(0) + ".json"), object :
                TypeToken<ArrayList<EbookObject.Ebooks?>?>() {}.type)?: arrayListOf()
        } catch (e: JsonSyntaxException) {
            arrayListOf()
        }

        ebookObj = try {
            Gson().fromJson(ebookObjJson, EbookObject.Ebooks::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        // The saved checkpoint becomes the PDF view's default page. A missing ebook or checkpoint
        // starts at page 0.
        currentPage = ebookObj?.pageCheckpoint ?: 0

        if (ebookObj != null) {
            // The earphone button is hidden only for an empty audioUrl. A null audioUrl still
            // leaves it visible.
            binding?.btnEarphone?.visibility = if(ebookObj!!.audioUrl?.isEmpty() == true) View.INVISIBLE else View.VISIBLE

            binding!!.tvTitle.text =
                if (preferenceHelper.languageDevice == "vi") ebookObj!!.name?.vi
                else ebookObj!!.name?.en
            // COMPLETED and CANREAD read a local file, NOT_STARTED streams into the web viewer,
            // and any other state leaves the layout untouched.
            when (ebookObj!!.downloadPdfState) {
                EbookDownloadState.COMPLETED, EbookDownloadState.CANREAD -> {
                    binding?.pdfView?.visibility = View.VISIBLE
                    binding?.rlBottom?.visibility = View.VISIBLE
                    binding?.webView?.visibility = View.GONE
                    // A fully downloaded book uses pathPdfCache, and a CANREAD book uses
                    // pathPdfCacheCanRead. A null path becomes an empty string, which
                    // getFileFromPath turns into null, so the not-found message is shown.
                    val filePath =
                        if (ebookObj!!.downloadPdfState == EbookDownloadState.COMPLETED)
                            ebookObj!!.pathPdfCache ?: ""
                        else ebookObj!!.pathPdfCacheCanRead ?: ""
                    filePdf = getFileFromPath(filePath)
                    showPDFtoFile(filePdf)
                }
                EbookDownloadState.NOT_STARTED -> {
                    binding!!.progressBar.visibility = View.VISIBLE
                    binding?.pdfView?.visibility = View.GONE
                    binding?.rlBottom?.visibility = View.GONE
                    binding?.webView?.visibility = View.VISIBLE
                    binding?.webView?.settings?.javaScriptEnabled = true
                    binding?.webView?.settings?.domStorageEnabled = true
                    binding?.webView?.settings?.allowFileAccess = true
                    binding?.webView?.settings?.allowContentAccess = true
                    binding?.webView?.settings?.loadWithOverviewMode = true
                    // The page reports from the viewer arrive through this bridge under the name
                    // PdfWebInterface. The first lambda receives the page total and hides the
                    // spinner on the UI thread. The second receives the current and total page.
                    binding?.webView?.addJavascriptInterface(
                        PdfWebInterface(
                            { totalPages ->
                                totalPageCount = totalPages
                                requireActivity().runOnUiThread {
                                    binding!!.progressBar.visibility = View.GONE
                                }
                            },
                            { currentPage, totalPage ->
                                this.currentPage = currentPage
                                // Integer percentage, for example page 5 of 10 gives 5 * 100 / 10
                                // = 50. Unlike the PDF view, no one is added here.
                                currentProcess = currentPage * 100 / totalPage
                                if (currentProcess >= ebookObj?.progress ?: 0) {
                                    updateProgress()
                                }
                            }
                        ), "PdfWebInterface"
                    )
                    var page: Int? = ebookObj!!.pageCheckpoint
                    // Checkpoint 0 is sent to the viewer as page 1. Any other checkpoint is passed
                    // through unchanged.
                    if (page == 0) page = 1
                    val pdfUrl =
                        "file:///android_asset/web/viewer.html" + "?file=" + ebookObj!!.pdfUrl + "&currentpage=" + page
                    binding?.webView?.loadUrl(pdfUrl)
                }
                else -> {

                }
            }
        } else {
            binding?.viewContainer?.visibility = View.GONE
            binding?.tvError?.text = getString(R.string.something_wrong)
            binding?.tvError?.visibility = View.VISIBLE
        }
    }

    private fun showPDFtoFile(filePdf: File?) {
        if (filePdf != null) {
            binding?.viewContainer?.visibility = View.VISIBLE
            binding?.tvError?.visibility = View.GONE
            // The builder chain runs only when the PDF view exists. The load is asynchronous, and
            // onLoad and onPageChange fire later on the view's callbacks.
            binding?.pdfView?.fromFile(filePdf)
                ?.enableSwipe(true)
                ?.swipeHorizontal(false)
                ?.enableDoubletap(true)
                ?.fitEachPage(false)
                ?.defaultPage(currentPage)
                ?.onLoad { totalPage ->
                    totalPageCount = totalPage
                    // The label always starts at 1/total after load, even when defaultPage opened
                    // a later page; onPageChange then rewrites it.
                    binding!!.tvPageCurrent.text = "1/${totalPage}"
                }
                ?.onPageChange { currentPage, totalPage ->
                    this.currentPage = currentPage
                    binding!!.tvPageCurrent.text = "${currentPage + 1}/${totalPage}"
                    // The view gives zero-based pages, so one is added. For example, index 4 of 10
                    // pages gives 5 * 100 / 10 = 50, and the last page always gives 100.
                    this.currentProcess = (currentPage + 1) * 100 / totalPage
                    // The server is called only when progress has not fallen below the stored
                    // value, so paging back through already-read pages sends nothing.
                    if (currentProcess >= ebookObj?.progress ?: 0)
                        updateProgress()
                }
                ?.load()
        } else {
            binding?.viewContainer?.visibility = View.GONE
            binding?.tvError?.text = "File not found!"
            binding?.tvError?.visibility = View.VISIBLE
        }
    }

    private fun getFileFromPath(filePath: String): File? {
        val file = File(filePath)
        // Returns null for a path that does not exist or cannot be read, including the empty
        // string. showPDFtoFile then shows its error text.
        return if (file.exists() && file.canRead()) file else null
    }

    /**
     * Builds one EbookSaveObject from the current page and percentage. is_downloaded is 1 only for
     * COMPLETED, and CANREAD counts as 0. The object is posted to the sync API when a network is
     * present; otherwise it is queued locally.
     */
    private fun updateProgress() {
        if (!isSafe()) return
        if (ebookObj != null) {
            val ebookSaveObject = EbookSaveObject()
            ebookSaveObject.ebook_id = ebookObj!!.id
            ebookSaveObject.progress = currentProcess
            ebookSaveObject.is_favourite = ebookObj!!.isFavourite
            ebookSaveObject.page_checkpoint = currentPage
            ebookSaveObject.is_downloaded = if (ebookObj!!.downloadPdfState == EbookDownloadState.COMPLETED) 1 else 0

            if (NetworkHelper.isNetWork(requireContext())){
                val body: MutableList<EbookSaveObject> = mutableListOf(ebookSaveObject)
                MigiiApiHelperV2().postEbookSynchronize(hashMapOf( "synchronizedEbook" to body),
                    preferenceHelper.getInfoUser(1), null, object : ObjectCallback<Response<String>>{
                        override fun execute(data: Response<String>?) {
                            // If the fragment is no longer safe when the response arrives, the
                            // result is dropped and nothing is stored, neither on the server side
                            // here nor in the local queue.
                            if (!isSafe()) return
                            // Only HTTP 200 or 201 counts as success. Any other code, or a null
                            // response, sends the same object to the offline queue.
                            if(data?.code() == 200 || data?.code() == 201){
                                ebookObj!!.progress = ebookSaveObject.progress
                                ebookObj!!.pageCheckpoint = ebookSaveObject.page_checkpoint
                                updateEbookCacheList(ebookSaveObject, ebookObj!!)
                                return
                            }
                            saveDataNoInternetOrError(ebookSaveObject, ebookObj!!)
                        }
                    })
            }else{
                saveDataNoInternetOrError(ebookSaveObject, ebookObj!!)
            }

        }
    }

    /**
     * Keeps a queue of unsent saves as JSON in preferences. Corrupt or absent JSON starts an empty
     * list. The first entry with the same ebook_id is replaced when it differs; otherwise the
     * object is appended. The queue then holds the newest save for this ebook.
     */
    private fun saveDataNoInternetOrError(ebookSaveObject: EbookSaveObject, ebookObj:EbookObject.Ebooks){
        var dataUpdate = ArrayList<EbookSaveObject>()
        try {
            dataUpdate = Gson().fromJson(preferenceHelper.dataSaveEbook, object :
                TypeToken<ArrayList<EbookSaveObject?>?>() {}.type)?: arrayListOf()
        } catch (e: JsonSyntaxException) {
            //ignore
        }
        if (dataUpdate.isNotEmpty()) {
            var isExist = false
            for (index in dataUpdate.withIndex()) {
                if (index.value.ebook_id == ebookSaveObject.ebook_id) {
                    isExist = true
                    if (index.value !=  ebookSaveObject) dataUpdate[index.index] = ebookSaveObject
                    break
                }
            }
            if (!isExist) dataUpdate.add(ebookSaveObject)
        }else dataUpdate.add(ebookSaveObject)
        val jsonData = Gson().toJson(dataUpdate)
        // After queuing, the in-memory ebook and the cache file are updated just as on a
        // successful upload, so the screen and cache show progress that is not yet on the server.
        preferenceHelper.dataSaveEbook = jsonData
        ebookObj.progress = ebookSaveObject.progress
        ebookObj.pageCheckpoint = ebookSaveObject.page_checkpoint
        updateEbookCacheList(ebookSaveObject, ebookObj)
    }

    private fun updateEbookCacheList(ebookSaveObject: EbookSaveObject, ebookObj: EbookObject.Ebooks) {
        if (!isSafe()) return
        if (listEbookCache != null) {
            // Only the first entry with a matching id is changed. The whole list is rewritten even
            // when no entry matches.
            for (ebook in listEbookCache!!) {
                if (ebook.id == ebookObj.id) {
                    ebook.progress = ebookSaveObject.progress
                    ebook.pageCheckpoint = ebookSaveObject.page_checkpoint
                    break
                }
            }
            val nameFile = "ebook_" + preferenceHelper.getInfoUser(0) + ".json"
            val jsonData = Gson().toJson(listEbookCache)
            globalHelper.writeDataToInternal(requireActivity(), nameFile, jsonData)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setOnClick() {
        // Does the same as the system back handler, then pops the nav back stack directly.
        binding!!.icBack.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    if (currentProcess >= ebookObj?.progress ?: 0) {
                        EventBus.getDefault().post(EBusSaveEbook(
                            EBusSaveEbook.StateChange.SAVE_EBOOK,
                            ebookId = ebookObj?.id ?: 0,
                            progress = ebookObj?.progress ?: 0,
                            pageCheckpoint = ebookObj?.pageCheckpoint ?: 0
                            )
                        )
                    }
                    navController.popBackStack()
                }
            },0.96f)
        }

        binding!!.btnEarphone.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    val bottomSheet =
                        BsListAudioEbookFragment.newInstance(object : VoidCallback {
                            override fun execute() {
                                isShowBottomSheet = false
                            }
                        }, audioClickListener, ebookObjJson)
                    // A new sheet instance is made on every tap, so isAdded is always false here.
                    // The isShowBottomSheet flag is what blocks a second sheet.
                    if (!bottomSheet.isAdded && !isShowBottomSheet) {
                        try {
                            isShowBottomSheet = true
                            bottomSheet.show(childFragmentManager, bottomSheet.tag)
                        } catch (e: IllegalStateException) {
                            isShowBottomSheet = false
                        }
                    }
                }
            },0.96f)
        }

        binding!!.ivSetting.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    val bottomSheet = BsSettingAudioEbookFragment.newInstance(object : VoidCallback {
                        override fun execute() {
                            isShowBottomSheet = false
                        }
                    }, speedAudioClickListener)
                    if (!bottomSheet.isAdded && !isShowBottomSheet) {
                        try {
                            isShowBottomSheet = true
                            bottomSheet.show(childFragmentManager, bottomSheet.tag)
                        } catch (e: IllegalStateException) {
                            isShowBottomSheet = false
                        }
                    }
                }
            },0.96f)
        }

        binding!!.ivBackPage.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    // The page stays within 0 to totalPageCount - 1. When nothing has loaded,
                    // totalPageCount is 0, so the next button does nothing. jumpTo then triggers
                    // onPageChange, which recomputes the progress.
                    if ((currentPage - 1) >= 0){
                        currentPage -= 1
                        binding!!.pdfView.jumpTo(currentPage, true)
                    }
                }
            },0.96f)
        }

        binding!!.ivNextPage.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    if (currentPage < totalPageCount - 1) {
                        currentPage += 1
                        binding!!.pdfView.jumpTo(currentPage, true)
                    }
                }
            },0.96f)
        }

        binding!!.btnAhead.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    skipBackAudio()
                }
            },0.96f)
        }

        binding!!.btnPlayAudio.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    playPauseAudio()
                }
            },0.96f)
        }

        binding!!.btnSkip.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    skipNextAudio()
                }
            },0.96f)
        }

    }

    fun showPremiumBottomSheet() {
        // isShowDialogLock allows one premium dialog at a time. The first callback asks the
        // activity-scoped view model to emit the show-premium event, and the second clears the
        // lock when the dialog closes.
        if (!isShowDialogLock) {
            isShowDialogLock = true
            globalHelper.showDialogPremiumLock(requireActivity(), getString(R.string.noti_explain_premium), false, object : VoidCallback{
                override fun execute() {
                    viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                }
            }, object : VoidCallback{
                override fun execute() {
                    isShowDialogLock = false
                }
            })
        }
    }

    /**
     * A player that already exists is released first, so each call loads the given link.
     * MediaPlayer.create returns null when the source cannot be prepared,
     * and then nothing is shown.
     */
    fun initAudio(link: String, isPlayAudioDownload: Boolean) {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(link))
        if (mediaPlayer != null) {
            try {
                // The duration in milliseconds is split into minutes and seconds. For example,
                // 125000 ms gives 2 and 5, shown as 2:05. Hours are dropped by the % 60.
                val second = mediaPlayer!!.duration / 1000 % 60
                val minutes = mediaPlayer!!.duration / 60000 % 60
                binding!!.tvDuration.text = String.format(
                    Locale.getDefault(),
                    "%d:%02d", minutes, second)
                // The seek bar counts in milliseconds, so its max equals the track length and
                // progress can take currentPosition directly.
                binding!!.seekAudio.max = mediaPlayer!!.duration
                binding!!.seekAudio.progress = 0
                binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
                binding!!.tvCurrent.text = String.format("%s", "00:00")
                // With autoplay, playback starts before isPrepareAudio and the completion listener
                // are set. Both run right after, on the same thread.
                if(isPlayAudioDownload) playPauseAudio()
                isPrepareAudio = true

                mediaPlayer!!.setOnCompletionListener { resetAudioMP() }

            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun playPauseAudio() {
        if (mediaPlayer == null) return
        // Each start sets the speed back to 1, then schedules onEverySecond once. That runnable
        // keeps itself going while the player is playing.
        if (!mediaPlayer!!.isPlaying) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer!!.playbackParams =
                    mediaPlayer!!.playbackParams.setSpeed(1f)
            }
            mediaPlayer!!.start()
            binding!!.btnPlayAudio.setImageResource(R.drawable.ic_pause)
            binding!!.seekAudio.postDelayed(onEverySecond, 1000)
            isPlayAudio = true
        } else {
            mediaPlayer!!.pause()
            binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
            isPlayAudio = false
        }
    }

    /**
     * Runs every 1000 ms while audio plays. It copies the player position to the seek bar and
     * updates the time label. It stops rescheduling once the player is paused or stopped, and
     * playPauseAudio posts it again on the next start.
     */
    private val onEverySecond: Runnable = object : Runnable {
        override fun run() {
            if (mediaPlayer == null || !isSafe()) return
            val seekBar: SeekBar = binding!!.seekAudio
            if (!requireActivity().isFinishing) {
                seekBar.progress = mediaPlayer!!.currentPosition
                if (mediaPlayer!!.isPlaying) {
                    seekBar.postDelayed(this, 1000)
                    updateTimeAudio()
                }
            }
        }
    }

    private fun resetAudioMP() {
        if (binding == null) return
        binding!!.seekAudio.progress = 0
        binding!!.tvCurrent.text = String.format("%s", "00:00")
        // After completion the player is released, dropped and created again from urlAudio with
        // autoplay, so the track plays again from the start.
        mediaPlayer?.release()
        binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
        isPlayAudio = false
        mediaPlayer = null
        initAudio(urlAudio, true)
    }

    @SuppressLint("SetTextI18n")
    private fun updateTimeAudio() {
        if (mediaPlayer == null) return
        // The seek bar value is only checked to lie within 0 to max. The time that is shown comes
        // from the player's own position.
        val currentPosition: Int = binding!!.seekAudio.progress
        if (currentPosition <= binding!!.seekAudio.max && currentPosition >= 0) {
            val currentPosition2: Int = mediaPlayer!!.currentPosition
            val hoursTotal =
                mediaPlayer!!.duration / (3600 * 1000) % 24
            val secondTotal = currentPosition2 / 1000 % 60
            val minuteTotal = currentPosition2 / (60 * 1000) % 60
            val hours = currentPosition2 / (3600 * 1000) % 24
            if (hoursTotal == 0) {
                binding!!.tvCurrent.text = String.format(
                    Locale.getDefault(),
                    "%02d:%02d", minuteTotal, secondTotal
                )
            } else binding!!.tvCurrent.text = String.format(
                Locale.getDefault(),
                "%d:%02d:%02d", hours,
                minuteTotal, secondTotal
            )
        }
    }

    fun skipNextAudio() {
        if (mediaPlayer == null) return
        var seek: Int = mediaPlayer!!.currentPosition
        // Moves forward 5 seconds and stops at the end. For example, with duration 60000, position
        // 58000 is past 55000, so the seek goes to 60000.
        seek = if (seek <= mediaPlayer!!.duration - 5 * 1000) {
            mediaPlayer!!.currentPosition + 5 * 1000
        } else {
            mediaPlayer!!.duration
        }
        mediaPlayer!!.seekTo(seek)
        binding!!.seekAudio.progress = seek
        updateTimeAudio()
    }

    fun skipBackAudio() {
        if (mediaPlayer == null) return
        var seek: Int
        // Moves back 5 seconds and stops at zero. For example, position 3000 goes to 0, and 12000
        // goes to 7000.
        if (mediaPlayer!!.currentPosition >= 5 * 1000) {
            seek = mediaPlayer!!.currentPosition - 5 * 1000
        } else {
            seek = 0
        }
        mediaPlayer!!.seekTo(seek)
        binding!!.seekAudio.progress = seek
        updateTimeAudio()
    }

    /**
     * The player is stopped and released with the fragment. A CANREAD PDF is deleted from disk
     * here, while a COMPLETED one is kept.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(mediaPlayer != null){
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        if (ebookObj!= null && ebookObj!!.downloadPdfState == EbookDownloadState.CANREAD) {
            filePdf?.delete()
        }
    }
}

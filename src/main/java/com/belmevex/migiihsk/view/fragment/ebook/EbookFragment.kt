/*
 * Shows the ebook list and handles every action on its rows. reloadData fetches the first page
 * through MigiiApiHelperV2. The reply goes through checkStatusEbook (download state and offline
 * progress), saveCacheEbookList (a JSON file for each user) and createItemTitle (type title rows)
 * before showList refills listDataEbook, the one list shared with the adapter; without a network
 * the same steps run on the cached file. Row callbacks turn an adapter position back into an ebook
 * with ebookAt, then open, favour, download, delete or browse it. Later pages and the filter sheet
 * are handled by callback objects that are given this fragment, which is why much of its state is
 * internal.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentEbookBinding
import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.model.ebook.EbookSaveObject
import com.belmevex.migiihsk.view.adapter.ebook.EbookAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.enum_class.EbookDownloadState
import com.belmevex.migiihsk.viewmodel.enum_class.FilterEbook
import com.belmevex.migiihsk.viewmodel.enum_class.TypeEbook
import com.belmevex.migiihsk.viewmodel.eventbus.EBusSaveEbook
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.downloader.PRDownloader
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Response
import java.io.File
import java.io.IOException

/**
 * The ebook library: a paged list of ebooks grouped under their type, filtered by progress or
 * favourite and by category. Ebooks can be marked favourite, downloaded to the public Documents
 * folder (to read offline) or read online. The list is cached per user in an internal file, so it
 * still shows without a network. Premium ebooks (is_free 0) open only for premium users.
 */
class EbookFragment : BaseFragment() {

    /**
     * Kept from the first onCreateView until onDestroy and not cleared when the view goes, so a
     * rebuilt view reuses the same list and rows.
     */
    internal var binding: FragmentEbookBinding? = null
    /**
     * Used here only to ask for the premium sheet.
     */
    internal val viewModel: HomeItemViewModel by ViewModelLazy(
        HomeItemViewModel::class,
        ActivityViewModelStoreProvider(this),
        ActivityViewModelFactoryProvider(this)
    )
    /**
     * Rows in adapter order, title rows and any loading row included. The adapter gets this same
     * instance, so the list is always refilled in place and adapter positions index it directly.
     */
    internal val listDataEbook = arrayListOf<EbookObject.Ebooks>()
    internal var adapter: EbookAdapter? = null
    /**
     * Blocks a second delete dialog while one is open; deleteClick sets it before the dialog
     * shows.
     */
    internal var isShowDialog = false
    internal var isShowBottomSheet = false
    /**
     * Paging state: isLoading is true while a first-page request is out, and isLastPage is set
     * here by a short first page, a 404 or the offline list.
     */
    internal var isLoading = false
    internal var isLastPage = false
    internal var currentPage = 1
    internal val limitPage = 20
    /**
     * Sent to the server and, when offline, applied to the cached list in showCacheList; both
     * start at ALL.
     */
    internal var filterArrange = FilterEbook.ALL.filter
    internal var filterCategory = TypeEbook.ALL.type
    internal var numberBooksRead = 0
    internal var numberBooksComplete = 0

    /**
     * Downloaded PDFs live here, named after their URL. Files left by an earlier install exist but
     * cannot be read by this one: those ebooks are CANREAD and are opened through the file picker.
     */
    internal var documentsDir: File? = null

    /**
     * Callback objects that are given this fragment, so they can read and change the internal
     * fields above.
     */
    internal val onPreLoadMore = PreLoadMoreCallback(this)
    internal val onPostLoadDataMore = PostLoadDataMoreCallback(this)
    internal val doneFilterListener = EbookDoneFilterCallback(this)

    /** Ebook whose file the user is picking with the document picker. */
    private var ebookBrowse: EbookObject.Ebooks? = null

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment is created. The picked ebook is cleared before use so a
     * later pick cannot reuse it, and a cancelled pick (null uri) just drops it.
     */
    private val pickPdf = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val ebook = ebookBrowse
        ebookBrowse = null
        if (uri != null && ebook != null) openPickedFile(uri, ebook)
    }

    companion object {
        @JvmStatic
        fun newInstance() = EbookFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept across view recreation so the list and its scroll position survive
        // a return from the reader.
        if (binding == null) {
            binding = FragmentEbookBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the kept binding this setup runs once; a rebuilt view keeps its list and does not
        // reload.
        if (hasInitializedRootView) return
        hasInitializedRootView = true
        navController = Navigation.findNavController(view)
        // Pushes the toolbar below the status bar, using the height stored in preferences.
        if (preferenceHelper.statusBarHeight > 0) {
            (binding!!.toolBar.layoutParams as? AppBarLayout.LayoutParams)?.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
        }
        // Must be set before reloadData, because checkStatusEbook looks for downloaded files here.
        documentsDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "MigiiHSK")
        trackerEvent("ebook_scr_view", "ebook_scr_view")
        initUI()
        setOnClick()
        reloadData()
    }

    private fun initUI() {
        val b = binding ?: return
        b.tvTitle.text = getString(R.string.ebook_title)
        b.tvNumberReadDone.text = numberBooksRead.toString()
        b.tvNumberCompleted.text = numberBooksComplete.toString()
        val layoutManager = LinearLayoutManager(requireContext())
        adapter = EbookAdapter(
            listDataEbook, itemClick, favoriteClick, downloadClick, deleteClick,
            browseFilesCallBack, preferenceHelper
        )
        b.rvEbook.layoutManager = layoutManager
        b.rvEbook.adapter = adapter
        (b.rvEbook.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        b.rvEbook.addOnScrollListener(EbookPaginationRecyclerView(layoutManager, this))
    }

    private fun setOnClick() {
        binding?.icBack?.setOnClickListener { AnimationHelper.scaleAnimation(it, NavBackCallback(this), 0.96f) }
        binding?.tvFilter?.setOnClickListener { AnimationHelper.scaleAnimation(it, FilterBottomSheetCallback(this), 0.96f) }
        binding?.btnSquare?.setOnClickListener { AnimationHelper.scaleAnimation(it, ShowInfoDialogCallback(this), 0.96f) }
        binding?.btnReload?.setOnClickListener { AnimationHelper.scaleAnimation(it, ReloadDataCallback(this), 0.96f) }
    }

    /** Reloads the first page with the current filters, or the cached list when offline. */
    internal fun reloadData() {
        // requireContext below would throw if the fragment were not attached.
        if (!isAdded) return
        // Paging starts again at page 1, and isLastPage is decided anew by this reply.
        currentPage = 1
        isLastPage = false
        isLoading = false
        if (NetworkHelper.isNetWork(requireContext())) {
            MigiiApiHelperV2().getEbook(
                currentPage, limitPage, filterArrange, filterCategory,
                preferenceHelper.languageDevice, preferenceHelper.getInfoUser(1),
                onPreLoadData, onPostLoadData
            )
        } else {
            showCacheList()
        }
    }

    /** Applies the filters chosen in the filter sheet. */
    internal fun filterData() {
        trackerEvent("ebook_filter_click", filterArrange + "_" + filterCategory)
        reloadData()
    }

    private val onPreLoadData = object : VoidCallback {
        override fun execute() {
            if (!isSafe()) return
            // Marks a request in flight; onPostLoadData clears it again.
            isLoading = true
            binding?.tvError?.visibility = View.GONE
            binding?.btnReload?.visibility = View.GONE
            binding?.progressBar?.visibility = View.VISIBLE
        }
    }

    private val onPostLoadData = object : ObjectCallback<Response<EbookObject?>?> {
        override fun execute(value: Response<EbookObject?>?) {
            if (!isSafe()) return
            isLoading = false
            binding?.progressBar?.visibility = View.GONE
            when (value?.code()) {
                200, 201 -> {
                    val ebookObject = value.body()
                    if (ebookObject?.data != null) {
                        // Each reply carries the counts of books being read and completed; a
                        // missing count is shown as 0.
                        numberBooksRead = ebookObject.progress ?: 0
                        numberBooksComplete = ebookObject.completed ?: 0
                        binding?.tvNumberReadDone?.text = numberBooksRead.toString()
                        binding?.tvNumberCompleted?.text = numberBooksComplete.toString()
                        // Download state is set before the list is cached and shown; showCacheList
                        // checks the files again when it reads the cache back.
                        val listCheckStatus = checkStatusEbook(ebookObject.data!!)
                        saveCacheEbookList(listCheckStatus)
                        // A first page shorter than the page size is also the last one.
                        if (listCheckStatus.size < limitPage) isLastPage = true
                        showList(createItemTitle(listCheckStatus))
                    } else {
                        showError(getString(R.string.something_wrong))
                    }
                }
                // No ebook for this filter.
                404 -> {
                    isLastPage = true
                    showList(arrayListOf())
                }
                // These codes are shown with the code added to the message; other codes show the
                // message alone.
                400, 500 -> showError(getString(R.string.something_wrong) + " " + value.code())
                // The request failed without a reply: the cached list is shown instead.
                null -> showCacheList()
                else -> showError(getString(R.string.something_wrong))
            }
        }
    }

    private fun showList(list: ArrayList<EbookObject.Ebooks>) {
        // Refilled in place because the adapter holds this list; an empty result shows the
        // empty-list message, not the reload button.
        listDataEbook.clear()
        listDataEbook.addAll(list)
        adapter?.updateDataList(listDataEbook)
        binding?.btnReload?.visibility = View.GONE
        if (listDataEbook.isEmpty()) {
            binding?.tvError?.text = getString(R.string.ebook_empty)
            binding?.tvError?.visibility = View.VISIBLE
        } else {
            binding?.tvError?.visibility = View.GONE
        }
    }

    private fun showError(message: String) {
        // An error also empties the list and offers the reload button.
        listDataEbook.clear()
        adapter?.updateDataList(listDataEbook)
        binding?.tvError?.text = message
        binding?.tvError?.visibility = View.VISIBLE
        binding?.btnReload?.visibility = View.VISIBLE
    }

    /**
     * Offline view: the cached ebooks that match the filters, without paging. An empty cache
     * shows the no-connection message with the reload button.
     */
    private fun showCacheList() {
        // The cache is shown whole, so paging stops.
        isLastPage = true
        binding?.progressBar?.visibility = View.GONE
        val list = readCacheList().filter { ebook ->
            val matchType = filterCategory == TypeEbook.ALL.type || ebook.type == filterCategory
            val matchArrange = when (filterArrange) {
                // Only partly read books count as in progress: 1 to 99 match, while 0, 100 and
                // null (taken as 0) do not.
                FilterEbook.PROGRESS.filter -> (ebook.progress ?: 0) in 1..99
                // Favourite means a flag that is neither null nor zero.
                FilterEbook.FAVOURITE.filter -> ebook.isFavourite != null && ebook.isFavourite != 0
                else -> true
            }
            matchType && matchArrange
        }
        if (list.isEmpty()) {
            showError(getString(R.string.no_connect))
        } else {
            showList(createItemTitle(checkStatusEbook(list)))
        }
    }

    /**
     * Sets each ebook's download state from the file in documentsDir, and applies reading
     * progress saved offline and not yet sent (preferenceHelper.dataSaveEbook) when it is ahead of
     * the server's.
     */
    internal fun checkStatusEbook(list: List<EbookObject.Ebooks>): ArrayList<EbookObject.Ebooks> {
        // Offline progress is read afresh on each call; malformed JSON, or a null result, gives no
        // pending entries.
        val pending: ArrayList<EbookSaveObject> = try {
            Gson().fromJson(preferenceHelper.dataSaveEbook, EbookSaveListTypeToken().type) ?: arrayListOf()
        } catch (e: JsonSyntaxException) {
            arrayListOf()
        }
        val result = ArrayList<EbookObject.Ebooks>()
        for (ebook in list) {
            val pdfUrl = ebook.pdfUrl
            // Without a URL there is no file to look for, so the ebook counts as not downloaded.
            val file = if (pdfUrl.isNullOrEmpty()) null else File(documentsDir, globalHelper.convertName(pdfUrl))
            // An empty file counts as missing; a file that exists but cannot be read keeps its old
            // pathPdfCache and becomes CANREAD.
            if (file != null && file.exists() && file.length() > 0) {
                if (file.canRead()) {
                    ebook.downloadPdfState = EbookDownloadState.COMPLETED
                    ebook.pathPdfCache = file.absolutePath
                } else {
                    ebook.downloadPdfState = EbookDownloadState.CANREAD
                }
            } else {
                ebook.downloadPdfState = EbookDownloadState.NOT_STARTED
                ebook.pathPdfCache = ""
            }
            // Only the first pending entry for an ebook is used, and only when it is strictly
            // ahead: server 40 and saved 55 give 55 with the saved page, while saved 30 keeps 40.
            pending.firstOrNull { it.ebook_id == ebook.id }?.let { saved ->
                if ((saved.progress ?: 0) > (ebook.progress ?: 0)) {
                    ebook.progress = saved.progress
                    ebook.pageCheckpoint = saved.page_checkpoint
                }
            }
            // The ebooks are changed in place; the returned list is new but holds the same
            // objects.
            result.add(ebook)
        }
        return result
    }

    /**
     * Puts a title row before each run of ebooks of the same type (compared by the type's name
     * in the device language, the same key PostLoadDataMoreCallback uses to join pages).
     */
    internal fun createItemTitle(list: List<EbookObject.Ebooks>): ArrayList<EbookObject.Ebooks> {
        // Titles follow runs, not groups: types A, A, B, A give a title, the two A books, a title,
        // the B book, then a third title before the last A.
        val isVi = preferenceHelper.languageDevice == "vi"
        val result = ArrayList<EbookObject.Ebooks>()
        var lastKey: String? = null
        for ((index, ebook) in list.withIndex()) {
            val key = if (isVi) ebook.typeLang?.vi else ebook.typeLang?.en
            // The first book always gets a title; books with no name in that language share one
            // title while their keys stay null.
            if (index == 0 || key != lastKey) {
                // A title row is a new ebook object with isTitle set and only typeLang copied.
                val title = EbookObject.Ebooks()
                title.isTitle = true
                title.typeLang = ebook.typeLang
                result.add(title)
            }
            lastKey = key
            result.add(ebook)
        }
        return result
    }

    /**
     * One cache file per user, named after getInfoUser(0).
     */
    private fun cacheFileName() = "ebook_" + preferenceHelper.getInfoUser(0) + ".json"

    private fun readCacheList(): ArrayList<EbookObject.Ebooks> {
        if (!isAdded) return arrayListOf()
        return try {
            // A malformed file or a null parse gives an empty list, so callers never see null.
            Gson().fromJson(globalHelper.readData(requireActivity(), cacheFileName()), EbookCacheListTypeToken().type)
                ?: arrayListOf()
        } catch (e: JsonSyntaxException) {
            arrayListOf()
        }
    }

    /** Merges the ebooks into the cached list, replacing entries with the same id. */
    internal fun saveCacheEbookList(list: List<EbookObject.Ebooks>) {
        if (!isAdded) return
        // Reads, merges and rewrites the whole file; entries are only added or replaced, so ebooks
        // missing from later replies stay in the cache.
        val cache = readCacheList()
        for (ebook in list) {
            // Title and loading rows are list rows, not ebooks, and are never cached.
            if (ebook.isTitle || ebook.isLoading) continue
            val index = cache.indexOfFirst { it.id == ebook.id }
            if (index >= 0) cache[index] = ebook else cache.add(ebook)
        }
        globalHelper.writeDataToInternal(requireActivity(), cacheFileName(), Gson().toJson(cache))
    }

    internal fun saveCacheEbookObject(ebook: EbookObject.Ebooks) {
        saveCacheEbookList(listOf(ebook))
    }

    /** Downloads [url] into [dirPath]/[fileName]; cancelling the coroutine cancels the download. */
    internal suspend fun downloadFileWithCoroutine(url: String, dirPath: String, fileName: String) {
        // Suspends until EbookDownloadListener, which is given the continuation, resumes it; the
        // download id is kept so that cancellation can stop that download.
        suspendCancellableCoroutine<Unit> { continuation ->
            val downloadId = PRDownloader.download(url, dirPath, fileName).build()
                .start(EbookDownloadListener(continuation))
            continuation.invokeOnCancellation(EbookCancelDownloadCallback(downloadId))
        }
    }

    /**
     * A null is_free counts as free; only 0 locks, and premium users are never locked.
     */
    private fun isLocked(isFree: Int?): Boolean = isFree == 0 && !preferenceHelper.isPremium

    private fun showPremium() {
        trackerEvent("premium_scr_view", "premium_scr_view")
        viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
    }

    private fun ebookAt(pos: Int?): EbookObject.Ebooks? {
        // Out-of-range positions and title or loading rows give null, so every click handler
        // ignores them.
        if (pos == null || pos !in listDataEbook.indices) return null
        val ebook = listDataEbook[pos]
        return if (ebook.isTitle || ebook.isLoading) null else ebook
    }

    private fun openDetail(ebook: EbookObject.Ebooks) {
        // Ignores a click once navigation has left this screen; the action is defined only from
        // this destination, so navigating from elsewhere would throw.
        if (navController.currentDestination?.id != R.id.ebookFragment) return
        val bundle = Bundle()
        // The reader gets the whole ebook as JSON in the bundle, not just an id.
        bundle.putString("EBOOK_OBJECT_JSON", Gson().toJson(ebook))
        navController.navigate(R.id.action_ebookFragment_to_detailViewEbookFragment, bundle)
    }

    private val itemClick = IntegerDoubleCallback { pos, isFree ->
        val ebook = ebookAt(pos) ?: return@IntegerDoubleCallback
        trackerEvent("ebook_item_click", ebook.id.toString())
        // The lock is checked after the click is tracked, so taps on locked ebooks are counted
        // too.
        if (isLocked(isFree)) {
            showPremium()
            return@IntegerDoubleCallback
        }
        when (ebook.downloadPdfState) {
            EbookDownloadState.COMPLETED -> openDetail(ebook)
            // A file left by an earlier install cannot be opened directly, so the user is asked to
            // pick it.
            EbookDownloadState.CANREAD -> browseFilesCallBack.execute(pos)
            // Read online in the bundled web viewer, which needs the network.
            else -> {
                if (NetworkHelper.isNetWork(requireContext())) {
                    openDetail(ebook)
                } else {
                    Toast.makeText(requireContext(), getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private val favoriteClick = IntegerCallback { pos ->
        val ebook = ebookAt(pos) ?: return@IntegerCallback
        val position = pos ?: return@IntegerCallback
        if (!NetworkHelper.isNetWork(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
            return@IntegerCallback
        }
        // A sync request with the current progress and checkpoint, the flipped favourite (null or
        // 1 sends 0, 0 sends 1) and whether the file is downloaded; EbookFavoriteCallback gets the
        // ebook and the row to update from the reply.
        val saveObject = EbookSaveObject()
        saveObject.ebook_id = ebook.id
        saveObject.progress = ebook.progress ?: 0
        saveObject.page_checkpoint = ebook.pageCheckpoint ?: 0
        // The adapter shows null or non-zero as favourite, so the toggle follows the same rule.
        saveObject.is_favourite = if (ebook.isFavourite == null || ebook.isFavourite != 0) 0 else 1
        saveObject.is_downloaded = if (ebook.downloadPdfState == EbookDownloadState.COMPLETED) 1 else 0
        MigiiApiHelperV2().postEbookSynchronize(
            hashMapOf("synchronizedEbook" to mutableListOf(saveObject)),
            preferenceHelper.getInfoUser(1), null,
            EbookFavoriteCallback(this, ebook, saveObject, position)
        )
    }

    private val downloadClick = IntegerDoubleCallback { pos, isFree ->
        val ebook = ebookAt(pos) ?: return@IntegerDoubleCallback
        if (isLocked(isFree)) {
            showPremium()
            return@IntegerDoubleCallback
        }
        val pdfUrl = ebook.pdfUrl
        val dir = documentsDir
        // Checks run in this order: premium lock, then a URL and a folder, then network, then a
        // folder that exists or can be made.
        if (pdfUrl.isNullOrEmpty() || dir == null) {
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            return@IntegerDoubleCallback
        }
        if (!NetworkHelper.isNetWork(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
            return@IntegerDoubleCallback
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            return@IntegerDoubleCallback
        }
        val position = pos ?: return@IntegerDoubleCallback
        val fileName = globalHelper.convertName(pdfUrl)
        trackerEvent("ebook_download_click", ebook.id.toString())
        // Runs in the view's lifecycle scope, so destroying the view, as leaving for the reader
        // does, cancels the download.
        viewLifecycleOwner.lifecycleScope.launch {
            markEbookDownloading(ebook, this@EbookFragment, position)
            try {
                downloadEbookFile(this@EbookFragment, pdfUrl, dir, fileName)
                completeEbookDownload(dir, fileName, ebook, this@EbookFragment, position, EbookDownloadTypeCallback(this@EbookFragment))
            } catch (e: Exception) {
                // Cancellation resets the row to not started, finding it again with indexOf
                // because the list may have been refilled, and is rethrown so the coroutine ends
                // as cancelled.
                if (e is kotlinx.coroutines.CancellationException) {
                    ebook.downloadPdfState = EbookDownloadState.NOT_STARTED
                    val index = listDataEbook.indexOf(ebook)
                    if (index >= 0) adapter?.updateDataItem(listDataEbook, index)
                    throw e
                }
                failEbookDownload(ebook, this@EbookFragment, position, EbookDownloadTypeCallback(this@EbookFragment), e)
            }
        }
    }

    private val deleteClick = IntegerCallback { pos ->
        val ebook = ebookAt(pos) ?: return@IntegerCallback
        val position = pos ?: return@IntegerCallback
        // One dialog at a time; the dismiss listener runs after delete and after cancel alike, so
        // every way out reaches EbookDeleteDismissCallback.
        if (isShowDialog) return@IntegerCallback
        isShowDialog = true
        val deleteCallback = EbookDeleteFileCallback(this, ebook, position)
        val dismissCallback = EbookDeleteDismissCallback(this)
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.ebook_delete_confirm)
            .setPositiveButton(R.string.delete) { _, _ -> deleteCallback.execute() }
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener { dismissCallback.execute() }
            .show()
    }

    /** A CANREAD ebook: the user picks its PDF, a readable copy is made and opened. */
    private val browseFilesCallBack = IntegerCallback { pos ->
        val ebook = ebookAt(pos) ?: return@IntegerCallback
        // Remembered for the picker result, which arrives in pickPdf.
        ebookBrowse = ebook
        try {
            pickPdf.launch(arrayOf("application/pdf"))
        } catch (e: RuntimeException) {
            ebookBrowse = null
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    private fun openPickedFile(uri: Uri, ebook: EbookObject.Ebooks) {
        if (!isSafe()) return
        // The reader deletes this copy again when it closes.
        val copy = File(requireContext().cacheDir, globalHelper.convertName(ebook.pdfUrl ?: "ebook.pdf"))
        // openInputStream returning null counts as a failure; use closes both streams, also when
        // copying throws.
        val isCopied = try {
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                copy.outputStream().use { output -> input.copyTo(output) }
            } != null
        } catch (e: IOException) {
            false
        } catch (e: SecurityException) {
            false
        }
        // A failed or empty copy is deleted and not opened.
        if (!isCopied || copy.length() == 0L) {
            copy.delete()
            Toast.makeText(requireContext(), getString(R.string.ebook_open_failed), Toast.LENGTH_SHORT).show()
            return
        }
        ebook.downloadPdfState = EbookDownloadState.CANREAD
        // The copy's path goes in pathPdfCacheCanRead; pathPdfCache is left as it was.
        ebook.pathPdfCacheCanRead = copy.absolutePath
        openDetail(ebook)
    }

    /**
     * Progress saved by the reader, posted while this list is in the back stack (its view gone, its binding kept):
     * shown on the row; the list and its counts of books being read and completed are fetched again once it is back.
     */
    override fun eventSaveBook(event: EBusSaveEbook) {
        if (event.stateChange != EBusSaveEbook.StateChange.SAVE_EBOOK) return
        // Matches by id on book rows only; a book not on the current list is ignored, and its
        // cache entry is left as it was.
        val index = listDataEbook.indexOfFirst { !it.isTitle && !it.isLoading && it.id == event.ebookId }
        if (index < 0) return
        val ebook = listDataEbook[index]
        ebook.progress = event.progress
        ebook.pageCheckpoint = event.pageCheckpoint
        adapter?.updateDataItem(listDataEbook, index)
        saveCacheEbookObject(ebook)
        // Uses the fragment's lifecycle because the view may be gone, and waits until the list is
        // resumed before fetching again.
        lifecycleScope.launchWhenResumed { reloadData() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released here rather than in onDestroyView, because the binding outlives each view.
        binding = null
    }
}

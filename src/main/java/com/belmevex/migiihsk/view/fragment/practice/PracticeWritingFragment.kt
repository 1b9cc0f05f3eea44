/*
 * Shows a paged list of writing-practice questions and two helper panels: a word-lookup panel and
 * a resizable explanation panel. Pages are requested through MigiiApiHelperV2, and results come
 * back through the onPrePractice, onPostPractice and onPostPracticeLoadMore objects. Before a page
 * reaches QuesWritingAdapter, any missing question images are downloaded into the app's files
 * folder; the first page builds a new adapter and later pages are appended to it. A tapped word is
 * looked up first in the WordDB cache, then through the Hanzii API, then in TheoryDB, and
 * typeQueryTextShowDetail records which source answered so the Detail button opens the matching
 * sheet. The binding and the HandlerThreadRequestWriting worker are kept for the fragment's
 * lifetime, and dialogShowing lets only one dialog open at a time.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.downloader.PRDownloader
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeWritingBinding
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.ObjHandlderWriting
import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.model.user.UserProfileJSONObject
import com.belmevex.migiihsk.view.adapter.practice.QuesWritingAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabHanziiFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsShowImageViewZoomFragment
import com.belmevex.migiihsk.view.custom_view.dialog.ReportQuestionDialogFragment
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.SeeImageAndMakeSentenceFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDBItem
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.HanziiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.belmevex.migiihsk.viewmodel.utils.handlerthread.HandlerThreadRequestWriting
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PracticeWritingFragment : BaseFragment() {

    /**
     * Words the user has starred from the lookup panel. The star button adds or removes
     * textShowDetail here, and the panel reads it to choose the star icon. It is dereferenced with
     * !!, so it must be assigned before either is used.
     */
    var listVocabSaved: ArrayList<String>? = null
    /**
     * Passed to QuesWritingAdapter with !!, so it must be non-null before initData runs.
     */
    var listQuesSaved: ArrayList<String>? = null
    /**
     * Created once in onCreateView and reused when the view is recreated, so every listener set up
     * in onViewCreated stays bound to the same views.
     */
    var binding: FragmentPracticeWritingBinding? = null
    /**
     * Once true, the scroll listener stops asking for more pages; the empty-idKind branch of the
     * listener sets it.
     */
    var isLasePageCertificate: Boolean = false
    /**
     * Set to true when a load-more request starts; while it is true, scroll events request
     * nothing, so one bottom hit cannot send overlapping page requests.
     */
    var isLoadingMoreCertificate: Boolean = false
    /**
     * Sort mode sent with each request: 1 sends an empty filter, 2 sends "user" and 3 sends
     * "comment" (see the mapping in the scroll listener and showPopupMenu).
     */
    var menuValue: Int = 1
    /**
     * Page size per request; onViewCreated sets it to 2 for ID_KIND_630001_EXAMPLE and to 5 for
     * every other kind.
     */
    var defaultLimitPage: Int = 5
    private var topic: String = ""
    var idKind: String = ""
    private var flagFragment: Int = 0
    private var adapter: QuesWritingAdapter? = null
    private var speakTextHelper: SpeakTextHelper? = null
    private var theoryDB: TheoryDB? = null
    /**
     * True only after setDataLayoutDetailWord has filled the lookup panel; the speak and Detail
     * buttons do nothing until then, and closing the panel clears it.
     */
    private var enableClickDetailWord: Boolean = false
    /**
     * Word currently shown in the lookup panel. A second tap on the same word is ignored until
     * showDialogDetail(false) resets this to "".
     */
    var textShowDetail: String = ""

    // -1: nothing loaded, 0/1: Hanzii dictionary data, 2: HSK database, 3: local database
    var typeQueryTextShowDetail: Int = -1
    /**
     * Shared gate for all dialogs and sheets opened here: set just before show(), and cleared by
     * dismissListener, by the dismiss callbacks, or when show() throws.
     */
    var dialogShowing: Boolean = false
    var isShowBottomSheet: Boolean = false
    /**
     * True while the explanation panel is in the expanded state set by showExplain(2); showExplain
     * uses it to pick animation durations and to play the expand-button animation in reverse.
     */
    var isExpandExplain: Boolean = false
    private var isHasExplain: Boolean = false
    /**
     * Height of layoutContent measured after the first layout pass; this is the largest height the
     * explanation panel can reach. While it is still 0, showExplainQuestion opens nothing.
     */
    private var maxHeightExplain: Int = 0
    /**
     * Offset between the drag handle's top and the finger's raw Y at ACTION_DOWN, so a move keeps
     * the grab point under the finger.
     */
    private var dY = 0
    /**
     * Y position of viewTouch when it is at rest, used as the baseline for panel height (baseline
     * minus finger position). 0 means it has not been measured yet.
     */
    private var dYBottom = 0
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var titleExplainList: List<SeeImageAndMakeSentenceFragment.TitleExplain>? = null
    private var handlerAnalysis: HandlerThreadRequestWriting? = null
    /**
     * Last panel height recorded through changeHeightLayoutExplain. 0 means the panel is hidden,
     * and showExplain uses it to choose where the next animation starts and ends.
     */
    private var heightCurrentExplain: Int = 0
    private var htmlHelper: HtmlHelper? = null
    /**
     * 1-based page number. The scroll listener increments it before each load-more request.
     */
    var pageData: Int = 1
    private val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Callback objects passed to every getQuesPracticeWriting call: the pre callback and one of
     * the two post callbacks, one for a fresh first page and one for an appended page. Each holds
     * a reference to this fragment.
     */
    internal val onPrePractice = PracticeWritingPrePracticeCallback(this)

    internal val onPostPractice = PracticeWritingPostPracticeCallback(this)

    internal val onPostPracticeLoadMore = PracticeWritingPostPracticeLoadMoreCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave idKind and topic as "". An empty idKind later makes reload, sort
        // and load-more show an error instead of sending a request.
        arguments?.let {
            idKind = it.getString("ID_KIND", "")
            topic = it.getString("TOPIC", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A detached root still has its previous parent when the view is recreated, and adding a
        // view that already has a parent throws. So the existing root is removed from that parent
        // before it is returned again.
        if (binding == null) {
            binding = FragmentPracticeWritingBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the binding survives view recreation, this flag makes the one-time setup below
        // (toolbar margin, helpers, database, listeners) run only for the first view.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)

            // Adds the recorded status-bar height as a top margin so the toolbar sits below the
            // status bar; a height of 0 leaves the layout unchanged.
            if (preferenceHelper.statusBarHeight > 0) {
                val params = binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
                params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            Globals.initialize(requireContext())

            speakTextHelper = SpeakTextHelper()

            // Picks the HTML template for the adapter's sentence rendering from the font
            // preference: 0 uses "sentence.html" and any other value uses "sentence_2.html".
            htmlHelper = if (preferenceHelper.fontText == 0) HtmlHelper(
                context as Activity,
                "sentence.html"
            )
            else HtmlHelper(
                context as Activity,
                "sentence_2.html"
            )

            defaultLimitPage = if (idKind == ID_KIND_630001_EXAMPLE) 2 else 5

            // handle thread for load db & find for request api
            CoroutineScope(Dispatchers.IO).launch {
                // TheoryDB is built on the IO dispatcher, and only then does setupPracticeWriting
                // run on the main thread, so setup code can expect theoryDB to be assigned. The
                // null check keeps an existing instance.
                if (theoryDB == null) theoryDB = TheoryDB(requireContext())
                withContext(Dispatchers.Main) {
                    setupPracticeWriting()
                }
            }
        }
    }

    /**
     * Starts the background worker that processes items the adapter queues through objectCallback.
     * It is given a main-looper Handler, and the listener hands each finished result back to the
     * adapter. onDestroy clears its queue and quits it.
     */
    internal fun setupHandler() {
        handlerAnalysis =
            HandlerThreadRequestWriting(
                (Handler(Looper.getMainLooper())),
                requireContext()
            ).apply {
                setHandlerListener(object : HandlerThreadRequestWriting.HandlerListener {
                    override fun onSuccess(objectHandlerResult: ObjHandlderWriting) {
                        // A result can arrive after the fragment is removed; without this check,
                        // requireActivity would throw.
                        if (!isAdded) return
                        requireActivity().runOnUiThread {
                            adapter?.updateHandler(objectHandlerResult)
                        }
                    }
                })
            }

        handlerAnalysis?.start()
        handlerAnalysis?.looper
    }

    /**
     * Sets the topic title, the list layout, the item decoration and the load-more scroll
     * listener, then schedules measurement of the largest explanation height.
     */
    internal fun initUI() {
        binding!!.tvTopic.text = topic

        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.layoutManager = linearLayoutManager

        binding?.recyclerView?.addItemDecoration(
            ItemPracticeWritingDecoration(
                requireContext()
            )
        )

        binding!!.recyclerView.setHasFixedSize(true)

        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Load-more runs only when no request is in flight and the last page has not been
                // reached. The check runs on scroll-state changes, not on every scrolled pixel.
                if (!isLoadingMoreCertificate && !isLasePageCertificate) {
                    val visibleItemCount = linearLayoutManager.childCount
                    val pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition()
                    val total = if (adapter != null) adapter!!.itemCount else 0
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
                        // Bottom test, for example: 4 children visible, first visible position 6,
                        // and 11 items give 4 + 6 = 10 >= 11 - 1, so the next page is requested
                        // one item before the true end. The check above also requires some item to
                        // be fully visible.
                        if (visibleItemCount + pastVisibleItems >= total - 1) {
                            //hit bottom
                            isLoadingMoreCertificate = true
                            // The page number is incremented before the request, so the request
                            // asks for the next page.
                            pageData++
                            if (idKind.isNotEmpty()) {
                                // Sends the current sort mode again so appended pages follow the
                                // same order as the first page.
                                MigiiApiHelperV2().getQuesPracticeWriting(
                                    pageData,
                                    defaultLimitPage,
                                    idKind,
                                    if (menuValue == 1) "" else if (menuValue == 2) "user" else "comment",
                                    getAccessTokenUser(),
                                    onPrePractice,
                                    onPostPracticeLoadMore
                                )
                            } else {
                                // Without a kind id nothing can be requested. The listener marks
                                // the list as finished so later scrolls stop trying.
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.something_wrong),
                                    Toast.LENGTH_SHORT
                                ).show()
                                isLoadingMoreCertificate = false
                                isLasePageCertificate = true
                            }
                        }
                    }
                }
            }
        })

        // false means this measurement records layoutContent's height into maxHeightExplain once
        // the first layout pass finishes.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * Builds a new adapter over the page's items and replaces the list's content. It is used for
     * the first page after a fresh request or a sort change. Null data leaves the current adapter
     * in place.
     */
    internal fun initData(objectPractice: PracticeJSONObjectV2) {
        objectPractice.data?.let {
            adapter = QuesWritingAdapter(
                it, globalHelper, preferenceHelper,
                showDetailDialogClick, reportClick, listQuesSaved!!, viewModel,
                explainClick, commentClick, imageStringCallback, requireActivity(), htmlHelper!!,
                getAccessTokenUser(), objectCallback
            )
            binding?.recyclerView?.adapter = adapter
        }
    }

    /**
     * Appends a load-more page to the existing adapter. If no adapter exists yet, or data is null,
     * the page is dropped.
     */
    internal fun initDataLoadMore(objectPractice: PracticeJSONObjectV2) {
        objectPractice.data?.let {
            adapter?.updateData(it)
        }
    }

    internal fun onClick() {
        binding!!.icBack.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                navController.popBackStack()
            }, 0.96f)
        }

        // Reload returns to the default sort (menuValue 1, empty filter) and requests page 1
        // through the fresh-page callback.
        binding!!.tvReload.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                if (idKind.isNotEmpty()) {
                    menuValue = 1
                    MigiiApiHelperV2().getQuesPracticeWriting(
                        1, defaultLimitPage, idKind, "",
                        getAccessTokenUser(), onPrePractice, onPostPractice
                    )
                } else showErrorPlaceholder()
            }, 0.96f)
        }

        binding?.ivSaveSearch?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                // The star toggles membership: an unsaved word is added and shows ic_star, and
                // pressing again removes it and shows ic_unstar. Nothing happens while no word is
                // shown.
                if (textShowDetail.isNotEmpty()) {
                    if (textShowDetail !in listVocabSaved!!) listVocabSaved!!.add(textShowDetail)
                    else listVocabSaved!!.remove(textShowDetail)

                    binding?.ivSaveSearch?.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), if (textShowDetail in listVocabSaved!!)
                                R.drawable.ic_star
                            else R.drawable.ic_unstar
                        )
                    )
                }
            }, 0.96f)
        }

        // When expanded, the cancel button runs the expand routine and then clears the flag, so
        // the panel stays open and the next press hides it through showExplain(0). When not
        // expanded, it hides the panel at once.
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                if (isExpandExplain) {
                    showExplain(2)
                    isExpandExplain = false
                } else showExplain(0)
            }, 0.96f)
        }

        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                // When expanded, this button runs the expand routine and then clears the flag.
                // Otherwise showExplain(1) places the panel at its half-height position.
                if (isExpandExplain) {
                    showExplain(2)
                    isExpandExplain = false
                } else showExplain(1)
            }, 0.96f)
        }

        // Drag handle for the explanation panel: panel height follows the finger as baseline minus
        // finger position. The height is clamped to the measured maximum, and short drags collapse
        // the panel to 0.
        binding!!.viewTouch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (view == null || event == null) return true
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The baseline is taken once, from the handle's resting y on the first
                        // touch, so later drags are measured against the same bottom edge.
                        if (dYBottom == 0) dYBottom = view.y.toInt()
                        dY = (view.y - event.rawY).toInt()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Worked example with 14dp = 42px: the threshold is 42 * 5 = 210px. With
                        // dYBottom 2000, a finger at 1900 gives 2000 > 2110 false, so the height
                        // becomes 0. A finger at 1500 gives height 500. With maxHeightExplain
                        // 1600, a finger at 200 gives 1800, clamped to 1600 - 42 = 1558.
                        val mY: Float = event.rawY + dY
                        if (dYBottom > (mY + globalHelper.convertDpToPixel(
                                14,
                                requireContext()
                            ) * 5)
                        ) {
                            if ((dYBottom - mY).toInt() > (maxHeightExplain - globalHelper.convertDpToPixel(
                                    14,
                                    requireContext()
                                ))
                            ) {
                                binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                    (maxHeightExplain - globalHelper.convertDpToPixel(
                                        14,
                                        requireContext()
                                    ))
                            } else binding!!.viewIncludeLayoutExplain.root.layoutParams.height =
                                (dYBottom - mY).toInt()
                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        } else {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = 0
                            binding!!.viewIncludeLayoutExplain.root.requestLayout()
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // Records the height the drag left, which also shows or hides the handle:
                        // a drag that ended at 0 hides viewTouch.
                        changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
                    }

                    MotionEvent.ACTION_CANCEL -> {}

                    else -> return false
                }
                // Down, move, up and cancel are all consumed; other actions return false above so
                // they pass on to other handlers.
                return true
            }
        })

        binding!!.ivSort.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                showPopupMenu(view)
            }, 0.96f)
        }

        // Opens the add-question bottom sheet through PracticeWritingBottomSheetCallback after the
        // press animation.
        binding!!.ivAddQues.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, PracticeWritingBottomSheetCallback(this), 0.96f)
        }
    }

    /**
     * Reads the access token from the stored profile JSON. Malformed JSON, a missing user or a
     * null token all give "", and requests are then sent with an empty token.
     */
    internal fun getAccessTokenUser(): String {
        var objectLogin: UserProfileJSONObject? = null
        try {
            objectLogin = Gson().fromJson(
                preferenceHelper.profileUser,
                UserProfileJSONObject::class.java
            )
        } catch (e: JsonSyntaxException) {
        }

        objectLogin?.user?.let {
            if (it.accessToken != null) return it.accessToken.toString()
        }
        return ""
    }

    internal fun downloadFilesAndExecuteAction(
        objectPractice: PracticeJSONObjectV2,
        filePath: String
    ) {
        if (!isAdded) return
        // IntRef holds a counter that the completion lambda can change. Each download calls the
        // lambda once, and the page is shown when the count reaches the number of queued files.
        val count = Ref.IntRef()
        val listDownload: ArrayList<String> = arrayListOf()

        // Worked example: 5 items of which 2 have a first image not already in
        // data_practice_writing. Two downloads start, and the second completion shows the list and
        // builds the adapter. With nothing to download, the page is shown at once. Null data shows
        // nothing.
        objectPractice.data?.let { items ->
            val downloadComplete: () -> Unit = {
                if (isAdded) {
                    // isAdded is checked on every completion because downloads can finish after
                    // the fragment has been removed.
                    count.element++
                    if (count.element == listDownload.size) {
                        showContent()
                        initData(objectPractice)
                        count.element = 0
                        listDownload.clear()
                    }
                }
            }

            for (item in items) {
                // Items of kind ID_KIND_630001_EXAMPLE have no image to fetch.
                if (item.kind == ID_KIND_630001_EXAMPLE) continue
                // Only the first content entry's image is checked; an empty content list is
                // skipped.
                item.content?.getOrNull(0)?.qImage?.let { imageName ->
                    if (!isFileExistsInFolder(
                            requireContext(), "data_practice_writing",
                            getFileNameFromUrl(imageName)
                        )
                    ) {
                        // The existence check uses the URL's last path segment as the file name,
                        // so an image counts as cached only when the saved file has that name.
                        listDownload.add(imageName)
                    }
                }
            }

            if (listDownload.isNotEmpty()) {
                for (data in listDownload) downloadFileByUrl(data, filePath, downloadComplete)
            } else {
                showContent()
                initData(objectPractice)
            }
        }
    }

    internal fun downloadFilesAndExecuteActionLoadMore(
        objectPractice: PracticeJSONObjectV2,
        filePath: String
    ) {
        // Same flow as downloadFilesAndExecuteAction, but the finished page is appended through
        // initDataLoadMore instead of replacing the adapter.
        if (!isAdded) return
        val count = Ref.IntRef()
        objectPractice.data?.let { items ->
            val listDownload: ArrayList<String> = arrayListOf()

            val downloadComplete: () -> Unit = {
                if (isAdded) {
                    count.element += 1
                    // Compares with the files queued; the page is appended once every queued
                    // download completes.
                    if (count.element >= listDownload.size) {
                        showContent()
                        initDataLoadMore(objectPractice)
                        count.element = 0
                    }
                }
            }

            for (item in items) {
                if (item.kind == ID_KIND_630001_EXAMPLE) continue
                item.content?.getOrNull(0)?.qImage?.let { qImage ->
                    if (!isFileExistsInFolder(
                            requireContext(), "data_practice_writing",
                            getFileNameFromUrl(qImage)
                        )
                    ) {
                        listDownload.add(qImage)
                    }
                }
            }

            // When nothing needs downloading, the page is appended straight away.
            if (listDownload.isNotEmpty()) {
                for (data in listDownload) {
                    downloadFileByUrl(data, filePath, downloadComplete)
                }
            } else {
                showContent()
                initDataLoadMore(objectPractice)
            }
        }
    }

    private fun downloadFileByUrl(
        url: String,
        filePath: String,
        onComplete: () -> Unit
    ) {
        // Returns without downloading when isSafe() is false. In that case onComplete is never
        // called for this file, so the counting caller does not reach its total.
        if (!isSafe()) return
        // The file is saved under filePath with a name guessed from the URL. For later existence
        // checks to find it, filePath needs to be filesDir/data_practice_writing and the guessed
        // name must equal the URL's last segment.
        PRDownloader.download(url, filePath, URLUtil.guessFileName(url, null, null))
            .build()
            .setOnStartOrResumeListener {}
            .setOnPauseListener {}
            .setOnCancelListener {}
            .setOnProgressListener {}
            .start(PracticeWritingDownloadListener(
                onComplete = {
                    onComplete()
                },
                fragment = this
            ))
    }

    /**
     * Returns the folder's absolute path, creating it first if needed. It returns null only when
     * the folder is missing and mkdirs fails.
     */
    internal fun createDirectoryIfNotExist(context: Context, folderName: String): String? {
        val directory = File(context.filesDir, folderName)
        if (!directory.exists()) {
            val wasSuccessful = directory.mkdirs()
            if (wasSuccessful) return directory.absolutePath
        } else return directory.absolutePath
        return null
    }

    private fun isFileExistsInFolder(
        context: Context,
        folderName: String,
        fileName: String
    ): Boolean {
        val directory = File(context.filesDir, folderName)
        val file = File(directory, fileName)
        return file.exists()
    }

    /**
     * Takes the text after the last slash: "a/b/c.png" gives "c.png", and a string without a slash
     * is returned whole.
     */
    private fun getFileNameFromUrl(url: String): String {
        return url.substringAfterLast("/")
    }

    internal fun showErrorPlaceholder() {
        showPlaceHolder(
            isLoading = false,
            isError = true
        )
    }

    internal fun showLoadingPlaceholder() {
        showPlaceHolder(
            isLoading = true,
            isError = false
        )
    }

    internal fun showContent() {
        showPlaceHolder(
            isLoading = false,
            isError = false,
            isSuccessful = true
        )
    }

    /**
     * One screen state at a time. The checks go in order loading, then error, then success, and a
     * call with all three false changes nothing.
     */
    private fun showPlaceHolder(
        isLoading: Boolean = false,
        isError: Boolean = false,
        isSuccessful: Boolean = false
    ) {
        binding!!.apply {
            if (isLoading) {
                pbLoading.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                llError.visibility = View.GONE
            } else if (isError) {
                llError.visibility = View.VISIBLE
                pbLoading.visibility = View.GONE
                recyclerView.visibility = View.GONE

                // The error text depends on connectivity at the time it is shown: no connection
                // gives the no_connect message, and anything else gives the generic one.
                if (isAdded) {
                    if (!NetworkHelper.isNetWork(requireContext()))
                        tvError.text = getString(R.string.no_connect)
                    else tvError.text = getString(R.string.something_wrong)
                }
            } else if (isSuccessful) {
                recyclerView.visibility = View.VISIBLE
                llError.visibility = View.GONE
                pbLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the lookup panel from a dictionary result, whether it came from the cache, the Hanzii
     * API or the local database. It enables the speak and Detail buttons and sets the star
     * visibility.
     */
    internal fun setDataLayoutDetailWord(result: DetailWordHanzii.Result) {
        binding!!.apply {
            pbQuickSearch.visibility = View.GONE

            enableClickDetailWord = true

            // Pinyin is wrapped in corner brackets, for example "ni3" becomes 「ni3」. A null pinyin
            // leaves the previous text and visibility unchanged.
            result.pinyin?.let {
                binding!!.txtPron.visibility = View.VISIBLE
                binding!!.txtPron.text = "「$it」"
            }

            if (result.kind != null) {
                // Only a kind value that contains a comma is shown; anything else hides the row.
                // Example: "[n], [v]" splits into two parts, each is trimmed and stripped of
                // brackets, mapped through getKindWord and lowercased, then joined with " , ".
                if (result.kind.toString().isNotEmpty() && result.kind.toString().contains(",")) {
                    val array = result.kind.toString().split(",".toRegex()).toTypedArray()
                    val text = StringBuilder("<u>" + getString(R.string.kind) + "</u>: ")
                    for (kind in array) {
                        text.append(
                            globalHelper.getKindWord(
                                requireContext(),
                                kind.trim().replace("[", "").replace("]", "")
                            ).lowercase(Locale.ROOT) + " , "
                        )
                    }
                    // Removes the last comma of the trailing " , " by indexing the trimmed length
                    // into the untrimmed builder.
                    text.deleteCharAt(text.trim().length - 1)
                    tvKindWord.text = HtmlCompat.fromHtml(
                        text.toString(),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                    tvKindWord.visibility = View.VISIBLE
                } else tvKindWord.visibility = View.GONE
            }

            // Only the first meaning of the first content entry is shown, with semicolons replaced
            // by commas, for example "a;b" becomes "◆ a,b".
            if (result.content != null && result.content!!.isNotEmpty()) {
                if (!result.content!![0].means.isNullOrEmpty()) {
                    val mean: DetailWordHanzii.Mean = result.content!![0].means!![0]
                    if (mean.mean != null && mean.mean!!.isNotEmpty()) {
                        binding!!.tvMean.visibility = View.VISIBLE
                        binding!!.tvMean.text = "◆ " + mean.mean?.replace(";", ",")
                    }
                }
            }

            // Synonyms take priority, and antonyms are shown only when the synonym list is null.
            // The two are told apart by label text and colour; the list text is built and trimmed
            // the same way as the kind row.
            if (result.snym?.syno != null) {
                if (result.snym?.syno!!.isNotEmpty()) {
                    val strSyno = StringBuilder()
                    for (wrd in result.snym?.syno!!) strSyno.append(wrd).append(" , ")
                    if (strSyno.toString().isNotEmpty()) {
                        binding!!.tvSyno.setTextColor(Color.parseColor("#3258A3"))
                        binding!!.tvSyno.text = "◆ " + requireContext().getString(R.string.syno)
                        binding!!.tvSyno.visibility = View.VISIBLE
                        binding!!.tvSynos.visibility = View.VISIBLE
                        strSyno.deleteCharAt(strSyno.trim().length - 1)
                        binding!!.tvSynos.text = strSyno.toString()
                    }
                } else tvKindWord.visibility = View.GONE
            } else if (result.snym?.anto != null) {
                if (result.snym?.anto!!.isNotEmpty()) {
                    val strSyno = StringBuilder()
                    for (wrd in result.snym?.anto!!) strSyno.append(wrd).append(" , ")
                    if (strSyno.toString().isNotEmpty()) {
                        binding!!.tvSyno.setTextColor(Color.parseColor("#A32B2E"))
                        binding!!.tvSyno.text = "◆ " + requireContext().getString(R.string.anto)
                        binding!!.tvSyno.visibility = View.VISIBLE
                        binding!!.tvSynos.visibility = View.VISIBLE
                        strSyno.deleteCharAt(strSyno.trim().length - 1)
                        binding!!.tvSynos.text = strSyno.toString()
                    }
                } else tvKindWord.visibility = View.GONE
            }

            // The star is shown only for words that checkVocabularyDBDefault confirms. An empty
            // word gives false, and a null theoryDB gives null, which also hides it.
            val checkVocabSaved: Boolean? = if (result.word.isNullOrEmpty()) false
            else {
                theoryDB?.checkVocabularyDBDefault(
                    requireContext(),
                    result.word!!,
                    -1
                )
            }

            if (checkVocabSaved == true) {
                binding!!.ivSaveSearch.visibility = View.VISIBLE
                binding!!.ivSaveSearch.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), if (result.word!! in listVocabSaved!!)
                            R.drawable.ic_star
                        else R.drawable.ic_unstar
                    )
                )
            } else binding!!.ivSaveSearch.visibility = View.GONE
        }
    }

    internal fun queryWordDB(wordQuery: String) {
        if (!isAdded) return

        // The HSK theory database counts as present when its file, named like the zip with ".db"
        // in place of ".zip", exists in filesDir. That choice decides which lookup runs and
        // whether the result is tagged 2 or 3.
        val isHSKDB = File(
            requireActivity().filesDir,
            globalHelper.getNameTheoryDB(preferenceHelper.languageDevice)
                .replace(".zip", ".db")
        )
            .exists()

        // With no database, or no entry for the word, the panel shows the not-found message with
        // the word appended.
        if (theoryDB == null) showNotDetailWord(wordQuery)
        else {
            // Wraps the local vocabulary row in the same DetailWordHanzii shape the API uses:
            // pinyin, one content entry holding one meaning, and optional synonym/antonym data.
            // That lets setDataLayoutDetailWord fill the panel the same way.
            val vocab: TheoryVocabObject? = if (!isHSKDB) theoryDB!!.getVocabFromWordLocal(
                requireContext(),
                wordQuery
            )
            else theoryDB!!.getVocabFromWord(requireContext(), wordQuery)

            if (vocab == null) showNotDetailWord(wordQuery)
            else {
                val detail = DetailWordHanzii.Result()
                detail.pinyin = vocab.piyin
                val mean = DetailWordHanzii.Mean()
                mean.mean = vocab.shortMean
                val means = ArrayList(listOf(mean))
                val content = DetailWordHanzii.Content()
                content.means = means
                detail.content = listOf(content)

                // snym is stored as JSON text. Malformed text is ignored and the panel shows no
                // synonym row.
                if (!vocab.snym.isNullOrEmpty()) {
                    try {
                        detail.snym =
                            Gson().fromJson(vocab.snym, DetailWordHanzii.Snym::class.java)
                    } catch (jsonSyntaxException: JsonSyntaxException) {
                    }
                }

                typeQueryTextShowDetail =
                    if (!isHSKDB) 3
                    else 2

                setDataLayoutDetailWord(detail)
            }
        }
    }

    private fun showNotDetailWord(wordQuery: String) {
        binding?.tvWord?.visibility = View.GONE
        binding?.tvNotData?.visibility = View.VISIBLE
        binding!!.tvNotData.text =
            requireContext().getString(R.string.not_result) + "\n" + wordQuery
    }

    /**
     * Runs when a highlighted word is tapped. It opens the lookup panel and fills it from the
     * first source that answers: WordDB cache, then Hanzii API, then TheoryDB. It also rebinds the
     * panel buttons to this word.
     */
    private val showDetailDialogClick: ShowDetailWordCallback =
        ShowDetailWordCallback { text, marginTop, marginBottom ->
            if (text != null && isAdded && text != textShowDetail && preferenceHelper.highLightVocabulary) {
                textShowDetail = text
                // Resetting the source to -1 makes the Detail button do nothing until one of the
                // lookups below finishes.
                typeQueryTextShowDetail = -1

                showDialogDetail(true)

                val language = getString(R.string.language)
                // Cache entries are keyed by word and app language, for example "学_vi", so each
                // language keeps its own stored result.
                val item: WordDBItem? = WordDB.loadWord(
                    requireContext(), "${text}_${language}"
                )

                var dataPart: DetailWordHanzii.Result? = null
                if (item == null) {
                    // Hanzii takes "jp" where the app's language string is "ja"; other codes are
                    // passed unchanged.
                    HanziiApiHelper().getDetailWord(
                        if (language == "ja") "jp" else language,
                        text,
                        "word",
                        1, 5,
                        {
                            // The pre callback shows the spinner and hides any earlier word or
                            // not-found text while the request runs.
                            if (isAdded) {
                                binding!!.pbQuickSearch.visibility = View.VISIBLE
                                binding!!.tvWord.visibility = View.GONE
                                binding!!.tvNotData.visibility = View.GONE
                            }
                        },
                        { json: String? ->
                            if (isAdded) {
                                binding!!.pbQuickSearch.visibility = View.GONE

                                // A body that fails to parse becomes null and falls through to the
                                // local database lookup below.
                                val result: DetailWordHanzii.DetailWord? = try {
                                    Gson().fromJson(json, DetailWordHanzii.DetailWord::class.java)
                                } catch (jsonSyntaxException: JsonSyntaxException) {
                                    null
                                }

                                // A response counts only when its first result has at least one
                                // content entry; otherwise tvWord is hidden and the local database
                                // is tried.
                                if (result?.results != null &&
                                    result.results.isNotEmpty() && result.results[0].content != null &&
                                    result.results[0].content?.isNotEmpty() == true
                                ) {
                                    val dataPartFirst: DetailWordHanzii.Result? = result.results[0]

                                    dataPartFirst?.let {
                                        // The first result is cached on the IO dispatcher so the
                                        // next tap on this word in this language skips the
                                        // network.
                                        CoroutineScope(Dispatchers.IO).launch {
                                            WordDB.insertWord(
                                                context = requireContext(),
                                                wordDBItem = WordDBItem(
                                                    idWord = "${text}_${language}",
                                                    dataJson = Gson().toJson(it)
                                                )
                                            )
                                        }

                                        typeQueryTextShowDetail = 1
                                        binding!!.tvWord.text = text
                                        binding!!.tvSyno.text =
                                            "◆ " + requireContext().getString(R.string.syno)
                                        binding!!.tvWord.visibility = View.VISIBLE
                                        binding!!.tvNotData.visibility = View.GONE

                                        setDataLayoutDetailWord(it)
                                    }
                                } else {
                                    binding!!.tvWord.visibility = View.GONE
                                    queryWordDB(text)
                                }
                            }
                        }
                    )
                } else {
                    // Cache hit: the word header is shown straight away. If the stored JSON cannot
                    // be read, the local database is tried as with a failed API call.
                    binding!!.tvWord.text = text
                    binding!!.tvSyno.text = "◆ " + requireContext().getString(R.string.syno)
                    binding!!.tvWord.visibility = View.VISIBLE
                    binding!!.tvNotData.visibility = View.GONE

                    try {
                        dataPart =
                            Gson().fromJson(item.dataJson, DetailWordHanzii.Result::class.java)
                    } catch (jsonSyntaxException: JsonSyntaxException) {
                    }

                    if (dataPart != null) {
                        typeQueryTextShowDetail = 1

                        setDataLayoutDetailWord(dataPart)
                    } else queryWordDB(text)
                }

                // An empty click listener consumes taps on the info area so they do not reach
                // views underneath.
                binding!!.relativeInfoWord.setOnClickListener {}

                // These listeners are rebound on every lookup and capture this call's text, so
                // each button acts on the word currently shown.
                binding!!.ivSpeak.setOnClickListener {
                    if (text.isNotEmpty() && enableClickDetailWord) {
                        speakTextHelper?.speakText(requireContext(), text)
                    }
                }

                binding!!.btnClose.setOnClickListener {
                    showDialogDetail(false)
                }

                binding!!.btnCopy.setOnClickListener {
                    if (text.isNotEmpty()) {
                        copyToClipboard(text)
                        showDialogDetail(false)
                    }
                }

                // Opens the full entry for the shown word. Source 0 or 1 opens the Hanzii sheet, 2
                // or 3 reads the word again from the matching TheoryDB lookup, and -1 does
                // nothing. The dialogShowing check stops a second sheet from opening.
                binding!!.btnDetail.setOnClickListener {
                    if (text.isNotEmpty() && enableClickDetailWord && !dialogShowing) {
                        if (typeQueryTextShowDetail == 0 || typeQueryTextShowDetail == 1) {
                            val dialogFragment =
                                BsTheoryVocabHanziiFragment.newInstance(
                                    text,
                                    speakerListener,
                                    dismissListener,
                                    preferenceHelper.isNightMode
                                )
                            // show() can throw IllegalStateException, for example after the
                            // fragment's state is saved. The flag is then cleared so later taps
                            // are not blocked.
                            if (!dialogFragment.isAdded) {
                                try {
                                    dialogShowing = true
                                    dialogFragment.show(
                                        childFragmentManager,
                                        dialogFragment.tag
                                    )
                                } catch (_: IllegalStateException) {
                                    dialogShowing = false
                                }
                            }
                        } else if (typeQueryTextShowDetail == 2 || typeQueryTextShowDetail == 3) {
                            val vocab: TheoryVocabObject? =
                                if (typeQueryTextShowDetail == 2) theoryDB?.getVocabFromWord(
                                    requireContext(),
                                    text
                                )
                                else theoryDB?.getVocabFromWordLocal(requireContext(), text)

                            if (vocab != null) {
                                // The vocabulary is handed to the sheet through the static
                                // jsonTransport field, which must be set before newInstance is
                                // called.
                                BsTheoryVocabFragment.jsonTransport = Gson().toJson(vocab)
                                val dialogFragmentDetailHSK =
                                    BsTheoryVocabFragment.newInstance(
                                        speakerListener,
                                        dismissListener,
                                        preferenceHelper.isNightMode
                                    )
                                if (!dialogFragmentDetailHSK.isAdded) {
                                    try {
                                        dialogShowing = true
                                        dialogFragmentDetailHSK.show(
                                            childFragmentManager,
                                            dialogFragmentDetailHSK.tag
                                        )
                                    } catch (_: IllegalStateException) {
                                        dialogShowing = false
                                    }
                                }
                            } else Toast.makeText(
                                requireContext(),
                                getString(R.string.something_wrong),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }


    /**
     * Copies the word as plain text with the label "Copied text" and confirms with a toast; it
     * does nothing when the text is empty or there is no activity.
     */
    private fun copyToClipboard(textSelection: String) {
        if (textSelection.isNotEmpty() && activity != null) {
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied text", textSelection)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(activity, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opening only shows the panel. Closing also clears textShowDetail and enableClickDetailWord,
     * so the same word can be looked up again and stale buttons stop working.
     */
    private fun showDialogDetail(bool: Boolean) {
        if (binding != null) {
            if (bool) {
                if (binding!!.relativeDetailWord.visibility == View.GONE)
                    binding!!.relativeDetailWord.visibility = View.VISIBLE
            } else {
                textShowDetail = ""
                enableClickDetailWord = false

                if (binding!!.relativeDetailWord.visibility == View.VISIBLE)
                    binding!!.relativeDetailWord.visibility = View.GONE
            }
        }
    }

    private val reportClick = object : IntegerDoubleCallback {
        override fun execute(idQues: Int?, idAns: Int?) {
            if (idQues == null || idAns == null || !isAdded) return
            // Only one dialog at a time: the shared flag is set before show() and cleared if
            // show() throws.
            if (dialogShowing) return

            dialogShowing = true

            val dialogReport = ReportQuestionDialogFragment.newInstance(
                idQues,
                getInfoUser(0),
                getInfoUser(1),
                PracticeWritingReportCallback(this@PracticeWritingFragment),
                true,
                0
            )

            // IllegalStateException from show(), for example after state is saved, clears the flag
            // so the report button keeps working.
            try {
                dialogReport.show(childFragmentManager, dialogReport.tag)
            } catch (_: IllegalStateException) {
                dialogShowing = false
            }
        }
    }

    /**
     * Opens the comment screen for the tapped question. The item is serialized to JSON under
     * "DATA_QUES" together with the topic, and position must be a valid index in the adapter's
     * list.
     */
    private val commentClick = object : IntegerDoubleCallback {
        override fun execute(id: Int?, position: Int?) {
            if (id == null || position == null || !isAdded) return

            val bundle = Bundle()
            val gson = Gson()

            bundle.putString("DATA_QUES", gson.toJson(adapter?.listData?.get(position)))
            bundle.putString(
                "TOPIC", topic
            )

            navController.navigate(
                R.id.action_practiceWritingFragment_to_commentPracticeWritingFragment,
                bundle
            )
        }
    }

    private val explainClick = object : IntegerCallback {
        override fun execute(position: Int?) {
            if (position == null || !isAdded) return

            val data = adapter?.listData?.get(position)
            // data!! means the adapter must exist, and the panel opens only when the tapped item
            // has text for at least one explanation page.
            if (checkHasExplain(data!!)) showExplainQuestion(data)
        }
    }

    /**
     * Returns true when the item has explanation text for its kind in the device language. Kind
     * 430002 uses the first content entry's explain. Kinds 530002/530003 use any non-empty gText
     * line or the translation. Kind 630001 uses the translation or the first content entry's
     * explain. Other kinds give false.
     */
    private fun checkHasExplain(data: PracticeJSONObjectV2.Data): Boolean {
        val key = preferenceHelper.languageDevice

        isHasExplain = false
        if (data.kind == ID_KIND_430002_EXAMPLE) {  // one explain
            data.content?.getOrNull(0)?.explain?.let { explains ->
                langText(key, explains.vi, explains.ru, explains.ko, explains.ja, explains.fr, explains.en)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        isHasExplain = true
                        return true
                    }
            }
        } else if (data.kind == ID_KIND_530002_EXAMPLE ||
            data.kind == ID_KIND_530003_EXAMPLE
        ) {
            data.general?.let {
                // Example: gText ["", "abc"] returns true at "abc"; a list of only empty lines
                // falls through to the translation check.
                if (it.gText != null) {  // first transcript
                    for (item in it.gText!!) {
                        if (item.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                it.gTextTranslate?.let { gTextTranslate ->
                    langText(key, gTextTranslate.vi, gTextTranslate.ru, gTextTranslate.ko, gTextTranslate.ja, gTextTranslate.fr, gTextTranslate.en)
                        ?.takeIf { t -> t.isNotEmpty() }
                        ?.let {
                            isHasExplain = true
                            return true
                        }
                }
            }
        } else if (data.kind == ID_KIND_630001_EXAMPLE) {
            data.general?.gTextTranslate?.let {
                langText(key, it.vi, it.ru, it.ko, it.ja, it.fr, it.en)
                    ?.takeIf { t -> t.isNotEmpty() }
                    ?.let {
                        isHasExplain = true
                        return true
                    }
            }

            // If the translation is missing or empty, the first content entry's explain is checked
            // next.
            data.content?.getOrNull(0)?.explain?.let {
                langText(key, it.vi, it.ru, it.ko, it.ja, it.fr, it.en)
                    ?.takeIf { t -> t.isNotEmpty() }
                    ?.let {
                        isHasExplain = true
                        return true
                    }
            }
        }

        // isHasExplain is reset at the start, so this reflects only the tapped item.
        return isHasExplain
    }

    /**
     * Builds the explanation pages for the item and opens the panel at half height. If the handle
     * baseline is not measured yet, a measurement is scheduled for the next layout pass.
     */
    private fun showExplainQuestion(data: PracticeJSONObjectV2.Data) {
        if (dYBottom == 0) getMaxHeightLayoutExplain(true)
        // maxHeightExplain comes from the measurement started in initUI. Until that layout pass
        // has finished, the tap opens nothing.
        if (maxHeightExplain > 0) {
            setUpViewPagerExplain(data)
            showExplain(1)
        }
    }

    private var imageStringCallback = object : StringCallback {
        override fun execute(image: String?) {
            if (image == null) return

            // Opens the zoomable image sheet unless another dialog is showing;
            // DialogDismissCallback is given the fragment for the dismiss step.
            if (!dialogShowing) {
                val dialogImage = BsShowImageViewZoomFragment.newInstance(image, DialogDismissCallback(this@PracticeWritingFragment))

                if (!dialogImage.isAdded && !dialogShowing) {
                    try {
                        dialogShowing = true
                        dialogImage.show(childFragmentManager, dialogImage.tag)
                    } catch (_: IllegalStateException) {
                        dialogShowing = false
                    }
                }
            }
        }
    }

    /**
     * Moves the explanation panel between three states: 0 hides it, 1 shows it at half height, and
     * 2 expands it. The soft keyboard is always hidden first. Each branch ends by recording the
     * new height through changeHeightLayoutExplain.
     */
    internal fun showExplain(type: Int) {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        when (type) {
            0 -> {// hide
                // When hiding from the expanded state, the panel slides for 400 ms, otherwise 300
                // ms. The height is recorded as 0 only after the slide finishes, so the handle
                // disappears at the end.
                val duration = if (isExpandExplain) 400 else 300
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0,
                    duration
                )
                Handler(Looper.getMainLooper()).postDelayed(
                    { changeHeightLayoutExplain(0) },
                    if (isExpandExplain) 400L else 300L
                )
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(
                            requireActivity(),
                            true
                        )
                    )
                }
                isExpandExplain = false
            }

            1 -> {// show
                val duration = if (isExpandExplain) 200 else 400
                // Worked example with maxHeightExplain 1600: from hidden, with height 0 and not
                // expanded, the panel slides from 0 to 800 over 400 ms. If the current height is
                // 500 (500 <= 800), the target becomes 0 instead.
                val afterIsExpandHeight =
                    if (isExpandExplain) (if (heightCurrentExplain != 0) heightCurrentExplain else maxHeightExplain) else 0
                val translate =
                    if (heightCurrentExplain != 0 && heightCurrentExplain <= maxHeightExplain / 2) 0 else maxHeightExplain / 2
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    afterIsExpandHeight,
                    translate,
                    duration
                )

                changeHeightLayoutExplain(translate)
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(
                            requireActivity(),
                            true
                        )
                    )
                }
                isExpandExplain = false
            }

            2 -> {// expand
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(
                        requireActivity(),
                        false
                    )
                )
                // With max 1600 and 16dp = 48px: a current height of 500 (< 800) expands to 800,
                // and a current height of 0 or 900 expands to 1600 - 48 = 1552. The slide starts
                // from the current height, or from 800 when none is recorded.
                val afterExpand: Int =
                    if (heightCurrentExplain != 0 && heightCurrentExplain < maxHeightExplain / 2) maxHeightExplain / 2
                    else maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                val heightOld =
                    if (heightCurrentExplain != 0) heightCurrentExplain else maxHeightExplain / 2
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    heightOld,
                    afterExpand,
                    200
                )
                changeHeightLayoutExplain(afterExpand)
                isExpandExplain = true
            }
        }
    }

    /**
     * A one-shot layout listener that removes itself on its first callback. With isGet false it
     * records layoutContent's height as maxHeightExplain; with true it records the handle's
     * resting y as dYBottom.
     */
    private fun getMaxHeightLayoutExplain(isGet: Boolean) {
        val treeObserver = binding?.layoutContent?.viewTreeObserver
        treeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!isGet) maxHeightExplain = binding!!.layoutContent.height
                else dYBottom = binding!!.viewTouch.y.toInt()
            }
        })
    }

    /**
     * Also controls the drag handle: any non-zero height shows viewTouch, and 0 hides it, so a
     * hidden panel cannot be dragged.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) return
        if (height != 0) binding!!.viewTouch.visibility = View.VISIBLE
        else binding!!.viewTouch.visibility = View.GONE
        heightCurrentExplain = height
    }

    /**
     * Picks the text for the device language. Any key other than vi, ru, ko, ja or fr, for example
     * "de", falls back to the English field.
     */
    private fun langText(
        key: String, vi: String?, ru: String?, ko: String?, ja: String?, fr: String?, en: String?
    ): String? = when (key) {
        "vi" -> vi
        "ru" -> ru
        "ko" -> ko
        "ja" -> ja
        "fr" -> fr
        else -> en
    }

    private fun addSummaryExplain(
        kind: String, summary: String,
        fragments: ArrayList<Fragment>, titles: ArrayList<String>
    ) {
        // summary and its translation are separated by a dashed line
        val separator = "\n--------------------\n"
        // Example: "A\n--------------------\nB" becomes a summary page "A" and a translation page
        // "B". Text with no separator, or with more than one, becomes a single summary page
        // holding all of it.
        if (summary.contains(separator)) {
            val parts = summary.split(separator).toTypedArray()
            if (parts.size == 2) {
                addExplainItem(fragments, titles, kind, 18, 2, parts[0], R.string.summary_paragraph)
                addExplainItem(fragments, titles, kind, 18, 2, parts[1], R.string.tras_summary)
                return
            }
        }
        addExplainItem(fragments, titles, kind, 18, 2, summary, R.string.summary_paragraph)
    }

    private fun addExplainItem(
        fragments: ArrayList<Fragment>, titles: ArrayList<String>, kind: String,
        fontSize: Int, type: Int, text: String, titleRes: Int
    ) {
        // Each page gets its kind, font size, display type and text packed as JSON. flagFragment
        // is 0 for every page built here, and each page reports word taps to
        // showDetailDialogClick.
        val json = Gson().toJson(ObjectDataExplain(kind, fontSize, flagFragment, type, text))
        fragments.add(ExplainQuestionFragment.newInstance(json, showDetailDialogClick))
        titles.add(getString(titleRes))
    }

    /**
     * Builds the explanation pager for one item, following the same per-kind rules as
     * checkHasExplain, and replaces any previous pages with a new adapter.
     */
    private fun setUpViewPagerExplain(data: PracticeJSONObjectV2.Data) {
        if (!isAdded) return

        titleExplainList = ArrayList()
        val fragmentList = ArrayList<Fragment>()
        val titleList = ArrayList<String>()
        val key = preferenceHelper.languageDevice

        when (data.kind) {
            ID_KIND_430002_EXAMPLE -> {
                data.content?.getOrNull(0)?.explain?.let { explains ->
                    langText(key, explains.vi, explains.ru, explains.ko, explains.ja, explains.fr, explains.en)
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            addExplainItem(fragmentList, titleList, data.kind!!, 16, 2, it, R.string.sample_sentence)
                        }
                }
            }
            ID_KIND_530002_EXAMPLE, ID_KIND_530003_EXAMPLE -> {
                data.general?.let { general ->
                    general.gText?.let { gText ->
                        val sb = StringBuilder()
                        // Each transcript line is followed by a newline, so ["a", "b"] becomes
                        // "a\nb\n" on one page.
                        for (item in gText) sb.append(item).append("\n")
                        if (sb.toString().isNotEmpty()) {
                            addExplainItem(fragmentList, titleList, data.kind!!, 16, 4, sb.toString(), R.string.sample_sentence)
                        }
                    }
                    general.gTextTranslate?.let { gTextTrans ->
                        langText(key, gTextTrans.vi, gTextTrans.ru, gTextTrans.ko, gTextTrans.ja, gTextTrans.fr, gTextTrans.en)
                            ?.takeIf { it.isNotEmpty() }
                            ?.let {
                                addExplainItem(fragmentList, titleList, data.kind!!, 16, 3, it, R.string.tras_paragraph)
                            }
                    }
                }
            }
            ID_KIND_630001_EXAMPLE -> {
                data.general?.gTextTranslate?.let { translate ->
                    langText(key, translate.vi, translate.ru, translate.ko, translate.ja, translate.fr, translate.en)
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            addExplainItem(fragmentList, titleList, data.kind!!, 18, 3, it, R.string.tras_paragraph)
                        }
                }
                data.content?.getOrNull(0)?.explain?.let { explains ->
                    langText(key, explains.vi, explains.ru, explains.ko, explains.ja, explains.fr, explains.en)
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            addSummaryExplain(data.kind!!, it, fragmentList, titleList)
                        }
                }
            }
        }

        // Sets the flag here; checkHasExplain clears it for each tapped item.
        if (fragmentList.isNotEmpty()) isHasExplain = true

        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, fragmentList, titleList)

        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // The page limit equals the page count, so every page stays alive while the user swipes.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = fragmentList.size
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutExplain.tabLayout)
        )

        // Binds the tabs to the pager; tab titles come from the adapter's title list, and many
        // titles scroll instead of squeezing.
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Reads a value from the stored profile: type 0 gives the access token, type 1 the email, and
     * any other type "". Through Kotlin's nullable toString, a missing user or field yields the
     * text "null".
     */
    private fun getInfoUser(type: Int): String {
        val objectLogin: UserProfileJSONObject?
        try {
            objectLogin = Gson().fromJson(
                preferenceHelper.profileUser,
                UserProfileJSONObject::class.java
            )
        } catch (e: JsonSyntaxException) {
            // Malformed profile JSON gives "" for every type.
            return ""
        }

        return when (type) {
            0 -> objectLogin?.user?.accessToken.toString()
            1 -> objectLogin?.user?.email.toString()
            else -> ""
        }
    }

    /**
     * Given to the detail sheets; clears the shared gate when a sheet closes so the next dialog
     * can open.
     */
    private val dismissListener = object : VoidCallback {
        override fun execute() {
            dialogShowing = false
        }
    }

    private val speakerListener = object : StringCallback {
        override fun execute(word: String?) {
            if (word.isNullOrEmpty()) return

            speakTextHelper?.speakText(requireContext(), word)
        }
    }

    /**
     * The adapter sends items here for background analysis; each non-null item is queued on the
     * worker, and results come back through setupHandler's listener.
     */
    private val objectCallback = object : ObjectCallback<ObjHandlderWriting> {
        override fun execute(obj: ObjHandlderWriting?) {
            if (obj == null) return

            handlerAnalysis?.queueData(obj)
        }
    }

    override fun onDestroy() {
        // The queue is cleared before quitting so pending items are dropped instead of being
        // processed after the fragment is gone.
        handlerAnalysis?.clearQueue()
        handlerAnalysis?.quit()
        super.onDestroy()
    }

    internal fun showPopupMenu(view: View) {
        // Tạo đối tượng PopupMenu
        val popupMenu = PopupMenu(requireContext(), view)
        val inflater: MenuInflater = popupMenu.menuInflater

        // Mở rộng menu từ tệp XML
        inflater.inflate(R.menu.popop_menu_sort_practice_writing, popupMenu.menu)

        // Every title is recoloured black with a span over its full length.
        val count = popupMenu.menu.size()
        for (i in 0 until count) {
            val menuItem = popupMenu.menu.getItem(i)
            val spannableString = SpannableString(menuItem.title)
            spannableString.setSpan(
                ForegroundColorSpan(Color.BLACK),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            menuItem.title = spannableString
        }

        // Đặt lắng nghe sự kiện click cho các item
        popupMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
            // Xử lý sự kiện khi click vào item
            when (item.itemId) {
                // Each option sets its sort mode and requests page 1 through the fresh-page
                // callback. sort_time sets menuValue before the idKind check, while the other two
                // set it only when a request is sent.
                R.id.sort_time -> {
                    menuValue = 1
                    if (idKind.isNotEmpty()) {
                        MigiiApiHelperV2().getQuesPracticeWriting(
                            1, defaultLimitPage, idKind, "",
                            getAccessTokenUser(), onPrePractice, onPostPractice
                        )
                    } else showErrorPlaceholder()
                    return@OnMenuItemClickListener true
                }

                R.id.sort_quantity -> {
                    if (idKind.isNotEmpty()) {
                        menuValue = 3
                        MigiiApiHelperV2().getQuesPracticeWriting(
                            1, defaultLimitPage, idKind, "comment",
                            getAccessTokenUser(), onPrePractice, onPostPractice
                        )
                    } else showErrorPlaceholder()
                    return@OnMenuItemClickListener true
                }

                R.id.sort_user -> {
                    if (idKind.isNotEmpty()) {
                        menuValue = 2
                        MigiiApiHelperV2().getQuesPracticeWriting(
                            1, defaultLimitPage, idKind, "user",
                            getAccessTokenUser(), onPrePractice, onPostPractice
                        )
                    } else showErrorPlaceholder()
                    return@OnMenuItemClickListener true
                }
                else -> return@OnMenuItemClickListener false
            }
        })

        // Hiển thị popup menu
        popupMenu.show()
    }

    /**
     * Kind ids compared with each item's kind: they choose which explanation fields apply, and
     * 630001 also skips image downloads and uses a page size of 2.
     */
    companion object {
        const val ID_KIND_430002_EXAMPLE = "430002"
        const val ID_KIND_530002_EXAMPLE = "530002"
        const val ID_KIND_530003_EXAMPLE = "530003"
        const val ID_KIND_630001_EXAMPLE = "630001"
    }
}

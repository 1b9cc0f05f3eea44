/*
 * Shows a bottom sheet listing the user's practice or exam history, fetched page by page from the
 * server, with history cached in preferences as the fallback. newInstance packs the settings into
 * the arguments bundle and hands the callbacks to setListener. onCreate reads the settings back
 * and picks the theme, onCreateDialog keeps the sheet expanded at the requested height, and
 * onViewCreated calls setupUI, which wires scroll paging and starts loadDataPageFirst. The first
 * page builds the adapter and then either marks the last page or appends a loading row. Later
 * pages come through loadNextPage, which swaps that row for new items. isLoading, isLastPage, the
 * two skip counters and the list fields are shared across these steps, and each network result is
 * parsed with Gson on the main thread after an IO fetch.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogHistoryPracticeBsBinding
import com.belmevex.migiihsk.model.sync.JsonGetListSyncExam
import com.belmevex.migiihsk.model.sync.JsonGetListSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.view.adapter.home.HistoryMoreAdapter
import com.belmevex.migiihsk.view.adapter.sync.PaginationRecyclerView
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Each piece of history shown here is one row of HistoryMoreAdapter, and a click on a row
 * dismisses the sheet before the row's string is passed to the matching listener.
 */
class BsHistoryPracticeFragment : BottomSheetDialogFragment() {
    /**
     * Set in setupFullHeight once the dialog is shown, so it stays null until then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Comes from newInstance and may be null, so the adapters fall back to a new
     * PreferenceHelper(activity) when it is missing.
     */
    private var preferenceHelper: PreferenceHelper? = null
    /**
     * Set in onCreateView. The later `binding!!` calls assume the view still exists when they run.
     */
    private var binding: DialogHistoryPracticeBsBinding? = null
    /**
     * 1 selects the practice history, and any other value selects the exam history, both in the
     * title and in every load branch.
     */
    private var tabHistory = 0
    /**
     * Receives the practice row's string, or "" when that string is null.
     */
    private var historyHomeClickListener: StringCallback? = null
    private var dismissListener: VoidCallback? = null
    private var historyMoreAdapter: HistoryMoreAdapter? = null
    /**
     * Mirrors the rows held by the practice adapter, including the trailing loading row when there
     * is one, so paging can find and remove that row by index.
     */
    private var listPracticeOrigin: ArrayList<JsonResultPostSyncPractice.User>? = null
    /**
     * Exam counterpart of listPracticeOrigin, and also the source of the exam page offset, which
     * is its size minus the loading row.
     */
    var listExamOrigin: ArrayList<JsonResultPostSyncTest.User>? = null

    /**
     * The server is only called when this is non-empty.
     */
    var accessToken = ""
    private var levelHsk = 1
    /**
     * Applied as the bottom sheet's layout height. 500 is used only when the argument is absent.
     */
    private var heightScreen = 500

    /**
     * Number of "practice" rows fetched so far, sent as skip on the next request. The first page
     * sets it, and each later page adds to it.
     */
    var skipLoadPractice = 0
    /**
     * Same offset for the "practice_incorrect" kind, kept apart because the two kinds are paged
     * independently.
     */
    var skipLoadPracticeIncorrect = 0
    /**
     * Page size threshold. A first page with fewer rows than this, or an exam page with a
     * different count, ends paging.
     */
    private var limitPractice = 50
    /**
     * Read by the scroll listener through isLoading(). loadMoreItem sets it, and the end of
     * loadNextPage clears it.
     */
    var isLoading = false
    /**
     * Once true it stays true until loadDataPageFirst resets it. initDataLocal sets it so that
     * cached data is never paged.
     */
    var isLastPage = false

    var historyExamClickListener: StringCallback? = null

    /**
     * The callbacks and helper live only in fields, not in the arguments bundle, so they exist
     * only when the fragment was built through newInstance.
     */
    private fun setListener(
        preferenceHelper: PreferenceHelper?,
        historyHomeClickListener: StringCallback?,
        historyExamClickListener: StringCallback?,
        dismissListener: VoidCallback?
    ) {
        this.preferenceHelper = preferenceHelper
        this.historyHomeClickListener = historyHomeClickListener
        this.historyExamClickListener = historyExamClickListener
        this.dismissListener = dismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var isNightMode = false
        // Keys must match those written in newInstance. Each read has a default, so a missing key
        // gives token "", level 1, tab 0, height 500 and day mode.
        if (arguments != null) {
            accessToken = requireArguments().getString("ACCESS_TOKEN", "")
            levelHsk = requireArguments().getInt("LEVEL_HSK", 1)
            tabHistory = requireArguments().getInt("TAB_HISTORY", 0)
            heightScreen = requireArguments().getInt("SCREEN_HEIGHT",500)
            isNightMode = requireArguments().getBoolean("IS_NIGHT_MODE",false)
        }


        val theme: Int =
            if (isNightMode)
                R.style.AppBottomSheetDialogThemeNight
            else
                R.style.AppBottomSheetDialogTheme

        // setStyle has to run before the dialog is created in onCreateDialog, which is why the
        // theme is chosen here and not later.
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogHistoryPracticeBsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container only exists once the dialog is shown, so sizing is deferred
        // to the show listener.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog?
            if (bottomSheetDialog != null) {
                setupFullHeight(bottomSheetDialog)
            }
        }
        // Returning true for the back key consumes it, so the default dialog handling does not
        // also run. Every other key returns false and is handled as usual.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissListener?.execute()
                dismiss()
                return@setOnKeyListener true
            }
            false
        }

        return dialog
    }

    /**
     * Sizes the sheet's container to heightScreen and keeps it expanded. The method returns early
     * when the container is not found, and bottomSheetBehavior then stays null.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        val layoutParams = bottomSheet.layoutParams
        // layoutParams can be null before layout, and the safe call then leaves the height
        // unchanged.
        layoutParams?.height = heightScreen

        bottomSheet.layoutParams = layoutParams

        // Starting expanded skips the collapsed peek state, so the list opens at full size.
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

        bottomSheetBehavior!!.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Dragging the sheet fully down hides it, and this turns that into a real
                    // dismiss of the fragment.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        dismiss()
                    }

                    // Keep the sheet fully expanded instead of collapsing
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // A collapse is answered at once with a new expand, so the sheet can only
                        // be open or hidden.
                        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                    }

                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.btnClose.setOnClickListener {
            // Dismisses only after the 0.9 scale animation on the close button calls back.
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    dismiss()
                }
            }, 0.9f)
        }


        setupUI()
    }

    /**
     * Needs an attached activity for the layout manager, so it does nothing when activity is null.
     */
    private fun setupUI() {
        if (activity == null) return

        val layoutManager = LinearLayoutManager(requireActivity())
        binding!!.rvHistory.layoutManager = layoutManager
        // Fixed size lets the RecyclerView skip re-measuring itself when rows are added or removed
        // during paging.
        binding!!.rvHistory.setHasFixedSize(true)

        // The overrides expose the fragment's isLoading and isLastPage flags to the pagination
        // listener. loadMoreItem sets isLoading before the fetch starts.
        binding!!.rvHistory.addOnScrollListener(object : PaginationRecyclerView(layoutManager) {
            override fun loadMoreItem() {
                isLoading = true
                loadNextPage()
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun isLastPage(): Boolean {
                return isLastPage
            }

        })

        binding!!.tvTitle.text =
            getString(if (tabHistory == 1) R.string.history_practice else R.string.history_exam)

        // Loading starts only after the list and its scroll listener are in place, so the first
        // adapter set by the load attaches to a configured RecyclerView.
        loadDataPageFirst(requireActivity())
    }

    /**
     * Does nothing without a token or once the fragment is detached. Otherwise it resets the
     * paging flags, shows the spinner, and fetches the first page for the current tab.
     */
    private fun loadDataPageFirst(activity: Activity) {
        if (accessToken.isNotEmpty() && isAdded) {
            isLastPage = false
            isLoading = false
            showPlaceHolder(isLoading = true, isContent = false, isError = false)
            if (tabHistory == 1) {
                val mData = arrayListOf<JsonResultPostSyncPractice.User>()
                // Both "practice" and "practice_incorrect" requests run at the same time on IO.
                // Awaiting them on Main lets the results reach the views directly.
                CoroutineScope(Dispatchers.Main).launch {
                    val loadSyncPractice = async(Dispatchers.IO) {
                        MigiiApiHelper()
                            .userSyncPracticeListV2(
                                levelHsk,
                                "practice",
                                skip = 0,
                                accessToken
                            )
                    }
                    val loadSyncPracticeIncorrect = async(Dispatchers.IO) {
                        MigiiApiHelper()
                            .userSyncPracticeListV2(
                                levelHsk,
                                "practice_incorrect",
                                skip = 0,
                                accessToken
                            )
                    }

                    val resultPractice = loadSyncPractice.await()
                    val resultPracticeIncorrect = loadSyncPracticeIncorrect.await()
                    // The cached history is used only when both responses are empty strings. A
                    // response that fails to parse still counts as non-empty and is skipped
                    // silently.
                    if (resultPractice.isNotEmpty() || resultPracticeIncorrect.isNotEmpty()) {
                        if (resultPractice.isNotEmpty()) {
                            var jsonGetListSyncPractice: JsonGetListSyncPractice?
                            try {
                                jsonGetListSyncPractice = Gson().fromJson(
                                    resultPractice,
                                    JsonGetListSyncPractice::class.java
                                )
                            } catch (e: JsonSyntaxException) {
                                jsonGetListSyncPractice = null
                            }
                            if (jsonGetListSyncPractice != null) {
                                val data = jsonGetListSyncPractice.User
                                if (data != null && data.isNotEmpty()) {
                                    // Here the counter is assigned rather than added, because this
                                    // is the first page and its skip was 0.
                                    skipLoadPractice = data.size
                                    mData.addAll(data)
                                }
                            }
                        }
                        if (resultPracticeIncorrect.isNotEmpty()) {
                            var jsonGetListSyncPractice: JsonGetListSyncPractice?
                            try {
                                jsonGetListSyncPractice = Gson().fromJson(
                                    resultPracticeIncorrect,
                                    JsonGetListSyncPractice::class.java
                                )
                            } catch (e: JsonSyntaxException) {
                                jsonGetListSyncPractice = null
                            }
                            if (jsonGetListSyncPractice != null) {
                                val data = jsonGetListSyncPractice.User
                                if (data != null && data.isNotEmpty()) {
                                    skipLoadPracticeIncorrect = data.size
                                    mData.addAll(data)
                                    // The merged rows are sorted by result time and then reversed,
                                    // so the latest times come first. Sorting puts null times
                                    // first, so after the reverse they end up last. When the
                                    // incorrect list is empty this block is skipped, and the
                                    // practice rows keep the server's order.
                                    if (mData.size > 1) {
                                        mData.sortBy { it.result?.time }
                                    }
                                    mData.reverse()
                                }
                            }
                        }

                        // A fresh list replaces any earlier one, so calling this again does not
                        // duplicate rows.
                        listPracticeOrigin = arrayListOf()

                        listPracticeOrigin?.addAll(mData)

                        // The fetch may finish after the sheet was dismissed, so the adapter is
                        // only built while the fragment is still added.
                        if (isAdded) {
                            historyMoreAdapter = HistoryMoreAdapter(
                                activity,
                                isPractice = true,
                                preferenceHelper ?: PreferenceHelper(activity),
                                historyPracticeList = this@BsHistoryPracticeFragment.listPracticeOrigin!!,
                                historyPracticeClickListener = object : StringCallback {
                                    override fun execute(value: String?) {
                                        dismiss()
                                        historyHomeClickListener?.execute(value ?: "")
                                    }
                                }, null, null
                            )

                            binding?.rvHistory?.adapter = historyMoreAdapter

                            showPlaceHolder(isLoading = false, isContent = true, isError = false)

                            // The merged count of both kinds is compared with the page size. For
                            // example, 30 practice plus 25 incorrect rows gives 55, which is not
                            // below 50, so a loading row is appended and paging stays open.
                            if (listPracticeOrigin!!.size < limitPractice) {
                                isLastPage = true
                            } else {
                                // typeAdapter 1 marks the loading row at the end of the list
                                val user =
                                    JsonResultPostSyncPractice.User()
                                user.typeAdapter = 1
                                listPracticeOrigin?.add(user)
                                // The loading row goes into the same list object the adapter was
                                // built with, so the adapter's view and listPracticeOrigin stay
                                // aligned by index.
                                historyMoreAdapter?.addItemLoadingPra(listPracticeOrigin!!)
                            }
                        }
                    } else {
                        // With no rows from either kind, the history cached in preferences is
                        // shown instead.
                        initDataLocal(activity)
                    }
                }
            } else {
                // The exam history is requested with level 0 and kind "test", so it does not
                // depend on levelHsk.
                CoroutineScope(Dispatchers.Main).launch {
                    val loadSyncExam = async(Dispatchers.IO) {
                        MigiiApiHelper()
                            .userSyncPracticeListV2(
                                level = 0,
                                "test",
                                skip = 0,
                                accessToken
                            )
                    }

                    val resultExam = loadSyncExam.await()
                    var jsonGetListSyncExam: JsonGetListSyncExam?
                    try {
                        jsonGetListSyncExam = Gson().fromJson(
                            resultExam,
                            JsonGetListSyncExam::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        jsonGetListSyncExam = null
                    }
                    // A parse failure, a missing User list and an empty list all fall back to the
                    // cached exam history.
                    if (jsonGetListSyncExam != null && jsonGetListSyncExam.User != null && jsonGetListSyncExam.User!!.isNotEmpty()) {
                        listExamOrigin = arrayListOf()

                        listExamOrigin?.addAll(jsonGetListSyncExam.User!!)

                        historyMoreAdapter = HistoryMoreAdapter(
                            activity, isPractice = false, preferenceHelper ?: PreferenceHelper(activity), null,
                            null,
                            listExamOrigin!!,
                            historyExamClickListener = object : StringCallback {
                                override fun execute(value: String?) {
                                    dismiss()
                                    historyExamClickListener?.execute(value)
                                }
                            }
                        )

                        binding?.rvHistory?.adapter = historyMoreAdapter

                        showPlaceHolder(isLoading = false, isContent = true, isError = false)

                        // For example, 50 exam rows are not below the limit, so a loading row goes
                        // in at index 50 and the list holds 51 entries.
                        if (listExamOrigin!!.size < limitPractice) {
                            isLastPage = true
                        } else {
                            val dataNull = JsonResultPostSyncTest.User()
                            dataNull.typeAdapter = 1
                            listExamOrigin?.add(dataNull)
                            historyMoreAdapter?.addItemLoadingExam(listExamOrigin!!)
                        }

                    } else {
                        initDataLocal(activity)
                    }
                }
            }
        }
    }

    /**
     * Shows history cached in preferences when the server gives nothing. The cache is read by
     * preference.levelHSK rather than by the levelHsk argument, and isLastPage is set first so
     * scrolling never pages this list.
     */
    private fun initDataLocal(activity: Activity) {
        if (isAdded) {
            isLastPage = true
            val preference = PreferenceHelper(requireContext())
            val dataLocal: String = if (tabHistory == 1) {
                preference.getHisPracticeV2(preference.levelHSK)
            } else {
                preference.getHisExamV2(preference.levelHSK)
            }


            // Gson needs a TypeToken to read a generic ArrayList with the right element type. A
            // plain class literal would lose the User type.
            val typeClass: Type =
                if (tabHistory == 1) object :
                    TypeToken<ArrayList<JsonResultPostSyncPractice.User>>() {}.type
                else
                    object :
                        TypeToken<ArrayList<JsonResultPostSyncTest.User>>() {}.type

            if (tabHistory == 1) {
                var listPractice = arrayListOf<JsonResultPostSyncPractice.User>()
                if (dataLocal.isNotEmpty()) {
                    try {
                        // A parse error leaves an empty list, which then shows the error
                        // placeholder, the same as an empty cache.
                        listPractice = Gson().fromJson(dataLocal, typeClass)
                    } catch (e: JsonSyntaxException) {
                        listPractice = arrayListOf()
                    }
                }
                if (listPractice.isNotEmpty()) {
                    showPlaceHolder(isLoading = false, isContent = true, isError = false)
                    // This adapter is not kept in historyMoreAdapter, which is fine because paging
                    // is already closed by isLastPage.
                    binding!!.rvHistory.adapter =
                        HistoryMoreAdapter(
                            activity,
                            isPractice = true,
                            preference, listPractice,
                            object : StringCallback {
                                override fun execute(value: String?) {
                                    dismiss()
                                    historyHomeClickListener?.execute(value ?: "")
                                }
                            }, null, null)
                } else {
                    showPlaceHolder(isLoading = false, isContent = false, isError = true)
                }
            } else {
                var listExam = arrayListOf<JsonResultPostSyncTest.User>()
                if (dataLocal.isNotEmpty()) {
                    try {
                        listExam = Gson().fromJson(dataLocal, typeClass)
                    } catch (e: JsonSyntaxException) {
                        listExam = arrayListOf()
                    }
                }

                if (listExam.isNotEmpty()) {
                    showPlaceHolder(isLoading = false, isContent = true, isError = false)
                    binding!!.rvHistory.adapter = HistoryMoreAdapter(
                        activity, isPractice = false, preference,
                        null,
                        null,
                        listExam,
                        object : StringCallback {
                            override fun execute(value: String?) {
                                dismiss()
                                historyExamClickListener?.execute(value)
                            }
                        })
                } else {
                    showPlaceHolder(isLoading = false, isContent = false, isError = true)
                }
            }
        }
    }

    /**
     * Fetches the page after the current one, removes the trailing loading row, appends the new
     * rows, and either adds a new loading row or ends paging. It relies on the list and adapter
     * fields created by loadDataPageFirst.
     */
    fun loadNextPage() {
        val mData = arrayListOf<JsonResultPostSyncPractice.User>()


        if (tabHistory == 1) {
            CoroutineScope(Dispatchers.Main).launch {
                val loadSyncPractice = async(Dispatchers.IO) {
                    MigiiApiHelper()
                        .userSyncPracticeListV2(
                            levelHsk,
                            "practice",
                            skip = skipLoadPractice,
                            accessToken
                        )
                }
                val loadSyncPracticeIncorrect = async(Dispatchers.IO) {
                    MigiiApiHelper()
                        .userSyncPracticeListV2(
                            levelHsk,
                            "practice_incorrect",
                            skip = skipLoadPracticeIncorrect,
                            accessToken
                        )
                }

                val resultPractice = loadSyncPractice.await()
                val resultPracticeIncorrect = loadSyncPracticeIncorrect.await()

                if (resultPractice.isNotEmpty()) {
                    var jsonGetListSyncPractice: JsonGetListSyncPractice?
                    try {
                        jsonGetListSyncPractice = Gson().fromJson(
                            resultPractice,
                            JsonGetListSyncPractice::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        jsonGetListSyncPractice = null
                    }
                    if (jsonGetListSyncPractice != null) {
                        val data = jsonGetListSyncPractice.User
                        if (data != null && data.isNotEmpty()) {
                            mData.addAll(data)
                            skipLoadPractice += data.size
                        }
                    }
                }
                if (resultPracticeIncorrect.isNotEmpty()) {
                    var jsonGetListSyncPractice: JsonGetListSyncPractice?
                    try {
                        jsonGetListSyncPractice = Gson().fromJson(
                            resultPracticeIncorrect,
                            JsonGetListSyncPractice::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        jsonGetListSyncPractice = null
                    }
                    if (jsonGetListSyncPractice != null) {
                        val data = jsonGetListSyncPractice.User
                        if (data != null && data.isNotEmpty()) {
                            mData.addAll(data)
                            // As on the first page, only this page's new rows are sorted and
                            // reversed, not the whole list. The rows are appended after the
                            // existing ones.
                            if (mData.size > 1) {
                                mData.sortBy { it.result?.time }
                            }
                            mData.reverse()
                            skipLoadPracticeIncorrect += data.size
                        }
                    }
                }

                // The loading row is identified by typeAdapter 1 at the tail and removed before
                // new rows are added, so it never sits in the middle of the list.
                val size = listPracticeOrigin!!.size - 1
                if (size >= 0 && listPracticeOrigin!![size].typeAdapter == 1) {
                    listPracticeOrigin!!.removeAt(size)
                    historyMoreAdapter!!.removeItemLoadingPra(size, listPracticeOrigin!!)
                }
                if (mData.isNotEmpty()) {
                    listPracticeOrigin!!.addAll(mData)
                    historyMoreAdapter!!.notifyAddMorePra(mData)
                }

                isLoading = false
                // Any non-empty practice page reopens paging with a new loading row. Only an empty
                // page sets isLastPage, so one extra request is made after the real end of the
                // data.
                if (mData.isNotEmpty()) {
                    val user =
                        JsonResultPostSyncPractice.User()
                    user.typeAdapter = 1
                    listPracticeOrigin?.add(user)
                    historyMoreAdapter?.addItemLoadingPra(listPracticeOrigin!!)
                } else {
                    isLastPage = true
                }
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                val loadSyncExam = async(Dispatchers.IO) {
                    // The offset is the list size minus the trailing loading row. For example, 50
                    // rows plus the loader gives 51 entries and a skip of 50. The value is read on
                    // the IO thread when the block starts.
                    val skip = listExamOrigin!!.size - 1
                    MigiiApiHelper()
                        .userSyncPracticeListV2(
                            level = 0,
                            "test",
                            skip = skip,
                            accessToken
                        )
                }

                val resultExam = loadSyncExam.await()

                var jsonGetListSyncExam: JsonGetListSyncExam?
                try {
                    jsonGetListSyncExam = Gson().fromJson(
                        resultExam,
                        JsonGetListSyncExam::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    jsonGetListSyncExam = null
                }

                val size = listExamOrigin!!.size - 1
                // Assumes the list is non-empty. When a loading row is present it is always the
                // last entry, because every path appends it at the end.
                if (listExamOrigin!![size].typeAdapter == 1) {
                    listExamOrigin!!.removeAt(size)
                    historyMoreAdapter!!.removeItemLoadingExam(size, listExamOrigin!!)
                }


                if (jsonGetListSyncExam != null && jsonGetListSyncExam.User != null && jsonGetListSyncExam.User!!.isNotEmpty()) {
                    listExamOrigin!!.addAll(jsonGetListSyncExam.User!!)
                    historyMoreAdapter!!.notifyAddMoreExam(jsonGetListSyncExam.User!!)
                }

                isLoading = false

                if (jsonGetListSyncExam != null && jsonGetListSyncExam.User != null && jsonGetListSyncExam.User!!.isNotEmpty()) {
                    // For exams, only a page of exactly 50 rows reopens paging. For example, a
                    // page of 12 rows sets isLastPage with no loading row.
                    if (jsonGetListSyncExam.User!!.size == limitPractice) {
                        val dataNull =
                            JsonResultPostSyncTest.User()
                        dataNull.typeAdapter = 1
                        listExamOrigin?.add(dataNull)
                        historyMoreAdapter?.addItemLoadingExam(listExamOrigin!!)
                    } else {
                        isLastPage = true
                    }
                } else {
                    isLastPage = true
                }
            }
        }
    }


    /**
     * When several flags are true, loading wins over content and content wins over error. If all
     * three are false, the views are left unchanged.
     */
    private fun showPlaceHolder(isLoading: Boolean, isContent: Boolean, isError: Boolean) {
        if (isLoading) {
            binding!!.pbLoading.visibility = View.VISIBLE
            binding!!.rvHistory.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
        } else if (isContent) {
            binding!!.pbLoading.visibility = View.GONE
            binding!!.rvHistory.visibility = View.VISIBLE
            binding!!.tvError.visibility = View.GONE
        } else if (isError) {
            binding!!.pbLoading.visibility = View.GONE
            binding!!.rvHistory.visibility = View.GONE
            binding!!.tvError.visibility = View.VISIBLE
        }
    }

    /**
     * The dismiss listener runs before the base class finishes the dismissal, so the caller hears
     * about it while the fragment is still attached.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Values that must survive recreation go into the bundle under the keys read in onCreate.
         * The callbacks and preferenceHelper are passed through setListener instead.
         */
        fun newInstance(
            heightScreen:Int,
            levelHsk: Int,
            accessToken: String,
            tabHistory: Int,
            preferenceHelper: PreferenceHelper,
            historyHomeClickListener: StringCallback?,
            historyExamClickListener: StringCallback?,
            dismissListener: VoidCallback?,
            isNightMode:Boolean
        ): BsHistoryPracticeFragment {
            val args = Bundle()
            args.putString("ACCESS_TOKEN", accessToken)
            args.putInt("LEVEL_HSK", levelHsk)
            args.putInt("TAB_HISTORY", tabHistory)
            args.putInt("SCREEN_HEIGHT", heightScreen)
            args.putBoolean("IS_NIGHT_MODE",isNightMode)

            val fragment = BsHistoryPracticeFragment()
            fragment.arguments = args
            fragment.setListener(preferenceHelper,
                historyHomeClickListener,
                historyExamClickListener,
                dismissListener)
            return fragment
        }
    }


}

/*
 * Shows a paged list of comments for one question, with an input bar for posting a top-level
 * comment or a reply, and handles like, reply, report, edit-sheet, copy and delete actions on
 * parent and child comments. onViewCreated runs initUI and setOnClick once; initUI wires the list,
 * pagination and keyboard listeners and starts loadDataPageFirst, which builds a fresh list and
 * adapter, while later pages are appended by loadNextPage. The reply target lives in
 * posParentAddChildCmt, idCmtParentAddChildCmt, posChildClickAddCmt, levelCmt and isClickCmtChild:
 * handleCmtChildClick sets it, clearAnswering undoes the visual selection using it, and
 * resetDataAction wipes it, so clearAnswering must run first. Child positions from the adapter
 * count only the children currently shown at the end of childComment, so they map to index size -
 * numberCmtChildShowing + pos.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentCommentKindWritingBinding
import com.belmevex.migiihsk.model.cmt.CommentKindWriteObject
import com.belmevex.migiihsk.model.cmt.ResultVoteUnVote
import com.belmevex.migiihsk.view.adapter.cmt.AdapterCmtKindWrite
import com.belmevex.migiihsk.view.adapter.sync.PaginationRecyclerView
import com.belmevex.migiihsk.view.custom_view.dialog.BsEditCmtKindWriteDialog
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.ArrayList
import java.util.Date

/**
 * Holds the list, paging, keyboard and reply-target state for the comment screen; most methods
 * reach views through binding!!, so they assume onCreateView has already run.
 */
class CommentKindWritingFragment : BaseFragment() {
    /**
     * Kept across view recreation: onCreateView reuses it instead of inflating again, so views and
     * their listeners survive when the fragment's view is rebuilt.
     */
    var binding: FragmentCommentKindWritingBinding? = null
    /**
     * Tracks the last keyboard state seen by the global layout listener, so margins and scrolling
     * change only on an open/close transition.
     */
    private var isKeyboardShowing = false
    /**
     * Question whose comments are loaded and reported against; -1 when newInstance got null or the
     * argument is missing.
     */
    var idQuestion = -1

    /**
     * Sort mode sent as the first argument of getCmtKindWriting; nothing in this class changes it,
     * so every request sends 0.
     */
    private var sortCmt = 0
    var adapterCmtPost: AdapterCmtKindWrite? = null

    /**
     * Backing list shared with adapterCmtPost; adapter positions index into it, a first-page load
     * replaces it, and loadNextPage appends to it.
     */
    var listCmt: ArrayList<CommentKindWriteObject.Datum>? = null
    /**
     * True while a load, vote or report request is pending; while set, the send and
     * cancel-answering buttons do nothing.
     */
    var isRequesting = false
    /**
     * Set only through newInstance, not saved in arguments, so a fragment re-created by the system
     * has it null and requestLoginCallback falls back to a toast.
     */
    private var requestFragmentSignInCallback: VoidCallback? = null
    var linearLayoutManager: LinearLayoutManager? = null
    /**
     * isLoading and isLastPage are read by the pagination scroll listener to decide whether
     * another page may be requested.
     */
    private var isLoading: Boolean = false
    private var isLastPage: Boolean = false
    /**
     * 1 after a first-page load; loadMoreItem increments it before fetching and a failed fetch
     * decrements it again.
     */
    private var currentPage: Int = 0
    private var totalPage = 1
    /**
     * True when the reply was started from a child comment, so selection must be found inside
     * childComment rather than on the parent.
     */
    private var isClickCmtChild = false
    /**
     * Adapter position of the parent being replied to, or -1 when the input posts a top-level
     * comment.
     */
    private var posParentAddChildCmt = -1
    private var idCmtParentAddChildCmt = -1
    /**
     * Position of the clicked child among the shown children, or -1 when the reply was started
     * from the parent itself.
     */
    private var posChildClickAddCmt: Int = -1
    /**
     * 0 for a top-level comment, 1 for a reply; the keyboard listener picks its scroll target from
     * this.
     */
    private var levelCmt = 0
    /**
     * Trimmed input text; empty tints the send icon gray, anything else tints it with the primary
     * color.
     */
    private var textInputCmt: String = ""
    /**
     * Set while the edit sheet is open; it blocks opening another sheet or report dialog and stops
     * keyboard auto-scroll.
     */
    var dialogShowing = false

    /**
     * Result of the login request dialog: null or 2 are ignored, any other value invokes the
     * sign-in callback or, without one, shows a toast.
     */
    private val requestLoginCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == 2 || value == null) return
            if (requestFragmentSignInCallback == null) {
                if (isAdded)
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.need_login_to_interactive_cmt),
                        Toast.LENGTH_SHORT
                    ).show()
                return
            }
            requestFragmentSignInCallback?.execute()
        }
    }

    /**
     * Passed to the edit sheet so its dismissal re-enables opening dialogs.
     */
    private val dialogDismiss = object : VoidCallback {
        override fun execute() {
            dialogShowing = false
        }
    }

    private fun setListener(requestFragmentSignInCallback: VoidCallback?) {
        this.requestFragmentSignInCallback = requestFragmentSignInCallback
    }

    companion object {
        @JvmStatic
        fun newInstance(
            idQuestion: Int?,
            requestFragmentSignInCallback: VoidCallback?
        ): CommentKindWritingFragment {
            val f = CommentKindWritingFragment()
            val args = Bundle()
            args.putInt("ID_QUESTION", idQuestion ?: -1)
            f.arguments = args
            f.setListener(requestFragmentSignInCallback)
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            idQuestion = it.getInt("ID_QUESTION", -1)
        }
    }

    /**
     * A View can have only one parent, so a reused root is detached from its old container before
     * being returned; adding it again while attached would throw IllegalStateException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) binding =
            FragmentCommentKindWritingBinding.inflate(inflater, container, false)
        else (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment; with the binding reused, this keeps
        // listeners from being added twice and the first page from being reloaded on every view
        // recreation.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    private fun setOnClick() {
        binding?.apply {
            // Pull-to-refresh discards the current list and reply state and loads page 1 again.
            btnRefresh.setOnRefreshListener {
                loadDataPageFirst()
            }

            editEnter.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Reads the field itself rather than s; both hold the same text after the
                    // change.
                    textInputCmt = editEnter.text.toString().trim()
                    ivSend.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            if (textInputCmt.isEmpty()) R.color.colorGray_15
                            else R.color.colorPrimary
                        )
                    )
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            tvCancelAnswering.setOnClickListener {
                // Ignored while a request is pending, so the selection state is not cleared under
                // an in-flight response.
                if (isRequesting) return@setOnClickListener
                clearAnswering()
                hideKeyBoardAndResetEditText()
            }
            // Only a non-empty trimmed body is sent; whitespace-only input does nothing.
            ivSend.setOnClickListener {
                val body = editEnter.text.toString().trim()
                if (body.isNotEmpty() && isAdded) {
                    if (isRequesting) return@setOnClickListener
                    // Captured before clearAnswering/hideKeyBoardAndResetEditText reset them
                    val posPos = posParentAddChildCmt
                    val cmtParent = idCmtParentAddChildCmt
                    val level = levelCmt
                    clearAnswering()
                    hideKeyBoardAndResetEditText()
                    // The captured values go to AnswerSendCallback after the button's scale
                    // animation; for a top-level post they are the reset defaults: parent id -1,
                    // level 0, position -1.
                    AnimationHelper.scaleAnimation(it, AnswerSendCallback(
                        this@CommentKindWritingFragment,
                        cmtParent,
                        level,
                        body,
                        posPos
                    ), 0.96f)
                }
            }
        }
    }

    /**
     * Flags are checked in priority order loading, content, error, empty; if all are false no view
     * changes. The input card stays visible in every branch, so a comment can be posted on an
     * empty or failed list.
     */
    fun showPlaceHolder(
        isLoading: Boolean,
        isContent: Boolean,
        isError: Boolean,
        isEmpty: Boolean
    ) {
        binding!!.apply {
            if (isLoading) {
                pbLoading.visibility = View.VISIBLE
                rvData.visibility = View.GONE
                relativeEmpty.visibility = View.GONE

                cardEnterText.visibility = View.VISIBLE
            } else {
                if (isContent) {
                    pbLoading.visibility = View.GONE
                    rvData.visibility = View.VISIBLE
                    relativeEmpty.visibility = View.GONE

                    cardEnterText.visibility = View.VISIBLE
                } else if (isError) {
                    pbLoading.visibility = View.GONE
                    rvData.visibility = View.GONE
                    relativeEmpty.visibility = View.VISIBLE

                    cardEnterText.visibility = View.VISIBLE

                    // The background image is hidden for errors and shown for the empty state; the
                    // error text depends on whether NetworkHelper reports a connection.
                    ivBg.visibility = View.INVISIBLE
                    if (isAdded) {
                        if (NetworkHelper.isNetWork(requireContext())) {
                            tvEmpty1.text = getString(R.string.something_wrong)
                            tvEmpty2.text = getString(R.string.drag_to_refresh)
                        } else {
                            tvEmpty1.text = getString(R.string.no_connect)
                            tvEmpty2.text = getString(R.string.drag_to_refresh)
                        }
                    }
                } else {
                    if (isEmpty) {
                        pbLoading.visibility = View.GONE
                        rvData.visibility = View.GONE
                        relativeEmpty.visibility = View.VISIBLE

                        cardEnterText.visibility = View.VISIBLE

                        ivBg.visibility = View.VISIBLE
                        if (isAdded) {
                            tvEmpty1.text = getString(R.string.no_cmt)
                            tvEmpty2.text = getString(R.string.no_cmt_des)
                        }
                    }
                }
            }
        }
    }

    private fun initUI() {
        // Bails out if detached, because requireContext below would throw.
        if (!isAdded) return

        val colorYellow = ContextCompat.getColor(requireContext(), R.color.colorYellow)
        val colorNearPass = ContextCompat.getColor(requireContext(), R.color.colorN5)
        val colorRed = ContextCompat.getColor(requireContext(), R.color.colorRed)

        linearLayoutManager = LinearLayoutManager(requireContext())
        binding?.apply {
            ivSend.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    if (textInputCmt.isEmpty()) R.color.colorGray_15
                    else R.color.colorPrimary
                )
            )
            editEnter.background = DrawableHelper.rectangle(
                requireContext(),
                R.color.colorGray,
                1f,
                30f
            )

            // Three colors cycled by the pull-to-refresh spinner.
            btnRefresh.setColorSchemeColors(colorYellow, colorNearPass, colorRed)

            rvData.layoutManager = linearLayoutManager
            rvData.isNestedScrollingEnabled = true
            rvData.setHasFixedSize(false)
            (rvData.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            rvData.addOnScrollListener(object :
                PaginationRecyclerView(linearLayoutManager!!) {
                // Marks loading and advances the page before fetching; loadNextPage's callback
                // clears isLoading, and on failure rolls the page back.
                override fun loadMoreItem() {
                    this@CommentKindWritingFragment.isLoading = true
                    currentPage += 1
                    loadNextPage()
                }

                override fun isLoading(): Boolean =
                    this@CommentKindWritingFragment.isLoading
                override fun isLastPage(): Boolean =
                    this@CommentKindWritingFragment.isLastPage
            })

            // View.setOnScrollChangeListener exists only from API 23, so on older devices refresh
            // stays enabled regardless of scroll position.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Pull-to-refresh only while the list is scrolled to the very top
                rvData.setOnScrollChangeListener { _, _, _, _, _ ->
                    linearLayoutManager?.also {
                        val position = it.findFirstVisibleItemPosition()
                        btnRefresh.isEnabled = if (position != RecyclerView.NO_POSITION) {
                            val firstVisibleItem = it.findViewByPosition(position)
                            // Refresh is enabled only when item 0 is the first visible item and
                            // its top edge sits exactly at 0; otherwise a downward drag scrolls
                            // the list instead of refreshing.
                            firstVisibleItem != null && firstVisibleItem.top == 0 && position == 0
                        } else false
                    }
                }
            }
        }

        // Shows the spinner state before the first request so the list and empty views stay hidden
        // until a response arrives.
        showPlaceHolder(true, false, false, false)
        loadDataPageFirst()

        // Detects the soft keyboard by comparing the visible window frame with the root height,
        // then lifts the input card above it.
        binding?.also {
            val minus =
                globalHelper.convertDpToPixel(22, requireContext())
            val vto = it.relativeParent.viewTreeObserver
            vto.addOnGlobalLayoutListener {
                val r = Rect()
                it.relativeParent.getWindowVisibleDisplayFrame(r)
                val screenHeight = it.relativeParent.rootView.height

                // Example: root height 2000 px and visible frame bottom 1200 px give 800 px, above
                // 15% of 2000 (300), so the keyboard counts as open.
                val keypadHeight = screenHeight - r.bottom
                if (keypadHeight > screenHeight * 0.15) {
                    // Acting only on the transition matters because requestLayout below triggers
                    // another global layout pass, which would otherwise repeat the margin change.
                    if (!isKeyboardShowing) {
                        isKeyboardShowing = true
                        (it.cardEnterText
                            .layoutParams as RelativeLayout.LayoutParams).setMargins(
                            0, 0, 0, keypadHeight - r.top - minus
                        )
                        it.relativeParent.requestLayout()
                        // A top-level comment scrolls to the last item; a reply scrolls to its
                        // parent, skipped while the edit sheet is open.
                        if (!dialogShowing && levelCmt == 0 && !listCmt.isNullOrEmpty())
                            binding?.rvData?.post { linearLayoutManager?.scrollToPositionWithOffset(listCmt!!.size - 1, 0) }
                        else if (!dialogShowing && levelCmt == 1 && !listCmt.isNullOrEmpty() && posParentAddChildCmt != -1 && posParentAddChildCmt < listCmt!!.size)
                            if (isClickCmtChild) {
                                val numCmts =
                                    listCmt!![posParentAddChildCmt].numberCmtChildShowing
                                // For a reply started from a child, the parent is placed above the
                                // viewport by the shown children times 75 dp: 3 children at 225 px
                                // each give offset -675 so they come into view.
                                val height = globalHelper.convertDpToPixel(75, requireContext())
                                binding?.rvData?.post {
                                    linearLayoutManager?.scrollToPositionWithOffset(
                                        posParentAddChildCmt, -numCmts * height

                                    )
                                }
                            } else
                                binding?.rvData?.post {
                                    linearLayoutManager?.scrollToPositionWithOffset(
                                        posParentAddChildCmt, 0
                                    )
                                }
                    }
                } else {
                    // Keyboard closed: the card margin returns to 0 once per transition.
                    if (isKeyboardShowing) {
                        isKeyboardShowing = false
                        (it.cardEnterText
                            .layoutParams as RelativeLayout.LayoutParams).setMargins(0, 0, 0, 0)
                        it.relativeParent.requestLayout()
                    }
                }
            }
        }
    }

    /**
     * Starts over: clears reply state and input, resets paging, installs a new empty list and
     * adapter, then requests page 1 with 10 items per page.
     */
    fun loadDataPageFirst() {
        if (!isAdded) return
        // Must run before hideKeyBoardAndResetEditText, because it reads posParentAddChildCmt to
        // unselect the row before that value is reset.
        clearAnswering()
        hideKeyBoardAndResetEditText()
        // Device time in seconds until the response supplies the server time, which is divided by
        // 1000 the same way.
        var timeServer = Date().time / 1000
        currentPage = 1
        isLastPage = false
        listCmt = ArrayList()
        adapterCmtPost = AdapterCmtKindWrite(
            requireContext(),
            listCmt!!,
            preferenceHelper.getInfoUser(0),
            timeServer,
            { typeAction, idCmtParent, pos, nameAuthor, bodyCmt, view ->
                actionCmtParentCallback(
                    typeAction,
                    idCmtParent,
                    pos,
                    nameAuthor,
                    bodyCmt,
                    view
                )
            },
            { typeAction, idCmtChild, pos, posParent, nameAuthor, bodyCmt, view ->
                actionCmtChildParentCallback(
                    typeAction,
                    idCmtChild,
                    pos,
                    posParent,
                    nameAuthor,
                    bodyCmt,
                    view
                )
            })

        // A new adapter per refresh means no stale positions from the previous list survive in it.
        binding!!.rvData.adapter = adapterCmtPost
        // Index 1 of the stored user info is used as the access token here; index 0 is compared
        // with comment author ids elsewhere.
        val access_token = preferenceHelper.getInfoUser(1)
        val language = getString(R.string.language)

        isRequesting = true
        MigiiApiHelper().getCmtKindWriting(
            sortCmt,
            idQuestion,
            currentPage,
            10,
            access_token,
            language,
            object : ObjectCallback<CommentKindWriteObject> {
                override fun execute(obj: CommentKindWriteObject?) {
                    isRequesting = false
                    // Non-empty data: the response list replaces listCmt and the adapter gets it
                    // together with the server time.
                    if (obj != null && !obj.data.isNullOrEmpty()) {
                        showPlaceHolder(false, true, false, false)
                        listCmt = obj.data as ArrayList<CommentKindWriteObject.Datum>
                        totalPage = obj.totalPage ?: 1
                        timeServer = (obj.timeServer ?: Date().time) / 1000
                        adapterCmtPost?.setNewList(listCmt!!, timeServer)
                        // Example: totalPage 3 after page 1 leaves isLastPage false; totalPage 1
                        // makes it true and stops pagination.
                        isLastPage = !(currentPage < totalPage)
                        binding!!.btnRefresh.isRefreshing = false
                    } else {
                        // An empty data list shows the empty state; a null response or null data
                        // shows the error state with pull-to-refresh.
                        if (obj?.data?.isEmpty() == true)
                            showPlaceHolder(false, false, false, true)
                        else
                            showPlaceHolder(false, false, true, false)
                        binding!!.btnRefresh.isRefreshing = false
                    }
                }
            }
        )
    }

    /**
     * Fetches currentPage, already advanced by the scroll listener, and appends its comments; it
     * also drops any reply in progress.
     */
    private fun loadNextPage() {
        hideKeyBoardAndResetEditText()
        binding!!.pbLoading.visibility = View.VISIBLE

        val access_token = preferenceHelper.getInfoUser(1)
        val language = getString(R.string.language)

        isRequesting = true
        MigiiApiHelper().getCmtKindWriting(
            sortCmt,
            idQuestion,
            currentPage,
            10,
            access_token,
            language,
            object : ObjectCallback<CommentKindWriteObject> {
                override fun execute(obj: CommentKindWriteObject?) {
                    isRequesting = false
                    binding!!.pbLoading.visibility = View.GONE
                    if (obj != null) {
                        if (!obj.data.isNullOrEmpty()) {
                            totalPage = obj.totalPage ?: 1
                            // The new items are added to listCmt first and the same batch is
                            // handed to the adapter as the appended range.
                            adapterCmtPost?.notifyAddMore(obj.data!!.apply {
                                listCmt?.addAll(this)
                            } as ArrayList<CommentKindWriteObject.Datum>)
                        }
                    } else {
                        // A null response undoes the page increment so the next scroll retries the
                        // same page.
                        currentPage -= 1
                    }
                    isLoading = false
                    // Example: after page 2 of totalPage 2, isLastPage becomes true; a non-null
                    // but empty page keeps the advanced page number.
                    isLastPage = currentPage >= totalPage
                }

            }
        )
    }

    /**
     * Dispatches a parent-comment action by typeAction: 0 like toggle, 1 reply, 2 report, 3 edit
     * sheet, 4 popup menu; signed-out users get the login dialog instead.
     */
    private fun actionCmtParentCallback(
        typeAction: Int,
        idCmtParent: Int,
        pos: Int,
        nameAuthor: String,
        bodyCmt: String,
        view: View?
    ) {
        if (!isAdded) return

        if (preferenceHelper.statusSignIn == 0) {
            globalHelper.showDialogRequestLoginWithTitle(
                requireActivity(),
                requestLoginCallback,
                true,
                getString(R.string.need_login_to_interactive_cmt)
            )
            return
        } else {
            // -1 marks a missing id or position; the toast includes the id shown.
            if (idCmtParent == -1 || pos == -1) {
                Toast.makeText(
                    requireContext(),
                    getText(R.string.something_wrong)
                        .toString() + " id = $idCmtParent",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        val access_token =
            preferenceHelper.getInfoUser(1)

        if (typeAction == 0) {
            isRequesting = true
            // The vote endpoint returns JSON; empty text or a syntax error yields null and a
            // generic error toast.
            MigiiApiHelper().voteAndUnVoteCmtKindWrite(
                idCmtParent,
                access_token,
                object : StringCallback {
                    override fun execute(response: String?) {
                        isRequesting = false
                        val result: ResultVoteUnVote? = if (!response.isNullOrEmpty()) try {
                            Gson().fromJson(response, ResultVoteUnVote::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        } else null

                        if (result != null) {
                            listCmt?.also { listDt ->
                                listDt[pos].liked = result.liked ?: false
                                adapterCmtPost?.setNewListPos(listDt, pos)
                            }
                        } else if (isAdded) Toast.makeText(
                            requireContext(),
                            R.string.something_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } else if (typeAction == 1) {
            handleCmtChildClick(nameAuthor, pos, idCmtParent, false)
        } else if (typeAction == 2) {
            // Report dialog; the chosen reason is posted with the question id, and a null reason
            // is sent as the text "null".
            if (dialogShowing) return
            globalHelper.showDialogReportCmt(requireActivity(),
                object : StringCallback {
                    override fun execute(result: String?) {
                        isRequesting = true
                        MigiiApiHelper().postCommentReport(
                            idQuestion,
                            idCmtParent,
                            result ?: "null",
                            access_token,
                            object : StringCallback {
                                override fun execute(s: String?) {
                                    isRequesting = false
                                }
                            }
                        )
                    }
                }, object : VoidCallback {
                    override fun execute() {
                        dialogShowing = false
                    }
                })
        } else if (typeAction == 3) {
            // The sheet opens in owner mode only when the current user id string equals the author
            // id; an out-of-range position gives -1.
            val userIdCurrent = preferenceHelper.getInfoUser(0)
            val userIdIntActionCmt =
                if (pos < 0 || listCmt.isNullOrEmpty() || pos >= listCmt!!.size) -1
                else listCmt!![pos].user?.userId ?: -1

            val dialog = BsEditCmtKindWriteDialog.newInstance(userIdCurrent == userIdIntActionCmt.toString(),
                object : IntegerCallback {
                    override fun execute(value: Int?) {
                        if (value == null || !isAdded) return

                        when (value) {
                            0 -> {
                                // The reply setup runs 400 ms later on the main thread rather than
                                // inside the sheet's callback.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    handleCmtChildClick(
                                        nameAuthor,
                                        pos,
                                        idCmtParent,
                                        false
                                    )
                                }, 400)
                            }
                            1 -> {
                                copyToClipboard(bodyCmt)
                            }
                            2 -> {
                                actionCmtDelete(idCmtParent, access_token, pos)
                            }
                        }
                    }
                }, dialogDismiss, preferenceHelper.isNightMode
            )

            // show can throw IllegalStateException, for example after the state is saved; the flag
            // is reset so later taps can open the sheet again.
            if (dialog.isAdded || dialogShowing) return
            try {
                dialogShowing = true
                dialog.show(childFragmentManager, dialog.tag)
            } catch (ignored: IllegalStateException) {
                dialogShowing = false
            }
        } else if (typeAction == 4) {
            // The popup needs an anchor view; without one only an error toast is shown.
            if (view != null)
                showPopUpMenuCmtParent(view, idCmtParent, access_token, pos)
            else
                Toast.makeText(
                    requireContext(),
                    getText(R.string.something_wrong)
                        .toString() + " id = $idCmtParent",
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    /**
     * Opens the delete confirmation; ConfirmDeleteParentCmtCallback receives this fragment with
     * the comment id, token and list position.
     */
    private fun actionCmtDelete(idCmtParent: Int, access_token: String, pos: Int) {
        globalHelper.showDialogDeleteCmt(requireActivity(),
            ConfirmDeleteParentCmtCallback(this, idCmtParent, access_token, pos))
    }

    /**
     * Same dispatch as actionCmtParentCallback but for a child comment; pos counts among the shown
     * children of the parent at posParent.
     */
    private fun actionCmtChildParentCallback(
        typeAction: Int, idCmtChild: Int, pos: Int, posParent: Int, nameAuthor: String,
        bodyCmt: String, view: View?,
    ) {
        if (preferenceHelper.statusSignIn == 0) {
            globalHelper.showDialogRequestLoginWithTitle(
                requireActivity(),
                requestLoginCallback,
                true,
                getString(R.string.need_login_to_interactive_cmt)
            )
            return
        }

        // The parent id is looked up from listCmt, so an action on a child is rejected if its
        // parent row is out of range.
        val idCmtParent =
            if (listCmt != null && posParent < listCmt!!.size) listCmt!![posParent].id ?: -1
            else -1
        if (idCmtParent == -1 || pos == -1) {
            Toast.makeText(
                requireContext(),
                getText(R.string.something_wrong)
                    .toString() + " id = $idCmtParent",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val access_token = preferenceHelper.getInfoUser(1)

        if (typeAction == 0) {
            isRequesting = true
            MigiiApiHelper().voteAndUnVoteCmtKindWrite(
                idCmtChild,
                access_token,
                object : StringCallback {
                    override fun execute(response: String?) {
                        isRequesting = false
                        val result: ResultVoteUnVote? = if (!response.isNullOrEmpty()) try {
                            Gson().fromJson(response, ResultVoteUnVote::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        } else null

                        if (result != null) {
                            listCmt?.also { listDt ->
                                if ((posParent < listDt.size)) {
                                    val viewHolder = binding?.rvData
                                        ?.findViewHolderForAdapterPosition(posParent) as? AdapterCmtKindWrite.MyViewHolder
                                    val listChild = listDt[posParent].childComment
                                    // Here pos is mapped into childComment with the same
                                    // shown-window mapping used in the edit and reply
                                    // paths.
                                    val i = if (listChild != null) listChild.size - listDt[posParent].numberCmtChildShowing + pos else -1
                                    if (listChild != null && i in 0 until listChild.size) {
                                        listChild[i].liked = result.liked ?: false
                                        // The view holder is null when the parent row is not
                                        // bound; it is passed as-is to the adapter.
                                        adapterCmtPost?.notifyIdChildComment(listDt, viewHolder, idCmtChild)
                                    }
                                }
                            }
                        } else if (isAdded) Toast.makeText(
                            requireContext(),
                            R.string.something_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                })
        } else if (typeAction == 1) {
            // A reply to a child is posted under the parent's id; the child position is kept only
            // to highlight the clicked child.
            handleCmtChildClick(nameAuthor, posParent, idCmtParent, true, pos)
        } else if (typeAction == 2) {
            if (dialogShowing) return
            globalHelper.showDialogReportCmt(requireActivity(),
                object : StringCallback {
                    override fun execute(result: String?) {
                        isRequesting = true
                        MigiiApiHelper().postCommentReport(
                            idQuestion,
                            idCmtChild,
                            result ?: "null",
                            access_token,
                            object : StringCallback {
                                override fun execute(s: String?) {
                                    isRequesting = false
                                }
                            })
                    }
                }, object : VoidCallback {
                    override fun execute() {
                        dialogShowing = false
                    }
                })
        } else if (typeAction == 3) {
            val userIdCurrent = preferenceHelper.getInfoUser(0)
            // Child positions are relative to the children currently shown at the end of the list
            val userIdIntActionCmt =
                if (posParent >= 0 && !listCmt.isNullOrEmpty() && posParent < listCmt!!.size
                    && !listCmt!![posParent].childComment.isNullOrEmpty()
                    && listCmt!![posParent].numberCmtChildShowing
                    .let { i -> listCmt!![posParent].childComment!!.size - i + pos in 0 until listCmt!![posParent].childComment!!.size }
                )
                    listCmt!![posParent].childComment!![listCmt!![posParent].childComment!!.size - listCmt!![posParent].numberCmtChildShowing + pos].user?.userId
                        ?: -1
                else -1

            // Same sheet as for parents: 0 starts a reply, 1 copies the body, 2 asks to delete
            // this child.
            val dialog = BsEditCmtKindWriteDialog.newInstance(userIdCurrent == userIdIntActionCmt.toString(),
                object : IntegerCallback {
                    override fun execute(value: Int?) {
                        if (value == null || !isAdded) return

                        when (value) {
                            0 -> {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    handleCmtChildClick(
                                        nameAuthor,
                                        posParent,
                                        idCmtParent,
                                        true,
                                        pos
                                    )
                                }, 400)
                            }
                            1 -> {
                                copyToClipboard(bodyCmt)
                            }
                            2 -> {
                                actionCmtChildDelete(
                                    idCmtChild,
                                    access_token,
                                    posParent,
                                    pos
                                )
                            }
                        }
                    }
                }, dialogDismiss, preferenceHelper.isNightMode
            )

            if (dialog.isAdded || dialogShowing) return
            try {
                dialogShowing = true
                dialog.show(childFragmentManager, dialog.tag)
            } catch (ignored: IllegalStateException) {
                dialogShowing = false
            }
        } else if (typeAction == 4) {
            if (view != null)
                showPopUpMenuCmtChild(view, idCmtChild, access_token, posParent, pos)
            else
                Toast.makeText(
                    requireContext(),
                    getText(R.string.something_wrong)
                        .toString() + " id = $idCmtParent",
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    /**
     * Opens the delete confirmation with ConfirmDeleteChildCmtCallback, which gets the child id,
     * token, parent position and shown-child position.
     */
    private fun actionCmtChildDelete(
        idCmtChild: Int,
        access_token: String,
        posParent: Int,
        pos: Int
    ) {
        globalHelper.showDialogDeleteCmt(requireActivity(),
            ConfirmDeleteChildCmtCallback(this, idCmtChild, access_token, posParent, pos))
    }

    /**
     * Prepares the input for a reply: clears the previous selection, prefills an @"name" mention,
     * stores the target, highlights the row or child, then focuses and shows the keyboard.
     */
    private fun handleCmtChildClick(
        name: String, posParent: Int, idCmtParent: Int, isClickCmtChild: Boolean, posChild: Int? = null
    ) {
        if (!isAdded) return
        try {
            clearAnswering()
            // Example: name Anna gives @"Anna"; the highlighted HTML form is what ends up in the
            // field.
            val cmt = String.format("@\"%s\"", name)
            binding!!.editEnter.setText(
                HtmlCompat.fromHtml(
                    globalHelper.highLightNameUser(cmt),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            )
            posParentAddChildCmt = posParent
            idCmtParentAddChildCmt = idCmtParent
            // -1 when the reply was started from the parent itself.
            posChildClickAddCmt = posChild ?: -1
            levelCmt = 1
            this.isClickCmtChild = isClickCmtChild

            if (!listCmt.isNullOrEmpty() && posParent < listCmt!!.size && posParent >= 0) {
                val viewHolder = binding?.rvData?.findViewHolderForAdapterPosition(posParent) as? AdapterCmtKindWrite.MyViewHolder
                // A parent reply marks the parent selected in data and on its bound view without a
                // full notify.
                if (!isClickCmtChild) {
                    listCmt!![posParent].isSelected = true
                    adapterCmtPost?.setNewListNotNotify(listCmt!!)
                    viewHolder?.setBackgroundSelected(true)
                    binding!!.linearAnswering.visibility = View.VISIBLE
                } else {
                    if (!listCmt!![posParent].childComment.isNullOrEmpty() && posChild != null && posChild >= 0 && posChild < listCmt!![posParent].childComment!!.size) {
                        // Example: 4 children, 2 shown, posChild 1 gives index 3, the last child.
                        val i = listCmt!![posParent].childComment!!.size -
                                listCmt!![posParent].numberCmtChildShowing + posChild
                        if (i < listCmt!![posParent].childComment!!.size) {
                            listCmt!![posParent].childComment!![i].isSelected = true
                            adapterCmtPost?.setNewListChildNotNotify(
                                listCmt!!,
                                viewHolder,
                                posChild,
                                true
                            )
                            binding!!.linearAnswering.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // Shows the target name followed by a bullet in the answering bar.
            binding!!.tvNameAnswering.text = "$name \u2022"
            binding!!.editEnter.requestFocus()
            // Puts the cursor after the mention so typing continues the reply.
            binding!!.editEnter.setSelection(cmt.length)
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(
                binding!!.editEnter,
                InputMethodManager.SHOW_IMPLICIT
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * Hides the answering bar and unselects whatever handleCmtChildClick selected; it leaves the
     * reply fields in place, which resetDataAction clears.
     */
    fun clearAnswering() {
        binding!!.tvNameAnswering.text = ""
        binding!!.linearAnswering.visibility = View.GONE
        if (!listCmt.isNullOrEmpty() && posParentAddChildCmt < listCmt!!.size && posParentAddChildCmt >= 0) {
            // Without a bound view holder for the parent the method stops here and the data flags
            // are left as they are.
            val viewHolder = binding?.rvData?.findViewHolderForAdapterPosition(posParentAddChildCmt) as? AdapterCmtKindWrite.MyViewHolder
                    ?: return
            if (!isClickCmtChild) {
                listCmt!![posParentAddChildCmt].isSelected = false
                adapterCmtPost?.setNewListNotNotify(listCmt!!)
                viewHolder.setBackgroundSelected(false)
            } else {
                if (!listCmt!![posParentAddChildCmt].childComment.isNullOrEmpty() && posChildClickAddCmt >= 0 && posChildClickAddCmt < listCmt!![posParentAddChildCmt].childComment!!.size) {
                    // Same shown-window mapping as handleCmtChildClick, so the child selected
                    // there is the one unselected here.
                    val i = listCmt!![posParentAddChildCmt].childComment!!.size -
                            listCmt!![posParentAddChildCmt].numberCmtChildShowing + posChildClickAddCmt
                    if (i < listCmt!![posParentAddChildCmt].childComment!!.size) {
                        listCmt!![posParentAddChildCmt].childComment!![i].isSelected = false
                        adapterCmtPost?.setNewListChildNotNotify(
                            listCmt!!,
                            viewHolder,
                            posChildClickAddCmt,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * requireActivity or requireView throw when detached; the catch then also skips resetting the
     * reply state and text.
     */
    private fun hideKeyBoardAndResetEditText() {
        try {
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                requireView().windowToken,
                0
            )
            resetDataAction()
            resetEditText()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Back to top-level posting: no parent, no child, level 0.
     */
    fun resetDataAction() {
        posParentAddChildCmt = -1
        idCmtParentAddChildCmt = -1
        posChildClickAddCmt = -1
        levelCmt = 0
        isClickCmtChild = false
    }

    /**
     * Empty text also turns the send icon gray through the text watcher.
     */
    fun resetEditText() {
        binding?.editEnter?.setText("")
        binding?.editEnter?.clearFocus()
    }

    /**
     * Copies a non-empty comment body as plain text and confirms with a toast; empty text or no
     * activity does nothing.
     */
    private fun copyToClipboard(textSelection: String) {
        if (textSelection.isNotEmpty() && activity != null) {
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied text", textSelection)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                activity as Context,
                getString(R.string.copied),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Popup with a delete item whose title is forced to black through an HTML font tag; choosing
     * it opens the parent delete confirmation.
     */
    private fun showPopUpMenuCmtParent(
        v: View,
        idCmtParent: Int,
        access_token: String,
        pos: Int
    ) {
        val popup = PopupMenu(v.context, v)
        popup.inflate(R.menu.popup_menu_edit_cmt)
        val menuItem: MenuItem = popup.menu.findItem(R.id.action_remove)
        menuItem.title = HtmlCompat.fromHtml(
            "<font color='#000000'>" + getString(R.string.delete) + "</font>",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_remove -> {
                    actionCmtDelete(idCmtParent, access_token, pos)
                    return@setOnMenuItemClickListener true
                }
                else -> return@setOnMenuItemClickListener false
            }
        }
        popup.show()
    }

    /**
     * Same popup for a child comment; delete passes both parent and shown-child positions on to
     * actionCmtChildDelete.
     */
    private fun showPopUpMenuCmtChild(
        v: View,
        idCmtChild: Int,
        access_token: String, posParent: Int, pos: Int,
    ) {
        val popup = PopupMenu(v.context, v)
        popup.inflate(R.menu.popup_menu_edit_cmt)
        val menuItem: MenuItem = popup.menu.findItem(R.id.action_remove)
        menuItem.title = HtmlCompat.fromHtml(
            "<font color='#000000'>" + getString(R.string.delete) + "</font>",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_remove -> {
                    actionCmtChildDelete(idCmtChild, access_token, posParent, pos)
                    return@setOnMenuItemClickListener true
                }
                else -> return@setOnMenuItemClickListener false
            }
        }
        popup.show()
    }
}

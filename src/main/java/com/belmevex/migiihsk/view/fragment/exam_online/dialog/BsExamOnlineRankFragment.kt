/*
 * Shows an exam event's ranking list in a bottom sheet that loads ten ranks at a time. newInstance
 * packs the event id, token, theme flag and height into arguments, and onCreate reads them back.
 * onCreateDialog sets the sheet height and keeps it expanded once shown. onViewCreated calls
 * setupUI, which attaches a pagination scroll listener and requests the first page. Later pages
 * come through loadNextPage, which shares listRank, isLoading and isLastPage with that listener.
 */
package com.belmevex.migiihsk.view.fragment.exam_online.dialog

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
import com.belmevex.migiihsk.databinding.FragmentBsExamOnlineRankBinding
import com.belmevex.migiihsk.model.exam_online.ObjectRankHistoryExamOnline
import com.belmevex.migiihsk.view.adapter.exam_online.AdapterExamOnlineRank
import com.belmevex.migiihsk.view.adapter.sync.PaginationRecyclerView
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shown as a bottom sheet; it needs a non-empty access token to load anything.
 */
class BsExamOnlineRankFragment : BottomSheetDialogFragment() {

    private var binding: FragmentBsExamOnlineRankBinding? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Fallback sheet height in pixels, replaced by the SCREEN_HEIGHT argument and applied in
     * setupFullHeight.
     */
    private var heightScreen = 500
    private var isNightMode = false
    private var accessToken = ""
    /**
     * Stays -1 when no ID_EVENT argument was given.
     */
    private var idEvent = -1
    private var dismissListener: VoidCallback? = null
    /**
     * Same list instance handed to the adapter; while more pages may exist its last entry is a
     * Rank with typeView -1 that acts as the loading row.
     */
    private var listRank : ArrayList<ObjectRankHistoryExamOnline.Rank>? = null
    private var adapterRank: AdapterExamOnlineRank? = null

    /**
     * Read by the pagination scroll listener; true while a next-page request is in flight, so
     * scrolling does not start a second one.
     */
    var isLoading = false
    /**
     * Once true, the scroll listener stops asking for pages.
     */
    var isLastPage = false

    companion object {
        @JvmStatic
        fun newInstance(idEvent: Int, heightScreen: Int, accessToken: String, isNightMode: Boolean, dismissListener: VoidCallback?) =
            BsExamOnlineRankFragment().apply {
                arguments = Bundle().apply {
                    putInt("ID_EVENT", idEvent)
                    putBoolean("IS_NIGHT_MODE", isNightMode)
                    putInt("SCREEN_HEIGHT", heightScreen)
                    putString("ACCESS_TOKEN", accessToken)
                }
                // Kept on the instance rather than in the arguments bundle.
                this.dismissListener = dismissListener
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments the defaults above stay in place.
        arguments?.let {
            idEvent = it.getInt("ID_EVENT", -1)
            isNightMode = it.getBoolean("IS_NIGHT_MODE")
            accessToken = it.getString("ACCESS_TOKEN", "")
            heightScreen = it.getInt("SCREEN_HEIGHT", 500)
        }

        // Called in onCreate so the theme is set before the dialog is built.
        setStyle(
            STYLE_NORMAL,
            if (isNightMode) R.style.AppBottomSheetDialogThemeNight else R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBsExamOnlineRankBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs on show because the design_bottom_sheet view can only be found after the dialog is
        // shown.
        dialog.setOnShowListener {
            (it as BottomSheetDialog?)?.let { sheetDialog -> setupFullHeight(sheetDialog) }
        }
        // Back press runs the dismiss listener and closes the sheet, returning true to consume the
        // key; other keys return false and pass through.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissListener?.execute()
                dismiss()
                true
            } else {
                false
            }
        }
        return dialog
    }

    private fun setupFullHeight(bottomSheet: BottomSheetDialog) {
        val bottomSheetDialog = bottomSheet
        // If the sheet container is not found, height and behavior are left unchanged.
        val sheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        bottomSheetBehavior = BottomSheetBehavior.from(sheet)

        val layoutParams = sheet.layoutParams
        // Fixes the sheet to heightScreen, for example 500 pixels when no height was passed.
        layoutParams?.height = heightScreen
        // Dragging is turned off, so the sheet is closed by the close button, back key or outside
        // touch.
        bottomSheetBehavior?.isDraggable = false
        sheet.layoutParams = layoutParams

        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

        bottomSheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        dismiss()
                    }

                    // A collapse is turned back into expanded, which keeps the sheet at its full
                    // set height.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scale animation runs first, and dismiss is called from its callback.
        binding!!.btnClose.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    dismiss()
                }
            }, 0.9f)
        }

        setupUI()
    }

    private fun setupUI() {
        // Skips setup when the fragment is no longer attached, since requireActivity would throw.
        if (!isAdded) return

        val layoutManager = LinearLayoutManager(requireActivity())
        binding!!.rvHistory.layoutManager = layoutManager
        binding!!.rvHistory.setHasFixedSize(true)
        // loadMoreItem sets isLoading before calling loadNextPage, so further scroll events do not
        // trigger a duplicate request.
        binding!!.rvHistory.addOnScrollListener(object : PaginationRecyclerView(layoutManager) {
            override fun loadMoreItem() {
                isLoading = true
                loadNextPage()
            }

            override fun isLoading(): Boolean = isLoading

            override fun isLastPage(): Boolean = isLastPage
        })

        loadDataPageFirst()
    }

    private fun loadDataPageFirst() {
        // With no token nothing is requested and the placeholders stay as laid out.
        if (accessToken.isEmpty() || !isAdded) return
        isLastPage = false
        isLoading = false

        showPlaceHolder(true, false, false)

        // Requests the first page: 10 and a position of 0, where loadNextPage later passes the
        // count of real rows.
        ExamOnlineApi().getRankList(
            idEvent,
            10,
            0,
            accessToken,
            null,
            object : ObjectCallback<ObjectRankHistoryExamOnline?> {
                override fun execute(obj: ObjectRankHistoryExamOnline?) {
                    if (!isAdded) return
                    // A null response, missing ranks or an empty list all end in the error view.
                    if (obj != null && obj.event?.ranks != null && obj.event!!.ranks!!.isNotEmpty()) {
                        listRank = ArrayList()
                        listRank!!.addAll(obj.event!!.ranks!!)
                        adapterRank = AdapterExamOnlineRank(
                            requireActivity(),
                            listRank!!,
                            isNightMode,
                            obj.event!!.myRank?.idUser ?: -1
                        )
                        binding!!.rvHistory.adapter = adapterRank

                        showPlaceHolder(false, true, false)

                        // Fewer than 10 ranks means no further page; with 10 ranks a loading row
                        // is added, so the list holds 11 entries.
                        if (listRank!!.size < 10) {
                            isLastPage = true
                        } else {
                            // Placeholder row shown while the next page loads
                            val item = ObjectRankHistoryExamOnline.Rank().apply {
                                typeView = -1
                            }
                            listRank?.add(item)
                            adapterRank?.addItemLoadingPra(listRank!!)
                        }
                    } else {
                        showPlaceHolder(false, false, true)
                    }
                }
            })
    }

    fun loadNextPage() {
        ExamOnlineApi().getRankList(
            idEvent,
            10,
            listRank!!.size - 1,
            accessToken,
            null,
            object : ObjectCallback<ObjectRankHistoryExamOnline?> {
                override fun execute(obj: ObjectRankHistoryExamOnline?) {
                    if (!isAdded) return
                    if (obj != null && obj.event?.ranks != null) {
                        val ranks = obj.event!!.ranks
                        // The loading row is removed before new ranks are added, so they follow
                        // the last real row.
                        val positionRemove = listRank!!.size - 1
                        if (listRank!![positionRemove].typeView == -1) {
                            listRank!!.removeAt(positionRemove)
                            adapterRank!!.removeItemLoadingPra(
                                positionRemove,
                                listRank!!
                            )
                        }

                        // An empty page adds nothing but still reaches the last-page check below.
                        if (ranks != null && ranks.isNotEmpty()) {
                            listRank!!.addAll(ranks)
                            adapterRank!!.notifyAddMorePra(ranks.toMutableList())
                        }

                        // Cleared once a response arrives, which lets the scroll listener ask
                        // for the next page.
                        isLoading = false
                        // Only a full page of exactly 10 suggests more data; for example 7 ranks
                        // set isLastPage and add no loading row.
                        if (ranks != null && ranks.isNotEmpty() && ranks.size == 10) {
                            val item = ObjectRankHistoryExamOnline.Rank().apply {
                                typeView = -1
                            }
                            listRank?.add(item)
                            adapterRank?.addItemLoadingPra(listRank!!)
                        } else {
                            isLastPage = true
                        }
                    } else {
                        // On a null response only isLoading is cleared; the loading row and
                        // isLastPage stay, so a later scroll can retry.
                        isLoading = false
                    }
                }
            })
    }

    /**
     * The first true flag decides the state; with all three false the views are left as they are.
     */
    private fun showPlaceHolder(isShowLoading: Boolean, isShowListData: Boolean, isShowError: Boolean) {
        if (isShowLoading) {
            binding!!.pbLoading.visibility = View.VISIBLE
            binding!!.rvHistory.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
        } else if (isShowListData) {
            binding!!.pbLoading.visibility = View.GONE
            binding!!.rvHistory.visibility = View.VISIBLE
            binding!!.tvError.visibility = View.GONE
        } else if (isShowError) {
            binding!!.pbLoading.visibility = View.GONE
            binding!!.rvHistory.visibility = View.GONE
            binding!!.tvError.visibility = View.VISIBLE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs the caller's listener before the base class finishes dismissing.
        dismissListener?.execute()
        super.onDismiss(dialog)
    }
}

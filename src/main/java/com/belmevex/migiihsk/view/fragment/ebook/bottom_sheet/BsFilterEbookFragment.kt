/*
 * Shows a bottom sheet where the user picks one sort option and one ebook category, then hands
 * both chosen strings back through a callback. newInstance stores the starting selections and the
 * listeners as properties. initUi builds a four-item arrange list and an eight-item category list,
 * marking the entries that match those values. Each list's click handler updates filterArrange or
 * filterCategory and leaves only the tapped item selected. Reset returns both to their ALL values,
 * and the filter button passes the current pair to doneFilterListener and then dismisses; on show,
 * the sheet is sized to two fifths of the screen and held expanded.
 */
package com.belmevex.migiihsk.view.fragment.ebook.bottom_sheet

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsFilterEbookBinding
import com.belmevex.migiihsk.model.ebook.FilterEbookObject
import com.belmevex.migiihsk.view.adapter.ebook.FilterEbookAdapter
import com.belmevex.migiihsk.view.adapter.ebook.FilterEbookDecoration
import com.belmevex.migiihsk.viewmodel.enum_class.FilterEbook
import com.belmevex.migiihsk.viewmodel.enum_class.TypeEbook
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BsFilterEbookFragment : BottomSheetDialogFragment() {
    /**
     * Inflated once per instance and reused by onCreateView; it is null until the first inflate
     * and is force-unwrapped afterwards.
     */
    private var binding: FragmentBsFilterEbookBinding? = null
    private var dismissListener: VoidCallback? = null
    private val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(requireContext())
    }
    /**
     * Current sort choice, as the filter string of a FilterEbook entry; while it is null, no
     * arrange item starts selected.
     */
    var filterArrange: String? = null
    /**
     * Current category choice, as the type string of a TypeEbook entry; null means no category
     * item starts selected.
     */
    var filterCategory: String? = null

    /**
     * Receives (filterArrange, filterCategory) only when the filter button is tapped; if it is
     * null, the choice is dropped.
     */
    var doneFilterListener: StringDoubleCallback? = null

    /**
     * Both lists are cleared and filled again by initUi, so a repeated view creation on the same
     * instance shows each option once.
     */
    private var listFilterArrange = arrayListOf<FilterEbookObject>()
    private var listFilterCategory = arrayListOf<FilterEbookObject>()

    var adapterArrange: FilterEbookAdapter? = null
    var adapterCategory: FilterEbookAdapter? = null

    /**
     * Marks position i and records its type, then clears every other item so that exactly one
     * stays selected; e.g. tapping index 2 sets filterArrange to FilterEbook.FAVOURITE.filter and
     * unselects 0, 1 and 3. A null index changes nothing.
     */
    private val itemClickArrange = object : IntegerCallback {
        override fun execute(i: Int?) {
            if(i == null) return

            adapterArrange?.getListData()?.get(i)?.isSelect = true
            filterArrange = adapterArrange?.getListData()?.get(i)?.type

            adapterArrange?.getListData()?.forEachIndexed { index, filterObj ->
                if(index != i) filterObj.isSelect = false
            }

            // A full refresh is used because the previously selected item may be anywhere in the
            // list.
            adapterArrange?.notifyDataSetChanged()
        }
    }

    /**
     * Works the same way as itemClickArrange, but over the eight category items and
     * filterCategory.
     */
    private val itemClickCategory = object : IntegerCallback {
        override fun execute(i: Int?) {
            if(i == null) return

            adapterCategory?.getListData()?.get(i)?.isSelect = true
            filterCategory = adapterCategory?.getListData()?.get(i)?.type

            adapterCategory?.getListData()?.forEachIndexed { index, filterObj ->
                if(index != i) filterObj.isSelect = false
            }

            adapterCategory?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        // setStyle has to run before the dialog is built in onCreateDialog, so the custom bottom
        // sheet theme is applied here.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing runs once the dialog is shown, when its bottom sheet container is present in the
        // dialog's view tree.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A reused root may still be attached to its old parent, and Android throws if a view with
        // a parent is added again, so it is detached first.
        if(binding == null) binding = FragmentBsFilterEbookBinding.inflate(inflater, container, false)
        else (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUi calls requireContext, which would throw without a context, so the sheet closes
        // instead.
        if(context == null){
            dismiss()
            return
        }

        initUi()
        onClick()
    }

    private fun initUi() {
        // The background drawable follows the night-mode preference; both variants round only the
        // top corners.
        binding!!.root.background = ContextCompat.getDrawable(requireContext(), if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_top_16 else R.drawable.bg_white_radius_top_16)

        // The options are rebuilt on every view creation, and the third argument selects an item
        // only when its filter string equals filterArrange; e.g. filterArrange ==
        // FilterEbook.NEWEST.filter selects only the "latest" entry.
        listFilterArrange.clear()
        listFilterArrange.add(FilterEbookObject(getString(R.string.all), FilterEbook.ALL.filter, filterArrange == FilterEbook.ALL.filter))
        listFilterArrange.add(FilterEbookObject(getString(R.string.reading), FilterEbook.PROGRESS.filter, filterArrange == FilterEbook.PROGRESS.filter))
        listFilterArrange.add(FilterEbookObject(getString(R.string.favourite), FilterEbook.FAVOURITE.filter, filterArrange == FilterEbook.FAVOURITE.filter))
        listFilterArrange.add(FilterEbookObject(getString(R.string.latest), FilterEbook.NEWEST.filter, filterArrange == FilterEbook.NEWEST.filter))

        adapterArrange = FilterEbookAdapter(listFilterArrange, itemClickArrange, preferenceHelper)

        binding?.rclArrange?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding?.rclArrange?.addItemDecoration(FilterEbookDecoration(requireContext()))

        binding?.rclArrange?.adapter = adapterArrange

        // Builds the eight category entries, matched against filterCategory in the same way; an
        // unmatched or null value leaves all of them unselected.
        listFilterCategory.clear()
        listFilterCategory.add(FilterEbookObject(getString(R.string.all), TypeEbook.ALL.type, filterCategory == TypeEbook.ALL.type))
        listFilterCategory.add(FilterEbookObject(getString(R.string.textbooks), TypeEbook.GIAO_TRINH.type, filterCategory == TypeEbook.GIAO_TRINH.type))
        listFilterCategory.add(FilterEbookObject(getString(R.string.entertainment_books), TypeEbook.SACH_GIAI_TRI.type, filterCategory == TypeEbook.SACH_GIAI_TRI.type))
        listFilterCategory.add(FilterEbookObject(getString(R.string.practice_books), TypeEbook.SACH_LUYEN_TAP.type, filterCategory == TypeEbook.SACH_LUYEN_TAP.type))
        listFilterCategory.add(FilterEbookObject(getString(R.string.exam_preparation_books), TypeEbook.SACH_LUYEN_THI.type, filterCategory == TypeEbook.SACH_LUYEN_THI.type))
        listFilterCategory.add(FilterEbookObject(getString(R.string.grammar_books), TypeEbook.SACH_NGU_PHAP.type, filterCategory == TypeEbook.SACH_NGU_PHAP.type))
        listFilterCategory.add(FilterEbookObject(getString(R.string.vocabulary_books), TypeEbook.SACH_TU_VUNG.type, filterCategory == TypeEbook.SACH_TU_VUNG.type))
        listFilterCategory.add(FilterEbookObject(getString(R.string.tips_tricks), TypeEbook.TIPS_BI_KIP.type, filterCategory == TypeEbook.TIPS_BI_KIP.type))

        adapterCategory = FilterEbookAdapter(listFilterCategory, itemClickCategory, preferenceHelper)

        binding?.rclCategory?.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false)
        binding?.rclCategory?.addItemDecoration(FilterEbookDecoration(requireContext()))

        binding?.rclCategory?.adapter = adapterCategory
    }

    private fun onClick(){
        // After the press animation, this selects only the ALL item in each list and sets both
        // filters to the ALL values. It neither calls doneFilterListener nor dismisses, so the
        // reset reaches the caller only through the filter button.
        binding!!.btnReset.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    adapterArrange?.getListData()?.forEach {
                        it.isSelect = it.type == FilterEbook.ALL.filter
                    }
                    adapterArrange?.notifyDataSetChanged()

                    adapterCategory?.getListData()?.forEach {
                        it.isSelect = it.type == TypeEbook.ALL.type
                    }
                    adapterCategory?.notifyDataSetChanged()

                    filterArrange = FilterEbook.ALL.filter
                    filterCategory = TypeEbook.ALL.type
                }
            }, 0.9f)
        }

        // Sends the current pair, which is still null for any list that was never set or tapped,
        // then dismisses; that dismissal also runs onDismiss and dismissListener.
        binding!!.btnFilter.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    if(doneFilterListener != null) doneFilterListener!!.execute(filterArrange, filterCategory)
                    this@BsFilterEbookFragment.dismiss()
                }
            }, 0.9f)
        }
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // The show listener can fire after the fragment is detached, and requireActivity below
        // would then throw.
        if(!isAdded) return

        // design_bottom_sheet is the Material container that wraps the content; without it there
        // is nothing to size.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from<View>(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight(requireActivity())

        // The height is two fifths of the screen in integer pixels: a 2400 px display gives
        // 2400*2/5 = 960 px. A zero window height leaves the existing layout params unchanged.
        if (layoutParams != null && windowHeight != 0) layoutParams.height = windowHeight*2/5

        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Hiding the sheet dismisses the fragment, and collapsing is turned back into expanded, so
        // the sheet never rests at its peek height.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        dismiss()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Returns the full display height in pixels, read from the activity's default display metrics.
     */
    private fun getWindowHeight(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Runs on every dismissal, whether from the filter button, from hiding the sheet or from
     * outside input, before the base class's own handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    companion object {

        @JvmStatic
        fun newInstance(filterArrange: String?, filterCategory: String?, doneFilterListener: StringDoubleCallback?, dismissListener: VoidCallback?) =
            BsFilterEbookFragment().apply {
                arguments = Bundle()
                this.filterArrange = filterArrange
                this.filterCategory = filterCategory
                this.doneFilterListener = doneFilterListener
                this.dismissListener = dismissListener
            }
    }
}

/*
 * Shows a full-height bottom sheet with two pages, Premium and miA, held in a ViewPager2 and
 * switched through a TabLayout whose selection is kept in step with the pager in both directions.
 * newInstance puts the callbacks, the package-click flag and the starting tab into fields.
 * onViewCreated then appends a view event to a JSON list kept in preferences and builds both
 * pages, handing each page its item callback and tabClick. A show listener stretches the sheet to
 * the window height and keeps it expanded. On dismiss it may set the local sale flag, runs the
 * dismiss listener and resets the stored tab index.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsUpgradeBinding
import com.belmevex.migiihsk.view.adapter.viewpager2.ViewPager2Adapter
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class BsUpgradeFragment : BottomSheetDialogFragment() {

    private var binding: FragmentBsUpgradeBinding? = null
    private var dismissListener: VoidCallback? = null
    private var adapter: ViewPager2Adapter? = null
    private var tabBsPremiumFragment: TabBsPremiumFragment? = null
    private var tabBsMiaFragment: TabBsMiaFragment? = null
    private var itemPremiumClick: StringDoubleCallback? = null
    private var itemMiaClick: StringDoubleCallback? = null
    /**
     * Only onDismiss reads this flag, and it acts only when the flag is exactly true; null and
     * false count the same.
     */
    private var checkUserClickedPackageIAP: Boolean? = null
    /**
     * This is the tab selected when the view is built; newInstance turns a null index into 0.
     */
    private var indexTabSelect = 0
    /**
     * Lazy, because requireContext only works once the fragment is attached; the first use is in
     * onCreate, after attaching.
     */
    private val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
        // Recreated by the system, the sheet has lost its callbacks and its pages would get none,
        // so it closes and the user opens it again instead of tapping a buy button that does nothing.
        if (savedInstanceState != null && itemPremiumClick == null) dismiss()
        // setStyle must run before the dialog is created, so the night or day theme is picked here
        // in onCreate.
        setStyle(
            STYLE_NORMAL,
            if (preferenceHelper.isNightMode) R.style.AppBottomSheetDialogThemeNight else R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBsUpgradeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs once the dialog is showing, when the sheet's design_bottom_sheet view
        // can be found.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            setupFullHeight(
                dialogInterface as BottomSheetDialog
            )
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (context == null) {
            this.dismiss()
            return
        }

        // If the stored JSON is malformed or gives null, the list restarts empty; for example, a
        // stored ["A"] is written back as ["A","Interest_Premiumdialog_View"].
        var listTracking: ArrayList<String>? = null
        try {
            listTracking = Gson().fromJson(
                preferenceHelper.dataTracking,
                object : TypeToken<ArrayList<String?>?>() {}.type
            )
        } catch (ignored: JsonSyntaxException) {
        }
        if (listTracking == null) {
            listTracking = ArrayList()
        }
        listTracking.add("Interest_Premiumdialog_View")
        preferenceHelper.dataTracking = Gson().toJson(listTracking)
        binding?.apply {
            // The close button plays a 0.96 scale animation, and the sheet is dismissed from that
            // animation's callback.
            btnClose.setOnClickListener { v: View ->
                AnimationHelper.scaleAnimation(
                    v,
                    VoidCallback { this@BsUpgradeFragment.dismiss() },
                    0.96f
                )
            }
            // The tab strip is set to half the screen width, so a 1080 px wide screen gives 540
            // px.
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            val screenWidth = dm.widthPixels
            val params = tabLayout.layoutParams
            params.width = screenWidth / 2
            tabLayout.layoutParams = params

            val arrFragment: MutableList<Fragment> = ArrayList()

            // Both pages get the same tabClick, so either page can switch the sheet to the other
            // tab.
            tabBsPremiumFragment = TabBsPremiumFragment.newInstance(
                itemPremiumClick,
                tabClick
            )
            tabBsMiaFragment = TabBsMiaFragment.newInstance(
                itemMiaClick,
                tabClick
            )

            // The list order sets the page positions, Premium at 0 and miA at 1, which matches the
            // order the tabs are added below.
            arrFragment.add(tabBsPremiumFragment!!)
            arrFragment.add(tabBsMiaFragment!!)
            adapter = ViewPager2Adapter(requireActivity(), arrFragment)
            viewPager2.adapter = adapter
            // The pager saves no state of its own, so the current page comes only from
            // indexTabSelect.
            viewPager2.isSaveEnabled = false
            // Swiping is off, so pages change only when a tab is selected.
            viewPager2.isUserInputEnabled = false
            tabLayout.addTab(tabLayout.newTab().setText("Premium"))
            tabLayout.addTab(tabLayout.newTab().setText("miA"))
            // The first addTab already selected tab 0 before this listener was added; with
            // indexTabSelect 0, the selectTab below is a reselect and the pager stays on page 0,
            // while with 1 it fires onTabSelected and moves the pager to page 1.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        binding?.viewPager2?.currentItem = tab.position
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            tabLayout.selectTab(tabLayout.getTabAt(indexTabSelect))

            // This mirrors page changes back to the tabs; selecting the tab that is already
            // selected only counts as a reselect, so the two listeners do not call each other in a
            // loop.
            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding?.tabLayout?.selectTab(binding?.tabLayout?.getTabAt(position))
                }
            })
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The sale flag is set only for a non-premium user who had clicked a package, and only if
        // the flag is not already set.
        if (!preferenceHelper.isPremium && checkUserClickedPackageIAP == true && !preferenceHelper.isActiveCondition2Sale70Local) {
            preferenceHelper.isActiveCondition2Sale70Local = true
        }
        dismissListener?.execute()
        // Every dismiss resets the stored tab index to 0, and the dismiss listener runs before
        // super.onDismiss.
        preferenceHelper.indexTabSelectBsUpgrade = 0
        super.onDismiss(dialog)
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // The show listener can fire after the fragment has left its activity, and requireActivity
        // below would throw then.
        if (!isAdded) {
            return
        }
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            ?: return
        val behavior = BottomSheetBehavior.from<View>(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        // The sheet takes the full window height, for example 2340 px, unless the measured height
        // is 0, in which case its layout height is left as it was.
        val windowHeight = getWindowHeight(requireActivity())
        if (layoutParams != null) {
            if (windowHeight != 0) {
                layoutParams.height = windowHeight
            }
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Keep the sheet fully expanded; hiding it closes the dialog
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        this@BsUpgradeFragment.dismiss()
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
     * This returns heightPixels from the default display's metrics for the given activity.
     */
    private fun getWindowHeight(context: Activity): Int {
        val displayMetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Pages call this with a tab index; selecting that tab goes through onTabSelected, which moves
     * the pager.
     */
    private val tabClick = object : IntegerCallback {
        override fun execute(integer: Int?) {
            binding?.tabLayout?.selectTab(binding?.let {
                binding?.tabLayout?.getTabAt(integer!!)
            })
        }
    }

    /**
     * Callbacks are stored in fields, not in the arguments Bundle, so a fragment recreated by the
     * system has them all null and closes itself in onCreate.
     */
    companion object {
        /**
         * The arguments are set to an empty Bundle, and a null indexTabSelect becomes 0.
         */
        @JvmStatic
        fun newInstance(
            dismissListener: VoidCallback?,
            itemPremiumClick: StringDoubleCallback?,
            itemMiaClick: StringDoubleCallback?,
            checkUserClickedPackageIAP: Boolean?,
            indexTabSelect: Int?
        ): BsUpgradeFragment {
            val fragment = BsUpgradeFragment()
            fragment.arguments = Bundle()
            fragment.dismissListener = dismissListener
            fragment.itemPremiumClick = itemPremiumClick
            fragment.itemMiaClick = itemMiaClick
            fragment.checkUserClickedPackageIAP = checkUserClickedPackageIAP
            fragment.indexTabSelect = indexTabSelect ?: 0
            return fragment
        }
    }
}

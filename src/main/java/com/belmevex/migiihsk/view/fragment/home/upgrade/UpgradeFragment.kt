/*
 * Hosts a two-page pager of upgrade offers, a Premium page and a miA page, and sends purchase
 * selections from either page to the invoice screen. Listeners passed in through newInstance or
 * setListener are stored and then handed to the child tab fragments when initUI builds them. Tab
 * taps move the pager, and page changes select the matching tab, so the two stay in step. Purchase
 * clicks, and updateTabSelect when it gets a non-empty affiliate code, build a Bundle with the SKU
 * JSON, a month string and the stored affCode. They navigate only while the current destination is
 * homeFragment.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentUpgradeBinding
import com.belmevex.migiihsk.view.adapter.viewpager2.ViewPager2Adapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleStringCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

class UpgradeFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed and reused by onCreateView, so the pager, tabs and child
     * fragments built in initUI survive a return to this screen.
     */
    private var binding: FragmentUpgradeBinding? = null

    private var adapter: ViewPager2Adapter? = null

    /**
     * These are read only once, in initUI, when the child pages are created, so a later
     * setListener call does not reach pages that already exist.
     */
    private var percentSaleCallback: IntegerDoubleStringCallback? = null
    private var scrollCallback: ScrollCallback? = null
    private var tutorialListener: IntegerCallback? = null
    private var homeCallback: VoidCallback? = null
    private var itemVideoClick: StringDoubleCallback? = null

    /**
     * Null until initUI runs, so startTutorial, onUpgradePremium and updateTabSelect do nothing on
     * these pages before the view is first created.
     */
    private var tabUpgradeFragment: TabUpgradeFragment? = null
    private var tabMiaFragment: TabMiaFragment? = null

    /**
     * Empty until updateTabSelect sets it. It is attached as AFF_CODE to every invoice bundle, so
     * later clicks carry the last code given.
     */
    private var affCode = ""

    /**
     * Given to both pages so they can switch tabs; for example, execute(1) selects the "miA" tab,
     * whose listener then moves the pager to page 1.
     */
    private val tabClick = object : IntegerCallback {
        override fun execute(integer: Int?) {
            binding?.tabLayout?.selectTab(binding?.tabLayout?.getTabAt(integer!!))
        }
    }

    /**
     * str1 is the SKU list JSON and str2 the month string; a null or empty JSON is ignored. The
     * destination check matters because Navigation throws if an action is used from a destination
     * that does not define it.
     */
    private val itemPremiumClick = object : StringDoubleCallback {
        override fun execute(str1: String?, str2: String?) {
            if (str1 == null || str1.isEmpty()) return

            val bundle = Bundle()
            bundle.putString("STRING_MONTH", str2)
            bundle.putString("JSON_LIST_SKU", str1)
            bundle.putString("AFF_CODE", affCode)

            navController.currentDestination?.let { currentNode ->
                if (currentNode.id == R.id.homeFragment) {
                    navController.navigate(
                        R.id.action_homeFragment_to_invoicesSkuFragment,
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Same flow as itemPremiumClick, with the IS_MIA flag added so the invoice screen can tell the
     * two packages apart.
     */
    private val itemMiaClick = object : StringDoubleCallback {
        override fun execute(str1: String?, str2: String?) {
            if (str1 == null || str1.isEmpty()) return

            val bundle = Bundle()
            bundle.putBoolean("IS_MIA", true)
            bundle.putString("STRING_MONTH", str2)
            bundle.putString("JSON_LIST_SKU", str1)
            bundle.putString("AFF_CODE", affCode)

            navController.currentDestination?.let { currentNode ->
                if (currentNode.id == R.id.homeFragment) {
                    navController.navigate(
                        R.id.action_homeFragment_to_invoicesSkuFragment,
                        bundle
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * Only stores references; call it before the view is first created, because initUI reads them
     * once.
     */
    fun setListener(percentSaleCallback: IntegerDoubleStringCallback?,
                    scrollCallback: ScrollCallback?,
                    tutorialListener: IntegerCallback?,
                    homeCallback: VoidCallback?,
                    itemVideoClick: StringDoubleCallback?) {
        this.percentSaleCallback = percentSaleCallback
        this.scrollCallback = scrollCallback
        this.tutorialListener = tutorialListener
        this.homeCallback = homeCallback
        this.itemVideoClick = itemVideoClick
    }

    /**
     * On recreation the cached root may still be attached to its old parent. Detaching it avoids
     * the exception for adding a view that already has a parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null)
            binding = FragmentUpgradeBinding.inflate(inflater, container, false)
        else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView is inherited and set once, so later onViewCreated calls with the
        // reused root skip rebuilding the pages and listeners.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            initUI()
        }
    }

    private fun initUI() {
        // Makes the tab strip half the screen width; for example, 1080 px gives 540 px, and 1081
        // px also gives 540 px through integer division.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val halfScreenWidth = screenWidth / 2
        val layoutParams = binding!!.tabLayout.layoutParams
        layoutParams.width = halfScreenWidth
        binding!!.tabLayout.layoutParams = layoutParams

        // Page order must match tab order, with 0 for Premium and 1 for miA, because tabClick and
        // updateTabSelect use the same indices for tabs and pages.
        val fragments = ArrayList<Fragment>()
        tabUpgradeFragment = TabUpgradeFragment.newInstance(
            percentSaleCallback,
            scrollCallback,
            tutorialListener,
            homeCallback,
            itemPremiumClick,
            tabClick,
            itemVideoClick
        )
        tabMiaFragment = TabMiaFragment.newInstance(
            homeCallback,
            itemMiaClick,
            tabClick,
            itemVideoClick
        )
        fragments.add(tabUpgradeFragment!!)
        fragments.add(tabMiaFragment!!)
        adapter = ViewPager2Adapter(requireActivity(), fragments)
        binding!!.viewPager2.adapter = adapter
        // The pager does not restore its own state, and swiping is disabled, so pages change only
        // through the tabs.
        binding!!.viewPager2.isSaveEnabled = false
        binding!!.viewPager2.isUserInputEnabled = false
        binding!!.tabLayout.addTab(binding!!.tabLayout.newTab().setText("Premium"))
        binding!!.tabLayout.addTab(binding!!.tabLayout.newTab().setText("miA"))

        // These two listeners feed each other. The loop stops after one round because setting the
        // pager to its current page does not fire onPageSelected, and selecting the current tab
        // calls onTabReselected instead.
        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    binding!!.viewPager2.currentItem = it.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        binding!!.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding!!.tabLayout.selectTab(binding!!.tabLayout.getTabAt(position))
            }
        })
    }

    /**
     * Forwarded only to the Premium page.
     */
    fun startTutorial(pos: Int) {
        tabUpgradeFragment?.startTutorial(pos)
    }

    /**
     * Both pages are told, so each can refresh its own package display.
     */
    fun onUpgradePremium() {
        tabUpgradeFragment?.onUpgradePremium()
        tabMiaFragment?.onUpgradePremium()
    }

    /**
     * Stores affCode even when it is empty, which clears any earlier code for later clicks. A
     * non-empty code then opens the invoice screen without a user click.
     */
    fun updateTabSelect(indexTabSelect: Int, affCode: String) {
        binding?.tabLayout?.selectTab(binding?.tabLayout?.getTabAt(indexTabSelect))
        this.affCode = affCode
        if (!this.affCode.isEmpty()) {
            // Codes containing "_MIA" open the miA package, others the Premium one
            if (!this.affCode.contains("_MIA")) {
                if (tabUpgradeFragment != null) {
                    // The block runs 100 ms later on the main thread and reads packagePremiumList
                    // at that moment. If the binding is null, nothing is posted.
                    binding?.root?.postDelayed({
                        val bundle = Bundle()
                        // Fixed month string for the Premium branch, unlike click navigation,
                        // which passes the value the page supplies.
                        bundle.putString("STRING_MONTH", "24-pre")
                        val gS = Gson()
                        // Serialized with Gson into the same JSON_LIST_SKU key that the click path
                        // fills with the page's own JSON.
                        val jSON = gS.toJson(tabUpgradeFragment!!.packagePremiumList)
                        bundle.putString("JSON_LIST_SKU", jSON)
                        bundle.putString("AFF_CODE", affCode)

                        navController.currentDestination?.let { currentNode ->
                            if (currentNode.id == R.id.homeFragment) {
                                navController.navigate(
                                    R.id.action_homeFragment_to_invoicesSkuFragment,
                                    bundle
                                )
                            }
                        }
                    }, 100)
                }
            } else {
                // The miA branch mirrors the Premium one, adding IS_MIA and its own fixed month
                // string.
                if (tabMiaFragment != null) {
                    binding?.root?.postDelayed({
                        val bundle = Bundle()
                        bundle.putBoolean("IS_MIA", true)
                        bundle.putString("STRING_MONTH", "36-mia")
                        val gS = Gson()
                        val jSON = gS.toJson(tabMiaFragment!!.packagePremiumList)
                        bundle.putString("JSON_LIST_SKU", jSON)
                        bundle.putString("AFF_CODE", affCode)

                        navController.currentDestination?.let { currentNode ->
                            if (currentNode.id == R.id.homeFragment) {
                                navController.navigate(
                                    R.id.action_homeFragment_to_invoicesSkuFragment,
                                    bundle
                                )
                            }
                        }
                    }, 100)
                }
            }
        }
    }

    /**
     * Listeners are set on the new instance rather than stored in arguments, so a fragment that
     * the system recreates through its empty constructor starts with them null.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            percentSaleCallback: IntegerDoubleStringCallback?,
            scrollCallback: ScrollCallback?,
            tutorialListener: IntegerCallback?,
            homeCallback: VoidCallback?,
            itemVideoClick: StringDoubleCallback?) =
            UpgradeFragment().apply {
                arguments = Bundle().apply {}
                this.setListener(
                    percentSaleCallback,
                    scrollCallback,
                    tutorialListener,
                    homeCallback,
                    itemVideoClick
                )
            }
    }
}

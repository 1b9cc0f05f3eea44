/*
 * Shows the answers of one practice in three swipeable pages, each a RouteAnswerListFragment built
 * from the same JSON string with page index 0, 1 or 2, under tabs labelled all, choose wrong and
 * choose correct. newInstance stores the two strings in the arguments and the callbacks in fields,
 * and onCreate reads the strings back. onViewCreated builds the pager and click handlers only once
 * per instance, because the binding and its root view are kept and reused. An answer click in any
 * page reaches itemAnswerClick through answerCallback. A tab change only swaps the backgrounds of
 * the three custom tab views.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRoutePracticeAnswerBinding
import com.belmevex.migiihsk.view.adapter.part.PagerDVAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.tabs.TabLayout

class RoutePracticeAnswerFragment : BaseFragment(),
    TabLayout.OnTabSelectedListener {

    /**
     * Kept after the view is destroyed, so returning from the back stack reuses the same view tree
     * instead of inflating a new one.
     */
    private var binding        : FragmentRoutePracticeAnswerBinding ?= null
    private var onBackCallback : IntegerCallback ?= null
    private var itemAnswerClick : IntegerCallback ?= null
    private lateinit var tabView1 : TextView
    private lateinit var tabView2 : TextView
    private lateinit var tabView3 : TextView
    private var kindPractice    = ""
    private var jsonPractice    = ""

    fun setListener(onBackCallback : IntegerCallback ?= null,
                            itemAnswerClick : IntegerCallback ?= null){
        this.onBackCallback = onBackCallback
        this.itemAnswerClick = itemAnswerClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields an empty string rather than null.
            kindPractice = it.getString("KIND_PRACTICE", "")
            jsonPractice = it.getString("JSON_PRACTICE", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On reuse, the old root is detached from its former parent first, because a View that
        // still has a parent cannot be added to another one.
        if (binding == null)
            binding = FragmentRoutePracticeAnswerBinding.inflate(inflater, container, false)
        else (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reused root means this runs again when the fragment comes back from the back stack,
        // and the flag stops the pager, listeners and adapter from being created a second time.
        if (hasInitializedRootView) return;
        hasInitializedRootView = true;
        navController = Navigation.findNavController(view)
        initUI()
        setOnclick()
    }

    private fun initUI(){
        // With no context the tab views cannot be inflated, so the fragment leaves the screen
        // instead.
        if(context == null) {
            navController.popBackStack()
            return
        }
        // Push the toolbar below the status bar
        if (preferenceHelper.statusBarHeight > 0) {
            (binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams)
                .setMargins(0, preferenceHelper.statusBarHeight , 0, 0)
        }

        setupViewPager()
    }

    private fun setupViewPager(){
        tabView1 =
            View.inflate(requireContext(),
                R.layout.tab_view, null) as TextView
        tabView2 =
            View.inflate(requireContext(),
                R.layout.tab_view, null) as TextView
        tabView3 =
            View.inflate(requireContext(),
                R.layout.tab_view, null) as TextView

        tabView1.apply {
            text = getString(R.string.all)
        }

        tabView2.apply {
            text = getString(R.string.choose_wrong)
        }

        tabView3.apply {
            text = getString(R.string.choose_correct)
        }

        // The first tab starts highlighted to match currentItem 0 below.
        tabView1.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_8)
        tabView2.background = null
        tabView3.background = null

        // After this call the TabLayout builds its tabs from the pager's adapter, so getTabAt
        // returns tabs only once the adapter has been assigned below.
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
        val adapter = PagerDVAdapter(childFragmentManager).apply {
            // The index picks which answers a page lists, in the same order as the tab labels: 0
            // all, 1 wrong, 2 correct.
            addFragment(RouteAnswerListFragment.newInstance(jsonPractice, 0, answerCallback))
            addFragment(RouteAnswerListFragment.newInstance(jsonPractice, 1, answerCallback))
            addFragment(RouteAnswerListFragment.newInstance(jsonPractice, 2, answerCallback))
        }
        // The pager shows the pages the system restored in place of the new ones, so they get the
        // callback again.
        childFragmentManager.fragments.forEach { (it as? RouteAnswerListFragment)?.setListener(answerCallback) }

        binding!!.viewPager.apply {
            this.adapter = adapter
            binding!!.tabLayout.getTabAt(0)?.also {
                it.customView = tabView1
                // Called directly because setting a custom view fires no selection event, so the
                // backgrounds would otherwise not follow the initial state.
                onTabSelected(it)
            }
            binding!!.tabLayout.getTabAt(1)?.also {
                it.customView = tabView2
                onTabUnselected(it)
            }
            binding!!.tabLayout.getTabAt(2)?.also {
                it.customView = tabView3
                onTabUnselected(it)
            }
            // A swipe moves the selected tab, which then calls this fragment's onTabSelected and
            // onTabUnselected.
            addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding!!.tabLayout))
            binding!!.tabLayout.addOnTabSelectedListener(this@RoutePracticeAnswerFragment)
            currentItem = 0
            // With three pages, a limit of 3 keeps every page alive, so none is destroyed and
            // rebuilt while switching tabs.
            offscreenPageLimit = 3
        }
    }

    /**
     * Null indices are dropped, and nothing happens when no itemAnswerClick was given.
     */
    private val answerCallback = object : IntegerCallback{
        override fun execute(integer: Int?) {
            integer?.let {
                itemAnswerClick?.execute(it)
            }
        }
    }

    /**
     * Positions outside 0 to 2 change nothing. Each selection gets its own drawable from
     * ContextCompat.getDrawable.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.run {
            val bg = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_8)
            when (this.position) {
                0 -> tabView1.background = bg
                1 -> tabView2.background = bg
                2 -> tabView3.background = bg
            }
        }
    }

    /**
     * Clearing the background to null leaves an unselected tab with no highlight.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.run {
            when (this.position) {
                0 -> tabView1.background = null
                1 -> tabView2.background = null
                2 -> tabView3.background = null
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    private fun setOnclick(){
        binding!!.btnBack.apply {
            setOnClickListener {
                // The pop is not called here directly. It runs from the callback handed to
                // AnimationHelper.scaleAnimation with a factor of 0.96f.
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        navController.popBackStack()
                    }
                }, 0.96f)
            }
        }
    }

    companion object {

        /**
         * The strings travel in the arguments bundle. The callbacks are kept only in fields; a
         * page the system restores gets them again from RoutePracticeFragment.
         */
        @JvmStatic
        fun newInstance(kindPractice : String,
                        jsonPractice : String,
                        onBackCallback : IntegerCallback ?= null,
                        itemAnswerClick : IntegerCallback ?= null) =
            RoutePracticeAnswerFragment().apply {
                arguments = Bundle().apply {
                    putString("KIND_PRACTICE", kindPractice)
                    putString("JSON_PRACTICE", jsonPractice)
                }
                // Passes the callbacks directly to the instance, since interface callbacks cannot
                // be stored in a Bundle.
                setListener(onBackCallback, itemAnswerClick)
            }
    }
}

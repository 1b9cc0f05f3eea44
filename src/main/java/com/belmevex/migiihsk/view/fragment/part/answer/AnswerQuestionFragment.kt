/*
 * Shows three AnswerListFragment pages (0, 1, 2) in a ViewPager under a TabLayout whose text tabs
 * are custom views, and the selected tab gets the bg_white_8 background. The ID_KIND and
 * NUMBER_QUES arguments read in onCreate set the tab labels and are forwarded when a list item is
 * picked, which opens the questions screen with IS_SHOW_ANSWER true. The binding outlives view
 * recreation and is reattached. onViewCreated builds the tabs, the pager and the listeners once
 * per fragment instance, guarded by hasInitializedRootView.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentAnswerQuestionBinding
import com.belmevex.migiihsk.view.adapter.part.PagerDVAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.tabs.TabLayout

class AnswerQuestionFragment : BaseFragment(), TabLayout.OnTabSelectedListener {

    /**
     * Defaults to 0 when the argument is absent; it is only forwarded, never read here.
     */
    private var numberQuesSet : Int = 0
    private var binding: FragmentAnswerQuestionBinding? = null
    /**
     * Defaults to empty when absent; it picks the tab labels and is forwarded on navigation.
     */
    private var idKind:String = ""
    /**
     * Assigned only in setupViewPager, so the tab listener methods must not run before it or they
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var tabView1:TextView
    private lateinit var tabView2:TextView
    private lateinit var tabView3:TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            idKind = it.getString("ID_KIND","")
            numberQuesSet = it.getInt("NUMBER_QUES",0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On a later onCreateView the kept root may still sit in its old parent, and it is removed
        // so the container can add it again without an IllegalStateException.
        if(binding == null) {
            binding = FragmentAnswerQuestionBinding.inflate(inflater, container, false)
        }else{
            val parent = binding!!.root.parent
            if (parent is ViewGroup) {
                parent.removeView(binding!!.root)
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reused view triggers onViewCreated again on return, and the flag stops the tabs and
        // listeners being built and registered a second time.
        if(!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            initUI()
            setOnclick()
        }
    }

    private fun initUI(){
        if(context == null){
            navController.popBackStack()
            return
        }
        // A height of 0 or less leaves the toolbar layout params untouched.
        if(preferenceHelper.statusBarHeight > 0){
            val margin = preferenceHelper.statusBarHeight
            (binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams).setMargins(0, margin, 0,0)
        }
        setupViewPager()
    }

    // Opens the chosen question in answer-review mode
    private val answerCallback = object : IntegerCallback{
        override fun execute(value: Int?) {
            if(value == null) return
            // After the first navigate the destination changes, so a second quick pick does
            // nothing here rather than firing an action the new destination does not have.
            if(navController.currentDestination?.id == R.id.answerQuestionFragment)  {
                val bundle = bundleOf(
                    "POS_QUESTION_START" to value,
                    "ID_KIND" to idKind,
                    "NUMBER_QUES" to numberQuesSet,
                    "IS_SHOW_ANSWER" to true,
                )
                navController.navigate(R.id.action_answerQuestionFragment_to_questionsFragment, bundle)
            }
        }
    }

    private fun setupViewPager() {

        tabView1 = View.inflate(requireContext(), R.layout.tab_view, null) as TextView
        tabView2 = View.inflate(requireContext(), R.layout.tab_view, null) as TextView
        tabView3 = View.inflate(requireContext(), R.layout.tab_view, null) as TextView
        tabView1.text = getString(R.string.all)
        // A kind for which checkKindNotScoring is true gets the do_not/did labels, and any other
        // kind gets choose_wrong/choose_correct.
        if(globalHelper.checkKindNotScoring(idKind)){
            tabView2.text = getString(R.string.do_not)
            tabView3.text = getString(R.string.did)
        }else{
            tabView2.text = getString(R.string.choose_wrong)
            tabView3.text = getString(R.string.choose_correct)
        }
        tabView1.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_8)
        tabView2.background = null
        tabView3.background = null

        // The tabs are created from the adapter once it is assigned below, which is why the
        // getTabAt calls come after that assignment.
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
        val adapter = PagerDVAdapter(childFragmentManager).apply {
            // Each page index matches its tab position, from 0 to 2.
            addFragment(AnswerListFragment.newInstance(0,answerCallback))
            addFragment(AnswerListFragment.newInstance(1,answerCallback))
            addFragment(AnswerListFragment.newInstance(2,answerCallback))
        }
        // The pager shows the pages the system restored in place of the new ones, so they get the
        // callback again.
        childFragmentManager.fragments.forEach { (it as? AnswerListFragment)?.setListener(answerCallback) }

        binding!!.viewPager.adapter = adapter
        binding!!.tabLayout.getTabAt(0)?.apply {
            customView = tabView1
            // The listener is not registered yet, so these direct calls set the starting
            // backgrounds.
            onTabSelected(this)
        }

        binding!!.tabLayout.getTabAt(1)?.apply {
            customView = tabView2
            onTabUnselected(this)
        }

        binding!!.tabLayout.getTabAt(2)?.apply {
            customView = tabView3
            onTabUnselected(this)
        }

        binding!!.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding!!.tabLayout))
        binding!!.tabLayout.addOnTabSelectedListener(this)
        binding!!.viewPager.currentItem = 0
        // With three pages this limit keeps every page alive, so switching tabs never recreates a
        // list.
        binding!!.viewPager.offscreenPageLimit = 3
    }

    /**
     * Only positions 0 to 2 are handled, and the drawable is fetched again on each selection.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.apply {
            val bgColor = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_8)
            when (position) {
                0 -> tabView1.background = bgColor
                1 -> tabView2.background = bgColor
                2 -> tabView3.background = bgColor
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.apply {
            when(position){
                0->  tabView1.background = null
                1->  tabView2.background = null
                2->  tabView3.background = null
            }
        }
    }

    /**
     * A tap on the tab that is already selected leaves its background as it is.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    private fun setOnclick(){
        // navController.popBackStack is passed to AnimationHelper.scaleAnimation as the callback,
        // together with 0.96f, rather than called directly.
        binding!!.btnBack.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    navController.popBackStack()
                }
            },0.96f)

        }
    }

}

/*
 * Shows an introduction carousel of four route pages in a scaling ViewPager with a dots indicator,
 * and a button that either advances a page or finishes the intro. newInstance puts the position
 * into the arguments and keeps both callbacks in fields, and onCreate reads the position back. The
 * binding is cached, so a recreated view reuses the same carousel, and setup runs only once per
 * cached view. The page listener keeps currentPos and the button label up to date, and the click
 * handler depends on both.
 */
package com.belmevex.migiihsk.view.fragment.route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentIntroduceRouterBinding
import com.belmevex.migiihsk.view.adapter.home.HomePagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.route.introduce.IntroduceRouteFourFragment
import com.belmevex.migiihsk.view.fragment.route.introduce.IntroduceRouteOneFragment
import com.belmevex.migiihsk.view.fragment.route.introduce.IntroduceRouteThreeFragment
import com.belmevex.migiihsk.view.fragment.route.introduce.IntroduceRouteTwoFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class IntroduceRouterFragment : BaseFragment() {

    private var nextFragmentCallback: IntegerCallback? = null
    private var changeToolBarCallback: IntegerCallback? = null
    private var binding: FragmentIntroduceRouterBinding? = null
    /**
     * The caller's position, passed unchanged to both callbacks.
     */
    private var posFragment = 0
    /**
     * Changed only by onPageSelected; it starts at 0 to match the first page.
     */
    private var currentPos = 0
    private var size = 0

    companion object {
        fun newInstance(
            posFragment: Int,
            nextFragmentCallback: IntegerCallback,
            changeToolBarCallback: IntegerCallback?
        ) : IntroduceRouterFragment {
            val fragement = IntroduceRouterFragment()
            val bundle = Bundle()
            bundle.putInt("POS", posFragment)
            fragement.arguments = bundle
            fragement.setListener(nextFragmentCallback, changeToolBarCallback)
            return fragement
        }
    }

    private fun setListener(
        nextFragmentCallback: IntegerCallback,
        changeToolBarCallback: IntegerCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.changeToolBarCallback = changeToolBarCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            posFragment = it.getInt("POS")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives view destruction, so the pager keeps its adapter and current page
        // across view recreation.
        if (binding == null) {
            binding = FragmentIntroduceRouterBinding.inflate(inflater, container, false)
        } else {
            // Reuse the cached view; detach it from its old parent first
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this guard, a reused view would get a second adapter, page listener and click
        // listener, and the toolbar callback would fire again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUi()
            setOnClick()
            changeToolBarCallback?.execute(posFragment)
        }
    }


    private fun initUi() {

        val homePagerAdapter = HomePagerAdapter(childFragmentManager)
        homePagerAdapter.addPager(IntroduceRouteOneFragment())
        homePagerAdapter.addPager(IntroduceRouteTwoFragment())
        homePagerAdapter.addPager(IntroduceRouteThreeFragment())
        homePagerAdapter.addPager(IntroduceRouteFourFragment())
        binding!!.scaleViewpager.adapter = homePagerAdapter
        binding!!.scaleViewpager.setCoverWidth(40f)
        binding!!.scaleViewpager.setMaxScale(1f)
        binding!!.scaleViewpager.setMinScale(0.75f)
        binding!!.scaleViewpager.setPageMargin(80)
        binding!!.dotsIndicator.setViewPager(binding!!.scaleViewpager)
        // Read after all addPager calls, so it is 4 here and the last index is 3.
        size = homePagerAdapter.count

        binding!!.scaleViewpager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // getString needs an attached fragment, so late page events after detach are
                // ignored.
                if (!isAdded) return
                currentPos = position
                // The label switches to the start text only on the last page (index 3 of 4).
                binding!!.tvStart.text =
                    if (position == size - 1) getString(R.string.let_start) else getString(R.string.next)

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    private fun setOnClick() {
        binding!!.btnStart.setOnClickListener {
            // For example, at currentPos 2, 3 < 4, so the pager moves to page 3. At page 3, 4 < 4
            // fails, so the intro finishes.
            if (currentPos + 1 < size) {
                binding!!.scaleViewpager.currentItem = currentPos + 1
            } else {
                // The flag is saved before the callback, so it is already stored when the next
                // fragment is reached.
                preferenceHelper.isDidIntroduceRoute = true
                nextFragmentCallback?.execute(posFragment)
            }
        }

    }


}

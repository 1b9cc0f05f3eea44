/*
 * Pages through the onboarding child fragments given in fragmentList. FragmentPagerAdapter keeps
 * each fragment it has created in the manager, and the resume-only behaviour resumes just the
 * visible page.
 */
package com.belmevex.migiihsk.view.adapter.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.belmevex.migiihsk.view.fragment.onboarding.OnBoarding2ChildFragment

class SlideViewPageAdapter(fm: FragmentManager, var fragmentList: ArrayList<OnBoarding2ChildFragment>)
    : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        // Out-of-range positions get a blank Fragment instead of an index error.
        return if (position < count) {
            fragmentList.get(position)
        }else Fragment()
    }
}

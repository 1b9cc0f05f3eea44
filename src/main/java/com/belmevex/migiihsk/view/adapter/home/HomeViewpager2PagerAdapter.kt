/*
 * Backs a ViewPager2 with a fixed list of fragments through FragmentStateAdapter. The item count
 * is the list size, and createFragment returns the listed instance, or a blank Fragment for a
 * position past the end.
 */
package com.belmevex.migiihsk.view.adapter.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeViewpager2PagerAdapter(private val fragmentList: List<Fragment>,fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return if (position < fragmentList.size)  fragmentList[position]  else{
            Fragment()
        }
    }
}

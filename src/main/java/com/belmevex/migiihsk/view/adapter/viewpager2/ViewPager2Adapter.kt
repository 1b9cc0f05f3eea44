/*
 * Page count is the list size, and each position shows the fragment at the same index, so the
 * pages and their order are fixed when the adapter is built.
 */
package com.belmevex.migiihsk.view.adapter.viewpager2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a ViewPager2 from a fixed list of fragments; createFragment returns the fragment held
 * at that position, so callers can also use it to reach a page.
 */
class ViewPager2Adapter(activity: FragmentActivity, private val fragmentList: List<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragmentList.size

    /**
     * Returns the stored instance every time, never a new fragment.
     */
    override fun createFragment(position: Int): Fragment = fragmentList[position]
}

/*
 * Supplies banner fragments to a ViewPager through FragmentPagerAdapter, and only the visible page
 * is resumed. getCount follows the list size. getItem returns the listed fragment, or a blank
 * Fragment when there is no list or the position is past the end. instantiateItem then copies
 * itemClick from the current list onto whichever fragment the pager hands back. setNewFragments
 * swaps the list and asks the pager to refresh.
 */
package com.belmevex.migiihsk.view.adapter.home

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.belmevex.migiihsk.view.custom_view.home.BannerPagerHomeFragment

class BannerPagerAdapter(fm: FragmentManager, arrayFragment:List<BannerPagerHomeFragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var arrayFragment:List<BannerPagerHomeFragment>? = null
    init {
        this.arrayFragment = arrayFragment
    }

    override fun getItem(position: Int): Fragment {
        var index = 0
        arrayFragment?.let {
            if(position < count) {
                // Because position is already below count, the modulo leaves it unchanged:
                // position 2 of 5 gives index 2.
                index = position % count
                return it[index]
            }
        } ?: return Fragment()
        // Reached when the list exists but the position is out of range.
        return Fragment()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The pager shows the page the system restored in place of the new one, so it gets the
        // click callback again.
        val page = super.instantiateItem(container, position)
        (page as? BannerPagerHomeFragment)?.itemClick = arrayFragment?.getOrNull(position)?.itemClick
        return page
    }

    override fun getCount(): Int {
        return arrayFragment?.size ?: 0
    }

    /**
     * Replaces the list wholesale; instantiateItem relies on the new list to hand itemClick to
     * fragments the pager reuses.
     */
    fun setNewFragments(arrayFragment:List<BannerPagerHomeFragment>) {
        this.arrayFragment = arrayFragment
        notifyDataSetChanged()
    }

}

/*
 * Serves a fixed list of review fragments as ViewPager pages, one page per list entry. Calling
 * setNewFragments swaps the list and refreshes the pager.
 */
package com.belmevex.migiihsk.view.adapter.upgrade

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.belmevex.migiihsk.view.fragment.upgrade.UpgradeReviewSmallFragment

class UpgradeReviewSmallPagerAdapter(
    fm: FragmentManager,
    private var fragments: MutableList<UpgradeReviewSmallFragment>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        if (position < count) {
            return fragments[position % count]
        }
        return Fragment()
    }

    /**
     * Returning POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all
     * pages from the new list.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun setNewFragments(fragments: MutableList<UpgradeReviewSmallFragment>) {
        this.fragments = fragments
        notifyDataSetChanged()
    }
}

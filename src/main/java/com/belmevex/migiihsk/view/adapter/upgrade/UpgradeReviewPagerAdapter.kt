package com.belmevex.migiihsk.view.adapter.upgrade

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.belmevex.migiihsk.view.fragment.upgrade.UpgradeReviewFragment

class UpgradeReviewPagerAdapter(
        fm: FragmentManager,
        private var fragments: List<UpgradeReviewFragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var listVersion = 0

    override fun getItem(position: Int): Fragment {
        // Returns a blank Fragment when position is not below count; within range the modulo
        // leaves the index unchanged.
        return if (position < count) fragments[position % count] else Fragment()
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    // The id names each page's fragment tag; it changes with each new list, so the fragments made
    // for an earlier list are not found again and reused.
    override fun getItemId(position: Int): Long {
        return (listVersion.toLong() shl 32) + position
    }

    /**
     * Replaces the list and asks the pager to refresh; every page is dropped and made again from
     * the new list.
     */
    fun setNewFragments(fragments: List<UpgradeReviewFragment>) {
        this.fragments = fragments
        listVersion++
        this.notifyDataSetChanged()
    }
}

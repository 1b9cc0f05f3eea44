package com.belmevex.migiihsk.view.adapter.upgrade

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.belmevex.migiihsk.view.fragment.upgrade.UpgradeReviewFragment

class UpgradeReviewPagerAdapter(
        fm: FragmentManager,
        private var fragments: List<UpgradeReviewFragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Returns a blank Fragment when position is not below count; within range the modulo
        // leaves the index unchanged.
        return if (position < count) fragments[position % count] else Fragment()
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Replaces the list and asks the pager to refresh; because FragmentPagerAdapter keeps
     * fragments it has already created, existing pages may not be swapped out.
     */
    fun setNewFragments(fragments: List<UpgradeReviewFragment>) {
        this.fragments = fragments
        this.notifyDataSetChanged()
    }
}

/*
 * Serves a fixed list of fragments as ViewPager pages, with only the visible page resumed, and
 * lets callers ask whether a given page is a CriteriaHskkFragment.
 */
package com.belmevex.migiihsk.view.adapter.hskk

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.belmevex.migiihsk.view.fragment.hskk.test.CriteriaHskkFragment

class QuesHskkPagerAdapter (fm: FragmentManager, private var quesHskkFragments: List<Fragment>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = quesHskkFragments.size

    /**
     * A position at or past count gets a new empty Fragment instead of throwing.
     */
    override fun getItem(position: Int): Fragment {
        return if (position < count)
            quesHskkFragments[position]
        else
            Fragment()
    }

    /**
     * Returns false for any position outside 0 until count, including negative ones.
     */
    fun checkFragmentDes(position: Int): Boolean {
        return if (position in 0 until count)
            quesHskkFragments[position] is CriteriaHskkFragment
        else
            false
    }
}

/*
 * Serves a fixed list of fragments to a pager, and only the current page is resumed.
 */
package com.belmevex.migiihsk.view.adapter.theory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TheoryPagerAdapter(
    fm: FragmentManager,
    private var fragments: List<Fragment>
) :
    FragmentPagerAdapter(
        fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // Positions past the end of the list get a new empty Fragment.
        return if (position < count) fragments[position % count]
        else Fragment()
    }

}

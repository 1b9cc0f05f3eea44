/*
 * Pages through a fixed list of fragments. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * visible page reaches the resumed state.
 */
package com.belmevex.migiihsk.view.adapter.newcomer_course

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PageIntroduceBeginnerAdapter(
    fm: FragmentManager,
    private val listFragment: List<Fragment>
) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return listFragment.size
    }

    override fun getItem(position: Int): Fragment {
        // A position past the end of the list gets a new empty Fragment instead of throwing.
        return if (position < count) listFragment[position] else Fragment()
    }
}

/*
 * Serves fragments, in the order they were added, to a pager that resumes only the page in view.
 */
package com.belmevex.migiihsk.view.adapter.part

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PagerDVAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var fragments: MutableList<Fragment>? = mutableListOf()

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }
    override fun getItem(i: Int): Fragment {

        // Any index at or past the count yields a new empty Fragment instead of throwing.
        return if (fragments != null && i < count)
            fragments!![i % count]
        else Fragment()
    }

    fun addFragment(fragment: Fragment) {
        if (fragments != null) {
            fragments?.add(fragment)
        }
    }

    /**
     * POSITION_NONE makes the pager treat every page as gone on each data change and ask for it
     * again.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return null
    }
}

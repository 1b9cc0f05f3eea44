/*
 * Serves fragments and titles by position. Only the current page is resumed; the other live pages
 * stay started.
 */
package com.belmevex.migiihsk.view.adapter.hskk

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of the HSKK answer guide, one fragment per page with its title.
 */
class PageGuideAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * titles may be shorter than fragments; a page without a title gets null instead of an
     * exception.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}

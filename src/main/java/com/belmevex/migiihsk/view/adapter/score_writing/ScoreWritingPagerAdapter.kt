/*
 * Supplies the fixed fragments and titles of the score-writing tabs to a ViewPager, with only the
 * visible page resumed. Positions wrap with % count, which equals the list index inside the range
 * and throws for an empty list.
 */
package com.belmevex.migiihsk.view.adapter.score_writing

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.belmevex.migiihsk.view.fragment.part.explain.CommentKindWritingFragment

class ScoreWritingPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titleList: List<String>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments[position % count]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // titleList is indexed modulo the fragment count, so it needs at least as many entries as
        // fragments.
        return titleList[position % count]
    }

    override fun saveState(): Parcelable? {
        val bundle = super.saveState() as Bundle?
        bundle?.putParcelableArray("states", null) // Never maintain any fragment states from the parent class.
        return bundle
    }

    /**
     * Asks each CommentKindWritingFragment in the list to reload its first page, and leaves other
     * fragments alone.
     */
    fun reloadTabCmt() {
        for (i in fragments) {
            if (i is CommentKindWritingFragment) {
                i.loadDataPageFirst()
            }
        }
    }
}

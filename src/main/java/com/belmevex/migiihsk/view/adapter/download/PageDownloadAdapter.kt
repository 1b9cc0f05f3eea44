/*
 * Backs a ViewPager with fixed lists of fragments and titles, and forwards download results to the
 * page at a given position when that page is a LevelHSKDownloadFragment; other pages ignore the
 * results.
 */
package com.belmevex.migiihsk.view.adapter.download

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.belmevex.migiihsk.view.fragment.download_manager.LevelHSKDownloadFragment

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach RESUMED, and the other
 * pages stop at STARTED.
 */
class PageDownloadAdapter(
    fm: FragmentManager,
    private val answerFragmentList: List<Fragment>,
    private val answerTitleList: List<String>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return if (position < count) {
            answerFragmentList[position]
        } else {
            Fragment()
        }
    }

    /**
     * The page count comes from the titles, so the fragment list must be at least as long, or
     * getItem indexes past its end.
     */
    override fun getCount(): Int {
        return answerTitleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position < count) {
            answerTitleList[position]
        } else {
            ""
        }
    }

    fun setDownloadError(position: Int, idKind: String, levelHSk: Int) {
        // Negative or too-large positions are ignored.
        if (position in 0 until count) {
            val answerFragment = answerFragmentList[position]
            if (answerFragment is LevelHSKDownloadFragment) {
                answerFragment.setDownloadError(idKind, levelHSk)
            }
        }
    }

    fun setDownloadDone(position: Int, idKind: String, levelHSk: Int) {
        if (position in 0 until count) {
            val answerFragment = answerFragmentList[position]
            if (answerFragment is LevelHSKDownloadFragment) {
                answerFragment.setDownloadDone(idKind, levelHSk)
            }
        }
    }
}

/*
 * Supplies answer-kind fragments to a view pager, pairing each page with a title from a second
 * list at the same index. The page count comes from the title list, so the fragment list must hold
 * at least as many entries. Only the visible fragment is moved to the resumed state.
 */
package com.belmevex.migiihsk.view.adapter.exam

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.belmevex.migiihsk.view.fragment.exam.answer.KindAnswerExamQuestionFragment

class ExamAnswerKindPagerAdapter(fm: FragmentManager,
                                 private val answerFragmentList:
                                 MutableList<KindAnswerExamQuestionFragment>,
                                 private val answerTitleList:
                                 MutableList<String>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        // A position at or past the count yields an empty Fragment, and getPageTitle yields an
        // empty title in the same case.
        return if (position < count) {
            answerFragmentList[position]
        } else Fragment()
    }

    override fun getCount() = answerTitleList.size

    override fun getPageTitle(position: Int) =
        if (position < count) answerTitleList[position] else ""
}

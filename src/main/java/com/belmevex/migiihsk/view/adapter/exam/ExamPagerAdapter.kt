/*
 * Serves an exam screen's pager from a list of page fragments and forwards page-level commands to
 * the question fragment at a given position. Each position-based method checks the position
 * against getCount, matches the fragment's concrete type in an if/else chain or a when block, and
 * calls that type's own method. A page whose type has no branch is skipped without error. Download
 * results, audio control, explanations, completion checks and question lookups act on one page.
 * clearAudio and the three update methods walk the whole list. The adapter reads the list supplied
 * at construction but never replaces it, so the list size is always the page count.
 */
package com.belmevex.migiihsk.view.adapter.exam

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.fragment.exam.ExamDescPartFragment
import com.belmevex.migiihsk.view.fragment.part.question.Listen710001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Listen710002Fragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseImageFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenReadChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseAudioFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.Read720001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Read720002Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Read720003Fragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndChooseBoxFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndFillTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndWriteParagraphFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseCorrectFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceSortWordFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadTransplantFormIntoSentenceFragment
import com.belmevex.migiihsk.view.fragment.part.question.SeeImageAndMakeSentenceFragment
import com.belmevex.migiihsk.view.fragment.part.question.Speaking750001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Speaking750002Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Speaking750003Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Translation740001Fragment

/**
 * Passing BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT makes the FragmentManager move only the visible
 * page to RESUMED, while other created pages stop at STARTED. The activity parameter is read in
 * one place in this class: showExplain hands it to ListenSeeImageChooseAudioFragment.
 */
class ExamPagerAdapter(
    fm: FragmentManager,
    private var fragments: List<Fragment>,
    private val activity: Activity
) : FragmentPagerAdapter(
    fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    /**
     * The inherited count property, which every guard below compares against, resolves to this
     * value. An empty list therefore gives 0, and every position-based method returns early.
     */
    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Hands the pager the same list element that the other methods of this adapter look up by
     * position and cast.
     */
    override fun getItem(position: Int): Fragment {
        // For any position below count, the modulo leaves the index unchanged: with 4 pages,
        // position 3 gives 3 % 4 = 3. A position at or past the end yields a new, empty Fragment
        // instead of an index error.
        return if (position < count) {
            fragments[position % count]
        } else Fragment()
    }

    /**
     * Routes the result of a media download to the page at position. A null url, or a position at
     * or past count, ends the call with nothing forwarded. Twelve page types have a branch. Any
     * other type, including ExamDescPartFragment, ignores the call.
     */
    fun setDownloaded(position: Int, url: String?, posQuestionCurrent: Int, flag: Int) {
        if (url == null || position >= count) return
        val fragment = fragments[position]
        // The chain stops at the first type that matches, so a page receives at most one callback
        // per call.
        if (fragment is ListenSeeImageChooseTrueFalseFragment) {
            fragment.setDownloaded(url, posQuestionCurrent, flag)
        } else if (fragment is ListenChooseImageFragment) {
            fragment.setDownloaded(url, posQuestionCurrent, flag)
        } else if (fragment is ListenChooseTextFragment) {
            fragment.setDownloaded(url, posQuestionCurrent, flag)
        } else if (fragment is ListenSeeImageChooseAudioFragment) {
            // This type's method takes only the question index, so url and flag are dropped for
            // it. The same holds for Speaking750001Fragment and SeeImageAndMakeSentenceFragment
            // below. The other nine types receive all three values.
            fragment.setDownloaded(posQuestionCurrent)
        } else if (fragment is ListenReadChooseTrueFalseFragment) {
            fragment.setDownloaded(url, posQuestionCurrent, flag)
        } else if (fragment is Listen710001Fragment) {
            fragment.setDownloaded(url, posQuestionCurrent, flag)
        } else if (fragment is Listen710002Fragment) {
            fragment.setDownloaded(url, posQuestionCurrent, flag)
        } else if (fragment is Speaking750001Fragment) {
            fragment.setDownloaded(posQuestionCurrent)
        } else if (fragment is Speaking750002Fragment) {
            fragment.setDownloaded(url, posQuestionCurrent, flag)
        } else if (fragment is Speaking750003Fragment) {
            fragment.setDownloaded(url, posQuestionCurrent, flag)
        } else if (fragment is SeeImageAndMakeSentenceFragment) {
            fragment.setDownloaded(posQuestionCurrent)
        } else if (fragment is ListenChooseCorrectMultiQuestionFragment) {
            fragment.setDownloaded(url, posQuestionCurrent, flag)
        }
    }

    /**
     * Failure counterpart of setDownloaded. The same twelve page types are told the download
     * failed, but no url or question index is passed to them. Unlike setDownloaded, this method
     * also rejects negative positions and needs no url.
     */
    fun setDownloadedError(position: Int) {
        if (position < 0 || position >= count) return
        val fragment = fragments[position]
        if (fragment is ListenSeeImageChooseTrueFalseFragment) {
            fragment.setDownloadError()
        } else if (fragment is ListenChooseImageFragment) {
            fragment.setDownloadError()
        } else if (fragment is ListenSeeImageChooseAudioFragment) {
            fragment.setDownloadError()
        } else if (fragment is ListenChooseTextFragment) {
            fragment.setDownloadError()
        } else if (fragment is ListenReadChooseTrueFalseFragment) {
            fragment.setDownloadError()
        } else if (fragment is Listen710001Fragment) {
            fragment.setDownloadError()
        } else if (fragment is Listen710002Fragment) {
            fragment.setDownloadError()
        } else if (fragment is Speaking750001Fragment) {
            fragment.setDownloadError()
        } else if (fragment is Speaking750002Fragment) {
            fragment.setDownloadError()
        } else if (fragment is Speaking750003Fragment) {
            fragment.setDownloadError()
        } else if (fragment is SeeImageAndMakeSentenceFragment) {
            fragment.setDownloadError()
        } else if (fragment is ListenChooseCorrectMultiQuestionFragment) {
            fragment.setDownloadError()
        }
    }

    /**
     * Passes the size on only to ReadSentenceAndFillTextFragment, SeeImageAndMakeSentenceFragment
     * and ReadSentenceAndWriteParagraphFragment. A page of any other type at position is left
     * unchanged.
     */
    fun setAppBarSize(position: Int, size: Int) {
        if (position >= count) return
        // Binding the looked-up fragment in the when subject smart-casts it in each branch, so the
        // type-specific method is called without a separate cast.
        when (val fragment = fragments[position]) {
            is ReadSentenceAndFillTextFragment -> {
                fragment.setAppBarSize(size)
            }
            is SeeImageAndMakeSentenceFragment -> {
                fragment.setAppBarSize(size)
            }
            is ReadSentenceAndWriteParagraphFragment -> {
                fragment.setAppBarSize(size)
            }
        }
    }

    /**
     * Called for a newly selected page. A ReadSentenceAndWriteParagraphFragment starts its
     * countdown, and an ExamDescPartFragment is marked visited with setVisit(true). All other
     * types are untouched. Nothing here refers to the previously selected page, so this method
     * does not stop an earlier page's countdown.
     */
    fun pagerSelected(position: Int) {
        if (position >= count) return
        when (val fragment = fragments[position]) {
            is ReadSentenceAndWriteParagraphFragment -> {
                fragment.startTimeCountDown()
            }
            is ExamDescPartFragment -> {
                fragment.setVisit(true)
            }
        }
    }

    /**
     * The when has a single branch, so only a SeeImageAndMakeSentenceFragment at position receives
     * the call. Any other page is ignored.
     */
    fun checkBoxCmtKindWrite(position: Int) {
        if (position >= count) return
        when (val fragment = fragments[position]) {
            is SeeImageAndMakeSentenceFragment -> {
                fragment.checkBoxCmtKindWrite()
            }
        }
    }

    /**
     * Starts audio on the page at position for ten page types. Speaking750001Fragment and
     * SeeImageAndMakeSentenceFragment receive download callbacks in setDownloaded, but they have
     * no branch here, so this adapter never auto-plays them.
     */
    fun playAudio(position: Int) {
        if (position < 0 || position >= count) return
        val fragment = fragments[position]
        if (fragment is ListenSeeImageChooseTrueFalseFragment) {
            fragment.autoPlayAudio()
        } else if (fragment is ListenChooseImageFragment) {
            fragment.autoPlayAudio()
        } else if (fragment is ListenChooseTextFragment) {
            fragment.autoPlayAudio()
        } else if (fragment is ListenSeeImageChooseAudioFragment) {
            fragment.autoPlayAudio()
        } else if (fragment is ListenReadChooseTrueFalseFragment) {
            fragment.autoPlayAudio()
        } else if (fragment is Listen710001Fragment) {
            fragment.autoPlayAudio()
        } else if (fragment is Listen710002Fragment) {
            fragment.autoPlayAudio()
        } else if (fragment is Speaking750002Fragment) {
            fragment.autoPlayAudio()
        } else if (fragment is Speaking750003Fragment) {
            fragment.autoPlayAudio()
        } else if (fragment is ListenChooseCorrectMultiQuestionFragment) {
            fragment.autoPlayAudio()
        }
    }

    /**
     * position only decides whether the method runs at all. The loop then calls clearAudio on
     * every page in the list whose type is one of the ten handled by playAudio, not only on the
     * page at position. For example, with 6 pages, clearAudio(2) clears every qualifying page,
     * while clearAudio(6) clears none.
     */
    fun clearAudio(position: Int) {
        if (position >= count) return
        for (fragment in fragments) {
            if (fragment is ListenSeeImageChooseTrueFalseFragment) {
                fragment.clearAudio()
            } else if (fragment is ListenChooseImageFragment) {
                fragment.clearAudio()
            } else if (fragment is ListenChooseTextFragment) {
                fragment.clearAudio()
            } else if (fragment is ListenSeeImageChooseAudioFragment) {
                fragment.clearAudio()
            } else if (fragment is ListenReadChooseTrueFalseFragment) {
                fragment.clearAudio()
            } else if (fragment is Listen710001Fragment) {
                fragment.clearAudio()
            } else if (fragment is Listen710002Fragment) {
                fragment.clearAudio()
            } else if (fragment is Speaking750002Fragment) {
                fragment.clearAudio()
            } else if (fragment is Speaking750003Fragment) {
                fragment.clearAudio()
            } else if (fragment is ListenChooseCorrectMultiQuestionFragment) {
                fragment.clearAudio()
            }
        }
    }

    /**
     * Toggles audio on the page at position. The branches match playAudio except
     * ListenSeeImageChooseAudioFragment, which has no branch here, so a toggle on such a page does
     * nothing.
     */
    fun playPauseAudio(position: Int) {
        if (position >= count) return
        val fragment = fragments[position]
        if (fragment is ListenSeeImageChooseTrueFalseFragment) {
            fragment.playPauseAudio()
        } else if (fragment is ListenChooseImageFragment) {
            fragment.playPauseAudio()
        } else if (fragment is ListenChooseTextFragment) {
            fragment.playPauseAudio()
        } else if (fragment is ListenReadChooseTrueFalseFragment) {
            fragment.playPauseAudio()
        } else if (fragment is Listen710001Fragment) {
            fragment.playPauseAudio()
        } else if (fragment is Listen710002Fragment) {
            fragment.playPauseAudio()
        } else if (fragment is Speaking750002Fragment) {
            fragment.playPauseAudio()
        } else if (fragment is Speaking750003Fragment) {
            fragment.playPauseAudio()
        } else if (fragment is ListenChooseCorrectMultiQuestionFragment) {
            fragment.playPauseAudio()
        }
    }

    /**
     * Hides the explanation on the page at position. onlyPauseAudio is passed through unchanged,
     * and each fragment decides what it means. All 25 imported question types have a branch, so
     * only ExamDescPartFragment pages and unknown types are ignored.
     */
    fun hideExplain(position: Int, onlyPauseAudio: Boolean) {
        if (position < 0 || position >= count) return
        when (val fragment = fragments[position]) {
            is ListenSeeImageChooseTrueFalseFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ListenChooseImageFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ListenChooseTextFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ListenSeeImageChooseAudioFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ReadSentenceChooseTextFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ReadSentenceChooseTrueFalseFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ListenReadChooseTrueFalseFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is Listen710001Fragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is Listen710002Fragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is Read720001Fragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is Read720002Fragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is Read720003Fragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is Speaking750001Fragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is Speaking750002Fragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is Speaking750003Fragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is Translation740001Fragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ReadSentenceChooseCorrectFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ReadTransplantFormIntoSentenceFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ReadSentenceAndFillTextFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ListenChooseCorrectMultiQuestionFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ReadSentenceSortWordFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ReadChooseCorrectMultiQuestionFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is SeeImageAndMakeSentenceFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ReadSentenceAndChooseBoxFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
            is ReadSentenceAndWriteParagraphFragment -> {
                fragment.hideExplain(onlyPauseAudio)
            }
        }
    }

    /**
     * Reports whether the page at position has an explanation by asking that fragment's
     * checkHasExplain. An out-of-range position, an ExamDescPartFragment page or a type without a
     * branch all yield false. Callers can therefore treat false as "nothing to show" without
     * inspecting the page type.
     */
    fun checkExplain(position: Int): Boolean {
        if (position < 0 || position >= count) return false
        // Each branch returns directly, so at most one checkHasExplain call is made per lookup.
        when (val fragment = fragments[position]) {
            is ListenSeeImageChooseTrueFalseFragment -> {
                return fragment.checkHasExplain()
            }
            is ListenChooseImageFragment -> {
                return fragment.checkHasExplain()
            }
            is ListenChooseTextFragment -> {
                return fragment.checkHasExplain()
            }
            is ListenSeeImageChooseAudioFragment -> {
                return fragment.checkHasExplain()
            }
            is ReadSentenceChooseTextFragment -> {
                return fragment.checkHasExplain()
            }
            is ReadSentenceChooseTrueFalseFragment -> {
                return fragment.checkHasExplain()
            }
            is ListenReadChooseTrueFalseFragment -> {
                return fragment.checkHasExplain()
            }
            is Listen710001Fragment -> {
                return fragment.checkHasExplain()
            }
            is Listen710002Fragment -> {
                return fragment.checkHasExplain()
            }
            is Read720001Fragment -> {
                return fragment.checkHasExplain()
            }
            is Read720002Fragment -> {
                return fragment.checkHasExplain()
            }
            is Read720003Fragment -> {
                return fragment.checkHasExplain()
            }
            is Speaking750001Fragment -> {
                return fragment.checkHasExplain()
            }
            is Speaking750002Fragment -> {
                return fragment.checkHasExplain()
            }
            is Speaking750003Fragment -> {
                return fragment.checkHasExplain()
            }
            is Translation740001Fragment -> {
                return fragment.checkHasExplain()
            }
            is ReadSentenceChooseCorrectFragment -> {
                return fragment.checkHasExplain()
            }
            is ReadTransplantFormIntoSentenceFragment -> {
                return fragment.checkHasExplain()
            }
            is ReadSentenceAndFillTextFragment -> {
                return fragment.checkHasExplain()
            }
            is ListenChooseCorrectMultiQuestionFragment -> {
                return fragment.checkHasExplain()
            }
            is ReadSentenceSortWordFragment -> {
                return fragment.checkHasExplain()
            }
            is ReadChooseCorrectMultiQuestionFragment -> {
                return fragment.checkHasExplain()
            }
            is SeeImageAndMakeSentenceFragment -> {
                return fragment.checkHasExplain()
            }
            is ReadSentenceAndChooseBoxFragment -> {
                return fragment.checkHasExplain()
            }
            is ReadSentenceAndWriteParagraphFragment -> {
                return fragment.checkHasExplain()
            }
        }
        // Reached only when the fragment matched none of the branches above, because every branch
        // returns.
        return false
    }

    /**
     * Opens the explanation on the page at position for the same 25 types as checkExplain. This
     * method does not call checkExplain itself, so a caller that wants to avoid an empty
     * explanation has to check first.
     */
    fun showExplain(position: Int) {
        if (position < 0 || position >= count) return
        when (val fragment = fragments[position]) {
            is ListenSeeImageChooseTrueFalseFragment -> {
                fragment.showExplainQuestion()
            }
            is ListenChooseImageFragment -> {
                fragment.showExplainQuestion()
            }
            is ListenChooseTextFragment -> {
                fragment.showExplainQuestion()
            }
            is ListenSeeImageChooseAudioFragment -> {
                // Unlike every other branch, this one receives the activity. It is the only place
                // where the adapter's activity field is read.
                fragment.showExplainQuestion(activity)
            }
            is ReadSentenceChooseTextFragment -> {
                fragment.showExplainQuestion()
            }
            is ReadSentenceChooseTrueFalseFragment -> {
                fragment.showExplainQuestion()
            }
            is ListenReadChooseTrueFalseFragment -> {
                fragment.showExplainQuestion()
            }
            is Listen710001Fragment -> {
                fragment.showExplainQuestion()
            }
            is Listen710002Fragment -> {
                fragment.showExplainQuestion()
            }
            is Read720001Fragment -> {
                fragment.showExplainQuestion()
            }
            is Read720002Fragment -> {
                fragment.showExplainQuestion()
            }
            is Read720003Fragment -> {
                fragment.showExplainQuestion()
            }
            is Speaking750001Fragment -> {
                fragment.showExplainQuestion()
            }
            is Speaking750002Fragment -> {
                fragment.showExplainQuestion()
            }
            is Speaking750003Fragment -> {
                fragment.showExplainQuestion()
            }
            is Translation740001Fragment -> {
                fragment.showExplainQuestion()
            }
            is ReadSentenceChooseCorrectFragment -> {
                fragment.showExplainQuestion()
            }
            is ReadTransplantFormIntoSentenceFragment -> {
                fragment.showExplainQuestion()
            }
            is ReadSentenceAndFillTextFragment -> {
                fragment.showExplainQuestion()
            }
            is ListenChooseCorrectMultiQuestionFragment -> {
                fragment.showExplainQuestion()
            }
            is ReadSentenceSortWordFragment -> {
                fragment.showExplainQuestion()
            }
            is ReadChooseCorrectMultiQuestionFragment -> {
                fragment.showExplainQuestion()
            }
            is SeeImageAndMakeSentenceFragment -> {
                fragment.showExplainQuestion()
            }
            is ReadSentenceAndChooseBoxFragment -> {
                fragment.showExplainQuestion()
            }
            is ReadSentenceAndWriteParagraphFragment -> {
                fragment.showExplainQuestion()
            }
        }
    }

    /**
     * Returns position itself when the page there is a question whose checkComplete() is false,
     * and -1 otherwise. For example, with page 3 unanswered, a call with 3 returns 3; once
     * checkComplete() turns true it returns -1. -1 is also returned for position -1, for position
     * count, for an ExamDescPartFragment page, and for a Translation740001Fragment page, which has
     * no branch here. Only one page is inspected, so finding the first incomplete page takes one
     * call per position.
     */
    fun checkPosFragmentNotComplete(position: Int): Int {
        if (position < 0 || position >= count) return -1
        when (val fragment = fragments[position]) {
            is ListenSeeImageChooseTrueFalseFragment -> {
                // A false result makes the page's own index the return value. A true result falls
                // out of the when to the -1 at the end.
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ListenChooseImageFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ListenChooseTextFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ListenSeeImageChooseAudioFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ReadSentenceChooseTextFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ReadSentenceChooseTrueFalseFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ListenReadChooseTrueFalseFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is Listen710001Fragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is Listen710002Fragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is Read720001Fragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is Read720002Fragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is Read720003Fragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is Speaking750001Fragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is Speaking750002Fragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is Speaking750003Fragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ReadSentenceChooseCorrectFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ReadTransplantFormIntoSentenceFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ReadSentenceAndFillTextFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ListenChooseCorrectMultiQuestionFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ReadSentenceSortWordFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ReadChooseCorrectMultiQuestionFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is SeeImageAndMakeSentenceFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ReadSentenceAndChooseBoxFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
            is ReadSentenceAndWriteParagraphFragment -> {
                if (!fragment.checkComplete()) {
                    return position
                }
            }
        }
        // This -1 covers both a completed question and a page type with no completion check. It
        // cannot be told apart from the out-of-range -1 at the top.
        return -1
    }

    /**
     * True only for an in-range position that holds an ExamDescPartFragment. The && chain
     * evaluates both bounds tests before indexing, so an out-of-range position returns false
     * instead of throwing.
     */
    fun checkFragmentDes(position: Int): Boolean {
        return position >= 0 && position < count && fragments[position] is ExamDescPartFragment
    }

    /**
     * Returns the id of the question the page at position is currently showing. The result is -1
     * when the position is out of range or the page is not one of the 25 question types.
     */
    fun getIdQuestionCurrent(position: Int): Int {
        if (position < 0 || position >= count) return -1
        when (val fragment = fragments[position]) {
            is ListenSeeImageChooseTrueFalseFragment -> {
                // This type, like ReadSentenceSortWordFragment further down, is read through a
                // property rather than a getIdQuestionCurrent() call.
                return fragment.idQuestionCurrent
            }
            is ListenChooseImageFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ListenChooseTextFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ListenSeeImageChooseAudioFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ReadSentenceChooseTextFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ReadSentenceChooseTrueFalseFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ListenReadChooseTrueFalseFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is Listen710001Fragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is Listen710002Fragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is Read720001Fragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is Read720002Fragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is Read720003Fragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is Speaking750001Fragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is Speaking750002Fragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is Speaking750003Fragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is Translation740001Fragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ReadSentenceChooseCorrectFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ReadTransplantFormIntoSentenceFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ReadSentenceAndFillTextFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ListenChooseCorrectMultiQuestionFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ReadSentenceSortWordFragment -> {
                return fragment.idQuestionCurrent
            }
            is ReadChooseCorrectMultiQuestionFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is SeeImageAndMakeSentenceFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ReadSentenceAndChooseBoxFragment -> {
                return fragment.getIdQuestionCurrent()
            }
            is ReadSentenceAndWriteParagraphFragment -> {
                return fragment.getIdQuestionCurrent()
            }
        }
        // Reached for ExamDescPartFragment pages and any type without a branch. This -1 is the
        // same value as the out-of-range result, so callers cannot distinguish the two cases.
        return -1
    }

    /**
     * Looks up the PracticeJSONObject.Question behind the page at position, using the same 25-type
     * dispatch as getIdQuestionCurrent. Null means the position is out of range or the page is not
     * a question type. The return type is nullable, so callers must handle null even when a page
     * matched.
     */
    fun getQuestionObject(position: Int): PracticeJSONObject.Question? {
        if (position < 0 || position >= count) return null
        when (val fragment = fragments[position]) {
            is ListenSeeImageChooseTrueFalseFragment -> {
                // As in getIdQuestionCurrent, this type and ReadSentenceSortWordFragment expose
                // the question as a property, while the others use getQuestion().
                return fragment.question
            }
            is ListenChooseImageFragment -> {
                return fragment.getQuestion()
            }
            is ListenChooseTextFragment -> {
                return fragment.getQuestion()
            }
            is ListenSeeImageChooseAudioFragment -> {
                return fragment.getQuestion()
            }
            is ReadSentenceChooseTextFragment -> {
                return fragment.getQuestion()
            }
            is ReadSentenceChooseTrueFalseFragment -> {
                return fragment.getQuestion()
            }
            is ListenReadChooseTrueFalseFragment -> {
                return fragment.getQuestion()
            }
            is Listen710001Fragment -> {
                return fragment.getQuestion()
            }
            is Listen710002Fragment -> {
                return fragment.getQuestion()
            }
            is Read720001Fragment -> {
                return fragment.getQuestion()
            }
            is Read720002Fragment -> {
                return fragment.getQuestion()
            }
            is Read720003Fragment -> {
                return fragment.getQuestion()
            }
            is Speaking750001Fragment -> {
                return fragment.getQuestion()
            }
            is Speaking750002Fragment -> {
                return fragment.getQuestion()
            }
            is Speaking750003Fragment -> {
                return fragment.getQuestion()
            }
            is Translation740001Fragment -> {
                return fragment.getQuestion()
            }
            is ReadSentenceChooseCorrectFragment -> {
                return fragment.getQuestion()
            }
            is ReadTransplantFormIntoSentenceFragment -> {
                return fragment.getQuestion()
            }
            is ReadSentenceAndFillTextFragment -> {
                return fragment.getQuestion()
            }
            is ListenChooseCorrectMultiQuestionFragment -> {
                return fragment.getQuestion()
            }
            is ReadSentenceSortWordFragment -> {
                return fragment.question
            }
            is ReadChooseCorrectMultiQuestionFragment -> {
                return fragment.getQuestion()
            }
            is SeeImageAndMakeSentenceFragment -> {
                return fragment.getQuestion()
            }
            is ReadSentenceAndChooseBoxFragment -> {
                return fragment.getQuestion()
            }
            is ReadSentenceAndWriteParagraphFragment -> {
                return fragment.getQuestion()
            }
        }
        return null
    }

    /**
     * Asks every page in the list, not only the visible one, to refresh its text font; no position
     * is involved, so there is no bounds check. Fourteen types take part. The nine numbered
     * Listen, Read, Speaking and Translation types, SeeImageAndMakeSentenceFragment and
     * ReadSentenceAndWriteParagraphFragment have no branch here, although updateFontSize and
     * updateHighLightVocabulary reach them.
     */
    fun updateFontText() {
        for (fragment in fragments) {
            if (fragment is ListenSeeImageChooseTrueFalseFragment){
                fragment.updateFontText()
            } else if (fragment is ListenChooseImageFragment){
                fragment.updateFontText()
            } else if (fragment is ListenChooseTextFragment){
                fragment.updateFontText()
            } else if (fragment is ListenSeeImageChooseAudioFragment){
                fragment.updateFontText()
            } else if (fragment is ReadSentenceChooseTextFragment){
                fragment.updateFontText()
            } else if (fragment is ReadSentenceChooseTrueFalseFragment){
                fragment.updateFontText()
            } else if (fragment is ListenReadChooseTrueFalseFragment){
                fragment.updateFontText()
            } else if (fragment is ReadSentenceChooseCorrectFragment){
                fragment.updateFontText()
            } else if (fragment is ReadTransplantFormIntoSentenceFragment){
                fragment.updateFontText()
            } else if (fragment is ReadSentenceAndFillTextFragment){
                fragment.updateFontText()
            } else if (fragment is ListenChooseCorrectMultiQuestionFragment){
                fragment.updateFontText()
            } else if (fragment is ReadSentenceSortWordFragment){
                fragment.updateFontText()
            } else if (fragment is ReadChooseCorrectMultiQuestionFragment){
                fragment.updateFontText()
            } else if (fragment is ReadSentenceAndChooseBoxFragment){
                fragment.updateFontText()
            }
        }
    }

    /**
     * Refreshes font size on every page in list order. Unlike updateFontText, all 25 question
     * types are covered, so only ExamDescPartFragment and unknown types are passed over. An empty
     * list simply makes the loop do nothing.
     */
    fun updateFontSize() {
        for (fragment in fragments) {
            if (fragment is ListenSeeImageChooseTrueFalseFragment){
                fragment.updateFontSize()
            } else if (fragment is ListenChooseImageFragment){
                fragment.updateFontSize()
            } else if (fragment is ListenChooseTextFragment){
                fragment.updateFontSize()
            } else if (fragment is ListenSeeImageChooseAudioFragment){
                fragment.updateFontSize()
            } else if (fragment is ReadSentenceChooseTextFragment){
                fragment.updateFontSize()
            } else if (fragment is ReadSentenceChooseTrueFalseFragment){
                fragment.updateFontSize()
            } else if (fragment is ListenReadChooseTrueFalseFragment){
                fragment.updateFontSize()
            } else if (fragment is Listen710001Fragment) {
                fragment.updateFontSize()
            } else if (fragment is Listen710002Fragment) {
                fragment.updateFontSize()
            } else if (fragment is Read720001Fragment) {
                fragment.updateFontSize()
            } else if (fragment is Read720002Fragment) {
                fragment.updateFontSize()
            } else if (fragment is Read720003Fragment) {
                fragment.updateFontSize()
            } else if (fragment is Speaking750001Fragment) {
                fragment.updateFontSize()
            } else if (fragment is Speaking750002Fragment) {
                fragment.updateFontSize()
            } else if (fragment is Speaking750003Fragment) {
                fragment.updateFontSize()
            } else if (fragment is Translation740001Fragment) {
                fragment.updateFontSize()
            } else if (fragment is ReadSentenceChooseCorrectFragment){
                fragment.updateFontSize()
            } else if (fragment is ReadTransplantFormIntoSentenceFragment){
                fragment.updateFontSize()
            } else if (fragment is ReadSentenceAndFillTextFragment){
                fragment.updateFontSize()
            } else if (fragment is ListenChooseCorrectMultiQuestionFragment){
                fragment.updateFontSize()
            } else if (fragment is ReadSentenceSortWordFragment){
                fragment.updateFontSize()
            } else if (fragment is ReadChooseCorrectMultiQuestionFragment){
                fragment.updateFontSize()
            } else if (fragment is SeeImageAndMakeSentenceFragment){
                fragment.updateFontSize()
            } else if (fragment is ReadSentenceAndChooseBoxFragment){
                fragment.updateFontSize()
            } else if (fragment is ReadSentenceAndWriteParagraphFragment){
                fragment.updateFontSize()
            }
        }
    }

    /**
     * Walks the list the same way updateFontSize does, covering all 25 question types, to refresh
     * vocabulary highlighting. Each page receives at most one call because the chain stops at its
     * first matching type.
     */
    fun updateHighLightVocabulary() {
        for (fragment in fragments) {
            if (fragment is ListenSeeImageChooseTrueFalseFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ListenChooseImageFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ListenChooseTextFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ListenSeeImageChooseAudioFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ReadSentenceChooseTextFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ReadSentenceChooseTrueFalseFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ListenReadChooseTrueFalseFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is Listen710001Fragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is Listen710002Fragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is Read720001Fragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is Read720002Fragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is Read720003Fragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is Speaking750001Fragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is Speaking750002Fragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is Speaking750003Fragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is Translation740001Fragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ReadSentenceChooseCorrectFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ReadTransplantFormIntoSentenceFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ReadSentenceAndFillTextFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ListenChooseCorrectMultiQuestionFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ReadSentenceSortWordFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ReadChooseCorrectMultiQuestionFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is SeeImageAndMakeSentenceFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ReadSentenceAndChooseBoxFragment){
                fragment.updateHighLightVocabulary()
            } else if (fragment is ReadSentenceAndWriteParagraphFragment){
                fragment.updateHighLightVocabulary()
            }
        }
    }
}

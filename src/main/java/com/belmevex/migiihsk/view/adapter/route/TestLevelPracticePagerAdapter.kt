/*
 * Holds the question fragments for a practice pager and routes commands from the host screen to
 * the fragment on a given page. FragmentPagerAdapter builds each page straight from the supplied
 * list, and the resume-only-current behavior keeps only the visible page resumed. Most methods
 * look up the fragment at a position, match its concrete type in a when, and forward the call; a
 * type with no branch is skipped, and the reading methods fall back to -1, false or the string
 * "null". clearAudio, updateFontSize and updateHighLightVocabulary walk the whole list instead of
 * one page. The adapter keeps no state beyond the list and the activity, so call order is left to
 * the caller and the fragments.
 */
package com.belmevex.migiihsk.view.adapter.route

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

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
 * Pages are the fragments in practiceFragments, in list order, so a page index and a list index
 * are the same number throughout this class. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT makes
 * FragmentPagerAdapter move only the current page to RESUMED and cap the others at STARTED, so
 * lifecycle-driven work in a question fragment runs for one page at a time. The activity is used
 * by only one call further down.
 */
class TestLevelPracticePagerAdapter(
    fm: FragmentManager,
    private var practiceFragments: List<Fragment>,
    private val activity: Activity
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * FragmentPagerAdapter calls this only when it finds no fragment already attached under its
     * tag for that position, so the list instance is handed over when a page is first built. A
     * position equal to or past the list size yields a new empty Fragment instead of an index
     * error; with three fragments, getItem(3) returns a blank page.
     */
    override fun getItem(position: Int): Fragment {
        return if (position < count) practiceFragments[position] else Fragment()
    }

    /**
     * The page count is the list size, and every position check in this class is made against it.
     * An empty list gives 0 pages and makes every guard below fail.
     */
    override fun getCount(): Int  = practiceFragments.size

    /**
     * Passes an app bar size to the three question types that take one. For any other page type,
     * or for a position at or past count, nothing happens. The size is forwarded unchanged, so its
     * unit is whatever those fragments expect.
     */
    fun setAppBarSize(position: Int, size: Int) {
        // Only the upper bound is tested here, unlike the 0..(count - 1) range used from
        // checkPosFragmentNotComplete onward.
        if (position < count) {
            // Each is-branch smart-casts pos to that type, which is what lets type-specific
            // methods be called on an item typed only as Fragment. A type that is not listed falls
            // through with no effect.
            when (val pos = practiceFragments[position]) {
                is ReadSentenceAndFillTextFragment -> pos.setAppBarSize(size)
                is SeeImageAndMakeSentenceFragment -> pos.setAppBarSize(size)
                is ReadSentenceAndWriteParagraphFragment -> pos.setAppBarSize(size)
            }
        }
    }

    /**
     * Reacts to a page becoming selected. Only a paragraph-writing page does anything here, by
     * starting its countdown. Selecting any other page type is a no-op in this method, and it
     * starts no timer for those types.
     */
    fun pagerSelected(position: Int) {
        if(position < count) {
            when (val pos = practiceFragments[position]) {
                is ReadSentenceAndWriteParagraphFragment -> pos.startTimeCountDown()
            }
        }
    }

    /**
     * Forwards to the image-and-sentence page only. Every other type, and any position at or past
     * count, is ignored.
     */
    fun checkBoxCmtKindWrite(position: Int) {
        if (position < count) {
            when (val pos = practiceFragments[position]) {
                is SeeImageAndMakeSentenceFragment -> pos.checkBoxCmtKindWrite()
            }
        }
    }

    /**
     * Returns position itself when the fragment there reports checkComplete() as false, and -1
     * otherwise. So -1 covers three cases: the page is complete, the position is outside the list,
     * or the fragment type has no branch. Translation740001Fragment is the one imported type left
     * out, so a translation page is never reported as incomplete. For example, if page 4 is a
     * ListenChooseTextFragment that is not yet complete, the call returns 4; once it is complete,
     * it returns -1.
     */
    fun checkPosFragmentNotComplete(position: Int): Int {
        // The range 0..(count - 1) rejects negative positions as well as ones past the end. With
        // count 0 it becomes 0..-1, which is empty, so every position fails.
        if (position in 0..(count - 1)) {
            when (val pos = practiceFragments[position]) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    // A complete page falls out of the when and reaches the return -1 below; only
                    // an incomplete one returns early with its position.
                    if (!pos.checkComplete()) return position
                }
                is ListenChooseImageFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ListenChooseTextFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ListenSeeImageChooseAudioFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ReadSentenceChooseTextFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ListenReadChooseTrueFalseFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is Listen710001Fragment -> {
                    if (!pos.checkComplete()) return position
                }
                is Listen710002Fragment -> {
                    if (!pos.checkComplete()) return position
                }
                is Read720001Fragment -> {
                    if (!pos.checkComplete()) return position
                }
                is Read720002Fragment -> {
                    if (!pos.checkComplete()) return position
                }
                is Read720003Fragment -> {
                    if (!pos.checkComplete()) return position
                }
                is Speaking750001Fragment -> {
                    if (!pos.checkComplete()) return position
                }
                is Speaking750002Fragment -> {
                    if (!pos.checkComplete()) return position
                }
                is Speaking750003Fragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ReadSentenceChooseCorrectFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ReadTransplantFormIntoSentenceFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ReadSentenceAndFillTextFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ReadSentenceSortWordFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is SeeImageAndMakeSentenceFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ReadSentenceAndChooseBoxFragment -> {
                    if (!pos.checkComplete()) return position
                }
                is ReadSentenceAndWriteParagraphFragment -> {
                    if (!pos.checkComplete()) return position
                }
            }
        }
        // Reached for a complete page, an unmatched type, or an out-of-range position alike.
        return -1
    }

    /**
     * Reads the question text from the page's fragment. Most types receive the page position as an
     * argument. The audio-choice type, the sentence-choose-text type, both multi-question types
     * and the choose-box type take none, so for them the position only selects the fragment.
     */
    fun getTextQuestion(position: Int): String {
        if (position in 0..(count - 1)) {
            when (val pos = practiceFragments[position]) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    return pos.getTextQuestion(position)
                }

                is ListenChooseImageFragment -> {
                    return pos.getTextQuestion(position)
                }
                is ListenChooseTextFragment -> {
                    return pos.getTextQuestion(position)
                }
                is ListenSeeImageChooseAudioFragment -> {
                    // No position argument for this type; the index served only to find the
                    // fragment in the list.
                    return pos.getTextQuestion()
                }
                is ReadSentenceChooseTextFragment -> {
                    return pos.getTextQuestion()
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    return pos.getTextQuestion(position)
                }
                is ListenReadChooseTrueFalseFragment -> {
                    return pos.getTextQuestion(position)
                }
                is Listen710001Fragment -> {
                    return pos.getTextQuestion(position)
                }
                is Listen710002Fragment -> {
                    return pos.getTextQuestion(position)
                }
                is Read720001Fragment -> {
                    return pos.getTextQuestion(position)
                }
                is Read720002Fragment -> {
                    return pos.getTextQuestion(position)
                }
                is Read720003Fragment -> {
                    return pos.getTextQuestion(position)
                }
                is Speaking750001Fragment -> {
                    return pos.getTextQuestion(position)
                }
                is Speaking750002Fragment -> {
                    return pos.getTextQuestion(position)
                }
                is Speaking750003Fragment -> {
                    return pos.getTextQuestion(position)
                }
                is Translation740001Fragment -> {
                    // Translation740001Fragment has a branch here and in the explain, id, time,
                    // font and highlight methods, but none in checkPosFragmentNotComplete.
                    return pos.getTextQuestion(position)
                }
                is ReadSentenceChooseCorrectFragment -> {
                    return pos.getTextQuestion(position)
                }
                is ReadTransplantFormIntoSentenceFragment -> {
                    return pos.getTextQuestion(position)
                }
                is ReadSentenceAndFillTextFragment -> {
                    return pos.getTextQuestion(position)
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    return pos.getTextQuestion()
                }
                is ReadSentenceSortWordFragment -> {
                    return pos.getTextQuestion(position)
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    return pos.getTextQuestion()
                }
                is SeeImageAndMakeSentenceFragment -> {
                    return pos.getTextQuestion(position)
                }
                is ReadSentenceAndChooseBoxFragment -> {
                    return pos.getTextQuestion()
                }
                is ReadSentenceAndWriteParagraphFragment -> {
                    return pos.getTextQuestion(position)
                }
            }
        }
        // When the position is out of range or the type is unmatched, the result is the
        // four-letter string "null", not a null reference. Callers must compare against that text,
        // because a null check would not catch it.
        return "null"
    }

    /**
     * Reports a finished download to the page at position. The whole body is skipped when url is
     * null, so a null url reaches no fragment, and this method runs no error path either;
     * setDownloadedError is the separate call for failures. Twelve types have a branch, and every
     * other type ignores the call.
     */
    fun setDownloaded(position: Int, url: String?, posQuestionCurrent: Int, flag: Int) {
        // Inside let, url is known to be non-null, so the branches below pass it on as a String.
        url?.let {
            if (position < count) {
                when (val pos = practiceFragments[position]) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        pos.setDownloaded(url, posQuestionCurrent, flag)
                    }

                    is ListenChooseImageFragment -> {
                        pos.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is ListenChooseTextFragment -> {
                        pos.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        // This type receives only posQuestionCurrent. The url and flag are dropped
                        // for it, as they are for Speaking750001Fragment and
                        // SeeImageAndMakeSentenceFragment.
                        pos.setDownloaded(posQuestionCurrent)
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        pos.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Listen710001Fragment -> {
                        pos.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Listen710002Fragment -> {
                        pos.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Speaking750001Fragment -> {
                        // Same reduced signature as the audio-choice type above: only the question
                        // index is passed on.
                        pos.setDownloaded(posQuestionCurrent)
                    }
                    is Speaking750002Fragment -> {
                        pos.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Speaking750003Fragment -> {
                        pos.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        pos.setDownloaded(posQuestionCurrent)
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        pos.setDownloaded(url, posQuestionCurrent, flag)
                    }
                }
            }
        }
    }

    /**
     * Counterpart of setDownloaded for a failed fetch, covering the same twelve types. It takes no
     * url, and unlike setDownloaded it also rejects negative positions through the 0..(count - 1)
     * range.
     */
    fun setDownloadedError(position: Int) {
        if (position in 0..(count - 1)) {
            when (val pos = practiceFragments[position]) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    pos.setDownloadError()
                }

                is ListenChooseImageFragment -> {
                    pos.setDownloadError()
                }
                is ListenSeeImageChooseAudioFragment -> {
                    pos.setDownloadError()
                }
                is ListenChooseTextFragment -> {
                    pos.setDownloadError()
                }
                is ListenReadChooseTrueFalseFragment -> {
                    pos.setDownloadError()
                }
                is Listen710001Fragment -> {
                    pos.setDownloadError()
                }
                is Listen710002Fragment -> {
                    pos.setDownloadError()
                }
                is Speaking750001Fragment -> {
                    pos.setDownloadError()
                }
                is Speaking750002Fragment -> {
                    pos.setDownloadError()
                }
                is Speaking750003Fragment -> {
                    pos.setDownloadError()
                }
                is SeeImageAndMakeSentenceFragment -> {
                    pos.setDownloadError()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    pos.setDownloadError()
                }
            }
        }
    }

    /**
     * Asks the page to start its audio through autoPlayAudio. Ten types have a branch.
     * Speaking750001Fragment and SeeImageAndMakeSentenceFragment receive downloads in
     * setDownloaded but have no branch here, so this call does nothing for them.
     */
    fun playAudio(position: Int) {
        if (position in 0..(count - 1)) {
            when (val pos = practiceFragments[position]) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    pos.autoPlayAudio()
                }

                is ListenChooseImageFragment -> {
                    pos.autoPlayAudio()
                }
                is ListenChooseTextFragment -> {
                    pos.autoPlayAudio()
                }
                is ListenSeeImageChooseAudioFragment -> {
                    pos.autoPlayAudio()
                }
                is ListenReadChooseTrueFalseFragment -> {
                    pos.autoPlayAudio()
                }
                is Listen710001Fragment -> {
                    pos.autoPlayAudio()
                }
                is Listen710002Fragment -> {
                    pos.autoPlayAudio()
                }
                is Speaking750002Fragment -> {
                    pos.autoPlayAudio()
                }
                is Speaking750003Fragment -> {
                    pos.autoPlayAudio()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    pos.autoPlayAudio()
                }
            }
        }
    }

    /**
     * Forwards playPauseAudio to nine types: the playAudio set minus
     * ListenSeeImageChooseAudioFragment. That type can be started by playAudio, but this method
     * does nothing for it.
     */
    fun pauseAudio(position: Int) {
        if (position in 0..(count - 1)) {
            when (val pos = practiceFragments[position]) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    // The adapter adds no state check before this call, so the effect of calling
                    // it twice in a row is left to the fragment.
                    pos.playPauseAudio()
                }

                is ListenChooseImageFragment -> {
                    pos.playPauseAudio()
                }
                is ListenChooseTextFragment -> {
                    pos.playPauseAudio()
                }
                is ListenReadChooseTrueFalseFragment -> {
                    pos.playPauseAudio()
                }
                is Listen710001Fragment -> {
                    pos.playPauseAudio()
                }
                is Listen710002Fragment -> {
                    pos.playPauseAudio()
                }
                is Speaking750002Fragment -> {
                    pos.playPauseAudio()
                }
                is Speaking750003Fragment -> {
                    pos.playPauseAudio()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    pos.playPauseAudio()
                }
            }
        }
    }

    /**
     * The position serves only as a guard. Once it is below count, the loop covers the whole list.
     * With five pages, clearAudio(7) returns at once and releases nothing, while clearAudio(2)
     * visits all five fragments.
     */
    fun clearAudio(position: Int) {
        // Only an upper bound is checked here, so a negative position also passes and clears every
        // page.
        if (position >= count) return
        // Audio is released on every page, not only the one at position
        for (pos in practiceFragments) {
            // The ten matched types are the same set as in playAudio. Any other fragment in the
            // list is passed over without a call.
            when (pos) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    pos.clearAudio()
                }

                is ListenChooseImageFragment -> {
                    pos.clearAudio()
                }

                is ListenChooseTextFragment -> {
                    pos.clearAudio()
                }

                is ListenSeeImageChooseAudioFragment -> {
                    pos.clearAudio()
                }

                is ListenReadChooseTrueFalseFragment -> {
                    pos.clearAudio()
                }
                is Listen710001Fragment -> {
                    pos.clearAudio()
                }
                is Listen710002Fragment -> {
                    pos.clearAudio()
                }
                is Speaking750002Fragment -> {
                    pos.clearAudio()
                }
                is Speaking750003Fragment -> {
                    pos.clearAudio()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    pos.clearAudio()
                }
            }
        }
    }

    /**
     * Returns the fragment's own checkHasExplain() answer. All 25 imported question types have a
     * branch. A result of false can come from the fragment itself, or from a position outside the
     * list or a fragment of any other type.
     */
    fun checkExplain(position: Int): Boolean {
        if (position in 0..(count - 1)) {
            when (val pos = practiceFragments[position]) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    return pos.checkHasExplain()
                }
                is ListenChooseImageFragment -> {
                    return pos.checkHasExplain()
                }
                is ListenChooseTextFragment -> {
                    return pos.checkHasExplain()
                }
                is ListenSeeImageChooseAudioFragment -> {
                    return pos.checkHasExplain()
                }
                is ReadSentenceChooseTextFragment -> {
                    return pos.checkHasExplain()
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    return pos.checkHasExplain()
                }
                is ListenReadChooseTrueFalseFragment -> {
                    return pos.checkHasExplain()
                }
                is Listen710001Fragment -> {
                    return pos.checkHasExplain()
                }
                is Listen710002Fragment -> {
                    return pos.checkHasExplain()
                }
                is Read720001Fragment -> {
                    return pos.checkHasExplain()
                }
                is Read720002Fragment -> {
                    return pos.checkHasExplain()
                }
                is Read720003Fragment -> {
                    return pos.checkHasExplain()
                }
                is Speaking750001Fragment -> {
                    return pos.checkHasExplain()
                }
                is Speaking750002Fragment -> {
                    return pos.checkHasExplain()
                }
                is Speaking750003Fragment -> {
                    return pos.checkHasExplain()
                }
                is Translation740001Fragment -> {
                    return pos.checkHasExplain()
                }
                is ReadSentenceChooseCorrectFragment -> {
                    return pos.checkHasExplain()
                }
                is ReadTransplantFormIntoSentenceFragment -> {
                    return pos.checkHasExplain()
                }
                is ReadSentenceAndFillTextFragment -> {
                    return pos.checkHasExplain()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    return pos.checkHasExplain()
                }
                is ReadSentenceSortWordFragment -> {
                    return pos.checkHasExplain()
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    return pos.checkHasExplain()
                }
                is SeeImageAndMakeSentenceFragment -> {
                    return pos.checkHasExplain()
                }
                is ReadSentenceAndChooseBoxFragment -> {
                    return pos.checkHasExplain()
                }
                is ReadSentenceAndWriteParagraphFragment -> {
                    return pos.checkHasExplain()
                }
            }
        }
        // Reached only when the position is out of range or the fragment matches none of the
        // branches.
        return false
    }
    /**
     * Opens the explanation on the page at position, for all 25 types. There is no return value,
     * and the method does not consult checkExplain first.
     */
    fun showExplain(position: Int) {
        if (position in 0..(count - 1)) {
            when (val pos = practiceFragments[position]) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    pos.showExplainQuestion()
                }

                is ListenChooseImageFragment -> {
                    pos.showExplainQuestion()
                }
                is ListenChooseTextFragment -> {
                    pos.showExplainQuestion()
                }
                is ListenSeeImageChooseAudioFragment -> {
                    // This branch alone hands over the activity from the constructor; no other
                    // method in the class reads that field.
                    pos.showExplainQuestion(activity)
                }
                is ReadSentenceChooseTextFragment -> {
                    pos.showExplainQuestion()
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    pos.showExplainQuestion()
                }
                is ListenReadChooseTrueFalseFragment -> {
                    pos.showExplainQuestion()
                }
                is Listen710001Fragment -> {
                    pos.showExplainQuestion()
                }
                is Listen710002Fragment -> {
                    pos.showExplainQuestion()
                }
                is Read720001Fragment -> {
                    pos.showExplainQuestion()
                }
                is Read720002Fragment -> {
                    pos.showExplainQuestion()
                }
                is Read720003Fragment -> {
                    pos.showExplainQuestion()
                }
                is Speaking750001Fragment -> {
                    pos.showExplainQuestion()
                }
                is Speaking750002Fragment -> {
                    pos.showExplainQuestion()
                }
                is Speaking750003Fragment -> {
                    pos.showExplainQuestion()
                }
                is Translation740001Fragment -> {
                    pos.showExplainQuestion()
                }
                is ReadSentenceChooseCorrectFragment -> {
                    pos.showExplainQuestion()
                }
                is ReadTransplantFormIntoSentenceFragment -> {
                    pos.showExplainQuestion()
                }
                is ReadSentenceAndFillTextFragment -> {
                    pos.showExplainQuestion()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    pos.showExplainQuestion()
                }
                is ReadSentenceSortWordFragment -> {
                    pos.showExplainQuestion()
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    pos.showExplainQuestion()
                }
                is SeeImageAndMakeSentenceFragment -> {
                    pos.showExplainQuestion()
                }
                is ReadSentenceAndChooseBoxFragment -> {
                    pos.showExplainQuestion()
                }
                is ReadSentenceAndWriteParagraphFragment -> {
                    pos.showExplainQuestion()
                }
            }
        }
    }

    /**
     * Closes the explanation on the page and passes onlyPauseAudio through unchanged to whichever
     * of the 25 types is there. What the flag stops or keeps is decided inside each fragment.
     */
    fun hideExplain(position: Int, onlyPauseAudio: Boolean) {
        if (position in 0..(count - 1)) {
            when (val pos = practiceFragments[position]) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }

                is ListenChooseImageFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ListenChooseTextFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ListenSeeImageChooseAudioFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ReadSentenceChooseTextFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ListenReadChooseTrueFalseFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is Listen710001Fragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is Listen710002Fragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is Read720001Fragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is Read720002Fragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is Read720003Fragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is Speaking750001Fragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is Speaking750002Fragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is Speaking750003Fragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is Translation740001Fragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ReadSentenceChooseCorrectFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ReadTransplantFormIntoSentenceFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ReadSentenceAndFillTextFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ReadSentenceSortWordFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is SeeImageAndMakeSentenceFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ReadSentenceAndChooseBoxFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
                is ReadSentenceAndWriteParagraphFragment -> {
                    pos.hideExplain(onlyPauseAudio)
                }
            }
        }
    }

    /**
     * Returns the id of the question the page currently shows, or -1 for a position outside the
     * list or an unmatched type. ListenSeeImageChooseTrueFalseFragment and
     * ReadSentenceSortWordFragment expose the id as the property idQuestionCurrent, while the
     * others provide getIdQuestionCurrent(). Either way the Int is returned to the caller as it
     * is.
     */
    fun getIdQuestionCurrent(position: Int): Int {
        if (position in 0..(count - 1)) {
            when (val pos = practiceFragments[position]) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    // Read as a property rather than through a getter, as it is for
                    // ReadSentenceSortWordFragment further down.
                    return pos.idQuestionCurrent
                }

                is ListenChooseImageFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ListenChooseTextFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ListenSeeImageChooseAudioFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ReadSentenceChooseTextFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ListenReadChooseTrueFalseFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is Listen710001Fragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is Listen710002Fragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is Read720001Fragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is Read720002Fragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is Read720003Fragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is Speaking750001Fragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is Speaking750002Fragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is Speaking750003Fragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is Translation740001Fragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ReadSentenceChooseCorrectFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ReadTransplantFormIntoSentenceFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ReadSentenceAndFillTextFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ReadSentenceSortWordFragment -> {
                    return pos.idQuestionCurrent
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is SeeImageAndMakeSentenceFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ReadSentenceAndChooseBoxFragment -> {
                    return pos.getIdQuestionCurrent()
                }
                is ReadSentenceAndWriteParagraphFragment -> {
                    return pos.getIdQuestionCurrent()
                }
            }
        }
        // Same sentinel as checkPosFragmentNotComplete: -1 stands for "nothing found" in both
        // methods.
        return -1
    }

    /**
     * Forwards requestShowTime to the page at position for all 25 types. Nothing comes back, so
     * any time display happens inside the fragment.
     */
    fun requestShowTime(position: Int) {
        if (position in 0..(count - 1)) {
            when (val pos = practiceFragments[position]) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    pos.requestShowTime()
                }

                is ListenChooseImageFragment -> {
                    pos.requestShowTime()
                }
                is ListenChooseTextFragment -> {
                    pos.requestShowTime()
                }
                is ListenSeeImageChooseAudioFragment -> {
                    pos.requestShowTime()
                }
                is ReadSentenceChooseTextFragment -> {
                    pos.requestShowTime()
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    pos.requestShowTime()
                }
                is ListenReadChooseTrueFalseFragment -> {
                    pos.requestShowTime()
                }
                is Listen710001Fragment -> {
                    pos.requestShowTime()
                }
                is Listen710002Fragment -> {
                    pos.requestShowTime()
                }
                is Read720001Fragment -> {
                    pos.requestShowTime()
                }
                is Read720002Fragment -> {
                    pos.requestShowTime()
                }
                is Read720003Fragment -> {
                    pos.requestShowTime()
                }
                is Speaking750001Fragment -> {
                    pos.requestShowTime()
                }
                is Speaking750002Fragment -> {
                    pos.requestShowTime()
                }
                is Speaking750003Fragment -> {
                    pos.requestShowTime()
                }
                is Translation740001Fragment -> {
                    pos.requestShowTime()
                }
                is ReadSentenceChooseCorrectFragment -> {
                    pos.requestShowTime()
                }
                is ReadTransplantFormIntoSentenceFragment -> {
                    pos.requestShowTime()
                }
                is ReadSentenceAndFillTextFragment -> {
                    pos.requestShowTime()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    pos.requestShowTime()
                }
                is ReadSentenceSortWordFragment -> {
                    pos.requestShowTime()
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    pos.requestShowTime()
                }
                is SeeImageAndMakeSentenceFragment -> {
                    pos.requestShowTime()
                }
                is ReadSentenceAndChooseBoxFragment -> {
                    pos.requestShowTime()
                }
                is ReadSentenceAndWriteParagraphFragment -> {
                    pos.requestShowTime()
                }
            }
        }
    }

    /**
     * Unlike the position-based methods, this one takes no index and visits every fragment in list
     * order. A font change therefore reaches the pages that are off screen as well as the current
     * one. A fragment whose type has no branch is skipped.
     */
    fun updateFontSize() {
        // The loop variable named pos holds a fragment, not an index. The when below matches its
        // type directly.
        for (pos in practiceFragments) {
            when (pos) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    pos.updateFontSize()
                }

                is ListenChooseImageFragment -> {
                    pos.updateFontSize()
                }

                is ListenChooseTextFragment -> {
                    pos.updateFontSize()
                }

                is ListenSeeImageChooseAudioFragment -> {
                    pos.updateFontSize()
                }
                is ReadSentenceChooseTextFragment -> {
                    pos.updateFontSize()
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    pos.updateFontSize()
                }
                is ListenReadChooseTrueFalseFragment -> {
                    pos.updateFontSize()
                }
                is Listen710001Fragment -> {
                    pos.updateFontSize()
                }
                is Listen710002Fragment -> {
                    pos.updateFontSize()
                }
                is Read720001Fragment -> {
                    pos.updateFontSize()
                }
                is Read720002Fragment -> {
                    pos.updateFontSize()
                }
                is Read720003Fragment -> {
                    pos.updateFontSize()
                }
                is Speaking750001Fragment -> {
                    pos.updateFontSize()
                }
                is Speaking750002Fragment -> {
                    pos.updateFontSize()
                }
                is Speaking750003Fragment -> {
                    pos.updateFontSize()
                }
                is Translation740001Fragment -> {
                    pos.updateFontSize()
                }
                is ReadSentenceChooseCorrectFragment -> {
                    pos.updateFontSize()
                }
                is ReadTransplantFormIntoSentenceFragment -> {
                    pos.updateFontSize()
                }
                is ReadSentenceAndFillTextFragment -> {
                    pos.updateFontSize()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    pos.updateFontSize()
                }
                is ReadSentenceSortWordFragment -> {
                    pos.updateFontSize()
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    pos.updateFontSize()
                }
                is SeeImageAndMakeSentenceFragment -> {
                    pos.updateFontSize()
                }
                is ReadSentenceAndChooseBoxFragment -> {
                    pos.updateFontSize()
                }
                is ReadSentenceAndWriteParagraphFragment -> {
                    pos.updateFontSize()
                }
            }
        }
    }

    /**
     * Walks the whole list the same way as updateFontSize and asks each of the 25 matched types to
     * refresh its vocabulary highlighting. With an empty list it does nothing, and it needs no
     * position because no single page is targeted.
     */
    fun updateHighLightVocabulary() {
        for (pos in practiceFragments) {
            when (pos) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    pos.updateHighLightVocabulary()
                }

                is ListenChooseImageFragment -> {
                    pos.updateHighLightVocabulary()
                }

                is ListenChooseTextFragment -> {
                    pos.updateHighLightVocabulary()
                }

                is ListenSeeImageChooseAudioFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is ReadSentenceChooseTextFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is ListenReadChooseTrueFalseFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is Listen710001Fragment -> {
                    pos.updateHighLightVocabulary()
                }
                is Listen710002Fragment -> {
                    pos.updateHighLightVocabulary()
                }
                is Read720001Fragment -> {
                    pos.updateHighLightVocabulary()
                }
                is Read720002Fragment -> {
                    pos.updateHighLightVocabulary()
                }
                is Read720003Fragment -> {
                    pos.updateHighLightVocabulary()
                }
                is Speaking750001Fragment -> {
                    pos.updateHighLightVocabulary()
                }
                is Speaking750002Fragment -> {
                    pos.updateHighLightVocabulary()
                }
                is Speaking750003Fragment -> {
                    pos.updateHighLightVocabulary()
                }
                is Translation740001Fragment -> {
                    pos.updateHighLightVocabulary()
                }
                is ReadSentenceChooseCorrectFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is ReadTransplantFormIntoSentenceFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is ReadSentenceAndFillTextFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is ReadSentenceSortWordFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is SeeImageAndMakeSentenceFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is ReadSentenceAndChooseBoxFragment -> {
                    pos.updateHighLightVocabulary()
                }
                is ReadSentenceAndWriteParagraphFragment -> {
                    pos.updateHighLightVocabulary()
                }
            }
        }
    }
}

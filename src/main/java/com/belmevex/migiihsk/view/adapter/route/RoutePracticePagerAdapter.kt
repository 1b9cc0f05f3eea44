/*
 * Serves a caller-supplied list of question fragments to a ViewPager and lets the hosting screen
 * drive any page by its index. Each helper fetches the fragment at a page index, smart-casts it
 * against the concrete question types it knows, and forwards the call: completion checks, question
 * text, download results, audio, explanations, timers, question ids, font size and highlighting. A
 * type with no branch in a helper is skipped, or yields that helper's default (-1, false or the
 * text "null"). Per-page helpers check the index against count first. updateFontSize and
 * updateHighLightVocabulary, and clearAudio once its guard passes, walk the whole list instead.
 * Page indices in every helper are the same numbers used to index practiceFragments, so the list's
 * order is the page order.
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
 * Wraps a list whose order defines the pages. The list is out-projected, so this class can read
 * elements but cannot insert new ones. activity is kept only to hand to
 * ListenSeeImageChooseAudioFragment in showExplain. Passing BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * means only the page on screen is moved to RESUMED. Neighbouring pages the pager keeps alive stop
 * at STARTED, so resume-time work in a question fragment runs only for the visible page.
 */
class RoutePracticePagerAdapter(fm: FragmentManager, private var practiceFragments: MutableList<out Fragment>, private val activity: Activity): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Read live from the list on every call, so it always equals the list's current size. Every
     * per-page helper below uses this same count as its upper bound.
     */
    override fun getCount(): Int = practiceFragments.size

    /**
     * FragmentPagerAdapter calls this only when it has no fragment already attached for the
     * position. The instance returned is therefore the one the pager shows, and the same object
     * the helpers below later cast and call.
     */
    override fun getItem(position: Int): Fragment {
        // Only the upper bound is checked. With five fragments, positions 0 to 4 return list
        // entries and position 5 or above gets the placeholder below.
        return if(position < count) {
            practiceFragments[position]
        }else {
            // A blank Fragment stands in for any position at or past the end of the list instead
            // of indexing past it. The helpers never see this placeholder, because they read
            // practiceFragments directly rather than going through getItem.
            Fragment()
        }
    }

    /**
     * Forwards a size to the fragment at position. Only ReadSentenceAndFillTextFragment,
     * SeeImageAndMakeSentenceFragment and ReadSentenceAndWriteParagraphFragment have a branch;
     * every other type ignores the call.
     */
    fun setAppBarSize(position: Int, size: Int) {
        // The upper-bound check keeps an index equal to or past count, such as position 3 in a
        // three-page list, from reaching the list lookup.
        if(position < count) {
            practiceFragments[position].apply {
                // when on this smart-casts the fragment, so each branch calls setAppBarSize as
                // declared on that concrete class. That is why the three identical-looking calls
                // sit in separate branches.
                when (this) {
                    is ReadSentenceAndFillTextFragment -> {
                        this.setAppBarSize(size)
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.setAppBarSize(size)
                    }
                    is ReadSentenceAndWriteParagraphFragment -> {
                        this.setAppBarSize(size)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Page-selection hook. It only starts a countdown when the page at position holds a
     * ReadSentenceAndWriteParagraphFragment; other types are left as they are. Nothing else in
     * this class starts that countdown, so the caller must invoke this on selection for it to
     * begin.
     */
    fun pagerSelected(position: Int) {
        if(position < count) {
            practiceFragments[position].apply {
                // The is check both tests and smart-casts. Selecting the same page a second time
                // calls startTimeCountDown again, since no state here records an earlier start.
                if (this is ReadSentenceAndWriteParagraphFragment) {
                    this.startTimeCountDown()
                }
            }
        }
    }

    /**
     * Forwards to checkBoxCmtKindWrite only when the page holds a SeeImageAndMakeSentenceFragment.
     * For any other type, or a position at or past count, nothing happens.
     */
    fun checkBoxCmtKindWrite(position: Int) {
        if(position < count) {
            practiceFragments[position].apply {
                if (this is SeeImageAndMakeSentenceFragment) {
                    this.checkBoxCmtKindWrite()
                }
            }
        }
    }

    /**
     * Returns position itself when the fragment there reports it is not complete, and -1
     * otherwise, so a caller scanning pages gets either an unfinished page index or -1. For
     * example, if the fragment at position 2 returns false from checkComplete, the result is 2. If
     * it returns true, or position is -1 or equals count, the result is -1.
     */
    fun checkPosFragmentNotComplete(position: Int): Int {
        // 0..<count is half-open: with count 4, positions 0 through 3 pass and 4 is rejected.
        // Unlike the upper-bound-only checks above, negative positions are rejected here as well.
        if(position in 0..<count) {
            practiceFragments[position].apply {
                // Each of the 24 listed types answers through its own checkComplete.
                // Translation740001Fragment has no branch here, so, like any unlisted type, it
                // falls to else and counts as complete.
                val isComplete = when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.checkComplete()
                    }
                    is ListenChooseImageFragment -> {
                        this.checkComplete()
                    }
                    is ListenChooseTextFragment -> {
                        this.checkComplete()
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        this.checkComplete()
                    }
                    is ReadSentenceChooseTextFragment -> {
                        this.checkComplete()
                    }
                    is ReadSentenceChooseTrueFalseFragment -> {
                        this.checkComplete()
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.checkComplete()
                    }
                    is Listen710001Fragment -> {
                        this.checkComplete()
                    }
                    is Listen710002Fragment -> {
                        this.checkComplete()
                    }
                    is Read720001Fragment -> {
                        this.checkComplete()
                    }
                    is Read720002Fragment -> {
                        this.checkComplete()
                    }
                    is Read720003Fragment -> {
                        this.checkComplete()
                    }
                    is Speaking750001Fragment -> {
                        this.checkComplete()
                    }
                    is Speaking750002Fragment -> {
                        this.checkComplete()
                    }
                    is Speaking750003Fragment -> {
                        this.checkComplete()
                    }
                    is ReadSentenceChooseCorrectFragment -> {
                        this.checkComplete()
                    }
                    is ReadTransplantFormIntoSentenceFragment -> {
                        this.checkComplete()
                    }
                    is ReadSentenceAndFillTextFragment -> {
                        this.checkComplete()
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.checkComplete()
                    }
                    is ReadSentenceSortWordFragment -> {
                        this.checkComplete()
                    }
                    is ReadChooseCorrectMultiQuestionFragment -> {
                        this.checkComplete()
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.checkComplete()
                    }
                    is ReadSentenceAndChooseBoxFragment -> {
                        this.checkComplete()
                    }
                    is ReadSentenceAndWriteParagraphFragment -> {
                        this.checkComplete()
                    }
                    else -> true
                }
                // Because apply is inline, this return leaves checkPosFragmentNotComplete itself,
                // not just the lambda. A complete page yields -1 and an incomplete one yields its
                // own index.
                return if(isComplete)  -1 else position
            }
        }
        // Reached only for positions outside 0 until count. It shares the -1 result with complete
        // pages.
        return -1
    }

    /**
     * Returns the question text of the fragment at position, or the four-character string "null"
     * (not a Kotlin null) when the position is out of range or the type is unlisted. All 25
     * imported question types have a branch. ListenSeeImageChooseAudioFragment,
     * ReadSentenceChooseTextFragment, ListenChooseCorrectMultiQuestionFragment,
     * ReadChooseCorrectMultiQuestionFragment and ReadSentenceAndChooseBoxFragment are called with
     * no argument; the rest receive the page index.
     */
    fun getTextQuestion(position: Int): String {
        if(position in 0..<count) {
            practiceFragments[position].apply {
                // The when is an expression, and its String result is returned straight from
                // getTextQuestion through the inline apply. The trailing return below therefore
                // runs only for rejected positions.
                return when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        // The argument passed on is the pager index, the same number that picked
                        // this fragment out of the list.
                        this.getTextQuestion(position)
                    }
                    is ListenChooseImageFragment -> {
                        this.getTextQuestion(position)
                    }
                    is ListenChooseTextFragment -> {
                        this.getTextQuestion(position)
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        // This type's getTextQuestion takes no index, so position stops at the
                        // adapter.
                        this.getTextQuestion()
                    }
                    is ReadSentenceChooseTextFragment -> {
                        this.getTextQuestion()
                    }
                    is ReadSentenceChooseTrueFalseFragment -> {
                        this.getTextQuestion(position)
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.getTextQuestion(position)
                    }
                    is Listen710001Fragment -> {
                        this.getTextQuestion(position)
                    }
                    is Listen710002Fragment -> {
                        this.getTextQuestion(position)
                    }
                    is Read720001Fragment -> {
                        this.getTextQuestion(position)
                    }
                    is Read720002Fragment -> {
                        this.getTextQuestion(position)
                    }
                    is Read720003Fragment -> {
                        this.getTextQuestion(position)
                    }
                    is Translation740001Fragment -> {
                        this.getTextQuestion(position)
                    }
                    is Speaking750001Fragment -> {
                        this.getTextQuestion(position)
                    }
                    is Speaking750002Fragment -> {
                        this.getTextQuestion(position)
                    }
                    is Speaking750003Fragment -> {
                        this.getTextQuestion(position)
                    }
                    is ReadSentenceChooseCorrectFragment -> {
                        this.getTextQuestion(position)
                    }
                    is ReadTransplantFormIntoSentenceFragment -> {
                        this.getTextQuestion(position)
                    }
                    is ReadSentenceAndFillTextFragment -> {
                        this.getTextQuestion(position)
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.getTextQuestion()
                    }
                    is ReadSentenceSortWordFragment -> {
                        this.getTextQuestion(position)
                    }
                    is ReadChooseCorrectMultiQuestionFragment -> {
                        this.getTextQuestion()
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.getTextQuestion(position)
                    }
                    is ReadSentenceAndChooseBoxFragment -> {
                        this.getTextQuestion()
                    }
                    is ReadSentenceAndWriteParagraphFragment -> {
                        this.getTextQuestion(position)
                    }
                    else -> "null"
                }
            }
        }
        // The return type is non-nullable String. A caller detecting a miss must therefore compare
        // against the literal text "null".
        return "null"
    }

    /**
     * Passes a downloaded url and a question index to the fragment at position. A null url drops
     * the call entirely, before any type check. Nine listed types receive url, posQuestionCurrent
     * and flag. ListenSeeImageChooseAudioFragment, Speaking750001Fragment and
     * SeeImageAndMakeSentenceFragment receive only posQuestionCurrent. Types with no branch,
     * including every Read-prefixed class and Translation740001Fragment, ignore the call.
     */
    fun setDownloaded(position: Int, url: String?, posQuestionCurrent: Int, flag: Int) {
        // url is tested first, so a null url never reaches a fragment whatever the position. Only
        // the upper bound is checked for position.
        if(url != null && position < count) {
            practiceFragments[position].apply {
                when (this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is ListenChooseImageFragment -> {
                        this.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is ListenChooseTextFragment -> {
                        this.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        // url and flag are not forwarded for this type, so it receives only the
                        // question index.
                        this.setDownloaded(posQuestionCurrent)
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Listen710001Fragment -> {
                        this.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Listen710002Fragment -> {
                        this.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Speaking750001Fragment -> {
                        this.setDownloaded(posQuestionCurrent)
                    }
                    is Speaking750002Fragment -> {
                        this.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Speaking750003Fragment -> {
                        this.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.setDownloaded(posQuestionCurrent)
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Reports a failed download to the fragment at position through setDownloadError. It covers
     * the same twelve types that setDownloaded handles, and others ignore it. No url is involved,
     * and unlike setDownloaded, negative positions are rejected.
     */
    fun setDownloadedError(position: Int) {
        if(position in 0..<count) {
            practiceFragments[position].apply {
                when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.setDownloadError()
                    }
                    is ListenChooseImageFragment -> {
                        this.setDownloadError()
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        this.setDownloadError()
                    }
                    is ListenChooseTextFragment -> {
                        this.setDownloadError()
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.setDownloadError()
                    }
                    is Listen710001Fragment -> {
                        this.setDownloadError()
                    }
                    is Listen710002Fragment -> {
                        this.setDownloadError()
                    }
                    is Speaking750001Fragment -> {
                        this.setDownloadError()
                    }
                    is Speaking750002Fragment -> {
                        this.setDownloadError()
                    }
                    is Speaking750003Fragment -> {
                        this.setDownloadError()
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.setDownloadError()
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.setDownloadError()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Calls autoPlayAudio on the fragment at position for ten types: the seven Listen-prefixed
     * classes, Speaking750002Fragment, Speaking750003Fragment and
     * ListenChooseCorrectMultiQuestionFragment. Speaking750001Fragment has no branch here, so it
     * is left untouched.
     */
    fun playAudio(position: Int) {
        if(position in 0..<count) {
            practiceFragments[position].apply {
                when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.autoPlayAudio()
                    }
                    is ListenChooseImageFragment -> {
                        this.autoPlayAudio()
                    }
                    is ListenChooseTextFragment -> {
                        this.autoPlayAudio()
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        this.autoPlayAudio()
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.autoPlayAudio()
                    }
                    is Listen710001Fragment -> {
                        this.autoPlayAudio()
                    }
                    is Listen710002Fragment -> {
                        this.autoPlayAudio()
                    }
                    is Speaking750002Fragment -> {
                        this.autoPlayAudio()
                    }
                    is Speaking750003Fragment -> {
                        this.autoPlayAudio()
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.autoPlayAudio()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Routes to each type's playPauseAudio, a different method from the autoPlayAudio used by
     * playAudio. The adapter keeps no playback state of its own, so what the call does to playback
     * is decided entirely inside the fragment.
     */
    fun pauseAudio(position: Int) {
        if(position in 0..<count) {
            practiceFragments[position].apply {
                when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.playPauseAudio()
                    }
                    is ListenChooseImageFragment -> {
                        this.playPauseAudio()
                    }
                    is ListenChooseTextFragment -> {
                        this.playPauseAudio()
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.playPauseAudio()
                    }
                    is Listen710001Fragment -> {
                        this.playPauseAudio()
                    }
                    is Listen710002Fragment -> {
                        this.playPauseAudio()
                    }
                    is Speaking750002Fragment -> {
                        this.playPauseAudio()
                    }
                    is Speaking750003Fragment -> {
                        this.playPauseAudio()
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.playPauseAudio()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * position is only a guard. When it is at or past count the call returns at once; otherwise
     * clearAudio runs on every fragment in the list, not only the one at position. With three
     * pages and position 1, pages 0, 1 and 2 are all cleared; with position 3, none are. The ten
     * types handled match those in playAudio.
     */
    fun clearAudio(position: Int) {
        // Negative positions pass this check, and the loop then still visits every page. An empty
        // list returns here for any position of 0 or more.
        if(position >= count) return
        (0..practiceFragments.lastIndex).forEach { i ->
            practiceFragments[i].apply {
                // Types with no branch here fall through else untouched, which lets one list mix
                // any question types without errors.
                when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.clearAudio()
                    }
                    is ListenChooseImageFragment -> {
                        this.clearAudio()
                    }
                    is ListenChooseTextFragment -> {
                        this.clearAudio()
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        this.clearAudio()
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.clearAudio()
                    }
                    is Listen710001Fragment -> {
                        this.clearAudio()
                    }
                    is Listen710002Fragment -> {
                        this.clearAudio()
                    }
                    is Speaking750002Fragment -> {
                        this.clearAudio()
                    }
                    is Speaking750003Fragment -> {
                        this.clearAudio()
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.clearAudio()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Reports whether the fragment at position has an explanation, via checkHasExplain on all 25
     * imported question types, including Translation740001Fragment.
     */
    fun checkExplain(position: Int): Boolean {
        if(position in 0..<count) {
            practiceFragments[position].apply {
                // Again a non-local return. The Boolean from the matching branch becomes the
                // function's result, and an unlisted type, such as the blank placeholder, gives
                // false.
                return when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.checkHasExplain()
                    }
                    is ListenChooseImageFragment -> {
                        this.checkHasExplain()
                    }
                    is ListenChooseTextFragment -> {
                        this.checkHasExplain()
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        this.checkHasExplain()
                    }
                    is ReadSentenceChooseTextFragment -> {
                        this.checkHasExplain()
                    }
                    is ReadSentenceChooseTrueFalseFragment -> {
                        this.checkHasExplain()
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.checkHasExplain()
                    }
                    is Listen710001Fragment -> {
                        this.checkHasExplain()
                    }
                    is Listen710002Fragment -> {
                        this.checkHasExplain()
                    }
                    is Read720001Fragment -> {
                        this.checkHasExplain()
                    }
                    is Read720002Fragment -> {
                        this.checkHasExplain()
                    }
                    is Read720003Fragment -> {
                        this.checkHasExplain()
                    }
                    is Speaking750001Fragment -> {
                        this.checkHasExplain()
                    }
                    is Speaking750002Fragment -> {
                        this.checkHasExplain()
                    }
                    is Speaking750003Fragment -> {
                        this.checkHasExplain()
                    }
                    is Translation740001Fragment -> {
                        this.checkHasExplain()
                    }
                    is ReadSentenceChooseCorrectFragment -> {
                        this.checkHasExplain()
                    }
                    is ReadTransplantFormIntoSentenceFragment -> {
                        this.checkHasExplain()
                    }
                    is ReadSentenceAndFillTextFragment -> {
                        this.checkHasExplain()
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.checkHasExplain()
                    }
                    is ReadSentenceSortWordFragment -> {
                        this.checkHasExplain()
                    }
                    is ReadChooseCorrectMultiQuestionFragment -> {
                        this.checkHasExplain()
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.checkHasExplain()
                    }
                    is ReadSentenceAndChooseBoxFragment -> {
                        this.checkHasExplain()
                    }
                    is ReadSentenceAndWriteParagraphFragment -> {
                        this.checkHasExplain()
                    }
                    else -> false
                }
            }
        }
        // Out-of-range positions, including negatives, report no explanation.
        return false
    }

    /**
     * Calls showExplainQuestion on the fragment at position for all 25 question types.
     * checkExplain covers the same 25 types, so it can be asked first to learn whether the
     * fragment reports an explanation. Nothing is returned, and out-of-range positions do nothing.
     */
    fun showExplain(position: Int) {
        if(position in 0..<count) {
            practiceFragments[position].apply {
                when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.showExplainQuestion()
                    }
                    is ListenChooseImageFragment -> {
                        this.showExplainQuestion()
                    }
                    is ListenChooseTextFragment -> {
                        this.showExplainQuestion()
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        // This one type takes an Activity. Inside apply, a bare activity would
                        // resolve to the Fragment's own activity property, because the lambda
                        // receiver's members are looked up before the outer class's. The label
                        // this@RoutePracticePagerAdapter selects the Activity passed to the
                        // adapter's constructor.
                        this.showExplainQuestion(this@RoutePracticePagerAdapter.activity)
                    }
                    is ReadSentenceChooseTextFragment -> {
                        this.showExplainQuestion()
                    }
                    is ReadSentenceChooseTrueFalseFragment -> {
                        this.showExplainQuestion()
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.showExplainQuestion()
                    }
                    is Listen710001Fragment -> {
                        this.showExplainQuestion()
                    }
                    is Listen710002Fragment -> {
                        this.showExplainQuestion()
                    }
                    is Read720001Fragment -> {
                        this.showExplainQuestion()
                    }
                    is Read720002Fragment -> {
                        this.showExplainQuestion()
                    }
                    is Read720003Fragment -> {
                        this.showExplainQuestion()
                    }
                    is Speaking750001Fragment -> {
                        this.showExplainQuestion()
                    }
                    is Speaking750002Fragment -> {
                        this.showExplainQuestion()
                    }
                    is Speaking750003Fragment -> {
                        this.showExplainQuestion()
                    }
                    is Translation740001Fragment -> {
                        this.showExplainQuestion()
                    }
                    is ReadSentenceChooseCorrectFragment -> {
                        this.showExplainQuestion()
                    }
                    is ReadTransplantFormIntoSentenceFragment -> {
                        this.showExplainQuestion()
                    }
                    is ReadSentenceAndFillTextFragment -> {
                        this.showExplainQuestion()
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.showExplainQuestion()
                    }
                    is ReadSentenceSortWordFragment -> {
                        this.showExplainQuestion()
                    }
                    is ReadChooseCorrectMultiQuestionFragment -> {
                        this.showExplainQuestion()
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.showExplainQuestion()
                    }
                    is ReadSentenceAndChooseBoxFragment -> {
                        this.showExplainQuestion()
                    }
                    is ReadSentenceAndWriteParagraphFragment -> {
                        this.showExplainQuestion()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Calls hideExplain on the fragment at position for the same 25 types as showExplain, passing
     * onlyPauseAudio through unchanged. The adapter never reads the flag itself, so its meaning
     * lives in each fragment's hideExplain.
     */
    fun hideExplain(position: Int, onlyPauseAudio: Boolean) {
        if(position in 0..<count) {
            practiceFragments[position].apply {
                when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ListenChooseImageFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ListenChooseTextFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ReadSentenceChooseTextFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ReadSentenceChooseTrueFalseFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is Listen710001Fragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is Listen710002Fragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is Read720001Fragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is Read720002Fragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is Read720003Fragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is Speaking750001Fragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is Speaking750002Fragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is Speaking750003Fragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is Translation740001Fragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ReadSentenceChooseCorrectFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ReadTransplantFormIntoSentenceFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ReadSentenceAndFillTextFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ReadSentenceSortWordFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ReadChooseCorrectMultiQuestionFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ReadSentenceAndChooseBoxFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    is ReadSentenceAndWriteParagraphFragment -> {
                        this.hideExplain(onlyPauseAudio)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Returns the id of the current question in the fragment at position. It returns -1 when the
     * position is outside 0 until count or the type is unlisted; the Int result comes straight
     * from the matching branch via the inline apply.
     */
    fun getIdQuestionCurrent(position: Int): Int {
        if(position in 0..<count) {
            practiceFragments[position].apply {
                return when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        // ListenSeeImageChooseTrueFalseFragment and ReadSentenceSortWordFragment
                        // expose the id as a property read directly, while the other types provide
                        // a getIdQuestionCurrent method. Either way the value becomes this
                        // function's Int result.
                        this.idQuestionCurrent
                    }
                    is ListenChooseImageFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ListenChooseTextFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ReadSentenceChooseTextFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ReadSentenceChooseTrueFalseFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is Listen710001Fragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is Listen710002Fragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is Read720001Fragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is Read720002Fragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is Read720003Fragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is Speaking750001Fragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is Speaking750002Fragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is Speaking750003Fragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is Translation740001Fragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ReadSentenceChooseCorrectFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ReadTransplantFormIntoSentenceFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ReadSentenceAndFillTextFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ReadSentenceSortWordFragment -> {
                        // If this property were not an Int, the when would no longer yield an Int,
                        // and this branch would fail to compile against the declared return type.
                        this.idQuestionCurrent
                    }
                    is ReadChooseCorrectMultiQuestionFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ReadSentenceAndChooseBoxFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    is ReadSentenceAndWriteParagraphFragment -> {
                        this.getIdQuestionCurrent()
                    }
                    else -> -1
                }
            }
        }
        // Rejected positions share the -1 used for unlisted types.
        return -1
    }

    /**
     * Calls requestShowTime on the fragment at position for all 25 question types. Nothing comes
     * back, so any effect happens inside the fragment; out-of-range positions are ignored.
     */
    fun requestShowTime(position: Int) {
        if(position in 0..<count) {
            practiceFragments[position].apply {
                when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.requestShowTime()
                    }
                    is ListenChooseImageFragment -> {
                        this.requestShowTime()
                    }
                    is ListenChooseTextFragment -> {
                        this.requestShowTime()
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        this.requestShowTime()
                    }
                    is ReadSentenceChooseTextFragment -> {
                        this.requestShowTime()
                    }
                    is ReadSentenceChooseTrueFalseFragment -> {
                        this.requestShowTime()
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.requestShowTime()
                    }
                    is Listen710001Fragment -> {
                        this.requestShowTime()
                    }
                    is Listen710002Fragment -> {
                        this.requestShowTime()
                    }
                    is Read720001Fragment -> {
                        this.requestShowTime()
                    }
                    is Read720002Fragment -> {
                        this.requestShowTime()
                    }
                    is Read720003Fragment -> {
                        this.requestShowTime()
                    }
                    is Speaking750001Fragment -> {
                        this.requestShowTime()
                    }
                    is Speaking750002Fragment -> {
                        this.requestShowTime()
                    }
                    is Speaking750003Fragment -> {
                        this.requestShowTime()
                    }
                    is Translation740001Fragment -> {
                        this.requestShowTime()
                    }
                    is ReadSentenceChooseCorrectFragment -> {
                        this.requestShowTime()
                    }
                    is ReadTransplantFormIntoSentenceFragment -> {
                        this.requestShowTime()
                    }
                    is ReadSentenceAndFillTextFragment -> {
                        this.requestShowTime()
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.requestShowTime()
                    }
                    is ReadSentenceSortWordFragment -> {
                        this.requestShowTime()
                    }
                    is ReadChooseCorrectMultiQuestionFragment -> {
                        this.requestShowTime()
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.requestShowTime()
                    }
                    is ReadSentenceAndChooseBoxFragment -> {
                        this.requestShowTime()
                    }
                    is ReadSentenceAndWriteParagraphFragment -> {
                        this.requestShowTime()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Calls updateFontSize on every fragment in the list, not just the visible page, including
     * fragments the pager has not yet attached. It takes no position. For an empty list,
     * 0..lastIndex becomes 0..-1, which is an empty range, so the loop body never runs.
     */
    fun updateFontSize() {
        (0..practiceFragments.lastIndex).forEach { i ->
            practiceFragments[i].apply {
                // A new question type put into the list needs a branch here and in every other
                // helper that applies to it, because unmatched types are skipped silently by else.
                when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.updateFontSize()
                    }
                    is ListenChooseImageFragment -> {
                        this.updateFontSize()
                    }
                    is ListenChooseTextFragment -> {
                        this.updateFontSize()
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        this.updateFontSize()
                    }
                    is ReadSentenceChooseTextFragment -> {
                        this.updateFontSize()
                    }
                    is ReadSentenceChooseTrueFalseFragment -> {
                        this.updateFontSize()
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.updateFontSize()
                    }
                    is Listen710001Fragment -> {
                        this.updateFontSize()
                    }
                    is Listen710002Fragment -> {
                        this.updateFontSize()
                    }
                    is Read720001Fragment -> {
                        this.updateFontSize()
                    }
                    is Read720002Fragment -> {
                        this.updateFontSize()
                    }
                    is Read720003Fragment -> {
                        this.updateFontSize()
                    }
                    is Speaking750001Fragment -> {
                        this.updateFontSize()
                    }
                    is Speaking750002Fragment -> {
                        this.updateFontSize()
                    }
                    is Speaking750003Fragment -> {
                        this.updateFontSize()
                    }
                    is Translation740001Fragment -> {
                        this.updateFontSize()
                    }
                    is ReadSentenceChooseCorrectFragment -> {
                        this.updateFontSize()
                    }
                    is ReadTransplantFormIntoSentenceFragment -> {
                        this.updateFontSize()
                    }
                    is ReadSentenceAndFillTextFragment -> {
                        this.updateFontSize()
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.updateFontSize()
                    }
                    is ReadSentenceSortWordFragment -> {
                        this.updateFontSize()
                    }
                    is ReadChooseCorrectMultiQuestionFragment -> {
                        this.updateFontSize()
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.updateFontSize()
                    }
                    is ReadSentenceAndChooseBoxFragment -> {
                        this.updateFontSize()
                    }
                    is ReadSentenceAndWriteParagraphFragment -> {
                        this.updateFontSize()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Same walk as updateFontSize, but calls updateHighLightVocabulary, so the change reaches
     * every fragment in list order starting at index 0. An empty list again gives the empty range
     * 0..-1.
     */
    fun updateHighLightVocabulary() {
        (0..practiceFragments.lastIndex).forEach { i ->
            practiceFragments[i].apply {
                // Branches cover all 25 imported question types; only a Fragment of some other
                // class reaches else.
                when(this) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ListenChooseImageFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ListenChooseTextFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ListenSeeImageChooseAudioFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ReadSentenceChooseTextFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ReadSentenceChooseTrueFalseFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is Listen710001Fragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is Listen710002Fragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is Read720001Fragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is Read720002Fragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is Read720003Fragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is Speaking750001Fragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is Speaking750002Fragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is Speaking750003Fragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is Translation740001Fragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ReadSentenceChooseCorrectFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ReadTransplantFormIntoSentenceFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ReadSentenceAndFillTextFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ReadSentenceSortWordFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ReadChooseCorrectMultiQuestionFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is SeeImageAndMakeSentenceFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ReadSentenceAndChooseBoxFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    is ReadSentenceAndWriteParagraphFragment -> {
                        this.updateHighLightVocabulary()
                    }
                    else -> {}
                }
            }
        }
    }
}

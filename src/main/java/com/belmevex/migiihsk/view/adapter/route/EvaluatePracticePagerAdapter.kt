/*
 * Serves a fixed list of question fragments to a ViewPager and gives the hosting screen one entry
 * point per page for actions that only some question types support. The hosting screen passes a
 * page position. Each method checks that position against the list size, takes the fragment at
 * that index and uses a `when` on its concrete type to call the matching method, so a type with no
 * branch is silently skipped. Most methods, such as playAudio, showExplain or requestShowTime, act
 * on one page, while clearAudio, updateFontSize and updateHighLightVocabulary walk the whole list.
 * The list is the shared state: getItem hands the pager the same instances these methods later
 * call into.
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
 * Pages come from the given list in order, so page index equals list index.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT makes FragmentPagerAdapter move only the on-screen page to
 * RESUMED and hold its preloaded neighbours at STARTED. Fragment code tied to onResume therefore
 * runs when its page becomes current, not when it is preloaded. The activity is kept only to pass
 * into one explanation call in showExplain.
 */
class EvaluatePracticePagerAdapter(
    fm: FragmentManager,
    private var practiceFragments: List<Fragment>,
    private val activity: Activity
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        // Page count is the list size. The guards below compare against this value through
        // `count`, so an empty list gives zero pages and fails every `in 0 until count` check.
        return this.practiceFragments.size
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment stored for the page, and it
     * must return a fragment for each position it asks about. Within range, the result is the very
     * list instance the other methods call into, because list indexing returns the reference
     * itself.
     */
    override fun getItem(position: Int): Fragment {
        return if (position < count) {
            this.practiceFragments[position]
        } else {
            // A position at or past count gets a plain Fragment, which has no layout of its own,
            // instead of an exception. It is created fresh on each such call and never stored in
            // practiceFragments, so none of the methods below can reach it.
            Fragment()
        }
    }

    /**
     * Forwards the app bar height to the three question types whose fragments accept it, and pages
     * of any other type ignore the call. Example: position 2 holding a
     * ReadSentenceAndFillTextFragment gets setAppBarSize(size), while a ListenChooseTextFragment
     * at position 2 gets nothing.
     */
    fun setAppBarSize(position: Int, size: Int) {
        if (position < count) {
            val fragment = this.practiceFragments[position]
            when (fragment) {
                is ReadSentenceAndFillTextFragment -> fragment.setAppBarSize(size)
                is SeeImageAndMakeSentenceFragment -> fragment.setAppBarSize(size)
                is ReadSentenceAndWriteParagraphFragment -> fragment.setAppBarSize(size)
            }
        }
    }

    /**
     * Page-selection hook in which only a ReadSentenceAndWriteParagraphFragment reacts, by
     * starting its countdown. Its timer therefore starts only when the caller reports the page as
     * selected through this method, and no other type has anything to start here.
     */
    fun pagerSelected(position: Int) {
        if (position < count) {
            val fragment = this.practiceFragments[position]
            when (fragment) {
                is ReadSentenceAndWriteParagraphFragment -> fragment.startTimeCountDown()
            }
        }
    }

    /**
     * Only SeeImageAndMakeSentenceFragment responds. For any other page type, or for a position at
     * or past count, the call has no effect.
     */
    fun checkBoxCmtKindWrite(position: Int) {
        if (position < count) {
            val fragment = this.practiceFragments[position]
            when (fragment) {
                is SeeImageAndMakeSentenceFragment -> fragment.checkBoxCmtKindWrite()
            }
        }
    }

    /**
     * Returns the given position if the fragment there reports itself unfinished, and -1
     * otherwise. A position outside 0 until count, a finished fragment and a type with no branch
     * all yield -1. Translation740001Fragment has no branch, so its page gives -1 just like a
     * finished one. Example: with count 5, position 3 holding a ReadSentenceSortWordFragment whose
     * checkComplete() is false returns 3; if it returns true, or if position is 7, the result is
     * -1.
     */
    fun checkPosFragmentNotComplete(position: Int): Int {
        // Both bounds are checked, so a negative position, such as a -1 passed back from an
        // earlier call, also gives -1 rather than a list lookup.
        if (position in 0 until count) {
            val fragment = this.practiceFragments[position]

            // Each branch calls checkComplete() on the smart-cast type and returns early only when
            // it is false. A true result falls out of the `when` and reaches the final -1.
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is ListenChooseImageFragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is ListenChooseTextFragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is ListenSeeImageChooseAudioFragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is ReadSentenceChooseTextFragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is ListenReadChooseTrueFalseFragment -> {
                    if (fragment.checkComplete().not()) return position
                }

                is Listen710001Fragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is Listen710002Fragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is Read720001Fragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is Read720002Fragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is Read720003Fragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is Speaking750001Fragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is Speaking750002Fragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is Speaking750003Fragment -> {
                    if (fragment.checkComplete().not()) return position
                }

                is ReadSentenceChooseCorrectFragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is ReadTransplantFormIntoSentenceFragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is ReadSentenceAndFillTextFragment -> {
                    if (fragment.checkComplete().not()) return position
                }

                is ListenChooseCorrectMultiQuestionFragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is ReadSentenceSortWordFragment -> {
                    if (fragment.checkComplete().not()) return position
                }

                is ReadChooseCorrectMultiQuestionFragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is SeeImageAndMakeSentenceFragment -> {
                    if (fragment.checkComplete().not()) return position
                }

                is ReadSentenceAndChooseBoxFragment -> {
                    if (fragment.checkComplete().not()) return position
                }
                is ReadSentenceAndWriteParagraphFragment -> {
                    // Last branch of the list. A new question type needs its own branch here for
                    // its unfinished state to be reported, since unmatched types fall through to
                    // -1.
                    if (fragment.checkComplete().not()) return position
                }
            }
        }

        // -1 means no unfinished page was found at this position. It cannot be confused with a
        // page index, because valid positions start at 0.
        return -1
    }

    /**
     * Fetches the question text from the page's fragment. Some types take the page position as an
     * argument and others take none, so each branch picks the form that type exposes.
     */
    fun getTextQuestion(position: Int): String {
        // The fallback for out-of-range positions and unmatched types is the four-letter text
        // "null", not a Kotlin null. The return type is non-null String, so a caller has to
        // compare against this text to detect that case.
        val message = "null"
        if (position in 0 until count) {
            val fragment = this.practiceFragments[position]

            // Each branch returns directly from the function, so the first matching type wins.
            // Branch order matters only if one listed class extends another.
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> return fragment.getTextQuestion(
                    position
                )
                is ListenChooseImageFragment -> return fragment.getTextQuestion(position)
                is ListenChooseTextFragment -> return fragment.getTextQuestion(position)
                is ListenSeeImageChooseAudioFragment -> return fragment.getTextQuestion()
                is ReadSentenceChooseTextFragment -> return fragment.getTextQuestion()
                is ReadSentenceChooseTrueFalseFragment -> return fragment.getTextQuestion(position)
                is ListenReadChooseTrueFalseFragment -> return fragment.getTextQuestion(position)

                is Listen710001Fragment -> return fragment.getTextQuestion(position)
                is Listen710002Fragment -> return fragment.getTextQuestion(position)
                is Read720001Fragment -> return fragment.getTextQuestion(position)
                is Read720002Fragment -> return fragment.getTextQuestion(position)
                is Read720003Fragment -> return fragment.getTextQuestion(position)
                is Speaking750001Fragment -> return fragment.getTextQuestion(position)
                is Speaking750002Fragment -> return fragment.getTextQuestion(position)
                is Speaking750003Fragment -> return fragment.getTextQuestion(position)
                is Translation740001Fragment -> return fragment.getTextQuestion(position)

                is ReadSentenceChooseCorrectFragment -> return fragment.getTextQuestion(position)
                is ReadTransplantFormIntoSentenceFragment -> return fragment.getTextQuestion(
                    position
                )
                is ReadSentenceAndFillTextFragment -> return fragment.getTextQuestion(position)

                is ListenChooseCorrectMultiQuestionFragment -> return fragment.getTextQuestion()
                is ReadSentenceSortWordFragment -> return fragment.getTextQuestion(position)

                is ReadChooseCorrectMultiQuestionFragment -> return fragment.getTextQuestion()
                is SeeImageAndMakeSentenceFragment -> return fragment.getTextQuestion(position)

                is ReadSentenceAndChooseBoxFragment -> return fragment.getTextQuestion()
                is ReadSentenceAndWriteParagraphFragment -> return fragment.getTextQuestion(position)
            }
        }
        return message
    }

    /**
     * Delivers a finished download to the page at position, for the twelve listening, speaking and
     * image-sentence types listed below. Read, Translation and other unlisted types ignore
     * downloads. Example: with a non-null url, position 1 holding a Listen710001Fragment gets
     * setDownloaded(url, posQuestionCurrent, flag).
     */
    fun setDownloaded(position: Int, url: String?, posQuestionCurrent: Int, flag: Int) {
        // Both conditions must hold. A null url drops the call for every type, and a position at
        // or past count returns without touching the list.
        if (url != null && position < count) {
            val fragment = this.practiceFragments[position]
            // ListenSeeImageChooseAudioFragment, Speaking750001Fragment and
            // SeeImageAndMakeSentenceFragment receive only posQuestionCurrent. For those three the
            // url acts only as the non-null gate above, and the flag is never passed on.
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.setDownloaded(
                    url,
                    posQuestionCurrent,
                    flag
                )
                is ListenChooseImageFragment -> fragment.setDownloaded(
                    url,
                    posQuestionCurrent,
                    flag
                )
                is ListenChooseTextFragment -> fragment.setDownloaded(
                    url,
                    posQuestionCurrent,
                    flag
                )
                is ListenSeeImageChooseAudioFragment -> fragment.setDownloaded(posQuestionCurrent)
                is ListenReadChooseTrueFalseFragment -> fragment.setDownloaded(
                    url,
                    posQuestionCurrent,
                    flag
                )

                is Listen710001Fragment -> fragment.setDownloaded(url, posQuestionCurrent, flag)
                is Listen710002Fragment -> fragment.setDownloaded(url, posQuestionCurrent, flag)
                is Speaking750001Fragment -> fragment.setDownloaded(posQuestionCurrent)
                is Speaking750002Fragment -> fragment.setDownloaded(url, posQuestionCurrent, flag)
                is Speaking750003Fragment -> fragment.setDownloaded(url, posQuestionCurrent, flag)

                is SeeImageAndMakeSentenceFragment -> fragment.setDownloaded(posQuestionCurrent)

                is ListenChooseCorrectMultiQuestionFragment -> fragment.setDownloaded(
                    url,
                    posQuestionCurrent,
                    flag
                )
            }
        }
    }

    /**
     * Error counterpart of setDownloaded, covering the same twelve types. Only the fragment is
     * notified: no url or question index is passed on, and positions outside 0 until count are
     * skipped.
     */
    fun setDownloadedError(position: Int) {
        if (position in 0 until count) {
            val fragment = this.practiceFragments[position]
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.setDownloadError()
                is ListenChooseImageFragment -> fragment.setDownloadError()
                is ListenSeeImageChooseAudioFragment -> fragment.setDownloadError()
                is ListenChooseTextFragment -> fragment.setDownloadError()
                is ListenReadChooseTrueFalseFragment -> fragment.setDownloadError()

                is Listen710001Fragment -> fragment.setDownloadError()
                is Listen710002Fragment -> fragment.setDownloadError()
                is Speaking750001Fragment -> fragment.setDownloadError()
                is Speaking750002Fragment -> fragment.setDownloadError()
                is Speaking750003Fragment -> fragment.setDownloadError()

                is SeeImageAndMakeSentenceFragment -> fragment.setDownloadError()

                is ListenChooseCorrectMultiQuestionFragment -> fragment.setDownloadError()
            }
        }
    }

    /**
     * Starts automatic playback on the page's fragment for ten audio-capable types.
     * Speaking750001Fragment accepts downloads above but has no branch here, so calling this for
     * its page does nothing.
     */
    fun playAudio(position: Int) {
        if (position in 0 until count) {
            val fragment = this.practiceFragments[position]
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.autoPlayAudio()
                is ListenChooseImageFragment -> fragment.autoPlayAudio()
                is ListenChooseTextFragment -> fragment.autoPlayAudio()
                is ListenSeeImageChooseAudioFragment -> fragment.autoPlayAudio()
                is ListenReadChooseTrueFalseFragment -> fragment.autoPlayAudio()

                is Listen710001Fragment -> fragment.autoPlayAudio()
                is Listen710002Fragment -> fragment.autoPlayAudio()
                is Speaking750002Fragment -> fragment.autoPlayAudio()
                is Speaking750003Fragment -> fragment.autoPlayAudio()

                is ListenChooseCorrectMultiQuestionFragment -> fragment.autoPlayAudio()
            }
        }
    }

    /**
     * Calls playPauseAudio on nine types, which are the playAudio set without
     * ListenSeeImageChooseAudioFragment. That type can be auto-played above but gets no call here.
     */
    fun pauseAudio(position: Int) {
        if (position in 0 until count) {
            val fragment = this.practiceFragments[position]
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.playPauseAudio()
                is ListenChooseImageFragment -> fragment.playPauseAudio()
                is ListenChooseTextFragment -> fragment.playPauseAudio()
                is ListenReadChooseTrueFalseFragment -> fragment.playPauseAudio()

                is Listen710001Fragment -> fragment.playPauseAudio()
                is Listen710002Fragment -> fragment.playPauseAudio()
                is Speaking750002Fragment -> fragment.playPauseAudio()
                is Speaking750003Fragment -> fragment.playPauseAudio()

                is ListenChooseCorrectMultiQuestionFragment -> fragment.playPauseAudio()
            }
        }
    }

    /**
     * The position only decides whether anything happens. A position at or past count returns
     * early; otherwise each fragment in the list is visited. Example: with count 4, position 2
     * clears audio on pages 0 to 3, while position 4 clears nothing.
     */
    fun clearAudio(position: Int) {
        if (position >= count) return
        // Releases audio on every page, not only the given one
        val fragmentSize = this.practiceFragments.size
        for (index in 0 until fragmentSize) {
            val fragment = this.practiceFragments[index]
            // Covers the same ten types as playAudio. A type added there also needs a branch here
            // for its audio to be cleared.
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.clearAudio()
                is ListenChooseImageFragment -> fragment.clearAudio()
                is ListenChooseTextFragment -> fragment.clearAudio()
                is ListenSeeImageChooseAudioFragment -> fragment.clearAudio()
                is ListenReadChooseTrueFalseFragment -> fragment.clearAudio()

                is Listen710001Fragment -> fragment.clearAudio()
                is Listen710002Fragment -> fragment.clearAudio()
                is Speaking750002Fragment -> fragment.clearAudio()
                is Speaking750003Fragment -> fragment.clearAudio()

                is ListenChooseCorrectMultiQuestionFragment -> fragment.clearAudio()
            }
        }
    }

    /**
     * Reports whether the page's question has an explanation, as decided by that fragment's
     * checkHasExplain(). Out-of-range positions and unmatched types both give false, so false
     * covers a missing page as well as a question that reports none.
     */
    fun checkExplain(position: Int): Boolean {
        if (position in 0 until count) {
            val fragment = this.practiceFragments[position]
            // `when` is used as an expression here, so the else branch is required. It supplies
            // false for any fragment type not listed.
            return when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.checkHasExplain()
                is ListenChooseImageFragment -> fragment.checkHasExplain()
                is ListenChooseTextFragment -> fragment.checkHasExplain()
                is ListenSeeImageChooseAudioFragment -> fragment.checkHasExplain()
                is ReadSentenceChooseTextFragment -> fragment.checkHasExplain()
                is ReadSentenceChooseTrueFalseFragment -> fragment.checkHasExplain()
                is ListenReadChooseTrueFalseFragment -> fragment.checkHasExplain()

                is Listen710001Fragment -> fragment.checkHasExplain()
                is Listen710002Fragment -> fragment.checkHasExplain()
                is Read720001Fragment -> fragment.checkHasExplain()
                is Read720002Fragment -> fragment.checkHasExplain()
                is Read720003Fragment -> fragment.checkHasExplain()
                is Speaking750001Fragment -> fragment.checkHasExplain()
                is Speaking750002Fragment -> fragment.checkHasExplain()
                is Speaking750003Fragment -> fragment.checkHasExplain()
                is Translation740001Fragment -> fragment.checkHasExplain()

                is ReadSentenceChooseCorrectFragment -> fragment.checkHasExplain()
                is ReadTransplantFormIntoSentenceFragment -> fragment.checkHasExplain()
                is ReadSentenceAndFillTextFragment -> fragment.checkHasExplain()

                is ListenChooseCorrectMultiQuestionFragment -> fragment.checkHasExplain()
                is ReadSentenceSortWordFragment -> fragment.checkHasExplain()

                is ReadChooseCorrectMultiQuestionFragment -> fragment.checkHasExplain()
                is SeeImageAndMakeSentenceFragment -> fragment.checkHasExplain()

                is ReadSentenceAndChooseBoxFragment -> fragment.checkHasExplain()
                is ReadSentenceAndWriteParagraphFragment -> fragment.checkHasExplain()
                else -> false
            }
        } else return false
    }

    /**
     * Shows the explanation on the page's fragment, for the same twenty-five types as
     * checkExplain. ListenSeeImageChooseAudioFragment is the only branch given the Activity held
     * by this adapter; every other type's call takes no argument.
     */
    fun showExplain(position: Int) {
        if (position in 0 until count) {
            val fragment = this.practiceFragments[position]
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.showExplainQuestion()
                is ListenChooseImageFragment -> fragment.showExplainQuestion()
                is ListenChooseTextFragment -> fragment.showExplainQuestion()
                is ListenSeeImageChooseAudioFragment -> fragment.showExplainQuestion(activity)
                is ReadSentenceChooseTextFragment -> fragment.showExplainQuestion()
                is ReadSentenceChooseTrueFalseFragment -> fragment.showExplainQuestion()
                is ListenReadChooseTrueFalseFragment -> fragment.showExplainQuestion()

                is Listen710001Fragment -> fragment.showExplainQuestion()
                is Listen710002Fragment -> fragment.showExplainQuestion()
                is Read720001Fragment -> fragment.showExplainQuestion()
                is Read720002Fragment -> fragment.showExplainQuestion()
                is Read720003Fragment -> fragment.showExplainQuestion()
                is Speaking750001Fragment -> fragment.showExplainQuestion()
                is Speaking750002Fragment -> fragment.showExplainQuestion()
                is Speaking750003Fragment -> fragment.showExplainQuestion()
                is Translation740001Fragment -> fragment.showExplainQuestion()

                is ReadSentenceChooseCorrectFragment -> fragment.showExplainQuestion()
                is ReadTransplantFormIntoSentenceFragment -> fragment.showExplainQuestion()
                is ReadSentenceAndFillTextFragment -> fragment.showExplainQuestion()

                is ListenChooseCorrectMultiQuestionFragment -> fragment.showExplainQuestion()
                is ReadSentenceSortWordFragment -> fragment.showExplainQuestion()

                is ReadChooseCorrectMultiQuestionFragment -> fragment.showExplainQuestion()
                is SeeImageAndMakeSentenceFragment -> fragment.showExplainQuestion()

                is ReadSentenceAndChooseBoxFragment -> fragment.showExplainQuestion()
                is ReadSentenceAndWriteParagraphFragment -> fragment.showExplainQuestion()
            }
        }
    }

    /**
     * Passes onlyPauseAudio unchanged to the fragment's hideExplain, and each fragment decides
     * what the flag changes. The branch list matches showExplain, so each type that can show an
     * explanation through this adapter can also hide it.
     */
    fun hideExplain(position: Int, onlyPauseAudio: Boolean) {
        if (position in 0 until count) {
            val fragment = this.practiceFragments[position]
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.hideExplain(onlyPauseAudio)
                is ListenChooseImageFragment -> fragment.hideExplain(onlyPauseAudio)
                is ListenChooseTextFragment -> fragment.hideExplain(onlyPauseAudio)
                is ListenSeeImageChooseAudioFragment -> fragment.hideExplain(onlyPauseAudio)
                is ReadSentenceChooseTextFragment -> fragment.hideExplain(onlyPauseAudio)
                is ReadSentenceChooseTrueFalseFragment -> fragment.hideExplain(onlyPauseAudio)
                is ListenReadChooseTrueFalseFragment -> fragment.hideExplain(onlyPauseAudio)

                is Listen710001Fragment -> fragment.hideExplain(onlyPauseAudio)
                is Listen710002Fragment -> fragment.hideExplain(onlyPauseAudio)
                is Read720001Fragment -> fragment.hideExplain(onlyPauseAudio)
                is Read720002Fragment -> fragment.hideExplain(onlyPauseAudio)
                is Read720003Fragment -> fragment.hideExplain(onlyPauseAudio)
                is Speaking750001Fragment -> fragment.hideExplain(onlyPauseAudio)
                is Speaking750002Fragment -> fragment.hideExplain(onlyPauseAudio)
                is Speaking750003Fragment -> fragment.hideExplain(onlyPauseAudio)
                is Translation740001Fragment -> fragment.hideExplain(onlyPauseAudio)

                is ReadSentenceChooseCorrectFragment -> fragment.hideExplain(onlyPauseAudio)
                is ReadTransplantFormIntoSentenceFragment -> fragment.hideExplain(onlyPauseAudio)
                is ReadSentenceAndFillTextFragment -> fragment.hideExplain(onlyPauseAudio)

                is ListenChooseCorrectMultiQuestionFragment -> fragment.hideExplain(onlyPauseAudio)
                is ReadSentenceSortWordFragment -> fragment.hideExplain(onlyPauseAudio)

                is ReadChooseCorrectMultiQuestionFragment -> fragment.hideExplain(onlyPauseAudio)
                is SeeImageAndMakeSentenceFragment -> fragment.hideExplain(onlyPauseAudio)

                is ReadSentenceAndChooseBoxFragment -> fragment.hideExplain(onlyPauseAudio)
                is ReadSentenceAndWriteParagraphFragment -> fragment.hideExplain(onlyPauseAudio)
            }
        }
    }

    /**
     * Reads the id of the question currently shown on the page.
     * ListenSeeImageChooseTrueFalseFragment and ReadSentenceSortWordFragment expose it as a
     * property while the rest use a getter method, which is why those two branches differ.
     * Unmatched types return -1 through the else branch.
     */
    fun getIdQuestionCurrent(position: Int): Int {
        if (position in 0 until count) {
            val fragment = this.practiceFragments[position]
            return when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.idQuestionCurrent
                is ListenChooseImageFragment -> fragment.getIdQuestionCurrent()
                is ListenChooseTextFragment -> fragment.getIdQuestionCurrent()
                is ListenSeeImageChooseAudioFragment -> fragment.getIdQuestionCurrent()
                is ReadSentenceChooseTextFragment -> fragment.getIdQuestionCurrent()
                is ReadSentenceChooseTrueFalseFragment -> fragment.getIdQuestionCurrent()
                is ListenReadChooseTrueFalseFragment -> fragment.getIdQuestionCurrent()

                is Listen710001Fragment -> fragment.getIdQuestionCurrent()
                is Listen710002Fragment -> fragment.getIdQuestionCurrent()
                is Read720001Fragment -> fragment.getIdQuestionCurrent()
                is Read720002Fragment -> fragment.getIdQuestionCurrent()
                is Read720003Fragment -> fragment.getIdQuestionCurrent()
                is Speaking750001Fragment -> fragment.getIdQuestionCurrent()
                is Speaking750002Fragment -> fragment.getIdQuestionCurrent()
                is Speaking750003Fragment -> fragment.getIdQuestionCurrent()
                is Translation740001Fragment -> fragment.getIdQuestionCurrent()

                is ReadSentenceChooseCorrectFragment -> fragment.getIdQuestionCurrent()
                is ReadTransplantFormIntoSentenceFragment -> fragment.getIdQuestionCurrent()
                is ReadSentenceAndFillTextFragment -> fragment.getIdQuestionCurrent()

                is ListenChooseCorrectMultiQuestionFragment -> fragment.getIdQuestionCurrent()
                is ReadSentenceSortWordFragment -> fragment.idQuestionCurrent

                is ReadChooseCorrectMultiQuestionFragment -> fragment.getIdQuestionCurrent()
                is SeeImageAndMakeSentenceFragment -> fragment.getIdQuestionCurrent()

                is ReadSentenceAndChooseBoxFragment -> fragment.getIdQuestionCurrent()
                is ReadSentenceAndWriteParagraphFragment -> fragment.getIdQuestionCurrent()
                else -> -1
            }
        } else {
            // Out-of-range positions also return -1, the same value as the else branch above, so
            // one check on the result covers both a missing page and an unknown type.
            return -1
        }
    }

    /**
     * Asks the page's fragment to show its time. The call has no arguments and goes to the same
     * twenty-five types as showExplain; unmatched types and out-of-range positions ignore it.
     */
    fun requestShowTime(position: Int) {
        if (position in 0 until count) {
            val fragment = this.practiceFragments[position]
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.requestShowTime()
                is ListenChooseImageFragment -> fragment.requestShowTime()
                is ListenChooseTextFragment -> fragment.requestShowTime()
                is ListenSeeImageChooseAudioFragment -> fragment.requestShowTime()
                is ReadSentenceChooseTextFragment -> fragment.requestShowTime()
                is ReadSentenceChooseTrueFalseFragment -> fragment.requestShowTime()
                is ListenReadChooseTrueFalseFragment -> fragment.requestShowTime()

                is Listen710001Fragment -> fragment.requestShowTime()
                is Listen710002Fragment -> fragment.requestShowTime()
                is Read720001Fragment -> fragment.requestShowTime()
                is Read720002Fragment -> fragment.requestShowTime()
                is Read720003Fragment -> fragment.requestShowTime()
                is Speaking750001Fragment -> fragment.requestShowTime()
                is Speaking750002Fragment -> fragment.requestShowTime()
                is Speaking750003Fragment -> fragment.requestShowTime()
                is Translation740001Fragment -> fragment.requestShowTime()

                is ReadSentenceChooseCorrectFragment -> fragment.requestShowTime()
                is ReadTransplantFormIntoSentenceFragment -> fragment.requestShowTime()
                is ReadSentenceAndFillTextFragment -> fragment.requestShowTime()

                is ListenChooseCorrectMultiQuestionFragment -> fragment.requestShowTime()
                is ReadSentenceSortWordFragment -> fragment.requestShowTime()

                is ReadChooseCorrectMultiQuestionFragment -> fragment.requestShowTime()
                is SeeImageAndMakeSentenceFragment -> fragment.requestShowTime()

                is ReadSentenceAndChooseBoxFragment -> fragment.requestShowTime()
                is ReadSentenceAndWriteParagraphFragment -> fragment.requestShowTime()
            }
        }
    }

    /**
     * Pushes a font size change to all pages, not only the current one, so off-screen pages are
     * told as well. It takes no position and needs no bounds check, and an empty list simply skips
     * the loop.
     */
    fun updateFontSize() {
        val fragmentSize = this.practiceFragments.size
        // Walks indices from 0 to size - 1 and reads each entry. The branch set is the same
        // twenty-five types as showExplain.
        for (index in 0 until fragmentSize) {
            val fragment = this.practiceFragments[index]
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.updateFontSize()
                is ListenChooseImageFragment -> fragment.updateFontSize()
                is ListenChooseTextFragment -> fragment.updateFontSize()
                is ListenSeeImageChooseAudioFragment -> fragment.updateFontSize()
                is ReadSentenceChooseTextFragment -> fragment.updateFontSize()
                is ReadSentenceChooseTrueFalseFragment -> fragment.updateFontSize()
                is ListenReadChooseTrueFalseFragment -> fragment.updateFontSize()

                is Listen710001Fragment -> fragment.updateFontSize()
                is Listen710002Fragment -> fragment.updateFontSize()
                is Read720001Fragment -> fragment.updateFontSize()
                is Read720002Fragment -> fragment.updateFontSize()
                is Read720003Fragment -> fragment.updateFontSize()
                is Speaking750001Fragment -> fragment.updateFontSize()
                is Speaking750002Fragment -> fragment.updateFontSize()
                is Speaking750003Fragment -> fragment.updateFontSize()
                is Translation740001Fragment -> fragment.updateFontSize()

                is ReadSentenceChooseCorrectFragment -> fragment.updateFontSize()
                is ReadTransplantFormIntoSentenceFragment -> fragment.updateFontSize()
                is ReadSentenceAndFillTextFragment -> fragment.updateFontSize()

                is ListenChooseCorrectMultiQuestionFragment -> fragment.updateFontSize()
                is ReadSentenceSortWordFragment -> fragment.updateFontSize()

                is ReadChooseCorrectMultiQuestionFragment -> fragment.updateFontSize()
                is SeeImageAndMakeSentenceFragment -> fragment.updateFontSize()

                is ReadSentenceAndChooseBoxFragment -> fragment.updateFontSize()
                is ReadSentenceAndWriteParagraphFragment -> fragment.updateFontSize()
            }
        }
    }

    /**
     * Same all-pages loop as updateFontSize, but for vocabulary highlighting. The two methods are
     * independent, so a settings change that affects both needs both calls.
     */
    fun updateHighLightVocabulary() {
        val fragmentSize = this.practiceFragments.size
        for (index in 0 until fragmentSize) {
            val fragment = this.practiceFragments[index]
            // The branch set matches updateFontSize. A new question type must be added to both
            // loops to receive these settings changes.
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> fragment.updateHighLightVocabulary()
                is ListenChooseImageFragment -> fragment.updateHighLightVocabulary()
                is ListenChooseTextFragment -> fragment.updateHighLightVocabulary()
                is ListenSeeImageChooseAudioFragment -> fragment.updateHighLightVocabulary()
                is ReadSentenceChooseTextFragment -> fragment.updateHighLightVocabulary()
                is ReadSentenceChooseTrueFalseFragment -> fragment.updateHighLightVocabulary()
                is ListenReadChooseTrueFalseFragment -> fragment.updateHighLightVocabulary()

                is Listen710001Fragment -> fragment.updateHighLightVocabulary()
                is Listen710002Fragment -> fragment.updateHighLightVocabulary()
                is Read720001Fragment -> fragment.updateHighLightVocabulary()
                is Read720002Fragment -> fragment.updateHighLightVocabulary()
                is Read720003Fragment -> fragment.updateHighLightVocabulary()
                is Speaking750001Fragment -> fragment.updateHighLightVocabulary()
                is Speaking750002Fragment -> fragment.updateHighLightVocabulary()
                is Speaking750003Fragment -> fragment.updateHighLightVocabulary()
                is Translation740001Fragment -> fragment.updateHighLightVocabulary()

                is ReadSentenceChooseCorrectFragment -> fragment.updateHighLightVocabulary()
                is ReadTransplantFormIntoSentenceFragment -> fragment.updateHighLightVocabulary()
                is ReadSentenceAndFillTextFragment -> fragment.updateHighLightVocabulary()

                is ListenChooseCorrectMultiQuestionFragment -> fragment.updateHighLightVocabulary()
                is ReadSentenceSortWordFragment -> fragment.updateHighLightVocabulary()

                is ReadChooseCorrectMultiQuestionFragment -> fragment.updateHighLightVocabulary()
                is SeeImageAndMakeSentenceFragment -> fragment.updateHighLightVocabulary()

                is ReadSentenceAndChooseBoxFragment -> fragment.updateHighLightVocabulary()
                is ReadSentenceAndWriteParagraphFragment -> fragment.updateHighLightVocabulary()
            }
        }
    }
}

/*
 * Acts as the page source for a view pager over a fixed list of question fragments, and routes
 * commands from the hosting screen to the fragment at a given page index. Most methods check the
 * index against `count`, find the concrete question class with Kotlin `is` checks, and forward the
 * call to that class's own method; a type with no matching branch is skipped or gets a fallback
 * value. The single list passed to the constructor is the only shared state: the pager reads it
 * through `getCount` and `getItem`, and the command methods index the same list. The appearance
 * methods (`updateFontSize`, `updateFontText`, `updateHighLightVocabulary`, `updatePinyinDisplay`)
 * ignore positions and visit the whole list. `clearAudio` does the same once its upper-bound check
 * on the position passes.
 */
package com.belmevex.migiihsk.view.adapter.part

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
 * The same `practiceFragments` list backs both the pager and the routing methods, so index i in
 * the pager and index i passed to any method here refer to the same fragment object. `activity` is
 * read in one place, the explain call for `ListenSeeImageChooseAudioFragment`. With
 * `BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT`, the pager moves only the visible page to RESUMED, while
 * neighbouring pages it keeps alive stay at STARTED.
 */
class PracticePagerAdapter(fm: FragmentManager, private var practiceFragments: List<Fragment>,private val activity: Activity) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        // Every bound check in this class reads `count`, which resolves to this override. The list
        // size is therefore the one source of valid indices, from 0 to size - 1.
        return practiceFragments.size
    }
    fun setAppBarSize(position: Int, size: Int) {
        // This guard checks only the upper bound, so callers must pass a non-negative index. With
        // 3 pages, position 3 is ignored, while position 0 to 2 reaches the list.
        if (position < count) {
            val fragment = practiceFragments[position]
            // Only these three question types accept an app bar size. A page of any other type
            // gets no call. For example, size 120 at a `Read720001Fragment` page is dropped.
            if (fragment is ReadSentenceAndFillTextFragment) {
                fragment.setAppBarSize(size)
            } else if(fragment is SeeImageAndMakeSentenceFragment){
                fragment.setAppBarSize(size)
            } else  if (fragment is ReadSentenceAndWriteParagraphFragment) {
                fragment.setAppBarSize(size)
            }
        }
    }
    /**
     * Starts the countdown on the page at `position` when that page is a
     * `ReadSentenceAndWriteParagraphFragment`. The adapter itself does not track which page is
     * selected, so the caller decides when to invoke this.
     */
    fun pagerSelected(position: Int) {
        if (position < count) {
            val fragment = practiceFragments[position]
             // No other type in the list reacts to selection here, so a timer exists through this
             // path only for this one class.
             if  (fragment is ReadSentenceAndWriteParagraphFragment) {
                fragment.startTimeCountDown()
            }
        }
    }
    /**
     * Forwards `checkBoxCmtKindWrite` to a `SeeImageAndMakeSentenceFragment` at that index. Any
     * other type, or an index at or past `count`, does nothing.
     */
    fun checkBoxCmtKindWrite(position: Int) {
        if (position < count) {
            val fragment = practiceFragments[position]
            if (fragment is SeeImageAndMakeSentenceFragment) {
                fragment.checkBoxCmtKindWrite()
            }
        }
    }
    /**
     * Reports whether the single page at `position` still needs an answer. It returns `position`
     * itself when that page's `checkComplete()` is false, and -1 otherwise. It does not scan other
     * pages, so finding the first unfinished page means the caller must loop over indices.
     */
    fun checkPosFragmentNotComplete(position: Int) : Int{
        // Unlike the earlier methods, `0 until count` also rejects negative input. With 4 pages,
        // positions 0 to 3 are checked, while -1 or 4 skip the body and give -1.
        if (position in 0 until count) {
            val fragment = practiceFragments[position]
            // This `when` has no `else` branch. A type that is not listed, such as
            // `Translation740001Fragment`, falls through to -1, just like a page that reports
            // itself complete.
            when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> {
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
                    if(!fragment.checkComplete()){
                        return position
                    }
                }
                is Read720003Fragment ->{
                    if (!fragment.checkComplete()) {
                        return position
                    }
                }
                is Speaking750001Fragment ->{
                    if (!fragment.checkComplete()) {
                        return position
                    }
                }
                is Speaking750002Fragment ->{
                    if (!fragment.checkComplete()) {
                        return position
                    }
                }
                is Speaking750003Fragment ->{
                    if (!fragment.checkComplete()) {
                        return position
                    }
                }
                is ReadSentenceChooseCorrectFragment->{
                    if (!fragment.checkComplete()){
                        return position
                    }
                }
                is ReadTransplantFormIntoSentenceFragment ->{
                    if (!fragment.checkComplete()){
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
                is SeeImageAndMakeSentenceFragment ->{
                    if (!fragment.checkComplete()) {
                        return position
                    }
                }
                is ReadSentenceAndChooseBoxFragment ->{
                    if (!fragment.checkComplete()) {
                        return position
                    }
                }
                is ReadSentenceAndWriteParagraphFragment ->{
                    if (!fragment.checkComplete()) {
                        return position
                    }
                }
            }
        }
        // -1 is shared by three outcomes: index out of range, page complete, and page type not
        // covered. The result alone cannot tell them apart.
        return -1
    }

    /**
     * Returns the question text of the page at `position`. The fallback is the four-letter string
     * "null", not a Kotlin null, so callers must compare against that literal to detect a miss.
     */
    fun getTextQuestion(position: Int): String {
        if (position in 0 until count) {
            val fragment = practiceFragments[position]
            // Most types receive the page index as an argument. The types called with no argument
            // work their text out from their own state.
            return when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    // Example: at index 2, `ListenSeeImageChooseTrueFalseFragment` is asked for
                    // `getTextQuestion(2)`, so it gets the same index that selected it in the
                    // list.
                    fragment.getTextQuestion(position)
                }is ListenChooseImageFragment -> {
                    fragment.getTextQuestion(position)
                }
                is ListenChooseTextFragment -> {
                    fragment.getTextQuestion(position)
                }
                is ListenSeeImageChooseAudioFragment -> {
                    // `ListenSeeImageChooseAudioFragment`, `ReadSentenceChooseTextFragment`,
                    // `ListenChooseCorrectMultiQuestionFragment`,
                    // `ReadChooseCorrectMultiQuestionFragment` and
                    // `ReadSentenceAndChooseBoxFragment` are called without the index.
                    fragment.getTextQuestion()
                }
                is ReadSentenceChooseTextFragment -> {
                    fragment.getTextQuestion()
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    fragment.getTextQuestion(position)
                }
                is ListenReadChooseTrueFalseFragment -> {
                    fragment.getTextQuestion(position)
                }
                is Listen710001Fragment -> {
                    fragment.getTextQuestion(position)
                }
                is Listen710002Fragment -> {
                    fragment.getTextQuestion(position)
                }
                is Read720001Fragment -> {
                    fragment.getTextQuestion(position)
                }
                is Read720002Fragment -> {
                    fragment.getTextQuestion(position)
                }
                is Read720003Fragment -> {
                    fragment.getTextQuestion(position)
                }
                is Speaking750001Fragment -> {
                    fragment.getTextQuestion(position)
                }
                is Speaking750002Fragment -> {
                    fragment.getTextQuestion(position)
                }
                is Speaking750003Fragment -> {
                    fragment.getTextQuestion(position)
                }
                is Translation740001Fragment -> {
                    fragment.getTextQuestion(position)
                }
                is ReadSentenceChooseCorrectFragment -> {
                    fragment.getTextQuestion(position)
                }
                is ReadTransplantFormIntoSentenceFragment ->{
                    fragment.getTextQuestion(position)
                }
                is ReadSentenceAndFillTextFragment -> {
                    fragment.getTextQuestion(position)
                }
                is ListenChooseCorrectMultiQuestionFragment ->{
                    fragment.getTextQuestion()
                }
                is ReadSentenceSortWordFragment ->{
                    fragment.getTextQuestion(position)
                }
                is ReadChooseCorrectMultiQuestionFragment ->{
                    fragment.getTextQuestion()
                }
                is SeeImageAndMakeSentenceFragment ->{
                    fragment.getTextQuestion(position)
                }
                is ReadSentenceAndChooseBoxFragment ->{
                    fragment.getTextQuestion()
                }
                is ReadSentenceAndWriteParagraphFragment ->{
                    fragment.getTextQuestion(position)
                } else -> {
                    "null"
                }
            }
        }
        // Reached only when the index is outside 0 until `count`. It gives the same "null" string
        // as an unmatched type does.
        return "null"
    }
    /**
     * Passes a finished download result to the page at `position`. `posQuestionCurrent` and `flag`
     * go through unchanged, and their meaning lies in the receiving fragment. The set of types
     * handled here matches the set in `setDownloadedError`, so the success and error paths reach
     * the same classes.
     */
    fun setDownloaded(position: Int, url: String?, posQuestionCurrent: Int, flag: Int) {
        // A null url drops the whole call, even for the types below whose `setDownloaded` takes no
        // url. Inside this block the compiler smart-casts `url` to a non-null String for the
        // three-argument calls.
        if (url != null) {
            // Only the upper bound is checked here, so a negative position must not be passed.
            if (position < count) {
                when (val fragment = practiceFragments[position]) {
                    is ListenSeeImageChooseTrueFalseFragment -> {
                        fragment.setDownloaded(url, posQuestionCurrent, flag)
                    }

                    is ListenChooseImageFragment -> {
                        fragment.setDownloaded(url, posQuestionCurrent, flag)
                    }

                    is ListenChooseTextFragment -> {
                        fragment.setDownloaded(url, posQuestionCurrent, flag)
                    }

                    is ListenSeeImageChooseAudioFragment -> {
                        // This type, like `Speaking750001Fragment` and
                        // `SeeImageAndMakeSentenceFragment`, receives only `posQuestionCurrent`.
                        // The url and flag are not forwarded to it.
                        fragment.setDownloaded(posQuestionCurrent)
                    }
                    is ListenReadChooseTrueFalseFragment -> {
                        fragment.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Listen710001Fragment -> {
                        fragment.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Listen710002Fragment -> {
                        fragment.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Speaking750001Fragment->{
                        fragment.setDownloaded(posQuestionCurrent)
                    }
                    is Speaking750002Fragment->{
                        fragment.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is Speaking750003Fragment->{
                        fragment.setDownloaded(url, posQuestionCurrent, flag)
                    }
                    is SeeImageAndMakeSentenceFragment->{
                        fragment.setDownloaded(posQuestionCurrent)
                    }
                    is ListenChooseCorrectMultiQuestionFragment -> {
                        fragment.setDownloaded(url, posQuestionCurrent, flag)
                    }
                }
            }
        }
    }

    /**
     * Tells the page at `position` that its download failed. It covers the same twelve types as
     * `setDownloaded`, and any other page or out-of-range index is ignored.
     */
    fun setDownloadedError(position: Int) {
        if (position in 0 until count) {
            val fragment = practiceFragments[position]
            when(fragment){
                is ListenSeeImageChooseTrueFalseFragment->{
                    fragment.setDownloadError()
                }
                is ListenChooseImageFragment->{
                    fragment.setDownloadError()
                }
                is ListenSeeImageChooseAudioFragment->{
                    fragment.setDownloadError()
                }
                is ListenChooseTextFragment->{
                    fragment.setDownloadError()
                }
                is ListenReadChooseTrueFalseFragment->{
                    fragment.setDownloadError()
                }
                is Listen710001Fragment->{
                    fragment.setDownloadError()
                }
                is Listen710002Fragment->{
                    fragment.setDownloadError()
                }
                is Speaking750001Fragment->{
                    fragment.setDownloadError()
                }
                is Speaking750002Fragment->{
                    fragment.setDownloadError()
                }
                is Speaking750003Fragment->{
                    fragment.setDownloadError()
                }
                is SeeImageAndMakeSentenceFragment->{
                    fragment.setDownloadError()
                }
                is ListenChooseCorrectMultiQuestionFragment->{
                    fragment.setDownloadError()
                }
            }
        }
    }

    /**
     * Starts audio on the page at `position` through each type's `autoPlayAudio`.
     * `Speaking750001Fragment` and `SeeImageAndMakeSentenceFragment` receive downloads through
     * `setDownloaded` but have no branch here, so this call does not play anything on them.
     */
    fun playAudio(position: Int) {
        if (position in 0 until count) {
            when(val fragment = practiceFragments[position]){
                is ListenSeeImageChooseTrueFalseFragment->{
                    fragment.autoPlayAudio()
                }
                is ListenChooseImageFragment->{
                    fragment.autoPlayAudio()
                }
                is ListenChooseTextFragment->{
                    fragment.autoPlayAudio()
                }
                is ListenSeeImageChooseAudioFragment->{
                    fragment.autoPlayAudio()
                }
                is ListenReadChooseTrueFalseFragment->{
                    fragment.autoPlayAudio()
                }
                is Listen710001Fragment->{
                    fragment.autoPlayAudio()
                }
                is Listen710002Fragment->{
                    fragment.autoPlayAudio()
                }
                is Speaking750002Fragment->{
                    fragment.autoPlayAudio()
                }
                is Speaking750003Fragment->{
                    fragment.autoPlayAudio()
                }
                is ListenChooseCorrectMultiQuestionFragment->{
                    fragment.autoPlayAudio()
                }
            }
        }
    }

    /**
     * Forwards to `playPauseAudio` on the page at `position`. `ListenSeeImageChooseAudioFragment`
     * is handled in `playAudio` and `clearAudio` but has no branch here, so this call leaves it
     * untouched.
     */
    fun pauseAudio(position: Int) {
        if (position in 0 until count) {
            when(val fragment = practiceFragments[position]){
                is ListenSeeImageChooseTrueFalseFragment->{
                    fragment.playPauseAudio()
                }
                is ListenChooseImageFragment->{
                    fragment.playPauseAudio()
                }
                is ListenChooseTextFragment->{
                    fragment.playPauseAudio()
                }
                is ListenReadChooseTrueFalseFragment->{
                    fragment.playPauseAudio()
                }
                is Listen710001Fragment->{
                    fragment.playPauseAudio()
                }
                is Listen710002Fragment->{
                    fragment.playPauseAudio()
                }
                is Speaking750002Fragment->{
                    fragment.playPauseAudio()
                }
                is Speaking750003Fragment->{
                    fragment.playPauseAudio()
                }
                is ListenChooseCorrectMultiQuestionFragment->{
                    fragment.playPauseAudio()
                }
            }
        }
    }

    /**
     * `position` is used only as a gate. Once it passes, the loop below works on the whole list
     * regardless of its value.
     */
    fun clearAudio(position: Int) {
        // Example with 5 pages: `clearAudio(0)` and `clearAudio(4)` both clear all pages, while
        // `clearAudio(5)` returns without clearing any. A negative value passes this check and
        // also clears all pages.
        if (position >= count) return
        // Clears audio on every page, not only the given one
        for (i in practiceFragments.indices) {
            // The types visited here are the same ten that `playAudio` can start.
            when(val fragment = practiceFragments[i]){
                is ListenSeeImageChooseTrueFalseFragment->{
                    fragment.clearAudio()
                }
                is ListenChooseImageFragment->{
                    fragment.clearAudio()
                }
                is ListenChooseTextFragment->{
                    fragment.clearAudio()
                }
                is ListenSeeImageChooseAudioFragment->{
                    fragment.clearAudio()
                }
                is ListenReadChooseTrueFalseFragment->{
                    fragment.clearAudio()
                }
                is Listen710001Fragment->{
                    fragment.clearAudio()
                }
                is Listen710002Fragment->{
                    fragment.clearAudio()
                }
                is Speaking750002Fragment->{
                    fragment.clearAudio()
                }
                is Speaking750003Fragment->{
                    fragment.clearAudio()
                }
                is ListenChooseCorrectMultiQuestionFragment->{
                    fragment.clearAudio()
                }
            }
        }
    }

    /**
     * `FragmentPagerAdapter` calls this when it has no fragment stored yet for the item. Returning
     * the instance from the list means the fragment attached to the pager is the same object the
     * routing methods cast and call.
     */
    override fun getItem(position: Int): Fragment {
        // An index at or past `count` yields a new, empty `Fragment`, which none of the `is`
        // branches in this class match.
        return if (position < count) practiceFragments[position] else Fragment()
    }

    /**
     * Asks the page at `position` whether it has an explanation to show. The answer is false both
     * for an index out of range and for a type with no branch.
     */
    fun checkExplain(position: Int): Boolean {
        if (position in 0 until count) {
            val fragment = practiceFragments[position]
            return when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    fragment.checkHasExplain()
                }
                is ListenChooseImageFragment -> {
                    fragment.checkHasExplain()
                }
                is ListenChooseTextFragment -> {
                    fragment.checkHasExplain()
                }
                is ListenSeeImageChooseAudioFragment -> {
                    fragment.checkHasExplain()
                }
                is ReadSentenceChooseTextFragment -> {
                    fragment.checkHasExplain()
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    fragment.checkHasExplain()
                }
                is ListenReadChooseTrueFalseFragment -> {
                    fragment.checkHasExplain()
                }
                is Listen710001Fragment -> {
                    fragment.checkHasExplain()
                }
                is Listen710002Fragment -> {
                    fragment.checkHasExplain()
                }
                is Read720001Fragment -> {
                    fragment.checkHasExplain()
                }
                is Read720002Fragment -> {
                    fragment.checkHasExplain()
                }
                is Read720003Fragment -> {
                    fragment.checkHasExplain()
                }
                is Speaking750001Fragment -> {
                    fragment.checkHasExplain()
                }
                is Speaking750002Fragment -> {
                    fragment.checkHasExplain()
                }
                is Speaking750003Fragment -> {
                    fragment.checkHasExplain()
                }
                is Translation740001Fragment -> {
                    fragment.checkHasExplain()
                }
                is ReadSentenceChooseCorrectFragment -> {
                    fragment.checkHasExplain()
                }
                is ReadTransplantFormIntoSentenceFragment ->{
                    fragment.checkHasExplain()
                }
                is ReadSentenceAndFillTextFragment -> {
                    fragment.checkHasExplain()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    fragment.checkHasExplain()
                }
                is ReadSentenceSortWordFragment -> {
                    fragment.checkHasExplain()
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    fragment.checkHasExplain()
                }
                is SeeImageAndMakeSentenceFragment ->{
                    fragment.checkHasExplain()
                }
                is ReadSentenceAndChooseBoxFragment ->{
                    fragment.checkHasExplain()
                }
                is ReadSentenceAndWriteParagraphFragment ->{
                    fragment.checkHasExplain()
                } else -> {
                    // No type imported by this class reaches this branch, since each one has its
                    // own case above. A fragment of another class added to the list would land
                    // here as false.
                    false
                }
            }
        }
        return false
    }

    /**
     * Opens the explanation on the page at `position`. Pages whose `checkHasExplain()` is false
     * still receive this call, so any check must be made by the caller first.
     */
    fun showExplain(position: Int) {
        if (position in 0 until count) {
            val fragment = practiceFragments[position]
            when (fragment) {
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
                    // This is the one place `activity` is used: this type's explain method takes
                    // the `Activity`.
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
                is ReadTransplantFormIntoSentenceFragment ->{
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
                is SeeImageAndMakeSentenceFragment ->{
                    // `SeeImageAndMakeSentenceFragment` and
                    // `ReadSentenceAndWriteParagraphFragment` expose `showExplain()` rather than
                    // `showExplainQuestion()`, so they need their own call names.
                    fragment.showExplain()
                }
                is ReadSentenceAndChooseBoxFragment ->{
                    fragment.showExplainQuestion()
                }
                is ReadSentenceAndWriteParagraphFragment ->{
                    fragment.showExplain()
                }
            }
        }
    }

    /**
     * Closes the explanation on the page at `position`, and passes `onlyPauseAudio` unchanged to
     * every covered type. How the flag changes the hiding is decided by each fragment.
     */
    fun hideExplain(position: Int, onlyPauseAudio: Boolean) {
        if (position in 0 until count) {
            val fragment = practiceFragments[position]
            // The `return when` in a Unit function simply returns the Unit produced by the chosen
            // branch. The empty `else` makes an unlisted type a no-op.
            return when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ListenChooseImageFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ListenChooseTextFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ListenSeeImageChooseAudioFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ReadSentenceChooseTextFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ListenReadChooseTrueFalseFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is Listen710001Fragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is Listen710002Fragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is Read720001Fragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is Read720002Fragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is Read720003Fragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is Speaking750001Fragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is Speaking750002Fragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is Speaking750003Fragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is Translation740001Fragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ReadSentenceChooseCorrectFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ReadTransplantFormIntoSentenceFragment ->{
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ReadSentenceAndFillTextFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ReadSentenceSortWordFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    fragment.hideExplain(onlyPauseAudio )
                }
                is SeeImageAndMakeSentenceFragment ->{
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ReadSentenceAndChooseBoxFragment ->{
                    fragment.hideExplain(onlyPauseAudio )
                }
                is ReadSentenceAndWriteParagraphFragment ->{
                    fragment.hideExplain(onlyPauseAudio )
                } else -> {
                }
            }
        }
    }

    /**
     * Returns the current question id held by the page at `position`, or -1 when the index is out
     * of range or the type is unmatched.
     */
    fun getIdQuestionCurrent(position: Int): Int {
        if (position in 0 until count) {
            val fragment = practiceFragments[position]
            return when (fragment) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    // This class and `ReadSentenceSortWordFragment` expose `idQuestionCurrent` as
                    // a property. The other types provide a `getIdQuestionCurrent()` function
                    // instead.
                    fragment.idQuestionCurrent
                }
                is ListenChooseImageFragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is ListenChooseTextFragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is ListenSeeImageChooseAudioFragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is ReadSentenceChooseTextFragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is ReadSentenceChooseTrueFalseFragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is ListenReadChooseTrueFalseFragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is Listen710001Fragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is Listen710002Fragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is Read720001Fragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is Read720002Fragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is Read720003Fragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is Speaking750001Fragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is Speaking750002Fragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is Speaking750003Fragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is Translation740001Fragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is ReadSentenceChooseCorrectFragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is ReadTransplantFormIntoSentenceFragment ->{
                    fragment.getIdQuestionCurrent()
                }
                is ReadSentenceAndFillTextFragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is ListenChooseCorrectMultiQuestionFragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is ReadSentenceSortWordFragment -> {
                    fragment.idQuestionCurrent
                }
                is ReadChooseCorrectMultiQuestionFragment -> {
                    fragment.getIdQuestionCurrent()
                }
                is SeeImageAndMakeSentenceFragment ->{
                    fragment.getIdQuestionCurrent()
                }
                is ReadSentenceAndChooseBoxFragment ->{
                    fragment.getIdQuestionCurrent()
                }
                is ReadSentenceAndWriteParagraphFragment ->{
                    fragment.getIdQuestionCurrent()
                } else -> {
                    -1
                }
            }
        }
        // Same -1 as the unmatched-type branch, so callers cannot tell a bad index from an unknown
        // page type by the value alone.
        return -1
    }

    /**
     * Forwards `requestShowTime` to the page at `position`. All 25 imported question types have a
     * branch, and an index outside 0 until `count` is ignored.
     */
    fun requestShowTime(position: Int) {
        if(position in 0 until count){
            val fragment = practiceFragments[position]
            when(fragment){
                is ListenSeeImageChooseTrueFalseFragment->{
                    fragment.requestShowTime()
                }
                is ListenChooseImageFragment->{
                    fragment.requestShowTime()
                }
                is ListenChooseTextFragment->{
                    fragment.requestShowTime()
                }
                is ListenSeeImageChooseAudioFragment->{
                    fragment.requestShowTime()
                }
                is ReadSentenceChooseTextFragment->{
                    fragment.requestShowTime()
                }
                is ReadSentenceChooseTrueFalseFragment->{
                    fragment.requestShowTime()
                }
                is ListenReadChooseTrueFalseFragment->{
                    fragment.requestShowTime()
                }
                is Listen710001Fragment->{
                    fragment.requestShowTime()
                }
                is Listen710002Fragment->{
                    fragment.requestShowTime()
                }
                is Read720001Fragment->{
                    fragment.requestShowTime()
                }
                is Read720002Fragment->{
                    fragment.requestShowTime()
                }
                is Read720003Fragment->{
                    fragment.requestShowTime()
                }
                is Speaking750001Fragment->{
                    fragment.requestShowTime()
                }
                is Speaking750002Fragment->{
                    fragment.requestShowTime()
                }
                is Speaking750003Fragment->{
                    fragment.requestShowTime()
                }
                is Translation740001Fragment->{
                    fragment.requestShowTime()
                }
                is ReadSentenceChooseCorrectFragment->{
                    fragment.requestShowTime()
                }
                is ReadTransplantFormIntoSentenceFragment ->{
                    fragment.requestShowTime()
                }
                is ReadSentenceAndFillTextFragment -> {
                    fragment.requestShowTime()
                }
                is ListenChooseCorrectMultiQuestionFragment ->{
                    fragment.requestShowTime()
                }
                 is ReadSentenceSortWordFragment ->{
                    fragment.requestShowTime()
                }
                is ReadChooseCorrectMultiQuestionFragment ->{
                    fragment.requestShowTime()
                }
                is SeeImageAndMakeSentenceFragment ->{
                    fragment.requestShowTime()
                }
                is ReadSentenceAndChooseBoxFragment ->{
                    fragment.requestShowTime()
                }
                is ReadSentenceAndWriteParagraphFragment ->{
                    fragment.requestShowTime()
                }
            }
        }
    }

    /**
     * Pushes a font size refresh to every page in list order, not just the visible one. Pages the
     * pager has not shown yet still get the call, so each fragment's `updateFontSize` is reached
     * whatever its lifecycle state.
     */
    fun updateFontSize() {
        for (fragment in practiceFragments){
            when(fragment){
                is ListenSeeImageChooseTrueFalseFragment->{
                    fragment.updateFontSize()
                }
                is ListenChooseImageFragment->{
                    fragment.updateFontSize()
                }
                is ListenChooseTextFragment->{
                    fragment.updateFontSize()
                }
                is ListenSeeImageChooseAudioFragment->{
                    fragment.updateFontSize()
                }
                is ReadSentenceChooseTextFragment->{
                    fragment.updateFontSize()
                }
                is ReadSentenceChooseTrueFalseFragment->{
                    fragment.updateFontSize()
                }
                is ListenReadChooseTrueFalseFragment->{
                    fragment.updateFontSize()
                }
                is Listen710001Fragment->{
                    fragment.updateFontSize()
                }
                is Listen710002Fragment->{
                    fragment.updateFontSize()
                }
                is Read720001Fragment->{
                    fragment.updateFontSize()
                }
                is Read720002Fragment->{
                    fragment.updateFontSize()
                }
                is Read720003Fragment->{
                    fragment.updateFontSize()
                }
                is Speaking750001Fragment->{
                    fragment.updateFontSize()
                }
                is Speaking750002Fragment->{
                    fragment.updateFontSize()
                }
                is Speaking750003Fragment->{
                    fragment.updateFontSize()
                }
                is Translation740001Fragment->{
                    fragment.updateFontSize()
                }
                is ReadSentenceChooseCorrectFragment->{
                    fragment.updateFontSize()
                }
                is ReadTransplantFormIntoSentenceFragment->{
                    fragment.updateFontSize()
                }
                is ReadSentenceAndFillTextFragment -> {
                    fragment.updateFontSize()
                }
                is ListenChooseCorrectMultiQuestionFragment ->{
                    fragment.updateFontSize()
                }
                is ReadSentenceSortWordFragment ->{
                    fragment.updateFontSize()
                }
                is ReadChooseCorrectMultiQuestionFragment ->{
                    fragment.updateFontSize()
                }
                is SeeImageAndMakeSentenceFragment ->{
                    fragment.updateFontSize()
                }
                is ReadSentenceAndChooseBoxFragment ->{
                    fragment.updateFontSize()
                }
                is ReadSentenceAndWriteParagraphFragment ->{
                    fragment.updateFontSize()
                }
            }
        }
    }

    /**
     * Same whole-list walk as `updateFontSize`, but only 14 types have a branch.
     * `Listen710001Fragment`, `Listen710002Fragment`, the `Read72000x`, `Speaking75000x` and
     * `Translation740001Fragment` pages, `SeeImageAndMakeSentenceFragment` and
     * `ReadSentenceAndWriteParagraphFragment` are skipped.
     */
    fun updateFontText() {
        for (fragment in practiceFragments){
            when(fragment){
                is ListenSeeImageChooseTrueFalseFragment->{
                    fragment.updateFontText()
                }
                is ListenChooseImageFragment->{
                    fragment.updateFontText()
                }
                is ListenChooseTextFragment->{
                    fragment.updateFontText()
                }
                is ListenSeeImageChooseAudioFragment->{
                    fragment.updateFontText()
                }
                is ReadSentenceChooseTextFragment->{
                    fragment.updateFontText()
                }
                is ReadSentenceChooseTrueFalseFragment->{
                    fragment.updateFontText()
                }
                is ListenReadChooseTrueFalseFragment->{
                    fragment.updateFontText()
                }
                is ReadSentenceChooseCorrectFragment->{
                    fragment.updateFontText()
                }
                is ReadTransplantFormIntoSentenceFragment ->{
                    fragment.updateFontText()
                }
                is ReadSentenceAndFillTextFragment -> {
                    fragment.updateFontText()
                }
                is ListenChooseCorrectMultiQuestionFragment ->{
                    fragment.updateFontText()
                }
                is ReadSentenceSortWordFragment ->{
                    fragment.updateFontText()
                }
                is ReadChooseCorrectMultiQuestionFragment ->{
                    fragment.updateFontText()
                }
                is ReadSentenceAndChooseBoxFragment ->{
                    fragment.updateFontText()
                }
            }
        }
    }

    /**
     * Visits the whole list and covers all 25 imported types. A vocabulary highlight change
     * therefore reaches every question page, whether or not it is on screen.
     */
    fun updateHighLightVocabulary() {
        for (fragment in practiceFragments){
            when(fragment){
                is ListenSeeImageChooseTrueFalseFragment->{
                    fragment.updateHighLightVocabulary()
                }
                is ListenChooseImageFragment->{
                    fragment.updateHighLightVocabulary()
                }
                is ListenChooseTextFragment->{
                    fragment.updateHighLightVocabulary()
                }
                is ListenSeeImageChooseAudioFragment->{
                    fragment.updateHighLightVocabulary()
                }
                is ReadSentenceChooseTextFragment->{
                    fragment.updateHighLightVocabulary()
                }
                is ReadSentenceChooseTrueFalseFragment->{
                    fragment.updateHighLightVocabulary()
                }
                is ListenReadChooseTrueFalseFragment->{
                    fragment.updateHighLightVocabulary()
                }
                is Listen710001Fragment->{
                    fragment.updateHighLightVocabulary()
                }
                is Listen710002Fragment->{
                    fragment.updateHighLightVocabulary()
                }
                is Read720001Fragment->{
                    fragment.updateHighLightVocabulary()
                }
                is Read720002Fragment->{
                    fragment.updateHighLightVocabulary()
                }
                is Read720003Fragment->{
                    fragment.updateHighLightVocabulary()
                }
                is Speaking750001Fragment->{
                    fragment.updateHighLightVocabulary()
                }
                is Speaking750002Fragment->{
                    fragment.updateHighLightVocabulary()
                }
                is Speaking750003Fragment->{
                    fragment.updateHighLightVocabulary()
                }
                is Translation740001Fragment->{
                    fragment.updateHighLightVocabulary()
                }
                is ReadSentenceChooseCorrectFragment->{
                    fragment.updateHighLightVocabulary()
                }
                is ReadTransplantFormIntoSentenceFragment ->{
                    fragment.updateHighLightVocabulary()
                }
                is ReadSentenceAndFillTextFragment -> {
                    fragment.updateHighLightVocabulary()
                }
                is ListenChooseCorrectMultiQuestionFragment ->{
                    fragment.updateHighLightVocabulary()
                }
                is ReadSentenceSortWordFragment ->{
                    fragment.updateHighLightVocabulary()
                }
                is ReadChooseCorrectMultiQuestionFragment ->{
                    fragment.updateHighLightVocabulary()
                }
                is SeeImageAndMakeSentenceFragment ->{
                    fragment.updateHighLightVocabulary()
                }
                is ReadSentenceAndChooseBoxFragment ->{
                    fragment.updateHighLightVocabulary()
                }
                is ReadSentenceAndWriteParagraphFragment ->{
                    fragment.updateHighLightVocabulary()
                }
            }
        }
    }

    /**
     * Visits the whole list, but only six types react: `ListenSeeImageChooseTrueFalseFragment`,
     * `ListenChooseImageFragment`, `ListenSeeImageChooseAudioFragment`,
     * `ListenChooseTextFragment`, `ReadSentenceChooseTextFragment` and
     * `ReadSentenceChooseTrueFalseFragment`. Other pages keep their current pinyin display after
     * this call.
     */
    fun updatePinyinDisplay() {
        for (fragment in practiceFragments){
            when(fragment){
                is ListenSeeImageChooseTrueFalseFragment ->{
                    fragment.updatePinyinDisplay()
                }
                is ListenChooseImageFragment ->{
                    fragment.updatePinyinDisplay()
                }
                is ListenSeeImageChooseAudioFragment ->{
                    fragment.updatePinyinDisplay()
                }
                is ListenChooseTextFragment ->{
                    fragment.updatePinyinDisplay()
                }
                is ReadSentenceChooseTextFragment ->{
                    fragment.updatePinyinDisplay()
                }
                is ReadSentenceChooseTrueFalseFragment ->{
                    fragment.updatePinyinDisplay()
                }
            }
        }
    }

}

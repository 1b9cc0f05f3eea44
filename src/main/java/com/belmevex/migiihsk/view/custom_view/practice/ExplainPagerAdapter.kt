/*
 * Shows a fixed list of fragments built by the caller as pager pages, and only the current page is
 * resumed. It passes setting changes from the host on to the pages. Each update walks the whole
 * list, skips fragments not added to a FragmentManager and dispatches by fragment type. Fragments
 * of any other type are ignored.
 */
package com.belmevex.migiihsk.view.custom_view.practice

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.belmevex.migiihsk.view.fragment.hskk.TabExplainFragment
import com.belmevex.migiihsk.view.fragment.part.explain.CommentKindWritingFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment

/**
 * Pages of the explanation panel under a question (explanation, translation, review, comments).
 * Pages are handed in already built, and titles line up with them by index. The update calls pass
 * a settings change on to every page that shows text.
 */
class ExplainPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titleList: List<String>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // The same fragment instance is returned each time the pager asks for this position, so a
        // page that is created again reuses that object.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // If there are fewer titles than pages, the extra pages get a null title instead of
        // throwing.
        return titleList.getOrNull(position)
    }

    override fun saveState(): Parcelable? {
        // Only the saved page states under the "states" key are set to null. The rest of the
        // superclass bundle is kept.
        val bundle = super.saveState() as Bundle?
        bundle?.putParcelableArray("states", null) // The pages are rebuilt by the host, not restored.
        return bundle
    }

    fun setFontSize() {
        for (fragment in fragments) {
            // Fragments that are not added yet are skipped, so only attached pages are refreshed.
            if (!fragment.isAdded) continue
            // A font-size change reaches a TabExplainFragment through setHighLightText, the same
            // call that the highlight update uses.
            when (fragment) {
                is ExplainQuestionFragment -> fragment.setFontSize()
                is TabExplainFragment -> fragment.setHighLightText()
            }
        }
    }

    fun updateHighLightVocabulary() {
        for (fragment in fragments) {
            if (!fragment.isAdded) continue
            when (fragment) {
                is ExplainQuestionFragment -> fragment.updateHighLightVocabulary()
                is TabExplainFragment -> fragment.setHighLightText()
            }
        }
    }

    fun updateFontText() {
        for (fragment in fragments) {
            // Only ExplainQuestionFragment pages react to a font change. Other page types are left
            // as they are.
            if (fragment.isAdded && fragment is ExplainQuestionFragment) fragment.updateFontText()
        }
    }

    fun updatePinyinDisplay() {
        for (fragment in fragments) {
            if (fragment.isAdded && fragment is ExplainQuestionFragment) fragment.updatePinyinDisplay()
        }
    }

    /**
     * Stops any explanation audio that is playing, e.g. when the panel closes or the question's
     * own audio starts.
     */
    fun stopAudio() {
        for (fragment in fragments) {
            // Unlike the other loops, this one has no isAdded check, so stopPlaying is called on
            // every TabExplainFragment in the list.
            if (fragment is TabExplainFragment) fragment.stopPlaying()
        }
    }

    /**
     * Only CommentKindWritingFragment pages are reloaded; other pages are left untouched.
     */
    fun reloadTabCmt() {
        for (fragment in fragments) {
            // Pages that are not added are skipped.
            if (fragment is CommentKindWritingFragment && fragment.isAdded) fragment.loadDataPageFirst()
        }
    }
}

/*
 * Caps the question image height at the card's measured width, once. The listener removes itself
 * before anything else, so later layout passes never call it again.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.view.ViewTreeObserver
import com.belmevex.migiihsk.databinding.FragmentSeeImageAndMakeSentenceBinding

/**
 * Runs once the question image card has been measured: the image is kept within a square of the
 * card's width so a tall picture does not push the answer box off screen.
 */
class PlaceContentLayoutListener(
    private val binding: FragmentSeeImageAndMakeSentenceBinding,
    private val fragment: SeeImageAndMakeSentenceFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        binding.relativeCardImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (!fragment.isAdded) return
        val width = binding.relativeCardImage.width
        // A width of 0 leaves the image uncapped; a 720 px wide card limits the image to 720 px
        // tall.
        if (width > 0) {
            binding.ivQuestion.adjustViewBounds = true
            binding.ivQuestion.maxHeight = width
        }
    }
}

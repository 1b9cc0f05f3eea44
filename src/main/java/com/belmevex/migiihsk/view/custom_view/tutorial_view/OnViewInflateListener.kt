/*
 * Called with the inflated layout already added to the overlay, so its views can be placed next to
 * the hole; sizes are in pixels, and width and height are zero without a focused view.
 */
package com.belmevex.migiihsk.view.custom_view.tutorial_view

import android.view.View

/**
 * Called once the custom layout of a [TutorialShowCaseView] is inflated and the focused view has
 * been measured. Positions are in the overlay's coordinates: the centre of the focused view, its
 * width and height, and the extra size given with setMoreSize.
 */
interface OnViewInflateListener {
    fun onViewInflated(
        view: View,
        posCenterX: Int,
        posCenterY: Int,
        width: Int,
        height: Int,
        plusX: Int,
        plusY: Int,
        plusRadius: Int
    )
}

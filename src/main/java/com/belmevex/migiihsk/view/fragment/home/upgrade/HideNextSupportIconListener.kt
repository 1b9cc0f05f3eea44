/*
 * Each instance holds one image, its position and the shared list. Only the end of its animation
 * matters; the start and repeat callbacks do nothing.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

/**
 * Ends one step of a chain that hides the images one after another, then hands the next position
 * and the same list back to the fragment.
 */
class HideNextSupportIconListener(
    private val ivAnimation: ImageView,
    private val fragment: TabUpgradeFragment,
    private val pos: Int,
    private val list: ArrayList<ImageView>
) :
    Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // GONE rather than INVISIBLE, so the hidden image also stops taking space in its layout.
        ivAnimation.visibility = View.GONE
        // Runs only after this view is gone, so images hide strictly in order.
        fragment.animationHidePos(pos + 1, list)
    }
}

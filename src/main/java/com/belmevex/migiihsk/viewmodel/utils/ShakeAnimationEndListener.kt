/*
 * Adapts a VoidCallback to Animation.AnimationListener, reacting only when an animation finishes.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.view.animation.Animation

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Forwards only the end of the animation. A null listener leaves the animation running with no
 * follow-up.
 */
class ShakeAnimationEndListener(private val animationListener: VoidCallback?) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    /**
     * Fires at the final end only; each repeat goes to the empty onAnimationRepeat.
     */
    override fun onAnimationEnd(animation: Animation) {
        animationListener?.execute()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}

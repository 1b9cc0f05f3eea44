/*
 * Animates views through ViewPropertyAnimator and calls a VoidCallback when each move ends. The
 * press effect chains two 80 ms steps, shrink then restore, guarded by a weak per-view map, while
 * the slides keep no state and size their distance from the view or the screen.
 */
package com.belmevex.migiihsk.viewmodel.utils.animation

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Small view animations: the press feedback used on almost every button, and slide in/out moves.
 */
class AnimationHelper {
    companion object {
        private const val PRESS_DURATION = 80L

        /**
         * Shrinks the view to [scale] and back, then runs [callback]. Taps during the animation are
         * ignored, so one press gives one action.
         */
        fun scaleAnimation(view: View?, callback: VoidCallback?, scale: Float = 0.96f) {
            // With no view the action still runs at once, so callers never lose it.
            if (view == null) {
                callback?.execute()
                return
            }
            // The entry stays until the restore step ends, so any tap within those ~160 ms returns
            // without running its callback.
            if (running.containsKey(view)) return
            running[view] = true
            // Stops any animator already running on the view first, so leftover property targets
            // don't blend into the press.
            view.animate().cancel()
            view.animate().scaleX(scale).scaleY(scale).setDuration(PRESS_DURATION)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(PRESS_DURATION)
                        .setInterpolator(AccelerateInterpolator())
                        .withEndAction {
                            // Cleared before the callback, so a callback that presses this view
                            // again is not blocked.
                            running.remove(view)
                            callback?.execute()
                        }.start()
                }.start()
        }

        /** Slides the view down out of sight, then runs [callback]. */
        fun bottomOut(view: View?, callback: VoidCallback?, duration: Long) {
            if (view == null) return
            // An unmeasured view (height 0) moves a quarter of the screen instead: a 2400 px
            // screen gives 600 px.
            val distance = (if (view.height > 0) view.height else view.resources.displayMetrics.heightPixels / 4).toFloat()
            view.animate().translationY(distance).alpha(0f).setDuration(duration)
                .withEndAction { callback?.execute() }.start()
        }

        /** Slides the view up into place from below, then runs [callback]. */
        fun bottomIn(view: View?, callback: VoidCallback?, duration: Long) {
            if (view == null) return
            val distance = (if (view.height > 0) view.height else view.resources.displayMetrics.heightPixels / 4).toFloat()
            // Offset and transparency are set before showing the view so it never flashes at its
            // final spot.
            view.translationY = distance
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().translationY(0f).alpha(1f).setDuration(duration)
                .withEndAction { callback?.execute() }.start()
        }

        /** Slides the view in from the left edge, then runs [callback]. */
        fun leftIn(view: View?, callback: VoidCallback?, duration: Long) {
            if (view == null) return
            // An unmeasured view falls back to the full screen width.
            val distance = (if (view.width > 0) view.width else view.resources.displayMetrics.widthPixels).toFloat()
            view.translationX = -distance
            view.visibility = View.VISIBLE
            view.animate().translationX(0f).setDuration(duration)
                .withEndAction { callback?.execute() }.start()
        }

        /** Views whose press animation is running (weak, so detached views are not kept). */
        private val running = java.util.WeakHashMap<View, Boolean>()
    }
}

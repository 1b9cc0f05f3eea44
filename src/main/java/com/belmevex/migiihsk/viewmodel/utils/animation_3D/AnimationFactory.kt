/*
 * Builds a two-stage 3D flip on a ViewAnimator. The shown child turns from 0 to ±90 degrees about
 * its vertical centre line during the first half of the duration. The next child then turns from
 * ∓90 to 0 degrees during the second half, held back by a start offset. FlipDirection supplies
 * matching angles so both halves turn the same way. FlipAnimation turns each angle into a
 * perspective matrix, using a Camera it creates in initialize. Both animations must be installed
 * before the child is switched, since the ViewAnimator plays them during the switch.
 */
package com.belmevex.migiihsk.viewmodel.utils.animation_3D

import android.graphics.Camera
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ViewAnimator

/**
 * 3D card flip between the two faces of a ViewAnimator (e.g. a flashcard's front and back).
 */
object AnimationFactory {

    enum class FlipDirection {
        LEFT_RIGHT, RIGHT_LEFT;

        /** Rotation the face that leaves turns through (degrees). */
        val startDegreeForFirstView: Float get() = 0f
        /**
         * For LEFT_RIGHT the leaving face goes 0→90 and the entering face goes -90→0, so both turn
         * in the positive sense and are edge-on at the handoff; RIGHT_LEFT mirrors every sign.
         */
        val endDegreeForFirstView: Float get() = if (this == LEFT_RIGHT) 90f else -90f
        val startDegreeForSecondView: Float get() = if (this == LEFT_RIGHT) -90f else 90f
        val endDegreeForSecondView: Float get() = 0f

        /**
         * Returns the other constant, whose angles mirror this one's.
         */
        fun theOtherDirection(): FlipDirection = if (this == LEFT_RIGHT) RIGHT_LEFT else LEFT_RIGHT
    }

    /** Flips [viewAnimator] to its next child: the shown face turns away, the next turns in. */
    fun flipTransition(viewAnimator: ViewAnimator, dir: FlipDirection, duration: Long) {
        val current = viewAnimator.currentView ?: return
        // Wraps to the first child after the last: with two children, displayed index 1 gives
        // nextIndex 0.
        val nextIndex = (viewAnimator.displayedChild + 1) % viewAnimator.childCount
        val next = viewAnimator.getChildAt(nextIndex) ?: return
        // Each face gets half the time by integer division, so 501 ms gives 250 ms per half.
        val half = duration / 2
        val out = FlipAnimation(dir.startDegreeForFirstView, dir.endDegreeForFirstView, current.width / 2f, current.height / 2f).apply {
            this.duration = half
            fillAfter = true
            interpolator = AccelerateInterpolator()
        }
        // A child not yet laid out has width or height 0, so its pivot falls back to the current
        // view's centre.
        val into = FlipAnimation(dir.startDegreeForSecondView, dir.endDegreeForSecondView, next.width.takeIf { it > 0 }?.div(2f) ?: current.width / 2f,
            next.height.takeIf { it > 0 }?.div(2f) ?: current.height / 2f).apply {
            this.duration = half
            // startOffset keeps the entering face waiting until the leaving one reaches 90
            // degrees; fillAfter keeps each face at its final angle.
            startOffset = half
            fillAfter = true
        }
        viewAnimator.outAnimation = out
        viewAnimator.inAnimation = into
        // When nextIndex wrapped to 0, showPrevious is used; for a card's two faces this moves
        // from child 1 back to child 0.
        if (nextIndex == 0) viewAnimator.showPrevious() else viewAnimator.showNext()
    }

    /** Rotation about the Y axis through the view's centre, with perspective. */
    private class FlipAnimation(
        private val fromDegrees: Float,
        private val toDegrees: Float,
        private val centerX: Float,
        private val centerY: Float
    ) : Animation() {
        /**
         * Created in initialize, which the framework calls before applyTransformation; while it is
         * null, applyTransformation leaves the transformation untouched.
         */
        private var camera: Camera? = null

        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            camera = Camera()
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Linear between the two angles over the interpolated time; from 0 to 90 at 0.5 this
            // gives 45.
            val degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
            val cam = camera ?: return
            val matrix = t.matrix
            // save and restore stop the camera's rotation from piling up across frames, so each
            // frame's matrix holds only that frame's angle.
            cam.save()
            cam.rotateY(degrees)
            cam.getMatrix(matrix)
            cam.restore()
            // The camera rotates about the origin, so the view's centre is moved to the origin
            // first and back afterwards; the turn then happens about the centre instead of the
            // left edge.
            matrix.preTranslate(-centerX, -centerY)
            matrix.postTranslate(centerX, centerY)
        }
    }
}

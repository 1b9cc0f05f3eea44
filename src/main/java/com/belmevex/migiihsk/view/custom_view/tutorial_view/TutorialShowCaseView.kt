/*
 * Builder gathers the settings and passes them to the private constructor. show adds the overlay
 * to the window while it is still transparent and posts onAttachedLayout, which runs after layout
 * to find the focused view, cut the hole path, inflate the custom layout, add the close button and
 * fade in. onDraw then fills everything but the hole. The overlay tap and the close button both go
 * through hide, whose isRemoved flag lets only the first of them act and also stops an
 * onAttachedLayout that is still pending.
 */
package com.belmevex.migiihsk.view.custom_view.tutorial_view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * A full-window overlay that dims the screen except for a hole around one view, shows a custom
 * layout over it and, optionally, a close button in a bottom corner. Tapping the overlay dismisses
 * it ([DismissListener.onDismiss]); the close button closes it ([DismissListener.onClose]). Built
 * with [Builder] and put on screen with [show].
 */
@SuppressLint("ViewConstructor")
class TutorialShowCaseView private constructor(
    private val activity: Activity,
    private val focusView: View?,
    private val shape: FocusShape,
    private val fitWindows: Boolean,
    private val plusX: Int,
    private val plusY: Int,
    private val plusRadius: Int,
    @LayoutRes private val layoutRes: Int,
    private val viewInflateListener: OnViewInflateListener?,
    private val closeText: String?,
    private val closeDirection: Direction,
    private val listener: DismissListener?
) : FrameLayout(activity) {

    /**
     * Black at alpha 204 of 255, about 80% opaque.
     */
    private val paintOverlay = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(204, 0, 0, 0)
        style = Paint.Style.FILL
    }
    private val holePath = Path()
    private val holeRect = RectF()
    /**
     * Stays false without a focused view, so then the whole overlay is dimmed.
     */
    private var hasHole = false
    private var isRemoved = false

    init {
        // A FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
        // Clickable, so taps anywhere, the hole included, are taken by the overlay and not by the
        // views under it.
        isClickable = true
        isFocusable = true
        // The focused view's id is passed on as a decimal string.
        setOnClickListener { hide { listener?.onDismiss(focusView?.id?.toString() ?: "") } }
    }

    /**
     * Attaches the overlay to the window (inside the system bars when fitSystemWindows was set),
     * then, once laid out, cuts the hole, inflates the custom layout and fades in.
     */
    fun show() {
        val decor = activity.window.decorView as ViewGroup
        val root: ViewGroup = if (fitWindows) activity.findViewById(android.R.id.content) ?: decor else decor
        // Starts invisible; onAttachedLayout fades it in once its content is in place.
        alpha = 0f
        root.addView(this, ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Posted because the overlay's size and its place in the window are known only after it
        // has been laid out.
        post { onAttachedLayout() }
    }

    private fun onAttachedLayout() {
        // hide may already have run before this posted step.
        if (isRemoved) return
        var centerX = width / 2
        var centerY = height / 2
        var focusWidth = 0
        var focusHeight = 0
        focusView?.let { target ->
            val targetPos = IntArray(2)
            val ownPos = IntArray(2)
            target.getLocationInWindow(targetPos)
            getLocationInWindow(ownPos)
            focusWidth = target.width
            focusHeight = target.height
            // Turned into overlay coordinates: a 200 × 100 view at (100, 500) in the window, with
            // the overlay at (0, 80), gives a centre of (200, 470).
            centerX = targetPos[0] - ownPos[0] + focusWidth / 2
            centerY = targetPos[1] - ownPos[1] + focusHeight / 2
            makeHole(centerX, centerY, focusWidth, focusHeight)
        }

        if (layoutRes != 0) {
            // Inflated against this view but added separately, so the layout's own FrameLayout
            // parameters are kept.
            val content = LayoutInflater.from(activity).inflate(layoutRes, this, false)
            addView(content)
            viewInflateListener?.onViewInflated(
                content, centerX, centerY, focusWidth, focusHeight, plusX, plusY, plusRadius
            )
        }
        if (!closeText.isNullOrEmpty()) addCloseButton(closeText)

        invalidate()
        animate().alpha(1f).setDuration(FADE_DURATION).start()
    }

    private fun makeHole(centerX: Int, centerY: Int, focusWidth: Int, focusHeight: Int) {
        holePath.reset()
        // For example, a 200 × 100 view with setMoreSize(10, 0, 4) gives half sizes of 110 and 50:
        // a circle of radius 114, or a 220 × 100 rectangle whose corners are 8dp plus 4 px.
        val halfW = focusWidth / 2f + plusX
        val halfH = focusHeight / 2f + plusY
        when (shape) {
            FocusShape.CIRCLE -> {
                val radius = maxOf(halfW, halfH) + plusRadius
                holePath.addCircle(centerX.toFloat(), centerY.toFloat(), radius, Path.Direction.CW)
            }
            FocusShape.ROUNDED_RECTANGLE -> {
                holeRect.set(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH)
                val corner = dp(8) + plusRadius.toFloat()
                holePath.addRoundRect(holeRect, corner, corner, Path.Direction.CW)
            }
        }
        hasHole = true
    }

    private fun addCloseButton(text: String) {
        val dp16 = dp(16).toInt()
        val button = TextView(activity).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(dp16, dp16 / 2, dp16, dp16 / 2)
            background = GradientDrawable().apply {
                cornerRadius = dp(30)
                setStroke(dp(1).toInt(), Color.WHITE)
            }
            setOnClickListener { hide { listener?.onClose() } }
        }
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or (if (closeDirection == Direction.LEFT) Gravity.START else Gravity.END)
            // Margins of 16dp on three sides and 32dp at the bottom.
            setMargins(dp16, dp16, dp16, dp16 * 2)
        }
        addView(button, params)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (hasHole) {
            // The whole view plus the hole, filled even-odd, paints everything but the hole.
            val path = Path(holePath)
            path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            path.fillType = Path.FillType.EVEN_ODD
            canvas.drawPath(path, paintOverlay)
        } else {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paintOverlay)
        }
    }

    /**
     * Fades out, removes the overlay from the window, then tells the listener. A second tap while
     * fading is ignored.
     */
    private fun hide(then: () -> Unit) {
        if (isRemoved) return
        // Set first, so a second tap, or an onAttachedLayout still pending, does nothing.
        isRemoved = true
        isClickable = false
        // Removal and the listener call both wait until the fade has ended.
        animate().alpha(0f).setDuration(FADE_DURATION).withEndAction {
            (parent as? ViewGroup)?.removeView(this)
            then()
        }.start()
    }

    private fun dp(value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics)

    /**
     * The defaults are a circle, no focused view (the whole overlay dims), no custom layout, no
     * close button and LEFT. build only creates the view; show must still be called.
     */
    class Builder(private val activity: Activity) {
        private var focusView: View? = null
        private var shape = FocusShape.CIRCLE
        private var fitWindows = false
        private var plusX = 0
        private var plusY = 0
        private var plusRadius = 0
        private var layoutRes = 0
        private var viewInflateListener: OnViewInflateListener? = null
        private var closeText: String? = null
        private var closeDirection = Direction.LEFT
        private var listener: DismissListener? = null

        fun focusOn(view: View) = apply { focusView = view }

        /** Grows the hole by plusX on the left and right, plusY above and below, plus plusRadius. */
        fun setMoreSize(plusX: Int, plusY: Int, plusRadius: Int) = apply {
            this.plusX = plusX
            this.plusY = plusY
            this.plusRadius = plusRadius
        }

        fun fitSystemWindows(fit: Boolean) = apply { fitWindows = fit }

        fun focusShape(shape: FocusShape) = apply { this.shape = shape }

        fun customView(@LayoutRes layoutRes: Int, listener: OnViewInflateListener?) = apply {
            this.layoutRes = layoutRes
            viewInflateListener = listener
        }

        fun hasButtonClose(text: String, direction: Direction) = apply {
            closeText = text
            closeDirection = direction
        }

        fun dismissListener(listener: DismissListener?) = apply { this.listener = listener }

        fun build() = TutorialShowCaseView(
            activity, focusView, shape, fitWindows, plusX, plusY, plusRadius,
            layoutRes, viewInflateListener, closeText, closeDirection, listener
        )
    }

    companion object {
        private const val FADE_DURATION = 300L
    }
}

/*
 * Draws a track arc first, then the filled arc over it, whose length is sweepAngle scaled by
 * progress, and finally the rounded percentage. All geometry is recomputed in onDraw from the view
 * size, padding and progressWidth, so the setters only store a value and invalidate. An animated
 * setProgress drives progress through a ValueAnimator that redraws on every frame. Starting a new
 * animation or detaching from the window cancels the running one.
 */
package com.belmevex.migiihsk.view.custom_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

/**
 * A ring (or an open arc, see {@link #setAngle}) filled from 0 to 100 percent, the filled part
 * shading from the first to the third progress colour, with the percentage written in the middle
 * unless hidden by {@link #showProgressText}.
 */
public class CircularProgressBar extends View {

    /**
     * Duration in milliseconds of an animated setProgress.
     */
    private static final long ANIMATION_DURATION = 500L;

    private final Paint paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final Matrix gradientMatrix = new Matrix();

    /**
     * Stored as a float so animation frames can draw fractional fills. getProgress and the text
     * round it.
     */
    private float progress = 0f;
    /**
     * Given in dp and converted to pixels in onDraw.
     */
    private int progressWidth = 4;
    private boolean isShowText = true;
    /**
     * -90 puts the start at twelve o'clock, because Canvas angles run clockwise from three
     * o'clock.
     */
    private float startAngle = -90f;
    private float sweepAngle = 360f;
    private int colorStart = Color.parseColor("#4CAF50");
    /**
     * Until setProgressColor is called, all three colours equal colorStart, so the fill is one
     * solid colour.
     */
    private int colorCenter = colorStart;
    private int colorEnd = colorStart;
    private ValueAnimator animator;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paintBackground.setStyle(Paint.Style.STROKE);
        paintBackground.setStrokeCap(Paint.Cap.ROUND);
        paintBackground.setColor(Color.parseColor("#1F000000"));
        paintProgress.setStyle(Paint.Style.STROKE);
        paintProgress.setStrokeCap(Paint.Cap.ROUND);
        paintText.setTextAlign(Paint.Align.CENTER);
        // The text takes the end colour, and setProgressColor keeps the two in step.
        paintText.setColor(colorEnd);
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /** Sets the percentage (clamped to 0..100), moving to it over half a second when animated. */
    public void setProgress(int progress, boolean animate) {
        // Example: 150 becomes 100 and -5 becomes 0.
        float target = Math.max(0, Math.min(100, progress));
        // Cancelling first stops an earlier animation from overwriting progress after this call.
        if (animator != null) animator.cancel();
        if (animate) {
            // Starts from the current value, which may be mid-animation, so the fill moves on from
            // where it is drawn.
            animator = ValueAnimator.ofFloat(this.progress, target);
            animator.setDuration(ANIMATION_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(a -> {
                this.progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            this.progress = target;
            invalidate();
        }
    }

    public int getProgress() {
        // Math.round rounds halves up, so 49.5 reports 50.
        return Math.round(progress);
    }

    /** Thickness of the ring in dp. */
    public int getProgressWidth() {
        return progressWidth;
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        invalidate();
    }

    public void showProgressText(boolean show) {
        this.isShowText = show;
        invalidate();
    }

    /** Colours at the start, the middle and the end of the arc. */
    public void setProgressColor(int start, int center, int end) {
        this.colorStart = start;
        this.colorCenter = center;
        this.colorEnd = end;
        paintText.setColor(end);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        paintBackground.setColor(color);
        invalidate();
    }

    /** Angle (degrees, clockwise from three o'clock) where the arc begins. */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /** Where the arc begins and how far it runs, e.g. 120 and 300 for a ring open at the bottom. */
    public void setAngle(float startAngle, float sweepAngle) {
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Converted on every draw, so setProgressWidth takes effect at the next frame.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progressWidth,
                getResources().getDisplayMetrics());
        // The smaller side of the padded area is used so the ring stays circular.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Draws nothing when the content area is no wider than the stroke, which would give a zero
        // or negative radius.
        if (size <= stroke) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Insets by half the stroke so the stroke's outer edge meets the square's edge. Example: a
        // 100 px square with a 10 px stroke gives radius 45, and the stroke spans 40 to 50 px from
        // the centre.
        float radius = (size - stroke) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paintBackground.setStrokeWidth(stroke);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paintBackground);

        if (progress > 0f) {
            // SweepGradient stops are fractions of a full turn measured from three o'clock. A 300°
            // sweep puts the colours at 0, about 0.417 and about 0.833. Rotating by startAngle
            // moves stop 0 to the arc's start.
            float fraction = sweepAngle / 360f;
            SweepGradient gradient = new SweepGradient(cx, cy,
                    new int[]{colorStart, colorCenter, colorEnd},
                    new float[]{0f, fraction / 2f, fraction});
            gradientMatrix.setRotate(startAngle, cx, cy);
            gradient.setLocalMatrix(gradientMatrix);
            paintProgress.setShader(gradient);
            paintProgress.setStrokeWidth(stroke);
            // At 50% of a 300° sweep the fill covers 150°, which is 0.417 of a turn, so a half
            // fill ends exactly on the centre colour.
            canvas.drawArc(arcRect, startAngle, sweepAngle * progress / 100f, false, paintProgress);
        }

        if (isShowText) {
            // Text size follows the radius. The baseline is offset by half of ascent plus descent
            // so the glyphs are centred vertically on cy.
            paintText.setTextSize(radius / 2f);
            float baseline = cy - (paintText.descent() + paintText.ascent()) / 2f;
            canvas.drawText(Math.round(progress) + "%", cx, baseline, paintText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running animation so it no longer sets progress or invalidates once the view is
        // off the window.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}

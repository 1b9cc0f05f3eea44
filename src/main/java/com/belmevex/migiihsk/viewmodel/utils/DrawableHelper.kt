/*
 * Builds GradientDrawable backgrounds in code from colour resource ids, converting every dp size
 * to pixels with the current display metrics before it is set. The public functions are
 * independent factories reached through the companion object, and the filled-and-outlined
 * rectangle reuses the filled one and then adds a stroke. Each call constructs a new
 * GradientDrawable, so changing one returned background never touches another view's.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Backgrounds built in code: rounded rectangles and circles from colour resources. Radii and
 * stroke widths are in dp.
 */
class DrawableHelper {
    companion object {
        /**
         * Converts dp to pixels for this device's density; at density 2.0, 8 dp gives 16 px.
         */
        private fun dp(context: Context, value: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

        /** Filled rounded rectangle. */
        fun rectangle(context: Context, colorRes: Int, radius: Float): GradientDrawable =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dp(context, radius)
                setColor(ContextCompat.getColor(context, colorRes))
            }

        /** Outlined rounded rectangle with a transparent inside. */
        fun rectangle(context: Context, strokeColorRes: Int, strokeWidth: Float, radius: Float): GradientDrawable =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dp(context, radius)
                setColor(Color.TRANSPARENT)
                // setStroke takes whole pixels, so the converted width is truncated: 1.5 dp at
                // density 1.5 gives 2.25 px and becomes 2.
                setStroke(dp(context, strokeWidth).toInt(), ContextCompat.getColor(context, strokeColorRes))
            }

        /** Filled rounded rectangle with an outline. */
        fun rectangle(context: Context, colorRes: Int, strokeColorRes: Int, strokeWidthDp: Float, cornerRadiusDp: Float): GradientDrawable =
            rectangle(context, colorRes, cornerRadiusDp).apply {
                setStroke(dp(context, strokeWidthDp).toInt(), ContextCompat.getColor(context, strokeColorRes))
            }

        /** Filled rectangle with one radius per corner (8 values: x,y pairs from top-left clockwise, dp). */
        fun rectangle(context: Context, colorRes: Int, radii: FloatArray): GradientDrawable =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The array keeps the caller's length, and each value is converted from dp to
                // pixels on its own, so every corner scales with density in the same way as the
                // single-radius versions.
                cornerRadii = FloatArray(radii.size) { dp(context, radii[it]) }
                setColor(ContextCompat.getColor(context, colorRes))
            }

        /** Filled circle. */
        fun oval(context: Context, colorRes: Int): GradientDrawable =
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, colorRes))
            }

        /** Circle outline with a transparent inside. */
        fun ovalStroke(context: Context, strokeColorRes: Int, strokeWidth: Float): GradientDrawable =
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.TRANSPARENT)
                setStroke(dp(context, strokeWidth).toInt(), ContextCompat.getColor(context, strokeColorRes))
            }
    }
}

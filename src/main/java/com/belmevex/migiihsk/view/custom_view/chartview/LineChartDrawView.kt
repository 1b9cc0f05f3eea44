/*
 * Sizes everything from chartWidth rather than from the measure specs. onMeasure fixes the size.
 * onDraw divides the width minus 20 dp into equal columns and scales scores against the larger of
 * the highest score and passScore. It draws the axis and the dashed pass line first, then the
 * joining segments, and last the dots and labels so they sit on top. Null entries are dropped
 * first, so indices count only real nodes.
 */
package com.belmevex.migiihsk.view.custom_view.chartview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.route.ChartNode
import kotlin.math.max

/**
 * Line chart of the route evaluations: one point per node, its score written above it and its day
 * below the plot, joined by a line, with a dashed line at the pass score. The view is chartWidth
 * pixels wide; the first column (as wide as one point's column) is left for the score axis, and
 * the points take the next columns, at least five columns in all.
 */
@SuppressLint("ViewConstructor")
class LineChartDrawView(
    context: Context?,
    private val chartWidth: Int,
    private val nodeList: List<ChartNode?>,
    private val passScore: Int
) : View(context) {

    /**
     * Pixel sizes are resolved once at construction from the display density.
     */
    private val dp4 = dp(4f)
    private val dp20 = dp(20f)
    private val dp24 = dp(24f)

    private val paintAxis = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(getContext(), R.color.colorGray)
        strokeWidth = dp(1f)
    }
    private val paintPass = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(getContext(), R.color.colorRed)
        strokeWidth = dp(1f)
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(dp(4f), dp(4f)), 0f)
    }
    private val paintLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(getContext(), R.color.colorPrimary)
        strokeWidth = dp(2f)
    }
    private val paintDot = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(getContext(), R.color.colorPrimary)
        style = Paint.Style.FILL
    }
    private val paintText = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(getContext(), R.color.colorGray)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    /**
     * Parent constraints are ignored. Example: chartWidth 1000 px at density 2 gives a height of
     * 600 + 40 = 640 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is 60% of the chart width, plus the row of day labels.
        setMeasuredDimension(chartWidth, (chartWidth * 0.6f + dp20).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val nodes = nodeList.filterNotNull()
        val columns = max(nodes.size, 5)
        // Example at density 2 with chartWidth 1000 and 3 nodes: there are 5 columns of (1000 -
        // 40) / 5 = 192 px. Points fall at x = 192, 384 and 576, and the right-hand columns stay
        // empty. More than five nodes narrow the columns.
        val columnWidth = (chartWidth - dp20) / columns
        // Top leaves room for the score written above the highest point; bottom keeps the day row.
        val top = dp24 + dp4 * 2
        val bottom = height - dp20 - dp4
        val plotHeight = bottom - top
        // Nothing is drawn when the view is too short for a plot or the columns have no width.
        if (plotHeight <= 0f || columnWidth <= 0f) return

        // Score 0 maps to the bottom line. coerceAtLeast(1) keeps the division defined when every
        // score and passScore are 0 or below. Example: scores 30 and 80 with passScore 60 give
        // maxScore 80, so the 80 point reaches the top. With no nodes, maxScore is passScore.
        val maxScore = max(nodes.maxOfOrNull { it.exp } ?: 0, passScore).coerceAtLeast(1)
        fun yOf(score: Int) = bottom - plotHeight * score / maxScore

        // Axis along the bottom and the pass score line with its value at the left.
        canvas.drawLine(columnWidth / 2, bottom, chartWidth.toFloat(), bottom, paintAxis)
        val passY = yOf(passScore)
        canvas.drawLine(columnWidth / 2, passY, chartWidth.toFloat(), passY, paintPass)
        // paintText is shared, so its colour is set just before each label: the pass colour here,
        // the dot colour for scores and the axis colour for days.
        paintText.color = paintPass.color
        canvas.drawText(passScore.toString(), columnWidth / 2, passY - dp4, paintText)

        // The first node only records a starting point, and each later node draws a segment from
        // the previous one.
        var previousX = 0f
        var previousY = 0f
        nodes.forEachIndexed { index, node ->
            val x = columnWidth * (index + 1)
            val y = yOf(node.exp)
            if (index > 0) canvas.drawLine(previousX, previousY, x, y, paintLine)
            previousX = x
            previousY = y
        }
        // This second pass draws dots and score labels over every segment.
        nodes.forEachIndexed { index, node ->
            val x = columnWidth * (index + 1)
            val y = yOf(node.exp)
            canvas.drawCircle(x, y, dp4, paintDot)
            paintText.color = paintDot.color
            canvas.drawText(node.exp.toString(), x, y - dp4 * 2, paintText)
            paintText.color = paintAxis.color
            // Day labels are placed from the view's bottom rather than from the point, so they
            // line up in one row.
            canvas.drawText(node.day.toString(), x, height - dp4 * 2, paintText)
        }
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}

/*
 * Draws a line chart of up to ten scores on a 0 to 30 scale straight onto the canvas. It lays down
 * dashed horizontal gridlines with value labels and ten dashed numbered columns, then draws a dot
 * per score joined by lines, with an axis caption underneath. Every position is recomputed from
 * the current width and height on each onDraw. The colours are set once in init from the
 * night-mode flag read at construction.
 */
package com.belmevex.migiihsk.view.custom_view.chartview.chartview_result

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.View

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class ChartView530002(
    context: Context,
    private val listScoreAverage: List<Float>,
    preferenceHelper: PreferenceHelper
) : View(context) {
    private val paint = Paint()
    private val paintDash = Paint()
    private val paintText = Paint()
    private val paintDotChart = Paint()
    private val paintLine = Paint()
    private val paintBackground = Paint()

    /**
     * Night mode only swaps the grid and label colours between white and black; the dots and
     * connecting lines use the primary colour in both modes.
     */
    init {
        if (preferenceHelper.isNightMode) {
            paint.color = Color.WHITE
            paintDash.color = Color.WHITE
            paintText.color = Color.WHITE
        } else {
            paint.color = Color.BLACK
            paintDash.color = Color.BLACK
            paintText.color = Color.BLACK
        }
        paint.strokeWidth = 2F
        paintDash.strokeWidth = 2F
        paintDash.pathEffect = DashPathEffect(floatArrayOf(10F, 10F), 0F)
        paintText.textSize = 26F

        paintDotChart.color = ContextCompat.getColor(context, R.color.colorPrimary)
        paintDotChart.style = Paint.Style.FILL
        paintLine.color = ContextCompat.getColor(context, R.color.colorPrimary)
        paintLine.strokeWidth = 6F
        paintBackground.color = ContextCompat.getColor(context, R.color.colorGreen_7)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // For a 1000 by 1000 view the plot runs from x = 100 (posX) to about 933 and from y = 100
        // down to 900, with stepH about 266.7 and stepW about 83.3.
        val offsetRight = width / 15f
        val offsetTop: Float = height.toFloat() / 10
        val oldW = width.toFloat()
        val oldH = height.toFloat()
        val newH = oldH - offsetTop
        val newW = oldW - (oldW / 10) - offsetRight
        val posX = oldW / 10
        val stepH = (newH - oldH / 10) / 3
        val stepW = newW / 10
        var index = 0

        val listYGrid = hashMapOf<Int, Float>()

        // Four gridlines for 0, 10, 20 and 30, placed from y = 0.9H up to y = H/10; with H = 1000
        // they fall at 900, 633.3, 366.7 and 100.
        for (i in 0..3) {
            val height = (3 - index) * stepH + oldH / 10
            val x = posX - paintText.measureText((index * (10)).toString()) / 2
            canvas.apply {
                drawLine(x + 16F, height, x + newW + 10, height, paintDash)
                drawText(
                    "${index * (10)}",
                    x - paintText.measureText("${index * (10)}") - 14,
                    height + 8F,
                    paintText
                )
                listYGrid[index * (10)] = height
            }
            index++
        }

        index = 1

        // Columns sit at posX + k * stepW for k from 1 to 10, each labelled k 50 px below the
        // bottom line; the plotted points reuse these x positions.
        for (i in 1..10) {
            val width = index * stepW + posX
            var height = oldH - oldH / 10
            canvas.apply {
                drawLine(width, oldH / 10, width, height, paintDash)
                drawText(
                    "${index}",
                    width - 8f,
                    height.plus(50),
                    paintText
                )
            }
            index++
        }

        var w = posX
        var h = oldH - oldH / 10
        // Scores are scaled against a maximum of 30
        listScoreAverage.forEachIndexed { indexValue, scoreAverage ->
            if (indexValue < 10) {
                // Scores scale linearly over the 0.8H plot height against 30: with H = 1000 a
                // score of 15 gives 900 - 15/30 * 800 = 500, and 20 lands on the 20 gridline at
                // 366.7; entries past index 9 are skipped.
                var height = (h - listScoreAverage[indexValue] / 30 * ((oldH - (oldH / 10)) - oldH / 10))
                var width = w + stepW
                canvas.drawCircle(width, height, 16f, paintDotChart)
                // The segment starts at the previous point, rebuilt from the list at x = posX +
                // indexValue * stepW, and is drawn after the current dot, so it paints over it.
                if (indexValue > 0) {
                    var previousWidth =
                        posX + (indexValue) * stepW
                    var previousHeight =
                        h - listScoreAverage[indexValue - 1] / 30 * ((oldH - (oldH / 10)) - oldH / 10)
                    canvas.drawLine(previousWidth, previousHeight, width, height, paintLine)
                }
                w = width
            }
        }

        var scoreText = context.getString(R.string.score_ordinal)

        canvas.apply {
            drawText(
                scoreText,
                posX - (paintText.measureText(scoreText)) + 60,
                h + (paintText.descent() - paintText.ascent()) + 30,
                paintText
            )
        }
    }
}

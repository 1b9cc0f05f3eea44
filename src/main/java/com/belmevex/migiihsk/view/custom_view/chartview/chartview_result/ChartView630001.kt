/*
 * Draws a line chart of up to ten scores on a 0 to 100 scale. It lays down six dashed horizontal
 * gridlines labelled in steps of 20 and ten dashed numbered columns, then draws a dot per score
 * joined by lines, with an axis caption below. Positions are recomputed from the view size on
 * every onDraw, with the plot spanning y = H/20 to y = 0.9H and x from W/10 to W/10 + newW.
 * Colours are fixed at construction from the night-mode flag.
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

class ChartView630001(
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

        val offsetRight = width / 15f
        // The top margin here is H/20, so stepH = (0.95H - 0.1H) / 5 = 0.17H; for H = 1000 each
        // band is 170 px.
        val offsetTop: Float = height.toFloat() / 20
        val oldW = width.toFloat()
        val oldH = height.toFloat()
        val newH = oldH - offsetTop
        val newW = oldW - (oldW / 10) - offsetRight
        val posX = oldW / 10
        val stepH = (newH - oldH / 10) / 5
        val stepW = newW / 10
        var index = 0

        val listYGrid = hashMapOf<Int, Float>()

        // Gridlines for 0 to 100 fall at (5 - index) * stepH + offsetTop; with H = 1000 that is
        // 900, 730, 560, 390, 220 and 50.
        for (i in 0..5) {
            val height = (5 - index) * stepH + offsetTop
            val x = posX - paintText.measureText((index * (20)).toString()) / 2
            canvas.apply {
                drawLine(x + 16F, height, x + newW + 10, height, paintDash)
                drawText(
                    "${index * (20)}",
                    x - paintText.measureText("${index * (20)}") - 14,
                    height + 8F,
                    paintText
                )
                listYGrid[index * 20] = height
            }
            index++
        }

        index = 1
        var height = 0f

        for (i in 1..10) {
            val width = index * stepW + posX
            height = oldH - oldH / 10
            canvas.apply {
                // Column lines run from the top gridline at offsetTop down to the bottom line at
                // 0.9H, and each column number is drawn 50 px below that line.
                drawLine(width, offsetTop, width, height, paintDash)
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
        // Scores are scaled against a maximum of 100
        listScoreAverage.forEachIndexed { indexValue, scoreAverage ->
            if (indexValue < 10) {
                // A score maps over the same 0.85H span as the grid, so for H = 1000 a score of 60
                // gives 900 - 0.6 * 850 = 390, exactly on the 60 gridline; only the first ten
                // entries are plotted.
                var height = h - listScoreAverage[indexValue] / 100 * (newH - oldH / 10)
                var width = w + stepW
                canvas.drawCircle(width, height, 16f, paintDotChart)
                // Each segment joins the previous score, recomputed at x = posX + indexValue *
                // stepW, to the current dot.
                if (indexValue > 0) {
                    var previousWidth =
                        posX + (indexValue) * stepW
                    var previousHeight =
                        h - listScoreAverage[indexValue - 1] / 100 * (newH - oldH / 10)
                    canvas.drawLine(previousWidth, previousHeight, width, height, paintLine)
                }
                w = width
            }
        }

        // The caption ends 60 px right of posX, and its baseline sits one text height plus 30 px
        // below the bottom line, under the column numbers.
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

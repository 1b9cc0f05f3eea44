/*
 * Starts the practice tutorial's drawn pointer once the overlay view is inflated. After 300 ms on
 * the main thread it adds a thin vertical line under the highlighted target inside layout_empty,
 * slides it, and chains to TutorialHorizontalLineCallback. Of the target geometry passed in, only
 * posCenterX, posCenterY and height are used.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.view.custom_view.tutorial_view.OnViewInflateListener
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class TutorialInflateListener(private val fragment: PracticeFragment, private val dp4: Int): OnViewInflateListener{
    override fun onViewInflated(
        view: View,
        posCenterX: Int,
        posCenterY: Int,
        width: Int,
        height: Int,
        plusX: Int,
        plusY: Int,
        plusRadius: Int
    ) {
        // The !! throws if the inflated overlay has no layout_empty.
        val layoutEmpty: RelativeLayout = view.findViewById(R.id.layout_empty)!!
        val handler = Handler(Looper.getMainLooper())
        // Posting to the main looper keeps the view work on the UI thread, 300 ms after inflation.
        handler.postDelayed({
            // If the fragment detached during the delay, nothing is drawn.
            if (!fragment.isAdded) return@postDelayed

            val lineVertical = View(fragment.context)
            lineVertical.id = R.id.line_vertical
            val layoutParams =
                RelativeLayout.LayoutParams(dp4 / 2, 0)
            // The left margin is half of posCenterX, and the top sits dp4 * 3 below the target's
            // bottom edge; posCenterX 400, posCenterY 600, height 100 and dp4 8 give left 200 and
            // top 600 + 50 + 24 = 674.
            layoutParams.setMargins(
                (posCenterX / 2),
                posCenterY + height / 2 + (dp4 * 3),
                0,
                0
            ) //left top right bottom
            lineVertical.layoutParams = layoutParams
            lineVertical.setBackgroundColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.colorPrimaryDark
                )
            )
            layoutEmpty.addView(lineVertical)
            // The line slides from 0 to widthScreen / 5 with 250 for the duration, then the
            // horizontal step runs.
            GlobalHelper.slideViewVertical(
                lineVertical,
                0,
                fragment.preferenceHelper.widthScreen / 5,
                250,
                TutorialHorizontalLineCallback(fragment, dp4, lineVertical, layoutEmpty)
            )
        }, 300)
    }
}

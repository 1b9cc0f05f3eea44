/*
 * Puts the word-detail panel into a loading state for one word. The spinner and the word text are
 * shown, while every detail field, the no-data message and the save star are hidden.
 * DetailSearchCallback in this package later hides the same spinner and either fills the panel or
 * shows the no-data text.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class DetailLoadingCallback(
    private val fragment: RoutePracticeQuestionFragment,
    private val string: String
) : VoidCallback {

    override fun execute() {
        // A detached fragment has no view to update, and requireContext below would throw, so the
        // call does nothing then.
        if (!fragment.isAdded) return
        fragment.binding!!.layoutDetailWord.pbQuickSearch.visibility = VISIBLE
        fragment.binding!!.layoutDetailWord.tvWord.text = this.string
        fragment.binding!!.layoutDetailWord.tvWord.visibility = VISIBLE
        fragment.binding!!.layoutDetailWord.txtPron.visibility = GONE
        fragment.binding!!.layoutDetailWord.tvKindWord.visibility = GONE
        fragment.binding!!.layoutDetailWord.tvMean.visibility = GONE
        fragment.binding!!.layoutDetailWord.tvSynos.visibility = GONE
        fragment.binding!!.layoutDetailWord.tvSyno.visibility = GONE
        // The synonym heading is reset even while hidden, so it starts from the plain label each
        // time the panel is reused.
        fragment.binding!!.layoutDetailWord.tvSyno.text =
            "◆ " + fragment.requireContext().getString(R.string.syno)
        fragment.binding!!.layoutDetailWord.tvNotData.visibility = GONE

        // The star is reset to its unsaved drawable so the saved state of a previous word does not
        // carry over.
        fragment.binding!!.layoutDetailWord.ivSaveSearch.visibility = GONE
        fragment.binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
            ContextCompat.getDrawable(
                fragment.requireContext(), R.drawable.ic_unstar
            )
        )
    }
}

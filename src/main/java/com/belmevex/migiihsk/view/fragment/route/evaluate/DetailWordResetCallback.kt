/*
 * Puts the detail-word panel into its loading state for a new query. It shows the progress bar and
 * the searched word, and hides pronunciation, word kind, meaning, synonyms, the not-found text and
 * the save icon. The save icon is set back to the unstarred drawable.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import android.view.View

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DetailWordResetCallback(
    private val fragment: PracticeEvaluateRouteFragment,
    private val string: String
) : VoidCallback {
    override fun execute() {
        // When the fragment is detached nothing is reset, since requireContext would throw.
        if (fragment.isAdded) {
            fragment.binding!!.layoutDetailWord.apply {
                pbQuickSearch.visibility = View.VISIBLE
                tvWord.text = string
                tvWord.visibility = View.VISIBLE
                txtPron.visibility = View.GONE
                tvKindWord.visibility = View.GONE
                tvMean.visibility = View.GONE
                tvSynos.visibility = View.GONE
                tvSyno.visibility = View.GONE
                // The synonym label is rewritten with its diamond prefix on every reset.
                tvSyno.text = "◆ ${fragment.requireContext().getString(R.string.syno)}"
                tvNotData.visibility = View.GONE
                ivSaveSearch.visibility = View.GONE
                ivSaveSearch.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_unstar
                    )
                )
            }
        }
    }
}

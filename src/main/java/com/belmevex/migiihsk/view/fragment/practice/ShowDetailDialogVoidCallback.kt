/*
 * Resets the quick-search detail panel for a new word while its lookup runs. It shows the spinner
 * and the searched word, and hides the pronunciation, kind, meaning, synonym and no-data views. It
 * also hides the save star and resets it to unstarred.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowDetailDialogVoidCallback(
    private val owner: CommentPracticeWritingFragment,
    private val string: String
) : VoidCallback {
    override fun execute() {
        if (!owner.isAdded) return
        // DetailWordStrCallback hides this spinner again when the lookup result arrives.
        owner.binding!!.pbQuickSearch.visibility = View.VISIBLE
        owner.binding!!.tvWord.text = string
        owner.binding!!.tvWord.visibility = View.VISIBLE
        owner.binding!!.txtPron.visibility = View.GONE
        owner.binding!!.tvKindWord.visibility = View.GONE
        owner.binding!!.tvMean.visibility = View.GONE
        owner.binding!!.tvSynos.visibility = View.GONE
        owner.binding!!.tvSyno.visibility = View.GONE
        // The synonym heading text is set now even though the view stays hidden until results fill
        // it.
        owner.binding!!.tvSyno.text = "◆ " + owner.requireContext().getString(R.string.syno)
        owner.binding!!.tvNotData.visibility = View.GONE
        // The star is hidden and reset so that the previous word's saved state does not carry
        // over.
        owner.binding!!.ivSaveSearch.visibility = View.GONE
        owner.binding!!.ivSaveSearch.setImageDrawable(
            ContextCompat.getDrawable(
                owner.requireContext(),
                R.drawable.ic_unstar
            )
        )
    }
}

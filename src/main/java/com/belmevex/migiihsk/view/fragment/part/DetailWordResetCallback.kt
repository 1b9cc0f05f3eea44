/*
 * Puts the word-detail panel into a loading state before a lookup. It shows the spinner and the
 * searched word, and hides every result field and the save icon. It also restores the synonym
 * label and resets the save icon to the unstarred drawable.
 */
package com.belmevex.migiihsk.view.fragment.part

import android.view.View
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

public class DetailWordResetCallback(
    private val fragment: QuestionsFragment,
    private val string: String
) : VoidCallback {
    override fun execute() {
        // The method returns early on a detached fragment, where requireContext would throw.
        if (!fragment.isAdded) return

        fragment.binding!!.layoutDetailWord.apply {
            pbQuickSearch.visibility = View.VISIBLE
            tvWord.text = string
            tvWord.visibility = View.VISIBLE
            txtPron.visibility = View.GONE
            tvKindWord.visibility = View.GONE
            tvMean.visibility = View.GONE
            tvSynos.visibility = View.GONE
            tvSyno.visibility = View.GONE
            tvSyno.text = "◆ ${fragment.requireContext().getString(R.string.syno)}"
            tvNotData.visibility = View.GONE
            ivSaveSearch.visibility = View.GONE
            // The icon is reset while it is hidden, so the previous word's starred state is not
            // carried over.
            ivSaveSearch.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_unstar))
        }
    }
}

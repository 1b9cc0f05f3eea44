/*
 * Puts the fragment's detail panel into its loading state before a lookup. It shows the progress
 * bar and the queried word, hides every result field and the not-found text, and resets the save
 * icon to its unstarred image.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DetailVisibilityCallback(
    private val fragment: PracticeTestLevelRouteFragment,
    private val string: String
) : VoidCallback {
    @SuppressLint("SetTextI18n")
    override fun execute() {
        // Skips all view work when the fragment is detached, because requireContext would throw.
        if (!fragment.isAdded) return
        fragment.binding!!.layoutDetailWord.pbQuickSearch.visibility = View.VISIBLE
        fragment.binding!!.layoutDetailWord.tvWord.text = string
        fragment.binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
        fragment.binding!!.layoutDetailWord.txtPron.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.tvMean.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.tvSynos.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.tvSyno.visibility = View.GONE
        // The localized label is rewritten on each lookup even though it stays hidden here.
        fragment.binding!!.layoutDetailWord.tvSyno.text = "◆ ${fragment.requireContext().getString(R.string.syno)}"
        fragment.binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.ivSaveSearch.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_unstar))
    }
}

/*
 * Puts the fragment's word-detail panel into a loading state by showing the progress bar and the
 * queried word and hiding every result view until a response arrives.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import android.view.View
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowDetailLoadingCallback(private val fragment: TestHskkFragment, private val word: String) : VoidCallback {
    override fun execute() {
        // Skips all work once the fragment is detached, since requireContext below would throw and
        // the binding may no longer be usable.
        if (!fragment.isAdded) return
        fragment.binding!!.layoutDetailWord!!.pbQuickSearch.visibility = View.VISIBLE
        fragment.binding!!.layoutDetailWord!!.tvWord.text = word
        fragment.binding!!.layoutDetailWord!!.tvWord.visibility = View.VISIBLE
        fragment.binding!!.layoutDetailWord!!.txtPron.visibility = View.GONE
        fragment.binding!!.layoutDetailWord!!.tvKindWord.visibility = View.GONE
        fragment.binding!!.layoutDetailWord!!.tvMean.visibility = View.GONE
        fragment.binding!!.layoutDetailWord!!.tvSynos.visibility = View.GONE
        fragment.binding!!.layoutDetailWord!!.tvSyno.visibility = View.GONE
        // Resets the synonym label text while it stays hidden.
        fragment.binding!!.layoutDetailWord!!.tvSyno.text = "◆ ${fragment.requireContext().getString(R.string.syno)}"
        fragment.binding!!.layoutDetailWord!!.tvNotData.visibility = View.GONE
        fragment.binding!!.layoutDetailWord!!.ivSaveSearch.visibility = View.GONE
        // Resets the save icon to the unstarred drawable, so a previous word's saved state is not
        // shown for this one.
        fragment.binding!!.layoutDetailWord!!.ivSaveSearch.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_unstar))
    }
}

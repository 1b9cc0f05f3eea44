/*
 * Puts the word-detail panel into its loading state. The spinner and the looked-up word are shown,
 * every result field is hidden, and the save icon is reset to unstarred. It returns early on a
 * detached fragment, since binding!! and requireContext both need an attached fragment.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View
import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PracticeWritingShowDetailLoadingCallback(private val fragment: PracticeWritingFragment, private val word: String): VoidCallback {
    override fun execute() {
        if (!fragment.isAdded) return
        fragment.binding!!.pbQuickSearch.visibility = View.VISIBLE
        fragment.binding!!.tvWord.text = word
        fragment.binding!!.tvWord.visibility = View.VISIBLE

        fragment.binding!!.txtPron.visibility = View.GONE
        fragment.binding!!.tvKindWord.visibility = View.GONE
        fragment.binding!!.tvMean.visibility = View.GONE
        fragment.binding!!.tvSynos.visibility = View.GONE
        fragment.binding!!.tvSyno.visibility = View.GONE
        // The synonym label text is rebuilt here with a fixed symbol prefix, even though the label
        // stays hidden until results arrive.
        fragment.binding!!.tvSyno.text = "\u25C6 ${fragment.requireContext().getString(R.string.syno)}"
        fragment.binding!!.tvNotData.visibility = View.GONE
        fragment.binding!!.ivSaveSearch.visibility = View.GONE
        fragment.binding!!.ivSaveSearch.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(),
            R.drawable.ic_unstar
        ))
    }
}

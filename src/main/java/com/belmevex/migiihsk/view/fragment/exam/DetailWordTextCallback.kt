/*
 * Resets the word-detail popup to a loading state for a new word. It shows the progress bar and
 * the word text, hides the pronunciation, kind, meaning, synonym, no-data and save views, and sets
 * the save icon back to its unstarred drawable.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.annotation.SuppressLint
import android.view.View

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DetailWordTextCallback(private val fragment: ExamTestFragment, private val string: String) :
    VoidCallback {
    @SuppressLint("SetTextI18n")
    override fun execute() {
        // Returns early when the fragment is detached, because requireContext below throws without
        // a context.
        if (!fragment.isAdded) return

        fragment.binding!!.layoutDetailWord.pbQuickSearch.visibility = View.VISIBLE

        val word = fragment.binding!!.layoutDetailWord.tvWord
        word.text = string
        word.visibility = View.VISIBLE
        fragment.binding!!.layoutDetailWord.txtPron.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.tvMean.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.tvSynos.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.tvSyno.visibility = View.GONE
        // The synonym label text is set while the view is still hidden.
        fragment.binding!!.layoutDetailWord.tvSyno.text = "◆ ${fragment.requireContext().getString(R.string.syno)}"
        fragment.binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.ivSaveSearch.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_unstar)
        )
    }
}

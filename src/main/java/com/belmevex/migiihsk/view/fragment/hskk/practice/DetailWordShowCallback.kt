/*
 * Resets the word-detail popup to a loading state before a lookup. It shows the queried word and
 * the progress bar, and hides the other detail fields until the result is rendered.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import android.view.View

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DetailWordShowCallback(
    private val fragment: QuesHskkFragment,
    private val string: String
) : VoidCallback {
    override fun execute() {
        if (!fragment.isAdded) return

        // DetailWordQueryCallback hides this progress bar again when the response arrives.
        fragment.binding!!.layoutDetailWord.pbQuickSearch.visibility = View.VISIBLE
        fragment.binding!!.layoutDetailWord.tvWord.text = string
        fragment.binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
        fragment.binding!!.layoutDetailWord.txtPron.visibility =
            View.GONE
        fragment.binding!!.layoutDetailWord.tvKindWord.visibility =
            View.GONE
        fragment.binding!!.layoutDetailWord.tvMean.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.tvSynos.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.tvSyno.visibility = View.GONE
        // The synonym label text is rebuilt each time, although the label stays hidden here.
        fragment.binding!!.layoutDetailWord.tvSyno.text = "◆ " + fragment.requireContext()
            .getString(R.string.syno)
        fragment.binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
        // The save star is hidden and set back to unstarred, so no star state carries over from
        // the previous word.
        fragment.binding!!.layoutDetailWord.ivSaveSearch.visibility = View.GONE
        fragment.binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
            ContextCompat.getDrawable(
                fragment.requireContext(),
                R.drawable.ic_unstar
            )
        )
    }
}

/*
 * Handles the raw lookup response for one word in the fragment's detail panel. It parses the JSON,
 * picks the entry whose word matches exactly, caches that entry locally and renders it; otherwise
 * it shows a "no result" message. It is the counterpart of DetailVisibilityCallback, which shows
 * the progress bar that this callback hides.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import android.annotation.SuppressLint
import android.view.View
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDBItem
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class DetailResultCallback(
    private val fragment: PracticeTestLevelRouteFragment,
    private val word: String,
    private val language: String
) : StrCallback {
    @SuppressLint("SetTextI18n")
    override fun execute(str: String?) {
        // The response can arrive after the fragment has left the screen, and requireContext
        // throws once the fragment is detached.
        if (!fragment.isAdded) return
        fragment.binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE

        var dataHanzii: DetailWordHanzii? = null
        if (!str.isNullOrEmpty()) {
            try {
                val gson = Gson()
                // Malformed JSON is swallowed and leaves dataHanzii null, so the not-found message
                // is shown instead.
                dataHanzii = gson.fromJson(str, DetailWordHanzii::class.java)
            } catch (ignored: JsonSyntaxException) {}
        }

        if (dataHanzii != null) {
            val results = dataHanzii.result
            // When the result list is null or empty, no message appears; the only change is the
            // hidden progress bar.
            if (results != null && results.isNotEmpty()) {
                var itemResult: DetailWordHanzii.Result? = null
                // Takes the first entry that matches exactly and case-sensitively, so a search for
                // "好" skips an entry for "好的".
                for (item in results) {
                    if (item?.word == word) {
                        itemResult = item
                        break
                    }
                }

                if (itemResult != null) {
                    // The cache key joins the word and the language, for example "好" and "vi" give
                    // "好_vi", and the matched entry is stored serialized back to JSON.
                    WordDB.insertWord(fragment.requireContext(), WordDBItem("${word}_$language", Gson().toJson(itemResult)))
                    fragment.setDataLayoutDetailWord(itemResult)
                } else {
                    if (fragment.isAdded) {
                        fragment.binding!!.layoutDetailWord.tvWord.visibility = View.GONE
                        fragment.binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
                        fragment.binding!!.layoutDetailWord.tvNotData.text = "${fragment.requireContext().getString(R.string.not_result)}\n$word"
                    }
                }
            }
        } else if (fragment.isAdded) {
            fragment.binding!!.layoutDetailWord.tvWord.visibility = View.GONE
            fragment.binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
            fragment.binding!!.layoutDetailWord.tvNotData.text = "${fragment.requireContext().getString(R.string.not_result)}\n$word"
        }
    }
}

/*
 * Handles the text response of a word lookup for the exam screen's detail panel. It hides the
 * quick-search progress bar, parses the response as JSON into a DetailWordHanzii, and looks for
 * the entry whose word equals the queried text exactly. A match is cached in WordDB and shown in
 * the panel. Any other outcome hands the text to the fragment's local database query.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.view.View
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDBItem
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ShowDetailDialogStrCallback(
    private val fragment: ExamTestFragment,
    private val text: String,
    private val language: String,
) : StrCallback {

    override fun execute(response: String?) {
        // A detached fragment skips all handling, since requireContext would throw.
        if (fragment.isAdded) {
            fragment.binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
            var wordHanzii: DetailWordHanzii? = null
            // Null, empty or malformed JSON all leave wordHanzii null and end in the local lookup.
            if (!response.isNullOrEmpty()) {
                try {
                    wordHanzii = Gson().fromJson(response, DetailWordHanzii::class.java)
                } catch (e: JsonSyntaxException) {
                    wordHanzii = null
                }
            }
            if (wordHanzii != null && wordHanzii.result != null && wordHanzii.result!!.isNotEmpty()) {
                var _wordHanzii: DetailWordHanzii.Result? = null
                for (item in wordHanzii.result!!) {
                    // A null entry never matches, and the first exact match wins.
                    if (item?.word == text) {
                        _wordHanzii = item
                        break
                    }
                }
                if (_wordHanzii != null) {
                    // The cache key joins text and language, so text 你好 with language vi is stored
                    // under 你好_vi.
                    WordDB.insertWord(
                        fragment.requireContext(),
                        WordDBItem(text + "_" + language, Gson().toJson(_wordHanzii))
                    )
                    fragment.typeQueryTextShowDetail = 0
                    fragment.setDataLayoutDetailWord(_wordHanzii)
                } else fragment.queryWordDB(text)
            // a response without a result list falls back to the local database
            } else fragment.queryWordDB(text)
        }
    }
}

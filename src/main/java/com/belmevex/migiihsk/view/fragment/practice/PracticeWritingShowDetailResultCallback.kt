/*
 * Handles the dictionary lookup response for one word. It hides the spinner, parses the JSON into
 * DetailWordHanzii, and shows the entry whose word matches. A found entry is cached in WordDB
 * before display. An empty or unparsable response, or a list without a match, falls back to
 * fragment.queryWordDB.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View

import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDBItem
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class PracticeWritingShowDetailResultCallback(
    private val fragment: PracticeWritingFragment,
    private val word: String,
    private val language: String
): StrCallback {
    override fun execute(str: String?) {
        if (!fragment.isAdded) return
        fragment.binding!!.pbQuickSearch.visibility = View.GONE
        // A null or empty string skips Gson entirely. Malformed text makes fromJson throw
        // JsonSyntaxException, which is also turned into null.
        val isJsonValid = !str.isNullOrEmpty()
        var detailWordHanzii: DetailWordHanzii? = if (isJsonValid) {
            try {
                Gson().fromJson(str, DetailWordHanzii::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        } else {
            null
        }

        if (detailWordHanzii != null) {
            // A response without a result list leaves the detail view untouched
            if (detailWordHanzii.result != null) {
                var wordInList =
                    detailWordHanzii.result!!.find { w -> word == w?.word }
                if (wordInList != null) {
                    WordDB.insertWord(
                        fragment.requireContext(),
                        WordDBItem(word + "_" + language, Gson().toJson(wordInList))
                    )
                    // On the online path typeQueryTextShowDetail is set to 0 before the layout is
                    // filled.
                    fragment.typeQueryTextShowDetail = 0
                    fragment.setDataLayoutDetailWord(wordInList)
                } else {
                    fragment.queryWordDB(word)
                }
            }
        } else {
            fragment.queryWordDB(word)
        }
    }
}

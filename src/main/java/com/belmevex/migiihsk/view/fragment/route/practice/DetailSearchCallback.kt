/*
 * Handles the text result of a word lookup. It hides the loading spinner, parses the text as JSON
 * into DetailWordHanzii with Gson, and picks the result entry whose word equals the searched
 * string. A match is cached in WordDB as JSON under the key string_language and handed to the
 * fragment's setDataLayoutDetailWord. A null or empty text, unparseable JSON, or a result list
 * with no exact match all show the not-result message followed by the searched word.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import android.view.View.GONE
import android.view.View.VISIBLE

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDBItem
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class DetailSearchCallback(
    private val fragment: RoutePracticeQuestionFragment,
    private val string: String,
    private val language: String
) : StrCallback {
    override fun execute(str: String?) {
        if (!fragment.isAdded) return
        fragment.binding!!.layoutDetailWord.pbQuickSearch.visibility = GONE
        // Null, empty and malformed text all end as a null detailWord, which takes the not-found
        // branch at the bottom.
        val check = str.isNullOrEmpty()
        val detailWord: DetailWordHanzii? = if (!check) {
            try {
                val gson = Gson()
                gson.fromJson(str, DetailWordHanzii::class.java)
            } catch (ignored: JsonSyntaxException) {
                null
            }
        } else null
        if (detailWord != null) {
            val results = detailWord.result
            // A parsed response without results leaves the layout as it is
            if (results != null && results.isNotEmpty()) {
                // Matching is by exact equality, so a list holding only similar words counts as a
                // miss; null entries never match because of the safe call.
                val match = results.find { item -> item?.word == this.string }
                if (match != null) {
                    // For example, string "hao" with language "en" is stored under "hao_en", so
                    // the same word looked up in another language gets a separate entry.
                    WordDB.insertWord(
                        fragment.requireContext(), WordDBItem(
                            "${this.string}_${this.language}",
                            Gson().toJson(match)
                        )
                    )
                    fragment.setDataLayoutDetailWord(match)
                }else {
                    if (!fragment.isAdded) return
                    fragment.binding!!.layoutDetailWord.tvWord.visibility = GONE
                    fragment.binding!!.layoutDetailWord.tvNotData.visibility = VISIBLE
                    fragment.binding!!.layoutDetailWord.tvNotData.text =
                        fragment.requireContext().getString(R.string.not_result) + "\n" + string
                }
            }
        } else {
            if (!fragment.isAdded) return
            fragment.binding!!.layoutDetailWord.tvWord.visibility = GONE
            fragment.binding!!.layoutDetailWord.tvNotData.visibility = VISIBLE
            fragment.binding!!.layoutDetailWord.tvNotData.text =
                fragment.requireContext().getString(R.string.not_result) + "\n" + string
        }
    }
}

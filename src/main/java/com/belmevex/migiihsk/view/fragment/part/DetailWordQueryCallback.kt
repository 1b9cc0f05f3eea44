/*
 * Handles the reply to a word lookup for the detail panel. It hides the spinner and parses the
 * JSON into DetailWordHanzii. If a result matches the searched word, it caches that result in
 * WordDB and shows it. An empty, unparsable or unmatched reply falls back to fragment.queryWordDB.
 */
package com.belmevex.migiihsk.view.fragment.part

import android.view.View
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDBItem
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

public class DetailWordQueryCallback(
    private val fragment: QuestionsFragment,
    private val string: String,
    private val language: String
) : StrCallback {

    override fun execute(str: String?) {
        // The reply can arrive after the fragment is detached, and requireContext below would
        // throw then.
        if (!fragment.isAdded) return

        fragment.binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE

        // Null or empty input and malformed JSON both end up as null and take the database
        // fallback.
        val getDetail = if (!str.isNullOrEmpty()) {
            try {
                Gson().fromJson(str, DetailWordHanzii::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        } else null

        if (getDetail != null) {
            // A missing result list falls back to the local database
            val results = getDetail.result ?: run {
                fragment.queryWordDB(string)
                return
            }
            // Only an exact match counts, so a search for 学 skips a result for 学习.
            val detailWordChoose: DetailWordHanzii.Result? = results.firstOrNull { item -> item?.word == string }

            if (detailWordChoose != null) {
                WordDB.insertWord(
                    fragment.requireContext(),
                    WordDBItem("${string}_$language", Gson().toJson(detailWordChoose))
                )
                fragment.typeQueryTextShowDetail = 0
                fragment.setDataLayoutDetailWord(detailWordChoose)
            } else {
                fragment.queryWordDB(string)
            }
        } else {
            fragment.queryWordDB(string)
        }
    }
}

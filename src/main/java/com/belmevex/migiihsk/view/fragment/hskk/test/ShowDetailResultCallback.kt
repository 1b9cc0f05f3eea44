/*
 * Handles the detail-lookup response for one word by parsing it as DetailWordHanzii JSON and
 * picking the entry whose word matches exactly. A match is cached in WordDB and shown through the
 * fragment. An empty, malformed or non-matching response falls back to the fragment's queryWordDB
 * lookup.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import android.view.View
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDBItem
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ShowDetailResultCallback(private val fragment: TestHskkFragment, private val word: String, private val language: String) : StrCallback {
    override fun execute(response: String?) {
        // Ignores responses that arrive after the fragment is detached.
        if (!fragment.isAdded) return
        fragment.binding!!.layoutDetailWord!!.pbQuickSearch.visibility = View.GONE
        var detailWordHanzii: DetailWordHanzii? = null
        // A null, empty or unparsable response all end as null here, which leads to the
        // queryWordDB fallback below.
        if (response.isNullOrEmpty()) detailWordHanzii = null
        else {
            try {
                detailWordHanzii = Gson().fromJson(response, DetailWordHanzii::class.java)
            } catch (e: JsonSyntaxException) {
                detailWordHanzii = null
            }
        }
        if (detailWordHanzii != null) {
            detailWordHanzii.result.orEmpty().let {
                if (it.isNotEmpty()) {
                    var result: DetailWordHanzii.Result? = null
                    // Takes the first entry whose word equals the query exactly; null entries
                    // never match. For example, with results 你好 and 你 and the query 你, the second
                    // one is chosen.
                    for (r in it) {
                        if (r?.word == word) {
                            result = r
                            break
                        }
                    }
                    // The cache key joins the word and the language with an underscore, as in
                    // 你_en.
                    if (result != null) {
                        // Cache the matching entry locally before showing it
                        WordDB.insertWord(fragment.requireContext(), WordDBItem("${word}_${language}", Gson().toJson(result)))
                        fragment.typeQueryTextShowDetail = 0
                        fragment.setDataLayoutDetailWord(result)
                        return
                    }
                }
                fragment.queryWordDB(word)
            }
        }
        else {
            fragment.queryWordDB(word)
        }
    }

}

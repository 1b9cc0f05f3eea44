/*
 * Handles the word-lookup response for the detail popup. It parses the JSON, picks the result
 * whose word matches the queried string exactly, caches it, and renders it through the fragment.
 * In every other case it falls back to fragment.queryWordDB.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import android.view.View

import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDBItem
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class DetailWordQueryCallback(
    private val fragment: QuesHskkFragment,
    private val string: String,
    private val language: String
) : StrCallback {
    override fun execute(str: String?) {
        // The response can arrive after the fragment is detached; requireContext and binding would
        // then fail.
        if (!fragment.isAdded) return

        fragment.binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
        // Null, empty or malformed JSON all become null and take the queryWordDB fallback at the
        // end.
        val data =
            if (str == null || str.isEmpty()) null else try {
                Gson().fromJson(
                    str,
                    DetailWordHanzii::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            }
        if (data != null) {
            val results = data.result
            if (results != null && results.isNotEmpty()) {
                var getItem: DetailWordHanzii.Result? = null
                // Only the first exact match is used; later duplicates are ignored.
                for (result in results) {
                    if (result?.word == string) {
                        getItem = result
                        break
                    }
                }
                if (getItem != null) {
                    // Cached under "<word>_<language>", so the same word looked up in another
                    // language gets its own entry.
                    WordDB.insertWord(
                        fragment.requireContext(),
                        WordDBItem(
                            string + "_" + language,
                            Gson().toJson(getItem)
                        )
                    )
                    fragment.typeQueryTextShowDetail = 0
                    fragment.setDataLayoutDetailWord(getItem)
                } else {
                    // A non-empty result list without an exact match also falls back to
                    // queryWordDB.
                    fragment.queryWordDB(string)
                }
            } else {
                fragment.queryWordDB(string)
            }
        } else {
            fragment.queryWordDB(string)
        }
    }
}

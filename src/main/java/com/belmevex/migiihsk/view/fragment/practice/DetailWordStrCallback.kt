/*
 * Handles the text returned by a word lookup. It hides the quick-search spinner and parses the
 * JSON into DetailWordHanzii. It then shows the first result whose word equals the searched
 * string, and caches that result in WordDB. Responses that are empty, cannot be parsed, or have no
 * matching result fall back to the fragment's local database query.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View

import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDBItem
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class DetailWordStrCallback(private val owner: CommentPracticeWritingFragment, private val string: String, private val language: String) : StrCallback {
    override fun execute(str: String?) {
        // The binding!! calls below rely on the fragment still being added when the response
        // arrives.
        if (!owner.isAdded) return
        owner.binding!!.pbQuickSearch.visibility = View.GONE

        // Null text, empty text and malformed JSON all become null here, which routes to
        // queryWordDB.
        val dataElement = str.takeIf { !it.isNullOrEmpty() }
            ?.let {
                try {
                    Gson().fromJson(it, DetailWordHanzii::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
        if (dataElement == null) {
            owner.queryWordDB(string)
        } else {
            dataElement.result.orEmpty().let {
                for (item in it) {
                    val obj = if (item != null && item.word == string) {
                        item
                    } else continue
                    // The cache key joins word and language with an underscore, so searching 好
                    // with language en is stored under 好_en.
                    owner.requireContext().let { context ->
                        WordDB.insertWord(
                            context,
                            WordDBItem(
                                string + "_" + language,
                                Gson().toJson(item)
                            )
                        )
                    }
                    // The detail type is set to 0 before the layout is filled. The return stops at
                    // the first exact match, so a later duplicate cannot overwrite it.
                    owner.typeQueryTextShowDetail = 0
                    owner.setDataLayoutDetailWord(obj)
                    return
                }
                // No exact match in the results, so the local lookup is tried.
                owner.queryWordDB(string)
            }
        }
    }
}

/*
 * Handles the text reply of a word lookup for the fragment's detail-word panel. It hides the
 * progress bar, parses the reply as JSON into DetailWordHanzii and keeps only results whose word
 * equals the searched string. The first match is cached in WordDB and then drawn through the
 * fragment's setDataLayoutDetailWord. An empty, null or malformed reply shows the not-found
 * message followed by the searched text.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import android.view.View

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDBItem
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class DetailWordQueryCallback(
    private val fragment: PracticeEvaluateRouteFragment,
    private val string: String,
    private val language: String
) : StrCallback {
    override fun execute(str: String?) {
        // The reply can arrive after the fragment is detached, so binding and context are touched
        // only while it is still added.
        if (fragment.isAdded) {
            fragment.binding!!.layoutDetailWord.apply {

                pbQuickSearch.visibility = View.GONE
                var detail: DetailWordHanzii? = null
                if (!str.isNullOrEmpty()) {
                    try {
                        // Malformed JSON is swallowed here, which leaves detail null so the
                        // not-found branch below runs.
                        detail = Gson().fromJson(str, DetailWordHanzii::class.java)
                    } catch (e: JsonSyntaxException) {
                    }
                }
                if (detail != null) {
                    // A parsed response with no results leaves the layout unchanged
                    if (detail.result?.isNotEmpty() == true) {
                        // Matching is exact string equality, so a result differing from the query
                        // in any character is dropped.
                        val fWord = detail.result?.filter {
                            it?.word == string
                        }
                        if (!fWord.isNullOrEmpty()) {
                            // The cache key joins the matched word and the language with an
                            // underscore: word X with language en gives X_en.
                            WordDB.insertWord(
                                fragment.requireContext(),
                                WordDBItem(
                                    idWord = "${fWord.first()?.word}_$language",
                                    dataJson = Gson().toJson(fWord.first())
                                )
                            )
                            // Drawing happens after the insert, so the panel shows the same object
                            // that was cached.
                            fragment.setDataLayoutDetailWord(fWord.first()!!)
                        } else {
                            if (fragment.isAdded) {
                                tvWord.visibility = View.GONE
                                tvNotData.visibility = View.VISIBLE
                                tvNotData.text = fragment.requireContext()
                                    .getString(R.string.not_result) + "\n$string"
                            }
                        }
                    }
                } else {
                    // This is the same not-found display as above, reached when the reply is empty
                    // or cannot be parsed.
                    if (fragment.isAdded) {
                        tvWord.visibility = View.GONE
                        tvNotData.visibility = View.VISIBLE
                        tvNotData.text = fragment.requireContext()
                            .getString(R.string.not_result) + "\n$string"
                    }
                }
            }
        }
    }
}

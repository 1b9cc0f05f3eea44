/*
 * Handles the response of a load-more request for the ebook list. It clears the loading state and
 * drops the placeholder row that PreLoadMoreCallback appended. On 200 or 201 with data, it updates
 * the read and completed counts, caches the status-checked page and appends its titled items. A
 * 404 marks the last page, and other codes show a toast. It must run after PreLoadMoreCallback,
 * because it removes the last list item without checking it.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import android.view.View
import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Response

class PostLoadDataMoreCallback(val fragment: EbookFragment) : ObjectCallback<Response<EbookObject?>?> {
    override fun execute(obj: Response<EbookObject?>?) {
        // Returns before any view or list update when isSafe() is false.
        if (!fragment.isSafe()) return

        fragment.isLoading = false
        fragment.binding?.viewBlack?.visibility = View.GONE
        fragment.binding?.progressBar?.visibility = View.GONE

        // Drop the loading placeholder item
        fragment.listDataEbook.removeAt(fragment.listDataEbook.size - 1)
        // The size after removal equals the placeholder's former index, e.g. 11 items become 10
        // and index 10 is reported removed.
        fragment.adapter?.notifyItemRemoved(fragment.listDataEbook.size)

        when {
            // A null response gives a null code, so it fails every comparison and falls to the
            // else branch.
            obj?.code() == 200 || obj?.code() == 201 -> {
                if (obj.body() != null) {
                    val ebookObject = obj.body()
                    if (ebookObject?.data != null) {
                        // Missing progress or completed counts default to 0.
                        fragment.numberBooksRead = ebookObject.progress ?: 0
                        fragment.numberBooksComplete = ebookObject.completed ?: 0

                        val listCheckStatus = fragment.checkStatusEbook(ebookObject.data!!)
                        fragment.saveCacheEbookList(listCheckStatus)

                        fragment.binding?.tvNumberReadDone?.text =
                            fragment.numberBooksRead.toString()
                        fragment.binding?.tvNumberCompleted?.text =
                            fragment.numberBooksComplete.toString()

                        // Skip the leading title when it repeats the last loaded section
                        val listBook = fragment.createItemTitle(listCheckStatus)
                        // Section titles are compared in the device language: the vi field when it
                        // is "vi", the en field otherwise.
                        if (fragment.preferenceHelper.languageDevice == "vi") {
                            // After the placeholder is removed, the last item is the last loaded
                            // entry, so a matching typeLang means the new page continues that
                            // section.
                            if (fragment.listDataEbook[fragment.listDataEbook.size - 1].typeLang?.vi == listBook[0].typeLang?.vi) {
                                listBook.removeAt(0)
                            }
                        } else {
                            if (fragment.listDataEbook[fragment.listDataEbook.size - 1].typeLang?.en == listBook[0].typeLang?.en) {
                                listBook.removeAt(0)
                            }
                        }
                        fragment.listDataEbook.addAll(listBook)
                        fragment.adapter?.notifyAddMore(listBook)
                    }
                }
            }
            // A 404 is taken as the end of the list.
            obj?.code() == 404 -> {
                fragment.isLastPage = true
            }
            obj?.code() == 500 || obj?.code() == 400 -> {
                // For 400 and 500, the message is followed by the status code, e.g. the message
                // text then " 500".
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.something_wrong) + " " + obj?.code(),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // Any other code, or a null response, shows the message without a code.
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

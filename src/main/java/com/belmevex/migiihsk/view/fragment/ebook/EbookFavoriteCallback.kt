/*
 * Handles the server's reply to a favourite toggle for one ebook. Only a 200 or 201 reply changes
 * local state: it refreshes the row at position and saves the item to cache. Other codes leave the
 * item untouched and show an error toast.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import android.widget.Toast

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.model.ebook.EbookSaveObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

import retrofit2.Response

class EbookFavoriteCallback(
    private val fragment: EbookFragment,
    private val dataEbookObj: EbookObject.Ebooks,
    private val ebookSaveObject: EbookSaveObject,
    private val position: Int
) : ObjectCallback<Response<String>> {
    override fun execute(response: Response<String>?) {
        if (!fragment.isSafe()) return

        // A null response gives a null code, which falls through to the else branch.
        when (response?.code()) {
            200, 201 -> {
                // The new flag comes from the request object that was sent, not from the response
                // body.
                dataEbookObj.isFavourite = ebookSaveObject.is_favourite
                fragment.adapter?.updateDataItem(fragment.listDataEbook, position)
                fragment.saveCacheEbookObject(dataEbookObj)
            }

            // A server failure shows the generic server error message.
            500 -> {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.server_error),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // A 400 reply shows the creation-error message.
            400 -> {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.error_occurred_during_creation),
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                // Any other code, including a null response, shows the generic message.
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

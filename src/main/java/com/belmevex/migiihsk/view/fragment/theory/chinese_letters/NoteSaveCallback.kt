/*
 * Handles the server reply for saving a note on one displayed row. On HTTP 200 or 201, it writes
 * the note into the row at index in listDataAdapter and into the first entry with the same id in
 * listDataChineseLetters. It then saves the full list as JSON to internal storage and refreshes
 * that row in the adapter. A 500 reply shows a server error toast, and any other reply, including
 * null, shows a generic error toast.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.google.gson.Gson
import retrofit2.Response

class NoteSaveCallback(
    private val fragment: ChineseLettersFragment, private val index: Int, private val note: String?
) : ObjectCallback<Response<String>> {
    override fun execute(obj: Response<String>?) {
        // The reply can arrive after the fragment is detached; returning here avoids
        // requireActivity and requireContext throwing.
        if (!fragment.isAdded) return
        if ((obj != null && obj.code() == 200) || (obj != null && obj.code() == 201)) {
            // If listDataChineseLetters is null, a successful reply changes nothing and shows no
            // message.
            if (fragment.listDataChineseLetters != null) {
                // A null note is stored as an empty string in both lists and in the adapter.
                fragment.listDataAdapter!![index].takeNote = note ?: ""
                for (item in fragment.listDataChineseLetters!!) {
                    if (item.id == fragment.listDataAdapter!![index].id) {
                        item.takeNote = note ?: ""
                        break
                    }
                }
                // The full list is written, not the filtered one, so the file keeps every letter
                // together with its updated note.
                fragment.globalHelper.writeDataToInternal(
                    fragment.requireActivity(), "data_chinese_letters.json", Gson().toJson(fragment.listDataChineseLetters)
                )
                fragment.theoryChineseLettersAdapter?.setDataItemByIndex(
                    index, note ?: "", 2
                )
            }
        } else if (obj != null && obj.code() == 500) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.server_error), Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(
                fragment.requireContext(), fragment.getString(R.string.error_occurred_during_creation), Toast.LENGTH_SHORT
            ).show()
        }

    }
}

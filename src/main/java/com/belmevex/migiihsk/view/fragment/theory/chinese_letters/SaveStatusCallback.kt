/*
 * Handles the server reply to saving an understand level for the row at position. On a 200 or 201
 * reply it writes the level into the listDataAdapter entry and into the entry of
 * listDataChineseLetters with the same id. It then rewrites data_chinese_letters.json from that
 * full list and refreshes the row through setDataItemByIndex with field code 0. Any other reply
 * only shows a toast, with a separate message for 500.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.google.gson.Gson
import retrofit2.Response

class SaveStatusCallback(
        private val fragment: ChineseLettersFragment,
        private val position: Int,
        private val understandLevel: String
) : ObjectCallback<Response<String>> {
    override fun execute(obj: Response<String>?) {
        // A null response has a null code, so it matches no branch but the final else.
        if (obj?.code() == 200 || obj?.code() == 201) {
            if (fragment.isAdded) {
                if (fragment.listDataChineseLetters != null) {
                    fragment.listDataAdapter!![position].understandLevel = understandLevel
                    for (item in fragment.listDataChineseLetters!!) {
                        // Matched by id because position indexes listDataAdapter, not
                        // listDataChineseLetters; break stops at the first match.
                        if (item.id == fragment.listDataAdapter!![position].id) {
                            item.understandLevel = understandLevel
                            break
                        }
                    }
                    fragment.globalHelper.writeDataToInternal(
                            fragment.requireActivity(),
                            "data_chinese_letters.json",
                            Gson().toJson(fragment.listDataChineseLetters)
                    )

                    fragment.theoryChineseLettersAdapter?.setDataItemByIndex(position, understandLevel, 0)
                }
            }
        } else if (obj?.code() == 500) {
            if (fragment.isAdded) Toast.makeText(fragment.requireContext(), fragment.getString(R.string.server_error), Toast.LENGTH_SHORT).show()
        } else {
            if (fragment.isAdded) Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_occurred_during_creation), Toast.LENGTH_SHORT).show()
        }
    }
}

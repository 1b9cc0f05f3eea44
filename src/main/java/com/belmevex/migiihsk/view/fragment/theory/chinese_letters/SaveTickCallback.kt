/*
 * Does the same work as the understand-level save handler but for the tick value. On a 200 or 201
 * reply it sets tick on the listDataAdapter entry and on the entry of listDataChineseLetters with
 * the same id. It then persists the whole list to data_chinese_letters.json and refreshes the row
 * with field code 1.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.google.gson.Gson
import retrofit2.Response

class SaveTickCallback(
        private val fragment: ChineseLettersFragment,
        private val position: Int,
        private val tick: String
) : ObjectCallback<Response<String>> {
    override fun execute(obj: Response<String>?) {
        if (obj?.code() == 200 || obj?.code() == 201) {
            if (fragment.isAdded) {
                if (fragment.listDataChineseLetters != null) {
                    // Only listDataChineseLetters is null-checked; listDataAdapter must already be
                    // non-null and hold index position, or this throws.
                    fragment.listDataAdapter!![position].tick = tick
                    for (item in fragment.listDataChineseLetters!!) {
                        if (item.id == fragment.listDataAdapter!![position].id) {
                            item.tick = tick
                            break
                        }
                    }
                    fragment.globalHelper.writeDataToInternal(
                            fragment.requireActivity(),
                            "data_chinese_letters.json",
                            Gson().toJson(fragment.listDataChineseLetters)
                    )

                    fragment.theoryChineseLettersAdapter?.setDataItemByIndex(position, tick, 1)
                }
            }
        } else if (!fragment.isAdded) {
            return
        } else if (obj?.code() == 500) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.server_error), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_occurred_during_creation), Toast.LENGTH_SHORT).show()
        }
    }
}

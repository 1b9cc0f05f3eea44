/*
 * Finds the locally stored image of a writing question and hands its path to an optional callback.
 * Only the first content item's qImage is used: its file name comes from the URL and is looked up
 * in "data_practice_writing", and the callback runs only when that file exists.
 */
package com.belmevex.migiihsk.view.adapter.practice

import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2.Data
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ImageCallback430002(
    private val obj: Data,
    private val holder: QuesWritingAdapter.ViewHolder430002,
    private val callback: StringCallback?
) : VoidCallback {
    override fun execute() {
        if (obj.content != null) {
            if (obj.content!![0].qImage != null) {
                val result = holder.getFilePathIfFileExists(
                    holder.binding.root.context,
                    "data_practice_writing",
                    holder.getFileNameFromUrl(obj.content!![0].qImage!!)
                )
                if (result != null && callback != null) {
                    callback.execute(result)
                }
            }
        }
    }
}

/*
 * Looks up a locally stored copy of a question's image and hands its path to imageStringCallback.
 * The file name comes from the first content entry's qImage URL and is searched for under
 * "data_practice_writing"; with no content, no URL, no local file or no callback, nothing happens.
 */
package com.belmevex.migiihsk.view.adapter.practice

import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ViewHolder530003ImageCallback(
    private val obj: PracticeJSONObjectV2.Data,
    private val holder: QuesWritingAdapter.ViewHolder530003,
    private val imageStringCallback: StringCallback?
) : VoidCallback {
    override fun execute() {
        if (obj.content != null) {
            val imageUrl = obj.content!![0].qImage
            if (imageUrl != null) {
                var imagePath = holder.getFilePathIfFileExists(
                    holder.binding.root.context,
                    "data_practice_writing",
                    holder.getFileNameFromUrl(imageUrl)
                )
                if (imagePath != null) {
                    imageStringCallback?.execute(imagePath)
                }
            }
        }
    }
}

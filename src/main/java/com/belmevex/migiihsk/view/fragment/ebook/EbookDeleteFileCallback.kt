/*
 * Confirmation callback that deletes a downloaded ebook PDF and resets that item to NOT_STARTED.
 * It finds the file inside the fragment's documentsDir, under the name globalHelper.convertName
 * derives from the PDF URL. On success it refreshes the row at position and rewrites the item's
 * cache entry.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import android.widget.Toast

import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.viewmodel.enum_class.EbookDownloadState
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import java.io.File

class EbookDeleteFileCallback(
    private val fragment: EbookFragment,
    private val ebookObj: EbookObject.Ebooks,
    private val position: Int
) : VoidCallback {
    override fun execute() {
        // The flag is cleared first, so it resets even when the directory, the URL or the file is
        // missing.
        fragment.isShowDialog = false
        if (fragment.documentsDir?.exists() == true) {
            ebookObj.pdfUrl?.let { pdfUrl ->
                File(fragment.documentsDir, fragment.globalHelper.convertName(pdfUrl)).let {
                    // A file that is missing or unreadable is skipped silently, with no state
                    // change and no toast.
                    if (it.exists() && it.canRead()) {
                        if (it.delete()) {
                            // The state is set before the row refresh and the cache write, so both
                            // of them see NOT_STARTED.
                            ebookObj.downloadPdfState = EbookDownloadState.NOT_STARTED
                            fragment.adapter?.updateDataItem(fragment.listDataEbook, position)
                            fragment.saveCacheEbookObject(ebookObj)
                            Toast.makeText(
                                fragment.requireContext(),
                                "File deleted successfully!",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                fragment.requireContext(),
                                "File delete failed!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }
}

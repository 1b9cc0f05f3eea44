/*
 * Finishes an ebook download by checking the file on disk. A non-empty file marks the item
 * COMPLETED and records its absolute path. Anything else removes the file and resets the item to
 * NOT_STARTED. Both branches refresh the row, save the item to cache and report to onComplete.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.viewmodel.enum_class.EbookDownloadState

import java.io.File

internal fun completeEbookDownload(
    documentsDir: File,
    fileName: String,
    ebookObj: EbookObject.Ebooks,
    fragment: EbookFragment,
    pos: Int,
    onComplete: (Boolean, String) -> Unit
) {
    val filePDF = File(documentsDir, fileName)
    // A zero-length file counts as a failure, the same as a missing file.
    if (filePDF.exists() && filePDF.length() > 0) {
        ebookObj.downloadPdfState = EbookDownloadState.COMPLETED
        ebookObj.pathPdfCache = filePDF.absolutePath
        fragment.adapter?.updateDataItem(fragment.listDataEbook, pos)
        fragment.saveCacheEbookObject(ebookObj)
        onComplete(
            true,
            "File saved successfully to ${documentsDir.absolutePath}/${fileName}"
        )
    } else {
        // Removes any empty leftover; calling delete on a missing file only returns false.
        filePDF.delete()
        ebookObj.downloadPdfState = EbookDownloadState.NOT_STARTED
        fragment.adapter?.updateDataItem(fragment.listDataEbook, pos)
        fragment.saveCacheEbookObject(ebookObj)
        onComplete(false, "Error file")
    }
}

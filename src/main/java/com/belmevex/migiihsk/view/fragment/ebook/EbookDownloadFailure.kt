/*
 * Resets a failed ebook download to NOT_STARTED, refreshes its row, saves it to cache and reports
 * the error text.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.viewmodel.enum_class.EbookDownloadState

internal fun failEbookDownload(
    ebookObj: EbookObject.Ebooks,
    fragment: EbookFragment,
    pos: Int,
    onComplete: (Boolean, String) -> Unit,
    e: Exception
) {
    ebookObj.downloadPdfState = EbookDownloadState.NOT_STARTED
    fragment.adapter?.updateDataItem(fragment.listDataEbook, pos)
    fragment.saveCacheEbookObject(ebookObj)
    // A null exception message is rendered as "null" by the string template.
    onComplete(false, "Download failed: ${e.message}")
}

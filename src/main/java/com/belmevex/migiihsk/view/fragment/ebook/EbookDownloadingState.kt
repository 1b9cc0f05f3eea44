/*
 * Marks the ebook as DOWNLOADING and refreshes its row. Unlike completion and failure, it does not
 * write this state to the cache.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.viewmodel.enum_class.EbookDownloadState

internal fun markEbookDownloading(
    ebookObj: EbookObject.Ebooks,
    fragment: EbookFragment,
    pos: Int
) {
    ebookObj.downloadPdfState = EbookDownloadState.DOWNLOADING
    fragment.adapter?.updateDataItem(fragment.listDataEbook, pos)
}

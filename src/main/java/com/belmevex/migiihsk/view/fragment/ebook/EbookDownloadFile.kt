/*
 * Suspends while the fragment downloads url into documentsDir under fileName, given as an absolute
 * path.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import java.io.File

internal suspend fun downloadEbookFile(
    fragment: EbookFragment,
    url: String,
    documentsDir: File,
    fileName: String
) {
    fragment.downloadFileWithCoroutine(
        url,
        documentsDir.absolutePath,
        fileName
    )
}

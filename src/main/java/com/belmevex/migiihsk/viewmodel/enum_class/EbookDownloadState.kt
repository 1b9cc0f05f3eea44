/*
 * Names four ebook download states; the code here gives them no transitions.
 */
package com.belmevex.migiihsk.viewmodel.enum_class

enum class EbookDownloadState {
    NOT_STARTED,
    DOWNLOADING,
    COMPLETED,
    CANREAD
}

package com.belmevex.migiihsk.viewmodel.listener

/**
 * Nullable result, so a null outcome must be handled apart from false.
 */
interface ExamDownloadSuccessfulListener {
    fun execute(isDownloadSuccessful: Boolean?)
}

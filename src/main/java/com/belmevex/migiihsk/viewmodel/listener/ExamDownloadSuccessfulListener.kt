/*
 * Single-method listener receiving one nullable Boolean named isDownloadSuccessful.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface ExamDownloadSuccessfulListener {
    fun execute(isDownloadSuccessful: Boolean?)
}

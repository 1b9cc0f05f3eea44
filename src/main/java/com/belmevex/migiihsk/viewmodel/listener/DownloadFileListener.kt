/*
 * Single-method listener carrying position, URL, folder, sentence id and flag, all non-null.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface DownloadFileListener {
    fun execute(pos: Int, url: String, folder: String, idSentence: Int, flag: Int)
}

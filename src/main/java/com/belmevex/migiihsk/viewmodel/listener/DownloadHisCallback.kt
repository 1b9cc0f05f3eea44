/*
 * Single-method callback passing a non-null Int status to its receiver.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface DownloadHisCallback {
    fun execute(status: Int)
}

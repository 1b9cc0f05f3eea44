/*
 * Single-method callback that takes a level, a kind id and a KindDownloadAdapter.ViewHolder2, so
 * callers can pass a lambda.
 */
package com.belmevex.migiihsk.viewmodel.listener

import com.belmevex.migiihsk.view.adapter.download.KindDownloadAdapter

/**
 * Level, kind id and view holder may each be null.
 */
fun interface LevelKindDownloadListener {
    fun execute(levelHSK: Int?, idKind: String?, viewHolder: KindDownloadAdapter.ViewHolder2?)
}

/*
 * Single-method callback that takes a kind id and an optional KindDownloadAdapter.ViewHolder2, so
 * Kotlin callers can pass a lambda.
 */
package com.belmevex.migiihsk.viewmodel.listener

import com.belmevex.migiihsk.view.adapter.download.KindDownloadAdapter

/**
 * Same as LevelKindDownloadListener but without the level argument; the view holder may be null.
 */
fun interface KindDownloadClickListener {
    fun execute(idKind: String, viewHolder: KindDownloadAdapter.ViewHolder2?)
}

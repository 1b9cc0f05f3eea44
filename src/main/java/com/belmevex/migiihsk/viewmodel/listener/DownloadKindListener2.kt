package com.belmevex.migiihsk.viewmodel.listener

import com.belmevex.migiihsk.view.adapter.download.KindDownloadAdapter

/**
 * Same as DownloadKindListener1 but without the level argument; the view holder may be null.
 */
fun interface DownloadKindListener2 {
    fun execute(idKind: String, viewHolder: KindDownloadAdapter.ViewHolder2?)
}

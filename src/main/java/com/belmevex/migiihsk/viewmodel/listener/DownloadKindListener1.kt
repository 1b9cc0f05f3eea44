package com.belmevex.migiihsk.viewmodel.listener

import com.belmevex.migiihsk.view.adapter.download.KindDownloadAdapter

/**
 * Level may be null, while kind id and view holder are always given.
 */
interface DownloadKindListener1 {
    fun execute(levelHSK: Int?, idKind: String, viewHolder: KindDownloadAdapter.ViewHolder2)
}

package com.belmevex.migiihsk.model.download

import com.belmevex.migiihsk.view.adapter.download.KindDownloadAdapter

/**
 * Keeps an HSK level and a kind id together with a KindDownloadAdapter.ViewHolder2 reference.
 */
class ObjectDownload(val levelHSK: Int, val idKind: String, val view: KindDownloadAdapter.ViewHolder2)

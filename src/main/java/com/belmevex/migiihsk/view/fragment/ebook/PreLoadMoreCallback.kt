/*
 * Runs before a load-more request. It sets isLoading and appends a placeholder Ebooks item flagged
 * isLoading, which PostLoadDataMoreCallback later removes as the last item.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PreLoadMoreCallback(val fragment: EbookFragment) : VoidCallback {
    override fun execute() {
        fragment.isLoading = true
        val item = EbookObject.Ebooks()
        item.isLoading = true
        fragment.listDataEbook.add(item)
        fragment.adapter?.notifyAddMore(arrayListOf(item))
    }
}

/*
 * Appends a further page of comments to the adapter. It clears the loading flag, removes the
 * trailing loading row and adds the new items. It then either re-adds a loading row or marks the
 * last page.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.practice.CommentPracticeWritingObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

import java.util.ArrayList

class PostPracticeLoadMoreCallback(private val owner: CommentPracticeWritingFragment) : ObjectCallback<CommentPracticeWritingObj> {
    override fun execute(obj: CommentPracticeWritingObj?) {
        if (!owner.isAdded) return
        owner.isLoadingMoreCertificate = false
        var lastItemPos = 0
        if (obj != null) obj.run {
            lastItemPos = data?.size ?: 0
            // The loading row added after the previous page sits last in the list, so it is
            // removed before new items are appended.
            owner.adapter?.removeItemLoading(owner.adapter?.listData!!.lastIndex)
            data?.run {
                owner.showContent()
                owner.adapter?.updateData(this as ArrayList<CommentPracticeWritingObj.Data>)
            }
        } else owner.showErrorPlaceholder()
        // A full page suggests more exist. With defaultLimitPage 20, a page of 20 re-adds a
        // loading row, while 15 items or a null response (counted as 0) mark the last page.
        if (lastItemPos == owner.defaultLimitPage) {
            val itemLoading = CommentPracticeWritingObj.Data().apply {
                typeView = -1
            }
            owner.adapter?.addItemLoading(itemLoading)

        } else {
            owner.isLasePageCertificate = true
            owner.adapter?.removeItemLoading(owner.adapter?.listData?.lastIndex!!)
        }
    }
}

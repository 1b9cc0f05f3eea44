/*
 * Retries loading the first page of writing-practice questions for the fragment's current kind, or
 * shows the error placeholder when idKind is empty.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

class BsCommentRetry(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        if(fragment.idKind.isNotEmpty()) {
            // menuValue 1 sends an empty filter, 2 sends "user", and any other value sends
            // "comment".
            MigiiApiHelperV2().getQuesPracticeWriting(
                1, fragment.defaultLimitPage,
                fragment.idKind,
                if (fragment.menuValue == 1) "" else if (fragment.menuValue == 2) "user" else "comment",
                fragment.getAccessTokenUser(),
                fragment.onPrePractice,
                fragment.onPostPractice
            )
        }else fragment.showErrorPlaceholder()
    }
}

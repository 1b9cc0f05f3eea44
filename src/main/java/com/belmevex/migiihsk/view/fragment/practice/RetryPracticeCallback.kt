/*
 * Reloads page 1 of the writing-practice questions with the fragment's pre and post callbacks, or
 * shows the error placeholder when idKind is empty.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

class RetryPracticeCallback(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        if(fragment.idKind.isNotEmpty()) {
            // The filter comes from menuValue: 1 gives "", 2 gives "user", anything else gives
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

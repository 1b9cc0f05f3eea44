/*
 * Resets the practice fragment's order value and page to 1 and clears its last-page flag, then
 * starts a fresh load through RetryPracticeCallback, but only while the fragment is attached.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Runs after a new question was posted from the add-question sheet: reloads the list from page 1
 * with the default order, so the new question shows.
 */
class QuestionPostedReloadCallback(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        if (!fragment.isAdded) return
        fragment.menuValue = 1
        fragment.pageData = 1
        fragment.isLasePageCertificate = false
        RetryPracticeCallback(fragment).execute()
    }
}

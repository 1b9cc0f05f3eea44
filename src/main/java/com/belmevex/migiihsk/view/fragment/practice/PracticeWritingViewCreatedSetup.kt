/*
 * Starts the practice writing screen. It loads saved questions and vocab from the synced user
 * data, then requests page 1 for the current kind, or shows the error placeholder when idKind is
 * empty. After that it sets up the handler, UI and clicks.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

internal fun PracticeWritingFragment.setupPracticeWriting() {
    listQuesSaved = preferenceHelper.dataSyncUser.listQuestion
    listVocabSaved = preferenceHelper.dataSyncUser.listVocab
    if (idKind.isNotEmpty()) {
        // A menuValue of 1 sends an empty filter, 2 sends "user", and any other value sends
        // "comment".
        MigiiApiHelperV2().getQuesPracticeWriting(
            page = 1,
            limit = defaultLimitPage,
            kind = idKind,
            filter = if (menuValue == 1) "" else if (menuValue == 2) "user" else "comment",
            accessToken = getAccessTokenUser(),
            onPrePractice,
            onPostPractice
        )
    } else {
        showErrorPlaceholder()
    }
    setupHandler()
    initUI()
    onClick()
}

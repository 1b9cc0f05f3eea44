/*
 * Requests the "practice_incorrect" sync list for the HSK level in preferences, passing 0 and the
 * token, and returns the raw response string.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

suspend fun PrepareDataFragment.fetchIncorrectPracticeRecords(accessToken: String): String {
    return MigiiApiHelper().userSyncPracticeListV2(
        preferenceHelper.levelHSK,
        "practice_incorrect",
        0,
        accessToken
    )
}

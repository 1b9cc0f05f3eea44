/*
 * Requests the "practice" sync list for the HSK level in preferences, passing 0 and the token, and
 * returns the raw response.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

suspend fun PrepareDataFragment.fetchPracticeRecords(accessToken: String): String {
    return MigiiApiHelper().userSyncPracticeListV2(
        preferenceHelper.levelHSK,
        "practice",
        0,
        accessToken
    )
}

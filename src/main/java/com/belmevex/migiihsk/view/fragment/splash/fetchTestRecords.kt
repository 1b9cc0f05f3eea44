/*
 * Requests the "test" sync list for the HSK level the caller gives, not the stored level, and
 * returns the raw response.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

suspend fun PrepareDataFragment.fetchTestRecords(levelHsk: Int, accessToken: String): String {
    return MigiiApiHelper().userSyncPracticeListV2(
        levelHsk,
        "test",
        0,
        accessToken
    )
}

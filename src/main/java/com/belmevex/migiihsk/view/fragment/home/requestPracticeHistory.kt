/*
 * Builds a new MigiiApiHelper on every call and returns the String from userSyncPracticeListV2,
 * passing 0 as the third argument and the given token.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

/**
 * Requests synced history of type "practice" for the level stored in preferences; suspends, so
 * call it from a coroutine.
 */
internal suspend fun requestPracticeHistory(fragment: PracticeFragment, accessToken: String): String {
    return MigiiApiHelper().userSyncPracticeListV2(fragment.preferenceHelper.levelHSK, "practice", 0, accessToken)
}

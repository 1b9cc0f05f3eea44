/*
 * Wraps MigiiApiHelper.userSyncPracticeListV2 in a suspend function that returns its String
 * response, passing the stored level, the practice_incorrect type, 0 and the caller's token.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

/**
 * Same request as the plain practice call, but for the "practice_incorrect" type. The level still
 * comes from preferences, not from a parameter.
 */
internal suspend fun requestIncorrectPracticeHistory(fragment: PracticeFragment, accessToken: String): String {
    return MigiiApiHelper().userSyncPracticeListV2(
        fragment.preferenceHelper.levelHSK,
        "practice_incorrect",
        0,
        accessToken
    )
}

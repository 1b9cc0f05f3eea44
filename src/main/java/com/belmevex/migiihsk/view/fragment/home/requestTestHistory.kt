/*
 * Returns the String from MigiiApiHelper's userSyncPracticeListV2 for the test type, with 0 as its
 * third argument.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

/**
 * Takes the level as an argument rather than from preferences, and requests "test" history.
 */
internal suspend fun requestTestHistory(levelGetListExam: Int, accessToken: String): String {
    return MigiiApiHelper().userSyncPracticeListV2(levelGetListExam, "test", 0, accessToken)
}

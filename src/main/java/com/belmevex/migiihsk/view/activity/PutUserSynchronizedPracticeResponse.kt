/*
 * Suspends while sending the given body for a writing result's history id, with the user's access
 * token, to the synchronized-practice call and returns its response, which may be null.
 */
package com.belmevex.migiihsk.view.activity

import com.belmevex.migiihsk.model.score_writing.ObjExamScoreWritingResult
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import retrofit2.Response

suspend fun putUserSynchronizedPracticeResponse(
    objExamScoreWritingResult: ObjExamScoreWritingResult,
    bodyRequest: HashMap<String, Any>,
    activity: MainActivity
): Response<JsonResultPostSyncTest>? {
    val api = MigiiApiHelperV2()
    // A missing idHistory is sent as an empty string instead of failing.
    return api.putUserSynchronizedPractice(
        objExamScoreWritingResult.idHistory ?: "",
        bodyRequest,
        activity.getAccessTokenUser()
    )
}

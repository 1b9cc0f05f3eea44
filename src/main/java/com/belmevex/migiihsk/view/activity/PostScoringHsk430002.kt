/*
 * Suspends while posting a writing result's request body, the fixed value 2 and the user's access
 * token to the 430002 scoring call, returning its response.
 */
package com.belmevex.migiihsk.view.activity

import com.belmevex.migiihsk.model.score_writing.ObjScoreWritingResult
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiScoringAIApiHelper
import retrofit2.Response

suspend fun postScoringHsk430002(
    objScoreWritingResult: ObjScoreWritingResult,
    activity: MainActivity
): Response<ScoreWritingModel> {
    val api = MigiiScoringAIApiHelper()
    // A null bodyRequest throws before any request is sent.
    return api.postScoringHSK430002V2(
        objScoreWritingResult.bodyRequest!!, 2,
        activity.getAccessTokenUser()
    )
}

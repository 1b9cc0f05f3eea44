/*
 * Fragment setup routine. It copies the saved question and vocabulary lists from synced user data
 * and parses dataQuesJson into the question object. It then starts the first comment page request,
 * or shows the error placeholder if parsing failed. Finally it builds the UI and registers click
 * handlers.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

suspend fun CommentPracticeWritingFragment.loadPracticeWriting() {
    listQuesSaved = preferenceHelper.dataSyncUser.listQuestion
    listVocabSaved = preferenceHelper.dataSyncUser.listVocab
    // Malformed JSON leaves dataQuesObj null, so the error placeholder is shown instead of a
    // request.
    dataQuesObj = try {
        Gson().fromJson(
            dataQuesJson,
            PracticeJSONObjectV2.Data::class.java
        )
    } catch (e: JsonSyntaxException) {
        null
    }
    if (dataQuesObj != null) {
        MigiiApiHelperV2().getCommentQuesPracticeWriting(
            id = dataQuesObj?.id.toString(),
            page = 1,
            limit = defaultLimitPage,
            sortComment,
            access_token = getAccessTokenUser(),
            onPre = onPrePractice,
            onPost = onPostPractice
        )
    } else showErrorPlaceholder()
    // UI setup runs whether or not the question parsed.
    initUi()
    onClick()
}

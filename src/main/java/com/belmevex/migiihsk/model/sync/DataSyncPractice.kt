/*
 * A sync record holding a level, result, content and key id, where syncType carries one of the
 * four string tags declared in the companion object.
 */
package com.belmevex.migiihsk.model.sync

class DataSyncPractice(
    val level: Int,
    val syncType: String,
    val result: String,
    val content: String,
    val keyId: String,
) {
    companion object {
        const val syncTypePractice = "practice"
        const val syncTypePracticeIncorrect = "practice_incorrect"
        const val syncTypeTest = "test"
        const val syncTypeTestTheory = "test_theory"
    }
}

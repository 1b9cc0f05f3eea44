/*
 * Room row keyed by idQuestion, with a nullable dataJson string alongside.
 */
package com.belmevex.migiihsk.viewmodel.database.question.question_save

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class QuestionSaveDBItem (
    @PrimaryKey
    val idQuestion: String,
    val dataJson: String?
)

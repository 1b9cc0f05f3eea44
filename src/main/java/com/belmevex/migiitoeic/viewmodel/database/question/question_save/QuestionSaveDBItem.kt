/*
 * Room entity for one saved question: a non-null idQuestion primary key and a nullable JSON
 * payload stored as text.
 */
package com.belmevex.migiitoeic.viewmodel.database.question.question_save

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "questionSaveDBItemTable")
data class QuestionSaveDBItem(
    @PrimaryKey @NonNull @ColumnInfo(name = "idQuestion") val idQuestion: String,
    @ColumnInfo(name = "dataJson") val dataJson: String?
)

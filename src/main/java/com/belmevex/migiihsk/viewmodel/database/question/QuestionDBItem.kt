/*
 * Defines the questions table row: type is the primary key, and dataJson may be null.
 */
package com.belmevex.migiihsk.viewmodel.database.question

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "questions")
data class QuestionDBItem(
    @PrimaryKey @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "dataJson") val dataJson: String?,
)

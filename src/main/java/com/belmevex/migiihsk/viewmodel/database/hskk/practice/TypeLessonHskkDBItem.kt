/*
 * Defines the TypeLessonHskk table row: a string id as primary key and a nullable JSON payload.
 */
package com.belmevex.migiihsk.viewmodel.database.hskk.practice

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "TypeLessonHskk")
data class TypeLessonHskkDBItem(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "dataJson") val dataJson: String?,
)

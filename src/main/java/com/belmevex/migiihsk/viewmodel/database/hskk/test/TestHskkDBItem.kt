/*
 * Defines the TestHskk table row: a string primary key id and a nullable JSON payload.
 */
package com.belmevex.migiihsk.viewmodel.database.hskk.test

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "TestHskk")
data class TestHskkDBItem(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "dataJson") val dataJson: String?,
)

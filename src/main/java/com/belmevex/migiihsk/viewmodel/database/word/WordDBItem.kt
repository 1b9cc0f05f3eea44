/*
 * Describes one word_data row: id_word is a caller-supplied primary key, and data_json may be
 * null.
 */
package com.belmevex.migiihsk.viewmodel.database.word

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "word_data")
data class WordDBItem(@PrimaryKey(autoGenerate = false) @ColumnInfo(name = "id_word") val idWord: String, @ColumnInfo(name = "data_json") val dataJson: String?)

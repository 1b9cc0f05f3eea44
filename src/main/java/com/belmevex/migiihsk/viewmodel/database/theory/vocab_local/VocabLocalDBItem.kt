/*
 * Describes one theory_data row: word is the primary key and data_json holds nullable JSON text.
 */
package com.belmevex.migiihsk.viewmodel.database.theory.vocab_local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "theory_data")
data class VocabLocalDBItem(@PrimaryKey @ColumnInfo(name = "word") var word: String, @ColumnInfo(name = "data_json") val dataJson: String?)

/*
 * Declares the Room queries for the word_data table, keyed by id_word.
 */
package com.belmevex.migiihsk.viewmodel.database.word

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WordDBDao {
    /**
     * An insert with an existing id replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWordData(wordItem: WordDBItem)

    @Query("select * from word_data WHERE id_word = :idWord")
    fun loadWordyData(idWord: String): WordDBItem?
}

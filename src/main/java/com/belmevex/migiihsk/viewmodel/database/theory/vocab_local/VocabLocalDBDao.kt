/*
 * Declares the queries for the theory_data table, keyed by word, and Room generates their
 * implementations.
 */
package com.belmevex.migiihsk.viewmodel.database.theory.vocab_local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface VocabLocalDBDao {

    /**
     * REPLACE means inserting a word that already exists removes the old row and writes the new
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTheory(vocabLocal: VocabLocalDBItem)

    @Query("DELETE FROM theory_data")
    fun deleteAllTheory()

    /**
     * Because word is the primary key, this returns at most one row, or null when none matches.
     */
    @Query("select * from theory_data WHERE word = :word")
    fun loadTheory(word: String): VocabLocalDBItem?

    @Query("select * from theory_data WHERE word in (:listWord)")
    fun getTheoryFromListWord(listWord: ArrayList<String>): List<VocabLocalDBItem>?

    @Query("select * from theory_data GROUP BY word")
    fun loadAll(): List<VocabLocalDBItem>?

    @Update
    fun updateTheory(vocabLocal: VocabLocalDBItem)

    @Query("DELETE FROM theory_data WHERE word = :word")
    fun deleteTheory(word: String)

}

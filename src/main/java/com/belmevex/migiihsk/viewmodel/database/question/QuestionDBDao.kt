/*
 * Declares Room access to the questions table, keyed by type: insert, update, lookup, delete and a
 * full listing.
 */
package com.belmevex.migiihsk.viewmodel.database.question

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface QuestionDBDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertQuestionData(questionItem: QuestionDBItem)

    /**
     * Matches the row by its type primary key, and changes nothing if no row has that type.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateQuestionData(questionItem: QuestionDBItem)

    @Transaction
    @Query("SELECT * FROM questions Where type = :type")
    fun loadQuestionData(type: String): QuestionDBItem?

    @Query("DELETE FROM questions Where type = :type")
    fun deleteQuestionData(type: String)

    /**
     * Returns an empty list when the table has no rows.
     */
    @Transaction
    @Query("SELECT * FROM questions")
    fun loadAll(): List<QuestionDBItem>
}

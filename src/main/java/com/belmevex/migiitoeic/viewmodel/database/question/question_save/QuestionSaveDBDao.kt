/*
 * Blocking Room DAO that saves, loads and deletes question rows keyed by idQuestion.
 */
package com.belmevex.migiitoeic.viewmodel.database.question.question_save

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface QuestionSaveDBDao {
    /**
     * Room's default conflict strategy aborts, so inserting an idQuestion that already exists
     * throws; existing rows go through the update below.
     */
    @Insert
    fun insertQuestionSaveData(questionSaveItem: QuestionSaveDBItem)

    /**
     * Matches the row by its idQuestion primary key and changes nothing if no such row exists.
     */
    @Update
    fun updateQuestionSaveData(questionSaveItem: QuestionSaveDBItem)

    @Query("SELECT * FROM questionSaveDBItemTable WHERE idQuestion = :idQuestion")
    fun loadQuestionSaveData(idQuestion: String): QuestionSaveDBItem

    @Query("SELECT * FROM questionSaveDBItemTable")
    fun loadAllSave(): List<QuestionSaveDBItem>

    @Query("DELETE FROM questionSaveDBItemTable WHERE idQuestion = :idQuestion")
    fun deleteQuestionSaveData(idQuestion: String)
}

package com.belmevex.migiihsk.viewmodel.database.question.question_save

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface QuestionSaveDBDao {

    /**
     * IGNORE means inserting an existing idQuestion does nothing; callers go through
     * insertDataQues to get an update instead.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertQuestionSaveData(questionSaveItem: QuestionSaveDBItem)

    /**
     * Update the questionSaveDBItem that has given id
     * @param questionSaveItem      A clean questionSaveDBItem instance
     */
    @Update
    fun updateQuestionSaveData(questionSaveItem: QuestionSaveDBItem)

    /**
     * Find a questionSaveDBItem by Id
     * @param idQuestion
     */
    @Query("SELECT * FROM questionSaveDBItem WHERE idQuestion = :idQuestion")
    fun loadQuestionSaveData(idQuestion: String): QuestionSaveDBItem?

    /**
     * Find all questionSaveDBItem
     */
    @Query("SELECT * FROM questionSaveDBItem")
    fun loadAllSave(): List<QuestionSaveDBItem>

    /**
     * Delete a questionSaveDBItem by Id
     * @param idQuestion
     */
    @Query("DELETE FROM questionSaveDBItem WHERE idQuestion = :idQuestion")
    fun deleteQuestionSaveData(idQuestion: String)
}

/*
 * Stores one nullable dataJson string per question id in a Room database file named
 * "QuestionSave-db". The companion builds the database lazily from the application context and
 * caches it in a volatile field, so every helper reuses that instance after the first call.
 * Callers go only through the companion helpers, which run each DAO query synchronously on the
 * calling thread, the main thread included. insertDataQues first reads the row for the id, then
 * picks between the ignoring insert and an update.
 */
package com.belmevex.migiihsk.viewmodel.database.question.question_save

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [QuestionSaveDBItem::class], version = 1, exportSchema = false)
abstract class QuestionSaveDB : RoomDatabase() {

    abstract fun questionSaveDBDao(): QuestionSaveDBDao

    companion object {
        @Volatile
        private var INSTANCE: QuestionSaveDB? = null

        /**
         * Returns the cached instance when it is set; otherwise it builds one under the
         * companion's lock and stores it before returning.
         */
        private fun getDatabase(context: Context): QuestionSaveDB =
            INSTANCE ?: synchronized(this) {
                Room.databaseBuilder(
                    context.applicationContext,
                    QuestionSaveDB::class.java,
                    "QuestionSave-db"
                ).allowMainThreadQueries().build().apply {
                    INSTANCE = this
                }
            }

        /**
         * Insert a value to database
         */
        fun insertDataQues(context: Context, questionItem: QuestionSaveDBItem) {
            // Only a missing row goes through the ignoring insert; an existing row, even one
            // whose dataJson is null or empty, is updated.
            if(loadDataQues(context, questionItem.idQuestion) == null) {
                getDatabase(context).questionSaveDBDao().insertQuestionSaveData(questionItem)
            }else {
                updateDataQues(context, questionItem)
            }
        }

        /**
         * Get an value from database
         */
        fun loadDataQues(context: Context, idQuestion: String): QuestionSaveDBItem? =
            getDatabase(context).questionSaveDBDao().loadQuestionSaveData(idQuestion)

        /**
         * Room matches the row by its primary key idQuestion and replaces dataJson; if no row has
         * that id, nothing changes.
         */
        private fun updateDataQues(context: Context, questionItem: QuestionSaveDBItem) {
            getDatabase(context).questionSaveDBDao().updateQuestionSaveData(questionItem)
        }

        fun loadAllDataQues(context: Context): List<QuestionSaveDBItem> =
            getDatabase(context).questionSaveDBDao().loadAllSave()

    }
}

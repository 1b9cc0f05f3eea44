/*
 * Stores question data as JSON strings keyed by a type string in one Room database. Companion
 * functions open the database on first use, reuse it afterwards and pass each call to the DAO. The
 * upsert first loads by type to choose between insert and update, and deletes also go by type.
 */
package com.belmevex.migiihsk.viewmodel.database.question

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = arrayOf(QuestionDBItem::class), version = 1, exportSchema = false)
abstract class QuestionDB : RoomDatabase() {
    abstract fun questionDBDao(): QuestionDBDao

    companion object {
        @Volatile
        private var INSTANCE: QuestionDB? = null

        /**
         * Returns the cached instance, or builds and caches one on the application context with
         * main-thread queries allowed.
         */
        private fun getDatabase(context: Context): QuestionDB {
            INSTANCE?.let {
                return it
            }

            synchronized(this) {
                val db = Room.databaseBuilder(
                    context.applicationContext, QuestionDB::class.java, "Question-db"
                ).allowMainThreadQueries().build()
                INSTANCE = db
                return db
            }
        }

        /**
         * Upsert by type. If there is no row, this inserts. Otherwise it updates, also a stored
         * row whose dataJson is null.
         */
        fun insertDataType(context: Context, questionItem: QuestionDBItem) {
            // Example: saving type "A" twice inserts a row the first time, and the second time
            // replaces that row's dataJson.
            val item = loadDataType(context, questionItem.type)
            if (item == null)  getDatabase(context).questionDBDao()
                .insertQuestionData(questionItem)
            else updateDataType(context, questionItem)
        }

        /**
         * Only the item's type is used, and its dataJson plays no part in the delete.
         */
        fun removeDataType(context: Context, questionItem: QuestionDBItem) {
            deleteDataType(context, questionItem.type)
        }

        fun deleteDataType(context: Context, type: String) {
            getDatabase(context).questionDBDao().deleteQuestionData(type)
        }

        fun loadDataType(context: Context, type: String): QuestionDBItem? {
            return getDatabase(context).questionDBDao().loadQuestionData(type)
        }

        private fun updateDataType(context: Context, questionItem: QuestionDBItem) {
            getDatabase(context).questionDBDao().updateQuestionData(questionItem)
        }

        fun loadAllData(context: Context): List<QuestionDBItem> {
            return getDatabase(context).questionDBDao().loadAll()
        }
    }
}

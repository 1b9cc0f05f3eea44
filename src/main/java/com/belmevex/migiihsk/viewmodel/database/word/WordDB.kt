/*
 * Keeps JSON text per word id in the Room database file Word-db and exposes static helpers for it.
 * getDatabase builds the database once and caches it in the volatile INSTANCE, and each helper
 * reaches the DAO through it. Main-thread queries are allowed, so the calls block the caller.
 */
package com.belmevex.migiihsk.viewmodel.database.word

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [WordDBItem::class], version = 1)
abstract class WordDB : RoomDatabase() {
    abstract fun wordDBDao(): WordDBDao

    companion object {

        @Volatile
        private var INSTANCE: WordDB? = null

        private fun getDatabase(context: Context): WordDB {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    WordDB::class.java,
                    "Word-db"
                )
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = instance
                return instance
            }
        }

        /**
         * No lookup runs first here; the DAO's REPLACE strategy overwrites any row with the same
         * id.
         */
        fun insertWord(context: Context, wordDBItem: WordDBItem) {
            getDatabase(context).wordDBDao().insertWordData(wordDBItem)
        }

        fun loadWord(context: Context, idWord: String): WordDBItem? {
            return getDatabase(context).wordDBDao().loadWordyData(idWord)
        }
    }

}

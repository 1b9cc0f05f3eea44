/*
 * Keeps one process-wide Room database of lesson rows keyed by string id, each holding a JSON
 * string. Callers use the companion's insert and load helpers, which open the database on first
 * use and forward to the DAO.
 */
package com.belmevex.migiihsk.viewmodel.database.alphabet.lesson

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [LessonAlphabetDBItem::class], version = 1, exportSchema = false)
abstract class LessonAlphabetDB : RoomDatabase() {
    abstract fun dao(): LessonAlphabetDBDao

    companion object {

        /**
         * Volatile so a database stored by one thread is seen by others that read it outside the
         * lock.
         */
        @Volatile private var INSTANCE: LessonAlphabetDB? = null

        private fun getDatabase(context: Context): LessonAlphabetDB {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Built from the application context rather than the caller's, and with
                // main-thread queries allowed, so the helpers block the thread that calls them.
                val instance = Room.databaseBuilder(
                        context.applicationContext,
                        LessonAlphabetDB::class.java,
                        "LessonAlphabet-db"
                ).allowMainThreadQueries()
                        .build()
                INSTANCE = instance
                return instance
            }
        }

        fun insertLessonAlphabet(context: Context, item: LessonAlphabetDBItem) = getDatabase(context).dao().insertLessonAlphabetData(item)

        fun loadLessonAlphabet(context: Context, id: String): LessonAlphabetDBItem? = getDatabase(context).dao().loadLessonAlphabetData(id)

    }

}

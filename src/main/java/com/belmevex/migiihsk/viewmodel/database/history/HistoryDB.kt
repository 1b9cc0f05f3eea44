/*
 * Keeps one process-wide Room database of history rows keyed by idHistory, each holding a JSON
 * string. The companion opens it on first use and reads or writes rows through the DAO.
 */
package com.belmevex.migiihsk.viewmodel.database.history

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [HistoryDBItem::class], version = 2, exportSchema = false)
abstract class HistoryDB : RoomDatabase() {
    abstract fun historyDBDao(): HistoryDBDao

    companion object {

        /**
         * Volatile so a database set under the lock is visible to threads that read it without
         * locking.
         */
        @Volatile private var INSTANCE: HistoryDB? = null

        private fun getDatabase(context: Context): HistoryDB {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Built with main-thread queries allowed, so insertHistory and loadHistory run on
                // the calling thread.
                val instance = Room.databaseBuilder(
                        context.applicationContext,
                        HistoryDB::class.java,
                        "History-db"
                ).allowMainThreadQueries()
                        .build()
                INSTANCE = instance
                return instance
            }
        }

        fun insertHistory(context: Context, historyItem: HistoryDBItem) = getDatabase(context).historyDBDao().insertHistoryData(historyItem)

        fun loadHistory(context: Context, idHistory: String): HistoryDBItem? = getDatabase(context).historyDBDao().loadHistoryData(idHistory)



    }

}

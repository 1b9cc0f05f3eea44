/*
 * Keeps one process-wide Room database of unit rows keyed by string id, each with a JSON payload.
 * The companion opens it lazily and its helpers insert, update or load a row through the DAO.
 */
package com.belmevex.migiihsk.viewmodel.database.alphabet.unit

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [UnitAlphabetDBItem::class], version = 2, exportSchema = false)
abstract class UnitAlphabetDB : RoomDatabase() {
    abstract fun dao(): UnitAlphabetDBDao

    companion object {

        /**
         * Volatile so other threads see the stored database without taking the lock.
         */
        @Volatile private var INSTANCE: UnitAlphabetDB? = null

        private fun getDatabase(context: Context): UnitAlphabetDB {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Main-thread queries are allowed. When a version 1 file is upgraded to version 2,
                // Room drops and recreates the table instead of migrating it, so saved rows are
                // lost.
                val instance = Room.databaseBuilder(
                        context.applicationContext,
                        UnitAlphabetDB::class.java,
                        "UnitAlphabet-db"
                ).allowMainThreadQueries()
                        .fallbackToDestructiveMigrationFrom(1)
                        .build()
                INSTANCE = instance
                return instance
            }
        }

        fun insertListUnitAlphabet(context: Context, item: UnitAlphabetDBItem) = getDatabase(context).dao().insertListUnitAlphabetData(item)

        fun updateListUnitAlphabet(context: Context, item: UnitAlphabetDBItem) = getDatabase(context).dao().updateListUnitAlphabetData(item)

        fun loadListUnitAlphabet(context: Context, id: String): UnitAlphabetDBItem? = getDatabase(context).dao().loadListUnitAlphabetData(id)

    }

}

/*
 * Keeps test records, each a JSON string under a string id, in a Room database that the
 * companion's insert and load functions open on first use and reuse.
 */
package com.belmevex.migiihsk.viewmodel.database.hskk.test

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = arrayOf(TestHskkDBItem::class), version = 1, exportSchema = false)
abstract class TestHskkDB : RoomDatabase() {
    abstract fun dao(): TestHskkDBDao

    companion object {
        @Volatile
        private var INSTANCE: TestHskkDB? = null

        /**
         * Returns the cached instance, or builds one on the application context and caches it,
         * with main-thread queries allowed.
         */
        private fun getDatabase(context: Context): TestHskkDB {
            INSTANCE?.let {
                return it
            }

            synchronized(this) {
                val db = Room.databaseBuilder(
                    context.applicationContext, TestHskkDB::class.java, "TestHskk-db"
                ).allowMainThreadQueries().build()
                INSTANCE = db
                return db
            }
        }

        /**
         * An existing row with the same id is left unchanged.
         */
        fun insertTest(context: Context, item: TestHskkDBItem) {
            getDatabase(context).dao().insertTestData(item)
        }

        fun loadTest(context: Context, id: String): TestHskkDBItem? {
            return getDatabase(context).dao().loadTestData(id)
        }
    }
}

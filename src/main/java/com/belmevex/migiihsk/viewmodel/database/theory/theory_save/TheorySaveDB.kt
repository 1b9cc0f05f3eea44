/*
 * Declares a Room database file named "TheorySave-db" that holds TheorySaveDBItem rows, with a
 * lazily built instance cached in a volatile field. getDatabase is private and the companion
 * exposes no other member, so the companion gives outside code no way to reach this database.
 */
package com.belmevex.migiihsk.viewmodel.database.theory.theory_save

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [TheorySaveDBItem::class], version = 1, exportSchema = false)
abstract class TheorySaveDB : RoomDatabase() {

    abstract fun theoryDBDao(): TheorySaveDBDao

    companion object {
        @Volatile
        private var INSTANCE: TheorySaveDB? = null

        private fun getDatabase(context: Context): TheorySaveDB =
            INSTANCE ?: synchronized(this) {
                Room.databaseBuilder(
                    context.applicationContext,
                    TheorySaveDB::class.java,
                    "TheorySave-db"
                ).allowMainThreadQueries().build().apply {
                    INSTANCE = this
                }
            }
    }
}

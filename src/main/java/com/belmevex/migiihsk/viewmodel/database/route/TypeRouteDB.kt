/*
 * Keeps one nullable data string per type key in a Room database file named "TypeRoute-db",
 * reached through the companion's helpers. The database is built lazily from the application
 * context, cached in a volatile field and reused, and its queries run synchronously on the calling
 * thread.
 */
package com.belmevex.migiihsk.viewmodel.database.route

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [TypeRouteDBItem::class], version = 1, exportSchema = false)
abstract class TypeRouteDB : RoomDatabase() {

    abstract fun typeRouteDBDao(): TypeRouteDBDao

    companion object {
        @Volatile
        private var INSTANCE: TypeRouteDB? = null

        private fun getDatabase(context: Context): TypeRouteDB =
            INSTANCE ?: synchronized(this) {
                Room.databaseBuilder(
                    context.applicationContext,
                    TypeRouteDB::class.java,
                    "TypeRoute-db"
                ).allowMainThreadQueries().build().apply {
                    INSTANCE = this
                }
            }

        /**
         * Insert a value to database
         */
        fun insertDataType(context: Context, typeRouteDBItem: TypeRouteDBItem) {
            // The DAO insert ignores conflicts, so a row already stored for this type stays
            // unchanged; use updateDataType to replace it.
            getDatabase(context).typeRouteDBDao().insertTypeRouteData(typeRouteDBItem)
        }

        /**
         * Update a value to database
         */
        fun updateDataType(context: Context, typeRouteDBItem: TypeRouteDBItem) {
            // If no row has this type, the update changes nothing.
            getDatabase(context).typeRouteDBDao().updateTypeRouteData(typeRouteDBItem)
        }

        /**
         * Get an value from database
         */
        fun loadDataType(context: Context, type: String): TypeRouteDBItem? =
            getDatabase(context).typeRouteDBDao().loadTypeRouteData(type)
    }
}

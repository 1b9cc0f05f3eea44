/*
 * Stores type-lesson records, each a JSON string under a string id, in a Room database that the
 * companion's insert and load functions open on first use and then reuse.
 */
package com.belmevex.migiihsk.viewmodel.database.hskk.practice

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = arrayOf(TypeLessonHskkDBItem::class), version = 1, exportSchema = false)
abstract class TypeLessonHskkDB : RoomDatabase() {
    abstract fun dao(): TypeLessonHskkDBDao

    companion object {
        @Volatile
        private var INSTANCE: TypeLessonHskkDB? = null

        /**
         * Returns the cached instance, or builds one on the application context and caches it,
         * with main-thread queries allowed.
         */
        private fun getDatabase(context: Context): TypeLessonHskkDB {
            INSTANCE?.let {
                return it
            }

            synchronized(this) {
                val db = Room.databaseBuilder(
                    context.applicationContext, TypeLessonHskkDB::class.java, "TypeLessonHskk-db"
                ).allowMainThreadQueries().build()
                INSTANCE = db
                return db
            }
        }

        /**
         * If a row with this id already exists, it stays unchanged, since the DAO ignores
         * conflicts.
         */
        fun insertTypeLesson(context: Context, item: TypeLessonHskkDBItem) {
            getDatabase(context).dao().insertTypeLessonData(item)
        }

        fun loadTypeLesson(context: Context, id: String): TypeLessonHskkDBItem? {
            return getDatabase(context).dao().loadTypeLessonData(id)
        }
    }
}

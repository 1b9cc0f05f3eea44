/*
 * Stores JSON text per word in a Room table and reaches it only through static helpers in the
 * companion object. Each helper calls getDatabase, which builds the database on first use and
 * caches it in INSTANCE, so callers need only a Context. The builder allows main-thread queries,
 * so these helpers run on the calling thread. insertWord and deleteWord first read the row through
 * loadWord and branch on whether its JSON is present.
 */
package com.belmevex.migiihsk.viewmodel.database.theory.vocab_local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [VocabLocalDBItem::class], version = 2)
abstract class VocabLocalDB : RoomDatabase() {
    abstract fun theoryDBDao(): VocabLocalDBDao

    companion object {

        /**
         * Volatile lets a write made in the synchronized block be seen by later reads of INSTANCE
         * on other threads.
         */
        @Volatile
        private var INSTANCE: VocabLocalDB? = null

        private fun getDatabase(context: Context): VocabLocalDB {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // The application context is used so the cached database does not keep an Activity
                // or other short-lived context alive.
                val instance = Room.databaseBuilder(
                        context.applicationContext,
                        VocabLocalDB::class.java,
                        "VocabLocal-db-v2"
                )
                        .allowMainThreadQueries()
                        .build()
                INSTANCE = instance
                return instance
            }
        }

        fun insertWord(context: Context, vocabLocalDBItem: VocabLocalDBItem) {
            val data = loadWord(context, vocabLocalDBItem.word)
            // With no row, or a row whose dataJson is null, the insert path runs; because the DAO
            // insert uses REPLACE, that path also overwrites a row with the same word.
            if (data?.dataJson != null) {
                updateWord(context, vocabLocalDBItem)
            } else {
                getDatabase(context).theoryDBDao().insertTheory(vocabLocalDBItem)
            }
        }

        private fun updateWord(context: Context, vocabLocalDBItem: VocabLocalDBItem) {
            getDatabase(context).theoryDBDao().updateTheory(vocabLocalDBItem)
        }

        fun loadWord(context: Context, word: String): VocabLocalDBItem? {
            return getDatabase(context).theoryDBDao().loadTheory(word)
        }

        fun getTheoryFromListId(context: Context, listWord: ArrayList<String>): List<VocabLocalDBItem>? {
            return getDatabase(context).theoryDBDao().getTheoryFromListWord(listWord)
        }

        fun deleteWord(context: Context, word: String) {
            val data = loadWord(context, word)
            // A missing row or a row with null JSON is left as is; only rows holding JSON text are
            // deleted.
            if (data?.dataJson != null) {
                getDatabase(context).theoryDBDao().deleteTheory(word)
            }
        }
    }
}

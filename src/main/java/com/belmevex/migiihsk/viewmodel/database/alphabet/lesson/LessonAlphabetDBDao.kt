/*
 * Declares the Room queries for lesson rows.
 */
package com.belmevex.migiihsk.viewmodel.database.alphabet.lesson

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LessonAlphabetDBDao {
    /**
     * An insert with an id already stored replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLessonAlphabetData(item: LessonAlphabetDBItem)

    /**
     * Returns null when no row has the id.
     */
    @Query("SELECT * FROM LessonAlphabetDBItem WHERE id = :id")
    fun loadLessonAlphabetData(id: String): LessonAlphabetDBItem?
}

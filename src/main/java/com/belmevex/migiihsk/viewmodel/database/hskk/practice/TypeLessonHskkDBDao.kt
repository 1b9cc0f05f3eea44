/*
 * Declares Room access to the TypeLessonHskk table: an insert that ignores duplicate ids, and a
 * lookup by id.
 */
package com.belmevex.migiihsk.viewmodel.database.hskk.practice

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface TypeLessonHskkDBDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTypeLessonData(typeLessonItem: TypeLessonHskkDBItem)

    /**
     * Returns null when no row has this id.
     */
    @Transaction
    @Query("SELECT * FROM TypeLessonHskk Where id = :id")
    fun loadTypeLessonData(id: String): TypeLessonHskkDBItem?
}

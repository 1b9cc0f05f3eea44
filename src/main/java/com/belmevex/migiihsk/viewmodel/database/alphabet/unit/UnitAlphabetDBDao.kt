/*
 * Room queries for unit rows: insert, update and lookup by id.
 */
package com.belmevex.migiihsk.viewmodel.database.alphabet.unit

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface UnitAlphabetDBDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertListUnitAlphabetData(item: UnitAlphabetDBItem)

    /**
     * Update matches the row by primary key; if no row has the item's id, nothing is written.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateListUnitAlphabetData(item: UnitAlphabetDBItem)

    @Query("SELECT * FROM UnitAlphabetDBItem WHERE id = :id")
    fun loadListUnitAlphabetData(id: String): UnitAlphabetDBItem?

}

/*
 * Declares Room access to the TestHskk table: an insert that skips rows whose id exists, and a
 * lookup by id.
 */
package com.belmevex.migiihsk.viewmodel.database.hskk.test

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface TestHskkDBDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTestData(testItem: TestHskkDBItem)

    @Transaction
    @Query("SELECT * FROM TestHskk Where id = :id")
    fun loadTestData(id: String): TestHskkDBItem?
}

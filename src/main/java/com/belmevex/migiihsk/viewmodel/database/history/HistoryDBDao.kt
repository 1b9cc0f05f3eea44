/*
 * Room access for history rows, looked up by idHistory.
 */
package com.belmevex.migiihsk.viewmodel.database.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HistoryDBDao {
    /**
     * Saving an idHistory that is already stored replaces the old row, so each id keeps one entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistoryData(historyItem: HistoryDBItem)

    @Query("SELECT * FROM HistoryDBItem WHERE idHistory = :idHistory ")
    fun loadHistoryData(idHistory: String): HistoryDBItem?
}

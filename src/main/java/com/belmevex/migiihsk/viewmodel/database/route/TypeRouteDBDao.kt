package com.belmevex.migiihsk.viewmodel.database.route

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface TypeRouteDBDao {

    /**
     * IGNORE leaves an existing row with the same type untouched.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTypeRouteData(typeRouteDBItem: TypeRouteDBItem)

    /**
     * Update the typeRouteDBItem that has given id
     * @param typeRouteDBItem      A clean typeRouteDBItem instance
     */
    @Update
    fun updateTypeRouteData(typeRouteDBItem: TypeRouteDBItem)

    /**
     * Find a typeRouteDBItem by type
     * @param type
     */
    @Query("SELECT * FROM typeRouteDBItem WHERE type = :type")
    fun loadTypeRouteData(type: String): TypeRouteDBItem

    /**
     * Delete a typeRouteDBItem by type
     * @param type
     */
    @Query("DELETE FROM typeRouteDBItem WHERE type = :type")
    fun deleteTypeRouteData(type: String)
}

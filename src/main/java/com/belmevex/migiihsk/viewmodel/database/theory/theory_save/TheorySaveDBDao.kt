package com.belmevex.migiihsk.viewmodel.database.theory.theory_save

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface TheorySaveDBDao {

    /**
     * IGNORE keeps the existing row when idWord already exists; use updateTheory to change it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTheory(wordItem: TheorySaveDBItem)

    /**
     * Update the theorySaveDBItem that has given id
     * @param typeRouteDBItem      A clean theorySaveDBItem instance
     */
    @Update
    fun updateTheory(typeRouteDBItem: TheorySaveDBItem)

    /**
     * Find a theorySaveDBItem by Id
     * @param idWord
     */
    @Query("SELECT * FROM theorySaveDBItem WHERE idWord = :idWord")
    fun loadTheory(idWord: String): TheorySaveDBItem

    /**
     * Find all theorySaveDBItem
     */
    @Query("SELECT * FROM theorySaveDBItem")
    fun loadAll(): List<TheorySaveDBItem>
}

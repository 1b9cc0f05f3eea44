/*
 * Room table row of a history entry: its id and optional JSON.
 */
package com.belmevex.migiihsk.viewmodel.database.history

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class HistoryDBItem (
        @PrimaryKey val idHistory: String ,
        val dataJson: String?
)

/*
 * Room table row pairing a lesson id with its optional JSON data.
 */
package com.belmevex.migiihsk.viewmodel.database.alphabet.lesson

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LessonAlphabetDBItem (
        @PrimaryKey val id: String ,
        val dataJson: String?
)

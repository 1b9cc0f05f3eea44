/*
 * Room row keyed by idWord, a var, with a nullable dataJson string.
 */
package com.belmevex.migiihsk.viewmodel.database.theory.theory_save

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TheorySaveDBItem (
    @PrimaryKey
    var idWord: String,
    val dataJson: String?
)

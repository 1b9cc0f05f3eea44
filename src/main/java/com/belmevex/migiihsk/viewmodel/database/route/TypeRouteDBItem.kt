/*
 * Room row keyed by type, holding a nullable dataJson string.
 */
package com.belmevex.migiihsk.viewmodel.database.route

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TypeRouteDBItem (
    @PrimaryKey
    val type: String,
    val dataJson: String?
)

/*
 * Pairs fixed type and position integers with a mutable title.
 */
package com.belmevex.migiihsk.model.practice

class ObjHandlderWriting(
    val typeRecyclerView: Int,
    val posRecyclerView: Int,
    var stringTitle: String
)

/*
 * Immutable holder of four read-only strings describing one slide image entry.
 */
package com.belmevex.migiihsk.model

class ObjectSlideImage(
    val jsonTop2: String,
    val image: String,
    val action: String,
    val name: String
)

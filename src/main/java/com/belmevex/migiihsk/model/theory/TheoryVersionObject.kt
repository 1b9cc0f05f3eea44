/*
 * Data class wrapping a nullable version string, so equality compares only that string.
 */
package com.belmevex.migiihsk.model.theory

data class TheoryVersionObject(
    val version: String?,
)

/*
 * Holds one read-only sync record: an Int level, a kind and a process string.
 */
package com.belmevex.migiihsk.model.practice

class HistoryPracticeSync (
    val levelHsk: Int,
    val kind: String,
    val process: String
)

/*
 * Holds one read-only question history string for syncing.
 */
package com.belmevex.migiihsk.model.practice

class HistoryPracticeSyncV2 (
    val questionHistory: String
)

/*
 * Holds one finished exam's listening, reading and writing scores against their totals, with the
 * level, time, pass score and test type.
 */
package com.belmevex.migiihsk.model.exam

class ExamHistoryResultObject(
    val id: String,
    val title:String,
    val scoreListening: Int,
    val totalListening: Int,
    val scoreReading: Int,
    val totalReading: Int,
    val scoreWriting: Int,
    val totalWriting: Int,
    val levelHSK: Int,
    val time: Long,
    val passScore: Int,
    val typeTest: Int) {
    /**
     * This is not a constructor parameter, so it stays null until a caller assigns it after
     * construction.
     */
    var idTest : String? = null
}

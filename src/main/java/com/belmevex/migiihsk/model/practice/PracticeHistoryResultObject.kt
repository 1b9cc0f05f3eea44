/*
 * Holds one practice result: fixed scores and timing from the constructor, plus mutable type and
 * route counters that start at zero and are set afterwards.
 */
package com.belmevex.migiihsk.model.practice

class PracticeHistoryResultObject(
    val id: String,
    val idKind: String,
    val correct: Int,
    val total: Int,
    val number_ques: Int,
    val time: Long,
    val totalTime: String,
    val totalScore: String
) {
    var typeHistory: Int = 0
    // Route
    var currentDayRoute: Int = 0
    var numberQuesRoute: Int = 0
    var numberQuesRouteDid: Int = 0
    var numberQuesComplete: Int = 0
}

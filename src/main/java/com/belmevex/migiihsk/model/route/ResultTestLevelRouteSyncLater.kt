/*
 * Pairs a level test result with its correct answer count and total question count.
 */
package com.belmevex.migiihsk.model.route

class ResultTestLevelRouteSyncLater(
    val result: ResultTestLevelRouteObject,
    val numberCorrect: Int,
    val numberQues: Int
)

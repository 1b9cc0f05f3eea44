/*
 * Single-method click listener where only the route id may be null and the other five arguments
 * are non-null.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface ItemProcessPracticeClick {
    fun execute(
        idRoute: Int?,
        isHasBackup: Boolean,
        posKind: Int,
        kindPractice: String,
        nodeList: String,
        minScore: Int
    )
}

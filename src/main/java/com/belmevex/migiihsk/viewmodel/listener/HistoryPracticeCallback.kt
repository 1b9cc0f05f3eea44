/*
 * Callback that a lambda can implement, delivering a part JSON string and a history JSON string.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface HistoryPracticeCallback {
    fun execute(itemPartJson:String,itemHistoryJson: String)
}

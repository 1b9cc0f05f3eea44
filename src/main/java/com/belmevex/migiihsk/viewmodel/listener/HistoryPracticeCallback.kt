package com.belmevex.migiihsk.viewmodel.listener

/**
 * Both arguments are JSON strings; the callback decodes them itself.
 */
interface HistoryPracticeCallback {
    fun execute(itemPartJson:String,itemHistoryJson: String)
}

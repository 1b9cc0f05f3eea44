package com.belmevex.migiihsk.viewmodel.listener

/**
 * Single nullable Int; receivers must cope with null.
 */
interface IntegerCallback {
    fun execute(value: Int?)
}

/*
 * Single-method callback taking five Booleans, each of which may be null.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface Boolean5Callback {
    fun execute(
        value1: Boolean?,
        value2: Boolean?,
        value3: Boolean?,
        value4: Boolean?,
        value5: Boolean?
    )
}

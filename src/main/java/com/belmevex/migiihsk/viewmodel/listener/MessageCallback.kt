package com.belmevex.migiihsk.viewmodel.listener

import android.os.Message

/**
 * Delivers an android.os.Message, which may be null.
 */
fun interface MessageCallback {
    fun execute(message: Message?)
}

package com.belmevex.migiihsk.viewmodel.listener

import android.os.Message

/**
 * Delivers an android.os.Message, which is always non-null here.
 */
interface MessageCallback {
    fun execute(message: Message)
}

/*
 * Forwards each message delivered on the main looper to an optional MessageCallback, and with a
 * null callback, messages are ignored.
 */
package com.belmevex.migiihsk.viewmodel.utils.handlerthread

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.belmevex.migiihsk.viewmodel.listener.MessageCallback

class MyHandlerMessage(private val messageCallback: MessageCallback?) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        messageCallback?.execute(msg)
    }
}

/*
 * Runs a background looper that accepts writing-practice items from callers, keys each one by its
 * list type and position, and passes it on for transliteration. The work is posted to the response
 * handler's thread, and the result is reported as HTML through a listener. queueData stores the
 * item in a concurrent map and sends a message carrying its key. The handler created in
 * onLooperPrepared looks that key up and posts the conversion. If an item is queued before the
 * looper is prepared, it is stored but no message is sent, because the request handler is still
 * null.
 */
package com.belmevex.migiihsk.viewmodel.utils.handlerthread

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.belmevex.migiihsk.model.practice.ObjHandlderWriting
import com.belmevex.migiihsk.viewmodel.listener.MessageCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class HandlerThreadRequestWriting(private var mResponseHandler: Handler, val context: Context) : HandlerThread(tag) {

    companion object {
        const val messageGet = 10
        const val tag = "HandlerThreadRequestWriting"
    }

    private var mRequestHandler: Handler? = null
    /**
     * Keys take the form "type_position"; for example, type 1 at position 4 gives "1_4". A later
     * item for the same slot overwrites the earlier one.
     */
    internal val mRequestMap: ConcurrentMap<String, ObjHandlderWriting> = ConcurrentHashMap()
    internal var mHandlerListener: HandlerListener? = null
    private var transliterate: Transliterator

    /**
     * Globals must be initialized with the context before the transliterator is fetched, and that
     * single instance serves every conversion.
     */
    init {
        Globals.initialize(context)
        transliterate = Globals.getTransliterator()
    }

    fun queueData(objectHandler: ObjHandlderWriting) {
        // Requests are keyed by list type and position so a newer request replaces a pending one
        val key = "${objectHandler.typeRecyclerView}_${objectHandler.posRecyclerView}"
        mRequestMap[key] = objectHandler
        mRequestHandler?.obtainMessage(messageGet, key)?.sendToTarget()
    }

    override fun onLooperPrepared() {
        val messageCallback = object : MessageCallback {
            override fun execute(msg: Message?) {
                // Messages with any other code are ignored; obj holds the map key sent by
                // queueData.
                if (msg != null && msg.what == messageGet) {
                    val requestData = msg.obj as String
                    handleRequest(requestData)
                }
            }
        }
        mRequestHandler = MyHandlerMessage(messageCallback)
    }

    private fun handleRequest(requestData: String) {
        // A key whose result has already been delivered is no longer in the map, so a repeated
        // message for it does nothing.
        val objectHandler = mRequestMap[requestData] ?: return
        if (mRequestMap.isEmpty()) return
        // The conversion and its callback run on the response handler's thread, not on this
        // background thread.
        mResponseHandler.post {
            StringHelper.convertStringNoPinyinForWebView(
                transliterator = transliterate,
                content = objectHandler.stringTitle,
                posRecyclerView = objectHandler.posRecyclerView,
                typeRecyclerView = objectHandler.typeRecyclerView,
                isPinyin = false,
                callback = object : TransliteratorCallback {
                    override fun execute(typeRecyclerView: Int, posRecyclerView: Int, content: String?) {
                        if (content == null) return
                        // The entry is removed only when the content is not null, so a null result
                        // leaves the item pending in the map.
                        mRequestMap.remove(requestData)
                        mHandlerListener?.onSuccess(ObjHandlderWriting(typeRecyclerView, posRecyclerView, "<span>${content}</span>"))
                    }
                }
            )
        }
    }

    fun clearQueue() {
        // This must be called after onLooperPrepared. It drops pending messages but keeps their
        // map entries.
        mRequestHandler!!.removeMessages(messageGet)
    }

    interface HandlerListener {
        fun onSuccess(objectHandlerResult: ObjHandlderWriting)
    }

    fun setHandlerListener(listener: HandlerListener) {
        mHandlerListener = listener
    }
}

/*
 * Callers queue rows from any thread: each row is stored in a concurrent map under a
 * "type_position" key, and a message carrying only that key goes to the handler built in
 * onLooperPrepared. When the message is handled, the current row for that key is posted to
 * mResponseHandler, where StringHelper converts it; the callback then removes the key and reports
 * a new row to the listener. The thread must be started and its looper prepared before queueData
 * can send anything, because until then mRequestHandler is null and rows are only stored.
 */
package com.belmevex.migiihsk.viewmodel.utils.handlerthread

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.belmevex.migiihsk.model.part.ObjectAnalysisRow
import com.belmevex.migiihsk.viewmodel.listener.MessageCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * Converts row content through the transliterator and reports the result for each row, keyed by
 * list type and position.
 */
class HandlerThreadTransliterate(private var mResponseHandler: Handler, val context: Context) : HandlerThread(
    tag
) {

    interface HandlerListener {
        fun onSuccess(
            objectHandlerResult: ObjectAnalysisRow
        )
    }

    /**
     * A concurrent map, because queueData writes it while the handler and response callbacks read
     * and remove entries, possibly on other threads.
     */
    private val mRequestMap: ConcurrentMap<String, ObjectAnalysisRow> = ConcurrentHashMap()
    /**
     * Null until onLooperPrepared runs; until then the safe call in queueData skips sending, and
     * the row just waits in the map.
     */
    private var mRequestHandler: Handler? = null
    private var mHandlerListener: HandlerListener? = null
    private var transliterate: Transliterator? = null


    /**
     * The transliterator is set up when the object is constructed, before the thread starts.
     */
    init {
        // Every instance of this class shares the one Globals transliterator.
        Globals.initialize(context)
        transliterate = Globals.getTransliterator()
    }

    companion object {
        const val tag = "HandlerThreadQuestionSaved"
        /**
         * Tags queued-row messages; clearQueue removes only messages with this what value.
         */
        const val messageGet = 10
    }

    fun queueData(objectHandler: ObjectAnalysisRow){
        // Key example: type 2, position 5 gives "2_5". Requeueing the same row replaces its
        // pending content.
        val index = "${objectHandler.typeRecyclerView}_${objectHandler.posRecyclerView}"
        mRequestMap[index] = objectHandler
        // Only the key travels in the message, so the row that gets converted is whatever the map
        // holds when the message is handled.
        mRequestHandler?.obtainMessage(messageGet, index)?.sendToTarget()
    }

    override fun onLooperPrepared() {
        // A null message, or one with any other what value, is ignored.
        mRequestHandler = MyHandlerMessage(object : MessageCallback{ override fun execute(message: Message?) {
            if (message?.what == messageGet){
                val posGet = message.obj
                // This cast holds because queueData always sends the key as a String.
                handleRequest(posGet as String)
            }
        }})
    }

    private fun handleRequest(key: String) {
        // A key already removed after a successful conversion returns here, so a leftover message
        // for that row does nothing.
        val objectHandlerThread = mRequestMap[key] ?: return
        // The conversion runs as a post on mResponseHandler, not on this thread's looper.
        if (mRequestMap.isEmpty()) return
        mResponseHandler.post {
                StringHelper.convertStringNoPinyinForWebView(transliterate!!,
                objectHandlerThread.content,
                objectHandlerThread.posRecyclerView,
                objectHandlerThread.typeRecyclerView,
                    false,
                    object : TransliteratorCallback{
                        override fun execute(
                            typeRecyclerView: Int,
                            posRecyclerView: Int,
                            str: String?
                        ) {
                            // A null result leaves the entry in the map, so the row can be
                            // processed again if it is requeued.
                            if (str == null) return
                            // Removing the key before notifying means a listener that requeues the
                            // same row adds a fresh entry.
                            mRequestMap.remove(key)
                            // The type and position come from the conversion callback, not from
                            // the stored row; with no listener set, the result is dropped.
                            mHandlerListener?.onSuccess(ObjectAnalysisRow(typeRecyclerView, posRecyclerView,str))
                        }

                    })
        }
    }

    /**
     * Only messages not yet delivered are removed; rows stay in mRequestMap, and work already
     * posted to mResponseHandler still runs.
     */
    fun clearQueue() {
        // Throws if called before the looper is prepared.
        mRequestHandler!!.removeMessages(messageGet)
    }

    /**
     * Replaces any earlier listener; results that arrive before one is set are lost, but their
     * keys are still removed from the map.
     */
    fun setHandlerListener(listener: HandlerListener) {
        mHandlerListener = listener
    }
}

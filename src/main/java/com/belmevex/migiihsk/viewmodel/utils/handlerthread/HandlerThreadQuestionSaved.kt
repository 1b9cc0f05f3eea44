/*
 * Loads practice questions by id for list positions, preferring a locally saved copy and otherwise
 * fetching from the API and saving the result. Callers queue a position and an id. The id sits in
 * a shared map while a message carries only the position to handleRequest. Results are posted to
 * the response handler, and each is delivered only if the map still holds the same id for that
 * position; that entry is then removed. The request handler exists only after onLooperPrepared, so
 * a queueQuestion call before that stores the id but sends no message.
 */
package com.belmevex.migiihsk.viewmodel.utils.handlerthread

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDB
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDBItem
import com.belmevex.migiihsk.viewmodel.listener.MessageCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class HandlerThreadQuestionSaved(private var mResponseHandler: Handler, val context: Context) : HandlerThread(tag) {

    interface HandlerListener {
        fun onSuccess(position: Int, ques: PracticeJSONObject.Question)
    }

    /**
     * Keyed by position, so queueing a position again replaces its id, and a late answer for the
     * old id fails the id check and is dropped.
     */
    private val mRequestMap: ConcurrentMap<Int, String> = ConcurrentHashMap()
    private var mRequestHandler: Handler? = null
    private var mHandlerListener: HandlerListener? = null

    companion object {
        const val tag = "HandlerThreadQuestionSaved"
        const val messageGet = 10
    }

    fun queueQuestion(pos: Int, idQuestion: String){
        mRequestMap[pos] = idQuestion
        mRequestHandler?.obtainMessage(messageGet, pos)?.sendToTarget()
    }

    override fun onLooperPrepared() {
        // MyHandlerMessage dispatches on the main looper, so handleRequest runs there rather than
        // on this thread.
        mRequestHandler = MyHandlerMessage(object : MessageCallback{ override fun execute(message: Message?) {
            if (message?.what == messageGet){
                val posGet = message.obj
                handleRequest(posGet as Int)
            }
        }})
    }

    private fun handleRequest(position: Int) {
        val id = mRequestMap[position] ?: return
        // use the locally saved question when one exists
        val item = QuestionSaveDB.loadDataQues(context, id)
        if (item != null && !item.dataJson.isNullOrEmpty()) {
            val question = try {
                Gson().fromJson(item.dataJson, PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                // A cached row with malformed JSON ends here with no callback and no API request.
                null
            }
            if (question != null) {
                mResponseHandler.post {
                    if (question.id != null && mRequestMap[position] != null && mRequestMap[position] == question.id.toString()) {
                        mRequestMap.remove(position)
                        mHandlerListener?.onSuccess(position, question)
                    }
                }
            }
            return
        }
        //request api
        MigiiApiHelper().getQuestionById(id, null, object: ObjectCallback<PracticeJSONObject.Question>{
            override fun execute(obj: PracticeJSONObject.Question?) {
                mResponseHandler.post {
                    obj?.let {
                        if (obj != null && obj.id?.toString() != null && mRequestMap[position] != null && mRequestMap[position] == obj.id.toString()) {
                            QuestionSaveDB.insertDataQues(context,
                                QuestionSaveDBItem(id, Gson().toJson(obj))
                            )
                            mRequestMap.remove(position)
                            mHandlerListener?.onSuccess(position, it)
                        }
                    }
                }
            }
        })
    }

    fun clearQueue() {
        // Drops requests that are queued but not yet handled, while their map entries stay; this
        // throws if the looper is not yet prepared.
        mRequestHandler!!.removeMessages(messageGet)
    }

    fun setHandlerListener(listener: HandlerListener) {
        mHandlerListener = listener
    }
}

/*
 * Holds fixed test, event, request JSON, work time and token values, plus a mutable keyTime that
 * starts null.
 */
package com.belmevex.migiihsk.model.exam_online

class ObjectSyncLater (val testId: Int, val eventId: Int, val jsonRequest: String, val workTime: Int, val accessToken: String){
    var keyTime: Long? = null
}

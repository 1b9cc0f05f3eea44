/*
 * Immutable holder of an id, a title and a start time.
 */
package com.belmevex.migiihsk.model.exam_online

class ObjectNotifyExamOnline(
    val id: Int,
    val title: String,
    val timeStart: Long
)

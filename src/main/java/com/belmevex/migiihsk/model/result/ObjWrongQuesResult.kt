/*
 * Data for one wrongly answered question: its position, question number text and correct answer
 * text.
 */
package com.belmevex.migiihsk.model.result

data class ObjWrongQuesResult(val pos: Int, val tvNumberQues: String, val tvCorrectAnswer: String)

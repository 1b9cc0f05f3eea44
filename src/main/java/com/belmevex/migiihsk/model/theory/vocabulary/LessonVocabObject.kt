/*
 * Value-equal data class; title and percentResult can change, res cannot.
 */
package com.belmevex.migiihsk.model.theory.vocabulary

data class LessonVocabObject(var title: String?, val res:Int?, var percentResult: Int?)

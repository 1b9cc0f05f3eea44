/*
 * Answer word with pinyin and audio; isAnswerCorrect defaults to null.
 */
package com.belmevex.migiihsk.model.newcomer_course

data class WordAnswerObject(
    val hanzi: String? = null,
    val pinyin: String? = null,
    val audioUrl: String? = null,
    var isAnswerCorrect: Boolean? = null
)

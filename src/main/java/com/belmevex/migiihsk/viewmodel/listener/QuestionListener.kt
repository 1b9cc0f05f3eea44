/*
 * Four-method listener for questions, where check gets word id, result, content, pinyin, meaning,
 * audio URL and a play flag.
 */
package com.belmevex.migiihsk.viewmodel.listener

interface QuestionListener {
    fun next(isRight: Boolean)
    fun nextAlphabet(isRight: Boolean)
    fun check(
        idWord: String,
        isRight: Boolean,
        content: String,
        pinyin: String,
        mean: String,
        audioUrl: String,
        isPlayAudio: Boolean
    )

    fun skip()
}

/*
 * Holds pos, yourChoose, correctAnswer, content and urlAudio; yourChoose, content and
 * requestAnalysis can be reassigned, the rest are fixed.
 */
package com.belmevex.migiihsk.model.part

class ObjectViewChooseText(val pos: Int, var yourChoose: Int, val correctAnswer: Int, var content: String, val urlAudio: String, var requestAnalysis: Boolean)

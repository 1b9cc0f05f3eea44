/*
 * Holds pos, yourChoose, correctAnswer, title and urlAudio; only yourChoose and title can be
 * reassigned after construction.
 */
package com.belmevex.migiihsk.model.part

class ObjectViewChooseSingleTitle(val pos: Int, var yourChoose: Int, val correctAnswer: Int, var title: String, val urlAudio: String)

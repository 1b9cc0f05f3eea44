/*
 * Choice item: option titles, audio url, and chosen and correct answers as Int.
 */
package com.belmevex.migiihsk.model.part

class ObjectViewChoose(val pos: Int, var yourChoose: Int, val correctAnswer: Int, val listTitle: ArrayList<String>, val urlAudio: String)

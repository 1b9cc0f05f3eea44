/*
 * Like the titled vertical choice item but without a title, and its analysis flag is passed in
 * rather than starting false.
 */
package com.belmevex.migiihsk.model.part

class ObjectViewChooseVerticalNoTitle(val pos: Int,
                                 var yourChoose: Int,
                                 val correctAnswer: Int,
                                 val listQuestion: ArrayList<String>,
                                 var requestAnalysis: Boolean,
                                 val urlAudio: String)

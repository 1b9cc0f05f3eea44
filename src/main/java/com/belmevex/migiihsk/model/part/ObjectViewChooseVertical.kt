/*
 * Choice item with questions, editable title, audio url and Int answers.
 */
package com.belmevex.migiihsk.model.part

class ObjectViewChooseVertical(val pos: Int,
                               var yourChoose: Int,
                               val correctAnswer: Int,
                               val listQuestion: ArrayList<String>,
                               var title: String,
                               val urlAudio: String) {
    /**
     * Not a constructor parameter, so each new instance starts false until set.
     */
    var requestAnalysis = false
}

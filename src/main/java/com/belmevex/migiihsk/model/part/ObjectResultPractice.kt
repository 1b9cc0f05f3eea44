/*
 * Mutable record of one answered question: chosen and correct answers, score as text and float,
 * option lists, position and count.
 */
package com.belmevex.migiihsk.model.part

class ObjectResultPractice{
    var idKind = ""
    var nameQuestion = ""
    var title = ""
    var yourChoose = ""
    var yourScore = "0"
    var yourScoreDetail = 0F
    var correctAnswer = ""
    var aText: List<String> = ArrayList()
    var listYourChoose: List<String> = ArrayList()
    var listCorrectAnswer: List<String> = ArrayList()
    var posQuestion = 0
    var maxSize = 0
}

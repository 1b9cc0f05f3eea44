/*
 * Mutable holder of an id, a list of ints and a list of strings; all three start null.
 */
package com.belmevex.migiihsk.model.sync

class ObjResultExamOnline {
    var id: Int? = null
    var correct: ArrayList<Int>? = null
    var answer: ArrayList<String>? = null
}

/*
 * Mutable flags with defaults; typePracticeRoute starts at -1, the others at false or zero.
 */
package com.belmevex.migiihsk.model.part

class ObjectData{
    var isShowTime= false
    var typePracticeRoute = -1
    var isContinueExam = false
    var flagFragment = 0
}

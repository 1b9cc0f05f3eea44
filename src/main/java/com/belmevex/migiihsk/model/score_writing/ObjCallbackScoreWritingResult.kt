/*
 * Plain holder with no Gson annotations that groups part results, an exam object, and a total and
 * a score for each of writing, listening and reading. All of these are null until assigned.
 */
package com.belmevex.migiihsk.model.score_writing

import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.exam.ObjectPartResult

class ObjCallbackScoreWritingResult {
    var listObject1 : ArrayList<ObjectPartResult>?=null
    var totalWriting : Float ?= null
    var scoreWriting : Float ?= null
    var totalListening : Float ?= null
    var scoreListening : Float ?= null
    var totalReading : Float ?= null
    var scoreReading : Float ?= null
    var examJSONObject : JSONQuestionExam?=null
}

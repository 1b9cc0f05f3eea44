/*
 * Plain holder that pairs a list of ObjScoreWritingResult with the exam object and its ids. Every
 * field starts null.
 */
package com.belmevex.migiihsk.model.score_writing

import com.belmevex.migiihsk.model.exam.JSONQuestionExam

class ObjExamScoreWritingResult {
    var listObjScoreWritingResult : ArrayList<ObjScoreWritingResult>?=null
    var examJSONObject : JSONQuestionExam?=null
    var examId : Int?=null
    var levelHsk : Int?=null
    var typeTest : Int?=null
    var idHistory : String?=null
}

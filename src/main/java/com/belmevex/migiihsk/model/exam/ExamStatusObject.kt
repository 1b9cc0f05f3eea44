package com.belmevex.migiihsk.model.exam

/**
 * Local status of one exam, kept as a JSON list in the examStatusList preference. An entry with
 * isDoing set is an attempt in progress that can be continued at posQuestionContinue; otherwise
 * score and total hold the last result. typeTest is 1 when the writing part was scored by AI.
 */
class ExamStatusObject(
    var idExam: Int = 0,
    var score: Int = 0,
    var total: Int = 0,
    var isDoing: Boolean = false,
    var posQuestionContinue: Int = 0,
    var typeTest: Int = 0
)

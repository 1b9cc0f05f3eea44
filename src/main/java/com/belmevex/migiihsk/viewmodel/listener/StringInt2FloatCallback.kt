package com.belmevex.migiihsk.viewmodel.listener

/**
 * Score text, the detail Float and the ids may be null.
 */
fun interface StringInt2FloatCallback {
    fun execute(
        pos: Int?,
        yourScore: String?,
        yourScoreDetail: Float?,
        aiScoringIds: Int?
    )
}

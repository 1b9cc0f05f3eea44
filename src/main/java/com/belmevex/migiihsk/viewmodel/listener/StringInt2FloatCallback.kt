package com.belmevex.migiihsk.viewmodel.listener

/**
 * Score text is non-null; the detail Float and the ids may be null.
 */
interface StringInt2FloatCallback {
    fun execute(
        pos: Int?,
        yourScore: String,
        yourScoreDetail: Float?,
        aiScoringIds: Int?
    )
}

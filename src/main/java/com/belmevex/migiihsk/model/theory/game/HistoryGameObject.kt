/*
 * Pairs a finished game's summary result with its per-question record; every field is a nullable
 * var, so a new instance starts empty and callers fill in the parts they have.
 */
package com.belmevex.migiihsk.model.theory.game

import java.util.ArrayList

class HistoryGameObject {

    class ResultGame {
        var lesson: Int? = null
        var time: Long? = null
        var total: Int? = null
        var correct: Int? = null
        var typeHistory: Int? = null
        var level: Int? = null
    }

    class ContentGame {
        var listGameApiObj: ArrayList<GameApiObject>? = null

        /**
         * Stores answer ids rather than whole vocab objects, unlike the answer list in GameObject.
         */
        class GameApiObject {
            var time: Long? = null
            var type: Int? = null
            var idQues: Int? = null
            var idQuesChoose: Int? = null
            var listIdAnswerObj: ArrayList<Int>? = null
        }
    }

    var resultGame: ResultGame? = null
    var contentGame: ContentGame? = null
}

/*
 * Plain holder for one game question, its candidate answers, a type code and the chosen id.
 */
package com.belmevex.migiihsk.model.theory.game

import com.belmevex.migiihsk.model.theory.TheoryVocabObject

class GameObject {
    var type: Int? = null
    var idQuesChoose: Int? = null
    var quesObj: TheoryVocabObject? = null
    var listAnswerObj: MutableList<TheoryVocabObject>? = null
}

/*
 * All-nullable result for one word: pass flag, identity, progress strings and level.
 */
package com.belmevex.migiihsk.model.chinese_letters

class ChineseResultObject(
    var isPass: Boolean?,
    var wordId: Int?,
    var word: String?,
    var understandLevel: String?,
    var tick: String?,
    var takeNote: String?,
    var level: Int?
)

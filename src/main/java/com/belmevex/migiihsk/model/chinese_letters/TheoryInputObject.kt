/*
 * Nullable, all-String input that mirrors word and lesson status fields, including lessonId and
 * completedStatus.
 */
package com.belmevex.migiihsk.model.chinese_letters

class TheoryInputObject {
    var level: String? = null
    var theoryId: String? = null
    var understandLevel: String? = null
    var tick: String? = null
    var takeNote: String? = null
    var lessonId: String? = null
    var completedStatus: String? = null
}

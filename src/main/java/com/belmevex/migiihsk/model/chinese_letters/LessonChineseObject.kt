/*
 * Data class with equality over title, res and lesson; only title can be reassigned.
 */
package com.belmevex.migiihsk.model.chinese_letters

data class LessonChineseObject(var title: String?, val res: Int?, val lesson: Int?)

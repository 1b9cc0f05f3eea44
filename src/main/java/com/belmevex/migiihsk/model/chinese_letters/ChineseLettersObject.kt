/*
 * Gson model for one Chinese character entry, with level and lesson, word, meaning, pinyin, stroke
 * data and unit name. Each mapped field is nullable, so keys missing from the JSON stay null. With
 * a Gson set to excludeFieldsWithoutExposeAnnotation, only the annotated fields are read and the
 * progress fields below keep their defaults.
 */
package com.belmevex.migiihsk.model.chinese_letters

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChineseLettersObject {

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("level")
    @Expose
    var level: Int? = null

    @SerializedName("lesson")
    @Expose
    var lesson: Int? = null

    @SerializedName("word")
    @Expose
    var word: String? = null

    @SerializedName("meaning")
    @Expose
    var meaning: String? = null

    @SerializedName("pinyin")
    @Expose
    var pinyin: String? = null

    @SerializedName("pen_strokes")
    @Expose
    var penStrokes: String? = null

    @SerializedName("strokes")
    @Expose
    var strokes: String? = null

    @SerializedName("component_set")
    @Expose
    var componentSet: String? = null

    @SerializedName("number_of_strokes")
    @Expose
    var numberOfStrokes: Int? = null

    @SerializedName("box_tip")
    @Expose
    var boxTip: String? = null

    @SerializedName("unit_name")
    @Expose
    var unitName: String? = null

    /**
     * Has no annotations and defaults to 0 when no JSON value fills it.
     */
    var type: Int = 0

    /**
     * Progress values are Strings defaulting to "0", matching ChineseResultObject and
     * TheoryInputObject but not the Int fields of DataStatusWordObject.
     */
    var understandLevel: String = "0"
    var tick: String = "0"
    var takeNote: String = ""
}

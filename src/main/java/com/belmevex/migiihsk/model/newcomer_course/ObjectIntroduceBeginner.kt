/*
 * Model for a beginner introduction section. It has a title and a list of Data rows, and each row
 * carries a score table and up to five content and image-resource pairs.
 */
package com.belmevex.migiihsk.model.newcomer_course

class ObjectIntroduceBeginner(var title: String, var listRow: ArrayList<Data>) {
    /**
     * All fourteen parameters are non-null and have no defaults, so every row must supply a
     * DataTable and all five content and image pairs.
     */
    class Data(
        var title: String,
        var content: String,
        var type: String,
        var dataTable: DataTable,
        var isExpand:Boolean,
        var resImg:Int,
        var content2: String,
        var resImg2: Int,
        var content3: String,
        var resImg3: Int,
        var content4: String,
        var resImg4: Int,
        var content5: String,
        var resImg5: Int
    )
    /**
     * Scores, question counts and times are all Strings, so any arithmetic on them needs parsing
     * first.
     */
    class DataTable(
        var readScore:String,
        var listenScore:String,
        var writeScore:String,
        var numberQuesRead:String,
        var numberQuesListen:String,
        var numberQuesWrite:String,
        var timeRead:String,
        var timeListen:String,
        var timeWrite:String,
        var totalScore:String,
        var passingScore:String,
        var content:String
    )
}

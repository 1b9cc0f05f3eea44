/*
 * Mutable holder for one theory page: hanzi, title, strokes, numbered text and content strings,
 * and eight nullable Int image slots, none of them carrying Gson annotations.
 */
package com.belmevex.migiihsk.model.chinese_letters

class GeneralTheoryObject {
    var hanzi: String? = null
    var title: String? = null
    var strokes: String? = null
    var textImg1: String? = null
    var textImg2: String? = null
    var textImg3: String? = null
    var textImg4: String? = null
    var content: String? = null
    var content2: String? = null
    var content3: String? = null
    var content4: String? = null
    var content5: String? = null
    var img1: Int? = null
    var img2: Int? = null
    var img3: Int? = null
    var img4: Int? = null
    var img5: Int? = null
    var img6: Int? = null
    var img7: Int? = null
    var img8: Int? = null
}

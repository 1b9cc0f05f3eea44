/*
 * An expandable entry with a position, a title, child text rows that may offer copying, three
 * contact flags and an isExtend flag.
 */
package com.belmevex.migiihsk.model.premium

import java.util.ArrayList

class ExpandObject(
    var pos:Int,
    var title: String,
    var listChild: ArrayList<ObjectChild>,
    var isContactEmail:Boolean,
    var isContactPhone:Boolean,
    var isContactMess:Boolean,
    var isExtend:Boolean) {

    class ObjectChild(var content:String,var isShowCopyText:Boolean)
}

/*
 * Plain holder for a view type, a top event and a notify flag.
 */
package com.belmevex.migiihsk.model.exam_online

class ObjectTypeExamOnline {

    var typeViewHolder = 0
    var eventOnTop : ObjectListEvent.Event? = null
    var isNotify = false
}

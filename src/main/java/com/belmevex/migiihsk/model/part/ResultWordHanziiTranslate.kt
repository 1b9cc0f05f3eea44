/*
 * Holds a nullable result and from/to strings defaulting to empty.
 */
package com.belmevex.migiihsk.model.part

class ResultWordHanziiTranslate {
    var result: DetailWordHanzii.Result? = null
    var to: String = ""
    var from: String = ""
}

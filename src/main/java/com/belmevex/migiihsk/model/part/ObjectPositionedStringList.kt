/*
 * Couples an integer position with a list of strings.
 */
package com.belmevex.migiihsk.model.part

import java.util.ArrayList

class ObjectPositionedStringList(
    val pos: Int,
    val listString: ArrayList<String>
)

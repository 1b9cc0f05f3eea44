/*
 * Plain holder: listObjectResult2 stays null until a caller assigns a list, so readers must handle
 * null.
 */
package com.belmevex.migiihsk.model.exam

/**
 * Result of one exam part: type is the part (0 listening, 1 reading, 2 writing, ...) and
 * listObjectResult2 holds the per-kind counts of that part.
 */
class ObjectPartResult {
    var type = 0
    var listObjectResult2: ArrayList<ObjectKindResult>? = null
}

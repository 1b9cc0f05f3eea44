/*
 * Plain mutable holder: callers update quesCorrect and quesTotal directly, and nothing here checks
 * one against the other.
 */
package com.belmevex.migiihsk.model.exam

class ObjectKindResult {
    /**
     * Empty string and zero counts are the starting values before any results are added.
     */
    var idKind = ""
    var quesCorrect = 0
    var quesTotal = 0
}

/*
 * Simple pairing of a name with a des string for an exam.
 */
package com.belmevex.migiihsk.model.exam

class ObjectExamHsk(val name : String,val des : String) {
}

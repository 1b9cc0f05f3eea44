/*
 * Wraps one nullable integer quantity as a value with data-class equality.
 */
package com.belmevex.migiihsk.model.question_wrong

data class ObjectQuestionQuantity(val quantity: Int?)

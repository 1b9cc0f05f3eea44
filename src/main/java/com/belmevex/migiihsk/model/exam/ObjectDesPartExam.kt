/*
 * Describes one exam part by its time, practice type, and lists of numbers and scores.
 */
package com.belmevex.migiihsk.model.exam

import java.util.ArrayList

class ObjectDesPartExam(
    val timePart: Int,
    val typePractice: Int,
    val listNumber: ArrayList<Int>,
    val listScore: ArrayList<Float>
) {
}

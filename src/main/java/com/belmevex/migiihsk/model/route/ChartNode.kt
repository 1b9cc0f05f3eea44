/*
 * Plain holder for one chart point; all three values start at 0 until set.
 */
package com.belmevex.migiihsk.model.route

/**
 * One point of the route progress chart: pos counts the evaluate processes from 1, day is the
 * route day and exp the score reached.
 */
class ChartNode {
    var pos: Int = 0
    var day: Int = 0
    var exp: Int = 0
}

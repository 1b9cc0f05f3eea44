/*
 * Holds the selected hour and minute, capping values above 23 and 59. Every assignment is reported
 * to the listener, so the listener must be supplied even though the constructor allows null.
 */
package com.belmevex.migiihsk.view.custom_view.timepicker

import java.util.Calendar

class TimeFactory (private val listener: TimeFactoryListener? = null) {

    var hour: Int = 0
        set(value) {
            // Only the upper bound is capped, so 30 becomes 23.
            field = if (value > 23) 23 else value
            // The listener is called even when the value did not change, and a null listener
            // throws here.
            listener!!.onHourChanged(hour)
        }

    var minute: Int = 0
        set(value) {
            field = if (value > 59) 59 else value
            listener!!.onMinuteChanged(minute)
        }

    private fun getCurrentHour(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    private fun getCurrentMinute(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.MINUTE)
    }
}

/*
 * The contract through which TimeFactory reports each capped hour and minute.
 */
package com.belmevex.migiihsk.view.custom_view.timepicker

interface TimeFactoryListener {
    fun onHourChanged(hour: Int)
    fun onMinuteChanged(minute: Int)
}

/*
 * Re-arms the daily study reminder after the device finishes booting. On the boot-completed
 * broadcast it reads the saved reminder time as an "hours:minutes" string and builds a calendar
 * for that time today. It then compares that calendar with the stored next notify time. Finally it
 * registers a repeating wake-up alarm that sends a broadcast to ReminderService once a day.
 */
package com.belmevex.migiihsk.viewmodel.notify

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import java.util.Calendar
import java.util.GregorianCalendar

class DeviceBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        context?.let {
            val prefs = PreferenceHelper(context)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (intent!!.action == "android.intent.action.BOOT_COMPLETED") {
                    val reminderService = Intent(context, ReminderService::class.java)
                    // Request code 100 identifies this alarm's PendingIntent, so a later
                    // registration with a matching PendingIntent replaces the earlier alarm
                    // instead of adding a second one.
                    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.getBroadcast(
                            context,
                            100,
                            reminderService,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    else
                        PendingIntent.getBroadcast(context, 100, reminderService, 0)
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // Hours and minutes start at 0, so a missing time, a malformed time or a part
                    // that fails to parse falls back to 0 for that part; "20:30" gives 20 and 30,
                    // while "20:xx" gives 20 and 0.
                    var hours = 0
                    var minutes = 0
                    val stringTime = prefs.timeSaveStudyRemind
                    if (stringTime.contains(":")) {
                        val token = stringTime.split(":".toRegex()).toTypedArray()
                        // Only exactly two parts are accepted; "8:30:00" splits into three and
                        // leaves both values at 0.
                        if (token.size == 2) {
                            try {
                                hours = token[0].toInt()
                            } catch (e: NumberFormatException) {

                            }

                            try {
                                minutes = token[1].toInt()
                            } catch (e: NumberFormatException) {

                            }
                        }
                    }

                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = System.currentTimeMillis()
                    calendar[Calendar.HOUR_OF_DAY] = hours
                    calendar[Calendar.MINUTE] = minutes
                    // Second 1 rather than 0 keeps the trigger just after the minute boundary; with no
                    // milliseconds it is never after the same time stored when the reminder was armed.
                    calendar[Calendar.SECOND] = 1
                    calendar[Calendar.MILLISECOND] = 0
                    val dateStart = GregorianCalendar()
                    dateStart.timeInMillis = prefs.nextTimeNotifyRemind
                    // If today's reminder time is later than the stored next notify time and has
                    // already passed, the trigger moves to the next day; for example 20:00 at a
                    // 21:15 boot becomes 20:00 tomorrow.
                    if (calendar.after(dateStart) && calendar.timeInMillis < System.currentTimeMillis()) {
                        calendar.add(Calendar.DATE, 1)
                    }
                    // Fires every 24 hours (86,400,000 ms) starting from the first trigger, wakes
                    // the device and sends the broadcast to ReminderService.
                    alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        (1000 * 60 * 60 * 24).toLong(),
                        pendingIntent
                    )
                }
            }
        }
    }
}

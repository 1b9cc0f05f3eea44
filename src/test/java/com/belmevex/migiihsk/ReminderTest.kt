/*
 * Walks the first-run study-time page, sets the picker to 20:30 and saves, then reads the
 * scheduled alarm through ShadowAlarmManager to check its local hour and minute and the receiver
 * it targets. The alarm is not fired by the shadow, so ReminderService.onReceive is called
 * directly with the alarm's saved intent and the single posted notification must open
 * MainActivity. Last, a boot broadcast goes to DeviceBootReceiver, and every ReminderService alarm
 * it arms must again be at 20:30.
 */
package com.belmevex.migiihsk

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.CompoundButton
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.view.custom_view.timepicker.TimePicker
import com.belmevex.migiihsk.viewmodel.notify.DeviceBootReceiver
import com.belmevex.migiihsk.viewmodel.notify.ReminderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

/** The study time chosen in the first run arms a daily alarm; when it fires, a notification that opens the app. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun studyTimeSchedulesTheReminderWhoseNotificationOpensTheApp() {
        // This is set before launch so the permission already holds when saving the time schedules
        // the alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)  // the device lets the app set exact alarms
        val a = AppRunner.launch()
        AppRunner.click(a, "btn_continue")
        AppRunner.click(a, "btn_start")
        AppRunner.click(a, "btn_yes", 6)
        // after Yes the page asks for the time, its switch reads as the reminder and is on
        val remind = a.findViewById<CompoundButton>(a.resources.getIdentifier("sc_remind", "id", a.packageName))!!
        assertEquals(a.getString(R.string.study_reminder), remind.text.toString())
        assertTrue(remind.isChecked)
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "tv_title_2", "sc_remind", "time_picker", "btn_save"))
        // The picker is set in code instead of by swiping; hour is 24-hour, so 20 with minute 30
        // means 8:30 pm.
        a.findViewById<TimePicker>(a.resources.getIdentifier("time_picker", "id", a.packageName))!!.apply { hour = 20; minute = 30 }
        AppRunner.click(a, "btn_save")
        val alarms = shadowOf(a.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.peekNextScheduledAlarm()
        assertNotNull("no alarm scheduled", alarm)
        // triggerAtTime is epoch milliseconds; read into a Calendar in the default zone it gives
        // the local hour and minute, whatever day the alarm falls on.
        val at = Calendar.getInstance().apply { timeInMillis = alarm!!.triggerAtTime }
        assertEquals(20 to 30, at[Calendar.HOUR_OF_DAY] to at[Calendar.MINUTE])
        // savedIntent is the intent wrapped in the alarm's PendingIntent, which is what the system
        // would deliver when it goes off.
        val fired = shadowOf(alarm!!.operation).savedIntent
        assertEquals(ReminderService::class.java.name, fired.component?.className)

        ReminderService().onReceive(a, fired)
        val posted = shadowOf(a.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification is expected, so posting twice on one fire would fail.
        assertEquals(1, posted.size)
        assertEquals(MainActivity::class.java.name, shadowOf(posted[0].contentIntent).savedIntent.component?.className)

        // the phone restarts: the reminder is armed again at the chosen time
        DeviceBootReceiver().onReceive(a, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The component filter skips alarms meant for other receivers, so only the reminder's own
        // alarms are checked.
        for (armed in alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == ReminderService::class.java.name }) {
            val time = Calendar.getInstance().apply { timeInMillis = armed.triggerAtTime }
            assertEquals(20 to 30, time[Calendar.HOUR_OF_DAY] to time[Calendar.MINUTE])
        }
    }
}

/*
 * Checks that a study time, chosen either in the first-run flow or in the settings dialog, becomes
 * an alarm in Robolectric's alarm manager at that hour and minute. The alarm's saved intent is
 * then passed by hand to ReminderService, as the system would when the alarm fires, and a boot
 * intent to DeviceBootReceiver. The second test rotates the screen with the reminder dialog open
 * and finds the dialog through remindDialogs, which walks every fragment manager.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.view.custom_view.dialog.StudyRemindDialog
import com.belmevex.migiihsk.view.custom_view.timepicker.TimePicker
import com.belmevex.migiihsk.viewmodel.notify.DeviceBootReceiver
import com.belmevex.migiihsk.viewmodel.notify.ReminderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
        // Without this flag set, exact alarms are not permitted in the shadow alarm manager.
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
        // Sets the time straight on the custom picker, with 20:30 as the value the alarm must
        // later carry.
        a.findViewById<TimePicker>(a.resources.getIdentifier("time_picker", "id", a.packageName))!!.apply { hour = 20; minute = 30 }
        AppRunner.click(a, "btn_save")
        val alarms = shadowOf(a.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.peekNextScheduledAlarm()
        assertNotNull("no alarm scheduled", alarm)
        // Read back in the default time zone, so the check compares local hour and minute rather
        // than raw milliseconds.
        val at = Calendar.getInstance().apply { timeInMillis = alarm!!.triggerAtTime }
        assertEquals(20 to 30, at[Calendar.HOUR_OF_DAY] to at[Calendar.MINUTE])
        // The PendingIntent's saved intent is what the system would deliver when the alarm goes
        // off.
        val fired = shadowOf(alarm!!.operation).savedIntent
        assertEquals(ReminderService::class.java.name, fired.component?.className)

        // Calling onReceive directly with that intent posts the notification without waiting for
        // the alarm time.
        ReminderService().onReceive(a, fired)
        val posted = shadowOf(a.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification is expected, and its content intent must open MainActivity.
        assertEquals(1, posted.size)
        assertEquals(MainActivity::class.java.name, shadowOf(posted[0].contentIntent).savedIntent.component?.className)

        // the phone restarts: the reminder is armed again at the chosen time
        DeviceBootReceiver().onReceive(a, Intent(Intent.ACTION_BOOT_COMPLETED))
        // Only alarms whose intent targets ReminderService are checked, so other alarms the app
        // sets do not count.
        for (armed in alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == ReminderService::class.java.name }) {
            val time = Calendar.getInstance().apply { timeInMillis = armed.triggerAtTime }
            assertEquals(20 to 30, time[Calendar.HOUR_OF_DAY] to time[Calendar.MINUTE])
        }
    }

    /** The study reminder dialogs open in [a], found through every fragment manager. */
    private fun remindDialogs(a: Activity): List<StudyRemindDialog> {
        // Recurses into each fragment's child manager, keeping only reminder dialogs whose window
        // is showing.
        fun walk(fm: androidx.fragment.app.FragmentManager): List<StudyRemindDialog> =
            fm.fragments.filterIsInstance<StudyRemindDialog>().filter { it.dialog?.isShowing == true } + fm.fragments.flatMap { walk(it.childFragmentManager) }
        return walk((a as androidx.fragment.app.FragmentActivity).supportFragmentManager)
    }


    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun reminderDialogOpenWhileTheScreenTurnsIsReopenedFromSettingsAndSaves() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "tv_notification")
        // Exactly one reminder dialog is expected after tapping the notification setting.
        assertEquals(1, remindDialogs(a).size)
        // the screen turns with the dialog open: it closes rather than coming back with a Save that saves nothing
        val b = AppRunner.recreate(a)
        assertEquals(emptyList<StudyRemindDialog>(), remindDialogs(b))
        AppRunner.click(b, "tv_notification")
        // single() throws unless exactly one reminder dialog is showing in the new activity.
        val window = remindDialogs(b).single().dialog!!
        // Searches the dialog's window, not the activity, since these views live in the dialog.
        fun <T : View> view(id: String): T = window.findViewById(b.resources.getIdentifier(id, "id", b.packageName))!!
        view<CompoundButton>("sc_remind").isChecked = true
        view<TimePicker>("time_picker").apply { hour = 21; minute = 45 }
        view<View>("btn_save").performClick()
        AppRunner.settle(3)
        // The first alarm targeting ReminderService; it must carry the newly saved 21:45.
        val alarm = shadowOf(b.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .firstOrNull { shadowOf(it.operation).savedIntent.component?.className == ReminderService::class.java.name }
        assertNotNull("no reminder armed", alarm)
        val at = Calendar.getInstance().apply { timeInMillis = alarm!!.triggerAtTime }
        assertEquals(21 to 45, at[Calendar.HOUR_OF_DAY] to at[Calendar.MINUTE])
        // Saving is also expected to close the dialog.
        assertNull(remindDialogs(b).firstOrNull())
    }
}

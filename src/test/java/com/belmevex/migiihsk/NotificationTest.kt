/*
 * Drives the app under Robolectric and checks the alarms it schedules and the notifications their
 * receivers post. The helpers read the shadow AlarmManager's scheduled alarms and match each one
 * by the class named in its PendingIntent's saved intent. A test can then fire that receiver by
 * hand with the same intent. Each test first reaches a state that schedules an alarm: the reminder
 * saved, premium visited, an exam followed, or a remote-config flag set. It then calls the
 * receiver's onReceive directly and inspects the re-armed alarm or the single posted notification.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.view.custom_view.timepicker.TimePicker
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.notify.DeviceBootReceiver
import com.belmevex.migiihsk.viewmodel.notify.ExamOnlineNotifyService
import com.belmevex.migiihsk.viewmodel.notify.NUNotifyService
import com.belmevex.migiihsk.viewmodel.notify.PremiumNotifyService
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.viewmodel.notify.ReminderService
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Notifications the app arms itself: the reminder after a reboot, the new-user offers, a followed online exam. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    /**
     * Shadow of the activity's AlarmManager; its scheduledAlarms list holds the alarms that were
     * set and not cancelled.
     */
    private fun alarms(a: Activity) = shadowOf(a.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    /**
     * Returns the first scheduled alarm whose PendingIntent targets cls, compared by class name.
     * It returns null when there is none, so callers either assert non-null or fail through
     * error().
     */
    private fun alarmFor(a: Activity, cls: Class<*>) =
        alarms(a).scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == cls.name }
    /**
     * The saved intent of that alarm, which is the intent a test hands to the receiver's onReceive
     * to act as the alarm firing.
     */
    private fun armedFor(a: Activity, cls: Class<*>) = alarmFor(a, cls)?.let { shadowOf(it.operation).savedIntent }
    /**
     * Looks a view up by its resource entry name through getIdentifier, so tests name ids as
     * strings; the !! fails the test at once when the view is not found.
     */
    private fun <T : android.view.View> view(a: Activity, id: String): T = a.findViewById(a.resources.getIdentifier(id, "id", a.packageName))!!
    /**
     * Every notification posted through the shadow NotificationManager; the tests expect exactly
     * one of them, through single().
     */
    private fun posted(a: Activity) = shadowOf(a.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** First run with the study reminder switched on for 7:15 and saved. */
    private fun reminderSetAt715(): Activity {
        // Makes canScheduleExactAlarms report true before the app starts and arms the reminder.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val a = AppRunner.launch()
        // Steps through the first-run screens in this order; the reminder switch and time picker
        // below are looked up on the screen these taps reach.
        AppRunner.click(a, "btn_continue"); AppRunner.click(a, "btn_start"); AppRunner.click(a, "btn_yes")
        view<CompoundButton>(a, "sc_remind").isChecked = true
        view<TimePicker>(a, "time_picker").apply { hour = 7; minute = 15 }
        // Saving is the step after which a ReminderService alarm is expected to be scheduled.
        AppRunner.click(a, "btn_save")
        return a
    }

    /** A reboot drops every alarm. */
    private fun dropAlarms(a: Activity) {
        val am = a.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Walks a copy of the list, so the cancels do not change the list being iterated; each
        // alarm is cancelled by its own PendingIntent.
        alarms(a).scheduledAlarms.toList().forEach { am.cancel(it.operation!!) }
    }

    @Test
    fun rebootReArmsTheStudyReminder() {
        val a = reminderSetAt715()
        val boot = ComponentName(a, DeviceBootReceiver::class.java)
        // Saving the reminder must have enabled the boot receiver component; a disabled receiver
        // does not get BOOT_COMPLETED from the system.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, a.packageManager.getComponentEnabledSetting(boot))
        dropAlarms(a)
        // Delivers the boot broadcast by calling onReceive directly, with no alarm left over from
        // before the drop.
        DeviceBootReceiver().onReceive(a, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNotNull("reminder not re-armed", armedFor(a, ReminderService::class.java))
    }

    /**
     * instrumentedPackages lists the receiver class, so its reads of the clock follow the
     * SystemClock.setCurrentTimeMillis call below.
     */
    @Test
    @Config(instrumentedPackages = ["com.belmevex.migiihsk.viewmodel.notify.DeviceBootReceiver"])  // it reads the device clock
    fun rebootAfterAMissedReminderArmsItForTheNextDay() {
        val a = reminderSetAt715()
        // The first trigger time, taken as the base from which the boot time is set.
        val due = alarmFor(a, ReminderService::class.java)!!.triggerAtTime
        dropAlarms(a)
        val bootAt = due + 26 * 3_600_000L  // the phone was off from before the reminder until 9:15 the day after
        // Moves the shadow clock to the boot time, so 7:15 on the boot day has already passed when
        // the receiver runs.
        SystemClock.setCurrentTimeMillis(bootAt)
        DeviceBootReceiver().onReceive(a, Intent(Intent.ACTION_BOOT_COMPLETED))
        val next = alarmFor(a, ReminderService::class.java)!!.triggerAtTime
        val at = Calendar.getInstance().apply { timeInMillis = next }
        // The alarm keeps 7:15 local time. For example, with the missed reminder at 7:15 and the
        // boot at 9:15 the day after, the next alarm lands at 7:15 on the following day.
        assertEquals(7 to 15, at[Calendar.HOUR_OF_DAY] to at[Calendar.MINUTE])
        // Keeping the hour is not enough: the trigger must also lie after bootAt.
        assertTrue("armed in the past", next > bootAt)
    }

    @Test
    fun saleNotificationArmedAfterAVisitToPremiumOpensTheApp() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_premium")
        // The sale alarm is looked up only after these pause and stop calls.
        android.app.Instrumentation().run { callActivityOnPause(a); callActivityOnStop(a) }  // the user leaves the app
        val fired = armedFor(a, PremiumNotifyService::class.java) ?: error("no sale alarm")
        // Fires the sale alarm by handing its saved intent to the receiver.
        PremiumNotifyService().onReceive(a, fired)
        // Exactly one notification is posted; its content intent is what a tap on it would send.
        val tap = shadowOf(posted(a).single().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
    }

    @Test
    fun followedOnlineExamIsAnnouncedByName() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        // Registers an account on the test server through the app's API helper, with an empty
        // phone and a no-op callback, so that the sign-in below has an account to use.
        MigiiApiHelperV2().postRegiter(hashMapOf("name" to "Lan", "email" to "notify@example.com", "password" to "secret1", "phone" to ""), null, ObjectCallback { })
        // Tapping the first preparation item shows an alert; its positive button leads to the
        // sign-in fields filled below.
        AppRunner.clickIn(a, "item_preparation_home", 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(3)
        view<EditText>(a, "edt_email_sign_in").setText("notify@example.com")
        view<EditText>(a, "edt_pass_sign_in").setText("secret1")
        AppRunner.click(a, "btn_sign_in", 6)
        // Once signed in, the same item is tapped again.
        AppRunner.clickIn(a, "item_preparation_home", 0, 6)
        // Scrolls to position 1 so that its row is bound before btn_get_notify is looked up.
        view<RecyclerView>(a, "recycler_view").scrollToPosition(1)
        AppRunner.click(a, "btn_get_notify", 3)
        // Fires the exam alarm that the follow tap armed.
        ExamOnlineNotifyService().onReceive(a, armedFor(a, ExamOnlineNotifyService::class.java) ?: error("no exam alarm"))
        val shown = posted(a).single()
        // android.bigText is the extras key of the big-text style, so this checks the expanded
        // body of the notification.
        assertEquals("HSK 4 online contest is about to start", shown.extras.getCharSequence("android.bigText").toString())
        assertEquals("com.belmevex.migiihsk.view.activity.MainActivity", shadowOf(shown.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun newUserOfferPublishedOnTheConfigConsoleIsNotifiedAndOpensPremium() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Sets the flag before launch so that it is in place when the app starts; the finally
        // block sets it back to null so other tests do not inherit it.
        FirebaseRemoteConfig.getInstance().publish("config_sale_first_open_app", "true")  // turned on at the console
        try {
            val a = AppRunner.launch()
            AppRunner.firstRunToHome(a)
            // Each pass looks the alarm up again, because firing it arms the next one; after both
            // passes only one notification is left posted.
            repeat(2) { NUNotifyService().onReceive(a, armedFor(a, NUNotifyService::class.java) ?: error("no NU alarm")) }  // greeting, then the offer
            val shown = posted(a).single()
            // Only the first line of the big text is compared.
            assertEquals("📌60% off all Premium packages", shown.extras.getCharSequence("android.bigText").toString().lines().first())
            // The lambda reads the bottom bar's selected item as an entry name each time it is
            // called, so it can be compared before and after the tap.
            val tab = { a.resources.getResourceEntryName(view<BottomNavigationView>(a, "bottom_navigation").selectedItemId) }
            assertEquals("action_practice", tab())
            // The intent is delivered through onNewIntent because the activity is already running.
            android.app.Instrumentation().callActivityOnNewIntent(a, shadowOf(shown.contentIntent).savedIntent)  // the tap
            AppRunner.settle(3)
            assertEquals("action_premium", tab())
        } finally {
            FirebaseRemoteConfig.getInstance().publish("config_sale_first_open_app", null)
        }
    }
}

package com.belmevex.migiihsk

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.CompoundButton
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.view.custom_view.timepicker.TimePicker
import com.belmevex.migiihsk.viewmodel.notify.DeviceBootReceiver
import com.belmevex.migiihsk.viewmodel.notify.ReminderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** Notifications the app arms itself: the study reminder is armed again after a reboot. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private fun alarms(a: Activity) = shadowOf(a.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private fun armedFor(a: Activity, cls: Class<*>) =
        alarms(a).scheduledAlarms.map { shadowOf(it.operation).savedIntent }.firstOrNull { it.component?.className == cls.name }

    @Test
    fun rebootReArmsTheStudyReminder() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val a = AppRunner.launch()
        AppRunner.click(a, "btn_continue"); AppRunner.click(a, "btn_start"); AppRunner.click(a, "btn_yes")
        (a.findViewById<CompoundButton>(a.resources.getIdentifier("sc_remind", "id", a.packageName)))!!.isChecked = true
        a.findViewById<TimePicker>(a.resources.getIdentifier("time_picker", "id", a.packageName))!!.apply { hour = 7; minute = 15 }
        AppRunner.click(a, "btn_save")
        val boot = ComponentName(a, DeviceBootReceiver::class.java)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, a.packageManager.getComponentEnabledSetting(boot))
        val am = a.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarms(a).scheduledAlarms.toList().forEach { am.cancel(it.operation!!) }  // a reboot drops every alarm
        DeviceBootReceiver().onReceive(a, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNotNull("reminder not re-armed", armedFor(a, ReminderService::class.java))
    }
}

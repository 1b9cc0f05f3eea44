/*
 * Posts a daily study-reminder notification each time this receiver gets a broadcast, then
 * schedules the next broadcast to itself, so each run sets up the following one. onReceive builds
 * a custom RemoteViews notification whose title and text come from setupContentNotify, which reads
 * a bundled JSON asset and picks entries by the saved country code. After posting,
 * getNotificationNext reads the saved "HH:MM" reminder time from PreferenceHelper and stores the
 * next trigger time there. It then either sets an exact alarm and enables DeviceBootReceiver, or
 * cancels the alarm and disables that receiver, depending on whether reminders are switched on.
 */
package com.belmevex.migiihsk.viewmodel.notify

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.media.RingtoneManager
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.notify.ObjectNotifyStudy
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.util.Calendar

class ReminderService : BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent?) {
        // With no context, nothing is posted and no next alarm is scheduled.
        if(context == null) return
        val pref: PreferenceHelper = PreferenceHelper(context)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationIntent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP makes a tap reuse a MainActivity already on top of its task
        // instead of stacking a new copy.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent: PendingIntent
        pendingIntent = if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(context, 0, notificationIntent, 0)
        }

        val channelId: String = "default"
        // Channels exist only from Android O; creating the channel again on every broadcast with
        // the same id keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: String = "Daily Notification"
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(
                channelId,
                name,
                importance
            )
            notificationChannel.description =
                "Daily Notification"
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // These are two separate calls, and each picks its own random entry, so the title and the
        // content can come from different entries.
        val title = setupContentNotify(context, pref, true)
        val contentN = setupContentNotify(context, pref, false)

        //setup content view
        val contentView = RemoteViews(context.packageName, R.layout.layout_notify_reminder)
        contentView.setTextViewText(R.id.tv_title, title)
        contentView.setTextViewText(R.id.tv_content, contentN)

        // Text colours are set by hand because the custom layout does not follow the night theme;
        // an undefined mode gets the day colours.
        when (context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK) {
            UI_MODE_NIGHT_YES -> {
                contentView.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.colorWhite))
                contentView.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.colorWhite))
            }
            UI_MODE_NIGHT_NO, UI_MODE_NIGHT_UNDEFINED -> {
                contentView.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.colorTextBlack))
                contentView.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.colorTextBlack))
            }
        }

        // DecoratedCustomViewStyle wraps the custom view in the system header and icon.
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_item_exam)
            .setCustomContentView(contentView)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setContentIntent(pendingIntent)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        try {
            // The fixed id 1 makes each reminder replace the previous one; a NullPointerException
            // here is swallowed, so the next alarm is still scheduled below.
            notificationManager.notify(1, builder.build())
        }catch (_: NullPointerException){}

        getNotificationNext(context, pref)
    }

    /**
     * Sets or cancels the next reminder alarm from the preferences; its PendingIntent targets
     * ReminderService, which closes the daily loop.
     */
    private fun getNotificationNext(context: Context, pref: PreferenceHelper){
        val packageManager = context.packageManager
        val componentName = ComponentName(context, DeviceBootReceiver::class.java)

        val notificationIntent = Intent(context, ReminderService::class.java)
        val pendingIntent: PendingIntent
        pendingIntent = if (Build.VERSION.SDK_INT >= 23) {
            // Request code 100 with this intent identifies the alarm for both setExact and cancel;
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same identity.
            PendingIntent.getBroadcast(context, 100, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 100, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        }

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if(pref.isNotifyStudyRemind) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()

            var hour = 0
            var minute = 0

            // For example, "07:30" gives hour 7 and minute 30; a part that is not a number stays
            // 0, and a value without a colon or with more than one colon falls back to 00:00.
            val time = pref.timeSaveStudyRemind
            if (time.contains(":")) {
                val times = time.split(":").toTypedArray()
                if (times.size == 2) {
                    try {
                        hour = times[0].toInt()
                    } catch (_: NumberFormatException) {
                    }
                    try {
                        minute = times[1].toInt()
                    } catch (_: NumberFormatException) {
                    }
                }
            }
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            // Seconds are set to 1, and milliseconds keep the current time's value.
            calendar[Calendar.SECOND] = 1
            val currentCal = Calendar.getInstance()
            // For example, at 20:00 with a saved time of 07:30, today's 07:30:01 is already past,
            // so the alarm moves to 07:30:01 tomorrow.
            if (currentCal.after(calendar)) {
                calendar.add(Calendar.DATE, 1)
            }
            // Stores the planned trigger time before the alarm is set.
            pref.nextTimeNotifyRemind = calendar.timeInMillis
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    pendingIntent
                )
            }
            // DONT_KILL_APP keeps the process alive while the enabled state of DeviceBootReceiver
            // changes.
            packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP)
        } else {
            alarmManager.cancel(pendingIntent)
            packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP)
        }
    }

    /**
     * Returns the title when isTitle is true and the content otherwise. It uses a random entry
     * from the country's list in the asset, and falls back to string resources.
     */
    private fun setupContentNotify(context: Context, pref: PreferenceHelper, isTitle: Boolean): String{
        val code = pref.countryCode
        val json: String
        val dataJsonNotify: String = try {
            // An IOException while reading gives an empty string, which leads straight to the
            // fallback resources below.
            GlobalHelper().getStringFromAssetOrNull(context, "dataJsonNotify.json")!!
        } catch (e: IOException) {""}
        // A TypeToken keeps the generic element type, so Gson builds ObjectNotifyStudy items
        // rather than maps.
        val type = object : TypeToken<ArrayList<ObjectNotifyStudy>>() {}.type
        var notify: ArrayList<ObjectNotifyStudy.Notify>? = null
        if(dataJsonNotify.isNotEmpty()){
            var list: ArrayList<ObjectNotifyStudy>? = null
            try {
                list = Gson().fromJson<ArrayList<ObjectNotifyStudy>>(dataJsonNotify, type)
            } catch (_: JsonSyntaxException){}
            if(list != null){
                // exact country match wins; otherwise fall back to English
                for (item in list){
                    // The first exact match stops the loop. An "en" entry is only remembered, and
                    // a later "en" overwrites it. So if the code is "fr" and the list is [en, vi],
                    // the English list is used.
                    if(item.country_code != null && item.country_code!! == code){
                        notify = item.list_notify
                        break
                    } else if(item.country_code != null && item.country_code!! == "en") {
                        notify = item.list_notify
                    }
                }
                // If the matched list is empty, the resource strings are used; a null title or
                // content in the chosen entry falls back to its matching resource.
                if(notify != null && notify.isNotEmpty()){
                    val info = notify.random()
                    json = if(isTitle) {
                        info.title ?: context.getString(R.string.title_study_reminder)
                    } else {
                        info.content ?: context.getString(R.string.content_study_reminder)
                    }
                    return json
                }
            }
        }
        // This fallback is reached when the asset is empty or unparsable, when no entry matches,
        // or when the matched list is empty.
        val content: String = if(isTitle) {
            context.getString(R.string.title_study_reminder)
        } else {
            context.getString(R.string.content_study_reminder)
        }
        return content
    }
}

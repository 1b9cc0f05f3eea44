/*
 * Shows a single high-priority notification with a given title and body that opens MainActivity
 * when tapped. It uses the channel id from string resources, a vibration pattern, a blue light and
 * the default notification sound. It always posts with id 0, so each new message replaces the last
 * one. getInstance keeps its created instance in a field of the object it is called on and
 * refreshes preferenceHelper on every call.
 */
package com.belmevex.migiihsk.viewmodel.notify.google

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class MyNotificationManager(val context: Context) {
    private var instance: MyNotificationManager? = null
    private var preferenceHelper: PreferenceHelper? = null

    /**
     * On the first call it creates the instance from that call's context; later calls return the
     * same instance but still build a new PreferenceHelper.
     */
    @Synchronized
    fun getInstance(context: Context): MyNotificationManager? {
        if (instance == null) {
            instance = MyNotificationManager(context)
        }
        preferenceHelper = PreferenceHelper(context)
        return instance
    }

    fun displayNotification(title: String, body: String) {
        // A notification is still posted when only one of the two strings is empty.
        if (title.isEmpty() && body.isEmpty()) return
        val id = context.getString(R.string.default_notification_channel_id)
        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The first value is the delay before vibrating, and the rest alternate between on and
        // off: wait 500 ms, vibrate 500, pause 500, vibrate 500, pause 500.
        val pattern = longArrayOf(500, 500, 500, 500, 500)
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, 0, notificationIntent, 0)
        }
        val notificationBuilder = NotificationCompat.Builder(context, id)
            .setSmallIcon(R.drawable.ic_item_exam)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVibrate(pattern)
            .setLights(Color.BLUE, 1, 1)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // A SecurityException thrown while posting is swallowed, and the method returns
            // without showing anything.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
        } catch (e: SecurityException) {
        }
    }
}

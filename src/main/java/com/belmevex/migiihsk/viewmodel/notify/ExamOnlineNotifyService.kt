/*
 * Posts an online-exam notification each time it receives a broadcast. It reads a queue of exam
 * entries stored as JSON in preferences, puts the first entry's title into the message and saves
 * the rest back. Each broadcast therefore uses up one entry, and with nothing queued it shows a
 * generic message. The text goes into a custom layout whose colours follow night mode, and tapping
 * the notification opens MainActivity.
 */
package com.belmevex.migiihsk.viewmodel.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.exam_online.ObjectNotifyExamOnline
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class ExamOnlineNotifyService : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            val prefs = PreferenceHelper(it)

            val notificationManager =
                it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val resultIntent = Intent(it, MainActivity::class.java)

            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.getActivity(
                    it,
                    0 /* Request code */,
                    resultIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            else
                PendingIntent.getActivity(
                    it,
                    0 /* Request code */,
                    resultIntent,
                    0
                )

            var jsonFavorite = prefs.listObjectNotifyExamOnline
            var dailyTile = ""
            // An empty stored string skips parsing entirely and leads to the generic message.
            if (jsonFavorite.isNotEmpty()) {
                val typeFavorite = object : TypeToken<ArrayList<ObjectNotifyExamOnline>>() {

                }.type

                // Malformed JSON gives an empty list, so the generic message is shown and the
                // stored string is left as it was.
                val listObjSave = try {
                    Gson().fromJson<ArrayList<ObjectNotifyExamOnline>>(jsonFavorite, typeFavorite)
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }

                if (listObjSave.isNotEmpty()) {
                    dailyTile = it.getString(R.string.content_noti_online_exam)
                    // The resource string is used as a format pattern, and the first entry's title
                    // is its only argument.
                    dailyTile = String.format(dailyTile, listObjSave[0].title)

                    // Removing the head and saving the rest means a list of three entries gives
                    // three titled notifications over three broadcasts, followed by the generic
                    // text.
                    listObjSave.removeAt(0)
                    jsonFavorite = Gson().toJson(listObjSave)
                    prefs.listObjectNotifyExamOnline = jsonFavorite
                }
            }
            if (dailyTile.isEmpty()) {
                dailyTile = it.getString(R.string.content_noti_online_exam_2)
            }

            val remoteViews =
                RemoteViews(it.packageName, R.layout.layout_notify_reminder)
            remoteViews.setTextViewText(R.id.tv_title, dailyTile)

            // Only the night bits of uiMode are compared, and undefined is treated like day, so
            // the text is black unless night mode is on.
            when (it.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO -> {
                    remoteViews.setTextColor(
                        R.id.tv_title,
                        ContextCompat.getColor(it, R.color.colorTextBlack)
                    )
                    remoteViews.setTextColor(
                        R.id.tv_content,
                        ContextCompat.getColor(it, R.color.colorTextBlack)
                    )
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    remoteViews.setTextColor(
                        R.id.tv_title,
                        ContextCompat.getColor(it, R.color.colorWhite)
                    )
                    remoteViews.setTextColor(
                        R.id.tv_content,
                        ContextCompat.getColor(it, R.color.colorWhite)
                    )
                }
            }

            // From Android 8.0 a notification needs a channel; creating a channel whose id already
            // exists adds no duplicate, so repeating this on every broadcast only reapplies its
            // name and description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "default",
                    "Exam Online  Notification",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.setDescription("Exam Online  Notification")
                notificationManager.createNotificationChannel(channel)
            }

            // The builder must use the same "default" channel id that was created above.
            val builder = NotificationCompat.Builder(it, "default")
            builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomContentView(remoteViews)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                .setLights(Color.BLUE, 1, 1)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(dailyTile)
                )

            // With the fixed id 1, each new notification replaces one already shown with id 1 from
            // this app instead of stacking beside it.
            notificationManager.notify(1, builder.build())
        }
    }
}

/*
 * Posts a series of new-user reminder notifications from an alarm broadcast and re-arms the alarm
 * for the next one. On each firing, onReceive reads a sent-counter kept by PreferenceHelper under
 * "keyNotifyNU". It uses that counter and the stored country code to pick text from
 * getTitleNotifyNU, bumps the counter, posts a custom-layout notification and calls
 * getNotificationNuNext. That method reads the bumped counter to decide whether to stop, appends
 * sale-tracking entries and sets an exact alarm aimed back at this same receiver. The counter is
 * the only state linking one run to the next, so its increment must happen before the scheduling
 * step reads it.
 */
package com.belmevex.migiihsk.viewmodel.notify

import android.app.AlarmManager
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
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Calendar

class NUNotifyService : BroadcastReceiver() {
    /**
     * Builds and shows one reminder, then hands off to getNotificationNuNext; a null context ends
     * the broadcast with nothing posted or scheduled.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null)
            return

        val preferenceHelper = PreferenceHelper(context)
        // The counter value before incrementing selects the message: 0 gives the greeting, 1 the
        // discount offer, and any higher value the third pair of strings.
        val index = preferenceHelper.getNumberNotifySent("keyNotifyNU")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationIntent = Intent(context, MainActivity::class.java)
        // Only the second and third reminders, counter 1 or 2, tag the launch intent so
        // MainActivity can tell it was opened from a premium offer.
        if (index == 1 || index == 2) {
            notificationIntent.putExtra("ACTION_NOTI_NU", "premium")
        }
        // CLEAR_TOP with SINGLE_TOP lets an existing MainActivity receive the intent instead of
        // another copy being stacked on top.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent: PendingIntent
        // FLAG_IMMUTABLE exists from API 23. Because the request code is always 0 with
        // FLAG_UPDATE_CURRENT, each post overwrites the extras of the previous pending intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent =
                PendingIntent.getActivity(
                    context, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
        } else pendingIntent =
            PendingIntent.getActivity(
                context, 0, notificationIntent,
                0
            )

        // On API 26 and up a notification needs an existing channel; the builder below posts to
        // this same "default" id, and recreating an existing channel does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "default", "Premium Notification",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = "Premium Notification"
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val country = preferenceHelper.countryCode

        val titleNotification = getTitleNotifyNU(true, country, index)
        val contentNotification = getTitleNotifyNU(false, country, index)
        // The increment must come before getNotificationNuNext, which reads the new value. For
        // example, sending reminder 0 stores 1, so the next alarm is planned for the one-hour
        // slot.
        preferenceHelper.setNumberNotifySent(index + 1, "keyNotifyNU")

        val remoteView = RemoteViews(context.packageName, R.layout.layout_notify_reminder)
        remoteView.setTextViewText(R.id.tv_title, titleNotification)
        remoteView.setTextViewText(R.id.tv_content, contentNotification)

        // The custom layout does not follow the system theme on its own, so the text colors are
        // set here from the night-mode bits.
        when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                remoteView.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.colorWhite))
                remoteView.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.colorWhite))
            }
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                remoteView.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.colorTextBlack))
                remoteView.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.colorTextBlack))
            }
        }

        val builder = NotificationCompat.Builder(context, "default")
        builder.setAutoCancel(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setCustomContentView(remoteView)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setLights(Color.BLUE, 1, 1)
            .setStyle(NotificationCompat.BigTextStyle().bigText(contentNotification))
        // The fixed id 1 makes each new reminder replace the one still showing, rather than
        // stacking.
        notificationManager.notify(1, builder.build())
        getNotificationNuNext(context, preferenceHelper)
    }

    // Schedules the next new-user reminder; the alarm is cancelled once seven have been sent.
    private fun getNotificationNuNext(context: Context, preferenceHelper: PreferenceHelper) {
        // Rebuilt on every call. AlarmManager.cancel only matches an alarm whose PendingIntent has
        // an equal intent and the same request code.
        val intent = Intent(context, NUNotifyService::class.java)

        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code before a
            // new one is created.
            pendingIntent = PendingIntent.getBroadcast(
                context,
                GlobalHelper().requestCodeNotifyNU,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else pendingIntent =
            PendingIntent.getBroadcast(
                context,
                GlobalHelper().requestCodeNotifyNU,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val index = preferenceHelper.getNumberNotifySent("keyNotifyNU")
        // This is the counter after onReceive's increment. Reaching 7 means the reminder sent just
        // now was the seventh.
        if (index == 7) {
            alarmManager.cancel(pendingIntent)
            return
        }

        // The sale counter is stored per user, under a key built from getInfoUser(0), and it
        // advances only while it is 3 or less.
        if (preferenceHelper.countSaleNU("auto_sale_${preferenceHelper.getInfoUser(0)}") <= 3) {
            preferenceHelper.setCountSaleNU(
                preferenceHelper.countSaleNU("auto_sale_${preferenceHelper.getInfoUser(0)}") + 1,
                "auto_sale_${preferenceHelper.getInfoUser(0)}"
            )

            val autoNUJsonTypeToken =
                object : TypeToken<ArrayList<String>>() {}.type
            // Tracking entries live as a JSON string array. Malformed JSON, or a parse that yields
            // null, starts a fresh empty list instead of failing the broadcast.
            val autoNUData = try {
                Gson().fromJson<ArrayList<String>>(
                    preferenceHelper.dataTracking,
                    autoNUJsonTypeToken
                )
            } catch (e: JsonSyntaxException) {
                null
            } ?: arrayListOf()
            // The entry uses the count after incrementing. For example, a stored count of 0
            // becomes 1 and appends "auto_sale_1", and a count of 3 appends "auto_sale_4", after
            // which the block no longer runs.
            autoNUData.add("auto_sale_${preferenceHelper.countSaleNU("auto_sale_${preferenceHelper.getInfoUser(0)}")}")
            val string = Gson().toJson(autoNUData)
            preferenceHelper.dataTracking = string
        }

        val calendarNoti24h = Calendar.getInstance()
        calendarNoti24h.timeInMillis = System.currentTimeMillis()
        val timeNotifyNU = preferenceHelper.timeStampPushNotifyPremium

        val calendarLoop24h = Calendar.getInstance()
        // The delay is measured from the stored premium timestamp. With that timestamp at 09:30,
        // counter 1 targets 10:30 and counter 2 targets 07:30 the next day; every other counter
        // uses epoch 0.
        when (index) {
            1 -> {
                calendarLoop24h.timeInMillis = timeNotifyNU + 1 * 3600000
            }
            2 -> {
                calendarLoop24h.timeInMillis = timeNotifyNU + (22 * 3600000).toLong()
            }
            else -> {
                calendarLoop24h.timeInMillis = 0
            }
        }

        if (calendarNoti24h.timeInMillis == 0L)
            return

        // Only the hour and minute of the target are copied onto today's date, with seconds set to
        // 1. The day part of calendarLoop24h is discarded.
        calendarNoti24h.set(Calendar.HOUR_OF_DAY, calendarLoop24h.get(Calendar.HOUR_OF_DAY))
        calendarNoti24h.set(Calendar.MINUTE, calendarLoop24h.get(Calendar.MINUTE))
        calendarNoti24h.set(Calendar.SECOND, 1)
        val calendarNow = Calendar.getInstance()
        // If that time of day has already passed today, the alarm moves to the same time tomorrow.
        // For example, a 10:30:01 target checked at 11:00 fires at 10:30:01 the next day.
        if (calendarNow.after(calendarNoti24h)) {
            calendarNoti24h.add(Calendar.DATE, 1)
        }
        Log.d(
            "log_test", "NU_bro = ${calendarNoti24h.get(Calendar.HOUR_OF_DAY)}_" +
                    "${calendarNoti24h.get(Calendar.MINUTE)}_" +
                    "${calendarNoti24h.get(Calendar.DATE)}_" +
                    "${calendarNoti24h.get(Calendar.MONTH)}_" +
                    "${index}_" +
                    calendarLoop24h.timeInMillis
        )

        // setExact with RTC_WAKEUP wakes the device at the wall-clock time; on API levels below 23
        // this method schedules nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                calendarNoti24h.timeInMillis,
                pendingIntent
            )
        }
    }

    /**
     * Returns either the title or the body for one reminder, chosen by isTitle. The country codes
     * "vn", "kr", "ru", "jp" and "fr" get their own strings, and any other code, including an
     * unknown one, falls back to English.
     */
    private fun getTitleNotifyNU(
        isTitle: Boolean,
        country: String,
        index: Int
    ): String {
        when (country) {
            "vn" -> {
                // Each language block maps index 0 to the greeting and 1 to the 60% discount.
                // Every other index, negative or above 2 included, gets the third message.
                return when (index) {
                    0 -> {
                        if (isTitle) "🥰Chào bạn mới" else "Cùng Migii chinh phục kì thi HSK sắp tới nhé!"
                    }
                    1 -> {
                        if (isTitle) "⚡️Ưu đãi dành cho tân binh HSK" else "📌Giảm 60% các gói Premium\n☎Mở khóa để trải nghiệm toàn bộ luyện thi nhà Mì"
                    }
                    else -> {
                        if (isTitle) "Bảo hiểm bao đỗ HSK" else "🎁Tiết kiệm 1,8 triệu đồng khi nâng cấp ngay\n👉Nhập hội MigiiHSK VIP nào bạn ơi"
                    }
                }

            }
            "kr" -> {
                return when (index) {
                    0 -> {
                        if (isTitle) "🥰안녕 친구" else "함께 하면 다가오는 HSK 시험을 정복할 거야!"
                    }
                    1 -> {
                        if (isTitle) "⚡️HSK 초보자 슈퍼딜" else "📌프리미엄 패키지 60% 할인\n☎지금 MigiiHSK 잠금 해제!"
                    }
                    else -> {
                        if (isTitle) "평생 HSK 보험" else "🎁₩96,000 이상 할인\n👉지금 프리미엄 잠금 해제"
                    }
                }
            }
            "ru" -> {
                return when (index) {
                    0 -> {
                        if (isTitle) "🥰Привет, дружище" else "Вместе мы покорим предстоящий экзамен HSK!"
                    }
                    1 -> {
                        if (isTitle) "⚡️Супер предложение для новичков HSK" else "📌Скидка 60% на все премиум-пакеты\n☎Откройте полный опыт подготовки к тестам с MigiiHSK прямо сейчас!"

                    }
                    else -> {
                        if (isTitle) "Пожизненная страховка HSK" else "🎁Сэкономьте более 6100₽\n👉Откройте доступ к Премиум прямо сейчас"

                    }
                }
            }
            "jp" -> {
                return when (index) {
                    0 -> {
                        if (isTitle) "🥰こんにちは友人" else "一緒に、今後のHSK試験を征服しよう！"
                    }
                    1 -> {
                        if (isTitle) "⚡️HSK初心者スーパーディール" else "📌プレミアムパッケージ60％オフ\n☎今すぐMigiiHSKをアンロック！"
                    }
                    else -> {
                        if (isTitle) "生涯HSK保険" else "🎁10.200円以上節約\n👉今すぐプレミアムのロックを解除"
                    }
                }
            }
            "fr" -> {
                return when (index) {
                    0 -> {
                        if (isTitle) "🥰Bonjour l'ami" else "Ensemble, nous conquerrons l'examen HSK à venir"
                    }
                    1 -> {
                        if (isTitle) "⚡️Super Offre HSK débutants" else "📌60% de réduction sur les forfaits Premium\n☎Débloquez MigiiHSK maintenant!"
                    }
                    else -> {
                        if (isTitle) "Assurance HSK à vie" else "🎁Économisez plus de €66\n👉Débloquez Premium maintenant"
                    }
                }
            }
            else -> {
                // The English fallback keeps the same index-to-message layout as the localized
                // blocks above.
                return when (index) {
                    0 -> {
                        if (isTitle) "🥰Hello fella" else "Together we will conquer the upcoming HSK exam!"
                    }
                    1 -> {
                        if (isTitle) "⚡️Super Deal for HSK newbie" else "📌60% off all Premium packages\n☎Unlock MigiiHSK's full test prep experience now!"
                    }
                    else -> {
                        if (isTitle) "Lifetime HSK Insurance" else "🎁Save more than $72\n👉Unlock Premium now"
                    }
                }
            }
        }
    }
}

/*
 * Shows a localized premium-offer notification each time the alarm broadcast arrives, then re-arms
 * the same alarm for the next step in a short series. onReceive reads a shared counter stored
 * under "keyNotifySaleLocal70", picks title and body text from one of two message sets, and writes
 * the counter back incremented before getNotificationNext reads it. That order matters: the
 * scheduler decides the next delay from the incremented value and stops the series when it reads
 * 4. The two text builders are pure lookups keyed by country code, counter value and a title/body
 * flag.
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
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Is its own alarm target: getNotificationNext builds a broadcast Intent for this same class, so
 * every delivery can schedule the next one.
 */
class PremiumNotifyService : BroadcastReceiver() {
    /**
     * The whole run happens synchronously on the receiver's thread: channel setup, text lookup,
     * counter update, posting, and then rescheduling.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context ends the broadcast before the counter is touched, so no step of the
        // series is used up.
        context ?: return
        val preferenceHelper = PreferenceHelper(context)
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val lservice = Intent(context, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity at the top of its task instead
        // of stacking a new one when the user taps.
        lservice.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        var pendingIntent: PendingIntent? = null
        // On API 23 and above the tap intent is marked immutable, which newer platform versions
        // require for PendingIntents. Older versions get flags 0. Request code 0 means repeated
        // runs share one PendingIntent slot.
        pendingIntent = if (Build.VERSION.SDK_INT >= 23){
            PendingIntent.getActivity(
                context, 0, lservice,
                PendingIntent.FLAG_IMMUTABLE
            )
        }else {
            PendingIntent.getActivity(
                context, 0, lservice,
                0
            )
        }

        // Channels exist only from Android O onward. Creating a channel with an id that already
        // exists is allowed, so this runs safely on every delivery. The id "default" must match
        // the one given to the builder below.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = "Premium Notification"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel1 = NotificationChannel("default", name, importance)
            channel1.description = name
            mNotificationManager.createNotificationChannel(channel1)
        }

        val countryCode = preferenceHelper.countryCode
        // Step index of the series: 0 on the first delivery, then 1, 2 and so on. The text
        // builders use it to choose the message.
        val numberNotify = preferenceHelper.getNumberNotifySent("keyNotifySaleLocal70")

        // Both builders are called with the same set choice, so title and body always come from
        // the same message set. The 70 set is used only when the local sale check passes and the
        // first-install 60 flag is off.
        val isSaleLocal70 = preferenceHelper.checkSaleLocal() && !preferenceHelper.isSale60FirstInstallApp
        val isTitle = if (isSaleLocal70){
            getTitleNotifyPremium70(true, countryCode, numberNotify)
        }else{
            getTitleNotifyPremium60(true, countryCode, numberNotify)
        }
        val isContent = if (isSaleLocal70){
            getTitleNotifyPremium70(false, countryCode, numberNotify)
        }else{
            getTitleNotifyPremium60(false, countryCode, numberNotify)
        }

        // The counter is written before getNotificationNext reads it back. Example: a stored 0
        // shows the step-0 texts, stores 1, and the scheduler then sees 1.
        preferenceHelper.setNumberNotifySent(numberNotify + 1, "keyNotifySaleLocal70")

        // Title and body go into a custom layout. The default text colour of its two TextViews is
        // overridden just below according to night mode.
        val contentView = RemoteViews(context.packageName, R.layout.layout_notify_reminder)
        contentView.setTextViewText(R.id.tv_title, isTitle)
        contentView.setTextViewText(R.id.tv_content, isContent)

        // Masks uiMode down to its night bits. Undefined and "no" get black text and "yes" gets
        // white. Any other value keeps the layout's own colours.
        when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                contentView.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.colorTextBlack))
                contentView.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.colorTextBlack))
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                contentView.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.colorTextBlack))
                contentView.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.colorTextBlack))
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                contentView.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.colorWhite))
                contentView.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.colorWhite))
            }
        }

        // Builder uses the "default" channel id. The channel must already exist on O and above, or
        // the notification is dropped.
        val notification = NotificationCompat.Builder(context, "default")
        // The light colour is written as a hex literal that does not fit in a signed Int, hence
        // toInt(). On and off times are 1 ms each. BigTextStyle repeats the body text for the
        // expanded form, while the custom view gives the collapsed form.
        notification.setAutoCancel(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setCustomContentView(contentView)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setLights(0xff0000ff.toInt(), 1, 1)
            .setStyle(NotificationCompat.BigTextStyle().bigText(isContent))

        // Fixed id 1, so each step replaces the previous premium notification instead of adding
        // another.
        mNotificationManager.notify(1, notification.build())
        // Called only after the counter update above. It depends on reading the
        // already-incremented value.
        getNotificationNext(context, preferenceHelper)
    }

    /**
     * Re-arms or ends the series. The next fire time is built from the hour and minute of a stored
     * base timestamp plus a per-step offset, placed on today's date, or on tomorrow if that moment
     * has already passed.
     */
    private fun getNotificationNext(context: Context, preferenceHelper: PreferenceHelper){
        // Explicit intent to this receiver. Combined with the shared request code, it identifies
        // the single alarm that this method replaces or cancels.
        val broadcastIntent = Intent(context, PremiumNotifyService::class.java)
        var broadcast: PendingIntent? = null
        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with the same request code. An
        // alarm holding that older PendingIntent can no longer fire it, so at most one pending
        // step remains.
        broadcast = if (Build.VERSION.SDK_INT >= 23){
            PendingIntent.getBroadcast(context, GlobalHelper().requestCodeNotifyLocal70, broadcastIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }else{
            PendingIntent.getBroadcast(context, GlobalHelper().requestCodeNotifyLocal70, broadcastIntent,
                PendingIntent.FLAG_CANCEL_CURRENT)
        }

        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        var count = preferenceHelper.getNumberNotifySent("keyNotifySaleLocal70")
        // Only an exact value of 4 ends the series and cancels the alarm. With deliveries reading
        // 0, 1, 2, 3, the fourth notification stores 4 and stops here.
        if (count == 4){
            am.cancel(broadcast)
            return
        }
        val now = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()

        // Base time stored elsewhere in preferences. Only its hour and minute survive into the
        // final fire time, as shown below.
        var timeStampLoop = preferenceHelper.timeStampPushNotifyPremium
        when(count){
            // Step 1 adds 7 h 30 min. Example: a base of 09:00 gives 16:30, so the alarm is set
            // for 16:30:01 today, or tomorrow if that has passed.
            1 -> {
                timeStampLoop += TimeUnit.HOURS.toMillis(7) +  TimeUnit.MINUTES.toMillis(30)
            }
            2 -> {
                // Step 2 adds 23 h. A base of 09:00 becomes 08:00 the next day, and only 08:00 is
                // kept.
                timeStampLoop += TimeUnit.DAYS.toMillis(1) -  TimeUnit.HOURS.toMillis(1)
            }
            else -> {
                // Any other count, including 3, uses epoch zero. The hour and minute taken from it
                // depend on the device time zone.
                timeStampLoop = 0L
            }
        }

        val calEvent = Calendar.getInstance()
        calEvent.timeInMillis = timeStampLoop
        if (now.timeInMillis == 0.toLong())
            return
        // Copies just hour and minute onto the current date. The date part of the computed
        // timestamp is therefore dropped.
        now[Calendar.HOUR_OF_DAY] = calEvent[Calendar.HOUR_OF_DAY]
        now[Calendar.MINUTE] = calEvent[Calendar.MINUTE]
        // Seconds are set to 1 but milliseconds keep the current value. The fire time can lie up
        // to one second past the whole minute.
        now[Calendar.SECOND] = 1
        val calNow = Calendar.getInstance()

        // Compares against a fresh clock reading. If the chosen time of day is already behind it,
        // the alarm moves one calendar day forward.
        if (calNow.after(now))
            now.add(Calendar.DATE, 1)

        Log.d("log_test", "70_bro = " + now[Calendar.HOUR_OF_DAY].toString() + "_" + now[Calendar.MINUTE].toString() + "_" + now[Calendar.DAY_OF_MONTH].toString() + "_" + now[Calendar.MONTH].toString() + "_" + count + "_" + timeStampLoop)

        // The alarm is armed only on API 23 and above. Below that, no next step is scheduled.
        // RTC_WAKEUP fires at wall-clock time and can wake the device.
        if (Build.VERSION.SDK_INT >= 23) {
            am.setExact(AlarmManager.RTC_WAKEUP, now.timeInMillis, broadcast)
        }
    }

    /**
     * Returns text for the 60 set. The country code picks the language, with any unlisted code
     * falling back to English. The count picks step 0, step 1, or the shared final-step text for
     * every other value, including negatives. isTitle chooses between the heading and the
     * multi-line body.
     */
    private fun getTitleNotifyPremium60(isTitle: Boolean, countryCode: String, count: Int): String {
        // Country codes are matched exactly as stored, case-sensitive.
        when (countryCode) {
            "vn" -> {
                // Each language branch returns from inside the when, so the function always yields
                // a string.
                return when (count) {
                    0 -> {
                        if (isTitle) "Chinh phục giấc mơ HSK và xa hơn với Migii!"
                        else "\uD83C\uDF81Tặng bạn voucher giảm 60%\n\uD83D\uDC49Vào app để nhận nè"
                    }
                    1 -> {
                        if (isTitle) "Tin chuẩn: Lộ trình bao đỗ 30-60-90 ngày!"
                        else "\uD83D\uDD75\uFE0FTự động phân tích điểm yếu\n\u270D\uFE0FBao trọn các dạng đề thi\n\uD83D\uDC4CThử ngay bây giờ"
                    }
                    else -> {
                        // This branch covers count 2 and every count above it, so the fourth
                        // delivery in a series repeats these texts.
                        if (isTitle) "\uD83D\uDE403 tiếng cuối cùng"
                        else "\uD83C\uDF38Để nhận giá 1199K gói Vĩnh viễn\n\u2728Cùng Migii đem HSK đến gần hơn với người Việt"
                    }
                }
            }
            "jp" -> {
                return when (count) {
                    0 -> {
                        if (isTitle) "MigiiでHSKの夢を征服し、その先へ！"
                        else "\uD83C\uDF81MigiiHSKが60％オフのバウチャーをプレゼント\n\uD83D\uDC49今すぐMigii HSKを開いてください"
                    }
                    1 -> {
                        if (isTitle) "30-60-90日で成功を保証"
                        else "\uD83D\uDD75\uFE0FAIによる弱点分析\n\u270D\uFE0Fすべての試験問題タイプに対応\n\uD83D\uDC4C今すぐ試してみて"
                    }
                    else -> {
                        if (isTitle) "\uD83D\uDE40過去 3 時間"
                        else "\uD83D\uDE24 あなたのバウチャーはもうすぐ期限切れです\n\uD83D\uDC4B後悔しないようにしてください"
                    }
                }
            }
            "ru" -> {
                return when (count) {
                    0 -> {
                        if (isTitle) "Покорите мечту HSK и за ее пределами с Migii!"
                        else "\uD83C\uDF81MigiiHSK дарит вам купон на скидку 60%\n\uD83D\uDC49Откройте MigiiHSK сейчас"
                    }
                    1 -> {
                        if (isTitle) "Успех за 30-60-90 дней гарантирован"
                        else "\uD83D\uDD75\uFE0FАнализ слабых сторон с помощью ИИ\n\u270D\uFE0FОхватывает все типы экзаменационных вопросов\n\uD83D\uDC4CПопробуйте сейчас"
                    }
                    else -> {
                        if (isTitle) "\uD83D\uDE40Последние 3 часа"
                        else "\uD83D\uDE24Ваш ваучер скоро истечет\n\uD83D\uDC4BУбедитесь, что не пожалеете"
                    }
                }
            }
            "kr" -> {
                return when (count) {
                    0 -> {
                        if (isTitle) "Migii와 함께 HSK 꿈을 정복하고 그 이상을 향해 나아가세요!"
                        else "\uD83C\uDF81MigiiHSK가 60% 할인 바우처를 드립니다\n\uD83D\uDC49지금 Migii HSK를 열어보세요"
                    }
                    1 -> {
                        if (isTitle) "30-60-90일 성공 보장"
                        else "\uD83D\uDD75\uFE0FAI 기반 약점 평가\n\u270D\uFE0F모든 유형의 시험 문제 포함\n\uD83D\uDC4C지금 시도해 보세요"
                    }
                    else -> {
                        if (isTitle) "\uD83D\uDE40지난 3시간"
                        else "\uD83D\uDE24 당신의 바우처가 곧 만료됩니다\n\uD83D\uDC4B 후회하지 않도록 주의하세요"
                    }
                }
            }
            "fr" -> {
                return when (count) {
                    0 -> {
                        if (isTitle) "Conquérez votre rêve HSK et au-delà avec Migii !"
                        else "\uD83C\uDF81MigiiHSK vous offre un bon de réduction de 60%\n\uD83D\uDC49Ouvrez Migii HSK maintenant"
                    }
                    1 -> {
                        if (isTitle) "Succès garanti en 30-60-90 jours"
                        else "\uD83D\uDD75\uFE0FÉvaluation des faiblesses avec IA\n\u270D\uFE0FCouvre tous les types de questions d'examen\n\uD83D\uDC4CEssayez maintenant"
                    }
                    else -> {
                        if (isTitle) "\uD83D\uDE40Dernières 3 heures"
                        else "\uD83D\uDE24 Votre bon va bientôt expirer\n\uD83D\uDC4B Assurez-vous de ne pas le regretter"
                    }
                }
            }
            else -> {
                // Fallback for every country code not matched above, including an empty one.
                return when (count) {
                    0 -> {
                        if (isTitle) "Conquer HSK dream and beyond with Migii!"
                        else "\uD83C\uDF81MigiiHSK gift you 60% off voucher\n\uD83D\uDC49Open Migii HSK now"
                    }
                    1 -> {
                        if (isTitle) "Guaranteed success roadmap in 30-60-90 days"
                        else "\uD83D\uDD75\uFE0FAI-powered weakness assessment\n\u270D\uFE0FCovers all types of exam questions\n\uD83D\uDC4CTry it now"
                    }
                    else -> {
                        if (isTitle) "\uD83D\uDE40Last 3 hours"
                        else "\uD83D\uDE24Your voucher is about to expried\n\uD83D\uDC4BMake sure you won't regret"
                    }
                }
            }
        }
    }

    /**
     * Same lookup shape as getTitleNotifyPremium60, but with the 70 message set. It uses the same
     * language keys, the same step mapping where 0 and 1 are distinct and all other counts share
     * the last entry, and the same isTitle switch between heading and body.
     */
    private fun getTitleNotifyPremium70(isTitle: Boolean, countryCode: String, count: Int): String {
        when (countryCode) {
            "vn" -> {
                return when (count) {
                    0 -> {
                        if (isTitle) "Mở khóa toàn bộ 400+ đề thi HSK, HSKK"
                        else "\uD83C\uDF9F\uFE0FGiảm trực tiếp 70%\n\uD83D\uDCAAChỉ 899K khi nâng cấp trong hôm nay"
                    }
                    1 -> {
                        if (isTitle) "Bí kíp ôn thi HSK cấp tốc"
                        else "\u270D\uFE0FLàm đề thi thử -> Phát hiện điểm yếu -> Luyện tập\n\uD83C\uDFAFVào MigiiHSK ngay"
                    }
                    else -> {
                        if (isTitle) "Thi thử hăng say, chứng chỉ liền tay"
                        else "\uD83D\uDCB0Gói Vĩnh viễn chỉ còn 899K\n\uD83D\uDD25Nhanh tay săn ngay"
                    }
                }
            }
            "jp" -> {
                return when (count) {
                    0 -> {
                        if (isTitle) "400以上のHSK、HSKK模擬試験を解除する"
                        else "\uD83C\uDF9F\uFE0F70%オフクーポン\n\uD83D\uDCAA今すぐVIPにアップグレード"
                    }
                    1 -> {
                        if (isTitle) "HSK試験短期集中コース"
                        else "\u270D\uFE0F模擬試験を受ける -> 弱点を特定する -> 集中的に練習\n\uD83C\uDFAF今日からMigiiHSKに参加しましょう"
                    }
                    else -> {
                        if (isTitle) "模擬試験に合格し、認証を取得しましょう"
                        else "\uD83D\uDCB01年プランが今、最高の価格で提供中\n\uD83D\uDD25今すぐMigiiのすべての機能にアクセスしましょう"
                    }
                }
            }
            "ru" -> {
                return when (count) {
                    0 -> {
                        if (isTitle) "Разблокируйте более 400 пробных тестов HSK, HSKK"
                        else "\uD83C\uDF9F\uFE0FКупон на скидку 70%\n\uD83D\uDCAAОбновите до VIP сейчас"
                    }
                    1 -> {
                        if (isTitle) "Интенсивный курс подготовки к экзамену HSK"
                        else "\u270D\uFE0FПройдите пробные тесты -> Определите слабые места -> Целевая практика\n\uD83C\uDFAFПрисоединяйтесь к MigiiHSK сегодня"
                    }
                    else -> {
                        if (isTitle) "Пройдите пробные тесты, получите сертификаты"
                        else "\uD83D\uDCB0Годовой план сейчас по лучшей цене\n\uD83D\uDD25Получите доступ ко всем функциям Migii прямо сейчас"
                    }
                }
            }
            "kr" -> {
                return when (count) {
                    0 -> {
                        if (isTitle) "400개 이상의 HSK, HSKK 모의고사를 잠금 해제하세요"
                        else "\uD83C\uDF9F\uFE0F70% 할인 쿠폰\n\uD83D\uDCAA지금 VIP로 업그레이드하세요"
                    }
                    1 -> {
                        if (isTitle) "HSK 시험 크래시 코스"
                        else "\u270D\uFE0F모의고사 치르기 -> 약점 확인하기 -> 목표 연습\n\uD83C\uDFAF오늘 MigiiHSK에 가입하세요"
                    }
                    else -> {
                        if (isTitle) "모의고사를 완벽하게 치르고, 자격증을 획득하세요"
                        else "\uD83D\uDCB01년 플랜이 이제 최저가로 제공됩니다\n\uD83D\uDD25지금 Migii의 모든 기능을 이용하세요"
                    }
                }
            }
            "fr" -> {
                return when (count) {
                    0 -> {
                        if (isTitle) "Débloquez plus de 400 tests blancs HSK, HSKK"
                        else "\uD83C\uDF9F\uFE0F70% de réduction\n\uD83D\uDCAAPassez VIP maintenant"
                    }
                    1 -> {
                        if (isTitle) "Cours intensif pour l'examen HSK"
                        else "\u270D\uFE0FPassez des tests blancs -> Identifiez les faiblesses -> Entraînement ciblé\n\uD83C\uDFAFRejoignez MigiiHSK dès aujourd'hui"
                    }
                    else -> {
                        if (isTitle) "Réussissez les tests blancs, obtenez des certifications"
                        else "\uD83D\uDCB0Le plan d'un an est maintenant au meilleur prix\n\uD83D\uDD25Accédez dès maintenant à toutes les fonctionnalités de Migii"
                    }
                }
            }
            else -> {
                // English fallback for unlisted country codes. Note that "$..." inside a Kotlin
                // string is not a template because no identifier follows the dollar sign, so it
                // prints literally.
                return when (count) {
                    0 -> {
                        if (isTitle) "Unlock 400+ HSK, HSKK mock tests"
                        else "\uD83C\uDF9F\uFE0F70% off voucher\n\uD83D\uDCAAUpgrade VIP now"
                    }
                    1 -> {
                        if (isTitle) "HSK Exam Crash Course"
                        else "\u270D\uFE0FTake Mock Tests -> Identify Weaknesses -> Targeted Practice\n\uD83C\uDFAFJoin MigiiHSK today"
                    }
                    else -> {
                        if (isTitle) "Nail mock tests, grab certifications"
                        else "\uD83D\uDCB0Lifetime plan is now at its best price\n\uD83D\uDD25Just with $... to access to all Migii's features"
                    }
                }
            }
        }
    }
}

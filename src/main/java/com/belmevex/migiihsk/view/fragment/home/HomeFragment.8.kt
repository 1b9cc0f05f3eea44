package com.belmevex.migiihsk.view.fragment.home

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentHomeBinding
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.eventbus.EBusSkipEventCertificate
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.notify.NUNotifyService
import com.belmevex.migiihsk.viewmodel.notify.PremiumNotifyService
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

class HomeFragment: BaseFragment() {
    private var binding: FragmentHomeBinding? = null
    private var handlerCountTime: Handler? = null
    private var timeRemain: Long = 0
    private var checkShowFlexZone = false

    private fun getNotificationPremium(isNotify: Boolean) {
        val intent = Intent(requireActivity(), PremiumNotifyService::class.java)
        val pendingIntent: PendingIntent
        // Both branches use the same request code and the same target class, so the cancel in the
        // else branch matches the alarm set here. FLAG_CANCEL_CURRENT replaces any earlier pending
        // intent, and FLAG_IMMUTABLE is required on newer API levels.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                requireActivity(),
                globalHelper.requestCodeNotifyLocal70, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                requireActivity(),
                globalHelper.requestCodeNotifyLocal70, intent, PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
        val alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (isNotify) {
            // Resets the count of sent notices each time premium notifications are switched on.
            preferenceHelper.setNumberNotifySent(0, "keyNotifySaleLocal70")
            val calendarOld = Calendar.getInstance()
            calendarOld.timeInMillis = System.currentTimeMillis()
            // The stored time must be "H:M". Anything else makes split or toInt throw here.
            val lsTime = preferenceHelper.timeNotifyPremium.split(":")
            calendarOld[Calendar.HOUR_OF_DAY] = lsTime[0].toInt()
            calendarOld[Calendar.MINUTE] = lsTime[1].toInt()
            calendarOld[Calendar.SECOND] = 1
            // If today's slot has already passed, the alarm goes to the same time tomorrow. For
            // example, with "21:30" and the time now 22:00, it fires tomorrow at 21:30:01.
            if (Calendar.getInstance().after(calendarOld)) {
                calendarOld.add(Calendar.DATE, 1)
            }
            preferenceHelper.timeStampPushNotifyPremium = calendarOld.timeInMillis
            val calendarNext = Calendar.getInstance()
            calendarNext.timeInMillis = calendarOld.timeInMillis
            // The next active time is midnight three days after the day the alarm fires. An alarm
            // on the 5th at 21:30 gives the 8th at 00:00.
            calendarNext[Calendar.HOUR_OF_DAY] = 0
            calendarNext[Calendar.MINUTE] = 0
            calendarNext[Calendar.SECOND] = 0
            calendarNext.add(Calendar.DATE, 3)
            preferenceHelper.nextTimeActiveNotifyPremium = calendarNext.timeInMillis
            Log.d("log_test", "70_home = " + calendarOld[Calendar.HOUR_OF_DAY] + "_" + calendarOld[Calendar.MINUTE] + "_" + calendarOld[Calendar.DATE] + "_" + calendarOld[Calendar.MONTH] + "_" + calendarOld.timeInMillis + "_" + preferenceHelper.nextTimeActiveNotifyPremium)
            // Tags the user as premium in analytics whenever the premium alarm is set.
            super.setUserProperty("is_premium", true.toString())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendarOld.timeInMillis, pendingIntent)
            }
        } else {
            // A zero timestamp records that no premium alarm is pending.
            preferenceHelper.timeStampPushNotifyPremium = 0L
            alarmManager.cancel(pendingIntent)
        }
    }

    private fun checkSetupNotifyNU(){
        // Non-premium users get the alarm only while the sent count for "keyNotifyNU" is not 7.
        // The setup flag is cleared before scheduling, so this runs once until the flag is set
        // again. Every other case cancels the alarm.
        if ((!preferenceHelper.isPremium && preferenceHelper.getNumberNotifySent("keyNotifyNU") != 7)) {
            if (preferenceHelper.isSetUpNotifyNU) {
                preferenceHelper.isSetUpNotifyNU = false
                getNotificationNU(true)
            }
        } else {
            getNotificationNU(false)
        }
    }

    private fun getNotificationNU(isNotify: Boolean) {
        val intent = Intent(requireActivity(), NUNotifyService::class.java)
        val pendingIntent: PendingIntent
        // Same request-code pairing as the premium alarm, so the cancel below finds this intent.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                requireActivity(),
                GlobalHelper().requestCodeNotifyNU, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                requireActivity(),
                GlobalHelper().requestCodeNotifyNU, intent, PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
        val alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (isNotify) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
            // Targets one minute from now at second 1. Calendar is lenient, so minute 60 rolls
            // into the next hour. For example, 10:59:40 becomes 11:00:01.
            calendar[Calendar.MINUTE] = calendar[Calendar.MINUTE] + 1
            calendar[Calendar.SECOND] = 1
            if (Calendar.getInstance().after(calendar)) {
                calendar.add(Calendar.DATE, 1)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            }
        } else {
            alarmManager.cancel(pendingIntent)
        }
    }

    override fun eventSkipEventCertificate(event: EBusSkipEventCertificate?) {
        super.eventSkipEventCertificate(event)
        event?.let {
            when (it.stateChange) {
                EBusSkipEventCertificate.StateChange.SKIPEVENTCERTIFICATE -> {
                    // Once the certificate event is skipped, the flex zone stays hidden and is
                    // marked as not shown.
                    binding!!.ivFlexZone.visibility = View.GONE
                    checkShowFlexZone = false
                }
                else -> {}
            }
        }
    }

    private fun checkEventCertificate(){
        val service = MigiiApiHelperV2()
        service.getCertificateSetupTime(
            eventId = null,
            onPostEventCertificate
        )
    }

    private val onPostEventCertificate = object : ObjectCallback {
        override fun <T : Any> postValue(t: T?) {
        }
    }

    /**
     * A missing profile or malformed JSON both give an empty token rather than an exception.
     */
    internal fun getAccessTokenUser(): String = try {
        Gson().fromJson(
            preferenceHelper.profileUserNewV2,
            UserProfileObj::class.java
        )
    } catch (e: JsonSyntaxException) {
        null
    }?.accessToken.orEmpty()

    private fun showDialogEventMission2() {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val timeEvent1 = dateFormat.parse("20/01/2025")
        val timeEvent2 = dateFormat.parse("24/01/2025")
        val curTime = System.currentTimeMillis()
        // Both dates are parsed as midnight in the device time zone, and the range is inclusive.
        // The banner shows only for country code "vn".
        if (timeEvent1 != null && timeEvent2 != null && curTime in timeEvent1.time..timeEvent2.time && preferenceHelper.countryCode == "vn") {
            binding!!.ivEventMission2.visibility = View.VISIBLE
        } else {
            binding!!.ivEventMission2.visibility = View.GONE
        }
    }

    private fun showDialogEventMission() {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val timeEvent = dateFormat.parse("20/01/2025")
        val curTime = System.currentTimeMillis()
        if (timeEvent != null && curTime <= timeEvent.time && preferenceHelper.countryCode == "vn") {
            // The countdown is held in whole seconds until the event start.
            timeRemain = TimeUnit.MILLISECONDS.toSeconds(timeEvent.time - curTime)
            setTimeSale()
            binding!!.layoutEventMission.visibility = View.VISIBLE
        } else {
            binding!!.layoutEventMission.visibility = View.GONE
        }
    }

    private fun setTimeSale() {
        if (!isAdded)
            return
        // Each tick takes one second off before drawing, then posts itself again one second later.
        // The chain stops when the count reaches zero, which hides the layout, or when the
        // fragment is no longer added. For example, 90061 s shows 01 day, 01 hour, 01 min.
        if (timeRemain > 0) {
            //start count time
            timeRemain--
            binding!!.layoutTime.visibility = View.VISIBLE
            //convert remaining seconds
            val min = timeRemain / 60 % 60
            val hour = timeRemain / 3600 % 24
            val day = timeRemain / 86400
            binding!!.tvDay.text =
                if (day < 10) {
                    "0$day"
                } else
                    day.toString()
            binding!!.tvHour.text =
                if (hour < 10) {
                    "0$hour"
                } else
                    hour.toString()
            binding!!.tvMin.text =
                if (min < 10) {
                    "0$min"
                } else
                    min.toString()
            // The singular label is used for 0 and 1, the plural from 2 up.
            binding!!.txDay.text = if (day < 2) getString(R.string.day) else getString(
                R.string.days
            )
            binding!!.txHour.text = if (hour < 2) getString(R.string.hour) else getString(
                R.string.hours
            )
            binding!!.txMin.text = if (min < 2) getString(R.string.min) else getString(R.string.mins)
            if (timeRemain < 1) {
                binding!!.layoutEventMission.visibility = View.GONE
            } else {
                // A single handler is reused, bound to the current thread's looper, so this must
                // run on a looper thread.
                if (handlerCountTime == null) {
                    handlerCountTime = Handler(Looper.myLooper()!!)
                }
                handlerCountTime!!.postDelayed(
                    { setTimeSale() }, 1000
                )
            }
        }
    }

    private fun showDialogEventRecap() {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val timeEvent = dateFormat.parse("01/01/2025")
        val curTime = System.currentTimeMillis()
        // If the date fails to parse, the recap banner keeps its current visibility.
        if (timeEvent != null) {
            if (curTime <= timeEvent.time) {
                binding!!.ivEventRecap.visibility = View.VISIBLE
            } else {
                binding!!.ivEventRecap.visibility = View.GONE
            }
        }
    }
}

/*
 * Counts down the time left for the current practice question, writing it to tvTime once per
 * second. When the countdown expires, the question is treated as submitted. The timer then either
 * opens the answer view, once every question is in listFragmentSubmit, or moves the pager to the
 * next question after a short delay.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View.GONE

class QuestionCountdownTimer(private val fragment: RoutePracticeQuestionFragment, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05; hours
        // are not wrapped.
        val seconds = (millisUntilFinished / 1000).toInt() % 60
        val minutes = (millisUntilFinished / (1000 * 60)).toInt() % 60
        val hours = (millisUntilFinished / (1000 * 60 * 60)).toInt()
        val time = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        fragment.binding!!.tvTime.text = time.toString()
    }

    override fun onFinish() {
        fragment.timerCountdown?.cancel()
        fragment.binding!!.tvTime.visibility = GONE

        // With posQuestionCurrent at -1 the timer only hides its label and records nothing.
        if (fragment.posQuestionCurrent == -1) {
            return
        }
        // The contains check keeps each position once, so the size comparison below counts
        // distinct submitted questions.
        if (!fragment.listFragmentSubmit.contains(fragment.posQuestionCurrent)) {
            fragment.listFragmentSubmit.add(fragment.posQuestionCurrent)
        }
        if (fragment.listFragmentSubmit.size == fragment.sizeFragment) {
            fragment.showAnswerPractice()
        } else {
            // The 200 ms post on the main looper delays the page change; binding and
            // posQuestionCurrent are read when it runs, not when it is posted.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                fragment.binding!!.viewPager.setCurrentItem(fragment.posQuestionCurrent + 1, true)
            }, 200)
        }
    }
}

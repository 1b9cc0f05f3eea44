/*
 * Runs the countdown shown on the questions screen for QuestionsFragment. Every second it writes
 * the remaining time into the time label. When time runs out it hides the label and marks the
 * current question as submitted. It then shows the answers once every question is submitted, or
 * else moves the pager to the next question.
 */
package com.belmevex.migiihsk.view.fragment.part

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View

public class CountdownCallback(
    private val fragment: QuestionsFragment,
    millis: Long
) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05; hours
        // are not wrapped at 24.
        val seconds = (millisUntilFinished / 1000).toInt() % 60
        val minutes = (millisUntilFinished / (1000 * 60)).toInt() % 60
        val hour = (millisUntilFinished / (1000 * 60 * 60)).toInt()

        fragment.binding!!.tvTime.text =
            String.format("%02d:%02d:%02d", hour, minutes, seconds)
    }

    override fun onFinish() {
        fragment.timerCountdown?.cancel()
        fragment.binding!!.tvTime.visibility = View.INVISIBLE

        // A position of -1 ends here, before anything is marked as submitted or the page changes.
        if (fragment.posQuestionCurrent == -1) return

        // The check keeps each position in the list at most once, so its size counts distinct
        // submitted questions.
        if (!fragment.listFragmentSubmit.contains(fragment.posQuestionCurrent)) {
            fragment.listFragmentSubmit.add(fragment.posQuestionCurrent)
        }

        // The answers are shown only when every question counted by sizeFragment has been
        // submitted.
        if (fragment.listFragmentSubmit.size == fragment.sizeFragment) {
            fragment.showAnswerPractice()
        } else {
            // The page change is posted to the main looper 200 ms later instead of being made
            // directly.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                fragment.binding!!.viewPager.setCurrentItem(fragment.posQuestionCurrent + 1, true)
            }, 200)
        }
    }
}

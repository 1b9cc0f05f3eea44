/*
 * Logs analytics events chosen by the fragment's posType, then sets the ON_SHOW_PREMIUM_BS event
 * on the fragment's view model.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.os.Bundle

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowPremiumCallback(private val fragment: KindPracticeFragment) : VoidCallback {
    override fun execute() {
        // posType 0, 1 and 2 pick the listening, reading and writing source. For example, posType
        // 1 sends premium_scr_view with source reading_practice. Any other value logs nothing.
        when(fragment.posType) {
            0 -> {
                val _bundle = Bundle()
                _bundle.putString("source", "listening_practice")
                fragment.trackingEvent("premium_scr_view", _bundle)
                fragment.trackerEvent("listening_click_dialog_upgrade_learn_more", "Listening_Click_Dialog upgrade_Learn more")
            }
            1 -> {
                val _bundle = Bundle()
                _bundle.putString("source", "reading_practice")
                fragment.trackingEvent("premium_scr_view", _bundle)
                fragment.trackerEvent("reading_click_dialog_upgrade_learn_more", "Reading_Click_Dialog upgrade_Learn more")
            }
            2 -> {
                val _bundle = Bundle()
                _bundle.putString("source", "writing_practice")
                fragment.trackingEvent("premium_scr_view", _bundle)
                fragment.trackerEvent("writing_click_dialog_upgrade_learn_more", "Writing_Click_Dialog upgrade_Learn more")
            }
        }
        // This sits outside the when, so the event is set for every posType, including unmatched
        // ones.
        fragment.viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
    }
}

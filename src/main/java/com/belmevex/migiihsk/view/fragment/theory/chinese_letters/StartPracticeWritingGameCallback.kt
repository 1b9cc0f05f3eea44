/*
 * Opens practice game type 1 from the hanzi lesson screen. Each allowed tap writes the lesson's
 * game list as JSON to PracticeChineseLettersFragment.jsonDataList and then navigates with
 * TYPE_GAME 1. The premium check applies only when lesson is not 1.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.os.Bundle
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

/**
 * Starts practice game type 1; lesson 1 is open to everyone, other lessons need premium or show
 * the premium sheet.
 */
class StartPracticeWritingGameCallback(private val fragment: ChineseLettersFragment): VoidCallback {
    override fun execute() {
        if (fragment.lesson == 1) {
            // Navigates only while the current destination is this screen, so a double tap cannot
            // fire the action from the practice screen.
            if (fragment.navController.currentDestination?.id == R.id.chineseLettersFragment) {

                val bundle = Bundle()
                // The list is handed over through a static setter as JSON, set before navigating
                // so the target sees it on creation.
                PracticeChineseLettersFragment.jsonDataList = (Gson().toJson(fragment.listDataGame))
                // Only the type goes in the bundle; the list itself travels through the static
                // field set above.
                bundle.putInt("TYPE_GAME", 1)
                val action = ChineseLettersFragmentDirections.actionChineseLettersFragmentToPracticeChineseLettersFragment()
                fragment.navController.navigate(action.actionId, bundle)
            }
        } else {
            if (fragment.preferenceHelper.isPremium) {
                if (fragment.navController.currentDestination?.id == R.id.chineseLettersFragment) {
                    val bundle = Bundle()
                    // Gson turns listDataGame into a string at tap time, so later changes to the
                    // list do not reach the practice screen.
                    PracticeChineseLettersFragment.jsonDataList = (Gson().toJson(fragment.listDataGame))
                    bundle.putInt("TYPE_GAME", 1)
                    val action = ChineseLettersFragmentDirections.actionChineseLettersFragmentToPracticeChineseLettersFragment()
                    fragment.navController.navigate(action.actionId, bundle)
                }
            } else {
                fragment.showPremiumBottomSheet()
            }
        }

    }
}

/*
 * Opens the practice screen with game type 4. Only the lesson's game list is handed over, as JSON
 * in a static field, and there is no answer pool as there is for game 2. Lesson 1 goes straight
 * through; later lessons check premium first.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.os.Bundle
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

/**
 * Starts practice game type 4, with the same lesson 1 free, premium otherwise gate.
 */
class StartFillWordGameCallback(private val fragment: ChineseLettersFragment): VoidCallback {
    override fun execute() {
        if (fragment.lesson == 1) {
            // Navigates only from this screen, so repeated taps do not crash the navigation.
            if (fragment.navController.currentDestination?.id == R.id.chineseLettersFragment) {
                val bundle = Bundle()
                // The practice screen reads this static JSON, so it is set before navigating.
                PracticeChineseLettersFragment.jsonDataList = (Gson().toJson(fragment.listDataGame))
                bundle.putInt("TYPE_GAME", 4)
                val action = ChineseLettersFragmentDirections.actionChineseLettersFragmentToPracticeChineseLettersFragment()
                fragment.navController.navigate(action.actionId, bundle)
            }
        } else {
            // The premium branch repeats the lesson 1 steps exactly, destination check included.
            if (fragment.preferenceHelper.isPremium) {
                if (fragment.navController.currentDestination?.id == R.id.chineseLettersFragment) {
                    val bundle = Bundle()
                    PracticeChineseLettersFragment.jsonDataList = (Gson().toJson(fragment.listDataGame))
                    bundle.putInt("TYPE_GAME", 4)
                    val action = ChineseLettersFragmentDirections.actionChineseLettersFragmentToPracticeChineseLettersFragment()
                    fragment.navController.navigate(action.actionId, bundle)
                }
            } else {
                // Nothing is serialised or navigated on this path, so the static JSON from any
                // earlier game stays as it was.
                fragment.showPremiumBottomSheet()
            }
        }

    }
}

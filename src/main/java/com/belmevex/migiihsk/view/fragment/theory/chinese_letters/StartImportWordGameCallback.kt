/*
 * Opens the practice screen with game type 3. Once the lesson and premium gate passes, it writes
 * the lesson's game list into a static field of PracticeChineseLettersFragment and navigates with
 * TYPE_GAME 3 in a bundle. Non-premium users past lesson 1 get the premium sheet, and nothing is
 * written.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.os.Bundle
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

/**
 * Starts practice game type 3; lesson 1 is free, any other lesson needs premium.
 */
class StartImportWordGameCallback(private val fragment: ChineseLettersFragment): VoidCallback {
    override fun execute() {
        if (fragment.lesson == 1) {
            // The destination check prevents a second navigate once the practice screen is already
            // showing.
            if (fragment.navController.currentDestination?.id == R.id.chineseLettersFragment) {
                val bundle = Bundle()
                // Static JSON hand-off; it must be set before navigate is called.
                PracticeChineseLettersFragment.jsonDataList = (Gson().toJson(fragment.listDataGame))
                // 3 is this callback's game; the sibling callbacks send 1, 2, 4 and 5 to the same
                // action.
                bundle.putInt("TYPE_GAME", 3)
                val action = ChineseLettersFragmentDirections.actionChineseLettersFragmentToPracticeChineseLettersFragment()
                fragment.navController.navigate(action.actionId, bundle)
            }
        } else {
            if (fragment.preferenceHelper.isPremium) {
                // Same destination guard as in the lesson 1 branch.
                if (fragment.navController.currentDestination?.id == R.id.chineseLettersFragment) {
                    val bundle = Bundle()
                    PracticeChineseLettersFragment.jsonDataList = (Gson().toJson(fragment.listDataGame))
                    bundle.putInt("TYPE_GAME", 3)
                    val action = ChineseLettersFragmentDirections.actionChineseLettersFragmentToPracticeChineseLettersFragment()
                    fragment.navController.navigate(action.actionId, bundle)
                }
            } else {
                // The premium sheet replaces navigation entirely; no JSON is set on this path.
                fragment.showPremiumBottomSheet()
            }
        }

    }
}

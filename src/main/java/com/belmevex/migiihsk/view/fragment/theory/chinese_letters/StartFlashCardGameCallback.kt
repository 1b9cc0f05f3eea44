/*
 * Opens the practice screen with game type 5 for the lesson's game list, which is passed as JSON
 * through a static field of PracticeChineseLettersFragment before navigating.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.os.Bundle
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

/**
 * Game type 5 has no premium gate; it opens for any lesson.
 */
class StartFlashCardGameCallback(private val fragment: ChineseLettersFragment): VoidCallback {
    override fun execute() {
        // Guards against navigating again once already on the practice screen.
        if (fragment.navController.currentDestination?.id == R.id.chineseLettersFragment) {
            val bundle = Bundle()
            // No answer pool is written here, so jsonDataAnswerList keeps whatever game 2 last
            // set.
            PracticeChineseLettersFragment.jsonDataList = (Gson().toJson(fragment.listDataGame))
            bundle.putInt("TYPE_GAME", 5)
            val action = ChineseLettersFragmentDirections.actionChineseLettersFragmentToPracticeChineseLettersFragment()
            fragment.navController.navigate(action.actionId, bundle)
        }
    }

}

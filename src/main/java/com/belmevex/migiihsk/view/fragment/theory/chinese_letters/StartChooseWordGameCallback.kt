/*
 * Opens the practice screen with game type 2 when the choose-word game is tapped on the hanzi
 * lesson screen. Both allowed branches write the lesson's game list and an answer pool as JSON
 * into static fields of PracticeChineseLettersFragment, then navigate with TYPE_GAME in the
 * bundle. The statics must be written before navigate, because the bundle carries only the type.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.os.Bundle
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

/**
 * Starts practice game type 2, gated like the other games: lesson 1 free, later lessons premium
 * only.
 */
class StartChooseWordGameCallback(private val fragment: ChineseLettersFragment): VoidCallback {
    override fun execute() {
        // Lesson 1 skips the premium check; the else branch runs the very same steps for premium
        // users only.
        if (fragment.lesson == 1) {
            // Skips navigation unless still on this screen, which guards against repeated taps.
            if (fragment.navController.currentDestination?.id == R.id.chineseLettersFragment) {

                val bundle = Bundle()
                PracticeChineseLettersFragment.jsonDataList = (Gson().toJson(fragment.listDataGame))
                // Besides the game list, game 2 also gets an answer pool: the letters of the
                // current HSK level grouped for this lesson. listDataChineseLetters must be loaded
                // first or the non-null assertion throws.
                PracticeChineseLettersFragment.jsonDataAnswerList = (Gson().toJson(
                    fragment.groupObjectsByLesson(
                        fragment.getChineseLettersWithLevelHsk(fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!),
                        fragment.lesson
                    )
                ))
                // 2 is the only value this callback sends; the sibling Start...GameCallback
                // classes send 1, 3, 4 and 5 to the same destination.
                bundle.putInt("TYPE_GAME", 2)
                val action = ChineseLettersFragmentDirections.actionChineseLettersFragmentToPracticeChineseLettersFragment()
                // navigate gets the action id plus a separate bundle instead of the generated
                // action's own arguments, so TYPE_GAME travels only in this bundle.
                fragment.navController.navigate(action.actionId, bundle)
            }
        } else {
            // Non-premium users on lessons other than 1 get the premium sheet instead of the game.
            if (fragment.preferenceHelper.isPremium) {
                if (fragment.navController.currentDestination?.id == R.id.chineseLettersFragment) {
                    val bundle = Bundle()
                    PracticeChineseLettersFragment.jsonDataList = (Gson().toJson(fragment.listDataGame))
                    PracticeChineseLettersFragment.jsonDataAnswerList = (Gson().toJson(
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!),
                            fragment.lesson
                        )
                    ))
                    bundle.putInt("TYPE_GAME", 2)
                    val action = ChineseLettersFragmentDirections.actionChineseLettersFragmentToPracticeChineseLettersFragment()
                    fragment.navController.navigate(action.actionId, bundle)
                }
            } else {
                fragment.showPremiumBottomSheet()
            }
        }
    }
}

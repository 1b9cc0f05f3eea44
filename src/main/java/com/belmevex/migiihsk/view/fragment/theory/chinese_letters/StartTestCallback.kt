/*
 * Starts a test for the fragment's current lesson. Lesson 1 is open to every user, any other
 * lesson needs premium, and non-premium users get the premium bottom sheet instead. The letter
 * data goes to the practice fragment through its static jsonDataList, and the test flag and lesson
 * id go in a bundle.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.os.Bundle
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

class StartTestCallback(private val fragment: ChineseLettersFragment): VoidCallback {
    override fun execute() {
        if (fragment.lesson == 1) {
            // A second tap after navigation has moved on fails this check, so navigate is never
            // called from a destination that lacks the action.
            if (fragment.navController.currentDestination?.id == R.id.chineseLettersFragment) {
                val bundle = Bundle()
                // Keeps the letters for the saved HSK level, groups them by lesson, and serializes
                // the result; listDataChineseLetters must not be null here.
                PracticeChineseLettersFragment.jsonDataList = (Gson().toJson(
                    fragment.groupObjectsByLesson(
                        fragment.getChineseLettersWithLevelHsk(fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!),
                        fragment.lesson
                    )
                ))
                bundle.putBoolean("IS_TEST", true)
                bundle.putInt("LESSON_ID", fragment.lesson)
                val action = ChineseLettersFragmentDirections.actionChineseLettersFragmentToPracticeChineseLettersFragment()
                // Only the action id is taken from the directions, and the bundle supplies the
                // arguments.
                fragment.navController.navigate(action.actionId, bundle)
            }
        } else {
            if (fragment.preferenceHelper.isPremium) {
                if (fragment.navController.currentDestination?.id == R.id.chineseLettersFragment) {
                    val bundle = Bundle()
                    PracticeChineseLettersFragment.jsonDataList = (Gson().toJson(
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!),
                            fragment.lesson
                        )
                    ))
                    bundle.putBoolean("IS_TEST", true)
                    bundle.putInt("LESSON_ID", fragment.lesson)
                    val action = ChineseLettersFragmentDirections.actionChineseLettersFragmentToPracticeChineseLettersFragment()
                    fragment.navController.navigate(action.actionId, bundle)
                }
            } else {
                fragment.showPremiumBottomSheet()
            }
        }

    }
}

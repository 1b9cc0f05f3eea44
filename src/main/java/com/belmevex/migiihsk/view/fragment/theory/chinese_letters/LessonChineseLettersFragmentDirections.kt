/*
 * Provides argument-free navigation actions from the lesson screen to the mission screen and to
 * the register/sign-in screen.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class LessonChineseLettersFragmentDirections private constructor() {
  companion object {
    fun actionLessonChineseLettersFragmentToMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_lessonChineseLettersFragment_to_missionFragment)

    fun actionLessonChineseLettersFragmentToRegisterSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_lessonChineseLettersFragment_to_registerSignInFragment)
  }
}

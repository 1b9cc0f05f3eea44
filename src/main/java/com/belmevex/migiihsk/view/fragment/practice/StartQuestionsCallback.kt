/*
 * Navigates from the practice preparation screen to the questions screen, passing the fragment's
 * practice settings as arguments.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.os.Bundle

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class StartQuestionsCallback(private val fragment: PreparePracticeFragment) : VoidCallback {

    override fun execute() {
        // Navigation throws if the action is not valid from the current destination, so a second
        // quick tap after leaving this screen does nothing.
        if (fragment.navController.currentDestination?.id == R.id.preparePracticeFragment) {
            fragment.navController.navigate(
                R.id.action_preparePracticeFragment_to_questionsFragment,
                Bundle().apply {
                    putString("ID_KIND", fragment.idKind)
                    putInt("NUMBER_QUES", fragment.numberQuesSet)
                    // Answers start hidden, and the timer follows the scCountTime switch;
                    // binding!! throws if the fragment's view is already gone.
                    putBoolean("IS_SHOW_ANSWER", false)
                    putBoolean("SHOW_TIME", fragment.binding!!.scCountTime.isChecked)
                    putInt("TAG", fragment.tag)
                    putInt("id_mission", fragment.idMission)
                    putString("code_mission", fragment.codeMission)
                }
            )
        }
    }

}

/*
 * Navigates to the online practice result screen, passing the reply JSON and the fragment's
 * eventId, only when isResult is true and the reply is neither null nor empty.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.os.Bundle

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class SendResultCallback(private val isResult: Boolean, private val fragment: ExamTestFragment) :
    StringCallback {
    override fun execute(string: String?) {
        if(!string.isNullOrEmpty() && isResult){
            val bundle = Bundle()
            bundle.putString("JSON_RESULT", string)
            bundle.putInt("EVENT_ID", fragment.eventId)
            // The destination check skips navigation when the controller has already left
            // examTestFragment, so a late reply cannot fire the action from another screen.
            when(fragment.navController.currentDestination?.id){
                R.id.examTestFragment -> {
                    fragment.navController.navigate(R.id.action_examTestFragment_to_resultPracticeExamOnlineFragment, bundle)
                }
            }
        }
    }

}

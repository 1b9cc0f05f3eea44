/*
 * Navigates from the unit introduction to the question screen through the nav graph action.
 * navController must already be set, which the fragment does in its first onViewCreated.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet

import android.os.Bundle
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Opens the question screen, passing the fragment's position under the "position" key the
 * destination reads.
 */
class OpenQuesAlphabetCallback(private val fragment: IntroduceUnitAlphabetFragment) : VoidCallback {
    override fun execute() {
        val bundle = Bundle()
        bundle.putInt("position", fragment.position)
        fragment.navController.navigate(R.id.action_introduceUnitAlphabetFragment_to_quesAlphabetFragment, bundle)
    }
}

/*
 * Pops the unit introduction off the back stack, using the navController that the fragment set in
 * its first onViewCreated.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Wraps back navigation as a VoidCallback so it can be passed to animation helpers.
 */
class PopBackCallback(private val fragment: IntroduceUnitAlphabetFragment) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}

/*
 * Navigation directions from the splash screen: one argument-free action to the home fragment, and
 * the class itself cannot be instantiated.
 */
package com.belmevex.migiihsk.view.fragment.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class SplashFragmentDirections private constructor() {
    companion object {
        fun actionSplashFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_homeFragment)
    }
}

/*
 * Provides the navigation action from the HSKK test screen to its result screen as an
 * argument-free NavDirections object.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor leaves the companion as the only entry point.
 */
public class TestHskkFragmentDirections private constructor() {
  public companion object {
    public fun actionTestHskkFragmentToResultHskkFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_testHskkFragment_to_resultHskkFragment)
  }
}

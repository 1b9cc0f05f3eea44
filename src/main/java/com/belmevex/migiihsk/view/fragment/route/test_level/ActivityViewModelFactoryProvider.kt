/*
 * Supplies the hosting activity's default ViewModel factory as a function, so fragment-side
 * ViewModel lookups can be scoped to the activity.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

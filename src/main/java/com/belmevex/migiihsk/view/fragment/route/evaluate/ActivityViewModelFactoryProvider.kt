/*
 * Supplies the hosting activity's default ViewModel factory when invoked, so view models built
 * with it are activity-scoped.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

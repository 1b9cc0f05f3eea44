/*
 * Supplies the hosting activity's default ViewModel factory, so a fragment can share
 * activity-scoped view models.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}

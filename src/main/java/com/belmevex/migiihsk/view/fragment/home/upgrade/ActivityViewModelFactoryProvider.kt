/*
 * Function object that returns the hosting activity's default ViewModel factory each time it is
 * invoked.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}

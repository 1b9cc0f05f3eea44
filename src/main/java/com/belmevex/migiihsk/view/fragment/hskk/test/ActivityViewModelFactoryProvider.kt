/*
 * Supplies the host activity's default ViewModel factory as a no-argument function, for
 * activity-scoped ViewModels requested from a fragment.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val thisActivityViewModels : Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws if the fragment is detached, so call this only while it is
        // attached.
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}

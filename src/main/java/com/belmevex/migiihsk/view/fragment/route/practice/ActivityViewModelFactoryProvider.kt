/*
 * Lazily supplies the host activity's default ViewModel factory each time it is invoked;
 * requireActivity throws if the fragment is not attached at that moment.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}

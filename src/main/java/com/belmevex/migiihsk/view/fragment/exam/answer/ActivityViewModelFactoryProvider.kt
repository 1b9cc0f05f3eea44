/*
 * Returns the host activity's default ViewModel factory on each invoke; requireActivity throws if
 * the fragment is not attached yet.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}

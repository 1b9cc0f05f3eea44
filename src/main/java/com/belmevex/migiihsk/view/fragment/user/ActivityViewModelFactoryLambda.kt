/*
 * Returns the host activity's default ViewModel factory when invoked, and requireActivity throws
 * if the fragment is not attached.
 */
package com.belmevex.migiihsk.view.fragment.user

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class
ActivityViewModelFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}

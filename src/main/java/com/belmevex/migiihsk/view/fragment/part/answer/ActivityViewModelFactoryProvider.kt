/*
 * Returns the host activity's default ViewModel factory each time it is invoked; requireActivity
 * throws if the fragment is not attached.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

/*
 * Hands out the host activity's default view-model factory, so the fragment builds view models the
 * activity's way.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val owner: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.requireActivity().defaultViewModelProviderFactory
    }
}

package com.belmevex.migiihsk.view.fragment.practice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default factory to match the activity-scoped store.
 * Deferred so requireActivity runs only when the view model is first created, not at fragment
 * construction.
 */
class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}

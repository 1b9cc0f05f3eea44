/*
 * A no-argument supplier, so it can be passed wherever a factory lambda is expected.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Supplies the parent activity's default ViewModel factory */
class ActivityViewModelFactoryFunction(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * Looked up on every call, and throws if the fragment has no attached activity.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
